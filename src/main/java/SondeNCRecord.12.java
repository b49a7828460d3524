import java.awt.Color;
import java.awt.FlowLayout;
import java.io.Externalizable;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Holds one sonde report: station header values, quality and screening flags, and per-level
 * profile arrays. In the display code, byte flags treat -128 as "na". Short, int and float fields
 * treat -32768 as missing.
 */
public class SondeNCRecord 
				extends SondePlatform 
				implements Externalizable
{

    //----- Fields -------------------------------

    /** Station latitude (degrees, -90 to +90) */
    private float  latitude;
    
    /** Station longitude (degrees) */
    private float  longitude;
    
    /** Report date (YYYYMMDD) */
    private int    date;
    
    /** Report time (HHMMSS) */
    private int    time;    

    /** Measured temperature (deg K) */
    private float  temperature[];

    /** height above surface of cloud base (m) */
    private short  base_of_low_cloud_height_lut;     


    /** Individual calculated tropopause pressures (hPa) */
    private float  calculated_tropopause_pressure[];
            
    /** cfsr moisture cap flag */
    private byte  cfsr_moisture_cap_flag;
        
    /** cfsr moisture cap pressure (mb) */
    private float  cfsr_moisture_cap_pressure;
        
    /** cfsr reanalysis moisture cap flag */
    private byte  cfsr_reanalysis_moisture_cap_flag;
        
    /** cfsr reanalysis moisture cap pressure (mb) */
    private float  cfsr_reanalysis_moisture_cap_pressure;
        
    /** cfsr reanalysistemp cap flag */
    private byte  cfsr_reanalysis_temperature_cap_flag;
        
    /** cfsr reanalysistemp cap pressure (mb) */
    private float  cfsr_reanalysis_temperature_cap_pressure;
        
    /** cfsr temp cap flag */
    private byte  cfsr_temperature_cap_flag;
        
    /** cfsr temp cap pressure (mb) */
    private float  cfsr_temperature_cap_pressure;
        
    /** SondeNCProfile climatological limits test */
    private byte  climatological_limits_flag;


    /** constant dewpoint depression */
    private byte constant_dewpoint_depression;
    
    
    /**  day night flag */
    private byte  day_night_flag;
    
    /** water vapor mixing ratio profile */
    private float  water_vapor_mixing_ratio[];
    
    /**  dewpoint temperature (supersaturation) flag */
    private byte  dewpoint_temperature_flag;

    /**  duplicate sonde flag (0 not a duplicate, 1 accepted duplicate, 2 rejected duplicate) */
    private byte duplicate_sonde_flag;
    
    /** Station elevation (m) */
    private int    elevation;
    
    
    /** first increasing pressure (hPa) */
    private float  first_increasing_pressure;

    /**  gcos network flag (0 no, 1 yes) */
    private byte gcos_network_flag;
   
    
    /** GDP product status (0 checked, 1 accepted) */
    private byte gdp_status;
    
    
    /** gfs moisture cap flag */
    private byte  gfs_moisture_cap_flag;
        
    /** gfs moisture cap pressure (mb) */
    private float  gfs_moisture_cap_pressure;
        
    /** gfstemp cap flag */
    private byte  gfs_temperature_cap_flag;
        
    /** gfstemp cap pressure (mb) */
    private float  gfs_temperature_cap_pressure;
        
    /** gruan network flag (0 no, 1 primary, 2 secondary, 3/4 dummy) */
    private byte gruan_network_flag;
   
    /** high cloud type */
    private short  high_cloud_type;
        
    /** highest interpolated moisture pressure (mb) */
    private float  highest_interpolated_moisture_pressure;
        
    /** highest interpolated pressure (mb) */
    private float  highest_interpolated_pressure;
        
    /** highest water vapor level */
    private float  highest_level_water_vapor_mixing_ratio;
        
    /** SondeNCProfile instrument type */
    private short  instrument_type;

    /** surface inversion flag */
    private byte inversion_type;     

    /** SondeNCProfile launch point solar zenith angle */
    private float  launch_point_solar_zenith_angle;

    /** layer precipitable water (mm) */
    private float  layer_precipitable_water[];


    /** SondeNCProfile low cloud amount */
    private short  low_cloud_amount;     
    
    /** SondeNCProfile low cloud fraction */
	private float  low_cloud_fraction;
	
   
    /** SondeNCProfile low cloud type */
    private short  low_cloud_type;
        
    /** lowest interpolated pressure (mb) */
    private float  lowest_interpolated_pressure;
        
    /** lowest water vapor level */
    private float  lowest_level_water_vapor_mixing_ratio;
      
    /** maximum inversion depth (km) */
    private float    maximum_inversion_depth;
    
    
    /** mid cloud type */
    private short  mid_cloud_type;
    
    /** moisture cap pressure (mb) */
    private float  moisture_cap_pressure;
    
    /** moisture data gap flag */
    private byte moisture_data_gap_flag;
    
    /** moisture profile capped flag */
    private byte moisture_profile_cap_flag;
    
    
    /** moisture screening tier 2 adjustment */
    private byte moisture_screening_adjustment;
    
    /** moisture screening tier 2 flag */
    private byte moisture_screening_tier_2_score;
    

    /**  moisture surface boundary layer flag */
    private byte moisture_surface_boundary_layer;    

  
    /** ncep radiation corrected flag */
    private byte ncep_radiation_corrected_flag;    

    
    /** ncep screening flag */
    private byte ncep_screening_flag;    

    /** pressure above which the first utls anomaly was detected (hPa) */
    private float  pressure_above_utls_anomaly;
    
    /** Pressure levels (hPa) */
    private float   pressure_level[];
    
    /** profile inversion flag */
    private byte   profile_inversion;	
   
    /** profile superadiabatic flag */
    private byte profile_superadiabatic;
    
    /** SondeNCProfile field radiation correction code */
    private short  radiation_correction_code;
    
    /** SondeNCProfile report type */
    private short  report_type;     
    
    /** reported tropopause pressures (hPa) */
    private float   reported_tropopause_pressure[];
    

    /** tropopause deflection point pressures (hPa) */
    private float   tropopause_deflection_point_pressure[];   
    
    /** sonde qc flag */
    private byte sonde_qc;
    
    /** SondeNCProfile station id */
    
    private String sonde_station_id;   

    /** suan network flag (0 no, 1 yes) */
    private byte suan_network_flag;
   
    /**  surface data flag */
    private byte surface_data_flag;
    
    
    /** surface dewpoint temperature (deg K)*/
    private float surface_dewpoint_temperature;
    
    
    /** surface pressure (mb)*/    
    private float  surface_pressure;                 
    
    /** surface pressure qc flag*/
    private byte surface_pressure_qc;
    
    /** surface rad cor temp (deg K)*/
    private float surface_radcor_temperature;
    
    /** surface rh (percent)*/
	private float surface_relative_humidity;
    
    /** surface rh qc flag*/
    private byte surface_relative_humidity_qc;
    
    
    /** surface temperature (deg K)*/
 
    private float  surface_temperature;
    
    /** surface temp qc flag*/
    private byte surface_temperature_qc;
    
    
    /** surface water vapor mixing ratio (g/kg)*/
    private float surface_water_vapor_mixing_ratio;
    
    /** surface wind direction (deg) */
    private float  surface_wind_direction;
    
    /** surface wind speed (m/s) */
    private float  surface_wind_speed;

    /** sondenc synoptic hour */
    private byte   synoptic_hour;
    
    /** raob profile temperature capped pressure (mb) */
    private float  temperature_cap_pressure;

    /** temperature data gap flag */
    private byte temperature_data_gap_flag;
    
    
    /** temperature_extrapolation_pressure */
    private float  temperature_extrapolation_pressure;

    /** raob profile temperature capped */
    private byte  temperature_profile_capped;    


    /** SondeNCProfile station terrain */
    private byte   terrain;
        
    /** text file report flag (0 not special, 1 special) */
    private byte text_file_report_flag;
    
    
    /** pressure at top of surface boundary layer (hPa) */
    private float  top_of_surface_boundary_layer;
        
    /** total precipitable water mm */
    private float  total_precipitable_water;
    
    /** total precipitable water category (mm)*/
    private byte  total_precipitable_water_category;
    

    /** reported tropopause pressure (hPa) */
    private float  tropopause_pressure;
    
    /** calculated tropopause pressure (hPa) */
    private float   tropopause_pressure_calculated;
        
    /** tropopause qc flag */
    private byte  tropopause_qc_flag;
    
    /**    uncapped vertical extent flag */
  
    private byte  uncapped_vertical_extent_flag;
    
    /**       upper tropopause low stratosphere detected anomaly */
    private byte utls_anomaly_detected;       
    
    /** SondeNCProfile vertical extent flag */
    private byte  vertical_extent_flag;     
    
    /** virtual temperature conversion flag */
    private byte  virtual_temperature_conversion_flag;
    
    
    /** sonde wvmr anomaly */
    private byte wvmr_anomaly;
    
    
    /** sonde wvmr event 1 detected */
    private byte wvmr_event_1_detected;
    
    /** sonde wvmr event 2 detected */
    private byte wvmr_event_2_detected;
    
    /** sonde wvmr extreme event 1 detected */
    private byte wvmr_extreme_event_1_detected;
    
    /** sonde wvmr extreme negative event detected */
    private byte wvmr_extreme_negative_event_detected;
    
    /** sonde wvmr negative event detected */
    private byte wvmr_negative_event_detected;
    
    /**
     * Builds a two-column label/value JTable of this record's fields in a fixed display order.
     * Returns a Vector whose only element is a white, left-aligned panel holding that table. The
     * profile arrays must be non-null. The three tropopause arrays need at least 5 entries and
     * layer_precipitable_water at least 18, or indexing throws ArrayIndexOutOfBoundsException.
     * Flag values outside the known codes are shown as "unexpected value: n" rather than rejected,
     * so a new code still appears in the table.
     */
    private Vector buildParameterTable () {

        Vector table                        = new Vector();
        Vector columnNames                  = new Vector();
        // Two unnamed columns: the first holds the label, the second the value.
        columnNames.add("");
        columnNames.add("");
        Vector rowVector                    = null;
        String val1                         = null;
        String val2                         = null;

        // Go through all attributes of sonde obs and enter them into vector,
        // each as two elements of a vector

        // lat long
        rowVector       = new Vector(2);
        rowVector.add("Latitude/Longitude:");
        val1            = cleanString(latitude);
        val2            = cleanString(longitude);
        rowVector.add(val1 + " / " + val2);
        table.add(rowVector);
        
        String sDate = "na";
        String sTime = "na";
        int yr, mo, da, hr, mn, sc;
        // The date is packed as YYYYMMDD in an int and unpacked with integer division and
        // remainder. The output is month/day/year with no zero padding. A missing date stays "na".
        if(date != -32768) {
        	yr = date/10000;
        	mo = (date%10000)/100;
        	da = date%100;
        	sDate = mo + "/" + da + "/" + yr;
        }
        // The time is packed as HHMMSS. For example, 93005 gives hr 9, mn 30, sc 5, shown as
        // "9:30:05 Z".
        if(time != -32768) {
        	hr = time/10000;
        	mn = (time%10000)/100;
        	sc = time%100;
        	// Minutes and seconds are padded to two digits by hand; the hour is not padded. For
        	// example, mn 5 and sc 7 become "05" and "07".
        	String smn = ""; if(mn < 10) smn = "0";
        	String ssc = ""; if(sc < 10) ssc = "0";
        	sTime = hr+":"+smn+mn+":"+ssc+sc+" Z";
        }
        // date/time
        rowVector       = new Vector(2);
        rowVector.add("Date/Time:");
        rowVector.add(sDate + "  " + sTime);
        table.add(rowVector);
        // synoptic hour
        rowVector       = new Vector(2);
        rowVector.add("Synoptic Hour");
        // synoptic_hour is a code from 1 to 4, not an hour. 1 to 4 map to 00, 06, 12 and 18 Z.
        if(synoptic_hour == 1)
        	rowVector.add("00 Z");
        else if(synoptic_hour == 2)
        	rowVector.add("06 Z");
        else if(synoptic_hour == 3)
        	rowVector.add("12 Z");
        else if(synoptic_hour == 4)
        	rowVector.add("18 Z");
        else if(synoptic_hour == -128){
        	rowVector.add("na");
        } else
        	rowVector.add("unexpected value: "+synoptic_hour);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector(2);
        // Spacer rows hold a single space in both cells. They separate groups of related fields
        // visually and carry no data.
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        // quality flag
        rowVector       = new Vector(2);
        rowVector.add("Quality Flag");
        // Only a true result from getQCFlag() shows "Pass"; every other case shows "Fail". This
        // row has no "na" case.
        if(getQCFlag() == true)
        	rowVector.add("Pass");
        else
        	rowVector.add("Fail");
        table.add(rowVector);
        // Sonde QC
        rowVector       = new Vector(2);
        rowVector.add("Sonde QC");
        // 0 is shown as "Pass" and 1 as "Fail", the reverse of the true/false sense used for the
        // quality flag above.
        if(sonde_qc == 0)
        	rowVector.add("Pass");
        else if(sonde_qc == 1)
        	rowVector.add("Fail");
        else if(sonde_qc == -128)   	
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+sonde_qc);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector(2);
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        // station id
        rowVector       = new Vector(2);
        rowVector.add("Station ID");
        // The station id is added as is, with no missing-value check, unlike the numeric fields.
        rowVector.add(sonde_station_id);
        table.add(rowVector);
        // instrument type
        
        PdispGlobals ncpsGlobInst = new PdispGlobals ();
        
        rowVector       = new Vector(2);
        rowVector.add("Instrument Type");
        // The missing marker is checked before the lookup, so getRaobInstrumentType never receives
        // -32768. The cell shows the numeric code followed by two spaces and the looked-up text.
        if(instrument_type != -32768) {
        	String intDesc = ncpsGlobInst.getRaobInstrumentType(instrument_type);
        	rowVector.add(""+instrument_type+":  "+intDesc);
        }
        else{
        	val1 = "na";
        	rowVector.add(val1);
        }
        table.add(rowVector);
        // report type
        rowVector       = new Vector(2);
        rowVector.add("Report Type");
        rowVector.add(cleanString(report_type));
        table.add(rowVector);
        // text file report flag
        rowVector       = new Vector(2);
        rowVector.add("Text File Report Flag");
        if(text_file_report_flag == 0)
        	rowVector.add("Not special");
        else if(text_file_report_flag == 1)
        	rowVector.add("Special");
        else if(text_file_report_flag == -128)  
        	rowVector.add("na");     	
        else
        	rowVector.add("unexpected value: "+text_file_report_flag);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // solar zenith angle
        rowVector       = new Vector(2);
        rowVector.add("Solar Zenith Angle");
        rowVector.add(cleanString(launch_point_solar_zenith_angle,"deg"));
        table.add(rowVector);
        
        // day/night
        rowVector       = new Vector(2);
        rowVector.add("Day/Night Flag");
        if(day_night_flag == 0)
        	rowVector.add("Day");
        else if(day_night_flag == 1)
        	rowVector.add("Dusk");
        else if(day_night_flag == 2)
        	rowVector.add("Night");
        else if(day_night_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+day_night_flag);
        table.add(rowVector);
        // station elevation
        rowVector       = new Vector(2);
        rowVector.add("Station Elevation");
        if(elevation != -32768) {
            rowVector.add(cleanString(elevation, "m"));        	
        }
        table.add(rowVector);
        // station terrain
        rowVector       = new Vector(2);
        rowVector.add("Station Terrain");
        if(terrain != -32768) {
            if(terrain == 0)
            	rowVector.add("Island Coast");
            else if(terrain == 1)
            	rowVector.add("Mainland Inland");
            else if(terrain == 2)
            	rowVector.add("Mainland Coast");
            else if(terrain == 3)
            	rowVector.add("Island Inland");
            else if(terrain == 4)
            	rowVector.add("Ship");
        }
        else{
        	rowVector.add("not available");
        }
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);

        
        // GRUAN
        rowVector       = new Vector(2);
        rowVector.add("GRUAN");
        if(gruan_network_flag == 0)
        	rowVector.add("No");
        else if(gruan_network_flag == 1)
        	rowVector.add("Primary");
        else if(gruan_network_flag == 2)
        	rowVector.add("Secondary");
        else if(gruan_network_flag == 3)
        	rowVector.add("Primary (dummy)");
        else if(gruan_network_flag == 4)
        	rowVector.add("Secondary (dummy)");
        else if(gruan_network_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+gruan_network_flag);
        table.add(rowVector);
        // SUAN-250
        rowVector       = new Vector(2);
        rowVector.add("SUAN-250");
        if(suan_network_flag == 0)
        	rowVector.add("No");
        else if(suan_network_flag == 1)
        	rowVector.add("Yes");
        else if(suan_network_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+suan_network_flag);
        table.add(rowVector);
        // GCOS
        rowVector       = new Vector(2);
        rowVector.add("GCOS");
        if(gcos_network_flag == 0)
        	rowVector.add("No");
        else if(gcos_network_flag == 1)
        	rowVector.add("Yes");
        else if(gcos_network_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+gcos_network_flag);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // GDP product status
        rowVector       = new Vector(2);
        rowVector.add("GDP Product Status");
        if(gdp_status == 0)
        	rowVector.add("Checked");
        else if(gdp_status == 1)
        	rowVector.add("Accepted");
        else if(gdp_status == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+gdp_status);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // low cloud type
        rowVector       = new Vector(2);
        rowVector.add("Cloud Type");
        if(low_cloud_type != -32768) {
        	// The single PdispGlobals instance is reused for every cloud lookup. The missing check
        	// again keeps -32768 away from the lookup.
        	String ctypDesc = ncpsGlobInst.getRaobCloudType(low_cloud_type);
        	rowVector.add(""+low_cloud_type+":  "+ctypDesc);
        }
        else{
        	rowVector.add("na");
        }
        table.add(rowVector);
        // low cloud amount
        rowVector       = new Vector(2);
        rowVector.add("Cloud Amount");
        // The amount code is shown with the text from getCloudAmount in the same "code:  text"
        // form as the cloud types.
        if(low_cloud_amount != -32768) {
        	String ctypAmt = ncpsGlobInst.getCloudAmount(low_cloud_amount);
        	rowVector.add(""+low_cloud_amount+":  "+ctypAmt);
        }
        else{
        	rowVector.add("na");
        }
        table.add(rowVector);
        // low cloud fraction
        rowVector       = new Vector(2);
        rowVector.add("Cloud Fraction");
        rowVector.add(cleanString(low_cloud_fraction));
        table.add(rowVector);
        // base of low cloud height
        rowVector       = new Vector(2);
        rowVector.add("Height Above Surface Of Cloud Base");
        rowVector.add(cleanString(base_of_low_cloud_height_lut, "m"));
        table.add(rowVector);
        // mid cloud type
        rowVector       = new Vector(2);
        rowVector.add("Cloud Type (Mid Level)");
        // Mid- and high-level cloud types use the same lookup as the low-level type.
        if(mid_cloud_type != -32768) {
        	String mctypDesc = ncpsGlobInst.getRaobCloudType(mid_cloud_type);
        	rowVector.add(""+mid_cloud_type+":  "+mctypDesc);
        }
        else
        	rowVector.add("na");
        table.add(rowVector);
        // high cloud type
        rowVector       = new Vector(2);
        rowVector.add("Cloud Type (High Level)");
        if(high_cloud_type != -32768) {
        	String hctypDesc = ncpsGlobInst.getRaobCloudType(high_cloud_type);
        	rowVector.add(""+high_cloud_type+":  "+hctypDesc);
        }
        else
        	rowVector.add("na");
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // NCEP screening flag
        rowVector       = new Vector(2);
        rowVector.add("NCEP QC flag");
        if(ncep_screening_flag == 0)
        	rowVector.add("All levels passed");
        else if(ncep_screening_flag == 1)
        	rowVector.add("At least one level failed");
        else if(ncep_screening_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+ncep_screening_flag);
        table.add(rowVector);
        // Climatological Limits
        rowVector       = new Vector(2);
        rowVector.add("Climatological Limits Test");
        if(climatological_limits_flag == 0)
        	rowVector.add("All levels passed");
        else if(climatological_limits_flag == 1)
        	rowVector.add("At least one level failed");
        else if(climatological_limits_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+climatological_limits_flag);
        table.add(rowVector);
        // NCEP Radiation Correction
        rowVector       = new Vector(2);
        rowVector.add("NCEP Radiation Correction");
        if(ncep_radiation_corrected_flag == 0)
        	rowVector.add("0 - No correction");
        else if(ncep_radiation_corrected_flag == 1)
        	rowVector.add("1 - Correction done");
        else if(ncep_radiation_corrected_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+ncep_radiation_corrected_flag);
        table.add(rowVector);
        // SUAP Radiation Correction
        rowVector       = new Vector(2);
        rowVector.add("Field Radiation Correction");
        // Unlike the byte flags, this short code has two distinct "absent" values. 15 is shown as
        // the code's own missing value, and -32768 is shown as "na". Codes 8 to 14 all share one
        // reserved label that includes the number.
        if(radiation_correction_code == 0)
        	rowVector.add("0 - No correction");
        else if(radiation_correction_code == 1)
        	rowVector.add("1 - CIMO solar corrected and CIMO infrared corrected");
        else if(radiation_correction_code == 2)
        	rowVector.add("2 - CIMO solar corrected and infrared corrected");
        else if(radiation_correction_code == 3)
        	rowVector.add("3 - CIMO solar corrected only");
        else if(radiation_correction_code == 4)
        	rowVector.add("4 - Solar and infrared corrected by radiosonde system");
        else if(radiation_correction_code == 5)
        	rowVector.add("5 - Solar correct automatically by radiosonde system");
        else if(radiation_correction_code == 6)
        	rowVector.add("6 - Solar and infrared corrected as specified by country");
        else if(radiation_correction_code == 7)
        	rowVector.add("7 - Solar corrected as specified by country");
        else if(radiation_correction_code >= 8 && radiation_correction_code <= 14)
        	rowVector.add(""+radiation_correction_code+" - Reserved value");
        else if(radiation_correction_code == 15)
        	rowVector.add("15 - Missing value");
        else if(radiation_correction_code == -32768)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+radiation_correction_code);
        table.add(rowVector);
        
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Top of Interpolated Pressure
        rowVector       = new Vector(2);
        rowVector.add("Top Interpolated Pressure");
        rowVector.add(cleanString(highest_interpolated_pressure,"hPa"));
        table.add(rowVector);
        // Bottom of Interpolated Pressure
        rowVector       = new Vector(2);
        rowVector.add("Bottom Interpolated Pressure");
        rowVector.add(cleanString(lowest_interpolated_pressure,"hPa"));
        table.add(rowVector);
        // Top of Interpolated moisture Pressure
        rowVector       = new Vector(2);
        rowVector.add("Top Interpolated Moisture Pressure");
        rowVector.add(cleanString(highest_interpolated_moisture_pressure,"hPa"));
        table.add(rowVector);
        // First Increasing Pressure
        rowVector       = new Vector(2);
        rowVector.add("First Increasing Pressure");
        rowVector.add(cleanString(first_increasing_pressure,"hPa"));
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);

        // UTLS Anomaly Detected
        rowVector       = new Vector(2);
        rowVector.add("Upper Tropopause / Lower Stratosphere (UTLS) Anomaly Flag");
        // Code 3 means anomalies in both the upper troposphere (1) and the lower stratosphere (2).
        if(utls_anomaly_detected == 0)
        	rowVector.add("No anomaly");
        else if(utls_anomaly_detected == 1)
        	rowVector.add("Upper troposphere");
        else if(utls_anomaly_detected == 2)
        	rowVector.add("Lower stratosphere");
        else if(utls_anomaly_detected == 3)
        	rowVector.add("Both");
        else if(utls_anomaly_detected == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+utls_anomaly_detected);
        table.add(rowVector);
        // Pressure Above First UTLS Anomaly
        rowVector       = new Vector(2);
        rowVector.add("Pressure Above Which First UTLS Anomaly Detected");
        rowVector.add(cleanString(pressure_above_utls_anomaly,"hPa"));
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Temperature Capped
        rowVector       = new Vector(2);
        rowVector.add("RAOB Temperature Capped Flag / Pressure");
        val1            = "";
        if(temperature_profile_capped == 0)
        	val1 = "not capped";
        else if(temperature_profile_capped == 1)
        	val1 = "capped";
        else if(temperature_profile_capped == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+temperature_profile_capped;
        val2 = "";
        // The missing marker is compared exactly. This is reliable because -32768 is exactly
        // representable as a float, so a stored marker matches bit for bit. The unit argument
        // "hPa)" carries the closing parenthesis for the "(" opened just before. Changing the unit
        // text without it leaves the parenthesis unbalanced. The five capped rows that follow use
        // the same pattern.
        if(temperature_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(temperature_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // Humidity Capped
        rowVector       = new Vector(2);
        rowVector.add("RAOB Moisture Capped Flag / Pressure");
        val1            = "";
        if(moisture_profile_cap_flag == 0)
        	val1 = "not capped";
        else if(moisture_profile_cap_flag == 1)
        	val1 = "capped";
        else if(moisture_profile_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+moisture_profile_cap_flag;
        val2 = "";
        if(moisture_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(moisture_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // GFS Temperature Capped
        rowVector       = new Vector(2);
        rowVector.add("GFS Forecast Temp Capped Flag / Pressure");
        val1            = "";
        if(gfs_temperature_cap_flag == 0)
        	val1 = "not capped";
        else if(gfs_temperature_cap_flag == 1)
        	val1 = "capped";
        else if(gfs_temperature_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+gfs_temperature_cap_flag;
        val2 = "";
        if(gfs_temperature_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(gfs_temperature_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // GFS Humidity Capped
        rowVector       = new Vector(2);
        rowVector.add("GFS Forecast Moisture Capped Flag / Pressure");
        val1            = "";
        if(gfs_moisture_cap_flag == 0)
        	val1 = "not capped";
        else if(gfs_moisture_cap_flag == 1)
        	val1 = "capped";
        else if(gfs_moisture_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+gfs_moisture_cap_flag;
        val2 = "";
        if(gfs_moisture_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(gfs_moisture_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // CFSR Temperature Capped
        rowVector       = new Vector(2);
        rowVector.add("CFSR Forecast Temp Capped Flag / Pressure");
        val1            = "";
        if(cfsr_temperature_cap_flag == 0)
        	val1 = "not capped";
        else if(cfsr_temperature_cap_flag == 1)
        	val1 = "capped";
        else if(cfsr_temperature_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+cfsr_temperature_cap_flag;
        val2 = "";
        if(cfsr_temperature_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(cfsr_temperature_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // CFSR Humidity Capped
        rowVector       = new Vector(2);
        rowVector.add("CFSR Forecast Moisture Capped Flag / Pressure");
        val1            = "";
        if(cfsr_moisture_cap_flag == 0)
        	val1 = "not capped";
        else if(cfsr_moisture_cap_flag == 1)
        	val1 = "capped";
        else if(cfsr_moisture_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+cfsr_moisture_cap_flag;
        val2 = "";
        if(cfsr_moisture_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(cfsr_moisture_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
 
        // CFSR reanalysis Temperature Capped
        rowVector       = new Vector(2);
        rowVector.add("CFSR Reanalysis Temp Capped Flag / Pressure");
        val1            = "";
        if(cfsr_reanalysis_temperature_cap_flag == 0)
        	val1 = "not capped";
        else if(cfsr_reanalysis_temperature_cap_flag == 1)
        	val1 = "capped";
        else if(cfsr_reanalysis_temperature_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+cfsr_reanalysis_temperature_cap_flag;
        val2 = "";
        if(cfsr_reanalysis_temperature_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(cfsr_reanalysis_temperature_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // CFSR reanalysis Humidity Capped
        rowVector       = new Vector(2);
        rowVector.add("CFSR Analysis Moisture Capped Flag / Pressure");
        val1            = "";
        if(cfsr_reanalysis_moisture_cap_flag == 0)
        	val1 = "not capped";
        else if(cfsr_reanalysis_moisture_cap_flag == 1)
        	val1 = "capped";
        else if(cfsr_reanalysis_moisture_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+cfsr_reanalysis_moisture_cap_flag;
        val2 = "";
        if(cfsr_reanalysis_moisture_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(cfsr_reanalysis_moisture_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Surface data flag
        rowVector       = new Vector(2);
        rowVector.add("Surface Data Flag");
        if(surface_data_flag == 0)
        	rowVector.add("Good");
        else if(surface_data_flag == 1)
        	rowVector.add("Missing or Bad");
        else if(surface_data_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+surface_data_flag);
        table.add(rowVector);
        // Reported Surface Pressure
        rowVector       = new Vector(2);
        rowVector.add("Reported Surface Pressure");
        rowVector.add(cleanString(surface_pressure,"hPa"));
        table.add(rowVector);
        // Reported Surface Pressure QC Flag
        rowVector       = new Vector(2);
        rowVector.add("Reported Surface Pressure QC Flag");
        // The QC flags in this surface group are shown as their raw numbers through cleanString,
        // not mapped to text like the other flags.
        rowVector.add(cleanString(surface_pressure_qc));
        table.add(rowVector);
        // Reported Surface Temperature
        rowVector       = new Vector(2);
        rowVector.add("Reported Surface Temperature");
        rowVector.add(cleanString(surface_temperature,"deg K"));
        table.add(rowVector);
        // Reported Surface Temperature QC Flag
        rowVector       = new Vector(2);
        rowVector.add("Reported Surface Temperature QC Flag");
        rowVector.add(cleanString(surface_temperature_qc));
        table.add(rowVector);
        // Reported Radiation Corrected Surface Temperature
        rowVector       = new Vector(2);
        rowVector.add("Reported Rad. Corrected Surface Temp");
        rowVector.add(cleanString(surface_radcor_temperature,"deg K"));
        table.add(rowVector);
        // Reported Surface Water Vapor
        rowVector       = new Vector(2);
        rowVector.add("Surface Water Vapor");
        rowVector.add(cleanString(surface_water_vapor_mixing_ratio,"g/kg"));
        table.add(rowVector);
        // Reported Surface Dewpoint Temperature
        rowVector       = new Vector(2);
        rowVector.add("Reported Surface Dewpoint Temp");
        rowVector.add(cleanString(surface_dewpoint_temperature,"deg K"));
        table.add(rowVector);
        // Reported Surface Relative Humidity
        rowVector       = new Vector(2);
        rowVector.add("Surface Relative Humidity");
        rowVector.add(cleanString(surface_relative_humidity,"percent"));
        table.add(rowVector);
        // Reported Surface Relative Humidity QC Flag
        rowVector       = new Vector(2);
        rowVector.add("Reported Surface Humidity QC Flag");
        rowVector.add(cleanString(surface_relative_humidity_qc));
        table.add(rowVector);
        // Reported Surface Wind Direction
        rowVector       = new Vector(2);
        rowVector.add("Surface Wind Direction");
        rowVector.add(cleanString(surface_wind_direction));
        table.add(rowVector);
        // Reported Surface Wind Speed
        rowVector       = new Vector(2);
        rowVector.add("Surface Wind Speed");
        rowVector.add(cleanString(surface_wind_speed));
        table.add(rowVector);
        
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Moisture Tier 2 flag
        rowVector       = new Vector(2);
        rowVector.add("Moisture Screening Tier 2 Flag");
        rowVector.add(cleanString(moisture_screening_tier_2_score));
        table.add(rowVector);
        // Moisture Tier 2 Adjustment
        rowVector       = new Vector(2);
        rowVector.add("Moisture Screening Tier 2 Adjustment");
        // Here -128 is shown as "not tested" instead of the "na" used by the other flags.
        if(moisture_screening_adjustment == 0)
        	rowVector.add("no anomalies");
        else if(moisture_screening_adjustment == 1)
        	rowVector.add("anomalies found");
        else if(moisture_screening_adjustment == -128)
        	rowVector.add("not tested");
        else
        	rowVector.add("unexpected value: "+moisture_screening_adjustment);
        table.add(rowVector);
 
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Profile Inversion flag
        rowVector       = new Vector(2);
        rowVector.add("Inversion Flag");
        if(profile_inversion == 0)
        	rowVector.add("No inversion");
        else if(profile_inversion == 1)
        	rowVector.add("Inversion");
        else if(profile_inversion == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+profile_inversion);
        table.add(rowVector);
 
        // Profile Maximum Inversion Depth
        rowVector       = new Vector(2);
        rowVector.add("Maximum Observed Inversion Depth");
        rowVector.add(cleanString(maximum_inversion_depth,"km"));
        table.add(rowVector);
 
        // Surface Inversion flag
        rowVector       = new Vector(2);
        rowVector.add("Surface Inversion Flag");
        if(inversion_type == 0)
        	rowVector.add("No surface inversion");
        else if(inversion_type == 1)
        	rowVector.add("Surface inversion");
        else if(inversion_type == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+inversion_type);
        table.add(rowVector);
       
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Surface Boundary Layer flag
        rowVector       = new Vector(2);
        rowVector.add("Surface Boundary Layer Flag");
        if(moisture_surface_boundary_layer == 0)
        	rowVector.add("No anomalies");
        else if(moisture_surface_boundary_layer == 1)
        	rowVector.add("Moderate anomalies");
        else if(moisture_surface_boundary_layer == 2)
        	rowVector.add("Severe anomalies");
        else if(moisture_surface_boundary_layer == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+moisture_surface_boundary_layer);
        table.add(rowVector);
        // Top Of Surface Boundary Layer
        rowVector       = new Vector(2);
        rowVector.add("Pressure At Top Of Surface Boundary Layer");
        rowVector.add(cleanString(top_of_surface_boundary_layer,"hPa"));
        table.add(rowVector);
 
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Anomaly flag
        rowVector       = new Vector(2);
        rowVector.add("Water Vapor Anomaly Detected Flag");
        if(wvmr_anomaly == 0)
        	rowVector.add("No");
        else if(wvmr_anomaly == 1)
        	rowVector.add("Yes");
        else if(wvmr_anomaly == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+wvmr_anomaly);
        table.add(rowVector);
        // Anomaly event 1 flag
        rowVector       = new Vector(2);
        rowVector.add("Water Vapor Event1 Detected Flag");
        if(wvmr_event_1_detected == 0)
        	rowVector.add("No");
        else if(wvmr_event_1_detected == 1)
        	rowVector.add("Yes");
        else if(wvmr_event_1_detected == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+wvmr_event_1_detected);
        table.add(rowVector);
        // Anomaly extreme event 1 flag
        rowVector       = new Vector(2);
        rowVector.add("Water Vapor Extreme Event1 Detected Flag");
        if(wvmr_extreme_event_1_detected == 0)
        	rowVector.add("No");
        else if(wvmr_extreme_event_1_detected == 1)
        	rowVector.add("Yes");
        else if(wvmr_extreme_event_1_detected == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+wvmr_extreme_event_1_detected);
        table.add(rowVector);
        // Anomaly event 2 flag
        rowVector       = new Vector(2);
        rowVector.add("Water Vapor Event2 Detected Flag");
        if(wvmr_event_2_detected == 0)
        	rowVector.add("No");
        else if(wvmr_event_2_detected == 1)
        	rowVector.add("Yes");
        else if(wvmr_event_2_detected == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+wvmr_event_2_detected);
        table.add(rowVector);
        // negative event flag
        rowVector       = new Vector(2);
        rowVector.add("Water Vapor Negative Event Detected Flag");
        if(wvmr_negative_event_detected == 0)
        	rowVector.add("No");
        else if(wvmr_negative_event_detected == 1)
        	rowVector.add("Yes");
        else if(wvmr_negative_event_detected == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+wvmr_negative_event_detected);
        table.add(rowVector);
        // extreme negative event flag
        rowVector       = new Vector(2);
        rowVector.add("Water Vapor Extreme Negative Detected Flag");
        if(wvmr_extreme_negative_event_detected == 0)
        	rowVector.add("No");
        else if(wvmr_extreme_negative_event_detected == 1)
        	rowVector.add("Yes");
        else if(wvmr_extreme_negative_event_detected == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+wvmr_extreme_negative_event_detected);
        table.add(rowVector);
 
        // constant dewpoint depression flag
        rowVector       = new Vector(2);
        rowVector.add("Constant Dewpoint Depression Flag");
        // Codes 1 to 3 are progressively tighter bounds on all dewpoint depressions: 5, then 2.5,
        // then 1 degree.
        if(constant_dewpoint_depression == 0)
        	rowVector.add("None");
        else if(constant_dewpoint_depression == 1)
        	rowVector.add("All dwpt depressions within 5 degrees");
        else if(constant_dewpoint_depression == 2)
        	rowVector.add("All dwpt depressions within 2.5 degrees");
        else if(constant_dewpoint_depression == 3)
        	rowVector.add("All dwpt depressions within 1 degree");
        else if(constant_dewpoint_depression == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+constant_dewpoint_depression);
        table.add(rowVector);
        
        // temperature data gap flag
        rowVector       = new Vector(2);
        rowVector.add("Temperature Data Gap Flag");
        if(temperature_data_gap_flag == 0)
        	rowVector.add("No gap");
        else if(temperature_data_gap_flag == 1)
        	rowVector.add("Gap exists");
        else if(temperature_data_gap_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+temperature_data_gap_flag);
        table.add(rowVector);
        
        // Moisture data gap flag
        rowVector       = new Vector(2);
        rowVector.add("Moisture Data Gap Flag");
        if(moisture_data_gap_flag == 0)
        	rowVector.add("No gap");
        else if(moisture_data_gap_flag == 1)
        	rowVector.add("Gap exists");
        else if(moisture_data_gap_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+moisture_data_gap_flag);
        table.add(rowVector);
 
        // Vertical Extent flag
        rowVector       = new Vector(2);
        rowVector.add("Vertical Extent Flag");
        // Code 0 means the profile extends more than 5 km, and code 1 less than 5 km.
        if(vertical_extent_flag == 0)
        	rowVector.add("Greater than 5 km");
        else if(vertical_extent_flag == 1)
        	rowVector.add("Less than 5 km");
        else if(vertical_extent_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+vertical_extent_flag);
        table.add(rowVector);
        
        // Uncapped Vertical Extent flag
        rowVector       = new Vector(2);
        rowVector.add("Uncapped Vertical Extent Flag");
        if(uncapped_vertical_extent_flag == 0)
        	rowVector.add("Pass");
        else if(uncapped_vertical_extent_flag == 1)
        	rowVector.add("Fail");
        else if(uncapped_vertical_extent_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+uncapped_vertical_extent_flag);
        table.add(rowVector);
 
        // Temperature extrapolation pressure 
        rowVector       = new Vector(2);
        rowVector.add("Temperature Extrapolation Pressure");
        rowVector.add(cleanString(temperature_extrapolation_pressure,"hPa"));
        table.add(rowVector);
        
         // Virtual temperature conversion Flag
        rowVector       = new Vector(2);
        rowVector.add("Virtual Temperature Conversion Flag");
        if(virtual_temperature_conversion_flag == 0)
        	rowVector.add("No conversion");
        else if(virtual_temperature_conversion_flag == 1)
        	rowVector.add("Conversion performed");
        else if(virtual_temperature_conversion_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+virtual_temperature_conversion_flag);
        table.add(rowVector);
        
        // duplicate raob flag
        rowVector       = new Vector(2);
        rowVector.add("Duplicate Raob Flag");
        // Distinguishes an accepted duplicate (1) from a rejected one (2). Both differ from 0, not
        // a duplicate.
        if(duplicate_sonde_flag == 0)
        	rowVector.add("Not a duplicate");
        else if(duplicate_sonde_flag == 1)
        	rowVector.add("Accepted duplicate");
        else if(duplicate_sonde_flag == 2)
        	rowVector.add("Rejected duplicate");
        else if(duplicate_sonde_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+duplicate_sonde_flag);
        table.add(rowVector);
       
       // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);

        // Reported Lowest Tropopause Pressure       
        rowVector       = new Vector(2);
        rowVector.add("Tropopause Pressure (Reported)");
        rowVector.add(cleanString(tropopause_pressure,"hPa"));
        table.add(rowVector);
        // Reported Tropopause Pressure
        val1            = cleanString(reported_tropopause_pressure[0],"hPa");
        val2            = cleanString(reported_tropopause_pressure[1],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(reported_tropopause_pressure[2],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(reported_tropopause_pressure[3],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(reported_tropopause_pressure[4],"hPa");
        val1 = val1+" / "+val2;
        rowVector       = new Vector(2);
        rowVector.add("Reported Tropopause Pressures");
        rowVector.add(val1);
        table.add(rowVector);
 
        // Calculated Lowest Tropopause Pressure  
        rowVector       = new Vector(2);
        rowVector.add("Tropopause Pressure (Calculated)");
        rowVector.add(cleanString(tropopause_pressure_calculated,"hPa"));
        table.add(rowVector); 
        // Calculated Tropopause Pressures   
        val1            = cleanString(calculated_tropopause_pressure[0],"hPa");
        val2            = cleanString(calculated_tropopause_pressure[1],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(calculated_tropopause_pressure[2],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(calculated_tropopause_pressure[3],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(calculated_tropopause_pressure[4],"hPa");
        val1 = val1+" / "+val2;
        rowVector       = new Vector(2);
        rowVector.add("Calculated Tropopause Pressures");
        rowVector.add(val1);      
        table.add(rowVector);
        
        // Tropopause Deflection Points
        val1            = cleanString(tropopause_deflection_point_pressure[0],"hPa");
        val2            = cleanString(tropopause_deflection_point_pressure[1],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(tropopause_deflection_point_pressure[2],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(tropopause_deflection_point_pressure[3],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(tropopause_deflection_point_pressure[4],"hPa");
        val1 = val1+" / "+val2;
        rowVector       = new Vector(2);
        rowVector.add("Tropopause Deflection Point Pressures");
        rowVector.add(val1);      
        table.add(rowVector);
    
        // Tropopause QC Flag
        rowVector       = new Vector(2);
        rowVector.add("Tropopause QC Flag");
        // Codes 0 and 1 split on a tropopause count of two. Code 2 marks a pressure of 500 hPa or
        // more.
        if(tropopause_qc_flag == 0)
        	rowVector.add("count <= 2");
        else if(tropopause_qc_flag == 1)
        	rowVector.add("count > 2");
        else if(tropopause_qc_flag == 2)
        	rowVector.add("pressure >= 500 hPa");
        else if(tropopause_qc_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+tropopause_qc_flag);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Lowest Level Water Vapor Mixing Ratio
        rowVector       = new Vector(2);
        rowVector.add("Lowest Level Water Vapor Mixing Ratio");
        rowVector.add(cleanString(lowest_level_water_vapor_mixing_ratio,"g/kg"));
        table.add(rowVector);
        // Highest Level Water Vapor Mixing Ratio       
        rowVector       = new Vector(2);
        rowVector.add("Highest Level Water Vapor Mixing Ratio");
        rowVector.add(cleanString(highest_level_water_vapor_mixing_ratio,"g/kg"));
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Profile superadiabatic flag
        rowVector       = new Vector(2);
        rowVector.add("Superadiabatic flag");
        // Codes 0 to 3 grade superadiabatic severity from none to severe.
        if(profile_superadiabatic == 0)
        	rowVector.add("not superadiabatic");
        else if(profile_superadiabatic == 1)
        	rowVector.add("marginally superadiabatic");
        else if(profile_superadiabatic == 2)
        	rowVector.add("moderately superadiabatic");
        else if(profile_superadiabatic == 3)
        	rowVector.add("severely superadiabatic");
        else if(profile_superadiabatic == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+profile_superadiabatic);
        table.add(rowVector);
        // Profile dewpoint temperature flag
        rowVector       = new Vector(2);
        rowVector.add("Dewpoint Temperature (Supersaturation) flag");
        if(dewpoint_temperature_flag == 0)
        	rowVector.add("false");      
        else if(dewpoint_temperature_flag == 1)
        	rowVector.add("true");  
        else if(dewpoint_temperature_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+dewpoint_temperature_flag);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // tpw category flag
        rowVector       = new Vector(2);
        rowVector.add("Total Precipitable Water Category Flag");
        // Category 0 and -128 both mean there is no category. 0 is shown as "not available" and
        // -128 as "na". Categories 1 to 5 are 15 mm bands, with 5 open-ended above 60 mm.
        if(total_precipitable_water_category == 0)
        	rowVector.add("not available");
        else if(total_precipitable_water_category == 1)
        	rowVector.add("0-15 mm");      
        else if(total_precipitable_water_category == 2)
        	rowVector.add("15-30 mm");  
        else if(total_precipitable_water_category == 3)
        	rowVector.add("30-45 mm");  
        else if(total_precipitable_water_category == 4)
        	rowVector.add("45-60 mm");  
        else if(total_precipitable_water_category == 5)
        	rowVector.add("Greater than 60 mm");  
        else if(total_precipitable_water_category == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+total_precipitable_water_category);
        table.add(rowVector);
        
        
        // Total Precipitable Water
        rowVector       = new Vector(2);
        rowVector.add("Total Precip Water");
        rowVector.add(cleanString(total_precipitable_water,"mm"));
        table.add(rowVector);
        // place layer precipitable water in vector
        String levNames[] = {
        		"200-250 mb", 
        		"250-300 mb", 
        		"300-350 mb", 
        		"350-400 mb", 
        		"400-430 mb", 
        		"430-475 mb", 
        		"475-500 mb", 
        		"500-570 mb", 
        		"570-620 mb", 
        		"620-670 mb", 
        		"670-700 mb", 
        		"700-780 mb", 
        		"780-850 mb", 
        		"850-920 mb", 
        		"920-950 mb", 
        		"950-1000 mb", 
        		"1000-1012 mb",
        		"1012-1030 mb"
  			    };
        
        // Only the first layer row carries the section label. The following rows leave the label
        // cell blank, so the 18 layers read as one block.
        rowVector       = new Vector(2);
        rowVector.add("Interpolated Layer Precip Water");
        // Level numbers shown are 1-based, while array indices are 0-based. Index 0 is the 200-250
        // mb layer, the top of the list, and index 17 is 1012-1030 mb.
        rowVector.add("Level 1 ("+levNames[0]+") -  "+cleanString(layer_precipitable_water[0],"mm"));
        table.add(rowVector);
        // The bound of 18 must equal the length of levNames. layer_precipitable_water must have at
        // least 18 entries. Changing one without the others throws or drops layers.
        for(int i=1; i<18; i++) {
            rowVector       = new Vector();
            rowVector.add(" ");
            rowVector.add("Level "+(i+1)+" ("+levNames[i]+")  -  "+cleanString(layer_precipitable_water[i],"mm"));
            table.add(rowVector);
        }
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
       
        // zero-filled mixing ratio array (we need this for the stability indices)
        float wvmrDummy[] = new float[water_vapor_mixing_ratio.length];
        // The order of the four arrays must match the Stability constructor. Every stability row
        // below depends on what this object computes.
        Stability staobj = new Stability(pressure_level, temperature, pressure_level, wvmrDummy);
        // Asks Stability for parameters 0 through 32, one table row each. Changing the count only
        // works if Stability serves that many indices. Each returned array is read at positions 0
        // to 3, so it needs at least four entries.
        for(int i=0; i<33; i++) {
        	String parm[] = staobj.getStabilityParameter(i);
        	rowVector       = new Vector(2);
        	rowVector.add(parm[0]+" ("+parm[1]+")");
        	val1 = parm[2];
        	// The fourth entry is appended after the value only when the value is non-blank. An
        	// empty or single-space value therefore shows no dangling unit.
        	if(!val1.equals(" ") && !val1.equals(""))
        		val1 = val1 + " " + parm[3]; 
        	rowVector.add(val1);
        	table.add(rowVector);
        }
        
        // Both column names are empty strings, so the header text is blank. Every row vector is
        // expected to hold exactly two cells, a label and a value, to match these two columns.
        JTable parmTable                 = new JTable(table, columnNames);
        parmTable.setShowHorizontalLines(false);
        parmTable.setShowVerticalLines  (false);
        
        // Set column widths
        parmTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        // The auto-resize mode is switched off before this call. Otherwise JTable would stretch or
        // shrink the columns to fill the width and override the preferred widths set here.
        EdgeUtils.adjustTableColumnPreferredWidths(parmTable, 10);
        
        JPanel panel                    = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout                 (new FlowLayout(FlowLayout.LEFT));
        
        panel.add                       (parmTable);
        
        // attach the panel to an element in a Vector and return the Vector
        Vector vec = new Vector();
        // The caller receives the panel as the only element of this Vector, not the table itself.
        vec.add(panel);
        return vec;
        
    }

}
