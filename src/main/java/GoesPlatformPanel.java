/*
 * Builds a Swing panel of check boxes that filter records by availability, QC, terrain, day/night
 * and cloud, plus toggles for the map and profile displays, and reports changes to registered
 * PlatformPanelListeners. A click reaches actionPerformed, which picks one of three fire methods
 * by the box that was clicked. Each fire method sends an event tagged with the panel's group
 * number. Listeners then read the box states back through the getter methods. The whole state is
 * saved and restored as a HashMap of booleans through Externalizable, and the ignore_events flag
 * silences notifications while boxes are set from code.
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

public class GoesPlatformPanel extends PlatformPanel 
		implements ActionListener, Externalizable {
    /**
     * Externalizable streams still check this value when matching the class on read.
     */
    static final long serialVersionUID = 1L;
    private int class_version = 1;
	
	/**
	 * Set by the constructor or by readExternal, returned by isBaselinePlatform and saved under
	 * the key "is_baseline_group".
	 */
	private boolean is_baseline_group;
	private JCheckBox available_box;
	private JCheckBox not_available_box;	
	private JCheckBox qc_passed_box;
	private JCheckBox qc_failed_box;	
	private JCheckBox qc_missing_box;
	private JCheckBox terrain_sea_box;
	private JCheckBox terrain_land_box;	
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
	
	/**
	 * Holds PlatformPanelListener instances with no duplicates; add and remove lock this panel,
	 * and the fire methods copy it under the same lock.
	 */
	private Vector listeners;
	/**
	 * Stamped into every event this panel sends; only the two-argument addPlatformPanelListener
	 * changes it, so the last such call wins, and it stays 0 if that overload is never used.
	 */
	private int group_number;
	
	/**
	 * True only while turnAllCollocationsOn or readExternal is setting boxes, so actionPerformed
	 * drops any event raised during that window.
	 */
	private boolean ignore_events;

	/**
	 * addControls must run first because turnAllCollocationsOn dereferences the boxes it creates.
	 */
	public GoesPlatformPanel(boolean is_baseline_group) {
		super();
		
		this.is_baseline_group = is_baseline_group;
		this.listeners = new Vector();
		
		addControls();
		turnAllCollocationsOn();
	}

	/**
	 * Externalizable needs a public no-argument constructor; readExternal then overwrites the
	 * defaults set here, and is_baseline_group stays false if the saved map has no such key.
	 */
	public GoesPlatformPanel() {
		this.listeners = new Vector();
		this.is_baseline_group = false;
		
		addControls();
		turnAllCollocationsOn();
	}
	
	/**
	 * Fills the centre with a scrolling ParagraphLayout panel, one labelled row per filter. The
	 * east side gets a "Map Display" stack above a "Profile Display" stack.
	 */
	private void addControls() {	
		setLayout(new BorderLayout());
		
		ScrollingPanel top_panel = new ScrollingPanel();
		top_panel.setLayout(new ParagraphLayout()); 
		
		// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
		// Availability Filter

		available_box = new JCheckBox("Collocated");
		// Only the availability, QC, day/night and display boxes get this panel as their action
		// listener. The terrain and cloud boxes change no listener state when clicked.
		available_box.addActionListener(this);
		not_available_box = new JCheckBox("Not Collocated");
		not_available_box.addActionListener(this);
		
		top_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);	
		top_panel.add(available_box);
		top_panel.add(not_available_box);
				
		// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
		// Quality Control Filter

		qc_passed_box = new JCheckBox("Passed");
		// QC boxes start selected; turnAllCollocationsOn selects them again right after
		// construction anyway.
		qc_failed_box = new JCheckBox("Failed");
		qc_missing_box = new JCheckBox("NA");
		qc_passed_box.setSelected(true);
		qc_missing_box.setSelected(true);
		qc_failed_box.setSelected(true);
		qc_passed_box.addActionListener(this);
		qc_failed_box.addActionListener(this);
		qc_missing_box.addActionListener(this);
		
		top_panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);	
		top_panel.add(qc_passed_box);
		top_panel.add(qc_failed_box);
		top_panel.add(qc_missing_box);
		
		// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
		// Terrain Filter

		terrain_sea_box = new JCheckBox("Sea");
		terrain_land_box = new JCheckBox("Land");
		terrain_missing_box = new JCheckBox("NA");
		terrain_sea_box.setSelected(true);
		terrain_land_box.setSelected(true);
		terrain_missing_box.setSelected(true);
		
		top_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);	
		top_panel.add(terrain_sea_box);
		top_panel.add(terrain_land_box);
		top_panel.add(terrain_missing_box);

		// Terrain boxes are shown but locked, so only readExternal can change their state; they
		// are still saved and restored.
		terrain_sea_box.setEnabled(false);
		terrain_land_box.setEnabled(false);
		terrain_missing_box.setEnabled(false);

		// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
		// Day/Night Filter

		daynight_night_box = new JCheckBox("Night");
		// Day/night boxes start unselected here, but the constructor's call to
		// turnAllCollocationsOn selects all three.
		daynight_day_box = new JCheckBox("Day");
		daynight_missing_box = new JCheckBox("NA");
		daynight_night_box.addActionListener(this);
		daynight_day_box.addActionListener(this);
		daynight_missing_box.addActionListener(this);
		
		top_panel.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);	
		top_panel.add(daynight_night_box);
		top_panel.add(daynight_day_box);
		top_panel.add(daynight_missing_box);

		// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
		// Cloud Filter

		cloud_clear_box = new JCheckBox("Clear");
		cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
		cloud_cloudy_box = new JCheckBox("Cloudy");
		cloud_missing_box = new JCheckBox("NA");
		cloud_clear_box.setSelected(true);
		cloud_partly_cloudy_box.setSelected(true);
		cloud_cloudy_box.setSelected(true);
		cloud_missing_box.setSelected(true);
		
		top_panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);	
		top_panel.add(cloud_clear_box);
		top_panel.add(cloud_partly_cloudy_box);
		top_panel.add(cloud_cloudy_box);
		top_panel.add(cloud_missing_box);

		// Cloud boxes are locked like the terrain row, and their states only pass through
		// writeExternal and readExternal.
		cloud_clear_box.setEnabled(false);
		cloud_partly_cloudy_box.setEnabled(false);
		cloud_cloudy_box.setEnabled(false);
		cloud_missing_box.setEnabled(false);

		// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
		// Setup this panel
		
		add(top_panel, BorderLayout.CENTER);	

		// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
		// Map Plotter controls
		
		JPanel east_panel = new JPanel();
		east_panel.setLayout(new BorderLayout());
		ScrollingPanel top_east_panel = new ScrollingPanel();
		top_east_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
		top_east_panel.setLayout(new StackLayout());
		
		show_location_box = new JCheckBox("Show On Map"); 
		show_sat_name_box = new JCheckBox("Show Sat Name"); 
		color_code_location_box = new JCheckBox("Show Terrain Color"); 

		top_east_panel.add(show_location_box);

		JPanel show_sat_panel = new JPanel();
		show_sat_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		// The two-space label indents the sub-option under "Show On Map" so it reads as part of
		// that choice.
		show_sat_panel.add(new JLabel("  "));
		show_sat_panel.add(show_sat_name_box);
		top_east_panel.add(show_sat_panel);

		JPanel color_code_panel = new JPanel();
		color_code_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		color_code_panel.add(new JLabel("  "));
		color_code_panel.add(color_code_location_box);
		top_east_panel.add(color_code_panel);
		
		show_sat_name_box.setSelected(false);
		color_code_location_box.setSelected(false);
		// Disabled and given no listener, so this box never triggers an event;
		// getColorCodeLocation reports whatever was restored.
		color_code_location_box.setEnabled(false);
		
		show_location_box.addActionListener(this);
		show_sat_name_box.addActionListener(this);

		JPanel bottom_east_panel = new JPanel();
		bottom_east_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
		bottom_east_panel.setLayout(new StackLayout());
		
		show_clouds_box = new JCheckBox("Show Clouds");
		// Both profile boxes are disabled yet wired to fire graph-plotter events, so a user can't
		// click them and their state comes only from readExternal.
		show_clouds_box.setEnabled(false);
		show_clouds_box.addActionListener(this);
		bottom_east_panel.add(show_clouds_box);
		
		show_surface_box = new JCheckBox("Show Surface");
		show_surface_box.setEnabled(false);
		show_surface_box.addActionListener(this);
		bottom_east_panel.add(show_surface_box);

        // The profile stack sits in SOUTH at its preferred height, and the map stack in CENTER
        // takes the rest of the column.
        east_panel.add(bottom_east_panel, BorderLayout.SOUTH);
        east_panel.add(top_east_panel, BorderLayout.CENTER);

        add(east_panel, BorderLayout.EAST);	
	}
	
	public void actionPerformed(ActionEvent e) {
		
		// Returns early while box states are being set from code, so a bulk change never sends
		// events one box at a time.
		if (ignore_events) return;
		
		// Each wired box maps to one event kind: display toggles go to map or graph plotters, and
		// filter boxes go to a filter event naming the group that changed.
		if (e.getSource() instanceof JCheckBox) {
			JCheckBox box = (JCheckBox)e.getSource();
			
			// Fire off an update event to the map plotters
			if (box == show_location_box || box == show_sat_name_box) {
				fireMapPlotterEvent();				
			} 
			// Fire off an update event to the profile (graph) plotters
			else if (box == show_clouds_box || box == show_surface_box) {
				fireGraphPlotterEvent();								
			} 
			else if (box == qc_passed_box || box == qc_failed_box || box ==qc_missing_box) {
				// Any of the three QC boxes produces the same QC filter event; listeners read all
				// three states through getQCSettings.
				fireFilterEvent(GoesRecord.QC);
			}
			else if (box == available_box || box ==not_available_box) {
				fireFilterEvent(GoesRecord.AVAILABILITY);
			}
			else if (box == daynight_night_box || box == daynight_day_box || box == daynight_missing_box) {
				fireFilterEvent(GoesRecord.DAYNIGHT);
			}
			
		}
		
	}
	
	/**
	 * The body is empty; the flag set by the constructor or readExternal is left as it is.
	 */
	public void setIsBaselinePlatform(boolean is_baseline_group) {
		
	}
	
	public boolean isBaselinePlatform() {
		return is_baseline_group;
	}
	
	/**
	 * Index 0 is "Collocated" and 1 is "Not Collocated"; with only "Collocated" ticked the result
	 * is {true, false}.
	 */
	public boolean[] getAvailabilitySettings() {
		
		boolean[] settings = new boolean[2];
		settings[0] = available_box.isSelected();
		settings[1] = not_available_box.isSelected();
		return settings;
		
	}
	
	/**
	 * Order is passed, failed, NA; unticking "Failed" alone gives {true, false, true}.
	 */
	public boolean[] getQCSettings() {
		
		boolean[] settings = new boolean[3];
		settings[0] = qc_passed_box.isSelected();
		settings[1] = qc_failed_box.isSelected();
		settings[2] = qc_missing_box.isSelected();
		
		return settings;
		
	}
	
	/**
	 * Order is night, day, NA, which differs from the on-screen label order only in naming;
	 * "Night" is always element 0.
	 */
	public boolean[] getDayNightSettings() {
		
		boolean[] settings = new boolean[3];
		settings[0] = daynight_night_box.isSelected();
		settings[1] = daynight_day_box.isSelected();
		settings[2] = daynight_missing_box.isSelected();
		
		return settings;
		
	}
	
	public boolean getShowLocation() {
		
		return show_location_box.isSelected();
		
	}
	
	public boolean getShowSatName() {
		
		return show_sat_name_box.isSelected();
		
	}
	
	public boolean getColorCodeLocation() {
		
		return color_code_location_box.isSelected();
		
	}
	
	public boolean getShowClouds() {
		
		return show_clouds_box.isSelected();
		
	}
	
	public boolean getShowSurface() {
		
		return show_surface_box.isSelected();
		
	}
	
	/**
	 * Selects every availability, QC and day/night box without touching terrain, cloud or display
	 * boxes, and sends no event, so callers must notify listeners themselves if needed.
	 */
	public void turnAllCollocationsOn() {
		ignore_events = true;
		
		available_box.setSelected(true);
		not_available_box.setSelected(true);		
		qc_passed_box.setSelected(true);
		qc_failed_box.setSelected(true);
		qc_missing_box.setSelected(true);
		daynight_night_box.setSelected(true);
		daynight_day_box.setSelected(true);
		daynight_missing_box.setSelected(true);
		ignore_events = false;
	}
	
	/**
	 * A listener already present is not added twice, but group_number is still overwritten with
	 * the new value.
	 */
	public synchronized void addPlatformPanelListener(
			PlatformPanelListener listener, 
			int group_number) {
		
		if (!listeners.contains(listener))
			listeners.addElement(listener);
		
		this.group_number = group_number;
		
	}

	public synchronized void addPlatformPanelListener(
			PlatformPanelListener listener) {
		
		if (!listeners.contains(listener))
			listeners.addElement(listener);
		
	}

	/**
	 * Removing a listener that was never added does nothing.
	 */
	public synchronized void removePlatformPanelListener(
				PlatformPanelListener listener) {
			
		if (listeners.contains(listener))
			listeners.removeElement(listener);
			
	}

	/**
	 * Copies the listener list under the lock, then calls listeners outside it. A listener can add
	 * or remove listeners during dispatch without disturbing the loop, and calls go in
	 * registration order.
	 */
	protected void fireFilterEvent(
			int filter_type) {
		
		PlatformPanelEvent e = 
			new PlatformPanelEvent(this, group_number, filter_type);
		Vector targets;

		synchronized(this) {
			targets = (Vector)listeners.clone();
		}

		int size = targets.size();

		for (int i = 0; i < size; i++) {
			((PlatformPanelListener)targets.elementAt(i)).platformPanelFiltersChanged(e);
		}
		
	}
		
	/**
	 * Same copy-then-dispatch pattern as fireFilterEvent, but the event carries no filter type and
	 * goes to platformPanelGraphPlottersChanged.
	 */
	protected void fireGraphPlotterEvent() {
		
		PlatformPanelEvent e = 
			new PlatformPanelEvent(this, group_number);
		Vector targets;

		synchronized(this) {
			targets = (Vector)listeners.clone();
		}

		int size = targets.size();

		for (int i = 0; i < size; i++) {
			((PlatformPanelListener)targets.elementAt(i)).platformPanelGraphPlottersChanged(e);
		}
		
	}
		
	/**
	 * Same pattern again, sent to platformPanelMapPlottersChanged when "Show On Map" or "Show Sat
	 * Name" is clicked.
	 */
	protected void fireMapPlotterEvent() {
		
		PlatformPanelEvent e = 
			new PlatformPanelEvent(this, group_number);
		Vector targets;

		synchronized(this) {
			targets = (Vector)listeners.clone();
		}

		int size = targets.size();

		for (int i = 0; i < size; i++) {
			((PlatformPanelListener)targets.elementAt(i)).platformPanelMapPlottersChanged(e);
		}
		
	}
		
	/**
	 * Writes one HashMap keyed by field name, with autoboxed Boolean values for all twenty boxes
	 * (disabled ones included) plus is_baseline_group. readExternal matches these keys exactly, so
	 * renaming a key breaks loading of saved state.
	 */
	public void writeExternal(ObjectOutput out) 
	throws IOException {		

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
		map.put("cloud_partly_cloudy_box", cloud_partly_cloudy_box.isSelected());		
		map.put("cloud_cloudy_box", cloud_cloudy_box.isSelected());
		map.put("cloud_missing_box", cloud_missing_box.isSelected());
		map.put("show_location_box", show_location_box.isSelected());
		map.put("show_sat_name_box", show_sat_name_box.isSelected());		
		map.put("color_code_location_box", color_code_location_box.isSelected());
		map.put("show_clouds_box", show_clouds_box.isSelected());
		map.put("show_surface_box", show_surface_box.isSelected());
		map.put("is_baseline_group", is_baseline_group);

		out.writeObject(map);

	}

	/**
	 * Applies only the keys present, so a map saved with fewer keys leaves the other boxes at
	 * their constructor defaults. No listener is notified afterwards, so the owner must refresh
	 * dependents itself.
	 */
	public void readExternal(ObjectInput in) 
	throws IOException, ClassNotFoundException {

		ignore_events = true;
		
		// The stream must hold a HashMap here; any other object fails this cast with
		// ClassCastException.
		HashMap map = (HashMap)in.readObject();
		
		if (map.containsKey("available_box")) available_box.setSelected(((Boolean)map.get("available_box")).booleanValue());
		if (map.containsKey("not_available_box")) not_available_box.setSelected(((Boolean)map.get("not_available_box")).booleanValue());		
		if (map.containsKey("qc_passed_box")) qc_passed_box.setSelected(((Boolean)map.get("qc_passed_box")).booleanValue());
		if (map.containsKey("qc_failed_box")) qc_failed_box.setSelected(((Boolean)map.get("qc_failed_box")).booleanValue());		
		if (map.containsKey("qc_missing_box")) qc_missing_box.setSelected(((Boolean)map.get("qc_missing_box")).booleanValue());
		if (map.containsKey("terrain_sea_box")) terrain_sea_box.setSelected(((Boolean)map.get("terrain_sea_box")).booleanValue());
		if (map.containsKey("terrain_land_box")) terrain_land_box.setSelected(((Boolean)map.get("terrain_land_box")).booleanValue());		
		if (map.containsKey("terrain_missing_box")) terrain_missing_box.setSelected(((Boolean)map.get("terrain_missing_box")).booleanValue());
		if (map.containsKey("daynight_night_box")) daynight_night_box.setSelected(((Boolean)map.get("daynight_night_box")).booleanValue());
		if (map.containsKey("daynight_day_box")) daynight_day_box.setSelected(((Boolean)map.get("daynight_day_box")).booleanValue());		
		if (map.containsKey("daynight_missing_box")) daynight_missing_box.setSelected(((Boolean)map.get("daynight_missing_box")).booleanValue());
		if (map.containsKey("cloud_clear_box")) cloud_clear_box.setSelected(((Boolean)map.get("cloud_clear_box")).booleanValue());
		if (map.containsKey("cloud_partly_cloudy_box")) cloud_partly_cloudy_box.setSelected(((Boolean)map.get("cloud_partly_cloudy_box")).booleanValue());		
		if (map.containsKey("cloud_cloudy_box")) cloud_cloudy_box.setSelected(((Boolean)map.get("cloud_cloudy_box")).booleanValue());
		if (map.containsKey("cloud_missing_box")) cloud_missing_box.setSelected(((Boolean)map.get("cloud_missing_box")).booleanValue());
		if (map.containsKey("show_location_box")) show_location_box.setSelected(((Boolean)map.get("show_location_box")).booleanValue());
		if (map.containsKey("show_sat_name_box")) show_sat_name_box.setSelected(((Boolean)map.get("show_sat_name_box")).booleanValue());		
		if (map.containsKey("color_code_location_box")) color_code_location_box.setSelected(((Boolean)map.get("color_code_location_box")).booleanValue());
		if (map.containsKey("show_clouds_box")) show_clouds_box.setSelected(((Boolean)map.get("show_clouds_box")).booleanValue());
		if (map.containsKey("show_surface_box")) show_surface_box.setSelected(((Boolean)map.get("show_surface_box")).booleanValue());
		if (map.containsKey("is_baseline_group")) is_baseline_group = ((Boolean)map.get("is_baseline_group")).booleanValue();
		
		ignore_events = false;

	}
	
}
