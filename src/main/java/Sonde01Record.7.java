import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;
import ucar.nc2.Group;

public class Sonde01Record extends SondePlatform implements Externalizable {
	private boolean is_baseline_group;
	private int data_group_type;
	private boolean contains_data;
	private short[] buffer;
	private float[] merged_pressures;
	private boolean[] merged_is_sig_level;
	private boolean[] merged_missing_flag_set;
	private int[] merged_indices;
	private String date_filename;
	private String time_diff_filename;
	private String dist_diff_filename;
	private String terrain_filename;
	private int number_of_records;
	private BitSet display_record;

	@Override
	public BitSet decideWhichToUseForAutoVstat(int var_code,
			boolean baseline_in_list1, boolean baseline_in_list2,
			boolean want_sat_over_sea, boolean want_sat_over_not_sea) {
		// Starts with every collocated record selected. Records are cleared only when the caller
		// excludes sea or non-sea records.
		BitSet retval = new BitSet(this.number_of_records);
		retval.clear();
		retval.flip(0, this.number_of_records);
		// If both kinds are wanted, the terrain file is never read.
		if ((!want_sat_over_sea) || (!want_sat_over_not_sea)) {
			try {
				// the terrain file holds one short per collocated record
				DataInputStream dis = new DataInputStream(
						new FileInputStream(this.terrain_filename));
				int max_read_at_once = 100;
				int total_num_read = 0;
				while (total_num_read < this.number_of_records) {
					int num_to_read = max_read_at_once;
					// Reads in chunks of at most 100 shorts (200 bytes); e.g. 250 records read as
					// 100, 100, 50.
					if (total_num_read + max_read_at_once > this.number_of_records)
						num_to_read = this.number_of_records - total_num_read;
					byte[] byte_data = new byte[num_to_read * 2];
					dis.readFully(byte_data);
					DataInputStream dis2 = new DataInputStream(
							new ByteArrayInputStream(byte_data));
					for (int j = 0; j < num_to_read; j++) {
						short land_val = dis2.readShort();
						boolean over_sea = false;
						// Terrain codes 0, 3 and 4 count as sea, the same codes getSeaNonSea uses.
						if ((land_val == 0) || (land_val == 3)
								|| (land_val == 4))
							over_sea = true;
						if ((over_sea) && (!want_sat_over_sea))
							retval.set(total_num_read, false);
						if ((!over_sea) && (!want_sat_over_not_sea))
							retval.set(total_num_read, false);
						total_num_read++;
					}
				}
				dis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return retval;
	}

	@Override
	public void addDataBuffer(short[] in_buffer) {
		// records of 2000 values use the older layout and are converted
		if (in_buffer.length == 2000) {
			this.buffer = convertToLatestFormat(this.data_group_type, in_buffer);
		} else {
			this.buffer = new short[3000];
			for (int j = 0; j < 3000; j++)
				this.buffer[j] = in_buffer[j];
		}
		// The record counts as holding data if any value differs from -32768.
		this.contains_data = false;
		for (int j = 0; (!this.contains_data) && (j < this.buffer.length); j++) {
			if (this.buffer[j] != -32768)
				this.contains_data = true;
		}
		// Must run after the buffer is set, since the merge reads its missing flags from the
		// buffer.
		mergeStandardAndSignificantArrays();
	}

	@Override
	public void addData(Group group, int record_index) {
	}

	@Override
	public void setNumberOfCollocations(int num_records) {
		// This count sets the bitset size and how many terrain values are read.
		this.number_of_records = num_records;
		this.display_record = new BitSet(this.number_of_records);
	}

	/**
	 * Merges the 18 standard and 100 significant levels into one list, taking each level's smaller
	 * pressure first. Both lists are walked from their last index down, so the merged pressures
	 * rise only if each source list falls with index. The merged arrays hold one slot per
	 * non-missing level of either list.
	 */
	private void mergeStandardAndSignificantArrays() {
		// The instance is discarded; only the static getter's result is used.
		new PressureLevels();
		float[] std_pressures = PressureLevels.getStdPressures();
		float[] sig_pressures = getSigPressures();

		int total_num_levels_found = 0;
		for (int j = 0; j < 18; j++) {
			if (std_pressures[j] != -32768.0F)
				total_num_levels_found++;
		}
		for (int j = 0; j < 100; j++) {
			if (sig_pressures[j] != -32768.0F)
				total_num_levels_found++;
		}

		this.merged_pressures = new float[total_num_levels_found];
		java.util.Arrays.fill(this.merged_pressures, -32768.0F);
		this.merged_is_sig_level = new boolean[total_num_levels_found];
		java.util.Arrays.fill(this.merged_is_sig_level, true);
		this.merged_missing_flag_set = new boolean[total_num_levels_found];
		java.util.Arrays.fill(this.merged_missing_flag_set, false);
		this.merged_indices = new int[total_num_levels_found];
		java.util.Arrays.fill(this.merged_indices, 0);

		int num_levels_merged = -1;
		int min_i_std = 17;
		int min_i_sig = 99;
		while ((min_i_std >= 0) || (min_i_sig >= 0)) {
			while ((min_i_std >= 0) && (std_pressures[min_i_std] == -32768.0F))
				min_i_std--;
			while ((min_i_sig >= 0) && (sig_pressures[min_i_sig] == -32768.0F))
				min_i_sig--;
			float min_p_std = -32768.0F;
			if (min_i_std >= 0) {
				min_p_std = std_pressures[min_i_std];
			}
			float min_p_sig = -32768.0F;
			if (min_i_sig >= 0) {
				min_p_sig = sig_pressures[min_i_sig];
			}

			boolean use_std_level = false;
			if ((min_p_std == -32768.0F) && (min_p_sig != -32768.0F)) {
				use_std_level = false;
			} else if ((min_p_std != -32768.0F) && (min_p_sig == -32768.0F)) {
				use_std_level = true;
			} else if (min_p_std < min_p_sig)
				use_std_level = true;
			if (use_std_level) {
				num_levels_merged++;
				this.merged_pressures[num_levels_merged] = min_p_std;
				this.merged_is_sig_level[num_levels_merged] = false;
				this.merged_indices[num_levels_merged] = min_i_std;
				// A value of 1 at 482 + index marks the standard level's missing flag; significant
				// levels use 2337 + index.
				if (this.buffer[(482 + min_i_std)] == 1)
					this.merged_missing_flag_set[num_levels_merged] = true;
				else
					this.merged_missing_flag_set[num_levels_merged] = false;
				min_i_std--;
			} else {
				num_levels_merged++;
				this.merged_pressures[num_levels_merged] = min_p_sig;
				this.merged_is_sig_level[num_levels_merged] = true;
				this.merged_indices[num_levels_merged] = min_i_sig;
				if (this.buffer[(2337 + min_i_sig)] == 1)
					this.merged_missing_flag_set[num_levels_merged] = true;
				else
					this.merged_missing_flag_set[num_levels_merged] = false;
				min_i_sig--;
			}
		}
	}

	@Override
	public boolean containsData() {
		return this.contains_data;
	}

	@Override
	public void setIsBaselinePlatform(boolean _is_baseline_group) {
		this.is_baseline_group = _is_baseline_group;
	}

	private boolean usesNewPressureLevels() {
		boolean retval = false;
		if (this.buffer[10] == 1) {
			retval = true;
		}
		return retval;
	}

	@Override
	public int getPlatformType() {
		return this.data_group_type;
	}

	@Override
	public String getPlatformDescription() {
		return "SONDE";
	}

	@Override
	public String getExtraPlatformInfo() {
		return " (" + getInstrumentType() + ")";
	}

	@Override
	public String getSondeID() {
		char[] temp_data = new char[6];
		// Each of three shorts packs two character codes as value/100 and value%100; e.g. 6566
		// gives codes 65 and 66.
		temp_data[0] = (char) (this.buffer[29] / 100);
		temp_data[1] = (char) (this.buffer[29] % 100);
		temp_data[2] = (char) (this.buffer[30] / 100);
		temp_data[3] = (char) (this.buffer[30] % 100);
		temp_data[4] = (char) (this.buffer[31] / 100);
		temp_data[5] = (char) (this.buffer[31] % 100);
		return new String(temp_data);
	}

	@Override
	public float getLatitude() {
		float retval = -32768.0F;
		if (this.buffer[39] != -32768)
			retval = this.buffer[39] / 128.0F;
		return retval;
	}

	@Override
	public float getLongitude() {
		float retval = -32768.0F;
		if (this.buffer[40] != -32768)
			retval = this.buffer[40] / 128.0F;
		return retval;
	}

	@Override
	public String getTimeString() {
		// The value is read as HHMM; e.g. 930 gives "09:30". The missing value is not checked
		// here.
		int hour = this.buffer[38] / 100;
		String hour_str = hour + "";
		if (hour < 10)
			hour_str = "0" + hour_str;
		int minute = this.buffer[38] % 100;
		String minute_str = minute + "";
		if (minute < 10)
			minute_str = "0" + minute;
		return hour_str + ":" + minute_str;
	}

	@Override
	public int getTime() {
		if (this.buffer[38] != -32768) {
			// Turns HHMM into HHMMSS; e.g. 930 gives 93000.
			return this.buffer[38] * 100;
		}
		return -32768;
	}

	@Override
	public float getTimeDifference(int collocated_record) {
		float retval = -32768.0F;
		try {
			DataInputStream dis = new DataInputStream(new FileInputStream(
					this.time_diff_filename));
			dis.skipBytes(collocated_record * 4);
			retval = dis.readFloat();
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retval;
	}

	@Override
	public float getDistanceDifference(int collocated_record) {
		float retval = -32768.0F;
		try {
			DataInputStream dis = new DataInputStream(new FileInputStream(
					this.dist_diff_filename));
			dis.skipBytes(collocated_record * 4);
			retval = dis.readFloat();
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retval;
	}

	private int getRaobTimeFlag() {
		int retval = -32768;

		return retval;
	}

	@Override
	public String getDateString() {
		String date_str = "";

		short m = this.buffer[36];
		short d = this.buffer[37];

		// Builds M/DD/Y with only the day zero-padded; e.g. month 3, day 7, year 2005 gives
		// "3/07/2005".
		date_str = date_str + m + '/';

		if (d < 10) {
			date_str = date_str + '0';
		}
		date_str = date_str + d + '/';

		short y = this.buffer[35];
		date_str = date_str + y;
		return date_str;
	}

	@Override
	public int getDate() {
		if ((this.buffer[35] != -32768) && (this.buffer[36] != -32768)
				&& (this.buffer[37] != -32768)) {
			// Packs YYYYMMDD, e.g. 2005, 3, 7 gives 20050307, and only when all three parts are
			// present.
			return this.buffer[35] * 10000 + this.buffer[36] * 100
					+ this.buffer[37];
		}
		return -32768;
	}

	/**
	 * The date file holds one 4-byte int per collocated record, found at index * 4. Returns -32768
	 * if the read fails.
	 */
	public int getDate(int collocated_record) {
		int retval = -32768;
		try {
			DataInputStream dis = new DataInputStream(new FileInputStream(
					this.date_filename));
			dis.skipBytes(collocated_record * 4);
			retval = dis.readInt();
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retval;
	}

	@Override
	public int getSeaNonSea() {
		// Returns 0 for sea codes 0, 3 and 4, and 1 otherwise, including when no buffer is set.
		int retval = 1;
		if ((this.buffer != null) && ((this.buffer[44] == 0)
				|| (this.buffer[44] == 3) || (this.buffer[44] == 4)))
			retval = 0;
		return retval;
	}

	@Override
	public boolean getQCFlag() {
		return true;
	}

	@Override
	public NarcsData getDataForNarcs(int[] origin_types_contained) {
		float lat = getLatitude();
		float lon = getLongitude();
		String sonde_id = getSondeID();
		short inst_type = this.buffer[43];
		int sea_non_sea = getSeaNonSea();
		int[] distance_diff_inds = new int[origin_types_contained.length];
		Arrays.fill(distance_diff_inds, 0);
		float surface_pressure = getSurfacePressure();

		Vector my_temperature_profiles = new Vector();
		Vector my_dew_point_profiles = new Vector();
		Profile[] all_temperature_profiles = getTemperatureProfiles();
		Profile[] all_dew_point_profiles = getWaterVaporProfiles();
		// Types 1 and 0 both take profile 0 and type 3 takes profile 1. Any other type gets null
		// entries so the lists stay aligned with origin_types_contained.
		for (int j = 0; j < origin_types_contained.length; j++)
			if (origin_types_contained[j] == 1) {
				my_temperature_profiles.add(all_temperature_profiles[0]);
				my_dew_point_profiles.add(all_dew_point_profiles[0]);
			} else if (origin_types_contained[j] == 3) {
				my_temperature_profiles.add(all_temperature_profiles[1]);
				my_dew_point_profiles.add(all_dew_point_profiles[1]);
			} else if (origin_types_contained[j] == 0) {
				my_temperature_profiles.add(all_temperature_profiles[0]);
				my_dew_point_profiles.add(all_dew_point_profiles[0]);
			} else {
				my_temperature_profiles.add(null);
				my_dew_point_profiles.add(null);
			}
		NarcsData retval = null;

		boolean local_contains_data = this.contains_data;
		// Instrument types 96 and 31 are always reported as holding no data.
		if ((inst_type == 96) || (inst_type == 31))
			local_contains_data = false;
		retval = new NarcsData(local_contains_data, getQCFlag(), lat, lon,
				sonde_id, inst_type, sea_non_sea, distance_diff_inds,
				surface_pressure, origin_types_contained,
				my_temperature_profiles, my_dew_point_profiles);

		return retval;
	}

	@Override
	public NarcsData getDataForNarcs() {
		int[] origin_types_contained = getProfileTypes();

		float lat = getLatitude();
		float lon = getLongitude();
		int date = getDate();
		int time = getTime();
		String sonde_id = getSondeID();
		short inst_type = this.buffer[43];
		int sea_non_sea = getSeaNonSea();
		int data_type = -32768;
		// Maps the stored code 0 to 1, 1 to 2 and 2 to 0. Any other code gives -32768.
		if (this.buffer[2755] == 0) {
			data_type = 1;
		} else if (this.buffer[2755] == 1)
			data_type = 2;
		else if (this.buffer[2755] == 2) {
			data_type = 0;
		}
		int[] distance_diff_inds = new int[origin_types_contained.length];
		Arrays.fill(distance_diff_inds, 0);
		float surface_pressure = getSurfacePressure();
		float tpw = getTPW();

		Vector my_temperature_profiles = new Vector();
		Vector my_dew_point_profiles = new Vector();
		Profile[] all_temperature_profiles = getTemperatureProfiles();
		Profile[] all_dew_point_profiles = getWaterVaporProfiles();
		for (int j = 0; j < origin_types_contained.length; j++)
			if (origin_types_contained[j] == 1) {
				my_temperature_profiles.add(all_temperature_profiles[0]);
				my_dew_point_profiles.add(all_dew_point_profiles[0]);
			} else if (origin_types_contained[j] == 3) {
				my_temperature_profiles.add(all_temperature_profiles[1]);
				my_dew_point_profiles.add(all_dew_point_profiles[1]);
			} else if (origin_types_contained[j] == 0) {
				my_temperature_profiles.add(all_temperature_profiles[0]);
				my_dew_point_profiles.add(all_dew_point_profiles[0]);
			} else {
				my_temperature_profiles.add(null);
				my_dew_point_profiles.add(null);
			}
		NarcsData retval = null;

		retval = new NarcsData(this.contains_data, getQCFlag(), lat, lon, date,
				time, sonde_id, inst_type, sea_non_sea, data_type,
				distance_diff_inds, surface_pressure, origin_types_contained,
				my_temperature_profiles, my_dew_point_profiles, tpw);

		return retval;
	}

	private float getSurfacePressure() {
		// The raw value is used unscaled, so a missing value passes through as -32768.
		return this.buffer[153] / 1.0F;
	}

	private int getInstrumentType() {
		return this.buffer[43];
	}

	@Override
	public String[] getProfileNames() {
		String[] retval = new String[4];
		retval[0] = "SONDE";
		retval[0] = "Observed";
		retval[1] = "   Forecast";
		retval[2] = "   Re-Analysis";
		retval[3] = "   Fcst Analysis";
		return retval;
	}

	@Override
	public int[] getProfileTypes() {
		// The order matches the profile slots built in getTemperatureProfiles and
		// getDewpointProfiles.
		int[] retval = new int[4];
		retval[0] = 1;
		retval[1] = 3;
		retval[2] = 91;
		retval[3] = 98;
		return retval;
	}

	@Override
	public boolean[] getProfileHasUncertaintyFlags() {
		boolean[] retval = new boolean[4];
		retval[0] = false;
		retval[1] = false;
		retval[2] = false;
		retval[3] = false;
		return retval;
	}

	@Override
	public boolean[] getProfileHasDistributionID() {
		boolean[] retval = new boolean[4];
		Arrays.fill(retval, true);
		return retval;
	}

	@Override
	public Profile[] getTemperatureProfiles() {
		Profile[] retval = new Profile[4];
		// Without data every slot is null. Otherwise all four slots are filled, so the cleanup
		// loop below never meets null.
		if (!containsData()) {
			for (int j = 0; j < retval.length; j++)
				retval[j] = null;
		} else {
			float surface_pressure = getSurfacePressure();
			int profile_index = 0;

			retval[profile_index] = new Profile(0, "Radiosonde", 0,
					Color.black, 1, 0);
			float[] observed_temps = getMergedTemperatures(false);
			for (int j = 0; j < this.merged_pressures.length; j++) {
				if (observed_temps[j] != -32768.0F)
					retval[profile_index].addItem(this.merged_pressures[j],
							observed_temps[j]);
			}
			profile_index++;

			retval[profile_index] = new Profile(0, "   Forecast", 0,
					Color.black, 1, 0);
			float[] forecast_temps = getMergedForecastTemperatures(false);
			for (int j = 0; j < this.merged_pressures.length; j++) {
				if (forecast_temps[j] != -32768.0F)
					retval[profile_index].addItem(this.merged_pressures[j],
							forecast_temps[j]);
			}
			profile_index++;

			retval[profile_index] = new Profile(0, "   Re-analysis", 0,
					Color.black, 1, 0);
			float[] analysis_temps = getMergedAnalysisTemperatures(false);
			for (int j = 0; j < this.merged_pressures.length; j++) {
				if (analysis_temps[j] != -32768.0F)
					retval[profile_index].addItem(this.merged_pressures[j],
							analysis_temps[j]);
			}
			profile_index++;

			retval[profile_index] = new Profile(0, "   Fcst Analysis", 0,
					Color.black, 1, 0);
			float[] fcst_analysis_temps = getAnalysisTemperatures();
			float[] fcst_analysis_pressures = getAnalysisPressures();
			// This profile uses the 26 analysis levels, not the merged levels.
			for (int j = 0; j < 26; j++) {
				if (fcst_analysis_temps[j] != -32768.0F)
					retval[profile_index].addItem(fcst_analysis_pressures[j],
							fcst_analysis_temps[j]);
			}

			for (int j = 0; j < retval.length; j++) {
				retval[j].cleanProfile(surface_pressure);
				retval[j].setProfileType(1);
			}
		}
		return retval;
	}

	@Override
	public Profile[] getDewpointProfiles() {
		Profile[] retval = new Profile[4];
		if (!containsData()) {
			for (int j = 0; j < retval.length; j++)
				retval[j] = null;
		} else {
			float surface_pressure = getSurfacePressure();
			int profile_index = 0;

			retval[profile_index] = new Profile(0, "Radiosonde", 0,
					Color.black, 1, 1);
			float[] observed_dewpoints = getMergedDewpointTemperatures(false);
			for (int j = 0; j < this.merged_pressures.length; j++) {
				if (observed_dewpoints[j] != -32768.0F)
					retval[profile_index].addItem(this.merged_pressures[j],
							observed_dewpoints[j]);
			}
			// The moisture profile is capped at a pressure derived from the matching temperature
			// profile.
			float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
					this.merged_pressures, getMergedTemperatures(false));
			retval[profile_index].cleanProfile(cap_pressure, surface_pressure);
			profile_index++;

			retval[profile_index] = new Profile(0, "   Forecast", 0,
					Color.black, 1, 1);
			float[] forecast_mixing_ratios = getMergedForecastMixingRatios(false);
			for (int j = 0; j < this.merged_pressures.length; j++) {
				if (forecast_mixing_ratios[j] != -32768.0F) {
					float dewpoint = EdgeUtils.convertToDewPoint(
							forecast_mixing_ratios[j], this.merged_pressures[j]);
					retval[profile_index].addItem(this.merged_pressures[j],
							dewpoint);
				}
			}
			float forecast_cap_pressure = EdgeUtils
					.getMoistureProfileCapPressure(this.merged_pressures,
							getMergedForecastTemperatures(false));
			retval[profile_index].cleanProfile(forecast_cap_pressure,
					surface_pressure);
			profile_index++;

			retval[profile_index] = new Profile(0, "   Re-analysis", 0,
					Color.black, 1, 1);
			float[] analysis_mixing_ratios = getMergedAnalysisMixingRatios(false);
			for (int j = 0; j < this.merged_pressures.length; j++) {
				if (analysis_mixing_ratios[j] != -32768.0F) {
					float dewpoint = EdgeUtils.convertToDewPoint(
							analysis_mixing_ratios[j], this.merged_pressures[j]);
					retval[profile_index].addItem(this.merged_pressures[j],
							dewpoint);
				}
			}
			float analysis_cap_pressure = EdgeUtils
					.getMoistureProfileCapPressure(this.merged_pressures,
							getMergedAnalysisTemperatures(false));
			retval[profile_index].cleanProfile(analysis_cap_pressure,
					surface_pressure);
			profile_index++;

			retval[profile_index] = new Profile(0, "   Fcst Analysis", 0,
					Color.black, 1, 1);
			float[] fcst_analysis_water_vapors = getAnalysisWaterVapors();
			float[] fcst_analysis_pressures = getAnalysisPressures();
			// water vapor levels start at the sixth analysis pressure level
			for (int j = 0; j < 21; j++) {
				if (fcst_analysis_water_vapors[j] != -32768.0F) {
					float dewpoint = EdgeUtils.convertToDewPoint(
							fcst_analysis_water_vapors[j],
							fcst_analysis_pressures[j + 5]);
					retval[profile_index].addItem(
							fcst_analysis_pressures[j + 5], dewpoint);
				}
			}
			// This cap is derived from the merged forecast temperatures.
			float fcst_analysis_cap_pressure = EdgeUtils
					.getMoistureProfileCapPressure(this.merged_pressures,
							getMergedForecastTemperatures(false));
			retval[profile_index].cleanProfile(fcst_analysis_cap_pressure,
					surface_pressure);

			for (int j = 0; j < retval.length; j++)
				retval[j].setProfileType(3);
		}
		return retval;
	}

	private Profile[] getWaterVaporProfiles() {
		Profile[] retval = new Profile[4];
		// Without data this returns four empty placeholder profiles rather than nulls.
		for (int j = 0; j < retval.length; j++)
			retval[j] = new Profile(j, "profile", 0, Color.black, 1, 1);
		if (containsData()) {
			retval = getDewpointProfiles();
			for (int j = 0; j < retval.length; j++) {
				float[] pressures = retval[j].getPressures();
				float[] values = retval[j].getValues();
				// Each profile's dewpoints are overwritten in place with mixing ratios.
				for (int k = 0; k < pressures.length; k++)
					values[k] = EdgeUtils.convertToMixingRatio(pressures[k],
							values[k]);
				retval[j].setValues(values);
			}
		}
		return retval;
	}

	@Override
	public Profile[] getTemperatureKProfiles(Profile observation_temp_profile) {
		// Each K value is the absolute gap between the profile, interpolated to the observed
		// pressures, and the observation, divided by its uncertainty. For example, a 2.0 gap with
		// 0.5 uncertainty gives 4.0.
		Profile[] temp_profiles = getTemperatureProfiles();
		Profile[] retval = new Profile[temp_profiles.length];
		// Slots stay null when there is no data, no observation, or no matching profile.
		if ((containsData()) && (observation_temp_profile != null)) {
			float surface_pressure = getSurfacePressure();

			float[] obs_pressures = observation_temp_profile.getPressures();
			float[] obs_temperature = observation_temp_profile.getValues();
			float[] obs_uncert = observation_temp_profile.getUncertainties();
			for (int i = 0; i < temp_profiles.length; i++)
				if (temp_profiles[i] != null) {
					retval[i] = new Profile(0, "K Temperature", 0, Color.black,
							1, 1);
					float[] interpolated_temps = PressureConverter
							.interpolateLevelData(obs_pressures,
									temp_profiles[i].getPressures(),
									temp_profiles[i].getValues());
					for (int j = 0; j < obs_pressures.length; j++) {
						float k_value = -32768.0F;
						// A level is dropped if the temperature, the interpolated value or the
						// uncertainty is missing.
						if ((obs_temperature[j] != -32768.0F)
								&& (interpolated_temps[j] != -32768.0F)
								&& (obs_uncert[j] != -32768.0F)) {
							k_value = Math.abs(interpolated_temps[j]
									- obs_temperature[j]) / obs_uncert[j];
						}

						if (k_value != -32768.0F)
							retval[i].addItem(obs_pressures[j], k_value);
					}
					retval[i].cleanProfile(surface_pressure);
					retval[i].setProfileType(1);
				}
		}
		return retval;
	}

}
