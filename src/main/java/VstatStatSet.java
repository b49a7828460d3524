/*
 * Holds one set of vertical profile statistics, an array of per-profile VstatProfileStats objects,
 * together with the display state used to show them: which statistic type is selected, graph or
 * table mode, which profiles are visible, and one graph and one table settings object per
 * statistic type. Data getters delegate by profile index to the stored VstatProfileStats. The
 * selected type drives the axis labels, pressure levels, baseline means and sample sizes returned.
 * Sample size cutoffs are computed from the first profile's sample sizes and the cutoff options in
 * the settings objects, and are recomputed whenever profile stats or most settings are replaced.
 * The whole state is saved and restored as one keyed HashMap through the Externalizable methods.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * Implements Externalizable, so the serialization machinery builds an instance through the public
 * no-argument constructor and then calls readExternal; writeExternal and readExternal alone decide
 * what is stored, and they must use the same keys and value types.
 */
public class VstatStatSet implements Externalizable
{
  // serialVersionUID
  static final long serialVersionUID = 1L;


  /**
   * "Constructor" methods.
   */
  public VstatStatSet( String vstat_file_name,
                       String stat_set_description,
                       long[] date_range,
                       String baseline_name,
                       int number_of_profiles,
                       float[] temperature_pressures,
                       float[] water_vapor_pressures )
  {
    // Runs first so the defaults it sets are in place, and then most of them are overwritten by
    // the arguments below; only profile_stats is replaced again by a correctly sized array.
    initialize();
    this.vstat_file_name = vstat_file_name;
    this.stat_set_description = stat_set_description;
    this.date_range = date_range;
    this.baseline_name = baseline_name;
    this.number_of_profiles = number_of_profiles;
    // Every slot starts null and is filled one at a time by addProfileStats; methods that read a
    // slot, such as getProfileNames or the per-profile getters, fail on a slot that has not been
    // filled yet.
    this.profile_stats = new VstatProfileStats[this.number_of_profiles];
    this.temperature_pressures = temperature_pressures;
    this.water_vapor_pressures = water_vapor_pressures;
    // New sets start on the temperature statistic in graph mode, so the temperature graph settings
    // and cutoff are the ones in use until the caller changes the type or the mode.
    this.selected_statistic_type = TEMPERATURE;
    this.display_as_graph = true;
    // One visibility flag per profile, indexed the same way as profile_stats; Arrays.fill makes
    // every profile visible at the start.
    this.show_profile = new boolean[number_of_profiles];
    Arrays.fill( this.show_profile, true );
    // Fresh settings objects are created for all six statistic types; the sample size cutoffs are
    // not computed here and stay 0 until addProfileStats or one of the cutoff-aware setters runs
    // calculateSampleSizeCutoffs.
    this.temp_graph_settings = new VstatGraphTemperatureSettings();
    this.temp_table_settings = new VstatTableTemperatureSettings();
    this.wvap_graph_settings = new VstatGraphWaterVaporSettings();
    this.wvap_table_settings = new VstatTableWaterVaporSettings();
    this.rh_graph_settings = new VstatGraphRelativeHumiditySettings();
    this.rh_table_settings = new VstatTableRelativeHumiditySettings();
    this.precip_water_graph_settings = new VstatGraphPrecipitableWaterSettings();
    this.precip_water_table_settings = new VstatTablePrecipitableWaterSettings();
    this.tempk_graph_settings = new VstatGraphTemperatureKSettings();
    this.tempk_table_settings = new VstatTableTemperatureKSettings();
    this.wvapk_graph_settings = new VstatGraphWaterVaporKSettings();
    this.wvapk_table_settings = new VstatTableWaterVaporKSettings();
  }

  /**
   * Used by externalization before readExternal; only the defaults from initialize are set here,
   * so the settings objects, pressure arrays and show_profile stay null unless the stream supplies
   * them.
   */
  public VstatStatSet()
  {
    initialize();
  }


  /**
   * This method initializes all the display settings with the last
   * settings used from the given GUI.
   */
  public void initializeWithOlderSettings( PdispWindow window )
  {
    // Copies the last-used statistic type, graph/table mode and every graph and table settings
    // object from the window's settings into this set. Profile visibility, the stats themselves
    // and the stored sample size cutoffs are left as they are; the cutoffs are only recomputed
    // when addProfileStats or a cutoff-aware setter is called afterwards.
    selected_statistic_type = window.window_settings.getVstatLastDataType();
    display_as_graph = window.window_settings.getVstatLastShowGraph();
    temp_graph_settings = window.window_settings.getVstatLastGraphTemperatureSettings();
    temp_table_settings = window.window_settings.getVstatLastTableTemperatureSettings();
    wvap_graph_settings = window.window_settings.getVstatLastGraphWaterVaporSettings();
    wvap_table_settings = window.window_settings.getVstatLastTableWaterVaporSettings();
    rh_graph_settings = window.window_settings.getVstatLastGraphRelativeHumiditySettings();
    rh_table_settings = window.window_settings.getVstatLastTableRelativeHumiditySettings();
    precip_water_graph_settings = window.window_settings.getVstatLastGraphPrecipitableWaterSettings();
    precip_water_table_settings = window.window_settings.getVstatLastTablePrecipitableWaterSettings();
    tempk_graph_settings = window.window_settings.getVstatLastGraphTemperatureKSettings();
    tempk_table_settings = window.window_settings.getVstatLastTableTemperatureKSettings();
    wvapk_graph_settings = window.window_settings.getVstatLastGraphWaterVaporKSettings();
    wvapk_table_settings = window.window_settings.getVstatLastTableWaterVaporKSettings();
  }


  /**
   * This initializes the member variables.
   */
  private void initialize()
  {
    // Defaults for the descriptive fields; readExternal keeps these values for any of these keys
    // that are missing from the stored map.
    stat_set_description = "Vertical Stats";
    baseline_name = "Baseline";
    // Two entries, a start and an end; both are given the same value here, and the full
    // constructor replaces the array with the caller's.
    date_range = new long[2];
    date_range[0] = -32768L;
    date_range[1] = -32768L;
    number_of_profiles = 0;
    // An empty array rather than null, so loops over profile_stats.length and the bounds check in
    // addProfileStats see zero profiles instead of throwing.
    profile_stats = new VstatProfileStats[0];
  }


  /** Gets the filename for this set of statistics. */
  public String getVstatFileName()
  {
    return vstat_file_name;
  }

  /**
   * This method sets the VstatProfileStats object in this set.
   */
  public void addProfileStats( VstatProfileStats stats, int index )
  {
    // An index outside 0..length-1 is ignored without an error, so the array is never grown by
    // this method; the constructor's number_of_profiles fixes its size.
    if ( index >= 0 && index < this.profile_stats.length )
      this.profile_stats[ index ] = stats;
    // Runs even when the index was rejected. The cutoff calculation reads sample sizes from
    // profile_stats[0] and from every cutoff-aware settings object, so slot 0 must already hold
    // stats and the settings must be non-null when this is called; filling slot 0 first satisfies
    // the first condition.
    calculateSampleSizeCutoffs();
  }


  /**
   * Gets the descriptions of the X axis.  It currently returns a two element
   * array with the first element being labels separated by slashes; and the
   * second string describing units.
   */
  public String[] getXAxisDescription()
  {
    // Starts as a pair of empty strings, which is what the caller gets when the selected type
    // matches none of the branches below.
    String[] ss = new String[2];
    ss[0] = "";
    ss[1] = "";

    // Chooses the label builder for the selected statistic type; each builder reads its own graph
    // settings object, so table settings never affect the axis text.
    if ( selected_statistic_type == TEMPERATURE )
      ss = getXAxisTempDescription();
    else if ( selected_statistic_type == WATER_VAPOR )
      ss = getXAxisWvapDescription();
    else if ( selected_statistic_type == RELATIVE_HUMIDITY )
      ss = getXAxisRHDescription();
    else if ( selected_statistic_type == PRECIP_WATER )
      ss = getXAxisPrecipitableWaterDescription();
    else if ( selected_statistic_type == K_TEMPERATURE )
      ss = getXAxisTemperatureKDescription();
    else if ( selected_statistic_type == K_WATER_VAPOR )
      ss = getXAxisWaterVaporKDescription();

    return ss;
  }


  /**
   * This method returns the x axis description when the temperature
   * statistic is selected.
   */
  public String[] getXAxisTempDescription()
  {
    // Entry 0 becomes the label of every enabled statistic joined by " / ", entry 1 the units.
    String[] ss = new String[2];
    ss[0] = "";
    ss[1] = "";

    // Each flag adds one label; the order of the if blocks below fixes the order in the joined
    // text regardless of the order the flags were set in.
    boolean showMean       = (this.temp_graph_settings).getShowMean();
    boolean showBias       = (this.temp_graph_settings).getShowBias();
    boolean showStdDev     = (this.temp_graph_settings).getShowStdDev();
    boolean showRMS        = (this.temp_graph_settings).getShowRMS();
    boolean showNegDiff    = (this.temp_graph_settings).getShowNegDiff();
    boolean showPosDiff    = (this.temp_graph_settings).getShowPosDiff();
    boolean showBaseline   = (this.temp_graph_settings).getPlotBaselineValues();

    // Mean is checked first, so it can be assigned directly without a separator.
    if( showMean )
      ss[0] = "Mean";
    // Every later label uses the same rule: assign directly when nothing is written yet, otherwise
    // append with " / ". For example Bias and RMS enabled with Mean off give "Bias / RMS", and
    // adding Mean gives "Mean / Bias / RMS".
    if( showBias )
      if( ss[0].length() == 0 )
        ss[0] = "Bias";
      else
        ss[0] += " / Bias";
    if( showStdDev )
      if( ss[0].length() == 0 )
        ss[0] = "StdDev";
      else
        ss[0] += " / StdDev";
    if( showRMS )
      if( ss[0].length() == 0 )
        ss[0] = "RMS";
      else
        ss[0] += " / RMS";
    if( showNegDiff )
      if( ss[0].length() == 0 )
        ss[0] = "-Diff";
      else
        ss[0] += " / -Diff";
    if( showPosDiff )
      if( ss[0].length() == 0 )
        ss[0] = "+Diff";
      else
        ss[0] += " / +Diff";
    // The baseline mean label is last, so with every flag on the text ends in "+Diff / Baseline
    // Mean".
    if( showBaseline )
      if( ss[0].length() == 0 )
        ss[0] = "Baseline Mean";
      else
        ss[0] += " / Baseline Mean";

    // The units text is set whether or not any statistic flag is on, so with all flags off the
    // result is "" and "(Degrees Kelvin)".
    ss[1] = "(Degrees Kelvin)";

    return ss;
  }

  /**
   * This method returns the x axis description when the water vapor
   * statistic is selected.
   */
  public String[] getXAxisWvapDescription()
  {
    // Same layout as the temperature label: entry 0 holds the joined labels and entry 1 the units.
    String[] ss = new String[2];
    ss[0] = "";
    ss[1] = "";

    boolean showMean       = (this.wvap_graph_settings).getShowMean();
    // Bias, StdDev and RMS each come in three W variants; a single label appears when any of the
    // three is on. With only W1 bias and W2 bias on, "Bias" appears once, not twice.
    boolean showBias       = (this.wvap_graph_settings).getShowBiasW0() || (this.wvap_graph_settings).getShowBiasW1()
                             || (this.wvap_graph_settings).getShowBiasW2();
    boolean showStdDev     = (this.wvap_graph_settings).getShowStdDevW0() || (this.wvap_graph_settings).getShowStdDevW1()
                             || (this.wvap_graph_settings).getShowStdDevW2();
    boolean showRMS        = (this.wvap_graph_settings).getShowRMSW0() || (this.wvap_graph_settings).getShowRMSW1()
                             || (this.wvap_graph_settings).getShowRMSW2();

    boolean showNegDiff    = (this.wvap_graph_settings).getShowNegDiff();
    boolean showPosDiff    = (this.wvap_graph_settings).getShowPosDiff();
    boolean showBaseline   = (this.wvap_graph_settings).getPlotBaselineValues();

    // The joining rule and label order match getXAxisTempDescription, so the two axes read alike
    // for the same choices.
    if( showMean )
      ss[0] = "Mean";
    if( showBias )
      if( ss[0].length() == 0 )
        ss[0] = "Bias";
      else
        ss[0] += " / Bias";
    if( showStdDev )
      if( ss[0].length() == 0 )
        ss[0] = "StdDev";
      else
        ss[0] += " / StdDev";
    if( showRMS )
      if( ss[0].length() == 0 )
        ss[0] = "RMS";
      else
        ss[0] += " / RMS";
    if( showNegDiff )
      if( ss[0].length() == 0 )
        ss[0] = "-Diff";
      else
        ss[0] += " / -Diff";
    if( showPosDiff )
      if( ss[0].length() == 0 )
        ss[0] = "+Diff";
      else
        ss[0] += " / +Diff";
    if( showBaseline )
      if( ss[0].length() == 0 )
        ss[0] = "Baseline Mean";
      else
        ss[0] += " / Baseline Mean";

    // Water vapor values are labelled as percent error, unlike the absolute units used for
    // temperature.
    ss[1] = "(Percent Error)";

    return ss;
  }

  /**
   * This method returns the x axis description when the relative humidity
   * statistic is selected.
   */
  public String[] getXAxisRHDescription()
  {
    // Same layout: entry 0 holds the joined labels, entry 1 the units.
    String[] ss = new String[2];
    ss[0] = "";
    ss[1] = "";

    // Relative humidity has single Bias, StdDev and RMS flags, unlike the three W variants for
    // water vapor.
    boolean showMean       = (this.rh_graph_settings).getShowMean();
    boolean showBias       = (this.rh_graph_settings).getShowBias();
    boolean showStdDev     = (this.rh_graph_settings).getShowStdDev();
    boolean showRMS        = (this.rh_graph_settings).getShowRMS();
    boolean showNegDiff    = (this.rh_graph_settings).getShowNegDiff();
    boolean showPosDiff    = (this.rh_graph_settings).getShowPosDiff();
    boolean showBaseline   = (this.rh_graph_settings).getPlotBaselineValues();

    if( showMean )
      ss[0] = "Mean";
    if( showBias )
      if( ss[0].length() == 0 )
        ss[0] = "Bias";
      else
        ss[0] += " / Bias";
    if( showStdDev )
      if( ss[0].length() == 0 )
        ss[0] = "StdDev";
      else
        ss[0] += " / StdDev";
    if( showRMS )
      if( ss[0].length() == 0 )
        ss[0] = "RMS";
      else
        ss[0] += " / RMS";
    if( showNegDiff )
      if( ss[0].length() == 0 )
        ss[0] = "-Diff";
      else
        ss[0] += " / -Diff";
    if( showPosDiff )
      if( ss[0].length() == 0 )
        ss[0] = "+Diff";
      else
        ss[0] += " / +Diff";
    if( showBaseline )
      if( ss[0].length() == 0 )
        ss[0] = "Baseline Mean";
      else
        ss[0] += " / Baseline Mean";

    // Units text for the relative humidity axis.
    ss[1] = "(Percent)";

    return ss;
  }

  /**
   * This method returns the x axis description when the precipitable
   * water statistic is selected.
   */
  public String[] getXAxisPrecipitableWaterDescription()
  {
    // Eight entries are allocated and all are set to empty strings; only entries 0 and 1 receive
    // text, so callers reading the rest get empty strings.
    String[] ss = new String[8];
    for ( int j = 0; j < ss.length; j++ )
      ss[ j ] = "";

    // Flags for the total precipitable water group, read from the same graph settings object as
    // the LPW flags further down.
    boolean tpwShowMean       = (this.precip_water_graph_settings).getTPWShowMean();
    boolean tpwShowBias       = (this.precip_water_graph_settings).getTPWShowBias();
    boolean tpwShowStdDev     = (this.precip_water_graph_settings).getTPWShowStdDev();
    boolean tpwShowRMS        = (this.precip_water_graph_settings).getTPWShowRMS();
    boolean tpwShowMaxNeg     = (this.precip_water_graph_settings).getTPWShowMaxNeg();
    boolean tpwShowMaxPos     = (this.precip_water_graph_settings).getTPWShowMaxPos();
    boolean tpwShowMean1       = (this.precip_water_graph_settings).getTPWShowMean();

    // The TPW group writes first into an empty label, so its Mean needs no separator check.
    if( tpwShowMean )
      ss[0] = "Mean";
    if( tpwShowBias )
      if( ss[0].length() == 0 )
        ss[0] = "Bias";
      else
        ss[0] += " / Bias";
    if( tpwShowStdDev )
      if( ss[0].length() == 0 )
        ss[0] = "StdDev";
      else
        ss[0] += " / StdDev";
    if( tpwShowRMS )
      if( ss[0].length() == 0 )
        ss[0] = "RMS";
      else
        ss[0] += " / RMS";
    // MaxNeg and MaxPos are shown with the same "-Diff" and "+Diff" labels that the other
    // statistic types use.
    if( tpwShowMaxNeg )
      if( ss[0].length() == 0 )
        ss[0] = "-Diff";
      else
        ss[0] += " / -Diff";
    if( tpwShowMaxPos )
      if( ss[0].length() == 0 )
        ss[0] = "+Diff";
      else
        ss[0] += " / +Diff";
    if( tpwShowMean1 )
      if( ss[0].length() == 0 )
        ss[0] = "Baseline Mean";
      else
        ss[0] += " / Baseline Mean";

    // Both groups share the "(mm)" units, so this value is the final units text even before the
    // LPW part runs.
    ss[1] = "(mm)";

    // The LPW group appends to the same label string as the TPW group, so the two groups form one
    // joined label and the axis cannot tell which group a label came from.
    boolean lpwShowMean       = (this.precip_water_graph_settings).getLPWShowMean();
    boolean lpwShowBias       = (this.precip_water_graph_settings).getLPWShowBias();
    boolean lpwShowStdDev     = (this.precip_water_graph_settings).getLPWShowStdDev();
    boolean lpwShowRMS        = (this.precip_water_graph_settings).getLPWShowRMS();
    boolean lpwShowMaxNeg     = (this.precip_water_graph_settings).getLPWShowMaxNeg();
    boolean lpwShowMaxPos     = (this.precip_water_graph_settings).getLPWShowMaxPos();
    boolean lpwShowMean1       = (this.precip_water_graph_settings).getLPWShowMean();

    // Unlike the TPW Mean, the LPW Mean needs the separator check because TPW labels may already
    // be present. With TPW Bias and LPW Mean on, the text becomes "Bias / Mean".
    if( lpwShowMean )
      if( ss[0].length() == 0 )
        ss[0] = "Mean";
      else
        ss[0] += " / Mean";
    if( lpwShowBias )
      if( ss[0].length() == 0 )
        ss[0] = "Bias";
      else
        ss[0] += " / Bias";
    if( lpwShowStdDev )
      if( ss[0].length() == 0 )
        ss[0] = "StdDev";
      else
        ss[0] += " / StdDev";
    if( lpwShowRMS )
      if( ss[0].length() == 0 )
        ss[0] = "RMS";
      else
        ss[0] += " / RMS";
    if( lpwShowMaxNeg )
      if( ss[0].length() == 0 )
        ss[0] = "-Diff";
      else
        ss[0] += " / -Diff";
    if( lpwShowMaxPos )
      if( ss[0].length() == 0 )
        ss[0] = "+Diff";
      else
        ss[0] += " / +Diff";
    if( lpwShowMean1 )
      if( ss[0].length() == 0 )
        ss[0] = "Baseline Mean";
      else
        ss[0] += " / Baseline Mean";

    // Written again with the same value, so the units do not depend on which group's flags are on.
    ss[1] = "(mm)";
    return ss;
  }


  /**
   * This method returns the x axis description when the temperature K
   * statistic is selected.
   */
  public String[] getXAxisTemperatureKDescription()
  {
    // Same two-entry layout, with only three possible labels for the temperature K statistic.
    String[] ss = new String[2];
    ss[0] = "";
    ss[1] = "";

    // Only Mean, Min K and Max K apply to the K statistics; no bias or difference labels are built
    // here.
    boolean showMean       = (this.tempk_graph_settings).getShowMean();
    boolean showMinimumK   = (this.tempk_graph_settings).getShowMinimumK();
    boolean showMaximumK   = (this.tempk_graph_settings).getShowMaximumK();

    if( showMean )
      ss[0] = "Mean";
    // Same joining rule as the other builders, so Mean and Max K on gives "Mean / Max K".
    if( showMinimumK )
      if( ss[0].length() == 0 )
        ss[0] = "Min K";
      else
        ss[0] += " / Min K";
    if( showMaximumK )
      if( ss[0].length() == 0 )
        ss[0] = "Max K";
      else
        ss[0] += " / Max K";

    // Unit text for the temperature K axis.
    ss[1] = "(K Value)";

    return ss;
  }


  /**
   * This method returns the x axis description when the water vapor K
   * statistic is selected.
   */
  public String[] getXAxisWaterVaporKDescription()
  {
    // Same layout and label set as the temperature K builder, read from the water vapor K graph
    // settings.
    String[] ss = new String[2];
    ss[0] = "";
    ss[1] = "";

    boolean showMean       = (this.wvapk_graph_settings).getShowMean();
    boolean showMinimumK   = (this.wvapk_graph_settings).getShowMinimumK();
    boolean showMaximumK   = (this.wvapk_graph_settings).getShowMaximumK();

    if( showMean )
      ss[0] = "Mean";
    if( showMinimumK )
      if( ss[0].length() == 0 )
        ss[0] = "Min K";
      else
        ss[0] += " / Min K";
    if( showMaximumK )
      if( ss[0].length() == 0 )
        ss[0] = "Max K";
      else
        ss[0] += " / Max K";

    // Unit text for the water vapor K axis.
    ss[1] = "(K Value)";

    return ss;
  }


  /**
   * This method returns the number of profiles for this set of statistics.
   */
  public int getNumberOfProfiles()
  {
    // Returns the stored count, which is set by the constructor or by readExternal, not the length
    // of profile_stats.
    return this.number_of_profiles;
  }


  /**
   * Gets the names of each of the profiles or stations that were calculated
   * for this set of statistics.
   */
  public String[] getProfileNames()
  {
    // One name per slot in profile_stats order; every slot must already be filled by
    // addProfileStats, because a null slot throws when its name is read.
    String[] ss = new String[ this.profile_stats.length ];
    for ( int i = 0; i < this.profile_stats.length; i++ )
    {
      // The name comes from the profile's own stats object; this class keeps no separate list of
      // names.
      ss[i] = this.profile_stats[i].getProfileName();
    }
    return ss;
  }


  /**
   * Sets the statistic types that have statistics available in the VstatProfileStats
   * object.
   */
  public void setAvailableStatisticTypes( boolean[] stat_types_available )
  {
    // Keeps the caller's array reference as given; this class only stores it, returns it and
    // writes it out in writeExternal.
    this.stat_types_available = stat_types_available;
  }


  /** Retrieves the statistic types available in the VstatProfileStats
   *  object.
   */
  public boolean[] getAvailableStatisticTypes()
  {
    // Returns the stored array itself, so changes made by the caller are seen by this set; it is
    // null until set or restored.
    return this.stat_types_available;
  }





  /**
   * Retrieves the pressure levels for temperature statistics.
   */
  public float[] getTemperaturePressures()
  {
    // Pressure levels for the temperature and temperature K statistics; getPressureLevels also
    // returns these for precipitable water and unknown types.
    return this.temperature_pressures;
  }

  /**
   * Retrieves the pressure levels for water vapor statistics.
   */
  public float[] getWaterVaporPressures()
  {
    // Pressure levels shared by water vapor, relative humidity and water vapor K.
    return this.water_vapor_pressures;
  }

  /**
   * Method to get baseline values for the Temperature statistic.
   */
  public Profile getTemperatureBaselineMean( int profile_index )
  {
    // Each per-profile getter indexes profile_stats directly, so an index outside 0..number of
    // profiles - 1 throws ArrayIndexOutOfBoundsException, and a slot not yet filled throws
    // NullPointerException.
    return this.profile_stats[profile_index].getTemperatureBaselineMean();
  }

  public Profile getTemperatureMean( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureMean();
  }

  public Profile getTemperatureBias( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureBias();
  }

  public Profile getTemperatureStdDev( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureStdDev();
  }

  public Profile getTemperatureRMS( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureRMS();
  }

  public Profile getTemperatureR2( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureR2();
  }

  public Profile getTemperatureNegDiff( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureNegDiff();
  }

  public Profile getTemperatureNegDiffRec( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureNegDiffRec();
  }

  public Profile getTemperaturePosDiff( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperaturePosDiff();
  }

  public Profile getTemperaturePosDiffRec( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperaturePosDiffRec();
  }

  public Profile getTemperatureAvgDistance(int profile_index)
  {
    return this.profile_stats[profile_index].getTemperatureAvgDistance();
  }

  public Profile getTemperatureAvgTime(int profile_index)
  {
    return this.profile_stats[profile_index].getTemperatureAvgTime();
  }

  public Profile getTemperatureAvgAbsTime(int profile_index)
  {
    return this.profile_stats[profile_index].getTemperatureAvgAbsTime();
  }

  public Profile getTemperatureSampleSize( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureSampleSize();
  }

  /**
   * Turns the float sample sizes of one profile into ints by casting each value, which truncates
   * toward zero: values 12.0 and 7.9 become 12 and 7.
   */
  public int[] getTemperatureSampleSizes( int profile_index )
  {
    float[] values = this.getTemperatureSampleSize(profile_index).getValues();
    int[] sizes = new int[ values.length ];
    for ( int j = 0; j < values.length; j++ )
      sizes[j] = (int)values[j];
    return sizes;
  }

  /**
   * The no-argument form always reads from the first profile, so profile_stats must hold at least
   * one filled slot.
   */
  public Profile getTemperatureBaselineMean()
  {
    return this.profile_stats[0].getTemperatureBaselineMean();
  }


  /**
   * Method to get baseline values for the Water Vapor statistics.
   */
  public Profile getWaterVaporBaselineMean( int profile_index )
  {
    // Water vapor getters follow the same pattern as the temperature ones, adding separate W0, W1
    // and W2 variants for bias, standard deviation and RMS.
    return this.profile_stats[profile_index].getWaterVaporBaselineMean();
  }

  public Profile getWaterVaporMean( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporMean();
  }

  public Profile getWaterVaporW0Bias( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporW0Bias();
  }

  public Profile getWaterVaporW1Bias( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporW1Bias();
  }

  public Profile getWaterVaporW2Bias( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporW2Bias();
  }

  public Profile getWaterVaporW0StdDev( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporW0StdDev();
  }

  public Profile getWaterVaporW1StdDev( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporW1StdDev();
  }

  public Profile getWaterVaporW2StdDev( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporW2StdDev();
  }

  public Profile getWaterVaporW0RMS( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporW0RMS();
  }

  public Profile getWaterVaporW1RMS( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporW1RMS();
  }

  public Profile getWaterVaporW2RMS( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporW2RMS();
  }

  public Profile getWaterVaporR2( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporR2();
  }

  public Profile getWaterVaporNegDiff( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporNegDiff();
  }

  public Profile getWaterVaporNegDiffRec( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporNegDiffRec();
  }

  public Profile getWaterVaporPosDiff( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporPosDiff();
  }

  public Profile getWaterVaporPosDiffRec( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporPosDiffRec();
  }

  public Profile getWaterVaporAvgDistance( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporAvgDistance();
  }

  public Profile getWaterVaporAvgTime( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporAvgTime();
  }

  public Profile getWaterVaporAvgAbsTime( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporAvgAbsTime();
  }

  public Profile getWaterVaporSampleSize( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporSampleSize();
  }

  /**
   * Same truncating float-to-int conversion as getTemperatureSampleSizes, applied to the water
   * vapor sample size profile.
   */
  public int[] getWaterVaporSampleSizes( int profile_index )
  {
    float[] values = this.getWaterVaporSampleSize(profile_index).getValues();
    int[] sizes = new int[ values.length ];
    for ( int j = 0; j < values.length; j++ )
      sizes[j] = (int)values[j];
    return sizes;
  }

  /**
   * Reads the baseline mean from the first profile only.
   */
  public Profile getWaterVaporBaselineMean()
  {
    return this.profile_stats[0].getWaterVaporBaselineMean();
  }





  /**
   * Method to get baseline values for the Relative Humidity statistic.
   */
  public Profile getRelativeHumidityBaselineMean( int profile_index )
  {
    // Relative humidity getters mirror the temperature set, including R2 and the Rec variants of
    // the difference statistics.
    return this.profile_stats[profile_index].getRelativeHumidityBaselineMean();
  }

  public Profile getRelativeHumidityMean( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumidityMean();
  }

  public Profile getRelativeHumidityBias( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumidityBias();
  }

  public Profile getRelativeHumidityStdDev( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumidityStdDev();
  }

  public Profile getRelativeHumidityRMS( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumidityRMS();
  }

  public Profile getRelativeHumidityR2( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumidityR2();
  }

  public Profile getRelativeHumidityNegDiff( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumidityNegDiff();
  }

  public Profile getRelativeHumidityNegDiffRec( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumidityNegDiffRec();
  }

  public Profile getRelativeHumidityPosDiff( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumidityPosDiff();
  }

  public Profile getRelativeHumidityPosDiffRec( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumidityPosDiffRec();
  }

  public Profile getRelativeHumidityAvgDistance( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumidityAvgDistance();
  }

  public Profile getRelativeHumidityAvgTime( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumidityAvgTime();
  }

  public Profile getRelativeHumidityAvgAbsTime( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumidityAvgAbsTime();
  }

  public Profile getRelativeHumiditySampleSize( int profile_index )
  {
    return this.profile_stats[profile_index].getRelativeHumiditySampleSize();
  }

  /**
   * Same truncating conversion for relative humidity sample sizes.
   */
  public int[] getRelativeHumiditySampleSizes( int profile_index )
  {
    float[] values = this.getRelativeHumiditySampleSize(profile_index).getValues();
    int[] sizes = new int[ values.length ];
    for ( int j = 0; j < values.length; j++ )
      sizes[j] = (int)values[j];
    return sizes;
  }

  public Profile getRelativeHumidityBaselineMean()
  {
    return this.profile_stats[0].getRelativeHumidityBaselineMean();
  }




  /**
   * Method to get baseline values for the Temperature K statistic.
   */
  public Profile getTemperatureKBaselineMean( int profile_index )
  {
    // The K statistic getters offer Mean, MinK, MaxK and their Rec variants, plus distance, time
    // and sample size, and no bias or RMS.
    return this.profile_stats[profile_index].getTemperatureKBaselineMean();
  }

  public Profile getTemperatureKMean( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureKMean();
  }

  public Profile getTemperatureKMinK( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureKMinK();
  }

  public Profile getTemperatureKMinKRec( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureKMinKRec();
  }

  public Profile getTemperatureKMaxK( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureKMaxK();
  }

  public Profile getTemperatureKMaxKRec( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureKMaxKRec();
  }

  public Profile getTemperatureKAvgDistance( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureKAvgDistance();
  }

  public Profile getTemperatureKAvgTime( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureKAvgTime();
  }

  public Profile getTemperatureKAvgAbsTime( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureKAvgAbsTime();
  }

  public Profile getTemperatureKSampleSize( int profile_index )
  {
    return this.profile_stats[profile_index].getTemperatureKSampleSize();
  }

  /**
   * Same truncating conversion for temperature K sample sizes.
   */
  public int[] getTemperatureKSampleSizes( int profile_index )
  {
    float[] values = this.getTemperatureKSampleSize(profile_index).getValues();
    int[] sizes = new int[ values.length ];
    for ( int j = 0; j < values.length; j++ )
      sizes[j] = (int)values[j];
    return sizes;
  }

  public Profile getTemperatureKBaselineMean()
  {
    return this.profile_stats[0].getTemperatureKBaselineMean();
  }


  /**
   * Method to get baseline values for the Water Vapor K statistics.
   */
  public Profile getWaterVaporKBaselineMean( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporKBaselineMean();
  }

  public Profile getWaterVaporKMean( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporKMean();
  }

  public Profile getWaterVaporKMinK( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporKMinK();
  }

  public Profile getWaterVaporKMinKRec( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporKMinKRec();
  }

  public Profile getWaterVaporKMaxK( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporKMaxK();
  }

  public Profile getWaterVaporKMaxKRec( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporKMaxKRec();
  }

  public Profile getWaterVaporKAvgDistance( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporKAvgDistance();
  }

  public Profile getWaterVaporKAvgTime( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporKAvgTime();
  }

  public Profile getWaterVaporKAvgAbsTime( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporKAvgAbsTime();
  }

  public Profile getWaterVaporKSampleSize( int profile_index )
  {
    return this.profile_stats[profile_index].getWaterVaporKSampleSize();
  }

  /**
   * Same truncating conversion for water vapor K sample sizes.
   */
  public int[] getWaterVaporKSampleSizes( int profile_index )
  {
    float[] values = this.getWaterVaporKSampleSize(profile_index).getValues();
    int[] sizes = new int[ values.length ];
    for ( int j = 0; j < values.length; j++ )
      sizes[j] = (int)values[j];
    return sizes;
  }

  public Profile getWaterVaporKBaselineMean()
  {
    return this.profile_stats[0].getWaterVaporKBaselineMean();
  }





  /**
   * Method to get baseline values for the TPW statistic.
   */
  public Vector getTPWBaselineMean( int profile_index )
  {
    // The TPW getters return a Vector instead of a Profile, so callers must handle TPW results
    // separately from the level-based statistics; no int sample size conversion is offered for
    // TPW.
    return this.profile_stats[profile_index].getTPWBaselineMean();
  }

  public Vector getTPWMean( int profile_index )
  {
    return this.profile_stats[profile_index].getTPWMean();
  }

  public Vector getTPWBias( int profile_index )
  {
    return this.profile_stats[profile_index].getTPWBias();
  }

  public Vector getTPWStdDev( int profile_index )
  {
    return this.profile_stats[profile_index].getTPWStdDev();
  }

  public Vector getTPWRMS( int profile_index )
  {
    return this.profile_stats[profile_index].getTPWRMS();
  }

  public Vector getTPWNegDiff( int profile_index )
  {
    return this.profile_stats[profile_index].getTPWNegDiff();
  }

  public Vector getTPWNegDiffRec( int profile_index )
  {
    return this.profile_stats[profile_index].getTPWNegDiffRec();
  }

  public Vector getTPWPosDiff( int profile_index )
  {
    return this.profile_stats[profile_index].getTPWPosDiff();
  }

  public Vector getTPWPosDiffRec( int profile_index )
  {
    return this.profile_stats[profile_index].getTPWPosDiffRec();
  }

  public Vector getTPWAvgDistance(int profile_index)
  {
    return this.profile_stats[profile_index].getTPWAvgDistance();
  }

  public Vector getTPWAvgTime(int profile_index)
  {
    return this.profile_stats[profile_index].getTPWAvgTime();
  }
  
  public Vector getTPWAvgAbsTime(int profile_index)
  {
  	return this.profile_stats[profile_index].getTPWAvgAbsTime();
  }

  public Vector getTPWSampleSize(int profile_index)
  {
    return this.profile_stats[profile_index].getTPWSampleSize();
  }

  /**
   * Reads the TPW baseline mean from the first profile only.
   */
  public Vector getTPWBaselineMean()
  {
    return this.profile_stats[0].getTPWBaselineMean();
  }




  /**
   * Method to get baseline values for the LPW statistic.
   */
  public Profile getLPWBaselineMean( int profile_index )
  {
    // The LPW getters return Profile objects like the level-based statistics and include R2 and an
    // int sample size conversion.
    return this.profile_stats[profile_index].getLPWBaselineMean();
  }

  public Profile getLPWMean( int profile_index )
  {
    return this.profile_stats[profile_index].getLPWMean();
  }

  public Profile getLPWBias( int profile_index )
  {
    return this.profile_stats[profile_index].getLPWBias();
  }

  public Profile getLPWStdDev( int profile_index )
  {
    return this.profile_stats[profile_index].getLPWStdDev();
  }

  public Profile getLPWRMS( int profile_index )
  {
    return this.profile_stats[profile_index].getLPWRMS();
  }

  public Profile getLPWR2( int profile_index )
  {
    return this.profile_stats[profile_index].getLPWR2();
  }

  public Profile getLPWNegDiff( int profile_index )
  {
    return this.profile_stats[profile_index].getLPWNegDiff();
  }

  public Profile getLPWNegDiffRec( int profile_index )
  {
    return this.profile_stats[profile_index].getLPWNegDiffRec();
  }

  public Profile getLPWPosDiff( int profile_index )
  {
    return this.profile_stats[profile_index].getLPWPosDiff();
  }

  public Profile getLPWPosDiffRec( int profile_index )
  {
    return this.profile_stats[profile_index].getLPWPosDiffRec();
  }

  public Profile getLPWAvgDistance(int profile_index)
  {
    return this.profile_stats[profile_index].getLPWAvgDistance();
  }

  public Profile getLPWAvgTime(int profile_index)
  {
    return this.profile_stats[profile_index].getLPWAvgTime();
  }
  
  public Profile getLPWAvgAbsTime(int profile_index)
  {
  return this.profile_stats[profile_index].getLPWAvgAbsTime();
  }

  public Profile getLPWSampleSize( int profile_index )
  {
    return this.profile_stats[profile_index].getLPWSampleSize();
  }

  /**
   * Same truncating conversion for LPW sample sizes.
   */
  public int[] getLPWSampleSizes( int profile_index )
  {
    float[] values = this.getLPWSampleSize(profile_index).getValues();
    int[] sizes = new int[ values.length ];
    for ( int j = 0; j < values.length; j++ )
      sizes[j] = (int)values[j];
    return sizes;
  }

  public Profile getLPWBaselineMean()
  {
    return this.profile_stats[0].getLPWBaselineMean();
  }


  /**
   * Method to set which statistic type is selected for display.
   */
  public void setSelectedStatisticType( int selected_statistic_type )
  {
    // The value should be one of the type constants declared at the end of the class (0 to 5).
    // Other values make the axis description empty, the baseline means and sample size profile
    // null, the pressure levels fall back to temperature, and every cutoff check return false.
    this.selected_statistic_type = selected_statistic_type;
  }


  /**
   * Method to get the type of statistic selected for display.
   */
  public int getSelectedStatisticType()
  {
    return this.selected_statistic_type;
  }

  /**
   * Method to set the whether a profile should be shown in graphs and/or tables.
   */
  public void setShowProfile( int index, boolean show_profile )
  {
    // Index must lie within the show_profile array sized by the constructor; anything else throws
    // ArrayIndexOutOfBoundsException. The array is null in an instance built by the no-argument
    // constructor until readExternal restores it.
    this.show_profile[index] = show_profile;
  }


  /**
   * Method to get return the whether a profile should be shown in
   * graphs and/or tables.
   */
  public boolean getShowProfile( int index )
  {
    return this.show_profile[index];
  }

  /**
   * Method to get return the array of booleans with the whether a profile should be shown in
   * graphs and/or tables.
   */
  public boolean[] getShowProfiles()
  {
    // Returns the internal array itself, so a caller that changes an entry changes this set's
    // visibility without calling setShowProfile.
    return this.show_profile;
  }


  /**
   * Method to set whether the statistics should be displayed as a graph
   * rather than a table.
   */
  public void setDisplayGraph( boolean display_as_graph )
  {
    // Also chooses between the graph and the table cutoff in isSampleSizeAboveCutoff.
    this.display_as_graph = display_as_graph;
  }


  /**
   * Method to return whether the statistics should be displayed as a graph
   * rather than a table.
   */
  public boolean getDisplayGraph()
  {
    return this.display_as_graph;
  }

  public void setTemperatureGraphSettings( VstatGraphTemperatureSettings temp_graph_settings )
  {
    // The cutoff depends on the option and value in this settings object, so all cutoffs are
    // recomputed right after the replacement; profile_stats[0] and every other cutoff-aware
    // settings object must already be non-null.
    this.temp_graph_settings = temp_graph_settings;
    calculateSampleSizeCutoffs();
  }

  public VstatGraphTemperatureSettings getTemperatureGraphSettings()
  {
    return this.temp_graph_settings;
  }

  public void setTemperatureTableSettings( VstatTableTemperatureSettings temp_table_settings )
  {
    // Table settings carry their own cutoff option, and the resulting cutoff applies when the set
    // is in table mode.
    this.temp_table_settings = temp_table_settings;
    calculateSampleSizeCutoffs();
  }

  public VstatTableTemperatureSettings getTemperatureTableSettings()
  {
    return this.temp_table_settings;
  }

  public void setWaterVaporGraphSettings( VstatGraphWaterVaporSettings wvap_graph_settings )
  {
    // Recomputes every cutoff, not only the water vapor ones, because calculateSampleSizeCutoffs
    // handles all types at once.
    this.wvap_graph_settings = wvap_graph_settings;
    calculateSampleSizeCutoffs();
  }

  public VstatGraphWaterVaporSettings getWaterVaporGraphSettings()
  {
    return this.wvap_graph_settings;
  }

  public void setWaterVaporTableSettings( VstatTableWaterVaporSettings wvap_table_settings )
  {
    this.wvap_table_settings = wvap_table_settings;
    calculateSampleSizeCutoffs();
  }

  public VstatTableWaterVaporSettings getWaterVaporTableSettings()
  {
    return this.wvap_table_settings;
  }

  public void setRelativeHumidityGraphSettings( VstatGraphRelativeHumiditySettings rh_graph_settings )
  {
    this.rh_graph_settings = rh_graph_settings;
    calculateSampleSizeCutoffs();
  }

  public VstatGraphRelativeHumiditySettings getRelativeHumidityGraphSettings()
  {
    return this.rh_graph_settings;
  }

  public void setRelativeHumidityTableSettings( VstatTableRelativeHumiditySettings rh_table_settings )
  {
    this.rh_table_settings = rh_table_settings;
    calculateSampleSizeCutoffs();
  }

  public VstatTableRelativeHumiditySettings getRelativeHumidityTableSettings()
  {
    return this.rh_table_settings;
  }

  public void setTemperatureKGraphSettings( VstatGraphTemperatureKSettings tempk_graph_settings )
  {
    this.tempk_graph_settings = tempk_graph_settings;
    calculateSampleSizeCutoffs();
  }

  public VstatGraphTemperatureKSettings getTemperatureKGraphSettings()
  {
    return this.tempk_graph_settings;
  }

  public void setTemperatureKTableSettings( VstatTableTemperatureKSettings tempk_table_settings )
  {
    this.tempk_table_settings = tempk_table_settings;
    calculateSampleSizeCutoffs();
  }

  public VstatTableTemperatureKSettings getTemperatureKTableSettings()
  {
    return this.tempk_table_settings;
  }

  public void setWaterVaporKGraphSettings( VstatGraphWaterVaporKSettings wvapk_graph_settings )
  {
    this.wvapk_graph_settings = wvapk_graph_settings;
    calculateSampleSizeCutoffs();
  }

  public VstatGraphWaterVaporKSettings getWaterVaporKGraphSettings()
  {
    return this.wvapk_graph_settings;
  }

  public void setWaterVaporKTableSettings( VstatTableWaterVaporKSettings wvapk_table_settings )
  {
    this.wvapk_table_settings = wvapk_table_settings;
    calculateSampleSizeCutoffs();
  }

  public VstatTableWaterVaporKSettings getWaterVaporKTableSettings()
  {
    return this.wvapk_table_settings;
  }

  public void setPrecipitableWaterGraphSettings( VstatGraphPrecipitableWaterSettings precip_water_graph_settings )
  {
    // Only stores the object; calculateSampleSizeCutoffs has no precipitable water entry, so no
    // cutoff is derived from these settings.
    this.precip_water_graph_settings = precip_water_graph_settings;
  }

  public VstatGraphPrecipitableWaterSettings getPrecipitableWaterGraphSettings()
  {
    return this.precip_water_graph_settings;
  }

  public void setPrecipitableWaterTableSettings( VstatTablePrecipitableWaterSettings precip_water_table_settings )
  {
    this.precip_water_table_settings = precip_water_table_settings;
  }

  public VstatTablePrecipitableWaterSettings getPrecipitableWaterTableSettings()
  {
    return this.precip_water_table_settings;
  }


  /**
   * Gets the set's description.
   */
  public String getSetDescription()
  {
    return this.stat_set_description;
  }


  /**
   * Sets the set's description.
   */
  public void setSetDescription( String stat_set_description )
  {
    this.stat_set_description = stat_set_description;
  }


  /**
   * Gets the date range for these sets of statistics.
   */
  public long[] getDateRange()
  {
    // Returns the stored two-entry array itself rather than a copy.
    return this.date_range;
  }


  /**
   * Gets the source or baseline system used as the truth for these statistics.
   */
  public String getBaselineSystemDescription()
  {
    return this.baseline_name;
  }


  /*
   * Methods related to retrieving displayable data.
   */
   public float[] getPressureLevels( )
   {
      // Relative humidity and water vapor K use the water vapor levels, and temperature K uses the
      // temperature levels. Precipitable water and any unknown type fall through to the
      // temperature levels, so the result is never chosen as null by this method.
      float[] ff = null;
      if( this.selected_statistic_type == TEMPERATURE )
        ff = this.getTemperaturePressures();
      else if( this.selected_statistic_type == WATER_VAPOR )
        ff = this.getWaterVaporPressures();
      else if( this.selected_statistic_type == RELATIVE_HUMIDITY )
        ff = this.getWaterVaporPressures();
      else if( this.selected_statistic_type == K_TEMPERATURE )
        ff = this.getTemperaturePressures();
      else if( this.selected_statistic_type == K_WATER_VAPOR )
        ff = this.getWaterVaporPressures();
      else
        ff = this.getTemperaturePressures();
      return ff;
   }

   public Profile getBaselineMeans( )
   {
      Profile p = null;
      // Baseline means always come from the first profile. For precipitable water or an unknown
      // type no branch matches and null is returned, so callers must check for null.
      if( this.selected_statistic_type == TEMPERATURE )
         p = (this.profile_stats[0]).getTemperatureBaselineMean();
      else if( this.selected_statistic_type == WATER_VAPOR )
         p = (this.profile_stats[0]).getWaterVaporBaselineMean();
      else if( this.selected_statistic_type == RELATIVE_HUMIDITY )
         p = (this.profile_stats[0]).getRelativeHumidityBaselineMean();
      else if( this.selected_statistic_type == K_TEMPERATURE )
         p = (this.profile_stats[0]).getTemperatureKBaselineMean();
      else if( this.selected_statistic_type == K_WATER_VAPOR )
         p = (this.profile_stats[0]).getWaterVaporKBaselineMean();
      return p;
   }

   public int[] getSampleSizes( int type )
   {
      // Looks up sample sizes by the given type, not the selected one, and always from
      // profile_stats[0], converting floats to ints by truncation.
      int[] ii = null;
      if( type == TEMPERATURE )
      {
        float[] tempProfValues = (this.profile_stats[0]).getTemperatureSampleSize().getValues();
        ii = new int[ tempProfValues.length ];
        for ( int j = 0; j < tempProfValues.length; j++ )
          ii[j] = (int)tempProfValues[j];
      }
      else if( type == WATER_VAPOR )
      {
        float[] tempProfValues = (this.profile_stats[0]).getWaterVaporSampleSize().getValues();
        ii = new int[ tempProfValues.length ];
        for ( int j = 0; j < tempProfValues.length; j++ )
          ii[j] = (int)tempProfValues[j];
      }
      else if( type == RELATIVE_HUMIDITY )
      {
        float[] tempProfValues = (this.profile_stats[0]).getRelativeHumiditySampleSize().getValues();
        ii = new int[ tempProfValues.length ];
        for ( int j = 0; j < tempProfValues.length; j++ )
          ii[j] = (int)tempProfValues[j];
      }
      else if( type == K_TEMPERATURE )
      {
        float[] tempProfValues = (this.profile_stats[0]).getTemperatureKSampleSize().getValues();
        ii = new int[ tempProfValues.length ];
        for ( int j = 0; j < tempProfValues.length; j++ )
          ii[j] = (int)tempProfValues[j];
      }
      else if( type == K_WATER_VAPOR )
      {
        float[] tempProfValues = (this.profile_stats[0]).getWaterVaporKSampleSize().getValues();
        ii = new int[ tempProfValues.length ];
        for ( int j = 0; j < tempProfValues.length; j++ )
          ii[j] = (int)tempProfValues[j];
      }
      else
        ii = new int[ 0 ];
      return ii;        
   }

   /**
    * Profile form of the sample sizes for the selected type, read from the first profile; null for
    * precipitable water and unknown types.
    */
   public Profile getSampleSizes( )
   {
      Profile p = null;
      if( this.selected_statistic_type == TEMPERATURE )
         p = (this.profile_stats[0]).getTemperatureSampleSize();
      else if( this.selected_statistic_type == WATER_VAPOR )
         p = (this.profile_stats[0]).getWaterVaporSampleSize();
      else if( this.selected_statistic_type == RELATIVE_HUMIDITY )
         p = (this.profile_stats[0]).getRelativeHumiditySampleSize();
      else if( this.selected_statistic_type == K_TEMPERATURE )
         p = (this.profile_stats[0]).getTemperatureKSampleSize();
      else if( this.selected_statistic_type == K_WATER_VAPOR )
         p = (this.profile_stats[0]).getWaterVaporKSampleSize();
      return p;
   }


  /**
   * Caculates the sample size cutoffs for the statistic types.
   */
   private void calculateSampleSizeCutoffs()
   {
     // Recomputes the graph and table cutoff for each of the five level-based statistic types.
     // Each call reads the matching settings object's cutoff option and value, so every settings
     // object named here must be non-null and profile_stats[0] must hold stats.
     this.temp_graph_sample_size_cutoff = calculateSampleSizeCutoff( TEMPERATURE,
         this.temp_graph_settings.getSampleSizeCutoffOption(),
         this.temp_graph_settings.getSampleSizeCutoffValue() );
     this.temp_table_sample_size_cutoff = calculateSampleSizeCutoff( TEMPERATURE,
         this.temp_table_settings.getSampleSizeCutoffOption(),
         this.temp_table_settings.getSampleSizeCutoffValue() );
     this.wvap_graph_sample_size_cutoff = calculateSampleSizeCutoff( WATER_VAPOR,
         this.wvap_graph_settings.getSampleSizeCutoffOption(),
         this.wvap_graph_settings.getSampleSizeCutoffValue() );
     this.wvap_table_sample_size_cutoff = calculateSampleSizeCutoff( WATER_VAPOR,
         this.wvap_table_settings.getSampleSizeCutoffOption(),
         this.wvap_table_settings.getSampleSizeCutoffValue() );
     this.rh_graph_sample_size_cutoff = calculateSampleSizeCutoff( RELATIVE_HUMIDITY,
         this.rh_graph_settings.getSampleSizeCutoffOption(),
         this.rh_graph_settings.getSampleSizeCutoffValue() );
     this.rh_table_sample_size_cutoff = calculateSampleSizeCutoff( RELATIVE_HUMIDITY,
         this.rh_table_settings.getSampleSizeCutoffOption(),
         this.rh_table_settings.getSampleSizeCutoffValue() );
     this.tempk_graph_sample_size_cutoff = calculateSampleSizeCutoff( K_TEMPERATURE,
         this.tempk_graph_settings.getSampleSizeCutoffOption(),
         this.tempk_graph_settings.getSampleSizeCutoffValue() );
     this.tempk_table_sample_size_cutoff = calculateSampleSizeCutoff( K_TEMPERATURE,
         this.tempk_table_settings.getSampleSizeCutoffOption(),
         this.tempk_table_settings.getSampleSizeCutoffValue() );
     this.wvapk_graph_sample_size_cutoff = calculateSampleSizeCutoff( K_WATER_VAPOR,
         this.wvapk_graph_settings.getSampleSizeCutoffOption(),
         this.wvapk_graph_settings.getSampleSizeCutoffValue() );
     this.wvapk_table_sample_size_cutoff = calculateSampleSizeCutoff( K_WATER_VAPOR,
         this.wvapk_table_settings.getSampleSizeCutoffOption(),
         this.wvapk_table_settings.getSampleSizeCutoffValue() );
   }


   /**
    * Calculates the sample size cutoff for each statisty type.
    */
  private int calculateSampleSizeCutoff( int stat_type, int type, float value )
  {
    //calculate the cutoff
    int maximum = 0;
    // Only profile_stats[0]'s sample sizes are used, so the same cutoff is applied to every
    // profile in the set.
    int cutoff = 0;
    int [] sample_sizes = getSampleSizes( stat_type );

    // The largest sample size over all levels; 0 when there are no levels.
    for ( int j = 0; j < sample_sizes.length; j++ )
    	maximum = Math.max( maximum, sample_sizes[j] );

    // Option 1 scales the largest sample size by a percentage using float arithmetic before
    // truncating. For a maximum of 200 and a value of 25 the cutoff is (int)(200 * 0.25) = 50, and
    // for a value of 33.3 it is (int)66.6 = 66. Any option other than 0 or 1 takes the value
    // itself, truncated, as the cutoff.
    if ( type == 0 ) //show all
      cutoff = 0;
    else if ( type == 1 ) // percentage
      cutoff = (int)( maximum * ( value / 100 ) );
    else // a cutoff
      cutoff = (int)value;

    //but be careful, because a user could give a cutoff that no
    //value meets so then change the cutoff to use anything that meets
    //minimum sample size
    int count = 0;
    // Counts the levels that would pass the chosen cutoff. For sample sizes 3 and 5 with a fixed
    // cutoff of 10 the count is 0, so the cutoff drops to 0 and every level passes instead of
    // none. With no levels at all the count is also 0, giving a cutoff of 0.
    for ( int k = 0; k < sample_sizes.length; k++ )
      if ( sample_sizes[ k ] >= cutoff )
        count++;
    if ( count == 0 )
      cutoff = 0;

    return cutoff;
  }


  /**
   * Method to determine whether the sample size meets the cutoff or not.
   */
  public boolean isSampleSizeAboveCutoff( int position )
  {
    // Stays false when the position is out of range or when the selected type has no cutoff, which
    // includes precipitable water.
    boolean isAbove = false;
    // The position indexes the sample sizes of the selected type in the first profile, so it must
    // match the order of the pressure levels given by getPressureLevels.
    int [] sample_sizes = this.getSampleSizes( this.selected_statistic_type );

    if ( position >= 0 && position < sample_sizes.length )
    {
      // Picks the stored cutoff for the selected type and the current graph or table mode. A level
      // passes when its sample size is at least the cutoff: with a cutoff of 50, a size of 50
      // passes and 49 does not.
      if ( this.selected_statistic_type == TEMPERATURE )
      {
        if ( this.display_as_graph )
          isAbove = sample_sizes[ position ] >= this.temp_graph_sample_size_cutoff;
        else
          isAbove = sample_sizes[ position ] >= this.temp_table_sample_size_cutoff;
      }
      else if ( this.selected_statistic_type == WATER_VAPOR )
      {
        if ( this.display_as_graph )
          isAbove = sample_sizes[ position ] >= this.wvap_graph_sample_size_cutoff;
        else
          isAbove = sample_sizes[ position ] >= this.wvap_table_sample_size_cutoff;
      }
      else if ( this.selected_statistic_type == RELATIVE_HUMIDITY )
      {
        if ( this.display_as_graph )
          isAbove = sample_sizes[ position ] >= this.rh_graph_sample_size_cutoff;
        else
          isAbove = sample_sizes[ position ] >= this.rh_table_sample_size_cutoff;
      }
      else if ( this.selected_statistic_type == K_TEMPERATURE )
      {
        if ( this.display_as_graph )
          isAbove = sample_sizes[ position ] >= this.tempk_graph_sample_size_cutoff;
        else
          isAbove = sample_sizes[ position ] >= this.tempk_table_sample_size_cutoff;
      }
      else if ( this.selected_statistic_type == K_WATER_VAPOR )
      {
        if ( this.display_as_graph )
          isAbove = sample_sizes[ position ] >= this.wvapk_graph_sample_size_cutoff;
        else
          isAbove = sample_sizes[ position ] >= this.wvapk_table_sample_size_cutoff;
      }
    }

    return isAbove;
  }

  /**
   * Method to determine whether the sample size meets the cutoff or not.
   */
  public boolean isSampleSizeAboveCutoff( float pressure )
  {
    // Converts a pressure value into a position in the selected type's pressure levels, then
    // reuses the position-based check.
    float[] pressures = getPressureLevels();
    int position = -1;
    
    // Uses exact float equality, so the value must be taken from the same level array. The loop
    // does not stop early, so if a pressure appears twice the later position is used; with no
    // match the position stays -1 and the result is false.
    for ( int j = 0; j < pressures.length; j++)
    	if ( pressure == pressures[j] )
    		position = j;
    
    return this.isSampleSizeAboveCutoff( position );
  }


  /**
   * Method to set the sample size cutoff for a type.
   */
  public void setSampleSizeCutoff( int type, int value )
  {
    //need to set the cutoff and calculate a cutoff for this particular statistic
    //and particular option
  }

  /**
   * Method to get the sample size cutoff for a type.
   */
  public int getSampleSizeCutoff( int type )
  {
    int ii = 0;
    //need to get the cutoff for this statistic and this particular option
    return ii;
  }


  /**
   *
   * The following code is for custom serialization.
   *
   */
  public void writeExternal( ObjectOutput out ) throws IOException
  {
    // Stores every field under a key equal to its name in one HashMap; readExternal must use the
    // same keys and value types. All values must be serializable for writeObject to succeed.
    HashMap map = new HashMap();
    //strings
    map.put("vstat_file_name", this.vstat_file_name);
    map.put("stat_set_description", this.stat_set_description);
    map.put("baseline_name", this.baseline_name);
    //date range
    map.put("date_range", this.date_range);

    // Primitive fields are autoboxed here, int to Integer and boolean to Boolean, which is what
    // the casts in readExternal expect.
    map.put("number_of_profiles", this.number_of_profiles);
    map.put("profile_stats", this.profile_stats);
    map.put("stat_types_available", this.stat_types_available);
    map.put("temperature_pressures", this.temperature_pressures);
    map.put("water_vapor_pressures", this.water_vapor_pressures);
    map.put("selected_statistic_type", this.selected_statistic_type);
    map.put("display_as_graph", this.display_as_graph);
    map.put("show_profile", this.show_profile);
    map.put("temp_graph_settings", this.temp_graph_settings);
    map.put("temp_table_settings", this.temp_table_settings );
    map.put("temp_graph_sample_size_cutoff", this.temp_graph_sample_size_cutoff);
    map.put("temp_table_sample_size_cutoff", this.temp_table_sample_size_cutoff );
    map.put("wvap_graph_settings", this.wvap_graph_settings );
    map.put("wvap_table_settings", this.wvap_table_settings );
    map.put("wvap_graph_sample_size_cutoff", this.wvap_graph_sample_size_cutoff );
    map.put("wvap_table_sample_size_cutoff", this.wvap_table_sample_size_cutoff );
    map.put("rh_graph_settings", this.rh_graph_settings );
    map.put("rh_table_settings", this.rh_table_settings );
    map.put("rh_graph_sample_size_cutoff", this.rh_graph_sample_size_cutoff );
    map.put("rh_table_sample_size_cutoff", this.rh_table_sample_size_cutoff );
    map.put("precip_water_graph_settings", this.precip_water_graph_settings );
    map.put("precip_water_table_settings", this.precip_water_table_settings );
    map.put("tempk_graph_settings", this.tempk_graph_settings );
    map.put("tempk_table_settings", this.tempk_table_settings );
    map.put("tempk_graph_sample_size_cutoff", this.tempk_graph_sample_size_cutoff );
    map.put("tempk_table_sample_size_cutoff", this.tempk_table_sample_size_cutoff );
    map.put("wvapk_graph_settings", this.wvapk_graph_settings );
    map.put("wvapk_table_settings", this.wvapk_table_settings );
    map.put("wvapk_graph_sample_size_cutoff", this.wvapk_graph_sample_size_cutoff );
    map.put("wvapk_table_sample_size_cutoff", this.wvapk_table_sample_size_cutoff );
    // The map is written as one object, so the stream holds a single entry that readExternal reads
    // back in one call.
    out.writeObject( map );
  }

  public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
  {
    // Restores fields by key; a key missing from the map leaves that field at its current value,
    // which after the no-argument constructor is either an initialize default or the Java default
    // (null, 0 or false).
    HashMap map = (HashMap)in.readObject();
    if ( map.containsKey("vstat_file_name") )
      this.vstat_file_name = (String)map.get("vstat_file_name");
    if ( map.containsKey("stat_set_description") )
      this.stat_set_description = (String)map.get("stat_set_description");
    if ( map.containsKey("baseline_name") )
      this.baseline_name = (String)map.get("baseline_name");
    if ( map.containsKey("date_range") )
      this.date_range = (long[])map.get("date_range");
    // Unboxing casts throw ClassCastException if a stored value has another type, and
    // NullPointerException if a key is present with a null value.
    if ( map.containsKey( "number_of_profiles" ) )
      this.number_of_profiles = (Integer)map.get("number_of_profiles");
    if ( map.containsKey( "profile_stats" ) )
      this.profile_stats = (VstatProfileStats[])map.get("profile_stats");
    if ( map.containsKey( "stat_types_available" ) )
      this.stat_types_available = (boolean[])map.get("stat_types_available");
    if ( map.containsKey( "temperature_pressures" ) )
      this.temperature_pressures = (float[])map.get("temperature_pressures");
    if ( map.containsKey( "water_vapor_pressures" ) )
      this.water_vapor_pressures = (float[])map.get("water_vapor_pressures");
    if ( map.containsKey( "selected_statistic_type" ) )
      this.selected_statistic_type = (Integer)map.get("selected_statistic_type");
    // Stored Boolean unboxed into the graph/table mode flag.
    if ( map.containsKey( "display_as_graph" ) )
      this.display_as_graph = (Boolean)map.get("display_as_graph");
    if ( map.containsKey( "show_profile" ) )
      this.show_profile = (boolean[])map.get("show_profile");
    if ( map.containsKey( "temp_graph_settings" ) )
      this.temp_graph_settings = (VstatGraphTemperatureSettings)map.get( "temp_graph_settings" );
    if ( map.containsKey( "temp_table_settings" ) )
      this.temp_table_settings = (VstatTableTemperatureSettings)map.get( "temp_table_settings" );
    // The cutoffs are restored as stored rather than recomputed, so they keep the values from when
    // the set was written even if the restored settings would now give others.
    if ( map.containsKey( "temp_graph_sample_size_cutoff" ) )
      this.temp_graph_sample_size_cutoff = (Integer)map.get("temp_graph_sample_size_cutoff");
    if ( map.containsKey( "temp_table_sample_size_cutoff" ) )
      this.temp_table_sample_size_cutoff = (Integer)map.get("temp_table_sample_size_cutoff");
    if ( map.containsKey( "wvap_graph_settings" ) )
      this.wvap_graph_settings = (VstatGraphWaterVaporSettings)map.get("wvap_graph_settings");
    if ( map.containsKey( "wvap_table_settings" ) )
      this.wvap_table_settings = (VstatTableWaterVaporSettings)map.get("wvap_table_settings");
    if ( map.containsKey( "wvap_graph_sample_size_cutoff" ) )
      this.wvap_graph_sample_size_cutoff = (Integer)map.get("wvap_graph_sample_size_cutoff");
    if ( map.containsKey( "wvap_table_sample_size_cutoff" ) )
      this.wvap_table_sample_size_cutoff = (Integer)map.get("wvap_table_sample_size_cutoff");
    if ( map.containsKey( "rh_graph_settings" ) )
      this.rh_graph_settings = (VstatGraphRelativeHumiditySettings)map.get("rh_graph_settings");
    if ( map.containsKey( "rh_table_settings" ) )
      this.rh_table_settings = (VstatTableRelativeHumiditySettings)map.get("rh_table_settings");
    if ( map.containsKey( "rh_graph_sample_size_cutoff" ) )
      this.rh_graph_sample_size_cutoff = (Integer)map.get("rh_graph_sample_size_cutoff");
    if ( map.containsKey( "rh_table_sample_size_cutoff" ) )
      this.rh_table_sample_size_cutoff = (Integer)map.get("rh_table_sample_size_cutoff");
    if ( map.containsKey( "precip_water_graph_settings" ) )
      this.precip_water_graph_settings = (VstatGraphPrecipitableWaterSettings)map.get("precip_water_graph_settings");
    if ( map.containsKey( "precip_water_table_settings" ) )
      this.precip_water_table_settings = (VstatTablePrecipitableWaterSettings)map.get("precip_water_table_settings");
    if ( map.containsKey( "tempk_graph_settings" ) )
      this.tempk_graph_settings = (VstatGraphTemperatureKSettings)map.get("tempk_graph_settings");
    if ( map.containsKey( "tempk_table_settings" ) )
      this.tempk_table_settings = (VstatTableTemperatureKSettings)map.get("tempk_table_settings");
    if ( map.containsKey( "tempk_graph_sample_size_cutoff" ) )
      this.tempk_graph_sample_size_cutoff = (Integer)map.get("tempk_graph_sample_size_cutoff");
    if ( map.containsKey( "tempk_table_sample_size_cutoff" ) )
      this.tempk_table_sample_size_cutoff = (Integer)map.get("tempk_table_sample_size_cutoff");
    if ( map.containsKey( "wvapk_graph_settings" ) )
      this.wvapk_graph_settings = (VstatGraphWaterVaporKSettings)map.get("wvapk_graph_settings");
    if ( map.containsKey( "wvapk_table_settings" ) )
      this.wvapk_table_settings = (VstatTableWaterVaporKSettings)map.get("wvapk_table_settings");
    if ( map.containsKey( "wvapk_graph_sample_size_cutoff" ) )
      this.wvapk_graph_sample_size_cutoff = (Integer)map.get("wvapk_graph_sample_size_cutoff");
    if ( map.containsKey( "wvapk_table_sample_size_cutoff" ) )
      this.wvapk_table_sample_size_cutoff = (Integer)map.get("wvapk_table_sample_size_cutoff");
  }


  /** Filename for this set of statistics. */
  private String vstat_file_name;

  /** This is the description of the statistics set. */
  private String stat_set_description;

  /** The source of the dataset. */
  private String baseline_name;

  /** The range of dates for this stat set. */
  private long[] date_range;

  /** The number of profiles in this stat set. */
  private int number_of_profiles;

  /** The VstatProfileStats array. */
  private VstatProfileStats[] profile_stats;

  /** The pressure levels for temperature and water vapor statistics. */
  private float[] temperature_pressures;
  /**
   * Pressure levels for the water vapor statistics, also used by relative humidity and water vapor
   * K in getPressureLevels.
   */
  private float[] water_vapor_pressures;

  /** The statistic types available. */
  private boolean[] stat_types_available;

  /**
   * The temperature, water vapor, relative humidity and total precipitable statistic
   * selected for displaying in graph, table and/or sounding view.
   */
  private int selected_statistic_type;

  /** Whether to display as graph or table. */
  private boolean display_as_graph;

  /**
   * Whether to show each profile in the graph, table and/or sounding graph.
   */
  private boolean[] show_profile;

  /** The graph and table settings for temperature. */
  private VstatGraphTemperatureSettings temp_graph_settings;
  private VstatTableTemperatureSettings temp_table_settings;
  /**
   * Minimum sample size a temperature level needs to pass isSampleSizeAboveCutoff in graph mode;
   * the next field is the table-mode value. Both are computed by calculateSampleSizeCutoffs and
   * saved with the set.
   */
  private int temp_graph_sample_size_cutoff;
  private int temp_table_sample_size_cutoff;

  /** The graph and table settings for water vapor. */
  private VstatGraphWaterVaporSettings wvap_graph_settings;
  private VstatTableWaterVaporSettings wvap_table_settings;
  /**
   * Graph and table cutoffs for water vapor, derived from the first profile's water vapor sample
   * sizes.
   */
  private int wvap_graph_sample_size_cutoff;
  private int wvap_table_sample_size_cutoff;

  /** The graph and table settings for relative humidity. */
  private VstatGraphRelativeHumiditySettings rh_graph_settings;
  private VstatTableRelativeHumiditySettings rh_table_settings;
  /**
   * Graph and table cutoffs for relative humidity.
   */
  private int rh_graph_sample_size_cutoff;
  private int rh_table_sample_size_cutoff;

  /** The graph and table settings for total precipitable water. */
  private VstatGraphPrecipitableWaterSettings precip_water_graph_settings;
  /**
   * Precipitable water has graph and table settings but no cutoff fields, so the cutoff checks
   * never pass for it.
   */
  private VstatTablePrecipitableWaterSettings precip_water_table_settings;

  /** The graph and table settings for Temperature K statistic. */
  private VstatGraphTemperatureKSettings tempk_graph_settings;
  private VstatTableTemperatureKSettings tempk_table_settings;
  /**
   * Graph and table cutoffs for the temperature K statistic.
   */
  private int tempk_graph_sample_size_cutoff;
  private int tempk_table_sample_size_cutoff;

  /** The graph and table settings for Water Vapor K statistic. */
  private VstatGraphWaterVaporKSettings wvapk_graph_settings;
  private VstatTableWaterVaporKSettings wvapk_table_settings;
  /**
   * Graph and table cutoffs for the water vapor K statistic.
   */
  private int wvapk_graph_sample_size_cutoff;
  private int wvapk_table_sample_size_cutoff;

  /** Statistic Types variables */
  private final int TEMPERATURE = 0;
  /**
   * These constant values are what selected_statistic_type and the type parameter of
   * getSampleSizes are compared against; they are not written by writeExternal, so stored type
   * values only stay meaningful while these numbers are unchanged.
   */
  private final int WATER_VAPOR = 1;
  private final int RELATIVE_HUMIDITY = 2;
  private final int PRECIP_WATER = 3;
  private final int K_TEMPERATURE = 4;
  private final int K_WATER_VAPOR = 5;

}
