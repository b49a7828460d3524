import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;

/**
 * Builds one BitSet per quality check over number_of_records records; bit i set means record i is
 * kept by that check. Each check either sets every bit, when all its panel settings are on, or
 * reads a per-record file. In that file the values are big-endian shorts or floats in record
 * order.
 */
public class SondeNCRecord extends SondePlatform implements Externalizable
{
     /**
      * Each of these files holds one value per record, in the same record order as the bit sets.
      */
     private String         vert_extent_filename;
     private String         superad_filename;
     private String         dewpoint_filename;
     private String         supersat_filename;
     private String         moisture_screen_filename;
     private String         tier2_adj_filename;
     private String         sbl_filename;
     private String         ncep_radcor_filename;
     private String         field_radcor_filename;
     private String         inversion_filename;
     private String         surf_inv_filename;
     private String         inv_depth_filename;
     private String         high_pressure_filename;
     private String         num_temp_levels_filename;
     /**
      * Length of every bit set and the number of values read from each file. Each file must hold
      * at least this many values, or its check stops early.
      */
     private int            number_of_records;
     /**
      * Bit i set means record i passes that check. A cleared bit means the record was rejected or
      * was not read.
      */
     private BitSet         radcor_bit_set;
     private BitSet         vert_extent_bit_set;
     private BitSet         superad_bit_set;
     private BitSet         supersat_bit_set;
     private BitSet         dewpoint_bit_set;
     private BitSet         inversion_bit_set;
     private BitSet         inv_depth_bit_set;
     private BitSet         surf_inv_bit_set;
     private BitSet         moisture_screen_bit_set;
     private BitSet         tier2_adj_bit_set;
     private BitSet         sbl_bit_set;
     private BitSet         high_pressure_bit_set;
     private BitSet         num_temp_levels_bit_set;

     /**
      * Fills radcor_bit_set from two settings arrays. The ncep settings cover codes 0, 1 and
      * -32768 at indexes 0 to 2, and the field settings cover codes 0 to 3 at indexes 0 to 3. The
      * files are opened only when some setting is off.
      */
     private void doRadcorCheck(SondeNCPlatformPanel panel)
     {
         //
         // get ncep and field radcor panel settings
         //
         boolean      ncep_radcor_okay[]
                                          = panel.getNcepRadcorSettings();
         boolean      field_radcor_okay[] = panel.getFieldRadcorSettings();

         // The set is replaced on every call, so results of an earlier run never carry over. A
         // negative number_of_records makes this constructor throw NegativeArraySizeException.
         radcor_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (ncep_radcor_okay[0] && ncep_radcor_okay[1] && ncep_radcor_okay[2]
           && field_radcor_okay[0] && field_radcor_okay[1] && field_radcor_okay[2] 
                                   && field_radcor_okay[3])
         {
             //
             // valid for all.
             //
             radcor_bit_set.clear();
             // Flipping [0, number_of_records) sets exactly one bit per record. With zero records
             // the set stays empty.
             radcor_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  ncep_dis 
                         = new DataInputStream(new FileInputStream(ncep_radcor_filename));
                     DataInputStream  field_dis 
                         = new DataInputStream(new FileInputStream(field_radcor_filename));


                     int             count  = 0; 
                     // count advances only in the inner loop, once per record, so the outer loop
                     // ends after exactly number_of_records values.
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         // The last block holds the remainder. For 250 records the blocks are 100,
                         // 100 and 50 values, that is 200, 200 and 100 bytes of shorts.
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         // Two bytes per record, since each value is a short. The block is pulled
                         // into memory with one readFully and then decoded value by value.
                         byte     value_b[]     = new byte[to_read_count * 2];
                         // Both files are read in lockstep, one short per record each, so the n-th
                         // short of each file belongs to record n. readFully throws EOFException
                         // if either file ends before number_of_records values.
                         ncep_dis.readFully(value_b);
                         DataInputStream  ncep_mem_dis 
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         value_b     = new byte[to_read_count * 2];
                         field_dis.readFully(value_b);
                         DataInputStream  field_mem_dis 
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                                 short  ncep_radcor = ncep_mem_dis.readShort();
                                 short  field_radcor = field_mem_dis.readShort();

                                 // The record starts as kept, and any matching cleared setting
                                 // turns it off. Later tests never turn it back on.
                                 boolean  radcor_okay = true;
                                 // A record passes only if no cleared setting matches either of
                                 // its two codes. Codes not listed here always pass.
                                 if ( !ncep_radcor_okay[0]
                                   && ncep_radcor == 0 )
                                     radcor_okay = false;

                                 if ( !ncep_radcor_okay[1]
                                   && ncep_radcor == 1 )
                                     radcor_okay = false;

                                 if ( !ncep_radcor_okay[2]
                                   && ncep_radcor == -32768 )
                                     radcor_okay = false;

                                 // The field settings have no -32768 category, so that value in
                                 // the field file is never rejected here.
                                 if ( !field_radcor_okay[0]
                                   && field_radcor == 0 )
                                     radcor_okay = false;

                                 if ( !field_radcor_okay[1]
                                   && field_radcor == 1 )
                                     radcor_okay = false;

                                 if ( !field_radcor_okay[2]
                                   && field_radcor == 2 )
                                     radcor_okay = false;

                                 if ( !field_radcor_okay[3]
                                   && field_radcor == 3 )
                                     radcor_okay = false;

                                 // Each record's result is stored at its own index, so bit order
                                 // matches file order.
                                 radcor_bit_set.set(count, radcor_okay);
                                 count++;
                         }
                     }
                     ncep_dis.close();
                     field_dis.close();
                     
             }
             catch(IOException exc)
             {
                 // On any read failure the method stops. Bits for records not yet reached keep the
                 // cleared default of a new BitSet, so those records read as rejected.
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Vertical extent codes 0, 1 and -32768 map to setting indexes 0, 1 and 2. A cleared setting
      * rejects records with that code, and any other code always passes.
      */
     private void doVerticalExtentCheck(SondeNCPlatformPanel panel) 
     {
         //
         // get vertical extent panel settings
         //
         boolean      verticalExtent[]
                                          = panel.getVerticalExtentSettings();

         vert_extent_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (verticalExtent[0] && verticalExtent[1] && verticalExtent[2])
         {
             //
             // valid for all.
             //
             vert_extent_bit_set.clear();
             vert_extent_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                         = new DataInputStream(new FileInputStream(vert_extent_filename));

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        vertical_extent = mem_dis.readShort();

                             if (!verticalExtent[0] 
                                 && vertical_extent == 0)
                                     use_record = false;

                             if (!verticalExtent[1] 
                                 && vertical_extent == 1)
                                     use_record = false;

                             if (!verticalExtent[2] 
                                 && vertical_extent == -32768)
                                     use_record = false;

                             vert_extent_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     dis.close();
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

    /**
     * Superadiabatic codes: index 0 governs codes of 2 and above, index 1 governs codes below 2,
     * and index 2 governs -32768.
     */
    private void doSuperadiabaticCheck(SondeNCPlatformPanel panel)
     {
         //
         // get superadiabatic panel settings
         //
         boolean      super_adiabatic[]
                                          = panel.getSuperadiabaticSettings();

         superad_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (super_adiabatic[0] && super_adiabatic[1] && super_adiabatic[2])
         {
             //
             // valid for all.
             //
             superad_bit_set.clear();
             superad_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                         = new DataInputStream(new FileInputStream(superad_filename));

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        super_adiabatic_code = mem_dis.readShort();

                             // The -32768 code is tested before the range tests because it is also
                             // less than 2. Without this branch it would fall under the setting at
                             // index 1 as well as index 2.
                             if (super_adiabatic_code == -32768)
                             {
                                 if (!super_adiabatic[2])
                                         use_record = false;
                             } else {

                                 if (!super_adiabatic[0] 
                                     && super_adiabatic_code >= 2)
                                         use_record = false;

                                 if (!super_adiabatic[1] 
                                     && super_adiabatic_code < 2)
                                         use_record = false;

                             }

                             superad_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     dis.close();
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Supersaturated codes: index 0 governs 1, index 1 governs 0, and index 2 governs -32768.
      * Other codes always pass.
      */
     private void doSupersaturatedCheck(SondeNCPlatformPanel panel)
     {
         //
         // get supersaturated panel settings
         //
         boolean      super_saturated[]
                                          = panel.getSupersaturatedSettings();

         supersat_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (super_saturated[0] && super_saturated[1] && super_saturated[2])
         {
             //
             // valid for all.
             //
             supersat_bit_set.clear();
             supersat_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                         = new DataInputStream(new FileInputStream(supersat_filename));
                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {

                             boolean      use_record = true;
                             short        supersat_code = mem_dis.readShort();

                             // Index 0 governs code 1 and index 1 governs code 0, the reverse of
                             // the inversion and surface inversion checks.
                             if (!super_saturated[0] 
                                 && supersat_code == 1)
                                     use_record = false;

                             if (!super_saturated[1] 
                                 && supersat_code == 0)
                                     use_record = false;

                             if (!super_saturated[2] 
                                 && supersat_code == -32768)
                                     use_record = false;

                             supersat_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     dis.close();
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Dewpoint codes: index 0 governs codes below 2, index 1 governs codes of 2 and above, and
      * index 2 governs -32768.
      */
     private void doDewpointCheck(SondeNCPlatformPanel panel)
     {
         //
         // get dewpoint panel settings
         //
         boolean      dewpoint[]
                                          = panel.getDewpointSettings();

         dewpoint_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (dewpoint[0] && dewpoint[1] && dewpoint[2])
         {
             //
             // valid for all.
             //
             dewpoint_bit_set.clear();
             dewpoint_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                         = new DataInputStream(new FileInputStream(dewpoint_filename));
                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        dewpoint_code = mem_dis.readShort();

                             // As in the superadiabatic check, -32768 is split off first because
                             // it would otherwise satisfy the "below 2" test and also be rejected
                             // by the setting at index 0.
                             if (dewpoint_code == -32768)
                             {
                                 if (!dewpoint[2])
                                         use_record = false;
                             } else {

                               // Here the index meaning is the reverse of the superadiabatic
                               // check: index 0 governs codes below 2 and index 1 governs codes of
                               // 2 and above.
                               if (!dewpoint[0]
                                  && dewpoint_code < 2)
                                     use_record = false;

                                 if (!dewpoint[1]
                                    && dewpoint_code >= 2)
                                     use_record = false;
                             }

                             dewpoint_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     dis.close();
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Inversion codes 0, 1 and -32768 map to indexes 0, 1 and 2. Other codes always pass.
      */
     private void doInversionCheck(SondeNCPlatformPanel panel)
     {
         //
         // get inversion panel settings
         //
         boolean      in_version[]
                                          = panel.getInversionSettings();

         inversion_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (in_version[0] && in_version[1] && in_version[2])
         {
             //
             // valid for all.
             //
             inversion_bit_set.clear();
             inversion_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                         = new DataInputStream(new FileInputStream(inversion_filename));

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        inversion_code = mem_dis.readShort();

                             if (!in_version[0] 
                                 && inversion_code == 0)
                                 use_record = false;

                             if (!in_version[1]
                                 && inversion_code == 1)
                                 use_record = false;

                             if (!in_version[2]
                                 && inversion_code == -32768)
                                 use_record = false;

                             inversion_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     dis.close();
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Inversion depth is read as floats and bucketed by range, so the settings array needs four
      * entries. When all four are on, the file is never opened.
      */
     private void doInversionDepthCheck(SondeNCPlatformPanel panel)
     {
         boolean      inv_depth[]  = panel.getInversionDepthSettings();

         inv_depth_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (inv_depth[0] && inv_depth[1] && inv_depth[2] && inv_depth[3])
         {
             //
             // valid for all.
             //
             inv_depth_bit_set.clear();
             inv_depth_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                             = new DataInputStream(new FileInputStream(inv_depth_filename));

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         // Depths are 4-byte floats, so each block is to_read_count * 4 bytes. For
                         // 250 records the reads are 400, 400 and 200 bytes.
                         byte     value_b[]     = new byte[to_read_count * 4];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             float        inversion_depth = mem_dis.readFloat();

                             // -32768.0f is exactly representable as a float, so this equality
                             // test is exact. That value and a depth of exactly 0.0 are both
                             // governed by index 3, so clearing index 3 drops both.
                             if (inversion_depth != -32768.0f)
                             {
                                 // The buckets are (0, 1.5], (1.5, 2.5] and above 2.5. For
                                 // example, 1.5 falls under index 0 and 2.5 under index 1.
                                 // Negative depths other than -32768, and NaN, match no test and
                                 // always pass.
                                 if (!inv_depth[0]
                                      && inversion_depth > 0.0f
                                      && inversion_depth <= 1.5f)
                                             use_record = false;

                                 if (!inv_depth[1]
                                     && inversion_depth > 1.5f
                                     && inversion_depth <= 2.5f)
                                             use_record = false;

                                 if (!inv_depth[2] 
                                     && inversion_depth > 2.5f)
                                             use_record = false;

                                 if (!inv_depth[3] 
                                     && inversion_depth == 0.0f)
                                             use_record = false;
                             } 
                             else if (!inv_depth[3])
                             {
                                     use_record = false;
                             }

                             inv_depth_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     dis.close();
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Surface inversion codes 0, 1 and -32768 map to indexes 0, 1 and 2. Other codes always pass.
      */
     private void doSurfaceInversionCheck(SondeNCPlatformPanel panel)
     {
         //
         // get surface inversion panel settings
         //
         boolean      surf_inv[]
                                          = panel.getSurfaceInversionSettings();

         surf_inv_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (surf_inv[0] && surf_inv[1] && surf_inv[2])
         {
             //
             // valid for all.
             //
             surf_inv_bit_set.clear();
             surf_inv_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream dis 
                         = new DataInputStream(new FileInputStream(surf_inv_filename));

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        surface_inversion = mem_dis.readShort();


                             if (!surf_inv[0] 
                                 && surface_inversion == 0)
                                 use_record = false;

                             if (!surf_inv[1] 
                                 && surface_inversion == 1)
                                 use_record = false;

                             if (!surf_inv[2] 
                                 && surface_inversion == -32768)
                                 use_record = false;

                             surf_inv_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     dis.close();
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Moisture screen categories 0, 1, 2, "3 and above", and -32768 map to indexes 0 to 4.
      * Negative categories other than -32768 always pass.
      */
     private void doMoistureScreenCheck(SondeNCPlatformPanel panel)
     {
         //
         // get water panel settings
         //
         boolean      water_panel[]
                                          = panel.getWaterSettings();

         moisture_screen_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (water_panel[0] && water_panel[1] && water_panel[2] 
                            && water_panel[3] && water_panel[4])
         {
             //
             // valid for all.
             //
             moisture_screen_bit_set.clear();
             moisture_screen_bit_set.flip(0, number_of_records);

                 //
                 // otherwise have to read the data
                 //
             } else {
                 try {
                         DataInputStream dis
                                 = new DataInputStream(new FileInputStream(moisture_screen_filename));

                         int             count = 0;
                         for (; count < number_of_records; ) {
                             //
                             // read the records in blocks of at most 100
                             //
                             int to_read_count = 100;
                             if ((count + 100) > number_of_records)
                                 to_read_count = number_of_records - count;

                             byte value_b[] = new byte[to_read_count * 2];

                             dis.readFully(value_b);
                             DataInputStream mem_dis
                                     = new DataInputStream(new ByteArrayInputStream(value_b));

                             for (int to_read = 0; to_read < to_read_count; to_read++) {

                                 boolean use_record = true;
                                 short moisture_screen_cat = mem_dis.readShort();

                                 if (!water_panel[0]
                                         && moisture_screen_cat == 0)
                                     use_record = false;

                                 if (!water_panel[1]
                                         && moisture_screen_cat == 1)
                                     use_record = false;

                                 if (!water_panel[2]
                                         && moisture_screen_cat == 2)
                                     use_record = false;

                                 // The open-ended test means any category of 3 or more, for
                                 // example 7, is governed by index 3.
                                 if (!water_panel[3]
                                         && moisture_screen_cat >= 3)
                                     use_record = false;

                                 if (!water_panel[4]
                                         && moisture_screen_cat == -32768)
                                     use_record = false;

                                 moisture_screen_bit_set.set(count, use_record);
                                 count++;
                             }
                         }
                         dis.close();
                 } catch (IOException exc) {
                     exc.printStackTrace();
                 }
             }
    }

     /**
      * Tier2 adjustment flags 0, 1 and -32768 map to indexes 0, 1 and 2. Other flags always pass.
      */
     private void doTier2AdjCheck(SondeNCPlatformPanel panel)
     {
         //
         // get tier2 adjustment panel settings
         //
         boolean      tier2_adj[]  = panel.getTier2AdjustmentSettings();

         tier2_adj_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (tier2_adj[0] && tier2_adj[1] && tier2_adj[2])
         {
             //
             // valid for all.
             //
             tier2_adj_bit_set.clear();
             tier2_adj_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream dis 
                         = new DataInputStream(new FileInputStream(tier2_adj_filename));

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        tier2_adjustment_flag = mem_dis.readShort();

                             if (!tier2_adj[0]
                                 && tier2_adjustment_flag == 0)
                                     use_record = false;

                             if (!tier2_adj[1]
                                 && tier2_adjustment_flag == 1)
                                     use_record = false;

                             if (!tier2_adj[2]
                                 && tier2_adjustment_flag == -32768)
                                     use_record = false;

                             tier2_adj_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     dis.close();
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Surface boundary layer ids 0, 1 and -32768 map to indexes 0, 1 and 2. Other ids always
      * pass.
      */
     private void doSBLCheck(SondeNCPlatformPanel panel)
     {
         //
         // get surface boundary layer panel settings
         //
         boolean      sbl[]  = panel.getSurfaceBoundaryLayerSettings();

         sbl_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (sbl[0] && sbl[1] && sbl[2])
         {
             //
             // valid for all.
             //
             sbl_bit_set.clear();
             sbl_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                         = new DataInputStream(new FileInputStream(sbl_filename));

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        surface_boundary_layer_id = mem_dis.readShort();

                             if (!sbl[0] &&
                                 surface_boundary_layer_id == 0)
                                     use_record = false;

                             if (!sbl[1] &&
                                 surface_boundary_layer_id == 1)
                                     use_record = false;

                             if (!sbl[2] &&
                                 surface_boundary_layer_id == -32768)
                                     use_record = false;

                             sbl_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     dis.close();
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Compares each pressure with the panel threshold. Index 0 rejects pressures below it and
      * index 1 rejects pressures above it.
      */
     private void doHighPressureCheck(SondeNCPlatformPanel panel)
     {
         //
         // get highest pressure panel settings
         //
         boolean      high_pressure[]
                                 = panel.getHighestPressureSettings();
         // The threshold is read even when the all-valid shortcut is taken. It is used only in the
         // per-record comparisons.
         float        highest_pressure  = panel.getHighestPressure();

         high_pressure_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (high_pressure[0]  && high_pressure[1])
         {
             //
             // valid for all.
             //
             high_pressure_bit_set.clear();
             high_pressure_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis
                                    = new DataInputStream(new FileInputStream(high_pressure_filename));

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         // Pressures are 4-byte floats read big-endian by DataInputStream, so each
                         // block is to_read_count * 4 bytes.
                         byte     value_b[]     = new byte[to_read_count * 4];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             float        pressure = mem_dis.readFloat();


                             // A pressure equal to the threshold passes whatever the settings. NaN
                             // also passes, because both comparisons are false. With both settings
                             // off, only records exactly at the threshold are kept.
                             if (!high_pressure[0]
                                 && pressure < highest_pressure)
                                 use_record = false;

                             if (!high_pressure[1] 
                                    && pressure  > highest_pressure)
                                 use_record = false;

                             high_pressure_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     dis.close();
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Compares each record's level count with show_num. Index 0 rejects counts at or above it,
      * and index 1 rejects counts at or below it.
      */
     private void doNumTempLevelsCheck(SondeNCPlatformPanel panel)
     {
         //
         // get num temperature levels panel settings
         //
         boolean      num_temp_levels[]
                             = panel.getNumTempLevelSettings();
         // The short is widened to int for the comparisons, so no sign or range issue arises
         // against the per-record shorts.
         short             show_num = panel.getNumTempLevels();

         num_temp_levels_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (num_temp_levels[0]  && num_temp_levels[1])
         {
             //
             // valid for all.
             //
             num_temp_levels_bit_set.clear();
             num_temp_levels_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis
                         = new DataInputStream(new FileInputStream(num_temp_levels_filename));

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         // Like every other check, a file with fewer than number_of_records shorts
                         // ends the loop through EOFException. The remaining records are left
                         // rejected.
                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        num_temp_levels_to_use = mem_dis.readShort();


                             // Unlike the pressure check, both tests include equality, so with
                             // both settings off every record is rejected. With only index 0 off,
                             // records below show_num are kept.
                             if (!num_temp_levels[0]
                                 && num_temp_levels_to_use >= show_num)
                                         use_record = false;

                             if (!num_temp_levels[1]
                                 && num_temp_levels_to_use <= show_num)
                                         use_record = false;

                             num_temp_levels_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     dis.close();
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }   
}
