/*
 * A Swing panel of check boxes that choose which records pass five filters (availability, QC,
 * terrain, day/night, clouds), with extra boxes for map and profile display. Every box that has a
 * listener reports to actionPerformed, which matches the source box by identity and calls one of
 * three fire methods. Filter events carry a category code; map and graph events carry only the
 * group number. Registered listeners sit in a Vector that each fire method copies under the object
 * lock before notifying. The box states and the baseline flag are saved and restored as one
 * HashMap keyed by field names, and ignore_events is raised while boxes are set in bulk.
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

public class AtovsNCPlatformPanel
  extends PlatformPanel
  implements ActionListener, Externalizable
{

  static final long serialVersionUID = 1L;
  private int class_version = 1;

  /**
   * Set only by the one-argument constructor or by readExternal; setIsBaselinePlatform leaves it
   * unchanged.
   */
  private boolean is_baseline_group;
  private JCheckBox available_box;
  private JCheckBox not_available_box;
  private JCheckBox qc_passed_box;
  private JCheckBox qc_failed_box;
  private JCheckBox qc_missing_box;
  private JCheckBox terrain_sea_box;
  private JCheckBox terrain_land_box;
  private JCheckBox terrain_coast_box;
  private JCheckBox terrain_ice_box;
  private JCheckBox terrain_snow_box;
  private JCheckBox terrain_missing_box;
  private JCheckBox daynight_night_box;
  private JCheckBox daynight_day_box;
  private JCheckBox daynight_missing_box;
  private JCheckBox cloud_clear_box;
  private JCheckBox cloud_cloudy_box;
  private JCheckBox cloud_nstar_box;
  private JCheckBox cloud_nohirs_box;
  private JCheckBox cloud_missing_box;
  private JCheckBox show_location_box;
  private JCheckBox show_sat_name_box;
  private JCheckBox color_code_location_box;
  private JCheckBox show_clouds_box;
  private JCheckBox show_surface_box;
  /**
   * Holds PlatformPanelListener objects with no duplicates; every method that changes it is
   * synchronized on this panel.
   */
  private Vector listeners;
  /**
   * The one group number placed in every event sent to every listener; it stays 0 until the
   * two-argument addPlatformPanelListener is called.
   */
  private int group_number;
  /**
   * While true, actionPerformed drops every event; turnAllCollocationsOn and readExternal raise it
   * around their bulk setSelected calls.
   */
  private boolean ignore_events;

  public AtovsNCPlatformPanel(boolean is_baseline_group)
  {
    this.is_baseline_group = is_baseline_group;
    listeners = new Vector();
    // addControls must run first, because turnAllCollocationsOn calls setSelected on the boxes it
    // creates and would throw NullPointerException on null fields.
    addControls();
    turnAllCollocationsOn();
  }

  // No-arg constructor required by the Externalizable interface
  public AtovsNCPlatformPanel()
  {
    // Same setup as the other constructor, with is_baseline_group false until readExternal loads a
    // saved value.
    listeners = new Vector();
    is_baseline_group = false;
    addControls();
    turnAllCollocationsOn();
  }

  /**
   * Builds two areas: the filter boxes in a ParagraphLayout in the CENTER, and a map and profile
   * column in the EAST. Each filter category starts a NEW_PARAGRAPH with its label. Every filter
   * box registers this panel as its ActionListener, and actionPerformed relies on those
   * registrations.
   */
  private void addControls()
  {
    setLayout(new BorderLayout());
    ScrollingPanel collocation_panel = new ScrollingPanel();
    collocation_panel.setLayout(new ParagraphLayout());

    available_box = new JCheckBox("Collocated");
    available_box.addActionListener(this);
    not_available_box = new JCheckBox("Not Collocated");
    not_available_box.addActionListener(this);
    collocation_panel.add(new JLabel("Availability:"),
                         ParagraphLayout.NEW_PARAGRAPH);
    collocation_panel.add(available_box);
    collocation_panel.add(not_available_box);

    qc_passed_box = new JCheckBox("Passed");
    qc_failed_box = new JCheckBox("Failed");
    qc_missing_box = new JCheckBox("NA");
    qc_passed_box.addActionListener(this);
    qc_failed_box.addActionListener(this);
    qc_missing_box.addActionListener(this);
    collocation_panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
    collocation_panel.add(qc_passed_box);
    collocation_panel.add(qc_failed_box);
    collocation_panel.add(qc_missing_box);

    terrain_sea_box = new JCheckBox("Sea");
    terrain_land_box = new JCheckBox("Land");
    terrain_coast_box = new JCheckBox("Coast");
    terrain_ice_box = new JCheckBox("Ice");
    terrain_snow_box = new JCheckBox("Snow");
    terrain_missing_box = new JCheckBox("NA");
    terrain_sea_box.addActionListener(this);
    terrain_land_box.addActionListener(this);
    terrain_coast_box.addActionListener(this);
    terrain_ice_box.addActionListener(this);
    terrain_snow_box.addActionListener(this);
    terrain_missing_box.addActionListener(this);
    collocation_panel.add(new JLabel("Terrain:"),
                         ParagraphLayout.NEW_PARAGRAPH);
    collocation_panel.add(terrain_sea_box);
    collocation_panel.add(terrain_land_box);
    collocation_panel.add(terrain_coast_box);
    // NEW_LINE wraps the six terrain boxes into two rows of three, starting at Ice.
    collocation_panel.add(terrain_ice_box, ParagraphLayout.NEW_LINE);
    collocation_panel.add(terrain_snow_box);
    collocation_panel.add(terrain_missing_box);

    daynight_night_box = new JCheckBox("Night");
    daynight_day_box = new JCheckBox("Day");
    daynight_missing_box = new JCheckBox("NA");
    daynight_night_box.addActionListener(this);
    daynight_day_box.addActionListener(this);
    daynight_missing_box.addActionListener(this);
    collocation_panel.add(new JLabel("Day/Night:"),
                                     ParagraphLayout.NEW_PARAGRAPH);
    collocation_panel.add(daynight_night_box);
    collocation_panel.add(daynight_day_box);
    collocation_panel.add(daynight_missing_box);

    cloud_clear_box = new JCheckBox("Clear");
    cloud_cloudy_box = new JCheckBox("Cloudy");
    cloud_nstar_box = new JCheckBox("N-Star");
    cloud_nohirs_box = new JCheckBox("No HIRS");
    cloud_missing_box = new JCheckBox("NA");
    cloud_clear_box.addActionListener(this);
    cloud_cloudy_box.addActionListener(this);
    cloud_nstar_box.addActionListener(this);
    cloud_nohirs_box.addActionListener(this);
    cloud_missing_box.addActionListener(this);
    collocation_panel.add(new JLabel("Clouds:"),
                          ParagraphLayout.NEW_PARAGRAPH);
    collocation_panel.add(cloud_clear_box);
    collocation_panel.add(cloud_cloudy_box);
    collocation_panel.add(cloud_nstar_box);
    collocation_panel.add(cloud_nohirs_box);
    collocation_panel.add(cloud_missing_box);

    add(collocation_panel, BorderLayout.CENTER);

    JPanel east_panel = new JPanel();
    east_panel.setLayout(new BorderLayout());
    ScrollingPanel map_panel = new ScrollingPanel();
    map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
    map_panel.setLayout(new StackLayout());

    JPanel cb_panel;
    show_location_box = new JCheckBox("Show On Map");
    show_sat_name_box = new JCheckBox("Show Sat Name");
    color_code_location_box = new JCheckBox("Show Terrain Color");
    map_panel.add(show_location_box);
    cb_panel = new JPanel();
    cb_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    // The blank label indents the dependent box under "Show On Map"; the color-code box below uses
    // the same pattern.
    cb_panel.add(new JLabel("  "));
    cb_panel.add(show_sat_name_box);
    map_panel.add(cb_panel);
    cb_panel = new JPanel();
    cb_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    cb_panel.add(new JLabel("  "));
    cb_panel.add(color_code_location_box);
    map_panel.add(cb_panel);
    // Sat-name and terrain-color start unselected. The terrain-color box is also disabled and gets
    // no ActionListener, so it never reaches actionPerformed.
    show_sat_name_box.setSelected(false);
    color_code_location_box.setSelected(false);
    color_code_location_box.setEnabled(false);
    // Only these two map boxes notify the panel, and both lead to fireMapPlotterEvent.
    show_location_box.addActionListener(this);
    show_sat_name_box.addActionListener(this);

    JPanel profile_panel = new JPanel();
    profile_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
    profile_panel.setLayout(new StackLayout());
    show_clouds_box = new JCheckBox("Show Clouds");
    // Both profile boxes start disabled and neither has an ActionListener added in this method.
    show_clouds_box.setEnabled(false);
    profile_panel.add(show_clouds_box);
    show_surface_box = new JCheckBox("Show Surface");
    show_surface_box.setEnabled(false);
    profile_panel.add(show_surface_box);

    // The profile box sits under the map box, and the map box takes any extra height in the east
    // column.
    east_panel.add(profile_panel, BorderLayout.SOUTH);
    east_panel.add(map_panel, BorderLayout.CENTER);
    add(east_panel, BorderLayout.EAST);
  }

  // Filter change codes: 1 availability, 2 QC, 3 terrain, 4 day/night, 5 clouds
  public void actionPerformed(ActionEvent e)
  {
    // Example: clicking "Coast" matches the terrain branch and calls
    // fireFilterEvent(AtovsNCRecord.TERRAIN), so each listener's platformPanelFiltersChanged gets
    // an event with that code and the current group_number.
    if (!ignore_events)
    {
      // Events from sources that are not check boxes are ignored. A check box that matches no
      // branch also produces no event.
      if (e.getSource() instanceof JCheckBox)
      {
        JCheckBox jcb = (JCheckBox) e.getSource();
        if (jcb == show_location_box || jcb == show_sat_name_box)
        {
          fireMapPlotterEvent();
        }
        else if (jcb == show_surface_box)
        {
          fireGraphPlotterEvent();
        }
        else if (jcb == available_box || jcb == not_available_box)
        {
          fireFilterEvent(AtovsNCRecord.AVAILABILITY);
        }
        else if (jcb == qc_passed_box || jcb == qc_failed_box ||
                 jcb == qc_missing_box)
        {
          fireFilterEvent(AtovsNCRecord.QC);
        }
        else if (jcb == terrain_sea_box || jcb == terrain_land_box ||
                 jcb == terrain_coast_box || jcb == terrain_ice_box ||
                 jcb == terrain_snow_box || jcb == terrain_missing_box)
        {
          fireFilterEvent(AtovsNCRecord.TERRAIN);
        }
        else if (jcb == daynight_night_box || jcb == daynight_day_box ||
                 jcb == daynight_missing_box)
        {
          fireFilterEvent(AtovsNCRecord.DAYNIGHT);
        }
        else if (jcb == cloud_clear_box || jcb == cloud_cloudy_box ||
                 jcb == cloud_nstar_box ||
                 jcb == cloud_nohirs_box ||
                 jcb == cloud_missing_box)
        {
          fireFilterEvent(AtovsNCRecord.CLOUD);
        }
      }
    }
  }

  public void setIsBaselinePlatform(boolean b)
  {
    // Intentionally ignored
  }

  /**
   * Returns the value fixed at construction or loaded by readExternal, not any value passed to
   * setIsBaselinePlatform.
   */
  public boolean isBaselinePlatform()
  {
    return is_baseline_group;
  }

  /**
   * Each getter builds a new array on every call, in the order the boxes appear on screen: here
   * [0] Collocated and [1] Not Collocated.
   */
  public boolean[] getAvailabilitySettings()
  {
    boolean[] sa = new boolean[2];
    sa[0] = available_box.isSelected();
    sa[1] = not_available_box.isSelected();
    return sa;
  }

  /**
   * Order is [0] Passed, [1] Failed, [2] NA.
   */
  public boolean[] getQCSettings()
  {
    boolean[] sa = new boolean[3];
    sa[0] = qc_passed_box.isSelected();
    sa[1] = qc_failed_box.isSelected();
    sa[2] = qc_missing_box.isSelected();
    return sa;
  }
  /**
   * Length 6, in order sea, land, coast, ice, snow, NA. The layout's line break after Coast does
   * not affect the indices.
   */
  public boolean[] getTerrainSettings()
  {
    boolean[] sa = new boolean[6];
    sa[0] = terrain_sea_box.isSelected();
    sa[1] = terrain_land_box.isSelected();
    sa[2] = terrain_coast_box.isSelected();
    sa[3] = terrain_ice_box.isSelected();
    sa[4] = terrain_snow_box.isSelected();
    sa[5] = terrain_missing_box.isSelected();
    return sa;
  }

  /**
   * Night comes before Day, matching the box order: [0] Night, [1] Day, [2] NA.
   */
  public boolean[] getDayNightSettings()
  {
    boolean[] sa = new boolean[3];
    sa[0] = daynight_night_box.isSelected();
    sa[1] = daynight_day_box.isSelected();
    sa[2] = daynight_missing_box.isSelected();
    return sa;
  }

  /**
   * Order is [0] Clear, [1] Cloudy, [2] N-Star, [3] No HIRS, [4] NA.
   */
  public boolean[] getCloudSettings()
  {
    boolean[] sa = new boolean[5];
    sa[0] = cloud_clear_box.isSelected();
    sa[1] = cloud_cloudy_box.isSelected();
    sa[2] = cloud_nstar_box.isSelected();
    sa[3] = cloud_nohirs_box.isSelected();
    sa[4] = cloud_missing_box.isSelected();
    return sa;
  }

  /**
   * The three display getters read the box state directly and keep no cached copy.
   */
  public boolean getShowLocation()
  {
    return show_location_box.isSelected();
  }

  public boolean getShowSatName()
  {
    return show_sat_name_box.isSelected();
  }

  public boolean getShowSurface()
  {
    return show_surface_box.isSelected();
  }

  /**
   * Selects all 19 filter boxes (2 availability, 3 QC, 6 terrain, 3 day/night, 5 cloud) and leaves
   * the map and profile boxes unchanged. It calls no fire method, so listeners are not told of the
   * reset.
   */
  public void turnAllCollocationsOn()
  {
    ignore_events = true;
    available_box.setSelected(true);
    not_available_box.setSelected(true);
    qc_passed_box.setSelected(true);
    qc_failed_box.setSelected(true);
    qc_missing_box.setSelected(true);
    terrain_sea_box.setSelected(true);
    terrain_land_box.setSelected(true);
    terrain_coast_box.setSelected(true);
    terrain_ice_box.setSelected(true);
    terrain_snow_box.setSelected(true);
    terrain_missing_box.setSelected(true);
    daynight_night_box.setSelected(true);
    daynight_day_box.setSelected(true);
    daynight_missing_box.setSelected(true);
    cloud_clear_box.setSelected(true);
    cloud_cloudy_box.setSelected(true);
    cloud_nstar_box.setSelected(true);
    cloud_nohirs_box.setSelected(true);
    cloud_missing_box.setSelected(true);
    ignore_events = false;
  }

  /**
   * Adds the listener at most once, but overwrites group_number on every call, even for a listener
   * already present. Example: adding A with 1 and then B with 2 makes every later event, including
   * those sent to A, carry group 2.
   */
  public synchronized void addPlatformPanelListener(PlatformPanelListener cl,
      int group_number)
  {
    if(!listeners.contains(cl))
    {
      listeners.addElement(cl);
    }
    this.group_number = group_number;
  }

  /**
   * Registers without touching group_number, so events keep whatever group number was set last, or
   * 0.
   */
  public synchronized void addPlatformPanelListener(PlatformPanelListener cl)
  {
    if(!listeners.contains(cl))
    {
      listeners.addElement(cl);
    }
  }

  /**
   * Remove a listener for these platform events
   *
   *@param cl The listener to be removed
   */
  public synchronized void removePlatformPanelListener(
      PlatformPanelListener cl)
  {
    // Removing a listener that was never added does nothing.
    if(listeners.contains(cl))
    {
      listeners.removeElement(cl);
    }
  }

  /**
   * Sends an event with the category code from actionPerformed to every listener registered when
   * the copy is taken.
   */
  protected void fireFilterEvent(int change)
  {
    PlatformPanelEvent spe = new PlatformPanelEvent(this, group_number,
        change);
    Vector targets;
    synchronized (this)
    {
      // Copying under the lock lets listeners add or remove listeners during the callbacks without
      // changing this loop. The callbacks themselves run outside the lock.
      targets = (Vector) listeners.clone();
    }

    // walk through the listener list and call the
    // event methods in the listener interface.
    int size = targets.size();
    for(int i = 0; i < size; i++)
    {
      ((PlatformPanelListener) targets.elementAt(i)).platformPanelFiltersChanged(
          spe);
    }
  }
  /**
   * Same copy-then-notify pattern as fireFilterEvent, but the event has no change code and goes to
   * platformPanelGraphPlottersChanged.
   */
  protected void fireGraphPlotterEvent()
  {
    PlatformPanelEvent spe = new PlatformPanelEvent(this, group_number);
    Vector targets;
    synchronized (this)
    {
      targets = (Vector) listeners.clone();
    }

    // walk through the listener list and call the
    // event methods in the listener interface.
    int size = targets.size();
    for(int i = 0; i < size; i++)
    {
      ((PlatformPanelListener) targets.elementAt(i)).platformPanelGraphPlottersChanged(
          spe);
    }
  }
  /**
   * Same pattern again, calling platformPanelMapPlottersChanged; actionPerformed uses it for the
   * location and sat-name boxes.
   */
  protected void fireMapPlotterEvent()
  {
    PlatformPanelEvent spe = new PlatformPanelEvent(this, group_number);
    Vector targets;
    synchronized (this)
    {
      targets = (Vector) listeners.clone();
    }

    // walk through the listener list and call the
    // event methods in the listener interface.
    int size = targets.size();
    for(int i = 0; i < size; i++)
    {
      ((PlatformPanelListener) targets.elementAt(i)).platformPanelMapPlottersChanged(
          spe);
    }
  }

  /**
   * Stores 25 entries: the 24 check-box states (19 filter, 3 map, 2 profile) under their field
   * names, plus is_baseline_group. Listeners, group_number and enabled states are not written.
   * Every key must match the string readExternal looks up.
   */
  public void writeExternal(ObjectOutput oo) throws IOException
  {
    HashMap hm = new HashMap();
    hm.put("available_box", new Boolean(available_box.isSelected()));
    hm.put("not_available_box", new Boolean(not_available_box.isSelected()));
    hm.put("qc_passed_box", new Boolean(qc_passed_box.isSelected()));
    hm.put("qc_failed_box", new Boolean(qc_failed_box.isSelected()));
    hm.put("qc_missing_box", new Boolean(qc_missing_box.isSelected()));
    hm.put("terrain_sea_box", new Boolean(terrain_sea_box.isSelected()));
    hm.put("terrain_land_box", new Boolean(terrain_land_box.isSelected()));
    hm.put("terrain_coast_box", new Boolean(terrain_coast_box.isSelected()));
    hm.put("terrain_ice_box", new Boolean(terrain_ice_box.isSelected()));
    hm.put("terrain_snow_box", new Boolean(terrain_snow_box.isSelected()));
    hm.put("terrain_missing_box",
           new Boolean(terrain_missing_box.isSelected()));
    hm.put("daynight_night_box", new Boolean(daynight_night_box.isSelected()));
    hm.put("daynight_day_box", new Boolean(daynight_day_box.isSelected()));
    hm.put("daynight_missing_box",
           new Boolean(daynight_missing_box.isSelected()));
    hm.put("cloud_clear_box", new Boolean(cloud_clear_box.isSelected()));
    hm.put("cloud_cloudy_box", new Boolean(cloud_cloudy_box.isSelected()));
    hm.put("cloud_nstar_box", new Boolean(cloud_nstar_box.isSelected()));
    hm.put("cloud_nohirs_box", new Boolean(cloud_nohirs_box.isSelected()));
    hm.put("cloud_missing_box", new Boolean(cloud_missing_box.isSelected()));
    hm.put("show_location_box", new Boolean(show_location_box.isSelected()));
    hm.put("show_sat_name_box", new Boolean(show_sat_name_box.isSelected()));
    hm.put("color_code_location_box",
           new Boolean(color_code_location_box.isSelected()));
    hm.put("show_clouds_box", new Boolean(show_clouds_box.isSelected()));
    hm.put("show_surface_box", new Boolean(show_surface_box.isSelected()));
    hm.put("is_baseline_group", new Boolean(is_baseline_group));

    // The whole state goes out as one object, so readExternal must read exactly one object back.
    oo.writeObject(hm);
  }

  /**
   * Applies only the keys present in the map. A missing key leaves the box as the no-arg
   * constructor set it; for example, a map without "cloud_nohirs_box" leaves that box selected. A
   * value that is not a Boolean throws ClassCastException partway through, leaving ignore_events
   * true. Enabled states are not restored.
   */
  public void readExternal(ObjectInput oi)
  throws IOException, ClassNotFoundException
  {
    ignore_events = true;
    // Throws ClassCastException if the stream holds anything other than a HashMap.
    HashMap hm = (HashMap) oi.readObject();
    if (hm.containsKey("available_box"))
      available_box.setSelected(((Boolean) hm.get("available_box")).booleanValue());
    if (hm.containsKey("not_available_box"))
      not_available_box.setSelected(((Boolean) hm.get("not_available_box")).booleanValue());
    if (hm.containsKey("qc_passed_box"))
      qc_passed_box.setSelected(((Boolean) hm.get("qc_passed_box")).booleanValue());
    if (hm.containsKey("qc_failed_box"))
      qc_failed_box.setSelected(((Boolean) hm.get("qc_failed_box")).booleanValue());
    if (hm.containsKey("qc_missing_box"))
      qc_missing_box.setSelected(((Boolean) hm.get("qc_missing_box")).booleanValue());
    if (hm.containsKey("terrain_sea_box"))
      terrain_sea_box.setSelected(((Boolean) hm.get("terrain_sea_box")).booleanValue());
    if (hm.containsKey("terrain_land_box"))
      terrain_land_box.setSelected(((Boolean) hm.get("terrain_land_box")).booleanValue());
    if (hm.containsKey("terrain_coast_box"))
      terrain_coast_box.setSelected(((Boolean) hm.get("terrain_coast_box")).booleanValue());
    if (hm.containsKey("terrain_ice_box"))
      terrain_ice_box.setSelected(((Boolean) hm.get("terrain_ice_box")).booleanValue());
    if (hm.containsKey("terrain_snow_box"))
      terrain_snow_box.setSelected(((Boolean) hm.get("terrain_snow_box")).booleanValue());
    if (hm.containsKey("terrain_missing_box"))
      terrain_missing_box.setSelected(((Boolean) hm.get("terrain_missing_box")).booleanValue());
    if (hm.containsKey("daynight_night_box"))
      daynight_night_box.setSelected(((Boolean) hm.get("daynight_night_box")).booleanValue());
    if (hm.containsKey("daynight_day_box"))
      daynight_day_box.setSelected(((Boolean) hm.get("daynight_day_box")).booleanValue());
    if (hm.containsKey("daynight_missing_box"))
      daynight_missing_box.setSelected(((Boolean) hm.get("daynight_missing_box")).booleanValue());
    if (hm.containsKey("cloud_clear_box"))
      cloud_clear_box.setSelected(((Boolean) hm.get("cloud_clear_box")).booleanValue());
    if (hm.containsKey("cloud_cloudy_box"))
      cloud_cloudy_box.setSelected(((Boolean) hm.get("cloud_cloudy_box")).booleanValue());
    if (hm.containsKey("cloud_nstar_box"))
      cloud_nstar_box.setSelected(((Boolean) hm.get("cloud_nstar_box")).booleanValue());
    if (hm.containsKey("cloud_nohirs_box"))
      cloud_nohirs_box.setSelected(((Boolean) hm.get("cloud_nohirs_box")).booleanValue());
    if (hm.containsKey("cloud_missing_box"))
      cloud_missing_box.setSelected(((Boolean) hm.get("cloud_missing_box")).booleanValue());
    if (hm.containsKey("show_location_box"))
      show_location_box.setSelected(((Boolean) hm.get("show_location_box")).booleanValue());
    if (hm.containsKey("show_sat_name_box"))
      show_sat_name_box.setSelected(((Boolean) hm.get("show_sat_name_box")).booleanValue());
    if (hm.containsKey("color_code_location_box"))
      color_code_location_box.setSelected(((Boolean) hm.get("color_code_location_box")).booleanValue());
    if (hm.containsKey("show_clouds_box"))
      show_clouds_box.setSelected(((Boolean) hm.get("show_clouds_box")).booleanValue());
    if (hm.containsKey("show_surface_box"))
      show_surface_box.setSelected(((Boolean) hm.get("show_surface_box")).booleanValue());
    // This is the only path that changes is_baseline_group after construction.
    if (hm.containsKey("is_baseline_group"))
      is_baseline_group = ((Boolean) hm.get("is_baseline_group")).booleanValue();
    // No fire method is called after loading, so listeners are not told about the restored
    // filters.
    ignore_events = false;
  }
}
