/*
 * Holds on/off states for eighteen actions plus the label for the save image/spreadsheet action,
 * and serializes them all as one HashMap keyed by field name. initialize sets every flag to true
 * and the label to "Save Image...". fileOpened sets every flag to true and fileClosed sets every
 * flag to false, and neither of them touches the label. readExternal runs initialize before
 * reading the map, so any key absent from a saved map keeps its default rather than a value from
 * before the read.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

/**
 *  Container to hold state of widgets.
 *
 */
class PdispWidgetSettings implements Externalizable {
    /**
     * Externalizable streams still check this value, so changing it makes previously written state
     * fail to load with an InvalidClassException instead of falling back to defaults.
     */
    static final long serialVersionUID = 1L;

    /**
     * The string key for each flag appears twice, once in writeExternal and once in readExternal.
     * If the two spellings differ, the saved value is ignored on load and the flag silently stays
     * at its initialize default.
     */
    private boolean enable_close_file; 
    private boolean enable_save_image_or_spreadsheet;
    private boolean enable_save_profile_data;
    private boolean enable_print_preview;
    private boolean enable_print;
    private boolean enable_change_profile_colors;
    private boolean enable_rectangle_selection;
    private boolean enable_polygon_selection;
    private boolean enable_zoom_in;
    private boolean enable_zoom_out; 
    private boolean enable_reset_zoom;
    private boolean enable_show_distance;
    private boolean enable_gridlines;
    private boolean enable_data_points;
    private boolean enable_pressure_layers;
    private boolean enable_baseline_system;
    private boolean enable_pressure_level_option;
    private boolean enable_pressure_source_option;

    /**
     * Label text for the save action. Unlike the flags, it is changed only by
     * setImageOrSpreadsheetString, initialize and readExternal, so fileOpened and fileClosed leave
     * it as it was.
     */
    private String save_image_or_spreadsheet_string;


    /**
     * Externalizable loading calls this public no-argument constructor before readExternal, so the
     * defaults are set twice on load.
     */
    public PdispWidgetSettings() {
	initialize();
    }


    /**
     * Sets the defaults shared by the constructor and readExternal. A new flag needs a default
     * here so that state saved before the flag existed still loads with a known value.
     */
    private void initialize() {
	enable_close_file = true;
	enable_save_image_or_spreadsheet = true;
	enable_save_profile_data = true;
	enable_print_preview = true;
	enable_print = true;
	enable_change_profile_colors = true;
	enable_rectangle_selection = true;
	enable_polygon_selection = true;
	enable_zoom_in = true;
	enable_zoom_out = true;
	enable_reset_zoom = true;
	enable_show_distance = true;
	enable_gridlines = true;
	enable_data_points = true;
	enable_pressure_layers = true;
	enable_baseline_system = true;
	enable_pressure_level_option = true;
	enable_pressure_source_option = true;

	// getImageOrSpreadsheetString returns this default until a setter or a loaded map replaces it.
	save_image_or_spreadsheet_string = "Save Image...";
    }


    /**
     * Has the same effect on the flags as initialize, but the label is not reset.
     */
    public void fileOpened() {
	enable_close_file = true;
	enable_save_image_or_spreadsheet = true;
	enable_save_profile_data = true;
	enable_print_preview = true;
	enable_print = true;
	enable_change_profile_colors = true;
	enable_rectangle_selection = true;
	enable_polygon_selection = true;
	enable_zoom_in = true;
	enable_zoom_out = true;
	enable_reset_zoom = true;
	enable_show_distance = true;
	enable_gridlines = true;
	enable_data_points = true;
	enable_pressure_layers = true;
	enable_baseline_system = true;
	enable_pressure_level_option = true;
	enable_pressure_source_option = true;
    }


    /**
     * Disables all eighteen flags at once; the individual setters can re-enable single actions
     * afterwards.
     */
    public void fileClosed() {
	enable_close_file = false;
	enable_save_image_or_spreadsheet = false;
	enable_save_profile_data = false;
	enable_print_preview = false;
	enable_print = false;
	enable_change_profile_colors = false;
	enable_rectangle_selection = false;
	enable_polygon_selection = false;
	enable_zoom_in = false;
	enable_zoom_out = false;
	enable_reset_zoom = false;
	enable_show_distance = false;
	enable_gridlines = false;
	enable_data_points = false;
	enable_pressure_layers = false;
	enable_baseline_system = false;
	enable_pressure_level_option = false;
	enable_pressure_source_option = false;
    }


    /**
     * Each setter and getter below touches exactly one field, with no checks and no side effects.
     */
    public void setEnableCloseFile(boolean state) {
	enable_close_file = state;
    }


    public boolean getEnableCloseFile() {
	return(enable_close_file);
    }


    public void setEnableSaveImageOrSpreadsheet(boolean state) {
	enable_save_image_or_spreadsheet = state;
    }


    public boolean getEnableSaveImageOrSpreadsheet() {
	return(enable_save_image_or_spreadsheet);
    }


    public void setEnableSaveProfileData(boolean state) {
	enable_save_profile_data = state;
    }


    public boolean getEnableSaveProfileData() {
	return(enable_save_profile_data);
    }


    public void setEnablePrintPreview(boolean state) {
	enable_print_preview = state;
    }


    public boolean getEnablePrintPreview() {
	return(enable_print_preview);
    }


    public void setEnablePrint(boolean state) {
	enable_print = state;
    }


    public boolean getEnablePrint() {
	return(enable_print);
    }


    public void setEnableChangeProfileColors(boolean state) {
	enable_change_profile_colors = state;
    }


    /**
     * Getter for enable_change_profile_colors; its name lacks the word Change that the setter
     * uses.
     */
    public boolean getEnableProfileColors() {
	return(enable_change_profile_colors);
    }


    public void setEnableRectangleSelection(boolean state) {
	enable_rectangle_selection = state;
    }


    public boolean getEnableRectangleSelection() {
	return(enable_rectangle_selection);
    }


    public void setEnablePolygonSelection(boolean state) {
	enable_polygon_selection = state;
    }


    public boolean getEnablePolygonSelection() {
	return(enable_polygon_selection);
    }


    public void setEnableZoomIn(boolean state) {
	enable_zoom_in = state;
    }


    public boolean getEnableZoomIn() {
	return(enable_zoom_in);
    }


    public void setEnableZoomOut(boolean state) {
	enable_zoom_out = state;
    }


    public boolean getEnableZoomOut() {
	return(enable_zoom_out);
    }


    public void setEnableResetZoom(boolean state) {
	enable_reset_zoom = state;
    }


    public boolean getEnableResetZoom() {
	return(enable_reset_zoom);
    }


    public void setEnableShowDistance(boolean state) {
	enable_show_distance = state;
    }


    public boolean getEnableShowDistance() {
	return(enable_show_distance);
    }


    public void setEnableGridlines(boolean state) {
	enable_gridlines = state;
    }


    public boolean getEnableGridlines() {
	return(enable_gridlines);
    }


    public void setEnableDataPoints(boolean state) {
	enable_data_points = state;
    }


    public boolean getEnableDataPoints() {
	return(enable_data_points);
    }


    public void setEnablePressureLayers(boolean state) {
	enable_pressure_layers = state;
    }


    public boolean getEnablePressureLayers() {
	return(enable_pressure_layers);
    }


    public void setEnableBaselineSystem(boolean state) {
	enable_baseline_system = state;
    }


    public boolean getEnableBaselineSystem() {
	return(enable_baseline_system);
    }


    public void setEnablePressureLevelOption(boolean state) {
	enable_pressure_level_option = state;
    }


    public boolean getEnablePressureLevelOption() {
	return(enable_pressure_level_option);
    }


    public void setEnablePressureSourceOption(boolean state) {
	enable_pressure_source_option = state;
    }


    public boolean getEnablePressureSourceOption() {
	return(enable_pressure_source_option);
    }


    /**
     * Accepts any string, including null; a null label is stored and then written to the map as a
     * null value.
     */
    public void setImageOrSpreadsheetString(String string) {
	save_image_or_spreadsheet_string = string;
    }


    public String getImageOrSpreadsheetString() {
	return(save_image_or_spreadsheet_string);
    }


    /**
     * Booleans are autoboxed to Boolean in the map, and the whole map is written as one object.
     * The stream therefore holds a single HashMap rather than individual fields, and readExternal
     * depends on this to get everything with one readObject call.
     */
    public void writeExternal(ObjectOutput output) throws IOException {
	HashMap hash_map = new HashMap();
	hash_map.put("enable_close_file", enable_close_file);
	hash_map.put("enable_save_image_or_spreadsheet", enable_save_image_or_spreadsheet);
	hash_map.put("enable_save_profile_data", enable_save_profile_data);
	hash_map.put("enable_print_preview", enable_print_preview);
	hash_map.put("enable_print", enable_print);
	hash_map.put("enable_change_profile_colors", enable_change_profile_colors);
	hash_map.put("enable_rectangle_selection", enable_rectangle_selection);
	hash_map.put("enable_polygon_selection", enable_polygon_selection);
	hash_map.put("enable_zoom_in", enable_zoom_in);
	hash_map.put("enable_zoom_out", enable_zoom_out);
	hash_map.put("enable_reset_zoom", enable_reset_zoom);
	hash_map.put("enable_show_distance", enable_show_distance);
	hash_map.put("enable_gridlines", enable_gridlines);
	hash_map.put("enable_data_points", enable_data_points);
	hash_map.put("enable_pressure_layers", enable_pressure_layers);
	hash_map.put("enable_baseline_system", enable_baseline_system);
	hash_map.put("enable_pressure_level_option", enable_pressure_level_option);
	hash_map.put("enable_pressure_source_option", enable_pressure_source_option);
	hash_map.put("save_image_or_spreadsheet_string", save_image_or_spreadsheet_string);

	output.writeObject(hash_map);
    }


    /**
     * Example: a map saved with only enable_gridlines=false loads with enable_gridlines false,
     * every other flag true, and the label "Save Image...".
     */
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
	initialize();

	// The cast throws ClassCastException if the next object in the stream is not a HashMap.
	// readObject throws ClassNotFoundException if that object's class cannot be resolved.
	HashMap hash_map = (HashMap)input.readObject();
	
	// Each key that is present must map to a non-null Boolean. A null value throws
	// NullPointerException on unboxing and any other type throws ClassCastException; in both cases
	// the fields assigned before the failure stay changed.
	if (hash_map.containsKey("enable_close_file") == true) {
	    enable_close_file = (Boolean)hash_map.get("enable_close_file");
	}

	if (hash_map.containsKey("enable_save_image_or_spreadsheet") == true) {
	    enable_save_image_or_spreadsheet = (Boolean)hash_map.get("enable_save_image_or_spreadsheet");
	}

	if (hash_map.containsKey("enable_save_profile_data") == true) {
	    enable_save_profile_data = (Boolean)hash_map.get("enable_save_profile_data");
	}

	if (hash_map.containsKey("enable_print_preview") == true) {
	    enable_print_preview = (Boolean)hash_map.get("enable_print_preview");
	}

	if (hash_map.containsKey("enable_print") == true) {
	    enable_print = (Boolean)hash_map.get("enable_print");
	}

	if (hash_map.containsKey("enable_change_profile_colors") == true) {
	    enable_change_profile_colors = (Boolean)hash_map.get("enable_change_profile_colors");
	}

	if (hash_map.containsKey("enable_rectangle_selection") == true) {
	    enable_rectangle_selection = (Boolean)hash_map.get("enable_rectangle_selection");
	}

	if (hash_map.containsKey("enable_polygon_selection") == true) {
	    enable_polygon_selection = (Boolean)hash_map.get("enable_polygon_selection");
	}

	if (hash_map.containsKey("enable_zoom_in") == true) {
	    enable_zoom_in = (Boolean)hash_map.get("enable_zoom_in");
	}

	if (hash_map.containsKey("enable_zoom_out") == true) {
	    enable_zoom_out = (Boolean)hash_map.get("enable_zoom_out");
	}

	if (hash_map.containsKey("enable_reset_zoom") == true) {
	    enable_reset_zoom = (Boolean)hash_map.get("enable_reset_zoom");
	}

	if (hash_map.containsKey("enable_show_distance") == true) {
	    enable_show_distance = (Boolean)hash_map.get("enable_show_distance");
	}

	if (hash_map.containsKey("enable_gridlines") == true) {
	    enable_gridlines = (Boolean)hash_map.get("enable_gridlines");
	}

	if (hash_map.containsKey("enable_data_points") == true) {
	    enable_data_points = (Boolean)hash_map.get("enable_data_points");
	}

	if (hash_map.containsKey("enable_pressure_layers") == true) {
	    enable_pressure_layers = (Boolean)hash_map.get("enable_pressure_layers");
	}

	if (hash_map.containsKey("enable_baseline_system") == true) {
	    enable_baseline_system = (Boolean)hash_map.get("enable_baseline_system");
	}

	if (hash_map.containsKey("enable_pressure_level_option") == true) {
	    enable_pressure_level_option = (Boolean)hash_map.get("enable_pressure_level_option");
	}

	if (hash_map.containsKey("enable_pressure_source_option") == true) {
	    enable_pressure_source_option = (Boolean)hash_map.get("enable_pressure_source_option");
	}

	// A null stored under this key is assigned as is, so the label can come back null.
	if (hash_map.containsKey("save_image_or_spreadsheet_string") == true) {
	    save_image_or_spreadsheet_string = (String)hash_map.get("save_image_or_spreadsheet_string");
	}
    }
}
