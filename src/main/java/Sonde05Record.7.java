import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;
import java.util.Vector;

import ucar.nc2.Group;

public class Sonde05Record extends SondePlatform implements Externalizable
{
	private short[] buffer;
	private int data_group_type;
	private String data_group_name;
	private boolean contains_data;
	private boolean is_baseline_group;

	private String date_filename;
	private String time_diff_filename;
	private String dist_diff_filename;
	private String instr_type_filename;
	private String terrain_filename;
	private String suan_filename;
	private String gcos_filename;
	private String product_status_filename;
	private String utls_filename;
	private String tpw_flag_filename;
	private String sonde_id_filename;
	
	private int number_of_records;
	private BitSet display_record;
	private BitSet utls_bit_set;
	
	private BitSet tpw_bit_set;
	private BitSet network_bit_set;
	private BitSet sonde_id_bit_set;
	private BitSet instrument_type_bit_set;
		
	private void doUTLSCheck(Sonde05PlatformPanel p) 
	{
		boolean[] settings = p.getUTLSSettings();
		utls_bit_set = new BitSet(number_of_records);
		
		// The file is read only when some category is switched off. Otherwise every record is kept
		// without touching the disk.
		if ( !settings[0] || !settings[1] || !settings[2] || !settings[3] || !settings[4] )
		{
			try
			{
				DataInputStream str = new DataInputStream(new FileInputStream(utls_filename));
				int done = 0;		
				int to_read = 100;
				while ( done < number_of_records )
				{
					// Records come in chunks of 100, and the last chunk shrinks to the remainder.
					// For example, 250 records read as 100, 100 and 50. If the file holds fewer
					// values, readFully throws, the trace is printed and the bits not yet reached
					// stay clear.
					if ( done + 100 > number_of_records )
						to_read = number_of_records - done;
					byte[] bytes = new byte[to_read*2];
					str.readFully(bytes);
					DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
					for ( int i = 0; i < to_read; i++ )
					{
						short val = tmp_str.readShort();
						boolean set = true;
						// Settings map to values as index 0 to 0, 1 to 1, 2 to 2, 3 to every value
						// of 3 or more, and 4 to the missing value -32768. Other negative values
						// are always kept.
						if ( !settings[0] && (val == 0) )
							set = false;
						if ( !settings[1] && (val == 1) )
							set = false;
						if ( !settings[2] && (val == 2) )
							set = false;
						if ( !settings[3] && (val >= 3) )
							set = false;
						if ( !settings[4] && (val == -32768) )
							set = false;
						utls_bit_set.set(done,set);
						done++;
					}
				}
				str.close();
			}
			catch (IOException e) { e.printStackTrace(); }
		}
		else
		{
			//all enabled
			utls_bit_set.clear();
			utls_bit_set.flip(0,number_of_records);
		}		
	}
	
	private void doTPWCheck(Sonde05PlatformPanel p) 
	{
		boolean[] settings = p.getTPWSettings();
		tpw_bit_set = new BitSet(number_of_records);
		
		if ( !settings[0] || !settings[1] || !settings[2] || !settings[3] || !settings[4] || !settings[5] )
		{
			try
			{
				DataInputStream str = new DataInputStream(new FileInputStream(tpw_flag_filename));
				int done = 0;		
				int to_read = 100;
				while ( done < number_of_records )
				{
					if ( done + 100 > number_of_records )
						to_read = number_of_records - done;
					byte[] bytes = new byte[to_read*2];
					str.readFully(bytes);
					DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
					for ( int i = 0; i < to_read; i++ )
					{
						short val = tmp_str.readShort();
						boolean set = true;
						if ( !settings[0] && (val == 0) )
							set = false;
						if ( !settings[1] && (val == 1) )
							set = false;
						if ( !settings[2] && (val == 2) )
							set = false;						
						if ( !settings[3] && (val == 3) )
							set = false;						
						if ( !settings[4] && (val == 4) )
							set = false;						
						// Setting 5 covers both the value 5 and the missing value. Values above 5
						// are always kept.
						if ( !settings[5] && ((val == 5) || (val == -32768)) )
							set = false;											
						tpw_bit_set.set(done,set);
						done++;
					}
				}
				str.close();
			}
			catch (IOException e) { e.printStackTrace(); }
		}
		else
		{
			//all enabled
			tpw_bit_set.clear();
			tpw_bit_set.flip(0,number_of_records);
		}		
	}	
	
	private void doNetworkCheck(Sonde05PlatformPanel p) 
	{
		boolean[] gcos_settings = p.getGCOSSettings();
		boolean[] suan_settings = p.getSUANESettings();
		boolean[] prod_settings = p.getProductStatusSettings();		
		network_bit_set = new BitSet(number_of_records);
		
		// The three files are read in lockstep with the same chunk size, so each value lines up
		// with the same record index. A record is kept only if it passes all three filters.
		if ( !gcos_settings[0] || !gcos_settings[1] || !gcos_settings[2] || 
				!suan_settings[0] || !suan_settings[1] || !suan_settings[2] || 
				!prod_settings[0] || !prod_settings[1] || !prod_settings[2] )
		{
			try
			{
				DataInputStream str = new DataInputStream(new FileInputStream(gcos_filename));
				DataInputStream str2 = new DataInputStream(new FileInputStream(suan_filename));				
				DataInputStream str3 = new DataInputStream(new FileInputStream(product_status_filename));
								
				int done = 0;		
				int to_read = 100;
				while ( done < number_of_records )
				{
					if ( done + 100 > number_of_records )
						to_read = number_of_records - done;
					
					
					byte[] bytes = new byte[to_read*2];
					str.readFully(bytes);
					DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
					byte[] bytes2 = new byte[to_read*2];
					str2.readFully(bytes2);					
					DataInputStream tmp_str2 = new DataInputStream(new ByteArrayInputStream(bytes2));
							
					byte[] bytes3 = new byte[to_read*2];
					str3.readFully(bytes3);
					DataInputStream tmp_str3 = new DataInputStream(new ByteArrayInputStream(bytes3));					
					
					for ( int i = 0; i < to_read; i++ )
					{
						short val = tmp_str.readShort();
						short val2 = tmp_str2.readShort();
						short val3 = tmp_str3.readShort();						
						boolean set = true;
						
						if ( !gcos_settings[0] && (val == 0) )
							set = false;
						if ( !gcos_settings[1] && (val == 1) )
							set = false;
						if ( !gcos_settings[2] && (val == -32768) )
							set = false;
						
						if ( !suan_settings[0] && (val2 == 0) )
							set = false;
						if ( !suan_settings[1] && (val2 == 1) )
							set = false;	
						if ( !suan_settings[2] && (val2 == -32768) )
							set = false;		
						
						if ( !prod_settings[0] && (val3 == 0) )
							set = false;
						if ( !prod_settings[1] && (val3 == 1) )
							set = false;	
						if ( !prod_settings[2] && (val3 == -32768) )
							set = false;								
						
						network_bit_set.set(done,set);
						done++;
					}
				}
				str.close();
				str2.close();				
				str3.close();
			}
			catch (IOException e) { e.printStackTrace(); }
		}
		else
		{
			//all enabled
			network_bit_set.clear();
			network_bit_set.flip(0,number_of_records);
		}		
	}		

	private void doSondeIDCheck(Sonde05PlatformPanel p) 
	{
		Vector id_settings = p.getSondeIDSettings();		
		sonde_id_bit_set = new BitSet(number_of_records);
		
		// This has no all-enabled shortcut, so the file is always read. An empty id list clears
		// every bit.
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(sonde_id_filename));
			int done = 0;		
			int to_read = 100;
			while ( done < number_of_records )
			{
				if ( done + 100 > number_of_records )
					to_read = number_of_records - done;
				// Each id is six 2-byte chars, which is 12 bytes per record.
				byte[] bytes = new byte[to_read*12];
				str.readFully(bytes);
				DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
				for ( int i = 0; i < to_read; i++ )
				{
					String sondeID = "" + tmp_str.readChar() + tmp_str.readChar() + tmp_str.readChar() 
					+ tmp_str.readChar() + tmp_str.readChar() + tmp_str.readChar();					
					boolean set = true;
					if ( !id_settings.contains(sondeID) )
						set = false;					
					sonde_id_bit_set.set(done,set);
					done++;
				}
			}
			str.close();
		}
		catch (IOException e) { e.printStackTrace(); }
	}		
	
	private void doInstrumentTypeCheck(Sonde05PlatformPanel p) 
	{
		Vector type_settings = p.getInstrumentTypeSettings();
		instrument_type_bit_set = new BitSet(number_of_records);
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(instr_type_filename));
			int done = 0;		
			int to_read = 100;
			while ( done < number_of_records )
			{
				if ( done + 100 > number_of_records )
					to_read = number_of_records - done;
				byte[] bytes = new byte[to_read*2];
				str.readFully(bytes);
				DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
				for ( int i = 0; i < to_read; i++ )
				{
					short val = tmp_str.readShort();
					boolean set = false;
					// The cast autoboxes to Integer, so only Integer entries in the settings list
					// can match. Records default to excluded.
					if ( type_settings.contains((int)val) )
						set = true;					
					instrument_type_bit_set.set(done,set);
					done++;
				}
			}
			str.close();
		}
		catch (IOException e) { e.printStackTrace(); }
	}	
	
	public int getNumberOfUniqueSondes(BitSet b)
	{
		// This returns -32768 if reading fails. Otherwise it counts the distinct ids among records
		// whose bit is set in b.
		int num = -32768;
		
		try
		{
			Vector sonde_ids = new Vector();
			DataInputStream str = new DataInputStream(new FileInputStream(sonde_id_filename));
			int done = 0;		
			int to_read = 100;
			while ( done < number_of_records )
			{
				if ( done + 100 > number_of_records )
					to_read = number_of_records - done;
				byte[] bytes = new byte[to_read*12];
				str.readFully(bytes);
				DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
				for ( int i = 0; i < to_read; i++ )
				{
					String sondeID = "" + tmp_str.readChar() + tmp_str.readChar() + tmp_str.readChar() 
					+ tmp_str.readChar() + tmp_str.readChar() + tmp_str.readChar();					
					if ( b.get(done) && !sonde_ids.contains(sondeID) )
						sonde_ids.add(sondeID);
					done++;
				}
			}
			str.close();
			
			num = sonde_ids.size();
		}
		catch (IOException e) { e.printStackTrace(); }	
		
		return num;
	}
	
	public Vector getSondeInstrumentTypes()
	{
		// Distinct types are kept in first-seen order.
		Vector types = new Vector();
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(instr_type_filename));
			int done = 0;		
			int to_read = 100;
			while ( done < number_of_records )
			{
				if ( done + 100 > number_of_records )
					to_read = number_of_records - done;
				byte[] bytes = new byte[to_read*2];
				str.readFully(bytes);
				DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
				for ( int i = 0; i < to_read; i++ )
				{
					Integer inst_type = (int) tmp_str.readShort();
					if ( !types.contains(inst_type) )
						types.add(inst_type);
					done++;
				}
			}
			str.close();
		}
		catch (IOException e) { e.printStackTrace(); }
		
		return types;
	}	

	public Vector getSondeStationIDs()
	{
		Vector ids = new Vector();
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(sonde_id_filename));
			int done = 0;		
			int to_read = 100;
			while ( done < number_of_records )
			{
				if ( done + 100 > number_of_records )
					to_read = number_of_records - done;
				byte[] bytes = new byte[to_read*12];
				str.readFully(bytes);
				DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
				for ( int i = 0; i < to_read; i++ )
				{
					String id = "" + tmp_str.readChar() + tmp_str.readChar() + tmp_str.readChar() 
					+ tmp_str.readChar() + tmp_str.readChar() + tmp_str.readChar();
					if ( !ids.contains(id) )
						ids.add(id);
					done++;
				}
			}
			str.close();
		}
		catch (IOException e) { e.printStackTrace(); }
		
		return ids;
	}
	
	public BitSet decideWhichToUseForAutoVstat(int platform_type, boolean is_sea, boolean is_raob,
			boolean use_terrain, boolean use_non_terrain)
	{
		BitSet b = new BitSet(number_of_records);
		b.clear();
		b.flip(0,number_of_records);
		
		// When both are true, every record is kept without reading the file. When both are false,
		// every bit is cleared.
		if ( use_terrain && use_non_terrain )
			return b;
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(terrain_filename));
			int done = 0;		
			int to_read = 100;
			while ( done < number_of_records )
			{
				if ( done + 100 > number_of_records )
					to_read = number_of_records - done;
				byte[] bytes = new byte[to_read*2];
				str.readFully(bytes);
				DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
				for ( int i = 0; i < to_read; i++ )
				{
					short v = tmp_str.readShort();
					boolean is_terrain = false;
					// Codes 0, 3 and 4 count as terrain, the same set that getSeaNonSea treats as
					// inland.
					if ( (v == 0) || (v == 3) || (v == 4) )
						is_terrain = true;
					if ( is_terrain && !use_terrain )
						b.set(done, false);
					if ( !is_terrain && !use_non_terrain )
						b.set(done, false);					
					done++;
				}
			}
			str.close();
		}
		catch (IOException e) { e.printStackTrace(); }		
		
		return b;
	}	
	
	public void addDataBuffer(short[] b) 
	{
		// Only the first 4250 shorts are copied, so a shorter array throws. Any value other than
		// -32768 marks the record as holding data.
		buffer = new short[4250];
		for ( int i = 0; i < 4250; i++ )
			buffer[i] = b[i];
		
		contains_data = false;
		int i = 0;
		while ( !contains_data && (i < buffer.length) )
		{
			if ( buffer[i] != -32768 )
				contains_data = true;
			i++;
		}		
	}
	
	public void addData(Group g, int type) {}
	
	public void setNumberOfCollocations(int num) 
	{
		// This must be called before any filter or lookup, because they all size their loops and
		// bit sets from number_of_records.
		number_of_records = num;
		display_record = new BitSet(number_of_records);
	}
		
	private float calculateHighestPressure()
	{
		// This finds the smallest pressure, which is the highest level, where any of the four
		// temperature or dewpoint values is present. The 9999 start turns into -32768 when no
		// level qualifies. The four arrays must be at least as long as sig_pres.
		float highest = 9999;
		
		float[] sig_pres = getSigPressures();
		float[] temperature = getTemperatures(false);
		float[] unc_temperature = getUncorrectedTemperatures(false);
		float[] dewpoint = getDewpointTemperatures(false);
		float[] unc_dewpoint = getUncorrectedDewpointTemperatures(false);
		
		for ( int i = 0; i < sig_pres.length; i++ )
		{
			if ( sig_pres[i] != -32768.0F )
			{			
				if ( temperature[i] != -32768.0F )
					highest = Math.min(highest,sig_pres[i]);
				if ( unc_temperature[i] != -32768.0F )
					highest = Math.min(highest,sig_pres[i]);
				if ( dewpoint[i] != -32768.0F )
					highest = Math.min(highest,sig_pres[i]);
				if ( unc_dewpoint[i] != -32768.0F )
					highest = Math.min(highest,sig_pres[i]);	
			}
		}
		
		if ( highest == 9999 )
			highest = -32768.0F;
		
		return highest;
	}	
	
	public boolean containsData() { return contains_data; }
	
	public void setIsBaselinePlatform(boolean b) { is_baseline_group = b; }
	
	public int getPlatformType() { return data_group_type; }
	
	public String getPlatformDescription() { return data_group_name + " " + getSondeID(); }
	
	public String getExtraPlatformInfo() { return " (" + getInstrumentType() + ")"; }
	
	public String getSondeID()
	{
		char[] id = new char[6];
		
		id[0] = ' '; id[1] = ' '; id[2] = ' '; 
		id[3] = ' '; id[4] = ' '; id[5] = ' ';
		
		// each short packs two characters as first*100 + second
		if ( buffer[29] != -32768 )
		{
			id[0] = (char)(buffer[29] / 100);
			id[1] = (char)(buffer[29] % 100);		
		}
		
		if ( buffer[30] != -32768 )
		{
			id[2] = (char)(buffer[30] / 100);
			id[3] = (char)(buffer[30] % 100);		
		}
		
		if ( buffer[31] != -32768 )
		{
			id[4] = (char)(buffer[31] / 100);
			id[5] = (char)(buffer[31] % 100);		
		}
		
		return new String(id);
	}
	public float getLatitude() 
	{ 
		float value = -32768.0F;
		if ( buffer[39] != -32768 )
			value = buffer[39] / 128.f;
		return value; 
	}
	public float getLongitude() 
	{ 
		float value = -32768.0F;
		if ( buffer[40] != -32768 )
			value = buffer[40] / 128.f;
		return value; 
	}
	public String getTimeString() 
	{ 
		// buffer[38] holds hhmm. For example, 930 becomes "09:30".
		int hr_value = buffer[38] / 100;
		String hr = "" + hr_value; 
		if ( hr_value < 10 ) hr = "0" + hr;
		int min_value = buffer[38] % 100;
		String min = "" + min_value; 
		if ( min_value < 10 ) min = "0" + min;		
		return "" + hr + ":" + min; 
	}
	public int getTime() 
	{ 
		int value = -32768;
		// This turns hhmm into hhmmss. For example, 930 becomes 93000.
		if ( buffer[38] != -32768 )
			value = buffer[38] * 100;			
		return value; 
	}
	public float getTimeDifference(int index)
	{
		float min = -32768.0F;
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(time_diff_filename));
			// The file holds one 4-byte float per record. If the index is past the end, the read
			// throws and -32768 is returned.
			str.skipBytes(index*4);
			min = str.readFloat();
			str.close();
		}
		catch (IOException ee) { ee.printStackTrace(); }	

		return min; 
	}
	public float getDistanceDifference(int index)
	{
		float km = -32768.0F;
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(dist_diff_filename));
			str.skipBytes(index*4);
			km = str.readFloat();
			str.close();
		}
		catch (IOException ee) { ee.printStackTrace(); }	

		return km; 
	}	
	private int getRaobTimeFlag()
	{
		int raob_flag = -32768;

		int hr = buffer[38] / 100;
		
		// Launch windows are 21 to 02 giving 1, 03 to 08 giving 2, 09 to 14 giving 3, and 15 to 20
		// giving 4. Hours outside 0 to 24 give -32768.
		if ( (hr >= 21) && (hr <= 24) )
			raob_flag = 1;
		else if ( (hr >= 0) && (hr < 3) )
			raob_flag = 1;
		else if ( (hr >= 3) && (hr < 9) )
			raob_flag = 2;
		else if ( (hr >= 9) && (hr < 15) )
			raob_flag = 3;
		else if ( (hr >= 15) && (hr < 21) )
			raob_flag = 4;		
		
		return raob_flag;
	}
	
	public String getDateString()
	{
		short m = buffer[36];
		short d = buffer[37];		
		// This builds month/day/year, with only the day zero-padded. For example, year 5, month 3,
		// day 7 gives "3/07/2005".
		String date = "" + m + "/";
		if ( d < 10 )
			date += "0";
		int y = buffer[35];
		if ( y < 2000 )
			y += 2000;		
		date += (d + "/" + y);		
		return date; 
	}
	public int getDate() 
	{ 
		int value = -32768;
		if ( (buffer[35] != -32768) && (buffer[36] != -32768) 
				&& (buffer[37] != -32768) )
		{
			// The year goes in as stored, without the 2000 offset that getDateString adds. For
			// example, 2005, 3, 7 gives 20050307.
			value = (buffer[35] * 10000) + (buffer[36] * 100) + buffer[37];
		}		
		return value; 
	}
	public int getDate(int index)
	{
		int date = -32768;
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(date_filename));
			// The file holds one 4-byte int per record.
			str.skipBytes(index*4);
			date = str.readInt();
			str.close();
		}
		catch (IOException ee) { ee.printStackTrace(); }	

		return date; 
	}	
	public int getSeaNonSea()
	{ 
		// This defaults to sea (1), including when no buffer has been added.
		int sea_non_sea = 1;
		if ( buffer != null )
		{
			if ( (buffer[44] == 0) || (buffer[44] == 3) || (buffer[44] == 4) )
			{
				//sonde is inland
				sea_non_sea = 0;
			}
		}		
		
		return sea_non_sea; 
	}
	public boolean getQCFlag() { return true; }
}
