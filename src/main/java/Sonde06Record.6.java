import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;

/**
 * Holds one data file name and one include mask per attribute. Each check method rebuilds its mask
 * from the switches of a Sonde06PlatformPanel, where bit i set means record i passes that filter.
 * Every file is a flat binary array with one big-endian value per record, in record order. Where a
 * filter checks for it, Short.MIN_VALUE (-32768) marks a missing value.
 */
public class Sonde06Record extends SondePlatform implements Externalizable {

    // The name of the dewpoint file
    private String dewpoint_filename;

    // The name of the moisture screen filename
    private String moisture_screen_filename;

    // The name of the tier 2 adjustment filename
    private String tier2_adj_filename;

    // The name of the surface boundary layer filename
    private String sbl_filename;

    // The name of the UTLS filename
    private String utls_filename;


    // The name of the inversion filename
    private String inversion_filename;

    // The name of the surface inversion filename
    private String surf_inv_filename;

    // the name of the inversion depth file
    private String inv_depth_filename;


    // The name of the high_pressure filename
    private String high_pressure_filename;

    // The name of the number of temp levels filename
    private String num_temp_levels_filename;

    // The name of the number of dewpoint filename
    private String num_dwpt_levels_filename;

    // The name of the tropopause pressure filename
    private String tropo_pressure_filename;


    // The number of records in the platform at present
    private int number_of_records;


    /**
     * Each mask covers indices 0 to number_of_records - 1, and a set bit means the record passes
     * that filter.
     */
    private BitSet dewpoint_bit_set;
    private BitSet inversion_bit_set;
    private BitSet inv_depth_bit_set;
    private BitSet surf_inv_bit_set;
    private BitSet moisture_screen_bit_set;
    private BitSet tier2_adj_bit_set;
    private BitSet sbl_bit_set;
    private BitSet high_pressure_bit_set;
    private BitSet num_temp_levels_bit_set;
    private BitSet num_dwpt_levels_bit_set;
    private BitSet tropopause_bit_set;
    private BitSet utls_bit_set;



    private void doDewpointCheck(Sonde06PlatformPanel pnl){


        boolean[] dewpoint_filter = pnl.getDewpointSettings();

        // A fresh mask is built on each call, so results from an earlier call with other settings
        // are dropped. New bits start clear, which means excluded.
        dewpoint_bit_set = new BitSet(number_of_records);


        if (dewpoint_filter[0] &&
                dewpoint_filter[1] &&
                dewpoint_filter[2]){
            // When every switch is on, nothing can be excluded, so all records pass without the
            // file being opened.
            dewpoint_bit_set.clear();
            dewpoint_bit_set.flip(0, number_of_records);
        } else {
            // The file is opened even when there are zero records; the loop is then skipped and
            // the mask stays empty.
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(dewpoint_filename));
                // Create loop to read from dewpoint_filename
                int counter = 0;
                // Records are read in chunks of 100. The last chunk takes the remainder, so 250
                // records are read as 100, 100 and 50. Record i sits at byte offset 2*i, and the
                // file must hold at least number_of_records values. Any extra values are never
                // read.
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    // Shorts take 2 bytes each, so a full chunk is 200 bytes.
                    byte[]  byteArray = new byte[numread * 2];
                    // readFully either fills the whole chunk or throws EOFException. In the second
                    // case every record not yet reached keeps a clear bit, so a short file
                    // excludes its tail.
                    ds.readFully(byteArray);
                    // Decoding from memory means the unbuffered file stream makes one read per
                    // chunk instead of one per value.
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;
                        // Switch 2 alone judges a missing value. Other values split at 2: below 2
                        // is governed by switch 0, and 2 or more by switch 1.
                        if (value == Short.MIN_VALUE){
                            if (!dewpoint_filter[2])
                                include = false;
                        } else {
                            if (!dewpoint_filter[0]){
                                //We are on MALF
                                if (value < 2)
                                    include = false;
                            }

                            if (!dewpoint_filter[1]){
                                //We are on OK
                                if (value >= 2)
                                    include = false;
                            }
                        }

                        // The counter advances once per value across all chunks, so the bit index
                        // always equals the record index.
                        dewpoint_bit_set.set(counter++, include);
                    }

                }
                ds.close();
            } catch (IOException e) {
                // Failures are only printed. The mask keeps the bits set before the failure, and
                // all later records stay excluded.
                e.printStackTrace();
            }



        }
    }

    private void doInversionCheck(Sonde06PlatformPanel pnl){

        boolean[] inversion_filter = pnl.getInversionSettings();

        inversion_bit_set = new BitSet(number_of_records);

        if (inversion_filter[0] &&
                inversion_filter[1] &&
                inversion_filter[2]) {
            inversion_bit_set.clear();
            inversion_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(inversion_filename));
                // Create loop to read from inv file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;

                        // Values other than 0, 1 and the missing marker match no switch and are
                        // always kept.
                        if (!inversion_filter[0] && value == 0)
                            include = false;
                        if (!inversion_filter[1] && value == 1)
                            include = false;
                        if (!inversion_filter[2] && value == Short.MIN_VALUE)
                            include = false;

                        inversion_bit_set.set(counter++, include);
                    }

                }
                ds.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void doInversionDepthCheck(Sonde06PlatformPanel pnl){

        // The loop below reads switches 0 to 3, so this array must hold at least four entries.
        boolean[] inv_depth_filter = pnl.getInversionDepthSettings();

        inv_depth_bit_set = new BitSet(number_of_records);

        if (inv_depth_filter[0] &&
                inv_depth_filter[1] &&
                inv_depth_filter[2]) {
            inv_depth_bit_set.clear();
            inv_depth_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(inv_depth_filename));
                // Create loop to read from inv depth file
                int counter = 0;
                while (counter < number_of_records){

                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    // Depths are 4-byte floats, so a full chunk is 400 bytes and record i sits at
                    // offset 4*i.
                    byte[]  byteArray = new byte[numread * 4];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        float value = dis.readFloat();
                        boolean include = true;

                        // The float is compared with Short.MIN_VALUE widened to -32768.0f, so a
                        // depth counts as missing only when it is stored as exactly that value.
                        if (value != Short.MIN_VALUE){
                            if (!inv_depth_filter[0] && value > 0 && value <= 1.5)
                                include = false;
                            if (!inv_depth_filter[1] && value > 1.5 && value <= 2.5)
                                include = false;
                            if (!inv_depth_filter[2] && value > 2.5)
                                include = false;
                            // A depth of exactly 0 shares switch 3 with missing values. Negative
                            // depths other than the marker fall in no bin and are always kept. For
                            // example, 2.0 falls in (1.5, 2.5] and is dropped only when switch 1
                            // is off.
                            if (!inv_depth_filter[3] && value == 0)
                                include = false;
                        } else {
                            if (!inv_depth_filter[3])
                                include = false;
                        }


                        inv_depth_bit_set.set(counter++, include);
                    }


                }
                ds.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void doSurfaceInversionCheck(Sonde06PlatformPanel pnl){

        boolean[] surf_inv_filter = pnl.getSurfaceInversionSettings();

        surf_inv_bit_set = new BitSet(number_of_records);

        if (surf_inv_filter[0] &&
                surf_inv_filter[1] &&
                surf_inv_filter[2]) {
            surf_inv_bit_set.clear();
            surf_inv_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(surf_inv_filename));
                // Create loop to read from surf inv_file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;

                        // Values other than 0, 1 and the missing marker match no switch and are
                        // always kept.
                        if (!surf_inv_filter[0] && value == 0)
                            include = false;
                        if (!surf_inv_filter[1] && value == 1)
                            include = false;
                        if (!surf_inv_filter[2] && value == Short.MIN_VALUE)
                            include = false;

                        surf_inv_bit_set.set(counter++, include);
                    }

                }
                ds.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void doMoistureScreenCheck(Sonde06PlatformPanel pnl){

        boolean[] mscr_filter = pnl.getWaterSettings();

        moisture_screen_bit_set = new BitSet(number_of_records);

        // This filter has five switches: 0 to 3 for codes 0, 1, 2 and 3-or-more, and 4 for
        // missing. The settings array must hold at least five entries.
        if (mscr_filter[0] &&
                mscr_filter[1] &&
                mscr_filter[2] &&
                mscr_filter[3] &&
                mscr_filter[4]) {
            moisture_screen_bit_set.clear();
            moisture_screen_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(moisture_screen_filename));
                // Create loop to read from moisture screen file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;


                        if (value == Short.MIN_VALUE){
                            //It's MISSING
                            if (!mscr_filter[4])
                                include = false;
                        } else {

                            if (!mscr_filter[0] && value == 0)
                                //We're on DEW_PT_EXCLUDE
                                include = false;
                            if (!mscr_filter[1] && value == 1)
                                //We're on RH_EXCLUDE
                                include = false;
                            if (!mscr_filter[2] && value == 2)
                                //We're on MIXING_RATIO_EXCULDE
                                include = false;
                            // Codes of 3 and above share switch 3. Negative codes other than the
                            // marker reach no test and are always kept.
                            if (!mscr_filter[3] && value >= 3)
                                //We're on SPECIFIC_HUMIDITY_EXCLUDE
                                include = false;
                        }

                        moisture_screen_bit_set.set(counter++, include);
                    }

                }
                ds.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void doTier2AdjCheck(Sonde06PlatformPanel pnl){

        boolean[] t2a_filter = pnl.getTier2AdjustmentSettings();

        tier2_adj_bit_set = new BitSet(number_of_records);

        if (t2a_filter[0] &&
                t2a_filter[1] &&
                t2a_filter[2]) {
            tier2_adj_bit_set.clear();
            tier2_adj_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(tier2_adj_filename));
                // Create loop to read from tier 2 adjustment file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;

                        // Values other than 0, 1 and the missing marker match no switch and are
                        // always kept.
                        if (!t2a_filter[0] && value == 0)
                            //we're on ADJUSTED
                            include = false;
                        if (!t2a_filter[1] && value == 1)
                            //we're on DEFAULT
                            include = false;
                        if (!t2a_filter[2] && value == Short.MIN_VALUE)
                            //we're on MISSING
                            include = false;

                        tier2_adj_bit_set.set(counter++, include);
                    }

                }
                ds.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void doSBLCheck(Sonde06PlatformPanel pnl){

        boolean[] sbl_filter = pnl.getSurfaceBoundaryLayerSettings();

        sbl_bit_set = new BitSet(number_of_records);

        if (sbl_filter[0] &&
                sbl_filter[1] &&
                sbl_filter[2]) {
            sbl_bit_set.clear();
            sbl_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(sbl_filename));
                // Create loop to read from sbl file
                int counter = 0;
                while (counter < number_of_records){

                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;

                        // Values other than 0, 1 and the missing marker match no switch and are
                        // always kept.
                        if (!sbl_filter[0] && value == 0)
                            //we're on SBL
                            include = false;
                        if (!sbl_filter[1] && value == 1)
                            //we're on NOT
                            include = false;
                        if (!sbl_filter[2] && value == Short.MIN_VALUE)
                            //we're on MISSING
                            include = false;

                        sbl_bit_set.set(counter++, include);
                    }


                }
                ds.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void doHighPressureCheck(Sonde06PlatformPanel pnl){

        boolean[] press_filter = pnl.getHighestPressureSettings();

        // The threshold is read once per call and applied to every record.
        float global_press = pnl.getHighestPressure();

        high_pressure_bit_set = new BitSet(number_of_records);

        // Only two switches exist here, one for each side of the threshold.
        if (press_filter[0] &&
                press_filter[1]) {
            high_pressure_bit_set.clear();
            high_pressure_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(high_pressure_filename));
                // Create loop to read from high pressure file
                int counter = 0;
                while (counter < number_of_records){

                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    // Pressures are 4-byte floats, so a full chunk is 400 bytes and record i sits
                    // at offset 4*i.
                    byte[]  byteArray = new byte[numread * 4];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        boolean include = true;
                        float value = dis.readFloat();

                        // Both comparisons are strict, so a pressure equal to the threshold is
                        // always kept. No missing marker is checked, so -32768 is treated as below
                        // any higher threshold.
                        if (!press_filter[0] && value < global_press)
                            //we're on BELOW
                            include = false;
                        if (!press_filter[1] && value > global_press)
                            //we're on ABOVE
                            include = false;

                        high_pressure_bit_set.set(counter++, include);
                    }


                }
                ds.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void doNumTempLevelsCheck(Sonde06PlatformPanel pnl){

        boolean[] not_filter = pnl.getNumTempLevelsSettings();

        // The threshold is a short, compared directly with the short counts in the file.
        short global_num = pnl.getNumTempLevels();

        num_temp_levels_bit_set = new BitSet(number_of_records);

        if (not_filter[0] &&
                not_filter[1]) {
            num_temp_levels_bit_set.clear();
            num_temp_levels_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(num_temp_levels_filename));
                // Create loop to read from number of temp levels file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        boolean include = true;
                        short value = dis.readShort();

                        // Switch 0 keeps only counts strictly below the threshold, and switch 1
                        // keeps only counts strictly above it. A count equal to the threshold is
                        // therefore dropped when either switch is off. With a threshold of 10, a
                        // count of 10 survives only when both are on. With both off, every record
                        // is dropped.
                        if (!not_filter[0] && value >= global_num)
                            //we're on LESS_THAN
                            include = false;
                        if (!not_filter[1] && value <= global_num)
                            //we're on MORE_THAN
                            include = false;

                        num_temp_levels_bit_set.set(counter++, include);
                    }


                }
                ds.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void doNumDwptLevelsCheck(Sonde06PlatformPanel pnl){

        boolean[] not_filter = pnl.getNumDwptLevelsSettings();

        short global_num = pnl.getNumDwptLevels();

        num_dwpt_levels_bit_set = new BitSet(number_of_records);

        if (not_filter[0] &&
                not_filter[1]) {
            num_dwpt_levels_bit_set.clear();
            num_dwpt_levels_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(num_dwpt_levels_filename));
                // Create loop to read from number of dewpoint levels file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        boolean include = true;
                        short value = dis.readShort();

                        // The same strict split applies here: a count equal to the threshold is
                        // dropped if either switch is off, and every record is dropped if both are
                        // off.
                        if (!not_filter[0] && value >= global_num)
                            //we're on LESS_THAN
                            include = false;
                        if (!not_filter[1] && value <= global_num)
                            //we're on MORE_THAN
                            include = false;

                        num_dwpt_levels_bit_set.set(counter++, include);
                    }


                }
                ds.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void doTropopauseCheck(Sonde06PlatformPanel pnl){

        boolean[] range_filter = pnl.getTropopauseSettings();
        // Read once per call; the bounds apply to every record.
        float[] press_range = pnl.getTropopauseLimits();


        tropopause_bit_set = new BitSet(number_of_records);

        if (range_filter[0] &&
                range_filter[1] &&
                range_filter[2]) {
            tropopause_bit_set.clear();
            tropopause_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(tropo_pressure_filename));
                // Create loop to read from tropopause pressure file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    // Tropopause pressures are 4-byte floats, so record i sits at offset 4*i.
                    byte[]  byteArray = new byte[numread * 4];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        boolean include = true;
                        float value = dis.readFloat();

                        // This result stands for a missing value, because the range branch below
                        // is skipped for it.
                        if (!range_filter[2] && value == Short.MIN_VALUE)
                            //we're on missing
                            include = false;

                        // Missing values skip the range tests, so only switch 2 decides them. When
                        // both range switches are on, the range cannot exclude anything and is not
                        // applied.
                        if ((range_filter[0] && range_filter[1]) || value == Short.MIN_VALUE){
                            // nothing further to filter
                        } else {


                            // The limits array holds the upper bound first and the lower bound
                            // second. Both bounds count as within: with limits {300, 100}, values
                            // of 100 and 300 are within and 300.5 is outside.
                            float press_max = press_range[0];
                            float press_min = press_range[1];

                            if (!range_filter[0] && value <= press_max && value >= press_min)
                                //we're on within
                                include = false;
                            if (!range_filter[1] && (value > press_max || value < press_min) )
                                //we're on outside
                                include = false;


                        }

                        tropopause_bit_set.set(counter++, include);
                    }


                }
                ds.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void doUTLSCheck(Sonde06PlatformPanel pnl){

        boolean[] utls_filter = pnl.getUTLSSettings();

        utls_bit_set = new BitSet(number_of_records);

        // This filter has five switches: 0 to 3 for codes 0, 1, 2 and 3-or-more, and 4 for
        // missing.
        if (utls_filter[0] &&
                utls_filter[1] &&
                utls_filter[2] &&
                utls_filter[3] &&
                utls_filter[4]) {
            utls_bit_set.clear();
            utls_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(utls_filename));
                // Create loop to read from UTLS file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;

                        if (!utls_filter[0] && value == 0)
                            //we're on NEITHER
                            include = false;
                        if (!utls_filter[1] && value == 1)
                            //we're on PARTIAL
                            include = false;
                        if (!utls_filter[2] && value == 2)
                            //we're on COMPLETE
                            include = false;
                        // Codes of 3 and above share switch 3. The missing marker matches none of
                        // the code tests, so only switch 4 decides it. Other negative codes are
                        // always kept.
                        if (!utls_filter[3] && value >= 3)
                            //we're on TROPOSPHERE
                            include = false;
                        if (!utls_filter[4] && value == Short.MIN_VALUE)
                            //we're on MISSING
                            include = false;

                        utls_bit_set.set(counter++, include);
                    }

                }
                ds.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
