import java.awt.Color;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * Holds one sonde record: observed, radiation-corrected, CFSR and GFS temperature and moisture
 * columns on shared pressure levels. Throughout, -32768.0F marks a missing value and is never
 * plotted or used in a calculation.
 */
public class SondeNCRecord extends SondePlatform implements Externalizable {

  private boolean contains_data = false;

  // ===============================================
  // Sonde specific instance variables
  // ===============================================
  private float latitude;
  private float longitude;
  private int date;
  private int time;
  private float[] temperature;
  private float[] cfsr_forecast_temperature;
  private float[] cfsr_forecast_water_vapor_mixing_ratio;
  private float cfsr_moisture_cap_pressure;
  private float cfsr_reanalysis_moisture_cap_pressure;
  private float[] cfsr_reanalysis_temperature;
  private float cfsr_reanalysis_temperature_cap_pressure;
  private float[] cfsr_reanalysis_water_vapor_mixing_ratio;
  private float cfsr_temperature_cap_pressure;
  private byte day_night_flag;
  private float[] water_vapor_mixing_ratio;
  private float[] gfs_analysis_pressure;
  private float[] gfs_analysis_temperature;
  private float[] gfs_forecast_background_wvmr;
  private float[] gfs_forecast_background_temperature;
  private float gfs_moisture_cap_pressure;
  private float gfs_temperature_cap_pressure;
  private short instrument_type;
  private byte[] level_missing_flag;
  private float moisture_cap_pressure;
  private float[] pressure_level;
  private float[] radiation_corrected_wvmr;
  private float[] radiation_corrected_temperature;
  private String sonde_station_id;
  private float surface_pressure;
  private byte synoptic_hour;
  private float temperature_cap_pressure;
  private byte terrain;
  private float total_precipitable_water;
  private String time_diff_filename;
  private String dist_diff_filename;

  /**
   * Reads the index-th 4-byte big-endian float from time_diff_filename, so index 3 is read from
   * byte offset 12. The file is opened and closed on every call. Any I/O failure is only printed,
   * and the call returns -32768.0F.
   */
  public float getTimeDifference(int index) {
    float time_diff = -32768.0F;

    try {
      DataInputStream dataInput = new DataInputStream(new FileInputStream(time_diff_filename));
      int offset = index * 4;
      dataInput.skipBytes(offset);
      time_diff = dataInput.readFloat();
      dataInput.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    return time_diff;
  }

  /**
   * Same layout and failure rule as getTimeDifference, but reads dist_diff_filename.
   */
  public float getDistanceDifference(int index) {
    float dist_diff = -32768.0F;

    try {
      DataInputStream dataInput = new DataInputStream(new FileInputStream(dist_diff_filename));
      int offset = index * 4;
      dataInput.skipBytes(offset);
      dist_diff = dataInput.readFloat();
      dataInput.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    return dist_diff;
  }

  private int getRaobTimeFlag() {
    return synoptic_hour;
  }

  /**
   * Returns 0 for land when terrain is 0, 3 or 4, and 1 for every other terrain value.
   */
  public int getSeaNonSea() {
    // if terrain is 0,3,4. is a land sounding, other value is sea
    int sea_non_sea = 1;
    if (terrain == 0 || terrain == 3 || terrain == 4) {
      sea_non_sea = 0;
    }
    return (sea_non_sea);
  }

  /**
   * Always true. Every record is reported as passing QC to NARCS and to vstats.
   */
  public boolean getQCFlag() {
    boolean qc_flag = true;
    return (qc_flag);
  }

  /**
   * Builds one temperature/moisture pair per header code, in header order. Codes 1 and 0 both take
   * profile 0; 93 takes 1, 92 takes 2 and 3 takes 3. Any other code adds null, so both vectors
   * stay aligned with profHeader.
   */
  public NarcsData getDataForNarcs(int[] profHeader) {
    int latlon_flag = getSeaNonSea();

    // Every surface type flag is 0, whatever the terrain.
    int[] surfaceTypeFlags = new int[profHeader.length];
    Arrays.fill(surfaceTypeFlags, 0);

    Vector proftemp = new Vector();
    Vector profdpt = new Vector();

    Profile[] tempProfs = getTemperatureProfiles();
    Profile[] dptProfs = getWaterVaporProfiles();

    for (int i = 0; i < profHeader.length; i++) {
      if (profHeader[i] == 1) {
        proftemp.add(tempProfs[0]);
        profdpt.add(dptProfs[0]);
      }
      else if (profHeader[i] == 3) {
        proftemp.add(tempProfs[3]);
        profdpt.add(dptProfs[3]);
      }
      else if (profHeader[i] == 92) {
        proftemp.add(tempProfs[2]);
        profdpt.add(dptProfs[2]);
      }
      else if (profHeader[i] == 93) {
        proftemp.add(tempProfs[1]);
        profdpt.add(dptProfs[1]);
      }
      else if (profHeader[i] == 0) {
        proftemp.add(tempProfs[0]);
        profdpt.add(dptProfs[0]);
      }
      else {
        proftemp.add(null);
        profdpt.add(null);
      }
    }

    boolean file_has_highres_data = contains_data;
    // Instrument types 96 and 31 always report no high-res data, even when the record holds data.
    if (instrument_type == 96 || instrument_type == 31) {
      file_has_highres_data = false;  // Do not do high res reports for these instrument types
    }

    NarcsData ncdata = new NarcsData(file_has_highres_data, getQCFlag(), latitude, longitude, sonde_station_id, instrument_type, latlon_flag, surfaceTypeFlags, surface_pressure, profHeader, proftemp, profdpt);

    return (ncdata);
  }

  /**
   * Uses the codes from getProfileTypes with the same mapping as above. Codes 10 and 98 have no
   * case, so their slots hold null.
   */
  public NarcsData getDataForNarcs() {
    int[] ptype = getProfileTypes();
    int latlon_flag = getSeaNonSea();
    int[] surfaceTypeFlags = new int[ptype.length];
    Arrays.fill(surfaceTypeFlags, 0);

    Vector proftemp = new Vector();
    Vector profdpt = new Vector();

    Profile[] tempProfs = getTemperatureProfiles();
    Profile[] dptProfs = getWaterVaporProfiles();

    for (int i = 0; i < ptype.length; i++) {
      if (ptype[i] == 1) {
        proftemp.add(tempProfs[0]);
        profdpt.add(dptProfs[0]);
      }
      else if (ptype[i] == 3) {
        proftemp.add(tempProfs[3]);
        profdpt.add(dptProfs[3]);
      }
      else if (ptype[i] == 92) {
        proftemp.add(tempProfs[2]);
        profdpt.add(dptProfs[2]);
      }
      else if (ptype[i] == 93) {
        proftemp.add(tempProfs[1]);
        profdpt.add(dptProfs[1]);
      }
      else if (ptype[i] == 0) {
        proftemp.add(tempProfs[0]);
        profdpt.add(dptProfs[0]);
      }
      else {
        proftemp.add(null);
        profdpt.add(null);
      }
    }

    NarcsData ncdata = new NarcsData(contains_data, getQCFlag(), latitude, longitude, date, time, sonde_station_id, instrument_type, latlon_flag, day_night_flag, surfaceTypeFlags, surface_pressure, ptype, proftemp, profdpt, total_precipitable_water);

    return (ncdata);
  }

  /**
   * These names, getProfileTypes and the two flag arrays below are parallel six-entry arrays.
   * Index i in one describes profile i in the others, so they must be reordered together.
   */
  public String[] getProfileNames() {
    String[] names = new String[6];

    names[0] = "SONDE";
    names[1] = "  Rad Corr";
    names[2] = "  CFSR Forecast";
    names[3] = "  CFSR Reanalysis";
    names[4] = "  GFS Forecast";
    names[5] = "  GFS Analysis";

    return names;
  }
  
  public int[] getProfileTypes() {
    int[] profileTypes = new int[6];
    profileTypes[0] = 1;
    profileTypes[1] = 10;
    profileTypes[2] = 92;
    profileTypes[3] = 93;
    profileTypes[4] = 98;
    profileTypes[5] = 3;
    
    return profileTypes;
  }
  
  public boolean[] getProfileHasUncertaintyFlags() {
    boolean[] hasUncert = new boolean[6];

    hasUncert[0] = false;
    hasUncert[1] = false;
    hasUncert[2] = false;
    hasUncert[3] = false;
    hasUncert[4] = false;
    hasUncert[5] = false;

    return hasUncert;
  }

  public boolean[] getProfileHasDistributionID() {
    boolean[] hasDistributionID = new boolean[6];
    Arrays.fill(hasDistributionID, true);

    return hasDistributionID;
  }

  /**
   * With no data, every entry is null; getDewpointProfiles returns empty profiles instead. Callers
   * must check for null before using an entry.
   */
  public Profile[] getTemperatureProfiles() {
    Profile[] profiles = new Profile[6];

    if (!containsData()) {
      for (int i = 0; i < profiles.length; i++) {
        profiles[i] = null;
      }
    }
    else {

      int type;
      String[] names = getProfileNames();

      type = 0;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 0);
      // Keeps a level only when it is not missing, not flagged in level_missing_flag, and at or
      // below the cap (pressure >= cap). A cap of 100 keeps levels at 500 and 100 and drops 50.
      // Every array indexed here must be at least as long as pressure_level.
      for (int i = 0; i < pressure_level.length; i++) {
        if ((temperature[i] != -32768.0F) && (pressure_level[i] >= temperature_cap_pressure)) {
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], temperature[i]);
          }
        }
      }
      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 0);
      for (int i = 0; i < pressure_level.length; i++) {
        // The radiation-corrected temperature has no pressure cap.
        if (radiation_corrected_temperature[i] != -32768.0F) {
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], radiation_corrected_temperature[i]);
          }
        }
      }
      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 0);
      for (int i = 0; i < pressure_level.length; i++) {
        if ((cfsr_forecast_temperature[i] != -32768.0F) && (pressure_level[i] >= cfsr_temperature_cap_pressure)) {
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], cfsr_forecast_temperature[i]);
          }
        }
      }
      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 0);
      for (int i = 0; i < pressure_level.length; i++) {
        if ((cfsr_reanalysis_temperature[i] != -32768.0F) && (pressure_level[i] >= cfsr_reanalysis_temperature_cap_pressure)) {
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], cfsr_reanalysis_temperature[i]);
          }
        }
      }
      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 0);
      for (int i = 0; i < pressure_level.length; i++) {
        if ((gfs_forecast_background_temperature[i] != -32768.0F) && (pressure_level[i] >= gfs_temperature_cap_pressure)) {
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], gfs_forecast_background_temperature[i]);
          }
        }
      }
      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 0);
      // This profile uses its own gfs_analysis_pressure levels. level_missing_flag is still
      // indexed by the same i, so it must be at least as long as gfs_analysis_pressure.
      for (int i = 0; i < gfs_analysis_pressure.length; i++) {
        if (gfs_analysis_temperature[i] != -32768.0F) {
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(gfs_analysis_pressure[i], gfs_analysis_temperature[i]);
          }
        }
      }

      // Cleaning against surface_pressure happens only after all six profiles are filled, and
      // every profile is typed as 1.
      for (int i = 0; i < profiles.length; i++) {
        profiles[i].cleanProfile(surface_pressure);
        profiles[i].setProfileType(1);
      }
    }

    return profiles;
  }

  /**
   * Mixing ratios are converted to dew points level by level. With no data, six empty placeholder
   * profiles are returned rather than nulls.
   */
  public Profile[] getDewpointProfiles() {
    Profile[] profiles = new Profile[6];
    if (!containsData()) {
      for (int i = 0; i < profiles.length; i++) {
        profiles[i] = new Profile(i, "profile", 0, Color.black, 1, 1);
      }
    }
    else {

      int type;
      float padCapPressure;
      String[] names = getProfileNames();

      type = 0;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 1);
      for (int i = 0; i < pressure_level.length; i++) {
        if (water_vapor_mixing_ratio[i] != -32768.0F && pressure_level[i] >= moisture_cap_pressure) {
          float dpt = EdgeUtils.convertToDewPoint(water_vapor_mixing_ratio[i], pressure_level[i]);
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], dpt);
          }
        }
      }
      // The pad cap comes from the matching temperature array, not the moisture array. This keeps
      // each moisture profile tied to the column it was drawn from.
      padCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_level, temperature);
      profiles[type].cleanProfile(padCapPressure, surface_pressure);

      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 1);
      for (int i = 0; i < pressure_level.length; i++) {
        // The radiation-corrected moisture is capped by cfsr_moisture_cap_pressure.
        if (radiation_corrected_wvmr[i] != -32768.0F && pressure_level[i] >= cfsr_moisture_cap_pressure) {
          float dpt = EdgeUtils.convertToDewPoint(radiation_corrected_wvmr[i], pressure_level[i]);
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], dpt);
          }
        }
      }
      padCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_level, radiation_corrected_temperature);
      profiles[type].cleanProfile(padCapPressure, surface_pressure);

      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 1);
      for (int i = 0; i < pressure_level.length; i++) {
        if (cfsr_forecast_water_vapor_mixing_ratio[i] != -32768.0F && pressure_level[i] >= cfsr_moisture_cap_pressure) {
          float dpt = EdgeUtils.convertToDewPoint(cfsr_forecast_water_vapor_mixing_ratio[i], pressure_level[i]);
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], dpt);
          }
        }
      }
      padCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_level, cfsr_forecast_temperature);
      profiles[type].cleanProfile(padCapPressure, surface_pressure);

      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 1);
      for (int i = 0; i < pressure_level.length; i++) {
        if (cfsr_reanalysis_water_vapor_mixing_ratio[i] != -32768.0F && pressure_level[i] >= cfsr_reanalysis_moisture_cap_pressure) {
          float dpt = EdgeUtils.convertToDewPoint(cfsr_reanalysis_water_vapor_mixing_ratio[i], pressure_level[i]);
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], dpt);
          }
        }
      }
      padCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_level, cfsr_reanalysis_temperature);
      profiles[type].cleanProfile(padCapPressure, surface_pressure);

      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 1);
      for (int i = 0; i < pressure_level.length; i++) {
        if (gfs_forecast_background_wvmr[i] != -32768.0F && pressure_level[i] >= gfs_moisture_cap_pressure) {
          float dpt = EdgeUtils.convertToDewPoint(gfs_forecast_background_wvmr[i], pressure_level[i]);
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], dpt);
          }
        }
      }
      padCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_level, gfs_forecast_background_temperature);
      profiles[type].cleanProfile(padCapPressure, surface_pressure);
      type++;

      // Slot 5 (GFS Analysis) stays an empty dew point profile and is never cleaned.
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 1);

      // All six profiles, including the empty slot 5, are typed as 3.
      for (int i = 0; i < profiles.length; i++) {
        profiles[i].setProfileType(3);

      }
    }

    return (profiles);
  }

  /**
   * Placeholders are returned when there is no data. Otherwise the dew point profiles are turned
   * back into mixing ratios. The arguments are (pressure, dewpoint), the reverse order from
   * convertToDewPoint.
   */
  private Profile[] getWaterVaporProfiles() {
    Profile[] profiles;

    profiles = new Profile[6];

    for (int i = 0; i < profiles.length; i++) {
      profiles[i] = new Profile(i, "profile", 0, Color.black, 1, 1);

    }

    if (containsData()) {
      profiles = getDewpointProfiles();

      for (int i = 0; i < profiles.length; i++) {
        float[] pressures = profiles[i].getPressures();
        float[] dpts = profiles[i].getValues();
        float[] wvmr = new float[pressures.length];
        for (int j = 0; j < pressures.length; j++) {
          wvmr[j] = EdgeUtils.convertToMixingRatio(pressures[j], dpts[j]);

        }
        profiles[i].setValues(wvmr);
      }
    }
    return profiles;

  }

  /*
   * K values
   */
  public Profile[] getTemperatureKProfiles(Profile s3Profile) {
    Profile[] s1Profiles, kvalProfiles;

    s1Profiles = getTemperatureProfiles();

    kvalProfiles = new Profile[s1Profiles.length];

    // The result always has one slot per data profile. Slots stay null when there is no data, when
    // s3Profile is null, or when the source profile is null.
    if (!containsData() || s3Profile == null) {
      return kvalProfiles;
    }

    float[] l3Pressures = s3Profile.getPressures();
    float[] l3Temps = s3Profile.getValues();
    float[] l3Uncerts = s3Profile.getUncertainties();

    for (int i = 0; i < s1Profiles.length; i++) {
      if (s1Profiles[i] == null) {
        continue;
      }
      kvalProfiles[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);

      float[] l1Interp = PressureConverter.interpolateLevelData(l3Pressures, s1Profiles[i].getPressures(), s1Profiles[i].getValues());

      for (int j = 0; j < l3Pressures.length; j++) {
        float kval = -32768.0F;
        if (l3Temps[j] != -32768.0F && l1Interp[j] != -32768.0F && l3Uncerts[j] != -32768.0F) {
          kval = Math.abs(l1Interp[j] - l3Temps[j]);
          kval = kval / l3Uncerts[j];
        }
        if (kval != -32768.0F) {
          kvalProfiles[i].addItem(l3Pressures[j], kval);
        }
      }
      kvalProfiles[i].cleanProfile(surface_pressure);
      kvalProfiles[i].setProfileType(1);
    }
    return kvalProfiles;

  }

  /**
   * Same K formula as temperature, but done in mixing ratio. Both the dew point profiles and the
   * s3 values are converted with convertToMixingRatio before differencing. The s3 values are
   * therefore taken as dew points.
   */
  public Profile[] getMoistureKProfiles(Profile s3Profile) {
    Profile[] s2Profiles, kvalProfiles;

    s2Profiles = getDewpointProfiles();

    // we return same number of profile-trailers as there are data profiles
    kvalProfiles = new Profile[s2Profiles.length];

    if (!containsData() || s3Profile == null) {
      return kvalProfiles;
    }

    float[] l3Pressures = s3Profile.getPressures();
    float[] l3Wvmrs = s3Profile.getValues();
    float[] l3Uncerts = s3Profile.getUncertainties();

    for (int i = 0; i < s2Profiles.length; i++) {
      if (s2Profiles[i] == null) {
        continue;
      }
      kvalProfiles[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);

      float[] s2Pressures = s2Profiles[i].getPressures();
      float[] s2Values = s2Profiles[i].getValues();
      float[] s2Wvmr = new float[s2Pressures.length];

      for (int j = 0; j < s2Pressures.length; j++) {
        // Missing dew points stay marked as missing, so the interpolation can skip them rather
        // than convert the marker.
        if (s2Values[j] == -32768.0F) {
          s2Wvmr[j] = -32768.0F;
        }
        else {
          s2Wvmr[j] = EdgeUtils.convertToMixingRatio(s2Pressures[j], s2Values[j]);
        }
      }

      float[] l2Interp = PressureConverter.interpolateLevelData(l3Pressures, s2Pressures, s2Wvmr);

      for (int j = 0; j < l3Pressures.length; j++) {
        float kval = -32768.0F;
        float l3Wvmr = -32768.0F;
        if (l3Wvmrs[j] != -32768.0F) {
          l3Wvmr = EdgeUtils.convertToMixingRatio(l3Pressures[j], l3Wvmrs[j]);
        }
        if (l3Wvmr != -32768.0F && l2Interp[j] != -32768.0F && l3Uncerts[j] != -32768.0F) {
          kval = Math.abs(l2Interp[j] - l3Wvmr);
          kval = kval / l3Uncerts[j];
        }

        if (kval != -32768.0F) {
          kvalProfiles[i].addItem(l3Pressures[j], kval);
        }
      }
      kvalProfiles[i].cleanProfile(surface_pressure);
      // The profile is created with type 2 and typed 2 again after cleaning, unlike the
      // temperature K profiles, which are typed 1.
      kvalProfiles[i].setProfileType(2);
    }

    return kvalProfiles;
  }

  /**
   * Returns ten items in a fixed order: temperature levels, temperatures, temperature
   * uncertainties, moisture levels, moisture values, moisture uncertainties, surface pressure,
   * total precipitable water, QC flag and station id. Codes 0 and 1 use profile 0, 3 uses 3, 93
   * uses 2 and 92 uses 1. Any other code returns null.
   */
  public Vector getDataForVstats(int profile) {
    Vector vdata = null;

    Profile[] profs = getTemperatureProfiles();
    Profile[] wvmrProfs = getDewpointProfiles();

    if (profile == 1 || profile == 0) {
      int profIndex = 0;

      vdata = new Vector(10);
      float[] levels = profs[profIndex].getPressures();
      float[] temps = profs[profIndex].getValues();
      float[] tuncert = profs[profIndex].getUncertainties();

      float[] wvmr_levels = wvmrProfs[profIndex].getPressures();
      // These are the dew point values from getDewpointProfiles, not mixing ratios.
      float[] wvmr = wvmrProfs[profIndex].getValues();
      float[] wvmr_uncert = wvmrProfs[profIndex].getUncertainties();

      vdata.add(levels);
      vdata.add(temps);
      vdata.add(tuncert);
      vdata.add(wvmr_levels);
      vdata.add(wvmr);
      vdata.add(wvmr_uncert);
      vdata.add(Float.valueOf(surface_pressure));
      vdata.add(Float.valueOf(total_precipitable_water));
      vdata.add(Boolean.valueOf(getQCFlag()));
      vdata.add(sonde_station_id);
    }
    else if (profile == 3) {
      int profIndex = 3;

      vdata = new Vector(10);
      float[] levels = profs[profIndex].getPressures();
      float[] temps = profs[profIndex].getValues();
      float[] tuncert = profs[profIndex].getUncertainties();

      float[] wvmr_levels = wvmrProfs[profIndex].getPressures();
      float[] wvmr = wvmrProfs[profIndex].getValues();
      float[] wvmr_uncert = wvmrProfs[profIndex].getUncertainties();

      vdata.add(levels);
      vdata.add(temps);
      vdata.add(tuncert);
      vdata.add(wvmr_levels);
      vdata.add(wvmr);
      vdata.add(wvmr_uncert);
      vdata.add(Float.valueOf(surface_pressure));
      vdata.add(Float.valueOf(total_precipitable_water));
      vdata.add(Boolean.valueOf(getQCFlag()));
      vdata.add(sonde_station_id);

    }
    else if (profile == 93) {
      int profIndex = 2;

      vdata = new Vector(10);
      float[] levels = profs[profIndex].getPressures();
      float[] temps = profs[profIndex].getValues();
      float[] tuncert = profs[profIndex].getUncertainties();

      float[] wvmr_levels = wvmrProfs[profIndex].getPressures();
      float[] wvmr = wvmrProfs[profIndex].getValues();
      float[] wvmr_uncert = wvmrProfs[profIndex].getUncertainties();

      vdata.add(levels);
      vdata.add(temps);
      vdata.add(tuncert);
      vdata.add(wvmr_levels);
      vdata.add(wvmr);
      vdata.add(wvmr_uncert);
      vdata.add(Float.valueOf(surface_pressure));
      vdata.add(Float.valueOf(total_precipitable_water));
      vdata.add(Boolean.valueOf(getQCFlag()));
      vdata.add(sonde_station_id);

    }
    else if (profile == 92) {
      int profIndex = 1;

      vdata = new Vector(10);
      float[] levels = profs[profIndex].getPressures();
      float[] temps = profs[profIndex].getValues();
      float[] tuncert = profs[profIndex].getUncertainties();

      float[] wvmr_levels = wvmrProfs[profIndex].getPressures();
      float[] wvmr = wvmrProfs[profIndex].getValues();
      float[] wvmr_uncert = wvmrProfs[profIndex].getUncertainties();

      vdata.add(levels);
      vdata.add(temps);
      vdata.add(tuncert);
      vdata.add(wvmr_levels);
      vdata.add(wvmr);
      vdata.add(wvmr_uncert);
      vdata.add(Float.valueOf(surface_pressure));
      vdata.add(Float.valueOf(total_precipitable_water));
      vdata.add(Boolean.valueOf(getQCFlag()));
      vdata.add(sonde_station_id);

    }

    return vdata;

  }
}
