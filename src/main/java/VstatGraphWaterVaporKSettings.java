/*
 * Holds the display choices for a water vapor K graph: mean, minimum and maximum K curves, a
 * pressure span, one x-axis with default and manual limits, a sample-size cutoff and a baseline
 * flag. Instances start from the initialize defaults or copy another through its getters, and each
 * setting is then changed through an unchecked setter/getter pair. writeExternal stores the fields
 * in one HashMap keyed by field name. readExternal restores only the keys present, leaving the
 * no-argument constructor's defaults for the rest.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

/**
 * Settings for the VStat tool's Water Vapor K graph.
 *
 */
public class VstatGraphWaterVaporKSettings implements Externalizable {

    /**
     * Written into the stream's class descriptor; changing it makes streams written under the old
     * value unreadable, while new map keys need no change here.
     */
    static final long serialVersionUID = 1;

    /**
     * Of these three flags, initialize turns on only show_mean; each flag is serialized under its
     * own field name.
     */
    private boolean show_mean;
    private boolean show_min_k;
    private boolean show_max_k;

    /**
     * Defaults to 150 at the top and 1000 at the bottom, handed out as a two-element array with
     * the top at index 0.
     */
    private float top_pressure;
    private float bottom_pressure;

    /**
     * Default and manual limits both start at 0 to 10, and the option starts at 0; the setters
     * accept any values, including a min above its max.
     */
    private int   xaxis_option;
    private float xaxis_default_min;
    private float xaxis_default_max;
    private float xaxis_manual_min;
    private float xaxis_manual_max;

    private int   sample_size_cutoff_option;
    private float sample_size_cutoff_value;

    private boolean show_baseline_values;
    /**
     * Has no accessor and is not set by initialize, so it starts at 0 and changes only by copy or
     * readExternal.
     */
    private int    sample_size_cutoff;
    private int    maximum_sample_size;

    /**
     * Deserialization calls this public no-argument constructor before readExternal, so these
     * defaults survive for any key missing from the stream.
     */
    public VstatGraphWaterVaporKSettings() {
        initialize();
    }

    /**
     * Assigns each field it carries over itself, so initialize is skipped. sample_size_cutoff is
     * read directly from the source's field since it has no getter, and a null argument throws
     * NullPointerException.
     */
    public VstatGraphWaterVaporKSettings(VstatGraphWaterVaporKSettings settings) {
        show_mean   = settings.getShowMean();
        show_min_k  = settings.getShowMinimumK();
        show_max_k  = settings.getShowMaximumK();

        float[] pressure_range = settings.getSelectedPressureRange();
        top_pressure    = pressure_range[0];
        bottom_pressure = pressure_range[1];

        xaxis_option      = settings.getXAxisOption();
        xaxis_default_min = settings.getXAxisDefaultMin();
        xaxis_default_max = settings.getXAxisDefaultMax();
        xaxis_manual_min  = settings.getXAxisManualMin();
        xaxis_manual_max  = settings.getXAxisManualMax();

        sample_size_cutoff_option = settings.getSampleSizeCutoffOption();
        sample_size_cutoff_value  = settings.getSampleSizeCutoffValue();
        show_baseline_values      = settings.getShowBaselineValues();
        sample_size_cutoff        = settings.sample_size_cutoff;
    }

    /**
     * sample_size_cutoff is left out, keeping the 0 it has from construction.
     */
    private void initialize() {
        show_mean  = true;
        show_min_k = false;
        show_max_k = false;

        top_pressure    = 150.0F;
        bottom_pressure = 1000.0F;

        xaxis_option      = 0;
        xaxis_default_min = 0.0F;
        xaxis_default_max = 10.0F;
        xaxis_manual_min  = 0.0F;
        xaxis_manual_max  = 10.0F;

        sample_size_cutoff_option = 0;
        sample_size_cutoff_value  = 10.0F;
        show_baseline_values      = true;
    }

    public void setShowMean(boolean show) {
        show_mean = show;
    }
    public boolean getShowMean() {
        return show_mean;
    }

    public void setShowMinimumK(boolean show) {
        show_min_k = show;
    }
    public boolean getShowMinimumK() {
        return show_min_k;
    }

    public void setShowMaximumK(boolean show) {
        show_max_k = show;
    }
    public boolean getShowMaximumK() {
        return show_max_k;
    }

    /**
     * Only indices 0 and 1 are read and the array is not kept. A shorter array throws
     * ArrayIndexOutOfBoundsException, and a one-element array has already changed top_pressure by
     * then.
     */
    public void setSelectedPressureRange(float[] range) {
        top_pressure    = range[0];
        bottom_pressure = range[1];
    }
    /**
     * A new array per call, so edits by the caller do not reach the fields; with the defaults it
     * returns {150.0, 1000.0}.
     */
    public float[] getSelectedPressureRange() {
        float[] range = new float[2];
        range[0] = top_pressure;
        range[1] = bottom_pressure;
        return range;
    }

    public void setXAxisOption(int option) {
        xaxis_option = option;
    }
    public int getXAxisOption() {
        return xaxis_option;
    }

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

    public void setShowBaselineValues(boolean show_baseline) {
        show_baseline_values = show_baseline;
    }
    public boolean getShowBaselineValues() {
        return show_baseline_values;
    }

    /**
     * Store object in ObjectOutput stream
     * The object's properties are held in a Map.  When de-serializing, we
     * check if the key corresponding to the value exists before trying to
     * retrieve the value.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // Primitives are autoboxed to Boolean, Float and Integer, the same types readExternal
        // casts to. Keys equal the field names, and all entries go out as one object read back by
        // a single readObject.
        HashMap <String, Object> obj_map = new HashMap<String, Object>();
        obj_map.put("show_mean",show_mean);
        obj_map.put("show_min_k",show_min_k);
        obj_map.put("show_max_k",show_max_k);
        obj_map.put("top_pressure",top_pressure);
        obj_map.put("bottom_pressure",bottom_pressure);
        obj_map.put("xaxis_option",xaxis_option);
        obj_map.put("xaxis_default_min",xaxis_default_min);
        obj_map.put("xaxis_default_max",xaxis_default_max);
        obj_map.put("xaxis_manual_min",xaxis_manual_min);
        obj_map.put("xaxis_manual_max",xaxis_manual_max);
        obj_map.put("sample_size_cutoff_option",sample_size_cutoff_option);
        obj_map.put("sample_size_cutoff_value",sample_size_cutoff_value);
        obj_map.put("sample_size_cutoff",sample_size_cutoff);
        obj_map.put("show_baseline_values",show_baseline_values);
        out.writeObject(obj_map);
    }

    /**
     * Read object from ObjectInput stream
     */
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // A non-HashMap object or a value of the wrong type under a key throws ClassCastException,
        // and a null value throws NullPointerException on unboxing; fields set before the failure
        // keep their new values. Absent keys leave fields untouched.
        HashMap<String, Object> obj_map = (HashMap<String, Object>)in.readObject();
        if (obj_map.containsKey("show_mean")) {
            show_mean = (Boolean)obj_map.get("show_mean");
        }
        if (obj_map.containsKey("show_min_k")) {
            show_min_k = (Boolean)obj_map.get("show_min_k");
        }
        if (obj_map.containsKey("show_max_k")) {
            show_max_k = (Boolean)obj_map.get("show_max_k");
        }
        if (obj_map.containsKey("top_pressure")) {
            top_pressure = (Float)obj_map.get("top_pressure");
        }
        if (obj_map.containsKey("bottom_pressure")) {
            bottom_pressure = (Float)obj_map.get("bottom_pressure");
        }
        if (obj_map.containsKey("xaxis_option")) {
            xaxis_option = (Integer)obj_map.get("xaxis_option");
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
        if (obj_map.containsKey("sample_size_cutoff_option")) {
            sample_size_cutoff_option = (Integer)obj_map.get("sample_size_cutoff_option");
        }
        if (obj_map.containsKey("sample_size_cutoff_value")) {
            sample_size_cutoff_value = (Float)obj_map.get("sample_size_cutoff_value");
        }
        // Together with the copy constructor, this is the only place sample_size_cutoff is
        // assigned after construction.
        if (obj_map.containsKey("sample_size_cutoff")) {
            sample_size_cutoff = (Integer)obj_map.get("sample_size_cutoff");
        }
        if (obj_map.containsKey("show_baseline_values")) {
            show_baseline_values = (Boolean)obj_map.get("show_baseline_values");
        }
    }
}
