import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

import ucar.nc2.Group;

public class Sonde06Record extends SondePlatform implements Externalizable {

	/*
	 * Class variables
	 */

	// buffer
	private short[] buffer;

	private int data_group_type;
	private String data_group_name;
	private boolean contains_data;
	private boolean is_baseline_group;

	// filenames of files that contain certain information regarding
	// the soundings that are part of this sonde06 record
	private String date_filename, time_diff_filename, dist_diff_filename,
			instr_type_filename, terrain_filename, suan_filename,
			gcos_filename, product_status_filename, tpw_flag_filename,
			sonde_id_filename;

	// number of collocations in this record
	private int number_of_records;

	// bit set of the records to display, sized to the number of collocations
	private BitSet display_record;

	// bit sets for each of the variable files to check, a bit is set for
	// each record that is to be included given the current VSTAT parameters
	private BitSet tpw_bit_set, network_bit_set, sonde_id_bit_set,
			instrument_type_bit_set;

	/*
	 * Checks each record for the given conditions so only the subset that are
	 * allowed for a particular variable display remain as part of this object
	 */

	private void doTPWCheck(Sonde06PlatformPanel temp_info_holder) {

		boolean[] accepted_tpw_codes = temp_info_holder.getTPWSettings();

		// if every button is checked then every record is included
		// without reading the file
		tpw_bit_set = new BitSet(number_of_records);

		boolean check_required = false;
		// Only the first six settings are looked at. The file is read only if at least one code is
		// rejected; when all six are accepted, every record is kept without opening the file.
		for (int i = 0; i < 6; i++) {
			if (!accepted_tpw_codes[i]) {
				check_required = true;
			}
		}

		if (check_required) {

			try {
				DataInputStream binary_reader = new DataInputStream(
						new FileInputStream(tpw_flag_filename));

				// loop through all records in blocks of 100 and set the
				// bit of each record that is to be included
				int count = 0;
				byte[] bytes;
				int num_to_read;
				DataInputStream binary_data;
				// Records are read in blocks of 100, with a shorter final block, so 250 records
				// are read as 100, 100 and 50. If the file holds fewer records than
				// number_of_records, readFully throws and every bit not yet reached stays clear,
				// which excludes those records.
				while (count < number_of_records) {
					num_to_read = 100;
					if ((count + 100) > number_of_records) {
						num_to_read = number_of_records - count;
					}
					// Each record is one 2-byte big-endian short, so a block of 100 records is 200
					// bytes.
					bytes = new byte[num_to_read * 2];
					binary_reader.readFully(bytes);
					binary_data = new DataInputStream(new ByteArrayInputStream(
							bytes));
					int temp_short;
					boolean record_needed;
					// read in all the data items as shorts
					for (int i = 0; i < num_to_read; i++) {
						temp_short = binary_data.readShort();
						record_needed = true;
						if (!accepted_tpw_codes[0] && temp_short == 0)
							record_needed = false;
						if (!accepted_tpw_codes[1] && temp_short == 1)
							record_needed = false;
						if (!accepted_tpw_codes[2] && temp_short == 2)
							record_needed = false;
						if (!accepted_tpw_codes[3] && temp_short == 3)
							record_needed = false;
						if (!accepted_tpw_codes[4] && temp_short == 4)
							record_needed = false;
						// The sixth setting controls both code 5 and the missing value -32768. A
						// code outside 0 to 5 that is not -32768 is never rejected.
						if (!accepted_tpw_codes[5]
								&& (temp_short == 5 || temp_short == -32768)) {
							record_needed = false;
						}
						// if the record is not needed then set the
						// bit to not include
						tpw_bit_set.set(count, record_needed);
						count++;
					}
					// end of for counter to go through each short in the
					// byte array that was read in block by block
				}
				binary_reader.close();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		} else {
			// Clearing and then flipping the range sets bits 0 to number_of_records - 1, so every
			// record is included.
			tpw_bit_set.clear();
			tpw_bit_set.flip(0, number_of_records);
		}

	}

	private void doNetworkCheck(Sonde06PlatformPanel temp_info_holder) {

		boolean[] accepted_gcos_codes = temp_info_holder.getGCOSSettings();
		boolean[] accepted_suan_codes = temp_info_holder.getSUANESettings();
		boolean[] accepted_status_codes = temp_info_holder
				.getProductStatusSettings();

		network_bit_set = new BitSet(number_of_records);

		boolean check_required = false;
		// Only the first three entries of each settings array are used. One rejected code in any
		// of the three arrays is enough to force reading all three files.
		for (int i = 0; i < 3; i++) {
			if (!accepted_gcos_codes[i]) {
				check_required = true;
			}
			if (!accepted_suan_codes[i]) {
				check_required = true;
			}
			if (!accepted_status_codes[i]) {
				check_required = true;
			}
		}

		if (check_required) {

			try {
				DataInputStream gcos_binary_reader = new DataInputStream(
						new FileInputStream(gcos_filename));
				DataInputStream suan_binary_reader = new DataInputStream(
						new FileInputStream(suan_filename));
				DataInputStream status_binary_reader = new DataInputStream(
						new FileInputStream(product_status_filename));

				// loop through all records in blocks of 100 and set the
				// bit of each record that is to be included
				int count = 0;
				byte[] gcos_bytes;
				byte[] suan_bytes;
				byte[] status_bytes;
				int num_to_read;
				DataInputStream gcos_binary_data;
				DataInputStream suan_binary_data;
				DataInputStream status_binary_data;
				while (count < number_of_records) {
					num_to_read = 100;
					if ((count + 100) > number_of_records) {
						num_to_read = number_of_records - count;
					}
					gcos_bytes = new byte[num_to_read * 2];
					gcos_binary_reader.readFully(gcos_bytes);
					gcos_binary_data = new DataInputStream(
							new ByteArrayInputStream(gcos_bytes));
					suan_bytes = new byte[num_to_read * 2];
					suan_binary_reader.readFully(suan_bytes);
					suan_binary_data = new DataInputStream(
							new ByteArrayInputStream(suan_bytes));
					status_bytes = new byte[num_to_read * 2];
					status_binary_reader.readFully(status_bytes);
					status_binary_data = new DataInputStream(
							new ByteArrayInputStream(status_bytes));

					boolean record_needed;
					int gcos_temp_int, suan_temp_int, product_status_temp_int;
					// read in all the data items as shorts
					for (int i = 0; i < num_to_read; i++) {
						gcos_temp_int = gcos_binary_data.readShort();
						suan_temp_int = suan_binary_data.readShort();
						product_status_temp_int = status_binary_data
								.readShort();
						record_needed = true;
						if (!accepted_gcos_codes[0] && gcos_temp_int == 0)
							record_needed = false;
						if (!accepted_gcos_codes[1] && gcos_temp_int == 1)
							record_needed = false;
						// The third entry of each array controls the missing value -32768. Values
						// other than 0, 1 and -32768 are always kept.
						if (!accepted_gcos_codes[2]
								&& gcos_temp_int == -32768)
							record_needed = false;
						if (!accepted_suan_codes[0] && suan_temp_int == 0)
							record_needed = false;
						if (!accepted_suan_codes[1] && suan_temp_int == 1)
							record_needed = false;
						if (!accepted_suan_codes[2]
								&& suan_temp_int == -32768)
							record_needed = false;
						if (!accepted_status_codes[0]
								&& product_status_temp_int == 0)
							record_needed = false;
						if (!accepted_status_codes[1]
								&& product_status_temp_int == 1)
							record_needed = false;
						if (!accepted_status_codes[2]
								&& product_status_temp_int == -32768)
							record_needed = false;
						// A record stays in only if its GCOS, SUAN and product status values all
						// pass. The three files are read in step, so they must hold the same
						// number of records in the same order.
						network_bit_set.set(count, record_needed);
						count++;
					}
				}
				gcos_binary_reader.close();
				suan_binary_reader.close();
				status_binary_reader.close();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		} else {
			network_bit_set.clear();
			network_bit_set.flip(0, number_of_records);
		}

	}

	/*
	 * Retrieve from display settings which sonde IDs can be displayed, then
	 * check against the sonde that is associated with this record if it should
	 * be displayed or not
	 */
	private void doSondeIDCheck(Sonde06PlatformPanel temp_info_holder) {

		Vector accepted_sonde_codes = temp_info_holder.getSondeIDSettings();

		sonde_id_bit_set = new BitSet(number_of_records);

		// Unlike the other checks, this file is always read. A record whose ID is not in the
		// vector is excluded, so an empty vector excludes every record.
		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(sonde_id_filename));

			// loop through all records in blocks of 100 and set the
			// bit of each record that is to be included
			int count = 0;
			byte[] bytes;
			int num_to_read;
			DataInputStream binary_data;
			while (count < number_of_records) {
				num_to_read = 100;
				if ((count + 100) > number_of_records) {
					num_to_read = number_of_records - count;
				}
				// Each sonde ID record is 12 bytes: six 2-byte chars.
				bytes = new byte[num_to_read * 12];
				binary_reader.readFully(bytes);
				binary_data = new DataInputStream(new ByteArrayInputStream(
						bytes));

				boolean record_needed;
				String file_sonde_id_string;
				for (int i = 0; i < num_to_read; i++) {
					// The leading "" makes each + a string concatenation; without it the six chars
					// would be added together as numbers. Each readChar takes two bytes, so six of
					// them use the whole 12-byte record.
					file_sonde_id_string = ""
							+ binary_data.readChar()
							+ binary_data.readChar()
							+ binary_data.readChar()
							+ binary_data.readChar()
							+ binary_data.readChar()
							+ binary_data.readChar();
					record_needed = true;
					// now loop through all the sondes vector to check if this
					// string occurs within it
					if (!accepted_sonde_codes.contains(file_sonde_id_string))
						record_needed = false;
					// set the bit that it is to be included
					sonde_id_bit_set.set(count, record_needed);
					count++;
				}
			}
			binary_reader.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

	}

	private void doInstrumentTypeCheck(Sonde06PlatformPanel temp_info_holder) {

		Vector accepted_instrumentation_codes = temp_info_holder
				.getInstrumentTypeSettings();

		instrument_type_bit_set = new BitSet(number_of_records);

		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(instr_type_filename));

			int count = 0;
			byte[] bytes;
			int num_to_read;
			DataInputStream binary_data;

			while (count < number_of_records) {
				num_to_read = 100;
				if ((count + 100) > number_of_records) {
					num_to_read = number_of_records - count;
				}
				bytes = new byte[num_to_read * 2];
				binary_reader.readFully(bytes);
				binary_data = new DataInputStream(new ByteArrayInputStream(
						bytes));

				int instrument_type_int;
				boolean record_needed;
				for (int i = 0; i < num_to_read; i++) {
					instrument_type_int = binary_data.readShort();
					// The default is to exclude. The int is boxed to an Integer before contains
					// compares it with equals, so only Integer elements in the settings vector can
					// match; a Short holding the same number would not.
					record_needed = false;
					// see if this instrument type is among the accepted codes
					if (accepted_instrumentation_codes
							.contains(instrument_type_int)) {
						record_needed = true;
					}
					instrument_type_bit_set.set(count, record_needed);
					count++;
				}
			}
			binary_reader.close();

		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

	}

	/*
	 * ======================================================================
	 * =============
	 * 
	 * Methods to retrieve and/or return data
	 * 
	 * ========================================================================
	 * ===========
	 */

	/*
	 * Unique Sonde methods - count how many unique sonde IDs there are in this
	 * collocation
	 */

	@Override
	public int getNumberOfUniqueSondes(BitSet bs) {
		// -32768 is returned if any read fails, because the size is stored only after the whole
		// file has been read.
		int number_of_unique_sondes = -32768;
		try {
			Vector tmp_unique_sondes = new Vector();
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(sonde_id_filename));

			int count = 0;
			byte[] bytes;
			int num_to_read;
			DataInputStream binary_data;
			while (count < number_of_records) {
				num_to_read = 100;
				if ((count + 100) > number_of_records) {
					num_to_read = number_of_records - count;
				}
				bytes = new byte[num_to_read * 12];
				binary_reader.readFully(bytes);
				binary_data = new DataInputStream(new ByteArrayInputStream(
						bytes));

				String tmp_string;
				for (int i = 0; i < num_to_read; i++) {
					tmp_string = "" + binary_data.readChar()
							+ binary_data.readChar() + binary_data.readChar()
							+ binary_data.readChar() + binary_data.readChar()
							+ binary_data.readChar();
					// only count sondes that are included in the bit set
					if (bs.get(count)) {
						if (!tmp_unique_sondes.contains(tmp_string)) {
							tmp_unique_sondes.add(tmp_string);
						}
					}
					count++;
				}
			}
			binary_reader.close();
			number_of_unique_sondes = tmp_unique_sondes.size();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		return number_of_unique_sondes;
	}

	/*
	 * method to get a Vector of Integers which gives a list of the unique
	 * instrument types (as int) present in this record
	 */
	@Override
	public Vector getSondeInstrumentTypes() {

		Vector tmp_sonde_types = new Vector();

		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(instr_type_filename));

			int count = 0;
			byte[] bytes;
			int num_to_read;
			DataInputStream binary_data;
			while (count < number_of_records) {
				num_to_read = 100;
				if ((count + 100) > number_of_records) {
					num_to_read = number_of_records - count;
				}
				bytes = new byte[num_to_read * 2];
				binary_reader.readFully(bytes);
				binary_data = new DataInputStream(new ByteArrayInputStream(
						bytes));

				Integer instrument_type_int;
				for (int i = 0; i < num_to_read; i++) {
					// The value is kept as an Integer so that contains compares values and each
					// type is listed once.
					instrument_type_int = (int) binary_data.readShort();
					// only add instrument types that are not yet listed
					if (!tmp_sonde_types.contains(instrument_type_int)) {
						tmp_sonde_types.add(instrument_type_int);
					}
					count++;
				}
			}
			binary_reader.close();

		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

		return tmp_sonde_types;
	}

	/*
	 * method to return a Vector of unique sonde IDs as the raw value (6
	 * characters) with no formatting or processing done on the sonde ID
	 */

	@Override
	public Vector getSondeStationIDs() {

		Vector tmp_unique_sonde_ids = new Vector();
		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(sonde_id_filename));

			// loop through all records in blocks of 100 and collect the
			// sonde IDs that are not yet listed
			int count = 0;
			byte[] bytes;
			int num_to_read;
			DataInputStream binary_data;
			while (count < number_of_records) {
				num_to_read = 100;
				if ((count + 100) > number_of_records) {
					num_to_read = number_of_records - count;
				}
				bytes = new byte[num_to_read * 12];
				binary_reader.readFully(bytes);
				binary_data = new DataInputStream(new ByteArrayInputStream(
						bytes));

				String tmp_string;
				for (int i = 0; i < num_to_read; i++) {
					tmp_string = "" + binary_data.readChar()
							+ binary_data.readChar() + binary_data.readChar()
							+ binary_data.readChar() + binary_data.readChar()
							+ binary_data.readChar();
					if (!tmp_unique_sonde_ids.contains(tmp_string)) {
						tmp_unique_sonde_ids.add(tmp_string);
					}
					count++;
				}
			}
			binary_reader.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

		return tmp_unique_sonde_ids;
	}

	// method to return which collocations are included or not
	// in the automated vstat process, the TERRAIN_CODE of the collocations
	// is used by the auto selection so some auto runs will have some
	// collocations in and some not, given the terrain codes
	@Override
	public BitSet decideWhichToUseForAutoVstat(int number,
			boolean is_one_metre, boolean is_climate,
			boolean include_terrain_codes, boolean include_other_terrain_codes) {

		// Every record starts out included, and bits are only ever cleared below.
		BitSet return_bs = new BitSet(number_of_records);
		return_bs.clear();
		return_bs.flip(0, number_of_records);

		// if values from both are to be accepted then every record is kept
		if (!include_terrain_codes || !include_other_terrain_codes) {

			try {
				DataInputStream binary_reader = new DataInputStream(
						new FileInputStream(terrain_filename));

				int count = 0;
				byte[] bytes;
				int num_to_read;
				DataInputStream binary_data;
				while (count < number_of_records) {
					num_to_read = 100;
					if ((count + 100) > number_of_records) {
						num_to_read = number_of_records - count;
					}
					bytes = new byte[num_to_read * 2];
					binary_reader.readFully(bytes);
					binary_data = new DataInputStream(
							new ByteArrayInputStream(bytes));

					int terrain_code;
					boolean use_as_terrain_code_record;
					for (int i = 0; i < num_to_read; i++) {
						terrain_code = binary_data.readShort();
						use_as_terrain_code_record = false;
						// Terrain codes 0, 3 and 4 make up one group, the same codes getSeaNonSea
						// maps to flag 0. Every other value, including -32768, counts as the other
						// group.
						if (terrain_code == 0 || terrain_code == 3
								|| terrain_code == 4) {
							use_as_terrain_code_record = true;
						}
						if (use_as_terrain_code_record) {
							// if the program is not trying to use this
							// value then clear the bit so this record is
							// ignored
							if (!include_terrain_codes) {
								return_bs.set(count, false);
							}
						} else {
							// not using this record for the terrain codes
							// but if other terrain types are not being used
							// by the automated program
							// then ignore this record
							if (!include_other_terrain_codes) {
								return_bs.set(count, false);
							}
						}
						count++;
					}
				}
				binary_reader.close();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}

		return return_bs;
	}

	/*
	 * ======================================================================
	 * =============
	 * 
	 * Methods for the TEMP structure of sondes
	 * 
	 * ========================================================================
	 * ===========
	 */

	/*
	 * Copies the first 5000 values of the given buffer and records whether
	 * any of them holds a value.
	 */
	@Override
	public void addDataBuffer(short[] the_buffer) {

		// Exactly 5000 values are copied. A shorter array throws ArrayIndexOutOfBoundsException,
		// and values past index 4999 are dropped.
		buffer = new short[5000];
		for (int i = 0; i < 5000; i++) {
			buffer[i] = the_buffer[i];
		}

		// loop through the buffer to see if it contains any values,
		// if it does then set the boolean flag to true
		contains_data = false;
		// The loop stops at the first value that is not -32768.
		for (int i = 0; (contains_data == false && i < buffer.length); i++) {
			if (buffer[i] != -32768)
				contains_data = true;
		}
	}

	@Override
	public void addData(Group g, int num) {
	}

	// sets the number of collocations, so that the bit set can be setup
	// with the correct size
	@Override
	public void setNumberOfCollocations(int num_of_collocations) {
		number_of_records = num_of_collocations;
		// number_of_records sets how many records every check and lookup reads, so it must be set
		// before those methods run. With 0, no file is read and every bit set is empty.
		display_record = new BitSet(number_of_records);
	}

	private float calculateHighestPressure() {
		// 9999 is a marker for no level found. Math.min keeps the smallest pressure among levels
		// where the pressure and at least one of the four temperature series are defined. If no
		// such level exists, -32768 is returned. The four series are indexed by the same level
		// index as sig_pressures.
		float highest_pressure = 9999f;
		float bad_data_value = -32768;
		float[] sig_pressures = getSigPressures();
		float[] temperatures = getTemperatures(false);
		float[] uncorrected_temperatures = getUncorrectedTemperatures(false);
		float[] dewpoint_temperatures = getDewpointTemperatures(false);
		float[] uncorrected_dewpoint_temperatures = getUncorrectedDewpointTemperatures(false);
		// loop through the levels and determine which levels have values
		for (int i = 0; i < sig_pressures.length; i++) {
			if (sig_pressures[i] != bad_data_value) {
				// if the temperature value is a defined value then the
				// pressure is relevant
				if (temperatures[i] != bad_data_value) {
					highest_pressure = Math.min(highest_pressure,
							sig_pressures[i]);
				}
				if (uncorrected_temperatures[i] != bad_data_value) {
					highest_pressure = Math.min(highest_pressure,
							sig_pressures[i]);
				}
				if (dewpoint_temperatures[i] != bad_data_value) {
					highest_pressure = Math.min(highest_pressure,
							sig_pressures[i]);
				}
				if (uncorrected_dewpoint_temperatures[i] != bad_data_value) {
					highest_pressure = Math.min(highest_pressure,
							sig_pressures[i]);
				}
			}
		}
		if (highest_pressure == 9999f)
			highest_pressure = bad_data_value;
		return highest_pressure;
	}

	@Override
	public boolean containsData() {
		return contains_data;
	}

	@Override
	public void setIsBaselinePlatform(boolean val) {
		is_baseline_group = val;
	}

	@Override
	public int getPlatformType() {
		return data_group_type;
	}

	@Override
	public String getPlatformDescription() {
		// The description is the group name followed by the sonde ID, which is space-padded when
		// its fields are missing.
		return "" + data_group_name + " " + getSondeID();
	}

	@Override
	public String getExtraPlatformInfo() {
		return " (" + getInstrumentType() + ")";
	}

	@Override
	public String getSondeID() {
		char[] sonde_id_characters = new char[6];
		sonde_id_characters[0] = ' ';
		sonde_id_characters[1] = ' ';
		sonde_id_characters[2] = ' ';
		sonde_id_characters[3] = ' ';
		sonde_id_characters[4] = ' ';
		sonde_id_characters[5] = ' ';
		// Each short packs two character codes as first*100 + second, so a stored 6567 gives codes
		// 65 and 67; a field holding -32768 leaves its two positions as spaces.
		if (buffer[29] != -32768) {
			sonde_id_characters[0] = (char) (buffer[29] / 100);
			sonde_id_characters[1] = (char) (buffer[29] % 100);
		}
		if (buffer[30] != -32768) {
			sonde_id_characters[2] = (char) (buffer[30] / 100);
			sonde_id_characters[3] = (char) (buffer[30] % 100);
		}
		if (buffer[31] != -32768) {
			sonde_id_characters[4] = (char) (buffer[31] / 100);
			sonde_id_characters[5] = (char) (buffer[31] % 100);
		}
		return new String(sonde_id_characters);
	}

	@Override
	public float getLatitude() {
		// Latitude is stored in units of 1/128 degree, so 5760 gives 45.0; a missing value returns
		// -32768.
		return (buffer[39] != -32768) ? (float) (buffer[39]) / (float) 128
				: -32768f;
	}

	// longitude logic
	@Override
	public float getLongitude() {
		return (buffer[40] != -32768) ? (float) (buffer[40]) / (float) 128
				: -32768f;
	}

	@Override
	public String getTimeString() {
		// The time is stored as HHMM, so 905 becomes "09:05" and 1530 becomes "15:30".
		int hours = buffer[38] / 100;
		String return_str = "" + hours;
		if (hours < 10)
			return_str = "0" + return_str;
		int minutes = buffer[38] % 100;
		String tmp_min_str = "" + minutes;
		if (minutes < 10)
			tmp_min_str = "0" + minutes;
		return_str = "" + return_str + ":" + tmp_min_str;
		return return_str;
	}

	@Override
	public int getTime() {
		// The HHMM value is scaled by 100, so 1530 becomes 153000.
		return (buffer[38] != -32768) ? (buffer[38] * 100) : -32768;
	}

	/*
	 * method passed the index of where this sonde is stored within the file
	 * that contains its time difference value
	 */

	@Override
	public float getTimeDifference(int index) {
		float time_diff = -32768;

		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(time_diff_filename));
			// skip through records, multiply by 4 because these are 4 byte
			// floats
			binary_reader.skipBytes(index * 4);
			time_diff = binary_reader.readFloat();
			binary_reader.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

		return time_diff;
	}

	/*
	 * method passed the index of where this sonde is stored within the file
	 * that contains its distance difference value
	 */

	@Override
	public float getDistanceDifference(int index) {
		float dist_diff = -32768;

		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(dist_diff_filename));
			// skip through records, multiply by 4 because these are 4 byte
			// floats
			binary_reader.skipBytes(index * 4);
			dist_diff = binary_reader.readFloat();
			binary_reader.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

		return dist_diff;
	}

	/*
	 * Method to map the hour of the RAOB launch time to one of four 6 hour
	 * windows (flags 1 to 4)
	 */

	private int getRaobTimeFlag() {
		int raob_observation_time_flag = -32768;

		// Division by 100 drops the minutes from HHMM. 2230 gives hour 22 and flag 1, 130 gives
		// hour 1 and flag 1, and 830 gives hour 8 and flag 2. An hour outside 0 to 24 leaves
		// -32768.
		int time_rounded_to_thousands = buffer[38] / 100;
		if (time_rounded_to_thousands >= 21 && time_rounded_to_thousands <= 24) {
			raob_observation_time_flag = 1;
		} else if (time_rounded_to_thousands >= 0
				&& time_rounded_to_thousands < 3) {
			raob_observation_time_flag = 1;
		} else if (time_rounded_to_thousands >= 3
				&& time_rounded_to_thousands < 9) {
			raob_observation_time_flag = 2;
		} else if (time_rounded_to_thousands >= 9
				&& time_rounded_to_thousands < 15) {
			raob_observation_time_flag = 3;
		} else if (time_rounded_to_thousands >= 15
				&& time_rounded_to_thousands < 21) {
			raob_observation_time_flag = 4;
		}
		return raob_observation_time_flag;
	}

	@Override
	public String getDateString() {
		short month = buffer[36];
		short day = buffer[37];
		// The format is month/day/year. Only the day gets a leading zero, so month 3, day 5 and
		// year 7 give "3/05/2007".
		String tmp_date_str = "" + month + "/";
		if (day < 10)
			tmp_date_str = tmp_date_str + "0";
		int year = buffer[35];
		// Any year below 2000 has 2000 added, so a stored 7 becomes 2007.
		if (year < 2000)
			year = year + 2000;
		tmp_date_str = tmp_date_str + day + "/" + year;
		return tmp_date_str;
	}

	@Override
	public int getDate() {
		// The stored year, month and day are packed into one number. Year 2007, month 3 and day 5
		// give 20070305, and a stored year of 7 gives 70305. The result is -32768 if any of the
		// three fields is missing.
		return (buffer[35] != -32768 && buffer[36] != -32768 && buffer[37] != -32768) ? (buffer[35]
				* 10000 + buffer[36] * 100 + buffer[37])
				: -32768;
	}

	public int getDate(int index) {
		int date = -32768;
		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(date_filename));
			// Dates are 4-byte ints, so index 2 skips 8 bytes.
			binary_reader.skipBytes(index * 4);
			date = binary_reader.readInt();
			binary_reader.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		return date;
	}

	@Override
	public int getSeaNonSea() {
		int sea_non_sea_flag = 1;
		if (buffer != null) {
			// Terrain codes 0, 3 and 4 give flag 0. Any other value, and a buffer that has not
			// been set, give flag 1.
			if (buffer[44] == 0 || buffer[44] == 3 || buffer[44] == 4) {
				sea_non_sea_flag = 0;
			}
		}
		return sea_non_sea_flag;
	}

	@Override
	public boolean getQCFlag() {
		return true;
	}

	@Override
	public NarcsData getDataForNarcs(int[] temp_profiles) {

		float latitude;
		float longitude;
		String sonde_id;
		short instrument_type_int;
		int sea_non_sea_flag;
		int[] level_pressure_bit_array = new int[temp_profiles.length];
		float surface_pressure;
		Vector nat_profiles = new Vector();
		Vector nat_gp_profiles = new Vector();

		latitude = getLatitude();
		longitude = getLongitude();
		sonde_id = getSondeID();
		instrument_type_int = buffer[43];
		sea_non_sea_flag = getSeaNonSea();
		Arrays.fill(level_pressure_bit_array, 0);

		surface_pressure = getSurfacePressure();

		Profile[] temp_profiles_array = getTemperatureProfiles();
		Profile[] dewpoint_profiles_array = getWaterVaporProfiles();
		// Flags 0 and 1 both add the first temperature and water vapour profile. Any other flag
		// adds null, so both vectors stay aligned with temp_profiles by position.
		for (int i = 0; i < temp_profiles.length; i++) {
			if (temp_profiles[i] == 1) {
				nat_profiles.add(temp_profiles_array[0]);
				nat_gp_profiles.add(dewpoint_profiles_array[0]);
			} else if (temp_profiles[i] == 0) {
				nat_profiles.add(temp_profiles_array[0]);
				nat_gp_profiles.add(dewpoint_profiles_array[0]);
			} else {
				nat_profiles.add(null);
				nat_gp_profiles.add(null);
			}
		}

		boolean this_contains_data = this.contains_data;
		// In this overload only, instrument types 96 and 31 are reported as holding no data,
		// whatever the buffer contains.
		if (instrument_type_int == 96 || instrument_type_int == 31) {
			this_contains_data = false;
		}

		return new NarcsData(this_contains_data, getQCFlag(), latitude,
				longitude, sonde_id, instrument_type_int, sea_non_sea_flag,
				level_pressure_bit_array, surface_pressure, temp_profiles,
				nat_profiles, nat_gp_profiles);
	}

	@Override
	public NarcsData getDataForNarcs() {

		int[] nat_temp_flags;
		float latitude;
		float longitude;
		int date;
		String sonde_id;
		short instrument_type_int;
		int sea_non_sea_flag;
		int raob_time_flag;
		int[] level_pressure_bit_array;
		float surface_pressure;
		Vector nat_profiles;
		Vector nat_gp_profiles;

		nat_temp_flags = getProfileTypes();

		latitude = getLatitude();
		longitude = getLongitude();
		date = getDate();
		sonde_id = getSondeID();
		instrument_type_int = buffer[43];
		sea_non_sea_flag = getSeaNonSea();

		raob_time_flag = -32768;
		// Stored values 0, 1 and 2 map to flags 1, 2 and 0. Any other value gives -32768.
		if (buffer[2755] == 0) {
			raob_time_flag = 1;
		} else if (buffer[2755] == 1) {
			raob_time_flag = 2;
		} else if (buffer[2755] == 2) {
			raob_time_flag = 0;
		}

		level_pressure_bit_array = new int[nat_temp_flags.length];
		Arrays.fill(level_pressure_bit_array, 0);

		// surface pressure
		surface_pressure = getSurfacePressure();

		// retrieve tpw
		float tpw = getTPW();

		nat_profiles = new Vector();
		nat_gp_profiles = new Vector();
		Profile[] temp_profiles_array = getTemperatureProfiles();
		Profile[] dewpoint_profiles_array = getWaterVaporProfiles();
		for (int i = 0; i < nat_temp_flags.length; i++) {
			if (nat_temp_flags[i] == 1) {
				nat_profiles.add(temp_profiles_array[0]);
				nat_gp_profiles.add(dewpoint_profiles_array[0]);
			} else if (nat_temp_flags[i] == 0) {
				nat_profiles.add(temp_profiles_array[0]);
				nat_gp_profiles.add(dewpoint_profiles_array[0]);
			} else {
				nat_profiles.add(null);
				nat_gp_profiles.add(null);
			}
		}

		boolean this_contains_data = this.contains_data;
		return new NarcsData(this_contains_data, getQCFlag(), latitude,
				longitude, date, getTime(), sonde_id, instrument_type_int,
				sea_non_sea_flag, raob_time_flag, level_pressure_bit_array,
				surface_pressure, nat_temp_flags, nat_profiles,
				nat_gp_profiles, tpw);
	}

	private float getSurfacePressure() {
		// Surface pressure is stored in tenths, so 10132 gives 1013.2.
		return ((float) buffer[2735] / (float) 10);
	}

	private int getInstrumentType() {
		int instrument_type = buffer[43];
		// A type outside 0 to 275 is reported as 256.
		if (instrument_type < 0 || instrument_type > 275) {
			instrument_type = 256;
		}
		return instrument_type;
	}
}
