import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.BitSet;
import java.util.HashMap;

/**
 * Sonde record for one platform, serialized as a map of its named fields.
 */
public class Sonde03Record extends SondePlatform implements Externalizable {

    //Number of records
    private int number_of_records;
    //Which row in the buffer is to be displayed
    private int buffer_index;
    //Actual buffer dataset that stores data
    private short[] buffer;
    //Indices of the merged pressure levels
    private int[] merged_indices;
    //Merged pressure levels
    private float[] merged_pressures;
    //Whether each merged pressure level is significant
    private boolean[] merged_is_sig_level;
    //Whether each merged pressure level has its missing flag set
    private boolean[] merged_missing_flag_set;
    //Number for given dataset
    private int platform_number;

    private BitSet display_record;

    /**
     * Each filename field below is saved and restored under a key spelled exactly like the field
     * name.
     */
    private String contains_data_filename;
    private String time_diff_filename;
    private String dist_diff_filename;
    private String date_filename;
    private String time_filename;
    private String lat_filename;
    private String lon_filename;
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
    private String high_pressure_filename;
    private String num_temp_levels_filename;
    private String num_dwpt_levels_filename;
    private String tropo_pressure_filename;
    private String sonde_id_filename;
    private String drift_flag_filename;
    private String drift_filename;

    /**
     * Each bit set field below is saved and restored under a key spelled exactly like the field
     * name.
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

    //Determines whether this data group actually contains any data
    private boolean contains_data;
    //Determines whether the data group is a baseline group
    private boolean is_baseline_group;
    private String file_name;
    private int data_group_type;
    private String data_group_name;

    //Writes all fields into one map keyed by field name
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Keying by name instead of writing fields in sequence means the order of the puts does
        // not matter. It also lets readExternal skip keys that an older stream lacks. Each key
        // string must match the one tested in readExternal exactly; a misspelt key silently leaves
        // that field unrestored.
        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put("file_name", this.file_name);
        // The int and boolean fields are boxed when put, so their keys always hold Integer or
        // Boolean values and never null.
        hm.put("platform_number", this.platform_number);
        hm.put("data_group_name", this.data_group_name);
        hm.put("data_group_type", this.data_group_type);

        hm.put("is_baseline_group", this.is_baseline_group);
        hm.put("contains_data", this.contains_data);
        // Arrays and BitSets go into the map by reference and are serialized with it. A null field
        // is stored as a null value under its key; containsKey is still true for it, so
        // readExternal restores it as null.
        hm.put("buffer", this.buffer);
        hm.put("merged_pressures", this.merged_pressures);

        hm.put("merged_is_sig_level", this.merged_is_sig_level);
        hm.put("merged_missing_flag_set", this.merged_missing_flag_set);
        hm.put("merged_indices", this.merged_indices);

        hm.put("contains_data_filename", this.contains_data_filename);
        hm.put("time_diff_filename", this.time_diff_filename);
        hm.put("dist_diff_filename", this.dist_diff_filename);
        hm.put("date_filename", this.date_filename);

        hm.put("time_filename", this.time_filename);
        hm.put("lat_filename", this.lat_filename);
        hm.put("lon_filename", this.lon_filename);
        hm.put("instr_type_filename", this.instr_type_filename);

        hm.put("time_flag_filename", this.time_flag_filename);
        hm.put("terrain_filename", this.terrain_filename);
        hm.put("daynight_filename", this.daynight_filename);

        hm.put("suan_filename", this.suan_filename);
        hm.put("gcos_filename", this.gcos_filename);
        hm.put("cloud_amount_filename", this.cloud_amount_filename);
        hm.put("vert_extent_filename", this.vert_extent_filename);

        hm.put("superad_filename", this.superad_filename);
        hm.put("dewpoint_filename", this.dewpoint_filename);
        hm.put("climate_limit_filename", this.climate_limit_filename);
        hm.put("supersat_filename", this.supersat_filename);

        hm.put("moisture_screen_filename", this.moisture_screen_filename);
        hm.put("tier2_adj_filename", this.tier2_adj_filename);
        hm.put("sbl_filename", this.sbl_filename);
        hm.put("utls_filename", this.utls_filename);

        hm.put("ncep_qc_filename", this.ncep_qc_filename);
        hm.put("ncep_radcor_filename", this.ncep_radcor_filename);
        hm.put("field_radcor_filename", this.field_radcor_filename);
        hm.put("sonde_type_filename", this.sonde_type_filename);

        hm.put("tpw_flag_filename", this.tpw_flag_filename);
        hm.put("inversion_filename", this.inversion_filename);
        hm.put("surf_inv_filename", this.surf_inv_filename);
        hm.put("inv_depth_filename", this.inv_depth_filename);

        hm.put("high_pressure_filename", this.high_pressure_filename);
        hm.put("num_temp_levels_filename", this.num_temp_levels_filename);
        hm.put("num_dwpt_levels_filename", this.num_dwpt_levels_filename);
        hm.put("tropo_pressure_filename", this.tropo_pressure_filename);

        hm.put("sonde_id_filename", this.sonde_id_filename);
        hm.put("drift_flag_filename", this.drift_flag_filename);
        hm.put("drift_filename", this.drift_filename);
        hm.put("number_of_records", this.number_of_records);

        hm.put("buffer_index", this.buffer_index);
        hm.put("display_record", this.display_record);
        hm.put("availability_bit_set", this.availability_bit_set);
        hm.put("sonde_type_bit_set", this.sonde_type_bit_set);

        hm.put("terrain_bit_set", this.terrain_bit_set);
        hm.put("time_flag_bit_set", this.time_flag_bit_set);
        hm.put("daynight_bit_set", this.daynight_bit_set);
        hm.put("drift_flag_bit_set", this.drift_flag_bit_set);

        hm.put("cloud_amount_bit_set", this.cloud_amount_bit_set);
        hm.put("ncep_qc_bit_set", this.ncep_qc_bit_set);
        hm.put("climate_limit_bit_set", this.climate_limit_bit_set);
        hm.put("radcor_bit_set", this.radcor_bit_set);

        hm.put("vert_extent_bit_set", this.vert_extent_bit_set);
        hm.put("superad_bit_set", this.superad_bit_set);
        hm.put("supersat_bit_set", this.supersat_bit_set);
        hm.put("dewpoint_bit_set", this.dewpoint_bit_set);

        hm.put("inversion_bit_set", this.inversion_bit_set);
        hm.put("inv_depth_bit_set", this.inv_depth_bit_set);
        hm.put("surf_inv_bit_set", this.surf_inv_bit_set);
        hm.put("moisture_screen_bit_set", this.moisture_screen_bit_set);

        hm.put("tier2_adj_bit_set", this.tier2_adj_bit_set);
        hm.put("sbl_bit_set", this.sbl_bit_set);
        hm.put("high_pressure_bit_set", this.high_pressure_bit_set);
        hm.put("num_temp_levels_bit_set", this.num_temp_levels_bit_set);

        hm.put("num_dwpt_levels_bit_set", this.num_dwpt_levels_bit_set);
        hm.put("tropopause_bit_set", this.tropopause_bit_set);
        hm.put("utls_bit_set", this.utls_bit_set);
        hm.put("tpw_bit_set", this.tpw_bit_set);

        hm.put("network_bit_set", this.network_bit_set);
        hm.put("sonde_id_bit_set", this.sonde_id_bit_set);
        hm.put("instrument_type_bit_set", this.instrument_type_bit_set);

        // Only what is in this map is saved. With Externalizable, state inherited from
        // SondePlatform is not written automatically. Every value here is a String, a boxed
        // primitive, a primitive array or a BitSet, all Serializable, so writeObject can serialize
        // the whole map.
        out.writeObject(hm);

    }

    //Restores each field whose key is present in the map
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // This cast is unchecked. A stream whose object is not a HashMap fails here with
        // ClassCastException, while a value of the wrong type under a known key fails only at its
        // own cast below.
        HashMap<String, Object> hm = (HashMap<String, Object>) in.readObject();

        // A missing key leaves the field as construction left it, so streams written before a
        // field existed still load. The (int) cast unboxes, so a null or non-Integer value under
        // this key throws instead of falling back to a default.
        if (hm.containsKey("platform_number")) {
            this.platform_number = (int) hm.get("platform_number");
        }
        if (hm.containsKey("file_name")) {
            this.file_name = (String) hm.get("file_name");
        }
        if (hm.containsKey("data_group_type")) {
            this.data_group_type = (int) hm.get("data_group_type");
        }
        if (hm.containsKey("data_group_name")) {
            this.data_group_name = (String) hm.get("data_group_name");
        }
        // Like the int keys, this unboxes directly, so a null or non-Boolean value under the key
        // throws.
        if (hm.containsKey("contains_data")) {
            this.contains_data = (boolean) hm.get("contains_data");
        }
        if (hm.containsKey("is_baseline_group")) {
            this.is_baseline_group = (boolean) hm.get("is_baseline_group");
        }
        // The field takes the array read from the stream, so a stored null becomes null here
        // rather than keeping any earlier value.
        if (hm.containsKey("buffer")) {
            this.buffer = (short[]) hm.get("buffer");
        }

        if (hm.containsKey("merged_pressures")) {
            this.merged_pressures = (float[]) hm.get("merged_pressures");
        }
        if (hm.containsKey("merged_is_sig_level")) {
            this.merged_is_sig_level = (boolean[]) hm.get("merged_is_sig_level");
        }
        if (hm.containsKey("merged_missing_flag_set")) {
            this.merged_missing_flag_set = (boolean[]) hm.get("merged_missing_flag_set");
        }
        if (hm.containsKey("merged_indices")) {
            this.merged_indices = (int[]) hm.get("merged_indices");
        }
        if (hm.containsKey("contains_data_filename")) {
            this.contains_data_filename = (String) hm.get("contains_data_filename");
        }
        if (hm.containsKey("time_diff_filename")) {
            this.time_diff_filename = (String) hm.get("time_diff_filename");
        }
        if (hm.containsKey("dist_diff_filename")) {
            this.dist_diff_filename = (String) hm.get("dist_diff_filename");
        }
        if (hm.containsKey("date_filename")) {
            this.date_filename = (String) hm.get("date_filename");
        }
        if (hm.containsKey("time_filename")) {
            this.time_filename = (String) hm.get("time_filename");
        }
        if (hm.containsKey("lat_filename")) {
            this.lat_filename = (String) hm.get("lat_filename");
        }
        if (hm.containsKey("lon_filename")) {
            this.lon_filename = (String) hm.get("lon_filename");
        }
        if (hm.containsKey("instr_type_filename")) {
            this.instr_type_filename = (String) hm.get("instr_type_filename");
        }
        if (hm.containsKey("time_flag_filename")) {
            this.time_flag_filename = (String) hm.get("time_flag_filename");
        }
        if (hm.containsKey("terrain_filename")) {
            this.terrain_filename = (String) hm.get("terrain_filename");
        }
        if (hm.containsKey("daynight_filename")) {
            this.daynight_filename = (String) hm.get("daynight_filename");
        }
        if (hm.containsKey("suan_filename")) {
            this.suan_filename = (String) hm.get("suan_filename");
        }
        if (hm.containsKey("gcos_filename")) {
            this.gcos_filename = (String) hm.get("gcos_filename");
        }
        if (hm.containsKey("cloud_amount_filename")) {
            this.cloud_amount_filename = (String) hm.get("cloud_amount_filename");
        }
        if (hm.containsKey("vert_extent_filename")) {
            this.vert_extent_filename = (String) hm.get("vert_extent_filename");
        }
        if (hm.containsKey("superad_filename")) {
            this.superad_filename = (String) hm.get("superad_filename");
        }
        if (hm.containsKey("dewpoint_filename")) {
            this.dewpoint_filename = (String) hm.get("dewpoint_filename");
        }
        if (hm.containsKey("climate_limit_filename")) {
            this.climate_limit_filename = (String) hm.get("climate_limit_filename");
        }
        if (hm.containsKey("supersat_filename")) {
            this.supersat_filename = (String) hm.get("supersat_filename");
        }
        if (hm.containsKey("moisture_screen_filename")) {
            this.moisture_screen_filename = (String) hm.get("moisture_screen_filename");
        }
        if (hm.containsKey("tier2_adj_filename")) {
            this.tier2_adj_filename = (String) hm.get("tier2_adj_filename");
        }
        if (hm.containsKey("sbl_filename")) {
            this.sbl_filename = (String) hm.get("sbl_filename");
        }
        if (hm.containsKey("utls_filename")) {
            this.utls_filename = (String) hm.get("utls_filename");
        }
        if (hm.containsKey("ncep_qc_filename")) {
            this.ncep_qc_filename = (String) hm.get("ncep_qc_filename");
        }
        if (hm.containsKey("ncep_radcor_filename")) {
            this.ncep_radcor_filename = (String) hm.get("ncep_radcor_filename");
        }
        if (hm.containsKey("field_radcor_filename")) {
            this.field_radcor_filename = (String) hm.get("field_radcor_filename");
        }
        if (hm.containsKey("sonde_type_filename")) {
            this.sonde_type_filename = (String) hm.get("sonde_type_filename");
        }
        if (hm.containsKey("tpw_flag_filename")) {
            this.tpw_flag_filename = (String) hm.get("tpw_flag_filename");
        }
        if (hm.containsKey("inversion_filename")) {
            this.inversion_filename = (String) hm.get("inversion_filename");
        }
        if (hm.containsKey("surf_inv_filename")) {
            this.surf_inv_filename = (String) hm.get("surf_inv_filename");
        }
        if (hm.containsKey("inv_depth_filename")) {
            this.inv_depth_filename = (String) hm.get("inv_depth_filename");
        }
        if (hm.containsKey("high_pressure_filename")) {
            this.high_pressure_filename = (String) hm.get("high_pressure_filename");
        }
        if (hm.containsKey("num_temp_levels_filename")) {
            this.num_temp_levels_filename = (String) hm.get("num_temp_levels_filename");
        }
        if (hm.containsKey("num_dwpt_levels_filename")) {
            this.num_dwpt_levels_filename = (String) hm.get("num_dwpt_levels_filename");
        }
        if (hm.containsKey("tropo_pressure_filename")) {
            this.tropo_pressure_filename = (String) hm.get("tropo_pressure_filename");
        }
        if (hm.containsKey("sonde_id_filename")) {
            this.sonde_id_filename = (String) hm.get("sonde_id_filename");
        }
        if (hm.containsKey("drift_flag_filename")) {
            this.drift_flag_filename = (String) hm.get("drift_flag_filename");
        }
        if (hm.containsKey("drift_filename")) {
            this.drift_filename = (String) hm.get("drift_filename");
        }
        // These counts are taken as stored. Nothing on read checks them against the length of
        // buffer or against each other.
        if (hm.containsKey("number_of_records")) {
            this.number_of_records = (int) hm.get("number_of_records");
        }
        if (hm.containsKey("buffer_index")) {
            this.buffer_index = (int) hm.get("buffer_index");
        }
        // BitSets are taken as read. If two fields shared one BitSet when written, they share one
        // instance again after reading, because an object stream keeps shared references within a
        // single writeObject call.
        if (hm.containsKey("display_record")) {
            this.display_record = (BitSet) hm.get("display_record");
        }
        if (hm.containsKey("availability_bit_set")) {
            this.availability_bit_set = (BitSet) hm.get("availability_bit_set");
        }
        if (hm.containsKey("sonde_type_bit_set")) {
            this.sonde_type_bit_set = (BitSet) hm.get("sonde_type_bit_set");
        }
        if (hm.containsKey("terrain_bit_set")) {
            this.terrain_bit_set = (BitSet) hm.get("terrain_bit_set");
        }
        if (hm.containsKey("time_flag_bit_set")) {
            this.time_flag_bit_set = (BitSet) hm.get("time_flag_bit_set");
        }
        if (hm.containsKey("daynight_bit_set")) {
            this.daynight_bit_set = (BitSet) hm.get("daynight_bit_set");
        }
        if (hm.containsKey("drift_flag_bit_set")) {
            this.drift_flag_bit_set = (BitSet) hm.get("drift_flag_bit_set");
        }
        if (hm.containsKey("cloud_amount_bit_set")) {
            this.cloud_amount_bit_set = (BitSet) hm.get("cloud_amount_bit_set");
        }
        if (hm.containsKey("ncep_qc_bit_set")) {
            this.ncep_qc_bit_set = (BitSet) hm.get("ncep_qc_bit_set");
        }
        if (hm.containsKey("climate_limit_bit_set")) {
            this.climate_limit_bit_set = (BitSet) hm.get("climate_limit_bit_set");
        }
        if (hm.containsKey("radcor_bit_set")) {
            this.radcor_bit_set = (BitSet) hm.get("radcor_bit_set");
        }
        if (hm.containsKey("vert_extent_bit_set")) {
            this.vert_extent_bit_set = (BitSet) hm.get("vert_extent_bit_set");
        }
        if (hm.containsKey("superad_bit_set")) {
            this.superad_bit_set = (BitSet) hm.get("superad_bit_set");
        }
        if (hm.containsKey("supersat_bit_set")) {
            this.supersat_bit_set = (BitSet) hm.get("supersat_bit_set");
        }
        if (hm.containsKey("dewpoint_bit_set")) {
            this.dewpoint_bit_set = (BitSet) hm.get("dewpoint_bit_set");
        }
        if (hm.containsKey("inversion_bit_set")) {
            this.inversion_bit_set = (BitSet) hm.get("inversion_bit_set");
        }
        if (hm.containsKey("inv_depth_bit_set")) {
            this.inv_depth_bit_set = (BitSet) hm.get("inv_depth_bit_set");
        }
        if (hm.containsKey("surf_inv_bit_set")) {
            this.surf_inv_bit_set = (BitSet) hm.get("surf_inv_bit_set");
        }
        if (hm.containsKey("moisture_screen_bit_set")) {
            this.moisture_screen_bit_set = (BitSet) hm.get("moisture_screen_bit_set");
        }
        if (hm.containsKey("tier2_adj_bit_set")) {
            this.tier2_adj_bit_set = (BitSet) hm.get("tier2_adj_bit_set");
        }
        if (hm.containsKey("sbl_bit_set")) {
            this.sbl_bit_set = (BitSet) hm.get("sbl_bit_set");
        }
        if (hm.containsKey("high_pressure_bit_set")) {
            this.high_pressure_bit_set = (BitSet) hm.get("high_pressure_bit_set");
        }
        if (hm.containsKey("num_temp_levels_bit_set")) {
            this.num_temp_levels_bit_set = (BitSet) hm.get("num_temp_levels_bit_set");
        }
        if (hm.containsKey("num_dwpt_levels_bit_set")) {
            this.num_dwpt_levels_bit_set = (BitSet) hm.get("num_dwpt_levels_bit_set");
        }
        if (hm.containsKey("tropopause_bit_set")) {
            this.tropopause_bit_set = (BitSet) hm.get("tropopause_bit_set");
        }
        if (hm.containsKey("utls_bit_set")) {
            this.utls_bit_set = (BitSet) hm.get("utls_bit_set");
        }
        if (hm.containsKey("tpw_bit_set")) {
            this.tpw_bit_set = (BitSet) hm.get("tpw_bit_set");
        }
        if (hm.containsKey("network_bit_set")) {
            this.network_bit_set = (BitSet) hm.get("network_bit_set");
        }
        if (hm.containsKey("sonde_id_bit_set")) {
            this.sonde_id_bit_set = (BitSet) hm.get("sonde_id_bit_set");
        }
        if (hm.containsKey("instrument_type_bit_set")) {
            this.instrument_type_bit_set = (BitSet) hm.get("instrument_type_bit_set");
        }
    }
}
