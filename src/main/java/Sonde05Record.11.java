import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Externalizable, so instances are restored through a public no-argument constructor followed by
 * readExternal; the state written by writeExternal below is the whole serialized form.
 */
public class Sonde05Record extends SondePlatform implements Externalizable {

	private int platform_number;
	private short[] buffer;
	private int data_group_type;
	private String data_group_name;

	private boolean contains_data;
	private boolean is_baseline_group;

	private String contains_data_filename;
	private String date_filename;
	private String time_filename;
	private String lat_filename;
	private String lon_filename;
	private String time_diff_filename;
	private String dist_diff_filename;
	private String instr_type_filename;
	private String time_flag_filename;
	private String terrain_filename;
	private String daynight_filename;
	private String suan_filename;
	private String gcos_filename;
	private String product_status_filename;
	private String cloud_amount_filename;
	private String vert_extent_filename;
	private String superad_filename;
	private String dewpoint_filename;
	private String supersat_filename;
	private String moisture_screen_filename;
	private String tier2_adj_filename;
	private String sbl_filename;
	private String utls_filename;
	private String ncep_qc_filename;
	private String ncep_radcor_filename;
	private String field_radcor_filename;
	private String sonde_type_filename;
	private String ascdes_flag_filename;
	private String tpw_flag_filename;
	private String inversion_filename;
	private String surf_inv_filename;
	private String inv_depth_filename;
	private String high_pressure_filename;
	private String num_temp_levels_filename;
	private String num_dwpt_levels_filename;
	private String tropo_pressure_filename;
	private String sonde_id_filename;
	private String drift_flag_filename;
	private String drift_filename;

	private int number_of_records;
	private int buffer_index;
  private BitSet display_record;

	private BitSet availability_bit_set;
	private BitSet sonde_type_bit_set;
	private BitSet ascdes_flag_bit_set;
	private BitSet terrain_bit_set;
	private BitSet time_flag_bit_set;
	private BitSet daynight_bit_set;
	private BitSet drift_flag_bit_set;
	private BitSet cloud_amount_bit_set;

  private BitSet ncep_qc_bit_set;
 	private BitSet climate_limit_bit_set;
 	private BitSet radcor_bit_set;
 	private BitSet vert_extent_bit_set;
 	private BitSet superad_bit_set;

 	private BitSet supersat_bit_set;
 	private BitSet dewpoint_bit_set;

	private BitSet inversion_bit_set;
	private BitSet inv_depth_bit_set;
	private BitSet surf_inv_bit_set;

	private BitSet moisture_screen_bit_set;
	private BitSet tier2_adj_bit_set;
	private BitSet sbl_bit_set;

	private BitSet high_pressure_bit_set;
	private BitSet num_temp_levels_bit_set;
	private BitSet num_dwpt_levels_bit_set;
	private BitSet tropopause_bit_set;
	private BitSet utls_bit_set;
  private BitSet tpw_bit_set;

	private BitSet network_bit_set;

  private BitSet sonde_id_bit_set;
 	private BitSet instrument_type_bit_set;


	/**
	 * Builds the significant-level panel as a Vector of components: a spacer label, a label, then
	 * the table panel.
	 */
	private Vector buildPressureLevelTable() {

		Vector table_information = new Vector();

		table_information.add(new JLabel(" "));

		String header_title = "<html><font size=+1><bold>Significant Level Data</bold></font></html>";

		table_information.add(new JLabel());

		Vector column_titles = new Vector();
		column_titles.add("Level");
		column_titles.add("Pressure");
		column_titles.add("Pressure\nUncert");
		column_titles.add("   ");
		column_titles.add("Obs\nTemp");
		column_titles.add("Uncorr\nTemp");
		column_titles.add("Radcor");
		column_titles.add("Temp\nUncert");
		column_titles.add("Frost\nTemp");
		column_titles.add("   ");
		column_titles.add("Obs\nDwpt");
		column_titles.add("Uncorr\nDwpt");
		column_titles.add("Rel\nHumidity");
		column_titles.add("Uncorr\nRel Hum");
		column_titles.add("Humidity\nCorr");
		column_titles.add("Humidity\nUncert");
		column_titles.add("Volume\nMix Ratio");
		column_titles.add("   ");
		column_titles.add("Drift\nTime");
		column_titles.add("Drift\nLat");
		column_titles.add("Drift\nLon");
		column_titles.add("Drift\nDistance");
		column_titles.add("Geop\nHeight");
		column_titles.add("Geom\nHeight");
		column_titles.add("Wind Dir");
		column_titles.add("Wind\nSpeed");
		column_titles.add("Missing\nFlag");

		Vector table_data = new Vector();

		float launch_latitude = getLatitude();
		float launch_longitude = getLongitude();

		// Every array here is indexed by the same level index as the significant-level pressures
		// and must be at least as long as that array.
		float[] pressure_uncertainty_array = getPressureUncertainties(true);
		float[] ob_temperature_array = getTemperatures(true);
		float[] uncorrected_temperature_array = getUncorrectedTemperatures(true);
		float[] temperature_frost_point_array = getFrostPointTemperatures(true);
		float[] radiation_correction_array = getTemperatureRadiationCorrections(true);
		float[] temperature_uncertainty_array = getTemperatureUncertainties(true);
		float[] ob_dewpoint_temperature_array = getDewpointTemperatures(true);
		float[] uncorrected_dewpoint_temperature_array = getUncorrectedDewpointTemperatures(true);
		float[] relative_humidity_array = getRelativeHumidities(true);
		float[] uncorrected_relative_humidity_array = getUncorrectedRelativeHumidities(true);
		float[] humidity_correction_array = getHumidityCorrections(true);
		float[] humidity_uncertainty_array = getHumidityUncertainties(true);
		float[] volume_mixing_ratio_array = getVolumeMixingRatios(true);
		float[] drift_time_array = getBalloonDriftTimes(true);
		float[] drift_latitude_array = getBalloonDriftLatitudes(true);
		float[] drift_longitude_array = getBalloonDriftLongitudes(true);
		int[] geopotential_height_array = getGeopotentialHeights(true);
		int[] geometric_height_array = getGeometricHeights(true);
		float[] wind_direction_array = getWindDirections(true);
		float[] wind_speed_array = getWindSpeeds(true);
		int[] missing_data_flag_array = getMissingFlags(true);

		float[] signficant_level_pressure_array = getSigPressures();

		// rows to be drawn in red, indexed by table row
		boolean[] red_row_array = new boolean[signficant_level_pressure_array.length];
		Arrays.fill(red_row_array, false);

		// index of the last table row added so far
	  int row_index = -1;

		// Levels where every value is -32768 are skipped, so the table can have fewer rows than
		// there are pressure levels.
		for (int i=0; i<signficant_level_pressure_array.length; i++) {

			boolean row_contains_data = rowContainsData(ob_temperature_array[i],
																									uncorrected_temperature_array[i],
																									temperature_frost_point_array[i],
																									radiation_correction_array[i],
																									temperature_uncertainty_array[i],
																									ob_dewpoint_temperature_array[i],
																									uncorrected_dewpoint_temperature_array[i],
																									relative_humidity_array[i],
																									uncorrected_relative_humidity_array[i],
																									humidity_correction_array[i],
																									humidity_uncertainty_array[i],
																									drift_time_array[i],
																									drift_latitude_array[i],
																									drift_longitude_array[i],
																									geopotential_height_array[i],
																									wind_direction_array[i],
																									wind_speed_array[i],
																									volume_mixing_ratio_array[i],
																									geometric_height_array[i],
																									pressure_uncertainty_array[i]);

			// Pressure itself is not tested, so a level with only a pressure still counts as empty
			// and is left out.
			if (row_contains_data) {

				// Increments only for rows that are kept, so row_index is the JTable row number,
				// which is also the index used in red_row_array.
				row_index++;
				red_row_array[row_index] = false;

			  Vector row_vector = new Vector();

		    // The level label counts displayed rows rather than source levels. For example, if
		    // source levels 0, 1 and 2 are read and level 1 is empty, the labels are 1 and 2.
		    row_vector.add("" + (row_index + 1));
			  row_vector.add(EdgeUtils.threeDigits(signficant_level_pressure_array[i]));

				// -32768 marks a missing value
				if (pressure_uncertainty_array[i] != -32768.0F)
			    row_vector.add(EdgeUtils.twoDigits(pressure_uncertainty_array[i]));
			  else
			    row_vector.add(" ");

			  // Every row must add exactly 27 cells in the order of column_titles, and blank cells
			  // stand in for the spacer columns. If an add is dropped here, the values that follow
			  // shift into the wrong columns.
			  row_vector.add(" ");

				if (ob_temperature_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(ob_temperature_array[i]));
				else
				  row_vector.add(" ");

				if (uncorrected_temperature_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(uncorrected_temperature_array[i]));
				else
				  row_vector.add(" ");

				if (radiation_correction_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(radiation_correction_array[i]));
				else
				  row_vector.add(" ");

				if (temperature_uncertainty_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(temperature_uncertainty_array[i]));
				else
				  row_vector.add(" ");

				if (temperature_frost_point_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.oneDigit(temperature_frost_point_array[i]));
				else
				  row_vector.add(" ");

				row_vector.add(" ");

				if (ob_dewpoint_temperature_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(ob_dewpoint_temperature_array[i]));
				else
				  row_vector.add(" ");

				if (uncorrected_dewpoint_temperature_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(uncorrected_dewpoint_temperature_array[i]));
				else
				  row_vector.add(" ");

				if (relative_humidity_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(relative_humidity_array[i]));
				else
				  row_vector.add(" ");

				if (uncorrected_relative_humidity_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(uncorrected_relative_humidity_array[i]));
				else
				  row_vector.add(" ");

				if (humidity_correction_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(humidity_correction_array[i]));
				else
				  row_vector.add(" ");

				if (humidity_uncertainty_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(humidity_uncertainty_array[i]));
				else
				  row_vector.add(" ");

				if (volume_mixing_ratio_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(volume_mixing_ratio_array[i]));
				else
				  row_vector.add(" ");

				row_vector.add(" ");

				if (drift_time_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(drift_time_array[i]));
				else
				  row_vector.add(" ");

				if (drift_latitude_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(drift_latitude_array[i]));
				else
				  row_vector.add(" ");

				if (drift_longitude_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(drift_longitude_array[i]));
				else
				  row_vector.add(" ");

				// The distance needs both launch coordinates and both drift coordinates. If any of
				// the four is missing, the cell is left blank.
				if (launch_latitude != -32768.0F &&
						launch_longitude != -32768.0F &&
						drift_latitude_array[i] != -32768.0F &&
						drift_longitude_array[i] != -32768.0F) {
				  // This is the distance from the launch point to the balloon's drift position at
				  // this level.
				  row_vector.add(EdgeUtils.twoDigits(EdgeUtils.calculateDistance(launch_latitude, launch_longitude, drift_latitude_array[i], drift_longitude_array[i])));
				}
				else
				  row_vector.add(" ");

				// Heights are ints, so the sentinel is compared as an integer and printed without
				// rounding.
				if (geopotential_height_array[i] != -32768)
				  row_vector.add(geopotential_height_array[i] + "");
				else
				  row_vector.add(" ");

				if (geometric_height_array[i] != -32768)
				  row_vector.add(geometric_height_array[i] + "");
				else
				  row_vector.add(" ");

				if (wind_direction_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(wind_direction_array[i]));
				else
				  row_vector.add(" ");

				if (wind_speed_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(wind_speed_array[i]));
				else
				  row_vector.add(" ");

				if (missing_data_flag_array[i] != -32768)
				  row_vector.add(missing_data_flag_array[i] + "");
				else
			    row_vector.add(" ");

				table_data.add(row_vector);
			}
		}

		// Rows are registered with the renderer by table row index, which works because row_index
		// counts only kept rows.
		RedCellRenderer cell_renderer = new RedCellRenderer();

		for (int i=0; i<row_index; i++)
		  if (red_row_array[i])
	 		  cell_renderer.setRowToColor(i);

		JTable table = new JTable(table_data, column_titles);

		// this next line sets the renderer for ALL cells of ANY type
		table.setDefaultRenderer(Object.class, cell_renderer);

		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
		// With auto-resize off, the preferred widths set below are kept instead of being squeezed
		// to fit the container width.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		MultiLineHeaderRenderer dhr = new MultiLineHeaderRenderer();

		// Titles contain newlines, and the default header renderer shows a single line, so every
		// column gets the multi-line renderer.
		Enumeration e = table.getColumnModel().getColumns();
  	while (e.hasMoreElements())
    	((TableColumn)e.nextElement()).setHeaderRenderer(dhr);

		// This runs after the header renderers are installed, so header sizes reflect the
		// multi-line titles.
		EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

		JPanel scrolled_panel = new JPanel();
		scrolled_panel.setBackground(Color.white);
		scrolled_panel.setLayout(new BorderLayout());

		// The table is not inside a scroll pane, so its header does not appear on its own and has
		// to be placed above the table explicitly.
		scrolled_panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
		scrolled_panel.add(table, BorderLayout.CENTER);

		JPanel table_panel = new JPanel();
		table_panel.setBackground(Color.white);
		// A left-aligned FlowLayout keeps the table panel at its preferred size instead of
		// stretching it to the width of the enclosing container.
		table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		table_panel.add(scrolled_panel);

		table_information.add(table_panel);

		return table_information;
	}

	/**
	 * Returns true when at least one of the given values differs from the -32768 missing marker.
	 * All parameters are compared against that marker, including the int height.
	 */
	private boolean rowContainsData(float t_ob, float t_uncor, float t_frost, 
		                              float t_cor, float t_uncert, float td_ob, 
		                              float td_uncor, float rh_ob, float rh_uncor, 
		                              float rh_cor, float rh_uncert, float drift_time, 
																	float drift_lat, float drift_lon, 
																	int geopotential_height, float wind_direction, 
																	float wind_speed, float mixing_ratio, 
																	float geometric_height, float sigpress_uncert) {

		// The flag only moves from false to true, so the order of these checks does not matter.
		boolean check_floats = false;

		if (t_ob != -32768.0F) check_floats = true;
		if (t_uncor != -32768.0F) check_floats = true;
		if (t_frost != -32768.0F) check_floats = true;
		if (t_cor != -32768.0F) check_floats = true;
		if (t_uncert != -32768.0F) check_floats = true;
		if (td_ob != -32768.0F) check_floats = true;
		if (td_uncor != -32768.0F) check_floats = true;
		if (rh_ob != -32768.0F) check_floats = true;
		if (rh_uncor != -32768.0F) check_floats = true;
		if (rh_cor != -32768.0F) check_floats = true;
		if (rh_uncert != -32768.0F) check_floats = true;
		if (drift_time != -32768.0F) check_floats = true;
		if (drift_lat != -32768.0F) check_floats = true;
		if (drift_lon != -32768.0F) check_floats = true;
		if (geopotential_height != -32768) check_floats = true;
		if (wind_direction != -32768.0F) check_floats = true;
		if (wind_speed != -32768.0F) check_floats = true;
		if (mixing_ratio != -32768.0F) check_floats = true;
		if (geometric_height != -32768.0F) check_floats = true;
		if (sigpress_uncert != -32768.0F) check_floats = true;

		return check_floats;
	}

	// serialization
  
	@Override
	public void writeExternal(ObjectOutput output) throws IOException {

		// All state goes out as one HashMap keyed by field name. Renaming or removing a key
		// changes the serialized form, so the reading side must use the same strings.
		HashMap sonde = new HashMap();

		// Primitive fields are autoboxed to Integer or Boolean as map values.
		sonde.put("platform_number", platform_number);
		sonde.put("data_group_type", data_group_type);
		sonde.put("data_group_name", data_group_name);
		// The short array is stored in the map as an object value.
		sonde.put("buffer", buffer);
		sonde.put("contains_data", contains_data);
		sonde.put("is_baseline_group", is_baseline_group);

		sonde.put("contains_data_filename", contains_data_filename);
		sonde.put("time_diff_filename", time_diff_filename);
		sonde.put("dist_diff_filename", dist_diff_filename);
		sonde.put("date_filename", date_filename);
		sonde.put("time_filename", time_filename);
		sonde.put("lat_filename", lat_filename);
		sonde.put("lon_filename", lon_filename);
		sonde.put("instr_type_filename", instr_type_filename);
		sonde.put("time_flag_filename", time_flag_filename);
		sonde.put("terrain_filename", terrain_filename);
		sonde.put("daynight_filename", daynight_filename);
		sonde.put("suan_filename", suan_filename);
		sonde.put("gcos_filename", gcos_filename);
		sonde.put("product_status_filename", product_status_filename);
		sonde.put("cloud_amount_filename", cloud_amount_filename);
		sonde.put("vert_extent_filename", vert_extent_filename);
		sonde.put("superad_filename", superad_filename);
		sonde.put("dewpoint_filename", dewpoint_filename);
		sonde.put("supersat_filename", supersat_filename);
		sonde.put("moisture_screen_filename", moisture_screen_filename);
		sonde.put("tier2_adj_filename", tier2_adj_filename);
		sonde.put("sbl_filename", sbl_filename);
		sonde.put("utls_filename", utls_filename);
		sonde.put("ncep_qc_filename", ncep_qc_filename);
		sonde.put("ncep_radcor_filename", ncep_radcor_filename);
		sonde.put("field_radcor_filename", field_radcor_filename);
		sonde.put("sonde_type_filename", sonde_type_filename);
		sonde.put("ascdes_flag_filename", ascdes_flag_filename);
		sonde.put("tpw_flag_filename", tpw_flag_filename);
		sonde.put("inversion_filename", inversion_filename);
		sonde.put("surf_inv_filename", surf_inv_filename);
		sonde.put("inv_depth_filename", inv_depth_filename);
		sonde.put("high_pressure_filename", high_pressure_filename);
		sonde.put("num_temp_levels_filename", num_temp_levels_filename);
		sonde.put("num_dwpt_levels_filename", num_dwpt_levels_filename);
		sonde.put("tropo_pressure_filename", tropo_pressure_filename);
		sonde.put("sonde_id_filename", sonde_id_filename);
		sonde.put("drift_flag_filename", drift_flag_filename);
		sonde.put("drift_filename", drift_filename);

		sonde.put("number_of_records", number_of_records);
		sonde.put("buffer_index", buffer_index);
		// A BitSet that was never assigned is stored as a null value, which HashMap accepts.
		sonde.put("display_record", display_record);

		sonde.put("availability_bit_set", availability_bit_set);
		sonde.put("sonde_type_bit_set", sonde_type_bit_set);
		sonde.put("ascdes_flag_bit_set", ascdes_flag_bit_set);
		sonde.put("terrain_bit_set", terrain_bit_set);
		sonde.put("time_flag_bit_set", time_flag_bit_set);
		sonde.put("daynight_bit_set", daynight_bit_set);
		sonde.put("drift_flag_bit_set", drift_flag_bit_set);
		sonde.put("cloud_amount_bit_set", cloud_amount_bit_set);
  	sonde.put("ncep_qc_bit_set", ncep_qc_bit_set);
 		sonde.put("climate_limit_bit_set", climate_limit_bit_set);
 		sonde.put("radcor_bit_set", radcor_bit_set);
 		sonde.put("vert_extent_bit_set", vert_extent_bit_set);
 		sonde.put("superad_bit_set", superad_bit_set);
 		sonde.put("supersat_bit_set", supersat_bit_set);
 		sonde.put("dewpoint_bit_set", dewpoint_bit_set);
		sonde.put("inversion_bit_set", inversion_bit_set);
		sonde.put("inv_depth_bit_set", inv_depth_bit_set);
		sonde.put("surf_inv_bit_set", surf_inv_bit_set);
		sonde.put("moisture_screen_bit_set", moisture_screen_bit_set);
		sonde.put("tier2_adj_bit_set", tier2_adj_bit_set);
		sonde.put("sbl_bit_set", sbl_bit_set);
		sonde.put("high_pressure_bit_set", high_pressure_bit_set);
		sonde.put("num_temp_levels_bit_set", num_temp_levels_bit_set);
		sonde.put("num_dwpt_levels_bit_set", num_dwpt_levels_bit_set);
		sonde.put("tropopause_bit_set", tropopause_bit_set);
		sonde.put("utls_bit_set", utls_bit_set);
        sonde.put("tpw_bit_set", tpw_bit_set);
		sonde.put("network_bit_set", network_bit_set);
        sonde.put("sonde_id_bit_set", sonde_id_bit_set);
 		sonde.put("instrument_type_bit_set", instrument_type_bit_set);

		// Only the map is written, as a single object, so the order of the put calls above does
		// not affect the stream.
		output.writeObject(sonde);
	}

}
