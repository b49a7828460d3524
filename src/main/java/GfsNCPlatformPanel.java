/*
 * Presents a reduced platform panel: the availability filter pair plus map and profile display
 * options, with clicks forwarded to registered PlatformPanelListeners as events carrying this
 * panel's group number. Availability clicks produce a filter event with GfsNCRecord.AVAILABILITY,
 * map-option clicks a map-plotter event, and listeners read the resulting state through the
 * getters. The ignore_events flag, raised by turnAllCollocationsOn and readExternal, keeps
 * actionPerformed silent during programmatic changes. Externalization writes a HashMap from
 * control names to Boolean states plus the baseline flag, and reading applies only the keys it
 * finds.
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
 * Deserialization builds the instance through the public no-argument constructor, so readExternal
 * always works on fully built controls.
 */
public class GfsNCPlatformPanel 
	extends PlatformPanel
	implements ActionListener, Externalizable {
		
	// Note: This must be updated if the members in this class are
	// modified in any way!!!
	
	static final long serialVersionUID = 1L;
	private int class_version = 1;
	
	private boolean is_baseline_group;
	
	/**
	 * Collocated and Not Collocated map to index 0 and index 1 of getAvailabilitySettings.
	 */
	private JCheckBox available_box;
	private JCheckBox not_available_box;
		
	/**
	 * Only show_location_box and show_sat_name_box are wired to actionPerformed; the others start
	 * disabled, except show_location_box and show_sat_name_box.
	 */
	private JCheckBox show_location_box;
	private JCheckBox show_sat_name_box;
	private JCheckBox color_code_location_box;
	private JCheckBox show_clouds_box;
	private JCheckBox show_surface_box;
	
	// Observer set-up: all listeners are notified when things change
	private Vector listeners;
	
	/**
	 * Overwritten by every two-argument addPlatformPanelListener call, so the last caller's number
	 * wins; it is 0 if that overload is never called.
	 */
	private int group_number;
	
	/**
	 * While set, actionPerformed ignores every event.
	 */
	private boolean ignore_events;
	
	public GfsNCPlatformPanel(boolean is_baseline_group) {
		super();
	
		this.is_baseline_group = is_baseline_group;
		
		listeners = new Vector();
		
		// Must follow addControls, because it selects boxes that addControls creates.
		addControls();
		turnAllCollocationsOn();
	}
	
	// Public no-argument constructor, needed by Externalizable
	public GfsNCPlatformPanel() {
		super();
		
		listeners = new Vector();
		
		// Non-baseline by default; readExternal may replace this.
		is_baseline_group = false;
		
		addControls();
		turnAllCollocationsOn();
	}
	
	/**
	 * Filters go in the centre, and the east side holds map options above profile options.
	 */
	private void addControls() {
		setLayout(new BorderLayout());
		
		// Add controls on left side of panel
		ScrollingPanel filters_panel = new ScrollingPanel();
		filters_panel.setLayout(new ParagraphLayout());
		
		available_box = new JCheckBox("Collocated");
		not_available_box = new JCheckBox("Not Collocated");
		
		available_box.addActionListener(this);
		not_available_box.addActionListener(this);
		
		filters_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
		filters_panel.add(available_box);
		filters_panel.add(not_available_box);
		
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
		// The blank label before the box in a left-aligned flow indents the sub-option under Show
		// On Map.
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
		// Left unselected and disabled with no listener, so only readExternal changes it.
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
	 * Chooses the event by comparing the source with each box: map options give a map-plotter
	 * event, show_surface_box a graph-plotter event, and the availability pair a filter event.
	 * Everything else is dropped, as is every event while ignore_events is set.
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
					fireFilterEvent(GfsNCRecord.AVAILABILITY);
				}
			}
		}
	}
	
	/**
	 * Does nothing; the flag can change only through readExternal.
	 */
	public void setIsBaselinePlatform(boolean is_baseline_group) {
		// Meaningless in this class
	}
	
	public boolean isBaselinePlatform() {
		return is_baseline_group;
	}
	
	/**
	 * Returns a new array each time, e.g. {true, false} when only Collocated is ticked.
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
	 * Raising ignore_events around both selections means this call notifies no listener.
	 */
	public void turnAllCollocationsOn() {
		ignore_events = true;
		available_box.setSelected(true);
		not_available_box.setSelected(true);
		ignore_events = false;
	}
	
	/**
	 * Adds pl only if no equal listener is stored, but updates group_number on every call.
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
	
	public synchronized void removePlatformPanelListener(PlatformPanelListener pl) {
		if (listeners.contains(pl)) {
			listeners.removeElement(pl);
		}
	}
	
	/**
	 * The snapshot is taken under the lock and iterated without it, so callbacks can add or remove
	 * listeners safely for this loop; they take effect on the next fire.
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
	 * Same snapshot pattern, with an event that carries only the source and group number.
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
	 * Same snapshot pattern, calling platformPanelMapPlottersChanged on each listener.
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
		
		// Keys match the field names that readExternal looks up; values are autoboxed Booleans.
		data.put("available_box", available_box.isSelected());
		data.put("not_available_box", not_available_box.isSelected());
		
		data.put("show_location_box", show_location_box.isSelected());
		data.put("show_sat_name_box", show_sat_name_box.isSelected());
		data.put("color_code_location_box", color_code_location_box.isSelected());
		data.put("show_clouds_box", show_clouds_box.isSelected());
		data.put("show_surface_box", show_surface_box.isSelected());
		
		// Listeners and group_number are not saved, so a restored panel starts with neither.
		data.put("is_baseline_group", is_baseline_group);
		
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
		
		// Each restore step runs only if its key exists, so an older or partial map keeps the
		// defaults: both availability boxes on, the rest off.
		if (data.containsKey("available_box")) {
			available_box.setSelected((Boolean) data.get("available_box"));
		}
		if (data.containsKey("not_available_box")) {
			not_available_box.setSelected((Boolean) data.get("not_available_box"));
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
			is_baseline_group = ((Boolean) data.get("is_baseline_group")).booleanValue();
		}
		// No event is fired after restoring.
		ignore_events = false;
	}
}
