/*
 * Builds a Swing panel of check boxes that set the record filters and the map and profile display
 * options for one platform group, and tells registered PlatformPanelListener objects when they
 * change. Both constructors call addControls to create every box, then turnAllCollocationsOn to
 * select the availability and QC boxes while ignore_events is raised. actionPerformed routes a
 * click by its source box to one of three fire methods. Each fire method copies the listener list
 * under the panel's lock and calls one listener method with an event stamped with group_number.
 * writeExternal and readExternal save and restore every box's selection, plus the baseline flag,
 * as a map keyed by field name.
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

public class CosmicPlatformPanel extends PlatformPanel
    implements ActionListener, Externalizable
{
  private int class_version = 1;
  /**
   * Serialization compares this value with the one recorded in a stream, so changing it makes
   * panels written before the change fail to load.
   */
  static final long serialVersionUID = 1L;

  /**
   * Set by the boolean constructor and false from the no-arg one. readExternal replaces it when
   * the saved map holds the key, and isBaselinePlatform reports it.
   */
  private boolean is_baseline_group;

  /**
   * Availability filter pair. Both start selected, and a click on either fires a filter event of
   * type CosmicRecord.AVAILABILITY.
   */
  private JCheckBox available_box;
  private JCheckBox not_available_box;

  /**
   * QC filter triple. All three start selected, and a click on any fires a filter event of type
   * CosmicRecord.QC.
   */
  private JCheckBox qc_passed_box;
  private JCheckBox qc_failed_box;
  private JCheckBox qc_missing_box;

  /**
   * The terrain, day/night and cloud boxes are created selected and disabled, with no action
   * listener, so only readExternal changes them; their state is still saved and restored.
   */
  private JCheckBox terrain_sea_box;
  private JCheckBox terrain_land_box;
  private JCheckBox terrain_missing_box;

  private JCheckBox daynight_night_box;
  private JCheckBox daynight_day_box;
  private JCheckBox daynight_missing_box;

  private JCheckBox cloud_clear_box;
  private JCheckBox cloud_partly_cloudy_box;
  private JCheckBox cloud_cloudy_box;
  private JCheckBox cloud_missing_box;

  /**
   * Map display options. Only the first two have listeners; color_code_location_box starts cleared
   * and disabled.
   */
  private JCheckBox show_location_box;
  private JCheckBox show_sat_name_box;
  private JCheckBox color_code_location_box;

  /**
   * Profile display options. They start disabled, and a click on either fires a graph plotter
   * event.
   */
  private JCheckBox show_clouds_box;
  private JCheckBox show_surface_box;

  /**
   * Registered PlatformPanelListener objects, kept in insertion order with no duplicates. It is
   * modified only in synchronized methods and copied under the same lock before each dispatch.
   */
  private Vector listeners;
  /**
   * Stamped on every outgoing event. Only the two-argument addPlatformPanelListener sets it and
   * the last such call wins; without that call it stays 0.
   */
  private int group_number;
  /**
   * While true, actionPerformed returns at once. It is raised around the programmatic selection
   * changes in turnAllCollocationsOn and readExternal.
   */
  private boolean ignore_events;

  /*=========================================================================
   * Constructors
   *=======================================================================*/
  public CosmicPlatformPanel(boolean is_baseline_group) {
    super();

    this.is_baseline_group = is_baseline_group;
    listeners = new Vector();

    // addControls must run first, because turnAllCollocationsOn dereferences the boxes it creates.
    addControls();
    turnAllCollocationsOn();
  } // constructor (boolean)

  /**
   * Externalizable deserialization builds the panel through this public no-arg constructor before
   * calling readExternal. A restored panel therefore starts with the same defaults as a new
   * non-baseline one.
   */
  public CosmicPlatformPanel() {
    super();

    listeners = new Vector();

    is_baseline_group = false;

    addControls();
    turnAllCollocationsOn();
  } // constructor

  /*=========================================================================
   * Private Methods
   *=======================================================================*/
  private void addControls() {
    // The filter rows fill the CENTER region and the display options form a column in EAST.
    setLayout(new BorderLayout());

    ScrollingPanel filter_controls_panel = new ScrollingPanel();
    filter_controls_panel.setLayout(new ParagraphLayout());

    available_box= new JCheckBox("Collocated");
    available_box.addActionListener(this);
    not_available_box = new JCheckBox("Not Collocated");
    not_available_box.addActionListener(this);
    // NEW_PARAGRAPH starts a new row with this label, and the plain adds that follow place their
    // boxes on the same row.
    filter_controls_panel.add(
      new JLabel("Availability:"),
      ParagraphLayout.NEW_PARAGRAPH);
    filter_controls_panel.add(available_box);
    filter_controls_panel.add(not_available_box);

    qc_passed_box = new JCheckBox("Passed");
    qc_passed_box.addActionListener(this);
    qc_failed_box = new JCheckBox("Failed");
    qc_failed_box.addActionListener(this);
    qc_missing_box = new JCheckBox("NA");
    qc_missing_box.addActionListener(this);
    filter_controls_panel.add(
      new JLabel("QC:"),
      ParagraphLayout.NEW_PARAGRAPH
    );
    filter_controls_panel.add(qc_passed_box);
    filter_controls_panel.add(qc_failed_box);
    filter_controls_panel.add(qc_missing_box);

    terrain_sea_box = new JCheckBox("Sea");
    terrain_land_box = new JCheckBox("Land");
    terrain_missing_box = new JCheckBox("NA");
    // Selected and then disabled, so these rows show every category as included but cannot be
    // changed here.
    terrain_sea_box.setSelected(true);
    terrain_land_box.setSelected(true);
    terrain_missing_box.setSelected(true);
    filter_controls_panel.add(
      new JLabel("Terrain:"),
      ParagraphLayout.NEW_PARAGRAPH);
    filter_controls_panel.add(terrain_sea_box);
    filter_controls_panel.add(terrain_land_box);
    filter_controls_panel.add(terrain_missing_box);
    terrain_sea_box.setEnabled(false);
    terrain_land_box.setEnabled(false);
    terrain_missing_box.setEnabled(false);

    daynight_night_box = new JCheckBox("Night");
    daynight_day_box = new JCheckBox("Day");
    daynight_missing_box = new JCheckBox("NA");
    daynight_night_box.setSelected(true);
    daynight_day_box.setSelected(true);
    daynight_missing_box.setSelected(true);
    filter_controls_panel.add(
      new JLabel("Day/Night:"),
      ParagraphLayout.NEW_PARAGRAPH);
    filter_controls_panel.add(daynight_night_box);
    filter_controls_panel.add(daynight_day_box);
    filter_controls_panel.add(daynight_missing_box);
    daynight_night_box.setEnabled(false);
    daynight_day_box.setEnabled(false);
    daynight_missing_box.setEnabled(false);

    cloud_clear_box = new JCheckBox("Clear");
    cloud_partly_cloudy_box = new JCheckBox(
      "Partly Cloudy"
    );
    cloud_cloudy_box = new JCheckBox("Cloudy");
    cloud_missing_box = new JCheckBox("NA");
    cloud_clear_box.setSelected(true);
    cloud_partly_cloudy_box.setSelected(true);
    cloud_cloudy_box.setSelected(true);
    cloud_missing_box.setSelected(true);
    filter_controls_panel.add(
      new JLabel("Clouds:"),
      ParagraphLayout.NEW_PARAGRAPH);
    filter_controls_panel.add(cloud_clear_box);
    filter_controls_panel.add(cloud_partly_cloudy_box);
    filter_controls_panel.add(cloud_cloudy_box);
    filter_controls_panel.add(cloud_missing_box);
    cloud_clear_box.setEnabled(false);
    cloud_partly_cloudy_box.setEnabled(false);
    cloud_cloudy_box.setEnabled(false);
    cloud_missing_box.setEnabled(false);

    add(filter_controls_panel, BorderLayout.CENTER);

    // The right-hand column holds the map group in its CENTER and the profile group at its SOUTH.
    JPanel map_plotter_panel = new JPanel();
    map_plotter_panel.setLayout(new BorderLayout());

    ScrollingPanel map_display_panel = new ScrollingPanel();
    map_display_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
    map_display_panel.setLayout(new StackLayout());

    show_location_box = new JCheckBox("Show On Map");
    show_sat_name_box = new JCheckBox("Show Sat Name");
    color_code_location_box = new JCheckBox(
      "Show Terrain Color"
    );
    map_display_panel.add(show_location_box);
    // Each sub-option sits in a left-aligned row behind a two-space label, which indents it under
    // Show On Map.
    JPanel jp = new JPanel();
    jp.setLayout(new FlowLayout(FlowLayout.LEFT));
    jp.add(new JLabel("  "));
    jp.add(show_sat_name_box);
    map_display_panel.add(jp);
    jp = new JPanel();
    jp.setLayout(new FlowLayout(FlowLayout.LEFT));
    jp.add(new JLabel("  "));
    jp.add(color_code_location_box);
    map_display_panel.add(jp);
    show_sat_name_box.setSelected(false);
    color_code_location_box.setSelected(false);
    color_code_location_box.setEnabled(false);
    // Only these two map boxes get listeners, so toggling them is the only way a map plotter event
    // is fired.
    show_location_box.addActionListener(this);
    show_sat_name_box.addActionListener(this);

    JPanel profile_plotter_panel = new JPanel();
    profile_plotter_panel.setBorder(
      BorderFactory.createTitledBorder("Profile Display")
    );
    profile_plotter_panel.setLayout(new StackLayout());

    // Disabled from the start, but the listener is still attached, so enabling it elsewhere makes
    // clicks fire graph plotter events.
    show_clouds_box = new JCheckBox("Show Clouds");
    show_clouds_box.setEnabled(false);
    show_clouds_box.addActionListener(this);
    profile_plotter_panel.add(show_clouds_box);
    show_surface_box = new JCheckBox("Show Surface");
    show_surface_box.setEnabled(false);
    show_surface_box.addActionListener(this);
    profile_plotter_panel.add(show_surface_box);

    map_plotter_panel.add(profile_plotter_panel, BorderLayout.SOUTH);
    map_plotter_panel.add(map_display_panel, BorderLayout.CENTER);

    add(map_plotter_panel, BorderLayout.EAST);
  } // addControls

  /*=========================================================================
   * Listener Methods
   *=======================================================================*/
  public void actionPerformed(ActionEvent e) {
    // Drops events raised during programmatic updates, so listeners hear only user changes.
    if(ignore_events) return;

    // Boxes are the only components that register this panel as a listener; any other source is
    // ignored.
    if(e.getSource() instanceof JCheckBox) {
      JCheckBox box = (JCheckBox)e.getSource();
      // Routes by identity. Display boxes fire plotter events, and filter boxes fire a filter
      // event that names which filter changed. Any other box falls through without firing.
      if(box == show_location_box || box == show_sat_name_box) {
        fireMapPlotterEvent();
      } else if(box == show_clouds_box || box == show_surface_box) {
        fireGraphPlotterEvent();
      } else if(box == available_box || box == not_available_box) {
        // availability filter
        fireFilterEvent(CosmicRecord.AVAILABILITY);
      } else if(
        box == qc_passed_box || box == qc_failed_box || box == qc_missing_box) {
        // QC filter
        fireFilterEvent(CosmicRecord.QC);
      }
    }
  } // actionPerformed

  /*=========================================================================
   * Public Methods
   *=======================================================================*/
  public void setIsBaselinePlatform(boolean is_baseline_group) {
    // baseline status is fixed at construction
  } // setIsBaselinePlatform

  public boolean isBaselinePlatform() {
    return is_baseline_group;
  } // isBaselinePlatform

  /**
   * Returns a new array on each call: index 0 is Collocated and index 1 is Not Collocated. For
   * example, only Collocated ticked gives {true, false}.
   */
  public boolean[] getAvailabilitySettings() {
    boolean[] settings = new boolean[2];
    settings[0] = available_box.isSelected();
    settings[1] = not_available_box.isSelected();

    return settings;
  } // getAvailabilitySettings

  /**
   * Returns a new array on each call: index 0 is Passed, 1 is Failed and 2 is NA.
   */
  public boolean[] getQCSettings() {
    boolean[] settings = new boolean[3];
    settings[0] = qc_passed_box.isSelected();
    settings[1] = qc_failed_box.isSelected();
    settings[2] = qc_missing_box.isSelected();

    return settings;
  } // getQCSettings

  public boolean getShowLocation() {
    return show_location_box.isSelected();
  } // getShowLocation

  public boolean getShowSatName() {
    return show_sat_name_box.isSelected();
  } // getShowSatName

  public boolean getColorCodeLocation() {
    return color_code_location_box.isSelected();
  } // getColorCodeLocation

  public boolean getShowClouds() {
    return show_clouds_box.isSelected();
  } // getShowClouds

  public boolean getShowSurface() {
    return show_surface_box.isSelected();
  } // getShowSurface

  /**
   * Selects both availability boxes and all three QC boxes with events suppressed, so no listener
   * is notified. The terrain, day/night, cloud and display boxes are left unchanged.
   */
  public void turnAllCollocationsOn() {
    ignore_events = true;

    available_box.setSelected(true);
    not_available_box.setSelected(true);
    qc_passed_box.setSelected(true);
    qc_failed_box.setSelected(true);
    qc_missing_box.setSelected(true);

    ignore_events = false;
  } // turnAllCollocationsOn

  /*=========================================================================
   * Listener Methods
   *=======================================================================*/
  public synchronized void addPlatformPanelListener(
    PlatformPanelListener listener, int group_number
  ) {
    // Duplicates are detected with equals and skipped. group_number is still updated, so
    // re-registering the same listener changes the group on all later events.
    if (!listeners.contains(listener)) {
      listeners.addElement(listener);
    }
    this.group_number = group_number;
  } // addPlatformPanelListener (PlatformPanelListener, int)

  public synchronized void addPlatformPanelListener(
    PlatformPanelListener listener
  ) {
    // Leaves group_number unchanged.
    if (!listeners.contains(listener)) {
      listeners.addElement(listener);
    }
  } // addPlatformPanelListener (PlatformPanelListener)

  public synchronized void removePlatformPanelListener(
    PlatformPanelListener listener
  ) {
    // Because the add methods skip duplicates, at most one entry can match.
    if (listeners.contains(listener)) {
      listeners.removeElement(listener);
    }
  } // removePlatformPanelListener

  protected void fireFilterEvent(int filter_type) {
    // The event carries filter_type, so a listener can tell an availability change from a QC
    // change.
    PlatformPanelEvent e =
      new PlatformPanelEvent(this, group_number, filter_type);
    Vector targets;
    // The copy is taken under the lock and the listeners are called outside it. Listeners added or
    // removed during dispatch therefore do not affect this pass, and listener code runs without
    // holding the panel's monitor.
    synchronized (this) {
      targets = (Vector) listeners.clone();
    }
    int numTargets = targets.size();
    for (int i = 0; i < numTargets; i++) {
      PlatformPanelListener target =
        (PlatformPanelListener) targets.elementAt(i);
      target.platformPanelFiltersChanged(e);
    }
  } // fireFilterEvent

  protected void fireGraphPlotterEvent() {
    // Unlike filter events, this event carries only the source panel and the group number.
    PlatformPanelEvent e = new PlatformPanelEvent(this, group_number);
    Vector targets;
    synchronized (this) {
      targets = (Vector) listeners.clone();
    }
    int numTargets = targets.size();
    for (int i = 0; i < numTargets; i++) {
      PlatformPanelListener target =
        (PlatformPanelListener) targets.elementAt(i);
      target.platformPanelGraphPlottersChanged(e);
    }
  } // fireGraphPlotterEvent

  protected void fireMapPlotterEvent() {
    // Same copy-then-dispatch pattern as fireGraphPlotterEvent, but it calls
    // platformPanelMapPlottersChanged.
    PlatformPanelEvent e = new PlatformPanelEvent(this, group_number);
    Vector targets;
    synchronized (this) {
      targets = (Vector) listeners.clone();
    }
    int numTargets = targets.size();
    for (int i = 0; i < numTargets; i++) {
      PlatformPanelListener target =
        (PlatformPanelListener) targets.elementAt(i);
      target.platformPanelMapPlottersChanged(e);
    }
  } // fireMapPlotterEvent

  public void writeExternal(ObjectOutput out) throws IOException {
    // Each selection is autoboxed to a Boolean under the field's name; the map is the only object
    // written to the stream.
    HashMap<String, Object> state_map = new HashMap<String, Object>();
    state_map.put("available_box", available_box.isSelected());
    state_map.put("not_available_box", not_available_box.isSelected());

    state_map.put("qc_passed_box", qc_passed_box.isSelected());
    state_map.put("qc_failed_box", qc_failed_box.isSelected());
    state_map.put("qc_missing_box", qc_missing_box.isSelected());

    state_map.put("terrain_sea_box", terrain_sea_box.isSelected());
    state_map.put("terrain_land_box", terrain_land_box.isSelected());
    state_map.put("terrain_missing_box", terrain_missing_box.isSelected());

    state_map.put("daynight_night_box", daynight_night_box.isSelected());
    state_map.put("daynight_day_box", daynight_day_box.isSelected());
    state_map.put("daynight_missing_box", daynight_missing_box.isSelected());

    state_map.put("cloud_clear_box", cloud_clear_box.isSelected());
    state_map.put(
      "cloud_partly_cloudy_box", 
      cloud_partly_cloudy_box.isSelected()
    );
    state_map.put("cloud_cloudy_box", cloud_cloudy_box.isSelected());
    state_map.put("cloud_missing_box", cloud_missing_box.isSelected());

    state_map.put("show_location_box", show_location_box.isSelected());
    state_map.put("show_sat_name_box", show_sat_name_box.isSelected());
    state_map.put(
      "color_code_location_box",
      color_code_location_box.isSelected()
    );

    state_map.put("show_clouds_box", show_clouds_box.isSelected());
    state_map.put("show_surface_box", show_surface_box.isSelected());

    // Stored with the boxes so that a restored panel keeps its baseline role even though it was
    // built by the no-arg constructor.
    state_map.put("is_baseline_group", is_baseline_group);

    out.writeObject(state_map);
  } // writeExternal

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    // Suppresses listener notification while the boxes are restored.
    ignore_events = true;
    // Each value read must be a Boolean, or the casts below fail. A missing key leaves that box as
    // the no-arg constructor set it; for example, a map without qc_failed_box keeps Failed
    // selected.
    HashMap state_map = (HashMap)in.readObject();

    if(state_map.containsKey("available_box")) {
      available_box.setSelected(((Boolean) state_map.get("available_box")).
        booleanValue()
      );
    }
    if(state_map.containsKey("not_available_box")) {
      not_available_box.setSelected(
        ((Boolean) state_map.get("not_available_box")).booleanValue()
      );
    }

    if(state_map.containsKey("qc_passed_box")) {
      qc_passed_box.setSelected(((Boolean) state_map.get("qc_passed_box")).
        booleanValue()
      );
    }
    if(state_map.containsKey("qc_failed_box")) {
      qc_failed_box.setSelected(((Boolean) state_map.get("qc_failed_box")).
        booleanValue()
      );
    }
    if(state_map.containsKey("qc_missing_box")) {
      qc_missing_box.setSelected(((Boolean) state_map.get("qc_missing_box")).
        booleanValue()
      );
    }

    // The terrain, day/night and cloud boxes are restored even though the user cannot change them.
    if(state_map.containsKey("terrain_sea_box")) {
      terrain_sea_box.setSelected(((Boolean) state_map.get("terrain_sea_box")).
        booleanValue()
      );
    }
    if(state_map.containsKey("terrain_land_box")) {
      terrain_land_box.setSelected(((Boolean) state_map.get("terrain_land_box")).
        booleanValue()
      );
    }
    if(state_map.containsKey("terrain_missing_box")) {
      terrain_missing_box.setSelected(
        ((Boolean) state_map.get("terrain_missing_box")).booleanValue()
      );
    }

    if(state_map.containsKey("daynight_night_box")) {
      daynight_night_box.setSelected(
        ((Boolean) state_map.get("daynight_night_box")).booleanValue()
      );
    }
    if(state_map.containsKey("daynight_day_box")) {
      daynight_day_box.setSelected(((Boolean) state_map.get("daynight_day_box")).
        booleanValue()
      );
    }
    if(state_map.containsKey("daynight_missing_box")) {
      daynight_missing_box.setSelected(((Boolean)state_map.get("daynight_missing_box")).
        booleanValue()
      );
    }

    if(state_map.containsKey("cloud_clear_box")) {
      cloud_clear_box.setSelected(((Boolean) state_map.get("cloud_clear_box")).
        booleanValue()
      );
    }
    if(state_map.containsKey("cloud_partly_cloudy_box")) {
      cloud_partly_cloudy_box.setSelected(
        ((Boolean) state_map.get("cloud_partly_cloudy_box")).booleanValue()
      );
    }
    if(state_map.containsKey("cloud_cloudy_box")) {
      cloud_cloudy_box.setSelected(((Boolean) state_map.get("cloud_cloudy_box")).
        booleanValue()
      );
    }
    if(state_map.containsKey("cloud_missing_box")) {
      cloud_missing_box.setSelected(
        ((Boolean) state_map.get("cloud_missing_box")).booleanValue()
      );
    }

    // Setting the map and profile options here fires no plotter event.
    if(state_map.containsKey("show_location_box")) {
      show_location_box.setSelected(
        ((Boolean) state_map.get("show_location_box")).booleanValue()
      );
    }
    if(state_map.containsKey("show_sat_name_box")) {
      show_sat_name_box.setSelected(
        ((Boolean) state_map.get("show_sat_name_box")).booleanValue()
      );
    }
    if(state_map.containsKey("color_code_location_box")) {
      color_code_location_box.setSelected(
        ((Boolean) state_map.get("color_code_location_box")).booleanValue()
      );
    }

    if(state_map.containsKey("show_clouds_box")) {
      show_clouds_box.setSelected(
        ((Boolean) state_map.get("show_clouds_box")).booleanValue()
      );
    }
    if(state_map.containsKey("show_surface_box")) {
      show_surface_box.setSelected(
        ((Boolean) state_map.get("show_surface_box")).booleanValue()
      );
    }

    // Absent in the map means the panel stays non-baseline, as set by the no-arg constructor.
    if(state_map.containsKey("is_baseline_group")) {
      is_baseline_group =
        ((Boolean) state_map.get("is_baseline_group")).booleanValue();
    }
    // Reached only when every read and cast above succeeds.
    ignore_events = false;
  } // readExternal

} // CosmicPlatformPanel
