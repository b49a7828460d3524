/*
 * Builds a Swing panel of check boxes that filter and display collocated records for one platform
 * group, and notifies registered listeners when the user changes them. Construction lays out the
 * filter rows (availability, QC, terrain, day/night, clouds) in the centre and the map and profile
 * display options on the east side, then selects every availability and QC box. actionPerformed
 * sends each click to one of three fire methods, and each passes a PlatformPanelEvent carrying the
 * stored group number to a copy of the listener list. Listeners read the current choices back
 * through the getters. Box states and the baseline flag are saved and restored as a map keyed by
 * field name, while the ignore_events flag stops dispatch during bulk updates.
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
 * Being Externalizable, deserialization runs the public no-arg constructor first, so every box
 * already exists and is laid out before readExternal sets its state.
 */
public class HrrrPlatformPanel extends PlatformPanel 
					 	  implements ActionListener, Externalizable 	
{
    static final long 		serialVersionUID = 1;
    private 	 int 			class_version = 1;
    /**
     * Set only by a constructor or by readExternal; setIsBaselinePlatform leaves it unchanged.
     */
    private 	 boolean 		is_baseline_group;
    private      JCheckBox      	available_box;
    private      JCheckBox      	not_available_box;
    private      JCheckBox      	qc_passed_box;
    private      JCheckBox      	qc_failed_box;
    private      JCheckBox      	qc_missing_box;
    /**
     * The terrain, day/night and cloud boxes are created disabled and get no action listener, so
     * within this class only readExternal changes them; writeExternal still saves their state.
     */
    private      JCheckBox      	terrain_0_box;
    private      JCheckBox      	terrain_1_box;
    private      JCheckBox      	terrain_missing_box;
    private      JCheckBox      	daynight_night_box;
    private      JCheckBox      	daynight_day_box;
    private      JCheckBox      	daynight_missing_box;
    private      JCheckBox      	cloud_clear_box;
    private      JCheckBox      	cloud_partly_cloudy_box;
    private      JCheckBox      	cloud_cloudy_box;
    private      JCheckBox      	cloud_missing_box;
    /**
     * Of the map display boxes, only this one and show_sat_name_box are registered with
     * actionPerformed.
     */
    private      JCheckBox      	show_location_box;
    private      JCheckBox      	show_sat_name_box;
    private      JCheckBox      	color_code_location_box;
    private      JCheckBox      	show_clouds_box;
    private      JCheckBox      	show_surface_box;
    
    /**
     * Holds each listener at most once; it is changed only inside synchronized methods and copied
     * under the same lock before dispatch.
     */
    private      Vector         	listeners;
    /**
     * One value for the whole panel: it stays 0 until the two-argument addPlatformPanelListener
     * sets it, and each later call replaces it, so every event carries the most recent number.
     */
    private      int            	group_number;
    /**
     * While true, actionPerformed drops any incoming event without notifying listeners.
     */
    private      boolean        	ignore_events;
    
    
    /** The class constructor
     */ 
    public HrrrPlatformPanel(boolean is_baseline_group)
    {
    	this.is_baseline_group = is_baseline_group;
        listeners = new Vector();
        // Create the GUI 
        addControls();
        // Must run after addControls because it dereferences the boxes that addControls creates.
        turnAllCollocationsOn();
    }
    
    /** The class constructor
     */ 
    public HrrrPlatformPanel()
    {
        // Also the constructor used by Externalizable deserialization; the baseline flag stays
        // false unless readExternal finds a saved value.
        listeners = new Vector();
        is_baseline_group = false;
        // Create the GUI 
        addControls();
        turnAllCollocationsOn();
    
    }
    
    /**
     * Add the components to the GUI
     */
    private void addControls()
    {
    	JPanel 			panel;
    	ScrollingPanel 	panel1;
        JPanel 			panel2;
        
        // The filter rows go in CENTER and the display options in EAST.
        this.setLayout(new BorderLayout());
        
        panel1 = new ScrollingPanel();
        // Each labelled group below starts with NEW_PARAGRAPH, so its label begins a new row with
        // its boxes after it.
        panel1.setLayout(new ParagraphLayout());
        
        // Available
        available_box = new JCheckBox("Collocated");
        available_box.addActionListener(this);
        
        not_available_box = new JCheckBox("Not Collocated");
        not_available_box.addActionListener(this);
        
        panel1.add(new JLabel("Availability:"),
        		   ParagraphLayout.NEW_PARAGRAPH);
        panel1.add(available_box);
        panel1.add(not_available_box);

        
        // QC
        qc_passed_box = new JCheckBox("Passed");
        // The QC boxes are disabled yet still listen for actions; their initial selection comes
        // from turnAllCollocationsOn.
        qc_passed_box.setEnabled(false);
        qc_passed_box.addActionListener(this);
        
        qc_failed_box = new JCheckBox("Failed");
        qc_failed_box.setEnabled(false);
        qc_failed_box.addActionListener(this);

        qc_missing_box = new JCheckBox("NA");
        qc_missing_box.setEnabled(false);
        qc_missing_box.addActionListener(this);
        
        panel1.add(new JLabel("QC:"),
        				 ParagraphLayout.NEW_PARAGRAPH);
        panel1.add(qc_passed_box);
        panel1.add(qc_failed_box);
        panel1.add(qc_missing_box);
        
        // Terrain
        terrain_0_box = new JCheckBox("Land");
        terrain_1_box = new JCheckBox("Sea");
        terrain_missing_box = new JCheckBox("NA");
        terrain_0_box.setEnabled(false);
        terrain_1_box.setEnabled(false);
        terrain_missing_box.setEnabled(false);
        panel1.add(new JLabel("Terrain:"),
				 ParagraphLayout.NEW_PARAGRAPH);
        panel1.add(terrain_0_box);
        panel1.add(terrain_1_box);
        panel1.add(terrain_missing_box, ParagraphLayout.NEW_LINE);
        
        // Day/night
        daynight_night_box = new JCheckBox("Night");
        daynight_day_box = new JCheckBox("Day");
        daynight_missing_box = new JCheckBox("NA");
        daynight_night_box.setEnabled(false);
        daynight_day_box.setEnabled(false);
        daynight_missing_box.setEnabled(false);
        panel1.add(new JLabel("Day/Night:"),
				 ParagraphLayout.NEW_PARAGRAPH);
        panel1.add(daynight_night_box);
        panel1.add(daynight_day_box);
        panel1.add(daynight_missing_box);
        
        // Clouds
        cloud_clear_box = new JCheckBox("Clear");
        cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
        cloud_cloudy_box = new JCheckBox("Cloudy");
        cloud_missing_box = new JCheckBox("NA");
        cloud_clear_box.setEnabled(false);
        cloud_partly_cloudy_box.setEnabled(false);
        cloud_cloudy_box.setEnabled(false);
        cloud_missing_box.setEnabled(false);
        panel1.add(new JLabel("Clouds:"),
				 ParagraphLayout.NEW_PARAGRAPH);
        panel1.add(cloud_clear_box);
        panel1.add(cloud_partly_cloudy_box);
        panel1.add(cloud_cloudy_box);
        panel1.add(cloud_missing_box);
        
        this.add(panel1, BorderLayout.CENTER);
        
        // Create the East panel
        panel2 = new JPanel();
        panel2.setLayout(new BorderLayout());
        
        // Map Display Panel
        panel1 = new ScrollingPanel();
        panel1.setBorder(BorderFactory.createTitledBorder("Map Display"));
        panel1.setLayout(new StackLayout());
        
		show_location_box = new JCheckBox("Show On Map");
		show_sat_name_box = new JCheckBox("Show Sat Name");
		color_code_location_box = new JCheckBox("Show Terrain Color");
		
		panel1.add(show_location_box);
		
		// Each sub-option is wrapped in a left-aligned flow panel after a two-space label so it
		// appears indented beneath Show On Map.
		panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(new JLabel("  "));
		panel.add(show_sat_name_box);
		panel1.add(panel);
		
		panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(new JLabel("  "));
		panel.add(color_code_location_box);
		panel1.add(panel);
		
		// Show Sat Name starts unselected, and Show Terrain Color starts unselected and disabled
		// with no listener, so clicks never reach it.
		show_sat_name_box.setSelected(false);
		color_code_location_box.setSelected(false);
		color_code_location_box.setEnabled(false);
		show_location_box.addActionListener(this);
		show_sat_name_box.addActionListener(this);;
		
		// Profile Display Panel
		panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
        panel.setLayout(new StackLayout());
        
		show_clouds_box = new JCheckBox("Show Clouds");
		show_clouds_box.setEnabled(false);
		panel.add(show_clouds_box);
		
		show_surface_box = new JCheckBox("Show Surface");
		show_surface_box.setEnabled(false);
		panel.add(show_surface_box);
		
		
        // The profile options sit below the map options within the east column.
        panel2.add(panel, BorderLayout.SOUTH);
        panel2.add(panel1,BorderLayout.CENTER);
        
        
        
        this.add(panel2, BorderLayout.EAST);

        
    }
    
    /**
     * Event handler for the components
     */
    public void actionPerformed(ActionEvent  evt) 
    {
        if (!ignore_events == true)
        {
        	if (evt.getSource() instanceof JCheckBox)
	        {
	            JCheckBox a_box = (JCheckBox)evt.getSource();
	            // Map boxes trigger fireMapPlotterEvent, availability boxes a filter event typed
	            // AVAILABILITY, and QC boxes one typed QC; any other source falls through without
	            // firing.
	            if (a_box == show_location_box ||
	            	a_box == show_sat_name_box)
	            {
	            	fireMapPlotterEvent();
	            }
	            else if (a_box == show_surface_box)
	            {
	            	fireGraphPlotterEvent();
	            }
	            else if (a_box == available_box || 
	                a_box == not_available_box)
	            {
	            	// availability filter change
	            	fireFilterEvent(HrrrRecord.AVAILABILITY);
	            }
	            else if (a_box == qc_passed_box ||
	            		 a_box == qc_failed_box ||
	            		 a_box == qc_missing_box)
	            {
	            	// QC filter change
	            	fireFilterEvent(HrrrRecord.QC);
	            }
	            
	        }
        }
    }
    
    /** Does nothing; the baseline flag cannot be changed here
     */
    public void setIsBaselinePlatform(boolean is_baseline_group)
    {
        return;
    }
    
    /** Is this group platform panel the baseline panel
     */
    public boolean isBaselinePlatform()
    {
        return is_baseline_group;
    }
    
    /**
     * Returns the selected availability filter settings
     * 	index 0	-	[true/false]	collocated
     * 	index 1	-	[true/false]	not collocated
     */
    public boolean[] getAvailabilitySettings()
    {
    	// Example: with only Collocated ticked the result is {true, false}; after construction
    	// both entries are true.
    	boolean[] settings;
    	settings = new boolean[2];
    	
    	settings[0] = available_box.isSelected();
    	settings[1] = not_available_box.isSelected();
    	
    	return settings;
    }
    
    /**
     * Returns the selected qc filter settings
     */
    public boolean[] getQCSettings()
    {
    	// Order is passed, failed, NA; after construction the result is {true, true, true}.
    	boolean[] settings;
    	settings = new boolean[3];
    	
    	settings[0] = qc_passed_box.isSelected();
    	settings[1] = qc_failed_box.isSelected();
    	settings[2] = qc_missing_box.isSelected();
    	
    	return settings;
    }
    
    /**
     * Returns the "show location" setting
     */
    public boolean getShowLocation()
    {
    	return show_location_box.isSelected();
    }
    
    /**
     * Returns the "show sat name" setting
     */
    public boolean getShowSatName()
    {
    	return show_sat_name_box.isSelected();
    }
    
    /**
     * Returns the "show surface" setting
     */
    public boolean getShowSurface()
    {
    	return show_surface_box.isSelected();
    }
	
    /** 
     * Selects all availability and QC boxes without firing events
     */
    public void turnAllCollocationsOn()
    {
    	// Listeners are not told about these initial selections, so they must read the getters to
    	// learn the starting filter state.
    	ignore_events = true;
    	available_box.setSelected(true);
    	not_available_box.setSelected(true);
    	qc_passed_box.setSelected(true);
    	qc_failed_box.setSelected(true);
    	qc_missing_box.setSelected(true);
    	ignore_events = false;
    }
    
	/**
	 * Adds a <code>PlatformPanelListener</code> object and sets the group number
	 */
	public synchronized void addPlatformPanelListener(final PlatformPanelListener    listener, 
													  final int                 	 group_number)
	{
		// A listener already present is not added twice, but group_number is still overwritten by
		// this call.
		if (!listeners.contains(listener))
		  listeners.addElement(listener);
		this.group_number = group_number;
	}

	/**
	 * Adds a <code>PlatformPanelListener</code> object
	 */
	public synchronized void addPlatformPanelListener(final PlatformPanelListener listener)
	{
		// Leaves group_number unchanged, so events carry whatever value was last set.
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	/**
	 * Removes a <code>PlatformPanelListener</code> object
	 */
	public synchronized void removePlatformPanelListener(final PlatformPanelListener listener)
	{
		// Removing a listener that was never added does nothing.
		if (listeners.contains(listener))
			listeners.removeElement(listener);
	}

	/**
	 * Fires a filter change event to all PlatformPanelListeners
	 */
	protected void fireFilterEvent(int filter_type)
	{
		PlatformPanelEvent 	ev;
		Vector             	lists;
		PlatformPanelListener    s;
		int                	size; 

		// Fire the event that contains the information describing the user filter selection 	   		
		ev = new PlatformPanelEvent(this, group_number, filter_type);

		// Copying under the lock and calling listeners outside it lets a listener add or remove
		// listeners during dispatch without affecting this loop or holding the panel's monitor
		// while it runs.
		synchronized (this) { lists = (Vector)listeners.clone(); }
		
        size = lists.size();

		// Dispatch the event to all subscribers
		for (int idx=0; idx<size; idx++)
		{
			s = (PlatformPanelListener)lists.elementAt(idx);
			// Listeners run in order on the calling thread; if one throws, the exception leaves
			// the loop and later listeners are not called.
			s.platformPanelFiltersChanged(ev);
		}
		
	} // End of "fireFilterEvent()"

	/**
	 * Fires an event that a graph (profile data) value change has occured
	 */
	protected void fireGraphPlotterEvent()
	{
		PlatformPanelEvent 	ev;
		Vector             	lists;
		PlatformPanelListener    s;
		int                	size; 

		// Unlike filter events, no filter type is given; listeners see only the source panel and
		// group number.
		ev = new PlatformPanelEvent(this, group_number);

		synchronized (this) { lists = (Vector)listeners.clone(); }
		
        size = lists.size();

		// Dispatch the event to all subscribers
		for (int idx=0; idx<size; idx++)
		{
			s = (PlatformPanelListener)lists.elementAt(idx);
			// Each listener decides what to redraw, typically reading getShowSurface from the
			// source panel.
			s.platformPanelGraphPlottersChanged(ev);
		}
		
		return;
		
	} // End of "fireGraphPlotterEvent()"

	/**
	 * Fires an event that a map value change has occured
	 */
	protected void fireMapPlotterEvent()
	{
		PlatformPanelEvent 	ev;
		Vector             	lists;
		PlatformPanelListener    s;
		int                	size; 

		// Built the same way as the graph event; only the listener method called differs.
		ev = new PlatformPanelEvent(this, group_number);

		synchronized (this) { lists = (Vector)listeners.clone(); }
		
        size = lists.size();

		// Dispatch the event to all subscribers
		for (int idx=0; idx<size; idx++)
		{
			s = (PlatformPanelListener)lists.elementAt(idx);
			// Listeners are expected to read getShowLocation and getShowSatName to learn the new
			// map choices.
			s.platformPanelMapPlottersChanged(ev);
		}
		
	} // End of "fireMapPlotterEvent()"
    
    /**
     *  Write automation
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
		// Values are autoboxed to Boolean and keys are the field names, which readExternal looks
		// up by the same strings; renaming a key here stops older saved streams from restoring
		// that box.
		HashMap<String,Object> m = new HashMap();
		
		m.put("available_box", available_box.isSelected());
		m.put("not_available_box", not_available_box.isSelected());
		m.put("qc_passed_box", qc_passed_box.isSelected()); 
		m.put("qc_failed_box", qc_failed_box.isSelected()); 
		m.put("qc_missing_box", qc_missing_box.isSelected());
		m.put("terrain_0_box", terrain_0_box.isSelected());
		m.put("terrain_1_box", terrain_1_box.isSelected());
		m.put("terrain_missing_box", terrain_missing_box.isSelected()); 
		m.put("daynight_night_box", daynight_night_box.isSelected()); 
		m.put("daynight_day_box", daynight_day_box.isSelected()); 
		m.put("daynight_missing_box", daynight_missing_box.isSelected());
		m.put("cloud_clear_box", cloud_clear_box.isSelected());
		m.put("cloud_partly_cloudy_box", cloud_partly_cloudy_box.isSelected());
		m.put("cloud_cloudy_box", cloud_cloudy_box.isSelected()); 
		m.put("cloud_missing_box", cloud_missing_box.isSelected());
		m.put("show_location_box", show_location_box.isSelected());
		m.put("show_sat_name_box", show_sat_name_box.isSelected()); 
		m.put("color_code_location_box", color_code_location_box.isSelected()); 
		m.put("show_clouds_box", show_clouds_box.isSelected());
		m.put("show_surface_box", show_surface_box.isSelected());
		// The baseline flag travels with the box states so a restored panel keeps its role.
		m.put("is_baseline_group", is_baseline_group);
		// The whole state is one object in the stream, so readExternal must read exactly one
		// object back.
		out.writeObject(m);
	
	} // End of "writeExternal()"
    
    /**
     * Read automation
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
		// Set before any box is changed so actionPerformed dispatches nothing during the restore.
		ignore_events = true;
		// A stream whose object is not a map fails this cast with ClassCastException; a stored
		// value that is not a Boolean fails the cast at its own key below.
		HashMap<String,Object> m = (HashMap<String,Object>) in.readObject();
		
		// Every key is optional: a missing key keeps the state left by the constructor, e.g. a map
		// without qc_failed_box leaves that box selected and one without show_location_box leaves
		// it unselected.
		if (m.containsKey("available_box"))
			available_box.setSelected(((Boolean)m.get("available_box")).booleanValue());
		if (m.containsKey("not_available_box"))
			not_available_box.setSelected(((Boolean)m.get("not_available_box")).booleanValue());
		if (m.containsKey("qc_passed_box"))
			qc_passed_box.setSelected(((Boolean)m.get("qc_passed_box")).booleanValue()); 
		if (m.containsKey("qc_failed_box"))
			qc_failed_box.setSelected(((Boolean)m.get("qc_failed_box")).booleanValue()); 
		if (m.containsKey("qc_missing_box"))
			qc_missing_box.setSelected(((Boolean)m.get("qc_missing_box")).booleanValue());
		if (m.containsKey("terrain_0_box"))
			terrain_0_box.setSelected(((Boolean)m.get("terrain_0_box")).booleanValue());
		if (m.containsKey("terrain_1_box"))
			terrain_1_box.setSelected(((Boolean)m.get("terrain_1_box")).booleanValue());
		if (m.containsKey("terrain_missing_box"))
			terrain_missing_box.setSelected(((Boolean)m.get("terrain_missing_box")).booleanValue()); 
		if (m.containsKey("daynight_night_box"))
			daynight_night_box.setSelected(((Boolean)m.get("daynight_night_box")).booleanValue()); 
		if (m.containsKey("daynight_day_box"))
			daynight_day_box.setSelected(((Boolean)m.get("daynight_day_box")).booleanValue()); 
		if (m.containsKey("daynight_missing_box"))
			daynight_missing_box.setSelected(((Boolean)m.get("daynight_missing_box")).booleanValue());
		if (m.containsKey("cloud_clear_box"))
			cloud_clear_box.setSelected(((Boolean)m.get("cloud_clear_box")).booleanValue());
		if (m.containsKey("cloud_partly_cloudy_box"))
			cloud_partly_cloudy_box.setSelected(((Boolean)m.get("cloud_partly_cloudy_box")).booleanValue());
		if (m.containsKey("cloud_cloudy_box"))
			cloud_cloudy_box.setSelected(((Boolean)m.get("cloud_cloudy_box")).booleanValue()); 
		if (m.containsKey("cloud_missing_box"))
			cloud_missing_box.setSelected(((Boolean)m.get("cloud_missing_box")).booleanValue());
		if (m.containsKey("show_location_box"))
			show_location_box.setSelected(((Boolean)m.get("show_location_box")).booleanValue());
		if (m.containsKey("show_sat_name_box"))
			show_sat_name_box.setSelected(((Boolean)m.get("show_sat_name_box")).booleanValue()); 
		if (m.containsKey("color_code_location_box"))
			color_code_location_box.setSelected(((Boolean)m.get("color_code_location_box")).booleanValue()); 
		if (m.containsKey("show_clouds_box"))
			show_clouds_box.setSelected(((Boolean)m.get("show_clouds_box")).booleanValue());
		if (m.containsKey("show_surface_box"))
			show_surface_box.setSelected(((Boolean)m.get("show_surface_box")).booleanValue());
		// Apart from the constructors, this is the only place the baseline flag is assigned.
		if (m.containsKey("is_baseline_group"))
			is_baseline_group = ((Boolean)m.get("is_baseline_group")).booleanValue();
			
		// No event is fired after restoring, so listeners must re-read the settings to pick up the
		// loaded state.
		ignore_events = false;
	
	} // End of "readExternal()"
	
} // End of the Class
