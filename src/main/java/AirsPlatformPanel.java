/*
 * Builds a Swing panel of check boxes that filter AIRS data points by availability, QC, terrain,
 * day/night and cloud class, along with map and profile display toggles, and reports each change
 * to registered PlatformPanelListener objects. Every box sends its click to actionPerformed. That
 * method picks a filter, map or graph event by the box's group and hands it to one of three fire
 * methods. Each fire method copies the listener Vector under the object lock and calls the
 * listeners outside it. The get methods read the box states back as boolean arrays in a fixed
 * index order. writeExternal and readExternal save and restore the states as a HashMap keyed by
 * field name, and the shared ignore_events flag silences actionPerformed while boxes are set in
 * bulk.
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
 * This is the AIRS PlatformPanel subpanel.
 * <p>
 * It allows choosing availability, QC, terrain, day/night and cloud settings
 * of the plotted data points by platform and group.
 *
 */
public class AirsPlatformPanel extends PlatformPanel 
    implements ActionListener, Externalizable
{
    /**
     * Fixed stream identifier for this Externalizable class; beyond the class header, the stream
     * holds only what writeExternal writes.
     */
    static final long serialVersionUID = 1;

    private int class_version = 1;


    // Class Variable Declarations


    /** The is baseline group flag */
    private boolean is_baseline_group;


    // checkbox components
    private JCheckBox available_box;
    /**
     * Availability pair: getAvailabilitySettings reports Collocated at index 0 and Not Collocated
     * at index 1.
     */
    private JCheckBox not_available_box;

    /**
     * QC boxes, read back by getQCSettings as passed, failed and NA at indexes 0 to 2.
     */
    private JCheckBox qc_passed_box;
    private JCheckBox qc_failed_box;
    private JCheckBox qc_missing_box;

    /**
     * Terrain boxes; getTerrainSettings reports them in this declared order at indexes 0 to 8,
     * which is not the order they appear on screen.
     */
    private JCheckBox terrain_sea_box;
    private JCheckBox terrain_land_box;
    private JCheckBox terrain_coast_box;
    private JCheckBox terrain_icelow_box;
    private JCheckBox terrain_icehigh_box;
    private JCheckBox terrain_snowlow_box;
    private JCheckBox terrain_snowhigh_box;
    private JCheckBox terrain_glacier_box;
    private JCheckBox terrain_missing_box;

    /**
     * Day/night boxes, reported by getDayNightSettings as night, day, both and NA at indexes 0 to
     * 3.
     */
    private JCheckBox daynight_night_box;
    private JCheckBox daynight_day_box;
    private JCheckBox daynight_both_box;
    private JCheckBox daynight_missing_box;

    /**
     * Cloud boxes, reported by getCloudSettings as clear, partly cloudy, cloudy and NA at indexes
     * 0 to 3.
     */
    private JCheckBox cloud_clear_box;
    private JCheckBox cloud_partly_cloudy_box;
    private JCheckBox cloud_cloudy_box;
    private JCheckBox cloud_missing_box;

    /**
     * Map display toggles; a click on any of them fires a map plotter event rather than a filter
     * event.
     */
    private JCheckBox show_location_box;
    private JCheckBox show_sat_name_box;
    private JCheckBox color_code_location_box;

    /**
     * Profile display toggles; a click fires a graph plotter event. They are created disabled, so
     * after construction only readExternal changes their selection.
     */
    private JCheckBox show_clouds_box;
    private JCheckBox show_surface_box;

    /** Vector containing references to the <code>PlatformPanelListener</code>s */
    private Vector listeners;

    /* The group number in which this panel is embedded */
    private int group_number;

    /** The ignore_events flag */
    private boolean ignore_events;


    // Public Constructors

    /**
     * Creates a new AirsPlatformPanel.
     *
     * @param is_baseline_group the is baseline group flag
     */
    public AirsPlatformPanel(boolean is_baseline_group) {

        // Initialize the variables
        this.is_baseline_group = is_baseline_group;
        // Created first so that every fire method finds a list to copy; it starts empty, so events
        // fired before a listener is added reach nobody.
        this.listeners = new Vector();

        // Add the button panel
        this.addControls();
        // Must follow addControls, because it calls setSelected on the boxes that addControls
        // creates; called earlier it would hit null fields. It ticks every filter box, while the
        // map and profile boxes keep the defaults set in addControls.
        turnAllCollocationsOn();
    }


    /**
     * Creates a new AirsPlatformPanel (non-baseline group type panel)
     */
    public AirsPlatformPanel() {

        // Initialize the variables
        this.listeners = new Vector();
        // Java serialization calls this no-arg constructor for an Externalizable class before
        // readExternal. A restored panel therefore starts as non-baseline with all filter boxes
        // on, and the saved map then overrides whichever keys it holds.
        this.is_baseline_group = false;

        // Add the button panel
        this.addControls();
        // Same order as the other constructor: the boxes must exist before they are switched on.
        turnAllCollocationsOn();
    }


    // Private Methods

    /**
     * Add the button panel.
     */
    private void addControls() {

        // Set the layout
        this.setLayout(new BorderLayout());

        // Create this scrolling panel and add to panel
        ScrollingPanel center_panel = new ScrollingPanel();
        // The filter rows go into this panel. Each group below adds its label with NEW_PARAGRAPH
        // and its boxes with no constraint, except where NEW_LINE is passed.
        center_panel.setLayout(new ParagraphLayout());
        // The filter rows take the CENTER region; the map and profile toggles go into a separate
        // panel on the EAST side.
        this.add(center_panel, BorderLayout.CENTER);

        // Add availability buttons
        {
            available_box = new JCheckBox("Collocated");
            // Every box registers this panel as its listener, so all clicks arrive in
            // actionPerformed, which tells the boxes apart by reference.
            available_box.addActionListener(this);

            not_available_box = new JCheckBox("Not Collocated");
            not_available_box.addActionListener(this);

            // The label is added with NEW_PARAGRAPH, and the two boxes follow it without a
            // constraint.
            center_panel.add(new JLabel("Availability:"), 
                             ParagraphLayout.NEW_PARAGRAPH);
            center_panel.add(available_box);
            center_panel.add(not_available_box);
        }

        // Add qc buttons
        {
            // QC boxes are created in the same order that getQCSettings reads them.
            qc_passed_box = new JCheckBox("Passed");
            qc_passed_box.addActionListener(this);

            qc_failed_box = new JCheckBox("Failed");
            qc_failed_box.addActionListener(this);

            qc_missing_box = new JCheckBox("NA");
            qc_missing_box.addActionListener(this);

            center_panel.add(new JLabel("QC:"), 
                             ParagraphLayout.NEW_PARAGRAPH);
            center_panel.add(qc_passed_box);
            center_panel.add(qc_failed_box);
            center_panel.add(qc_missing_box);
        }

        // Add terrain buttons
        {
            // Creation order here matches the index order of getTerrainSettings, not the order in
            // which the boxes are added to the panel below.
            terrain_sea_box = new JCheckBox("Sea");
            terrain_land_box = new JCheckBox("Land");
            terrain_coast_box = new JCheckBox("Coast");
            terrain_icelow_box = new JCheckBox("Ice (low)");
            terrain_icehigh_box = new JCheckBox("Ice (high)");
            terrain_snowlow_box = new JCheckBox("Snow (low)");
            terrain_snowhigh_box = new JCheckBox("Snow (high)");
            terrain_glacier_box = new JCheckBox("Glacier");
            terrain_missing_box = new JCheckBox("NA");

            // Add the action listeners
            terrain_sea_box.addActionListener(this);
            terrain_land_box.addActionListener(this);
            terrain_coast_box.addActionListener(this);
            terrain_icelow_box.addActionListener(this);
            terrain_icehigh_box.addActionListener(this);
            terrain_snowlow_box.addActionListener(this);
            terrain_snowhigh_box.addActionListener(this);
            terrain_glacier_box.addActionListener(this);
            terrain_missing_box.addActionListener(this);

            // Add the terrain buttons
            center_panel.add(new JLabel("Terrain:"), 
                             ParagraphLayout.NEW_PARAGRAPH);
            // Glacier is added fourth, right after Coast, although it is index 7 in
            // getTerrainSettings. Code that reads the array must go by the declared order, not by
            // the on-screen position.
            center_panel.add(terrain_sea_box);
            center_panel.add(terrain_land_box);
            center_panel.add(terrain_coast_box);
            center_panel.add(terrain_glacier_box);
            // NEW_LINE is passed here and again for NA below, which splits the nine terrain boxes
            // into runs of four, four and one.
            center_panel.add(terrain_icelow_box, 
                             ParagraphLayout.NEW_LINE);
            center_panel.add(terrain_icehigh_box);
            center_panel.add(terrain_snowlow_box);
            center_panel.add(terrain_snowhigh_box);
            center_panel.add(terrain_missing_box, 
                             ParagraphLayout.NEW_LINE);
        }

        // Add day/night buttons
        {
            // Day/night boxes follow the same pattern: they are created, wired to actionPerformed,
            // then added after a new-paragraph label. Creation order matches the
            // getDayNightSettings indexes.
            daynight_night_box = new JCheckBox("Night");
            daynight_day_box = new JCheckBox("Day");
            daynight_both_box = new JCheckBox("Both");
            daynight_missing_box = new JCheckBox("NA");

            // Add the action listeners
            daynight_night_box.addActionListener(this);
            daynight_day_box.addActionListener(this);
            daynight_both_box.addActionListener(this);
            daynight_missing_box.addActionListener(this);

            // Add the day/night buttons
            center_panel.add(new JLabel("Day/Night:"),
                             ParagraphLayout.NEW_PARAGRAPH);
            center_panel.add(daynight_night_box);
            center_panel.add(daynight_day_box);
            center_panel.add(daynight_both_box);
            center_panel.add(daynight_missing_box);
        }

        // Add cloud buttons
        {
            // Cloud boxes use the same pattern; creation order matches the getCloudSettings
            // indexes.
            cloud_clear_box = new JCheckBox("Clear");
            cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
            cloud_cloudy_box = new JCheckBox("Cloudy");
            cloud_missing_box = new JCheckBox("NA");

            // Add the action listeners
            cloud_clear_box.addActionListener(this);
            cloud_partly_cloudy_box.addActionListener(this);
            cloud_cloudy_box.addActionListener(this);
            cloud_missing_box.addActionListener(this);

            // Add the clouds buttons
            center_panel.add(new JLabel("Clouds:"), 
                             ParagraphLayout.NEW_PARAGRAPH);
            center_panel.add(cloud_clear_box);
            center_panel.add(cloud_partly_cloudy_box);
            center_panel.add(cloud_cloudy_box);
            center_panel.add(cloud_missing_box);
        }

        // Add the right panel
        {

            // Create the right panel and add to panel
            JPanel right_panel = new JPanel();
            // BorderLayout gives the profile panel at SOUTH its preferred height and the map panel
            // in CENTER the rest.
            right_panel.setLayout(new BorderLayout());
            // In the EAST region the right panel keeps its preferred width, and the filter rows in
            // CENTER take the remaining space.
            this.add(right_panel, BorderLayout.EAST);

            // Create the MapDisplay panel
            {
                ScrollingPanel map_panel = new ScrollingPanel();
                map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
                map_panel.setLayout(new StackLayout());

                show_location_box = new JCheckBox("Show On Map");
                show_sat_name_box = new JCheckBox("Show Sat Name");
                color_code_location_box = new JCheckBox("Show Terrain Color");

                // Show On Map is added directly. The two boxes after it sit in indent panels, so
                // they appear as sub-options beneath it.
                map_panel.add(show_location_box);

                // Create a panel to indent the show_sat_name_box
                {
                    JPanel indent_panel = new JPanel();
                    indent_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
                    // The two-space label in a left-aligned FlowLayout pushes the box to the right
                    // of Show On Map's edge, which forms the indent.
                    indent_panel.add(new JLabel("  "));
                    indent_panel.add(show_sat_name_box);
                    map_panel.add(indent_panel);
                }

                // Create a panel to indent the color_code_location_box
                {
                    JPanel indent_panel = new JPanel();
                    indent_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
                    indent_panel.add(new JLabel("  "));
                    indent_panel.add(color_code_location_box);
                    map_panel.add(indent_panel);
                }

                // Set the defaults
                show_sat_name_box.setSelected(false);
                // Show Terrain Color starts on, Show Sat Name off, and Show On Map keeps the
                // JCheckBox default of unselected. These defaults are set before the listeners are
                // registered below, so setting them raises no map event.
                color_code_location_box.setSelected(true);

                // Add the callbacks
                show_location_box.addActionListener(this);
                show_sat_name_box.addActionListener(this);
                color_code_location_box.addActionListener(this);

                // Create the ProfileDisplay panel
                JPanel profile_panel = new JPanel();
                // Profile Display holds the two graph toggles; unlike the map panel, it is a plain
                // JPanel.
                profile_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
                profile_panel.setLayout(new StackLayout());


                show_clouds_box = new JCheckBox("Show Clouds");
                // Disabled at creation and never enabled in this class, so the user cannot toggle
                // either profile box; getShowClouds and getShowSurface still report their state.
                show_clouds_box.setEnabled(false);
                show_clouds_box.addActionListener(this);
                profile_panel.add(show_clouds_box);

                show_surface_box = new JCheckBox("Show Surface");
                show_surface_box.setEnabled(false);
                show_surface_box.addActionListener(this);
                profile_panel.add(show_surface_box);

                // Add the map and profile panels
                right_panel.add(profile_panel, BorderLayout.SOUTH);
                right_panel.add(map_panel, BorderLayout.CENTER);
            }

        }

    }


    // ActionListener Methods

    /**
     * Callback for all action events.
     */
    public void actionPerformed(ActionEvent e) {

        // If we are ignoring events, then return
        if ( ignore_events ) {
            // ignore_events is set to true only inside turnAllCollocationsOn and readExternal,
            // which change many boxes at once. Returning here keeps any action event raised during
            // those bulk updates from reaching listeners.
            return;
        }

        // Get the source component
        Object value = e.getSource();
        // Only check boxes are handled. Any other source is dropped, and a check box that matches
        // none of the branches below is ignored as well.
        if ( !(value instanceof JCheckBox) ) {
            return;
        }
        JCheckBox source = (JCheckBox) value;

        // Handle the callback event; filter event types are
        // 1 availability, 2 QC, 3 terrain, 4 day/night, 5 clouds
        if ( (source == this.show_location_box) ||
             (source == this.show_sat_name_box) ||
             (source == this.color_code_location_box)
           ) {
            // Map toggles are tested first; they fire a map plotter event that carries no filter
            // type.
            fireMapPlotterEvent();
        }
        else
        if ( (source == this.show_clouds_box) ||
             (source == this.show_surface_box)
           ) {
            // Profile toggles send a graph plotter event, which also carries no filter type.
            fireGraphPlotterEvent();
        }
        else
        if ( (source == this.available_box) ||
             (source == this.not_available_box)
           ) {
            // Each filter group passes its AirsRecord constant, so listeners can tell which kind
            // of filter changed. For example, a click on Coast ends in
            // fireFilterEvent(AirsRecord.TERRAIN). The event does not carry the box states; those
            // are available through the get methods.
            fireFilterEvent(AirsRecord.AVAILABILITY);
        }
        else
        if ( (source == this.qc_passed_box) ||
             (source == this.qc_failed_box) ||
             (source == this.qc_missing_box)
           ) {
            fireFilterEvent(AirsRecord.QC);
        }
        else
        if ( (source == this.terrain_sea_box) ||
             (source == this.terrain_land_box) ||
             (source == this.terrain_coast_box) ||
             (source == this.terrain_icelow_box) ||
             (source == this.terrain_icehigh_box) ||
             (source == this.terrain_snowlow_box) ||
             (source == this.terrain_snowhigh_box) ||
             (source == this.terrain_glacier_box) ||
             (source == this.terrain_missing_box)
           ) {
            fireFilterEvent(AirsRecord.TERRAIN);
        }
        else
        if ( (source == this.daynight_night_box) ||
             (source == this.daynight_day_box) ||
             (source == this.daynight_both_box) ||
             (source == this.daynight_missing_box)
           ) {
            fireFilterEvent(AirsRecord.DAYNIGHT);
        }
        else
        if ( (source == this.cloud_clear_box) ||
             (source == this.cloud_partly_cloudy_box) ||
             (source == this.cloud_cloudy_box) ||
             (source == this.cloud_missing_box)
           ) {
            fireFilterEvent(AirsRecord.CLOUD);
        }

    }


    // Public Methods

    public void setIsBaselinePlatform(boolean flag) {
    }

    /**
     * Returns the baseline flag for this platform.
     *
     * @return true if this platform panel is baseline.
     */
    public boolean isBaselinePlatform() {
        // Set by the constructor, and replaced by readExternal when the saved map holds the key;
        // no other code in this class assigns it.
        return this.is_baseline_group;
    }

    /**
     * Returns the availability settings for this platform.
     *
     * @return the availability settings.
     */
    public boolean[] getAvailabilitySettings() {

        // Create the array
        boolean settings[] = new boolean[2];
        // Index 0 is Collocated and index 1 is Not Collocated. A new array is built on each call,
        // so callers may change it without affecting the panel.
        settings[0] = this.available_box.isSelected();
        settings[1] = this.not_available_box.isSelected();

        // Return the array
        return settings;
    }

    /**
     * Returns the QC box states as {passed, failed, NA}; with only Failed ticked, for example, the
     * result is {false, true, false}.
     */
    public boolean[] getQCSettings() {

        // Create the array
        boolean settings[] = new boolean[3];
        settings[0] = this.qc_passed_box.isSelected();
        settings[1] = this.qc_failed_box.isSelected();
        settings[2] = this.qc_missing_box.isSelected();

        // Return the array
        return settings;
    }

    /**
     * Returns the nine terrain states in declared order, not screen order: with only Glacier
     * ticked, the result has true at index 7, even though Glacier is the fourth box shown.
     */
    public boolean[] getTerrainSettings() {

        // Create the array
        boolean settings[] = new boolean[9];
        settings[0] = this.terrain_sea_box.isSelected();
        settings[1] = this.terrain_land_box.isSelected();
        settings[2] = this.terrain_coast_box.isSelected();
        settings[3] = this.terrain_icelow_box.isSelected();
        settings[4] = this.terrain_icehigh_box.isSelected();
        settings[5] = this.terrain_snowlow_box.isSelected();
        settings[6] = this.terrain_snowhigh_box.isSelected();
        settings[7] = this.terrain_glacier_box.isSelected();
        settings[8] = this.terrain_missing_box.isSelected();

        // Return the array
        return settings;
    }

    /**
     * Returns the day/night states as {night, day, both, NA}, read live from the boxes on each
     * call.
     */
    public boolean[] getDayNightSettings() {

        // Create the array
        boolean settings[] = new boolean[4];
        settings[0] = this.daynight_night_box.isSelected();
        settings[1] = this.daynight_day_box.isSelected();
        settings[2] = this.daynight_both_box.isSelected();
        settings[3] = this.daynight_missing_box.isSelected();

        // Return the array
        return settings;
    }

    /**
     * Returns the cloud states as {clear, partly cloudy, cloudy, NA}, read live from the boxes on
     * each call.
     */
    public boolean[] getCloudSettings() {

        // Create the array
        boolean settings[] = new boolean[4];
        settings[0] = this.cloud_clear_box.isSelected();
        settings[1] = this.cloud_partly_cloudy_box.isSelected();
        settings[2] = this.cloud_cloudy_box.isSelected();
        settings[3] = this.cloud_missing_box.isSelected();

        // Return the array
        return settings;
    }

    /**
     * The map toggle getters read the boxes directly; no state is cached between calls.
     */
    public boolean getShowLocation() {
        return this.show_location_box.isSelected();
    }

    public boolean getShowSatName() {
        return this.show_sat_name_box.isSelected();
    }

    public boolean getColorCodeLocation() {
        return this.color_code_location_box.isSelected();
    }

    /**
     * Because the profile boxes are disabled, their state can differ from the construction default
     * only after readExternal.
     */
    public boolean getShowClouds() {
        return this.show_clouds_box.isSelected();
    }

    public boolean getShowSurface() {
        return this.show_surface_box.isSelected();
    }

    /**
     * Turn all the collocation checkboxes ON.
     */
    public void turnAllCollocationsOn() {

        // Set the ignore flag
        ignore_events = true;

        // Every filter box is switched on, while the map and profile toggles are left as they are.
        // No event is sent to listeners for this change.
        this.available_box.setSelected(true);
        this.not_available_box.setSelected(true);

        this.qc_passed_box.setSelected(true);
        this.qc_failed_box.setSelected(true);
        this.qc_missing_box.setSelected(true);

        this.terrain_sea_box.setSelected(true);
        this.terrain_land_box.setSelected(true);
        this.terrain_coast_box.setSelected(true);
        this.terrain_icelow_box.setSelected(true);
        this.terrain_icehigh_box.setSelected(true);
        this.terrain_snowlow_box.setSelected(true);
        this.terrain_snowhigh_box.setSelected(true);
        this.terrain_glacier_box.setSelected(true);
        this.terrain_missing_box.setSelected(true);

        this.daynight_night_box.setSelected(true);
        this.daynight_day_box.setSelected(true);
        this.daynight_both_box.setSelected(true);
        this.daynight_missing_box.setSelected(true);

        this.cloud_clear_box.setSelected(true);
        this.cloud_partly_cloudy_box.setSelected(true);
        this.cloud_cloudy_box.setSelected(true);
        this.cloud_missing_box.setSelected(true);

        // Reset the ignore_events flag
        ignore_events = false;
    }

    /**
     * Add the specified PlatformPanelListener for this panel based on
     * the group number of this panel.
     *
     * @param listener The listener to be added
     * @param group_number The group number used to add the listener
     */
    public synchronized void addPlatformPanelListener(PlatformPanelListener
                                                      listener, 
                                                      int group_number) {

        // Add the listener
        if ( !this.listeners.contains(listener) ) {
            // Duplicates are skipped, so a listener added twice is still called once per event.
            // The group number is stored even when the listener was already present, and the last
            // call wins, because every event from this panel carries the single stored value.
            this.listeners.addElement(listener);
        }

        // Set the group number
        this.group_number = group_number;
    }


    /**
     * Add the specified PlatformPanelListener.
     *
     * @param listener The listener to be added
     */
    public synchronized void addPlatformPanelListener(PlatformPanelListener
                                                      listener) {
        // Add the listener
        if ( !this.listeners.contains(listener) ) {
            // Adds the listener without touching the group number, which stays 0 until the
            // two-argument form is called.
            this.listeners.addElement(listener);
        }
    }


    /**
     * Remove the specified PlatformPanelListener.
     *
     * @param listener The listener to be removed
     */
    public synchronized void removePlatformPanelListener(PlatformPanelListener
                                                         listener) {

        // Remove the listener
        if ( this.listeners.contains(listener) ) {
            // Removing a listener that is not in the list does nothing.
            this.listeners.removeElement(listener);
        }
    }


    /**
     * Fire a filter change PlatformPanelEvent to all listeners.
     *
     * @param event_type   the event type
     */
    protected void fireFilterEvent(int event_type) {

        // Create the event
        PlatformPanelEvent event = new PlatformPanelEvent(this, 
                                                          this.group_number, 
                                                          event_type);

        // Send the event to all listeners
        Vector listeners_clone;
        // The list is copied under the same lock that the add and remove methods hold, and the
        // listeners are called outside that lock. A listener may therefore add or remove listeners
        // during delivery without disturbing this loop; such a change takes effect from the next
        // event.
        synchronized(this) {
            // clone copies the Vector itself, not the listener objects it refers to.
            listeners_clone = (Vector) this.listeners.clone();
        }
        // Listeners are called in the order they were added, and an exception thrown by one stops
        // delivery to the rest.
        int size = listeners_clone.size();
        for (int i = 0; i < size; i++) {
            PlatformPanelListener temp 
                = (PlatformPanelListener) listeners_clone.elementAt(i);
            // Each listener receives the same event object, built from this panel, the stored
            // group number and the filter type.
            temp.platformPanelFiltersChanged(event);
        }
    }


    /**
     * Fire a graph plotter change PlatformPanelEvent to all listeners.
     */
    protected void fireGraphPlotterEvent() {

        // Create the event
        PlatformPanelEvent event = new PlatformPanelEvent(this, 
                                                          this.group_number);

        // Send the event to all listeners
        Vector listeners_clone;
        // Uses the same copy-then-call pattern as fireFilterEvent, but the event has no filter
        // type and goes to platformPanelGraphPlottersChanged.
        synchronized(this) {
            listeners_clone = (Vector) this.listeners.clone();
        }
        int size = listeners_clone.size();
        for (int i = 0; i < size; i++) {
            PlatformPanelListener temp 
                = (PlatformPanelListener) listeners_clone.elementAt(i);
            temp.platformPanelGraphPlottersChanged(event);
        }
    }


    /**
     * Fire a map plotter change PlatformPanelEvent to all listeners.
     */
    protected void fireMapPlotterEvent() {

        // Create the event
        PlatformPanelEvent event = new PlatformPanelEvent(this, 
                                                          this.group_number);

        // Send the event to all listeners
        Vector listeners_clone;
        // Uses the same pattern again, delivering to platformPanelMapPlottersChanged.
        synchronized(this) {
            listeners_clone = (Vector) this.listeners.clone();
        }
        int size = listeners_clone.size();
        for (int i = 0; i < size; i++) {
            PlatformPanelListener temp 
                = (PlatformPanelListener) listeners_clone.elementAt(i);
            temp.platformPanelMapPlottersChanged(event);
        }
    }


    // Externalizable Methods

    /**
     * Save the object for this instance.
     *
     * @param out the object output stream
     * @exception IOException  If an I/O error occurs.
     */
    public void writeExternal(ObjectOutput out) throws java.io.IOException {

        // The state is written as one HashMap keyed by field name, so readExternal can restore
        // keys one by one and skip any that a stream lacks.
        HashMap hashmap = new HashMap();

        // Each box is stored as a Boolean taken from isSelected. The enabled state of the profile
        // boxes, the listeners and the group number are not saved.
        hashmap.put("available_box", Boolean.valueOf(this.available_box.isSelected()));
        hashmap.put("not_available_box", Boolean.valueOf(this.not_available_box.isSelected()));

        hashmap.put("qc_passed_box", Boolean.valueOf(this.qc_passed_box.isSelected()));
        hashmap.put("qc_failed_box", Boolean.valueOf(this.qc_failed_box.isSelected()));
        hashmap.put("qc_missing_box", Boolean.valueOf(this.qc_missing_box.isSelected()));

        hashmap.put("terrain_sea_box", Boolean.valueOf(this.terrain_sea_box.isSelected()));
        hashmap.put("terrain_land_box",	Boolean.valueOf(this.terrain_land_box.isSelected()));
        hashmap.put("terrain_coast_box", Boolean.valueOf(this.terrain_coast_box.isSelected()));
        hashmap.put("terrain_icelow_box", Boolean.valueOf(this.terrain_icelow_box.isSelected()));
        hashmap.put("terrain_icehigh_box", Boolean.valueOf(this.terrain_icehigh_box.isSelected()));
        hashmap.put("terrain_snowlow_box", Boolean.valueOf(this.terrain_snowlow_box.isSelected()));
        hashmap.put("terrain_snowhigh_box", Boolean.valueOf(this.terrain_snowhigh_box.isSelected()));
        hashmap.put("terrain_glacier_box", Boolean.valueOf(this.terrain_glacier_box.isSelected()));
        hashmap.put("terrain_missing_box", Boolean.valueOf(this.terrain_missing_box.isSelected()));

        hashmap.put("daynight_night_box", Boolean.valueOf(this.daynight_night_box.isSelected()));
        hashmap.put("daynight_day_box", Boolean.valueOf(this.daynight_day_box.isSelected()));
        hashmap.put("daynight_both_box", Boolean.valueOf(this.daynight_both_box.isSelected()));
        hashmap.put("daynight_missing_box", Boolean.valueOf(this.daynight_missing_box.isSelected()));

        hashmap.put("cloud_clear_box", Boolean.valueOf(this.cloud_clear_box.isSelected()));
        hashmap.put("cloud_partly_cloudy_box", Boolean.valueOf(this.cloud_partly_cloudy_box.isSelected()));
        hashmap.put("cloud_cloudy_box", Boolean.valueOf(this.cloud_cloudy_box.isSelected()));
        hashmap.put("cloud_missing_box", Boolean.valueOf(this.cloud_missing_box.isSelected()));

        hashmap.put("show_location_box", Boolean.valueOf(this.show_location_box.isSelected()));
        hashmap.put("show_sat_name_box", Boolean.valueOf(this.show_sat_name_box.isSelected()));
        hashmap.put("color_code_location_box", Boolean.valueOf(this.color_code_location_box.isSelected()));

        hashmap.put("show_clouds_box", Boolean.valueOf(this.show_clouds_box.isSelected()));
        hashmap.put("show_surface_box", Boolean.valueOf(this.show_surface_box.isSelected()));

        // The baseline flag is stored with the box states, so a restored panel keeps its group
        // type even though the no-arg constructor rebuilds it.
        hashmap.put("is_baseline_group", Boolean.valueOf(this.is_baseline_group));

        // A single writeObject call, so the stream holds exactly one object for readExternal to
        // read.
        out.writeObject(hashmap);
    }


    /**
     * Read this object from the external file.
     * 
     * @param in the object input stream for this object
     * @exception IOException  If an I/O error occurs.
     * @exception ClassNotFoundException  If the class of a serialized
     *                         object cannot be found.
     */
    public void readExternal(ObjectInput in)
        throws IOException, java.lang.ClassNotFoundException {

        // Set the ignore flag
        ignore_events = true;

        // Read the component settings
        HashMap hashmap = (HashMap) in.readObject();

        // Each key is applied only if present, and an absent key leaves the box as the no-arg
        // constructor set it; a map without terrain_glacier_box, for example, leaves Glacier
        // ticked. A value that is not a Boolean throws ClassCastException, and a key mapped to
        // null throws NullPointerException.
        if ( hashmap.containsKey("available_box") ) {
            this.available_box.setSelected( ((Boolean)hashmap.get("available_box")).booleanValue() );
        }
        if ( hashmap.containsKey("not_available_box") ) {
            this.not_available_box.setSelected( ((Boolean)hashmap.get("not_available_box")).booleanValue() );
        }
        if ( hashmap.containsKey("qc_passed_box") ) {
            this.qc_passed_box.setSelected( ((Boolean)hashmap.get("qc_passed_box")).booleanValue() );
        }
        if ( hashmap.containsKey("qc_failed_box") ) {
            this.qc_failed_box.setSelected( ((Boolean)hashmap.get("qc_failed_box")).booleanValue() );
        }
        if ( hashmap.containsKey("qc_missing_box") ) {
            this.qc_missing_box.setSelected( ((Boolean)hashmap.get("qc_missing_box")).booleanValue() );
        }

        if ( hashmap.containsKey("terrain_sea_box") ) {
            this.terrain_sea_box.setSelected( ((Boolean)hashmap.get("terrain_sea_box")).booleanValue() );
        }
        if ( hashmap.containsKey("terrain_land_box") ) {
            this.terrain_land_box.setSelected( ((Boolean)hashmap.get("terrain_land_box")).booleanValue() );
        }
        if ( hashmap.containsKey("terrain_coast_box") ) {
            this.terrain_coast_box.setSelected( ((Boolean)hashmap.get("terrain_coast_box")).booleanValue() );
        }
        if ( hashmap.containsKey("terrain_icelow_box") ) {
            this.terrain_icelow_box.setSelected( ((Boolean)hashmap.get("terrain_icelow_box")).booleanValue() );
        }
        if ( hashmap.containsKey("terrain_icehigh_box") ) {
            this.terrain_icehigh_box.setSelected( ((Boolean)hashmap.get("terrain_icehigh_box")).booleanValue() );
        }
        if ( hashmap.containsKey("terrain_snowlow_box") ) {
            this.terrain_snowlow_box.setSelected( ((Boolean)hashmap.get("terrain_snowlow_box")).booleanValue() );
        }
        if ( hashmap.containsKey("terrain_snowhigh_box") ) {
            this.terrain_snowhigh_box.setSelected( ((Boolean)hashmap.get("terrain_snowhigh_box")).booleanValue() );
        }
        if ( hashmap.containsKey("terrain_glacier_box") ) {
            this.terrain_glacier_box.setSelected( ((Boolean)hashmap.get("terrain_glacier_box")).booleanValue() );
        }
        if ( hashmap.containsKey("terrain_missing_box") ) {
            this.terrain_missing_box.setSelected( ((Boolean)hashmap.get("terrain_missing_box")).booleanValue() );
        }

        if ( hashmap.containsKey("daynight_night_box") ) {
            this.daynight_night_box.setSelected( ((Boolean)hashmap.get("daynight_night_box")).booleanValue() );
        }
        if ( hashmap.containsKey("daynight_day_box") ) {
            this.daynight_day_box.setSelected( ((Boolean)hashmap.get("daynight_day_box")).booleanValue() );
        }
        if ( hashmap.containsKey("daynight_both_box") ) {
            this.daynight_both_box.setSelected( ((Boolean)hashmap.get("daynight_both_box")).booleanValue() );
        }
        if ( hashmap.containsKey("daynight_missing_box") ) {
            this.daynight_missing_box.setSelected( ((Boolean)hashmap.get("daynight_missing_box")).booleanValue() );
        }

        if ( hashmap.containsKey("cloud_clear_box") ) {
            this.cloud_clear_box.setSelected( ((Boolean)hashmap.get("cloud_clear_box")).booleanValue() );
        }
        if ( hashmap.containsKey("cloud_partly_cloudy_box") ) {
            this.cloud_partly_cloudy_box.setSelected( ((Boolean)hashmap.get("cloud_partly_cloudy_box")).booleanValue() );
        }
        if ( hashmap.containsKey("cloud_cloudy_box") ) {
            this.cloud_cloudy_box.setSelected( ((Boolean)hashmap.get("cloud_cloudy_box")).booleanValue() );
        }
        if ( hashmap.containsKey("cloud_missing_box") ) {
            this.cloud_missing_box.setSelected( ((Boolean)hashmap.get("cloud_missing_box")).booleanValue() );
        }

        // The map toggles are restored in the same way. No map, graph or filter event is fired
        // after restoring, so listeners are not told that the state changed.
        if ( hashmap.containsKey("show_location_box") ) {
            this.show_location_box.setSelected( ((Boolean)hashmap.get("show_location_box")).booleanValue() );
        }
        if ( hashmap.containsKey("show_sat_name_box") ) {
            this.show_sat_name_box.setSelected( ((Boolean)hashmap.get("show_sat_name_box")).booleanValue() );
        }
        if ( hashmap.containsKey("color_code_location_box") ) {
            this.color_code_location_box.setSelected( ((Boolean)hashmap.get("color_code_location_box")).booleanValue() );
        }
        // This is the only code path that changes the disabled profile boxes after construction.
        if ( hashmap.containsKey("show_clouds_box") ) {
            this.show_clouds_box.setSelected( ((Boolean)hashmap.get("show_clouds_box")).booleanValue() );
        }
        if ( hashmap.containsKey("show_surface_box") ) {
            this.show_surface_box.setSelected( ((Boolean)hashmap.get("show_surface_box")).booleanValue() );
        }

        // The baseline flag is the one value restored into a field directly rather than through a
        // box.
        if ( hashmap.containsKey("is_baseline_group") ) {
            this.is_baseline_group = ((Boolean)hashmap.get("is_baseline_group")).booleanValue();
        }

        // Reset the ignore_events flag
        ignore_events = false;
    }

}
