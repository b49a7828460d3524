/*
 * Builds a Swing panel of check boxes that filter CrIMSS records by availability, QC, terrain,
 * day/night and cloud category, plus map and profile display options, and passes clicks on to
 * registered PlatformPanelListener objects. actionPerformed routes each click by its source box:
 * map boxes fire a map plotter event, profile boxes a graph plotter event, and filter boxes a
 * filter event tagged with a CrimssRecord category constant. Getters return each filter group as a
 * boolean array in box order. While ignore_events is set, as during bulk updates, clicks are not
 * passed on. Box states are saved and restored through Externalizable as a HashMap keyed by field
 * name.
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
 *  Platform panel for CrIMSS collection
 */
public class CrimssPlatformPanel
	extends PlatformPanel
	implements ActionListener, Externalizable
{
	/**
	 * Only writeExternal and readExternal define the stream contents, because the class is
	 * Externalizable.
	 */
	static final long serialVersionUID = 1L;
	
	//  Version of this class for serialization
	private int class_version = 1;
	
	//~ Instance fields ********************************************************************

	private boolean is_baseline_group;

	/**
	 * Availability filter pair; both boxes are selected at construction by turnAllCollocationsOn.
	 */
	private JCheckBox available_box;
	private JCheckBox not_available_box;
	
	/**
	 * QC filter boxes; this order, with missing last, gives indices 0 to 4 of getQCSettings.
	 */
	private JCheckBox qc_0_box;
	private JCheckBox qc_1_box;
	private JCheckBox qc_2_box;
	private JCheckBox qc_3_box;
	private JCheckBox qc_missing_box;
	
	/**
	 * Terrain filter boxes in the order sea, land, coast, missing, matching indices 0 to 3 of
	 * getTerrainSettings.
	 */
	private JCheckBox terrain_sea_box;
	private JCheckBox terrain_land_box;
	private JCheckBox terrain_coast_box;
	private JCheckBox terrain_missing_box;
	
	/**
	 * Day/night filter boxes, matching indices 0 to 2 of getDayNightSettings.
	 */
	private JCheckBox daynight_day_box;
	private JCheckBox daynight_night_box;
	private JCheckBox daynight_missing_box;
	
	/**
	 * Cloud filter boxes in the order clear, partly cloudy, cloudy, missing, matching indices 0 to
	 * 3 of getCloudSettings.
	 */
	private JCheckBox cloud_clear_box;
	private JCheckBox cloud_partly_cloudy_box;
	private JCheckBox cloud_cloudy_box;
	private JCheckBox cloud_missing_box;
	
	/**
	 * Map display options; any click on one of these fires a map plotter event rather than a
	 * filter event.
	 */
	private JCheckBox show_location_box;
	private JCheckBox show_sat_name_box;
	private JCheckBox color_code_location_box;
	
	/**
	 * Profile display options; clicks fire a graph plotter event.
	 */
	private JCheckBox show_clouds_box;
	private JCheckBox show_surface_box;

	/**
	 * Holds PlatformPanelListener objects with no duplicates, because the add methods check
	 * contains first; guarded by this object's lock.
	 */
	private Vector listeners;
	
	/**
	 * Stamped on every event fired; it stays 0 until the two-argument addPlatformPanelListener
	 * sets it.
	 */
	private int group_number;
	/**
	 * While true, actionPerformed does nothing, so bulk changes to box states send no events.
	 */
	private boolean ignore_events;
	
	//~ Constructors ***********************************************************************

	public CrimssPlatformPanel(boolean is_baseline_group)
	{
		// The flag must be set before addControls; turnAllCollocationsOn needs the boxes that
		// addControls creates.
		this.is_baseline_group = is_baseline_group;
		listeners = new Vector();
		addControls();
		turnAllCollocationsOn();
	}
	
	/**
	 * Externalizable needs a public no-argument constructor; it builds default boxes that
	 * readExternal then overwrites from the stream.
	 */
	public CrimssPlatformPanel()
	{
		this.listeners = new Vector();
		this.is_baseline_group = false;
		addControls();
		turnAllCollocationsOn();		
	}	
	
	/**
	 * Add all controls to this panel 
	 */
	private void addControls()
	{
		setLayout(new BorderLayout());
		// Filter groups go in a ParagraphLayout, where NEW_PARAGRAPH starts a new row headed by
		// the group's label.
		ScrollingPanel panel = new ScrollingPanel();
		panel.setLayout(new ParagraphLayout());
		
		available_box = new JCheckBox("Collocated");
		available_box.addActionListener(this);
		not_available_box = new JCheckBox("Not Collocated");
		not_available_box.addActionListener(this);
		panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
		panel.add(available_box);
		panel.add(not_available_box);
		
		qc_0_box = new JCheckBox("High (IR+MW)");
		qc_1_box = new JCheckBox("Low (IR Only)");
		qc_2_box = new JCheckBox("Low (MW Only)");
		qc_3_box = new JCheckBox("Poor (non-converged)");
		qc_missing_box = new JCheckBox("NA");
		
		// Both constructors repeat this preselection through turnAllCollocationsOn.
		qc_0_box.setSelected(true);
		qc_1_box.setSelected(true);
		qc_2_box.setSelected(true);
		qc_3_box.setSelected(true);
		qc_missing_box.setSelected(true);
		panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
		panel.add(qc_0_box);
		panel.add(qc_1_box);
		panel.add(qc_2_box);
		panel.add(qc_3_box);
		panel.add(qc_missing_box);
		
		qc_0_box.addActionListener(this);
		qc_1_box.addActionListener(this);
		qc_2_box.addActionListener(this);
		qc_3_box.addActionListener(this);
		qc_missing_box.addActionListener(this);
		
		terrain_sea_box = new JCheckBox("Sea");
		terrain_land_box = new JCheckBox("Land");
		terrain_coast_box = new JCheckBox("Coast");
		terrain_missing_box = new JCheckBox("NA");
		
		terrain_sea_box.setSelected(true);
		terrain_land_box.setSelected(true);
		terrain_coast_box.setSelected(true);
		terrain_missing_box.setSelected(true);
		panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
		panel.add(terrain_sea_box);
		panel.add(terrain_land_box);
		panel.add(terrain_coast_box);
		panel.add(terrain_missing_box);
		
		terrain_sea_box.addActionListener(this);
		terrain_land_box.addActionListener(this);
		terrain_coast_box.addActionListener(this);
		terrain_missing_box.addActionListener(this);
		
		// Unlike the other groups, these are not preselected here; turnAllCollocationsOn selects
		// them afterwards.
		daynight_day_box = new JCheckBox("Day");
		daynight_night_box = new JCheckBox("Night");
		daynight_missing_box = new JCheckBox("NA");
	
		daynight_day_box.addActionListener(this);
		daynight_night_box.addActionListener(this);
		daynight_missing_box.addActionListener(this);
		panel.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
		panel.add(daynight_day_box);
		panel.add(daynight_night_box);
		panel.add(daynight_missing_box);
		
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
		
		cloud_clear_box.addActionListener(this);
		cloud_partly_cloudy_box.addActionListener(this);
		cloud_cloudy_box.addActionListener(this);
		cloud_missing_box.addActionListener(this);
		
		// Filters fill the centre; the map and profile options go in a side panel on the east.
		this.add(panel, BorderLayout.CENTER);
		
		JPanel side_panel = new JPanel();
		side_panel.setLayout(new BorderLayout());
		
		ScrollingPanel map_panel = new ScrollingPanel();
		map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
		map_panel.setLayout(new StackLayout());
		
		// show_location_box is never selected here, so locations start hidden while terrain
		// colouring starts on.
		show_location_box = new JCheckBox("Show On Map");
		show_sat_name_box = new JCheckBox("Show Sat Name");
		color_code_location_box = new JCheckBox("Show Terrain Color");
		
		map_panel.add(show_location_box);
		
		JPanel sat_name_panel = new JPanel();
		sat_name_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		// The blank label indents each sub-option under Show On Map.
		sat_name_panel.add(new JLabel("  "));
		sat_name_panel.add(show_sat_name_box);
		map_panel.add(sat_name_panel);
		
		JPanel color_panel = new JPanel();
		color_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		color_panel.add(new JLabel("  "));
		color_panel.add(color_code_location_box);
		map_panel.add(color_panel);
		
		show_sat_name_box.setSelected(false);
		color_code_location_box.setSelected(true);
		
		show_location_box.addActionListener(this);
		show_sat_name_box.addActionListener(this);
		color_code_location_box.addActionListener(this);
		
		JPanel display_panel = new JPanel();
		display_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
		display_panel.setLayout(new StackLayout());
		
		show_clouds_box = new JCheckBox("Show Clouds");
		// Disabled, so the user cannot toggle it, but its listener stays attached for when it is
		// enabled.
		show_clouds_box.setEnabled(false);
		show_clouds_box.addActionListener(this);
		display_panel.add(show_clouds_box);

		show_surface_box = new JCheckBox("Show Surface");
		show_surface_box.addActionListener(this);
		display_panel.add(show_surface_box);
		
		// Profile options sit at the bottom of the side panel, below the map options.
		side_panel.add(display_panel, BorderLayout.SOUTH);
		side_panel.add(map_panel, BorderLayout.CENTER);
		add(side_panel, BorderLayout.EAST);
	}
	
	/**
	 *  When an action is performed on this component, pass it on
	 *  to any registered listeners
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Events arriving while a bulk update is in progress are dropped, not queued.
		if (!ignore_events)
		{
			// Only check box sources are handled; any other source is ignored.
			if (e.getSource() instanceof JCheckBox)
			{
				JCheckBox box = (JCheckBox) e.getSource();
				
				// Each of the 23 boxes made in addControls matches exactly one branch below, so
				// each click produces exactly one event.
				if (box == show_location_box || box == show_sat_name_box
						|| box == color_code_location_box)
				{
					fireMapPlotterEvent();
				}
				else if (box == show_clouds_box || box == show_surface_box)
				{
					fireGraphPlotterEvent();
				}
				
				else if (box == available_box ||
						 box == not_available_box)
				{
					// A filter event carries the category whose boxes changed. For example,
					// unchecking Land sends fireFilterEvent(CrimssRecord.TERRAIN).
					fireFilterEvent(CrimssRecord.AVAILABILITY);
				}
				else if (box == qc_0_box ||
						 box == qc_1_box ||
						 box == qc_2_box ||
						 box == qc_3_box ||
						 box == qc_missing_box)
				{
					fireFilterEvent(CrimssRecord.QC);
				}
				else if (box == terrain_sea_box ||
						 box == terrain_land_box ||
						 box == terrain_coast_box ||
						 box == terrain_missing_box)
				{
					fireFilterEvent(CrimssRecord.TERRAIN);
				}
				else if (box == daynight_day_box ||
						box == daynight_night_box ||
						 box == daynight_missing_box)
				{
					fireFilterEvent(CrimssRecord.DAYNIGHT);
				}
				else if (box == cloud_clear_box ||
						 box == cloud_partly_cloudy_box ||
						 box == cloud_cloudy_box ||
						 box == cloud_missing_box)
				{
					fireFilterEvent(CrimssRecord.CLOUD);
				}
			}
		}
	}
	
	/**
	 * Set whether or not this is the baseline group. No effect for 
	 * this panel.
	 */
	@Override
	public void setIsBaselinePlatform(boolean b)
	{
		// No-op.
	}
	
	/**
	 *  Is this to be the baseline group?
	 */
	@Override
	public boolean isBaselinePlatform()
	{
		// Returns the constructor or deserialized value; setIsBaselinePlatform does not change it.
		return is_baseline_group;
	}
	
	/**
	 * Index 0 is Collocated and index 1 is Not Collocated.
	 */
	@Override
	public boolean[] getAvailabilitySettings()
	{
        boolean[] b = new boolean[2];
        b[0] = available_box.isSelected();
        b[1] = not_available_box.isSelected();
        return b;
	}
	
	/**
	 * Get boolean array of QC settings 
	 */
	public boolean[] getQCSettings()
	{
        // Index order is high, IR only, MW only, poor, missing; with only Poor unchecked the
        // result is {true, true, true, false, true}.
        boolean[] b = new boolean[5];
        b[0] = qc_0_box.isSelected();
        b[1] = qc_1_box.isSelected();
        b[2] = qc_2_box.isSelected();
        b[3] = qc_3_box.isSelected();
        b[4] = qc_missing_box.isSelected();
        return b;
	}
	
	/**
	 * Get boolean array of Terrain settings 
	 */
	public boolean[] getTerrainSettings()
	{
        // Index order is sea, land, coast, missing; unchecking Coast gives {true, true, false,
        // true}.
        boolean[] b = new boolean[4];
        b[0] = terrain_sea_box.isSelected();
        b[1] = terrain_land_box.isSelected();
        b[2] = terrain_coast_box.isSelected();
        b[3] = terrain_missing_box.isSelected();
        return b;
	}
	
	/**
	 * Get boolean array of Day/Night settings 
	 */
	public boolean[] getDayNightSettings()
	{
        // Index order is day, night, missing.
        boolean[] b = new boolean[3];
        b[0] = daynight_day_box.isSelected();
        b[1] = daynight_night_box.isSelected();
        b[2] = daynight_missing_box.isSelected();
        return b;
	}
	
	/**
	 * Get boolean array of Cloud settings 
	 */
	public boolean[] getCloudSettings()
	{
        // Index order is clear, partly cloudy, cloudy, missing.
        boolean[] b = new boolean[4];
        b[0] = cloud_clear_box.isSelected();
        b[1] = cloud_partly_cloudy_box.isSelected();
        b[2] = cloud_cloudy_box.isSelected();
        b[3] = cloud_missing_box.isSelected();
        return b;
	}
	
	/**
	 * Show location?
	 * @return whether to show location
	 */
	public boolean getShowLocation()
	{
		// Reads the live box state; nothing is cached.
		return show_location_box.isSelected();
	}
	
	/**
	 * Show sat name?
	 * @return whether to show sat name
	 */
	public boolean getShowSatName()
	{
		return show_sat_name_box.isSelected();
	}

	/**
	 * Color code location?
	 * @return whether to color code location
	 */
	public boolean getColorCodeLocation()
	{
		return color_code_location_box.isSelected();
	}
	
	/**
	 * Should cloud bars be shown?
	 */
	public boolean getShowClouds()
	{
		// This box is disabled in addControls, so only code or readExternal changes its value.
		return show_clouds_box.isSelected();
	}
	
	/**
	 * Should surface line be shown?
	 */
	public boolean getShowSurface()
	{
		return show_surface_box.isSelected();
	}
	
	/**
	 * Turn all Collocations on (select all boxes)
	 */
	@Override
	public void turnAllCollocationsOn()
	{
		// The flag makes actionPerformed ignore anything triggered while boxes change; this method
		// itself fires no filter event and leaves the display boxes alone.
		ignore_events = true;
		
		available_box.setSelected(true);
		not_available_box.setSelected(true);
		
		qc_0_box.setSelected(true);
		qc_1_box.setSelected(true);
		qc_2_box.setSelected(true);
		qc_3_box.setSelected(true);
		qc_missing_box.setSelected(true);
		
		terrain_sea_box.setSelected(true);
		terrain_land_box.setSelected(true);
		terrain_coast_box.setSelected(true);
		terrain_missing_box.setSelected(true);
		
		daynight_day_box.setSelected(true);
		daynight_night_box.setSelected(true);
		daynight_missing_box.setSelected(true);
		
		cloud_clear_box.setSelected(true);
		cloud_partly_cloudy_box.setSelected(true);
		cloud_cloudy_box.setSelected(true);
		cloud_missing_box.setSelected(true);
		
		// The flag must be cleared, or every later user click would be ignored.
		ignore_events = false;
	}
	
	/** Add a platform panel listener. */
	@Override
	public synchronized void addPlatformPanelListener(PlatformPanelListener l, int i)
	{
		// A repeated listener is not added twice, but group_number is still overwritten; the last
		// call's value applies to events sent to all listeners.
		if (!listeners.contains(l))
			listeners.addElement(l);
		group_number = i;
	}
	
	/** Add a platform panel listener. */
	@Override
	public synchronized void addPlatformPanelListener(PlatformPanelListener l)
	{
		// Leaves group_number unchanged.
		if (!listeners.contains(l))
			listeners.addElement(l);
	}

	/** Remove a platform panel listener. */	
	@Override
	public synchronized void removePlatformPanelListener(PlatformPanelListener l)
	{
		// Removing a listener that was never added has no effect.
		if (listeners.contains(l))
			listeners.removeElement(l);
	}
	
	/** Fire a platform panel filter event to all listeners. */
	protected void fireFilterEvent(int which_arg)
	{
		// One event object is built and shared by all listeners in this dispatch.
		PlatformPanelEvent ev = new PlatformPanelEvent(this, group_number, which_arg);
		Vector v;
		synchronized(this) 
		{
             // Copying under the lock lets listeners add or remove listeners during dispatch
             // without affecting this loop or clashing with the synchronized add and remove
             // methods.
             v = (Vector)listeners.clone();
		}
		// With no listeners the count is 0 and nothing is called.
		int count = v.size();
		for (int i = 0; i < count; i++) 
		{
             PlatformPanelListener t = (PlatformPanelListener)v.elementAt(i);
             t.platformPanelFiltersChanged(ev);
		}
	}

	/** Fire a platform panel graph plotter event to all listeners. */
	protected void fireGraphPlotterEvent()
	{
		// Graph events carry no category argument, only the source and group number.
		PlatformPanelEvent ev = new PlatformPanelEvent(this, group_number);
		Vector v;
		synchronized(this) 
		{
             v = (Vector)listeners.clone();
		}
		int count = v.size();
		for (int i = 0; i < count; i++)
		{
             PlatformPanelListener t = (PlatformPanelListener)v.elementAt(i);
             t.platformPanelGraphPlottersChanged(ev);
		}
	}

	/** Fire a platform panel map plotter event to all listeners. */
	protected void fireMapPlotterEvent()
	{
		// Same copy-then-dispatch pattern as the filter event, calling the map plotter callback.
		PlatformPanelEvent ev = new PlatformPanelEvent(this, group_number);
		Vector v;
		synchronized(this) 
		{
             v = (Vector)listeners.clone();
		}
		int count = v.size();
		for (int i = 0; i < count; i++) 
		{
             PlatformPanelListener t = (PlatformPanelListener)v.elementAt(i);
             t.platformPanelMapPlottersChanged(ev);
		}
	}
	
	/**
	 * Write this object to an ObjectOutput stream (for serialization)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// Keys are the field names and values are boxed Booleans; group_number and the listeners
		// are not saved.
		HashMap map = new HashMap();
		map.put("available_box", available_box.isSelected());
		map.put("not_available_box", not_available_box.isSelected());
		map.put("qc_0_box", qc_0_box.isSelected());
		map.put("qc_1_box", qc_1_box.isSelected());
		map.put("qc_2_box", qc_2_box.isSelected());
		map.put("qc_3_box", qc_3_box.isSelected());
		map.put("qc_missing_box", qc_missing_box.isSelected());
		map.put("terrain_sea_box", terrain_sea_box.isSelected());
		map.put("terrain_land_box", terrain_land_box.isSelected());
		map.put("terrain_coast_box", terrain_coast_box.isSelected());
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

		// The whole state is one object, so readExternal must read exactly one object back.
		out.writeObject(map);
	}

	/**
	 * Read this object from an ObjectInput stream (for serialization)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// Suppresses events while boxes are restored, as in turnAllCollocationsOn.
		ignore_events = true;

		// The cast is unchecked; a stream whose object is not a HashMap throws ClassCastException
		// here, before any box changes.
		HashMap<String, Object> map = (HashMap<String, Object>) in.readObject();

		//  Restore all fields.  Note that map may have fewer entries
		//  than object has fields if previous version of class was saved.
		if (map.containsKey("available_box"))
			available_box.setSelected((Boolean) map.get("available_box"));
		// A missing key leaves that box at its constructor default, so maps from older saves still
		// load.
		if (map.containsKey("not_available_box"))
			not_available_box.setSelected((Boolean) map.get("not_available_box"));
		if (map.containsKey("qc_0_box"))
			qc_0_box.setSelected((Boolean) map.get("qc_0_box"));
		if (map.containsKey("qc_1_box"))
			qc_1_box.setSelected((Boolean) map.get("qc_1_box"));
		if (map.containsKey("qc_2_box"))
			qc_2_box.setSelected((Boolean) map.get("qc_2_box"));
		if (map.containsKey("qc_3_box"))
			qc_3_box.setSelected((Boolean) map.get("qc_3_box"));
		if (map.containsKey("qc_missing_box"))
			qc_missing_box.setSelected((Boolean) map.get("qc_missing_box"));
		if (map.containsKey("terrain_sea_box"))
			terrain_sea_box.setSelected((Boolean) map.get("terrain_sea_box"));
		if (map.containsKey("terrain_land_box"))
			terrain_land_box.setSelected((Boolean) map.get("terrain_land_box"));
		if (map.containsKey("terrain_coast_box"))
			terrain_coast_box.setSelected((Boolean) map.get("terrain_coast_box"));
		if (map.containsKey("terrain_missing_box"))
			terrain_missing_box.setSelected((Boolean) map.get("terrain_missing_box"));
		if (map.containsKey("daynight_night_box"))
			daynight_night_box.setSelected((Boolean) map.get("daynight_night_box"));
		if (map.containsKey("daynight_day_box"))
			daynight_day_box.setSelected((Boolean) map.get("daynight_day_box"));
		if (map.containsKey("daynight_missing_box"))
			daynight_missing_box.setSelected((Boolean) map.get("daynight_missing_box"));
		if (map.containsKey("cloud_clear_box"))
			cloud_clear_box.setSelected((Boolean) map.get("cloud_clear_box"));
		if (map.containsKey("cloud_partly_cloudy_box"))
			cloud_partly_cloudy_box.setSelected((Boolean) map.get("cloud_partly_cloudy_box"));
		if (map.containsKey("cloud_cloudy_box"))
			cloud_cloudy_box.setSelected((Boolean) map.get("cloud_cloudy_box"));
		if (map.containsKey("cloud_missing_box"))
			cloud_missing_box.setSelected((Boolean) map.get("cloud_missing_box"));
		if (map.containsKey("show_location_box"))
			show_location_box.setSelected((Boolean) map.get("show_location_box"));
		if (map.containsKey("show_sat_name_box"))
			show_sat_name_box.setSelected((Boolean) map.get("show_sat_name_box"));
		if (map.containsKey("color_code_location_box"))
			color_code_location_box.setSelected((Boolean) map.get("color_code_location_box"));
		if (map.containsKey("show_clouds_box"))
			show_clouds_box.setSelected((Boolean) map.get("show_clouds_box"));
		if (map.containsKey("show_surface_box"))
			show_surface_box.setSelected((Boolean) map.get("show_surface_box"));
		// Restores the flag that isBaselinePlatform returns, overriding the no-argument
		// constructor's false.
		if (map.containsKey("is_baseline_group"))
			is_baseline_group = (Boolean) map.get("is_baseline_group");

		// Cleared only if every read and cast above succeeded; an exception leaves ignore_events
		// set.
		ignore_events = false;
	}
}
