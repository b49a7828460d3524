/*
 * Builds a Swing panel where the user picks profiles, a baseline, a pressure-level set and a
 * statistics distribution, then hands those choices to registered listeners. With no file data on
 * the parent it shows a disabled copy of the controls. With file data it lays out one checkbox per
 * profile from the file and seeds every control from parent.window_settings. Control changes are
 * copied back into window_settings by saveSelections. updateBaselineSystem keeps the baseline's
 * own checkbox disabled and locks the distribution to Default while a mean baseline is chosen. A
 * Generate Stats click that passes checkSelections builds a VstatSelectionPanelEvent and sends it
 * to a snapshot of the listener list.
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

public class VstatSelectionPanel extends JPanel
                                 implements ActionListener {

   /**
    * Source of the file data that decides which layout is built, and of the window_settings store
    * that the controls are seeded from and saved back to.
    */
   private PdispWindow parent;
   private JButton generate_stats_button;
   /**
    * One box per profile, in the file's profile order; box i reads and writes profile i's entries
    * in window_settings, and baseline combo index i+2 refers to it.
    */
   private JCheckBox[] profile_selection_box;
   private JTextField description_field;
   /**
    * Index 0 or 1 picks a mean of the selected profiles, and index k of 2 or more picks profile
    * k-2; in the no-file layout it holds one disabled placeholder entry.
    */
   private JComboBox baseline_profile_box;
   private JRadioButton hundred_pressure_button;
   private JRadioButton atovs_pressure_button;
   private JRadioButton analysis_button;
   private JRadioButton ncdc_pressure_button;
   private JRadioButton pressure_layer_button;
   private JRadioButton coarse_layer_button;

   private JRadioButton default_distribution_button;
   private JRadioButton land3sea7_distribution_button;
   private JRadioButton bin_distribution_button;
   private JRadioButton grid_distribution_button;
   /**
    * Filled with the file's profile indices in profile order, parallel to combo entries 2 onward.
    */
   private int[] baseline_profile_list;

   private int num_profiles;

   /**
    * Distribution code 0-3 that is restored when the baseline moves from a mean back to a single
    * profile; a mean baseline forces Default without overwriting it.
    */
   private int last_selected_distribution;
   /**
    * Guarded by this panel's lock in add, remove and the snapshot taken before firing.
    */
   private Vector listeners = new Vector();


   /**
    * Builds the inactive layout when the parent has no file data, otherwise the full layout seeded
    * from window_settings.
    */
   public VstatSelectionPanel(PdispWindow parent) {
      this.parent = parent;
      if ( parent.pdisp_file_data == null ) {
         addControlsNoFileOpen();
      }
      else {
         addControlsFileOpen();
      }
   }

   private void addControlsNoFileOpen() {
      // removeAll lets this run again from fileClosed, replacing an earlier file-open layout in
      // place.
      removeAll();
      setLayout(new BorderLayout());
      JPanel b = new JPanel();
      b.setLayout( new FlowLayout(FlowLayout.CENTER) );
      generate_stats_button = new JButton("Generate Stats");
      b.add(generate_stats_button);
      add(b, BorderLayout.SOUTH);
      // No action listener is attached in this layout, so the button never reaches
      // actionPerformed.
      generate_stats_button.setEnabled(false);

      // Add scrolling panel
      JPanel empty_panel = new ScrollingPanel();
      empty_panel.setBorder( BorderFactory.createCompoundBorder(
                                  BorderFactory.createEtchedBorder(getBackground().darker(),
                                                                   getBackground().brighter() ),
                                  BorderFactory.createEmptyBorder(2,2,2,2)
                                   ) );
      add(empty_panel, BorderLayout.CENTER);

      // Add description field
      JPanel controls_panel = new JPanel();
      controls_panel.setBorder( BorderFactory.createCompoundBorder(
                                  BorderFactory.createEtchedBorder(getBackground().darker(),
                                                                   getBackground().brighter() ),
                                  BorderFactory.createEmptyBorder(2,2,2,2)
                                   ) );
      controls_panel.setLayout( new VerticalLayout(2,2) );
      JLabel label;
      label = new JLabel("Description: ");
      description_field = new JTextField("Vstat Statistics", 30);
      JPanel p = new JPanel();
      p.add(label);
      p.add(description_field);
      controls_panel.add(p);

      // Add extra spacing
      controls_panel.add( new JLabel("") );
      controls_panel.add( new JLabel("") );
      // Every control in this layout is disabled and serves only as a preview of what an open file
      // unlocks.
      label.setEnabled(false);
      description_field.setEnabled(false);

      // Add baseline profile selector
      String[] profile_names = new String[1];
      profile_names[0] = "Baseline System";
      label = new JLabel("Baseline Profile: ");
      baseline_profile_box = new JComboBox( profile_names );
      JPanel p2 = new JPanel();
      p2.add(label);
      p2.add(baseline_profile_box);
      controls_panel.add(p2);

      // Add extra spacing
      controls_panel.add( new JLabel("") );
      controls_panel.add( new JLabel("") );
      label.setEnabled(false);
      baseline_profile_box.setEnabled(false);

      // Add pressure layer button options (radio buttons)
      hundred_pressure_button = new JRadioButton("100 pressure levels");
      atovs_pressure_button =   new JRadioButton("42 (TOVS) pressure levels");
      analysis_button =         new JRadioButton("26 (GFS) pressure levels");
      ncdc_pressure_button =    new JRadioButton("10 (NCDC) pressure levels");
      pressure_layer_button =   new JRadioButton("30 pressure layers");
      coarse_layer_button =     new JRadioButton("Coarse Layers");
      // These buttons are not in a ButtonGroup; because all of them are disabled, the user cannot
      // change the selection.
      hundred_pressure_button.setSelected(true);
      controls_panel.add(hundred_pressure_button);
      controls_panel.add(atovs_pressure_button);
      controls_panel.add(analysis_button);
      controls_panel.add(ncdc_pressure_button);
      controls_panel.add(pressure_layer_button);
      controls_panel.add(coarse_layer_button);
      hundred_pressure_button.setEnabled(false);
      atovs_pressure_button.setEnabled(false);
      analysis_button.setEnabled(false);
      ncdc_pressure_button.setEnabled(false);
      pressure_layer_button.setEnabled(false);
      coarse_layer_button.setEnabled(false);

      // Stat distribution box
      default_distribution_button =      new JRadioButton("Default");
      land3sea7_distribution_button =    new JRadioButton("Land (0.3) / Sea (0.7)");
      bin_distribution_button =          new JRadioButton("NPROVS Bins");
      grid_distribution_button =         new JRadioButton("10 deg x 10 deg Grid");
      default_distribution_button.setSelected(true);
      JPanel b2 = new JPanel();
      b2.setLayout( new ParagraphLayout() );
      label = new JLabel("Distribution: ");
      b2.add(label,ParagraphLayout.NEW_PARAGRAPH);
      b2.add(default_distribution_button, ParagraphLayout.NEW_LINE);
      b2.add(land3sea7_distribution_button, ParagraphLayout.NEW_LINE);
      b2.add(bin_distribution_button, ParagraphLayout.NEW_LINE);
      b2.add(grid_distribution_button, ParagraphLayout.NEW_LINE);
      label.setEnabled(false);
      default_distribution_button.setEnabled(false);
      land3sea7_distribution_button.setEnabled(false);
      bin_distribution_button.setEnabled(false);
      grid_distribution_button.setEnabled(false);
      controls_panel.add( new JLabel(""));
      controls_panel.add( new JLabel(""));
      controls_panel.add(b2);

      // Building main panel
      add(controls_panel, BorderLayout.WEST);

      // revalidate makes Swing lay out the new children after removeAll.
      revalidate();
   }

   private void addControlsFileOpen() {
      // Rebuilds from scratch, so each newly opened file discards the previous checkboxes and
      // controls.
      removeAll();
      setLayout(new BorderLayout());
      JPanel b = new JPanel();
      b.setLayout( new FlowLayout(FlowLayout.CENTER) );
      generate_stats_button = new JButton("Generate Stats");
      // Only this layout wires the button to actionPerformed.
      generate_stats_button.addActionListener(this);
      b.add(generate_stats_button);
      add(b, BorderLayout.SOUTH);

      // Build profile selection panel
      ScrollingPanel empty_panel = new ScrollingPanel();
      empty_panel.setBorder( BorderFactory.createCompoundBorder(
                                  BorderFactory.createEtchedBorder(getBackground().darker(),
                                                                   getBackground().brighter() ),
                                  BorderFactory.createEmptyBorder(2,2,2,2)
                                   ) );

      // Determine number of rows in profile checkbox grid
      num_profiles = parent.pdisp_file_data.getNumberOfProfiles();
      int[] profile_indices = parent.pdisp_file_data.getProfileIndices();
      String[] profile_names = parent.pdisp_file_data.getProfileNames();
      int num_cols = 4;
      int num_rows = 1;
      // Starting at num_cols makes a leading profile that is not a multiple of 100 wrap straight
      // into a new row.
      int curr_col = num_cols;
      // Counts grid rows: one header row, plus a new row whenever an index is a multiple of 100
      // (placed in column 0) or when columns 1-3 are full (wrapping to column 1). Example: indices
      // 100,101,102,103,104,200 give rows for the header, 100-103, 104 and 200, so num_rows is 4.
      for ( int i = 0; i < num_profiles; i++ ) {
         if ( profile_indices[i] % 100 == 0 ) {
            num_rows++;
            curr_col = 0;
         }
         else {
            curr_col++;
            if ( curr_col > num_cols-1 ) {
               num_rows++;
               curr_col = 1;
            }
         }
      }
      // Build profile gridded lists
      JPanel[] grid_panels = new JPanel[num_cols];
      for ( int i = 0; i < num_cols; i++ ) {
         grid_panels[i] = new JPanel();
         // Each column is a one-column GridLayout of num_rows rows, so every column must receive
         // exactly num_rows components for rows to line up across columns; the blank labels added
         // below keep that count.
         grid_panels[i].setLayout( new GridLayout(num_rows,1) );
         empty_panel.add(grid_panels[i]);
      }
      grid_panels[0].add(new JLabel("Compute Stats For:"));
      for ( int i = 1; i < num_cols; i++ ) {
         grid_panels[i].add( new JLabel("") );
      }

      profile_selection_box = new JCheckBox[num_profiles];
      // Starting past the last column means the first group start pads nothing, and a first
      // non-group profile wraps to a new row.
      int col_index = grid_panels.length;  // column to place label in
      for ( int i = 0; i < num_profiles; i++ ) {
         if ( ( profile_indices[i] % 100 ) == 0 ) {
            // Pads the rest of the row being closed before a profile whose index is a multiple of
            // 100 opens a new row in column 0.
            for ( int j = col_index+1; j <= num_cols-1; j++ ) {
               grid_panels[j].add( new JLabel("") );
            }
            profile_selection_box[i] = new JCheckBox( profile_names[i].trim() );
            profile_selection_box[i].setSelected(parent.window_settings.getVstatProfileSelection(i));
            profile_selection_box[i].addActionListener(this);
            grid_panels[0].add(profile_selection_box[i]);
            col_index = 0;
         }
         else {
            col_index++;
            // Past column 3 the profile wraps: column 0 of the new row gets a blank and the
            // profile goes to column 1.
            if ( col_index > num_cols-1 ) {
               grid_panels[0].add( new JLabel("") );
               col_index = 1;
            }
            profile_selection_box[i] = new JCheckBox(profile_names[i].trim());
            profile_selection_box[i].setSelected(parent.window_settings.getVstatProfileSelection(i));
            profile_selection_box[i].addActionListener(this);
            grid_panels[col_index].add(profile_selection_box[i]);
         }
         // Determine initial profile checkbox state
         boolean[] mmv_sel = parent.window_settings.getProfileSelections(i);
         boolean checkbox_state = ( mmv_sel[0] == true ) |
                                  ( mmv_sel[1] == true ) |
                                  ( mmv_sel[2] == true ) |
                                  ( mmv_sel[3] == true );
         profile_selection_box[i].setSelected(checkbox_state);
      }
      // Pads the last row so all columns end with num_rows components.
      for ( int i = col_index+1; i <= grid_panels.length-1; i++ ) {
         grid_panels[i].add( new JLabel("") );
      }

      add(empty_panel, BorderLayout.CENTER);

      // Add description field
      JPanel controls_panel = new JPanel();
      controls_panel.setBorder( BorderFactory.createCompoundBorder(
                                  BorderFactory.createEtchedBorder(getBackground().darker(),
                                                                   getBackground().brighter() ),
                                  BorderFactory.createEmptyBorder(2,2,2,2)
                                   ) );
      controls_panel.setLayout( new VerticalLayout(2,2) );
      description_field = new JTextField(parent.window_settings.getVstatDescription(), 30);
      JPanel p = new JPanel();
      p.add(new JLabel("Description: "));
      p.add(description_field);
      controls_panel.add(p);

      // Add extra spacing
      controls_panel.add( new JLabel("") );
      controls_panel.add( new JLabel("") );

      // Add baseline profile selector
      baseline_profile_list = new int[num_profiles];

      // The two mean entries come first and j is pre-incremented, so profile i lands at combo
      // index i+2; for example, profile 0 lands at index 2.
      String[] profile_names2 = new String[num_profiles+2];
      profile_names2[0] = "Mean of selected profiles (exclusive)";
      profile_names2[1] = "Mean of selected profiles (inclusive)";
      int j = 1;
      for ( int i = 0; i < num_profiles; i++ ) {
         baseline_profile_list[i] = profile_indices[i];
         j++;
         profile_names2[j] = profile_names[i];
      }
      baseline_profile_box = new JComboBox(profile_names2);
      // This is set before the listener is attached, because JComboBox fires actionPerformed on
      // setSelectedIndex, which would run updateBaselineSystem before the distribution buttons
      // below exist. A stored index below -1 or past the last item makes setSelectedIndex throw
      // IllegalArgumentException.
      baseline_profile_box.setSelectedIndex(parent.window_settings.getVstatBaselineProfile());
      baseline_profile_box.addActionListener(this);

      JPanel p2 = new JPanel();
      p2.add(new JLabel("Baseline Profile: "));
      p2.add(baseline_profile_box);
      controls_panel.add(p2);

      // Add extra spacing
      controls_panel.add( new JLabel("") );
      controls_panel.add( new JLabel("") );

      // Add pressure layer button options (radio buttons)
      hundred_pressure_button = new JRadioButton("100 pressure levels");
      atovs_pressure_button =   new JRadioButton("42 (TOVS) pressure levels");
      analysis_button =         new JRadioButton("26 (GFS) pressure levels");
      ncdc_pressure_button =    new JRadioButton("10 (NCDC) pressure levels");
      pressure_layer_button =   new JRadioButton("30 pressure layers");
      coarse_layer_button =     new JRadioButton("Coarse Layers");
      // The group keeps at most one pressure option selected, which saveSelections and
      // getPressureOption rely on.
      ButtonGroup bg = new ButtonGroup();
      bg.add( hundred_pressure_button );
      bg.add( atovs_pressure_button );
      bg.add( analysis_button );
      bg.add( ncdc_pressure_button );
      bg.add( pressure_layer_button );
      bg.add( coarse_layer_button );
      controls_panel.add(hundred_pressure_button);
      controls_panel.add(atovs_pressure_button);
      controls_panel.add(analysis_button);
      controls_panel.add(ncdc_pressure_button);
      controls_panel.add(pressure_layer_button);
      controls_panel.add(coarse_layer_button);
      // Codes 0-5 follow button order; any other stored code falls back to 100 levels.
      int mmv_pressure_selection = parent.window_settings.getVstatPressureSelection();
      if ( mmv_pressure_selection == 0 ) {
         hundred_pressure_button.setSelected(true);
      }
      else if ( mmv_pressure_selection == 1 ) {
         atovs_pressure_button.setSelected(true);
      }
      else if ( mmv_pressure_selection == 2 ) {
         analysis_button.setSelected(true);
      }
      else if ( mmv_pressure_selection == 3 ) {
         ncdc_pressure_button.setSelected(true);
      }
      else if ( mmv_pressure_selection == 4 ) {
         pressure_layer_button.setSelected(true);
      }
      else if ( mmv_pressure_selection == 5 ) {
         coarse_layer_button.setSelected(true);
      }
      else { // default (hundred pressure levels)
         hundred_pressure_button.setSelected(true);
      }
      // Listeners are attached only after the stored choice has been applied.
      hundred_pressure_button.addActionListener(this);
      atovs_pressure_button.addActionListener(this);
      analysis_button.addActionListener(this);
      ncdc_pressure_button.addActionListener(this);
      pressure_layer_button.addActionListener(this);
      coarse_layer_button.addActionListener(this);

      // Stat distribution box
      default_distribution_button =      new JRadioButton("Default");
      land3sea7_distribution_button =    new JRadioButton("Land (0.3) / Sea (0.7)");
      bin_distribution_button =          new JRadioButton("NPROVS Bins");
      grid_distribution_button =         new JRadioButton("10 deg x 10 deg Grid");
      ButtonGroup bg2 = new ButtonGroup();
      bg2.add( default_distribution_button );
      bg2.add( land3sea7_distribution_button );
      bg2.add( bin_distribution_button );
      bg2.add( grid_distribution_button );
      default_distribution_button.setSelected(true);
      JPanel b2 = new JPanel();
      b2.setLayout( new ParagraphLayout() );
      JLabel label = new JLabel("Distribution: ");
      b2.add(label,ParagraphLayout.NEW_PARAGRAPH);
      b2.add(default_distribution_button, ParagraphLayout.NEW_LINE);
      b2.add(land3sea7_distribution_button, ParagraphLayout.NEW_LINE);
      b2.add(bin_distribution_button, ParagraphLayout.NEW_LINE);
      b2.add(grid_distribution_button, ParagraphLayout.NEW_LINE);
      // Codes 0, 1 and 2 map to their buttons; every other code, including 3, selects the grid.
      int mmv_distribution_selection = parent.window_settings.getVstatDistribution();
      // Seeds the restore value before updateBaselineSystem reads it.
      last_selected_distribution = mmv_distribution_selection;
      if ( mmv_distribution_selection == 0 ) {
         default_distribution_button.setSelected(true);
      }
      else if ( mmv_distribution_selection == 1 ) {
         land3sea7_distribution_button.setSelected(true);
      }
      else if ( mmv_distribution_selection == 2) {
         bin_distribution_button.setSelected(true);
      }
      else {
         grid_distribution_button.setSelected(true);
      }
      default_distribution_button.addActionListener(this);
      land3sea7_distribution_button.addActionListener(this);
      bin_distribution_button.addActionListener(this);
      grid_distribution_button.addActionListener(this);

      controls_panel.add( new JLabel(""));
      controls_panel.add( new JLabel(""));
      controls_panel.add(b2);

      add(controls_panel, BorderLayout.WEST);

      // Must run after every control exists: it disables the baseline's checkbox and, for a mean
      // baseline, forces Default and stores distribution 0.
      updateBaselineSystem();
      revalidate();
   }

   /**
    * Every control of the file-open layout routes here, and the branch is chosen by the class of
    * the source.
    */
   public void actionPerformed(ActionEvent event) {
      // Generate stats button
      if ( event.getSource() instanceof JButton ) {
         if ( ((JButton)event.getSource()) ==  generate_stats_button ) {
            // Selections are saved even when the check fails, and the event fires only after a
            // passing check.
            boolean ok = checkSelections();
            saveSelections();
            if ( ok ) {
               generateNewStatEvent();
            }
         }
      }
      else if  ( event.getSource() instanceof JComboBox ) {
         // Nothing is saved here; the new baseline index reaches window_settings at the next
         // saveSelections call.
         updateBaselineSystem();
      }
      else if ( event.getSource() instanceof JRadioButton ) {
         saveSelections();
      }
      else if ( event.getSource() instanceof JCheckBox ) {
         // Ctrl-click applies the clicked box's state to all profiles
         if ( (event.getModifiers() & ActionEvent.CTRL_MASK) != 0 ) {
            JCheckBox cb = (JCheckBox)event.getSource();
            // Swing has already toggled the clicked box, so its new state is the one copied; the
            // disabled baseline box is set too.
            boolean select_state = false;
            for ( int i = 0; i < num_profiles; i++ ) {
               if ( cb == profile_selection_box[i] ) {
                  select_state = profile_selection_box[i].isSelected();
               }
            }
            for ( int i = 0; i < num_profiles; i++ ) {
               profile_selection_box[i].setSelected(select_state);
            }
         }
         // Flags 0 and 1 follow the checkbox while flags 2 and 3 keep their stored values, so a
         // box unchecked here shows as checked again in updateSelectedProfiles when flag 2 or 3 is
         // set.
         for ( int i = 0; i < num_profiles; i++ ) {
            boolean[] sel_array = parent.window_settings.getProfileSelections(i);
            boolean[] new_sel_array = new boolean[4];
            new_sel_array[0] = profile_selection_box[i].isSelected();
            new_sel_array[1] = profile_selection_box[i].isSelected();
            new_sel_array[2] = sel_array[2];
            new_sel_array[3] = sel_array[3];
            parent.window_settings.setProfileSelections(i, new_sel_array);
         }
         saveSelections();
      }
   }


   /**
    * Updates selection icons for profiles in the profile selection box.
    */
   public void updateSelectedProfiles() {
      // Null before any file has been opened, making the call a no-op; a profile whose selection
      // array is null keeps its current box state.
      if ( profile_selection_box != null ) {
         for ( int i = 0; i < profile_selection_box.length; i++ ) {
            boolean[] mmv_sel = parent.window_settings.getProfileSelections(i);
            if ( mmv_sel != null ) {
               boolean checkbox_state = mmv_sel[0] |
                                        mmv_sel[1] |
                                        mmv_sel[2] |
                                        mmv_sel[3];
               profile_selection_box[i].setSelected( checkbox_state );
            }
         }
      }
   }


   /**
    * The combo index minus 2 is the baseline profile; mean baselines give -2 or -1, which match no
    * box, so every checked box counts. Example: combo index 3 excludes profile 1, so if only
    * profile 1 is checked the count is 0, the warning shows and false is returned.
    */
   private boolean checkSelections() {
      boolean ok;
      int num_test_sel = 0;
      int index = baseline_profile_box.getSelectedIndex() - 2;
      for ( int i = 0; i < profile_selection_box.length; i++ ) {
         if ( ( i != index ) && ( profile_selection_box[i].isSelected() ) ) {
            num_test_sel++;
         }
      }
      if ( num_test_sel < 1 ) {
         String msg = "There are no profiles selected other than the baseline system.\n" +
                      "Please select at least one additional system to compute stats for.\n";
         JOptionPane.showMessageDialog(null, msg, "No Profiles Selected", JOptionPane.WARNING_MESSAGE);
         ok = false;
      }
      else {
         ok = true;
      }
      return ok;
   }


   /**
    * Copies every control into window_settings, so it needs the file-open layout's controls. The
    * checks are independent, but each button group allows at most one hit; if no button is
    * selected, the stored code is left as it was.
    */
   private void saveSelections() {
      parent.window_settings.setVstatDescription(description_field.getText());
      parent.window_settings.setVstatBaselineProfile(baseline_profile_box.getSelectedIndex());
      for ( int i = 0; i < profile_selection_box.length; i++ ) {
         parent.window_settings.setVstatProfileSelection(i, profile_selection_box[i].isSelected());
      }
      if ( hundred_pressure_button.isSelected() ) {
         parent.window_settings.setVstatPressureSelection(0);
      }
      if ( atovs_pressure_button.isSelected() ) {
         parent.window_settings.setVstatPressureSelection(1);
      }
      if ( analysis_button.isSelected() ) {
         parent.window_settings.setVstatPressureSelection(2);
      }
      if ( ncdc_pressure_button.isSelected() ) {
         parent.window_settings.setVstatPressureSelection(3);
      }
      if ( pressure_layer_button.isSelected() ) {
         parent.window_settings.setVstatPressureSelection(4);
      }
      if ( coarse_layer_button.isSelected() ) {
         parent.window_settings.setVstatPressureSelection(5);
      }

      if ( default_distribution_button.isSelected() ) {
         parent.window_settings.setVstatDistribution(0);
      }
      if ( land3sea7_distribution_button.isSelected() ) {
         parent.window_settings.setVstatDistribution(1);
      }
      if ( bin_distribution_button.isSelected() ) {
         parent.window_settings.setVstatDistribution(2);
      }
      if ( grid_distribution_button.isSelected() ) {
         parent.window_settings.setVstatDistribution(3);
      }
      // Under a mean baseline Default is forced, so the earlier distribution choice is kept for
      // when a single profile is picked again.
      if ( getBaselineProfile() >= 2 ) {
         // The stored code becomes the restore value only with a single-profile baseline (combo
         // index 2 or more).
         last_selected_distribution = parent.window_settings.getVstatDistribution();
      }
   }

   /**
    * Both methods rebuild the whole panel; registered listeners are kept because the listener
    * Vector is not touched.
    */
   public void newFileOpened() {
      addControlsFileOpen();
   }

   public void fileClosed() {
      addControlsNoFileOpen();
   }

   private void updateBaselineSystem() {
      // Re-enables every box, then disables the one matching the baseline so it cannot be counted
      // as a test profile.
      for ( int i = 0; i < profile_selection_box.length; i++ ) {
         profile_selection_box[i].setEnabled(true);
      }
      int index = getBaselineProfile() - 2;
      if ( index >= 0 ) {
         profile_selection_box[index].setEnabled(false);
      }
      // The distribution buttons are detached while their selection is set from code and
      // reattached at the end, so each keeps one registration of this panel.
      default_distribution_button.removeActionListener(this);
      land3sea7_distribution_button.removeActionListener(this);
      bin_distribution_button.removeActionListener(this);
      grid_distribution_button.removeActionListener(this);

      if ( index < 0 ) {  // baseline is a mean of the selected profiles
         default_distribution_button.setSelected(true);
         default_distribution_button.setEnabled(false);
         land3sea7_distribution_button.setEnabled(false);
         bin_distribution_button.setEnabled(false);
         grid_distribution_button.setEnabled(false);
         // The stored code becomes 0, while last_selected_distribution keeps the earlier choice
         // for a later restore.
         parent.window_settings.setVstatDistribution(0);
      }
      else {
         default_distribution_button.setEnabled(true);
         land3sea7_distribution_button.setEnabled(true);
         bin_distribution_button.setEnabled(true);
         grid_distribution_button.setEnabled(true);
         // A value outside 0-3 changes no button but is still written to settings below.
         if ( last_selected_distribution == 0 ) {
            default_distribution_button.setSelected(true);
         }
         else if ( last_selected_distribution == 1 ) {
            land3sea7_distribution_button.setSelected(true);
         }
         else if ( last_selected_distribution == 2 ) {
            bin_distribution_button.setSelected(true);
         }
         else if ( last_selected_distribution == 3 ) {
            grid_distribution_button.setSelected(true);
         }
         parent.window_settings.setVstatDistribution(last_selected_distribution);
      }

      default_distribution_button.addActionListener(this);
      land3sea7_distribution_button.addActionListener(this);
      bin_distribution_button.addActionListener(this);
      grid_distribution_button.addActionListener(this);
   }



   // Below are methods to return user selections
   private boolean[] getSelectedProfiles() {
      boolean[] selected_profiles = new boolean[profile_selection_box.length];
      for ( int i = 0; i < profile_selection_box.length; i++ ) {
         // Disabled boxes count as unselected, so the baseline profile is left out. Example: combo
         // index 2 leaves profile 0 false even when it is checked.
         selected_profiles[i] = ( profile_selection_box[i].isSelected() ) && ( profile_selection_box[i].isEnabled() );
      }
      return selected_profiles;
   }

   private String getSetDescription() {
      return description_field.getText();
   }

   private int getBaselineProfile() {
      return baseline_profile_box.getSelectedIndex();
   }

   private int getPressureOption() {
      // Returns 0 when no button is selected.
      int pressure_option = 0;
      if ( hundred_pressure_button.isSelected() ) {
         pressure_option = 0;
      }
      else if ( atovs_pressure_button.isSelected() ) {
         pressure_option = 1;
      }
      else if ( analysis_button.isSelected() ) {
         pressure_option = 2;
      }
      else if ( ncdc_pressure_button.isSelected() ) {
         pressure_option = 3;
      }
      else if ( pressure_layer_button.isSelected() ) {
         pressure_option = 4;
      }
      else if ( coarse_layer_button.isSelected() ) {
         pressure_option = 5;
      }
      return pressure_option;
   }

   private int getStatDistribution() {
      // Returns 0 when no button is selected, matching the Default code.
      int stat_distribution = 0;
      if ( default_distribution_button.isSelected() ) {
         stat_distribution = 0;
      }
      else if ( land3sea7_distribution_button.isSelected() ) {
         stat_distribution = 1;
      }
      else if ( bin_distribution_button.isSelected() ) {
         stat_distribution = 2;
      }
      else if ( grid_distribution_button.isSelected() ) {
         stat_distribution = 3;
      }
      return stat_distribution;
   }

   public synchronized void addVstatSelectionPanelListener(VstatSelectionPanelListener l) {
      // Duplicate registrations are ignored, so each listener is called once per event.
      if (! listeners.contains(l) ) {
         listeners.addElement(l);
      }
   }

   public synchronized void removeVstatSelectionPanelListener(VstatSelectionPanelListener l) {
      // Removing a listener that is not registered does nothing.
      if (listeners.contains(l)) {
         listeners.removeElement(l);
      }
   }

   protected void generateNewStatEvent() {
      // Only fire when a file is open
      if ( parent.pdisp_file_data != null ) {
         // Values come from the live controls, not from window_settings.
         String set_description          = getSetDescription();
         int baseline_profile            = getBaselineProfile();
         int pressure_option             = getPressureOption();
         int distribution                = getStatDistribution();
         // A fresh array is built on each call.
         boolean[] selected_profiles     = getSelectedProfiles();

         VstatSelectionPanelEvent event =
           new VstatSelectionPanelEvent(this, set_description, baseline_profile, pressure_option,
                                        distribution, selected_profiles);

         // Make a copy of the listener data in case someone adds/removes listeners
         // on another thread.
         Vector targets;
         synchronized (this) {
           // The snapshot lets listeners register or unregister, even from inside generateVstats,
           // without changing this round of calls.
           targets = (Vector) listeners.clone();
         }
         // Walk through the listener list and call the generateVstats method in each
         for ( int i = 0, n = targets.size(); i < n; i++ ) {
            VstatSelectionPanelListener target = (VstatSelectionPanelListener)targets.elementAt(i);
            // Listeners run one after another on the calling thread, so an exception from one
            // stops the rest.
            target.generateVstats(event);
         }
      }
   }

}
