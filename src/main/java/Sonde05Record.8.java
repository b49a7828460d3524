import java.awt.Color;
import java.io.Externalizable;
import java.util.Arrays;
import java.util.Vector;

import ucar.nc2.Group;

/**
 * Sounding record read from a flat short buffer at fixed offsets. -32768 marks a missing value
 * both in the raw slots and in the derived floats. In every profile array, slot 0 holds the
 * corrected profile and slot 1 the uncorrected one.
 */
public class Sonde05Record extends SondePlatform implements Externalizable{
    
    private short[] buffer;
    private String data_group_name;

   private boolean contains_data = false;

    public NarcsData getDataForNarcs(int[] profiles)
    {
        float latitude = getLatitude();
        float longitude = getLongitude();
        String sondeID = getSondeID();
        short instrumentType = buffer[43];
        int sea = getSeaNonSea();
        int[] qcFlags = new int[profiles.length];
        Arrays.fill(qcFlags,0);

        float surfacePressure = getSurfacePressure();

        Vector temperatureData = new Vector();
        Vector moistureData = new Vector();

        Profile[] tempKProfiles = getTemperatureProfiles();
        Profile[] moistureKProfiles = getWaterVaporProfiles();

        // Types 1 and 0 both take the corrected slot 0. Any other type gets null, so both vectors
        // keep the length and order of profiles.
        for(int i=0;i<profiles.length;i++)
        {
            //  select the T/Moisture profiles for each requested profile type
           if(profiles[i] == 1)
           {
               temperatureData.add(tempKProfiles[0]);
               moistureData.add(moistureKProfiles[0]);
           }
            else if(profiles[i] == 0)
            {
               temperatureData.add(tempKProfiles[0]);
               moistureData.add(moistureKProfiles[0]);
           }
           else
           {
             temperatureData.add(null);
             moistureData.add(null);
           }
        }

        //  determine if this sounding should be plotted
        boolean plot = contains_data;
        // Instrument types 96 and 31 are never plotted, even when data exist.
        if(instrumentType == 96 || instrumentType == 31)
        {
            plot = false;
        }

        NarcsData data = new NarcsData(plot, getQCFlag(), latitude, longitude, sondeID, instrumentType, sea, qcFlags, surfacePressure, profiles, temperatureData, moistureData);

        return data;
    }

    public NarcsData getDataForNarcs()
    {
        int[] profiles = getProfileTypes();
        float latitude = getLatitude();
        float longitude = getLongitude();
        int jdate = getDate();
        int time = getTime();
        String sondeID = getSondeID();
        short instrumentType = buffer[43];
        int sea = getSeaNonSea();
        int ACMFlag = -32768;

        // Buffer code 0 maps to 1, 1 to 2 and 2 to 0. Any other code, including fill, leaves the
        // flag at -32768.
        if(buffer[2755] == 0)
        {
            ACMFlag = 1;
        }
        else if(buffer[2755] == 1)
        {
            ACMFlag = 2;
        }
        else if(buffer[2755] == 2)
        {
            ACMFlag = 0;
        }

        int[] qcFlags = new int[profiles.length];
        Arrays.fill(qcFlags,0);
        float surfacePressure = getSurfacePressure();
        float totalPrecipitableWater = getTPW();

        Vector temperatureData = new Vector();
        Vector moistureData = new Vector();

        Profile[] tempKProfiles = getTemperatureProfiles();
        Profile[] moistureKProfiles = getWaterVaporProfiles();

        // Same selection as above. The second type from getProfileTypes, 0x5a, always gets a null
        // entry here.
        for(int i=0;i<profiles.length;i++)
        {
            //  select the T/Moisture profiles for each requested profile type
           if(profiles[i] == 1)
           {
               temperatureData.add(tempKProfiles[0]);
               moistureData.add(moistureKProfiles[0]);
           }
            else if(profiles[i] == 0)
            {
               temperatureData.add(tempKProfiles[0]);
               moistureData.add(moistureKProfiles[0]);
           }
           else
           {
             temperatureData.add(null);
             moistureData.add(null);
           }
        }


        NarcsData data = new NarcsData(contains_data, getQCFlag(), latitude, longitude, jdate, time, sondeID, instrumentType, sea, ACMFlag, qcFlags, surfacePressure, profiles, temperatureData, moistureData, totalPrecipitableWater);

        return data;
    }
    

    private float getSurfacePressure()
    {
        // Stored in tenths: raw 10132 gives 1013.2.
        float pressure = buffer[2735] / 10f;
        return pressure;
    }

    private int getInstrumentType()
    {
        short instType = buffer[43];

        // Codes outside 0..275 collapse to 256.
        if(instType < 0 || instType > 275)
            instType = 256;

        return instType;
    }


    public String[] getProfileNames()
    {
        String[] names = new String[2];

        names[0] = data_group_name;
        // The leading spaces are part of the shown name. Name order matches getProfileTypes and
        // the profile slots.
        names[1] = "   Uncorrected";

        return names;
    }

    public int[] getProfileTypes()
    {
        int[] profileTypes = new int[2];
        profileTypes[0] = 1;
        // 0x5a is 90, the type that getDataForVstats maps to slot 1.
        profileTypes[1] = 0x5a;

        return profileTypes;
    }

    public boolean[] getProfileHasUncertaintyFlags()
    {
        boolean[] hasUncertainty = new boolean[2];
        // Only the corrected profile carries uncertainties; uncorrected levels are added without
        // them.
        hasUncertainty[0] = true;
        hasUncertainty[1] = false;
        return hasUncertainty;
    }

    public boolean[] getProfileHasDistributionID()
    {
        boolean[] hasDistID = new boolean[2];
        Arrays.fill(hasDistID, true);
        return hasDistID;
    }

    public Profile[] getTemperatureProfiles()
    {
        Profile[] profiles = new Profile[2];

        int index = 0;

        // Without data both slots are null, so callers must check each slot before use.
        if(!containsData())
        {
          for(int i=0;i<profiles.length;i++)
          {
             profiles[i] = null;
          }
        }
        else
        {
            float surfacePressure = getSurfacePressure();

            float[] pressure = getSigPressures();

            index = 0;

            //  build the corrected profile
            profiles[index] = new Profile(0, "Radiosonde", 0, Color.black, 1, 0);
            float[] correctedTemps = getTemperatures(false);
            float[] correctedTempUncertainty = getTemperatureUncertainties(false);
            // The getters always return exactly 100 levels. Levels at pressures below the cap
            // pressure are left out.
            for(int i=0; i < 100; i++)
            {
                if(correctedTemps[i] != -32768f && pressure[i] >= getObservedCappedTemperaturePressure())
                {
                    profiles[index].addItem(pressure[i], correctedTemps[i], -correctedTempUncertainty[i], correctedTempUncertainty[i]);
                }
            }

            // The surface temperature comes from its own slot and is added with -32768
            // uncertainties. Raw 150 gives 288.13.
            float sfcTemp = -32768f;
            if(buffer[2736] != -32768)
               sfcTemp = buffer[2736] / 10f + 273.13f;

            if(surfacePressure != -32768f && sfcTemp != -32768.0f) profiles[index].addItem(surfacePressure,sfcTemp, -32768f, -32768f);
            
            // The surface level is appended after the loop, so sorting restores level order.
            profiles[index].sortLevels();
            
            index++;

            //  build the uncorrected profile
            profiles[index] = new Profile(0, "Uncorrected", 0, Color.black, 1, 0);
            float[] uncorrectedTemps = getUncorrectedTemperatures(false);
            for(int i=0; i < 100; i++)
            {
                if(uncorrectedTemps[i] != -32768f && pressure[i] >= getObservedCappedTemperaturePressure())
                {
                    profiles[index].addItem(pressure[i], uncorrectedTemps[i]);
                }
            }

            for(int i=0;i<profiles.length;i++)
            {
                profiles[i].cleanProfile(surfacePressure);
                profiles[i].setProfileType(1);
            }
        }


        return profiles;
    }

    public Profile[] getDewpointProfiles()
    {
        Profile[] profiles = new Profile[2];

        int index = 0;

        if(!containsData())
        {
          for(int i=0;i<profiles.length;i++)
          {
             profiles[i] = null;
          }
        }
        else
        {
            float surfacePressure = getSurfacePressure();

            float[] pressure = getSigPressures();

            index = 0;

            //  build the corrected profile
            profiles[index] = new Profile(0, "RadiosondeDT", 0, Color.black, 1, 1);
            float[] correctedTemps = getDewpointTemperatures(false);
            float[] correctedTempUncertainty = getMixingRatioUncertainties(false);
            for(int i=0; i < pressure.length; i++)
            {
                if(correctedTemps[i] != -32768f && pressure[i] >= getObservedCappedDewpointPressure())
                {
                    profiles[index].addItem(pressure[i], correctedTemps[i], -correctedTempUncertainty[i], correctedTempUncertainty[i]);
                }
            }

            // The surface dewpoint comes from its own slot, converted like the surface
            // temperature: raw 50 gives 278.13.
            float sfcDewpoint = -32768f;
            if(buffer[2738] != -32768)
               sfcDewpoint = buffer[2738] / 10f + 273.13f;

            if(surfacePressure != -32768f && sfcDewpoint != -32768.0f) profiles[index].addItem(surfacePressure,sfcDewpoint, -32768f, -32768f);

            profiles[index].sortLevels();
            // The corrected moisture profile is cut at a pressure derived from the corrected
            // temperatures. The uncorrected one below uses the uncorrected temperatures.
            float cappedDewpointPressure = EdgeUtils.getMoistureProfileCapPressure(pressure, getTemperatures(false));
            profiles[index].cleanProfile(cappedDewpointPressure,surfacePressure);

            index++;

            //  build the uncorrected profile
            profiles[index] = new Profile(0, "RadiosondeDT", 0, Color.black, 1, 1);
            float[] uncorrectedTemps = getUncorrectedDewpointTemperatures(false);
            for(int i=0; i < pressure.length; i++)
            {
                if(uncorrectedTemps[i] != -32768f && pressure[i] >= getObservedCappedDewpointPressure())
                {
                    profiles[index].addItem(pressure[i], uncorrectedTemps[i]);
                }

            }
            cappedDewpointPressure = EdgeUtils.getMoistureProfileCapPressure(pressure, getUncorrectedTemperatures(false));
            profiles[index].cleanProfile(cappedDewpointPressure,surfacePressure);


            for(int i=0;i<profiles.length;i++)
            {
                profiles[i].setProfileType(3);
            }
        }


        return profiles;
    }

    private Profile[] getWaterVaporProfiles()
    {
        Profile[] moistureProfiles = new Profile[2];

        // Without data the result is two empty profiles, not nulls as in the temperature and
        // dewpoint builders.
        for(int i=0;i<moistureProfiles.length;i++)
           moistureProfiles[i] = new Profile(i,"profile",0,Color.black,1,1);

       if(containsData())
       {
          moistureProfiles = getDewpointProfiles();

          //  convert all of the profiles to mixing ratio
          for(int i=0; i< moistureProfiles.length;i++)
          {
             float[] pressures = moistureProfiles[i].getPressures();
             float[] DT = moistureProfiles[i].getValues();
             for(int j=0;j< pressures.length;j++)
             {
                // Dewpoints are converted level by level and written back with setValues. The
                // uncertainties from getMixingRatioUncertainties are left as they are.
                DT[j] = EdgeUtils.convertToMixingRatio(pressures[j], DT[j]);
             }
             moistureProfiles[i].setValues(DT);
          }
       }
       
       return moistureProfiles;
    }



    public Profile[] getTemperatureKProfiles(Profile targetProfile)
    {
        Profile[] temperatureKProfiles = getTemperatureProfiles();
        Profile[] KProfiles = new Profile[temperatureKProfiles.length];

        if(containsData() && targetProfile != null)
        {
            float surfacePressure = getSurfacePressure();
            float[] pressure = targetProfile.getPressures();
            float[] t = targetProfile.getValues();
            float[] tu = targetProfile.getUncertainties();

            for(int i=0;i<temperatureKProfiles.length;i++)
            {
                if(temperatureKProfiles[i] != null)
               {
                KProfiles[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);
                float[] t_soundingValue = PressureConverter.interpolateLevelData(pressure, temperatureKProfiles[i].getPressures(),temperatureKProfiles[i].getValues());

                for(int j =0; j<pressure.length; j++)
                {
                     float item_value = -32768;
                     if(t[j] != -32768 && t_soundingValue[j] != -32768 && tu[j] != -32768)
                     {
                          // K is the gap between the sounding, interpolated onto the target
                          // pressures, and the target, measured in target uncertainties. For
                          // example, 250.0 against 248.5 with uncertainty 0.5 gives 3.0. A level
                          // with any missing input is left out, not stored as missing.
                          item_value = Math.abs(t_soundingValue[j] - t[j]) / tu[j];
                     }
                     if(item_value != -32768)
                        KProfiles[i].addItem(pressure[j], item_value);

                }

                KProfiles[i].cleanProfile(surfacePressure);
                KProfiles[i].setProfileType(1);
               }
            }
        }

        return KProfiles;
    }

    public Profile[] getMoistureKProfiles(Profile targetProfile)
    {
        Profile[] moistureKProfiles = getDewpointProfiles();
        Profile[] KProfiles = new Profile[moistureKProfiles.length];

        if(containsData() && targetProfile != null)
        {
            float surfacePressure = getSurfacePressure();
            float[] pressure = targetProfile.getPressures();
            float[] dt = targetProfile.getValues();
            float[] dt_uu = targetProfile.getUncertainties();

            for(int i=0;i<moistureKProfiles.length;i++)
            {
                if(moistureKProfiles[i] != null)
               {
                KProfiles[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);
                float[] dt_soundingValue = PressureConverter.interpolateLevelData(pressure, moistureKProfiles[i].getPressures(),moistureKProfiles[i].getValues());
                for(int j =0; j<pressure.length; j++)
                {
                     float item_value = -32768;
                     float q = -32768;
                     float q_soundingValue = -32768;
                     if(dt[j] != -32768)
                         q = EdgeUtils.convertToMixingRatio(pressure[j], dt[j]);
                     if(dt_soundingValue[j] != -32768)
                         q_soundingValue = EdgeUtils.convertToMixingRatio(pressure[j], dt_soundingValue[j]);
                     if(q != -32768 && q_soundingValue != -32768 && dt_uu[j] != -32768)
                     {
                          // Both dewpoints are turned into mixing ratio at the target pressure
                          // before the difference is taken. K is then that difference divided by
                          // the target's own uncertainty.
                          item_value = Math.abs(q_soundingValue - q) / dt_uu[j];
                     }
                     if(item_value != -32768)
                        KProfiles[i].addItem(pressure[j], item_value);

                }

                KProfiles[i].cleanProfile(surfacePressure);
                KProfiles[i].setProfileType(2);
               }
            }
        }

        return KProfiles;
    }

    public Vector getDataForVstats(int type)
    {
        Vector data = null;
        float surface_pressure = getSurfacePressure();
        float tpw = getTPW();
        Profile[] temperatureProfiles = getTemperatureProfiles();
        Profile[] dewpointProfiles = getDewpointProfiles();

        // The vector is read by position, ten entries in this order: temperature pressures,
        // temperatures, their uncertainties, dewpoint pressures, dewpoints, their uncertainties,
        // surface pressure, TPW, QC flag and sonde ID. Types 0 and 1 read slot 0 and type 90 reads
        // slot 1. Any other type, or a null profile, returns null.
        if((type == 1 || type == 0) && temperatureProfiles[0] != null)
        {
            data = new Vector(10);

            float[] anl_p = temperatureProfiles[0].getPressures();
            float[] anl_t = temperatureProfiles[0].getValues();
            float[] anl_tu = temperatureProfiles[0].getUncertainties();

            float[] anl_dt_p = dewpointProfiles[0].getPressures();
            float[] anl_dt = dewpointProfiles[0].getValues();
            float[] anl_dt_uu = dewpointProfiles[0].getUncertainties();

            data.add(anl_p);
            data.add(anl_t);
            data.add(anl_tu);
            data.add(anl_dt_p);
            data.add(anl_dt);
            data.add(anl_dt_uu);
            data.add(surface_pressure);
            data.add(tpw);
            data.add(getQCFlag());
            data.add(getSondeID());
        }

        if(type == 90 && temperatureProfiles[1] != null)
        {
            data = new Vector(10);

            float[] anl_p = temperatureProfiles[1].getPressures();
            float[] anl_t = temperatureProfiles[1].getValues();
            float[] anl_tu = temperatureProfiles[1].getUncertainties();

            float[] anl_dt_p = dewpointProfiles[1].getPressures();
            float[] anl_dt = dewpointProfiles[1].getValues();
            float[] anl_dt_uu = dewpointProfiles[1].getUncertainties();

            data.add(anl_p);
            data.add(anl_t);
            data.add(anl_tu);
            data.add(anl_dt_p);
            data.add(anl_dt);
            data.add(anl_dt_uu);
            data.add(surface_pressure);
            data.add(tpw);
            data.add(getQCFlag());
            data.add(getSondeID());

        }
        
        return data;
    }

      public VstatProfileData getVstatProfileData(Group gdt,int type,int id)
      {
         // Always returns null, whatever the arguments.
         return null;
      }


      public VstatProfileData getVstatProfileData(int profile_id)
      {
         VstatProfileData vstatprofiles = new VstatProfileData();
         int[] profiles = getProfileTypes();

         // An empty VstatProfileData comes back when there is no data or profile_id lies outside
         // the profile types.
         if(contains_data && profile_id >=0 && profile_id < profiles.length)
         {
            float lat = getLatitude();
            float lon = getLongitude();
            int date = getDate();
            int time = getTime();
            int sea = getSeaNonSea();
            String sondeType = getSondeID();
            
            Profile[] temperatureKProfiles = getTemperatureProfiles();
            float[] t_anl_p = temperatureKProfiles[profile_id].getPressures();
            float[] t_anl_t = temperatureKProfiles[profile_id].getValues();
            float[] t_anl_tu = temperatureKProfiles[profile_id].getUncertainties();


            Profile[] moistureKProfiles = getWaterVaporProfiles();
            float[] m_anl_p = moistureKProfiles[profile_id].getPressures();
            float[] m_anl_q = moistureKProfiles[profile_id].getValues();
            float[] m_anl_qu = moistureKProfiles[profile_id].getUncertainties();

            float sfcpress = getSurfacePressure();
            // RH is computed from the unmasked profiles. It is masked afterwards at the same
            // indices as moisture, so it must have one entry per moisture level.
            float[] rh = EdgeUtils.computeRelativeHumidities(t_anl_p, t_anl_t, m_anl_p, m_anl_q, sfcpress);

            //  filter out data greater than the surface
            for(int i=0;i < t_anl_p.length;i++)
            {
               // Pressures above surface pressure lie below ground. The value and its uncertainty
               // are set missing there, but the pressure level is kept.
               if(t_anl_p[i] > sfcpress)
               {
                  t_anl_t[i] = -32768;
                  t_anl_tu[i] = -32768;
               }
            }
            // The cap is computed after the surface masking, so masked levels do not affect it.
            float capPressure = EdgeUtils.getMoistureProfileCapPressure(t_anl_p,t_anl_t);
            for(int i=0;i < m_anl_p.length;i++)
            {
               // Moisture is kept only between the cap pressure and the surface. Outside that
               // range mixing ratio, its uncertainty and RH are all set missing.
               if(m_anl_p[i] < capPressure || m_anl_p[i] > sfcpress)
               {
                  m_anl_q[i] = -32768;
                  m_anl_qu[i] = -32768;
                  rh[i] = -32768;
               }              
            }

            vstatprofiles = new VstatProfileData(lat,lon,date,time,sea,"",t_anl_p,t_anl_t,t_anl_tu,
                                                      m_anl_p, m_anl_q, m_anl_qu, m_anl_p, rh,
                                                      sfcpress, -32768f, -32768f);

         }

         return vstatprofiles;
      }


      private float[] getWaterVapors()
      {
         float[] values = new float[19];

         Arrays.fill(values,-32768f);

         for(int i=0;i<19;i++)
         {
            if(buffer[i+113] != -32768)
               values[i] = (float)Math.exp(buffer[i+113] / 1024d);

            // Results under 0.001 count as missing; that is any raw value below about -7074. The
            // fill value is also below the limit and is simply written again.
            if(values[i] < 0.001f) values[i] = -32768f;
         }

         return values;
      }

    private float[] getTemperatures(boolean uncorr)
    {
        float[] values = new float[100];
        Arrays.fill(values,-32768f);
       // Raw slot i lands at output index 99-i, so the buffer order is reversed. Values are tenths
       // of a degree Celsius: raw 150 gives 288.15.
       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           // A level flagged 1 at offset 2337 is dropped unless uncorr is true. The profile
           // builders take the surface value from its own slot instead.
           if((uncorr == true || surface_flag == 0) && (buffer[i+637]) != -32768)
           {
               //m_trwl
               values[99-i] = buffer[i+637] / 10f + 273.15f;
           }
       }
        return values;
    }

    private float[] getDewpointTemperatures(boolean uncorr)
    {
        float[] values = new float[100];
        Arrays.fill(values,-32768f);
       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           // Same layout and surface rule as the temperatures, read from offset 937.
           if((uncorr == true || surface_flag == 0) && buffer[i+937] != -32768)
           {
               //  m_umwl
               values[99-i] = buffer[i+937] / 10f + 273.15f;
           }
       }

        return values;
    }

    private float[] getBalloonDriftTimes(boolean uncorr)
    {
        float[] values = new float[100];
        Arrays.fill(values,-32768f);
       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           if((uncorr == true || surface_flag == 0) && buffer[i+1237] != -32768)
           {
              // Stored in hundredths: raw 1234 gives 12.34.
              values[99-i] = buffer[i+1237] / 100f;
           }
       }
       
       return values;
    }

    private float[] getBalloonDriftLatitudes(boolean uncorr)
    {
        float[] values = new float[100];
        Arrays.fill(values,-32768f);
       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           if((uncorr == true || surface_flag == 0) && buffer[i+1337] != -32768)
           {
                // Stored in 1/128 units: raw 5120 gives 40.0.
                values[99-i] = buffer[i+1337] / 128f;
           }
       }
       
       return values;
    }

    private float[] getBalloonDriftLongitudes(boolean uncorr)
    {
        float[] values = new float[100];
        Arrays.fill(values,-32768f);
       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           if((uncorr == true || surface_flag == 0) && buffer[i+1437] != -32768)
           {
               // Same 1/128 scaling as the latitudes: raw 5120 gives 40.0.
               values[99-i] = buffer[i+1437] / 128f;
           }
       }   
       return values;
    }

    private int[] getGeopotentialHeights(boolean uncorr)
    {
        int[] values = new int[100];
        Arrays.fill(values,-32768);
       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           if((uncorr == true || surface_flag == 0) && buffer[i+1537] != -32768)
           {
                // correct the level data if the integer value would lose significance
               int scaleFactor = 1;
               float item_value1 = -32768;

               if(buffer[i+537] != -32768)
                 item_value1 = (buffer[i+537] / 10f);

               // If the value at offset 537, read in tenths, is under 80, the stored height is
               // multiplied by 10. For example, raw 500 reads as 50.0, so a stored 2000 becomes
               // 20000. A missing value at 537 keeps the factor at 1.
               if(item_value1 != -32768 && item_value1 < 80) scaleFactor = 10;

               // The result is an int, so a short times 10 cannot overflow.
               values[99-i] = buffer[i+1537] * scaleFactor;
           }
       }

       return values;
    }

    private float[] getWindDirections(boolean uncorr)
    {
        float[] values = new float[100];
        Arrays.fill(values,-32768f);

       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           if((uncorr == true || surface_flag == 0) && buffer[i+1637] != -32768)
           {
               // Stored in whole units, with no scaling.
               values[99-i] = buffer[i+1637] / 1f;
           }
       }

       return values;
    }




}
