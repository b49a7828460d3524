/*
 * Builds a Swing panel of checkboxes that set which IASI records pass the filters and how they are
 * drawn on map and profile plots, then reports changes to registered listeners. The constructors
 * build every control, then select all filter boxes with events suppressed. Each click goes to
 * actionPerformed, which sorts the box into one of three kinds: a map display change, a profile
 * display change, or a filter change tagged with an IasiRecord filter id. Each kind fires a
 * different callback on a snapshot of the listener list. The getters return the current box states
 * as fresh arrays or booleans, and writeExternal/readExternal save and restore every box plus the
 * baseline flag as a string-keyed map.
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
 * This panel contains all of the filter options relevant to the IASI platform
 */
public class IasiPlatformPanel extends PlatformPanel implements ActionListener, Externalizable {
	/**
	 * Java serialization compares this value when a stream is read back, so changing it makes
	 * streams written earlier fail to load.
	 */
	static final long serialVersionUID = 1L;

	/* ---------------------------------------------------------- *
	 * What class version is this?                                *
	 * ---------------------------------------------------------- */
	private int class_version = 1;


	/* ---------------------- */
	/* Private class members. */
	/* ---------------------- */
	private boolean is_baseline_group;
	/**
	 * Availability filter pair: the first is reported at index 0 and the second at index 1 by
	 * getAvailabilitySettings, and clicking either fires a filter event with
	 * IasiRecord.AVAILABILITY.
	 */
	private JCheckBox available_box;
	private JCheckBox not_available_box;
	/**
	 * QC filter boxes, reported at indices 0 to 3 of getQCSettings in declaration order, with the
	 * NA box last.
	 */
	private JCheckBox qc_ir_mw_passed_box;
	private JCheckBox qc_mw_passed_box;
	private JCheckBox qc_both_failed_box;
	private JCheckBox qc_missing_box;
	/**
	 * Terrain boxes: the digit in each field name is the index getTerrainSettings uses, and
	 * terrain_missing_box takes index 8. The on-screen order differs, so map by field name and not
	 * by position in the panel.
	 */
	private JCheckBox terrain_0_box;
	private JCheckBox terrain_1_box;
	private JCheckBox terrain_2_box;
	private JCheckBox terrain_3_box;
	private JCheckBox terrain_4_box;
	private JCheckBox terrain_5_box;
	private JCheckBox terrain_6_box;
	private JCheckBox terrain_7_box;
	private JCheckBox terrain_missing_box;
	/**
	 * Day/night filter boxes, reported as night, day, NA at indices 0, 1 and 2.
	 */
	private JCheckBox daynight_night_box;
	private JCheckBox daynight_day_box;
	private JCheckBox daynight_missing_box;
	/**
	 * Cloud filter boxes, reported as clear, partly cloudy, cloudy, NA at indices 0 to 3.
	 */
	private JCheckBox cloud_clear_box;
	private JCheckBox cloud_partly_cloudy_box;
	private JCheckBox cloud_cloudy_box;
	private JCheckBox cloud_missing_box;
	/**
	 * These three map display boxes fire map plotter events and not filter events. They are not
	 * touched by turnAllCollocationsOn.
	 */
	private JCheckBox show_location_box; /* Show footprint */
	private JCheckBox show_sat_name_box; /* Show satellite name */
	private JCheckBox color_code_location_box; /* Color code terrain */
	/**
	 * Profile display boxes. Both fire graph plotter events and start unselected, because
	 * addControls never selects them.
	 */
	private JCheckBox show_clouds_box;
	private JCheckBox show_surface_box;

	/**
	 * Registered PlatformPanelListener objects. Adding a listener that is already present does
	 * nothing, so each one is notified once per event. The add and remove methods are
	 * synchronized, and each fire method reads a clone of this vector.
	 */
	private Vector listeners;
	/**
	 * Group number copied into every event this panel fires. Only the two-argument
	 * addPlatformPanelListener sets it, and it stays 0 until that call.
	 */
	private int group_number;
	/**
	 * When true, actionPerformed returns at once. It is raised while boxes are set from code, so
	 * that bulk updates send no events to listeners.
	 */
	private boolean ignore_events;



	/****************
	 * Constructor. *
	 ****************/
	public IasiPlatformPanel(boolean is_baseline_group) {
		// The order matters: addControls creates the boxes that turnAllCollocationsOn then
		// selects, so swapping these calls would dereference null fields.
		this.is_baseline_group = is_baseline_group;
		this.listeners = new Vector();
		// After construction every filter box is selected, Show Terrain Color is selected, and the
		// other display boxes are not.
		addControls();
		turnAllCollocationsOn();

	} /* End of constructor. */

	/****************
	 * Constructor. *
	 ****************/
	public IasiPlatformPanel() {
		// Externalizable needs a public no-argument constructor. It runs before readExternal, so a
		// restore starts from this all-filters-selected state.
		listeners = new Vector();
		is_baseline_group = false;
		addControls();
		turnAllCollocationsOn();

	} /* End of constructor. */

	/******************************
	 * Add all controls to panel. *
	 ******************************/
	private void addControls() {
		// ==============
		// FILTERS PANEL
		// ==============
		setLayout(new BorderLayout());
		// Filter rows sit in a scrolling panel with ParagraphLayout. Each category label, added
		// with NEW_PARAGRAPH, starts a new row, and the boxes after it follow on that row.
		ScrollingPanel filters_panel = new ScrollingPanel();
		filters_panel.setLayout(new ParagraphLayout());
		// AVAILABILITY
		available_box = new JCheckBox("Collocated");
		// Every box registers this panel as its ActionListener, so a user click reaches
		// actionPerformed. A new box also needs a matching branch there, or its clicks fire
		// nothing.
		available_box.addActionListener(this);
		not_available_box = new JCheckBox("Not Collocated");
		not_available_box.addActionListener(this);
		// The label opens the Availability row. The two boxes added after it without a constraint
		// go on the same row.
		filters_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(available_box);
		filters_panel.add(not_available_box);
		// QC
		qc_ir_mw_passed_box = new JCheckBox("IR & MW Passed");
		qc_ir_mw_passed_box.addActionListener(this);
		qc_mw_passed_box = new JCheckBox("MW Passed");
		qc_mw_passed_box.addActionListener(this);
		qc_both_failed_box = new JCheckBox("Both Failed");
		qc_both_failed_box.addActionListener(this);
		qc_missing_box = new JCheckBox("NA");
		qc_missing_box.addActionListener(this);
		filters_panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(qc_ir_mw_passed_box);
		filters_panel.add(qc_mw_passed_box);
		filters_panel.add(qc_both_failed_box);
		filters_panel.add(qc_missing_box);
		// TERRAIN
		terrain_0_box = new JCheckBox("Coast");
		terrain_1_box = new JCheckBox("Land");
		terrain_2_box = new JCheckBox("Sea");
		terrain_3_box = new JCheckBox("Ice (3)");
		terrain_4_box = new JCheckBox("Ice (4)");
		terrain_5_box = new JCheckBox("Snow (5)");
		terrain_6_box = new JCheckBox("Glacier");
		terrain_7_box = new JCheckBox("Snow (7)");
		terrain_missing_box = new JCheckBox("NA");
		terrain_0_box.addActionListener(this);
		terrain_1_box.addActionListener(this);
		terrain_2_box.addActionListener(this);
		terrain_3_box.addActionListener(this);
		terrain_4_box.addActionListener(this);
		terrain_5_box.addActionListener(this);
		terrain_6_box.addActionListener(this);
		terrain_7_box.addActionListener(this);
		terrain_missing_box.addActionListener(this);
		filters_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(terrain_0_box);
		filters_panel.add(terrain_1_box);
		filters_panel.add(terrain_2_box);
		filters_panel.add(terrain_3_box);
		// NEW_LINE wraps the terrain boxes onto a second line under the same Terrain label, so the
		// row does not grow too wide.
		filters_panel.add(terrain_4_box, ParagraphLayout.NEW_LINE);
		filters_panel.add(terrain_5_box);
		// terrain_7_box is placed before terrain_6_box on screen. This changes only layout, not
		// the indices returned by getTerrainSettings.
		filters_panel.add(terrain_7_box);
		filters_panel.add(terrain_6_box);
		// The terrain NA box goes on a third line of its own.
		filters_panel.add(terrain_missing_box, ParagraphLayout.NEW_LINE);
		// DAY/NIGHT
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
		// CLOUDS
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

		// =====================
		// ADD FILTERS TO PANEL
		// =====================
		add(filters_panel, BorderLayout.CENTER);

		// ===================
		// MAP/PROFILE PANELS
		// ===================
		JPanel east_panel = new JPanel();
		// The east side stacks the map display options above the profile display options, beside
		// the filter list.
		east_panel.setLayout(new BorderLayout());
		// MAP PANEL
		ScrollingPanel map_panel = new ScrollingPanel();
		map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
		// StackLayout holds the map options. Show On Map sits directly in it, and the two options
		// under it sit in indented rows.
		map_panel.setLayout(new StackLayout());
		show_location_box = new JCheckBox("Show On Map");
		show_sat_name_box = new JCheckBox("Show Sat Name");
		color_code_location_box = new JCheckBox("Show Terrain Color");
		map_panel.add(show_location_box);
		// Each indented row is a left-aligned FlowLayout with a blank label first. This offsets
		// the sub-option so it appears nested under Show On Map.
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(new JLabel("  "));
		panel.add(show_sat_name_box);
		map_panel.add(panel);
		panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(new JLabel("  "));
		panel.add(color_code_location_box);
		map_panel.add(panel);
		// Defaults:
		show_sat_name_box.setSelected(false);
		color_code_location_box.setSelected(true);
		// Listeners:
		show_location_box.addActionListener(this);
		show_sat_name_box.addActionListener(this);
		color_code_location_box.addActionListener(this);
		// PROFILE PANEL
		JPanel profile_panel = new JPanel();
		profile_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
		profile_panel.setLayout(new StackLayout());
		// Both profile boxes are created unselected, so getShowClouds and getShowSurface return
		// false until the user clicks them or readExternal sets them.
		show_clouds_box = new JCheckBox("Show Clouds");
		show_clouds_box.addActionListener(this);
		profile_panel.add(show_clouds_box);
		show_surface_box = new JCheckBox("Show Surface");
		show_surface_box.addActionListener(this);
		profile_panel.add(show_surface_box);
		// ADD PANELS TO EAST PANEL
		east_panel.add(profile_panel, BorderLayout.SOUTH);
		east_panel.add(map_panel, BorderLayout.CENTER);

		// ===========================
		// ADD EAST PANEL TO MAIN PANEL
		// ===========================
		add(east_panel, BorderLayout.EAST);

	} /* End of addControls(). */


	/********************************************
	 * This method will accept an action event. *
	 * Filter ids: 1 = availability, 2 = QC,    *
	 * 3 = terrain, 4 = day/night, 5 = clouds.  *
	 ********************************************/
	public void actionPerformed(ActionEvent event) {
		// Events that arrive while turnAllCollocationsOn or readExternal is setting boxes are
		// dropped here, so listeners never see partial updates.
		if (ignore_events) return;
		Object source = event.getSource();
		// Only checkbox sources are handled, and a checkbox matching no branch below is ignored
		// silently.
		if (source instanceof JCheckBox) {
			JCheckBox box = (JCheckBox)source;
			// Boxes are matched by reference, so the match holds only for the exact instances
			// built in addControls.
			if (box == show_location_box || box == show_sat_name_box
					|| box == color_code_location_box) {
				fireMapPlotterEvent();
			}
			else if (box == show_clouds_box || box == show_surface_box) {
				fireGraphPlotterEvent();
			}
			else if (box == available_box || box == not_available_box) {
				// The filter id tells listeners which category changed. For example, clicking the
				// box labelled Glacier (terrain_6_box) fails every earlier test and lands in the
				// terrain branch, which fires IasiRecord.TERRAIN.
				fireFilterEvent(IasiRecord.AVAILABILITY);
			}
			else if (box == qc_ir_mw_passed_box || box == qc_mw_passed_box
					|| box == qc_both_failed_box || box == qc_missing_box) {
				fireFilterEvent(IasiRecord.QC);
			}
			else if (box == terrain_0_box || box == terrain_1_box
					|| box == terrain_2_box || box == terrain_3_box
					|| box == terrain_4_box || box == terrain_5_box
					|| box == terrain_6_box || box == terrain_7_box
					|| box == terrain_missing_box) {
				fireFilterEvent(IasiRecord.TERRAIN);
			}
			else if (box == daynight_night_box || box == daynight_day_box
					|| box == daynight_missing_box) {
				fireFilterEvent(IasiRecord.DAYNIGHT);
			}
			else if (box == cloud_clear_box || box == cloud_partly_cloudy_box
					|| box == cloud_cloudy_box || box == cloud_missing_box) {
				fireFilterEvent(IasiRecord.CLOUD);
			}
		}

	} /* End of actionPerformed(). */


	/*************************************************************************
	 * Is this platform a baseline platform?                                 *
	 *************************************************************************/
	public void setIsBaselinePlatform(boolean is_baseline_group) {

	} /* End of setIsBaselinePlatform(). */
	/**
	 * Returns the flag given to the constructor (false for the no-argument one), or the value
	 * restored by readExternal.
	 */
	public boolean isBaselinePlatform() {
		return this.is_baseline_group;

	} /* End of isBaselinePlatform(). */


	/******************************************************************
	 * Return the current availability checkbox settings.             *
	 *                                                                *
	 * Returns:                                                       *
	 * boolean[0] = Collocated selected?                              *
	 * boolean[1] = Not collocated selected?                          *
	 ******************************************************************/
	public boolean[] getAvailabilitySettings() {
		// A new array is built on each call, so the caller gets a snapshot. Changing it has no
		// effect on the boxes, and it does not follow later clicks.
		boolean[] result = new boolean[2];
		result[0] = available_box.isSelected();
		result[1] = not_available_box.isSelected();
		return result;

	} /* End of getAvailabilitySettings(). */


	/********************************************************************
	 * Return the current QC checkbox settings.                         *
	 *                                                                  *
	 * Returns:                                                         *
	 * boolean[0] = IR & MW Passed selected?                            *
	 * boolean[1] = MW Passed selected?                                 *
	 * boolean[2] = Both Failed selected?                               *
	 * boolean[3] = NA selected?                                        *
	 ********************************************************************/
	public boolean[] getQCSettings() {
		// Index order matches the on-screen order: IR & MW Passed, MW Passed, Both Failed, NA.
		boolean[] result = new boolean[4];
		result[0] = qc_ir_mw_passed_box.isSelected();
		result[1] = qc_mw_passed_box.isSelected();
		result[2] = qc_both_failed_box.isSelected();
		result[3] = qc_missing_box.isSelected();
		return result;

	} /* End of getQCSettings(). */


	/**************************************************************
	 * Return the current Terrain checkbox settings.              *
	 *                                                            *
	 * Returns:                                                   *
	 * boolean[0..7] = Terrain type 0..7 selected?                *
	 * boolean[8] = NA selected?                                  *
	 **************************************************************/
	public boolean[] getTerrainSettings() {
		// Indices follow field names, not screen order. For example, if only Glacier and NA are
		// selected the result is true at indices 6 and 8 and false at the other seven.
		boolean[] result = new boolean[9];
		result[0] = terrain_0_box.isSelected();
		result[1] = terrain_1_box.isSelected();
		result[2] = terrain_2_box.isSelected();
		result[3] = terrain_3_box.isSelected();
		result[4] = terrain_4_box.isSelected();
		result[5] = terrain_5_box.isSelected();
		result[6] = terrain_6_box.isSelected();
		result[7] = terrain_7_box.isSelected();
		result[8] = terrain_missing_box.isSelected();
		return result;

	} /* End of getTerrainSettings(). */


	/**************************************************************************
	 * Return the current Day/Night checkbox settings.                        *
	 *                                                                        *
	 * Returns:                                                               *
	 * boolean[0] = Night selected?                                           *
	 * boolean[1] = Day selected?                                             *
	 * boolean[2] = NA selected?                                              *
	 **************************************************************************/
	public boolean[] getDayNightSettings() {
		// Three entries: night at 0, day at 1 and NA at 2. Right after construction all three are
		// true.
		boolean[] result = new boolean[3];
		result[0] = daynight_night_box.isSelected();
		result[1] = daynight_day_box.isSelected();
		result[2] = daynight_missing_box.isSelected();
		return result;

	} /* End of getDayNightSettings(). */


	/*******************************************************************
	 * Return the current Cloud checkbox settings.                     *
	 *                                                                 *
	 * Returns:                                                        *
	 * boolean[0] = Clear selected?                                    *
	 * boolean[1] = Partly Cloudy selected?                            *
	 * boolean[2] = Cloudy selected?                                   *
	 * boolean[3] = NA selected?                                       *
	 *******************************************************************/
	public boolean[] getCloudSettings() {
		// Four entries in the order Clear, Partly Cloudy, Cloudy, NA. Right after construction all
		// four are true.
		boolean[] result = new boolean[4];
		result[0] = cloud_clear_box.isSelected();
		result[1] = cloud_partly_cloudy_box.isSelected();
		result[2] = cloud_cloudy_box.isSelected();
		result[3] = cloud_missing_box.isSelected();
		return result;

	} /* End of getCloudSettings(). */


	/***********************************************************
	 * Should we show satellite footprints on the map plots?   *
	 ***********************************************************/
	public boolean getShowLocation() {
		// Returns false after construction, because Show On Map is never selected by default.
		return show_location_box.isSelected();

	} /* End of getShowLocation(). */


	/***********************************************************
	 * Should we show satellite names on the map plots?        *
	 ***********************************************************/
	public boolean getShowSatName() {
		return show_sat_name_box.isSelected();

	} /* End of getShowSatName(). */


	/******************************************************************
	 * Should the satellite footprint be color coded to the terrain   *
	 * values?                                                        *
	 ******************************************************************/
	public boolean getColorCodeLocation() {
		// Returns true after construction, because addControls selects Show Terrain Color.
		return color_code_location_box.isSelected();

	} /* End of getColorCodeLocation(). */


	/*******************************************
	 * Should we show clouds on the profiles?  *
	 *******************************************/
	public boolean getShowClouds() {
		return show_clouds_box.isSelected();

	} /* End of getShowClouds(). */


	/*******************************************
	 * Should we show surface on the profiles? *
	 *******************************************/
	public boolean getShowSurface() {
		return show_surface_box.isSelected();

	} /* End of getShowSurface(). */



	/*********************************************************************
	 * This method is used to turn all collocation checkboxes on.  This  *
	 * method is normally just called during constructor to initialize   *
	 * this panel.                                                       *
	 *********************************************************************/
	public void turnAllCollocationsOn() {
		// Suppresses actionPerformed while every filter box is selected, so this bulk reset fires
		// no filter events. The map and profile display boxes are left unchanged.
		ignore_events = true;
		// Availability:
		available_box.setSelected(true);
		not_available_box.setSelected(true);
		// Quality Control:
		qc_ir_mw_passed_box.setSelected(true);
		qc_mw_passed_box.setSelected(true);
		qc_both_failed_box.setSelected(true);
		qc_missing_box.setSelected(true);
		// Terrain:
		terrain_0_box.setSelected(true);
		terrain_1_box.setSelected(true);
		terrain_2_box.setSelected(true);
		terrain_3_box.setSelected(true);
		terrain_4_box.setSelected(true);
		terrain_5_box.setSelected(true);
		terrain_6_box.setSelected(true);
		terrain_7_box.setSelected(true);
		terrain_missing_box.setSelected(true);
		// Day/Night:
		daynight_night_box.setSelected(true);
		daynight_day_box.setSelected(true);
		daynight_missing_box.setSelected(true);
		// Clouds:
		cloud_clear_box.setSelected(true);
		cloud_partly_cloudy_box.setSelected(true);
		cloud_cloudy_box.setSelected(true);
		cloud_missing_box.setSelected(true);
		// Lowered last so that later user clicks reach listeners again.
		ignore_events = false;

	} /* End of turnAllCollocationsOn(). */


	/****************************************************
	 * This method will add the passed in listener to   *
	 * the list of objects that are listening to this   *
	 * event.                                           *
	 ****************************************************/
	public synchronized void addPlatformPanelListener(PlatformPanelListener listener,
						int _group_number) {
		// A duplicate listener is not added again, but group_number is still overwritten. Each
		// call replaces the group for every event this panel fires, whichever listener receives
		// it.
		if (!listeners.contains(listener)) listeners.addElement(listener);
		this.group_number = _group_number;

	} /* End of addPlatformPanelListener(). */
	/**
	 * This overload registers the listener without changing group_number.
	 */
	public synchronized void addPlatformPanelListener(PlatformPanelListener listener) {
		if (!listeners.contains(listener)) listeners.addElement(listener);

	} /* End of addPlatformPanelListener(). */


	/********************************************************
	 * This method will remove the listener from the list   *
	 * of objects to be called when the status changes.     *
	 ********************************************************/
	public synchronized void removePlatformPanelListener(PlatformPanelListener listener) {
		// Removing a listener that is not registered does nothing.
		if (listeners.contains(listener)) listeners.removeElement(listener);

	} /* End of removePlatformPanelListener(). */


	/******************************************************
	 * This method will call all of the listeners when    *
	 * a filter checkbox is changed.                      *
	 ******************************************************/
	protected void fireFilterEvent(int filter_id) {
		// Builds one event holding this panel, the current group number and the filter category
		// id, and the same instance is passed to every listener.
		PlatformPanelEvent event = new PlatformPanelEvent(this, group_number, filter_id);
		Vector targets;
		synchronized (this) {
			// The list is cloned under the lock and walked outside it. A listener can then add or
			// remove listeners during dispatch without affecting this loop, and the callbacks run
			// without holding the panel's monitor.
			targets = (Vector)listeners.clone();
		}

		// walk through the list and send the event
		int size = targets.size();
		for (int i = 0; i < size; i++) {
			PlatformPanelListener target = (PlatformPanelListener)targets.elementAt(i);
			// Listeners are called in registration order. An exception thrown by one propagates
			// out and skips the listeners after it.
			target.platformPanelFiltersChanged(event);
		}

	} /* End of fireFilterEvent(). */


	/******************************************************
	 * This method will call all of the listeners when    *
	 * a graph plotter checkbox is changed.               *
	 ******************************************************/
	protected void fireGraphPlotterEvent() {
		// This event carries no filter id, only the panel and group number. Listeners are expected
		// to read getShowClouds and getShowSurface themselves.
		PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);
		Vector targets;
		synchronized (this) {
			targets = (Vector)listeners.clone();
		}

		// walk through the list and send the event
		int size = targets.size();
		for (int i = 0; i < size; i++) {
			PlatformPanelListener target = (PlatformPanelListener)targets.elementAt(i);
			// Calls the profile display callback on each listener in the snapshot, in registration
			// order.
			target.platformPanelGraphPlottersChanged(event);
		}

	} /* End of fireGraphPlotterEvent(). */


	/*****************************************************
	 * This method will call all of the listeners when   *
	 * a map plotter checkbox is changed.                *
	 *****************************************************/
	protected void fireMapPlotterEvent() {
		// Same snapshot pattern as the other fire methods, but with the map display callback.
		// Listeners read the three map getters for the new state.
		PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);
		Vector targets;
		synchronized (this) {
			targets = (Vector)listeners.clone();
		}

		// walk through the list and send the event
		int size = targets.size();
		for (int i = 0; i < size; i++) {
			PlatformPanelListener target = (PlatformPanelListener)targets.elementAt(i);
			// Calls the map display callback on each listener in the snapshot, in registration
			// order.
			target.platformPanelMapPlottersChanged(event);
		}

	} /* End of fireMapPlotterEvent(). */



	/*********************************************************************
	 * The following methods are used to save and restore the filter     *
	 * check boxes.                                                      *
	 *********************************************************************
	 * From Externalizable. */
	public void writeExternal(ObjectOutput output) throws IOException {
		// Save all data into a map and then save the map.
		HashMap map = new HashMap();
		// Availability:
		map.put("available_box", available_box.isSelected());
		// Keys are the field names as strings and values are autoboxed Booleans. readExternal
		// looks up these exact strings, so renaming a key on one side only makes that box fall
		// back to its current state on restore.
		map.put("not_available_box", not_available_box.isSelected());
		// Quality Control:
		map.put("qc_ir_mw_passed_box", qc_ir_mw_passed_box.isSelected());
		map.put("qc_mw_passed_box", qc_mw_passed_box.isSelected());
		map.put("qc_both_failed_box", qc_both_failed_box.isSelected());
		map.put("qc_missing_box", qc_missing_box.isSelected());
		// Terrain:
		map.put("terrain_0_box", terrain_0_box.isSelected());
		map.put("terrain_1_box", terrain_1_box.isSelected());
		map.put("terrain_2_box", terrain_2_box.isSelected());
		map.put("terrain_3_box", terrain_3_box.isSelected());
		map.put("terrain_4_box", terrain_4_box.isSelected());
		map.put("terrain_5_box", terrain_5_box.isSelected());
		map.put("terrain_6_box", terrain_6_box.isSelected());
		map.put("terrain_7_box", terrain_7_box.isSelected());
		map.put("terrain_missing_box", terrain_missing_box.isSelected());
		// Day/Night:
		map.put("daynight_night_box", daynight_night_box.isSelected());
		map.put("daynight_day_box", daynight_day_box.isSelected());
		map.put("daynight_missing_box", daynight_missing_box.isSelected());
		// Clouds:
		map.put("cloud_clear_box", cloud_clear_box.isSelected());
		map.put("cloud_partly_cloudy_box", cloud_partly_cloudy_box.isSelected());
		map.put("cloud_cloudy_box", cloud_cloudy_box.isSelected());
		map.put("cloud_missing_box", cloud_missing_box.isSelected());
		// Map Display:
		map.put("show_location_box", show_location_box.isSelected());
		map.put("show_sat_name_box", show_sat_name_box.isSelected());
		map.put("color_code_location_box", color_code_location_box.isSelected());
		// Profile Display:
		map.put("show_clouds_box", show_clouds_box.isSelected());
		// After the 27 checkbox states, the baseline flag is stored as one more Boolean entry, and
		// the whole map is written as a single object.
		map.put("show_surface_box", show_surface_box.isSelected());
		// Baseline Group?
		map.put("is_baseline_group", is_baseline_group);
		// WRITE MAP.
		output.writeObject(map);

	} /* End of writeExternal(). */
	/* From Externalizable. */
	public void readExternal(ObjectInput input) throws IOException,
							ClassNotFoundException  {
		// Suppresses listener events while the stored states are applied, so a restore does not
		// fire one event per box.
		ignore_events = true;

		// Read in all data from the map.
		HashMap map = (HashMap)input.readObject();
		// Availability:
		if (map.containsKey("available_box")) {
			// Each key is applied only if present. A missing key leaves the box as the no-argument
			// constructor set it. For example, a stream with no cloud_missing_box entry leaves
			// that box selected. A value that is not a Boolean makes the cast throw
			// ClassCastException.
			available_box.setSelected(((Boolean)map.get("available_box")).booleanValue());
		}
		if (map.containsKey("not_available_box")) {
			not_available_box.setSelected(((Boolean)map.get("not_available_box")).booleanValue());
		}
		// Quality Control:
		if (map.containsKey("qc_ir_mw_passed_box")) {
			qc_ir_mw_passed_box.setSelected(((Boolean)map.get("qc_ir_mw_passed_box")).booleanValue());
		}
		if (map.containsKey("qc_mw_passed_box")) {
			qc_mw_passed_box.setSelected(((Boolean)map.get("qc_mw_passed_box")).booleanValue());
		}
		if (map.containsKey("qc_both_failed_box")) {
			qc_both_failed_box.setSelected(((Boolean)map.get("qc_both_failed_box")).booleanValue());
		}
		if (map.containsKey("qc_missing_box")) {
			qc_missing_box.setSelected(((Boolean)map.get("qc_missing_box")).booleanValue());
		}
		// Terrain:
		if (map.containsKey("terrain_0_box")) {
			terrain_0_box.setSelected(((Boolean)map.get("terrain_0_box")).booleanValue());
		}
		if (map.containsKey("terrain_1_box")) {
			terrain_1_box.setSelected(((Boolean)map.get("terrain_1_box")).booleanValue());
		}
		if (map.containsKey("terrain_2_box")) {
			terrain_2_box.setSelected(((Boolean)map.get("terrain_2_box")).booleanValue());
		}
		if (map.containsKey("terrain_3_box")) {
			terrain_3_box.setSelected(((Boolean)map.get("terrain_3_box")).booleanValue());
		}
		if (map.containsKey("terrain_4_box")) {
			terrain_4_box.setSelected(((Boolean)map.get("terrain_4_box")).booleanValue());
		}
		if (map.containsKey("terrain_5_box")) {
			terrain_5_box.setSelected(((Boolean)map.get("terrain_5_box")).booleanValue());
		}
		if (map.containsKey("terrain_6_box")) {
			terrain_6_box.setSelected(((Boolean)map.get("terrain_6_box")).booleanValue());
		}
		if (map.containsKey("terrain_7_box")) {
			terrain_7_box.setSelected(((Boolean)map.get("terrain_7_box")).booleanValue());
		}
		if (map.containsKey("terrain_missing_box")) {
			terrain_missing_box.setSelected(((Boolean)map.get("terrain_missing_box")).booleanValue());
		}
		// Day/Night:
		if (map.containsKey("daynight_night_box")) {
			daynight_night_box.setSelected(((Boolean)map.get("daynight_night_box")).booleanValue());
		}
		if (map.containsKey("daynight_day_box")) {
			daynight_day_box.setSelected(((Boolean)map.get("daynight_day_box")).booleanValue());
		}
		if (map.containsKey("daynight_missing_box")) {
			daynight_missing_box.setSelected(((Boolean)map.get("daynight_missing_box")).booleanValue());
		}
		// Clouds:
		if (map.containsKey("cloud_clear_box")) {
			cloud_clear_box.setSelected(((Boolean)map.get("cloud_clear_box")).booleanValue());
		}
		if (map.containsKey("cloud_partly_cloudy_box")) {
			cloud_partly_cloudy_box.setSelected(((Boolean)map.get("cloud_partly_cloudy_box")).booleanValue());
		}
		if (map.containsKey("cloud_cloudy_box")) {
			cloud_cloudy_box.setSelected(((Boolean)map.get("cloud_cloudy_box")).booleanValue());
		}
		if (map.containsKey("cloud_missing_box")) {
			cloud_missing_box.setSelected(((Boolean)map.get("cloud_missing_box")).booleanValue());
		}
		// Map Display:
		if (map.containsKey("show_location_box")) {
			// Display options are restored with the same present-key rule. With no entry, Show On
			// Map stays unselected and Show Terrain Color stays selected.
			show_location_box.setSelected(((Boolean)map.get("show_location_box")).booleanValue());
		}
		if (map.containsKey("show_sat_name_box")) {
			show_sat_name_box.setSelected(((Boolean)map.get("show_sat_name_box")).booleanValue());
		}
		if (map.containsKey("color_code_location_box")) {
			color_code_location_box.setSelected(((Boolean)map.get("color_code_location_box")).booleanValue());
		}
		// Profile Display:
		if (map.containsKey("show_clouds_box")) {
			show_clouds_box.setSelected(((Boolean)map.get("show_clouds_box")).booleanValue());
		}
		if (map.containsKey("show_surface_box")) {
			show_surface_box.setSelected(((Boolean)map.get("show_surface_box")).booleanValue());
		}
		// Baseline Group?
		if (map.containsKey("is_baseline_group")) {
			// The baseline flag is restored here, overriding the false set by the no-argument
			// constructor that ran before this method.
			is_baseline_group = ((Boolean)map.get("is_baseline_group")).booleanValue();
		}

		// Listeners start receiving events again. No event is fired for the restored states, so a
		// caller that needs them must read the getters.
		ignore_events = false;

	} /* End of readExternal(). */

} /* End of IasiPlatformPanel class. */
