/*
 * Builds a Swing settings panel for one group of HrrrNC records, with one availability filter
 * (Collocated, Not Collocated) beside map and profile display options. The two availability boxes,
 * Show On Map and Show Sat Name are the only boxes with this panel as listener. Their clicks reach
 * actionPerformed, which calls a fire method that copies the listener Vector under the panel's
 * lock and notifies every listener with an event stamped with group_number. Getters expose the
 * current choices, and writeExternal and readExternal save and restore the box states and baseline
 * flag as a name-to-Boolean HashMap, with ignore_events keeping restoration silent.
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

// HrrrNCPlatformPanel ------------------------------------------------

public
    class HrrrNCPlatformPanel
    extends       PlatformPanel
    implements    ActionListener,
		  Externalizable
{

    private int		      class_version = 1;
    
    /**
     * Java still compares this id when reading an Externalizable object, so changing it makes
     * previously saved panels fail to load.
     */
    static final long	serialVersionUID = 1L;
    
    // If this group represents the --baseline-- group
    private boolean			is_baseline_group;

    // Availability
    private JCheckBox		available_box;
    private JCheckBox		not_available_box;
    
    // Map Plotters
    private JCheckBox		show_location_box;
    private JCheckBox		show_sat_name_box;
    private JCheckBox		color_code_location_box;
    
    // Graph Plotters
    private JCheckBox		show_clouds_box;
    private JCheckBox		show_surface_box;
    
    // Listeners
    private Vector		listeners;	// <PlatformPanelListener>
    /**
     * Copied into every event fired. It is 0 until the two-argument addPlatformPanelListener runs,
     * and the last number given wins for all listeners.
     */
    private int			group_number;
    /**
     * While true, actionPerformed returns at once; turnAllCollocationsOn and readExternal raise it
     * around their setSelected calls.
     */
    private boolean		    ignore_events;

// HrrrNCPlatformPanel -----------------------------------

public		// call constructor to build whole group
HrrrNCPlatformPanel(boolean is_baseline_group)
{
    // Only this constructor and readExternal set the baseline flag; setIsBaselinePlatform leaves
    // it as it is.
    this.is_baseline_group = is_baseline_group;
    listeners = new Vector();
    addControls();
    turnAllCollocationsOn();
}

/**
 * Deserialization calls this public no-argument constructor before readExternal, so all controls
 * exist with defaults that the saved map then overwrites.
 */
public		// use this constructor for externalization
HrrrNCPlatformPanel()
{
    listeners = new Vector();
    this.is_baseline_group = false;
    addControls();
    turnAllCollocationsOn();
}

// addControls ----------------------------

private void
addControls()
{
	setLayout(new BorderLayout());
	
	
	// Filters
	
	ScrollingPanel filters = new ScrollingPanel();
	// The Availability label starts a new row and the two boxes follow on it.
	filters.setLayout(new ParagraphLayout());
	
	// Availability
	
	available_box = new JCheckBox("Collocated");
	available_box.addActionListener(this);
	not_available_box = new JCheckBox("Not Collocated");
	not_available_box.addActionListener(this);
	
	filters.add(new JLabel("Availability:"),ParagraphLayout.NEW_PARAGRAPH);
	filters.add(available_box);
	filters.add(not_available_box);
	
	// The availability row is the whole filter area, which takes the center of the BorderLayout
	// while the plotter column goes east.
	add(filters,BorderLayout.CENTER);
	
	// Plotters
	
	
	JPanel plotters = new JPanel();
	plotters.setLayout(new BorderLayout());
	
	// Map Plotters
	
	ScrollingPanel map_plotters = new ScrollingPanel();
	map_plotters.setBorder(BorderFactory.createTitledBorder("Map Display"));
	map_plotters.setLayout(new StackLayout());
	
	show_location_box = new JCheckBox("Show On Map");
	show_sat_name_box = new JCheckBox("Show Sat Name");
	color_code_location_box = new JCheckBox("Show Terrain Color");
	
	map_plotters.add(show_location_box);
	
	// Sub-options sit in a left-aligned row behind a two-space label, so they appear indented
	// under Show On Map.
	JPanel sn = new JPanel();
	sn.setLayout(new FlowLayout(FlowLayout.LEFT));
	sn.add(new JLabel("  "));
	sn.add(show_sat_name_box);
	map_plotters.add(sn);
	
	JPanel ccl = new JPanel();
	ccl.setLayout(new FlowLayout(FlowLayout.LEFT));
	ccl.add(new JLabel("  "));
	ccl.add(color_code_location_box);
	map_plotters.add(ccl);
	
	// Show Sat Name starts off, and the terrain color box is disabled with no listener.
	show_sat_name_box.setSelected(false);
	color_code_location_box.setSelected(false);
	color_code_location_box.setEnabled(false);
	
	// Apart from the availability boxes, only these two map boxes report changes; both lead to
	// fireMapPlotterEvent.
	show_location_box.addActionListener(this);
	show_sat_name_box.addActionListener(this);
	
	// Profile Plotters
	
	JPanel profile_plotters = new JPanel();
	profile_plotters.setBorder(BorderFactory.createTitledBorder("Profile Display"));
	profile_plotters.setLayout(new StackLayout());
	
	// Both profile boxes start disabled and unselected, and neither gets this panel as action
	// listener.
	show_clouds_box = new JCheckBox("Show Clouds");
	show_clouds_box.setEnabled(false);
	profile_plotters.add(show_clouds_box);
	show_surface_box = new JCheckBox("Show Surface");
	show_surface_box.setEnabled(false);
	profile_plotters.add(show_surface_box);
	
	// Add the plotters
	
	plotters.add(profile_plotters,BorderLayout.SOUTH);
	plotters.add(map_plotters,BorderLayout.CENTER);
	add(plotters,BorderLayout.EAST);

}
    
// actionPerformed ---------------------------------------

public void
actionPerformed(ActionEvent event)
{
	// Raised only during turnAllCollocationsOn and readExternal, so state changes made there
	// produce no listener calls.
	if (ignore_events)
		return;
	Object o = event.getSource();
	if (o instanceof JCheckBox)
	{
		// Example: a click on Not Collocated fires one filter event carrying
		// HrrrNCRecord.AVAILABILITY, after which listeners call getAvailabilitySettings.
		JCheckBox box = (JCheckBox)o;
		
		// Filter id 1 = availability
		if (box == show_location_box || box == show_sat_name_box)
			fireMapPlotterEvent();
		else if (box == show_surface_box)
			fireGraphPlotterEvent();
		else if (box == available_box || box == not_available_box)
			fireFilterEvent(HrrrNCRecord.AVAILABILITY);

	}

}

// setIsBaselinePlatform -------------------------------

public void
setIsBaselinePlatform(boolean tf)
{
	// ignore
}

// isBaselinePlatform ------------------------------------

public boolean
isBaselinePlatform()
{
	// Holds the constructor argument, or the saved value after readExternal; the no-argument
	// constructor yields false.
	return(is_baseline_group);
}

// getAvailabilitySettings --------------------

public boolean[]
getAvailabilitySettings()
{
	// A fresh array is built per call: index 0 is Collocated, index 1 is Not Collocated, and both
	// are true after turnAllCollocationsOn.
	boolean[] tf = new boolean[2];
		tf[0] = available_box.isSelected();
		tf[1] = not_available_box.isSelected();

	return(tf);
}

// getShowLocation ---------------------------

public boolean
getShowLocation()
{
	return(show_location_box.isSelected());

}

// getShowSatName ---------------------------

public boolean
getShowSatName()
{
	return(show_sat_name_box.isSelected());

}

// getShowSurface --------------------------------------

public boolean
getShowSurface()
{
	// The box is disabled and unselected at construction, so this is false unless readExternal
	// restores true.
	return(show_surface_box.isSelected());
}

//turnAllCollocationsOn --------------------------

public void
turnAllCollocationsOn()
{
	// Raised so actionPerformed ignores any action events while both availability boxes are reset
	// to selected.
	ignore_events = true;
	
	available_box.setSelected(true);
	not_available_box.setSelected(true);
	
	ignore_events = false;
}

// addPlatformPanelListener -----------------------------------

public synchronized void
addPlatformPanelListener(PlatformPanelListener l, int group_number)
{
	if (!listeners.contains(l))
		listeners.addElement(l);
	// Set even when the listener was already present, so re-adding with a new number changes the
	// group on later events.
	this.group_number = group_number;
}

public synchronized void
addPlatformPanelListener(PlatformPanelListener l)
{
	// Leaves group_number unchanged, so events carry the last two-argument value, or 0.
	if (!listeners.contains(l))
		listeners.addElement(l);
}

// removePlatformPanelListener -----------------------------------

public synchronized void
removePlatformPanelListener(PlatformPanelListener l)
{
	if (listeners.contains(l))
		listeners.removeElement(l);
}

// fireFilterEvent -----------------------------------------------

protected void
fireFilterEvent(int which_filter)
{
	PlatformPanelEvent e = new PlatformPanelEvent(this,group_number,which_filter);
	
	Vector targets;
	synchronized(this)
	{
		// The list is cloned under the lock shared with add and remove, then walked outside it, so
		// callbacks that change listeners affect only later notifications.
		targets = (Vector)listeners.clone();
	}
	
	// Notify listeners in the order they were added.

	for (int i = 0, n = targets.size(); i < n; i++)
	{
		PlatformPanelListener target = (PlatformPanelListener)targets.elementAt(i);
		target.platformPanelFiltersChanged(e);
	}
	
}

// fireGraphPlotterEvent ----------------------------------------

protected void
fireGraphPlotterEvent()
{
	// Plotter events carry no filter id; listeners re-read the getters to see what changed.
	PlatformPanelEvent ev = new PlatformPanelEvent(this,group_number);
	
	Vector targets;
	synchronized(this)
	{
		targets = (Vector)listeners.clone();
	}
	
	// Notify listeners in the order they were added.

	for (int i = 0, n = targets.size(); i < n; i++)
	{
		PlatformPanelListener target = (PlatformPanelListener)targets.elementAt(i);
		target.platformPanelGraphPlottersChanged(ev);
	}

}

// fireMapPlotterEvent ----------------------------------------

protected void
fireMapPlotterEvent()
{
	PlatformPanelEvent ev = new PlatformPanelEvent(this,group_number);
	
	Vector targets;
	synchronized(this)
	{
		targets = (Vector)listeners.clone();
	}
	
	// Notify listeners in the order they were added.

	for (int i = 0, n = targets.size(); i < n; i++)
	{
		PlatformPanelListener target = (PlatformPanelListener)targets.elementAt(i);
		target.platformPanelMapPlottersChanged(ev);
	}

}

// Externalizable interface ----------------------------------

public void
writeExternal(ObjectOutput out)
throws IOException
{
	// Keys are field names with autoboxed Boolean values, and readExternal looks up these exact
	// strings.
	HashMap mp = new HashMap();
	
	mp.put("available_box", available_box.isSelected());
	mp.put("not_available_box", not_available_box.isSelected());
	
	mp.put("show_location_box", show_location_box.isSelected());
	mp.put("show_sat_name_box", show_sat_name_box.isSelected());
	mp.put("color_code_location_box", color_code_location_box.isSelected());
	
	mp.put("show_clouds_box", show_clouds_box.isSelected());
	mp.put("show_surface_box", show_surface_box.isSelected());
	
	// Listeners and group_number are not saved and must be set again after loading.
	mp.put("is_baseline_group", is_baseline_group);
	
	out.writeObject(mp);
}

public void
readExternal(ObjectInput in)
throws IOException,
       ClassNotFoundException
{

	// No events fire during restoration, so existing listeners are not told about the loaded
	// settings.
	ignore_events = true;

	// Read the hashmap of panel settings
	HashMap mp = (HashMap)in.readObject();
	
	// Keys are applied only if present, so missing entries keep the constructor defaults; a
	// non-Boolean value raises ClassCastException.
	if (mp.containsKey("available_box"))
		available_box.setSelected(((Boolean)mp.get("available_box")).booleanValue());
	if (mp.containsKey("not_available_box"))
		not_available_box.setSelected(((Boolean)mp.get("not_available_box")).booleanValue());

	if (mp.containsKey("show_location_box"))
		show_location_box.setSelected(((Boolean)mp.get("show_location_box")).booleanValue());
	if (mp.containsKey("show_sat_name_box"))
		show_sat_name_box.setSelected(((Boolean)mp.get("show_sat_name_box")).booleanValue());
	if (mp.containsKey("color_code_location_box"))
		color_code_location_box.setSelected(((Boolean)mp.get("color_code_location_box")).booleanValue());

	if (mp.containsKey("show_clouds_box"))
		show_clouds_box.setSelected(((Boolean)mp.get("show_clouds_box")).booleanValue());
	if (mp.containsKey("show_surface_box"))
		show_surface_box.setSelected(((Boolean)mp.get("show_surface_box")).booleanValue());

	// Sets the field directly, the only way a panel built by the no-argument constructor becomes a
	// baseline group.
	if (mp.containsKey("is_baseline_group"))
		is_baseline_group = ((Boolean)mp.get("is_baseline_group")).booleanValue();
	
	ignore_events = false;
}

}
// end of HrrrNCPlatformPanel class ------------------------------------------
