/*
 * Builds a Swing panel of check boxes for one platform group: availability and QC filters, fixed
 * terrain, day/night and cloud filters, and map and profile display toggles. User clicks reach
 * actionPerformed, which sends one of three event kinds (filter, map plotter, graph plotter) to
 * every registered PlatformPanelListener, tagged with the stored group number. Whether the group
 * is the baseline decides which controls are enabled, and that rule is reapplied in the
 * constructors, setIsBaselinePlatform and readExternal. The ignore_events flag silences
 * actionPerformed while code changes boxes itself. Settings persist through Externalizable as a
 * map of named Boolean values.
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
 * Cosmic599GroupPanel defines how to edit a controls panel definition for a group of platforms
 */
public class Cosmic599GroupPanel extends PlatformPanel implements ActionListener, Externalizable
{
  static final long serialVersionUID = 1L;

  /**
   * Not read or written by any method shown here; the persisted map carries no version entry.
   */
  private int class_version = 1;

  /**
   * Must be set before addControls runs, because addControls reads it to choose enabled states and
   * the initial map selection.
   */
  private boolean is_baseline_group = false;

  private JCheckBox available_box;
  private JCheckBox not_available_box;

  private JCheckBox qc_passed_box;
  private JCheckBox qc_failed_box;
  private JCheckBox qc_missing_box;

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


  private JCheckBox show_location_box;
  private JCheckBox show_sat_name_box;
  private JCheckBox color_code_location_box;

  private JCheckBox show_clouds_box;
  private JCheckBox show_surface_box;

  /**
   * Raw Vector of PlatformPanelListener objects, guarded by this object's monitor in add, remove
   * and the snapshot taken by each fire method.
   */
  private Vector listeners;
  /**
   * Stays 0 until the two-argument addPlatformPanelListener sets it; the last such call wins, and
   * the value is stamped on every event sent to every listener.
   */
  private int group_number;

  /**
   * When true, actionPerformed returns at once, so code that sets boxes itself does not produce
   * listener events.
   */
  private boolean ignore_events;

  public Cosmic599GroupPanel(boolean is_baseline_group)
  {
    // Assigned before addControls, since the layout code branches on this flag.
    this.is_baseline_group = is_baseline_group;
    listeners = new Vector();

    addControls();

    // Starts with every availability and QC box selected, so no records are filtered out at first.
    turnAllCollocationsOn();
  }

  /**
   * Java deserialization of an Externalizable object calls this public no-argument constructor and
   * then readExternal, so the panel is first built as a non-baseline group.
   */
  public Cosmic599GroupPanel()
  {
    listeners = new Vector();
    this.is_baseline_group = false;

    addControls();

    turnAllCollocationsOn();
  }

  /**
   * Builds all controls into a scrolling filter area in the centre and a map/profile column on the
   * east side. Only the availability, QC, map and profile boxes get action listeners. Terrain,
   * day/night and cloud boxes start selected and disabled, so users cannot change them.
   */
  private void addControls()
  {
    setLayout(new BorderLayout());

    ScrollingPanel checkboxes_panel = new ScrollingPanel();
    checkboxes_panel.setLayout(new ParagraphLayout());

    // toggle controls

    // collocation
      available_box = new JCheckBox("Collocated");
      available_box.addActionListener(this);
      not_available_box = new JCheckBox("Not Collocated");
      not_available_box.addActionListener(this);

      checkboxes_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
      checkboxes_panel.add(available_box);
      checkboxes_panel.add(not_available_box);

      // The baseline group cannot be filtered by availability, so both boxes are greyed out for
      // it.
      if (is_baseline_group)
      {
        available_box.setEnabled(false);
        not_available_box.setEnabled(false);
      }

      // qcfilter

      qc_passed_box = new JCheckBox("Passed");
      qc_passed_box.addActionListener(this);
      qc_failed_box = new JCheckBox("Failed");
      qc_failed_box.addActionListener(this);
      qc_missing_box = new JCheckBox("NA");
      qc_missing_box.addActionListener(this);

      checkboxes_panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
      checkboxes_panel.add(qc_passed_box);
      checkboxes_panel.add(qc_failed_box);
      checkboxes_panel.add(qc_missing_box);

      // terrain

      terrain_sea_box = new JCheckBox("Sea");
      terrain_land_box = new JCheckBox("Land");
      terrain_missing_box = new JCheckBox("NA");

      //terrain filter is always selected
      terrain_sea_box.setSelected(true);
      terrain_land_box.setSelected(true);
      terrain_missing_box.setSelected(true);

      //disable terrain filter
      terrain_sea_box.setEnabled(false);
      terrain_land_box.setEnabled(false);
      terrain_missing_box.setEnabled(false);

      checkboxes_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
      checkboxes_panel.add(terrain_sea_box);
      checkboxes_panel.add(terrain_land_box);
      checkboxes_panel.add(terrain_missing_box);

      // daynight

      daynight_night_box = new JCheckBox("Night");
      daynight_day_box = new JCheckBox("Day");
      daynight_missing_box = new JCheckBox("NA");

      daynight_night_box.setSelected(true);
      daynight_day_box.setSelected(true);
      daynight_missing_box.setSelected(true);

      checkboxes_panel.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
      checkboxes_panel.add(daynight_night_box);
      checkboxes_panel.add(daynight_day_box);
      checkboxes_panel.add(daynight_missing_box);

      //disable day/night filter
      daynight_night_box.setEnabled(false);
      daynight_day_box.setEnabled(false);
      daynight_missing_box.setEnabled(false);

      // cloud fraction

      cloud_clear_box = new JCheckBox("Clear");
      cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
      cloud_cloudy_box = new JCheckBox("Cloudy");
      cloud_missing_box = new JCheckBox("NA");

      cloud_clear_box.setSelected(true);
      cloud_partly_cloudy_box.setSelected(true);
      cloud_cloudy_box.setSelected(true);
      cloud_missing_box.setSelected(true);

      checkboxes_panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
      checkboxes_panel.add(cloud_clear_box);
      checkboxes_panel.add(cloud_partly_cloudy_box);
      checkboxes_panel.add(cloud_cloudy_box);
      checkboxes_panel.add(cloud_missing_box);

      //disable cloud filter
      cloud_clear_box.setEnabled(false);
      cloud_partly_cloudy_box.setEnabled(false);
      cloud_cloudy_box.setEnabled(false);
      cloud_missing_box.setEnabled(false);

    add(checkboxes_panel, BorderLayout.CENTER);

    JPanel east_panel = new JPanel();
    east_panel.setLayout(new BorderLayout());

    ScrollingPanel map_panel = new ScrollingPanel();
    map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
    map_panel.setLayout(new StackLayout());

      show_location_box = new JCheckBox("Show On Map");
      show_sat_name_box = new JCheckBox("Show Sat Name");
      color_code_location_box = new JCheckBox("Show Terrain Color");

      map_panel.add(show_location_box);

      JPanel inset_panel = new JPanel();
      inset_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      inset_panel.add(new JLabel("  "));
      inset_panel.add(show_sat_name_box);
      map_panel.add(inset_panel);

      inset_panel = new JPanel();
      inset_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      inset_panel.add(new JLabel("  "));
      inset_panel.add(color_code_location_box);
      map_panel.add(inset_panel);

      // A baseline group always shows its locations: the box is forced on and locked. Other groups
      // start with it off and editable.
      show_location_box.setSelected(is_baseline_group);
      show_location_box.setEnabled(!is_baseline_group);

      show_sat_name_box.setSelected(false);
      // The satellite name option only applies when locations are drawn. Example: for a
      // non-baseline group, show_location starts false, so this box starts disabled.
      show_sat_name_box.setEnabled(is_baseline_group || show_location_box.isSelected());

      color_code_location_box.setSelected(false);
      // Always disabled and has no action listener, so it keeps its initial false unless
      // readExternal restores another value.
      color_code_location_box.setEnabled(false);

      show_location_box.addActionListener(this);
      show_sat_name_box.addActionListener(this);

    JPanel profile_panel = new JPanel();
    profile_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
    profile_panel.setLayout(new StackLayout());

      show_clouds_box = new JCheckBox("Show Clouds");
      // Both profile boxes are disabled, so they change only through readExternal; their listeners
      // still fire graph events if they are ever enabled.
      show_clouds_box.setEnabled(false);

      show_clouds_box.addActionListener(this);
      profile_panel.add(show_clouds_box);

      show_surface_box = new JCheckBox("Show Surface");
      show_surface_box.setEnabled(false);

      show_surface_box.addActionListener(this);
      profile_panel.add(show_surface_box);

    east_panel.add(profile_panel, BorderLayout.SOUTH);
    east_panel.add(map_panel, BorderLayout.CENTER);

    add(east_panel, BorderLayout.EAST);
  }

  /**
   * Maps the clicked box to an event kind. Map boxes send a map plotter event, profile boxes a
   * graph plotter event, and availability or QC boxes a filter event carrying the matching
   * Cosmic599Record constant. Clicks on any other box do nothing.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (ignore_events) return;

    if (e.getSource() instanceof JCheckBox)
    {
      JCheckBox button = (JCheckBox)(e.getSource());

      if (button == show_location_box || button == show_sat_name_box)
      {
        // Listeners are told first, then the name box's enabled state is recomputed from the new
        // location setting. Example: unticking Show On Map in a non-baseline group disables Show
        // Sat Name but keeps its selection.
        fireMapPlotterEvent();
        show_sat_name_box.setEnabled(is_baseline_group || show_location_box.isSelected());
      }
      else if (button == show_clouds_box || button == show_surface_box)
        fireGraphPlotterEvent();
      else if (button == available_box || button == not_available_box)
        fireFilterEvent(Cosmic599Record.AVAILABILITY);         //availability filter changed
      else if (button == qc_passed_box || button == qc_failed_box || button == qc_missing_box)
        fireFilterEvent(Cosmic599Record.QC);         //qc filter changed
    }
  }

  /** sets whether this is the baseline platform group */
  public void setIsBaselinePlatform(boolean is_baseline_group)
  {
    // Changes only enabled states, not selections. Turning a group into the baseline locks Show On
    // Map at whatever value it already has, unlike the constructor, which forces it on.
    this.is_baseline_group = is_baseline_group;
    ignore_events = true;           //so that the events from the checkbox settings below are not fired

      available_box.setEnabled(!this.is_baseline_group);
      not_available_box.setEnabled(!this.is_baseline_group);
      show_location_box.setEnabled(!this.is_baseline_group);
      show_sat_name_box.setEnabled(this.is_baseline_group || show_location_box.isSelected());

    ignore_events = false;
  }

  public boolean isBaselinePlatform()
  {
    return is_baseline_group;
  }


  /**
   * Index 0 is Collocated and index 1 is Not Collocated. A new array is returned on each call, so
   * callers may change it freely.
   */
  public boolean[] getAvailabilitySettings()
  {
    boolean[] values = new boolean[2];

    values[0] = available_box.isSelected();
    values[1] = not_available_box.isSelected();

    return values;
  }

  /**
   * Index 0 is Passed, 1 is Failed and 2 is NA, in the order the boxes appear on screen.
   */
  public boolean[] getQCSettings()
  {
    boolean[] values = new boolean[3];

    values[0] = qc_passed_box.isSelected();
    values[1] = qc_failed_box.isSelected();
    values[2] = qc_missing_box.isSelected();

    return values;
  }

  public boolean getShowLocation()
  {
    return show_location_box.isSelected();
  }

  public boolean getShowSatName()
  {
    return show_sat_name_box.isSelected();
  }

  public boolean getColorCodeLocation()
  {
    return color_code_location_box.isSelected();
  }

  public boolean getShowClouds()
  {
    return show_clouds_box.isSelected();
  }

  public boolean getShowSurface()
  {
    return show_surface_box.isSelected();
  }

  /**
   * Resets both availability boxes and all three QC boxes to selected with events suppressed. A
   * caller that needs listeners to refilter must tell them itself.
   */
  public void turnAllCollocationsOn()
  {
    ignore_events = true;

    available_box.setSelected(true);
    not_available_box.setSelected(true);

    qc_passed_box.setSelected(true);
    qc_failed_box.setSelected(true);
    qc_missing_box.setSelected(true);


    ignore_events = false;
  }


  /**
   * Adding the same listener twice leaves one entry, since contains is checked first; the group
   * number is updated even when the listener was already present.
   */
  public synchronized void addPlatformPanelListener(PlatformPanelListener l, int group_number)
  {
    if (!listeners.contains(l)) listeners.addElement(l);
    this.group_number = group_number;
  }

  public synchronized void addPlatformPanelListener(PlatformPanelListener l)
  {
    if (!listeners.contains(l)) listeners.addElement(l);
  }

  /**
   * Removing a listener that is not registered is a no-op.
   */
  public synchronized void removePlatformPanelListener(PlatformPanelListener l)
  {
    if (listeners.contains(l)) listeners.removeElement(l);
  }

  /**
   * The single event object is shared by all listeners. The copy is taken under the lock but
   * delivery happens outside it, so a listener that adds or removes listeners affects only later
   * events. The change argument tells listeners which filter moved.
   */
  protected void fireFilterEvent(int change)
  {
    PlatformPanelEvent event = new PlatformPanelEvent(this, group_number, change);

    Vector listeners_copy;              //use a copy in case a listener changes the listener list
    synchronized(this)
    {
      listeners_copy = (Vector)listeners.clone();
    }

    int num_listeners = listeners_copy.size();
    for (int i = 0; i < num_listeners; i++)
      ((PlatformPanelListener)(listeners_copy.elementAt(i))).platformPanelFiltersChanged(event);
  }

  /**
   * Same snapshot-then-deliver pattern as fireFilterEvent, but the event has no change code and
   * goes to platformPanelGraphPlottersChanged.
   */
  protected void fireGraphPlotterEvent()
  {
    PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);

    Vector listeners_copy;              //use a copy in case a listener changes the listener list
    synchronized(this)
    {
      listeners_copy = (Vector)listeners.clone();
    }

    int num_listeners = listeners_copy.size();
    for (int i = 0; i < num_listeners; i++)
      ((PlatformPanelListener)(listeners_copy.elementAt(i))).platformPanelGraphPlottersChanged(event);
  }


  /**
   * Same snapshot-then-deliver pattern, delivered to platformPanelMapPlottersChanged.
   */
  protected void fireMapPlotterEvent()
  {
    PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);

    Vector listeners_copy;              //use a copy in case a listener changes the listener list
    synchronized(this)
    {
      listeners_copy = (Vector)listeners.clone();
    }

    int num_listeners = listeners_copy.size();
    for (int i = 0; i < num_listeners; i++)
      ((PlatformPanelListener)(listeners_copy.elementAt(i))).platformPanelMapPlottersChanged(event);
  }

  // Externalizable implementation methods


  public void writeExternal(ObjectOutput out) throws IOException
  {
    HashMap<String, Object> hash_map = new HashMap<String, Object>();

    hash_map.put("available_box", available_box.isSelected());
    hash_map.put("not_available_box", not_available_box.isSelected());
    hash_map.put("qc_passed_box", qc_passed_box.isSelected());
    hash_map.put("qc_failed_box", qc_failed_box.isSelected());
    hash_map.put("qc_missing_box", qc_missing_box.isSelected());
    hash_map.put("terrain_sea_box", terrain_sea_box.isSelected());
    hash_map.put("terrain_land_box", terrain_land_box.isSelected());
    hash_map.put("terrain_missing_box", terrain_missing_box.isSelected());
    hash_map.put("daynight_night_box", daynight_night_box.isSelected());
    hash_map.put("daynight_day_box", daynight_day_box.isSelected());
    hash_map.put("daynight_missing_box", daynight_missing_box.isSelected());
    hash_map.put("cloud_clear_box", cloud_clear_box.isSelected());
    hash_map.put("cloud_partly_cloudy_box", cloud_partly_cloudy_box.isSelected());
    hash_map.put("cloud_cloudy_box", cloud_cloudy_box.isSelected());
    hash_map.put("cloud_missing_box", cloud_missing_box.isSelected());
    hash_map.put("show_location_box", show_location_box.isSelected());
    hash_map.put("show_sat_name_box", show_sat_name_box.isSelected());
    hash_map.put("color_code_location_box", color_code_location_box.isSelected());
    hash_map.put("show_clouds_box", show_clouds_box.isSelected());
    hash_map.put("show_surface_box", show_surface_box.isSelected());
    hash_map.put("is_baseline_group", is_baseline_group);

    out.writeObject(hash_map);
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    // Raised before any box changes so that restoring selections sends no listener events.
    ignore_events = true;

    //read the saved settings into a hashmap (values are Boolean objects)
    HashMap hash_map = (HashMap)in.readObject();

    // Each key is applied only if present, so a stream lacking an entry keeps the value set by the
    // constructor. Example: without show_sat_name_box the box stays false.
    if (hash_map.containsKey("available_box")) available_box.setSelected((Boolean)hash_map.get("available_box"));
    if (hash_map.containsKey("not_available_box")) not_available_box.setSelected((Boolean)hash_map.get("not_available_box"));
    if (hash_map.containsKey("qc_passed_box")) qc_passed_box.setSelected((Boolean)hash_map.get("qc_passed_box"));
    if (hash_map.containsKey("qc_failed_box")) qc_failed_box.setSelected((Boolean)hash_map.get("qc_failed_box"));
    if (hash_map.containsKey("qc_missing_box")) qc_missing_box.setSelected((Boolean)hash_map.get("qc_missing_box"));
    if (hash_map.containsKey("terrain_sea_box")) terrain_sea_box.setSelected((Boolean)hash_map.get("terrain_sea_box"));
    if (hash_map.containsKey("terrain_land_box")) terrain_land_box.setSelected((Boolean)hash_map.get("terrain_land_box"));
    if (hash_map.containsKey("terrain_missing_box")) terrain_missing_box.setSelected((Boolean)hash_map.get("terrain_missing_box"));
    if (hash_map.containsKey("daynight_night_box")) daynight_night_box.setSelected((Boolean)hash_map.get("daynight_night_box"));
    if (hash_map.containsKey("daynight_day_box")) daynight_day_box.setSelected((Boolean)hash_map.get("daynight_day_box"));
    if (hash_map.containsKey("daynight_missing_box")) daynight_missing_box.setSelected((Boolean)hash_map.get("daynight_missing_box"));
    if (hash_map.containsKey("cloud_clear_box")) cloud_clear_box.setSelected((Boolean)hash_map.get("cloud_clear_box"));
    if (hash_map.containsKey("cloud_partly_cloudy_box")) cloud_partly_cloudy_box.setSelected((Boolean)hash_map.get("cloud_partly_cloudy_box"));
    if (hash_map.containsKey("cloud_cloudy_box")) cloud_cloudy_box.setSelected((Boolean)hash_map.get("cloud_cloudy_box"));
    if (hash_map.containsKey("cloud_missing_box")) cloud_missing_box.setSelected((Boolean)hash_map.get("cloud_missing_box"));
    if (hash_map.containsKey("show_location_box")) show_location_box.setSelected((Boolean)hash_map.get("show_location_box"));
    if (hash_map.containsKey("show_sat_name_box")) show_sat_name_box.setSelected((Boolean)hash_map.get("show_sat_name_box"));
    if (hash_map.containsKey("color_code_location_box")) color_code_location_box.setSelected((Boolean)hash_map.get("color_code_location_box"));
    if (hash_map.containsKey("show_clouds_box")) show_clouds_box.setSelected((Boolean)hash_map.get("show_clouds_box"));
    if (hash_map.containsKey("show_surface_box")) show_surface_box.setSelected((Boolean)hash_map.get("show_surface_box"));
    // Read last among the values because the enabled rules below depend on both this flag and the
    // restored show_location selection.
    if (hash_map.containsKey("is_baseline_group")) is_baseline_group = (Boolean)hash_map.get("is_baseline_group");

    //don't allow the baseline group to be set or shown
    available_box.setEnabled(!is_baseline_group);
    not_available_box.setEnabled(!is_baseline_group);
    show_location_box.setEnabled(!is_baseline_group);
    show_sat_name_box.setEnabled(is_baseline_group || show_location_box.isSelected());

    ignore_events = false;
  }

}
