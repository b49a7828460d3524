import java.io.Externalizable;
import java.util.Arrays;
import javax.swing.ProgressMonitor;

import ucar.ma2.ArrayByte;
import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayInt;
import ucar.ma2.ArrayShort;
import ucar.nc2.Group;
import ucar.nc2.Variable;

/**
 * Collects radiosonde records from a NetCDF group into fixed buffers of 100 records and writes
 * each full batch with writeExtractedData. Between batches, every numeric slot is reset to -32768,
 * the missing-value marker used throughout, and every station id to eight spaces.
 */
public class SondeNCRecord extends SondePlatform implements Externalizable {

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
    private float[] tropo_pressure_buffer;

    private String[] sonde_id_buffer;

    private short[] drift_flag_buffer;

    private float[][] drift_buffer;

    /**
     * The flag-based form does nothing for this record type.
     */
    @Override
    public void extractData(short[] flags) {


    }

    @Override
    public int extractData(Group grp, ProgressMonitor pm, int nrecs, int recordsDone, int lower, int upper) {

        try {

            ArrayFloat.D1 latitude = readFloatArrayD1(grp, "latitude");
            ArrayFloat.D1 longitude = readFloatArrayD1(grp, "longitude");
            ArrayInt.D1 date = readIntArrayD1(grp, "date");
            ArrayInt.D1 time = readIntArrayD1(grp, "time");

            ArrayShort.D1 instr_type = readShortArrayD1(grp, "instrument_type");
            ArrayByte.D1 synoptic_time = readByteArrayD1(grp, "synoptic_hour");
            ArrayByte.D1 terrain = readByteArrayD1(grp, "terrain");
            ArrayByte.D1 daynight = readByteArrayD1(grp, "day_night_flag");
            ArrayByte.D1 gcos = readByteArrayD1(grp, "gcos_network_flag");
            ArrayShort.D1 lca = readShortArrayD1(grp, "low_cloud_amount");

            ArrayByte.D1 suan = readByteArrayD1(grp, "suan_network_flag");
            ArrayByte.D1 vef = readByteArrayD1(grp, "vertical_extent_flag");
            ArrayByte.D1 supera = readByteArrayD1(grp, "profile_superadiabatic");

            ArrayByte.D1 dp = readByteArrayD1(grp, "dewpoint_temperature_flag");
            ArrayByte.D1 climlim = readByteArrayD1(grp, "climatological_limits_flag");
            ArrayByte.D1 mscore = readByteArrayD1(grp, "moisture_screening_tier_2_score");

            ArrayByte.D1 msadj = readByteArrayD1(grp, "moisture_screening_adjustment");
            ArrayByte.D1 msbl = readByteArrayD1(grp, "moisture_surface_boundary_layer");
            ArrayByte.D1 utls = readByteArrayD1(grp, "utls_anomaly_detected");
            ArrayByte.D1 ncep_qc = readByteArrayD1(grp, "ncep_screening_flag");
            ArrayByte.D1 ncep_radcor = readByteArrayD1(grp, "ncep_radiation_correction_flag");
            ArrayShort.D1 field_radcor = readShortArrayD1(grp, "radiation_correction_code");

            ArrayFloat.D1 tpw = readFloatArrayD1(grp, "total_precipitable_water");

            ArrayByte.D1 inversion = readByteArrayD1(grp, "profile_inversion");
            ArrayByte.D1 surfinv = readByteArrayD1(grp, "inversion_type");
            ArrayFloat.D1 maxinvdepth = readFloatArrayD1(grp, "maximum_inversion_depth");

            ArrayFloat.D1 trop_pres = readFloatArrayD1(grp, "tropopause_pressure_(calculated)");

            Object[] sid = null;

            Variable statid = grp.findVariable("sonde_station_id");
            if (statid != null) {
                sid = (Object[]) statid.read().copyTo1DJavaArray();
                for (int i = 0; i < sid.length; i++) {
                    if (sid[i] == null) {
                        // Null ids become eight spaces so the cast and length check further down
                        // never meet null.
                        sid[i] = "        ";
                    }
                }
            }

            ArrayFloat.D2 pressure = readFloatArrayD2(grp, "pressure");
            ArrayFloat.D2 bLat = readFloatArrayD2(grp, "balloon_drift_latitude");
            ArrayFloat.D2 bLon = readFloatArrayD2(grp, "balloon_drift_longitude");
            ArrayFloat.D2 bTD = readFloatArrayD2(grp, "balloon_drift_time_delta");

            // how many records are there?

            Variable v = grp.findVariable("latitude");

            // The record count is taken from the first dimension of latitude, so every per-record
            // variable is indexed as if it had that length.
            int nt = v.getShape()[0];

            // Transfer the data from the netcdf file in to the buffers

            for (int k = 0; k < nt; k++) {

                recordsDone++;

                // For example, lower=10, upper=60, nrecs=200 and recordsDone=50 give 10 + 0.25 *
                // 50 = 22.
                int prog = lower + (int) (((float) recordsDone / nrecs) * (upper - lower));

                pm.setProgress(prog);
                pm.setNote("Extracting data: " + prog + "%");

                // set the contains_data flag if this record has data

                if (latitude != null && longitude != null) {
                    // -32768 marks a missing value. The flag is only ever set to 1 here; a record
                    // without a position keeps whatever value the slot already held.
                    if (latitude.get(k) != -32768.0f && longitude.get(k) != -32768.0f) {
                        contains_data_buffer[buffer_index] = 1;
                    }
                }

                // transfer the date and time

                if (date != null) {
                    date_buffer[buffer_index] = date.get(k);
                }

                if (time != null) {
                    time_buffer[buffer_index] = time.get(k);
                }

                if (latitude != null) {
                    lat_buffer[buffer_index] = latitude.get(k);
                }

                if (longitude != null) {
                    lon_buffer[buffer_index] = longitude.get(k);
                }

                if (instr_type != null) {
                    short ss = instr_type.get(k);
                    instr_type_buffer[buffer_index] = ss;
                }

                if (synoptic_time != null) {
                    time_flag_buffer[buffer_index] = synoptic_time.get(k);
                }

                if (terrain != null) {
                    terrain_buffer[buffer_index] = terrain.get(k);

                    if (instr_type != null) {
                        short ss = instr_type.get(k);
                        if (ss == 31 || ss == 96) {
                            // This overrides the terrain value just copied, so instrument types 31
                            // and 96 always get terrain code 5.
                            terrain_buffer[buffer_index] = (byte) 5; // instrument types 31 and 96 get terrain code 5
                        }
                    }
                }

                if (daynight != null) {
                    daynight_buffer[buffer_index] = daynight.get(k);
                }

                if (gcos != null) {
                    gcos_buffer[buffer_index] = gcos.get(k);
                }

                if (lca != null) {
                    cloud_amount_buffer[buffer_index] = lca.get(k);
                }

                if (suan != null) {

                    boolean t1 = false;
                    boolean t2 = false;
                    boolean t3 = false;

                    if (suan.get(k) == 1) {
                        t1 = true;
                    }

                    if (terrain != null) {
                        // This reads the raw terrain value from the file, not the buffer entry
                        // that may have been overridden to 5 above.
                        if (terrain.get(k) == 4) {
                            t2 = true;
                        }
                    }

                    if (instr_type != null) {
                        if (instr_type.get(k) == 31 || instr_type.get(k) == 96) {
                            t3 = true;
                        }
                    }

                    // SUAN is set if any of three conditions holds: the file flag is 1, terrain is
                    // 4, or the instrument type is 31 or 96.
                    if (t1 || t2 || t3) {
                        suan_buffer[buffer_index] = 1;
                    } else {
                        suan_buffer[buffer_index] = 0;
                    }
                }

                if (vef != null) {
                    vert_extent_buffer[buffer_index] = vef.get(k);
                }

                if (supera != null) {
                    superad_buffer[buffer_index] = supera.get(k);
                }

                if (dp != null) {
                    dewpoint_buffer[buffer_index] = dp.get(k);
                }

                if (climlim != null) {
                    climate_limit_buffer[buffer_index] = climlim.get(k);
                }

                if (dp != null) {

                    short ss = dp.get(k);

                    // Only 0 and 1 from the dewpoint flag carry over to the supersaturation flag;
                    // any other value becomes missing.
                    if (ss == 0 || ss == 1) {
                    } else {
                        ss = -32768;
                    }

                    supersat_buffer[buffer_index] = ss;
                }

                if (mscore != null) {
                    moisture_screen_buffer[buffer_index] = mscore.get(k);
                }

                if (msadj != null) {
                    tier2_adj_buffer[buffer_index] = msadj.get(k);
                }

                if (msbl != null) {
                    sbl_buffer[buffer_index] = msbl.get(k);
                }

                if (utls != null) {
                    utls_buffer[buffer_index] = utls.get(k);
                }

                if (ncep_qc != null) {
                    ncep_qc_buffer[buffer_index] = ncep_qc.get(k);
                }

                if (ncep_radcor != null) {
                    ncep_radcor_buffer[buffer_index] = ncep_radcor.get(k);
                }

                if (field_radcor != null) {

                    short b = field_radcor.get(k);

                    // Radiation correction codes collapse to four classes. For example, 4 gives 1,
                    // 5 gives 2, and 8 or a negative code gives 3.
                    if (b == 0) {
                        field_radcor_buffer[buffer_index] = (byte) 0;
                    } else if (b == 1 || b == 2 || b == 4 || b == 6) {
                        field_radcor_buffer[buffer_index] = (byte) 1;
                    } else if (b == 3 || b == 5 || b == 7) {
                        field_radcor_buffer[buffer_index] = (byte) 2;
                    } else {
                        field_radcor_buffer[buffer_index] = (byte) 3;
                    }
                }

                // derived flags

                if (instr_type != null) {
                    if (instr_type.get(k) == 31 || instr_type.get(k) == 96) {
                        sonde_type_buffer[buffer_index] = 1;
                    } else {
                        sonde_type_buffer[buffer_index] = 0;
                    }
                }

                if (tpw != null) {

                    float t = tpw.get(k);

                    //The 5 classifications for TPW are:
                    //
                    //0: 0 - 15
                    //1: 15 - 30
                    //2: 30 - 45
                    //3: 45 - 60
                    //4: 60 +

                    if (t >= 0 && t < 15) {
                        // Negative or NaN totals match no branch, so the slot keeps its previous
                        // value, which is -32768 after a reset.
                        tpw_flag_buffer[buffer_index] = 0;
                    } else if (t >= 15 && t < 30) {
                        tpw_flag_buffer[buffer_index] = 1;
                    } else if (t >= 30 && t < 45) {
                        tpw_flag_buffer[buffer_index] = 2;
                    } else if (t >= 45 && t < 60) {
                        tpw_flag_buffer[buffer_index] = 3;
                    } else if (t >= 60) {
                        tpw_flag_buffer[buffer_index] = 4;
                    }
                }

                if (inversion != null) {
                    inversion_buffer[buffer_index] = inversion.get(k);

                    // Values above 1 are clamped to 1; zero and negative values pass through
                    // unchanged.
                    if (inversion_buffer[buffer_index] > 1) {
                        inversion_buffer[buffer_index] = 1;
                    }

                }

                if (surfinv != null) {
                    surf_inv_buffer[buffer_index] = surfinv.get(k);

                    if (surf_inv_buffer[buffer_index] > 1) {
                        surf_inv_buffer[buffer_index] = 1;
                    }

                }

                if (maxinvdepth != null) {
                    inv_depth_buffer[buffer_index] = maxinvdepth.get(k);
                }

                if (trop_pres != null) {
                    tropo_pressure_buffer[buffer_index] = trop_pres.get(k);
                }

                if (sid != null) {

                    String id = (String) sid[k];

                    // pad empty identifiers

                    if (id.length() == 0) {
                        id = "        ";
                    }

                    sonde_id_buffer[buffer_index] = id;

                }

                /*

                    Now the NCEP drift data should be transferred to the buffer.

                    All records have the same latitude and longitude unless there was drift.

                    The idea is that if all the values are identical then the sonde was not drifting.

                    This does mean that a drifting sonde where a sounding happened to return the same lat or lon
                    for 2 consecutive levels would show as not drifting, but it should be unlikely that the values
                    would be exactly the same.

                */

                if (pressure != null && bLat != null && bLon != null && bTD != null) {

                    boolean drift = false;

                    float lt1 = (float) bLat.get(k, 0);
                    float lt2;

                    float ln1 = (float) bLon.get(k, 0);
                    float ln2;

                    // Every level from 1 to 117 is compared against level 0, not against its
                    // neighbour. Any level that differs from level 0, including one holding
                    // -32768, counts as drift.
                    for (int l = 1; l < 118; l++) {

                        lt2 = (float) bLat.get(k, l);
                        ln2 = (float) bLon.get(k, l);

                        if (lt2 != lt1) {
                            drift = true;
                        }
                        if (ln2 != ln1) {
                            drift = true;
                        }
                    }

                    // The flag is inverted: 0 means the sonde drifted, 1 means it did not.
                    if (drift) {
                        drift_flag_buffer[buffer_index] = 0;
                    } else {
                        drift_flag_buffer[buffer_index] = 1;
                    }

                    /*

                       0     - number of measurements
                       1     - max_pressure
                       2     - min_pressure
                       3     - time_delta (max_press)
                       4     - time_delta (min_press)
                       5-122 - lat
                       123-240 - lon
                       241-358 - pressure

                    */

                    for (int l = 0; l < 359; l++) {
                        // All 359 slots start as missing, so the summary slots 0 to 4 stay -32768
                        // unless they are filled below.
                        drift_buffer[buffer_index][l] = -32768.0f;
                    }

                    // Only strictly larger or smaller pressures replace these starting values, so
                    // on a tie the first level's time delta is kept.
                    float maxPressure = 0.0f;
                    float inc1 = -32768.0f;
                    float minPressure = 2000.0f;
                    float inc2 = -32768.0f;

                    int bnum = 0;

                    for (int l = 0; l < 118; l++) {

                        // Level l goes to offsets 5+l, 123+l and 241+l. For example, l=117 lands
                        // at 122, 240 and 358, the last slot.
                        drift_buffer[buffer_index][5 + l] = (float) bLat.get(k, l);
                        drift_buffer[buffer_index][123 + l] = (float) bLon.get(k, l);

                        float p = (float) pressure.get(k, l);

                        if (p != -32768.0f) {
                            // This counts levels whose pressure is not the -32768 marker, so it
                            // ranges from 0 to 118.
                            bnum++;
                        }

                        drift_buffer[buffer_index][241 + l] = p;

                        if (p > maxPressure) {
                            maxPressure = p;
                            inc1 = (float) bTD.get(k, l);
                        }

                        if (p < minPressure) {
                            minPressure = p;
                            inc2 = (float) bTD.get(k, l);
                        }
                    }

                    // If no level replaced the starting value, or that level's time delta is
                    // itself missing, the matching pressure is reported as missing too.
                    if (inc1 == -32768.0f) {
                        maxPressure = -32768.0f;
                    }

                    if (inc2 == -32768.0f) {
                        minPressure = -32768.0f;
                    }

                    drift_buffer[buffer_index][0] = bnum;
                    drift_buffer[buffer_index][1] = maxPressure;
                    drift_buffer[buffer_index][2] = minPressure;
                    drift_buffer[buffer_index][3] = inc1;
                    drift_buffer[buffer_index][4] = inc2;

                }

                // write the buffers out when they are full

                buffer_index++;

                // Buffers hold 100 records. Records from a batch that has not reached 100 stay in
                // the buffers when this method returns.
                if (buffer_index >= 100) {

                    writeExtractedData();

                    // initialise each record in preparation

                    final short sentinel_ss = -32768;
                    final int sentinel_si = -32768;
                    final float sentinel_sf = -32768.0f;

                    // This resets every buffer after the write, so fields absent from a later
                    // group read as -32768 rather than values carried over from the previous
                    // batch.
                    Arrays.fill(contains_data_buffer, sentinel_ss);
                    Arrays.fill(date_buffer, sentinel_si);
                    Arrays.fill(time_buffer, sentinel_si);
                    Arrays.fill(lat_buffer, sentinel_sf);
                    Arrays.fill(lon_buffer, sentinel_sf);

                    Arrays.fill(instr_type_buffer, sentinel_ss);
                    Arrays.fill(time_flag_buffer, sentinel_ss);
                    Arrays.fill(terrain_buffer, sentinel_ss);
                    Arrays.fill(daynight_buffer, sentinel_ss);
                    Arrays.fill(suan_buffer, sentinel_ss);
                    Arrays.fill(gcos_buffer, sentinel_ss);
                    Arrays.fill(cloud_amount_buffer, sentinel_ss);

                    Arrays.fill(vert_extent_buffer, sentinel_ss);
                    Arrays.fill(superad_buffer, sentinel_ss);

                    Arrays.fill(dewpoint_buffer, sentinel_ss);
                    Arrays.fill(climate_limit_buffer, sentinel_ss);
                    Arrays.fill(supersat_buffer, sentinel_ss);

                    Arrays.fill(moisture_screen_buffer, sentinel_ss);
                    Arrays.fill(tier2_adj_buffer, sentinel_ss);
                    Arrays.fill(sbl_buffer, sentinel_ss);

                    Arrays.fill(utls_buffer, sentinel_ss);

                    Arrays.fill(ncep_qc_buffer, sentinel_ss);
                    Arrays.fill(ncep_radcor_buffer, sentinel_ss);
                    Arrays.fill(field_radcor_buffer, sentinel_ss);

                    Arrays.fill(sonde_type_buffer, sentinel_ss);

                    Arrays.fill(tpw_flag_buffer, sentinel_ss);

                    Arrays.fill(inversion_buffer, sentinel_ss);
                    Arrays.fill(surf_inv_buffer, sentinel_ss);
                    Arrays.fill(inv_depth_buffer, sentinel_sf);
                    Arrays.fill(tropo_pressure_buffer, sentinel_sf);

                    Arrays.fill(drift_flag_buffer, sentinel_ss);

                    for (int m = 0; m < 100; m++) {
                        sonde_id_buffer[m] = "        ";

                        for (int l = 0; l < 359; l++) {
                            drift_buffer[m][l] = -32768.0f;
                        }

                    }

                }

            }

        } catch (Exception e) {
            // A failure here leaves the partly filled batch in the buffers.
            e.printStackTrace();
        }

        return recordsDone;

    }
}
