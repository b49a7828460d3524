import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

/**
 * Holds one sonde platform's records. Each *_bit_set field is one filter with one bit per record,
 * and display_record is the AND of all of them. A filter set to null means it must be rebuilt on
 * the next decideWhichToDisplay call.
 */
public class Sonde03Record extends SondePlatform implements Externalizable {

	private int platform_number;
	private short[] buffer;
	private boolean is_baseline_group;
	private String contains_data_filename;
	private String lat_filename;
	private String lon_filename;
	private String instr_type_filename;
	private String terrain_filename;
	private String sonde_type_filename;
	private String sonde_id_filename;
	private String drift_filename;
	private int number_of_records;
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

	@Override
	public Vector createMapPlotters(PlatformPanel a_panel) {
		Sonde03PlatformPanel local_panel = (Sonde03PlatformPanel) a_panel;
		Vector returnvec = new Vector();
		Color drawColor;
		Vector groupInfo = null;

		// Terrain-coloured locations are only built for the baseline group with colour coding on.
		// Otherwise every location is drawn in black.
		if ((is_baseline_group) && (local_panel.getColorCodeLocation())) {
			// The three arrays are parallel, one entry per terrain group, and the plotters receive
			// them in the order indexorder, labels, colors. Changing the length or order of one
			// without the others misaligns labels and colours.
			int indexorder[] =
				{
					2,
					1,
					0,
					3,
					4,
					5 };

			String labels[] = {
				"Coast",
				"Land",
				"Island (Coast)",
				"Island (Inland)",
				"Ship",
				"Dropsonde" };

			Color colors[] =
				{
					new Color(245, 117, 0),
					new Color(160, 80, 0),
					Color.blue,
					new Color(0, 180, 0),
					Color.red,
					Color.magenta };

			groupInfo = new Vector(3);
			groupInfo.add(indexorder);
			groupInfo.add(labels);
			groupInfo.add(colors);
		}

		if (is_baseline_group || local_panel.getShowLocation()) {
			drawColor = Color.black;
			// Only one location plotter is added. Location-only wins over sonde ID, which wins
			// over instrument type. If none of these is selected, no location plotter is added.
			if (local_panel.getShowLocationOnly()) {
				PdispLocationPlotter newplotter;

				if (groupInfo != null)
					newplotter =
						new PdispLocationPlotter(
							lat_filename,
							lon_filename,
							terrain_filename,
							groupInfo,
							"",
							number_of_records,
							is_baseline_group);
				else
					newplotter =
						new PdispLocationPlotter(
							lat_filename,
							lon_filename,
							drawColor,
							"",
							number_of_records,
							is_baseline_group);
				// The group number ties the plotter to this platform.
				newplotter.setGroupNumber(platform_number);
				returnvec.add(newplotter);
			} else if (local_panel.getShowSondeID()){
				SondeIDPlotter newplotter;

				if (groupInfo != null)
					newplotter =
						new SondeIDPlotter(
							lat_filename,
							lon_filename,
							sonde_id_filename,
							terrain_filename,
							groupInfo,
							number_of_records);
				else
					newplotter =
						new SondeIDPlotter(
							lat_filename,
							lon_filename,
							sonde_id_filename,
							drawColor,
							number_of_records);
				newplotter.setGroupNumber(platform_number);
				returnvec.add(newplotter);
			} else if (local_panel.getShowInstrumentType()){
				InstrumentTypePlotter newplotter;

				if (groupInfo != null)
					newplotter =
						new InstrumentTypePlotter(
							lat_filename,
							lon_filename,
							instr_type_filename,
							terrain_filename,
							groupInfo,
							number_of_records);
				else
					newplotter =
						new InstrumentTypePlotter(
							lat_filename,
							lon_filename,
							instr_type_filename,
							drawColor,
							number_of_records);
				newplotter.setGroupNumber(platform_number);
				returnvec.add(newplotter);
			}

		}

		// The drift track is added independently of the location options, so it can appear
		// together with a location plotter.
		if (local_panel.getShowSondeDrift()) {
			returnvec.add(
				new SondeDriftPlotter(
					lat_filename,
					lon_filename,
					drift_filename,
					number_of_records));
		}

		return returnvec;

	}

	@Override
	public Vector createGraphPlotters(PlatformPanel a_panel) {
		Sonde03PlatformPanel local_panel = (Sonde03PlatformPanel) a_panel;
		Vector returnvec = new Vector();

		if (local_panel.getShowWindBarbs()) {
			//get drift buffer
			short drift_buffer[] = getDriftBuffer();

			// Each profile has 118 levels. The drift buffer must hold at least 1000 shorts,
			// because the last dewpoint is read at index 999.
			float tmp_heights[] = new float[118];
			short tmp_pressures[] = new short[118];
			short tmp_temps[] = new short[118];
			short tmp_dewpoints[] = new short[118];

			for (int i = 0; i < 118; i++) {
				// Heights are stored in tenths, so a raw 1234 becomes 123.4. Pressures start at
				// 646, temperatures at 764 and dewpoints at 882, each 118 apart.
				tmp_heights[i] = (1.0f * drift_buffer[i + 56]) / 10;
				tmp_pressures[i] = drift_buffer[i + 646];
				tmp_temps[i] = drift_buffer[i + 764];
				tmp_dewpoints[i] = drift_buffer[i + 882];
			}

			returnvec.add(new WindBarbPlotter(tmp_heights,tmp_pressures,tmp_temps,tmp_dewpoints));
		}

		if (local_panel.getShowSurface()) {
			String tmp_str = getPlatformDescription();
			// A pressure of zero or less is treated as missing and replaced by -32768.
			float tmp_press = (1.0f * buffer[153]) / (1);
			if (tmp_press <= 0)
				tmp_press = -32768.0f;

			new PressureLevels();
			PressureLevels.getPressureLevel(tmp_press);

			// The surface height is always passed as missing.
			float tmp_h = -32768.0f;
			int liquid_ice;
			// Maps buffer[44] to liquid_ice: 0 and 2 become 2, 1 and 3 become 1, 4 becomes 0, and
			// anything else becomes the missing value -32768.
			short tmpval = buffer[44];
			if (tmpval == 0)
				liquid_ice = 2;
			else if (tmpval == 1)
				liquid_ice = 1;
			else if (tmpval == 2)
				liquid_ice = 2;
			else if (tmpval == 3)
				liquid_ice = 1;
			else if (tmpval == 4)
				liquid_ice = 0;
			else
				liquid_ice = -32768;

			returnvec.add(
				new ProfileSurfacePlotter(
					tmp_str,
					tmp_press,
					tmp_h,
					liquid_ice));

		}

		return returnvec;
	}

	@Override
	public void turnAllCollocationsOn() {
		// Does nothing until redecideWhichToDisplay has allocated display_record.
		if (display_record != null) {
			display_record.clear();
			display_record.flip(0, number_of_records);
			// A baseline group still reads the availability file, because doAvailabilityCheck
			// forces draw_true off for baseline even with a null panel.
			if (is_baseline_group) {
				doAvailabilityCheck(null);
			} else {
				availability_bit_set = new BitSet(number_of_records);
				availability_bit_set.clear();
				availability_bit_set.flip(0, number_of_records);
			}
			sonde_type_bit_set = new BitSet(number_of_records);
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
	public BitSet redecideWhichToDisplay(
		int number_of_records,
		PlatformPanel a_panel) {
		// Stores the count before allocating, so every BitSet built below uses the new size.
		this.number_of_records = number_of_records;
		display_record = new BitSet(number_of_records);

		// Fills every filter with all-on sets first. Case 0 below then nulls them all and rebuilds
		// each from the panel.
		turnAllCollocationsOn();

		// 0 recomputes every filter
		decideWhichToDisplay(0, a_panel);

		return null;
	}

	@Override
	public BitSet decideWhichToDisplay(int which, PlatformPanel a_panel) {
		Sonde03PlatformPanel local_panel = (Sonde03PlatformPanel) a_panel;

		// which selects the filter to rebuild: 0 rebuilds all, 1..29 rebuilds one. Any other value
		// rebuilds only filters that are already null, then re-ANDs.
		switch (which) {
			case 0 :
				availability_bit_set = null;
				sonde_type_bit_set = null;
				terrain_bit_set = null;
				time_flag_bit_set = null;
				daynight_bit_set = null;
				drift_flag_bit_set = null;
				cloud_amount_bit_set = null;
				ncep_qc_bit_set = null;
				climate_limit_bit_set = null;
				radcor_bit_set = null;
				vert_extent_bit_set = null;
				superad_bit_set = null;
				supersat_bit_set = null;
				dewpoint_bit_set = null;
				inversion_bit_set = null;
				inv_depth_bit_set = null;
				surf_inv_bit_set = null;
				moisture_screen_bit_set = null;
				tier2_adj_bit_set = null;
				sbl_bit_set = null;
				high_pressure_bit_set = null;
				num_temp_levels_bit_set = null;
				num_dwpt_levels_bit_set = null;
				tropopause_bit_set = null;
				utls_bit_set = null;
				tpw_bit_set = null;
				network_bit_set = null;
				sonde_id_bit_set = null;
				instrument_type_bit_set = null;
				break;
			case 1 :
				availability_bit_set = null;
				break;
			case 2 :
				sonde_type_bit_set = null;
				break;
			case 3 :
				terrain_bit_set = null;
				break;
			case 4 :
				time_flag_bit_set = null;
				break;
			case 5 :
				daynight_bit_set = null;
				break;
			case 6 :
				drift_flag_bit_set = null;
				break;
			case 7 :
				cloud_amount_bit_set = null;
				break;
			case 8 :
				ncep_qc_bit_set = null;
				break;
			case 9 :
				climate_limit_bit_set = null;
				break;
			case 10 :
				radcor_bit_set = null;
				break;
			case 11 :
				vert_extent_bit_set = null;
				break;
			case 12 :
				superad_bit_set = null;
				break;
			case 13 :
				supersat_bit_set = null;
				break;
			case 14 :
				dewpoint_bit_set = null;
				break;
			case 15 :
				inversion_bit_set = null;
				break;
			case 16 :
				inv_depth_bit_set = null;
				break;
			case 17 :
				surf_inv_bit_set = null;
				break;
			case 18 :
				moisture_screen_bit_set = null;
				break;
			case 19 :
				tier2_adj_bit_set = null;
				break;
			case 20 :
				sbl_bit_set = null;
				break;
			case 21 :
				high_pressure_bit_set = null;
				break;
			case 22 :
				num_temp_levels_bit_set = null;
				break;
			case 23 :
				num_dwpt_levels_bit_set = null;
				break;
			case 24 :
				tropopause_bit_set = null;
				break;
			case 25 :
				utls_bit_set = null;
				break;
			case 26 :
				tpw_bit_set = null;
				break;
			case 27 :
				network_bit_set = null;
				break;
			case 28 :
				sonde_id_bit_set = null;
				break;
			case 29 :
				instrument_type_bit_set = null;
				break;
			default :
				break;
		}
		// Rebuilds each filter that was nulled above. Every filter must be non-null by the time
		// the AND chain below runs, or BitSet.and(null) throws.
		if (availability_bit_set == null) {
			doAvailabilityCheck(local_panel);
		}
		if (sonde_type_bit_set == null) {
			doSondeTypeCheck(local_panel);
		}
		if (terrain_bit_set == null) {
			doTerrainCheck(local_panel);
		}
		if (time_flag_bit_set == null) {
			doTimeFlagCheck(local_panel);
		}
		if (daynight_bit_set == null) {
			doDayNightCheck(local_panel);
		}
		if (drift_flag_bit_set == null) {
			doDriftFlagCheck(local_panel);
		}
		if (cloud_amount_bit_set == null) {
			doCloudAmountCheck(local_panel);
		}
		if (ncep_qc_bit_set == null) {
			doNcepQCCheck(local_panel);
		}
		if (climate_limit_bit_set == null) {
			doClimateLimitCheck(local_panel);
		}
		if (radcor_bit_set == null) {
			doRadcorCheck(local_panel);
		}
		if (vert_extent_bit_set == null) {
			doVerticalExtentCheck(local_panel);
		}
		if (superad_bit_set == null) {
			doSuperadiabaticCheck(local_panel);
		}
		if (supersat_bit_set == null) {
			doSupersaturatedCheck(local_panel);
		}
		if (dewpoint_bit_set == null) {
			doDewpointCheck(local_panel);
		}
		if (inversion_bit_set == null) {
			doInversionCheck(local_panel);
		}
		if (inv_depth_bit_set == null) {
			doInversionDepthCheck(local_panel);
		}
		if (surf_inv_bit_set == null) {
			doSurfaceInversionCheck(local_panel);
		}
		if (moisture_screen_bit_set == null) {
			doMoistureScreenCheck(local_panel);
		}
		if (tier2_adj_bit_set == null) {
			doTier2AdjCheck(local_panel);
		}
		if (sbl_bit_set == null) {
			doSBLCheck(local_panel);
		}
		if (high_pressure_bit_set == null) {
			doHighPressureCheck(local_panel);
		}
		if (num_temp_levels_bit_set == null) {
			doNumTempLevelsCheck(local_panel);
		}
		if (num_dwpt_levels_bit_set == null) {
			doNumDwptLevelsCheck(local_panel);
		}
		if (tropopause_bit_set == null) {
			doTropopauseCheck(local_panel);
		}
		if (utls_bit_set == null) {
			doUTLSCheck(local_panel);
		}
		if (tpw_bit_set == null) {
			doTPWCheck(local_panel);
		}
		if (network_bit_set == null) {
			doNetworkCheck(local_panel);
		}
		if (sonde_id_bit_set == null) {
			doSondeIDCheck(local_panel);
		}
		if (instrument_type_bit_set == null) {
			doInstrumentTypeCheck(local_panel);
		}

		// Starts with all records 0..number_of_records-1 set, then keeps only those that pass
		// every filter. display_record must already be allocated (see redecideWhichToDisplay). The
		// returned object is the field itself, so the caller shares it with later calls.
		display_record.clear();
		display_record.flip(0, number_of_records);
		display_record.and(availability_bit_set);
		display_record.and(sonde_type_bit_set);
		display_record.and(terrain_bit_set);
		display_record.and(time_flag_bit_set);
		display_record.and(daynight_bit_set);
		display_record.and(drift_flag_bit_set);
		display_record.and(cloud_amount_bit_set);
		display_record.and(ncep_qc_bit_set);
		display_record.and(climate_limit_bit_set);
		display_record.and(radcor_bit_set);
		display_record.and(vert_extent_bit_set);
		display_record.and(superad_bit_set);
		display_record.and(supersat_bit_set);
		display_record.and(dewpoint_bit_set);
		display_record.and(inversion_bit_set);
		display_record.and(inv_depth_bit_set);
		display_record.and(surf_inv_bit_set);
		display_record.and(moisture_screen_bit_set);
		display_record.and(tier2_adj_bit_set);
		display_record.and(sbl_bit_set);
		display_record.and(high_pressure_bit_set);
		display_record.and(num_temp_levels_bit_set);
		display_record.and(num_dwpt_levels_bit_set);
		display_record.and(tropopause_bit_set);
		display_record.and(utls_bit_set);
		display_record.and(tpw_bit_set);
		display_record.and(network_bit_set);
		display_record.and(sonde_id_bit_set);
		display_record.and(instrument_type_bit_set);

		return display_record;
	}

	/**
	 * A null panel means both settings are on. Record values: -32768 is never shown, 1 is hidden
	 * unless settings[0] is on, 0 is hidden unless settings[1] is on, and any other value is
	 * shown.
	 */
	private void doAvailabilityCheck(Sonde03PlatformPanel local_panel) {
		boolean availability_settings[] = new boolean[2];

		if (local_panel != null)
			availability_settings = local_panel.getAvailabilitySettings();
		else
			Arrays.fill(availability_settings, true);

		availability_bit_set = new BitSet(number_of_records);

		boolean draw_false = availability_settings[0];
		boolean draw_true = availability_settings[1];
		// A baseline group never shows records whose value is 0, whatever the panel says.
		if (is_baseline_group)
			draw_true = false;

		if (draw_false && draw_true) {
			availability_bit_set.clear();
			availability_bit_set.flip(0, number_of_records);
		} else {
			//read in availabilities
			try {

				DataInputStream tmpin =
					new DataInputStream(
						new FileInputStream(contains_data_filename));

				int i = 0;
				// Reads big-endian shorts, 2 bytes per record, in chunks of at most 100. For
				// example, 250 records are read as 100, 100 and 50, which is 500 bytes. A file
				// shorter than that makes readFully throw EOFException.
				while (i < number_of_records) {
					int tmparrsize = 100;
					if (i + tmparrsize > number_of_records)
						tmparrsize = number_of_records - i;

					byte tmp_arr[] = new byte[tmparrsize * 2];

					tmpin.readFully(tmp_arr);
					DataInputStream tmpindin =
						new DataInputStream(new ByteArrayInputStream(tmp_arr));

					for (int j = 0; j < tmparrsize; j++) {
						short tmpshort = tmpindin.readShort();

						boolean display = true;
						if (tmpshort == -32768)
							display = false; //missing
						if (!draw_false && tmpshort == 1)
							display = false; //false
						if (!draw_true && tmpshort == 0)
							display = false; //true
						availability_bit_set.set(i, display);
						i++;
					}
				}
				tmpin.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Needs a non-null panel, since its settings are read with no null check. Settings index 0
	 * covers value 0, index 1 covers value 1, and index 2 covers value -32768. Any other value is
	 * always shown.
	 */
	private void doSondeTypeCheck(Sonde03PlatformPanel local_panel) {
		boolean sonde_type_settings[] = local_panel.getSondeTypeSettings();

		sonde_type_bit_set = new BitSet(number_of_records);

		if (sonde_type_settings[0] && sonde_type_settings[1] && sonde_type_settings[2]) {
			sonde_type_bit_set.clear();
			sonde_type_bit_set.flip(0, number_of_records);
		} else {
			//read in sonde types
			try {

				DataInputStream tmpin =
					new DataInputStream(
						new FileInputStream(sonde_type_filename));

				int i = 0;
				while (i < number_of_records) {
					int tmparrsize = 100;
					if (i + tmparrsize > number_of_records)
						tmparrsize = number_of_records - i;

					byte tmp_arr[] = new byte[tmparrsize * 2];

					tmpin.readFully(tmp_arr);
					DataInputStream tmpindin =
						new DataInputStream(new ByteArrayInputStream(tmp_arr));

					for (int j = 0; j < tmparrsize; j++) {
						short tmpshort = tmpindin.readShort();

						boolean display = true;

						if ((!sonde_type_settings[0]) && (tmpshort == 0))
							display = false; //indep
						if ((!sonde_type_settings[1]) && (tmpshort == 1))
							display = false; //dep
						if ((!sonde_type_settings[2])
							&& (tmpshort == -32768))
							display = false; //missing

						sonde_type_bit_set.set(i, display);
						i++;
					}
				}
				tmpin.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

}
