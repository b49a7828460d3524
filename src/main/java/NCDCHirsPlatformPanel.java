/*
 * Builds the filter and display controls for one platform group and turns check box clicks into
 * events for registered listeners. Availability and QC boxes fire filter events tagged with a
 * filter id, map and profile display boxes fire plotter events, and listeners read the current
 * choices back through the getters. A listener Vector guarded by the object lock and the
 * ignore_events flag are shared by the event path and the bulk setters, which raise the flag while
 * they change boxes so no events go out. Settings are saved and restored as a name-to-Boolean map.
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
 * Panel that provides controls for specifying filters for one platform (set of
 * files). Also provides display option controls for Maps and Graphs.
 */
public class NCDCHirsPlatformPanel extends PlatformPanel
   implements ActionListener, Externalizable
{
   static final long serialVersionUID = 1L;
   ////
   // Class version
   ////
   private int class_version = 1;

   /**
    * Set only by the constructors and readExternal; the default constructor and a missing key
    * leave it false.
    */
   private boolean is_baseline_group;

   //// GUI elements.
   private JCheckBox available_box;
   /**
    * The check boxes below are read straight from the Swing components by the getters and
    * writeExternal, so their selection state is the panel's only copy of the settings.
    */
   private JCheckBox not_available_box;
   private JCheckBox qc0_box;
   private JCheckBox qc1_box;
   private JCheckBox qc2_box;
   private JCheckBox qc3_box;
   private JCheckBox qc_missing_box;
   /**
    * Terrain, day/night and cloud boxes get no action listener and are disabled, so
    * actionPerformed never sees them and none of the getters or serialization read them.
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
    * Display options: show_location_box and show_sat_name_box notify map plotters, show_clouds_box
    * and show_surface_box notify graph plotters.
    */
   private JCheckBox show_location_box;
   private JCheckBox show_sat_name_box;
   private JCheckBox color_code_location_box;
   private JCheckBox show_clouds_box;
   private JCheckBox show_surface_box;

   //// Listeners for plotter objects.
   private Vector listeners;
   /**
    * Stamped into every event this panel fires; set by the two-argument addPlatformPanelListener,
    * where the last call wins for all listeners.
    */
   private int group_number;

   //// Ignore events boolean.
   private boolean ignore_events;

////////////
// PUBLIC //
////////////

   /**
    * Constructs an NCDCHirsPlatformPanel.
    */
   public NCDCHirsPlatformPanel(boolean is_baseline_group)
   {
      this.is_baseline_group = is_baseline_group;

      listeners = new Vector();

      // Controls must exist before turnAllCollocationsOn, which dereferences the availability and
      // QC boxes.
      addControls();
      turnAllCollocationsOn();
   }

   /**
    * Public no-argument constructor needed by Externalizable; it builds the full control set so
    * readExternal has boxes to set.
    */
   public NCDCHirsPlatformPanel()
   {
      listeners = new Vector();

      is_baseline_group = false;

      addControls();
      turnAllCollocationsOn();
   }

   private void addControls()
   {
      //// Assign panel layout.
      setLayout(new BorderLayout());
      // Filter rows use ParagraphLayout, where each NEW_PARAGRAPH label starts a row and the boxes
      // added after it follow on that row.
      ScrollingPanel filters_panel = new ScrollingPanel();
      filters_panel.setLayout(new ParagraphLayout());

      //// Top section.
      available_box = new JCheckBox("Collocated");
      // Availability boxes start unselected here; turnAllCollocationsOn selects them right after
      // addControls in both constructors.
      available_box.addActionListener(this);
      not_available_box = new JCheckBox("Not Collocated");
      not_available_box.addActionListener(this);

      filters_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
      filters_panel.add(available_box);
      filters_panel.add(not_available_box);

      //// QC.
      qc0_box = new JCheckBox("0: Cloud<10%");
      qc1_box = new JCheckBox("1: 10%<Cloud<85%");
      qc2_box = new JCheckBox("2: Likely Cloudy");
      qc3_box = new JCheckBox("3: No AVHRR");
      qc_missing_box = new JCheckBox("NA");
      qc0_box.setSelected(true);
      qc1_box.setSelected(true);
      qc2_box.setSelected(true);
      qc3_box.setSelected(true);
      qc_missing_box.setSelected(true);
      qc0_box.addActionListener(this);
      qc1_box.addActionListener(this);
      qc2_box.addActionListener(this);
      qc3_box.addActionListener(this);
      qc_missing_box.addActionListener(this);

      filters_panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
      filters_panel.add(qc0_box);
      filters_panel.add(qc1_box);
      filters_panel.add(qc2_box);
      filters_panel.add(qc3_box);
      filters_panel.add(qc_missing_box);

      //// Terrain.
      terrain_sea_box = new JCheckBox("Sea");
      terrain_land_box = new JCheckBox("Land");
      terrain_missing_box = new JCheckBox("NA");
      terrain_sea_box.setSelected(true);
      terrain_land_box.setSelected(true);
      terrain_missing_box.setSelected(true);

      filters_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
      filters_panel.add(terrain_sea_box);
      filters_panel.add(terrain_land_box);
      filters_panel.add(terrain_missing_box);
      terrain_sea_box.setEnabled(false);
      terrain_land_box.setEnabled(false);
      terrain_missing_box.setEnabled(false);

      // Day/night boxes, unlike the other disabled groups, are left unselected.
      daynight_night_box = new JCheckBox("Night");
      daynight_day_box = new JCheckBox("Day");
      daynight_missing_box = new JCheckBox("NA");

      filters_panel.add(new JLabel("Day/Night:"),
         ParagraphLayout.NEW_PARAGRAPH);
      filters_panel.add(daynight_night_box);
      filters_panel.add(daynight_day_box);
      filters_panel.add(daynight_missing_box);
      daynight_night_box.setEnabled(false);
      daynight_day_box.setEnabled(false);
      daynight_missing_box.setEnabled(false);

      //// Clouds.
      cloud_clear_box = new JCheckBox("Clear");
      cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
      cloud_cloudy_box = new JCheckBox("Cloudy");
      cloud_missing_box = new JCheckBox("NA");
      cloud_clear_box.setSelected(true);
      cloud_partly_cloudy_box.setSelected(true);
      cloud_cloudy_box.setSelected(true);
      cloud_missing_box.setSelected(true);

      filters_panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
      filters_panel.add(cloud_clear_box);
      filters_panel.add(cloud_partly_cloudy_box);
      filters_panel.add(cloud_cloudy_box);
      filters_panel.add(cloud_missing_box);
      cloud_clear_box.setEnabled(false);
      cloud_partly_cloudy_box.setEnabled(false);
      cloud_cloudy_box.setEnabled(false);
      cloud_missing_box.setEnabled(false);

      // Filters fill the centre; the map and profile display groups sit on the east side, map
      // above profile.
      add(filters_panel, BorderLayout.CENTER);

      //////// Add All panels.
      JPanel all_panels = new JPanel();
      all_panels.setLayout(new BorderLayout());

      ScrollingPanel map_display_panel = new ScrollingPanel();
      map_display_panel.setBorder(BorderFactory.createTitledBorder(
         "Map Display"));
      map_display_panel.setLayout(new StackLayout());

      show_location_box = new JCheckBox("Show On Map");
      show_sat_name_box = new JCheckBox("Show Sat Name");
      color_code_location_box = new JCheckBox("Show Terrain Color");

      map_display_panel.add(show_location_box);
      // Each indented option is wrapped in a left-aligned FlowLayout panel with a two-space label
      // so it appears nested under "Show On Map".
      JPanel panel = new JPanel();
      panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      panel.add(new JLabel("  "));
      panel.add(show_sat_name_box);
      map_display_panel.add(panel);
      panel = new JPanel();
      panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      panel.add(new JLabel("  "));
      panel.add(color_code_location_box);
      map_display_panel.add(panel);

      show_sat_name_box.setSelected(false);
      color_code_location_box.setSelected(false);
      // color_code_location_box is disabled and gets no listener, so changing it here fires
      // nothing; it is still saved and restored.
      color_code_location_box.setEnabled(false);

      show_location_box.addActionListener(this);
      show_sat_name_box.addActionListener(this);

      ////////
      JPanel graph_display_panel = new JPanel();
      graph_display_panel.setBorder(BorderFactory.createTitledBorder(
         "Profile Display"));
      graph_display_panel.setLayout(new StackLayout());

      show_clouds_box = new JCheckBox("Show Clouds");
      show_clouds_box.setEnabled(false);
      show_clouds_box.addActionListener(this);
      graph_display_panel.add(show_clouds_box);
      show_surface_box = new JCheckBox("Show Surface");
      show_surface_box.setEnabled(false);
      show_surface_box.addActionListener(this);
      graph_display_panel.add(show_surface_box);

      //// Add displays to all panels.
      all_panels.add(graph_display_panel, BorderLayout.SOUTH);
      all_panels.add(map_display_panel, BorderLayout.CENTER);
      //// Add to the control panel.
      add(all_panels, BorderLayout.EAST);
   }

   /**
    * Routes a box click to one event kind: map, graph, or a filter event tagged NCDCHirsRecord.QC
    * or NCDCHirsRecord.AVAILABILITY. Clicks are dropped while ignore_events is set, and sources
    * that are not one of the listed boxes fall through every branch without firing.
    */
   public void actionPerformed(ActionEvent e)
   {
      if (!ignore_events && e.getSource() instanceof JCheckBox)
      {
         JCheckBox box = (JCheckBox)e.getSource();

         if (box == show_location_box
             || box == show_sat_name_box)
            fireMapPlotterEvent();
         else if (box == show_clouds_box ||
                  box == show_surface_box)
            fireGraphPlotterEvent();
         else if (box == qc0_box || box == qc1_box || box == qc2_box ||
                  box == qc3_box || box == qc_missing_box)
            fireFilterEvent(NCDCHirsRecord.QC); // QC filter changed
         else if (box == available_box || box == not_available_box)
            fireFilterEvent(NCDCHirsRecord.AVAILABILITY); // availability filter changed
      }
   }

   public void setIsBaselinePlatform(boolean is_baseline_group)
   {
   }

   /**
    * Reflects the constructor argument or the restored "is_baseline_group" value.
    */
   public boolean isBaselinePlatform()
   {
      return is_baseline_group;
   }

   /**
    * Returns the availability filter settings.
    * @return boolean[2] {available, not_available}
    */
   public boolean[] getAvailabilitySettings()
   {
      // Index order is fixed: 0 is Collocated, 1 is Not Collocated; a new array is returned on
      // each call.
      boolean[] vals = new boolean[2];

      vals[0] = available_box.isSelected();
      vals[1] = not_available_box.isSelected();

      return vals;
   }

   /**
    * Returns whether or not to show:
    * 0: Cloudiness < 10%
    * 1: 10% < Cloudiness < 85%
    * 2: Likely cloudy
    * 3: No AVHRR Data
    * NA
    * @return boolean[5] {qc 0, qc 1, qc 2, qc 3, qc_missing}
    */
   public boolean[] getQCSettings()
   {
      // Index order matches the QC box labels: 0 to 3 are QC levels 0 to 3 and 4 is the NA box, so
      // a record with QC 2 maps to vals[2].
      boolean[] vals = new boolean[5];

      vals[0] = qc0_box.isSelected();
      vals[1] = qc1_box.isSelected();
      vals[2] = qc2_box.isSelected();
      vals[3] = qc3_box.isSelected();
      vals[4] = qc_missing_box.isSelected();

      return vals;
   }

   /**
    * Returns whether or not to show location on map.
    * @return boolean
    */
   public boolean getShowLocation()
   {
      return show_location_box.isSelected();
   }

   /**
    * Returns whether or not to show satellite name on map.
    * @return boolean
    */
   public boolean getShowSatName()
   {
      return show_sat_name_box.isSelected();
   }

   /**
    * Returns whether or not to color code location on map.
    * @return boolean
    */
   public boolean getColorCodeLocation()
   {
      return color_code_location_box.isSelected();
   }

   /**
    * Returns whether or not to show clouds on profile graph.
    * @return boolean
    */
   public boolean getShowClouds()
   {
      return show_clouds_box.isSelected();
   }

   /**
    * Returns whether or not to show surface on profile graph.
    * @return boolean
    */
   public boolean getShowSurface()
   {
      return show_surface_box.isSelected();
   }

   /**
    * Selects all the check boxes for the
    * availability settings and the collocation settings.
    */
   public void turnAllCollocationsOn()
   {
      // Raised so actionPerformed drops any events while the boxes are changed in bulk; listeners
      // are not told of this reset.
      ignore_events = true;

      available_box.setSelected(true);
      not_available_box.setSelected(true);
      qc0_box.setSelected(true);
      qc1_box.setSelected(true);
      qc2_box.setSelected(true);
      qc3_box.setSelected(true);
      qc_missing_box.setSelected(true);

      ignore_events = false;
   }

   /**
    * Adds a PlatformPanelListener object to this object.
    * This is a listener that receives messages if the filter
    * settings change.
    */
   public synchronized void addPlatformPanelListener(
                               PlatformPanelListener l, int group_number)
   {
      // Duplicate adds are ignored, so a listener is notified at most once per event.
      if (!listeners.contains(l))
         listeners.addElement(l);

      // Overwrites the panel-wide group number even when the listener was already registered, so a
      // re-add with a new number retags all later events.
      this.group_number = group_number;
   }

   public synchronized void addPlatformPanelListener(PlatformPanelListener l)
   {
      if (!listeners.contains(l))
         listeners.addElement(l);
   }

   public synchronized void removePlatformPanelListener(PlatformPanelListener l)
   {
      if (listeners.contains(l))
         listeners.removeElement(l);
   }

   /**
    * Sends a filter-changed event carrying this panel, the current group_number and the filter id
    * from actionPerformed.
    */
   protected void fireFilterEvent(int filter)
   {
      PlatformPanelEvent pe = new PlatformPanelEvent(this, group_number, filter);
      Vector dl;

      synchronized (this)
      {
         // Copies the list under the lock and notifies outside it, so a listener may add or remove
         // listeners during the callback without disturbing this loop; such changes apply from the
         // next event.
         dl = (Vector)listeners.clone();
      }

      int size = dl.size();

      for (int i = 0; i < size; i++)
         ((PlatformPanelListener)dl.elementAt(i)).
                                 platformPanelFiltersChanged(pe);
   }

   /**
    * Same copy-then-notify pattern as fireFilterEvent, but the event has no filter id and goes to
    * platformPanelGraphPlottersChanged.
    */
   protected void fireGraphPlotterEvent()
   {
      PlatformPanelEvent pe = new PlatformPanelEvent(this, group_number);
      Vector dl;

      synchronized (this)
      {
         dl = (Vector)listeners.clone();
      }

      int size = dl.size();

      for (int i = 0; i < size; i++)
         ((PlatformPanelListener)dl.elementAt(i)).
                                 platformPanelGraphPlottersChanged(pe);
   }

   /**
    * Same copy-then-notify pattern, delivered to platformPanelMapPlottersChanged.
    */
   protected void fireMapPlotterEvent()
   {
      PlatformPanelEvent pe = new PlatformPanelEvent(this, group_number);
      Vector dl;

      synchronized (this)
      {
         dl = (Vector)listeners.clone();
      }

      int size = dl.size();

      for (int i = 0; i < size; i++)
         ((PlatformPanelListener)dl.elementAt(i)).
                                 platformPanelMapPlottersChanged(pe);
   }

   /**
    * Saves the panel settings to the stream.
    * @param out a java.io.ObjectOutput value.
    * @exception IOException if an error occurs.
    */
   public void writeExternal(ObjectOutput out)
         throws IOException
   {
      // Keys are the field names; readExternal looks up the same strings, so renaming a key breaks
      // restoring previously saved settings. show_clouds_box is not among the keys.
      HashMap props = new HashMap();

      props.put("available_box", Boolean.valueOf(available_box.isSelected()));
      props.put("not_available_box", Boolean.valueOf(not_available_box.isSelected()));
      props.put("qc0_box", Boolean.valueOf(qc0_box.isSelected()));
      props.put("qc1_box", Boolean.valueOf(qc1_box.isSelected()));
      props.put("qc2_box", Boolean.valueOf(qc2_box.isSelected()));
      props.put("qc3_box", Boolean.valueOf(qc3_box.isSelected()));
      props.put("qc_missing_box", Boolean.valueOf(qc_missing_box.isSelected()));

      props.put("show_location_box", Boolean.valueOf(show_location_box.isSelected()));
      props.put("show_sat_name_box", Boolean.valueOf(show_sat_name_box.isSelected()));
      props.put("color_code_location_box", Boolean.valueOf(color_code_location_box.isSelected()));
      props.put("show_surface_box", Boolean.valueOf(show_surface_box.isSelected()));

      props.put("is_baseline_group", Boolean.valueOf(is_baseline_group));

      out.writeObject(props);
   }

   public void readExternal(ObjectInput in)
         throws IOException, ClassNotFoundException
   {
      // Blocks actionPerformed while the restored values are applied, so reading settings fires no
      // events.
      ignore_events = true;

      // Each key is optional: a key that is missing leaves that box or flag as it is, so a map
      // saved with fewer keys still loads. A present key must map to a Boolean or the cast throws.
      HashMap props = (HashMap)in.readObject();

      if (props.containsKey("available_box"))
         available_box.setSelected(((Boolean)props.get("available_box")).booleanValue());
      if (props.containsKey("not_available_box"))
         not_available_box.setSelected(((Boolean)props.get("not_available_box")).booleanValue());
      if (props.containsKey("qc0_box"))
         qc0_box.setSelected(((Boolean)props.get("qc0_box")).booleanValue());
      if (props.containsKey("qc1_box"))
         qc1_box.setSelected(((Boolean)props.get("qc1_box")).booleanValue());
      if (props.containsKey("qc2_box"))
         qc2_box.setSelected(((Boolean)props.get("qc2_box")).booleanValue());
      if (props.containsKey("qc3_box"))
         qc3_box.setSelected(((Boolean)props.get("qc3_box")).booleanValue());
      if (props.containsKey("qc_missing_box"))
         qc_missing_box.setSelected(((Boolean)props.get("qc_missing_box")).booleanValue());

      if (props.containsKey("show_location_box"))
         show_location_box.setSelected(((Boolean)props.get("show_location_box")).booleanValue());
      if (props.containsKey("show_sat_name_box"))
         show_sat_name_box.setSelected(((Boolean)props.get("show_sat_name_box")).booleanValue());
      if (props.containsKey("color_code_location_box"))
         color_code_location_box.setSelected(((Boolean)props.get("color_code_location_box")).booleanValue());
      if (props.containsKey("show_surface_box"))
         show_surface_box.setSelected(((Boolean)props.get("show_surface_box")).booleanValue());

      if (props.containsKey("is_baseline_group"))
         is_baseline_group = ((Boolean)props.get("is_baseline_group")).booleanValue();

      ignore_events = false;
   }
}
