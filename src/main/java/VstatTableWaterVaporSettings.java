/*
 * Holds the on/off flags for the columns of a water vapor statistics table, along with a pressure
 * range and sample size cutoff settings, and saves and restores them through Java externalization.
 * The columns cover baseline and plain means; bias, standard deviation, standard error and RMS in
 * w0, w1 and w2 variants; r2; negative and positive differences; and time, distance and sample
 * size. The no-argument constructor applies defaults through initialize, and the copy constructor
 * duplicates another instance. writeExternal stores every field except maximum_sample_size in a
 * HashMap keyed by field name, and readExternal restores whichever keys the stream holds.
 */
import java.util.HashMap;

/**
 * Source: VstatTableWaterVaporSettings.java
 *
 * <br>Purpose: Specifies Vstat Water Vapor table display settings.
 *
 */

public class VstatTableWaterVaporSettings implements java.io.Externalizable
{
	/**
	 * Checked against the stream's class descriptor; the field data itself is inside the
	 * properties map, so adding or dropping a map key does not change it.
	 */
	static final long serialVersionUID = 1L;
    private boolean show_baseline_mean;
    private boolean show_mean;
    private boolean show_bias_w0;
    private boolean show_stddev_w0;
    private boolean show_stderr_w0;
    private boolean show_rms_w0;
    private boolean show_bias_w1;
    private boolean show_stddev_w1;
    private boolean show_stderr_w1;
    private boolean show_rms_w1;
    private boolean show_bias_w2;
    private boolean show_stddev_w2;
    private boolean show_stderr_w2;
    private boolean show_rms_w2;
    private boolean show_r2;
    private boolean show_negdiff;
    private boolean show_posdiff;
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

    public VstatTableWaterVaporSettings()
	{
            // Deserialization also builds the object through this constructor before readExternal
            // runs. The defaults set here are therefore what any key absent from an older stream
            // leaves in place.
            initialize();
	}

    /**
     * Builds a copy of a non-null instance without calling initialize, so maximum_sample_size,
     * which is not assigned here, keeps the Java default of 0. Flags and the cutoff option and
     * value are read through getters. sample_size_cutoff has no getter and is read from the field
     * directly.
     */
    public VstatTableWaterVaporSettings( VstatTableWaterVaporSettings copy )
    {
        show_baseline_mean = copy.getShowBaselineMean();
        show_mean = copy.getShowMean();
        show_bias_w0 = copy.getShowBiasW0();
        show_bias_w1 = copy.getShowBiasW1();
        show_bias_w2 = copy.getShowBiasW2();
        show_stddev_w0 = copy.getShowStdDevW0();
        show_stddev_w1 = copy.getShowStdDevW1();
        show_stddev_w2 = copy.getShowStdDevW2();
        show_stderr_w0 = copy.getShowStdErrW0();
        show_stderr_w1 = copy.getShowStdErrW1();
        show_stderr_w2 = copy.getShowStdErrW2();
        show_rms_w0 = copy.getShowRMSW0();
        show_rms_w1 = copy.getShowRMSW1();
        show_rms_w2 = copy.getShowRMSW2();
        show_r2 = copy.getShowR2();
        show_negdiff = copy.getShowNegDiff();
        show_posdiff = copy.getShowPosDiff();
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
     * Sets the defaults. Unlike the K table, only some statistic columns start on: bias is shown
     * for w1 only, and standard deviation, standard error and RMS for w2 only. Every other flag
     * starts on. The pressure range runs from 150 to 1000, with cutoff option 0 and cutoff value
     * 10. sample_size_cutoff and maximum_sample_size are left at 0.
     */
    private void initialize()
    {
        show_baseline_mean = true;
        show_mean = true;
        show_bias_w0 = false;
        show_bias_w1 = true;
        show_bias_w2 = false;
        show_stddev_w0 = false;
        show_stddev_w1 = false;
        show_stddev_w2 = true;
        show_stderr_w0 = false;
        show_stderr_w1 = false;
        show_stderr_w2 = true;
        show_rms_w0 = false;
        show_rms_w1 = false;
        show_rms_w2 = true;
        show_r2 = true;
        show_negdiff = true;
        show_posdiff = true;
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

    /**
     * Each w0, w1 and w2 variant has its own field, accessor pair and map key. Adding a variant
     * means editing the field list, initialize, the copy constructor, writeExternal and
     * readExternal together, or the new flag will not survive a copy or a save.
     */
    public void setShowBiasW0( boolean value ){ show_bias_w0 = value; }
    public boolean getShowBiasW0(){ return show_bias_w0; }

    public void setShowBiasW1( boolean value ){ show_bias_w1 = value; }
    public boolean getShowBiasW1(){ return show_bias_w1; }

    public void setShowBiasW2( boolean value ){ show_bias_w2 = value; }
    public boolean getShowBiasW2(){ return show_bias_w2; }

    public void setShowStdDevW0( boolean value ){ show_stddev_w0 = value; }
    public boolean getShowStdDevW0(){ return show_stddev_w0; }

    public void setShowStdDevW1( boolean value ){ show_stddev_w1 = value; }
    public boolean getShowStdDevW1(){ return show_stddev_w1; }

    public void setShowStdDevW2( boolean value ){ show_stddev_w2 = value; }
    public boolean getShowStdDevW2(){ return show_stddev_w2; }

    public void setShowStdErrW0( boolean value ){ show_stderr_w0 = value; }
    public boolean getShowStdErrW0(){ return show_stderr_w0; }

    public void setShowStdErrW1( boolean value ){ show_stderr_w1 = value; }
    public boolean getShowStdErrW1(){ return show_stderr_w1; }

    public void setShowStdErrW2( boolean value ){ show_stderr_w2 = value; }
    public boolean getShowStdErrW2(){ return show_stderr_w2; }

    public void setShowRMSW0( boolean value ){ show_rms_w0 = value; }
    public boolean getShowRMSW0(){ return show_rms_w0; }

    public void setShowRMSW1( boolean value ){ show_rms_w1 = value; }
    public boolean getShowRMSW1(){ return show_rms_w1; }

    public void setShowRMSW2( boolean value ){ show_rms_w2 = value; }
    public boolean getShowRMSW2(){ return show_rms_w2; }

    public void setShowR2( boolean value ){ show_r2 = value; }
    public boolean getShowR2(){ return show_r2; }

    public void setShowNegDiff( boolean value ){ show_negdiff = value; }
    public boolean getShowNegDiff(){ return show_negdiff; }

    public void setShowPosDiff( boolean value ){ show_posdiff = value; }
    public boolean getShowPosDiff(){ return show_posdiff; }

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
        // Integer values. These are exactly the types readExternal casts back to. The key strings
        // here must match those in readExternal character for character, or the value is silently
        // skipped on load.
        HashMap<String,Object> properties = new HashMap();

        properties.put("show_baseline_mean",this.show_baseline_mean);
        properties.put("show_mean",this.show_mean);
        properties.put("show_bias_w0",this.show_bias_w0);
        properties.put("show_bias_w1",this.show_bias_w1);
        properties.put("show_bias_w2",this.show_bias_w2);
        properties.put("show_stddev_w0",this.show_stddev_w0);
        properties.put("show_stddev_w1",this.show_stddev_w1);
        properties.put("show_stddev_w2",this.show_stddev_w2);
        properties.put("show_stderr_w0",this.show_stderr_w0);
        properties.put("show_stderr_w1",this.show_stderr_w1);
        properties.put("show_stderr_w2",this.show_stderr_w2);
        properties.put("show_rms_w0",this.show_rms_w0);
        properties.put("show_rms_w1",this.show_rms_w1);
        properties.put("show_rms_w2",this.show_rms_w2);
        properties.put("show_r2",this.show_r2);
        properties.put("show_negdiff",this.show_negdiff);
        properties.put("show_posdiff",this.show_posdiff);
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
        // Each key is applied only when present, so a stream written before a key existed still
        // loads and keeps the default for that field. A value of a different boxed type fails its
        // cast with ClassCastException, and a null value fails when it is unboxed.
        HashMap<String,Object> properties = (HashMap)in.readObject();

        if( properties.containsKey("show_baseline_mean")){
            this.show_baseline_mean = (Boolean)properties.get("show_baseline_mean");
        }
        if( properties.containsKey("show_mean")){
            this.show_mean = (Boolean)properties.get("show_mean");
        }
        if( properties.containsKey("show_bias_w0")){
            this.show_bias_w0 = (Boolean)properties.get("show_bias_w0");
        }
        if( properties.containsKey("show_bias_w1")){
            this.show_bias_w1 = (Boolean)properties.get("show_bias_w1");
        }
        if( properties.containsKey("show_bias_w2")){
            this.show_bias_w2 = (Boolean)properties.get("show_bias_w2");
        }
        if( properties.containsKey("show_stddev_w0")){
            this.show_stddev_w0 = (Boolean)properties.get("show_stddev_w0");
        }
        if( properties.containsKey("show_stddev_w1")){
            this.show_stddev_w1 = (Boolean)properties.get("show_stddev_w1");
        }
        if( properties.containsKey("show_stddev_w2")){
            this.show_stddev_w2 = (Boolean)properties.get("show_stddev_w2");
        }
        if( properties.containsKey("show_stderr_w0")){
            this.show_stderr_w0 = (Boolean)properties.get("show_stderr_w0");
        }
        if( properties.containsKey("show_stderr_w1")){
            this.show_stderr_w1 = (Boolean)properties.get("show_stderr_w1");
        }
        if( properties.containsKey("show_stderr_w2")){
            this.show_stderr_w2 = (Boolean)properties.get("show_stderr_w2");
        }
        if( properties.containsKey("show_rms_w0")){
            this.show_rms_w0 = (Boolean)properties.get("show_rms_w0");
        }
        if( properties.containsKey("show_rms_w1")){
            this.show_rms_w1 = (Boolean)properties.get("show_rms_w1");
        }
        if( properties.containsKey("show_rms_w2")){
            this.show_rms_w2 = (Boolean)properties.get("show_rms_w2");
        }
        if( properties.containsKey("show_r2")){
            this.show_r2 = (Boolean)properties.get("show_r2");
        }
        if( properties.containsKey("show_negdiff")){
            this.show_negdiff = (Boolean)properties.get("show_negdiff");
        }
        if( properties.containsKey("show_posdiff")){
            this.show_posdiff = (Boolean)properties.get("show_posdiff");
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
