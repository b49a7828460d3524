/*
 * Holds display settings for a relative-humidity statistics table: thirteen on/off flags for which
 * statistic columns to show, a top and a bottom pressure bound, and sample-size cutoff fields. A
 * new object starts from the defaults in initialize, the second constructor copies another
 * instance, and the setters and getters change one value at a time. writeExternal packs the flags,
 * pressures and cutoff fields into one HashMap keyed by field name, and readExternal reads that
 * map back. The key strings and boxed types in those two methods must therefore match.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

  /**
   * The VstatTableRelativeHumiditySettings defines variables, methods 
   * and other organizational attributes for the 
   * VstatTableRelativeHumiditySettings type object. It implements the
   * Externalizable interface. 
   */
public class VstatTableRelativeHumiditySettings implements Externalizable 
{
	/*
	 *  class data
	 */

  static final long serialVersionUID = 1L;

	/*
	 *  instance data
	 */

  private boolean show_baseline_mean;
  /**
   * Like show_baseline_mean above, each of these flags defaults to true in initialize and is saved
   * under a key equal to its field name.
   */
  private boolean show_mean;
  private boolean show_bias;
  private boolean show_stddev;
  private boolean show_stderr;
  private boolean show_rms;
  private boolean show_r2;
  private boolean show_negdiff;
  private boolean show_posdiff;
  private boolean show_avg_time;
  private boolean show_avg_abs_time;
  private boolean show_avg_dist;
  private boolean show_sample_size;

  /**
   * Default to 0 for top and 1000 for bottom; outside the class they travel only as a two-element
   * array, with index 0 the top and index 1 the bottom.
   */
  private float top_pressure;
  private float bottom_pressure;
  /**
   * The option defaults to 0 and the value to 10; both are stored as given, with no range check.
   */
  private int sample_size_cutoff_option;
  private float sample_size_cutoff_value;
  /**
   * Not set by initialize and has no setter or getter, so it stays 0 unless readExternal finds its
   * key or the copy constructor takes it from another instance.
   */
  private int sample_size_cutoff;

  private int maximum_sample_size;


	/*
	 * methods
	 */

  public VstatTableRelativeHumiditySettings()
  {
    // Externalization builds objects through this public no-argument constructor before calling
    // readExternal, so keys missing from a stream keep these defaults.
    initialize();
  }

  /**
   * Copies every field from the other object, through its getters where it has them. The
   * pressure range comes through getSelectedPressureRange, which hands back a new array, so the
   * two objects never share one.
   */
  public VstatTableRelativeHumiditySettings(VstatTableRelativeHumiditySettings old_settings)
  {
    show_baseline_mean = old_settings.getShowBaselineMean();
    show_mean = old_settings.getShowMean();
    show_bias = old_settings.getShowBias();
    show_stddev = old_settings.getShowStdDev();
    show_stderr = old_settings.getShowStdErr();
    show_rms = old_settings.getShowRMS();
    show_r2 = old_settings.getShowR2();
    show_negdiff = old_settings.getShowNegDiff();
    show_posdiff = old_settings.getShowPosDiff();
    show_avg_time = old_settings.getShowAvgTime();
    show_avg_abs_time = old_settings.getShowAvgAbsTime();
    show_avg_dist = old_settings.getShowAvgDist();
    show_sample_size = old_settings.getShowSampleSize();

    sample_size_cutoff_option = old_settings.getSampleSizeCutoffOption();
    sample_size_cutoff_value = old_settings.getSampleSizeCutoffValue();
    // Read straight from the field because the class has no getter for it; private access is
    // allowed because both objects are of this class.
    sample_size_cutoff = old_settings.sample_size_cutoff;

    // Index 0 becomes the top bound and index 1 the bottom.
    float[] new_range = old_settings.getSelectedPressureRange();
    top_pressure = new_range[0];
    bottom_pressure = new_range[1];
  }

  private void initialize()
  {
    show_baseline_mean = true;
    show_mean = true;
    show_bias = true;
    show_stddev = true;
    show_stderr = true;
    show_rms = true;
    show_r2 = true;
    show_negdiff = true;
    show_posdiff = true;
    show_avg_time = true;
    show_avg_abs_time = true;
    show_avg_dist = true;
    show_sample_size = true;

    top_pressure = 0;
    bottom_pressure = 1000;

    sample_size_cutoff_option = 0;
    sample_size_cutoff_value = 10;
  }
  
  public void setShowBaselineMean(boolean new_option)
  {
    show_baseline_mean = new_option;
  }

  public boolean getShowBaselineMean()
  {
    return show_baseline_mean;
  }
  
  public void setShowMean(boolean new_option)
  {
    show_mean = new_option;
  }

  public boolean getShowMean()
  {
    return show_mean;
  }
  
  public void setShowBias(boolean new_option)
  {
    show_bias = new_option;
  }

  public boolean getShowBias()
  {
    return show_bias;
  }
  
  public void setShowStdDev(boolean new_option)
  {
    show_stddev = new_option;
  }

  public boolean getShowStdDev()
  {
    return show_stddev;
  }
  
  public void setShowStdErr(boolean new_option)
  {
    show_stderr = new_option;
  }

  public boolean getShowStdErr()
  {
    return show_stderr;
  }

	/** 
	 * Sets show rms. 
	 * @param new_option The show RMS option. 
	 */
  public void setShowRMS(boolean new_option)
  {
    show_rms = new_option;
  }

	/** 
	 * Gets show rms. 
	 * @return The show RMS option. 
	 */
  public boolean getShowRMS()
  {
    return show_rms;
  }

	/** 
	 * Sets show R2. 
	 * @param new_option The show R2 option. 
	 */
  public void setShowR2(boolean new_option)
  {
    show_r2 = new_option;
  }

	/** 
	 * Gets show R2. 
	 * @return The show R2 option. 
	 */
  public boolean getShowR2()
  {
    return show_r2;
  }
  
  public void setShowNegDiff(boolean new_option)
  {
    show_negdiff = new_option;
  }

  public boolean getShowNegDiff()
  {
    return show_negdiff;
  }
  
  public void setShowPosDiff(boolean new_option)
  {
    show_posdiff = new_option;
  }

  public boolean getShowPosDiff()
  {
    return show_posdiff;
  }

	/** 
	 * Sets show avg time. 
	 * @param new_option The show avg time option. 
	 */
  public void setShowAvgTime(boolean new_option)
  {
    show_avg_time = new_option;
  }

	/** 
	 * Gets show avg time. 
	 * @return The show avg time option. 
	 */
  public boolean getShowAvgTime()
  {
    return show_avg_time;
  }

  public void setShowAvgAbsTime(boolean new_option)
  {
    show_avg_abs_time = new_option;
  }

  public boolean getShowAvgAbsTime()
  {
    return show_avg_abs_time;
  }

  public void setShowAvgDist(boolean new_option)
  {
    show_avg_dist = new_option;
  }

  public boolean getShowAvgDist()
  {
    return show_avg_dist;
  }
  
  public void setShowSampleSize(boolean new_option)
  {
    show_sample_size = new_option;
  }

  public boolean getShowSampleSize()
  {
    return show_sample_size;
  }

  /**
   * Needs an array of at least two elements: a shorter one throws ArrayIndexOutOfBoundsException,
   * null throws NullPointerException, and extra elements are ignored. The values are copied out,
   * so the caller's array is not kept; for example {100, 850} gives top 100 and bottom 850.
   */
  public void setSelectedPressureRange(float[] pressure_range)
  {
    top_pressure = pressure_range[0];
    bottom_pressure = pressure_range[1];
  }

  public float[] getSelectedPressureRange()
  {
    // A new array on each call, so a caller that changes it does not change this object.
    float[] pressure_range = new float[2];
    
    pressure_range[0] = top_pressure;
    pressure_range[1] = bottom_pressure;
    
    return pressure_range;
  }

  public void setSampleSizeCutoffOption(int cutoff_option)
  {
    sample_size_cutoff_option = cutoff_option;
  }

  public int getSampleSizeCutoffOption()
  {
    return sample_size_cutoff_option;
  }

  public void setSampleSizeCutoffValue(float cutoff_percent)
  {
    sample_size_cutoff_value = cutoff_percent;
  }

  public float getSampleSizeCutoffValue()
  {
    return sample_size_cutoff_value;
  }


  /**
   * Creates external output for this object. 
   * @param out The external output.
   * @throws java.io.IOException
   */
  public void writeExternal(ObjectOutput out) throws IOException
  {
    // The raw HashMap holds boxed values, and readExternal casts each one back to Boolean, Float
    // or Integer. A type changed here must be changed there too.
    HashMap data = new HashMap();

    data.put("show_baseline_mean",new Boolean(show_baseline_mean));
    data.put("show_mean",new Boolean(show_mean));
    data.put("show_bias",new Boolean(show_bias));
    data.put("show_stddev",new Boolean(show_stddev));
    data.put("show_stderr",new Boolean(show_stderr));
    data.put("show_rms",new Boolean(show_rms));
    data.put("show_r2",new Boolean(show_r2));
    data.put("show_negdiff",new Boolean(show_negdiff));
    data.put("show_posdiff",new Boolean(show_posdiff));
    data.put("show_avg_time",new Boolean(show_avg_time));
    data.put("show_avg_abs_time",new Boolean(show_avg_abs_time));
    data.put("show_avg_dist",new Boolean(show_avg_dist));
    data.put("show_sample_size",new Boolean(show_sample_size));
    data.put("top_pressure",new Float(top_pressure));
    data.put("bottom_pressure",new Float(bottom_pressure));
    data.put("sample_size_cutoff_option",new Integer(sample_size_cutoff_option));
    data.put("sample_size_cutoff_value",new Float(sample_size_cutoff_value));
    data.put("sample_size_cutoff",new Integer(sample_size_cutoff));

    // The whole map goes out as a single object, so readExternal must read exactly one object
    // back.
    out.writeObject(data);
  }

  /**
   * Creates external input for this object. 
   * @param in The external input. 
   * @throws java.io.IOException
   * @throws java.lang.ClassNotFoundException 
   * @see #writeExternal
  */
  public void readExternal(ObjectInput in) throws IOException,
    ClassNotFoundException
  {
    // A stream whose object is not a HashMap throws ClassCastException here.
    HashMap data = (HashMap)in.readObject();
    
    // Each key is applied only if present, so a missing key leaves its field unchanged, which for
    // a freshly built object is the initialize default. A present key with a value of the wrong
    // type throws ClassCastException, and a null value throws NullPointerException when unboxed.
    if (data.containsKey("show_baseline_mean"))
      show_baseline_mean = ((Boolean)data.get("show_baseline_mean")).booleanValue();

    if (data.containsKey("show_mean"))
      show_mean = ((Boolean)data.get("show_mean")).booleanValue();

    if (data.containsKey("show_bias"))
      show_bias = ((Boolean)data.get("show_bias")).booleanValue();

    if (data.containsKey("show_stddev"))
      show_stddev = ((Boolean)data.get("show_stddev")).booleanValue();

    if (data.containsKey("show_stderr"))
      show_stderr = ((Boolean)data.get("show_stderr")).booleanValue();

    if (data.containsKey("show_rms"))
      show_rms = ((Boolean)data.get("show_rms")).booleanValue();

    if (data.containsKey("show_r2"))
      show_r2 = ((Boolean)data.get("show_r2")).booleanValue();

    if (data.containsKey("show_negdiff"))
      show_negdiff = ((Boolean)data.get("show_negdiff")).booleanValue();

    if (data.containsKey("show_posdiff"))
      show_posdiff = ((Boolean)data.get("show_posdiff")).booleanValue();

    if (data.containsKey("show_avg_time"))
      show_avg_time = ((Boolean)data.get("show_avg_time")).booleanValue();

    if (data.containsKey("show_avg_abs_time"))
      show_avg_abs_time = ((Boolean)data.get("show_avg_abs_time")).booleanValue();

    if (data.containsKey("show_avg_dist"))
      show_avg_dist = ((Boolean)data.get("show_avg_dist")).booleanValue();

    if (data.containsKey("show_sample_size"))
      show_sample_size = ((Boolean)data.get("show_sample_size")).booleanValue();
    
    // The two bounds are read independently, so a stream may carry one without the other. Nothing
    // checks their order, so a map with top 900 and bottom 200 is taken as it is.
    if (data.containsKey("top_pressure"))
      top_pressure = ((Float)data.get("top_pressure")).floatValue();
      
    if (data.containsKey("bottom_pressure"))
      bottom_pressure = ((Float)data.get("bottom_pressure")).floatValue();
    
    if (data.containsKey("sample_size_cutoff_option"))
      sample_size_cutoff_option = ((Integer)data.get("sample_size_cutoff_option")).intValue();

    if (data.containsKey("sample_size_cutoff_value"))
      sample_size_cutoff_value = ((Float)data.get("sample_size_cutoff_value")).floatValue();

    // Round-trips whatever value this field already had, since nothing else in the class changes
    // it.
    if (data.containsKey("sample_size_cutoff"))
      sample_size_cutoff = ((Integer)data.get("sample_size_cutoff")).intValue();

  }
  
}
