import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.FileOutputStream;
import java.io.IOException;

	/**
	 * Holds one sounding record per buffer slot across parallel arrays, and streams each field to
	 * its own temporary file. Every field file receives values in the same slot order, so the n-th
	 * value in any file belongs to the same record as the n-th value in every other file.
	 */
	public class Sonde06Record extends SondePlatform implements Externalizable{
		
		/* The following arrays store the dates and times of the earliest
		   and latest data found in this file. */
		private int[] earliest_data;
		/**
		 * Slot 0 holds the date and slot 1 the time. A date of -32768 in slot 0 means no value has
		 * been recorded yet, so both arrays need at least two slots before the first flush.
		 */
		private int[] latest_data;
		
		//The index at which the next data will be added to one of the buffers
		private int buffer_index;
		
		//Temporary file variables
		
		//Defines which fields (if any) contain data for the current time
		private FileOutputStream contains_data_file;
		
		/*The date and time of the reported sounding.
		 */
		private FileOutputStream date_file;
		private FileOutputStream time_file;
		
		//The latitude and longitude
		private FileOutputStream lat_file;
		private FileOutputStream lon_file;
		
		/*The instrument type and time reference flag for this coordinate.
		 */
		private FileOutputStream instr_type_file;
		private FileOutputStream time_flag_file;
		
		/*The type of terrain that this sounding came from.
		 */
		private FileOutputStream terrain_file;
		
		/*Whether or not it was day or night when this sounding was taken.
		 */
		private FileOutputStream daynight_file;
		
		/*SUAN entry. */
		private FileOutputStream suan_file;
		
		/*GCOS GRUAN Label entry. */
		private FileOutputStream gcos_file;
		
		/*Product Status entry. */
		private FileOutputStream product_status_file;
		
		/*Cloud Amount entry. */
		private FileOutputStream cloud_amount_file;
		
		/*Vertical Extent entry. */
		private FileOutputStream vert_extent_file;
		
		/*Superadiabatic flag. */
		private FileOutputStream superad_file;
		
		/*The type of dew point reported. */
		private FileOutputStream dewpoint_file;
		
		/*Climate limit flag. */
		private FileOutputStream climate_limit_file;
		
		/*Supersaturation flag. */
		private FileOutputStream supersat_file;
		
		/*Moisture screen flag. */
		private FileOutputStream moisture_screen_file;
		
		/*Tier-2 Adjustment flag. */
		private FileOutputStream tier2_adj_file;
		
		/*Special level flag. */
		private FileOutputStream sbl_file;
		
		/*UTLS indicator. */
		private FileOutputStream utls_file;
		
		/*The NCEP QC flags for this measurement.
		 */
		private FileOutputStream ncep_qc_file;
		
		/*The NCEP radiosonde corrections applied to this measurement.
		 */
		private FileOutputStream ncep_radcor_file;
		
		/*The field radiation correction code.
		 */
		private FileOutputStream field_radcor_file;
		
		/*The sonde type that was used for this measurement. */
		private FileOutputStream sonde_type_file;
		
		/*Total precipitable water flag. */
		private FileOutputStream tpw_flag_file;
		
		/*Inversion identifier. */
		private FileOutputStream inversion_file;
		
		/*Surface-based inversion flag. */
		private FileOutputStream surf_inv_file;
		
		/*Inversion Depth. */
		private FileOutputStream inv_depth_file;
		
		/*High Pressure Part. */
		private FileOutputStream high_pressure_file;
		
		/*Number of levels with valid temperature. */
		private FileOutputStream num_temp_levels_file;
		
		/*Number of levels with valid dewpoint. */
		private FileOutputStream num_dwpt_levels_file;
		
		/*The tropopause pressure. */
		private FileOutputStream tropo_pressure_file;
		
		/*The sonde serial ID. */
		private FileOutputStream sonde_id_file;
		
		/*The wind drift flag. */
		private FileOutputStream drift_flag_file;
		
		
		/*The 359 wind drift values per record.
		 */
		private FileOutputStream drift_file;
		
		//Variable buffers, flushed to the temporary files by writeExtractedData
		private short[] contains_data_buffer;
		/**
		 * All buffers are parallel and share buffer_index. Each must hold at least as many slots
		 * as buffer_index can reach before a flush, or the flush loops overrun.
		 */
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
		private short[] product_status_buffer;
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
		
		//Flushes the buffered values to the temporary files
		private void writeExtractedData(){
			try {
				
				// This must run before buffer_index is reset to 0 below, because the date range is
				// read from the same slots that are about to be written.
				updateDateRange();
				// Each field is packed into memory first and then handed to its file in one write
				// call. DataOutputStream writes big-endian: shorts take 2 bytes and ints and
				// floats take 4. With buffer_index = 10, the contains-data file grows by 20 bytes
				// and the date file by 40.
				ByteArrayOutputStream contains_data_bytes = new ByteArrayOutputStream();
				DataOutputStream contains_data_out = new DataOutputStream(contains_data_bytes);
				for(int i=0; i<buffer_index; i++){
					contains_data_out.writeShort(contains_data_buffer[i]);
				}
				byte[] contains_data_array = contains_data_bytes.toByteArray();
				contains_data_file.write(contains_data_array);
				
				ByteArrayOutputStream date_bytes = new ByteArrayOutputStream();
				DataOutputStream date_out = new DataOutputStream(date_bytes);
				for(int i=0; i<buffer_index; i++){
					date_out.writeInt(date_buffer[i]);
				}
				byte[] date_array = date_bytes.toByteArray();
				date_file.write(date_array);
				
				ByteArrayOutputStream time_bytes = new ByteArrayOutputStream();
				DataOutputStream time_out = new DataOutputStream(time_bytes);
				for(int i=0; i<buffer_index; i++){
					time_out.writeInt(time_buffer[i]);
				}
				byte[] time_array = time_bytes.toByteArray();
				time_file.write(time_array);
				
				ByteArrayOutputStream lat_bytes = new ByteArrayOutputStream();
				DataOutputStream lat_out = new DataOutputStream(lat_bytes);
				for(int i=0; i<buffer_index; i++){
					lat_out.writeFloat(lat_buffer[i]);
				}
				byte[] lat_array = lat_bytes.toByteArray();
				lat_file.write(lat_array);
				
				ByteArrayOutputStream lon_bytes = new ByteArrayOutputStream();
				DataOutputStream lon_out = new DataOutputStream(lon_bytes);
				for(int i=0; i<buffer_index; i++){
					lon_out.writeFloat(lon_buffer[i]);
				}
				byte[] lon_array = lon_bytes.toByteArray();
				lon_file.write(lon_array);
				
				ByteArrayOutputStream instr_type_bytes = new ByteArrayOutputStream();
				DataOutputStream instr_type_out = new DataOutputStream(instr_type_bytes);
				for(int i=0; i<buffer_index; i++){
					instr_type_out.writeShort(instr_type_buffer[i]);
				}
				byte[] instr_type_array = instr_type_bytes.toByteArray();
				instr_type_file.write(instr_type_array);
				
				ByteArrayOutputStream time_flag_bytes = new ByteArrayOutputStream();
				DataOutputStream time_flag_out = new DataOutputStream(time_flag_bytes);
				for(int i=0; i<buffer_index; i++){
					time_flag_out.writeShort(time_flag_buffer[i]);
				}
				byte[] time_flag_array = time_flag_bytes.toByteArray();
				time_flag_file.write(time_flag_array);
				
				ByteArrayOutputStream terrain_bytes = new ByteArrayOutputStream();
				DataOutputStream terrain_out = new DataOutputStream(terrain_bytes);
				for(int i=0; i<buffer_index; i++){
					terrain_out.writeShort(terrain_buffer[i]);
				}
				byte[] terrain_array = terrain_bytes.toByteArray();
				terrain_file.write(terrain_array);
				
				ByteArrayOutputStream daynight_bytes = new ByteArrayOutputStream();
				DataOutputStream daynight_out = new DataOutputStream(daynight_bytes);
				for(int i=0; i<buffer_index; i++){
					daynight_out.writeShort(daynight_buffer[i]);
				}
				byte[] daynight_array = daynight_bytes.toByteArray();
				daynight_file.write(daynight_array);
				
				ByteArrayOutputStream suan_bytes = new ByteArrayOutputStream();
				DataOutputStream suan_out = new DataOutputStream(suan_bytes);
				for(int i=0; i<buffer_index; i++){
					suan_out.writeShort(suan_buffer[i]);
				}
				byte[] suan_array = suan_bytes.toByteArray();
				suan_file.write(suan_array);
				
				ByteArrayOutputStream gcos_bytes = new ByteArrayOutputStream();
				DataOutputStream gcos_out = new DataOutputStream(gcos_bytes);
				for(int i=0; i<buffer_index; i++){
					gcos_out.writeShort(gcos_buffer[i]);
				}
				byte[] gcos_array = gcos_bytes.toByteArray();
				gcos_file.write(gcos_array);
				
				ByteArrayOutputStream product_status_bytes = new ByteArrayOutputStream();
				DataOutputStream product_status_out = new DataOutputStream(product_status_bytes);
				for(int i=0; i<buffer_index; i++){
					product_status_out.writeShort(product_status_buffer[i]);
				}
				byte[] product_status_array = product_status_bytes.toByteArray();
				product_status_file.write(product_status_array);
				
				ByteArrayOutputStream cloud_amount_bytes = new ByteArrayOutputStream();
				DataOutputStream cloud_amount_out = new DataOutputStream(cloud_amount_bytes);
				for(int i=0; i<buffer_index; i++){
					cloud_amount_out.writeShort(cloud_amount_buffer[i]);
				}
				byte[] cloud_amount_array = cloud_amount_bytes.toByteArray();
				cloud_amount_file.write(cloud_amount_array);
				
				ByteArrayOutputStream vert_extent_bytes = new ByteArrayOutputStream();
				DataOutputStream vert_extent_out = new DataOutputStream(vert_extent_bytes);
				for(int i=0; i<buffer_index; i++){
					vert_extent_out.writeShort(vert_extent_buffer[i]);
				}
				byte[] vert_extent_array = vert_extent_bytes.toByteArray();
				vert_extent_file.write(vert_extent_array);
				
				ByteArrayOutputStream superad_bytes = new ByteArrayOutputStream();
				DataOutputStream superad_out = new DataOutputStream(superad_bytes);
				for(int i=0; i<buffer_index; i++){
					superad_out.writeShort(superad_buffer[i]);
				}
				byte[] superad_array = superad_bytes.toByteArray();
				superad_file.write(superad_array);
				
				ByteArrayOutputStream dewpoint_bytes = new ByteArrayOutputStream();
				DataOutputStream dewpoint_out = new DataOutputStream(dewpoint_bytes);
				for(int i=0; i<buffer_index; i++){
					dewpoint_out.writeShort(dewpoint_buffer[i]);
				}
				byte[] dewpoint_array = dewpoint_bytes.toByteArray();
				dewpoint_file.write(dewpoint_array);
				
				ByteArrayOutputStream climate_limit_bytes = new ByteArrayOutputStream();
				DataOutputStream climate_limit_out = new DataOutputStream(climate_limit_bytes);
				for(int i=0; i<buffer_index; i++){
					climate_limit_out.writeShort(climate_limit_buffer[i]);
				}
				byte[] climate_limit_array = climate_limit_bytes.toByteArray();
				climate_limit_file.write(climate_limit_array);
				
				ByteArrayOutputStream supersat_bytes = new ByteArrayOutputStream();
				DataOutputStream supersat_out = new DataOutputStream(supersat_bytes);
				for(int i=0; i<buffer_index; i++){
					supersat_out.writeShort(supersat_buffer[i]);
				}
				byte[] supersat_array = supersat_bytes.toByteArray();
				supersat_file.write(supersat_array);
				
				ByteArrayOutputStream moisture_screen_bytes = new ByteArrayOutputStream();
				DataOutputStream moisture_screen_out = new DataOutputStream(moisture_screen_bytes);
				for(int i=0; i<buffer_index; i++){
					moisture_screen_out.writeShort(moisture_screen_buffer[i]);
				}
				byte[] moisture_screen_array = moisture_screen_bytes.toByteArray();
				moisture_screen_file.write(moisture_screen_array);
				
				ByteArrayOutputStream tier2_adj_bytes = new ByteArrayOutputStream();
				DataOutputStream tier2_adj_out = new DataOutputStream(tier2_adj_bytes);
				for(int i=0; i<buffer_index; i++){
					tier2_adj_out.writeShort(tier2_adj_buffer[i]);
				}
				byte[] tier2_adj_array = tier2_adj_bytes.toByteArray();
				tier2_adj_file.write(tier2_adj_array);
				
				ByteArrayOutputStream sbl_bytes = new ByteArrayOutputStream();
				DataOutputStream sbl_out = new DataOutputStream(sbl_bytes);
				for(int i=0; i<buffer_index; i++){
					sbl_out.writeShort(sbl_buffer[i]);
				}
				byte[] sbl_array = sbl_bytes.toByteArray();
				sbl_file.write(sbl_array);
				
				ByteArrayOutputStream utls_bytes = new ByteArrayOutputStream();
				DataOutputStream utls_out = new DataOutputStream(utls_bytes);
				for(int i=0; i<buffer_index; i++){
					utls_out.writeShort(utls_buffer[i]);
				}
				byte[] utls_array = utls_bytes.toByteArray();
				utls_file.write(utls_array);
				
				ByteArrayOutputStream ncep_qc_bytes = new ByteArrayOutputStream();
				DataOutputStream ncep_qc_out = new DataOutputStream(ncep_qc_bytes);
				for(int i=0; i<buffer_index; i++){
					ncep_qc_out.writeShort(ncep_qc_buffer[i]);
				}
				byte[] ncep_qc_array = ncep_qc_bytes.toByteArray();
				ncep_qc_file.write(ncep_qc_array);
				
				ByteArrayOutputStream ncep_radcor_bytes = new ByteArrayOutputStream();
				DataOutputStream ncep_radcor_out = new DataOutputStream(ncep_radcor_bytes);
				for(int i=0; i<buffer_index; i++){
					ncep_radcor_out.writeShort(ncep_radcor_buffer[i]);
				}
				byte[] ncep_radcor_array = ncep_radcor_bytes.toByteArray();
				ncep_radcor_file.write(ncep_radcor_array);
				
				ByteArrayOutputStream field_radcor_bytes = new ByteArrayOutputStream();
				DataOutputStream field_radcor_out = new DataOutputStream(field_radcor_bytes);
				for(int i=0; i<buffer_index; i++){
					field_radcor_out.writeShort(field_radcor_buffer[i]);
				}
				byte[] field_radcor_array = field_radcor_bytes.toByteArray();
				field_radcor_file.write(field_radcor_array);
				
				ByteArrayOutputStream sonde_type_bytes = new ByteArrayOutputStream();
				DataOutputStream sonde_type_out = new DataOutputStream(sonde_type_bytes);
				for(int i=0; i<buffer_index; i++){
					sonde_type_out.writeShort(sonde_type_buffer[i]);
				}
				byte[] sonde_type_array = sonde_type_bytes.toByteArray();
				sonde_type_file.write(sonde_type_array);
				
				ByteArrayOutputStream tpw_flag_bytes = new ByteArrayOutputStream();
				DataOutputStream tpw_flag_out = new DataOutputStream(tpw_flag_bytes);
				for(int i=0; i<buffer_index; i++){
					tpw_flag_out.writeShort(tpw_flag_buffer[i]);
				}
				byte[] tpw_flag_array = tpw_flag_bytes.toByteArray();
				tpw_flag_file.write(tpw_flag_array);
				
				ByteArrayOutputStream inversion_bytes = new ByteArrayOutputStream();
				DataOutputStream inversion_out = new DataOutputStream(inversion_bytes);
				for(int i=0; i<buffer_index; i++){
					inversion_out.writeShort(inversion_buffer[i]);
				}
				byte[] inversion_array = inversion_bytes.toByteArray();
				inversion_file.write(inversion_array);
				
				ByteArrayOutputStream surf_inv_bytes = new ByteArrayOutputStream();
				DataOutputStream surf_inv_out = new DataOutputStream(surf_inv_bytes);
				for(int i=0; i<buffer_index; i++){
					surf_inv_out.writeShort(surf_inv_buffer[i]);
				}
				byte[] surf_inv_array = surf_inv_bytes.toByteArray();
				surf_inv_file.write(surf_inv_array);
				
				ByteArrayOutputStream inv_depth_bytes = new ByteArrayOutputStream();
				DataOutputStream inv_depth_out = new DataOutputStream(inv_depth_bytes);
				for(int i=0; i<buffer_index; i++){
					inv_depth_out.writeFloat(inv_depth_buffer[i]);
				}
				byte[] inv_depth_array = inv_depth_bytes.toByteArray();
				inv_depth_file.write(inv_depth_array);
				
				ByteArrayOutputStream high_pressure_bytes = new ByteArrayOutputStream();
				DataOutputStream high_pressure_out = new DataOutputStream(high_pressure_bytes);
				for(int i=0; i<buffer_index; i++){
					high_pressure_out.writeFloat(high_pressure_buffer[i]);
				}
				byte[] high_pressure_array = high_pressure_bytes.toByteArray();
				high_pressure_file.write(high_pressure_array);
				
				ByteArrayOutputStream num_temp_levels_bytes = new ByteArrayOutputStream();
				DataOutputStream num_temp_levels_out = new DataOutputStream(num_temp_levels_bytes);
				for(int i=0; i<buffer_index; i++){
					num_temp_levels_out.writeShort(num_temp_levels_buffer[i]);
				}
				byte[] num_temp_levels_array = num_temp_levels_bytes.toByteArray();
				num_temp_levels_file.write(num_temp_levels_array);
				
				ByteArrayOutputStream num_dwpt_levels_bytes = new ByteArrayOutputStream();
				DataOutputStream num_dwpt_levels_out = new DataOutputStream(num_dwpt_levels_bytes);
				for(int i=0; i<buffer_index; i++){
					num_dwpt_levels_out.writeShort(num_dwpt_levels_buffer[i]);
				}
				byte[] num_dwpt_levels_array = num_dwpt_levels_bytes.toByteArray();
				num_dwpt_levels_file.write(num_dwpt_levels_array);
				
				ByteArrayOutputStream tropo_pressure_bytes = new ByteArrayOutputStream();
				DataOutputStream tropo_pressure_out = new DataOutputStream(tropo_pressure_bytes);
				for(int i=0; i<buffer_index; i++){
					tropo_pressure_out.writeFloat(tropo_pressure_buffer[i]);
				}
				byte[] tropo_pressure_array = tropo_pressure_bytes.toByteArray();
				tropo_pressure_file.write(tropo_pressure_array);
				
				ByteArrayOutputStream sonde_id_bytes = new ByteArrayOutputStream();
				DataOutputStream sonde_id_out = new DataOutputStream(sonde_id_bytes);
				for(int i=0; i<buffer_index; i++){
					// writeChars writes 2 bytes per character, with no length prefix or separator.
					// Record boundaries in this file therefore depend on the ID lengths; three
					// 8-character IDs add 48 bytes. A null entry throws NullPointerException,
					// which the IOException handler below does not catch.
					sonde_id_out.writeChars(sonde_id_buffer[i]);
				}
				byte[] sonde_id_array = sonde_id_bytes.toByteArray();
				sonde_id_file.write(sonde_id_array);
				
				ByteArrayOutputStream drift_flag_bytes = new ByteArrayOutputStream();
				DataOutputStream drift_flag_out = new DataOutputStream(drift_flag_bytes);
				for(int i=0; i<buffer_index; i++){
					drift_flag_out.writeShort(drift_flag_buffer[i]);
				}
				byte[] drift_flag_array = drift_flag_bytes.toByteArray();
				drift_flag_file.write(drift_flag_array);
				
				ByteArrayOutputStream drift_bytes = new ByteArrayOutputStream();
				DataOutputStream drift_out = new DataOutputStream(drift_bytes);
				for(int i=0; i<buffer_index; i++){
					// Each record carries exactly 359 drift values, so every row of drift_buffer
					// needs at least 359 entries. Ten records add 10 × 359 × 4 = 14360 bytes to
					// the drift file.
					for(int j=0; j<359; j++){
						drift_out.writeFloat(drift_buffer[i][j]);
					}
				}
				byte[] drift_array = drift_bytes.toByteArray();
				drift_file.write(drift_array);
				
				//Resets the buffer counter, so the buffers can be reused to store other data
				buffer_index = 0;
				
				
			} catch (IOException e) {
				// On an IOException, the files written before the failing one already hold this
				// batch and the later ones do not. buffer_index also keeps its value, since the
				// reset sits inside the try, so the same slots are written again on the next
				// flush.
				e.printStackTrace();
			}
		}
		
		//Updates the date range using the currently-buffered values of the date/time arrays
		private void updateDateRange() {
			for(int i=0; i<buffer_index; i++){
				// -32768 marks a missing date or time. A slot is skipped when either value is
				// missing, so an unknown time never widens the range.
				if(date_buffer[i] != -32768 && time_buffer[i] != -32768){
					// Records are ordered by date, then by time within the same date. If earliest
					// is (5, 30) and a slot holds (5, 10), earliest becomes (5, 10); a slot
					// holding (4, 90) would replace it in turn. Equal pairs leave the range
					// unchanged.
					if(earliest_data[0] == -32768 || date_buffer[i]<earliest_data[0] || (date_buffer[i]==earliest_data[0] && time_buffer[i]<earliest_data[1])){
						earliest_data[0] = date_buffer[i];
						earliest_data[1] = time_buffer[i];
					}
					// This check is independent of the earliest check above, so the first valid
					// slot sets both ends of the range at once.
					if(latest_data[0] == -32768 || date_buffer[i]>latest_data[0] || (date_buffer[i]==latest_data[0] && time_buffer[i]>latest_data[1])){
						latest_data[0] = date_buffer[i];
						latest_data[1] = time_buffer[i];
					}
				}
			}
		}
		
		//No filler is written for this record type
		@Override
		public void addFillerToTemporaryFiles(int i){}
		
		/**
		 * Closes out extraction. The slot at buffer_index is counted, everything is flushed, and
		 * then the buffers are dropped and the files closed. It must run once, after the last
		 * record; afterwards the buffers are null and the streams closed.
		 */
		@Override
		public void finishDataExtraction(){
				
			// The increment makes the slot at the current index part of the flush. Without it, the
			// record held at buffer_index would not be written to any file or counted in the date
			// range.
			buffer_index = buffer_index + 1;
			writeExtractedData();
			
			//Deallocates the buffers
			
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
			product_status_buffer = null;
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
				
			try {
				// The streams close one after another inside a single try. If one close throws,
				// the streams after it in this list stay open.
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
				product_status_file.close();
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
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
