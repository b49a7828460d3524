import java.io.Externalizable;
import ucar.nc2.Group;

/**
 * The Sonde netCDF record. This record reads the data for a single Sonde.
 *
 */
public class SondeNCRecord extends SondePlatform implements Externalizable {
	
	/**
	 * Stays false until addData runs. addData sets it only from the latitude fill check; every
	 * other variable is still read when it is false.
	 */
	private boolean contains_data = false;
	/**
	 * Missing values in this record use the fill value -32768 (float, short or int). The masking
	 * loop, calculateHighestPressure and getExtraPlatformInfo all compare against that exact
	 * value.
	 */
	private float latitude;
	private float longitude;
	private int date;
	private int time;
	/**
	 * The per-level arrays (temperature, the moisture arrays and their
	 * cfsr/gfs/radiation-corrected variants) are indexed in step with pressure_level. Index i in
	 * each one refers to the same pressure level.
	 */
	private float[] temperature;
	private float[] ascent_rate;
	private float[] balloon_drift_latitude;
	private float[] balloon_drift_longitude;
	private float[] balloon_drift_time_delta;
	private short base_of_low_cloud_height;
	private short base_of_low_cloud_height_lut;
	private float[] calculated_tropopause_pressure;
	private float[] cfsr_forecast_temperature;
	private float[] cfsr_forecast_water_vapor_mixing_ratio;
	private byte cfsr_moisture_cap_flag;
	private float cfsr_moisture_cap_pressure;
	private byte cfsr_reanalysis_moisture_cap_flag;
	private float cfsr_reanalysis_moisture_cap_pressure;
	private float[] cfsr_reanalysis_temperature;
	private byte cfsr_reanalysis_temperature_cap_flag;
	private float cfsr_reanalysis_temperature_cap_pressure;
	private float[] cfsr_reanalysis_water_vapor_mixing_ratio;
	private byte cfsr_temperature_cap_flag;
	private float cfsr_temperature_cap_pressure;
	private byte climatological_limits_flag;
	private byte constant_dewpoint_depression;
	private byte day_night_flag;
	private float[] water_vapor_mixing_ratio;
	private byte dewpoint_temperature_flag;
	private byte duplicate_sonde_flag;
	private int elevation;
	private float first_increasing_pressure;
	private float[] frost_point_temperature;
	private byte gcos_network_flag;
	private byte gdp_status;
	private float[] geopotential_height;
	private byte[] geopotential_height_qc_flag;
	private int gfs_analysis_date;
	private float[] gfs_analysis_geopotential_height;
	private float gfs_analysis_latitude;
	private float gfs_analysis_longitude;
	private float[] gfs_analysis_pressure;
	private float[] gfs_analysis_relative_humidity;
	private float gfs_analysis_sea_level_pressure;
	private float gfs_analysis_surface_geopotential_height;
	private float gfs_analysis_surface_pressure;
	private float gfs_analysis_surface_temperature;
	private float[] gfs_analysis_temperature;
	private byte gfs_analysis_time;
	private float gfs_analysis_tropopause_geopotential_height;
	private float gfs_analysis_tropopause_pressure;
	private float gfs_analysis_tropopause_temperature;
	private float gfs_analysis_tropopause_u_component_wind;
	private float gfs_analysis_tropopause_v_component_wind;
	private float[] gfs_analysis_u_component_wind;
	private float[] gfs_analysis_v_component_wind;
	private float gfs_distance_from_sonde;
	private float[] gfs_forecast_background_wvmr;
	private float[] gfs_forecast_background_temperature;
	private byte gfs_moisture_cap_flag;
	private float gfs_moisture_cap_pressure;
	private byte gfs_temperature_cap_flag;
	private float gfs_temperature_cap_pressure;
	private byte gruan_network_flag;
	private short high_cloud_type;
	private float highest_interpolated_moisture_pressure;
	private float highest_interpolated_pressure;
	private float highest_level_water_vapor_mixing_ratio;
	private byte[] humidity_qc_flag;
	private short instrument_type;
	private byte inversion_type;
	private float launch_point_solar_zenith_angle;
	private float[] layer_precipitable_water;
	private byte[] level_missing_flag;
	private short low_cloud_amount;
	private float low_cloud_fraction;
	private short low_cloud_type;
	private float lowest_interpolated_pressure;
	private float lowest_level_water_vapor_mixing_ratio;
	private float maximum_inversion_depth;
	private short mid_cloud_type;
	/**
	 * The field name matches the netCDF variable name read into it, which is spelled the same way.
	 */
	private float[] meridonal_wind;
	private float moisture_cap_pressure;
	private byte moisture_data_gap_flag;
	private byte moisture_profile_cap_flag;
	private byte moisture_screening_adjustment;
	private byte moisture_screening_tier_2_score;
	private byte moisture_surface_boundary_layer;
	private byte ncep_radiation_corrected_flag;
	private byte ncep_screening_flag;
	private float pressure_above_utls_anomaly;
	private float[] pressure_level;
	private float[] pressure_uncertainty;
	private byte[] pressure_qc_flag;
	private byte profile_inversion;
	private byte profile_superadiabatic;
	private float[] radiation_corrected_wvmr;
	private float[] radiation_corrected_temperature;
	private short radiation_correction_code;
	private float[] relative_humidity;
	private float[] relative_humidity_correction;
	private float[] relative_humidity_uncertainty;
	private float[] relative_humidity_stddev;
	private short report_type;
	private float[] reported_tropopause_pressure;
	private byte sonde_qc;
	private String sonde_station_id;
	private byte[] standard_or_significant_level_flag;
	private byte suan_network_flag;
	private byte surface_data_flag;
	private float surface_dewpoint_temperature;
	private float surface_pressure;
	private byte surface_pressure_qc;
	private float surface_radcor_temperature;
	private float surface_relative_humidity;
	private byte surface_relative_humidity_qc;
	private byte terrain;
	
	/**
	 * Read the sonde data from the netCDF group.
	 * 
	 * @param group netCDF group containing the sonde data
	 * @param ignored group index
	 */
	@Override
	public void addData(Group group, int ignored) {
		
    	// read header
		latitude = readFloat(group, ignored, "latitude");
		// The header is read first so that latitude can decide contains_data before the rest of
		// the group is read.
		longitude = readFloat(group, ignored, "longitude");
		date = readInteger(group, ignored, "date");
		time = readInteger(group, ignored, "time");       
        
		// check if contains data (latitude is not a fill value)
		contains_data = (latitude != -32768.0F);
		
		// read the remaining variables
		temperature = readFloatArray(group, ignored, "temperature", 118);
		// Variable names are matched exactly as written, including this spelling, so changing the
		// string changes which variable is read.
		ascent_rate = readFloatArray(group, ignored, "baloon_ascent_rate", 118);
		balloon_drift_latitude = readFloatArray(group, ignored, "balloon_drift_latitude", 118);
		balloon_drift_longitude = readFloatArray(group, ignored, "balloon_drift_longitude", 118);
		balloon_drift_time_delta = readFloatArray(group, ignored, "balloon_drift_time_delta", 118);
		base_of_low_cloud_height = readShort(group, ignored, "base_of_low_cloud_height");
		// The variable name itself contains the parentheses.
		base_of_low_cloud_height_lut = readShort(group, ignored, "base_of_low_cloud_height_(lut)");
		calculated_tropopause_pressure = readFloatArray(group, ignored, "calculated_tropopause_pressure", 5);
		cfsr_forecast_temperature = readFloatArray(group, ignored, "cfsr_forecast_temperature", 118);
		cfsr_forecast_water_vapor_mixing_ratio = readFloatArray(group, ignored, "cfsr_forecast_water_vapor_mixing_ratio", 118);
		cfsr_moisture_cap_flag = readByte(group, ignored, "cfsr_moisture_cap_flag");
		cfsr_moisture_cap_pressure = readFloat(group, ignored, "cfsr_moisture_cap_pressure");
		cfsr_reanalysis_moisture_cap_flag = readByte(group, ignored, "cfsr_reanalysis_moisture_cap_flag");
		cfsr_reanalysis_moisture_cap_pressure = readFloat(group, ignored, "cfsr_reanalysis_moisture_cap_pressure");
		cfsr_reanalysis_temperature = readFloatArray(group, ignored, "cfsr_reanalysis_temperature", 118);
		cfsr_reanalysis_temperature_cap_flag = readByte(group, ignored, "cfsr_reanalysis_temperature_cap_flag");
		cfsr_reanalysis_temperature_cap_pressure = readFloat(group, ignored, "cfsr_reanalysis_temperature_cap_pressure");
		cfsr_reanalysis_water_vapor_mixing_ratio = readFloatArray(group, ignored, "cfsr_reanalysis_water_vapor_mixing_ratio", 118);
		cfsr_temperature_cap_flag = readByte(group, ignored, "cfsr_temperature_cap_flag");
		cfsr_temperature_cap_pressure = readFloat(group, ignored, "cfsr_temperature_cap_pressure");
		climatological_limits_flag = readByte(group, ignored, "climatological_limits_flag");
		constant_dewpoint_depression = readByte(group, ignored, "constant_dewpoint_depression");
		day_night_flag = readByte(group, ignored, "day_night_flag");
		water_vapor_mixing_ratio = readFloatArray(group, ignored, "water_vapor_mixing_ratio", 118);
		dewpoint_temperature_flag = readByte(group, ignored, "dewpoint_temperature_flag");
		duplicate_sonde_flag = readByte(group, ignored, "duplicate_sonde_flag");
		elevation = readInteger(group, ignored, "elevation");
		first_increasing_pressure = readFloat(group, ignored, "first_increasing_pressure");
		frost_point_temperature = readFloatArray(group, ignored, "frost_point_temperature", 118);
		gcos_network_flag = readByte(group, ignored, "gcos_network_flag");
		gdp_status = readByte(group, ignored, "gdp_product_status");
		geopotential_height = readFloatArray(group, ignored, "geopotential_height", 118);
		geopotential_height_qc_flag = readByteArray(group, ignored, "geopotential_height_qc_flag", 118);
		gfs_analysis_date = readInteger(group, ignored, "gfs_analysis_date");
		gfs_analysis_geopotential_height = readFloatArray(group, ignored, "gfs_analysis_geopotential_height", 26);
		gfs_analysis_latitude = readFloat(group, ignored, "gfs_analysis_latitude");
		gfs_analysis_longitude = readFloat(group, ignored, "gfs_analysis_longitude");
		gfs_analysis_pressure = readFloatArray(group, ignored, "gfs_analysis_pressure", 26);
		gfs_analysis_relative_humidity = readFloatArray(group, ignored, "gfs_analysis_relative_humidity", 26);
		gfs_analysis_sea_level_pressure = readFloat(group, ignored, "gfs_analysis_sea_level_pressure");
		gfs_analysis_surface_geopotential_height = readFloat(group, ignored, "gfs_analysis_surface_geopotential_height");
		gfs_analysis_surface_pressure = readFloat(group, ignored, "gfs_analysis_surface_pressure");
		gfs_analysis_surface_temperature = readFloat(group, ignored, "gfs_analysis_surface_temperature");
		gfs_analysis_temperature = readFloatArray(group, ignored, "gfs_analysis_temperature", 26);
		gfs_analysis_time = readByte(group, ignored, "gfs_analysis_time");
		gfs_analysis_tropopause_geopotential_height = readFloat(group, ignored, "gfs_analysis_tropopause_geopotential_height");
		gfs_analysis_tropopause_pressure = readFloat(group, ignored, "gfs_analysis_tropopause_pressure");
		gfs_analysis_tropopause_temperature = readFloat(group, ignored, "gfs_analysis_tropopause_temperature");
		gfs_analysis_tropopause_u_component_wind = readFloat(group, ignored, "gfs_analysis_tropopause_u_component_wind");
		gfs_analysis_tropopause_v_component_wind = readFloat(group, ignored, "gfs_analysis_tropopause_v_component_wind");
		gfs_analysis_u_component_wind = readFloatArray(group, ignored, "gfs_analysis_u_component_wind", 26);
		gfs_analysis_v_component_wind = readFloatArray(group, ignored, "gfs_analysis_v_component_wind", 26);
		gfs_distance_from_sonde = readFloat(group, ignored, "gfs_distance_from_sonde");
		gfs_forecast_background_wvmr = readFloatArray(group, ignored, "gfs_forecast_background_water_vapor_mixing_ratio", 118);
		gfs_forecast_background_temperature = readFloatArray(group, ignored, "gfs_forecast_background_temperature", 118);
		gfs_moisture_cap_flag = readByte(group, ignored, "gfs_moisture_cap_flag");
		gfs_moisture_cap_pressure = readFloat(group, ignored, "gfs_moisture_cap_pressure");
		gfs_temperature_cap_flag = readByte(group, ignored, "gfs_temperature_cap_flag");
		gfs_temperature_cap_pressure = readFloat(group, ignored, "gfs_temperature_cap_pressure");
		gruan_network_flag = readByte(group, ignored, "gruan_network_flag");
		high_cloud_type = readShort(group, ignored, "high_cloud_type");
		highest_interpolated_moisture_pressure = readFloat(group, ignored, "highest_interpolated_moisture_pressure");
		highest_interpolated_pressure = readFloat(group, ignored, "highest_interpolated_pressure");
		highest_level_water_vapor_mixing_ratio = readFloat(group, ignored, "highest_level_water_vapor_mixing_ratio");
		humidity_qc_flag = readByteArray(group, ignored, "humidity_qc_flag", 118);
		instrument_type = readShort(group, ignored, "instrument_type");
		inversion_type = readByte(group, ignored, "inversion_type");
		launch_point_solar_zenith_angle = readFloat(group, ignored, "launch_point_solar_zenith_angle");
		layer_precipitable_water = readFloatArray(group, ignored, "layer_precipitable_water", 18);
		level_missing_flag = readByteArray(group, ignored, "level_missing_flag", 118);
		low_cloud_amount = readShort(group, ignored, "low_cloud_amount");
		low_cloud_fraction = readFloat(group, ignored, "low_cloud_fraction");
		low_cloud_type = readShort(group, ignored, "low_cloud_type");
		lowest_interpolated_pressure = readFloat(group, ignored, "lowest_interpolated_pressure");
		lowest_level_water_vapor_mixing_ratio = readFloat(group, ignored, "lowest_level_water_vapor_mixing_ratio");
		maximum_inversion_depth = readFloat(group, ignored, "maximum_inversion_depth");
		meridonal_wind = readFloatArray(group, ignored, "meridonal_wind", 118);
		mid_cloud_type = readShort(group, ignored, "mid_cloud_type");
		moisture_cap_pressure = readFloat(group, ignored, "moisture_cap_pressure");
		moisture_data_gap_flag = readByte(group, ignored, "moisture_data_gap_flag");
		moisture_profile_cap_flag = readByte(group, ignored, "moisture_profile_cap_flag");
		moisture_screening_adjustment = readByte(group, ignored, "moisture_screening_adjustment");
		moisture_screening_tier_2_score = readByte(group, ignored, "moisture_screening_tier_2_score");
		moisture_surface_boundary_layer = readByte(group, ignored, "moisture_surface_boundary_layer");
		ncep_radiation_corrected_flag = readByte(group, ignored, "ncep_radiation_corrected_flag");
		ncep_screening_flag = readByte(group, ignored, "ncep_screening_flag");
		pressure_above_utls_anomaly = readFloat(group, ignored, "pressure_above_utls_anomaly");
		// This array is read from the variable "pressure". It drives both the masking loop and
		// calculateHighestPressure.
		pressure_level = readFloatArray(group, ignored, "pressure", 118);
		pressure_uncertainty = readFloatArray(group, ignored, "pressure_uncertainty", 118);
		pressure_qc_flag = readByteArray(group, ignored, "pressure_qc_flag", 118);
		profile_inversion = readByte(group, ignored, "profile_inversion");
		profile_superadiabatic = readByte(group, ignored, "profile_superadiabatic");
		radiation_corrected_wvmr = readFloatArray(group, ignored, "radiation_corrected_water_vapor_mixing_ratio", 118);
		radiation_corrected_temperature = readFloatArray(group, ignored, "radiation_corrected_temperature", 118);
		radiation_correction_code = readShort(group, ignored, "radiation_correction_code");
		relative_humidity = readFloatArray(group, ignored, "relative_humidity", 118);
		relative_humidity_correction = readFloatArray(group, ignored, "relative_humidity_correction", 118);
		relative_humidity_uncertainty = readFloatArray(group, ignored, "relative_humidity_uncertainty", 118);
		relative_humidity_stddev = readFloatArray(group, ignored, "relative_humidity_standard_deviation", 118);
		report_type = readShort(group, ignored, "report_type");
		reported_tropopause_pressure = readFloatArray(group, ignored, "reported_tropopause_pressure", 5);
		sonde_qc = readByte(group, ignored, "sonde_qc");
		sonde_station_id = readString(group, ignored, "sonde_station_id");
		standard_or_significant_level_flag = readByteArray(group, ignored, "standard_or_significant_level_flag", 118);
		suan_network_flag = readByte(group, ignored, "suan_network_flag");
		surface_data_flag = readByte(group, ignored, "surface_data_flag");
		surface_dewpoint_temperature = readFloat(group, ignored, "surface_dewpoint_temperature");
		surface_pressure = readFloat(group, ignored, "surface_pressure");
		surface_pressure_qc = readByte(group, ignored, "surface_pressure_qc");
		surface_radcor_temperature = readFloat(group, ignored, "surface_radcor_temperature");
		surface_relative_humidity = readFloat(group, ignored, "surface_relative_humidity");
		surface_relative_humidity_qc = readByte(group, ignored, "surface_relative_humidity_qc");
		// The surface_*, temperature_*, tropopause_*, wind_* and wvmr_* fields assigned from here
		// on are not declared in this class.
		surface_temperature = readFloat(group, ignored, "surface_temperature");
		surface_temperature_qc = readByte(group, ignored, "surface_temperature_qc");
		surface_water_vapor_mixing_ratio = readFloat(group, ignored, "surface_water_vapor_mixing_ratio");
		surface_wind_direction = readFloat(group, ignored, "surface_wind_direction");
		surface_wind_speed = readFloat(group, ignored, "surface_wind_speed");
		synoptic_hour = readByte(group, ignored, "synoptic_hour");
		temperature_cap_pressure = readFloat(group, ignored, "temperature_cap_pressure");
		temperature_data_gap_flag = readByte(group, ignored, "temperature_data_gap_flag");
		temperature_extrapolation_pressure = readFloat(group, ignored, "temperature_extrapolation_pressure");
		temperature_profile_capped = readByte(group, ignored, "temperature_profile_capped");
		temperature_qc_flag = readByteArray(group, ignored, "temperature_qc_flag", 118);
		temperature_stddev = readFloatArray(group, ignored, "standard_deviation_from_temperature_mean", 118);
		temperature_uncertainty = readFloatArray(group, ignored, "temperature_uncertainty", 118);
		terrain = readByte(group, ignored, "terrain");
		text_file_report_flag = readByte(group, ignored, "text_file_report_flag");
		top_of_surface_boundary_layer = readFloat(group, ignored, "top_of_surface_boundary_layer");
		total_precipitable_water = readFloat(group, ignored, "total_precipitable_water");
		total_precipitable_water_category = readByte(group, ignored, "total_precipitable_water_category");
		tropopause_deflection_point_pressure = readFloatArray(group, ignored, "tropopause_deflection_point_pressure", 118);
		tropopause_pressure = readFloat(group, ignored, "tropopause_pressure");
		tropopause_pressure_calculated = readFloat(group, ignored, "tropopause_pressure_(calculated)");
		tropopause_qc_flag = readByte(group, ignored, "tropopause_qc_flag");
		uncapped_vertical_extent_flag = readByte(group, ignored, "uncapped_vertical_extent_flag");
		utls_anomaly_detected = readByte(group, ignored, "utls_anomaly_detected");
		vertical_extent_flag = readByte(group, ignored, "vertical_extent_flag");
		virtual_temperature_conversion_flag = readByte(group, ignored, "virtual_temperature_conversion_flag");
		wind_direction = readFloatArray(group, ignored, "wind_direction", 118);
		wind_direction_uncertainty = readFloatArray(group, ignored, "wind_direction_uncertainty", 118);
		wind_qc_flag = readByteArray(group, ignored, "wind_qc_flag", 118);     
		wind_speed = readFloatArray(group, ignored, "wind_speed", 118);
		wind_speed_uncertainty = readFloatArray(group, ignored, "wind_speed_uncertainty", 118);
		wvmr_anomaly = readByte(group, ignored, "wvmr_anomaly");
		wvmr_event_1_detected = readByte(group, ignored, "wvmr_event_1_detected");
		wvmr_event_2_detected = readByte(group, ignored, "wvmr_event_2_detected");
		wvmr_extreme_event_1_detected = readByte(group, ignored, "wvmr_extreme_event_1_detected");
		wvmr_extreme_negative_event_detected = readByte(group, ignored, "wvmr_extreme_negative_event_detected");
		wvmr_negative_event_detected = readByte(group, ignored, "wvmr_negative_event_detected");
		// The masking below must come after surface_pressure, pressure_level and every masked
		// array have been read.
		zonal_wind = readFloatArray(group, ignored, "zonal_wind", 118);
        
        // double check that any pressures above the surface pressure
        // (or missing pressures) receive missing values across
        // temperature and water vapor
        if (surface_pressure != -32768.0F) {
            // This runs only when surface_pressure is present. If it is fill, no level is masked,
            // not even levels whose pressure is fill. A level whose pressure is greater than the
            // surface pressure lies below the surface. For example, with a surface pressure of
            // 1000 the levels at 1013 and 1050 are masked and the level at 925 is kept.
            for (int i = 0; i < pressure_level.length; ++i) {
                // A fill pressure is masked as well, because values at a level with no pressure
                // cannot be placed in the profile.
                if ((pressure_level[i] == -32768.0F) ||
                		(pressure_level[i] > surface_pressure)) {
                	// Only the temperature and water vapor mixing ratio families are overwritten.
                	// Relative humidity, wind, height and the QC flag arrays keep their values at
                	// masked levels.
                	temperature[i] = -32768.0F;
                	cfsr_forecast_temperature[i] = -32768.0F;
                	cfsr_forecast_water_vapor_mixing_ratio[i] = -32768.0F;
                	cfsr_reanalysis_temperature[i] = -32768.0F;
                	cfsr_reanalysis_water_vapor_mixing_ratio[i] = -32768.0F;
                	water_vapor_mixing_ratio[i] = -32768.0F;
                	gfs_forecast_background_wvmr[i] = -32768.0F;
                	gfs_forecast_background_temperature[i] = -32768.0F;
                	radiation_corrected_wvmr[i] = -32768.0F;
                	radiation_corrected_temperature[i] = -32768.0F;
                }
            }
        }
	}
	
	/**
	 * Calculate highest pressure for unadjusted temperature and water vapor mixing
	 * ratio profiles.
	 * 
	 * @return calculated highest_interpolated_pressure or fill value if all data are fill
	 */
	private float calculateHighestPressure() {

		// return the highest pressure where we find any non-missing value
		// of temperature or water vapor mixing ratio
		float highest_pressure = 9999.0f;
		// "Highest" means the smallest pressure value, which is the highest altitude. For example,
		// with data at 1000 and 500 and only fill at 300, the result is 500. The method reads the
		// arrays after addData has masked them, so levels below the surface never count.
		for(int i = 0; i < pressure_level.length; ++i) {
			// A level with fill pressure is skipped even if it holds data.
			if (pressure_level[i] != -32768.0F) {
				// A level counts if any one of the ten temperature or mixing ratio profiles has a
				// value there.
				if (temperature[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (cfsr_reanalysis_temperature[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (cfsr_forecast_temperature[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (gfs_forecast_background_temperature[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (radiation_corrected_temperature[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}

				if (water_vapor_mixing_ratio[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (cfsr_forecast_water_vapor_mixing_ratio[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (cfsr_reanalysis_water_vapor_mixing_ratio[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (gfs_forecast_background_wvmr[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (radiation_corrected_wvmr[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}

			}
		}
		// 9999 is a start value above any real pressure. If it survives, no level had both a
		// pressure and a value, so the fill value is returned instead.
		if (highest_pressure == 9999.0f) {
			highest_pressure = -32768.0F;
		}
		return highest_pressure;
	}

	// set flag for contains data for this data set
	@Override
	public boolean containsData() {
		// Reflects only the latitude check made in addData.
		return contains_data;
	}
	
	@Override
	public void setIsBaselinePlatform(boolean is_baseline_group) {
		this.is_baseline_group = is_baseline_group;
	}	

	@Override
	public int getPlatformType() {
		return data_group_type;
	}

	@Override
	public String getPlatformDescription() {
		// Before addData runs, sonde_station_id is null and string concatenation yields "SONDE
		// null".
		return "SONDE " + sonde_station_id;
	}

	@Override
	public String getSondeID() {
		// Null until addData has read the station id.
		return sonde_station_id;
	}
	
	@Override
	public String getExtraPlatformInfo() {
		// A fill instrument type is shown as " (na)", not as the number -32768.
		return instrument_type != -32768 ? " (" + instrument_type + ")" : " (na)";
	}			

	@Override
	public float getLatitude() {
		return latitude;
	}

	@Override
	public float getLongitude() {
		return longitude;
	}

	@Override
	public int getDate() {
		return date;
	}

	@Override
	public String getDateString() {
		
		// date is split by decimal digits as year, then two digits of month, then two of day. For
		// example, 240315 gives year 24, month 3 and day 15.
		int mm = (date % 10000) / 100;
		int dd = date % 100;

		// The month is not zero-padded but the day is, so 240305 becomes "3/05/2024".
		String d = "" + mm + "/";
		if (dd < 10) {
		    d += "0";
		}
		
		int yyyy = date / 10000;
		// Any year value below 2000 has 2000 added, so a two-digit year like 24 becomes 2024.
		if (yyyy < 2000) {
			yyyy += 2000;
		}
		
		// dd is concatenated onto the string, so "/" and yyyy are appended as text rather than
		// added numerically.
		return d += dd + "/" + yyyy;
	}			

	@Override
	public int getTime() {
		return time;
	}

	@Override
	public String getTimeString() {

		// time is read as HHMMSS. For example, 93000 gives hour 9 and minute 30, and the seconds
		// are dropped.
		int hh = time / 10000;
		String hs = "" + hh;
		// Both hour and minute are zero-padded to two digits, so 93000 becomes "09:30".
		if (hh < 10) {
			hs = "0" + hs;
		}

		int mm = (time % 10000) / 100;
		String ms = "" + mm;
		if (mm < 10) {
			ms = "0" + ms;
		}

		return "" + hs + ":" + ms;

	}
	
}
