/*
 * A Swing panel of checkboxes that decides which collocation records pass filters on availability,
 * QC, rain rate and terrain, and how records are drawn on a map and a profile display. User clicks
 * reach actionPerformed, which sends each box to one of three fire methods. Filter boxes send a
 * PlatformPanelEvent tagged with a Mirs02Record category. Map and profile boxes send one without a
 * category. Listeners then read the current choices back through the getters, which return
 * fixed-order boolean arrays or single flags. The ignore_events flag is raised while boxes are set
 * in code, and the state is saved and restored as a HashMap keyed by field name.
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

@SuppressWarnings("serial")
public class Mirs02PlatformPanel extends PlatformPanel implements ActionListener,
    Externalizable {
  static final long serialVersionUID = 1l;
  private int class_version = 1;
  /**
   * Whether this panel belongs to the baseline group. It is set by the constructor,
   * setIsBaselinePlatform or readExternal, and is also saved by writeExternal.
   */
  private boolean is_baseline_group;
  private JCheckBox available_box;
  private JCheckBox not_available_box;
  private JCheckBox qc_passed_box;
  private JCheckBox qc_failed_box;
  private JCheckBox qc_missing_box;
  private JCheckBox rain_rate_zero_box;
  private JCheckBox rain_rate_nonzero_box;
  private JCheckBox rain_rate_missing_box;
  private JCheckBox terrain_sea_box;
  private JCheckBox terrain_land_box;
  private JCheckBox terrain_ice_box;
  private JCheckBox terrain_snow_box;
  private JCheckBox terrain_missing_box;
  private JCheckBox daynight_night_box;
  private JCheckBox daynight_day_box;
  private JCheckBox daynight_missing_box;
  private JCheckBox cloud_clear_box;
  private JCheckBox cloud_partly_cloudy_box;
  private JCheckBox cloud_cloudy_box;
  private JCheckBox cloud_missing_box;
  private JCheckBox show_location_box;
  private JCheckBox show_sat_name_box;
  private JCheckBox color_code_location_box;
  private JCheckBox show_clouds_box;
  private JCheckBox show_surface_box;
  /**
   * Holds PlatformPanelListener objects with no duplicates. It is only changed inside synchronized
   * methods, and the fire methods copy it under the same lock.
   */
  private Vector listeners;
  /**
   * Stamped on every event this panel fires. It stays 0 until the two-argument
   * addPlatformPanelListener sets it.
   */
  private int group_number;
  /**
   * While true, actionPerformed drops every event, so listeners hear nothing during resets and
   * restores.
   */
  private boolean ignore_events;

  /**
   * Builds the controls first, because turnAllCollocationsOn needs the filter boxes to exist. It
   * then leaves every filter box selected.
   */
  public Mirs02PlatformPanel(boolean is_baseline_group) {
    this.is_baseline_group = is_baseline_group;
    listeners = new Vector();
    addControls();
    turnAllCollocationsOn();
  }

  /**
   * No-arg constructor, as required for Externalizable.
   */
  public Mirs02PlatformPanel() {
    // The fields are set up exactly as in the other constructor with a false baseline flag, so
    // readExternal finds a fully built panel to overwrite.
    listeners = new Vector();
    is_baseline_group = false;
    addControls();
    turnAllCollocationsOn();
  }

  /**
   * Places the filter rows in a scrolling paragraph-layout panel in the centre and a side panel to
   * the east. The side panel stacks the map options above the profile options. Each filter box
   * that can be clicked registers this panel as its action listener.
   */
  private void addControls() {
    setLayout(new BorderLayout());
    ScrollingPanel panel = new ScrollingPanel();
    panel.setLayout(new ParagraphLayout()); // Use a paragraph layout so we can
    // add line wrapping.
    available_box = new JCheckBox("Collocated");
    available_box.addActionListener(this);
    not_available_box = new JCheckBox("Not Collocated");
    not_available_box.addActionListener(this);
    panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
    panel.add(available_box);
    panel.add(not_available_box);

    qc_passed_box = new JCheckBox("Passed");
    qc_passed_box.addActionListener(this);
    qc_failed_box = new JCheckBox("Failed");
    qc_failed_box.addActionListener(this);
    qc_missing_box = new JCheckBox("NA");
    qc_missing_box.addActionListener(this);
    panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
    panel.add(qc_passed_box);
    panel.add(qc_failed_box);
    panel.add(qc_missing_box);

    rain_rate_zero_box = new JCheckBox("0 mm/hr");
    rain_rate_zero_box.addActionListener(this);
    rain_rate_nonzero_box = new JCheckBox("> 0 mm/hr");
    rain_rate_nonzero_box.addActionListener(this);
    rain_rate_missing_box = new JCheckBox("NA");
    rain_rate_missing_box.addActionListener(this);
    panel.add(new JLabel("Rain Rate:"), ParagraphLayout.NEW_PARAGRAPH);
    panel.add(rain_rate_zero_box);
    panel.add(rain_rate_nonzero_box);
    panel.add(rain_rate_missing_box);

    terrain_sea_box = new JCheckBox("Sea");
    terrain_land_box = new JCheckBox("Land");
    terrain_ice_box = new JCheckBox("Ice");
    terrain_snow_box = new JCheckBox("Snow");
    terrain_missing_box = new JCheckBox("NA");
    terrain_sea_box.addActionListener(this);
    terrain_land_box.addActionListener(this);
    terrain_ice_box.addActionListener(this);
    terrain_snow_box.addActionListener(this);
    terrain_missing_box.addActionListener(this);
    panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
    panel.add(terrain_sea_box);
    panel.add(terrain_land_box);
    // NEW_LINE wraps the five terrain boxes onto a second row: Sea and Land on the first, then
    // Ice, Snow and NA.
    panel.add(terrain_ice_box, ParagraphLayout.NEW_LINE);
    panel.add(terrain_snow_box);
    panel.add(terrain_missing_box);

    // The day/night boxes get no action listener and the cloud boxes below get none either. Their
    // fixed selected state is only carried through writeExternal and readExternal.
    daynight_night_box = new JCheckBox("Night");
    daynight_day_box = new JCheckBox("Day");
    daynight_missing_box = new JCheckBox("NA");
    daynight_night_box.setSelected(true);
    daynight_day_box.setSelected(true);
    daynight_missing_box.setSelected(true);
    panel.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
    panel.add(daynight_night_box);
    panel.add(daynight_day_box);
    panel.add(daynight_missing_box);
    // The day/night boxes stay selected and cannot be changed.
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
    panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
    panel.add(cloud_clear_box);
    panel.add(cloud_partly_cloudy_box);
    panel.add(cloud_cloudy_box);
    panel.add(cloud_missing_box);
    // The cloud boxes stay selected and cannot be changed.
    cloud_clear_box.setEnabled(false);
    cloud_partly_cloudy_box.setEnabled(false);
    cloud_cloudy_box.setEnabled(false);
    cloud_missing_box.setEnabled(false);

    add(panel, BorderLayout.CENTER);

    JPanel side_panel = new JPanel();
    side_panel.setLayout(new BorderLayout());

    // The sat-name and terrain-colour boxes sit in their own left-aligned rows behind a two-space
    // label, so they appear indented under Show On Map.
    ScrollingPanel map_panel = new ScrollingPanel();
    map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
    map_panel.setLayout(new StackLayout());
    show_location_box = new JCheckBox("Show On Map");
    // Create gaps to indent the checkboxes that only make sense when a station
    // is drawn on the map.
    show_sat_name_box = new JCheckBox("Show Sat Name");
    color_code_location_box = new JCheckBox("Show Terrain Color");
    map_panel.add(show_location_box);
    JPanel sat_name_row = new JPanel();
    sat_name_row.setLayout(new FlowLayout(FlowLayout.LEFT));
    sat_name_row.add(new JLabel("  ")); // Padding
    sat_name_row.add(show_sat_name_box);
    map_panel.add(sat_name_row);
    JPanel color_row = new JPanel();
    color_row.setLayout(new FlowLayout(FlowLayout.LEFT));
    color_row.add(new JLabel("  ")); // Padding
    color_row.add(color_code_location_box);
    map_panel.add(color_row);
    // By default the satellite name is hidden, terrain colour is on, and Show On Map is left
    // unselected.
    show_sat_name_box.setSelected(false);
    color_code_location_box.setSelected(true);
    show_location_box.addActionListener(this);
    show_sat_name_box.addActionListener(this);
    color_code_location_box.addActionListener(this);

    JPanel profile_panel = new JPanel();
    profile_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
    profile_panel.setLayout(new StackLayout());
    show_clouds_box = new JCheckBox("Show Clouds");
    // Both profile boxes are disabled, so users cannot click them. Their listener is still wired,
    // and readExternal can still set their state.
    show_clouds_box.setEnabled(false);
    show_clouds_box.addActionListener(this);
    profile_panel.add(show_clouds_box);
    show_surface_box = new JCheckBox("Show Surface");
    show_surface_box.setEnabled(false);
    show_surface_box.addActionListener(this);
    profile_panel.add(show_surface_box);

    // The profile options go to the south of the side panel, and the map options take its
    // remaining centre space.
    side_panel.add(profile_panel, BorderLayout.SOUTH);
    side_panel.add(map_panel, BorderLayout.CENTER);

    add(side_panel, BorderLayout.EAST);
  }

  /**
   * Sends each box to one kind of notification. The three map boxes trigger a map event and the
   * two profile boxes a graph event. Filter boxes trigger a filter event with their category, for
   * example Rain Rate for any of its three boxes. Sources that match no group, such as a disabled
   * day/night box, fire nothing.
   */
  public void actionPerformed(ActionEvent e) {
    // The instanceof check guards the cast below in case this listener is attached to a source
    // that is not a checkbox.
    if (!ignore_events && e.getSource() instanceof JCheckBox) {
      JCheckBox source = (JCheckBox) e.getSource();
      if (source == show_location_box || source == show_sat_name_box ||
          source == color_code_location_box) {
        fireMapPlotterEvent();
      }
      else if (source == show_clouds_box || source == show_surface_box) {
        fireGraphPlotterEvent();
      }
      else if (source == available_box || source == not_available_box) {
        fireFilterEvent(Mirs02Record.AVAILABILITY); // availability
      }
      else if (source == qc_passed_box || source == qc_failed_box || source == qc_missing_box) {
        fireFilterEvent(Mirs02Record.QC); // QC
      }
      else if (source == rain_rate_zero_box || source == rain_rate_nonzero_box ||
          source == rain_rate_missing_box) {
        fireFilterEvent(Mirs02Record.RAIN_RATE); // rain rate
      }
      else if (source == terrain_sea_box || source == terrain_land_box || source == terrain_ice_box ||
          source == terrain_snow_box || source == terrain_missing_box) {
        fireFilterEvent(Mirs02Record.TERRAIN); // terrain
      }
    }
  }

  /**
   * Besides setting the flag, this clears ignore_events, so events flow again even if a restore
   * left it raised.
   */
  public void setIsBaselinePlatform(boolean is_baseline) {
    is_baseline_group = is_baseline;
    ignore_events = false;
  }

  /**
   * The value comes from the constructor, setIsBaselinePlatform or a restored "is_baseline_group"
   * entry.
   */
  public boolean isBaselinePlatform() {
    return is_baseline_group;
  }

  /**
   * Index 0 is Collocated and 1 is Not Collocated. With only Not Collocated checked, the result is
   * {false, true}. Each call builds a new array, so callers may change it freely.
   */
  public boolean[] getAvailabilitySettings() {
    boolean[] settings = new boolean[2];
    settings[0] = available_box.isSelected();
    settings[1] = not_available_box.isSelected();
    return settings;
  }

  /**
   * Order is passed, failed, missing. With failed unchecked, the result is {true, false, true}.
   */
  public boolean[] getQCSettings() {
    boolean[] settings = new boolean[3];
    settings[0] = qc_passed_box.isSelected();
    settings[1] = qc_failed_box.isSelected();
    settings[2] = qc_missing_box.isSelected();
    return settings;
  }

  /**
   * Order is zero rate, nonzero rate, missing, matching the layout of the Rain Rate row.
   */
  public boolean[] getRainRateSettings() {
    boolean[] settings = new boolean[3];
    settings[0] = rain_rate_zero_box.isSelected();
    settings[1] = rain_rate_nonzero_box.isSelected();
    settings[2] = rain_rate_missing_box.isSelected();
    return settings;
  }

  /**
   * Order is sea, land, ice, snow, missing. With only land checked, the result is {false, true,
   * false, false, false}.
   */
  public boolean[] getTerrainSettings() {
    boolean[] settings = new boolean[5];
    settings[0] = terrain_sea_box.isSelected();
    settings[1] = terrain_land_box.isSelected();
    settings[2] = terrain_ice_box.isSelected();
    settings[3] = terrain_snow_box.isSelected();
    settings[4] = terrain_missing_box.isSelected();
    return settings;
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

  /**
   * Turns all of the collocation controls on.
   */
  public void turnAllCollocationsOn() {
    // Covers only the thirteen filter boxes. Map, profile, day/night and cloud boxes keep their
    // state. The flag ends false whatever it was before the call.
    ignore_events = true; // Fire no events while resetting
    available_box.setSelected(true);
    not_available_box.setSelected(true);
    qc_passed_box.setSelected(true);
    qc_failed_box.setSelected(true);
    qc_missing_box.setSelected(true);
    rain_rate_zero_box.setSelected(true);
    rain_rate_nonzero_box.setSelected(true);
    rain_rate_missing_box.setSelected(true);
    terrain_sea_box.setSelected(true);
    terrain_land_box.setSelected(true);
    terrain_ice_box.setSelected(true);
    terrain_snow_box.setSelected(true);
    terrain_missing_box.setSelected(true);
    ignore_events = false;
  }

  /**
   * Adds a <code>PlatformPanelListener</code> to this PlatformPanel for
   * receiving interesting <code>PlatformPanelEvents</code> that happen to
   * it, and sets the panel's group number.
   * 
   * @param listener
   *          the listener to be added.
   * @param group
   *          the PlatformPanel's group number.
   */
  public synchronized void addPlatformPanelListener(
      PlatformPanelListener listener, int group) {
    // A repeated add leaves one entry, but the group number is still replaced. The most recent
    // call with a group therefore decides the number on all later events.
    if (!listeners.contains(listener)) {
      listeners.addElement(listener);
    }
    group_number = group;
  }

  /**
   * Adds a <code>PlatformPanelListener</code> to this PlatformPanel for
   * receiving interesting <code>PlatformPanelEvents</code> that happen to
   * it.
   * 
   * @param listener
   *          the listener to be added.
   */
  public synchronized void addPlatformPanelListener(
      PlatformPanelListener listener) {
    // Adds the listener without touching the group number, so events keep whatever number was set
    // last, or 0.
    if (!listeners.contains(listener)) {
      listeners.addElement(listener);
    }
  }

  /**
   * Removes a <code>PlatformPanelListener</code> from this PlatformPanel.
   * 
   * @param listener
   *          the listener to be removed.
   */
  public synchronized void removePlatformPanelListener(
      PlatformPanelListener listener) {
    // Removing a listener that is not registered does nothing.
    if (listeners.contains(listener)) {
      listeners.removeElement(listener);
    }
  }

  /**
   * The type tells listeners which filter category changed, for example Mirs02Record.TERRAIN.
   */
  protected void fireFilterEvent(int type) {
    PlatformPanelEvent event = new PlatformPanelEvent(this, group_number, type);
    Vector targets;
    synchronized (this) {
      // The listeners are copied under the lock, and callbacks then run outside it. A listener
      // that adds or removes listeners during dispatch changes only later events, not this loop.
      targets = (Vector) listeners.clone();
    }
    // Now walk the vector and tell everyone about the event.
    int i, size;
    size = targets.size();
    for (i = 0; i < size; i++) {
      PlatformPanelListener target = (PlatformPanelListener) targets.elementAt(i);
      target.platformPanelFiltersChanged(event);
    }
  }

  /**
   * Uses the event constructor without a type, because a profile display change has no filter
   * category.
   */
  protected void fireGraphPlotterEvent() {
    PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);
    Vector targets;
    synchronized (this) {
      targets = (Vector) listeners.clone();
    }
    // Now walk the vector and tell everyone about the event.
    int i, size;
    size = targets.size();
    for (i = 0; i < size; i++) {
      PlatformPanelListener target = (PlatformPanelListener) targets.elementAt(i);
      target.platformPanelGraphPlottersChanged(event);
    }
  }
  
  /**
   * Same snapshot-then-dispatch pattern as the filter event, calling the map callback on each
   * listener in the order it was added.
   */
  protected void fireMapPlotterEvent() {
    PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);
    Vector targets;
    synchronized (this) {
      targets = (Vector) listeners.clone();
    }
    // Now walk the vector and tell everyone about the event.
    int i, size;
    size = targets.size();
    for (i = 0; i < size; i++) {
      PlatformPanelListener target = (PlatformPanelListener) targets.elementAt(i);
      target.platformPanelMapPlottersChanged(event);
    }
  }

  /**
   * Writes the externalizable data for this object.
   * 
   * See {@link java.io.Externalizable java.io.Externalizable}
   * 
   * @param out
   *          the output stream to write to.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    // Every checkbox state and the baseline flag are boxed into Booleans under keys that match the
    // field names. readExternal looks up those same strings, so a renamed key would silently fall
    // back to defaults on restore.
    HashMap map = new HashMap();
    map.put("available_box", available_box.isSelected());
    map.put("not_available_box", not_available_box.isSelected());
    map.put("qc_passed_box", qc_passed_box.isSelected());
    map.put("qc_failed_box", qc_failed_box.isSelected());
    map.put("qc_missing_box", qc_missing_box.isSelected());
    map.put("rain_rate_zero_box", rain_rate_zero_box.isSelected());
    map.put("rain_rate_nonzero_box", rain_rate_nonzero_box.isSelected());
    map.put("rain_rate_missing_box", rain_rate_missing_box.isSelected());
    map.put("terrain_sea_box", terrain_sea_box.isSelected());
    map.put("terrain_land_box", terrain_land_box.isSelected());
    map.put("terrain_ice_box", terrain_ice_box.isSelected());
    map.put("terrain_snow_box", terrain_snow_box.isSelected());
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
    // The whole map is written as one object, so readExternal must read exactly one object back.
    out.writeObject(map);
  }

  /**
   * Reads the externalizable data for this object.
   * 
   * See {@link java.io.Externalizable java.io.Externalizable}
   * 
   * @param in
   *          the input stream to read from.
   */
  public void readExternal(ObjectInput in) throws IOException,
      ClassNotFoundException {
    // Raised before any box changes so actionPerformed fires nothing during the restore. It is
    // lowered again only after the last key.
    ignore_events = true;
    HashMap map = (HashMap) in.readObject();
    // Each key is checked before use, so a map saved without some entry leaves that box at its
    // constructor default: filters on, for instance. Values are cast to Boolean and unboxed, so
    // each stored value must be a non-null Boolean.
    if (map.containsKey("available_box"))
      available_box.setSelected((Boolean) map.get("available_box"));
    if (map.containsKey("not_available_box"))
      not_available_box.setSelected((Boolean) map.get("not_available_box"));
    if (map.containsKey("qc_passed_box"))
      qc_passed_box.setSelected((Boolean) map.get("qc_passed_box"));
    if (map.containsKey("qc_failed_box"))
      qc_failed_box.setSelected((Boolean) map.get("qc_failed_box"));
    if (map.containsKey("qc_missing_box"))
      qc_missing_box.setSelected((Boolean) map.get("qc_missing_box"));
    if (map.containsKey("rain_rate_zero_box"))
      rain_rate_zero_box.setSelected((Boolean) map.get("rain_rate_zero_box"));
    if (map.containsKey("rain_rate_nonzero_box"))
      rain_rate_nonzero_box.setSelected((Boolean) map.get("rain_rate_nonzero_box"));
    if (map.containsKey("rain_rate_missing_box"))
      rain_rate_missing_box.setSelected((Boolean) map.get("rain_rate_missing_box"));
    if (map.containsKey("terrain_sea_box"))
      terrain_sea_box.setSelected((Boolean) map.get("terrain_sea_box"));
    if (map.containsKey("terrain_land_box"))
      terrain_land_box.setSelected((Boolean) map.get("terrain_land_box"));
    if (map.containsKey("terrain_ice_box"))
      terrain_ice_box.setSelected((Boolean) map.get("terrain_ice_box"));
    if (map.containsKey("terrain_snow_box"))
      terrain_snow_box.setSelected((Boolean) map.get("terrain_snow_box"));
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
    // Only the flag is restored here. No events fire and nothing else reacts to the new baseline
    // value.
    if (map.containsKey("is_baseline_group"))
      is_baseline_group = (Boolean) map.get("is_baseline_group");
    ignore_events = false;
  }

}
