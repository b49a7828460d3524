/*
 * Holds the display options for a relative humidity graph: which statistics to show, a pressure
 * range, default and manual x-axis limits for both the main axis and the R2 axis, and sample-size
 * cutoff choices. A new instance takes its values from initialize(), the copy constructor takes
 * them field by field from another instance, and callers change them through paired setters and
 * getters. To save, writeExternal packs the fields into one HashMap keyed by field name, and
 * readExternal reads that map back and assigns only the keys it finds. Java serialization builds
 * an Externalizable object through its public no-argument constructor before calling readExternal,
 * so any key missing from a stored map leaves the default from initialize() in place.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

/**
* This class is used for storing relative humidity graph settings. It also provides
* methods for writing class instances out as Java objects as well as for reading attribute values from
* such objects into class instances, so that the settings can be saved and restored.
*/

public class VstatGraphRelativeHumiditySettings implements Externalizable {

	/**
	 * Serialization checks this value against the one in a saved stream, so changing it makes
	 * earlier saves fail with InvalidClassException even though the settings travel inside a map.
	 */
	static final long serialVersionUID = 1L;
	private boolean show_mean;
	private boolean show_bias;
	private boolean show_stddev;
    private boolean show_rms;
    private boolean show_error_bars;
    private boolean show_r2;
    private boolean show_negdiff;
    private boolean show_posdiff;
    /**
     * The two pressure ends are read and written together as a two-element array, top first,
     * through getSelectedPressureRange and setSelectedPressureRange.
     */
    private float top_pressure;
    private float bottom_pressure;
    /**
     * These int selectors start at 0 and are stored as given; no range check is made here, so
     * callers decide which values are meaningful.
     */
    private int xaxis_option;
    private int xaxis_r2option;
    /**
     * The default and manual limits of each axis are kept side by side, and initialize() gives
     * each pair the same starting range.
     */
    private float xaxis_default_min;
    private float xaxis_default_max;
    private float xaxis_manual_min;
    private float xaxis_manual_max;
    /**
     * These limits belong to the R2 axis and start at 0 to 1, apart from the -50 to 50 range of
     * the main x-axis limits.
     */
    private float xaxis_default_r2min;
    private float xaxis_default_r2max;
    private float xaxis_manual_r2min;
    private float xaxis_manual_r2max;
    private int sample_size_cutoff_option;
    private float sample_size_cutoff_value;
	private boolean show_baseline_values;
	private boolean plot_baseline_values;
	/**
	 * This field has no setter or getter and initialize() does not set it, so a new instance holds
	 * Java's default 0 until the copy constructor or readExternal assigns it.
	 */
	private int sample_size_cutoff;
	private int maximum_sample_size;
	
/**
* This constructor creates a new class instance with default settings set by the initialize() method.
*/	
	
	public VstatGraphRelativeHumiditySettings() {
		super();
		// Deserialization runs this constructor as well, so these defaults are what readExternal
		// falls back on for any key the stored map lacks.
		initialize();
	}

/**
* This constructor creates and initializes a class instance using the attribute values present
* in an instance of the same class passed in as the calling parameter.
*/

   public VstatGraphRelativeHumiditySettings(VstatGraphRelativeHumiditySettings vhsettings) {
		// A null argument throws NullPointerException at the first getter call.
		super();
		show_mean = vhsettings.getShowMean();
   		show_bias = vhsettings.getShowBias();
   		show_stddev = vhsettings.getShowStdDev();
        show_error_bars = vhsettings.getShowErrorBars();
   		show_rms = vhsettings.getShowRMS();
   		show_r2 = vhsettings.getShowR2();
   		show_negdiff = vhsettings.getShowNegDiff();
   		show_posdiff = vhsettings.getShowPosDiff();
   		// getSelectedPressureRange returns a new array, so taking index 0 as top and index 1 as
   		// bottom copies the values without sharing storage with the source.
   		float[] temp_float_array = vhsettings.getSelectedPressureRange();
   		top_pressure = temp_float_array[0];
   		bottom_pressure = temp_float_array[1];
        xaxis_option = vhsettings.getXAxisOption();
        xaxis_r2option = vhsettings.getXAxisR2Option();
   		xaxis_default_min = vhsettings.getXAxisDefaultMin();
   		xaxis_default_max = vhsettings.getXAxisDefaultMax();
   		xaxis_manual_min = vhsettings.getXAxisManualMin();
   		xaxis_manual_max = vhsettings.getXAxisManualMax();
      	xaxis_default_r2min = vhsettings.getXAxisR2DefaultMin();
   		xaxis_default_r2max = vhsettings.getXAxisR2DefaultMax();
   		xaxis_manual_r2min = vhsettings.getXAxisR2ManualMin();
   		xaxis_manual_r2max = vhsettings.getXAxisR2ManualMax();
   		sample_size_cutoff_option = vhsettings.getSampleSizeCutoffOption();
   		sample_size_cutoff_value = vhsettings.getSampleSizeCutoffValue();
      	show_baseline_values = vhsettings.getShowBaselineValues();
      	plot_baseline_values = vhsettings.getPlotBaselineValues();
      	// The field is read directly because it has no getter; this works because both objects are
      	// of the same class.
      	sample_size_cutoff = vhsettings.sample_size_cutoff;
   }

    /**
     * Assigns a value to every field that has a setter; sample_size_cutoff and maximum_sample_size
     * are left untouched and stay 0 on a new object.
     */
    private void initialize() {
    	show_mean = false;
    	show_bias = true;
    	show_stddev = true;
        show_error_bars = false;
    	show_rms = false;
    	show_r2 = false;
   		show_negdiff = false;
   		show_posdiff = false;
    	top_pressure = 150.0f;
    	bottom_pressure = 1000.0f;
    	xaxis_option = 0;
      	xaxis_r2option = 0;
      	xaxis_default_min = -50.0f;
      	xaxis_default_max = 50.0f;
      	xaxis_manual_min = -50.0f;
      	xaxis_manual_max = 50.0f;
        xaxis_default_r2min = 0.0f;
        xaxis_default_r2max = 1.0f;
      	xaxis_manual_r2min = 0.0f;
      	xaxis_manual_r2max = 1.0f;
    	sample_size_cutoff_option = 0;
    	sample_size_cutoff_value = 10.0f;
    	show_baseline_values = true;
    	plot_baseline_values = false;
    }
   	
   	public void setShowMean(boolean value) {
		this.show_mean = value;
	}

	public boolean getShowMean() {
		return show_mean;
	}
	
	public void setShowBias(boolean value) {
		this.show_bias = value;
	}
	
	public boolean getShowBias() {
		return show_bias;
	}
	
	public void setShowStdDev(boolean value) {
		this.show_stddev = value;
	}
	
	public boolean getShowStdDev() {
		return show_stddev;
	}
	
    public void setShowErrorBars(boolean value) {
   		this.show_error_bars = value;
   	}
   		
    public boolean getShowErrorBars() {
   		return show_error_bars;
   	}
	
   	public void setShowRMS(boolean value) {
		this.show_rms = value;
	}
	
	public boolean getShowRMS() {
		return show_rms;
	}

	public void setShowR2(boolean value) {
		this.show_r2 = value;
	}
   	
   	public boolean getShowR2() {
   		return show_r2;
   	}

	public void setShowNegDiff(boolean value) {
		this.show_negdiff = value;
	}
	
	public boolean getShowNegDiff() {
		return show_negdiff;
	}
	
	public void setShowPosDiff(boolean value) {
		this.show_posdiff = value;
	}
	
	public boolean getShowPosDiff() {
		return show_posdiff;
	}
	
	/**
	 * Only the first two elements are read, top then bottom, and the array itself is not kept; a
	 * shorter array throws ArrayIndexOutOfBoundsException and a null one throws
	 * NullPointerException.
	 */
	public void setSelectedPressureRange(final float[] float_array) {
		this.top_pressure = float_array[0];
		this.bottom_pressure = float_array[1];
	}
	
	/**
	 * Builds a new array on every call, so writes into the result do not change these settings;
	 * with the defaults it returns {150.0f, 1000.0f}.
	 */
	public float[] getSelectedPressureRange() {
		float[] float_array = new float[2];
		float_array[0] = this.top_pressure;
		float_array[1] = this.bottom_pressure;
		return float_array;
	}
   	
   	public void setXAxisOption(int value) {
   		this.xaxis_option = value;
   	}
   	
   	public int getXAxisOption() {
   		return xaxis_option;
   	}

   	public void setXAxisR2Option(int value) {
   		this.xaxis_r2option = value;
   	}
   	
   	public int getXAxisR2Option() {
   		return xaxis_r2option;
   	}

   	public void setXAxisDefaultMin(float value) {
   		this.xaxis_default_min = value;
   	}
   	
   	public float getXAxisDefaultMin() {
   		return xaxis_default_min;
   	}
   	
   	public void setXAxisDefaultMax(float value) {
   		this.xaxis_default_max = value;
   	}
   	
   	public float getXAxisDefaultMax() {
   		return xaxis_default_max;
   	}
   	
   	public void setXAxisManualMin(float value) {
   		this.xaxis_manual_min = value;
   	}
   	
   	public float getXAxisManualMin() {
   		return xaxis_manual_min;
   	}
   	
   	public void setXAxisManualMax(float value) {
   		this.xaxis_manual_max = value;
   	}
   	
   	public float getXAxisManualMax() {
   		return xaxis_manual_max;
   	}

   	public void setXAxisR2DefaultMin(float value) {
   		this.xaxis_default_r2min = value;
   	}
   	
   	public float getXAxisR2DefaultMin() {
   		return xaxis_default_r2min;
   	}
   	
   	public void setXAxisR2DefaultMax(float value) {
   		this.xaxis_default_r2max = value;
   	}
   	
   	public float getXAxisR2DefaultMax() {
   		return xaxis_default_r2max;
   	}
   	
   	public void setXAxisR2ManualMin(float value) {
   		this.xaxis_manual_r2min = value;
   	}
   	
   	public float getXAxisR2ManualMin() {
   		return xaxis_manual_r2min;
   	}
   	
   	public void setXAxisR2ManualMax(float value) {
   		this.xaxis_manual_r2max = value;
   	}
   	
   	public float getXAxisR2ManualMax() {
   		return xaxis_manual_r2max;
   	}
	
	public void setSampleSizeCutoffOption(int value) {
		this.sample_size_cutoff_option = value;
	}

	public int getSampleSizeCutoffOption() {
		return sample_size_cutoff_option;
	}

	public void setSampleSizeCutoffValue(float value) {
		this.sample_size_cutoff_value = value;
	}
	
	public float getSampleSizeCutoffValue() {
		return sample_size_cutoff_value;
	}
	
	public void setShowBaselineValues(boolean value) {
		this.show_baseline_values = value;
	}
	
	public boolean getShowBaselineValues() {
		return show_baseline_values;
	}

	public void setPlotBaselineValues(boolean value) {
		this.plot_baseline_values = value;
	}
	
	public boolean getPlotBaselineValues() {
		return plot_baseline_values;
	}

   @Override
   public void writeExternal(final ObjectOutput out) throws IOException {
      // The map is raw, so the primitives are autoboxed to Boolean, Float and Integer, and
      // readExternal casts each one back by key; renaming a key or changing a field's type stops
      // maps saved earlier from loading into that field.
      final HashMap settingsMap = new HashMap();
      settingsMap.put("show_mean", this.show_mean);
      settingsMap.put("show_bias", this.show_bias);
      settingsMap.put("show_stddev", this.show_stddev);
      settingsMap.put("show_error_bars", this.show_error_bars);
      settingsMap.put("show_rms", this.show_rms);
      settingsMap.put("show_r2", this.show_r2);
      settingsMap.put("show_negdiff", this.show_negdiff);
      settingsMap.put("show_posdiff", this.show_posdiff);
      settingsMap.put("top_pressure", this.top_pressure);
      settingsMap.put("bottom_pressure", this.bottom_pressure);
      settingsMap.put("xaxis_option", this.xaxis_option);
      settingsMap.put("xaxis_r2option", this.xaxis_r2option);
      settingsMap.put("xaxis_default_min", this.xaxis_default_min);
      settingsMap.put("xaxis_default_max", this.xaxis_default_max);
      settingsMap.put("xaxis_manual_min", this.xaxis_manual_min);
      settingsMap.put("xaxis_manual_max", this.xaxis_manual_max);
      settingsMap.put("xaxis_default_r2min", this.xaxis_default_r2min);
      settingsMap.put("xaxis_default_r2max", this.xaxis_default_r2max);
      settingsMap.put("xaxis_manual_r2min", this.xaxis_manual_r2min);
      settingsMap.put("xaxis_manual_r2max", this.xaxis_manual_r2max);
      settingsMap.put("sample_size_cutoff_option", this.sample_size_cutoff_option);
      settingsMap.put("sample_size_cutoff_value", this.sample_size_cutoff_value);
      // Stored even though no setter exists, so a value assigned by an earlier readExternal or by
      // the copy constructor survives another save.
      settingsMap.put("sample_size_cutoff", this.sample_size_cutoff);
      settingsMap.put("show_baseline_values",this.show_baseline_values);
      settingsMap.put("plot_baseline_values", this.plot_baseline_values);
      // The whole settings set is one object in the stream, which is why readExternal reads
      // exactly one object.
      out.writeObject(settingsMap);
   }

   @Override
   public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException  {
      // Expects the stream's next object to be a HashMap; any other type throws ClassCastException
      // here.
      final HashMap settingsMap = (HashMap)in.readObject();
      // Each field changes only when its key is present; because the no-argument constructor ran
      // first, a map saved without show_r2, for example, leaves show_r2 at its default false.
      if ( settingsMap.containsKey("show_mean") ) {
         this.show_mean = ((Boolean)settingsMap.get("show_mean")).booleanValue();
      }
      if ( settingsMap.containsKey("show_bias") ) {
         this.show_bias = ((Boolean)settingsMap.get("show_bias")).booleanValue();
      }
      if ( settingsMap.containsKey("show_stddev") ) {
         this.show_stddev = ((Boolean)settingsMap.get("show_stddev")).booleanValue();
      }
      if ( settingsMap.containsKey("show_error_bars") ) {
         this.show_error_bars = ((Boolean)settingsMap.get("show_error_bars")).booleanValue();
      }
      if ( settingsMap.containsKey("show_rms") ) {
         this.show_rms = ((Boolean)settingsMap.get("show_rms")).booleanValue();
      }
      if ( settingsMap.containsKey("show_r2") ) {
         this.show_r2 = ((Boolean)settingsMap.get("show_r2")).booleanValue();
      }
      if ( settingsMap.containsKey("show_negdiff") ) {
         this.show_negdiff = ((Boolean)settingsMap.get("show_negdiff")).booleanValue();
      }
      if ( settingsMap.containsKey("show_posdiff") ) {
         this.show_posdiff = ((Boolean)settingsMap.get("show_posdiff")).booleanValue();
      }
      if ( settingsMap.containsKey("top_pressure") ) {
         // The value must be the same boxed type that writeExternal stored; a Double under this
         // key, for instance, would throw ClassCastException.
         this.top_pressure = ((Float)settingsMap.get("top_pressure")).floatValue();
      }
      if ( settingsMap.containsKey("bottom_pressure") ) {
         this.bottom_pressure = ((Float)settingsMap.get("bottom_pressure")).floatValue();
      }
      if ( settingsMap.containsKey("xaxis_option") ) {
         this.xaxis_option = ((Integer)settingsMap.get("xaxis_option")).intValue();
      }
      if ( settingsMap.containsKey("xaxis_r2option") ) {
         this.xaxis_r2option = ((Integer)settingsMap.get("xaxis_r2option")).intValue();
      }
      if ( settingsMap.containsKey("xaxis_default_min") ) {
         this.xaxis_default_min = ((Float)settingsMap.get("xaxis_default_min")).floatValue();
      }
      if ( settingsMap.containsKey("xaxis_default_max") ) {
         this.xaxis_default_max = ((Float)settingsMap.get("xaxis_default_max")).floatValue();
      }
      if ( settingsMap.containsKey("xaxis_manual_min") ) {
         this.xaxis_manual_min = ((Float)settingsMap.get("xaxis_manual_min")).floatValue();
      }
      if ( settingsMap.containsKey("xaxis_manual_max") ) {
         this.xaxis_manual_max = ((Float)settingsMap.get("xaxis_manual_max")).floatValue();
      }
      if ( settingsMap.containsKey("xaxis_default_r2min") ) {
         this.xaxis_default_r2min = ((Float)settingsMap.get("xaxis_default_r2min")).floatValue();
      }
      if ( settingsMap.containsKey("xaxis_default_r2max") ) {
         this.xaxis_default_r2max = ((Float)settingsMap.get("xaxis_default_r2max")).floatValue();
      }
      if ( settingsMap.containsKey("xaxis_manual_r2min") ) {
         this.xaxis_manual_r2min = ((Float)settingsMap.get("xaxis_manual_r2min")).floatValue();
      }
      if ( settingsMap.containsKey("xaxis_manual_r2max") ) {
         this.xaxis_manual_r2max = ((Float)settingsMap.get("xaxis_manual_r2max")).floatValue();
      }
      if ( settingsMap.containsKey("sample_size_cutoff_option") ) {
         this.sample_size_cutoff_option = ((Integer)settingsMap.get("sample_size_cutoff_option")).intValue();
      }
      if ( settingsMap.containsKey("sample_size_cutoff_value") ) {
         this.sample_size_cutoff_value = ((Float)settingsMap.get("sample_size_cutoff_value")).floatValue();
      }
      // This is the only place besides the copy constructor that gives sample_size_cutoff a value
      // other than 0.
      if ( settingsMap.containsKey("sample_size_cutoff") ) {
         this.sample_size_cutoff = ((Integer)settingsMap.get("sample_size_cutoff")).intValue();
      }
      if ( settingsMap.containsKey("show_baseline_values") ) {
         this.show_baseline_values = ((Boolean)settingsMap.get("show_baseline_values")).booleanValue();
      }
      if ( settingsMap.containsKey("plot_baseline_values") ) {
         this.plot_baseline_values = ((Boolean)settingsMap.get("plot_baseline_values")).booleanValue();
      }
   }
   		
}
