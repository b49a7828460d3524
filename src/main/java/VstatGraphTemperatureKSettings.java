/*
 * Holds the display options for a temperature K graph: whether to show the mean, minimum and
 * maximum, a pressure range, default and manual x-axis limits, and sample-size cutoff choices. The
 * no-argument constructor applies initialize(), the copy constructor takes each value from another
 * instance, and setters and getters change single values. writeExternal stores the fields as one
 * HashMap keyed by field name. readExternal assigns only the keys present in that map, so anything
 * missing keeps the default from initialize(), which ran when deserialization called the public
 * no-argument constructor.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

/**
* This class is used for storing temperature K graph settings. It also provides
* methods for writing class instances out as Java objects as well as for reading attribute values from
* such objects into class instances, so that the settings can be saved and restored.
*/

public class VstatGraphTemperatureKSettings implements Externalizable {

	/**
	 * Must match the value in a saved stream, or reading it fails with InvalidClassException.
	 */
	static final long serialVersionUID = 1L;
	private boolean show_mean;
	private boolean show_min_k;
	private boolean show_max_k;
	/**
	 * Exposed together as a two-element array, top first; initialize() gives 0 to 1000.
	 */
	private float top_pressure;
	private float bottom_pressure;
	/**
	 * An int selector stored as given with no range check; it starts at 0.
	 */
	private int xaxis_option;
	private float xaxis_default_min;
	private float xaxis_default_max;
	private float xaxis_manual_min;
	private float xaxis_manual_max;
	private int sample_size_cutoff_option;
	private float sample_size_cutoff_value;
	private boolean show_baseline_values;
	/**
	 * No setter or getter and not set by initialize(), so it is 0 until the copy constructor or
	 * readExternal assigns it.
	 */
	private int sample_size_cutoff;
	private int maximum_sample_size;
	
/**
* This constructor creates a new class instance with default settings set by the initialize() method.
*/	
	
	public VstatGraphTemperatureKSettings() {
		super();
		// Deserialization also comes through here, which gives readExternal its fallback values.
		initialize();
	}

/**
* This constructor creates and initializes a class instance using the attribute values present
* in an instance of the same class passed in as the calling parameter.
*/

   public VstatGraphTemperatureKSettings(VstatGraphTemperatureKSettings vecsettings) {
		// A null argument throws NullPointerException at the first getter call.
		super();
		show_mean = vecsettings.getShowMean();
   		show_min_k = vecsettings.getShowMinimumK();
   		show_max_k = vecsettings.getShowMaximumK();
   		// The getter returns a new array, so the two ends are copied without shared storage.
   		float[] temp_float_array = vecsettings.getSelectedPressureRange();
   		top_pressure = temp_float_array[0];
   		bottom_pressure = temp_float_array[1];
   		xaxis_option = vecsettings.getXAxisOption();
   		xaxis_default_min = vecsettings.getXAxisDefaultMin();
   		xaxis_default_max = vecsettings.getXAxisDefaultMax();
   		xaxis_manual_min = vecsettings.getXAxisManualMin();
   		xaxis_manual_max = vecsettings.getXAxisManualMax();
   		sample_size_cutoff_option = vecsettings.getSampleSizeCutoffOption();
   		sample_size_cutoff_value = vecsettings.getSampleSizeCutoffValue();
   		show_baseline_values = vecsettings.getShowBaselineValues();
   		// Read as a field because no getter exists; allowed since both objects share this class.
   		sample_size_cutoff = vecsettings.sample_size_cutoff;
   }

    /**
     * Sets every field that has a setter; default and manual x-axis limits both start at 0 to 10.
     */
    private void initialize() {
    	show_mean = true;
    	show_min_k = false;
    	show_max_k = false;
    	top_pressure = 0.0f;
    	bottom_pressure = 1000.0f;
    	xaxis_option = 0;
    	xaxis_default_min = 0.0f;
    	xaxis_default_max = 10.0f;
    	xaxis_manual_min = 0.0f;
    	xaxis_manual_max = 10.0f;
    	sample_size_cutoff_option = 0;
    	sample_size_cutoff_value = 10.0f;
    	show_baseline_values = true;
    }
   	
   	public void setShowMean(boolean value) {
		this.show_mean = value;
	}

	public boolean getShowMean() {
		return show_mean;
	}
	
   	public void setShowMinimumK(boolean value) {
		this.show_min_k = value;
	}

	public boolean getShowMinimumK() {
		return show_min_k;
	}
	
   	public void setShowMaximumK(boolean value) {
		this.show_max_k = value;
	}

	public boolean getShowMaximumK() {
		return show_max_k;
	}

	/**
	 * Reads elements 0 and 1 only and keeps no reference to the array; fewer than two elements
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void setSelectedPressureRange(final float[] float_array) {
		this.top_pressure =float_array[0];
		this.bottom_pressure = float_array[1];
	}
	
	/**
	 * A new array on every call, so changing the result leaves the settings as they are; by
	 * default it is {0.0f, 1000.0f}.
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

   @Override
   public void writeExternal(final ObjectOutput out) throws IOException {
      // The raw map autoboxes each primitive to Boolean, Float or Integer; readExternal casts back
      // to the same types, so a key's name and type must stay the same for earlier saves to load.
      final HashMap settingsMap = new HashMap();
      settingsMap.put("show_mean", this.show_mean);
      settingsMap.put("show_min_k", this.show_min_k);
      settingsMap.put("show_max_k", this.show_max_k);
      settingsMap.put("top_pressure", this.top_pressure);
      settingsMap.put("bottom_pressure", this.bottom_pressure);
      settingsMap.put("xaxis_option", this.xaxis_option);
      settingsMap.put("xaxis_default_min", this.xaxis_default_min);
      settingsMap.put("xaxis_default_max", this.xaxis_default_max);
      settingsMap.put("xaxis_manual_min", this.xaxis_manual_min);
      settingsMap.put("xaxis_manual_max", this.xaxis_manual_max);
      settingsMap.put("sample_size_cutoff_option", this.sample_size_cutoff_option);
      settingsMap.put("sample_size_cutoff_value", this.sample_size_cutoff_value);
      settingsMap.put("sample_size_cutoff", this.sample_size_cutoff);
      settingsMap.put("show_baseline_values",this.show_baseline_values);
      // One map object is written, matching the single readObject call in readExternal.
      out.writeObject(settingsMap);
   }

   @Override
   public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException  {
      // The next stream object must be a HashMap, or this cast throws ClassCastException.
      final HashMap settingsMap = (HashMap)in.readObject();
      // A map saved without show_min_k, for example, leaves show_min_k at its default false,
      // because only keys present are applied.
      if ( settingsMap.containsKey("show_mean") ) {
         this.show_mean = ((Boolean)settingsMap.get("show_mean")).booleanValue();
      }
      if ( settingsMap.containsKey("show_min_k") ) {
         this.show_min_k = ((Boolean)settingsMap.get("show_min_k")).booleanValue();
      }
      if ( settingsMap.containsKey("show_max_k") ) {
         this.show_max_k = ((Boolean)settingsMap.get("show_max_k")).booleanValue();
      }
      if ( settingsMap.containsKey("top_pressure") ) {
         this.top_pressure = ((Float)settingsMap.get("top_pressure")).floatValue();
      }
      if ( settingsMap.containsKey("bottom_pressure") ) {
         this.bottom_pressure = ((Float)settingsMap.get("bottom_pressure")).floatValue();
      }
      if ( settingsMap.containsKey("xaxis_option") ) {
         this.xaxis_option = ((Integer)settingsMap.get("xaxis_option")).intValue();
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
      if ( settingsMap.containsKey("sample_size_cutoff_option") ) {
         this.sample_size_cutoff_option = ((Integer)settingsMap.get("sample_size_cutoff_option")).intValue();
      }
      if ( settingsMap.containsKey("sample_size_cutoff_value") ) {
         this.sample_size_cutoff_value = ((Float)settingsMap.get("sample_size_cutoff_value")).floatValue();
      }
      if ( settingsMap.containsKey("sample_size_cutoff") ) {
         this.sample_size_cutoff = ((Integer)settingsMap.get("sample_size_cutoff")).intValue();
      }
      if ( settingsMap.containsKey("show_baseline_values") ) {
         this.show_baseline_values = ((Boolean)settingsMap.get("show_baseline_values")).booleanValue();
      }
   }
}
