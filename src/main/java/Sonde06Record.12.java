import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.util.BitSet;
import java.util.HashMap;

/**
 * Serialized through Externalizable, so the runtime builds the object with the public no-argument
 * constructor and then leaves all restoring to readExternal. The readExternal here reads only the
 * fields declared in this class, from a single map whose keys are the field names spelled exactly.
 */
public class Sonde06Record extends SondePlatform implements Externalizable
{
   /**
    * Data
    */
   private int platform_number;
   private int data_group_type;
   private String data_group_name;
   private boolean contains_data;
   private boolean is_baseline_group;
   private short[] buffer;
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
   
   // Restores the fields from a map read from the stream; a field whose key is absent keeps its value.
   @Override
   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException
   {
      // The whole state arrives as one object, and anything other than a HashMap fails here with
      // ClassCastException before any field changes. Keys are looked up one at a time, so their
      // order in the stream does not matter. Renaming a field without renaming its key silently
      // leaves that field at its prior value.
      HashMap map = (HashMap) input.readObject();
      
      // For int and boolean fields the cast unboxes. A key that is present with a null value
      // throws NullPointerException, and a value of another type throws ClassCastException. Fields
      // assigned earlier in this method keep their new values when a later one throws, so the
      // object can be left partly restored.
      if(map.containsKey("platform_number"))
         platform_number = (Integer)map.get("platform_number");
      if(map.containsKey("data_group_type"))
         data_group_type = (Integer)map.get("data_group_type");              
      // containsKey decides, not a null check, so for reference fields a key mapped to null does
      // overwrite the field with null.
      if(map.containsKey("data_group_name"))
         data_group_name = (String)map.get("data_group_name");
      if(map.containsKey("is_baseline_group"))
         is_baseline_group = (Boolean)map.get("is_baseline_group");        
      if(map.containsKey("contains_data"))
         contains_data = (Boolean)map.get("contains_data");
      // The array from the map is stored as is and no copy is made here, so the record shares it
      // with anything else that holds the map.
      if(map.containsKey("buffer"))
         buffer = (short[])map.get("buffer");               
      if(map.containsKey("contains_data_filename"))
         contains_data_filename = (String)map.get("contains_data_filename");              

      if(map.containsKey("time_diff_filename"))
         time_diff_filename = (String)map.get("time_diff_filename");              
      if(map.containsKey("dist_diff_filename"))
         dist_diff_filename = (String)map.get("dist_diff_filename");              

      if(map.containsKey("date_filename"))
         date_filename = (String)map.get("date_filename");              
      if(map.containsKey("time_filename"))
         time_filename = (String)map.get("time_filename");      
      if(map.containsKey("lat_filename"))
         lat_filename = (String)map.get("lat_filename");              
      if(map.containsKey("lon_filename"))
         lon_filename = (String)map.get("lon_filename");              
      
      if(map.containsKey("instr_type_filename"))
         instr_type_filename = (String)map.get("instr_type_filename");
      if(map.containsKey("time_flag_filename"))
         time_flag_filename = (String)map.get("time_flag_filename");
      if(map.containsKey("terrain_filename"))
         terrain_filename = (String)map.get("terrain_filename");
      if(map.containsKey("daynight_filename"))
         daynight_filename = (String)map.get("daynight_filename");
      if(map.containsKey("suan_filename"))
         suan_filename = (String)map.get("suan_filename");
      if(map.containsKey("gcos_filename"))
         gcos_filename = (String)map.get("gcos_filename");
      if(map.containsKey("product_status_filename"))
         product_status_filename = (String)map.get("product_status_filename");
      if(map.containsKey("cloud_amount_filename"))
         cloud_amount_filename = (String)map.get("cloud_amount_filename");
      if(map.containsKey("vert_extent_filename"))
         vert_extent_filename = (String)map.get("vert_extent_filename");
      if(map.containsKey("superad_filename"))
         superad_filename = (String)map.get("superad_filename");
      if(map.containsKey("dewpoint_filename"))
         dewpoint_filename = (String)map.get("dewpoint_filename");
      if(map.containsKey("supersat_filename"))
         supersat_filename = (String)map.get("supersat_filename");
      if(map.containsKey("moisture_screen_filename"))
         moisture_screen_filename = (String)map.get("moisture_screen_filename");
      if(map.containsKey("tier2_adj_filename"))
         tier2_adj_filename = (String)map.get("tier2_adj_filename");
      if(map.containsKey("sbl_filename"))
         sbl_filename = (String)map.get("sbl_filename");
      if(map.containsKey("utls_filename"))
         utls_filename = (String)map.get("utls_filename");
      if(map.containsKey("ncep_qc_filename"))
         ncep_qc_filename = (String)map.get("ncep_qc_filename");
      if(map.containsKey("ncep_radcor_filename"))
         ncep_radcor_filename = (String)map.get("ncep_radcor_filename");
      if(map.containsKey("field_radcor_filename"))
         field_radcor_filename = (String)map.get("field_radcor_filename");
      if(map.containsKey("sonde_type_filename"))
         sonde_type_filename = (String)map.get("sonde_type_filename");
      if(map.containsKey("tpw_flag_filename"))
         tpw_flag_filename = (String)map.get("tpw_flag_filename");
      if(map.containsKey("inversion_filename"))
         inversion_filename = (String)map.get("inversion_filename");
      if(map.containsKey("surf_inv_filename"))
         surf_inv_filename = (String)map.get("surf_inv_filename");
      if(map.containsKey("inv_depth_filename"))
         inv_depth_filename = (String)map.get("inv_depth_filename");
      if(map.containsKey("high_pressure_filename"))
         high_pressure_filename = (String)map.get("high_pressure_filename");
      if(map.containsKey("num_temp_levels_filename"))
         num_temp_levels_filename = (String)map.get("num_temp_levels_filename");
      if(map.containsKey("num_dwpt_levels_filename"))
         num_dwpt_levels_filename = (String)map.get("num_dwpt_levels_filename");
      if(map.containsKey("tropo_pressure_filename"))
         tropo_pressure_filename = (String)map.get("tropo_pressure_filename");
      if(map.containsKey("sonde_id_filename"))
         sonde_id_filename = (String)map.get("sonde_id_filename");
      if(map.containsKey("drift_flag_filename"))
         drift_flag_filename = (String)map.get("drift_flag_filename");
      if(map.containsKey("drift_filename"))
         drift_filename = (String)map.get("drift_filename");
      
      // These are taken exactly as stored; nothing here compares either count with the buffer
      // length or the sizes of the bit sets.
      if(map.containsKey("number_of_records"))
         number_of_records = (Integer)map.get("number_of_records");      
      if(map.containsKey("buffer_index"))
         buffer_index = (Integer)map.get("buffer_index");
      
      // Each BitSet is stored by reference, like the buffer. A missing key leaves the field at its
      // prior value, which on a freshly constructed object is null unless the constructor or an
      // initializer set it.
      if(map.containsKey("display_record"))
         display_record = (BitSet)map.get("display_record");
      if(map.containsKey("availability_bit_set"))
         availability_bit_set = (BitSet)map.get("availability_bit_set");                     
      
      if(map.containsKey("sonde_type_bit_set"))
         sonde_type_bit_set = (BitSet)map.get("sonde_type_bit_set");            
      if(map.containsKey("terrain_bit_set"))
         terrain_bit_set = (BitSet)map.get("terrain_bit_set");                  
      if(map.containsKey("time_flag_bit_set"))
         time_flag_bit_set = (BitSet)map.get("time_flag_bit_set");      
      if(map.containsKey("daynight_bit_set"))
         daynight_bit_set = (BitSet)map.get("daynight_bit_set");                  
      if(map.containsKey("drift_flag_bit_set"))
         drift_flag_bit_set = (BitSet)map.get("drift_flag_bit_set");            
      if(map.containsKey("cloud_amount_bit_set"))
         cloud_amount_bit_set = (BitSet)map.get("cloud_amount_bit_set");            
      if(map.containsKey("ncep_qc_bit_set"))
         ncep_qc_bit_set = (BitSet)map.get("ncep_qc_bit_set");            
      if(map.containsKey("climate_limit_bit_set"))
         climate_limit_bit_set = (BitSet)map.get("climate_limit_bit_set");            
      if(map.containsKey("radcor_bit_set"))
         radcor_bit_set = (BitSet)map.get("radcor_bit_set");            
      if(map.containsKey("vert_extent_bit_set"))
         vert_extent_bit_set = (BitSet)map.get("vert_extent_bit_set");            
      if(map.containsKey("superad_bit_set"))
         superad_bit_set = (BitSet)map.get("superad_bit_set");            
      if(map.containsKey("supersat_bit_set"))
         supersat_bit_set = (BitSet)map.get("supersat_bit_set");            
      if(map.containsKey("dewpoint_bit_set"))
         dewpoint_bit_set = (BitSet)map.get("dewpoint_bit_set");            
      if(map.containsKey("inversion_bit_set"))
         inversion_bit_set = (BitSet)map.get("inversion_bit_set");            
      if(map.containsKey("inv_depth_bit_set"))
         inv_depth_bit_set = (BitSet)map.get("inv_depth_bit_set");            
      if(map.containsKey("surf_inv_bit_set"))
         surf_inv_bit_set = (BitSet)map.get("surf_inv_bit_set");            
      if(map.containsKey("moisture_screen_bit_set"))
         moisture_screen_bit_set = (BitSet)map.get("moisture_screen_bit_set");            
      if(map.containsKey("tier2_adj_bit_set"))
         tier2_adj_bit_set = (BitSet)map.get("tier2_adj_bit_set");            
      if(map.containsKey("sbl_bit_set"))
         sbl_bit_set = (BitSet)map.get("sbl_bit_set");            
      if(map.containsKey("high_pressure_bit_set"))
         high_pressure_bit_set = (BitSet)map.get("high_pressure_bit_set");            
      if(map.containsKey("num_temp_levels_bit_set"))
         num_temp_levels_bit_set = (BitSet)map.get("num_temp_levels_bit_set");            
      if(map.containsKey("num_dwpt_levels_bit_set"))
         num_dwpt_levels_bit_set = (BitSet)map.get("num_dwpt_levels_bit_set");            
      if(map.containsKey("tropopause_bit_set"))
         tropopause_bit_set = (BitSet)map.get("tropopause_bit_set");            
      if(map.containsKey("utls_bit_set"))
         utls_bit_set = (BitSet)map.get("utls_bit_set");            
      if(map.containsKey("tpw_bit_set"))
         tpw_bit_set = (BitSet)map.get("tpw_bit_set");            
      if(map.containsKey("network_bit_set"))
         network_bit_set = (BitSet)map.get("network_bit_set");            
      if(map.containsKey("sonde_id_bit_set"))
         sonde_id_bit_set = (BitSet)map.get("sonde_id_bit_set");            
      if(map.containsKey("instrument_type_bit_set"))
         instrument_type_bit_set = (BitSet)map.get("instrument_type_bit_set");            
   }
}
