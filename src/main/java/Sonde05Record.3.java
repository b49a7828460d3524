import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds a batch of sonde records in parallel buffers and appends each field to its own temporary
 * file, so record i's value sits at i times that field's width in every file. earliest_data and
 * latest_data each keep a date in slot 0 and a time in slot 1. A slot 0 equal to Short.MIN_VALUE
 * means no valid record has been seen yet.
 */
public class Sonde05Record extends SondePlatform implements Externalizable {
    
    /**
     * Time/dates of earliest and latest possible data
     */
    private int[] earliest_data, latest_data;
    
    /**
     * Temporary file output streams
     */
    private FileOutputStream
        contains_data_file,
        date_file,
        time_file,
        lat_file,
        lon_file,
        instr_type_file,
        time_flag_file,
        terrain_file,
        daynight_file,
        suan_file,
        gcos_file,
        product_status_file,
        cloud_amount_file,
        vert_extent_file,
        superad_file,
        dewpoint_file,
        climate_limit_file,
        supersat_file,
        moisture_screen_file,
        tier2_adj_file,
        sbl_file,
        utls_file,
        ncep_qc_file,
        ncep_radcor_file,
        field_radcor_file,
        sonde_type_file,
        ascdes_flag_file,
        tpw_flag_file,
        inversion_file,
        surf_inv_file,
        inv_depth_file,
        high_pressure_file,
        num_temp_levels_file,
        num_dwpt_levels_file,
        tropo_pressure_file,
        sonde_id_file,
        drift_flag_file,
        drift_file;
    
    /**
     * Current buffer index 
     */
    private int buffer_index;
    
    /**
     * Buffered file records
     */
    private short[] contains_data_buffer, instr_type_buffer, time_flag_buffer, terrain_buffer, daynight_buffer, suan_buffer,
        gcos_buffer, product_status_buffer, cloud_amount_buffer, vert_extent_buffer, superad_buffer,
        dewpoint_buffer, climate_limit_buffer, supersat_buffer, moisture_screen_buffer, tier2_adj_buffer,
        sbl_buffer, utls_buffer, ncep_qc_buffer, ncep_radcor_buffer, field_radcor_buffer, sonde_type_buffer,
        ascdes_flag_buffer, tpw_flag_buffer, inversion_buffer, surf_inv_buffer, num_temp_levels_buffer,
        num_dwpt_levels_buffer, drift_flag_buffer;
    /**
     * Entries equal to Short.MIN_VALUE in either array are skipped when the date range is updated.
     */
    private int[] date_buffer, time_buffer;
    private float[] lat_buffer, lon_buffer, inv_depth_buffer, high_pressure_buffer, tropo_pressure_buffer;
    /**
     * Each id is written as raw characters with no length, so id length decides where records
     * split in the id file.
     */
    private String[] sonde_id_buffer;
    /**
     * Each row must hold at least 359 values. Exactly the first 359 are written per record, and a
     * shorter row throws ArrayIndexOutOfBoundsException, which the IOException handler does not
     * catch.
     */
    private float[][] drift_buffer;
    
    /**
     * Writes extracted data to temporary files
     */
    private void writeExtractedData() {
        try {
            // Must run before buffer_index is reset at the end, or the range would miss the
            // records in this flush.
            updateDateRange();
            
            // Each field is encoded in memory first, so each file gets one write call per flush
            // instead of one per value. DataOutputStream writes every value big-endian.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            
            /* Contains data buffered data to file */
            for(int i = 0; i < buffer_index; i++) {
                // Two bytes per record, so 100 buffered records add 200 bytes here.
                dos.writeShort(contains_data_buffer[i]);
            }
            
            // toByteArray returns only the bytes written this pass, so an empty batch writes
            // nothing.
            byte[] backingArray = baos.toByteArray();
            contains_data_file.write(backingArray);
            
            /* Date data of buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Four bytes per record, so the same 100 records add 400 bytes here.
                dos.writeInt(date_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            date_file.write(backingArray);
            
            /* Time data of buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Written in the same record order as the dates, so entry i of both files forms
                // one date/time pair.
                dos.writeInt(time_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            time_file.write(backingArray);
            
            /* Latitude buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Four bytes per record in IEEE 754 single-precision form.
                dos.writeFloat(lat_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            lat_file.write(backingArray);
            
            /* Longitude buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeFloat(lon_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            lon_file.write(backingArray);
            
            /* Instrument type buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(instr_type_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            instr_type_file.write(backingArray);
            
            /* Time flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(time_flag_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            time_flag_file.write(backingArray);
            
            /* Terrain buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(terrain_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            terrain_file.write(backingArray);
            
            /* Day/night flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(daynight_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            daynight_file.write(backingArray);
            
            /* Station usability flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(suan_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            suan_file.write(backingArray);
            
            /* GCOS status flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(gcos_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            gcos_file.write(backingArray);
            
            /* Product status flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(product_status_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            product_status_file.write(backingArray);
            
            /* Cloud amount flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(cloud_amount_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            cloud_amount_file.write(backingArray);
            
            /* Vertical extent flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(vert_extent_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            vert_extent_file.write(backingArray);
            
            /* Superadiabatic flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(superad_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            superad_file.write(backingArray);
            
            /* Dewpoint depression flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(dewpoint_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            dewpoint_file.write(backingArray);
            
            /* Climatological limits flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(climate_limit_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            climate_limit_file.write(backingArray);
            
            /* Supersaturation flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(supersat_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            supersat_file.write(backingArray);
            
            /* Moisture screen flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(moisture_screen_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            moisture_screen_file.write(backingArray);
            
            /* Tier 2 adjustment flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(tier2_adj_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            tier2_adj_file.write(backingArray);
            
            /* Significant boundary layer flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(sbl_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            sbl_file.write(backingArray);
            
            /* Upper troposphere/lower stratosphere flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(utls_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            utls_file.write(backingArray);
            
            /* NCEP QC status flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(ncep_qc_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            ncep_qc_file.write(backingArray);
            
            /* NCEP radiation correction applied flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(ncep_radcor_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            ncep_radcor_file.write(backingArray);
            
            /* Field radiation correction applied flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(field_radcor_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            field_radcor_file.write(backingArray);
            
            /* Sonde type flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(sonde_type_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            sonde_type_file.write(backingArray);
            
            /* Ascent/Descent flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(ascdes_flag_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            ascdes_flag_file.write(backingArray);
            
            /* Total precipitable water retrieval flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(tpw_flag_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            tpw_flag_file.write(backingArray);
            
            /* Inversion flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(inversion_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            inversion_file.write(backingArray);
            
            /* Surface inversion flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(surf_inv_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            surf_inv_file.write(backingArray);
            
            /* Inversion depth buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeFloat(inv_depth_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            inv_depth_file.write(backingArray);
            
            /* High pressure buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeFloat(high_pressure_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            high_pressure_file.write(backingArray);
            
            /* Number of temperature levels buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(num_temp_levels_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            num_temp_levels_file.write(backingArray);
            
            /* Number of dewpoint levels buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(num_dwpt_levels_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            num_dwpt_levels_file.write(backingArray);
            
            /* Tropopause pressure buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeFloat(tropo_pressure_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            tropo_pressure_file.write(backingArray);
            
            /* Sonde identifier buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // writeChars emits two bytes per character and no length prefix, so a 6-character
                // id takes 12 bytes. A null entry throws NullPointerException, which escapes the
                // IOException handler below.
                dos.writeChars(sonde_id_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            sonde_id_file.write(backingArray);
            
            /* Drift flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeShort(drift_flag_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            drift_flag_file.write(backingArray);
            
            /* Drift buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // 359 floats per record make 1436 bytes, so 100 records add 143,600 bytes to the
                // drift file.
                for(int j = 0; j < 359; j++) {
                    dos.writeFloat(drift_buffer[i][j]);
                }
            }
            
            backingArray = baos.toByteArray();
            // The buffer_index reset after this only runs if every write succeeded. After an
            // IOException it keeps its value, and the files written before the failure already
            // hold this batch while the later ones do not.
            drift_file.write(backingArray);

            /* Reset buffer index */
            buffer_index = 0;
        } catch (IOException ioe) {
            // The failure is only printed, and the caller gets no sign that the flush was
            // incomplete.
            ioe.printStackTrace();
        }
    }
    
    /**
     * Updates the range of earliest possible to latest possible times spanned by the data
     */
    private void updateDateRange() {
        // Only the filled slots from 0 up to buffer_index are examined. Stale values beyond them
        // from earlier batches are ignored.
        for(int i = 0; i < buffer_index; i++) {
            // A record counts only if both its date and its time are present. A record missing
            // either one leaves the range unchanged.
            if(date_buffer[i] != Short.MIN_VALUE && time_buffer[i] != Short.MIN_VALUE) {
                // Order is by date first and by time within one date. With a stored date 7 and
                // time 18, a record with date 7 and time 12 replaces it, but a record with date 7
                // and time 18 does not, so ties keep the first one seen.
                if(earliest_data[0] == Short.MIN_VALUE || date_buffer[i] < earliest_data[0] ||
                        (date_buffer[i] == earliest_data[0] && time_buffer[i] < earliest_data[1])) {
                    earliest_data[0] = date_buffer[i];
                    earliest_data[1] = time_buffer[i];
                }
                
                // Mirrors the earliest check. A later date, or the same date with a later time,
                // moves the latest bound forward.
                if(latest_data[0] == Short.MIN_VALUE || date_buffer[i] > latest_data[0] ||
                        (date_buffer[i] == latest_data[0] && time_buffer[i] > latest_data[1])) {
                    latest_data[0] = date_buffer[i];
                    latest_data[1] = time_buffer[i];
                }
            }
        }
    }

    /**
     * This record type writes no filler. The record count is ignored, so the per-field files grow
     * only through writeExtractedData.
     */
    @Override
    public void addFillerToTemporaryFiles(int records) { }

    @Override
    public void finishDataExtraction() {
        // Records up to and including slot buffer_index are flushed. If buffer_index is 4 here,
        // slots 0 to 4 are written, five records in all.
        buffer_index++;
        
        /* Writes any buffered data to the temporary records */
        writeExtractedData();
        
        /* Releases the space consumed by the buffers */
        contains_data_buffer = null;
        // The buffers are dropped only after the final flush. Any later add or flush through these
        // fields would hit a null array, so this method can run only once.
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
        ascdes_flag_buffer = null;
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
        
        /* Closes all temporary file output streams */
        try {
            // Runs after the final flush, so every buffered record has reached its file before the
            // streams close.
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
            ascdes_flag_file.close();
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
        } catch(IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
