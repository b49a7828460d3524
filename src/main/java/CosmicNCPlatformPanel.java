/*
 * Builds a Swing panel of check boxes that filter one platform's records by availability and QC
 * state, and that choose what is drawn on the map and profile views. Clicks reach actionPerformed,
 * which sorts the source box into a map, graph or filter change. The matching fire method then
 * sends a PlatformPanelEvent to each registered listener. The getters expose the current
 * selections, and the box states plus the baseline flag are saved and restored as a keyed map
 * through Externalizable.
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
 *  Contains GUI controls for filtering and displaying this platform's data
 */
public class CosmicNCPlatformPanel extends PlatformPanel 
                                   implements ActionListener, Externalizable 
{
   static final long serialVersionUID = 1L;
   private int class_version = 1;
   
   /**
    * Set only by the constructor or by readExternal, because setIsBaselinePlatform leaves it
    * untouched.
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
    * Raw Vector of PlatformPanelListener guarded by this. Add and remove are synchronized, and the
    * fire methods clone it under the same lock before notifying outside it, so a listener that
    * registers or unregisters during a notification does not change the current pass.
    */
   private Vector listeners;
   /**
    * Copied into every event sent. It stays 0 until the two-argument addPlatformPanelListener sets
    * it, and the last such call wins.
    */
   private int group_number;
   
   /**
    * True while the panel changes its own boxes; actionPerformed fires nothing while it is set.
    */
   private boolean ignore_events;
   
   
   /**
    * addControls must run before turnAllCollocationsOn, which dereferences the boxes. Starting
    * with every availability and QC box selected means no record is filtered out at first.
    */
   public CosmicNCPlatformPanel(boolean is_baseline_group)
   {
      this.is_baseline_group = is_baseline_group;
      listeners = new Vector();
      addControls();
      turnAllCollocationsOn();
   }
   

   /**
    * Public no-argument constructor required by Externalizable. It builds the same controls and
    * defaults, so readExternal only overrides the keys present in the stream.
    */
   public CosmicNCPlatformPanel()
   {
      listeners = new Vector();
      is_baseline_group = false;
      addControls();
      turnAllCollocationsOn();
   }
   
   
   
   /**
    * The filter rows go in a scrolling CENTER panel. The EAST panel stacks the map options in its
    * center over the profile options at its south. Only the availability, QC, show-location and
    * show-sat-name boxes register this panel as their action listener.
    */
   private void addControls()
   {
      setLayout(new BorderLayout());
      
      ScrollingPanel panel = new ScrollingPanel();
      panel.setLayout(new ParagraphLayout());
      
      // row 0
      available_box = new JCheckBox("Collocated");
      available_box.addActionListener(this);
      not_available_box = new JCheckBox("Not Collocated");
      not_available_box.addActionListener(this);

      // NEW_PARAGRAPH starts a new row headed by the label, and the boxes added after it join that
      // row.
      panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
      panel.add(available_box);
      panel.add(not_available_box);
      
      // row 1
      qc_passed_box = new JCheckBox("Passed");
      qc_failed_box = new JCheckBox("Failed");
      qc_missing_box = new JCheckBox("NA");
      
      qc_passed_box.addActionListener(this);
      qc_failed_box.addActionListener(this);
      qc_missing_box.addActionListener(this);
      
      panel.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH);
      panel.add(qc_passed_box);
      panel.add(qc_failed_box);
      panel.add(qc_missing_box);
      
      add(panel, BorderLayout.CENTER);
      
      
      
      // east panel
      
      JPanel east_panel = new JPanel();
      east_panel.setLayout(new BorderLayout());
      
      
      // =============================================
      // map panel
      
      ScrollingPanel map_panel = new ScrollingPanel();
      map_panel.setBorder(
                 BorderFactory.createTitledBorder("Map Display") );
      map_panel.setLayout(new StackLayout());
      
      show_location_box = new JCheckBox("Show On Map");
      show_sat_name_box = new JCheckBox("Show Sat Name");
      color_code_location_box = new JCheckBox("Show Terrain Color");
      
      map_panel.add(show_location_box);
      
      JPanel sat_name_row = new JPanel();
      sat_name_row.setLayout(new FlowLayout(FlowLayout.LEFT));
      // The blank label indents the sub-option beneath "Show On Map".
      sat_name_row.add(new JLabel("  "));
      sat_name_row.add(show_sat_name_box);
      map_panel.add(sat_name_row);
      
      JPanel color_code_row = new JPanel();
      color_code_row.setLayout(new FlowLayout(FlowLayout.LEFT));
      color_code_row.add(new JLabel("  "));
      color_code_row.add(color_code_location_box);
      map_panel.add(color_code_row);
      
      show_sat_name_box.setSelected(false);
      
      color_code_location_box.setSelected(false);
      // Starts unchecked and disabled, like the clouds and surface boxes below. A restored stream
      // can still set their checked state.
      color_code_location_box.setEnabled(false);
      
      show_location_box.addActionListener(this);
      show_sat_name_box.addActionListener(this);
      // =========================================================
      
      JPanel profile_panel = new JPanel();
      profile_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
      profile_panel.setLayout(new StackLayout());
      
      show_clouds_box = new JCheckBox("Show Clouds");
      show_clouds_box.setEnabled(false);
      profile_panel.add(show_clouds_box);
      
      show_surface_box = new JCheckBox("Show Surface");
      show_surface_box.setEnabled(false);
      profile_panel.add(show_surface_box);
      
      
      east_panel.add(profile_panel, BorderLayout.SOUTH);
      east_panel.add(map_panel, BorderLayout.CENTER);
      
      
      add(east_panel, BorderLayout.EAST);
      
   }
   
   
   
   
   /**
    * Routes one click to a single kind of notification. Location or sat-name clicks become map
    * events. Availability or QC clicks become filter events tagged with the matching
    * CosmicNCRecord constant, so listeners know which filter group changed.
    */
   public void actionPerformed(ActionEvent e)
   {
      if(!ignore_events)
      {
         // Guards the cast below; sources other than check boxes are ignored.
         if(e.getSource() instanceof JCheckBox)
         {
            JCheckBox source = (JCheckBox)e.getSource();

            if(source == show_location_box || source == show_sat_name_box)
            {
               fireMapPlotterEvent();
            }
            else if(source == show_surface_box)
            {
               fireGraphPlotterEvent();
            }
            else if(source == available_box || source == not_available_box)
            {
               fireFilterEvent(CosmicNCRecord.AVAILABILITY);
            }
            else if(source == qc_passed_box || source == qc_failed_box || 
                    source == qc_missing_box)
            {
               fireFilterEvent(CosmicNCRecord.QC);
            }

         }
      }
   }
   

   /**
    * Leaves is_baseline_group unchanged, whatever is passed.
    */
   public void setIsBaselinePlatform(boolean is_baseline)
   {
      //ignore this one;
   }
   
   
   public boolean isBaselinePlatform()
   {
      return is_baseline_group;
   }
   

   /**
    * Builds a new array on each call: index 0 is Collocated and index 1 is Not Collocated. For
    * example, only Collocated checked gives {true, false}.
    */
   public boolean[] getAvailabilitySettings()
   {
      boolean[] settings = new boolean[2];
      
      settings[0] = available_box.isSelected();
      settings[1] = not_available_box.isSelected();
      
      return settings;
   }
   
   
   /**
    * Index 0 is Passed, 1 is Failed and 2 is NA. For example, Failed unchecked gives {true, false,
    * true}.
    */
   public boolean[] getQCSettings()
   {
      boolean[] settings = new boolean[3];
      
      settings[0] = qc_passed_box.isSelected();
      settings[1] = qc_failed_box.isSelected();
      settings[2] = qc_missing_box.isSelected();
      
      return settings;
   }
   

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
    * The flag is raised around these programmatic selections, so any actionPerformed call made
    * meanwhile sends no event.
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
    * A listener already present is not added twice, but group_number is overwritten even then, so
    * it records the group from the latest call.
    */
   public synchronized void addPlatformPanelListener(
                                 PlatformPanelListener listener, int group_number)
   {
      if(!listeners.contains(listener)) listeners.addElement(listener);
      this.group_number = group_number;
   }
   
   
   public synchronized void addPlatformPanelListener(PlatformPanelListener listener)
   {
      if(!listeners.contains(listener)) listeners.addElement(listener);
   }
   
   
   /**
    * Removing a listener that was never added does nothing.
    */
   public synchronized void removePlatformPanelListener(PlatformPanelListener listener)
   {
      if(listeners.contains(listener)) listeners.removeElement(listener);
   }
   
   
   /**
    * One event, carrying this panel, group_number and the filter type, is shared by all listeners.
    */
   protected void fireFilterEvent(int filter_type)
   {
      PlatformPanelEvent ev = new PlatformPanelEvent(this, group_number, filter_type);
      
      Vector listeners_copy;
      
      synchronized(this)
      {
         // Shallow copy: the listeners themselves are shared, only the list is separate.
         listeners_copy = (Vector)listeners.clone();
      }
           
      int size = listeners_copy.size();
      for(int i = 0; i < size; i++)
         ((PlatformPanelListener)listeners_copy.elementAt(i)).
                                          platformPanelFiltersChanged(ev);
   }
   
   
   /**
    * Same copy-then-notify pattern as fireFilterEvent, with an event that has no filter type.
    */
   protected void fireGraphPlotterEvent()
   {
      PlatformPanelEvent ev = new PlatformPanelEvent(this, group_number);
      
      Vector listeners_copy;
      
      synchronized(this)
      {
         listeners_copy = (Vector)listeners.clone();
      }
           
      int size = listeners_copy.size();
      for(int i = 0; i < size; i++)
         ((PlatformPanelListener)listeners_copy.elementAt(i)).
                                          platformPanelGraphPlottersChanged(ev);
   }
   
   
   /**
    * Same pattern again, calling the map-plotter callback.
    */
   protected void fireMapPlotterEvent()
   {
      PlatformPanelEvent ev = new PlatformPanelEvent(this, group_number);
      
      Vector listeners_copy;
      
      synchronized(this)
      {
         listeners_copy = (Vector)listeners.clone();
      }
           
      int size = listeners_copy.size();
      for(int i = 0; i < size; i++)
         ((PlatformPanelListener)listeners_copy.elementAt(i)).
                                          platformPanelMapPlottersChanged(ev);
   }
   
   
   
   
   //------- Externalizable Methods -----------
   
   
   public void writeExternal(ObjectOutput out) throws IOException
   {
      // Keys are the field names, and the values are Boolean wrappers. readExternal looks each key
      // up by the same string, so renaming one on either side silently drops that setting on
      // reload.
      HashMap data = new HashMap();

      data.put("available_box", new Boolean(available_box.isSelected()));
      data.put("not_available_box", new Boolean(not_available_box.isSelected()));
      data.put("qc_passed_box", new Boolean(qc_passed_box.isSelected()));
      data.put("qc_failed_box", new Boolean(qc_failed_box.isSelected()));
      data.put("qc_missing_box", new Boolean(qc_missing_box.isSelected()));
      data.put("show_location_box", new Boolean(show_location_box.isSelected()));
      data.put("show_sat_name_box", new Boolean(show_sat_name_box.isSelected()));
      data.put("color_code_location_box", new Boolean(color_code_location_box.isSelected()));
      data.put("show_clouds_box", new Boolean(show_clouds_box.isSelected()));
      data.put("show_surface_box", new Boolean(show_surface_box.isSelected()));
      data.put("is_baseline_group", new Boolean(is_baseline_group));
      
      out.writeObject(data);
   }


   /**
    * Runs after the no-argument constructor, so a key missing from the stream leaves that box at
    * its constructed default, e.g. all availability and QC boxes selected. Each present value must
    * be a Boolean, or the cast throws ClassCastException.
    */
   @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
   {
      // Raised before any box is changed and cleared after the last one, so the restore sends no
      // events.
      ignore_events = true;
      HashMap data = (HashMap)in.readObject();
      
      if(data.containsKey("available_box"))
         available_box.setSelected(((Boolean)data.get("available_box")).booleanValue());
      
      if(data.containsKey("not_available_box"))
         not_available_box.setSelected(((Boolean)data.get("not_available_box")).booleanValue());
      
      if(data.containsKey("qc_passed_box"))
         qc_passed_box.setSelected(((Boolean)data.get("qc_passed_box")).booleanValue());
      
      if(data.containsKey("qc_failed_box"))
         qc_failed_box.setSelected(((Boolean)data.get("qc_failed_box")).booleanValue());
      
      if(data.containsKey("qc_missing_box"))
         qc_missing_box.setSelected(((Boolean)data.get("qc_missing_box")).booleanValue());
      
      if(data.containsKey("show_location_box"))
         show_location_box.setSelected(((Boolean)data.get("show_location_box")).booleanValue());
      
      if(data.containsKey("show_sat_name_box"))
         show_sat_name_box.setSelected(((Boolean)data.get("show_sat_name_box")).booleanValue());
      
      if(data.containsKey("color_code_location_box"))
         color_code_location_box.setSelected(((Boolean)data.get("color_code_location_box")).booleanValue());
      
      if(data.containsKey("show_clouds_box"))
         show_clouds_box.setSelected(((Boolean)data.get("show_clouds_box")).booleanValue());
      
      if(data.containsKey("show_surface_box"))
         show_surface_box.setSelected(((Boolean)data.get("show_surface_box")).booleanValue());
         
      // Restores the baseline flag, the only non-box state kept in the map.
      if(data.containsKey("is_baseline_group"))
         is_baseline_group = ((Boolean)data.get("is_baseline_group")).booleanValue();
      
      ignore_events = false;
   }

}
