/*
 * A Swing panel of check boxes that selects which collocation records pass four filters
 * (availability, QC, rain rate, terrain) and which extras the map and profile views show. A click
 * reaches actionPerformed, which picks one of three fire methods; each one sends a
 * PlatformPanelEvent, stamped with group_number and, for filters, the filter type, to every
 * registered PlatformPanelListener. Listeners then read the current choices back through the
 * boolean-array and single-flag getters. The ignore_events flag is shared by turnAllCollocationsOn
 * and readExternal so actionPerformed returns early while they set boxes. Box states persist as a
 * HashMap of named Booleans.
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

/** A derived version of PlatformPanel to display filters for a PlotPanel.
*/

public class MirsNCPlatformPanel extends PlatformPanel implements ActionListener, Externalizable
{
   static final long serialVersionUID = 1;
   private int class_version = 1;
   /**
    * Fixed at construction and changed afterwards only by readExternal; reported by
    * isBaselinePlatform and written out by writeExternal.
    */
   private boolean is_baseline_group;
   private JCheckBox    available_box, not_available_box, qc_passed_box, qc_failed_box, qc_missing_box,
                        rain_rate_zero_box, rain_rate_nonzero_box, rain_rate_missing_box,
                        terrain_sea_box, terrain_land_box, terrain_ice_box, terrain_snow_box, terrain_missing_box,
                        show_location_box, show_sat_name_box, color_code_location_box,
                        show_clouds_box, show_surface_box;
   /**
    * Registered PlatformPanelListener objects; add, remove and the snapshot taken before each
    * dispatch all lock on this panel.
    */
   private Vector listeners;
   /**
    * Stamped on every outgoing event; it stays 0 until the two-argument addPlatformPanelListener
    * sets it, and the latest such call wins for all listeners.
    */
   private int group_number;
   /**
    * While true, actionPerformed returns at once, so bulk updates by turnAllCollocationsOn and
    * readExternal send nothing to listeners.
    */
   private boolean ignore_events;

   //------------------------------------------------------------------------
   public MirsNCPlatformPanel(boolean is_baseline_group)
   {
      super();
      this.is_baseline_group = is_baseline_group;
      listeners = new Vector();
      // addControls must run before turnAllCollocationsOn, which dereferences every filter box; in
      // the other order it would throw NullPointerException.
      addControls();
      turnAllCollocationsOn(); // Start out with every filter turned on
   }
   //------------------------------------------------------------------------
   public MirsNCPlatformPanel() {
      super();
      // The listener list is built before the controls so a fire method never meets a null list.
      listeners = new Vector();
      is_baseline_group = false;
      addControls();
      turnAllCollocationsOn();
   }
   //------------------------------------------------------------------------
   private void addControls() {

      setLayout(new BorderLayout());

      // Filter grid: each category starts a new paragraph with its label, followed by that
      // category's boxes in the order the getters report them.
      ScrollingPanel panel1 = new ScrollingPanel();
      panel1.setLayout(new ParagraphLayout());

      available_box = new JCheckBox("Collocated");
      // Every filter box is wired to this panel, so any tick or untick routes through
      // actionPerformed.
      available_box.addActionListener(this);
      not_available_box = new JCheckBox("Not Collocated");
      not_available_box.addActionListener(this);
      panel1.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
      panel1.add(available_box);
      panel1.add(not_available_box);

      qc_passed_box = new JCheckBox("Passed");
      qc_failed_box = new JCheckBox("Failed");
      qc_missing_box = new JCheckBox("NA");
      qc_passed_box.addActionListener(this);
      qc_failed_box.addActionListener(this);
      qc_missing_box.addActionListener(this);
      panel1.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
      panel1.add(qc_passed_box);
      panel1.add(qc_failed_box);
      panel1.add(qc_missing_box);

      rain_rate_zero_box = new JCheckBox("Zero");
      rain_rate_nonzero_box = new JCheckBox("Non-Zero");
      rain_rate_missing_box = new JCheckBox("NA");
      rain_rate_zero_box.addActionListener(this);
      rain_rate_nonzero_box.addActionListener(this);
      rain_rate_missing_box.addActionListener(this);
      panel1.add(new JLabel("Rain Rate:"), ParagraphLayout.NEW_PARAGRAPH);
      panel1.add(rain_rate_zero_box);
      panel1.add(rain_rate_nonzero_box);
      panel1.add(rain_rate_missing_box);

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
      panel1.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
      panel1.add(terrain_sea_box);
      panel1.add(terrain_land_box);
      panel1.add(terrain_ice_box);
      panel1.add(terrain_snow_box);
      panel1.add(terrain_missing_box);


      // Filters take the centre region; the map and profile options go in a column on the east
      // side.
      add(panel1, BorderLayout.CENTER);

      JPanel panel3 = new JPanel();  // To hold map display and profile
      panel3.setLayout(new BorderLayout());

      ScrollingPanel panel2 = new ScrollingPanel();
      panel2.setBorder(BorderFactory.createTitledBorder("Map Display"));
      panel2.setLayout(new StackLayout());

      show_location_box = new JCheckBox("Show On Map");
      show_sat_name_box = new JCheckBox("Show Sat Name");
      color_code_location_box = new JCheckBox("Show Terrain Color");
      panel2.add(show_location_box);
      JPanel panel4 = new JPanel();
      panel4.setLayout(new FlowLayout(FlowLayout.LEFT));
      panel4.add(new JLabel("  "));
      panel4.add(show_sat_name_box);
      panel2.add(panel4);
      JPanel panel5 = new JPanel();
      panel5.setLayout(new FlowLayout(FlowLayout.LEFT));
      panel5.add(new JLabel("  "));
      panel5.add(color_code_location_box);
      panel2.add(panel5);


      // Sat name and terrain colour start unticked; the colour box is also disabled and has no
      // listener, so only readExternal can change it.
      show_sat_name_box.setSelected(false);
      color_code_location_box.setSelected(false);
      color_code_location_box.setEnabled(false);
      // Only these two map boxes are wired here; a click on either leads to fireMapPlotterEvent.
      show_location_box.addActionListener(this);
      show_sat_name_box.addActionListener(this);

      JPanel panel6 = new JPanel();
      panel6.setBorder(BorderFactory.createTitledBorder("Profile Display"));
      panel6.setLayout(new StackLayout());
      show_clouds_box = new JCheckBox("Show Clouds");
      // Both profile boxes start disabled and have no listener attached in this method.
      show_clouds_box.setEnabled(false);
      panel6.add(show_clouds_box);
      show_surface_box = new JCheckBox("Show Surface");
      show_surface_box.setEnabled(false);
      panel6.add(show_surface_box);

      panel3.add(panel6, BorderLayout.SOUTH);
      panel3.add(panel2, BorderLayout.CENTER);
     add(panel3, BorderLayout.EAST);
   }
   //------------------------------------------------------------------------
   @Override
   public void actionPerformed(ActionEvent event) {

      // Checked first so bulk updates cannot start a cascade of notifications.
      if(ignore_events)
         return;

      if (event.getSource() instanceof JCheckBox) {
         JCheckBox cb = (JCheckBox) event.getSource();

         // Dispatch is by identity of the source box: map boxes fire a map event, the surface box
         // a graph event, and each filter group a filter event naming its category. For example,
         // ticking "Ice" reaches the terrain branch and calls
         // fireFilterEvent(MirsNCRecord.TERRAIN).
         if (cb == show_location_box ||
             cb == show_sat_name_box) {
            fireMapPlotterEvent();
         }
         else
         if(cb == show_surface_box) {
            fireGraphPlotterEvent();
         }
         else
         if(cb == available_box ||
            cb == not_available_box) {
           // Both availability boxes share one filter type, so listeners must call
           // getAvailabilitySettings to learn which box changed.
           fireFilterEvent(MirsNCRecord.AVAILABILITY); // availability filter

         } else if(cb == qc_passed_box  ||
                   cb == qc_failed_box  ||
                   cb == qc_missing_box) {
            fireFilterEvent(MirsNCRecord.QC); // QC filter

         } else if(cb == rain_rate_zero_box ||
                   cb == rain_rate_nonzero_box ||
                   cb == rain_rate_missing_box) {
            fireFilterEvent(MirsNCRecord.RAIN_RATE); // rain rate filter

         } else if(cb == terrain_sea_box ||
                   cb == terrain_land_box||
                   cb == terrain_ice_box ||
                   cb == terrain_snow_box ||
                   cb == terrain_missing_box) {

            fireFilterEvent(MirsNCRecord.TERRAIN); // terrain filter

         }
      }
   }
   //------------------------------------------------------------------------
   public void setIsBaselinePlatform(boolean flag) {  }
   //------------------------------------------------------------------------
   public boolean isBaselinePlatform() {

      // Set by the constructor or restored by readExternal.
      return is_baseline_group;
   }
   //------------------------------------------------------------------------
   public boolean[] getAvailabilitySettings() {

      // Index 0 is "Collocated" and index 1 is "Not Collocated"; a fresh array is built on every
      // call, so callers may keep or change it freely.
      boolean[] vals = new boolean[2];
      vals[0] = available_box.isSelected();
      vals[1] = not_available_box.isSelected();
      return vals;
   }
   //------------------------------------------------------------------------
   public boolean[] getQCSettings() {

      // Order is passed, failed, NA; after turnAllCollocationsOn this returns {true, true, true}.
      boolean[] vals = new boolean[3];
      vals[0] = qc_passed_box.isSelected();
      vals[1] = qc_failed_box.isSelected();
      vals[2] = qc_missing_box.isSelected();
      return vals;
   }
   //------------------------------------------------------------------------
   public boolean[] getRainRateSettings() {

      // Order is zero, non-zero, NA.
      boolean[] vals = new boolean[3];
      vals[0] = rain_rate_zero_box.isSelected();
      vals[1] = rain_rate_nonzero_box.isSelected();
      vals[2] = rain_rate_missing_box.isSelected();
      return vals;
   }
   //------------------------------------------------------------------------
   public boolean[] getTerrainSettings() {

      // Order is sea, land, ice, snow, NA; with only Land and Snow ticked the result is {false,
      // true, false, true, false}.
      boolean[] vals = new boolean[5];
      vals[0] = terrain_sea_box.isSelected();
      vals[1] = terrain_land_box.isSelected();
      vals[2] = terrain_ice_box.isSelected();
      vals[3] = terrain_snow_box.isSelected();
      vals[4] = terrain_missing_box.isSelected();
      return vals;
   }
   //------------------------------------------------------------------------
   public boolean getShowLocation() {
     // Map and profile flags are read live from the boxes and never cached.
     return show_location_box.isSelected();
   }
   //------------------------------------------------------------------------
   public boolean getShowSatName() {
      return show_sat_name_box.isSelected();
   }
   //------------------------------------------------------------------------
   public boolean getShowSurface() {
     return show_surface_box.isSelected();
   }
   //------------------------------------------------------------------------
   public void turnAllCollocationsOn() {

      // Resets only the thirteen filter boxes and leaves the map and profile boxes as they are. No
      // event is sent, so a caller that needs listeners to redraw must notify them some other way.
      ignore_events = true;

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

   //------------------------------------------------------------------------
   public synchronized void addPlatformPanelListener(PlatformPanelListener listener, int gn) {
      // A listener already in the list is not added twice, so it never gets the same event twice.
      if (!listeners.contains(listener)) {
         listeners.addElement(listener);
      }
      // Assigned even when the listener was already present, so re-registering with a new number
      // changes the group for all events that follow.
      group_number = gn;
   }
   //------------------------------------------------------------------------
   public synchronized void addPlatformPanelListener(PlatformPanelListener listener) {
      if (!listeners.contains(listener)) {
         listeners.addElement(listener);
      }
   }
   //------------------------------------------------------------------------
   public synchronized void removePlatformPanelListener(PlatformPanelListener listener) {
      // Removing a listener that was never added does nothing.
      if (listeners.contains(listener)) {
         listeners.removeElement(listener);
      }
   }
   //------------------------------------------------------------------------
   protected void fireFilterEvent(int filter_type) {

      // One event object is shared by every listener in this dispatch.
      PlatformPanelEvent event = new PlatformPanelEvent(this, group_number, filter_type);
      Vector targets;

      synchronized(this) {
         // Copying the list under the lock lets listeners add or remove themselves during the
         // callbacks without disturbing this loop, and keeps the lock released while listener code
         // runs.
         targets = (Vector)listeners.clone();
      }
      int size = targets.size();
      for (int i = 0; i < size; i++) {
         PlatformPanelListener target = (PlatformPanelListener)targets.elementAt(i);
         // Listeners run in the order they registered; an exception from one stops delivery to
         // those after it.
         target.platformPanelFiltersChanged(event);
      }
   }
   //------------------------------------------------------------------------
   protected void fireGraphPlotterEvent() {

      // No filter type is passed, which sets graph and map events apart from filter events.
      PlatformPanelEvent  event = new PlatformPanelEvent(this, group_number);
      Vector              targets;

      synchronized(this) {
         targets = (Vector)listeners.clone();
      }
      int size = targets.size();
      for (int i = 0; i < size; i++) {
         PlatformPanelListener target = (PlatformPanelListener)targets.elementAt(i);
         target.platformPanelGraphPlottersChanged(event);
      }
   }
   //------------------------------------------------------------------------
   protected void fireMapPlotterEvent() {

      // Same snapshot-then-notify pattern as the other two fire methods, calling the map callback
      // instead.
      PlatformPanelEvent  event = new PlatformPanelEvent(this, group_number);
      Vector              targets;

      synchronized(this) {
         targets = (Vector)listeners.clone();
      }
      int size = targets.size();
      for (int i = 0; i < size; i++) {
         PlatformPanelListener target = (PlatformPanelListener)targets.elementAt(i);
         target.platformPanelMapPlottersChanged(event);
      }
   }
   //------------------------------------------------------------------------
   public void writeExternal(ObjectOutput out) throws IOException {

      // Keys are the field names, and readExternal looks up exactly these strings, so renaming a
      // key on one side breaks restoring on the other.
      HashMap map = new HashMap();

      // isSelected returns a primitive that is autoboxed to Boolean, the type readExternal casts
      // back to.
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

      map.put("show_location_box", show_location_box.isSelected());
      map.put("show_sat_name_box", show_sat_name_box.isSelected());
      map.put("color_code_location_box", color_code_location_box.isSelected());

      map.put("show_clouds_box", show_clouds_box.isSelected());
      map.put("show_surface_box", show_surface_box.isSelected());

      // Only box states and the baseline flag are stored; group_number and the listener list are
      // not, so a restored panel needs its listeners registered again.
      map.put("is_baseline_group", is_baseline_group);

      out.writeObject(map);
   }
   //------------------------------------------------------------------------
   public void readExternal(ObjectInput in) throws IOException,  ClassNotFoundException {

      // Raised before any box changes so the restore sends nothing to listeners; it is cleared
      // only after the last key is applied.
      ignore_events = true;

      // The stream must hold a HashMap here; any other type throws ClassCastException.
      HashMap map = (HashMap)in.readObject();

      // A missing key leaves the box at its current state, which after construction means ticked
      // for filters, so a stream with fewer keys still loads. A key whose value is not a Boolean
      // throws ClassCastException.
      if(map.containsKey("available_box"))
         available_box.setSelected(((Boolean)(map.get("available_box"))).booleanValue());

      if(map.containsKey("not_available_box"))
         not_available_box.setSelected(((Boolean)(map.get("not_available_box"))).booleanValue());

      if(map.containsKey("qc_passed_box"))
         qc_passed_box.setSelected(((Boolean)(map.get("qc_passed_box"))).booleanValue());

      if(map.containsKey("qc_failed_box"))
         qc_failed_box.setSelected(((Boolean)(map.get("qc_failed_box"))).booleanValue());

      if(map.containsKey("qc_missing_box"))
         qc_missing_box.setSelected(((Boolean)(map.get("qc_missing_box"))).booleanValue());

      if(map.containsKey("rain_rate_zero_box"))
         rain_rate_zero_box.setSelected(((Boolean)(map.get("rain_rate_zero_box"))).booleanValue());

      if(map.containsKey("rain_rate_nonzero_box"))
         rain_rate_nonzero_box.setSelected(((Boolean)(map.get("rain_rate_nonzero_box"))).booleanValue());

      if(map.containsKey("rain_rate_missing_box"))
         rain_rate_missing_box.setSelected(((Boolean)(map.get("rain_rate_missing_box"))).booleanValue());

      if(map.containsKey("terrain_sea_box"))
         terrain_sea_box.setSelected(((Boolean)(map.get("terrain_sea_box"))).booleanValue());

      if(map.containsKey("terrain_land_box"))
         terrain_land_box.setSelected(((Boolean)(map.get("terrain_land_box"))).booleanValue());

      if(map.containsKey("terrain_ice_box"))
         terrain_ice_box.setSelected(((Boolean)(map.get("terrain_ice_box"))).booleanValue());

      if(map.containsKey("terrain_snow_box"))
         terrain_snow_box.setSelected(((Boolean)(map.get("terrain_snow_box"))).booleanValue());

      if(map.containsKey("terrain_missing_box"))
         terrain_missing_box.setSelected(((Boolean)(map.get("terrain_missing_box"))).booleanValue());

      if(map.containsKey("show_location_box"))
         show_location_box.setSelected(((Boolean)(map.get("show_location_box"))).booleanValue());

      if(map.containsKey("show_sat_name_box"))
         show_sat_name_box.setSelected(((Boolean)(map.get("show_sat_name_box"))).booleanValue());

      // This is the only place the disabled terrain-colour box can become ticked.
      if(map.containsKey("color_code_location_box"))
         color_code_location_box.setSelected(((Boolean)(map.get("color_code_location_box"))).booleanValue());

      if(map.containsKey("show_clouds_box"))
         show_clouds_box.setSelected(((Boolean)(map.get("show_clouds_box"))).booleanValue());

      if(map.containsKey("show_surface_box"))
         show_surface_box.setSelected(((Boolean)(map.get("show_surface_box"))).booleanValue());

      // The baseline flag is restored last, after all the boxes.
      if(map.containsKey("is_baseline_group"))
         is_baseline_group = ((Boolean)(map.get("is_baseline_group"))).booleanValue();

      // No event is fired after the restore, so listeners have to read the getters themselves to
      // pick up the loaded filters.
      ignore_events = false;
   }
}
