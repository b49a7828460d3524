/*
 * Builds a Swing panel of checkboxes for one platform group and turns user clicks into
 * PlatformPanelEvents sent to the registered PlatformPanelListeners. Clicking either availability
 * box sends a filter event tagged with GFSRecord.AVAILABILITY, and clicking a map option sends a
 * map-plotter event; listeners read the current selections back through the getters. Both
 * constructors build the controls and then select both availability boxes. The ignore_events flag,
 * shared by turnAllCollocationsOn, readExternal and actionPerformed, keeps those programmatic
 * changes from notifying anyone. Checkbox states and the baseline flag are persisted as a
 * name-keyed map through Externalizable; listeners and the group number are not written.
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
 * As an Externalizable, deserialization goes through the public no-argument constructor, so every
 * control already exists in its default state before readExternal overwrites it.
 */
public class GFSPlatformPanel 
	extends PlatformPanel
	implements ActionListener, Externalizable {
		
	// Note: This must be updated if the members in this class are
	// modified in any way!!!
	
	static final long serialVersionUID = 1L;
	private int class_version = 1;
	
	/**
	 * Set only by the one-argument constructor or by readExternal; setIsBaselinePlatform leaves it
	 * untouched.
	 */
	private boolean is_baseline_group;
	
	/**
	 * The availability pair feeds getAvailabilitySettings as index 0 and index 1, and toggling
	 * either one sends a filter event.
	 */
	private JCheckBox available_box;
	private JCheckBox not_available_box;
	
	/**
	 * These QC, terrain, day/night and cloud boxes are created disabled and register no listener,
	 * yet their states are still written and restored by externalization.
	 */
	private JCheckBox qc_passed_box; 
	private JCheckBox qc_failed_box;
	private JCheckBox qc_missing_box;
	private JCheckBox terrain_0_box;
	private JCheckBox terrain_1_box;
	private JCheckBox terrain_missing_box;
	private JCheckBox daynight_night_box;
	private JCheckBox daynight_day_box;
	private JCheckBox daynight_missing_box;
	private JCheckBox cloud_clear_box;
	private JCheckBox cloud_partly_cloudy_box;
	private JCheckBox cloud_cloudy_box;
	private JCheckBox cloud_missing_box;
	
	/**
	 * Of these display options, only show_location_box and show_sat_name_box register this panel
	 * as their action listener.
	 */
	private JCheckBox show_location_box;
	private JCheckBox show_sat_name_box;
	private JCheckBox color_code_location_box;
	private JCheckBox show_clouds_box;
	private JCheckBox show_surface_box;
	
	// Observer set-up: all listeners are notified when things change
	private Vector listeners;
	
	/**
	 * Stamped into every outgoing event. Each call to the two-argument addPlatformPanelListener
	 * overwrites it, so the last caller's number wins; it is 0 until such a call.
	 */
	private int group_number;
	
	/**
	 * While true, actionPerformed returns without doing anything, so checkbox changes made in code
	 * during that window notify no listener.
	 */
	private boolean ignore_events;
	
	/**
	 * turnAllCollocationsOn must run after addControls, because it touches the availability boxes
	 * that addControls creates.
	 */
	public GFSPlatformPanel(boolean is_baseline_group) {
		super();
	
		this.is_baseline_group = is_baseline_group;
		
		listeners = new Vector();
		
		addControls();
		turnAllCollocationsOn();
	}
	
	// Public no-argument constructor, needed by Externalizable
	public GFSPlatformPanel() {
		super();
		
		listeners = new Vector();
		
		// Defaults to a non-baseline panel; readExternal replaces this when the stream holds
		// is_baseline_group.
		is_baseline_group = false;
		
		addControls();
		turnAllCollocationsOn();
	}
	
	/**
	 * Puts the labelled filter rows in the centre, and an east column with the map options above
	 * and the profile options at the bottom.
	 */
	private void addControls() {
		setLayout(new BorderLayout());
		
		// Add controls on left side of panel
		ScrollingPanel filters_panel = new ScrollingPanel();
		filters_panel.setLayout(new ParagraphLayout());
		
		available_box = new JCheckBox("Collocated");
		available_box.addActionListener(this);
		not_available_box = new JCheckBox("Not Collocated");
		not_available_box.addActionListener(this);
		filters_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(available_box);
		filters_panel.add(not_available_box);
		
		qc_passed_box = new JCheckBox("Passed");
		qc_passed_box.setEnabled(false);
		qc_failed_box = new JCheckBox("Failed");
		qc_failed_box.setEnabled(false);
		qc_missing_box = new JCheckBox("NA");
		qc_missing_box.setEnabled(false);
		filters_panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(qc_passed_box);
		filters_panel.add(qc_failed_box);
		filters_panel.add(qc_missing_box);
		
		terrain_0_box = new JCheckBox("Land");
		terrain_1_box = new JCheckBox("Sea");
		terrain_missing_box = new JCheckBox("NA");
		terrain_0_box.setEnabled(false);
		terrain_1_box.setEnabled(false);
		terrain_missing_box.setEnabled(false);
		filters_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(terrain_0_box);
		filters_panel.add(terrain_1_box);
		filters_panel.add(terrain_missing_box, ParagraphLayout.NEW_LINE);
		
		daynight_night_box = new JCheckBox("Night");
		daynight_day_box =new JCheckBox("Day");
		daynight_missing_box = new JCheckBox("NA");
		daynight_night_box.setEnabled(false);
		daynight_day_box.setEnabled(false);
		daynight_missing_box.setEnabled(false);
		filters_panel.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(daynight_night_box);
		filters_panel.add(daynight_day_box);
		filters_panel.add(daynight_missing_box);
		
		cloud_clear_box = new JCheckBox("Clear");
		cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
		cloud_cloudy_box = new JCheckBox("Cloudy");
		cloud_missing_box = new JCheckBox("NA");
		cloud_clear_box.setEnabled(false);
		cloud_partly_cloudy_box.setEnabled(false);
		cloud_cloudy_box.setEnabled(false);
		cloud_missing_box.setEnabled(false);
		filters_panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(cloud_clear_box);
		filters_panel.add(cloud_partly_cloudy_box);
		filters_panel.add(cloud_cloudy_box);
		filters_panel.add(cloud_missing_box);
		
		add(filters_panel, BorderLayout.CENTER);
		
		JPanel eastPanel = new JPanel();
		eastPanel.setLayout(new BorderLayout());
		
		// Add controls to right side of panel
		ScrollingPanel map_panel = new ScrollingPanel();
		map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
		map_panel.setLayout(new StackLayout());
		
		show_location_box = new JCheckBox("Show On Map");
		show_sat_name_box = new JCheckBox("Show Sat Name");
		color_code_location_box = new JCheckBox("Show Terrain Color");
		
		map_panel.add(show_location_box);
		
		JPanel sat_name_panel = new JPanel();
		sat_name_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		// The two-space label sits before the box in a left-aligned flow, which indents the
		// sub-option beneath Show On Map.
		sat_name_panel.add(new JLabel("  "));
		sat_name_panel.add(show_sat_name_box);
		map_panel.add(sat_name_panel);
		
		JPanel terrain_color_panel = new JPanel();
		terrain_color_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		terrain_color_panel.add(new JLabel("  "));
		terrain_color_panel.add(color_code_location_box);
		map_panel.add(terrain_color_panel);
		
		show_sat_name_box.setSelected(false);
		color_code_location_box.setSelected(false);
		// Terrain colour starts unselected and disabled and gets no listener, so only readExternal
		// can change it.
		color_code_location_box.setEnabled(false);
		
		show_location_box.addActionListener(this);
		show_sat_name_box.addActionListener(this);
		
		JPanel profile_panel = new JPanel();
		profile_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
		profile_panel.setLayout(new StackLayout());
		
		show_clouds_box = new JCheckBox("Show Clouds");
		show_clouds_box.setEnabled(false);
		profile_panel.add(show_clouds_box);
		
		show_surface_box = new JCheckBox("Show Surface");
		show_surface_box.setEnabled(false);
		profile_panel.add(show_surface_box);
		
		eastPanel.add(profile_panel, BorderLayout.SOUTH);
		eastPanel.add(map_panel, BorderLayout.CENTER);
		
		add(eastPanel, BorderLayout.EAST);
	}
	
	/**
	 * Dispatches by source identity. Map boxes send a map-plotter event, show_surface_box sends a
	 * graph-plotter event, and the availability pair sends a filter event. A source that is not a
	 * checkbox, any other checkbox, or any event while ignore_events is set is dropped.
	 */
	public void actionPerformed(ActionEvent ae) {
		if (!ignore_events) {
			if (ae.getSource() instanceof JCheckBox) {
				JCheckBox cb = (JCheckBox) ae.getSource();
				if (cb == show_location_box ||
				    cb == show_sat_name_box) {
					fireMapPlotterEvent();
				}
				else if (cb == show_surface_box) {
					fireGraphPlotterEvent();
				}
				else if (cb == available_box ||
						 cb == not_available_box) {
					fireFilterEvent(GFSRecord.AVAILABILITY);
				}
			}
		}
	}
	
	/**
	 * Ignores its argument; isBaselinePlatform keeps returning whatever the constructor or
	 * readExternal set.
	 */
	public void setIsBaselinePlatform(boolean is_baseline_group) {
		// Meaningless in this class
	}
	
	public boolean isBaselinePlatform() {
		return is_baseline_group;
	}
	
	/**
	 * Returns a new array on each call: [0] is Collocated and [1] is Not Collocated. Right after
	 * construction it is {true, true}.
	 */
	public boolean[] getAvailabilitySettings() {
		boolean[] settings = new boolean[2];
		settings[0] = available_box.isSelected();
		settings[1] = not_available_box.isSelected();
		return settings;
	}
	
	public boolean getShowLocation() {
		return show_location_box.isSelected();
	}
	public boolean getShowSatName() {
		return show_sat_name_box.isSelected();
	}
	public boolean getShowSurface() {
		return show_surface_box.isSelected();
	}
	
	/**
	 * Both boxes are selected with ignore_events raised, so this call sends no filter event
	 * itself.
	 */
	public void turnAllCollocationsOn() {
		ignore_events = true;
		available_box.setSelected(true);
		not_available_box.setSelected(true);
		ignore_events = false;
	}
	
	/**
	 * Vector.contains compares with equals, so a listener is stored at most once. group_number is
	 * recorded even when pl was already present.
	 */
	public synchronized void addPlatformPanelListener(PlatformPanelListener pl,
													  int group_number) {
		if (!listeners.contains(pl)) {
			listeners.addElement(pl);
		}
		this.group_number = group_number;
	}
	
	public synchronized void addPlatformPanelListener(PlatformPanelListener pl) {
		if (!listeners.contains(pl)) {
			listeners.addElement(pl);
		}
	}
	
	/**
	 * Removing a listener that was never added changes nothing.
	 */
	public synchronized void removePlatformPanelListener(PlatformPanelListener pl) {
		if (listeners.contains(pl)) {
			listeners.removeElement(pl);
		}
	}
	
	/**
	 * The listener list is copied under the same lock the add and remove methods hold, and the
	 * copy is notified outside it. A listener can therefore add or remove listeners during its
	 * callback without affecting this loop; such changes apply from the next event.
	 */
	protected void fireFilterEvent(int filter_type) {
		PlatformPanelEvent pe = new PlatformPanelEvent(this, group_number, filter_type);
		
		Vector l_list;
		synchronized(this) {
			l_list = (Vector) listeners.clone();
		}
		
		int size = l_list.size();
		for (int i = 0;i < size;i++) {
			PlatformPanelListener pl = (PlatformPanelListener) l_list.elementAt(i);
			pl.platformPanelFiltersChanged(pe);
		}
	}
	
	/**
	 * Same copy-then-notify pattern, but the event carries no filter type.
	 */
	protected void fireGraphPlotterEvent() {
		PlatformPanelEvent pe = new PlatformPanelEvent(this, group_number);
		
		Vector l_list;
		synchronized(this) {
			l_list = (Vector) listeners.clone();
		}
		
		int size = l_list.size();
		for (int i = 0;i < size;i++) {
			PlatformPanelListener pl = (PlatformPanelListener) l_list.elementAt(i);
			pl.platformPanelGraphPlottersChanged(pe);
		}
	}
	
	/**
	 * Same copy-then-notify pattern; each listener gets platformPanelMapPlottersChanged.
	 */
	protected void fireMapPlotterEvent() {
		PlatformPanelEvent pe = new PlatformPanelEvent(this, group_number);
		
		Vector l_list;
		synchronized(this) {
			l_list = (Vector) listeners.clone();
		}
		
		int size = l_list.size();
		for (int i = 0;i < size;i++) {
			PlatformPanelListener pl = (PlatformPanelListener) l_list.elementAt(i);
			pl.platformPanelMapPlottersChanged(pe);
		}
	}
	
	// Externalizable functions
	
	public void writeExternal(ObjectOutput output) 
		throws IOException {
		// The HashMap is being used to make data preservation easier
		// if new features are added to this class
		HashMap data = new HashMap();
		
		// Keys are the field names, which readExternal must match exactly; each value is autoboxed
		// to a Boolean.
		data.put("available_box", available_box.isSelected());
		data.put("not_available_box", not_available_box.isSelected());
		
		data.put("qc_passed_box", qc_passed_box.isSelected());
		data.put("qc_failed_box", qc_failed_box.isSelected());
		data.put("qc_missing_box", qc_missing_box.isSelected());
		data.put("terrain_0_box", terrain_0_box.isSelected());
		data.put("terrain_1_box", terrain_1_box.isSelected());
		data.put("terrain_missing_box", terrain_missing_box.isSelected());
		data.put("daynight_night_box", daynight_night_box.isSelected());
		data.put("daynight_day_box", daynight_day_box.isSelected());
		data.put("daynight_missing_box", daynight_missing_box.isSelected());
		data.put("cloud_clear_box", cloud_clear_box.isSelected());
		data.put("cloud_partly_cloudy_box", cloud_partly_cloudy_box.isSelected());
		data.put("cloud_cloudy_box", cloud_cloudy_box.isSelected());
		data.put("cloud_missing_box", cloud_missing_box.isSelected());
		
		data.put("show_location_box", show_location_box.isSelected());
		data.put("show_sat_name_box", show_sat_name_box.isSelected());
		data.put("color_code_location_box", color_code_location_box.isSelected());
		data.put("show_clouds_box", show_clouds_box.isSelected());
		data.put("show_surface_box", show_surface_box.isSelected());
		
		// The listener list and group_number are not stored, so a restored panel has no listeners
		// and group 0 until it is registered again.
		data.put("is_baseline_group", is_baseline_group);
		
		// The whole state goes into the stream as one HashMap object.
		output.writeObject(data);
	}

	@SuppressWarnings("unchecked")
	public void readExternal(ObjectInput input) 
		throws IOException, ClassNotFoundException {
		
		// This set to stop action events fire when initializing the checkboxes
		ignore_events = true;
		// The HashMap is being used to make data preservation easier
		// if new features are added to this class
		HashMap data = (HashMap) input.readObject();
		
		// Each key is applied only if present. A stream that lacks a key keeps the no-argument
		// constructor's default, with both availability boxes on and the other boxes off; unknown
		// keys are ignored.
		if (data.containsKey("available_box")) {
			available_box.setSelected((Boolean) data.get("available_box"));
		}
		if (data.containsKey("not_available_box")) {
			not_available_box.setSelected((Boolean) data.get("not_available_box"));
		}
		
		if (data.containsKey("qc_passed_box")) {
			qc_passed_box.setSelected((Boolean) data.get("qc_passed_box"));
		}
		if (data.containsKey("qc_failed_box")) {
			qc_failed_box.setSelected((Boolean) data.get("qc_failed_box"));
		}
		if (data.containsKey("qc_missing_box")) {
			qc_missing_box.setSelected((Boolean) data.get("qc_missing_box"));
		}
		if (data.containsKey("terrain_0_box")) {
			terrain_0_box.setSelected((Boolean) data.get("terrain_0_box"));
		}
		if (data.containsKey("terrain_1_box")) {
			terrain_1_box.setSelected((Boolean) data.get("terrain_1_box"));
		}
		if (data.containsKey("terrain_missing_box")) {
			terrain_missing_box.setSelected((Boolean) data.get("terrain_missing_box"));
		}
		if (data.containsKey("daynight_night_box")) {
			daynight_night_box.setSelected((Boolean) data.get("daynight_night_box"));
		}
		if (data.containsKey("daynight_day_box")) {
			daynight_day_box.setSelected((Boolean) data.get("daynight_day_box"));
		}
		if (data.containsKey("daynight_missing_box")) {
			daynight_missing_box.setSelected((Boolean) data.get("daynight_missing_box"));
		}
		if (data.containsKey("cloud_clear_box")) {
			cloud_clear_box.setSelected((Boolean) data.get("cloud_clear_box"));
		}
		if (data.containsKey("cloud_partly_cloudy_box")) {
			cloud_partly_cloudy_box.setSelected((Boolean) data.get("cloud_partly_cloudy_box"));
		}
		if (data.containsKey("cloud_cloudy_box")) {
			cloud_cloudy_box.setSelected((Boolean) data.get("cloud_cloudy_box"));
		}
		if (data.containsKey("cloud_missing_box")) {
			cloud_missing_box.setSelected((Boolean) data.get("cloud_missing_box"));
		}
		
		if (data.containsKey("show_location_box")) {
			show_location_box.setSelected((Boolean) data.get("show_location_box"));
		}
		if (data.containsKey("show_sat_name_box")) {
			show_sat_name_box.setSelected((Boolean) data.get("show_sat_name_box"));
		}
		if (data.containsKey("color_code_location_box")) {
			color_code_location_box.setSelected((Boolean) data.get("color_code_location_box"));
		}
		if (data.containsKey("show_clouds_box")) {
			show_clouds_box.setSelected((Boolean) data.get("show_clouds_box"));
		}
		if (data.containsKey("show_surface_box")) {
			show_surface_box.setSelected((Boolean) data.get("show_surface_box"));
		}
		
		if (data.containsKey("is_baseline_group")) {
			// Unboxed explicitly here, whereas the checkbox values are unboxed automatically when
			// passed to setSelected.
			is_baseline_group = ((Boolean) data.get("is_baseline_group")).booleanValue();
		}
		// Restoring sends no notification, so the new selections reach listeners only through the
		// getters or a later click.
		ignore_events = false;
	}
}
