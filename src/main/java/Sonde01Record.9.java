import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;

import ucar.ma2.ArrayByte;
import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayShort;

/**
 * Radiosonde record for EDGE 'Sonde01' data.
 */

public class Sonde01Record
	extends SondePlatform
	implements Externalizable 
{

    /** True if contains data, false if cannot be read for some reason. */
	private boolean	contains_data;

	/** Sonde01 data as shorts. */
	private short[]	buffer;
	
	/**
	 * Two elements, date then time; -32768 in the date slot means no record has set it yet.
	 */
	private int[]	earliest_data;
	private int[]	latest_data;

	/**
	 * The merged_ arrays run in parallel with one entry per merged level, so they must all have
	 * the same length.
	 */
	private float[]		merged_pressures;
	private boolean[]	merged_is_sig_level;
	/**
	 * Levels with this set are left out of the merged getters unless include_zlevels is true;
	 * left-out levels keep -32768.
	 */
	private boolean[]	merged_missing_flag_set;
	private int[]		merged_indices;

	/**
	 * Each of these files holds one 4-byte int per record and is read by getUpdatedDateRange.
	 */
	private String	date_filename;
	private String	time_filename;

	private int[] getMergedGeopotentialHeightFlags(boolean include_zlevels)
	{
		int[]	flags = new int[merged_pressures.length];
		Arrays.fill(flags, (int)-32768);

		int		ri;
		for (int res=0; res<merged_pressures.length; res++)
		{
			if (include_zlevels || !merged_missing_flag_set[res])
			{
				// merged_indices counts within one block of the buffer. The standard-level block
				// is used when merged_is_sig_level is false, the significant-level block when it
				// is true.
				ri = 446 + merged_indices[res];
				if (merged_is_sig_level[res])
					ri = 2137 + merged_indices[res];
				
				flags[res] = (int)buffer[ri];
			}
		}

		return flags;
		
	}

	private int[] getMergedWindFlags(boolean include_zlevels)
	{
		int[]	flags = new int[merged_pressures.length];
		Arrays.fill(flags, (int)-32768);

		int		ri;
		for (int res=0; res<merged_pressures.length; res++)
		{
			if (include_zlevels || !merged_missing_flag_set[res])
			{
				// Same block selection as the height flags, using the wind flag offsets.
				ri = 464 + merged_indices[res];
				if (merged_is_sig_level[res])
					ri = 2237 + merged_indices[res];
				
				flags[res] = (int)buffer[ri];
			}
		}

		return flags;

	}

	private int[] getMergedMissingFlags(boolean include_zlevels)
	{
		int[]	flags = new int[merged_pressures.length];
		Arrays.fill(flags, (int)-32768);

		int		ri;
		for (int res=0; res<merged_pressures.length; res++)
		{
			if (include_zlevels || !merged_missing_flag_set[res])
			{
				// Same block selection as the height flags, using the missing flag offsets.
				ri = 482 + merged_indices[res];
				if (merged_is_sig_level[res])
					ri = 2337 + merged_indices[res];
				
				flags[res] = (int)buffer[ri];
			}
		}

		return flags;

	}

	private float[] getSigPressures()
	{
		float[]	pres = new float[100];

		for (int res=0; res<100; res++)
		{
			// The sentinel is copied unscaled, because dividing it would give -3276.8 and lose the
			// missing marker.
			if (buffer[res+537] == -32768)
			{
				pres[res] = (float)-32768;
			} 
			
			else
			{
				// Stored in tenths, so 8505 becomes 850.5.
				pres[res] = (float)buffer[res+537] / (float)10;
			}
		}

		return pres;

	}

	private int[] getTier1Flags()
	{
		int[]	flags = new int[5];
			
		return flags;
	}

	private int	getSondeType()
	{
		int		type = (int)0;
		int		itype = getInstrumentType();

		if (itype != (int)-32768)
		{
			// Only instrument types 96 and 31 map to 1; a missing or any other type gives 0.
			if (itype == (int)96 || itype == (int)31)
				type = (int)1;
		}
		
		return type;
	}

	/**
	 *
	 * 0 - balloon drift count
	 * 1 - max balloon drift pressure
	 * 2 - min balloon drift pressure
	 * 3 - time of max balloon drift pressure
	 * 4 - time of min balloon drift pressure
	 * 5 - 122 balloon drift latitudes
	 * 123 - 122 balloon drift longitudes
	 * 241 - 122 balloon drift pressures
	 */
	private float[] getDriftPositions()
	{
		float[]	positions = new float[359];
		Arrays.fill(positions, (float)-32768);

		float	maxdriftpres = 0;
		float	maxdrifttime = (float)-32768;
		// From these starting bounds, only a pressure above 0 can become the maximum and only one
		// below 2000 the minimum.
		float	mindriftpres = 2000;
		float	mindrifttime = (float)-32768;
		
		float[]	driftlats = getMergedBalloonDriftLatitudes(false);
		float[]	driftlons = getMergedBalloonDriftLongitudes(false);
		float[]	drifttime = getMergedBalloonDriftTimes(false);

		for (int driftindex=0; driftindex<merged_pressures.length; driftindex++)
		{
			positions[5+driftindex] = driftlats[driftindex];
			positions[123+driftindex] = driftlons[driftindex];
			positions[241+driftindex] = merged_pressures[driftindex];

			if (merged_pressures[driftindex] > maxdriftpres)
			{
				maxdriftpres = merged_pressures[driftindex];
				maxdrifttime = drifttime[driftindex];
			}

			if (merged_pressures[driftindex] < mindriftpres)
			{
				mindriftpres = merged_pressures[driftindex];
				mindrifttime = drifttime[driftindex];
			}
		}

		// If no level beat a starting bound, or the winning level's time is missing, the pressure
		// is set to -32768 as well. A pressure is never reported without its time.
		if (maxdrifttime == -32768) maxdriftpres = -32768;
		if (mindrifttime == -32768) mindriftpres = -32768;
		
		// The level count is stored as a float in slot 0; slots nothing writes stay -32768.
		positions[0] = (float)merged_pressures.length;
		positions[1] = maxdriftpres;
		positions[2] = mindriftpres;
		positions[3] = maxdrifttime;
		positions[4] = mindrifttime;

		return positions;
	}

	private short[] getDriftBuffer()
	{
		short[]	d = new short[1000];

		Arrays.fill(d, (short)-32768);

		// C1-C6: Sonde ID
		String	sID = getSondeID();		
		for (int IDi=0; IDi<6; IDi++)
		{
			// The ID must have at least 6 characters, or charAt throws
			// StringIndexOutOfBoundsException. Each char is stored as its code.
			d[IDi] = (short)sID.charAt(IDi);
		}

		// C7-C10: copied from the record buffer
		d[6] = buffer[35];

		d[7] = buffer[36];

		d[8] = buffer[37];

		d[9] = buffer[38];

		// C11: RAOB Time
		// time flag * 6
		d[10] = (short)(getRaobTimeFlag() * (int)6);

		// C12-C13: copied from the record buffer
		d[11] = buffer[39];

		d[12] = buffer[40];

		// C14: Sonde Type
		d[13] = (short)getSondeType();

		// C15: copied from the record buffer
		d[14] = buffer[161];

		float[]	drifttime = getMergedBalloonDriftTimes(false);
		float[]	driftlats = getMergedBalloonDriftLatitudes(false);
		float[]	driftlons = getMergedBalloonDriftLongitudes(false);
		float[]	windsdirs = getMergedWindDirections(false);
		float[]	windspeed = getMergedWindSpeeds(false);
		int[]	windsflag = getMergedWindFlags(false);


		// Drift distances from the station
		float[]	driftdist = new float[merged_pressures.length];
		Arrays.fill(driftdist, (float)-32768);

		float	stationlat = getLatitude();
		float	stationlon = getLongitude();

		for (int driftindex=0; driftindex<merged_pressures.length; driftindex++)
		{
			// Distance is computed only when the station and the drift point both have
			// coordinates; otherwise the level keeps -32768.
			if (stationlat != -32768 && stationlon != -32768)
			{
				if (driftlats[driftindex] != -32768 && driftlons[driftindex] != -32768)
				{
					driftdist[driftindex] = EdgeUtils.calculateDistance(stationlat, stationlon, driftlats[driftindex], driftlons[driftindex]);
				}
			}
		}	

		// C56: Number of levels
		d[55] = (short)merged_pressures.length;

		// C57-C178: Pressure * 10
		for (int resi=0; resi<merged_pressures.length; resi++)
		{
			// The cast truncates toward zero and keeps only 16 bits, so scaled values must fit in
			// a short. For example, 850.57 * 10 = 8505.7 is stored as 8505, and a latitude of 40.5
			// * 128 is stored as 5184.
			d[(resi+56)] = (short)(merged_pressures[resi] * (float)10);

			// C179-C300: Drift Time
			d[(resi+174)] = (short)drifttime[resi];

			// C301-C422: Latitude of Balloon Drift * 128
			d[(resi+292)] = (short)(driftlats[resi] * (float)128);

			// C423-C544: Longitude of Balloon Drift * 128
			d[(resi+410)] = (short)(driftlons[resi] * (float)128);

			// C545-C666: Balloon Drift Distance * 10 (truncated)
			d[(resi+528)] = (short)(driftdist[resi] * (float)10);

			// C667-C788: Wind Direction
			d[(resi+646)] = (short)(windsdirs[resi]);


			// C789-C910: Wind Speed
			d[(resi+764)] = (short)(windspeed[resi]);

			// C911-C1032: Wind Quality Flags
			d[(resi+882)] = (short)windsflag[resi];
		}

		return d;
	}


	private float	getTPW()
	{
		// Total Precipitable Water

		float	tpw = -32768;	

		if (buffer[162] != -32768)
		{
			// Stored in hundredths, so 253 becomes 2.53.
			tpw = buffer[162] / 100.0F;
		}

                return tpw;
	}


    private String readInstrumentType(ucar.nc2.Group g, int recnum) {
        
        String ret = "";
        
        try {
            ucar.nc2.Variable var = g.findVariable("instrument_type");
            if ( var != null ) {
                int [] o = new int[1];
                o[0] = recnum;
                int [] r = new int[1];
                r[0] = 1;
                // The cast expects a 1-D short variable. A read or cast failure is printed and
                // yields the empty string, as does an absent variable.
                ArrayShort.D1 ant = (ArrayShort.D1)var.read(o,r);
                ret = ""+ant.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return ret;
        
    } // readInstumentType()
    
    private float[] readPressureLevels(ucar.nc2.Group g, int recnum) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("pressure_level");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            // Reads row recnum across all shape[1] levels; reduce() drops the length-1 record
            // dimension so the result can be taken as 1-D. Returns null when the variable is
            // absent, and read errors propagate to the caller.
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
        }
        
        return ret;
        
    }
    
    private float[] readTemperatures(ucar.nc2.Group g, int recnum, boolean include_zlevels) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("air_temperature");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
            // If we aren't supposed to include zlevels filter them out
            if ( !include_zlevels ) {
                // The flag variable is read with the same origin and size, so it must share the
                // level dimension with the data variable. A flag of 1 marks the level missing;
                // without the flag variable nothing is filtered.
                var = g.findVariable("level_missing_flag");
                if ( var != null ) {
                    ArrayByte.D1 froo = (ArrayByte.D1)((ArrayByte.D2)var.read(o,r)).reduce();
                    for ( int i = 0; i < shape[1]; i++ ) {
                        if ( froo.get(i) == 1 ) {
                            ret[i] = -32768;
                        }
                    }
                }
            }
            
        }
        
        return ret;        
        
    } // readTemperatures()
    
    private float[] readDewpointTemperatures(ucar.nc2.Group g, int recnum, boolean include_zlevels) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("dew_point_temperature");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
            // If we aren't supposed to include zlevels filter them out
            if ( !include_zlevels ) {
                // Same filtering as readTemperatures.
                var = g.findVariable("level_missing_flag");
                if ( var != null ) {
                    ArrayByte.D1 froo = (ArrayByte.D1)((ArrayByte.D2)var.read(o,r)).reduce();
                    for ( int i = 0; i < shape[1]; i++ ) {
                        if ( froo.get(i) == 1 ) {
                            ret[i] = -32768;
                        }
                    }
                }
            }
            
        }
        
        return ret;
        
    }
    
    private float[] readCFSRTemperatures(ucar.nc2.Group g, int recnum, boolean include_zlevels) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("cfsr_forecast_temperature");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
            // If we aren't supposed to include zlevels filter them out
            if ( !include_zlevels ) {
                var = g.findVariable("level_missing_flag");
                if ( var != null ) {
                    ArrayByte.D1 froo = (ArrayByte.D1)((ArrayByte.D2)var.read(o,r)).reduce();
                    for ( int i = 0; i < shape[1]; i++ ) {
                        if ( froo.get(i) == 1 ) {
                            ret[i] = -32768;
                        }
                    }
                }
            }
            
        }
        
        return ret;
        
    } // readCFSRTemperatures
    
    private float[] readCFSRWaterVapors(ucar.nc2.Group g, int recnum, boolean include_zlevels) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("cfsr_forecast_water_vapor_mixing_ratio");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
            // If we aren't supposed to include zlevels filter them out
            if ( !include_zlevels ) {
                var = g.findVariable("level_missing_flag");
                if ( var != null ) {
                    ArrayByte.D1 froo = (ArrayByte.D1)((ArrayByte.D2)var.read(o,r)).reduce();
                    for ( int i = 0; i < shape[1]; i++ ) {
                        if ( froo.get(i) == 1 ) {
                            ret[i] = -32768;
                        }
                    }
                }
            }
            
        }
        
        return ret;
        
    } // readCFSRWaterVapors
    
    private float[] readCFSRReanalysisTemperatures(ucar.nc2.Group g, int recnum, boolean include_zlevels) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("cfsr_reanalysis_temperature");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
            // If we aren't supposed to include zlevels filter them out
            if ( !include_zlevels ) {
                var = g.findVariable("level_missing_flag");
                if ( var != null ) {
                    ArrayByte.D1 froo = (ArrayByte.D1)((ArrayByte.D2)var.read(o,r)).reduce();
                    for ( int i = 0; i < shape[1]; i++ ) {
                        if ( froo.get(i) == 1 ) {
                            ret[i] = -32768;
                        }
                    }
                }
            }
            
        }
        
        return ret;
        
    } // readCFSRReanalysisTemperatures
    
    private float[] readCFSRReanalysisWaterVapors(ucar.nc2.Group g, int recnum, boolean include_zlevels) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("cfsr_reanalysis_water_vapor_mixing_ratio");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
            // If we aren't supposed to include zlevels filter them out
            if ( !include_zlevels ) {
                var = g.findVariable("level_missing_flag");
                if ( var != null ) {
                    ArrayByte.D1 froo = (ArrayByte.D1)((ArrayByte.D2)var.read(o,r)).reduce();
                    for ( int i = 0; i < shape[1]; i++ ) {
                        if ( froo.get(i) == 1 ) {
                            ret[i] = -32768;
                        }
                    }
                }
            }
            
        }
        
        return ret;
        
    } // readCFSRReanalysisWaterVapors
    
    private float[] readForecastPressureLevels(ucar.nc2.Group g, int recnum) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("gfs_analysis_pressure");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            // Unlike the observed profiles, the forecast values get no missing-level filtering.
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
        }
        
        return ret;
        
    } // readForecastPressureLevels    
    
    private float[] readForecastTemperatures(ucar.nc2.Group g, int recnum) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("gfs_analysis_temperature");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
        }
        
        return ret;
        
    } // forecast temperatures
    
    private float[] readForecastDewpointTemperatures(ucar.nc2.Group g, int recnum) throws Exception {
        
        // Dewpoint forecasts are not read; always returns null.
        float [] ret = null;
        
        return ret;
    } // forecast dewpoint temperatures    
    
    private float readSurfacePressure(ucar.nc2.Group g, int recnum) throws Exception {
        
        // 1100 is returned when there is no surface_pressure variable.
        float ret = 1100;
        ucar.nc2.Variable var = g.findVariable("surface_pressure");
        if ( var != null ) {
            int [] o = new int[1];
            o[0] = recnum;
            int [] r = new int[1];
            r[0] = 1;
            ret = ((ArrayFloat.D1)var.read(o,r)).get(0);
        }
        
        return ret;
        
    } // readSurfacePressure()
    
    @Override
    public Vector getPlatformDateRange() {
    
        // The vector holds the earliest_data and latest_data arrays themselves, so later updates
        // show through to vectors returned earlier.
        Vector	v = new Vector(2);
        
        v.addElement(earliest_data);
        v.addElement(latest_data);
        
        return v;
    }
    
    @Override
    public Vector getUpdatedDateRange(int last_rec) {
 
        DataInputStream	record_date;
        DataInputStream	record_time;

        try
        {
        
            // If a file holds fewer than last_rec ints, readFully throws. The IOException is
            // printed, and the range found up to that point is returned.
            record_date = new DataInputStream(
                new FileInputStream(date_filename));
            record_time = new DataInputStream(
                new FileInputStream(time_filename));
        
            // Records are read in blocks of at most 100
            int retrieveRecords = 100;
            int index=0;
            while ( index < last_rec ) {
                // The last block is shortened to what remains; for example, last_rec 250 reads
                // blocks of 100, 100 and 50.
                if ( (index+100) > last_rec ) {
                    retrieveRecords = last_rec - index;    
                }
                // Each record is one big-endian int in each file, read from the start. The two
                // files must stay in step record for record.
                byte [] dates = new byte[retrieveRecords*4];
                byte [] times = new byte[retrieveRecords*4];
                record_date.readFully(dates);
                record_time.readFully(times);
                DataInputStream date = new DataInputStream(new ByteArrayInputStream(dates));
                DataInputStream time = new DataInputStream(new ByteArrayInputStream(times));
                for ( int i = 0; i < retrieveRecords; i++ ) {
                    int d = date.readInt();
                    int t = time.readInt();
                    
                    // Only a positive date with a non-negative time counts; other records are
                    // skipped but still advance the index.
                    if ( d > 0 && t >= 0 ) {
                        // Dates and times are compared as a pair, so a later time only wins on the
                        // same date. The first valid record sets both ends.
                        if ( earliest_data[0] == -32768 ||
                             d < earliest_data[0] || 
                             ( d == earliest_data[0] && 
                               t < earliest_data[1]) ) {
                            earliest_data[0] = d;
                            earliest_data[1] = t;
                        }
                    
                        if ( latest_data[0] == -32768 ||
                             d > latest_data[0]  || 
                             ( d == latest_data[0] && 
                               t > latest_data[1]) ) {
                            latest_data[0] = d;
                            latest_data[1] = t;
                        }
                    }

                    index++;
                }
            } // for rows

            record_date.close();
            record_time.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    
        return getPlatformDateRange();
    }
    
    @Override
    public Vector getPlatformCollocationInfo() {
    
        Vector rv = new Vector();
        
        // Without data the result is an empty vector. Otherwise it holds one row of label,
        // latitude, longitude, date and time.
        if ( contains_data ) {
            Vector tmp = new Vector(5);
            
            tmp.add("Radiosonde " + getSondeID());
            tmp.add(EdgeUtils.significantDigits(getLatitude(), 2));
            tmp.add(EdgeUtils.significantDigits(getLongitude(), 2));
            
            tmp.add(getDateString());        
            tmp.add(getTimeString() + " Z");

            rv.add(tmp);
        }
        
        return rv;


    }    
    
    @Override
    public Vector getProfileData() {
    
        Profile	t[] = getTemperatureProfiles();
        Profile	d[] = getDewpointProfiles();
        Profile	w[] = getWaterVaporProfiles();

        Vector	v = new Vector(3);

	// Remove excessive decimal places!
	for ( int i = 0; i < t.length; i++ )
	{
		if ( t[i] != null )
		{
			for ( int j = 0; j < t[i].getNumberOfPoints(); j++ )
			{
				// Data resolution
				float		p = t[i].getPressure(j);
				float		tmpcalc;
		
				// Pressures are truncated, not rounded, to a precision that depends on size: 0.456
				// becomes 0.45, 5.67 becomes 5.6, and 850.9 becomes 850. The profiles are changed
				// in place.
				if (p < (float)1)
				{
					// 2 decimal places
					tmpcalc = (int)(p * 100) / (float)100;
				}
				else if (p < (float)10)
				{
					// 1 decimal place
					tmpcalc = (int)(p * 10) / (float)10;
				}
				else
				{
					// no decimal places
					tmpcalc = (int)p / (float)1;
				}	
		
				t[i].setPressure(j, tmpcalc);
			}
		}
	}
        v.add(t);
	// d and w are indexed up to t.length, so they must be at least as long as t.
	for ( int i = 0; i < t.length; i++ )
	{
		if ( d[i] != null )
		{
			for ( int j = 0; j < d[i].getNumberOfPoints(); j++ )
			{
				// Data resolution
				float		p = d[i].getPressure(j);
				float		tmpcalc;
		
				if (p < (float)1)
				{
					// 2 decimal places
					tmpcalc = (int)(p * 100) / (float)100;
				}
				else if (p < (float)10)
				{
					// 1 decimal place
					tmpcalc = (int)(p * 10) / (float)10;
				}
				else
				{
					// no decimal places
					tmpcalc = (int)p / (float)1;
				}	
		
				d[i].setPressure(j, tmpcalc);
			}
		}
	}
        v.add(d);
	for ( int i = 0; i < t.length; i++ )
	{
		if ( w[i] != null )
		{
			for ( int j = 0; j < w[i].getNumberOfPoints(); j++ )
			{
				// Data resolution
				float		p = w[i].getPressure(j);
				float		tmpcalc;
		
				if (p < (float)1)
				{
					// 2 decimal places
					tmpcalc = (int)(p * 100) / (float)100;
				}
				else if (p < (float)10)
				{
					// 1 decimal place
					tmpcalc = (int)(p * 10) / (float)10;
				}
				else
				{
					// no decimal places
					tmpcalc = (int)p / (float)1;
				}	
		
				w[i].setPressure(j, tmpcalc);
			}
		}
	}
        v.add(w);

        return v;
    }
    
    @Override
    public Vector getPlatformData() {
    
        Vector	v = null;

        // Returns null, not an empty vector, when the record holds no data. Rows come in this
        // order: spacer, title, spacer, then the parameter, standard/significant-level and
        // forecast tables.
        if (contains_data)
        {
            v = new Vector();

            // Buffer row

            v.add(new JLabel(" "));

            // Titles
            JLabel	j;



            j = new JLabel("<html><font size=+1><bold>" + getPlatformDescription() + 
                        "</bold></font></html>");
            v.add(j);

            // buffer
            v.add(new JLabel(" "));

            // Parameter Table
            Vector	t_parm;
            t_parm = buildParameterTable();

            for (int k=0; k<t_parm.size(); k++)
            {
                v.add(t_parm.elementAt(k));
            }

            // Standard / Sig Level Table
            Vector	t_stdsig;
            t_stdsig = buildStandardAndSigLevelTable();
            
            for (int k=0; k<t_stdsig.size(); k++)
            {
                v.add(t_stdsig.elementAt(k));
            }

            // Forecasts & Analysis Table
            Vector	t_forecast;
            t_forecast = buildForecastAnalysisPanel();
            
            for (int k=0; k<t_forecast.size(); k++)
            {
                v.add(t_forecast.elementAt(k));
            }
        }
        
        return v;    
    }
}
