/*
 * Keeps the state behind one profile display window: the loaded file data, the platforms with
 * their panels, one bit set per collocation filter, the baseline choice, plot and statistics
 * preferences, and the window geometry. Platform panels, the subselection panel and scatter plots
 * report changes through the listener methods. Each change replaces one bit set;
 * doDisplayCollocationCheck then ANDs all the sets into display_on_map and display_record, and
 * fireEvent tells the registered PdispWindowSettingsListener objects. addFileData must run before
 * any method that reaches platforms, bit sets or profile arrays, and closeFile drops that state
 * again. Choosing a baseline rewrites per-platform time and distance difference files in a
 * temporary directory under the working directory. Persistence goes through Externalizable as one
 * HashMap keyed by field name, and readExternal starts from initialize so that absent keys keep
 * their defaults.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ProgressMonitor;

/**
 * Acts as the listener for platform panels, the subselection panel and scatter plot graphs, and is
 * itself an event source for PdispWindowSettingsListener objects. It holds no file-bound state
 * until addFileData or readExternal fills it.
 */
public class PdispWindowSettings implements Externalizable, PlatformPanelListener, SubselectionPanelListener, ScatterPlotGraphListener 
{

	// Serial Version UID for Externalizable
	static final long serialVersionUID = 1L;

	// Data for the current pdisp window settings

	// NOTE: If adding additional variables be sure to add a line with

	// the variable name in the appropriate method of the "Externalizable"

	// interface (writeExternal and ReadExternal).

	// Data found in the PDISP data file

	private PdispFileData pdisp_file_data;
	
	// Indicates the collocation currently being displayed and the number of collocations
	
	private int current_collocation;
	/**
	 * Count of collocations in the loaded file. It is the upper bound of every flip(0, n) that
	 * fills a bit set, the wrap point of nextRecord and previousRecord, and the length of the
	 * array returned by getDisplayRecord(); closeFile sets it back to 0.
	 */
	private int number_of_collocations;

	/**
	 * Built in addFileData from the short file name. setNewBaseline and setBaselinePlatformNumber
	 * pass it the new baseline together with the full file name and the file type.
	 */
	private CollocationData collocation_data;
	/**
	 * Platforms and their panels are parallel arrays built from the same file inputs, and
	 * platform_bit_sets uses the same index. Every loop indexes all three with platforms.length,
	 * so they must stay the same length.
	 */
	private Platform[] platforms;
	private PlatformPanel[] platform_panels;
	
	// Profile plotting items
	
	private int number_of_profiles;
	/**
	 * One row per profile, with four selection flags in each row. Every method that reads or
	 * writes a row loops over exactly four entries, and addFileData sets all four flags only for
	 * profile 0 of platform 0.
	 */
	private boolean[][] selected_profiles;
	/**
	 * Filled in addFileData from SatelliteColors, with the same color in the default and temporary
	 * arrays and thickness 0 in both. getProfileColor and getProfileThickness read PdispGlobals
	 * instead of these arrays.
	 */
	private Color[] default_profile_colors;
	private int[] default_profile_thicknesses;
	private Color[] temporary_profile_colors;
	private int[] temporary_profile_thicknesses;


	/**
	 * Collocations that pass every filter and also the map subselection. doDisplayCollocationCheck
	 * rebuilds it in place, and the record navigation methods move only between its set bits.
	 */
	private BitSet display_record;
	/**
	 * Collocations that pass all the filter bit sets before the map subselection is applied.
	 * display_record is this set ANDed with subselection_map_bit_set.
	 */
	private BitSet display_on_map;
	/**
	 * Both subselection sets are replaced by the sets carried in a SubselectionPanelEvent, so
	 * after such an event they are the event's own objects. turnAllCollocationsOn then refills
	 * those objects in place.
	 */
	private BitSet subselection_panel_bit_set;
	private BitSet subselection_map_bit_set;
	/**
	 * One filter set per platform, produced by that platform's decideWhichToDisplay. addFileData
	 * starts each one with all bits set.
	 */
	private BitSet[] platform_bit_sets;
	/**
	 * Replaced by the selection carried in a ScatterPlotGraphEvent. It has all bits set until a
	 * selection is made, and again after turnAllCollocationsOn.
	 */
	private BitSet scatter_plot_bit_set;
	/**
	 * Taken from the file data in addFileData and ANDed into display_on_map, so a cleared bit here
	 * hides that collocation whatever the other filters say.
	 */
	private BitSet blacklist_bit_set;
	
	// Indicates the platform number currently acting as the baseline
	
	private int baseline_platform_number;
	
	// Values used to report the currently selected baseline profile
    
	private int baseline_profile;
	/**
	 * getBaselinePlatformNumber returns this field, not baseline_platform_number. setNewBaseline
	 * changes only baseline_platform_number, while setBaselinePlatformNumber sets both to the same
	 * value. updateFileSettings flags as baseline the platform whose index equals this field.
	 */
	private int baseline_group_number;
	
	// Set when a time or distance difference calculation fails
	private boolean difference_calculation_failed;
	
	// User preference data
    
	private SystemUserSettings system_user_settings;

	// LISTENERS
	// -------------------
	private Vector listeners;

	// MAP Settings
	// -------------------

	// Resident projection data

	private ProjectionData projection_data;

	// Selected geographic map boundaries
	private float[] geographic_map_boundaries;
	/**
	 * Starts as an empty Vector. setGeographicMapBoxes replaces it with the caller's Vector rather
	 * than copying it.
	 */
	private Vector<Rectangle> geographic_map_boxes;

	// DATES and TIMES
	// -------------------
	//   Note: Valid dates are in the Long Format i.e.
	//   yyyymmdd hhmmss
	
	private long[] selected_date_range;


	// Time Range Options, map and profiles
	// -------------------

	// Time Range flags (three elements, all on by default)

	private boolean[] time_range_flags;

	// Time Range limits in hours, the first number indicates the minimum limit (negative if applicable)
	// and the second limit indicates the maximum limit
	
	private float[] time_range_limits;     

	// Distance Range options, map and profiles
	// -------------------

	// Distance Range flags (three elements, all on by default)

	private boolean[] distance_range_flags;

	// Distance Range limits in kilometers, the first number indicates the minimum limit
    // and the second limit indicates the maximum limit
    
	private float[] distance_range_limits;

	// Ancillary Display
	// --------------------
	
	private int last_selected_ancillary_panel;							// attempts to remember which panel the user last selected
	/**
	 * Sized to number_of_profiles and filled with true in addFileData. closeFile sets it to null;
	 * getAncillaryProfileSelection handles null, but setAncillaryProfileSelection does not.
	 */
	private boolean[] ancillary_profile_selections;                     // remember the selected profiles
	private float ancillary_last_top_pressure;                          // remember the top pressure level selected
	
	// Vstat Display
	// --------------------

    private String vstat_description;
    
    /**
     * The vstat selection fields are defaulted in initialize. closeFile puts
     * vstat_baseline_profile back to 2 and nulls the profile selections, but leaves the other int
     * selections as they were.
     */
    private int vstat_baseline_profile;                  // remember the baseline profile selected
    private int vstat_pressure_selection;                // remember the pressure selection
    private int vstat_wvap_bias;                         // remember the wvap bias selection
    private int vstat_wvap_rms;                          // remember the wvap rms selection
    private int vstat_wvap_stddev;                       // remember the wvap standard deviation selection
    private int vstat_distribution;                      // remember the statistics distribution selected
    private boolean[] vstat_profile_selections;          // remember the selected profiles
    
	// Scatter Plot Display
	// --------------------

    private String scatter_plot_description;
    
    /**
     * Scatter plot selections behave like the vstat ones: closeFile resets
     * scatter_plot_baseline_profile to 0 and nulls the profile selections, and the other fields
     * keep their values.
     */
    private int scatter_plot_baseline_profile;                        // remember the baseline profile selected
    private int scatter_plot_pressure_selection;                      // remember the pressure selection
    private boolean scatter_plot_all_must_be_present;                 // remember if all values must be present
    private boolean[] scatter_plot_profile_selections;                // remember the selected profiles
	
	// Visual Settings
	// -------------------

	// Remember last window size and position

	private int last_x_position;
	/**
	 * Window geometry is 0 on construction, so the first initialize call fills it from the screen
	 * size. Later initialize calls, including the one inside readExternal, keep any positive width
	 * and height.
	 */
	private int last_y_position;
	private int last_width;
	private int last_height;
	
	// Current pdisp file being displayed
	private String current_file_name;

	// The type of profile plot
	private int profile_plot_type;
    
	/**
	 * Holds one of the PRESSURE_ constants below. setPressurePlottingOption stores any int without
	 * a range check.
	 */
	private int pressure_plotting_option;
	
	// Profile plot settings
	
	private boolean profile_show_grid_lines;
	private boolean profile_show_data_points;
	private boolean profile_show_pressure_layers;

	// Geographic map plot settings
	
	private boolean geog_map_grid_lines;
	/**
	 * Set to 5 by setDefaultState; setGeogMapLocationCircleSize stores any value without checking
	 * it.
	 */
	private int location_circle_size;
	
	// Vstat plot settings
	
	private int vstat_selected_tab;
	private int vstat_yaxis_scale;
	private boolean vstat_grid_line_display;
	private boolean vstat_data_point_display;
	private boolean vstat_pressure_layer_display;
	private int vstat_base_profile;
	private int vstat_use_pressures;
	private boolean vstat_control_panel_locked;
	/**
	 * The twelve vstat graph and table settings objects are created fresh in setDefaultState.
	 * Their setters keep a copy made with each type's copy constructor, but their getters return
	 * the stored object itself, so edits made through a getter change the remembered settings.
	 */
	private VstatGraphTemperatureSettings vstat_last_graph_temperature_settings;
    private VstatGraphWaterVaporSettings vstat_last_graph_water_vapor_settings;
    private VstatGraphRelativeHumiditySettings vstat_last_graph_relative_humidity_settings;
    private VstatGraphPrecipitableWaterSettings vstat_last_graph_precip_water_settings;
	private VstatGraphTemperatureKSettings vstat_last_graph_temperature_k_settings;
    private VstatGraphWaterVaporKSettings vstat_last_graph_water_vapor_k_settings;
	private VstatTableTemperatureSettings vstat_last_table_temperature_settings;
    private VstatTableWaterVaporSettings vstat_last_table_water_vapor_settings;
    private VstatTableRelativeHumiditySettings vstat_last_table_relative_humidity_settings;
    private VstatTablePrecipitableWaterSettings vstat_last_table_precip_water_settings;
    private VstatTableTemperatureKSettings vstat_last_table_temperature_k_settings;
    private VstatTableWaterVaporKSettings vstat_last_table_water_vapor_k_settings;
	private int vstat_last_data_type;
	private boolean vstat_last_show_graph;
	
	// Scatter plot settings
	
	private int scatter_plot_selected_tab;
	private int scatter_plot_base_profile;
	private int scatter_plot_selected_pressures;
	private boolean scatter_plot_all_values_present;
	private boolean scatter_plot_grid_line_display;
	private boolean scatter_plot_control_panel_locked;
	private int scatter_last_data_type;
	/**
	 * The scatter_last_ arrays each hold NUMBER_OF_DATA_TYPES entries, indexed by data type. Their
	 * setters ignore indices of NUMBER_OF_DATA_TYPES or more, and their getters return a fixed
	 * fallback for such indices. A negative index reaches the array and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private float[] scatter_last_selected_pressure;
	private boolean[] scatter_last_show_spots;
	private boolean[] scatter_last_show_best_fit_lines;
	private int[] scatter_last_spot_size;
	private boolean[] scatter_last_show_sample_size;
	private boolean[] scatter_last_show_bias;
	private boolean[] scatter_last_show_stddev;
	private boolean[] scatter_last_show_rms;
	private boolean[] scatter_last_show_r2;
	private boolean[] scatter_last_show_slope_and_intercept;
	private int[] scatter_last_minmax_option;
	private float[] scatter_last_manual_min;
	private float[] scatter_last_manual_max;
	
	// Pressure plotting options
	
	public static final int PRESSURE_DEFAULT = 0;
	/**
	 * Codes 1 to 6 follow PRESSURE_DEFAULT. The same codes are shared by pressure_plotting_option
	 * and by the vstat and scatter pressure selections, and initialize and setDefaultState assign
	 * PRESSURE_DEFAULT to all of them.
	 */
	public static final int PRESSURE_100_LEVELS = 1;
	public static final int PRESSURE_42_LEVELS = 2;
	public static final int PRESSURE_26_LEVELS = 3;
	public static final int PRESSURE_10_LEVELS = 4;
	public static final int PRESSURE_30_LAYERS = 5;
	public static final int PRESSURE_COARSE_LAYERS = 6;
	
	// Constants
	
	private final int NUMBER_OF_DATA_TYPES = 10;
	private final int NUMBER_OF_STATS = 20;
	
	
	// Constructor
	public PdispWindowSettings() 
	{
		// Calling initialize here creates the listeners, the bit sets, the defaults and the window
		// size before any file is added, so listeners can register on a fresh object.
		initialize();
	}
	
	/**
	 * Set up the listeners, the default window geometry and the default filter settings.
	 */
	
	public void initialize() 
	{
		
		// Initialize the listeners
		listeners = new Vector();

		// A new SystemUserSettings is created on every initialize call, including the one at the
		// start of readExternal.
		system_user_settings = new SystemUserSettings();
		
		// Assign the default screen size
		
		if (last_width <= 0 || last_height <= 0) {
			
			// Reached only when the width or height is not positive, which is always the case for
			// a freshly constructed object.
			Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
			
			int screen_width = screen_size.width;
			int screen_height = screen_size.height;
			last_x_position = 0;
			last_y_position = 0;
			// The int cast truncates toward zero. A 1920 by 1080 screen gives a 1632 by 972 window
			// at position 0, 0.
			last_width = (int)(screen_width * .85);
			last_height = (int)(screen_height * .9);
			
		}

		// Reset the file and collocation state
		current_file_name = null;
		// File and collocation state go back to empty, so the bit sets below are built for zero
		// collocations.
		current_collocation = 0;
		number_of_collocations = 0;

		// Initialize all of the bitsets
		
		display_record = new BitSet(number_of_collocations);
		display_on_map = new BitSet(number_of_collocations);
		display_record.flip(0, number_of_collocations);
		display_on_map.flip(0, number_of_collocations);
		subselection_panel_bit_set = new BitSet(number_of_collocations);
		subselection_panel_bit_set.flip(0, number_of_collocations);
		subselection_map_bit_set = new BitSet(number_of_collocations);
		subselection_map_bit_set.flip(0, number_of_collocations);
		scatter_plot_bit_set = new BitSet(number_of_collocations);
		scatter_plot_bit_set.flip(0, number_of_collocations);	
		blacklist_bit_set = new BitSet(number_of_collocations);
		blacklist_bit_set.flip(0, number_of_collocations);
		
		// Set up the projection data
		
		projection_data = new ProjectionData();

		// Set up the dates

		selected_date_range = new long[2];

		// Set up the geographic map boundaries

		geographic_map_boundaries = new float[6];

		// Six boundary values. setGeographicMapBoundaries replaces the whole array, and it is
		// saved under the key geographic_map_boundaries.
		geographic_map_boundaries[0] = 90.0f;
		geographic_map_boundaries[1] = -90.0f;
		geographic_map_boundaries[2] = -180.0f;
		geographic_map_boundaries[3] = 0.0f;
		geographic_map_boundaries[4] = 0.0f;
		geographic_map_boundaries[5] = 180.0f;
		
		geographic_map_boxes = new Vector<Rectangle>();

		// Set up the time range data

		time_range_flags = new boolean[3];

		// All three time flags and all three distance flags start on. turnAllCollocationsOn later
		// writes the same flags and limits back into these arrays in place.
		time_range_flags[0] = true;
		time_range_flags[1] = true;
		time_range_flags[2] = true;

		time_range_limits = new float[2];

		// The default time window runs from -6 to 6, that is 6 hours on either side.
		time_range_limits[0] = -6.0f;
		time_range_limits[1] = 6.0f;

		// Set up the distance range data

		distance_range_flags = new boolean[3];

		distance_range_flags[0] = true;
		distance_range_flags[1] = true;
		distance_range_flags[2] = true;

		distance_range_limits = new float[2];

		// The default distance window runs from 0 to 250 kilometers.
		distance_range_limits[0] = 0.0f;
		distance_range_limits[1] = 250.0f;
		
		// Set up ancillary variables

		last_selected_ancillary_panel = 0;
		ancillary_last_top_pressure = 0.0f;
		
		// Set up Vstat variables
		
		vstat_description = "Vstats";

		// vstat_baseline_profile here and vstat_base_profile in setDefaultState are separate
		// fields, each with its own accessors and save key; both start at 2.
		vstat_baseline_profile = 2;
		vstat_pressure_selection = PRESSURE_DEFAULT;
		vstat_wvap_bias = 1;
		vstat_wvap_rms = 1;
		vstat_wvap_stddev = 1;
		vstat_distribution = 0;
		
		// Set up the scatter plot variables
		
		scatter_plot_description = "Scatter";
		
		// The scatter plot counterparts start at profile 0, default pressure and no requirement
		// that all values be present.
		scatter_plot_baseline_profile = 0;
		scatter_plot_pressure_selection = PRESSURE_DEFAULT;
		scatter_plot_all_must_be_present = false;

		// Set the default values.
		
		setDefaultState();
	
	}
	
	/**
	 * Resets the baseline choice and all plot display preferences, and reallocates the
	 * per-data-type scatter arrays. It leaves the file data, bit sets, profile arrays, filter
	 * ranges and window geometry alone. In the code shown it is reached only through initialize.
	 */
	public void setDefaultState() 
	{
		
    // Indicates the platform number currently acting as the baseline
    	
		baseline_platform_number = -1;

  
    // Values used to report the currently selected baseline profile
    
		baseline_profile = 0;
		baseline_group_number = 0;

    // Set the pressure plotting option, expected to be set either
    // by user or program.
    
		pressure_plotting_option = PRESSURE_DEFAULT;
	
    // Set the default profile plot type.
		profile_plot_type = 8;

		// Profile plot settings
		profile_show_grid_lines = false;
		profile_show_data_points = false;
		profile_show_pressure_layers = true;
		
		// Geographic Map plot settings
		geog_map_grid_lines = false;
		location_circle_size = 5;
		
		// Vstat plot settings
		
		vstat_selected_tab = 0;
		vstat_base_profile = 2;
		vstat_use_pressures = PRESSURE_DEFAULT;
		vstat_yaxis_scale = 0;
		vstat_grid_line_display = false;
		vstat_data_point_display = false;
		vstat_pressure_layer_display = false;
		vstat_control_panel_locked = false;
		vstat_last_graph_temperature_settings = new VstatGraphTemperatureSettings();
        vstat_last_graph_water_vapor_settings = new VstatGraphWaterVaporSettings();
        vstat_last_graph_relative_humidity_settings = new VstatGraphRelativeHumiditySettings();
        vstat_last_graph_temperature_k_settings = new VstatGraphTemperatureKSettings();
        vstat_last_graph_water_vapor_k_settings = new VstatGraphWaterVaporKSettings();
        vstat_last_graph_precip_water_settings = new VstatGraphPrecipitableWaterSettings();
        vstat_last_table_temperature_settings = new VstatTableTemperatureSettings();
        vstat_last_table_water_vapor_settings = new VstatTableWaterVaporSettings();
        vstat_last_table_relative_humidity_settings = new VstatTableRelativeHumiditySettings();
        vstat_last_table_temperature_k_settings = new VstatTableTemperatureKSettings();
        vstat_last_table_water_vapor_k_settings = new VstatTableWaterVaporKSettings();
        vstat_last_table_precip_water_settings = new VstatTablePrecipitableWaterSettings();
        vstat_last_data_type = 0;
		vstat_last_show_graph = true;
		
		// Scatter plot settings
		scatter_plot_selected_tab = 0;
		scatter_plot_base_profile = 0;
		scatter_plot_selected_pressures = PRESSURE_DEFAULT;
		scatter_plot_all_values_present = false;
		scatter_plot_grid_line_display = false;
		scatter_plot_control_panel_locked = false;
		scatter_last_data_type = 0;
        // Each call allocates fresh arrays, so any per-data-type scatter settings held before are
        // dropped rather than merged.
        scatter_last_selected_pressure = new float[NUMBER_OF_DATA_TYPES];
        scatter_last_show_spots = new boolean[NUMBER_OF_DATA_TYPES];
        scatter_last_show_best_fit_lines = new boolean[NUMBER_OF_DATA_TYPES];
        scatter_last_spot_size = new int[NUMBER_OF_DATA_TYPES];
        scatter_last_show_sample_size = new boolean[NUMBER_OF_DATA_TYPES];
        scatter_last_show_bias = new boolean[NUMBER_OF_DATA_TYPES];
        scatter_last_show_stddev = new boolean[NUMBER_OF_DATA_TYPES];
        scatter_last_show_rms = new boolean[NUMBER_OF_DATA_TYPES];
        scatter_last_show_r2 = new boolean[NUMBER_OF_DATA_TYPES];
        scatter_last_show_slope_and_intercept = new boolean[NUMBER_OF_DATA_TYPES];
        scatter_last_minmax_option = new int[NUMBER_OF_DATA_TYPES];
        scatter_last_manual_min = new float[NUMBER_OF_DATA_TYPES];
        scatter_last_manual_max = new float[NUMBER_OF_DATA_TYPES];
		
        // Every data type starts with pressure 1000, spot size 4, spots and sample size shown, the
        // other statistics hidden, and min-max option 0. Only the manual limits depend on the
        // index.
        for (int index = 0; index < NUMBER_OF_DATA_TYPES; index++) {
        	
        	scatter_last_selected_pressure[index] = 1000.0f;
        	scatter_last_spot_size[index] = 4;
        	scatter_last_show_spots[index] = true;
        	scatter_last_show_best_fit_lines[index] = false;
        	scatter_last_show_sample_size[index] = true;
        	scatter_last_show_bias[index] = false;
        	scatter_last_show_stddev[index] = false;
        	scatter_last_show_rms[index] = false;
        	scatter_last_show_r2[index] = false;
        	scatter_last_show_slope_and_intercept[index] = false;
        	scatter_last_minmax_option[index] = 0;
        	
        	// Manual axis limits: data type 0 gets 200 to 300, data type 1 gets 0 to 100, and
        	// types 2 to 9 get 0 to 300.
        	if (index == 0) {
        		
        		scatter_last_manual_min[index] = 200.0f;
        		scatter_last_manual_max[index] = 300.0f;
        		
        	} else if (index == 1) {
        		
        		scatter_last_manual_min[index] = 0.0f;
        		scatter_last_manual_max[index] = 100.0f;
        		
        	} else {
        		
        		scatter_last_manual_min[index] = 0.0f;
        		scatter_last_manual_max[index] = 300.0f;
        		
        	}
        	
        }
        
	}

	/**
	 * Binds a loaded file to these settings, in a fixed order. It sets the counts and collocation
	 * data, builds the platforms and panels, and applies the baseline flags through
	 * updateFileSettings. It then fills the per-platform bit sets and listeners, the profile
	 * tables, the global bit sets, the file's date range and the ancillary selections. It must run
	 * before any method that touches platforms, bit sets or profile arrays.
	 */
	public void addFileData(PdispFileData pdisp_file_data) 
	{

		// Set up the data
    
		this.pdisp_file_data = pdisp_file_data;
		
	    // Every bit set built below is sized and filled to this count.
	    number_of_collocations = this.pdisp_file_data.getNumberOfCollocations();	
	    current_collocation = 0;
	    
	    // Set up the collocation data and the platform data
	    
	    String short_file_name = pdisp_file_data.getShortFileName();
	    
	    // A fresh collocation data object is made for every file, keyed only by the short file
	    // name.
	    collocation_data = new CollocationData(short_file_name);
	    
	    int type_of_file = pdisp_file_data.getTypeOfFile();
	    int[] platform_types = pdisp_file_data.getPlatformTypes();
	    String[] platform_names = pdisp_file_data.getPlatformNames();
	    
	    // Platforms and panels come from two separate builder calls with the same inputs. Later
	    // loops assume both arrays have platforms.length entries.
	    platforms = PlatformArrayBuilder.getPlatforms(type_of_file, platform_types, platform_names, short_file_name);
	    platform_panels = PlatformArrayBuilder.getPlatformPanels(type_of_file,  platform_types,  platform_names,  short_file_name);

	    // Marks panel 0 as baseline straight away. updateFileSettings, on the next step, reapplies
	    // the flags to every platform and panel from baseline_group_number.
	    platform_panels[0].setIsBaselinePlatform(true);

	    // Runs before platform_bit_sets exists. That works because updateFileSettings uses only
	    // platforms, platform_panels, baseline_group_number and the collocation count.
	    updateFileSettings();
	    
	    // Initialize all of the bitsets
	
		platform_bit_sets = new BitSet[platforms.length];
		
		// Each platform starts with every collocation on: in its own bit set, in the platform
		// object and in its panel.
		for (int index = 0; index < platforms.length; index++) {
		
			platform_bit_sets[index] = new BitSet(number_of_collocations);
			platform_bit_sets[index].flip(0, number_of_collocations);
			
			platforms[index].turnAllCollocationsOn();
			platform_panels[index].turnAllCollocationsOn();
			
			// The index passed here becomes the platform number in later PlatformPanelEvents,
			// which platformPanelFiltersChanged uses to pick the bit set to replace.
			platform_panels[index].addPlatformPanelListener(this, index);
			
		}

	    int[] platform_ids = pdisp_file_data.getPlatformIDs();
		int[] profile_types = pdisp_file_data.getProfileTypes();
		int[] profile_indices = pdisp_file_data.getProfileIndices();
		
		// The profile count comes from the profile index table. The profile type table is read by
		// the same position and the platform ID table by platform number, so both must cover these
		// entries.
		number_of_profiles = profile_indices.length;
		selected_profiles = new boolean[number_of_profiles][4];
		
		// Set up the colors and thicknesses

		default_profile_colors = new Color[number_of_profiles];
		default_profile_thicknesses = new int[number_of_profiles];
		temporary_profile_colors = new Color[number_of_profiles];
		temporary_profile_thicknesses = new int[number_of_profiles];
		
		// Set up the other settings that need to know the number of profiles
		
		vstat_profile_selections = new boolean[number_of_profiles];
		scatter_plot_profile_selections = new boolean[number_of_profiles];
		
		// A scratch row reused for each profile. Its values are copied element by element into
		// selected_profiles, not shared.
		boolean[] current_selections = new boolean[4];
	
		// Get the default values for the selections (only profile 0 of platform 0 starts selected).
		
		for (int index = 0; index < profile_indices.length; index++) {
			
			// Each profile index packs platform and profile as platform * 100 + profile; for
			// example, 203 gives platform 2 and profile 3.
			int platform_number = profile_indices[index] / 100;
			int profile_number = profile_indices[index] % 100;
			
			// Only the profile with packed index 0 starts with all four flags on; every other
			// profile starts with all four off.
			if (platform_number == 0 && profile_number == 0) {
				
				Arrays.fill(current_selections, true);
				
			} else {
				
				Arrays.fill(current_selections, false);
				
			}
		
			for (int index2 = 0; index2 < 4; index2++) {
				
				selected_profiles[index][index2] = current_selections[index2];	
				
			}
			
			// Get the default color and thicknesses
			
			int platform_id = platform_ids[platform_number];
			int profile_type = profile_types[index];
	
			default_profile_colors[index] = 
				SatelliteColors.profileColor(platform_id, profile_type);
		
			// Thickness 0 is stored for every profile, in both the default and the temporary
			// arrays.
			default_profile_thicknesses[index] = 0;
			
			// Set the temporary colors and thicknesses to the defaults.
				
			temporary_profile_colors[index] = 
				SatelliteColors.profileColor(platform_id, profile_type);
		
			temporary_profile_thicknesses[index] = 0;
		
			// Set the selections for vstat and scatter plot related graphs (these are a mix of the
			// other profile selections).
			
			vstat_profile_selections[index] = selected_profiles[index][0] || selected_profiles[index][1] ||
		                                  selected_profiles[index][2] || selected_profiles[index][3];
		    
		    // Vstat and scatter selections start as the OR of the four flags, so after this loop
		    // only the profile with packed index 0 is selected for them.
		    scatter_plot_profile_selections[index] = selected_profiles[index][0] || selected_profiles[index][1] ||
		                                        selected_profiles[index][2] || selected_profiles[index][3];
		    		
		}

	    // Initialize all of the bitsets
	    
	    display_record = new BitSet(number_of_collocations);
		display_on_map = new BitSet(number_of_collocations);
		display_record.flip(0, number_of_collocations);
		display_on_map.flip(0, number_of_collocations);
		subselection_panel_bit_set = new BitSet(number_of_collocations);
		subselection_panel_bit_set.flip(0, number_of_collocations);
		subselection_map_bit_set = new BitSet(number_of_collocations);
		subselection_map_bit_set.flip(0, number_of_collocations);
		scatter_plot_bit_set = new BitSet(number_of_collocations);
		scatter_plot_bit_set.flip(0, number_of_collocations);
		// Unlike the other global sets, the blacklist comes from the file data rather than
		// starting all set, so the file's own exclusions apply from the start.
		blacklist_bit_set = pdisp_file_data.getBlacklist();
	    
		// Update the date range so that it refers to the date range
		// of the file as a whole.
		
	    selected_date_range = pdisp_file_data.getFileDateRange();
	    
	    // Set the ancillary data
	    
	    last_selected_ancillary_panel = 0;
	    // Every profile starts selected for the ancillary display, and the remembered panel and
	    // top pressure go back to 0.
	    ancillary_profile_selections = new boolean[number_of_profiles];
	    Arrays.fill(ancillary_profile_selections, true);
	    ancillary_last_top_pressure = 0.0f;
}

/**
 * Nulls out all pointers and returns the PdispWindowSettings 
 * to its original pre-setup state.
 */
	
public void closeFile() {
	
		// Null out all of the objects
		pdisp_file_data = null;
		
		// Reset the collocation counters
	    
	    current_collocation = 0;
		// After this method, any method that dereferences platforms, the bit sets or the profile
		// arrays (for example getNumberOfAvailableRecords or turnAllCollocationsOn) throws
		// NullPointerException until addFileData runs again. Window geometry, filter ranges and
		// plot preferences survive.
		number_of_collocations = 0;
		
		collocation_data = null;
	    platforms = null;
	    platform_panels = null;
	    
	    number_of_profiles = 0;
	    selected_profiles = null;
		default_profile_colors = null;
		default_profile_thicknesses = null;
		temporary_profile_colors = null;
		temporary_profile_thicknesses = null;

		display_record = null;
		display_on_map = null;
		subselection_panel_bit_set = null;
		subselection_map_bit_set = null;
		platform_bit_sets = null;
		scatter_plot_bit_set = null;
		blacklist_bit_set = null;
		
		// The baseline values go to 0 here, whereas setDefaultState uses -1 for
		// baseline_platform_number.
		baseline_platform_number = 0;
		baseline_profile = 0;
		baseline_group_number = 0;

		// Reset the date range to its default.
		
	    selected_date_range[0] = 20200101000000L;
	    // The date range array is written in place rather than replaced, so an array obtained
	    // earlier from getSelectedDateRange shows the reset values.
	    selected_date_range[1] = 20201231235959L;

	    // Reset the ancillary data
	    
		last_selected_ancillary_panel = 0;
		ancillary_profile_selections = null;
		
		// Reset the vstat and scatter plot profile selections.
		
		vstat_baseline_profile = 2;
		// The profile selection arrays are dropped. Their setters and getters index them without a
		// null check, so they throw until addFileData rebuilds them.
		vstat_profile_selections = null;
		scatter_plot_baseline_profile = 0;
		scatter_plot_profile_selections = null;
		
	}


	/**
	 * This method and getNumberOfAvailableCollocations both return the number of set bits in
	 * display_record, which is the number of collocations that pass every filter and the map
	 * subselection.
	 */
	public int getNumberOfAvailableRecords() 
	{
		return display_record.cardinality();

	}

	public int getNumberOfAvailableCollocations() 
	{
		return display_record.cardinality();

	}
	
	/**
	 * Total collocations in the file, regardless of filters.
	 */
	public int getNumberOfCollocations() 
	{
		return number_of_collocations;
	}

	/**
	 * Stores the index without any range or filter check; the navigation methods then start from
	 * it.
	 */
	public void setCurrentRecord(int current_collocation) 
	{
		this.current_collocation = current_collocation;

		return;
	}

	public int getCurrentRecord() 
	{
		return current_collocation;
	}

	/**
	 * Searches forward from the current collocation for the next set bit in display_record. It
	 * wraps to 0 once the check passes number_of_collocations, and stops on a hit or on coming
	 * back to the start. With 5 collocations, current 4 and bits 1 and 4 set, it checks 5, wraps
	 * to 0, then finds 1. If no other bit is set, the current index is kept.
	 */
	public int nextRecord() 
	{
		int current_check = current_collocation + 1;
        int new_current_collocation = -32768;
                
        // With no collocations, current 0 makes the first check 1, which wraps to 0 and equals the
        // current index, so the loop never runs.
        if (current_check > number_of_collocations) current_check = 0;
        
        // -32768 is the not-found marker. The loop ends when a set bit is found or when the search
        // returns to the starting index.
        while (new_current_collocation == -32768 && current_check != current_collocation) {
        	
        	if (display_record.get(current_check) == true) {
        		
        		new_current_collocation = current_check;
        		
        	} else {
        		
        		current_check++;
                if (current_check > number_of_collocations) current_check = 0;
        		
        	}

        }
        
        if (new_current_collocation != -32768) current_collocation = new_current_collocation;
        
        return current_collocation;
	}
	
	/**
	 * Mirror of nextRecord going backward: below 0 it wraps to number_of_collocations - 1. With 5
	 * collocations, current 1 and bits 1 and 3 set, it checks 0, wraps to 4, then finds 3.
	 */
	public int previousRecord() 
	{
		// With no collocations the check starts at the current index, so the loop is skipped and
		// the index is returned unchanged.
		int current_check = (number_of_collocations > 0) ? current_collocation - 1 : current_collocation;
        int new_current_collocation = -32768;
                
        if (current_check < 0) current_check = number_of_collocations - 1;
        
        while (new_current_collocation == -32768 && current_check != current_collocation) {
        	
        	if (display_record.get(current_check) == true) {
        		
        		new_current_collocation = current_check;
        		
        	} else {
        		
        		current_check--;
                if (current_check < 0) current_check = number_of_collocations - 1;
        		
        	}

        }
        
        if (new_current_collocation != -32768) current_collocation = new_current_collocation;
        
        return current_collocation;
	}

	public int firstRecord() 
	{
		// nextSetBit returns -1 when display_record is empty, and the current index is then left
		// unchanged.
		int first_available_record = display_record.nextSetBit(0);
		
		if (first_available_record != -1) current_collocation = first_available_record;
		
		return current_collocation;
	}

	public int lastRecord() 
	{
		// With zero collocations this asks previousSetBit for index -1. BitSet answers that with
		// -1, so the current index stays.
		int last_available_record = display_record.previousSetBit(number_of_collocations - 1);
		
		if (last_available_record != -1) current_collocation = last_available_record;
		
		return current_collocation;
	}
	
	/**
	 * Recomputes display_on_map and display_record from the filter sets. With 4 collocations, a
	 * platform set of 0 to 2, a blacklist of 1 to 3 and the other filters full, display_on_map
	 * becomes 1 and 2. A map subselection of 2 and 3 then leaves only 2 in display_record.
	 * platforms and every set must be non-null.
	 */
	private void doDisplayCollocationCheck() {
		
		// display_on_map is all collocations that
		// pass muster with all of the filter checks.
	 	
		display_on_map.clear();
		// Clearing and then flipping gives exactly bits 0 to n-1, so the ANDs that follow can only
		// remove collocations, never add ones beyond the file.
		display_on_map.flip(0, number_of_collocations);
		
		for (int index = 0; index < platforms.length; index++) {
			
			display_on_map.and(platform_bit_sets[index]);
			
		}
		
		display_on_map.and(subselection_panel_bit_set);
		display_on_map.and(scatter_plot_bit_set);
		display_on_map.and(blacklist_bit_set);
		
		// A collocation is only valid if it passes
        // all of the checks and it is selected
        // on the map through the selection tool.
		
		display_record.clear();
		// display_record is refilled in place, so a BitSet handed in through setDisplayRecord is
		// overwritten here as well.
		display_record.flip(0, number_of_collocations);
		
		display_record.and(display_on_map);
		display_record.and(subselection_map_bit_set);
		
		return;
		
	}

	/**
	 * Stores the caller's BitSet itself; the next filter change clears and refills that same
	 * object.
	 */
	public void setDisplayRecord(BitSet display_record) 
	{
		this.display_record = display_record;
		return;
	}

	/**
	 * Copies into a new array of number_of_collocations entries, so changing the result does not
	 * affect the bit set.
	 */
	public boolean[] getDisplayRecord() 
	{
		boolean[] temporary_display_record = new boolean[number_of_collocations];
		
		for (int index = 0; index < number_of_collocations; index++) {
			 
			temporary_display_record[index] = display_record.get(index);
			
		}
		
		return temporary_display_record;
	}

	/**
	 * Out-of-range collocation numbers give false instead of an exception; getDisplayOnMap(int)
	 * behaves the same way.
	 */
	public boolean getDisplayRecord(int collocation_number) 
	{
		boolean display_requested_record = false;
		
		if (collocation_number >=0 && collocation_number < number_of_collocations) {
			display_requested_record = display_record.get(collocation_number);
		}
		
		return display_requested_record;
	}
	
	/**
	 * Returns the live set, which doDisplayCollocationCheck clears and refills in place on every
	 * filter change.
	 */
	public BitSet getDisplayOnMap() 
	{
		return display_on_map;
	}

	public boolean getDisplayOnMap(int collocation_number) 
	{
		boolean display_requested_record = false;
		
		if (collocation_number >=0 && collocation_number < number_of_collocations) {
			display_requested_record = display_on_map.get(collocation_number);
		}
		
		return display_requested_record;
	}

	// getCollocationData
	public CollocationData getCollocationData() 
    {
  		return collocation_data;
  	}
	
	/**
	 * Changes only baseline_platform_number and recomputes the difference files;
	 * baseline_group_number and the platforms' baseline flags are left as they were.
	 * progress_monitor must not be null here, because isCanceled is called on it directly. Returns
	 * true if the user cancelled or a difference calculation failed.
	 */
	public boolean setNewBaseline(int new_baseline_platform_number, ProgressMonitor progress_monitor, int percent_complete, int total_percent_complete)
	{
		
		int new_percent_complete = percent_complete;
		// Half of the progress span goes to the time differences and half to the distance
		// differences. With 20 and 60, the time pass reports 20 to 40 and the distance pass 40 to
		// 60; integer division drops any odd remainder.
		int new_total_percent_complete = percent_complete + ((total_percent_complete - percent_complete) / 2);
		
		baseline_platform_number = new_baseline_platform_number;
		// Cleared before the two passes, so that a failure set by either pass shows in the return
		// value.
		difference_calculation_failed = false;
		
		// The collocation data is told of the new baseline before the difference files are
		// rewritten.
		collocation_data.setNewBaseline(baseline_platform_number, pdisp_file_data.getFileName(), pdisp_file_data.getTypeOfFile());
		
		// Each pass is skipped if the user has already cancelled, so a cancel during the time pass
		// also skips the distance pass.
		if (!progress_monitor.isCanceled()) {
			
			calculateTimeDifferences(progress_monitor, new_percent_complete, new_total_percent_complete);
			
		}
		
		new_percent_complete = new_total_percent_complete;
		new_total_percent_complete = total_percent_complete;
		
		if (!progress_monitor.isCanceled()) {
			
			calculateDistanceDifferences(progress_monitor, new_percent_complete, new_total_percent_complete);
			
		}
		
		return progress_monitor.isCanceled() || difference_calculation_failed;
		
	}
	
	public void setBaselineProfile(int new_baseline_profile) {
		
		baseline_profile = new_baseline_profile;
		
	}
	
	public int getBaselineProfile() {
		
		return baseline_profile;
		
	}
	
	/**
	 * Sets both baseline fields and rewrites the difference files with a null monitor, so there is
	 * no progress report and no way to cancel. It then flags the chosen platform and panel and
	 * replaces each platform's bit set with decideWhichToDisplay(0, ...). It does not call
	 * doDisplayCollocationCheck or fireEvent, so display_record keeps its old bits until the next
	 * filter event. Any failure is left in difference_calculation_failed without being returned.
	 */
	public void setBaselinePlatformNumber(int new_baseline_group_number) {
		
		baseline_group_number = new_baseline_group_number;
		baseline_platform_number = new_baseline_group_number;
		
		collocation_data.setNewBaseline(baseline_platform_number, pdisp_file_data.getFileName(), pdisp_file_data.getTypeOfFile());
		
		// The percentages are all 0 because, with a null monitor, the passes never report
		// progress.
		int new_percent_complete = 0;
		int new_total_percent_complete = 0;
		
		calculateTimeDifferences(null, new_percent_complete, new_total_percent_complete);
		
		new_percent_complete = new_total_percent_complete;
		new_total_percent_complete = 0;
		
		calculateDistanceDifferences(null, new_percent_complete, new_total_percent_complete);
		
		for (int index = 0; index < platforms.length; index++) {
			
			if (index == baseline_group_number) {
				
				platforms[index].setIsBaselinePlatform(true);
				platform_panels[index].setIsBaselinePlatform(true);
				
			} else {
				
				platforms[index].setIsBaselinePlatform(false);
				platform_panels[index].setIsBaselinePlatform(false);
				
			}
			
			// Event type 0 is passed to each platform's display decision.
			platform_bit_sets[index] = platforms[index].decideWhichToDisplay(0, platform_panels[index]);
			
		}
		
	}

	/**
	 * Returns baseline_group_number, so after setNewBaseline this can differ from the platform
	 * used for the difference files.
	 */
	public int getBaselinePlatformNumber() {
		
		return baseline_group_number;
		
	}
	
	public void setLastXPosition(int last_x_position) {
		
		this.last_x_position = last_x_position;
		
	}
	
	public int getLastXPosition() {
		
		return last_x_position;
		
	}
	
	public void setLastYPosition(int last_y_position) {
	
		this.last_y_position = last_y_position;
		
	}
	
	public int getLastYPosition() {
		
		return last_y_position;
		
	}
	
	public void setLastWindowWidth(int last_width) {
		
		this.last_width = last_width;
		
	}
	
	public int getLastWindowWidth() {
		
		return last_width;
		
	}
	
	public void setLastWindowHeight(int last_height) {
		
		this.last_height = last_height;
		
	}
	
	public int getLastWindowHeight() {
		
		return last_height;
		
	}
	
	/**
	 * This name is independent of the file data's own file name, which is what the temporary-file
	 * paths are built from.
	 */
	public void setCurrentFileName(String current_file_name) {
		
		this.current_file_name = current_file_name;
		
	}
	
	public String getCurrentFileName() {
		
		return current_file_name;
	
	}
	
	public void setPressurePlottingOption(int new_pressure_plotting_option) {
		
		pressure_plotting_option = new_pressure_plotting_option;
		
	}
	
	public int getPressurePlottingOption() {
		
		return pressure_plotting_option;
		
	}
	
	public void setProfilePlotType(int new_profile_plot_type) {
		
		profile_plot_type = new_profile_plot_type;
		
	}
	
	public int getProfilePlotType() {
		
		return profile_plot_type;
		
	}
	
	/**
	 * Toggles flip the stored value rather than set it, so a caller must know the current state to
	 * reach a particular one; showProfileGridLines reads it back.
	 */
	public void toggleShowProfileGridLines() {
		
		profile_show_grid_lines = !profile_show_grid_lines;
		
	}
	
	public boolean showProfileGridLines() {
		
		return profile_show_grid_lines;
		
	}
	
	public void toggleShowProfileDataPoints() {
		
		profile_show_data_points = ! profile_show_data_points;
		
	}
	
	public boolean showProfileDataPoints() {
		
		return profile_show_data_points;
		
	}
	
	public void toggleShowProfilePressureLayers() {
		
		profile_show_pressure_layers = !profile_show_pressure_layers;
		
	}
	
	public boolean showProfilePressureLayers() {
		
		return profile_show_pressure_layers;
		
	}
	
	public void setGeogMapGridLines(boolean show_geog_map_grid_lines) {
		
		geog_map_grid_lines = show_geog_map_grid_lines;
		
	}
	
	public boolean getGeogMapGridLines() {
		
		return geog_map_grid_lines;
		
	}
	
	public void setGeogMapLocationCircleSize(int size) {		
		
		location_circle_size = size;
		
	}
	
	public int getGeogMapLocationCircleSize() {
		
		return location_circle_size;
		
	}
	
	/**
	 * Set the ProjectionData object to be used.
	 * <p>
	 * @param proj_data The ProjectionData a user has commanded.
	 */

	public void setProjectionData(ProjectionData proj_data)
	{
		// Stores the object as given, and writeExternal later saves that same object.
		this.projection_data = proj_data;
		return;
	}

	/**
	 * Get the ProjectionData object that is to be used.
	 * <p>
	 * @return ProjectionData object.
	 */

	public ProjectionData getProjectionData()
	{
		return projection_data;
	}

	/**
	 * Set the Geographic Map Boundaries to be used.
	 * <p>
	 * @param new_geo_map_boundaries A float array of the new Geographic Map Boundaries.
	 *
	 */

	public void setGeographicMapBoundaries(float[] new_geo_map_boundaries)
	{
		// Keeps the caller's array rather than a copy, so later edits to that array change these
		// settings.
		geographic_map_boundaries = new_geo_map_boundaries;
		return;
	}

	/**
	 * Get the Geographic Map Boundaries.
	 * <p>
	 * @return A float array.
	 *
	 */

	public float[] getGeographicMapBoundaries()
	{
		return geographic_map_boundaries;
	}

	/**
	 * Set the Geographic Map Boxes to be used.
	 * <p>
	 * @param new_geo_map_boxes A Vector of Rectangles.
	 *
	 */

	public void setGeographicMapBoxes(Vector<Rectangle> new_geo_map_boxes)
	{
		// The Vector is kept as given, and a later edit by the caller shows here and in what
		// writeExternal saves.
		geographic_map_boxes = new_geo_map_boxes;
		return;
	}

	/**
	 * Gets the Geographic Map Boxes.
	 * <p>
	 * @return A Vector of Rectangles
	 *
	 */

	public Vector<Rectangle> getGeographicMapBoxes()
	{
		return geographic_map_boxes;
	}

	/**
	 * Set the selected date range.
	 * <p>
	 * @param selected_min_date The lower limit date to be set, in the format: yyyymmddhhmmss
	 * <p>
	 * @param selected_max_date The upper limit date to be set, in the format: yyyymmddhhmmss
	 *
	 */
	public void setSelectedDateRange(long selected_min_date, long selected_max_date)
	{
		// A fresh array is made here, so an array returned earlier by getSelectedDateRange keeps
		// its old values. updateDateRange and closeFile, by contrast, write into the current array
		// in place.
		selected_date_range = new long[2];

		selected_date_range[0] = selected_min_date;
		selected_date_range[1] = selected_max_date;
		
		return;
	}

	/**
	 * Get the selected date range.
	 * <p>
	 * This will be the date range currently in use for the resident data.
	 * The date range is set whenever a new data file is read.
	 * <p>
	 * @return selected_date_range A long array with two elements, the first being the earliest
	 * selected date and the second being the latest selected date.
	 *
	 */
	public long[] getSelectedDateRange()
	{
		return selected_date_range;
	}

	/**
	 * Set the time range flags.
	 * <p>
	 * @param time_range_flags A boolean array of the time range flags
	 *
	 */
	public void setTimeRangeFlags(boolean[] time_range_flags)
	{
		// turnAllCollocationsOn writes into whatever array is held here, so the array passed in is
		// itself reset at that point.
		this.time_range_flags = time_range_flags;
		return;
	}

	/**
	 * Get the time range flags.
	 * <p>
	 * @return A boolean array of the time range flags
	 *
	 */
	public boolean[] getTimeRangeFlags()
	{
		return time_range_flags;
	}

	/**
	 * Set the time range limits.
	 * <p>
	 * @param time_range_limits The minimum and maximum allowable time difference values
	 *
	 */
	public void setTimeRangeLimits(float[] time_range_limits)
	{
		// As with the flags, turnAllCollocationsOn resets the held limits array in place to -6 and
		// 6.
		this.time_range_limits = time_range_limits;
		return;
	}

	/**
	 * Get the time range limits.
	 * <p>
	 * @return minimum and maximum allowable time difference values
	 *
	 */
	public float[] getTimeRangeLimits()
	{
		return time_range_limits;
	}

	/**
	 * Set the distance range flags.
	 * <p>
	 * @param distance_range_flags A boolean array of the distance range flags
	 *
	 */
	public void setDistanceRangeFlags(boolean[] distance_range_flags)
	{
		this.distance_range_flags = distance_range_flags;
		return;
	}

	/**
	 * Get the distance range flags.
	 * <p>
	 * @return A boolean array of the distance range flags
	 *
	 */
	public boolean[] getDistanceRangeFlags()
	{
		return distance_range_flags;
	}

	/**
	 * Set the distance range limits.
	 * <p>
	 * @param distance_range_limits The minimum and maximum allowable distances in kilometers
	 *
	 */
	public void setDistanceRangeLimits(float[] distance_range_limits)
	{
		// turnAllCollocationsOn resets the held array in place to 0 and 250.
		this.distance_range_limits = distance_range_limits;
		return;
	}

	/**
	 * Get the distance range limits.
	 * <p>
	 * @return The minimum and maximum allowable distances in kilometers
	 *
	 */
	public float[] getDistanceRangeLimits()
	{
		return distance_range_limits;
	}
	
	public void setVstatSelectedTab(int selected_tab) {
		
		vstat_selected_tab = selected_tab;
		
	}
	
	public int getVstatSelectedTab() {
		
		return vstat_selected_tab;
		
	}
	
	/**
	 * vstat_base_profile is distinct from vstat_baseline_profile, which has its own setter further
	 * down; each is saved under its own key.
	 */
	public void setVstatBaseProfile(int set_vstat_base_profile)
	{
		this.vstat_base_profile = set_vstat_base_profile;
		return;
	}

	public int getVstatBaseProfile()
	{
		return vstat_base_profile;
	}
	
	/**
	 * Takes one of the PRESSURE_ codes and stores it without a range check.
	 */
	public void setVstatSelectedPressureLevels(int use_completed_levels_option)
	{
		this.vstat_use_pressures = use_completed_levels_option;
		return;
	}

	public int getVstatSelectedPressureLevels()
	{
		return vstat_use_pressures;
	}
	
	public void setVstatYaxis(int yaxis_scale)
	{
		this.vstat_yaxis_scale = yaxis_scale;
		return;
	}

	public int getVstatYaxis()
	{
		return vstat_yaxis_scale;
	}
	
	public void toggleShowVstatGridLines() {
		
			vstat_grid_line_display = !vstat_grid_line_display;
			
	}

	public boolean showVstatGridLines() {
		
		return vstat_grid_line_display;
		
	}

	public void toggleShowVstatDataPoints() {

			vstat_data_point_display = ! vstat_data_point_display;
			
	}

	public boolean showVstatDataPoints() {
		
		return vstat_data_point_display;
		
	}

	public void toggleShowVstatPressureLayers() {

			vstat_pressure_layer_display = !vstat_pressure_layer_display;
			
	}

	public boolean showVstatPressureLayers() {
		
		return vstat_pressure_layer_display;
		
	}
	
	/**
	 * The lock flag is toggled like the display flags and saved under vstat_control_panel_locked.
	 */
	public void toggleVstatControlPanelLocked() {
		
		vstat_control_panel_locked = !vstat_control_panel_locked;
		
	}
	
	public boolean vstatControlPanelLocked() {
		
		return vstat_control_panel_locked;
		
	}
	
	public void setVstatLastDataType(int last_data_type) {
		
		vstat_last_data_type = last_data_type;
		
	}
	
	public int getVstatLastDataType() {
		
		return vstat_last_data_type;
		
	}
	
	public void setVstatLastShowGraph(boolean last_show_graph) {
		
		vstat_last_show_graph = last_show_graph;
		
	}
	
	public boolean getVstatLastShowGraph() {
		
		return vstat_last_show_graph;
		
	}

	public void setVstatLastGraphTemperatureSettings(VstatGraphTemperatureSettings last_graph_temperature_settings) {
		
		// Copying here keeps the caller's object and the remembered settings separate; the other
		// eleven vstat setters follow the same pattern.
		vstat_last_graph_temperature_settings = new VstatGraphTemperatureSettings(last_graph_temperature_settings);
		
	}

	public VstatGraphTemperatureSettings getVstatLastGraphTemperatureSettings() {
		
		return vstat_last_graph_temperature_settings;
		
	}
	
	public void setVstatLastGraphWaterVaporSettings(VstatGraphWaterVaporSettings last_graph_water_vapor_settings) {
		
		vstat_last_graph_water_vapor_settings = new VstatGraphWaterVaporSettings(last_graph_water_vapor_settings);
		
	}

	public VstatGraphWaterVaporSettings getVstatLastGraphWaterVaporSettings() {
		
		return vstat_last_graph_water_vapor_settings;
		
	}
	
	public void setVstatLastGraphRelativeHumiditySettings(VstatGraphRelativeHumiditySettings last_graph_relative_humidity_settings) {
		
		vstat_last_graph_relative_humidity_settings = new VstatGraphRelativeHumiditySettings(last_graph_relative_humidity_settings);
		
	}

	public VstatGraphRelativeHumiditySettings getVstatLastGraphRelativeHumiditySettings() {
		
		return vstat_last_graph_relative_humidity_settings;
		
	}
	

	public void setVstatLastGraphTemperatureKSettings(VstatGraphTemperatureKSettings last_graph_temperature_k_settings) {
		
		vstat_last_graph_temperature_k_settings = new VstatGraphTemperatureKSettings(last_graph_temperature_k_settings);
		
	}

	public VstatGraphTemperatureKSettings getVstatLastGraphTemperatureKSettings() {
		
		return vstat_last_graph_temperature_k_settings;
		
	}

	public void setVstatLastGraphWaterVaporKSettings(VstatGraphWaterVaporKSettings last_graph_water_vapor_k_settings) {
		
		vstat_last_graph_water_vapor_k_settings = new VstatGraphWaterVaporKSettings(last_graph_water_vapor_k_settings);
		
	}

	public VstatGraphWaterVaporKSettings getVstatLastGraphWaterVaporKSettings() {
		
		return vstat_last_graph_water_vapor_k_settings;
		
	}
	
	public void setVstatLastGraphPrecipitableWaterSettings(VstatGraphPrecipitableWaterSettings last_graph_precip_water_settings) {
		
		vstat_last_graph_precip_water_settings = new VstatGraphPrecipitableWaterSettings(last_graph_precip_water_settings);
		
	}

	public VstatGraphPrecipitableWaterSettings getVstatLastGraphPrecipitableWaterSettings() {
		
		return vstat_last_graph_precip_water_settings;
		
	}

	public void setVstatLastTableTemperatureSettings(VstatTableTemperatureSettings last_table_temperature_settings) {
		
		vstat_last_table_temperature_settings = new VstatTableTemperatureSettings(last_table_temperature_settings);
		
	}

	public VstatTableTemperatureSettings getVstatLastTableTemperatureSettings() {
		
		return vstat_last_table_temperature_settings;
		
	}
	
	public void setVstatLastTableWaterVaporSettings(VstatTableWaterVaporSettings last_table_water_vapor_settings) {
		
		vstat_last_table_water_vapor_settings = new VstatTableWaterVaporSettings(last_table_water_vapor_settings);
		
	}

	public VstatTableWaterVaporSettings getVstatLastTableWaterVaporSettings() {
		
		return vstat_last_table_water_vapor_settings;
		
	}
	
	public void setVstatLastTableRelativeHumiditySettings(VstatTableRelativeHumiditySettings last_table_relative_humidity_settings) {
		
		vstat_last_table_relative_humidity_settings = new VstatTableRelativeHumiditySettings(last_table_relative_humidity_settings);
		
	}

	public VstatTableRelativeHumiditySettings getVstatLastTableRelativeHumiditySettings() {
		
		return vstat_last_table_relative_humidity_settings;
		
	}
	

	public void setVstatLastTableTemperatureKSettings(VstatTableTemperatureKSettings last_table_temperature_k_settings) {
		
		vstat_last_table_temperature_k_settings = new VstatTableTemperatureKSettings(last_table_temperature_k_settings);
		
	}

	public VstatTableTemperatureKSettings getVstatLastTableTemperatureKSettings() {
		
		return vstat_last_table_temperature_k_settings;
		
	}
	
	public void setVstatLastTableWaterVaporKSettings(VstatTableWaterVaporKSettings last_table_water_vapor_k_settings) {
		
		vstat_last_table_water_vapor_k_settings = new VstatTableWaterVaporKSettings(last_table_water_vapor_k_settings);
		
	}

	public VstatTableWaterVaporKSettings getVstatLastTableWaterVaporKSettings() {
		
		return vstat_last_table_water_vapor_k_settings;
		
	}
	
	public void setVstatLastTablePrecipitableWaterSettings(VstatTablePrecipitableWaterSettings last_table_precip_water_settings) {
		
		vstat_last_table_precip_water_settings = new VstatTablePrecipitableWaterSettings(last_table_precip_water_settings);
		
	}

	public VstatTablePrecipitableWaterSettings getVstatLastTablePrecipitableWaterSettings() {
		
		return vstat_last_table_precip_water_settings;
		
	}
	
	public void setScatterPlotSelectedTab(int selected_tab) {
		
		scatter_plot_selected_tab = selected_tab;
		
	}
	
	public int getScatterPlotSelectedTab() {
		
		return scatter_plot_selected_tab;
		
	}
	
	/**
	 * scatter_plot_base_profile is separate from scatter_plot_baseline_profile further down; both
	 * are saved.
	 */
	public void setScatterPlotBaseProfile(int set_scatter_plot_base_profile)
	{
		this.scatter_plot_base_profile = set_scatter_plot_base_profile;
		return;
	}

	public int getScatterPlotBaseProfile()
	{
		return scatter_plot_base_profile;
	}
	
	public void setScatterPlotSelectedPressureLevels(int use_completed_levels_option)
	{
		this.scatter_plot_selected_pressures = use_completed_levels_option;
		return;
	}

	public int getScatterPlotSelectedPressureLevels()
	{
		return scatter_plot_selected_pressures;
	}
	
	/**
	 * scatter_plot_all_values_present and scatter_plot_all_must_be_present are two distinct flags,
	 * with their own accessors and save keys.
	 */
	public void setScatterPlotAllValuesPresent(boolean all_profiles_have_value_flag)
	{
		this.scatter_plot_all_values_present = all_profiles_have_value_flag;
		return;
	}

	public boolean getScatterPlotAllValuesPresent()
	{
		return scatter_plot_all_values_present;
	}
	
	public void toggleShowScatterPlotGridLines() {
		
		scatter_plot_grid_line_display = !scatter_plot_grid_line_display;
		
}

public boolean showScatterPlotGridLines() {

	return scatter_plot_grid_line_display;
	
}

	public void setScatterPlotLastDataType(int last_data_type) {

		scatter_last_data_type = last_data_type;

}

public int getScatterPlotLastDataType() {

	return scatter_last_data_type;

}

	/**
	 * A data type of NUMBER_OF_DATA_TYPES or more is silently ignored by this and the other
	 * per-type setters.
	 */
	public void setScatterPlotLastSelectedPressure(int data_type, float last_selected_pressure) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_selected_pressure[data_type] = last_selected_pressure;

}

/**
 * Falls back to 1000 for data types outside the arrays, which matches the default stored by
 * setDefaultState.
 */
public float getScatterPlotLastSelectedPressure(int data_type) {

	float last_selected_pressure = 1000.0f;
	
	if (data_type < NUMBER_OF_DATA_TYPES) last_selected_pressure = scatter_last_selected_pressure[data_type];
	
	return last_selected_pressure;

}

	public void setScatterPlotLastSpotSize(int data_type, int last_spot_size) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_spot_size[data_type] = last_spot_size;

}

/**
 * The fallback of 4 matches the spot size stored by setDefaultState.
 */
public int getScatterPlotLastSpotSize(int data_type) {

	int last_spot_size = 4;
	
	if (data_type < NUMBER_OF_DATA_TYPES) last_spot_size = scatter_last_spot_size[data_type];
	
	return last_spot_size;

}

	public void setScatterPlotLastShowSpots(int data_type, boolean show_spots) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_show_spots[data_type] = show_spots;

}

public boolean getScatterPlotLastShowSpots(int data_type) {

	boolean show_spots = true;
	
	if (data_type < NUMBER_OF_DATA_TYPES) show_spots = scatter_last_show_spots[data_type];
	
	return show_spots;

}

	public void setScatterPlotLastShowBestFitLines(int data_type, boolean show_best_fit_lines) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_show_best_fit_lines[data_type] = show_best_fit_lines;

}

/**
 * Out-of-range data types read as true here, although stored entries start false in
 * setDefaultState.
 */
public boolean getScatterPlotLastShowBestFitLines(int data_type) {

	boolean show_best_fit_lines = true;
	
	if (data_type < NUMBER_OF_DATA_TYPES) show_best_fit_lines = scatter_last_show_best_fit_lines[data_type];
	
	return show_best_fit_lines;

}

	public void setScatterPlotLastShowSampleSize(int data_type, boolean show_sample_size) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_show_sample_size[data_type] = show_sample_size;

}

public boolean getScatterPlotLastShowSampleSize(int data_type) {

	boolean show_sample_size = true;
	
	if (data_type < NUMBER_OF_DATA_TYPES) show_sample_size = scatter_last_show_sample_size[data_type];
	
	return show_sample_size;

}

	public void setScatterPlotLastShowBias(int data_type, boolean show_bias) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_show_bias[data_type] = show_bias;

}

/**
 * For out-of-range data types this getter returns true, as do the standard deviation, RMS, R2 and
 * slope getters below, although all their stored entries start false.
 */
public boolean getScatterPlotLastShowBias(int data_type) {

	boolean show_bias = true;
	
	if (data_type < NUMBER_OF_DATA_TYPES) show_bias = scatter_last_show_bias[data_type];
	
	return show_bias;

}


	public void setScatterPlotLastShowStdDev(int data_type, boolean show_stddev) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_show_stddev[data_type] = show_stddev;

}

public boolean getScatterPlotLastShowStdDev(int data_type) {

	boolean show_stddev = true;
	
	if (data_type < NUMBER_OF_DATA_TYPES) show_stddev = scatter_last_show_stddev[data_type];
	
	return show_stddev;

}


	public void setScatterPlotLastShowRMS(int data_type, boolean show_rms) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_show_rms[data_type] = show_rms;

}

public boolean getScatterPlotLastShowRMS(int data_type) {

	boolean show_rms = true;
	
	if (data_type < NUMBER_OF_DATA_TYPES) show_rms = scatter_last_show_rms[data_type];
	
	return show_rms;

}

	public void setScatterPlotLastShowR2(int data_type, boolean show_r2) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_show_r2[data_type] = show_r2;

}

public boolean getScatterPlotLastShowR2(int data_type) {

	boolean show_r2 = true;
	
	if (data_type < NUMBER_OF_DATA_TYPES) show_r2 = scatter_last_show_r2[data_type];
	
	return show_r2;

}

	public void setScatterPlotLastShowSlopeAndIntercept(int data_type, boolean show_slope_and_intercept) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_show_slope_and_intercept[data_type] = show_slope_and_intercept;

}

public boolean getScatterPlotLastShowSlopeAndIntercept(int data_type) {

	boolean show_slope_and_intercept = true;
	
	if (data_type < NUMBER_OF_DATA_TYPES) show_slope_and_intercept = scatter_last_show_slope_and_intercept[data_type];
	
	return show_slope_and_intercept;

}

	public void setScatterPlotLastMinMaxOption(int data_type, int last_minmax_option) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_minmax_option[data_type] = last_minmax_option;

}

/**
 * Out-of-range data types give option 0, the same as the stored default.
 */
public int getScatterPlotLastMinMaxOption(int data_type) {

	int last_minmax_option = 0;
	
	if (data_type < NUMBER_OF_DATA_TYPES) last_minmax_option = scatter_last_minmax_option[data_type];
	
	return last_minmax_option;

}


	public void setScatterPlotLastManualMin(int data_type, float last_manual_min) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_manual_min[data_type] = last_manual_min;

}

/**
 * Out-of-range data types give 0 for both the manual minimum and the manual maximum.
 */
public float getScatterPlotLastManualMin(int data_type) {

	float last_manual_min = 0.0f;
	
	if (data_type < NUMBER_OF_DATA_TYPES) last_manual_min = scatter_last_manual_min[data_type];
	
	return last_manual_min;

}

	public void setScatterPlotLastManualMax(int data_type, float last_manual_max) {

		if (data_type < NUMBER_OF_DATA_TYPES) scatter_last_manual_max[data_type] = last_manual_max;
	
}

public float getScatterPlotLastManualMax(int data_type) {

	float last_manual_max = 0.0f;
	
	if (data_type < NUMBER_OF_DATA_TYPES) last_manual_max = scatter_last_manual_max[data_type];
	
	return last_manual_max;

}
	
	public void toggleScatterPlotControlPanelLocked() {
		
		scatter_plot_control_panel_locked = !scatter_plot_control_panel_locked;
		
	}
	
	public boolean scatterPlotControlPanelLocked() {
		
		return scatter_plot_control_panel_locked;
		
	}
	
	/**
	 * Create the initial map object plotters: the collocation locations
	 * followed by the plotters of each platform.
	 */

	public Vector[] createInitialMapPlotters()
	{
		
		// The collocation locations are held in two files per file in "pdisp_dir"
		
		Vector[] master_plotters = new Vector[platforms.length + 1];
		
		// Slot 0 of the result holds the collocation location plotter, and slot i + 1 holds the
		// plotters of platform i, so the array has one more entry than there are platforms.
		String separator = System.getProperty("file.separator");
		
		String pdisp_directory = System.getProperty("user.dir") + separator + "pdisp_dir" + separator + "files" + separator;
		String file_name = pdisp_file_data.getFileName();
		// The file name is always cut at its last separator, keeping that separator. For a name
		// ending in /run1, the path becomes .../files//run1/.... A name with no separator makes
		// substring(-1) throw StringIndexOutOfBoundsException, whereas the difference calculations
		// use the whole name in that case.
		String sub_directory = file_name.substring(file_name.lastIndexOf(separator));
		String latitude_file = pdisp_directory + sub_directory + separator + "collocation_latitude.tmp";
		String longitude_file = pdisp_directory + sub_directory + separator + "collocation_longitude.tmp";
				
		// Built from the two location temporary files and the collocation count, drawn in black.
		PdispLocationPlotter pdisp_location_plotter = new PdispLocationPlotter(
				latitude_file, longitude_file, Color.black,"", number_of_collocations, true);
		
		Vector current_location_plotters = new Vector();
		current_location_plotters.add(pdisp_location_plotter);
		
		master_plotters[0] = current_location_plotters;
		
		// Get the mapping plotters from the objects as needed
		
		for (int index = 0; index < platforms.length; index++) {
			
			// Each platform builds its plotters from its own panel's settings.
			master_plotters[index + 1] = platforms[index].createMapPlotters(platform_panels[index]);	
			
		}
		
		return master_plotters;
		
	}
	
	/**
	 * Counts distinct sondes among the collocations set in display_record when platform 0 is a
	 * SondePlatform; for any other platform type it returns -32768.
	 */
	public int getNumberOfVisibleSondeIDs() {
		
		int number_of_visible_sondes = -32768;
		
		if (platforms[0] instanceof SondePlatform) {
			
			SondePlatform sonde_platform = (SondePlatform)platforms[0];
			number_of_visible_sondes = sonde_platform.getNumberOfUniqueSondes(display_record);
			
		} // if a sonde platform
		
		return number_of_visible_sondes;
		
	}
	
	public void setLastSelectedAncillaryPanel(int panel_id) {
		
		last_selected_ancillary_panel = panel_id;
	
	}
	
	public int getLastSelectedAncillaryPanel() {
		
		return last_selected_ancillary_panel;
		
	}
	
	/**
	 * Writes without a null or range check, unlike the getter, so it needs a loaded file and a
	 * valid profile number.
	 */
	public void setAncillaryProfileSelection(int profile_number, boolean selection) {
		
		ancillary_profile_selections[profile_number] = selection;
		
	}
	
	public boolean getAncillaryProfileSelection(int profile_number) {
		
		boolean selection = false;
		
		// Returns false when no file is loaded or the profile number is out of range.
		if (ancillary_profile_selections != null) {
			
			if (profile_number >= 0 && profile_number < ancillary_profile_selections.length) {
				selection = ancillary_profile_selections[profile_number];
			}
			
		}
		
		return selection;
		
	}
	
	public void setAncillaryLastTopPressure(float top_pressure) {
		
		ancillary_last_top_pressure = top_pressure;
		
	}
	
	public float getAncillaryLastTopPressure() {
		
		return ancillary_last_top_pressure;
		
	}
	
	public void setVstatDescription(String new_vstat_description) {
		
		vstat_description = new_vstat_description;
		
	}
	
	public String getVstatDescription() {
		
		return vstat_description;
		
	}
	
	public void setVstatBaselineProfile(int profile_index) {
		
		vstat_baseline_profile = profile_index;
		
	}

    public int getVstatBaselineProfile() {
	
    	return vstat_baseline_profile;
	
    }

    public void setVstatPressureSelection(int last_pressure_selection) {
	
    	vstat_pressure_selection = last_pressure_selection;
	
    }

    public int getVstatPressureSelection() {
	
    	return vstat_pressure_selection;
	
    }

    public void setVstatWvapBias(int last_wvap_bias_selection) {
	
    	vstat_wvap_bias = last_wvap_bias_selection;
	
    }

    public int getVstatWvapBias() {
	
    	return vstat_wvap_bias;
	
    }
    
    public void setVstatWvapRMS(int last_wvap_rms_selection) {
	
    	vstat_wvap_rms = last_wvap_rms_selection;
	
    }

    public int getVstatWvapRMS() {
	
    	return vstat_wvap_rms;
	
    }
    
    public void setVstatWvapStdDev(int last_wvap_stddev_selection) {
	
    	vstat_wvap_stddev = last_wvap_stddev_selection;
	
    }

    public int getVstatWvapStdDev() {
	
    	return vstat_wvap_stddev;
	
    }
    
    public void setVstatDistribution(int last_distribution_selection) {
	
    	vstat_distribution = last_distribution_selection;
	
    }

    public int getVstatDistribution() {
	
    	return vstat_distribution;
	
    }
    
    /**
     * Indexes vstat_profile_selections directly, so a null array after closeFile or a bad index
     * throws.
     */
    public void setVstatProfileSelection(int profile_number, boolean current_selection) {
    	
		vstat_profile_selections[profile_number] = current_selection;
		
	}
	
	public boolean getVstatProfileSelection(int profile_number) {
		
		return vstat_profile_selections[profile_number];
		
	}
	
	public void setScatterPlotDescription(String new_statistics_description) {
		
		scatter_plot_description = new_statistics_description;
		
	}
	
	public String getScatterPlotDescription() {
		
		return scatter_plot_description;
		
	}
	
	public void setScatterPlotBaselineProfile(int baseline_profile) {
		
		scatter_plot_baseline_profile = baseline_profile;
		
	}
	
    public int getScatterPlotBaselineProfile() {
	
    	return scatter_plot_baseline_profile;
	
    }
    
    public void setScatterPlotPressureSelection(int last_pressure_selection) {
	
    	scatter_plot_pressure_selection = last_pressure_selection;
	
    }

    public int getScatterPlotPressureSelection() {
	
    	return scatter_plot_pressure_selection;
	
    }
    
    public void setScatterPlotAllMustBePresent(boolean last_all_must_be_present) {
    	
    	scatter_plot_all_must_be_present = last_all_must_be_present;
    	
    }
    
    public boolean getScatterPlotAllMustBePresent() {
    	
    	return scatter_plot_all_must_be_present;
    	
    }
    
    /**
     * Same as the vstat version: no null or range check on the profile number.
     */
    public void setScatterPlotProfileSelection(int profile_number, boolean current_selection) {
    	
		scatter_plot_profile_selections[profile_number] = current_selection;
		
	}
	
	public boolean getScatterPlotProfileSelection(int profile_number) {
		
		return scatter_plot_profile_selections[profile_number];
		
	}
 	
	/**
	 * Returns the live array, not a copy.
	 */
	public Platform[] getPlatforms() {
		
		return platforms;
	}
	
	/**
	 * No bounds check; an invalid platform number throws ArrayIndexOutOfBoundsException.
	 */
	public Platform getPlatform(int which_platform) {
		
		return platforms[which_platform];
		
	}
	
	public PlatformPanel getPlatformPanel(int which_platform) {
		
		return platform_panels[which_platform];
		
	}
	
	public int getNumberOfProfiles() {
		
		return number_of_profiles;
		
	}
	
	public void adjustAvailabilitySelections(int which_profile) {
				
		
	}
		
	/**
	 * Replaces the whole table with the caller's array. The per-profile methods expect every row
	 * to hold at least four entries.
	 */
	public void setProfileSelections(boolean[][] selected_profiles) {
		
		this.selected_profiles = selected_profiles;
		return;
		
	}
	
	/**
	 * Copies the first four flags of selections into the stored row, so selections needs at least
	 * four entries.
	 */
	public void setProfileSelections(int profile_number, boolean[] selections) {
		
		for (int index = 0; index < 4; index++) {
			
			selected_profiles[profile_number][index] = selections[index];
			
		}
		
	}
	
	/**
	 * Returns a new four-entry copy of the row, or null when no file is loaded.
	 */
	public boolean[] getProfileSelections(int profile_number) {
		
		boolean[] profile_selections = null;
		
		if (selected_profiles != null) {
			
			profile_selections = new boolean[4];
			
			for (int index = 0; index < 4; index++) {
				
				profile_selections[index] = selected_profiles[profile_number][index];
				
			}
			
		}
		
		return profile_selections;
		
	}
	
	
	/**
	 * Resets the time and distance filters to their defaults in the held arrays. It turns every
	 * platform and panel fully on and takes each platform's availability decision as its bit set.
	 * It then refills the subselection and scatter sets in place, recomputes the display sets and
	 * notifies listeners. A file must be loaded, because platforms and the bit sets are
	 * dereferenced.
	 */
	public void turnAllCollocationsOn() {
		
		time_range_flags[0] = true;
		time_range_flags[1] = true;
		time_range_flags[2] = true;
		
		time_range_limits[0] = -6.0f;
		time_range_limits[1] = 6.0f;
		
		distance_range_flags[0] = true;
		distance_range_flags[1] = true;
		distance_range_flags[2] = true;
		
		distance_range_limits[0] = 0.0f;
		distance_range_limits[1] = 250.0f;
		
		// ok now set them all on
		
		for (int index = 0; index < platforms.length; index++) {
			
			// Platform and panel are both turned fully on before the platform decides its
			// availability set below.
			platforms[index].turnAllCollocationsOn();
			platform_panels[index].turnAllCollocationsOn();
			
			platform_bit_sets[index].clear();
			platform_bit_sets[index].flip(0,number_of_collocations);
			
			// The set just cleared and refilled is replaced here by the platform's own decision
			// for the availability check.
			platform_bit_sets[index] = platforms[index].decideWhichToDisplay(Platform.AVAILABILITY, platform_panels[index]);
			
		}
		
		// Do the "Turn All ON" for the subselection panel and maps and scatter plot
		
		subselection_panel_bit_set.clear();
		// These sets are refilled in place, so when they came from a subselection or scatter
		// event, the event's own objects change too.
		subselection_panel_bit_set.flip(0, number_of_collocations);
		
		subselection_map_bit_set.clear();
		subselection_map_bit_set.flip(0, number_of_collocations);
		
		scatter_plot_bit_set.clear();
		scatter_plot_bit_set.flip(0, number_of_collocations);
		
		// Check and see which collocations are ok to display

		doDisplayCollocationCheck();
		
		// Fire the event that the available matchups update
		
		fireEvent();
		
	}
	
	/**
	 * Get the profile color currently available to be used.
     * <p>
     * @param profile_index_for_color An integer specifying the index number of
     * the profile desired.
     * <p>
     * @return The profile color.
	 */
	
	public Color getProfileColor(int profile_index_for_color) {
		
		// A new PdispGlobals is made on each call to read the current color option, which is then
		// passed to the two-argument form.
		return getProfileColor(new PdispGlobals().getPlatformColorOption(), profile_index_for_color);
	
	}
		
	/**
	 * Get the desired profile color.
    * <p>
    * @param color_option An integer specifying the desired platform color scheme.
    * <p>
    * @param profile_index An integer specifying the index number of
    * the profile desired.
    * <p>
    * @return The profile color.
	 */
	
	public Color getProfileColor(int color_option, int profile_index) {
		
		// Black is returned when no file is loaded or no profile carries the requested packed
		// index.
		Color profile_color = Color.black;
		
		if (pdisp_file_data != null) {
			
			int[] profile_indices = pdisp_file_data.getProfileIndices();
			int[] profile_system_ids = pdisp_file_data.getProfileSystemIDs();
			int[] profile_types = pdisp_file_data.getProfileTypes();
			
			// A linear scan over all profiles with no early exit, so if two entries share the
			// index, the last one decides the color.
			for (int index = 0; index<	number_of_profiles; index++) {
				
				if (profile_index == profile_indices[index]) {
					
					profile_color = new PdispGlobals().getPlatformColors(color_option).getProfileColor(profile_system_ids[index], profile_types[index]);
						
				}
				
			}
			
		}
		
		return profile_color;
			
	}
	
	/**
	 * Get the profile line thickness currently available to be used.
	 * <p>
	 * @param profile_index_for_thickness An integer specifying the index number of
	 * the profile desired.
	 * <p>
	 * @return The profile line thickness.
	 */
	public int getProfileThickness(int profile_index_for_thickness) {
			  
		// Like getProfileColor, this reads the current color option from a new PdispGlobals on
		// each call.
		return getProfileThickness(new PdispGlobals().getPlatformColorOption(), profile_index_for_thickness);
	
	}
	
	/**
	 * Get the desired profile line thickness.
    * <p>
    * @param color_option An integer specifying the desired platform color scheme.
    * <p>
    * @param profile_index An integer specifying the index number of
    * the profile desired.
    * <p>
    * @return The profile line thickness requested.
	 */
	
	public int getProfileThickness(int color_option, int profile_index) {
		
		// 0 is returned when no file is loaded or the index is not found.
		int profile_thickness = 0;
		
		if (pdisp_file_data != null) {
			
			int[] profile_indices = pdisp_file_data.getProfileIndices();
			int[] profile_system_ids = pdisp_file_data.getProfileSystemIDs();
			int[] profile_types = pdisp_file_data.getProfileTypes();
			
			for (int index = 0; index<	number_of_profiles; index++) {
				
				if (profile_index == profile_indices[index]) {
					
					profile_thickness = new PdispGlobals().getPlatformColors(color_option).getProfileThickness(profile_system_ids[index], profile_types[index]);
						
				}
				
			}
			
		}
		
		return profile_thickness;
			
		
	}
	
	/**
	 * Reapplies the baseline flag from baseline_group_number to every platform and panel, and has
	 * each platform redo its display decision for the current collocation count. It does nothing
	 * when no platforms exist, and it updates neither platform_bit_sets nor the display sets.
	 */
	public void updateFileSettings() {
		
		// Refresh the baseline flags and the display decisions of each platform.
		
		if (platforms != null) {
			
			for (int index = 0; index < platforms.length; index++) {
		
				if (index == baseline_group_number) {
					
					platforms[index].setIsBaselinePlatform(true);
					platform_panels[index].setIsBaselinePlatform(true);
					
				} else {
					
					platforms[index].setIsBaselinePlatform(false);
					platform_panels[index].setIsBaselinePlatform(false);
					
				}
					
				platforms[index].redecideWhichToDisplay(number_of_collocations, platform_panels[index]);
				
			}
			
		}
		
	}
	
	/**
	 * Narrows selected_date_range to the earliest and latest date-time reported by any platform
	 * for the current collocations. Each platform returns a Vector whose first element is an
	 * earliest [date, time] pair and whose second is a latest pair. Only pairs with date above 0
	 * and time 0 or more count. Comparison is by date, then by time, so of (d, 120000) and (d,
	 * 90000) the earliest is (d, 90000).
	 */
	public void updateDateRange() {
		
		// Update the date range so that it refers to the date range
		// of each collocation selection.
		
	    int earliest_filter_year = -32768;
	    // -32768 marks that there is no candidate yet, and the first valid pair always replaces
	    // it.
	    int earliest_filter_hour = -32768;
  		int latest_filter_year = -32768;
  		int latest_filter_hour = -32768;
	    
	    // The loop bound comes from the file data's platform count while the platforms array is
	    // indexed, so the two counts must agree.
	    int number_of_platforms = pdisp_file_data.getNumberOfPlatforms(); 
		
	    // Find the earliest and latest dates over all platforms
       		
  		for (int platform_index =0; platform_index < number_of_platforms; platform_index++) {
  			
  			Vector current_data = platforms[platform_index].getUpdatedDateRange(number_of_collocations);
  			
  			int[] current_available_dates_and_times_earliest = (int[])current_data.elementAt(0);
  			int[] current_available_dates_and_times_latest = (int[])current_data.elementAt(1);
  			
  			// Check for earliest dates
  			
  			if (current_available_dates_and_times_earliest[0] > 0 &&
  					current_available_dates_and_times_earliest[1] >= 0) {
  						
  				if ((earliest_filter_year == -32768) ||
  			            (current_available_dates_and_times_earliest[0] < earliest_filter_year) ||
  			            (current_available_dates_and_times_earliest[0] == earliest_filter_year && current_available_dates_and_times_earliest[1] < earliest_filter_hour)) {
  				
  					earliest_filter_year = current_available_dates_and_times_earliest[0];
  					earliest_filter_hour = current_available_dates_and_times_earliest[1];
  			
  				}
  				
  			}
  			
  			// Check for latest dates
  			
  			if (current_available_dates_and_times_latest[0] > 0 &&
  					current_available_dates_and_times_latest[1] >= 0) {
  			
  				if ((latest_filter_year == -32768) ||
  			            (current_available_dates_and_times_latest[0] > latest_filter_year) ||
  			            (current_available_dates_and_times_latest[0] == latest_filter_year && current_available_dates_and_times_latest[1] > latest_filter_hour)) {
  				
  					latest_filter_year = current_available_dates_and_times_latest[0];
  					latest_filter_hour = current_available_dates_and_times_latest[1];
  			
  				}
  				
  			}
  			
  		}
  	  	
  		// Set the new date limits
  		
  		selected_date_range[0] = (earliest_filter_year * 1000000L) + earliest_filter_hour;
  		// date * 1000000 + time gives yyyymmddhhmmss. If no platform gave a valid pair, both
  		// values stay -32768 and the result is -32768 * 1000000 + (-32768) = -32768032768.
  		selected_date_range[1] = (latest_filter_year * 1000000L) + latest_filter_hour;
  			
	}
	
	/**
	 * For each platform i, reads the collocation date and time files and platform i's own date and
	 * time files in step, one 4-byte int per collocation from each. It writes one float time
	 * difference per collocation to i_timediff.tmp. A null monitor means no progress reports and
	 * no cancelling. Any exception ends the whole pass and sets difference_calculation_failed.
	 */
	public void calculateTimeDifferences(ProgressMonitor progress_monitor, int initial_percentage, int final_percentage) {
		
		DataInputStream cdf = null;
		DataInputStream ctf = null;
		DataInputStream datain = null;
		DataInputStream timein = null;
		DataOutputStream out1 = null;
		
		// Read the collocation and platform dates and times from the temporary files
		
		try {
		
			String separator = System.getProperty("file.separator");
			String user_directory = System.getProperty("user.dir");
				
			// Temporary files live under the working directory in pdisp_dir/files, inside a
			// sub-directory named after the data file.
			String config_directory = user_directory + separator + "pdisp_dir" + separator + "files" + separator;
			String file_name = pdisp_file_data.getFileName();
			String sub_directory = file_name;
			// Keeps the file name from its last separator onward, leading separator included. E.g.
			// "/data/run1" gives "/run1" and so ".../pdisp_dir/files//run1/collocation_date.tmp". A name
			// whose only separator is at position 0, or with none, is used whole.
			if (file_name.lastIndexOf(separator) > 0) {
				sub_directory = file_name.substring(file_name.lastIndexOf(separator));
			}
			
			String date_file = config_directory + sub_directory + separator + "collocation_date.tmp";
			String time_file = config_directory + sub_directory + separator + "collocation_time.tmp";
			
			// Set up the timing
			
			float total_calculations = platforms.length * (number_of_collocations - 1);
			float calculations_done = 0.0f;
			float percent_range = final_percentage - initial_percentage;
			
			// For each platform, calculate the time difference.
			
			for (int index = 0; index < platforms.length; index++) {
				
				// A cancel is checked before each platform and before each chunk. Once a cancel is
				// seen, later platforms are skipped and the current output file ends after the
				// chunks already written.
				if (progress_monitor == null || !progress_monitor.isCanceled()) {
			
					// The shared collocation files are reopened for every platform, so each
					// platform's pass reads them from the start.
					cdf = new DataInputStream(new FileInputStream(date_file));
					ctf = new DataInputStream(new FileInputStream(time_file));
					
					// The platform dates and times
					
					String new_date_file = config_directory + sub_directory + separator + index + "_date.tmp";
					datain = new DataInputStream(new FileInputStream(new_date_file));
					 
					String new_time_file = config_directory + sub_directory + separator + index + "_time.tmp";
					timein = new DataInputStream(new FileInputStream(new_time_file));
					
					String new_time_difference_file = config_directory + sub_directory + separator + index + "_timediff.tmp";
					out1 = new DataOutputStream(new FileOutputStream(new_time_difference_file));
					     
					// Work proceeds in chunks of at most 5000 collocations; for example, 12000
					// collocations run as 5000, 5000 and 2000.
					int remaining_to_do = number_of_collocations;
					int number_to_do_at_once = 0;
					
					while (remaining_to_do > 0) {
	
						if (progress_monitor == null || !progress_monitor.isCanceled()) {
							
							if (remaining_to_do > 5000) {
								number_to_do_at_once = 5000;
							} else {
								number_to_do_at_once = remaining_to_do;
							}
							
							remaining_to_do -= number_to_do_at_once;
							
							// Read the collocation data

							byte[] collocation_data_as_bytes_cdf = new byte[number_to_do_at_once * 4];
							byte[] collocation_data_as_bytes_ctf = new byte[number_to_do_at_once * 4];
							
							byte[] collocation_data_as_bytes_da = new byte[number_to_do_at_once * 4];
							byte[] collocation_data_as_bytes_ti = new byte[number_to_do_at_once * 4];
														
							cdf.readFully(collocation_data_as_bytes_cdf);			
							ctf.readFully(collocation_data_as_bytes_ctf);
						
							datain.readFully(collocation_data_as_bytes_da);
							timein.readFully(collocation_data_as_bytes_ti);
	
							// Wrapping each chunk in a ByteArrayInputStream lets readInt decode
							// the big-endian ints from memory instead of issuing many small reads
							// on the file.
							DataInputStream collocation_cdf = new DataInputStream(new ByteArrayInputStream(collocation_data_as_bytes_cdf));
							DataInputStream collocation_ctf = new DataInputStream(new ByteArrayInputStream(collocation_data_as_bytes_ctf));
	
							DataInputStream collocation_da = new DataInputStream(new ByteArrayInputStream(collocation_data_as_bytes_da));
							DataInputStream collocation_ti = new DataInputStream(new ByteArrayInputStream(collocation_data_as_bytes_ti));
								
							// Set up the output byte array			
							
		      			  	ByteArrayOutputStream bytetemp1 = new ByteArrayOutputStream(number_to_do_at_once * 4);
		      			  	DataOutputStream output_buffer1 = new DataOutputStream(bytetemp1);
		      			  	
		      			  	// Go through the collocation data
		      			  	
		      			  	for (int collocation_counter = 0; collocation_counter < number_to_do_at_once; collocation_counter++) {
		      			  		
		      			  		int collocation_date = collocation_cdf.readInt(); 
				    			int collocation_time = collocation_ctf.readInt();  
				    			int platform_date = collocation_da.readInt();
				    			int platform_time = collocation_ti.readInt();	
								
				    			// A date is split by integer division: date / 10000 keeps the
				    			// leading digits, (date % 10000) / 100 the middle two and date %
				    			// 100 the last two. Times are split the same way, so 93015 gives
				    			// hour 9, minute 30 and second 15.
				    			int year = collocation_date / 10000;
				    			int month = (collocation_date % 10000) / 100;
				    			int day = collocation_date % 100; 
				    			
				    			int hour = collocation_time / 10000;
				    			int minute = (collocation_time % 10000) / 100;
				    			int second = collocation_time % 100; 
				    			
				    			int platform_year = platform_date / 10000;
				    			int platform_month = (platform_date % 10000) / 100;
				    			int platform_day = platform_date % 100; 
				    			
				    			int platform_hour = platform_time / 10000;
				    			int platform_minute = (platform_time % 10000) / 100;
				    			int platform_second = platform_time % 100; 
				    			
				    			// calculate the time difference
				    			
				    			float time_difference = -32768.0f;
				    			
				    			// If any of the four inputs is the -32768 marker, the output is
				    			// -32768.0 instead of a computed difference.
				    			if (collocation_date != -32768 && collocation_time != -32768 &&
				    				platform_date != -32768 && platform_time != -32768) {
				    			
				    				// Platform values are passed first and collocation values
				    				// second.
				    				time_difference = EdgeUtils.calculateTimeDifference(platform_year, platform_month, platform_day, platform_hour, platform_minute, platform_second,
				    					year, month, day, hour, minute, second);
				    			
				    			}
				    			
				    			// One float is written for every collocation, marked or not, so
				    			// the output keeps the input's order and count.
				    			output_buffer1.writeFloat(time_difference);
				    			
				    			calculations_done++;
				    			
				    			if (progress_monitor != null) {
		            	
				                	// Maps the share of steps done onto the caller's range; with a
				                	// range of 20 to 40 and half the steps done, this reports 30.
				                	int percentage_done = initial_percentage + (int)((calculations_done / total_calculations) * percent_range);
				                	progress_monitor.setProgress(percentage_done);
				                	progress_monitor.setNote("Calculating time differences: " + percentage_done + "%");
			                
				                }
				    			
		      			  	}
		                
		      			  	// Write to the file
		      			  	
		      			  	out1.write(bytetemp1.toByteArray());
				       
		      			  	// Closing the in-memory streams frees only the chunk buffers; the file
		      			  	// streams stay open for the next chunk.
		      			  	output_buffer1.close();
		      			  	bytetemp1.close();
		
					    	collocation_cdf.close();
					    	collocation_ctf.close();
		
					    	collocation_da.close();
					    	collocation_ti.close();
		
						} else {
							
							// Setting the remainder to 0 ends the chunk loop, and the files are
							// then closed as usual.
							remaining_to_do = 0;
						
						}
					
					}
						    	
					// Close all of the files
				    	
		      		out1.close();
				    	
				    // On the normal path the files are closed here; on an exception the catch
				    // block closes them instead.
				    datain.close();
				    timein.close();
				    	
	              	cdf.close();
	              	ctf.close();
	              	
				} // if not canceled
	
			} // for each platform
    	    
		} catch (Exception exception) {
			
			// Any failure is printed, the open files are closed and setNewBaseline reports it
			// through its return value.
			EdgeUtils.closeQuietly(out1, datain, timein, cdf, ctf);
			// The flag stays set until setNewBaseline clears it at the start of its next call.
			difference_calculation_failed = true;
			exception.printStackTrace();
			
		}

	}
	
	/**
	 * Same structure as calculateTimeDifferences, but the four inputs are collocation and platform
	 * latitude and longitude floats. The output is one float distance per collocation in
	 * i_distdiff.tmp, and -32768.0f on any input marks a value to skip.
	 */
	public void calculateDistanceDifferences(ProgressMonitor progress_monitor, int initial_percentage, int final_percentage) {
		
		DataInputStream cdf = null;
		DataInputStream ctf = null;
		DataInputStream datain = null;
		DataInputStream timein = null;
		DataOutputStream out1 = null;
		
		// Read the collocation and platform latitudes and longitudes from the temporary files
		
		try {
		
			String separator = System.getProperty("file.separator");
			String user_directory = System.getProperty("user.dir");
				
			String config_directory = user_directory + separator + "pdisp_dir" + separator + "files" + separator;
			String file_name = pdisp_file_data.getFileName();
			String sub_directory = file_name;
			// The same sub-directory rule as for time differences: the name is cut at its last
			// separator only when that separator is past position 0.
			if (file_name.lastIndexOf(separator) > 0) {
				sub_directory = file_name.substring(file_name.lastIndexOf(separator));
			}
			
			String latitude_file = config_directory + sub_directory + separator + "collocation_latitude.tmp";
			String longitude_file = config_directory + sub_directory + separator + "collocation_longitude.tmp";
			
			// Set up the timing
			
			float total_calculations = platforms.length * (number_of_collocations - 1);
			float calculations_done = 0.0f;
			float percent_range = final_percentage - initial_percentage;
			
			// For each platform, calculate the distance difference.
			
			for (int index = 0; index < platforms.length; index++) {
				
				if (progress_monitor == null || !progress_monitor.isCanceled()) {
			
					// The collocation latitudes and longitudes are reopened for each platform, so
					// every platform's pass reads them from the start.
					cdf = new DataInputStream(new FileInputStream(latitude_file));
					ctf = new DataInputStream(new FileInputStream(longitude_file));
					
					// The platform latitudes and longitudes
					
					String platform_latitude_file = config_directory + sub_directory + separator + index + "_latitude.tmp";
					datain = new DataInputStream(new FileInputStream(platform_latitude_file));
					 
					String platform_longitude_file = config_directory + sub_directory + separator + index + "_longitude.tmp";
					timein = new DataInputStream(new FileInputStream(platform_longitude_file));
					
					String new_distance_difference_file = config_directory + sub_directory + separator + index + "_distdiff.tmp";
					out1 = new DataOutputStream(new FileOutputStream(new_distance_difference_file));
					     
					int remaining_to_do = number_of_collocations;
					int number_to_do_at_once = 0;
					
					while (remaining_to_do > 0) {
	
						if (progress_monitor == null || !progress_monitor.isCanceled()) {
							
							// Chunks are sized exactly as in the time pass, at most 5000
							// collocations and 4 bytes per value.
							if (remaining_to_do > 5000) {
								number_to_do_at_once = 5000;
							} else {
								number_to_do_at_once = remaining_to_do;
							}
							
							remaining_to_do -= number_to_do_at_once;
							
							// Read the collocation data

							byte[] collocation_data_as_bytes_cdf = new byte[number_to_do_at_once * 4];
							byte[] collocation_data_as_bytes_ctf = new byte[number_to_do_at_once * 4];
							
							byte[] collocation_data_as_bytes_da = new byte[number_to_do_at_once * 4];
							byte[] collocation_data_as_bytes_ti = new byte[number_to_do_at_once * 4];
														
							cdf.readFully(collocation_data_as_bytes_cdf);			
							ctf.readFully(collocation_data_as_bytes_ctf);
						
							datain.readFully(collocation_data_as_bytes_da);
							timein.readFully(collocation_data_as_bytes_ti);
	
							DataInputStream collocation_cdf = new DataInputStream(new ByteArrayInputStream(collocation_data_as_bytes_cdf));
							DataInputStream collocation_ctf = new DataInputStream(new ByteArrayInputStream(collocation_data_as_bytes_ctf));
	
							DataInputStream collocation_da = new DataInputStream(new ByteArrayInputStream(collocation_data_as_bytes_da));
							DataInputStream collocation_ti = new DataInputStream(new ByteArrayInputStream(collocation_data_as_bytes_ti));
								
							// Set up the output byte array			
							
		      			  	ByteArrayOutputStream bytetemp1 = new ByteArrayOutputStream(number_to_do_at_once * 4);
		      			  	DataOutputStream output_buffer1 = new DataOutputStream(bytetemp1);
		      			  	
		      			  	// Go through the collocation data
		      			  	
		      			  	for (int collocation_counter = 0; collocation_counter < number_to_do_at_once; collocation_counter++) {
		      			  		
		      			  		float collocation_latitude = collocation_cdf.readFloat(); 
				    			float collocation_longitude = collocation_ctf.readFloat();  
				    			float platform_latitude = collocation_da.readFloat();
				    			float platform_longitude = collocation_ti.readFloat();	
								
				    			// calculate the distance difference
				    			
				    			float distance_difference = -32768.0f;
				    			
				    			if (collocation_latitude != -32768.0f && collocation_longitude != -32768.0f &&
				    				platform_latitude != -32768.0f && platform_longitude != -32768.0f) {
				    			
				    				// The platform latitude and longitude are passed first, then
				    				// the collocation's, and the result is written as returned.
				    				distance_difference = EdgeUtils.calculateDistance(platform_latitude, platform_longitude, collocation_latitude, collocation_longitude);
				    			
				    			}
				    			
				    			output_buffer1.writeFloat(distance_difference);
				    			
				    			calculations_done++;
				    			
				    			if (progress_monitor != null) {
		            	
				                	int percentage_done = initial_percentage + (int)((calculations_done / total_calculations) * percent_range);
				                	progress_monitor.setProgress(percentage_done);
				                	progress_monitor.setNote("Calculating distance differences: " + percentage_done + "%");
			                
				                }
				    			
		      			  	}
		                
		      			  	// Write to the file
		      			  	
		      			  	out1.write(bytetemp1.toByteArray());
				       
		      			  	output_buffer1.close();
		      			  	bytetemp1.close();
		
					    	collocation_cdf.close();
					    	collocation_ctf.close();
		
					    	collocation_da.close();
					    	collocation_ti.close();
		
						} else {
							
							remaining_to_do = 0;
						
						}
					
					}
						    	
					// Close all of the files
				    	
		      		out1.close();
				    	
				    datain.close();
				    timein.close();
				    	
	              	cdf.close();
	              	ctf.close();
	              	
				} // if not canceled
	
			} // for each platform
    	    
		} catch (Exception exception) {
			
			// As with time differences, failures are printed, the open files are closed and the
			// failure is recorded for setNewBaseline.
			EdgeUtils.closeQuietly(out1, datain, timein, cdf, ctf);
			difference_calculation_failed = true;
			exception.printStackTrace();
			
		}

	}
	
	
	// Events in the program, need to have this method change several different things	
	
	@Override
	public void platformPanelFiltersChanged(PlatformPanelEvent platform_event) {
			
		// Get the current platform number
		
		int which_platform = platform_event.platformNumber();
		int event_type = platform_event.eventType();
		
		// Only the bit set of the platform that raised the event is replaced, with the event type
		// passed through to the platform's decision; the other platforms' sets keep their values
		// for the recheck.
		platform_bit_sets[which_platform] = platforms[which_platform].decideWhichToDisplay(event_type, platform_panels[which_platform]);
		
		// Do the usual check to see which collocations are passing

		doDisplayCollocationCheck();
		
		// Notify listeners of filter change
		fireEvent();

	}
	
	/**
	 * A map plotter change only rebuilds that platform's plotters and passes them on; no bit set
	 * or display set changes.
	 */
	@Override
	public void platformPanelMapPlottersChanged(PlatformPanelEvent platform_event) {
		
		int which_platform = platform_event.platformNumber();
		
		fireMapUpdateEvent(which_platform, platforms[which_platform].createMapPlotters(platform_panels[which_platform]));
		
	}
	
	/**
	 * A graph plotter change rebuilds that platform's graph plotters from its panel and passes
	 * them on, without touching any bit set.
	 */
	@Override
	public void platformPanelGraphPlottersChanged(PlatformPanelEvent platform_event) {
		
		int which_platform = platform_event.platformNumber();
		
		fireGraphUpdateEvent(which_platform, platforms[which_platform].createGraphPlotters(platform_panels[which_platform]));
		
	}
	
	@Override
	public void scatterPlotSelectionMade(ScatterPlotGraphEvent scatter_plot_graph_event) {
		
		// Stores the event's BitSet itself, then rechecks and notifies. A later in-place reset by
		// turnAllCollocationsOn alters that same object.
		scatter_plot_bit_set = scatter_plot_graph_event.getSelectedRecords();

		// Check for availability
		
		doDisplayCollocationCheck();
		
		// Notify listeners of the change in available matchups.
		
		fireEvent();
		
	}

	@Override
	public void subselectionPanelChanged(SubselectionPanelEvent subselection_panel_event) {
		
		// Get the bit sets
		
		subselection_panel_bit_set = subselection_panel_event.getSubselectionPanelBitSet();
		// The panel set feeds display_on_map, while the map set limits only display_record.
		subselection_map_bit_set = subselection_panel_event.getSubselectionMapBitSet();
			
		// Do the usual check

		doDisplayCollocationCheck();
		
		// Fire the event to notify all listeners that things have changed.
		
		fireEvent();
    }
	
	/**
	 * Add a PdispWindowSettingsListener object to the set of registered listeners.
	 * This notifies the user if the underlying data model has been modified in any way that should be reflected by the GUI.
	 * <p>
	 * @param listener A listener to add to the registered listeners of this class.
	 *
	 */
    public synchronized void addPdispWindowSettingsListener(PdispWindowSettingsListener listener) 
    {
    	// Duplicates are skipped because Vector.contains uses equals. This method is synchronized
    	// with removal and with the copy step in the fire methods.
    	if ( !listeners.contains(listener) ) 
    	{
    		listeners.addElement(listener);
		}
		return;
    }

    /**
     * Removes a PdispWindowSettingsListener object from the set of registered listeners.
     * <p>
     * @param l A listener to remove from the registered listeners of this class.
     *
     */
    public synchronized void removePdispWindowSettingsListener(PdispWindowSettingsListener l) 
    {
   		// Removing a listener that was never added has no effect.
   		if ( listeners.contains(l) ) listeners.removeElement(l);
    }

    /**
     * Send an event (now).
     */
    protected void fireEvent()
    {
		PdispWindowSettingsEvent event = new PdispWindowSettingsEvent(this);
	
		Vector local_copy;
		
		// Listeners are copied under the lock and called outside it, so a listener may add or
		// remove listeners during dispatch without affecting this round. They are called on the
		// caller's thread, in registration order.
		synchronized(this) { local_copy = (Vector)listeners.clone(); }
			
		int cnt=local_copy.size();
		
		for (int i=0; i<cnt; i++) 
		{
			PdispWindowSettingsListener o=(PdispWindowSettingsListener)local_copy.elementAt(i);
			o.availableMatchupsUpdated(event);
		}
    }
	
    /**
     * Send an event (now).
     */
    protected void fireMapUpdateEvent(int which_platform, Vector plotters)
    {
		// Carries the platform number and its new plotters, which each listener receives through
		// updateMapPlotters.
		PdispWindowSettingsEvent event = new PdispWindowSettingsEvent(this, which_platform, plotters);
	
		Vector local_copy;
		
		synchronized(this) { local_copy = (Vector)listeners.clone(); }
			
		int cnt=local_copy.size();
		
		for (int i=0; i<cnt; i++) 
		{
			PdispWindowSettingsListener o=(PdispWindowSettingsListener)local_copy.elementAt(i);
			o.updateMapPlotters(event);
		}
    }
	
    /**
     * Send an event (now).
     */
    protected void fireGraphUpdateEvent(int which_platform, Vector plotters)
    {
		// Same as the map event, but each listener receives it through updateGraphPlotters.
		PdispWindowSettingsEvent event = new PdispWindowSettingsEvent(this, which_platform, plotters);
	
		Vector local_copy;
		
		synchronized(this) { local_copy = (Vector)listeners.clone(); }
		int cnt=local_copy.size();
		
		for (int i=0; i<cnt; i++) 
		{
			PdispWindowSettingsListener o=(PdispWindowSettingsListener)local_copy.elementAt(i);
			o.updateGraphPlotters(event);
		}
    }
 
	
	/**
	 * Saves the settings as one HashMap keyed by field name, written with a single writeObject
	 * call. Primitives are boxed, and every value must be serializable for the write to succeed.
	 * listeners, system_user_settings and difference_calculation_failed are not saved.
	 */
	@Override
	public void writeExternal(ObjectOutput output_destination) throws IOException 
	{

		HashMap items_to_save = new HashMap();
	
		// Collect the settings to save
		
		if (pdisp_file_data != null) {
			
			// pdisp_file_data is left out when null, so a load keeps the null set by initialize.
			// Other null fields, such as the arrays after closeFile, are saved as null values and
			// restored as null.
			items_to_save.put("pdisp_file_data", pdisp_file_data);
			
		}	
		
		items_to_save.put("current_collocation", current_collocation);
		items_to_save.put("number_of_collocations", number_of_collocations);
		items_to_save.put("last_x_position", last_x_position);
		items_to_save.put("last_y_position", last_y_position);
		items_to_save.put("last_width", last_width);
		items_to_save.put("last_height", last_height);
		items_to_save.put("current_file_name", current_file_name);
        items_to_save.put("profile_plot_type", profile_plot_type);
		items_to_save.put("baseline_platform_number", baseline_platform_number);
		items_to_save.put("baseline_profile", baseline_profile);
		items_to_save.put("baseline_group_number", baseline_group_number);
		items_to_save.put("default_profile_colors", default_profile_colors);
		items_to_save.put("default_profile_thicknesses", default_profile_thicknesses);
		items_to_save.put("temporary_profile_colors", temporary_profile_colors);
		items_to_save.put("temporary_profile_thicknesses", temporary_profile_thicknesses);
		items_to_save.put("pressure_plotting_option", pressure_plotting_option);
		items_to_save.put("profile_show_grid_lines", profile_show_grid_lines);
		items_to_save.put("profile_show_data_points", profile_show_data_points);
		items_to_save.put("profile_show_pressure_layers", profile_show_pressure_layers);
		items_to_save.put("geog_map_grid_lines", geog_map_grid_lines);
		items_to_save.put("location_circle_size", location_circle_size);
		items_to_save.put("projection_data", projection_data);
		items_to_save.put("geographic_map_boundaries", geographic_map_boundaries);
		items_to_save.put("geographic_map_boxes", geographic_map_boxes);
		items_to_save.put("selected_date_range", selected_date_range);
		items_to_save.put("time_range_flags", time_range_flags);
		items_to_save.put("time_range_limits", time_range_limits);
		items_to_save.put("distance_range_flags", distance_range_flags);
		items_to_save.put("distance_range_limits", distance_range_limits);
		items_to_save.put("vstat_selected_tab", vstat_selected_tab);
		items_to_save.put("vstat_base_profile", vstat_base_profile);
		items_to_save.put("vstat_use_pressures", vstat_use_pressures);
		items_to_save.put("vstat_yaxis_scale", vstat_yaxis_scale);
		items_to_save.put("vstat_grid_line_display", vstat_grid_line_display);
		items_to_save.put("vstat_data_point_display", vstat_data_point_display);
		items_to_save.put("vstat_pressure_layer_display", vstat_pressure_layer_display);
		items_to_save.put("vstat_control_panel_locked", vstat_control_panel_locked);
		items_to_save.put("vstat_last_data_type", vstat_last_data_type);
		items_to_save.put("vstat_last_show_graph", vstat_last_show_graph);
		items_to_save.put("vstat_last_graph_temperature_settings", vstat_last_graph_temperature_settings);
        items_to_save.put("vstat_last_graph_water_vapor_settings", vstat_last_graph_water_vapor_settings);
        items_to_save.put("vstat_last_graph_relative_humidity_settings", vstat_last_graph_relative_humidity_settings);
        items_to_save.put("vstat_last_graph_temperature_k_settings", vstat_last_graph_temperature_k_settings);
        items_to_save.put("vstat_last_graph_water_vapor_k_settings", vstat_last_graph_water_vapor_k_settings);
        items_to_save.put("vstat_last_graph_precip_water_settings", vstat_last_graph_precip_water_settings);
        items_to_save.put("vstat_last_table_temperature_settings", vstat_last_table_temperature_settings);
        items_to_save.put("vstat_last_table_water_vapor_settings", vstat_last_table_water_vapor_settings);
        items_to_save.put("vstat_last_table_relative_humidity_settings", vstat_last_table_relative_humidity_settings);
        items_to_save.put("vstat_last_table_temperature_k_settings", vstat_last_table_temperature_k_settings);
        items_to_save.put("vstat_last_table_water_vapor_k_settings", vstat_last_table_water_vapor_k_settings);
        items_to_save.put("vstat_last_table_precip_water_settings", vstat_last_table_precip_water_settings);        
        items_to_save.put("scatter_plot_selected_tab", scatter_plot_selected_tab);
		items_to_save.put("scatter_plot_base_profile", scatter_plot_base_profile);
		items_to_save.put("scatter_plot_selected_pressures", scatter_plot_selected_pressures);
		items_to_save.put("scatter_plot_all_values_present", scatter_plot_all_values_present);
		items_to_save.put("scatter_plot_grid_line_display", scatter_plot_grid_line_display);
		items_to_save.put("scatter_plot_control_panel_locked", scatter_plot_control_panel_locked);
		items_to_save.put("scatter_last_data_type", scatter_last_data_type);
		items_to_save.put("scatter_last_selected_pressure", scatter_last_selected_pressure);
		items_to_save.put("scatter_last_show_spots", scatter_last_show_spots);
		items_to_save.put("scatter_last_show_best_fit_lines", scatter_last_show_best_fit_lines);
		items_to_save.put("scatter_last_spot_size", scatter_last_spot_size);
		items_to_save.put("scatter_last_show_sample_size", scatter_last_show_sample_size);
		items_to_save.put("scatter_last_show_bias", scatter_last_show_bias);
		items_to_save.put("scatter_last_show_stddev", scatter_last_show_stddev);
		items_to_save.put("scatter_last_show_rms", scatter_last_show_rms);
		items_to_save.put("scatter_last_show_r2", scatter_last_show_r2);
		items_to_save.put("scatter_last_show_slope_and_intercept", scatter_last_show_slope_and_intercept);
		items_to_save.put("scatter_last_minmax_option", scatter_last_minmax_option);
		items_to_save.put("scatter_last_manual_min", scatter_last_manual_min);
		items_to_save.put("scatter_last_manual_max", scatter_last_manual_max);
		// The display sets are saved as they stand, and readExternal restores them without
		// recomputing them.
		items_to_save.put("display_record", display_record);
		items_to_save.put("display_on_map", display_on_map);
		items_to_save.put("subselection_panel_bit_set", subselection_panel_bit_set);
		items_to_save.put("subselection_map_bit_set", subselection_map_bit_set);
		items_to_save.put("platform_bit_sets", platform_bit_sets);
		items_to_save.put("scatter_plot_bit_set", scatter_plot_bit_set);
		items_to_save.put("blacklist_bit_set", blacklist_bit_set);
	    items_to_save.put("platforms", platforms);
	    items_to_save.put("platform_panels", platform_panels);
	    items_to_save.put("collocation_data", collocation_data);
	    items_to_save.put("number_of_profiles", number_of_profiles);
	    items_to_save.put("selected_profiles", selected_profiles);
	    items_to_save.put("last_selected_ancillary_panel", last_selected_ancillary_panel);
	    items_to_save.put("ancillary_profile_selections", ancillary_profile_selections);
	    items_to_save.put("ancillary_last_top_pressure", ancillary_last_top_pressure);
	    items_to_save.put("vstat_description", vstat_description);
	    items_to_save.put("vstat_baseline_profile", vstat_baseline_profile);
	    items_to_save.put("vstat_pressure_selection", vstat_pressure_selection);
	    items_to_save.put("vstat_wvap_bias", vstat_wvap_bias);
	    items_to_save.put("vstat_wvap_rms", vstat_wvap_rms);
	    items_to_save.put("vstat_wvap_stddev", vstat_wvap_stddev);
	    items_to_save.put("vstat_distribution", vstat_distribution);
	    items_to_save.put("vstat_profile_selections", vstat_profile_selections);
	    items_to_save.put("scatter_plot_description", scatter_plot_description);
	    items_to_save.put("scatter_plot_baseline_profile", scatter_plot_baseline_profile);
	    items_to_save.put("scatter_plot_pressure_selection", scatter_plot_pressure_selection);
	    items_to_save.put("scatter_plot_all_must_be_present", scatter_plot_all_must_be_present);
	    items_to_save.put("scatter_plot_profile_selections", scatter_plot_profile_selections);
	    
	    // Finally write it all out
	    
	    output_destination.writeObject(items_to_save);

	}


	/**
	 * Calls initialize first, which puts defaults, a fresh listener Vector and a new
	 * SystemUserSettings in place. Any key absent from the stream therefore keeps its default, and
	 * listeners registered before this call are dropped. Each key that is present is cast to the
	 * type writeExternal stored, and a different type throws ClassCastException.
	 */
	@Override
	public void readExternal(ObjectInput input_source) throws IOException, ClassNotFoundException 
	{
		
		// Bring back the listeners, the system_user_settings and the defaults
		
		initialize();
		
		// The whole saved state arrives as the one HashMap written by writeExternal.
		HashMap items_to_load = (HashMap)input_source.readObject();
		
		if (items_to_load.containsKey("pdisp_file_data")) pdisp_file_data = (PdispFileData)items_to_load.get("pdisp_file_data");
		if (items_to_load.containsKey("current_collocation")) current_collocation = (Integer)items_to_load.get("current_collocation");
		// The collocation count is loaded before the bit sets, because the fallbacks for absent
		// sets fill them up to this count.
		if (items_to_load.containsKey("number_of_collocations")) number_of_collocations = (Integer)items_to_load.get("number_of_collocations");
		if (items_to_load.containsKey("last_x_position")) last_x_position = (Integer)items_to_load.get("last_x_position");
		if (items_to_load.containsKey("last_y_position")) last_y_position = (Integer)items_to_load.get("last_y_position");
		if (items_to_load.containsKey("last_width")) last_width = (Integer)items_to_load.get("last_width");
		if (items_to_load.containsKey("last_height")) last_height = (Integer)items_to_load.get("last_height");
		if (items_to_load.containsKey("current_file_name")) current_file_name = (String)items_to_load.get("current_file_name");
        if (items_to_load.containsKey("profile_plot_type")) profile_plot_type = (Integer)items_to_load.get("profile_plot_type");
        if (items_to_load.containsKey("profile_show_grid_lines")) profile_show_grid_lines = (Boolean)items_to_load.get("profile_show_grid_lines");
		if (items_to_load.containsKey("profile_show_data_points")) profile_show_data_points = (Boolean)items_to_load.get("profile_show_data_points");
		if (items_to_load.containsKey("profile_show_pressure_layers")) profile_show_pressure_layers = (Boolean)items_to_load.get("profile_show_pressure_layers");
		if (items_to_load.containsKey("baseline_platform_number")) baseline_platform_number = (Integer)items_to_load.get("baseline_platform_number");
		if (items_to_load.containsKey("baseline_profile")) baseline_profile = (Integer)items_to_load.get("baseline_profile");
		if (items_to_load.containsKey("baseline_group_number")) baseline_group_number = (Integer)items_to_load.get("baseline_group_number");
		if (items_to_load.containsKey("default_profile_colors")) default_profile_colors = (Color[])items_to_load.get("default_profile_colors");
		if (items_to_load.containsKey("default_profile_thicknesses")) default_profile_thicknesses = (int[])items_to_load.get("default_profile_thicknesses");
		if (items_to_load.containsKey("temporary_profile_colors")) temporary_profile_colors = (Color[])items_to_load.get("temporary_profile_colors");
		if (items_to_load.containsKey("temporary_profile_thicknesses")) temporary_profile_thicknesses = (int[])items_to_load.get("temporary_profile_thicknesses");
		if (items_to_load.containsKey("pressure_plotting_option")) pressure_plotting_option = (Integer)items_to_load.get("pressure_plotting_option");
		if (items_to_load.containsKey("geog_map_grid_lines")) geog_map_grid_lines = (Boolean)items_to_load.get("geog_map_grid_lines");
		if (items_to_load.containsKey("location_circle_size")) location_circle_size = (Integer)items_to_load.get("location_circle_size");
		if (items_to_load.containsKey("projection_data")) projection_data = (ProjectionData)items_to_load.get("projection_data");
		if (items_to_load.containsKey("geographic_map_boundaries")) geographic_map_boundaries = (float[])items_to_load.get("geographic_map_boundaries");
		if (items_to_load.containsKey("geographic_map_boxes")) geographic_map_boxes = (Vector)items_to_load.get("geographic_map_boxes");
		if (items_to_load.containsKey("selected_date_range")) selected_date_range = (long[])items_to_load.get("selected_date_range");
		if (items_to_load.containsKey("time_range_flags")) time_range_flags = (boolean[])items_to_load.get("time_range_flags");
		if (items_to_load.containsKey("time_range_limits")) time_range_limits = (float[])items_to_load.get("time_range_limits");
		if (items_to_load.containsKey("distance_range_flags")) distance_range_flags = (boolean[])items_to_load.get("distance_range_flags");
		if (items_to_load.containsKey("distance_range_limits")) distance_range_limits = (float[])items_to_load.get("distance_range_limits");
		if (items_to_load.containsKey("vstat_selected_tab")) vstat_selected_tab = (Integer)items_to_load.get("vstat_selected_tab");
		if (items_to_load.containsKey("vstat_base_profile")) vstat_base_profile = (Integer)items_to_load.get("vstat_base_profile");
		if (items_to_load.containsKey("vstat_use_pressures")) vstat_use_pressures = (Integer)items_to_load.get("vstat_use_pressures");
		if (items_to_load.containsKey("vstat_yaxis_scale")) vstat_yaxis_scale = (Integer)items_to_load.get("vstat_yaxis_scale");
		if (items_to_load.containsKey("vstat_grid_line_display")) vstat_grid_line_display = (Boolean)items_to_load.get("vstat_grid_line_display");
		if (items_to_load.containsKey("vstat_data_point_display")) vstat_data_point_display = (Boolean)items_to_load.get("vstat_data_point_display");
		if (items_to_load.containsKey("vstat_pressure_layer_display")) vstat_pressure_layer_display = (Boolean)items_to_load.get("vstat_pressure_layer_display");
		if (items_to_load.containsKey("vstat_control_panel_locked")) vstat_control_panel_locked = (Boolean)items_to_load.get("vstat_control_panel_locked");
		if (items_to_load.containsKey("vstat_last_data_type")) vstat_last_data_type = (Integer)items_to_load.get("vstat_last_data_type");
		if (items_to_load.containsKey("vstat_last_show_graph")) vstat_last_show_graph = (Boolean)items_to_load.get("vstat_last_show_graph");
		if (items_to_load.containsKey("vstat_last_graph_temperature_settings")) vstat_last_graph_temperature_settings = (VstatGraphTemperatureSettings)items_to_load.get("vstat_last_graph_temperature_settings");
        if (items_to_load.containsKey("vstat_last_graph_water_vapor_settings")) vstat_last_graph_water_vapor_settings = (VstatGraphWaterVaporSettings)items_to_load.get("vstat_last_graph_water_vapor_settings");
        if (items_to_load.containsKey("vstat_last_graph_relative_humidity_settings")) vstat_last_graph_relative_humidity_settings = (VstatGraphRelativeHumiditySettings)items_to_load.get("vstat_last_graph_relative_humidity_settings");
        if (items_to_load.containsKey("vstat_last_graph_temperature_k_settings")) vstat_last_graph_temperature_k_settings = (VstatGraphTemperatureKSettings)items_to_load.get("vstat_last_graph_temperature_k_settings");
        if (items_to_load.containsKey("vstat_last_graph_water_vapor_k_settings")) vstat_last_graph_water_vapor_k_settings = (VstatGraphWaterVaporKSettings)items_to_load.get("vstat_last_graph_water_vapor_k_settings");
        if (items_to_load.containsKey("vstat_last_graph_precip_water_settings")) vstat_last_graph_precip_water_settings = (VstatGraphPrecipitableWaterSettings)items_to_load.get("vstat_last_graph_precip_water_settings");
        if (items_to_load.containsKey("vstat_last_table_temperature_settings")) vstat_last_table_temperature_settings = (VstatTableTemperatureSettings)items_to_load.get("vstat_last_table_temperature_settings");
        if (items_to_load.containsKey("vstat_last_table_water_vapor_settings")) vstat_last_table_water_vapor_settings = (VstatTableWaterVaporSettings)items_to_load.get("vstat_last_table_water_vapor_settings");
        if (items_to_load.containsKey("vstat_last_table_relative_humidity_settings")) vstat_last_table_relative_humidity_settings = (VstatTableRelativeHumiditySettings)items_to_load.get("vstat_last_table_relative_humidity_settings");
        if (items_to_load.containsKey("vstat_last_table_temperature_k_settings")) vstat_last_table_temperature_k_settings = (VstatTableTemperatureKSettings)items_to_load.get("vstat_last_table_temperature_k_settings");
        if (items_to_load.containsKey("vstat_last_table_water_vapor_k_settings")) vstat_last_table_water_vapor_k_settings = (VstatTableWaterVaporKSettings)items_to_load.get("vstat_last_table_water_vapor_k_settings");
        if (items_to_load.containsKey("vstat_last_table_precip_water_settings")) vstat_last_table_precip_water_settings = (VstatTablePrecipitableWaterSettings)items_to_load.get("vstat_last_table_precip_water_settings");
		if (items_to_load.containsKey("scatter_plot_selected_tab")) scatter_plot_selected_tab = (Integer)items_to_load.get("scatter_plot_selected_tab");
		if (items_to_load.containsKey("scatter_plot_base_profile")) scatter_plot_base_profile = (Integer)items_to_load.get("scatter_plot_base_profile");
		if (items_to_load.containsKey("scatter_plot_selected_pressures")) scatter_plot_selected_pressures = (Integer)items_to_load.get("scatter_plot_selected_pressures");
		if (items_to_load.containsKey("scatter_plot_all_values_present")) scatter_plot_all_values_present = (Boolean)items_to_load.get("scatter_plot_all_values_present");
		if (items_to_load.containsKey("scatter_plot_grid_line_display")) scatter_plot_grid_line_display = (Boolean)items_to_load.get("scatter_plot_grid_line_display");
		if (items_to_load.containsKey("scatter_plot_control_panel_locked")) scatter_plot_control_panel_locked = (Boolean)items_to_load.get("scatter_plot_control_panel_locked");
		if (items_to_load.containsKey("scatter_last_data_type")) scatter_last_data_type = (Integer)items_to_load.get("scatter_last_data_type");
		if (items_to_load.containsKey("scatter_last_selected_pressure")) scatter_last_selected_pressure = (float[])items_to_load.get("scatter_last_selected_pressure");
		if (items_to_load.containsKey("scatter_last_show_spots")) scatter_last_show_spots = (boolean[])items_to_load.get("scatter_last_show_spots");
		if (items_to_load.containsKey("scatter_last_show_best_fit_lines")) scatter_last_show_best_fit_lines = (boolean[])items_to_load.get("scatter_last_show_best_fit_lines");
		if (items_to_load.containsKey("scatter_last_spot_size")) scatter_last_spot_size = (int[])items_to_load.get("scatter_last_spot_size");
		if (items_to_load.containsKey("scatter_last_show_sample_size")) scatter_last_show_sample_size = (boolean[])items_to_load.get("scatter_last_show_sample_size");
		if (items_to_load.containsKey("scatter_last_show_bias")) scatter_last_show_bias = (boolean[])items_to_load.get("scatter_last_show_bias");
		if (items_to_load.containsKey("scatter_last_show_stddev")) scatter_last_show_stddev = (boolean[])items_to_load.get("scatter_last_show_stddev");
		if (items_to_load.containsKey("scatter_last_show_rms")) scatter_last_show_rms = (boolean[])items_to_load.get("scatter_last_show_rms");
		if (items_to_load.containsKey("scatter_last_show_r2")) scatter_last_show_r2 = (boolean[])items_to_load.get("scatter_last_show_r2");
		if (items_to_load.containsKey("scatter_last_show_slope_and_intercept")) scatter_last_show_slope_and_intercept = (boolean[])items_to_load.get("scatter_last_show_slope_and_intercept");
		if (items_to_load.containsKey("scatter_last_minmax_option")) scatter_last_minmax_option = (int[])items_to_load.get("scatter_last_minmax_option");
		if (items_to_load.containsKey("scatter_last_manual_min")) scatter_last_manual_min = (float[])items_to_load.get("scatter_last_manual_min");
		if (items_to_load.containsKey("scatter_last_manual_max")) scatter_last_manual_max = (float[])items_to_load.get("scatter_last_manual_max");
		if (items_to_load.containsKey("display_record")) display_record = (BitSet)items_to_load.get("display_record");
		if (items_to_load.containsKey("display_on_map")) display_on_map = (BitSet)items_to_load.get("display_on_map");
		// When a set is absent it is still the empty set made by initialize, which is cleared and
		// filled to the loaded collocation count, so all loaded collocations pass that filter.
		if (items_to_load.containsKey("subselection_panel_bit_set")) subselection_panel_bit_set = (BitSet)items_to_load.get("subselection_panel_bit_set"); else {
			subselection_panel_bit_set.clear();
			subselection_panel_bit_set.flip(0, number_of_collocations);
		}
		if (items_to_load.containsKey("subselection_map_bit_set")) subselection_map_bit_set = (BitSet)items_to_load.get("subselection_map_bit_set"); else {
			subselection_map_bit_set.clear();
			subselection_map_bit_set.flip(0, number_of_collocations);
		}
		// platform_bit_sets has no fallback; if the key is absent, the field keeps what it held
		// before this call, which is null on a freshly constructed object.
		if (items_to_load.containsKey("platform_bit_sets")) platform_bit_sets = (BitSet[])items_to_load.get("platform_bit_sets");
		if (items_to_load.containsKey("scatter_plot_bit_set")) scatter_plot_bit_set = (BitSet)items_to_load.get("scatter_plot_bit_set"); else {
			scatter_plot_bit_set.clear();
			scatter_plot_bit_set.flip(0, number_of_collocations);
		}
		if (items_to_load.containsKey("blacklist_bit_set")) blacklist_bit_set = (BitSet)items_to_load.get("blacklist_bit_set"); else {
			blacklist_bit_set.clear();
			blacklist_bit_set.flip(0, number_of_collocations);
		}
        if (items_to_load.containsKey("platforms")) platforms = (Platform[])items_to_load.get("platforms");
		if (items_to_load.containsKey("platform_panels")) platform_panels = (PlatformPanel[])items_to_load.get("platform_panels");
		// Platforms, panels and collocation data are restored before updateFileSettings runs just
		// below, because it reads platforms, platform_panels, baseline_group_number and the
		// collocation count.
		if (items_to_load.containsKey("collocation_data")) collocation_data = (CollocationData)items_to_load.get("collocation_data");
		
        // Update the file settings
		
		updateFileSettings();
		
		if (items_to_load.containsKey("number_of_profiles")) number_of_profiles = (Integer)items_to_load.get("number_of_profiles");
		if (items_to_load.containsKey("selected_profiles")) selected_profiles = (boolean[][])items_to_load.get("selected_profiles");
		if (items_to_load.containsKey("last_selected_ancillary_panel")) last_selected_ancillary_panel = (Integer)items_to_load.get("last_selected_ancillary_panel");
		if (items_to_load.containsKey("ancillary_profile_selections")) ancillary_profile_selections = (boolean[])items_to_load.get("ancillary_profile_selections");
        // ancillary_last_top_pressure was boxed as a Float when saved and is unboxed back here.
        if (items_to_load.containsKey("ancillary_last_top_pressure")) ancillary_last_top_pressure = (Float)items_to_load.get("ancillary_last_top_pressure");
	    if (items_to_load.containsKey("vstat_description")) vstat_description = (String)items_to_load.get("vstat_description");
	    if (items_to_load.containsKey("vstat_baseline_profile")) vstat_baseline_profile = (Integer)items_to_load.get("vstat_baseline_profile");
	    if (items_to_load.containsKey("vstat_pressure_selection")) vstat_pressure_selection = (Integer)items_to_load.get("vstat_pressure_selection");
	    if (items_to_load.containsKey("vstat_wvap_bias")) vstat_wvap_bias = (Integer)items_to_load.get("vstat_wvap_bias");
	    if (items_to_load.containsKey("vstat_wvap_rms")) vstat_wvap_rms = (Integer)items_to_load.get("vstat_wvap_rms");
	    if (items_to_load.containsKey("vstat_wvap_stddev")) vstat_wvap_stddev = (Integer)items_to_load.get("vstat_wvap_stddev");
	    if (items_to_load.containsKey("vstat_distribution")) vstat_distribution = (Integer)items_to_load.get("vstat_distribution");
	    if (items_to_load.containsKey("vstat_profile_selections")) vstat_profile_selections = (boolean[])items_to_load.get("vstat_profile_selections");
	    if (items_to_load.containsKey("scatter_plot_description")) scatter_plot_description = (String)items_to_load.get("scatter_plot_description");
	    if (items_to_load.containsKey("scatter_plot_baseline_profile")) scatter_plot_baseline_profile = (Integer)items_to_load.get("scatter_plot_baseline_profile");
	    if (items_to_load.containsKey("scatter_plot_pressure_selection")) scatter_plot_pressure_selection = (Integer)items_to_load.get("scatter_plot_pressure_selection");
	    if (items_to_load.containsKey("scatter_plot_all_must_be_present")) scatter_plot_all_must_be_present = (Boolean)items_to_load.get("scatter_plot_all_must_be_present");
	    if (items_to_load.containsKey("scatter_plot_profile_selections")) scatter_plot_profile_selections = (boolean[])items_to_load.get("scatter_plot_profile_selections");
	    
	    // Finally (!) add the platform panel listeners to the updated objects
	    
	    if (platforms != null) {
	    	
	    	// Each restored platform is told the loaded collocation count, and its panel gets this
	    	// object as listener again under the same index, so filter events after loading update
	    	// the matching bit set.
	    	for (int index = 0; index < platforms.length; index++) {
	    		
	    		platforms[index].setNumberOfCollocations(number_of_collocations);
	    		platform_panels[index].addPlatformPanelListener(this, index);
	    		
	    	}
	    	
	    }
	    
	} 

}
