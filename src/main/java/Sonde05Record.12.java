import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.util.BitSet;
import java.util.HashMap;

/**
 * Sonde record whose fields are restored from a map read off an object stream.
 */
public class Sonde05Record extends SondePlatform implements Externalizable {

  private int platform_number;
  private int data_group_type;

  private String data_group_name;

  private boolean contains_data;
  private boolean is_baseline_group;

  private short[] buffer;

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

  private String product_status_filename;
  private String cloud_amount_filename;
  private String vert_extent_filename;
  private String superad_filename;
  private String dewpoint_filename;
  private String supersat_filename;
  private String moisture_screen_filename;
  private String tier2_adj_filename;
  private String sbl_filename;
  private String utls_filename;
  private String ncep_qc_filename;
  private String ncep_radcor_filename;
  private String field_radcor_filename;
  private String sonde_type_filename;

  private String ascdes_flag_filename;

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

  private int number_of_records;

  private int buffer_index;

  private BitSet display_record;
  private BitSet availability_bit_set;
  private BitSet sonde_type_bit_set;
  private BitSet ascdes_flag_bit_set;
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

  //========================================================================
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

		// stream should contain Java HashMap containing selected data
		HashMap props = (HashMap) in.readObject();

     if(props.containsKey(                 "platform_number")) {platform_number                  = ((Integer) props.get("platform_number")                 ).intValue();}
     if(props.containsKey(                "data_group_type")) {data_group_type                   = ((Integer) props.get("data_group_type")                   ).intValue();}
    if(props.containsKey(                 "data_group_name")) {data_group_name                           = (String) props.get("data_group_name");}
    if(props.containsKey(                "is_baseline_group")) {is_baseline_group                       = ((Boolean) props.get("is_baseline_group")    ).booleanValue();}
    if(props.containsKey(                     "contains_data")) {contains_data                               = ((Boolean) props.get("contains_data")    ).booleanValue();}
          if(props.containsKey(                           "buffer")) {buffer                                     = (short[]) props.get("buffer");}
    if(props.containsKey(        "contains_data_filename")) {contains_data_filename              = (String) props.get("contains_data_filename");}
    if(props.containsKey(               "time_diff_filename")) {time_diff_filename                     = (String) props.get("time_diff_filename");}
    if(props.containsKey(               "dist_diff_filename")) {dist_diff_filename                     = (String) props.get("dist_diff_filename");}
    if(props.containsKey(                     "date_filename")) {date_filename                               = (String) props.get("date_filename");}
    if(props.containsKey(                     "time_filename")) {time_filename                               = (String) props.get("time_filename");}
    if(props.containsKey(                      "lat_filename")) {lat_filename                                  = (String) props.get("lat_filename");}
    if(props.containsKey(                      "lon_filename")) {lon_filename                                  = (String) props.get("lon_filename");}
    if(props.containsKey(        "instr_type_filename")) {instr_type_filename              = (String) props.get("instr_type_filename");}
    if(props.containsKey(                "time_flag_filename")) {time_flag_filename                   = (String) props.get("time_flag_filename");}
    if(props.containsKey(                  "terrain_filename")) {terrain_filename                       = (String) props.get("terrain_filename");}
    if(props.containsKey(                "daynight_filename")) {daynight_filename                   = (String) props.get("daynight_filename");}
    if(props.containsKey(                     "suan_filename")) {suan_filename                               = (String) props.get("suan_filename");}
    if(props.containsKey(                     "gcos_filename")) {gcos_filename                               = (String) props.get("gcos_filename");}
    if(props.containsKey(      "product_status_filename")) {product_status_filename           = (String) props.get("product_status_filename");}
    if(props.containsKey(       "cloud_amount_filename")) {cloud_amount_filename              = (String) props.get("cloud_amount_filename");}
    if(props.containsKey(         "vert_extent_filename")) {vert_extent_filename                    = (String) props.get("vert_extent_filename");}
    if(props.containsKey(                   "superad_filename")) {superad_filename                           = (String) props.get("superad_filename");}
    if(props.containsKey(                 "dewpoint_filename")) {dewpoint_filename                         = (String) props.get("dewpoint_filename");}
    if(props.containsKey(                 "supersat_filename")) {supersat_filename                         = (String) props.get("supersat_filename");}
        if(props.containsKey(        "moisture_screen_filename")) {moisture_screen_filename            = (String) props.get("moisture_screen_filename");}
    if(props.containsKey(            "tier2_adj_filename")) {tier2_adj_filename                        = (String) props.get("tier2_adj_filename");}
    if(props.containsKey(                        "sbl_filename")) {sbl_filename                                       = (String) props.get("sbl_filename");}
    if(props.containsKey(                      "utls_filename")) {utls_filename                                   = (String) props.get("utls_filename");}
    if(props.containsKey(              "ncep_qc_filename")) {ncep_qc_filename                           = (String) props.get("ncep_qc_filename");}
    if(props.containsKey(            "ncep_radcor_filename")) {ncep_radcor_filename                = (String) props.get("ncep_radcor_filename");}
    if(props.containsKey(           "field_radcor_filename")) {field_radcor_filename              = (String) props.get("field_radcor_filename");}
    if(props.containsKey(            "sonde_type_filename")) {sonde_type_filename                  = (String) props.get("sonde_type_filename");}
    if(props.containsKey(            "ascdes_flag_filename")) {ascdes_flag_filename                  = (String) props.get("ascdes_flag_filename");}
    if(props.containsKey(                "tpw_flag_filename")) {tpw_flag_filename                          = (String) props.get("tpw_flag_filename");}
    if(props.containsKey(                "inversion_filename")) {inversion_filename                      = (String) props.get("inversion_filename");}
    if(props.containsKey(               "surf_inv_filename")) {surf_inv_filename                        = (String) props.get("surf_inv_filename");}
    if(props.containsKey(                "inv_depth_filename")) {inv_depth_filename                      = (String) props.get("inv_depth_filename");}
    if(props.containsKey(       "high_pressure_filename")) {high_pressure_filename              = (String) props.get("high_pressure_filename");}
    if(props.containsKey(     "num_temp_levels_filename")) {num_temp_levels_filename           = (String) props.get("num_temp_levels_filename");}
    if(props.containsKey(     "num_dwpt_levels_filename")) {num_dwpt_levels_filename           = (String) props.get("num_dwpt_levels_filename");}
    if(props.containsKey(     "tropo_pressure_filename")) {tropo_pressure_filename              = (String) props.get("tropo_pressure_filename");}
    if(props.containsKey(                  "sonde_id_filename")) {sonde_id_filename                            = (String) props.get("sonde_id_filename");}
    if(props.containsKey(              "drift_flag_filename")) {drift_flag_filename                    = (String) props.get("drift_flag_filename");}
    if(props.containsKey(                       "drift_filename")) {drift_filename                              = (String) props.get("drift_filename");}
		if(props.containsKey(                 "number_of_records")) {number_of_records                 = ((Integer) props.get("number_of_records")                 ).intValue();}
		if(props.containsKey(                      "buffer_index")) {buffer_index                      = ((Integer) props.get("buffer_index")        ).intValue();}
    if(props.containsKey(                    "display_record")) {display_record                          = (BitSet) props.get("display_record");}
    if(props.containsKey(              "availability_bit_set")) {availability_bit_set            = (BitSet) props.get("availability_bit_set");}
    if(props.containsKey(                "sonde_type_bit_set")) {sonde_type_bit_set                = (BitSet) props.get("sonde_type_bit_set");}
    if(props.containsKey(                "ascdes_flag_bit_set")) {ascdes_flag_bit_set              = (BitSet) props.get("ascdes_flag_bit_set");}
    if(props.containsKey(                   "terrain_bit_set")) {terrain_bit_set                       = (BitSet) props.get("terrain_bit_set");}
    if(props.containsKey(                 "time_flag_bit_set")) {time_flag_bit_set                   = (BitSet) props.get("time_flag_bit_set");}
    if(props.containsKey(                 "daynight_bit_set")) {daynight_bit_set                       = (BitSet) props.get("daynight_bit_set");}
    if(props.containsKey(               "drift_flag_bit_set")) {drift_flag_bit_set                 = (BitSet) props.get("drift_flag_bit_set");}
    if(props.containsKey(            "cloud_amount_bit_set")) {cloud_amount_bit_set             = (BitSet) props.get("cloud_amount_bit_set");}
    if(props.containsKey(                 "ncep_qc_bit_set")) {ncep_qc_bit_set                         = (BitSet) props.get("ncep_qc_bit_set");}
    if(props.containsKey(           "climate_limit_bit_set")) {climate_limit_bit_set                 = (BitSet) props.get("climate_limit_bit_set");}
    if(props.containsKey(                  "radcor_bit_set")) {radcor_bit_set                               = (BitSet) props.get("radcor_bit_set");}
    if(props.containsKey(            "vert_extent_bit_set")) {vert_extent_bit_set               = (BitSet) props.get("vert_extent_bit_set");}
    if(props.containsKey(                   "superad_bit_set")) {superad_bit_set                             = (BitSet) props.get("superad_bit_set");}
    if(props.containsKey(                 "supersat_bit_set")) {supersat_bit_set                         = (BitSet) props.get("supersat_bit_set");}
    if(props.containsKey(                 "dewpoint_bit_set")) {dewpoint_bit_set                         = (BitSet) props.get("dewpoint_bit_set");}
    if(props.containsKey(               "inversion_bit_set")) {inversion_bit_set                     = (BitSet) props.get("inversion_bit_set");}
    if(props.containsKey(                "inv_depth_bit_set")) {inv_depth_bit_set                       = (BitSet) props.get("inv_depth_bit_set");}
    if(props.containsKey(               "surf_inv_bit_set")) {surf_inv_bit_set                       = (BitSet) props.get("surf_inv_bit_set");}
    if(props.containsKey(        "moisture_screen_bit_set")) {moisture_screen_bit_set         = (BitSet) props.get("moisture_screen_bit_set");}
    if(props.containsKey(            "tier2_adj_bit_set")) {tier2_adj_bit_set                     = (BitSet) props.get("tier2_adj_bit_set");}
    if(props.containsKey(                        "sbl_bit_set")) {sbl_bit_set                                     = (BitSet) props.get("sbl_bit_set");}
    if(props.containsKey(        "high_pressure_bit_set")) {high_pressure_bit_set            = (BitSet) props.get("high_pressure_bit_set");}
    if(props.containsKey(     "num_temp_levels_bit_set")) {num_temp_levels_bit_set         = (BitSet) props.get("num_temp_levels_bit_set");}
    if(props.containsKey(     "num_dwpt_levels_bit_set")) {num_dwpt_levels_bit_set         = (BitSet) props.get("num_dwpt_levels_bit_set");}
    if(props.containsKey(             "tropopause_bit_set")) {tropopause_bit_set                     = (BitSet) props.get("tropopause_bit_set");}
    if(props.containsKey(                     "utls_bit_set")) {utls_bit_set                                 = (BitSet) props.get("utls_bit_set");}
    if(props.containsKey(                       "tpw_bit_set")) {tpw_bit_set                                     = (BitSet) props.get("tpw_bit_set");}
    if(props.containsKey(               "network_bit_set")) {network_bit_set                         = (BitSet) props.get("network_bit_set");}
    if(props.containsKey(                 "sonde_id_bit_set")) {sonde_id_bit_set                         = (BitSet) props.get("sonde_id_bit_set");}
    if(props.containsKey(           "instrument_type_bit_set")) {instrument_type_bit_set       = (BitSet) props.get("instrument_type_bit_set");}
  }

}
