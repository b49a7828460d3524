import java.awt.Color;
import java.io.Externalizable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.BitSet;
import java.util.Vector;

/**
 * A sonde platform that builds map and graph plotters for its records and keeps one bit set per
 * filter to mark which records are displayed.
 */
public class SondeNCRecord extends SondePlatform implements
		Externalizable
{
	/**
	 * Passed as the group number to the location, sonde ID and instrument type plotters.
	 */
	private int platform_number;

	/**
	 * Handed unchanged to the wind barb plotter together with the first 118 wind values.
	 */
	private float[] pressure_level;
	private float surface_pressure;
	private float surface_temperature;
	private byte terrain;
	private float[] wind_direction;
	private float[] wind_speed;
	private byte[] wind_qc_flag;

	/**
	 * Decides whether availability comes from doAvailabilityCheck and whether a location plotter
	 * is always drawn.
	 */
	private boolean is_baseline_group;

		/////////////////////////////////
	private String lat_filename;
	private String lon_filename;
	private String instr_type_filename;
	private String terrain_filename;
	private String sonde_id_filename;
	private String drift_filename;

 	private FileOutputStream contains_data_file;
	private FileOutputStream date_file;
	private FileOutputStream time_file;
	private FileOutputStream lat_file;
	private FileOutputStream lon_file;
	private FileOutputStream instr_type_file;
	private FileOutputStream time_flag_file;
	private FileOutputStream terrain_file;
	private FileOutputStream daynight_file;
	private FileOutputStream suan_file;
	private FileOutputStream gcos_file;
	private FileOutputStream cloud_amount_file;
	private FileOutputStream vert_extent_file;
	private FileOutputStream superad_file;
	private FileOutputStream dewpoint_file;
	private FileOutputStream climate_limit_file;
	private FileOutputStream supersat_file;
	private FileOutputStream moisture_screen_file;
	private FileOutputStream tier2_adj_file;
	private FileOutputStream sbl_file;
	private FileOutputStream utls_file;
	private FileOutputStream ncep_qc_file;
	private FileOutputStream ncep_radcor_file;
	private FileOutputStream field_radcor_file;
	private FileOutputStream sonde_type_file;
	private FileOutputStream tpw_flag_file;
	private FileOutputStream inversion_file;
	private FileOutputStream surf_inv_file;
	private FileOutputStream inv_depth_file;
	private FileOutputStream high_pressure_file;
	private FileOutputStream num_temp_levels_file;
	private FileOutputStream num_dwpt_levels_file;
	private FileOutputStream tropo_pressure_file;
	private FileOutputStream sonde_id_file;
	private FileOutputStream drift_flag_file;
	private FileOutputStream drift_file;



	/**
	 * The number of records covered by the display and filter bit sets; only bits below this value
	 * are set.
	 */
	private int number_of_records;
	/**
	 * Per record buffers; all of them are set to null once finishDataExtraction has run.
	 */
	private short[] contains_data_buffer;
	private int[] date_buffer;
	private int[] time_buffer;
	private float[] lat_buffer;
	private float[] lon_buffer;
	private short[] instr_type_buffer;
	private short[] time_flag_buffer;
	private short[] terrain_buffer;
	private short[] daynight_buffer;
	private short[] suan_buffer;
	private short[] gcos_buffer;
	private short[] cloud_amount_buffer;
	private short[] vert_extent_buffer;
	private short[] superad_buffer;
	private short[] dewpoint_buffer;
	private short[] climate_limit_buffer;
	private short[] supersat_buffer;
	private short[] moisture_screen_buffer;
	private short[] tier2_adj_buffer;
	private short[] sbl_buffer;
	private short[] utls_buffer;
	private short[] ncep_qc_buffer;
	private short[] ncep_radcor_buffer;
	private short[] field_radcor_buffer;
	private short[] sonde_type_buffer;
	private short[] tpw_flag_buffer;
	private short[] inversion_buffer;
	private short[] surf_inv_buffer;
	private float[] inv_depth_buffer;
	private float[] high_pressure_buffer;
	private float[] tropo_pressure_buffer;
	private short[] num_temp_levels_buffer;
	private short[] num_dwpt_levels_buffer;
	private String[] sonde_id_buffer;
	private short[] drift_flag_buffer;
	private float[][] drift_buffer;




	/**
	 * One bit per record, set when that record passes; each filter below has its own bit set.
	 */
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


		////////////////////////
	@Override
	public void finishDataExtraction()
	{
		// This runs first, while the buffers still hold their contents; they are set to null only
		// afterwards.
		writeExtractedData();

		contains_data_buffer = null;
		date_buffer = null;
		time_buffer = null;
		lat_buffer = null;
		lon_buffer = null;
		instr_type_buffer = null;
		time_flag_buffer = null;
		terrain_buffer = null;
		daynight_buffer = null;
		suan_buffer = null;
		gcos_buffer = null;
		cloud_amount_buffer = null;
		vert_extent_buffer = null;
		superad_buffer = null;
		dewpoint_buffer = null;
		climate_limit_buffer = null;
		supersat_buffer = null;
		moisture_screen_buffer = null;
		tier2_adj_buffer = null;
		sbl_buffer = null;
		utls_buffer = null;
		ncep_qc_buffer = null;
		ncep_radcor_buffer = null;
		field_radcor_buffer = null;
		sonde_type_buffer = null;
		tpw_flag_buffer = null;
		inversion_buffer = null;
		surf_inv_buffer = null;
		inv_depth_buffer = null;
		high_pressure_buffer = null;
		num_temp_levels_buffer = null;
		num_dwpt_levels_buffer = null;
		tropo_pressure_buffer = null;
		sonde_id_buffer = null;
		drift_flag_buffer = null;
		drift_buffer = null;

		// A single try covers every close, so the first close that throws skips all the closes
		// after it; the exception is only printed and not passed on.
		try
		{
			contains_data_file.close();
			date_file.close();
			time_file.close();
			lat_file.close();
			lon_file.close();
			instr_type_file.close();
			time_flag_file.close();
			terrain_file.close();
			daynight_file.close();
			suan_file.close();
			gcos_file.close();
			cloud_amount_file.close();
			vert_extent_file.close();
			superad_file.close();
			dewpoint_file.close();
			climate_limit_file.close();
			supersat_file.close();
			moisture_screen_file.close();
			tier2_adj_file.close();
			sbl_file.close();
			utls_file.close();
			ncep_qc_file.close();
			ncep_radcor_file.close();
			field_radcor_file.close();
			sonde_type_file.close();
			tpw_flag_file.close();
			inversion_file.close();
			surf_inv_file.close();
			inv_depth_file.close();
			high_pressure_file.close();
			num_temp_levels_file.close();
			num_dwpt_levels_file.close();
			tropo_pressure_file.close();
			sonde_id_file.close();
			drift_flag_file.close();
			drift_file.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}


		//////////////////////////////////
	@Override
	public Vector createMapPlotters(PlatformPanel p)
	{
		SondeNCPlatformPanel panel = (SondeNCPlatformPanel)p;

		Vector plotters = new Vector();

		Vector colorCodeData = null;
		// Color coding by class is used only for a baseline group whose panel asks for it;
		// otherwise the plotters draw in a single color.
		if (is_baseline_group && panel.getColorCodeLocation())
		{
			// The three arrays are parallel: index i pairs code, name and color, so code 2 is
			// drawn as "Coast" in (245, 117, 0) and code 0 as "Island (Coast)" in blue.
			int[] individual_color_code = new int[6];
			individual_color_code[0] = 2;
			individual_color_code[1] = 1;
			individual_color_code[2] = 0;
			individual_color_code[3] = 3;
			individual_color_code[4] = 4;
			individual_color_code[5] = 5;
			String[] individual_names = new String[6];
			individual_names[0] = "Coast";
			individual_names[1] = "Land";
			individual_names[2] = "Island (Coast)";
			individual_names[3] = "Island (Inland)";
			individual_names[4] = "Ship";
			individual_names[5] = "Dropsonde";
			Color[] individual_colors = new Color[6];
			individual_colors[0] = new Color(245, 117, 0);
			individual_colors[1] = new Color(160, 80, 0);
			individual_colors[2] = Color.blue;
			individual_colors[3] = new Color(0, 180, 0);
			individual_colors[4] = Color.red;
			individual_colors[5] = Color.magenta;
				// codes, names and colors of the terrain classes
			colorCodeData = new Vector(3);
			colorCodeData.add(individual_color_code);
			colorCodeData.add(individual_names);
			colorCodeData.add(individual_colors);
		}

		// A baseline group always gets a location style plotter, while other groups get one only
		// when the panel asks to show location.
		if (is_baseline_group || panel.getShowLocation())
		{
			Color drawColor = Color.black;
			// Only the first enabled option applies, in the order location only, sonde ID,
			// instrument type; if none is enabled no location style plotter is added.
			if (panel.getShowLocationOnly())
			{
				if (colorCodeData != null)
				{
					PdispLocationPlotter locationPlotter = new PdispLocationPlotter(lat_filename,
						lon_filename, terrain_filename,
						colorCodeData, "", number_of_records, is_baseline_group);
					locationPlotter.setGroupNumber(platform_number);
					plotters.add(locationPlotter);
				}
				else
				{
					PdispLocationPlotter locationPlotter = new PdispLocationPlotter(lat_filename,
						lon_filename, drawColor, "", number_of_records, is_baseline_group);
					locationPlotter.setGroupNumber(platform_number);
					plotters.add(locationPlotter);
				}
			}

			else if (panel.getShowSondeID())
			{
				if (colorCodeData != null)
				{
					SondeIDPlotter sonde_id_plotter = new SondeIDPlotter(lat_filename,
						lon_filename, sonde_id_filename,
						terrain_filename,
						colorCodeData, number_of_records);
					sonde_id_plotter.setGroupNumber(platform_number);
					plotters.add(sonde_id_plotter);
				}
				else
				{
					SondeIDPlotter sonde_id_plotter = new SondeIDPlotter(lat_filename,
						lon_filename, sonde_id_filename,
						drawColor, number_of_records);
					sonde_id_plotter.setGroupNumber(platform_number);
					plotters.add(sonde_id_plotter);
				}
			}

			else if (panel.getShowInstrumentType())
			{
				if (colorCodeData != null)
				{
					InstrumentTypePlotter instr_plotter = new InstrumentTypePlotter
						(lat_filename, lon_filename, instr_type_filename,
						terrain_filename, colorCodeData, number_of_records);
					instr_plotter.setGroupNumber(platform_number);
					plotters.add(instr_plotter);
				}
				else
				{
					InstrumentTypePlotter instr_plotter = new InstrumentTypePlotter
						(lat_filename, lon_filename, instr_type_filename,
						drawColor, number_of_records);
					instr_plotter.setGroupNumber(platform_number);
					plotters.add(instr_plotter);
				}
			}
		}

		// The drift plotter is added independently of the location options and never receives a
		// group number.
		if (panel.getShowSondeDrift())
		{
			SondeDriftPlotter drift_plotter = new SondeDriftPlotter(lat_filename, lon_filename,
				drift_filename, number_of_records);
			plotters.add(drift_plotter);
		}

		return plotters;
	}

	@Override
	public Vector createGraphPlotters(PlatformPanel p)
	{
		SondeNCPlatformPanel panel = (SondeNCPlatformPanel)p;

		Vector plotters = new Vector();

		if (panel.getShowWindBarbs())
		{
			// The loop reads indices 0 to 117 of wind_direction, wind_speed and wind_qc_flag, so
			// each of those arrays must hold at least 118 entries or an
			// ArrayIndexOutOfBoundsException is thrown.
			short[] new_wind_speeds = new short[118];
			short[] new_wind_directions = new short[118];
			short[] new_wind_qc_flag = new short[118];

			for (int i = 0; i < 118; i++)
			{
				// The float to short cast truncates toward zero, so a speed of 12.7 becomes 12 and
				// a direction of -0.9 becomes 0.
				new_wind_directions[i] = (short)wind_direction[i];
				new_wind_speeds[i] = (short)wind_speed[i];
				new_wind_qc_flag[i] = (short)wind_qc_flag[i];
			}

			plotters.add(new WindBarbPlotter(pressure_level, new_wind_directions,
				new_wind_speeds, new_wind_qc_flag));
		}

		if (panel.getShowSurface())
		{
			String group_description = getPlatformDescription();
				// map the terrain code to a surface type
			int surface_type = -32768;
			// Codes 0 and 2 both give 2, codes 1 and 3 both give 1, and code 4 gives 0; any other
			// code, 5 included, leaves -32768.
			if (terrain == 0)
				surface_type = 2;
			else if (terrain == 1)
				surface_type = 1;
			else if (terrain == 2)
				surface_type = 2;
			else if (terrain == 3)
				surface_type = 1;
			else if (terrain == 4)
				surface_type = 0;

			plotters.add(new ProfileSurfacePlotter(group_description, surface_pressure,
				surface_temperature, surface_type));
		}

		return plotters;
	}


	@Override
	public void turnAllCollocationsOn()
	{
		// With no display_record nothing is reset, including the filter bit sets below.
		if (display_record != null)
		{
			display_record.clear();
			// Clearing and then flipping the range 0 to number_of_records sets exactly bits 0 to
			// n-1; with n = 3, bits 0, 1 and 2 are set and nothing beyond.
			display_record.flip(0, number_of_records);



			// A baseline group takes its availability from doAvailabilityCheck instead of marking
			// every record available.
			if (is_baseline_group)
				doAvailabilityCheck(null);
			else
			{
				availability_bit_set = new BitSet(number_of_records);
				availability_bit_set.clear();
				availability_bit_set.flip(0, number_of_records);
			}

			// Each filter is rebuilt with every record passing, so no earlier selection survives
			// this call.
			sonde_type_bit_set  = new BitSet(number_of_records);
			sonde_type_bit_set.clear();
			sonde_type_bit_set.flip(0, number_of_records);

			terrain_bit_set = new BitSet(number_of_records);
			terrain_bit_set.clear();
			terrain_bit_set.flip(0, number_of_records);

			time_flag_bit_set = new BitSet(number_of_records);
			time_flag_bit_set.clear();
			time_flag_bit_set.flip(0, number_of_records);

			daynight_bit_set = new BitSet(number_of_records);
			daynight_bit_set.clear();
			daynight_bit_set.flip(0, number_of_records);

			drift_flag_bit_set = new BitSet(number_of_records);
			drift_flag_bit_set.clear();
			drift_flag_bit_set.flip(0, number_of_records);

			cloud_amount_bit_set = new BitSet(number_of_records);
			cloud_amount_bit_set.clear();
			cloud_amount_bit_set.flip(0, number_of_records);

			ncep_qc_bit_set = new BitSet(number_of_records);
			ncep_qc_bit_set.clear();
			ncep_qc_bit_set.flip(0, number_of_records);

			climate_limit_bit_set = new BitSet(number_of_records);
			climate_limit_bit_set.clear();
			climate_limit_bit_set.flip(0, number_of_records);

			radcor_bit_set = new BitSet(number_of_records);
			radcor_bit_set.clear();
			radcor_bit_set.flip(0, number_of_records);

			vert_extent_bit_set = new BitSet(number_of_records);
			vert_extent_bit_set.clear();
			vert_extent_bit_set.flip(0, number_of_records);

			superad_bit_set = new BitSet(number_of_records);
			superad_bit_set.clear();
			superad_bit_set.flip(0, number_of_records);

			supersat_bit_set = new BitSet(number_of_records);
			supersat_bit_set.clear();
			supersat_bit_set.flip(0, number_of_records);

			dewpoint_bit_set = new BitSet(number_of_records);
			dewpoint_bit_set.clear();
			dewpoint_bit_set.flip(0, number_of_records);

			inversion_bit_set = new BitSet(number_of_records);
			inversion_bit_set.clear();
			inversion_bit_set.flip(0, number_of_records);

			inv_depth_bit_set = new BitSet(number_of_records);
			inv_depth_bit_set.clear();
			inv_depth_bit_set.flip(0, number_of_records);

			surf_inv_bit_set = new BitSet(number_of_records);
			surf_inv_bit_set.clear();
			surf_inv_bit_set.flip(0, number_of_records);

			moisture_screen_bit_set = new BitSet(number_of_records);
			moisture_screen_bit_set.clear();
			moisture_screen_bit_set.flip(0, number_of_records);

			tier2_adj_bit_set = new BitSet(number_of_records);
			tier2_adj_bit_set.clear();
			tier2_adj_bit_set.flip(0, number_of_records);

			sbl_bit_set = new BitSet(number_of_records);
			sbl_bit_set.clear();
			sbl_bit_set.flip(0, number_of_records);

			high_pressure_bit_set = new BitSet(number_of_records);
			high_pressure_bit_set.clear();
			high_pressure_bit_set.flip(0, number_of_records);

			num_temp_levels_bit_set = new BitSet(number_of_records);
			num_temp_levels_bit_set.clear();
			num_temp_levels_bit_set.flip(0, number_of_records);

			num_dwpt_levels_bit_set = new BitSet(number_of_records);
			num_dwpt_levels_bit_set.clear();
			num_dwpt_levels_bit_set.flip(0, number_of_records);

			tropopause_bit_set = new BitSet(number_of_records);
			tropopause_bit_set.clear();
			tropopause_bit_set.flip(0, number_of_records);

			utls_bit_set = new BitSet(number_of_records);
			utls_bit_set.clear();
			utls_bit_set.flip(0, number_of_records);

			tpw_bit_set = new BitSet(number_of_records);
			tpw_bit_set.clear();
			tpw_bit_set.flip(0, number_of_records);



			network_bit_set = new BitSet(number_of_records);
			network_bit_set.clear();
			network_bit_set.flip(0, number_of_records);

			sonde_id_bit_set = new BitSet(number_of_records);
			sonde_id_bit_set.clear();
			sonde_id_bit_set.flip(0, number_of_records);

			instrument_type_bit_set = new BitSet(number_of_records);
			instrument_type_bit_set.clear();
			instrument_type_bit_set.flip(0, number_of_records);
		}
	}


	@Override
	public BitSet redecideWhichToDisplay(int num_records,
		PlatformPanel p)
	{
		// Both fields must be set before turnAllCollocationsOn, which does nothing while
		// display_record is null and uses number_of_records as the range of bits to set.
		number_of_records = num_records;
		display_record = new BitSet(num_records);

		turnAllCollocationsOn();

		decideWhichToDisplay(0, p);

		// This always returns null, so callers cannot use the return value as the selection.
		return null;
	}

}
