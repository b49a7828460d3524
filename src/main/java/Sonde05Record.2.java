import java.io.Externalizable;
import java.util.Arrays;
import javax.swing.ProgressMonitor;

import ucar.nc2.Group;

/**
 * This class extracts msg 05 data and writes it to disk
 */
public class Sonde05Record extends SondePlatform implements Externalizable
{
  // buffer to hold values we extract from the sonde report.
  private short[] buffer;
  
  // index for the output buffers
  private int buffer_index;
  
  // buffers to hold various values we extract from the sonde msg
  private short[] contains_data_buffer;
  private int[]   date_buffer;
  private int[]   time_buffer;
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
  private short[] ascdes_flag_buffer;
  private short[] tpw_flag_buffer;
  private short[] inversion_buffer;
  private short[] surf_inv_buffer;
  private float[] inv_depth_buffer;
  private float[] high_pressure_buffer;
  private float[] tropo_pressure_buffer;
  private short[] num_temp_levels_buffer;
  private short[] num_dwpt_levels_buffer;
  private String[] sonde_id_buffer;
  private short[] drift_flag_buffer;
  private float[][] drift_buffer;

  /**
   * Extract data out of the sond msg, then save it to disk when buffer is full
   *
   * @param b <code>short[]</code> input sonde msg to extract data out of
   */
  @Override
  public void extractData(short[] b) 
  {
    buffer = b;

    // a msg holding nothing but missing values only advances the index
    boolean missing = true;
    // Scanning stops at the first value that is not -32768, the missing marker used throughout
    // this class.
    for (int m=0; missing && (m<buffer.length); m++)
      if (buffer[m] != -32768) missing = false;

    if(missing)
    {
      // An all-missing message still takes a slot, so slot positions stay in step with incoming
      // messages; the slot keeps whatever the last reset left in it.
      buffer_index += 1;
    }
    else
    {

      contains_data_buffer[buffer_index] = 1;

      // Packs year, month and day into one number, e.g. 2003, 7, 15 gives 20030715.
      date_buffer[buffer_index] = buffer[35]*10000+buffer[36]*100+buffer[37];

      // The raw value is hhmm, so 1230 is stored as 123000 (hhmmss).
      time_buffer[buffer_index] = buffer[38]*100;

      // The raw value is in 1/128 degree, e.g. 5120 gives 40.0.
      lat_buffer[buffer_index] = (float) buffer[39]/128.0f;

      lon_buffer[buffer_index] = (float) buffer[40]/128.0f;

      instr_type_buffer[buffer_index] = (short) getInstrumentType();

      if(buffer[38] != -32768)
      {
        // Integer division keeps the hour, e.g. 1230 gives 12 and flag 3. Hours 21 to 24 and 0 to
        // 2 share flag 1; hours outside 0 to 24 leave the flag unset.
        int launch_time = buffer[38]/100;
        if(launch_time >= 21 && launch_time <= 24)
        {
          time_flag_buffer[buffer_index] = 1;
        }
        else if(launch_time >= 0 && launch_time < 3)
        {
          time_flag_buffer[buffer_index] = 1;
        }
        else if(launch_time >= 3 && launch_time < 9)
        {
          time_flag_buffer[buffer_index] = 2;
        }
        else if(launch_time >= 9 && launch_time < 15)
        {
          time_flag_buffer[buffer_index] = 3;
        }
        else if(launch_time >= 15 && launch_time < 21)
        {
          time_flag_buffer[buffer_index] = 4;
        }
      }

      terrain_buffer[buffer_index] = buffer[44];
      // Instrument types 96 and 31 force terrain 5. The same test also sets the suan and sonde
      // type flags below.
      if(instr_type_buffer[buffer_index] == 96 || instr_type_buffer[buffer_index] == 31) 
        terrain_buffer[buffer_index] = 5;

      daynight_buffer[buffer_index] = buffer[2755];
      gcos_buffer[buffer_index] = buffer[160];
      product_status_buffer[buffer_index] = buffer[535];
      cloud_amount_buffer[buffer_index] = buffer[2744];

      // calculate the value for suan flag
      boolean found = false;
      // The suan flag is 1 if any one of the three conditions holds.
      if(buffer[159] == 1) found = true;
      if(buffer[44] == 4) found = true;
      if(instr_type_buffer[buffer_index] == 96 || instr_type_buffer[buffer_index] == 31) found = true;
      if(!found)
      {
        suan_buffer[buffer_index] = 0;
      }
      else
      {
        suan_buffer[buffer_index] = 1;
      }

      vert_extent_buffer[buffer_index] = buffer[48];
      superad_buffer[buffer_index] = buffer[50];
      dewpoint_buffer[buffer_index] = buffer[67];
      climate_limit_buffer[buffer_index] = buffer[183];
      // only 0 and 1 are valid supersaturation values, anything else becomes missing
      if(buffer[184] != -32768)
      {
        boolean auto_qc_failure = true;
        if(buffer[184] == 0 || buffer[184] == 1) auto_qc_failure = false;
        if(auto_qc_failure)
        {
          supersat_buffer[buffer_index] = -32768;
        }
        else
        {
          supersat_buffer[buffer_index] = buffer[184];
        }
      }

      moisture_screen_buffer[buffer_index] = buffer[69];
      tier2_adj_buffer[buffer_index] = buffer[70];
      sbl_buffer[buffer_index] = buffer[57];
      utls_buffer[buffer_index] = buffer[65];
      ncep_qc_buffer[buffer_index] = buffer[188];
      ncep_radcor_buffer[buffer_index] = buffer[11];

      // Maps 0 to 0; 1, 2, 4 and 6 to 1; 3, 5 and 7 to 2. Any other value, including -32768,
      // becomes 3.
      if(buffer[2747] == 0)
        field_radcor_buffer[buffer_index] = 0;
      else if(buffer[2747] == 1 || buffer[2747] == 2 || buffer[2747] == 4 || buffer[2747] == 6)
        field_radcor_buffer[buffer_index] = 1;
      else if(buffer[2747] == 3 || buffer[2747] == 5 || buffer[2747] == 7)
        field_radcor_buffer[buffer_index] = 2;
      else
        field_radcor_buffer[buffer_index] = 3;
   
      sonde_type_buffer[buffer_index] = 0;
      if(instr_type_buffer[buffer_index] == 96 || instr_type_buffer[buffer_index] == 31) 
        sonde_type_buffer[buffer_index] = 1;

      ascdes_flag_buffer[buffer_index] = buffer[22];

      // Always stored as missing.
      tpw_flag_buffer[buffer_index] = -32768;

      inversion_buffer[buffer_index] = buffer[51];
      // Values above 1 clamp to 1 here but become 0 for the surface inversion below. Negative
      // values, including -32768, pass through unchanged.
      if(inversion_buffer[buffer_index] > 1) inversion_buffer[buffer_index] = 1;
      surf_inv_buffer[buffer_index] = buffer[66];
      if(surf_inv_buffer[buffer_index] > 1) surf_inv_buffer[buffer_index] = 0;
      // Tenths, e.g. 125 gives 12.5. A missing input leaves the slot unchanged.
      if(buffer[55] != -32768) inv_depth_buffer[buffer_index] = (float) buffer[55]/10.0f;
      high_pressure_buffer[buffer_index] = calculateHighestPressure();

      num_temp_levels_buffer[buffer_index] = 0;
      float[] t = getTemperatures(false);
      // Counts only levels that are not the missing marker.
      for(int mm = 0; mm < t.length; mm++)
      {
        if(t[mm] != -32768.0f) num_temp_levels_buffer[buffer_index] += 1;
      }

      num_dwpt_levels_buffer[buffer_index] = 0;
      float[] td = getDewpointTemperatures(false);
      for(int mm = 0; mm < td.length; mm++)
      {
        if(td[mm] != -32768.0f) num_dwpt_levels_buffer[buffer_index] += 1;
      }

      if(buffer[2705] != -32768)
      {
        // Tenths, e.g. 2505 gives 250.5.
        tropo_pressure_buffer[buffer_index] = (float) buffer[2705]/10.0f;
      }

      sonde_id_buffer[buffer_index] = getSondeID();

      // drift flag is set when all drift positions equal the first one
      float[] tt = getDriftPositions();
      // tt[0] holds the number of drift positions. Two series start at offsets 5 and 123, and each
      // entry is compared with the first entry of its series.
      int istuff = (int) tt[0];
      boolean tf = false;
      float ss = tt[5];
      float zz = tt[123];

      for(int mm = 1; mm < istuff; mm++)
      {
        if(tt[5+mm] != ss || tt[123+mm] != zz) tf = true;
      }
      drift_flag_buffer[buffer_index] = 0;
      // With a count of 0 or 1 no comparison runs, so the flag is 1.
      if(!tf) drift_flag_buffer[buffer_index] = 1;
      // Copies 359 values, so both tt and each drift_buffer row must hold at least 359 entries.
      for(int mm = 0; mm < (359); mm++)
      {
        drift_buffer[buffer_index][mm] = tt[mm];
      }

      buffer_index += 1;
    }

    // write data to disk if buffer is full
    if(buffer_index >= 100)
    {
      // write data to disk
      writeExtractedData();

      // reset buffers
      short short_missing = -32768;
      // Reset happens only after the write, so the written batch holds the extracted values.
      int int_missing = -32768;
      float float_missing = -32768.0f;
      Arrays.fill(contains_data_buffer, short_missing);
      Arrays.fill(date_buffer, int_missing);
      Arrays.fill(time_buffer, int_missing);
      Arrays.fill(lat_buffer, float_missing);
      Arrays.fill(lon_buffer, float_missing);
      Arrays.fill(instr_type_buffer, short_missing);

      Arrays.fill(time_flag_buffer, short_missing);
      Arrays.fill(terrain_buffer, short_missing);
      Arrays.fill(daynight_buffer, short_missing);
      Arrays.fill(suan_buffer, short_missing);
      Arrays.fill(gcos_buffer, short_missing);
      Arrays.fill(product_status_buffer, short_missing);
      Arrays.fill(cloud_amount_buffer, short_missing);
      Arrays.fill(vert_extent_buffer, short_missing);
      Arrays.fill(superad_buffer, short_missing);
      Arrays.fill(dewpoint_buffer, short_missing);
      Arrays.fill(climate_limit_buffer, short_missing);
      Arrays.fill(supersat_buffer, short_missing);
      Arrays.fill(moisture_screen_buffer, short_missing);
      Arrays.fill(tier2_adj_buffer, short_missing);
      Arrays.fill(sbl_buffer, short_missing);
      Arrays.fill(utls_buffer, short_missing);
      Arrays.fill(ncep_qc_buffer, short_missing);
      Arrays.fill(ncep_radcor_buffer, short_missing);
      Arrays.fill(field_radcor_buffer, short_missing);
      Arrays.fill(sonde_type_buffer, short_missing);
      Arrays.fill(ascdes_flag_buffer, short_missing);
      Arrays.fill(tpw_flag_buffer, short_missing);
      Arrays.fill(inversion_buffer, short_missing);
      Arrays.fill(surf_inv_buffer, short_missing);
      Arrays.fill(inv_depth_buffer, float_missing);
      Arrays.fill(high_pressure_buffer, float_missing);
      Arrays.fill(num_temp_levels_buffer, short_missing);
      Arrays.fill(num_dwpt_levels_buffer, short_missing);
      Arrays.fill(tropo_pressure_buffer, float_missing);
      Arrays.fill(drift_flag_buffer, short_missing);

      // The 100 rows match the flush threshold, and 359 matches the drift copy length.
      for(int mm = 0; mm < 100; mm++)
      {
        // Six blanks mark an empty sonde ID.
        sonde_id_buffer[mm] = "      ";
        for(int nn = 0; nn < 359; nn++)
        {
          drift_buffer[mm][nn] = float_missing;
        }
      }
    }
  }

  @Override
  public int extractData (Group group, ProgressMonitor pmo, int indeks,  int max_progres, int action, int nchan) {
	  // Returns 0 without reading the group.
	  return(0);
  }
}
