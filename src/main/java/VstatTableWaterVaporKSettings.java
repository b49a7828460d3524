/*
 * Holds the on/off flags for the columns of a water vapor K statistic table, along with a pressure
 * range and sample size cutoff settings, and saves and restores them through Java externalization.
 * The no-argument constructor fills in defaults through initialize, and the copy constructor
 * duplicates another instance. Plain getters and setters expose each setting. writeExternal packs
 * the fields into a HashMap keyed by field name and readExternal unpacks it. A stream written
 * without some key still loads and leaves that field at its default.
 */
import java.util.HashMap;

/**
 * Source: VstatTableWaterVaporKSettings.java
 *
 * <br>Purpose: Specifies Vstat Water Vapor K Statistic table display settings.
 *
 */

public class VstatTableWaterVaporKSettings implements java.io.Externalizable
{
	/**
	 * For an Externalizable class this value is checked against the stream's class descriptor. The
	 * field data itself travels inside the properties map, so adding or dropping a map key does
	 * not change it.
	 */
	static final long serialVersionUID = 1L;
    private boolean show_baseline_mean;
    private boolean show_mean;
    private boolean show_min_k;
    private boolean show_max_k;
    private boolean show_avg_time;
    private boolean show_avg_abs_time;
    private boolean show_avg_dist;
    private boolean show_sample_size;
    /**
     * Top and bottom of the selected pressure range; the array methods and the copy constructor
     * handle them as a pair.
     */
    private float top_pressure;
    private float bottom_pressure;
    private int sample_size_cutoff_option;
    private float sample_size_cutoff_value;
    /**
     * Has no getter or setter; only the copy constructor and the externalization map carry it.
     */
    private int sample_size_cutoff;
    private int maximum_sample_size;

    /**
        Constructor
    */

    public VstatTableWaterVaporKSettings()
	{
            // Deserialization also builds the object through this constructor before readExternal
            // runs. The defaults from initialize are therefore what any key missing from a stream
            // leaves in place.
            initialize();
	}

    /**
     * This constructor does not call initialize, so a field not assigned here keeps the Java
     * default (false, 0 or 0.0f). The copy must be non-null, and it is read through its getters
     * and, for the cutoff that has none, its field.
     */
    public VstatTableWaterVaporKSettings( VstatTableWaterVaporKSettings copy )
    {
        show_baseline_mean = copy.getShowBaselineMean();
        show_mean = copy.getShowMean();
        show_min_k = copy.getShowMinK();
        show_max_k = copy.getShowMaxK();
        show_avg_time = copy.getShowAvgTime();
        show_avg_abs_time = copy.getShowAvgAbsTime();
        show_avg_dist = copy.getShowAvgDist();
        show_sample_size = copy.getShowSampleSize();
        sample_size_cutoff_option = copy.getSampleSizeCutoffOption();
        sample_size_cutoff_value = copy.getSampleSizeCutoffValue();
        sample_size_cutoff = copy.sample_size_cutoff;

        // getSelectedPressureRange returns a fresh array, so the two values are copied rather than
        // shared with the source.
        float[] pressures = copy.getSelectedPressureRange();
        top_pressure = pressures[0];
        bottom_pressure = pressures[1];
    }

    /**
     * Sets the defaults: every column flag on, the pressure range from 150 to 1000, cutoff option
     * 0 and cutoff value 10. sample_size_cutoff and maximum_sample_size are not assigned here and
     * stay at 0.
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
        top_pressure = 150.00f;
        bottom_pressure = 1000.00f;
        sample_size_cutoff_option = 0;
        sample_size_cutoff_value = 10.0f;
    }

    public void setShowBaselineMean( boolean value ){ show_baseline_mean = value; }
    public boolean getShowBaselineMean(){ return show_baseline_mean; }

    public void setShowMean( boolean value ){ show_mean = value; }
    public boolean getShowMean(){ return show_mean; }

    public void setShowMinK( boolean value ){ show_min_k = value; }
    public boolean getShowMinK(){ return show_min_k; }

    public void setShowMaxK( boolean value ){ show_max_k = value; }
    public boolean getShowMaxK(){ return show_max_k; }

    public void setShowAvgTime( boolean value ){ show_avg_time = value; }
    public boolean getShowAvgTime(){ return show_avg_time; }

    public void setShowAvgAbsTime( boolean value ){ show_avg_abs_time = value; }
    public boolean getShowAvgAbsTime(){ return show_avg_abs_time; }

    public void setShowAvgDist( boolean value ){ show_avg_dist = value; }
    public boolean getShowAvgDist(){ return show_avg_dist; }

    public void setShowSampleSize( boolean value ){ show_sample_size = value; }
    public boolean getShowSampleSize(){ return show_sample_size; }

    /**
     * Reads only indexes 0 and 1, so the array must hold at least two values. Index 0 becomes the
     * top pressure and index 1 the bottom; no ordering between them is checked.
     */
    public void setSelectedPressureRange( float[] pressures )
    {
        top_pressure = pressures[0];
        bottom_pressure = pressures[1];
    }
    /**
     * Builds a new array on every call, so a caller that changes it does not alter this object.
     * The index order matches setSelectedPressureRange: 0 is top, 1 is bottom.
     */
    public float[] getSelectedPressureRange()
    {
        float[] pressures = new float[2];
        pressures[0] = top_pressure;
        pressures[1] = bottom_pressure;
        return pressures;
    }

    /**
     * The option is stored as given with no range check; initialize starts it at 0 and the paired
     * cutoff value at 10.
     */
    public void setSampleSizeCutoffOption( int value) { sample_size_cutoff_option = value; }
    public int getSampleSizeCutoffOption(){ return sample_size_cutoff_option; }

    public void setSampleSizeCutoffValue( float value ){ sample_size_cutoff_value = value; }
    public float getSampleSizeCutoffValue(){ return sample_size_cutoff_value; }


    /**
        Writes this object going to the specified ObjectOutput stream.
        @param out java.io.ObjectOutput : Output stream
        @exception java.io.IOException unable to write properties
    **/
    public void writeExternal( java.io.ObjectOutput out ) throws java.io.IOException
    {
        // Primitive fields are autoboxed on the way in, so the map holds Boolean, Float and
        // Integer values. These are exactly the types readExternal casts back to.
        HashMap<String,Object> properties = new HashMap();

        properties.put("show_baseline_mean",this.show_baseline_mean);
        properties.put("show_mean",this.show_mean);
        properties.put("show_min_k",this.show_min_k);
        properties.put("show_max_k",this.show_max_k);
        properties.put("show_avg_time",this.show_avg_time);
        properties.put("show_avg_abs_time",this.show_avg_abs_time);
        properties.put("show_avg_dist",this.show_avg_dist);
        properties.put("show_sample_size",this.show_sample_size);
        properties.put("top_pressure",this.top_pressure);
        properties.put("bottom_pressure",this.bottom_pressure);
        properties.put("sample_size_cutoff_option", this.sample_size_cutoff_option);
        properties.put("sample_size_cutoff_value", this.sample_size_cutoff_value);
        properties.put("sample_size_cutoff", this.sample_size_cutoff);

        out.writeObject( properties );
    }

    /**
        Reads object from specified ObjectInput stream.
        @param in java.io.ObjectInput
        @exception java.io.IOException unable to read properties
    **/
    @SuppressWarnings("unchecked")
    public void readExternal( java.io.ObjectInput in )	throws java.io.IOException, ClassNotFoundException
    {
        // Each key is applied only when present, so a stream lacking a key leaves that field
        // unchanged. A value of a different boxed type fails its cast with ClassCastException, and
        // a null value fails when it is unboxed.
        HashMap<String,Object> properties = (HashMap)in.readObject();

        if( properties.containsKey("show_baseline_mean")){
            this.show_baseline_mean = (Boolean)properties.get("show_baseline_mean");
        }
        if( properties.containsKey("show_mean")){
            this.show_mean = (Boolean)properties.get("show_mean");
        }
        if( properties.containsKey("show_min_k")){
            this.show_min_k = (Boolean)properties.get("show_min_k");
        }
        if( properties.containsKey("show_max_k")){
            this.show_max_k = (Boolean)properties.get("show_max_k");
        }
        if( properties.containsKey("show_avg_time")){
            this.show_avg_time = (Boolean)properties.get("show_avg_time");
        }
        if( properties.containsKey("show_avg_abs_time")){
            this.show_avg_abs_time = (Boolean)properties.get("show_avg_abs_time");
        }
        if( properties.containsKey("show_avg_dist")){
            this.show_avg_dist = (Boolean)properties.get("show_avg_dist");
        }
        if( properties.containsKey("show_sample_size")){
            this.show_sample_size = (Boolean)properties.get("show_sample_size");
        }
        if( properties.containsKey("top_pressure")){
            this.top_pressure = (Float)properties.get("top_pressure");
        }
        if( properties.containsKey("bottom_pressure")){
            this.bottom_pressure = (Float)properties.get("bottom_pressure");
        }
        if( properties.containsKey("sample_size_cutoff_option")){
            this.sample_size_cutoff_option = (Integer)properties.get("sample_size_cutoff_option");
        }
        if( properties.containsKey("sample_size_cutoff_value")){
            this.sample_size_cutoff_value = (Float)properties.get("sample_size_cutoff_value");
        }
        if( properties.containsKey("sample_size_cutoff")){
            this.sample_size_cutoff = (Integer)properties.get("sample_size_cutoff");
        }
    }
}
