/*
 * Builds a Swing panel of check boxes that filter collocated records by availability, QC value,
 * retrieval type, retrieval mode, terrain, day/night and cloud class, along with a few map and
 * profile display toggles. Each listened box sends its clicks to actionPerformed, which works out
 * the box's group and notifies every registered listener with a filter, map-plotter or
 * graph-plotter event. Listeners then read the current state through the boolean arrays returned
 * by the get...Settings methods. The ignore_events flag, shared by turnAllCollocationsOn and
 * readExternal, makes actionPerformed return early during bulk changes. Box states and the
 * baseline flag are saved and restored as one name-to-Boolean map through Externalizable.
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
* Panel for where the user chooses what platforms to display...
*/

public class NucapsNCPlatformPanel extends PlatformPanel 
    implements	ActionListener, Externalizable
  {
  /**
   * Version id checked when a written panel is read back; changing it makes panels written before
   * the change unreadable.
   */
  static final long serialVersionUID = 1;

  private int class_version = 1;

  /**
   * Set by the constructor and replaced by readExternal when the saved map holds the key;
   * isBaselinePlatform reports it.
   */
  private boolean  is_baseline_group;

  private JCheckBox	available_box, not_available_box;

  private JCheckBox	qc_0_box, qc_1_box, qc_2_box, qc_4_box, qc_8_box, 
			qc_9_box, qc_16_box, qc_17_box, qc_24_box, qc_25_box,
			qc_missing_box;
  private JCheckBox	irmw_box, mwonly_box, 
			both_failed_box, rtype_missing_box;

  private JCheckBox	mode_irmw_box, mode_ironly_box,
			mode_unknown_box, mode_missing_box;

  private JCheckBox	terrain_0_box, terrain_1_box, terrain_2_box, terrain_3_box,
			terrain_4_box, terrain_5_box, terrain_6_box, terrain_7_box,
			terrain_missing_box;

  private JCheckBox	daynight_night_box, daynight_day_box, daynight_missing_box;

  private JCheckBox	cloud_clear_box, cloud_partly_cloudy_box, 
			cloud_cloudy_box, cloud_missing_box;

  private JCheckBox	show_location_box, show_sat_name_box, color_code_location_box,
			show_clouds_box, show_surface_box;
  
  /**
   * Registered PlatformPanelListener objects, kept free of duplicates by the add methods; every
   * access except the fire methods' loops happens under this panel's monitor.
   */
  private Vector	listeners;
  /**
   * Copied into every event this panel fires. Only the two-argument addPlatformPanelListener sets
   * it, so the most recent such call decides the value for all listeners; it is 0 until then.
   */
  private int		group_number;

  /**
   * While true, actionPerformed returns at once; turnAllCollocationsOn and readExternal set it
   * before their bulk changes and clear it afterwards.
   */
  private boolean	ignore_events;


  /**
   * The caller fixes the baseline flag here. addControls must run before turnAllCollocationsOn,
   * because the filter fields stay null until addControls creates them.
   */
  public NucapsNCPlatformPanel(boolean is_baseline_group)
  {
    this.is_baseline_group = is_baseline_group;
    listeners = new Vector();
    addControls();

    turnAllCollocationsOn();
  }


  /**
   * Public no-argument constructor, which Externalizable needs to rebuild a panel; it starts as a
   * non-baseline panel with every filter on, and readExternal then overwrites what the stream
   * holds.
   */
  public NucapsNCPlatformPanel()
  {
    listeners = new Vector();
    this.is_baseline_group = false;
    addControls();

    turnAllCollocationsOn();
  }


  /**
   * Creates every check box, registers this panel on each box that should report clicks, and lays
   * them out: filter groups in a scrolling paragraph panel in the center, map and profile toggles
   * on the east side. Every getter and turnAllCollocationsOn depends on the fields this method
   * fills.
   */
  private void addControls()
  {
    setLayout(new BorderLayout());


    // Each filter group starts a new paragraph with its label, and its boxes follow on that line.
    ScrollingPanel collocation_panel = new ScrollingPanel();
    collocation_panel.setLayout(new ParagraphLayout());

    available_box = new JCheckBox("Collocated");
    not_available_box = new JCheckBox("Not Collocated");
    available_box.addActionListener(this);
    not_available_box.addActionListener(this);

    collocation_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
    collocation_panel.add(available_box);
    collocation_panel.add(not_available_box);


    // The numeric prefix of each label is the QC value. getQCSettings returns the boxes in label
    // order, so the value is not the index: qc_4_box sits at index 3 and qc_25_box at index 9.
    qc_0_box	= new JCheckBox("0: Accepted");
    qc_1_box	= new JCheckBox("1: Rej Physical");
    qc_2_box	= new JCheckBox("2: Rej MIT");
    qc_4_box	= new JCheckBox("4: Rej NOAA reg");
    qc_8_box	= new JCheckBox("8: Rej iMIT");
    qc_9_box	= new JCheckBox("9: Rej Phys & iMIT");
    qc_16_box	= new JCheckBox("16: Rej iNOAA");
    qc_17_box	= new JCheckBox("17: Rej Phys & iNOAA");
    qc_24_box	= new JCheckBox("24: Rej iMIT & iNOAA");
    qc_25_box	= new JCheckBox("25: Rej Phys & iMIT & iNOAA");
    qc_missing_box	= new JCheckBox("NA");
    qc_0_box.addActionListener(this);
    qc_1_box.addActionListener(this);
    qc_2_box.addActionListener(this);
    qc_4_box.addActionListener(this);
    qc_8_box.addActionListener(this);
    qc_9_box.addActionListener(this);
    qc_16_box.addActionListener(this);
    qc_17_box.addActionListener(this);
    qc_24_box.addActionListener(this);
    qc_25_box.addActionListener(this);
    qc_missing_box.addActionListener(this);

    // The retrieval-type group's order here (IR + MW, MW-only, Both Failed, NA) is the index order
    // of getRetrievalTypeSettings.
    irmw_box		= new JCheckBox("IR + MW");
    mwonly_box		= new JCheckBox("MW-only");
    both_failed_box	= new JCheckBox("Both Failed");
    rtype_missing_box	= new JCheckBox("NA");
    irmw_box.addActionListener(this);
    mwonly_box.addActionListener(this);
    both_failed_box.addActionListener(this);
    rtype_missing_box.addActionListener(this);
    collocation_panel.add(new JLabel("Retrieval Type:"), ParagraphLayout.NEW_PARAGRAPH);
    collocation_panel.add(irmw_box);
    collocation_panel.add(mwonly_box);
    collocation_panel.add(both_failed_box);
    collocation_panel.add(rtype_missing_box);


    // The retrieval-mode group has its own boxes with the same IR + MW label as the retrieval-type
    // group; the two are told apart by field, not by text.
    mode_irmw_box	= new JCheckBox("IR + MW");
    mode_ironly_box	= new JCheckBox("IR-only");
    mode_unknown_box	= new JCheckBox("Unknown Value");
    mode_missing_box	= new JCheckBox("NA");
    mode_irmw_box.addActionListener(this);
    mode_ironly_box.addActionListener(this);
    mode_unknown_box.addActionListener(this);
    mode_missing_box.addActionListener(this);
    collocation_panel.add(new JLabel("Retrieval Mode:"), ParagraphLayout.NEW_PARAGRAPH);
    collocation_panel.add(mode_irmw_box);
    collocation_panel.add(mode_ironly_box);
    collocation_panel.add(mode_unknown_box);
    collocation_panel.add(mode_missing_box);


    // Box terrain_N is always index N in getTerrainSettings, and the missing box is index 8; for
    // example, Glacier is terrain_6_box, so it is index 6.
    terrain_0_box	= new JCheckBox("Coast");
    terrain_1_box	= new JCheckBox("Land");
    terrain_2_box	= new JCheckBox("Sea");
    terrain_3_box	= new JCheckBox("Ice (3)");
    terrain_4_box	= new JCheckBox("Ice (4)");
    terrain_5_box	= new JCheckBox("Snow (5)");
    terrain_6_box	= new JCheckBox("Glacier");
    terrain_7_box	= new JCheckBox("Snow (7)");
    terrain_missing_box	= new JCheckBox("NA");
    terrain_0_box.addActionListener(this);
    terrain_1_box.addActionListener(this);
    terrain_2_box.addActionListener(this);
    terrain_3_box.addActionListener(this);
    terrain_4_box.addActionListener(this);
    terrain_5_box.addActionListener(this);
    terrain_6_box.addActionListener(this);
    terrain_7_box.addActionListener(this);
    terrain_missing_box.addActionListener(this);
    collocation_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
    collocation_panel.add(terrain_0_box);
    collocation_panel.add(terrain_1_box);
    collocation_panel.add(terrain_2_box);
    collocation_panel.add(terrain_3_box);
    // NEW_LINE wraps the terrain group onto three rows. The on-screen order (Snow (7) before
    // Glacier) is not the index order, so use the field names, not the layout, when changing
    // indices.
    collocation_panel.add(terrain_4_box, ParagraphLayout.NEW_LINE);
    collocation_panel.add(terrain_5_box);
    collocation_panel.add(terrain_7_box);
    collocation_panel.add(terrain_6_box);
    collocation_panel.add(terrain_missing_box, ParagraphLayout.NEW_LINE);


    // Night comes before Day, matching indices 0 and 1 of getDayNightSettings.
    daynight_night_box	= new JCheckBox("Night");
    daynight_day_box	= new JCheckBox("Day");
    daynight_missing_box	= new JCheckBox("NA");
    daynight_night_box.addActionListener(this);
    daynight_day_box.addActionListener(this);
    daynight_missing_box.addActionListener(this);
    collocation_panel.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
    collocation_panel.add(daynight_night_box);
    collocation_panel.add(daynight_day_box);
    collocation_panel.add(daynight_missing_box);


    // Clear, partly cloudy, cloudy and NA fill indices 0 to 3 of getCloudSettings in this order.
    cloud_clear_box	= new JCheckBox("Clear");
    cloud_partly_cloudy_box	= new JCheckBox("Partly Cloudy");
    cloud_cloudy_box	= new JCheckBox("Cloudy");
    cloud_missing_box	= new JCheckBox("NA");
    cloud_clear_box.addActionListener(this);
    cloud_partly_cloudy_box.addActionListener(this);
    cloud_cloudy_box.addActionListener(this);
    cloud_missing_box.addActionListener(this);
    collocation_panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
    collocation_panel.add(cloud_clear_box);
    collocation_panel.add(cloud_partly_cloudy_box);
    collocation_panel.add(cloud_cloudy_box);
    collocation_panel.add(cloud_missing_box);

    
    // The filter groups take the center of the BorderLayout, so they get whatever space the east
    // panel leaves.
    add(collocation_panel, BorderLayout.CENTER);
    

    JPanel east_panel = new JPanel();
    east_panel.setLayout(new BorderLayout());


    // Map toggles stack vertically; the two dependent options are indented under Show On Map by a
    // blank label inside a left-aligned FlowLayout row.
    ScrollingPanel mp_panel = new ScrollingPanel();
    mp_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
    mp_panel.setLayout(new StackLayout());

    show_location_box = new JCheckBox("Show On Map");
    show_sat_name_box = new JCheckBox("Show Sat Name");
    color_code_location_box = new JCheckBox("Show Terrain Color");

    mp_panel.add(show_location_box);
    JPanel tmp;
    tmp = new JPanel();
    tmp.setLayout(new FlowLayout(FlowLayout.LEFT));
    tmp.add(new JLabel("  "));
    tmp.add(show_sat_name_box);
    mp_panel.add(tmp);

    tmp = new JPanel();
    tmp.setLayout(new FlowLayout(FlowLayout.LEFT));
    tmp.add(new JLabel("  "));
    tmp.add(color_code_location_box);
    mp_panel.add(tmp);

    // The colour-code box starts unchecked and disabled, so the user cannot change it; its state
    // still goes through writeExternal and readExternal.
    show_sat_name_box.setSelected(false);
    color_code_location_box.setSelected(false);
    color_code_location_box.setEnabled(false);

    // Only these two map boxes report clicks, and both lead to fireMapPlotterEvent.
    show_location_box.addActionListener(this);
    show_sat_name_box.addActionListener(this);



    // Both profile boxes start disabled, so their state changes only through readExternal. In
    // actionPerformed only show_surface_box maps to a graph-plotter event.
    JPanel grph_panel = new JPanel();
    grph_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
    grph_panel.setLayout(new StackLayout());

    show_clouds_box = new JCheckBox("Show Clouds");
    show_clouds_box.setEnabled(false);
    grph_panel.add(show_clouds_box);
    show_surface_box = new JCheckBox("Show Surface");
    show_surface_box.setEnabled(false);
    grph_panel.add(show_surface_box);


    // The profile panel is pinned to the bottom of the east side, and the map panel fills the rest
    // above it.
    east_panel.add(grph_panel, BorderLayout.SOUTH);
    east_panel.add(mp_panel, BorderLayout.CENTER);
     
    add(east_panel, BorderLayout.EAST);
  }


  /**
   * Routes each box click to exactly one kind of event by comparing identity with the known
   * fields; a source that matches no branch fires nothing. For example, a click on terrain_3_box
   * sends one platformPanelFiltersChanged call to each listener, with type NucapsNCRecord.TERRAIN.
   */
  public void actionPerformed(ActionEvent evt)
  {
    // Keeps bulk updates from turnAllCollocationsOn or readExternal from reaching listeners.
    if(ignore_events) return;

    // Sources other than check boxes are ignored.
    if(evt.getSource() instanceof JCheckBox)
    {
      // The cast is safe because of the instanceof test just above.
      JCheckBox box = (JCheckBox)evt.getSource();

      // Filter event types: 1 availability, 2 QC, 3 retrieval type,
      // 4 retrieval mode, 5 terrain, 6 day/night, 7 clouds.
      if(box == show_location_box || box == show_sat_name_box)
        fireMapPlotterEvent();
      else if(box == show_surface_box)
        fireGraphPlotterEvent();
      else if(box == available_box || box == not_available_box)
        fireFilterEvent(NucapsNCRecord.AVAILABILITY);
      else if (box == qc_0_box || box == qc_1_box || 
		box == qc_2_box || box == qc_4_box ||
		box == qc_8_box || box == qc_9_box ||
		box == qc_16_box || box == qc_17_box ||
		box == qc_24_box || box == qc_25_box ||
		box == qc_missing_box
		)

        fireFilterEvent(NucapsNCRecord.QC);
      else if (box == irmw_box ||
		box == mwonly_box ||
		box == both_failed_box ||
		box == rtype_missing_box
		)
        fireFilterEvent(NucapsNCRecord.RETRIEVAL_TYPE);
      else if (box == mode_irmw_box ||
		box == mode_ironly_box ||
		box == mode_unknown_box ||
		box == mode_missing_box
		)
        fireFilterEvent(NucapsNCRecord.RETRIEVAL_MODE);

      else if (box == terrain_0_box || box == terrain_1_box ||
		box == terrain_2_box || box == terrain_3_box ||
		box == terrain_4_box || box == terrain_5_box ||
		box == terrain_6_box || box == terrain_7_box ||
		box == terrain_missing_box
		)
        fireFilterEvent(NucapsNCRecord.TERRAIN);
      else if (box == daynight_night_box ||
		box == daynight_day_box ||
		box == daynight_missing_box
		)
        fireFilterEvent(NucapsNCRecord.DAYNIGHT);
      else if (box == cloud_clear_box || box == cloud_partly_cloudy_box ||
		box == cloud_cloudy_box || box == cloud_missing_box)
        fireFilterEvent(NucapsNCRecord.CLOUD);
    }
  }


  /**
   * Does nothing; the baseline setting is fixed at construction.
   */
  public void setIsBaselinePlatform(boolean b) { }


  /**
   * Returns the value given to the constructor, or the one restored by readExternal.
   */
  public boolean isBaselinePlatform()
  {
    return(is_baseline_group);
  }

  
  /**
   * Return an array with the availability settings - 
   * index 0 is for is_available, and index 1 for is_not_available.
   */
  public boolean[] getAvailabilitySettings()
  {
    // A new array on each call, so callers may keep or change it without affecting the boxes;
    // index 0 is Collocated and index 1 is Not Collocated.
    boolean[] retval = new boolean[2];
    retval[0] = available_box.isSelected();
    retval[1] = not_available_box.isSelected();
    return(retval);
  }


  /**
   * Arrangement is 0, 1, 2, 4, 8, 9, 16, 17, 24, 25, missing.
   */
  public boolean[] getQCSettings()
  {
    // Eleven entries: ten QC values, then the missing box at index 10.
    boolean[] retval = new boolean[11];
    retval[0] = qc_0_box.isSelected();
    retval[1] = qc_1_box.isSelected();
    retval[2] = qc_2_box.isSelected();
    retval[3] = qc_4_box.isSelected();
    retval[4] = qc_8_box.isSelected();
    retval[5] = qc_9_box.isSelected();
    retval[6] = qc_16_box.isSelected();
    retval[7] = qc_17_box.isSelected();
    retval[8] = qc_24_box.isSelected();
    retval[9] = qc_25_box.isSelected();
    retval[10]= qc_missing_box.isSelected();
    return(retval);
  }

  /**
   * Arrangement is irmw, mw_only, failed, missing.
   */
  public boolean[] getRetrievalTypeSettings()
  {
    // Four entries in the retrieval-type order set up in addControls.
    boolean[] retval = new boolean[4];
    retval[0] = irmw_box.isSelected();
    retval[1] = mwonly_box.isSelected();
    retval[2] = both_failed_box.isSelected();
    retval[3] = rtype_missing_box.isSelected();
    return(retval);
  }


  /**
   * Arrangement is irmw, ir_only, unknown, missing.
   */
  public boolean[] getRetrievalModeSettings()
  {
    // Four entries: index 0 is mode_irmw_box and index 3 is the missing box.
    boolean[] retval = new boolean[4];
    retval[0] = mode_irmw_box.isSelected();
    retval[1] = mode_ironly_box.isSelected();
    retval[2] = mode_unknown_box.isSelected();
    retval[3] = mode_missing_box.isSelected();
    return(retval);
  }


  /** 
   * Arrangement is 0, 1, 2, 3, 4, 5, 6, 7, missing.
   */
  public boolean[] getTerrainSettings()
  {
    // Nine entries: eight terrain codes and then missing at index 8.
    boolean[] retval = new boolean[9];
    retval[0] = terrain_0_box.isSelected();
    retval[1] = terrain_1_box.isSelected();
    retval[2] = terrain_2_box.isSelected();
    retval[3] = terrain_3_box.isSelected();
    retval[4] = terrain_4_box.isSelected();
    retval[5] = terrain_5_box.isSelected();
    retval[6] = terrain_6_box.isSelected();
    retval[7] = terrain_7_box.isSelected();
    retval[8] = terrain_missing_box.isSelected();
    return(retval);
  }

  /**
   * Arrangement is night, day, missing.
   */
  public boolean[] getDayNightSettings()
  {
    // Three entries: night, day, then missing.
    boolean[] retval = new boolean[3];
    retval[0] = daynight_night_box.isSelected();
    retval[1] = daynight_day_box.isSelected();
    retval[2] = daynight_missing_box.isSelected();
    return(retval);
  }


  /**
   * Arrangement is clear, partly_cloudy, cloudy, missing.
   */
  public boolean[] getCloudSettings()
  {
    // Four entries, with missing last at index 3.
    boolean[] retval = new boolean[4];
    retval[0] = cloud_clear_box.isSelected();
    retval[1] = cloud_partly_cloudy_box.isSelected();
    retval[2] = cloud_cloudy_box.isSelected();
    retval[3] = cloud_missing_box.isSelected();
    return(retval);
  }

  public boolean getShowLocation()
  {
    // Live state of the Show On Map box.
    return(show_location_box.isSelected());
  }

  public boolean getShowSatName()
  {
    // Live state of the satellite-name box.
    return(show_sat_name_box.isSelected());
  }

  public boolean getShowSurface()
  {
    // The box is disabled, so this returns its initial unchecked state unless readExternal
    // restored another value.
    return(show_surface_box.isSelected());
  }

  /**
   * Turn all the collocation filters on, without firing events.
   */
  public void turnAllCollocationsOn()
  {
    // Suppresses events while every filter box is checked; the map and profile boxes are left as
    // they are.
    ignore_events = true;

    available_box.setSelected(true);
    not_available_box.setSelected(true);

    qc_0_box.setSelected(true);
    qc_1_box.setSelected(true);
    qc_2_box.setSelected(true);
    qc_4_box.setSelected(true);
    qc_8_box.setSelected(true);
    qc_9_box.setSelected(true);
    qc_16_box.setSelected(true);
    qc_17_box.setSelected(true);
    qc_24_box.setSelected(true);
    qc_25_box.setSelected(true);
    qc_missing_box.setSelected(true);

    irmw_box.setSelected(true);
    mwonly_box.setSelected(true);
    both_failed_box.setSelected(true);
    rtype_missing_box.setSelected(true);

    mode_irmw_box.setSelected(true);
    mode_ironly_box.setSelected(true);
    mode_unknown_box.setSelected(true);
    mode_missing_box.setSelected(true);

    terrain_0_box.setSelected(true);
    terrain_1_box.setSelected(true);
    terrain_2_box.setSelected(true);
    terrain_3_box.setSelected(true);
    terrain_4_box.setSelected(true);
    terrain_5_box.setSelected(true);
    terrain_6_box.setSelected(true);
    terrain_7_box.setSelected(true);
    terrain_missing_box.setSelected(true);

    daynight_night_box.setSelected(true);
    daynight_day_box.setSelected(true);
    daynight_missing_box.setSelected(true);

    cloud_clear_box.setSelected(true);
    cloud_partly_cloudy_box.setSelected(true);
    cloud_cloudy_box.setSelected(true);
    cloud_missing_box.setSelected(true);

    // Cleared only at the end, so actionPerformed acts normally again once all boxes are set.
    ignore_events = false;
  }


  /**
   * Skips l if it is already registered, but still overwrites group_number, which every later
   * event from this panel will carry.
   */
  public synchronized void addPlatformPanelListener(PlatformPanelListener l, int group_number)
  {
    if(!listeners.contains(l))
      listeners.addElement(l);
    this.group_number = group_number;
  }

  /**
   * Leaves group_number unchanged.
   */
  public synchronized void addPlatformPanelListener(PlatformPanelListener l)
  {
    if(!listeners.contains(l))
      listeners.addElement(l);
  }

  /**
   * Removing a listener that is not registered changes nothing.
   */
  public synchronized void removePlatformPanelListener(PlatformPanelListener l)
  {
    if(listeners.contains(l))
      listeners.removeElement(l);
  }


  /**
   * Builds one event that carries this panel, its group number and the filter type, then copies
   * the listener list under the lock and notifies the copy outside it. A listener added or removed
   * during delivery therefore affects only later events and does not disturb this loop.
   */
  protected void fireFilterEvent(int type)
  {
    PlatformPanelEvent evt = new PlatformPanelEvent(this, group_number, type);
    Vector list;
    synchronized(this)
    {
      list = (Vector)listeners.clone();
    }
    int size = list.size();

    for(int i=0;i<size;i++)
    {
      PlatformPanelListener l;
      l = (PlatformPanelListener)list.elementAt(i);
      l.platformPanelFiltersChanged(evt);
    }
  }


  /**
   * Same snapshot-and-deliver pattern as fireFilterEvent, but the event carries no filter type and
   * goes to platformPanelGraphPlottersChanged.
   */
  protected void fireGraphPlotterEvent()
  {
    PlatformPanelEvent evt = new PlatformPanelEvent(this, group_number);
    Vector list;
    synchronized(this)
    {
      list = (Vector)listeners.clone();
    }
    int size = list.size();

    for(int i=0;i<size;i++)
    {
      PlatformPanelListener l;
      l = (PlatformPanelListener)list.elementAt(i);
      l.platformPanelGraphPlottersChanged(evt);
    }
  }


  /**
   * Same pattern again, delivered to platformPanelMapPlottersChanged.
   */
  protected void fireMapPlotterEvent()
  {
    PlatformPanelEvent evt = new PlatformPanelEvent(this, group_number);
    Vector list;
    synchronized(this)
    {
      list = (Vector)listeners.clone();
    }
    int size = list.size();

    for(int i=0;i<size;i++)
    {
      PlatformPanelListener l;
      l = (PlatformPanelListener)list.elementAt(i);
      l.platformPanelMapPlottersChanged(evt);
    }
  }


  /**
   * Saves each box's state, autoboxed to Boolean, under its field name, plus the baseline flag, in
   * one map written as a single object. Keying by name lets readExternal match entries regardless
   * of order and skip any that are absent.
   */
  public void writeExternal(ObjectOutput out)
    throws IOException 
  {

    HashMap<String, Boolean> map = new HashMap<String, Boolean>();

    map.put("available_box", available_box.isSelected());
    map.put("not_available_box", not_available_box.isSelected());

    map.put("qc_0_box", qc_0_box.isSelected());
    map.put("qc_1_box", qc_1_box.isSelected());
    map.put("qc_2_box", qc_2_box.isSelected());
    map.put("qc_4_box", qc_4_box.isSelected());
    map.put("qc_8_box", qc_8_box.isSelected());
    map.put("qc_9_box", qc_9_box.isSelected());
    map.put("qc_16_box", qc_16_box.isSelected());
    map.put("qc_17_box", qc_17_box.isSelected());
    map.put("qc_24_box", qc_24_box.isSelected());
    map.put("qc_25_box", qc_25_box.isSelected());
    map.put("qc_missing_box", qc_missing_box.isSelected());

    map.put("irmw_box", irmw_box.isSelected());
    map.put("mwonly_box", mwonly_box.isSelected());
    map.put("both_failed_box", both_failed_box.isSelected());
    map.put("rtype_missing_box", rtype_missing_box.isSelected());

    map.put("mode_irmw_box", mode_irmw_box.isSelected());
    map.put("mode_ironly_box", mode_ironly_box.isSelected());
    map.put("mode_unknown_box", mode_unknown_box.isSelected());
    map.put("mode_missing_box", mode_missing_box.isSelected());

    map.put("terrain_0_box", terrain_0_box.isSelected());
    map.put("terrain_1_box", terrain_1_box.isSelected());
    map.put("terrain_2_box", terrain_2_box.isSelected());
    map.put("terrain_3_box", terrain_3_box.isSelected());
    map.put("terrain_4_box", terrain_4_box.isSelected());
    map.put("terrain_5_box", terrain_5_box.isSelected());
    map.put("terrain_6_box", terrain_6_box.isSelected());
    map.put("terrain_7_box", terrain_7_box.isSelected());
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

    // The baseline flag travels in the same map as the box states.
    map.put("is_baseline_group", is_baseline_group);

    out.writeObject(map);
  }

  
  /**
   * Restores only the keys present, so any box without an entry keeps its current state; after the
   * no-argument constructor that means checked for filters. No listener event fires here, so
   * listeners must read the settings again after loading.
   */
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException 
  {
    // Set before any box changes so that actionPerformed returns early during the restore.
    ignore_events = true;

    // The map's generic types are not checked at run time; only the cast to HashMap itself is
    // verified.
    HashMap<String, Boolean> map = (HashMap<String, Boolean>)in.readObject();

    if(map.containsKey("available_box"))
        available_box.setSelected(map.get("available_box"));
    if(map.containsKey("not_available_box"))
        not_available_box.setSelected(map.get("not_available_box"));
    if(map.containsKey("qc_0_box"))
        qc_0_box.setSelected(map.get("qc_0_box"));
    if(map.containsKey("qc_1_box"))
        qc_1_box.setSelected(map.get("qc_1_box"));
    if(map.containsKey("qc_2_box"))
        qc_2_box.setSelected(map.get("qc_2_box"));
    if(map.containsKey("qc_4_box"))
        qc_4_box.setSelected(map.get("qc_4_box"));
    if(map.containsKey("qc_8_box"))
        qc_8_box.setSelected(map.get("qc_8_box"));
    if(map.containsKey("qc_9_box"))
        qc_9_box.setSelected(map.get("qc_9_box"));
    if(map.containsKey("qc_16_box"))
        qc_16_box.setSelected(map.get("qc_16_box"));
    if(map.containsKey("qc_17_box"))
        qc_17_box.setSelected(map.get("qc_17_box"));
    if(map.containsKey("qc_24_box"))
        qc_24_box.setSelected(map.get("qc_24_box"));
    if(map.containsKey("qc_25_box"))
        qc_25_box.setSelected(map.get("qc_25_box"));
    if(map.containsKey("qc_missing_box"))
        qc_missing_box.setSelected(map.get("qc_missing_box"));
    if(map.containsKey("irmw_box"))
        irmw_box.setSelected(map.get("irmw_box"));
    if(map.containsKey("mwonly_box"))
        mwonly_box.setSelected(map.get("mwonly_box"));
    if(map.containsKey("both_failed_box"))
        both_failed_box.setSelected(map.get("both_failed_box"));
    if(map.containsKey("rtype_missing_box"))
        rtype_missing_box.setSelected(map.get("rtype_missing_box"));
    if(map.containsKey("mode_irmw_box"))
        mode_irmw_box.setSelected(map.get("mode_irmw_box"));
    if(map.containsKey("mode_ironly_box"))
        mode_ironly_box.setSelected(map.get("mode_ironly_box"));
    if(map.containsKey("mode_unknown_box"))
        mode_unknown_box.setSelected(map.get("mode_unknown_box"));
    if(map.containsKey("mode_missing_box"))
        mode_missing_box.setSelected(map.get("mode_missing_box"));
    if(map.containsKey("terrain_0_box"))
        terrain_0_box.setSelected(map.get("terrain_0_box"));
    if(map.containsKey("terrain_1_box"))
        terrain_1_box.setSelected(map.get("terrain_1_box"));
    if(map.containsKey("terrain_2_box"))
        terrain_2_box.setSelected(map.get("terrain_2_box"));
    if(map.containsKey("terrain_3_box"))
        terrain_3_box.setSelected(map.get("terrain_3_box"));
    if(map.containsKey("terrain_4_box"))
        terrain_4_box.setSelected(map.get("terrain_4_box"));
    if(map.containsKey("terrain_5_box"))
        terrain_5_box.setSelected(map.get("terrain_5_box"));
    if(map.containsKey("terrain_6_box"))
        terrain_6_box.setSelected(map.get("terrain_6_box"));
    if(map.containsKey("terrain_7_box"))
        terrain_7_box.setSelected(map.get("terrain_7_box"));
    if(map.containsKey("terrain_missing_box"))
        terrain_missing_box.setSelected(map.get("terrain_missing_box"));
    if(map.containsKey("daynight_night_box"))
        daynight_night_box.setSelected(map.get("daynight_night_box"));
    if(map.containsKey("daynight_day_box"))
        daynight_day_box.setSelected(map.get("daynight_day_box"));
    if(map.containsKey("daynight_missing_box"))
        daynight_missing_box.setSelected(map.get("daynight_missing_box"));
    if(map.containsKey("cloud_clear_box"))
        cloud_clear_box.setSelected(map.get("cloud_clear_box"));
    if(map.containsKey("cloud_partly_cloudy_box"))
        cloud_partly_cloudy_box.setSelected(map.get("cloud_partly_cloudy_box"));
    if(map.containsKey("cloud_cloudy_box"))
        cloud_cloudy_box.setSelected(map.get("cloud_cloudy_box"));
    if(map.containsKey("cloud_missing_box"))
        cloud_missing_box.setSelected(map.get("cloud_missing_box"));
    if(map.containsKey("show_location_box"))
        show_location_box.setSelected(map.get("show_location_box"));
    if(map.containsKey("show_sat_name_box"))
        show_sat_name_box.setSelected(map.get("show_sat_name_box"));
    if(map.containsKey("color_code_location_box"))
        color_code_location_box.setSelected(map.get("color_code_location_box"));
    if(map.containsKey("show_clouds_box"))
        show_clouds_box.setSelected(map.get("show_clouds_box"));
    if(map.containsKey("show_surface_box"))
        show_surface_box.setSelected(map.get("show_surface_box"));
    // Replaces the baseline flag chosen by the constructor with the saved one.
    if(map.containsKey("is_baseline_group"))
        is_baseline_group = map.get("is_baseline_group");

    // Cleared only after every key has been applied, so clicks are handled again once the restore
    // is done.
    ignore_events = false;
  }
}
