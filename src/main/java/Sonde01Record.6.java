import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;
import java.util.Vector;

/**
 * Each check keeps one bit per record, in file order, and every data file must hold
 * number_of_records values in that order. A record's bit is true unless one of its values falls in
 * a category the user unchecked.
 */
public class Sonde01Record extends SondePlatform implements Externalizable		{
	//filenames
	private String	instr_type_filename;
	private String	suan_filename;
	private String	gcos_filename;
	private String	moisture_screen_filename;
	private String	tier2_adj_filename;
	private String	sbl_filename;
	private String	utls_filename;
	private String	sonde_type_filename;
	private String	tpw_flag_filename;
	private String	surf_inv_filename;
	private String	inv_depth_filename;
	private String	tropo_pressure_filename;
	private String	sonde_id_filename;

	//number of records in each data file
	private int number_of_records;

	//checked switches
	private BitSet inv_depth_bit_set;
	private BitSet surf_inv_bit_set;
	private BitSet moisture_screen_bit_set;
	private BitSet tier2_adj_bit_set;
	private BitSet sbl_bit_set;
	private BitSet tropopause_bit_set;
	private BitSet utls_bit_set;
	private BitSet tpw_bit_set;
	private BitSet network_bit_set;
	private BitSet sonde_id_bit_set;
	private BitSet instrument_type_bit_set;

	/**When an inversion depth check is requested - Iterates the number of records,
	tests the user settings, and sets the bit to on or off */
	private void doInversionDepthCheck(Sonde01PlatformPanel panel)	{
		//user settings for each inversion depth range
		boolean[] arr = panel.getInversionDepthSettings();
		inv_depth_bit_set = new BitSet(number_of_records);
		// if all of these check boxes are selected, then this means the user
		// wishes to see everything, so don't bother checking the values in the
		// file
		if (arr[0] && arr[1] && arr[2])	{
			inv_depth_bit_set.clear();
			// flip over 0 to number_of_records sets exactly one true bit per record; true means
			// the record is kept.
			inv_depth_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(inv_depth_filename));
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					// Records are read 100 at a time, and the last chunk takes what is left. With
					// 250 records the chunks are 100, 100 and 50, so 400, 400 and 200 bytes of
					// 4-byte floats.
					if ( counter+100 > number_of_records)	{
						count = (number_of_records - counter);
					}
					byte[] b = new byte[4 * count];
					// readFully throws EOFException, an IOException, when the file holds fewer
					// than number_of_records floats. Records after the last full chunk are then
					// never set and stay false.
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index)	{
						float f = t.readFloat();
						boolean state = true;
						//not a missing value: screen it by depth range
						if (f != -32768f)	{
							//zero depth
							if ( (arr[3] == false) && (f == 0)){	state = false;	}
							//depth in (0, 1.5]
							if ( (arr[0] == false) && (f > 0) && (f <= 1.5f)){	state = false;	}
							//depth in (1.5, 2.5]
							if ( (arr[1] == false) && (f > 1.5f) && (f <= 2.5f))	{	state = false;	}
							//depth above 2.5
							if ( (arr[2] == false) && ( f > 2.5f))	{	state = false;	}
						}
						else{	//missing value
							if (arr[3] == false)	{	state = false;	}	
						}
						inv_depth_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				//close the dude
				s.close();
			}
			//catch errs
			catch (IOException e ){
				// On failure the bit set keeps whatever bits were set before the error, and the
				// stream is left open.
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**Inversion on the surface, same deal as before**/
	private void doSurfaceInversionCheck(Sonde01PlatformPanel panel)	{
		boolean[] arr = panel.getSurfaceInversionSettings();
		surf_inv_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2])	{
			surf_inv_bit_set.clear();
			surf_inv_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(surf_inv_filename));
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					// Surface inversion values are 2-byte shorts. Values other than 0, 1 and
					// -32768 are always kept.
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}
						if (arr[1] == false && bite == 1)	{	state = false;	}
						//basically, if it is a missing value, and the user
						//has selected not to want the data, toss it out
						if (arr[2] == false && bite == -32768)	{	state = false;	}
						surf_inv_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				s.close();
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**moisture screen*/
	private void doMoistureScreenCheck(Sonde01PlatformPanel panel)	{
		boolean[] arr = panel.getWaterSettings();
		moisture_screen_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2] && arr[3] && arr[4])	{
			moisture_screen_bit_set.clear();
			moisture_screen_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(moisture_screen_filename));
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}
						if (arr[1] == false && bite == 1)	{	state = false;	}
						if (arr[2] == false && bite == 2)	{	state = false;	}
						// 3 and all larger counts share one setting. Negative values other than
						// -32768 are always kept.
						if (arr[3] == false && bite >= 3)	{	state = false;	}	//3 or more
						if (arr[4] == false && bite == -32768)	{	state = false;	}	//missing
						moisture_screen_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				s.close();
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**tier 2 adjustment*/
	private void doTier2AdjCheck(Sonde01PlatformPanel panel)	{
		boolean[] arr = panel.getTier2AdjustmentSettings();
		tier2_adj_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2])	{
			tier2_adj_bit_set.clear();
			tier2_adj_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(tier2_adj_filename));
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}	//N
						if (arr[1] == false && bite == 1)	{	state = false;	}	//Y
						if (arr[2] == false && bite == -32768)	{	state = false;	}	// Missing
						tier2_adj_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				s.close();
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**surface boundary layer*/
	private void doSBLCheck(Sonde01PlatformPanel panel)	{
		boolean[] arr = panel.getSurfaceBoundaryLayerSettings();
		sbl_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2])	{
			sbl_bit_set.clear();
			sbl_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(sbl_filename));
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}	//N
						if (arr[1] == false && bite == 1)	{	state = false;	}	//Y
						if (arr[2] == false && bite == -32768)	{	state = false;	}	// Missing
						sbl_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				s.close();
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**tropopause pressure*/
	private void doTropopauseCheck(Sonde01PlatformPanel panel)	{
		boolean[] arr = panel.getTropopauseSettings();
		float[] limits = panel.getTropopauseLimits();
		tropopause_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2])	{
			tropopause_bit_set.clear();
			tropopause_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(tropo_pressure_filename));
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[4 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						float bite = t.readFloat();
						boolean state = true;
						//missing value the user wants omitted
						if (arr[2] == false && bite == -32768) {	state = false;	}
						//a real value while one of the ranges is unwanted:
						//screen it against the limits
						if ( (arr[0] == false || arr[1] == false) && bite != -32768){
							float low  = limits[0];
							float high = limits[1];
							if (arr[0] == false && bite <= low && bite >= high)	{	state = false;	}
							// For these limits, a value is in the first range when high <= value
							// <= low. With limits {300, 100}, 200 is in the first range and 50 or
							// 350 is in the second. If limits[0] is below limits[1], no value
							// meets the first test and every value meets the second.
							if (arr[1] == false && (bite > low || bite < high))	{	state = false;	}
						}	//if
						tropopause_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				s.close();
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**Upper Troposphere Lower stratosphere*/
	private void doUTLSCheck(Sonde01PlatformPanel panel)	{
		boolean[] arr = panel.getUTLSSettings();
		utls_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2] && arr[3] && arr[4])	{
			utls_bit_set.clear();
			utls_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(utls_filename));
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}
						if (arr[1] == false && bite == 1)	{	state = false;	}
						if (arr[2] == false && bite == 2)	{	state = false;	}
						if (arr[3] == false && bite >= 3)	{	state = false;	}	//3 or more
						if (arr[4] == false && bite == -32768)	{	state = false;	}	// missing
						utls_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				s.close();
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**TPW flg*/
	private void doTPWCheck(Sonde01PlatformPanel panel)	{
		boolean[] arr = panel.getTPWSettings();
		tpw_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2] && arr[3] && arr[4] && arr[5])	{
			tpw_bit_set.clear();
			tpw_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(tpw_flag_filename));
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}
						if (arr[1] == false && bite == 1)	{	state = false;	}
						if (arr[2] == false && bite == 2)	{	state = false;	}
						if (arr[3] == false && bite == 3)	{	state = false;	}
						if (arr[4] == false && bite == 4)	{	state = false;	}
						// 5 and missing share one setting. Values above 5 are always kept.
						if (arr[5] == false && (bite == 5 || bite == -32768) )	{	state = false;	}	//5 or missing
						tpw_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				s.close();
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**GCOS and SUANE network screening*/
	private void doNetworkCheck(Sonde01PlatformPanel panel)	{
		boolean[] arr = panel.getGCOSSettings();	//GCOS settings
		boolean[] arr2 = panel.getSUANESettings();
		network_bit_set = new BitSet(number_of_records);
		// The file reads are skipped only when all six settings are selected.
		if (arr[0] && arr[1] && arr[2] && arr2[0] && arr2[1] && arr2[2])	{
			network_bit_set.clear();
			network_bit_set.flip(0, number_of_records);
		}
		else	{
		try	{
				// Both files are read in step, so record i of the GCOS file pairs with record i of
				// the SUANE file. A record is dropped if either of its flags is unwanted.
				DataInputStream s = new DataInputStream(new FileInputStream(gcos_filename));
				DataInputStream s2 = new DataInputStream(new FileInputStream(suan_filename));
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					byte[] c = new byte[2 * count];
					s2.readFully(c);
					DataInputStream u = new DataInputStream(new ByteArrayInputStream(c));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						short bite2 = u.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}	
						if (arr[1] == false && bite == 1)	{	state = false;	}
						if (arr[2] == false && bite == -32768)	{	state = false;	}
						if ( (arr2[0] == false) && (bite2 == 0))	{	state = false;	}
						if ( (arr2[1] == false) && (bite2 == 1))	{	state = false;	}
						if ( (arr2[2] == false) && (bite2 == -32768))	{	state = false;	}
						network_bit_set.set(counter, state);
						counter++;
					}
				}
				s.close();
				s2.close();
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**sonde id*/
	private void doSondeIDCheck(Sonde01PlatformPanel panel)	{
		// Sonde id is always screened against the file, with no select-all shortcut. An empty
		// Vector drops every record.
		Vector v = panel.getSondeIDSettings();
		sonde_id_bit_set = new BitSet(number_of_records);
		try	{
			DataInputStream s = new DataInputStream(new FileInputStream(sonde_id_filename));
			int counter = 0;
			while (counter < number_of_records)	{
				int count = 100;
				if ( counter+100 > number_of_records)	{
					count = number_of_records - counter;
				}
				// Each id is six chars read by readChar, two bytes each, so 12 bytes per record.
				// With 250 records the chunks take 1200, 1200 and 600 bytes.
				byte[] b = new byte[12 * count];
				s.readFully(b);
				DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
				for ( int index = 0; index < count; ++index) {
					String str = "";
					str += t.readChar();	//build it  up by char
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					boolean state = true;
					// Vector.contains compares with equals, so a record passes only if the
					// settings hold a String equal to the full six chars, padding included.
					if (v.contains(str) == false)	{
						state = false;
					}
					sonde_id_bit_set.set(counter, state);
					counter++;
				}
			}
			s.close();
		}
		catch (IOException e ){
			e.printStackTrace();
		}	//end of IOException catch
	}	//end of method

/**instrument type*/
	private void doInstrumentTypeCheck(Sonde01PlatformPanel panel)	{
		// As with sonde id, an empty Vector drops every record.
		Vector v = panel.getInstrumentTypeSettings();
		instrument_type_bit_set = new BitSet(number_of_records);
		try	{
			DataInputStream s = new DataInputStream(new FileInputStream(instr_type_filename));
			int counter = 0;
			while (counter < number_of_records)	{
				int count = 100;
				if ( counter+100 > number_of_records)	{
					count = number_of_records - counter;
				}
				byte[] b = new byte[2 * count];
				s.readFully(b);
				DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
				for ( int index = 0; index < count; ++index) {
					// Vector.contains uses equals, and a Short never equals an Integer, so the
					// value must be boxed as Integer for a match.
					Integer str = (int) t.readShort();	//read number as Integer to match the vector
					boolean state = true;
					if (v.contains(str) == false)	{
						state = false;
					}
					instrument_type_bit_set.set(counter, state);
					counter++;
				}
			}
			s.close();
		}
		catch (IOException e ){
			e.printStackTrace();
		}	//end of IOException catch
	}	//end of method

/**counts the unique sonde ids among the records set in the bitset*/
	@Override
	public int getNumberOfUniqueSondes(BitSet bitset)	{
		// -32768 is returned when reading fails. A file shorter than number_of_records also lands
		// here, through EOFException.
		int num = -32768;
		try	{
			Vector v = new Vector();
			DataInputStream s = new DataInputStream(new FileInputStream(sonde_id_filename));
			int counter = 0;
			while (counter < number_of_records)	{
				int count = 100;
				if ( counter+100 > number_of_records)	{
					count = number_of_records - counter;
				}
				byte[] b = new byte[12 * count];
				s.readFully(b);
				DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
				for ( int index = 0; index < count; ++index) {
					String str = "";
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					// Bit counter of the given bitset must refer to the same record as position
					// counter in the sonde id file. Ids of records whose bit is false are not
					// counted.
					if (bitset.get(counter) == true && v.contains(str) == false)	{
						v.add(str);
					}
					counter++;
				}
			}
			s.close();
			num = v.size();
		}
		catch (IOException e ){
			e.printStackTrace();
		}
		return (num);
	}

//----------------------------------------------------------------------------------------------

/**unique instrument types*/
	@Override
	public Vector getSondeInstrumentTypes()	{
		Vector v = new Vector();
		try	{
			DataInputStream s = new DataInputStream(new FileInputStream(sonde_type_filename));
			int counter = 0;
			while (counter < number_of_records)	{
				int count = 100;
				if ( counter+100 > number_of_records)	{
					count = number_of_records - counter;
				}
				byte[] b = new byte[2 * count];
				s.readFully(b);
				DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
				for ( int index = 0; index < count; ++index) {
					// The values are read from sonde_type_filename, in 2-byte records. Each
					// distinct value is kept once, in order of first appearance.
					Integer first = (int) t.readShort();
					if (v.contains(first) == false)	{
						v.add(first);
					}	//if
					counter++;
				}	//for
			}	//while
			s.close();
		}
		catch (IOException e ){
			e.printStackTrace();
		}	//IO Exception Catch
		return (v);
	}	//method

/**get unique station ids*/
	@Override
	public Vector getSondeStationIDs()	{
		Vector v = new Vector();
		try	{
			DataInputStream s = new DataInputStream(new FileInputStream(sonde_id_filename));
			int counter = 0;
			while (counter < number_of_records)	{
				int count = 100;
				if ( counter+100 > number_of_records)	{
					count = number_of_records - counter;
				}
				byte[] b = new byte[12 * count];
				s.readFully(b);
				DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
				for ( int index = 0; index < count; ++index) {
					String str = "";
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					// Distinct six-char ids, in order of first appearance. On a read error the ids
					// gathered so far are returned.
					if (v.contains(str) == false)	{
						v.add(str);
					}	//if
					counter++;
				}	//for
			}	//while
			s.close();
		}
		catch (IOException e ){
			e.printStackTrace();
		}	//IO
		return (v);
	}	//method
}
