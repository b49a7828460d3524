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

public class Sonde06Record extends SondePlatform implements Externalizable {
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
	 * Builds the significant-level table for this sounding. The returned Vector holds a blank
	 * spacer label, an empty label, then a panel holding the table with its header.
	 */
	private Vector buildPressureLevelTable () { // significant pressure levels
		Vector vector = new Vector ();
		vector.add (new JLabel (" "));
		String title = "<html><font size=+1><bold>Significant Level Data</bold></font></html>";
		vector.add (new JLabel ());
        // Header text uses \n to split names over several lines; every column below gets the
        // MultiLineHeaderRenderer instance hr for its header.
        Vector names = new Vector ();
        names.add ("Level");
        names.add ("Pressure");
        names.add ("Pressure\nUncert");        
        names.add ("   ");
        names.add ("Obs\nTemp");
        names.add ("Temp\nUncert");
        names.add ("Temp Corr\nTemp\nUncert");        
        names.add ("Spc Corr\nTemp\nUncert");
        names.add ("Temp\nRad\nCorr");        
        names.add ("Radcor\nTemp");
        names.add ("Frostpoint\nTemp");
        names.add ("   ");
        names.add ("Obs\nDwpt");
        names.add ("Radcor\nDwpt");
        names.add ("Volume\nMix Ratio");
        names.add ("Rel\nHumidity");        
        names.add ("Rel Hum\nCorr");
        names.add ("Red Hum\nUncert");
        names.add ("Temp Corr\nRel Hum\nUncert");        
        names.add ("Spc Corr\nRel Hum\nUncert");
        names.add ("   ");
        names.add ("Drift\nTime");
        names.add ("Drift\nLat");
        names.add ("Drift\nLon");
        names.add ("Drift\nDistance");
        names.add ("Geop\nHeight");
        names.add ("Geom\nHeight");
        names.add ("Wind Dir");
        names.add ("Wind\nSpeed");
        names.add ("Missing\nFlag");
		Vector data = new Vector ();
		
		// The station position is read once and reused for every level's drift distance.
		float parsec_latitude = getLatitude ();
		float parsec_longitude = getLongitude ();
		
		float[] pressureUncert = getPressureUncertainties (true);
		float[] temps = getTemperatures (true);
		float[] tempUncert = getTemperatureUncertainties (true);
		float[] ttcUncert = getTemporallyCorrelatedTempUncertainties (true);
		float[] stcUncert = getSpatiallyCorrelatedTempUncertainties (true);
		float[] tempRadCorr = getTemperatureRadiationCorrections (true);
		float[] radcorTemps = getRadcorTemperatures (true);
		float[] frostpointTemps = getFrostPointTemperatures (true);
		float[] dewpointTemps = getDewpointTemperatures (true);
		float[] radcorDwptTemps = getRadcorDewpointTemperatures (true);
		float[] volumeMixRatio = getVolumeMixingRatios (true);
		float[] relHumid = getRelativeHumidities (true);
		float[] rhCorr = getHumidityCorrections (true);
		float[] rhUncert = getHumidityUncertainties (true);
		float[] ttcRHUncert = getTemporallyCorrelatedRHUncertainties (true);
		float[] stcRHUncert = getSpatiallyCorrelatedRHUncertainties (true);
		float[] balloon_time = getBalloonDriftTimes (true);
		float[] balloon_lat = getBalloonDriftLatitudes (true);
		float[] balloon_lon = getBalloonDriftLongitudes (true);
		int[] geopotential_height = getGeopotentialHeights (true);  
		int[] geometric_height = getGeometricHeights (true);		
		float[] wind_dir = getWindDirections (true);
		float[] wind_speed = getWindSpeeds (true);
		int[] missing_flag = getMissingFlags (true);
		float[] sig_pressures = getSigPressures ();
		
		boolean[] highlighted_line = new boolean [sig_pressures.length];
		Arrays.fill (highlighted_line, false);
		
		int line_num = -1;
		// Only levels with at least one present value become rows, so the Level column numbers
		// shown rows 1, 2, 3... rather than the index i. Every array read here must be at least as
		// long as sig_pressures.
		for (int i = 0; i < sig_pressures.length; i++) {
			// The pressure itself and missing_flag are not tested, so a level whose only values
			// are its pressure and missing flag is left out. geometric_height is passed as the
			// 22nd argument, so the int is widened to float; -32768 is exact in float and still
			// matches the sentinel.
			if (rowContainsData (temps [i], tempUncert [i], ttcUncert [i], stcUncert [i], tempRadCorr [i], radcorTemps [i],
				frostpointTemps [i], dewpointTemps [i], radcorDwptTemps [i], volumeMixRatio [i], relHumid [i],
				rhCorr [i], rhUncert [i], ttcRHUncert [i], stcRHUncert [i] , balloon_time [i], balloon_lat [i],
				balloon_lon [i], geopotential_height [i], wind_dir [i], wind_speed [i], geometric_height [i], 
				pressureUncert [i])) {
				line_num++;
				highlighted_line [line_num] = false;
				Vector row = new Vector ();
				row.add ("" + (line_num + 1));
				row.add (EdgeUtils.threeDigits (sig_pressures [i]));
				// Each cell shows a blank when its value equals the -32768 sentinel. The order of
				// these adds must match the order of names exactly, spacer columns included, or
				// values land under the wrong headers. There are 30 columns in both.
				if (pressureUncert [i] != -32768.0F) row.add (EdgeUtils.twoDigits (pressureUncert [i]));
																													else row.add (" ");
				// Spacer cell under a blank "   " header; it separates the pressure, temperature,
				// humidity and drift groups.
				row.add (" ");
				if (temps [i] != -32768.0F) row.add (EdgeUtils.twoDigits (temps [i]));
																													else row.add (" ");
				if (tempUncert [i] != -32768.0F) row.add (EdgeUtils.threeDigits (tempUncert [i]));
																													else row.add (" ");
				if (ttcUncert [i] != -32768.0F) row.add (EdgeUtils.threeDigits (ttcUncert [i]));
																													else row.add (" ");
				if (stcUncert [i] != -32768.0F) row.add (EdgeUtils.threeDigits (stcUncert [i]));
																													else row.add (" ");
				if (tempRadCorr [i] != -32768.0F) row.add (EdgeUtils.threeDigits (tempRadCorr [i]));
																													else row.add (" ");
				if (radcorTemps [i] != -32768.0F) row.add (EdgeUtils.twoDigits (radcorTemps [i]));
																													else row.add (" ");
				if (frostpointTemps [i] != -32768.0F) row.add (EdgeUtils.oneDigit (frostpointTemps [i]));
																													else row.add (" ");
				row.add (" ");
				if (dewpointTemps [i] != -32768.0F) row.add (EdgeUtils.twoDigits (dewpointTemps [i]));
																													else row.add (" ");
				if (radcorDwptTemps [i] != -32768.0F) row.add (EdgeUtils.twoDigits (radcorDwptTemps [i]));
																													else row.add (" ");
				if (volumeMixRatio [i] != -32768.0F) row.add (EdgeUtils.threeDigits (volumeMixRatio [i]));
																													else row.add (" ");
				if (relHumid [i] != -32768.0F) row.add (EdgeUtils.threeDigits (relHumid [i]));
																													else row.add (" ");
				if (rhCorr [i] != -32768.0F) row.add (EdgeUtils.threeDigits (rhCorr [i]));
																													else row.add (" ");
				if (rhUncert [i] != -32768.0F) row.add (EdgeUtils.threeDigits (rhUncert [i]));
																													else row.add (" ");
				if (ttcRHUncert [i] != -32768.0F) row.add (EdgeUtils.threeDigits (ttcRHUncert [i]));
																													else row.add (" ");
				if (stcRHUncert [i] != -32768.0F) row.add (EdgeUtils.threeDigits (stcRHUncert [i]));
																													else row.add (" ");
				row.add (" ");
				if (balloon_time [i] != -32768.0F) row.add (EdgeUtils.twoDigits (balloon_time [i]));
																													else row.add (" ");
				if (balloon_lat [i] != -32768.0F) row.add (EdgeUtils.twoDigits (balloon_lat [i]));
																													else row.add (" ");
				if (balloon_lon [i] != -32768.0F) row.add (EdgeUtils.twoDigits (balloon_lon [i]));
																													else row.add (" ");
				// Drift distance is derived from the station position and the balloon position at
				// this level, so it is blank when any of the four coordinates is missing.
				if ((parsec_latitude == -32768.0F) || (parsec_longitude == -32768.0F) || 
					(balloon_lat [i] == -32768.0F) || (balloon_lon [i] == -32768.0F))
					row.add (" ");
				else row.add (EdgeUtils.twoDigits (EdgeUtils.calculateDistance (parsec_latitude, parsec_longitude, balloon_lat [i], balloon_lon [i])));
				// Heights and the missing flag are ints, compared against the int sentinel and
				// printed without rounding.
				if (geopotential_height [i] != -32768) row.add ("" + geopotential_height [i]);
																													else row.add (" ");

				if (geometric_height [i] != -32768) row.add ("" + geometric_height [i]);
                                                                                                                                    else row.add (" ");
				if (wind_dir [i] != -32768.0F) row.add (EdgeUtils.twoDigits (wind_dir [i]));
																													else row.add (" ");
				if (wind_speed [i] != -32768.0F) row.add (EdgeUtils.twoDigits (wind_speed [i]));
																													else row.add (" ");
				if (missing_flag [i] != -32768) row.add ("" + missing_flag [i]);
				else row.add (" ");
				data.add (row);
			} // if rowContainsData
			
		} // for (int i = 0; i < sig_pressures.length; i++)
		RedCellRenderer rend = new RedCellRenderer ();
		// now configure it so it will work in red and black
		for (int i=0; i < line_num; i++) {
			if (highlighted_line [i]) { // if this line is to be in color
				rend.setRowToColor (i);
			}
		}
		// data and names are Vectors of rows and of column names, matching the JTable(Vector,
		// Vector) constructor.
		JTable table = new JTable (data, names);
		table.setDefaultRenderer (Object.class, rend);
		table.setShowHorizontalLines (true);
		table.setShowVerticalLines (true);
		table.setGridColor (Color.gray);
		// With auto-resize off, each column keeps the preferred width set by
		// adjustTableColumnPreferredWidths instead of being squeezed to the panel width.
		table.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
		MultiLineHeaderRenderer hr = new MultiLineHeaderRenderer ();
		Enumeration enumerate = table.getColumnModel ().getColumns ();
		while (enumerate.hasMoreElements ()) {
			((TableColumn) enumerate.nextElement ()).setHeaderRenderer (hr);
		}
		EdgeUtils.adjustTableColumnPreferredWidths (table, 5);
		JPanel panel = new JPanel ();
		panel.setBackground (Color.white);
		panel.setLayout (new BorderLayout ());
		// The table is not inside a JScrollPane, so its header is not shown automatically and has
		// to be added to the panel by hand above the table.
		panel.add (table.getTableHeader (), BorderLayout.PAGE_START);
		panel.add (table, BorderLayout.CENTER);
		JPanel jp = new JPanel ();
		jp.setBackground (Color.white);
		jp.setLayout (new FlowLayout (FlowLayout.LEFT));
		jp.add (panel);
		vector.add (jp);
		return vector;
	}	
	
// must return true if even a single data value is found 
	private boolean rowContainsData (float val1, float val2, float val3, float val4, float val5, float val6, float val7, float val8, 
		float val9, float val10, float val11, float val12, float val13, float val14, float val15, float val16, float val17, float val18, 
		int val19, float val20, float val21, float val22, float val23) {
		boolean value = false;
		if (val1 != -32768.0F) value = true;
		if (val2 != -32768.0F) value = true;
		if (val3 != -32768.0F) value = true;
		if (val4 != -32768.0F) value = true;
		if (val5 != -32768.0F) value = true;
		if (val6 != -32768.0F) value = true;
		if (val7 != -32768.0F) value = true;
		if (val8 != -32768.0F) value = true;
		if (val9 != -32768.0F) value = true;
		if (val10 != -32768.0F) value = true;
		if (val11 != -32768.0F) value = true;
		if (val12 != -32768.0F) value = true;
		if (val13 != -32768.0F) value = true;
		if (val14 != -32768.0F) value = true;
		if (val15 != -32768.0F) value = true;
		if (val16 != -32768.0F) value = true;
		if (val17 != -32768.0F) value = true;
		if (val18 != -32768.0F) value = true;
		if (val19 != -32768) value = true;
		if (val20 != -32768.0F) value = true;
		if (val21 != -32768.0F) value = true;
		if (val22 != -32768.0F) value = true;
		if (val23 != -32768.0F) value = true;
		return value;
	}
	
	/**
	 * All saved state goes into one HashMap keyed by field name and written as a single object.
	 * Only what is put here is stored: Externalizable writes no other fields of this class or of
	 * SondePlatform on its own. Anything reading this back must look values up under these same
	 * key strings.
	 */
	@Override
	public void writeExternal(ObjectOutput aOutputStream) throws IOException {
		HashMap value = new HashMap ();
		// Primitive fields are boxed because a HashMap holds only objects.
		value.put ("platform_number", new Integer (platform_number));
		value.put ("data_group_type", new Integer (data_group_type));
		value.put ("data_group_name", data_group_name);
		// The array and the BitSets below are put in by reference, so they are serialized in
		// whatever state they hold when writeObject runs.
		value.put ("buffer", buffer);
		value.put ("contains_data", new Boolean (contains_data));
		value.put ("is_baseline_group", new Boolean (is_baseline_group));
		// Filename fields may be null; HashMap accepts null values, so an unset name is written as
		// null under its key.
		value.put ("contains_data_filename", contains_data_filename);
		value.put ("time_diff_filename", time_diff_filename);
		value.put ("dist_diff_filename", dist_diff_filename);
		value.put ("date_filename", date_filename);
		value.put ("time_filename", time_filename);
		value.put ("lat_filename", lat_filename);
		value.put ("lon_filename", lon_filename);
		value.put ("instr_type_filename", instr_type_filename);
		value.put ("time_flag_filename", time_flag_filename);
		value.put ("terrain_filename", terrain_filename);
		value.put ("daynight_filename", daynight_filename);
		value.put ("suan_filename", suan_filename);
		value.put ("gcos_filename", gcos_filename);
		value.put ("product_status_filename", product_status_filename);
		value.put ("cloud_amount_filename", cloud_amount_filename);
		value.put ("vert_extent_filename", vert_extent_filename);
		value.put ("superad_filename", superad_filename);
		value.put ("dewpoint_filename", dewpoint_filename);
		value.put ("supersat_filename", supersat_filename);
		value.put ("moisture_screen_filename", moisture_screen_filename);
		value.put ("tier2_adj_filename", tier2_adj_filename);
		value.put ("sbl_filename", sbl_filename);
		value.put ("utls_filename", utls_filename);
		value.put ("ncep_qc_filename", ncep_qc_filename);
		value.put ("ncep_radcor_filename", ncep_radcor_filename);
		value.put ("field_radcor_filename", field_radcor_filename);
		value.put ("sonde_type_filename", sonde_type_filename);
		value.put ("tpw_flag_filename", tpw_flag_filename);
		value.put ("inversion_filename", inversion_filename);
		value.put ("surf_inv_filename", surf_inv_filename);
		value.put ("inv_depth_filename", inv_depth_filename);
		value.put ("high_pressure_filename", high_pressure_filename);
		value.put ("num_temp_levels_filename", num_temp_levels_filename);
		value.put ("num_dwpt_levels_filename", num_dwpt_levels_filename);
		value.put ("tropo_pressure_filename", tropo_pressure_filename);
		value.put ("sonde_id_filename", sonde_id_filename);
		value.put ("drift_flag_filename", drift_flag_filename);
		value.put ("drift_filename", drift_filename);
		value.put ("number_of_records", new Integer (number_of_records));
		value.put ("buffer_index", new Integer (buffer_index));
		value.put ("display_record", display_record);
		value.put ("availability_bit_set", availability_bit_set);
		value.put ("sonde_type_bit_set", sonde_type_bit_set);
		value.put ("terrain_bit_set", terrain_bit_set);
		value.put ("time_flag_bit_set", time_flag_bit_set);
		value.put ("daynight_bit_set", daynight_bit_set);
		value.put ("drift_flag_bit_set", drift_flag_bit_set);
		value.put ("cloud_amount_bit_set", cloud_amount_bit_set);
		value.put ("ncep_qc_bit_set", ncep_qc_bit_set);
		value.put ("climate_limit_bit_set", climate_limit_bit_set);
		value.put ("radcor_bit_set", radcor_bit_set);
		value.put ("vert_extent_bit_set", vert_extent_bit_set);
		value.put ("superad_bit_set", superad_bit_set);
		value.put ("supersat_bit_set", supersat_bit_set);
		value.put ("dewpoint_bit_set", dewpoint_bit_set);
		value.put ("inversion_bit_set", inversion_bit_set);
		value.put ("inv_depth_bit_set", inv_depth_bit_set);
		value.put ("surf_inv_bit_set", surf_inv_bit_set);
		value.put ("moisture_screen_bit_set", moisture_screen_bit_set);
		value.put ("tier2_adj_bit_set", tier2_adj_bit_set);
		value.put ("sbl_bit_set", sbl_bit_set);
		value.put ("high_pressure_bit_set", high_pressure_bit_set);
		value.put ("num_temp_levels_bit_set", num_temp_levels_bit_set);
		value.put ("num_dwpt_levels_bit_set", num_dwpt_levels_bit_set);
		value.put ("tropopause_bit_set", tropopause_bit_set);
		value.put ("utls_bit_set", utls_bit_set);
		value.put ("tpw_bit_set", tpw_bit_set);
		value.put ("network_bit_set", network_bit_set);
		value.put ("sonde_id_bit_set", sonde_id_bit_set);
		value.put ("instrument_type_bit_set", instrument_type_bit_set);
		// The map is a HashMap, so the order of the put calls above has no effect on what is
		// written.
		aOutputStream.writeObject (value);
	}

}
