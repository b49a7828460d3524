import java.awt.BorderLayout;
import java.awt.FlowLayout;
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
 * Panel class that displays settings for a group of platforms that
 * are 'Undefined' (e.g. the rest of the platforms that are not either
 * the 'Baseline' group or the 'Validation' group). Derives from
 * PlatformPanel.
 *
 */

public class UndefinedPlatformPanel extends PlatformPanel
    implements Externalizable
{
    /**
     * Externalizable classes are still checked against this UID when read, so changing it makes
     * previously written panels unreadable.
     */
    final static long serialVersionUID = 1L;
    private int class_version = 1;

    /** Keep track of whether this panel is set up to be a 'Baseline Platform' */
    private boolean is_baseline_group;

    /** Data Availability group */
    private JCheckBox available_box;
    private JCheckBox not_available_box;

    /** NPROVS QC Group */
    private JCheckBox qc_passed_box;
    private JCheckBox qc_failed_box;
    private JCheckBox qc_missing_box;

    /** Terrain Group */
    private JCheckBox terrain_0_box;
    private JCheckBox terrain_1_box;
    private JCheckBox terrain_missing_box;

    /** Day/Night Group */
    private JCheckBox daynight_night_box;
    private JCheckBox daynight_day_box;
    private JCheckBox daynight_missing_box;

    /** Cloud Group */
    private JCheckBox cloud_clear_box;
    private JCheckBox cloud_partly_cloudy_box;
    private JCheckBox cloud_cloudy_box;
    private JCheckBox cloud_missing_box;

    /** Map Display */
    private JCheckBox show_location_box;
    private JCheckBox show_sat_name_box;
    private JCheckBox color_code_location_box;

    /** Profile Display **/
    private JCheckBox show_clouds_box;
    private JCheckBox show_surface_box;

    /** Holds listeners */
    private Vector listeners;

    /** Group Number for these filters/settings */
    private int group_number;

    /** Quiet Events */
    private boolean ignore_events;



    /**
     *  Constructor
     */
    public UndefinedPlatformPanel(boolean is_baseline_group) {

        this.is_baseline_group = is_baseline_group;

        listeners = new Vector();

        // Controls must exist before turnAllCollocationsOn, which selects checkboxes created here.
        addControls();

        /** Turn all the checkbox's on initially */
        turnAllCollocationsOn();

    }


    /**
     * Default constructor.
     */
    public UndefinedPlatformPanel() {

        // Externalizable deserialization calls this public no-argument constructor before
        // readExternal, so every box starts from the same defaults as a non-baseline panel.
        listeners = new Vector();
        is_baseline_group = false;
        addControls();

        /** Turn all the checkbox's on initially */
        turnAllCollocationsOn();
    }


    /*-----------------------------------------------------------*/
    /* Method that lays out the GUI Panel items                  */
    /*-----------------------------------------------------------*/
    private void addControls() {

        setLayout(new BorderLayout());

        // Filters
        ScrollingPanel control_panel = new ScrollingPanel();
        control_panel.setLayout(new ParagraphLayout());

        // Add the Availability Controls

        available_box = new JCheckBox("Collocated");
        not_available_box = new JCheckBox("Not Collocated");

        control_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
        control_panel.add(available_box);
        control_panel.add(not_available_box);

        // Every filter box is disabled, so the user cannot change it. Its state comes only from
        // turnAllCollocationsOn and readExternal.
        available_box.setEnabled(false);
        not_available_box.setEnabled(false);


        qc_passed_box = new JCheckBox("Passed");
        qc_failed_box = new JCheckBox("Failed");
        qc_missing_box = new JCheckBox("NA");

        /** Add NPROVS QC Controls */
        control_panel.add(new JLabel("NPROVS QC:"), ParagraphLayout.NEW_PARAGRAPH);
        control_panel.add(qc_passed_box);
        control_panel.add(qc_failed_box);
        control_panel.add(qc_missing_box);

        qc_passed_box.setEnabled(false);
        qc_failed_box.setEnabled(false);
        qc_missing_box.setEnabled(false);


        // Terrain
        terrain_0_box = new JCheckBox("Land");
        terrain_1_box = new JCheckBox("Sea");
        terrain_missing_box = new JCheckBox("NA");

        terrain_0_box.setEnabled(false);
        terrain_1_box.setEnabled(false);
        terrain_missing_box.setEnabled(false);

        control_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
        control_panel.add(terrain_0_box);
        control_panel.add(terrain_1_box);
        // Unlike the NA boxes of the other groups, this one is added with NEW_LINE instead of
        // continuing the row.
        control_panel.add(terrain_missing_box, ParagraphLayout.NEW_LINE);

        // Day/Night
        daynight_night_box = new JCheckBox("Night");
        daynight_day_box = new JCheckBox("Day");
        daynight_missing_box = new JCheckBox("NA");

        daynight_night_box.setEnabled(false);
        daynight_day_box.setEnabled(false);
        daynight_missing_box.setEnabled(false);

        control_panel.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
        control_panel.add(daynight_night_box);
        control_panel.add(daynight_day_box);
        control_panel.add(daynight_missing_box);

        // Clouds
        cloud_clear_box = new JCheckBox("Clear");
        cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
        cloud_cloudy_box = new JCheckBox("Cloudy");
        cloud_missing_box = new JCheckBox("NA");

        cloud_clear_box.setEnabled(false);
        cloud_partly_cloudy_box.setEnabled(false);
        cloud_cloudy_box.setEnabled(false);
        cloud_missing_box.setEnabled(false);

        control_panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
        control_panel.add(cloud_clear_box);
        control_panel.add(cloud_partly_cloudy_box);
        control_panel.add(cloud_cloudy_box);
        control_panel.add(cloud_missing_box);

        add(control_panel, BorderLayout.CENTER);


        /** Fill out the East panel */
        JPanel east_panel = new JPanel();
        east_panel.setLayout(new BorderLayout());

        ScrollingPanel map_panel = new ScrollingPanel();
        map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
        map_panel.setLayout(new StackLayout());

        /** Map Display Group */
        show_location_box = new JCheckBox("Show On Map");
        show_sat_name_box = new JCheckBox("Show Sat Name");
        color_code_location_box = new JCheckBox("Show Terrain Color");

        map_panel.add(show_location_box);

        JPanel inner_panel1 = new JPanel();
        inner_panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        inner_panel1.add(new JLabel("  "));
        inner_panel1.add(show_sat_name_box);
        map_panel.add(inner_panel1);

        JPanel inner_panel3 = new JPanel();
        inner_panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
        inner_panel3.add(new JLabel("  "));
        inner_panel3.add(color_code_location_box);
        map_panel.add(inner_panel3);

        show_sat_name_box.setSelected(false);
        color_code_location_box.setSelected(false);
        // Show Terrain Color starts unselected and disabled. Show On Map is never set here, so it
        // keeps the JCheckBox default of unselected.
        color_code_location_box.setEnabled(false);

        JPanel profile_panel = new JPanel();
        profile_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
        profile_panel.setLayout(new StackLayout());
        show_clouds_box = new JCheckBox("Show Clouds");
        show_clouds_box.setEnabled(false);
        profile_panel.add(show_clouds_box);

        show_surface_box = new JCheckBox("Show Surface");
        show_surface_box.setEnabled(false);
        profile_panel.add(show_surface_box);

        // The profile box sits at the bottom at its preferred height, and the map display in
        // CENTER takes the remaining height of the east column.
        east_panel.add(profile_panel, BorderLayout.SOUTH);        
        east_panel.add(map_panel, BorderLayout.CENTER);

        add(east_panel, BorderLayout.EAST);
    }

    
    /**
     * Method to let this platform panel know if it's a part of the BaseLine
     * group of hints panels.
     */
    @Override
    public void setIsBaselinePlatform(boolean val) {
      // This group cannot be set as the Baseline Platform group
    }

    
    /**
     * Method to ask if this platform belongs to the Baseline group
     * of platforms
     */
    @Override
    public boolean isBaselinePlatform() {
      // The value is fixed by the constructor or by readExternal. setIsBaselinePlatform never
      // changes it.
      return is_baseline_group;
    }


    /**
     * Method to get the current Availabilty selections for this group.
     */
    @Override
    public boolean[] getAvailabilitySettings() {

        // Index 0 is Collocated and index 1 is Not Collocated. Callers read the array by position.
        boolean[] settings = new boolean[2];

        // Current Settings.
        settings[0] = available_box.isSelected();
        settings[1] = not_available_box.isSelected();

        return settings;
    }


    /**
     * Method to get the current QC selections for this group.
     */
    public boolean[] getQCSettings() {

        // Index 0 is Passed, 1 is Failed and 2 is NA, in the order the boxes appear on screen.
        boolean[] settings = new boolean[3];

        // Current Settings.
        settings[0] = qc_passed_box.isSelected();
        settings[1] = qc_failed_box.isSelected();
        settings[2] = qc_missing_box.isSelected();

        return settings;
    }


    /**
     * Method to get the current setting of the 'Show Location' checkbox
     */
    public boolean getShowLocation() {
        // Each getter reads the live checkbox state, so the value reflects the last setSelected
        // from the user, turnAllCollocationsOn or readExternal.
        return show_location_box.isSelected();
    }

    /**
     * Method to get the current setting of the 'Show Sat Name' checkbox
     */
    public boolean getShowSatName() {
        return show_sat_name_box.isSelected();
    }


    /**
     * Method to get the current setting of the 'Show Surface' checkbox
     */
    public boolean getShowSurface() {
      return show_surface_box.isSelected();
    }


    /**
     * Method to turn all the collocations on.
     */
    @Override
    public void turnAllCollocationsOn() {

        /** Ignore events while turning the checkbox's on */
        ignore_events = true;

        /** Availability Group */
        available_box.setSelected(true);
        // Only the availability and QC groups are selected. The terrain, day/night and cloud boxes
        // stay unselected.
        not_available_box.setSelected(true);

        /** NPROVS QC Group */
        qc_passed_box.setSelected(true);
        qc_failed_box.setSelected(true);
        qc_missing_box.setSelected(true);

        ignore_events = false;
    }


    /**
     * Method to register a 'PlatformPanelListener' with this panel.
     */
    @Override
    public synchronized void addPlatformPanelListener(PlatformPanelListener listener, int group_number) {
        // Duplicates are ignored, so a listener registered twice is notified once.
        if(! listeners.contains(listener)) {
            listeners.addElement(listener);
        }

        // Each call overwrites group_number, so the last registration sets the group stamped on
        // every later event for all listeners. If only the one-argument form is used, group_number
        // stays 0.
        this.group_number = group_number;
    }


    /** 
     *  Method to register a 'PlatformPanelListener' with this panel
     */
    @Override
    public synchronized void addPlatformPanelListener(PlatformPanelListener listener) {
        if(! listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }


   /**
    * Method to remove a 'PlatformPanelListener' from this panel.
    */
    @Override
    public synchronized void removePlatformPanelListener(PlatformPanelListener listener) {
        // Because adds reject duplicates, removing the first occurrence removes the listener
        // entirely.
        if(listeners.contains(listener)) {
            listeners.removeElement(listener);
        }
    }


    /** 
     * Method to fire an event let listeners know that the filter settings
     * for this group have changed. NOTE: We do not add the event to the queue,
     * we process this event immediately.
     */
    protected void fireFilterEvent(int which_filter) {

        // Make the event.
        PlatformPanelEvent event = new PlatformPanelEvent(this, group_number, which_filter);

        // Copy the vector, so we're free to send replies
        Vector targets;
        // Listeners are copied under the lock and called outside it. A listener can then add or
        // remove listeners during dispatch without disturbing this loop, and the monitor is not
        // held while listener code runs.
        synchronized(this) { targets = (Vector)listeners.clone(); }

        // Send it to all listeners
        int count = targets.size();
        // A listener that throws stops delivery to the listeners after it in the snapshot.
        for(int i=0; i < count; i++) {
          PlatformPanelListener target = (PlatformPanelListener)targets.elementAt(i);
          target.platformPanelFiltersChanged(event);
        }
    }


    /** 
     * Method to fire an event let listeners know that the graph plotters
     * for this group have changed. NOTE: We do not add the event to the queue,
     * we process this event immediately.
     */
    protected void fireGraphPlotterEvent() {

        // Make the event.
        PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);

        // Copy the vector, so we're free to send replies
        Vector targets;
        // Graph plotter events also carry only the group number. Listeners receive them
        // synchronously on the caller's thread.
        synchronized(this) { targets = (Vector)listeners.clone(); }

        // Send it to all listeners
        int count = targets.size();
        for(int i=0; i < count; i++) {
          PlatformPanelListener target = (PlatformPanelListener)targets.elementAt(i);
          target.platformPanelGraphPlottersChanged(event);
        }
    }


    /** 
     * Method to fire an event let listeners know that the map plotters
     * for this group have changed. NOTE: We do not add the event to the queue,
     * we process this event immediately.
     */
    protected void fireMapPlotterEvent() {

        // Make the event.
        PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);

        // Copy the vector, so we're free to send replies
        Vector targets;
        // The same snapshot pattern as fireFilterEvent. Map plotter events carry no filter index,
        // only the group number.
        synchronized(this) {  targets = (Vector)listeners.clone(); }

        // Send it to all listeners
        int count = targets.size();
        for(int i=0; i < count; i++) {
          PlatformPanelListener target = (PlatformPanelListener)targets.elementAt(i);
          target.platformPanelMapPlottersChanged(event);
        }
    }



    /*-----------------------------------------------
      writeExternal()
      Implement java.io.Externalizable
    ------------------------------------------------*/
     @Override
     public void writeExternal(ObjectOutput out) throws IOException {
        
        HashMap map = new HashMap();

        // Availability Group
        map.put("available_box", available_box.isSelected());
        map.put("not_available_box", not_available_box.isSelected());

        // NPROVS QC Group
        map.put("qc_passed_box", qc_passed_box.isSelected());
        map.put("qc_failed_box", qc_failed_box.isSelected());
        map.put("qc_missing_box", qc_missing_box.isSelected());

        // Terrain Group
        map.put("terrain_0_box", terrain_0_box.isSelected());
        map.put("terrain_1_box", terrain_1_box.isSelected());
        map.put("terrain_missing_box", terrain_missing_box.isSelected());

        // Day/Night Group
        map.put("daynight_night_box", daynight_night_box.isSelected());
        map.put("daynight_day_box", daynight_day_box.isSelected());
        map.put("daynight_missing_box", daynight_missing_box.isSelected());

        // Cloud Cover Group
        map.put("cloud_clear_box", cloud_clear_box.isSelected());
        map.put("cloud_partly_cloudy_box", cloud_partly_cloudy_box.isSelected());
        map.put("cloud_cloudy_box", cloud_cloudy_box.isSelected());
        map.put("cloud_missing_box", cloud_missing_box.isSelected());

        // Map Display Group
        map.put("show_location_box", show_location_box.isSelected());
        map.put("show_sat_name_box", show_sat_name_box.isSelected());
        map.put("color_code_location_box", color_code_location_box.isSelected());

        // Profile Display Group
        map.put("show_clouds_box", show_clouds_box.isSelected());
        map.put("show_surface_box", show_surface_box.isSelected());

        // Baseline group
        map.put("is_baseline_group", is_baseline_group);

        // All settings go out as one HashMap keyed by field name. The key strings must match those
        // in readExternal exactly, or the value is silently skipped on read.
        out.writeObject(map);

    }


    /*-----------------------------------------------
      readExternal()
      Implement java.io.Externalizable
    ------------------------------------------------*/
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        /** Ignore events while we're settings the values */
        ignore_events = true;
        
        // The whole state arrives as one HashMap, the counterpart of the single writeObject in
        // writeExternal. A stream holding any other object fails this cast with
        // ClassCastException.
        HashMap map = (HashMap)in.readObject();
            
        // Availability Group
        if(map.containsKey("available_box"))
          available_box.setSelected((Boolean)map.get("available_box"));
        if(map.containsKey("not_available_box"))
          not_available_box.setSelected((Boolean)map.get("not_available_box"));

        // NPROVS QC Group
        if(map.containsKey("qc_passed_box"))
          qc_passed_box.setSelected((Boolean)map.get("qc_passed_box"));
        if(map.containsKey("qc_failed_box"))
          qc_failed_box.setSelected((Boolean)map.get("qc_failed_box"));
        if(map.containsKey("qc_missing_box"))
          qc_missing_box.setSelected((Boolean)map.get("qc_missing_box"));

        // Terrain Group
        if(map.containsKey("terrain_0_box"))
          terrain_0_box.setSelected((Boolean)map.get("terrain_0_box"));
        if(map.containsKey("terrain_1_box"))
          terrain_1_box.setSelected((Boolean)map.get("terrain_1_box"));
        if(map.containsKey("terrain_missing_box"))
          terrain_missing_box.setSelected((Boolean)map.get("terrain_missing_box"));

        // Day/Night Group
        if(map.containsKey("daynight_night_box"))
          daynight_night_box.setSelected((Boolean)map.get("daynight_night_box"));
        if(map.containsKey("daynight_day_box"))
          daynight_day_box.setSelected((Boolean)map.get("daynight_day_box"));
        if(map.containsKey("daynight_missing_box"))
          daynight_missing_box.setSelected((Boolean)map.get("daynight_missing_box"));

        // Cloud Cover Group
        if(map.containsKey("cloud_clear_box"))
          cloud_clear_box.setSelected((Boolean)map.get("cloud_clear_box"));
        if(map.containsKey("cloud_partly_cloudy_box"))
          cloud_partly_cloudy_box.setSelected((Boolean)map.get("cloud_partly_cloudy_box"));
        if(map.containsKey("cloud_cloudy_box"))
          cloud_cloudy_box.setSelected((Boolean)map.get("cloud_cloudy_box"));
        if(map.containsKey("cloud_missing_box"))
          cloud_missing_box.setSelected((Boolean)map.get("cloud_missing_box"));

        // Map Display Group
        if(map.containsKey("show_location_box"))
          show_location_box.setSelected((Boolean)map.get("show_location_box"));
        if(map.containsKey("show_sat_name_box"))
          show_sat_name_box.setSelected((Boolean)map.get("show_sat_name_box"));
        if(map.containsKey("color_code_location_box"))
          color_code_location_box.setSelected((Boolean)map.get("color_code_location_box"));

        // Profile Display Group
        if(map.containsKey("show_clouds_box"))
          show_clouds_box.setSelected((Boolean)map.get("show_clouds_box"));
        if(map.containsKey("show_surface_box"))
          show_surface_box.setSelected((Boolean)map.get("show_surface_box"));

        // Baseline group
        if(map.containsKey("is_baseline_group"))
          is_baseline_group = (Boolean)map.get("is_baseline_group");

        // Events are quiet only between the two assignments. Any setSelected outside such a window
        // is not covered by ignore_events.
        ignore_events = false;
        
    }


}//- End of Class
