/*
 * Builds a Swing panel of checkboxes that choose which collocation records pass five filter
 * categories (availability, QC, terrain, day/night, cloud), plus map and profile display toggles,
 * and tells registered listeners when they change. Every checkbox sends its ActionEvent to
 * actionPerformed, which picks one of three fire methods based on the box's group; filter events
 * also carry a category constant from AirsVersion06Record. Listeners then read the state back
 * through getters that return each group as a boolean array in a fixed index order. The
 * ignore_events flag mutes actionPerformed while turnAllCollocationsOn and readExternal change
 * boxes in code. State is saved and restored as one HashMap keyed by field name.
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

/**
 * A Component representing the set of filters available for
 * modification.  This is a panel of checkboxes for the collocation
 * filters and the map and profile display settings.
 */
public class AirsVersion06PlatformPanel extends PlatformPanel
	implements ActionListener, Externalizable
{

	/**
	 * Serial version UID
	 */
	static final long serialVersionUID = 1L;

	private int class_version = 1;


	/**
	 * Set to true if used in the baseline platform group
	 */
	private boolean is_baseline_group;


	/**
	 * checkboxes to control filters
	 */
	private JCheckBox 	available_box, not_available_box;

	/**
	 * checkboxes to control filters
	 */
	private JCheckBox 	qc_passed_box, qc_failed_box, qc_missing_box;

	/**
	 * checkboxes to control filters
	 */
	private JCheckBox 	terrain_sea_box, terrain_land_box, terrain_coast_box, terrain_icelow_box, terrain_icehigh_box, terrain_snowlow_box, terrain_snowhigh_box, terrain_glacier_box, terrain_missing_box;

	/**
	 * checkboxes to control filters
	 */
	private JCheckBox	daynight_night_box, daynight_day_box, daynight_both_box, daynight_missing_box;

	/**
	 * checkboxes to control filters
	 */
	private JCheckBox	cloud_clear_box, cloud_partly_cloudy_box, cloud_cloudy_box, cloud_missing_box;


	/**
	 * checkbox to show locaiton on map
	 */
	private JCheckBox	show_location_box;

	/**
	 * checkbox to show the satellite name
	 */
	private JCheckBox	show_sat_name_box;

	/**
	 * checkbox to color code locaiton on map
	 */
	private JCheckBox	color_code_location_box;

	/**
	 * checkboxes to show clouds and/or surface
	 */
	private JCheckBox	show_clouds_box, show_surface_box;




		// PlatformPanelListener Listeners of this Filter
		private Vector 	listeners;

		// the index for this filter panel for indicating what panel sent the change event
		private int					group_number;

		// flag to indicate if we should ignore ActionEvents
		private boolean			ignore_events;




	/**
	 * create the component
	 */
	public AirsVersion06PlatformPanel(boolean is_baseline_group)
	{
		// Order matters here: addControls must run before turnAllCollocationsOn, because that
		// method dereferences every filter checkbox that addControls creates.
		this.is_baseline_group = is_baseline_group;

		listeners = new Vector();
		addControls();
		turnAllCollocationsOn();
	}
	/**
	 * Externalizable requires a public no-arg constructor, and deserialization calls it before
	 * readExternal. It builds the full UI with every filter on and is_baseline_group false, so
	 * readExternal only has to overwrite the keys it finds.
	 */
	public AirsVersion06PlatformPanel()
	{
		listeners = new Vector();
		is_baseline_group = false;

		addControls();
		turnAllCollocationsOn();
	}




	/**
	 * private method to add all the controls to this panel
	 */
	private void addControls()
	{
		// One label reference is reused for each group's heading, because each JLabel is handed to
		// the panel as soon as it is made.
		JLabel		title;


		//Set up this GUI component
		setLayout(new BorderLayout());


		// The filter groups use ParagraphLayout, and each heading is added with NEW_PARAGRAPH so
		// that every group starts a fresh row that begins with its label.
		ScrollingPanel panel = new ScrollingPanel();

		//Set up this GUI component
		panel.setLayout(new ParagraphLayout());



		// add the Available boxes
		available_box = new JCheckBox("Collocated");
		// Each box registers this panel as its listener. A box created without this call would
		// still toggle on screen but would raise no event.
		available_box.addActionListener(this);
		not_available_box = new JCheckBox("Not Collocated");
		not_available_box.addActionListener(this);
		title = new JLabel("Availability:");
		panel.add(title, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(available_box);
		panel.add(not_available_box);


		// add the QC boxes
		qc_passed_box = new JCheckBox("Passed");
		qc_passed_box.addActionListener(this);
		qc_failed_box = new JCheckBox("Failed");
		qc_failed_box.addActionListener(this);
		qc_missing_box = new JCheckBox("NA");
		qc_missing_box.addActionListener(this);
		title = new JLabel("QC:");
		panel.add(title, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(qc_passed_box);
		panel.add(qc_failed_box);
		panel.add(qc_missing_box);



		// add the Terrain boxes
		terrain_sea_box = new JCheckBox("Sea");
		terrain_land_box = new JCheckBox("Land");
		terrain_coast_box = new JCheckBox("Coast");
		terrain_icelow_box = new JCheckBox("Ice (low)");
		terrain_icehigh_box = new JCheckBox("Ice (high)");
		terrain_snowlow_box = new JCheckBox("Snow (low)");
		terrain_snowhigh_box = new JCheckBox("Snow (high)");
		terrain_glacier_box = new JCheckBox("Glacier");
		terrain_missing_box = new JCheckBox("NA");
		terrain_sea_box.addActionListener(this);
		terrain_land_box.addActionListener(this);
		terrain_coast_box.addActionListener(this);
		terrain_icelow_box.addActionListener(this);
		terrain_icehigh_box.addActionListener(this);
		terrain_snowlow_box.addActionListener(this);
		terrain_snowhigh_box.addActionListener(this);
		terrain_glacier_box.addActionListener(this);
		terrain_missing_box.addActionListener(this);
		title = new JLabel("Terrain:");
		panel.add(title, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(terrain_sea_box);
		panel.add(terrain_land_box);
		panel.add(terrain_coast_box);
		panel.add(terrain_glacier_box);
		// The on-screen order (sea, land, coast, glacier, then the ice and snow boxes on a new
		// line, then NA) differs from the creation order. The index order in getTerrainSettings
		// follows neither layout order.
		panel.add(terrain_icelow_box, ParagraphLayout.NEW_LINE);
		panel.add(terrain_icehigh_box);
		panel.add(terrain_snowlow_box);
		panel.add(terrain_snowhigh_box);
		panel.add(terrain_missing_box, ParagraphLayout.NEW_LINE);


		// add the DAY/NIGHT boxes
		daynight_night_box = new JCheckBox("Night");
		daynight_day_box = new JCheckBox("Day");
		daynight_both_box = new JCheckBox("Both");
		daynight_missing_box = new JCheckBox("NA");
		daynight_night_box.addActionListener(this);
		daynight_day_box.addActionListener(this);
		daynight_both_box.addActionListener(this);
		daynight_missing_box.addActionListener(this);
		title = new JLabel("Day/Night:");
		panel.add(title, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(daynight_night_box);
		panel.add(daynight_day_box);
		panel.add(daynight_both_box);
		panel.add(daynight_missing_box);



		// add the CLOUD boxes
		cloud_clear_box = new JCheckBox("Clear");
		cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
		cloud_cloudy_box = new JCheckBox("Cloudy");
		cloud_missing_box = new JCheckBox("NA");
		cloud_clear_box.addActionListener(this);
		cloud_partly_cloudy_box.addActionListener(this);
		cloud_cloudy_box.addActionListener(this);
		cloud_missing_box.addActionListener(this);
		title = new JLabel("Clouds:");
		panel.add(title, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(cloud_clear_box);
		panel.add(cloud_partly_cloudy_box);
		panel.add(cloud_cloudy_box);
		panel.add(cloud_missing_box);



		// The filter groups fill the CENTER of this panel, and the display controls are added on
		// its EAST side further down.
		add(panel, BorderLayout.CENTER);



		// now add the satellite location map drawing control

		//Set up this GUI component
		JPanel panel1;

		panel1 = new JPanel();
		panel1.setLayout(new BorderLayout());

		// The map display controls stack vertically inside a titled border.
		ScrollingPanel panel2 = new ScrollingPanel();
		panel2.setBorder(BorderFactory.createTitledBorder("Map Display"));
		panel2.setLayout(new StackLayout());

		show_location_box = new JCheckBox("Show On Map");
		show_sat_name_box = new JCheckBox("Show Sat Name");
		color_code_location_box = new JCheckBox("Show Terrain Color");

		panel2.add(show_location_box);
		// The sat-name and terrain-color boxes sit in left-aligned FlowLayout panels behind a
		// label of spaces, which indents them under Show On Map.
		JPanel satname_panel = new JPanel();
		satname_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		satname_panel.add(new JLabel("  "));
		satname_panel.add(show_sat_name_box);
		panel2.add(satname_panel);
		JPanel colorcode_panel = new JPanel();
		colorcode_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		colorcode_panel.add(new JLabel("  "));
		colorcode_panel.add(color_code_location_box);
		panel2.add(colorcode_panel);

		// default settings
		show_sat_name_box.setSelected(false);
		color_code_location_box.setSelected(true);

		show_location_box.addActionListener(this);
		show_sat_name_box.addActionListener(this);
		color_code_location_box.addActionListener(this);


		JPanel panel3 = new JPanel();
		panel3.setBorder(BorderFactory.createTitledBorder("Profile Display"));
		panel3.setLayout(new StackLayout());
		show_clouds_box = new JCheckBox("Show Clouds");
		// The profile boxes start disabled, so the user cannot toggle them. Their listener is
		// still attached, so if they were enabled, clicks would reach fireGraphPlotterEvent.
		show_clouds_box.setEnabled(false);
		show_clouds_box.addActionListener(this);
		panel3.add(show_clouds_box);
		show_surface_box = new JCheckBox("Show Surface");
		show_surface_box.setEnabled(false);
		show_surface_box.addActionListener(this);
		panel3.add(show_surface_box);

		// The profile controls sit at the bottom of the right-hand column and the map controls
		// fill the rest of it.
		panel1.add(panel3, BorderLayout.SOUTH);
		panel1.add(panel2, BorderLayout.CENTER);

		add(panel1, BorderLayout.EAST);
	}




	/**
	 * Called when the State of the checkboxes
	 * change (thru user interaction).
	 *
	 * fires a map plotter, graph plotter or filter event on this.
	 */
	public void actionPerformed(ActionEvent e)
	{

		// Returns at once while a bulk update is under way, so programmatic changes never reach
		// listeners.
		if (ignore_events)  return;


		// Matching uses identity (==) against each field. A source that is not one of these
		// checkboxes, or not a JCheckBox at all, falls through every branch and nothing fires.
		if (e.getSource() instanceof JCheckBox)
		{

			JCheckBox check = (JCheckBox)e.getSource();

			// The three map toggles share one event with no category, so listeners must re-read
			// all three getters.
			if (
						(check == show_location_box) ||
						(check == show_sat_name_box) ||
						(check == color_code_location_box)
						)
			{
				fireMapPlotterEvent();
			}
			else if (
						(check == show_clouds_box) ||
						(check == show_surface_box)
						)
			{
				// The profile toggles fire a graph event. Like the map event, it has no category.
				fireGraphPlotterEvent();
			}
			else if (
						(check == available_box) ||
						(check == not_available_box)
						)
			{
				// From here on, each filter group fires a filter event tagged with its category
				// constant. For example, unchecking Coast lands in the TERRAIN branch.
				fireFilterEvent(AirsVersion06Record.AVAILABILITY);
			}
			else if (
						(check == qc_passed_box) ||
						(check == qc_failed_box) ||
						(check == qc_missing_box)
						)
			{
				fireFilterEvent(AirsVersion06Record.QC);
			}
			else if (
						(check == terrain_sea_box) ||
						(check == terrain_land_box) ||
						(check == terrain_coast_box) ||
						(check == terrain_icelow_box) ||
						(check == terrain_icehigh_box) ||
						(check == terrain_snowlow_box) ||
						(check == terrain_snowhigh_box) ||
						(check == terrain_glacier_box) ||
						(check == terrain_missing_box)
						)
			{
				fireFilterEvent(AirsVersion06Record.TERRAIN);
			}
			else if (
						(check == daynight_night_box) ||
						(check == daynight_day_box) ||
						(check == daynight_both_box) ||
						(check == daynight_missing_box)
						)
			{
				fireFilterEvent(AirsVersion06Record.DAYNIGHT);
			}
			else if (
						(check == cloud_clear_box) ||
						(check == cloud_partly_cloudy_box) ||
						(check == cloud_cloudy_box) ||
						(check == cloud_missing_box)
						)
			{
				fireFilterEvent(AirsVersion06Record.CLOUD);
			}


		}

	}


	public void setIsBaselinePlatform(boolean isBaseline)
	{
	}

	/**
	 * Returns the value fixed by the constructor or restored by readExternal.
	 */
	public boolean isBaselinePlatform()
	{
		return is_baseline_group;
	}




	/**
	 * return the current state of Availability settings
	 */
	public boolean[] getAvailabilitySettings()
	{
		// Index order is fixed: [0] Collocated, [1] Not Collocated. Callers read by position, so
		// reordering these lines would silently change what each index means.
		boolean[] settings = new boolean[2];

		settings[0] = available_box.isSelected();
		settings[1] = not_available_box.isSelected();

		return settings;
	}



	/**
	 * return the current state of QC (of IR retrieval) settings
	 */
	public boolean[] getQCSettings()
	{
		// [0] Passed, [1] Failed, [2] NA.
		boolean[] settings = new boolean[3];

		settings[0] = qc_passed_box.isSelected();
		settings[1] = qc_failed_box.isSelected();
		settings[2] = qc_missing_box.isSelected();

		return settings;
	}



	/**
	 * return the current state of the Terrain settings
	 */
	public boolean[] getTerrainSettings()
	{
		// [0] sea, [1] land, [2] coast, [3] ice low, [4] ice high, [5] snow low, [6] snow high,
		// [7] glacier, [8] NA. Glacier is index 7 here even though it appears fourth on screen.
		boolean[] settings = new boolean[9];


		settings[0] = terrain_sea_box.isSelected();
		settings[1] = terrain_land_box.isSelected();
		settings[2] = terrain_coast_box.isSelected();
		settings[3] = terrain_icelow_box.isSelected();
		settings[4] = terrain_icehigh_box.isSelected();
		settings[5] = terrain_snowlow_box.isSelected();
		settings[6] = terrain_snowhigh_box.isSelected();
		settings[7] = terrain_glacier_box.isSelected();
		settings[8] = terrain_missing_box.isSelected();


		return settings;
	}



	/**
	 * return the current state of the Day/Night settings
	 */
	public boolean[] getDayNightSettings()
	{
		// [0] Night, [1] Day, [2] Both, [3] NA.
		boolean[] settings = new boolean[4];

		settings[0] = daynight_night_box.isSelected();
		settings[1] = daynight_day_box.isSelected();
		settings[2] = daynight_both_box.isSelected();
		settings[3] = daynight_missing_box.isSelected();

		return settings;
	}


	/**
	 * return the current state of the Cloud settings
	 */
	public boolean[] getCloudSettings()
	{
		// [0] Clear, [1] Partly Cloudy, [2] Cloudy, [3] NA.
		boolean[] settings = new boolean[4];

		settings[0] = cloud_clear_box.isSelected();
		settings[1] = cloud_partly_cloudy_box.isSelected();
		settings[2] = cloud_cloudy_box.isSelected();
		settings[3] = cloud_missing_box.isSelected();

		return settings;
	}


	/**
	 * return the current state of the show-location setting
	 */
	public boolean getShowLocation()
	{
		// The display getters return one flag each. Listeners read them after a map or graph
		// event.
		return show_location_box.isSelected();
	}

	/**
	 * return the current state of the show-satellite-name setting
	 */
	public boolean getShowSatName()
	{
		return show_sat_name_box.isSelected();
	}

	/**
	 * return the current state of the color-code-location setting
	 */
	public boolean getColorCodeLocation()
	{
		return color_code_location_box.isSelected();
	}


	/**
	 * return the current state of the show-clouds setting
	 */
	public boolean getShowClouds()
	{
		return show_clouds_box.isSelected();
	}


	/**
	 * return the current state of the show-surface setting
	 */
	public boolean getShowSurface()
	{
		return show_surface_box.isSelected();
	}


	/**
	 * select every filter checkbox without firing events
	 */
	public void turnAllCollocationsOn()
	{

		// Only the five filter groups are selected. The map and profile display boxes keep their
		// current state. The flag is cleared at the end so that later user clicks are handled
		// again.
		ignore_events = true;

		available_box.setSelected(true);
		not_available_box.setSelected(true);

		qc_passed_box.setSelected(true);
		qc_failed_box.setSelected(true);
		qc_missing_box.setSelected(true);

		terrain_sea_box.setSelected(true);
		terrain_land_box.setSelected(true);
		terrain_coast_box.setSelected(true);
		terrain_icelow_box.setSelected(true);
		terrain_icehigh_box.setSelected(true);
		terrain_snowlow_box.setSelected(true);
		terrain_snowhigh_box.setSelected(true);
		terrain_glacier_box.setSelected(true);
		terrain_missing_box.setSelected(true);

		daynight_night_box.setSelected(true);
		daynight_day_box.setSelected(true);
		daynight_both_box.setSelected(true);
		daynight_missing_box.setSelected(true);

		cloud_clear_box.setSelected(true);
		cloud_partly_cloudy_box.setSelected(true);
		cloud_cloudy_box.setSelected(true);
		cloud_missing_box.setSelected(true);


		ignore_events = false;
	}


	//******************************************************************
	//******************************************************************
	// event handling
	//******************************************************************
	//******************************************************************


	/*
	 * registers the listener with this object so the listener will receive events
	 * synchronized so the listener list is thread safe
	 */
	public synchronized void addPlatformPanelListener(PlatformPanelListener listener, int group_number)
	{
		// A listener that is already present, as judged by Vector.contains and equals, is not
		// added twice. The panel holds a single group_number, and each call overwrites it. For
		// example, registering A with group 1 and then B with group 2 makes every later event
		// carry 2, for both listeners.
		if (!listeners.contains(listener)) listeners.addElement(listener);

		this.group_number = group_number;
	}

	/*
	 * registers the listener with this object so the listener will receive events
	 * synchronized so the listener list is thread safe
	 */
	public synchronized void addPlatformPanelListener(PlatformPanelListener listener)
	{
		// Leaves group_number untouched. If no grouped registration has happened, events carry the
		// int default of 0.
		if (!listeners.contains(listener)) listeners.addElement(listener);
	}


	/*
	 * unregisters the listener so it no longer receives events
	 * synchronized so the listener list is thread safe
	 */
	public synchronized void removePlatformPanelListener(PlatformPanelListener listener)
	{
		// Removing a listener that was never registered does nothing.
		if (listeners.contains(listener)) listeners.removeElement(listener);
	}


	/*
	 * call to fire a filter change event to all the listeners of this object
	 * the listener list is copied under the lock
	 */
	protected void fireFilterEvent(int filter_type)
	{
		// The event records this panel as its source, the group number, and which filter category
		// changed.
		PlatformPanelEvent	event = new PlatformPanelEvent(this, group_number, filter_type);

		Vector	the_listeners;
		synchronized (this)
		{
			// The list is cloned while holding the same lock as add and remove, and dispatch then
			// runs on the copy outside the lock. A listener can therefore register or unregister
			// during a callback without disturbing this loop, and the change takes effect from the
			// next event.
			the_listeners  = (Vector)listeners.clone();
		}

	    int number_of_listeners = the_listeners.size();

		// dispatch the event to the listeners
		for (int i=0; i<number_of_listeners; i++)
		{
			PlatformPanelListener  listener = (PlatformPanelListener)the_listeners.elementAt(i);

			// Listeners are called one after another on the caller's thread, in registration
			// order. An exception thrown by one listener stops delivery to the rest.
			listener.platformPanelFiltersChanged(event);
		}
	}


	/*
	 * call to fire a graph plotter change event to all the listeners of this object
	 * the listener list is copied under the lock
	 */
	protected void fireGraphPlotterEvent()
	{
		// Uses the two-argument event, which carries no filter category.
		PlatformPanelEvent	event = new PlatformPanelEvent(this, group_number);

		Vector	the_listeners;
		synchronized (this)
		{
			the_listeners  = (Vector)listeners.clone();
		}

	    int number_of_listeners = the_listeners.size();

		// dispatch the event to the listeners
		for (int i=0; i<number_of_listeners; i++)
		{
			PlatformPanelListener  listener = (PlatformPanelListener)the_listeners.elementAt(i);

			listener.platformPanelGraphPlottersChanged(event);
		}
	}


	/*
	 * call to fire a map plotter change event to all the listeners of this object
	 * the listener list is copied under the lock
	 */
	protected void fireMapPlotterEvent()
	{
		// Built the same way as the graph event. Only the listener callback differs.
		PlatformPanelEvent	event = new PlatformPanelEvent(this, group_number);

		Vector	the_listeners;
		synchronized (this)
		{
			the_listeners  = (Vector)listeners.clone();
		}

	    int number_of_listeners = the_listeners.size();

		// dispatch the event to the listeners
		for (int i=0; i<number_of_listeners; i++)
		{
			PlatformPanelListener  listener = (PlatformPanelListener)the_listeners.elementAt(i);

			listener.platformPanelMapPlottersChanged(event);
		}
	}








	public void  writeExternal(ObjectOutput out) throws IOException
	{
		// Each key is the field name of the checkbox it stores, and each value is a boxed Boolean.
		// readExternal looks up these exact strings, so renaming a key here without changing it
		// there loses that setting on reload.
		HashMap out_map = new HashMap();

		out_map.put("available_box", new Boolean(available_box.isSelected()));
		out_map.put("not_available_box", new Boolean(not_available_box.isSelected()));
		out_map.put("qc_passed_box", new Boolean(qc_passed_box.isSelected()));
		out_map.put("qc_failed_box", new Boolean(qc_failed_box.isSelected()));
		out_map.put("qc_missing_box", new Boolean(qc_missing_box.isSelected()));

		out_map.put("terrain_sea_box", new Boolean(terrain_sea_box.isSelected()));
		out_map.put("terrain_land_box", new Boolean(terrain_land_box.isSelected()));
		out_map.put("terrain_coast_box", new Boolean(terrain_coast_box.isSelected()));
		out_map.put("terrain_icelow_box", new Boolean(terrain_icelow_box.isSelected()));
		out_map.put("terrain_icehigh_box", new Boolean(terrain_icehigh_box.isSelected()));
		out_map.put("terrain_snowlow_box", new Boolean(terrain_snowlow_box.isSelected()));
		out_map.put("terrain_snowhigh_box", new Boolean(terrain_snowhigh_box.isSelected()));
		out_map.put("terrain_glacier_box", new Boolean(terrain_glacier_box.isSelected()));
		out_map.put("terrain_missing_box", new Boolean(terrain_missing_box.isSelected()));

		out_map.put("daynight_night_box", new Boolean(daynight_night_box.isSelected()));
		out_map.put("daynight_day_box", new Boolean(daynight_day_box.isSelected()));
		out_map.put("daynight_both_box", new Boolean(daynight_both_box.isSelected()));
		out_map.put("daynight_missing_box", new Boolean(daynight_missing_box.isSelected()));

		out_map.put("cloud_clear_box", new Boolean(cloud_clear_box.isSelected()));
		out_map.put("cloud_partly_cloudy_box", new Boolean(cloud_partly_cloudy_box.isSelected()));
		out_map.put("cloud_cloudy_box", new Boolean(cloud_cloudy_box.isSelected()));
		out_map.put("cloud_missing_box", new Boolean(cloud_missing_box.isSelected()));

		out_map.put("show_location_box", new Boolean(show_location_box.isSelected()));
		out_map.put("show_sat_name_box", new Boolean(show_sat_name_box.isSelected()));
		out_map.put("color_code_location_box", new Boolean(color_code_location_box.isSelected()));
		out_map.put("show_clouds_box", new Boolean(show_clouds_box.isSelected()));
		out_map.put("show_surface_box", new Boolean(show_surface_box.isSelected()));

		// The baseline flag is saved next to the checkbox states, so a restored panel keeps its
		// group role.
		out_map.put("is_baseline_group", new Boolean(is_baseline_group));
		// The whole state goes out as one serialized object. Listeners, group_number and the
		// enabled state of the profile boxes are not included.
		out.writeObject(out_map);
	}




	public void  readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// Raised before any box changes, so restoring state does not notify listeners.
		ignore_events = true;

		// The stream must hold a HashMap at this position. Any other object type makes this cast
		// throw ClassCastException.
		java.util.HashMap in_map = (java.util.HashMap)in.readObject();


		// Every key is optional. A missing key leaves the box at the state the no-arg constructor
		// gave it. For example, a map holding only qc_failed_box=false restores every filter on
		// except QC Failed. A key whose value is not a Boolean makes the cast throw
		// ClassCastException.
		if (in_map.containsKey("available_box"))  available_box.setSelected(((Boolean)in_map.get("available_box")).booleanValue());
		if (in_map.containsKey("not_available_box"))  not_available_box.setSelected(((Boolean)in_map.get("not_available_box")).booleanValue());

		if (in_map.containsKey("qc_passed_box"))  qc_passed_box.setSelected(((Boolean)in_map.get("qc_passed_box")).booleanValue());
		if (in_map.containsKey("qc_failed_box"))  qc_failed_box.setSelected(((Boolean)in_map.get("qc_failed_box")).booleanValue());
		if (in_map.containsKey("qc_missing_box"))  qc_missing_box.setSelected(((Boolean)in_map.get("qc_missing_box")).booleanValue());

		if (in_map.containsKey("terrain_sea_box"))  terrain_sea_box.setSelected(((Boolean)in_map.get("terrain_sea_box")).booleanValue());
		if (in_map.containsKey("terrain_land_box"))  terrain_land_box.setSelected(((Boolean)in_map.get("terrain_land_box")).booleanValue());
		if (in_map.containsKey("terrain_coast_box"))  terrain_coast_box.setSelected(((Boolean)in_map.get("terrain_coast_box")).booleanValue());
		if (in_map.containsKey("terrain_icelow_box"))  terrain_icelow_box.setSelected(((Boolean)in_map.get("terrain_icelow_box")).booleanValue());
		if (in_map.containsKey("terrain_icehigh_box"))  terrain_icehigh_box.setSelected(((Boolean)in_map.get("terrain_icehigh_box")).booleanValue());
		if (in_map.containsKey("terrain_snowlow_box"))  terrain_snowlow_box.setSelected(((Boolean)in_map.get("terrain_snowlow_box")).booleanValue());
		if (in_map.containsKey("terrain_snowhigh_box"))  terrain_snowhigh_box.setSelected(((Boolean)in_map.get("terrain_snowhigh_box")).booleanValue());
		if (in_map.containsKey("terrain_glacier_box"))  terrain_glacier_box.setSelected(((Boolean)in_map.get("terrain_glacier_box")).booleanValue());
		if (in_map.containsKey("terrain_missing_box"))  terrain_missing_box.setSelected(((Boolean)in_map.get("terrain_missing_box")).booleanValue());

		if (in_map.containsKey("daynight_night_box"))  daynight_night_box.setSelected(((Boolean)in_map.get("daynight_night_box")).booleanValue());
		if (in_map.containsKey("daynight_day_box"))  daynight_day_box.setSelected(((Boolean)in_map.get("daynight_day_box")).booleanValue());
		if (in_map.containsKey("daynight_both_box"))  daynight_both_box.setSelected(((Boolean)in_map.get("daynight_both_box")).booleanValue());
		if (in_map.containsKey("daynight_missing_box"))  daynight_missing_box.setSelected(((Boolean)in_map.get("daynight_missing_box")).booleanValue());

		if (in_map.containsKey("cloud_clear_box"))  cloud_clear_box.setSelected(((Boolean)in_map.get("cloud_clear_box")).booleanValue());
		if (in_map.containsKey("cloud_partly_cloudy_box"))  cloud_partly_cloudy_box.setSelected(((Boolean)in_map.get("cloud_partly_cloudy_box")).booleanValue());
		if (in_map.containsKey("cloud_cloudy_box"))  cloud_cloudy_box.setSelected(((Boolean)in_map.get("cloud_cloudy_box")).booleanValue());
		if (in_map.containsKey("cloud_missing_box"))  cloud_missing_box.setSelected(((Boolean)in_map.get("cloud_missing_box")).booleanValue());

		if (in_map.containsKey("show_location_box"))  show_location_box.setSelected(((Boolean)in_map.get("show_location_box")).booleanValue());
		if (in_map.containsKey("show_sat_name_box"))  show_sat_name_box.setSelected(((Boolean)in_map.get("show_sat_name_box")).booleanValue());
		if (in_map.containsKey("color_code_location_box"))  color_code_location_box.setSelected(((Boolean)in_map.get("color_code_location_box")).booleanValue());
		// The profile boxes get their saved selection but stay disabled, because enabled state is
		// never stored.
		if (in_map.containsKey("show_clouds_box"))  show_clouds_box.setSelected(((Boolean)in_map.get("show_clouds_box")).booleanValue());
		if (in_map.containsKey("show_surface_box"))  show_surface_box.setSelected(((Boolean)in_map.get("show_surface_box")).booleanValue());

		// Restores the flag that isBaselinePlatform reports. If the key is absent, the
		// constructor's false stays.
		if (in_map.containsKey("is_baseline_group"))  is_baseline_group = ((Boolean)in_map.get("is_baseline_group")).booleanValue();

		// Events are handled again from here on. Listeners were not told about the restored state
		// and must query the getters themselves.
		ignore_events = false;
	}



}
