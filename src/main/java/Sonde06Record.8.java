import java.awt.Color;
import java.io.Externalizable;
import java.util.Arrays;
import java.util.Vector;

import ucar.nc2.Group;

/**
 * A sonde record that decodes all of its level data from one short buffer. Every reader returns
 * 100 entries, with -32768 for missing levels.
 */
public class Sonde06Record extends SondePlatform implements Externalizable {

    /**
     * A flat record of 16-bit values in which -32768 marks a missing value. Each level field is a
     * block of 100 entries starting at a fixed offset: pressure at 537, temperature at 637,
     * radiation corrected temperature at 737, dewpoint at 937, radiation corrected dewpoint at
     * 1037, drift time at 1237, drift latitude at 1337, drift longitude at 1437, height at 1537,
     * wind direction at 1637, wind speed at 1737 and frost point at 3171. The surface-level flag
     * is at 2337.
     */
    private short buffer[];
	private String data_group_name;
    private boolean contains_data;

    /**
     * Get the names of the profiles retrieved from the profile methods,
     * in the same order as getProfileTypes().
     * @return an array of profile names
     */
    @Override
    public String[] getProfileNames() {
        // This order must match getProfileTypes() and the flag arrays. The index is the layer used
        // by the profile getters and by getVstatProfileData().
        String names[] = new String[3];
        names[0] = data_group_name;
        names[1] = "Radiation Corr";
        names[2] = "Frostpoint";

        return names;
    }

    /**
     * Get the profile types that can be added to the profile array
     * retrieved from "getProfiles()".  Profile types tell users what the
     * profile represents in the real world.
     * @return an array of ids describing the profile types
     */
    @Override
    public int [] getProfileTypes() {
        // getDataForVstats() tests these same values to pick layers 0, 1 and 2, and also accepts 0
        // for layer 0.
        int ids[] = new int[3];
        ids[0] = 1;
        ids[1] = 97;
        ids[2] = 94;

        return ids;
    }

    /**
     * Gets the uncertainty profile flags contained in the profile types.
     * This returns the flags that tell whether or not a profile has an
     * uncertainty profile associated with each profile type.
     * @return an array of booleans for each profile type
     */
    @Override
    public boolean [] getProfileHasUncertaintyFlags() {
        boolean flags[] = new boolean[3];

        // Only layer 0 is built with uncertainty bounds. The other layers use the two-argument
        // addItem().
        flags[0] = true;
        flags[1] = false;
        flags[2] = false;

        return flags;
    }

	/**
	 * Gets the distribution id flags contained in the profile types.
	 * This returns the flags that tell whether or not a profile has a
	 * distribution id associated with each profile type.
	 * @return an array of booleans for each profile type
	 */
		@Override
		public boolean [] getProfileHasDistributionID() {
				boolean flags[] = new boolean[3];
				
				flags[0] = true;
				flags[1] = true;
				flags[2] = true;
				
				return flags;
		}
	
    /**
     * Method that reads pressure/temperature information from the raw data
     * arrays and converts it to pressure/temperature Profile objects.
     * Each element of the array holds data for a different layer.
     * For example 0 = AVTPP, 1 = RTPP, 2 = frost point.  AVTPP will
     * also contain a corresponding uncertainty profile.
     * @return array of Profile objects
     */
    @Override
    public Profile[] getTemperatureProfiles() {
		Profile profiles[] = new Profile[3];

        // On no data the array holds three nulls, so callers must check each entry before use.
        if (!containsData()) {
            for (int i = 0; i < profiles.length; i++) {
                profiles[i] = null;
            }
        }
        else {
            float pressures[];
            float temperatures[];
            float unc_temperatures[];
            float surface_pressure;
            float surface_temperature;
            int layer = 0;

            surface_pressure = getSurfacePressure();
            // Stored in tenths of a degree; e.g. 153 gives 15.3 + 273.13 = 288.43.
            surface_temperature = (buffer[2736] != -32768) ?
                buffer[2736]/10.0f + 273.13f : -32768.0f;
			// Pressures are indexed with the same i as the 100-entry reader arrays.
			// getSigPressures() must therefore return at least 100 values in the same level order.
			pressures = getSigPressures();

            // Extract original temperature profile  (AVTPP)
            profiles[layer] = new Profile(0, "Radiosonde",
                0, Color.black, 1,
                0);
            temperatures = getTemperatures(false);
            unc_temperatures = getTemperatureUncertainties(false);
            for (int i = 0; i < temperatures.length; i++) {
                // A larger pressure is lower in the profile, so this keeps levels at or below the
                // capped pressure.
                if (temperatures[i] != -32768.0f &&
                    pressures[i] >= getObservedCappedTemperaturePressure()) {
                    profiles[layer].addItem(pressures[i],
                        temperatures[i],
                        -unc_temperatures[i],
                        unc_temperatures[i]);
                }
            }
            // The reader skipped the surface slots, so the surface level is appended here without
            // uncertainty bounds. The sort below puts it in place.
            if (surface_pressure != -32768.0f && surface_temperature != -32768.0f) {
                profiles[layer].addItem(surface_pressure,
                    surface_temperature,
                    -32768.0f,
                    -32768.0f);
            }
			profiles[layer].sortLevels();
			layer++;
			
			// Extract radiation corrected profile (RTPP)
            profiles[layer] = new Profile(0, "Radiation Corr",
                0, Color.black, 1,
                0);
            temperatures = getRadcorTemperatures(false);
            for (int i = 0; i < temperatures.length; i++) {
                if (temperatures[i] != -32768.0f &&
                    pressures[i] >= getObservedCappedTemperaturePressure()) {
                    profiles[layer].addItem(pressures[i],
                        temperatures[i]);
                }
            }
			layer++;

			// Extract frost point profile
            profiles[layer] = new Profile(0, "Frostpoint",
                0, Color.black, 1,
                0);
            temperatures = getFrostpointTemperatures(false);
            for (int i = 0; i < temperatures.length; i++) {
                if (temperatures[i] != -32768.0f &&
                    pressures[i] >= getObservedCappedTemperaturePressure()) {
                    profiles[layer].addItem(pressures[i],
                        temperatures[i]);
                }
            }
			
			// Clean profiles and set profile-type flags here
			for (int i = 0; i < profiles.length; i++) {
				// Runs on all three layers, which are non-null in this branch. The surface
				// pressure is the cut-off.
				profiles[i].cleanProfile(surface_pressure);
				profiles[i].setProfileType(1);
			}
        }
        return profiles;
    }

    /**
     * Method that reads pressure/dewpoint information from the raw data
     * arrays and converts it to pressure/dewpoint Profile objects.
     * Each element of the array holds data for a different layer,
     * a different kind of profile, etc.  For example 0 = original,
     * 1 = radiation corrected, 2 = frost point (left empty).  The types of
     * profiles that will be retrieved is the same as the type of profiles
     * listed in getProfileTypes().
     * @return array of Profile objects
     */
    @Override
    public Profile[] getDewpointProfiles() {
		Profile profiles[] = new Profile[3];
		
		getWaterVapors();
		
        if (!containsData()) {
            for (int i = 0; i < profiles.length; i++) {
                profiles[i] = null;
            }
        }
        else {
            float pressures[];
            float temperatures[];
            float unc_dewpoints[];
            float surface_pressure;
            float surface_dewpoint;
            int layer = 0;

            surface_pressure = getSurfacePressure();
            surface_dewpoint = (buffer[2738] != -32768) ?
                buffer[2738]/10.0f + 273.13f : -32768.0f;
			pressures = getSigPressures();

            // Extract original dewpoint profile
            profiles[layer] = new Profile(0, "RadiosondeDT",
                0, Color.black, 1,
                1);
            temperatures = getDewpointTemperatures(false);
            unc_dewpoints = getMixingRatioUncertainties(false);
            // This loop runs over pressures.length, but the reader arrays hold 100 entries. More
            // than 100 pressures would index past their end.
            for (int i = 0; i < pressures.length; i++) {
                if (temperatures[i] != -32768.0f &&
                    pressures[i] >= getObservedCappedDewpointPressure()) {
                    profiles[layer].addItem(pressures[i],
                        temperatures[i],
                        -unc_dewpoints[i],
                        unc_dewpoints[i]);
                }
            }
            if (surface_pressure != -32768.0f && surface_dewpoint != -32768.0f) {
                profiles[layer].addItem(surface_pressure,
                    surface_dewpoint,
                    -32768.0f,
                    -32768.0f);
            }
			profiles[layer].sortLevels();
			// Original moisture profiles need to have extra data removed.
			float base_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, getTemperatures(false));
			profiles[layer].cleanProfile(base_pressure, surface_pressure);
			layer++;
			
			// Extract radiation corrected profile
            profiles[layer] = new Profile(0, "Radiation Corr",
                0, Color.black, 1,
                1);
            temperatures = getRadcorDewpointTemperatures(false);
            for (int i = 0; i < pressures.length; i++) {
                if (temperatures[i] != -32768.0f &&
                    pressures[i] >= getObservedCappedDewpointPressure()) {
                    profiles[layer].addItem(pressures[i],
                        temperatures[i]);
                }
            }
			// The corrected moisture layer takes its cap from getUncorrectedTemperatures(), not
			// from the radiation corrected temperatures.
			base_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, getUncorrectedTemperatures(false));
			profiles[layer].cleanProfile(base_pressure, surface_pressure);
			layer++;

			// Frost point profile has no dewpoint data
            profiles[layer] = new Profile(0, "Frostpoint",
                0, Color.black, 1,
                1);
			
			// Set profile-type flags here
			for (int i = 0; i < profiles.length; i++) {
				// Includes the frost point layer, which has no levels but keeps the indexes
				// aligned with getProfileNames().
				profiles[i].setProfileType(3);
			}
        }
        return profiles;
    }

    /**
     * Method that reads pressure/mixing_ratio information from the raw data
     * arrays and converts it to pressure/mixing_ratio Profile objects.
     * This method is private for internal use of this class instance.
     * @return array of Profile objects
     */
    private Profile[] getWaterVaporProfiles() {
        // Without data, three empty profiles come back rather than nulls. With data they are
        // replaced by the dewpoint profiles. Each value is converted at its own level's pressure
        // and written back through setValues().
        Profile profiles[] = new Profile[3];

        for (int i = 0; i < profiles.length; i++) {
            profiles[i] = new Profile(i, "profile",
                0, Color.black, 1,
                1);
        }
        if (containsData()) {
			profiles = getDewpointProfiles();
			for (int l = 0; l < profiles.length; l++) {
				float prs[] = profiles[l].getPressures();
				float values[] = profiles[l].getValues();
				for (int p = 0; p < prs.length; p++) {
					values[p] = EdgeUtils.convertToMixingRatio(prs[p],
						values[p]);
				}
				profiles[l].setValues(values);
			}
        }
        return profiles;
    }

    /**
     * Method that compares each temperature profile to the given profile.
     * Each level holds the absolute difference divided by the given
     * profile's uncertainty.
     * @param profile Profile to compare against
     * @return array of Profile objects, null where there is no data
     */
    @Override
    public Profile[] getTemperatureKProfiles(Profile profile) {
        // Each level is |sonde - reference| / reference uncertainty; e.g. 250.0 against 249.0 with
        // uncertainty 0.5 gives k = 2.0. Float division by zero does not throw. It yields
        // Infinity, or NaN when the difference is also zero, and either passes the sentinel test
        // below.
        Profile temperature_profiles[] = getTemperatureProfiles();
        Profile profiles[] = new Profile[temperature_profiles.length];

        // With no data, getTemperatureProfiles() has already returned all nulls, and the result
        // stays all null. A null reference profile gives the same all-null result.
        if (containsData() && profile != null) {
            float surface_pressure = getSurfacePressure();
            float pressures[] = profile.getPressures();
            float values[] = profile.getValues();
            float uncertainties[] = profile.getUncertainties();
            for (int l = 0; l < temperature_profiles.length; l++) {
                if (temperature_profiles[l] != null) {
                    profiles[l] = new Profile(0, "K Temperature",
                        0, Color.black, 1,
                        1);
                    // The output is aligned with the reference profile's pressures, so p indexes
                    // values, uncertainties and interpolated alike.
                    float interpolated[] = PressureConverter.interpolateLevelData(pressures,
                        temperature_profiles[l].getPressures(), temperature_profiles[l].getValues());
                    for (int p = 0; p < pressures.length; p++) {
                        float k = -32768.0f;
                        if (values[p] != -32768.0f && interpolated[p] != -32768.0f &&
                            uncertainties[p] != -32768.0f) {
                            k = Math.abs(interpolated[p] - values[p]) / uncertainties[p];
                        }
                        // Levels lacking any input are left out, so the result can have fewer
                        // levels than the reference.
                        if (k != -32768.0f) {
                            profiles[l].addItem(pressures[p], k);
                        }
                    }
                    profiles[l].cleanProfile(surface_pressure);
                    profiles[l].setProfileType(1);
                }
            }
        }
        return profiles;
    }

    /**
     * Method that compares each dewpoint profile to the given profile as
     * mixing ratios.  Each level holds the absolute difference divided by
     * the given profile's uncertainty.
     * @param profile Profile to compare against
     * @return array of Profile objects, null where there is no data
     */
    @Override
    public Profile[] getMoistureKProfiles(Profile profile) {
        Profile moisture_profiles[] = getDewpointProfiles();
        Profile profiles[] = new Profile[moisture_profiles.length];

        if (containsData() && profile != null) {
            float surface_pressure = getSurfacePressure();
            float pressures[] = profile.getPressures();
            float values[] = profile.getValues();
            float uncertainties[] = profile.getUncertainties();
            for (int l = 0; l < moisture_profiles.length; l++) {
                if (moisture_profiles[l] != null) {
                    profiles[l] = new Profile(0, "K Moisture",
                        0, Color.black, 1,
                        2);
                    float interpolated[] = PressureConverter.interpolateLevelData(pressures,
                        moisture_profiles[l].getPressures(), moisture_profiles[l].getValues());
                    for (int p = 0; p < pressures.length; p++) {
                        float k = -32768.0f;
                        float reference_mr = -32768.0f;
                        if (values[p] != -32768.0f) {
                            // Both dewpoints are turned into mixing ratios at the reference
                            // level's pressure before they are differenced.
                            reference_mr = EdgeUtils.convertToMixingRatio(pressures[p], values[p]);
                        }
                        float sonde_mr = -32768.0f;
                        if (interpolated[p] != -32768.0f) {
                            sonde_mr = EdgeUtils.convertToMixingRatio(pressures[p], interpolated[p]);
                        }
                        if (reference_mr != -32768.0f && sonde_mr != -32768.0f &&
                            uncertainties[p] != -32768.0f) {
                            k = Math.abs(sonde_mr - reference_mr) / uncertainties[p];
                        }
                        if (k != -32768.0f) {
                            profiles[l].addItem(pressures[p], k);
                        }
                    }
                    profiles[l].cleanProfile(surface_pressure);
                    profiles[l].setProfileType(2);
                }
            }
        }
        return profiles;
    }
    
    /**
     * Method that will return a Vector of values for doing
     * Virtual Vertical Stats plots.  This implementation uses
     * a generic design to return a Vector that should be parsed
     * in the same manner by each implementation of SondePlatform.
	 * @see #getVstatProfileData
	 * @return Vector of profile data, or null if there is none
	 */
	@Override
	public Vector getDataForVstats(int profile_type) {
		// The 10 elements keep a fixed order that callers parse by position: temperature
		// pressures, values and uncertainties, then the moisture profile's pressures, values and
		// uncertainties, then surface pressure, getTPW(), the QC flag and the sonde id. Any type
		// other than 0, 1, 97 or 94, or a null layer, returns null.
		Vector data = null;
		float surface_pressure = getSurfacePressure();
		float pw = getTPW();
		Profile[] temperature_profiles = getTemperatureProfiles();
		Profile[] moisture_profiles = getDewpointProfiles();
		if ((profile_type == 1) || 
			(profile_type == 0)) {
			// moisture_profiles[n] is non-null whenever temperature_profiles[n] is. Both arrays
			// are all null only when there is no data.
			if (temperature_profiles[0] != null) { 
				data = new Vector(10);
				float temp_pres[] = temperature_profiles[0].getPressures();
				float t_1_temp[] = temperature_profiles[0].getValues();
				float unc_1_temp[] = temperature_profiles[0].getUncertainties();
				float mr_temp[] = moisture_profiles[0].getPressures();
				float unc_mr_temp[] = moisture_profiles[0].getValues();
				float pres_levels[] = moisture_profiles[0].getUncertainties();

				data.add(temp_pres);
				data.add(t_1_temp);
				data.add(unc_1_temp);
				data.add(mr_temp);
				data.add(unc_mr_temp);
				data.add(pres_levels);
				data.add(new Float(surface_pressure));
				data.add(new Float(pw));
				data.add(new Boolean(getQCFlag()));
				data.add(getSondeID());
			}
		}
		if (profile_type == 97) {
			if (temperature_profiles[1] != null) { 
				data = new Vector(10);
				float temp_pres[] = temperature_profiles[1].getPressures();
				float t_1_temp[] = temperature_profiles[1].getValues();
				float unc_1_temp[] = temperature_profiles[1].getUncertainties();
				float mr_temp[] = moisture_profiles[1].getPressures();
				float unc_mr_temp[] = moisture_profiles[1].getValues();
				float pres_levels[] = moisture_profiles[1].getUncertainties();

				data.add(temp_pres);
				data.add(t_1_temp);
				data.add(unc_1_temp);
				data.add(mr_temp);
				data.add(unc_mr_temp);
				data.add(pres_levels);
				data.add(new Float(surface_pressure));
				data.add(new Float(pw));
				data.add(new Boolean(getQCFlag()));
				data.add(getSondeID());
			}
		}
		// For type 94 the moisture arrays come from the frost point dewpoint profile, which never
		// receives levels.
		if (profile_type == 94) {
			if (temperature_profiles[2] != null) { 
				data = new Vector(10);
				float temp_pres[] = temperature_profiles[2].getPressures();
				float t_1_temp[] = temperature_profiles[2].getValues();
				float unc_1_temp[] = temperature_profiles[2].getUncertainties();
				float mr_temp[] = moisture_profiles[2].getPressures();
				float unc_mr_temp[] = moisture_profiles[2].getValues();
				float pres_levels[] = moisture_profiles[2].getUncertainties();

				data.add(temp_pres);
				data.add(t_1_temp);
				data.add(unc_1_temp);
				data.add(mr_temp);
				data.add(unc_mr_temp);
				data.add(pres_levels);
				data.add(new Float(surface_pressure));
				data.add(new Float(pw));
				data.add(new Boolean(getQCFlag()));
				data.add(getSondeID());
			}
		}
		return data;
	}
    
    /**
     * Not supported for this record type.
     * @param gid Group id
     * @param profile_level int value of a valid profile type above
     * @param domain_type int domain type
     * @return always null
     */
    @Override
    public VstatProfileData getVstatProfileData(Group gid, int profile_level, int domain_type) {
        return null;
    }
    
    /**
     * Method that returns a VstatProfileData that contains data representing
     * the profile data stored in this instance for the profile level given.
     * Static coloring and default units are used, reliant upon the kind of 
     * implementation dependent upon the profile level given.
     * @param profile_level int value of a valid profile type above
     * @return VstatProfileData object to be used in Virtual Vertical Stats
     */
    @Override
    public VstatProfileData getVstatProfileData(int profile_level) {
        // Here profile_level is an array index from 0 to 2, not a type id as in
        // getDataForVstats(). When there is no data or the index is out of range, the empty
        // VstatProfileData built here is returned, never null.
        VstatProfileData data = new VstatProfileData();
        int profile_types[] = getProfileTypes();

        if (contains_data && profile_level >= 0 &&
            profile_level < profile_types.length) {

            float latitude = getLatitude();
            float longitude = getLongitude();
            int data_date = getDate();
            int data_time = getTime();
            int surface_type = getSeaNonSea();
            getSondeID();
			String description = "";
			Profile temperature_profiles[] = getTemperatureProfiles();
			float temperature_pressures[] = temperature_profiles[profile_level].getPressures();
			float temperatures[] = temperature_profiles[profile_level].getValues();
			float temperature_uncertainties[] = temperature_profiles[profile_level].getUncertainties();

			Profile moisture_profiles[] = getWaterVaporProfiles();
			float moisture_pressures[] = moisture_profiles[profile_level].getPressures();
			float mixing_ratios[] = moisture_profiles[profile_level].getValues();
			float mixing_ratio_uncertainties[] = moisture_profiles[profile_level].getUncertainties();
			// This is the same array as moisture_pressures. Only values are masked below, never
			// pressures, so it keeps every level.
			float display_pressures[] = moisture_pressures;
            float surface_pressure = getSurfacePressure();
            // Computed before the masking below, then masked at the same indexes as the mixing
            // ratios. The result must have at least moisture_pressures.length entries.
            float relative_humidities[] = EdgeUtils.computeRelativeHumidities(temperature_pressures,
                temperatures, moisture_pressures, mixing_ratios, surface_pressure);

            // Remove temperature data below the surface.
            for (int i = 0; i < temperature_pressures.length; i++) {
                // A pressure above the surface pressure means the level lies below ground.
                if (temperature_pressures[i] > surface_pressure) 
				{
					temperatures[i] = -32768.0f;
					temperature_uncertainties[i] = -32768.0f;
				}
            }
            // Taken after the below-surface temperatures are set to -32768, so those levels do not
            // count toward the moisture base.
            float moisture_base = EdgeUtils.getMoistureProfileCapPressure(temperature_pressures, temperatures);
            for (int i = 0; i < moisture_pressures.length; i++) {
                // Higher pressure is lower altitude. Moisture is kept only from the base down to
                // the surface.
                if (moisture_pressures[i] < moisture_base ||
                    moisture_pressures[i] > surface_pressure) {
                    mixing_ratios[i] = -32768.0f;
					mixing_ratio_uncertainties[i] = -32768.0f;
                    relative_humidities[i] = -32768.0f;
                }
            }
            data = new VstatProfileData(
                latitude,
                longitude,
                data_date,
                data_time,
                surface_type,
                description,
                temperature_pressures,
                temperatures,
                temperature_uncertainties,
                moisture_pressures,
                mixing_ratios,
                mixing_ratio_uncertainties,
                display_pressures,
                relative_humidities,
                surface_pressure,
                -32768.0f, 
                -32768.0f);
        }
        return data;
    }


    /**
     * Converts the dewpoints to mixing ratios at the pressure levels.
     * @return mixing ratios at the pressure levels
     */ 
	private float [] getWaterVapors() {
		float mixingRatios[];
		float dewpoints[] = getDewpointTemperatures(false);
		float pressures[] = getSigPressures();

		mixingRatios = new float[dewpoints.length];
		Arrays.fill(mixingRatios, -32768.0f);
		for (int i = 0; i < dewpoints.length; i++) {
			mixingRatios[i] = EdgeUtils.convertToMixingRatio(pressures[i], dewpoints[i]);
		}
		return mixingRatios;
	}

    /** 
     * Read temperature measurement data from AVTPP section.
     * @return array of temperature values
     */ 
	private float [] getTemperatures(boolean include_surface_data) {
		// Slot i of each 100-entry block is written to output index 99 - i, so the returned order
		// is the reverse of the stored order. A flag of 1 at 2337 + i marks that slot as surface
		// data, and the slot stays -32768 unless include_surface_data is true. Values are tenths
		// of a degree Celsius turned into Kelvin; e.g. a stored -125 gives -12.5 + 273.15 = 260.65
		// at index 99.
		float temperatures[] = new float[100];
        Arrays.fill(temperatures, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[637 + i] != -32768) {
                temperatures[100 - i - 1] = (buffer[637 + i]/10.0f) + 273.15f;
            }
        }
		return temperatures;
	}

    /** 
     * Read radiation corrected temperatures from RTPP section.
     * @return array of temperature values
     */ 
	private float [] getRadcorTemperatures(boolean include_surface_data) {
		float temperatures[] = new float[100];		
        Arrays.fill(temperatures, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[i + 737] != -32768) {
                temperatures[100 - i - 1] = (buffer[i + 737]/10.0f) + 273.15f;
            }
        }
		return temperatures;
	}

    /** 
     * Read frost point temperatures.
     * @return array of frost point values
     */ 
	private float [] getFrostpointTemperatures(boolean include_surface_data) {
		float temperatures[] = new float[100];
        Arrays.fill(temperatures, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[(i) + 3171] != -32768) {
                // Only scaled by ten, with no offset added; e.g. a stored 2600 gives 260.0.
                temperatures[100 - i - 1] = (buffer[(i) + 3171]/10.0f);
            }
        }
		return temperatures;
	}

    /** 
     * Read dewpoint measurement data from ADPP section.
     * @return array of dewpoint values
     */ 
	private float [] getDewpointTemperatures(boolean include_surface_data) {
		float temperatures[] = new float[100];
        Arrays.fill(temperatures, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[(i) + 937] != -32768) {
                temperatures[100 - i - 1] = (buffer[(i) + 937]/10.0f) + 273.15f;
            }
        }
		return temperatures;
	}

    /** 
     * Read radiation corrected dewpoints; zero values are skipped.
     * @return array of dewpoint temperature values
     */ 
	private float [] getRadcorDewpointTemperatures(boolean include_surface_data) {
		float temperatures[] = new float[100];
        Arrays.fill(temperatures, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            // A stored zero counts as missing here, the same as -32768.
            if (buffer[i + 1037] != -32768 &&
                buffer[i + 1037] != 0) {
                temperatures[100 - i - 1] = (buffer[i + 1037]/10.0f) + 273.15f;
            }
        }
		return temperatures;
	}

    /** 
     * Read balloon drift times data from BDTP section.
     * @return array of balloon drift time values
     */ 
	private float [] getBalloonDriftTimes(boolean include_surface_data) {
		float times[] = new float[100];
        Arrays.fill(times, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[i + 1237] != -32768) {
                // Stored in hundredths; e.g. 12345 gives 123.45.
                times[100 - i - 1] = buffer[i + 1237] / 100.0f;
            }
        }
		return times;
	}
    
    /** Read balloon drift longitudes data from BDLO section.
     * @return array of balloon drift longitude values
     */ 
    private float [] getBalloonDriftLongitudes(boolean include_surface_data) {
        float longitudes[] = new float[100];
        Arrays.fill(longitudes, -32768.0f);

        for (int i = 0; i < 100; i++) {
            boolean part_of_surface_data = false;
            if (buffer[i + 2337] == 1) {
                part_of_surface_data = true;
            }
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[i + 1437] != -32768) {
                
				// Stored times 128, as for latitudes; e.g. 5120 gives 40.0.
				longitudes[100 - i - 1] = 
					(float)buffer[i + 1437] /128.0f;
            }
        }
        return longitudes;
	}
    
    /** 
     * Read balloon drift latitude data from BDLP section
     * @return array of balloon drift latitude values
     */ 
	private float [] getBalloonDriftLatitudes(boolean include_surface_data) {
		float latitudes[] = new float[100];
        Arrays.fill(latitudes, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[i + 1337] != -32768) {
                
				// Values are stored times 128, so we have to change it back
				latitudes[100 - i - 1] = 
					(float)buffer[i + 1337] /128.0f;
            }
        }
		return latitudes;
	}
    
    /** Read geopotential height values from GPHP section.
     * @return array of geopotential height values
     */ 
	private int [] getGeopotentialHeights(boolean include_surface_data) {
		int heights[] = new int[100];
        Arrays.fill(heights, -32768);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[i + 1537] != -32768) {
                // If the level pressure is known and less than 80,
                // multiplier is 10, otherwise 1.
                int multiplier = 1;
                float pressure = -32768.0f;
                if (buffer[i + 537] != -32768) {
                    pressure = (buffer[i + 537]/10.0f);
                }
                
                if (pressure != -32768.0f &&
                    pressure < 80) {
                    multiplier = 10;
                }
                // E.g. a raw pressure of 500 is 50.0, under 80, so a stored height of 2000 becomes
                // 20000. When the pressure is missing, the multiplier stays 1.
                heights[100 - i - 1] = buffer[i + 1537] * multiplier;
            }
        }
		return heights;
	}

    /** 
     * Read wind data from WDRP section
     * @return array of wind direction values
     */ 
	private float [] getWindDirections(boolean include_surface_data) {
		float winds[] = new float[100];
        Arrays.fill(winds, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[i + 1637] != -32768) {
                // Integer division by 1 leaves the stored value unchanged before it is widened to
                // float.
                winds[100 - i - 1] = buffer[i + 1637] / 1;
            }
        }
		return winds;
	}

    /** 
     * Read wind speeds from WSPP section.
     * @return array of wind speed values
     */ 
	private float [] getWindSpeeds(boolean include_surface_data) {
		float winds[] = new float[100];
        Arrays.fill(winds, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[i + 1737] != -32768) {
                winds[100 - i - 1] = buffer[i + 1737] / 1;
            }
        }
		return winds;
	}

}
