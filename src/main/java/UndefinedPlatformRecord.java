/*
 * Implements the Platform contract for a platform whose data type is not defined, so every
 * measurement getter returns the missing-value marker -32768 or an empty string. The class keeps
 * identity fields (name, type, number, file) and a display mask, display_record, sized by
 * number_of_records. The mask must be created by prepareForDataExtraction, setNumberOfCollocations
 * or redecideWhichToDisplay before decideWhichToDisplay is called. The profile, K-index and Vstat
 * builders only produce output when contains_data is true, and then read ten-element arrays that
 * are all -32768, so the profiles they build get no points. Persistence goes through a HashMap
 * keyed by field names.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ProgressMonitor;

import ucar.nc2.Group;

/**
 * Subclass of Platform corresponding to undefined platform type.
 */
public class UndefinedPlatformRecord extends Platform implements Externalizable {

    /**
     * With Externalizable the stream still compares this value, so changing it makes previously
     * written records unreadable.
     */
    static final long serialVersionUID = 1L;

    private int class_version = 1;

    /**
     * Set only by the four-argument constructor and readExternal, and carried through
     * serialization.
     */
    private String file_name;

    private String platform_name;

    /**
     * The four-argument constructor marks platform 0 as the baseline platform.
     */
    private int platform_number;

    private int platform_type;

    private boolean is_baseline_platform;

    /**
     * Gate for every profile, K-index and Vstat method; the constructors and addDataBuffer set it
     * false, and only readExternal can restore a true value.
     */
    private boolean contains_data;

    /**
     * Holds the array handed to extractData(short[]) by reference; it is not written by
     * writeExternal.
     */
    private short[] buffer;

    /**
     * Two entries, both -32768 after construction; getPlatformDateRange hands out this array
     * object itself, so edits by a caller change it here.
     */
    private int[] earliest_data;

    private int[] latest_data;

    /**
     * Size of every display mask; set by prepareForDataExtraction, setNumberOfCollocations,
     * redecideWhichToDisplay and readExternal.
     */
    private int number_of_records;

    private int buffer_index;

    /**
     * Null until one of the sizing methods runs; turnAllCollocationsOn and decideWhichToDisplay
     * set bits 0 to number_of_records-1.
     */
    private BitSet display_record;

    private static final int BUFFER_SIZE = 100;

    /**
     * Unlike the four-argument constructor, this one never marks the platform as baseline, and
     * platform_number stays 0.
     */
    public UndefinedPlatformRecord(
            short[] buffer, String platform_name, int platform_type) {
        this.platform_name = platform_name;
        this.platform_type = platform_type;

        // addDataBuffer only clears contains_data; the buffer argument is not stored.
        addDataBuffer(buffer);

        // Each date array holds two values, both the -32768 missing marker, and no method of this
        // class changes them later.
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);

        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        // initialize has an empty body; an override in a subclass would run here, before that
        // subclass's own field initializers.
        initialize();
    }

    public UndefinedPlatformRecord(String file_name, int platform_number,
            String platform_name, int platform_type) {
        contains_data = false;
        this.file_name = file_name;
        this.platform_number = platform_number;
        this.platform_name = platform_name;
        this.platform_type = platform_type;

        // Only platform 0 is flagged; any other number leaves is_baseline_platform at its default
        // false.
        if (platform_number == 0) {
            is_baseline_platform = true;
        }

        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);

        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }

    /**
     * Externalizable needs this public no-argument constructor; readExternal then overwrites only
     * the fields present in the stream, so the date arrays always come from here.
     */
    public UndefinedPlatformRecord() {
        contains_data = false;

        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);

        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }

    /**
     * Empty hook called at the end of every constructor.
     */
    public void initialize() {

    }

    /**
     * The int given to BitSet is only a size hint and every bit starts clear, so nothing is
     * displayed until turnAllCollocationsOn runs; a negative count throws
     * NegativeArraySizeException.
     */
    @Override
    public void prepareForDataExtraction(int records_in_file) {
        number_of_records = records_in_file;

        display_record = new BitSet(number_of_records);
    }

    /**
     * Stores the caller's array without copying it; no parsing happens.
     */
    @Override
    public void extractData(short[] remaining_buffer) {
        buffer = remaining_buffer;
    }

    /**
     * Ignores the group and progress arguments and reports 0.
     */
    @Override
    public int extractData(Group root, ProgressMonitor pbar, int max_collocations,
            int collocation_counter, int progress_bottom, int progress_top) {
        return 0;
    }

    /**
     * Both hooks have empty bodies, so there are no temporary files to pad or close.
     */
    @Override
    public void addFillerToTemporaryFiles(int new_number_of_records) {

    }

    @Override
    public void finishDataExtraction() {

    }

    /**
     * An empty Vector means no map or graph plotters exist for this platform.
     */
    @Override
    public Vector createMapPlotters(PlatformPanel parent) {
        return new Vector();

    }

    @Override
    public Vector createGraphPlotters(PlatformPanel parent) {
        return new Vector();

    }

    /**
     * clear followed by flip(0, n) leaves exactly bits 0..n-1 set and drops any bit at n or above;
     * with n=3 the mask becomes {0,1,2}, and with n=0 it stays empty. Nothing happens before a
     * mask exists.
     */
    @Override
    public void turnAllCollocationsOn() {
        if (display_record != null) {
            display_record.clear();
            display_record.flip(0, number_of_records);
        }
    }

    /**
     * Replaces the mask with one of the new size and turns it all on, but returns null rather than
     * the mask.
     */
    @Override
    public BitSet redecideWhichToDisplay(int new_number_of_collocations,
            PlatformPanel parent) {
        number_of_records = new_number_of_collocations;

        display_record = new BitSet(number_of_records);

        turnAllCollocationsOn();

        return null;
    }

    @Override
    public BitSet decideWhichToDisplay(int filter_type,
            PlatformPanel parent) {
        // There is no null check, so a mask must already exist from prepareForDataExtraction,
        // setNumberOfCollocations or redecideWhichToDisplay. The filter type is ignored. The internal
        // BitSet itself is returned, so changes by the caller alter this record's state.
        display_record.clear();
        display_record.flip(0, number_of_records);

        return display_record;
    }

    /**
     * All arguments are ignored; a fresh BitSet covering 0..number_of_records-1 is returned, so
     * for 4 records it is {0,1,2,3}, and changes to it do not touch display_record.
     */
    @Override
    public BitSet decideWhichToUseForAutoVstat(int days_or_obs_index, boolean sea_platform,
            boolean land_platform, boolean in_test_range,
            boolean platform_in_statset) {
        BitSet indices_to_use = new BitSet(number_of_records);
        indices_to_use.clear();
        indices_to_use.flip(0, number_of_records);

        return indices_to_use;
    }

    /**
     * Marks the record as holding no data, whatever array is passed.
     */
    @Override
    public void addDataBuffer(short[] buffer) {
        contains_data = false;
    }

    @Override
    public void addData(Group root, int record_index) {
    }

    /**
     * Any earlier selections are dropped: the new mask has every bit clear.
     */
    @Override
    public void setNumberOfCollocations(int new_number_of_collocations) {
        number_of_records = new_number_of_collocations;

        display_record = new BitSet(number_of_records);
    }

    @Override
    public boolean containsData() {
        return contains_data;
    }

    @Override
    public void setIsBaselinePlatform(boolean is_baseline) {
        is_baseline_platform = is_baseline;
    }

    @Override
    public int getPlatformType() {
        return platform_type;
    }

    @Override
    public String getPlatformDescription() {
        return platform_name;
    }

    @Override
    public String getExtraPlatformInfo() {
        return "";
    }

    /**
     * -32768 is the missing-value marker used throughout; the profile loops skip any value equal
     * to it.
     */
    @Override
    public float getLatitude() {
        return -32768.0F;
    }

    @Override
    public float getLongitude() {
        return -32768.0F;
    }

    @Override
    public String getDateString() {
        return "";
    }

    @Override
    public int getDate() {
        return -32768;
    }

    @Override
    public String getTimeString() {
        return "";
    }

    @Override
    public int getTime() {
        return -32768;
    }

    @Override
    public int getSeaNonSea() {
        return -32768;
    }

    @Override
    public boolean getQCFlag() {
        return false;
    }

    /**
     * Always a one-element array holding 0.
     */
    private short[] getQC() {
        short[] temp = new short[1];
        temp[0] = 0;

        return temp;
    }

    /**
     * Date is null and every sonde type is 0. Each requested type 1 or 0 gets the first
     * temperature and moisture profile and any other code gets null, so both vectors stay aligned
     * with desired_profile_types: {1,5,0} gives [T, null, T]. The profiles are built once before
     * the loop, so repeated types share one Profile object, and without data every entry is null.
     */
    @Override
    public NarcsData getDataForNarcs(int[] desired_profile_types) {
        float lat = getLatitude();
        float lon = getLongitude();
        String date = null;
        int synoptic_time = -32768;
        int int_date = -32768;
        int[] sondetypes = new int[desired_profile_types.length];
        Arrays.fill(sondetypes, 0);
        float sfc_pressure = getSurfacePressure();

        Vector temperature_profiles = new Vector();
        Vector moisture_profiles = new Vector();

        Profile[] temporary_temperatures = getTemperatureProfiles();
        Profile[] temporary_moistures = getWaterVaporProfiles();

        for (int i = 0; i < desired_profile_types.length; i++) {
            if (desired_profile_types[i] == 1) {
                temperature_profiles.add(temporary_temperatures[0]);
                moisture_profiles.add(temporary_moistures[0]);
            } else if (desired_profile_types[i] == 0) {
                temperature_profiles.add(temporary_temperatures[0]);
                moisture_profiles.add(temporary_moistures[0]);
            } else {
                temperature_profiles.add(null);
                moisture_profiles.add(null);
            }

        }

        NarcsData my_data = new NarcsData(contains_data, getQCFlag(), lat,
                lon, date, synoptic_time, int_date, sondetypes, sfc_pressure,
                desired_profile_types, temperature_profiles, moisture_profiles);

        return my_data;
    }

    /**
     * Uses getProfileTypes, which yields {1}, so each vector gets a single entry; this variant
     * also passes station, bulletin and data times, all -32768, and the total precipitable water.
     */
    @Override
    public NarcsData getDataForNarcs() {
        int[] desired_profile_types = getProfileTypes();
        float lat = getLatitude();
        float lon = getLongitude();
        int date = getDate();
        int synoptic_time = getTime();
        String analysis_id = null;
        int station_id = -32768;
        int bulletin_time = -32768;
        int data_time = -32768;
        int[] sondetypes = new int[desired_profile_types.length];
        Arrays.fill(sondetypes, 0);
        float sfc_pressure = getSurfacePressure();
        float tpw = getTPW();

        Vector temperature_profiles = new Vector();
        Vector moisture_profiles = new Vector();

        Profile[] temporary_temperatures = getTemperatureProfiles();
        Profile[] temporary_moistures = getWaterVaporProfiles();

        for (int i = 0; i < desired_profile_types.length; i++) {
            if (desired_profile_types[i] == 1) {
                temperature_profiles.add(temporary_temperatures[0]);
                moisture_profiles.add(temporary_moistures[0]);
            } else if (desired_profile_types[i] == 0) {
                temperature_profiles.add(temporary_temperatures[0]);
                moisture_profiles.add(temporary_moistures[0]);
            } else {
                temperature_profiles.add(null);
                moisture_profiles.add(null);
            }

        }

        NarcsData my_data = new NarcsData(contains_data, getQCFlag(), lat,
                lon, date, synoptic_time, analysis_id, station_id,
                bulletin_time, data_time, sondetypes, sfc_pressure,
                desired_profile_types, temperature_profiles, moisture_profiles,
                tpw);

        return my_data;
    }

    /**
     * The -32768 returned here reaches cleanProfile and the Vstat masks as the surface pressure.
     */
    private float getSurfacePressure() {
        return -32768.0F;
    }

    @Override
    public String[] getProfileNames() {
        String[] temp = new String[1];
        temp[0] = getPlatformDescription();

        return temp;
    }

    /**
     * Type 1 is one of the two codes that getDataForNarcs maps to a real profile.
     */
    @Override
    public int[] getProfileTypes() {
        final int RAOB = 1;

        int[] temp = new int[1];
        temp[0] = RAOB;

        return temp;
    }

    /**
     * One entry, matching the single profile named by getProfileNames.
     */
    @Override
    public boolean[] getProfileHasUncertaintyFlags() {
        boolean[] temp = new boolean[1];
        temp[0] = false;

        return temp;
    }

    @Override
    public boolean[] getProfileHasDistributionID() {
        boolean[] temp = new boolean[1];
        Arrays.fill(temp, false);

        return temp;
    }

    /**
     * Without data the result is {null}. Otherwise one black profile is filled from pressure and
     * temperature pairs, skipping missing temperatures, then cleaned against the surface pressure
     * and tagged as type 1. cleanProfile must follow the addItem calls, since it acts on the items
     * already added.
     */
    @Override
    public Profile[] getTemperatureProfiles() {
        final int TEMPERATURE = 1;
        final int SOLID_LINE = 0;

        Profile[] temp = new Profile[1];

        if (containsData() == false) {
            for (int i = 0; i < temp.length; i++) {
                temp[i] = null;
            }

        } else {
            float sfc_pressure = this.getSurfacePressure();

            String name = getPlatformDescription();
            temp[0] = new Profile(0, name, 0, Color.black, 1, SOLID_LINE);

            float[] plevs = getPressures();
            float[] var_values = getTemperatures();

            // pressures and temperatures both have ten entries, so index i lines up in both
            // arrays.
            for (int i = 0; i < var_values.length; i++) {
                if (var_values[i] != -32768.0F) {
                    temp[0].addItem(plevs[i], var_values[i]);
                }
            }

            for (int i = 0; i < temp.length; i++) {
                temp[i].cleanProfile(sfc_pressure);
                temp[i].setProfileType(TEMPERATURE);
            }

        }

        return temp;
    }

    /**
     * Same steps as the temperature builder, but the profile is tagged 3 and is cut both above the
     * moisture cap and below the surface.
     */
    @Override
    public Profile[] getDewpointProfiles() {
        final int DEWPOINT = 3;

        Profile[] temp = new Profile[1];
        temp[0] = null;

        if (containsData() == false) {
            for (int i = 0; i < temp.length; i++) {
                temp[i] = null;
            }

        } else {
            float sfc_pressure = this.getSurfacePressure();

            String name = getPlatformDescription();
            temp[0] = new Profile(0, name, 0, Color.black, 1, 1);

            float[] plevs = getPressures();
            float[] var_values = getDewpoints();

            for (int i = 0; i < var_values.length; i++) {
                if (var_values[i] != -32768.0F) {
                    temp[0].addItem(plevs[i], var_values[i]);
                }
            }

            // The cap is taken from the temperature profile, not from the dewpoints.
            float top_pressure = EdgeUtils.getMoistureProfileCapPressure(
                    plevs, getTemperatures());

            temp[0].cleanProfile(top_pressure, sfc_pressure);

            for (int i = 0; i < temp.length; i++) {
                temp[i].setProfileType(DEWPOINT);
            }

        }

        return temp;
    }

    /**
     * Builds a mixing-ratio profile tagged 2; unlike the dewpoint builder it starts from {null}
     * and only replaces the entry when data exists.
     */
    public Profile[] getWaterVaporProfiles() {
        final int MIXING_RATIO = 2;

        Profile[] temp = new Profile[1];

        for (int i = 0; i < temp.length; i++) {
            temp[i] = null;
        }

        if (containsData()) {
            float sfc_pressure = this.getSurfacePressure();

            String name = getPlatformDescription();
            temp[0] = new Profile(0, name, 0, Color.black, 1, 1);

            float[] plevs = getPressures();
            float[] var_values = getWaterVapors();

            for (int i = 0; i < var_values.length; i++) {
                if (var_values[i] != -32768.0F) {
                    temp[0].addItem(plevs[i], var_values[i]);
                }
            }

            float top_pressure = EdgeUtils.getMoistureProfileCapPressure(
                    plevs, getTemperatures());

            temp[0].cleanProfile(top_pressure, sfc_pressure);

            for (int i = 0; i < temp.length; i++) {
                temp[i].setProfileType(MIXING_RATIO);
            }

        }

        return temp;
    }

    /**
     * For each reference level k the own temperature, interpolated onto the reference levels, is
     * compared as |t2 - t1| / sigma: t1=250, t2=252, sigma=0.5 gives 4.0. Levels where any of the
     * three inputs is -32768 are left out. The result matches getTemperatureProfiles in length.
     */
    @Override
    public Profile[] getTemperatureKProfiles(Profile reference_profile) {
        final int K_TEMPERATURE = 1;

        Profile[] f_temperature_profiles = getTemperatureProfiles();
        Profile[] k_temperature_profiles
                = new Profile[f_temperature_profiles.length];

        // Without data or a reference profile the array is returned with every entry null.
        if ((containsData() == false) || (reference_profile == null)) {
            return k_temperature_profiles;

        } else {
            float sfc_pressure = this.getSurfacePressure();

            float[] levs_1 = reference_profile.getPressures();
            float[] t_1 = reference_profile.getValues();
            float[] sig_1 = reference_profile.getUncertainties();

            for (int n = 0; n < f_temperature_profiles.length; n++) {
                if (f_temperature_profiles[n] != null) {
                    k_temperature_profiles[n] = new Profile(
                            0, "K Temperature",
                            0, Color.black, 1,
                            1);

                    float[] levs_2 = f_temperature_profiles[n].getPressures();
                    float[] t_2 = f_temperature_profiles[n].getValues();

                    // Own values are interpolated onto the reference pressures, so the result is
                    // indexed by reference level k.
                    float[] t_2_interp = PressureConverter.interpolateLevelData(
                            levs_1, levs_2, t_2);

                    for (int k = 0; k < levs_1.length; k++) {
                        // k_index stays the marker unless all three inputs are present; a zero
                        // sigma gives Infinity, or NaN when the difference is also zero, and such
                        // values are still added because they are not -32768.
                        float k_index = -32768.0F;

                        if ((t_1[k] != -32768.0F)
                                && (t_2_interp[k] != -32768.0F)
                                && (sig_1[k] != -32768.0F)) {
                            k_index = Math.abs(t_2_interp[k] - t_1[k])
                                    / (sig_1[k]);

                        }

                        if (k_index != -32768.0F) {
                            k_temperature_profiles[n].addItem(
                                    levs_1[k], k_index);
                        }
                    }
                }
            }

            for (int i = 0; i < k_temperature_profiles.length; i++) {
                k_temperature_profiles[i].cleanProfile(sfc_pressure);

                k_temperature_profiles[i].setProfileType(K_TEMPERATURE);
            }

        }

        return k_temperature_profiles;
    }

    /**
     * Same scheme as the temperature K index, but here the reference profile is levs_2, values_2
     * and sig_2. The reference values are first converted to mixing ratio at their own pressure
     * and then compared with this platform's mixing ratio interpolated onto the reference levels.
     */
    @Override
    public Profile[] getMoistureKProfiles(Profile reference_profile) {
        final int K_MOISTURE = 2;

        Profile[] mixing_ratio_profiles = getWaterVaporProfiles();
        Profile[] k_moisture_profiles
                = new Profile[mixing_ratio_profiles.length];

        if ((containsData() == false) || (reference_profile == null)) {
            return k_moisture_profiles;

        } else {
            float sfc_pressure = this.getSurfacePressure();

            float[] levs_2 = reference_profile.getPressures();
            float[] values_2 = reference_profile.getValues();
            float[] sig_2 = reference_profile.getUncertainties();

            for (int n = 0; n < mixing_ratio_profiles.length; n++) {
                if (mixing_ratio_profiles[n] != null) {
                    k_moisture_profiles[n] = new Profile(
                            0, "K Moisture",
                            0, Color.black, 1, 2);

                    float[] levs_1 = mixing_ratio_profiles[n].getPressures();
                    float[] values_1 = mixing_ratio_profiles[n].getValues();

                    float[] values_1_interp = PressureConverter.interpolateLevelData(
                            levs_2, levs_1, values_1);

                    for (int k = 0; k < levs_2.length; k++) {
                        float k_index = -32768.0F;

                        float p_2_mixing = -32768.0F;

                        // Missing reference values skip the conversion, so they stay -32768 and
                        // that level is left out.
                        if (values_2[k] != -32768.0F) {
                            p_2_mixing = EdgeUtils.convertToMixingRatio(
                                    levs_2[k], values_2[k]);
                        }

                        if ((p_2_mixing != -32768.0F)
                                && (values_1_interp[k] != -32768.0F)
                                && (sig_2[k] != -32768.0F)) {
                            k_index = Math.abs(values_1_interp[k]
                                    - p_2_mixing) / (sig_2[k]);
                        }

                        if (k_index != -32768.0F) {
                            k_moisture_profiles[n].addItem(levs_2[k], k_index);
                        }
                    }
                }
            }

            for (int i = 0; i < k_moisture_profiles.length; i++) {
                k_moisture_profiles[i].cleanProfile(sfc_pressure);

                k_moisture_profiles[i].setProfileType(K_MOISTURE);
            }

        }

        return k_moisture_profiles;
    }

    /**
     * Types 1, 0 and 98 give a ten-element Vector in fixed order: pressures, temperatures,
     * temperature sigmas, pressures, dewpoints, sigmas, surface pressure, TPW, QC flag, source
     * label. The pressure and sigma arrays are the same objects added twice, and the scalars are
     * autoboxed. Every other type returns null.
     */
    @Override
    public Vector getDataForVstats(int data_type) {
        Vector data = null;

        float sfc_pressure = this.getSurfacePressure();
        float tpw = this.getTPW();

        if ((data_type == 1) || (data_type == 0)
                || (data_type == 98)) {
            data = new Vector(10);
            float[] pressures = getPressures();

            float[] temperatures = getTemperatures();
            float[] dewpoints = getDewpoints();

            float[] temperature_sigs = new float[pressures.length];
            Arrays.fill(temperature_sigs, -32768.0F);

            data.add(pressures);
            data.add(temperatures);
            data.add(temperature_sigs);

            data.add(pressures);
            data.add(dewpoints);
            data.add(temperature_sigs);

            data.add(sfc_pressure);
            data.add(tpw);
            data.add(getQCFlag());

            data.add("ECMWF");
        }

        return data;
    }

    /**
     * The group-based lookup always returns null.
     */
    @Override
    public VstatProfileData getVstatProfileData(Group root, int profile_code, int record_index) {
        return null;
    }

    /**
     * With a single profile type only index 0 passes the check; a call without data or with any
     * other index gets the empty object from the no-argument constructor.
     */
    @Override
    public VstatProfileData getVstatProfileData(int profile_index) {
        VstatProfileData temp_data = new VstatProfileData();

        int[] types = getProfileTypes();

        if (contains_data
                && (profile_index >= 0)
                && (profile_index < types.length)) {
            float lat = getLatitude();
            float lon = getLongitude();
            int date = getDate();
            int synoptic_time = getTime();

            int sfc_id = getSeaNonSea();
            String ob_source = "ecmwf";

            float[] pressures = getPressures();

            float[] temperatures = getTemperatures();
            float[] temperature_uncertaintys = new float[temperatures.length];
            Arrays.fill(temperature_uncertaintys, -32768.0F);

            float[] water_vapors = getWaterVapors();
            float[] water_vapor_uncertaintys = new float[water_vapors.length];
            Arrays.fill(water_vapor_uncertaintys, -32768.0F);

            float sfc_pressure = getSurfacePressure();

            // Relative humidity is computed before any masking, so it sees the unmasked inputs,
            // and it is masked in the moisture loop afterwards.
            float[] relative_humidities = EdgeUtils.computeRelativeHumidities(pressures,
                    temperatures, pressures, water_vapors, sfc_pressure);

            //remove temperature levels that are below the reported surface pressure
            for (int i = 0; i < pressures.length; i++) {
                // A higher pressure value means a level below the surface; with a missing surface
                // pressure, which getSurfacePressure always reports, no level is removed.
                if ((sfc_pressure != -32768.0F) && (pressures[i] > sfc_pressure)) {
                    temperatures[i] = -32768.0F;
                    temperature_uncertaintys[i] = -32768.0F;
                }
            }

            //remove moisture levels that are below the reported surface pressure or above the top cut off level
            float top_pressure = EdgeUtils.getMoistureProfileCapPressure(
                    pressures, temperatures);
            // Runs after the temperature masking, so the cap is computed from the masked
            // temperatures; levels above the cap are removed even when the surface pressure is
            // missing.
            for (int i = 0; i < pressures.length; i++) {
                if ((pressures[i] < top_pressure) || ((sfc_pressure != -32768.0F) && (pressures[i] > sfc_pressure))) {
                    water_vapors[i] = -32768.0F;
                    water_vapor_uncertaintys[i] = -32768.0F;

                    relative_humidities[i] = -32768.0F;
                }
            }

            // The same pressures array serves as the level grid for temperature, water vapor and
            // relative humidity.
            temp_data = new VstatProfileData(lat, lon, date,
                    synoptic_time, sfc_id, ob_source,
                    pressures, temperatures,
                    temperature_uncertaintys, pressures, water_vapors,
                    water_vapor_uncertaintys, pressures, relative_humidities,
                    sfc_pressure,
                    -32768.0F, -32768.0F);

        }

        return temp_data;
    }

    /**
     * Each of these private getters returns a new ten-element array of -32768, so the masking done
     * by getVstatProfileData changes only that call's copies.
     */
    private float[] getPressures() {

        float[] temp = new float[10];
        for (int i = 0; i < 10; i++) {
            temp[i] = -32768.0F;
        }

        return temp;
    }

    private float[] getTemperatures() {

        float[] temp = new float[10];
        for (int i = 0; i < 10; i++) {
            temp[i] = -32768.0F;
        }

        return temp;
    }

    private float[] getWaterVapors() {

        float[] temp = new float[10];
        for (int i = 0; i < 10; i++) {
            temp[i] = -32768.0F;
        }

        return temp;
    }

    private float[] getDewpoints() {

        float[] temp = new float[10];
        for (int i = 0; i < 10; i++) {
            temp[i] = -32768.0F;
        }

        return temp;
    }

    private float getTPW() {

        return -32768.0F;
    }

    /**
     * Both difference methods report -32768 whatever platform index is given.
     */
    @Override
    public float getTimeDifference(int with_respect_to_platform) {
        return -32768.0F;
    }

    @Override
    public float getDistanceDifference(int with_respect_to_platform) {
        return -32768.0F;

    }

    /**
     * Index 0 holds the earliest-date array and index 1 the latest, both the fields themselves.
     */
    @Override
    public Vector getPlatformDateRange() {
        Vector temp = new Vector(2);
        temp.addElement(earliest_data);
        temp.addElement(latest_data);

        return temp;
    }

    @Override
    public Vector getUpdatedDateRange(int number_of_records) {
        // The count is ignored; the range never changes.
        return getPlatformDateRange();
    }

    /**
     * With data there is one row: the description followed by four single-space cells; without
     * data the Vector is empty.
     */
    @Override
    public Vector getPlatformCollocationInfo() {
        String name;

        Vector temp = new Vector();

        if (containsData()) {
            Vector sub_temp = new Vector(5);
            name = getPlatformDescription();

            sub_temp.add(name);
            sub_temp.add(" ");
            sub_temp.add(" ");
            sub_temp.add(" ");
            sub_temp.add(" ");

            temp.add(sub_temp);
        }
        return temp;
    }

    /**
     * Always three arrays in order temperature, dewpoint, water vapor, each {null} when there is
     * no data.
     */
    @Override
    public Vector getProfileData() {

        Profile[] temperature_profiles = getTemperatureProfiles();
        Profile[] dewpoint_profiles = getDewpointProfiles();
        Profile[] water_vapor_profiles = getWaterVaporProfiles();

        Vector temp = new Vector(3);
        temp.add(temperature_profiles);
        temp.add(dewpoint_profiles);
        temp.add(water_vapor_profiles);

        return temp;
    }

    /**
     * Null without data; otherwise a blank label, the bold HTML title, another blank label, then
     * the parameter panels. The second blank is a new JLabel because a Swing component can have
     * only one parent.
     */
    @Override
    public Vector getPlatformData() {

        Vector temp = null;

        if (contains_data) {
            temp = new Vector();

            String blank_line = " ";
            JLabel blank_label = new JLabel(blank_line);

            String platform_description = "<html><font size=+1><b>"
                    + getPlatformDescription() + "</b></font></html>";

            JLabel platform_description_label = new JLabel(platform_description);

            temp.add(blank_label);
            temp.add(platform_description_label);
            temp.add(new JLabel(blank_line));

            Vector data_labels = buildParameterTable();

            for (int i = 0; i < data_labels.size(); i++) {
                temp.add(data_labels.elementAt(i));
            }

        }

        return temp;
    }

    /**
     * Builds a one-row, two-column table of blank cells with no grid lines. Auto-resize is off so
     * the widths set by adjustTableColumnPreferredWidths hold, and the table sits in a white,
     * left-aligned FlowLayout panel.
     */
    private Vector buildParameterTable() {
        Vector temp = new Vector();

        Vector column_names = new Vector();
        column_names.add("");
        column_names.add("");

        Vector row_values = new Vector();

        Vector rv = new Vector(2);

        rv.add(" ");
        rv.add(" ");

        row_values.add(rv);

        JTable a_table = new JTable(row_values, column_names);
        a_table.setShowHorizontalLines(false);
        a_table.setShowVerticalLines(false);
        a_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        EdgeUtils.adjustTableColumnPreferredWidths(a_table, 10);

        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));

        panel.add(a_table);

        temp.add(panel);

        return temp;
    }

    /**
     * Primitive fields are autoboxed into the map; the buffer, the date arrays and the index
     * fields are not written, so a read-back record takes its dates from the no-argument
     * constructor.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        HashMap hash_map = new HashMap();

        hash_map.put("file_name", file_name);
        hash_map.put("platform_name", platform_name);
        hash_map.put("platform_number", platform_number);
        hash_map.put("platform_type", platform_type);
        hash_map.put("is_baseline_platform", is_baseline_platform);

        hash_map.put("contains_data", contains_data);

        hash_map.put("number_of_records", number_of_records);

        hash_map.put("display_record", display_record);

        out.writeObject(hash_map);
    }

    /**
     * Each key is optional and an absent key keeps the constructor value. A display_record written
     * before any mask existed comes back as null. A value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public void readExternal(ObjectInput in)
            throws IOException, ClassNotFoundException {
        HashMap hash_map = (HashMap) in.readObject();

        if (hash_map.containsKey("file_name")) {
            file_name = (String) hash_map.get("file_name");
        }

        if (hash_map.containsKey("platform_name")) {
            platform_name = (String) hash_map.get("platform_name");
        }

        if (hash_map.containsKey("platform_number")) {
            platform_number = (Integer) hash_map.get("platform_number");
        }

        if (hash_map.containsKey("platform_type")) {
            platform_type = (Integer) hash_map.get("platform_type");
        }

        if (hash_map.containsKey("is_baseline_platform")) {
            is_baseline_platform = (Boolean) hash_map.get("is_baseline_platform");
        }

        if (hash_map.containsKey("contains_data")) {
            contains_data = (Boolean) hash_map.get("contains_data");
        }

        if (hash_map.containsKey("number_of_records")) {
            number_of_records = (Integer) hash_map.get("number_of_records");
        }

        if (hash_map.containsKey("display_record")) {
            display_record = (BitSet) hash_map.get("display_record");
        }

    }
}
