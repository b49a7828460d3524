/*
 * Holds a profile of temperature, water vapor and relative humidity against pressure, each with
 * per-level uncertainties, next to a matched baseline profile, and derives comparison scores and
 * site averages from the pair. A measured profile is built by the data constructor and paired with
 * a baseline through addBaselineData. It is then regridded with interpolateLevels or
 * convertToLayers and scored with calculateTPWandLPW and calculateKValues. For averaging,
 * prepareForAveraging zeroes sum and count arrays on fixed grids, addSummingData adds each
 * member's non-missing values, and finishAveraging divides sums by counts. writeExternal and
 * readExternal carry the state as a string-keyed map, so fields absent from the stream keep their
 * current values.
 */
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Mutable container whose array getters return the internal arrays, not copies, so callers and any
 * profile that stored them through addBaselineData see each other's in-place writes.
 */
class VstatProfileData {

	/**
	 * False only after the no-arg constructor; the data constructor and finishAveraging set it
	 * true, readExternal may restore either value, and addSummingData skips any profile where it
	 * is false.
	 */
	private boolean contains_data;

	/**
	 * Stays -32768 unless setRecordNumber or readExternal assigns it; no computation here reads
	 * it.
	 */
	private int record_number;

	private float latitude;
	private float longitude;

	private int date;
	private int time;

	private int terrain;
	private String id;

	/**
	 * temp_pressures is the coordinate for temperatures, temperature_uncertainties and
	 * k_temperatures, which are indexed in step with it.
	 */
	private float[] temp_pressures;
	private float[] temperatures;
	/**
	 * Per-level score from calculateKValues: the absolute difference from the baseline divided by
	 * the baseline uncertainty, -32768 where not computable, and reset to all -32768 whenever the
	 * levels are regridded.
	 */
	private float[] k_temperatures;
	private float[] temperature_uncertainties;

	/**
	 * wvap_pressures is the coordinate for the water-vapor arrays; interpolateLevels and
	 * convertToLayers treat water_vapors as mixing ratio, converting to dew point and back.
	 */
	private float[] wvap_pressures;
	private float[] water_vapors;
	private float[] k_water_vapors;
	private float[] water_vapor_uncertainties;

	/**
	 * Starts as its own grid, but interpolateLevels and prepareForAveraging replace it with the
	 * water-vapor grid.
	 */
	private float[] rh_pressures;
	private float[] rel_humidities;

	/**
	 * Set by calculateTPWandLPW from the masked water-vapor levels, or by finishAveraging, where
	 * it becomes -32768 if no member supplied a value.
	 */
	private float tpw;

	/**
	 * Exactly three entries in the averaging path, where prepareForAveraging allocates 3 and the
	 * loops index 0..2; otherwise whatever EdgeUtils.calculateLPW returns.
	 */
	private float[] lpw;

	private float surface_pressure;
	private float surface_temperature;
	private float surface_water_vapor;

	/**
	 * baseline_* fields mirror the measured fields for the matched baseline; their arrays are
	 * either references taken in addBaselineData or arrays built by interpolation, layering,
	 * prepareForAveraging or doBaselineAveraging.
	 */
	private float baseline_latitude;
	private float baseline_longitude;

	private int baseline_date;
	private int baseline_time;

	private int baseline_terrain;
	private String baseline_id;

	private float[] baseline_temp_pressures;
	private float[] baseline_temperatures;
	private float[] baseline_temperature_uncertainties;

	private float[] baseline_wvap_pressures;
	private float[] baseline_water_vapors;
	private float[] baseline_water_vapor_uncertainties;

	private float[] baseline_rh_pressures;
	private float[] baseline_rel_humidities;

	private float baseline_tpw;

	private float[] baseline_lpw;

	private float baseline_surface_pressure;
	private float baseline_surface_temperature;
	private float baseline_surface_water_vapor;

	/**
	 * Set only by prepareForAveraging, so it stays null for single profiles.
	 */
	private String location_id;
	/**
	 * Distance and time from the baseline to this profile, set by addBaselineData; -32768 until a
	 * baseline is added, and -32768 after averaging if no member had one.
	 */
	private float distance_difference;
	private float time_difference;

	/**
	 * Each counts_* array holds, per level, how many non-missing values were summed into the
	 * matching value array between prepareForAveraging and finishAveraging; writeExternal does not
	 * store them.
	 */
	private float[] counts_temp_pressures;
	private float[] counts_temperatures;
	private float[] counts_k_temperatures;
	private float[] counts_temperature_uncertainties;

	private float[] counts_wvap_pressures;
	private float[] counts_water_vapors;
	private float[] counts_k_water_vapors;
	private float[] counts_water_vapor_uncertainties;

	private float[] counts_rh;

	private float counts_tpw;

	private float[] counts_lpw;

	private float[] counts_baseline_temperatures;
	private float[] counts_baseline_temperature_uncertainties;

	private float[] counts_baseline_water_vapors;
	private float[] counts_baseline_water_vapor_uncertainties;

	private float[] counts_baseline_rh;

	private float counts_baseline_tpw;

	private float[] counts_baseline_lpw;

	private float counts_distance_difference;
	private float counts_time_difference;

	/**
	 * Creates an empty placeholder whose arrays are all null, so array-based methods throw
	 * NullPointerException until readExternal or prepareForAveraging fills them.
	 */
	public VstatProfileData() {
		this.contains_data = false;
		// -32768 marks a missing value throughout this class
		this.record_number = -32768;
	}

	/**
	 * Clones each measured array, so later edits to the caller's arrays do not reach this profile;
	 * every array argument must be non-null or clone throws. Baseline fields stay at Java
	 * defaults, null arrays and zero scalars, until addBaselineData runs.
	 */
	public VstatProfileData(float latitude, float longitude, int date, int time, int terrain, String id,
			float[] temp_pressures, float[] temperatures, float[] temperature_uncertainties, float[] wvap_pressures,
			float[] water_vapors, float[] water_vapor_uncertainties, float[] rh_pressures, float[] rel_humidities,
			float surface_pressure, float surface_temperature, float surface_water_vapor) {

		this.contains_data = true;

		this.latitude = latitude;
		this.longitude = longitude;

		this.date = date;
		this.time = time;

		this.terrain = terrain;
		this.id = id;

		this.temp_pressures = temp_pressures.clone();
		this.temperatures = temperatures.clone();

		this.temperature_uncertainties = temperature_uncertainties.clone();

		this.wvap_pressures = wvap_pressures.clone();

		this.water_vapors = water_vapors.clone();

		this.water_vapor_uncertainties = water_vapor_uncertainties.clone();

		this.rh_pressures = rh_pressures.clone();

		this.rel_humidities = rel_humidities.clone();

		this.surface_pressure = surface_pressure;
		this.surface_temperature = surface_temperature;
		this.surface_water_vapor = surface_water_vapor;

		// No baseline yet, so match distance and time are recorded as missing rather than zero.
		this.location_id = null;
		this.distance_difference = -32768.0f;
		this.time_difference = -32768.0f;

		// initialize the k values to missing
		this.k_temperatures = new float[temperatures.length];
		Arrays.fill(this.k_temperatures, -32768.0f);
		this.k_water_vapors = new float[water_vapors.length];
		Arrays.fill(this.k_water_vapors, -32768.0f);

		this.record_number = -32768;
	}

	/**
	 * Nulls the string and array references so they can be collected. Scalars, the lpw arrays, the
	 * humidity count arrays and contains_data are left as they are, so containsData can still
	 * report true while any method reading the arrays would throw NullPointerException.
	 */
	public void clear() {

		id = null;

		temp_pressures = null;
		temperatures = null;
		k_temperatures = null;
		temperature_uncertainties = null;

		wvap_pressures = null;
		water_vapors = null;
		k_water_vapors = null;
		water_vapor_uncertainties = null;

		rh_pressures = null;
		rel_humidities = null;

		baseline_temp_pressures = null;
		baseline_temperatures = null;
		baseline_temperature_uncertainties = null;

		baseline_wvap_pressures = null;
		baseline_water_vapors = null;
		baseline_water_vapor_uncertainties = null;

		baseline_rh_pressures = null;
		baseline_rel_humidities = null;

		location_id = null;

		counts_temp_pressures = null;
		counts_temperatures = null;
		counts_k_temperatures = null;
		counts_temperature_uncertainties = null;

		counts_wvap_pressures = null;
		counts_water_vapors = null;
		counts_k_water_vapors = null;
		counts_water_vapor_uncertainties = null;

		counts_baseline_temperatures = null;
		counts_baseline_temperature_uncertainties = null;

		counts_baseline_water_vapors = null;
		counts_baseline_water_vapor_uncertainties = null;
	}

	/**
	 * Takes the baseline's position, time, identifier and level arrays by reference, since the
	 * getters return internal arrays, then derives distance_difference and time_difference from
	 * the two positions and times. A null argument leaves every baseline field unchanged. The
	 * baseline's surface values, tpw and lpw are not copied; baseline_tpw and baseline_lpw come
	 * later from calculateTPWandLPW.
	 */
	public void addBaselineData(VstatProfileData baseline_data) {

		if (baseline_data != null) {

			baseline_latitude = baseline_data.getLatitude();
			baseline_longitude = baseline_data.getLongitude();

			baseline_date = baseline_data.getDate();
			baseline_time = baseline_data.getTime();

			baseline_terrain = baseline_data.getTerrain();
			baseline_id = baseline_data.getID();

			baseline_temp_pressures = baseline_data.getTemperaturePressures();
			baseline_temperatures = baseline_data.getTemperatures();
			baseline_temperature_uncertainties = baseline_data.getTemperatureUncertainties();

			baseline_wvap_pressures = baseline_data.getWaterVaporPressures();
			baseline_water_vapors = baseline_data.getWaterVapors();
			baseline_water_vapor_uncertainties = baseline_data.getWaterVaporUncertainties();

			baseline_rh_pressures = baseline_data.getRelativeHumidityPressures();
			baseline_rel_humidities = baseline_data.getRelativeHumidities();

			// Baseline coordinates are passed first and this profile's second, matching the date
			// and time call below.
			distance_difference = EdgeUtils.calculateDistance(baseline_data.getLatitude(), baseline_data.getLongitude(),
					latitude, longitude);
			time_difference = EdgeUtils.calculateTimeDifference(baseline_data.getDate(), baseline_data.getTime(), date,
					time);
		}

		return;
	}

	/**
	 * Returns {min, max} over levels where both the pressure and the temperature are present, and
	 * {9999, -9999} when no level qualifies, which callers can detect as min > max. Example:
	 * pressures {1000, 850, -32768} with temperatures {290, -32768, 280} skip index 1 for its
	 * missing temperature and index 2 for its missing pressure, giving {1000, 1000}.
	 */
	public float[] getTemperaturePressureRange() {

		float min = 9999.0f;
		float max = -9999.0f;

		// Indexes temperatures with the pressure loop, so temperatures must be at least as long as
		// temp_pressures.
		for (int i = 0; i < temp_pressures.length; i++) {

			if (temp_pressures[i] != -32768.0f && temperatures[i] != -32768.0f) {

				min = Math.min(min, temp_pressures[i]);
				max = Math.max(max, temp_pressures[i]);
			}
		}

		float[] pressure_range = new float[2];
		pressure_range[0] = min;
		pressure_range[1] = max;

		return pressure_range;
	}

	/**
	 * Same scan as getTemperaturePressureRange over the water-vapor levels, requiring both a
	 * pressure and a water-vapor value; yields {9999, -9999} when none qualify.
	 */
	public float[] getWaterVaporPressureRange() {

		float min = 9999.0f;
		float max = -9999.0f;

		for (int i = 0; i < wvap_pressures.length; i++) {

			if (wvap_pressures[i] != -32768.0f
					&& water_vapors[i] != -32768.0f) {

				min = Math.min(min, wvap_pressures[i]);
				max = Math.max(max, wvap_pressures[i]);
			}
		}

		float[] pressure_range = new float[2];
		pressure_range[0] = min;
		pressure_range[1] = max;

		return pressure_range;
	}

	/**
	 * Baseline counterpart of the temperature range; throws NullPointerException if no baseline
	 * arrays have been supplied.
	 */
	public float[] getBaselineTemperaturePressureRange() {

		float min = 9999.0f;
		float max = -9999.0f;

		for (int i = 0; i < baseline_temp_pressures.length; i++) {

			if (baseline_temp_pressures[i] != -32768.0f
					&& baseline_temperatures[i] != -32768.0f) {

				min = Math.min(min, baseline_temp_pressures[i]);
				max = Math.max(max, baseline_temp_pressures[i]);
			}
		}

		float[] pressure_range = new float[2];
		pressure_range[0] = min;
		pressure_range[1] = max;

		return pressure_range;
	}

	/**
	 * Baseline water-vapor counterpart, with the same {9999, -9999} result when no level has both
	 * values.
	 */
	public float[] getBaselineWaterVaporPressureRange() {

		float min = 9999.0f;
		float max = -9999.0f;

		for (int i = 0; i < baseline_wvap_pressures.length; i++) {

			if (baseline_wvap_pressures[i] != -32768.0f
					&& baseline_water_vapors[i] != -32768.0f) {

				min = Math.min(min, baseline_wvap_pressures[i]);
				max = Math.max(max, baseline_wvap_pressures[i]);
			}
		}

		float[] pressure_range = new float[2];
		pressure_range[0] = min;
		pressure_range[1] = max;

		return pressure_range;
	}

	/**
	 * Unlike the other range methods only the pressure is checked, so a level with a missing
	 * humidity still widens the range.
	 */
	public float[] getRHPressureRange() {

		float min = 9999.0f;
		float max = -9999.0f;

		for (int i = 0; i < rh_pressures.length; i++) {

			if (rh_pressures[i] != -32768.0f) {
				min = Math.min(min, rh_pressures[i]);
				max = Math.max(max, rh_pressures[i]);
			}
		}

		float[] pressure_range = new float[2];
		pressure_range[0] = min;
		pressure_range[1] = max;

		return pressure_range;
	}

	/**
	 * Regrids every present profile from its own pressure coordinates onto the supplied
	 * temperature and water-vapor grids. Each data array is interpolated while its old pressure
	 * array is still in place, and a pressure field is replaced only after every array sharing it
	 * is done; moving those assignments earlier would interpolate against the new grid. Baseline
	 * blocks assume the baseline value arrays exist whenever the baseline pressure array does. The
	 * new grids are stored by reference, not copied.
	 */
	public void interpolateLevels(float[] new_temp_pressures, float[] new_wvap_pressures) throws Exception {

		if (temperatures != null) {
			// temp_pressures still holds the old grid here; it is swapped at the end because
			// temperature_uncertainties also needs it.
			temperatures = PressureConverter.interpolateLevelData(new_temp_pressures, temp_pressures, temperatures);
		}

		if (temperature_uncertainties != null) {
			temperature_uncertainties = PressureConverter.interpolateLevelData(new_temp_pressures, temp_pressures,
					temperature_uncertainties);
		}

		if (baseline_temp_pressures != null) {

			baseline_temperatures = PressureConverter.interpolateLevelData(new_temp_pressures, baseline_temp_pressures,
					baseline_temperatures);
			baseline_temperature_uncertainties = PressureConverter.interpolateLevelData(new_temp_pressures,
					baseline_temp_pressures, baseline_temperature_uncertainties);
			// Replaced only after both baseline temperature arrays have used the old grid.
			baseline_temp_pressures = new_temp_pressures;
		}

		if (water_vapors != null) {

			// Mixing ratio goes to dew point at the old pressures, is interpolated, then goes back
			// to mixing ratio at the new pressures; the back conversion must use
			// new_wvap_pressures because the dew points now sit on that grid.
			float[] dew_points = EdgeUtils.convertToDewPoint(water_vapors, wvap_pressures);
			dew_points = PressureConverter.interpolateLevelData(new_wvap_pressures, wvap_pressures, dew_points);

			water_vapors = EdgeUtils.convertToMixingRatio(new_wvap_pressures, dew_points);
		}

		if (water_vapor_uncertainties != null) {

			// Uncertainties take the same dew-point round trip as the values, still against the
			// old wvap_pressures.
			water_vapor_uncertainties = EdgeUtils.convertToDewPoint(water_vapor_uncertainties, wvap_pressures);
			water_vapor_uncertainties = PressureConverter.interpolateLevelData(new_wvap_pressures, wvap_pressures,
					water_vapor_uncertainties);
			water_vapor_uncertainties = EdgeUtils.convertToMixingRatio(new_wvap_pressures, water_vapor_uncertainties);
		}

		if (baseline_wvap_pressures != null) {

			// Same round trip for the baseline, where both value and uncertainty conversions read
			// baseline_wvap_pressures before it is replaced.
			float[] dew_points = EdgeUtils.convertToDewPoint(baseline_water_vapors, baseline_wvap_pressures);
			dew_points = PressureConverter.interpolateLevelData(new_wvap_pressures, baseline_wvap_pressures,
					dew_points);

			baseline_water_vapors = EdgeUtils.convertToMixingRatio(new_wvap_pressures, dew_points);

			baseline_water_vapor_uncertainties = EdgeUtils.convertToDewPoint(baseline_water_vapor_uncertainties,
					baseline_wvap_pressures);
			baseline_water_vapor_uncertainties = PressureConverter.interpolateLevelData(new_wvap_pressures,
					baseline_wvap_pressures, baseline_water_vapor_uncertainties);
			baseline_water_vapor_uncertainties = EdgeUtils.convertToMixingRatio(new_wvap_pressures,
					baseline_water_vapor_uncertainties);
			baseline_wvap_pressures = new_wvap_pressures;
		}

		if (rel_humidities != null) {
			// Humidity is interpolated directly without conversion, against its own rh_pressures,
			// which then takes the water-vapor grid so both share one coordinate array.
			rel_humidities = PressureConverter.interpolateLevelData(new_wvap_pressures, rh_pressures, rel_humidities);
			rh_pressures = new_wvap_pressures;
		}

		if (baseline_rh_pressures != null) {
			baseline_rel_humidities = PressureConverter.interpolateLevelData(new_wvap_pressures, baseline_rh_pressures,
					baseline_rel_humidities);
			baseline_rh_pressures = new_wvap_pressures;
		}

		// re-initialize the k values to missing
		if (temperatures != null) {
			k_temperatures = new float[temperatures.length];
			Arrays.fill(k_temperatures, -32768.0f);
		}
		if (water_vapors != null) {
			k_water_vapors = new float[water_vapors.length];
			Arrays.fill(k_water_vapors, -32768.0f);
		}

		// Assigned last because every interpolation above needed the old grids; the arrays are now
		// shared with the caller and, where a baseline exists, with the baseline pressure fields.
		temp_pressures = new_temp_pressures;
		wvap_pressures = new_wvap_pressures;
	}

	/**
	 * Averages level data into layers bounded by the given pressures, replacing the level arrays.
	 * Water vapor passes through dew point at the level pressures and back to mixing ratio using
	 * new_wvap_pressures indexed by layer, so that array needs at least as many entries as the
	 * layered result. The pressure fields are not replaced here, so afterwards temp_pressures and
	 * wvap_pressures still describe the old levels. The profile's own temperature, water-vapor and
	 * humidity arrays must be non-null.
	 */
	public void convertToLayers(float[] new_temp_pressures, float[] new_wvap_pressures,
			float[] layer_temp_pressures, float[] layer_wvap_pressures, float bottom_temp_pressure,
			float top_temp_pressure, float bottom_wvap_pressure, float top_wvap_pressure) {

		temperatures = PressureConverter.convertFromLevelsToLayers(layer_temp_pressures, temp_pressures, temperatures,
				bottom_temp_pressure, top_temp_pressure);
		temperature_uncertainties = PressureConverter.convertFromLevelsToLayers(layer_temp_pressures, temp_pressures,
				temperature_uncertainties, bottom_temp_pressure, top_temp_pressure);

		if (baseline_temp_pressures != null) {

			baseline_temperatures = PressureConverter.convertFromLevelsToLayers(layer_temp_pressures,
					baseline_temp_pressures, baseline_temperatures, bottom_temp_pressure, top_temp_pressure);
		}

		if (baseline_temperature_uncertainties != null) {

			baseline_temperature_uncertainties = PressureConverter.convertFromLevelsToLayers(layer_temp_pressures,
					baseline_temp_pressures, baseline_temperature_uncertainties, bottom_temp_pressure, top_temp_pressure);
		}

		// water vapor is layered as dew point, then converted back to mixing ratio
		for (int i = 0; i < water_vapors.length; i++) {
			// Converted element by element in place, each level using its own pressure, before the
			// layer average.
			water_vapors[i] = EdgeUtils.convertToDewPoint(water_vapors[i], wvap_pressures[i]);
		}
		water_vapors = PressureConverter.convertFromLevelsToLayers(layer_wvap_pressures, wvap_pressures, water_vapors,
				bottom_wvap_pressure, top_wvap_pressure);

		for (int i = 0; i < water_vapors.length; i++) {
			// Layered dew points go back to mixing ratio at the caller's layer pressures, indexed
			// the same as the layer output.
			water_vapors[i] = EdgeUtils.convertToMixingRatio(new_wvap_pressures[i], water_vapors[i]);
		}

		// Uncertainties follow the same dew-point round trip so both are averaged in the same
		// quantity.
		for (int i = 0; i < water_vapor_uncertainties.length; i++) {
			water_vapor_uncertainties[i] = EdgeUtils.convertToDewPoint(water_vapor_uncertainties[i],
					wvap_pressures[i]);
		}
		water_vapor_uncertainties = PressureConverter.convertFromLevelsToLayers(layer_wvap_pressures, wvap_pressures,
				water_vapor_uncertainties, bottom_wvap_pressure, top_wvap_pressure);

		for (int i = 0; i < water_vapor_uncertainties.length; i++) {
			water_vapor_uncertainties[i] = EdgeUtils.convertToMixingRatio(new_wvap_pressures[i],
					water_vapor_uncertainties[i]);
		}

		if (baseline_water_vapors != null) {

			for (int i = 0; i < baseline_water_vapors.length; i++) {
				// Writes dew points into baseline_water_vapors in place; when that array was taken
				// by reference in addBaselineData, the baseline profile's own water_vapors change
				// too.
				baseline_water_vapors[i] = EdgeUtils.convertToDewPoint(baseline_water_vapors[i],
						baseline_wvap_pressures[i]);
			}
			baseline_water_vapors = PressureConverter.convertFromLevelsToLayers(layer_wvap_pressures,
					baseline_wvap_pressures, baseline_water_vapors, bottom_wvap_pressure, top_wvap_pressure);

			for (int i = 0; i < baseline_water_vapors.length; i++) {
				baseline_water_vapors[i] = EdgeUtils.convertToMixingRatio(new_wvap_pressures[i],
						baseline_water_vapors[i]);
			}
		}

		if (baseline_water_vapor_uncertainties != null) {

			for (int i = 0; i < baseline_water_vapor_uncertainties.length; i++) {
				baseline_water_vapor_uncertainties[i] = EdgeUtils.convertToDewPoint(
						baseline_water_vapor_uncertainties[i], baseline_wvap_pressures[i]);
			}
			baseline_water_vapor_uncertainties = PressureConverter.convertFromLevelsToLayers(layer_wvap_pressures,
					baseline_wvap_pressures, baseline_water_vapor_uncertainties, bottom_wvap_pressure, top_wvap_pressure);

			for (int i = 0; i < baseline_water_vapor_uncertainties.length; i++) {
				baseline_water_vapor_uncertainties[i] = EdgeUtils.convertToMixingRatio(new_wvap_pressures[i],
						baseline_water_vapor_uncertainties[i]);
			}
		}

		// Humidity is layered directly, with no dew-point step.
		rel_humidities = PressureConverter.convertFromLevelsToLayers(layer_wvap_pressures, rh_pressures, rel_humidities,
				bottom_wvap_pressure, top_wvap_pressure);

		if (baseline_rel_humidities != null) {
			baseline_rel_humidities = PressureConverter.convertFromLevelsToLayers(layer_wvap_pressures,
					baseline_rh_pressures, baseline_rel_humidities, bottom_wvap_pressure, top_wvap_pressure);
		}

		// re-initialize the k values to missing
		k_temperatures = new float[temperatures.length];
		Arrays.fill(k_temperatures, -32768.0f);
		k_water_vapors = new float[water_vapors.length];
		Arrays.fill(k_water_vapors, -32768.0f);

		return;
	}

	/**
	 * Turns this object into an accumulator for one location: the value arrays become zeroed sums
	 * on copies of the given grids, each paired with a same-length count array, and tpw, the three
	 * lpw entries, distance and time are zeroed as well. It must precede addSummingData and
	 * finishAveraging, which read the count arrays allocated here. Humidity uses the water-vapor
	 * grid. contains_data is left unchanged until finishAveraging.
	 */
	public void prepareForAveraging(String location_id, float[] temperature_pressures, float[] water_vapor_pressures) {

		this.location_id = location_id;

		int new_size = temperature_pressures.length;

		temp_pressures = new float[new_size];
		temperatures = new float[new_size];
		temperature_uncertainties = new float[new_size];
		k_temperatures = new float[new_size];

		counts_temperatures = new float[new_size];
		counts_k_temperatures = new float[new_size];
		counts_temperature_uncertainties = new float[new_size];

		baseline_temperatures = new float[new_size];
		baseline_temperature_uncertainties = new float[new_size];
		counts_baseline_temperatures = new float[new_size];
		counts_baseline_temperature_uncertainties = new float[new_size];

		for (int i = 0; i < new_size; i++) {

			// Pressure values are copied, so later changes to the caller's grid do not shift this
			// accumulator's levels.
			temp_pressures[i] = temperature_pressures[i];
			temperatures[i] = 0.0f;
			temperature_uncertainties[i] = 0.0f;
			k_temperatures[i] = 0.0f;

			counts_temperatures[i] = 0.0f;
			counts_temperature_uncertainties[i] = 0.0f;
			counts_k_temperatures[i] = 0.0f;

			baseline_temperatures[i] = 0.0f;
			baseline_temperature_uncertainties[i] = 0.0f;
			counts_baseline_temperatures[i] = 0.0f;
			counts_baseline_temperature_uncertainties[i] = 0.0f;
		}

		new_size = water_vapor_pressures.length;

		wvap_pressures = new float[new_size];
		water_vapors = new float[new_size];
		water_vapor_uncertainties = new float[new_size];
		k_water_vapors = new float[new_size];

		counts_water_vapors = new float[new_size];
		counts_k_water_vapors = new float[new_size];
		counts_water_vapor_uncertainties = new float[new_size];

		baseline_water_vapors = new float[new_size];
		baseline_water_vapor_uncertainties = new float[new_size];
		counts_baseline_water_vapors = new float[new_size];
		counts_baseline_water_vapor_uncertainties = new float[new_size];

		for (int i = 0; i < new_size; i++) {

			wvap_pressures[i] = water_vapor_pressures[i];
			water_vapors[i] = 0.0f;
			water_vapor_uncertainties[i] = 0.0f;
			k_water_vapors[i] = 0.0f;

			counts_water_vapors[i] = 0.0f;
			counts_water_vapor_uncertainties[i] = 0.0f;
			counts_k_water_vapors[i] = 0.0f;

			baseline_water_vapors[i] = 0.0f;
			baseline_water_vapor_uncertainties[i] = 0.0f;
			counts_baseline_water_vapors[i] = 0.0f;
			counts_baseline_water_vapor_uncertainties[i] = 0.0f;
		}

		new_size = water_vapor_pressures.length;

		rh_pressures = new float[new_size];
		rel_humidities = new float[new_size];

		counts_rh = new float[new_size];

		baseline_rel_humidities = new float[new_size];

		counts_baseline_rh = new float[new_size];

		for (int i = 0; i < new_size; i++) {

			rh_pressures[i] = water_vapor_pressures[i];
			rel_humidities[i] = 0.0f;

			counts_rh[i] = 0.0f;

			baseline_rel_humidities[i] = 0.0f;

			counts_baseline_rh[i] = 0.0f;
		}

		tpw = 0.0f;

		counts_tpw = 0.0f;

		baseline_tpw = 0.0f;

		counts_baseline_tpw = 0.0f;

		lpw = new float[3];
		counts_lpw = new float[3];
		baseline_lpw = new float[3];
		counts_baseline_lpw = new float[3];

		for (int i = 0; i < 3; i++) {

			lpw[i] = 0.0f;

			counts_lpw[i] = 0.0f;

			baseline_lpw[i] = 0.0f;

			counts_baseline_lpw[i] = 0.0f;
		}

		distance_difference = 0.0f;
		time_difference = 0.0f;

		counts_distance_difference = 0.0f;
		counts_time_difference = 0.0f;
	}

	/**
	 * Adds one profile into the running sums level by level, skipping each -32768 entry and
	 * raising that level's count only when a value was added. The loops run over this
	 * accumulator's lengths, so each array of data_to_add, baseline arrays included, must be
	 * non-null and at least as long. Example: values 10, -32768 and 12 from three members leave
	 * sum 22 with count 2, which finishAveraging turns into 11. A profile whose containsData is
	 * false contributes nothing.
	 */
	public void addSummingData(VstatProfileData data_to_add) {

		if (data_to_add.containsData()) {

			float[] new_temperatures = data_to_add.getTemperatures();
			float[] new_temperature_uncertainties = data_to_add.getTemperatureUncertainties();
			float[] new_k_temperatures = data_to_add.getKTemperatures();
			float[] new_baseline_temperatures = data_to_add.getBaselineTemperatures();
			float[] new_baseline_temperature_uncertainties = data_to_add.getBaselineTemperatureUncertainties();

			for (int i = 0; i < temp_pressures.length; i++) {

				if (new_temperatures[i] != -32768.0f) {

					temperatures[i] = temperatures[i] + new_temperatures[i];
					counts_temperatures[i]++;
				}

				if (new_temperature_uncertainties[i] != -32768.0f) {

					temperature_uncertainties[i] = temperature_uncertainties[i]
							+ new_temperature_uncertainties[i];
					counts_temperature_uncertainties[i]++;
				}

				if (new_k_temperatures[i] != -32768.0f) {

					k_temperatures[i] = k_temperatures[i] + new_k_temperatures[i];
					counts_k_temperatures[i]++;
				}

				if (new_baseline_temperatures[i] != -32768.0f) {

					baseline_temperatures[i] = baseline_temperatures[i] + new_baseline_temperatures[i];
					counts_baseline_temperatures[i]++;
				}

				if (new_baseline_temperature_uncertainties[i] != -32768.0f) {

					baseline_temperature_uncertainties[i] = baseline_temperature_uncertainties[i]
							+ new_baseline_temperature_uncertainties[i];
					counts_baseline_temperature_uncertainties[i]++;
				}
			}

			float[] new_water_vapors = null;
			float[] new_water_vapor_uncertainties = null;
			float[] new_k_water_vapors = null;
			float[] new_baseline_water_vapors = null;
			float[] new_baseline_water_vapor_uncertainties = null;

			new_water_vapors = data_to_add.getWaterVapors();
			new_water_vapor_uncertainties = data_to_add.getWaterVaporUncertainties();
			new_k_water_vapors = data_to_add.getKWaterVapors();
			new_baseline_water_vapors = data_to_add.getBaselineWaterVapors();
			new_baseline_water_vapor_uncertainties = data_to_add.getBaselineWaterVaporUncertainties();

			for (int i = 0; i < wvap_pressures.length; i++) {

				if (new_water_vapors[i] != -32768.0f) {

					water_vapors[i] = water_vapors[i] + new_water_vapors[i];
					counts_water_vapors[i]++;
				}

				if (new_water_vapor_uncertainties[i] != -32768.0f) {

					water_vapor_uncertainties[i] = water_vapor_uncertainties[i]
							+ new_water_vapor_uncertainties[i];
					counts_water_vapor_uncertainties[i]++;
				}

				if (new_k_water_vapors[i] != -32768.0f) {

					k_water_vapors[i] = k_water_vapors[i] + new_k_water_vapors[i];
					counts_k_water_vapors[i]++;
				}

				if (new_baseline_water_vapors[i] != -32768.0f) {

					baseline_water_vapors[i] = baseline_water_vapors[i] + new_baseline_water_vapors[i];
					counts_baseline_water_vapors[i]++;
				}

				if (new_baseline_water_vapor_uncertainties[i] != -32768.0f) {

					baseline_water_vapor_uncertainties[i] = baseline_water_vapor_uncertainties[i]
							+ new_baseline_water_vapor_uncertainties[i];
					counts_baseline_water_vapor_uncertainties[i]++;
				}
			}

			// Humidity sums run over the water-vapor grid length set up in prepareForAveraging.
			for (int i = 0; i < rh_pressures.length; i++) {

				if (data_to_add.rel_humidities[i] != -32768.0f) {

					rel_humidities[i] = rel_humidities[i] + data_to_add.rel_humidities[i];
					counts_rh[i]++;
				}

				if (data_to_add.baseline_rel_humidities[i] != -32768.0f) {

					baseline_rel_humidities[i] = baseline_rel_humidities[i] + data_to_add.baseline_rel_humidities[i];
					counts_baseline_rh[i]++;
				}
			}

			if (data_to_add.getTPW() != -32768.0f) {

				tpw = tpw + data_to_add.getTPW();
				counts_tpw++;
			}

			if (data_to_add.getBaselineTPW() != -32768.0f) {

				baseline_tpw = baseline_tpw + data_to_add.getBaselineTPW();
				counts_baseline_tpw++;
			}

			for (int i = 0; i < 3; i++) {

				if (data_to_add.getLPW(i) != -32768.0f) {

					lpw[i] = lpw[i] + data_to_add.getLPW(i);
					counts_lpw[i]++;
				}

				if (data_to_add.getBaselineLPW(i) != -32768.0f) {

					baseline_lpw[i] = baseline_lpw[i] + data_to_add.getBaselineLPW(i);
					counts_baseline_lpw[i]++;
				}
			}

			// Each member's baseline match distance and time are averaged too, skipping members
			// that never had a baseline.
			if (data_to_add.getDistanceDifference() != -32768.0f) {

				distance_difference = distance_difference + data_to_add.getDistanceDifference();
				counts_distance_difference++;
			}

			if (data_to_add.getTimeDifference() != -32768.0f) {

				time_difference = time_difference + data_to_add.getTimeDifference();
				counts_time_difference++;
			}
		}

		return;
	}

	/**
	 * Divides each sum by its count and marks levels with zero count as -32768, so a level nobody
	 * supplied is never reported as 0. Setting contains_data true lets this averaged profile be
	 * passed to addSummingData in turn. Call once per preparation: the counts are not cleared, so
	 * a second call would divide the already averaged values again.
	 */
	public void finishAveraging() {

		contains_data = true;

		for (int i = 0; i < temp_pressures.length; i++) {

			if (counts_temperatures[i] > 0.0) {
				temperatures[i] = temperatures[i] / counts_temperatures[i];
			} else {
				temperatures[i] = -32768.0f;
			}

			if (counts_temperature_uncertainties[i] > 0.0) {
				temperature_uncertainties[i] = temperature_uncertainties[i]
						/ counts_temperature_uncertainties[i];
			} else {
				temperature_uncertainties[i] = -32768.0f;
			}

			if (counts_k_temperatures[i] > 0.0) {
				k_temperatures[i] = k_temperatures[i] / counts_k_temperatures[i];
			} else {
				k_temperatures[i] = -32768.0f;
			}

			if (counts_baseline_temperatures[i] > 0.0) {
				baseline_temperatures[i] = baseline_temperatures[i] / counts_baseline_temperatures[i];
			} else {
				baseline_temperatures[i] = -32768.0f;
			}

			if (counts_baseline_temperature_uncertainties[i] > 0.0) {
				baseline_temperature_uncertainties[i] = baseline_temperature_uncertainties[i]
						/ counts_baseline_temperature_uncertainties[i];
			} else {
				baseline_temperature_uncertainties[i] = -32768.0f;
			}
		}

		for (int i = 0; i < wvap_pressures.length; i++) {

			if (counts_water_vapors[i] > 0.0) {
				water_vapors[i] = water_vapors[i] / counts_water_vapors[i];
			} else {
				water_vapors[i] = -32768.0f;
			}

			if (counts_water_vapor_uncertainties[i] > 0.0) {
				water_vapor_uncertainties[i] = water_vapor_uncertainties[i]
						/ counts_water_vapor_uncertainties[i];
			} else {
				water_vapor_uncertainties[i] = -32768.0f;
			}

			if (counts_k_water_vapors[i] > 0.0) {
				k_water_vapors[i] = k_water_vapors[i] / counts_k_water_vapors[i];
			} else {
				k_water_vapors[i] = -32768.0f;
			}

			if (counts_baseline_water_vapors[i] > 0.0) {
				baseline_water_vapors[i] = baseline_water_vapors[i] / counts_baseline_water_vapors[i];
			} else {
				baseline_water_vapors[i] = -32768.0f;
			}

			if (counts_baseline_water_vapor_uncertainties[i] > 0.0) {
				baseline_water_vapor_uncertainties[i] = baseline_water_vapor_uncertainties[i]
						/ counts_baseline_water_vapor_uncertainties[i];
			} else {
				baseline_water_vapor_uncertainties[i] = -32768.0f;
			}
		}

		for (int i = 0; i < rh_pressures.length; i++) {

			if (counts_rh[i] > 0.0) {
				rel_humidities[i] = rel_humidities[i] / counts_rh[i];
			} else {
				rel_humidities[i] = -32768.0f;
			}

			if (counts_baseline_rh[i] > 0.0) {
				baseline_rel_humidities[i] = baseline_rel_humidities[i] / counts_baseline_rh[i];
			} else {
				baseline_rel_humidities[i] = -32768.0f;
			}
		}

		if (counts_tpw > 0.0) {
			tpw = tpw / counts_tpw;
		} else {
			tpw = -32768.0f;
		}

		if (counts_baseline_tpw > 0.0) {
			baseline_tpw = baseline_tpw / counts_baseline_tpw;
		} else {
			baseline_tpw = -32768.0f;
		}

		for (int i = 0; i < 3; i++) {

			if (counts_lpw[i] > 0.0) {
				lpw[i] = lpw[i] / counts_lpw[i];
			} else {
				lpw[i] = -32768.0f;
			}

			if (counts_baseline_lpw[i] > 0.0) {
				baseline_lpw[i] = baseline_lpw[i] / counts_baseline_lpw[i];
			} else {
				baseline_lpw[i] = -32768.0f;
			}
		}

		if (counts_distance_difference > 0.0) {
			distance_difference = distance_difference / counts_distance_difference;
		} else {
			distance_difference = -32768.0f;
		}

		if (counts_time_difference > 0.0) {
			time_difference = time_difference / counts_time_difference;
		} else {
			time_difference = -32768.0f;
		}

		return;
	}

	/**
	 * Recomputes this profile's baseline as the plain mean of the other profiles in
	 * baseline_data_array, skipping null entries and the one at start_index. It reads each
	 * member's measured arrays, tpw and lpw, not their baseline fields, and indexes them by this
	 * profile's lengths. Example: with three entries and start_index 1, each level averages
	 * entries 0 and 2, and a level missing in both ends as -32768. A start_index outside the array
	 * skips nothing. baseline_lpw must already be allocated, since it is only zeroed here.
	 */
	public void doBaselineAveraging(VstatProfileData[] baseline_data_array, int start_index) {

		baseline_temperatures = new float[temperatures.length];
		Arrays.fill(baseline_temperatures, 0.0f);

		baseline_temperature_uncertainties = new float[temperatures.length];
		Arrays.fill(baseline_temperature_uncertainties, 0.0f);

		baseline_water_vapors = new float[water_vapors.length];
		Arrays.fill(baseline_water_vapors, 0.0f);

		baseline_water_vapor_uncertainties = new float[water_vapors.length];
		Arrays.fill(baseline_water_vapor_uncertainties, 0.0f);

		baseline_rel_humidities = new float[rel_humidities.length];
		Arrays.fill(baseline_rel_humidities, 0.0f);

		baseline_tpw = 0.0f;
		for (int i = 0; i < 3; i++) {
			baseline_lpw[i] = 0.0f;
		}

		// Counts are local, so the averaging path's counts_* fields are left untouched.
		float[] temperature_counts = new float[temperatures.length];
		float[] temperature_uncertainty_counts = new float[temperatures.length];
		float[] water_vapor_counts = new float[water_vapors.length];
		float[] water_vapor_uncertainty_counts = new float[water_vapors.length];
		float[] rh_counts = new float[rel_humidities.length];
		float tpw_counts = 0.0f;
		float[] lpw_counts = new float[3];

		Arrays.fill(temperature_counts, 0.0f);
		Arrays.fill(temperature_uncertainty_counts, 0.0f);
		Arrays.fill(water_vapor_counts, 0.0f);
		Arrays.fill(water_vapor_uncertainty_counts, 0.0f);
		Arrays.fill(rh_counts, 0.0f);
		tpw_counts = 0.0f;
		Arrays.fill(lpw_counts, 0.0f);

		for (int i = 0; i < baseline_data_array.length; i++) {

			if (baseline_data_array[i] != null) {

				if (i != start_index) {

					for (int j = 0; j < baseline_temperatures.length; j++) {

						if (baseline_data_array[i].temperatures[j] != -32768.0f) {

							baseline_temperatures[j] = baseline_temperatures[j]
									+ baseline_data_array[i].temperatures[j];
							temperature_counts[j]++;
						}

						if (baseline_data_array[i].temperature_uncertainties[j] != -32768.0f) {

							baseline_temperature_uncertainties[j] = baseline_temperature_uncertainties[j]
									+ baseline_data_array[i].temperature_uncertainties[j];
							temperature_uncertainty_counts[j]++;
						}
					}

					for (int j = 0; j < baseline_water_vapors.length; j++) {

						if (baseline_data_array[i].water_vapors[j] != -32768.0f) {

							baseline_water_vapors[j] = baseline_water_vapors[j]
									+ baseline_data_array[i].water_vapors[j];
							water_vapor_counts[j]++;
						}

						if (baseline_data_array[i].water_vapor_uncertainties[j] != -32768.0f) {

							baseline_water_vapor_uncertainties[j] = baseline_water_vapor_uncertainties[j]
									+ baseline_data_array[i].water_vapor_uncertainties[j];
							water_vapor_uncertainty_counts[j]++;
						}
					}

					for (int j = 0; j < baseline_rel_humidities.length; j++) {

						if (baseline_data_array[i].rel_humidities[j] != -32768.0f) {

							baseline_rel_humidities[j] = baseline_rel_humidities[j]
									+ baseline_data_array[i].rel_humidities[j];
							rh_counts[j]++;
						}
					}

					if (baseline_data_array[i].tpw != -32768.0f) {

						baseline_tpw = baseline_tpw + baseline_data_array[i].tpw;
						tpw_counts++;
					}

					for (int j = 0; j < 3; j++) {

						if (baseline_data_array[i].lpw[j] != -32768.0f) {

							baseline_lpw[j] = baseline_lpw[j] + baseline_data_array[i].lpw[j];
							lpw_counts[j]++;
						}
					}
				}
			}
		}

		for (int i = 0; i < baseline_temperatures.length; i++) {

			if (temperature_counts[i] > 0.0) {
				baseline_temperatures[i] = baseline_temperatures[i] / temperature_counts[i];
			} else {
				baseline_temperatures[i] = -32768.0f;
			}

			if (temperature_uncertainty_counts[i] > 0.0) {
				baseline_temperature_uncertainties[i] = baseline_temperature_uncertainties[i]
						/ temperature_uncertainty_counts[i];

			} else {
				baseline_temperature_uncertainties[i] = -32768.0f;
			}
		}

		for (int i = 0; i < baseline_water_vapors.length; i++) {

			if (water_vapor_counts[i] > 0.0) {
				baseline_water_vapors[i] = baseline_water_vapors[i] / water_vapor_counts[i];
			} else {
				baseline_water_vapors[i] = -32768.0f;
			}

			if (water_vapor_uncertainty_counts[i] > 0.0) {
				baseline_water_vapor_uncertainties[i] = baseline_water_vapor_uncertainties[i]
						/ water_vapor_uncertainty_counts[i];
			} else {
				baseline_water_vapor_uncertainties[i] = -32768.0f;
			}
		}

		for (int i = 0; i < baseline_rel_humidities.length; i++) {

			if (rh_counts[i] > 0.0) {
				baseline_rel_humidities[i] = baseline_rel_humidities[i] / rh_counts[i];
			} else {
				baseline_rel_humidities[i] = -32768.0f;
			}
		}

		// With no contributing member, baseline_tpw and baseline_lpw keep the 0 they were reset to
		// above rather than becoming -32768.
		if (tpw_counts > 0.0) {
			baseline_tpw = baseline_tpw / tpw_counts;
		}

		for (int i = 0; i < 3; i++) {
			if (lpw_counts[i] > 0.0) {
				baseline_lpw[i] = baseline_lpw[i] / lpw_counts[i];
			}
		}

		return;
	}

	/**
	 * Scores each level as the absolute difference from the baseline divided by the baseline
	 * uncertainty, writing -32768 where any of the three inputs is missing. Example: temperature
	 * 285, baseline 283 and uncertainty 0.5 give 2 / 0.5 = 4. If the baseline uncertainty array is
	 * null the k array stays all -32768; otherwise the baseline value and uncertainty arrays must
	 * be at least as long as the measured array. A zero uncertainty is not filtered, so float
	 * division yields Infinity, or NaN when the difference is also zero.
	 */
	public void calculateKValues() {

		k_temperatures = new float[temperatures.length];
		Arrays.fill(k_temperatures, -32768.0f);

		if (baseline_temperature_uncertainties != null) {

			for (int i = 0; i < temperatures.length; i++) {

				if (temperatures[i] != -32768.0f
						&& baseline_temperatures[i] != -32768.0f
						&& baseline_temperature_uncertainties[i] != -32768.0f) {

					k_temperatures[i] = Math.abs(temperatures[i] - baseline_temperatures[i])
							/ baseline_temperature_uncertainties[i];
				}
			}
		}

		k_water_vapors = new float[water_vapors.length];
		Arrays.fill(k_water_vapors, -32768.0f);

		if (baseline_water_vapor_uncertainties != null) {

			for (int i = 0; i < water_vapors.length; i++) {

				if (water_vapors[i] != -32768.0f
						&& baseline_water_vapors[i] != -32768.0f
						&& baseline_water_vapor_uncertainties[i] != -32768.0f) {

					k_water_vapors[i] = Math.abs(water_vapors[i] - baseline_water_vapors[i])
							/ baseline_water_vapor_uncertainties[i];
				}
			}
		}

		return;
	}

	public boolean containsData() {
		return contains_data;
	}

	public void setRecordNumber(int record_number) {
		this.record_number = record_number;
	}

	public int getRecordNumber() {
		return record_number;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public int getDate() {
		return date;
	}

	public int getTime() {
		return time;
	}

	public int getTerrain() {
		return terrain;
	}

	public String getID() {
		return id;
	}

	public float[] getTemperaturePressures() {
		return temp_pressures;
	}

	public float[] getTemperatures() {
		return temperatures;
	}
	public float getTemperatures(int idx) {
		return temperatures[idx];
	}
	public float[] getKTemperatures() {
		return k_temperatures;
	}

	public float getKTemperatures(int idx) {
		return k_temperatures[idx];
	}

	public float[] getTemperatureUncertainties() {
		return temperature_uncertainties;
	}

	public float[] getWaterVaporPressures() {
		return wvap_pressures;
	}

	public float[] getWaterVapors() {
		return water_vapors;
	}
	public float getWaterVapors(int idx) {
		return water_vapors[idx];
	}
	public float[] getRelativeHumidityPressures() {
		return rh_pressures;
	}

	public float[] getRelativeHumidities() {
		return rel_humidities;
	}

	public float getRelativeHumidities(int idx) {
		return rel_humidities[idx];
	}

	public float[] getKWaterVapors() {
		return k_water_vapors;
	}

	public float getKWaterVapors(int idx) {
		return k_water_vapors[idx];
	}

	public float[] getWaterVaporUncertainties() {
		return water_vapor_uncertainties;
	}

	/**
	 * Computes tpw and lpw for this profile and its baseline from the water-vapor levels whose
	 * pressure lies within [bottom_pressure, top_pressure], handing EdgeUtils a copy in which the
	 * other levels are -32768. The range test is numeric, so bottom_pressure must be the smaller
	 * number: bottom 300 and top 1000 keep levels 300 to 1000, while bottom 1000 and top 300 keep
	 * none. Baseline arrays are used without a null check. water_vapors itself is not changed.
	 */
	public void calculateTPWandLPW(float[] layer_thickness, float bottom_pressure, float top_pressure) {

		float[] tpw_water_vapors = new float[water_vapors.length];
		for (int i = 0; i < water_vapors.length; i++) {
			if (wvap_pressures[i] >= bottom_pressure && wvap_pressures[i] <= top_pressure) {
				tpw_water_vapors[i] = water_vapors[i];
			} else {
				tpw_water_vapors[i] = -32768.0f;
			}
		}
		// wvap_pressures is passed unmasked; the -32768 entries in the value copy mark the levels
		// outside the range.
		tpw = EdgeUtils.calculateTPW(tpw_water_vapors, wvap_pressures);

		lpw = EdgeUtils.calculateLPW(layer_thickness, wvap_pressures, tpw_water_vapors);

		float[] tpw_baseline_water_vapors = new float[baseline_water_vapors.length];
		for (int i = 0; i < baseline_water_vapors.length; i++) {
			if (baseline_wvap_pressures[i] >= bottom_pressure && baseline_wvap_pressures[i] <= top_pressure) {
				tpw_baseline_water_vapors[i] = baseline_water_vapors[i];
			} else {
				tpw_baseline_water_vapors[i] = -32768.0f;
			}
		}
		baseline_tpw = EdgeUtils.calculateTPW(tpw_baseline_water_vapors, baseline_wvap_pressures);

		baseline_lpw = EdgeUtils.calculateLPW(layer_thickness, baseline_wvap_pressures, tpw_baseline_water_vapors);

		return;
	}

	public float getTPW() {
		return tpw;
	}

	public float[] getLPW() {
		return lpw;
	}

	public float getLPW(int idx) {
		return lpw[idx];
	}

	public float getBaselineLatitude() {
		return baseline_latitude;
	}

	public float getBaselineLongitude() {
		return baseline_longitude;
	}

	public int getBaselineDate() {
		return baseline_date;
	}

	public int getBaselineTime() {
		return baseline_time;
	}

	public int getBaselineTerrain() {
		return baseline_terrain;
	}

	public String getBaselineID() {
		return baseline_id;
	}

	public float[] getBaselineTemperaturePressures() {
		return baseline_temp_pressures;
	}

	public float[] getBaselineTemperatures() {
		return baseline_temperatures;
	}
	public float getBaselineTemperatures(int idx) {
		return baseline_temperatures[idx];
	}
	public float[] getBaselineTemperatureUncertainties() {
		return baseline_temperature_uncertainties;
	}

	public float[] getBaselineWaterVaporPressures() {
		return baseline_wvap_pressures;
	}

	public float[] getBaselineWaterVapors() {
		return baseline_water_vapors;
	}
	public float getBaselineWaterVapors(int idx) {
		return baseline_water_vapors[idx];
	}
	public float[] getBaselineWaterVaporUncertainties() {
		return baseline_water_vapor_uncertainties;
	}

	public float[] getBaselineRelativeHumidityPressures() {
		return baseline_rh_pressures;
	}

	public float[] getBaselineRelativeHumidities() {
		return baseline_rel_humidities;
	}

	public float getBaselineRelativeHumidities(int idx) {
		return baseline_rel_humidities[idx];
	}

	public float getBaselineTPW() {
		return baseline_tpw;
	}

	public float[] getBaselineLPW() {
		return baseline_lpw;
	}

	public float getBaselineLPW(int idx) {
		return baseline_lpw[idx];
	}

	public String getLocationID() {
		return location_id;
	}

	/**
	 * Overrides the value addBaselineData derived from the two positions.
	 */
	public void setDistanceDifference(float distance_difference) {
		this.distance_difference = distance_difference;
	}

	public float getDistanceDifference() {
		return distance_difference;
	}

	public void setTimeDifference(float time_difference) {
		this.time_difference = time_difference;
	}

	public float getTimeDifference() {
		return time_difference;
	}

	/**
	 * Writes the state as one HashMap keyed by field name, with scalars boxed; the counts_*
	 * accumulators are left out, so averaging cannot resume from a stream alone. writeUnshared
	 * sends the map as a new object, and reset then clears the stream's table of written objects,
	 * so arrays sent again by a later call are written in full instead of as back-references to
	 * the earlier copy.
	 */
	public void writeExternal(ObjectOutputStream out) throws IOException {

		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("contains_data", contains_data);

		map.put("record_number", record_number);

		map.put("latitude", latitude);
		map.put("longitude", longitude);

		map.put("date", date);
		map.put("time", time);

		map.put("terrain", terrain);
		map.put("id", id);

		map.put("temp_pressures", temp_pressures);
		map.put("temperatures", temperatures);
		map.put("k_temperatures", k_temperatures);
		map.put("temperature_uncertainties", temperature_uncertainties);

		map.put("wvap_pressures", wvap_pressures);
		map.put("water_vapors", water_vapors);
		map.put("k_water_vapors", k_water_vapors);
		map.put("water_vapor_uncertainties", water_vapor_uncertainties);

		map.put("rh_pressures", rh_pressures);
		map.put("rel_humidities", rel_humidities);

		map.put("tpw", tpw);

		map.put("lpw", lpw);

		map.put("surface_pressure", surface_pressure);
		map.put("surface_temperature", surface_temperature);
		map.put("surface_water_vapor", surface_water_vapor);

		map.put("baseline_latitude", baseline_latitude);
		map.put("baseline_longitude", baseline_longitude);

		map.put("baseline_date", baseline_date);
		map.put("baseline_time", baseline_time);

		map.put("baseline_terrain", baseline_terrain);
		map.put("baseline_id", baseline_id);

		map.put("baseline_temp_pressures", baseline_temp_pressures);
		map.put("baseline_temperatures", baseline_temperatures);
		map.put("baseline_temperature_uncertainties", baseline_temperature_uncertainties);

		map.put("baseline_wvap_pressures", baseline_wvap_pressures);
		map.put("baseline_water_vapors", baseline_water_vapors);
		map.put("baseline_water_vapor_uncertainties", baseline_water_vapor_uncertainties);

		map.put("baseline_rh_pressures", baseline_rh_pressures);

		map.put("baseline_rel_humidities", baseline_rel_humidities);

		map.put("baseline_tpw", baseline_tpw);

		map.put("baseline_lpw", baseline_lpw);

		map.put("baseline_surface_pressure", baseline_surface_pressure);
		map.put("baseline_surface_temperature", baseline_surface_temperature);
		map.put("baseline_surface_water_vapor", baseline_surface_water_vapor);

		map.put("location_id", location_id);
		map.put("distance_difference", distance_difference);
		map.put("time_difference", time_difference);

		out.writeUnshared(map);

		out.reset();
	}

	/**
	 * Restores fields from the map written by writeExternal, assigning only keys that are present,
	 * so a missing key leaves that field at whatever it held before, such as the constructor's
	 * values on a fresh object. A value of the wrong type throws ClassCastException, and a stored
	 * null for a primitive field throws NullPointerException on unboxing.
	 */
	@SuppressWarnings("unchecked")
	public void readExternal(ObjectInputStream in) throws IOException, ClassNotFoundException {

		// Throws ClassCastException if the next object is not a HashMap; the key and value types
		// are not checked at runtime.
		HashMap<String, Object> map = (HashMap<String, Object>) in.readUnshared();

		if (map.containsKey("contains_data")) {
			contains_data = (Boolean) map.get("contains_data");
		}

		if (map.containsKey("record_number")) {
			record_number = (Integer) map.get("record_number");
		}

		if (map.containsKey("latitude")) {
			latitude = (Float) map.get("latitude");
		}
		if (map.containsKey("longitude")) {
			longitude = (Float) map.get("longitude");
		}

		if (map.containsKey("date")) {
			date = (Integer) map.get("date");
		}
		if (map.containsKey("time")) {
			time = (Integer) map.get("time");
		}

		if (map.containsKey("terrain")) {
			terrain = (Integer) map.get("terrain");
		}
		if (map.containsKey("id")) {
			id = (String) map.get("id");
		}

		if (map.containsKey("temp_pressures")) {
			// Arrays that were the same object when written, such as a pressure grid shared by
			// measured and baseline fields after interpolateLevels, come back as one shared array,
			// since only the map itself was written unshared.
			temp_pressures = (float[]) map.get("temp_pressures");
		}
		if (map.containsKey("temperatures")) {
			temperatures = (float[]) map.get("temperatures");
		}
		if (map.containsKey("k_temperatures")) {
			k_temperatures = (float[]) map.get("k_temperatures");
		}
		if (map.containsKey("temperature_uncertainties")) {
			temperature_uncertainties = (float[]) map.get("temperature_uncertainties");
		}

		if (map.containsKey("wvap_pressures")) {
			wvap_pressures = (float[]) map.get("wvap_pressures");
		}
		if (map.containsKey("water_vapors")) {
			water_vapors = (float[]) map.get("water_vapors");
		}
		if (map.containsKey("k_water_vapors")) {
			k_water_vapors = (float[]) map.get("k_water_vapors");
		}
		if (map.containsKey("water_vapor_uncertainties")) {
			water_vapor_uncertainties = (float[]) map.get("water_vapor_uncertainties");
		}

		if (map.containsKey("rh_pressures")) {
			rh_pressures = (float[]) map.get("rh_pressures");
		}
		if (map.containsKey("rel_humidities")) {
			rel_humidities = (float[]) map.get("rel_humidities");
		}

		// tpw, lpw and their baseline counterparts are restored as stored, including any -32768
		// markers from averaging.
		if (map.containsKey("tpw")) {
			tpw = (Float) map.get("tpw");
		}

		if (map.containsKey("lpw")) {
			lpw = (float[]) map.get("lpw");
		}

		if (map.containsKey("surface_pressure")) {
			surface_pressure = (Float) map.get("surface_pressure");
		}
		if (map.containsKey("surface_temperature")) {
			surface_temperature = (Float) map.get("surface_temperature");
		}
		if (map.containsKey("surface_water_vapor")) {
			surface_water_vapor = (Float) map.get("surface_water_vapor");
		}

		if (map.containsKey("baseline_latitude")) {
			baseline_latitude = (Float) map.get("baseline_latitude");
		}
		if (map.containsKey("baseline_longitude")) {
			baseline_longitude = (Float) map.get("baseline_longitude");
		}

		if (map.containsKey("baseline_date")) {
			baseline_date = (Integer) map.get("baseline_date");
		}
		if (map.containsKey("baseline_time")) {
			baseline_time = (Integer) map.get("baseline_time");
		}

		if (map.containsKey("baseline_terrain")) {
			baseline_terrain = (Integer) map.get("baseline_terrain");
		}
		if (map.containsKey("baseline_id")) {
			baseline_id = (String) map.get("baseline_id");
		}

		if (map.containsKey("baseline_temp_pressures")) {
			baseline_temp_pressures = (float[]) map.get("baseline_temp_pressures");
		}
		if (map.containsKey("baseline_temperatures")) {
			baseline_temperatures = (float[]) map.get("baseline_temperatures");
		}
		if (map.containsKey("baseline_temperature_uncertainties")) {
			baseline_temperature_uncertainties = (float[]) map.get("baseline_temperature_uncertainties");
		}

		if (map.containsKey("baseline_wvap_pressures")) {
			baseline_wvap_pressures = (float[]) map.get("baseline_wvap_pressures");
		}
		if (map.containsKey("baseline_water_vapors")) {
			baseline_water_vapors = (float[]) map.get("baseline_water_vapors");
		}
		if (map.containsKey("baseline_water_vapor_uncertainties")) {
			baseline_water_vapor_uncertainties = (float[]) map.get("baseline_water_vapor_uncertainties");
		}

		if (map.containsKey("baseline_rh_pressures")) {
			baseline_rh_pressures = (float[]) map.get("baseline_rh_pressures");
		}

		if (map.containsKey("baseline_rel_humidities")) {
			baseline_rel_humidities = (float[]) map.get("baseline_rel_humidities");
		}

		if (map.containsKey("baseline_tpw")) {
			baseline_tpw = (Float) map.get("baseline_tpw");
		}

		if (map.containsKey("baseline_lpw")) {
			baseline_lpw = (float[]) map.get("baseline_lpw");
		}

		if (map.containsKey("baseline_surface_pressure")) {
			baseline_surface_pressure = (Float) map.get("baseline_surface_pressure");
		}
		if (map.containsKey("baseline_surface_temperature")) {
			baseline_surface_temperature = (Float) map.get("baseline_surface_temperature");
		}
		if (map.containsKey("baseline_surface_water_vapor")) {
			baseline_surface_water_vapor = (Float) map.get("baseline_surface_water_vapor");
		}

		if (map.containsKey("location_id")) {
			location_id = (String) map.get("location_id");
		}
		if (map.containsKey("distance_difference")) {
			// Distance and time restore whatever was written, which is -32768 when no baseline had
			// been added.
			distance_difference = (Float) map.get("distance_difference");
		}
		if (map.containsKey("time_difference")) {
			time_difference = (Float) map.get("time_difference");
		}
	}
}
