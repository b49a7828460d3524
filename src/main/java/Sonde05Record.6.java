import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;

/**
 *
 * Object that represents a single record
 *
 */
public class Sonde05Record extends SondePlatform implements Externalizable {

    /**
     * Each of these names a file of fixed-size big-endian values, one per record: 2-byte shorts,
     * or 4-byte floats for inversion depth, highest pressure and tropopause pressure.
     */
    private String dewpoint_filename;
    private String supersat_filename;
    private String moisture_screen_filename;
    private String tier2_adj_filename;
    private String sbl_filename;
    private String inversion_filename;
    private String surf_inv_filename;
    private String inv_depth_filename;
    private String high_pressure_filename;
    private String num_temp_levels_filename;
    private String num_dwpt_levels_filename;
    private String tropo_pressure_filename;
    /**
     * Sizes every bit set and bounds every file read. Each file is read as one value per record in
     * index order, with bit i taken from the i-th value.
     */
    private int number_of_records;

    /**
     * One set per filter. A record is kept by a filter only when its bit is true.
     */
    private BitSet supersat_bit_set;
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

    /**
     * Builds supersat_bit_set from 2-byte codes. Setting 0 off drops code 1, setting 1 off drops
     * code 0, and setting 2 off drops the missing code Short.MIN_VALUE. Any other code is always
     * kept, and a record survives only if no switched-off category matches it.
     */
    private void doSupersaturatedCheck(Sonde05PlatformPanel cur_panel) {
        
        // first check panel options, compare to file values
        boolean[] user_settings = cur_panel.getSupersaturatedSettings();

        // Bit i true means record i passes this filter. A new BitSet starts all false, so any
        // record the read never reaches stays excluded.
        supersat_bit_set = new BitSet((int) number_of_records); // false by default
       
        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            // flip over [0, number_of_records) leaves exactly the first number_of_records bits
            // set. With zero records the set stays empty.
            supersat_bit_set.clear();
            supersat_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            // The file is opened only after the shortcut above, so when every option is on it is
            // never read and need not exist.
            DataInputStream unsynced_dis = new DataInputStream(new FileInputStream(supersat_filename));

            // The for header has no increment because i advances inside the inner loop, once per
            // value, and carries across blocks. The file must hold at least number_of_records
            // values. If it is shorter, readFully throws EOFException, the trace is printed, and
            // records not yet reached keep a false bit. Bytes past the last record are never read.
            for (int i = 0; i < (int) number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;
                // With 250 records the reads cover 100, 100 and 50 values, which is 200, 200 and
                // 100 bytes for 2-byte values. A buffer is never larger than one block.
                if (i + MAX_TO_READ > (int) number_of_records) {
                    // read partial block
                    buffer = new byte[((int) number_of_records - i) * 2];
                    bytesRead = ((int) number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                unsynced_dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                // num_read steps by the value size, so the loop ends exactly at the end of the
                // buffer; bytesRead is always a multiple of 2.
                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    // DataInputStream reads big-endian, so each 2-byte value must be stored high
                    // byte first.
                    short cur_val = data.readShort();
                    if (user_settings[0] == false) {
                        if (cur_val == 1) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val == 0) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[2] == false) {
                        if (cur_val == Short.MIN_VALUE) {
                            keep_val = false;
                        }
                    }
                    // set(i, keep_val) writes both true and false, so every bit below
                    // number_of_records is decided once the read finishes.
                    supersat_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            unsynced_dis.close();
        } catch (IOException iox) {
            // The exception is only printed. The bit set keeps whatever was decided before the
            // failure, and the rest stays false.
            iox.printStackTrace();
        }

    }

    /**
     * Builds dewpoint_bit_set from 2-byte codes. Setting 2 governs Short.MIN_VALUE alone. Among
     * other codes, setting 0 off drops those below 2 and setting 1 off drops 2 and above.
     */
    private void doDewpointCheck(Sonde05PlatformPanel cur_panel) {
        // first check panel options, compare to file values
        boolean[] user_settings = cur_panel.getDewpointSettings();

        dewpoint_bit_set = new BitSet((int) number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            dewpoint_bit_set.clear();
            dewpoint_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream unsynced_dis = new DataInputStream(new FileInputStream(dewpoint_filename));

            for (int i = 0; i < (int) number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;
                if (i + MAX_TO_READ > (int) number_of_records) {
                    // read partial block
                    buffer = new byte[((int) number_of_records - i) * 2];
                    bytesRead = ((int) number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                unsynced_dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();
                    // special case for the -32768 missing value
                    if (cur_val == Short.MIN_VALUE) {
                        if (user_settings[2] == false) {
                            keep_val = false;
                        }
                    } else {
                        if (user_settings[0] == false) {
                            if (cur_val < 2) {
                                keep_val = false;
                            }
                        }
                        if (user_settings[1] == false) {
                            if (cur_val >= 2) {
                                keep_val = false;
                            }
                        }
                    }
                    dewpoint_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            unsynced_dis.close();
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Builds inversion_bit_set from 2-byte codes. Setting 0 off drops code 0, setting 1 off drops
     * code 1, and setting 2 off drops Short.MIN_VALUE. Here setting 0 maps to code 0, whereas in
     * doSupersaturatedCheck it maps to code 1.
     */
    private void doInversionCheck(Sonde05PlatformPanel cur_panel) {
        
        boolean[] user_settings = cur_panel.getInversionSettings();

        inversion_bit_set = new BitSet((int) number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            inversion_bit_set.clear();
            inversion_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream unsynced_dis = new DataInputStream(new FileInputStream(inversion_filename));

            for (int i = 0; i < (int) number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > (int) number_of_records) {
                    // read partial block
                    buffer = new byte[((int) number_of_records - i) * 2];
                    bytesRead = ((int) number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                unsynced_dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();
                    if (user_settings[0] == false) {
                        if (cur_val == 0) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val == 1) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[2] == false) {
                        if (cur_val == Short.MIN_VALUE) {
                            keep_val = false;
                        }
                    }
                    inversion_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            unsynced_dis.close();
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Builds inv_depth_bit_set from 4-byte floats using four settings. The first three cover (0,
     * 1.5], (1.5, 2.5] and above 2.5. The fourth covers both zero depth and the -32768 missing
     * value.
     */
    private void doInversionDepthCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getInversionDepthSettings();

        inv_depth_bit_set = new BitSet((int) number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true
                && user_settings[3] == true) {
            inv_depth_bit_set.clear();
            inv_depth_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream unsynced_dis = new DataInputStream(new FileInputStream(inv_depth_filename));

            for (int i = 0; i < (int) number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 4)

                byte[] buffer;
                // Values here are 4 bytes, so a full block is 400 bytes; 250 records read as 400,
                // 400 and 200 bytes.
                if (i + MAX_TO_READ > (int) number_of_records) {
                    // read partial block
                    buffer = new byte[((int) number_of_records - i) * 4];
                    bytesRead = ((int) number_of_records - i) * 4;
                } else {
                    buffer = new byte[MAX_TO_READ * 4];
                    bytesRead = MAX_TO_READ * 4;
                }

                unsynced_dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    // The missing marker is compared with exact float equality, so the file must
                    // hold exactly -32768.0f for it to count as missing.
                    float cur_val = data.readFloat();

                    // Only setting 3 decides missing depths, and setting 3 also drops an exact
                    // zero below. Negative depths other than -32768, and NaN, match none of the
                    // ranges and are always kept.
                    if (cur_val == -32768.0f) {
                        if (user_settings[3] == false) {
                            keep_val = false;
                        }
                    } else {
                        if (user_settings[0] == false) {
                            if (cur_val > 0 && cur_val <= 1.5f) {
                                keep_val = false;
                            }
                        }
                        if (user_settings[1] == false) {
                            if (cur_val > 1.5f && cur_val <= 2.5f) {
                                keep_val = false;
                            }
                        }
                        if (user_settings[2] == false) {
                            if (cur_val > 2.5f) {
                                keep_val = false;
                            }
                        }

                        if (user_settings[3] == false) {
                            if (cur_val == 0) {
                                keep_val = false;
                            }
                        }
                    }

                    inv_depth_bit_set.set(i, keep_val);
                    i++;
                    num_read += 4;
                }
            }
            unsynced_dis.close();
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Same code mapping as doInversionCheck, read from surf_inv_filename: 0, 1, then
     * Short.MIN_VALUE.
     */
    private void doSurfaceInversionCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getSurfaceInversionSettings();
        surf_inv_bit_set = new BitSet((int) number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            surf_inv_bit_set.clear();
            surf_inv_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream unsynced_dis = new DataInputStream(new FileInputStream(surf_inv_filename));

            for (int i = 0; i < (int) number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > (int) number_of_records) {
                    // read partial block
                    buffer = new byte[((int) number_of_records - i) * 2];
                    bytesRead = ((int) number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                unsynced_dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();

                    if (user_settings[0] == false) {
                        if (cur_val == 0) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val == 1) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[2] == false) {
                        if (cur_val == Short.MIN_VALUE) {
                            keep_val = false;
                        }
                    }
                    surf_inv_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }

            unsynced_dis.close();
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Builds moisture_screen_bit_set using five settings: codes 0, 1, 2, 3 and above, and
     * Short.MIN_VALUE. Negative codes other than Short.MIN_VALUE match no setting and are always
     * kept.
     */
    private void doMoistureScreenCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getWaterSettings();
        moisture_screen_bit_set = new BitSet((int) number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true
                && user_settings[2] == true && user_settings[3] == true
                && user_settings[4] == true) {
            moisture_screen_bit_set.clear();
            moisture_screen_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream unsynced_dis = new DataInputStream(new FileInputStream(moisture_screen_filename));

            for (int i = 0; i < (int) number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > (int) number_of_records) {
                    // read partial block
                    buffer = new byte[((int) number_of_records - i) * 2];
                    bytesRead = ((int) number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                unsynced_dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();

                    if (user_settings[0] == false) {
                        if (cur_val == 0) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val == 1) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[2] == false) {
                        if (cur_val == 2) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[3] == false) {
                        if (cur_val >= 3) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[4] == false) {
                        if (cur_val == Short.MIN_VALUE) {
                            keep_val = false;
                        }
                    }
                    moisture_screen_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }

            unsynced_dis.close();
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Same code mapping as doInversionCheck, read from tier2_adj_filename: 0, 1, then
     * Short.MIN_VALUE.
     */
    private void doTier2AdjCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getTier2AdjustmentSettings();
        tier2_adj_bit_set = new BitSet((int) number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            tier2_adj_bit_set.clear();
            tier2_adj_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream unsynced_dis = new DataInputStream(new FileInputStream(tier2_adj_filename));

            for (int i = 0; i < (int) number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > (int) number_of_records) {
                    // read partial block
                    buffer = new byte[((int) number_of_records - i) * 2];
                    bytesRead = ((int) number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                unsynced_dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();

                    if (user_settings[0] == false) {
                        if (cur_val == 0) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val == 1) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[2] == false) {
                        if (cur_val == Short.MIN_VALUE) {
                            keep_val = false;
                        }
                    }
                    tier2_adj_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            unsynced_dis.close();
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Same code mapping as doInversionCheck, read from sbl_filename: 0, 1, then Short.MIN_VALUE.
     */
    private void doSBLCheck(Sonde05PlatformPanel cur_panel) {

        boolean[] user_settings = cur_panel.getSurfaceBoundaryLayerSettings();
        sbl_bit_set = new BitSet((int) number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            sbl_bit_set.clear();
            sbl_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream unsynced_dis = new DataInputStream(new FileInputStream(sbl_filename));

            for (int i = 0; i < (int) number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > (int) number_of_records) {
                    // read partial block
                    buffer = new byte[((int) number_of_records - i) * 2];
                    bytesRead = ((int) number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                unsynced_dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();

                    if (user_settings[0] == false) {
                        if (cur_val == 0) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val == 1) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[2] == false) {
                        if (cur_val == Short.MIN_VALUE) {
                            keep_val = false;
                        }
                    }
                    sbl_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            unsynced_dis.close();
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Builds high_pressure_bit_set from 4-byte floats compared against a single panel threshold.
     * Setting 0 off drops values below it and setting 1 off drops values above it.
     */
    private void doHighPressureCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getHighestPressureSettings();
        // Read before the shortcut, but it is only used when at least one setting is off.
        float user_value = cur_panel.getHighestPressure();

        high_pressure_bit_set = new BitSet((int) number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true) {
            high_pressure_bit_set.clear();
            high_pressure_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream unsynced_dis = new DataInputStream(new FileInputStream(high_pressure_filename));

            for (int i = 0; i < (int) number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 4)

                byte[] buffer;

                if (i + MAX_TO_READ > (int) number_of_records) {
                    // read partial block
                    buffer = new byte[((int) number_of_records - i) * 4];
                    bytesRead = ((int) number_of_records - i) * 4;
                } else {
                    buffer = new byte[MAX_TO_READ * 4];
                    bytesRead = MAX_TO_READ * 4;
                }

                unsynced_dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    float cur_val = data.readFloat();

                    // A value exactly equal to user_value is never dropped here, so with both
                    // settings off only exact matches survive. There is no missing-value case, so
                    // -32768 counts as below any higher user_value.
                    if (user_settings[0] == false) {
                        if (cur_val < user_value) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val > user_value) {
                            keep_val = false;
                        }
                    }
                    high_pressure_bit_set.set(i, keep_val);
                    i++;
                    num_read += 4;
                }
            }
            unsynced_dis.close();
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Builds num_temp_levels_bit_set from 2-byte counts compared against a panel threshold.
     */
    private void doNumTempLevelsCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getNumTempLevelsSettings();
        short user_value = cur_panel.getNumTempLevels();

        num_temp_levels_bit_set = new BitSet((int) number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true) {
            num_temp_levels_bit_set.clear();
            num_temp_levels_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream unsynced_dis = new DataInputStream(new FileInputStream(num_temp_levels_filename));

            for (int i = 0; i < (int) number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > (int) number_of_records) {
                    // read partial block
                    buffer = new byte[((int) number_of_records - i) * 2];
                    bytesRead = ((int) number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                unsynced_dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();

                    // Equality counts on both sides here, unlike the pressure filter. With
                    // user_value 10, setting 0 off drops 10 and above, and setting 1 off drops 10
                    // and below. With both off every record is dropped.
                    if (user_settings[0] == false) {
                        if (cur_val >= user_value) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val <= user_value) {
                            keep_val = false;
                        }
                    }
                    num_temp_levels_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            unsynced_dis.close();
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Builds num_dwpt_levels_bit_set from 2-byte counts with the same rules as
     * doNumTempLevelsCheck.
     */
    private void doNumDwptLevelsCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getNumDwptLevelsSettings();
        short user_value = cur_panel.getNumDwptLevels();

        num_dwpt_levels_bit_set = new BitSet((int) number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true) {
            num_dwpt_levels_bit_set.clear();
            num_dwpt_levels_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream unsynced_dis = new DataInputStream(new FileInputStream(num_dwpt_levels_filename));

            for (int i = 0; i < (int) number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > (int) number_of_records) {
                    // read partial block
                    buffer = new byte[((int) number_of_records - i) * 2];
                    bytesRead = ((int) number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                unsynced_dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();

                    // Equality counts on both sides, as in doNumTempLevelsCheck, so with both
                    // settings off every record is dropped.
                    if (user_settings[0] == false) {
                        if (cur_val >= user_value) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val <= user_value) {
                            keep_val = false;
                        }
                    }
                    num_dwpt_levels_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            unsynced_dis.close();
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Builds tropopause_bit_set from 4-byte floats. Setting 2 governs the missing value, and
     * settings 0 and 1 test the range given by the panel limits.
     */
    private void doTropopauseCheck(Sonde05PlatformPanel cur_panel) {
        
        boolean[] user_settings = cur_panel.getTropopauseSettings();
        float[] user_values = cur_panel.getTropopauseLimits(); // upper and lower limits

        tropopause_bit_set = new BitSet((int) number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            tropopause_bit_set.clear();
            tropopause_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream unsynced_dis = new DataInputStream(new FileInputStream(tropo_pressure_filename));

            for (int i = 0; i < (int) number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 4)

                byte[] buffer;

                if (i + MAX_TO_READ > (int) number_of_records) {
                    // read partial block
                    buffer = new byte[((int) number_of_records - i) * 4];
                    bytesRead = ((int) number_of_records - i) * 4;
                } else {
                    buffer = new byte[MAX_TO_READ * 4];
                    bytesRead = MAX_TO_READ * 4;
                }

                unsynced_dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    float cur_val = data.readFloat();

                    if (user_settings[2] == false) {
                        if (cur_val == -32768.0f) {
                            keep_val = false;
                        }
                    }

                    // if both are true we don't need to compare it to the value
                    // this is only used if at least one is false
                    if (!(user_settings[0] == true && user_settings[1] == true)) {
                        // get upper and lower limit and compare cur_val to it
                        if (cur_val != -32768.0f) {
                            // Index 0 is the upper limit and index 1 the lower. If they arrive
                            // swapped, no value lies between them, so setting 0 drops nothing and
                            // setting 1 drops every non-missing value.
                            float greater = user_values[0];
                            float lesser = user_values[1];

                            // Setting 0 off drops values inside [lesser, greater], both ends
                            // included, and setting 1 off drops values outside it. With limits 400
                            // and 100, 250 is dropped by setting 0, while 50 and 450 are dropped
                            // by setting 1. With both off, every non-missing value is dropped.
                            if (user_settings[0] == false) {
                                if (cur_val <= greater && cur_val >= lesser) {
                                    keep_val = false;
                                }
                            }
                            if (user_settings[1] == false) {
                                if (cur_val > greater || cur_val < lesser) {
                                    keep_val = false;
                                }
                            }
                        }
                    }

                    tropopause_bit_set.set(i, keep_val);
                    i++;
                    num_read += 4;
                }
            }
            unsynced_dis.close();
        } catch (IOException iox) {
            iox.printStackTrace();
        }
    }

}
