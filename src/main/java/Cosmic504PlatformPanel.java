import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
   A panel for the filter and display settings of a COSMIC 504 platform
*/

public class Cosmic504PlatformPanel extends PlatformPanel implements
    ActionListener, Externalizable
{
    /** Class version */
    static final long serialVersionUID = 1L;

    /* Serialization */
    private int class_version = 1;

    /** Did the user set this up to be a baseline group? */
    private boolean is_baseline_group;

    /** Checkbox for displaying collocated data */
    private JCheckBox available_box;

    /** Checkbox for displaying data groups with no collocations */
    private JCheckBox not_available_box;

    /** Check box for displaying collocations that passed qc */
    private JCheckBox qc_passed_box;

    /** Checkbox for displaying collocations that failed qc */
    private JCheckBox qc_failed_box;

    /** Checkbox for displaying collocations with no qc information */
    private JCheckBox qc_missing_box;

    /** Check box for displaying collocations where the other platform is over
	the sea */
    private JCheckBox terrain_sea_box;

    /** Checkbox for displaying collocations where the other platform is over
	land */
    private JCheckBox terrain_land_box;

    /** Checkbox for displaying collocations where no terrain info is
	available */
    private JCheckBox terrain_missing_box;

    /** Check box for displaying collocations where the other platform is at
	night */
    private JCheckBox daynight_night_box;

    /** Checkbox for displaying collocations where the other platform is in the
	day */
    private JCheckBox daynight_day_box;

    /** Checkbox for displaying collocations where no day/night info is
	available */
    private JCheckBox daynight_missing_box;

    /** Check box for displaying collocations where the other platform is
	clear */
    private JCheckBox cloud_clear_box;

    /** Checkbox for displaying collocations where the other platform is partly
	cloudy */
    private JCheckBox cloud_partly_cloudy_box;

    /** Checkbox for displaying collocations where the other platform is
	cloudy */
    private JCheckBox cloud_cloudy_box;

    /** Checkbox for displaying collocations where no cloud info is
	available */
    private JCheckBox cloud_missing_box;

    /** Check box for showing the location of the platform on the map */
    private JCheckBox show_location_box;

    /** Check box for showing the name of the satellite on the map */
    private JCheckBox show_sat_name_box;

    /* Check box for showing differences between over land to water
       platforms */
    private JCheckBox color_code_location_box;

    /** Checkbox for showing clouds with profiles */
    private JCheckBox show_clouds_box;

    /** Checkbox for showing surface information with profiles */
    private JCheckBox show_surface_box;

    /** List of listeners who care about this panel */
    private Vector listeners;

    /** Group number associated with this panel */
    private int group_number;

    /** Ignore events? */
    private boolean ignore_events;

    /**
       @param is_baseline_group Is this the baseline group?
    */
    public Cosmic504PlatformPanel(boolean is_baseline_group) {
	// The checkboxes must exist before turnAllCollocationsOn selects them, so addControls has to
	// run first.
	this.is_baseline_group = is_baseline_group;
	listeners = new Vector();
	addControls();
	turnAllCollocationsOn();
    }

    /**
       Default constructor
    */
    public Cosmic504PlatformPanel() {
	// Serves as the public no-arg constructor that Externalizable needs before readExternal is
	// called.
	listeners = new Vector();
	is_baseline_group = false;
	addControls();
	turnAllCollocationsOn();
    }

    private void addControls() {
	setLayout(new BorderLayout());
	ScrollingPanel panel = new ScrollingPanel();
	panel.setLayout(new ParagraphLayout());

	available_box = new JCheckBox("Collocated");
	available_box.addActionListener(this);
	not_available_box = new JCheckBox("Not Collocated");
	not_available_box.addActionListener(this);

	panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
	panel.add(available_box);
	panel.add(not_available_box);

	qc_passed_box = new JCheckBox("Passed");
	qc_passed_box.addActionListener(this);
	qc_failed_box = new JCheckBox("Failed");
	qc_failed_box.addActionListener(this);
	qc_missing_box = new JCheckBox("NA");
	qc_missing_box.addActionListener(this);
	
	panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
	panel.add(qc_passed_box);
	panel.add(qc_failed_box);
	panel.add(qc_missing_box); 
    
	terrain_sea_box = new JCheckBox("Sea");
	terrain_land_box = new JCheckBox("Land");
	terrain_missing_box = new JCheckBox("NA");
	// The terrain, day/night and cloud boxes start selected and disabled, and no listener is
	// attached. They show every category while the user cannot change them.
	terrain_sea_box.setSelected(true);
	terrain_land_box.setSelected(true);
	terrain_missing_box.setSelected(true);
	
	panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
	panel.add(terrain_sea_box);
	panel.add(terrain_land_box);
	panel.add(terrain_missing_box);

	terrain_sea_box.setEnabled(false);
	terrain_land_box.setEnabled(false);
	terrain_missing_box.setEnabled(false);
	
	daynight_night_box = new JCheckBox("Night");
	daynight_day_box = new JCheckBox("Day");
	daynight_missing_box = new JCheckBox("NA");
	daynight_night_box.setSelected(true);
	daynight_day_box.setSelected(true);
	daynight_missing_box.setSelected(true);
	
	panel.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
	panel.add(daynight_night_box);
	panel.add(daynight_day_box);
	panel.add(daynight_missing_box);
	
	daynight_night_box.setEnabled(false);
	daynight_day_box.setEnabled(false);
	daynight_missing_box.setEnabled(false);

	cloud_clear_box = new JCheckBox("Clear");
	cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
	cloud_cloudy_box = new JCheckBox("Cloudy");
	cloud_missing_box = new JCheckBox("NA");
	cloud_clear_box.setSelected(true);
	cloud_partly_cloudy_box.setSelected(true);
	cloud_cloudy_box.setSelected(true);
	cloud_missing_box.setSelected(true);
	
	panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
	panel.add(cloud_clear_box);
	panel.add(cloud_partly_cloudy_box);
	panel.add(cloud_cloudy_box);
	panel.add(cloud_missing_box);

	cloud_clear_box.setEnabled(false);
	cloud_partly_cloudy_box.setEnabled(false);
	cloud_cloudy_box.setEnabled(false);
	cloud_missing_box.setEnabled(false);

	add(panel, BorderLayout.CENTER);

	// Add the map display options
	JPanel east_panel = new JPanel();
	east_panel.setLayout(new BorderLayout());
	ScrollingPanel map_panel = new ScrollingPanel();
	map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
	map_panel.setLayout(new StackLayout());

	show_location_box = new JCheckBox("Show On Map");
	show_sat_name_box = new JCheckBox("Show Sat Name");
	color_code_location_box = new JCheckBox("Show Terrain Color");
	
	map_panel.add(show_location_box);

	JPanel sat_name_row = new JPanel();
	sat_name_row.setLayout(new FlowLayout(FlowLayout.LEFT));
	// The two-space label indents these options under "Show On Map" in the stacked layout.
	sat_name_row.add(new JLabel("  "));
	sat_name_row.add(show_sat_name_box);
	map_panel.add(sat_name_row);

	JPanel color_code_row = new JPanel();
	color_code_row.setLayout(new FlowLayout(FlowLayout.LEFT));
	color_code_row.add(new JLabel("  "));
	color_code_row.add(color_code_location_box);
	map_panel.add(color_code_row);

	// The terrain color box starts unselected and disabled, and it has no listener, so only
	// readExternal can change its state.
	show_sat_name_box.setSelected(false);
	color_code_location_box.setSelected(false);
	color_code_location_box.setEnabled(false);
	
	show_location_box.addActionListener(this);
	show_sat_name_box.addActionListener(this);

	// Add the profile display options
	JPanel profile_panel = new JPanel();
	profile_panel.setBorder(BorderFactory.createTitledBorder(
	    "Profile Display"));
	profile_panel.setLayout(new StackLayout());
	show_clouds_box = new JCheckBox("Show Clouds");
	// The profile options start disabled, and they only fire events once enabled.
	show_clouds_box.setEnabled(false);
	show_clouds_box.addActionListener(this);
	profile_panel.add(show_clouds_box);

	show_surface_box = new JCheckBox("Show Surface");
	show_surface_box.setEnabled(false);
	show_surface_box.addActionListener(this);
	profile_panel.add(show_surface_box);

	// The map options take the center of the east panel and the profile options sit below them.
	east_panel.add(profile_panel, BorderLayout.SOUTH);
	east_panel.add(map_panel, BorderLayout.CENTER);

	add(east_panel, BorderLayout.EAST);
    }

    /**
       Called when a button or checkbox is hit.

       @param event The action event.
    */
    public void actionPerformed(ActionEvent event) {
	// Set while turnAllCollocationsOn or readExternal change several boxes at once.
	if (ignore_events) {
	    return;
	}

	// Only the availability, QC, map and profile boxes have this panel as a listener. The terrain,
	// day/night and cloud boxes and the terrain color box never reach this method.
	if (event.getSource() instanceof JCheckBox) {
	    JCheckBox box = (JCheckBox)event.getSource();

	    // Map options notify map plotters only, and profile options notify graph plotters only.
	    // Neither triggers a filter event.
	    if (box == show_location_box || box == show_sat_name_box) {
		fireMapPlotterEvent();
	    } else if (box == show_clouds_box || box == show_surface_box) {
		fireGraphPlotterEvent();
	    } else if (box == available_box || box == not_available_box) {
		// Availability filter
		fireFilterEvent(Cosmic504Record.AVAILABILITY);
	    } else if (box == qc_passed_box || box == qc_failed_box ||
		       box == qc_missing_box) {
		// QC filter
		fireFilterEvent(Cosmic504Record.QC);
	    }
	}
    }

    /**
       Called if the user wishes to treat this group as a 'baseline'.

       @param is_baseline_group true or false.
    */
    public void setIsBaselinePlatform(boolean is_baseline_group) {
	// Ignored by this panel
    }

    /**
       @return True if this is a baseline group.
    */
    public boolean isBaselinePlatform() {
        // Only the constructor argument or a restored stream sets this value.
        return is_baseline_group;
    }

    /**
       @return A boolean array in the order of:
                   available_box
		   not_available_box
    */
    public boolean[] getAvailabilitySettings() {
	// Index 0 is the "Collocated" box and index 1 is "Not Collocated". Callers depend on this
	// order.
	boolean[] array = new boolean[2];
	array[0] = available_box.isSelected();
	array[1] = not_available_box.isSelected();
	return array;
    }

    /** 
	@return A boolean array in the order of:
	            qc_passed_box
		    qc_failed_box
		    qc_missing_box
    */
    public boolean[] getQCSettings() {
	// Index 0 is passed, 1 is failed and 2 is missing QC. Callers depend on this order.
	boolean[] array = new boolean[3];
	array[0] = qc_passed_box.isSelected();
	array[1] = qc_failed_box.isSelected();
	array[2] = qc_missing_box.isSelected();
	return array;
    }

    /**
       Returns true if all the collocations will be shown on the map.
       
       @return True if the locations are shown
    */
    public boolean getShowLocation() {
	return show_location_box.isSelected();
    }

    /**
       Returns true if all all the collocations will display sat names on the
       map.

       @return True if the satellite names are shown
    */
    public boolean getShowSatName() {
	return show_sat_name_box.isSelected();
    }

    /**
       Returns true if all all the collocations will display a terrain color
       on the map.

       @return True if the locations are color coded
    */
    public boolean getColorCodeLocation() {
	// Stays false unless a restored stream selected it, since the box is disabled and has no
	// listener.
	return color_code_location_box.isSelected();
    }
    
    /**
       Returns true if we want to display clouds for all the collocations.

       @return True if clouds are shown
    */
    public boolean getShowClouds() {
	return show_clouds_box.isSelected();
    }

    /**
       Returns true if we want to display the surface for all the collocations.
       
       @return True if the surface is shown
    */
    public boolean getShowSurface() {
	return show_surface_box.isSelected();
    }

    /**
       Turns all the collocations on.
    */
    public void turnAllCollocationsOn() {
	// Only the availability and QC filters are reset. Terrain, day/night and cloud boxes are
	// disabled and stay as they are.
	ignore_events = true;

	// Filters
	available_box.setSelected(true);
	not_available_box.setSelected(true);
	qc_passed_box.setSelected(true);
	qc_failed_box.setSelected(true);
	qc_missing_box.setSelected(true);
	
	ignore_events = false;
    }

    /**
       Adds a PlatformPanelListener to this panel.
       
       @param listener The listener
       @param group_number The group number associated with this panel
    */
    public synchronized void addPlatformPanelListener(
	PlatformPanelListener listener, int group_number)
    {
	// A listener registered twice is kept once, so it gets one notification per event.
	if (!listeners.contains(listener)) {
	    listeners.addElement(listener);
	}
	// The group number is overwritten on every call, even when the listener was already
	// registered. The last call wins for all listeners.
	this.group_number = group_number;
    }

    /**
       Adds a PlatformPanelListener to this panel without changing the
       group number.
       
       @param listener The listener
    */
    public synchronized void addPlatformPanelListener(
	PlatformPanelListener listener)
    {
	if (!listeners.contains(listener)) {
	    listeners.addElement(listener);
	}
    }

    /**
       Removes a PlatformPanelListener from this panel.

       @param listener the listener to remove
    */
    public synchronized void removePlatformPanelListener(
	PlatformPanelListener listener)
    {
	// Removing a listener that was never added does nothing.
	if (listeners.contains(listener)) {
	    listeners.removeElement(listener);
	}
    }

    /**
       Sends filter event notification to all listeners.

       @param filter The filter event type
    */
    protected void fireFilterEvent(int filter) {
	// The event carries the group number from the most recent addPlatformPanelListener(listener,
	// group_number) call, or 0 if that overload was never used.
	PlatformPanelEvent event = new PlatformPanelEvent(this, group_number,
							  filter);
	Vector list;
	// Listeners are copied under the lock so a listener can add or remove listeners during
	// dispatch without disturbing this loop. It also means callbacks run without holding the
	// panel's monitor.
	synchronized(this) {
	    list = (Vector)listeners.clone();
	}

	int size = list.size();
	for (int i = 0; i < size; i++) {
	    PlatformPanelListener listener =
		(PlatformPanelListener)list.elementAt(i);
	    listener.platformPanelFiltersChanged(event);
	}
    }

    /**
       Sends graph plot event notification to all listeners.
    */
    protected void fireGraphPlotterEvent() {
	PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);
	Vector list;
	synchronized(this) {
	    list = (Vector)listeners.clone();
	}

	int size = list.size();
	for (int i = 0; i < size; i++) {
	    PlatformPanelListener listener =
		(PlatformPanelListener)list.elementAt(i);
	    listener.platformPanelGraphPlottersChanged(event);
	}
    }

    /**
       Sends map plot event notification to all listeners.    
    */
    protected void fireMapPlotterEvent() {
	PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);
	Vector list;
	synchronized(this) {
	    list = (Vector)listeners.clone();
	}

	int size = list.size();
	for (int i = 0; i < size; i++) {
	    PlatformPanelListener listener =
		(PlatformPanelListener)list.elementAt(i);
	    listener.platformPanelMapPlottersChanged(event);
	}
    }

    /**
       Writes out the information.
       
       @param out The output stream.
       @exception IOException Thrown on an I/O error.
    */
    public void writeExternal(ObjectOutput out) throws IOException {
	// Each key string must match the one read back in readExternal. A renamed key is silently
	// skipped on read, and the box keeps its default.
	HashMap map = new HashMap();
	map.put("available_box", available_box.isSelected());
	map.put("not_available_box", not_available_box.isSelected());
	map.put("qc_passed_box", qc_passed_box.isSelected());
	map.put("qc_failed_box", qc_failed_box.isSelected());
	map.put("qc_missing_box", qc_missing_box.isSelected());
	map.put("terrain_sea_box", terrain_sea_box.isSelected());
	map.put("terrain_land_box", terrain_land_box.isSelected());
	map.put("terrain_missing_box", terrain_missing_box.isSelected());
	map.put("daynight_night_box", daynight_night_box.isSelected());
	map.put("daynight_day_box", daynight_day_box.isSelected());
	map.put("daynight_missing_box", daynight_missing_box.isSelected());
	map.put("cloud_clear_box", cloud_clear_box.isSelected());
	map.put("cloud_partly_cloudy_box",
		cloud_partly_cloudy_box.isSelected());
	map.put("cloud_cloudy_box", cloud_cloudy_box.isSelected());
	map.put("cloud_missing_box", cloud_missing_box.isSelected());
	map.put("show_location_box", show_location_box.isSelected());
	map.put("show_sat_name_box", show_sat_name_box.isSelected());
	map.put("color_code_location_box",
		color_code_location_box.isSelected());
	map.put("show_clouds_box", show_clouds_box.isSelected());
	map.put("show_surface_box", show_surface_box.isSelected());
	map.put("is_baseline_group", is_baseline_group);

	// The whole state goes out as a single map object, so keys can be added or dropped without
	// breaking older streams.
	out.writeObject(map);
    }

    /**
       Reads in information.

       @param in The input.
       @exception IOException Thrown on an I/O error.
       @exception ClassNotFoundException Thrown if a class can not be found
       while de-serializing.
    */
    public void readExternal(ObjectInput in) throws IOException,
	ClassNotFoundException
    {
	// Runs after the no-arg constructor has built every checkbox, so only the states found in the
	// stream are applied. Keys that are absent leave the constructor defaults in place: filters
	// on, terrain, day/night and cloud boxes selected, map and profile options off.
	ignore_events = true;

	// The stream must hold a HashMap whose values are Boolean. Any other value type fails the cast
	// with a ClassCastException, and a null value fails on unboxing.
	HashMap map = (HashMap)in.readObject();

	if (map.containsKey("available_box")) {
	    available_box.setSelected(((Boolean)map.get("available_box")));
	}
	if (map.containsKey("not_available_box")) {
	    not_available_box.setSelected(((Boolean)map.get("not_available_box")));
	}
	if (map.containsKey("qc_passed_box")) {
	    qc_passed_box.setSelected(((Boolean)map.get("qc_passed_box")));
	}
	if (map.containsKey("qc_failed_box")) {
	    qc_failed_box.setSelected(((Boolean)map.get("qc_failed_box")));
	}
	if (map.containsKey("qc_missing_box")) {
	    qc_missing_box.setSelected(((Boolean)map.get("qc_missing_box")));
	}
	if (map.containsKey("terrain_sea_box")) {
	    terrain_sea_box.setSelected(((Boolean)map.get("terrain_sea_box")));
	}
	if (map.containsKey("terrain_land_box")) {
	    terrain_land_box.setSelected(((Boolean)map.get("terrain_land_box")));
	}
	if (map.containsKey("terrain_missing_box")) {
	    terrain_missing_box.setSelected((Boolean)
					    map.get("terrain_missing_box"));
	}
	if (map.containsKey("daynight_night_box")) {
	    daynight_night_box.setSelected(((Boolean)
					    map.get("daynight_night_box")));
	}
	if (map.containsKey("daynight_day_box")) {
	    daynight_day_box.setSelected(((Boolean)
					  map.get("daynight_day_box")));
	}
	if (map.containsKey("daynight_missing_box")) {
	    daynight_missing_box.setSelected((Boolean)
					    map.get("daynight_missing_box"));
	}
	if (map.containsKey("cloud_clear_box")) {
	    cloud_clear_box.setSelected(((Boolean)
					 map.get("cloud_clear_box")));
	}
	if (map.containsKey("cloud_partly_cloudy_box")) {
	    cloud_partly_cloudy_box.setSelected((Boolean)
				      map.get("cloud_partly_cloudy_box"));
	}
	if (map.containsKey("cloud_cloudy_box")) {
	    cloud_cloudy_box.setSelected(((Boolean)
					  map.get("cloud_cloudy_box")));
	}
	if (map.containsKey("cloud_missing_box")) {
	    cloud_missing_box.setSelected(((Boolean)
					   map.get("cloud_missing_box")));
	}
	if (map.containsKey("show_location_box")) {
	    show_location_box.setSelected(((Boolean)
					map.get("show_location_box")));
	}
	if (map.containsKey("show_sat_name_box")) {
	    show_sat_name_box.setSelected(((Boolean)
					   map.get("show_sat_name_box")));
	}
	if (map.containsKey("color_code_location_box")) {
	    color_code_location_box.setSelected(((Boolean)
                        map.get("color_code_location_box")));
        }
	if (map.containsKey("show_clouds_box")) {
	    show_clouds_box.setSelected(((Boolean)
					 map.get("show_clouds_box")));
	}
	if (map.containsKey("show_surface_box")) {
	    show_surface_box.setSelected(((Boolean)
					  map.get("show_surface_box")));
	}
	// This is the only place besides the constructor that sets the baseline flag, because
	// setIsBaselinePlatform ignores its argument.
	if (map.containsKey("is_baseline_group")) {
	    is_baseline_group = ((Boolean)map.get("is_baseline_group")).
		booleanValue();
	}

	ignore_events = false;
    }
}
