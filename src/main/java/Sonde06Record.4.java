import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

//////////////////////////////////////////////////////////////////////////////////////////
//    Class:       Sonde06Record
//    Contains:    This contains all the data for a given group of sonde stations.
//
////////////////////////////////////////////////////////////////////////////////////////
public class Sonde06Record extends SondePlatform implements Externalizable {

    // ******************************
    // ****** Member Variables ******
    // ******************************

    private int platform_number;
    /**
     * Element 44 is read as the quality code for the surface plot in createGraphPlotters.
     */
    private short buffer[];

    /**
     * When true, the location plot is always drawn and can be colour coded by surface type.
     * Records flagged as having no data are also always hidden.
     */
    private boolean is_baseline_group;

    private String contains_data_filename;
    private String lat_filename;
    private String lon_filename;
    private String instr_type_filename;
    private String terrain_filename;
    private String sonde_id_filename;
    private String drift_filename;
    /**
     * Length of every filter bit set. Bits at this index and above are never set, so they never
     * count as displayed.
     */
    private int number_of_records;

    // the one dimension bitset which represents how each internal bitset is logically ANDed together
    private BitSet display_record;

    /**
     * Each filter holds one bit per record, and a set bit means the record passes that filter. A
     * null filter is rebuilt from the panel on the next decideWhichToDisplay call.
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
    private BitSet high_pressure_bit_set;
    private BitSet num_temp_levels_bit_set;
    private BitSet num_dwpt_levels_bit_set;
    private BitSet tropopause_bit_set;
    private BitSet utls_bit_set;
    private BitSet tpw_bit_set;
    private BitSet network_bit_set;
    private BitSet sonde_id_bit_set;
    private BitSet instrument_type_bit_set;

    /**
     * Returns at most one location plotter plus an optional drift plotter. The location-only,
     * sonde-ID and instrument-type options are checked in that order and only the first one that
     * is on is used. If location is shown but none of the three is on, no location plotter is
     * added.
     */
    public Vector createMapPlotters(PlatformPanel _panel) {
        Sonde06PlatformPanel panel = (Sonde06PlatformPanel)_panel;
        Vector plotters = new Vector();
        Vector land_info = null;
        /////////////////////////////////
        // Color coded location option
        /////////////////////////////////
        // Since the codes for the surface type are not contiguous we need
        // this table to convert the surface type to a contiguous set of
        // color indexes.
        if (is_baseline_group && panel.getColorCodeLocation()) {
            // The three arrays are parallel and must keep the same length (six) and the same
            // order. Changing a label or colour without the matching code shifts every category
            // after it.
            int[] value_code_ary = { 2, 1, 0, 3, 4, 5 };
            String[] category_label_ary = { "Coast", "Land", "Island (Coast)",
                                            "Island (Inland)", "Ship", "Dropsonde" };
            Color[] d05_color_table = { new Color(245,  117,  0),   // orange
                                        new Color(160,  80,  0),    // brown
                                        Color.blue,
                                        new Color(0,    180, 0 ),   // green
                                        Color.red,
                                        Color.magenta };
            // The add order (codes, labels, colours) is the layout the location plotters read, so
            // it must not be reordered.
            land_info = new Vector(3);    // Format required by PdispLocationPlotter
            land_info.add(value_code_ary);
            land_info.add(category_label_ary);
            land_info.add(d05_color_table);
        }

        //////////////////////
        // location option
        //////////////////////
        // determine the color to draw the location squares
        if (is_baseline_group || panel.getShowLocation()) {
            // Black is used only when land_info is null, which means this is not a baseline group
            // or colour coding is off.
            Color color = Color.black;
                /////////////////////
                // location only option
                /////////////////////
                if (panel.getShowLocationOnly()) {
                    // land_info is non-null only for a baseline group with colour coding on. In
                    // that case the terrain file drives the colours instead of the fixed colour.
                    if (land_info != null) {
                        PdispLocationPlotter plotter = new PdispLocationPlotter(lat_filename, lon_filename,
                                                                                terrain_filename, land_info, "",
                                                                                number_of_records,
                                                                                is_baseline_group);
                        plotter.setGroupNumber(platform_number);
                        plotters.add(plotter);
                    } else {
                        PdispLocationPlotter plotter = new PdispLocationPlotter(lat_filename, lon_filename,
                                                                                color, "", number_of_records,
                                                                                is_baseline_group);
                        plotter.setGroupNumber(platform_number);
                        plotters.add(plotter);
                    }
                }
                /////////////////////
                // sonde identifier option
                /////////////////////
                else if (panel.getShowSondeID()) {
                    if (land_info != null) {
                        SondeIDPlotter plotter = new SondeIDPlotter(lat_filename, lon_filename, sonde_id_filename,
                                                                    terrain_filename, land_info, number_of_records);
                        plotter.setGroupNumber(platform_number);
                        plotters.add(plotter);
					} else {
                        SondeIDPlotter plotter = new SondeIDPlotter(lat_filename, lon_filename, sonde_id_filename,
                                                                    color, number_of_records);
                        plotter.setGroupNumber(platform_number);
                        plotters.add(plotter);
                    }
                } 
                //////////////////////
                // instrument type
                //////////////////////
                else if (panel.getShowInstrumentType()) {
                    if (land_info != null) {
                        InstrumentTypePlotter plotter = new InstrumentTypePlotter(lat_filename, lon_filename,
                                                                                  instr_type_filename, terrain_filename,
                                                                                  land_info, number_of_records);

                        plotter.setGroupNumber(platform_number);
                        plotters.add(plotter);
                    } else {
                        InstrumentTypePlotter plotter = new InstrumentTypePlotter(lat_filename, lon_filename,
                                                                                  instr_type_filename, color,
                                                                                  number_of_records);
                        plotter.setGroupNumber(platform_number);
                        plotters.add(plotter);
                    }
                }
            }

        ////////////////////
        // sonde drift option
        ////////////////////
        if (panel.getShowSondeDrift()) {
            plotters.add(new SondeDriftPlotter(lat_filename, lon_filename, drift_filename, number_of_records));
        }

        return plotters;
    }

    public Vector createGraphPlotters (PlatformPanel _panel) {
        Sonde06PlatformPanel panel = (Sonde06PlatformPanel)_panel;
        Vector plotters = new Vector();

        /////////////////////////////////////////////////////////////////////
        // Wind barb option
        /////////////////////////////////////////////////////////////////////
        if (panel.getShowWindBarbs()) {
            // The drift buffer holds four 118-entry blocks at fixed offsets: pressure at 56,
            // direction at 646, speed at 764 and flags at 882. The buffer therefore needs at least
            // 1000 entries.
            short[] drift_buffer = getDriftBuffer();

            float l[] = new float[118];
            short d[] = new short[118];
            short s[] = new short[118];
            short f[] = new short[118];

            // the pressure levels are stored as integers with the value
            // the mandatory level * 10. To display the true value of
            // the mandatory levels in the Y, a float value is used.
            for (int i = 0; i < 118; ++i)   {
                 // Pressure is stored as tenths. For example, 8500 becomes 850.0.
                 l[i] = (float)drift_buffer[i+56] / 10.0f;
                 d[i] = drift_buffer[i+646]; // wind direction
                 s[i] = drift_buffer[i+764]; // wind velocities
                 f[i] = drift_buffer[i+882]; // wind flags
            }
            plotters.add(new WindBarbPlotter(l, d, s, f));
        }
        /////////////////////////////////////////////////////////////////////
        // Surface plot option
        /////////////////////////////////////////////////////////////////////
        if (panel.getShowSurface()) {
            String description = getPlatformDescription();
            float pressure = getSurfacePressure();
            // Zero or negative pressure is replaced by the -32768 missing marker so the plotter
            // sees it as missing.
            if (pressure <= 0.0f)
                pressure = -32768.0f;
            new PressureLevels();
            PressureLevels.getPressureLevel(pressure);

            // The temperature is always passed as the missing marker.
            float temperature = -32768.0f;

            // The quality code is taken from buffer[44].
            int profile_type = -32768;
            // Codes 0 and 2 give profile type 2, codes 1 and 3 give type 1, and code 4 gives type
            // 0. Any other code leaves the -32768 missing marker.
            short quality_code = buffer[44];
            if (quality_code == 0)
                profile_type = 2;
            else if (quality_code == 1)
                profile_type = 1;
            else if (quality_code == 2)
                profile_type = 2;
            else if (quality_code == 3)
                   profile_type = 1;
            else if (quality_code == 4)
                profile_type = 0;
            plotters.add(new ProfileSurfacePlotter(description, pressure,
                                                   temperature, profile_type));
        }
        return plotters;
    }

    /**
     * Resets every filter to pass all records 0..number_of_records-1. This does nothing until
     * display_record has been created. A baseline group's availability filter is rebuilt by
     * doAvailabilityCheck(null) instead of being filled, so it still reads the file and hides
     * records flagged as having no data.
     */
    public void turnAllCollocationsOn() {
        if (display_record != null) {
            display_record.clear();
            // display_record must be non-null before this runs. Otherwise the whole reset is
            // skipped.
            display_record.flip(0, number_of_records);

            if (is_baseline_group == true)
                doAvailabilityCheck(null);
            else {
                availability_bit_set = new BitSet(number_of_records);
                availability_bit_set.clear();
                availability_bit_set.flip(0, number_of_records);
            }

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

            high_pressure_bit_set = new BitSet(number_of_records);
            high_pressure_bit_set.clear();
            high_pressure_bit_set.flip(0, number_of_records);

            num_temp_levels_bit_set = new BitSet(number_of_records);
            num_temp_levels_bit_set.clear();
            num_temp_levels_bit_set.flip(0, number_of_records);

            num_dwpt_levels_bit_set = new BitSet(number_of_records);
            num_dwpt_levels_bit_set.clear();
            num_dwpt_levels_bit_set.flip(0, number_of_records);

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

    /**
     * The parameter shadows the field. The field is assigned first because turnAllCollocationsOn
     * and every check size their bit sets from it.
     */
    public BitSet redecideWhichToDisplay( int number_of_records , PlatformPanel _panel) {
        this.number_of_records = number_of_records;
        // This must be created before turnAllCollocationsOn, which does nothing while
        // display_record is null.
        this.display_record = new BitSet(number_of_records);
        // Code 0 then discards these all-on filters and rebuilds each one from the current panel
        // settings.
        turnAllCollocationsOn();
        // go down the line, and filter out the collocations that need to be
        // eliminated based on the current user selection.
        decideWhichToDisplay( 0, _panel );

        // Returns null; the display bitset is updated in place.
        return null;
    }

    /**
     * which_changed 0 invalidates every filter, and 1..29 invalidate one filter each. Any other
     * value invalidates nothing, but null filters are still rebuilt and all filters are
     * recombined. display_record must already exist (see redecideWhichToDisplay), or the
     * recombination below throws. The returned set is the field itself, so callers see later
     * updates to it.
     */
    public BitSet decideWhichToDisplay( int which_changed, PlatformPanel _panel ) {
        Sonde06PlatformPanel panel = (Sonde06PlatformPanel)_panel;
        //////////////////////////////////////////////////////////////////////////
        // Which changed is the int representing which bitset needs to be recalculated
        // because the user interface changed.
        //////////////////////////////////////////////////////////////////////////

        //////////////////////////////////
        // setting the user interface changed conditions
        //////////////////////////////////
        switch(which_changed) {
            case (0):   // changed everything!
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
                high_pressure_bit_set = null;
                num_temp_levels_bit_set = null;
                num_dwpt_levels_bit_set = null;
                tropopause_bit_set = null;
                utls_bit_set = null;
                tpw_bit_set = null;
                network_bit_set = null;
                sonde_id_bit_set = null;
                instrument_type_bit_set = null;
                break;
            case ( 1 ):
                availability_bit_set = null;
                break;
            case ( 2 ):
                sonde_type_bit_set = null;
                break;
            case ( 3 ):
                terrain_bit_set = null;
                break;
            case ( 4 ):
                time_flag_bit_set = null;
                break;
            case ( 5 ):
                daynight_bit_set = null;
                break;
            case ( 6 ):
                drift_flag_bit_set = null;
                break;
            case ( 7 ):
                cloud_amount_bit_set = null;
                break;
            case ( 8 ):
                ncep_qc_bit_set = null;
                break;
            case ( 9 ):
                climate_limit_bit_set = null;
                break;
            case ( 10 ):
                radcor_bit_set = null;
                break;
            case ( 11 ):
                vert_extent_bit_set = null;
                break;
            case ( 12 ):
                superad_bit_set = null;
                break;
            case ( 13 ):
                supersat_bit_set = null;
                break;
            case ( 14 ):
                dewpoint_bit_set = null;
                break;
            case ( 15 ):
                inversion_bit_set = null;
                break;
            case ( 16 ):
                inv_depth_bit_set = null;
                break;
            case ( 17 ):
                surf_inv_bit_set = null;
                break;
            case ( 18 ):
                moisture_screen_bit_set = null;
                break;
            case ( 19 ):
                tier2_adj_bit_set = null;
                break;
            case ( 20 ):
                sbl_bit_set = null;
                break;
            case ( 21 ):
                high_pressure_bit_set = null;
                break;
            case ( 22 ):
                num_temp_levels_bit_set = null;
                break;
            case ( 23 ):
                num_dwpt_levels_bit_set = null;
                break;
            case ( 24 ):
                tropopause_bit_set = null;
                break;
            case ( 25 ):
                utls_bit_set = null;
                break;
            case ( 26 ):
                tpw_bit_set = null;
                break;
            case ( 27 ):
                network_bit_set = null;
                break;
            case ( 28 ):
                sonde_id_bit_set = null;
                break;
            case ( 29 ):
                instrument_type_bit_set = null;
                break;
        }

        //////////////////////////////////
        // reassembling the filter components for really two reasons
        // the user interface changed, or it is currently null
        //////////////////////////////////
        if( availability_bit_set == null )
            doAvailabilityCheck(panel);
        // Every check must assign its bit set. A filter left null would make the matching and()
        // below throw.
        if( sonde_type_bit_set == null )
            doSondeTypeCheck(panel);
        if( terrain_bit_set == null )
            doTerrainCheck(panel);
        if( time_flag_bit_set == null )
            doTimeFlagCheck(panel);
        if( daynight_bit_set == null )
            doDayNightCheck(panel);
        if( drift_flag_bit_set == null )
            doDriftFlagCheck(panel);
        if( cloud_amount_bit_set == null )
            doCloudAmountCheck(panel);
        if( ncep_qc_bit_set == null )
            doNcepQCCheck(panel);
        if( climate_limit_bit_set == null )
            doClimateLimitCheck(panel);
        if( radcor_bit_set == null )
            doRadcorCheck(panel);
        if( vert_extent_bit_set == null )
            doVerticalExtentCheck(panel);
        if( superad_bit_set == null )
            doSuperadiabaticCheck(panel);
        if( supersat_bit_set == null )
            doSupersaturatedCheck(panel);
        if( dewpoint_bit_set == null )
            doDewpointCheck(panel);
        if( inversion_bit_set == null )
            doInversionCheck(panel);
        if( inv_depth_bit_set == null )
            doInversionDepthCheck(panel);
        if( surf_inv_bit_set == null )
            doSurfaceInversionCheck(panel);
        if( moisture_screen_bit_set == null )
            doMoistureScreenCheck(panel);
        if( tier2_adj_bit_set == null )
            doTier2AdjCheck(panel);
        if( sbl_bit_set == null )
            doSBLCheck(panel);
        if( high_pressure_bit_set == null )
            doHighPressureCheck(panel);
        if( num_temp_levels_bit_set == null )
            doNumTempLevelsCheck(panel);
        if( num_dwpt_levels_bit_set == null )
            doNumDwptLevelsCheck(panel);
        if( tropopause_bit_set == null )
            doTropopauseCheck(panel);
        if( utls_bit_set == null )
            doUTLSCheck(panel);
        if( tpw_bit_set == null )
            doTPWCheck(panel);
        if( network_bit_set == null )
            doNetworkCheck(panel);
        if( sonde_id_bit_set == null )
            doSondeIDCheck(panel);
        if( instrument_type_bit_set == null )
            doInstrumentTypeCheck(panel);

        // Starting from all-true and ANDing every filter means a record is displayed only if it
        // passes all 29 filters. Records beyond number_of_records stay off.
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
        display_record.and(high_pressure_bit_set);
        display_record.and(num_temp_levels_bit_set);
        display_record.and(num_dwpt_levels_bit_set);
        display_record.and(tropopause_bit_set);
        display_record.and(utls_bit_set);
        display_record.and(tpw_bit_set);
        display_record.and(network_bit_set);
        display_record.and(sonde_id_bit_set);
        display_record.and(instrument_type_bit_set);

        return(display_record);
    }

    /**
     * Builds the availability filter from the contains-data file, which holds one big-endian
     * 16-bit value per record. A value of 1 is shown only when "data" is on and 0 only when "no
     * data" is on. -32768 is always hidden, and any other value is always shown. With both
     * switches off, only values other than 0, 1 and -32768 are shown.
     */
    private void doAvailabilityCheck(Sonde06PlatformPanel panel) {
        /////////////////////////////////////////////////////////
        //  The possible values for the collocations that you
        // want to turn on. The order is as follows
        //
        // 0: data       - data available
        // 1: no_data    - no data available
        /////////////////////////////////////////////////////////
        boolean active_switches[] = new boolean[2];

        // Note: If panel is null, then all switches are on
        if (panel != null) {
            // The panel is expected to return at least two switches, in the order listed above.
            active_switches = panel.getAvailabilitySettings();
        } else {
            Arrays.fill(active_switches, true);
        }

        availability_bit_set = new BitSet(number_of_records);

        boolean data = active_switches[0];
        boolean no_data = active_switches[1];

        // Because no_data is forced off here, the both-on shortcut below never applies to a
        // baseline group, and its file is always read.
        if (is_baseline_group)
            no_data = false;

        try {
            // With both switches on every record passes, so the file is not opened at all.
            if ((data == true) && (no_data == true)) {
                availability_bit_set.clear();
                availability_bit_set.flip(0, number_of_records);
            } else {
                DataInputStream availability_file =
                    new DataInputStream(new FileInputStream(contains_data_filename));

                int record_number = 0;
                while (record_number < number_of_records) {
                    // Read the availability data in blocks of 100 records
                    // To prevent having to allocate buffers that are too
                    // big.
                    int record_count = 100;
                    // The last block may be partial. For example, 250 records read blocks of 100,
                    // 100 and 50 records, which is 200, 200 and 100 bytes.
                    if (record_number + 100 > number_of_records)
                        record_count = number_of_records - record_number;
                    byte[] block = new byte[record_count * 2];
                    // A file shorter than 2 * number_of_records bytes throws EOFException here,
                    // which the IOException handler catches.
                    availability_file.readFully(block);

                    DataInputStream stream = new DataInputStream(new ByteArrayInputStream(block));

                    for (int i = 0; i < record_count; ++i) {
                        short value = stream.readShort();
                        boolean defined = true;
                        if (value == -32768) {
                            defined = false;
                        }

                        if (value == 1 && data == false)
                            defined = false;

                        if (value == 0 && no_data == false)
                            defined = false;

                        availability_bit_set.set(record_number, defined);
                        ++record_number;
                    }
                }
                availability_file.close();
            }
        } catch (IOException e) {
            // On a read failure only the stack trace is printed. Records not reached yet keep
            // clear bits, so they are hidden rather than shown.
            e.printStackTrace();
        }
    }

}
