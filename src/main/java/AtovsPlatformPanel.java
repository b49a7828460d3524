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
  * Panel containing filter and display controls for ATOVS collocations
*/
public class AtovsPlatformPanel extends PlatformPanel implements ActionListener, Externalizable
{
	/**
	 * This ID is still checked for an Externalizable class, so changing it makes earlier saved
	 * panels unreadable.
	 */
	static final long serialVersionUID = 1;
	private int class_version = 1;
	
	private boolean is_baseline_group;
	
	private JCheckBox available_box;
	private JCheckBox not_available_box;
	private JCheckBox qc_passed_box;
	private JCheckBox qc_failed_box;
	private JCheckBox qc_missing_box;
	private JCheckBox terrain_sea_box;
	private JCheckBox terrain_land_box;
	private JCheckBox terrain_coast_box;
	private JCheckBox terrain_ice_box;
	private JCheckBox terrain_snow_box;
	private JCheckBox terrain_missing_box;
	private JCheckBox daynight_night_box;
	private JCheckBox daynight_day_box;
	private JCheckBox daynight_missing_box;
	private JCheckBox cloud_clear_box;
	private JCheckBox cloud_partly_cloudy_box;
	private JCheckBox cloud_cloudy_box;
	private JCheckBox cloud_missing_box;
	
	private JCheckBox show_location_box;
	private JCheckBox show_sat_name_box;
	private JCheckBox color_code_location_box;
	private JCheckBox show_clouds_box;
	private JCheckBox show_surface_box;

	private Vector listeners;
	private int group_number;
	private boolean ignore_events;

	/**
	 * Constructor accepts true for baseline group, false for comparison group
	*/
	public AtovsPlatformPanel(boolean is_baseline_group)
	{
		// The flag decides only what isBaselinePlatform and writeExternal report; the controls are
		// the same for both kinds of group.
		this.is_baseline_group = is_baseline_group;

		// Create list to hold the listeners
		listeners = new Vector();

		// Add all the different controls
		addControls();
		
		// By default, turn all filters on
		turnAllCollocationsOn();	
	}

	/**
	 * Creates a panel for a comparison (non-baseline) group
	*/
	public AtovsPlatformPanel()
	{
		// Create list to hold the listeners
		listeners = new Vector();
		// Externalizable rebuilds this panel through this public no-argument constructor and only
		// then calls readExternal, so every checkbox must already exist here; readExternal only
		// changes selections.
		is_baseline_group = false;

		// Add all the different controls
		addControls();
		
		// By default, turn all filters on
		turnAllCollocationsOn();	
	}

	private void addControls()
	{
		// CENTER: Add all of the filters to the center of the panel
		setLayout(new BorderLayout());
		// Every filter box sends its ActionEvents to this panel, and actionPerformed turns them
		// into one filter event per group.
		ScrollingPanel filters_panel = new ScrollingPanel();
		filters_panel.setLayout(new ParagraphLayout());

		// Collocation availability filtering
		available_box = new JCheckBox("Collocated");
		available_box.addActionListener(this);
		not_available_box = new JCheckBox("Not Collocated");
		not_available_box.addActionListener(this);
		filters_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(available_box);
		filters_panel.add(not_available_box);

		// QC filtering
		qc_passed_box = new JCheckBox("Passed");
		qc_passed_box.addActionListener(this);
		qc_failed_box = new JCheckBox("Failed");
		qc_failed_box.addActionListener(this);
		qc_missing_box = new JCheckBox("NA");
		qc_missing_box.addActionListener(this);
		filters_panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(qc_passed_box);
		filters_panel.add(qc_failed_box);
		filters_panel.add(qc_missing_box);

		// Terrain filtering
		terrain_sea_box = new JCheckBox("Sea");
		terrain_land_box = new JCheckBox("Land");
		terrain_coast_box = new JCheckBox("Coast");
		terrain_ice_box = new JCheckBox("Ice");
		terrain_snow_box = new JCheckBox("Snow");
		terrain_missing_box = new JCheckBox("NA");
		terrain_sea_box.addActionListener(this);
		terrain_land_box.addActionListener(this);
		terrain_coast_box.addActionListener(this);
		terrain_ice_box.addActionListener(this);
		terrain_snow_box.addActionListener(this);
		terrain_missing_box.addActionListener(this);
		filters_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(terrain_sea_box);
		filters_panel.add(terrain_land_box);
		filters_panel.add(terrain_coast_box);
		filters_panel.add(terrain_ice_box, ParagraphLayout.NEW_LINE);
		filters_panel.add(terrain_snow_box);
		filters_panel.add(terrain_missing_box);

		// Day/Night filtering
		daynight_night_box = new JCheckBox("Night");
		daynight_day_box = new JCheckBox("Day");
		daynight_missing_box = new JCheckBox("NA");
		daynight_night_box.addActionListener(this);
		daynight_day_box.addActionListener(this);
		daynight_missing_box.addActionListener(this);
		filters_panel.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(daynight_night_box);
		filters_panel.add(daynight_day_box);
		filters_panel.add(daynight_missing_box);

		// Cloud Cover filtering
		cloud_clear_box = new JCheckBox("Clear");
		cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
		cloud_cloudy_box = new JCheckBox("Cloudy");
		cloud_missing_box = new JCheckBox("NA");
		cloud_clear_box.addActionListener(this);
		cloud_partly_cloudy_box.addActionListener(this);
		cloud_cloudy_box.addActionListener(this);
		cloud_missing_box.addActionListener(this);
		filters_panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(cloud_clear_box);
		filters_panel.add(cloud_partly_cloudy_box);
		filters_panel.add(cloud_cloudy_box);
		filters_panel.add(cloud_missing_box);

		add(filters_panel, BorderLayout.CENTER);
		

		// EAST: Plotters panel, contains two sub-panels
		JPanel plotters_panel = new JPanel();
		plotters_panel.setLayout(new BorderLayout());
		
		// Plotters panel - Map Display
		ScrollingPanel map_plotters_panel = new ScrollingPanel();
		map_plotters_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
		map_plotters_panel.setLayout(new StackLayout());

		// Map Plotter options
		show_location_box = new JCheckBox("Show On Map");
		show_sat_name_box = new JCheckBox("Show Sat Name");
		color_code_location_box = new JCheckBox("Show Terrain Color");

		map_plotters_panel.add(show_location_box);
		JPanel show_sat_name_panel = new JPanel();
		show_sat_name_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		// The blank label indents the box so it appears as a sub-option of Show On Map.
		show_sat_name_panel.add(new JLabel("  "));
		show_sat_name_panel.add(show_sat_name_box);
		map_plotters_panel.add(show_sat_name_panel);
		JPanel color_code_panel = new JPanel();
		color_code_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		color_code_panel.add(new JLabel("  "));
		color_code_panel.add(color_code_location_box);
		map_plotters_panel.add(color_code_panel);

		// By default sat name is off and terrain color is on
		show_sat_name_box.setSelected(false);
		color_code_location_box.setSelected(true);

		// Add listeners to the map plotters
		show_location_box.addActionListener(this);
		show_sat_name_box.addActionListener(this);
		color_code_location_box.addActionListener(this);

		// Plotter panel - Graph Display
		JPanel graph_plotters_panel = new JPanel();
		graph_plotters_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
		graph_plotters_panel.setLayout(new StackLayout());

		// Graph plotter options
		show_clouds_box = new JCheckBox("Show Clouds");
		show_clouds_box.addActionListener(this);
		graph_plotters_panel.add(show_clouds_box);
		show_surface_box = new JCheckBox("Show Surface");
		show_surface_box.addActionListener(this);
		graph_plotters_panel.add(show_surface_box);
		
		// Add graph and map plotter panels to the EAST
		plotters_panel.add(graph_plotters_panel, BorderLayout.SOUTH);
		plotters_panel.add(map_plotters_panel, BorderLayout.CENTER);
		add(plotters_panel, BorderLayout.EAST);
	}

	
	// Listen for changes made to checkboxes
	public void actionPerformed(ActionEvent e)
	{
		// Don't throw events when set all to true function is called
		if (ignore_events)
			return;

		// Should always be a JCheckBox
		if (!(e.getSource() instanceof JCheckBox))
			return;

		// Boxes are matched by identity against the fields. A checkbox that matches none of the
		// branches sends no event.
		JCheckBox jcheck_box = (JCheckBox)e.getSource();

		// If it is map plotter time, then call method to throw event
		if ((jcheck_box == show_location_box) ||
			(jcheck_box == show_sat_name_box) ||
			(jcheck_box == color_code_location_box))
			fireMapPlotterEvent();

		// Else if it is graph plotter time, then call method to throw event
		else if ((jcheck_box == show_clouds_box) ||
			     (jcheck_box == show_surface_box))
			fireGraphPlotterEvent();

		// Do availability
		else if (	(jcheck_box == available_box) ||
				    (jcheck_box == not_available_box))
		{
			// The event type tells listeners which filter group changed: 1 availability, 2 QC, 3
			// terrain, 4 day/night, 5 cloud cover. Listeners then read that group through the
			// matching getter.
			fireFilterEvent(AtovsRecord.AVAILABILITY);
		}
		// Do QC
		else if ((jcheck_box == qc_passed_box) ||
			     (jcheck_box == qc_failed_box) ||
				 (jcheck_box == qc_missing_box))
		{
			fireFilterEvent(AtovsRecord.QC);
		}
		// Do terrain
		else if ((jcheck_box == terrain_sea_box) ||
			     (jcheck_box == terrain_land_box) ||
				 (jcheck_box == terrain_coast_box) ||
			     (jcheck_box == terrain_ice_box) ||
				 (jcheck_box == terrain_snow_box) ||
				 (jcheck_box == terrain_missing_box))
		{
			fireFilterEvent(AtovsRecord.TERRAIN);
		}
		// Do Day/Night
		else if ((jcheck_box == daynight_night_box) ||
			     (jcheck_box == daynight_day_box) ||
				 (jcheck_box == daynight_missing_box))
		{
			fireFilterEvent(AtovsRecord.DAYNIGHT);
		}
		// Do Cloud cover
		else if ((jcheck_box == cloud_clear_box) ||
			     (jcheck_box == cloud_partly_cloudy_box) ||
				 (jcheck_box == cloud_cloudy_box) ||
				 (jcheck_box == cloud_missing_box))
		{
			fireFilterEvent(AtovsRecord.CLOUD);
		}
	}

	
	/**
	 * Does nothing for this panel
	*/
	public void setIsBaselinePlatform(boolean is_this_baseline_group) {}

	/**
	 * Returns true if this is a baseline platform panel, false if it is a comparison panel
	*/
	public boolean isBaselinePlatform()
	{
		// This value is set by the constructor or by readExternal; setIsBaselinePlatform leaves it
		// unchanged.
		return is_baseline_group;
	}


	/**
	 * Returns array of user settings, with index 0 = show collocated, 1 = not collocated
	*/
	public boolean[] getAvailabilitySettings()
	{
		// The index order matches the order of the boxes on screen. For example, with Collocated
		// ticked and Not Collocated cleared, the result is [true, false].
		boolean[] avail_settings = new boolean[2];
		avail_settings[0] = available_box.isSelected();
		avail_settings[1] = not_available_box.isSelected();
		return avail_settings;
	}
	
	/**
	 * Returns array of user QC settings
	*/
	public boolean[] getQCSettings()
	{
		// Index 0 is passed, 1 is failed and 2 is NA.
		boolean[] qc_settings = new boolean[3];
		qc_settings[0] = qc_passed_box.isSelected();
		qc_settings[1] = qc_failed_box.isSelected();
		qc_settings[2] = qc_missing_box.isSelected();
		return qc_settings;
	}

	/**
	 * Returns array of user terrain settings
	*/
	public boolean[] getTerrainSettings()
	{
		// Index 0 is sea, 1 land, 2 coast, 3 ice, 4 snow and 5 NA; callers index by position, so
		// the order must not change.
		boolean[] terrain_settings = new boolean[6];
		terrain_settings[0] = terrain_sea_box.isSelected();
		terrain_settings[1] = terrain_land_box.isSelected();
		terrain_settings[2] = terrain_coast_box.isSelected();
		terrain_settings[3] = terrain_ice_box.isSelected();
		terrain_settings[4] = terrain_snow_box.isSelected();
		terrain_settings[5] = terrain_missing_box.isSelected();
		return terrain_settings;
	}

	/**
	 * Returns array of user Day/Night settings
	*/
	public boolean[] getDayNightSettings()
	{
		// Index 0 is night and 1 is day, which is the reverse of the field name, and 2 is NA.
		boolean[] day_night_settings = new boolean[3];
		day_night_settings[0] = daynight_night_box.isSelected();
		day_night_settings[1] = daynight_day_box.isSelected();
		day_night_settings[2] = daynight_missing_box.isSelected();
		return day_night_settings;
	}

	/**
	 * Returns array of user Cloud Cover settings
	*/
	public boolean[] getCloudSettings()
	{
		// Index 0 is clear, 1 partly cloudy, 2 cloudy and 3 NA.
		boolean[] cloud_settings = new boolean[4];
		cloud_settings[0] = cloud_clear_box.isSelected();
		cloud_settings[1] = cloud_partly_cloudy_box.isSelected();
		cloud_settings[2] = cloud_cloudy_box.isSelected();
		cloud_settings[3] = cloud_missing_box.isSelected();
		return cloud_settings;
	}

	/**
	 * True if Map Display option is selected, false if not
	*/
	public boolean getShowLocation()
	{
		return show_location_box.isSelected();
	}

	/**
	 * True if Show Sat Name option is selected, false if not
	*/
	public boolean getShowSatName()
	{
		return show_sat_name_box.isSelected();
	}

	/**
	 * True if Show Color Coding option is selected, false if not
	*/
	public boolean getColorCodeLocation()
	{
		return color_code_location_box.isSelected();
	}

	/**
	 * True if show clouds option is selected, false if not
	*/
	public boolean getShowClouds()
	{
		return show_clouds_box.isSelected();
	}

	/**
	 * True if show surface option is selected, false if not
	*/
	public boolean getShowSurface()
	{
		return show_surface_box.isSelected();
	}

	/**
	 * Turns all filter options for this platform panel on (true)
	*/
	public void turnAllCollocationsOn()
	{
		// This prevents events from being thrown
		ignore_events = true;

		available_box.setSelected(true);
		not_available_box.setSelected(true);
		qc_passed_box.setSelected(true);
		qc_failed_box.setSelected(true);
		qc_missing_box.setSelected(true);
		terrain_sea_box.setSelected(true);
		terrain_land_box.setSelected(true);
		terrain_coast_box.setSelected(true);
		terrain_ice_box.setSelected(true);
		terrain_snow_box.setSelected(true);
		terrain_missing_box.setSelected(true);
		daynight_night_box.setSelected(true);
		daynight_day_box.setSelected(true);
		daynight_missing_box.setSelected(true);
		cloud_clear_box.setSelected(true);
		cloud_partly_cloudy_box.setSelected(true);
		cloud_cloudy_box.setSelected(true);
		cloud_missing_box.setSelected(true);	
		
		ignore_events = false;
	}

	/**
	 * Adds a PlatformPanelListener to this object that listens for changes in settings
	 * Stores list of objects that implement PlatformPanelListener and fires events to them
	*/
	public synchronized void addPlatformPanelListener(PlatformPanelListener listener, int group_number)
	{
		// Do not add the same listener more than once
		if (!listeners.contains(listener))
			listeners.addElement(listener);

		// Save the group number
		this.group_number = group_number;
	}

	/**
	 * Adds a PlatformPanelListener to this object that listens for changes in settings
	 * Stores list of objects that implement PlatformPanelListener and fires events to them
	 * This function does not have the group number
	*/
	public synchronized void addPlatformPanelListener(PlatformPanelListener listener)
	{
		// Do not add the same listener more than once
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	/*
	 * Removes a particular PlatformPanelListener from the collection, if it has ever been added
	*/
	public synchronized void removePlatformPanelListener(PlatformPanelListener listener)
	{
		// Removing a listener that was never added changes nothing.
		if (listeners.contains(listener))
			listeners.removeElement(listener);
	}

	/*
	 * Called when panel filter settings change, causes listeners to be fired
	*/
	protected void fireFilterEvent(int event_type)
	{
		PlatformPanelEvent props_event = new PlatformPanelEvent(this, group_number, event_type);

		// Clone the listeners vector so that it isn't modified while looping
		Vector listeners_clone;
		synchronized(this)
		{
			// The copy is taken under the same monitor as the synchronized add and remove methods.
			// Listeners may then add or remove listeners during dispatch without disturbing this
			// loop. A listener added during dispatch misses the current event, and one removed
			// during dispatch still receives it.
			listeners_clone = (Vector)listeners.clone();
		}
		
		// Call platformPanelFiltersChanged() for each listener
		int size = listeners_clone.size();
		for (int i=0; i < size; i++)
		{
			((PlatformPanelListener)listeners_clone.elementAt(i)).platformPanelFiltersChanged(props_event);
		}
	}

	/*
	 * Called when panel graph plotter settings change, causes listeners to be fired
	*/
	protected void fireGraphPlotterEvent()
	{
		// Plotter events carry only the source and group number, with no event type, so listeners
		// must query the plotter getters.
		PlatformPanelEvent props_event = new PlatformPanelEvent(this, group_number);

		// Clone the listeners vector so that it isn't modified while looping
		Vector listeners_clone;
		synchronized(this)
		{
			listeners_clone = (Vector)listeners.clone();
		}
		
		// Call platformPanelGraphPlottersChanged() for each listener
		int size = listeners_clone.size();
		for (int i=0; i < size; i++)
		{
			((PlatformPanelListener)listeners_clone.elementAt(i)).platformPanelGraphPlottersChanged(props_event);
		}
	}

	/*
	 * Called when panel map plotter settings change, causes listeners to be fired
	*/
	protected void fireMapPlotterEvent()
	{
		PlatformPanelEvent props_event = new PlatformPanelEvent(this, group_number);

		// Clone the listeners vector so that it isn't modified while looping
		Vector listeners_clone;
		synchronized(this)
		{
			listeners_clone = (Vector)listeners.clone();
		}
		
		// Call platformPanelMapPlottersChanged() for each listener
		int size = listeners_clone.size();
		for (int i=0; i < size; i++)
		{
			((PlatformPanelListener)listeners_clone.elementAt(i)).platformPanelMapPlottersChanged(props_event);
		}
	}
	
	/**
	 * For serialization
	*/
	public void writeExternal(ObjectOutput out) throws IOException
	{
		HashMap map = new HashMap();
		map.put("available_box", Boolean.valueOf(available_box.isSelected()));
		map.put("not_available_box", Boolean.valueOf(not_available_box.isSelected()));
		map.put("qc_passed_box", Boolean.valueOf(qc_passed_box.isSelected()));
		map.put("qc_failed_box", Boolean.valueOf(qc_failed_box.isSelected()));
		map.put("qc_missing_box", Boolean.valueOf(qc_missing_box.isSelected()));
		map.put("terrain_sea_box", Boolean.valueOf(terrain_sea_box.isSelected()));
		map.put("terrain_land_box", Boolean.valueOf(terrain_land_box.isSelected()));
		map.put("terrain_coast_box", Boolean.valueOf(terrain_coast_box.isSelected()));
		map.put("terrain_ice_box", Boolean.valueOf(terrain_ice_box.isSelected()));
		map.put("terrain_snow_box", Boolean.valueOf(terrain_snow_box.isSelected()));
		map.put("terrain_missing_box", Boolean.valueOf(terrain_missing_box.isSelected()));
		map.put("daynight_night_box", Boolean.valueOf(daynight_night_box.isSelected()));
		map.put("daynight_day_box", Boolean.valueOf(daynight_day_box.isSelected()));
		map.put("daynight_missing_box", Boolean.valueOf(daynight_missing_box.isSelected()));
		map.put("cloud_clear_box", Boolean.valueOf(cloud_clear_box.isSelected()));
		map.put("cloud_partly_cloudy_box", Boolean.valueOf(cloud_partly_cloudy_box.isSelected()));
		map.put("cloud_cloudy_box", Boolean.valueOf(cloud_cloudy_box.isSelected()));
		map.put("cloud_missing_box", Boolean.valueOf(cloud_missing_box.isSelected()));
		map.put("show_location_box", Boolean.valueOf(show_location_box.isSelected()));
		map.put("show_sat_name_box", Boolean.valueOf(show_sat_name_box.isSelected()));
		map.put("color_code_location_box", Boolean.valueOf(color_code_location_box.isSelected()));
		map.put("show_clouds_box", Boolean.valueOf(show_clouds_box.isSelected()));
		map.put("show_surface_box", Boolean.valueOf(show_surface_box.isSelected()));
		map.put("is_baseline_group", Boolean.valueOf(is_baseline_group));

		// All state goes out as one HashMap keyed by field name. Each key here must match the key
		// that readExternal checks. The group number and listeners are not written, so a restored
		// panel starts with group 0 and no listeners.
		out.writeObject(map);
	}
	
	/**
	 * For serialization
	*/
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// While this flag is true, actionPerformed returns at once, so restoring selections sends
		// no filter or plotter events.
		ignore_events = true;
		
		// Each setting is looked up by key name, so the order of entries does not matter, but
		// renaming a key in writeExternal silently drops that setting from older saved data. A key
		// that is absent leaves the constructor default: filters on, terrain color on, sat name
		// and other plotter options off. A value stored under a key that is not a Boolean throws
		// ClassCastException.
		HashMap map = (HashMap)in.readObject();
		
		if (map.containsKey("available_box"))
			available_box.setSelected(((Boolean)map.get("available_box")).booleanValue());
		
		if (map.containsKey("not_available_box"))
			not_available_box.setSelected(((Boolean)map.get("not_available_box")).booleanValue());
		
		if (map.containsKey("qc_passed_box"))
			qc_passed_box.setSelected(((Boolean)map.get("qc_passed_box")).booleanValue());
		
		if (map.containsKey("qc_failed_box"))
			qc_failed_box.setSelected(((Boolean)map.get("qc_failed_box")).booleanValue());
		
		if (map.containsKey("qc_missing_box"))
			qc_missing_box.setSelected(((Boolean)map.get("qc_missing_box")).booleanValue());
		
		if (map.containsKey("terrain_sea_box"))
			terrain_sea_box.setSelected(((Boolean)map.get("terrain_sea_box")).booleanValue());
		
		if (map.containsKey("terrain_land_box"))
			terrain_land_box.setSelected(((Boolean)map.get("terrain_land_box")).booleanValue());
		
		if (map.containsKey("terrain_coast_box"))
			terrain_coast_box.setSelected(((Boolean)map.get("terrain_coast_box")).booleanValue());
		
		if (map.containsKey("terrain_ice_box"))
			terrain_ice_box.setSelected(((Boolean)map.get("terrain_ice_box")).booleanValue());
		
		if (map.containsKey("terrain_snow_box"))
			terrain_snow_box.setSelected(((Boolean)map.get("terrain_snow_box")).booleanValue());
		
		if (map.containsKey("terrain_missing_box"))
			terrain_missing_box.setSelected(((Boolean)map.get("terrain_missing_box")).booleanValue());
		
		if (map.containsKey("daynight_night_box"))
			daynight_night_box.setSelected(((Boolean)map.get("daynight_night_box")).booleanValue());
		
		if (map.containsKey("daynight_day_box"))
			daynight_day_box.setSelected(((Boolean)map.get("daynight_day_box")).booleanValue());
		
		if (map.containsKey("daynight_missing_box"))
			daynight_missing_box.setSelected(((Boolean)map.get("daynight_missing_box")).booleanValue());
		
		if (map.containsKey("cloud_clear_box"))
			cloud_clear_box.setSelected(((Boolean)map.get("cloud_clear_box")).booleanValue());
		
		if (map.containsKey("cloud_partly_cloudy_box"))
			cloud_partly_cloudy_box.setSelected(((Boolean)map.get("cloud_partly_cloudy_box")).booleanValue());
		
		if (map.containsKey("cloud_cloudy_box"))
			cloud_cloudy_box.setSelected(((Boolean)map.get("cloud_cloudy_box")).booleanValue());
		
		if (map.containsKey("cloud_missing_box"))
			cloud_missing_box.setSelected(((Boolean)map.get("cloud_missing_box")).booleanValue());
		
		if (map.containsKey("show_location_box"))
			show_location_box.setSelected(((Boolean)map.get("show_location_box")).booleanValue());
		
		if (map.containsKey("show_sat_name_box"))
			show_sat_name_box.setSelected(((Boolean)map.get("show_sat_name_box")).booleanValue());
		
		if (map.containsKey("color_code_location_box"))
			color_code_location_box.setSelected(((Boolean)map.get("color_code_location_box")).booleanValue());
		
		if (map.containsKey("show_clouds_box"))
			show_clouds_box.setSelected(((Boolean)map.get("show_clouds_box")).booleanValue());
		
		if (map.containsKey("show_surface_box"))
			show_surface_box.setSelected(((Boolean)map.get("show_surface_box")).booleanValue());
		
		// A stored flag overrides the value the no-argument constructor set. This and the
		// constructor are the only places the baseline flag changes.
		if (map.containsKey("is_baseline_group"))
			is_baseline_group = ((Boolean)map.get("is_baseline_group")).booleanValue();

		ignore_events = false;
	}
}
