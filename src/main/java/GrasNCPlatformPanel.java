/*
 * Builds a Swing panel of checkboxes that filter records by collocation availability and QC
 * result, and that choose what the map and profile displays show. It then turns clicks on the
 * listened boxes into events for registered listeners. Construction lays out the controls and then
 * selects all five filter boxes with notification suppressed. actionPerformed routes each click to
 * one of three fire methods. Each of these copies the listener list and calls the matching
 * listener method with an event that carries the stored group number. The checkbox states and the
 * baseline flag are saved as a name-to-Boolean map and restored key by key, again with
 * notification suppressed.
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

// ------------------------------------------------------------------
// class GrasNCPlatformPanel
// ------------------------------------------------------------------

public class GrasNCPlatformPanel extends PlatformPanel
  implements ActionListener, Externalizable {

  private int class_version = 1;
  static final long serialVersionUID = 1L;
  /**
   * Set only by the constructor or by readExternal; setIsBaselinePlatform leaves it as it is.
   */
  private boolean is_baseline_group;
  private JCheckBox available_box;
  private JCheckBox not_available_box;
  private JCheckBox qc_passed_box;
  private JCheckBox qc_failed_box;
  private JCheckBox qc_missing_box;
  private JCheckBox show_location_box;
  private JCheckBox show_sat_name_box;
  private JCheckBox color_code_location_box;
  private JCheckBox show_clouds_box;
  private JCheckBox show_surface_box;
  /**
   * Registered PlatformPanelListener objects, kept without duplicates and guarded by this panel's
   * monitor in the add and remove methods and while the fire methods copy it.
   */
  private Vector listeners;
  /**
   * Stamped into every event this panel fires. It stays 0 until the two-argument
   * addPlatformPanelListener is called, and each such call replaces the previous value.
   */
  private int group_number;

  // flag used to turn off event notification while boxes are set in code
  private boolean ignore_events;

  /**
   * listeners is created before addControls, and turnAllCollocationsOn runs last because it needs
   * the boxes that addControls creates.
   */
  public GrasNCPlatformPanel(boolean is_baseline_group) {
    this.is_baseline_group = is_baseline_group;
    listeners = new Vector();
    addControls();
    turnAllCollocationsOn();
  }

  /**
   * Externalizable requires this public no-arg constructor: deserialization builds the panel here
   * with all filters on, and readExternal then overwrites the saved states.
   */
  public GrasNCPlatformPanel() {
    listeners = new Vector();
    this.is_baseline_group = false;
    addControls();
    turnAllCollocationsOn();
  }

  /**
   * Puts the availability and QC filters in the centre, and on the east side a column with the map
   * options in the middle and the profile options below.
   */
  private void addControls() {
    setLayout(new BorderLayout());

    // --------------------------------------------------------------
    // create needed primitives for availability/quality checkboxes  
    // --------------------------------------------------------------

    ScrollingPanel availability_panel = new ScrollingPanel();
    // Each NEW_PARAGRAPH label starts a row, and the boxes added after it join that row.
    availability_panel.setLayout(new ParagraphLayout());

    // availability settings
    available_box = new JCheckBox("Collocated");
    available_box.addActionListener(this);
    not_available_box = new JCheckBox("Not Collocated");
    not_available_box.addActionListener(this);
    availability_panel.add(new JLabel("Availability:"), 
      ParagraphLayout.NEW_PARAGRAPH);
    availability_panel.add(available_box);
    availability_panel.add(not_available_box);

    // quality settings
    qc_passed_box = new JCheckBox("Passed");
    qc_failed_box = new JCheckBox("Failed");
    qc_missing_box = new JCheckBox("NA");
    qc_passed_box.addActionListener(this);
    qc_failed_box.addActionListener(this);
    qc_missing_box.addActionListener(this);
    availability_panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
    availability_panel.add(qc_passed_box);
    availability_panel.add(qc_failed_box);
    availability_panel.add(qc_missing_box);
    add(availability_panel, BorderLayout.CENTER);

    // --------------------------------------------------------------
    // create needed primitives for map and profile display checkboxes  
    // --------------------------------------------------------------

    JPanel right_panel = new JPanel();
    right_panel.setLayout(new BorderLayout());

    // lat/lon display primitives
    ScrollingPanel map_panel = new ScrollingPanel();
    map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
    map_panel.setLayout(new StackLayout());
    show_location_box = new JCheckBox("Show On Map");
    show_sat_name_box = new JCheckBox("Show Sat Name");
    color_code_location_box = new JCheckBox("Show Terrain Color");
    map_panel.add(show_location_box);

    // the show satellite name and terrain color controls follow the
    // show_location control, hence the indents here

    JPanel sat_name_row = new JPanel();
    // The two-space label in each left-aligned row indents the box under Show On Map.
    sat_name_row.setLayout(new FlowLayout(FlowLayout.LEFT));
    sat_name_row.add(new JLabel("  "));
    sat_name_row.add(show_sat_name_box);
    map_panel.add(sat_name_row);

    JPanel terrain_row = new JPanel();
    terrain_row.setLayout(new FlowLayout(FlowLayout.LEFT));
    terrain_row.add(new JLabel("  "));
    terrain_row.add(color_code_location_box);
    map_panel.add(terrain_row);

    // hide detail for maps for starters
    show_sat_name_box.setSelected(false);
    color_code_location_box.setSelected(false);
    color_code_location_box.setEnabled(false);

    // listen for events
    show_location_box.addActionListener(this);
    show_sat_name_box.addActionListener(this);

    // profile display primitives
    JPanel profile_panel = new JPanel();
    profile_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
    profile_panel.setLayout(new StackLayout());
    show_clouds_box = new JCheckBox("Show Clouds");
    show_clouds_box.setEnabled(false);
    profile_panel.add(show_clouds_box);
    show_surface_box = new JCheckBox("Show Surface");
    show_surface_box.setEnabled(false);
    profile_panel.add(show_surface_box);

    // add all that to display panel
    right_panel.add(profile_panel, BorderLayout.SOUTH);
    right_panel.add(map_panel, BorderLayout.CENTER);
    add(right_panel, BorderLayout.EAST);
  }

  // ===========================================================================
  // EVENT FORWARD METHODS 
  // ===========================================================================

  public void actionPerformed(ActionEvent e) {
    // Checked first so that boxes set inside turnAllCollocationsOn or readExternal never reach the
    // listeners.
    if (ignore_events) return;
    if (e.getSource() instanceof JCheckBox) {
      JCheckBox cb = (JCheckBox) e.getSource();
      // The location and satellite-name boxes trigger a map event and the surface box a graph
      // event. The two availability boxes and the three QC boxes trigger a filter event tagged
      // with their filter type. A click from any other source fires nothing.
      if ((cb == show_location_box) || (cb == show_sat_name_box))
        fireMapPlotterEvent();
      else if (cb == show_surface_box) {
        fireGraphPlotterEvent();
      } else if ((cb == available_box) || (cb == not_available_box)) {
        // 1: availability filter
        fireFilterEvent(GrasNCRecord.AVAILABILITY);
      } else if ((cb == qc_passed_box) || (cb == qc_failed_box)
              || (cb == qc_missing_box)) {
        // 2: QC filter
        fireFilterEvent(GrasNCRecord.QC);
      }
    }
  }

  public void setIsBaselinePlatform(boolean t) {
    ; // nop -- can't change type here
  }

  public boolean isBaselinePlatform() {
    return is_baseline_group;
  }

  /**
   * Index 0 is Collocated and index 1 is Not Collocated. For example, with only Collocated ticked
   * the result is {true, false}. A new array is built on each call.
   */
  public boolean[] getAvailabilitySettings() {
    boolean[] result;
    result = new boolean[2];
    result[0] = available_box.isSelected();
    result[1] = not_available_box.isSelected();
    return result;
  }

  /**
   * Indexes are 0 Passed, 1 Failed and 2 NA. For example, with Failed cleared the result is {true,
   * false, true}.
   */
  public boolean[] getQCSettings() {
    boolean[] result;
    result = new boolean[3];
    result[0] = qc_passed_box.isSelected();
    result[1] = qc_failed_box.isSelected();
    result[2] = qc_missing_box.isSelected();
    return result;
  }

  public boolean getShowLocation() {
    return show_location_box.isSelected();
  }

  public boolean getShowSatName() {
    return show_sat_name_box.isSelected();
  }

  public boolean getShowSurface() {
    return show_surface_box.isSelected();
  }

  /**
   * Selects all five filter boxes without firing a filter event, and leaves the map and profile
   * boxes as they are.
   */
  public void turnAllCollocationsOn() {
    ignore_events = true;
    available_box.setSelected(true);
    not_available_box.setSelected(true);
    qc_passed_box.setSelected(true);
    qc_failed_box.setSelected(true);
    qc_missing_box.setSelected(true);
    ignore_events = false;
  }

  // event listener methods

  public synchronized void addPlatformPanelListener(PlatformPanelListener l,
    int group_number) {
    // A listener that is already registered keeps its single entry, but the group number below is
    // still replaced.
    if (!listeners.contains(l)) {
      listeners.addElement(l);
    }
    this.group_number = group_number;
  }

  /**
   * Registers without touching group_number, so events keep whatever group the two-argument form
   * set last.
   */
  public synchronized void addPlatformPanelListener(PlatformPanelListener l) {
    if (!listeners.contains(l)) listeners.addElement(l);
  }

  /**
   * Removing a listener that was never added does nothing.
   */
  public synchronized void removePlatformPanelListener(PlatformPanelListener l) {
    if (listeners.contains(l)) {
      listeners.removeElement(l);
    }
  }

  /**
   * Builds one event that every listener shares. It copies the list under the lock and calls the
   * listeners outside it, so a listener that adds or removes listeners during its callback does
   * not change the current pass, and a slow listener does not block registration.
   */
  protected void fireFilterEvent(int filter_type) {
    PlatformPanelEvent p;
    int size;
    Vector cloned;
    p = new PlatformPanelEvent(this, group_number, filter_type);
    synchronized (this) {
      cloned = (Vector) listeners.clone();
    }
    size = cloned.size();
    for (int i = 0; i < size; i++) {
      PlatformPanelListener current =
        (PlatformPanelListener) cloned.elementAt(i);
      current.platformPanelFiltersChanged(p);
    }
  }

  /**
   * Follows the same snapshot pattern as fireFilterEvent, but the event has no filter type and
   * goes to platformPanelGraphPlottersChanged.
   */
  protected void fireGraphPlotterEvent() {
    PlatformPanelEvent p;
    int size;
    Vector cloned;
    p = new PlatformPanelEvent(this, group_number);
    synchronized (this) {
      cloned = (Vector) listeners.clone();
    }
    size = cloned.size();
    for (int i = 0; i < size; i++) {
      PlatformPanelListener current =
        (PlatformPanelListener) cloned.elementAt(i);
      current.platformPanelGraphPlottersChanged(p);
    }
  }

  /**
   * Follows the same snapshot pattern, delivering to platformPanelMapPlottersChanged.
   */
  protected void fireMapPlotterEvent() {
    PlatformPanelEvent p;
    int size;
    Vector cloned;
    p = new PlatformPanelEvent(this, group_number);
    synchronized (this) {
      cloned = (Vector) listeners.clone();
    }
    size = cloned.size();
    for (int i = 0; i < size; i++) {
      PlatformPanelListener current =
        (PlatformPanelListener) cloned.elementAt(i);
      current.platformPanelMapPlottersChanged(p);
    }
  }

  // ===========================================================================
  // Externalizable phase
  // ===========================================================================

  /**
   * saves the state of the checkboxes and the baseline flag
   */

  public void writeExternal(ObjectOutput out) throws IOException {
    // Keys are the field names and the values are Booleans. Only the selected states are written,
    // not the enabled states. The map is the single object written, so readExternal reads exactly
    // one object back.
    HashMap map = new HashMap();
    map.put("available_box", new Boolean(available_box.isSelected()));
    map.put("not_available_box", new Boolean(not_available_box.isSelected()));
    map.put("qc_passed_box", new Boolean(qc_passed_box.isSelected()));
    map.put("qc_failed_box", new Boolean(qc_failed_box.isSelected()));
    map.put("qc_missing_box", new Boolean(qc_missing_box.isSelected()));
    map.put("show_location_box", new Boolean(show_location_box.isSelected()));
    map.put("show_sat_name_box", new Boolean(show_sat_name_box.isSelected()));
    map.put("color_code_location_box",
      new Boolean(color_code_location_box.isSelected()));
    map.put("show_clouds_box", new Boolean(show_clouds_box.isSelected()));
    map.put("show_surface_box", new Boolean(show_surface_box.isSelected()));
    map.put("is_baseline_group", new Boolean(is_baseline_group));
    out.writeObject(map);
  }

  /**
   * handles reading of saved object
   */

  public void readExternal(ObjectInput in) throws IOException,
    ClassNotFoundException {
    Boolean tf;
    // Set before reading so that no listener sees the boxes change one at a time during restore.
    ignore_events = true;
    HashMap map = (HashMap) in.readObject();

    // Each key is applied only if present, so a map without it keeps the constructor's state: the
    // five filter boxes selected, the display boxes cleared and the baseline flag false.
    if (map.containsKey("available_box")) {
      tf = (Boolean) map.get("available_box");
      available_box.setSelected(tf.booleanValue());
    }
    if (map.containsKey("not_available_box")) {
      tf = (Boolean) map.get("not_available_box");
      not_available_box.setSelected(tf.booleanValue());
    }
    if (map.containsKey("qc_passed_box")) {
      tf = (Boolean) map.get("qc_passed_box");
      qc_passed_box.setSelected(tf.booleanValue());
    }
    if (map.containsKey("qc_failed_box")) {
      tf = (Boolean) map.get("qc_failed_box");
      qc_failed_box.setSelected(tf.booleanValue());
    }
    if (map.containsKey("qc_missing_box")) {
      tf = (Boolean) map.get("qc_missing_box");
      qc_missing_box.setSelected(tf.booleanValue());
    }
    if (map.containsKey("show_location_box")) {
      tf = (Boolean) map.get("show_location_box");
      show_location_box.setSelected(tf.booleanValue());
    }
    if (map.containsKey("show_sat_name_box")) {
      tf = (Boolean) map.get("show_sat_name_box");
      show_sat_name_box.setSelected(tf.booleanValue());
    }
    if (map.containsKey("color_code_location_box")) {
      tf = (Boolean) map.get("color_code_location_box");
      color_code_location_box.setSelected(tf.booleanValue());
    }
    if (map.containsKey("show_clouds_box")) {
      tf = (Boolean) map.get("show_clouds_box");
      show_clouds_box.setSelected(tf.booleanValue());
    }
    if (map.containsKey("show_surface_box")) {
      tf = (Boolean) map.get("show_surface_box");
      show_surface_box.setSelected(tf.booleanValue());
    }
    if (map.containsKey("is_baseline_group")) {
      tf = (Boolean) map.get("is_baseline_group");
      is_baseline_group = tf.booleanValue();
    }
    // Notification turns back on only after every key has been applied, and restoring fires no
    // event of its own.
    ignore_events = false;
  }

}

// end of class GrasNCPlatformPanel()
