import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Values are read from fixed offsets in a short buffer where -32768 marks missing. Per-level
 * fields occupy 100-slot blocks, and every per-level getter returns them in reverse block order.
 */
public class Sonde06Record extends SondePlatform implements Externalizable {
	
	private boolean contains_data;    // whether this record contains valid data
	private short[] buffer;           // the radiosonde data buffer
	
	private int[] earliest_data;      // [date,time] of earliest data in this station
	private int[] latest_data;        // [date,time] of latest data in this station
	
	private String date_filename;     // the filename of the binary date database
	private String time_filename;     // the filename of the binary time database
	
	
	
	/**
	 * The flag block is returned reversed. When not merging, flagged levels (value 1) come back as
	 * -32768, so a 1 appears only when merge is true.
	 */
	private int[] getMissingFlags(boolean merge) {
		
		int[] temp_data = new int[100];
		Arrays.fill(temp_data,-32768);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			// plot the data in reverse order
			if (merge || !flag)
				temp_data[99 - ii] = buffer[2337 + ii];
		}
		
		return temp_data;
		
	}
	
	
	private float[] getFrostPointTemperatures(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[3171 + ii] != -32768))
				temp_data[99 - ii] = buffer[3171 + ii] / 10f;
		}
		
		return temp_data;
		
	}
	
	
	private float[] getTemperatureRadiationCorrections(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[3271 + ii] != -32768))
				temp_data[99 - ii] = buffer[3271 + ii] / 1000f;
		}
		
		return temp_data;
		
	}
	
	
	/**
	 * Stored in tenths and shifted by 273.15. For example, -523 gives -52.3 + 273.15 = 220.85.
	 */
	private float[] getUncorrectedTemperatures(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[1837 + ii] != -32768))
				temp_data[99 - ii] = (buffer[1837 + ii] / 10f) + 273.15f;
		}
		
		return temp_data;
		
	}
	
	
	private float[] getUncorrectedRelativeHumidities(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[1937 + ii] != -32768))
				temp_data[99 - ii] = buffer[1937 + ii] / 1000f;
		}
		
		return temp_data;
		
	}
	
	
	/**
	 * Same scaling as the uncorrected temperatures: tenths plus 273.15.
	 */
	private float[] getUncorrectedDewpointTemperatures(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[2037 + ii] != -32768))
				temp_data[99 - ii] = (buffer[2037 + ii] / 10f) + 273.15f;
		}
		
		return temp_data;
		
	}
	
	
	private float[] getTemperatureUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[3371 + ii] != -32768))
				temp_data[99 - ii] = buffer[3371 + ii] / 1000f;
		}
		
		return temp_data;
		
	}
	
	
	private float[] getTemporallyCorrelatedTempUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[4071 + ii] != -32768))
				temp_data[99 - ii] = buffer[4071 + ii] / 1000f;
		}
		
		return temp_data;
		
	}
	
	
	private float[] getSpatiallyCorrelatedTempUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[4171 + ii] != -32768))
				temp_data[99 - ii] = buffer[4171 + ii] / 1000f;
		}
		
		return temp_data;
		
	}
	
	
	private float[] getRelativeHumidities(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[3471 + ii] != -32768))
				temp_data[99 - ii] = buffer[3471 + ii] / 1000f;
		}
		
		return temp_data;
		
	}
	
	
	private float[] getHumidityCorrections(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[3571 + ii] != -32768))
				temp_data[99 - ii] = buffer[3571 + ii] / 1000f;
		}
		
		return temp_data;
		
	}
	
	
	private float[] getHumidityUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[3671 + ii] != -32768))
				temp_data[99 - ii] = buffer[3671 + ii] / 1000f;
		}
		
		return temp_data;
		
	}
	
	
	private float[] getTemporallyCorrelatedRHUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[4271 + ii] != -32768))
				temp_data[99 - ii] = buffer[4271 + ii] / 1000f;
		}
		
		return temp_data;
		
	}
	
	
	private float[] getSpatiallyCorrelatedRHUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[4371 + ii] != -32768))
				temp_data[99 - ii] = buffer[4371 + ii] / 1000f;
		}
		
		return temp_data;
		
	}
	
	
	/**
	 * The three arrays fetched here are already reversed, so the flag is read at 2337 + 99 - ii to
	 * match level ii. Relative humidity is clamped to at least 0.01 so that a zero value cannot
	 * divide by zero. For example, rhu 0.05, rh 0.5 and mixing ratio 10 give 0.05 * (10 / 0.5) =
	 * 1.0.
	 */
	private float[] getMixingRatioUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		float[] rh_data = getRelativeHumidities(merge);
		float[] rhu_data = getHumidityUncertainties(merge);
		float[] pres = getSigPressures();
		float[] td_data = getDewpointTemperatures(merge);
		
		for (int ii = 0; ii < 100; ii++) {
			
			float mixing_ratio = -32768f;
			if (pres[ii] != -32768f && td_data[ii] != -32768f)
				mixing_ratio = EdgeUtils.convertToMixingRatio(pres[ii], td_data[ii]);
			
			// leave the value missing if the level is flagged, unless merging
			// (the arrays above are already in reverse order)
			boolean flag = false;
			if (buffer[2337 + 99 - ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (mixing_ratio != -32768f) 
					&& (rhu_data[ii] != -32768f) && (rh_data[ii] != -32768f))
				temp_data[ii] = rhu_data[ii] * (mixing_ratio / Math.max(rh_data[ii],0.01f));
		}
		
		return temp_data;	
		
	}
	
	
	private float[] getVolumeMixingRatios(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[3771 + ii] != -32768))
				temp_data[99 - ii] = buffer[3771 + ii] / 1000f;
		}
		
		return temp_data;
		
	}
	
	
	/**
	 * pres[99-ii] lines up with the reversed output slot. The factor is 1 at every level, so the
	 * heights pass through unchanged.
	 */
	private int[] getGeometricHeights(boolean merge) {
		
		int[] temp_data = new int[100];
		Arrays.fill(temp_data,-32768);
		
		float[] pres = getSigPressures();
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if (merge || !flag) {
				
				// scaling factor for levels at or above 80 mb (currently unity)
				float factor = 1.0f;
				if (pres[99-ii] <= 80)
					factor = 1.0f / 1.0f;
				
				if (buffer[3871 + ii] != -32768)
					temp_data[99-ii] = (int) (buffer[3871 + ii] * factor);
				
			}
			
		}
		
		return temp_data;
		
	}
	
	
	/**
	 * Stored in hundredths. For example, 250 gives 2.5.
	 */
	private float[] getPressureUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[3971 + ii] != -32768))
				temp_data[99 - ii] = buffer[3971 + ii] / 100f;
		}
		
		return temp_data;
		
	}
	

	/**
	 * A missing value yields 0 rather than -32768, unlike the per-level getters.
	 */
	private float getObservedCappedTemperaturePressure() {	
		//pressure value from buffer
		float pres = 0;
		if (buffer[2899] != -32768)
			pres = buffer[2899] / 10f;
		return pres;
	}
	
	
	/**
	 * A missing value yields 0 rather than -32768.
	 */
	private float getObservedCappedDewpointPressure() {	
		//pressure value from buffer
		float pres = 0;
		if (buffer[2900] != -32768)
			pres = buffer[2900] / 10f;
		return pres;
	}
	
	/**
	 * Every slot is written explicitly, so no fill is needed. The finer scale applies only when ii
	 * >= 80, which lands in output slots 0..19. For example, 5000 gives 500.0 normally, or 5.000
	 * on the finer scale.
	 */
	private float[] getSigPressures() {
		
		float[] temp_data = new float[100];
		
		for (int ii = 0; ii < 100; ii++) {
			
			// check for missing values
			if (buffer[537 + ii] == -32768) {
				
				temp_data[99-ii] = -32768f;
				
			} else {
			
				// from index 617 on, values use a finer scale when buffer[2753] is 2
				if (buffer[2753] == 2 && (537+ii >= 617))
					temp_data[99-ii] = buffer[537 + ii] / 1000f;
				else
					temp_data[99-ii] = buffer[537 + ii] / 10f;
								
				// treat 999.9 as 1000

				if (temp_data[99-ii] == 999.9f)
					temp_data[99-ii] = 1000.0f;
			}
		}
		
		return temp_data;
		
	}
	
	
	/**
	 * Each flag is read from a single header slot.
	 */
	private int[] getTier1Flags() {
		
		// the last of the five flags is not available and stays missing
		
		int[] tier1 = new int[5];
		
		tier1[0] = (int) buffer[48];
		tier1[1] = (int) buffer[50];
		tier1[2] = (int) buffer[67];
		tier1[3] = (int) buffer[183];
		tier1[4] = -32768;
		
		return tier1;
		
	}
	
	
	/**
	 * For example, instrument type 0x60 gives 1 and 0x61 gives 0.
	 */
	private int getSondeType() {
		// instrument types 0x60 and 0x1f map to sonde type 1, all others to 0
		
		int sondetype = 0;
		int instr_type = getInstrumentType();
		if (instr_type == 0x60 || instr_type == 0x1f)
			sondetype = 1;
		
		return sondetype;
	}
	
	
	/**
	 * The result has five summary slots followed by three 118-slot blocks for latitude (5..122),
	 * longitude (123..240) and pressure (241..358). With 100 levels, slots 105..122, 223..240 and
	 * 341..358 stay -32768.
	 */
	private float[] getDriftPositions() {
		
		float[] temp_data = new float[359];
		Arrays.fill(temp_data,-32768f);
		
		float max_press = 0;
		float max_press_t = -32768f;
		float min_press = 2000;
		float min_press_t = -32768f;
		
		float[] lat = getBalloonDriftLatitudes(false);
		float[] lon = getBalloonDriftLongitudes(false);
		float[] time = getBalloonDriftTimes(false);
		float[] press = getSigPressures();
		
		for (int ii = 0; ii < press.length; ii++) {
			
			// load the data into the buffer starting at index 5
			// to leave room for the count and min/max values
			
			temp_data[5 + ii] = lat[ii];
			temp_data[123 + ii] = lon[ii];
			temp_data[241 + ii] = press[ii];
			
			// compare to see if this is the highest or lowest
			
			if (press[ii] > max_press) {
				max_press = press[ii];
				max_press_t = time[ii];
			}
			
			if (press[ii] < min_press) {
				min_press = press[ii];
				min_press_t = time[ii];
			}
			
		}

		// set the pressure to missing if its time is missing
		
		if (max_press_t == -32768f)
			max_press = -32768f;
		
		if (min_press_t == -32768f)
			min_press = -32768f;
		
		// load the count and max/min pressure values into the first 5 elements
		
		temp_data[0] = (float) press.length;
		temp_data[1] = max_press;
		temp_data[2] = min_press;
		temp_data[3] = max_press_t;
		temp_data[4] = min_press_t;
		
		return temp_data;
		
	}
	
	
	/**
	 * Layout is the ID in 0..5, header values in 6..14, the count at 55, and eight per-level
	 * blocks of 118 slots starting at 56. With 100 levels the last block ends at 981, so slots
	 * above that stay -32768.
	 */
	private short[] getDriftBuffer() {
		
		short[] temp_data = new short[1000];
		Arrays.fill(temp_data,(short) -32768);
		
		// copy the sonde ID
		
		String id = getSondeID();
		
		// The sonde ID must have at least 6 characters, or charAt throws.
		for (int ii = 0; ii < 6; ii++)
			temp_data[ii] = (short) id.charAt(ii);
		
		// copy the header values
		
		temp_data[ 6] = (short) buffer[35];
		temp_data[ 7] = (short) buffer[36];
		temp_data[ 8] = (short) buffer[37];
		temp_data[ 9] = (short) buffer[38];
		// The raob time flag is multiplied by 6 before storing.
		temp_data[10] = (short) ((short) getRaobTimeFlag() * 6);
		temp_data[11] = (short) buffer[39];
		temp_data[12] = (short) buffer[40];  
        temp_data[13] = (short) getSondeType();
		temp_data[14] = (short) buffer[161];
		
		// retrieve the arrays needed to fill the rest of the buffer
		
		float[] time = getBalloonDriftTimes(false);
		float[] lat = getBalloonDriftLatitudes(false);
		float[] lon = getBalloonDriftLongitudes(false);
		float[] wdir = getWindDirections(false);
		float[] wspd = getWindSpeeds(false);
		// The u values are always 0.
		int[] u = new int[wspd.length];
		Arrays.fill(u,0);
		float[] pres = getSigPressures();
		float[] dist = new float[pres.length];
		Arrays.fill(dist,-32768f);
		
		float slat = getLatitude();
		float slon = getLongitude();
		
		// produce the distances from the site
		
		for (int ii = 0; ii < pres.length; ii++)
			if ((slat != -32768f) && (slon != -32768f) &&
					(lat[ii] != -32768f) && (lon[ii] != -32768f))
				dist[ii] = EdgeUtils.calculateDistance(slat,slon,lat[ii],lon[ii]);
		
		// load the number of records
		
		temp_data[55] = (short) pres.length;
		
		// copy the per-level values
		
		for (int ii = 0; ii < pres.length; ii++) {
			// Scaled values fit in a short for in-range data. For example, 1000.0 mb gives 10000,
			// latitude 45.5 * 128 gives 5824, and longitude 180 * 128 gives 23040.
			temp_data[ 56 + ii] = (short) (pres[ii]*10);
			temp_data[174 + ii] = (short) time[ii];
			temp_data[292 + ii] = (short) (lat[ii]*128);
			temp_data[410 + ii] = (short) (lon[ii]*128);
			temp_data[528 + ii] = (short) (dist[ii]*10);
			temp_data[646 + ii] = (short) wdir[ii];
			temp_data[764 + ii] = (short) wspd[ii];
			temp_data[882 + ii] = (short) u[ii];
		}
		
		return temp_data;
		
	}
	
	
	/**
	 * Stored in hundredths. For example, 2543 gives 25.43.
	 */
	private float getTPW() {
		float tpw = -32768f;
		if (buffer[162] != -32768)
			tpw = buffer[162] / 100f;
		return tpw;
	}
	
	
	@Override
	public Vector getPlatformDateRange() {
		
		Vector tempvec = new Vector(2);
		
		// return the earliest and latest date/times from this station
		
		tempvec.addElement(earliest_data);
		tempvec.addElement(latest_data);
		
		return tempvec;
		
	}

	/**
	 * Date and time files hold parallel 4-byte big-endian ints, read in blocks of at most 100
	 * records. For example, 250 records are read as 100, 100, 50. The range arrays are updated in
	 * place, so the returned Vector holds the same arrays.
	 */
	@Override
	public Vector getUpdatedDateRange(int current_recnum) {
		
		try {
		
			DataInputStream file1 = new DataInputStream(new FileInputStream(date_filename));
			DataInputStream file2 = new DataInputStream(new FileInputStream(time_filename));
			
			int record_count = 0;
			
			while (record_count < current_recnum) {
				
				int block_size = 100;
				if (record_count + 100 > current_recnum)
					block_size = current_recnum - record_count;
				
				byte[] dates_buffer = new byte[block_size * 4];
				byte[] times_buffer = new byte[block_size * 4];
				
				file1.readFully(dates_buffer);
				file2.readFully(times_buffer);
				
				DataInputStream dates = new DataInputStream(new ByteArrayInputStream(dates_buffer));
				DataInputStream times = new DataInputStream(new ByteArrayInputStream(times_buffer));
				
				for (int ii = 0; ii < block_size; ii++) {
					
					// test this date to see if it is earlier or later than
                    // the stored range
                    
					int newdate = dates.readInt();
					int newtime = times.readInt();
					
					// Records with a non-positive date or negative time are ignored.
					if (newdate > 0 && newtime >= 0) {

						// && binds tighter than ||, so this compares (date, time) in order. A
						// leading -32768 means no range has been set yet.
						if (earliest_data[0] == -32768 || newdate < earliest_data[0] ||
								newdate == earliest_data[0] && newtime < earliest_data[1]) {
							earliest_data[0] = newdate;
							earliest_data[1] = newtime;
						}

						if (latest_data[0] == -32768 || newdate > latest_data[0] ||
								newdate == latest_data[0] && newtime > latest_data[1]) {
							latest_data[0] = newdate;
							latest_data[1] = newtime;
						}
						
					}
					
					record_count++;
					
				}
				
			}
			
			file1.close();
			file2.close();
			
		} catch (IOException err) {
			err.printStackTrace();
		}
		
		return getPlatformDateRange();
		
	}

	@Override
	public Vector getPlatformCollocationInfo() {
		
		// returns a vector whose elements correspond to a collocation,
		//  which is a 5-element vector containing the following
		//  (strings) for display in the description panel
		//     sta id, lat, lon, date, time
		
		Vector collocs = new Vector();
		
		// Without data this returns an empty Vector.
		if (contains_data) {
			
			Vector collocation = new Vector(5);

			collocation.add("Radiosonde " + getSondeID());
			collocation.add(EdgeUtils.significantDigits(getLatitude(),2));
			collocation.add(EdgeUtils.significantDigits(getLongitude(),2));
			collocation.add(getDateString());
			collocation.add(getTimeString() + " Z");

			collocs.add(collocation);
			
		}
		
		return collocs;
		
	}

	@Override
	public Vector getProfileData() {
		
		Profile[] temp_prof = getTemperatureProfiles();
		Profile[] dewp_prof = getDewpointProfiles();
		Profile[] vapr_prof = getWaterVaporProfiles();
		
		Vector profiles = new Vector(3);
		
		// always adding three objects - there can be null elements in each
		for (int ii = 0; ii < temp_prof.length; ++ii) {
			if (temp_prof[ii] != null) {

				for(int jj = 0; jj < temp_prof[ii].getNumberOfPoints(); ++jj) {
					float ftmpval = temp_prof[ii].getPressure(jj);
					if(ftmpval < 1.0f) {
						ftmpval = ((int)(ftmpval * 100)) / 100f;
					} else if(ftmpval < 10.0f) {
						ftmpval = ((int)(ftmpval * 10)) / 10f;
					} else {
						ftmpval = ((int)(ftmpval / 1));
					}
					temp_prof[ii].setPressure(jj, ftmpval);
				}
			}
		}
		profiles.add(temp_prof);

		// The dewpoint and water vapour loops use the temperature array length, so all three
		// arrays must be at least that long.
		for (int ii = 0; ii < temp_prof.length; ++ii) {
			if (dewp_prof[ii] != null) {
				for(int jj = 0; jj < dewp_prof[ii].getNumberOfPoints(); ++jj) {
					float ftmpval = dewp_prof[ii].getPressure(jj);
					if(ftmpval < 1.0f) {
						ftmpval = ((int)(ftmpval * 100)) / 100f;
					} else if(ftmpval < 10.0f) {
						ftmpval = ((int)(ftmpval * 10)) / 10f;
					} else {
						ftmpval = ((int)(ftmpval / 1));
					}
					dewp_prof[ii].setPressure(jj, ftmpval);
				}
			}
		}
		profiles.add(dewp_prof);

		for (int ii = 0; ii < temp_prof.length; ++ii) {
			if (vapr_prof[ii] != null) {
				for(int jj = 0; jj < vapr_prof[ii].getNumberOfPoints(); ++jj) {
					float ftmpval = vapr_prof[ii].getPressure(jj);
					if(ftmpval < 1.0f) {
						ftmpval = ((int)(ftmpval * 100)) / 100f;
					} else if(ftmpval < 10.0f) {
						ftmpval = ((int)(ftmpval * 10)) / 10f;
					} else {
						ftmpval = ((int)(ftmpval / 1));
					}
					vapr_prof[ii].setPressure(jj, ftmpval);
				}
			}
		}
		profiles.add(vapr_prof);

		return profiles;
		
	}

	/**
	 * Without data this returns null rather than an empty Vector.
	 */
	@Override
	public Vector getPlatformData() {
		
		// Callers must handle a null result.
		Vector text = null;
		
		if (contains_data) {
			
			text = new Vector();
			
			text.add(new JLabel(" "));

			text.add(new JLabel("<html><font size=+1><bold>" +
					getPlatformDescription() +
					"</bold></font></html>"));
			
			text.add(new JLabel(" "));

			Vector sig_param_table = buildParameterTable();
			
			for (int ii = 0; ii < sig_param_table.size(); ii++)
				text.add(sig_param_table.elementAt(ii));

			Vector sig_data_table = buildPressureLevelTable();
			
			for (int ii = 0; ii < sig_data_table.size(); ii++)
				text.add(sig_data_table.elementAt(ii));
				
		}
		
		return text;
		
	}
	
}
