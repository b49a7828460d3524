import java.io.Externalizable;
import java.util.Arrays;
import javax.swing.ProgressMonitor;
import ucar.nc2.Group;

public class Sonde01Record extends SondePlatform implements Externalizable
{
    private int data_group_type;      
    private short[] buffer;
    private int buffer_index;         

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
    private float[] tropo_pressure_buffer;
    private String[] sonde_id_buffer;
    private short[] drift_flag_buffer;
    private float[][] drift_buffer;

    /**
     * Extracts one sonde record into the internal buffers.
     *
     * @param record_buffer the sonde record data
     */
    @Override
    public void extractData(short[] record_buffer) 
    {
        // A record of 2000 values is in an older layout and needs to be
        // converted to the latest format. Otherwise the first 3000 values are used.

        if (record_buffer.length == 2000)
            buffer = Sonde01Record.convertToLatestFormat(data_group_type, record_buffer);
		else
		{
        	// A record that is not exactly 2000 values long must hold at least 3000, or this copy
        	// throws; only the first 3000 values are kept.
        	buffer = new short[3000];
        	for (int i=0; i<3000; i++)
        		buffer[i] = record_buffer[i];
		} 

        boolean containsData = false;

        for (int i = 0; containsData == false && i < 3000; i++) 
        {
            if (buffer[i] != -32768) 
            {
                containsData = true;
                break;
            }
        }

        // An all-missing record still advances the index, so its slot keeps whatever the buffers
        // already hold. After a flush that is the -32768 missing value.
        if (containsData == false) 
        {
            buffer_index += 1;
        }
        else
        {
            // If we have a sig and std combined then combine the two arrays.
            mergeStandardAndSignificantArrays();

            contains_data_buffer[buffer_index] = 1;
            // Packs three fields as YYYYMMDD digits. The year term needs int range: a four-digit
            // year times 10000 overflows short.
            date_buffer[buffer_index] = buffer[35] * 10000 + buffer[36] * 100
                    + buffer[37];
            // With buffer[38] as HHMM (see the hour split below), 1230 becomes 123000.
            time_buffer[buffer_index] = buffer[38] * 100;
            // Coordinates are stored as value * 128, so 5120 gives 40.0.
            lat_buffer[buffer_index] = buffer[39] / 128.0F;

            lon_buffer[buffer_index] = buffer[40] / 128.0F;

            // Need instrument ID to determine if this is a balloon
            instr_type_buffer[buffer_index] = (short) getInstrumentType();

            // Time flag
            if (buffer[38] != -32768) 
            {
                // Hours 21–24 and 0–2 share flag 1. An hour outside 0–24 leaves the slot
                // unchanged.
                int hour = buffer[38] / 100;
                if (hour >= 21 && hour <= 24)
                    time_flag_buffer[buffer_index] = 1;
                else if (hour >= 0 && hour < 3)
                    time_flag_buffer[buffer_index] = 1;
                else if (hour >= 3 && hour < 9)
                    time_flag_buffer[buffer_index] = 2;
                else if (hour >= 9 && hour < 15)
                    time_flag_buffer[buffer_index] = 3;
                else if (hour >= 15 && hour < 21)
                    time_flag_buffer[buffer_index] = 4;
            }

            // terrain type
            terrain_buffer[buffer_index] = (short) buffer[44];

            // balloon instruments get terrain type 5
            if (instr_type_buffer[buffer_index] == 96
                    || instr_type_buffer[buffer_index] == 31)
                terrain_buffer[buffer_index] = (short) 5;

            // The day/night flag is always written as missing here.
            daynight_buffer[buffer_index] = -32768;

            // test for GCOS format data
            gcos_buffer[buffer_index] = (short) buffer[160];

            // cloud amount 
            cloud_amount_buffer[buffer_index] = (short) buffer[2744];
            // SUAN
            boolean is_gcos = false;
            // SUAN is 1 if any one of three tests holds: buffer[159] is 1, the raw terrain value
            // is 4, or the instrument is a balloon. It reads buffer[44], not the terrain_buffer
            // value that balloons overwrite with 5.
            if (buffer[159] == 1)
                is_gcos = true;

            boolean is_radiosonde = false;
            if (buffer[44] == 4)
                is_radiosonde = true;

            boolean is_balloon = false;
            if (instr_type_buffer[buffer_index] == 96
                    || instr_type_buffer[buffer_index] == 31)
                is_balloon = true;

            if (is_gcos == false && is_radiosonde == false && is_balloon == false)
                suan_buffer[buffer_index] = (short) 0;
            else
                suan_buffer[buffer_index] = (short) 1;

            vert_extent_buffer[buffer_index] = (short) buffer[48];

            // SuperAd
            superad_buffer[buffer_index] = (short) buffer[50];

            // dew point
            dewpoint_buffer[buffer_index] = (short) buffer[67];

            // climate limit
            climate_limit_buffer[buffer_index] = (short) buffer[183];

            // supersaturation
            if (buffer[184] != -32768) 
            {
                // Only 0 and 1 are kept; any other value becomes missing. A missing input leaves
                // the slot unchanged.
                if (buffer[184] == 0 || buffer[184] == 1)
                {
                    supersat_buffer[buffer_index] = (short) buffer[184];
                }
                else
                    supersat_buffer[buffer_index] = -32768;
            }

            // moisture screen
            moisture_screen_buffer[buffer_index] = (short) buffer[69];

            // tier-2 humidity correction
            tier2_adj_buffer[buffer_index] = (short) buffer[70];
		
            // SBL
            sbl_buffer[buffer_index] = (short) buffer[57];

            // UTLS
            utls_buffer[buffer_index] = (short) buffer[65];

            // NCEP_QC
            ncep_qc_buffer[buffer_index] = (short) buffer[188];

            // NCEP_RADCOR
            ncep_radcor_buffer[buffer_index] = (short) buffer[11];

            // FIELD_RADCOR - derived from the radiation correction type.
            if (buffer[2747] == 0)
                field_radcor_buffer[buffer_index] = (short) 0;
            else if (buffer[2747] == 1 || buffer[2747] == 2
                    || buffer[2747] == 4 || buffer[2747] == 6)
                field_radcor_buffer[buffer_index] = (short) 1;
            else if (buffer[2747] == 3 || buffer[2747] == 5
                    || buffer[2747] == 7)
                field_radcor_buffer[buffer_index] = (short) 2;
            else
                field_radcor_buffer[buffer_index] = (short) 3;

            // Sonde type
            sonde_type_buffer[buffer_index] = (short) 0;
            if (instr_type_buffer[buffer_index] == 96
                    || instr_type_buffer[buffer_index] == 31)
                sonde_type_buffer[buffer_index] = (short) 1;

            // TPW flag
            tpw_flag_buffer[buffer_index] = (short) -32768;
            if (buffer[162] != -32768) 
            {
                // Stored in hundredths, so 2550 gives 25.5 and flag 1. A negative value matches no
                // band and stays missing.
                float tpw = buffer[162] / 100.0F;
                if (tpw >= 0.0F && tpw < 15.0F)
                    tpw_flag_buffer[buffer_index] = (short) 0;
                else if (tpw >= 15.0F && tpw < 30.0F)
                    tpw_flag_buffer[buffer_index] = (short) 1;
                else if (tpw >= 30.0F && tpw < 45.0F)
                    tpw_flag_buffer[buffer_index] = (short) 2;
                else if (tpw >= 45.0F && tpw < 60.0F)
                    tpw_flag_buffer[buffer_index] = (short) 3;
                else if (tpw >= 60.0F)
                    tpw_flag_buffer[buffer_index] = (short) 4;
            }

            // Temperature Inversion
            inversion_buffer[buffer_index] = (short) buffer[51];
            // Any positive value above 1 is clamped to 1.
            if (inversion_buffer[buffer_index] > 1)
                inversion_buffer[buffer_index] = (short) 1;

            // Surface Inversion
            surf_inv_buffer[buffer_index] = (short) buffer[66];
            // Unlike the inversion flag, values above 1 become 0 here.
            if (surf_inv_buffer[buffer_index] > 1)
                surf_inv_buffer[buffer_index] = (short) 0;

            // A missing depth or pressure is skipped, leaving the slot's previous value in place.
            if (buffer[55] != -32768)
                inv_depth_buffer[buffer_index] = (buffer[55] / 10.0f);

            if (buffer[2729] != -32768)
                tropo_pressure_buffer[buffer_index] = (buffer[2729] / 10.0f);

            sonde_id_buffer[buffer_index] = getSondeID();
		
            float[] drifts = getDriftPositions();
            // drifts[0] holds the sample count. Latitudes start at index 5 and longitudes at index
            // 123.
            int nDriftSamples = (int) drifts[0];
            boolean isDrift = false;
            float lat = drifts[5];
            float lon = drifts[123];
            // Every sample is compared with the first. With one sample or none, isDrift stays
            // false and the flag below becomes 1.
            for (int jj = 1; jj < nDriftSamples; jj++) 
            {
                if (drifts[5 + jj] != lat || drifts[123 + jj] != lon)
                    isDrift = true;
            }
            // flag is set when all drift positions are identical
            drift_flag_buffer[buffer_index] = (short) 0;
            if (isDrift == false)
                drift_flag_buffer[buffer_index] = (short) 1;

            // Copies the first 359 entries, including the count, so getDriftPositions must return
            // at least 359 values.
            for (int jj = 0; jj < 359; jj++)
                drift_buffer[buffer_index][jj] = drifts[jj];

            buffer_index += 1;
        }

        // Check if we've reached the limit of our internal buffers; if so,
        // write them out and reset them to missing values.
        if (buffer_index >= 100) 
        {
            // Writes out before the reset below, or the 100 buffered records would be lost.
            writeExtractedData();

            // -32768 is the missing value throughout. Every buffer is reset so the next batch does
            // not inherit values from skipped or empty records.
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
            Arrays.fill(tropo_pressure_buffer, -32768.0F);
            Arrays.fill(drift_flag_buffer, (short) -32768);

            // Strings and the 2-D drift rows are not covered by the fills above, so they are reset
            // here. The loop assumes every buffer holds 100 entries and every drift row 359.
            for (int i = 0; i < 100; i++) 
            {
                sonde_id_buffer[i] = "";
                for (int j = 0; j < 359; j++)
                    drift_buffer[i][j] = -32768.0F;
            }
        }
    }


	@Override
	public int extractData(Group group_to_process, ProgressMonitor progressMonitor, int xMin, int xMax, int yMin, int yMax)
	{
		return 0;
	}


}
