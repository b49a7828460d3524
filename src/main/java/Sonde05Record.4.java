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
 * Per-record display filtering for one sonde group: thirty filter sets, each with one bit per
 * record, are combined with AND into display_record.
 */
public class Sonde05Record extends SondePlatform implements Externalizable
{
   /**
    * Passed as the group number to each location-style plotter.
    */
   private int platform_number;

   /**
    * Element 44 is read as the surface flag in createGraphPlotters.
    */
   private short[] buffer;

   /**
    * When true, locations are always plotted, terrain colour coding is allowed, and records with
    * stored availability value 0 are hidden.
    */
   private boolean is_baseline_group;

   /**
    * Holds one big-endian short per record, read by doAvailabilityCheck.
    */
   private String contains_data_filename;
   private String lat_filename;
   private String lon_filename;
   private String instr_type_filename;
   private String terrain_filename;
   private String sonde_id_filename;
   private String drift_filename;

   /**
    * Exclusive upper bound for every bit set in this class; redecideWhichToDisplay replaces it.
    */
   private int number_of_records;

   /**
    * Bit i set means record i is shown; it is the AND of every filter set below.
    */
   private BitSet    display_record;
   private BitSet availability_bit_set;
   private BitSet   sonde_type_bit_set;
   private BitSet ascdes_flag_bit_set;
   private BitSet     terrain_bit_set;
   private BitSet   time_flag_bit_set;
   private BitSet   daynight_bit_set;
   private BitSet drift_flag_bit_set;
   private BitSet cloud_amount_bit_set;
   private BitSet     ncep_qc_bit_set;
   private BitSet climate_limit_bit_set;
   private BitSet    radcor_bit_set;
   private BitSet vert_extent_bit_set;
   private BitSet    superad_bit_set;
   private BitSet   supersat_bit_set;
   private BitSet  dewpoint_bit_set;
   private BitSet inversion_bit_set;
   private BitSet inv_depth_bit_set;
   private BitSet  surf_inv_bit_set;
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
   private BitSet    sonde_id_bit_set;
   private BitSet instrument_type_bit_set;


   @Override
   public Vector createMapPlotters(PlatformPanel panel)
   {
      Sonde05PlatformPanel sonde_panel = (Sonde05PlatformPanel)panel;

      Vector all_plotters       = new Vector();
      Vector location_plot_info = null;
      
      // Terrain colour coding applies to the baseline group only; otherwise location_plot_info
      // stays null and the plotters below use one plain colour.
      if (is_baseline_group && sonde_panel.getColorCodeLocation())
      {
         // The three arrays go to the plotter in this order and are matched by index, so all must
         // keep six entries.
         int[] type_id_translation = { 2, 1, 0, 3, 4, 5 };

         String[] type_description = { "Coast", "Land",
            "Island (Coast)", "Island (Inland)", "Ship", "Dropsonde" };

         Color[] type_color = { new Color(245, 117, 0), new Color(160, 80, 0),
            Color.blue, new Color(0, 180, 0), Color.red, Color.magenta };

         location_plot_info = new Vector(3);
         location_plot_info.add(type_id_translation);
         location_plot_info.add(type_description);
         location_plot_info.add(type_color);
      }

      // The baseline group always plots locations, whatever getShowLocation returns.
      if (is_baseline_group || sonde_panel.getShowLocation())
      {
         Color location_color = Color.black;

         // At most one location-style plotter is made: location only wins over sonde ID, which
         // wins over instrument type. If none is chosen, nothing is added here.
         if (sonde_panel.getShowLocationOnly())
         {
            PdispLocationPlotter plotter;

            // Only the colour-coded branch passes terrain_filename; the plain branch uses
            // location_color alone.
            if (location_plot_info != null)
            {
               plotter = new PdispLocationPlotter(lat_filename, lon_filename,
                                          terrain_filename, location_plot_info,
                                          "", number_of_records, is_baseline_group);
            }
            else
               plotter = new PdispLocationPlotter(lat_filename, lon_filename,
                                          location_color, "",
                                          number_of_records, is_baseline_group);
            
            plotter.setGroupNumber(platform_number);
            all_plotters.add(plotter);
         }
         else
         if (sonde_panel.getShowSondeID())
         {
            SondeIDPlotter plotter;

            if (location_plot_info != null)
            {
               plotter = new SondeIDPlotter(lat_filename, lon_filename,
                                            sonde_id_filename, terrain_filename,
                                            location_plot_info, number_of_records);
            }
            else
               plotter = new SondeIDPlotter(lat_filename, lon_filename,
                                            sonde_id_filename, location_color,
                                            number_of_records);
            
            plotter.setGroupNumber(platform_number);
            all_plotters.add(plotter);
         }
         else
         if (sonde_panel.getShowInstrumentType())
         {
            InstrumentTypePlotter plotter;

            if (location_plot_info != null)
            {
               plotter = new InstrumentTypePlotter(lat_filename, lon_filename,
                                                   instr_type_filename, terrain_filename,
                                                   location_plot_info, number_of_records);
            }
            else
               plotter = new InstrumentTypePlotter(lat_filename, lon_filename,
                                                   instr_type_filename, location_color,
                                                   number_of_records);
            
            plotter.setGroupNumber(platform_number);
            all_plotters.add(plotter);
         }
      }

      // Drift plotting depends only on its own setting, not on the baseline group or the location
      // options, and it gets no group number.
      if (sonde_panel.getShowSondeDrift())
         all_plotters.add(new SondeDriftPlotter(lat_filename, lon_filename,
                                                drift_filename, number_of_records));

      return all_plotters;
   } /* createMapPlotters() */


   @Override
   public Vector createGraphPlotters(PlatformPanel panel)
   {
      Sonde05PlatformPanel sonde_panel = (Sonde05PlatformPanel)panel;

      Vector all_plotters = new Vector();

      WindBarbPlotter wind_barb_plotter;
      ProfileSurfacePlotter surface_plotter;

      if (sonde_panel.getShowWindBarbs())
      {
         short[] drift_buffer = getDriftBuffer();

         float[] pressure   = new float[118];
         short[] direction  = new short[118];
         short[] speed      = new short[118];
         short[] confidence = new short[118];

         int record_start    = 56;
         int direction_start = 646;
         int speed_start     = 764;
         int conf_start      = 882;

         // The drift buffer holds pressures in tenths from index 56, then directions, speeds and
         // confidences as back-to-back blocks of 118 starting at 646, 764 and 882, so it must hold
         // at least 1000 shorts. A stored 8505 becomes a pressure of 850.5.
         for (int half_km = 0; half_km < 118; half_km++)
         {
            pressure[half_km]   = (float)drift_buffer[half_km + record_start] / 10f;
            direction[half_km]  =         drift_buffer[half_km + direction_start];
            speed[half_km]      =         drift_buffer[half_km + speed_start];
            confidence[half_km] =         drift_buffer[half_km + conf_start];
         }

         wind_barb_plotter = new WindBarbPlotter(pressure, direction, speed,
                                                 confidence);

         all_plotters.add(wind_barb_plotter);
      }

      if (sonde_panel.getShowSurface())
      {
         String plot_title = getPlatformDescription();

         float pressure = getSurfacePressure();

         // Zero or negative pressure is passed on as -32768, the same value geopotential always
         // carries and an unmatched surface flag leaves.
         if (pressure <= 0f)
            pressure = -32768f;
         
         new PressureLevels();
         PressureLevels.getPressureLevel(pressure);
         
         float geopotential = -32768f;

         // Flags 0 and 2 give surface type 2, flags 1 and 3 give 1, and flag 4 gives 0; any other
         // value leaves -32768.
         short flag = buffer[44];

         int surface_type = -32768;

         if (flag == 0)
            surface_type = 2;
         else
         if (flag == 1)
            surface_type = 1;
         else
         if (flag == 2)
            surface_type = 2;
         else
         if (flag == 3)
            surface_type = 1;
         else
         if (flag == 4)
            surface_type = 0;

         surface_plotter = new ProfileSurfacePlotter(plot_title, pressure, geopotential, surface_type);

         all_plotters.add(surface_plotter);
      }

      return all_plotters;
   } /* createGraphPlotters() */


   @Override
   public void turnAllCollocationsOn()
   {
      // Nothing is reset while display_record is null, so it has to be allocated first, as
      // redecideWhichToDisplay does.
      if (display_record != null)
      {
         // Clear then flip sets exactly bits 0 to number_of_records - 1; every filter below is
         // rebuilt the same way so all records pass.
         display_record.clear();
         display_record.flip(0, number_of_records);
         
         // The baseline group still goes through the availability file with both settings on, so
         // its records with stored value 0 or -32768 stay filtered out; other groups start with
         // every record available.
         if (is_baseline_group)
            doAvailabilityCheck(null);
         else
         {
            availability_bit_set = new BitSet(number_of_records);
            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);
         }
         
         sonde_type_bit_set     = new BitSet(number_of_records);
         sonde_type_bit_set.clear();
         sonde_type_bit_set.flip(0, number_of_records);

         ascdes_flag_bit_set    = new BitSet(number_of_records);
         ascdes_flag_bit_set.clear();
         ascdes_flag_bit_set.flip(0, number_of_records);

         terrain_bit_set        = new BitSet(number_of_records);
         terrain_bit_set.clear();
         terrain_bit_set.flip(0, number_of_records);
         
         time_flag_bit_set      = new BitSet(number_of_records);
         time_flag_bit_set.clear();
         time_flag_bit_set.flip(0, number_of_records);
         
         daynight_bit_set       = new BitSet(number_of_records);
         daynight_bit_set.clear();
         daynight_bit_set.flip(0, number_of_records);
         
         drift_flag_bit_set     = new BitSet(number_of_records);
         drift_flag_bit_set.clear();
         drift_flag_bit_set.flip(0, number_of_records);
         
         cloud_amount_bit_set   = new BitSet(number_of_records);
         cloud_amount_bit_set.clear();
         cloud_amount_bit_set.flip(0, number_of_records);
         
         ncep_qc_bit_set        = new BitSet(number_of_records);
         ncep_qc_bit_set.clear();
         ncep_qc_bit_set.flip(0, number_of_records);
         
         climate_limit_bit_set  = new BitSet(number_of_records);
         climate_limit_bit_set.clear();
         climate_limit_bit_set.flip(0, number_of_records);
         
         radcor_bit_set         = new BitSet(number_of_records);
         radcor_bit_set.clear();
         radcor_bit_set.flip(0, number_of_records);
         
         vert_extent_bit_set    = new BitSet(number_of_records);
         vert_extent_bit_set.clear();
         vert_extent_bit_set.flip(0, number_of_records);
         
         superad_bit_set        = new BitSet(number_of_records);
         superad_bit_set.clear();
         superad_bit_set.flip(0, number_of_records);
         
         supersat_bit_set       = new BitSet(number_of_records);
         supersat_bit_set.clear();
         supersat_bit_set.flip(0, number_of_records);
         
         dewpoint_bit_set       = new BitSet(number_of_records);
         dewpoint_bit_set.clear();
         dewpoint_bit_set.flip(0, number_of_records);
         
         inversion_bit_set      = new BitSet(number_of_records);
         inversion_bit_set.clear();
         inversion_bit_set.flip(0, number_of_records);
         
         inv_depth_bit_set      = new BitSet(number_of_records);
         inv_depth_bit_set.clear();
         inv_depth_bit_set.flip(0, number_of_records);
         
         surf_inv_bit_set       = new BitSet(number_of_records);
         surf_inv_bit_set.clear();
         surf_inv_bit_set.flip(0, number_of_records);
         
         moisture_screen_bit_set   = new BitSet(number_of_records);
         moisture_screen_bit_set.clear();
         moisture_screen_bit_set.flip(0, number_of_records);
         
         tier2_adj_bit_set      = new BitSet(number_of_records);
         tier2_adj_bit_set.clear();
         tier2_adj_bit_set.flip(0, number_of_records);
         
         sbl_bit_set            = new BitSet(number_of_records);
         sbl_bit_set.clear();
         sbl_bit_set.flip(0, number_of_records);
         
         high_pressure_bit_set  = new BitSet(number_of_records);
         high_pressure_bit_set.clear();
         high_pressure_bit_set.flip(0, number_of_records);
         
         num_temp_levels_bit_set   = new BitSet(number_of_records);
         num_temp_levels_bit_set.clear();
         num_temp_levels_bit_set.flip(0, number_of_records);

         num_dwpt_levels_bit_set   = new BitSet(number_of_records);
         num_dwpt_levels_bit_set.clear();
         num_dwpt_levels_bit_set.flip(0, number_of_records);

         tropopause_bit_set     = new BitSet(number_of_records);
         tropopause_bit_set.clear();
         tropopause_bit_set.flip(0, number_of_records);
         
         utls_bit_set           = new BitSet(number_of_records);
         utls_bit_set.clear();
         utls_bit_set.flip(0, number_of_records);
         
         tpw_bit_set            = new BitSet(number_of_records);
         tpw_bit_set.clear();
         tpw_bit_set.flip(0, number_of_records);
         
         network_bit_set        = new BitSet(number_of_records);
         network_bit_set.clear();
         network_bit_set.flip(0, number_of_records);
         
         sonde_id_bit_set       = new BitSet(number_of_records);
         sonde_id_bit_set.clear();
         sonde_id_bit_set.flip(0, number_of_records);
         
         instrument_type_bit_set = new BitSet(number_of_records);
         instrument_type_bit_set.clear();
         instrument_type_bit_set.flip(0, number_of_records);
      }
   } /* turnAllCollocationsOn() */


   @Override
   public BitSet redecideWhichToDisplay(int number_of_records,
                                        PlatformPanel panel)
   {
      // display_record must be allocated before turnAllCollocationsOn, which does nothing without
      // it. The combined result stays in display_record and this method returns null.
      this.number_of_records = number_of_records;
      display_record = new BitSet(number_of_records);

      turnAllCollocationsOn();
      decideWhichToDisplay(0, panel);

      return null;
   } /* redecideWhichToDisplay() */


   @Override
   public BitSet decideWhichToDisplay(int which_panel, PlatformPanel panel)
   {
      Sonde05PlatformPanel sonde_panel = (Sonde05PlatformPanel)panel;

      // if the selection panel is changing, then for that panel the bit set
      // will be initially set to null (indicating it needs to be created).
      // it will then be populated later in this method.

      switch (which_panel)
      {
         case  0:  // recompute every bit set

                   availability_bit_set   = null;
                   sonde_type_bit_set     = null;
                   ascdes_flag_bit_set    = null;
                   terrain_bit_set        = null;
                   time_flag_bit_set      = null;
                   daynight_bit_set       = null;
                   drift_flag_bit_set     = null;
                   cloud_amount_bit_set   = null;
                   ncep_qc_bit_set        = null;
                   climate_limit_bit_set  = null;
                   radcor_bit_set         = null;
                   vert_extent_bit_set    = null;
                   superad_bit_set        = null;
                   supersat_bit_set       = null;
                   dewpoint_bit_set       = null;
                   inversion_bit_set      = null;
                   inv_depth_bit_set      = null;
                   surf_inv_bit_set       = null;
                   moisture_screen_bit_set   = null;
                   tier2_adj_bit_set      = null;
                   sbl_bit_set            = null;
                   high_pressure_bit_set  = null;
                   num_temp_levels_bit_set   = null;
                   num_dwpt_levels_bit_set   = null;
                   tropopause_bit_set     = null;
                   utls_bit_set           = null;
                   tpw_bit_set            = null;
                   network_bit_set        = null;
                   sonde_id_bit_set       = null;
                   instrument_type_bit_set = null;
                   break;

         case  1:  availability_bit_set   = null; break;
         case  2:  sonde_type_bit_set     = null; break;
         case  3:  ascdes_flag_bit_set    = null; break;
         case  4:  terrain_bit_set        = null; break;
         case  5:  time_flag_bit_set      = null; break;
         case  6:  daynight_bit_set       = null; break;
         case  7:  drift_flag_bit_set     = null; break;
         case  8:  cloud_amount_bit_set   = null; break;
         case  9:  ncep_qc_bit_set        = null; break;
         case 10:  climate_limit_bit_set  = null; break;
         case 11:  radcor_bit_set         = null; break;
         case 12:  vert_extent_bit_set    = null; break;
         case 13:  superad_bit_set        = null; break;
         case 14:  supersat_bit_set       = null; break;
         case 15:  dewpoint_bit_set       = null; break;
         case 16:  inversion_bit_set      = null; break;
         case 17:  inv_depth_bit_set      = null; break;
         case 18:  surf_inv_bit_set       = null; break;
         case 19:  moisture_screen_bit_set   = null; break;
         case 20:  tier2_adj_bit_set      = null; break;
         case 21:  sbl_bit_set            = null; break;
         case 22:  high_pressure_bit_set  = null; break;
         case 23:  num_temp_levels_bit_set   = null; break;
         case 24:  num_dwpt_levels_bit_set   = null; break;
         case 25:  tropopause_bit_set     = null; break;
         case 26:  utls_bit_set           = null; break;
         case 27:  tpw_bit_set            = null; break;
         case 28:  network_bit_set        = null; break;
         case 29:  sonde_id_bit_set       = null; break;
         case 30:  instrument_type_bit_set = null; break;
      }

      if (availability_bit_set == null)
         doAvailabilityCheck(sonde_panel);

      if (sonde_type_bit_set == null)
         doSondeTypeCheck(sonde_panel);

      if (ascdes_flag_bit_set == null)
         doAscendingDescendingFlagCheck(sonde_panel);

      if (terrain_bit_set == null)
         doTerrainCheck(sonde_panel);

      if (time_flag_bit_set == null)
         doTimeFlagCheck(sonde_panel);

      if (daynight_bit_set == null)
         doDayNightCheck(sonde_panel);

      if (drift_flag_bit_set == null)
         doDriftFlagCheck(sonde_panel);

      if (cloud_amount_bit_set == null)
         doCloudAmountCheck(sonde_panel);

      if (ncep_qc_bit_set == null)
         doNcepQCCheck(sonde_panel);

      if (climate_limit_bit_set == null)
         doClimateLimitCheck(sonde_panel);

      if (radcor_bit_set == null)
         doRadcorCheck(sonde_panel);

      if (vert_extent_bit_set == null)
         doVerticalExtentCheck(sonde_panel);

      if (superad_bit_set == null)
         doSuperadiabaticCheck(sonde_panel);

      if (supersat_bit_set == null)
         doSupersaturatedCheck(sonde_panel);

      if (dewpoint_bit_set == null)
         doDewpointCheck(sonde_panel);

      if (inversion_bit_set == null)
         doInversionCheck(sonde_panel);

      if (inv_depth_bit_set == null)
         doInversionDepthCheck(sonde_panel);

      if (surf_inv_bit_set == null)
         doSurfaceInversionCheck(sonde_panel);

      if (moisture_screen_bit_set == null)
         doMoistureScreenCheck(sonde_panel);

      if (tier2_adj_bit_set == null)
         doTier2AdjCheck(sonde_panel);

      if (sbl_bit_set == null)
         doSBLCheck(sonde_panel);

      if (high_pressure_bit_set == null)
         doHighPressureCheck(sonde_panel);

      if (num_temp_levels_bit_set == null)
         doNumTempLevelsCheck(sonde_panel);

      if (num_dwpt_levels_bit_set == null)
         doNumDwptLevelsCheck(sonde_panel);

      if (tropopause_bit_set == null)
         doTropopauseCheck(sonde_panel);

      if (utls_bit_set == null)
         doUTLSCheck(sonde_panel);

      if (tpw_bit_set == null)
         doTPWCheck(sonde_panel);

      if (network_bit_set == null)
         doNetworkCheck(sonde_panel);

      if (sonde_id_bit_set == null)
         doSondeIDCheck(sonde_panel);

      if (instrument_type_bit_set == null)
         doInstrumentTypeCheck(sonde_panel);

      // Each of the thirty filter sets must be non-null by this point, since BitSet.and(null)
      // throws NullPointerException. Clear and flip first limit the result to bits 0 through
      // number_of_records - 1, so bits a filter holds past that range never show.
      display_record.clear();
      display_record.flip(0, number_of_records);
      display_record.and(availability_bit_set);
      display_record.and(sonde_type_bit_set);
      display_record.and(ascdes_flag_bit_set);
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

      return display_record;
   } /* decideWhichToDisplay() */


   private void doAvailabilityCheck(Sonde05PlatformPanel panel)
   {
      boolean[] availability_setting = new boolean[2];

      // A null panel, as passed from turnAllCollocationsOn, treats both settings as on.
      if (panel != null)
         availability_setting = panel.getAvailabilitySettings();
      else
         Arrays.fill(availability_setting, true);

      availability_bit_set = new BitSet(number_of_records);

      // for the baseline group, records flagged 0 are never displayed,
      // whatever the panel settings

      boolean display_success      = availability_setting[0];
      boolean display_ship_success = availability_setting[1];

      if (is_baseline_group)
         display_ship_success = false;
      
      // check for trivial case, we can go fast!

      if (display_success && display_ship_success)
      {
         availability_bit_set.clear();
         availability_bit_set.flip(0, number_of_records);
      }
      else
      {
         // otherwise each record's stored flag decides, read in blocks of 100

         try
         {
            DataInputStream dis = new DataInputStream(
                                      new FileInputStream(
                                        contains_data_filename));

            int i = 0;

            while (i < number_of_records)
            {
               // With 250 records the blocks are 100, 100 and 50 shorts, so the last read never
               // runs past the record range.
               int block_size = 100;

               if (i + block_size > number_of_records)
                  block_size = number_of_records - i;

               byte[] byte_buffer = new byte[block_size * 2];

               // The file holds one big-endian short per record. readFully throws EOFException
               // when fewer than 2 * block_size bytes remain, and on any IOException the records
               // not yet read keep their cleared bits and stay hidden.
               dis.readFully(byte_buffer);

               DataInputStream bdis = new DataInputStream(
                                           new ByteArrayInputStream(
                                               byte_buffer));

               for (int j = 0; j < block_size; j++)
               {
                  short value = bdis.readShort();

                  boolean bit = true;

                  // Value -32768 always hides a record, 1 hides it when the first setting is off,
                  // 0 hides it when the second is off, and any other value keeps it shown.
                  if (value == -32768)
                     bit = false;

                  if (value == 1 && ! display_success)
                     bit = false;

                  if (value == 0 && ! display_ship_success)
                     bit = false;

                  availability_bit_set.set(i, bit);

                  i++;
               }
            }

            dis.close();
         }
         catch (IOException ioe)
         {
            ioe.printStackTrace();
         }
      }
   } /* doAvailabilityCheck() */

}
