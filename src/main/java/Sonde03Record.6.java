import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;
import java.util.Vector;

/**
 * Holds one BitSet per check, with one bit per record; bit i is set when record i passed that
 * check under the panel settings. Each check reads its own file of big-endian values through
 * DataInputStream, one value per record in record order. Every file must hold at least
 * number_of_records values for the bits to line up with the records.
 */
public class Sonde03Record extends SondePlatform implements Externalizable
{
    private String suan_filename;
    private String gcos_filename;
    private String moisture_screen_filename;
    private String tier2_adj_filename;
    private String sbl_filename;
    private String utls_filename;
    private String tpw_flag_filename;
    private String surf_inv_filename;
    private String inv_depth_filename;
    private String high_pressure_filename;
    private String num_temp_levels_filename;
    private String num_dwpt_levels_filename;
    private String tropo_pressure_filename;
    private String sonde_id_filename;

    /**
     * Sizes every bit set and bounds every read loop, so it must be set before any check runs. At
     * zero, each check reads nothing and leaves an empty set.
     */
    private int number_of_records;

    // Inversion Depth Check
    private BitSet inv_depth_bit_set;

    // Surface Inversion Check
    private BitSet surf_inv_bit_set;

    // Water Screen Check
    private BitSet moisture_screen_bit_set;

    // Tier 2 Adjustment Check
    private BitSet tier2_adj_bit_set;

    // SBL Check
    private BitSet sbl_bit_set;

    // High Pressure Check
    private BitSet high_pressure_bit_set;

    // Number of Temperature Levels Check
    private BitSet num_temp_levels_bit_set;

    // Number of Dewpoint Levels Check
    private BitSet num_dwpt_levels_bit_set;

    // Tropopause Pressure Check
    private BitSet tropopause_bit_set;

    // UTLS Check
    private BitSet utls_bit_set;

    // TPW Check
    private BitSet tpw_bit_set;

    // GCOS Check
    private BitSet network_bit_set;

    // Sonde ID Check
    private BitSet sonde_id_bit_set;


    /**
     * Passes a record unless its float falls in a category whose setting is false. [0] covers (0,
     * 1.5], [1] covers (1.5, 2.5], [2] covers values above 2.5, and [3] covers exactly 0 and the
     * -32768 value. Example: 2.0 lies in (1.5, 2.5], so it fails only when [1] is false. Negative
     * values other than -32768 match no category and always pass.
     */
    private void doInversionDepthCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getInversionDepthSettings();
        float value = 0.0f;
        boolean test_result = true;

        // A new BitSet starts empty. If an exception stops the reading below, every record not yet
        // reached stays clear and counts as failed.
        inv_depth_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1] && inversionvalues[2])
        {
            // Clearing and then flipping sets exactly the range 0 to number_of_records-1.
            inv_depth_bit_set.clear();
            inv_depth_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(inv_depth_filename));

                // Reads in chunks of at most 100 records, and the last chunk is trimmed to what is
                // left. For example, 250 records are read as 100, 100 and 50. i counts records
                // across all chunks, and j counts within one chunk.
                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    // Four bytes per float. If the file ends early, readFully throws EOFException;
                    // the catch below only prints it, so that chunk and every later record stay
                    // failed.
                    byte[] data = new byte[length*4];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        value = dataIn.readFloat();
                        // Each false setting can only clear the result, so a record passes only
                        // when no disabled category matches it.
                        test_result = true;
                        // -32768 is exactly representable as a float, so this equality test is
                        // exact.
                        if(value != -32768f)
                        {
                            if(inversionvalues[0]== false)
                                if((value > 0)&&(value <=1.5f))
                                    test_result = false;
                            if(inversionvalues[1] == false)
                                if((value > 1.5f)&&(value<=2.5f))
                                    test_result = false;
                            if(inversionvalues[2] == false)
                                if(value > 2.5f)
                                    test_result = false;
                            if(inversionvalues[3] == false)
                                if(value == 0)
                                    test_result = false;
                        }
                        else
                        {
                            if(inversionvalues[3] == false)
                                test_result = false;
                        }
                        inv_depth_bit_set.set(i, test_result);
                        i++;
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads one short per record. The value 0 is judged by [0], 1 by [1] and -32768 by [2]; any
     * other value always passes.
     */
    private void doSurfaceInversionCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getSurfaceInversionSettings();
        short value = 0;
        boolean test_result = true;

        surf_inv_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1] && inversionvalues[2])
        {
            surf_inv_bit_set.clear();
            surf_inv_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(surf_inv_filename));

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    // Two bytes per short, so a full chunk of 100 records reads 200 bytes.
                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        value = (short)dataIn.readShort();
                        test_result = true;
                        if((inversionvalues[0]== false)&&(value == 0))
                            test_result = false;
                        if((inversionvalues[1] == false)&&(value == 1))
                            test_result = false;
                        if((inversionvalues[2] == false)&&(value == -32768))
                            test_result = false;
                        surf_inv_bit_set.set(i, test_result);
                        i++;
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same scheme with five settings: 0, 1 and 2 map to [0] to [2], any value of 3 or
     * more falls under [3], and -32768 falls under [4]. Negative values other than -32768 always
     * pass.
     */
    private void doMoistureScreenCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getWaterSettings();
        short value = 0;
        boolean test_result = true;

        moisture_screen_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1] && inversionvalues[2] && inversionvalues[3] && inversionvalues[4])
        {
            moisture_screen_bit_set.clear();
            moisture_screen_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(moisture_screen_filename));

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++) {
                        value = (short) dataIn.readShort();
                        test_result = true;
                        if ((inversionvalues[0] == false) && (value == 0)) test_result = false;
                        if ((inversionvalues[1] == false) && (value == 1)) test_result = false;
                        if ((inversionvalues[2] == false) && (value == 2)) test_result = false;
                        if ((inversionvalues[3] == false) && (value >= 3)) test_result = false;
                        if ((inversionvalues[4] == false) && (value == -32768)) test_result = false;
                        moisture_screen_bit_set.set(i, test_result);
                        i++;
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same rule as the surface inversion check: 0, 1 and -32768 map to settings 0 to
     * 2, and other values pass.
     */
    private void doTier2AdjCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getTier2AdjustmentSettings();
        short value = 0;
        boolean test_result = true;

        tier2_adj_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1] && inversionvalues[2])
        {
            tier2_adj_bit_set.clear();
            tier2_adj_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(tier2_adj_filename));

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        value = (short)dataIn.readShort();
                        test_result = true;
                        if((inversionvalues[0]== false)&&(value == 0))
                            test_result = false;
                        if((inversionvalues[1] == false)&&(value == 1))
                            test_result = false;
                        if((inversionvalues[2] == false)&&(value == -32768))
                            test_result = false;

                        tier2_adj_bit_set.set(i, test_result);
                        i++;
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same rule as the surface inversion check: 0, 1 and -32768 map to settings 0 to
     * 2, and other values pass.
     */
    private void doSBLCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getSurfaceBoundaryLayerSettings();
        short value = 0;
        boolean test_result = true;

        sbl_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1] && inversionvalues[2])
        {
            sbl_bit_set.clear();
            sbl_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(sbl_filename));

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        value = (short)dataIn.readShort();
                        test_result = true;
                        if((inversionvalues[0]== false)&&(value == 0))
                            test_result = false;
                        if((inversionvalues[1] == false)&&(value == 1))
                            test_result = false;
                        if((inversionvalues[2] == false)&&(value == -32768))
                            test_result = false;
                        sbl_bit_set.set(i, test_result);
                        i++;
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares each float against the panel's single break value. With [0] false, values below it
     * fail; with [1] false, values above it fail. Both comparisons are strict, so a value equal to
     * the break value always passes. For example, with a break value of 100, the value 100 passes
     * even when both settings are false.
     */
    private void doHighPressureCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getHighestPressureSettings();
        float breakvalue = ppanel.getHighestPressure();
        float value = 0;
        boolean test_result = true;

        high_pressure_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1])
        {
            high_pressure_bit_set.clear();
            high_pressure_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(high_pressure_filename));

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*4];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        test_result = true;
                        value = (float)dataIn.readFloat();

                        if((inversionvalues[0]== false)&&(value < breakvalue))
                            test_result = false;
                        if((inversionvalues[1]== false)&&(value > breakvalue))
                            test_result = false;

                        high_pressure_bit_set.set(i, test_result);
                        i++;
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the pressure check, these comparisons include the break value. With a break value of
     * 20, a record with 20 levels fails if either setting is false. With both settings false,
     * every record fails.
     */
    private void doNumTempLevelsCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getNumTempLevelSettings();
        short breakvalue = ppanel.getNumTempLevels();
        short value = 0;
        boolean test_result = true;

        num_temp_levels_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1])
        {
            num_temp_levels_bit_set.clear();
            num_temp_levels_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(num_temp_levels_filename));

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        test_result = true;
                        value = (short)dataIn.readShort();

                        if((inversionvalues[0]== false)&&(value >= breakvalue))
                            test_result = false;
                        if((inversionvalues[1]== false)&&(value <= breakvalue))
                            test_result = false;

                        num_temp_levels_bit_set.set(i, test_result);
                        i++;
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the same rules as the temperature level check, reading from the dewpoint file.
     */
    private void doNumDwptLevelsCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getNumDwptLevelSettings();
        short breakvalue = ppanel.getNumDwptLevels();
        short value = 0;
        boolean test_result = true;

        num_dwpt_levels_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1])
        {
            num_dwpt_levels_bit_set.clear();
            num_dwpt_levels_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(num_dwpt_levels_filename));

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        test_result = true;
                        value = (short)dataIn.readShort();

                        if((inversionvalues[0]== false)&&(value >= breakvalue))
                            test_result = false;
                        if((inversionvalues[1]== false)&&(value <= breakvalue))
                            test_result = false;

                        num_dwpt_levels_bit_set.set(i, test_result);
                        i++;
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * [2] governs the -32768 value. [0] rejects values inside the inclusive range from lowest to
     * highest, and [1] rejects values outside it. Example with limits 300 and 100: 150 fails when
     * [0] is false, while 350 and 50 fail when [1] is false.
     */
    private void doTropopauseCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getTropopauseSettings();
        float[] breakvalue = ppanel.getTropopauseLimits();
        float value = 0;
        boolean test_result = true;

        tropopause_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1] && inversionvalues[2])
        {
            tropopause_bit_set.clear();
            tropopause_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(tropo_pressure_filename));

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*4];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        test_result = true;
                        value = (float)dataIn.readFloat();

                        // Because of the else-if, the -32768 value never reaches the range tests.
                        // When [2] is true it passes, whatever [0] and [1] say.
                        if((inversionvalues[2]== false)&&(value == -32768))
                            test_result = false;
                        else if((inversionvalues[0]== false || inversionvalues[1]== false)&&(value != -32768))
                        {
                            // The limits are ordered highest first, then lowest. If they were
                            // swapped, no value could lie inside the range and every value would
                            // count as outside.
                            float highest = breakvalue[0];
                            float lowest = breakvalue[1];

                            if((inversionvalues[0] == false)&&(value <= highest)&&(value >= lowest))
                                test_result = false;
                            if((inversionvalues[1] == false)&&((value > highest)||(value < lowest)))
                                test_result = false;
                        }
                        tropopause_bit_set.set(i, test_result);
                        i++;
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same five categories as the moisture screen check: 0, 1, 2, 3 or more, and -32768.
     * Here breakvalue holds each record's value, not a threshold.
     */
    private void doUTLSCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getUTLSSettings();
        short breakvalue = 0;
        boolean test_result = true;

        utls_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1] && inversionvalues[2] && inversionvalues[3] && inversionvalues[4])
        {
            utls_bit_set.clear();
            utls_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(utls_filename));

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        test_result = true;
                        breakvalue = (short)dataIn.readShort();

                        if((inversionvalues[0]== false)&&(breakvalue == 0))
                            test_result = false;
                        if((inversionvalues[1]== false)&&(breakvalue == 1))
                            test_result = false;
                        if((inversionvalues[2]== false)&&(breakvalue == 2))
                            test_result = false;
                        if((inversionvalues[3]== false)&&(breakvalue >= 3))
                            test_result = false;
                        if((inversionvalues[4]== false)&&(breakvalue == -32768))
                            test_result = false;

                        utls_bit_set.set(i, test_result);
                        i++;
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has six settings. Values 0 to 4 map to settings 0 to 4, while [5] covers both 5 and -32768.
     * Values above 5 and negatives other than -32768 always pass.
     */
    private void doTPWCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getTPWSettings();
        short breakvalue = 0;
        boolean test_result = true;

        tpw_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1] && inversionvalues[2] && inversionvalues[3] && inversionvalues[4] && inversionvalues[5])
        {
            tpw_bit_set.clear();
            tpw_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(tpw_flag_filename));

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        test_result = true;
                        breakvalue = (short)dataIn.readShort();

                        if((inversionvalues[0]== false)&&(breakvalue == 0))
                            test_result = false;
                        if((inversionvalues[1]== false)&&(breakvalue == 1))
                            test_result = false;
                        if((inversionvalues[2]== false)&&(breakvalue == 2))
                            test_result = false;
                        if((inversionvalues[3]== false)&&(breakvalue == 3))
                            test_result = false;
                        if((inversionvalues[4]== false)&&(breakvalue == 4))
                            test_result = false;
                        if((inversionvalues[5]== false)&&((breakvalue == 5) || (breakvalue == -32768)))
                            test_result = false;

                        tpw_bit_set.set(i, test_result);
                        i++;
                    }
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Combines two flag files, and a record passes only if both its GCOS value and its SUANE value
     * pass. Each file uses 0, 1 and -32768 with its own three settings.
     */
    private void doNetworkCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in2;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getGCOSSettings();
        boolean[] suanevalues = ppanel.getSUANESettings();
        boolean test_result = true;

        network_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1] && inversionvalues[2] && suanevalues[0] && suanevalues[1] && suanevalues[2])
        {
            network_bit_set.clear();
            network_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(gcos_filename));
                in2 = new DataInputStream(new FileInputStream(suan_filename));

                // Both streams read the same chunk length on each pass, which keeps record i
                // aligned between the two files. Both files must hold at least number_of_records
                // values.
                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data1 = new byte[length*2];
                    in.readFully(data1);
                    DataInputStream dataIn1 = new DataInputStream(new ByteArrayInputStream(data1));

                    byte[] data2 = new byte[length*2];
                    in2.readFully(data2);
                    DataInputStream dataIn2 = new DataInputStream(new ByteArrayInputStream(data2));

                    for(j=0;j<length;j++)
                    {
                        short gcosvalue = (short)dataIn1.readShort();
                        short suanevalue = (short)dataIn2.readShort();

                        test_result = true;

                        if((inversionvalues[0]== false)&&(gcosvalue == 0))
                            test_result = false;
                        if((inversionvalues[1]== false)&&(gcosvalue == 1))
                            test_result = false;
                        if((inversionvalues[2]== false)&&(gcosvalue == -32768))
                            test_result = false;

                        if((suanevalues[0]== false)&&(suanevalue == 0))
                            test_result = false;
                        if((suanevalues[1]== false)&&(suanevalue == 1))
                            test_result = false;
                        if((suanevalues[2]== false)&&(suanevalue == -32768))
                            test_result = false;
                        network_bit_set.set(i, test_result);
                        i++;
                    }
                }
                in.close();
                in2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no all-true shortcut, so the file is always read. A record passes only if its id appears
     * in the panel's list, and an empty list fails every record.
     */
    private void doSondeIDCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int k = 0;
        int length;
        DataInputStream in;
        Vector sondeIdsVector = ppanel.getSondeIDSettings();
        char value = 0;
        boolean test_result = true;
        String sondeid = "";


        sonde_id_bit_set = new BitSet(number_of_records);

        try{
            in = new DataInputStream(new FileInputStream(sonde_id_filename));

            while(i < number_of_records)
            {
                length = 100;
                if((i+length)>number_of_records)
                    length = number_of_records-i;

                // Each sonde id is six two-byte characters.
                byte[] data = new byte[length*12];
                in.readFully(data);
                DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                for(j=0;j<length;j++)
                {
                    sondeid = "";
                    // Each readChar takes two big-endian bytes. Every char is kept, including
                    // spaces or zero chars, so a list entry must equal all six chars exactly.
                    for(k=0;k<6;k++)
                    {
                        value = dataIn.readChar();
                        sondeid += value;
                    }

                    test_result = true;

                    // Vector.contains compares with equals, so only String entries with identical
                    // content match.
                    if(sondeIdsVector.contains(sondeid) == false)
                        test_result = false;

                    sonde_id_bit_set.set(i, test_result);
                    i++;
                }
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
