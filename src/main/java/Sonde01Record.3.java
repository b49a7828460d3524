import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Collects one record per row into fixed in-memory column buffers and appends each column to its
 * own file as big-endian binary. Row i of every file belongs to the same record, so every column
 * must receive the same rows in the same order.
 */
public class Sonde01Record extends SondePlatform implements Externalizable {

    /**
     * Two slots, [date, time]. -32768 in slot 0 means no dated row has been seen yet.
     * updateDateRange widens this and latest_data across every flush.
     */
    private int[] earliest_data;
    private int[] latest_data;

    /**
     * One output file per column, each appended once per flush and closed in finishDataExtraction.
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
    private FileOutputStream tropo_pressure_file;
    private FileOutputStream sonde_id_file;
    private FileOutputStream drift_flag_file;
    private FileOutputStream drift_file;

    /**
     * Count of filled rows, which is also the next free row. The flush in
     * addFillerToTemporaryFiles keeps it below the 100-row buffer size between calls.
     */
    private int buffer_index;
    /**
     * Column buffers, each indexed by row. Short, int and float columns take 2, 4 and 4 bytes per
     * row in their files.
     */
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
    private float[] tropo_pressure_buffer;
    private String[] sonde_id_buffer;
    private short[] drift_flag_buffer;
    /**
     * Each row holds 359 floats, all written for every row.
     */
    private float[][] drift_buffer;

    /**
     * Appends rows 0..buffer_index-1 of every column to its file, then empties the buffer. Rows
     * beyond buffer_index are never written.
     */
    private void writeExtractedData() {
        try {
            // This must run before buffer_index is reset at the end, because it scans the same
            // rows.
            updateDateRange();

            // Each column is built in memory first so the unbuffered FileOutputStream gets a
            // single write per flush rather than one per value.
            ByteArrayOutputStream contains_data_stream = new ByteArrayOutputStream();
            DataOutputStream contains_data_out = new DataOutputStream(contains_data_stream);
            for (int i = 0; i < buffer_index; i++) {
                contains_data_out.writeShort(contains_data_buffer[i]);
            }
            byte[] contains_data_arr = contains_data_stream.toByteArray();
            contains_data_file.write(contains_data_arr);

            // For example, a 100-row flush adds 400 bytes to the date file and 200 bytes to each
            // short file.
            ByteArrayOutputStream date_stream = new ByteArrayOutputStream();
            DataOutputStream date_out = new DataOutputStream(date_stream);
            for (int i = 0; i < buffer_index; i++) {
                date_out.writeInt(date_buffer[i]);
            }
            byte[] date_arr = date_stream.toByteArray();
            date_file.write(date_arr);

            ByteArrayOutputStream time_stream = new ByteArrayOutputStream();
            DataOutputStream time_out = new DataOutputStream(time_stream);
            for (int i = 0; i < buffer_index; i++) {
                time_out.writeInt(time_buffer[i]);
            }
            byte[] time_arr = time_stream.toByteArray();
            time_file.write(time_arr);

            ByteArrayOutputStream lat_stream = new ByteArrayOutputStream();
            DataOutputStream lat_out = new DataOutputStream(lat_stream);
            for (int i = 0; i < buffer_index; i++) {
                lat_out.writeFloat(lat_buffer[i]);
            }
            byte[] lat_arr = lat_stream.toByteArray();
            lat_file.write(lat_arr);

            ByteArrayOutputStream lon_stream = new ByteArrayOutputStream();
            DataOutputStream lon_out = new DataOutputStream(lon_stream);
            for (int i = 0; i < buffer_index; i++) {
                lon_out.writeFloat(lon_buffer[i]);
            }
            byte[] lon_arr = lon_stream.toByteArray();
            lon_file.write(lon_arr);

            ByteArrayOutputStream instr_type_stream = new ByteArrayOutputStream();
            DataOutputStream instr_type_out = new DataOutputStream(instr_type_stream);
            for (int i = 0; i < buffer_index; i++) {
                instr_type_out.writeShort(instr_type_buffer[i]);
            }
            byte[] instr_type_arr = instr_type_stream.toByteArray();
            instr_type_file.write(instr_type_arr);

            ByteArrayOutputStream time_flag_stream = new ByteArrayOutputStream();
            DataOutputStream time_flag_out = new DataOutputStream(time_flag_stream);
            for (int i = 0; i < buffer_index; i++) {
                time_flag_out.writeShort(time_flag_buffer[i]);
            }
            byte[] time_flag_arr = time_flag_stream.toByteArray();
            time_flag_file.write(time_flag_arr);

            ByteArrayOutputStream terrain_stream = new ByteArrayOutputStream();
            DataOutputStream terrain_out = new DataOutputStream(terrain_stream);
            for (int i = 0; i < buffer_index; i++) {
                terrain_out.writeShort(terrain_buffer[i]);
            }
            byte[] terrain_arr = terrain_stream.toByteArray();
            terrain_file.write(terrain_arr);

            ByteArrayOutputStream daynight_stream = new ByteArrayOutputStream();
            DataOutputStream daynight_out = new DataOutputStream(daynight_stream);
            for (int i = 0; i < buffer_index; i++) {
                daynight_out.writeShort(daynight_buffer[i]);
            }
            byte[] daynight_arr = daynight_stream.toByteArray();
            daynight_file.write(daynight_arr);

            ByteArrayOutputStream suan_stream = new ByteArrayOutputStream();
            DataOutputStream suan_out = new DataOutputStream(suan_stream);
            for (int i = 0; i < buffer_index; i++) {
                suan_out.writeShort(suan_buffer[i]);
            }
            byte[] suan_arr = suan_stream.toByteArray();
            suan_file.write(suan_arr);

            ByteArrayOutputStream gcos_stream = new ByteArrayOutputStream();
            DataOutputStream gcos_out = new DataOutputStream(gcos_stream);
            for (int i = 0; i < buffer_index; i++) {
                gcos_out.writeShort(gcos_buffer[i]);
            }
            byte[] gcos_arr = gcos_stream.toByteArray();
            gcos_file.write(gcos_arr);

            ByteArrayOutputStream cloud_amount_stream = new ByteArrayOutputStream();
            DataOutputStream cloud_amount_out = new DataOutputStream(cloud_amount_stream);
            for (int i = 0; i < buffer_index; i++) {
                cloud_amount_out.writeShort(cloud_amount_buffer[i]);
            }
            byte[] cloud_amount_arr = cloud_amount_stream.toByteArray();
            cloud_amount_file.write(cloud_amount_arr);

            ByteArrayOutputStream vert_extent_stream = new ByteArrayOutputStream();
            DataOutputStream vert_extent_out = new DataOutputStream(vert_extent_stream);
            for (int i = 0; i < buffer_index; i++) {
                vert_extent_out.writeShort(vert_extent_buffer[i]);
            }
            byte[] vert_extent_arr = vert_extent_stream.toByteArray();
            vert_extent_file.write(vert_extent_arr);

            ByteArrayOutputStream superad_stream = new ByteArrayOutputStream();
            DataOutputStream superad_out = new DataOutputStream(superad_stream);
            for (int i = 0; i < buffer_index; i++) {
                superad_out.writeShort(superad_buffer[i]);
            }
            byte[] superad_arr = superad_stream.toByteArray();
            superad_file.write(superad_arr);

            ByteArrayOutputStream dewpoint_stream = new ByteArrayOutputStream();
            DataOutputStream dewpoint_out = new DataOutputStream(dewpoint_stream);
            for (int i = 0; i < buffer_index; i++) {
                dewpoint_out.writeShort(dewpoint_buffer[i]);
            }
            byte[] dewpoint_arr = dewpoint_stream.toByteArray();
            dewpoint_file.write(dewpoint_arr);

            ByteArrayOutputStream climate_stream = new ByteArrayOutputStream();
            DataOutputStream climate_out = new DataOutputStream(climate_stream);
            for (int i = 0; i < buffer_index; i++) {
                climate_out.writeShort(climate_limit_buffer[i]);
            }
            byte[] climate_arr = climate_stream.toByteArray();
            climate_limit_file.write(climate_arr);

            ByteArrayOutputStream supersat_stream = new ByteArrayOutputStream();
            DataOutputStream supersat_out = new DataOutputStream(supersat_stream);
            for (int i = 0; i < buffer_index; i++) {
                supersat_out.writeShort(supersat_buffer[i]);
            }
            byte[] supersat_arr = supersat_stream.toByteArray();
            supersat_file.write(supersat_arr);

            ByteArrayOutputStream moisture_stream = new ByteArrayOutputStream();
            DataOutputStream moisture_out = new DataOutputStream(moisture_stream);
            for (int i = 0; i < buffer_index; i++) {
                moisture_out.writeShort(moisture_screen_buffer[i]);
            }
            byte[] moisture_arr = moisture_stream.toByteArray();
            moisture_screen_file.write(moisture_arr);

            ByteArrayOutputStream tier2_stream = new ByteArrayOutputStream();
            DataOutputStream tier2_out = new DataOutputStream(tier2_stream);
            for (int i = 0; i < buffer_index; i++) {
                tier2_out.writeShort(tier2_adj_buffer[i]);
            }
            byte[] tier2_arr = tier2_stream.toByteArray();
            tier2_adj_file.write(tier2_arr);

            ByteArrayOutputStream sbl_stream = new ByteArrayOutputStream();
            DataOutputStream sbl_out = new DataOutputStream(sbl_stream);
            for (int i = 0; i < buffer_index; i++) {
                sbl_out.writeShort(sbl_buffer[i]);
            }
            byte[] sbl_arr = sbl_stream.toByteArray();
            sbl_file.write(sbl_arr);

            ByteArrayOutputStream utls_stream = new ByteArrayOutputStream();
            DataOutputStream utls_out = new DataOutputStream(utls_stream);
            for (int i = 0; i < buffer_index; i++) {
                utls_out.writeShort(utls_buffer[i]);
            }
            byte[] utls_arr = utls_stream.toByteArray();
            utls_file.write(utls_arr);

            ByteArrayOutputStream ncep_qc_stream = new ByteArrayOutputStream();
            DataOutputStream ncep_qc_out = new DataOutputStream(ncep_qc_stream);
            for (int i = 0; i < buffer_index; i++) {
                ncep_qc_out.writeShort(ncep_qc_buffer[i]);
            }
            byte[] ncep_qc_arr = ncep_qc_stream.toByteArray();
            ncep_qc_file.write(ncep_qc_arr);

            ByteArrayOutputStream ncep_radcor_stream = new ByteArrayOutputStream();
            DataOutputStream ncep_radcor_out = new DataOutputStream(ncep_radcor_stream);
            for (int i = 0; i < buffer_index; i++) {
                ncep_radcor_out.writeShort(ncep_radcor_buffer[i]);
            }
            byte[] ncep_radcor_arr = ncep_radcor_stream.toByteArray();
            ncep_radcor_file.write(ncep_radcor_arr);

            ByteArrayOutputStream field_radcor_stream = new ByteArrayOutputStream();
            DataOutputStream field_radcor_out = new DataOutputStream(field_radcor_stream);
            for (int i = 0; i < buffer_index; i++) {
                field_radcor_out.writeShort(field_radcor_buffer[i]);
            }
            byte[] field_radcor_arr = field_radcor_stream.toByteArray();
            field_radcor_file.write(field_radcor_arr);

            ByteArrayOutputStream sonde_type_stream = new ByteArrayOutputStream();
            DataOutputStream sonde_type_out = new DataOutputStream(sonde_type_stream);
            for (int i = 0; i < buffer_index; i++) {
                sonde_type_out.writeShort(sonde_type_buffer[i]);
            }
            byte[] sonde_type_arr = sonde_type_stream.toByteArray();
            sonde_type_file.write(sonde_type_arr);

            ByteArrayOutputStream tpw_flag_stream = new ByteArrayOutputStream();
            DataOutputStream tpw_flag_out = new DataOutputStream(tpw_flag_stream);
            for (int i = 0; i < buffer_index; i++) {
                tpw_flag_out.writeShort(tpw_flag_buffer[i]);
            }
            byte[] tpw_flag_arr = tpw_flag_stream.toByteArray();
            tpw_flag_file.write(tpw_flag_arr);

            ByteArrayOutputStream inversion_stream = new ByteArrayOutputStream();
            DataOutputStream inversion_out = new DataOutputStream(inversion_stream);
            for (int i = 0; i < buffer_index; i++) {
                inversion_out.writeShort(inversion_buffer[i]);
            }
            byte[] inversion_arr = inversion_stream.toByteArray();
            inversion_file.write(inversion_arr);

            ByteArrayOutputStream surf_inv_stream = new ByteArrayOutputStream();
            DataOutputStream surf_inv_out = new DataOutputStream(surf_inv_stream);
            for (int i = 0; i < buffer_index; i++) {
                surf_inv_out.writeShort(surf_inv_buffer[i]);
            }
            byte[] surf_inv_arr = surf_inv_stream.toByteArray();
            surf_inv_file.write(surf_inv_arr);

            ByteArrayOutputStream inv_depth_stream = new ByteArrayOutputStream();
            DataOutputStream inv_depth_out = new DataOutputStream(inv_depth_stream);
            for (int i = 0; i < buffer_index; i++) {
                inv_depth_out.writeFloat(inv_depth_buffer[i]);
            }
            byte[] inv_depth_arr = inv_depth_stream.toByteArray();
            inv_depth_file.write(inv_depth_arr);

            ByteArrayOutputStream tropo_pressure_stream = new ByteArrayOutputStream();
            DataOutputStream tropo_pressure_out = new DataOutputStream(tropo_pressure_stream);
            for (int i = 0; i < buffer_index; i++) {
                tropo_pressure_out.writeFloat(tropo_pressure_buffer[i]);
            }
            byte[] tropo_pressure_arr = tropo_pressure_stream.toByteArray();
            tropo_pressure_file.write(tropo_pressure_arr);

            ByteArrayOutputStream sonde_id_stream = new ByteArrayOutputStream();
            DataOutputStream sonde_id_out = new DataOutputStream(sonde_id_stream);
            for (int i = 0; i < buffer_index; i++) {
                // writeChars emits two bytes per char with no length or separator. Unlike the
                // other files, this one has no fixed row width.
                sonde_id_out.writeChars(sonde_id_buffer[i]);
            }
            byte[] sonde_id_arr = sonde_id_stream.toByteArray();
            sonde_id_file.write(sonde_id_arr);

            ByteArrayOutputStream drift_flag_stream = new ByteArrayOutputStream();
            DataOutputStream drift_flag_out = new DataOutputStream(drift_flag_stream);
            for (int i = 0; i < buffer_index; i++) {
                drift_flag_out.writeShort(drift_flag_buffer[i]);
            }
            byte[] drift_flag_arr = drift_flag_stream.toByteArray();
            drift_flag_file.write(drift_flag_arr);

            ByteArrayOutputStream drift_stream = new ByteArrayOutputStream();
            DataOutputStream drift_out = new DataOutputStream(drift_stream);
            for (int i = 0; i < buffer_index; i++) {
                // For example, 359 floats of 4 bytes each is 1436 bytes per row, so a 100-row
                // flush adds 143,600 bytes.
                for (int j = 0; j < 359; j++) {
                    drift_out.writeFloat(drift_buffer[i][j]);
                }
            }
            byte[] drift_arr = drift_stream.toByteArray();
            drift_file.write(drift_arr);

            // Reached only after every column was written. The buffer contents are left as they
            // are, and callers overwrite or refill them.
            buffer_index = 0;
        } catch (IOException e) {
            // On an IOException, files written before the failing one already hold this batch and
            // later files do not. buffer_index keeps its value.
            e.printStackTrace();
        }
    }

    /**
     * Widens earliest_data and latest_data with the buffered rows, comparing (date, time) pairs.
     * Rows whose date or time is -32768 are skipped, so filler rows never move the range.
     */
    private void updateDateRange() {
        for (int i = 0; i < buffer_index; i++) {
            // -32768 marks a missing date or time
            if (date_buffer[i] == -32768 || time_buffer[i] == -32768) {
                continue;
            }
            // Date decides first and time only breaks ties. For example, with earliest at (5,
            // 1800), a row at (5, 1200) replaces it but a row at (6, 0000) does not.
            if ((earliest_data[0] == -32768) || (date_buffer[i] < earliest_data[0]) || ((date_buffer[i] == earliest_data[0]) && (time_buffer[i] < earliest_data[1]))) {
                earliest_data[0] = date_buffer[i];
                earliest_data[1] = time_buffer[i];
            }
            // Mirror of the earliest test: a later date, or the same date with a later time,
            // replaces the stored pair.
            if ((latest_data[0] == -32768) || (date_buffer[i] > latest_data[0]) || ((date_buffer[i] == latest_data[0]) && (time_buffer[i] > latest_data[1]))) {
                latest_data[0] = date_buffer[i];
                latest_data[1] = time_buffer[i];
            }
        }
    }

    /**
     * Appends num_records placeholder rows, flushing whenever the buffer reaches 100 rows. Zero or
     * negative num_records appends nothing.
     */
    @Override
    public void addFillerToTemporaryFiles(int num_records) {
        // -32768 equals Short.MIN_VALUE, so the short casts keep it exactly. Float columns store
        // it as -32768.0f.
        int filler = -32768;
        for (int i = 0; i < num_records; i++) {
            // 0 here marks the row as holding no data. All other columns take the filler value.
            contains_data_buffer[buffer_index] = 0;
            // A filler date is what makes updateDateRange ignore this row.
            date_buffer[buffer_index] = filler;
            time_buffer[buffer_index] = filler;
            lat_buffer[buffer_index] = filler;
            lon_buffer[buffer_index] = filler;
            instr_type_buffer[buffer_index] = (short) filler;
            time_flag_buffer[buffer_index] = (short) filler;
            terrain_buffer[buffer_index] = (short) filler;
            daynight_buffer[buffer_index] = (short) filler;
            suan_buffer[buffer_index] = (short) filler;
            gcos_buffer[buffer_index] = (short) filler;
            cloud_amount_buffer[buffer_index] = (short) filler;
            vert_extent_buffer[buffer_index] = (short) filler;
            dewpoint_buffer[buffer_index] = (short) filler;
            climate_limit_buffer[buffer_index] = (short) filler;
            supersat_buffer[buffer_index] = (short) filler;
            moisture_screen_buffer[buffer_index] = (short) filler;
            tier2_adj_buffer[buffer_index] = (short) filler;
            sbl_buffer[buffer_index] = (short) filler;
            utls_buffer[buffer_index] = (short) filler;
            ncep_qc_buffer[buffer_index] = (short) filler;
            ncep_radcor_buffer[buffer_index] = (short) filler;
            field_radcor_buffer[buffer_index] = (short) filler;
            sonde_type_buffer[buffer_index] = (short) filler;
            tpw_flag_buffer[buffer_index] = (short) filler;
            inversion_buffer[buffer_index] = (short) filler;
            surf_inv_buffer[buffer_index] = (short) filler;
            inv_depth_buffer[buffer_index] = filler;
            tropo_pressure_buffer[buffer_index] = filler;
            drift_flag_buffer[buffer_index] = (short) filler;
            // An empty id adds no bytes to the id file, because writeChars writes nothing for it.
            sonde_id_buffer[buffer_index] = "";
            for (int j = 0; j < 359; j++) {
                drift_buffer[buffer_index][j] = filler;
            }
            // The row is counted before the size check, so a full buffer is flushed before any
            // index of 100 is used.
            buffer_index++;

            // flush a full buffer and reset it to the filler value
            if (buffer_index >= 100) {
                // The flush must come before the refill below, or the rows just collected would be
                // overwritten before being written.
                writeExtractedData();
                Arrays.fill(contains_data_buffer, (short) filler);
                Arrays.fill(date_buffer, filler);
                Arrays.fill(time_buffer, filler);
                Arrays.fill(lat_buffer, filler);
                Arrays.fill(lon_buffer, filler);
                Arrays.fill(instr_type_buffer, (short) filler);
                Arrays.fill(time_flag_buffer, (short) filler);
                Arrays.fill(terrain_buffer, (short) filler);
                Arrays.fill(daynight_buffer, (short) filler);
                Arrays.fill(suan_buffer, (short) filler);
                Arrays.fill(gcos_buffer, (short) filler);
                Arrays.fill(cloud_amount_buffer, (short) filler);
                Arrays.fill(vert_extent_buffer, (short) filler);
                Arrays.fill(superad_buffer, (short) filler);
                Arrays.fill(dewpoint_buffer, (short) filler);
                Arrays.fill(climate_limit_buffer, (short) filler);
                Arrays.fill(supersat_buffer, (short) filler);
                Arrays.fill(moisture_screen_buffer, (short) filler);
                Arrays.fill(tier2_adj_buffer, (short) filler);
                Arrays.fill(sbl_buffer, (short) filler);
                Arrays.fill(utls_buffer, (short) filler);
                Arrays.fill(ncep_qc_buffer, (short) filler);
                Arrays.fill(ncep_radcor_buffer, (short) filler);
                Arrays.fill(field_radcor_buffer, (short) filler);
                Arrays.fill(sonde_type_buffer, (short) filler);
                Arrays.fill(tpw_flag_buffer, (short) filler);
                Arrays.fill(inversion_buffer, (short) filler);
                Arrays.fill(surf_inv_buffer, (short) filler);
                Arrays.fill(inv_depth_buffer, filler);
                Arrays.fill(tropo_pressure_buffer, filler);
                Arrays.fill(drift_flag_buffer, (short) filler);

                // The String and 2D buffers are reset element by element here. Every row and every
                // one of its 359 drift values gets the filler value.
                for (int j = 0; j < 100; j++) {
                    sonde_id_buffer[j] = "";
                    for (int k = 0; k < 359; k++) {
                        drift_buffer[j][k] = filler;
                    }
                }
            }
        }
    }

    /**
     * Final flush, then the buffers are released and all files closed. This must be the last call,
     * because any later add call meets null buffers.
     */
    @Override
    public void finishDataExtraction() {
        buffer_index++;
        writeExtractedData();

        // Dropping the buffers frees the drift array, roughly 100 × 359 floats, once nothing more
        // will be added.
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
        tropo_pressure_buffer = null;
        sonde_id_buffer = null;
        drift_flag_buffer = null;
        drift_buffer = null;

        // All closes share one try block, so if one close throws, the files after it in this list
        // stay open.
        try {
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
            tropo_pressure_file.close();
            sonde_id_file.close();
            drift_flag_file.close();
            drift_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
