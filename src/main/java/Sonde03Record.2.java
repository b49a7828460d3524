import java.io.Externalizable;
import java.util.Arrays;
import javax.swing.ProgressMonitor;

import ucar.nc2.Group;

public class Sonde03Record extends SondePlatform implements Externalizable {

    private short [] buffer;
    private int buffer_index;

    // SONDE_03 J table
    private short [] contains_data_buffer;
    private int [] date_buffer;
    private int [] time_buffer;
    private float [] lat_buffer;
    private float [] lon_buffer;
    private short [] instr_type_buffer;
    private short [] time_flag_buffer;
    private short [] terrain_buffer;
    private short [] daynight_buffer;
    private short [] suan_buffer;
    private short [] gcos_buffer;
    private short [] cloud_amount_buffer;
    private short [] vert_extent_buffer;
    private short [] superad_buffer;
    private short [] dewpoint_buffer;
    private short [] climate_limit_buffer;
    private short [] supersat_buffer;
    private short [] moisture_screen_buffer;
    private short [] tier2_adj_buffer;
    private short [] sbl_buffer;
    private short [] utls_buffer;
    private short [] ncep_qc_buffer;
    private short [] ncep_radcor_buffer;
    private short [] field_radcor_buffer;
    private short [] sonde_type_buffer;
    private short [] tpw_flag_buffer;
    private short [] inversion_buffer;
    private short [] surf_inv_buffer;
    private float [] inv_depth_buffer;
    private float [] high_pressure_buffer;
    private float [] tropo_pressure_buffer;
    private short [] num_temp_levels_buffer;
    private short [] num_dwpt_levels_buffer;
    private String [] sonde_id_buffer;
    private short [] drift_flag_buffer;
    private float [] [] drift_buffer;

    @Override
    public void extractData(short [] buffer) {
        this.buffer = buffer;
        boolean has_data = false;

        // If all -32768 values then this is not a Sonde 03 Level J record, move on to the next record
        for(int i=0; !has_data && i < buffer.length; i++) {
            if(buffer[i] != -32768) {
                has_data = true;
            }
        }

        if(!has_data) {
            // An all-missing record still takes a slot. Nothing is written to it, so it keeps the
            // -32768 fill and contains_data stays missing for that slot.
            buffer_index++;
        } else {

            // Combine standard_data and signif_data arrays into standard_data.
            mergeStandardAndSignificantArrays();

            contains_data_buffer[buffer_index] = 1;
            // The shorts are promoted to int before multiplying, so this cannot overflow a short.
            // For example, 1999, 7 and 4 give 19990704.
            date_buffer[buffer_index] = (buffer[35] * 10000) + (buffer[36] * 100) + buffer[37];
            // Shifts the same HHMM field two digits left. For example, 1230 becomes 123000.
            time_buffer[buffer_index] = buffer[38] * 100;
            // Stored in 1/128 units. For example, 5120 / 128 = 40.0.
            lat_buffer[buffer_index] = ((float)buffer[39])/128;
            lon_buffer[buffer_index] = ((float)buffer[40])/128;

            // Instrument Type
            instr_type_buffer[buffer_index] = (short)getInstrumentType();

            // Time Flag, derived from the balloon nominal release time
            if(buffer[38] != -32768) {
                // Integer division takes the hour from an HHMM value. For example, 1230 gives hour
                // 12 and flag 3. Hour 24 falls in the same group as 21 to 23.
                int hour = (int)(buffer[38] / 100);
                if(hour >= 21 && hour <= 24)
                    time_flag_buffer[buffer_index] = 1;
                else if(hour >= 0 && hour < 3)
                    time_flag_buffer[buffer_index] = 1;
                else if(hour >= 3 && hour < 9)
                    time_flag_buffer[buffer_index] = 2;
                else if(hour >= 9 && hour < 15)
                    time_flag_buffer[buffer_index] = 3;
                else if(hour >= 15 && hour < 21)
                    time_flag_buffer[buffer_index] = 4;
            }

            // Terrain
            terrain_buffer[buffer_index] = buffer[44];

            // Instrument types 96 and 31 also set SUAN test D and sonde type 1 below. All three
            // checks must stay in step.
            if(instr_type_buffer[buffer_index] == 96 || instr_type_buffer[buffer_index] == 31)
                terrain_buffer[buffer_index] = 5;

            // Day-Night
            daynight_buffer[buffer_index] = buffer[2755];

            // GCOS Status
            gcos_buffer[buffer_index] = buffer[160];

            // Cloud Amount
            cloud_amount_buffer[buffer_index] = buffer[2744];

            // Check SUAN applicability: any one of the tests below makes it applicable

            int A = 0;   // test GCOS Type
            int C = 0;   // test Land-sfc
            int D = 0;   // test instrument type

            if(buffer[159] == 1)
                A=1;        // GCOS Reporting Type - Operating Observation Reporting

            if(buffer[44] == 4)
                C=1;        // Terrain - Land sfc not included

            if( instr_type_buffer[buffer_index] == 96 ||
                instr_type_buffer[buffer_index] == 31 )
                D=1;

            // SUAN is 0 only when all three tests fail. Any single hit makes it 1.
            if((A==0) && (C==0) && (D==0))
                suan_buffer[buffer_index] = 0;
            else
                suan_buffer[buffer_index] = 1;

            // Vertical Extent
            vert_extent_buffer[buffer_index] = buffer[48];

            // Superadiabatic
            superad_buffer[buffer_index] = buffer[50];

            // Dewpoint Technique
            dewpoint_buffer[buffer_index] = buffer[67];

            // Climatological extreme flag
            climate_limit_buffer[buffer_index] = buffer[183];

            // Supersaturation Flag, only 0 and 1 are kept, anything else becomes missing
            if(buffer[184] != -32768) {

                // Only written when the source is present. A missing source leaves the slot at its
                // -32768 fill.
                short oreq_supersat = buffer[184];
                if((oreq_supersat == 0) || (oreq_supersat == 1))
                    ;
                else
                    oreq_supersat = -32768;

                supersat_buffer[buffer_index] = oreq_supersat;
            }

            // MISMOS Measured Mixing Ratio Moisture Sensor Screen Flag
            moisture_screen_buffer[buffer_index] = buffer[69];

            // MISMOS Measured Mixing Ratio with Tier 2 Adjustment
            tier2_adj_buffer[buffer_index] = buffer[70];

            // Surface Based-Layer Inversion
            sbl_buffer[buffer_index] = buffer[57];

            // UTLS Flag
            utls_buffer[buffer_index] = buffer[65];

            // NCEP Quality Control
            ncep_qc_buffer[buffer_index] = buffer[188];

            // NCEP Radiation Correction Applied Flag
            ncep_radcor_buffer[buffer_index] = buffer[11];

            // Field Radiation Correction: 0 -> 0, 1/2/4/6 -> 1, 3/5/7 -> 2, anything else -> 3
            if(buffer[2747] == 0)
                field_radcor_buffer[buffer_index] = 0;
            else if(buffer[2747] == 1 || buffer[2747] == 2 || buffer[2747] == 4 || buffer[2747] == 6)
                field_radcor_buffer[buffer_index] = 1;
            else if(buffer[2747] == 3 || buffer[2747] == 5 || buffer[2747] == 7)
                field_radcor_buffer[buffer_index] = 2;
            else
                field_radcor_buffer[buffer_index] = 3;

            // Sonde Type (Dropsonde vs Not Dropsonde)
            sonde_type_buffer[buffer_index] = 0;

            if( instr_type_buffer[buffer_index] == 96 ||
                instr_type_buffer[buffer_index] == 31 )
                sonde_type_buffer[buffer_index] = 1;


            // TPW Flag
            tpw_flag_buffer[buffer_index] = (short)(buffer[52] - 1);

            // Inversion Flag
            inversion_buffer[buffer_index] = buffer[51];
            // Values above 1 collapse to 1. Zero, negatives and -32768 pass through unchanged.
            if(inversion_buffer[buffer_index] > 1)
                inversion_buffer[buffer_index] = 1;

            // Surface Inversion
            surf_inv_buffer[buffer_index] = buffer[66];
            // Unlike the inversion flag, values above 1 become 0 here. Negatives and -32768 pass
            // through unchanged.
            if(surf_inv_buffer[buffer_index] > 1)
                surf_inv_buffer[buffer_index] = 0;

            // Inversion Depth
            if(buffer[55] != -32768)
                inv_depth_buffer[buffer_index] = ((float)buffer[55])/10;

            // Highest Pressure
            high_pressure_buffer[buffer_index] = calculateHighestPressure();

            // Temperature Levels
            num_temp_levels_buffer[buffer_index] = 0;
            // Counts only levels whose value is not -32768. An all-missing profile gives 0.
            float [] temps = getMergedTemperatures(false);
            for(int i=0; i < temps.length; i++) {
                if(temps[i] != -32768.0F)
                    num_temp_levels_buffer[buffer_index]++;
            }

            // Dewpoint Levels
            num_dwpt_levels_buffer[buffer_index] = 0;
            float [] dewpts =  getMergedDewpointTemperatures(false);
            for(int i=0; i < dewpts.length; i++) {
                if(dewpts[i] != -32768.0F)
                    num_dwpt_levels_buffer[buffer_index]++;
            }

            //Tropopause Pressure
            if(buffer[2705] != -32768)
                tropo_pressure_buffer[buffer_index] = ((float)buffer[2705])/10;

            // Sonde ID
            sonde_id_buffer[buffer_index] = getSondeID();

            // Drift Flag
            float [] value = getDriftPositions();
            // value[0] holds the level count. Latitudes start at value[5] and longitudes at
            // value[123], so level i is value[5 + i] and value[123 + i].
            int max_lat_levels = (int)value[0];

            boolean isDrift = false;

            // latitudes start at index 5, longitudes at index 123
            float first_lat = value[5];
            float first_lon = value[123];

            // With a level count of 0 or 1 the loop never runs, isDrift stays false, and the flag
            // below is set to 1.
            for(int i=1; i < max_lat_levels; i++) {
                if((value[i + 5] != first_lat) || (value[i + 123] != first_lon) ) {
                    isDrift = true;
                }
            }

            drift_flag_buffer[buffer_index] = 0;

            // flag is set when the position never changes
            if(!isDrift)
                drift_flag_buffer[buffer_index] = 1;

            // FILL MxV data
            for( int i = 0; i < 359; i++) {
                // Copies a fixed 359 entries, so getDriftPositions must return at least 359
                // values.
                drift_buffer[buffer_index][i] = value[i];
            }
            // Advanced only after every field for this slot is written, so all arrays stay aligned
            // on the same index.
            buffer_index++;

        }

        // Flush the write buffer if full
        if(buffer_index >= 100) {
            // Reached after every call, including all-missing records, so a batch closes at 100
            // slots whether or not they held data. The write must come before the fills below,
            // which reset every slot to -32768 so the next batch starts all missing.
            writeExtractedData();
            Arrays.fill(contains_data_buffer, (short) -32768);
            Arrays.fill(date_buffer, -32768);
            Arrays.fill(time_buffer, -32768);
            Arrays.fill(lat_buffer, -32768.0F);
            Arrays.fill(lon_buffer, -32768.0F);
            Arrays.fill(instr_type_buffer, (short) -32768);
            Arrays.fill(time_flag_buffer, (short) -32768);
            Arrays.fill(terrain_buffer, (short) -32768);
            Arrays.fill(daynight_buffer, (short) -32768);
            Arrays.fill(suan_buffer, (short) -32768);
            Arrays.fill(gcos_buffer, (short) -32768);
            Arrays.fill(cloud_amount_buffer, (short) -32768);
            Arrays.fill(vert_extent_buffer, (short) -32768);
            Arrays.fill(superad_buffer, (short) -32768);
            Arrays.fill(dewpoint_buffer, (short) -32768);
            Arrays.fill(climate_limit_buffer, (short) -32768);
            Arrays.fill(supersat_buffer, (short) -32768);
            Arrays.fill(moisture_screen_buffer, (short) -32768);
            Arrays.fill(tier2_adj_buffer, (short) -32768);
            Arrays.fill(sbl_buffer, (short) -32768);
            Arrays.fill(utls_buffer, (short) -32768);
            Arrays.fill(ncep_qc_buffer, (short) -32768);
            Arrays.fill(ncep_radcor_buffer, (short) -32768);
            Arrays.fill(field_radcor_buffer, (short) -32768);
            Arrays.fill(sonde_type_buffer, (short) -32768);
            Arrays.fill(tpw_flag_buffer, (short) -32768);
            Arrays.fill(inversion_buffer, (short) -32768);
            Arrays.fill(surf_inv_buffer, (short) -32768);
            Arrays.fill(inv_depth_buffer, -32768.0F);
            Arrays.fill(high_pressure_buffer, -32768.0F);
            Arrays.fill(num_temp_levels_buffer, (short) -32768);
            Arrays.fill(num_dwpt_levels_buffer, (short) -32768);
            Arrays.fill(tropo_pressure_buffer, -32768.0F);
            Arrays.fill(drift_flag_buffer, (short) -32768);

            // Assumes every per-record array holds exactly 100 slots, matching the flush threshold
            // above.
            for(int i=0; i < 100; i++) {
                // IDs reset to an empty string, not to a numeric sentinel like the other fields.
                sonde_id_buffer[i]="";

                for(int j=0; j < 359; j++)
                    drift_buffer[i][j]=-32768.0F;

            }
        }
    }

    @Override
    public int extractData(Group group, ProgressMonitor monitor, int start, int count, int index, int total) {
        // Returns 0 without reading the group or touching the monitor.
        return 0;
    }
}
