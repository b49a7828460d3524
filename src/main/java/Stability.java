/*
 * Computes a fixed set of 33 sounding stability and weather parameters from profile arrays of
 * pressure, temperature and a dew value, plus optional surface and station values. Each
 * constructor runs the same sequence: initializeStabilityValues resets every result field to MISS,
 * then calculateStabilities overwrites them, then createStringArrays formats them.
 * calculateStabilities gets its levels from convertInputLevelsToStandardLevels, which merges 21
 * interpolated standard pressure levels with a surface level. It then gets heights from
 * computeThickness, lifts a mean-layer parcel and derives indices from the lifted and
 * environmental profiles. The result fields are the state shared between calculation and
 * formatting, so createStringArrays must run last; printStabilities and getStabilityParameter read
 * only its string arrays.
 */
import java.util.Vector;

@SuppressWarnings("unchecked")
public class Stability {
	/**
	 * Result fields. Each holds MISS until calculateStabilities assigns it. Parcel, convective and
	 * equilibrium temperatures are returned in Celsius, levels such as lcl, lfc, el, ccl and mcl
	 * are pressures in mb, and frzl, neg20c and wbfr are heights in metres above the lowest valid
	 * level.
	 */
	private double parp, part, pard, tskn, tpw, li, cape;
	private double ncap, mxhail, cinh, ki, tt, show, sweat, lr85, cvt, lcl, lfc;
	private double el, elt, ccl, mcl, neg20c, l15th, l87th, frzl, wbfr, tadv;
	/**
	 * Numeric code set together with pcpt: 1 S, 2 R, 3 ZR, 4 IP, 5 SG, 6 MIX. createStringArrays
	 * formats pcpt only, so this code is never printed.
	 */
	private int pcpt_flag;
	private double windex;
	private double hmi;
	private double wmsi;
	private double haines;
	private String pcpt;

	/**
	 * Four parallel arrays of length 33. The same index names the same parameter in each array, in
	 * the order createStringArrays assigns them.
	 */
	private String[] parm_long_names, parm_short_names, parm_values, parm_units;

	/**
	 * Evaluates to -32768, the sentinel for a missing value. It is compared with == against both
	 * float and double values; -32768 is exact in float, so (float) MISS compares equal after
	 * widening.
	 */
	private final double MISS = -(Short.MAX_VALUE+1);
	/**
	 * Freezing point in Kelvin, used as the threshold for the wet bulb temperatures.
	 */
	private final double ZEROC = 273.15;
	private final int PROCESSING_OPTION = 2;
  
	/**
	 * Surface values are given but wind, direction and station heights are passed as MISS. An
	 * htstn of -32768 is at most 500, so the Haines index takes its low-elevation branch.
	 */
	public Stability(float[] pres, float[] temp, float[] dewPres,
			float[] dewTemp, float surfPres, float surfTemp, float surfDew) {
		initializeStabilityValues();
		this.calculateStabilities(pres, temp, dewPres, dewTemp, surfPres, surfTemp, surfDew, (float) MISS, (float) MISS, (float) MISS, (float) MISS);
		this.createStringArrays();
	}

	/**
	 * Surface pressure, temperature and dew value are passed as MISS, so
	 * convertInputLevelsToStandardLevels derives a surface from the lowest valid levels of the
	 * sounding.
	 */
	public Stability(float[] pres, float[] temp, float[] dewPres,
			float[] dewTemp) {
		initializeStabilityValues();
		this.calculateStabilities(pres, temp, dewPres, dewTemp, (float) MISS, (float) MISS, (float) MISS, (float) MISS, (float) MISS, (float) MISS, (float) MISS);
		this.createStringArrays();
	}

	/**
	 * Only htstn of the four extra arguments changes any result in calculateStabilities; it
	 * selects the Haines variant.
	 */
	public Stability(float[] pres, float[] temp, float[] dewPres,
			float[] dewTemp, float surfPres, float surfTemp, float surfDew,
			float wind, float direction, float htstn, float htel) {
		initializeStabilityValues();
		this.calculateStabilities(pres, temp, dewPres, dewTemp, surfPres, surfTemp, surfDew, wind, direction, htstn, htel);
		this.createStringArrays();
	}

	/**
	 * Prints each short name and its value, separated by a tab. A missing value prints as an empty
	 * string, because round maps MISS to "".
	 */
	public void printStabilities() {
		System.out.println("\nStabilities:");
		for (int i = 0; i < 33; i++)
			System.out.println(parm_short_names[i] + "\t" + parm_values[i]);
	}

	/**
	 * Returns {long name, short name, value, units} for idx 0 to 32. Any other idx throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String[] getStabilityParameter(int idx) {
		String[] parm = new String[4];
		parm[0] = parm_long_names[idx];
		parm[1] = parm_short_names[idx];
		parm[2] = parm_values[idx];
		parm[3] = parm_units[idx];
		return parm;
	}

	/**
	 * Needed because calculateStabilities returns early when the 850, 700, 670 or 500 mb levels
	 * are absent. The fields then keep MISS, which formats as empty strings, and pcpt stays "".
	 */
	private void initializeStabilityValues() {
		parp = MISS;
		part = MISS;
		pard = MISS;
		tskn = MISS;
		tpw = MISS;
		li = MISS;
		cape = MISS;
		ncap = MISS;
		mxhail = MISS;
		cinh = MISS;
		ki = MISS;
		tt = MISS;
		show = MISS;
		sweat = MISS;
		lr85 = MISS;
		cvt = MISS;
		lcl = MISS;
		lfc = MISS;
		el = MISS;
		elt = MISS;
		ccl = MISS;
		mcl = MISS;
		neg20c = MISS;
		l15th = MISS;
		l87th = MISS;
		frzl = MISS;
		wbfr = MISS;
		tadv = MISS;
		pcpt_flag = (int) MISS;
		windex = MISS;
		hmi = MISS;
		wmsi = MISS;
		haines = MISS;
		pcpt = "";
	}

	/**
	 * Works in Kelvin and metres throughout. Heights are hypsometric heights above the lowest
	 * valid level. A parcel is built from the mean of the lowest 100 mb and lifted from 50 mb
	 * above the lowest level: dry up to its LCL, then moist. Its temperatures (newt) are compared
	 * with the environment to find the LFC, EL, CAPE and CIN. Later blocks reuse earlier results
	 * (g500, frzl, cape), so their order is fixed.
	 */
	private void calculateStabilities(float[] pres, float[] temp,
			float[] dewPres, float[] dewTemp, float surfPres, float surfTemp,
			float surfDew, float wind, float direction, float htstn, float htel) {
		double RC = 0.28585657;
		// AGRAVN is the dry adiabatic lapse rate in K per metre, about 9.77 K/km. BGRAVN is half
		// of it and is the threshold in the stable-layer test.
		double AGRAVN = 0.009767;
		double BGRAVN = 0.0048835;

		// calculate each of the following parameters with this list of data
		// these data values need to be converted to standard levels
		double[] parcel_pressure, parcel_temperature, parcel_dewpoint;
		int[] indx;

		// call the conversions method
		Vector levels = convertInputLevelsToStandardLevels(pres, temp, dewPres, dewTemp, surfPres, surfTemp, surfDew);
		// and set our return arrays
		parcel_pressure = (double[])levels.elementAt(0);
		parcel_temperature = (double[])levels.elementAt(1);
		parcel_dewpoint = (double[])levels.elementAt(2);
		indx = (int[])levels.elementAt(3);

		// Every array allocated below is sized to this level count, and the loops rely on index
		// order running from highest to lowest pressure.
		int poutCnt = parcel_pressure.length;

		// return if needed levels not found
		if ((indx[2]== -1) || (indx[2]== -1) || (indx[3]== -1) || (indx[3]== -1) || (indx[4]== -1) || (indx[4]== -1) || (indx[5]== -1) || (indx[5]== -1))
			return;

		double t1000, td1000, z1000;
		double t950, td950, z950;
		double t850, td850, z850;
		double t700, td700, z700;
		double t670, td670, z670;
		double t500, td500, z500;
		double t400, td400, z400;
		double t300, td300, z300;
		double t200, td200, z200;
		
		// next we call routine to calculate thicknesses of std levels
		double[] mand_thkns_output = new double[poutCnt];
		// Runs while temperatures are still in Celsius, because computeThickness adds 273.15
		// itself. Each entry is the height in metres from the lowest valid level up to that
		// level's pressure; the lowest level gets 0.
		for (int idx=0; idx<poutCnt; idx++) {
			mand_thkns_output[idx] = computeThickness(parcel_pressure[idx],
					parcel_pressure, parcel_temperature, parcel_dewpoint);
		}

		// convert temps and dewpoints to kelvin
		for (int idx=0; idx<poutCnt; idx++) {
			// Converted only after the thickness step. The MISS check stops a missing value from
			// becoming -32494.85 and no longer matching MISS.
			if (parcel_temperature[idx] != MISS) {
				parcel_temperature[idx] = parcel_temperature[idx] + 273.15;
			}
			if (parcel_dewpoint[idx] != MISS) {
				parcel_dewpoint[idx] = parcel_dewpoint[idx] + 273.15;
			}
		}

		// The nine blocks below map indx[0..8] onto the 1000 to 200 mb names. The early return
		// guarantees that the 850, 700, 670 and 500 mb values are present.
		if (indx[0] != -1) {
			t1000 = parcel_temperature[indx[0]];
			td1000 = parcel_dewpoint[indx[0]];
			z1000=mand_thkns_output[indx[0]];
		} else {
			t1000 = MISS;
			td1000 = MISS;
			z1000=MISS;
		}

		if (indx[1] != -1) {
			t950 = parcel_temperature[indx[1]];
			td950 = parcel_dewpoint[indx[1]];
			z950=mand_thkns_output[indx[1]];
		} else {
			t950 = MISS;
			td950 = MISS;
			z950=MISS;
		}

		if (indx[2] != -1) {
			t850 = parcel_temperature[indx[2]];
			td850 = parcel_dewpoint[indx[2]];
			z850=mand_thkns_output[indx[2]];
		} else {
			t850 = MISS;
			td850 = MISS;
			z850=MISS;
		}

		if (indx[3] != -1) {
			t700 = parcel_temperature[indx[3]];
			td700 = parcel_dewpoint[indx[3]];
			z700=mand_thkns_output[indx[3]];
		} else {
			t700 = MISS;
			td700 = MISS;
			z700=MISS;
		}

		if (indx[4] != -1) {
			t670 = parcel_temperature[indx[4]];
			td670 = parcel_dewpoint[indx[4]];
			z670=mand_thkns_output[indx[4]];
		} else {
			t670 = MISS;
			td670 = MISS;
			z670=MISS;
		}

		if (indx[5] != -1) {
			t500 = parcel_temperature[indx[5]];
			td500 = parcel_dewpoint[indx[5]];
			z500=mand_thkns_output[indx[5]];
		} else {
			t500 = MISS;
			td500 = MISS;
			z500=MISS;
		}

		if (indx[6] != -1) {
			t400 = parcel_temperature[indx[6]];
			td400 = parcel_dewpoint[indx[6]];
			z400=mand_thkns_output[indx[6]];
		} else {
			t400 = MISS;
			td400 = MISS;
			z400=MISS;
		}

		if (indx[7] != -1) {
			t300 = parcel_temperature[indx[7]];
			td300 = parcel_dewpoint[indx[7]];
			z300=mand_thkns_output[indx[7]];
		} else {
			t300 = MISS;
			td300 = MISS;
			z300=MISS;
		}

		if (indx[8] != -1) {
			t200 = parcel_temperature[indx[8]];
			td200 = parcel_dewpoint[indx[8]];
			z200=mand_thkns_output[indx[8]];
		} else {
			t200 = MISS;
			td200 = MISS;
			z200=MISS;
		}

		// moisture parameters at every level
		double[] relh = new double[poutCnt];
		double[] vap_press = new double[poutCnt];
		double[] sat_vap_press = new double[poutCnt];
		double[] mix_ratio = new double[poutCnt];
		double[] sat_mix_ratio = new double[poutCnt];
		double[] moist_lapse = new double[poutCnt];
		double[] newp = new double[poutCnt];
		double[] newt = new double[poutCnt];
		double[] newz = new double[poutCnt];
		double[] wbat = new double[poutCnt];
		double[] newg = new double[poutCnt];
		double[] te = new double[poutCnt];

		// k_hold ends at the lowest level with a valid temperature
		int k_hold = 0;
		// Walks from top to bottom, so k_hold ends at the smallest index with a valid temperature.
		// It stays 0 if there is none. critParm gives MISS for every output at a level with a
		// missing input.
		for (int k = poutCnt-1; k >= 0; k--) {
			double[] crit = critParm(parcel_temperature[k], parcel_dewpoint[k], parcel_pressure[k]);
			vap_press[k] = crit[0];
			sat_vap_press[k] = crit[1];
			mix_ratio[k] = crit[2];
			sat_mix_ratio[k] = crit[3];
			moist_lapse[k] = crit[4];
			relh[k] = 100.0 * (mix_ratio[k] / sat_mix_ratio[k]);
			if (parcel_temperature[k] != MISS) k_hold = k;
			newp[k] = parcel_pressure[k];
			newz[k] = mand_thkns_output[k];
		}

		// wet bulb temperatures and wet bulb freezing level
		double nwbfrf = MISS;
		// Gets each level's wet bulb by finding its LCL and then descending moist adiabatically
		// from it in TWET.
		for (int k = k_hold; k < poutCnt; k++) {
			wbat[k] = MISS;
			double pl = PLCLX(parcel_temperature[k], parcel_dewpoint[k], parcel_pressure[k]);
			double zl = ZLCLX(parcel_temperature[k], parcel_pressure[k], pl);
			double tl = TLCLX(parcel_temperature[k], zl);
			wbat[k] = TWET(parcel_temperature[k], parcel_dewpoint[k], parcel_pressure[k], tl, pl, zl);
			// If the lowest level's wet bulb is already at or below freezing, the wet bulb
			// freezing level is 0 m. Otherwise the first downward crossing of 273.15 K is
			// interpolated in height.
			if (k == k_hold && wbat[k] <= ZEROC) nwbfrf = 0.0;
			if (wbat[k] < ZEROC && k != k_hold
			   && wbat[k-1] > ZEROC && nwbfrf == MISS) {
				// Example: wet bulbs of 275.15 and 271.15 K at heights of 500 and 1500 m give dzw
				// = 2/4 * 1000 = 500, so the crossing lies at 1000 m, minus the height of the
				// lowest level.
				double dzw = (wbat[k-1] - ZEROC) / (wbat[k-1] - wbat[k]) * (mand_thkns_output[k] - mand_thkns_output[k-1]);
				nwbfrf = mand_thkns_output[k-1] + dzw - mand_thkns_output[k_hold];
			}
		}

		// mean temperature and mixing ratio of the lowest 100 mb;
		// the parcel starts 50 mb above the surface
		double zpar = mand_thkns_output[k_hold];
		int kpar = k_hold;
		double sum = 0.0;
		double summr = 0.0;
		int n = 0;
		// Example: a lowest level of 1000 mb gives a parcel start p1a of 950 mb and a layer top pr
		// of 900 mb. The averaging then covers integer pressures 1000 down to 901.
		double p1a = parcel_pressure[k_hold] - 50.0;
		double pr = parcel_pressure[k_hold] - 100.0;
		// Steps through the three layers above k_hold in 1 mb integer pressures, so at least four
		// levels must exist from k_hold upward. Each step interpolates temperature, mixing ratio
		// and height linearly in pressure within its layer.
		for (int k = k_hold; k <= k_hold + 2; k++) {
			for (int p1 = (int) (parcel_pressure[k] + 0.5); p1 >= (int) parcel_pressure[k+1]; p1--) {
				if (p1 > pr) {
					n++;
					double dim = (p1 - parcel_pressure[k]) / (parcel_pressure[k+1] - parcel_pressure[k]);
					double tsrsd = parcel_temperature[k] + dim * (parcel_temperature[k+1] - parcel_temperature[k]);
					double mrsd = mix_ratio[k] + dim * (mix_ratio[k+1] - mix_ratio[k]);
					double zsrsd = mand_thkns_output[k] + dim * (mand_thkns_output[k+1] - mand_thkns_output[k]);
					// At the step that matches the rounded parcel start pressure, the code records
					// the parcel height and layer. It also overwrites newp and newz at that index,
					// so the lift below starts from p1a and not from the level itself.
					if (p1 == (int) (p1a + 0.5)) {
						zpar = zsrsd;
						kpar = k;
						newp[k] = p1a;
						newz[k] = zpar;
					}
					sum += tsrsd;
					summr += mrsd;
				}
			}
		}
		double tpar = sum / (float) n;
		double newmrsd = summr / (float) n;
		// Turns the mean mixing ratio back into a dewpoint at p1a through vapour pressure (WTOE,
		// then ETOTD).
		double td = ETOTD(WTOE(newmrsd, p1a));
		// If the mean layer would be saturated or supersaturated, the dewpoint is set 0.01 K below
		// the temperature and the mixing ratio is recomputed from it. The parcel therefore starts
		// unsaturated, with its LCL at or above p1a.
		if (td >= tpar) {
			td = tpar - 0.01;
			newmrsd = ETOW(TDTOE(td), p1a);
		}
		double plcl = PLCLX(tpar, td, p1a);
		double plfc = MISS;
		double zlfc = MISS;
		double zlcl = ZLCLX(tpar, p1a, plcl);
		double tlcl = TLCLX(tpar, zlcl);
		double t500par = MISS;
		double g500 = MISS;

		// lift the parcel dry adiabatically to the LCL, then moist adiabatically
		for (int k = kpar; k < poutCnt; k++) {
			// newg holds the lapse rate used at each level: dry below the LCL, moist above it. The
			// moist value comes from a first-guess temperature using the previous level's rate.
			if (k == kpar) {
				newt[k] = tpar;
				newg[k] = AGRAVN;
			} else {
				double dz = newz[k] - newz[k-1];
				if (newp[k] > plcl) {
					newg[k] = AGRAVN;
				} else {
					// The 0.0 passed as dewpoint only needs to be non-missing, because the lapse
					// rate critParm returns depends on temperature and pressure alone.
					newg[k] = critParm(newt[k-1] - dz * newg[k-1], 0.0, newp[k])[4];
				}
				// Weights the previous level's lapse rate twice as heavily as the new one when
				// stepping the temperature across the layer.
				double gAvg = (newg[k] + newg[k-1] * 2.0) / 3.0;
				newt[k] = newt[k-1] - dz * gAvg;
				// For the layer that contains the LCL, the step is recomputed: dry lapse from the
				// lower level up to the LCL height (zlcl + zpar), then the new lapse rate for the
				// rest of the layer.
				if (newp[k-1] > plcl && newp[k] < plcl) {
					double dzDry = zlcl + zpar - newz[k-1];
					newt[k] = newt[k-1] - dzDry * AGRAVN - (mand_thkns_output[k] - (zlcl + zpar)) * newg[k];
				}
				// Parcel temperature and lapse rate at 500 mb are kept for the Lifted and
				// Showalter indices.
				if (k == indx[5]) {
					g500 = newg[k];
					t500par = newt[k];
				}
			}
		}

		// level of free convection
		int lfcIdx = poutCnt;
		for (int k = kpar; k < poutCnt-1; k++) {
			double tEnv = parcel_temperature[k];
			double pEnv = parcel_pressure[k];
			double zEnv = mand_thkns_output[k];
			if (k == kpar) {
				tEnv = tpar;
				pEnv = p1a;
				zEnv = zpar;
			}
			// The LFC is the lowest level where the environment is at least as warm as the parcel
			// at k but colder at k+1. The crossing is interpolated by temperature difference.
			// Example: environment 290 and 285 K against parcel 289 and 286 K gives tpd1 = -1 and
			// tpd2 = -2, so the LFC lies halfway through the layer.
			if (tEnv >= newt[k] && parcel_temperature[k+1] < newt[k+1]) {
				double tpd1 = newt[k] - tEnv;
				double tpd2 = (newt[k] - newt[k+1]) - (tEnv - parcel_temperature[k+1]);
				plfc = pEnv - (pEnv - parcel_pressure[k+1]) * (tpd1 / tpd2);
				zlfc = zEnv - (zEnv - mand_thkns_output[k+1]) * (tpd1 / tpd2);
				lfcIdx = k + 1;
				break;
			}
		}

		// equilibrium level, searched from the top down
		double pel = MISS;
		double tel = MISS;
		double zel = MISS;
		// Searching downward finds the highest layer where the parcel is at least as warm as the
		// environment at k and colder at k+1. Pressure, temperature and height are interpolated
		// with the same fraction.
		for (int k = poutCnt-2; k >= lfcIdx; k--) {
			if (parcel_temperature[k] <= newt[k] && parcel_temperature[k+1] > newt[k+1]) {
				double tpd1 = newt[k] - parcel_temperature[k];
				double tpd2 = (newt[k] - newt[k+1]) - (parcel_temperature[k] - parcel_temperature[k+1]);
				double dpl = parcel_pressure[k] - parcel_pressure[k+1];
				pel = parcel_pressure[k] - dpl * (tpd1 / tpd2);
				double dtl = parcel_temperature[k] - parcel_temperature[k+1];
				tel = parcel_temperature[k] - dtl * (tpd1 / tpd2);
				double dzl = mand_thkns_output[k] - mand_thkns_output[k+1];
				zel = mand_thkns_output[k] - dzl * (tpd1 / tpd2);
				break;
			}
		}
		double depthLfcEl = MISS;
		// LFC to EL depth in metres, used to normalise CAPE. It stays MISS if either level is
		// missing.
		if (zel != MISS && zlfc != MISS) {
			depthLfcEl = zel - zlfc;
		}

		// convective condensation level: where the saturation mixing ratio
		// drops below the parcel mixing ratio
		double pccl = MISS;
		double tccl = MISS;
		double zccl = MISS;
		for (int k = kpar; k < poutCnt-1; k++) {
			double tEnv = parcel_temperature[k];
			double pEnv = parcel_pressure[k];
			double zEnv = mand_thkns_output[k];
			double wsEnv = sat_mix_ratio[k];
			// At the parcel level the saturation mixing ratio is replaced with the parcel's own
			// value, so the test there fails and a crossing can only be found from the next layer
			// up.
			if (k == kpar) {
				tEnv = tpar;
				pEnv = p1a;
				zEnv = zpar;
				wsEnv = newmrsd;
			}
			// The CCL is where the environment's saturation mixing ratio first drops below the
			// parcel's mean mixing ratio. It is interpolated linearly in mixing ratio.
			if (wsEnv > newmrsd && sat_mix_ratio[k+1] < newmrsd) {
				double dw1 = newmrsd - wsEnv;
				double dw2 = sat_mix_ratio[k+1] - wsEnv;
				pccl = pEnv - (pEnv - parcel_pressure[k+1]) * (dw1 / dw2);
				tccl = tEnv - (tEnv - parcel_temperature[k+1]) * (dw1 / dw2);
				zccl = zEnv - (zEnv - mand_thkns_output[k+1]) * (dw1 / dw2);
				break;
			}
		}
		double convT = MISS;
		if (pccl != MISS && tccl != MISS && zccl != MISS) {
			// Brings the CCL temperature down dry adiabatically to the lowest level. Example: 280
			// K at 1500 m above it gives 280 + 1500 * 0.009767 = 294.65 K, reported as 21.5 C.
			convT = tccl + (zccl - mand_thkns_output[k_hold]) * AGRAVN;
		}

		// look for a stable layer above 500 mb
		double ptrop = MISS;
		double ttrop = MISS;
		for (int k = k_hold; k <= poutCnt-3; k++) {
			if (parcel_pressure[k] <= 500.0) {
				// tl1 and tl2 are the temperatures each layer would reach cooling at BGRAVN, about
				// 4.9 K/km. The test is met when both layers above level k cool more slowly than
				// that.
				double tl1 = parcel_temperature[k] - BGRAVN * (mand_thkns_output[k+1] - mand_thkns_output[k]);
				double tl2 = parcel_temperature[k+1] - BGRAVN * (mand_thkns_output[k+2] - mand_thkns_output[k+1]);
				if (parcel_temperature[k+2] > tl2 && parcel_temperature[k+1] > tl1) {
					ptrop = parcel_pressure[k];
					ttrop = parcel_temperature[k];
					break;
				}
			}
		}

		// Needs the lowest level at or below 850 mb. In Kelvin, T850 - T500 and T700 - Td700 are
		// unchanged, while Td850 needs 273.15 removed to enter the index in Celsius.
		if (parcel_pressure[k_hold] >= 850.0) {
			ki = t850 - t500 + (td850 - 273.15) - (t700 - td700);
		} else {
			ki = MISS;
		}
		if (t500 != MISS && t500par != MISS) {
			// Environmental minus parcel temperature at 500 mb. It is negative when the lifted
			// parcel is warmer.
			li = t500 - t500par;
		}

		// showalter index: the 850 mb parcel lifted to 500 mb
		double showalter;
		if (parcel_pressure[k_hold] < 850.0) {
			showalter = MISS;
		} else {
			// Lifts the 850 mb air to its own LCL. It then ascends moist adiabatically to 500 mb,
			// using a weighted mean of the LCL lapse rate and the g500 rate taken from the main
			// parcel.
			double pl850 = PLCLX(t850, td850, 850.0);
			double zl850 = ZLCLX(t850, 850.0, pl850);
			double tl850 = TLCLX(t850, zl850);
			double[] crit850 = critParm(tl850, tl850, pl850);
			showalter = t500 - (tl850 - (crit850[4] * 2.0 + g500) / 3.0 * (z500 - (zl850 + z850)));
		}
		if (parcel_pressure[k_hold] >= 850.0) {
			// Equals T850 + Td850 - 2 * T500. Written as two differences, the 273.15 offsets
			// cancel, so the Kelvin inputs give the Celsius result.
			tt = t850 - t500 + (td850 - t500);
		}

		// cape and cin integrated in 1 mb steps up to the equilibrium level
		int found = 0;
		mcl = 0.0;
		cape = 0.0;
		double cin = 0.0;
		if (pel != MISS) {
			// Integrates in 1 mb steps from the parcel start up to the EL. Environment and parcel
			// temperatures are interpolated linearly in ln p. Each step adds 287 * (Tp - Te) *
			// ln(p / (p - 1)) J/kg, to CAPE when the parcel is warmer and to CIN when it is
			// colder.
			for (int k = kpar; k < poutCnt-1; k++) {
				double tBot = parcel_temperature[k];
				double pBot = parcel_pressure[k];
				if (k == kpar) {
					tBot = tpar;
					pBot = p1a;
				}
				if (pBot < pel) {
					break;
				}
				int pStart = (int) pBot;
				int pEnd = (int) parcel_pressure[k+1];
				for (int plev = pStart; plev >= pEnd; plev--) {
					if ((float) plev >= pel) {
						double frac = Math.log(pBot / (float) plev) / Math.log(pBot / parcel_pressure[k+1]);
						double tEnv = tBot + frac * (parcel_temperature[k+1] - tBot);
						double tParcel = newt[k] + frac * (newt[k+1] - newt[k]);
						double pRatio = (float) plev / (plev - 1);
						if (tParcel > tEnv) {
							// Example: a parcel 2 K warmer at 900 mb adds 287 * 2 * ln(900/899),
							// about 0.64 J/kg.
							cape += 287.0 * (tParcel - tEnv) * Math.log(pRatio);
						}
						if (tParcel < tEnv) {
							cin += 287.0 * (tEnv - tParcel) * Math.log(pRatio);
						}
						// mcl is the first pressure where the running CAPE exceeds the running
						// CIN. It keeps 0 if that never happens.
						if (found == 0 && cape > cin) {
							found = 1;
							mcl = plev;
						}
					}
				}
			}
		}
		// With CAPE below 1 J/kg, CIN is reported as missing, so it prints as an empty string.
		if (cape < 1.0) {
			cin = MISS;
		}
		double ncape = 0.0;
		if (depthLfcEl != MISS && depthLfcEl > 0.0) {
			// Example: 1000 J/kg over a 10000 m LFC to EL depth gives 0.1 m/s2, which becomes 10
			// once multiplied by 100.
			ncape = 100.0 * (cape / depthLfcEl);
		}
		if (cape == 0.0) {
			mxhail = 0.0;
		} else if (cin > 20.0) {
			mxhail = 0.0;
		} else {
			// Example: CAPE of 1620 J/kg gives sqrt(3240)/18 = 3.16, and 3.16^1.25 is about 4.2.
			mxhail = Math.pow(Math.sqrt(2.0 * cape) / 18.0, 1.25);
		}

		// The heights are measured from the same lowest level, so these differences are layer
		// thicknesses in metres. Either end missing gives MISS.
		double l15 = DIFF_MISS(z500, z1000);
		double l17 = DIFF_MISS(z700, z1000);
		double l18 = DIFF_MISS(z850, z1000);
		double l87 = DIFF_MISS(z700, z850);

		// freezing level and -20C level
		frzl = MISS;
		double neg20 = MISS;
		// A lowest level already at or below 253.15 K puts both the freezing and -20 C levels at 0
		// m. Otherwise the first downward crossing of each is interpolated.
		if (parcel_temperature[k_hold] <= 253.15) {
			neg20 = 0.0;
			frzl = 0.0;
		} else {
			if (parcel_temperature[k_hold] <= 273.15) frzl = 0.0;
			for (int k = k_hold; k < poutCnt-1; k++) {
				if (parcel_temperature[k] >= 273.15
				   && parcel_temperature[k+1] <= 273.15
				   && frzl == MISS) {
					double dt1 = 273.15 - parcel_temperature[k];
					double dt2 = parcel_temperature[k+1] - parcel_temperature[k];
					double dzf = mand_thkns_output[k] - mand_thkns_output[k+1];
					// Example: 275.15 K at 1000 m and 271.15 K at 1500 m give dt1 = -2, dt2 = -4
					// and dzf = -500, so the level is 1000 + 250 = 1250 m, minus the lowest
					// level's height.
					frzl = mand_thkns_output[k] - dzf * (dt1 / dt2) - mand_thkns_output[k_hold];
				}
				if (parcel_temperature[k] >= 253.15
				   && parcel_temperature[k+1] <= 253.15
				   && neg20 == MISS) {
					double dt1 = 253.15 - parcel_temperature[k];
					double dt2 = parcel_temperature[k+1] - parcel_temperature[k];
					double dzf = mand_thkns_output[k] - mand_thkns_output[k+1];
					neg20 = mand_thkns_output[k] - dzf * (dt1 / dt2) - mand_thkns_output[k_hold];
				}
			}
		}
		// A freezing level at or above 4500 m forces the hail size to 0.
		if (frzl >= 4500.0 && mxhail >= 0.0) {
			mxhail = 0.0;
		}

		double lapse85;
		if (parcel_pressure[k_hold] < 850.0) {
			lapse85 = MISS;
		} else {
			// Gives C/km. Example: 20 K cooler over 4000 m gives 5.0.
			lapse85 = (t850 - t500) / (z500 - z850) * 1000.0;
		}

		// precipitation type from the wet bulb temperatures of the lowest levels
		String precip = "R";
		int pcptf = 2;
		double wbt0 = MISS;
		double wbt1 = MISS;
		double wbt2 = MISS;
		double wbt3 = MISS;
		double wbt4 = MISS;
		double wbt5 = MISS;
		int nonbit = -999999;
		// wbt0 is the first wet bulb from k_hold upward, and wbt1 to wbt5 are the five levels
		// above it. They stay MISS when the profile is shorter.
		for (int k = k_hold; k < poutCnt; k++) {
			if (wbt0 == MISS) {
				wbt0 = wbat[k];
				nonbit = k;
			}
			if (k == nonbit + 1) wbt1 = wbat[k];
			if (k == nonbit + 2) wbt2 = wbat[k];
			if (k == nonbit + 3) wbt3 = wbat[k];
			if (k == nonbit + 4) wbt4 = wbat[k];
			if (k == nonbit + 5) wbt5 = wbat[k];
		}
		// The checks run in sequence and each later match overrides an earlier one, so the order
		// decides the result. Example: wbt0 = 272.5 and wbt1 = 276 first give ZR, then R, because
		// wbt0 is above 272.
		if (wbt0 <= 273.15) {
			precip = "S";
			pcptf = 1;
			if (wbt1 > 275.0) {
				precip = "ZR";
				pcptf = 3;
			}
			if (wbt1 > 275.0 && wbt0 > 272.0) {
				precip = "R";
				pcptf = 2;
			}
			if (wbt1 > 273.0 && wbt1 < 275.0) {
				if (wbt2 > 272.0) {
					precip = "ZR";
					pcptf = 3;
				}
				if (wbt2 < 272.0) {
					precip = "IP";
					pcptf = 4;
				}
			}
			if (wbt3 > 273.0) {
				precip = "IP";
				pcptf = 4;
			}
			if (wbt4 > 273.0 && wbt5 > 273.0) {
				precip = "SG";
				pcptf = 5;
			}
		} else if (wbt0 <= 275.0 && wbt1 > 273.0 && wbt2 < 273.0) {
			precip = "MIX";
			pcptf = 6;
		}

		// haines index: low, mid or high elevation variant
		double hainesA = 0.0;
		double hainesB = 0.0;
		// Station height in metres picks the low, mid or high variant. Each has a stability term
		// and a moisture term scored 1 to 3, so the sum runs from 2 to 6. Example: a low station
		// with T950 - T850 = 6 and T850 - Td850 = 11 scores 2 + 3 = 5.
		if (htstn <= 500.0) {
			double stab = t950 - t850;
			double moist = t850 - td850;
			if (stab < 4.0) hainesA = 1.0;
			if (stab >= 4.0 && stab < 8.0) hainesA = 2.0;
			if (stab >= 8.0) hainesA = 3.0;
			if (moist < 6.0) hainesB = 1.0;
			if (moist >= 6.0 && moist < 10.0) hainesB = 2.0;
			if (moist >= 10.0) hainesB = 3.0;
			haines = hainesA + hainesB;
		} else if (htstn <= 1500.0) {
			double stab = t850 - t700;
			double moist = t850 - td850;
			if (stab < 6.0) hainesA = 1.0;
			if (stab >= 6.0 && stab < 11.0) hainesA = 2.0;
			if (stab >= 11.0) hainesA = 3.0;
			if (moist < 6.0) hainesB = 1.0;
			if (moist >= 6.0 && moist < 13.0) hainesB = 2.0;
			if (moist >= 13.0) hainesB = 3.0;
			haines = hainesA + hainesB;
		} else {
			double stab = t700 - t500;
			double moist = t700 - td700;
			if (stab < 18.0) hainesA = 1.0;
			if (stab >= 18.0 && stab < 22.0) hainesA = 2.0;
			if (stab >= 22.0) hainesA = 3.0;
			if (moist < 15.0) hainesB = 1.0;
			if (moist >= 15.0 && moist < 21.0) hainesB = 2.0;
			if (moist >= 21.0) hainesB = 3.0;
			haines = hainesA + hainesB;
		}
		// Haines is reported missing when the height of the level above the lowest valid one is
		// exactly zero.
		if (mand_thkns_output[k_hold+1] == 0.0) {
			haines = MISS;
		}

		// w-index
		double frzKm = frzl / 1000.0;
		// Mean temperature drop per km from the lowest level to the freezing level, in C/km.
		double sfcLapse = (parcel_temperature[k_hold] - 273.15) / frzKm;
		double sumMr = 0.0;
		double cntMr = 0.0;
		double mrFrz = 0.0;
		for (int k = k_hold; k < poutCnt-1; k++) {
			// Averages the mixing ratio over levels less than 1000 m above the lowest one. It also
			// interpolates the mixing ratio at the freezing level height.
			if (mand_thkns_output[k] - mand_thkns_output[k_hold] < 1000.0) {
				sumMr += mix_ratio[k];
				cntMr += 1.0;
			}
			if (mand_thkns_output[k] <= frzl && mand_thkns_output[k+1] >= frzl) {
				double dmr = (frzl - mand_thkns_output[k]) / (mand_thkns_output[k+1] - mand_thkns_output[k]) * (mix_ratio[k+1] - mix_ratio[k]);
				mrFrz = mix_ratio[k] + dmr;
			}
		}
		double mrLow = sumMr / cntMr;
		double mrFrzGkg = mrFrz * 1000.0;
		double mrLowGkg = mrLow * 1000.0;
		double mrRatio = mrLowGkg / 12.0;
		if (mrRatio > 1.0) {
			mrRatio = 1.0;
		}
		// Example: a freezing level of 4 km, 28 C at the lowest level (lapse 7), 12 g/kg below and
		// 4 g/kg at freezing give 4 * 1 * (49 - 30 + 12 - 8) = 92. The index is then 5 * sqrt(92),
		// about 48.
		double windexArg = frzKm * mrRatio * (sfcLapse * sfcLapse - 30.0 + mrLowGkg - 2.0 * mrFrzGkg);
		if (windexArg > 0.0) {
			windex = 5.0 * Math.sqrt(windexArg);
		} else {
			windex = 0.0;
		}

		// hybrid microburst index
		double t850c = t850 - 273.15;
		double t670c = t670 - 273.15;
		double td850c = td850 - 273.15;
		double td670c = td670 - 273.15;
		// The 850 to 670 mb lapse rate in C/km, using the height difference of the two levels.
		double gamma = (t850c - t670c) / ((z670 - z850) / 1000.0);
		// Nonzero only when that lapse rate exceeds 6, the 850 mb dewpoint depression is at least
		// 8 and the 670 mb depression is at most 8. Example: 8 + 20 - 5 = 23.
		if (!(gamma <= 6.0) && !(t850c - td850c < 8.0) && !(t670c - td670c > 8.0)) {
			hmi = gamma + (t850c - td850c) - (t670c - td670c);
		} else {
			hmi = 0.0;
		}
		if (hmi < 0.0) {
			hmi = 0.0;
		}

		// wet microburst severity index; te holds the potential temperature
		// (referenced to 200 mb) of parcels lifted from each level
		double thetaMin = 999.0;
		// For each level, lifts a parcel with the same dry-then-moist scheme as the main parcel,
		// up to the level just below poutCnt - 4. It stores that temperature's potential
		// temperature referenced to 200 mb.
		for (int k = k_hold; k < poutCnt-4; k++) {
			double plclK = PLCLX(parcel_temperature[k], parcel_dewpoint[k], parcel_pressure[k]);
			double zlclK = ZLCLX(parcel_temperature[k], parcel_pressure[k], plclK);
			double tLift = parcel_temperature[k];
			double gLift = AGRAVN;
			for (int j = k+1; j < poutCnt-4; j++) {
				double tPrev = tLift;
				double gPrev = gLift;
				double dz = mand_thkns_output[j] - mand_thkns_output[j-1];
				if (parcel_pressure[j] > plclK) {
					gLift = AGRAVN;
				} else {
					// As above, the 0.0 dewpoint only needs to be non-missing for the lapse rate.
					gLift = critParm(tLift - dz * gPrev, 0.0, parcel_pressure[j])[4];
				}
				tLift = tPrev - dz * ((gLift + gPrev * 2.0) / 3.0);
				if (parcel_pressure[j-1] > plclK && parcel_pressure[j] < plclK) {
					tLift = tPrev - (zlclK + mand_thkns_output[k] - mand_thkns_output[j-1]) * AGRAVN - (mand_thkns_output[j] - (zlclK + mand_thkns_output[k])) * gLift;
				}
			}
			te[k] = THETA(tLift, 200.0);
		}
		double thetaMax = te[k_hold];
		for (int k = k_hold; k < poutCnt-4; k++) {
			// thetaMax looks only at levels above the lowest one with pressure at least 850 mb,
			// starting from the lowest level's value. thetaMin covers 660 to 500 mb.
			if (parcel_pressure[k] < parcel_pressure[k_hold] && parcel_pressure[k] >= 850.0 && te[k] > thetaMax) {
				thetaMax = te[k];
			}
			if (parcel_pressure[k] <= 660.0 && parcel_pressure[k] >= 500.0 && te[k] < thetaMin) {
				thetaMin = te[k];
			}
		}
		// Example: 2000 J/kg of CAPE and a 10 K spread between thetaMax and thetaMin give 20.
		wmsi = cape / 1000.0 * ((thetaMax - thetaMin) / 30.0 * 30.0);

		// total precipitable water integrated in 1 mb steps
		tpw = 0.0;
		// Sums the water mass per unit area, dz * p / (287 T) * w, in 1 mb steps with ln p
		// interpolation. kg/m2 is numerically equal to mm of water.
		for (int k = k_hold; k < poutCnt-2; k++) {
			int pStart = (int) parcel_pressure[k];
			int pEnd = (int) parcel_pressure[k+1];
			double zPrev = mand_thkns_output[k];
			for (int plev = pStart; plev >= pEnd; plev--) {
				double frac = Math.log(parcel_pressure[k] / (float) plev) / Math.log(parcel_pressure[k] / parcel_pressure[k+1]);
				double tInt = parcel_temperature[k] + frac * (parcel_temperature[k+1] - parcel_temperature[k]);
				double wInt = mix_ratio[k] + frac * (mix_ratio[k+1] - mix_ratio[k]);
				double zInt = mand_thkns_output[k] + frac * (mand_thkns_output[k+1] - mand_thkns_output[k]);
				double dz = zInt - zPrev;
				zPrev = zInt;
				tpw += dz * ((float) (plev * 100) / (287.0 * tInt)) * wInt;
			}
		}

		// back to celsius
		if (tpar != MISS) {
			tpar -= 273.15;
		}
		if (td != MISS) {
			td -= 273.15;
		}
		if (convT != MISS) {
			convT -= 273.15;
		}
		if (tel != MISS) {
			tel -= 273.15;
		}
		// The reported parcel pressure is the start level, 50 mb above the lowest level, not the
		// level itself.
		parp = p1a;
		part = tpar;
		pard = td;
		tskn = MISS;
		ncap = ncape;
		cinh = cin;
		show = showalter;
		lr85 = lapse85;
		cvt = convT;
		lcl = plcl;
		lfc = plfc;
		el = pel;
		elt = tel;
		ccl = pccl;
		neg20c = neg20;
		l15th = l15;
		l87th = l87;
		wbfr = nwbfrf;
		pcpt = precip;
		pcpt_flag = pcptf;
	}
		
	/**
	 * Builds the profile that calculateStabilities uses. Input temperatures are interpolated to 21
	 * standard pressures and merged with a surface level in order of decreasing pressure. The
	 * result is returned in Celsius. Levels with any missing value are moved to the end and left
	 * out of the returned arrays.
	 */
	private Vector convertInputLevelsToStandardLevels(float[] pres,
			float[] temp, float[] dewPres, float[] dewTemp, float surfPres,
			float surfTemp, float surfDew) {
		Vector out = new Vector();
		float sp;
		float st;
		
		// convert all dewpoints to dewpoint temperature
		float[] temp_dp = new float[dewPres.length];
		for (int i=0; i<dewPres.length; i++) {
			// Computed for every dew pair before any surface trimming, so values below the surface
			// still feed the dewpoint interpolation.
			temp_dp[i] = EdgeUtils.convertToDewPoint(dewTemp[i], dewPres[i]);
		}
		// if any surface value is missing, take the surface from the lowest levels of the sounding
		if (surfPres==MISS || surfTemp==MISS || surfDew==MISS) {

			float pres_interp = (float) MISS;
			float temp_interp = (float) MISS;
			float dewp_interp = (float) MISS;

			// process surface pressure
			sp = 0.0f;
			st = (float) MISS;
			// Picks the highest-pressure level with a valid temperature. sp stays 0 and st stays
			// MISS if there is none.
			for (int i=0; i<pres.length; i++) {
				if (pres[i] != MISS && temp[i] != MISS) {
					if (pres[i] > sp) {
						sp = pres[i];
						st = temp[i];
					}
				}
			}
			float dpsp = 0;
			float dpsd = (float) MISS;
			for (int i=0; i<dewPres.length; i++) {
				if (dewPres[i] != MISS && dewTemp[i] != MISS) {
					if (dewPres[i] > dpsp) {
						dpsp = dewPres[i];
						dpsd = dewTemp[i];
					}
				}
			}

			// the higher of the two lowest levels becomes the surface,
			// the other field is interpolated to it
			if (sp > dpsp) {
				surfPres = dpsp;
				surfDew = dpsd;
				surfTemp = PressureConverter.interpolateDataValue(surfPres, temp, pres);
			} else {
				surfPres = sp;
				surfTemp = st;
				surfDew = PressureConverter.interpolateDataValue(surfPres, dewTemp, dewPres);
			}
			
		}

		float surfDewPoint = (float) MISS;
		if (surfPres!=-32678.0f && surfDew!=MISS) {
			surfDewPoint = EdgeUtils.convertToDewPoint(surfDew, surfPres);
		}
		// don't include data below the surface level
		if (surfPres!=MISS) {

			// These loops write MISS into the caller's temp and dewTemp arrays themselves.
			for (int i=0; i<pres.length; i++) {
				if (pres[i] > surfPres) {
					temp[i] = (float) MISS;
				}
			}
			for (int i=0; i<dewPres.length; i++) {
				if (dewPres[i] > surfPres) {
					dewTemp[i] = (float) MISS;
				}
			}			
				
		}

		// Ascending pressures in mb. The reversal below puts them highest first.
		float[] std_levels = {100f,115f,135f,150f,200f,250f,300f,350f,400f,430f,475f,500f,570f,620f,670f,700f,780f,850f,920f,950f,1000f};

		float[] temp_interp_results = PressureConverter.interpolateLevelData(std_levels, pres, temp);
		float[] dewp_interp_results = PressureConverter.interpolateLevelData(std_levels, dewPres, temp_dp);

		// if the surface pressure is a standard level, drop the separate surface level
		for (int i=0; i<std_levels.length; i++) {
			// A surface that falls on a standard level is dropped, so the merge does not emit that
			// pressure twice.
			if (surfPres==std_levels[i]) {
				surfPres = (float) MISS;
				surfTemp = (float) MISS;
			}
		}

		float[] flipped_std_levels = new float[21];
		float[] flipped_temp_interp_results = new float[21];
		float[] dewp_flipped_interp_results = new float[21];
		for (int i=0; i<21; i++) {
			flipped_std_levels[i] = std_levels[20-i];
			flipped_temp_interp_results[i] = temp_interp_results[20-i];
			dewp_flipped_interp_results[i] = dewp_interp_results[20-i];
			
			// set the level to missing if the temp or dewpoint is missing
			if (flipped_temp_interp_results[i]==MISS || dewp_flipped_interp_results[i]==MISS) {
				flipped_std_levels[i] = (float) MISS;
			}
			
		}

		// our final output data
		float[] out_temperatures = new float[flipped_temp_interp_results.length+1];
		float[] out_dewpoints = new float[flipped_temp_interp_results.length+1];
		float[] out_pressures = new float[flipped_temp_interp_results.length+1];
		
		// merge surface and standard levels, highest pressure first
		float surf_level = surfPres;
		int max_index = -1;
		int out_size = 0;
		for (int j=0; j<flipped_temp_interp_results.length+1; j++) {
			
			max_index = -1;
			surf_level = surfPres;
			
			// Each pass picks the largest remaining pressure above the surface pressure. When none
			// is left, the surface is emitted and set to -99999.9, so every remaining level,
			// including those marked MISS, beats it afterwards. Valid levels therefore come first,
			// and the first out_size entries are exactly the valid ones.
			for (int i=flipped_temp_interp_results.length-1; i>=0; i--) {
				if (flipped_std_levels[i] > surf_level) {
					surf_level = flipped_std_levels[i];
					max_index = i;
				}
			}
			if (max_index==-1) {
				out_pressures[j] = surfPres;
				out_temperatures[j] = surfTemp;
				out_dewpoints[j] = surfDewPoint;
				// prevents the surface level from being dealt with more than once
				surfPres = -99999.9f;
			} else {
				out_pressures[j] = flipped_std_levels[max_index];
				out_temperatures[j] = flipped_temp_interp_results[max_index];
				out_dewpoints[j] = dewp_flipped_interp_results[max_index];
				// don't process this level again
				flipped_std_levels[max_index] = -99999.9f;
			}
			
			// only count data in size that is valid all three columns
			if ((out_pressures[j] != MISS) && (out_temperatures[j] != MISS) && (out_dewpoints[j] != MISS))
				out_size++;
		}
		
		
		// temperature is in K at this point, convert to C
		for (int i=0; i<out_pressures.length; i++) {
			if (out_temperatures[i] != MISS)
				out_temperatures[i] = out_temperatures[i] - 273.15f;
			if (out_dewpoints[i] != MISS)
				out_dewpoints[i] = out_dewpoints[i] - 273.15f;
		}
		
		// record where the 1000, 950, 850, 700, 670, 500, 400, 300 and 200 mb levels are in the output
		int [] indx = new int[9];
		for (int i=0; i<9; i++) {
			indx[i] = -1;
		}
		
		// Exact float comparison finds a standard level only if its pressure came through
		// unchanged. Entries left at -1 mark absent levels.
		for (int i=0; i<out_size; i++) {
			
			if (out_pressures[i]==1000f) {
				indx[0] = i;
			} else if (out_pressures[i]==950f) {
				indx[1] = i;
			} else if (out_pressures[i]==850f) {
				indx[2] = i;
			} else if (out_pressures[i]==700f) {
				indx[3] = i;
			} else if (out_pressures[i]==670f) {
				indx[4] = i;
			} else if (out_pressures[i]==500f) {
				indx[5] = i;
			} else if (out_pressures[i]==400f) {
				indx[6] = i;
			} else if (out_pressures[i]==300f) {
				indx[7] = i;
			} else if (out_pressures[i]==200f) {
				indx[8] = i;
			}
		}
		
		// place the first out_size levels in the final output arrays
		double[] out_press = new double[out_size];
		double[] out_temp = new double[out_size];
		double[] out_dew = new double[out_size];
		for (int i=0; i<out_size; i++) {
			out_press[i] = out_pressures[i];
			out_temp[i] = out_temperatures[i];
			out_dew[i] = out_dewpoints[i];
		}
		
		out.add(out_press);
		out.add(out_temp);
		out.add(out_dew);
		out.add(indx);
		
		return out;
	}

	// returns vapor pressure, saturation vapor pressure, mixing ratio,
	// saturation mixing ratio and moist adiabatic lapse rate
	private double[] critParm(double temp, double dewp, double press) {
		double a, b, c, d, e;

		a = MISS;
		b = MISS;
		c = MISS;
		d = MISS;
		e = MISS;
		
		if ((press != MISS) && (temp != MISS) && (dewp != MISS)) {
			double invT0 = 0.0036609921288669233; // 1/273.15
			double b0 = 5412.0;
			double rc = 0.068571;
			double af = 0.009767;
			double invT = 1.0 / temp;
			double vapPress = 6.11 * Math.exp(b0 * (invT0 - 1.0 / dewp));
			double mixRatio = 0.622 * vapPress / (press - vapPress);
			// Latent heat as a linear function of temperature, about 597 at 273.15 K. It feeds the
			// moist adiabatic lapse rate, which is returned in K per metre, the same units as
			// AGRAVN.
			double latent = 753.11 - temp * 0.57;
			double satVapPress = 6.11 * Math.exp(b0 * (invT0 - invT));
			double satMixRatio = 0.622 * satVapPress / (press - satVapPress);
			double moistLapse = af * ((1.0 + latent * satMixRatio / (rc * temp)) / (1.0 + 0.622 * latent * latent * satMixRatio / (0.24 * rc * temp * temp)));
			a = vapPress;
			b = satVapPress;
			c = mixRatio;
			d = satMixRatio;
			e = moistLapse;
		}

		double[] parm = new double[5];
		parm[0] = a;
		parm[1] = b;
		parm[2] = c;
		parm[3] = d;
		parm[4] = e;

		return parm;

	}

	// pressure of the lifting condensation level
	private double PLCLX(double tp, double td, double p) {
		double b0 = 5412.0;
		double invT0 = 0.0036609921288669233; // 1/273.15
		double invB0 = 1.0 / b0;
		double dadt = 0.14335372;
		double c1 = -2.648811e-05;
		double c2 = -5.297622e-05;
		double c3 = -0.0001059524;
		double c4 = 0.0005251099;
		double invTd = 1.0 / td;
		double invTp = 1.0 / tp;
		double u = b0 * (invT0 - invTd);
		double v = dadt * invTp + c1 * u - invB0 + c4;
		// Takes temperature and dewpoint in K and pressure in mb. It returns the starting pressure
		// divided by an exponential factor computed from the two inverse temperatures with the
		// same 5412 K fit that critParm uses.
		return p / Math.exp((v - Math.sqrt(v * v - c3 * (invT0 - invB0 * u - invTp))) / c2);
	}

	// height of the lifting condensation level above the starting level
	private double ZLCLX(double tp, double p, double pl) {
		double twoRc = 574.0;
		double twoG = 19.62;
		double c = 2.81547;
		double ratio = p / pl;
		// Height in metres from the starting pressure up to the LCL pressure. The height is 0 when
		// the two pressures are equal.
		return twoRc * tp * Math.log(ratio) / (twoG + c * Math.log(ratio));
	}

	// temperature of the lifting condensation level
	private double TLCLX(double tp, double z) {
		// Cools the parcel at the dry adiabatic rate over z metres.
		return tp - z * 0.009767;
	}

	private double TWET(double tp, double td, double p, double tl, double pl, double zlcl) {
		double lapse = critParm(tp, td, p)[4];
		double trs = 273.15;
		// Descends moist adiabatically from the LCL by zlcl metres, using the mean of the lapse
		// rates at the start level and at the LCL. The 273.15 passed as dewpoint only needs to be
		// non-missing.
		return tl + (lapse + critParm(tl, trs, pl)[4]) / 2.0 * zlcl;
	}

	private double WTOE(double w, double p){
		double e=0;
		
		// Vapour pressure from mixing ratio, the inverse of ETOW. Both ignore e in the p - e
		// denominator that critParm uses.
		e = w*p/.622;
		return e;
	}
	private double ETOW(double e, double p){
		double w=0;
		
		w = .622*e/p;
		return w;
	}

	private double TDTOE(double td){
		double e=0;
		
		// Same vapour pressure fit as critParm. ETOTD below is its exact inverse, since 0.00018477
		// equals 1/5412.
		e = 6.11*Math.exp(5412.0*(0.0036609921288669233-1./td));
		return e;
	}
	private double ETOTD(double e){
		double td=0;
		
		td = 1./(0.0036609921288669233-0.00018477457501847746*(Math.log(e/6.11)));
		return td;
	}
	private double THETA(double t, double p){
		double theta=0;
		
		// Potential temperature relative to 1000 mb. Example: with p = 200, t is multiplied by
		// 5^0.286, about 1.585.
		theta = t*Math.pow(1000./p, .286);
		return theta;
	}
	private double DIFF_MISS(double test1, double test2) {
		if (test1!=MISS) {
			if (test2!=MISS) {
				return test1 - test2;
			} else {
				return MISS;
			}
		} else {
			return MISS;
		}
	
	}
	/**
	 * Despite its name, z is a pressure in mb. The result is the height in metres from the
	 * highest-pressure valid level up to z. Each layer uses the hypsometric form 14.64285 * (Tv1 +
	 * Tv2) * ln(p1/p2), with virtual temperatures from Magnus vapour pressure (Celsius dewpoints).
	 * Example: 1000 to 900 mb at Tv = 283 K gives about 873 m.
	 */
	private double computeThickness(double z, double[] press, double[] temperature, double[] dewpoinT) {
		
		// return missing
		if (z == MISS) return MISS;
		
		int ND = press.length;
		int N = 100;
		
		// More than 100 levels gives MISS; convertInputLevelsToStandardLevels yields at most 22.
		if (ND>N) return MISS;
		
		// check for missing data
		int test_size = 0;
		
		for (int i=0; i<ND; i++) {
			if (temperature[i] != MISS && dewpoinT[i] != MISS)
				test_size++;
		}

		// At least two levels with both temperature and dewpoint are needed to form a layer.
		if (1 >= test_size) return MISS;

		double[] p1 = new double[test_size];
		double[] t = new double[test_size];
		double[] td = new double[test_size];
		
		// keep only the valid levels
		int index = -1;
		for (int i=0; i<ND; i++) {
			if (temperature[i] != MISS && dewpoinT[i] != MISS) {
				index++;
				p1[index] = press[i];
				t[index] = temperature[i];
				td[index] = dewpoinT[i];
			}
		}
		
		// we need our z to be within range to proceed
		if (z > p1[0] || z < p1[test_size-1]) return MISS;

		// convert temp to kelvin
		double[] tk = new double[test_size];
		for (int i=0; i<test_size; i++) {
			if (t[i] != MISS) {
				tk[i] = t[i] + 273.15;
			}
		}
		
		// sum the hypsometric equation over the layers below z
		double sum_hypsometric_eqn = 0;
		
		double td1 = 0;
		double td2 = 0;
		
		int i=0;
		
		for (int lev=0; lev<test_size-1; lev++) {
			i = lev;

			if (tk[lev] == MISS || tk[lev+1] == MISS) {
				return MISS;
			}
			
			td1 = td[lev];
			if (td[lev] == MISS) {
				td1 = computeDewpoint(td[lev], 10);
			}
			td2 = td[lev+1];
			if (td[lev+1] == MISS) {
				td2 = computeDewpoint(td[lev+1], 10);
			}
			
			// the layer containing z is handled below
			if (z>=p1[lev+1]) {
				// Stops at the layer whose top pressure is at or below z, leaving i as its lower
				// bound. That partial layer is added after the loop.
				break;
			}

			// virtual temperatures of the layer bounds
			double pp = 6.1078 * Math.exp(td2 / (td2 + 238.3) * 17.2694);
			// Mixing ratio in g/kg, so 0.0006078 per g/kg gives the usual 0.6078 per kg/kg virtual
			// temperature correction.
			double pp1 = ((622 * pp) / (p1[lev+1] - pp));
			double tv = tk[lev+1] * (1 + 0.0006078 * pp1);
			double pt = 6.1078 * Math.exp(td1 / (td1 + 238.3) * 17.2694);
			pp1 = ((622 * pt) / (p1[lev] - pt));
			sum_hypsometric_eqn = sum_hypsometric_eqn + 14.64285 * (tv + tk[lev] * (1 + 0.0006078 * pp1)) * Math.log(p1[lev] / p1[lev+1]);
			
		}

		// Temperature and dewpoint at z are interpolated in ln p between the bounds of the partial
		// layer.
		double te1 = pressureInterpolate(tk[i+1], tk[i], p1[i+1], p1[i], z);
		double nwdpd = pressureInterpolate(td2, td1, p1[i+1], p1[i], z);

		if (te1 == MISS) return MISS;

		double vt2 = 6.1078 * Math.exp(nwdpd / (nwdpd + 238.3) * 17.2694);
		double tv1 = te1 * (1 + 0.0006078 * ((622 * vt2) / (z - vt2)));
		double pt = 6.1078 * Math.exp(td1 / (td1 + 238.3) * 17.2694);
		double pp1 = ((622 * pt) / (p1[i] - pt));

		// Adds the partial layer from p1[i] up to z. When z equals p1[i], the log is 0 and the
		// height comes from the summed layers alone.
		return sum_hypsometric_eqn + 14.64285 * (tv1 + tk[i] * (1 + 0.0006078 * pp1)) * Math.log(p1[i] / z);
	}
	
	/**
	 * Takes Celsius temperature and relative humidity in percent, with values above 99.99 clamped
	 * to 100. It inverts the Magnus formula, so at rh = 100 the result is close to t.
	 */
	private double computeDewpoint(double t, double rh) {
		double Tk = t+273.15;
		
		if (rh > 99.99)
			rh = 100;
				
		double e = 6.1078*Math.exp((t/(t+238.3))*17.2694)*(rh*.01);
		double td = Math.log(e/6.1078)*283.3/(17.2694-Math.log(e/6.1078));
		
		return td;			
	}	
	/**
	 * Interpolates y linearly in ln p between (x3, y3) and (x4, y4). A non-positive pressure gives
	 * MISS, and equal bound pressures give the mean of y3 and y4. Example: 280 at 1000 and 270 at
	 * 900 give about 275.1 at 950.
	 */
	private double pressureInterpolate(double y4,double y3,double x4,double x3,double x) {

		double pi_results = MISS;

		if ((x <= 0) || (x3 <= 0) || (x4 <= 0)) {
			return pi_results;
		}

		if (x3 != x4) {
			pi_results = y3 + Math.log(x / x3) / Math.log(x4 / x3) * (y4 - y3);
		} else {
			pi_results = .5 * (y3 + y4);
		}

		return pi_results;

	}
	/**
	 * Fills index 0 to 32 in a fixed order shared by all four arrays. Numeric values pass through
	 * round, so MISS becomes an empty string; pcpt is stored as is.
	 */
	private void createStringArrays() {
		parm_long_names = new String[33];
		parm_short_names = new String[33];
		parm_values = new String[33];
		parm_units = new String[33];
		parm_long_names[0] = "Parcel Pressure";
		parm_short_names[0] = "PARP";
		parm_units[0] = "mb";
		parm_values[0] = (round(parp));
		parm_long_names[1] = "Parcel Temperature";
		parm_short_names[1] = "PART";
		parm_units[1] = "C";
		parm_values[1] = (round(part));
		parm_long_names[2] = "Parcel Dewpoint Temp";
		parm_short_names[2] = "PARD";
		parm_units[2] = "C";
		parm_values[2] = (round(pard));
		parm_long_names[3] = "Skin Temperature";
		parm_short_names[3] = "TSKN";
		parm_units[3] = "C";
		parm_values[3] = (round(tskn));
		parm_long_names[4] = "Total Precipitable Water";
		parm_short_names[4] = "TPW";
		parm_units[4] = "mm";
		parm_values[4] = (round(tpw));
		parm_long_names[5] = "Lifted Index";
		parm_short_names[5] = "LI";
		parm_units[5] = "C";
		parm_values[5] = (round(li));
		parm_long_names[6] = "Convective Available Potential Energy";
		parm_short_names[6] = "CAPE";
		parm_units[6] = "J/kg";
		parm_values[6] = (round(cape));
		parm_long_names[7] = "Normalized CAPE";
		parm_short_names[7] = "NCAP";
		parm_units[7] = "cm/s*s";
		parm_values[7] = (round(ncap));
		parm_long_names[8] = "Maximum Hail";
		parm_short_names[8] = "MXHAIL";
		parm_units[8] = "cm";
		parm_values[8] = (round(mxhail));
		parm_long_names[9] = "Convective Inhibition";
		parm_short_names[9] = "CINH";
		parm_units[9] = "J/kg";
		parm_values[9] = (round(cinh));
		parm_long_names[10] = "K-Index";
		parm_short_names[10] = "KI";
		parm_units[10] = "";
		parm_values[10] = (round(ki));
		parm_long_names[11] = "Total Totals Index";
		parm_short_names[11] = "TT";
		parm_units[11] = "";
		parm_values[11] = (round(tt));
		parm_long_names[12] = "Showalter Index";
		parm_short_names[12] = "SHOW";
		parm_units[12] = "C";
		parm_values[12] = (round(show));
		parm_long_names[13] = "Severe Weather Threat";
		parm_short_names[13] = "SWEAT";
		parm_units[13] = "";
		parm_values[13] = (round(sweat));
		parm_long_names[14] = "850mb to 500mb Lapse Rate";
		parm_short_names[14] = "LR8-5";
		parm_units[14] = "C/km";
		parm_values[14] = (round(lr85));
		parm_long_names[15] = "Convective Temperature";
		parm_short_names[15] = "CVT";
		parm_units[15] = "C";
		parm_values[15] = (round(cvt));
		parm_long_names[16] = "Lifting Condensation Level";
		parm_short_names[16] = "LCL";
		parm_units[16] = "mb";
		parm_values[16] = (round(lcl));
		parm_long_names[17] = "Level Of Free Convection";
		parm_short_names[17] = "LFC";
		parm_units[17] = "mb";
		parm_values[17] = (round(lfc));
		parm_long_names[18] = "Equilibrium Level";
		parm_short_names[18] = "EL";
		parm_units[18] = "mb";
		parm_values[18] = (round(el));
		parm_long_names[19] = "Equilibrium Level Temperature";
		parm_short_names[19] = "ELT";
		parm_units[19] = "CP";
		parm_values[19] = (round(elt));
		parm_long_names[20] = "Convective Condensation Level";
		parm_short_names[20] = "CCL";
		parm_units[20] = "mb";
		parm_values[20] = (round(ccl));
		parm_long_names[21] = "Mixing Condensation Level";
		parm_short_names[21] = "MCL";
		parm_units[21] = "mb";
		parm_values[21] = (round(mcl));
		parm_long_names[22] = "-20C Level";
		parm_short_names[22] = "-20C";
		parm_units[22] = "m";
		parm_values[22] = (round(neg20c));
		parm_long_names[23] = "Distance Between 1000mb and 500mb";
		parm_short_names[23] = "15TH";
		parm_units[23] = "m";
		parm_values[23] = (round(l15th));
		parm_long_names[24] = "Distance Between 850mb and 700mb";
		parm_short_names[24] = "87TH";
		parm_units[24] = "m";
		parm_values[24] = (round(l87th));
		parm_long_names[25] = "Freezing Level";
		parm_short_names[25] = "FRZL";
		parm_units[25] = "m";
		parm_values[25] = (round(frzl));
		parm_long_names[26] = "Wet Bulb Freezing Level";
		parm_short_names[26] = "WBFR";
		parm_units[26] = "m";
		parm_values[26] = (round(wbfr));
		parm_long_names[27] = "Thermal Advection";
		parm_short_names[27] = "TADV";
		parm_units[27] = "C/hr";
		parm_values[27] = (round(tadv));
		parm_long_names[28] = "Precipitation Type";
		parm_short_names[28] = "PCPT";
		parm_units[28] = "";
		parm_values[28] = pcpt;
		parm_long_names[29] = "W-Index";
		parm_short_names[29] = "WINDEX";
		parm_units[29] = "";
		parm_values[29] = (round(windex));
		parm_long_names[30] = "Hybrid Microburst Index";
		parm_short_names[30] = "HMI";
		parm_units[30] = "";
		parm_values[30] = (round(hmi));
		parm_long_names[31] = "Wet Microburst Severity Index";
		parm_short_names[31] = "WMSI";
		parm_units[31] = "";
		parm_values[31] = (round(wmsi));
		parm_long_names[32] = "Haines Index";
		parm_short_names[32] = "HAINES";
		parm_units[32] = "";
		parm_values[32] = (round(haines));
	}

	private String round(double d) {
		String value = "";
		int i;
		
		if (d != MISS ) {
			// Rounds to the nearest integer, halves upward. Example: -2.7 gives -3. MISS
			// gives an empty string.
			i = (int) Math.floor(d + 0.5);
			value = i + "";
		}
		
		return value;
	}
	
}
