import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.BitSet;
import java.util.HashMap;

/**
 * Record for one sonde platform that can be saved and restored through Java serialization. Because
 * it is Externalizable, only what writeExternal puts in its map is saved; fields held in
 * SondePlatform are not written unless they are added to that map.
 */
public class Sonde01Record extends SondePlatform implements Externalizable {

    private String file_name;
    private int platform_number;

    private boolean is_baseline_group;
    private int data_group_type;
    private String data_group_name;
    private boolean contains_data;
    private short[] buffer;

    private float[] merged_pressures;
    private boolean[] merged_is_sig_level;
    private boolean[] merged_missing_flag_set;
    private int[] merged_indices;

    private String contains_data_filename;
    private String date_filename;
    private String time_filename;
    private String lat_filename;
    private String lon_filename;

    private String time_diff_filename;
    private String dist_diff_filename;

    private String instr_type_filename;
    private String time_flag_filename;
    private String terrain_filename;
    private String daynight_filename;
    private String suan_filename;
    private String gcos_filename;
    private String cloud_amount_filename;
    private String vert_extent_filename;
    private String superad_filename;
    private String dewpoint_filename;
    private String climate_limit_filename;
    private String supersat_filename;
    private String moisture_screen_filename;
    private String tier2_adj_filename;
    private String sbl_filename;
    private String utls_filename;
    private String ncep_qc_filename;
    private String ncep_radcor_filename;
    private String field_radcor_filename;
    private String sonde_type_filename;
    private String tpw_flag_filename;

    private String inversion_filename;
    private String surf_inv_filename;
    private String inv_depth_filename;
    private String tropo_pressure_filename;
    private String sonde_id_filename;
    private String drift_flag_filename;
    private String drift_filename;

    private int number_of_records;
    private int buffer_index;

    private BitSet display_record;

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


    /**
     * Maps an older short-array layout onto the current 3000-slot layout. The input must have at
     * least 1971 elements, because the highest index read is 1970; a shorter array throws
     * ArrayIndexOutOfBoundsException. The input is only read, and a new array is returned.
     */
    public static short[] convertToLatestFormat(int platform_number, short[] buffer) {
        int i;
        // The highest slot written below is 2746, so 3000 leaves later slots at the missing
        // marker.
        short[] converted_buffer = new short[3000];

        //Every slot starts out as the missing value marker
        for (i = 0; i < converted_buffer.length; i++) {
            converted_buffer[i] = Short.MIN_VALUE;
        }

        //Copy each block of the old layout to its position in the new one
        for (i = 0; i < 48; i++) {
            // Slots 0 to 47 keep their positions. Old indices that no copy below names, such as
            // 48, 53 and 55 to 70, do not reach the result and read as missing.
            converted_buffer[i] = buffer[i];
        }

        converted_buffer[10] = buffer[10];
        converted_buffer[11] = buffer[11];

        // These single slots keep their positions; slot 53 is skipped.
        converted_buffer[49] = buffer[49];
        converted_buffer[50] = buffer[50];
        converted_buffer[51] = buffer[51];
        converted_buffer[52] = buffer[52];
        converted_buffer[54] = buffer[54];

        // Slots 71 to 150 keep their positions.
        for (i = 71; i < 151; i++) {
            converted_buffer[i] = buffer[i];
        }

        converted_buffer[152] = buffer[152];
        converted_buffer[153] = buffer[153];
        converted_buffer[154] = buffer[154];
        converted_buffer[155] = buffer[155];
        converted_buffer[156] = buffer[156];
        converted_buffer[157] = buffer[157];
        converted_buffer[158] = buffer[158];

        // Slots 162 to 182 keep their positions.
        for (i = 162; i < 183; i++) {
            converted_buffer[i] = buffer[i];
        }

        // Nine 18-slot blocks starting at 194, each start 18 after the previous, cover old and new
        // slots 194 to 355 unchanged.
        for (i = 0; i < 18; i++) {
            converted_buffer[194 + i] = buffer[194 + i];
            converted_buffer[212 + i] = buffer[212 + i];
            converted_buffer[230 + i] = buffer[230 + i];
            converted_buffer[248 + i] = buffer[248 + i];
            converted_buffer[266 + i] = buffer[266 + i];
            converted_buffer[284 + i] = buffer[284 + i];
            converted_buffer[302 + i] = buffer[302 + i];
            converted_buffer[320 + i] = buffer[320 + i];
            converted_buffer[338 + i] = buffer[338 + i];
        }

        // Here the layouts diverge. Old 356 to 391 move up by 54 to land at 410 to 445, and old
        // 410 to 427 move up by 72 to 482 to 499. For example, old 360 becomes 414. New slots 446
        // to 481 and 500 to 535 get no value.
        for (i = 0; i < 18; i++) {
            converted_buffer[410 + i] = buffer[356 + i];
            converted_buffer[428 + i] = buffer[374 + i];
            converted_buffer[482 + i] = buffer[410 + i];
        }

        // This single slot moves up by 108, the same shift as the 100-slot blocks that follow it.
        converted_buffer[536] = buffer[428];

        // Each block is 100 slots long. The first ten shift by 108, so old 429 to 1428 become 537
        // to 1536; for example, old 500 lands at 608. The last four shift further and leave gaps
        // of missing values between them.
        for (i = 0; i < 100; i++) {
            converted_buffer[537 + i] = buffer[429 + i];
            converted_buffer[637 + i] = buffer[529 + i];
            converted_buffer[737 + i] = buffer[629 + i];
            converted_buffer[837 + i] = buffer[729 + i];
            converted_buffer[937 + i] = buffer[829 + i];
            converted_buffer[1037 + i] = buffer[929 + i];
            converted_buffer[1137 + i] = buffer[1029 + i];
            converted_buffer[1237 + i] = buffer[1129 + i];
            converted_buffer[1337 + i] = buffer[1229 + i];
            converted_buffer[1437 + i] = buffer[1329 + i];
            // From this block on the shift is 408, so old 1429 goes to 1837. New 1537 to 1836 stay
            // at the missing marker.
            converted_buffer[1837 + i] = buffer[1429 + i];
            converted_buffer[1937 + i] = buffer[1529 + i];
            converted_buffer[2037 + i] = buffer[1629 + i];
            // Shift 508, so old 1829 to 1928 become 2337 to 2436. New 2137 to 2336 get no value.
            converted_buffer[2337 + i] = buffer[1829 + i];
        }

        // Twelve single slots shift by 776, so old 1959 to 1970 become 2735 to 2746.
        converted_buffer[2735] = buffer[1959];
        converted_buffer[2736] = buffer[1960];
        converted_buffer[2737] = buffer[1961];
        converted_buffer[2738] = buffer[1962];
        converted_buffer[2739] = buffer[1963];
        converted_buffer[2740] = buffer[1964];
        converted_buffer[2741] = buffer[1965];
        converted_buffer[2742] = buffer[1966];
        converted_buffer[2743] = buffer[1967];
        converted_buffer[2744] = buffer[1968];
        converted_buffer[2745] = buffer[1969];
        converted_buffer[2746] = buffer[1970];

        // Old 1729 to 1770 shift by 908, landing at 2637 to 2678. They do not overlap the 2735 to
        // 2746 range written above, so the order of these steps does not matter.
        for (i = 0; i < 42; i++) {
            converted_buffer[2637 + i] = buffer[i + 1729];
        }
        // Old 1771 to 1789 land at 2679 to 2697 with the same 908 shift. Old 1790 to 1828 are not
        // carried over.
        for (i = 0; i < 19; i++) {
            converted_buffer[2679 + i] = buffer[i + 1771];
        }

        // This must run after every copy, or a later copy of slot 43 would undo it. Any negative
        // value, including the Short.MIN_VALUE marker from a missing input, becomes 256.
        if (converted_buffer[43] < 0) {
            converted_buffer[43] = 256;
        }

        // The caller owns this fresh array, and the input buffer is unchanged.
        return converted_buffer;
    }


    /**
     * Saves every field as one HashMap keyed by the field's name. The key strings are the only
     * link to readExternal: renaming a key here without renaming it there drops that field on
     * read, and a wrong type there throws ClassCastException.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        HashMap sonde_data = new HashMap();

        sonde_data.put("file_name", (String) file_name);
        // Primitives are autoboxed, so the map holds an Integer or Boolean and never null for
        // these keys.
        sonde_data.put("platform_number", (int) platform_number);

        sonde_data.put("data_group_name", (String) data_group_name);
        sonde_data.put("data_group_type", (int) data_group_type);
        sonde_data.put("is_baseline_group", (boolean) is_baseline_group);
        sonde_data.put("contains_data", (boolean) contains_data);
        // Arrays and BitSets go into the map as the same object references. Their contents are
        // captured when writeObject runs, not at put time.
        sonde_data.put("buffer", (short[]) buffer);

        // The merged arrays are stored independently, so nothing here checks that their lengths
        // agree.
        sonde_data.put("merged_pressures", (float[]) merged_pressures);
        sonde_data.put("merged_is_sig_level", (boolean[]) merged_is_sig_level);
        sonde_data.put("merged_missing_flag_set", (boolean[]) merged_missing_flag_set);
        sonde_data.put("merged_indices", (int[]) merged_indices);

        // A null String or BitSet field is stored as a null value under its key. On read that key
        // is still present, so the field is set back to null.
        sonde_data.put("contains_data_filename", (String) contains_data_filename);
        sonde_data.put("time_diff_filename", (String) time_diff_filename);
        sonde_data.put("dist_diff_filename", (String) dist_diff_filename);
        sonde_data.put("date_filename", (String) date_filename);
        sonde_data.put("time_filename", (String) time_filename);
        sonde_data.put("lat_filename", (String) lat_filename);
        sonde_data.put("lon_filename", (String) lon_filename);
        sonde_data.put("instr_type_filename", (String) instr_type_filename);
        sonde_data.put("time_flag_filename", (String) time_flag_filename);
        sonde_data.put("terrain_filename", (String) terrain_filename);
        sonde_data.put("daynight_filename", (String) daynight_filename);
        sonde_data.put("suan_filename", (String) suan_filename);
        sonde_data.put("gcos_filename", (String) gcos_filename);
        sonde_data.put("cloud_amount_filename", (String) cloud_amount_filename);
        sonde_data.put("vert_extent_filename", (String) vert_extent_filename);
        sonde_data.put("superad_filename", (String) superad_filename);
        sonde_data.put("dewpoint_filename", (String) dewpoint_filename);
        sonde_data.put("climate_limit_filename", (String) climate_limit_filename);
        sonde_data.put("supersat_filename", (String) supersat_filename);
        sonde_data.put("moisture_screen_filename", (String) moisture_screen_filename);
        sonde_data.put("tier2_adj_filename", (String) tier2_adj_filename);
        sonde_data.put("sbl_filename", (String) sbl_filename);
        sonde_data.put("utls_filename", (String) utls_filename);
        sonde_data.put("ncep_qc_filename", (String) ncep_qc_filename);
        sonde_data.put("ncep_radcor_filename", (String) ncep_radcor_filename);
        sonde_data.put("field_radcor_filename", (String) field_radcor_filename);
        sonde_data.put("sonde_type_filename", (String) sonde_type_filename);
        sonde_data.put("tpw_flag_filename", (String) tpw_flag_filename);
        sonde_data.put("inversion_filename", (String) inversion_filename);
        sonde_data.put("surf_inv_filename", (String) surf_inv_filename);
        sonde_data.put("inv_depth_filename", (String) inv_depth_filename);
        sonde_data.put("tropo_pressure_filename", (String) tropo_pressure_filename);
        sonde_data.put("sonde_id_filename", (String) sonde_id_filename);
        sonde_data.put("drift_flag_filename", (String) drift_flag_filename);
        sonde_data.put("drift_filename", (String) drift_filename);
        sonde_data.put("number_of_records", (int) number_of_records);
        sonde_data.put("buffer_index", (int) buffer_index);
        sonde_data.put("display_record", (BitSet) display_record);
        sonde_data.put("availability_bit_set", (BitSet) availability_bit_set);
        sonde_data.put("sonde_type_bit_set", (BitSet) sonde_type_bit_set);
        sonde_data.put("terrain_bit_set", (BitSet) terrain_bit_set);
        sonde_data.put("time_flag_bit_set", (BitSet) time_flag_bit_set);
        sonde_data.put("daynight_bit_set", (BitSet) daynight_bit_set);
        sonde_data.put("drift_flag_bit_set", (BitSet) drift_flag_bit_set);
        sonde_data.put("cloud_amount_bit_set", (BitSet) cloud_amount_bit_set);
        sonde_data.put("ncep_qc_bit_set", (BitSet) ncep_qc_bit_set);
        sonde_data.put("climate_limit_bit_set", (BitSet) climate_limit_bit_set);
        sonde_data.put("radcor_bit_set", (BitSet) radcor_bit_set);
        sonde_data.put("vert_extent_bit_set", (BitSet) vert_extent_bit_set);
        sonde_data.put("superad_bit_set", (BitSet) superad_bit_set);
        sonde_data.put("supersat_bit_set", (BitSet) supersat_bit_set);
        sonde_data.put("dewpoint_bit_set", (BitSet) dewpoint_bit_set);
        sonde_data.put("inversion_bit_set", (BitSet) inversion_bit_set);
        sonde_data.put("inv_depth_bit_set", (BitSet) inv_depth_bit_set);
        sonde_data.put("surf_inv_bit_set", (BitSet) surf_inv_bit_set);
        sonde_data.put("moisture_screen_bit_set", (BitSet) moisture_screen_bit_set);
        sonde_data.put("tier2_adj_bit_set", (BitSet) tier2_adj_bit_set);
        sonde_data.put("sbl_bit_set", (BitSet) sbl_bit_set);
        sonde_data.put("tropopause_bit_set", (BitSet) tropopause_bit_set);
        sonde_data.put("utls_bit_set", (BitSet) utls_bit_set);
        sonde_data.put("tpw_bit_set", (BitSet) tpw_bit_set);
        sonde_data.put("network_bit_set", (BitSet) network_bit_set);
        sonde_data.put("sonde_id_bit_set", (BitSet) sonde_id_bit_set);
        sonde_data.put("instrument_type_bit_set", (BitSet) instrument_type_bit_set);

        // The whole record is one object in the stream, so the order of the puts above does not
        // affect the format.
        out.writeObject(sonde_data);
    }


    /**
     * Restores fields from the map written by writeExternal. The object is first built through its
     * public no-argument constructor. Any key missing from the map, for example in a stream
     * written before that field existed, leaves the field at the value that constructor gave it.
     * Keys this method does not look up are ignored.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        // Anything in the stream other than a HashMap throws ClassCastException here. A class in
        // the stream that cannot be found throws ClassNotFoundException.
        HashMap data = (HashMap) in.readObject();

        if (data.containsKey("file_name")) {
            file_name = (String) data.get("file_name");
        }
        if (data.containsKey("platform_number")) {
            // The cast unboxes an Integer. A present key holding null would throw
            // NullPointerException, and any other type would throw ClassCastException.
            platform_number = (int) data.get("platform_number");
        }
        if (data.containsKey("data_group_name")) {
            data_group_name = (String) data.get("data_group_name");
        }
        if (data.containsKey("data_group_type")) {
            data_group_type = (int) data.get("data_group_type");
        }
        if (data.containsKey("is_baseline_group")) {
            // The same unboxing applies to booleans: a present key with a null value throws
            // NullPointerException.
            is_baseline_group = (boolean) data.get("is_baseline_group");
        }
        if (data.containsKey("contains_data")) {
            contains_data = (boolean) data.get("contains_data");
        }
        if (data.containsKey("buffer")) {
            buffer = (short[]) data.get("buffer");
        }
        if (data.containsKey("merged_pressures")) {
            merged_pressures = (float[]) data.get("merged_pressures");
        }
        if (data.containsKey("merged_is_sig_level")) {
            merged_is_sig_level = (boolean[]) data.get("merged_is_sig_level");
        }
        if (data.containsKey("merged_missing_flag_set")) {
            merged_missing_flag_set = (boolean[]) data.get("merged_missing_flag_set");
        }
        if (data.containsKey("merged_indices")) {
            merged_indices = (int[]) data.get("merged_indices");
        }
        // Lookups are by key, so reading in a different order from the one used in writeExternal
        // is harmless.
        if (data.containsKey("contains_data_filename")) {
            contains_data_filename = (String) data.get("contains_data_filename");
        }
        if (data.containsKey("time_diff_filename")) {
            time_diff_filename = (String) data.get("time_diff_filename");
        }
        if (data.containsKey("dist_diff_filename")) {
            dist_diff_filename = (String) data.get("dist_diff_filename");
        }
        if (data.containsKey("date_filename")) {
            date_filename = (String) data.get("date_filename");
        }
        if (data.containsKey("time_filename")) {
            time_filename = (String) data.get("time_filename");
        }
        if (data.containsKey("lat_filename")) {
            lat_filename = (String) data.get("lat_filename");
        }
        if (data.containsKey("lon_filename")) {
            lon_filename = (String) data.get("lon_filename");
        }
        if (data.containsKey("instr_type_filename")) {
            instr_type_filename = (String) data.get("instr_type_filename");
        }
        if (data.containsKey("time_flag_filename")) {
            time_flag_filename = (String) data.get("time_flag_filename");
        }
        if (data.containsKey("terrain_filename")) {
            terrain_filename = (String) data.get("terrain_filename");
        }
        if (data.containsKey("daynight_filename")) {
            daynight_filename = (String) data.get("daynight_filename");
        }
        if (data.containsKey("suan_filename")) {
            suan_filename = (String) data.get("suan_filename");
        }
        if (data.containsKey("gcos_filename")) {
            gcos_filename = (String) data.get("gcos_filename");
        }
        if (data.containsKey("cloud_amount_filename")) {
            cloud_amount_filename = (String) data.get("cloud_amount_filename");
        }
        if (data.containsKey("vert_extent_filename")) {
            vert_extent_filename = (String) data.get("vert_extent_filename");
        }
        if (data.containsKey("superad_filename")) {
            superad_filename = (String) data.get("superad_filename");
        }
        if (data.containsKey("dewpoint_filename")) {
            dewpoint_filename = (String) data.get("dewpoint_filename");
        }
        if (data.containsKey("climate_limit_filename")) {
            climate_limit_filename = (String) data.get("climate_limit_filename");
        }
        if (data.containsKey("supersat_filename")) {
            supersat_filename = (String) data.get("supersat_filename");
        }
        if (data.containsKey("moisture_screen_filename")) {
            moisture_screen_filename = (String) data.get("moisture_screen_filename");
        }
        if (data.containsKey("tier2_adj_filename")) {
            tier2_adj_filename = (String) data.get("tier2_adj_filename");
        }
        if (data.containsKey("ncep_radcor_filename")) {
            ncep_radcor_filename = (String) data.get("ncep_radcor_filename");
        }
        if (data.containsKey("sbl_filename")) {
            sbl_filename = (String) data.get("sbl_filename");
        }
        if (data.containsKey("utls_filename")) {
            utls_filename = (String) data.get("utls_filename");
        }
        if (data.containsKey("ncep_qc_filename")) {
            ncep_qc_filename = (String) data.get("ncep_qc_filename");
        }
        if (data.containsKey("field_radcor_filename")) {
            field_radcor_filename = (String) data.get("field_radcor_filename");
        }
        if (data.containsKey("sonde_type_filename")) {
            sonde_type_filename = (String) data.get("sonde_type_filename");
        }
        if (data.containsKey("tpw_flag_filename")) {
            tpw_flag_filename = (String) data.get("tpw_flag_filename");
        }
        if (data.containsKey("inversion_filename")) {
            inversion_filename = (String) data.get("inversion_filename");
        }
        if (data.containsKey("surf_inv_filename")) {
            surf_inv_filename = (String) data.get("surf_inv_filename");
        }
        if (data.containsKey("inv_depth_filename")) {
            inv_depth_filename = (String) data.get("inv_depth_filename");
        }
        if (data.containsKey("tropo_pressure_filename")) {
            tropo_pressure_filename = (String) data.get("tropo_pressure_filename");
        }
        if (data.containsKey("sonde_id_filename")) {
            sonde_id_filename = (String) data.get("sonde_id_filename");
        }
        if (data.containsKey("drift_flag_filename")) {
            drift_flag_filename = (String) data.get("drift_flag_filename");
        }
        if (data.containsKey("drift_filename")) {
            drift_filename = (String) data.get("drift_filename");
        }
        if (data.containsKey("number_of_records")) {
            number_of_records = (int) data.get("number_of_records");
        }
        if (data.containsKey("buffer_index")) {
            buffer_index = (int) data.get("buffer_index");
        }
        // BitSets and arrays are taken as the exact objects deserialized from the stream. No copy
        // is made and no size is checked.
        if (data.containsKey("display_record")) {
            display_record = (BitSet) data.get("display_record");
        }
        if (data.containsKey("availability_bit_set")) {
            availability_bit_set = (BitSet) data.get("availability_bit_set");
        }
        if (data.containsKey("sonde_type_bit_set")) {
            sonde_type_bit_set = (BitSet) data.get("sonde_type_bit_set");
        }
        if (data.containsKey("terrain_bit_set")) {
            terrain_bit_set = (BitSet) data.get("terrain_bit_set");
        }
        if (data.containsKey("time_flag_bit_set")) {
            time_flag_bit_set = (BitSet) data.get("time_flag_bit_set");
        }
        if (data.containsKey("daynight_bit_set")) {
            daynight_bit_set = (BitSet) data.get("daynight_bit_set");
        }
        if (data.containsKey("drift_flag_bit_set")) {
            drift_flag_bit_set = (BitSet) data.get("drift_flag_bit_set");
        }
        if (data.containsKey("cloud_amount_bit_set")) {
            cloud_amount_bit_set = (BitSet) data.get("cloud_amount_bit_set");
        }
        if (data.containsKey("ncep_qc_bit_set")) {
            ncep_qc_bit_set = (BitSet) data.get("ncep_qc_bit_set");
        }
        if (data.containsKey("climate_limit_bit_set")) {
            climate_limit_bit_set = (BitSet) data.get("climate_limit_bit_set");
        }
        if (data.containsKey("radcor_bit_set")) {
            radcor_bit_set = (BitSet) data.get("radcor_bit_set");
        }
        if (data.containsKey("vert_extent_bit_set")) {
            vert_extent_bit_set = (BitSet) data.get("vert_extent_bit_set");
        }
        if (data.containsKey("superad_bit_set")) {
            superad_bit_set = (BitSet) data.get("superad_bit_set");
        }
        if (data.containsKey("supersat_bit_set")) {
            supersat_bit_set = (BitSet) data.get("supersat_bit_set");
        }
        if (data.containsKey("dewpoint_bit_set")) {
            dewpoint_bit_set = (BitSet) data.get("dewpoint_bit_set");
        }
        if (data.containsKey("inversion_bit_set")) {
            inversion_bit_set = (BitSet) data.get("inversion_bit_set");
        }
        if (data.containsKey("inv_depth_bit_set")) {
            inv_depth_bit_set = (BitSet) data.get("inv_depth_bit_set");
        }
        if (data.containsKey("surf_inv_bit_set")) {
            surf_inv_bit_set = (BitSet) data.get("surf_inv_bit_set");
        }
        if (data.containsKey("moisture_screen_bit_set")) {
            moisture_screen_bit_set = (BitSet) data.get("moisture_screen_bit_set");
        }
        if (data.containsKey("tier2_adj_bit_set")) {
            tier2_adj_bit_set = (BitSet) data.get("tier2_adj_bit_set");
        }
        if (data.containsKey("sbl_bit_set")) {
            sbl_bit_set = (BitSet) data.get("sbl_bit_set");
        }
        if (data.containsKey("tropopause_bit_set")) {
            tropopause_bit_set = (BitSet) data.get("tropopause_bit_set");
        }
        if (data.containsKey("utls_bit_set")) {
            utls_bit_set = (BitSet) data.get("utls_bit_set");
        }
        if (data.containsKey("tpw_bit_set")) {
            tpw_bit_set = (BitSet) data.get("tpw_bit_set");
        }
        if (data.containsKey("network_bit_set")) {
            network_bit_set = (BitSet) data.get("network_bit_set");
        }
        if (data.containsKey("sonde_id_bit_set")) {
            sonde_id_bit_set = (BitSet) data.get("sonde_id_bit_set");
        }
        if (data.containsKey("instrument_type_bit_set")) {
            instrument_type_bit_set = (BitSet) data.get("instrument_type_bit_set");
        }
    }
}
