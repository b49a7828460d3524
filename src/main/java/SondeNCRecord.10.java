import java.io.Externalizable;
import java.util.Arrays;
import java.util.Vector;

import ucar.ma2.ArrayByte;
import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayInt;
import ucar.ma2.ArrayShort;
import ucar.nc2.Group;
import ucar.nc2.Variable;

public class SondeNCRecord extends SondePlatform implements Externalizable {

    /**
     * Reset on every call to getVstatProfileData, so it reflects only the last record read.
     */
    private boolean contains_data = false;
    private float[] balloon_drift_latitude;
    private float[] balloon_drift_longitude;
    private float[] balloon_drift_time_delta;
    private byte climatological_limits_flag;
    private byte constant_dewpoint_depression;
    private short instrument_type;
    private float[] pressure_level;
    private byte profile_superadiabatic;
    private float surface_pressure;
    private byte vertical_extent_flag;
    private int[] earliest_data;
    private int[] latest_data;

    @Override
    public VstatProfileData getVstatProfileData(Group obj, int source, int recno) {
      VstatProfileData vpd_1 = new VstatProfileData();
    	try {
    		// -32768 marks missing values throughout. It is exactly representable as a float, so
    		// the == comparisons against it are exact.
    		float lat = -32768;
    		float lon = -32768;
    		int dt = -32768;
    		int tm = -32768;
    		float[] fpressure = null;

    		Variable v = obj.findVariable("latitude");
    		if (v!=null) {
    			ArrayFloat.D1 o_1 = (ArrayFloat.D1) v.read(new int[] {recno}, new int[] {1});
    			lat = o_1.get(0);
    		}

    		v = obj.findVariable("longitude");
    		if (v!=null) {
    			ArrayFloat.D1 o_1 = (ArrayFloat.D1) v.read(new int[] {recno}, new int[] {1});
    			lon = o_1.get(0);
    		}

    		v = obj.findVariable("date");
    		if (v!=null) {
    			ArrayInt.D1 o_1 = (ArrayInt.D1) v.read(new int[] {recno}, new int[] {1});
    			dt = o_1.get(0);
    		}

    		v = obj.findVariable("time");
    		if (v!=null) {
    			ArrayInt.D1 o_1 = (ArrayInt.D1) v.read(new int[] {recno}, new int[] {1});
    			tm = o_1.get(0);
    		}

    		// check to see if there is any data
    		contains_data = false;
    		// Forecast profiles (source 5) take their levels from gfs_analysis_pressure; every
    		// other source, the forecast background (4) included, uses the observed "pressure"
    		// levels. The temperature and vapor rows read later are indexed against these levels.
    		if (source!=5) {
    			v = obj.findVariable("pressure");
    		}
    		else { // forecast profile uses the analysis pressure levels
    			v = obj.findVariable("gfs_analysis_pressure");
    		}
    		if (v!=null) {
    			// check to see if there is any valid data at all
    			int[] shape = v.getShape();
    			// Reads only row recno across all shape[1] levels. The variable must be
    			// two-dimensional, record by level.
    			ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {recno,0}, new int[] {1,shape[1]});
    			ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
    			fpressure = new float[shape[1]];
    			for (int z=0;z<shape[1];z++) {
    				fpressure[z] = _o_2.get(z);
    				// One level that is not -32768 is enough to count the record as having data.
    				// The checks below can still clear the flag.
    				if (fpressure[z]!=-32768) {
                                  contains_data = true;
    				}
    			}
    		}

    		// A missing latitude, longitude, date or time, or an absent pressure variable,
    		// discards the whole record. The method then returns the empty VstatProfileData built
    		// at the top.
    		if (lat==-32768) {
    			contains_data = false;
    		}
    		if (lon==-32768) {
    			contains_data = false;
    		}
    		if (dt==-32768) {
    			contains_data = false;
    		}
    		if (tm==-32768) {
    			contains_data = false;
    		}
    		if (fpressure==null) {
    			contains_data = false;
    		}

    		if (contains_data) {
                      float[] ftemperature;
                      float[] ftemperature_quality;

                      float[] fwater_vapor;
                      float[] fwater_vapor_quality;

                      float[] frelative_humidity;

                    // These fills stay in place when source is outside 0 to 5, so such a source
                    // produces all-missing temperature and vapor with caps of 0.
                    ftemperature = new float[fpressure.length];
                    Arrays.fill(ftemperature,-32768);
    	    		ftemperature_quality = new float[fpressure.length];
                    Arrays.fill(ftemperature_quality,-32768);

                    fwater_vapor = new float[fpressure.length];
                    Arrays.fill(fwater_vapor,-32768);
    	    		fwater_vapor_quality = new float[fpressure.length];
                    Arrays.fill(fwater_vapor_quality,-32768);

    			// pick out temperature data
    				surface_pressure = readSurfacePressure(obj,recno);
    			float temperature_max_press = 0;
    			if (source==0) {
    				// Observed profile
    				ftemperature = readTemperatures(obj,recno,false);
    				temperature_max_press = readFloat(obj,recno,"temperature_cap_pressure");
    			}
    			else if (source==1) {
    				// Radcor profile
    				ftemperature = readRadcorTemperatures(obj,recno,false);
    				temperature_max_press = readFloat(obj,recno,"temperature_cap_pressure");
    			}
    			else if (source==2) {
    				// CFSR profile
    				ftemperature = readCFSRTemperatures(obj,recno,false);
    				temperature_max_press = readFloat(obj,recno,"cfsr_temperature_cap_pressure");
    			}
    			else if (source==3) {
    				// CFSRR profile
    				ftemperature = readCFSRReanalysisTemperatures(obj,recno,false);
    				temperature_max_press = readFloat(obj,recno,"cfsr_reanalysis_temperature_cap_pressure");
    			}
    			else if (source==4) {
    				// Forecast background profile
    				ftemperature = readForecastBackgroundTemperatures(obj,recno);
    				temperature_max_press = readFloat(obj,recno,"gfs_temperature_cap_pressure");
    			}
    			else if (source==5) {
    				// Forecast profile
    				ftemperature = readForecastTemperatures(obj,recno);
    				temperature_max_press = readFloat(obj,recno,"gfs_temperature_cap_pressure");
    			}
    			if (ftemperature!=null) {
    				// A missing cap becomes 0, which masks nothing from above. A missing pressure
    				// (-32768) is still below any cap of 0 or more, so those levels always lose
    				// their temperature.
    				if (temperature_max_press==-32768) {
    					temperature_max_press = 0;
    				}
    				// Loops over the temperature length but indexes fpressure, so the temperature
    				// row must have no more levels than the pressure row. Otherwise the index
    				// error is caught below and an empty profile is returned.
    				for (int z=0;z<ftemperature.length;z++) {
    					// if pressure<temperature_max_press then set missing data point
    					// if pressure>surface_pressure then set missing data point
    					if (fpressure[z]<temperature_max_press ||
    							fpressure[z]>surface_pressure) {
    						ftemperature[z] = -32768;
    					}
    				}
    			}
    			else {
    				// The temperature variable is absent for this source, so an all-missing row
    				// the length of the pressure levels is used. This keeps later index loops in
    				// bounds.
    				ftemperature = new float[fpressure.length];
                            Arrays.fill(ftemperature,-32768);
    			}


    			// water vapor
    			float moisture_max_press = 0;
    			if (source==0) {
    				// Observed profile
    				fwater_vapor = readWaterVapors(obj,recno,false);
    				moisture_max_press = readFloat(obj,recno,"moisture_cap_pressure");
    			}
    			else if (source==1) {
    				// Radcor profile
    				fwater_vapor = readRadcorWaterVapors(obj,recno,false);
    				moisture_max_press = readFloat(obj,recno,"moisture_cap_pressure");
    			}
    			else if (source==2) {
    				// CFSR profile
    				fwater_vapor = readCFSRWaterVapors(obj,recno,false);
    				moisture_max_press = readFloat(obj,recno,"cfsr_moisture_cap_pressure");
    			}
    			else if (source==3) {
    				// CFSRR profile
    				fwater_vapor = readCFSRReanalysisWaterVapors(obj,recno,false);
    				moisture_max_press = readFloat(obj,recno,"cfsr_reanalysis_moisture_cap_pressure");
    			}
    			else if (source==4) {
    				// Forecast background profile
    				fwater_vapor = readForecastBackgroundWaterVapors(obj,recno);
    				moisture_max_press = readFloat(obj,recno,"gfs_moisture_cap_pressure");
    			}
    			else if (source==5) {
    				// Forecast profile
    				fwater_vapor = readForecastWaterVapors(obj,recno);
    				moisture_max_press = readFloat(obj,recno,"gfs_moisture_cap_pressure");
    			}
    			if (fwater_vapor!=null) {
    				if (moisture_max_press==-32768) {
    					moisture_max_press = 0;
    				}
                                    float max_press = 0;
                            if (ftemperature!=null) {
                                max_press = EdgeUtils.getMoistureProfileCapPressure(fpressure,ftemperature);
                            }
                    for (int z=0;z<fwater_vapor.length;z++) {
    					// if pressure<moisture_max_press then set missing data point
    					// if pressure>surface_pressure then set missing data point
                        // if pressure<max_press then set missing data point
                                    if (fpressure[z]<moisture_max_press ||
                                        fpressure[z]>surface_pressure ||
                            fpressure[z]<max_press) {
                            fwater_vapor[z] = -32768;
    					}
    				}
    			}
    			else {
    				fwater_vapor = new float[fpressure.length];
                            Arrays.fill(fwater_vapor,-32768);
    			}
                            int platform_type = -32768;
                    // pick out terrain tag
                    byte land_code = readByte(obj,recno,"terrain");
                        // Terrain codes 0, 3 and 4 are land (platform type 0). Any other code is
                        // treated as water (1).
                        if (land_code==0 || land_code==3 || land_code==4) {
                            // land
                            platform_type = 0;
    				        }
                        else {
                            // water
                            platform_type = 1;
    				        }
                            String platform_name = "sonde";
                            String region = "";
                            // quality values are all missing
                            ftemperature_quality = new float[fpressure.length];
                        Arrays.fill(ftemperature_quality,-32768);
                            fwater_vapor_quality = new float[fpressure.length];
                        Arrays.fill(fwater_vapor_quality,-32768);
                        // compute relative humidity, then clip the profiles below the surface pressure
                        frelative_humidity = EdgeUtils.computeRelativeHumidities(fpressure,ftemperature,fpressure,fwater_vapor,surface_pressure);
                        for (int z=0;z<fpressure.length;z++) {
                            if (fpressure[z]>surface_pressure) {
                                ftemperature[z] = -32768;
                                ftemperature_quality[z] = -32768;
                            }
    				        }
                        // The moisture cap is recomputed here from the surface-clipped
                        // temperatures, so vapor and humidity are cut using the final temperature
                        // profile rather than the one used at 210.
                        float max_press = EdgeUtils.getMoistureProfileCapPressure(fpressure,ftemperature);
    			        for (int z=0;z<fpressure.length;z++) {
    					        // if pressure<max_press then set missing data point
    					        // if pressure>surface_pressure then set missing data point
    					        if (fpressure[z]<max_press || 
                                fpressure[z]>surface_pressure) {
    						        fwater_vapor[z] = -32768;
    				                fwater_vapor_quality[z] = -32768;
    						        frelative_humidity[z] = -32768;
    						    }
    			        }
    				        
                        // The trailing three fields are passed as missing.
                        vpd_1 = new VstatProfileData(
    							lat,lon,
    							dt,tm,
                                platform_type,
    							region,
    							fpressure,
    							ftemperature,
    							ftemperature_quality,
    							fpressure,
    							fwater_vapor,
    							fwater_vapor_quality,
    							fpressure,
    							frelative_humidity,
    							-32768,
    							-32768,
    							-32768
    				);			
     		}
        }
    	catch (Exception e) {
    		e.printStackTrace();
    		vpd_1 = new VstatProfileData();
      	}
    	return vpd_1;
    }
    
    
  @Override
  public VstatProfileData getVstatProfileData(int i) {
  	// This overload always returns null. Callers must use the Group-based form.
  	return null;
  }


  /**
   * Flag order is fixed: vertical extent, superadiabatic, constant dewpoint depression, then
   * climatological limits. The fifth slot is always missing.
   */
  private int[] getTier1Flags() {
  	int[] tier1 = new int[5];
	    tier1[0] = (int) vertical_extent_flag;
	    tier1[1] = (int) profile_superadiabatic;
	     tier1[2] = (int) constant_dewpoint_depression;
	    tier1[3] = (int) climatological_limits_flag; 
	    tier1[4] = (int) -32768;
	  	return tier1;
  }

  private int getSondeType() {
    int sondeType = 0;
    // Instrument codes 96 and 0x1f map to sonde type 1. Every other code maps to 0.
    if (instrument_type==(short) 96 || instrument_type==(short) 0x1f) {
       	sondeType = 1;
    }
	else {
     	sondeType = 0;
    }
    return sondeType;
  }

  private float[] getDriftPositions() {
  	// Layout is 5 header slots and then three blocks of 118: latitudes from index 5, longitudes
  	// from 123 and time deltas from 241, for 359 floats in all. pressure_level may hold at most
  	// 118 entries, and each drift array must be at least that long.
  	float[] positions = new float[5 + 118*3]; // lat,lon,time are flattened to a single array for each lat, lon, and time
    Arrays.fill(positions,-32768);
    float max_pressure = 0;
    float max_pressure_time = -32768;		

    	// The search starts at 2000, so any smaller value, -32768 included, can become the
    	// minimum. The maximum starts at 0, so only positive pressures can become it.
    	float min_pressure = 2000;
    	float min_pressure_time = -32768;		
    for (int i=0;i<pressure_level.length;i++) {
    	positions[5+i] = balloon_drift_latitude[i];
    	positions[5+(118)+i] = balloon_drift_longitude[i];
    	positions[5+(236)+i] = balloon_drift_time_delta[i];
    	// Strict comparisons keep the first level on ties. Example: pressures 1000, 850, 500 with
    	// times 0, 300, 900 give max 1000 at time 0 and min 500 at time 900.
    	if (pressure_level[i]>max_pressure) {
      		max_pressure = pressure_level[i];
      		max_pressure_time = balloon_drift_time_delta[i];
    	}
    	if (pressure_level[i]<min_pressure) {
      		min_pressure = pressure_level[i];
      		min_pressure_time = balloon_drift_time_delta[i];
    	}
    }
    // A pressure is kept only when a time was paired with it. If no level qualified, or its time
    // was missing, both the pressure and its time read as missing.
    if (max_pressure_time==-32768) {max_pressure = -32768;}
    if (min_pressure_time==-32768) {min_pressure = -32768;}
    // Header order is level count, max pressure, min pressure, time at max and time at min.
    positions[0] = pressure_level.length;
    positions[1] = max_pressure;
    positions[2] = min_pressure;
    positions[3] = max_pressure_time;
    positions[4] = min_pressure_time;

    return positions;
  }

    /**
     * Returns the short code as a decimal string. It returns "" when the variable is absent or the
     * read fails.
     */
    private String readInstrumentType(Group obj, int index) {
        String str = "";
        try {
            Variable v = obj.findVariable("instrument_type");
            if (v!=null) {
                ArrayShort.D1 o = (ArrayShort.D1) v.read(new int[] {index}, new int[] {1});
                short s = o.get(0);
                str = s+"";
            }
    	}
    	catch (Exception e) {
    		e.printStackTrace();
      	}
        return str;
  }

  private float[] readPressureLevels(Group obj, int index) throws Exception{
        float[] press = null;
    	Variable v = obj.findVariable("pressure");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            press = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
                press[z] = _o_2.get(z);
            }
		}
        return press;
  }

  private float[] readTemperatures(Group obj, int index, boolean virtualFlag) throws Exception{
        float[] temp = null;
    	Variable v = obj.findVariable("temperature");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            temp = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			temp[z] = _o_2.get(z);
        	}
            // These two reads only set locals inside this method. They do not affect the returned
            // row.
            float max_pressure = readFloat(obj,index,"temperature_cap_pressure");
            float surface_pressure = readFloat(obj,index,"surface_pressure");
            if (max_pressure==-32768) {
                max_pressure = (float) 0.0;
            }
            if (surface_pressure==-32768) {
                surface_pressure = (float) 1100.0;
            }
            // Levels whose level_missing_flag is 1 are masked unless the flag argument is true.
            // The flag array is looked up by absolute record index and level.
            if (!virtualFlag) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					    temp[z] = -32768;
     				    }
                    }
                }
            }
		}
        return temp;
  }

  private float[] readWaterVapors(Group obj, int index, boolean relativeHumidityFlag) throws Exception{
        float[] vapors = null;
    	Variable v = obj.findVariable("water_vapor_mixing_ratio");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            vapors = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			vapors[z] = _o_2.get(z);
        	}
            // Same level_missing_flag masking as for temperature, skipped when the flag argument
            // is true.
            if (!relativeHumidityFlag) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					   vapors[z] = -32768;
     				    }
                    }
                }
            }		
		}
        return vapors;
  }

  private float[] readRadcorTemperatures(Group obj, int index, boolean relativeHumidityFlag) throws Exception{
        float[] temp = null;
    	Variable v = obj.findVariable("radiation_corrected_temperature");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            temp = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			temp[z] = _o_2.get(z);
        	}
            if (!relativeHumidityFlag) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					    temp[z] = -32768;
     				    }
                    }
                }
            }            
        }
        return temp;
  }

  private float[] readRadcorWaterVapors(Group obj, int index, boolean relativeHumidityFlag) throws Exception{
        float[] vapors = null;
    	Variable v = obj.findVariable("radiation_corrected_water_vapor_mixing_ratio");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            vapors = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			vapors[z] = _o_2.get(z);
        	}
            if (!relativeHumidityFlag) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					   vapors[z] = -32768;
     				    }
                    }
                }
            }            
        }
        return vapors;
  }

  private float[] readCFSRTemperatures(Group obj, int index, boolean relativeHumidityFlag) throws Exception{
        float[] temp = null;
    	Variable v = obj.findVariable("cfsr_forecast_temperature");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            temp = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			temp[z] = _o_2.get(z);
        	}
            if (!relativeHumidityFlag) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					    temp[z] = -32768;
     				    }
                    }
                }
            }
		}
        return temp;
  }

  private float[] readCFSRWaterVapors(Group obj, int index,boolean relativeHumidityFlag) throws Exception{
        float[] vapors = null;
    	Variable v = obj.findVariable("cfsr_forecast_water_vapor_mixing_ratio");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            vapors = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			vapors[z] = _o_2.get(z);
        	}
            if (!relativeHumidityFlag) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                   for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					   vapors[z] = -32768;
     				    }
                    }
                 }
            }
		}
        return vapors;
  }

  private float[] readCFSRReanalysisTemperatures(Group obj, int index,boolean relativeHumidityFlag) throws Exception{
        float[] temp = null;
    	Variable v = obj.findVariable("cfsr_reanalysis_temperature");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            temp = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			temp[z] = _o_2.get(z);
        	}
            if (!relativeHumidityFlag) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					    temp[z] = -32768;
     				    }
                    }
                }
            }
		}
        return temp;
  }


  private float[] readCFSRReanalysisWaterVapors(Group obj, int index,boolean relativeHumidityFlag) throws Exception{
        float[] vapors = null;
    	Variable v = obj.findVariable("cfsr_reanalysis_water_vapor_mixing_ratio");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            vapors = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			vapors[z] = _o_2.get(z);
        	}
            if (!relativeHumidityFlag) {            
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					   vapors[z] = -32768;
     				    }
                    }
                }
            }
        }
        return vapors;
  }

  private float[] readForecastPressureLevels(Group obj, int index) throws Exception{
        float[] press = null;
    	Variable v = obj.findVariable("gfs_analysis_pressure");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            press = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			press[z] = _o_2.get(z);
        	}
		}
        return press;
  }

  /**
   * Forecast readers apply no level_missing_flag masking. Their rows are returned as stored.
   */
  private float[] readForecastBackgroundTemperatures(Group obj, int index) throws Exception{
        float[] temp = null;
    	Variable v = obj.findVariable("gfs_forecast_background_temperature");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            temp = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			temp[z] = _o_2.get(z);
        	}
		}
        return temp;
  }


  private float[] readForecastBackgroundWaterVapors(Group obj, int index) throws Exception{
        float[] vapors = null;
    	Variable v = obj.findVariable("gfs_background_water_vapor_mixing_ratio");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            vapors = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			vapors[z] = _o_2.get(z);
        	}
        }
        return vapors;
  }

  private float[] readForecastTemperatures(Group obj, int index) throws Exception{
        float[] temp = null;
    	Variable v = obj.findVariable("gfs_analysis_temperature");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            temp = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			temp[z] = _o_2.get(z);
        	}
		}
        return temp;
  }


  private float[] readForecastWaterVapors(Group obj, int index) throws Exception{
        float[] vapors = null;
    	Variable v = obj.findVariable("gfs_analysis_water_vapor_mixing_ratio");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            vapors = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			vapors[z] = _o_2.get(z);
        	}
		}
        return vapors;
  }

  /**
   * Defaults to 1100 when the variable is absent, so only levels above 1100 are clipped as below
   * ground.
   */
  private float readSurfacePressure(Group obj, int index) throws Exception{
    	float pres = (float) 1100.0;		
    	Variable v = obj.findVariable("surface_pressure");
    	if (v!=null) {
            ArrayFloat.D1 o = (ArrayFloat.D1) v.read(new int[] {index}, new int[] {1});
            pres = o.get((int) 0);
        }
        return pres;
  }


    @Override
    public Vector getPlatformDateRange() {
        // Element 0 is earliest_data and element 1 is latest_data, always in that order.
        Vector dr = new Vector(2);
        dr.addElement(earliest_data);
        dr.addElement(latest_data);
        return dr;
    }

}
