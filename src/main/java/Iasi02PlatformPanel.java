/*
 * Builds a Swing panel of check boxes that filter IASI collocation records and switch map and
 * profile display options, and reports each change to registered listeners. The constructors lay
 * out the controls and then select every filter box. actionPerformed maps the box that fired to
 * one of three event kinds: map, graph, or filter carrying an Iasi02Record category code. The fire
 * methods send that event to a snapshot of the listener list, and listeners can read the current
 * choices through the getters, which return each filter group as a boolean array. The
 * ignore_events flag silences actionPerformed during bulk updates, and writeExternal and
 * readExternal save and restore every box state by name in one HashMap.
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
 * Platform panel with filter and display options for IASI profile collocation sets.
 */

public class Iasi02PlatformPanel extends PlatformPanel 
	implements ActionListener, Externalizable {

	/**
	 * Fixed stream identifier checked when a saved panel is read back; changing it makes panels
	 * written earlier unreadable.
	 */
	static final long serialVersionUID = 1L;
	
	/** Class version number. */
	private int class_version = 1;
	
	/** Is baseline batch group */
	private boolean is_baseline_group;
	// General availability
	private JCheckBox available_box;
	private JCheckBox not_available_box;
	// Quality flags
	private JCheckBox qc_0_box;
	private JCheckBox qc_1_box;
	private JCheckBox qc_2_box;
	private JCheckBox qc_4_box;
	private JCheckBox qc_8_box;
	private JCheckBox qc_9_box;
	private JCheckBox qc_16_box;
	private JCheckBox qc_17_box;
	private JCheckBox qc_24_box;
	private JCheckBox qc_25_box;
	/**
	 * The QC boxes map to getQCSettings indices by position, not by flag value: qc_4_box lands at
	 * index 3 and qc_missing_box at index 10.
	 */
	private JCheckBox qc_missing_box;
	// Retrieval Type
	private JCheckBox irmw_box;
	private JCheckBox mwonly_box;
	private JCheckBox both_failed_box;
	private JCheckBox rtype_missing_box;
	// Retrieval Mode
	private JCheckBox mode_irmw_box;
	private JCheckBox mode_ironly_box;
	private JCheckBox mode_unknown_box;
	private JCheckBox mode_missing_box;
	// Terrain Type
	private JCheckBox terrain_0_box;
	private JCheckBox terrain_1_box;
	private JCheckBox terrain_2_box;
	private JCheckBox terrain_3_box;
	private JCheckBox terrain_4_box;
	private JCheckBox terrain_5_box;
	private JCheckBox terrain_6_box;
	private JCheckBox terrain_7_box;
	private JCheckBox terrain_missing_box;
	// Day/night
	private JCheckBox daynight_night_box;
	private JCheckBox daynight_day_box;
	private JCheckBox daynight_missing_box;
	// Clouds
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
	 * PlatformPanelListener objects, kept free of duplicates by the add methods; add and remove
	 * synchronize on this panel, and the fire methods copy the vector under the same lock before
	 * dispatching.
	 */
	private Vector listeners;
	/**
	 * Stamped into every PlatformPanelEvent this panel sends; it stays 0 until the two-argument
	 * addPlatformPanelListener sets it, and the latest such call wins.
	 */
	private int group_number;
	/**
	 * While true, actionPerformed returns at once; it is raised around bulk selection changes so
	 * they send no events.
	 */
	private boolean ignore_events;

	/**
	 * Constructor
	 */
	public Iasi02PlatformPanel(boolean is_baseline_group) {
		this.is_baseline_group = is_baseline_group;
		listeners = new Vector();
		// The boxes must exist before turnAllCollocationsOn touches them, otherwise it would
		// dereference null fields.
		addControls();
		turnAllCollocationsOn();
	}
	
	/**
	 * Constructor
	 */
	public Iasi02PlatformPanel() { 
		// Externalizable deserialization builds the panel through this public no-argument
		// constructor, so readExternal starts from every filter box selected and overrides only
		// the keys found in the stream.
		listeners = new Vector();
		is_baseline_group = false;
		addControls();
		turnAllCollocationsOn();
	}
	
	/**
	 * Add controls to panel
	 */
	private void addControls() {
		setLayout(new BorderLayout());
		// Filter groups go in this scrolling area; each group is a label added with
		// ParagraphLayout.NEW_PARAGRAPH followed by its boxes.
		ScrollingPanel data_panel = new ScrollingPanel();
		data_panel.setLayout(new ParagraphLayout());
		
		// General availability 
		available_box = new JCheckBox("Collocated");
		// Every box registers this panel as its ActionListener so actionPerformed sees each click;
		// a new box needs both this registration and a matching branch in actionPerformed, or its
		// clicks send nothing.
		available_box.addActionListener(this);
		not_available_box = new JCheckBox("Not Collocated");
		not_available_box.addActionListener(this);
		data_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
		data_panel.add(available_box);
		data_panel.add(not_available_box);
		// Quality flags
		qc_0_box = new JCheckBox("0: Accepted");
		qc_0_box.addActionListener(this);
		qc_1_box = new JCheckBox("1: Rej Physical");
		qc_1_box.addActionListener(this);
		qc_2_box = new JCheckBox("2: Rej MIT");
		qc_2_box.addActionListener(this);
		qc_4_box = new JCheckBox("4: Rej NOAA reg");
		qc_4_box.addActionListener(this);
		qc_8_box = new JCheckBox("8: Rej iMIT");
		qc_8_box.addActionListener(this);
		qc_9_box = new JCheckBox("9: Rej Phys & iMIT");
		qc_9_box.addActionListener(this);
		qc_16_box = new JCheckBox("16: Rej iNOAA");
		qc_16_box.addActionListener(this);
		qc_17_box = new JCheckBox("17: Rej Phys & iNOAA");
		qc_17_box.addActionListener(this);
		qc_24_box = new JCheckBox("24: Rej iMIT & iNOAA");
		qc_24_box.addActionListener(this);
		qc_25_box = new JCheckBox("25: Rej Phys & iMIT & iNOAA");
		qc_25_box.addActionListener(this);
		qc_missing_box = new JCheckBox("NA");
		qc_missing_box.addActionListener(this);
		// Retrieval Type
		irmw_box = new JCheckBox("IR + MW");
		irmw_box.addActionListener(this);
		mwonly_box = new JCheckBox("MW-only");
		mwonly_box.addActionListener(this);
		both_failed_box = new JCheckBox("Both Failed");
		both_failed_box.addActionListener(this);
		rtype_missing_box = new JCheckBox("NA");
		rtype_missing_box.addActionListener(this);
		data_panel.add(new JLabel("Retrieval Type:"), ParagraphLayout.NEW_PARAGRAPH);
		data_panel.add(irmw_box);
		data_panel.add(mwonly_box);
		data_panel.add(both_failed_box);
		data_panel.add(rtype_missing_box);
		// Retrieval Mode
		mode_irmw_box = new JCheckBox("IR + MW");
		mode_irmw_box.addActionListener(this);
		mode_ironly_box = new JCheckBox("IR-only");
		mode_ironly_box.addActionListener(this);
		mode_unknown_box = new JCheckBox("Unknown Value");
		mode_unknown_box.addActionListener(this);
		mode_missing_box = new JCheckBox("NA");
		mode_missing_box.addActionListener(this);
		data_panel.add(new JLabel("Retrieval Mode:"), ParagraphLayout.NEW_PARAGRAPH);
		data_panel.add(mode_irmw_box);
		data_panel.add(mode_ironly_box);
		data_panel.add(mode_unknown_box);
		data_panel.add(mode_missing_box);
		// Terrain Type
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
		data_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
		data_panel.add(terrain_0_box);
		data_panel.add(terrain_1_box);
		data_panel.add(terrain_2_box);
		data_panel.add(terrain_3_box);
		// NEW_LINE splits the terrain boxes into rows of four, four and then NA alone; on screen
		// terrain_7_box sits before terrain_6_box, which does not change their order in
		// getTerrainSettings.
		data_panel.add(terrain_4_box, ParagraphLayout.NEW_LINE);
		data_panel.add(terrain_5_box);
		data_panel.add(terrain_7_box);
		data_panel.add(terrain_6_box);
		data_panel.add(terrain_missing_box, ParagraphLayout.NEW_LINE);
		// Day or night
		daynight_night_box = new JCheckBox("Night");
		daynight_day_box = new JCheckBox("Day");
		daynight_missing_box = new JCheckBox("NA");
		daynight_night_box.addActionListener(this);
		daynight_day_box.addActionListener(this);
		daynight_missing_box.addActionListener(this);
		data_panel.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
		data_panel.add(daynight_night_box);
		data_panel.add(daynight_day_box);
		data_panel.add(daynight_missing_box);
		// Clouds
		cloud_clear_box = new JCheckBox("Clear");
		cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
		cloud_cloudy_box = new JCheckBox("Cloudy");
		cloud_missing_box = new JCheckBox("NA");
		cloud_clear_box.addActionListener(this);
		cloud_partly_cloudy_box.addActionListener(this);
		cloud_cloudy_box.addActionListener(this);
		cloud_missing_box.addActionListener(this);
		data_panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
		data_panel.add(cloud_clear_box);
		data_panel.add(cloud_partly_cloudy_box);
		data_panel.add(cloud_cloudy_box);
		data_panel.add(cloud_missing_box);
		// Filters fill the centre of the panel, and the display options built below go on the east
		// side.
		add(data_panel, BorderLayout.CENTER);
		
		// 
		// Now add the map and graph plot options panel
		//
		JPanel rhs_panel = new JPanel();
		rhs_panel.setLayout(new BorderLayout());
		
		ScrollingPanel panel = new ScrollingPanel();	
			panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
			panel.setLayout(new StackLayout());
			show_location_box = new JCheckBox("Show On Map");
			show_sat_name_box = new JCheckBox("Show Sat Name");
			color_code_location_box = new JCheckBox("Show Terrain Color");
			panel.add(show_location_box);
			JPanel temp_panel = new JPanel();
			temp_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
			// The two-space label indents the sub-option so it reads as belonging to Show On Map.
			temp_panel.add(new JLabel("  "));
			temp_panel.add(show_sat_name_box);
			panel.add(temp_panel);
			temp_panel = new JPanel();
			temp_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
			temp_panel.add(new JLabel("  "));
			temp_panel.add(color_code_location_box);
			panel.add(temp_panel);
			// Initial display state: satellite names off and terrain colouring on, while Show On
			// Map, Show Clouds and Show Surface start unselected; turnAllCollocationsOn never
			// touches these display boxes.
			show_sat_name_box.setSelected(false);
			color_code_location_box.setSelected(true);
			show_location_box.addActionListener(this);
			show_sat_name_box.addActionListener(this);
			color_code_location_box.addActionListener(this);
		JPanel temp_panel2 = new JPanel();
		temp_panel2.setBorder(BorderFactory.createTitledBorder("Profile Display"));
		temp_panel2.setLayout(new StackLayout());
		show_clouds_box = new JCheckBox("Show Clouds");
		show_clouds_box.addActionListener(this);
		temp_panel2.add(show_clouds_box);
		show_surface_box = new JCheckBox("Show Surface");
		show_surface_box.addActionListener(this);
		temp_panel2.add(show_surface_box);
		// Profile options sit at the bottom of the right column, and the map options take the
		// remaining height above them.
		rhs_panel.add(temp_panel2, BorderLayout.SOUTH);
		rhs_panel.add(panel, BorderLayout.CENTER);
		add(rhs_panel, BorderLayout.EAST);
	}
	
	/**
	 * Called if a check box changes; notifies listeners of the matching
	 * map, graph or filter change.
	 */
	public void actionPerformed(ActionEvent e) {
		// Bulk changes made by turnAllCollocationsOn and readExternal set this flag, so no
		// listener events are sent while they run.
		if (ignore_events)
			return;
		// Sources are compared by identity against the fields, and anything that is not a
		// JCheckBox is ignored; a box matching no branch sends nothing.
		if (e.getSource() instanceof JCheckBox) {
			JCheckBox source = (JCheckBox)e.getSource();
			if (source == show_location_box || source == show_sat_name_box ||
				source == color_code_location_box) {
				// Map options share one event kind; listeners tell the three boxes apart by
				// calling getShowLocation, getShowSatName and getColorCodeLocation.
				fireMapPlotterEvent();
			} else if (source == show_clouds_box || source == show_surface_box) {
				fireGraphPlotterEvent();
			} else if (source == available_box || source == not_available_box) {
				// The Iasi02Record constant names the group that changed, so a listener can reread
				// just that group's settings array.
				fireFilterEvent(Iasi02Record.AVAILABILITY);
			} else if (source == qc_0_box || source == qc_1_box || source == qc_2_box
					|| source == qc_4_box || source == qc_8_box || source == qc_9_box
					|| source == qc_16_box || source == qc_17_box || source == qc_24_box
					|| source == qc_25_box || source == qc_missing_box)  {
				fireFilterEvent(Iasi02Record.QC);
			} else if (source == irmw_box || source == mwonly_box || source == both_failed_box
					|| source == rtype_missing_box) {
				fireFilterEvent(Iasi02Record.RETRIEVAL_TYPE);
			} else if (source == mode_irmw_box || source == mode_ironly_box
					|| source == mode_unknown_box || source == mode_missing_box) {
				fireFilterEvent(Iasi02Record.RETRIEVAL_MODE);
			} else if (source == terrain_0_box || source == terrain_1_box || source == terrain_2_box
					|| source == terrain_3_box || source == terrain_4_box || source == terrain_5_box
					|| source == terrain_6_box || source == terrain_7_box || source == terrain_missing_box) {
				// Example: clicking terrain_5_box falls through to this branch and sends one
				// filter event with Iasi02Record.TERRAIN, after which getTerrainSettings()[5]
				// shows the new state.
				fireFilterEvent(Iasi02Record.TERRAIN);
			} else if (source == daynight_night_box || source == daynight_day_box
					|| source == daynight_missing_box) {
				fireFilterEvent(Iasi02Record.DAYNIGHT);
			} else if (source == cloud_clear_box || source == cloud_partly_cloudy_box
					|| source == cloud_cloudy_box || source == cloud_missing_box) {
				fireFilterEvent(Iasi02Record.CLOUD);
			}
		}
	}
	
	/**
	 * Has no effect for this panel.
	 */
	public void setIsBaselinePlatform(boolean is_baseline) { }
	
	/**
	 * Returns whether panel is on the baseline group.
	 */
	public boolean isBaselinePlatform() {
		// Set only by the first constructor or by readExternal; the no-argument constructor leaves
		// it false.
		return is_baseline_group;
	}

	/** 
	 * Returns settings previously specified for collocation availability.
	 * @return A boolean array where [0] is for available collocations
	 *         and [1] for not available collocations.
	 */
	public boolean[] getAvailabilitySettings() {
		// A fresh array is built on every call, so a caller may change it without affecting the
		// boxes.
		boolean[] settings = new boolean[2];
		settings[0] = available_box.isSelected();
		settings[1] = not_available_box.isSelected();
		return settings;
	}
	
	/** 
	 * Returns settings previously specified for quality flags.
	 * @return A boolean array of the quality flag.
	 */
	public boolean[] getQCSettings() {
		// Eleven entries in box order. Example: if only the 9 and 25 flag boxes are unchecked,
		// indices 5 and 9 are false and the rest are true.
		boolean[] settings = new boolean[11];
		settings[0] = qc_0_box.isSelected();
		settings[1] = qc_1_box.isSelected();
		settings[2] = qc_2_box.isSelected();
		settings[3] = qc_4_box.isSelected();
		settings[4] = qc_8_box.isSelected();
		settings[5] = qc_9_box.isSelected();
		settings[6] = qc_16_box.isSelected();
		settings[7] = qc_17_box.isSelected();
		settings[8] = qc_24_box.isSelected();
		settings[9] = qc_25_box.isSelected();
		settings[10] = qc_missing_box.isSelected();
		return settings;
	}

	/** 
	 * Returns settings previously specified for retrieval type.
	 * @return A boolean array where [0] is for IR + MW collocations,
	 *         [1] is for MW-only, [2] is for both failed, and [3] is for
	 *         collocations with missing values.
	 */
	public boolean[] getRetrievalTypeSettings() {
		// Indices follow the Retrieval Type boxes in the order they are laid out: IR + MW,
		// MW-only, Both Failed, NA.
		boolean[] settings = new boolean[4];
		settings[0]=irmw_box.isSelected();
		settings[1]=mwonly_box.isSelected();
		settings[2]=both_failed_box.isSelected();
		settings[3]=rtype_missing_box.isSelected();
		return settings;		
	}

	/** 
	 * Returns settings previously specified for retrieval mode.
	 * @return A boolean array where [0] is for IR + MW, [1] for IR-only,
	 *         [2] for unknown values and [3] for NA.
	 */
	public boolean[] getRetrievalModeSettings() {
		boolean[] settings = new boolean[4];
		settings[0]=mode_irmw_box.isSelected();
		settings[1]=mode_ironly_box.isSelected();
		settings[2]=mode_unknown_box.isSelected();
		settings[3]=mode_missing_box.isSelected();
		return settings;
	}
	
	/** 
	 * Returns settings previously specified for Terrain.
	 * @return A boolean array where [0] to [7] are for terrain types 0 to 7
	 *         and [8] is for NA.
	 */
	public boolean[] getTerrainSettings() {
		// Nine entries; index n holds terrain_n_box for n from 0 to 7, and index 8 holds NA.
		// Example: unchecking only Glacier makes index 6 false.
		boolean[] settings = new boolean[9];
		settings[0]=terrain_0_box.isSelected();
		settings[1]=terrain_1_box.isSelected();
		settings[2]=terrain_2_box.isSelected();
		settings[3]=terrain_3_box.isSelected();
		settings[4]=terrain_4_box.isSelected();
		settings[5]=terrain_5_box.isSelected();
		settings[6]=terrain_6_box.isSelected();
		settings[7]=terrain_7_box.isSelected();
		settings[8]=terrain_missing_box.isSelected();
		return settings;
	}
	
	/** 
	 * Returns settings previously specified for Day or Night.
	 * @return A boolean array where [0] is for night, [1] for day
	 *         and [2] for NA.
	 */
	public boolean[] getDayNightSettings() {
		// Index 0 is night, not day, matching the order in which the boxes are laid out.
		boolean[] settings = new boolean[3];
		settings[0] = daynight_night_box.isSelected();
		settings[1] = daynight_day_box.isSelected();
		settings[2] = daynight_missing_box.isSelected();
		return settings;
	}
	
	/** 
	 * Returns settings previously specified for clouds.
	 * @return A boolean array where [0] is for clear, [1] for partly cloudy,
	 *         [2] for cloudy and [3] for NA.
	 */
	public boolean[] getCloudSettings() {
		boolean[] settings = new boolean[4];
		settings[0]=cloud_clear_box.isSelected();
		settings[1]=cloud_partly_cloudy_box.isSelected();
		settings[2]=cloud_cloudy_box.isSelected();
		settings[3]=cloud_missing_box.isSelected();
		return settings;
	}

	
	
	/**
	 * Returns true if location should be shown on map.
	 */
	public boolean getShowLocation() {
		// Reads the live box state, so the result always matches what is shown at the moment of
		// the call.
		return show_location_box.isSelected();
	}
	
	/**
	 * Returns true if satellite names should show.
	 */
	public boolean getShowSatName() {
		return show_sat_name_box.isSelected();
	}
	
	/**
	 * Returns true if location should be color coded (terrain type)
	 */
	public boolean getColorCodeLocation() {
		return color_code_location_box.isSelected();
	}
	
	/**
	 * Returns true if the clouds should be shown on the profile.
	 */
	public boolean getShowClouds() {
		return show_clouds_box.isSelected();
	}
	
	/**
	 * Returns true if the surface should be shown on the profile.
	 */
	public boolean getShowSurface() {
		return show_surface_box.isSelected();
	}

	
	/**
	 * Turns all collocation options on.
	 */
	public void turnAllCollocationsOn() {
		// Selects every filter box in all seven groups; the display boxes keep their current
		// state.
		ignore_events = true;
		available_box.setSelected(true);
		not_available_box.setSelected(true);
		qc_0_box.setSelected(true);
		qc_1_box.setSelected(true);
		qc_2_box.setSelected(true);
		qc_4_box.setSelected(true);
		qc_8_box.setSelected(true);
		qc_9_box.setSelected(true);
		qc_16_box.setSelected(true);
		qc_17_box.setSelected(true);
		qc_24_box.setSelected(true);
		qc_25_box.setSelected(true);
		qc_missing_box.setSelected(true);
		irmw_box.setSelected(true);
		mwonly_box.setSelected(true);
		both_failed_box.setSelected(true);
		rtype_missing_box.setSelected(true);
		mode_irmw_box.setSelected(true);
		mode_ironly_box.setSelected(true);
		mode_unknown_box.setSelected(true);
		mode_missing_box.setSelected(true);
		terrain_0_box.setSelected(true);
		terrain_1_box.setSelected(true);
		terrain_2_box.setSelected(true);
		terrain_3_box.setSelected(true);
		terrain_4_box.setSelected(true);
		terrain_5_box.setSelected(true);
		terrain_6_box.setSelected(true);
		terrain_7_box.setSelected(true);
		terrain_missing_box.setSelected(true);
		daynight_night_box.setSelected(true);
		daynight_day_box.setSelected(true);
		daynight_missing_box.setSelected(true);
		cloud_clear_box.setSelected(true);
		cloud_partly_cloudy_box.setSelected(true);
		cloud_cloudy_box.setSelected(true);
		cloud_missing_box.setSelected(true);
		// No event is sent after the reset, so listeners learn of it only if the caller notifies
		// them.
		ignore_events = false;
	}

	
	/**
	 * Add listener.
	 */
	public synchronized void addPlatformPanelListener(PlatformPanelListener l, int group_num) {
		// The contains check keeps a listener from being registered twice, which would make it
		// receive every event twice.
		if (!listeners.contains(l))
			listeners.addElement(l);
		// The group number is overwritten even when the listener was already present, and it
		// applies to events for all listeners.
		group_number = group_num;
	}

	/**
	 * Add listener.
	 */
	public synchronized void addPlatformPanelListener(PlatformPanelListener l) {
		if (!listeners.contains(l))
			listeners.addElement(l);
	}

	/** 
	 * Removes listener.
	 */
	public synchronized void removePlatformPanelListener(PlatformPanelListener l) {
		// Since the add methods never store duplicates, removing the first match removes the
		// listener completely.
		if (listeners.contains(l))
			listeners.removeElement(l);
	}

	
	protected void fireFilterEvent(int filter_type) {
		// One event object is built and handed to every listener in turn.
		PlatformPanelEvent e = new PlatformPanelEvent(this, group_number, filter_type);
		Vector targets;
		synchronized (this) {
			// The copy is taken under the lock so listeners that are added or removed during
			// dispatch do not disturb this loop; the calls themselves run outside the lock.
			targets = (Vector) listeners.clone();
		}
		int size = targets.size();
		for (int i = 0; i < size; i++) {
			PlatformPanelListener target = (PlatformPanelListener) targets.elementAt(i);
			target.platformPanelFiltersChanged(e);
		}
	}

	protected void fireGraphPlotterEvent() {
		// Graph events carry no filter type, only the source panel and group number.
		PlatformPanelEvent e = new PlatformPanelEvent(this, group_number);
		Vector targets;
		synchronized (this) {
			targets = (Vector) listeners.clone();
		}
		int size = targets.size();
		for (int i = 0; i < size; i++) {
			PlatformPanelListener target = (PlatformPanelListener) targets.elementAt(i);
			target.platformPanelGraphPlottersChanged(e);
		}
	}

	protected void fireMapPlotterEvent() {
		// Built the same way as the graph event, but dispatched to
		// platformPanelMapPlottersChanged.
		PlatformPanelEvent e = new PlatformPanelEvent(this, group_number);
		Vector targets;
		synchronized (this) {
			targets = (Vector) listeners.clone();
		}
		int size = targets.size();
		for (int i = 0; i < size; i++) {
			PlatformPanelListener target = (PlatformPanelListener) targets.elementAt(i);
			target.platformPanelMapPlottersChanged(e);
		}
	}
	
	
	/** 
	 * Write object to output stream.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// Keys are the field names and values are autoboxed Booleans; readExternal looks each one
		// up by the same string, so renaming a key on one side only silently leaves that box at
		// its default when reading.
		HashMap h = new HashMap();
		h.put("available_box", available_box.isSelected());
		h.put("not_available_box", not_available_box.isSelected());
		h.put("qc_0_box", qc_0_box.isSelected());
		h.put("qc_1_box", qc_1_box.isSelected());
		h.put("qc_2_box", qc_2_box.isSelected());
		h.put("qc_4_box", qc_4_box.isSelected());
		h.put("qc_8_box", qc_8_box.isSelected());
		h.put("qc_9_box", qc_9_box.isSelected());
		h.put("qc_16_box", qc_16_box.isSelected());
		h.put("qc_17_box", qc_17_box.isSelected());
		h.put("qc_24_box", qc_24_box.isSelected());
		h.put("qc_25_box", qc_25_box.isSelected());
		h.put("qc_missing_box", qc_missing_box.isSelected());
		h.put("irmw_box",irmw_box.isSelected());
		h.put("mwonly_box",mwonly_box.isSelected());
		h.put("both_failed_box",both_failed_box.isSelected());
		h.put("rtype_missing_box",rtype_missing_box.isSelected());
		h.put("mode_irmw_box",mode_irmw_box.isSelected());
		h.put("mode_ironly_box",mode_ironly_box.isSelected());
		h.put("mode_unknown_box",mode_unknown_box.isSelected());
		h.put("mode_missing_box",mode_missing_box.isSelected());
		h.put("terrain_0_box",terrain_0_box.isSelected());
		h.put("terrain_1_box",terrain_1_box.isSelected());
		h.put("terrain_2_box",terrain_2_box.isSelected());
		h.put("terrain_3_box",terrain_3_box.isSelected());
		h.put("terrain_4_box",terrain_4_box.isSelected());
		h.put("terrain_5_box",terrain_5_box.isSelected());
		h.put("terrain_6_box",terrain_6_box.isSelected());
		h.put("terrain_7_box",terrain_7_box.isSelected());
		h.put("terrain_missing_box",terrain_missing_box.isSelected());
		h.put("daynight_night_box",daynight_night_box.isSelected());
		h.put("daynight_day_box",daynight_day_box.isSelected());
		h.put("daynight_missing_box",daynight_missing_box.isSelected());
		h.put("cloud_clear_box",cloud_clear_box.isSelected());
		h.put("cloud_partly_cloudy_box",cloud_partly_cloudy_box.isSelected());
		h.put("cloud_cloudy_box",cloud_cloudy_box.isSelected());
		h.put("cloud_missing_box",cloud_missing_box.isSelected());
		h.put("show_location_box", show_location_box.isSelected());
		h.put("show_sat_name_box", show_sat_name_box.isSelected());
		h.put("color_code_location_box", color_code_location_box.isSelected());
		h.put("show_clouds_box", show_clouds_box.isSelected());
		h.put("show_surface_box", show_surface_box.isSelected());
		// The baseline flag travels in the same map as the box states.
		h.put("is_baseline_group",is_baseline_group);
		// The whole state is written as one object, so readExternal must read exactly one object
		// back.
		out.writeObject(h);
	}
	
	/**
	 * Read object from input stream.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Raised before any setSelected call so restoring boxes sends no listener events.
		ignore_events = true;
		// A stream holding anything other than a HashMap throws ClassCastException here, before
		// any box is changed.
		HashMap h = (HashMap)in.readObject();
		// Each key is applied only if present, so a stream lacking a key leaves that box as the
		// no-argument constructor set it, with filters selected and display options at their
		// defaults.
		if (h.containsKey("available_box"))
			available_box.setSelected(((Boolean)h.get("available_box")).booleanValue());
		if (h.containsKey("not_available_box"))
			not_available_box.setSelected(((Boolean)h.get("not_available_box")).booleanValue());
		if (h.containsKey("qc_0_box"))
			qc_0_box.setSelected(((Boolean)h.get("qc_0_box")).booleanValue());
		if (h.containsKey("qc_1_box"))
			qc_1_box.setSelected(((Boolean)h.get("qc_1_box")).booleanValue());
		if (h.containsKey("qc_2_box"))
			qc_2_box.setSelected(((Boolean)h.get("qc_2_box")).booleanValue());
		if (h.containsKey("qc_4_box"))
			qc_4_box.setSelected(((Boolean)h.get("qc_4_box")).booleanValue());
		if (h.containsKey("qc_8_box"))
			qc_8_box.setSelected(((Boolean)h.get("qc_8_box")).booleanValue());
		if (h.containsKey("qc_9_box"))
			qc_9_box.setSelected(((Boolean)h.get("qc_9_box")).booleanValue());
		if (h.containsKey("qc_16_box"))
			qc_16_box.setSelected(((Boolean)h.get("qc_16_box")).booleanValue());
		if (h.containsKey("qc_17_box"))
			qc_17_box.setSelected(((Boolean)h.get("qc_17_box")).booleanValue());
		if (h.containsKey("qc_24_box"))
			qc_24_box.setSelected(((Boolean)h.get("qc_24_box")).booleanValue());
		if (h.containsKey("qc_25_box"))
			qc_25_box.setSelected(((Boolean)h.get("qc_25_box")).booleanValue());
		if (h.containsKey("qc_missing_box"))
			qc_missing_box.setSelected(((Boolean)h.get("qc_missing_box")).booleanValue());
		if (h.containsKey("irmw_box"))
			irmw_box.setSelected(((Boolean)h.get("irmw_box")).booleanValue());
		if (h.containsKey("mwonly_box"))
			mwonly_box.setSelected(((Boolean)h.get("mwonly_box")).booleanValue());
		if (h.containsKey("both_failed_box"))
			both_failed_box.setSelected(((Boolean)h.get("both_failed_box")).booleanValue());
		if (h.containsKey("rtype_missing_box"))
			rtype_missing_box.setSelected(((Boolean)h.get("rtype_missing_box")).booleanValue());
		if (h.containsKey("mode_irmw_box"))
			mode_irmw_box.setSelected(((Boolean)h.get("mode_irmw_box")).booleanValue());
		if (h.containsKey("mode_ironly_box"))
			mode_ironly_box.setSelected(((Boolean)h.get("mode_ironly_box")).booleanValue());
		if (h.containsKey("mode_unknown_box"))
			mode_unknown_box.setSelected(((Boolean)h.get("mode_unknown_box")).booleanValue());
		if (h.containsKey("mode_missing_box"))
			mode_missing_box.setSelected(((Boolean)h.get("mode_missing_box")).booleanValue());
		if (h.containsKey("terrain_0_box"))
			terrain_0_box.setSelected(((Boolean)h.get("terrain_0_box")).booleanValue());
		if (h.containsKey("terrain_1_box"))
			terrain_1_box.setSelected(((Boolean)h.get("terrain_1_box")).booleanValue());
		if (h.containsKey("terrain_2_box"))
			terrain_2_box.setSelected(((Boolean)h.get("terrain_2_box")).booleanValue());
		if (h.containsKey("terrain_3_box"))
			terrain_3_box.setSelected(((Boolean)h.get("terrain_3_box")).booleanValue());
		if (h.containsKey("terrain_4_box"))
			terrain_4_box.setSelected(((Boolean)h.get("terrain_4_box")).booleanValue());
		if (h.containsKey("terrain_5_box"))
			terrain_5_box.setSelected(((Boolean)h.get("terrain_5_box")).booleanValue());
		if (h.containsKey("terrain_6_box"))
			terrain_6_box.setSelected(((Boolean)h.get("terrain_6_box")).booleanValue());
		if (h.containsKey("terrain_7_box"))
			terrain_7_box.setSelected(((Boolean)h.get("terrain_7_box")).booleanValue());
		if (h.containsKey("terrain_missing_box"))
			terrain_missing_box.setSelected(((Boolean)h.get("terrain_missing_box")).booleanValue());
		if (h.containsKey("daynight_night_box"))
			daynight_night_box.setSelected(((Boolean)h.get("daynight_night_box")).booleanValue());
		if (h.containsKey("daynight_day_box"))
			daynight_day_box.setSelected(((Boolean)h.get("daynight_day_box")).booleanValue());
		if (h.containsKey("daynight_missing_box"))
			daynight_missing_box.setSelected(((Boolean)h.get("daynight_missing_box")).booleanValue());
		if (h.containsKey("cloud_clear_box"))
			cloud_clear_box.setSelected(((Boolean)h.get("cloud_clear_box")).booleanValue());
		if (h.containsKey("cloud_partly_cloudy_box"))
			cloud_partly_cloudy_box.setSelected(((Boolean)h.get("cloud_partly_cloudy_box")).booleanValue());
		if (h.containsKey("cloud_cloudy_box"))
			cloud_cloudy_box.setSelected(((Boolean)h.get("cloud_cloudy_box")).booleanValue());
		if (h.containsKey("cloud_missing_box"))
			cloud_missing_box.setSelected(((Boolean)h.get("cloud_missing_box")).booleanValue());
		// Display options are restored after all filters; the order does not matter because no
		// events are sent.
		if (h.containsKey("show_location_box"))
			show_location_box.setSelected(((Boolean)h.get("show_location_box")).booleanValue());
		if (h.containsKey("show_sat_name_box"))
			show_sat_name_box.setSelected(((Boolean)h.get("show_sat_name_box")).booleanValue());
		if (h.containsKey("color_code_location_box"))
			color_code_location_box.setSelected(((Boolean)h.get("color_code_location_box")).booleanValue());
		if (h.containsKey("show_clouds_box"))
			show_clouds_box.setSelected(((Boolean)h.get("show_clouds_box")).booleanValue());
		if (h.containsKey("show_surface_box"))
			show_surface_box.setSelected(((Boolean)h.get("show_surface_box")).booleanValue());
		// Without this key the panel keeps the constructor's false baseline value.
		if (h.containsKey("is_baseline_group"))
			is_baseline_group = ((Boolean)h.get("is_baseline_group")).booleanValue();
		// Lowered only after every key has been processed, so clicks are reported again from here
		// on.
		ignore_events = false;
		
	}
	
}
