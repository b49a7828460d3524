/*
 * Builds a Swing panel of check boxes that lets a user filter collocated GFS02 records and choose
 * what is drawn on the map and profile views, and tells registered listeners when those choices
 * change. Only the two availability boxes and the two map boxes have this panel attached as their
 * action listener; all QC, terrain, day/night, cloud and profile boxes except Show Surface start
 * disabled. User clicks reach actionPerformed, which picks one of three fire methods by source
 * box. Each fire method copies the listener list under the panel's lock and then calls every
 * listener with an event tagged with the stored group number. The box states can be saved to and
 * restored from an object stream as one map keyed by field name.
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
 * Extends PlatformPanel, so instances can stand wherever the program expects a platform panel, and
 * implements Externalizable, so serialization goes only through writeExternal and readExternal
 * below.
 */
public class GFS02PlatformPanel extends PlatformPanel implements ActionListener, Externalizable {

   static final long serialVersionUID = 1L;

   private int class_version = 1;
   /**
    * True when the panel belongs to the baseline group; set by the boolean constructor or restored
    * by readExternal, and read by isBaselinePlatform.
    */
   private boolean is_baseline_group;

   /**
    * Collocated and Not Collocated boxes, the only filter boxes the user can change and the pair
    * reported by getAvailabilitySettings.
    */
   private JCheckBox available_box;
   private JCheckBox not_available_box;
   private JCheckBox qc_passed_box;
   private JCheckBox qc_failed_box;
   private JCheckBox qc_missing_box;
   private JCheckBox terrain_0_box;
   private JCheckBox terrain_1_box;
   private JCheckBox terrain_missing_box;
   private JCheckBox daynight_night_box;
   private JCheckBox daynight_day_box;
   private JCheckBox daynight_missing_box;
   private JCheckBox cloud_clear_box;
   private JCheckBox cloud_partly_cloudy_box;
   private JCheckBox cloud_cloudy_box;
   private JCheckBox cloud_missing_box;
   /**
    * Map and profile display options; show_location_box and show_sat_name_box fire map events,
    * while the color, clouds and surface boxes start disabled.
    */
   private JCheckBox show_location_box;
   private JCheckBox show_sat_name_box;
   private JCheckBox color_code_location_box;
   private JCheckBox show_clouds_box;
   private JCheckBox show_surface_box;

   /**
    * Raw Vector of PlatformPanelListener objects, changed only inside synchronized methods and
    * copied under the same lock before events are dispatched.
    */
   private Vector listeners;

   /**
    * Group id copied into every outgoing event; it stays 0 until the two-argument
    * addPlatformPanelListener is called, and the most recent such call wins.
    */
   private int group_number;

   /**
    * Raised while box states are changed from code, so that any action delivered during that
    * window is dropped instead of reaching listeners.
    */
   private boolean ignore_events;

   /**
    * Builds the controls first, because turnAllCollocationsOn dereferences the availability boxes
    * that addControls creates.
    */
   public GFS02PlatformPanel(boolean is_baseline_group) {
      this.is_baseline_group = is_baseline_group;
      listeners = new Vector();
      addControls();
      turnAllCollocationsOn();
   }

   /**
    * Public no-argument constructor, which Externalizable needs to create an instance before
    * readExternal runs; it builds the same controls as a non-baseline panel.
    */
   public GFS02PlatformPanel() {
      listeners = new Vector();
      is_baseline_group = false;
      addControls();
      turnAllCollocationsOn();
   }

   /**
    * Lays out a scrolling filter area in the center and a side panel on the east holding the map
    * options, with the profile options below them.
    */
   private void addControls() {
      setLayout(new BorderLayout());

      ScrollingPanel scrolling_panel_1 = new ScrollingPanel();
      scrolling_panel_1.setLayout(new ParagraphLayout());

      // Availability is the first paragraph and has action listeners; the QC, terrain, day/night
      // and cloud rows that follow are created disabled.
      available_box = new JCheckBox("Collocated");
      available_box.addActionListener(this);
      not_available_box = new JCheckBox("Not Collocated");
      not_available_box.addActionListener(this);
      scrolling_panel_1.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
      scrolling_panel_1.add(available_box);
      scrolling_panel_1.add(not_available_box);

      qc_passed_box = new JCheckBox("Passed");
      qc_passed_box.setEnabled(false);
      qc_failed_box = new JCheckBox("Failed");
      qc_failed_box.setEnabled(false);
      qc_missing_box = new JCheckBox("NA");
      qc_missing_box.setEnabled(false);
      scrolling_panel_1.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
      scrolling_panel_1.add(qc_passed_box);
      scrolling_panel_1.add(qc_failed_box);
      scrolling_panel_1.add(qc_missing_box);

      terrain_0_box = new JCheckBox("Land");
      terrain_1_box = new JCheckBox("Sea");
      terrain_missing_box = new JCheckBox("NA");
      terrain_0_box.setEnabled(false);
      terrain_1_box.setEnabled(false);
      terrain_missing_box.setEnabled(false);
      scrolling_panel_1.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
      scrolling_panel_1.add(terrain_0_box);
      scrolling_panel_1.add(terrain_1_box);
      // Unlike the other NA boxes, the terrain NA box is added with the NEW_LINE constraint rather
      // than the default.
      scrolling_panel_1.add(terrain_missing_box, ParagraphLayout.NEW_LINE);

      daynight_night_box = new JCheckBox("Night");
      daynight_day_box = new JCheckBox("Day");
      daynight_missing_box = new JCheckBox("NA");
      daynight_night_box.setEnabled(false);
      daynight_day_box.setEnabled(false);
      daynight_missing_box.setEnabled(false);
      scrolling_panel_1.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
      scrolling_panel_1.add(daynight_night_box);
      scrolling_panel_1.add(daynight_day_box);
      scrolling_panel_1.add(daynight_missing_box);

      cloud_clear_box = new JCheckBox("Clear");
      cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
      cloud_cloudy_box = new JCheckBox("Cloudy");
      cloud_missing_box = new JCheckBox("NA");
      cloud_clear_box.setEnabled(false);
      cloud_partly_cloudy_box.setEnabled(false);
      cloud_cloudy_box.setEnabled(false);
      cloud_missing_box.setEnabled(false);
      scrolling_panel_1.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
      scrolling_panel_1.add(cloud_clear_box);
      scrolling_panel_1.add(cloud_partly_cloudy_box);
      scrolling_panel_1.add(cloud_cloudy_box);
      scrolling_panel_1.add(cloud_missing_box);

      add(scrolling_panel_1, BorderLayout.CENTER);

      JPanel side_panel = new JPanel();
      side_panel.setLayout(new BorderLayout());

      ScrollingPanel scrolling_panel_2 = new ScrollingPanel();
      scrolling_panel_2.setBorder(BorderFactory.createTitledBorder("Map Display"));
      scrolling_panel_2.setLayout(new StackLayout());
      show_location_box = new JCheckBox("Show On Map");
      show_sat_name_box = new JCheckBox("Show Sat Name");
      color_code_location_box = new JCheckBox("Show Terrain Color");
      scrolling_panel_2.add(show_location_box);

      // A blank label before the sub-option offsets it to the right, so it shows as dependent on
      // Show On Map.
      JPanel indented_panel = new JPanel();
      indented_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      indented_panel.add(new JLabel("  "));
      indented_panel.add(show_sat_name_box);
      scrolling_panel_2.add(indented_panel);

      indented_panel = new JPanel();
      indented_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      indented_panel.add(new JLabel("  "));
      indented_panel.add(color_code_location_box);
      scrolling_panel_2.add(indented_panel);

      // The sat-name and terrain-color options start unchecked, and terrain color is also
      // disabled; only the two map boxes get this panel as a listener here.
      show_sat_name_box.setSelected(false);
      color_code_location_box.setSelected(false);
      color_code_location_box.setEnabled(false);
      show_location_box.addActionListener(this);
      show_sat_name_box.addActionListener(this);

      // The profile options are placed SOUTH in the side panel, so the Map Display area gets the
      // remaining height in CENTER.
      JPanel panel_3 = new JPanel();
      panel_3.setBorder(BorderFactory.createTitledBorder("Profile Display"));
      panel_3.setLayout(new StackLayout());
      show_clouds_box = new JCheckBox("Show Clouds");
      show_clouds_box.setEnabled(false);
      panel_3.add(show_clouds_box);
      show_surface_box = new JCheckBox("Show Surface");
      show_surface_box.setEnabled(false);
      panel_3.add(show_surface_box);

      side_panel.add(panel_3, BorderLayout.SOUTH);
      side_panel.add(scrolling_panel_2, BorderLayout.CENTER);

      add(side_panel, BorderLayout.EAST);
   }

   /**
    * Sends each box click to the matching fire method; sources that are not check boxes, or are
    * not one of the listed boxes, produce no event.
    */
   public void actionPerformed(ActionEvent e) {

      if (ignore_events)
         return;

      if (!(e.getSource() instanceof JCheckBox))
         return;

      JCheckBox source = (JCheckBox)e.getSource();

      // Either map option changes what the map draws, so both lead to the same map-plotter
      // notification.
      if (source == show_location_box || source == show_sat_name_box) {
         fireMapPlotterEvent();
      }
      else if (source == show_surface_box) {
         fireGraphPlotterEvent();
      }
      else if (source == available_box || source == not_available_box) {
         fireFilterEvent(GFS02Record.AVAILABILITY);
      }
   }

   public void setIsBaselinePlatform(boolean is_baseline) {
   }

   /**
    * Returns the stored flag, which comes only from construction or readExternal.
    */
   public boolean isBaselinePlatform() {
      return is_baseline_group;
   }

   /**
    * Index 0 is Collocated and index 1 is Not Collocated; a new array is built on each call, and
    * right after construction both entries are true.
    */
   public boolean[] getAvailabilitySettings() {
      boolean[] availability_settings = new boolean[2];
      availability_settings[0] = available_box.isSelected();
      availability_settings[1] = not_available_box.isSelected();
      return availability_settings;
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
    * Selects both availability boxes inside the ignore_events window, so a new panel starts with
    * no availability filtering.
    */
   public void turnAllCollocationsOn() {
      ignore_events = true;
      available_box.setSelected(true);
      not_available_box.setSelected(true);
      ignore_events = false;
   }

   /**
    * Adds the listener only once even if it is registered twice, but always overwrites
    * group_number, even for a listener already present.
    */
   public synchronized void addPlatformPanelListener(PlatformPanelListener listener, int group_number) {
      if (!listeners.contains(listener))
         listeners.addElement(listener);
      this.group_number = group_number;
   }

   /**
    * Same duplicate check as above but leaves group_number unchanged.
    */
   public synchronized void addPlatformPanelListener(PlatformPanelListener listener) {
      if (!listeners.contains(listener))
         listeners.addElement(listener);
   }

   /**
    * Removing a listener that was never added does nothing.
    */
   public synchronized void removePlatformPanelListener(PlatformPanelListener listener) {
      if (listeners.contains(listener))
         listeners.removeElement(listener);
   }

   /**
    * Creates one event carrying the filter type and shares it among all listeners.
    */
   protected void fireFilterEvent(int event_type) {

      PlatformPanelEvent evt = new PlatformPanelEvent(this, group_number, event_type);

      Vector targets;
      synchronized (this) {
         // The copy is taken under the lock and the loop runs on it without the lock, so a
         // listener that adds or removes listeners during dispatch changes only later events.
         targets = (Vector)listeners.clone();
      }

      int ntargets = targets.size();
      for (int i = 0; i < ntargets; i++)
         ((PlatformPanelListener)targets.elementAt(i)).platformPanelFiltersChanged(evt);
   }

   /**
    * Same copy-then-dispatch pattern as fireFilterEvent, but the event has no type and goes to
    * platformPanelGraphPlottersChanged.
    */
   protected void fireGraphPlotterEvent() {

      PlatformPanelEvent evt = new PlatformPanelEvent(this, group_number);

      Vector targets;
      synchronized (this) {
         targets = (Vector)listeners.clone();
      }

      int ntargets = targets.size();
      for (int i = 0; i < ntargets; i++)
      ((PlatformPanelListener)targets.elementAt(i)).platformPanelGraphPlottersChanged(evt);
   }

   /**
    * Same pattern again, calling platformPanelMapPlottersChanged on each listener.
    */
   protected void fireMapPlotterEvent() {

      PlatformPanelEvent evt = new PlatformPanelEvent(this, group_number);

      Vector targets;
      synchronized (this) {
         targets = (Vector)listeners.clone();
      }

      int ntargets = targets.size();
      for (int i = 0; i < ntargets; i++)
         ((PlatformPanelListener)targets.elementAt(i)).platformPanelMapPlottersChanged(evt);
   }

   /**
    * Stores each box state as an autoboxed Boolean under its field name, plus the baseline flag,
    * then writes the whole map as one object.
    */
   public void writeExternal(ObjectOutput out) throws IOException {
      HashMap save_vars = new HashMap();
      save_vars.put("available_box", available_box.isSelected());
      save_vars.put("not_available_box", not_available_box.isSelected());
      save_vars.put("qc_passed_box", qc_passed_box.isSelected());
      save_vars.put("qc_failed_box", qc_failed_box.isSelected());
      save_vars.put("qc_missing_box", qc_missing_box.isSelected());
      save_vars.put("terrain_0_box", terrain_0_box.isSelected());
      save_vars.put("terrain_1_box", terrain_1_box.isSelected());
      save_vars.put("terrain_missing_box", terrain_missing_box.isSelected());
      save_vars.put("daynight_night_box", daynight_night_box.isSelected());
      save_vars.put("daynight_day_box", daynight_day_box.isSelected());
      save_vars.put("daynight_missing_box", daynight_missing_box.isSelected());
      save_vars.put("cloud_clear_box", cloud_clear_box.isSelected());
      save_vars.put("cloud_partly_cloudy_box", cloud_partly_cloudy_box.isSelected());
      save_vars.put("cloud_cloudy_box", cloud_cloudy_box.isSelected());
      save_vars.put("cloud_missing_box", cloud_missing_box.isSelected());
      save_vars.put("show_location_box", show_location_box.isSelected());
      save_vars.put("show_sat_name_box", show_sat_name_box.isSelected());
      save_vars.put("color_code_location_box", color_code_location_box.isSelected());
      save_vars.put("show_clouds_box", show_clouds_box.isSelected());
      save_vars.put("show_surface_box", show_surface_box.isSelected());
      save_vars.put("is_baseline_group", is_baseline_group);
      out.writeObject(save_vars);
   }

   /**
    * Restores only the keys present in the map, so any missing entry keeps the value set by the
    * constructor; a map holding only "show_sat_name_box" = true leaves both availability boxes
    * selected and checks Show Sat Name.
    */
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      ignore_events = true;
      // The stream must contain a HashMap as its next object whose values are Booleans; any other
      // type makes these casts throw ClassCastException.
      HashMap save_vars = (HashMap) in.readObject();
      if (save_vars.containsKey("available_box"))
         available_box.setSelected(((Boolean)save_vars.get("available_box")).booleanValue());
      if (save_vars.containsKey("not_available_box"))
         not_available_box.setSelected(((Boolean)save_vars.get("not_available_box")).booleanValue());
      if (save_vars.containsKey("qc_passed_box"))
         qc_passed_box.setSelected(((Boolean)save_vars.get("qc_passed_box")).booleanValue());
      if (save_vars.containsKey("qc_failed_box"))
         qc_failed_box.setSelected(((Boolean)save_vars.get("qc_failed_box")).booleanValue());
      if (save_vars.containsKey("qc_missing_box"))
         qc_missing_box.setSelected(((Boolean)save_vars.get("qc_missing_box")).booleanValue());
      if (save_vars.containsKey("terrain_0_box"))
         terrain_0_box.setSelected(((Boolean)save_vars.get("terrain_0_box")).booleanValue());
      if (save_vars.containsKey("terrain_1_box"))
         terrain_1_box.setSelected(((Boolean)save_vars.get("terrain_1_box")).booleanValue());
      if (save_vars.containsKey("terrain_missing_box"))
         terrain_missing_box.setSelected(((Boolean)save_vars.get("terrain_missing_box")).booleanValue());
      if (save_vars.containsKey("daynight_night_box"))
         daynight_night_box.setSelected(((Boolean)save_vars.get("daynight_night_box")).booleanValue());
      if (save_vars.containsKey("daynight_day_box"))
         daynight_day_box.setSelected(((Boolean)save_vars.get("daynight_day_box")).booleanValue());
      if (save_vars.containsKey("daynight_missing_box"))
         daynight_missing_box.setSelected(((Boolean)save_vars.get("daynight_missing_box")).booleanValue());
      if (save_vars.containsKey("cloud_clear_box"))
         cloud_clear_box.setSelected(((Boolean)save_vars.get("cloud_clear_box")).booleanValue());
      if (save_vars.containsKey("cloud_partly_cloudy_box"))
         cloud_partly_cloudy_box.setSelected(((Boolean)save_vars.get("cloud_partly_cloudy_box")).booleanValue());
      if (save_vars.containsKey("cloud_cloudy_box"))
         cloud_cloudy_box.setSelected(((Boolean)save_vars.get("cloud_cloudy_box")).booleanValue());
      if (save_vars.containsKey("cloud_missing_box"))
         cloud_missing_box.setSelected(((Boolean)save_vars.get("cloud_missing_box")).booleanValue());
      if (save_vars.containsKey("show_location_box"))
         show_location_box.setSelected(((Boolean)save_vars.get("show_location_box")).booleanValue());
      if (save_vars.containsKey("show_sat_name_box"))
         show_sat_name_box.setSelected(((Boolean)save_vars.get("show_sat_name_box")).booleanValue());
      if (save_vars.containsKey("color_code_location_box"))
         color_code_location_box.setSelected(((Boolean)save_vars.get("color_code_location_box")).booleanValue());
      if (save_vars.containsKey("show_clouds_box"))
         show_clouds_box.setSelected(((Boolean)save_vars.get("show_clouds_box")).booleanValue());
      if (save_vars.containsKey("show_surface_box"))
         show_surface_box.setSelected(((Boolean)save_vars.get("show_surface_box")).booleanValue());
      // The baseline flag is restored as well, so a panel created through the no-argument
      // constructor can become a baseline panel here.
      if (save_vars.containsKey("is_baseline_group"))
         is_baseline_group = ((Boolean)save_vars.get("is_baseline_group")).booleanValue();
      // Actions are handled again only after every stored value has been applied.
      ignore_events = false;
   }
}
