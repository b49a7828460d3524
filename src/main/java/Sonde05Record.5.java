import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;

/**
 * Each do...Check method builds one filter bit set from a panel's settings. It reads one 16-bit
 * code per record from that filter's file. A set bit means the record passes that filter.
 */
public class Sonde05Record extends SondePlatform implements Externalizable {
   private String time_flag_filename;
   private String terrain_filename;
   private String daynight_filename;
   private String cloud_amount_filename;
   private String vert_extent_filename;
   private String superad_filename;
   private String climate_limit_filename;
   private String ncep_qc_filename;
   private String ncep_radcor_filename;
   private String field_radcor_filename;
   private String sonde_type_filename;
   private String ascdes_flag_filename;
   private String drift_flag_filename;
   /**
    * This count is shared by every flag file, and each file must hold at least this many two-byte
    * codes. A negative value makes the BitSet constructors below throw NegativeArraySizeException.
    */
   private int number_of_records;
   /**
    * Bit index equals record position in the flag files. Bits the checks never set stay false, so
    * those records fail.
    */
   private BitSet sonde_type_bit_set;
   private BitSet ascdes_flag_bit_set;
   private BitSet terrain_bit_set;
   private BitSet time_flag_bit_set;
   private BitSet daynight_bit_set;
   private BitSet drift_flag_bit_set;
   private BitSet cloud_amount_bit_set;
   private BitSet ncep_qc_bit_set;
   private BitSet climate_limit_bit_set;
   private BitSet radcor_bit_set;
   private BitSet vert_extent_bit_set;
   private BitSet superad_bit_set;

   /**
    * Sets sonde_type_bit_set: codes 0, 1 and Short.MIN_VALUE are checked against settings 0, 1 and
    * 2, and any other code passes.
    */
   private void doSondeTypeCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getSondeTypeSettings();

            // A fresh bit set is built on every call, so nothing from an earlier run carries over.
            sonde_type_bit_set = new BitSet(number_of_records);

            // Only settings 0 and 1 decide whether the file is read. Setting 2 is applied only
            // while reading, and the array must hold at least three entries.
            if((!settings_bool_array[0]) || (!settings_bool_array[1])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(sonde_type_filename));

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     // chunk counts records, not chunks. It is advanced once per short inside the
                     // inner loop and doubles as the bit index, so the outer loop ends after
                     // exactly number_of_records values.
                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         // The last chunk is trimmed to what is left. With 250 records the chunks
                         // are 100, 100 and 50, so the final read asks for 100 bytes.
                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         // readFully waits for the whole chunk or throws EOFException if the file
                         // holds fewer than number_of_records shorts. The catch below then leaves
                         // every record not yet reached with a false bit.
                         input_stream.readFully(input_bytes); // reads a chunk

                         // Codes are parsed from this in-memory copy of the chunk, so the file is
                         // touched once per chunk rather than once per value.
                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        // readShort takes two bytes, high byte first, which is why
                                        // the chunk buffer is chunk_size*2 bytes.
                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 0) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 1) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == Short.MIN_VALUE) ) bit_value = false;

                                        sonde_type_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     input_stream.close();

                 }catch(IOException exception){
                     // After an IOException the bit set keeps only the bits set before the
                     // failure. Apart from this trace, the caller gets no sign of the error.
                     exception.printStackTrace();
                 }

            }else{

                // Every setting the test above looks at is enabled, so all records from 0 to
                // number_of_records - 1 pass without opening the file. With zero records, flip
                // does nothing.
                sonde_type_bit_set.clear();
                sonde_type_bit_set.flip(0,number_of_records);

            }
    }
    /**
     * Sets ascdes_flag_bit_set: codes 1, 2 and Short.MIN_VALUE are checked against settings 0, 1
     * and 2, and any other code passes. The file is read when any of the three is disabled.
     */
    private void doAscendingDescendingFlagCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getAscendingDescendingSettings();

            ascdes_flag_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(ascdes_flag_filename));

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 1) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 2) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == Short.MIN_VALUE) ) bit_value = false;

                                        ascdes_flag_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     input_stream.close();

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                ascdes_flag_bit_set.clear();
                ascdes_flag_bit_set.flip(0,number_of_records);

            }
    }
    /**
     * Sets terrain_bit_set from five settings indexed directly by codes 0..4. The settings array
     * must hold at least five entries.
     */
    private void doTerrainCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getTerrainSettings();

            terrain_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0])
               ||(!settings_bool_array[1])
               ||(!settings_bool_array[2])
               ||(!settings_bool_array[3])
               ||(!settings_bool_array[4])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(terrain_filename));

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();
                                        boolean bit_value = true;

                                        // Short.MIN_VALUE fails regardless of the settings.
                                        if(value == Short.MIN_VALUE) bit_value = false;

                                        // The range test lets the code index the five settings
                                        // directly. Any code outside 0..4 other than
                                        // Short.MIN_VALUE passes untouched.
                                        if( (value >=0) && (value <= 4) ){
                                           if(!settings_bool_array[value]) bit_value = false;
                                        }

                                        terrain_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     input_stream.close();

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                terrain_bit_set.clear();
                terrain_bit_set.flip(0,number_of_records);

            }
    }
    /**
     * Sets time_flag_bit_set from four settings, which are consulted only for codes 1 to 4.
     */
    private void doTimeFlagCheck(Sonde05PlatformPanel panel) {

             boolean[] settings_bool_array = panel.getSondeTimeSettings();

             time_flag_bit_set = new BitSet(number_of_records);

                if( (!settings_bool_array[0])
                    || (!settings_bool_array[1])
                    || (!settings_bool_array[2])
                    || (!settings_bool_array[3])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(time_flag_filename));

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        // Codes 1 to 4 map to settings 0 to 3, one below the code.
                                        // Any other code, including 0 and Short.MIN_VALUE, always
                                        // passes.
                                        if( (!settings_bool_array[0])&&(value == 1) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 2) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == 3) ) bit_value = false;
                                        if( (!settings_bool_array[3])&&(value == 4) ) bit_value = false;

                                        time_flag_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     input_stream.close();

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                time_flag_bit_set.clear();
                time_flag_bit_set.flip(0,number_of_records);

            }
    }
    /**
     * Sets daynight_bit_set from three settings for codes 0, 2 and 1, in that order.
     */
    private void doDayNightCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getDayNightSettings();

            daynight_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(daynight_filename));

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 0) ) bit_value = false;
                                        // Settings and codes cross over here: setting 1 controls
                                        // code 2 and setting 2 controls code 1. Keep the crossover
                                        // if the panel order changes.
                                        if( (!settings_bool_array[1])&&(value == 2) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == 1) ) bit_value = false;

                                        daynight_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     input_stream.close();

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                daynight_bit_set.clear();
                daynight_bit_set.flip(0,number_of_records);

            }
    }
    /**
     * Sets drift_flag_bit_set: codes 0 and 1 are checked against settings 0 and 1, and any other
     * code passes.
     */
    private void doDriftFlagCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getDriftFlagSettings();

            drift_flag_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(drift_flag_filename));

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 0) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 1) ) bit_value = false;

                                        drift_flag_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     input_stream.close();

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                drift_flag_bit_set.clear();
                drift_flag_bit_set.flip(0,number_of_records);

            }
    }
    /**
     * Sets cloud_amount_bit_set by grouping raw cloud codes into five classes, each enabled by one
     * setting.
     */
    private void doCloudAmountCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getCloudAmountSettings();

            cloud_amount_bit_set = new BitSet(number_of_records);

            // Unlike the other checks, this one tests the all-enabled case first. The file is read
            // only when at least one of the five groups is disabled.
            if(settings_bool_array[0]
                &&settings_bool_array[1]
                &&settings_bool_array[2]
                &&settings_bool_array[3]
                &&settings_bool_array[4]){

                cloud_amount_bit_set.clear();
                cloud_amount_bit_set.flip(0,number_of_records);

            }else{

                  try {

                     // These constants double as indexes into the settings array, so they must
                     // stay in the panel's order.
                     final int CLEAR_SKY = 0;
                     final int FEW_CLOUDS = 1;
                     final int SCATTERED_CLOUDS = 2;
                     final int BROKEN_CLOUDS = 3;
                     final int OVERCAST = 4;

                     boolean clear_sky_flag  = settings_bool_array[CLEAR_SKY] ;
                     boolean few_clouds_flag = settings_bool_array[FEW_CLOUDS] ;
                     boolean scattered_clouds_flag = settings_bool_array[SCATTERED_CLOUDS] ;
                     boolean broken_clouds_flag = settings_bool_array[BROKEN_CLOUDS] ;
                     boolean overcast_flag = settings_bool_array[OVERCAST] ;

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(cloud_amount_filename));

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                       short value = input_stream2.readShort();

                                       // The switch overwrites this starting value on every path,
                                       // so it does not decide the group.
                                       int value_type = OVERCAST;
                                       boolean flag = true;

                                       // map the raw cloud code onto one of the five settings groups
                                       switch (value){
                                          case (0):
                                          case (1):
                                          case (13):
                                               value_type = CLEAR_SKY;
                                               break;
                                          case (2):
                                          case (3):
                                          case (4):
                                          case (11):
                                               value_type = FEW_CLOUDS;
                                               break;
                                          case (5):
                                          case (6):
                                          case (7):
                                          case (8):
                                          case (12):
                                               value_type = SCATTERED_CLOUDS;
                                               break;
                                          case (9):
                                          case (10):
                                               value_type =  BROKEN_CLOUDS;
                                               break;
                                          // Every code not listed above lands here, including
                                          // negative codes and Short.MIN_VALUE, so all of them
                                          // count as overcast.
                                          default:
                                              value_type =  OVERCAST;
                                       }
                                       // Short.MIN_VALUE fails whatever the settings are, even
                                       // when overcast is enabled, so the overcast setting cannot
                                       // bring it back.
                                       if(value == Short.MIN_VALUE) flag = false;
                                       if((value_type == CLEAR_SKY)
                                          && (clear_sky_flag == false) ) flag = false;
                                       if((value_type == FEW_CLOUDS)
                                          && (few_clouds_flag == false) ) flag = false;
                                       if((value_type == SCATTERED_CLOUDS)
                                          && (scattered_clouds_flag == false) ) flag = false;
                                       if((value_type == BROKEN_CLOUDS)
                                          && (broken_clouds_flag == false) ) flag = false;
                                       if((value_type == OVERCAST)
                                          && (overcast_flag == false) ) flag = false;

                                       cloud_amount_bit_set.set(chunk, flag  );
                                       chunk++;
                                 }
                     }
                     input_stream.close();

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }
    }
    /**
     * Sets ncep_qc_bit_set: codes 0, 1 and Short.MIN_VALUE are checked against settings 0, 1 and
     * 2, and any other code passes.
     */
    private void doNcepQCCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getNcepQCSettings();

            ncep_qc_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(ncep_qc_filename));

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 0) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 1) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == Short.MIN_VALUE) ) bit_value = false;

                                        ncep_qc_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     input_stream.close();

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                ncep_qc_bit_set.clear();
                ncep_qc_bit_set.flip(0,number_of_records);

            }
    }
    /**
     * Sets climate_limit_bit_set with the same code-to-setting layout as the NCEP QC check.
     */
    private void doClimateLimitCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getClimateSettings();

            climate_limit_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(climate_limit_filename));

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 0) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 1) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == Short.MIN_VALUE) ) bit_value = false;

                                        climate_limit_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     input_stream.close();

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                climate_limit_bit_set.clear();
                climate_limit_bit_set.flip(0,number_of_records);

            }
    }
    /**
     * Sets radcor_bit_set from two files at once. It uses three NCEP settings for codes 0, 1 and
     * Short.MIN_VALUE, and four field settings for codes 0 to 3.
     */
    private void doRadcorCheck(Sonde05PlatformPanel panel) {

            boolean[] ncep_settings_bool_array = panel.getNcepRadcorSettings();
            boolean[] field_settings_bool_array = panel.getFieldRadcorSettings();

            radcor_bit_set = new BitSet(number_of_records);

            // The files are skipped only when all three NCEP settings and all four field settings
            // are enabled.
            if((!ncep_settings_bool_array[0]) || (!ncep_settings_bool_array[1]) || (!ncep_settings_bool_array[2])
            || (!field_settings_bool_array[0]) || (!field_settings_bool_array[1]) || (!field_settings_bool_array[2]) || (!field_settings_bool_array[3])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(ncep_radcor_filename));

                     // Both files are read in step, so record i of the NCEP file pairs with record
                     // i of the field file. Either file running short ends the whole check.
                     DataInputStream input_stream2 = new DataInputStream(
                                                    new FileInputStream(field_radcor_filename));

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         //   from each of the two files.
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream3 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                         byte[] input_bytes2 = new byte[chunk_size*2];
                         input_stream2.readFully(input_bytes2); // reads a chunk

                         DataInputStream input_stream4 = new DataInputStream(new ByteArrayInputStream(input_bytes2));

                                  for( int j=0; j<chunk_size; j++){

                                        short ncep_value = input_stream3.readShort();
                                        short field_value = input_stream4.readShort();

                                        boolean bit_value = true;

                                        if( (!ncep_settings_bool_array[0])&&(ncep_value == 0) ) bit_value = false;
                                        if( (!ncep_settings_bool_array[1])&&(ncep_value == 1) ) bit_value = false;
                                        if( (!ncep_settings_bool_array[2])&&(ncep_value == Short.MIN_VALUE) ) bit_value = false;

                                        // A record passes only if neither code is disabled, so
                                        // either file alone can clear the bit.
                                        if( (!field_settings_bool_array[0])&&(field_value == 0) ) bit_value = false;
                                        if( (!field_settings_bool_array[1])&&(field_value == 1) ) bit_value = false;
                                        if( (!field_settings_bool_array[2])&&(field_value == 2) ) bit_value = false;
                                        if( (!field_settings_bool_array[3])&&(field_value == 3) ) bit_value = false;

                                        radcor_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     input_stream.close();
                     input_stream2.close();

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                radcor_bit_set.clear();
                radcor_bit_set.flip(0,number_of_records);

            }
    }
    /**
     * Sets vert_extent_bit_set: codes 0, 1 and Short.MIN_VALUE are checked against settings 0, 1
     * and 2, and any other code passes.
     */
    private void doVerticalExtentCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getVerticalExtentSettings();

            vert_extent_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(vert_extent_filename));

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 0) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 1) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == Short.MIN_VALUE) ) bit_value = false;

                                        vert_extent_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     input_stream.close();

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                vert_extent_bit_set.clear();
                vert_extent_bit_set.flip(0,number_of_records);

            }
    }
    /**
     * Sets superad_bit_set by splitting the codes at 2, with Short.MIN_VALUE kept in a class of
     * its own.
     */
    private void doSuperadiabaticCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getSuperadiabaticSettings();

            superad_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(superad_filename));

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        // Only setting 2 governs Short.MIN_VALUE. It is kept out
                                        // of the numeric tests because it is also below 2 and
                                        // would otherwise fall under setting 1.
                                        if(value == Short.MIN_VALUE ){

                                             if(!settings_bool_array[2]) bit_value = false;

                                        }else{

                                             // Setting 0 covers codes 2 and above, and setting 1
                                             // covers everything below 2, including other negative
                                             // codes. For example, code 3 fails only when setting
                                             // 0 is off.
                                             if( (!settings_bool_array[0])&&(value >= 2) ) bit_value = false;
                                             if( (!settings_bool_array[1])&&(value < 2) ) bit_value = false;
                                        }

                                        superad_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     input_stream.close();

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                superad_bit_set.clear();
                superad_bit_set.flip(0,number_of_records);

            }
    }
}
