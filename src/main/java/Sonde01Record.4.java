import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

/**
 * A sonde platform whose visibility is decided by one BitSet filter per criterion over
 * number_of_records records. A record is displayed only when every filter passes it. The
 * contains-data, sonde type and terrain files read here hold one big-endian short per record.
 */
public class Sonde01Record extends SondePlatform implements Externalizable {

    /**
     * Location plotters are given this as their group number.
     */
    private int platform_number;
    private boolean is_baseline_group;
    /**
     * Surface pressure is read from index 153 and the terrain code from index 44.
     */
    private short[] buffer;
    private String contains_data_filename;
    private String lat_filename;
    private String lon_filename;
    private String instr_type_filename;
    private String terrain_filename;
    private String sonde_type_filename;
    private String sonde_id_filename;
    private String drift_filename;

    // bitset construction information
    private int number_of_records;

    // Collocation visibility bitsets
    private BitSet display_record;
    /**
     * A set bit means the record passes that filter. A null filter is rebuilt on the next
     * decideWhichToDisplay.
     */
    private BitSet availability_bit_set;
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
    private BitSet dewpoint_bit_set;
    private BitSet inversion_bit_set;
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

    @Override
    public Vector createMapPlotters(PlatformPanel pp) {

        Sonde01PlatformPanel pp0 = (Sonde01PlatformPanel) pp;
        Vector master_plotter_vector = new Vector();

        Vector terrain_info_vector = null;

        // Terrain colouring applies only to the baseline group with colour coding switched on.
        // Otherwise each plotter is given a single black colour.
        if (is_baseline_group && pp0.getColorCodeLocation()) {
            // These three arrays are parallel: entry i of the codes, descriptions and colours
            // belong together. So code 2 is Coast, code 1 is Land, code 0 is Island (Coast), and
            // so on. Keep them the same length and in the same order.
            int[] terrain_codes_array = new int[6];
            terrain_codes_array[0] = 2;
            terrain_codes_array[1] = 1;
            terrain_codes_array[2] = 0;
            terrain_codes_array[3] = 3;
            terrain_codes_array[4] = 4;
            terrain_codes_array[5] = 5;

            String[] terrain_description_array = new String[6];
            terrain_description_array[0] = "Coast";
            terrain_description_array[1] = "Land";
            terrain_description_array[2] = "Island (Coast)";
            terrain_description_array[3] = "Island (Inland)";
            terrain_description_array[4] = "Ship";
            terrain_description_array[5] = "Dropsonde";

            Color[] terrain_color_array = new Color[6];
            terrain_color_array[0] = new Color(245, 117, 0);
            terrain_color_array[1] = new Color(160, 80, 0);
            terrain_color_array[2] = Color.blue;
            terrain_color_array[3] = new Color(0, 180, 0);
            terrain_color_array[4] = Color.red;
            terrain_color_array[5] = Color.magenta;

            terrain_info_vector = new Vector(3);
            terrain_info_vector.add(terrain_codes_array);
            terrain_info_vector.add(terrain_description_array);
            terrain_info_vector.add(terrain_color_array);
        }

        // The baseline group always plots locations, whether or not the show-location setting is
        // on.
        if (is_baseline_group || pp0.getShowLocation()) {
            Color platform_color = Color.black;
            // Only one of location, sonde ID or instrument type is plotted, in that order of
            // precedence. If none of the three is selected, no location plotter is added.
            if (pp0.getShowLocationOnly()) {
                if (terrain_info_vector != null) {
                    PdispLocationPlotter dop = new PdispLocationPlotter(lat_filename, lon_filename, terrain_filename,
                            terrain_info_vector, "", number_of_records, is_baseline_group);
                    dop.setGroupNumber(platform_number);
                    master_plotter_vector.add(dop);
                } else {
                    PdispLocationPlotter dop = new PdispLocationPlotter(lat_filename, lon_filename,
                            platform_color, "", number_of_records, is_baseline_group);
                    dop.setGroupNumber(platform_number);
                    master_plotter_vector.add(dop);
                }
            } else if (pp0.getShowSondeID()) {
                if (terrain_info_vector != null) {
                    SondeIDPlotter dop = new SondeIDPlotter(lat_filename, lon_filename,
                            sonde_id_filename,
                            terrain_filename, terrain_info_vector, number_of_records);
                    dop.setGroupNumber(platform_number);
                    master_plotter_vector.add(dop);
                } else {
                    SondeIDPlotter dop = new SondeIDPlotter(lat_filename, lon_filename,
                            sonde_id_filename, platform_color, number_of_records);
                    dop.setGroupNumber(platform_number);
                    master_plotter_vector.add(dop);
                }
            } else if (pp0.getShowInstrumentType()) {
                if (terrain_info_vector != null) {
                    InstrumentTypePlotter dop = new InstrumentTypePlotter(lat_filename, lon_filename,
                            instr_type_filename, terrain_filename, terrain_info_vector, number_of_records);
                    dop.setGroupNumber(platform_number);
                    master_plotter_vector.add(dop);
                } else {
                    InstrumentTypePlotter dop = new InstrumentTypePlotter(lat_filename, lon_filename,
                            instr_type_filename, platform_color, number_of_records);
                    dop.setGroupNumber(platform_number);
                    master_plotter_vector.add(dop);
                }
            }
        }

        // The drift plotter is added regardless of the location choice and is given no group
        // number.
        if (pp0.getShowSondeDrift()) {
            SondeDriftPlotter dop = new SondeDriftPlotter(lat_filename, lon_filename,
                    drift_filename, number_of_records);

            master_plotter_vector.add(dop);
        }

        // Add more plotters to this Vector to be used for map display
        return master_plotter_vector;
    }

    @Override
    public Vector createGraphPlotters(PlatformPanel pp) {

        Sonde01PlatformPanel pp0 = (Sonde01PlatformPanel) pp;
        Vector master_plotter_vector = new Vector();

        if (pp0.getShowWindBarbs()) {

            short[] drift_buffer = getDriftBuffer();
            // Each profile has 118 levels, which fixes the block offsets used below.
            int number_of_levels = 118;

            float[] profile_heights = new float[number_of_levels];
            short[] direction_array = new short[number_of_levels];
            short[] speed_array = new short[number_of_levels];
            short[] quality_array = new short[number_of_levels];

            for (int level_counter = 0; level_counter < number_of_levels; level_counter++) {
                // The drift buffer holds consecutive blocks of 118 values: heights start at 56 (28
                // * 2) and are divided by 10, speeds start at 646, directions at 764 (646 + 118)
                // and quality at 882 (764 + 118). The buffer must therefore hold at least 1000
                // shorts. For example, a raw height of 15230 gives 1523.0.
                profile_heights[level_counter] = drift_buffer[level_counter + 28 * 2] / 10f;
                speed_array[level_counter] = drift_buffer[level_counter + 646];
                direction_array[level_counter] = drift_buffer[level_counter + 764];
                quality_array[level_counter] = drift_buffer[level_counter + 882];
            }

            WindBarbPlotter barb_plotter = new WindBarbPlotter(profile_heights, speed_array, direction_array,
                    quality_array);
            master_plotter_vector.add(barb_plotter);
        }

        if (pp0.getShowSurface()) {

            String report_type = getPlatformDescription();

            // Surface pressure is read from buffer[153]. Zero or negative values become the
            // missing marker -32768.
            float psfc = buffer[153] / 1f;
            if (psfc <= 0) {
                psfc = -32768f;
            }
            new PressureLevels();
            PressureLevels.getPressureLevel(psfc);
            if (usesNewPressureLevels()) {
                PressureLevels.getNewAtovsTempPressureLevel(psfc);
            }
            // Surface temperature is not read from the buffer here and is always passed as
            // missing.
            float surface_temperature = -32768f;

            int pressure_level_tried = -32768;
            // The terrain code at buffer[44] picks the pressure level: 0 and 2 give 2, 1 and 3
            // give 1, and 4 gives 0. Any other code leaves it at -32768.
            short terrain_type = buffer[44];
            if (terrain_type == 0) {
                pressure_level_tried = 2;
            } else if (terrain_type == 1) {
                pressure_level_tried = 1;
            } else if (terrain_type == 2) {
                pressure_level_tried = 2;
            } else if (terrain_type == 3) {
                pressure_level_tried = 1;
            } else if (terrain_type == 4) {
                pressure_level_tried = 0;
            }

            ProfileSurfacePlotter profile_surface_plotter = new ProfileSurfacePlotter(report_type,
                    psfc, surface_temperature, pressure_level_tried);
            master_plotter_vector.add(profile_surface_plotter);

        }

        // Add more plotters to this Vector to be used for graph display
        return master_plotter_vector;
    }

    @Override
    public void turnAllCollocationsOn() {

        // This does nothing until redecideWhichToDisplay has created display_record.
        if (display_record != null) {

            display_record.clear();
            display_record.flip(0, number_of_records);

            // For the baseline group, even the all-on state drops records flagged 0 and missing
            // records, because doAvailabilityCheck forces that.
            if (is_baseline_group) {
                doAvailabilityCheck(null);
            } else {
                availability_bit_set = new BitSet(number_of_records);
                availability_bit_set.clear();
                availability_bit_set.flip(0, number_of_records);
            }

            // Each filter is reset to pass records 0 to number_of_records - 1, and flip covers
            // exactly that range.
            sonde_type_bit_set = new BitSet(number_of_records);
            sonde_type_bit_set.clear();
            sonde_type_bit_set.flip(0, number_of_records);

            terrain_bit_set = new BitSet(number_of_records);
            terrain_bit_set.clear();
            terrain_bit_set.flip(0, number_of_records);

            time_flag_bit_set = new BitSet(number_of_records);
            time_flag_bit_set.clear();
            time_flag_bit_set.flip(0, number_of_records);

            daynight_bit_set = new BitSet(number_of_records);
            daynight_bit_set.clear();
            daynight_bit_set.flip(0, number_of_records);

            drift_flag_bit_set = new BitSet(number_of_records);
            drift_flag_bit_set.clear();
            drift_flag_bit_set.flip(0, number_of_records);

            cloud_amount_bit_set = new BitSet(number_of_records);
            cloud_amount_bit_set.clear();
            cloud_amount_bit_set.flip(0, number_of_records);

            ncep_qc_bit_set = new BitSet(number_of_records);
            ncep_qc_bit_set.clear();
            ncep_qc_bit_set.flip(0, number_of_records);

            climate_limit_bit_set = new BitSet(number_of_records);
            climate_limit_bit_set.clear();
            climate_limit_bit_set.flip(0, number_of_records);

            radcor_bit_set = new BitSet(number_of_records);
            radcor_bit_set.clear();
            radcor_bit_set.flip(0, number_of_records);

            vert_extent_bit_set = new BitSet(number_of_records);
            vert_extent_bit_set.clear();
            vert_extent_bit_set.flip(0, number_of_records);

            superad_bit_set = new BitSet(number_of_records);
            superad_bit_set.clear();
            superad_bit_set.flip(0, number_of_records);

            supersat_bit_set = new BitSet(number_of_records);
            supersat_bit_set.clear();
            supersat_bit_set.flip(0, number_of_records);

            dewpoint_bit_set = new BitSet(number_of_records);
            dewpoint_bit_set.clear();
            dewpoint_bit_set.flip(0, number_of_records);

            inversion_bit_set = new BitSet(number_of_records);
            inversion_bit_set.clear();
            inversion_bit_set.flip(0, number_of_records);

            inv_depth_bit_set = new BitSet(number_of_records);
            inv_depth_bit_set.clear();
            inv_depth_bit_set.flip(0, number_of_records);

            surf_inv_bit_set = new BitSet(number_of_records);
            surf_inv_bit_set.clear();
            surf_inv_bit_set.flip(0, number_of_records);

            moisture_screen_bit_set = new BitSet(number_of_records);
            moisture_screen_bit_set.clear();
            moisture_screen_bit_set.flip(0, number_of_records);

            tier2_adj_bit_set = new BitSet(number_of_records);
            tier2_adj_bit_set.clear();
            tier2_adj_bit_set.flip(0, number_of_records);

            sbl_bit_set = new BitSet(number_of_records);
            sbl_bit_set.clear();
            sbl_bit_set.flip(0, number_of_records);

            tropopause_bit_set = new BitSet(number_of_records);
            tropopause_bit_set.clear();
            tropopause_bit_set.flip(0, number_of_records);

            utls_bit_set = new BitSet(number_of_records);
            utls_bit_set.clear();
            utls_bit_set.flip(0, number_of_records);

            tpw_bit_set = new BitSet(number_of_records);
            tpw_bit_set.clear();
            tpw_bit_set.flip(0, number_of_records);

            network_bit_set = new BitSet(number_of_records);
            network_bit_set.clear();
            network_bit_set.flip(0, number_of_records);

            sonde_id_bit_set = new BitSet(number_of_records);
            sonde_id_bit_set.clear();
            sonde_id_bit_set.flip(0, number_of_records);

            instrument_type_bit_set = new BitSet(number_of_records);
            instrument_type_bit_set.clear();
            instrument_type_bit_set.flip(0, number_of_records);
        }
    }

    @Override
    public BitSet redecideWhichToDisplay(int num_records, PlatformPanel pp) {

        // The order matters here. The record count sizes every bitset built afterwards, and
        // turnAllCollocationsOn does nothing until display_record exists.
        number_of_records = num_records;

        display_record = new BitSet(num_records);
        turnAllCollocationsOn();
        decideWhichToDisplay(0, pp);

        // The result is left in display_record, because this method itself returns null.
        return null;
    }

    @Override
    public BitSet decideWhichToDisplay(int bit_set_index, PlatformPanel pp) {

        Sonde01PlatformPanel pp0 = (Sonde01PlatformPanel) pp;

        // Index 0 discards every cached filter, and 1 to 26 discard just one. Any other index
        // discards none. The checks below rebuild only the filters that are null, so any filter
        // left alone is reused as it stands.
        switch (bit_set_index) {

            case 0:
                availability_bit_set = null;
                sonde_type_bit_set = null;
                terrain_bit_set = null;
                time_flag_bit_set = null;
                daynight_bit_set = null;
                drift_flag_bit_set = null;
                cloud_amount_bit_set = null;
                ncep_qc_bit_set = null;
                climate_limit_bit_set = null;
                radcor_bit_set = null;
                vert_extent_bit_set = null;
                superad_bit_set = null;
                supersat_bit_set = null;
                dewpoint_bit_set = null;
                inversion_bit_set = null;
                inv_depth_bit_set = null;
                surf_inv_bit_set = null;
                moisture_screen_bit_set = null;
                tier2_adj_bit_set = null;
                sbl_bit_set = null;
                tropopause_bit_set = null;
                utls_bit_set = null;
                tpw_bit_set = null;
                network_bit_set = null;
                sonde_id_bit_set = null;
                instrument_type_bit_set = null;
                break;

            case 1:
                availability_bit_set = null;
                break;

            case 2:
                sonde_type_bit_set = null;
                break;

            case 3:
                terrain_bit_set = null;
                break;

            case 4:
                time_flag_bit_set = null;
                break;

            case 5:
                daynight_bit_set = null;
                break;

            case 6:
                drift_flag_bit_set = null;
                break;

            case 7:
                cloud_amount_bit_set = null;
                break;

            case 8:
                ncep_qc_bit_set = null;
                break;

            case 9:
                climate_limit_bit_set = null;
                break;

            case 10:
                radcor_bit_set = null;
                break;

            case 11:
                vert_extent_bit_set = null;
                break;

            case 12:
                superad_bit_set = null;
                break;

            case 13:
                supersat_bit_set = null;
                break;

            case 14:
                dewpoint_bit_set = null;
                break;

            case 15:
                inversion_bit_set = null;
                break;

            case 16:
                inv_depth_bit_set = null;
                break;

            case 17:
                surf_inv_bit_set = null;
                break;

            case 18:
                moisture_screen_bit_set = null;
                break;

            case 19:
                tier2_adj_bit_set = null;
                break;

            case 20:
                sbl_bit_set = null;
                break;

            case 21:
                tropopause_bit_set = null;
                break;

            case 22:
                utls_bit_set = null;
                break;

            case 23:
                tpw_bit_set = null;
                break;

            case 24:
                network_bit_set = null;
                break;

            case 25:
                sonde_id_bit_set = null;
                break;

            case 26:
                instrument_type_bit_set = null;
                break;
        }

        if (availability_bit_set == null) {
            doAvailabilityCheck(pp0);
        }
        if (sonde_type_bit_set == null) {
            doSondeTypeCheck(pp0);
        }
        if (terrain_bit_set == null) {
            doTerrainCheck(pp0);
        }
        if (time_flag_bit_set == null) {
            doTimeFlagCheck(pp0);
        }
        if (daynight_bit_set == null) {
            doDayNightCheck(pp0);
        }
        if (drift_flag_bit_set == null) {
            doDriftFlagCheck(pp0);
        }
        if (cloud_amount_bit_set == null) {
            doCloudAmountCheck(pp0);
        }
        if (ncep_qc_bit_set == null) {
            doNcepQCCheck(pp0);
        }
        if (climate_limit_bit_set == null) {
            doClimateLimitCheck(pp0);
        }
        if (radcor_bit_set == null) {
            doRadcorCheck(pp0);
        }
        if (vert_extent_bit_set == null) {
            doVerticalExtentCheck(pp0);
        }
        if (superad_bit_set == null) {
            doSuperadiabaticCheck(pp0);
        }
        if (supersat_bit_set == null) {
            doSupersaturatedCheck(pp0);
        }
        if (dewpoint_bit_set == null) {
            doDewpointCheck(pp0);
        }
        if (inversion_bit_set == null) {
            doInversionCheck(pp0);
        }
        if (inv_depth_bit_set == null) {
            doInversionDepthCheck(pp0);
        }
        if (surf_inv_bit_set == null) {
            doSurfaceInversionCheck(pp0);
        }
        if (moisture_screen_bit_set == null) {
            doMoistureScreenCheck(pp0);
        }
        if (tier2_adj_bit_set == null) {
            doTier2AdjCheck(pp0);
        }
        if (sbl_bit_set == null) {
            doSBLCheck(pp0);
        }
        if (tropopause_bit_set == null) {
            doTropopauseCheck(pp0);
        }
        if (utls_bit_set == null) {
            doUTLSCheck(pp0);
        }
        if (tpw_bit_set == null) {
            doTPWCheck(pp0);
        }
        if (network_bit_set == null) {
            doNetworkCheck(pp0);
        }
        if (sonde_id_bit_set == null) {
            doSondeIDCheck(pp0);
        }
        if (instrument_type_bit_set == null) {
            doInstrumentTypeCheck(pp0);
        }

        // Start with every record set, then AND in each filter, so a record is shown only if it
        // passes all 26. display_record must already exist, and redecideWhichToDisplay creates it.
        display_record.clear();
        display_record.flip(0, number_of_records);

        display_record.and(availability_bit_set);
        display_record.and(sonde_type_bit_set);
        display_record.and(terrain_bit_set);
        display_record.and(time_flag_bit_set);
        display_record.and(daynight_bit_set);
        display_record.and(drift_flag_bit_set);
        display_record.and(cloud_amount_bit_set);
        display_record.and(ncep_qc_bit_set);
        display_record.and(climate_limit_bit_set);
        display_record.and(radcor_bit_set);
        display_record.and(vert_extent_bit_set);
        display_record.and(superad_bit_set);
        display_record.and(supersat_bit_set);
        display_record.and(dewpoint_bit_set);
        display_record.and(inversion_bit_set);
        display_record.and(inv_depth_bit_set);
        display_record.and(surf_inv_bit_set);
        display_record.and(moisture_screen_bit_set);
        display_record.and(tier2_adj_bit_set);
        display_record.and(sbl_bit_set);
        display_record.and(tropopause_bit_set);
        display_record.and(utls_bit_set);
        display_record.and(tpw_bit_set);
        display_record.and(network_bit_set);
        display_record.and(sonde_id_bit_set);
        display_record.and(instrument_type_bit_set);

        return display_record;
    }

    /**
     * Builds the availability filter from the contains-data file, one short per record.
     */
    private void doAvailabilityCheck(Sonde01PlatformPanel pp0) {

        boolean[] availability_settings = new boolean[2];

        // A null panel counts as all settings on. turnAllCollocationsOn passes null for the
        // baseline group.
        if (pp0 != null) {
            availability_settings = pp0.getAvailabilitySettings();
        } else {
            Arrays.fill(availability_settings, true);
        }

        availability_bit_set = new BitSet(number_of_records);

        boolean show_available = availability_settings[0];
        boolean show_unavailable = availability_settings[1];

        // The baseline group never shows records flagged 0. Even with every setting on, it still
        // reads the file and drops those records as well as the missing ones.
        if (is_baseline_group) {
            show_unavailable = false;
        }

        if (show_available && show_unavailable) {

            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);

        } else {

            FileInputStream fis;
            DataInputStream dis;
            short s;

            try {
                fis = new FileInputStream(contains_data_filename);
                dis = new DataInputStream(fis);

                int byte_chunk = 100;
                int rec_counter = 0;

                byte[] temp_byte_array;
                DataInputStream dis2;

                while (rec_counter < number_of_records) {

                    // Records are read 100 at a time, two bytes each. The last chunk shrinks to
                    // whatever remains, so 250 records are read as 100, 100 and 50, and no bytes
                    // past the last record are requested.
                    if ((rec_counter + byte_chunk) > number_of_records) {
                        byte_chunk = number_of_records - rec_counter;
                    }

                    temp_byte_array = new byte[2 * byte_chunk];
                    // readFully throws EOFException if the file holds fewer than 2 *
                    // number_of_records bytes.
                    dis.readFully(temp_byte_array);

                    dis2 = new DataInputStream(new ByteArrayInputStream(temp_byte_array));

                    for (int temp_buff_counter = 0; temp_buff_counter < byte_chunk; temp_buff_counter++) {

                        // DataInputStream reads each value as a big-endian short.
                        s = dis2.readShort();

                        boolean show_rec = true;

                        // -32768 marks a missing value and is never shown here. 1 means available
                        // and 0 unavailable, and any other value is always shown.
                        if (s == -32768) {
                            show_rec = false;
                        }

                        if (s == 1 && !show_available) {
                            show_rec = false;
                        }
                        if (s == 0 && !show_unavailable) {
                            show_rec = false;
                        }

                        availability_bit_set.set(rec_counter, show_rec);

                        rec_counter = rec_counter + 1;
                    }

                }

                dis.close();

            } catch (IOException e) {
                // On a read failure the stack trace is printed, and every record not yet read
                // stays hidden because a new BitSet starts all clear.
                e.printStackTrace();
            }

        }

    }

    /**
     * pp0 must not be null here, and its sonde type settings need at least three entries.
     */
    private void doSondeTypeCheck(Sonde01PlatformPanel pp0) {

        boolean[] soundingtype_settings = pp0.getSondeTypeSettings();

        sonde_type_bit_set = new BitSet(number_of_records);

        // Only settings 0 and 1 decide the shortcut. When both are on, every record passes,
        // missing ones included, whatever setting 2 says.
        if (soundingtype_settings[0] && soundingtype_settings[1]) {

            sonde_type_bit_set.clear();
            sonde_type_bit_set.flip(0, number_of_records);

        } else {

            FileInputStream fis;
            DataInputStream dis;
            short s;

            try {
                fis = new FileInputStream(sonde_type_filename);
                dis = new DataInputStream(fis);

                int byte_chunk = 100;
                int rec_counter = 0;

                byte[] temp_byte_array;
                DataInputStream dis2;

                while (rec_counter < number_of_records) {

                    if ((rec_counter + byte_chunk) > number_of_records) {
                        byte_chunk = number_of_records - rec_counter;
                    }

                    temp_byte_array = new byte[2 * byte_chunk];
                    dis.readFully(temp_byte_array);

                    dis2 = new DataInputStream(new ByteArrayInputStream(temp_byte_array));

                    for (int temp_buff_counter = 0; temp_buff_counter < byte_chunk; temp_buff_counter++) {

                        s = dis2.readShort();

                        boolean show_rec = true;

                        // Setting 0 governs code 0, setting 1 governs code 1 and setting 2 governs
                        // the missing value -32768. Any other code always passes.
                        if (soundingtype_settings[0] == false) {
                            if (s == 0) {
                                show_rec = false;
                            }
                        }
                        if (soundingtype_settings[1] == false) {
                            if (s == 1) {
                                show_rec = false;
                            }
                        }
                        if (soundingtype_settings[2] == false) {
                            if (s == -32768) {
                                show_rec = false;
                            }
                        }

                        sonde_type_bit_set.set(rec_counter, show_rec);

                        rec_counter = rec_counter + 1;
                    }

                }

                dis.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * pp0 must not be null here, and the terrain settings need at least five entries, one for each
     * code from 0 to 4.
     */
    private void doTerrainCheck(Sonde01PlatformPanel pp0) {

        boolean[] terrain_settings = pp0.getTerrainSettings();

        terrain_bit_set = new BitSet(number_of_records);

        // When all five are on, every record passes, including records with missing terrain.
        if (terrain_settings[0] && terrain_settings[1] && terrain_settings[2] && terrain_settings[3] && terrain_settings[4]) {

            terrain_bit_set.clear();
            terrain_bit_set.flip(0, number_of_records);

        } else {

            FileInputStream fis;
            DataInputStream dis;
            short s;

            try {
                fis = new FileInputStream(terrain_filename);
                dis = new DataInputStream(fis);

                int byte_chunk = 100;
                int rec_counter = 0;

                byte[] temp_byte_array;
                DataInputStream dis2;

                while (rec_counter < number_of_records) {

                    if ((rec_counter + byte_chunk) > number_of_records) {
                        byte_chunk = number_of_records - rec_counter;
                    }

                    temp_byte_array = new byte[2 * byte_chunk];
                    dis.readFully(temp_byte_array);

                    dis2 = new DataInputStream(new ByteArrayInputStream(temp_byte_array));

                    for (int temp_buff_counter = 0; temp_buff_counter < byte_chunk; temp_buff_counter++) {

                        s = dis2.readShort();

                        boolean show_rec = true;

                        // Missing terrain is hidden here. Codes 0 to 4 index terrain_settings
                        // directly, and codes outside that range, such as 5, always pass.
                        if (s == -32768) {
                            show_rec = false;
                        } else if (s >= 0 && s <= 4 && terrain_settings[s] == false) {
                            show_rec = false;
                        }

                        terrain_bit_set.set(rec_counter, show_rec);

                        rec_counter = rec_counter + 1;
                    }

                }

                dis.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
