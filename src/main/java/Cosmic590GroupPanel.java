/*
 * Builds a Swing panel of checkboxes that set the record filters and the map and profile display
 * options for one group of platforms, and tells registered listeners when those settings change.
 * Both constructors call addControls to create every box and then turnAllCollocationsOn to select
 * the availability and QC boxes. actionPerformed sends each click to one of three fire methods.
 * Each fire method copies the listener vector under the panel's lock and then calls the listeners
 * outside it. The is_baseline_group flag decides which boxes are enabled. writeExternal and
 * readExternal save and restore the selections as a map from names to Boolean values.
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
 * A Cosmic590GroupPanel is a JPanel containing all of the filtering options
 * associated with a single group of platforms.  The PlatformPanel class
 * is an abstract class; this class is an implementation of it providing
 * availability, QC, terrain, day/night and cloud filters along with map and
 * profile display options.
 *
 * @see PlatformPanel
 */

public class Cosmic590GroupPanel extends PlatformPanel implements ActionListener, Externalizable {
    static final long serialVersionUID = 1L;

    // Version of the class layout.
    private int class_version = 1;

    /**
     * This flag tells the panel what kinds of checkboxes to enable.
     */
    private boolean is_baseline_group;
    // General filtering options

    private JCheckBox available_box;
    /**
     * Pairs with available_box; getAvailabilitySettings reports the two as index 0 (collocated)
     * and index 1 (not collocated), and a click on either fires an AVAILABILITY filter event.
     */
    private JCheckBox not_available_box;
    /**
     * The three QC boxes map to index 0 passed, 1 failed and 2 missing in getQCSettings; a click
     * on any of them fires a QC filter event.
     */
    private JCheckBox qc_passed_box;
    private JCheckBox qc_failed_box;
    private JCheckBox qc_missing_box;
    /**
     * The three terrain boxes are created selected and disabled, get no action listener, and have
     * no branch in actionPerformed, so their values only travel through writeExternal and
     * readExternal.
     */
    private JCheckBox terrain_sea_box;
    private JCheckBox terrain_land_box;
    private JCheckBox terrain_missing_box;
    /**
     * Like the terrain boxes, the day/night boxes start selected and disabled, have no listener,
     * and are only saved and restored.
     */
    private JCheckBox daynight_night_box;
    private JCheckBox daynight_day_box;
    private JCheckBox daynight_missing_box;
    /**
     * The four cloud boxes follow the same pattern: selected, disabled, no listener, only
     * persisted.
     */
    private JCheckBox cloud_clear_box;
    private JCheckBox cloud_partly_cloudy_box;
    private JCheckBox cloud_cloudy_box;
    private JCheckBox cloud_missing_box;

    // Map plotting options
    private JCheckBox show_location_box;
    /**
     * Enabled only while the panel is the baseline or show_location_box is selected; addControls,
     * actionPerformed, setIsBaselinePlatform and readExternal each re-apply this rule.
     */
    private JCheckBox show_sat_name_box;
    /**
     * Starts unselected and disabled and has no listener; getColorCodeLocation and the
     * serialization methods are the only readers.
     */
    private JCheckBox color_code_location_box;

    // Profile plotting options
    private JCheckBox show_clouds_box;
    /**
     * Together with show_clouds_box this starts disabled, and a click on either fires a graph
     * plotter event.
     */
    private JCheckBox show_surface_box;

    /**
     * Holds value of property listeners.
     */
    private Vector listeners;

    /**
     * Copied into every event this panel fires; only the two-argument addPlatformPanelListener
     * sets it, so it stays 0 until that is called, and the last such call wins.
     */
    private int group_number;
    /**
     * While true, actionPerformed returns at once; it is raised around the programmatic updates in
     * setIsBaselinePlatform, turnAllCollocationsOn and readExternal.
     */
    private boolean ignore_events;

    /**
     * Creates a new instance of Cosmic590GroupPanel.
     *
     * @param	is_baseline_group	Indicates if this panel represents the
     * baseline
     */
    public Cosmic590GroupPanel(boolean is_baseline_group) {
        // The flag must be stored before addControls runs, because addControls reads it to disable
        // the availability boxes and to preselect and lock Show On Map.
        this.is_baseline_group = is_baseline_group;

        listeners = new Vector();
        addControls();
        // Must follow addControls because it dereferences the boxes; afterwards every availability
        // and QC box is selected.
        turnAllCollocationsOn();
    }

    /**
     * No-arg constructor.  CAUTION - This default constructor is available for
     * the sole purpose of deserialization.  Once the object is created, its
     * settings will be overwritten by readExternal().
     */
    public Cosmic590GroupPanel() {
        listeners = new Vector();
        // A deserialized panel starts as non-baseline; readExternal may then change the flag and
        // re-apply the enabled states from it.
        is_baseline_group = false;

        addControls();
        turnAllCollocationsOn();

    }

    /**
     * Creates every checkbox field, so any other method that touches a box depends on this having
     * run first; the filter rows go in the center and the map and profile options on the east
     * side.
     */
    private void addControls() {
        this.setLayout(new BorderLayout());

        ScrollingPanel filter_panel = new ScrollingPanel();
        // Each filter row begins with a label added under the NEW_PARAGRAPH constraint, and the
        // boxes added after it belong to that row.
        filter_panel.setLayout(new ParagraphLayout());

        // General filtering options
        available_box = new JCheckBox("Collocated");
        available_box.addActionListener(this);
        not_available_box = new JCheckBox("Not Collocated");
        not_available_box.addActionListener(this);
        filter_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
        filter_panel.add(available_box);
        filter_panel.add(not_available_box);
        // For the baseline the availability boxes are locked, yet turnAllCollocationsOn still
        // selects them, so they report true for both settings.
        if (is_baseline_group) {
            available_box.setEnabled(false);
            not_available_box.setEnabled(false);
        }

        qc_passed_box = new JCheckBox("Passed");
        qc_passed_box.addActionListener(this);
        qc_failed_box = new JCheckBox("Failed");
        qc_failed_box.addActionListener(this);
        qc_missing_box = new JCheckBox("NA");
        qc_missing_box.addActionListener(this);

        filter_panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
        filter_panel.add(qc_passed_box);
        filter_panel.add(qc_failed_box);
        filter_panel.add(qc_missing_box);

        terrain_sea_box = new JCheckBox("Sea");
        terrain_land_box = new JCheckBox("Land");
        terrain_missing_box = new JCheckBox("NA");

        // Selected before being disabled, so the user cannot change them and every terrain
        // category stays included.
        terrain_sea_box.setSelected(true);
        terrain_land_box.setSelected(true);
        terrain_missing_box.setSelected(true);

        terrain_sea_box.setEnabled(false);
        terrain_land_box.setEnabled(false);
        terrain_missing_box.setEnabled(false);

        filter_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
        filter_panel.add(terrain_sea_box);
        filter_panel.add(terrain_land_box);
        filter_panel.add(terrain_missing_box);

        daynight_night_box = new JCheckBox("Night");
        daynight_day_box = new JCheckBox("Day");
        daynight_missing_box = new JCheckBox("NA");

        daynight_night_box.setSelected(true);
        daynight_day_box.setSelected(true);
        daynight_missing_box.setSelected(true);

        filter_panel.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
        filter_panel.add(daynight_night_box);
        filter_panel.add(daynight_day_box);
        filter_panel.add(daynight_missing_box);

        daynight_night_box.setEnabled(false);
        daynight_day_box.setEnabled(false);
        daynight_missing_box.setEnabled(false);

        cloud_clear_box = new JCheckBox("Clear");
        cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
        cloud_cloudy_box = new JCheckBox("Cloudy");
        cloud_missing_box = new JCheckBox("NA");

        cloud_clear_box.setSelected(true);
        cloud_partly_cloudy_box.setSelected(true);
        cloud_cloudy_box.setSelected(true);
        cloud_missing_box.setSelected(true);

        filter_panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
        filter_panel.add(cloud_clear_box);
        filter_panel.add(cloud_partly_cloudy_box);
        filter_panel.add(cloud_cloudy_box);
        filter_panel.add(cloud_missing_box);

        cloud_clear_box.setEnabled(false);
        cloud_partly_cloudy_box.setEnabled(false);
        cloud_cloudy_box.setEnabled(false);
        cloud_missing_box.setEnabled(false);

        this.add(filter_panel, BorderLayout.CENTER);

        // Add on the right-hand side panels for profiles and maps.
        JPanel right_side_panel = new JPanel();
        right_side_panel.setLayout(new BorderLayout());
        ScrollingPanel map_panel = new ScrollingPanel();
        map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
        map_panel.setLayout(new StackLayout());
        show_location_box = new JCheckBox("Show On Map");
        show_sat_name_box = new JCheckBox("Show Sat Name");
        color_code_location_box = new JCheckBox("Show Terrain Color");
        map_panel.add(show_location_box);
        // Indents a map option under Show On Map by putting a two-space label before the box in a
        // left-aligned FlowLayout; the same variable is reused for the second indented row.
        JPanel sub_panel = new JPanel();
        sub_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        sub_panel.add(new JLabel("  "));
        sub_panel.add(show_sat_name_box);
        map_panel.add(sub_panel);
        sub_panel = new JPanel();
        sub_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        sub_panel.add(new JLabel("  "));
        sub_panel.add(color_code_location_box);
        map_panel.add(sub_panel);
        // A baseline panel starts with Show On Map selected and locked, while any other panel
        // starts with it unselected but editable.
        show_location_box.setSelected(is_baseline_group);
        show_location_box.setEnabled(!is_baseline_group);
        show_sat_name_box.setSelected(false);
        // Evaluates to true for the baseline and false otherwise, because show_location_box was
        // just left unselected for a non-baseline panel.
        show_sat_name_box.setEnabled(is_baseline_group || show_location_box.isSelected());
        color_code_location_box.setSelected(false);
        color_code_location_box.setEnabled(false);
        // Only these two map boxes get listeners; color_code_location_box gets none, so clicking
        // it fires nothing.
        show_location_box.addActionListener(this);
        show_sat_name_box.addActionListener(this);

        JPanel graph_panel = new JPanel();
        graph_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
        graph_panel.setLayout(new StackLayout());
        show_clouds_box = new JCheckBox("Show Clouds");
        show_clouds_box.setEnabled(false);
        show_clouds_box.addActionListener(this);
        graph_panel.add(show_clouds_box);
        show_surface_box = new JCheckBox("Show Surface");
        show_surface_box.setEnabled(false);
        show_surface_box.addActionListener(this);
        graph_panel.add(show_surface_box);

        // The profile options sit at the bottom of the right-hand panel, and the map options fill
        // the rest of it.
        right_side_panel.add(graph_panel, BorderLayout.SOUTH);
        right_side_panel.add(map_panel, BorderLayout.CENTER);
        this.add(right_side_panel, BorderLayout.EAST);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Drops events raised while the panel is updating its own boxes.
        if (ignore_events) return;

        if (e.getSource() instanceof JCheckBox) {
            JCheckBox source = (JCheckBox) e.getSource();
            // The map event fires before the enable rule is re-applied; for example, unchecking
            // Show On Map on a non-baseline panel fires the event and then disables Show Sat Name,
            // which keeps its selection.
            if (source == show_location_box || source == show_sat_name_box) {
                fireMapPlotterEvent();
                show_sat_name_box.setEnabled(is_baseline_group || show_location_box.isSelected());
            } else if (source == show_clouds_box || source == show_surface_box) {
                fireGraphPlotterEvent();
            } else if (source == available_box || source == not_available_box) {
                // 1: availability filter changed
                fireFilterEvent(Cosmic590Record.AVAILABILITY);
            } else if (source == qc_passed_box || source == qc_failed_box || source == qc_missing_box) {
                // 2: QC filter changed
                fireFilterEvent(Cosmic590Record.QC);
            }

        }
    }

    /**
     * Tell the panel that it is the baseline platform.  This tells it
     * to disable the "Show Location", "Available", and "Not Available" options.
     *
     * @param	is_baseline_group	On TRUE, the panel will disable certain options
     */
    @Override
    public void setIsBaselinePlatform(boolean is_baseline_group) {
        // Changes only which boxes are enabled, not what is selected; making a panel the baseline
        // leaves Show On Map as it was and enables Show Sat Name, unlike the constructor, which
        // also selects Show On Map.
        this.is_baseline_group = is_baseline_group;
        ignore_events = true;
        available_box.setEnabled(!this.is_baseline_group);
        not_available_box.setEnabled(!this.is_baseline_group);
        show_location_box.setEnabled(!this.is_baseline_group);
        show_sat_name_box.setEnabled(this.is_baseline_group || show_location_box.isSelected());
        ignore_events = false;
    }

    /**
     * Ask the panel if it is the baseline panel.
     */
    @Override
    public boolean isBaselinePlatform() {
        return is_baseline_group;
    }

    @Override
    public boolean[] getAvailabilitySettings() {
        // Index 0 holds the Collocated box and index 1 the Not Collocated box.
        boolean[] ret = new boolean[2];
        ret[0] = available_box.isSelected();
        ret[1] = not_available_box.isSelected();
        return ret;
    }

    /**
     * Returns a new three-element array on each call: passed, failed, missing.
     */
    public boolean[] getQCSettings() {
        boolean[] ret = new boolean[3];
        ret[0] = qc_passed_box.isSelected();
        ret[1] = qc_failed_box.isSelected();
        ret[2] = qc_missing_box.isSelected();
        return ret;
    }

    public boolean getShowLocation() {
        return show_location_box.isSelected();
    }

    public boolean getShowSatName() {
        return show_sat_name_box.isSelected();
    }

    public boolean getColorCodeLocation() {
        return color_code_location_box.isSelected();
    }

    public boolean getShowClouds() {
        return show_clouds_box.isSelected();
    }

    public boolean getShowSurface() {
        return show_surface_box.isSelected();
    }

    @Override
    public void turnAllCollocationsOn() {
        // Runs with events suppressed and fires no filter event itself, so listeners are not told
        // that the availability and QC filters were reset.
        ignore_events = true;
        available_box.setSelected(true);
        not_available_box.setSelected(true);
        qc_passed_box.setSelected(true);
        qc_failed_box.setSelected(true);
        qc_missing_box.setSelected(true);
        ignore_events = false;
    }


    // ==========================================================================
    // Event Handling for this panel

    @Override
    public synchronized void addPlatformPanelListener(PlatformPanelListener listener, int group_number) {
        // A listener already present is not added twice, but group_number is still overwritten
        // with the new value.
        if (listeners.contains(listener) == false)
            listeners.addElement(listener);
        this.group_number = group_number;
    }

    @Override
    public synchronized void addPlatformPanelListener(PlatformPanelListener listener) {
        // Leaves group_number unchanged, so events carry whatever value was last set, or 0 if none
        // was.
        if (listeners.contains(listener) == false)
            listeners.addElement(listener);
    }

    @Override
    public synchronized void removePlatformPanelListener(PlatformPanelListener listener) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(listener) == true)
            listeners.removeElement(listener);
    }

    /**
     * Builds one event carrying group_number and the given filter type, clones the listener vector
     * inside the lock, and then calls each listener outside it; listeners added or removed during
     * dispatch do not affect the current round.
     */
    protected void fireFilterEvent(int event_type) {
        PlatformPanelEvent event = new PlatformPanelEvent(this, group_number, event_type);
        Vector temp_vector;

        synchronized (this) {
            temp_vector = (Vector) listeners.clone();
        }

        for (int i = 0, n = temp_vector.size(); i < n; i++) {
            ((PlatformPanelListener) temp_vector.elementAt(i)).platformPanelFiltersChanged(event);
        }
    }

    protected void fireGraphPlotterEvent() {
        // Uses the constructor without an event type, and otherwise follows the same
        // copy-then-dispatch steps as fireFilterEvent.
        PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);
        Vector temp_vector;

        synchronized (this) {
            temp_vector = (Vector) listeners.clone();
        }

        for (int i = 0, n = temp_vector.size(); i < n; i++) {
            ((PlatformPanelListener) temp_vector.elementAt(i)).platformPanelGraphPlottersChanged(event);
        }
    }

    protected void fireMapPlotterEvent() {
        // Same dispatch pattern, routed to platformPanelMapPlottersChanged.
        PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);
        Vector temp_vector;

        synchronized (this) {
            temp_vector = (Vector) listeners.clone();
        }

        for (int i = 0, n = temp_vector.size(); i < n; i++) {
            ((PlatformPanelListener) temp_vector.elementAt(i)).platformPanelMapPlottersChanged(event);
        }
    }

    //===========================================================================
    // Serialization

    /**
     * Externalize the object.  This is a problem because the options are different
     * for the baseline and non-baseline group.  To accomodate this properly, the
     * external format of the data written must be different for different panels.
     * Therefore, we will write the data for each panel as key/value type pairs
     * and read ONLY those properties which exist.
     *
     * @param out Externalization output stream
     * @exception IOException Thrown by internal calls
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Each key is the name of the field it saves, and each value is a Boolean; the same 21
        // keys, including is_baseline_group, must be used when reading.
        HashMap property_map = new HashMap();
        property_map.put("available_box", Boolean.valueOf(available_box.isSelected()));
        property_map.put("not_available_box", Boolean.valueOf(not_available_box.isSelected()));
        property_map.put("qc_passed_box", Boolean.valueOf(qc_passed_box.isSelected()));
        property_map.put("qc_failed_box", Boolean.valueOf(qc_failed_box.isSelected()));
        property_map.put("qc_missing_box", Boolean.valueOf(qc_missing_box.isSelected()));
        property_map.put("terrain_sea_box", Boolean.valueOf(terrain_sea_box.isSelected()));
        property_map.put("terrain_land_box", Boolean.valueOf(terrain_land_box.isSelected()));
        property_map.put("terrain_missing_box", Boolean.valueOf(terrain_missing_box.isSelected()));
        property_map.put("daynight_night_box", Boolean.valueOf(daynight_night_box.isSelected()));
        property_map.put("daynight_day_box", Boolean.valueOf(daynight_day_box.isSelected()));
        property_map.put("daynight_missing_box", Boolean.valueOf(daynight_missing_box.isSelected()));
        property_map.put("cloud_clear_box", Boolean.valueOf(cloud_clear_box.isSelected()));
        property_map.put("cloud_partly_cloudy_box", Boolean.valueOf(cloud_partly_cloudy_box.isSelected()));
        property_map.put("cloud_cloudy_box", Boolean.valueOf(cloud_cloudy_box.isSelected()));
        property_map.put("cloud_missing_box", Boolean.valueOf(cloud_missing_box.isSelected()));
        property_map.put("show_location_box", Boolean.valueOf(show_location_box.isSelected()));
        property_map.put("show_sat_name_box", Boolean.valueOf(show_sat_name_box.isSelected()));
        property_map.put("color_code_location_box", Boolean.valueOf(color_code_location_box.isSelected()));
        property_map.put("show_clouds_box", Boolean.valueOf(show_clouds_box.isSelected()));
        property_map.put("show_surface_box", Boolean.valueOf(show_surface_box.isSelected()));
        property_map.put("is_baseline_group", Boolean.valueOf(is_baseline_group));
        // The whole state goes out as a single object, so readExternal must read exactly one
        // object back.
        out.writeObject(property_map);

    }

    /**
     * Read the externalized object.  This reads and matches the objects written
     * by writeExternal.  Therefore, the read and write are hard-coded to the same
     * properties of this object, with external loose coupling via the keys string
     * values.
     *
     * @param in External object input stream.
     * @exception IOException Thrown by internal calls
     * @exception ClassNotFoundException Thrown by internal calls
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        ignore_events = true;
        // Any key missing from the map leaves that box at the value set by addControls and
        // turnAllCollocationsOn; a value that is not a Boolean raises ClassCastException.
        HashMap property_map = (HashMap) in.readObject();
        if (property_map.containsKey("available_box")) {
            available_box.setSelected(((Boolean) property_map.get("available_box")).booleanValue());
        }
        if (property_map.containsKey("not_available_box")) {
            not_available_box.setSelected(((Boolean) property_map.get("not_available_box")).booleanValue());
        }
        if (property_map.containsKey("qc_passed_box")) {
            qc_passed_box.setSelected(((Boolean) property_map.get("qc_passed_box")).booleanValue());
        }
        if (property_map.containsKey("qc_failed_box")) {
            qc_failed_box.setSelected(((Boolean) property_map.get("qc_failed_box")).booleanValue());
        }
        if (property_map.containsKey("qc_missing_box")) {
            qc_missing_box.setSelected(((Boolean) property_map.get("qc_missing_box")).booleanValue());
        }
        if (property_map.containsKey("terrain_sea_box")) {
            terrain_sea_box.setSelected(((Boolean) property_map.get("terrain_sea_box")).booleanValue());
        }
        if (property_map.containsKey("terrain_land_box")) {
            terrain_land_box.setSelected(((Boolean) property_map.get("terrain_land_box")).booleanValue());
        }
        if (property_map.containsKey("terrain_missing_box")) {
            terrain_missing_box.setSelected(((Boolean) property_map.get("terrain_missing_box")).booleanValue());
        }
        if (property_map.containsKey("daynight_night_box")) {
            daynight_night_box.setSelected(((Boolean) property_map.get("daynight_night_box")).booleanValue());
        }
        if (property_map.containsKey("daynight_day_box")) {
            daynight_day_box.setSelected(((Boolean) property_map.get("daynight_day_box")).booleanValue());
        }
        if (property_map.containsKey("daynight_missing_box")) {
            daynight_missing_box.setSelected(((Boolean) property_map.get("daynight_missing_box")).booleanValue());
        }
        if (property_map.containsKey("cloud_clear_box")) {
            cloud_clear_box.setSelected(((Boolean) property_map.get("cloud_clear_box")).booleanValue());
        }
        if (property_map.containsKey("cloud_partly_cloudy_box")) {
            cloud_partly_cloudy_box.setSelected(((Boolean) property_map.get("cloud_partly_cloudy_box")).booleanValue());
        }
        if (property_map.containsKey("cloud_cloudy_box")) {
            cloud_cloudy_box.setSelected(((Boolean) property_map.get("cloud_cloudy_box")).booleanValue());
        }
        if (property_map.containsKey("cloud_missing_box")) {
            cloud_missing_box.setSelected(((Boolean) property_map.get("cloud_missing_box")).booleanValue());
        }
        if (property_map.containsKey("show_location_box")) {
            show_location_box.setSelected(((Boolean) property_map.get("show_location_box")).booleanValue());
        }
        if (property_map.containsKey("show_sat_name_box")) {
            show_sat_name_box.setSelected(((Boolean) property_map.get("show_sat_name_box")).booleanValue());
        }
        if (property_map.containsKey("color_code_location_box")) {
            color_code_location_box.setSelected(((Boolean) property_map.get("color_code_location_box")).booleanValue());
        }
        if (property_map.containsKey("show_clouds_box")) {
            show_clouds_box.setSelected(((Boolean) property_map.get("show_clouds_box")).booleanValue());
        }
        if (property_map.containsKey("show_surface_box")) {
            show_surface_box.setSelected(((Boolean) property_map.get("show_surface_box")).booleanValue());
        }
        // The flag is restored last, so the enable rules below use both the restored flag and the
        // restored Show On Map selection.
        if (property_map.containsKey("is_baseline_group")) {
            is_baseline_group = ((Boolean) property_map.get("is_baseline_group")).booleanValue();
        }

        // Enabled states are not saved but recomputed; for example, a map with is_baseline_group
        // true disables the availability and Show On Map boxes and enables Show Sat Name.
        available_box.setEnabled(!is_baseline_group);
        not_available_box.setEnabled(!is_baseline_group);
        show_location_box.setEnabled(!is_baseline_group);
        show_sat_name_box.setEnabled(is_baseline_group || show_location_box.isSelected());
        ignore_events = false;
    }


}
