import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;

/**
 * Runs the filter checks for a set of sonde records. Each check reads one file of 16-bit
 * big-endian values, one value per record. It fills its own BitSet, where bit i true means record
 * i passes that check.
 */
public class Sonde06Record extends SondePlatform implements Externalizable
{
		// Filenames for the checks
		private String time_flag_filename;
		private String terrain_filename;
		private String daynight_filename;
		private String cloud_amount_filename;
		private String vert_extent_filename;
		private String superad_filename;
		private String climate_limit_filename;
		private String supersat_filename;
		private String ncep_qc_filename;
		private String ncep_radcor_filename;
		private String field_radcor_filename;
		private String sonde_type_filename;
		private String drift_flag_filename;
		
		/**
		 * Every check file read below must hold at least this many 2-byte values. Bit indices run
		 * from 0 to number_of_records - 1.
		 */
		private int number_of_records;
		
		// Bit sets for the checks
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
	
	/**
	 * Builds sonde_type_bit_set from the sonde type file and the panel's sonde type settings.
	 */
	private void doSondeTypeCheck(Sonde06PlatformPanel p)
	{
		boolean sonde_type_settings[] = p.getSondeTypeSettings();
		// Setup the bit set so that all the records are false initially
		sonde_type_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if(sonde_type_settings[0] && sonde_type_settings[1])
		{
			// Just clear the set and flag all as allowed
			sonde_type_bit_set.clear();
			// flip(0, n) sets bits 0 to n-1 to true. The check file is never opened on this path,
			// so a missing file only matters when some setting is off.
			sonde_type_bit_set.flip(0,number_of_records);
		}
		else
		{
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(sonde_type_filename));
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				// Each pass reads up to 100 records (200 bytes) into a scratch buffer and decodes
				// it as shorts.
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					// Shrinks the last block so no read goes past the record count. With 250
					// records the blocks are 100, 100 and 50, which read 200, 200 and 100 bytes.
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					// readFully throws EOFException if the file is shorter than expected. The
					// catch then prints the trace, and every record not yet read stays false, so
					// it is filtered out.
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort();
						boolean allow = true;
						// Codes 0 and 1 and the Short.MIN_VALUE missing marker are governed by
						// settings 0, 1 and 2. Any other code always passes.
						if(!sonde_type_settings[0] &&(check_val == 0))
							allow = false;
						if(!sonde_type_settings[1] &&(check_val == 1))
							allow = false;
						
						if(!sonde_type_settings[2] && (check_val == Short.MIN_VALUE))
							allow = false;
						
						sonde_type_bit_set.set(numread,allow);
						numread++;
					}			
				}
				in.close();
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}

	}
		
	/**
	 * Builds terrain_bit_set from the terrain file and five terrain settings.
	 */
	private void doTerrainCheck(Sonde06PlatformPanel p)
	{
		boolean terrain_settings[] = p.getTerrainSettings();
		
		// Setup the bit set so that all the records are false initially
		terrain_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if(terrain_settings[0] && terrain_settings[1] && terrain_settings[2] && terrain_settings[3] && terrain_settings[4])
		{
			// Just clear the set and flag all as allowed
			terrain_bit_set.clear();
			terrain_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(terrain_filename));
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort();
						boolean allow = true;
						// Short.MIN_VALUE is rejected here whatever the settings. Values 0 to 4
						// index straight into terrain_settings, and any other value passes.
						if((check_val ==  Short.MIN_VALUE))
							allow = false;
						
						if((check_val >= 0) && check_val <= 4)
						{
							if(!terrain_settings[check_val])
								allow = false;
						}
						
						terrain_bit_set.set(numread,allow);
						numread++;
					}			
				}
				
				in.close();
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}
			
	}
	
	/**
	 * Builds time_flag_bit_set from the time flag file and four time settings.
	 */
	private void doTimeFlagCheck(Sonde06PlatformPanel p)
	{
		boolean sondeTimeSettings[] = p.getSondeTimeSettings();
		
		// Setup the bit set so that all the records are false initially
		time_flag_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if(sondeTimeSettings[0] && sondeTimeSettings[1] && sondeTimeSettings[2] && sondeTimeSettings[3])
		{
			// Just clear the set and flag all as allowed
			time_flag_bit_set.clear();
			time_flag_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(time_flag_filename));
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort();
						boolean allow = true;
						// Flag values 1 to 4 map to settings 0 to 3. Zero, Short.MIN_VALUE and any
						// other value always pass.
						if(!sondeTimeSettings[0] && (check_val ==  1))
							allow = false;
						if(!sondeTimeSettings[1] && (check_val ==  2))
							allow = false;
						if(!sondeTimeSettings[2] && (check_val ==  3))
							allow = false;
						if(!sondeTimeSettings[3] && (check_val ==  4))
							allow = false;
						
						time_flag_bit_set.set(numread,allow);
						numread++;
					}			
				}
				
				in.close();
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}
	
	/**
	 * Builds daynight_bit_set from the day/night file and three settings.
	 */
	private void doDayNightCheck( Sonde06PlatformPanel p)
	{
		boolean dayNightSettings[] = p.getDayNightSettings();
		
		// Setup the bit set so that all the records are false initially
		daynight_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if (dayNightSettings[0] && dayNightSettings[1] && dayNightSettings[2])
		{
			// Just clear the set and flag all as allowed
			daynight_bit_set.clear();
			daynight_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(daynight_filename));
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort();
						boolean allow = true;
						// The mapping is not in index order: value 0 uses setting 0, value 2 uses
						// setting 1, and value 1 uses setting 2. Other values pass.
						if(!dayNightSettings[0] && (check_val ==  0))
							allow = false;
						if(!dayNightSettings[1] && (check_val ==  2))
							allow = false;
						if(!dayNightSettings[2] && (check_val ==  1))
							allow = false;
						
						daynight_bit_set.set(numread,allow);
						numread++;
					}			
				}
				
				in.close();
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}
	

	
	/**
	 * Builds drift_flag_bit_set from the drift flag file and two settings.
	 */
	private void doDriftFlagCheck(Sonde06PlatformPanel p)
	{
		boolean driftFlagSettings[] = p.getDriftFlagSettings();
		
		// Setup the bit set so that all the records are false initially
		drift_flag_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if (driftFlagSettings[0] && driftFlagSettings[1])
		{
			// Just clear the set and flag all as allowed
			drift_flag_bit_set.clear();
			drift_flag_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(drift_flag_filename));
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort();
						boolean allow = true;
						// Only values 0 and 1 can be rejected. The missing marker and any other
						// value always pass.
						if(!driftFlagSettings[0] && (check_val ==  0))
							allow = false;
						if(!driftFlagSettings[1] && (check_val ==  1))
							allow = false;
						
						drift_flag_bit_set.set(numread,allow);
						numread++;
					}			
				}
				
				in.close();
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}
	
	/**
	 * Builds cloud_amount_bit_set by sorting each sky cover code into one of five categories, each
	 * with its own setting.
	 */
	private void doCloudAmountCheck(Sonde06PlatformPanel p)
	{
		boolean cloudAmountSettings[] = p.getCloudAmountSettings();
		
		// Setup the bit set so that all the records are false initially
		cloud_amount_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if (cloudAmountSettings[0] && cloudAmountSettings[1] && cloudAmountSettings[2] && cloudAmountSettings[3] && cloudAmountSettings[4])
		{
			// Just clear the set and flag all as allowed
			cloud_amount_bit_set.clear();
			cloud_amount_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				// These category numbers double as indices into cloudAmountSettings, and they
				// match the literals 0 to 4 tested below.
				final int ZERO_0P = 0, ONE_TO_3P = 1, FOUR_TO_8P = 2, NINE_OR_10P = 3, TH_MV = 4;
				
				boolean WANT0P = cloudAmountSettings[ZERO_0P];
				boolean WANT13P = cloudAmountSettings[ONE_TO_3P];
				boolean WANT48P = cloudAmountSettings[FOUR_TO_8P];
				boolean WANT910P = cloudAmountSettings[NINE_OR_10P];
				boolean WANTTHMV = cloudAmountSettings[TH_MV];
				
				DataInputStream in = new DataInputStream( new FileInputStream(cloud_amount_filename));
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val, this_val_type;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort(); 
						boolean allow = true;
						// Is this a 0p sky cover value?
						if( (check_val == 0) || (check_val == 1) || (check_val == 13))
							this_val_type = ZERO_0P;
						// 1_TO_3P
						else if ( (check_val == 2) || (check_val == 3) || (check_val == 4) || (check_val == 11))
							this_val_type = ONE_TO_3P;
						// 4to8p
						else if ( (check_val == 5) || (check_val == 6) || (check_val == 7) || (check_val == 8) || (check_val == 12))
							this_val_type = FOUR_TO_8P;
						// 9or10P
						else if( (check_val == 9) || (check_val == 10))
							this_val_type = NINE_OR_10P;
						else
							this_val_type = TH_MV;
						
						// Short.MIN_VALUE also lands in TH_MV, but it is rejected even when
						// WANTTHMV is set. Other TH_MV codes follow that setting.
						if(check_val == Short.MIN_VALUE)
							allow = false;
						if((this_val_type == 0) && !WANT0P)
							allow = false;
						if((this_val_type == 1) && !WANT13P)
							allow = false;
						if((this_val_type == 2) && !WANT48P)
							allow = false;
						if((this_val_type == 3) && !WANT910P)
							allow = false;
						if((this_val_type == 4) && !WANTTHMV)
							allow = false;
						
						cloud_amount_bit_set.set(numread,allow);
						numread++;
					}			
				}

				in.close();
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}
	
	/**
	 * Builds ncep_qc_bit_set from the NCEP QC file and three settings.
	 */
	private void doNcepQCCheck(Sonde06PlatformPanel p)
	{
		boolean ncepQCSettings[] = p.getNcepQCSettings();
		
		// Setup the bit set so that all the records are false initially
		ncep_qc_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if (ncepQCSettings[0] && ncepQCSettings[1] && ncepQCSettings[2])
		{
			// Just clear the set and flag all as allowed
			ncep_qc_bit_set.clear();
			ncep_qc_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(ncep_qc_filename));
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort(); 
						boolean allow = true;
						
						// Codes 0 and 1 and Short.MIN_VALUE use settings 0, 1 and 2. Any other
						// value passes.
						if(!ncepQCSettings[0] &&(check_val == 0))
							allow = false;
						if(!ncepQCSettings[1] &&(check_val == 1))
							allow = false;
						if(!ncepQCSettings[2] && (check_val == Short.MIN_VALUE))
							allow = false;
						
						ncep_qc_bit_set.set(numread,allow);
						numread++;
					}			
				}

				in.close();
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}
	
	/**
	 * Builds climate_limit_bit_set from the climate limit file and three settings, with the same
	 * code layout as the NCEP QC check.
	 */
	private void doClimateLimitCheck(Sonde06PlatformPanel p)
	{
		boolean climateSettings[] = p.getClimateSettings();
		
		// Setup the bit set so that all the records are false initially
		climate_limit_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if ( climateSettings[0] && climateSettings[1] && climateSettings[2])
		{
			// Just clear the set and flag all as allowed
			climate_limit_bit_set.clear();
			climate_limit_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(climate_limit_filename));
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort(); 
						boolean allow = true;
						
						if(!climateSettings[0] &&(check_val == 0))
							allow = false;
						if(!climateSettings[1] &&(check_val == 1))
							allow = false;
						if(!climateSettings[2] && (check_val == Short.MIN_VALUE))
							allow = false;
						
						climate_limit_bit_set.set(numread,allow);
						numread++;
					}			
				}

				in.close();
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}
	
	/**
	 * Builds radcor_bit_set from two files, NCEP and field, combined per record.
	 */
	private void doRadcorCheck(Sonde06PlatformPanel p)
	{
		boolean NCEPRadcor[] = p.getNcepRadcorSettings();
		boolean FIELDRadcor[] = p.getFieldRadcorSettings();
		
		// Setup the bit set so that all the records are false initially
		radcor_bit_set = new BitSet(number_of_records);
		
		// If every setting is selected, allow all the records
		if ( NCEPRadcor[0] && NCEPRadcor[1] && NCEPRadcor[2] && FIELDRadcor[0] && FIELDRadcor[1] && FIELDRadcor[2] && FIELDRadcor[3])
		{
			// Just clear the set and flag all as allowed
			radcor_bit_set.clear();
			radcor_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				// Both files are read in lockstep, block for block, so value i of each belongs to
				// record i. Both must hold number_of_records values, or the shorter one ends the
				// loop through the catch.
				DataInputStream ncep = new DataInputStream( new FileInputStream(ncep_radcor_filename));
				DataInputStream field = new DataInputStream( new FileInputStream(field_radcor_filename));
				byte[ ] scratch_array_ncep, scratch_array_field;
				int numread = 0;
				DataInputStream access_data_array_ncep = null;
				DataInputStream access_data_array_field = null;
				int block_counter = 100;
				short check_val_ncep, check_val_field;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array_ncep = new byte[2 * block_counter];
					ncep.readFully(scratch_array_ncep);
					access_data_array_ncep = new DataInputStream(new ByteArrayInputStream(scratch_array_ncep));
					
					scratch_array_field = new byte[2 * block_counter];
					field.readFully(scratch_array_field);
					access_data_array_field = new DataInputStream(new ByteArrayInputStream(scratch_array_field));
					
					
					for(int i = 0; i < block_counter; i++)
					{
						check_val_ncep = access_data_array_ncep.readShort();
						check_val_field = access_data_array_field.readShort();
						// A record passes only if both its NCEP value and its field value pass, so
						// either one can reject it. Field codes 0 to 3 use FIELDRadcor 0 to 3, and
						// any other field value passes.
						boolean allow = true;
						
						if(!NCEPRadcor[0] &&(check_val_ncep == 0))
							allow = false;
						if(!NCEPRadcor[1] &&(check_val_ncep == 1))
							allow = false;
						if(!NCEPRadcor[2] && (check_val_ncep == Short.MIN_VALUE))
							allow = false;
						if(!FIELDRadcor[0] &&(check_val_field == 0))
							allow = false;
						if(!FIELDRadcor[1] &&(check_val_field == 1))
							allow = false;
						if(!FIELDRadcor[2] &&(check_val_field == 2))
							allow = false;
						if(!FIELDRadcor[3] &&(check_val_field == 3))
							allow = false;
						
						radcor_bit_set.set(numread,allow);
						numread++;
					}			
				}

				ncep.close();
				field.close();
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}
	

	/**
	 * Builds vert_extent_bit_set from the vertical extent file and three settings. Codes 0 and 1
	 * and Short.MIN_VALUE use settings 0, 1 and 2.
	 */
	private void doVerticalExtentCheck(Sonde06PlatformPanel p)
	{
		boolean vertExtent[] = p.getVerticalExtentSettings();
		
		// Setup the bit set so that all the records are false initially
		vert_extent_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if (vertExtent[0] && vertExtent[1] && vertExtent[2])
		{
			// Just clear the set and flag all as allowed
			vert_extent_bit_set.clear();
			vert_extent_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(vert_extent_filename));
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort(); 
						boolean allow = true;
						
						if(!vertExtent[0] &&(check_val == 0))
							allow = false;
						if(!vertExtent[1] &&(check_val == 1))
							allow = false;
						if(!vertExtent[2] && (check_val == Short.MIN_VALUE))
							allow = false;
						
						vert_extent_bit_set.set(numread,allow);
						numread++;
					}			
				}

				in.close();
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}
	
	/**
	 * Builds superad_bit_set by sorting each value into NO, YES or missing.
	 */
	private void doSuperadiabaticCheck(Sonde06PlatformPanel p)
	{
		boolean SuperAD[] = p.getSuperadiabaticSettings();
		
		// Setup the bit set so that all the records are false initially
		superad_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if ( SuperAD[0] && SuperAD[1] && SuperAD[2]) 
		{
			// Just clear the set and flag all as allowed
			superad_bit_set.clear();
			superad_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				// Value categories: NO for values >= 2, YES for values < 2, NOV for missing
				final int NO = 0, YES = 1, NOV = 2;
				int superad_type;
				
				DataInputStream in = new DataInputStream( new FileInputStream(superad_filename));
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort(); 
						boolean allow = true;
						
						// Missing is tested first because Short.MIN_VALUE is also below 2 and
						// would otherwise count as YES. For example, 5 is NO, while 1, 0 and -3
						// are YES.
						if(check_val == Short.MIN_VALUE)
							superad_type = NOV;
						else if (check_val >= 2)
							superad_type = NO;
						else
							superad_type = YES;
						
						// Missing values follow setting 2 alone and are never affected by settings
						// 0 or 1.
						if(superad_type == NOV)
						{
							if(!SuperAD[2])
								allow = false;
						}
						else 
						{
							if(!SuperAD[0] && (superad_type == NO))
								allow = false;
							if(!SuperAD[1] && (superad_type == YES))
								allow = false;
						}	
						
						superad_bit_set.set(numread,allow);
						numread++;
					}			
				}

				in.close();
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}
	
	/**
	 * Builds supersat_bit_set from the supersaturation file and three settings.
	 */
	private void doSupersaturatedCheck(Sonde06PlatformPanel p)
	{
		boolean SuperSat[] = p.getSupersaturatedSettings();
		
		// Setup the bit set so that all the records are false initially
		supersat_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if ( SuperSat[0] && SuperSat[1] && SuperSat[2]) 
		{
			// Just clear the set and flag all as allowed
			supersat_bit_set.clear();
			supersat_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(supersat_filename));
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort(); 
						boolean allow = true;
						
						// The first two settings are reversed relative to the codes: value 1 uses
						// setting 0 and value 0 uses setting 1. Short.MIN_VALUE uses setting 2,
						// and other values pass.
						if(!SuperSat[0] &&(check_val == 1))
							allow = false;
						if(!SuperSat[1] &&(check_val == 0))
							allow = false;
						if(!SuperSat[2] && (check_val == Short.MIN_VALUE))
							allow = false;
						
						supersat_bit_set.set(numread,allow);
						numread++;
					}			
				}

				in.close();
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}

}
