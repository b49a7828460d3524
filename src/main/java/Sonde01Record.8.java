import java.awt.Color;
import java.io.Externalizable;
import java.util.Arrays;
import java.util.Vector;
import ucar.nc2.Group;

/**
 * This class extends the parent class SondePlatform.  It
 * contains methods for accessing the decompressed data records 
 * for a launch of a type 01 sonde.
 */
public class Sonde01Record extends SondePlatform
  implements Externalizable
{
  /*
    Layout of the decompressed buffer as read by the methods below.
    Missing values are stored as -32768.

      buffer[113]  = 19 water vapors (log-encoded, exp(value/1024))

    Mandatory-level offsets (indexed by merged_indices):
      buffer[194] = temperature
      buffer[212] = radiation-corrected temperature
      buffer[230] = forecast temperature
      buffer[248] = dewpoint temperature
      buffer[266] = radiation-corrected dewpoint temperature
      buffer[284] = forecast mixing ratio
      buffer[302] = balloon drift-time
      buffer[320] = balloon drift-latitude
      buffer[338] = balloon drift-longitude
      buffer[356] = geopotential height
      buffer[374] = wind direction
      buffer[392] = wind speed
      buffer[410] = temperature flag
      buffer[428] = humidity flag
      buffer[500] = analysis temperature
      buffer[518] = analysis mixing ratio

    Significant-level offsets (indexed by merged_indices):
      buffer[637]  = temperature
      buffer[737]  = radiation-corrected temperature
      buffer[837]  = forecast temperature
      buffer[937]  = dewpoint temperature
      buffer[1037] = radiation-corrected dewpoint temperature
      buffer[1137] = forecast mixing ratio
      buffer[1237] = balloon drift-time
      buffer[1337] = balloon drift-latitude
      buffer[1437] = balloon drift-longitude
      buffer[1537] = geopotential height
      buffer[1637] = wind direction
      buffer[1737] = wind speed
      buffer[1837] = pressure flag
      buffer[1937] = temperature flag
      buffer[2037] = humidity flag
      buffer[2437] = analysis temperature
      buffer[2537] = analysis mixing ratio

    Fixed analysis levels:
      buffer[2763] = 26 temperatures
      buffer[2792] = 21 relative humidities
  */
  
  /*
    Decompression-related fields.
  */
  
  private boolean contains_data;
  private short[] buffer;
  
  private float[] merged_pressures;
  private boolean[] merged_is_sig_level;
  private boolean[] merged_missing_flag_set;
  private int[] merged_indices;


  /**
   * This method constructs, for each dewpoint profile of this sonde,
   * a profile of the absolute difference between the dewpoint profile's
   * mixing ratio (interpolated to the pressures of t_profile) and the
   * mixing ratio computed from t_profile's values, divided by
   * t_profile's uncertainties.  Elements whose dewpoint profile is
   * null stay null.
   *
   * @param  t_profile  A Profile object containing the temperature
   *                    profile associated with this sonde.
   */
  public Profile[] getMoistureKProfiles(Profile t_profile)
    {
      Profile[] dew_profiles = getDewpointProfiles();
      
      // The result is index-aligned with dew_profiles. Slots for null dewpoint profiles, and every
      // slot when there is no data or t_profile is null, stay null.
      Profile[] k_profiles = new Profile[dew_profiles.length];

    
      /*
        If there's no data or if the argument t_profile is null, just
        return the array containing the null elements.
      */
     
      if( containsData() && (t_profile != null) )
      {
        float surface_pres = getSurfacePressure();
        float[] t_pres = t_profile.getPressures();
        float[] t_temp = t_profile.getValues();
        float[] t_prec = t_profile.getUncertainties();
        
        
        /*
          For each existing profile, calculate the K values.
        */
        for(int n=0;n < dew_profiles.length; n++)
          if( dew_profiles[n] != null )
          {
            k_profiles[n] = new Profile(0, "K Moisture", 0, Color.black, 1,2);
            
            float[] d_pres = dew_profiles[n].getPressures();
            float[] d_temp = dew_profiles[n].getValues();
            float[] d_comp = new float[d_pres.length];
    
            for(int i=0;i<d_pres.length;i++)
            {
              // A missing dewpoint stays missing instead of being passed to the converter.
              if(d_temp[i] == -32768.0f)
                d_comp[i] = -32768.0f;
              else
                d_comp[i] = EdgeUtils.convertToMixingRatio(d_pres[i], 
                                        d_temp[i]);
            } 
               
            // After this line d_temp holds mixing ratios on the t_pres levels, not dewpoints.
            // Index i now lines up with t_temp[i] and t_prec[i].
            d_temp = PressureConverter.interpolateLevelData(t_pres, d_pres, 
                                             d_comp);   
            
            
            /*
              For each level, calculate the difference between the
              dewpoint mixing ratio and the mixing ratio at the
              observed temperature, scaled by the uncertainty.
            */
            for(int i=0;i<t_pres.length; i++)
            {
              float k_val = -32768.0f;
              float m_g = -32768.0f;
              
              if( t_temp[i] != -32768.0f )
                m_g = EdgeUtils.convertToMixingRatio(t_pres[i], t_temp[i]);
              
              // A K value needs all three inputs present. For example, a dewpoint mixing ratio of
              // 5.0, a computed m_g of 4.0 and a precision of 0.5 give |5.0 - 4.0| / 0.5 = 2.0.
              if( (m_g != -32768.0f) 
                 && (d_temp[i] != -32768.0f)
                 && (t_prec[i] != -32768.0f) )
                k_val = java.lang.Math.abs(d_temp[i] - m_g)/t_prec[i];
              
              // Only levels with a K value are added, so the K profile can hold fewer levels than
              // t_pres.
              if( k_val != -32768.0f)
                k_profiles[n].addItem(t_pres[i], k_val);
             
            }
            // cleanProfile runs only after every level has been added.
            k_profiles[n].cleanProfile(surface_pres);
            k_profiles[n].setProfileType(2);
            
          }
        
      }
    
      return k_profiles;    
    }

  /**
   * This method returns the data necessary for computing adjusted vertical
   * statistics.  The precision arrays are filled with -32768 and have the
   * length of the merged pressure array.
   * 
   * index 0 -- array of temperature pressures
   * index 1 -- array of temperature values
   * index 2 -- array of temperature precisions
   * index 3 -- array of moisture pressures
   * index 4 -- array of dewpoint values
   * index 5 -- array of moisture precisions
   * index 6 -- surface pressure
   * index 7 -- TPW
   * index 8 -- qc flag
   * index 9 -- sonde id
   * 
   * @param  prof_type  0 or 1 for observed data, 3 for forecast data,
   *                    91 for merged analysis data, 92 for the fixed
   *                    analysis levels.  Any other value returns null.
   */
  public Vector getDataForVstats(int prof_type)
    {
    // Stays null for any prof_type other than 0, 1, 3, 91 and 92.
    Vector data = null;
    float surface_pres = getSurfacePressure();
    float t_p = getTPW();
    // The same dummy_prec object fills both slots 2 and 5, and merged_pressures itself, not a
    // copy, fills slots 0 and 3. A change made through one slot shows in the other.
    float[] dummy_prec = new float[merged_pressures.length];
    Arrays.fill(dummy_prec, -32768.0f);
    
    
    if( (prof_type == 0) ||
        (prof_type == 1) )
    {
      data = new Vector(10);
      
      
      float[] temps = getMergedTemperatures(false);
      float[] dpts = getMergedDewpointTemperatures(false);
      
      data.add(merged_pressures);
      data.add(temps);
      data.add(dummy_prec);
      data.add(merged_pressures);
      data.add(dpts);
      data.add(dummy_prec);
      // Callers read this Vector by position. The add order must match the indices listed in the
      // method comment.
      data.add(new Float(surface_pres));
      data.add(new Float(t_p));
      data.add(new Boolean(getQCFlag()));
      data.add(getSondeID());
    }
    else if(prof_type == 3)
    {
      data = new Vector(10);
      
      
      float[] temps = getMergedForecastTemperatures(false);
      float[] dpts = getMergedForecastMixingRatios(false);
      
      /*
         Convert the mixing ratios to dewpoints.
      */
      float[] new_dpts = new float[dpts.length];
    
      Arrays.fill(new_dpts, -32768.0f);
      
      for(int i=0; i<merged_pressures.length; i++)
        if( dpts[i] != -32768.0f )
          new_dpts[i] = EdgeUtils.convertToDewPoint(dpts[i],merged_pressures[i]);
      
      data.add(merged_pressures);
      data.add(temps);
      data.add(dummy_prec);
      data.add(merged_pressures);
      data.add(new_dpts);
      data.add(dummy_prec);
      data.add(new Float(surface_pres));
      data.add(new Float(t_p));
      data.add(new Boolean(getQCFlag()));
      data.add(getSondeID());
    }
    else if(prof_type == 91)
    {
      data = new Vector(10);
      
      
      float[] temps = getMergedAnalysisTemperatures(false);
      float[] dpts = getMergedAnalysisMixingRatios(false);
      
      
      /*
         Convert the mixing ratios to dewpoints.
      */
      float[] new_dpts = new float[dpts.length];
    
      Arrays.fill(new_dpts, -32768.0f);
      
      for(int i=0; i<merged_pressures.length; i++)
        if( dpts[i] != -32768.0f )
          new_dpts[i] = EdgeUtils.convertToDewPoint(dpts[i],merged_pressures[i]);
      
      data.add(merged_pressures);
      data.add(temps);
      data.add(dummy_prec);
      data.add(merged_pressures);
      data.add(new_dpts);
      data.add(dummy_prec);
      data.add(new Float(surface_pres));
      data.add(new Float(t_p));
      data.add(new Boolean(getQCFlag()));
      data.add(getSondeID());
    }
    else if(prof_type == 92)
    {
      data = new Vector(10);
      
      
      float[] pres = getAnalysisPressures();
      float[] temps = getAnalysisTemperatures();
      float[] dpts = getAnalysisWaterVapors();
      
      
      /*
         Convert the mixing ratios to dewpoints.
      */
      float[] new_dpts = new float[dpts.length];
    
      Arrays.fill(new_dpts, -32768.0f);
      
      for(int i=0; i<pres.length; i++)
        if( dpts[i] != -32768.0f )
          new_dpts[i] = EdgeUtils.convertToDewPoint(dpts[i],pres[i]);
      
      data.add(pres);
      data.add(temps);
      data.add(dummy_prec);
      data.add(pres);
      data.add(new_dpts);
      data.add(dummy_prec);
      data.add(new Float(surface_pres));
      data.add(new Float(t_p));
      data.add(new Boolean(getQCFlag()));
      data.add(getSondeID());
    }    

    return data;
    }
  
  
  /**
   * Not supported for this sonde type; always returns null.
   * 
   * @param  ps_data_group   the NetCDF group
   * @param  prof_type       the profile type
   * @param  r_num           the record number
   */
  public VstatProfileData getVstatProfileData(Group ps_data_group, 
                                              int prof_type, int r_num)
    {return null;}
  
   /**
   * This method constructs a VstatProfileData object for the given
   * profile index: 0 for observed data, 1 for forecast data, 2 for
   * merged analysis data and 3 for the fixed analysis levels.
   *
   * @param  prof_index  the profile index
   * @return  the profile data, or an empty VstatProfileData object if
   *          this record has no data or the index is out of range.
   */
  public VstatProfileData getVstatProfileData(int prof_index)
    {
      VstatProfileData ret_data = new VstatProfileData();
      int[] t_array = getProfileTypes();
     
      // Without data or with an out-of-range index, the empty object built on line 334 is
      // returned.
      if( contains_data && (prof_index >= 0) &&
          (prof_index < t_array.length) )
      {
        float lat = getLatitude();
        float lon = getLongitude();
        int date = getDate();
        int time = getTime();
        int sonde_type = getSeaNonSea();
        getSondeID();
        // For index 3 this is replaced by the 26 fixed analysis levels. Otherwise the record's own
        // merged_pressures array is handed to the result.
        float[] pres = merged_pressures;
        float surface_pres = getSurfacePressure();
        float[] temps = getMergedTemperatures(false);


        if( prof_index == 1 )
          temps = getMergedForecastTemperatures(false);
        else if(prof_index == 2)
          temps = getMergedAnalysisTemperatures(false);
        else if(prof_index == 3)
        {
          pres = getAnalysisPressures();
          temps = getAnalysisTemperatures();
        }


        float[] t_prec = new float[pres.length];
        Arrays.fill(t_prec, -327678.0f);

        float[] m_vals = null;

        if( prof_index == 0 )
        {
          float[] d_temps = getMergedDewpointTemperatures(false);

          m_vals = EdgeUtils.convertToMixingRatio(merged_pressures, 
                                      d_temps);     
        }
        else if(prof_index == 1)
          m_vals = getMergedForecastMixingRatios(false);
        else if(prof_index == 2)
          m_vals = getMergedAnalysisMixingRatios(false);
        else if(prof_index == 3)
        { 
          pres = getAnalysisPressures();
          m_vals = getAnalysisWaterVapors();
        }

        float[] m_prec = new float[pres.length];
        Arrays.fill(m_prec, -327678.0f);

        // Relative humidities are computed before the clean-up below. The second loop blanks them
        // for levels under the surface or above the cap.
        float[] rel_hum = EdgeUtils.computeRelativeHumidities(pres, temps, 
                               pres, m_vals, surface_pres);   


        /*
          Now we clean up the profiles: drop temperatures below the
          surface.
        */  
        for(int i=0;i<pres.length;i++)
          if( pres[i] > surface_pres )
        {
          temps[i] = -32768.0f;
          t_prec[i] = -32768.0f;
        }
  
        // The cap is computed after the below-surface temperatures are blanked, so those levels do
        // not affect it.
        float min_rh = EdgeUtils.getMoistureProfileCapPressure(pres,temps);

        /*
          Drop moisture above the cap pressure or below the surface.
        */
        for(int i=0;i<pres.length;i++)
          if( (pres[i] < min_rh) || (pres[i] > surface_pres))
        {
          m_vals[i] = -32768.0f;
          m_prec[i] = -32768.0f;
          rel_hum[i] = -32768.0f;
        }
        
        ret_data = new  VstatProfileData(lat, lon, date, time,
                                   sonde_type, 
                                   "", pres, temps, t_prec, pres, 
                                   m_vals, m_prec, pres, rel_hum, 
                                   surface_pres, -32768.0f, 
                                   -32768.0f);
      }

      return ret_data;  
    }


  /**
   * An array of 19 water vapors decoded from buffer[113].
   */
  private float[] getWaterVapors()
    {
      float[] ret_values = new float[19];
      // Pre-filled so that slots with a stored -32768 stay missing.
      Arrays.fill(ret_values, -32768.0f);
      for(int i=0; i<19;i++)
        if( buffer[i+113] != -32768 )
        {
          // The value is stored as 1024 times its natural log: a stored 1024 gives e (about 2.718)
          // and a stored 0 gives 1.0. Results below 0.001, that is stored values of about -7074 or
          // less, are treated as missing.
          ret_values[i] = (float)(java.lang.Math.exp((double)buffer[i+113]/
                                   1024.00));                     
          if( ret_values[i] < .001f )
            ret_values[i] = -32768.0f;
        }
      return ret_values;
    }
    
  /**
   * An array of 26 analysis temperatures in increasing order of pressure.
   */
  private float[] getAnalysisTemperatures()
    {
      // No fill is needed because the loop assigns every one of the 26 slots.
      float[] ret_values = new float[26];
      
      for(int i=0;i<26;i++)
        if( buffer[i+2763] != -32768 )
          ret_values[25-i] = (buffer[i+2763]/10.00f)+273.15f;
        else
          ret_values[25-i] = -32768.0f;
          
      return ret_values;
    }
    
  /**
   * An array of 21 analysis water vapors, matching the 21 highest
   * pressures of getAnalysisPressures().
   */
  private float[] getAnalysisWaterVapors()
    {
      float[] d_vals = new float[21];
      Arrays.fill(d_vals, -32768.0f);
      /*
         First get the temperatures.
      */
      
      float[] temps = getAnalysisTemperatures();
      float[] pres = getAnalysisPressures();
      float[] rel_hum = new float[21];
      
      // The loop walks the stored humidities backwards, so buffer[2812] lands in rel_hum[0] and
      // buffer[2792] in rel_hum[20]. This puts them in increasing pressure order to match the
      // temperatures. Stored values of 1 or less, including -32768, become missing.
      for(int i=20; i>=0; i--)
        if( buffer[i+2792] > 1 )
        {
          // Stored as hundredths of a percent, so a stored 4500 becomes 45.0. Line 503 then scales
          // this by 0.01, giving 0.45 times the saturation mixing ratio.
          rel_hum[20-i] = buffer[i+2792]/100.0f;
        }  
        else
        {
          rel_hum[20-i] = -32768.0f;
        } 
      
      /*
        Now convert the rel hums to mixing ratios. 
      */  
      for(int i=0;i<21;i++)
        if( rel_hum[i] != -32768.0f )
        {  
          float mr = -32768.0f;
          /*
            If the profile relative humidity is 0, then leave the moisture
            value missing.
          */
          if( (rel_hum[i] > 0.0f) &&
              (temps[i+5] != -32768.0f) )
          {
            float m_g = EdgeUtils.convertToMixingRatio(pres[i+5], 
                                       temps[i+5]);
            // The relative humidity is in percent, hence the 0.01. At 45 percent the result is
            // 0.45 times the mixing ratio at saturation for that temperature and pressure.
            mr = 0.01f*rel_hum[i]*m_g;
          }
          
          d_vals[i] = mr;
          // The 0.001 floor also turns an mr left at -32768 into the missing value.
          if( d_vals[i] < .001f )
            d_vals[i] = -32768.0f;
        }
      
      return d_vals;
    }
    
    
  /**
   * The 26 fixed analysis pressure levels in increasing order.
   */
  private float[] getAnalysisPressures()
    {
      // A new array is built on each call, so callers may modify it. The order is increasing, and
      // index 5 is 100.
      float[] p = {10f, 20f,30f,50f,70f,100f,150f,200f,250f,300f,350f,400f,
                    450f, 500f, 550f, 600f,650f,700f,750f,800f,850f,900f,
                    925f,950f,975f,1000f};
                  
      return p;
    } 
 
  /**
   * This method returns an array of observed temperatures, or -32768,
   * for each merged level of the sounding.
   * <br><br>
   * The decompressed record uses buffer[194] (buffer[637] for
   * significant levels) for this value. 
   */
  private float[] getMergedTemperatures(boolean use_missing_flag)
    {
      float[] adjusted_temps = new float[merged_pressures.length];
      Arrays.fill(adjusted_temps, -32768.0f);
      for(int i=0; i<merged_pressures.length;i++)
      {
        // With use_missing_flag false, levels whose missing flag is set stay -32768. With it true,
        // they are read anyway. Every caller in this class passes false.
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          // merged_indices[i] is an offset within either the mandatory block or the significant
          // block, chosen by merged_is_sig_level[i]. From the layout, mandatory blocks are 18 wide
          // and significant blocks 100 wide. An offset outside that range reads the neighbouring
          // field. merged_pressures, merged_indices, merged_is_sig_level and
          // merged_missing_flag_set are parallel arrays and must share one length.
          int adjust_index = 194 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 637 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            adjusted_temps[i] = (buffer[adjust_index]/10.00f)+273.15f;
        }  
      }
      
     return adjusted_temps;
    }
  
  /**
   * This method returns an array of radiation-bias-corrected 
   * temperatures for the merged levels of the sounding, or -32768
   * if a corrected value is unavailable for a particular level.
   * <br><br>
   * The decompressed record uses buffer[212] (buffer[737] for
   * significant levels) for this value. 
   */
  private float[] getMergedRadcorTemperatures(boolean use_missing_flag)
    {
      float[] adjusted_temps = new float[merged_pressures.length];
      Arrays.fill(adjusted_temps, -32768.0f);
      
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 212 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 737 + merged_indices[i];
  
          if(buffer[adjust_index] != -32768)
            adjusted_temps[i] = (buffer[adjust_index]/10.00f)+273.15f;
        }
      }
      
      return adjusted_temps;
    }
  
  /**
   * This method returns an array of forecast temperatures for the
   * merged levels of the sounding, or -32768 if a value is unavailable
   * for a particular level.
   * <br><br>
   * The decompressed record uses buffer[230] (buffer[837] for
   * significant levels) for this value. 
   */
  private float[] getMergedForecastTemperatures(boolean use_missing_flag)
    {
      float[] adjusted_temps = new float[merged_pressures.length];
      Arrays.fill(adjusted_temps, -32768.0f);
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 230 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 837 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            adjusted_temps[i] = (buffer[adjust_index]/10.00f)+273.15f;
        }  
      }
      
      return adjusted_temps;
    }
    
   /**
   * This method returns an array of analysis temperatures for the
   * merged levels of the sounding, or -32768 if a value is unavailable
   * for a particular level.
   * <br><br>
   * The decompressed record uses buffer[500] (buffer[2437] for
   * significant levels) for this value. 
   */
  private float[] getMergedAnalysisTemperatures(boolean use_missing_flag)
    {
      float[] adjusted_temps = new float[merged_pressures.length];
      Arrays.fill(adjusted_temps, -32768.0f);
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 500 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 2437 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            adjusted_temps[i] = (buffer[adjust_index]/10.00f)+273.15f;
        }  
      }
      
      return adjusted_temps;
    }
  
  /**
   * This method returns an array of dew point temperatures for 
   * the merged levels of the sounding, or -32768 if a value is
   * unavailable for a particular level.
   * <br><br>
   * The decompressed record uses buffer[248] (buffer[937] for
   * significant levels) for this value. 
   */
  private float[] getMergedDewpointTemperatures(boolean use_missing_flag)
    {
      float[] adjusted_temps = new float[merged_pressures.length];
      Arrays.fill(adjusted_temps, -32768.0f);
      
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 248 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 937 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            adjusted_temps[i] = (buffer[adjust_index]/10.00f)+273.15f;
        }
      }
      
      return adjusted_temps;
    }
 
  /**
   * This method returns an array of radiation-bias-corrected 
   * dewpoint temperatures for the merged levels of the sounding,
   * or -32768 if a corrected value is unavailable for a particular level.
   * <br><br>
   * The decompressed record uses buffer[266] (buffer[1037] for
   * significant levels) for this value. 
   */
  private float[] getMergedRadcorDewpointTemperatures(boolean use_missing_flag)
    {
      float[] adjusted_temps = new float[merged_pressures.length];
      Arrays.fill(adjusted_temps, -32768.0f);
       for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 266 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 1037 + merged_indices[i];
  
          if(buffer[adjust_index] != -32768)
            adjusted_temps[i] = (buffer[adjust_index]/10.00f)+273.15f;
        }  
      }
      
      return adjusted_temps;
    }
   
   /**
   * This method returns an array of forecast mixing ratios for the 
   * merged levels of the sounding, or -32768 if a value is 
   * unavailable for a particular level or below 0.001.
   * <br><br>
   * The decompressed record uses buffer[284] (buffer[1137] for
   * significant levels) for this value. 
   */
  private float[] getMergedForecastMixingRatios(boolean use_missing_flag)
    {
      float[] adjusted_mrs = new float[merged_pressures.length];
      Arrays.fill(adjusted_mrs, -32768.0f);
      
      for(int i=0;i<merged_pressures.length;i++)
        if( (use_missing_flag) || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 284 + merged_indices[i];
          
          if(merged_is_sig_level[i])
            adjust_index = 1137 + merged_indices[i];
            
            
          if(buffer[adjust_index] != -32768)
          { 
            adjusted_mrs[i] = (float)(java.lang.Math.exp( (double) buffer[adjust_index]/
                                             1024.00));
            
            // Decoded like the water vapors, exp(value/1024). Results below 0.001 count as
            // missing.
            if( adjusted_mrs[i] < 0.001f)
              adjusted_mrs[i] = -32768.0f; 
          }
        }
        
      return adjusted_mrs;
    }
  
  /**
   * This method returns an array of analysis mixing ratios for the 
   * merged levels of the sounding, or -32768 if a value is 
   * unavailable for a particular level or below 0.001.
   * <br><br>
   * The decompressed record uses buffer[518] (buffer[2537] for
   * significant levels) for this value. 
   */
  private float[] getMergedAnalysisMixingRatios(boolean use_missing_flag)
    {
      float[] adjusted_mrs = new float[merged_pressures.length];
      Arrays.fill(adjusted_mrs, -32768.0f);
      
      for(int i=0;i<merged_pressures.length;i++)
        if( (use_missing_flag) || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 518 + merged_indices[i];
          
          if(merged_is_sig_level[i])
            adjust_index = 2537 + merged_indices[i];
            
            
          if(buffer[adjust_index] != -32768)
          { 
            adjusted_mrs[i] = (float)(java.lang.Math.exp( (double) buffer[adjust_index]/
                                             1024.00));
                                                                                                                             
            if( adjusted_mrs[i] < 0.001f)
              adjusted_mrs[i] = -32768.0f;
          }  
        }
        
      return adjusted_mrs;
    }
  
    
  /**
   * This method returns an array of balloon drift-times for the merged 
   * levels of the sounding, or -32768 if the drift time is unavailable 
   * for a particular level.  These drift times are relative to the
   * release time returned by the {@link #getTime} method.
   * <br><br>
   * The decompressed record uses buffer[302] (buffer[1237] for
   * significant levels) for this value. 
   */
  private float[] getMergedBalloonDriftTimes(boolean use_missing_flag)
    {
      float[] adjusted_drift_times = new float[merged_pressures.length];
      Arrays.fill(adjusted_drift_times, -32768.0f);
      
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 302 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 1237 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            adjusted_drift_times[i] = (buffer[adjust_index]/100.00f);
        }
      }

      return adjusted_drift_times;
    }
  
  private float[] getMergedBalloonDriftLatitudes(boolean use_missing_flag)
    {
      float[] lat_drift = new float[merged_pressures.length];
      Arrays.fill(lat_drift, -32768.0f);
      
      for(int i=0; i<merged_pressures.length; i++)
      {
       
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
                
          int adjust_index = 320 + merged_indices[i];
          
          if(merged_is_sig_level[i])
            adjust_index = 1337 + merged_indices[i];
            
          
          if(buffer[adjust_index] != -32768)
          { 
            // Stored scaled by 128, so a stored 1280 gives 10.0.
            lat_drift[i]  = (float)buffer[adjust_index]/128.00f;
          }
        }  
        
         
      }
      return lat_drift;        
    }
  
  private float[] getMergedBalloonDriftLongitudes(boolean use_missing_flag)
    {
      float[] lon_drift = new float[merged_pressures.length];
      Arrays.fill(lon_drift, -32768.0f);
      
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
            int adjust_index = 338 + merged_indices[i];
          
          if(merged_is_sig_level[i])
            adjust_index = 1437 + merged_indices[i];
            
            
          
          if(buffer[adjust_index] != -32768)
          { 
            lon_drift[i] = (float)buffer[adjust_index]/128.00f;
          }
        }
         
      }
      
      return lon_drift;
    }
  
  /**
   * This method returns an array of geopotential heights for the 
   * merged levels of the sounding, or -32768 if the geopotential
   * height is unavailable for a particular level.
   * <br><br>
   * The decompressed record uses buffer[356] (buffer[1537] for
   * significant levels) for this value. 
   */
  private int[] getMergedGeopotentialHeights(boolean use_missing_flag)
    {
      int[] height = new int[merged_pressures.length];
      Arrays.fill(height, -32768);
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 356 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 1537 + merged_indices[i];
  
  
          // Integer division truncates. A stored 5000 at a mandatory pressure of 50 gives 500, and
          // a stored 12345 gives 1234.
          if(buffer[adjust_index] != -32768)
          {
            // Heights at pressures below 100 (80 for significant
            // levels) are stored scaled by ten.
            int div_factor = 1;
            
            if(merged_is_sig_level[i])
            {
              // Significant levels switch to the scaled-by-ten heights at 80, mandatory levels at
              // 100. A level at pressure 90 is therefore divided only if it is mandatory.
              if(merged_pressures[i] < 80)
                div_factor = 10;
               
            }
            else
            {
              if(merged_pressures[i] < 100)
                div_factor = 10;
               
            }
                
            height[i] = buffer[adjust_index]/div_factor;
          }
        }
      }
    
      return height;
    }
  
  /**
   * This method retrieves an array of wind directions for the 
   * merged levels of the sounding, or -32768 if the wind direction
   * is unavailable for a particular level.
   * <br><br>
   * The decompressed record uses buffer[374] (buffer[1637] for
   * significant levels) for this value. 
   */
  private float[] getMergedWindDirections(boolean use_missing_flag)
    {
      float[] wind_dir = new float[merged_pressures.length];
      Arrays.fill(wind_dir, -32768.0f);
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 374 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 1637 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            wind_dir[i] = (buffer[adjust_index]/1.00f);
        }  
      }
      
      return wind_dir;
    }
  
  /**
   * This method retrieves an array of wind speeds for the 
   * merged levels of the sounding, or -32768 if the wind speed
   * is unavailable for a particular level.
   * <br><br>
   * The decompressed record uses buffer[392] (buffer[1737] for
   * significant levels) for this value. 
   */
  private float[] getMergedWindSpeeds(boolean use_missing_flag)
    {
      float[] wind_speed = new float[merged_pressures.length];
      Arrays.fill(wind_speed, -32768.0f);
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 392 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 1737 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            wind_speed[i] = (buffer[adjust_index]/1.00f);
        }  
      }

      return wind_speed;
    }
  
  /**
   * Pressure flags exist only for significant levels; other levels
   * stay -32768.
   */
  private int[] getMergedPressureFlags(boolean use_missing_flag)
    {
      int[] creation_flag = new int[merged_pressures.length];
      Arrays.fill(creation_flag, -32768);
      
      
      for(int i=0; i<merged_pressures.length; i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index  = 1837 + merged_indices[i];
          // The index is formed for every level, but only significant levels copy it. The raw
          // short is copied with no missing check, so a stored -32768 passes through as -32768.
          if(merged_is_sig_level[i])
            creation_flag[i] = buffer[adjust_index];
          
                         
        }   
        
      }
      return  creation_flag;
    }
  
  private int[] getMergedTemperatureFlags(boolean use_missing_flag)
    {
     int[] creation_flag = new int[merged_pressures.length];
     Arrays.fill(creation_flag, -32768);
    
     for(int i=0; i<merged_pressures.length; i++)
     {
      if(use_missing_flag || (!merged_missing_flag_set[i]) )
      {
        int adjust_index  = 410 + merged_indices[i];
        if(merged_is_sig_level[i])
          adjust_index = 1937 + merged_indices[i];      
        
          // Copied raw with no missing check. A stored -32768 comes out unchanged, the same as an
          // unfilled slot.
          creation_flag[i] = buffer[adjust_index];
                         
      }   
        
     }
     return  creation_flag;
    }
  
  private int[] getMergedHumidityFlags(boolean use_missing_flag)
    {
     int[] creation_flag = new int[merged_pressures.length];
     Arrays.fill(creation_flag, -32768);
    
     for(int i=0; i<merged_pressures.length; i++)
     {
      if(use_missing_flag || (!merged_missing_flag_set[i]) )
      {
        int adjust_index  = 428 + merged_indices[i];
        if(merged_is_sig_level[i])
          adjust_index = 2037 + merged_indices[i];
        
        creation_flag[i] = buffer[adjust_index];
        
      } 
          
     }
     return  creation_flag;
    }
}
