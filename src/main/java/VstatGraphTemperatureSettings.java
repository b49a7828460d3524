/*
 * Holds the display choices for a temperature-statistics-by-pressure graph: which statistic curves
 * and error bars to show, the pressure span, x-axis limits for the main and r2 axes, a sample-size
 * cutoff and baseline flags. Callers build an instance with defaults or copy another one, then
 * change it through plain setter/getter pairs that store values without checks. writeExternal
 * packs every field into one HashMap keyed by field name. readExternal restores only the keys it
 * finds, so fields missing from a stream keep the defaults set by the no-argument constructor.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

/**
 * Settings for the VStat tool's Temperature Statistics by Pressure graph.
 *
 */
public class VstatGraphTemperatureSettings implements Externalizable {

    /**
     * The stream records this value in the class descriptor, so changing it stops streams written
     * under the old value from loading; adding or dropping map keys needs no change here.
     */
    static final long serialVersionUID = 1;

    /**
     * Each flag has its own setter and getter and is written under a map key equal to the field
     * name; of these eight flags, initialize turns on only show_bias and show_stddev.
     */
    private boolean show_mean;
    private boolean show_bias;
    private boolean show_stddev;
    private boolean show_rms;
    private boolean show_r2;
    private boolean show_negdiff;
    private boolean show_posdiff;
    private boolean show_error_bars;

    /**
     * Exposed only as a pair through the pressure-range methods, with index 0 holding top_pressure
     * and index 1 holding bottom_pressure; the defaults are 0 and 1000.
     */
    private float top_pressure;
    private float bottom_pressure;

    /**
     * Two parallel axis setups, each with an int option plus default and manual min/max; the r2
     * set starts at 0 to 1 and the other at -4 to 7, and the manual limits start equal to the
     * defaults.
     */
    private int xaxis_option;
    private int xaxis_r2option;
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
     * Has no setter or getter and is not assigned in initialize, so it starts at the int default 0
     * and changes only through the copy constructor or readExternal.
     */
    private int    sample_size_cutoff;

    /**
     * Externalizable deserialization calls this public no-argument constructor before
     * readExternal, so the values from initialize are what any key absent from the stream falls
     * back to.
     */
    public VstatGraphTemperatureSettings() {
        initialize();
    }

    /**
     * Copies every field, so initialize is not needed. sample_size_cutoff is read straight from
     * the other instance's field because it has no getter. A null argument throws
     * NullPointerException on the first getter call.
     */
    public VstatGraphTemperatureSettings(VstatGraphTemperatureSettings settings) {
        show_mean          = settings.getShowMean();
        show_bias          = settings.getShowBias();
        show_stddev        = settings.getShowStdDev();
        show_rms           = settings.getShowRMS();
        show_r2            = settings.getShowR2();
        show_negdiff       = settings.getShowNegDiff();
        show_posdiff       = settings.getShowPosDiff();
        show_error_bars    = settings.getShowErrorBars();

        // The getter returns a fresh array, so this copy shares no array with the source.
        float[] pressure_range = settings.getSelectedPressureRange();
        top_pressure = pressure_range[0];
        bottom_pressure = pressure_range[1];

        xaxis_option       = settings.getXAxisOption();
        xaxis_r2option     = settings.getXAxisR2Option();
        xaxis_default_min  = settings.getXAxisDefaultMin();
        xaxis_default_max  = settings.getXAxisDefaultMax();
        xaxis_manual_min   = settings.getXAxisManualMin();
        xaxis_manual_max   = settings.getXAxisManualMax();
        xaxis_default_r2min  = settings.getXAxisR2DefaultMin();
        xaxis_default_r2max  = settings.getXAxisR2DefaultMax();
        xaxis_manual_r2min   = settings.getXAxisR2ManualMin();
        xaxis_manual_r2max   = settings.getXAxisR2ManualMax();

        sample_size_cutoff_option = settings.getSampleSizeCutoffOption();
        sample_size_cutoff_value  = settings.getSampleSizeCutoffValue();
        show_baseline_values      = settings.getShowBaselineValues();
        plot_baseline_values      = settings.getPlotBaselineValues();
        sample_size_cutoff        = settings.sample_size_cutoff;
    }

    /**
     * Sets every field except sample_size_cutoff, which keeps the 0 it got at construction.
     */
    private void initialize() {
        show_mean = false;
        show_bias = true;
        show_stddev = true;
        show_rms = false;
        show_r2 = false;
        show_negdiff = false;
        show_posdiff = false;
        show_error_bars = false;
        
        top_pressure = 0.0F;
        bottom_pressure = 1000.0F;

        xaxis_option = 0;
        xaxis_r2option = 0;
        xaxis_default_min = -4.0F;
        xaxis_default_max = 7.0F;
        xaxis_manual_min = -4.0F;
        xaxis_manual_max = 7.0F;
        xaxis_default_r2min = 0.0F;
        xaxis_default_r2max = 1.0F;
        xaxis_manual_r2min = 0.0F;
        xaxis_manual_r2max = 1.0F;

        sample_size_cutoff_option = 0;
        sample_size_cutoff_value  = 10.0F;
        show_baseline_values = true;
        plot_baseline_values = false;
    }

    public void setShowMean(boolean show) {
        show_mean = show;
    }
    public boolean getShowMean() {
        return show_mean;
    }

    public void setShowBias(boolean show) {
        show_bias = show;
    }
    public boolean getShowBias() {
        return show_bias;
    }

    public void setShowStdDev(boolean show) {
        show_stddev = show;
    }
    public boolean getShowStdDev() {
        return show_stddev;
    }

    public void setShowErrorBars(boolean show) {
        show_error_bars = show;
    }
    public boolean getShowErrorBars() {
        return show_error_bars;
    }

    public void setShowRMS(boolean show) {
        show_rms = show;
    }
    public boolean getShowRMS() {
        return show_rms;
    }

    public void setShowR2(boolean show) {
        show_r2 = show;
    }
    public boolean getShowR2() {
        return show_r2;
    }

    public void setShowNegDiff(boolean show) {
        show_negdiff = show;
    }
    public boolean getShowNegDiff() {
        return show_negdiff;
    }

    public void setShowPosDiff(boolean show) {
        show_posdiff = show;
    }
    public boolean getShowPosDiff() {
        return show_posdiff;
    }

    /**
     * Reads only indices 0 and 1, keeps no reference to the array and ignores extra elements. A
     * one-element array overwrites top_pressure and then throws ArrayIndexOutOfBoundsException,
     * and null throws NullPointerException before any change.
     */
    public void setSelectedPressureRange(float[] range) {
        top_pressure = range[0];
        bottom_pressure = range[1];
    }
    /**
     * Builds a new array on every call, so writing into it never alters the settings; with the
     * defaults it returns {0.0, 1000.0}.
     */
    public float[] getSelectedPressureRange() {
        float[] range = new float[2];
        range[0] = top_pressure;
        range[1] = bottom_pressure;
        return range;
    }

    /**
     * Any int is stored; no range check is made here or in readExternal.
     */
    public void setXAxisOption(int option) {
        xaxis_option = option;
    }
    public int getXAxisOption() {
        return xaxis_option;
    }

    public void setXAxisR2Option(int option) {
        xaxis_r2option = option;
    }
    public int getXAxisR2Option() {
        return xaxis_r2option;
    }

    /**
     * The min and max setters are independent, so a min above its max is accepted as is.
     */
    public void setXAxisDefaultMin(float xmin) {
        xaxis_default_min = xmin;
    }
    public float getXAxisDefaultMin() {
        return xaxis_default_min;
    }

    public void setXAxisDefaultMax(float xmax) {
        xaxis_default_max = xmax;
    }
    public float getXAxisDefaultMax() {
        return xaxis_default_max;
    }

    public void setXAxisManualMin(float xmin) {
        xaxis_manual_min = xmin;
    }
    public float getXAxisManualMin() {
        return xaxis_manual_min;
    }

    public void setXAxisManualMax(float xmax) {
        xaxis_manual_max = xmax;
    }
    public float getXAxisManualMax() {
        return xaxis_manual_max;
    }

    public void setXAxisR2DefaultMin(float xmin) {
        xaxis_default_r2min = xmin;
    }
    public float getXAxisR2DefaultMin() {
        return xaxis_default_r2min;
    }

    public void setXAxisR2DefaultMax(float xmax) {
        xaxis_default_r2max = xmax;
    }
    public float getXAxisR2DefaultMax() {
        return xaxis_default_r2max;
    }

    public void setXAxisR2ManualMin(float xmin) {
        xaxis_manual_r2min = xmin;
    }
    public float getXAxisR2ManualMin() {
        return xaxis_manual_r2min;
    }

    public void setXAxisR2ManualMax(float xmax) {
        xaxis_manual_r2max = xmax;
    }
    public float getXAxisR2ManualMax() {
        return xaxis_manual_r2max;
    }

    /**
     * The option and the float value are stored separately; the value starts at 10.0 and neither
     * is checked against the other.
     */
    public void setSampleSizeCutoffOption(int option) {
        sample_size_cutoff_option = option;
    }
    public int getSampleSizeCutoffOption() {
        return sample_size_cutoff_option;
    }

    public void setSampleSizeCutoffValue(float value) {
        sample_size_cutoff_value = value;
    }
    public float getSampleSizeCutoffValue() {
        return sample_size_cutoff_value;
    }

    public void setShowBaselineValues (boolean show_baseline) {
        show_baseline_values = show_baseline;
    }
    public boolean getShowBaselineValues () {
        return show_baseline_values;
    }

    public void setPlotBaselineValues (boolean plot_baseline) {
        plot_baseline_values = plot_baseline;
    }
    public boolean getPlotBaselineValues () {
        return plot_baseline_values;
    }

    /**
     * Store object in ObjectOutput stream
     * The object's properties are held in a Map.  When de-serializing, we
     * check if the key corresponding to the value exists before trying to
     * retrieve the value.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // Each primitive is autoboxed, so booleans go in as Boolean, floats as Float and ints as
        // Integer, the exact types readExternal casts back to. Keys are the field names; because
        // lookups are by key, entry order in the HashMap does not matter, and new keys can be
        // added since readExternal ignores keys it does not look for.
        HashMap <String, Object> obj_map = new HashMap<String, Object>();
        obj_map.put("show_mean",show_mean);
        obj_map.put("show_bias",show_bias);
        obj_map.put("show_stddev",show_stddev);
        obj_map.put("show_error_bars",show_error_bars);
        obj_map.put("show_rms",show_rms);
        obj_map.put("show_r2",show_r2);
        obj_map.put("show_negdiff",show_negdiff);
        obj_map.put("show_posdiff",show_posdiff);
        obj_map.put("top_pressure",top_pressure);
        obj_map.put("bottom_pressure",bottom_pressure);
        obj_map.put("xaxis_option",xaxis_option);
        obj_map.put("xaxis_r2option",xaxis_r2option);
        obj_map.put("xaxis_default_min",xaxis_default_min);
        obj_map.put("xaxis_default_max",xaxis_default_max);
        obj_map.put("xaxis_manual_min",xaxis_manual_min);
        obj_map.put("xaxis_manual_max",xaxis_manual_max);
        obj_map.put("xaxis_default_r2min",xaxis_default_r2min);
        obj_map.put("xaxis_default_r2max",xaxis_default_r2max);
        obj_map.put("xaxis_manual_r2min",xaxis_manual_r2min);
        obj_map.put("xaxis_manual_r2max",xaxis_manual_r2max);
        obj_map.put("sample_size_cutoff_option",sample_size_cutoff_option);
        obj_map.put("sample_size_cutoff_value",sample_size_cutoff_value);
        obj_map.put("sample_size_cutoff",sample_size_cutoff);
        obj_map.put("show_baseline_values",show_baseline_values);
        obj_map.put("plot_baseline_values",plot_baseline_values);
        // The whole state goes out as this single object, matching the single readObject in
        // readExternal.
        out.writeObject(obj_map);
    }

    /**
     * Read object from ObjectInput stream
     */
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The unchecked cast throws ClassCastException if the stream object is not a HashMap. Each
        // field below is assigned only when its key is present, so a stream without
        // "plot_baseline_values" leaves that field at the constructor default false. A value of
        // another type under a key throws ClassCastException, and a null value throws
        // NullPointerException on unboxing; fields assigned before that point keep their new
        // values.
        HashMap<String, Object> obj_map = (HashMap<String, Object>)in.readObject();
        if (obj_map.containsKey("show_mean")) {
            show_mean = (Boolean)obj_map.get("show_mean");
        }
        if (obj_map.containsKey("show_bias")) {
            show_bias = (Boolean)obj_map.get("show_bias");
        }
        if (obj_map.containsKey("show_stddev")) {
            show_stddev = (Boolean)obj_map.get("show_stddev");
        }
        if (obj_map.containsKey("show_error_bars")) {
            show_error_bars = (Boolean)obj_map.get("show_error_bars");
        }
        if (obj_map.containsKey("show_rms")) {
            show_rms = (Boolean)obj_map.get("show_rms");
        }
        if (obj_map.containsKey("show_r2")) {
            show_r2 = (Boolean)obj_map.get("show_r2");
        }
        if (obj_map.containsKey("show_negdiff")) {
            show_negdiff = (Boolean)obj_map.get("show_negdiff");
        }
        if (obj_map.containsKey("show_posdiff")) {
            show_posdiff = (Boolean)obj_map.get("show_posdiff");
        }
        // Float here must match the boxing in writeExternal: a float field boxes to Float, so a
        // Double stored under this key would fail the cast.
        if (obj_map.containsKey("top_pressure")) {
            top_pressure = (Float)obj_map.get("top_pressure");
        }
        if (obj_map.containsKey("bottom_pressure")) {
            bottom_pressure = (Float)obj_map.get("bottom_pressure");
        }
        if (obj_map.containsKey("xaxis_option")) {
            xaxis_option = (Integer)obj_map.get("xaxis_option");
        }
        if (obj_map.containsKey("xaxis_r2option")) {
            xaxis_r2option = (Integer)obj_map.get("xaxis_r2option");
        }
        if (obj_map.containsKey("xaxis_default_min")) {
            xaxis_default_min = (Float)obj_map.get("xaxis_default_min");
        }
        if (obj_map.containsKey("xaxis_default_max")) {
            xaxis_default_max = (Float)obj_map.get("xaxis_default_max");
        }
        if (obj_map.containsKey("xaxis_manual_min")) {
            xaxis_manual_min = (Float)obj_map.get("xaxis_manual_min");
        }
        if (obj_map.containsKey("xaxis_manual_max")) {
            xaxis_manual_max = (Float)obj_map.get("xaxis_manual_max");
        }
        if (obj_map.containsKey("xaxis_default_r2min")) {
            xaxis_default_r2min = (Float)obj_map.get("xaxis_default_r2min");
        }
        if (obj_map.containsKey("xaxis_default_r2max")) {
            xaxis_default_r2max = (Float)obj_map.get("xaxis_default_r2max");
        }
        if (obj_map.containsKey("xaxis_manual_r2min")) {
            xaxis_manual_r2min = (Float)obj_map.get("xaxis_manual_r2min");
        }
        if (obj_map.containsKey("xaxis_manual_r2max")) {
            xaxis_manual_r2max = (Float)obj_map.get("xaxis_manual_r2max");
        }
        if (obj_map.containsKey("sample_size_cutoff_option")) {
            sample_size_cutoff_option = (Integer)obj_map.get("sample_size_cutoff_option");
        }
        if (obj_map.containsKey("sample_size_cutoff_value")) {
            sample_size_cutoff_value = (Float)obj_map.get("sample_size_cutoff_value");
        }
        // This and the copy constructor are the only places sample_size_cutoff is assigned after
        // construction.
        if (obj_map.containsKey("sample_size_cutoff")) {
            sample_size_cutoff = (Integer)obj_map.get("sample_size_cutoff");
        }
        if (obj_map.containsKey("show_baseline_values")) {
            show_baseline_values = (Boolean)obj_map.get("show_baseline_values");
        }
         if (obj_map.containsKey("plot_baseline_values")) {
            plot_baseline_values = (Boolean)obj_map.get("plot_baseline_values");
        }
    }
}
