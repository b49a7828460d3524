/*
 * Builds the scatter-plot options panel and reports the user's choices to registered listeners as
 * a ScatterPlotSelectionPanelEvent. Whether the parent window has a file open decides which of two
 * control sets is built. With no file, every control is disabled and Generate Stats has no
 * listener. With a file, one checkbox per profile is laid out and each control is seeded from
 * parent.window_settings. newFileOpened and fileClosed rebuild the panel in place. Choices are
 * written back to window_settings on radio and checkbox clicks and on Generate Stats, which also
 * validates them and, if they pass, calls generateScatterPlot on a copy of the listener list.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

   /**
    * Acts as its own ActionListener, so actionPerformed tells controls apart by their Swing type.
    * That works because each type has one role here: any JCheckBox that fires is a profile box,
    * since the all-values box never gets a listener.
    */
   public class ScatterPlotSelectionPanel extends JPanel implements ActionListener {
   
      /**
       * Owning window; its pdisp_file_data decides which controls are built, and its
       * window_settings is read to seed controls and written to save them.
       */
      private PdispWindow parent;
      private JButton generate_stats_button;
      private JTextField description_field;
      /**
       * One box per profile in file order, so box i matches profile i in window_settings and entry
       * i of the event's selected array; null until a file-open build has run.
       */
      private JCheckBox[] profile_selection_box;
      private JComboBox baseline_profile_box;
      private JRadioButton default_pressure_button, atovs_pressure_button;
      private JRadioButton hundred_pressure_button, analysis_button, ncdc_button, pressure_layer_button;
      private JCheckBox all_values_present_box;
      private int[] baseline_profile_list;
   
      /**
       * Profile count read from the open file; loops over the boxes use it or the array length
       * interchangeably, as the array is sized from it.
       */
      private int num_profiles;
      private int[] profile_indices;
   
   // Listener storage.
   // ----------------
      private Vector listeners = new Vector();
   
   // ----------------------------------------------------------------------------
      
      public ScatterPlotSelectionPanel(PdispWindow parent) {
         this.parent = parent;
         // The panel reads pdisp_file_data here and in the rebuild calls, so the control set
         // matches the file state at the time of each build.
         if (parent.pdisp_file_data == null) addControlsNoFileOpen();
         else addControlsFileOpen();
      }
   
   // ----------------------------------------------------------------------------
   
      private void addControlsNoFileOpen() {
         // Clears earlier controls so the panel can be rebuilt in place when a file is closed.
         this.removeAll();
         this.setLayout(new BorderLayout());
      
         JPanel bottom_panel = new JPanel();
         bottom_panel.setLayout(new FlowLayout(FlowLayout.CENTER));
      
         generate_stats_button = new JButton("Generate Stats");
         bottom_panel.add(generate_stats_button);
         this.add(bottom_panel, BorderLayout.SOUTH);
         // Disabled and given no listener, so no event can be fired without a file.
         generate_stats_button.setEnabled(false);
      
         // Left empty: without a file there are no profiles to list.
         ScrollingPanel center_panel = new ScrollingPanel();
         center_panel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(this.getBackground().darker(), this.getBackground().brighter()), 
            BorderFactory.createEmptyBorder(2,2,2,2)));
         this.add(center_panel, BorderLayout.CENTER);
      
      
         JPanel west_panel = new JPanel();
         west_panel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(this.getBackground().darker(), this.getBackground().brighter()), 
            BorderFactory.createEmptyBorder(2,2,2,2)));
         west_panel.setLayout(new VerticalLayout(2,2));
      
            // Set-level information
         
         JLabel label = new JLabel("Description: ");
         description_field = new JTextField("Scatter", 30);
         JPanel description_panel = new JPanel();
         description_panel.add(label);
         description_panel.add(description_field);
         west_panel.add(description_panel);
         // The two blank labels add vertical space between groups in the VerticalLayout.
         west_panel.add(new JLabel(""));
         west_panel.add(new JLabel(""));
         label.setEnabled(false);
         description_field.setEnabled(false);
         
            // Baseline system
         
         String[] tmp_string_array = new String[1];
         tmp_string_array[0] = "Baseline System";
         JLabel baseline_profile_label = new JLabel("Baseline Profile: ");
         // Single placeholder entry; the profile names replace it when a file opens.
         baseline_profile_box = new JComboBox(tmp_string_array);
         JPanel baseline_profile_panel = new JPanel();
         baseline_profile_panel.add(baseline_profile_label);
         baseline_profile_panel.add(baseline_profile_box);
         west_panel.add(baseline_profile_panel);
         west_panel.add(new JLabel(""));
         west_panel.add(new JLabel(""));
         baseline_profile_label.setEnabled(false);
         baseline_profile_box.setEnabled(false);
      
            // Pressure interpolation options
         
         default_pressure_button = new JRadioButton("Use default pressure (lowest # of pressure levels)");
         hundred_pressure_button = new JRadioButton("Use 100 pressure levels");
         atovs_pressure_button = new JRadioButton("Use 42 (TOVS) pressure levels");
         analysis_button = new JRadioButton("Use 26 (Forecast) pressure levels");
         ncdc_button = new JRadioButton("Use 10 (NCDC) pressure levels");
         pressure_layer_button = new JRadioButton("Use 30 pressure layers");
         // These buttons are in no ButtonGroup here; all are disabled, so only this default
         // selection shows.
         hundred_pressure_button.setSelected(true);
         west_panel.add(hundred_pressure_button);
         west_panel.add(atovs_pressure_button);
         west_panel.add(analysis_button);
         west_panel.add(ncdc_button);
         west_panel.add(pressure_layer_button);
      
         default_pressure_button.setEnabled(false);
         hundred_pressure_button.setEnabled(false);
         atovs_pressure_button.setEnabled(false);
         analysis_button.setEnabled(false);
         ncdc_button.setEnabled(false);
         pressure_layer_button.setEnabled(false);
      
            // All values must be present option
      
         all_values_present_box = new JCheckBox("All values must be present");
         all_values_present_box.setEnabled(false);
      
      
         west_panel.add(new JLabel(" "));
         west_panel.add(new JLabel(" "));
         west_panel.add(all_values_present_box);
      
         this.add(west_panel, BorderLayout.WEST);
         // Needed because components were replaced on a panel that may already be on screen.
         this.revalidate();
      }
   
   // ----------------------------------------------------------------------------
   
      private void addControlsFileOpen() {
         // Rebuilt from scratch on each file open, so every control field is replaced and old
         // listeners go with the old components.
         this.removeAll();
         this.setLayout(new BorderLayout());
      
         JPanel bottom_panel = new JPanel();
         bottom_panel.setLayout(new FlowLayout(FlowLayout.CENTER));
         generate_stats_button = new JButton("Generate Stats");
         // Only this build attaches a listener, so the button can fire only while a file is open.
         generate_stats_button.addActionListener(this);
         bottom_panel.add(generate_stats_button);
         this.add(bottom_panel, BorderLayout.SOUTH);
      
         ScrollingPanel center_panel = new ScrollingPanel();
         center_panel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(this.getBackground().darker(), this.getBackground().brighter()), 
            BorderFactory.createEmptyBorder(2,2,2,2)));
      
      	// Calculate layout
      	// ----------------
         
         num_profiles = parent.pdisp_file_data.getNumberOfProfiles();
         int[] profiles = parent.pdisp_file_data.getProfileIndices();
         String[] names = parent.pdisp_file_data.getProfileNames();
      
         // Rows are counted first because each column is a GridLayout with a fixed row count. Row
         // 1 is the header. A profile whose index is a multiple of 100 starts a new row in column
         // 0; others fill columns 1 to 3 and wrap. items_in_row starts at columns so a leading
         // non-multiple also opens a row. Example: indices 100,101,102,103,104,200 give rows 4:
         // header, 100 to 103, blank then 104, then 200.
         int columns = 4;
         int rows = 1;
         int items_in_row = columns;
         for (int i = 0; i < num_profiles; i++) {
            if ((profiles[i]%100) == 0) {
               rows++;
               items_in_row = 0;
            }
            else {
               items_in_row++;
               if (items_in_row > columns-1) {
                  rows++;
                  items_in_row = 1;
               }
            }
         }

      	// Make scroll pane
      	// ----------------
         
         JPanel[] panes = new JPanel[columns];
         // Four column strips sit side by side in the scrolling panel. Each must receive exactly
         // rows components so that row k lines up across all columns, which is why blank labels
         // fill every gap.
         for (int cols = 0; cols < columns; cols++) {
            panes[cols] = new JPanel();
            panes[cols].setLayout(new GridLayout(rows, 1));
            center_panel.add(panes[cols]);
         }
      
         // Header row: text in column 0, blanks in the other three.
         panes[0].add(new JLabel("Compute Stats For:"));
         for (int i = 1; i < columns; i++)
         panes[i].add(new JLabel(""));
      
      	// Make check boxes for profiles
      	// -----------------------------
      
         int py = 0;
         profile_selection_box = new JCheckBox[num_profiles];
         // py is the last filled column; starting it past the last column lets the first profile
         // open its row without padding a previous one.
         py = panes.length;
         for (int i = 0; i < num_profiles; i++) {
            if ((profiles[i]%100) == 0) {
               // Pads the unused columns of the previous row before this multiple-of-100 profile
               // takes column 0 of a new row.
               for (int j = py+1; j <= columns-1; j++)
               panes[j].add(new JLabel(""));
               profile_selection_box[i] = new JCheckBox(names[i].trim());
               profile_selection_box[i].setSelected(
                parent.window_settings.getScatterPlotProfileSelection(i));
               profile_selection_box[i].addActionListener(this);
            
               panes[0].add(profile_selection_box[i]);
               py = 0;
            }
            else {
               py++;
               // Past column 3: open a new row with a blank in column 0 and continue in column 1.
               if (py > columns-1) {
                  panes[0].add(new JLabel(""));
                  py = 1;
               }
               profile_selection_box[i] = new JCheckBox(names[i].trim());
               profile_selection_box[i].setSelected(
                parent.window_settings.getScatterPlotProfileSelection(i));
               profile_selection_box[i].addActionListener(this);
            
               panes[py].add(profile_selection_box[i]);
            }
            // The checked state finally shown is whether any of the first four stored flags for
            // profile i is set; it replaces the value set when the box was made.
            // getProfileSelections must return a non-null array of at least four entries here.
            boolean[] tmpProfSelects = parent.window_settings.getProfileSelections(i);
            boolean anySelected = false;
            if (tmpProfSelects[0] || tmpProfSelects[1] || tmpProfSelects[2] || tmpProfSelects[3]) {
               anySelected = true;
            }
            profile_selection_box[i].setSelected((anySelected));
         }
         // Pads the last row so every column ends with the same component count.
         for (int j = py+1; j <= panes.length-1; j++)
         panes[j].add(new JLabel(""));
      
         this.add(center_panel, BorderLayout.CENTER);
      
      
         JPanel west_panel = new JPanel();
         west_panel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(this.getBackground().darker(), this.getBackground().brighter()), 
            BorderFactory.createEmptyBorder(2,2,2,2)));
         west_panel.setLayout(new VerticalLayout(2,2));
      
            // Set-level information
         
         description_field = new JTextField(parent.window_settings.getScatterPlotDescription(), 30);
         JPanel description_panel = new JPanel();
         description_panel.add(new JLabel("Description: "));
         description_panel.add(description_field);
         west_panel.add(description_panel);
         west_panel.add(new JLabel(""));
         west_panel.add(new JLabel(""));
         
            // Baseline system
         
         baseline_profile_list = new int[num_profiles];
         for (int c=0;c<num_profiles;c++)
            baseline_profile_list[c] = profiles[c];
         
         // Entries are the profile names in box order, so the selected index doubles as a box
         // index.
         baseline_profile_box = new JComboBox(names);
         // The stored index must be -1 or within the name list, or JComboBox throws
         // IllegalArgumentException. It is set before the listener is attached, so restoring it
         // does not run actionPerformed.
         baseline_profile_box.setSelectedIndex(parent.window_settings.getScatterPlotBaselineProfile());
         baseline_profile_box.addActionListener(this);
         
         JPanel baseline_profile_panel = new JPanel();
         baseline_profile_panel.add(new JLabel("Baseline Profile: "));
         baseline_profile_panel.add(baseline_profile_box);
         west_panel.add(baseline_profile_panel);
         west_panel.add(new JLabel(""));
         west_panel.add(new JLabel(""));
      
      	// Pressure interpolation options
      	// ------------------------------
         
         default_pressure_button = new JRadioButton("Use default pressure (lowest # of pressure levels)");
         hundred_pressure_button = new JRadioButton("Use 100 pressure levels");
         atovs_pressure_button = new JRadioButton("Use 42 (TOVS) pressure levels");
         analysis_button = new JRadioButton("Use 26 (Forecast) pressure levels");
         ncdc_button = new JRadioButton("Use 10 (NCDC) pressure levels");
         pressure_layer_button = new JRadioButton("Use 30 pressure layers");
         // Grouping makes the five added buttons mutually exclusive.
         ButtonGroup group = new ButtonGroup();
         group.add(hundred_pressure_button);
         group.add(atovs_pressure_button);
         group.add(analysis_button);
         group.add(ncdc_button);
         group.add(pressure_layer_button);
      
         west_panel.add(hundred_pressure_button);
         west_panel.add(atovs_pressure_button);
         west_panel.add(analysis_button);
         west_panel.add(ncdc_button);
         west_panel.add(pressure_layer_button);
      
         // Codes 0 to 4 follow the button order here, in saveSelections and in getPressureOption;
         // any other stored value leaves no button selected, which getPressureOption reports as 0.
         int tmpPressIdx = parent.window_settings.getScatterPlotPressureSelection();
         if(tmpPressIdx == 0) hundred_pressure_button.setSelected(true);
         else if(tmpPressIdx == 1) atovs_pressure_button.setSelected(true);
         else if(tmpPressIdx == 2) analysis_button.setSelected(true);
         else if(tmpPressIdx == 3) ncdc_button.setSelected(true);
         else if(tmpPressIdx == 4) pressure_layer_button.setSelected(true);
         
         hundred_pressure_button.addActionListener(this);
         atovs_pressure_button.addActionListener(this);
         analysis_button.addActionListener(this);
         ncdc_button.addActionListener(this);
         pressure_layer_button.addActionListener(this);
      
            // All values must be present option
         
         all_values_present_box = new JCheckBox("All values must be present");
         
         // This box gets no listener, so its state reaches window_settings only when another
         // action calls saveSelections.
         all_values_present_box.setSelected(parent.window_settings.getScatterPlotAllMustBePresent());
         
         
         west_panel.add(new JLabel(" "));
         west_panel.add(new JLabel(" "));
         west_panel.add(all_values_present_box);
      
         this.add(west_panel, BorderLayout.WEST);
         // Called directly because the combo listener was attached after its index was set; it
         // disables the restored baseline's box.
         updateBaselineSystem();
         this.revalidate();
         
      }
   
   // ----------------------------------------------------------------------------
      
      public void actionPerformed(ActionEvent evt) {
         if (evt.getSource() instanceof JButton) {
            // generate_stats_button is the only JButton this panel listens to.
            if ((JButton) evt.getSource() == generate_stats_button) {
               boolean passed = checkSelections();
               // Saves even when the check fails, so the choices persist though no event is fired.
               saveSelections();
               if (passed) {
                  generateNewStatEvent();
               }
            }
         }
         else if (evt.getSource() instanceof JComboBox) {
            // Only enables and disables boxes; the new baseline index reaches window_settings at
            // the next saveSelections.
            updateBaselineSystem();
         }
         else if (evt.getSource() instanceof JRadioButton) {
            saveSelections();
         }
         else if (evt.getSource() instanceof JCheckBox) {
         
            // Ctrl-click copies the clicked box's new state to every profile box, the disabled
            // baseline box included. Example: Ctrl-clicking an unchecked box so it becomes checked
            // checks all of them.
            if ((evt.getModifiers() & ActionEvent.CTRL_MASK) != 0) {
               JCheckBox source = (JCheckBox) evt.getSource();
               boolean sel = false;
               for (int c=0;c<num_profiles;c++) {
                  if (source == profile_selection_box[c]) {
                     // Get the selection state of the clicked box
                           sel = (profile_selection_box[c].isSelected());
                        }
                     }
                  
               // Set all the selection boxes to that selection value
               
                     for (int c=0;c<num_profiles;c++) {
                        profile_selection_box[c].setSelected(sel);
                     }
                  }

                  // Runs after every profile-box click, with or without Ctrl, once the box states
                  // are final.
                  saveSelections();
               
               
               
               // Mirrors each box into flags 0 and 1 of the shared per-profile selection while
               // keeping flags 2 and 3; the stored array must be non-null with at least four
               // entries. These are the flags that addControlsFileOpen and updateSelectedProfiles
               // read back into the boxes.
               for (int c=0;c<num_profiles;c++) {
                  boolean[] stored_selections = parent.window_settings.getProfileSelections(c);
                  boolean[] new_selections = new boolean[4];
                  new_selections[0] = (profile_selection_box[c].isSelected());
                  new_selections[1] = profile_selection_box[c].isSelected();
                  new_selections[2] = stored_selections[2]; // preserve prior user selections
                  new_selections[3] = stored_selections[3]; // preserve prior user selections
                  parent.window_settings.setProfileSelections(c,new_selections);
               }
            
            }
         
      
      }
   
   // ----------------------------------------------------------------------------
   
      private boolean checkSelections() {
         boolean rtrn = true;
         int count = 0;
         // Counts checked boxes other than the baseline; index -1, meaning no baseline chosen,
         // excludes none. Example: baseline 0 with only box 0 checked gives count 0, so the
         // warning shows and false is returned.
         int baseIdx = baseline_profile_box.getSelectedIndex();
         for (int i = 0; i < profile_selection_box.length; i++) {
            if (i != baseIdx) {
               if (profile_selection_box[i].isSelected()) count ++;
            }
         }
         if (count < 1) {
            // A null parent component puts this modal dialog on a default frame; the call returns
            // once it is dismissed.
            JOptionPane.showMessageDialog(null, 
               "There are no profiles selected other than the baseline system.\n" +
                  "Please select at least one additional system to compute stats for.\n", 
             "No Profiles Selected", JOptionPane.WARNING_MESSAGE);
            rtrn = false;
         }
         return rtrn;
      }
   
   // ----------------------------------------------------------------------------
   
      private void saveSelections() {
         // Writes every control's state to window_settings; usable only after a file-open build,
         // since it indexes profile_selection_box.
         parent.window_settings.setScatterPlotDescription(description_field.getText());
         parent.window_settings.setScatterPlotBaselineProfile(baseline_profile_box.getSelectedIndex());
         for (int c=0;c<profile_selection_box.length;c++) {
            parent.window_settings.setScatterPlotProfileSelection(c, profile_selection_box[c].isSelected());
         }
         // The group allows at most one selected button, so at most one of these writes runs; with
         // none selected the stored value stays as it was.
         if(hundred_pressure_button.isSelected()) {
            parent.window_settings.setScatterPlotPressureSelection(0);
         }
         if(atovs_pressure_button.isSelected()) {
            parent.window_settings.setScatterPlotPressureSelection(1);
         }
         if(analysis_button.isSelected()) {
            parent.window_settings.setScatterPlotPressureSelection(2);
         }
         if(ncdc_button.isSelected()) {
            parent.window_settings.setScatterPlotPressureSelection(3);
         }
         if(pressure_layer_button.isSelected()) {
            parent.window_settings.setScatterPlotPressureSelection(4);
         }
         parent.window_settings.setScatterPlotAllMustBePresent(all_values_present_box.isSelected());
      }
   
   // ----------------------------------------------------------------------------

      public void newFileOpened() {
         // Rebuilds from the newly opened file; control states not yet saved to window_settings
         // are lost.
         addControlsFileOpen();
      }
   
   // ----------------------------------------------------------------------------
         
      public void fileClosed() {
         // Replaces the profile controls with the disabled set.
         addControlsNoFileOpen();
      }
   
   // ----------------------------------------------------------------------------
   
      private void updateBaselineSystem() {
         // Re-enables every box first so the previous baseline's box returns to use, then disables
         // only the new baseline's. The disabled box keeps its checked state; index -1 leaves all
         // enabled.
         for(int i=0;i<profile_selection_box.length;i++) {
            profile_selection_box[i].setEnabled(true);
         }
         int idx = baseline_profile_box.getSelectedIndex();
         if(idx >= 0) profile_selection_box[idx].setEnabled(false);
      }
      
   // ----------------------------------------------------------------------------
      
      public void updateSelectedProfiles() {
         // Null until a file has first been opened, so a call before that does nothing.
         if(profile_selection_box == null) return;
         for(int idx=0;idx<profile_selection_box.length;idx++) {
            boolean[] tmpProfSel = parent.window_settings.getProfileSelections(idx);
            // A profile with no stored flags keeps its current box state.
            if(tmpProfSel == null) continue;
            boolean anySelected = false;
            if(tmpProfSel[0] || tmpProfSel[1] || tmpProfSel[2] || tmpProfSel[3]) {
               anySelected = true;
            }
            profile_selection_box[idx].setSelected(anySelected);
         }
      }
   
   // ----------------------------------------------------------------------------
   
      private boolean[] getSelectedProfiles() {
         boolean[] sel_prof = new boolean[profile_selection_box.length];
      
         for (int i=0; i<sel_prof.length; i++) {
            // The disabled box, which is the baseline's, is reported false even if checked.
            // Example: checked [true, true, false] with baseline 0 gives [false, true, false].
            sel_prof[i] = (profile_selection_box[i].isSelected() &&
            profile_selection_box[i].isEnabled());
         }

         return sel_prof;
      }
   
   // ----------------------------------------------------------------------------
      
      private int getBaselineProfile() {
         return baseline_profile_box.getSelectedIndex();
      }
   
   // ----------------------------------------------------------------------------
   
      private int getPressureOption() {
         // Returns the same 0 to 4 codes that saveSelections stores; 0 also covers no button
         // selected.
         int press_opt = 0;
         if (atovs_pressure_button.isSelected()) {
            press_opt = 1;
         }
         else if (analysis_button.isSelected()) {
            press_opt = 2;
         }
         else if (ncdc_button.isSelected()) {
            press_opt = 3;
         }
         else if (pressure_layer_button.isSelected()) {
            press_opt = 4;
         }
         return press_opt;
      }
   
   
   // ////////////////////////////////////////////////////////////////////////////
   
   // Listener functions
   // ------------------
   
      public synchronized void addScatterPlotSelectionPanelListener(ScatterPlotSelectionPanelListener scat_listener) {
         // Duplicates are ignored, so each listener gets one call per event.
         if (listeners.contains(scat_listener)) return;
         listeners.addElement(scat_listener);
      }
   
      public synchronized void removeScatterPlotSelectionPanelListener(ScatterPlotSelectionPanelListener scat_listener) {
         // Removing a listener that is not registered does nothing.
         if (!listeners.contains(scat_listener)) return;
         listeners.removeElement(scat_listener);
      }
   
      /**
       * Does nothing without an open file; otherwise packs the current control values, not the
       * saved settings, into one event.
       */
      protected void generateNewStatEvent() {
      	// Check to make sure a file is open
         
         if (parent.pdisp_file_data != null) {
         
         	// Variables to pass to the listeners
         
            String set_desc;
            int baseline_profile, press_opt;
            boolean[] select_profs;
            boolean all_present;
         
         	// Get variable values
         
            set_desc = description_field.getText();
            baseline_profile = getBaselineProfile();
            press_opt = getPressureOption();
            all_present = all_values_present_box.isSelected();
            // One entry per profile, with the baseline forced false.
            select_profs = getSelectedProfiles();
         
         	// Create the event
         
            ScatterPlotSelectionPanelEvent scat_event = new ScatterPlotSelectionPanelEvent(	
               this, set_desc, baseline_profile, press_opt, all_present, select_profs);
         
         
            Vector tmp;
            synchronized(this) {
               // Dispatch works on a copy taken under the lock, so listeners may add or remove
               // themselves during the calls without disturbing this loop, and the lock is not
               // held while they run.
               tmp = (Vector) listeners.clone();
            }
            int size = tmp.size();
            // Listeners are called in the order they were added, on the calling thread.
            for (int i = 0; i < size; i++)
            ((ScatterPlotSelectionPanelListener) tmp.elementAt(i)).generateScatterPlot(scat_event);
         
         }
      
      }
   
   }
