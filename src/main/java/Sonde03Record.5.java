import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;

/**
 * Holds the names of the per-record flag files and one BitSet per check. Each do*Check method
 * fills its bit set with one bit per record, where bit n is set when record n is kept under the
 * current panel settings. Every flag file is read as a sequence of big-endian 2-byte values, one
 * per record, in record order. -32768 (Short.MIN_VALUE) marks missing data.
 */
public class Sonde03Record extends SondePlatform implements Externalizable
{
   private String time_flag_filename;               /* the name of the time flag file */
   private String terrain_filename;                 /* the name of the terrain flag file */
   private String daynight_filename;                /* the name of the day/night flag file */
   private String cloud_amount_filename;            /* the name of the cloud amount file */
   private String vert_extent_filename;             /* the name of the vertical extent file */
   private String superad_filename;                 /* the name of the superadiabatic flag file */
   private String dewpoint_filename;                /* the name of the saturated dewpoint flag file */
   private String climate_limit_filename;           /* the name of the climatological limit flag file */
   private String supersat_filename;                /* the name of the supersaturated level flag file */
   private String ncep_qc_filename;                 /* the name of the NCEP QC flag file */
   private String ncep_radcor_filename;             /* the name of the NCEP RADCORR flag file */
   private String field_radcor_filename;            /* the name of the in-field RADCORR flag file */
   private String inversion_filename;               /* the name of the temperature inversion flag file */
   private String drift_flag_filename;              /* the name of the drift flag file */

   /**
    * Sizes and indexes every bit set below. Each flag file must hold at least this many 2-byte
    * values, or the read stops early. When it is zero, the loops do nothing, but any file not
    * skipped by the all-checked shortcut is still opened.
    */
   private int number_of_records;

   /* these are bit sets for the various flag files */
   private BitSet terrain_bit_set;
   private BitSet time_flag_bit_set;
   private BitSet daynight_bit_set;
   private BitSet drift_flag_bit_set;
   private BitSet cloud_amount_bit_set;
   private BitSet ncep_qc_bit_set;
   private BitSet climate_limit_bit_set;
   /**
    * One combined result for both the NCEP and the in-field RADCORR files. A record is kept only
    * if neither file's value excludes it.
    */
   private BitSet radcor_bit_set;
   private BitSet vert_extent_bit_set;
   private BitSet superad_bit_set;
   private BitSet supersat_bit_set;
   private BitSet dewpoint_bit_set;
   private BitSet inversion_bit_set;

/* ***************************** doTerrainCheck ********************************** */

private void doTerrainCheck(Sonde03PlatformPanel sondePP)
   {
   // Terrain check. The settings array needs at least five entries, and entry k governs terrain
   // value k for k in 0..4.
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   boolean terrain_flag[] = sondePP.getTerrainSettings();

   terrain_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( terrain_flag[0] == true &&
        terrain_flag[1] == true &&
        terrain_flag[2] == true &&
        terrain_flag[3] == true &&
        terrain_flag[4] == true )
      {
      // The fresh BitSet is all clear, so the flip sets bits 0..number_of_records-1 and keeps
      // every record. This includes missing values, which the file loop below would drop.
      terrain_bit_set.clear();
      terrain_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(terrain_filename));
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         // Worked example: 250 records are read as blocks of 100, 100 and 50 values, that is 200,
         // 200 and 100 bytes. The last block is trimmed so that no more than number_of_records
         // values are ever read.
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         // readFully either fills the whole buffer or throws EOFException. If the file is short,
         // the catch below is reached, and bits from the current block onward stay clear, so those
         // records are not kept.
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            // A record starts as kept and is only ever switched off. Each test below can exclude
            // it, and none can bring it back.
            boolean output = true;

            /* test for missing data and don't keep it if it's missing */
            if (current_value == -32768)
               output = false;

            /* weed out stuff they don't want */
            if (current_value >= 0 && current_value <= 4)
               {
               // Values 0..4 index the settings directly. Any other value that is not missing,
               // such as 5 or -1, is kept.
               if (terrain_flag[current_value] == false)
                  output = false;
               }

            terrain_bit_set.set(n,output);
            n++;
            }
         }
      in.close();
      }
   catch (IOException e)
      {
      // Errors are only printed. The bit set keeps whatever was filled before the failure, and
      // unreached records read as not kept.
      e.printStackTrace();
      }
   } // end doTerrainCheck()


/* ***************************** doTimeFlagCheck ********************************** */

private void doTimeFlagCheck(Sonde03PlatformPanel sondePP)
   {
   // Time flag check. Settings entry i governs time flag value i+1, so the four entries cover
   // values 1..4. Value 0, any other value and the missing value are always kept.
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   boolean sonde_time_flag[] = sondePP.getSondeTimeSettings();

   time_flag_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( sonde_time_flag[0] == true &&
        sonde_time_flag[1] == true &&
        sonde_time_flag[2] == true &&
        sonde_time_flag[3] == true  )
      {
      time_flag_bit_set.clear();
      time_flag_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(time_flag_filename));
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (!sonde_time_flag[0] && current_value == 1) output = false;
            if (!sonde_time_flag[1] && current_value == 2) output = false;
            if (!sonde_time_flag[2] && current_value == 3) output = false;
            if (!sonde_time_flag[3] && current_value == 4) output = false;

            time_flag_bit_set.set(n,output);
            n++;
            }
         }

      in.close();
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doTimeFlagCheck()


/* ***************************** doDayNightCheck ********************************** */

private void doDayNightCheck(Sonde03PlatformPanel sondePP)
   {
   // Day/night check. Entry 0 governs value 0, entry 1 governs value 2 and entry 2 governs value
   // 1. The last two are in the opposite order to their values. Anything else, including missing,
   // is kept.
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   boolean daynight_flag[] = sondePP.getDayNightSettings();
   short current_value;

   daynight_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( daynight_flag[0] == true &&
        daynight_flag[1] == true &&
        daynight_flag[2] == true )
      {
      daynight_bit_set.clear();
      daynight_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(daynight_filename));

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            // Keep this entry-to-value pairing if the panel order changes. Swapping it would
            // exclude the wrong period.
            if (!daynight_flag[0] && current_value == 0) output = false;
            if (!daynight_flag[1] && current_value == 2) output = false;
            if (!daynight_flag[2] && current_value == 1) output = false;

            daynight_bit_set.set(n,output);
            n++;
            }
         }
      in.close();
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doDayNightCheck()


/* ***************************** doDriftFlagCheck ********************************** */

private void doDriftFlagCheck(Sonde03PlatformPanel sondePP)
   {
   // Drift flag check. Entry 0 governs value 0 and entry 1 governs value 1. Any other value,
   // including missing, is always kept.
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   boolean drift_flag[] = sondePP.getDriftFlagSettings();

   drift_flag_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( drift_flag[0] == true && drift_flag[1] == true )
      {
      drift_flag_bit_set.clear();
      drift_flag_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(drift_flag_filename));
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (!drift_flag[0] && current_value == 0) output = false;
            if (!drift_flag[1] && current_value == 1) output = false;

            drift_flag_bit_set.set(n,output);
            n++;
            }
         }
      in.close();
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doDriftFlagCheck()


/* ***************************** doCloudAmountCheck ********************************** */

private void doCloudAmountCheck(Sonde03PlatformPanel sondePP)
   {
   // Cloud amount check. Raw codes are grouped into five categories, and the five settings entries
   // (none, few, scattered, broken, overcast) decide per category.
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   boolean cloud_flag[] = sondePP.getCloudAmountSettings();

   cloud_amount_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( cloud_flag[0] == true &&
        cloud_flag[1] == true &&
        cloud_flag[2] == true &&
        cloud_flag[3] == true &&
        cloud_flag[4] == true )
      {
      cloud_amount_bit_set.clear();
      cloud_amount_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the cloud amount file one by one and keep the
         record if the value matches what is checked in the gui.
       */
      boolean none = cloud_flag[0];
      boolean few = cloud_flag[1];
      boolean scattered = cloud_flag[2];
      boolean broken = cloud_flag[3];
      boolean overcast = cloud_flag[4];
      int codecount;
      in = new DataInputStream(new FileInputStream(cloud_amount_filename));
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            boolean output = true;

            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();

            /* there are many different cases, so assign a code to each kind
               of cloud and then in this inner loop just ask if the flag is
               set for that category.
             */
            codecount = 4;
            // Grouping: 0, 1, 13 -> none (0); 2, 3, 4, 11 -> few (1); 5..8, 12 -> scattered (2);
            // 9, 10 -> broken (3). Every other code, including 14 and above and negative codes,
            // stays at 4 and is treated as overcast.
            if (current_value == 0 || current_value == 1 || current_value == 13) codecount = 0;
            else if (current_value == 2 || current_value == 3 || current_value == 4 || current_value == 11) codecount = 1;
            else if (current_value == 5 || current_value == 6 || current_value == 7 || current_value == 8 || current_value == 12) codecount = 2;
            else if (current_value == 9 || current_value == 10) codecount = 3;

            /* test for missing data and don't keep it if it's missing */
            if (current_value == -32768) output = false;

            // Missing data falls through to category 4 as well, but it has already been marked not
            // kept and no test re-enables it. So missing records are dropped whatever the overcast
            // setting is.
            if (codecount == 0 && !none) output = false;
            if (codecount == 1 && !few) output = false;
            if (codecount == 2 && !scattered) output = false;
            if (codecount == 3 && !broken) output = false;
            if (codecount == 4 && !overcast) output = false;

            cloud_amount_bit_set.set(n,output);
            n++;
            }
         }
      in.close();
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doCloudAmountCheck()


/* ***************************** doClimateLimitCheck ********************************** */

private void doClimateLimitCheck(Sonde03PlatformPanel sondePP)
   {
   // Climatological limit check. Entry 0 governs value 0, entry 1 governs value 1 and entry 2
   // governs missing data.
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   boolean climate_flag[] = sondePP.getClimateSettings();

   climate_limit_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( climate_flag[0] == true &&
        climate_flag[1] == true &&
        climate_flag[2] == true )
      {
      climate_limit_bit_set.clear();
      climate_limit_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(climate_limit_filename));
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            // Values other than 0, 1 and -32768, such as 2, are always kept.
            if (!climate_flag[0] && current_value == 0) output = false;
            if (!climate_flag[1] && current_value == 1) output = false;
            if (!climate_flag[2] && current_value == -32768) output = false;

            climate_limit_bit_set.set(n,output);
            n++;
            }
         }
      in.close();
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doClimateLimitCheck()


/* ***************************** doNcepQCCheck ********************************** */

private void doNcepQCCheck(Sonde03PlatformPanel sondePP)
   {
   // NCEP QC check. Same layout as the climate check: entry 0 governs value 0, entry 1 governs
   // value 1 and entry 2 governs missing data. Other values are kept.
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   boolean ncep_qc_flag[] = sondePP.getNcepQCSettings();

   ncep_qc_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( ncep_qc_flag[0] == true &&
        ncep_qc_flag[1] == true &&
        ncep_qc_flag[2] == true )
      {
      ncep_qc_bit_set.clear();
      ncep_qc_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(ncep_qc_filename));
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (!ncep_qc_flag[0] && current_value == 0) output = false;
            if (!ncep_qc_flag[1] && current_value == 1) output = false;
            if (!ncep_qc_flag[2] && current_value == -32768) output = false;

            ncep_qc_bit_set.set(n,output);
            n++;
            }
         }
      in.close();
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doNcepQCCheck()


/* ***************************** doRadcorCheck ********************************** */

private void doRadcorCheck(Sonde03PlatformPanel sondePP)
   {
   // RADCORR check over two parallel files. NCEP settings have three entries (value 0, value 1,
   // missing). In-field settings have four entries (values 0..3). The shortcut applies only when
   // all seven entries are checked.
   DataInputStream in_ncep;
   DataInputStream in_field;
   DataInputStream ncep_sub;
   DataInputStream field_sub;

   byte ncep_buffer[];
   byte field_buffer[];

   boolean ncep_radcor_flag[] = sondePP.getNcepRadcorSettings();
   boolean field_radcor_flag[] = sondePP.getFieldRadcorSettings();

   radcor_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the files,
      every record passes.
    */
   if ( ncep_radcor_flag[0] == true &&
        ncep_radcor_flag[1] == true &&
        ncep_radcor_flag[2] == true &&
        field_radcor_flag[0] == true &&
        field_radcor_flag[1] == true &&
        field_radcor_flag[2] == true &&
        field_radcor_flag[3] == true )
      {
      radcor_bit_set.clear();
      radcor_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of both flag files one by one and keep the record
         if the values match what is checked in the gui.
       */
      in_ncep = new DataInputStream(new FileInputStream(ncep_radcor_filename));
      // Both files are opened before either is read. If the second cannot be opened, the first is
      // left open and the bit set stays all clear.
      in_field = new DataInputStream(new FileInputStream(field_radcor_filename));
      short ncep_current_value;
      short field_current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         ncep_buffer = new byte[to_read*2];
         in_ncep.readFully(ncep_buffer);
         ncep_sub = new DataInputStream(new ByteArrayInputStream(ncep_buffer));
         // The two files are read block for block in step, so value n of each file describes
         // record n. Both must hold at least number_of_records values.
         field_buffer = new byte[to_read*2];
         in_field.readFully(field_buffer);
         field_sub = new DataInputStream(new ByteArrayInputStream(field_buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            ncep_current_value = ncep_sub.readShort();
            field_current_value = field_sub.readShort();
            boolean output = true;

            // Either file alone can exclude a record. In-field missing data and NCEP value 2 or
            // higher have no setting and never exclude.
            if (!ncep_radcor_flag[0] && ncep_current_value == 0) output = false;
            if (!ncep_radcor_flag[1] && ncep_current_value == 1) output = false;
            if (!ncep_radcor_flag[2] && ncep_current_value == -32768 ) output = false;
            if (!field_radcor_flag[0] && field_current_value == 0) output = false;
            if (!field_radcor_flag[1] && field_current_value == 1) output = false;
            if (!field_radcor_flag[2] && field_current_value == 2) output = false;
            if (!field_radcor_flag[3] && field_current_value == 3) output = false;

            radcor_bit_set.set(n,output);
            n++;
            }
         }
      in_ncep.close();
      in_field.close();
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doRadcorCheck()


/* ***************************** doVerticalExtentCheck ********************************** */

private void doVerticalExtentCheck(Sonde03PlatformPanel sondePP)
   {
   // Vertical extent check. Entry 0 governs value 0, entry 1 governs value 1 and entry 2 governs
   // missing data. Any other value is kept.
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   boolean vertical_extent_flag[] = sondePP.getVerticalExtentSettings();

   vert_extent_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( vertical_extent_flag[0] == true &&
        vertical_extent_flag[1] == true &&
        vertical_extent_flag[2] == true )
      {
      vert_extent_bit_set.clear();
      vert_extent_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(vert_extent_filename));
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (!vertical_extent_flag[0] && current_value == 0) output = false;
            if (!vertical_extent_flag[1] && current_value == 1) output = false;
            if (!vertical_extent_flag[2] && current_value == -32768) output = false;

            vert_extent_bit_set.set(n,output);
            n++;
            }
         }
      in.close();
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doVerticalExtentCheck()


/* ***************************** doSuperadiabaticCheck ********************************** */

private void doSuperadiabaticCheck(Sonde03PlatformPanel sondePP)
   {
   // Superadiabatic check. Missing data is handled only by entry 2. Otherwise the value is split
   // at 2: entry 0 governs values of 2 or more, and entry 1 governs values below 2, including
   // negatives other than -32768.
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   boolean superadiabatic_flag[] = sondePP.getSuperadiabaticSettings();

   superad_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( superadiabatic_flag[0] == true &&
        superadiabatic_flag[1] == true &&
        superadiabatic_flag[2] == true )
      {
      superad_bit_set.clear();
      superad_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(superad_filename));
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (current_value == -32768 )
               {
               // Missing data is handled only here, so it is never compared against the threshold
               // below.
               if (!superadiabatic_flag[2])
                  output = false;
               }
            else
               {
               // Worked example: with entry 0 unchecked and entry 1 checked, value 3 is dropped
               // and values 0 and 1 are kept.
               if (!superadiabatic_flag[0] && current_value >= 2) output = false;
               if (!superadiabatic_flag[1] && current_value < 2) output = false;
               }

            superad_bit_set.set(n,output);
            n++;
            }
         }
      in.close();
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doSuperadiabaticCheck()

/* ***************************** doSupersaturatedCheck ********************************** */

private void doSupersaturatedCheck(Sonde03PlatformPanel sondePP)
   {
   // Supersaturated check. Entry 0 governs value 1, entry 1 governs value 0, and entry 2 governs
   // missing data. Other values are kept.
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   boolean supersaturated_flag[] = sondePP.getSupersaturatedSettings();

   supersat_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( supersaturated_flag[0] == true &&
        supersaturated_flag[1] == true &&
        supersaturated_flag[2] == true )
      {
      supersat_bit_set.clear();
      supersat_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(supersat_filename));
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            // The first two entries map to values in reverse order. Entry 0 is value 1, not value
            // 0.
            if (!supersaturated_flag[0] && current_value == 1) output = false;
            if (!supersaturated_flag[1] && current_value == 0) output = false;
            if (!supersaturated_flag[2] && current_value == -32768) output = false;

            supersat_bit_set.set(n,output);
            n++;
            }
         }
      in.close();
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doSupersaturatedCheck()


/* ***************************** doDewpointCheck ********************************** */

private void doDewpointCheck(Sonde03PlatformPanel sondePP)
   {
   // Saturated dewpoint check. It has the same structure as the superadiabatic check, but the
   // threshold sides are reversed: entry 0 governs values below 2 and entry 1 governs values of 2
   // or more. Entry 2 governs missing data.
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   boolean dewpoint_flag[] = sondePP.getDewpointSettings();

   dewpoint_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( dewpoint_flag[0] == true &&
        dewpoint_flag[1] == true &&
        dewpoint_flag[2] == true )
      {
      dewpoint_bit_set.clear();
      dewpoint_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(dewpoint_filename));
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (current_value == -32768 )
               {
               if (!dewpoint_flag[2])
                  output = false;
               }
            else
               {
               // Worked example: with entry 0 unchecked, values 0 and 1 are dropped and value 2 is
               // kept. This is the opposite of the same setting in the superadiabatic check.
               if (!dewpoint_flag[0] && current_value < 2) output = false;
               if (!dewpoint_flag[1] && current_value >= 2) output = false;
               }

            dewpoint_bit_set.set(n,output);
            n++;
            }
         }
      in.close();
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doDewpointCheck()


/* ***************************** doInversionCheck ********************************** */

private void doInversionCheck(Sonde03PlatformPanel sondePP)
   {
   // Temperature inversion check. Entry 0 governs value 0, entry 1 governs value 1 and entry 2
   // governs missing data. Any other value is kept.
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   boolean inversion_flag[] = sondePP.getInversionSettings();

   inversion_bit_set = new BitSet( (int)number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( inversion_flag[0] == true &&
        inversion_flag[1] == true &&
        inversion_flag[2] == true )
      {
      inversion_bit_set.clear();
      inversion_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(inversion_filename));
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int var100 = 100;
         int to_read = var100;

         if (n + var100 > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            // Each test applies only when its entry is unchecked, so a checked entry never
            // excludes a record.
            if (!inversion_flag[0] && current_value == 0) output = false;
            if (!inversion_flag[1] && current_value == 1) output = false;
            if (!inversion_flag[2] && current_value == -32768) output = false;

            inversion_bit_set.set(n,output);
            n++;
            }
         }
      in.close();
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doInversionCheck()

} // end Sonde03Record
