import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * A class that contains a representation of data contained in ncei sonde archives.
 */

public class SondeNCRecord extends SondePlatform implements Externalizable {
    

    /**
     * Holds a {date, time} pair for the earliest valid record seen so far. -32768 in slot 0 means
     * nothing has been recorded yet, so the first valid record always replaces it.
     */
    private int[] earliest_data;
    /**
     * Same {date, time} layout and -32768 "not yet set" rule as earliest_data, but tracks the
     * latest record.
     */
    private int[] latest_data;
    
    /**
     * One output stream per field. Each flush appends the same number of records to every stream
     * in the same order, so the nth value in each file belongs to the same record.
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
     * Number of rows currently buffered, which is also the next free slot. Rows 0..buffer_index-1
     * are written on flush; the rest are not.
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
     * Each id is written with writeChars at 2 bytes per char, so a record's width in sonde_id_file
     * depends on the id's length. The 8-space filler takes 16 bytes.
     */
    private String[] sonde_id_buffer;
    private short[] drift_flag_buffer;
    /**
     * Each row holds 359 floats, matching the inner loops that write and fill it.
     */
    private float[][] drift_buffer;
    
    /**
     * Appends the buffered rows of every field to its file as big-endian binary: 2 bytes per
     * short, 4 per int or float. For example, 100 buffered rows add 200 bytes to each short file
     * and 400 to each int or float file.
     */
    private void writeExtractedData(){
        try{
            // Runs before buffer_index is reset, while the buffered dates and times are still in
            // place.
            updateDateRange();
            
            // A fresh stream per field keeps each file's bytes separate. The whole column is built
            // in memory and then handed to the file in a single write.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(contains_data_buffer[i]);
            }
            byte[] outbuff = bos.toByteArray();
            contains_data_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeInt(date_buffer[i]);
            }
            outbuff = bos.toByteArray();
            date_file.write(outbuff);

            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeInt(time_buffer[i]);
            }
            outbuff = bos.toByteArray();
            time_file.write(outbuff);
        
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeFloat(lat_buffer[i]);
            }
            outbuff = bos.toByteArray();
            lat_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeFloat(lon_buffer[i]);
            }
            outbuff = bos.toByteArray();
            lon_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(instr_type_buffer[i]);
            }
            outbuff = bos.toByteArray();
            instr_type_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(time_flag_buffer[i]);
            }
            outbuff = bos.toByteArray();
            time_flag_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(terrain_buffer[i]);
            }
            outbuff = bos.toByteArray();
            terrain_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(daynight_buffer[i]);
            }
            outbuff = bos.toByteArray();
            daynight_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(suan_buffer[i]);
            }
            outbuff = bos.toByteArray();
            suan_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(gcos_buffer[i]);
            }
            outbuff = bos.toByteArray();
            gcos_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(cloud_amount_buffer[i]);
            }
            outbuff = bos.toByteArray();
            cloud_amount_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(vert_extent_buffer[i]);
            }
            outbuff = bos.toByteArray();
            vert_extent_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(superad_buffer[i]);
            }
            outbuff = bos.toByteArray();
            superad_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(dewpoint_buffer[i]);
            }
            outbuff = bos.toByteArray();
            dewpoint_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(climate_limit_buffer[i]);
            }
            outbuff = bos.toByteArray();
            climate_limit_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(supersat_buffer[i]);
            }
            outbuff = bos.toByteArray();
            supersat_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(moisture_screen_buffer[i]);
            }
            outbuff = bos.toByteArray();
            moisture_screen_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(tier2_adj_buffer[i]);
            }
            outbuff = bos.toByteArray();
            tier2_adj_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(sbl_buffer[i]);
            }
            outbuff = bos.toByteArray();
            sbl_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(utls_buffer[i]);
            }
            outbuff = bos.toByteArray();
            utls_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(ncep_qc_buffer[i]);
            }
            outbuff = bos.toByteArray();
            ncep_qc_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(ncep_radcor_buffer[i]);
            }
            outbuff = bos.toByteArray();
            ncep_radcor_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(field_radcor_buffer[i]);
            }
            outbuff = bos.toByteArray();
            field_radcor_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(sonde_type_buffer[i]);
            }
            outbuff = bos.toByteArray();
            sonde_type_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(tpw_flag_buffer[i]);
            }
            outbuff = bos.toByteArray();
            tpw_flag_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(inversion_buffer[i]);
            }
            outbuff = bos.toByteArray();
            inversion_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(surf_inv_buffer[i]);
            }
            outbuff = bos.toByteArray();
            surf_inv_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeFloat(inv_depth_buffer[i]);
            }
            outbuff = bos.toByteArray();
            inv_depth_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeFloat(high_pressure_buffer[i]);
            }
            outbuff = bos.toByteArray();
            high_pressure_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(num_temp_levels_buffer[i]);
            }
            outbuff = bos.toByteArray();
            num_temp_levels_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(num_dwpt_levels_buffer[i]);
            }
            outbuff = bos.toByteArray();
            num_dwpt_levels_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeFloat(tropo_pressure_buffer[i]);
            }
            outbuff = bos.toByteArray();
            tropo_pressure_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeChars(sonde_id_buffer[i]);
            }
            outbuff = bos.toByteArray();
            sonde_id_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(drift_flag_buffer[i]);
            }
            outbuff = bos.toByteArray();
            drift_flag_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                // 359 floats per row, so 100 rows add 100 * 359 * 4 = 143,600 bytes to drift_file.
                for(int j=0; j<359; j++){
                    dos.writeFloat(drift_buffer[i][j]);
                }
            }
            outbuff = bos.toByteArray();
            drift_file.write(outbuff);
            
            // Reached only after every file has been written. If an IOException is thrown,
            // buffer_index keeps its value and the same rows remain buffered.
            buffer_index = 0;
        } catch (IOException e) {
            // The error is printed and not rethrown, so the caller carries on without knowing the
            // flush failed.
            e.printStackTrace();
        }
    }
    
    /**
     * Scans every slot of date_buffer, not just the first buffer_index. Unused slots are skipped
     * only when they hold -32768, which the refill after each flush in addFillerToTemporaryFiles
     * provides. Order is decided by date first, then time, so a larger date int must mean a later
     * date.
     */
    private void updateDateRange(){
        for(int i=0; i<date_buffer.length; i++){
            // -32768 marks a missing value
            if(date_buffer[i] == -32768 | time_buffer[i] == -32768) continue;
            //update earliest data 
            if(earliest_data[0] == -32768 | date_buffer[i] < earliest_data[0] | (date_buffer[i] == earliest_data[0] & time_buffer[i] < earliest_data[1])){
                // The pair is updated together so the time always stays matched with its date.
                earliest_data[0] = date_buffer[i];
                earliest_data[1] = time_buffer[i];
            }
            // Mirrors the earliest check. With a single valid record, both earliest and latest
            // take its values.
            if(latest_data[0] == -32768 | date_buffer[i] > latest_data[0] | (date_buffer[i] == latest_data[0] & time_buffer[i] > latest_data[1])){
                latest_data[0] = date_buffer[i];
                latest_data[1] = time_buffer[i];
            }
        }
    }
    
    /**
     * Add filler to the temporary files.  Filler occurs when there are times in the time record that do not have valid data.
     * @param num_times
     */
    @Override
    public void addFillerToTemporaryFiles(int num_times){
        // -32768 marks a missing value
        short short_filler = (short)-32768;
        // The same -32768 marker in each element type, so every buffer can hold it. The date and
        // time checks in updateDateRange compare against this int value.
        int int_filler = -32768;
        float flt_filler = -32768.0F;
                
        // A num_times of zero or less adds no rows.
        for(int j=0; j<num_times; j++){
            // Filler rows get 0 here rather than the -32768 used in every other field.
            contains_data_buffer[buffer_index] = 0;
            // Date and time are set to the marker, so updateDateRange skips these rows.
            date_buffer[buffer_index] = int_filler;
            time_buffer[buffer_index] = int_filler;
            lat_buffer[buffer_index] = flt_filler;
            lon_buffer[buffer_index] = flt_filler;
            instr_type_buffer[buffer_index] = short_filler;
            time_flag_buffer[buffer_index] = short_filler;
            terrain_buffer[buffer_index] = short_filler;
            daynight_buffer[buffer_index] = short_filler;
            suan_buffer[buffer_index] = short_filler;
            gcos_buffer[buffer_index] = short_filler;
            cloud_amount_buffer[buffer_index] = short_filler;
            vert_extent_buffer[buffer_index] = short_filler;
            dewpoint_buffer[buffer_index] = short_filler;
            climate_limit_buffer[buffer_index] = short_filler;
            supersat_buffer[buffer_index] = short_filler;
            moisture_screen_buffer[buffer_index] = short_filler;
            tier2_adj_buffer[buffer_index] = short_filler;
            sbl_buffer[buffer_index] = short_filler;
            utls_buffer[buffer_index] = short_filler;
            ncep_qc_buffer[buffer_index] = short_filler;
            ncep_radcor_buffer[buffer_index] = short_filler;
            field_radcor_buffer[buffer_index] = short_filler;
            sonde_type_buffer[buffer_index] = short_filler;
            tpw_flag_buffer[buffer_index] = short_filler;
            inversion_buffer[buffer_index] = short_filler;
            surf_inv_buffer[buffer_index] = short_filler;
            inv_depth_buffer[buffer_index] = flt_filler;
            tropo_pressure_buffer[buffer_index] = flt_filler;
            drift_flag_buffer[buffer_index] = short_filler;
            // Eight spaces, written as 16 bytes by writeChars.
            sonde_id_buffer[buffer_index] = "        ";
            // Each of the 359 drift values gets the marker, not just the row reference.
            for(int k=0; k<359; k++) drift_buffer[buffer_index][k] = flt_filler;
            buffer_index++;
            // Buffers are flushed once 100 rows are held, so every buffer needs at least 100
            // slots. Rows left below that count stay buffered until a later call reaches 100.
            if(buffer_index >= 100){
                writeExtractedData();
                //update buffers  - set to missing values if applicable
                Arrays.fill(contains_data_buffer, short_filler);
                Arrays.fill(date_buffer, int_filler);
                Arrays.fill(time_buffer, int_filler);
                Arrays.fill(lat_buffer, flt_filler);
                Arrays.fill(lon_buffer, flt_filler);
                Arrays.fill(instr_type_buffer, short_filler);
                Arrays.fill(time_flag_buffer, short_filler);
                Arrays.fill(terrain_buffer, short_filler);
                Arrays.fill(daynight_buffer, short_filler);
                Arrays.fill(suan_buffer, short_filler);
                Arrays.fill(gcos_buffer, short_filler);
                Arrays.fill(cloud_amount_buffer, short_filler);
                Arrays.fill(vert_extent_buffer, short_filler);
                Arrays.fill(superad_buffer, short_filler);
                Arrays.fill(dewpoint_buffer, short_filler);
                Arrays.fill(climate_limit_buffer, short_filler);
                Arrays.fill(supersat_buffer, short_filler);
                Arrays.fill(moisture_screen_buffer, short_filler);
                Arrays.fill(tier2_adj_buffer, short_filler);
                Arrays.fill(sbl_buffer, short_filler);
                Arrays.fill(utls_buffer, short_filler);
                Arrays.fill(ncep_qc_buffer, short_filler);
                Arrays.fill(ncep_radcor_buffer, short_filler);
                Arrays.fill(field_radcor_buffer, short_filler);
                Arrays.fill(sonde_type_buffer, short_filler);
                Arrays.fill(tpw_flag_buffer, short_filler);
                Arrays.fill(inversion_buffer, short_filler);
                Arrays.fill(surf_inv_buffer, short_filler);
                Arrays.fill(inv_depth_buffer, flt_filler);
                Arrays.fill(tropo_pressure_buffer, flt_filler);
                Arrays.fill(drift_flag_buffer, short_filler);
        
                // Arrays.fill is not applied to the String and 2D arrays, so they are reset one
                // element at a time across all 100 slots.
                for(int n=0; n<100; n++){
                    sonde_id_buffer[n] = "        ";
                    for(int k=0; k<359; k++) drift_buffer[n][k] = flt_filler;
                }
            }
        }
    }
    
}
