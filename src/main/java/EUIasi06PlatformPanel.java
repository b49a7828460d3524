/*
 * Builds a Swing panel of check boxes that decide which records of one platform group pass the
 * filters and how they are drawn on the map and profile views, and tells registered listeners when
 * a box changes. Each box sends its clicks to actionPerformed, which sorts the source into map,
 * profile or one of five filter categories and calls the matching fire method. Each fire method
 * snapshots the listener list and calls one PlatformPanelListener callback with an event carrying
 * the panel's group number, after which listeners read the current state back through the settings
 * accessors. The shared ignore_events flag stops dispatch while boxes are changed in bulk, and box
 * states persist through Externalizable as a map from field name to Boolean.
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
 * Controls the display of a single platform - or baseline group of platforms.
 *
 */
public class EUIasi06PlatformPanel extends PlatformPanel 
    implements ActionListener, Externalizable {

  /**
   * Fixed stream identifier for the class; with Externalizable the field data itself is whatever
   * writeExternal puts in the stream, so only the class identity check depends on this value.
   */
  static final long serialVersionUID = 1L;
  
  private int class_version = 1;
  
  /** Whether this is the baseline group panel, or an ordinary platform group panel. */
  private boolean is_baseline_group;
  
  /**
   * Filter boxes follow, grouped as availability (2), QC (4), terrain (7), day/night (3) and
   * clouds (4), twenty in all; the order of the fields within each group is the index order of the
   * matching settings array.
   */
  private JCheckBox available_box;
  private JCheckBox not_available_box;
  private JCheckBox qc_passed_box;
  private JCheckBox qc_guess_box;
  private JCheckBox qc_failed_box;
  private JCheckBox qc_missing_box;
  private JCheckBox terrain_sea_box;
  private JCheckBox terrain_landlo_box;
  private JCheckBox terrain_landhi_box;
  private JCheckBox terrain_coastlo_box;
  private JCheckBox terrain_coasthi_box;
  private JCheckBox terrain_5_box;
  private JCheckBox terrain_missing_box;
  private JCheckBox daynight_night_box;
  private JCheckBox daynight_day_box;
  private JCheckBox daynight_missing_box;
  private JCheckBox cloud_clear_box;
  private JCheckBox cloud_partly_cloudy_box;
  private JCheckBox cloud_cloudy_box;
  private JCheckBox cloud_missing_box;
  /**
   * Display boxes: the first three trigger map plotting events and the last two trigger profile
   * plotting events; turnAllCollocationsOn leaves all five as they are.
   */
  private JCheckBox show_location_box;
  private JCheckBox show_sat_name_box;
  private JCheckBox color_code_location_box;
  private JCheckBox show_clouds_box;
  private JCheckBox show_surface_box;
  
  /** The <code>PlatformPanelListeners</code> that are notified of changes in 
    * this platform. 
    */
  private Vector listeners;
  
  /** Group number of this platform. */
  private int group_number;
  
  /** Ignore calls to actionPerformed() if true. Used when internal state of
    * panel is changing due to file load for example. 
    */   
  private boolean ignore_events;
  
  /**
   * Builds the controls before turning the filters on, because turnAllCollocationsOn calls
   * setSelected on every filter box and would hit null fields if run first. No listener can be
   * registered yet, so nothing is notified of this initial state.
   */
  public EUIasi06PlatformPanel(boolean is_baseline_group) {
     
    // Set the baseline group
    this.is_baseline_group = is_baseline_group;
     
    listeners = new Vector();
    
    addControls();
    
    turnAllCollocationsOn();
  }
  
  /** Constructor implied by Externalizable */
  public EUIasi06PlatformPanel() {
    // Used by deserialization, which calls readExternal right after construction, so the defaults
    // set here (ordinary group, all filters on, default display boxes) survive only for keys the
    // saved map lacks.
    listeners = new Vector();
    is_baseline_group = false;
    addControls();
    turnAllCollocationsOn();
  }
   
  /** 
    * Add the controls to the panel.
    */
  private void addControls() {
    
    // Filter boxes fill the centre in a scrolling area, while the map and profile display boxes
    // stack on the east side with the profile group pinned to its bottom.
    setLayout(new BorderLayout());
        
    ScrollingPanel availability_panel = new ScrollingPanel();
    availability_panel.setLayout(new ParagraphLayout());
    
    available_box = new JCheckBox("Collocated");
    available_box.addActionListener(this);
    not_available_box = new JCheckBox("Not Collocated");
    not_available_box.addActionListener(this);
    
    // NEW_PARAGRAPH starts a fresh row, so each category label begins a line and the boxes added
    // after it follow on that row.
    availability_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
    availability_panel.add(available_box);
    availability_panel.add(not_available_box);
    
    qc_passed_box = new JCheckBox("IR");
    qc_passed_box.addActionListener(this);    
    qc_guess_box = new JCheckBox("Guess");
    qc_guess_box.addActionListener(this);    
    qc_failed_box = new JCheckBox("Failed");
    qc_failed_box.addActionListener(this);
    qc_missing_box = new JCheckBox("NA");
    qc_missing_box.addActionListener(this);
    
    availability_panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
    availability_panel.add(qc_passed_box);
    availability_panel.add(qc_guess_box);
    availability_panel.add(qc_failed_box);
    availability_panel.add(qc_missing_box);
    
    terrain_sea_box = new JCheckBox("Sea");
    terrain_landlo_box = new JCheckBox("Land  (low)");
    terrain_landhi_box = new JCheckBox("Land (high)");
    terrain_coastlo_box = new JCheckBox("Coast (low)");
    terrain_coasthi_box = new JCheckBox("Coast (high)");
    terrain_5_box = new JCheckBox("Terrain=5");
    terrain_missing_box = new JCheckBox("NA");
    terrain_sea_box.addActionListener(this);
    terrain_landlo_box.addActionListener(this);
    terrain_landhi_box.addActionListener(this);
    terrain_coastlo_box.addActionListener(this);
    terrain_coasthi_box.addActionListener(this);
    terrain_5_box.addActionListener(this);
    terrain_missing_box.addActionListener(this);
    
    availability_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
    availability_panel.add(terrain_sea_box);
    availability_panel.add(terrain_landlo_box);
    availability_panel.add(terrain_landhi_box);
    availability_panel.add(terrain_coastlo_box);
    availability_panel.add(terrain_coasthi_box);
    availability_panel.add(terrain_5_box);
    availability_panel.add(terrain_missing_box);
    
    daynight_night_box = new JCheckBox("Night");
    daynight_day_box = new JCheckBox("Day");
    daynight_missing_box = new JCheckBox("NA");
    daynight_night_box.addActionListener(this);
    daynight_day_box.addActionListener(this);
    daynight_missing_box.addActionListener(this);
    
    availability_panel.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
    availability_panel.add(daynight_night_box);
    availability_panel.add(daynight_day_box);
    availability_panel.add(daynight_missing_box);

    cloud_clear_box = new JCheckBox("Clear");
    cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
    cloud_cloudy_box = new JCheckBox("Cloudy");
    cloud_missing_box = new JCheckBox("NA");
    cloud_clear_box.addActionListener(this);
    cloud_partly_cloudy_box.addActionListener(this);
    cloud_cloudy_box.addActionListener(this);
    cloud_missing_box.addActionListener(this);
    
    availability_panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
    availability_panel.add(cloud_clear_box);
    availability_panel.add(cloud_partly_cloudy_box);
    availability_panel.add(cloud_cloudy_box);
    availability_panel.add(cloud_missing_box);

    add(availability_panel, BorderLayout.CENTER);
    
    JPanel east_container = new JPanel();
    east_container.setLayout(new BorderLayout());
        
    ScrollingPanel map_display_panel = new ScrollingPanel();
    map_display_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
    map_display_panel.setLayout(new StackLayout());
    
    // Show On Map is the main switch; the two boxes after it are placed as indented sub-options
    // beneath it.
    show_location_box = new JCheckBox("Show On Map");
    show_sat_name_box = new JCheckBox("Show Sat Name");
    color_code_location_box = new JCheckBox("Show Terrain Color");
    
    map_display_panel.add(show_location_box);
    
    // A left-aligned flow panel with a blank label in front of the box produces the indent under
    // Show On Map; the same pattern is repeated for the colour-coding box.
    JPanel temp_panel = new JPanel();
    temp_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    temp_panel.add(new JLabel("  "));    
    temp_panel.add(show_sat_name_box);
    map_display_panel.add(temp_panel);
    
    temp_panel = new JPanel();
    temp_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    temp_panel.add(new JLabel("  "));    
    temp_panel.add(color_code_location_box);
    map_display_panel.add(temp_panel);
    
    
    // Initial display state: satellite names hidden and terrain colour coding on, while Show On
    // Map and both profile boxes start unselected.
    show_sat_name_box.setSelected(false);
    color_code_location_box.setSelected(true);
    
    show_location_box.addActionListener(this);
    show_sat_name_box.addActionListener(this);
    color_code_location_box.addActionListener(this);
    
    JPanel graph_display_panel = new JPanel();
    graph_display_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
    graph_display_panel.setLayout(new StackLayout());
        
    show_clouds_box = new JCheckBox("Show Clouds");
    show_clouds_box.addActionListener(this);
    graph_display_panel.add(show_clouds_box);
    show_surface_box = new JCheckBox("Show Surface");
    show_surface_box.addActionListener(this);
    graph_display_panel.add(show_surface_box);
        
    // The profile group goes to SOUTH and the map group to CENTER, so the map group takes any
    // spare height in the east column.
    east_container.add(graph_display_panel, BorderLayout.SOUTH);
    east_container.add(map_display_panel, BorderLayout.CENTER);
    add(east_container, BorderLayout.EAST);
  }
  
  /**
   * Routes a click to exactly one dispatch path by comparing the source by identity with the box
   * fields; a source that is not a JCheckBox, or not one of this panel's boxes, triggers nothing.
   * For example, clicking Coast (low) matches the terrain branch and calls
   * fireFilterEvent(EUIasi06Record.TERRAIN), so listeners learn that only the terrain category
   * changed.
   */
  public void actionPerformed(ActionEvent e) {
   
    // While a bulk update is under way, no event of any kind is dispatched, whatever box is the
    // source.
    if (ignore_events) {
      return;
    }
   
    if (e.getSource() instanceof JCheckBox) {
      JCheckBox src = (JCheckBox)e.getSource();
    
      // Filter type codes: 1 availability, 2 QC, 3 terrain, 4 day/night, 5 clouds
      if (src == show_location_box || src == show_sat_name_box 
       || src == color_code_location_box) {
        fireMapPlotterEvent();
      } else if (src == show_clouds_box || src == show_surface_box) {
        fireGraphPlotterEvent();
      } else if (src == available_box || src == not_available_box) {
	fireFilterEvent(EUIasi06Record.AVAILABILITY);
      } else if (src == qc_passed_box || src == qc_guess_box
	      || src == qc_failed_box || src == qc_missing_box) {
	fireFilterEvent(EUIasi06Record.QC);
      } else if (src == terrain_sea_box || src == terrain_landlo_box
	      || src == terrain_landhi_box
	      || src == terrain_coastlo_box || src == terrain_coasthi_box
	      || src == terrain_5_box || src == terrain_missing_box) {
	fireFilterEvent(EUIasi06Record.TERRAIN);
      } else  if (src == daynight_night_box || src == daynight_day_box
	      || src == daynight_missing_box) {
	fireFilterEvent(EUIasi06Record.DAYNIGHT);
      } else if (src == cloud_clear_box || src == cloud_partly_cloudy_box ||
      	      src == cloud_cloudy_box   || src == cloud_missing_box) {
	fireFilterEvent(EUIasi06Record.CLOUD);
      }
    }
		
  }  

  /**
   * The baseline flag is set by the constructor or restored by readExternal; this setter leaves it
   * unchanged.
   */
  public void setIsBaselinePlatform(boolean tf) {
    // Ignore parameter
  }
    

  public boolean isBaselinePlatform() {
    return is_baseline_group;
  }
  
 
  /**
   * 
   * @return booleans to indicate whether available, not available.
   */
  public boolean [] getAvailabilitySettings() {
    // Index 0 is Collocated and index 1 Not Collocated; a new array is built on each call, so a
    // caller may change it without touching the panel.
    boolean [] answer = new boolean[2];
    answer[0] = available_box.isSelected();
    answer[1] = not_available_box.isSelected();
    return answer;
  }

  /** @return booleans to indicate whether passed, guess, failed, missing QC are selected. */
  public boolean[] getQCSettings() {
    // Index order is passed (the box labelled IR), guess, failed, missing.
    boolean[] answer = new boolean[4];
    answer[0] = qc_passed_box.isSelected();
    answer[1] = qc_guess_box.isSelected();
    answer[2] = qc_failed_box.isSelected();
    answer[3] = qc_missing_box.isSelected();
    return answer;
  }
  
  public boolean[] getTerrainSettings() {
    // Index order is sea, land low, land high, coast low, coast high, the Terrain=5 box, missing;
    // for example a result of {true,false,false,false,false,false,true} means only Sea and NA are
    // ticked.
    boolean[] answer = new boolean[7];
    answer[0] = terrain_sea_box.isSelected();
    answer[1] = terrain_landlo_box.isSelected();
    answer[2] = terrain_landhi_box.isSelected();
    answer[3] = terrain_coastlo_box.isSelected();
    answer[4] = terrain_coasthi_box.isSelected();
    answer[5] = terrain_5_box.isSelected();
    answer[6] = terrain_missing_box.isSelected();
    return answer;        
  }

  public boolean[] getDayNightSettings() {
    // Index order is night, day, missing; note night comes first, unlike the label order a reader
    // might expect.
    boolean[] answer = new boolean[3];
    answer[0] = daynight_night_box.isSelected();
    answer[1] = daynight_day_box.isSelected();
    answer[2] = daynight_missing_box.isSelected();
    return answer;        
  }

  public boolean[] getCloudSettings() {
    // Index order is clear, partly cloudy, cloudy, missing.
    boolean[] answer = new boolean[4];
    answer[0] = cloud_clear_box.isSelected();
    answer[1] = cloud_partly_cloudy_box.isSelected();
    answer[2] = cloud_cloudy_box.isSelected();
    answer[3] = cloud_missing_box.isSelected();
    return answer;        
  }

  /**
   * These display getters read the box directly, so they reflect the state at the moment of the
   * call, including values set by readExternal.
   */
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
  
  /** Turns all filter selection buttons on. */
  public void turnAllCollocationsOn() {
    // Sets only the twenty filter boxes to selected; the five display boxes keep their state. The
    // flag brackets the updates and no fire method is called, so a caller that needs the views
    // refreshed after this must arrange it separately.
    ignore_events = true;
    available_box.setSelected(true);
    not_available_box.setSelected(true);
    qc_passed_box.setSelected(true);
    qc_guess_box.setSelected(true);
    qc_failed_box.setSelected(true);
    qc_missing_box.setSelected(true);
    terrain_sea_box.setSelected(true);
    terrain_landlo_box.setSelected(true);
    terrain_landhi_box.setSelected(true);
    terrain_coastlo_box.setSelected(true);
    terrain_coasthi_box.setSelected(true);
    terrain_5_box.setSelected(true);
    terrain_missing_box.setSelected(true);
    daynight_night_box.setSelected(true);
    daynight_day_box.setSelected(true);
    daynight_missing_box.setSelected(true);
    cloud_clear_box.setSelected(true);
    cloud_partly_cloudy_box.setSelected(true);
    cloud_cloudy_box.setSelected(true);
    cloud_missing_box.setSelected(true);
    ignore_events = false;
  }
  
  /**
   * Adds p once (contains compares with equals) and stores the group number stamped on every later
   * event. The number is a single field shared by all listeners, so the last call wins: adding A
   * with 2 and then B with 3 makes events sent to both carry 3.
   */
  public synchronized void addPlatformPanelListener
    (PlatformPanelListener p, int group_number) {
    if (! listeners.contains(p)) {
      listeners.addElement(p);
    }
    this.group_number = group_number;
  }
  
  /**
   * Leaves group_number as it is, which stays 0 if the two-argument form was never called.
   */
  public synchronized void addPlatformPanelListener(PlatformPanelListener p) {
    if (! listeners.contains(p)) {
      listeners.addElement(p);
    }
  }
  
  /**
   * Removing a listener that was never added does nothing; the method shares the panel's lock with
   * the add methods and the list snapshots.
   */
  public synchronized void removePlatformPanelListener(PlatformPanelListener p) {
    if (listeners.contains(p)) {
      listeners.removeElement(p);
    }
  }
 
  /**
   * Builds one event with the group number and filter category and hands the same event object to
   * each listener's platformPanelFiltersChanged, in registration order.
   */
  protected void fireFilterEvent(int filter_type) {
    PlatformPanelEvent e = new PlatformPanelEvent(this, group_number, filter_type);
    Vector targets;
    synchronized(this) {
      // The list is copied under the same lock that add and remove use, and listeners are called
      // outside it, so a listener that adds or removes listeners during its callback only affects
      // later dispatches and cannot shift the indices of this loop.
      targets = (Vector) listeners.clone();
    }
    int size = targets.size();
    for (int i=0; i<size; i++) {
      PlatformPanelListener target = (PlatformPanelListener) (targets.elementAt(i));      
      target.platformPanelFiltersChanged(e);
    }
  }
  
  protected void fireGraphPlotterEvent() {
    // Uses the two-argument event, which carries no filter category, and calls
    // platformPanelGraphPlottersChanged on each listener from a snapshot of the list.
    PlatformPanelEvent e = new PlatformPanelEvent(this, group_number);
    
    Vector targets;
    synchronized(this) {
      targets = (Vector) listeners.clone();
    }
    int size = targets.size();
    for (int i=0; i<size; i++) {
      PlatformPanelListener target = (PlatformPanelListener) (targets.elementAt(i));      
      target.platformPanelGraphPlottersChanged(e);
    }
  }
  
  protected void fireMapPlotterEvent() {
    // Same snapshot-then-notify pattern as the other fire methods, calling
    // platformPanelMapPlottersChanged with an event that has no filter category.
    PlatformPanelEvent e = new PlatformPanelEvent(this, group_number);
    
    Vector targets;
    synchronized(this) {
      targets = (Vector) listeners.clone();
    }
    int size = targets.size();
    for (int i=0; i<size; i++) {
      PlatformPanelListener target = (PlatformPanelListener) (targets.elementAt(i));      
      target.platformPanelMapPlottersChanged(e);
    }
  }
   
  public void writeExternal(ObjectOutput out) throws IOException {
    
    // Each box is saved under its own field name as an autoboxed Boolean, plus the baseline flag;
    // the listener list and group number are not written, so a restored panel has to be registered
    // with its listeners again.
    HashMap save = new HashMap();
    
    save.put("available_box", available_box.isSelected());
    save.put("not_available_box", not_available_box.isSelected());
    save.put("qc_passed_box", qc_passed_box.isSelected());
    save.put("qc_guess_box", qc_guess_box.isSelected());
    save.put("qc_failed_box", qc_failed_box.isSelected());
    save.put("qc_missing_box", qc_missing_box.isSelected());

    save.put("terrain_sea_box", terrain_sea_box.isSelected());
    save.put("terrain_landlo_box", terrain_landlo_box.isSelected());
    save.put("terrain_landhi_box", terrain_landhi_box.isSelected());
    save.put("terrain_coastlo_box", terrain_coastlo_box.isSelected());
    save.put("terrain_coasthi_box", terrain_coasthi_box.isSelected());
    save.put("terrain_5_box", terrain_5_box.isSelected());
    save.put("terrain_missing_box", terrain_missing_box.isSelected());
    
    save.put("daynight_night_box", daynight_night_box.isSelected());
    save.put("daynight_day_box", daynight_day_box.isSelected());
    save.put("daynight_missing_box", daynight_missing_box.isSelected());

    save.put("cloud_clear_box", cloud_clear_box.isSelected());
    save.put("cloud_partly_cloudy_box", cloud_partly_cloudy_box.isSelected());
    save.put("cloud_cloudy_box", cloud_cloudy_box.isSelected());
    save.put("cloud_missing_box", cloud_missing_box.isSelected());

    save.put("show_location_box", show_location_box.isSelected());
    save.put("show_sat_name_box", show_sat_name_box.isSelected());
    save.put("color_code_location_box", color_code_location_box.isSelected());

    save.put("show_clouds_box", show_clouds_box.isSelected());
    save.put("show_surface_box", show_surface_box.isSelected());
    
    save.put("is_baseline_group", is_baseline_group);

    // The whole state goes out as a single object, so readExternal must read exactly one object
    // back.
    out.writeObject(save);
    
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    ignore_events = true; // do not process changes on autopilot
    // Expects the map written by writeExternal; a value stored under a known key that is not a
    // Boolean makes the cast below throw ClassCastException.
    HashMap restore = (HashMap)in.readObject();
 
    // A key absent from the map leaves its box at the value set by the no-arg constructor. Boxes
    // are set directly and no fire method runs, so listeners are not told of the restored state.
    if (restore.containsKey("available_box")) available_box.setSelected(((Boolean) restore.get("available_box")).booleanValue());
    if (restore.containsKey("not_available_box")) not_available_box.setSelected(((Boolean) restore.get("not_available_box")).booleanValue());
    if (restore.containsKey("qc_passed_box")) qc_passed_box.setSelected(((Boolean) restore.get("qc_passed_box")).booleanValue());
    if (restore.containsKey("qc_guess_box")) qc_guess_box.setSelected(((Boolean) restore.get("qc_guess_box")).booleanValue());
    if (restore.containsKey("qc_failed_box")) qc_failed_box.setSelected(((Boolean) restore.get("qc_failed_box")).booleanValue());
    if (restore.containsKey("qc_missing_box")) qc_missing_box.setSelected(((Boolean) restore.get("qc_missing_box")).booleanValue());

    if (restore.containsKey("terrain_sea_box")) terrain_sea_box.setSelected(((Boolean) restore.get("terrain_sea_box")).booleanValue());    
    if (restore.containsKey("terrain_landlo_box")) terrain_landlo_box.setSelected(((Boolean) restore.get("terrain_landlo_box")).booleanValue());    
    if (restore.containsKey("terrain_landhi_box")) terrain_landhi_box.setSelected(((Boolean) restore.get("terrain_landhi_box")).booleanValue());    
    if (restore.containsKey("terrain_coastlo_box")) terrain_coastlo_box.setSelected(((Boolean) restore.get("terrain_coastlo_box")).booleanValue());    
    if (restore.containsKey("terrain_coasthi_box")) terrain_coasthi_box.setSelected(((Boolean) restore.get("terrain_coasthi_box")).booleanValue());
    if (restore.containsKey("terrain_5_box")) terrain_5_box.setSelected(((Boolean) restore.get("terrain_5_box")).booleanValue());
    if (restore.containsKey("terrain_missing_box")) terrain_missing_box.setSelected(((Boolean) restore.get("terrain_missing_box")).booleanValue());    
    
    if (restore.containsKey("daynight_night_box")) daynight_night_box.setSelected(((Boolean) restore.get("daynight_night_box")).booleanValue());
    if (restore.containsKey("daynight_day_box")) daynight_day_box.setSelected(((Boolean) restore.get("daynight_day_box")).booleanValue());
    if (restore.containsKey("daynight_missing_box")) daynight_missing_box.setSelected(((Boolean) restore.get("daynight_missing_box")).booleanValue());
      
    if (restore.containsKey("cloud_clear_box")) cloud_clear_box.setSelected(((Boolean) restore.get("cloud_clear_box")).booleanValue());
    if (restore.containsKey("cloud_partly_cloudy_box")) cloud_partly_cloudy_box.setSelected(((Boolean) restore.get("cloud_partly_cloudy_box")).booleanValue());
    if (restore.containsKey("cloud_cloudy_box")) cloud_cloudy_box.setSelected(((Boolean) restore.get("cloud_cloudy_box")).booleanValue());
    if (restore.containsKey("cloud_missing_box")) cloud_missing_box.setSelected(((Boolean) restore.get("cloud_missing_box")).booleanValue());

    if (restore.containsKey("show_location_box")) show_location_box.setSelected(((Boolean) restore.get("show_location_box")).booleanValue());
    if (restore.containsKey("show_sat_name_box")) show_sat_name_box.setSelected(((Boolean) restore.get("show_sat_name_box")).booleanValue());
    if (restore.containsKey("color_code_location_box")) color_code_location_box.setSelected(((Boolean) restore.get("color_code_location_box")).booleanValue());


    if (restore.containsKey("show_clouds_box")) show_clouds_box.setSelected(((Boolean) restore.get("show_clouds_box")).booleanValue());
    if (restore.containsKey("show_surface_box")) show_surface_box.setSelected(((Boolean) restore.get("show_surface_box")).booleanValue());
    
    // The baseline flag is restored last and changes only what isBaselinePlatform returns, not
    // which controls are shown.
    if (restore.containsKey("is_baseline_group")) is_baseline_group = ((Boolean) restore.get("is_baseline_group")).booleanValue();
    
    // Dispatch resumes only after every box has been restored, so no listener sees a half-loaded
    // panel.
    ignore_events = false;
  }
  
}
