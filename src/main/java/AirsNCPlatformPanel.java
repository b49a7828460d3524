/*
 * A Swing panel of check boxes for choosing which collocation records pass five filters
 * (availability, QC, terrain, day/night and cloud), plus map and profile display options. Each box
 * the panel listens to reports to actionPerformed, which picks the category and notifies every
 * registered PlatformPanelListener through one of three fire methods. Listeners then read the
 * selections back through the boolean-array getters. Box states and the baseline flag persist
 * through Externalizable as a map keyed by field name. Construction builds the controls before
 * checking every filter box, and ignore_events mutes notification while boxes are set in code.
 */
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

public class AirsNCPlatformPanel
	extends PlatformPanel
	implements ActionListener, Externalizable
{
	/**
	 * Fixed stream identifier, so saved panels still match this class after recompilation. The
	 * saved content itself is the map written by writeExternal.
	 */
	static final long serialVersionUID = 1L;

	private int class_version = 1;

	/**
	 * Set by the one-argument constructor or restored by readExternal. The no-argument constructor
	 * leaves it false.
	 */
	private boolean is_baseline_group;
	
	/**
	 * Filter boxes, one group per category. Within each group, the declaration order is the index
	 * order of the matching get...Settings array, and turnAllCollocationsOn checks them all.
	 */
	private JCheckBox available_box;
	private JCheckBox not_available_box;
	
	private JCheckBox qc_passed_box;
	private JCheckBox qc_failed_box;
	private JCheckBox qc_missing_box;
	
	private JCheckBox terrain_sea_box;
	private JCheckBox terrain_land_box;
	private JCheckBox terrain_coast_box;
	private JCheckBox terrain_icelow_box;
	private JCheckBox terrain_icehigh_box;
	private JCheckBox terrain_snowlow_box;
	private JCheckBox terrain_snowhigh_box;
	private JCheckBox terrain_glacier_box;
	private JCheckBox terrain_missing_box;
	
	private JCheckBox daynight_night_box;
	private JCheckBox daynight_day_box;
	private JCheckBox daynight_both_box;
	private JCheckBox daynight_missing_box;
	
	private JCheckBox cloud_clear_box;
	private JCheckBox cloud_partly_cloudy_box;
	private JCheckBox cloud_cloudy_box;
	private JCheckBox cloud_missing_box;

	/**
	 * Map and profile display options. They are outside the filter categories and
	 * turnAllCollocationsOn does not touch them.
	 */
	private JCheckBox show_location_box;
	private JCheckBox show_sat_name_box;
	private JCheckBox color_code_location_box;
	private JCheckBox show_clouds_box;
	private JCheckBox show_surface_box;

	/**
	 * Registered PlatformPanelListener objects, kept free of duplicates by the add methods.
	 * Guarded by this object's lock, which the synchronized add and remove methods share with the
	 * cloning step in the fire methods.
	 */
	private Vector listeners;

	/**
	 * Tag copied into every PlatformPanelEvent. Only the two-argument addPlatformPanelListener
	 * sets it, so the last such call applies to all listeners, and it stays 0 if that overload is
	 * never used.
	 */
	private int group_number;

	/** Suppresses listener notification while boxes are set programmatically. */
	private boolean ignore_events;

		
	/**
	 * Controls must be built first because turnAllCollocationsOn dereferences every filter box. A
	 * new panel therefore starts with all 22 filter boxes checked and the map and profile options
	 * unchecked.
	 */
	public AirsNCPlatformPanel (boolean is_baseline_group)
	{
		this.is_baseline_group = is_baseline_group;
		listeners = new Vector ();
		addControls ();
		turnAllCollocationsOn ();
	}	
	
	
	/**
	 * Externalizable requires a public no-argument constructor. Deserialization creates the panel
	 * through it and then calls readExternal, so any key missing from the saved map keeps these
	 * defaults: not a baseline group, all filters on.
	 */
	public AirsNCPlatformPanel ()
	{
		listeners = new Vector ();
		is_baseline_group = false;
		addControls ();
		turnAllCollocationsOn ();
	}

	
	/**
	 * Puts the filter boxes in a ScrollingPanel, one ParagraphLayout paragraph per category, and
	 * the display options in a control panel to the east. The filter boxes, show_location_box and
	 * show_sat_name_box register this panel as their ActionListener.
	 */
	private void addControls ()
	{
		setLayout (new BorderLayout ());

		ScrollingPanel parameter_panel = new ScrollingPanel ();
		parameter_panel.setLayout (new ParagraphLayout ());
		
		available_box = new JCheckBox ("Collocated");
		available_box.addActionListener (this);
		not_available_box = new JCheckBox ("Not Collocated");
		not_available_box.addActionListener (this);
		parameter_panel.add (new JLabel ("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
		parameter_panel.add (available_box);
		parameter_panel.add (not_available_box);
		
		qc_passed_box = new JCheckBox ("Passed");
		qc_passed_box.addActionListener (this);
		qc_failed_box = new JCheckBox ("Failed");
		qc_failed_box.addActionListener (this);
		qc_missing_box = new JCheckBox ("NA");
		qc_missing_box.addActionListener (this);
		parameter_panel.add (new JLabel ("QC:"), ParagraphLayout.NEW_PARAGRAPH);
		parameter_panel.add (qc_passed_box);
		parameter_panel.add (qc_failed_box);
		parameter_panel.add (qc_missing_box);
		
		terrain_sea_box = new JCheckBox ("Sea");
		terrain_land_box = new JCheckBox ("Land");
		terrain_coast_box = new JCheckBox ("Coast");
		terrain_icelow_box = new JCheckBox ("Ice (low)");
		terrain_icehigh_box = new JCheckBox ("Ice (high)");
		terrain_snowlow_box = new JCheckBox ("Snow (low)");
		terrain_snowhigh_box = new JCheckBox ("Snow (high)");
		terrain_glacier_box = new JCheckBox ("Glacier");
		terrain_missing_box = new JCheckBox ("NA");
		terrain_sea_box.addActionListener (this);
		terrain_land_box.addActionListener (this);
		terrain_coast_box.addActionListener (this);
		terrain_icelow_box.addActionListener (this);
		terrain_icehigh_box.addActionListener (this);
		terrain_snowlow_box.addActionListener (this);
		terrain_snowhigh_box.addActionListener (this);
		terrain_glacier_box.addActionListener (this);
		terrain_missing_box.addActionListener (this);
		parameter_panel.add (new JLabel ("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
		parameter_panel.add (terrain_sea_box);
		parameter_panel.add (terrain_land_box);
		parameter_panel.add (terrain_coast_box);
		parameter_panel.add (terrain_glacier_box);
		// Terrain boxes are shown on three lines in an order different from the getTerrainSettings
		// array: Glacier is shown fourth but stored at index 7. Reordering the layout does not
		// change the array, and the reverse is also true.
		parameter_panel.add (terrain_icelow_box, ParagraphLayout.NEW_LINE);
		parameter_panel.add (terrain_icehigh_box);
		parameter_panel.add (terrain_snowlow_box);
		parameter_panel.add (terrain_snowhigh_box);
		parameter_panel.add (terrain_missing_box, ParagraphLayout.NEW_LINE);
		
		daynight_night_box = new JCheckBox ("Night");
		daynight_day_box = new JCheckBox ("Day");
		daynight_both_box = new JCheckBox ("Both");
		daynight_missing_box = new JCheckBox ("NA");
		daynight_night_box.addActionListener (this);
		daynight_day_box.addActionListener (this);
		daynight_both_box.addActionListener (this);
		daynight_missing_box.addActionListener (this);
		parameter_panel.add (new JLabel ("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
		parameter_panel.add (daynight_night_box);
		parameter_panel.add (daynight_day_box);
		parameter_panel.add (daynight_both_box);
		parameter_panel.add (daynight_missing_box);

		cloud_clear_box = new JCheckBox ("Clear");
		cloud_partly_cloudy_box = new JCheckBox ("Partly Cloudy");
		cloud_cloudy_box = new JCheckBox ("Cloudy");
		cloud_missing_box = new JCheckBox ("NA");
		cloud_clear_box.addActionListener (this);
		cloud_partly_cloudy_box.addActionListener (this);
		cloud_cloudy_box.addActionListener (this);
		cloud_missing_box.addActionListener (this);
		parameter_panel.add (new JLabel ("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
		parameter_panel.add (cloud_clear_box);
		parameter_panel.add (cloud_partly_cloudy_box);
		parameter_panel.add (cloud_cloudy_box);
		parameter_panel.add (cloud_missing_box);
		
		// In BorderLayout the centre takes the spare space, so the filter area grows while the
		// eastern control panel keeps its preferred width.
		add (parameter_panel, "Center");

		

		JPanel control_panel = new JPanel ();
		control_panel.setLayout (new BorderLayout ());

		ScrollingPanel map_panel = new ScrollingPanel ();
		map_panel.setBorder (BorderFactory.createTitledBorder ("Map Display"));
		map_panel.setLayout (new StackLayout ());
		show_location_box = new JCheckBox ("Show On Map");
		show_sat_name_box = new JCheckBox ("Show Sat Name");
		color_code_location_box = new JCheckBox ("Show Terrain Color");
		map_panel.add (show_location_box);
		// The sat-name and colour options sit in left-aligned rows behind a blank label, so they
		// appear indented under Show On Map.
		JPanel temp_panel = new JPanel ();
		temp_panel.setLayout (new FlowLayout (FlowLayout.LEFT));
		temp_panel.add (new JLabel ("  "));
		temp_panel.add (show_sat_name_box);
		map_panel.add (temp_panel);
		JPanel temp_panel2 = new JPanel ();
		temp_panel2.setLayout (new FlowLayout (FlowLayout.LEFT));
		temp_panel2.add (new JLabel ("  "));
		temp_panel2.add (color_code_location_box);
		map_panel.add (temp_panel2);
		// Colour coding starts unchecked and disabled, and the two profile boxes below also start
		// disabled.
		show_sat_name_box.setSelected (false);
		color_code_location_box.setSelected (false);
		color_code_location_box.setEnabled (false);
		show_location_box.addActionListener (this);
		show_sat_name_box.addActionListener (this);

		JPanel profile_panel = new JPanel ();
		profile_panel.setBorder (BorderFactory.createTitledBorder ("Profile Display"));
		profile_panel.setLayout (new StackLayout ());
		show_clouds_box = new JCheckBox ("Show Clouds");
		show_clouds_box.setEnabled (false);
		profile_panel.add (show_clouds_box);
		show_surface_box = new JCheckBox ("Show Surface");
		show_surface_box.setEnabled (false);
		profile_panel.add (show_surface_box);
		control_panel.add (profile_panel, "South");

		// Profile options sit at the bottom of the control panel and the map options fill the
		// space above them.
		control_panel.add (map_panel, "Center");
		add (control_panel, "East");
	}

	
	/**
	 * Routes each event by the identity of its source box. Map options raise a map-plotter event
	 * and profile options a graph-plotter event. Each filter box raises a filter event tagged with
	 * its AirsNCRecord category constant, so listeners know which settings getter to re-read.
	 * Boxes not listed are ignored.
	 */
	public void actionPerformed (ActionEvent evt)
	{
		// Checked first so nothing is fired while turnAllCollocationsOn or readExternal are
		// changing boxes.
		if (ignore_events)
			return;
	
		// The cast below needs a JCheckBox, so events from any other source are dropped.
		if (!(evt.getSource () instanceof JCheckBox))
			return;
		
		JCheckBox box = (JCheckBox) evt.getSource ();
		if (box == show_location_box || box == show_sat_name_box || box == color_code_location_box)
			fireMapPlotterEvent ();
		else if (box == show_clouds_box || box == show_surface_box)
			fireGraphPlotterEvent ();
		else if (box == available_box || box == not_available_box)
			fireFilterEvent (AirsNCRecord.AVAILABILITY);
		else if (box == qc_passed_box || box == qc_failed_box || box == qc_missing_box)
			fireFilterEvent (AirsNCRecord.QC);
		else if (box == terrain_sea_box || box == terrain_land_box || box == terrain_coast_box ||
						box == terrain_icelow_box || box == terrain_icehigh_box || 
						box == terrain_snowlow_box || box == terrain_snowhigh_box ||
						box == terrain_glacier_box || box == terrain_missing_box)
			fireFilterEvent (AirsNCRecord.TERRAIN);
		else if (box == daynight_night_box || box == daynight_day_box || box == daynight_both_box ||
						box == daynight_missing_box)
			fireFilterEvent (AirsNCRecord.DAYNIGHT);
		else if (box == cloud_clear_box || box == cloud_partly_cloudy_box || box == cloud_cloudy_box || 
						box == cloud_missing_box)
			fireFilterEvent (AirsNCRecord.CLOUD);
	}

	public void setIsBaselinePlatform (boolean b)
	{
	
	}

	public boolean isBaselinePlatform ()
	{
		return is_baseline_group;
	}
	
	/**
	 * Builds a new array on each call, as do the other settings getters, so callers can keep or
	 * modify the result without affecting the panel. Index 0 is Collocated and index 1 is Not
	 * Collocated.
	 */
	public boolean[] getAvailabilitySettings ()
	{
		boolean[] settings = new boolean[2];
		settings[0] = available_box.isSelected ();
		settings[1] = not_available_box.isSelected ();
		
		return settings;
	}

	/**
	 * Index 0 is Passed, 1 is Failed and 2 is NA.
	 */
	public boolean[] getQCSettings ()
	{
		boolean[] settings = new boolean[3];
		settings[0] = qc_passed_box.isSelected ();
		settings[1] = qc_failed_box.isSelected ();
		settings[2] = qc_missing_box.isSelected ();
		
		return settings;
	}

	/**
	 * With only Land unchecked, the result is true, false, true, true, true, true, true, true,
	 * true, with NA last at index 8.
	 */
	public boolean[] getTerrainSettings ()
	{
		boolean[] settings = new boolean[9];
		settings[0] = terrain_sea_box.isSelected ();
		settings[1] = terrain_land_box.isSelected ();
		settings[2] = terrain_coast_box.isSelected ();
		settings[3] = terrain_icelow_box.isSelected ();
		settings[4] = terrain_icehigh_box.isSelected ();
		settings[5] = terrain_snowlow_box.isSelected ();
		settings[6] = terrain_snowhigh_box.isSelected ();
		settings[7] = terrain_glacier_box.isSelected ();
		settings[8] = terrain_missing_box.isSelected ();
		
		return settings;
	}

	/**
	 * Index 0 is Night, 1 is Day, 2 is Both and 3 is NA.
	 */
	public boolean[] getDayNightSettings ()
	{
		boolean[] settings = new boolean[4];
		settings[0] = daynight_night_box.isSelected ();
		settings[1] = daynight_day_box.isSelected ();
		settings[2] = daynight_both_box.isSelected ();
		settings[3] = daynight_missing_box.isSelected ();
		
		return settings;
	}

	/**
	 * Index 0 is Clear, 1 is Partly Cloudy, 2 is Cloudy and 3 is NA.
	 */
	public boolean[] getCloudSettings ()
	{
		boolean[] settings = new boolean[4];
		settings[0] = cloud_clear_box.isSelected ();
		settings[1] = cloud_partly_cloudy_box.isSelected ();
		settings[2] = cloud_cloudy_box.isSelected ();
		settings[3] = cloud_missing_box.isSelected ();
		
		return settings;
	}
	
	public boolean getShowLocation ()
	{
		return show_location_box.isSelected ();
	}
	
	public boolean getShowSatName ()
	{
		return show_sat_name_box.isSelected ();
	}
	
	public boolean getShowSurface ()
	{
		return show_surface_box.isSelected ();
	}
	
	/**
	 * Checks every filter box but leaves the map and profile options as they are. No fire method
	 * is called, so listeners are not told of the change.
	 */
	public void turnAllCollocationsOn ()
	{
		ignore_events = true;
		available_box.setSelected (true);
		not_available_box.setSelected (true);
		qc_passed_box.setSelected (true);
		qc_failed_box.setSelected (true);
		qc_missing_box.setSelected (true);
		terrain_sea_box.setSelected (true);
		terrain_land_box.setSelected (true);
		terrain_coast_box.setSelected (true);
		terrain_icelow_box.setSelected (true);
		terrain_icehigh_box.setSelected (true);
		terrain_snowlow_box.setSelected (true);
		terrain_snowhigh_box.setSelected (true);
		terrain_glacier_box.setSelected (true);
		terrain_missing_box.setSelected (true);
		daynight_night_box.setSelected (true);
		daynight_day_box.setSelected (true);
		daynight_both_box.setSelected (true);
		daynight_missing_box.setSelected (true);
		cloud_clear_box.setSelected (true);
		cloud_partly_cloudy_box.setSelected (true);
		cloud_cloudy_box.setSelected (true);
		cloud_missing_box.setSelected (true);
		ignore_events = false;
	}

	
	/**
	 * Adds the listener only once; contains uses equals to spot duplicates. Also records
	 * group_number, which applies to events sent to every listener, not only this one. A repeat
	 * registration still updates group_number.
	 */
	public synchronized void addPlatformPanelListener (PlatformPanelListener l, int group_number)
	{
		if (!listeners.contains (l))
			listeners.addElement (l);
			
		this.group_number = group_number;
	}

	
	/**
	 * Leaves group_number unchanged.
	 */
	public synchronized void addPlatformPanelListener (PlatformPanelListener l)
	{
		if (!listeners.contains (l))
			listeners.addElement (l);
	}

	
	/**
	 * Removing a listener that was never added does nothing.
	 */
	public synchronized void removePlatformPanelListener (PlatformPanelListener l)
	{
		if (listeners.contains (l))
			listeners.removeElement (l);
	}

	
	/**
	 * Builds one event for all listeners and snapshots the list under the lock, then calls the
	 * listeners outside the lock. A listener can therefore add or remove listeners during its
	 * callback without disturbing this loop or waiting on the lock. Such changes take effect from
	 * the next event. group_number is read when the event is built.
	 */
	protected void fireFilterEvent (int filter_type)
	{	
		PlatformPanelEvent evt = new PlatformPanelEvent (this, group_number, filter_type);
		
		Vector listeners_copy;
		synchronized (this)
		{
			listeners_copy = (Vector) listeners.clone ();
		}
		int size = listeners_copy.size ();
		for (int i = 0; i < size; i++)
		{
			PlatformPanelListener l = (PlatformPanelListener) listeners_copy.elementAt (i);
			l.platformPanelFiltersChanged (evt);
		}
	}

	
	/**
	 * Same snapshot-then-notify pattern as fireFilterEvent, but the event carries no filter type
	 * and listeners receive platformPanelGraphPlottersChanged.
	 */
	protected void fireGraphPlotterEvent ()
	{	
		PlatformPanelEvent evt = new PlatformPanelEvent (this, group_number);
		
		Vector listeners_copy;
		synchronized (this)
		{
			listeners_copy = (Vector) listeners.clone ();
		}
		int size = listeners_copy.size ();
		for (int i = 0; i < size; i++)
		{
			PlatformPanelListener l = (PlatformPanelListener) listeners_copy.elementAt (i);
			l.platformPanelGraphPlottersChanged (evt);
		}
	}

	
	/**
	 * Same as fireGraphPlotterEvent, except that listeners receive
	 * platformPanelMapPlottersChanged.
	 */
	protected void fireMapPlotterEvent ()
	{
		PlatformPanelEvent evt = new PlatformPanelEvent (this, group_number);
		
		Vector listeners_copy;
		synchronized (this)
		{
			listeners_copy = (Vector) listeners.clone ();
		}
		int size = listeners_copy.size ();
		for (int i = 0; i < size; i++)
		{
			PlatformPanelListener l = (PlatformPanelListener) listeners_copy.elementAt (i);
			l.platformPanelMapPlottersChanged (evt);
		}
	}


	/**
	 * Writes a single HashMap whose keys are the box field names and whose values are Boolean
	 * selection states, plus is_baseline_group. Because readExternal looks values up by name and
	 * skips absent keys, maps written with fewer entries still load. Renaming a key here without
	 * the same change in readExternal drops that setting on reload.
	 */
	public void writeExternal (ObjectOutput out) throws IOException
	{
		HashMap object_map = new HashMap ();
		
		object_map.put ("available_box", new Boolean (available_box.isSelected ()));
		object_map.put ("not_available_box", new Boolean (not_available_box.isSelected ()));
		object_map.put ("qc_passed_box", new Boolean (qc_passed_box.isSelected ()));
		object_map.put ("qc_failed_box", new Boolean (qc_failed_box.isSelected ()));
		object_map.put ("qc_missing_box", new Boolean (qc_missing_box.isSelected ()));
		object_map.put ("terrain_sea_box", new Boolean (terrain_sea_box.isSelected ()));
		object_map.put ("terrain_land_box", new Boolean (terrain_land_box.isSelected ()));
		object_map.put ("terrain_coast_box", new Boolean (terrain_coast_box.isSelected ()));
		object_map.put ("terrain_icelow_box", new Boolean (terrain_icelow_box.isSelected ()));
		object_map.put ("terrain_icehigh_box", new Boolean (terrain_icehigh_box.isSelected ()));
		object_map.put ("terrain_snowlow_box", new Boolean (terrain_snowlow_box.isSelected ()));
		object_map.put ("terrain_snowhigh_box", new Boolean (terrain_snowhigh_box.isSelected ()));
		object_map.put ("terrain_glacier_box", new Boolean (terrain_glacier_box.isSelected ()));
		object_map.put ("terrain_missing_box", new Boolean (terrain_missing_box.isSelected ()));
		object_map.put ("daynight_night_box", new Boolean (daynight_night_box.isSelected ()));
		object_map.put ("daynight_day_box", new Boolean (daynight_day_box.isSelected ()));
		object_map.put ("daynight_both_box", new Boolean (daynight_both_box.isSelected ()));
		object_map.put ("daynight_missing_box", new Boolean (daynight_missing_box.isSelected ()));
		object_map.put ("cloud_clear_box", new Boolean (cloud_clear_box.isSelected ()));
		object_map.put ("cloud_partly_cloudy_box", new Boolean (cloud_partly_cloudy_box.isSelected ()));
		object_map.put ("cloud_cloudy_box", new Boolean (cloud_cloudy_box.isSelected ()));
		object_map.put ("cloud_missing_box", new Boolean (cloud_missing_box.isSelected ()));
		object_map.put ("show_location_box", new Boolean (show_location_box.isSelected ()));
		object_map.put ("show_sat_name_box", new Boolean (show_sat_name_box.isSelected ()));
		object_map.put ("color_code_location_box", new Boolean (color_code_location_box.isSelected ()));
		object_map.put ("show_clouds_box", new Boolean (show_clouds_box.isSelected ()));
		object_map.put ("show_surface_box", new Boolean (show_surface_box.isSelected ()));
		object_map.put ("is_baseline_group", new Boolean (is_baseline_group));

		out.writeObject (object_map);
	}

	
	/**
	 * Reads back the map written by writeExternal. An absent key leaves the box as the no-argument
	 * constructor set it; for example, a map without terrain_glacier_box leaves Glacier checked.
	 * Each value present must be a Boolean, or its cast throws ClassCastException.
	 */
	public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException
	{
		// Mutes actionPerformed while boxes are restored. No fire method runs here, so listeners
		// see the restored state only through the getters.
		ignore_events = true;
		
		HashMap object_map = (HashMap) in.readObject ();
		if (object_map.containsKey ("available_box"))
			available_box.setSelected (((Boolean) object_map.get ("available_box")).booleanValue ()); 
		if (object_map.containsKey ("not_available_box"))
			not_available_box.setSelected (((Boolean) object_map.get ("not_available_box")).booleanValue ()); 
		if (object_map.containsKey ("qc_passed_box"))
			qc_passed_box.setSelected (((Boolean) object_map.get ("qc_passed_box")).booleanValue ()); 
		if (object_map.containsKey ("qc_failed_box"))
			qc_failed_box.setSelected (((Boolean) object_map.get ("qc_failed_box")).booleanValue ()); 
		if (object_map.containsKey ("qc_missing_box"))
			qc_missing_box.setSelected (((Boolean) object_map.get ("qc_missing_box")).booleanValue ()); 
		if (object_map.containsKey ("terrain_sea_box"))
			terrain_sea_box.setSelected (((Boolean) object_map.get ("terrain_sea_box")).booleanValue ()); 
		if (object_map.containsKey ("terrain_land_box"))
			terrain_land_box.setSelected (((Boolean) object_map.get ("terrain_land_box")).booleanValue ()); 
		if (object_map.containsKey ("terrain_coast_box"))
			terrain_coast_box.setSelected (((Boolean) object_map.get ("terrain_coast_box")).booleanValue ()); 
		if (object_map.containsKey ("terrain_icelow_box"))
			terrain_icelow_box.setSelected (((Boolean) object_map.get ("terrain_icelow_box")).booleanValue ()); 
		if (object_map.containsKey ("terrain_icehigh_box"))
			terrain_icehigh_box.setSelected (((Boolean) object_map.get ("terrain_icehigh_box")).booleanValue ()); 
		if (object_map.containsKey ("terrain_snowlow_box"))
			terrain_snowlow_box.setSelected (((Boolean) object_map.get ("terrain_snowlow_box")).booleanValue ()); 
		if (object_map.containsKey ("terrain_snowhigh_box"))
			terrain_snowhigh_box.setSelected (((Boolean) object_map.get ("terrain_snowhigh_box")).booleanValue ()); 
		if (object_map.containsKey ("terrain_glacier_box"))
			terrain_glacier_box.setSelected (((Boolean) object_map.get ("terrain_glacier_box")).booleanValue ()); 
		if (object_map.containsKey ("terrain_missing_box"))
			terrain_missing_box.setSelected (((Boolean) object_map.get ("terrain_missing_box")).booleanValue ()); 
		if (object_map.containsKey ("daynight_night_box"))
			daynight_night_box.setSelected (((Boolean) object_map.get ("daynight_night_box")).booleanValue ()); 
		if (object_map.containsKey ("daynight_day_box"))
			daynight_day_box.setSelected (((Boolean) object_map.get ("daynight_day_box")).booleanValue ()); 
		if (object_map.containsKey ("daynight_both_box"))
			daynight_both_box.setSelected (((Boolean) object_map.get ("daynight_both_box")).booleanValue ()); 
		if (object_map.containsKey ("daynight_missing_box"))
			daynight_missing_box.setSelected (((Boolean) object_map.get ("daynight_missing_box")).booleanValue ()); 
		if (object_map.containsKey ("cloud_clear_box"))
			cloud_clear_box.setSelected (((Boolean) object_map.get ("cloud_clear_box")).booleanValue ()); 
		if (object_map.containsKey ("cloud_partly_cloudy_box"))
			cloud_partly_cloudy_box.setSelected (((Boolean) object_map.get ("cloud_partly_cloudy_box")).booleanValue ()); 
		if (object_map.containsKey ("cloud_cloudy_box"))
			cloud_cloudy_box.setSelected (((Boolean) object_map.get ("cloud_cloudy_box")).booleanValue ()); 
		if (object_map.containsKey ("cloud_missing_box"))
			cloud_missing_box.setSelected (((Boolean) object_map.get ("cloud_missing_box")).booleanValue ()); 
		if (object_map.containsKey ("show_location_box"))
			show_location_box.setSelected (((Boolean) object_map.get ("show_location_box")).booleanValue ()); 
		if (object_map.containsKey ("show_sat_name_box"))
			show_sat_name_box.setSelected (((Boolean) object_map.get ("show_sat_name_box")).booleanValue ()); 
		if (object_map.containsKey ("color_code_location_box"))
			color_code_location_box.setSelected (((Boolean) object_map.get ("color_code_location_box")).booleanValue ()); 
		if (object_map.containsKey ("show_clouds_box"))
			show_clouds_box.setSelected (((Boolean) object_map.get ("show_clouds_box")).booleanValue ()); 
		if (object_map.containsKey ("show_surface_box"))
			show_surface_box.setSelected (((Boolean) object_map.get ("show_surface_box")).booleanValue ()); 
		// The baseline flag is a plain field, so it is assigned directly rather than through a
		// box.
		if (object_map.containsKey ("is_baseline_group"))
			is_baseline_group = (((Boolean) object_map.get ("is_baseline_group")).booleanValue ()); 

		ignore_events = false;
	}
}
