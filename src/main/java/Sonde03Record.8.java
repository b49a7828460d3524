import java.awt.Color;
import java.io.Externalizable;
import java.util.Arrays;
import java.util.Vector;

import ucar.nc2.Group;

/**
 * Sonde record backed by a raw short buffer in which -32768 marks a missing value. The merged_*
 * arrays are parallel: entry i of each describes the same merged level.
 */
public class Sonde03Record extends SondePlatform implements Externalizable
{
	private boolean contains_data;
	private short[] buffer;
	
	private float[] merged_pressures;
	private boolean[] merged_is_sig_level;
	private boolean[] merged_missing_flag_set;
	/**
	 * Offset of level i within either the mandatory-level block or the significant-level block of
	 * buffer, chosen by merged_is_sig_level[i].
	 */
	private int[] merged_indices;
	
	@Override
	public Profile[] getDewpointProfiles() {
		// Slots are fixed: 0 observed, 1 CFSR forecast, 2 CFSR analysis, 3 GFS forecast. Without
		// data, placeholders fill every slot so callers indexing 0..3 never see null.
		Profile[] profiles = new Profile[4];
		if (!containsData()) {
			for (int k = 0; k < profiles.length; k++)
				profiles[k] = new Profile(k, "profile", 0, Color.black, 1, 1);
			return profiles;
		}
		final float p0 = getSurfacePressure();
		int j = 0;
		int i = 0;
		profiles[j] = new Profile(0, "Radiosonde", 0, Color.black, 1, 1);
		float[] dts = getMergedDewpointTemperatures(false);
		for (i = 0; i < merged_pressures.length; i++) {
			if (dts[i] != -32768.0F) {
				// Pressure falls with height, so this keeps only levels at or below the capped
				// pressure.
				if (merged_pressures[i] >= getObservedCappedDewpointPressure()) {
				    profiles[j].addItem(merged_pressures[i], dts[i]);
				}
			}
		}
		float en_tmaxp = EdgeUtils.getMoistureProfileCapPressure(merged_pressures, getMergedTemperatures(false));
		profiles[j].cleanProfile(en_tmaxp, p0);
		j++;
		profiles[j] = new Profile(0, "   Forecast", 0, Color.black, 1, 1);
		// The model sources hold mixing ratios, so each level is converted to a dewpoint before it
		// is added.
		dts = getMergedForecastMixingRatios(false);
		for (i = 0; i < merged_pressures.length; i++) {
			if (dts[i] != -32768.0F) {
				if (merged_pressures[i] >= getCFSRForecastCappedDewpointPressure()) {
					float dp = EdgeUtils.convertToDewPoint(dts[i], merged_pressures[i]);
				    profiles[j].addItem(merged_pressures[i], dp);
				}
			}
		}
		en_tmaxp = EdgeUtils.getMoistureProfileCapPressure(merged_pressures, getMergedForecastTemperatures(false));
		profiles[j].cleanProfile(en_tmaxp, p0);
		j++;
		profiles[j] = new Profile(0, "   Re-analysis", 0, Color.black, 1, 1);
		dts = getMergedAnalysisMixingRatios(false);
		for (i = 0; i < merged_pressures.length; i++) {
			if (dts[i] != -32768.0F) {
				if (merged_pressures[i] >= getCFSRAnalysisCappedDewpointPressure()) {
					float dp = EdgeUtils.convertToDewPoint(dts[i], merged_pressures[i]);
				    profiles[j].addItem(merged_pressures[i], dp);
				}
			}
		}
		en_tmaxp = EdgeUtils.getMoistureProfileCapPressure(merged_pressures, getMergedAnalysisTemperatures(false));
		profiles[j].cleanProfile(en_tmaxp, p0);
		j++;
		profiles[j] = new Profile(0, "   Forecast", 0, Color.black, 1, 1);
		dts = getMergedGFSForecastMixingRatios(false);
		for (i = 0; i < merged_pressures.length; i++) {
			if (dts[i] != -32768.0F) {
				if (merged_pressures[i] >= getGFSForecastCappedDewpointPressure()) {
					float dp = EdgeUtils.convertToDewPoint(dts[i], merged_pressures[i]);
				    profiles[j].addItem(merged_pressures[i], dp);
				}
			}
		}
		en_tmaxp = EdgeUtils.getMoistureProfileCapPressure(merged_pressures, getMergedGFSForecastTemperatures(false));
		profiles[j].cleanProfile(en_tmaxp, p0);
		// The type is set only here, so the empty placeholders returned earlier keep their default
		// type.
		for (j = 0; j < profiles.length; j++) profiles[j].setProfileType(3);
		return profiles;
	}
	
	private Profile[] getWaterVaporProfiles() {
		Profile[] wmrp = new Profile[4];
		for (int i = 0; i < wmrp.length; i++)
			wmrp[i] = new Profile(i, "profile", 0, Color.black, 1, 1);
	    if (containsData()) {
	    	// Each profile's dewpoints are replaced level by level with mixing ratios at the same
	    	// pressures.
	    	wmrp = getDewpointProfiles();
		    for (int i = 0; i < wmrp.length; i++) {
			    float[] ptmp = wmrp[i].getPressures();
			    float[] ttmp = wmrp[i].getValues();
			    for (int j = 0; j < ptmp.length; j++)
			    	ttmp[j] = EdgeUtils.convertToMixingRatio(ptmp[j], ttmp[j]);
			    wmrp[i].setValues(ttmp);
		    }
	    }
		return wmrp;
	}
	
	@Override
	public Profile[] getTemperatureKProfiles(Profile dk) {
		Profile[] tempps = getTemperatureProfiles();
		Profile[] tmpks = new Profile[tempps.length];
		// Temperature profiles are fetched before this check, but a record without data or a null
		// reference still yields an array of nulls.
		if (!containsData() || dk == null) {
			return tmpks;
		}
		float ps = getSurfacePressure();
		float[] dp = dk.getPressures();
		float[] dv = dk.getValues();
		float[] duv = dk.getUncertainties();
		for (int i = 0; i < tempps.length; i++) {
			if (tempps[i] != null) {
				tmpks[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);
				float[] tp = tempps[i].getPressures();
				float[] tv = tempps[i].getValues();
				// Temperatures are interpolated onto the reference pressures, so j indexes dp, dv
				// and duv alike.
				float[] tti = PressureConverter.interpolateLevelData(dp, tp, tv);
				for (int j = 0; j < dp.length; j++) {
					float ak = -32768.0F;
					if (dv[j] == -32768.0F || tti[j] == -32768.0F || duv[j] == -32768.0F) ak = -32768.0F;
					else
						ak = Math.abs(tti[j] - dv[j]) / duv[j];
					if (ak != -32768.0F) tmpks[i].addItem(dp[j], ak);
				}
				tmpks[i].cleanProfile(ps);
				tmpks[i].setProfileType(1);
			}
		}
		return tmpks;
	}
	
	@Override
	public Profile[] getMoistureKProfiles(Profile tk) {
		Profile[] dewpoints = getDewpointProfiles();
		Profile[] dpks = new Profile[dewpoints.length];
		if (!containsData() || tk == null) {
			return dpks;
		}
		float ps = getSurfacePressure();
		float[] tp = tk.getPressures();
		float[] tv = tk.getValues();
		float[] tuv = tk.getUncertainties();
		for (int i = 0; i < dewpoints.length; i++) {
			if (dewpoints[i] != null) {
				dpks[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);
				float[] dpp = dewpoints[i].getPressures();
				float[] dpv = dewpoints[i].getValues();
				float[] wmr = new float[dpp.length];
				for (int j = 0; j < dpp.length; j++) {
					if (dpv[j] == -32768.0F) {
						wmr[j] = -32768.0F;
					} else {
						wmr[j] = EdgeUtils.convertToMixingRatio(dpp[j], dpv[j]);
					}
				}
				// Comparison is done in mixing-ratio space: dewpoints are converted first, then
				// interpolated onto the pressures of tk.
				float[] dpi = PressureConverter.interpolateLevelData(tp, dpp, wmr);
				for (int j = 0; j < tp.length; j++) {
					float ak = -32768.0F;
					float wmr0 = -32768.0F;
					// tk values are treated as dewpoints and converted the same way, so both sides
					// of the difference are mixing ratios.
					if (tv[j] != -32768.0F) wmr0 = EdgeUtils.convertToMixingRatio(tp[j], tv[j]);
					if (wmr0 == -32768.0F || dpi[j] == -32768.0F || tuv[j] == -32768.0F) ak = -32768.0F;
					else
						ak = Math.abs(dpi[j] - wmr0) / tuv[j];
					if (ak != -32768.0F) dpks[i].addItem(tp[j], ak);
				}
				dpks[i].cleanProfile(ps);
				dpks[i].setProfileType(2);
			}
		}
		return dpks;
	}
	
	@Override
	public Vector getDataForVstats(int dtype) {
		Vector vdata = null;
		float ps = getSurfacePressure();
		float tpw = getTPW();
		Profile[] tempps = getTemperatureProfiles();
		Profile[] dewps = getDewpointProfiles();
		// dtype 0 and 1 both select slot 0, 92 selects 1, 93 selects 2 and 3 selects 3. Any other
		// value returns null.
		if (dtype != 1 && dtype != 0) {
			if (dtype == 92) {
				vdata = new Vector<>(10);
				float[] tp = tempps[1].getPressures();
				float[] tv = tempps[1].getValues();
				float[] tuv = tempps[1].getUncertainties();
				float[] dp = dewps[1].getPressures();
				float[] dv = dewps[1].getValues();
				float[] duv = dewps[1].getUncertainties();
				// Element order is fixed at 10 items: tp, tv, tuv, dp, dv, duv, surface pressure,
				// TPW, QC flag, sonde ID.
				vdata.add(tp);
				vdata.add(tv);
				vdata.add(tuv);
				vdata.add(dp);
				vdata.add(dv);
				vdata.add(duv);
				vdata.add(Float.valueOf(ps));
				vdata.add(Float.valueOf(tpw));
				vdata.add(Boolean.valueOf(getQCFlag()));
				vdata.add(getSondeID());
			} else if (dtype == 93) {
				vdata = new Vector<>(10);
				float[] tp = tempps[2].getPressures();
				float[] tv = tempps[2].getValues();
				float[] tuv = tempps[2].getUncertainties();
				float[] dp = dewps[2].getPressures();
				float[] dv = dewps[2].getValues();
				float[] duv = dewps[2].getUncertainties();
				vdata.add(tp);
				vdata.add(tv);
				vdata.add(tuv);
				vdata.add(dp);
				vdata.add(dv);
				vdata.add(duv);
				vdata.add(Float.valueOf(ps));
				vdata.add(Float.valueOf(tpw));
				vdata.add(Boolean.valueOf(getQCFlag()));
				vdata.add(getSondeID());
			} else if (dtype == 3) {
				vdata = new Vector<>(10);
				float[] tp = tempps[3].getPressures();
				float[] tv = tempps[3].getValues();
				float[] tuv = tempps[3].getUncertainties();
				float[] dp = dewps[3].getPressures();
				float[] dv = dewps[3].getValues();
				float[] duv = dewps[3].getUncertainties();
				vdata.add(tp);
				vdata.add(tv);
				vdata.add(tuv);
				vdata.add(dp);
				vdata.add(dv);
				vdata.add(duv);
				vdata.add(Float.valueOf(ps));
				vdata.add(Float.valueOf(tpw));
				vdata.add(Boolean.valueOf(getQCFlag()));
				vdata.add(getSondeID());
			}
		} else {
			vdata = new Vector<>(10);
			float[] tp = tempps[0].getPressures();
			float[] tv = tempps[0].getValues();
			float[] tuv = tempps[0].getUncertainties();
			float[] dp = dewps[0].getPressures();
			float[] dv = dewps[0].getValues();
			float[] duv = dewps[0].getUncertainties();
			vdata.add(tp);
			vdata.add(tv);
			vdata.add(tuv);
			vdata.add(dp);
			vdata.add(dv);
			vdata.add(duv);
			vdata.add(Float.valueOf(ps));
			vdata.add(Float.valueOf(tpw));
			vdata.add(Boolean.valueOf(getQCFlag()));
			vdata.add(getSondeID());
		}
		return vdata;
	}
	
	@Override
	public VstatProfileData getVstatProfileData(Group g, int dtype, int profile_index) {
		return null;
	}
	
	@Override
	public VstatProfileData getVstatProfileData(int dtype) {
		VstatProfileData vdata = new VstatProfileData();
		int[] ln = getProfileTypes();
		if (!contains_data) return vdata;
	    if (dtype < 0 || dtype >= ln.length) {
	    	return vdata;
	    }
	    float lat = getLatitude();
	    float lon = getLongitude();
	    int date = getDate();
	    int time = getTime();
	    int stype = getSeaNonSea();
	    getSondeID();
	    float surfacePressure;
	    // tp and dp are the same array as merged_pressures, so nothing below may write into them.
	    float[] tp = merged_pressures;
	    float[] dp = merged_pressures;
	    float[] tv = getMergedTemperatures(false);
		float tmax = getObservedCappedTemperaturePressure();
		// dtype 0 observed, 1 CFSR forecast, 2 CFSR analysis, 3 GFS forecast.
		if (dtype == 1) {
			tv = getMergedForecastTemperatures(false);
			tmax = getCFSRForecastCappedTemperaturePressure();
		} else if (dtype == 2) {
			tv = getMergedAnalysisTemperatures(false);
			tmax = getCFSRAnalysisCappedTemperaturePressure();
		} else if (dtype == 3) {
			tv = getMergedGFSForecastTemperatures(false);
			// A cap of 0 masks no level, since no pressure is below 0.
			tmax = 0.0F;
		}
		for (int i = 0; i < tp.length; i++) {
			if (tp[i] < tmax) tv[i] = -32768.0F;
		}
	    float[] tuv = new float[tp.length];
	    Arrays.fill(tuv, -327678.0F);
	    float[] dv = getMergedDewpointTemperatures(false);
		float dmax = getObservedCappedDewpointPressure();
		if (dtype == 0) {
			// Only the observed source holds dewpoints; the other sources already hold mixing
			// ratios.
			for (int i = 0; i < dv.length; i++) dv[i] = EdgeUtils.convertToMixingRatio(dp[i], dv[i]);
		} else if (dtype == 1) {
			dv = getMergedForecastMixingRatios(false);
			dmax = getCFSRForecastCappedDewpointPressure();
		} else if (dtype == 2) {
			dv = getMergedAnalysisMixingRatios(false);
			dmax = getCFSRAnalysisCappedDewpointPressure();
		} else if (dtype == 3) {
			dv = getMergedGFSForecastMixingRatios(false);
			dmax = getGFSForecastCappedDewpointPressure();
		}
		for (int i = 0; i < dp.length; i++) {
			if (dp[i] < dmax) dv[i] = -32768.0F;
		}
	    float[] duv = new float[dp.length];
	    Arrays.fill(duv, -327678.0F);
	    surfacePressure = getSurfacePressure();
	    // Relative humidity is computed before temperatures below the surface are masked, and it
	    // is masked afterwards together with the moisture values.
	    float[] rh = EdgeUtils.computeRelativeHumidities(tp, tv, dp, dv, surfacePressure);
	    for (int i = 0; i < tp.length; i++) {
	    	if (tp[i] > surfacePressure) {
	    		tv[i] = -32768.0F;
	    		tuv[i] = -32768.0F;
	    	}
	    }
		// The moisture cap comes from the temperatures after masking below the surface, so this
		// must follow the loop above.
		final float tp0 = EdgeUtils.getMoistureProfileCapPressure(tp, tv);
	    for (int i = 0; i < tp.length; i++) {
	    	if (tp[i] < tp0 || tp[i] > surfacePressure) {
	    		dv[i] = -32768.0F;
	    		duv[i] = -32768.0F;
	    		rh[i] = -32768.0F;
	    	}
	    }
	    VstatProfileData vpd = new VstatProfileData(lat, lon, date, time, stype, "", tp, tv, tuv, dp, dv, duv,
	    		dp, rh, surfacePressure, -32768.0F, -32768.0F);
		return vpd;
	}
	
	private float[] getWaterVapors() {
		// 19 values read from buffer offsets 113 to 131.
		float[] wvs = new float[19];
		Arrays.fill(wvs, -32768.0F);
		for (int i = 0; i < 19; i++) {
			if (buffer[i + 113] != -32768) {
				wvs[i] = buffer[i + 113] / 1000.0F;
				// Values under 0.001 count as missing, so a raw 0 is dropped and a raw 1 (0.001)
				// is kept.
				if (wvs[i] < 0.001F) wvs[i] = -32768.0F;
			}
		}
		return wvs;
	}
	
	private float[] getAnalysisPressures() {
		// 26 fixed levels in ascending order, from 10 to 1000.
		return new float[] {10.0F, 20.0F, 30.0F, 50.0F, 70.0F, 100.0F, 150.0F, 200.0F, 250.0F, 300.0F, 350.0F, 
				400.0F, 450.0F, 500.0F, 550.0F, 600.0F, 650.0F, 700.0F, 750.0F, 800.0F, 850.0F, 900.0F, 925.0F, 950.0F, 975.0F, 1000.0F};
	}
	
	// Significant levels are read from a separate block of the buffer.
	private float[] getMergedTemperatures(boolean includeMissing) {
		float[] temps = new float[merged_pressures.length];
		Arrays.fill(temps, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				// Mandatory-level temperatures start at offset 194 and significant-level ones at
				// 637.
				int index = 194 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 637 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				// Stored in tenths of a degree Celsius, e.g. raw 152 gives 15.2 + 273.15 = 288.35
				// K.
				temps[i] = buffer[index] / 10.0F + 273.15F;
			}
		}
		return temps;
	}
	
	/**
	 * Same layout as the plain temperatures, but read from blocks at 212 and 737.
	 */
	private float[] getMergedRadcorTemperatures(boolean includeMissing) {
		float[] temps = new float[merged_pressures.length];
		Arrays.fill(temps, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 212 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 737 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				temps[i] = buffer[index] / 10.0F + 273.15F;
			}
		}
		return temps;
	}
	
	private float[] getMergedForecastTemperatures(boolean includeMissing) {
		float[] temps = new float[merged_pressures.length];
		Arrays.fill(temps, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 230 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 837 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				temps[i] = buffer[index] / 10.0F + 273.15F;
			}
		}
		return temps;
	}
	
	private float[] getMergedAnalysisTemperatures(boolean includeMissing) {
		float[] temps = new float[merged_pressures.length];
		Arrays.fill(temps, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 500 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 2437 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				temps[i] = buffer[index] / 10.0F + 273.15F;
			}
		}
		return temps;
	}
	
	private float[] getMergedDewpointTemperatures(boolean includeMissing) {
		float[] dewpoints = new float[merged_pressures.length];
		Arrays.fill(dewpoints, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 248 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 937 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				// Same scaling as temperatures: raw -35 gives -3.5 + 273.15 = 269.65 K.
				dewpoints[i] = buffer[index] / 10.0F + 273.15F;
			}
		}
		return dewpoints;
	}
	
	private float[] getMergedRadcorDewpointTemperatures(boolean includeMissing) {
		float[] dewpoints = new float[merged_pressures.length];
		Arrays.fill(dewpoints, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 266 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 1037 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				dewpoints[i] = buffer[index] / 10.0F + 273.15F;
			}
		}
		return dewpoints;
	}
	
	/**
	 * Mixing ratios are stored scaled by 1000, e.g. raw 8500 gives 8.5. Unlike the analysis
	 * values, zero is kept here.
	 */
	private float[] getMergedForecastMixingRatios(boolean includeMissing) {
		float[] dewpoints = new float[merged_pressures.length];
		Arrays.fill(dewpoints, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 284 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 1137 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				dewpoints[i] = buffer[index] / 1000.0F;
			}
		}
		return dewpoints;
	}
	
	private float[] getMergedAnalysisMixingRatios(boolean includeMissing) {
		float[] dewpoints = new float[merged_pressures.length];
		Arrays.fill(dewpoints, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 518 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 2537 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				dewpoints[i] = buffer[index] / 1000.0F;
				// Values under 0.001, which means raw zero or negative, are treated as missing.
				if (dewpoints[i] < 0.001F) dewpoints[i] = -32768.0F;
			}
		}
		return dewpoints;
	}

}
