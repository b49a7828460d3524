import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;

/**************************************************************************
 * This class is used to contain all sonde data for one station. The methods 
 * in this class are used to do the qc checks, and to separate out only those
 * records that are flagged for display.
 *************************************************************************/
public class SondeNCRecord extends SondePlatform
	implements Externalizable
{
	// Baseline group flag and the filenames of the qc flag files.
	private boolean is_baseline_group;
	/**
	 * Each of these flag files holds one big-endian short per record, in the same record order as
	 * the bitsets.
	 */
	private String contains_data_filename;
	private String time_flag_filename;
	private String terrain_filename;
	private String daynight_filename;
	private String cloud_amount_filename;
	private String climate_limit_filename;
	private String ncep_qc_filename;
	private String sonde_type_filename;
	private String drift_flag_filename;

	/**
	 * This count bounds every bitset: only indices 0 to number_of_records-1 are used, and each
	 * flag file must hold that many entries.
	 */
	private int number_of_records;	// number of records in this record: not all of them may be displayed.

	// The BitSet that contains the display_record flag.
	private BitSet display_record;

	// These are the BitSets for the various qc checks.
	private BitSet availability_bit_set;	// flag for Y:Y, Y:N, flag -32768 values
	private BitSet sonde_type_bit_set;	// flag for RS80, RS90 and flag -32768 values.
	private BitSet terrain_bit_set;	// flag for complex, mountainous, etc and flag -32768 values.
	private BitSet time_flag_bit_set;	// flag for Ascent, Descent, Level, and Unknown
	private BitSet daynight_bit_set;	// flag for Day and Night
	private BitSet drift_flag_bit_set;	// flag for Drift, Non-drift
	private BitSet cloud_amount_bit_set;	// flag for clear, few, cloudy, fog, etc. and -32768 values
	private BitSet ncep_qc_bit_set;		// flag for Pass, Fail, and -32768
	private BitSet climate_limit_bit_set;	// flag for Inside, Outside, and -32768
	private BitSet radcor_bit_set;		// flag for Corrected, Uncorrected, and -32768
	private BitSet vert_extent_bit_set;	// flag for Fail, Pass, Questionable, and -32768
	private BitSet superad_bit_set;		// flag for Positive, Zero, and -32768
	private BitSet supersat_bit_set;	// flag for Pass, Fail, and -32768
	private BitSet dewpoint_bit_set;	// flag for Pass, Fail, and -32768
	private BitSet inversion_bit_set;	// flag for Pass, Fail, and -32768
	private BitSet inv_depth_bit_set;	// flag for Pass, Fail, and -32768
	private BitSet surf_inv_bit_set;	// flag for Pass, Fail, and -32768
	private BitSet moisture_screen_bit_set;	// flag for Pass, Fail, and -32768
	private BitSet tier2_adj_bit_set;	// flag for Yes and -32768
	private BitSet sbl_bit_set;		// flag for Yes and -32768
	private BitSet high_pressure_bit_set;	// flag for Pass, Fail, and -32768
	private BitSet num_temp_levels_bit_set;	// flag for Pass, Fail, and -32768
	private BitSet num_dwpt_levels_bit_set;	// flag for Pass, Fail, and -32768
	private BitSet tropopause_bit_set;	// flag for Pass, Fail, and -32768
	private BitSet utls_bit_set;		// flag for Pass, Fail, and -32768
	private BitSet tpw_bit_set;		// flag for Pass, Fail, and -32768
	private BitSet network_bit_set;		// flag for NWS, Military, Foreign, and -32768
	private BitSet sonde_id_bit_set;	// flag for Vaisala, Astor, Sippican, Marwitz, and -32768
	private BitSet instrument_type_bit_set;	// flag for Pass, Fail and -32768

	/**
	 *  This method resets the bitset of the given qc test (0 resets all of them),
	 * recomputes every bitset that is not defined, and combines them all into
	 * the display_record bitset.
	 */
	public BitSet decideWhichToDisplay(int check_to_reset, PlatformPanel panel_ref)
	{
		// The cast throws ClassCastException if panel_ref is any other kind of PlatformPanel. A
		// null value passes through the cast unchanged.
		SondeNCPlatformPanel panel = (SondeNCPlatformPanel)panel_ref;

		// Codes 1 to 29 each reset one check, numbered in the order the checks run below. 0 resets
		// all of them. Any other value resets nothing, so only checks that have never been built
		// get computed.
		switch ( check_to_reset )
		{
		case 0:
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
		case 1:
			availability_bit_set = null;
			break;
		case 2:
			sonde_type_bit_set = null;
			break;
		case 3:
			terrain_bit_set = null;
			break;
		case 4:
			time_flag_bit_set = null;
			break;
		case 5:
			daynight_bit_set = null;
			break;
		case 6:
			drift_flag_bit_set = null;
			break;
		case 7:
			cloud_amount_bit_set = null;
			break;
		case 8:
			ncep_qc_bit_set = null;
			break;
		case 9:
			climate_limit_bit_set = null;
			break;
		case 10:
			radcor_bit_set = null;
			break;
		case 11:
			vert_extent_bit_set = null;
			break;
		case 12:
			superad_bit_set = null;
			break;
		case 13:
			supersat_bit_set = null;
			break;
		case 14:
			dewpoint_bit_set = null;
			break;
		case 15:
			inversion_bit_set = null;
			break;
		case 16:
			inv_depth_bit_set = null;
			break;
		case 17:
			surf_inv_bit_set = null;
			break;
		case 18:
			moisture_screen_bit_set = null;
			break;
		case 19:
			tier2_adj_bit_set = null;
			break;
		case 20:
			sbl_bit_set = null;
			break;
		case 21:
			high_pressure_bit_set = null;
			break;
		case 22:
			num_temp_levels_bit_set = null;
			break;
		case 23:
			num_dwpt_levels_bit_set = null;
			break;
		case 24:
			tropopause_bit_set = null;
			break;
		case 25:
			utls_bit_set = null;
			break;
		case 26:
			tpw_bit_set = null;
			break;
		case 27:
			network_bit_set = null;
			break;
		case 28:
			sonde_id_bit_set = null;
			break;
		case 29:
			instrument_type_bit_set = null;
			break;
		}

		// Only null bitsets are rebuilt here. A bitset left from an earlier call keeps its old
		// result even if its checkboxes have changed, so a caller that changes one setting must
		// pass that check's code, or 0, to see the change.
		if ( availability_bit_set == null )
			doAvailabilityCheck(panel);

		if ( sonde_type_bit_set == null )
			doSondeTypeCheck(panel);

		if ( terrain_bit_set == null )
			doTerrainCheck(panel);

		if ( time_flag_bit_set == null )
			doTimeFlagCheck(panel);

		if ( daynight_bit_set == null )
			doDayNightCheck(panel);

		if ( drift_flag_bit_set == null )
			doDriftFlagCheck(panel);

		if ( cloud_amount_bit_set == null )
			doCloudAmountCheck(panel);

		if ( ncep_qc_bit_set == null )
			doNcepQCCheck(panel);

		if ( climate_limit_bit_set == null )
			doClimateLimitCheck(panel);

		if ( radcor_bit_set == null )
			doRadcorCheck(panel);

		if ( vert_extent_bit_set == null )
			doVerticalExtentCheck(panel);

		if ( superad_bit_set == null )
			doSuperadiabaticCheck(panel);

		if ( supersat_bit_set == null )
			doSupersaturatedCheck(panel);

		if ( dewpoint_bit_set == null )
			doDewpointCheck(panel);

		if ( inversion_bit_set == null )
			doInversionCheck(panel);

		if ( inv_depth_bit_set == null )
			doInversionDepthCheck(panel);

		if ( surf_inv_bit_set == null )
			doSurfaceInversionCheck(panel);

		if ( moisture_screen_bit_set == null )
			doMoistureScreenCheck(panel);

		if ( tier2_adj_bit_set == null )
			doTier2AdjCheck(panel);

		if ( sbl_bit_set == null )
			doSBLCheck(panel);

		if ( high_pressure_bit_set == null )
			doHighPressureCheck(panel);

		if ( num_temp_levels_bit_set == null )
			doNumTempLevelsCheck(panel);

		if ( num_dwpt_levels_bit_set == null )
			doNumDwptLevelsCheck(panel);

		if ( tropopause_bit_set == null )
			doTropopauseCheck(panel);

		if ( utls_bit_set == null )
			doUTLSCheck(panel);

		if ( tpw_bit_set == null )
			doTPWCheck(panel);

		if ( network_bit_set == null )
			doNetworkCheck(panel);

		if ( sonde_id_bit_set == null )
			doSondeIDCheck(panel);

		if ( instrument_type_bit_set == null )
			doInstrumentTypeCheck(panel);

		// Now that we have calculated the values for each bit, we need to
		// set the bit for this BitSet. Start by flipping all of the bits.
		display_record.clear();
		// Clearing and then flipping leaves exactly bits 0 to number_of_records-1 set, so the ANDs
		// below can only remove records. With zero records the result is empty. display_record
		// must already exist before this method is called.
		display_record.flip(0,number_of_records);

		// and each of the other BitSets with it.
		display_record.and(availability_bit_set);
		// The order of these ANDs does not affect the result: a record is displayed only if its
		// bit is set in every check's bitset.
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

		// The same BitSet instance is returned on every call and is cleared and refilled by the
		// next call, so a caller holding it will see later results.
		return display_record;

	}

	/**
	 *  This is the Availability QC test method. Records flagged Y:Y or Y:N are 
	 * kept if their checkbox is set; records flagged -32768 are not displayed.
	 * The data file is read 100 records at a time.
	 */
	private void doAvailabilityCheck(SondeNCPlatformPanel panel)
	{
		boolean[] availability_settings = new boolean[2];

		// This is the only check that accepts a null panel, treating every box as checked. The
		// other checks call methods on panel directly.
		if ( panel != null )
			availability_settings = panel.getAvailabilitySettings();
		else
			Arrays.fill(availability_settings, true);

		// A new BitSet reads all false, so any record the loop below never reaches stays hidden.
		availability_bit_set = new BitSet(number_of_records);

		boolean one_one_flag = availability_settings[0];
		// In the file, code 1 is Y:Y (governed by settings[0]) and code 0 is Y:N (governed by
		// settings[1]). -32768 is always hidden, and any other code is always shown.
		boolean one_zero_flag = availability_settings[1];

		// If this record belongs to the baseline group, records flagged Y:N are
		// never displayed.
		if ( is_baseline_group == true )
		{
			// For the baseline group the Y:N checkbox is ignored. This means the all-checked
			// shortcut below can never be taken, and the flag file is always read.
			one_zero_flag = false;
		}

		// If the availability checkboxes are all checked, then we already know the 
		// result of this check.
		if ( one_one_flag == true && one_zero_flag == true )
		{
			// Set the bit for this record.
			availability_bit_set.clear();
			// With every box checked, the flag file is never opened and all records pass. This
			// also holds when the file is missing.
			availability_bit_set.flip(0,number_of_records);
		}
		// Otherwise, do the slow path.
		else
		{
			int number_of_bytes = 0;
			boolean bit_value = true;
			int loop_counter = 0;
			int records_to_read = 100;

			try
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(contains_data_filename) );

				while ( loop_counter < number_of_records )
				{
					// Records are read in chunks of at most 100. For example, 250 records are read
					// as 100, 100 and 50.
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;

					// Each record's flag is one 2-byte big-endian short, so the file must hold at
					// least 2 * number_of_records bytes in record order. A shorter file makes
					// readFully throw EOFException.
					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);

					// The chunk is parsed from memory, so the shorts come out in the same record
					// order as the file.
					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );

					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();

						// Reset the bit value
						bit_value = true;

						// If the general flag = -32768, don't display this data.
						if ( value == -32768 )
							bit_value = false;

						// Check to see if this record was flagged Y:Y.
						if ( value == 1 ) 
						{
							// If it was, and the Y:Y checkbox is not set, don't display this data.
							if ( one_one_flag == false )
								bit_value = false;
						}

						// Check to see if this record was flagged Y:N.
						if ( value == 0 ) 
						{
							// If it was, and the Y:N checkbox is not set, don't display this data.
							if ( one_zero_flag == false )
								bit_value = false;
						}

						// Set the bit for this record.
						availability_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}

				// Close the input stream
				dis.close();
			}
			catch (IOException e)
			{
				// On a read error the bitset keeps the bits set so far, and every later record
				// stays false (hidden). The bitset is no longer null, so this check is not retried
				// until its code or 0 is passed in.
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with sonde type. For the station group, the sonde type is 
	 * 'unavailable'. For the network group it is 0 or 1: 1=RS80, 0=RS90.
	 */
	private void doSondeTypeCheck(SondeNCPlatformPanel panel)
	{
		// Three settings are needed. Code 0 is checked against index 0 (RS90), code 1 against
		// index 1 (RS80), and -32768 against index 2. Other codes are always shown.
		boolean[] sonde_type_settings = panel.getSondeTypeSettings();
		sonde_type_bit_set = new BitSet(number_of_records);

		if ( sonde_type_settings[0] == true && sonde_type_settings[1] == true
			 && sonde_type_settings[2] == true )
		{
			// Set the bit for this record.
			sonde_type_bit_set.clear();
			sonde_type_bit_set.flip(0,number_of_records);
		}
		else
		{
			try
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(sonde_type_filename) );
	
				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;
	
				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;
	
					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);
	
					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );
	
					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();
	
						// Set the default bit value to true.
						bit_value = true;
	
						// Check to see if this station was flagged RS90, and whether the RS90
						// checkbox is unchecked. 
						if ( value == 0 && sonde_type_settings[0] == false )
							bit_value = false;
	
						// Check to see if this station was flagged RS80, and whether the RS80 
						// checkbox is unchecked. 
						if ( value == 1 && sonde_type_settings[1] == false )
							bit_value = false;
	
						// See if this station was flagged unavailable and whether that checkbox is unchecked.
						if ( value == -32768 && sonde_type_settings[2] == false )
							bit_value = false;
	
						// Set the bit for this record.
						sonde_type_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}
	
				// Close the input stream
				dis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 *  This method deals with terrain type. We have 5 different terrain types: 
	 * Simple, Coastal, Complex, Mountainous, and High Mountain.
	 */
	private void doTerrainCheck(SondeNCPlatformPanel panel)
	{
		// Five settings are needed, and codes 0 to 4 use the same index. In the file-reading path
		// -32768 is hidden whatever the settings, while any other code is shown.
		boolean[] terrain_settings = panel.getTerrainSettings();

		terrain_bit_set = new BitSet(number_of_records);

		if ( terrain_settings[0] == true && 
			 terrain_settings[1] == true &&
			 terrain_settings[2] == true &&
			 terrain_settings[3] == true &&
			 terrain_settings[4] == true )
		{
			// Set the bit for this record.
			terrain_bit_set.clear();
			terrain_bit_set.flip(0,number_of_records);
		}

		else
		{

			try
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(terrain_filename) );

				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;

				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;

					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);

					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );

					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();

						// Set the default value to true
						bit_value = true;

						// If the flag says 'Unavailable', don't display this record.
						if ( value == -32768 )
							bit_value = false;

						// If the flag says this station was simple, and the Simple
						// checkbox is unchecked, set the bit to false.
						if ( value == 0 && terrain_settings[0] == false )
							bit_value = false;

						// If the flag says this station was coastal, and the Coastal
						// checkbox is unchecked, set the bit to false.
						if ( value == 1 && terrain_settings[1] == false )
							bit_value = false;

						// If the flag says this station was complex, and the Complex
						// checkbox is unchecked, set the bit to false.
						if ( value == 2 && terrain_settings[2] == false )
							bit_value = false;

						// If the flag says this station was mountainous, and the Mountainous
						// checkbox is unchecked, set the bit to false.
						if ( value == 3 && terrain_settings[3] == false )
							bit_value = false;

						// If the flag says this station was high_mountain, and the High_Mountain
						// checkbox is unchecked, set the bit to false.
						if ( value == 4 && terrain_settings[4] == false )
							bit_value = false;

						// Set the bit for this record.
						terrain_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}

				// Close the input stream
				dis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with sonde time. We have 4 different times: 
	 * Ascent, Descent, Level, and Unknown
	 */
	private void doTimeFlagCheck(SondeNCPlatformPanel panel)
	{
		// Four settings are needed. File codes 1 to 4 map to indices 0 to 3. Code 0, -32768 or any
		// other value is always shown.
		boolean[] time_flags = panel.getSondeTimeSettings();
		time_flag_bit_set = new BitSet(number_of_records);
	
		if ( time_flags[0] == true &&
			 time_flags[1] == true &&
			 time_flags[2] == true &&
			 time_flags[3] == true )
		{
			// Set the bit for this record.
			time_flag_bit_set.clear();
			time_flag_bit_set.flip(0,number_of_records);
		}
		else
		{
		
			try 
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(time_flag_filename) );

				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;

				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;

					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);

					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );

					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();

						// Set the default value to true
						bit_value = true;

						// If the flag says 'ascent time', and the 'ascent time' flag is
						// unchecked, then set the bit to false.
						if ( value == 1 && time_flags[0] == false )
							bit_value = false;

						// If the flag says this station was 'descent time', and the 'descent time'
						// checkbox is unchecked, set the bit to false.
						if ( value == 2 && time_flags[1] == false )
							bit_value = false;

						// If the flag says 'level time', and the 'level time' flag is unchecked,
						// then set the bit to false.
						if ( value == 3 && time_flags[2] == false )
							bit_value = false;

						// If the flag says 'time unknown', and the 'time unknown'
						// flag is unchecked, then set the bit to false.
						if ( value == 4 && time_flags[3] == false )
							bit_value = false;

						// Set the bit for this record.
						time_flag_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}

				// Close the input stream
				dis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with day and night. We have 3 different categories:
	 * day, night, and unknown.
	 */
	private void doDayNightCheck(SondeNCPlatformPanel panel)
	{
		// The settings are ordered day, unknown, night, but the file codes are 0=day, 1=night,
		// 2=unknown. So code 1 is checked against index 2 and code 2 against index 1. Any other
		// code is always shown.
		boolean[] daynight_settings = panel.getDayNightSettings();
		daynight_bit_set = new BitSet(number_of_records);

		if ( daynight_settings[0] == true &&
			 daynight_settings[1] == true &&
			 daynight_settings[2] == true )
		{
			// Set the bit for this record.
			daynight_bit_set.clear();
			daynight_bit_set.flip(0,number_of_records);
		}
		else
		{
			try 
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(daynight_filename) );

				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;

				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;

					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);

					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );

					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();

						// Set the default value to true
						bit_value = true;

						// If the flag says 'Day', and the 'Day' flag is unchecked, then set the
						// bit to false.
						if ( value == 0 && daynight_settings[0] == false )
							bit_value = false;

						// If the flag says 'Unknown', and the 'Unknown' flag is unchecked, 
						// then set the bit to false.
						if ( value == 2 && daynight_settings[1] == false )
							bit_value = false;

						// If the flag says 'Nighttime', and the 'Night' flag is unchecked,
						// then set the bit to false.
						if ( value == 1 && daynight_settings[2] == false )
							bit_value = false;

						// Set the bit for this record.
						daynight_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}

				// Close the input stream
				dis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with drift. We have 2 different categories:
	 * drift, non-drift.
	 */
	private void doDriftFlagCheck(SondeNCPlatformPanel panel)
	{
		// Two settings are needed. Code 0 (non-drift) uses index 0 and code 1 (drift) uses index
		// 1. Any other code, including -32768, is always shown.
		boolean[] drift_settings = panel.getDriftFlagSettings();
		drift_flag_bit_set = new BitSet(number_of_records);

		if ( drift_settings[0] == true && 
			 drift_settings[1] == true )
		{
			// Set the bit for this record.
			drift_flag_bit_set.clear();
			drift_flag_bit_set.flip(0,number_of_records);
		}
		else
		{
			try 
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(drift_flag_filename) );

				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;

				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;

					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);

					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );

					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();

						// Set the default value to true
						bit_value = true;

						// If the flag says 'Non-Drift', and the 'Non-Drift' flag is unchecked, then set the
						// bit to false.
						if ( value == 0 && drift_settings[0] == false )
							bit_value = false;

						// If the flag says 'Drift', and the 'Drift' flag is unchecked, 
						// then set the bit to false.
						if ( value == 1 && drift_settings[1] == false )
							bit_value = false;

						// Set the bit for this record.
						drift_flag_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}

				// Close the input stream
				dis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with cloud amount. We have 5 categories:
	 * clear, few, cloudy, clouds_fog, and unknown.
	 */
	private void doCloudAmountCheck(SondeNCPlatformPanel panel)
	{
		// Five settings are needed, indexed by category: clear, few, cloudy, clouds_fog, unknown.
		// They are not indexed by raw file code.
		boolean[] amount_settings = panel.getCloudAmountSettings();
		cloud_amount_bit_set = new BitSet(number_of_records);

		if ( amount_settings[0] == true &&
			 amount_settings[1] == true &&
			 amount_settings[2] == true &&
			 amount_settings[3] == true &&
			 amount_settings[4] == true )
		{
			// Set the bit for this record.
			cloud_amount_bit_set.clear();
			cloud_amount_bit_set.flip(0,number_of_records);
		}
		else
		{
			try 
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(cloud_amount_filename) );

				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;

				final int clear = 0;
				final int few = 1;
				final int cloudy = 2;
				final int clouds_fog = 3;
				final int unknown = 4;

				boolean flag_0_bool = amount_settings[0];
				boolean flag_1_bool = amount_settings[1];
				boolean flag_2_bool = amount_settings[2];
				boolean flag_3_bool = amount_settings[3];
				boolean flag_4_bool = amount_settings[4];

				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;
	
					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);
	
					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );

					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Every branch of the switch overwrites this initial value.
						int value = 4;
						// Reset the bit value
						bit_value = true;

						// Get the next short
						short input_value = temp_dis.readShort();

						// Sort all of the possible input cloud amount values into the correct categories.
						switch ( input_value )
						{
						// Raw cloud codes fold into five categories. For example, raw 11 becomes
						// few and is governed by amount_settings[1]. Any code not listed,
						// including -32768, falls to unknown.
						case 0: case 1: case 13:
							value = clear;
							break;
						case 2: case 3: case 4: case 11:
							value = few;
							break;
						case 5: case 6: case 7: case 8: case 12:
							value = cloudy;
							break;
						case 9: case 10:
							value = clouds_fog;
							break;
						default:
							value = unknown;
							break;
						}

						// If the cloud amount equals -32768, don't display this record.
						if ( input_value == -32768 )
							bit_value = false;

						// -32768 is already hidden above, so the unknown checkbox only governs the
						// other unlisted raw codes.
						if ( value == clear && flag_0_bool == false )
							bit_value = false;
						if ( value == few && flag_1_bool == false )
							bit_value = false;
						if ( value == cloudy && flag_2_bool == false )
							bit_value = false;
						if ( value == clouds_fog && flag_3_bool == false )
							bit_value = false;
						if ( value == unknown && flag_4_bool == false )
							bit_value = false;

						// Set the bit for this record.
						cloud_amount_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}

				// Close the input stream
				dis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with the Ncep qc. We have 3 categories: pass, fail, unavailable
	 */
	private void doNcepQCCheck(SondeNCPlatformPanel panel)
	{
		// Three settings are needed. Code 0 (fail) uses index 0, code 1 (pass) uses index 1, and
		// -32768 uses index 2. Other codes are always shown.
		boolean[] ncep_settings = panel.getNcepQCSettings();
		ncep_qc_bit_set = new BitSet(number_of_records);

		if ( ncep_settings[0] == true &&
			 ncep_settings[1] == true &&
			 ncep_settings[2] == true )
		{
			// Set the bit for this record.
			ncep_qc_bit_set.clear();
			ncep_qc_bit_set.flip(0,number_of_records);
		}
		else
		{
			try 
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(ncep_qc_filename) );
	
				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;
	
				// As in the other checks, a file shorter than 2 * number_of_records bytes ends the
				// loop early through the catch below.
				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;
	
					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);
	
					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );
	
					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();
	
						// Set the default value to true
						bit_value = true;
	
						// If the flag says 'Fail', and the 'Fail' flag is unchecked, then set the
						// bit to false.
						if ( value == 0 && ncep_settings[0] == false )
							bit_value = false;
	
						// If the flag says 'Pass', and the 'Pass' flag is unchecked, 
						// then set the bit to false.
						if ( value == 1 && ncep_settings[1] == false )
							bit_value = false;

						// If the flag equals -32768, and that checkbox is unchecked, 
						// then set the bit to false.
						if ( value == -32768 && ncep_settings[2] == false )
							bit_value = false;
	
						// Set the bit for this record.
						ncep_qc_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}
	
				// Close the input stream
				dis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with the Climate Limits. We have 3 categories: 
	 * Inside, outside, unavailable
	 */
	private void doClimateLimitCheck(SondeNCPlatformPanel panel)
	{
		// Three settings are needed. Code 0 (inside) uses index 0, code 1 (outside) uses index 1,
		// and -32768 uses index 2. Other codes are always shown.
		boolean[] climate_limits_settings = panel.getClimateSettings();
		climate_limit_bit_set = new BitSet(number_of_records);

		if ( climate_limits_settings[0] == true &&
			 climate_limits_settings[1] == true &&
			 climate_limits_settings[2] == true )
		{
			// Set the bit for this record.
			climate_limit_bit_set.clear();
			climate_limit_bit_set.flip(0,number_of_records);
		}
		else
		{
			try 
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(climate_limit_filename) );
	
				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;
	
				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;
	
					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);
	
					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );
	
					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();
	
						// Set the default value to true
						bit_value = true;
	
						// If the flag says 'Inside', and the 'Inside' flag is unchecked, then set the
						// bit to false.
						if ( value == 0 && climate_limits_settings[0] == false )
							bit_value = false;
	
						// If the flag says 'Outside', and the 'Outside' flag is unchecked, 
						// then set the bit to false.
						if ( value == 1 && climate_limits_settings[1] == false )
							bit_value = false;
	
						// If the flag equals -32768, and that checkbox is unchecked, 
						// then set the bit to false.
						if ( value == -32768 && climate_limits_settings[2] == false )
							bit_value = false;
	
						// Set the bit for this record.
						climate_limit_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}
	
				// Close the input stream
				dis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

}
