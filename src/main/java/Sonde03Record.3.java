import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Collects sonde records into parallel buffers, one per field, and appends each field to its own
 * output file in batches.
 */
public class Sonde03Record extends SondePlatform implements Externalizable
{
	/**
	 * [0] holds a date and [1] holds a time. -32768 in [0] means nothing has been recorded yet.
	 */
	private int[] earliest_data;
	private int[] latest_data;
	
	/**
	 * One output stream per field. Each stream receives the values of the buffer that shares its
	 * prefix.
	 */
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
	 * A shared index into all the buffers below. Every buffer holds the same record at the same
	 * index.
	 */
	private int buffer_index;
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
	/**
	 * Each entry is written by writeChars, which throws on null.
	 */
	private String[] sonde_id_buffer;
	private short[] drift_flag_buffer;
	/**
	 * One row per record, written as 359 floats.
	 */
	private float[][] drift_buffer;
	
	/**
	 * Turns each buffer into a column of big-endian values, with record i at position i in every
	 * file. Shorts take 2 bytes and ints and floats take 4, so 3 records add 6 bytes to
	 * contains_data_file and 12 to date_file. An empty batch writes nothing.
	 */
	private void writeExtractedData()
	{
		try
		{
			// This has to run before the writes because it reads buffer_index, which is set to 0
			// at the end of the flush.
			updateDateRange();
			
			// Each column is built in memory first, so each FileOutputStream gets one write call
			// per flush instead of one per value.
			ByteArrayOutputStream contains_data_bytes = new ByteArrayOutputStream();
			DataOutputStream contains_data_out = new DataOutputStream(contains_data_bytes);
			for (int i = 0; i < buffer_index; i++)
				contains_data_out.writeShort(contains_data_buffer[i]);
			byte[] contains_data_array = contains_data_bytes.toByteArray();
			contains_data_file.write(contains_data_array);
			
			ByteArrayOutputStream date_bytes = new ByteArrayOutputStream();
			DataOutputStream date_out = new DataOutputStream(date_bytes);
			for (int i = 0; i < buffer_index; i++)
				date_out.writeInt(date_buffer[i]);
			byte[] date_array = date_bytes.toByteArray();
			date_file.write(date_array);
			
			ByteArrayOutputStream time_bytes = new ByteArrayOutputStream();
			DataOutputStream time_out = new DataOutputStream(time_bytes);
			for (int i = 0; i < buffer_index; i++)
				time_out.writeInt(time_buffer[i]);
			byte[] time_array = time_bytes.toByteArray();
			time_file.write(time_array);
			
			ByteArrayOutputStream lat_bytes = new ByteArrayOutputStream();
			DataOutputStream lat_out = new DataOutputStream(lat_bytes);
			for (int i = 0; i < buffer_index; i++)
				lat_out.writeFloat(lat_buffer[i]);
			byte[] lat_array = lat_bytes.toByteArray();
			lat_file.write(lat_array);
			
			ByteArrayOutputStream lon_bytes = new ByteArrayOutputStream();
			DataOutputStream lon_out = new DataOutputStream(lon_bytes);
			for (int i = 0; i < buffer_index; i++)
				lon_out.writeFloat(lon_buffer[i]);
			byte[] lon_array = lon_bytes.toByteArray();
			lon_file.write(lon_array);
			
			ByteArrayOutputStream instr_type_bytes = new ByteArrayOutputStream();
			DataOutputStream instr_type_out = new DataOutputStream(instr_type_bytes);
			for (int i = 0; i < buffer_index; i++)
				instr_type_out.writeShort(instr_type_buffer[i]);
			byte[] instr_type_array = instr_type_bytes.toByteArray();
			instr_type_file.write(instr_type_array);
			
			ByteArrayOutputStream time_flag_bytes = new ByteArrayOutputStream();
			DataOutputStream time_flag_out = new DataOutputStream(time_flag_bytes);
			for (int i = 0; i < buffer_index; i++)
				time_flag_out.writeShort(time_flag_buffer[i]);
			byte[] time_flag_array = time_flag_bytes.toByteArray();
			time_flag_file.write(time_flag_array);
			
			ByteArrayOutputStream terrain_bytes = new ByteArrayOutputStream();
			DataOutputStream terrain_out = new DataOutputStream(terrain_bytes);
			for (int i = 0; i < buffer_index; i++)
				terrain_out.writeShort(terrain_buffer[i]);
			byte[] terrain_array = terrain_bytes.toByteArray();
			terrain_file.write(terrain_array);
			
			ByteArrayOutputStream daynight_bytes = new ByteArrayOutputStream();
			DataOutputStream daynight_out = new DataOutputStream(daynight_bytes);
			for (int i = 0; i < buffer_index; i++)
				daynight_out.writeShort(daynight_buffer[i]);
			byte[] daynight_array = daynight_bytes.toByteArray();
			daynight_file.write(daynight_array);
			
			ByteArrayOutputStream suan_bytes = new ByteArrayOutputStream();
			DataOutputStream suan_out = new DataOutputStream(suan_bytes);
			for (int i = 0; i < buffer_index; i++)
				suan_out.writeShort(suan_buffer[i]);
			byte[] suan_array = suan_bytes.toByteArray();
			suan_file.write(suan_array);
			
			ByteArrayOutputStream gcos_bytes = new ByteArrayOutputStream();
			DataOutputStream gcos_out = new DataOutputStream(gcos_bytes);
			for (int i = 0; i < buffer_index; i++)
				gcos_out.writeShort(gcos_buffer[i]);
			byte[] gcos_array = gcos_bytes.toByteArray();
			gcos_file.write(gcos_array);
			
			ByteArrayOutputStream cloud_amount_bytes = new ByteArrayOutputStream();
			DataOutputStream cloud_amount_out = new DataOutputStream(cloud_amount_bytes);
			for (int i = 0; i < buffer_index; i++)
				cloud_amount_out.writeShort(cloud_amount_buffer[i]);
			byte[] cloud_amount_array = cloud_amount_bytes.toByteArray();
			cloud_amount_file.write(cloud_amount_array);
			
			ByteArrayOutputStream vert_extent_bytes = new ByteArrayOutputStream();
			DataOutputStream vert_extent_out = new DataOutputStream(vert_extent_bytes);
			for (int i = 0; i < buffer_index; i++)
				vert_extent_out.writeShort(vert_extent_buffer[i]);
			byte[] vert_extent_array = vert_extent_bytes.toByteArray();
			vert_extent_file.write(vert_extent_array);
			
			ByteArrayOutputStream superad_bytes = new ByteArrayOutputStream();
			DataOutputStream superad_out = new DataOutputStream(superad_bytes);
			for (int i = 0; i < buffer_index; i++)
				superad_out.writeShort(superad_buffer[i]);
			byte[] superad_array = superad_bytes.toByteArray();
			superad_file.write(superad_array);
			
			ByteArrayOutputStream dewpoint_bytes = new ByteArrayOutputStream();
			DataOutputStream dewpoint_out = new DataOutputStream(dewpoint_bytes);
			for (int i = 0; i < buffer_index; i++)
				dewpoint_out.writeShort(dewpoint_buffer[i]);
			byte[] dewpoint_array = dewpoint_bytes.toByteArray();
			dewpoint_file.write(dewpoint_array);
			
			ByteArrayOutputStream climate_limit_bytes = new ByteArrayOutputStream();
			DataOutputStream climate_limit_out = new DataOutputStream(climate_limit_bytes);
			for (int i = 0; i < buffer_index; i++)
				climate_limit_out.writeShort(climate_limit_buffer[i]);
			byte[] climate_limit_array = climate_limit_bytes.toByteArray();
			climate_limit_file.write(climate_limit_array);
			
			ByteArrayOutputStream supersat_bytes = new ByteArrayOutputStream();
			DataOutputStream supersat_out = new DataOutputStream(supersat_bytes);
			for (int i = 0; i < buffer_index; i++)
				supersat_out.writeShort(supersat_buffer[i]);
			byte[] supersat_array = supersat_bytes.toByteArray();
			supersat_file.write(supersat_array);
			
			ByteArrayOutputStream moisture_screen_bytes = new ByteArrayOutputStream();
			DataOutputStream moisture_screen_out = new DataOutputStream(moisture_screen_bytes);
			for (int i = 0; i < buffer_index; i++)
				moisture_screen_out.writeShort(moisture_screen_buffer[i]);
			byte[] moisture_screen_array = moisture_screen_bytes.toByteArray();
			moisture_screen_file.write(moisture_screen_array);
			
			ByteArrayOutputStream tier2_adj_bytes = new ByteArrayOutputStream();
			DataOutputStream tier2_adj_out = new DataOutputStream(tier2_adj_bytes);
			for (int i = 0; i < buffer_index; i++)
				tier2_adj_out.writeShort(tier2_adj_buffer[i]);
			byte[] tier2_adj_array = tier2_adj_bytes.toByteArray();
			tier2_adj_file.write(tier2_adj_array);
			
			ByteArrayOutputStream sbl_bytes = new ByteArrayOutputStream();
			DataOutputStream sbl_out = new DataOutputStream(sbl_bytes);
			for (int i = 0; i < buffer_index; i++)
				sbl_out.writeShort(sbl_buffer[i]);
			byte[] sbl_array = sbl_bytes.toByteArray();
			sbl_file.write(sbl_array);
			
			ByteArrayOutputStream utls_bytes = new ByteArrayOutputStream();
			DataOutputStream utls_out = new DataOutputStream(utls_bytes);
			for (int i = 0; i < buffer_index; i++)
				utls_out.writeShort(utls_buffer[i]);
			byte[] utls_array = utls_bytes.toByteArray();
			utls_file.write(utls_array);
			
			ByteArrayOutputStream ncep_qc_bytes = new ByteArrayOutputStream();
			DataOutputStream ncep_qc_out = new DataOutputStream(ncep_qc_bytes);
			for (int i = 0; i < buffer_index; i++)
				ncep_qc_out.writeShort(ncep_qc_buffer[i]);
			byte[] ncep_qc_array = ncep_qc_bytes.toByteArray();
			ncep_qc_file.write(ncep_qc_array);
			
			ByteArrayOutputStream ncep_radcor_bytes = new ByteArrayOutputStream();
			DataOutputStream ncep_radcor_out = new DataOutputStream(ncep_radcor_bytes);
			for (int i = 0; i < buffer_index; i++)
				ncep_radcor_out.writeShort(ncep_radcor_buffer[i]);
			byte[] ncep_radcor_array = ncep_radcor_bytes.toByteArray();
			ncep_radcor_file.write(ncep_radcor_array);
			
			ByteArrayOutputStream field_radcor_bytes = new ByteArrayOutputStream();
			DataOutputStream field_radcor_out = new DataOutputStream(field_radcor_bytes);
			for (int i = 0; i < buffer_index; i++)
				field_radcor_out.writeShort(field_radcor_buffer[i]);
			byte[] field_radcor_array = field_radcor_bytes.toByteArray();
			field_radcor_file.write(field_radcor_array);
			
			ByteArrayOutputStream sonde_type_bytes = new ByteArrayOutputStream();
			DataOutputStream sonde_type_out = new DataOutputStream(sonde_type_bytes);
			for (int i = 0; i < buffer_index; i++)
				sonde_type_out.writeShort(sonde_type_buffer[i]);
			byte[] sonde_type_array = sonde_type_bytes.toByteArray();
			sonde_type_file.write(sonde_type_array);
			
			ByteArrayOutputStream tpw_flag_bytes = new ByteArrayOutputStream();
			DataOutputStream tpw_flag_out = new DataOutputStream(tpw_flag_bytes);
			for (int i = 0; i < buffer_index; i++)
				tpw_flag_out.writeShort(tpw_flag_buffer[i]);
			byte[] tpw_flag_array = tpw_flag_bytes.toByteArray();
			tpw_flag_file.write(tpw_flag_array);
			
			ByteArrayOutputStream inversion_bytes = new ByteArrayOutputStream();
			DataOutputStream inversion_out = new DataOutputStream(inversion_bytes);
			for (int i = 0; i < buffer_index; i++)
				inversion_out.writeShort(inversion_buffer[i]);
			byte[] inversion_array = inversion_bytes.toByteArray();
			inversion_file.write(inversion_array);
			
			ByteArrayOutputStream surf_inv_bytes = new ByteArrayOutputStream();
			DataOutputStream surf_inv_out = new DataOutputStream(surf_inv_bytes);
			for (int i = 0; i < buffer_index; i++)
				surf_inv_out.writeShort(surf_inv_buffer[i]);
			byte[] surf_inv_array = surf_inv_bytes.toByteArray();
			surf_inv_file.write(surf_inv_array);
			
			ByteArrayOutputStream inv_depth_bytes = new ByteArrayOutputStream();
			DataOutputStream inv_depth_out = new DataOutputStream(inv_depth_bytes);
			for (int i = 0; i < buffer_index; i++)
				inv_depth_out.writeFloat(inv_depth_buffer[i]);
			byte[] inv_depth_array = inv_depth_bytes.toByteArray();
			inv_depth_file.write(inv_depth_array);
			
			ByteArrayOutputStream high_pressure_bytes = new ByteArrayOutputStream();
			DataOutputStream high_pressure_out = new DataOutputStream(high_pressure_bytes);
			for (int i = 0; i < buffer_index; i++)
				high_pressure_out.writeFloat(high_pressure_buffer[i]);
			byte[] high_pressure_array = high_pressure_bytes.toByteArray();
			high_pressure_file.write(high_pressure_array);
			
			ByteArrayOutputStream num_temp_levels_bytes = new ByteArrayOutputStream();
			DataOutputStream num_temp_levels_out = new DataOutputStream(num_temp_levels_bytes);
			for (int i = 0; i < buffer_index; i++)
				num_temp_levels_out.writeShort(num_temp_levels_buffer[i]);
			byte[] num_temp_levels_array = num_temp_levels_bytes.toByteArray();
			num_temp_levels_file.write(num_temp_levels_array);
			
			ByteArrayOutputStream num_dwpt_levels_bytes = new ByteArrayOutputStream();
			DataOutputStream num_dwpt_levels_out = new DataOutputStream(num_dwpt_levels_bytes);
			for (int i = 0; i < buffer_index; i++)
				num_dwpt_levels_out.writeShort(num_dwpt_levels_buffer[i]);
			byte[] num_dwpt_levels_array = num_dwpt_levels_bytes.toByteArray();
			num_dwpt_levels_file.write(num_dwpt_levels_array);
			
			ByteArrayOutputStream tropo_pressure_bytes = new ByteArrayOutputStream();
			DataOutputStream tropo_pressure_out = new DataOutputStream(tropo_pressure_bytes);
			for (int i = 0; i < buffer_index; i++)
				tropo_pressure_out.writeFloat(tropo_pressure_buffer[i]);
			byte[] tropo_pressure_array = tropo_pressure_bytes.toByteArray();
			tropo_pressure_file.write(tropo_pressure_array);
			
			ByteArrayOutputStream sonde_id_bytes = new ByteArrayOutputStream();
			DataOutputStream sonde_id_out = new DataOutputStream(sonde_id_bytes);
			// writeChars writes 2 bytes per char with no length or separator. The bytes per record
			// therefore follow each ID's length rather than a fixed width.
			for (int i = 0; i < buffer_index; i++)
				sonde_id_out.writeChars(sonde_id_buffer[i]);
			byte[] sonde_id_array = sonde_id_bytes.toByteArray();
			sonde_id_file.write(sonde_id_array);
			
			ByteArrayOutputStream drift_flag_bytes = new ByteArrayOutputStream();
			DataOutputStream drift_flag_out = new DataOutputStream(drift_flag_bytes);
			for (int i = 0; i < buffer_index; i++)
				drift_flag_out.writeShort(drift_flag_buffer[i]);
			byte[] drift_flag_array = drift_flag_bytes.toByteArray();
			drift_flag_file.write(drift_flag_array);
			
			ByteArrayOutputStream drift_bytes = new ByteArrayOutputStream();
			DataOutputStream drift_out = new DataOutputStream(drift_bytes);
			// Every record adds 359 floats (1436 bytes), so each row of drift_buffer needs at
			// least 359 entries. 3 records give 4308 bytes.
			for (int i = 0; i < buffer_index; i++)
				for (int j = 0; j < 359; j++)
					drift_out.writeFloat(drift_buffer[i][j]);
			byte[] drift_array = drift_bytes.toByteArray();
			drift_file.write(drift_array);
			
			// The count is reset only after every file has received its batch, which keeps the
			// files aligned by record. An IOException jumps past this line, so the count keeps its
			// value and later files get none of this batch.
			buffer_index = 0;
		}
		catch (IOException e)
		{
			// The error is printed and not rethrown.
			e.printStackTrace();
		}
	}
	
	/**
	 * Widens the stored range using every record whose date and time are both present. Records are
	 * ordered by date, then by time on equal dates, so (10, 2) is earlier than (10, 6) but later
	 * than (9, 23). A pair equal to a current end leaves the range as it is.
	 */
	private void updateDateRange()
	{
		// -32768 marks a missing date or time
		for (int i = 0; i < buffer_index; i++)
		{
			if (date_buffer[i] != -32768 && time_buffer[i] != -32768)
			{
				// A -32768 date here means no range has been set yet, so the first complete record
				// sets both ends.
				if (earliest_data[0] == -32768 || date_buffer[i] < earliest_data[0] || (date_buffer[i] == earliest_data[0] && time_buffer[i] < earliest_data[1]))
				{
					earliest_data[0] = date_buffer[i];
					earliest_data[1] = time_buffer[i];
				}
				// This check is separate from the one above, so a single record can set both the
				// earliest and the latest end.
				if (latest_data[0] == -32768 || date_buffer[i] > latest_data[0] || (date_buffer[i] == latest_data[0] && time_buffer[i] > latest_data[1]))
				{
					latest_data[0] = date_buffer[i];
					latest_data[1] = time_buffer[i];
				}
			}
		}
	}
	
	public void addFillerToTemporaryFiles(int volume_count)
	{
		
	}
	
	/**
	 * Writes the last batch, then drops the buffers and closes the streams. After this call no
	 * further records can be buffered or written.
	 */
	public void finishDataExtraction()
	{
		// The index is bumped before the flush so the slot it points at is written too. With
		// buffer_index at 2, three records (slots 0 to 2) reach the files.
		buffer_index++;
		
		writeExtractedData();
		
		// Dropping the arrays lets their memory be reclaimed once the last batch has been written.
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

		try
		{
			// The streams are closed in the same order the columns are written.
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
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
