/*
 * Holds comparison statistics for one profile source and turns them into Profile objects,
 * attaching an HTML label to each level whose value is not the marker -32768.0F. Callers set the
 * name and id first, then pass raw arrays to the add...Stats methods, which build one Profile per
 * statistic at the given pressures; the LPW group instead sits at log-mean layer pressures, and
 * TPW is kept as plain scalars that the getTPW methods wrap in Vectors. doLandSeaCombination
 * merges a second instance into this one, weighting this side 0.7 and the other 0.3 and keeping
 * the more extreme differences with their records. It then re-runs the add methods so labels and
 * standard errors follow the merged numbers. writeExternal and readExternal persist the state as a
 * HashMap keyed by field name.
 */
import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * Used to store the statistics of a given profile
 */
public class VstatProfileStats implements Externalizable {

   /**
    * This value is still written into the stream's class descriptor for an Externalizable class,
    * so changing it makes streams written with the old value fail to load with
    * InvalidClassException.
    */
   static final long serialVersionUID = 1L;

   /**
    * Copied into every Profile and into the first line of every HTML label as each one is built,
    * so setProfileName must run before any add...Stats call. A null name is concatenated into the
    * labels as the text null.
    */
   private String profile_name;
   /**
    * Passed to every Profile the add methods create and appended to every TPW getter vector; like
    * the name, it is read when the profiles are built, so it must be set beforehand.
    */
   private int profile_id;
   /**
    * Temperature statistics, one Profile per statistic, positioned at the pressures given to
    * addTemperatureStats. The _rec profiles hold the record numbers of the largest negative and
    * positive differences as float values, which doLandSeaCombination casts back to int.
    */
   private Profile temperature_baseline_mean;
   private Profile temperature_mean;
   private Profile temperature_bias;
   private Profile temperature_stddev;
   private Profile temperature_stderr;
   private Profile temperature_rms;
   private Profile temperature_r2;
   private Profile temperature_negdiff;
   private Profile temperature_negdiff_rec;
   private Profile temperature_posdiff;
   private Profile temperature_posdiff_rec;
   private Profile temperature_avg_distance;
   private Profile temperature_avg_time;
   private Profile temperature_avg_abs_time;
   private Profile temperature_sample_size;
   private Profile temperature_uncertainty;

   /**
    * Water vapour keeps three parallel sets of bias, standard deviation, standard error and RMS,
    * tagged W0, W1 and W2 and each filled from its own arrays in addWaterVaporStats; the remaining
    * statistics occur once, as in the temperature group.
    */
   private Profile water_vapor_baseline_mean;
   private Profile water_vapor_mean;
   private Profile water_vapor_w0_bias;
   private Profile water_vapor_w1_bias;
   private Profile water_vapor_w2_bias;
   private Profile water_vapor_w0_stddev;
   private Profile water_vapor_w1_stddev;
   private Profile water_vapor_w2_stddev;
   private Profile water_vapor_w0_stderr;
   private Profile water_vapor_w1_stderr;
   private Profile water_vapor_w2_stderr;
   private Profile water_vapor_w0_rms;
   private Profile water_vapor_w1_rms;
   private Profile water_vapor_w2_rms;
   private Profile water_vapor_r2;
   private Profile water_vapor_negdiff;
   private Profile water_vapor_negdiff_rec;
   private Profile water_vapor_posdiff;
   private Profile water_vapor_posdiff_rec;
   private Profile water_vapor_avg_distance;
   private Profile water_vapor_avg_time;
   private Profile water_vapor_avg_abs_time;
   private Profile water_vapor_sample_size;
   private Profile water_vapor_uncertainty;

   /**
    * Relative humidity statistics, laid out like the temperature group and built by
    * addRelativeHumidityStats with the same styles and numeric arguments per statistic.
    */
   private Profile relative_humidity_baseline_mean;
   private Profile relative_humidity_mean;
   private Profile relative_humidity_bias;
   private Profile relative_humidity_stddev;
   private Profile relative_humidity_stderr;
   private Profile relative_humidity_rms;
   private Profile relative_humidity_r2;
   private Profile relative_humidity_negdiff;
   private Profile relative_humidity_negdiff_rec;
   private Profile relative_humidity_posdiff;
   private Profile relative_humidity_posdiff_rec;
   private Profile relative_humidity_avg_distance;
   private Profile relative_humidity_avg_time;
   private Profile relative_humidity_avg_abs_time;
   private Profile relative_humidity_sample_size;
   private Profile relative_humidity_uncertainty;

   /**
    * K temperature statistics: mean and baseline mean plus the minimum and maximum K with the
    * records they came from. This group has no bias, spread, R-squared or uncertainty profiles, so
    * no standard error is ever derived for it.
    */
   private Profile temperature_k_baseline_mean;
   private Profile temperature_k_mean;
   private Profile temperature_k_min_k;
   private Profile temperature_k_min_k_rec;
   private Profile temperature_k_max_k;
   private Profile temperature_k_max_k_rec;
   private Profile temperature_k_avg_distance;
   private Profile temperature_k_avg_time;
   private Profile temperature_k_avg_abs_time;
   private Profile temperature_k_sample_size;
 
   /**
    * K water vapour statistics, with the same layout and the same construction as the K
    * temperature group.
    */
   private Profile water_vapor_k_baseline_mean;
   private Profile water_vapor_k_mean;
   private Profile water_vapor_k_min_k;
   private Profile water_vapor_k_min_k_rec;
   private Profile water_vapor_k_max_k;
   private Profile water_vapor_k_max_k_rec;
   private Profile water_vapor_k_avg_distance;
   private Profile water_vapor_k_avg_time;
   private Profile water_vapor_k_avg_abs_time;
   private Profile water_vapor_k_sample_size;

   /**
    * TPW statistics are single values rather than profiles, so they are stored as plain floats and
    * ints and only wrapped into a Vector on request by the getTPW methods.
    */
   private float tpw_baseline_mean;
   private float tpw_mean;
   private float tpw_bias;
   private float tpw_stddev;
   private float tpw_stderr;
   private float tpw_rms;
   private float tpw_r2;
   private float tpw_negdiff;
   private int tpw_negdiff_rec;
   private float tpw_posdiff;
   private int tpw_posdiff_rec;
   private float tpw_avg_distance;
   private float tpw_avg_time;
   private float tpw_avg_abs_time;
   private int tpw_sample_size;

   /**
    * Style indices for the TPW values. addTPWStats sets them to the same numbers the profile
    * groups pass to getProfileStyle for the matching statistic, such as 1 for bias and 6 for the
    * negative difference.
    */
   private int tpw_baseline_mean_line_style;
   private int tpw_mean_line_style;
   private int tpw_bias_line_style;
   private int tpw_stddev_line_style;
   private int tpw_rms_line_style;
   private int tpw_r2_line_style;
   private int tpw_negdiff_line_style;
   private int tpw_negdiff_rec_line_style;
   private int tpw_posdiff_line_style;
   private int tpw_posdiff_rec_line_style;
   private int tpw_avg_distance_line_style;
   private int tpw_avg_time_line_style;
   private int tpw_avg_abs_time_line_style;
   private int tpw_sample_size_line_style;

   /**
    * HTML labels for the TPW values, built from profile_name and the current value by addTPWStats
    * and rebuilt by doLandSeaCombination after merging. The two _rec strings are always set to the
    * empty string.
    */
   private String tpw_baseline_mean_value_string;
   private String tpw_mean_value_string;
   private String tpw_bias_value_string;
   private String tpw_stddev_value_string;
   private String tpw_stderr_value_string;
   private String tpw_rms_value_string;
   private String tpw_r2_value_string;
   private String tpw_negdiff_value_string;
   private String tpw_negdiff_rec_value_string;
   private String tpw_posdiff_value_string;
   private String tpw_posdiff_rec_value_string;
   private String tpw_avg_distance_value_string;
   private String tpw_avg_time_value_string;
   private String tpw_avg_abs_time_value_string;
   private String tpw_sample_size_value_string;

   /**
    * LPW statistics, one value per layer rather than per level. addLPWStats places them at layer
    * pressures derived from pairs of adjacent level pressures, so every LPW array has one entry
    * fewer than the level pressures it was built from.
    */
   private Profile lpw_baseline_mean;
   private Profile lpw_mean;
   private Profile lpw_bias;
   private Profile lpw_stddev;
   private Profile lpw_stderr;
   private Profile lpw_rms;
   private Profile lpw_r2;
   private Profile lpw_negdiff;
   private Profile lpw_negdiff_rec;
   private Profile lpw_posdiff;
   private Profile lpw_posdiff_rec;
   private Profile lpw_avg_distance;
   private Profile lpw_avg_time;
   private Profile lpw_avg_abs_time;
   private Profile lpw_sample_size;
   private Profile lpw_uncertainty;
   // The level pressures addLPWStats was given, which doLandSeaCombination passes to it again.
   private float[] lpw_level_pressures;

   /** Creates a new instance of VstatProfileStats */
   public VstatProfileStats()
   {
      // Externalizable deserialization creates the object through this public no-argument
      // constructor and only then calls readExternal, so the constructor must stay public and take
      // no arguments.
      initialize();
   }


   /**
    * Has no body, so a new instance has every Profile field null and every number zero until an
    * add method or readExternal fills it in.
    */
   private void initialize() {
   }


   /**
    * Builds every temperature Profile from parallel arrays indexed by pressure level and replaces
    * any Profile built before, which is how doLandSeaCombination refreshes labels after merging.
    * Each statistic array is read at the same index as pressures, so none may be longer than
    * pressures. negdiff_rec and posdiff_rec are read at each index where negdiff or posdiff is
    * valid, so they must be at least as long as their value arrays.
    */
   public void addTemperatureStats(float[] pressures,
                                   int[] sample_size,
                                   float[] baseline_mean,
                                   float[] mean,
                                   float[] bias,
				   float[] rms,
                                   float[] stddev,
                                   float[] stderr,
                                   float[] r2,
                                   float[] uncertainty,
                                   float[] negdiff,
                                   int[] negdiff_rec,
                                   float[] posdiff,
                                   int[] posdiff_rec,
                                   float[] avg_distance,
                                   float[] avg_time,
                                   float[] avg_abs_time)
{
      // Profile is given float values, so the integer sample sizes are copied into a float array
      // first; a sample size of 42 becomes 42.0.
      float[] v;

      // sample size
      v = new float[sample_size.length];
      for (int i=0; i<sample_size.length; i++) { v[i] = (float)sample_size[i]; }
        // Every profile in this method is drawn black with width 3, and the single VstatGlobals
        // instance serves all the getProfileStyle lookups below.
        int line_width = 3;
        VstatGlobals vstat_globals = new VstatGlobals();
      // The fifth argument runs from 10 for sample size to 24 for uncertainty and is the same for
      // a given statistic in every group. The sample-size profile gets no labels, and neither do
      // the three average distance and time profiles at the end.
      temperature_sample_size = new Profile(profile_name,
                                            pressures,
                                            v,
                                            profile_id,
                                            10,
                                            Color.black,
                                            line_width,
					    vstat_globals.getProfileStyle(0));

      // baseline mean
      temperature_baseline_mean = new Profile(profile_name,
                                              pressures,
                                              baseline_mean,
                                              profile_id,
                                              11,
                                              Color.black,
                                              line_width,
					      vstat_globals.getProfileStyle(0));
      // Only levels whose value differs from -32768.0F get a label, so a marked level is left
      // without text. The label is keyed by pressures[i], the pressure the value sits at: a
      // baseline mean at 500 hPa gets <html>, the name, <br>Baseline Mean<br>, the
      // EdgeUtils.twoDigits text of the value and then "  (500 hPa)".
      String temperature_baseline_mean_value;
      for (int i=0; i<baseline_mean.length; i++) {
         if (baseline_mean[i] != -32768.0F) {
            temperature_baseline_mean_value = "<html>"
                                              + profile_name
                                              + "<br>Baseline Mean<br>"
                                              + EdgeUtils.twoDigits(baseline_mean[i])
                                              + buildPressureString(pressures[i]);
            temperature_baseline_mean.setValueString(pressures[i], temperature_baseline_mean_value);
         }
      }
      // mean
      temperature_mean = new Profile(profile_name,
                                     pressures,
                                     mean,
                                     profile_id,
                                     12,
                                     Color.black,
                                     line_width,
				     vstat_globals.getProfileStyle(0));
      // The mean follows the same pattern and the same style 0 as the baseline mean; only the
      // fifth argument, 12, and the label title differ.
      String temperature_mean_value;
      for (int i=0; i<mean.length; i++) {
         if (mean[i] != -32768.0F) {
            temperature_mean_value = "<html>"
                                     + profile_name
                                     + "<br>Mean<br>"
                                     + EdgeUtils.twoDigits(mean[i])
                                     + buildPressureString(pressures[i]);
            temperature_mean.setValueString(pressures[i], temperature_mean_value);
         }
      }

      // bias
      temperature_bias = new Profile(profile_name,
                                     pressures,
                                     bias,
                                     profile_id,
                                     13,
                                     Color.black,
                                     line_width,
				     vstat_globals.getProfileStyle(1));
      // Among all groups, only the temperature bias label ends with the literal suffix " (***)";
      // the relative humidity, water vapour, LPW and TPW bias labels have none.
      String temperature_bias_value;
      for (int i=0; i<bias.length; i++) {
         if (bias[i] != -32768.0F) {
            temperature_bias_value = "<html>"
                                     + profile_name
                                     + "<br>Bias<br>"
                                     + EdgeUtils.twoDigits(bias[i])
                                     + buildPressureString(pressures[i])
                                     + " (***)";
            temperature_bias.setValueString(pressures[i], temperature_bias_value);
         }
      }

      // stddev
      temperature_stddev = new Profile(profile_name,
                                       pressures,
                                       stddev,
                                       profile_id,
                                       14,
                                       Color.black,
                                       line_width,
				       vstat_globals.getProfileStyle(2));
      // Standard deviation takes style 2. Its values are the ones doLandSeaCombination divides by
      // the square root of the sample size to derive standard errors.
      String temperature_stddev_value;
      for (int i=0; i<stddev.length; i++) {
         if (stddev[i] != -32768.0F) {
            temperature_stddev_value = "<html>"
                                       + profile_name
                                       + "<br>Std Dev<br>"
                                       + EdgeUtils.twoDigits(stddev[i])
                                       + buildPressureString(pressures[i]);
            temperature_stddev.setValueString(pressures[i], temperature_stddev_value);
         }
      }
      // The standard errors get no Profile of their own and are attached to the bias profile
      // through setStandardErrors. doLandSeaCombination recomputes this array from the merged
      // standard deviation before it calls this method again.
      temperature_bias.setStandardErrors(stderr);

   // rms
      temperature_rms = new Profile(profile_name,
                                    pressures,
                                    rms,
                                    profile_id,
                                    15,
                                    Color.black,
                                    line_width,
				    vstat_globals.getProfileStyle(3));
      // RMS takes style 3 and fifth argument 15, and its label spells out "Root Mean Square",
      // while the water vapour groups label theirs "RMS (W0)" and so on.
      String temperature_rms_value;
      for (int i=0; i<rms.length; i++) {
         if (rms[i] != -32768.0F) {
            temperature_rms_value = "<html>"
                                       + profile_name
				    + "<br>Root Mean Square<br>"
                                    + EdgeUtils.twoDigits(rms[i])
                                    + buildPressureString(pressures[i]);
            temperature_rms.setValueString(pressures[i], temperature_rms_value);
         }
      }

         // r2
         temperature_r2 = new Profile(profile_name,
                                   pressures,
                                   r2,
                                   profile_id,
                                   16,
                                   Color.black,
                                   line_width,
                           vstat_globals.getProfileStyle(5));
      // R-squared and uncertainty share style 5 but differ in the fifth argument, 16 against 24,
      // and in their label titles.
      String temperature_r2_value;
      for (int i=0; i<r2.length; i++) {
         if (r2[i] != -32768.0F) {
            temperature_r2_value = "<html>"
                                       + profile_name
                           + "<br>R-Squared<br>"
                                    + EdgeUtils.twoDigits(r2[i])
                                    + buildPressureString(pressures[i]);
            temperature_r2.setValueString(pressures[i], temperature_r2_value);
         }
      }

         // uncertainty
         temperature_uncertainty = new Profile(profile_name,
                                        pressures,
                                        uncertainty,
                                        profile_id,
                                        24,
                                        Color.black,
                                        line_width,
                           vstat_globals.getProfileStyle(5));
      String temperature_uncertainty_value;
      for (int i=0; i<uncertainty.length; i++) {
         if (uncertainty[i] != -32768.0F) {
            temperature_uncertainty_value = "<html>"
                                            + profile_name
                           + "<br>Uncertainty<br>"
                                            + EdgeUtils.twoDigits(uncertainty[i])
                                            + buildPressureString(pressures[i]);
            temperature_uncertainty.setValueString(pressures[i], temperature_uncertainty_value);
         }
      }

      // negdiff
      temperature_negdiff = new Profile(profile_name,
                                        pressures,
                                        negdiff,
                                        profile_id,
                                        17,
                                        Color.black,
                                        line_width,
					vstat_globals.getProfileStyle(6));
      // The label names the record where the largest negative difference was found, so a value
      // from record 17 adds " at rec 17" before the pressure text; negdiff_rec is read only at
      // levels where negdiff is valid.
      String temperature_negdiff_value;
      for (int i=0; i<negdiff.length; i++) {
         if (negdiff[i] != -32768.0F) {
            temperature_negdiff_value = "<html>"
                                        + profile_name
                                        + "<br>Max Negative Diff<br>"
                                        + EdgeUtils.twoDigits(negdiff[i])
                                        + " at rec "
                                        + negdiff_rec[i]
                                        + buildPressureString(pressures[i]);
            temperature_negdiff.setValueString(pressures[i], temperature_negdiff_value);
         }
      }

                   // The record numbers become a Profile of their own, built from the int array
                   // directly and left without labels, so that doLandSeaCombination can merge them
                   // together with the differences.
                   temperature_negdiff_rec = new Profile(profile_name,
                           pressures,
                                        negdiff_rec,
                                        profile_id,
                                        17,
                                        Color.black,
                                        line_width,
                         vstat_globals.getProfileStyle(6));

      // posdiff
      temperature_posdiff = new Profile(profile_name,
                                        pressures,
                                        posdiff,
                                        profile_id,
                                        18,
                                        Color.black,
                                        line_width,
					vstat_globals.getProfileStyle(7));
      // Mirrors the negative-difference block with style 7 and fifth argument 18; the record
      // number in each label comes from posdiff_rec at the same index.
      String temperature_posdiff_value;
      for (int i=0; i<posdiff.length; i++) {
         if (posdiff[i] != -32768.0F) {
            temperature_posdiff_value = "<html>"
                                        + profile_name
                                        + "<br>Max Positive Diff<br>"
                                        + EdgeUtils.twoDigits(posdiff[i])
                                        + " at rec "
                                        + posdiff_rec[i]
                                        + buildPressureString(pressures[i]);
            temperature_posdiff.setValueString(pressures[i], temperature_posdiff_value);
         }
      }
      // The positive-difference records use fifth argument 17 and style 6, the same values as the
      // negative-difference records.
      temperature_posdiff_rec = new Profile(profile_name,
                                             pressures,
                                             posdiff_rec,
                                             profile_id,
                                             17,
                                             Color.black,
                                             line_width,
                                             vstat_globals.getProfileStyle(6));

      // avg_distance
      temperature_avg_distance = new Profile(profile_name,
                                             pressures,
                                             avg_distance,
                                             profile_id,
                                             21,
                                             Color.black,
                                             line_width,
					     vstat_globals.getProfileStyle(0));

      // avg_time
      temperature_avg_time = new Profile(profile_name,
                                         pressures,
                                         avg_time,
                                         profile_id,
                                         22,
                                         Color.black,
                                         line_width,
					vstat_globals.getProfileStyle(0));

      // avg_abs_time
      temperature_avg_abs_time = new Profile(profile_name,
                                             pressures,
                                             avg_abs_time,
                                             profile_id,
                                             23,
                                             Color.black,
	                                     line_width,
					vstat_globals.getProfileStyle(0));

   }

   /**
    * Builds the water vapour Profiles the same way addTemperatureStats does, except that bias,
    * RMS, standard deviation and standard error come in three sets, passed in the order W0, W1, W2
    * with bias, RMS, standard deviation and standard error inside each set. The three biases share
    * fifth argument 13 and style 1, and the standard deviations and RMS profiles likewise share
    * theirs, so the sets differ only in their data and in the tag inside each label.
    */
   public void addWaterVaporStats
   (float[] pressures, 
     int[] sample_size,
      float[] baseline_mean,
      float[] mean,
      float[] w0_bias,
         float[] w0_rms,
         float[] w0_stddev,
         float[] w0_stderr,
      float[] w1_bias,
         float[] w1_rms,
         float[] w1_stddev,
         float[] w1_stderr,
      float[] w2_bias,
         float[] w2_rms,
         float[] w2_stddev,
         float[] w2_stderr,
         float[] r2,
         float[] uncertainty,
         float[] negdiff,
         int[] negdiff_rec,
         float[] posdiff,
         int[] posdiff_rec,
         float[] avg_distance,
         float[] avg_time,
         float[] avg_abs_time
   ) {
      float[] v;

      // sample size
      v = new float[sample_size.length];
      // The sample sizes are widened to float exactly as in the temperature method, one entry per
      // sample size.
      for (int i=0; i<sample_size.length; i++) { v[i] = (float)sample_size[i]; }
        int line_width = 3;
        VstatGlobals vstat_globals = new VstatGlobals();
      water_vapor_sample_size = new Profile(profile_name,
                                            pressures,
                                            v,
                                            profile_id,
                                            10,
                                            Color.black,
                                            line_width,
					    vstat_globals.getProfileStyle(0));

      // baseline mean
      water_vapor_baseline_mean = new Profile(profile_name,
                                              pressures,
                                              baseline_mean,
                                              profile_id,
                                              11,
                                              Color.black,
                                              line_width,
					      vstat_globals.getProfileStyle(0));
      // Labels in this group have the same layout as the temperature labels; only the title line
      // between the name and the value differs.
      String water_vapor_baseline_mean_value;
      for (int i=0; i<baseline_mean.length; i++) {
         if (baseline_mean[i] != -32768.0F) {
            water_vapor_baseline_mean_value = "<html>"
                                              + profile_name
                                              + "<br>Baseline Mean<br>"
                                              + EdgeUtils.twoDigits(baseline_mean[i])
                       + buildPressureString(pressures[i]);
            water_vapor_baseline_mean.setValueString(pressures[i], water_vapor_baseline_mean_value);
         }
      }
      // mean
      water_vapor_mean = new Profile(profile_name,
                                     pressures,
                                     mean,
                                     profile_id,
                                     12,
                                     Color.black,
                                     line_width,
				     vstat_globals.getProfileStyle(0));
      String water_vapor_mean_value;
      for (int i=0; i<mean.length; i++) {
         if (mean[i] != -32768.0F) {
            water_vapor_mean_value = "<html>"
                                     + profile_name
                                     + "<br>Mean<br>"
                                     + EdgeUtils.twoDigits(mean[i])
                       + buildPressureString(pressures[i]);
            water_vapor_mean.setValueString(pressures[i], water_vapor_mean_value);
         }
      }

   // w0_bias
      water_vapor_w0_bias = new Profile(profile_name,
                                     pressures,
                                     w0_bias,
                                     profile_id,
                                     13,
                                     Color.black,
                                     line_width,
				     vstat_globals.getProfileStyle(1));
      // The set tag is written into the label, "Bias (W0)" here, because the three bias profiles
      // are otherwise built alike.
      String water_vapor_w0_bias_value;
      for (int i=0; i<w0_bias.length; i++) {
         if (w0_bias[i] != -32768.0F) {
            water_vapor_w0_bias_value = "<html>"
                                     + profile_name
                                               + "<br>Bias (W0)<br>"
                                               + EdgeUtils.twoDigits(w0_bias[i])
                       + buildPressureString(pressures[i]);
            water_vapor_w0_bias.setValueString(pressures[i], water_vapor_w0_bias_value);
         }
      }

      // stddev
      water_vapor_w0_stddev = new Profile(profile_name,
                                       pressures,
                                       w0_stddev,
                                       profile_id,
                                       14,
                                       Color.black,
                                       line_width,
					vstat_globals.getProfileStyle(2));
      String water_vapor_w0_stddev_value;
      for (int i=0; i<w0_stddev.length; i++) {
         if (w0_stddev[i] != -32768.0F) {
            water_vapor_w0_stddev_value = "<html>"
                                       + profile_name
                                                  + "<br>Std Dev (W0)<br>"
                                                  + EdgeUtils.twoDigits(w0_stddev[i])
                          + buildPressureString(pressures[i]);
            water_vapor_w0_stddev.setValueString(pressures[i], water_vapor_w0_stddev_value);
         }
      }
      // w0_stderr goes to the W0 bias profile only; the W1 and W2 biases receive theirs after
      // their own standard deviation blocks, so each standard error array must line up with its
      // own set.
      water_vapor_w0_bias.setStandardErrors(w0_stderr);

   // rms
      water_vapor_w0_rms = new Profile(profile_name,
                                    pressures,
                                    w0_rms,
                                    profile_id,
                                    15,
                                    Color.black,
                                    line_width,
                                    vstat_globals.getProfileStyle(3));
      // Each RMS profile uses style 3 and fifth argument 15, and the label carries the set tag,
      // for example "RMS (W0)".
      String water_vapor_w0_rms_value;
      for (int i=0; i<w0_rms.length; i++) {
         if (w0_rms[i] != -32768.0F) {
            water_vapor_w0_rms_value = "<html>"
                                               + profile_name
                                                 + "<br>RMS (W0)<br>"
                                                 + EdgeUtils.twoDigits(w0_rms[i])
                           + buildPressureString(pressures[i]);
            water_vapor_w0_rms.setValueString(pressures[i], water_vapor_w0_rms_value);
         }
      }

   // w1_bias
      water_vapor_w1_bias = new Profile(profile_name,
                                     pressures,
                                     w1_bias,
                                     profile_id,
                                     13,
                                     Color.black,
                                     line_width,
				     vstat_globals.getProfileStyle(1));
      // Second set: same construction as W0 with the W1 arrays and the tag (W1) in each label.
      String water_vapor_w1_bias_value;
      for (int i=0; i<w1_bias.length; i++) {
         if (w1_bias[i] != -32768.0F) {
            water_vapor_w1_bias_value = "<html>"
                                     + profile_name
                                               + "<br>Bias (W1)<br>"
                                               + EdgeUtils.twoDigits(w1_bias[i])
                       + buildPressureString(pressures[i]);
            water_vapor_w1_bias.setValueString(pressures[i], water_vapor_w1_bias_value);
         }
      }
      // stddev
      water_vapor_w1_stddev = new Profile(profile_name,
                                       pressures,
                                       w1_stddev,
                                       profile_id,
                                       14,
                                       Color.black,
                                       line_width,
					vstat_globals.getProfileStyle(2));
      String water_vapor_w1_stddev_value;
      for (int i=0; i<w1_stddev.length; i++) {
         if (w1_stddev[i] != -32768.0F) {
            water_vapor_w1_stddev_value = "<html>"
                                       + profile_name
                                                  + "<br>Std Dev (W1)<br>"
                                                  + EdgeUtils.twoDigits(w1_stddev[i])
                          + buildPressureString(pressures[i]);
            water_vapor_w1_stddev.setValueString(pressures[i], water_vapor_w1_stddev_value);
         }
      }
      // Attached only after w1_bias has been built above; calling it before that block would set
      // the standard errors on the profile that is about to be replaced.
      water_vapor_w1_bias.setStandardErrors(w1_stderr);

   // rms
      water_vapor_w1_rms = new Profile(profile_name,
                                    pressures,
                                    w1_rms,
                                    profile_id,
                                    15,
                                    Color.black,
                                    line_width,
                                    vstat_globals.getProfileStyle(3));
      String water_vapor_w1_rms_value;
      for (int i=0; i<w1_rms.length; i++) {
         if (w1_rms[i] != -32768.0F) {
            water_vapor_w1_rms_value = "<html>"
                                               + profile_name
                                                 + "<br>RMS (W1)<br>"
                                                 + EdgeUtils.twoDigits(w1_rms[i])
                           + buildPressureString(pressures[i]);
            water_vapor_w1_rms.setValueString(pressures[i], water_vapor_w1_rms_value);
         }
      }

   // w2_bias
      water_vapor_w2_bias = new Profile(profile_name,
                                     pressures,
                                     w2_bias,
                                     profile_id,
                                     13,
                                     Color.black,
                                     line_width,
				     vstat_globals.getProfileStyle(1));
      // Third set: same construction as W0 with the W2 arrays and the tag (W2) in each label.
      String water_vapor_w2_bias_value;
      for (int i=0; i<w2_bias.length; i++) {
         if (w2_bias[i] != -32768.0F) {
            water_vapor_w2_bias_value = "<html>"
                                     + profile_name
                                               + "<br>Bias (W2)<br>"
                                               + EdgeUtils.twoDigits(w2_bias[i])
                       + buildPressureString(pressures[i]);
            water_vapor_w2_bias.setValueString(pressures[i], water_vapor_w2_bias_value);
         }
      }
      // stddev
      water_vapor_w2_stddev = new Profile(profile_name,
                                       pressures,
                                       w2_stddev,
                                       profile_id,
                                       14,
                                       Color.black,
                                       line_width,
					vstat_globals.getProfileStyle(2));
      String water_vapor_w2_stddev_value;
      for (int i=0; i<w2_stddev.length; i++) {
         if (w2_stddev[i] != -32768.0F) {
            water_vapor_w2_stddev_value = "<html>"
                                       + profile_name
                                                  + "<br>Std Dev (W2)<br>"
                                                  + EdgeUtils.twoDigits(w2_stddev[i])
                          + buildPressureString(pressures[i]);
            water_vapor_w2_stddev.setValueString(pressures[i], water_vapor_w2_stddev_value);
         }
      }
      // The W2 standard errors are attached last, after the W2 bias profile exists.
      water_vapor_w2_bias.setStandardErrors(w2_stderr);

   // rms
      water_vapor_w2_rms = new Profile(profile_name,
                                    pressures,
                                    w2_rms,
                                    profile_id,
                                    15,
                                    Color.black,
                                    line_width,
                                    vstat_globals.getProfileStyle(3));
      String water_vapor_w2_rms_value;
      for (int i=0; i<w2_rms.length; i++) {
         if (w2_rms[i] != -32768.0F) {
            water_vapor_w2_rms_value = "<html>"
                                               + profile_name
                                                 + "<br>RMS (W2)<br>"
                                                 + EdgeUtils.twoDigits(w2_rms[i])
                           + buildPressureString(pressures[i]);
            water_vapor_w2_rms.setValueString(pressures[i], water_vapor_w2_rms_value);
         }
      }

      // r2
      water_vapor_r2 = new Profile(profile_name,
                                   pressures,
                                   r2,
                                   profile_id,
                                   16,
                                   Color.black,
                                   line_width,
                                   vstat_globals.getProfileStyle(5));
      // Only one R-squared profile exists for water vapour, shared by all three sets.
      String water_vapor_r2_value;
      for (int i=0; i<r2.length; i++) {
         if (r2[i] != -32768.0F) {
            water_vapor_r2_value = "<html>"
                                   + profile_name
                                   + "<br>R-Squared<br>"
                                   + EdgeUtils.twoDigits(r2[i])
                                   + buildPressureString(pressures[i]);
            water_vapor_r2.setValueString(pressures[i], water_vapor_r2_value);
         }
      }

         // uncertainty
         water_vapor_uncertainty = new Profile(profile_name,
                                        pressures,
                                        uncertainty,
                                        profile_id,
                                        24,
                                        Color.black,
                                        line_width,
                           vstat_globals.getProfileStyle(5));
      String water_vapor_uncertainty_value;
      for (int i=0; i<uncertainty.length; i++) {
         if (uncertainty[i] != -32768.0F) {
            water_vapor_uncertainty_value = "<html>"
                                + profile_name
                                + "<br>Uncertainty<br>"
                                + EdgeUtils.twoDigits(uncertainty[i])
                                + buildPressureString(pressures[i]);
            water_vapor_uncertainty.setValueString(pressures[i], water_vapor_uncertainty_value);
         }
      }

      // negdiff
      water_vapor_negdiff = new Profile(profile_name,
                                        pressures,
                                        negdiff,
                                        profile_id,
                                        17,
                                        Color.black,
                                        line_width,
                                        vstat_globals.getProfileStyle(6));
      // The difference blocks match the temperature method, including the " at rec " text taken
      // from negdiff_rec and posdiff_rec at the same level.
      String water_vapor_negdiff_value;
      for (int i=0; i<negdiff.length; i++) {
         if (negdiff[i] != -32768.0F) {
            water_vapor_negdiff_value = "<html>"
                                        + profile_name
                                        + "<br>Max Negative Diff<br>"
                                        + EdgeUtils.twoDigits(negdiff[i])
                                        + " at rec "
                                        + negdiff_rec[i]
                                        + buildPressureString(pressures[i]);
            water_vapor_negdiff.setValueString(pressures[i], water_vapor_negdiff_value);
         }
      }

                   // The record Profile takes the int array directly and gets no labels, just as
                   // for temperature.
                   water_vapor_negdiff_rec = new Profile(profile_name,
                           pressures,
                                        negdiff_rec,
                                        profile_id,
                                        17,
                                        Color.black,
                                        line_width,
                         vstat_globals.getProfileStyle(6));

      // posdiff
      water_vapor_posdiff = new Profile(profile_name,
                                        pressures,
                                        posdiff,
                                        profile_id,
                                        18,
                                        Color.black,
                                        line_width,
					vstat_globals.getProfileStyle(7));
      String water_vapor_posdiff_value;
      for (int i=0; i<posdiff.length; i++) {
         if (posdiff[i] != -32768.0F) {
            water_vapor_posdiff_value = "<html>"
                                        + profile_name
                                        + "<br>Max Positive Diff<br>"
                                        + EdgeUtils.twoDigits(posdiff[i])
                                        + " at rec "
                                        + posdiff_rec[i]
                                        + buildPressureString(pressures[i]);
            water_vapor_posdiff.setValueString(pressures[i], water_vapor_posdiff_value);
         }
      }
      // Uses style 6 and fifth argument 17, the same as the negative-difference records.
      water_vapor_posdiff_rec = new Profile(profile_name,
                  pressures,
                        posdiff_rec,
                                             profile_id,
                                             17,
                                             Color.black,
                                             line_width,
                                             vstat_globals.getProfileStyle(6));

      // avg_distance
      water_vapor_avg_distance = new Profile(profile_name,
                                             pressures,
                                             avg_distance,
                                             profile_id,
                                             21,
                                             Color.black,
                                             line_width,
					     vstat_globals.getProfileStyle(0));

      // avg_time
      water_vapor_avg_time = new Profile(profile_name,
                                         pressures,
                                         avg_time,
                                         profile_id,
                                         22,
                                         Color.black,
                                         line_width,
					vstat_globals.getProfileStyle(0));

      // avg_abs_time
      water_vapor_avg_abs_time = new Profile(profile_name,
                                             pressures,
                                             avg_abs_time,
                                             profile_id,
                                             23,
                                             Color.black,
					line_width,
					vstat_globals.getProfileStyle(0));

   }

   /**
    * Same construction as addTemperatureStats for relative humidity, with identical fifth
    * arguments and styles per statistic. Its output differs only in the bias label, which has no
    * suffix.
    */
   public void addRelativeHumidityStats(float[] pressures,
                                        int[] sample_size,
                                        float[] baseline_mean,
                                        float[] mean,
                                        float[] bias,
					float[] rms,
                                        float[] stddev,
                                   float[] stderr,
                                   float[] r2,
                                   float[] uncertainty,
                                        float[] negdiff,
                                        int[] negdiff_rec,
                                        float[] posdiff,
                                        int[] posdiff_rec,
                                        float[] avg_distance,
                                        float[] avg_time,
                                        float[] avg_abs_time)
{
      float[] v;

      // sample size
      v = new float[sample_size.length];
      // Sample sizes are widened to float one by one; an empty sample_size array yields an empty
      // profile.
      for (int i=0; i<sample_size.length; i++) { v[i] = (float)sample_size[i]; }
        int line_width = 3;
        VstatGlobals vstat_globals = new VstatGlobals();
      relative_humidity_sample_size = new Profile(profile_name,
                                                  pressures,
                                                  v,
                                                  profile_id,
                                                  10,
                                                  Color.black,
                                                  line_width,
					          vstat_globals.getProfileStyle(0));

      // baseline mean
      relative_humidity_baseline_mean = new Profile(profile_name,
                                                    pressures,
                                                    baseline_mean,
                                                    profile_id,
                                                    11,
                                                    Color.black,
                                                    line_width,
					   vstat_globals.getProfileStyle(0));
      String relative_humidity_baseline_mean_value;
      for (int i=0; i<baseline_mean.length; i++) {
         if (baseline_mean[i] != -32768.0F) {
            relative_humidity_baseline_mean_value = "<html>"
                                                    + profile_name
                                                    + "<br>Baseline Mean<br>"
                                                    + EdgeUtils.twoDigits(baseline_mean[i])
                       + buildPressureString(pressures[i]);
            relative_humidity_baseline_mean.setValueString(pressures[i], relative_humidity_baseline_mean_value);
         }
      }
      // mean
      relative_humidity_mean = new Profile(profile_name,
                                           pressures,
                                           mean,
                                           profile_id,
                                           12,
                                           Color.black,
                                           line_width,
				   vstat_globals.getProfileStyle(0));
      String relative_humidity_mean_value;
      for (int i=0; i<mean.length; i++) {
         if (mean[i] != -32768.0F) {
            relative_humidity_mean_value = "<html>"
                                           + profile_name
                                           + "<br>Mean<br>"
                                           + EdgeUtils.twoDigits(mean[i])
                       + buildPressureString(pressures[i]);
            relative_humidity_mean.setValueString(pressures[i], relative_humidity_mean_value);
         }
      }

      // bias
      relative_humidity_bias = new Profile(profile_name,
                                           pressures,
                                           bias,
                                           profile_id,
                                           13,
                                           Color.black,
                                           line_width,
				      vstat_globals.getProfileStyle(1));
      // The bias label here has no " (***)" suffix, unlike the temperature bias label.
      String relative_humidity_bias_value;
      for (int i=0; i<bias.length; i++) {
         if (bias[i] != -32768.0F) {
            relative_humidity_bias_value = "<html>"
                                           + profile_name
                                           + "<br>Bias<br>"
                                           + EdgeUtils.twoDigits(bias[i])
                       + buildPressureString(pressures[i]);
            relative_humidity_bias.setValueString(pressures[i], relative_humidity_bias_value);
         }
      }

      // stddev
      relative_humidity_stddev = new Profile(profile_name,
                                             pressures,
                                             stddev,
                                             profile_id,
                                             14,
                                             Color.black,
                                             line_width,
					     vstat_globals.getProfileStyle(2));
      String relative_humidity_stddev_value;
      for (int i=0; i<stddev.length; i++) {
         if (stddev[i] != -32768.0F) {
            relative_humidity_stddev_value = "<html>"
                                             + profile_name
                                             + "<br>Std Dev<br>"
                                             + EdgeUtils.twoDigits(stddev[i])
                       + buildPressureString(pressures[i]);
            relative_humidity_stddev.setValueString(pressures[i], relative_humidity_stddev_value);
         }
      }
      // Attaches stderr to the bias profile just built, as in the other groups;
      // doLandSeaCombination supplies a recomputed array when it calls this method again.
      relative_humidity_bias.setStandardErrors(stderr);

         // rms
         relative_humidity_rms = new Profile(profile_name,
                                    pressures,
                                    rms,
                                    profile_id,
                                    15,
                                    Color.black,
                                    line_width,
                           vstat_globals.getProfileStyle(3));
      String relative_humidity_rms_value;
      for (int i=0; i<rms.length; i++) {
         if (rms[i] != -32768.0F) {
            relative_humidity_rms_value = "<html>"
                                       + profile_name
                           + "<br>Root Mean Square<br>"
                                    + EdgeUtils.twoDigits(rms[i])
                                    + buildPressureString(pressures[i]);
            relative_humidity_rms.setValueString(pressures[i], relative_humidity_rms_value);
         }
      }

         // r2
         relative_humidity_r2 = new Profile(profile_name,
                                   pressures,
                                   r2,
                                   profile_id,
                                   16,
                                   Color.black,
                                   line_width,
                           vstat_globals.getProfileStyle(5));
      String relative_humidity_r2_value;
      for (int i=0; i<r2.length; i++) {
         if (r2[i] != -32768.0F) {
            relative_humidity_r2_value = "<html>"
                                       + profile_name
                           + "<br>R-Squared<br>"
                                    + EdgeUtils.twoDigits(r2[i])
                                    + buildPressureString(pressures[i]);
            relative_humidity_r2.setValueString(pressures[i], relative_humidity_r2_value);
         }
      }

         // uncertainty
         relative_humidity_uncertainty = new Profile(profile_name,
                                        pressures,
                                        uncertainty,
                                        profile_id,
                                        24,
                                        Color.black,
                                        line_width,
                           vstat_globals.getProfileStyle(5));
      String relative_humidity_uncertainty_value;
      for (int i=0; i<uncertainty.length; i++) {
         if (uncertainty[i] != -32768.0F) {
            relative_humidity_uncertainty_value = "<html>"
                                          + profile_name
                                          + "<br>Uncertainty<br>"
                                          + EdgeUtils.twoDigits(uncertainty[i])
                                          + buildPressureString(pressures[i]);
            relative_humidity_uncertainty.setValueString(pressures[i], relative_humidity_uncertainty_value);
         }
      }

      // negdiff
      relative_humidity_negdiff = new Profile(profile_name,
                                              pressures,
                                              negdiff,
                                              profile_id,
                                              17,
                                              Color.black,
                                              line_width,
				 vstat_globals.getProfileStyle(6));
      // negdiff_rec is read at every level where negdiff is valid, so it must be at least as long
      // as negdiff.
      String relative_humidity_negdiff_value;
      for (int i=0; i<negdiff.length; i++) {
         if (negdiff[i] != -32768.0F) {
            relative_humidity_negdiff_value = "<html>"
                                              + profile_name
                                              + "<br>Max Negative Diff<br>"
                                              + EdgeUtils.twoDigits(negdiff[i])
                                              + " at rec "
                                              + negdiff_rec[i]
                                              + buildPressureString(pressures[i]);
            relative_humidity_negdiff.setValueString(pressures[i], relative_humidity_negdiff_value);
         }
      }

                   // Record numbers kept as their own Profile, built from the int array with style
                   // 6 and fifth argument 17.
                   relative_humidity_negdiff_rec = new Profile(profile_name,
                             pressures,
                                        negdiff_rec,
                                        profile_id,
                                        17,
                                        Color.black,
                                        line_width,
                          vstat_globals.getProfileStyle(6));

      // posdiff
      relative_humidity_posdiff = new Profile(profile_name,
                                              pressures,
                                              posdiff,
                                              profile_id,
                                              18,
                                              Color.black,
                                              line_width,
				 vstat_globals.getProfileStyle(7));
      String relative_humidity_posdiff_value;
      for (int i=0; i<posdiff.length; i++) {
         if (posdiff[i] != -32768.0F) {
            relative_humidity_posdiff_value = "<html>"
                                              + profile_name
                                              + "<br>Max Positive Diff<br>"
                                              + EdgeUtils.twoDigits(posdiff[i])
                                              + " at rec "
                                              + posdiff_rec[i]
                                              + buildPressureString(pressures[i]);
            relative_humidity_posdiff.setValueString(pressures[i], relative_humidity_posdiff_value);
         }
      }
      // Positive-difference records, built like the negative-difference records.
      relative_humidity_posdiff_rec = new Profile(profile_name,
                  pressures,
                        posdiff_rec,
                                             profile_id,
                                             17,
                                             Color.black,
                                             line_width,
                                             vstat_globals.getProfileStyle(6));

      // avg_distance
      relative_humidity_avg_distance = new Profile(profile_name,
                                                   pressures,
                                                   avg_distance,
                                                   profile_id,
                                                   21,
                                                   Color.black,
                                                   line_width,
				       vstat_globals.getProfileStyle(0));

      // avg_time
      relative_humidity_avg_time = new Profile(profile_name,
                                               pressures,
                                               avg_time,
                                               profile_id,
                                               22,
                                               Color.black,
                                               line_width,
				       vstat_globals.getProfileStyle(0));

      // avg_abs_time
      relative_humidity_avg_abs_time = new Profile(profile_name,
                                                   pressures,
                                                   avg_abs_time,
                                                   profile_id,
                                                   23,
                                                   Color.black,
                                                   line_width,
					         vstat_globals.getProfileStyle(0));

}

   /**
    * Note the parameter order: mean comes before baseline_mean here, the reverse of the other add
    * methods, and doLandSeaCombination passes them in this order. The mean uses style 1 here
    * instead of 0, the minimum K style 4 and the maximum K style 3. min_k and max_k take the
    * places of the negative and positive differences, with fifth arguments 17 and 18.
    */
   public void addKTemperatureStats(float[] pressures,
                                    int[] sample_size,
                                    float[] mean,
                                    float[] baseline_mean,
                                    float[] min_k,
                                    int[] min_k_rec,
                                    float[] max_k,
                                    int[] max_k_rec,
                                    float[] avg_distance,
                                    float[] avg_time,
                                    float[] avg_abs_time)
   {
      float[] v;

      // sample size
      v = new float[sample_size.length];
      // Same widening of integer sample sizes to float as in the other add methods.
      for (int i=0; i<sample_size.length; i++) { v[i] = (float)sample_size[i]; }
        int line_width = 3;
        VstatGlobals vstat_globals = new VstatGlobals();
      temperature_k_sample_size = new Profile(profile_name,
                                              pressures,
                                              v,
                                              profile_id,
                                              10,
                                              Color.black,
                                              line_width,
							    vstat_globals.getProfileStyle(0));

      // baseline mean
      temperature_k_baseline_mean = new Profile(profile_name,
                                                pressures,
                                                baseline_mean,
                                                profile_id,
                                                11,
                                                Color.black,
                                                line_width,
                                 vstat_globals.getProfileStyle(0));
      String temperature_k_baseline_mean_value;
      for (int i=0; i<baseline_mean.length; i++) {
         if (baseline_mean[i] != -32768.0F) {
            temperature_k_baseline_mean_value = "<html>"
                                                + profile_name
                                                + "<br>Baseline Mean<br>"
                                                + EdgeUtils.twoDigits(baseline_mean[i])
                       + buildPressureString(pressures[i]);
            temperature_k_baseline_mean.setValueString(pressures[i], temperature_k_baseline_mean_value);
         }
      }
      // mean
      temperature_k_mean = new Profile(profile_name,
                                       pressures,
                                       mean,
                                       profile_id,
                                       12,
                                       Color.black,
                                       line_width,
                                 vstat_globals.getProfileStyle(1));
      // Style 1 for the mean sets it apart from the baseline mean in this group; the other groups
      // draw both with style 0.
      String temperature_k_mean_value;
      for (int i=0; i<mean.length; i++) {
         if (mean[i] != -32768.0F) {
            temperature_k_mean_value = "<html>"
                                       + profile_name
                                       + "<br>Mean<br>"
                                       + EdgeUtils.twoDigits(mean[i])
                       + buildPressureString(pressures[i]);
            temperature_k_mean.setValueString(pressures[i], temperature_k_mean_value);
         }
      }

      // min_k
      temperature_k_min_k = new Profile(profile_name,
                                        pressures,
                                        min_k,
                                        profile_id,
                                        17,
                                        Color.black,
                                        line_width,
                                 vstat_globals.getProfileStyle(4));
      // min_k_rec is read only where min_k is valid; a minimum found at record 8 gives a label
      // reading "Minimum K", the value, " at rec 8" and the pressure text.
      String temperature_k_min_k_value;
      for (int i=0; i<min_k.length; i++) {
         if (min_k[i] != -32768.0F) {
            temperature_k_min_k_value = "<html>"
                                               + profile_name
                                               + "<br>Minimum K<br>"
                                               + EdgeUtils.twoDigits(min_k[i])
                                               + " at rec "
                                               + min_k_rec[i]
                                               + buildPressureString(pressures[i]);
            temperature_k_min_k.setValueString(pressures[i], temperature_k_min_k_value);
         }
      }
                   // The minimum-K records become their own Profile with style 6 and fifth
                   // argument 17 so they can be merged alongside the minimum values.
                   temperature_k_min_k_rec = new Profile(profile_name,
                           pressures,
                                        min_k_rec,
                                        profile_id,
                                        17,
                                        Color.black,
                                        line_width,
                          vstat_globals.getProfileStyle(6));

      // max_k
      temperature_k_max_k = new Profile(profile_name,
                                        pressures,
                                        max_k,
                                        profile_id,
                                        18,
                                        Color.black,
                                        line_width,
                                 vstat_globals.getProfileStyle(3));
      // The maximum-K label names its record in the same way, reading max_k_rec only at valid
      // levels.
      String temperature_k_max_k_value;
      for (int i=0; i<max_k.length; i++) {
         if (max_k[i] != -32768.0F) {
            temperature_k_max_k_value = "<html>"
                                               + profile_name
                                               + "<br>Maximum K<br>"
                                               + EdgeUtils.twoDigits(max_k[i])
                                               + " at rec "
                                               + max_k_rec[i]
                                               + buildPressureString(pressures[i]);
            temperature_k_max_k.setValueString(pressures[i], temperature_k_max_k_value);
         }
      }
      // The maximum-K records also use style 6 and fifth argument 17.
      temperature_k_max_k_rec = new Profile(profile_name,
                  pressures,
                        max_k_rec,
                                             profile_id,
                                             17,
                                             Color.black,
                                             line_width,
                              vstat_globals.getProfileStyle(6));

      // avg_distance
      temperature_k_avg_distance = new Profile(profile_name,
                                               pressures,
                                               avg_distance,
                                               profile_id,
                                               21,
                                               Color.black,
                                               line_width,
                            vstat_globals.getProfileStyle(0));

      // avg_time
      temperature_k_avg_time = new Profile(profile_name,
                                           pressures,
                                           avg_time,
                                           profile_id,
                                           22,
                                           Color.black,
                                           line_width,
                                vstat_globals.getProfileStyle(0));

      // avg_abs_time
      temperature_k_avg_abs_time = new Profile(profile_name,
                                               pressures,
                                               avg_abs_time,
                                               profile_id,
                                               23,
                                               Color.black,
                                      line_width,
				  vstat_globals.getProfileStyle(0));

   }

   /**
    * Same construction as addKTemperatureStats, including the order of mean before baseline_mean,
    * for the K water vapour fields.
    */
   public void addKWaterVaporStats(float[] pressures,
                                   int[] sample_size,
                                   float[] mean,
                                   float[] baseline_mean,
                                   float[] min_k,
                                   int[] min_k_rec,
                                   float[] max_k,
                                   int[] max_k_rec,
                                   float[] avg_distance,
                                   float[] avg_time,
                                   float[] avg_abs_time)
   {
      float[] v;

      // sample size
      v = new float[sample_size.length];
      for (int i=0; i<sample_size.length; i++) { v[i] = (float)sample_size[i]; }
        int line_width = 3;
        VstatGlobals vstat_globals = new VstatGlobals();
      water_vapor_k_sample_size = new Profile(profile_name,
                                              pressures,
                                              v,
                                              profile_id,
                                              10,
                                              Color.black,
                                              line_width,
                               vstat_globals.getProfileStyle(0));

      // baseline mean
      water_vapor_k_baseline_mean = new Profile(profile_name,
                                                pressures,
                                                baseline_mean,
                                                profile_id,
                                                11,
                                                Color.black,
                                                line_width,
									 vstat_globals.getProfileStyle(0));
      String water_vapor_k_baseline_mean_value;
      for (int i=0; i<baseline_mean.length; i++) {
         if (baseline_mean[i] != -32768.0F) {
            water_vapor_k_baseline_mean_value = "<html>"
                                                + profile_name
                                                + "<br>Baseline Mean<br>"
                                                + EdgeUtils.twoDigits(baseline_mean[i])
                       + buildPressureString(pressures[i]);
            water_vapor_k_baseline_mean.setValueString(pressures[i], water_vapor_k_baseline_mean_value);
         }
      }
      // mean
      water_vapor_k_mean = new Profile(profile_name,
                                       pressures,
                                       mean,
                                       profile_id,
                                       12,
                                       Color.black,
                                       line_width,
							     vstat_globals.getProfileStyle(1));
      // The mean takes style 1 here too, matching the K temperature group.
      String water_vapor_k_mean_value;
      for (int i=0; i<mean.length; i++) {
         if (mean[i] != -32768.0F) {
            water_vapor_k_mean_value = "<html>"
                                       + profile_name
                                       + "<br>Mean<br>"
                                       + EdgeUtils.twoDigits(mean[i])
                       + buildPressureString(pressures[i]);
            water_vapor_k_mean.setValueString(pressures[i], water_vapor_k_mean_value);
         }
      }

      // min_k
      water_vapor_k_min_k = new Profile(profile_name,
                                        pressures,
                                        min_k,
                                        profile_id,
                                        17,
                                        Color.black,
                                        line_width,
						  vstat_globals.getProfileStyle(4));
      // min_k_rec must be at least as long as min_k because it is read at each valid minimum.
      String water_vapor_k_min_k_value;
      for (int i=0; i<min_k.length; i++) {
         if (min_k[i] != -32768.0F) {
            water_vapor_k_min_k_value = "<html>"
                                               + profile_name
                                               + "<br>Minimum K<br>"
                                               + EdgeUtils.twoDigits(min_k[i])
                                               + " at rec "
                                               + min_k_rec[i]
                                               + buildPressureString(pressures[i]);
            water_vapor_k_min_k.setValueString(pressures[i], water_vapor_k_min_k_value);
         }
      }
                   // Record numbers for the minimum K, kept as a separate Profile for merging.
                   water_vapor_k_min_k_rec = new Profile(profile_name,
                           pressures,
                                        min_k_rec,
                                        profile_id,
                                        17,
                                        Color.black,
                                        line_width,
							vstat_globals.getProfileStyle(6));

      // max_k
      water_vapor_k_max_k = new Profile(profile_name,
                                        pressures,
                                        max_k,
                                        profile_id,
                                        18,
                                        Color.black,
                                        line_width,
                               vstat_globals.getProfileStyle(3));
      // max_k_rec must be at least as long as max_k for the same reason.
      String water_vapor_k_max_k_value;
      for (int i=0; i<max_k.length; i++) {
         if (max_k[i] != -32768.0F) {
            water_vapor_k_max_k_value = "<html>"
                                               + profile_name
                                               + "<br>Maximum K<br>"
                                               + EdgeUtils.twoDigits(max_k[i])
                                               + " at rec "
                                               + max_k_rec[i]
                                               + buildPressureString(pressures[i]);
            water_vapor_k_max_k.setValueString(pressures[i], water_vapor_k_max_k_value);
         }
      }
      // Record numbers for the maximum K, built with the same style and fifth argument as the
      // minimum-K records.
      water_vapor_k_max_k_rec = new Profile(profile_name,
                  pressures,
                        max_k_rec,
                                             profile_id,
                                             17,
                                             Color.black,
                                             line_width,
                              vstat_globals.getProfileStyle(6));

      // avg_distance
      water_vapor_k_avg_distance = new Profile(profile_name,
                                               pressures,
                                               avg_distance,
                                               profile_id,
                                               21,
                                               Color.black,
                                               line_width,
                               vstat_globals.getProfileStyle(0));

      // avg_time
      water_vapor_k_avg_time = new Profile(profile_name,
                                           pressures,
                                           avg_time,
                                           profile_id,
                                           22,
                                           Color.black,
                                           line_width,
                               vstat_globals.getProfileStyle(0));

      // avg_abs_time
      water_vapor_k_avg_abs_time = new Profile(profile_name,
                                               pressures,
                                               avg_abs_time,
                                               profile_id,
                                               23,
                                               Color.black,
                                               line_width,
                             vstat_globals.getProfileStyle(0));

   }

   /**
    * Stores the TPW values directly, then fixes their style indices and builds each HTML label
    * from profile_name and the stored value. There is no -32768.0F check here, so a marker value
    * is stored and labelled like any other number. The labels carry no pressure text, since TPW is
    * a single value, and tpw_stderr is stored but appears in no label.
    */
   public void addTPWStats(int tpw_sample_size,
                           float tpw_baseline_mean,
                           float tpw_mean,
                           float tpw_bias,
			   float tpw_rms,
                           float tpw_stddev,
                           float tpw_stderr,
                           float tpw_r2,
                           float tpw_negdiff,
                           int tpw_negdiff_rec,
                           float tpw_posdiff,
                           int tpw_posdiff_rec,
                           float tpw_avg_distance,
                           float tpw_avg_time,
                           float tpw_avg_abs_time)
{

      // The parameters shadow the fields of the same names, so every assignment needs this. to
      // reach the field.
      this.tpw_sample_size = tpw_sample_size;
      this.tpw_baseline_mean = tpw_baseline_mean;
      this.tpw_mean = tpw_mean;
      this.tpw_bias = tpw_bias;
      this.tpw_stddev = tpw_stddev;
      this.tpw_stderr = tpw_stderr;
      this.tpw_rms = tpw_rms;
      this.tpw_r2 = tpw_r2;
      this.tpw_negdiff = tpw_negdiff;
      this.tpw_negdiff_rec = tpw_negdiff_rec;
      this.tpw_posdiff = tpw_posdiff;
      this.tpw_posdiff_rec = tpw_posdiff_rec;
      this.tpw_avg_distance = tpw_avg_distance;
      this.tpw_avg_time = tpw_avg_time;
      this.tpw_avg_abs_time = tpw_avg_abs_time;

      // These indices match the getProfileStyle arguments the profile groups use for the same
      // statistic: 0 for the means, 1 bias, 2 standard deviation, 3 RMS, 5 R-squared, 6 and 7 for
      // the negative and positive differences.
      this.tpw_baseline_mean_line_style = 0;
      this.tpw_mean_line_style = 0;
      this.tpw_bias_line_style = 1;
      this.tpw_stddev_line_style = 2;
      this.tpw_rms_line_style = 3;
      this.tpw_r2_line_style = 5;
      this.tpw_negdiff_line_style = 6;
      this.tpw_negdiff_rec_line_style = 0;
      this.tpw_posdiff_line_style = 7;
      this.tpw_posdiff_rec_line_style = 0;
      this.tpw_avg_distance_line_style = 0;
      this.tpw_avg_time_line_style = 0;
      this.tpw_avg_abs_time_line_style = 0;
      this.tpw_sample_size_line_style = 0;

      // Each label is the name, the statistic title and the value separated by <br>. The labels
      // read this.-prefixed fields, which were assigned just above, so they show the new values.
      this.tpw_baseline_mean_value_string = "<html>" + profile_name + "<br>Baseline Mean<br>"
                                            + EdgeUtils.twoDigits(this.tpw_baseline_mean);
      this.tpw_mean_value_string = "<html>" + profile_name + "<br>Mean<br>"
                                   + EdgeUtils.twoDigits(this.tpw_mean);
      this.tpw_bias_value_string = "<html>" + profile_name + "<br>Bias<br>"
                                   + EdgeUtils.twoDigits(this.tpw_bias);
      this.tpw_stddev_value_string = "<html>" + profile_name + "<br>Std Dev<br>"
                                     + EdgeUtils.twoDigits(this.tpw_stddev);
      this.tpw_rms_value_string = "<html>" + profile_name + "<br>RMS<br>"
                                     + EdgeUtils.twoDigits(this.tpw_rms);
      this.tpw_r2_value_string = "<html>" + profile_name + "<br>R-squared<br>"
                                     + EdgeUtils.twoDigits(this.tpw_r2);
      // The difference labels add " at rec " and the record number, so a largest negative
      // difference at record 12 ends with " at rec 12".
      this.tpw_negdiff_value_string = "<html>" + profile_name + "<br>Max Negative Diff<br>"
                                      + EdgeUtils.twoDigits(this.tpw_negdiff)
                                      + " at rec "
                                      + this.tpw_negdiff_rec;
      // The record values keep their own fields but get empty labels; their numbers already appear
      // inside the difference labels.
      this.tpw_negdiff_rec_value_string = "";
      this.tpw_posdiff_value_string = "<html>" + profile_name + "<br>Max Positive Diff<br>"
                                      + EdgeUtils.twoDigits(this.tpw_posdiff)
                                      + " at rec "
                                      + this.tpw_posdiff_rec;
      this.tpw_posdiff_rec_value_string = "";
      this.tpw_avg_distance_value_string = "<html>" + profile_name + "<br>Avg Distance Diff<br>"
                                           + EdgeUtils.twoDigits(this.tpw_avg_distance);
      this.tpw_avg_time_value_string = "<html>" + profile_name + "<br>Avg Time Diff<br>"
                                       + EdgeUtils.twoDigits(this.tpw_avg_time);
      this.tpw_avg_abs_time_value_string = "<html>" + profile_name + "<br>Avg Abs Time Diff<br>"
                                           + EdgeUtils.twoDigits(this.tpw_avg_abs_time);
      this.tpw_sample_size_value_string = "<html>" + profile_name + "<br>Sample Size<br>"
                                          + EdgeUtils.twoDigits(this.tpw_sample_size);

   }

   /**
    * Builds the LPW profiles like addTemperatureStats but places every value and label at a layer
    * pressure computed from two adjacent level pressures. Each statistic array is read against
    * lpv[i], so none may be longer than pressures.length - 1. The level pressures are kept so that
    * doLandSeaCombination can call this method again with levels rather than layers.
    */
   public void addLPWStats(float[] pressures,
                           int[] sample_size,
                           float[] baseline_mean,
                           float[] mean,
                           float[] bias,
	 		   float[] rms,
                           float[] stddev,
                           float[] stderr,
                           float[] r2,
                           float[] uncertainty,
                           float[] negdiff,
                           int[] negdiff_rec,
                           float[] posdiff,
                           int[] posdiff_rec,
                           float[] avg_distance,
                           float[] avg_time,
                           float[] avg_abs_time)
   {
      float[] v;
      // The field keeps a reference to the caller's array, not a copy, so later changes to that
      // array also show here; doLandSeaCombination passes this same array back in.
      this.lpw_level_pressures = pressures;
      // layer pressures: log-mean of each pair of adjacent levels
      float[] lpv = new float[pressures.length-1];
      // Worked example: levels 1000 and 850 give (850 - 1000) / ln(850 / 1000) = -150 / -0.1625,
      // about 923 hPa, slightly below the arithmetic midpoint 925. A single level yields an empty
      // lpv, an empty pressures array throws NegativeArraySizeException, and two equal adjacent
      // levels give 0/0, which is NaN.
      for (int i=0; i<lpv.length; i++) {
         lpv[i] = (pressures[i+1] - pressures[i])
                  / (float)Math.log(pressures[i+1] / pressures[i]);
      }

      // sample size
      v = new float[sample_size.length];
      for (int i=0; i<sample_size.length; i++) { v[i] = (float)sample_size[i]; }
        int line_width = 3;
        VstatGlobals vstat_globals = new VstatGlobals();
      // Both the Profile positions and the label pressures use lpv, so the LPW labels show layer
      // pressures, not the levels passed in.
      lpw_sample_size = new Profile(profile_name,
                                    lpv,
                                    v,
                                    profile_id,
                                    10,
                                    Color.black,
                                    line_width,
				    vstat_globals.getProfileStyle(0));

      // baseline mean
      lpw_baseline_mean = new Profile(profile_name,
                                      lpv,
                                      baseline_mean,
                                      profile_id,
                                      11,
                                      Color.black,
                                      line_width,
			      vstat_globals.getProfileStyle(0));
      // The loop runs over baseline_mean but indexes lpv, so a baseline array with as many entries
      // as there are levels would run past the end of lpv.
      String lpw_baseline_mean_value;
      for (int i=0; i<baseline_mean.length; i++) {
         if (baseline_mean[i] != -32768.0F) {
            lpw_baseline_mean_value = "<html>"
                                      + profile_name
                                      + "<br>Baseline Mean<br>"
                                      + EdgeUtils.twoDigits(baseline_mean[i])
                       + buildPressureString(lpv[i]);
            lpw_baseline_mean.setValueString(lpv[i], lpw_baseline_mean_value);
         }
      }
      // mean
      lpw_mean = new Profile(profile_name,
                             lpv,
                             mean,
                             profile_id,
                             12,
                             Color.black,
                             line_width,
		     vstat_globals.getProfileStyle(0));
      String lpw_mean_value;
      for (int i=0; i<mean.length; i++) {
         if (mean[i] != -32768.0F) {
            lpw_mean_value = "<html>"
                             + profile_name
                             + "<br>Mean<br>"
                             + EdgeUtils.twoDigits(mean[i])
                       + buildPressureString(lpv[i]);
            lpw_mean.setValueString(lpv[i], lpw_mean_value);
         }
      }

      // bias
      lpw_bias = new Profile(profile_name,
                             lpv,
                             bias,
                             profile_id,
                             13,
                             Color.black,
                             line_width,
			    vstat_globals.getProfileStyle(1));
      // The bias label has no suffix here, as in the relative humidity and water vapour groups.
      String lpw_bias_value;
      for (int i=0; i<bias.length; i++) {
         if (bias[i] != -32768.0F) {
            lpw_bias_value = "<html>"
                             + profile_name
                             + "<br>Bias<br>"
                             + EdgeUtils.twoDigits(bias[i])
                       + buildPressureString(lpv[i]);
            lpw_bias.setValueString(lpv[i], lpw_bias_value);
         }
      }

      // stddev
      lpw_stddev = new Profile(profile_name,
                               lpv,
                               stddev,
                               profile_id,
                               14,
                               Color.black,
                               line_width,
			       vstat_globals.getProfileStyle(2));
      String lpw_stddev_value;
      for (int i=0; i<stddev.length; i++) {
         if (stddev[i] != -32768.0F) {
            lpw_stddev_value = "<html>"
                               + profile_name
                               + "<br>Std Dev<br>"
                               + EdgeUtils.twoDigits(stddev[i])
                       + buildPressureString(lpv[i]);
            lpw_stddev.setValueString(lpv[i], lpw_stddev_value);
         }
      }
      // The standard errors go onto the bias profile and are indexed by layer, like the other LPW
      // arrays.
      lpw_bias.setStandardErrors(stderr);

      // rms
         lpw_rms = new Profile(profile_name,
                               lpv,
                               rms,
                               profile_id,
                               15,
                               Color.black,
                               line_width,
          vstat_globals.getProfileStyle(3));
      String lpw_rms_value;
      for (int i=0; i<rms.length; i++) {
         if (rms[i] != -32768.0F) {
            lpw_rms_value = "<html>"
                                    + profile_name
                + "<br>Root Mean Square<br>"
                             + EdgeUtils.twoDigits(rms[i])
                             + buildPressureString(lpv[i]);
            lpw_rms.setValueString(lpv[i], lpw_rms_value);
         }
      }

         // r2
         lpw_r2 = new Profile(profile_name,
                               lpv,
                               r2,
                               profile_id,
                               16,
                               Color.black,
                               line_width,
                            vstat_globals.getProfileStyle(5));
      String lpw_r2_value;
      for (int i=0; i<r2.length; i++) {
         if (r2[i] != -32768.0F) {
            lpw_r2_value = "<html>"
                                + profile_name
                + "<br>R-Squared<br>"
                             + EdgeUtils.twoDigits(r2[i])
                             + buildPressureString(lpv[i]);
            lpw_r2.setValueString(lpv[i], lpw_r2_value);
         }
      }

   // uncertainty
      lpw_uncertainty = new Profile(profile_name,
                                    lpv,
                                    uncertainty,
                                    profile_id,
                                    24,
                                    Color.black,
                                    line_width,
                       vstat_globals.getProfileStyle(5));
      String lpw_uncertainty_value;
      for (int i=0; i<uncertainty.length; i++) {
         if (uncertainty[i] != -32768.0F) {
            lpw_uncertainty_value = "<html>"
                                    + profile_name
                + "<br>Uncertainty<br>"
                             + EdgeUtils.twoDigits(uncertainty[i])
                             + buildPressureString(lpv[i]);
            lpw_uncertainty.setValueString(lpv[i], lpw_uncertainty_value);
         }
      }

      // negdiff
      lpw_negdiff = new Profile(profile_name,
                                lpv,
                                negdiff,
                                profile_id,
                                17,
                                Color.black,
                                line_width,
                    vstat_globals.getProfileStyle(6));
      // Each negative-difference label names its record, read from negdiff_rec at the same layer
      // index.
      String lpw_negdiff_value;
      for (int i=0; i<negdiff.length; i++) {
         if (negdiff[i] != -32768.0F) {
            lpw_negdiff_value = "<html>"
                                + profile_name
                                + "<br>Max Negative Diff<br>"
                                + EdgeUtils.twoDigits(negdiff[i])
                                + " at rec "
                                + negdiff_rec[i]
                                + buildPressureString(lpv[i]);
            lpw_negdiff.setValueString(lpv[i], lpw_negdiff_value);
         }
      }

                   // Record numbers per layer, built from the int array as their own Profile at
                   // lpv.
                   lpw_negdiff_rec = new Profile(profile_name,
                           lpv,
                                        negdiff_rec,
                                        profile_id,
                                        17,
                                        Color.black,
                                        line_width,
                      vstat_globals.getProfileStyle(6));

      // posdiff
      lpw_posdiff = new Profile(profile_name,
                                lpv,
                                posdiff,
                                profile_id,
                                18,
                                Color.black,
                                line_width,
                    vstat_globals.getProfileStyle(7));
      String lpw_posdiff_value;
      for (int i=0; i<posdiff.length; i++) {
         if (posdiff[i] != -32768.0F) {
            lpw_posdiff_value = "<html>"
                                + profile_name
                                + "<br>Max Positive Diff<br>"
                                + EdgeUtils.twoDigits(posdiff[i])
                                + " at rec "
                                + posdiff_rec[i]
                                + buildPressureString(lpv[i]);
            lpw_posdiff.setValueString(lpv[i], lpw_posdiff_value);
         }
      }
      // Positive-difference records per layer, with style 6 and fifth argument 17 as in the other
      // groups.
      lpw_posdiff_rec = new Profile(profile_name,
                  lpv,
                        posdiff_rec,
                                             profile_id,
                                             17,
                                             Color.black,
                                             line_width,
                            vstat_globals.getProfileStyle(6));

      // avg_distance
      lpw_avg_distance = new Profile(profile_name,
                                     lpv,
                                     avg_distance,
                                     profile_id,
                                     21,
                                     Color.black,
                                     line_width,
			 vstat_globals.getProfileStyle(0));

      // avg_time
      lpw_avg_time = new Profile(profile_name,
                                 lpv,
                                 avg_time,
                                 profile_id,
                                 22,
                                 Color.black,
                                 line_width,
			 vstat_globals.getProfileStyle(0));

      // avg_abs_time
      lpw_avg_abs_time = new Profile(profile_name,
                                     lpv,
                                     avg_abs_time,
                                     profile_id,
                                     23,
                                     Color.black,
                                     line_width,
			   vstat_globals.getProfileStyle(0));

   }

   /**
    * Combine the landsea datasets of this and "stats"
    * according to the landsea weighting.
    */
   public void doLandSeaCombination(VstatProfileStats stats) {

      // temperature
      combineLandSea(this.temperature_sample_size,
                     stats.getTemperatureSampleSize());
      // Each statistic of this instance is merged in place with the matching one from stats. The
      // group is then rebuilt through its add method so that labels and standard errors reflect
      // the merged numbers. Both instances must have had every add method run, or a null Profile
      // throws NullPointerException. Each profile from stats must have a value array at least as
      // long as the matching one here.
      combineLandSea(this.temperature_baseline_mean,
                     stats.getTemperatureBaselineMean());
      combineLandSea(this.temperature_mean,
                     stats.getTemperatureMean());
      combineLandSea(this.temperature_bias,
                     stats.getTemperatureBias());
      combineLandSea(this.temperature_rms,
                     stats.getTemperatureRMS());
      combineLandSea(this.temperature_stddev,
                     stats.getTemperatureStdDev());
      combineLandSea(this.temperature_r2,
                     stats.getTemperatureR2());
      combineLandSea(this.temperature_uncertainty,
                     stats.getTemperatureUncertainty());
      combineLandSea(this.temperature_avg_distance,
                     stats.getTemperatureAvgDistance());
      combineLandSea(this.temperature_avg_time,
                     stats.getTemperatureAvgTime());
      combineLandSea(this.temperature_avg_abs_time,
                     stats.getTemperatureAvgAbsTime());
      // Differences and their records are merged in one call, because the record kept at each
      // level depends on which side's difference wins there.
      combineLandSea(this.temperature_negdiff,
                     stats.getTemperatureNegDiff(),
                     this.temperature_negdiff_rec,
                     stats.getTemperatureNegDiffRec(),
                     this.temperature_posdiff,
                     stats.getTemperaturePosDiff(),
                     this.temperature_posdiff_rec,
                     stats.getTemperaturePosDiffRec());

      // Pressures come from the merged mean profile; combineLandSea changes only values, so these
      // are this instance's own levels.
      float[] pressures = this.temperature_mean.getPressures();
      float[] fs = this.temperature_sample_size.getValues();
      float[] fnd = this.temperature_negdiff_rec.getValues();
      float[] fpd = this.temperature_posdiff_rec.getValues();

      // Sample sizes and record numbers live as floats inside Profiles and are cast back to int
      // for the add method. The cast truncates, so a merged sample size of 85.3 becomes 85 and the
      // marker -32768.0F becomes -32768. fnd and fpd are indexed up to sample_size.length, so all
      // three arrays must be equally long.
      int[] sample_size = new int[fs.length];
      int[] negdiff_rec = new int[fnd.length];
      int[] posdiff_rec = new int[fpd.length];
      for (int i=0; i<sample_size.length; i++) {
         sample_size[i] = (int)fs[i];
         negdiff_rec[i] = (int)fnd[i];
         posdiff_rec[i] = (int)fpd[i];
      }

      // Standard error is derived from the merged standard deviation and the truncated merged
      // sample size rather than merged itself: stddev 2.0 with sample size 16 gives 0.5. Levels
      // without a valid stddev keep -32768.0F. A valid stddev over a sample size of 0 divides by
      // zero and yields Infinity or NaN under float rules.
      float[] stderr = new float[sample_size.length];
      Arrays.fill(stderr, -32768.0F);
      float[] stddev = this.temperature_stddev.getValues();
      for (int i=0; i<sample_size.length; i++) {
         if (stddev[i] != -32768.0F) {
            stderr[i] = stddev[i] / (float)Math.sqrt(sample_size[i]);
         }
      }
      // addTemperatureStats replaces temperature_bias with a new Profile and attaches this same
      // stderr array to it, so the new bias profile ends up carrying these values.
      this.temperature_bias.setStandardErrors(stderr);

      // Rebuilding through addTemperatureStats creates fresh Profiles whose labels are built from
      // the merged values, with the merged records in the difference labels.
      addTemperatureStats(pressures,
                          sample_size,
                          this.temperature_baseline_mean.getValues(),
                          this.temperature_mean.getValues(),
                          this.temperature_bias.getValues(),
                          this.temperature_rms.getValues(),
                          this.temperature_stddev.getValues(),
                          stderr,
                          this.temperature_r2.getValues(),
                          this.temperature_uncertainty.getValues(),
                          this.temperature_negdiff.getValues(),
                          negdiff_rec,
                          this.temperature_posdiff.getValues(),
                          posdiff_rec,
                          this.temperature_avg_distance.getValues(),
                          this.temperature_avg_time.getValues(),
                          this.temperature_avg_abs_time.getValues());

      // water_vapor
      combineLandSea(this.water_vapor_sample_size,
                     stats.getWaterVaporSampleSize());
      combineLandSea(this.water_vapor_baseline_mean,
                     stats.getWaterVaporBaselineMean());
      combineLandSea(this.water_vapor_mean,
                     stats.getWaterVaporMean());
      combineLandSea(this.water_vapor_w0_bias,
                     stats.getWaterVaporW0Bias());
      combineLandSea(this.water_vapor_w1_bias,
                     stats.getWaterVaporW1Bias());
      combineLandSea(this.water_vapor_w2_bias,
                     stats.getWaterVaporW2Bias());
      combineLandSea(this.water_vapor_w0_rms,
                     stats.getWaterVaporW0RMS());
      combineLandSea(this.water_vapor_w1_rms,
                     stats.getWaterVaporW1RMS());
      combineLandSea(this.water_vapor_w2_rms,
                     stats.getWaterVaporW2RMS());
      combineLandSea(this.water_vapor_w0_stddev,
                     stats.getWaterVaporW0StdDev());
      combineLandSea(this.water_vapor_w1_stddev,
                     stats.getWaterVaporW1StdDev());
      combineLandSea(this.water_vapor_w2_stddev,
                     stats.getWaterVaporW2StdDev());
      combineLandSea(this.water_vapor_r2,
                     stats.getWaterVaporR2());
      combineLandSea(this.water_vapor_uncertainty,
                     stats.getWaterVaporUncertainty());
      combineLandSea(this.water_vapor_avg_distance,
                     stats.getWaterVaporAvgDistance());
      combineLandSea(this.water_vapor_avg_time,
                     stats.getWaterVaporAvgTime());
      combineLandSea(this.water_vapor_avg_abs_time,
                     stats.getWaterVaporAvgAbsTime());
      // The three water vapour sets are merged statistic by statistic above; the differences and
      // their records are merged here in one call, as for temperature.
      combineLandSea(this.water_vapor_negdiff,
                     stats.getWaterVaporNegDiff(),
                     this.water_vapor_negdiff_rec,
                     stats.getWaterVaporNegDiffRec(),
                     this.water_vapor_posdiff,
                     stats.getWaterVaporPosDiff(),
                     this.water_vapor_posdiff_rec,
                     stats.getWaterVaporPosDiffRec());

      // The merged water vapour values are read back from this instance's profiles, so the order
      // of merge first and read after must stay.
      pressures = this.water_vapor_mean.getPressures();
      fs = this.water_vapor_sample_size.getValues();
      fnd = this.water_vapor_negdiff_rec.getValues();
      fpd = this.water_vapor_posdiff_rec.getValues();

      sample_size = new int[fs.length];
      negdiff_rec = new int[fnd.length];
      posdiff_rec = new int[fpd.length];
      for (int i=0; i<sample_size.length; i++) {
         sample_size[i] = (int)fs[i];
         negdiff_rec[i] = (int)fnd[i];
         posdiff_rec[i] = (int)fpd[i];
      }

      // Each set gets its own standard error from its own merged standard deviation, all divided
      // by the square root of the same truncated sample size.
      float[] w0_stderr = new float[sample_size.length];
      float[] w1_stderr = new float[sample_size.length];
      float[] w2_stderr = new float[sample_size.length];
      Arrays.fill(w0_stderr, -32768.0F);
      Arrays.fill(w1_stderr, -32768.0F);
      Arrays.fill(w2_stderr, -32768.0F);
      float[] w0_stddev = this.water_vapor_w0_stddev.getValues();
      float[] w1_stddev = this.water_vapor_w1_stddev.getValues();
      float[] w2_stddev = this.water_vapor_w2_stddev.getValues();
      for (int i=0; i<sample_size.length; i++) {
         if (w0_stddev[i] != -32768.0F) {
            w0_stderr[i] = w0_stddev[i] / (float)Math.sqrt(sample_size[i]);
         }
         if (w1_stddev[i] != -32768.0F) {
            w1_stderr[i] = w1_stddev[i] / (float)Math.sqrt(sample_size[i]);
         }
         if (w2_stddev[i] != -32768.0F) {
            w2_stderr[i] = w2_stddev[i] / (float)Math.sqrt(sample_size[i]);
         }
      }
      // The standard errors are also attached to the pre-rebuild bias profiles, but
      // addWaterVaporStats replaces those profiles and attaches the same arrays to the new ones.
      this.water_vapor_w0_bias.setStandardErrors(w0_stderr);
      this.water_vapor_w1_bias.setStandardErrors(w1_stderr);
      this.water_vapor_w2_bias.setStandardErrors(w2_stderr);

      // The arguments follow the set-by-set order of the parameters: bias, RMS, standard deviation
      // and standard error for W0, then W1, then W2.
      addWaterVaporStats(pressures,
                         sample_size,
                         this.water_vapor_baseline_mean.getValues(),
                         this.water_vapor_mean.getValues(),
                         this.water_vapor_w0_bias.getValues(),
                         this.water_vapor_w0_rms.getValues(),
                         this.water_vapor_w0_stddev.getValues(),
                         w0_stderr,
                         this.water_vapor_w1_bias.getValues(),
                         this.water_vapor_w1_rms.getValues(),
                         this.water_vapor_w1_stddev.getValues(),
                         w1_stderr,
                         this.water_vapor_w2_bias.getValues(),
                         this.water_vapor_w2_rms.getValues(),
                         this.water_vapor_w2_stddev.getValues(),
                         w2_stderr,
                         this.water_vapor_r2.getValues(),
                         this.water_vapor_uncertainty.getValues(),
                         this.water_vapor_negdiff.getValues(),
                         negdiff_rec,
                         this.water_vapor_posdiff.getValues(),
                         posdiff_rec,
                         this.water_vapor_avg_distance.getValues(),
                         this.water_vapor_avg_time.getValues(),
                         this.water_vapor_avg_abs_time.getValues());

      // relative_humidity
      combineLandSea(this.relative_humidity_sample_size,
                     stats.getRelativeHumiditySampleSize());
      // Relative humidity follows the temperature sequence: merge every statistic, convert the
      // floats back to int, derive the standard error and rebuild.
      combineLandSea(this.relative_humidity_baseline_mean,
                     stats.getRelativeHumidityBaselineMean());
      combineLandSea(this.relative_humidity_mean,
                     stats.getRelativeHumidityMean());
      combineLandSea(this.relative_humidity_bias,
                     stats.getRelativeHumidityBias());
      combineLandSea(this.relative_humidity_rms,
                     stats.getRelativeHumidityRMS());
      combineLandSea(this.relative_humidity_stddev,
                     stats.getRelativeHumidityStdDev());
      combineLandSea(this.relative_humidity_r2,
                     stats.getRelativeHumidityR2());
      combineLandSea(this.relative_humidity_uncertainty,
                     stats.getRelativeHumidityUncertainty());
      combineLandSea(this.relative_humidity_avg_distance,
                     stats.getRelativeHumidityAvgDistance());
      combineLandSea(this.relative_humidity_avg_time,
                     stats.getRelativeHumidityAvgTime());
      combineLandSea(this.relative_humidity_avg_abs_time,
                     stats.getRelativeHumidityAvgAbsTime());
      combineLandSea(this.relative_humidity_negdiff,
                     stats.getRelativeHumidityNegDiff(),
                     this.relative_humidity_negdiff_rec,
                     stats.getRelativeHumidityNegDiffRec(),
                     this.relative_humidity_posdiff,
                     stats.getRelativeHumidityPosDiff(),
                     this.relative_humidity_posdiff_rec,
                     stats.getRelativeHumidityPosDiffRec());

      pressures = this.relative_humidity_mean.getPressures();
      fs = this.relative_humidity_sample_size.getValues();
      fnd = this.relative_humidity_negdiff_rec.getValues();
      fpd = this.relative_humidity_posdiff_rec.getValues();

      sample_size = new int[fs.length];
      negdiff_rec = new int[fnd.length];
      posdiff_rec = new int[fpd.length];
      for (int i=0; i<sample_size.length; i++) {
         sample_size[i] = (int)fs[i];
         negdiff_rec[i] = (int)fnd[i];
         posdiff_rec[i] = (int)fpd[i];
      }

      // Same standard error derivation as for temperature, applied to the merged relative humidity
      // standard deviation.
      stderr = new float[sample_size.length];
      Arrays.fill(stderr, -32768.0F);
      stddev = this.relative_humidity_stddev.getValues();
      for (int i=0; i<sample_size.length; i++) {
         if (stddev[i] != -32768.0F) {
            stderr[i] = stddev[i] / (float)Math.sqrt(sample_size[i]);
         }
      }
      this.relative_humidity_bias.setStandardErrors(stderr);

      addRelativeHumidityStats(pressures,
                               sample_size,
                               this.relative_humidity_baseline_mean.getValues(),
                               this.relative_humidity_mean.getValues(),
                               this.relative_humidity_bias.getValues(),
                               this.relative_humidity_rms.getValues(),
                               this.relative_humidity_stddev.getValues(),
                               stderr,
                               this.relative_humidity_r2.getValues(),
                               this.relative_humidity_uncertainty.getValues(),
                               this.relative_humidity_negdiff.getValues(),
                               negdiff_rec,
                               this.relative_humidity_posdiff.getValues(),
                               posdiff_rec,
                               this.relative_humidity_avg_distance.getValues(),
                               this.relative_humidity_avg_time.getValues(),
                               this.relative_humidity_avg_abs_time.getValues());

      // K temperature
      combineLandSea(this.temperature_k_sample_size,
                     stats.getTemperatureKSampleSize());
      // The K groups have no standard deviation, so no standard error is recomputed for them.
      combineLandSea(this.temperature_k_baseline_mean,
                     stats.getTemperatureKBaselineMean());
      combineLandSea(this.temperature_k_mean,
                     stats.getTemperatureKMean());
      combineLandSea(this.temperature_k_avg_distance,
                     stats.getTemperatureKAvgDistance());
      combineLandSea(this.temperature_k_avg_time,
                     stats.getTemperatureKAvgTime());
      combineLandSea(this.temperature_k_avg_abs_time,
                     stats.getTemperatureKAvgAbsTime());
      // The minimum K goes through the negative-difference role of the merge and keeps the smaller
      // value, while the maximum K takes the positive-difference role and keeps the larger, each
      // with its record.
      combineLandSea(this.temperature_k_min_k,
                     stats.getTemperatureKMinK(),
                     this.temperature_k_min_k_rec,
                     stats.getTemperatureKMinKRec(),
                     this.temperature_k_max_k,
                     stats.getTemperatureKMaxK(),
                     this.temperature_k_max_k_rec,
                     stats.getTemperatureKMaxKRec());

      // Pressures come from the merged K mean, which keeps this instance's levels.
      pressures = this.temperature_k_mean.getPressures();
      fs = this.temperature_k_sample_size.getValues();
      fnd = this.temperature_k_min_k_rec.getValues();
      fpd = this.temperature_k_max_k_rec.getValues();

      sample_size = new int[fs.length];
      int[] min_k_rec = new int[fnd.length];
      int[] max_k_rec = new int[fpd.length];
      for (int i=0; i<sample_size.length; i++) {
         sample_size[i] = (int)fs[i];
         min_k_rec[i] = (int)fnd[i];
         max_k_rec[i] = (int)fpd[i];
      }

      // mean is passed before baseline_mean, matching this method's parameter order.
      this.addKTemperatureStats(pressures,
                                sample_size,
                                this.temperature_k_mean.getValues(),
                                this.temperature_k_baseline_mean.getValues(),
                                this.temperature_k_min_k.getValues(),
                                min_k_rec,
                                this.temperature_k_max_k.getValues(),
                                max_k_rec,
                                this.temperature_k_avg_distance.getValues(),
                                this.temperature_k_avg_time.getValues(),
                                this.temperature_k_avg_abs_time.getValues());

      // K water_vapor
      combineLandSea(this.water_vapor_k_sample_size,
                     stats.getWaterVaporKSampleSize());
      combineLandSea(this.water_vapor_k_baseline_mean,
                     stats.getWaterVaporKBaselineMean());
      combineLandSea(this.water_vapor_k_mean,
                     stats.getWaterVaporKMean());
      // The K water vapour statistics are merged in a different order from K temperature; each
      // merge is independent of the others, so the order does not change the result.
      combineLandSea(this.water_vapor_k_avg_time,
                     stats.getWaterVaporKAvgTime());
      combineLandSea(this.water_vapor_k_avg_abs_time,
                     stats.getWaterVaporKAvgAbsTime());
      combineLandSea(this.water_vapor_k_avg_distance,
                     stats.getWaterVaporKAvgDistance());
      combineLandSea(this.water_vapor_k_min_k,
                     stats.getWaterVaporKMinK(),
                     this.water_vapor_k_min_k_rec,
                     stats.getWaterVaporKMinKRec(),
                     this.water_vapor_k_max_k,
                     stats.getWaterVaporKMaxK(),
                     this.water_vapor_k_max_k_rec,
                     stats.getWaterVaporKMaxKRec());

      // Record numbers are converted back to int exactly as for K temperature.
      pressures = this.water_vapor_k_mean.getPressures();
      fs = this.water_vapor_k_sample_size.getValues();
      fnd = this.water_vapor_k_min_k_rec.getValues();
      fpd = this.water_vapor_k_max_k_rec.getValues();

      sample_size = new int[fs.length];
      min_k_rec = new int[fnd.length];
      max_k_rec = new int[fpd.length];
      for (int i=0; i<sample_size.length; i++) {
         sample_size[i] = (int)fs[i];
         min_k_rec[i] = (int)fnd[i];
         max_k_rec[i] = (int)fpd[i];
      }

      this.addKWaterVaporStats(pressures,
                               sample_size,
                               this.water_vapor_k_mean.getValues(),
                               this.water_vapor_k_baseline_mean.getValues(),
                               this.water_vapor_k_min_k.getValues(),
                               min_k_rec,
                               this.water_vapor_k_max_k.getValues(),
                               max_k_rec,
                               this.water_vapor_k_avg_distance.getValues(),
                               this.water_vapor_k_avg_time.getValues(),
                               this.water_vapor_k_avg_abs_time.getValues());

      // tpw
      this.tpw_baseline_mean = combineLandSea(this.tpw_baseline_mean,
						stats.getTPWBaselineMean());
      // TPW values are merged with the float overload, which takes element 0 of the other
      // instance's getter vector: 20.0 here and 30.0 there give 0.7*20 + 0.3*30 = 23.0. There is
      // no marker check for these scalars.
      this.tpw_mean = combineLandSea(this.tpw_mean,
						stats.getTPWMean());
      this.tpw_bias = combineLandSea(this.tpw_bias,
						stats.getTPWBias());
      this.tpw_stddev = combineLandSea(this.tpw_stddev,
						stats.getTPWStdDev());
      this.tpw_rms = combineLandSea(this.tpw_rms,
						stats.getTPWRMS());

      this.tpw_avg_distance = combineLandSea(this.tpw_avg_distance,
						stats.getTPWAvgDistance());
      this.tpw_avg_time = combineLandSea(this.tpw_avg_time,
						stats.getTPWAvgTime());
      this.tpw_avg_abs_time = combineLandSea(this.tpw_avg_abs_time,
						stats.getTPWAvgAbsTime());
      // The sample size goes through the int overload and truncates: 100 and 51 give 70 + 15.3 =
      // 85.3, stored as 85.
      this.tpw_sample_size = combineLandSea(this.tpw_sample_size,
						stats.getTPWSampleSize());

      // Negative and positive differences are merged together with their records, comparing this
      // side's fields with element 0 of the other side's getter vectors.
      Vector v = getLandSeaDifferences(this.tpw_negdiff,
                                       this.tpw_negdiff_rec,
                                       this.tpw_posdiff,
                                       this.tpw_posdiff_rec,
                                       stats.getTPWNegDiff(),
                                       stats.getTPWNegDiffRec(),
                                       stats.getTPWPosDiff(),
                                       stats.getTPWPosDiffRec());
      // The result holds Float, Integer, Float and Integer in that order, so these casts must
      // match what getLandSeaDifferences adds.
      this.tpw_negdiff = ((Float)v.elementAt(0)).floatValue();
      this.tpw_negdiff_rec = ((Integer)v.elementAt(1)).intValue();
      this.tpw_posdiff = ((Float)v.elementAt(2)).floatValue();
      this.tpw_posdiff_rec = ((Integer)v.elementAt(3)).intValue();


      // The TPW labels are rebuilt here in the same form addTPWStats uses, because TPW is merged
      // as plain fields and no add method is re-run for it; the style fields keep the values
      // addTPWStats gave them.
      this.tpw_baseline_mean_value_string = "<html>" + profile_name + "<br>Baseline Mean<br>"
                                            + EdgeUtils.twoDigits(this.tpw_baseline_mean);
      this.tpw_mean_value_string = "<html>" + profile_name + "<br>Mean<br>"
                                   + EdgeUtils.twoDigits(this.tpw_mean);
      this.tpw_bias_value_string = "<html>" + profile_name + "<br>Bias<br>"
                                   + EdgeUtils.twoDigits(this.tpw_bias);
      this.tpw_stddev_value_string = "<html>" + profile_name + "<br>Std Dev<br>"
                                     + EdgeUtils.twoDigits(this.tpw_stddev);
      this.tpw_rms_value_string = "<html>" + profile_name + "<br>RMS<br>"
                                     + EdgeUtils.twoDigits(this.tpw_rms);
      this.tpw_r2_value_string = "<html>" + profile_name + "<br>R-squared<br>"
                                     + EdgeUtils.twoDigits(this.tpw_r2);
      this.tpw_negdiff_value_string = "<html>" + profile_name + "<br>Max Negative Diff<br>"
                                      + EdgeUtils.twoDigits(this.tpw_negdiff)
                                      + " at rec "
                                      + this.tpw_negdiff_rec;
      this.tpw_negdiff_rec_value_string = "";
      this.tpw_posdiff_value_string = "<html>" + profile_name + "<br>Max Positive Diff<br>"
                                      + EdgeUtils.twoDigits(this.tpw_posdiff)
                                      + " at rec "
                                      + this.tpw_posdiff_rec;
      this.tpw_posdiff_rec_value_string = "";
      this.tpw_avg_distance_value_string = "<html>" + profile_name + "<br>Avg Distance Diff<br>"
                                           + EdgeUtils.twoDigits(this.tpw_avg_distance);
      this.tpw_avg_time_value_string = "<html>" + profile_name + "<br>Avg Time Diff<br>"
                                       + EdgeUtils.twoDigits(this.tpw_avg_time);
      this.tpw_avg_abs_time_value_string = "<html>" + profile_name + "<br>Avg Abs Time Diff<br>"
                                           + EdgeUtils.twoDigits(this.tpw_avg_abs_time);
      this.tpw_sample_size_value_string = "<html>" + profile_name + "<br>Sample Size<br>"
                                          + EdgeUtils.twoDigits(this.tpw_sample_size);

      // lpw
      combineLandSea(this.lpw_sample_size,
                     stats.getLPWSampleSize());
      // LPW follows the same sequence as temperature: merge, convert back to int, derive the
      // standard error and rebuild.
      combineLandSea(this.lpw_baseline_mean,
                     stats.getLPWBaselineMean());
      combineLandSea(this.lpw_mean,
                     stats.getLPWMean());
      combineLandSea(this.lpw_bias,
                     stats.getLPWBias());
      combineLandSea(this.lpw_rms,
                     stats.getLPWRMS());
      combineLandSea(this.lpw_stddev,
                     stats.getLPWStdDev());
      combineLandSea(this.lpw_r2,
                     stats.getLPWR2());
      combineLandSea(this.lpw_uncertainty,
                     stats.getLPWUncertainty());
      combineLandSea(this.lpw_avg_distance,
                     stats.getLPWAvgDistance());
      combineLandSea(this.lpw_avg_time,
                     stats.getLPWAvgTime());
      combineLandSea(this.lpw_avg_abs_time,
                     stats.getLPWAvgAbsTime());
      combineLandSea(this.lpw_negdiff,
                     stats.getLPWNegDiff(),
                     this.lpw_negdiff_rec,
                     stats.getLPWNegDiffRec(),
                     this.lpw_posdiff,
                     stats.getLPWPosDiff(),
                     this.lpw_posdiff_rec,
                     stats.getLPWPosDiffRec());

      // The rebuild must use the saved level pressures, not lpw_mean.getPressures(), because
      // addLPWStats turns levels into layers; passing the layer pressures would shift every
      // position again and shorten the array by one more. lpw_level_pressures is set only by
      // addLPWStats, so that method must have run on this instance.
      pressures = this.lpw_level_pressures;
      fs = this.lpw_sample_size.getValues();
      fnd = this.lpw_negdiff_rec.getValues();
      fpd = this.lpw_posdiff_rec.getValues();

      sample_size = new int[fs.length];
      negdiff_rec = new int[fnd.length];
      posdiff_rec = new int[fpd.length];
      for (int i=0; i<sample_size.length; i++) {
         sample_size[i] = (int)fs[i];
         negdiff_rec[i] = (int)fnd[i];
         posdiff_rec[i] = (int)fpd[i];
      }

      // Standard error per layer from the merged LPW standard deviation, as in the other groups.
      stderr = new float[sample_size.length];
      Arrays.fill(stderr, -32768.0F);
      stddev = this.lpw_stddev.getValues();
      for (int i=0; i<sample_size.length; i++) {
         if (stddev[i] != -32768.0F) {
            stderr[i] = stddev[i] / (float)Math.sqrt(sample_size[i]);
         }
      }
      this.lpw_bias.setStandardErrors(stderr);

      // Rebuilds every LPW Profile at layer pressures recomputed from the same levels, with labels
      // built from the merged values.
      addLPWStats(pressures,
                  sample_size,
                  this.lpw_baseline_mean.getValues(),
                  this.lpw_mean.getValues(),
                  this.lpw_bias.getValues(),
                  this.lpw_rms.getValues(),
                  this.lpw_stddev.getValues(),
                  stderr,
                  this.lpw_r2.getValues(),
                  this.lpw_uncertainty.getValues(),
                  this.lpw_negdiff.getValues(),
                  negdiff_rec,
                  this.lpw_posdiff.getValues(),
                  posdiff_rec,
                  this.lpw_avg_distance.getValues(),
                  this.lpw_avg_time.getValues(),
                  this.lpw_avg_abs_time.getValues());

   }


   // Weighted average: 0.7 of this profile plus 0.3 of the other; invalid if either is invalid.
   private void combineLandSea(Profile profile1, Profile profile2) {

      // profile1 is changed and profile2 is only read. values2 is indexed up to values1.length, so
      // a shorter second array throws ArrayIndexOutOfBoundsException.
      float[] values1 = profile1.getValues();
      float[] values2 = profile2.getValues();
      for (int i=0; i<values1.length; i++) {
         if (values1[i] != -32768.0F
            && values2[i] != -32768.0F)
         {
            // Example: 10.0 here and 20.0 in the other gives 0.7*10 + 0.3*20 = 13.0. The same
            // weights apply to every statistic passed in, including sample sizes, standard
            // deviations and RMS values.
            values1[i] = 0.7F * values1[i]
                            + 0.3F * values2[i];
         }
         else {
            // A merged profile can therefore only lose levels, never gain them, when the two sides
            // are combined.
            values1[i] = -32768.0F;
         }
      }
      // setValues is called even if getValues handed back the live array, so the change takes
      // effect either way.
      profile1.setValues(values1);
   }

   // Keeps the extreme negative/positive differences and the record numbers they came from.
   private void combineLandSea(Profile negdiff1,
                               Profile negdiff2,
                               Profile negdiff1_rec,
                               Profile negdiff2_rec,
                               Profile posdiff1,
                               Profile posdiff2,
                               Profile posdiff1_rec,
                               Profile posdiff2_rec)
   {

      // The first profile of each pair is updated and the second only read; all eight Profiles
      // must have value arrays at least as long as negdiff1's.
      float[] nd1 = negdiff1.getValues();
      float[] nd1_rec = negdiff1_rec.getValues();
      float[] pd1 = posdiff1.getValues();
      float[] pd1_rec = posdiff1_rec.getValues();

      float[] nd2 = negdiff2.getValues();
      float[] nd2_rec = negdiff2_rec.getValues();
      float[] pd2 = posdiff2.getValues();
      float[] pd2_rec = posdiff2_rec.getValues();

      for (int i=0; i<nd1.length; i++) {
         if (nd1[i] != -32768.0F
            && nd2[i] != -32768.0F)
         {
            // Example: -3.0 at record 12 here and -5.0 at record 40 there keep -5.0 and record 40.
            // On a tie the strict comparison picks the second side's record.
            float valuenegdiff = Math.min(nd1[i], nd2[i]);
            float valuerec = (nd1[i] < nd2[i] ? nd1_rec[i] : nd2_rec[i]);
            nd1[i] = valuenegdiff;
            nd1_rec[i] = valuerec;
         }
         else {
            // If either side lacks the value, both the difference and its record become -32768.0F,
            // which doLandSeaCombination later casts to the int -32768.
            nd1[i] = -32768.0F;
            nd1_rec[i] = -32768.0F;
         }

         if (pd1[i] != -32768.0F
            && pd2[i] != -32768.0F)
         {
            // Example: 4.0 at record 7 here and 2.5 at record 30 there keep 4.0 and record 7; on a
            // tie the second side's record wins here too.
            float valueposdiff = Math.max(pd1[i], pd2[i]);
            float valuerec = (pd1[i] > pd2[i] ? pd1_rec[i] : pd2_rec[i]);
            pd1[i] = valueposdiff;
            pd1_rec[i] = valuerec;
         }
         else {
            pd1[i] = -32768.0F;
            pd1_rec[i] = -32768.0F;
         }
      }
      // All four profiles of the first side are written back, since both differences and both
      // record arrays may have changed.
      negdiff1.setValues(nd1);
      negdiff1_rec.setValues(nd1_rec);
      posdiff1.setValues(pd1);
      posdiff1_rec.setValues(pd1_rec);
   }

   /**
    * Reads element 0 of a TPW getter vector as a Float, so it must be given a getter that boxes a
    * Float there; getTPWSampleSize boxes an Integer and goes to the int overload.
    */
   private float combineLandSea(float a, Vector v) {
      return a * 0.7F + ((Float)v.elementAt(0)).floatValue() * 0.3F;
   }

   private int combineLandSea(int i, Vector v) {
      // The weighted sum is computed in float and then truncated toward zero by the cast, so 85.3
      // becomes 85 and -0.9 becomes 0.
      i = (int)(((float)i) * 0.7F + ((Integer)v.elementAt(0)).floatValue() * 0.3F);
      return i;
   }

   /**
    * pd1 and pd1_index are this side's negative difference and record, pd2 and pd2_index this
    * side's positive difference and record. v1, v1_index, v2 and v2_index are the other side's
    * getter vectors for the same four values. The result is a four-element Vector holding the
    * smaller negative difference, its record, the larger positive difference and its record.
    */
   private Vector getLandSeaDifferences(float pd1,
                                        int pd1_index,
                                        float pd2,
                                        int pd2_index,
                                        Vector v1,
                                        Vector v1_index,
                                        Vector v2,
                                        Vector v2_index)
   {
      // The record vectors from getTPWNegDiffRec and getTPWPosDiffRec box the record as a Float,
      // hence the Float cast before intValue.
      float pde = (Float)v1.elementAt(0);
      int pde_index = ((Float)v1_index.elementAt(0)).intValue();
      float pdm = (Float)v2.elementAt(0);
      int pdm_index = ((Float)v2_index.elementAt(0)).intValue();

      // Example: this side -3.0 at record 12 and the other -5.0 at record 40 give -5.0 and 40; on
      // a tie the other side's record is kept. A -32768.0F value is compared like any other number
      // here.
      float pd1n = Math.min(pd1, pde);
      int pd1n_index = pd1 < pde ? pd1_index : pde_index;
      float pd2x = Math.max(pd2, pdm);
      int pd2x_index = pd2 > pdm ? pd2_index : pdm_index;
      // The order of the four adds is the order doLandSeaCombination reads back by index.
      Vector v = new Vector(4);
      v.add(new Float(pd1n));
      v.add(new Integer(pd1n_index));
      v.add(new Float(pd2x));
      v.add(new Integer(pd2x_index));

      return v;
   }

   /**
    * Must be called before the add methods, because the name is copied into each Profile and label
    * as they are built; renaming later leaves existing labels as they were.
    */
   public void setProfileName(String profile_name) { this.profile_name = profile_name; }
   public String getProfileName() { return this.profile_name; }
   /**
    * The id is likewise copied into each Profile at construction, so changing it afterwards
    * affects only the TPW getter vectors and later add calls.
    */
   public void setProfileID(int profile_id) { this.profile_id = profile_id; }
   public int getProfileID() { return this.profile_id; }
   /**
    * Each getter returns the stored Profile itself, so a caller changing it changes this
    * instance's data. Each returns null until the matching add method or readExternal has set it.
    */
   public Profile getTemperatureBaselineMean() { return this.temperature_baseline_mean; }
   public Profile getTemperatureMean() { return this.temperature_mean; }
   public Profile getTemperatureBias() { return this.temperature_bias; }
   public Profile getTemperatureStdDev() { return this.temperature_stddev; }
   public Profile getTemperatureRMS() { return this.temperature_rms; }
   public Profile getTemperatureR2() { return this.temperature_r2; }
   public Profile getTemperatureUncertainty() { return this.temperature_uncertainty; }
   public Profile getTemperatureNegDiff() { return this.temperature_negdiff; }
   public Profile getTemperatureNegDiffRec() { return this.temperature_negdiff_rec; }
   public Profile getTemperaturePosDiff() { return this.temperature_posdiff; }
   public Profile getTemperaturePosDiffRec() { return this.temperature_posdiff_rec; }
   public Profile getTemperatureAvgDistance() { return this.temperature_avg_distance; }
   public Profile getTemperatureAvgTime() { return this.temperature_avg_time; }
   public Profile getTemperatureAvgAbsTime() { return this.temperature_avg_abs_time; }
   public Profile getTemperatureSampleSize() { return this.temperature_sample_size; }

   /**
    * The water vapour getters expose each of the three sets separately; doLandSeaCombination
    * merges them through these getters on the other instance.
    */
   public Profile getWaterVaporBaselineMean() { return this.water_vapor_baseline_mean; }
   public Profile getWaterVaporMean() { return this.water_vapor_mean; }
   public Profile getWaterVaporW0Bias() { return this.water_vapor_w0_bias; }
   public Profile getWaterVaporW0StdDev() { return this.water_vapor_w0_stddev; }
   public Profile getWaterVaporW0RMS() { return this.water_vapor_w0_rms; }
   public Profile getWaterVaporW1Bias() { return this.water_vapor_w1_bias; }
   public Profile getWaterVaporW1StdDev() { return this.water_vapor_w1_stddev; }
   public Profile getWaterVaporW1RMS() { return this.water_vapor_w1_rms; }
   public Profile getWaterVaporW2Bias() { return this.water_vapor_w2_bias; }
   public Profile getWaterVaporW2StdDev() { return this.water_vapor_w2_stddev; }
   public Profile getWaterVaporW2RMS() { return this.water_vapor_w2_rms; }
   public Profile getWaterVaporR2() { return this.water_vapor_r2; }
   public Profile getWaterVaporUncertainty() { return this.water_vapor_uncertainty; }
   public Profile getWaterVaporNegDiff() { return this.water_vapor_negdiff; }
   public Profile getWaterVaporNegDiffRec() { return this.water_vapor_negdiff_rec; }
   public Profile getWaterVaporPosDiff() { return this.water_vapor_posdiff; }
   public Profile getWaterVaporPosDiffRec() { return this.water_vapor_posdiff_rec; }
   public Profile getWaterVaporAvgDistance() { return this.water_vapor_avg_distance; }
   public Profile getWaterVaporAvgTime() { return this.water_vapor_avg_time; }
   public Profile getWaterVaporAvgAbsTime() { return this.water_vapor_avg_abs_time; }
   public Profile getWaterVaporSampleSize() { return this.water_vapor_sample_size; }

   /**
    * Relative humidity getters, used the same way by doLandSeaCombination.
    */
   public Profile getRelativeHumidityBaselineMean() { return this.relative_humidity_baseline_mean; }
   public Profile getRelativeHumidityMean() { return this.relative_humidity_mean; }
   public Profile getRelativeHumidityBias() { return this.relative_humidity_bias; }
   public Profile getRelativeHumidityStdDev() { return this.relative_humidity_stddev; }
   public Profile getRelativeHumidityRMS() { return this.relative_humidity_rms; }
   public Profile getRelativeHumidityR2() { return this.relative_humidity_r2; }
   public Profile getRelativeHumidityUncertainty() { return this.relative_humidity_uncertainty; }
   public Profile getRelativeHumidityNegDiff() { return this.relative_humidity_negdiff; }
   public Profile getRelativeHumidityNegDiffRec() { return this.relative_humidity_negdiff_rec; }
   public Profile getRelativeHumidityPosDiff() { return this.relative_humidity_posdiff; }
   public Profile getRelativeHumidityPosDiffRec() { return this.relative_humidity_posdiff_rec; }
   public Profile getRelativeHumidityAvgDistance() { return this.relative_humidity_avg_distance; }
   public Profile getRelativeHumidityAvgTime() { return this.relative_humidity_avg_time; }
   public Profile getRelativeHumidityAvgAbsTime() { return this.relative_humidity_avg_abs_time; }
   public Profile getRelativeHumiditySampleSize() { return this.relative_humidity_sample_size; }

   /**
    * The K getters follow the same pattern; the _Rec profiles hold record numbers as float values.
    */
   public Profile getTemperatureKBaselineMean() { return this.temperature_k_baseline_mean; }
   public Profile getTemperatureKMean() { return this.temperature_k_mean; }
   public Profile getTemperatureKMinK() { return this.temperature_k_min_k; }
   public Profile getTemperatureKMinKRec() { return this.temperature_k_min_k_rec; }
   public Profile getTemperatureKMaxK() { return this.temperature_k_max_k; }
   public Profile getTemperatureKMaxKRec() { return this.temperature_k_max_k_rec; }
   public Profile getTemperatureKAvgDistance() { return this.temperature_k_avg_distance; }
   public Profile getTemperatureKAvgTime() { return this.temperature_k_avg_time; }
   public Profile getTemperatureKAvgAbsTime() { return this.temperature_k_avg_abs_time; }
   public Profile getTemperatureKSampleSize() { return this.temperature_k_sample_size; }

   public Profile getWaterVaporKBaselineMean() { return this.water_vapor_k_baseline_mean; }
   public Profile getWaterVaporKMean() { return this.water_vapor_k_mean; }
   public Profile getWaterVaporKMinK() { return this.water_vapor_k_min_k; }
   public Profile getWaterVaporKMinKRec() { return this.water_vapor_k_min_k_rec; }
   public Profile getWaterVaporKMaxK() { return this.water_vapor_k_max_k; }
   public Profile getWaterVaporKMaxKRec() { return this.water_vapor_k_max_k_rec; }
   public Profile getWaterVaporKAvgDistance() { return this.water_vapor_k_avg_distance; }
   public Profile getWaterVaporKAvgTime() { return this.water_vapor_k_avg_time; }
   public Profile getWaterVaporKAvgAbsTime() { return this.water_vapor_k_avg_abs_time; }
   public Profile getWaterVaporKSampleSize() { return this.water_vapor_k_sample_size; }

   // Each TPW getter returns {value, line style, value string, profile id, profile name}.
   public Vector getTPWBaselineMean() {
      // Every call builds a fresh Vector, so a caller may change it without touching this
      // instance; element 0 is what combineLandSea's float overload reads.
      Vector v = new Vector(5);
      v.add(new Float(tpw_baseline_mean));
      v.add(new Integer(tpw_baseline_mean_line_style));
      v.add(tpw_baseline_mean_value_string);
      v.add(new Integer(profile_id));
      v.add(profile_name);
      return v;
   }
   public Vector getTPWMean() {
      Vector v = new Vector(5);
      v.add(new Float(tpw_mean));
      v.add(new Integer(tpw_mean_line_style));
      v.add(tpw_mean_value_string);
      v.add(new Integer(profile_id));
      v.add(profile_name);
      return v;
   }
   public Vector getTPWBias() {
      Vector v = new Vector(5);
      v.add(new Float(tpw_bias));
      v.add(new Integer(tpw_bias_line_style));
      v.add(tpw_bias_value_string);
      v.add(new Integer(profile_id));
      v.add(profile_name);
      return v;
   }
   public Vector getTPWStdDev() {
      Vector v = new Vector(5);
      v.add(new Float(tpw_stddev));
      v.add(new Integer(tpw_stddev_line_style));
      v.add(tpw_stddev_value_string);
      v.add(new Integer(profile_id));
      v.add(profile_name);
      return v;
   }
      public Vector getTPWRMS() {
         Vector v = new Vector(5);
         v.add(new Float(tpw_rms));
         v.add(new Integer(tpw_rms_line_style));
         v.add(tpw_rms_value_string);
         v.add(new Integer(profile_id));
         v.add(profile_name);
         return v;
      }
   public Vector getTPWNegDiff() {
      Vector v = new Vector(5);
      v.add(new Float(tpw_negdiff));
      v.add(new Integer(tpw_negdiff_line_style));
      v.add(tpw_negdiff_value_string);
      v.add(new Integer(profile_id));
      v.add(profile_name);
      return v;
   }
   /**
    * Boxes the record number as a Float and reuses the negative-difference style and label, so
    * element 0 must be read as a Float, as getLandSeaDifferences does.
    */
   public Vector getTPWNegDiffRec() {
      Vector v = new Vector(5);
      v.add(new Float(tpw_negdiff_rec));
      v.add(new Integer(tpw_negdiff_line_style));
      v.add(tpw_negdiff_value_string);
      v.add(new Integer(profile_id));
      v.add(profile_name);
      return v;
   }
   public Vector getTPWPosDiff() {
      Vector v = new Vector(5);
      v.add(new Float(tpw_posdiff));
      v.add(new Integer(tpw_posdiff_line_style));
      v.add(tpw_posdiff_value_string);
      v.add(new Integer(profile_id));
      v.add(profile_name);
      return v;
   }
   public Vector getTPWPosDiffRec() {
      Vector v = new Vector(5);
      // The positive-difference record is boxed as a Float too, alongside the positive-difference
      // style and label.
      v.add(new Float(tpw_posdiff_rec));
      v.add(new Integer(tpw_posdiff_line_style));
      v.add(tpw_posdiff_value_string);
      v.add(new Integer(profile_id));
      v.add(profile_name);
      return v;
   }
   public Vector getTPWAvgDistance() {
      Vector v = new Vector(5);
      v.add(new Float(tpw_avg_distance));
      v.add(new Integer(tpw_avg_distance_line_style));
      v.add(tpw_avg_distance_value_string);
      v.add(new Integer(profile_id));
      v.add(profile_name);
      return v;
   }
   public Vector getTPWAvgTime() {
      Vector v = new Vector(5);
      v.add(new Float(tpw_avg_time));
      v.add(new Integer(tpw_avg_time_line_style));
      v.add(tpw_avg_time_value_string);
      v.add(new Integer(profile_id));
      v.add(profile_name);
      return v;
   }
   public Vector getTPWAvgAbsTime() {
      Vector v = new Vector(5);
      v.add(new Float(tpw_avg_abs_time));
      v.add(new Integer(tpw_avg_abs_time_line_style));
      v.add(tpw_avg_abs_time_value_string);
      v.add(new Integer(profile_id));
      v.add(profile_name);
      return v;
   }
   public Vector getTPWSampleSize() {
      Vector v = new Vector(5);
      // Element 0 is an Integer here, unlike every other TPW getter, which is why the sample size
      // is merged through the int overload of combineLandSea.
      v.add(new Integer(tpw_sample_size));
      v.add(new Integer(tpw_sample_size_line_style));
      v.add(tpw_sample_size_value_string);
      v.add(new Integer(profile_id));
      v.add(profile_name);
      return v;
   }

   /**
    * The LPW profiles are positioned at layer pressures, so their getPressures values differ from
    * the level pressures that were passed to addLPWStats.
    */
   public Profile getLPWBaselineMean() { return this.lpw_baseline_mean; }
   public Profile getLPWMean() { return this.lpw_mean; }
   public Profile getLPWBias() { return this.lpw_bias; }
   public Profile getLPWStdDev() { return this.lpw_stddev; }
   public Profile getLPWRMS() { return this.lpw_rms; }
   public Profile getLPWR2() { return this.lpw_r2; }
   public Profile getLPWUncertainty() { return this.lpw_uncertainty; }
   public Profile getLPWNegDiff() { return this.lpw_negdiff; }
   public Profile getLPWNegDiffRec() { return this.lpw_negdiff_rec; }
   public Profile getLPWPosDiff() { return this.lpw_posdiff; }
   public Profile getLPWPosDiffRec() { return this.lpw_posdiff_rec; }
   public Profile getLPWAvgDistance() { return this.lpw_avg_distance; }
   public Profile getLPWAvgTime() { return this.lpw_avg_time; }
   public Profile getLPWAvgAbsTime() { return this.lpw_avg_abs_time; }
   public Profile getLPWSampleSize() { return this.lpw_sample_size; }


   /**
    * Chooses a formatter by magnitude so that small pressures keep their significant digits. 850.7
    * becomes "  (850 hPa)" by truncation; values from 1 up to 100 use oneDigit and from 0.1 up to
    * 1 twoDigits. Anything smaller, including zero, negatives and NaN (for which every comparison
    * is false), uses fourDigits. The two leading spaces separate the pressure from the value
    * before it in a label.
    */
   private String buildPressureString(float pressure) {
      String s = "  (";
      if (pressure >= 100.0F) {
         s += (int)pressure;
      } else if (pressure >= 1.0F) {
         s += EdgeUtils.oneDigit(pressure);
      } else if (pressure >= 0.1F) {
         s += EdgeUtils.twoDigits(pressure);
      } else {
         s += EdgeUtils.fourDigits(pressure);
      }
      s += " hPa)";
      return s;
   }

    /**
     * The Externalizable methods.
     * All fields are stored in a HashMap keyed by field name.
     */
   public void writeExternal(ObjectOutput out) throws IOException {
      // All state goes into one HashMap written as a single object, so a reader looks up fields by
      // name and can skip keys it lacks. The Profiles inside must themselves be serializable for
      // writeObject to succeed.
      HashMap map = new HashMap();
      
      map.put("profile_name", this.profile_name);
      // profile_id is autoboxed to Integer, which matches the Integer cast in readExternal.
      map.put("profile_id", this.profile_id);

      map.put("temperature_baseline_mean", this.temperature_baseline_mean);
      map.put("temperature_mean", this.temperature_mean);
      map.put("temperature_bias", this.temperature_bias);
      map.put("temperature_stddev", this.temperature_stddev);
      map.put("temperature_rms", this.temperature_rms);
      map.put("temperature_r2", this.temperature_r2);
      map.put("temperature_uncertainty", this.temperature_uncertainty);
      map.put("temperature_negdiff", this.temperature_negdiff);
      map.put("temperature_negdiff_rec", this.temperature_negdiff_rec);
      map.put("temperature_posdiff", this.temperature_posdiff);
      map.put("temperature_posdiff_rec", this.temperature_posdiff_rec);
      map.put("temperature_avg_distance", this.temperature_avg_distance);
      map.put("temperature_avg_time", this.temperature_avg_time);
      map.put("temperature_avg_abs_time", this.temperature_avg_abs_time);
      map.put("temperature_sample_size", this.temperature_sample_size);

      map.put("water_vapor_baseline_mean", this.water_vapor_baseline_mean);
      map.put("water_vapor_mean", this.water_vapor_mean);
      map.put("water_vapor_w0_bias", this.water_vapor_w0_bias);
      map.put("water_vapor_w0_stddev", this.water_vapor_w0_stddev);
      map.put("water_vapor_w0_rms", this.water_vapor_w0_rms);
      map.put("water_vapor_w1_bias", this.water_vapor_w1_bias);
      map.put("water_vapor_w1_stddev", this.water_vapor_w1_stddev);
      map.put("water_vapor_w1_rms", this.water_vapor_w1_rms);
      map.put("water_vapor_w2_bias", this.water_vapor_w2_bias);
      map.put("water_vapor_w2_stddev", this.water_vapor_w2_stddev);
      map.put("water_vapor_w2_rms", this.water_vapor_w2_rms);
      map.put("water_vapor_r2", this.water_vapor_r2);
      map.put("water_vapor_uncertainty", this.water_vapor_uncertainty);
      map.put("water_vapor_negdiff", this.water_vapor_negdiff);
      map.put("water_vapor_negdiff_rec", this.water_vapor_negdiff_rec);
      map.put("water_vapor_posdiff", this.water_vapor_posdiff);
      map.put("water_vapor_posdiff_rec", this.water_vapor_posdiff_rec);
      map.put("water_vapor_avg_distance", this.water_vapor_avg_distance);
      map.put("water_vapor_avg_time", this.water_vapor_avg_time);
      map.put("water_vapor_avg_abs_time", this.water_vapor_avg_abs_time);
      map.put("water_vapor_sample_size", this.water_vapor_sample_size);

      map.put("relative_humidity_baseline_mean", this.relative_humidity_baseline_mean);
      map.put("relative_humidity_mean", this.relative_humidity_mean);
      map.put("relative_humidity_bias", this.relative_humidity_bias);
      map.put("relative_humidity_stddev", this.relative_humidity_stddev);
      map.put("relative_humidity_rms", this.relative_humidity_rms);
      map.put("relative_humidity_r2", this.relative_humidity_r2);
      map.put("relative_humidity_uncertainty", this.relative_humidity_uncertainty);
      map.put("relative_humidity_negdiff", this.relative_humidity_negdiff);
      map.put("relative_humidity_negdiff_rec", this.relative_humidity_negdiff_rec);
      map.put("relative_humidity_posdiff", this.relative_humidity_posdiff);
      map.put("relative_humidity_posdiff_rec", this.relative_humidity_posdiff_rec);
      map.put("relative_humidity_avg_distance", this.relative_humidity_avg_distance);
      map.put("relative_humidity_avg_time", this.relative_humidity_avg_time);
      map.put("relative_humidity_avg_abs_time", this.relative_humidity_avg_abs_time);
      map.put("relative_humidity_sample_size", this.relative_humidity_sample_size);

      map.put("temperature_k_baseline_mean", this.temperature_k_baseline_mean);
      map.put("temperature_k_mean", this.temperature_k_mean);
      map.put("temperature_k_min_k", this.temperature_k_min_k);
      map.put("temperature_k_min_k_rec", this.temperature_k_min_k_rec);
      map.put("temperature_k_max_k", this.temperature_k_max_k);
      map.put("temperature_k_max_k_rec", this.temperature_k_max_k_rec);
      map.put("temperature_k_avg_distance", this.temperature_k_avg_distance);
      map.put("temperature_k_avg_time", this.temperature_k_avg_time);
      map.put("temperature_k_avg_abs_time", this.temperature_k_avg_abs_time);
      map.put("temperature_k_sample_size", this.temperature_k_sample_size);
 
      map.put("water_vapor_k_baseline_mean", this.water_vapor_k_baseline_mean);
      map.put("water_vapor_k_mean", this.water_vapor_k_mean);
      map.put("water_vapor_k_min_k", this.water_vapor_k_min_k);
      map.put("water_vapor_k_min_k_rec", this.water_vapor_k_min_k_rec);
      map.put("water_vapor_k_max_k", this.water_vapor_k_max_k);
      map.put("water_vapor_k_max_k_rec", this.water_vapor_k_max_k_rec);
      map.put("water_vapor_k_avg_distance", this.water_vapor_k_avg_distance);
      map.put("water_vapor_k_avg_time", this.water_vapor_k_avg_time);
      map.put("water_vapor_k_avg_abs_time", this.water_vapor_k_avg_abs_time);
      map.put("water_vapor_k_sample_size", this.water_vapor_k_sample_size);

      // The TPW primitives are boxed explicitly as Float or Integer, and readExternal casts each
      // back with the same type; changing a field's type here means changing its cast there too.
      map.put("tpw_baseline_mean", new Float(this.tpw_baseline_mean));
      map.put("tpw_mean", new Float(this.tpw_mean));
      map.put("tpw_bias", new Float(this.tpw_bias));
      map.put("tpw_stddev", new Float(this.tpw_stddev));
      map.put("tpw_rms", new Float(this.tpw_rms));
      map.put("tpw_r2", new Float(this.tpw_r2));
      map.put("tpw_negdiff", new Float(this.tpw_negdiff));
      map.put("tpw_negdiff_rec", new Integer(this.tpw_negdiff_rec));
      map.put("tpw_posdiff", new Float(this.tpw_posdiff));
      map.put("tpw_posdiff_rec", new Integer(this.tpw_posdiff_rec));
      map.put("tpw_avg_distance", new Float(this.tpw_avg_distance));
      map.put("tpw_avg_time", new Float(this.tpw_avg_time));
      map.put("tpw_avg_abs_time", new Float(this.tpw_avg_abs_time));
      map.put("tpw_sample_size", new Integer(this.tpw_sample_size));

      map.put("tpw_baseline_mean_line_style", new Integer(this.tpw_baseline_mean_line_style));
      map.put("tpw_mean_line_style", new Integer(this.tpw_mean_line_style));
      map.put("tpw_bias_line_style", new Integer(this.tpw_bias_line_style));
      map.put("tpw_stddev_line_style", new Integer(this.tpw_stddev_line_style));
      map.put("tpw_rms_line_style", new Integer(this.tpw_rms_line_style));
      map.put("tpw_r2_line_style", new Integer(this.tpw_r2_line_style));
      map.put("tpw_negdiff_line_style", new Integer(this.tpw_negdiff_line_style));
      map.put("tpw_negdiff_rec_line_style", new Integer(this.tpw_negdiff_rec_line_style));
      map.put("tpw_posdiff_line_style", new Integer(this.tpw_posdiff_line_style));
      map.put("tpw_posdiff_rec_line_style", new Integer(this.tpw_posdiff_rec_line_style));
      map.put("tpw_avg_distance_line_style", new Integer(this.tpw_avg_distance_line_style));
      map.put("tpw_avg_time_line_style", new Integer(this.tpw_avg_time_line_style));
      map.put("tpw_avg_abs_time_line_style", new Integer(this.tpw_avg_abs_time_line_style));
      map.put("tpw_sample_size_line_style", new Integer(this.tpw_sample_size_line_style));

      map.put("tpw_baseline_mean_value_string", this.tpw_baseline_mean_value_string);
      map.put("tpw_mean_value_string", this.tpw_mean_value_string);
      map.put("tpw_bias_value_string", this.tpw_bias_value_string);
      map.put("tpw_stddev_value_string", this.tpw_stddev_value_string);
      map.put("tpw_rms_value_string", this.tpw_rms_value_string);
      map.put("tpw_r2_value_string", this.tpw_r2_value_string);
      map.put("tpw_negdiff_value_string", this.tpw_negdiff_value_string);
      map.put("tpw_negdiff_rec_value_string", this.tpw_negdiff_rec_value_string);
      map.put("tpw_posdiff_value_string", this.tpw_posdiff_value_string);
      map.put("tpw_posdiff_rec_value_string", this.tpw_posdiff_rec_value_string);
      map.put("tpw_avg_distance_value_string", this.tpw_avg_distance_value_string);
      map.put("tpw_avg_time_value_string", this.tpw_avg_time_value_string);
      map.put("tpw_avg_abs_time_value_string", this.tpw_avg_abs_time_value_string);
      map.put("tpw_sample_size_value_string", this.tpw_sample_size_value_string);

      // The stderr fields and lpw_level_pressures are not put in the map, so a read instance has
      // them at their defaults until the add methods run again.
      map.put("lpw_baseline_mean", this.lpw_baseline_mean);
      map.put("lpw_mean", this.lpw_mean);
      map.put("lpw_bias", this.lpw_bias);
      map.put("lpw_stddev", this.lpw_stddev);
      map.put("lpw_rms", this.lpw_rms);
      map.put("lpw_r2", this.lpw_r2);
      map.put("lpw_uncertainty", this.lpw_uncertainty);
      map.put("lpw_negdiff", this.lpw_negdiff);
      map.put("lpw_negdiff_rec", this.lpw_negdiff_rec);
      map.put("lpw_posdiff", this.lpw_posdiff);
      map.put("lpw_posdiff_rec", this.lpw_posdiff_rec);
      map.put("lpw_avg_distance", this.lpw_avg_distance);
      map.put("lpw_avg_time", this.lpw_avg_time);
      map.put("lpw_avg_abs_time", this.lpw_avg_abs_time);
      map.put("lpw_sample_size", this.lpw_sample_size);

      // The map is the only object written, so the stream format depends on the key names and not
      // on the order of the puts above.
      out.writeObject(map);
   }
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      // readObject throws ClassNotFoundException if a class in the stream cannot be loaded, which
      // is why readExternal declares it.
      HashMap map = (HashMap)in.readObject();

      // Each field is restored only if its key is present, so a stream lacking a key leaves that
      // field at the constructor's default, null or zero. A present key with a value of the wrong
      // type throws ClassCastException.
      if (map.containsKey("profile_name")) {
         this.profile_name = (String)map.get("profile_name");
      }
      if (map.containsKey("profile_id")) {
         // The value is unboxed, so a null stored under this key would throw NullPointerException.
         this.profile_id = ((Integer)map.get("profile_id")).intValue();
      }
      if (map.containsKey("temperature_baseline_mean")) {
         this.temperature_baseline_mean = (Profile)map.get("temperature_baseline_mean");
      }
      if (map.containsKey("temperature_mean")) {
         this.temperature_mean = (Profile)map.get("temperature_mean");
      }
      if (map.containsKey("temperature_bias")) {
         this.temperature_bias = (Profile)map.get("temperature_bias");
      }
      if (map.containsKey("temperature_stddev")) {
         this.temperature_stddev = (Profile)map.get("temperature_stddev");
      }
      if (map.containsKey("temperature_rms")) {
         this.temperature_rms = (Profile)map.get("temperature_rms");
      }
      if (map.containsKey("temperature_r2")) {
         this.temperature_r2 = (Profile)map.get("temperature_r2");
      }
      if (map.containsKey("temperature_uncertainty")) {
         this.temperature_uncertainty = (Profile)map.get("temperature_uncertainty");
      }
      if (map.containsKey("temperature_negdiff")) {
         this.temperature_negdiff = (Profile)map.get("temperature_negdiff");
      }
      if (map.containsKey("temperature_negdiff_rec")) {
         this.temperature_negdiff_rec = (Profile)map.get("temperature_negdiff_rec");
      }
      if (map.containsKey("temperature_posdiff")) {
         this.temperature_posdiff = (Profile)map.get("temperature_posdiff");
      }
      if (map.containsKey("temperature_posdiff_rec")) {
         this.temperature_posdiff_rec = (Profile)map.get("temperature_posdiff_rec");
      }
      if (map.containsKey("temperature_avg_distance")) {
         this.temperature_avg_distance = (Profile)map.get("temperature_avg_distance");
      }
      if (map.containsKey("temperature_avg_time")) {
         this.temperature_avg_time = (Profile)map.get("temperature_avg_time");
      }
      if (map.containsKey("temperature_avg_abs_time")) {
         this.temperature_avg_abs_time = (Profile)map.get("temperature_avg_abs_time");
      }
      if (map.containsKey("temperature_sample_size")) {
         this.temperature_sample_size = (Profile)map.get("temperature_sample_size");
      }

      // The water vapour keys are restored one by one; a stream holding only some of the three
      // sets leaves the others null.
      if (map.containsKey("water_vapor_baseline_mean")) {
         this.water_vapor_baseline_mean = (Profile)map.get("water_vapor_baseline_mean");
      }
      if (map.containsKey("water_vapor_mean")) {
         this.water_vapor_mean = (Profile)map.get("water_vapor_mean");
      }
      if (map.containsKey("water_vapor_w0_bias")) {
         this.water_vapor_w0_bias = (Profile)map.get("water_vapor_w0_bias");
      }
      if (map.containsKey("water_vapor_w0_stddev")) {
         this.water_vapor_w0_stddev = (Profile)map.get("water_vapor_w0_stddev");
      }
      if (map.containsKey("water_vapor_w0_rms")) {
         this.water_vapor_w0_rms = (Profile)map.get("water_vapor_w0_rms");
      }
      if (map.containsKey("water_vapor_w1_bias")) {
         this.water_vapor_w1_bias = (Profile)map.get("water_vapor_w1_bias");
      }
      if (map.containsKey("water_vapor_w1_stddev")) {
         this.water_vapor_w1_stddev = (Profile)map.get("water_vapor_w1_stddev");
      }
      if (map.containsKey("water_vapor_w1_rms")) {
         this.water_vapor_w1_rms = (Profile)map.get("water_vapor_w1_rms");
      }
      if (map.containsKey("water_vapor_w2_bias")) {
         this.water_vapor_w2_bias = (Profile)map.get("water_vapor_w2_bias");
      }
      if (map.containsKey("water_vapor_w2_stddev")) {
         this.water_vapor_w2_stddev = (Profile)map.get("water_vapor_w2_stddev");
      }
      if (map.containsKey("water_vapor_w2_rms")) {
         this.water_vapor_w2_rms = (Profile)map.get("water_vapor_w2_rms");
      }
      if (map.containsKey("water_vapor_r2")) {
         this.water_vapor_r2 = (Profile)map.get("water_vapor_r2");
      }
      if (map.containsKey("water_vapor_uncertainty")) {
         this.water_vapor_uncertainty = (Profile)map.get("water_vapor_uncertainty");
      }
      if (map.containsKey("water_vapor_negdiff")) {
         this.water_vapor_negdiff = (Profile)map.get("water_vapor_negdiff");
      }
      if (map.containsKey("water_vapor_negdiff_rec")) {
         this.water_vapor_negdiff_rec = (Profile)map.get("water_vapor_negdiff_rec");
      }
      if (map.containsKey("water_vapor_posdiff")) {
         this.water_vapor_posdiff = (Profile)map.get("water_vapor_posdiff");
      }
      if (map.containsKey("water_vapor_posdiff_rec")) {
         this.water_vapor_posdiff_rec = (Profile)map.get("water_vapor_posdiff_rec");
      }
      if (map.containsKey("water_vapor_avg_distance")) {
         this.water_vapor_avg_distance = (Profile)map.get("water_vapor_avg_distance");
      }
      if (map.containsKey("water_vapor_avg_time")) {
         this.water_vapor_avg_time = (Profile)map.get("water_vapor_avg_time");
      }
      if (map.containsKey("water_vapor_avg_abs_time")) {
         this.water_vapor_avg_abs_time = (Profile)map.get("water_vapor_avg_abs_time");
      }
      if (map.containsKey("water_vapor_sample_size")) {
         this.water_vapor_sample_size = (Profile)map.get("water_vapor_sample_size");
      }

      // Relative humidity profiles come back exactly as written, with their labels inside the
      // Profile objects.
      if (map.containsKey("relative_humidity_baseline_mean")) {
         this.relative_humidity_baseline_mean = (Profile)map.get("relative_humidity_baseline_mean");
      }
      if (map.containsKey("relative_humidity_mean")) {
         this.relative_humidity_mean = (Profile)map.get("relative_humidity_mean");
      }
      if (map.containsKey("relative_humidity_bias")) {
         this.relative_humidity_bias = (Profile)map.get("relative_humidity_bias");
      }
      if (map.containsKey("relative_humidity_stddev")) {
         this.relative_humidity_stddev = (Profile)map.get("relative_humidity_stddev");
      }
      if (map.containsKey("relative_humidity_rms")) {
         this.relative_humidity_rms = (Profile)map.get("relative_humidity_rms");
      }
      if (map.containsKey("relative_humidity_r2")) {
         this.relative_humidity_r2 = (Profile)map.get("relative_humidity_r2");
      }
      if (map.containsKey("relative_humidity_uncertainty")) {
         this.relative_humidity_uncertainty = (Profile)map.get("relative_humidity_uncertainty");
      }
      if (map.containsKey("relative_humidity_negdiff")) {
         this.relative_humidity_negdiff = (Profile)map.get("relative_humidity_negdiff");
      }
      if (map.containsKey("relative_humidity_negdiff_rec")) {
         this.relative_humidity_negdiff_rec = (Profile)map.get("relative_humidity_negdiff_rec");
      }
      if (map.containsKey("relative_humidity_posdiff")) {
         this.relative_humidity_posdiff = (Profile)map.get("relative_humidity_posdiff");
      }
      if (map.containsKey("relative_humidity_posdiff_rec")) {
         this.relative_humidity_posdiff_rec = (Profile)map.get("relative_humidity_posdiff_rec");
      }
      if (map.containsKey("relative_humidity_avg_distance")) {
         this.relative_humidity_avg_distance = (Profile)map.get("relative_humidity_avg_distance");
      }
      if (map.containsKey("relative_humidity_avg_time")) {
         this.relative_humidity_avg_time = (Profile)map.get("relative_humidity_avg_time");
      }
      if (map.containsKey("relative_humidity_avg_abs_time")) {
         this.relative_humidity_avg_abs_time = (Profile)map.get("relative_humidity_avg_abs_time");
      }
      if (map.containsKey("relative_humidity_sample_size")) {
         this.relative_humidity_sample_size = (Profile)map.get("relative_humidity_sample_size");
      }

      // The K temperature profiles, records included, are restored as written.
      if (map.containsKey("temperature_k_baseline_mean")) {
         this.temperature_k_baseline_mean = (Profile)map.get("temperature_k_baseline_mean");
      }
      if (map.containsKey("temperature_k_mean")) {
         this.temperature_k_mean = (Profile)map.get("temperature_k_mean");
      }
      if (map.containsKey("temperature_k_min_k")) {
         this.temperature_k_min_k = (Profile)map.get("temperature_k_min_k");
      }
      if (map.containsKey("temperature_k_min_k_rec")) {
         this.temperature_k_min_k_rec = (Profile)map.get("temperature_k_min_k_rec");
      }
      if (map.containsKey("temperature_k_max_k")) {
         this.temperature_k_max_k = (Profile)map.get("temperature_k_max_k");
      }
      if (map.containsKey("temperature_k_max_k_rec")) {
         this.temperature_k_max_k_rec = (Profile)map.get("temperature_k_max_k_rec");
      }
      if (map.containsKey("temperature_k_avg_distance")) {
         this.temperature_k_avg_distance = (Profile)map.get("temperature_k_avg_distance");
      }
      if (map.containsKey("temperature_k_avg_time")) {
         this.temperature_k_avg_time = (Profile)map.get("temperature_k_avg_time");
      }
      if (map.containsKey("temperature_k_avg_abs_time")) {
         this.temperature_k_avg_abs_time = (Profile)map.get("temperature_k_avg_abs_time");
      }
      if (map.containsKey("temperature_k_sample_size")) {
         this.temperature_k_sample_size = (Profile)map.get("temperature_k_sample_size");
      }
 
      // The K water vapour profiles are restored the same way.
      if (map.containsKey("water_vapor_k_baseline_mean")) {
         this.water_vapor_k_baseline_mean = (Profile)map.get("water_vapor_k_baseline_mean");
      }
      if (map.containsKey("water_vapor_k_mean")) {
         this.water_vapor_k_mean = (Profile)map.get("water_vapor_k_mean");
      }
      if (map.containsKey("water_vapor_k_min_k")) {
         this.water_vapor_k_min_k = (Profile)map.get("water_vapor_k_min_k");
      }
      if (map.containsKey("water_vapor_k_min_k_rec")) {
         this.water_vapor_k_min_k_rec = (Profile)map.get("water_vapor_k_min_k_rec");
      }
      if (map.containsKey("water_vapor_k_max_k")) {
         this.water_vapor_k_max_k = (Profile)map.get("water_vapor_k_max_k");
      }
      if (map.containsKey("water_vapor_k_max_k_rec")) {
         this.water_vapor_k_max_k_rec = (Profile)map.get("water_vapor_k_max_k_rec");
      }
      if (map.containsKey("water_vapor_k_avg_distance")) {
         this.water_vapor_k_avg_distance = (Profile)map.get("water_vapor_k_avg_distance");
      }
      if (map.containsKey("water_vapor_k_avg_time")) {
         this.water_vapor_k_avg_time = (Profile)map.get("water_vapor_k_avg_time");
      }
      if (map.containsKey("water_vapor_k_avg_abs_time")) {
         this.water_vapor_k_avg_abs_time = (Profile)map.get("water_vapor_k_avg_abs_time");
      }
      if (map.containsKey("water_vapor_k_sample_size")) {
         this.water_vapor_k_sample_size = (Profile)map.get("water_vapor_k_sample_size");
      }


      // TPW numbers come back through the wrapper types written by writeExternal; a null value
      // under a present key would throw NullPointerException on floatValue or intValue.
      if (map.containsKey("tpw_baseline_mean")) {
         this.tpw_baseline_mean = ((Float)map.get("tpw_baseline_mean")).floatValue();
      }
      if (map.containsKey("tpw_mean")) {
         this.tpw_mean = ((Float)map.get("tpw_mean")).floatValue();
      }
      if (map.containsKey("tpw_bias")) {
         this.tpw_bias = ((Float)map.get("tpw_bias")).floatValue();
      }
      if (map.containsKey("tpw_stddev")) {
         this.tpw_stddev = ((Float)map.get("tpw_stddev")).floatValue();
      }
      if (map.containsKey("tpw_rms")) {
         this.tpw_rms = ((Float)map.get("tpw_rms")).floatValue();
      }
      if (map.containsKey("tpw_r2")) {
         this.tpw_r2 = ((Float)map.get("tpw_r2")).floatValue();
      }
      if (map.containsKey("tpw_negdiff")) {
         this.tpw_negdiff = ((Float)map.get("tpw_negdiff")).floatValue();
      }
      if (map.containsKey("tpw_negdiff_rec")) {
         this.tpw_negdiff_rec = ((Integer)map.get("tpw_negdiff_rec")).intValue();
      }
      if (map.containsKey("tpw_posdiff")) {
         this.tpw_posdiff = ((Float)map.get("tpw_posdiff")).floatValue();
      }
      if (map.containsKey("tpw_posdiff_rec")) {
         this.tpw_posdiff_rec = ((Integer)map.get("tpw_posdiff_rec")).intValue();
      }
      if (map.containsKey("tpw_avg_distance")) {
         this.tpw_avg_distance = ((Float)map.get("tpw_avg_distance")).floatValue();
      }
      if (map.containsKey("tpw_avg_time")) {
         this.tpw_avg_time = ((Float)map.get("tpw_avg_time")).floatValue();
      }
      if (map.containsKey("tpw_avg_abs_time")) {
         this.tpw_avg_abs_time = ((Float)map.get("tpw_avg_abs_time")).floatValue();
      }
      if (map.containsKey("tpw_sample_size")) {
         this.tpw_sample_size = ((Integer)map.get("tpw_sample_size")).intValue();
      }

      // The line styles are restored as stored rather than reset to the values addTPWStats
      // assigns.
      if (map.containsKey("tpw_baseline_mean_line_style")) {
         this.tpw_baseline_mean_line_style = ((Integer)map.get("tpw_baseline_mean_line_style")).intValue();
      }
      if (map.containsKey("tpw_mean_line_style")) {
         this.tpw_mean_line_style = ((Integer)map.get("tpw_mean_line_style")).intValue();
      }
      if (map.containsKey("tpw_bias_line_style")) {
         this.tpw_bias_line_style = ((Integer)map.get("tpw_bias_line_style")).intValue();
      }
      if (map.containsKey("tpw_stddev_line_style")) {
         this.tpw_stddev_line_style = ((Integer)map.get("tpw_stddev_line_style")).intValue();
      }
      if (map.containsKey("tpw_rms_line_style")) {
         this.tpw_rms_line_style = ((Integer)map.get("tpw_rms_line_style")).intValue();
      }
      if (map.containsKey("tpw_r2_line_style")) {
         this.tpw_r2_line_style = ((Integer)map.get("tpw_r2_line_style")).intValue();
      }
      if (map.containsKey("tpw_negdiff_line_style")) {
         this.tpw_negdiff_line_style = ((Integer)map.get("tpw_negdiff_line_style")).intValue();
      }
      if (map.containsKey("tpw_negdiff_rec_line_style")) {
         this.tpw_negdiff_rec_line_style = ((Integer)map.get("tpw_negdiff_rec_line_style")).intValue();
      }
      if (map.containsKey("tpw_posdiff_line_style")) {
         this.tpw_posdiff_line_style = ((Integer)map.get("tpw_posdiff_line_style")).intValue();
      }
      if (map.containsKey("tpw_posdiff_rec_line_style")) {
         this.tpw_posdiff_rec_line_style = ((Integer)map.get("tpw_posdiff_rec_line_style")).intValue();
      }
      if (map.containsKey("tpw_avg_distance_line_style")) {
         this.tpw_avg_distance_line_style = ((Integer)map.get("tpw_avg_distance_line_style")).intValue();
      }
      if (map.containsKey("tpw_avg_time_line_style")) {
         this.tpw_avg_time_line_style = ((Integer)map.get("tpw_avg_time_line_style")).intValue();
      }
      if (map.containsKey("tpw_avg_abs_time_line_style")) {
         this.tpw_avg_abs_time_line_style = ((Integer)map.get("tpw_avg_abs_time_line_style")).intValue();
      }
      if (map.containsKey("tpw_sample_size_line_style")) {
         this.tpw_sample_size_line_style = ((Integer)map.get("tpw_sample_size_line_style")).intValue();
      }

      // The labels are restored as text and not rebuilt from the restored values, so they show
      // whatever was saved.
      if (map.containsKey("tpw_baseline_mean_value_string")) {
         this.tpw_baseline_mean_value_string = (String)map.get("tpw_baseline_mean_value_string");
      }
      if (map.containsKey("tpw_mean_value_string")) {
         this.tpw_mean_value_string = (String)map.get("tpw_mean_value_string");
      }
      if (map.containsKey("tpw_bias_value_string")) {
         this.tpw_bias_value_string = (String)map.get("tpw_bias_value_string");
      }
      if (map.containsKey("tpw_stddev_value_string")) {
         this.tpw_stddev_value_string = (String)map.get("tpw_stddev_value_string");
      }
      if (map.containsKey("tpw_rms_value_string")) {
         this.tpw_rms_value_string = (String)map.get("tpw_rms_value_string");
      }
      if (map.containsKey("tpw_r2_value_string")) {
         this.tpw_r2_value_string = (String)map.get("tpw_r2_value_string");
      }
      if (map.containsKey("tpw_negdiff_value_string")) {
         this.tpw_negdiff_value_string = (String)map.get("tpw_negdiff_value_string");
      }
      if (map.containsKey("tpw_negdiff_rec_value_string")) {
         this.tpw_negdiff_rec_value_string = (String)map.get("tpw_negdiff_rec_value_string");
      }
      if (map.containsKey("tpw_posdiff_value_string")) {
         this.tpw_posdiff_value_string = (String)map.get("tpw_posdiff_value_string");
      }
      if (map.containsKey("tpw_posdiff_rec_value_string")) {
         this.tpw_posdiff_rec_value_string = (String)map.get("tpw_posdiff_rec_value_string");
      }
      if (map.containsKey("tpw_avg_distance_value_string")) {
         this.tpw_avg_distance_value_string = (String)map.get("tpw_avg_distance_value_string");
      }
      if (map.containsKey("tpw_avg_time_value_string")) {
         this.tpw_avg_time_value_string = (String)map.get("tpw_avg_time_value_string");
      }
      if (map.containsKey("tpw_avg_abs_time_value_string")) {
         this.tpw_avg_abs_time_value_string = (String)map.get("tpw_avg_abs_time_value_string");
      }
      if (map.containsKey("tpw_sample_size_value_string")) {
         this.tpw_sample_size_value_string = (String)map.get("tpw_sample_size_value_string");
      }

      // Only the LPW profiles are restored here; lpw_level_pressures stays null, so addLPWStats
      // has to run again before doLandSeaCombination reaches the LPW group.
      if (map.containsKey("lpw_baseline_mean")) {
         this.lpw_baseline_mean = (Profile)map.get("lpw_baseline_mean");
      }
      if (map.containsKey("lpw_mean")) {
         this.lpw_mean = (Profile)map.get("lpw_mean");
      }
      if (map.containsKey("lpw_bias")) {
         this.lpw_bias = (Profile)map.get("lpw_bias");
      }
      if (map.containsKey("lpw_stddev")) {
         this.lpw_stddev = (Profile)map.get("lpw_stddev");
      }
      if (map.containsKey("lpw_rms")) {
         this.lpw_rms = (Profile)map.get("lpw_rms");
      }
      if (map.containsKey("lpw_r2")) {
         this.lpw_r2 = (Profile)map.get("lpw_r2");
      }
      if (map.containsKey("lpw_uncertainty")) {
         this.lpw_uncertainty = (Profile)map.get("lpw_uncertainty");
      }
      if (map.containsKey("lpw_negdiff")) {
         this.lpw_negdiff = (Profile)map.get("lpw_negdiff");
      }
      if (map.containsKey("lpw_negdiff_rec")) {
         this.lpw_negdiff_rec = (Profile)map.get("lpw_negdiff_rec");
      }
      if (map.containsKey("lpw_posdiff")) {
         this.lpw_posdiff = (Profile)map.get("lpw_posdiff");
      }
      if (map.containsKey("lpw_posdiff_rec")) {
         this.lpw_posdiff_rec = (Profile)map.get("lpw_posdiff_rec");
      }
      if (map.containsKey("lpw_avg_distance")) {
         this.lpw_avg_distance = (Profile)map.get("lpw_avg_distance");
      }
      if (map.containsKey("lpw_avg_time")) {
         this.lpw_avg_time = (Profile)map.get("lpw_avg_time");
      }
      if (map.containsKey("lpw_avg_abs_time")) {
         this.lpw_avg_abs_time = (Profile)map.get("lpw_avg_abs_time");
      }
      if (map.containsKey("lpw_sample_size")) {
         this.lpw_sample_size = (Profile)map.get("lpw_sample_size");
      }

   }

}
