import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * A radiosonde record decoded from a flat short buffer. In that buffer -32768 marks a missing
 * value, and this class uses the same marker in the arrays it returns.
 */
public class Sonde03Record extends SondePlatform implements Externalizable {

  private boolean contains_data;

  /**
   * Raw record, indexed at fixed offsets. The value -32768 means missing.
   */
  private short[] buffer;
  
  /**
   * Each range array holds {date, time}. A -32768 date means no value has been set yet.
   */
  private int[] earliest_data;
  private int[] latest_data;

  // Data from merged balloon drift and pressure data.
  // merged_missing_flag_set marks levels with missing value flags set.

  private float[] merged_pressures;
  /**
   * These are parallel to merged_pressures and must have the same length. merged_indices gives
   * each level's offset within its standard or sig-level block.
   */
  private boolean[] merged_is_sig_level;
  private boolean[] merged_missing_flag_set;
  private int[] merged_indices;
  
  private String date_filename;
  private String time_filename;

  private float[] getMergedBalloonDriftTimes(boolean get_missing_levels) {

    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);

    for (int i = 0; i < merged_pressures.length; i++) {
      // Levels whose missing flag is set keep -32768 unless get_missing_levels is true. Standard
      // levels index the block at 302 and sig levels the block at 1237, both offset by
      // merged_indices.
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 302 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1237 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          // Stored in hundredths. For example, 1234 becomes 12.34.
          result[i] = ((float) buffer[index]) / 100.0F;
        }
      }
    }

    return result;
  }

  private float[] getMergedBalloonDriftLatitudes(boolean get_missing_levels) {
    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 320 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1337 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          // Stored in 128ths of a degree. For example, 4864 becomes 38.0.
          result[i] = ((float) buffer[index]) / 128.0F;
        }
      }
    }

    return result;
  }

  private float[] getMergedBalloonDriftLongitudes(boolean get_missing_levels) {
    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 338 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1437 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          result[i] = ((float) buffer[index]) / 128.0F;
        }
      }
    }

    return result;
  }

  private int[] getMergedGeopotentialHeights(boolean get_missing_levels) {
    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 356 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1537 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          int divisor = 1;
          // Heights above these pressures are stored ten times larger. Sig levels switch below 80
          // and standard levels below 100. For example, 23456 at 50.0 becomes 2345 by integer
          // division, which truncates.
          if (merged_is_sig_level[i] == true && merged_pressures[i] < 80.0F) {
            divisor = 10;
          }
          if (merged_is_sig_level[i] == false && merged_pressures[i] < 100.0F) {
            divisor = 10;
          }
          result[i] = buffer[index] / divisor;
        }
      }
    }

    return result;
  }

  private float[] getMergedWindDirections(boolean get_missing_levels) {
    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 374 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1637 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          result[i] = ((float) buffer[index]) / 1.0F;
        }
      }
    }

    return result;
  }

  private float[] getMergedWindSpeeds(boolean get_missing_levels) {
    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 392 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1737 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          result[i] = ((float) buffer[index]) / 1.0F;
        }
      }
    }

    return result;
  }

  private int[] getMergedPressureFlags(boolean get_missing_levels) {
    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);
    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 1837 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          // Only sig levels carry a pressure flag. Standard levels always stay -32768, and the raw
          // value is copied without a missing check.
          result[i] = buffer[index];
        }
      }
    }
    return result;
  }

  private int[] getMergedTemperatureFlags(boolean get_missing_levels) {

    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 410 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1937 + merged_indices[i];
        }
        // Flags are copied raw, including -32768, because no missing-value check is made.
        result[i] = buffer[index];
      }
    }

    return result;
  }

  private int[] getMergedHumidityFlags(boolean get_missing_levels) {

    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 428 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 2037 + merged_indices[i];
        }
        result[i] = buffer[index];
      }
    }

    return result;
  }

  private int[] getMergedGeopotentialHeightFlags(boolean get_missing_levels) {

    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 446 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 2137 + merged_indices[i];
        }
        result[i] = buffer[index];
      }
    }

    return result;
  }

  private int[] getMergedWindFlags(boolean get_missing_levels) {

    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 464 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 2237 + merged_indices[i];
        }
        result[i] = buffer[index];
      }
    }

    return result;
  }

  private int[] getMergedMissingFlags(boolean get_missing_levels) {

    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 482 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 2337 + merged_indices[i];
        }
        result[i] = buffer[index];
      }
    }

    return result;
  }

  private float[] getMergedGFSForecastTemperatures(boolean get_missing_levels) {
    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);
    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 2917 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 2953 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          // Tenths plus 273.15 converts Celsius to Kelvin. For example, -523 becomes -52.3 +
          // 273.15 = 220.85.
          result[i] = (((float) buffer[index]) / 10.0F) + 273.15F;
        }
      }
    }
    return result;
  }

  private float[] getMergedGFSForecastMixingRatios(boolean get_missing_levels) {
    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);
    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index
                = 2935 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index
                  = 3053 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          result[i] = ((float) buffer[index]) / 1000.0F;
          // Values below 0.001 are treated as missing, so a stored 0 or any negative value yields
          // -32768. For example, 5 gives 0.005 and is kept.
          if (result[i] < 0.001F) {
            result[i] = -32768.0F;
          }
        }
      }
    }
    return result;
  }

  private float getObservedCappedTemperaturePressure() {
    // Unlike the other getters, a missing value here yields 0.0, not -32768. The stored value is
    // in tenths, so 3005 becomes 300.5.
    float result = 0.0F;
    if (buffer[2899]
            != -32768) {
      result
              = ((float) buffer[2899])
              / 10.0F;
    }
    return result;
  }

  private float getObservedCappedDewpointPressure() {
    float result = 0.0F;
    if (buffer[2900]
            != -32768) {
      result
              = ((float) buffer[2900])
              / 10.0F;
    }
    return result;
  }

  private float getGFSForecastCappedTemperaturePressure() {
    float result = 0.0F;
    if (buffer[2902]
            != -32768) {
      result
              = ((float) buffer[2902])
              / 10.0F;
    }
    return result;
  }

  private float getGFSForecastCappedDewpointPressure() {
    float result = 0.0F;
    if (buffer[2904]
            != -32768) {
      result
              = ((float) buffer[2904])
              / 10.0F;
    }
    return result;
  }

  private float getCFSRForecastCappedTemperaturePressure() {
    float result = 0.0F;
    if (buffer[2906]
            != -32768) {
      result
              = ((float) buffer[2906])
              / 10.0F;
    }
    return result;
  }

  private float getCFSRForecastCappedDewpointPressure() {
    float result = 0.0F;
    if (buffer[2908]
            != -32768) {
      result
              = ((float) buffer[2908])
              / 10.0F;
    }
    return result;
  }

  private float getCFSRAnalysisCappedTemperaturePressure() {
    float result = 0.0F;
    if (buffer[2910]
            != -32768) {
      result
              = ((float) buffer[2910])
              / 10.0F;
    }
    return result;
  }

  private float getCFSRAnalysisCappedDewpointPressure() {
    float result = 0.0F;
    if (buffer[2912]
            != -32768) {
      result
              = ((float) buffer[2912])
              / 10.0F;
    }
    return result;
  }

  private float[] getSigPressures() {

    // Pressure levels for sig level data are stored in tenths.

    float[] result = new float[100];

    // Always returns 100 entries read from offset 537, whatever the number of merged levels.
    for (int i = 0; i < 100; i++) {
      if (buffer[i + 537]
              == -32768) {
        result[i] = -32768.0F;
      } else {
        result[i] = ((float) buffer[i + 537])
                / 10.0F;
      }
    }
    return result;
  }

  private int[] getTier1Flags() {

    int[] result = new int[5];
    result[0] = (int) buffer[48];
    result[1] = (int) buffer[50];
    result[2] = (int) buffer[67];
    result[3] = (int) buffer[183];
    // The fifth flag is always -32768.
    result[4] = -32768;

    return result;
  }

  private int getSondeType() {
    // 1 for instrument types 96 and 31, 0 otherwise
    int result = 0;
    int raob_inst_type = getInstrumentType();
    if (raob_inst_type == 96 || raob_inst_type == 31) {
      result = 1;
    }
    return result;
  }

  private float[] getDriftPositions() {

    float[] result = new float[359];
    Arrays.fill(result, -32768.0F);

    float maxP = 0.0F;
    float minP = 2000.0F;
    float maxpt = -32768.0F;
    float minpt = -32768.0F;
    
    float[] merged_lats = getMergedBalloonDriftLatitudes(false);
    float[] merged_lons = getMergedBalloonDriftLongitudes(false);
    float[] merged_times = getMergedBalloonDriftTimes(false);

    // Fill vector with latitudes, longitudes and pressures in a fixed order.

    for (int i = 0; i < merged_pressures.length; i++) {

      // Layout: [0] level count, [1]/[2] highest/lowest pressure, [3]/[4] their times, then
      // 118-slot blocks for lats at 5, lons at 123 and pressures at 241. 5 + 3 * 118 = 359, so
      // this holds at most 118 levels.
      result[
              5
              + i]
              = merged_lats[i];
      result[
              123
              + i]
              = merged_lons[i];
      result[
              241
              + i]
              = merged_pressures[i];
      
      // Times come from the non-missing call, so a level with its missing flag set can still be
      // the extreme but brings a -32768 time, which then marks that pressure missing below. Strict
      // comparisons keep the first level on ties.
      if (merged_pressures[i] > maxP) {
          maxP = merged_pressures[i];
          maxpt = merged_times[i];
      }          
      if (merged_pressures[i] < minP) {
          minP = merged_pressures[i];
          minpt = merged_times[i];
      }
    }

    // If the time at a pressure extreme is missing, mark that pressure
    // as missing too.
    
    if (maxpt == -32768.0F)  maxP=-32768.0F;
    if (minpt == -32768.0F)  minP=-32768.0F;

    result[
            0]
            = merged_pressures.length;
    result[1] = maxP;
    result[2] = minP;
    result[3] = maxpt;
    result[4] = minpt;
    return result;
  }

  private short[] getDriftBuffer() {

    short[] drift_buffer = new short[1000];
    Arrays.fill(drift_buffer, (short) -32768);

    // Sonde id
    String id = getSondeID();
    // Takes exactly six characters, so getSondeID must return at least six or charAt throws.
    for (int i = 0; i < 6; i++) {
      drift_buffer[i] = (short) id.charAt(i);
    }

    drift_buffer[6] = buffer[35];
    drift_buffer[7] = buffer[36];
    drift_buffer[8] = buffer[37];
    drift_buffer[9] = buffer[38];
    // The time flag is stored multiplied by 6.
    drift_buffer[10] = (short) (getRaobTimeFlag() * 6);
    drift_buffer[11] = buffer[39];
    drift_buffer[12] = buffer[40];

    // Sonde type
    drift_buffer[13] = (short) getSondeType();

    drift_buffer[14] = buffer[161];

    // Drift and wind data per merged level
    int wind_pos = 55;
    float[] times = getMergedBalloonDriftTimes(false);
    float[] lats = getMergedBalloonDriftLatitudes(false);
    float[] lons = getMergedBalloonDriftLongitudes(false);
    float[] wind_dirs = getMergedWindDirections(false);
    float[] wind_speeds = getMergedWindSpeeds(false);
    int[] wind_flags = getMergedWindFlags(false);

    int num_points = merged_pressures.length;
    float[] distances = new float[num_points];
    Arrays.fill(distances, -32768.0F);

    float drop_lat = getLatitude();
    float drop_lon = getLongitude();

    for (int i = 0; i < num_points; i++) {
      // A distance is written only when both the drop position and the level position are present.
      // Otherwise it stays -32768.
      if (drop_lat != -32768.0F
              && drop_lon != -32768.0F
              && lats[i] != -32768.0F
              && lons[i] != -32768.0F) {
        distances[i] = EdgeUtils.calculateDistance(drop_lat, drop_lon, lats[i],
        		lons[i]);
      }
    }

    drift_buffer[wind_pos++] = (short) num_points;
    for (int i = 0; i < num_points; i++) {
      // Drift section layout: the level count sits at 55, then eight 118-slot blocks start at 56
      // (pressures, times, lats, lons, distances, directions, speeds, flags). The last block ends
      // at 999, so the 1000-short buffer is exactly full, and more than 118 merged levels would
      // overrun it.
      drift_buffer[wind_pos + i] = (short) (merged_pressures[i] * 10.0F);
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) times[i];
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) (lats[i] * 128.0F);
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) (lons[i] * 128.0F);
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) (distances[i] * 10.0F);
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) wind_dirs[i];
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) wind_speeds[i];
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) wind_flags[i];
    }

    return drift_buffer;
  }

  private float getTPW() {

    // TPW from buffer is in hundredths.

    float result = -32768.0F;
    // For example, 4523 becomes 45.23.
    if (buffer[162] != -32768) {
      result = ((float) buffer[162]) / 100.0F;
    }
    return result;
  }

  @Override
  public Vector getPlatformDateRange() {
      
    Vector result = new Vector(2);
    // These are the same arrays updated by getUpdatedDateRange, not copies.
    result.addElement(earliest_data);
    result.addElement(latest_data);
    return result;
  }
  
  @Override
  public Vector getUpdatedDateRange(int n_drops) {
      
      try {
        DataInputStream date_data = new DataInputStream(new FileInputStream(
            date_filename));
        DataInputStream time_data = new DataInputStream(new FileInputStream(
            time_filename));
        final int groups = 100;
        int index = 0;

        // Records are read in chunks of at most 100. For example, 250 drops are read as 100, 100
        // and 50. Both files must hold n_drops four-byte big-endian ints in the same drop order,
        // or readFully throws and the range found so far is returned.
        while (index < n_drops) {
            int n_grouped_drops = groups;
            if (index + groups > n_drops) {
                n_grouped_drops = n_drops - index;

            }
            byte[] date_bytes = new byte[n_grouped_drops * 4];
            byte[] time_bytes = new byte[n_grouped_drops * 4];
            date_data.readFully(date_bytes);
            time_data.readFully(time_bytes);
            DataInputStream date_input = new DataInputStream(
                    new ByteArrayInputStream(date_bytes));
            DataInputStream time_input = new DataInputStream(
                    new ByteArrayInputStream(time_bytes));

            for (int i = 0; i < n_grouped_drops; i++) {
                int date = date_input.readInt();
                int time = time_input.readInt();
                // Records with date <= 0 or negative time are skipped. Ordering compares date
                // first, then time, as plain ints. Both range arrays are updated in place.
                if (date > 0 && time >= 0) {
                    if (earliest_data[0] == -32768
                            || date < earliest_data[0]
                            || (date == earliest_data[0] && time < earliest_data[1])) {
                        earliest_data[0] = date;
                        earliest_data[1] = time;
                    }
                    if (latest_data[0] == -32768 || date > latest_data[0]
                            || (date == latest_data[0] && time > latest_data[1])) {
                        latest_data[0] = date;
                        latest_data[1] = time;
                    }
                }
                index++;
            }
        }
        date_data.close();
        time_data.close();
    } catch (IOException ioe) {
        ioe.printStackTrace();
    }
      
      return getPlatformDateRange();
  }

  @Override
  public Vector getPlatformCollocationInfo() {
    Vector result = new Vector();
    // When the record holds no data, the result is an empty vector, not null.
    if (contains_data) {
      Vector row_data = new Vector(5);
      row_data.add("Radiosonde "
              + getSondeID());
      row_data.add(EdgeUtils.significantDigits(
              getLatitude(), 2));
      row_data.add(EdgeUtils.significantDigits(
              getLongitude(), 2));
      row_data.add(getDateString());
      row_data.add(getTimeString() + " Z");
      result.add(row_data);
    }
    return result;
  }
  
  @Override
  public Vector getProfileData() {
      
      Profile[] temp_profiles = getTemperatureProfiles();
      Profile[] dew_profiles = getDewpointProfiles();
      Profile[] wvp_profiles = getWaterVaporProfiles();
      Vector result = new Vector(3);
      
      // Convert pressures to use the most significant digits only
      for (int i=0; i<temp_profiles.length; i++) {
          if (temp_profiles[i] != null) {
              for (int j=0; j<temp_profiles[i].getNumberOfPoints(); j++) {
                  final float p = temp_profiles[i].getPressure(j);
                  float new_p;
                  // Pressures are truncated, not rounded, to two decimals below 1, one decimal
                  // below 10, and whole numbers otherwise. For example, 0.456 gives 0.45, 5.67
                  // gives 5.6 and 850.7 gives 850. The profiles are modified in place.
                  if (p < 1.0f)
                      new_p = ((int) (p * 100.0f)) / 100.0f;
                  else if (p < 10.0f)
                      new_p = ((int) (p * 10.0f)) / 10.0f;
                  else
                      new_p = ((int) p) / 1.0f;
                  temp_profiles[i].setPressure(j, new_p);
              }
          }
      }
      
      result.add(temp_profiles);
      
      // The loop is bounded by the temperature profile count, so the dewpoint array must be at
      // least as long.
      for (int i=0; i<temp_profiles.length; i++) {
          if (dew_profiles[i] != null) {
              for (int j=0; j<dew_profiles[i].getNumberOfPoints(); j++) {
                  final float p = dew_profiles[i].getPressure(j);
                  float new_p;
                  if (p < 1.0f)
                      new_p = ((int) (p * 100.0f)) / 100.0f;
                  else if (p < 10.0f)
                      new_p = ((int) (p * 10.0f)) / 10.0f;
                  else
                      new_p = ((int) p) / 1.0f;
                  dew_profiles[i].setPressure(j, new_p);
              }
          }
      }
      
      result.add(dew_profiles);
      
      // The loop is bounded by the temperature profile count, so the water vapour array must be at
      // least as long.
      for (int i=0; i<temp_profiles.length; i++) {
          if (wvp_profiles[i] != null) {
              for (int j=0; j<wvp_profiles[i].getNumberOfPoints(); j++) {
                  final float p = wvp_profiles[i].getPressure(j);
                  float new_p;
                  if (p < 1.0f)
                      new_p = ((int) (p * 100.0f)) / 100.0f;
                  else if (p < 10.0f)
                      new_p = ((int) (p * 10.0f)) / 10.0f;
                  else
                      new_p = ((int) p) / 1.0f;
                  wvp_profiles[i].setPressure(j, new_p);
              }
          }
      }
      
      result.add(wvp_profiles);
      return result;
  }
  
  @Override
  public Vector getPlatformData() {
    
      Vector result = null;
      // Returns null, not an empty vector, when there is no data. The order of labels, then the
      // parameter table, then the level table, then the forecast panel is the display order.
      if (contains_data) {
          result = new Vector();
          result.add(new JLabel(" "));
          result.add(new JLabel("<html>" + "<font size=+1>" + "<bold>"
                  + getPlatformDescription() + "</bold>" + "</font>"
                  + "</html>"));
          result.add(new JLabel(" "));
            
          Vector parameter_table = buildParameterTable();
          for (int i = 0; i < parameter_table.size(); i++) {
              result.add(parameter_table.elementAt(i));
          }
            
          Vector pr_z_ta_rh_table
                  = buildStandardAndSigLevelTable();
          for (int i = 0; i < pr_z_ta_rh_table.size(); i++) {
              result.add(pr_z_ta_rh_table.elementAt(i));
          }
            
          Vector gfs_panel
                  = buildForecastAnalysisPanel();
          for (int i = 0; i < gfs_panel.size(); i++) {
              result.add(gfs_panel.elementAt(i));
          }
      }
      return result;
  }
}
