import java.io.Externalizable;
import java.util.Arrays;
import javax.swing.ProgressMonitor;

import ucar.nc2.Group;

/**
 * A class containing code specific to processing soundings that are in the
 * 06 record format.
 */

public class Sonde06Record extends SondePlatform
    implements Externalizable
{

    // Input data buffer
    private short [] buffer;

    // Index of the next record in the extracted data buffers
    private int buffer_index;

    // Buffers for the extracted single level data records
    private short[] contains_data_buffer;
    private int[] date_buffer;
    private int[] time_buffer;
    private float[] lat_buffer;
    private float[] lon_buffer;
    private short[] instr_type_buffer;
    private short[] time_flag_buffer;
    private short[] terrain_buffer;
    private short[] daynight_buffer;
    private short[] suan_buffer;
    private short[] gcos_buffer;
    private short[] product_status_buffer;
    private short[] cloud_amount_buffer;
    private short[] vert_extent_buffer;
    private short[] superad_buffer;
    private short[] dewpoint_buffer;
    private short[] climate_limit_buffer;
    private short[] supersat_buffer;
    private short[] moisture_screen_buffer;
    private short[] tier2_adj_buffer;
    private short[] sbl_buffer;
    private short[] utls_buffer;
    private short[] ncep_qc_buffer;
    private short[] ncep_radcor_buffer;
    private short[] field_radcor_buffer;
    private short[] sonde_type_buffer;
    private short[] tpw_flag_buffer;
    private short[] inversion_buffer;
    private short[] surf_inv_buffer;
    private float[] inv_depth_buffer;
    private float[] high_pressure_buffer;
    private float[] tropo_pressure_buffer;
    private short[] num_temp_levels_buffer;
    private short[] num_dwpt_levels_buffer;
    private String[] sonde_id_buffer;

    // Sounding drift
    private short[] drift_flag_buffer;
    private float[][] drift_buffer;

    /**
     *  Method that extracts the values of one sounding record into the buffers
     */
    @Override
    public void extractData(short b[])
    {
        // Get a reference to the buffer of sounding data
        buffer = b;

        // Make sure the this record contains some sounding data that is not all missing
        boolean missing_data = false;
        // The loop stops at the first value that is not -32768, and missing_data then means the
        // record holds data. Only a record made entirely of -32768 takes the first branch.
        for (int ii=0; missing_data == false && ii < buffer.length; ii++) {
            if(buffer[ii] != -32768)
                missing_data = true;
        }
        if (missing_data == false) {
            // An all-missing record still uses up a slot, so there is one output row per input
            // record. Its slot keeps the -32768 fill from the last clear.
            buffer_index++;
        }
        else {
            int int_val;

            // Mark this record as containing data
            contains_data_buffer[buffer_index] = 1;

            // Set up the data header buffers
            date_buffer[buffer_index] = buffer[35] * 10000 + buffer[36] * 100 + buffer[37];
            // buffer[38] holds hours and minutes, so 1230 is stored as 123000.
            time_buffer[buffer_index] = buffer[38] * 100;
            lat_buffer[buffer_index] = buffer[39] / 128f;
            lon_buffer[buffer_index] = buffer[40] / 128f;

            instr_type_buffer[buffer_index] = (short) getInstrumentType();

            // By default do not set the Time Flag.  Otherwise set it from the
            // hour of the sounding.
            if (buffer[38] != -32768) {
                // Integer division drops the minutes, e.g. 2359 gives hour 23 and flag 1. Hours
                // outside 0 to 24 leave the flag at its fill value.
                int_val = buffer[38]/100;  // Get the hours
                if (int_val >= 21 && int_val <= 24)
                    time_flag_buffer[buffer_index] = 1;
                else if (int_val >= 0 && int_val < 3)
                    time_flag_buffer[buffer_index] = 1;
                else if (int_val >= 3 && int_val < 9)
                    time_flag_buffer[buffer_index] = 2;
                else if (int_val >= 9 && int_val < 15)
                    time_flag_buffer[buffer_index] = 3;
                else if (int_val >= 15 && int_val < 21)
                    time_flag_buffer[buffer_index] = 4;
            }

            // The raw value is stored first; the instrument-type override below replaces it.
            int_val = buffer[44];
            terrain_buffer[buffer_index] = (short) int_val;

            // Instrument types 96 and 31 get a terrain value of 5
            if (instr_type_buffer[buffer_index] == 0x60 || instr_type_buffer[buffer_index] == 0x1F)
                terrain_buffer[buffer_index] = 5;

            int_val = buffer[2755];
            daynight_buffer[buffer_index] = (short) int_val;

            int_val = buffer[160];
            gcos_buffer[buffer_index] = (short) int_val;

            int_val = buffer[535];
            product_status_buffer[buffer_index] = (short) int_val;

            int_val = buffer[2744];
            cloud_amount_buffer[buffer_index] = (short) int_val;

            // The SUAN flag is set when any of the following conditions holds
            boolean two_f_flag = false;
            boolean niv_flag = false;
            boolean suag96_flag = false;

            if (buffer[159] == 1) { two_f_flag = true; }
            // This tests the raw buffer[44], not terrain_buffer, so the override to 5 above does
            // not feed into the SUAN flag.
            if (buffer[44] == 4) { niv_flag = true; }
            // These are the same two instrument types that force terrain 5 and sonde type 1.
            if (instr_type_buffer[buffer_index] == 0x60
                 || instr_type_buffer[buffer_index] == 0x1F) {
                suag96_flag = true;
            }
            if(two_f_flag == false && niv_flag == false && suag96_flag == false)
                int_val = 0;
            else
                int_val = 1;
            suan_buffer[buffer_index] = (short) int_val;

            int_val = buffer[48];
            vert_extent_buffer[buffer_index] = (short) int_val;

            int_val = buffer[50];
            superad_buffer[buffer_index] = (short) int_val;

            int_val = buffer[67];
            dewpoint_buffer[buffer_index] = (short) int_val;

            int_val = buffer[183];
            climate_limit_buffer[buffer_index] = (short) int_val;

            // Only 0 and 1 are valid supersaturation flags
            if (buffer[184] != -32768) {
                int_val = buffer[184];
                if (int_val != 0 && int_val != 1)
                    int_val = -32768;
                supersat_buffer[buffer_index] = (short) int_val;
            }

            int_val = buffer[69];
            moisture_screen_buffer[buffer_index] = (short) int_val;

            int_val = buffer[70];
            tier2_adj_buffer[buffer_index] = (short) int_val;

            int_val = buffer[57];
            sbl_buffer[buffer_index] = (short) int_val;

            int_val = buffer[65];
            utls_buffer[buffer_index] = (short) int_val;

            int_val = buffer[188];
            ncep_qc_buffer[buffer_index] = (short) int_val;

            int_val = buffer[11];
            ncep_radcor_buffer[buffer_index] = (short) int_val;

            // Remap the contents of buffer[2747] to the values 0 to 3
            int_val = buffer[2747];
            // 0 maps to 0; 1, 2, 4 and 6 map to 1; 3, 5 and 7 map to 2. Any other value, including
            // -32768, maps to 3.
            if (int_val == 0)
                field_radcor_buffer[buffer_index] = 0;
            else if (int_val == 1 || int_val == 2 || int_val == 4 || int_val == 6)
                field_radcor_buffer[buffer_index] = 1;
            else if (int_val == 3 || int_val == 5 || int_val == 7)
                field_radcor_buffer[buffer_index] = 2;
            else
                field_radcor_buffer[buffer_index] = 3;

            // Sounding type
            int_val = 0;
            if (instr_type_buffer[buffer_index] == 0x60 || instr_type_buffer[buffer_index] == 0x1F)
                int_val = 1;
            sonde_type_buffer[buffer_index] = (short) int_val;

            // TPW Flag
            int_val = -32768;
            // This flag is never derived here; every record gets -32768.
            tpw_flag_buffer[buffer_index] = (short) int_val;

            int_val = buffer[51];
            inversion_buffer[buffer_index] = (short) int_val;

            // A value of buffer[51] > 1 does not match up with valid flags
            if (inversion_buffer[buffer_index] > 1) {
                inversion_buffer[buffer_index] = 1;
            }

            int_val = buffer[66];
            surf_inv_buffer[buffer_index] = (short) int_val;

            // A value of buffer[66] > 1 does not match up with valid flags
            if (surf_inv_buffer[buffer_index] > 1) {
                surf_inv_buffer[buffer_index] = 0;
            }

            if (buffer[55] != -32768) {
                // The stored value is in tenths, e.g. 125 becomes 12.5.
                inv_depth_buffer[buffer_index] = (float) buffer[55]/10;
            }

            // Setup the sounding ranges
            high_pressure_buffer[buffer_index] = calculateHighestPressure();

            // Count the non-missing temperature levels
            float[] float_array = getTemperatures(false);
            int_val = 0;
            for (int ii = 0; ii < float_array.length; ii++) {
                // The missing marker is compared exactly. This works because -32768 is exactly
                // representable as a float.
                if (float_array[ii] != -32768)
                    int_val++;
            }
            num_temp_levels_buffer[buffer_index] = (short) int_val;

            // Count the non-missing dewpoint temperature levels
            float_array = getDewpointTemperatures(false);
            int_val = 0;
            for (int ii = 0; ii < float_array.length; ii++) {
                if (float_array[ii] != -32768)
                    int_val++;
            }
            num_dwpt_levels_buffer[buffer_index] = (short) int_val;

            // Tropopause pressure
            if (buffer[2705] != -32768) {
                // The stored value is in tenths, e.g. 2500 becomes 250.0.
                tropo_pressure_buffer[buffer_index] = (float) buffer[2705]/10;
            }

            // Sonde ID
            String sonde_id_str = getSondeID();
            sonde_id_buffer[buffer_index] = sonde_id_str;

            // Check the drift records for latitude or longitude changes.  If there
            // are none then the sounding is not drifting.
            float[] drift_1C = getDriftPositions();
            // Index 0 holds the position count. Latitudes start at index 5 and longitudes at index
            // 123, and every position is compared against the first one.
            int drift_positions = (int) drift_1C[0];
            boolean drift_flag = false;
            float f_lat = drift_1C[5];
            float f_lon = drift_1C[123];
            // With a count of 0 or 1 the loop never runs, so the sounding counts as not drifting.
            for (int ii = 1; ii < drift_positions; ii++) {
                if (drift_1C[5+ii] != f_lat || drift_1C[123+ii] != f_lon) {
                    drift_flag = true;
                }
            }

            // Set the drift flag value
            drift_flag_buffer[buffer_index] = 0;
            // The flag is inverted: 1 marks a sounding whose positions never change, and 0 marks
            // drift.
            if (drift_flag == false)
                drift_flag_buffer[buffer_index] = 1;
            
            // Save the drift position array
            for (int ii=0; ii<359; ii++) {
                // This assumes getDriftPositions returns at least 359 values.
                drift_buffer[buffer_index][ii] = drift_1C[ii];
            }

            // Update the buffer index
            buffer_index++;
        }

        // Write the buffered records
        if (buffer_index >= 100) {
            // The extracted rows are written in batches once 100 slots have been filled, counting
            // empty records.
            writeExtractedData();

            // Clear the buffers
            Arrays.fill(contains_data_buffer, (short)-32768);
            Arrays.fill(date_buffer, -32768);
            Arrays.fill(time_buffer, -32768);
            Arrays.fill(lat_buffer, -32768f);
            Arrays.fill(lon_buffer, -32768f);

            Arrays.fill(instr_type_buffer, (short)-32768);
            Arrays.fill(time_flag_buffer, (short)-32768);
            Arrays.fill(terrain_buffer, (short)-32768);
            Arrays.fill(daynight_buffer, (short)-32768);
            Arrays.fill(suan_buffer, (short)-32768);
            Arrays.fill(gcos_buffer, (short)-32768);
            Arrays.fill(product_status_buffer, (short)-32768);
            Arrays.fill(cloud_amount_buffer, (short)-32768);
            Arrays.fill(vert_extent_buffer, (short)-32768);
            Arrays.fill(superad_buffer, (short)-32768);
            Arrays.fill(dewpoint_buffer, (short)-32768);
            Arrays.fill(climate_limit_buffer, (short)-32768);
            Arrays.fill(supersat_buffer, (short)-32768);
            Arrays.fill(moisture_screen_buffer, (short)-32768);
            Arrays.fill(tier2_adj_buffer, (short)-32768);
            Arrays.fill(sbl_buffer, (short)-32768);
            Arrays.fill(utls_buffer, (short)-32768);
            Arrays.fill(ncep_qc_buffer, (short)-32768);
            Arrays.fill(ncep_radcor_buffer, (short)-32768);
            Arrays.fill(field_radcor_buffer, (short)-32768);
            Arrays.fill(sonde_type_buffer, (short)-32768);
            Arrays.fill(tpw_flag_buffer, (short)-32768);
            Arrays.fill(inversion_buffer, (short)-32768);
            Arrays.fill(surf_inv_buffer, (short)-32768);
            Arrays.fill(inv_depth_buffer, -32768f);
            Arrays.fill(high_pressure_buffer, -32768f);
            Arrays.fill(num_temp_levels_buffer, (short)-32768);
            Arrays.fill(num_dwpt_levels_buffer, (short)-32768);
            Arrays.fill(tropo_pressure_buffer, -32768f);
            Arrays.fill(drift_flag_buffer, (short)-32768);
            for (int ii=0; ii<100; ii++) {
                // A sonde ID is cleared to six spaces rather than to null.
                sonde_id_buffer[ii] = "      ";
                for (int jj=0; jj<359; jj++) {
                    drift_buffer[ii][jj] = -32768f;
                }
            }
        }

        return;
    }

    /**
     * Method that extracts the data from a NetCDF Group structure.
     * Not supported for this record type; no rows are read.
     */
    @Override
    public int extractData(Group g, ProgressMonitor pbar, int k, int cnt,
                           int old_buffer_index, int NUM_REC) {

        // The group arguments and old_buffer_index are ignored, and 0 rows are always reported.
        int num_rows = 0;

        return num_rows;

    }
}
