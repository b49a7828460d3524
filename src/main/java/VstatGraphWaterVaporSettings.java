/*
 * Holds the display flags, pressure range, x-axis limits and sample-size cutoff settings for a
 * graph, and carries them between instances and through object streams. The no-argument
 * constructor fills in defaults through initialize, and the copy constructor reads another
 * instance mostly through its getters. writeExternal boxes each stored field into a HashMap keyed
 * by the field's own name and writes that map as one object. readExternal reads the map back and
 * overwrites only the fields whose keys are present. Externalizable reconstruction runs the public
 * no-argument constructor before readExternal, so a key missing from a stored map leaves the
 * default from initialize in place.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

/**
* Container that holds Vstat GUI graph settings.
* 
**/
public class VstatGraphWaterVaporSettings implements Externalizable {
    /**
     * The stream records this value in its class descriptor, and a different value on the reading
     * side makes deserialization fail with InvalidClassException, even though the field data
     * itself travels inside the map.
     */
    static final long serialVersionUID = 1;

    /**
     * The w0, w1 and w2 suffixes give three matching groups of bias, standard-deviation and RMS
     * flags, and each flag has its own getter, setter and map key.
     */
    private boolean show_bias_w0;
    private boolean show_stddev_w0;
    private boolean show_rms_w0;
    private boolean show_bias_w1;
    private boolean show_stddev_w1;
    private boolean show_rms_w1;
    private boolean show_bias_w2;
    private boolean show_stddev_w2;
    private boolean show_rms_w2;
    private boolean show_error_bars;
    private boolean show_mean;
    private boolean show_r2;
    private boolean show_negdiff;
    private boolean show_posdiff;
    /**
     * top_pressure and bottom_pressure are only exposed together as a two-element array, with
     * index 0 for top and index 1 for bottom.
     */
    private float top_pressure;
    private float bottom_pressure;
    /**
     * These int codes are stored and returned unchanged; this class gives them no meaning and does
     * no range check.
     */
    private int xaxis_option;
    private int xaxis_r2option;
    /**
     * The default and manual limits are kept as separate pairs for both the regular axis and the
     * r2 axis, so setting one pair does not overwrite the other; initialize starts both pairs with
     * equal values.
     */
    private float xaxis_default_min;
    private float xaxis_default_max;
    private float xaxis_manual_min;
    private float xaxis_manual_max;
    private float xaxis_default_r2min;
    private float xaxis_default_r2max;
    private float xaxis_manual_r2min;
    private float xaxis_manual_r2max;
    private int sample_size_cutoff_option;
    private float sample_size_cutoff_value;
    private boolean show_baseline_values;
    private boolean plot_baseline_values;
    /**
     * Has no getter or setter. Only the copy constructor, which reads the source's field directly,
     * and readExternal assign it, and writeExternal stores it. initialize does not set it, so a
     * new instance holds Java's default of 0.
     */
    private int sample_size_cutoff;
    private int maximum_sample_size;

    /**
     * Externalizable reconstruction calls this public no-argument constructor before readExternal,
     * so the values set by initialize act as the fallback for every key absent from a stored map.
     */
    public VstatGraphWaterVaporSettings () {
        initialize();
    }

    /**
     * Does not call initialize, so each copied value comes from graph rather than from the
     * defaults. A null graph throws NullPointerException at the first getter call.
     */
    public VstatGraphWaterVaporSettings ( VstatGraphWaterVaporSettings graph ) {
        show_mean = graph.getShowMean();
        show_bias_w0 = graph.getShowBiasW0();
        show_bias_w1 = graph.getShowBiasW1();
        show_bias_w2 = graph.getShowBiasW2();
        show_stddev_w0 = graph.getShowStdDevW0();
        show_stddev_w1 = graph.getShowStdDevW1();
        show_stddev_w2 = graph.getShowStdDevW2();
        show_error_bars = graph.getShowErrorBars();
        show_rms_w0 = graph.getShowRMSW0();
        show_rms_w1 = graph.getShowRMSW1();
        show_rms_w2 = graph.getShowRMSW2();
        show_r2 = graph.getShowR2();
        show_negdiff = graph.getShowNegDiff();
        show_posdiff = graph.getShowPosDiff();
        // getSelectedPressureRange returns a freshly built array, so the pair is unpacked into
        // this object's own fields and no array is shared between the two instances.
        float range[] = graph.getSelectedPressureRange();
        top_pressure = range[0];
        bottom_pressure = range[1];
        xaxis_option = graph.getXAxisOption();
        xaxis_r2option = graph.getXAxisR2Option();

        xaxis_default_min = graph.getXAxisDefaultMin();
        xaxis_default_max = graph.getXAxisDefaultMax();

        xaxis_manual_min = graph.getXAxisManualMin();
        xaxis_manual_max = graph.getXAxisManualMax();

        xaxis_default_r2min = graph.getXAxisR2DefaultMin();
        xaxis_default_r2max = graph.getXAxisR2DefaultMax();

        xaxis_manual_r2min = graph.getXAxisR2ManualMin();
        xaxis_manual_r2max = graph.getXAxisR2ManualMax();
        sample_size_cutoff_option = graph.getSampleSizeCutoffOption();
        sample_size_cutoff_value = graph.getSampleSizeCutoffValue();
        show_baseline_values = graph.getShowBaselineValues();
        plot_baseline_values = graph.getPlotBaselineValues();
        // sample_size_cutoff has no getter, so it is read from the other instance's private field,
        // which Java permits within the same class.
        sample_size_cutoff = graph.sample_size_cutoff;
   }

    /**
     * Only show_bias_w1, show_stddev_w2 and show_baseline_values start true; every other flag
     * starts false.
     */
    private void initialize () {
        show_mean = false; //default
        show_bias_w0 = false; //default
        show_bias_w1 = true; //default
        show_bias_w2 = false; //default
        show_stddev_w0 = false; //default
        show_stddev_w1 = false; //default
        show_stddev_w2 = true; //default
        show_error_bars = false; //default
        show_rms_w0 = false; //default
        show_rms_w1 = false; //default
        show_rms_w2 = false; //default
        show_r2 = false; //default
        show_negdiff = false; //default
        show_posdiff = false; //default
        // The default pressure range runs from 150 at the top to 1000 at the bottom, so the top
        // value is numerically smaller than the bottom one.
        top_pressure = 150.0f; //default
        bottom_pressure = 1000.0f; //default
        xaxis_option = 0; //default
        xaxis_r2option = 0; //default

        // Regular-axis limits default to the span from -50 to 125, and r2 limits further down
        // default to 0 to 1.
        xaxis_default_min = -50.0f; //default
        xaxis_default_max = 125.0f; //default

        xaxis_manual_min = -50.0f; //default
        xaxis_manual_max = 125.0f; //default

        xaxis_default_r2min = 0.0f; //default
        xaxis_default_r2max = 1.0f; //default

        xaxis_manual_r2min = 0.0f; //default
        xaxis_manual_r2max = 1.0f; //default
        // sample_size_cutoff_value is a float defaulting to 10.0. It is separate from the int
        // sample_size_cutoff, which this method leaves at 0.
        sample_size_cutoff_option = 0; //default
        sample_size_cutoff_value = 10.0f; //default
        show_baseline_values = true; //default
        plot_baseline_values = false; //default

    }

    public void setShowMean ( boolean value ) {
        show_mean = value;
    }

    public boolean getShowMean () {
        return show_mean;
    }

    public void setShowBiasW0 ( boolean value ) {
        show_bias_w0 = value;
    }

    public boolean getShowBiasW0 () {
        return show_bias_w0;
    }

    public void setShowBiasW1 ( boolean value ) {
        show_bias_w1 = value;
    }

    public boolean getShowBiasW1 () {
        return show_bias_w1;
    }

    public void setShowBiasW2 ( boolean value ) {
        show_bias_w2 = value;
    }

    public boolean getShowBiasW2 () {
        return show_bias_w2;
    }

    public void setShowStdDevW0 ( boolean value ) {
        show_stddev_w0 = value;
    }

    public boolean getShowStdDevW0 () {
        return show_stddev_w0;
    }

    public void setShowStdDevW1 ( boolean value ) {
        show_stddev_w1 = value;
    }

    public boolean getShowStdDevW1 () {
        return show_stddev_w1;
    }

    public void setShowStdDevW2 ( boolean value ) {
        show_stddev_w2 = value;
    }

    public boolean getShowStdDevW2 () {
        return show_stddev_w2;
    }

    public void setShowErrorBars ( boolean value ) {
        show_error_bars = value;
    }

    public boolean getShowErrorBars () {
        return show_error_bars;
    }

    public void setShowRMSW0 ( boolean value ) {
        show_rms_w0 = value;
    }

    public boolean getShowRMSW0 () {
        return show_rms_w0;
    }

    public void setShowRMSW1 ( boolean value ) {
        show_rms_w1 = value;
    }

    public boolean getShowRMSW1 () {
        return show_rms_w1;
    }

    public void setShowRMSW2 ( boolean value ) {
        show_rms_w2 = value;
    }

    public boolean getShowRMSW2 () {
        return show_rms_w2;
    }

    public void setShowR2 ( boolean value ) {
        show_r2 = value;
    }

    public boolean getShowR2 () {
        return show_r2;
    }

    public void setShowNegDiff ( boolean value ) {
        show_negdiff = value;
    }

    public boolean getShowNegDiff () {
        return show_negdiff;
    }

    public void setShowPosDiff ( boolean value ) {
        show_posdiff = value;
    }

    public boolean getShowPosDiff () {
        return show_posdiff;
    }

    /**
     * Reads only the first two elements. A null array throws NullPointerException. A one-element
     * array sets top_pressure and then throws ArrayIndexOutOfBoundsException, leaving
     * bottom_pressure unchanged. Extra elements are ignored.
     */
    public void setSelectedPressureRange ( float range[] ) {
        top_pressure = range[0];
        bottom_pressure = range[1];
    }

    /**
     * Builds a new array on each call, so a caller can change the result without affecting this
     * object's stored pressures.
     */
    public float[] getSelectedPressureRange () {
        float range[] = new float[2];
        range[0] = top_pressure;
        range[1] = bottom_pressure;
        return range;
    }

    /**
     * Any int is accepted as the option code; callers choosing the value must agree on what each
     * code selects.
     */
    public void setXAxisOption ( int option ) {
        xaxis_option = option;
    }

    public int getXAxisOption () {
        return xaxis_option;
    }

    public void setXAxisR2Option ( int option ) {
        xaxis_r2option = option;
    }

    public int getXAxisR2Option () {
        return xaxis_r2option;
    }

    /**
     * Setters apply no check that a minimum stays below its maximum, so a caller can store an
     * inverted pair such as min 125 and max -50.
     */
    public void setXAxisDefaultMin ( float value ) {
        xaxis_default_min = value;
    }

    public float getXAxisDefaultMin () {
        return xaxis_default_min;
    }

    public void setXAxisDefaultMax ( float value ) {
        xaxis_default_max = value;
    }

    public float getXAxisDefaultMax () {
        return xaxis_default_max;
    }

    public void setXAxisManualMin ( float value ) {
        xaxis_manual_min = value;
    }

    public float getXAxisManualMin () {
        return xaxis_manual_min;
    }

    public void setXAxisManualMax ( float value ) {
        xaxis_manual_max = value;
    }

    public float getXAxisManualMax () {
        return xaxis_manual_max;
    }

    public void setXAxisR2DefaultMin ( float value ) {
        xaxis_default_r2min = value;
    }

    public float getXAxisR2DefaultMin () {
        return xaxis_default_r2min;
    }

    public void setXAxisR2DefaultMax ( float value ) {
        xaxis_default_r2max = value;
    }

    public float getXAxisR2DefaultMax () {
        return xaxis_default_r2max;
    }

    public void setXAxisR2ManualMin ( float value ) {
        xaxis_manual_r2min = value;
    }

    public float getXAxisR2ManualMin () {
        return xaxis_manual_r2min;
    }

    public void setXAxisR2ManualMax ( float value ) {
        xaxis_manual_r2max = value;
    }

    public float getXAxisR2ManualMax () {
        return xaxis_manual_r2max;
    }

    /**
     * Like the axis options, the cutoff option is an unchecked int code.
     */
    public void setSampleSizeCutoffOption ( int option ) {
        sample_size_cutoff_option = option;
    }

    public int getSampleSizeCutoffOption () {
        return sample_size_cutoff_option;
    }

    public void setSampleSizeCutoffValue ( float value ) {
        sample_size_cutoff_value = value;
    }

    public float getSampleSizeCutoffValue () {
        return sample_size_cutoff_value;
    }

    public void setShowBaselineValues ( boolean value ) {
        show_baseline_values = value;
    }

    public boolean getShowBaselineValues () {
        return show_baseline_values;
    }

    public void setPlotBaselineValues ( boolean value ) {
        plot_baseline_values = value;
    }

    public boolean getPlotBaselineValues () {
        return plot_baseline_values;
    }

    /**
     * Writes this object into the given object output stream.
     * @param out an object output stream
     * @exception IOException if an I/O error occurs
     */
    public void writeExternal ( ObjectOutput out )
            throws IOException {

        // Create map to store all items
        HashMap map = new HashMap();
        // Each primitive is autoboxed into Boolean, Float or Integer. readExternal casts each key
        // back to the same wrapper type, so changing a field's type here without changing the
        // matching cast there causes ClassCastException on read. Key strings must match those in
        // readExternal exactly, because a misspelled key is skipped on read and the field keeps
        // its default.
        map.put ( "show_mean", show_mean );
        map.put ( "show_bias_w0", show_bias_w0 );
        map.put ( "show_bias_w1", show_bias_w1 );
        map.put ( "show_bias_w2", show_bias_w2 );
        map.put ( "show_stddev_w0", show_stddev_w0 );
        map.put ( "show_stddev_w1", show_stddev_w1 );
        map.put ( "show_stddev_w2", show_stddev_w2 );
        map.put ( "show_error_bars", show_error_bars );
        map.put ( "show_rms_w0", show_rms_w0 );
        map.put ( "show_rms_w1", show_rms_w1 );
        map.put ( "show_rms_w2", show_rms_w2 );
        map.put ( "show_r2", show_r2 );
        map.put ( "show_negdiff", show_negdiff );
        map.put ( "show_posdiff", show_posdiff );
        // Pressures are stored as two separate keys rather than as the array the accessor pair
        // uses, so each side can be restored independently.
        map.put ( "top_pressure", top_pressure );
        map.put ( "bottom_pressure", bottom_pressure );
        map.put ( "xaxis_option", xaxis_option );
        map.put ( "xaxis_r2option", xaxis_r2option );
        map.put ( "xaxis_default_min", xaxis_default_min );
        map.put ( "xaxis_default_max", xaxis_default_max );
        map.put ( "xaxis_manual_min", xaxis_manual_min );
        map.put ( "xaxis_manual_max", xaxis_manual_max );
        map.put ( "xaxis_default_r2min", xaxis_default_r2min );
        map.put ( "xaxis_default_r2max", xaxis_default_r2max );
        map.put ( "xaxis_manual_r2min", xaxis_manual_r2min );
        map.put ( "xaxis_manual_r2max", xaxis_manual_r2max );
        map.put ( "sample_size_cutoff_option", sample_size_cutoff_option );
        map.put ( "sample_size_cutoff_value", sample_size_cutoff_value );
        // sample_size_cutoff is stored even though it has no accessor, so its value survives a
        // write-then-read round trip.
        map.put ( "sample_size_cutoff", sample_size_cutoff );
        map.put ( "show_baseline_values", show_baseline_values );
        map.put ( "plot_baseline_values", plot_baseline_values );

        // Write out the map
        out.writeObject ( map );
    }

    /**
     * Reads this object from the given object input stream.
     * @param in an object input stream
     * @exception IOException if an I/O error occurs
     * @exception ClassNotFoundException if class of an object is not found in objectInput
     */
    public void readExternal ( ObjectInput in )
            throws IOException,
            ClassNotFoundException {

        // Get the map
        HashMap map = ( HashMap ) in.readObject();

        // Each field is overwritten only when its key exists, so maps written with fewer keys
        // still load and the missing fields keep their current values. Keys the code does not look
        // for are ignored. A key present with a null value throws NullPointerException when
        // unboxed.
        if ( map.containsKey ( "show_mean" ) )
            show_mean = ( Boolean ) map.get ( "show_mean" );
        if ( map.containsKey ( "show_bias_w0" ) )
            show_bias_w0 = ( Boolean ) map.get ( "show_bias_w0" );
        if ( map.containsKey ( "show_bias_w1" ) )
            show_bias_w1 = ( Boolean ) map.get ( "show_bias_w1" );
        if ( map.containsKey ( "show_bias_w2" ) )
            show_bias_w2 = ( Boolean ) map.get ( "show_bias_w2" );
        if ( map.containsKey ( "show_stddev_w0" ) )
            show_stddev_w0 = ( Boolean ) map.get ( "show_stddev_w0" );
        if ( map.containsKey ( "show_stddev_w1" ) )
            show_stddev_w1 = ( Boolean ) map.get ( "show_stddev_w1" );
        if ( map.containsKey ( "show_stddev_w2" ) )
            show_stddev_w2 = ( Boolean ) map.get ( "show_stddev_w2" );
        if ( map.containsKey ( "show_error_bars" ) )
            show_error_bars = ( Boolean ) map.get ( "show_error_bars" );
        if ( map.containsKey ( "show_rms_w0" ) )
            show_rms_w0 = ( Boolean ) map.get ( "show_rms_w0" );
        if ( map.containsKey ( "show_rms_w1" ) )
            show_rms_w1 = ( Boolean ) map.get ( "show_rms_w1" );
        if ( map.containsKey ( "show_rms_w2" ) )
            show_rms_w2 = ( Boolean ) map.get ( "show_rms_w2" );
        if ( map.containsKey ( "show_r2" ) )
            show_r2 = ( Boolean ) map.get ( "show_r2" );
        if ( map.containsKey ( "show_negdiff" ) )
            show_negdiff = ( Boolean ) map.get ( "show_negdiff" );
        if ( map.containsKey ( "show_posdiff" ) )
            show_posdiff = ( Boolean ) map.get ( "show_posdiff" );
        // Pressure values must have been stored as Float; a Double under "top_pressure", for
        // example, fails the cast with ClassCastException.
        if ( map.containsKey ( "top_pressure" ) )
            top_pressure = ( Float ) map.get ( "top_pressure" );
        if ( map.containsKey ( "bottom_pressure" ) )
            bottom_pressure = ( Float ) map.get ( "bottom_pressure" );
        // Option values must come back as Integer, matching the int boxing done in writeExternal.
        if ( map.containsKey ( "xaxis_option" ) )
            xaxis_option = ( Integer ) map.get ( "xaxis_option" );
        if ( map.containsKey ( "xaxis_r2option" ) )
            xaxis_r2option = ( Integer ) map.get ( "xaxis_r2option" );
        if ( map.containsKey ( "xaxis_default_min" ) )
            xaxis_default_min = ( Float ) map.get ( "xaxis_default_min" );
        if ( map.containsKey ( "xaxis_default_max" ) )
            xaxis_default_max = ( Float ) map.get ( "xaxis_default_max" );
        if ( map.containsKey ( "xaxis_manual_min" ) )
            xaxis_manual_min = ( Float ) map.get ( "xaxis_manual_min" );
        if ( map.containsKey ( "xaxis_manual_max" ) )
            xaxis_manual_max = ( Float ) map.get ( "xaxis_manual_max" );
        if ( map.containsKey ( "xaxis_default_r2min" ) )
            xaxis_default_r2min = ( Float ) map.get ( "xaxis_default_r2min" );
        if ( map.containsKey ( "xaxis_default_r2max" ) )
            xaxis_default_r2max = ( Float ) map.get ( "xaxis_default_r2max" );
        if ( map.containsKey ( "xaxis_manual_r2min" ) )
            xaxis_manual_r2min = ( Float ) map.get ( "xaxis_manual_r2min" );
        if ( map.containsKey ( "xaxis_manual_r2max" ) )
            xaxis_manual_r2max = ( Float ) map.get ( "xaxis_manual_r2max" );
        if ( map.containsKey ( "sample_size_cutoff_option" ) )
            sample_size_cutoff_option = ( Integer ) map.get ( "sample_size_cutoff_option" );
        if ( map.containsKey ( "sample_size_cutoff_value" ) )
            sample_size_cutoff_value = ( Float ) map.get ( "sample_size_cutoff_value" );
        // Restored under the same key that writeExternal uses, so a stored cutoff replaces the 0
        // set by default construction.
        if ( map.containsKey ( "sample_size_cutoff" ) )
            sample_size_cutoff = ( Integer ) map.get ( "sample_size_cutoff" );
        if ( map.containsKey ( "show_baseline_values" ) )
            show_baseline_values = ( Boolean ) map.get ( "show_baseline_values" );
        // This is the last key read; any stored map entries beyond these are left unused in the
        // discarded map.
        if ( map.containsKey ( "plot_baseline_values" ) )
            plot_baseline_values = ( Boolean ) map.get ( "plot_baseline_values" );
    }

}
