/*
 * Wraps one sounding record held as a 4000-short buffer in a fixed layout, and decodes its scaled
 * slots into position, date, time, pressure levels, temperatures, moisture and quality verdicts
 * for plots, statistics, NARCS data and dialog tables. During an extraction session the Platform
 * callbacks run as prepareForDataExtraction, then extractData once per record, then
 * finishDataExtraction. Per-record values are batched 100 at a time into six binary temporary
 * files whose paths come from user.dir, file_name and platform_number. The display filters later
 * reread the contains-data and QC files into per-record BitSets, while the map plotter and the
 * date range read the position, date and time files. Every decoder treats -32768 as fill, both in
 * the raw shorts and in the float results, and serialization stores the record and its file names
 * in a HashMap keyed by field name.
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
*     
*  CosmicRecord
*
*  represents a single CosmicData instance
*     
*/



public class CosmicRecord extends Platform implements Externalizable
{
   static final long    serialVersionUID    = 1;

   private int          class_version       = 1;

   /**
    * Directory name placed between pdisp_dir/files and the per-platform prefix in initialize; only
    * the file-based constructor sets it, so the in-memory and no-arg constructors build paths
    * whose directory segment is the text null until readExternal supplies stored file names.
    */
   private String       file_name;
   private String       data_group_name;
   /**
    * Becomes the file-name prefix in initialize and the plotter group number in createMapPlotters;
    * the file-based constructor marks number 0 as the baseline group.
    */
   private int          platform_number;
   /**
    * Compared with PdispGlobals.COSMIC501 in extractData and addDataBuffer to choose between
    * layout conversion and a straight 4000-short copy; also returned by getPlatformType.
    */
   private int          data_group_type;
   /**
    * Baseline groups are always plotted on the map, and doAvailabilityCheck makes them hide
    * records whose contains-data value is 0 whatever the panel says.
    */
   private boolean      is_baseline_group;
   /**
    * Set by addDataBuffer when the current buffer holds at least one non-fill short; extractData
    * does not update it, so during extraction it keeps whatever the last addDataBuffer call left.
    */
   private boolean      contains_data;
   /**
    * Current record in the 4000-short layout that every decoder indexes at fixed offsets; each
    * extractData or addDataBuffer call replaces it, so derived values always describe the most
    * recently loaded record.
    */
   private short []     buffer;

   /**
    * Two-element [date, time] pairs, date as year * 10000 + mmdd and time as hour * 10000 + mmss,
    * with -32768 in slot 0 meaning no valid record has been seen yet.
    */
   private int []       earliest_data;
   private int []       latest_data;

   /**
    * Temporary file paths set by initialize; the six without difference in their name are written
    * during extraction with one entry per record in record order, so entry i always belongs to
    * record i.
    */
   private String       contains_data_filename;
   private String       date_filename;
   private String       time_filename;
   private String       lat_filename;
   private String       lon_filename;
   private String       time_diff_filename;
   private String       dist_diff_filename;
   private String       qc_filename;

   /**
    * Open only between prepareForDataExtraction and finishDataExtraction; writeExtractedData
    * appends each flushed batch to them.
    */
   private FileOutputStream  contains_data_file;
   private FileOutputStream  date_file;
   private FileOutputStream  time_file;
   private FileOutputStream  lat_file;
   private FileOutputStream  lon_file;
   private FileOutputStream  qc_file;

   /**
    * Record count for the session; it sizes every BitSet and tells the file readers how many
    * entries to expect in each temporary file.
    */
   private int          number_of_records;
   /**
    * Next free slot in the six batch arrays, from 0 to BUFFER_SIZE - 1, and also the number of
    * entries the next flush writes.
    */
   private int          buffer_index;

   /**
    * Per-record values for the current batch; slots of records without data keep the fill from
    * Arrays.fill, which is 0 for contains-data and -32768 for the others.
    */
   private short []     contains_data_buffer;
   private int []       date_buffer;
   private int []       time_buffer;
   private float []     lat_buffer;
   private float []     lon_buffer;
   private short []     qc_buffer;

   /**
    * Final visibility per record, the AND of availability_bit_set and qc_bit_set as computed by
    * decideWhichToDisplay.
    */
   private BitSet       display_record;
   /**
    * Cached filter results; decideWhichToDisplay rebuilds only the ones its selector clears, plus
    * any that is still null.
    */
   private BitSet       availability_bit_set;
   private BitSet       qc_bit_set;

   /**
    * Batch size for writes and chunk size for reads; with 250 records the readers take chunks of
    * 100, 100 and 50.
    */
   private static final int         BUFFER_SIZE = 100;

   /**
    * Selectors for decideWhichToDisplay: ALL rebuilds both filters, AVAILABILITY only the
    * contains-data filter, QC only the quality filter.
    */
   public  static final int         ALL         = 0;
   public  static final int         AVAILABILITY= 1;
   public  static final int         QC          = 2;



   ////////////////////////////////////////////////////////////////////////////
   //                            java methods
   ////////////////////////////////////////////////////////////////////////////



   public CosmicRecord( short [] data, String data_group_name, int data_group_type )
   {
      // The type must be stored before addDataBuffer runs, because that call branches on
      // data_group_type to pick conversion or copying.
      this.data_group_name = data_group_name;
      this.data_group_type = data_group_type;

      addDataBuffer( data );

      // -32768 in both slots marks an empty range until a record with a valid date and time is
      // seen.
      earliest_data = new int[2];
      Arrays.fill( earliest_data, -32768 );
      latest_data = new int[2];
      Arrays.fill( latest_data, -32768 );

      // file_name is still null and platform_number 0 here, so the temporary paths end in a null
      // directory and a 0 prefix; unlike the file-based constructor this one leaves
      // is_baseline_group false.
      initialize();
   }



   public CosmicRecord( String file_name, 
                        int platform_number, 
                        String data_group_name, 
                        int data_group_type )
   {
      contains_data = false;
      this.file_name = file_name;
      this.platform_number = platform_number;
      this.data_group_name = data_group_name;
      this.data_group_type = data_group_type;

      // Platform number 0 denotes the baseline group, which createMapPlotters,
      // turnAllCollocationsOn and doAvailabilityCheck treat specially.
      if ( platform_number == 0 ) {
         is_baseline_group = true;
      }

      earliest_data = new int[2];
      Arrays.fill( earliest_data, -32768 );
      latest_data = new int[2];
      Arrays.fill( latest_data, -32768 );

      initialize();
   }




   /**
    * Public no-arg constructor required by Externalizable; readExternal then overwrites whichever
    * fields its map holds, including the file names computed here from a null file_name.
    */
   public CosmicRecord()
   {
      contains_data = false;
      earliest_data = new int[2];
      Arrays.fill( earliest_data, -32768 );
      latest_data = new int[2];
      Arrays.fill( latest_data, -32768 );
      
      initialize();
   }




   /**
    * Builds user.dir/pdisp_dir/files/<file_name>/<platform_number> with the platform separator and
    * adds one suffix per file; with file_name f and platform 3 on a slash separator the date file
    * ends in pdisp_dir/files/f/3_date.tmp. The paths are only rebuilt here and in readExternal, so
    * this must run again after file_name or platform_number change.
    */
   public void initialize()
   {
      StringBuilder builder = new StringBuilder();

      builder.append( System.getProperty( "user.dir" ) );
      builder.append( System.getProperty( "file.separator" ) );
      builder.append( "pdisp_dir" );
      builder.append( System.getProperty( "file.separator" ) );
      builder.append( "files" );
      builder.append( System.getProperty( "file.separator" ) );
      builder.append( file_name );
      builder.append( System.getProperty( "file.separator" ) );
      builder.append( platform_number );

      String prefix = builder.toString();

      // The time and distance difference files are only read in this class, by getTimeDifference
      // and getDistanceDifference.
      time_diff_filename = prefix + "_time_difference.tmp";
      dist_diff_filename = prefix + "_distance_difference.tmp";

      contains_data_filename = prefix + "_containsdata.tmp";
      date_filename = prefix + "_date.tmp";
      time_filename = prefix + "_time.tmp";
      lat_filename = prefix + "_latitude.tmp";
      lon_filename = prefix + "_longitude.tmp";
      qc_filename = prefix + "_qc.tmp";
   }



   ////////////////////////////////////////////////////////////////////////////
   //                          Platform methods
   ////////////////////////////////////////////////////////////////////////////



   /**
    *  Gets called once at the beginning of a data extraction session.
    *  Used to 'reset' a Platform instance so that it is ready to receive
    *  a new set of data.
    */ 

   @Override
   public void prepareForDataExtraction( int number_of_records )
   {
      // Each session needs this call before extractData, which writes into the arrays and streams
      // created here.
      this.number_of_records = number_of_records;
      
      // FileOutputStream truncates an existing file, so a new session starts all six files empty;
      // an open failure is only printed, and the streams after the failing one are not opened.
      try {
         contains_data_file = new FileOutputStream( contains_data_filename );
         date_file = new FileOutputStream( date_filename );
         time_file = new FileOutputStream( time_filename );
         lat_file = new FileOutputStream( lat_filename );
         lon_file = new FileOutputStream( lon_filename );
         qc_file = new FileOutputStream( qc_filename );
      }
      catch (IOException e) {
         e.printStackTrace();
      }

      contains_data_buffer = new short[ BUFFER_SIZE ];
      date_buffer = new int[ BUFFER_SIZE ];
      time_buffer = new int[ BUFFER_SIZE ];
      lat_buffer = new float[ BUFFER_SIZE ];
      lon_buffer = new float[ BUFFER_SIZE ];
      qc_buffer = new short[ BUFFER_SIZE ];

      // The fill values let a record with no data be skipped by only advancing buffer_index, since
      // its slots already hold the right filler.
      Arrays.fill( contains_data_buffer, (short) 0 );
      Arrays.fill( date_buffer, -32768 );
      Arrays.fill( time_buffer, -32768 );
      Arrays.fill( lat_buffer, -32768.0f );
      Arrays.fill( lon_buffer, -32768.0f );
      Arrays.fill( qc_buffer, (short) -32768 );

      // Batches always start at slot 0; the files themselves grow in call order.
      buffer_index = 0;

      // A new all-clear BitSet; its bits become meaningful after turnAllCollocationsOn or
      // decideWhichToDisplay.
      display_record = new BitSet( this.number_of_records );
   }




   /**
    *  Gets called once for each object in the groups AtomVector.
    *  Used to extract data from an object.  This method is called
    *  before addDataset is asked to extract any data.
    */

   @Override
   public void extractData( short [] data )
   {
      // Only the 501 layout is remapped; any other type is copied slot for slot, so data must hold
      // at least 4000 shorts or the copy throws ArrayIndexOutOfBoundsException.
      if ( data_group_type == PdispGlobals.COSMIC501 ) {
         buffer = convertToLatestFormat( data_group_type, data );
      }
      else {
         buffer = new short[4000];
         for ( int i = 0; i < buffer.length; i++ ) {
            buffer[i] = data[i];
         }
      }

      //
      //  Does the buffer contain any data?
      //

      boolean has_data = false;
      // Stops at the first non-fill short; a record made entirely of -32768 counts as empty.
      for ( int i = 0; has_data == false && i < buffer.length; i++ ) {
         if ( buffer[i] != -32768 ) {
            has_data = true;
         }
      }

      //
      //  Increment the buffer_index and set the appropriate arrays
      //  values.
      //

      if ( has_data == false ) {
         // An empty record consumes a slot without writing, so its file entries carry
         // contains-data 0 and -32768 for date, time, position and QC.
         buffer_index++;
      }
      else {
         // All values are decoded from the buffer assigned above, which is why buffer must be
         // replaced before these getters run.
         contains_data_buffer[ buffer_index ] = 1;
         date_buffer[ buffer_index ] = getDate();
         time_buffer[ buffer_index ] = getTime();
         lat_buffer[ buffer_index ] = getLatitude();
         lon_buffer[ buffer_index ] = getLongitude();

         // QC is stored inverted relative to getQCFlag: a good record stores 0 and a failed one 1,
         // the codes doQCCheck and decideWhichToUseForAutoVstat read back as Passed and Failed.
         if ( getQCFlag() == true ) {
            qc_buffer[ buffer_index ] = 0;
         }
         else {
            qc_buffer[ buffer_index ] = 1;
         }

         buffer_index++;
      }

      //
      //  Dump the arrays into their associated files if they are full
      //

      if ( buffer_index >= BUFFER_SIZE ) {
         writeExtractedData();

         Arrays.fill( contains_data_buffer, (short) 0 );
         Arrays.fill( date_buffer, -32768 );
         Arrays.fill( time_buffer, -32768 );
         Arrays.fill( lat_buffer, -32768.0f );
         Arrays.fill( lon_buffer, -32768.0f );
         Arrays.fill( qc_buffer, (short) -32768 );
      }
   }




   /**
    * Returns 0 without reading the netCDF group or touching the progress monitor.
    */
   @Override
   public int extractData( Group netcdf_group, ProgressMonitor progress_monitor, 
                           int max_collocations, int collocation_counter, 
                           int progress_bottom, int progress_top )
   {
      return 0;
   }




   /**
    * Appends the first buffer_index entries of each batch array to its stream; DataOutputStream
    * writes big-endian, giving 2 bytes per contains-data and QC entry and 4 per date, time,
    * latitude and longitude entry, the sizes every reader in this class assumes. Each column is
    * serialized to a byte array first, so each file gets one write per batch.
    */
   private void writeExtractedData()
   {
      try {
         // Runs before buffer_index is reset, so the date range sees exactly the entries being
         // written.
         updateDateRange();

         ByteArrayOutputStream byte_bucket = new ByteArrayOutputStream();
         DataOutputStream data_bucket = new DataOutputStream( byte_bucket );

         for ( int i = 0; i < buffer_index; i++ ) {
            data_bucket.writeShort( contains_data_buffer[i] );
         }

         byte [] byte_array = byte_bucket.toByteArray();
         contains_data_file.write( byte_array );

         byte_bucket = new ByteArrayOutputStream();
         data_bucket = new DataOutputStream( byte_bucket );

         for ( int i = 0; i < buffer_index; i++ ) {
            data_bucket.writeInt( date_buffer[i] );
         }

         byte_array = byte_bucket.toByteArray();
         date_file.write( byte_array );

         byte_bucket = new ByteArrayOutputStream();
         data_bucket = new DataOutputStream( byte_bucket );

         for ( int i = 0; i < buffer_index; i++ ) {
            data_bucket.writeInt( time_buffer[i] );
         }

         byte_array = byte_bucket.toByteArray();
         time_file.write( byte_array );

         byte_bucket = new ByteArrayOutputStream();
         data_bucket = new DataOutputStream( byte_bucket );

         for ( int i = 0; i < buffer_index; i++ ) {
            data_bucket.writeFloat( lat_buffer[i] );
         }

         byte_array = byte_bucket.toByteArray();
         lat_file.write( byte_array );

         byte_bucket = new ByteArrayOutputStream();
         data_bucket = new DataOutputStream( byte_bucket );

         for ( int i = 0; i < buffer_index; i++ ) {
            data_bucket.writeFloat( lon_buffer[i] );
         }

         byte_array = byte_bucket.toByteArray();
         lon_file.write( byte_array );

         byte_bucket = new ByteArrayOutputStream();
         data_bucket = new DataOutputStream( byte_bucket );

         for ( int i = 0; i < buffer_index; i++ ) {
            data_bucket.writeShort( qc_buffer[i] );
         }

         byte_array = byte_bucket.toByteArray();
         qc_file.write( byte_array );

         // Resetting here starts the next batch at slot 0.
         buffer_index = 0;
      }
      catch (IOException e) {
         // On an IO failure the batch is still discarded by resetting the index, so later records
         // continue from slot 0 instead of running past the arrays.
         buffer_index = 0;
         e.printStackTrace();
      }
   }




   /**
    * Widens earliest_data and latest_data with the batch's valid entries, comparing dates first
    * and times only on equal dates; for date D at time 120000 followed by D at 60000, earliest
    * becomes [D, 60000] while latest stays [D, 120000].
    */
   private void updateDateRange()
   {
      for ( int i = 0; i < buffer_index; i++ ) {

         // Entries of empty records carry -32768 in both columns and are skipped.
         if ( date_buffer[i] != -32768 && 
              time_buffer[i] != -32768 ) {

            // A -32768 date in slot 0 means the range is still empty, so the first valid entry is
            // taken unconditionally.
            if ( earliest_data[0] == -32768 || 
                 date_buffer[i] < earliest_data[0] ||
                 ( date_buffer[i] == earliest_data[0] && 
                   time_buffer[i] < earliest_data[1] ) ) {

               earliest_data[0] = date_buffer[i];
               earliest_data[1] = time_buffer[i];
            }

            if ( latest_data[0] == -32768 || 
                 date_buffer[i] > latest_data[0] ||
                 ( date_buffer[i] == latest_data[0] && 
                   time_buffer[i] > latest_data[1] ) ) {

               latest_data[0] = date_buffer[i];
               latest_data[1] = time_buffer[i];
            }
         }
      }
   }





   /**  
    *  Gets called after each 'bad' data file is encountered.  The
    *  argument is the number of 'bad' records in the file.  Nothing
    *  is written for this platform.
    */

   @Override
   public void addFillerToTemporaryFiles( int number_of_records )
   {
   }




   /**
    *  Gets called once after data extraction has ended.  Used to wrap up 
    *  final calculations.
    */

   @Override
   public void finishDataExtraction()
   {
      // Flushes the final partial batch; when the record count was an exact multiple of 100
      // buffer_index is already 0 and nothing more is written.
      writeExtractedData();

      // Once the arrays are released, extractData cannot run again until prepareForDataExtraction
      // allocates new ones.
      contains_data_buffer = null;
      date_buffer = null;
      time_buffer = null;
      lat_buffer = null;
      lon_buffer = null;
      qc_buffer = null;

      try {
         // Releases the six handles before the files are reopened by name for reading by the
         // plotter and the filters.
         contains_data_file.close();
         date_file.close();
         time_file.close();
         lat_file.close();
         lon_file.close();
         qc_file.close();
      }
      catch (IOException e) {
         e.printStackTrace();
      }
   }



   /**
    *  Generate a vector of PdispPlotters for a given PdispMapPanel.
    */

   @Override
   public Vector createMapPlotters( PlatformPanel platform_panel )
   {
      // The panel must be a CosmicPlatformPanel or the cast throws ClassCastException.
      CosmicPlatformPanel gps_platform_panel = (CosmicPlatformPanel) platform_panel;

      Vector new_plotters = new Vector();


      // A baseline group is always plotted; the panel only decides whether its label shows the
      // satellite name.
      if ( is_baseline_group == true ) {
         String description = "";

         if ( gps_platform_panel.getShowSatName() == true ) {
            description = getPlatformDescription();
         }

         // The plotter receives file names rather than values, so it reads positions from the
         // latitude and longitude files written during extraction.
         PdispLocationPlotter new_plotter = 
            new PdispLocationPlotter( lat_filename, lon_filename, 
                                      Color.black, description, 
                                      number_of_records, is_baseline_group );
         new_plotter.setGroupNumber( platform_number );

         new_plotters.add( new_plotter );
      }
      else {

         // Other groups are plotted only when the panel's location option is on.
         if ( gps_platform_panel.getShowLocation() == true ) {
            String description = getPlatformDescription();

            if ( gps_platform_panel.getShowSatName() == false ) {
               description = "";
            }

            PdispLocationPlotter new_plotter = 
               new PdispLocationPlotter( lat_filename, lon_filename, 
                                         Color.black, description, 
                                         number_of_records, is_baseline_group );
            new_plotter.setGroupNumber( platform_number );

            new_plotters.add( new_plotter );
         }
      }

      return new_plotters;
   }





   /**
    *  Generate a vector of PdispGraphPlotters for a given PdispGraphPanel.
    */

   @Override
   public Vector createGraphPlotters( PlatformPanel graph_panel )
   {
      // No graph plotters are produced for this platform.
      return new Vector();
   }





   /*
    *  Reset all collocations to on.  This is done by changing the display
    *  record to have all 1's - all collocations will show up.
    */

   @Override
   public void turnAllCollocationsOn()
   {
      // Does nothing before a display_record exists, that is before prepareForDataExtraction,
      // setNumberOfCollocations or redecideWhichToDisplay has run.
      if ( display_record != null ) {
         display_record.clear();
         // clear then flip over [0, number_of_records) sets exactly the first number_of_records
         // bits; display_record is set all on directly, and the filters built below only take
         // effect at the next decideWhichToDisplay.
         display_record.flip( 0, number_of_records );

         if ( is_baseline_group == true ) {
            // For a baseline group the availability filter still reads the contains-data file,
            // because doAvailabilityCheck with null settings turns off records with value 0 for
            // baselines.
            doAvailabilityCheck( null );
         }
         else {
            availability_bit_set = new BitSet( number_of_records );
            availability_bit_set.clear();
            availability_bit_set.flip( 0, number_of_records );
         }

         // QC is reset to all visible for every group.
         qc_bit_set = new BitSet( number_of_records );
         qc_bit_set.clear();
         qc_bit_set.flip( 0, number_of_records );
      }
   }





   /**
    *  Redecide which collocations to display.
    */

   @Override
   public BitSet redecideWhichToDisplay( int numrecs, PlatformPanel platform_panel )
   {
      // Replaces the record count and display set, then rebuilds both filters from the panel; the
      // result is left in display_record while the method itself returns null.
      this.number_of_records = numrecs;
      display_record = new BitSet( number_of_records );

      turnAllCollocationsOn();
      // ALL discards the filters turnAllCollocationsOn just built, so the panel settings decide
      // both.
      decideWhichToDisplay( ALL, platform_panel );

      return null;
   }





   /**
    *  Decide which collocations for the platform trajectory line to transverse
    *  and which data points to plot.
    */

   @Override
   public BitSet decideWhichToDisplay( int which_to_do, 
                                       PlatformPanel platform_panel )
   {
      // The panel must be a CosmicPlatformPanel, and doQCCheck also needs it to be non-null.
      CosmicPlatformPanel gps_panel = (CosmicPlatformPanel) platform_panel;

      // Clears only the cached filters named by the selector; an unknown selector clears nothing,
      // and a filter that is already null is rebuilt below regardless.
      switch ( which_to_do ) {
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
      }

      if ( availability_bit_set == null ) {
         doAvailabilityCheck( gps_panel );
      }

      if ( qc_bit_set == null ) {
         doQCCheck( gps_panel );
      }

      //
      //  Combine the two together
      //

      display_record.clear();
      // Starts from all records on and ANDs both filters; with availability {0,1,2} and QC {1,2,3}
      // over 4 records the result is {1,2}.
      display_record.flip( 0, number_of_records );
      display_record.and( availability_bit_set );
      display_record.and( qc_bit_set );

      return display_record;
   }





   /**
    *  Decide which collocations to display based on structure and
    *  data availability.
    */

   private void doAvailabilityCheck( CosmicPlatformPanel gps_panel )
   {
      // Index 0 is read as display_no_structure and index 1 as display_no_data; without a panel
      // both default to true.
      boolean availability_settings[] = new boolean[2];
     
      if ( gps_panel != null ) {
         availability_settings = gps_panel.getAvailabilitySettings();
      }
      else {
         Arrays.fill( availability_settings, true );
      }

      availability_bit_set = new BitSet( number_of_records );
      boolean display_no_structure = availability_settings[0];
      boolean display_no_data = availability_settings[1];

      // Baseline groups always hide records whose contains-data value is 0, regardless of the
      // panel.
      if ( is_baseline_group == true ) {
         display_no_data = false;
      }

      // When both kinds are wanted every record is shown without reading the file.
      if ( display_no_structure == true && display_no_data == true ) {
         availability_bit_set.clear();
         availability_bit_set.flip( 0, number_of_records );
      }
      else {
         try {
            // Reads the contains-data file in chunks of BUFFER_SIZE shorts; entry i is the 2-byte
            // value for record i.
            DataInputStream data_stream = new DataInputStream( new FileInputStream( contains_data_filename ) );
            try {

            for ( int i = 0; i < number_of_records; ) {
               int number_to_do = BUFFER_SIZE;

               if ( i + BUFFER_SIZE > number_of_records ) {
                  // The last chunk is shortened so exactly number_of_records entries are read;
                  // with 230 records the chunks are 100, 100 and 30.
                  number_to_do = number_of_records - i;
               }

               byte [] small_bucket = new byte[ number_to_do * 2 ];
               // readFully throws EOFException when the file holds fewer entries than
               // number_of_records; the catch below then leaves the unread records hidden, since a
               // new BitSet starts clear.
               data_stream.readFully( small_bucket );
               DataInputStream value_stream = new DataInputStream( new ByteArrayInputStream( small_bucket ) );

               // Each value decides one bit: for a non-baseline group with settings {false, true},
               // values 1, 0 and -32768 give bits off, on and off.
               for ( int j = 0; j < number_to_do; j++, i++ ) {
                  short data_value = value_stream.readShort();
                  boolean set_bit = true;

                  //
                  //  If we don't have structure
                  //

                  if ( data_value == -32768 ) {
                     set_bit = false;
                  }           

                  //
                  //  If we don't want structure points
                  //

                  if ( display_no_structure == false && data_value == 1 ) {
                     set_bit = false;
                  }           

                  //
                  //  If we don't want data points
                  //

                  if ( display_no_data == false && data_value == 0 ) {
                     set_bit = false;
                  }

                  //
                  //  Set the appropriate bit
                  //

                  availability_bit_set.set( i, set_bit );
               }
            }

            }
            finally {
               // Closed in finally so the stream is released even when readFully fails.
               data_stream.close();
            }
         }
         catch ( IOException e ) {
            e.printStackTrace();
         }
      }
   }





   /**
    *  Decide which collocations to display based on the QC settings.
    */

   private void doQCCheck( CosmicPlatformPanel gps_panel )
   {
      // Index 0 controls Passed (0), index 1 Failed (1) and index 2 Unavailable (-32768) entries
      // of the QC file.
      boolean qc_settings[] = gps_panel.getQCSettings();

      qc_bit_set = new BitSet( number_of_records );

      // All three wanted means every record is visible without reading the file.
      if ( qc_settings[0] == true && 
           qc_settings[1] == true && 
           qc_settings[2] == true ) {

         qc_bit_set.clear();
         qc_bit_set.flip( 0, number_of_records );
      }
      else {
         try {
            DataInputStream data_stream = new DataInputStream( new FileInputStream( qc_filename ) );
            try {

            // Same chunked reading as doAvailabilityCheck: 2 bytes per record, chunks of
            // BUFFER_SIZE, the last chunk shortened.
            for ( int i = 0; i < number_of_records; ) {
               int number_to_do = BUFFER_SIZE;

               if ( i + BUFFER_SIZE > number_of_records ) {
                  number_to_do = number_of_records - i;
               }

               byte [] small_bucket = new byte[ number_to_do * 2 ];
               data_stream.readFully( small_bucket );
               DataInputStream value_stream = new DataInputStream( new ByteArrayInputStream( small_bucket ) );

               // With settings {true, false, false}, stored values 0, 1 and -32768 give bits on,
               // off and off.
               for ( int j = 0; j < number_to_do; j++, i++ ) {
                  short data_value = value_stream.readShort();
                  boolean set_bit = true;

                  //
                  //  If we don't want Passed points
                  //

                  if ( qc_settings[0] == false && data_value == 0 ) {
                     set_bit = false;
                  }           

                  //
                  //  If we don't want Failed points
                  //

                  if ( qc_settings[1] == false && data_value == 1 ) {
                     set_bit = false;
                  }           

                  //
                  //  If we don't want Unavailable points
                  //

                  if ( qc_settings[2] == false && data_value == -32768 ) {
                     set_bit = false;
                  }

                  //
                  //  Set the appropriate bit
                  //

                  qc_bit_set.set( i, set_bit );
               }
            }

            }
            finally {
               data_stream.close();
            }
         }
         catch ( IOException e ) {
            // A short or missing file leaves the bits of the unread records clear.
            e.printStackTrace();
         }
      }
   }




   /**
    *  Decide which collocations to use for AutoVstat.
    */

   @Override
   public BitSet decideWhichToUseForAutoVstat( int vstat_code,
                                               boolean good_data_okay,
                                               boolean bad_data_okay,
                                               boolean structure_okay,
                                               boolean no_data_okay  )
    {

      // Starts with every record selected; only QC codes 0 and 1 can deselect one, so -32768
      // entries always stay selected.
      BitSet bit_set = new BitSet( number_of_records );
      bit_set.clear();
      bit_set.flip( 0, number_of_records );

      // The QC file is read only when good or bad records must be excluded.
      if ( good_data_okay == false || bad_data_okay == false ) {

         try {
            DataInputStream data_stream = new DataInputStream( new FileInputStream( qc_filename ) );
            try {

            for ( int i = 0; i < number_of_records; ) {
               int number_to_do = BUFFER_SIZE;

               if ( i + BUFFER_SIZE > number_of_records ) {
                  number_to_do = number_of_records - i;
               }

               byte [] small_bucket = new byte[ number_to_do * 2 ];
               data_stream.readFully( small_bucket );
               DataInputStream value_stream = new DataInputStream( new ByteArrayInputStream( small_bucket ) );

               // Passed entries are dropped when good_data_okay is false and Failed entries when
               // bad_data_okay is false.
               for ( int j = 0; j < number_to_do; j++, i++ ) {
                  short data_value = value_stream.readShort();

                  //
                  //  If we don't want Passed points
                  //

                  if ( good_data_okay == false && data_value == 0 ) {
                     bit_set.set( i, false );
                  }           

                  //
                  //  If we don't want Failed points
                  //

                  if ( bad_data_okay == false && data_value == 1 ) {
                     bit_set.set( i, false );
                  }           
               }
            }

            }
            finally {
               data_stream.close();
            }
         }
         catch ( IOException e ) {
            e.printStackTrace();
         }
      }

      return bit_set;
   }







   /**
    * Loads a record for in-memory use without touching the batch files; the same choice as
    * extractData applies, so non-501 records must hold at least 4000 shorts.
    */
   @Override
   public void addDataBuffer( short [] data_buffer )
   {
      if ( data_group_type == PdispGlobals.COSMIC501 ) {
         buffer = convertToLatestFormat( data_group_type, data_buffer );
      }
      else {
         buffer = new short[4000];
         for ( int i = 0; i < buffer.length; i++ ) {
            buffer[i] = data_buffer[i];
         }
      }

      //
      //  Does the buffer contain any data?
      //

      contains_data = false;
      // contains_data is recomputed for every buffer, true as soon as one short differs from
      // -32768.
      for ( int i = 0; contains_data == false && i < buffer.length; i++ ) {
         if ( buffer[i] != -32768 ) {
            contains_data = true;
         }
      }
   }





   /**
    * No per-record netCDF data is read for this platform.
    */
   @Override
   public void addData( Group netcdf_group, int record_index )
   {
   }




   /**
    * Replaces only display_record; the cached filter sets keep their old size until rebuilt.
    */
   @Override
   public void setNumberOfCollocations( int number_of_records )
   {
      this.number_of_records = number_of_records;
      display_record = new BitSet( this.number_of_records );
   }




   @Override
   public boolean containsData()
   {
      return contains_data;
   }




   /**
    * Overrides the platform-number rule applied by the file-based constructor.
    */
   @Override
   public void setIsBaselinePlatform( boolean is_baseline_group )
   {
      this.is_baseline_group = is_baseline_group;
   }




   @Override
   public int getPlatformType()
   {
      return data_group_type;
   }




   /**
    * The description is the group name given to the constructor; it labels the map plot and names
    * the observed profile.
    */
   @Override
   public String getPlatformDescription()
   {
      return data_group_name;
   }




   @Override
   public String getExtraPlatformInfo() 
   {
      return "";
   }





   /**
    * Latitude is stored in 1/128 degree steps at buffer[3]; 5120 decodes to 40.0, and fill stays
    * -32768.
    */
   @Override
   public float getLatitude()
   {
      float latitude;

      if ( buffer[3] != -32768 ) {
         latitude = (float) buffer[3] / 128.0f;
      }
      else {
         latitude = -32768.0f;
      }

      return latitude;
   }




   /**
    * Longitude uses the same 1/128 scaling at buffer[4]; -9600 decodes to -75.0.
    */
   @Override
   public float getLongitude()
   {
      float longitude;

      if ( buffer[4] != -32768 ) {
         longitude = (float) buffer[4] / 128.0f;
      }
      else {
         longitude = -32768.0f;
      }

      return longitude;
   }




   /**
    * Formats month/day/year with the day padded to two digits but the month unpadded; an mmdd of
    * 907 gives 9/07/ followed by the year. Unlike getDate, no fill test is made.
    */
   @Override
   public String getDateString()
   {
      //
      //  buffer[5] holds the year, buffer[6] holds mmdd
      //

      String date_string = "";

      int year = buffer[5];
      int month = buffer[6] / 100;
      int day = buffer[ 6 ] % 100;

      date_string = ""+month+"/";
      if ( day < 10 ) {
         date_string = date_string+"0";
      }
      date_string = date_string+day + "/" + year;

      return date_string;
   }




   /**
    * Packs year and mmdd as year * 10000 + mmdd, so later dates compare larger as integers; either
    * part missing gives -32768.
    */
   @Override
   public int getDate()
   {
      int date = -32768;

      if ( buffer[5] != -32768 &&
           buffer[6] != -32768 ) {

         date = buffer[5] * 10000;
         date += buffer[6];
      }

      return( date );
   }




   /**
    * Zero-pads each part to two digits; hour 5 with mmss 309 gives 05:03:09. Only the last two
    * digits of buffer[7] are used as the hour.
    */
   @Override
   public String getTimeString()
   {
      //
      //  buffer[7] % 100 holds the hour, buffer[8] holds mmss
      //

      String time_string = "";

      int hours = buffer[7] % 100;
      int minutes = buffer[8] / 100;
      int seconds = buffer[8] % 100;

      time_string = hours + ":";
      if ( hours < 10 ) {
         time_string = "0" + time_string;
      }
      if ( minutes < 10 ) {
         time_string = time_string + "0" + minutes + ":";
      }
      else {
         time_string = time_string + minutes + ":";
      }
      if ( seconds < 10 ) {
         time_string = time_string + "0" + seconds;
      }
      else {
         time_string = time_string + seconds;
      }

      return time_string;
   }




   /**
    * Gives hour * 10000 + mmss; buffer[7] = 12 and buffer[8] = 3045 make 123045, which orders
    * correctly within one date.
    */
   @Override
   public int getTime()
   {
      //
      //  buffer[7] % 100 holds the hour, buffer[8] holds mmss
      //

      int time = -32768;

      if ( buffer[7] != -32768 &&
           buffer[8] != -32768 ) {

         int hours = buffer[7] % 100;
         time = hours * 10000;
         time += buffer[8];
      }

      return( time );
   }





   /**
    * Reads the float at byte offset type * 4 of the time-difference file, so type 2 reads bytes 8
    * to 11; the file is reopened on every call and any IO failure, a short file included, returns
    * -32768.
    */
   @Override
   public float getTimeDifference( int type )
   {
      float time_difference = -32768.0f;

      try {
         DataInputStream data_stream = new DataInputStream( new FileInputStream( time_diff_filename ) );
         try {

         data_stream.skipBytes( type * 4 );
         time_difference = data_stream.readFloat();

         }
         finally {
            data_stream.close();
         }
      }
      catch ( IOException e ) {
         e.printStackTrace();
      }

      return time_difference;
   }



   /**
    * Same lookup in the distance-difference file.
    */
   @Override
   public float getDistanceDifference( int type )
   {
      float distance_difference = -32768.0f;

      try {
         DataInputStream data_stream = new DataInputStream( new FileInputStream( dist_diff_filename ) );
         try {

         data_stream.skipBytes( type * 4 );
         distance_difference = data_stream.readFloat();

         }
         finally {
            data_stream.close();
         }
      }
      catch ( IOException e ) {
         e.printStackTrace();
      }

      return distance_difference;
   }





   /**
    * No sea or land classification is available; fill is always returned.
    */
   @Override
   public int getSeaNonSea()
   {
      return -32768;
   }




   //
   //  Methods used to handle the QC flag determination
   //

   @Override
   public boolean getQCFlag()
   {
      //
      //  Combine the GFS value screening and the record's quality flag
      //  ( a flag value of 1 marks a failed record )
      //

      boolean good_qc = true;

      // buffer[46] equal to 1 fails the record; any other value, fill included, leaves the verdict
      // to the GFS screening below.
      if ( buffer[46] == 1 ) {
         good_qc = false;
      }

      if ( getGFSValueQCFlag() == false ) {
         good_qc = false;
      }

      return good_qc;
   }




   //
   //  GFS Value Screening Quality Flag - TRUE: 'OK'; FALSE: 'bad'
   //
   //  A level whose value is at least 200 fails if either of its two
   //  companion values is below 0.0001.
   //

   private boolean getGFSValueQCFlag()
   {
      // Screens 30 levels: a level whose value at buffer[2080 + i] decodes in tenths to 200.0 or
      // more fails when a non-fill companion at 2050 + i or 2200 + i decodes below 0.0001.
      int max_record_number = 30;

      boolean gfs_value_qc = true;

      int refractivity_record = 2080;
      int first_check_record = 2050;
      int second_check_record = 2200;

      for ( int i = 0; i < max_record_number; i++ ) {
         float refractivity = 0.0f;
         // A fill value counts as 0.0, so that level is never screened.
         if ( buffer[ refractivity_record + i ] != -32768 ) {
            refractivity = (float) buffer[ refractivity_record + i ] / 10.0f;
         }

         if ( refractivity >= 200.0f ) {
            // exp(v / 1024) < 0.0001 holds when v / 1024 is below about -9.21, that is for stored
            // values of roughly -9431 or less.
            if ( buffer[ first_check_record + i ] != -32768 &&
                 (float) Math.exp( (double) buffer[ first_check_record + i ] / 1024.0 ) < 0.0001f ) {
               gfs_value_qc = false;
            }

            if ( buffer[ second_check_record + i ] != -32768 &&
                 (float) Math.exp( (double) buffer[ second_check_record + i ] / 1024.0 ) < 0.0001f ) {
               gfs_value_qc = false;
            }
         }
      }

      return gfs_value_qc;
   }




   /**
    * Each code in profile_types picks a composite slot: 0 and 1 take the observed profile, 3 GFS,
    * 7 raw dry, and any other code adds null entries, so both vectors stay the same length as
    * profile_types.
    */
   @Override
   public NarcsData getDataForNarcs( int [] profile_types )
   {
      //
      //  Meta-data
      //
      //
      //

      float latitude = getLatitude();
      float longitude = getLongitude();
      String station_id = null;
      int instrument_type = -32768;
      int terrain_flag = -32768;
      // Every profile shares the record's QC verdict: all 0 when getQCFlag passes, all 1 when it
      // fails.
      int [] quality_control_values = new int[profile_types.length];
      Arrays.fill( quality_control_values, 0 );
      if ( getQCFlag() == false ) {
         Arrays.fill( quality_control_values, 1 );
      }

      //
      //  Other data
      //

      float surface_pressure = getSurfacePressure();
      Vector temperature_profile_vector = new Vector();
      Vector moisture_profile_vector = new Vector();

      // When the record has no data these arrays hold only nulls, which are then added as entries.
      Profile [] composite_temperature_profiles = getTemperatureProfiles();
      Profile [] composite_moisture_profiles = getWaterVaporProfiles();

      for ( int i = 0; i < profile_types.length; i++ ) {

         if ( profile_types[i] == 1 ) {
            temperature_profile_vector.add( composite_temperature_profiles[ 0 ] );
            moisture_profile_vector.add( composite_moisture_profiles[ 0 ] );
         }
         else if ( profile_types[i] == 3 ){
            temperature_profile_vector.add( composite_temperature_profiles[ 1 ] );
            moisture_profile_vector.add( composite_moisture_profiles[ 1 ] );
         }
         else if ( profile_types[i] == 7 ) {
            temperature_profile_vector.add( composite_temperature_profiles[ 2 ] );
            moisture_profile_vector.add( composite_moisture_profiles[ 2 ] );
         }
         else if ( profile_types[i] == 0 ) {
            temperature_profile_vector.add( composite_temperature_profiles[ 0 ] );
            moisture_profile_vector.add( composite_moisture_profiles[ 0 ] );
         }
         else {
            temperature_profile_vector.add( null );
            moisture_profile_vector.add( null );
         }
      }

      //
      //  Create the NarcsData object
      //

      NarcsData narcs_data = new NarcsData( containsData(), getQCFlag(), 
                                            latitude, longitude, 
                                            station_id, instrument_type, 
                                            terrain_flag, 
                                            quality_control_values,
                                            surface_pressure, profile_types, 
                                            temperature_profile_vector, 
                                            moisture_profile_vector );

      return narcs_data;
   }




   /**
    * Profile types come from getProfileTypes {1, 3, 7}, so the vectors always hold observed, GFS
    * and raw dry profiles in that order; this variant also passes date, time and total
    * precipitable water.
    */
   @Override
   public NarcsData getDataForNarcs()
   {
      //
      //  Meta-data
      //
      //
      //

      int [] profile_types = getProfileTypes();
      float latitude = getLatitude();
      float longitude = getLongitude();
      int date = getDate();
      int time = getTime();
      String station_id = null;
      int instrument_type = -32768;
      int terrain_flag = -32768;
      int daynight_flag = -32768;
      int [] quality_control_values = new int[profile_types.length];
      Arrays.fill( quality_control_values, 0 );
      if ( getQCFlag() == false ) {
         Arrays.fill( quality_control_values, 1 );
      }

      //
      //  Other data
      //

      float surface_pressure = getSurfacePressure();
      float total_precipitable_water = getTPW();
      Vector temperature_profile_vector = new Vector();
      Vector moisture_profile_vector = new Vector();

      Profile [] composite_temperature_profiles = getTemperatureProfiles();
      Profile [] composite_moisture_profiles = getWaterVaporProfiles();

      for ( int i = 0; i < profile_types.length; i++ ) {

         if ( profile_types[i] == 1 ) {
            temperature_profile_vector.add( composite_temperature_profiles[ 0 ] );
            moisture_profile_vector.add( composite_moisture_profiles[ 0 ] );
         }
         else if ( profile_types[i] == 3 ){
            temperature_profile_vector.add( composite_temperature_profiles[ 1 ] );
            moisture_profile_vector.add( composite_moisture_profiles[ 1 ] );
         }
         else if ( profile_types[i] == 7 ) {
            temperature_profile_vector.add( composite_temperature_profiles[ 2 ] );
            moisture_profile_vector.add( composite_moisture_profiles[ 2 ] );
         }
         else if ( profile_types[i] == 0 ) {
            temperature_profile_vector.add( composite_temperature_profiles[ 0 ] );
            moisture_profile_vector.add( composite_moisture_profiles[ 0 ] );
         }
         else {
            temperature_profile_vector.add( null );
            moisture_profile_vector.add( null );
         }
      }

      //
      //  Create the NarcsData object
      //

      NarcsData narcs_data = new NarcsData( containsData(), getQCFlag(), 
                                            latitude, longitude, 
                                            date, time, 
                                            station_id, instrument_type, 
                                            terrain_flag, 
                                            daynight_flag,
                                            quality_control_values,
                                            surface_pressure, 
                                            profile_types, 
                                            temperature_profile_vector, 
                                            moisture_profile_vector,
                                            total_precipitable_water );
      return narcs_data;
   }




   /**
    * Scans the reversed retrieved pressure array and keeps the last non-fill entry, which is the
    * first non-fill level stored from buffer[660]; with no valid level it returns -32768.
    */
   private float getSurfacePressure()
   {
      float surface_pressure = -32768.0f;
      float [] pressures = getPressureLevels();
      for ( int i = 0; i < pressures.length; i++ ) {
         if ( pressures[i] != -32768.0f ) {
            surface_pressure = pressures[i];
         }
      }

      return surface_pressure;
   }



   /**
    * Names line up with getProfileTypes by index: the group name for type 1, then the GFS and raw
    * dry labels for 3 and 7.
    */
   @Override
   public String [] getProfileNames()
   {
      String [] profile_names = new String[3];

      //
      //  One for each profile type
      //

      profile_names[0] = getPlatformDescription();
      profile_names[1] = "  GFS Forecast";
      profile_names[2] = "  Raw Dry";

      return profile_names;
   }





   @Override
   public int [] getProfileTypes()
   {
      int [] profile_types = new int[3];

      //
      //  One for each profile type
      //

      profile_types[0] = 1;
      profile_types[1] = 3;
      profile_types[2] = 7;

      return profile_types;
   }




   @Override
   public boolean [] getProfileHasUncertaintyFlags()
   {
      boolean [] has_uncertainty_flags = new boolean[3];

      //
      //  None of the profiles have uncertainty flags
      //

      has_uncertainty_flags[0] = false;
      has_uncertainty_flags[1] = false;
      has_uncertainty_flags[2] = false;

      return has_uncertainty_flags;
   }




   @Override
   public boolean [] getProfileHasDistributionID()
   {
      boolean [] has_distribution_ID = new boolean[3];
      Arrays.fill( has_distribution_ID, true );

      return has_distribution_ID;
   }






   /**
    *  Get the observed, GFS forecast and raw dry temperature profiles.
    */

   @Override
   public Profile [] getTemperatureProfiles()
   {
      // Index order matches getProfileTypes: observed, GFS, raw dry; all null when the record has
      // no data.
      Profile [] temperature_profile = new Profile[3];

      if ( containsData() == false ) {
         for ( int i = 0; i < 3; i++ ) {
            temperature_profile[i] = null;
         }
      }
      else {
         temperature_profile[ 0 ] = buildObservedTemperatureProfile( 0 );
         temperature_profile[ 1 ] = buildGFSTemperatureProfile( 1 );
         temperature_profile[ 2 ] = buildRawDryTemperatureProfile( 2 );
      }

      return temperature_profile;
   }




   /**
    * Builds the observed profile on the raw dry pressure grid: each raw pressure gets a
    * temperature interpolated from the retrieved levels, and only pairs where both are non-fill
    * become points.
    */
   private Profile buildObservedTemperatureProfile( int profile_number )
   {
      String descriptor = getPlatformDescription();
      Profile temperature_profile = new Profile( profile_number, 
                                                 descriptor, 
                                                 0, 
                                                 Color.black, 
                                                 1, 
                                                 0 );

      //
      //  Interpolate the retrieved temperatures to the raw pressure levels
      //

      float [] retrieved_pressures = getPressureLevels();
      float [] raw_pressures = getRawPressureLevels();

      float [] retrieved_temperatures = getRetrievedTemps();

      float [] temperature_values = new float[raw_pressures.length];
      Arrays.fill( temperature_values, -32768.0f );

      for ( int i = 0; i < raw_pressures.length; i++ ) {
         // The retrieved pressure and temperature arrays share indices, so each temperature is
         // passed with its own level.
         temperature_values[i] = EdgeUtils.interpolateTemperature( raw_pressures[i], retrieved_temperatures, retrieved_pressures );
      }

      for ( int i = 0; i < temperature_values.length; i++ ) {
         if ( raw_pressures[i] != -32768.0f && temperature_values[i] != -32768.0f ) {
            temperature_profile.addItem( raw_pressures[i], temperature_values[i] );
         }
      }

      // cleanProfile receives the surface pressure, which is -32768 when no retrieved level
      // exists.
      temperature_profile.cleanProfile( getSurfacePressure() );

      //
      //  Return the profile
      //

      temperature_profile.setProfileType( 1 );
      return temperature_profile;
   }



   /**
    * The GFS profile uses its own 50-level pressure and temperature arrays, both reversed from
    * buffer order so index i pairs the same level.
    */
   private Profile buildGFSTemperatureProfile( int profile_number )
   {
      Profile temperature_profile = new Profile( profile_number, 
                                                 "   GFS Fcst", 
                                                 0, 
                                                 Color.black, 
                                                 1, 
                                                 0 );
      float [] pressure_levels = getGFSPressureLevels();
      float [] temperatures = getGFSTemps();

      for ( int i = 0; i < temperatures.length; i++ ) {
         if ( pressure_levels[i] != -32768.0f && temperatures[i] != -32768.0f ) {
            temperature_profile.addItem( pressure_levels[i], temperatures[i] );
         }
      }

      temperature_profile.cleanProfile( getSurfacePressure() );

      //
      //  Return the profile
      //

      temperature_profile.setProfileType( 1 );
      return temperature_profile;
   }




   /**
    * The raw dry profile pairs the 300 raw pressures with the 300 raw temperatures in buffer
    * order.
    */
   private Profile buildRawDryTemperatureProfile( int profile_number )
   {
      Profile temperature_profile = new Profile( profile_number, 
                                                 "   Raw Dry", 
                                                 0, 
                                                 Color.black, 
                                                 1, 
                                                 0 );
      float [] pressure_levels = getRawPressureLevels();
      float [] temperatures = getRawTemps();

      for ( int i = 0; i < temperatures.length; i++ ) {
         if ( pressure_levels[i] != -32768.0f && temperatures[i] != -32768.0f ) {
            temperature_profile.addItem( pressure_levels[i], temperatures[i] );
         }
      }

      temperature_profile.cleanProfile( getSurfacePressure() );

      //
      //  Return the profile
      //

      temperature_profile.setProfileType( 1 );
      return temperature_profile;
   }





   /**
    *  Get the observed, GFS forecast and raw dry dewpoint profiles.
    */

   @Override
   public Profile [] getDewpointProfiles()
   {
      // Order matches getTemperatureProfiles; all null without data.
      Profile [] dewpoint_profile = new Profile[3];
      dewpoint_profile[0] = null;

      if ( containsData() == false ) {
         for ( int i = 0; i < 3; i++ ) {
            dewpoint_profile[i] = null;
         }
      }
      else {
         dewpoint_profile[ 0 ] = buildDewpointProfile( 0 );
         dewpoint_profile[ 1 ] = buildGFSDewpointProfile( 1 );
         dewpoint_profile[ 2 ] = buildRawDryDewpointProfile( 2 );
      }

      return dewpoint_profile;
   }




   /**
    * Observed dewpoints sit on the retrieved pressure levels; cleanProfile gets the moisture cap
    * derived from the retrieved temperatures as well as the surface pressure.
    */
   private Profile buildDewpointProfile( int profile_number )
   {
      String descriptor = getPlatformDescription();
      Profile dewpoint_profile = new Profile( profile_number, 
                                              descriptor, 
                                              0, 
                                              Color.black, 
                                              1, 
                                              1 );
      float [] retrieved_pressures = getPressureLevels();
      float [] retrieved_dewpoints = getRetrievedDewpoints();

      for ( int i = 0; i < retrieved_dewpoints.length; i++ ) {
         if ( retrieved_dewpoints[i] != -32768.0f ) {
            dewpoint_profile.addItem( retrieved_pressures[i], retrieved_dewpoints[i] );
         }
      }

      float cap_pressure = EdgeUtils.getMoistureProfileCapPressure( retrieved_pressures, getRetrievedTemps() );
      dewpoint_profile.cleanProfile( cap_pressure, getSurfacePressure() );

      //
      //  Return the profile
      //

      dewpoint_profile.setProfileType( 3 );
      return dewpoint_profile;
   }




   /**
    * GFS dewpoints pair with GFS pressures, and the cap comes from GFS temperatures.
    */
   private Profile buildGFSDewpointProfile( int profile_number )
   {
      Profile dewpoint_profile = new Profile( profile_number, 
                                              "   GFS Fcst", 
                                              0, 
                                              Color.black, 
                                              1, 
                                              1 );
      float [] gfs_pressures = getGFSPressureLevels();
      float [] gfs_dewpoints = getGFSDewpoints();

      for ( int i = 0; i < gfs_dewpoints.length; i++ ) {
         if ( gfs_dewpoints[i] != -32768.0f ) {
            dewpoint_profile.addItem( gfs_pressures[i], gfs_dewpoints[i] );
         }
      }

      float cap_pressure = EdgeUtils.getMoistureProfileCapPressure( gfs_pressures, getGFSTemps() );
      dewpoint_profile.cleanProfile( cap_pressure, getSurfacePressure() );

      //
      //  Return the profile
      //

      dewpoint_profile.setProfileType( 3 );
      return dewpoint_profile;
   }




   /**
    * The raw dry set carries no moisture, so this profile has no points; it keeps the three
    * dewpoint slots aligned with the temperature slots.
    */
   private Profile buildRawDryDewpointProfile( int profile_number )
   {
      Profile dewpoint_profile = new Profile( profile_number, 
                                              "   Raw Dry", 
                                              0, 
                                              Color.black, 
                                              1, 
                                              1 );
      dewpoint_profile.cleanProfile( getSurfacePressure() );

      //
      //  Return the profile
      //

      dewpoint_profile.setProfileType( 3 );
      return dewpoint_profile;
   }




   /**
    * Only slot 0 holds a real mixing-ratio profile; slots 1 and 2 are empty Profiles, and all
    * three are null when the record has no data.
    */
   public Profile [] getWaterVaporProfiles()
   {
      Profile [] water_vapor_profile = new Profile[3];

      for ( int i = 0; i < water_vapor_profile.length; i++ ) {
         water_vapor_profile[i] = null;
      }

      if ( containsData() == true ) {
         water_vapor_profile[ 0 ] = buildWaterVaporProfile( 0 );
         water_vapor_profile[ 1 ] = new Profile( 1, "profile", 0, 
                                                 Color.black, 
                                                 1, 
                                                 1 );
         water_vapor_profile[ 2 ] = new Profile( 2, "profile", 0, 
                                                 Color.black, 
                                                 1, 
                                                 1 );
      }

      return water_vapor_profile;
   }




   /**
    * Mixing ratios from getRetrievedWaterVapor paired with the retrieved pressure at the same
    * index, then limited by the moisture cap and surface pressure; the profile type is 2, unlike
    * the dewpoint profiles' 3.
    */
   private Profile buildWaterVaporProfile( int profile_number )
   {
      String descriptor = getPlatformDescription();
      Profile mixing_ratio_profile = new Profile( profile_number, 
                                                  descriptor, 
                                                  0, 
                                                  Color.black, 
                                                  1, 
                                                  1 );
      float [] retrieved_water_vapor = getRetrievedWaterVapor();
      float [] wet_pressures = getPressureLevels();

      for ( int i = 0; i < retrieved_water_vapor.length; i++ ) {
         if ( retrieved_water_vapor[i] != -32768.0f ) {
            mixing_ratio_profile.addItem( wet_pressures[i], retrieved_water_vapor[i] );
         }
      }

      float cap_pressure = EdgeUtils.getMoistureProfileCapPressure( wet_pressures, getRetrievedTemps() );
      mixing_ratio_profile.cleanProfile( cap_pressure, getSurfacePressure() );

      //
      //  Return the profile
      //

      mixing_ratio_profile.setProfileType( 2 );
      return mixing_ratio_profile;
   }





   /**
    *  Get a profile ( or set of profiles to be placed along the PdispGraph
    *  bottom axis ) of K values, relative to a given temperature / mixing
    *  ratio profile.
    */

   @Override
   public Profile [] getTemperatureKProfiles( Profile baseline_profile )
   {
      // Builds one K profile per line profile by interpolating it onto the baseline pressures;
      // without data or without a baseline the array holds three nulls.
      Profile [] line_profiles = this.getTemperatureProfiles();
      Profile [] k_profiles = new Profile[ line_profiles.length ];

      if ( this.containsData() == false || baseline_profile == null ) {
         //nothing
      }
      else {
         float surface_pressure = getSurfacePressure();

         float [] line_profile_pressures = baseline_profile.getPressures();
         float [] line_profile_data = baseline_profile.getValues();
         float [] line_profile_uncertainties = baseline_profile.getUncertainties();

         for ( int i = 0; i < line_profiles.length; i++ ) {

            // When the record has data all three temperature profiles exist, so every K slot is
            // filled before the cleanup loop.
            if ( line_profiles[i] != null ) {

               //
               //  Create the new K profile
               //

               k_profiles[i] = new Profile( 0, "K Temperature", 0, 
                                            Color.black, 1, 
                                            1 );

               //
               //  Interpolate the observation temperature to the existing pressures
               //

               float [] interpolated_temperatures = PressureConverter.interpolateLevelData( line_profile_pressures, 
                                                                                            line_profiles[i].getPressures(), 
                                                                                            line_profiles[i].getValues() );

               //
               //  Compute the K values and add them to the new K profile
               //  ( absolute difference divided by the line profile uncertainty )
               //

               for ( int j = 0; j < line_profile_pressures.length; j++ ) {

                  // K is |interpolated - baseline| / uncertainty; with 250.0 interpolated, 248.0
                  // baseline and uncertainty 0.5 it is 4.0. Levels where any input is fill are
                  // left out.
                  float k_value = -32768.0f;

                  if ( line_profile_data[j] != -32768.0f &&
                       interpolated_temperatures[j] != -32768.0f &&
                       line_profile_uncertainties[j] != -32768.0f ) {

                     k_value = Math.abs( interpolated_temperatures[j] - line_profile_data[j] ) / line_profile_uncertainties[j];
                  }

                  if ( k_value != -32768.0f ) {
                     k_profiles[i].addItem( line_profile_pressures[j], k_value );
                  }
               }
            }
         }

         //
         //  Clean up the profile
         //

         for ( int i = 0; i < k_profiles.length; i++ ) {
            // Every K profile is cleaned against this record's surface pressure.
            k_profiles[i].cleanProfile( surface_pressure );

            k_profiles[i].setProfileType( 1 );
         }
      }

      return k_profiles;
   }




   @Override
   public Profile [] getMoistureKProfiles( Profile baseline_profile )
   {
      // Same scheme as getTemperatureKProfiles, except the baseline values are converted to mixing
      // ratios before comparison; with data present all three water vapor profiles exist, two of
      // them empty, so every K slot is filled.
      Profile [] line_profiles = this.getWaterVaporProfiles();
      Profile [] k_profiles = new Profile[ line_profiles.length ];

      if ( this.containsData() == false || baseline_profile == null ) {
         //nothing
      }
      else {
         float surface_pressure = getSurfacePressure();

         float [] line_profile_pressures = baseline_profile.getPressures();
         float [] line_profile_data = baseline_profile.getValues();
         float [] line_profile_uncertainties = baseline_profile.getUncertainties();

         for ( int i = 0; i < line_profiles.length; i++ ) {

            if ( line_profiles[i] != null ) {

               //
               //  Create the new K profile
               //

               k_profiles[i] = new Profile( 0, "K Moisture", 0, 
                                            Color.black, 1, 
                                            2 );

               //
               //  Interpolate the observation moisture to the existing pressures
               //

               float [] interpolated_mixing_ratios = PressureConverter.interpolateLevelData( line_profile_pressures, 
                                                                                             line_profiles[i].getPressures(), 
                                                                                             line_profiles[i].getValues() );

               //
               //  Compute the K values and add them to the new K profile
               //  ( absolute difference divided by the line profile uncertainty )
               //

               for ( int j = 0; j < line_profile_pressures.length; j++ ) {

                  float k_value = -32768.0f;

                  // The baseline value is converted with its own pressure so both sides are mixing
                  // ratios; with 3.0 interpolated, 2.5 converted baseline and uncertainty 0.25, K
                  // is 2.0.
                  float mixing_ratio = -32768.0f;
                  if ( line_profile_data[j] != -32768.0f ) {
                     mixing_ratio =  EdgeUtils.convertToMixingRatio( line_profile_pressures[j], line_profile_data[j] );
                  }

                  if ( mixing_ratio != -32768.0f &&
                       interpolated_mixing_ratios[j] != -32768.0f &&
                       line_profile_uncertainties[j] != -32768.0f ) {

                     k_value = Math.abs( interpolated_mixing_ratios[j] - mixing_ratio ) / line_profile_uncertainties[j];
                  }

                  if ( k_value != -32768.0f ) {
                     k_profiles[i].addItem( line_profile_pressures[j], k_value );
                  }
               }
            }
         }

         //
         //  Clean up the profile
         //

         for ( int i = 0; i < k_profiles.length; i++ ) {
            k_profiles[i].cleanProfile( surface_pressure );

            k_profiles[i].setProfileType( 2 );
         }
      }

      return k_profiles;
   }



   /**
    * Returns ten entries in fixed order: temperature pressures, temperatures, temperature
    * uncertainties (all fill), moisture pressures, dewpoints, moisture uncertainties (all fill),
    * surface pressure, total precipitable water, QC verdict and stamp text. Codes 0 and 1 pick the
    * retrieved arrays, 3 the GFS arrays and 7 raw dry, each at full length with fill included; any
    * other code returns null.
    */
   public Vector getDataForVstats( int profile_type , int which_profile ){

       Vector vstat_data = null;

       float surface_pressure = getSurfacePressure();
       float total_precipitable_water = getTPW();

       //
       //  Get the processing center text
       //

       String file_stamp = "";

       // Each of the six shorts from buffer[40] yields two characters, the high byte and then s %
       // 128; fill shorts are skipped, so the text has at most 12 characters.
       for ( int j = 0; j < 6; j++ ) {
           short s = buffer[ j + 40 ];

           if ( s != -32768 ) {
               byte big_byte = (byte) ( s >> 8 );
               byte little_byte = (byte) ( s % 128 );

               file_stamp = file_stamp + (char) big_byte + (char) little_byte;
           }
       }

       if ( profile_type == 1 || profile_type == 0 ) {

           float [] retrieved_pressures = getPressureLevels();
           float [] retrieved_temperatures = getRetrievedTemps();
           float [] retrieved_dewpoints = getRetrievedDewpoints();

           float [] missing_uncertainties = new float[retrieved_pressures.length];
           Arrays.fill( missing_uncertainties, -32768.0f );

           vstat_data = new Vector( 10 );
           vstat_data.add( retrieved_pressures );
           vstat_data.add( retrieved_temperatures );
           vstat_data.add( missing_uncertainties );
           vstat_data.add( retrieved_pressures );
           vstat_data.add( retrieved_dewpoints );
           vstat_data.add( missing_uncertainties );
           vstat_data.add( Float.valueOf( surface_pressure ) );
           vstat_data.add( Float.valueOf( total_precipitable_water ) );
           vstat_data.add( Boolean.valueOf( getQCFlag() ) );
           vstat_data.add( file_stamp );
       }
       else if ( profile_type == 3 ) {

           float [] gfs_pressures = getGFSPressureLevels();
           float [] gfs_temperatures = getGFSTemps();
           float [] gfs_dewpoints = getGFSDewpoints();

           float [] missing_uncertainties = new float[gfs_pressures.length];
           Arrays.fill( missing_uncertainties, -32768.0f );

           vstat_data = new Vector( 10 );
           vstat_data.add( gfs_pressures );
           vstat_data.add( gfs_temperatures );
           vstat_data.add( missing_uncertainties );
           vstat_data.add( gfs_pressures );
           vstat_data.add( gfs_dewpoints );
           vstat_data.add( missing_uncertainties );
           vstat_data.add( Float.valueOf( surface_pressure ) );
           vstat_data.add( Float.valueOf( total_precipitable_water ) );
           vstat_data.add( Boolean.valueOf( getQCFlag() ) );
           vstat_data.add( file_stamp );
       }
       else if ( profile_type == 7 ) {

           float [] raw_pressures = getRawPressureLevels();
           float [] raw_temperatures = getRawTemps();

           // Raw dry has no moisture, so a fill dewpoint array of matching length keeps the
           // ten-entry layout.
           float [] missing_dewpoints = new float[raw_pressures.length];
           Arrays.fill( missing_dewpoints, -32768.0f );

           float [] missing_uncertainties = new float[raw_pressures.length];
           Arrays.fill( missing_uncertainties, -32768.0f );

           vstat_data = new Vector( 10 );
           vstat_data.add( raw_pressures );
           vstat_data.add( raw_temperatures );
           vstat_data.add( missing_uncertainties );
           vstat_data.add( raw_pressures );
           vstat_data.add( missing_dewpoints );
           vstat_data.add( missing_uncertainties );
           vstat_data.add( Float.valueOf( surface_pressure ) );
           vstat_data.add( Float.valueOf( total_precipitable_water ) );
           vstat_data.add( Boolean.valueOf( getQCFlag() ) );
           vstat_data.add( file_stamp );
       }

       return vstat_data;
   }



   /**
    * Same ten-entry layout as the two-argument variant, but built from cleaned Profiles; for codes
    * 0 and 1 each array is copied into a 200-slot array padded with fill.
    */
   @Override
   public Vector getDataForVstats( int profile_type ){

       Vector vstat_data = null;

       float surface_pressure = getSurfacePressure();
       float total_precipitable_water = getTPW();

       //
       //  Get the processing center text
       //

       String file_stamp = "";

       for ( int j = 0; j < 6; j++ ) {
           short s = buffer[ j + 40 ];

           if ( s != -32768 ) {
               byte big_byte = (byte) ( s >> 8 );
               byte little_byte = (byte) ( s % 128 );

               file_stamp = file_stamp + (char) big_byte + (char) little_byte;
           }
       }

       if ( profile_type == 1 || profile_type == 0 ) {

           Profile temperature_line_profile = buildObservedTemperatureProfile( 0 );
           Profile dewpoint_line_profile = buildDewpointProfile( 0 );

           float line_pressures [] = temperature_line_profile.getPressures();
           float line_temperatures [] = temperature_line_profile.getValues();
           float line_moisture_pressures [] = dewpoint_line_profile.getPressures();
           float line_dewpoints [] = dewpoint_line_profile.getValues();

           //
           //  Copy the profiles into fixed arrays of 200 levels
           //

           float [] fixed_pressures = new float[200];
           Arrays.fill( fixed_pressures, -32768.0f );
           // Copies at most 200 values; a 150-point profile fills slots 0 to 149 and leaves the
           // rest -32768, while a 250-point profile is cut to its first 200.
           int number_to_copy = Math.min( line_pressures.length, 200 );
           for ( int j = 0; j < number_to_copy; j++ ) {
               fixed_pressures[j] = line_pressures[j];
           }

           float [] fixed_temperatures = new float[200];
           Arrays.fill( fixed_temperatures, -32768.0f );
           number_to_copy = Math.min( line_temperatures.length, 200 );
           for ( int j = 0; j < number_to_copy; j++ ) {
               fixed_temperatures[j] = line_temperatures[j];
           }

           float [] fixed_moisture_pressures = new float[200];
           Arrays.fill( fixed_moisture_pressures, -32768.0f );
           number_to_copy = Math.min( line_moisture_pressures.length, 200 );
           for ( int j = 0; j < number_to_copy; j++ ) {
               fixed_moisture_pressures[j] = line_moisture_pressures[j];
           }

           float [] fixed_dewpoints = new float[200];
           Arrays.fill( fixed_dewpoints, -32768.0f );
           number_to_copy = Math.min( line_dewpoints.length, 200 );
           for ( int j = 0; j < number_to_copy; j++ ) {
               fixed_dewpoints[j] = line_dewpoints[j];
           }

           // The uncertainties match the padded 200-slot length.
           float [] missing_uncertainties = new float[fixed_pressures.length];
           Arrays.fill( missing_uncertainties, -32768.0f );

           vstat_data = new Vector( 9 );
           vstat_data.add( fixed_pressures );
           vstat_data.add( fixed_temperatures );
           vstat_data.add( missing_uncertainties );
           vstat_data.add( fixed_moisture_pressures );
           vstat_data.add( fixed_dewpoints );
           vstat_data.add( missing_uncertainties );
           vstat_data.add( Float.valueOf( surface_pressure ) );
           vstat_data.add( Float.valueOf( total_precipitable_water ) );
           vstat_data.add( Boolean.valueOf( getQCFlag() ) );
           vstat_data.add( file_stamp );
       }
       else if ( profile_type == 3 ) {

           // The GFS and raw dry arrays are passed at the profile's own length, without padding.
           Profile temperature_line_profile = buildGFSTemperatureProfile( 0 );
           Profile dewpoint_line_profile = buildGFSDewpointProfile( 0 );

           float line_pressures [] = temperature_line_profile.getPressures();
           float line_temperatures [] = temperature_line_profile.getValues();
           float line_moisture_pressures [] = dewpoint_line_profile.getPressures();
           float line_dewpoints [] = dewpoint_line_profile.getValues();

           float [] temperature_uncertainties = new float[line_pressures.length];
           Arrays.fill( temperature_uncertainties, -32768.0f );
           float [] moisture_uncertainties = new float[line_moisture_pressures.length];
           Arrays.fill( moisture_uncertainties, -32768.0f );

           vstat_data = new Vector( 10 );
           vstat_data.add( line_pressures );
           vstat_data.add( line_temperatures );
           vstat_data.add( temperature_uncertainties );
           vstat_data.add( line_moisture_pressures );
           vstat_data.add( line_dewpoints );
           vstat_data.add( moisture_uncertainties );
           vstat_data.add( Float.valueOf( surface_pressure ) );
           vstat_data.add( Float.valueOf( total_precipitable_water ) );
           vstat_data.add( Boolean.valueOf( getQCFlag() ) );
           vstat_data.add( file_stamp );
           
       }
       else if ( profile_type == 7 ) {

           Profile temperature_line_profile = buildRawDryTemperatureProfile( 0 );

           float line_pressures [] = temperature_line_profile.getPressures();
           float line_temperatures [] = temperature_line_profile.getValues();

           float [] missing_uncertainties = new float[line_pressures.length];
           Arrays.fill( missing_uncertainties, -32768.0f );

           float [] missing_dewpoints = new float[line_pressures.length];
           Arrays.fill( missing_dewpoints, -32768.0f );

           vstat_data = new Vector( 10 );
           vstat_data.add( line_pressures );
           vstat_data.add( line_temperatures );
           vstat_data.add( missing_uncertainties );
           vstat_data.add( line_pressures );
           vstat_data.add( missing_dewpoints );
           vstat_data.add( missing_uncertainties );
           vstat_data.add( Float.valueOf( surface_pressure ) );
           vstat_data.add( Float.valueOf( total_precipitable_water ) );
           vstat_data.add( Boolean.valueOf( getQCFlag() ) );
           vstat_data.add( file_stamp );
       }

       return vstat_data;
   }



   /**
    * Returns null; only the index-based variant below builds profile data.
    */
   @Override
   public VstatProfileData getVstatProfileData( Group netcdf_group, int which_retrieval_type, int record_index )
   {
      return null;
   }




   /**
    * Here profile_type is an index 0 to 2 into getProfileTypes rather than a type code; an index
    * out of range or a record without data returns an empty VstatProfileData.
    */
   @Override
   public VstatProfileData getVstatProfileData( int profile_type )
   {
       VstatProfileData vstat_profile = new VstatProfileData();
       int [] profile_types = getProfileTypes();

       if ( contains_data == false || profile_type < 0 || profile_type >= profile_types.length ) {
           //nothing
       }
       else {
           float latitude = getLatitude();
           float longitude = getLongitude();
           int yyyymmdd = getDate();
           int hhmmss = getTime();
           int land = getSeaNonSea();
           String surface_type = "";

           //
           //  profile_type is the index into the profile list:
           //  0 observed, 1 GFS forecast, 2 raw dry
           //

           float [] temperature_pressures = getPressureLevels();
           // Index 0 uses the cleaned observed profile on the raw grid, 1 the 50 GFS levels and 2
           // the 300 raw dry levels.
           float [] temperatures = null;
           if ( profile_type == 0 ) {
               Profile line_profile = buildObservedTemperatureProfile( 0 );
               temperatures = line_profile.getValues();
               temperature_pressures = line_profile.getPressures();
           }
           else if ( profile_type == 1 ) {
               temperature_pressures = getGFSPressureLevels();
               temperatures = getGFSTemps();
           }
           else if ( profile_type == 2 ) {
              temperature_pressures = getRawPressureLevels();
              temperatures = getRawTemps();
           }
           float [] temperature_uncertainties = new float[ temperature_pressures.length ];
           Arrays.fill( temperature_uncertainties, -32768.0f );

           // Moisture for index 0 is the retrieved mixing ratio on the 200 retrieved levels, for 1
           // the GFS mixing ratio, and for 2 a fill array on the retrieved levels.
           float [] moisture_pressures = getPressureLevels();
           float [] moistures = null;
           if ( profile_type == 0 ) {
               moistures = getRetrievedWaterVapor();
           }
           else if ( profile_type == 1 ) {
               moisture_pressures = getGFSPressureLevels();
               moistures = getGFSWaterVapor();
           }
           else if ( profile_type == 2 ) {
               moistures = new float [ moisture_pressures.length ];
               Arrays.fill( moistures, -32768.0f );
           }

           float [] moisture_uncertainties = new float[ moisture_pressures.length ];
           Arrays.fill( moisture_uncertainties, -32768.0f );

           // Surface pressure comes from the retrieved levels whichever index is chosen, and
           // relative humidity is computed before the blanking below, so blanked moisture levels
           // get their humidity cleared explicitly.
           float surface_pressure = getSurfacePressure();

           //
           //  Calculate Relative Humidity
           //

           float [] relative_humidities = EdgeUtils.computeRelativeHumidities( temperature_pressures, 
                                                                               temperatures, 
                                                                               moisture_pressures, 
                                                                               moistures, 
                                                                               surface_pressure );

           //
           //  Blank out temperature levels below the surface, then moisture
           //  levels above the cap pressure or below the surface
           //

           for ( int i = 0; i < temperature_pressures.length; i++ ) {
               // Temperatures at pressures greater than the surface pressure, that is below
               // ground, become fill.
               if ( surface_pressure != -32768.0f && temperature_pressures[i] > surface_pressure ) {
                   temperatures[i] = -32768.0f;
                   temperature_uncertainties[i] = -32768.0f;
               }
           }

           // The cap is computed after the temperature blanking, so only above-ground temperatures
           // influence it.
           float cap_pressure = EdgeUtils.getMoistureProfileCapPressure( temperature_pressures, temperatures );

           for ( int i = 0; i < moisture_pressures.length; i++ ) {
               // A level loses its moisture and humidity when its pressure is below the cap,
               // higher up, or greater than the surface pressure.
               if ( moisture_pressures[i] < cap_pressure || ( surface_pressure != -32768.0f && moisture_pressures[i] > surface_pressure ) ) {
                   moistures[i] = -32768.0f;
                   moisture_uncertainties[i] = -32768.0f;
                   relative_humidities[i] = -32768.0f;
               }
           }

           //
           //  Build the VstatProfileData object
           //

           vstat_profile = new VstatProfileData( latitude, longitude, yyyymmdd, hhmmss, land, surface_type, temperature_pressures, temperatures, temperature_uncertainties, moisture_pressures, moistures, moisture_uncertainties, moisture_pressures, relative_humidities, surface_pressure, -32768.0f, -32768.0f );
       }

       return vstat_profile;
   }



   /**
    * Decodes 200 retrieved pressure levels from buffer[660] in reversed order, so buffer level i
    * lands at index 199 - i; levels 0 to 79 are tenths and the rest hundredths, so 10132 at level
    * 0 becomes 1013.2 at index 199 and 512 at level 100 becomes 5.12 at index 99.
    */
   private float [] getPressureLevels()
   {
      int offset = 660;
      int max_records = 200;
      float [] pressures = new float[max_records];

      for ( int i = 0; i < max_records; i++ ) {
         if ( buffer[ offset + i ] != -32768 ) {
            if ( i < 80 ) {
               pressures[ max_records - 1 - i ] = (float) buffer[ offset + i ] / 10.0f;
            }
            else {
               pressures[ max_records - 1 - i ] = (float) buffer[ offset + i ] / 100.0f;
            }
         }
         else {
            pressures[ max_records - 1 - i ] = -32768.0f;
         }
      }

      return pressures;
   }




   /**
    * Decodes 200 values from buffer[460] as exp(v / 1024), reversed like getPressureLevels; v = 0
    * gives 1.0 and v = 2358 about 10.0.
    */
   private float [] getWaterVaporPressures()
   {
      int offset = 460;
      int max_records = 200;
      float [] water_vapor_pressures = new float[max_records];

      for ( int i = 0; i < max_records; i++ ) {
         if ( buffer[ offset + i ] != -32768 ) {

            water_vapor_pressures[ max_records - 1 - i ] = (float) Math.exp( (double) buffer[ offset + i ] / 1024.0 );
         }
         else {
            water_vapor_pressures[ max_records - 1 - i ] = -32768.0f;
         }
      }

      return water_vapor_pressures;
   }




   //
   //  Retrieved values
   //

   private float [] getRetrievedTemps()
   {
      // Temperatures from buffer[260] in 1/64 steps, reversed; 18240 decodes to 285.0. Levels
      // whose pressure exceeds the surface pressure are set to fill.
      int offset = 260;
      int number_of_levels = 200;
      float [] retrieved_temperatures = new float[number_of_levels];

      //
      //  Copy what is there over - temperature only recorded to the
      //  surface level
      //

      float [] pressures = getPressureLevels();

      float pressure = getSurfacePressure();

      for ( int i = 0; i < number_of_levels; i++ ) {
         if ( buffer[ offset + i ] != -32768 ) {
            retrieved_temperatures[ number_of_levels - 1 - i ] = (float) buffer[ offset + i ] / 64.0f;
         }
         else {
            retrieved_temperatures[ number_of_levels - 1 - i ] = -32768.0f;
         }

         // pressures and retrieved_temperatures are both reversed, so the same index refers to the
         // same level.
         if ( pressure != -32768.0f &&
              pressures[ number_of_levels - 1 - i ] > pressure ) {

            retrieved_temperatures[ number_of_levels - 1 - i ] = -32768.0f;
         }
      }

      return retrieved_temperatures;
   }




   private float [] getRetrievedWaterVapor()
   {
      // Mixing ratios from buffer[1660] decoded as exp(v / 1024) and reversed.
      int offset = 1660;
      int number_of_levels = 200;
      float [] water_vapor_mixing_ratios = new float[number_of_levels];

      //
      //  Values below 0.001 and levels below the surface are treated as fill
      //

      float [] pressures = getWaterVaporPressures();
      float pressure = getSurfacePressure();

      for ( int i = 0; i < number_of_levels; i++ ) {
         if ( buffer[ offset + i ] != -32768 ) {
            water_vapor_mixing_ratios[ number_of_levels - 1 - i ] = (float) Math.exp( (double) buffer[ offset + i ] / 1024.0 );
         }
         else {
            water_vapor_mixing_ratios[ number_of_levels - 1 - i ] = -32768.0f;
         }

         // Values under 0.001 become fill; this test also keeps fill as fill, since -32768.0 is
         // below the threshold.
         if ( water_vapor_mixing_ratios[ number_of_levels - 1 - i ] < 0.001f ) {
            water_vapor_mixing_ratios[ number_of_levels - 1 - i ] = -32768.0f;
         }

         // The below-surface test here compares the getWaterVaporPressures value at each index
         // with the surface pressure.
         if ( pressure != -32768.0f &&
              pressures[ number_of_levels - 1 - i ] > pressure ) {

            water_vapor_mixing_ratios[ number_of_levels - 1 - i ] = -32768.0f;
         }

      }

      return water_vapor_mixing_ratios;
   }




   /**
    * Converts each retrieved mixing ratio to a dewpoint with the retrieved pressure at the same
    * index; fill stays fill.
    */
   private float [] getRetrievedDewpoints()
   {
      int number_of_levels = 200;

      float [] retrieved_dewpoints = new float[ number_of_levels ];

      float [] retrieved_water_vapor = getRetrievedWaterVapor();
      float [] pressures = getPressureLevels();

      for ( int i = 0; i < retrieved_water_vapor.length; i++ ) {

         if ( retrieved_water_vapor[i] == -32768.0f ) {
            retrieved_dewpoints[i] = -32768.0f;
         }
         else {
            retrieved_dewpoints[i] = EdgeUtils.convertToDewPoint( retrieved_water_vapor[i], pressures[i] );
         }
      }

      return retrieved_dewpoints;
   }




   //
   //  GFS values
   //

   private float [] getGFSPressureLevels()
   {
      // Decodes 50 GFS pressure levels from buffer[2140], reversed; the first 37 are tenths and
      // the rest hundredths.
      int offset = 2140;
      int max_records = 50;
      float [] pressures = new float[max_records];

      for ( int i = 0; i < max_records; i++ ) {
         if ( buffer[ offset + i ] != -32768 ) {
            if ( i < 37 ) {
               pressures[ max_records - 1 - i ] = (float) buffer[ offset + i ] / 10.0f;
            }
            else {
               pressures[ max_records - 1 - i ] = (float) buffer[ offset + i ] / 100.0f;
            }
         }
         else {
            pressures[ max_records - 1 - i ] = -32768.0f;
         }
      }

      return pressures;
   }




   private float [] getGFSTemps()
   {
      // GFS temperatures from buffer[2040] in 1/64 steps, reversed to match the GFS pressures.
      int offset = 2040;
      int max_records = 50;
      float [] gfs_temperatures = new float[max_records];

      for ( int i = 0; i < max_records; i++ ) {
         if ( buffer[ offset + i ] != -32768 ) {
            gfs_temperatures[ max_records - 1 - i ] = (float) buffer[ offset + i ] / 64.0f;
         }
         else {
            gfs_temperatures[ max_records - 1 - i ] = -32768.0f;
         }
      }

      return gfs_temperatures;
   }




   private float [] getGFSWaterVapor()
   {
      // GFS mixing ratios from buffer[2340] as exp(v / 1024), reversed, with values under 0.001
      // turned to fill.
      int offset = 2340;
      int max_records = 50;
      float [] gfs_water_vapor_mixing_ratios = new float[max_records];

      for ( int i = 0; i < max_records; i++ ) {
         if ( buffer[ offset + i ] != -32768 ) {
            gfs_water_vapor_mixing_ratios[ max_records - 1 - i ] = (float) Math.exp( (double) buffer[ offset + i ] / 1024.0 );
         }
         else {
            gfs_water_vapor_mixing_ratios[ max_records - 1 - i ] = -32768.0f;
         }

         if ( gfs_water_vapor_mixing_ratios[ max_records - 1 - i ] < 0.001f ) {
            gfs_water_vapor_mixing_ratios[ max_records - 1 - i ] = -32768.0f;
         }
      }

      return gfs_water_vapor_mixing_ratios;
   }





   /**
    * GFS dewpoints from the GFS mixing ratios and pressures at matching indices.
    */
   private float [] getGFSDewpoints()
   {
      int number_of_levels = 50;

      float [] gfs_dewpoints = new float[ number_of_levels ];

      float [] retrieved_water_vapor = getGFSWaterVapor();
      float [] pressures = getGFSPressureLevels();

      for ( int i = 0; i < retrieved_water_vapor.length; i++ ) {

         if ( retrieved_water_vapor[i] == -32768.0f ) {
            gfs_dewpoints[i] = -32768.0f;
         }
         else {
            gfs_dewpoints[i] = EdgeUtils.convertToDewPoint( retrieved_water_vapor[i], pressures[i] );
         }
      }

      return gfs_dewpoints;
   }






   //
   //  Raw Dry values
   //

   private float [] getRawPressureLevels()
   {
      // Decodes 300 raw dry pressures from buffer[2730], kept in buffer order unlike the retrieved
      // and GFS arrays; the first 19 are hundredths and the rest tenths.
      int offset = 2730;
      int max_records = 300;
      float [] pressures = new float[max_records];

      for ( int i = 0; i < max_records; i++ ) {
         if ( buffer[ offset + i ] != -32768 ) {
            if ( i < 19 ) {
               pressures[ i ] = (float) buffer[ offset + i ] / 100.0f;
            }
            else {
               pressures[ i ] = (float) buffer[ offset + i ] / 10.0f;
            }
         }
         else {
            pressures[ i ] = -32768.0f;
         }
      }

      return pressures;
   }




   private float [] getRawTemps()
   {
      // Decodes 300 raw dry temperatures from buffer[2430] in 1/64 steps, in buffer order to match
      // getRawPressureLevels.
      int offset = 2430;
      int max_records = 300;
      float [] raw_temperatures = new float[max_records];

      for ( int i = 0; i < max_records; i++ ) {
         if ( buffer[ offset + i ] != -32768 ) {
            raw_temperatures[ i ] = (float) buffer[ offset + i ] / 64.0f;
         }
         else {
            raw_temperatures[ i ] = -32768.0f;
         }
      }

      return raw_temperatures;
   }



   /**
    * Passes the retrieved mixing ratios with the getWaterVaporPressures values, and fill for both
    * the cap and the surface pressure, to EdgeUtils.calculateTPW.
    */
   private float getTPW()
   {
       float tpw;
       float [] mixing_ratios = getRetrievedWaterVapor();
       float [] values = getWaterVaporPressures();
       float cap_pressure = -32768.0f;
       float surface_pressure = -32768.0f;

       tpw = EdgeUtils.calculateTPW( mixing_ratios, values, cap_pressure, surface_pressure );

       return tpw;
   }




   /**
    *  getPlatformDateRange
    *  Gets the date range for the given platform.  The first element of the
    *  vector is the starting (earliest) date; the second element is the
    *  ending (latest/last) date.
    */

   @Override
   public Vector getPlatformDateRange()
   {
      // The Vector holds the earliest_data and latest_data arrays themselves, so later updates
      // show through and a caller changing them changes this record's range.
      Vector date_range = new Vector( 2 );
      date_range.addElement( earliest_data );
      date_range.addElement( latest_data );

      return date_range;
   }






   /**
    * Rescans the date and time files written during extraction, number_of_records 4-byte entries
    * each, read in matching chunks so entry i of both belongs to record i.
    */
   @Override
   public Vector getUpdatedDateRange( int number_of_records )
   {
      try {
         DataInputStream date_stream = new DataInputStream( new FileInputStream( date_filename) );
         DataInputStream time_stream = new DataInputStream( new FileInputStream( time_filename) );
         try {

         for ( int i = 0; i < number_of_records; ) {
            int number_to_do = BUFFER_SIZE;

            if ( i + BUFFER_SIZE > number_of_records ) {
               number_to_do = number_of_records - i;
            }

            byte [] small_date_bucket = new byte[ number_to_do * 4 ];
            byte [] small_time_bucket = new byte[ number_to_do * 4 ];

            date_stream.readFully( small_date_bucket );
            time_stream.readFully( small_time_bucket );

            DataInputStream date_value_stream = new DataInputStream( new ByteArrayInputStream( small_date_bucket ) );
            DataInputStream time_value_stream = new DataInputStream( new ByteArrayInputStream( small_time_bucket ) );

            for ( int j = 0; j < number_to_do; j++, i++ ) {
               int data_date = date_value_stream.readInt();
               int data_time = time_value_stream.readInt();

               // Only positive dates and non-negative times count, which excludes the -32768
               // filler of empty records; the comparisons otherwise match updateDateRange.
               if ( data_date > 0 && data_time >= 0 ) {

                  if ( earliest_data[0] == -32768 || 
                       data_date < earliest_data[0] ||
                       ( data_date == earliest_data[0] && 
                         data_time < earliest_data[1] ) ) {

                     earliest_data[0] = data_date;
                     earliest_data[1] = data_time;
                  }

                  if ( latest_data[0] == -32768 || 
                       data_date > latest_data[0] ||
                       ( data_date == latest_data[0] && 
                         data_time > latest_data[1] ) ) {

                     latest_data[0] = data_date;
                     latest_data[1] = data_time;
                  }
               }
            }
         }

         }
         finally {
            date_stream.close();
            time_stream.close();
         }
      }
      catch ( IOException ioe ) {
         ioe.printStackTrace();
      }

      // Returns the same live arrays as getPlatformDateRange, even when reading stopped part way.
      return getPlatformDateRange();
   }





   /**
    *  Get the collocation information for this sounding.
    *  The returned Vector holds one row: the platform description,
    *  latitude, longitude, date and time.
    */

   @Override
   public Vector getPlatformCollocationInfo()
   {
      // An empty Vector when the record has no data; otherwise a single five-cell row with the
      // time suffixed by Z.
      Vector vector_of_info = new Vector();

      if ( containsData() == true ) {
         Vector row_vector = new Vector( 5 );
         row_vector.add( getPlatformDescription() );
         row_vector.add( EdgeUtils.twoDigits( getLatitude() ) );
         row_vector.add( EdgeUtils.twoDigits( getLongitude() ) );
         row_vector.add( getDateString() );
         row_vector.add( getTimeString()+ " Z" );
         vector_of_info.add( row_vector );
      }

      return vector_of_info;
   }




   /**
    *  Get the sounding profile data for this sounding: the temperature,
    *  dewpoint and water vapor profiles.
    */

   @Override
   public Vector getProfileData()
   {
      //
      //  Truncate the pressures of each profile ( two decimals below 1,
      //  one decimal below 10, whole numbers otherwise )
      //

      Profile [] temperature_profiles = getTemperatureProfiles();
      // The pressures of every non-null profile are truncated in place toward zero: 0.567 becomes
      // 0.56, 5.67 becomes 5.6 and 1013.7 becomes 1013.
      Profile [] dewpoint_profiles = getDewpointProfiles();
      Profile [] water_vapor_profiles = getWaterVaporProfiles();

      Vector profile_vector = new Vector( 3 );
      for ( int i = 0; i < temperature_profiles.length; i++ ) {
         if ( temperature_profiles[ i ] != null ) {
            for ( int k = 0; k < temperature_profiles[ i ].getNumberOfPoints(); k++ ) {
               float old_value = temperature_profiles[ i ].getPressure( k );
               float new_value;
               if ( old_value < 1f ) {
                  new_value = (float)( (int)(old_value * 100) ) / 100f;
               }
               else if ( old_value < 10f ) {
                  new_value = (float)( (int)(old_value * 10) ) / 10f;
               }
               else {
                  new_value = (float)( (int)(old_value) ) / 1f;
               }
               
               temperature_profiles[ i ].setPressure( k, new_value );
            }
         }
      }
      profile_vector.add( temperature_profiles );

      // The loops use temperature_profiles.length for all three arrays; each getter returns three
      // slots, so the bounds agree.
      for ( int i = 0; i < temperature_profiles.length; i++ ) {
         if ( dewpoint_profiles[ i ] != null ) {
            for ( int k = 0; k < dewpoint_profiles[ i ].getNumberOfPoints(); k++ ) {
               float old_value = dewpoint_profiles[ i ].getPressure( k );
               float new_value;
               if ( old_value < 1f ) {
                  new_value = (float)( (int)(old_value * 100) ) / 100f;
               }
               else if ( old_value < 10f ) {
                  new_value = (float)( (int)(old_value * 10) ) / 10f;
               }
               else {
                  new_value = (float)( (int)(old_value) ) / 1f;
               }
               
               dewpoint_profiles[ i ].setPressure( k, new_value );
            }
         }
      }
      profile_vector.add( dewpoint_profiles );

      for ( int i = 0; i < temperature_profiles.length; i++ ) {
         if ( water_vapor_profiles[ i ] != null ) {
            for ( int k = 0; k < water_vapor_profiles[ i ].getNumberOfPoints(); k++ ) {
               float old_value = water_vapor_profiles[ i ].getPressure( k );
               float new_value;
               if ( old_value < 1f ) {
                  new_value = (float)( (int)(old_value * 100) ) / 100f;
               }
               else if ( old_value < 10f ) {
                  new_value = (float)( (int)(old_value * 10) ) / 10f;
               }
               else {
                  new_value = (float)( (int)(old_value) ) / 1f;
               }
               
               water_vapor_profiles[ i ].setPressure( k, new_value );
            }
         }
      }
      profile_vector.add( water_vapor_profiles );

      return profile_vector;
   }








    /**
     *  Get the platform data for this sounding, formatted up for display
     *  on the Platform dialog
     */

    @Override
    public Vector getPlatformData()
    {
       //
       //  Create the information needed to build the GUI display
       //

       Vector complete_vector = null;

       // Returns null when the record has no data; otherwise a flat list of Swing components: a
       // blank label, a title label, another blank, the parameter table panel, then the level-data
       // and GFS level-data components.
       if ( contains_data == true ) {
           Vector components_vector = new Vector();

           //
           //  Create a list label to hold the descriptive name
           //  of the platform
           //

           components_vector.add( new JLabel( " " ) );

           JLabel descriptive_label = new JLabel( "<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>" );

           components_vector.add( descriptive_label );
           components_vector.add( new JLabel( " " ) );

           //
           //  Build the GUI table
           //

           Vector table_vector = buildParameterTable();
           for ( int i = 0; i < table_vector.size(); i++ ) {
               components_vector.add( table_vector.elementAt(i) );
           }

           //
           //  Build the GUI table
           //

           Vector another_table_vector = buildLevelDataTable();
           for ( int i = 0; i < another_table_vector.size(); i++ ) {
               components_vector.add( another_table_vector.elementAt(i) );
           }

           //
           //  Build the GUI table
           //

           Vector yet_another_table_vector = buildGFSLevelDataTable();
           for ( int i = 0; i < yet_another_table_vector.size(); i++ ) {
               components_vector.add( yet_another_table_vector.elementAt(i) );
           }

           complete_vector = components_vector;
       }

       return complete_vector;
    }





    /**
     * Builds a two-column key and value table in one panel; rows come from header slots, the QC
     * and GFS screening verdicts, the three difference slots and 33 stability parameters,
     * separated by blank spacer rows.
     */
    private Vector buildParameterTable()
    {
       //
       //  Build and return the parameter table
       //

       Vector listings_vector = new Vector();

       //
       //  Create the column names
       //

       Vector column_names_vector = new Vector();
       column_names_vector.add( "" );
       column_names_vector.add( "" );

       //
       //  Rows of the table
       //

       Vector row_data_vector = new Vector();

       //
       //  Quality flag
       //

       Vector qc_vector = new Vector( 2 );
       qc_vector.add( "Quality Flag" );
       // buffer[46] 0 shows Passed, 1 shows the text packed in buffer[48] to buffer[57], and
       // anything else shows the raw number.
       if ( buffer[46] == 0 ) {
           qc_vector.add( "Passed" );
       }
       else if ( buffer[46] == 1 ) {
           String options = "";
           for ( int j = 0; j < 10; j++ ) {
               short s = buffer[ 48 + j ];
               if ( s != -32768 ) {
                   // Same two characters per short as the stamp text: the high byte, then s % 128;
                   // fill shorts are skipped.
                   byte big_byte = (byte) ( s >> 8 );
                   byte little_byte = (byte) ( s % 128 );

                   options = options + (char) big_byte + (char) little_byte;
               }
           }
               
           qc_vector.add( options );
       }
       else {
           qc_vector.add( "Undefined: "+buffer[46] );
       }
       row_data_vector.add( qc_vector );


       //
       //  GFS Value Screening
       //

       Vector gfs_vector = new Vector( 2 );
       gfs_vector.add( "GFS Value Screening" );
       if ( getGFSValueQCFlag() == true ) {
           gfs_vector.add( "Passed" );
       }
       else {
           gfs_vector.add( "Failed" );
       }
       row_data_vector.add( gfs_vector );

       //
       //  Spacer row
       //

       Vector space_vector = new Vector( 2 );
       space_vector.add( " " );
       space_vector.add( " " );
       row_data_vector.add( space_vector );

       Vector yes_yet_another_vector = new Vector( 2 );
       yes_yet_another_vector.add( "Scene Type" );

       // buffer[1] values 0 and 1 map to the two scene labels; any other value, fill included,
       // shows not available.
       if ( buffer[1] == 0 ) {
           yes_yet_another_vector.add( "Scene" );
       }
       else if ( buffer[1] == 1 ) {
           yes_yet_another_vector.add( "Retrieved Scene" );
       }
       else {
           yes_yet_another_vector.add( "not available" );
       }
       row_data_vector.add( yes_yet_another_vector );


       Vector more_like_vector = new Vector( 2 );
       more_like_vector.add( "Data Frame Number" );
       // Header slots 9, 10, 18 and 19 are shown as raw integers, with fill shown as not
       // available.
       if ( buffer[9] != -32768 ) {
           more_like_vector.add( "" + buffer[9] );
       }
       else {
           more_like_vector.add( "not available" );
       }
       row_data_vector.add( more_like_vector );


       Vector another_vector = new Vector( 2 );
       another_vector.add( "Occultation ID" );
       if ( buffer[10] != -32768 ) {
           another_vector.add( "" + buffer[10] );
       }
       else {
           another_vector.add( "not available" );
       }
       row_data_vector.add( another_vector );

       Vector yet_another_vector = new Vector( 2 );
       yet_another_vector.add( "Reference Sat ID" );
       if ( buffer[18] != -32768 ) {
           yet_another_vector.add( "" + buffer[18] );
       }
       else {
           yet_another_vector.add( "not available" );
       }
       row_data_vector.add( yet_another_vector );


       Vector like_vector = new Vector( 2 );
       like_vector.add( "Occulting Sat ID" );
       if ( buffer[19] != -32768 ) {
           like_vector.add( "" + buffer[19] );
       }
       else {
           like_vector.add( "not available" );
       }
       row_data_vector.add( like_vector );

       //
       //  Spacer row
       //

       Vector wy_space_vector = new Vector( 2 );
       wy_space_vector.add( " " );
       wy_space_vector.add( " " );
       row_data_vector.add( wy_space_vector );

       Vector bw_vector = new Vector( 2 );
       bw_vector.add( "File Stamp" );

       // Unpacks 12 shorts from buffer[28], giving up to 24 characters.
       String options = "";
       for ( int j = 0; j < 12; j++ ) {
           short s = buffer[ 28 + j ];
           if ( s != -32768 ) {
               byte big_byte = (byte) ( s >> 8 );
               byte little_byte = (byte) ( s % 128 );

               options = options + (char) big_byte + (char) little_byte;
           }
       }
           
       bw_vector.add( options );
       row_data_vector.add( bw_vector );


       Vector clock_vector = new Vector( 2 );
       clock_vector.add( "Processing Center" );

       // Reuses buffer[40] to buffer[45], the same shorts getDataForVstats sends as its stamp
       // text.
       options = "";
       for ( int j = 0; j < 6; j++ ) {
           short s = buffer[ 40 + j ];
           if ( s != -32768 ) {
               byte big_byte = (byte) ( s >> 8 );
               byte little_byte = (byte) ( s % 128 );

               options = options + (char) big_byte + (char) little_byte;
           }
       }
           
       clock_vector.add( options );
       row_data_vector.add( clock_vector );

       //
       //  Spacer row
       //

       Vector cv_space_vector = new Vector( 2 );
       cv_space_vector.add( " " );
       cv_space_vector.add( " " );
       row_data_vector.add( cv_space_vector );


       Vector another_clock_vector = new Vector( 2 );
       another_clock_vector.add( "Closeness" );
       // Slots 3665 to 3667 are shown undecoded; convertCosmic501ToLatestFormat carries them
       // across unchanged.
       if ( buffer[3665] != -32768 ) {
           another_clock_vector.add( "" + buffer[3665] );
       }
       else {
           another_clock_vector.add( "not available" );
       }
       row_data_vector.add( another_clock_vector );


       Vector yet_extra_vector = new Vector( 2 );
       yet_extra_vector.add( "Distance Difference" );
       if ( buffer[3666] != -32768 ) {
           yet_extra_vector.add( "" + buffer[3666] );
       }
       else {
           yet_extra_vector.add( "not available" );
       }
       row_data_vector.add( yet_extra_vector );

       Vector like_y_vector = new Vector( 2 );
       like_y_vector.add( "Time Difference" );
       if ( buffer[3667] != -32768 ) {
           like_y_vector.add( "" + buffer[3667] );
       }
       else {
           like_y_vector.add( "not available" );
       }
       row_data_vector.add( like_y_vector );

       //
       //  Spacer row
       //

       Vector y_space_vector = new Vector();
       y_space_vector.add( " " );
       y_space_vector.add( " " );
       row_data_vector.add( y_space_vector );

       float [] pressure_levels = getPressureLevels();
       float [] retrieved_temperatures = getRetrievedTemps();
       float [] water_vapor_pressures = getWaterVaporPressures();
       float [] retrieved_dewpoints = getRetrievedDewpoints();
       // Mixing ratios are derived from the retrieved dewpoints with the getWaterVaporPressures
       // value at the same index.
       float [] mixing_ratios = new float[retrieved_dewpoints.length];
       for ( int i = 0; i < retrieved_dewpoints.length; i++ ) {
           mixing_ratios[i] = EdgeUtils.convertToMixingRatio( water_vapor_pressures[i], retrieved_dewpoints[i] );
       }

       Stability stability_parameters = new Stability( pressure_levels, retrieved_temperatures, water_vapor_pressures, mixing_ratios );
       // Parameters are indexed 0 to 32; element 1 of each is shown in parentheses after element
       // 0, and element 3 is appended to the value in element 2 unless that value is blank or
       // empty.
       for ( int i = 0; i < 33; i++ ) {
           String [] parameter = stability_parameters.getStabilityParameter( i );

           Vector parameter_vector = new Vector( 2 );
           parameter_vector.add( parameter[0] + " (" + parameter[1] + ")" );

           String value = parameter[2];
           if ( value.equals( " " ) == false && value.equals( "" ) == false ) {
               value = value + " " + parameter[3];
           }

           parameter_vector.add( value );
           row_data_vector.add( parameter_vector );
       }

       //
       //  Use the above created vectors to create the table
       //

       JTable big_table = new JTable( row_data_vector, column_names_vector );
       big_table.setShowHorizontalLines( false );
       big_table.setShowVerticalLines( false );

       //
       //  Fixed column widths
       //

       big_table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

       //
       //  Create a central panel
       //

       EdgeUtils.adjustTableColumnPreferredWidths( big_table, 10 );

       // The column names are empty and the table header is never added to the panel, so only the
       // rows appear.
       JPanel center_panel = new JPanel();
       center_panel.setBackground( Color.white );
       center_panel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
       center_panel.add( big_table );

       listings_vector.add( center_panel );

       //
       //  Return the Vector of components that can be used to build the GUI
       //

       return listings_vector;
    }


    /**
     * Builds a ten-column grid over the union of retrieved and raw dry pressure levels, sorted
     * ascending, filling each row from whichever source holds that exact pressure.
     */
    public Vector buildLevelDataTable()
    {
       //
       //  Build and return the level data table
       //

       Vector listings_vector = new Vector();

       //
       //  Create the column names
       //

       listings_vector.add( new JLabel( " " ) );

       JLabel label = new JLabel( "<html><font size=+1><b>Level Data</b></font></html>" );

       listings_vector.add( label );

       // Column names containing \n are paired with the MultiLineHeaderRenderer installed on every
       // column below.
       Vector column_names_vector = new Vector();
       column_names_vector.add( "Altitude" );
       column_names_vector.add( "Pressure" );
       column_names_vector.add( "Temperature" );
       column_names_vector.add( "Raw Dry\nTemperature" );
       column_names_vector.add( "Vapor\nPressure" );
       column_names_vector.add( "Refractivity" );
       column_names_vector.add( "Latitude" );
       column_names_vector.add( "Longitude" );
       column_names_vector.add( "Product\nRef Obs" );
       column_names_vector.add( "Product\nMixing Ratio" );

       //
       //  Rows of the table
       //

       Vector row_data_vector = new Vector();

       int max_retrieved_level_records = 200;
       int max_raw_level_records = 300;

       float [] pressure_levels = getPressureLevels();

       float [] raw_pressure_levels = getRawPressureLevels();

       //
       //  Create an 'allgather' of the retrieved and raw levels so we only
       //  build the table once.
       //  Count the number first
       //

       int number_of_levels = 0;
       // A first pass counts and a second pass fills with identical conditions, so all_levels ends
       // exactly full; a raw level is skipped only when it equals a retrieved level exactly.
       for ( int i = 0; i < max_retrieved_level_records; i++ ) {
           if ( pressure_levels[i] != -32768.0f ) {
               number_of_levels++;
           }
       }

       for ( int i = 0; i < max_raw_level_records; i++ ) {
           if ( raw_pressure_levels[i] != -32768.0f ) {
               boolean already_there = false;

               for ( int j = 0; j < max_retrieved_level_records; j++ ) {
                   if ( raw_pressure_levels[i] == pressure_levels[j] ) {
                       already_there = true;
                   }
               }

               if ( already_there == false ) {
                   number_of_levels++;
               }
           }
       }

       //
       //  Then collect the levels
       //

       float [] all_levels = new float[number_of_levels];
       // Starts at -1 because it is pre-incremented before each store.
       int level_index = -1;

       for ( int i = 0; i < max_retrieved_level_records; i++ ) {
           if ( pressure_levels[i] != -32768.0f ) {
               all_levels[ ++level_index ] = pressure_levels[i];
           }
       }

       for ( int i = 0; i < max_raw_level_records; i++ ) {
           if ( raw_pressure_levels[i] != -32768.0f ) {
               boolean already_there = false;

               for ( int j = 0; j < max_retrieved_level_records; j++ ) {
                   if ( raw_pressure_levels[i] == pressure_levels[j] ) {
                       already_there = true;
                   }
               }

               if ( already_there == false ) {
                   all_levels[ ++level_index ] = raw_pressure_levels[i];
               }
           }
       }

       //
       //  Sort this array
       //

       Arrays.sort( all_levels );

       //
       //  Get the temperature profile for the average profile and the
       //  raw dry profile data.
       //

       Profile average_temperature_profile = buildObservedTemperatureProfile( 0 );
       // Cells are matched by exact float equality between these profile pressures and all_levels;
       // a level absent from a profile, for example one removed by cleanProfile, shows a blank
       // cell.
       float [] average_temperature_pressures = average_temperature_profile.getPressures();
       float [] average_temperatures = average_temperature_profile.getValues();

       Profile raw_temperature_profile = buildRawDryTemperatureProfile( 0 );
       float [] raw_temperature_pressures = raw_temperature_profile.getPressures();
       float [] raw_temperatures = raw_temperature_profile.getValues();

       Profile average_moisture_profile = buildWaterVaporProfile( 0 );
       float [] average_moisture_pressures = average_moisture_profile.getPressures();
       float [] average_moistures = average_moisture_profile.getValues();

       //
       //  Now go thru everything and create the table rows.
       //

       for ( int i = 0; i < all_levels.length; i++ ) {
           Vector single_row_vector = new Vector(9);

           //
           //  Find this pressure if possible.
           //

           int temp1_level = -32768;
           int temp2_level = -32768;

           // temp1_level turns the reversed array index back into buffer order: a pressure found
           // at index 199 is level 0, read from buffer[60], buffer[860] and the other per-level
           // blocks.
           for ( int j = 0; j < max_retrieved_level_records; j++ ) {
               if ( pressure_levels[j] == all_levels[i] ) {
                   temp1_level = max_retrieved_level_records - 1 - j;
               }
           }
           for ( int j = 0; j < max_raw_level_records; j++ ) {
               if ( raw_pressure_levels[j] == all_levels[i] ) {
                   temp2_level = j;
               }
           }

           //
           //  Altitude
           //

           if ( temp1_level != -32768 && buffer[ 60 + temp1_level ] != -32768 ) {
               // Altitude in tenths from buffer[60 + level].
               single_row_vector.add( EdgeUtils.oneDigit( (float)buffer[ 60 + temp1_level ] / 10.0f ) );
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Pressure
           //

           single_row_vector.add( EdgeUtils.twoDigits( all_levels[i] ) );

           //
           //  Temperature Value
           //

           boolean fill_value_used = false;
           for ( int j = 0; j < average_temperature_pressures.length; j++ ) {
               if ( average_temperature_pressures[j] == all_levels[i] && 
                    average_temperatures[j] != -32768.0f ) {

                   single_row_vector.add( EdgeUtils.twoDigits( average_temperatures[j] ) );
                   fill_value_used = true;
               }
           }

           if ( fill_value_used == false ) {
               single_row_vector.add( " " );
           }

           //
           //  Raw Temperature Value
           //

           fill_value_used = false;
           for ( int j = 0; j < raw_temperature_pressures.length; j++ ) {
               if ( raw_temperature_pressures[j] == all_levels[i] && 
                    raw_temperatures[j] != -32768.0f ) {

                   single_row_vector.add( EdgeUtils.twoDigits( raw_temperatures[j] ) );
                   fill_value_used = true;
               }
           }
           if ( fill_value_used == false ) {
               single_row_vector.add( " " );
           }

           //
           //  Moisture Value
           //

           fill_value_used = false;
           for ( int j = 0; j < average_moisture_pressures.length; j++ ) {
               if ( average_moisture_pressures[j] == all_levels[i] && 
                    average_moistures[j] != -32768.0f ) {

                   single_row_vector.add( EdgeUtils.fourDigits( average_moistures[j] ) );
                   fill_value_used = true;
               }
           }

           if ( fill_value_used == false ) {
               single_row_vector.add( " " );
           }

           //
           //  Refractivity
           //

           if ( temp1_level != -32768 && buffer[ 860 + temp1_level ] != -32768 ) {
               // Refractivity shares the pressure scaling: levels below 80 are tenths, the rest
               // hundredths.
               if ( temp1_level < 80 ) {
                   single_row_vector.add( EdgeUtils.oneDigit( (float)buffer[ 860 + temp1_level ] / 10.0f ) );
               }
               else {
                   single_row_vector.add( EdgeUtils.twoDigits( (float)buffer[ 860 + temp1_level ] / 100.0f ) );
               }
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Latitude
           //

           if ( temp1_level != -32768 && buffer[ 1060 + temp1_level ] != -32768 ) {
               // Per-level latitude and longitude at buffer[1060] and buffer[1260] use 1/128
               // degree steps.
               single_row_vector.add( EdgeUtils.twoDigits( (float)buffer[ 1060 + temp1_level ] / 128.0f ) );
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Longitude
           //

           if ( temp1_level != -32768 && buffer[ 1260 + temp1_level ] != -32768 ) {
               single_row_vector.add( EdgeUtils.twoDigits( (float)buffer[ 1260 + temp1_level ] / 128.0f ) );
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Product Refractivity Observation
           //

           if ( temp1_level != -32768 && buffer[ 1460 + temp1_level ] != -32768 ) {
               // Product refractivity at buffer[1460] uses the same tenths and hundredths split.
               if ( temp1_level < 80 ) {
                   single_row_vector.add( EdgeUtils.oneDigit( (float)buffer[ 1460 + temp1_level ] / 10.0f ) );
               }
               else {
                   single_row_vector.add( EdgeUtils.twoDigits( (float)buffer[ 1460 + temp1_level ] / 100.0f ) );
               }
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Product Mixing Ratio
           //

           if ( temp1_level != -32768 && buffer[ 1660 + temp1_level ] != -32768 ) {
               // Mixing ratio is decoded directly from buffer[1660] as exp(v / 1024), without the
               // 0.001 and surface limits of getRetrievedWaterVapor.
               single_row_vector.add( EdgeUtils.fourDigits( (float) Math.exp( (double) buffer[ 1660 + temp1_level ] / 1024.0 ) ) );
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Add this row to the vector of rows
           //

           row_data_vector.add( single_row_vector );
       }

       //
       //  Use the above created vectors to create the table
       //

       JTable big_table = new JTable( row_data_vector, column_names_vector );
       big_table.setShowHorizontalLines( true );
       big_table.setShowVerticalLines( true );
       big_table.setGridColor( Color.gray );

       //
       //  Fixed column widths
       //

       big_table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

       //
       //  Change the column headers
       //

       MultiLineHeaderRenderer header_renderer = new MultiLineHeaderRenderer();
       // Every column shares one header renderer instance.
       Enumeration table_enumeration = big_table.getColumnModel().getColumns();
       while ( table_enumeration.hasMoreElements() ) {
           ( (TableColumn)table_enumeration.nextElement() ).setHeaderRenderer( header_renderer );
       }

       //
       //  Create a central panel
       //

       EdgeUtils.adjustTableColumnPreferredWidths( big_table, 5 );

       JPanel center_panel = new JPanel();
       center_panel.setBackground( Color.white );
       center_panel.setLayout( new BorderLayout() );
       // The header is added separately because the table is not inside a JScrollPane, where
       // JTable would place it automatically.
       center_panel.add( big_table.getTableHeader(), BorderLayout.PAGE_START );
       center_panel.add( big_table, BorderLayout.CENTER );

       // The left-aligned FlowLayout wrapper keeps the table at its preferred size.
       JPanel master_panel = new JPanel();
       master_panel.setBackground( Color.white );
       master_panel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
       master_panel.add( center_panel );

       listings_vector.add( master_panel );

       //
       //  Return the Vector of components that can be used to build the GUI
       //

       return listings_vector;
    }



    /**
     * Builds an eight-column table of the 50 GFS levels straight from the buffer, one row per
     * level whether or not it holds data.
     */
    public Vector buildGFSLevelDataTable()
    {
       //
       //  Build and return the GFS level data table
       //

       Vector listings_vector = new Vector();

       //
       //  Create the column names
       //

       listings_vector.add( new JLabel( " " ) );

       JLabel label = new JLabel( "<html><font size=+1><b>NCEP GFS Level Data</b></font></html>" );

       listings_vector.add( label );

       Vector column_names_vector = new Vector();
       column_names_vector.add( "Altitude" );
       column_names_vector.add( "Pressure" );
       column_names_vector.add( "Temperature" );
       column_names_vector.add( "Vapor\nPressure" );
       column_names_vector.add( "Refractivity" );
       column_names_vector.add( "Latitude" );
       column_names_vector.add( "Longitude" );
       column_names_vector.add( "Product\nMixing Ratio" );

       //
       //  Rows of the table
       //

       Vector row_data_vector = new Vector();

       int max_gfs_level_records = 50;

       // Walks levels from 49 down to 0, the same order as the reversed GFS arrays.
       for ( int i = max_gfs_level_records - 1; i >= 0; i-- ) {
           Vector single_row_vector = new Vector(8);

           //
           //  Altitude
           //

           if ( buffer[ 1990 + i ] != -32768 ) {
               single_row_vector.add( EdgeUtils.oneDigit( (float)buffer[ 1990 + i ] / 10.0f ) );
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Pressure
           //

           if ( buffer[ 2140 + i ] != -32768 ) {
               // The first 37 levels are tenths and the rest hundredths, matching
               // getGFSPressureLevels; refractivity below uses the same split.
               if ( i < 37 ) {
                   single_row_vector.add( EdgeUtils.oneDigit( (float)buffer[ 2140 + i ] / 10.0f ) );
               }
               else {
                   single_row_vector.add( EdgeUtils.twoDigits( (float)buffer[ 2140 + i ] / 100.0f ) );
               }
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Temperature
           //

           if ( buffer[ 2040 + i ] != -32768 ) {
               single_row_vector.add( EdgeUtils.twoDigits( (float)buffer[ 2040 + i ] / 64.0f ) );
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Vapor Pressure
           //

           if ( buffer[ 2090 + i ] != -32768 ) {
               // Vapor pressure is buffer[2090 + i] decoded as exp(v / 1024).
               single_row_vector.add( EdgeUtils.fourDigits( (float) Math.exp( (double) buffer[ 2090 + i ] / 1024.0 ) ) );
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Refractivity
           //

           if ( buffer[ 2190 + i ] != -32768 ) {
               if ( i < 37 ) {
                   single_row_vector.add( EdgeUtils.oneDigit( (float)buffer[ 2190 + i ] / 10.0f ) );
               }
               else {
                   single_row_vector.add( EdgeUtils.twoDigits( (float)buffer[ 2190 + i ] / 100.0f ) );
               }
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Latitude
           //

           if ( buffer[ 2240 + i ] != -32768 ) {
               single_row_vector.add( EdgeUtils.twoDigits( (float)buffer[ 2240 + i ] / 128.0f ) );
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Longitude
           //

           if ( buffer[ 2290 + i ] != -32768 ) {
               single_row_vector.add( EdgeUtils.twoDigits( (float)buffer[ 2290 + i ] / 128.0f ) );
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Product Mixing Ratio
           //

           if ( buffer[ 2340 + i ] != -32768 ) {
               // Mixing ratio from buffer[2340 + i], without the 0.001 cutoff applied by
               // getGFSWaterVapor.
               single_row_vector.add( EdgeUtils.fourDigits( (float) Math.exp( (double) buffer[ 2340 + i ] / 1024.0 ) ) );
           }
           else {
               single_row_vector.add( " " );
           }

           //
           //  Add this row to the vector of rows
           //

           row_data_vector.add( single_row_vector );
       }

       //
       //  Use the above created vectors to create the table
       //

       JTable big_table = new JTable( row_data_vector, column_names_vector );
       big_table.setShowHorizontalLines( true );
       big_table.setShowVerticalLines( true );
       big_table.setGridColor( Color.gray );

       //
       //  Fixed column widths
       //

       big_table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

       //
       //  Change the column headers
       //

       MultiLineHeaderRenderer header_renderer = new MultiLineHeaderRenderer();
       Enumeration table_enumeration = big_table.getColumnModel().getColumns();
       while ( table_enumeration.hasMoreElements() ) {
           ( (TableColumn)table_enumeration.nextElement() ).setHeaderRenderer( header_renderer );
       }

       //
       //  Create a central panel
       //

       EdgeUtils.adjustTableColumnPreferredWidths( big_table, 5 );

       JPanel center_panel = new JPanel();
       center_panel.setBackground( Color.white );
       center_panel.setLayout( new BorderLayout() );
       center_panel.add( big_table.getTableHeader(), BorderLayout.PAGE_START );
       center_panel.add( big_table, BorderLayout.CENTER );

       JPanel master_panel = new JPanel();
       master_panel.setBackground( Color.white );
       master_panel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
       master_panel.add( center_panel );

       listings_vector.add( master_panel );

       //
       //  Return the Vector of components that can be used to build the GUI
       //

       return listings_vector;
    }






   //
   //  Convert a type 500 or 501 buffer to the latest layout.
   //

   static public short [] convertToLatestFormat( int data_group_type, short [] data )
   {
      // Dispatches on the type: PdispGlobals.COSMIC goes to the 500 converter and every other type
      // to the 501 converter; extractData and addDataBuffer call this only when the type equals
      // PdispGlobals.COSMIC501.
      short [] final_buffer;

      if ( data_group_type == PdispGlobals.COSMIC ) {
         final_buffer = convertCosmic500ToLatestFormat( data );
      }
      else {
         final_buffer = convertCosmic501ToLatestFormat( data );
      }

      return final_buffer;
   }


   /**
    * Maps the older layout into 4000 slots: header slots 0 to 58 are copied, 20 to 27 cleared, and
    * nine 200-level blocks taken from every other short of the source, with everything else fill.
    */
   static public short [] convertCosmic500ToLatestFormat( short [] data )
   {
      // Prints a line to standard output on each conversion.
      System.out.println("500 convert");
      short [] final_buffer = new short[4000];

      for ( int i = 0; i < final_buffer.length; i++ ) {
         final_buffer[i] = -32768;
      }

      for ( int i = 0; i < 59; i++ ) {
         final_buffer[i] = data[i];
      }

      //
      //  Slots 20 - 27 are not carried over
      //

      for ( int i = 20; i < 28; i++ ) {
         final_buffer[i] = -32768;
      }

      // Source blocks start 400 apart and are sampled at even offsets: final[60 + 5] comes from
      // data[70] and final[660 + 5] from data[1270].
      for ( int i = 0; i < 200; i++ ) {
         final_buffer[ 60 + i ] = data[ 60 + i*2 ];
         final_buffer[ 260 + i ] = data[ 460 + i*2 ];
         final_buffer[ 460 + i ] = data[ 860 + i*2 ];
         final_buffer[ 660 + i ] = data[ 1260 + i*2 ];
         final_buffer[ 860 + i ] = data[ 1660 + i*2 ];
         final_buffer[ 1060 + i ] = data[ 2060 + i*2 ];
         final_buffer[ 1260 + i ] = data[ 2460 + i*2 ];
         final_buffer[ 1460 + i ] = data[ 2860 + i*2 ];
         final_buffer[ 1660 + i ] = data[ 3260 + i*2 ];
      }

      return final_buffer;
   }


   static public short [] convertCosmic501ToLatestFormat( short [] data )
   {
      // Copies slots 0 to 1989 unchanged, fills the rest, then moves the 30-level GFS blocks onto
      // the 50-slot spacing the GFS decoders use, shifts the raw dry block by 160 slots and
      // carries the three difference slots.
      short [] final_buffer = new short[4000];

      for ( int i = 0; i < 1990; i++ ) {
         final_buffer[i] = data[i];
      }

      for ( int i = 1990; i < final_buffer.length; i++ ) {
         final_buffer[i] = -32768;
      }

      //
      //  GFS Profile Stuff
      //

      for ( int i = 0; i < 30; i++ ) {
         // Level i of GFS block k, for k from 0 to 7, moves from data[1990 + 30k + i] to
         // final[1990 + 50k + i]; levels 30 to 49 of each block stay fill.
         final_buffer[ 1990 + i ] = data[ 1990 + i ];
         final_buffer[ 2040 + i ] = data[ 2020 + i ];
         final_buffer[ 2090 + i ] = data[ 2050 + i ];
         final_buffer[ 2140 + i ] = data[ 2080 + i ];
         final_buffer[ 2190 + i ] = data[ 2110 + i ];
         final_buffer[ 2240 + i ] = data[ 2140 + i ];
         final_buffer[ 2290 + i ] = data[ 2170 + i ];
         final_buffer[ 2340 + i ] = data[ 2200 + i ];
      }

      //
      //  Raw dry profile stuff
      //

      for ( int i = 2430; i < 3330; i++ ) {
         // Raw dry data moves up 160 slots: final[2430] takes data[2270] and final[3329] takes
         // data[3169], covering the temperatures at 2430 and the pressures at 2730.
         final_buffer[i] = data[i - 160];
      }

      final_buffer[3665] = data[3665];
      final_buffer[3666] = data[3666];
      final_buffer[3667] = data[3667];

      return final_buffer;
   }



   /**
    * Writes one HashMap keyed by field name; the date range, the open streams and the batch arrays
    * are left out, so a restored record starts with an empty range and no extraction state.
    */
   @Override
   public void writeExternal( ObjectOutput out ) throws IOException
   {
      HashMap map = new HashMap();

      map.put( "file_name", file_name );
      map.put( "data_group_name", data_group_name );
      map.put( "platform_number", Integer.valueOf(platform_number) );
      map.put( "data_group_type", Integer.valueOf(data_group_type) );
      map.put( "is_baseline_group", Boolean.valueOf(is_baseline_group) );
      map.put( "contains_data", Boolean.valueOf(contains_data) );
      map.put( "buffer", buffer );

      map.put( "contains_data_filename", contains_data_filename );
      map.put( "time_diff_filename", time_diff_filename );
      map.put( "dist_diff_filename", dist_diff_filename );
      map.put( "date_filename", date_filename );
      map.put( "time_filename", time_filename );
      map.put( "lat_filename", lat_filename );
      map.put( "lon_filename", lon_filename );
      map.put( "qc_filename", qc_filename );

      map.put( "number_of_records", Integer.valueOf(number_of_records) );
      map.put( "buffer_index", Integer.valueOf(buffer_index) );

      map.put( "display_record", display_record );
      map.put( "availability_bit_set", availability_bit_set );
      map.put( "qc_bit_set", qc_bit_set );

      out.writeObject( map );
   }


   /**
    * Fields are set only for keys present in the map, so a missing key keeps the value the no-arg
    * constructor gave it; the stored file names replace those initialize built from a null
    * file_name.
    */
   @Override
   public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
   {
      HashMap map = (HashMap) in.readObject();

      if ( map.containsKey( "file_name" ) == true ) {
         file_name = (String) map.get( "file_name" );
      }

      if ( map.containsKey( "data_group_name" ) == true ) {
         data_group_name = (String) map.get( "data_group_name" );
      }

      if ( map.containsKey( "platform_number" ) == true ) {
         // Integer and Boolean values are unboxed on assignment.
         platform_number = (Integer) map.get( "platform_number" );
      }

      if ( map.containsKey( "data_group_type" ) == true ) {
         data_group_type = (Integer) map.get( "data_group_type" );
      }

      if ( map.containsKey( "is_baseline_group" ) == true ) {
         is_baseline_group = (Boolean) map.get( "is_baseline_group" );
      }

      if ( map.containsKey( "contains_data" ) == true ) {
         contains_data = (Boolean) map.get( "contains_data" );
      }

      if ( map.containsKey( "buffer" ) == true ) {
         buffer = (short []) map.get( "buffer" );
      }

      if ( map.containsKey( "contains_data_filename" ) == true ) {
         contains_data_filename = (String) map.get( "contains_data_filename" );
      }

      if ( map.containsKey( "time_diff_filename" ) == true ) {
         time_diff_filename = (String) map.get( "time_diff_filename" );
      }

      if ( map.containsKey( "dist_diff_filename" ) == true ) {
         dist_diff_filename = (String) map.get( "dist_diff_filename" );
      }

      if ( map.containsKey( "date_filename" ) == true ) {
         date_filename = (String) map.get( "date_filename" );
      }

      if ( map.containsKey( "time_filename" ) == true ) {
         time_filename = (String) map.get( "time_filename" );
      }

      if ( map.containsKey( "lat_filename" ) == true ) {
         lat_filename = (String) map.get( "lat_filename" );
      }

      if ( map.containsKey( "lon_filename" ) == true ) {
         lon_filename = (String) map.get( "lon_filename" );
      }

      if ( map.containsKey( "qc_filename" ) == true ) {
         qc_filename = (String) map.get( "qc_filename" );
      }

      if ( map.containsKey( "number_of_records" ) == true ) {
         number_of_records = (Integer) map.get( "number_of_records" );
      }

      if ( map.containsKey( "buffer_index" ) == true ) {
         buffer_index = (Integer) map.get( "buffer_index" );
      }

      if ( map.containsKey( "display_record" ) == true ) {
         display_record = (BitSet) map.get( "display_record" );
      }

      if ( map.containsKey( "availability_bit_set" ) == true ) {
         availability_bit_set = (BitSet) map.get( "availability_bit_set" );
      }

      if ( map.containsKey( "qc_bit_set" ) == true ) {
         qc_bit_set = (BitSet) map.get( "qc_bit_set" );
      }

   }


}
