import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

/**
 * Stored through Externalizable, so the public no-arg constructor must stay. Deserialization calls
 * it first, so every setting starts at its initialize() default before readExternal lays the saved
 * map over it.
 */
public class VstatTableTemperatureKSettings implements Externalizable
{
	/**
	 * Externalizable classes are still checked against this value in the stream's class
	 * descriptor. Changing it makes previously saved settings unreadable.
	 */
	static final long serialVersionUID = 1;

	private boolean show_baseline_mean;
	private boolean show_mean;
	private boolean show_min_k;
	private boolean show_max_k;
	private boolean show_avg_time;
	private boolean show_avg_abs_time;
	private boolean show_avg_dist;
	private boolean show_sample_size;
	private float top_pressure;
	private	float bottom_pressure;
	private	int sample_size_cutoff_option;
	private float sample_size_cutoff_value;
	private int sample_size_cutoff;
	private int maximum_sample_size;

	public VstatTableTemperatureKSettings()
		{
		initialize();
		}

	public VstatTableTemperatureKSettings(VstatTableTemperatureKSettings this_one)
		{
		show_baseline_mean = this_one.getShowBaselineMean();
		show_mean = this_one.getShowMean();
		show_min_k = this_one.getShowMinK();
		show_max_k = this_one.getShowMaxK();
		show_avg_time = this_one.getShowAvgTime();
		show_avg_abs_time = this_one.getShowAvgAbsTime();
		show_avg_dist = this_one.getShowAvgDist();
		show_sample_size = this_one.getShowSampleSize();
		sample_size_cutoff_option = this_one.getSampleSizeCutoffOption();
		sample_size_cutoff_value = this_one.getSampleSizeCutoffValue();
		sample_size_cutoff = this_one.sample_size_cutoff;
		// Each call returns a new two-element array: index 0 is top, index 1 is bottom.
		float pressure_range[] = this_one.getSelectedPressureRange();
		top_pressure = pressure_range[0];
		bottom_pressure = pressure_range[1];
		}

	/**
	 * These defaults are also what remains for any key missing from a saved map. The pressure
	 * range starts as top 0 and bottom 1000, so top holds the smaller number.
	 */
	private void initialize()
		{
		show_baseline_mean = true;
		show_mean = true;
		show_min_k = true;
		show_max_k = true;
		show_avg_time = true;
		show_avg_abs_time = true;
		show_avg_dist = true;
		show_sample_size = true;
		top_pressure = 0f;
		bottom_pressure = 1000f;
		sample_size_cutoff_option = 0;
		sample_size_cutoff_value = 10f;
		}

	/** Sets show baseline mean checkbox setting */
	public void setShowBaselineMean(boolean show_baseline_mean)
		{
		this.show_baseline_mean = show_baseline_mean;
		}

	/** Returns show baseline mean checkbox setting */
	public boolean getShowBaselineMean()
		{
		return(show_baseline_mean);
		}

	/** Sets show mean checkbox setting */
	public void setShowMean(boolean show_mean)
		{
		this.show_mean = show_mean;
		}

	/** Returns show mean checkbox setting */
	public boolean getShowMean()
		{
		return(show_mean);
		}

	/** Sets show min K checkbox setting */
	public void setShowMinK(boolean show_min_k)
		{
		this.show_min_k = show_min_k;
		}

	/** Returns show min K checkbox setting */
	public boolean getShowMinK()
		{
		return(show_min_k);
		}

	/** Sets show max K checkbox setting */
	public void setShowMaxK(boolean show_max_k)
		{
		this.show_max_k = show_max_k;
		}

	/** Returns show max K checkbox setting */
	public boolean getShowMaxK()
		{
		return(show_max_k);
		}

	/** Sets show average time checkbox setting */
	public void setShowAvgTime(boolean show_avg_time)
		{
		this.show_avg_time = show_avg_time;
		}

	/** Returns show average time checkbox setting */
	public boolean getShowAvgTime()
		{
		return(show_avg_time);
		}

	/** Sets show average absolute time checkbox setting */
	public void setShowAvgAbsTime(boolean show_avg_abs_time)
		{
		this.show_avg_abs_time = show_avg_abs_time;
		}

	/** Returns show average absolute time checkbox setting */
	public boolean getShowAvgAbsTime()
		{
		return(show_avg_abs_time);
		}

	/** Sets show average distance checkbox setting */
	public void setShowAvgDist(boolean show_avg_dist)
		{
		this.show_avg_dist = show_avg_dist;
		}

	/** Returns show average distance checkbox setting */
	public boolean getShowAvgDist()
		{
		return(show_avg_dist);
		}

	/** Sets show sample size checkbox setting */
	public void setShowSampleSize(boolean show_sample_size)
		{
		this.show_sample_size = show_sample_size;
		}

	/** Returns show sample size checkbox setting */
	public boolean getShowSampleSize()
		{
		return(show_sample_size);
		}

	/** Set the min and max pressure range */
	public void setSelectedPressureRange(float range[])
		{
		// Only the first two elements are read, and an array shorter than two throws
		// ArrayIndexOutOfBoundsException. The values are copied, so later edits to the caller's
		// array do not reach these settings.
		top_pressure = range[0];
		bottom_pressure = range[1];
		}

	/** Returns the min and max selected pressure range in an array */
	public float[] getSelectedPressureRange()
		{
		// A fresh array each call, so callers may change it without altering the stored range.
		float range[] = new float[2];
		range[0] = top_pressure;
		range[1] = bottom_pressure;

		return(range);
		}

	/** Set the sample size cutoff option */
	public void setSampleSizeCutoffOption(int option)
		{
		this.sample_size_cutoff_option = option;
		}

	/** Returns the sample size cutoff option */
	public int getSampleSizeCutoffOption()
		{
		return(sample_size_cutoff_option);
		}

	/** Set the sample size cutoff value */
	public void setSampleSizeCutoffValue(float sample_size_cutoff_value)
		{
		this.sample_size_cutoff_value = sample_size_cutoff_value;
		}

	/** Returns the sample size cutoff value */
	public float getSampleSizeCutoffValue()
		{
		return(sample_size_cutoff_value);
		}

    /** Writes all settings as a map keyed by field name */
    public void writeExternal(ObjectOutput out) throws IOException
        {
        // The key strings are the saved format and must match readExternal exactly. Renaming one
        // makes older saved maps silently keep the default for that setting. Each boxed value type
        // must also match the cast used when reading.
        HashMap hmap = new HashMap();
        hmap.put("show_baseline_mean", new Boolean(show_baseline_mean));
        hmap.put("show_mean", new Boolean(show_mean));
        hmap.put("show_min_k", new Boolean(show_min_k));
        hmap.put("show_max_k", new Boolean(show_max_k));
        hmap.put("show_avg_time", new Boolean(show_avg_time));
        hmap.put("show_avg_abs_time", new Boolean(show_avg_abs_time));
        hmap.put("show_avg_dist", new Boolean(show_avg_dist));
        hmap.put("show_sample_size", new Boolean(show_sample_size));
		hmap.put("top_pressure", new Float(top_pressure));
		hmap.put("bottom_pressure", new Float(bottom_pressure));
		hmap.put("sample_size_cutoff_option", new Integer(sample_size_cutoff_option));
		hmap.put("sample_size_cutoff_value", new Float(sample_size_cutoff_value));
		// sample_size_cutoff has no accessor here but still round-trips through the map.
		hmap.put("sample_size_cutoff", new Integer(sample_size_cutoff));
        out.writeObject(hmap);
        }

    /** Reads the settings map; missing keys leave the current values */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
        {
        // Keys not tested below are ignored, so a map with extra entries still loads. A key
        // holding a value of another type throws ClassCastException, and a key mapped to null
        // throws NullPointerException.
        HashMap hmap = (HashMap)in.readObject();
        if(hmap.containsKey("show_baseline_mean")) show_baseline_mean = ((Boolean)hmap.get("show_baseline_mean")).booleanValue();
        if(hmap.containsKey("show_mean")) show_mean = ((Boolean)hmap.get("show_mean")).booleanValue();
        if(hmap.containsKey("show_min_k")) show_min_k = ((Boolean)hmap.get("show_min_k")).booleanValue();
        if(hmap.containsKey("show_max_k")) show_max_k = ((Boolean)hmap.get("show_max_k")).booleanValue();
        if(hmap.containsKey("show_avg_time")) show_avg_time = ((Boolean)hmap.get("show_avg_time")).booleanValue();
        if(hmap.containsKey("show_avg_abs_time")) show_avg_abs_time = ((Boolean)hmap.get("show_avg_abs_time")).booleanValue();
        if(hmap.containsKey("show_avg_dist")) show_avg_dist = ((Boolean)hmap.get("show_avg_dist")).booleanValue();
        if(hmap.containsKey("show_sample_size")) show_sample_size = ((Boolean)hmap.get("show_sample_size")).booleanValue();
		if(hmap.containsKey("top_pressure")) top_pressure = ((Float)hmap.get("top_pressure")).floatValue();
		if(hmap.containsKey("bottom_pressure")) bottom_pressure = ((Float)hmap.get("bottom_pressure")).floatValue();
		if(hmap.containsKey("sample_size_cutoff_option")) sample_size_cutoff_option = ((Integer)hmap.get("sample_size_cutoff_option")).intValue();
		if(hmap.containsKey("sample_size_cutoff_value")) sample_size_cutoff_value = ((Float)hmap.get("sample_size_cutoff_value")).floatValue();
		if(hmap.containsKey("sample_size_cutoff")) sample_size_cutoff = ((Integer)hmap.get("sample_size_cutoff")).intValue();
        }
	}
