import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;

/**
 * Builds one BitSet per flag file for a set of sonde records. Bit i is true when record i passes
 * that filter under the panel's current settings. Every flag file holds one 16-bit big-endian
 * short per record, in record order.
 */
public class Sonde01Record extends SondePlatform implements Externalizable {

    private String time_flag_filename;
    private String daynight_filename;
    private String cloud_amount_filename;
    private String vert_extent_filename;
    private String superad_filename;
    private String dewpoint_filename;
    private String climate_limit_filename;
    private String supersat_filename;
    private String ncep_qc_filename;
    private String ncep_radcor_filename;
    private String field_radcor_filename;
    private String inversion_filename;
    private String drift_flag_filename;

    /**
     * Sizes every BitSet and fixes how many shorts are read from each flag file. A file with fewer
     * than number_of_records shorts fails partway through its read.
     */
    private int number_of_records;

    /**
     * Each set is rebuilt from scratch by its do...Check method, so a set only reflects the
     * settings passed on its most recent call.
     */
    private BitSet time_flag_bit_set;
    private BitSet daynight_bit_set;
    private BitSet drift_flag_bit_set;
    private BitSet cloud_amount_bit_set;
    private BitSet ncep_qc_bit_set;
    private BitSet climate_limit_bit_set;
    private BitSet radcor_bit_set;
    private BitSet vert_extent_bit_set;
    private BitSet superad_bit_set;
    private BitSet supersat_bit_set;
    private BitSet dewpoint_bit_set;
    private BitSet inversion_bit_set;

    
    
    /**
     * Reads the time flag file. Values 1 to 4 are hidden when time_settings[0] to [3] respectively
     * is false. Any other value is always shown, and the settings array needs at least four
     * entries.
     */
    private void doTimeFlagCheck(Sonde01PlatformPanel panel) {
        boolean [] time_settings = panel.getSondeTimeSettings();
        // A new set starts with every bit false. If reading fails partway, the records not yet
        // read stay hidden.
        time_flag_bit_set = new BitSet( number_of_records );
        // When every category is enabled, all bits are set without opening the file. In that case
        // a missing or short flag file goes unnoticed.
        if(time_settings[0] && time_settings[1] && time_settings[2] && time_settings[3]) {
            time_flag_bit_set.clear();
            time_flag_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                // Records are read in chunks of up to 100, 200 bytes per chunk. Each chunk is
                // fetched with one readFully and its shorts are then parsed from memory.
                DataInputStream time_flags_input = new DataInputStream( new FileInputStream(time_flag_filename));
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    // Takes the last chunk as the remainder. For example, 250 records are read as
                    // 100, 100 and 50, with buffers of 200, 200 and 100 bytes. With zero records
                    // the loop never runs and the set stays empty.
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    // If the file ends early, readFully throws EOFException. The catch below
                    // prints it and the method returns, leaving every later bit false.
                    time_flags_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        short value = buffer_in.readShort();
                        boolean display = true;
                        if( !time_settings[0]) {
                            if(value == 1) display = false;
                        }
                        if( !time_settings[1]) {
                            if(value == 2) display = false;
                        }
                        if( !time_settings[2]) {
                            if(value == 3) display = false;
                        }
                        if( !time_settings[3]) {
                            if(value == 4) display = false;
                        }
                        // recs_read is the absolute record index, not the index within the chunk,
                        // so bits line up with file order across chunks.
                        time_flag_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                time_flags_input.close();
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * The settings do not follow value order. daynight_settings[0] hides value 0, [1] hides value
     * 2 and [2] hides value 1. Other values are always shown.
     */
    private void doDayNightCheck(Sonde01PlatformPanel panel) {
        boolean [] daynight_settings = panel.getDayNightSettings();
        daynight_bit_set = new BitSet( number_of_records );
        if(daynight_settings[0] && daynight_settings[1] && daynight_settings[2]) {
            daynight_bit_set.clear();
            daynight_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream day_night_input = new DataInputStream( new FileInputStream(daynight_filename));
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    day_night_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        short value = buffer_in.readShort();
                        boolean display = true;
                        if( !daynight_settings[0]) {
                            if(value == 0) display = false;
                        }
                        if( !daynight_settings[1]) {
                            if(value == 2) display = false;
                        }
                        if( !daynight_settings[2]) {
                            if(value == 1) display = false;
                        }
                        
                        daynight_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                day_night_input.close();
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * drift_settings[0] hides value 0 and [1] hides value 1. Any other value is always shown.
     */
    private void doDriftFlagCheck(Sonde01PlatformPanel panel) {
        boolean [] drift_settings = panel.getDriftFlagSettings();
        drift_flag_bit_set = new BitSet( number_of_records );
        if(drift_settings[0] && drift_settings[1]) {
            drift_flag_bit_set.clear();
            drift_flag_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream drift_flag_input = new DataInputStream( new FileInputStream(drift_flag_filename));
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    drift_flag_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        short value = buffer_in.readShort();
                        boolean display = true;
                        if( !drift_settings[0]) {
                            if(value == 0) display = false;
                        }
                        if( !drift_settings[1]) {
                            if(value == 1) display = false;
                        }
                        drift_flag_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                drift_flag_input.close();
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Maps each raw code to one of five cloud classes, then hides the record if that class's show
     * flag is false. cloud_settings needs five entries, in the order clear, few, scattered,
     * broken, overcast.
     */
    private void doCloudAmountCheck(Sonde01PlatformPanel panel) {
        boolean [] cloud_settings = panel.getCloudAmountSettings();
        cloud_amount_bit_set = new BitSet( number_of_records );
        if(cloud_settings[0] && cloud_settings[1] && cloud_settings[2] && cloud_settings[3] && cloud_settings[4]) {
            cloud_amount_bit_set.clear();
            cloud_amount_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                final int CLEAR = 0;
                final int FEW = 1;
                final int SCATTERED = 2;
                final int BROKEN = 3;                
                final int OVERCAST = 4;
                final boolean show_clear = cloud_settings[0];
                final boolean show_few = cloud_settings[1];
                final boolean show_scattered = cloud_settings[2];
                final boolean show_broken = cloud_settings[3];
                final boolean show_overcast = cloud_settings[4];
                DataInputStream cloud_amount_input = new DataInputStream( new FileInputStream(cloud_amount_filename));
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    cloud_amount_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        boolean display = true;
                        final short value = buffer_in.readShort();
                        // Any code not listed below falls into OVERCAST, including 14 and above,
                        // negative codes and Short.MIN_VALUE. For example, a code of 20 is hidden
                        // only when show_overcast is false.
                        int flag_value = OVERCAST;
                        // Codes 11, 12 and 13 are grouped with lower classes, not with the codes
                        // next to them. 13 counts as clear, 11 as few and 12 as scattered.
                        if( value == 0 || value == 1 || value == 13) flag_value = CLEAR;
                        else if( value == 2 || value == 3 || value == 4 || value == 11) flag_value = FEW;
                        else if( value == 5 || value == 6 || value == 7 || value == 8 || value == 12) flag_value = SCATTERED;
                        else if( value == 9 || value == 10) flag_value = BROKEN;
                        // On this path Short.MIN_VALUE is hidden whatever the settings. It is
                        // shown only on the all-enabled path, which skips the file.
                        if(value == Short.MIN_VALUE) display = false;
                        if(flag_value == CLEAR && !show_clear) {
                            display = false;
                        }
                        if(flag_value == FEW && !show_few) {
                            display = false;
                        }
                        if(flag_value == SCATTERED && !show_scattered) {
                            display = false;
                        }
                        if(flag_value == BROKEN && !show_broken) {
                            display = false;
                        }
                        if(flag_value == OVERCAST && !show_overcast) {
                            display = false;
                        }
                        cloud_amount_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                cloud_amount_input.close();
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }
    
    /**
     * ncep_settings[0] hides value 0, [1] hides value 1 and [2] hides Short.MIN_VALUE. Any other
     * value is always shown.
     */
    private void doNcepQCCheck(Sonde01PlatformPanel panel) {
        boolean [] ncep_settings = panel.getNcepQCSettings();
        ncep_qc_bit_set = new BitSet( number_of_records );
        if(ncep_settings[0] && ncep_settings[1] && ncep_settings[2] ) {
            ncep_qc_bit_set.clear();
            ncep_qc_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream ncep_qc_input = new DataInputStream( new FileInputStream(ncep_qc_filename));
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    ncep_qc_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        
                        if( !ncep_settings[0]) {
                            if(value == 0) display = false;
                        }
                        if( !ncep_settings[1]) {
                            if(value == 1) display = false;
                        }
                        if( !ncep_settings[2]) {
                            if(value == Short.MIN_VALUE) display = false;
                        }
                        ncep_qc_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                ncep_qc_input.close();
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Same value-to-setting layout as the NCEP QC check: [0] hides 0, [1] hides 1 and [2] hides
     * Short.MIN_VALUE.
     */
    private void doClimateLimitCheck(Sonde01PlatformPanel panel) {
        boolean [] climate_limit_settings = panel.getClimateSettings();
        climate_limit_bit_set = new BitSet( number_of_records );
        if(climate_limit_settings[0] && climate_limit_settings[1] && climate_limit_settings[2] ) {
            climate_limit_bit_set.clear();
            climate_limit_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream climate_input = new DataInputStream( new FileInputStream(climate_limit_filename));
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    climate_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        
                        if( !climate_limit_settings[0]) {
                            if(value == 0) display = false;
                        }
                        if( !climate_limit_settings[1]) {
                            if(value == 1) display = false;
                        }
                        if( !climate_limit_settings[2]) {
                            if(value == Short.MIN_VALUE) display = false;
                        }
                        climate_limit_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                climate_input.close();
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }


    /**
     * Combines two flag files into one set. A record is shown only if neither its NCEP value nor
     * its field value is hidden.
     */
    private void doRadcorCheck(Sonde01PlatformPanel panel) {
        boolean [] ncep_radcor_settings = panel.getNcepRadcorSettings();
        boolean [] field_radcor_settings = panel.getFieldRadcorSettings();
        radcor_bit_set = new BitSet( number_of_records );
        // The file-free path needs all three NCEP settings and all four field settings enabled.
        // Any single disabled setting forces both files to be read.
        if(ncep_radcor_settings[0] && ncep_radcor_settings[1] && ncep_radcor_settings[2] &&
                field_radcor_settings[0] && field_radcor_settings[1] && field_radcor_settings[2] &&
                field_radcor_settings[3]) {
            radcor_bit_set.clear();
            radcor_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream ncep_radcor_input = new DataInputStream( new FileInputStream(ncep_radcor_filename));
                // Both files are read in lockstep, chunk by chunk, so record i of one is paired
                // with record i of the other. Both must hold at least number_of_records shorts.
                DataInputStream field_radcor_input = new DataInputStream( new FileInputStream(field_radcor_filename));
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] ncep_buffer = new byte[recs_to_read*2];
                    ncep_radcor_input.readFully(ncep_buffer);
                    DataInputStream ncep_buffer_in = new DataInputStream( new ByteArrayInputStream(ncep_buffer));
                    byte[] field_buffer = new byte[recs_to_read*2];
                    field_radcor_input.readFully(field_buffer);
                    DataInputStream field_buffer_in = new DataInputStream( new ByteArrayInputStream(field_buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        boolean display = true;
                        final short ncep_value = ncep_buffer_in.readShort();
                        final short field_value = field_buffer_in.readShort();

                        // NCEP settings: [0] hides 0, [1] hides 1 and [2] hides Short.MIN_VALUE.
                        if( !ncep_radcor_settings[0]) {
                            if(ncep_value == 0) display = false;
                        }
                        if( !ncep_radcor_settings[1]) {
                            if(ncep_value == 1) display = false;
                        }
                        if( !ncep_radcor_settings[2]) {
                            if(ncep_value == Short.MIN_VALUE) display = false;
                        }

                        // Field settings [0] to [3] hide values 0 to 3 respectively. Unlike the
                        // NCEP file, Short.MIN_VALUE in this file has no setting and is always
                        // allowed through.
                        if( !field_radcor_settings[0]) {
                            if(field_value == 0) display = false;
                        }
                        if( !field_radcor_settings[1]) {
                            if(field_value == 1) display = false;
                        }
                        if( !field_radcor_settings[2]) {
                            if(field_value == 2) display = false;
                        }
                        if( !field_radcor_settings[3]) {
                            if(field_value == 3) display = false;
                        }

                        // display is cleared by either file's rules and never set back. For
                        // example, NCEP value 0 with [0] disabled hides the record even if the
                        // field value passes.
                        radcor_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                ncep_radcor_input.close();
                field_radcor_input.close();
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * vert_extent_settings[0] hides 0, [1] hides 1 and [2] hides Short.MIN_VALUE. Other values are
     * always shown.
     */
    private void doVerticalExtentCheck(Sonde01PlatformPanel panel) {
        boolean [] vert_extent_settings = panel.getVerticalExtentSettings();
        vert_extent_bit_set = new BitSet( number_of_records );
        if(vert_extent_settings[0] && vert_extent_settings[1] && vert_extent_settings[2] ) {
            vert_extent_bit_set.clear();
            vert_extent_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream vert_extent_input = new DataInputStream( new FileInputStream(vert_extent_filename));
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    vert_extent_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        
                        if( !vert_extent_settings[0]) {
                            if(value == 0) display = false;
                        }
                        if( !vert_extent_settings[1]) {
                            if(value == 1) display = false;
                        }
                        if( !vert_extent_settings[2]) {
                            if(value == Short.MIN_VALUE) display = false;
                        }
                        vert_extent_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                vert_extent_input.close();
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Splits values at SATURATED_ABOVE (2). Settings [0] hides values of 2 and above, [1] hides
     * values below 2, and [2] hides Short.MIN_VALUE. For example, value 3 is hidden only when [0]
     * is false, and value 1 only when [1] is false.
     */
    private void doSuperadiabaticCheck(Sonde01PlatformPanel panel) {
        boolean [] superadiabatic_settings = panel.getSuperadiabaticSettings();
        superad_bit_set = new BitSet( number_of_records );
        if(superadiabatic_settings[0] && superadiabatic_settings[1] && superadiabatic_settings[2] ) {
            superad_bit_set.clear();
            superad_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                final int SATURATED_ABOVE = 2;
                DataInputStream superadiabatic_input = new DataInputStream( new FileInputStream(superad_filename));
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    superadiabatic_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        // Short.MIN_VALUE must be tested first. It is below 2 and would otherwise
                        // be hidden by the [1] rule instead of being governed by [2].
                        if(value == Short.MIN_VALUE) {
                            if(!superadiabatic_settings[2]) display = false;
                        }
                        else {
                            if( !superadiabatic_settings[0]) {
                                if(value >= SATURATED_ABOVE) display = false;
                            }
                            if( !superadiabatic_settings[1]) {
                                if(value < (SATURATED_ABOVE) ) display = false;
                            }
                            
                        }
                        superad_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                superadiabatic_input.close();
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * The first two settings are in reverse value order. supersaturated_settings[0] hides value 1
     * and [1] hides value 0, while [2] hides Short.MIN_VALUE.
     */
    private void doSupersaturatedCheck(Sonde01PlatformPanel panel) {
        boolean [] supersaturated_settings = panel.getSupersaturatedSettings();
        supersat_bit_set = new BitSet( number_of_records );
        if(supersaturated_settings[0] && supersaturated_settings[1] && supersaturated_settings[2] ) {
            supersat_bit_set.clear();
            supersat_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream supersaturated_input = new DataInputStream( new FileInputStream(supersat_filename));
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    supersaturated_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        if( !supersaturated_settings[0]) {
                            if(value == 1) display = false;
                        }
                        if( !supersaturated_settings[1]) {
                            if(value == 0) display = false;
                        }
                        if( !supersaturated_settings[2]) {
                            if(value == Short.MIN_VALUE) display = false;
                        }
                        supersat_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                supersaturated_input.close();
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Splits values at DUPLICATE (2), the opposite way to the superadiabatic check. Settings [0]
     * hides values below 2, [1] hides values of 2 and above, and [2] hides Short.MIN_VALUE. For
     * example, value 0 is hidden when [0] is false and value 5 when [1] is false.
     */
    private void doDewpointCheck(Sonde01PlatformPanel panel) {
        boolean [] dewpoint_settings = panel.getDewpointSettings();
        dewpoint_bit_set = new BitSet( number_of_records );
        if(dewpoint_settings[0] && dewpoint_settings[1] && dewpoint_settings[2] ) {
            dewpoint_bit_set.clear();
            dewpoint_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                final int DUPLICATE = 2;
                DataInputStream dewpoint_input = new DataInputStream( new FileInputStream(dewpoint_filename));
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    dewpoint_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        // Checked before the threshold rules, because Short.MIN_VALUE is below 2
                        // and would otherwise fall under the [0] rule.
                        if(value == Short.MIN_VALUE) {
                            if(!dewpoint_settings[2]) display = false;
                        }
                        else {
                            if( !dewpoint_settings[0]) {
                                if(value < DUPLICATE) display = false;
                            }
                            if( !dewpoint_settings[1]) {
                                if(value >= DUPLICATE) display = false;
                            }

                        }
                        dewpoint_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                dewpoint_input.close();
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * inversion_settings[0] hides 0, [1] hides 1 and [2] hides Short.MIN_VALUE. Any other value is
     * always shown.
     */
    private void doInversionCheck(Sonde01PlatformPanel panel) {
        boolean [] inversion_settings = panel.getInversionSettings();
        inversion_bit_set = new BitSet( number_of_records );
        if(inversion_settings[0] && inversion_settings[1] && inversion_settings[2] ) {
            inversion_bit_set.clear();
            inversion_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream inversion_input = new DataInputStream( new FileInputStream(inversion_filename));
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    inversion_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        if( !inversion_settings[0]) {
                            if(value == 0) display = false;
                        }
                        if( !inversion_settings[1]) {
                            if(value == 1) display = false;
                        }
                        if( !inversion_settings[2]) {
                            if(value == Short.MIN_VALUE) display = false;
                        }
                        inversion_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                inversion_input.close();
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }
}
