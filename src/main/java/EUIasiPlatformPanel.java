/*
 * Builds a Swing panel whose checkboxes choose which collocation records pass five filter
 * categories (availability, QC, terrain, day/night, cloud), plus map and profile display options.
 * Every checkbox reports to actionPerformed, which picks one of three fire methods; each fire
 * method copies the listener list and calls every listener with a PlatformPanelEvent stamped with
 * this panel and group_number. Listeners then pull the current state through the boolean-array and
 * single-flag getters. The ignore_events flag blocks that dispatch while code changes boxes in
 * bulk, as turnAllCollocationsOn and readExternal do. writeExternal saves every box in a HashMap
 * keyed by field name, and readExternal restores whichever keys it finds.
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
 * Acts as its own ActionListener for every checkbox, and as Externalizable so its checkbox state
 * can be saved and restored as one HashMap object.
 */
public class EUIasiPlatformPanel extends PlatformPanel
    implements ActionListener, Externalizable {
    /**
     * Externalizable still uses this value to check that saved and loading class versions match,
     * so changing it makes old saved streams unreadable.
     */
    static final long serialVersionUID = 1L;

    /**
     * Set to 1 by both constructors.
     */
    private int
        class_version;

    /**
     * Fixed by the constructor and changed afterwards only by readExternal, because
     * setIsBaselinePlatform does nothing.
     */
    private boolean
        is_baseline_group;


    /**
     * The first eighteen boxes are filters and start selected through turnAllCollocationsOn. The
     * last five are display options, with their own defaults set in addControls.
     */
    private JCheckBox
        available_box,
        not_available_box,
        qc_passed_box,
        qc_failed_box,
        qc_missing_box,
        terrain_sea_box,
        terrain_landlo_box,
        terrain_landhi_box,
        terrain_coastlo_box,
        terrain_coasthi_box,
        terrain_missing_box,
        daynight_night_box,
        daynight_day_box,
        daynight_missing_box,
        cloud_clear_box,
        cloud_partly_cloudy_box,
        cloud_cloudy_box,
        cloud_missing_box,
        show_location_box,
        show_sat_name_box,
        color_code_location_box,
        show_clouds_box,
        show_surface_box;

    /**
     * Raw Vector of PlatformPanelListener objects. It is changed only inside synchronized methods
     * and read by the fire methods through a snapshot taken under the same lock.
     */
    private Vector
        listeners;

    /**
     * Copied into every event this panel fires. It stays 0 until the two-argument
     * addPlatformPanelListener sets it, and the last such call wins.
     */
    private int
        group_number;


    /**
     * While true, actionPerformed drops every event, so programmatic bulk changes send no
     * notifications to listeners.
     */
    private boolean
            ignore_events;


    /**
     * listeners must exist and addControls must build the boxes before turnAllCollocationsOn runs,
     * because that method dereferences every filter box.
     */
    public EUIasiPlatformPanel (boolean is_baseline_group) {
        super();

        class_version = 1;

        this.is_baseline_group = is_baseline_group;

        listeners = new Vector ();

        addControls();
        turnAllCollocationsOn ();
    }

    /**
     * Externalizable needs a public no-argument constructor; deserialization builds the panel
     * through it and then calls readExternal. Until then the panel is not a baseline and all
     * filters are on.
     */
    public EUIasiPlatformPanel () {
        super();

        class_version = 1;

        listeners = new Vector();

        is_baseline_group = false;

        addControls();
        turnAllCollocationsOn ();
    }


    /**
     *  Build the filter panel and the map/profile display panel.
     */
    private void addControls () {
        // The filter rows go in CENTER and the map/profile column in EAST, so the filter area
        // takes the extra width.
        setLayout (new BorderLayout());


        ScrollingPanel
            collocation_panel = new ScrollingPanel();


        // ParagraphLayout.NEW_PARAGRAPH starts a new row at each category label, and the boxes
        // added after it follow on that row.
        collocation_panel.setLayout (new ParagraphLayout());
        // Each filter box sends its events to this panel, and actionPerformed maps the box back to
        // its category constant.
        available_box = new JCheckBox ("Collocated");
        available_box.addActionListener (this);
        not_available_box = new JCheckBox ("Not Collocated");
        not_available_box.addActionListener (this);

        collocation_panel.add (new JLabel ("Availability:"),
            ParagraphLayout.NEW_PARAGRAPH);
        collocation_panel.add (available_box);
        collocation_panel.add (not_available_box);


        qc_passed_box = new JCheckBox ("Passed");
        qc_passed_box.addActionListener (this);
        qc_failed_box = new JCheckBox ("Failed");
        qc_failed_box.addActionListener (this);
        qc_missing_box = new JCheckBox ("NA");
        qc_missing_box.addActionListener (this);

        collocation_panel.add (new JLabel ("QC:"),
            ParagraphLayout.NEW_PARAGRAPH);
        collocation_panel.add (qc_passed_box);
        collocation_panel.add (qc_failed_box);
        collocation_panel.add (qc_missing_box);



        // The order of these six boxes sets the order in getTerrainSettings and the order on
        // screen; keep the two in step.
        terrain_sea_box = new JCheckBox ("Sea");
        terrain_landlo_box = new JCheckBox ("Land  (low)");
        terrain_landhi_box = new JCheckBox ("Land (high)");
        terrain_coastlo_box = new JCheckBox ("Coast (low)");
        terrain_coasthi_box = new JCheckBox ("Coast (high)");
        terrain_missing_box = new JCheckBox ("NA");
        // Listeners are attached after all six boxes exist; attaching before adding them to the
        // panel has no effect on layout.
        terrain_sea_box.addActionListener (this);
        terrain_landlo_box.addActionListener (this);
        terrain_landhi_box.addActionListener (this);
        terrain_coastlo_box.addActionListener (this);
        terrain_coasthi_box.addActionListener (this);
        terrain_missing_box.addActionListener (this);


        collocation_panel.add (new JLabel ("Terrain:"),
            ParagraphLayout.NEW_PARAGRAPH);
        collocation_panel.add (terrain_sea_box);
        collocation_panel.add (terrain_landlo_box);
        collocation_panel.add (terrain_landhi_box);
        collocation_panel.add (terrain_coastlo_box);
        collocation_panel.add (terrain_coasthi_box);
        collocation_panel.add (terrain_missing_box);




            // time stuff:
        daynight_night_box = new JCheckBox ("Night");
        // Night comes before Day here, and getDayNightSettings keeps that order: index 0 is night
        // and index 1 is day.
        daynight_day_box = new JCheckBox ("Day");
        daynight_missing_box = new JCheckBox ("NA");
        daynight_night_box.addActionListener (this);
        daynight_day_box.addActionListener (this);
        daynight_missing_box.addActionListener (this);

        collocation_panel.add (new JLabel ("Day/Night:"),
            ParagraphLayout.NEW_PARAGRAPH);
        collocation_panel.add (daynight_night_box);
        collocation_panel.add (daynight_day_box);
        collocation_panel.add (daynight_missing_box);



            // cloud stuff:
        cloud_clear_box = new JCheckBox ("Clear");
        // The four cloud boxes map to indices 0 to 3 in getCloudSettings, in this order.
        cloud_partly_cloudy_box = new JCheckBox ("Partly Cloudy");
        cloud_cloudy_box = new JCheckBox ("Cloudy");
        cloud_missing_box = new JCheckBox ("NA");
        cloud_clear_box.addActionListener (this);
        cloud_partly_cloudy_box.addActionListener (this);
        cloud_cloudy_box.addActionListener (this);
        cloud_missing_box.addActionListener (this);

        collocation_panel.add (new JLabel ("Clouds:"),
            ParagraphLayout.NEW_PARAGRAPH);
        collocation_panel.add (cloud_clear_box);
        collocation_panel.add (cloud_partly_cloudy_box);
        collocation_panel.add (cloud_cloudy_box);
        collocation_panel.add (cloud_missing_box);



        // Only the filter rows scroll; the side panel is added to this panel directly.
        add (collocation_panel, BorderLayout.CENTER);

            // Handle the map and profile settings
        JPanel side_panel = new JPanel();
        side_panel.setLayout (new BorderLayout());

        // The map options sit in a scrolling panel at the side panel's centre, so they can grow
        // while the profile box stays pinned at the bottom.
        ScrollingPanel map_panel = new ScrollingPanel();
        map_panel.setBorder (BorderFactory.createTitledBorder (
            "Map Display"));
        // StackLayout puts each added component on its own line, giving one option per row.
        map_panel.setLayout (new StackLayout());
            // Get our widgets
        show_location_box = new JCheckBox (
            "Show On Map");
        show_sat_name_box = new JCheckBox (
            "Show Sat Name");
        color_code_location_box = new JCheckBox (
            "Show Terrain Color");
        map_panel.add (show_location_box);
            // Format the name and color blocks so iconic name indents to the
            // checkbox text instead of aligning to the left part of the box
        JPanel p = new JPanel();
        // The empty label before each box creates the indent under "Show On Map", so the two
        // sub-options read as children of it.
        p.setLayout (new FlowLayout (FlowLayout.LEFT));
        p.add (new JLabel ("  "));
        p.add (show_sat_name_box);
        map_panel.add (p);
        p = new JPanel();
        p.setLayout (new FlowLayout (FlowLayout.LEFT));
        p.add (new JLabel ("  "));
        p.add (color_code_location_box);
        map_panel.add (p);

            // Set defaults
        show_sat_name_box.setSelected (false);
        // Sat name starts off and terrain colour starts on. Show on map, clouds and surface keep
        // the JCheckBox default of unselected, and turnAllCollocationsOn never touches these
        // display boxes.
        color_code_location_box.setSelected (true);
            // Add in the listeners
        show_location_box.addActionListener (this);
        show_sat_name_box.addActionListener (this);
        color_code_location_box.addActionListener (this);


        JPanel profile_panel = new JPanel();
        profile_panel.setBorder (BorderFactory.createTitledBorder (
            "Profile Display"));
        profile_panel.setLayout (new StackLayout());
        // The profile group is a plain JPanel, not a ScrollingPanel, so its two boxes always show
        // in full at the side panel's bottom.
        show_clouds_box = new JCheckBox (
            "Show Clouds");
            // Add in the listeners
        show_clouds_box.addActionListener (this);
        profile_panel.add (show_clouds_box);
        show_surface_box = new JCheckBox (
            "Show Surface");
            // Add in the listeners
        show_surface_box.addActionListener (this);
        profile_panel.add (show_surface_box);
        // Profile options take SOUTH and map options CENTER, so extra height goes to the map
        // group.
        side_panel.add (profile_panel, BorderLayout.SOUTH);

        side_panel.add (map_panel, BorderLayout.CENTER);
        add (side_panel, BorderLayout.EAST);
    }



    // Handle action events from us

    public void actionPerformed (ActionEvent e) {
        // Both the ignore_events gate and the instanceof check must pass; other event sources fall
        // through silently.
        if (!ignore_events && (e.getSource() instanceof JCheckBox)) {
            JCheckBox b = (JCheckBox) e.getSource();
            // Tested by reference identity against the fields. A box left out of every branch
            // fires nothing. For example, clicking terrain_coastlo_box gives
            // fireFilterEvent(EUIasiRecord.TERRAIN), and a listener then reads index 3 of
            // getTerrainSettings.
            if ((b == show_location_box) ||
                (b == show_sat_name_box) ||
                (b == color_code_location_box)) {
                // All three map boxes raise the same event, with no sign of which box changed, so
                // listeners must read all three getters again.
                fireMapPlotterEvent();
            } else if ((b == show_clouds_box) ||
                (b == show_surface_box)) {
                fireGraphPlotterEvent();
            } else if ((b == available_box) || (b == not_available_box)) {
                // Passes the category constant so the listener knows which filter group changed;
                // the new state itself comes from the matching getter.
                fireFilterEvent (EUIasiRecord.AVAILABILITY);
            } else if ((b == qc_passed_box) || (b == qc_failed_box) ||
                (b == qc_missing_box)){
                fireFilterEvent (EUIasiRecord.QC);
            } else if ((b == terrain_sea_box) || (b == terrain_landlo_box) ||
                (b == terrain_landhi_box) || (b == terrain_coastlo_box) ||
                (b == terrain_coasthi_box) || (b == terrain_missing_box)) {
                fireFilterEvent (EUIasiRecord.TERRAIN);
            } else if ((b == daynight_night_box) ||
                (b == daynight_day_box) || (b == daynight_missing_box)){
                fireFilterEvent (EUIasiRecord.DAYNIGHT);
            } else if ((b == cloud_clear_box) ||
                (b == cloud_partly_cloudy_box) || (b == cloud_cloudy_box) ||
                (b == cloud_missing_box)){
                fireFilterEvent (EUIasiRecord.CLOUD);
            }
        }
    }



//-----------------Baseline Group Handling-----------------------------------

    /**
     *  Set this panel to be the baseline panel
     *
     *  @param  is_master  true -> this panel is the master filter and global settings:
     *      name, color, map, profile
     */
        // Literally ignore this request, the baseline panel is set at creation
        // time
    public void setIsBaselinePlatform (boolean is_master) {
    }

    /**
     *  Get the baseline panel settings
     *
     *  @return true if this panel is the master filter and global settings:
     *      name, color, map, profile
     */
    public boolean isBaselinePlatform () {
        // Returns the value from construction or from the last readExternal that held the key.
        return is_baseline_group;
    }


//-----------------Filter Settings Methods-----------------------------------


    /**
     *  Get the availability filter settings
     *
     * @return    selection states of the collocated and not collocated boxes
     */
    public boolean[] getAvailabilitySettings () {
        // Index 0 is "Collocated" and index 1 is "Not Collocated". With the constructor defaults
        // this returns {true, true}. Each call allocates a fresh array, so callers may change it
        // freely.
        boolean[] v = new boolean[2];
        v[0] = available_box.isSelected();
        v[1] = not_available_box.isSelected();
        return v;
    }

    /**
     * Returns {passed, failed, NA} in that order, each read from its box at call time.
     */
    public boolean[] getQCSettings () {
        boolean[] v = new boolean[3];
        v[0] = qc_passed_box.isSelected();
        v[1] = qc_failed_box.isSelected();
        v[2] = qc_missing_box.isSelected();
        return v;
    }

    /**
     * Returns six entries: sea, land low, land high, coast low, coast high, NA. After
     * turnAllCollocationsOn all six are true.
     */
    public boolean[] getTerrainSettings () {
        boolean[] v = new boolean[6];
        v[0] = terrain_sea_box.isSelected();
        v[1] = terrain_landlo_box.isSelected();
        v[2] = terrain_landhi_box.isSelected();
        v[3] = terrain_coastlo_box.isSelected();
        v[4] = terrain_coasthi_box.isSelected();
        v[5] = terrain_missing_box.isSelected();
        return v;
    }

    /**
     * Returns {night, day, NA}; night comes first, following the field and panel order.
     */
    public boolean[] getDayNightSettings () {
        boolean[] v = new boolean[3];
        v[0] = daynight_night_box.isSelected();
        v[1] = daynight_day_box.isSelected();
        v[2] = daynight_missing_box.isSelected();
        return v;
    }

    /**
     * Returns {clear, partly cloudy, cloudy, NA}.
     */
    public boolean[] getCloudSettings () {
        boolean[] v = new boolean[4];
        v[0] = cloud_clear_box.isSelected();
        v[1] = cloud_partly_cloudy_box.isSelected();
        v[2] = cloud_cloudy_box.isSelected();
        v[3] = cloud_missing_box.isSelected();
        return v;
    }

    /**
     *  Get whether the location should be shown.
     *
     *  @return  true if the location should be shown
     */
    public boolean getShowLocation () {
        // Reads the box live; the value is not cached, so it matches what the user sees at call
        // time.
        return show_location_box.isSelected();
    }

    /**
     *  Get whether the name for the satellite should be shown.
     *
     *  @return  true if the name should be shown if a location-based plotter
     *      like a map or a profile is used.
     */
    public boolean getShowSatName () {
        // This setting is independent of getShowLocation; both are read straight from their boxes
        // with no check that the location is shown.
        return show_sat_name_box.isSelected();
    }

    /**
     *  Get whether the color should be used to color code the location
     *
     *  @return  true if the color should be used to code the location if a
     *      location-based plotter like a map or a profile is used.
     */
    public boolean getColorCodeLocation () {
        return color_code_location_box.isSelected();
    }

    /**
     *  Get whether the clouds should be shown
     *
     *  @return  true if the clouds should be used if a
     *      profile is used.
     */
    public boolean getShowClouds () {
        // Starts false because addControls never selects this box.
        return show_clouds_box.isSelected();
    }

    /**
     *  Get whether the surface should be shown
     *
     *  @return  true if the surface should be used if a
     *      profile is used.
     */
    public boolean getShowSurface () {
        return show_surface_box.isSelected();
    }


//-----------------Panel Cosmetics-------------------------------------------

    public void turnAllCollocationsOn () {
        // Lowered again at the end; the flag is a plain field, so this method and readExternal
        // must not overlap.
        ignore_events = true;
        available_box.setSelected (true);
        not_available_box.setSelected (true);
        qc_passed_box.setSelected (true);
        qc_failed_box.setSelected (true);
        qc_missing_box.setSelected (true);
        terrain_sea_box.setSelected (true);
        terrain_landlo_box.setSelected (true);
        terrain_landhi_box.setSelected (true);
        terrain_coastlo_box.setSelected (true);
        terrain_coasthi_box.setSelected (true);
        terrain_missing_box.setSelected (true);
        daynight_night_box.setSelected (true);
        daynight_day_box.setSelected (true);
        daynight_missing_box.setSelected (true);
        cloud_clear_box.setSelected (true);
        cloud_partly_cloudy_box.setSelected (true);
        cloud_cloudy_box.setSelected (true);
        cloud_missing_box.setSelected (true);

        ignore_events = false;
    }



    /**
     * A listener already registered is not added twice, but group_number is still overwritten.
     * Re-registering with a new number therefore changes the number stamped on every later event
     * for all listeners.
     */
    public synchronized void addPlatformPanelListener
        (PlatformPanelListener l, int group_number) {
        if (!listeners.contains (l))
            listeners.addElement (l);
        this.group_number = group_number;
    }

    public synchronized void addPlatformPanelListener
        (PlatformPanelListener l) {
        // Leaves group_number unchanged, so events keep whatever number was last set, or 0.
        if (!listeners.contains (l))
            listeners.addElement (l);
    }

    public synchronized void removePlatformPanelListener
        (PlatformPanelListener l) {
        // Removing a listener that is not registered does nothing.
        if (listeners.contains (l))
            listeners.removeElement (l);
    }

    /**
     * Notify all registered listeners of a filter <B>PlatformPanelEvent</B>
     */
    protected void fireFilterEvent (int filter_selection) {
        // The filter variant of the event constructor also carries the category, such as
        // EUIasiRecord.TERRAIN.
        PlatformPanelEvent e = new PlatformPanelEvent (this, group_number,
            filter_selection);
        Vector v;
        // The list is copied under the lock and the listeners are called outside it. A listener
        // may then add or remove listeners during dispatch without changing this loop, and slow
        // listeners never hold the panel lock.
        synchronized (this) { v = (Vector) listeners.clone(); }
        int size = v.size();
        for (int i = 0; i < size; i++)
            ((PlatformPanelListener)v.elementAt(i)).
                platformPanelFiltersChanged (e);
    }

    /**
     * Notify all registered listeners of a graph plotter <B>PlatformPanelEvent</B>
     */
    protected void fireGraphPlotterEvent () {
        // Uses the two-argument event with no category, since the profile options do not belong to
        // a filter group.
        PlatformPanelEvent e = new PlatformPanelEvent (this, group_number);
        Vector v;
        synchronized (this) { v = (Vector) listeners.clone(); }
        int size = v.size();
        for (int i = 0; i < size; i++)
            ((PlatformPanelListener)v.elementAt(i)).
                platformPanelGraphPlottersChanged (e);
    }

    /**
     * Notify all registered listeners of a map plotter <B>PlatformPanelEvent</B>
     */
    protected void fireMapPlotterEvent () {
        // Dispatch works the same as in fireGraphPlotterEvent, but calls
        // platformPanelMapPlottersChanged instead.
        PlatformPanelEvent e = new PlatformPanelEvent (this, group_number);
        Vector v;
        synchronized (this) { v = (Vector) listeners.clone(); }
        int size = v.size();
        for (int i = 0; i < size; i++) {
            ((PlatformPanelListener)v.elementAt(i)).
                platformPanelMapPlottersChanged (e);
        }
    }


//-------------External I/O methods--------------------------------------------------

    public void writeExternal
        (ObjectOutput out) throws IOException {
        // Keys are the field names as strings, and readExternal looks up the same strings.
        // Renaming a key here without changing it there means saved values are skipped silently on
        // load.
        HashMap hash = new HashMap();

        hash.put ("available_box", new Boolean (
            available_box.isSelected()));
        hash.put ("not_available_box", new Boolean (
            not_available_box.isSelected()));
        hash.put ("qc_passed_box", new Boolean (
            qc_passed_box.isSelected()));
        hash.put ("qc_failed_box", new Boolean (
            qc_failed_box.isSelected()));
        hash.put ("qc_missing_box", new Boolean (
            qc_missing_box.isSelected()));
        hash.put ("terrain_sea_box", new Boolean (
            terrain_sea_box.isSelected()));
        hash.put ("terrain_landlo_box", new Boolean (
            terrain_landlo_box.isSelected()));
        hash.put ("terrain_landhi_box", new Boolean (
            terrain_landhi_box.isSelected()));
        hash.put ("terrain_coastlo_box", new Boolean (
            terrain_coastlo_box.isSelected()));
        hash.put ("terrain_coasthi_box", new Boolean (
            terrain_coasthi_box.isSelected()));
        hash.put ("terrain_missing_box", new Boolean (
            terrain_missing_box.isSelected()));
        hash.put ("daynight_night_box", new Boolean (
            daynight_night_box.isSelected()));
        hash.put ("daynight_day_box", new Boolean (
            daynight_day_box.isSelected()));
        hash.put ("daynight_missing_box", new Boolean (
            daynight_missing_box.isSelected()));
        hash.put ("cloud_clear_box", new Boolean (
            cloud_clear_box.isSelected()));
        hash.put ("cloud_partly_cloudy_box", new Boolean (
            cloud_partly_cloudy_box.isSelected()));
        hash.put ("cloud_cloudy_box", new Boolean (
            cloud_cloudy_box.isSelected()));
        hash.put ("cloud_missing_box", new Boolean (
            cloud_missing_box.isSelected()));
        hash.put ("show_location_box", new Boolean (
            show_location_box.isSelected()));
        hash.put ("show_sat_name_box", new Boolean (
            show_sat_name_box.isSelected()));
        hash.put ("color_code_location_box", new Boolean (
            color_code_location_box.isSelected()));
        hash.put ("show_clouds_box", new Boolean (
            show_clouds_box.isSelected()));
        hash.put ("show_surface_box", new Boolean (
            show_surface_box.isSelected()));
        // The baseline flag is saved with the checkbox states, so a restored panel keeps its
        // baseline role.
        hash.put ("is_baseline_group", new Boolean (
            is_baseline_group));
        // The whole state goes out as one serialized HashMap of Boolean values; class_version and
        // group_number are not saved.
        out.writeObject (hash);
    }

    public void readExternal
        (ObjectInput in) throws IOException, ClassNotFoundException {
        // Raised before any box changes so the restore triggers no filter or plotter events.
        ignore_events = true;

        // A stream whose next object is not a HashMap, or holds non-Boolean values, throws
        // ClassCastException. In that case ignore_events stays true, because nothing lowers it on
        // the exception path.
        HashMap hash = (HashMap) in.readObject();
        // A missing key leaves the box at its current value, so a stream saved with fewer keys
        // loads with the constructor defaults for the rest.
        if (hash.containsKey ("available_box"))
            available_box.setSelected
                (((Boolean)hash.get ("available_box")).booleanValue());
        if (hash.containsKey ("not_available_box"))
            not_available_box.setSelected
                (((Boolean)hash.get ("not_available_box")).booleanValue());
        if (hash.containsKey ("qc_passed_box"))
            qc_passed_box.setSelected
                (((Boolean)hash.get ("qc_passed_box")).booleanValue());
        if (hash.containsKey ("qc_failed_box"))
            qc_failed_box.setSelected
                (((Boolean)hash.get ("qc_failed_box")).booleanValue());
        if (hash.containsKey ("qc_missing_box"))
            qc_missing_box.setSelected
                (((Boolean)hash.get ("qc_missing_box")).booleanValue());
        if (hash.containsKey ("terrain_sea_box"))
            terrain_sea_box.setSelected
                (((Boolean)hash.get ("terrain_sea_box")).booleanValue());
        if (hash.containsKey ("terrain_landlo_box"))
            terrain_landlo_box.setSelected
                (((Boolean)hash.get ("terrain_landlo_box")).booleanValue());
        if (hash.containsKey ("terrain_landhi_box"))
            terrain_landhi_box.setSelected
                (((Boolean)hash.get ("terrain_landhi_box")).booleanValue());
        if (hash.containsKey ("terrain_coastlo_box"))
            terrain_coastlo_box.setSelected
                (((Boolean)hash.get ("terrain_coastlo_box")).booleanValue());
        if (hash.containsKey ("terrain_coasthi_box"))
            terrain_coasthi_box.setSelected
                (((Boolean)hash.get ("terrain_coasthi_box")).booleanValue());
        if (hash.containsKey ("terrain_missing_box"))
            terrain_missing_box.setSelected
                (((Boolean)hash.get ("terrain_missing_box")).booleanValue());
        if (hash.containsKey ("daynight_night_box"))
            daynight_night_box.setSelected
                (((Boolean)hash.get ("daynight_night_box")).booleanValue());
        if (hash.containsKey ("daynight_day_box"))
            daynight_day_box.setSelected
                (((Boolean)hash.get ("daynight_day_box")).booleanValue());
        if (hash.containsKey ("daynight_missing_box"))
            daynight_missing_box.setSelected
                (((Boolean)hash.get ("daynight_missing_box")).booleanValue());
        if (hash.containsKey ("cloud_clear_box"))
            cloud_clear_box.setSelected
                (((Boolean)hash.get ("cloud_clear_box")).booleanValue());
        if (hash.containsKey ("cloud_partly_cloudy_box"))
            cloud_partly_cloudy_box.setSelected
                (((Boolean)hash.get ("cloud_partly_cloudy_box")).booleanValue());
        if (hash.containsKey ("cloud_cloudy_box"))
            cloud_cloudy_box.setSelected
                (((Boolean)hash.get ("cloud_cloudy_box")).booleanValue());
        if (hash.containsKey ("cloud_missing_box"))
            cloud_missing_box.setSelected
                (((Boolean)hash.get ("cloud_missing_box")).booleanValue());
        // The display boxes are restored the same way; a missing key keeps the default set in
        // addControls.
        if (hash.containsKey ("show_location_box"))
            show_location_box.setSelected
                (((Boolean)hash.get ("show_location_box")).booleanValue());
        if (hash.containsKey ("show_sat_name_box"))
            show_sat_name_box.setSelected
                (((Boolean)hash.get ("show_sat_name_box")).booleanValue());
        if (hash.containsKey ("color_code_location_box"))
            color_code_location_box.setSelected
                (((Boolean)hash.get ("color_code_location_box")).booleanValue());
        if (hash.containsKey ("show_clouds_box"))
            show_clouds_box.setSelected
                (((Boolean)hash.get ("show_clouds_box")).booleanValue());
        if (hash.containsKey ("show_surface_box"))
            show_surface_box.setSelected
                (((Boolean)hash.get ("show_surface_box")).booleanValue());
        // The only place is_baseline_group changes after construction.
        if (hash.containsKey ("is_baseline_group"))
            is_baseline_group =
                ((Boolean)hash.get ("is_baseline_group")).booleanValue();


        // No event is fired after the restore, so code that deserializes the panel must refresh
        // its listeners itself.
        ignore_events = false;
    }

}
