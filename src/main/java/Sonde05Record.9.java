import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;

/*
 * Sonde05Record : class to hold data received in a sonde05 message
 *
 */

public class Sonde05Record extends SondePlatform implements Externalizable
{
    private short[] buffer;              // the raw values from the sonde05 message
    private boolean contains_data;
    private int[] earliest_data;         // {date, time} of the earliest record
    private int[] latest_data;           // {date, time} of the latest record
    private String date_filename;
    private String time_filename;
	
    // following are parsing routines to extract displayable data from the
    // message buffer.

	private float[] getWindSpeeds( boolean qc_flg ) {
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[1737+i] != -32768) {
	            ret[99-i] = (float)buffer[1737+i]/1.0F;
	        }
	    }
	    
	    return ret;
	}
	
	/**
	 * Returns the raw QC flag of each kept level. Levels excluded because qc_flg is false stay
	 * -32768.
	 */
	private int[] getMissingFlags( boolean qc_flg ) {
	    int[] ret = new int[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true) {
	            ret[99-i] = buffer[2337+i];
	        }
	    }
	    
	    return ret;
	}
	
	
	private float[] getFrostPointTemperatures( boolean qc_flg ) {
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3171+i] != -32768) {
	            ret[99-i] = (float)buffer[3171+i]/10.0F;
	        }
	    }
	    
	    return ret;
	}
	
	private float[] getTemperatureRadiationCorrections( boolean qc_flg ) {
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3271+i] != -32768) {
	            ret[99-i] = (float)buffer[3271+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}
	
	private float[] getUncorrectedTemperatures( boolean qc_flg ) {
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[1837+i] != -32768) {
	            // Stored as tenths of a degree Celsius and returned in kelvin, e.g. -523 -> -52.3
	            // + 273.15 = 220.85.
	            ret[99-i] = ((float)buffer[1837+i]/10.0F) + 273.15F;
	        }
	    }
	    
	    return ret;
	}
	
	private float[] getUncorrectedRelativeHumidities( boolean qc_flg ) {
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[1937+i] != -32768) {
	            // Stored in thousandths, e.g. 850 -> 0.85.
	            ret[99-i] = (float)buffer[1937+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}
	
	private float[] getUncorrectedDewpointTemperatures( boolean qc_flg ) {
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[2037+i] != -32768) {
	            ret[99-i] = ((float)buffer[2037+i]/10.0F) + 273.15F;
	        }
	    }
	    
	    return ret;
	}
	
	private float[] getTemperatureUncertainties( boolean qc_flg ) {
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3371+i] != -32768) {
	            ret[99-i] = (float)buffer[3371+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}
	
	private float[] getRelativeHumidities( boolean qc_flg ) {
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3471+i] != -32768) {
	            ret[99-i] = (float)buffer[3471+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}
	
	private float[] getHumidityCorrections( boolean qc_flg ) {
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3571+i] != -32768) {
	            ret[99-i] = (float)buffer[3571+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}
	
	private float[] getHumidityUncertainties( boolean qc_flg ) {
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3671+i] != -32768) {
	            ret[99-i] = (float)buffer[3671+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}
	
	/**
	 * Uncertainty of the mixing ratio, scaled from the humidity uncertainty: ret = rh_unc *
	 * mixRatio / max(rh, 0.01). A slot stays -32768 if any of its inputs is missing or its level
	 * is excluded by QC.
	 */
	private float[] getMixingRatioUncertainties( boolean qc_flg ) {
	    float[] ret        = new float[100];
	    float[] rh         = getRelativeHumidities(qc_flg);
	    float[] rh_unc     = getHumidityUncertainties(qc_flg);
	    float[] sigPres    = getSigPressures();
	    float[] sigDewPts  = getDewpointTemperatures(qc_flg);
	    int i;
	    float mixRatio, tmp;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
            mixRatio = -32768.0F;
	        if (sigPres[i] != -32768.0F &&
	            sigDewPts[i] != -32768.0F) {
	            mixRatio = EdgeUtils.convertToMixingRatio(sigPres[i],
	                sigDewPts[i]);
	        }

	        sig_qc = 0;
	        include_qc_flg = false;
	        // rh, rh_unc, sigPres and sigDewPts are already in reversed order, so output slot i
	        // maps back to buffer slot 99 - i. That is why the QC flag is read at 99 - i + 2337
	        // and the result goes to ret[i] with no further reversal.
	        if(buffer[99 - i + 2337] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && mixRatio  != -32768.0F &&
	           rh_unc[i] != -32768.0F &&
	           rh[i]     != -32768.0F) {
	           // Relative humidity is a fraction here (thousandths scaled down, e.g. 850 -> 0.85).
	           // The 0.01 floor keeps the ratio finite when humidity is zero or very small.
	           tmp = Math.max(rh[i], (float)0.01);
	           ret[i] = rh_unc[i] * (mixRatio / tmp);
	        }
	    }
	    
	    return ret;
	}
	
	private float[] getVolumeMixingRatios( boolean qc_flg ) {
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3771+i] != -32768) {
	            ret[99-i] = (float)buffer[3771+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}
	
	private int[] getGeometricHeights( boolean qc_flg ) {
	    int[] ret = new int[100];
	    float scale_factor;
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    float[] sigPressures = getSigPressures();
	    
	    Arrays.fill(ret, -32768);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true) {
	        	// heights are stored unscaled at every pressure level
	        	scale_factor = 1.0F;
	        	// sigPressures is already reversed, so index 99 - i is the pressure of buffer
	        	// level i.
	        	if (sigPressures[99 - i] <= 80.0F) {
	        		scale_factor = 1.0F;
	        	}
	        	if(buffer[3871+i] != -32768) {
	        		ret[99-i] = (int)((float)buffer[3871+i] * scale_factor);
	        	}
	        }
	    }
	    
	    return ret;
	}
	
	private float[] getPressureUncertainties( boolean qc_flg ) {
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3971+i] != -32768) {
	            // Stored in hundredths, e.g. 125 -> 1.25.
	            ret[99-i] = (float)buffer[3971+i]/100.0F;
	        }
	    }
	    
	    return ret;
	}
	
	/**
	 * Returns 0.0, not -32768, when the value is missing. Stored in tenths, e.g. 8505 -> 850.5.
	 */
	private float getObservedCappedTemperaturePressure() {
	    float ret = 0.0F;
	    
	    if(buffer[2899] != -32768) {
	        ret = (float)buffer[2899]/10.0F;
	    }
	    
	    return ret;
	}
	
	private float getObservedCappedDewpointPressure() {
	    float ret = 0.0F;
	    
	    if(buffer[2900] != -32768) {
	        ret = (float)buffer[2900]/10.0F;
	    }
	    
	    return ret;
	}
	
	/**
	 * Returns level pressures in tenths scaled down (e.g. 8505 -> 850.5), highest buffer slot
	 * first. Missing levels stay -32768.
	 */
	private float[] getSigPressures() {
	    float[] ret = new float[100];
	    int i;
	    
	    for(i=0; i<100; i++) {
	        if(buffer[537+i] == -32768) {
	            ret[99-i] = -32768.0F;
	        } else {
                // when buffer[2753] is 2, the levels from index 80 onward
                // are stored in thousandths instead of tenths
                if (buffer[2753] == 2 && 537+i >= 617) {
                    ret[99-i] = (float)buffer[537+i]/1000.0F;
                } else {
                    ret[99-i] = (float)buffer[537+i]/10.0F;
                }
	            // A raw 9999 gives 999.9, which is reported as 1000.0. Unlike the other level
	            // getters, no QC filter applies here.
	            if(ret[99-i] == 999.9F) { 
	                ret[99-i] = 1000.0F;
	            }
	        } 
	    }
	    
	    return ret;
	}
	
	/**
	 * Four flag values from fixed buffer slots, padded to five entries.
	 */
	private int[] getTier1Flags() {
	    int[] ret = new int[5];
	    
	    ret[0] = buffer[48];
	    ret[1] = buffer[50];
	    ret[2] = buffer[67];
	    ret[3] = buffer[183];
	    ret[4] = -32768;        // this is a filler
	    
	    return ret;
	}
	
	/**
	 * Returns 1 for instrument types 96 and 31, otherwise 0.
	 */
	private int getSondeType() {
	    int ret;
	    int instrument;
	    
	    ret = 0;
	    instrument = getInstrumentType();
	    if(instrument == 96 || instrument == 31) {
	    	ret = 1;
	    }
	    
	    return ret;
	}
	
	/**
	 * Layout of the result: [0] level count, [1] and [2] max and min pressure, [3] and [4] their
	 * drift times. Latitudes start at 5, longitudes at 123 and pressures at 241, a stride of 118
	 * with only 100 slots filled per block.
	 */
	private float[] getDriftPositions() {
	    float[] ret = new float[359];
	    float[] lats, lons;
	    float[] bdrift_ts;
	    float[] sigPres;
	    float max_pressure, min_pressure;
	    float max_ts, min_ts;
	    int i;
	    
	    Arrays.fill(ret, -32768.0F);
	    max_pressure = (float)0.0;
	    min_pressure = (float)2000.0;
	    max_ts = -32768.0F;
	    min_ts = -32768.0F;
	    
	    lats = getBalloonDriftLatitudes(false);
	    lons = getBalloonDriftLongitudes(false);
	    bdrift_ts = getBalloonDriftTimes(false);
	    sigPres = getSigPressures();
	    for(i=0; i<sigPres.length; i++) {
	        ret[5+i] = lats[i];
	        ret[123+i] = lons[i];
	        ret[241+i] = sigPres[i];
	        
	        if(sigPres[i] > max_pressure) {
	            max_pressure = sigPres[i];
	            max_ts = bdrift_ts[i];
	        }
	        if(sigPres[i] < min_pressure) {
	            min_pressure = sigPres[i];
	            min_ts = bdrift_ts[i];
	        }
	    }
	    // A max or min pressure whose drift time is missing is reported as missing as well.
	    if(max_ts == -32768.0F) max_pressure = -32768.0F;
	    if(min_ts == -32768.0F) min_pressure = -32768.0F;
	    
	    ret[0] = sigPres.length;
	    ret[1] = max_pressure;
	    ret[2] = min_pressure;
	    ret[3] = max_ts;
	    ret[4] = min_ts;
	    
	    return ret;
	}
	
	/**
	 * Builds a 1000-short block. Per-level blocks start at 56 with a stride of 118: pressure x10,
	 * drift time, latitude and longitude x128 (e.g. 45.5 -> 5824), distance x10, wind direction,
	 * wind speed, and a distance count that is always 0 here.
	 */
	private short[] getDriftBuffer() {
	    short[] ret = new short[1000];
	    float[] bdrift_ts;      // time of balloon drift
	    float[] bdrift_lats;    // balloon drift latitude
	    float[] bdrift_lons;    // balloon drift longitude
	    float[] sigPres;        // significant pressure levels
	    int[]   dist;
	    float[] offsets;
	    float[] wind_dir;
	    float[] wind_spd;
	    int     i;
	    float   latitude, longitude;
	    String  sonde_id;
	    
	    Arrays.fill(ret, (short) -32768);
	    sonde_id = getSondeID();
	    // The sonde ID must have at least 6 characters, or charAt throws
	    // StringIndexOutOfBoundsException.
	    for(i=0; i<6; i++) {
	        ret[i] = (short)sonde_id.charAt(i);
	    }
	    ret[ 6] = buffer[35];
	    ret[ 7] = buffer[36];
	    ret[ 8] = buffer[37];
	    ret[ 9] = buffer[38];
	    // The time flag counts 6-hour steps, e.g. 2 -> 12.
	    ret[10] = (short)(getRaobTimeFlag() * 6); // synoptic time in hours
	    ret[11] = buffer[39];
	    ret[12] = buffer[40];
	    ret[13] = (short)getSondeType();      // type
	    ret[14] = buffer[161];
	    bdrift_ts = getBalloonDriftTimes(false);
	    bdrift_lats = getBalloonDriftLatitudes(false);
	    bdrift_lons = getBalloonDriftLongitudes(false);
	    wind_dir = getWindDirections(false);
	    wind_spd = getWindSpeeds(false);
	    dist = new int[wind_spd.length];
	    Arrays.fill(dist, 0);

	    sigPres = getSigPressures();
	    offsets = new float[sigPres.length];
	    Arrays.fill(offsets, -32768.0F);
	    
	    latitude = getLatitude();
	    longitude = getLongitude();
	    // distance from the platform position to each drift position
	    for(i=0; i<sigPres.length; i++) {
	        if(latitude  != -32768.0F &&
	           longitude != -32768.0F &&
	           bdrift_lats[i] != -32768.0F &&
	           bdrift_lons[i] != -32768.0F) {
    	        offsets[i] = EdgeUtils.calculateDistance(latitude, longitude,
	            bdrift_lats[i], bdrift_lons[i]);
	        }
	    }
	    
	    ret[55] = (short)sigPres.length;
	    for(i=0; i<sigPres.length; i++) {
	        ret[i+56] = (short)(sigPres[i] * 10.0F);
	        ret[i+174] = (short)bdrift_ts[i];
	        ret[i+292] = (short)(bdrift_lats[i] * 128.0F);
	        ret[i+410] = (short)(bdrift_lons[i] * 128.0F);
	        ret[i+528] = (short)(offsets[i] * 10.0F);
	        ret[i+646] = (short)wind_dir[i];
	        ret[i+764] = (short)wind_spd[i];
	        ret[i+882] = (short)dist[i];
	    }
	    
	    return ret;
	}
	
	/**
	 * Stored in hundredths, e.g. 2534 -> 25.34. Returns -32768 when missing.
	 */
	private float getTPW() {
	    float ret = -32768.0F;
	    
	    if(buffer[162] != -32768) {
	        ret = (float)buffer[162]/100.0F;
	    }
	    
	    return ret;
	}	
	
	// Next, functions inherited from SondePlatform 
	// 
	@Override
	public Vector getPlatformDateRange() {
	    // The vector holds the live range arrays, not copies. A date of -32768 in slot 0 means no
	    // record has been seen yet.
	    Vector ret = new Vector(2);
	    
	    ret.addElement(earliest_data);
	    ret.addElement(latest_data);
	    
	    return ret;
	}
	
	@Override
	public Vector getUpdatedDateRange( int new_records ) {
	    int i;
	    int c;
	    DataInputStream date_in, time_in;
	    byte[] data_buf, time_buf;
	    DataInputStream in_str, time_str;
	    
	    try {
	        date_in = new DataInputStream(new FileInputStream(date_filename));
	        // Both files are opened from their start, so the first new_records entries of each are
	        // read, in lockstep. Each entry is one 4-byte big-endian int.
	        time_in = new DataInputStream(new FileInputStream(time_filename));

	        i = 0;
	        while(i < new_records) {
	            c = 100;
	            if((i + 100) > new_records) {
	                c = new_records - i;
	            }
	            data_buf = new byte[c*4];
	            time_buf = new byte[c*4];
	            // If a file holds fewer entries than asked, readFully throws EOFException. The
	            // range gathered so far is still returned after the stack trace.
	            date_in.readFully(data_buf);
	            time_in.readFully(time_buf);
	            in_str = new DataInputStream(new ByteArrayInputStream(data_buf));
	            time_str = new DataInputStream(new ByteArrayInputStream(time_buf));
	            
	            for(int j = 0; j < c; j++) {
	                int ndate, ntime;
	                
	                ndate = in_str.readInt();
	                ntime = time_str.readInt();
	                // A non-positive date or a negative time marks a missing entry and never moves
	                // the range.
	                if(ndate > 0 && ntime >= 0) { // covers missing data case
	                    // earliest_data and latest_data are updated in place. Vectors returned
	                    // earlier by getPlatformDateRange hold these same arrays and see the
	                    // change.
	                    if(earliest_data[0] == -32768 ||
	                       ndate < earliest_data[0] || (ndate == earliest_data[0] &&
	                       ntime < earliest_data[1])) {
	                        earliest_data[0] = ndate;
	                        earliest_data[1] = ntime;
	                    } 
	                    if(latest_data[0] == -32768 ||
	                       ndate > latest_data[0] || (ndate == latest_data[0] &&
	                       ntime > latest_data[1])) {
	                        latest_data[0] = ndate;
	                        latest_data[1] = ntime;
	                    }
	                }

	                i++;
	            }
	        }
	        
	        date_in.close();
	        time_in.close();
	    } catch(IOException e) {
	        e.printStackTrace();
	    }
	    
	    return getPlatformDateRange();
	}
	
	@Override
	public Vector getPlatformCollocationInfo() {
	    Vector ret = new Vector();
	    Vector temp;
        String tempS;
        
        // With no data, an empty vector is returned here, while getPlatformData returns null.
        if(contains_data == true) {    
            temp = new Vector(5);
            temp.add("Radiosonde " + getSondeID());
	        temp.add(EdgeUtils.significantDigits(getLatitude(), 2));
	        temp.add(EdgeUtils.significantDigits(getLongitude(), 2));
	        tempS = getDateString();
	        temp.add(tempS);
	        tempS = getTimeString() + " Z";
	        temp.add(tempS);
     
	        ret.add(temp);
	    }
	    
	    return ret;
	}
	
	@Override
	public Vector getProfileData() {
        Profile[] temps, dewpoints, wvss;
        Vector ret;
        float pressure, adj_pres;
        
        temps = getTemperatureProfiles();
        dewpoints = getDewpointProfiles();
        wvss = getWaterVaporProfiles();
        
        ret =  new Vector(3);
        
        for(int i = 0; i < temps.length; i++) {
            if(temps[i] != null) {
                for(int j = 0; j < temps[i].getNumberOfPoints(); j++) {
                    pressure = temps[i].getPressure(j);
                    // Pressures are truncated, not rounded, by magnitude: 0.567 -> 0.56, 5.67 ->
                    // 5.6, 850.7 -> 850. The profiles are changed in place.
                    if(pressure < 1.0F) {
                        adj_pres = (int)(pressure * 100.0F) / 100.0F;
                    } else if(pressure < 10.0F) { 
                        adj_pres = (int)(pressure * 10.0F) / 10.0F;
                    } else {
                        adj_pres = (int)(pressure) / 1.0F;
                    }
                    temps[i].setPressure(j, adj_pres);
                }
            }
        }            
        ret.add(temps);
        
        // Bounded by temps.length, so dewpoints and wvss must be at least as long as temps.
        for(int i = 0; i < temps.length; i++) {
            if(dewpoints[i] != null) {
                for(int j = 0; j < dewpoints[i].getNumberOfPoints(); j++) {
                    pressure = dewpoints[i].getPressure(j);
                    if(pressure < 1.0F) {
                        adj_pres = (int)(pressure * 100.0F) / 100.0F;
                    } else if(pressure < 10.0F) { 
                        adj_pres = (int)(pressure * 10.0F) / 10.0F;
                    } else {
                        adj_pres = (int)(pressure) / 1.0F;
                    }
                    dewpoints[i].setPressure(j, adj_pres);
                }
            }
        }            
        ret.add(dewpoints);

        for(int i = 0; i < temps.length; i++) {
            if(wvss[i] != null) {
                for(int j = 0; j < wvss[i].getNumberOfPoints(); j++) {
                    pressure = wvss[i].getPressure(j);
                    if(pressure < 1.0F) {
                        adj_pres = (int)(pressure * 100.0F) / 100.0F;
                    } else if(pressure < 10.0F) { 
                        adj_pres = (int)(pressure * 10.0F) / 10.0F;
                    } else {
                        adj_pres = (int)(pressure) / 1.0F;
                    }
                    wvss[i].setPressure(j, adj_pres);
                }
            }
        }            
        ret.add(wvss);
        
        
        return ret;
	}
	
	@Override
	public Vector getPlatformData() {
	    Vector ret;
	    
	    ret = null;
	    
	    // Returns null, not an empty vector, when the record holds no data.
	    if(contains_data == true) {
	        ret = new Vector();
	        
	        ret.add(new JLabel(" "));
	        ret.add(new JLabel("<html><font size=+1><bold>" + 
	                           getPlatformDescription() + "</bold></font></html>"));
	        ret.add(new JLabel(" "));
                
            Vector t05_table = buildParameterTable();
            for(int i=0; i<t05_table.size(); i++) ret.add(t05_table.elementAt(i));
                
            Vector pLevelTable = buildPressureLevelTable();
            for (int i=0; i < pLevelTable.size(); i++) ret.add(pLevelTable.elementAt(i));
	    }
	    
	    return ret;
	}
}
