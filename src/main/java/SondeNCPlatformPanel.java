/*
 * Builds a three-column Swing panel of filter and display options for sonde records and tells
 * registered PlatformPanelListener objects when the user changes them. actionPerformed maps each
 * control to one of three notifications: a filter change carrying a SondeNCRecord code, a
 * map-plotter change or a graph-plotter change. Listeners then read the current choices back
 * through the get methods. The station ID and instrument type lists are filled from per-session
 * temporary files at construction, or from saved vectors when readExternal restores the map that
 * writeExternal wrote. The ignore_events flag mutes actionPerformed while code changes controls in
 * bulk.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * A PlatformPanel that is its own ActionListener for every control and stores its whole state as
 * one HashMap through Externalizable. Restoring goes through the public no-arg constructor, which
 * builds every control with empty station and instrument lists. readExternal then overwrites
 * selections and rebuilds both lists from the saved vectors. Controls are found in actionPerformed
 * by reference comparison with these fields, so a new control needs a field, a listener
 * registration in addControls and a branch there.
 */
public class SondeNCPlatformPanel extends PlatformPanel 
                                  implements ActionListener, Externalizable {

   /**
    * Fixed serialization stream identifier.
    */
   static final long serialVersionUID = 1;
   private int class_version = 1;

   /**
    * When true, the availability boxes and Show On Map are disabled, the three display radio
    * buttons stay enabled and Show Terrain Color becomes enabled. It is set by the first
    * constructor, by setIsBaselinePlatform and by readExternal, and each of those reapplies the
    * enabling rules.
    */
   private boolean is_baseline_group;

   /**
    * Each filter group's boxes are read together by one get...Settings method, which returns their
    * states as a boolean array in a fixed order. Having every box selected is the reset state that
    * turnAllCollocationsOn sets. The positions inside each array are the contract with callers,
    * not the order in which the boxes are declared or laid out.
    */
   private JCheckBox available_box;
   private JCheckBox not_available_box;
   private JCheckBox sondetype_regular_box;
   private JCheckBox sondetype_dropsonde_box;
   private JCheckBox sondetype_missing_box;
   private JCheckBox island_coast_box;
   private JCheckBox mainland_inland_box;
   private JCheckBox mainland_coast_box;
   private JCheckBox island_inland_box;
   private JCheckBox ship_box;
   private JCheckBox sonde_00z_box;
   private JCheckBox sonde_06z_box;
   private JCheckBox sonde_12z_box;
   private JCheckBox sonde_18z_box;
   private JCheckBox sonde_day_box;
   private JCheckBox sonde_night_box;
   private JCheckBox sonde_dusk_box;
   private JCheckBox drift_box;
   private JCheckBox nodrift_box;
   private JCheckBox cloud_missing_box;
   private JCheckBox cloud_clear_box;
   private JCheckBox cloud_partly_cloudy_box;
   private JCheckBox cloud_cloudy_box;
   private JCheckBox cloud_fog_box;
   private JCheckBox ncep_qc_passed_box;
   private JCheckBox ncep_qc_failed_box;
   private JCheckBox ncep_qc_missing_box;
   private JCheckBox climate_passed_box;
   private JCheckBox climate_failed_box;
   private JCheckBox climate_missing_box;
   private JCheckBox ncep_radcor_no_box;
   private JCheckBox ncep_radcor_yes_box;
   private JCheckBox ncep_radcor_missing_box;
   private JCheckBox field_radcor_none_box;
   private JCheckBox field_radcor_solarir_box;
   private JCheckBox field_radcor_solar_box;
   private JCheckBox field_radcor_missing_box;
   private JCheckBox vert_extent_yes_box;
   private JCheckBox vert_extent_no_box;
   private JCheckBox vert_extent_missing_box;
   private JCheckBox superad_yes_box;
   private JCheckBox superad_no_box;
   private JCheckBox superad_missing_box;
   private JCheckBox supersat_yes_box;
   private JCheckBox supersat_no_box;
   private JCheckBox supersat_missing_box;
   private JCheckBox dewpoint_passed_box;
   private JCheckBox dewpoint_failed_box;
   private JCheckBox dewpoint_missing_box;
   private JCheckBox inversion_no_box;
   private JCheckBox inversion_yes_box;
   private JCheckBox inversion_missing_box;
   private JCheckBox inv_depth_1_box;
   private JCheckBox inv_depth_2_box;
   private JCheckBox inv_depth_3_box;
   private JCheckBox inv_depth_missing_box;
   private JCheckBox surf_inv_no_box;
   private JCheckBox surf_inv_yes_box;
   private JCheckBox surf_inv_missing_box;
   private JCheckBox water_0_box;
   private JCheckBox water_1_box;
   private JCheckBox water_2_box;
   private JCheckBox water_3_box;
   private JCheckBox water_missing_box;
   private JCheckBox t2_adj_na_box;
   private JCheckBox t2_adj_no_box;
   private JCheckBox t2_adj_yes_box;
   private JCheckBox sbl_na_box;
   private JCheckBox sbl_no_box;
   private JCheckBox sbl_yes_box;
   private JCheckBox high_pressure_above_box;
   private JCheckBox high_pressure_below_box;
   private JCheckBox num_temp_levels_above_box;
   private JCheckBox num_temp_levels_below_box;
   private JCheckBox num_dwpt_levels_above_box;
   private JCheckBox num_dwpt_levels_below_box;
   /**
    * Free-text numbers. They are checked with Float.valueOf only when Enter is pressed in the
    * field or when its Above or Below box changes, and they are read back by getHighestPressure,
    * getNumTempLevels and getNumDwptLevels.
    */
   private JTextField high_pressure_field;
   private JTextField num_temp_levels_field;
   private JTextField num_dwpt_levels_field;
   private JCheckBox tropopause_in_box;
   private JCheckBox tropopause_out_box;
   private JCheckBox tropopause_missing_box;
   /**
    * Two bounds of the tropopause range, with defaults "1100" in index 0 and "0" in index 1.
    * getTropopauseLimits returns them larger-first no matter which field holds which value.
    */
   private JTextField[] tropopause_field;
   private JCheckBox utls_0_box;
   private JCheckBox utls_1_box;
   private JCheckBox utls_2_box;
   private JCheckBox utls_3_box;
   private JCheckBox utls_missing_box;
   private JCheckBox tpw_1_box;
   private JCheckBox tpw_2_box;
   private JCheckBox tpw_3_box;
   private JCheckBox tpw_4_box;
   private JCheckBox tpw_5_box;
   private JCheckBox tpw_missing_box;
   private JCheckBox suane_no_box;
   private JCheckBox suane_yes_box;
   private JCheckBox suane_missing_box;
   private JCheckBox gcos_no_box;
   private JCheckBox gcos_yes_box;
   private JCheckBox gcos_missing_box;
   /**
    * Both panels are emptied with removeAll and refilled whenever buildRaobIDPanel or
    * buildInstrumentTypePanel runs, so they always show exactly the current box arrays.
    */
   private ScrollingPanel sonde_id_panel;
   private ScrollingPanel instrument_type_panel;
   /**
    * One box per entry of sonde_id_vector and instrument_type_vector, in the same order. After
    * addControls these arrays are never null: with no list loaded they have length zero.
    */
   private JCheckBox[] sonde_id_box;
   private JCheckBox[] instrument_type_box;
   /**
    * The three buttons share one ButtonGroup, so at most one is selected. They are enabled only
    * when the panel is a baseline panel or Show On Map is selected.
    */
   private JRadioButton show_location_button;
   private JRadioButton show_sondeid_button;
   private JRadioButton show_itype_button;
   private JCheckBox show_location_box;
   private JCheckBox color_code_location_box;
   private JCheckBox show_drift_box;
   private JCheckBox show_wind_barbs_box;
   private JCheckBox show_surface_box;
   /**
    * Sorted, distinct 8-character station ID strings. This is null after the no-arg constructor
    * until readExternal restores it. writeExternal saves it so that a restore can rebuild the list
    * without rereading the temporary file.
    */
   private Vector sonde_id_vector;
   /**
    * Sorted, distinct Integer instrument codes. Element i belongs to instrument_type_box[i], and
    * getInstrumentTypeSettings and readExternal both rely on that index match.
    */
   private Vector instrument_type_vector;

   /**
    * The add and remove methods are synchronized, and the fire methods clone this list while
    * holding the same lock. Notification therefore runs on a snapshot taken outside the lock.
    */
   private Vector listeners;
   /**
    * Carried in every PlatformPanelEvent. Only the two-argument addPlatformPanelListener sets it,
    * so the last such call wins; otherwise it keeps the default 0.
    */
   private int group_number;
   /**
    * While true, actionPerformed returns at once, so programmatic bulk changes made by
    * turnAllCollocationsOn, readExternal, setIsBaselinePlatform and ctrl-click propagation send no
    * notifications.
    */
   private boolean ignore_events;

   /**   
    *   The effective constructor.
    */
   public SondeNCPlatformPanel(String session_name, int file_index,
                               boolean is_baseline_group) {
      // Must be assigned before addControls, which reads it to disable the availability boxes,
      // lock Show On Map on and preselect wind barbs.
      this.is_baseline_group = is_baseline_group;
      listeners = new Vector();
      // The session name and file index choose which temporary files fill the station ID and
      // instrument type lists.
      addControls(session_name,file_index);
      // Runs after addControls because it touches every box, including the list boxes just built.
      // A new panel therefore starts with every filter value selected and the default numbers in
      // the text fields.
      this.turnAllCollocationsOn();
   }

   /**   
    *   The no-arg constructor is required for class to be serializable.
    */
   public SondeNCPlatformPanel() {
      // The listener list is created before anything else, matching the other constructor, so a
      // listener can be added as soon as construction returns.
      listeners = new Vector();
      is_baseline_group = false;
      // A null session name makes both list builders skip file reading. With their vectors still
      // null they create zero-length box arrays, and readExternal fills them later.
      addControls(null,0);
      this.turnAllCollocationsOn();
   }

   /////////////////////////
   //  UI DESIGN METHODS  //
   /////////////////////////

   private void addControls(String session_name, int file_index) {
      // A one-row, three-column grid: the first column holds the filter groups, the second holds
      // the station ID and instrument type lists, and the third holds the map and profile display
      // options.
      this.setLayout(new GridLayout(1,3));
      ScrollingPanel panel;

      panel = new ScrollingPanel();
      panel.setLayout(new ParagraphLayout());

      // add collocation controls
      available_box = new JCheckBox("Collocated");
      // Every control added below registers this panel as its listener. actionPerformed then
      // decides what to do by comparing the event source against the fields.
      available_box.addActionListener(this);
      not_available_box = new JCheckBox("Not Collocated");
      not_available_box.addActionListener(this);
      panel.add(new JLabel("Availability:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(available_box);
      panel.add(not_available_box);
      // For a baseline panel the availability filter cannot be changed, so these two boxes stay in
      // the selected state that turnAllCollocationsOn later gives them.
      if (is_baseline_group) {
         available_box.setEnabled(false);
         not_available_box.setEnabled(false);
      }

      sondetype_regular_box = new JCheckBox("Radiosondes");
      sondetype_regular_box.addActionListener(this);
      sondetype_dropsonde_box = new JCheckBox("Dropsondes");
      sondetype_dropsonde_box.addActionListener(this);
      sondetype_missing_box = new JCheckBox("NA");
      sondetype_missing_box.addActionListener(this);
      panel.add(new JLabel("Sonde Type:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(sondetype_regular_box);
      panel.add(sondetype_dropsonde_box);
      panel.add(sondetype_missing_box);

      // add additional collocation controls
      island_coast_box = new JCheckBox("Island Coast");
      // mainland_inland_box is labelled "Land" and mainland_coast_box "Coast". On screen the order
      // is Land, Coast, Ship, Island Inland, Island Coast, while getTerrainSettings reports island
      // coast first and ship last.
      mainland_inland_box = new JCheckBox("Land");
      mainland_coast_box = new JCheckBox("Coast");
      island_inland_box = new JCheckBox("Island Inland");
      ship_box = new JCheckBox("Ship");
      island_coast_box.addActionListener(this);
      mainland_inland_box.addActionListener(this);
      mainland_coast_box.addActionListener(this);
      island_inland_box.addActionListener(this);
      ship_box.addActionListener(this);
      panel.add(new JLabel("Terrain:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(mainland_inland_box);
      panel.add(mainland_coast_box);
      panel.add(ship_box);
      panel.add(island_inland_box,ParagraphLayout.NEW_LINE);
      panel.add(island_coast_box);
      
      // All four time boxes, like the Day, Night and Dusk boxes below, fire their own filter codes
      // (SONDE_TIME and DAYNIGHT), so they are two independent filters even though they share one
      // heading.
      sonde_00z_box = new JCheckBox("00z");
      sonde_06z_box = new JCheckBox("06z");
      sonde_12z_box = new JCheckBox("12z");
      sonde_18z_box = new JCheckBox("18z");
      sonde_00z_box.addActionListener(this);
      sonde_06z_box.addActionListener(this);
      sonde_12z_box.addActionListener(this);
      sonde_18z_box.addActionListener(this);
      panel.add(new JLabel("Sonde Time:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(sonde_00z_box);
      panel.add(sonde_06z_box);
      panel.add(sonde_12z_box);
      panel.add(sonde_18z_box);

      sonde_day_box = new JCheckBox("Day");
      sonde_night_box = new JCheckBox("Night");
      sonde_dusk_box = new JCheckBox("Dusk");
      sonde_day_box.addActionListener(this);
      sonde_night_box.addActionListener(this);
      sonde_dusk_box.addActionListener(this);
      panel.add(new JLabel(" "),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(sonde_day_box);
      panel.add(sonde_night_box);
      panel.add(sonde_dusk_box);

      // A long underscore label on its own line acts as a visual divider between blocks of filter
      // groups; it has no listener and no state.
      panel.add(new JLabel("______________________________"),ParagraphLayout.NEW_LINE);
      
      // sonde drift
      drift_box = new JCheckBox("Yes");
      drift_box.addActionListener(this);
      nodrift_box = new JCheckBox("No");
      nodrift_box.addActionListener(this);
      panel.add(new JLabel("Drift Data:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(drift_box);
      panel.add(nodrift_box);

      // add cloud amount controls
      cloud_clear_box = new JCheckBox("Clear   ");
      cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
      cloud_cloudy_box = new JCheckBox("Cloudy");
      cloud_fog_box = new JCheckBox("Fog");
      cloud_missing_box = new JCheckBox("Missing");
      cloud_clear_box.addActionListener(this);
      cloud_partly_cloudy_box.addActionListener(this);
      cloud_cloudy_box.addActionListener(this);
      cloud_fog_box.addActionListener(this);
      cloud_missing_box.addActionListener(this);
      panel.add(new JLabel("Clouds:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(cloud_clear_box);
      panel.add(cloud_partly_cloudy_box);
      panel.add(cloud_cloudy_box,ParagraphLayout.NEW_LINE);
      panel.add(cloud_fog_box);
      panel.add(cloud_missing_box);

      // ncep qc flag
      ncep_qc_passed_box = new JCheckBox("Passed");
      ncep_qc_failed_box = new JCheckBox("Failed");
      ncep_qc_missing_box = new JCheckBox("NA");
      ncep_qc_passed_box.addActionListener(this);
      ncep_qc_failed_box.addActionListener(this);
      ncep_qc_missing_box.addActionListener(this);
      panel.add(new JLabel("NCEP QC Flag:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(ncep_qc_passed_box);
      panel.add(ncep_qc_failed_box);
      panel.add(ncep_qc_missing_box);
      
      // climate
      climate_passed_box = new JCheckBox("Passed");
      climate_failed_box = new JCheckBox("Failed");
      climate_missing_box = new JCheckBox("NA");
      climate_passed_box.addActionListener(this);
      climate_failed_box.addActionListener(this);
      climate_missing_box.addActionListener(this);
      // The "vs GFS" heading belongs to the climate_... boxes, whose changes are reported with
      // SondeNCRecord.CLIMATE.
      panel.add( new JLabel("vs GFS"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add( climate_passed_box );
      panel.add( climate_failed_box );
      panel.add( climate_missing_box );
      
      // add ncep and field radiation correction controls
      ncep_radcor_no_box = new JCheckBox("No");
      ncep_radcor_yes_box = new JCheckBox("Yes");
      ncep_radcor_missing_box = new JCheckBox("Missing");
      ncep_radcor_no_box.addActionListener(this);
      ncep_radcor_yes_box.addActionListener(this);
      ncep_radcor_missing_box.addActionListener(this);
      field_radcor_none_box = new JCheckBox("None");
      field_radcor_solarir_box = new JCheckBox("Solar & IR");
      field_radcor_solar_box = new JCheckBox("Solar");
      field_radcor_missing_box = new JCheckBox("Missing");
      field_radcor_none_box.addActionListener(this);
      field_radcor_solarir_box.addActionListener(this);
      field_radcor_solar_box.addActionListener(this);
      field_radcor_missing_box.addActionListener(this);
      panel.add(new JLabel("NCEP Radcor"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(ncep_radcor_no_box);
      panel.add(ncep_radcor_yes_box);
      panel.add(ncep_radcor_missing_box);
      panel.add(new JLabel("Field Radcor"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(field_radcor_none_box);
      panel.add(field_radcor_solarir_box);
      panel.add(field_radcor_solar_box,ParagraphLayout.NEW_LINE);
      panel.add(field_radcor_missing_box);

      panel.add(new JLabel("______________________________"),ParagraphLayout.NEW_LINE);

      // vertical extent
      vert_extent_yes_box = new JCheckBox("Yes");
      vert_extent_no_box = new JCheckBox("No");
      vert_extent_missing_box = new JCheckBox("NA");
      vert_extent_yes_box.addActionListener(this);
      vert_extent_no_box.addActionListener(this);
      vert_extent_missing_box.addActionListener(this);
      panel.add(new JLabel("Vert Extent:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(vert_extent_yes_box);
      panel.add(vert_extent_no_box);
      panel.add(vert_extent_missing_box);

      // add superadiabatic control
      superad_yes_box = new JCheckBox("Yes");
      superad_no_box = new JCheckBox("No");
      superad_missing_box = new JCheckBox("NA");
      superad_yes_box.addActionListener(this);
      superad_no_box.addActionListener(this);
      superad_missing_box.addActionListener(this);
      panel.add(new JLabel("Superad:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(superad_yes_box);
      panel.add(superad_no_box);
      panel.add(superad_missing_box);
      
      // add supersaturation control
      supersat_yes_box = new JCheckBox("Yes");
      supersat_no_box = new JCheckBox("No");
      supersat_missing_box = new JCheckBox("NA");
      supersat_yes_box.addActionListener(this);
      supersat_no_box.addActionListener(this);
      supersat_missing_box.addActionListener(this);
      panel.add(new JLabel("Supersaturated:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(supersat_yes_box);
      panel.add(supersat_no_box);
      panel.add(supersat_missing_box);
      
      // add dewpoint control
      dewpoint_passed_box = new JCheckBox("Passed");
      dewpoint_failed_box = new JCheckBox("Failed");
      dewpoint_missing_box = new JCheckBox("NA");
      dewpoint_passed_box.addActionListener(this);
      dewpoint_failed_box.addActionListener(this);
      dewpoint_missing_box.addActionListener(this);
      panel.add(new JLabel("DD:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(dewpoint_passed_box);
      panel.add(dewpoint_failed_box);
      panel.add(dewpoint_missing_box);

      // add inversion flag controls
      inversion_no_box = new JCheckBox("No");
      inversion_yes_box = new JCheckBox("Yes");
      inversion_missing_box = new JCheckBox("NA");
      inversion_no_box.addActionListener(this);
      inversion_yes_box.addActionListener(this);
      inversion_missing_box.addActionListener(this);
      panel.add(new JLabel("Inversion:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(inversion_no_box);
      panel.add(inversion_yes_box);
      panel.add(inversion_missing_box);

      // add inversion depth controls
      inv_depth_1_box = new JCheckBox("< 1.5 km");
      inv_depth_2_box = new JCheckBox("1.5 to 2.5 km");
      inv_depth_3_box = new JCheckBox("> 2.5 km");
      inv_depth_missing_box = new JCheckBox("NA");
      inv_depth_1_box.addActionListener(this);
      inv_depth_2_box.addActionListener(this);
      inv_depth_3_box.addActionListener(this);
      inv_depth_missing_box.addActionListener(this);
      panel.add(new JLabel("Inv Depth:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(inv_depth_1_box);
      panel.add(inv_depth_2_box);
      panel.add(inv_depth_3_box,ParagraphLayout.NEW_LINE);
      panel.add(inv_depth_missing_box);

      // add surface inversion flag controls
      surf_inv_no_box = new JCheckBox("No");
      surf_inv_yes_box = new JCheckBox("Yes");
      surf_inv_missing_box = new JCheckBox("NA");
      surf_inv_no_box.addActionListener(this);
      surf_inv_yes_box.addActionListener(this);
      surf_inv_missing_box.addActionListener(this);
      panel.add(new JLabel("Surface Inv:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(surf_inv_no_box);
      panel.add(surf_inv_yes_box);
      panel.add(surf_inv_missing_box);

      panel.add(new JLabel("______________________________"),ParagraphLayout.NEW_LINE);

      // add water control
      water_0_box = new JCheckBox("0");
      water_1_box = new JCheckBox("1");
      water_2_box = new JCheckBox("2");
      water_3_box = new JCheckBox("3+");
      water_missing_box = new JCheckBox("NA");
      water_0_box.addActionListener(this);
      water_1_box.addActionListener(this);
      water_2_box.addActionListener(this);
      water_3_box.addActionListener(this);
      water_missing_box.addActionListener(this);
      panel.add(new JLabel("Water:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(water_0_box);
      panel.add(water_1_box);
      panel.add(water_2_box);
      panel.add(water_3_box);
      panel.add(water_missing_box);

      // add tier2 adjustment controls
      t2_adj_na_box = new JCheckBox("Not Tested");
      t2_adj_no_box = new JCheckBox("No");
      t2_adj_yes_box = new JCheckBox("Yes");
      t2_adj_na_box.addActionListener(this);
      t2_adj_no_box.addActionListener(this);
      t2_adj_yes_box.addActionListener(this);
      // The heading is "Flag-a" for the t2_adj_... boxes, and their filter code is T2_ADJ.
      panel.add(new JLabel("Flag-a:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(t2_adj_no_box);
      panel.add(t2_adj_yes_box);
      panel.add(t2_adj_na_box);

      // add surface boundary layer controls
      sbl_na_box = new JCheckBox("Not Tested");
      sbl_no_box = new JCheckBox("No");
      sbl_yes_box = new JCheckBox("Yes");
      sbl_na_box.addActionListener(this);
      sbl_no_box.addActionListener(this);
      sbl_yes_box.addActionListener(this);
      panel.add(new JLabel("Flag-b:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(sbl_no_box);
      panel.add(sbl_yes_box);
      panel.add(sbl_na_box);

      panel.add(new JLabel("______________________________"),ParagraphLayout.NEW_LINE);


      // add highest pressure controls
      high_pressure_above_box = new JCheckBox("Above");
      high_pressure_below_box = new JCheckBox("Below");
      high_pressure_above_box.addActionListener(this);
      high_pressure_below_box.addActionListener(this);
      // The starting text "100" must stay the same as the value turnAllCollocationsOn writes back,
      // or a new panel and a reset panel would disagree.
      high_pressure_field = new JTextField("100",4);
      // Pressing Enter in the field fires an ActionEvent, which runs the same number check as
      // toggling the Above or Below boxes.
      high_pressure_field.addActionListener(this);
      panel.add(new JLabel("Highest Pressure:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(high_pressure_above_box);
      panel.add(high_pressure_below_box);
      panel.add(high_pressure_field);

      // add number of temperature levels controls
      num_temp_levels_above_box = new JCheckBox("Above");
      num_temp_levels_below_box = new JCheckBox("Below");
      num_temp_levels_above_box.addActionListener(this);
      num_temp_levels_below_box.addActionListener(this);
      // Default "118", repeated in turnAllCollocationsOn for the same reason as the pressure
      // default.
      num_temp_levels_field = new JTextField("118",4);
      num_temp_levels_field.addActionListener(this);
      panel.add(new JLabel("Number of Temp Levels:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(num_temp_levels_above_box);
      panel.add(num_temp_levels_below_box);
      panel.add(num_temp_levels_field);

      // add number of dewpoint levels controls
      num_dwpt_levels_above_box = new JCheckBox("Above");
      num_dwpt_levels_below_box = new JCheckBox("Below");
      num_dwpt_levels_above_box.addActionListener(this);
      num_dwpt_levels_below_box.addActionListener(this);
      // Default "118" as well, and reset to the same value by turnAllCollocationsOn.
      num_dwpt_levels_field = new JTextField("118",4);
      num_dwpt_levels_field.addActionListener(this);
      panel.add(new JLabel("Number of Dwpt Levels:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(num_dwpt_levels_above_box);
      panel.add(num_dwpt_levels_below_box);
      panel.add(num_dwpt_levels_field);

      panel.add(new JLabel("______________________________"),ParagraphLayout.NEW_LINE);

      // tropopause
      tropopause_in_box = new JCheckBox("Inside");
      tropopause_out_box = new JCheckBox("Outside");
      tropopause_missing_box = new JCheckBox("NA");
      tropopause_in_box.addActionListener(this);
      tropopause_out_box.addActionListener(this);
      tropopause_missing_box.addActionListener(this);
      // Index 0 is created with "1100" and index 1 with "0". Either field's Enter key runs
      // changeTropopauseSettings, which validates both.
      tropopause_field = new JTextField[2];
      tropopause_field[0] = new JTextField("1100",4);
      tropopause_field[1] = new JTextField("0",4);
      tropopause_field[0].addActionListener(this);
      tropopause_field[1].addActionListener(this);
      panel.add(new JLabel("Tropopause:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(tropopause_in_box);
      panel.add(tropopause_out_box);
      panel.add(tropopause_missing_box);
      panel.add(tropopause_field[0],ParagraphLayout.NEW_LINE);
      panel.add(tropopause_field[1]);

      // add utls controls
      utls_0_box = new JCheckBox("0");
      utls_1_box = new JCheckBox("1");
      utls_2_box = new JCheckBox("2");
      utls_3_box = new JCheckBox("3");
      utls_missing_box = new JCheckBox("NA");
      utls_0_box.addActionListener(this);
      utls_1_box.addActionListener(this);
      utls_2_box.addActionListener(this);
      utls_3_box.addActionListener(this);
      utls_missing_box.addActionListener(this);
      panel.add(new JLabel("UTLS:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(utls_0_box);
      panel.add(utls_1_box);
      panel.add(utls_2_box);
      panel.add(utls_3_box);
      panel.add(utls_missing_box);

      // add total precipitable water controls
      tpw_1_box = new JCheckBox("0-15 mm");
      tpw_2_box = new JCheckBox("15-30 mm");
      tpw_3_box = new JCheckBox("30-45 mm");
      tpw_4_box = new JCheckBox("45-60 mm");
      tpw_5_box = new JCheckBox("> 60 mm");
      tpw_missing_box = new JCheckBox("NA");
      tpw_1_box.addActionListener(this);
      tpw_2_box.addActionListener(this);
      tpw_3_box.addActionListener(this);
      tpw_4_box.addActionListener(this);
      tpw_5_box.addActionListener(this);
      tpw_missing_box.addActionListener(this);
      panel.add(new JLabel("TPW:"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(tpw_1_box);
      panel.add(tpw_2_box);
      panel.add(tpw_3_box);
      panel.add(tpw_4_box,ParagraphLayout.NEW_LINE);
      panel.add(tpw_5_box);
      panel.add(tpw_missing_box);

      panel.add(new JLabel("______________________________"),ParagraphLayout.NEW_LINE);

      // suane-gcos
      suane_no_box = new JCheckBox("No");
      suane_yes_box = new JCheckBox("Yes");
      suane_missing_box = new JCheckBox("NA");
      gcos_no_box = new JCheckBox("No");
      gcos_yes_box = new JCheckBox("Yes");
      gcos_missing_box = new JCheckBox("NA");
      suane_no_box.addActionListener(this);
      suane_yes_box.addActionListener(this);
      suane_missing_box.addActionListener(this);
      gcos_no_box.addActionListener(this);
      gcos_yes_box.addActionListener(this);
      gcos_missing_box.addActionListener(this);
      panel.add(new JLabel("SUAN"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(suane_no_box);
      panel.add(suane_yes_box);
      panel.add(suane_missing_box);
      panel.add(new JLabel("GCOS"),ParagraphLayout.NEW_PARAGRAPH);
      panel.add(gcos_no_box);
      panel.add(gcos_yes_box);
      panel.add(gcos_missing_box);

      // Completes the first of the three grid columns.
      this.add(panel);

      // add platform filtering controls
      JPanel panel_b = new JPanel();
      panel_b.setLayout(new GridLayout(1,2));
      sonde_id_panel = new ScrollingPanel();
      sonde_id_panel.setBorder(BorderFactory.createTitledBorder("Raob Station ID"));
      sonde_id_panel.setLayout(new StackLayout());
      // Needs sonde_id_panel to exist already, because it empties that panel and adds the new
      // boxes to it.
      buildRaobIDPanel(session_name,file_index);
      panel_b.add(sonde_id_panel);

      instrument_type_panel = new ScrollingPanel();
      instrument_type_panel.setBorder(BorderFactory.createTitledBorder("Instrument Type"));
      instrument_type_panel.setLayout(new StackLayout());
      // Built after the station list in the constructor, but readExternal rebuilds it first; the
      // two builders share no state, so their order does not matter.
      buildInstrumentTypePanel(session_name,file_index);
      panel_b.add(instrument_type_panel);
      this.add(panel_b);


      // add plotting controls
      JPanel panel_c = new JPanel();
      panel_c.setLayout(new BorderLayout());
      ScrollingPanel panel_d = new ScrollingPanel();
      panel_d.setBorder(BorderFactory.createTitledBorder("Map Display"));
      panel_d.setLayout(new StackLayout());
      show_location_box = new JCheckBox("Show On Map");
      // A baseline panel is always shown on the map: the box is forced on and then locked.
      if (is_baseline_group) {
         show_location_box.setSelected(true);
         show_location_box.setEnabled(false);
      }
      show_location_box.addActionListener(this);
      panel_d.add(show_location_box);

      show_location_button = new JRadioButton("Show Location");
      show_sondeid_button = new JRadioButton("Show Sonde ID");
      show_itype_button = new JRadioButton("Show Instrument Type");
      // Grouping makes the three choices mutually exclusive; Show Location is the default selected
      // just below.
      ButtonGroup button_group = new ButtonGroup();
      button_group.add(show_location_button);
      button_group.add(show_sondeid_button);
      button_group.add(show_itype_button);

      JPanel panel_a = new JPanel();
      panel_a.setLayout(new ParagraphLayout());
      panel_a.add(new JLabel("   "),ParagraphLayout.NEW_PARAGRAPH);
      panel_a.add(show_location_button);
      panel_a.add(show_sondeid_button,ParagraphLayout.NEW_LINE);
      panel_a.add(show_itype_button,ParagraphLayout.NEW_LINE);
      panel_d.add(panel_a);
      show_location_button.setSelected(true);
      show_location_button.addActionListener(this);
      show_sondeid_button.addActionListener(this);
      show_itype_button.addActionListener(this);
      // For a baseline panel Show On Map was selected above, so all three buttons are enabled.
      // Otherwise the box starts unselected and the buttons start disabled until the user turns it
      // on.
      show_location_button.setEnabled( is_baseline_group || show_location_box.isSelected());
      show_sondeid_button.setEnabled( is_baseline_group || show_location_box.isSelected());
      show_itype_button.setEnabled( is_baseline_group || show_location_box.isSelected());

      color_code_location_box = new JCheckBox("Show Terrain Color");
      color_code_location_box.setSelected(true);
      color_code_location_box.addActionListener(this);
      panel_d.add(color_code_location_box);
      // Starts selected for every panel but can only be toggled on a baseline panel;
      // setIsBaselinePlatform and readExternal apply the same rule.
      color_code_location_box.setEnabled(is_baseline_group);

      show_drift_box = new JCheckBox("Show Sonde Drift");
      show_drift_box.setSelected(false);
      show_drift_box.addActionListener(this);
      panel_d.add(new JLabel(" "));
      panel_d.add(show_drift_box);

      JPanel panel_e = new JPanel();
      panel_e.setBorder(BorderFactory.createTitledBorder("Profile Display"));
      panel_e.setLayout(new StackLayout());

      show_wind_barbs_box = new JCheckBox("Show Wind Barbs");
      // Only a baseline panel starts with wind barbs shown; turnAllCollocationsOn leaves this and
      // the other display options alone.
      if (is_baseline_group) show_wind_barbs_box.setSelected(true);
      show_wind_barbs_box.addActionListener(this);
      panel_e.add(show_wind_barbs_box);
      show_surface_box = new JCheckBox("Show Surface");
      show_surface_box.addActionListener(this);
      panel_e.add(show_surface_box);
      // Profile options sit at the bottom of the third column, and the map options fill the rest
      // of it.
      panel_c.add(panel_e,BorderLayout.SOUTH);

      panel_c.add(panel_d,BorderLayout.CENTER);
      this.add(panel_c);

   }

   private void buildRaobIDPanel(String session_name, int file_index) {

      // A null session name skips the file and rebuilds the boxes from whatever sonde_id_vector
      // already holds. The no-arg constructor and readExternal both rely on that.
      if (session_name != null) {
         sonde_id_vector = new Vector();
         // The directory name joins "files" and the session name directly. For example, session
         // "7" and file index 2 give <user.dir>/pdisp_dir/files7/2_sondeid.tmp.
         String filesDir = System.getProperty("user.dir")+System.getProperty("file.separator")+
                           "pdisp_dir"+System.getProperty("file.separator")+
                           "files"+session_name+System.getProperty("file.separator");
         String bufDir = filesDir+file_index;
         String fileName = bufDir + "_sondeid.tmp";
         try {
            DataInputStream in_stream = new DataInputStream(new FileInputStream(fileName));
            // Each record is a fixed 16 bytes, and the buffer is reused for every record.
            byte[] bstr = new byte[16];
            String sonde_id_string;
            try {
               while (true) {
                  // readFully throws EOFException on a short read, so a trailing record of fewer
                  // than 16 bytes is dropped and ends the loop like a normal end of file.
                  in_stream.readFully(bstr);
                  DataInputStream bstr_stream = new DataInputStream(new ByteArrayInputStream(bstr));
                  // The 16 bytes are decoded as eight 2-byte big-endian chars by
                  // DataInputStream.readChar, giving an 8-character ID.
                  sonde_id_string =  ""+bstr_stream.readChar()
                                       +bstr_stream.readChar()
                                       +bstr_stream.readChar()
                                       +bstr_stream.readChar()
                                       +bstr_stream.readChar()
                                       +bstr_stream.readChar()
                                       +bstr_stream.readChar()
                                       +bstr_stream.readChar();
                  bstr_stream.close();
                  // A Vector can hold repeats, so duplicates are filtered here. An ID of eight
                  // spaces is treated as empty and skipped.
                  if (!sonde_id_vector.contains(sonde_id_string) && 
                      !sonde_id_string.equals("        ")) {
                     sonde_id_vector.add(sonde_id_string);
                  }
               }

            } // end of try
            catch (EOFException eofe) {
               in_stream.close();
               // The elements are Strings, so the sort is lexicographic by char value.
               Collections.sort(sonde_id_vector);
            }

         } // end of try
         catch (IOException ioe) {
            ioe.printStackTrace();
         }
      }

      // Clears boxes from any earlier build, so readExternal can rebuild the panel without
      // duplicates.
      sonde_id_panel.removeAll();

      // Null happens only when no session name was given and no saved vector was restored.
      if (sonde_id_vector == null) {
         sonde_id_box = new JCheckBox[0];
      }
      else {

         int num_sonde_ids = sonde_id_vector.size();
         String[] sonde_id_strings = new String[num_sonde_ids];
         for (int i=0;i<num_sonde_ids;i++) {
            sonde_id_strings[i] = (String) sonde_id_vector.elementAt(i);
         }

         sonde_id_box = new JCheckBox[num_sonde_ids];
         for (int i=0;i<num_sonde_ids;i++) {
            sonde_id_box[i] = new JCheckBox(sonde_id_strings[i]);
            // Fresh boxes start selected. readExternal applies the saved selection afterwards,
            // which is why it calls this builder before restoring states.
            sonde_id_box[i].setSelected(true);
            sonde_id_box[i].addActionListener(this);
            sonde_id_panel.add(sonde_id_box[i]);
         }
      }
   }

   private void buildInstrumentTypePanel(String session_name, int file_index) {

      // Same null-session rule as the station list: without a session name the boxes are rebuilt
      // from the existing instrument_type_vector.
      if (session_name != null) {
         instrument_type_vector = new Vector();
         String filesDir = System.getProperty("user.dir")+System.getProperty("file.separator")+
                           "pdisp_dir"+System.getProperty("file.separator")+
                           "files"+session_name+System.getProperty("file.separator");
         String bufDir = filesDir+file_index;
         // The file sits next to the station ID file, for example
         // <user.dir>/pdisp_dir/files7/2_instrumenttype.tmp for session "7" and index 2.
         String fileName = bufDir + "_instrumenttype.tmp";
         try {
            DataInputStream in_stream = new DataInputStream(new FileInputStream(fileName));
            short short_val;
            try {
               while (true) {
                  // Codes are 2-byte big-endian shorts. An odd trailing byte makes readShort throw
                  // EOFException and is discarded.
                  short_val = in_stream.readShort();
                  // The int is autoboxed to Integer, so contains compares by Integer.equals
                  // against the stored Integers and keeps each code once.
                  if (!instrument_type_vector.contains(( (int) short_val))) {
                     instrument_type_vector.add(new Integer((int) short_val));
                  }
               }
            } // end of try
            catch (EOFException eofe) {
               in_stream.close();
               // The elements are Integers, so the sort is numeric; -32768 therefore always sorts
               // first when present.
               Collections.sort(instrument_type_vector);
            }
         } // end of try
         catch (IOException ioe) {
            ioe.printStackTrace();
         }
      }

      instrument_type_panel.removeAll();

      if (instrument_type_vector == null) {
         instrument_type_box = new JCheckBox[0];
      }
      else {
         // A fresh PdispGlobals supplies the display name for each code through
         // getRaobInstrumentType.
         PdispGlobals globals = new PdispGlobals();
         int num_instrument_types = instrument_type_vector.size();
         String[] instrument_type_strings = new String[num_instrument_types];
         int itype_code;
         for (int i=0;i<num_instrument_types;i++) {
            itype_code = ((Integer)instrument_type_vector.elementAt(i)).intValue();
            // The code -32768 gets the fixed label "not available" instead of a looked-up name.
            if (itype_code == -32768) {
               instrument_type_strings[i] = "not available";
            } else {
               // Other codes are labelled with the number, a colon and the name. For example, code
               // 52 becomes "52: " followed by getRaobInstrumentType(52). The label is for display
               // only, because getInstrumentTypeSettings returns codes by index.
               instrument_type_strings[i] = ""+itype_code+": "+
                                            globals.getRaobInstrumentType(itype_code);
            }
         }

         instrument_type_box = new JCheckBox[num_instrument_types];
         for (int i=0;i<num_instrument_types;i++) {
            instrument_type_box[i] = new JCheckBox(instrument_type_strings[i]);
            instrument_type_box[i].setSelected(true);
            instrument_type_box[i].addActionListener(this);
            instrument_type_panel.add(instrument_type_box[i]);
         }
      }
   }


   /////////////////////////////////
   //  INTERFACE METHODS         //
   ////////////////////////////////

   public void actionPerformed(ActionEvent ae) {

      // check for the state of the ignore_events flag
      if (ignore_events) return;

      //this action was called on a JCheckBox
      if (ae.getSource() instanceof JCheckBox) {

         // Each box belongs to one group, and each group sends exactly one notification. Display
         // boxes go to the map or graph plotter notification. Filter boxes send fireFilterEvent
         // with their group's code, and the Above/Below and tropopause boxes first pass a number
         // check.
         JCheckBox bsource = (JCheckBox) ae.getSource();

         // Turning Show On Map off disables the style radio buttons and turning it on enables
         // them; a map redraw notification follows either way.
         if (bsource == show_location_box) {
            show_location_button.setEnabled(show_location_box.isSelected());
            show_sondeid_button.setEnabled(show_location_box.isSelected());
            show_itype_button.setEnabled(show_location_box.isSelected());
            fireMapPlotterEvent();
         }
         else if (bsource == color_code_location_box ||
                  bsource == show_drift_box) {
            // Terrain colouring and drift display change only the map, so no filter event is sent.
            fireMapPlotterEvent();
         }
         else if (bsource == show_wind_barbs_box ||
                  bsource == show_surface_box) {
            // Wind barbs and surface display affect only the profile plots.
            fireGraphPlotterEvent();
         }
         else if (bsource == available_box ||
                  bsource == not_available_box) {
            fireFilterEvent(SondeNCRecord.AVAILABILITY);
         }
         else if (bsource == sondetype_regular_box ||
                  bsource == sondetype_dropsonde_box ||
                  bsource == sondetype_missing_box) {

            fireFilterEvent(SondeNCRecord.SONDE_TYPE);
         }
         else if (bsource == island_coast_box ||
                  bsource == mainland_inland_box ||
                  bsource == mainland_coast_box ||
                  bsource == island_inland_box ||
                  bsource == ship_box) {

            fireFilterEvent(SondeNCRecord.TERRAIN);
         }
         else if (bsource == sonde_00z_box ||
                  bsource == sonde_06z_box ||
                  bsource == sonde_12z_box ||
                  bsource == sonde_18z_box) {

            fireFilterEvent(SondeNCRecord.SONDE_TIME);
         }
         else if (bsource == sonde_day_box ||
                  bsource == sonde_night_box ||
                  bsource == sonde_dusk_box) {
             
            fireFilterEvent(SondeNCRecord.DAYNIGHT);
         }
         else if (bsource == drift_box ||
                  bsource == nodrift_box) {
        
            fireFilterEvent(SondeNCRecord.DRIFT_FLAG);
         }
         else if (bsource == cloud_clear_box ||
                  bsource == cloud_partly_cloudy_box ||
                  bsource == cloud_cloudy_box ||
                  bsource == cloud_fog_box ||
                  bsource == cloud_missing_box) {
                  
            fireFilterEvent(SondeNCRecord.CLOUD_AMOUNT);

         }

         else if (bsource == ncep_qc_passed_box ||
                  bsource == ncep_qc_failed_box ||
                  bsource == ncep_qc_missing_box) {
                         
            fireFilterEvent(SondeNCRecord.NCEP_QC);                   
         }

         else if (bsource == climate_passed_box ||
                  bsource == climate_failed_box ||
                  bsource == climate_missing_box) {
                         
            fireFilterEvent(SondeNCRecord.CLIMATE);                   
         }

         else if (bsource == ncep_radcor_no_box ||
                  bsource == ncep_radcor_yes_box ||
                  bsource == ncep_radcor_missing_box ||
                  bsource == field_radcor_none_box ||
                  bsource == field_radcor_solarir_box ||
                  bsource == field_radcor_solar_box ||
                  bsource == field_radcor_missing_box) {

            fireFilterEvent(SondeNCRecord.RADCOR);
         }

         else if (bsource == vert_extent_yes_box ||
                  bsource == vert_extent_no_box ||
                  bsource == vert_extent_missing_box) {
                  
            fireFilterEvent(SondeNCRecord.VERT_EXTENT);                   
         }

         else if (bsource == superad_no_box ||
                  bsource == superad_missing_box ||
                  bsource == superad_yes_box) {

            fireFilterEvent(SondeNCRecord.SUPERAD);

         }

         else if (bsource == supersat_yes_box ||
                  bsource == supersat_no_box ||
                  bsource == supersat_missing_box) {

            fireFilterEvent(SondeNCRecord.SUPERSAT);
         }

         else if (bsource == dewpoint_passed_box ||
                  bsource == dewpoint_failed_box ||
                  bsource == dewpoint_missing_box) {
                  
            fireFilterEvent(SondeNCRecord.DEWPOINT);                   
         }

         else if (bsource == inversion_no_box ||
                  bsource == inversion_yes_box ||
                  bsource == inversion_missing_box) {

            fireFilterEvent(SondeNCRecord.INVERSION);
         }

         else if (bsource == inv_depth_1_box ||
                  bsource == inv_depth_2_box ||
                  bsource == inv_depth_3_box ||
                  bsource == inv_depth_missing_box) {

            fireFilterEvent(SondeNCRecord.INV_DEPTH);
         }

         else if (bsource == surf_inv_no_box ||
                  bsource == surf_inv_yes_box ||
                  bsource == surf_inv_missing_box) {

            fireFilterEvent(SondeNCRecord.SURF_INV);
         }

         else if (bsource == water_0_box ||
                  bsource == water_1_box ||
                  bsource == water_2_box ||
                  bsource == water_3_box ||
                  bsource == water_missing_box) {

            fireFilterEvent(SondeNCRecord.WATER);
         }

         else if (bsource == t2_adj_na_box ||
                  bsource == t2_adj_no_box ||
                  bsource == t2_adj_yes_box) {

            fireFilterEvent(SondeNCRecord.T2_ADJ);
         }

         else if (bsource == sbl_no_box ||
                  bsource == sbl_yes_box ||
                  bsource == sbl_na_box) {

            fireFilterEvent(SondeNCRecord.SBL);
         }

         else if (bsource == high_pressure_above_box ||
                  bsource == high_pressure_below_box) {

            // The Above/Below boxes are routed through the same check as Enter in the field. If
            // the text is not a number, toggling a box shows the error and sends no filter event.
            checkHighestPressureSettings();
         }

         else if (bsource == num_temp_levels_above_box ||
                  bsource == num_temp_levels_below_box) {

            checkNumTempLevelsSettings();
         }

         else if (bsource == num_dwpt_levels_above_box ||
                  bsource == num_dwpt_levels_below_box) {

            checkNumDwptLevelsSettings();
         }

         else if (bsource == tropopause_in_box ||
                  bsource == tropopause_out_box ||
                  bsource == tropopause_missing_box) {

            // The Inside, Outside and NA boxes also pass through the limit check, so an invalid
            // limit blocks the event for them too.
            changeTropopauseSettings();
         }

         else if (bsource == utls_0_box ||
                  bsource == utls_1_box ||
                  bsource == utls_2_box ||
                  bsource == utls_3_box ||
                  bsource == utls_missing_box) {

            fireFilterEvent(SondeNCRecord.UTLS);
         }

         else if (bsource == tpw_1_box ||
                  bsource == tpw_2_box ||
                  bsource == tpw_3_box ||
                  bsource == tpw_4_box ||
                  bsource == tpw_5_box ||
                  bsource == tpw_missing_box) {

            fireFilterEvent(SondeNCRecord.TPW);
         }

         else if (bsource == suane_no_box ||
                  bsource == suane_yes_box ||
                  bsource == suane_missing_box) {

            // SUAN and GCOS boxes both map to NETWORK.
            fireFilterEvent(SondeNCRecord.NETWORK);
         }

         else if (bsource == gcos_no_box ||
                  bsource == gcos_yes_box ||
                  bsource == gcos_missing_box) {

            // Same code as the SUAN group, so listeners cannot tell from the event which of the
            // two groups changed.
            fireFilterEvent(SondeNCRecord.NETWORK);
         }

         else {
         
            // a ctrl-click applies the clicked box's state to all enabled boxes in the list
            for (int i=0;i<sonde_id_box.length;i++) {
               // The loop keeps scanning after a match; since each box appears once in the array,
               // only one iteration matches.
               if (bsource == sonde_id_box[i]) {
                  // With Ctrl held, the clicked box's new state is copied to every enabled station
                  // box. Example: Ctrl-unchecking one of 40 enabled boxes unchecks all 40.
                  if ((ae.getModifiers()&ActionEvent.CTRL_MASK) != 0) {
                     // Muted because the bulk setSelected calls should not be handled as separate
                     // clicks; the single filter event below covers the whole change.
                     ignore_events = true;
                     boolean bsource_is_selected = sonde_id_box[i].isSelected();
                     for (int k=0;k<sonde_id_box.length;k++) {
                        // Disabled boxes keep their state during the bulk copy.
                        if (sonde_id_box[k].isEnabled()) sonde_id_box[k].setSelected(bsource_is_selected);
                     }
                     ignore_events = false;
                  }
                  // Sent once for the click, whether or not Ctrl was held.
                  fireFilterEvent(SondeNCRecord.SONDE_ID);
               }
            }
            // The instrument list follows the same Ctrl rule, in its own array, and reports
            // INSTRUMENT_TYPE.
            for (int i=0;i<instrument_type_box.length;i++) {
               if (bsource == instrument_type_box[i]) {
                  if ((ae.getModifiers()&ActionEvent.CTRL_MASK) != 0) {
                     ignore_events = true;
                     boolean bsource_is_selected = instrument_type_box[i].isSelected();
                     for (int k=0;k<instrument_type_box.length;k++) {
                        if (instrument_type_box[k].isEnabled()) instrument_type_box[k].setSelected(bsource_is_selected);
                     }
                     ignore_events = false;
                  }
                  fireFilterEvent(SondeNCRecord.INSTRUMENT_TYPE);
               }
            }
         }
      }

      // this action was called on a JTextField
      else if (ae.getSource() instanceof JTextField) {
  
         // A JTextField fires its ActionEvent when Enter is pressed. Each field goes through the
         // same check as its companion boxes.
         JTextField tsource = (JTextField) ae.getSource();
         if (tsource == tropopause_field[0] ||
             tsource == tropopause_field[1]) {

            changeTropopauseSettings();
         }
         else if (tsource == high_pressure_field) {
            checkHighestPressureSettings();
         }
         else if (tsource == num_temp_levels_field) {
            checkNumTempLevelsSettings();
         }
         else if (tsource == num_dwpt_levels_field) {
            checkNumDwptLevelsSettings();
         }
      }
      else if (ae.getSource() instanceof JRadioButton) {

         // Location, station ID and instrument type labelling affect only the map display.
         JRadioButton rbsource = (JRadioButton) ae.getSource();

         if (rbsource == show_location_button ||
             rbsource == show_sondeid_button ||
             rbsource == show_itype_button) {
            fireMapPlotterEvent();
         }

      }
   }

   /**
    * The background is reset to white first so that a previous red marking clears once the text
    * parses. The parse itself is the check, and the filter event is sent only after a successful
    * parse.
    */
   private void checkHighestPressureSettings() {
      try {
                  
         // will the value of the highest pressure field be a valid number: 
         high_pressure_field.setBackground(Color.white);
         // Float.valueOf trims surrounding spaces and accepts forms such as "1e2" (100). Text such
         // as "abc" throws NumberFormatException and jumps to the catch block.
         float f = Float.valueOf(high_pressure_field.getText()).floatValue();
         fireFilterEvent(SondeNCRecord.HIGH_PRESSURE);
                  
      } // end of try
      catch (NumberFormatException nfe) { 
         // The red background stays until a later check succeeds. No event is sent, so listeners
         // keep working with the last valid state.
         high_pressure_field.setBackground(Color.red);
         JOptionPane.showMessageDialog(null, "The highest pressure value is not a valid number.",
                                       "Invalid Number",JOptionPane.ERROR_MESSAGE);    
                  
      } // end of catch
   }

   /**
    * Same pattern as the pressure check, for the temperature-level count: reset to white, parse,
    * then notify or mark red and show a dialog.
    */
   private void checkNumTempLevelsSettings() {
      try {
                  
         // will the value of the temperature levels field be a valid number: 
         num_temp_levels_field.setBackground(Color.white);
         // A fractional entry such as "118.5" passes this check, but getNumTempLevels later
         // truncates it to a short.
         float f = Float.valueOf(num_temp_levels_field.getText()).floatValue();
         fireFilterEvent(SondeNCRecord.NUM_TEMP_LEVELS);
                  
      } // end of try
      catch (NumberFormatException nfe) { 
         num_temp_levels_field.setBackground(Color.red);
         JOptionPane.showMessageDialog(null, "The number of temperature levels value is not a valid number.",
                                       "Invalid Number",JOptionPane.ERROR_MESSAGE);    
                  
      } // end of catch
   }

   /**
    * Same pattern again, for the dewpoint-level count.
    */
   private void checkNumDwptLevelsSettings() {
      try {
                  
         // will the value of the dewpoint levels field be a valid number: 
         num_dwpt_levels_field.setBackground(Color.white);
         float f = Float.valueOf(num_dwpt_levels_field.getText()).floatValue();
         fireFilterEvent(SondeNCRecord.NUM_DWPT_LEVELS);
                  
      } // end of try
      catch (NumberFormatException nfe) { 
         num_dwpt_levels_field.setBackground(Color.red);
         JOptionPane.showMessageDialog(null, "The number of dewpoint levels value is not a valid number.",
                                       "Invalid Number",JOptionPane.ERROR_MESSAGE);    
                  
      } // end of catch
   }

   /**
    * Only the validity of the limits matters here. The values themselves are fetched later by
    * listeners through getTropopauseLimits.
    */
   private void changeTropopauseSettings() {
      float[] limits = checkTropopauseLimits();
      if (limits != null) {
         fireFilterEvent(SondeNCRecord.TROPOPAUSE);
      }
   }

   /**
    * Both fields are checked even when the first fails, so every bad field turns red and the
    * message reflects the count. Each field starts white so earlier red marks clear.
    */
   private float[] checkTropopauseLimits() {
      float[] limits = new float[2];
      // These starting values are discarded, because any failed parse makes the method return null
      // instead.
      limits[0] = -32768f;
      limits[1] = -32768f;
      int num_invalid_fields = 0;
      for (int i=0;i<2;i++) {
         tropopause_field[i].setBackground(Color.white);
         try {
            // will the value of the tropopause limit field be a valid number: 
            limits[i] = Float.valueOf(tropopause_field[i].getText()).floatValue();
                  
         } // end of try
         catch (NumberFormatException nfe) { 
            tropopause_field[i].setBackground(Color.red);
            num_invalid_fields++;   
         } // end of catch
      }
      if (num_invalid_fields != 0) {
         String message = "One of the tropopause limit values is not a valid number.";
         // With two bad fields the wording changes. For example, "x" and "y" give the "Both ..."
         // message, while "x" and "0" give the "One of ..." message.
         if (num_invalid_fields > 1) message = "Both of the tropopause limit values are not valid numbers.";
         JOptionPane.showMessageDialog(null, message,
                                       "Invalid Number",JOptionPane.ERROR_MESSAGE); 
         // Returning null lets callers skip the event: changeTropopauseSettings tests for it, and
         // getTropopauseLimits passes it on.
         limits = null;
      }
      return limits;
   }

   public void setIsBaselinePlatform( boolean is_baseline_group ) {
      // Unlike addControls, this does not force Show On Map on; it only changes which controls are
      // enabled. A baseline panel whose box was off keeps the box off, but its radio buttons
      // become enabled.
      this.is_baseline_group = is_baseline_group;
      // Muted for the duration, and the method sends no notification of its own.
      ignore_events = true;
      available_box.setEnabled(!this.is_baseline_group);
      not_available_box.setEnabled(!this.is_baseline_group);
      show_location_box.setEnabled(!this.is_baseline_group);
      show_location_button.setEnabled( is_baseline_group || show_location_box.isSelected());
      show_sondeid_button.setEnabled( is_baseline_group || show_location_box.isSelected());
      show_itype_button.setEnabled( is_baseline_group || show_location_box.isSelected());
      color_code_location_box.setEnabled(this.is_baseline_group);
      ignore_events = false;
   }

   public boolean isBaselinePlatform() {
      return is_baseline_group;
   }

   /**
    * Index 0 is Collocated and index 1 is Not Collocated.
    */
   public boolean[] getAvailabilitySettings() {
      boolean[] adv_comp_settings = new boolean[2];
      adv_comp_settings[0] = available_box.isSelected();
      adv_comp_settings[1] = not_available_box.isSelected();

      return adv_comp_settings;
   }

   public boolean[] getSondeTypeSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = sondetype_regular_box.isSelected();
      adv_comp_settings[1] = sondetype_dropsonde_box.isSelected();
      adv_comp_settings[2] = sondetype_missing_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * The array order differs from the screen order: island coast, land, coast, island inland,
    * ship.
    */
   public boolean[] getTerrainSettings() {
      boolean[] adv_comp_settings = new boolean[5];
      adv_comp_settings[0] = island_coast_box.isSelected();
      adv_comp_settings[1] = mainland_inland_box.isSelected();
      adv_comp_settings[2] = mainland_coast_box.isSelected();
      adv_comp_settings[3] = island_inland_box.isSelected();
      adv_comp_settings[4] = ship_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * Indexes 0 to 3 are 00z, 06z, 12z and 18z.
    */
   public boolean[] getSondeTimeSettings() {
      boolean[] adv_comp_settings = new boolean[4];
      adv_comp_settings[0] = sonde_00z_box.isSelected();
      adv_comp_settings[1] = sonde_06z_box.isSelected();
      adv_comp_settings[2] = sonde_12z_box.isSelected();
      adv_comp_settings[3] = sonde_18z_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * Indexes are day, night, dusk.
    */
   public boolean[] getDayNightSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = sonde_day_box.isSelected();
      adv_comp_settings[1] = sonde_night_box.isSelected();
      adv_comp_settings[2] = sonde_dusk_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * Index 0 is drift data present (Yes), index 1 is No.
    */
   public boolean[] getDriftFlagSettings() {
      boolean[] adv_comp_settings = new boolean[2];
      adv_comp_settings[0] = drift_box.isSelected();
      adv_comp_settings[1] = nodrift_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * Clear, partly cloudy, cloudy and fog occupy indexes 0 to 3, and Missing is last.
    */
   public boolean[] getCloudAmountSettings() {
      boolean[] adv_comp_settings = new boolean[5];
      adv_comp_settings[0] = cloud_clear_box.isSelected();
      adv_comp_settings[1] = cloud_partly_cloudy_box.isSelected();
      adv_comp_settings[2] = cloud_cloudy_box.isSelected();
      adv_comp_settings[3] = cloud_fog_box.isSelected();
      adv_comp_settings[4] = cloud_missing_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * Passed, failed, NA; getClimateSettings below uses the same order.
    */
   public boolean[] getNcepQCSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = ncep_qc_passed_box.isSelected();
      adv_comp_settings[1] = ncep_qc_failed_box.isSelected();
      adv_comp_settings[2] = ncep_qc_missing_box.isSelected();

      return adv_comp_settings;
   }

   public boolean[] getClimateSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = climate_passed_box.isSelected();
      adv_comp_settings[1] = climate_failed_box.isSelected();
      adv_comp_settings[2] = climate_missing_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * No comes before Yes here, and Missing is last; the field group below has four entries because
    * it splits Solar & IR from Solar.
    */
   public boolean[] getNcepRadcorSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = ncep_radcor_no_box.isSelected();
      adv_comp_settings[1] = ncep_radcor_yes_box.isSelected();
      adv_comp_settings[2] = ncep_radcor_missing_box.isSelected();

      return adv_comp_settings;
   }

   public boolean[] getFieldRadcorSettings() {
      boolean[] adv_comp_settings = new boolean[4];
      adv_comp_settings[0] = field_radcor_none_box.isSelected();
      adv_comp_settings[1] = field_radcor_solarir_box.isSelected();
      adv_comp_settings[2] = field_radcor_solar_box.isSelected();
      adv_comp_settings[3] = field_radcor_missing_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * This group, and the superadiabatic and supersaturation groups after it, put Yes at index 0.
    */
   public boolean[] getVerticalExtentSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = vert_extent_yes_box.isSelected();
      adv_comp_settings[1] = vert_extent_no_box.isSelected();
      adv_comp_settings[2] = vert_extent_missing_box.isSelected();

      return adv_comp_settings;
   }

   public boolean[] getSuperadiabaticSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = superad_yes_box.isSelected();
      adv_comp_settings[1] = superad_no_box.isSelected();
      adv_comp_settings[2] = superad_missing_box.isSelected();

      return adv_comp_settings;
   }

   public boolean[] getSupersaturatedSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = supersat_yes_box.isSelected();
      adv_comp_settings[1] = supersat_no_box.isSelected();
      adv_comp_settings[2] = supersat_missing_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * Passed, failed, NA, in the same order as the QC and climate groups.
    */
   public boolean[] getDewpointSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = dewpoint_passed_box.isSelected();
      adv_comp_settings[1] = dewpoint_failed_box.isSelected();
      adv_comp_settings[2] = dewpoint_missing_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * The inversion and surface inversion groups put No at index 0, the reverse of the vertical
    * extent group.
    */
   public boolean[] getInversionSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = inversion_no_box.isSelected();
      adv_comp_settings[1] = inversion_yes_box.isSelected();
      adv_comp_settings[2] = inversion_missing_box.isSelected();

      return adv_comp_settings;
   }

   public boolean[] getInversionDepthSettings() {
      boolean[] adv_comp_settings = new boolean[4];
      adv_comp_settings[0] = inv_depth_1_box.isSelected();
      adv_comp_settings[1] = inv_depth_2_box.isSelected();
      adv_comp_settings[2] = inv_depth_3_box.isSelected();
      adv_comp_settings[3] = inv_depth_missing_box.isSelected();

      return adv_comp_settings;
   }

   public boolean[] getSurfaceInversionSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = surf_inv_no_box.isSelected();
      adv_comp_settings[1] = surf_inv_yes_box.isSelected();
      adv_comp_settings[2] = surf_inv_missing_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * Indexes 0 to 3 are the "0", "1", "2" and "3+" boxes, and NA is at index 4.
    */
   public boolean[] getWaterSettings() {
      boolean[] adv_comp_settings = new boolean[5];
      adv_comp_settings[0] = water_0_box.isSelected();
      adv_comp_settings[1] = water_1_box.isSelected();
      adv_comp_settings[2] = water_2_box.isSelected();
      adv_comp_settings[3] = water_3_box.isSelected();
      adv_comp_settings[4] = water_missing_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * The order is no, yes, not tested, which is not the order the fields are declared in.
    */
   public boolean[] getTier2AdjustmentSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = t2_adj_no_box.isSelected();
      adv_comp_settings[1] = t2_adj_yes_box.isSelected();
      adv_comp_settings[2] = t2_adj_na_box.isSelected();

      return adv_comp_settings;
   }

   public boolean[] getSurfaceBoundaryLayerSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = sbl_no_box.isSelected();
      adv_comp_settings[1] = sbl_yes_box.isSelected();
      adv_comp_settings[2] = sbl_na_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * Used together with getHighestPressure; both boxes selected is the reset state.
    */
   public boolean[] getHighestPressureSettings() {
      boolean[] adv_comp_settings = new boolean[2];
      adv_comp_settings[0] = high_pressure_above_box.isSelected();
      adv_comp_settings[1] = high_pressure_below_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * Never shows a dialog. Invalid text yields -32768f instead, so a caller reading this after a
    * failed check gets that value rather than an exception.
    */
   public float getHighestPressure() {
      float f = -32768f;
      try {
         f = Float.valueOf(high_pressure_field.getText()).floatValue();
      } // end of try
      catch (NumberFormatException nfe) { 
      } // end of catch
      return f;
   }

   public boolean[] getNumTempLevelSettings() {
      boolean[] adv_comp_settings = new boolean[2];
      adv_comp_settings[0] = num_temp_levels_above_box.isSelected();
      adv_comp_settings[1] = num_temp_levels_below_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * The float is cast to short, truncating toward zero: "118.9" gives 118. Out-of-range values
    * narrow through int, so "40000" gives -25536. Invalid text gives -32768.
    */
   public short getNumTempLevels() {
      short f = -32768;
      try {
         f = (short) Float.valueOf(num_temp_levels_field.getText()).floatValue();
      } // end of try
      catch (NumberFormatException nfe) { 
      } // end of catch
      return f;
   }

   public boolean[] getNumDwptLevelSettings() {
      boolean[] adv_comp_settings = new boolean[2];
      adv_comp_settings[0] = num_dwpt_levels_above_box.isSelected();
      adv_comp_settings[1] = num_dwpt_levels_below_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * Same conversion as getNumTempLevels, applied to the dewpoint field.
    */
   public short getNumDwptLevels() {
      short f = -32768;
      try {
         f = (short) Float.valueOf(num_dwpt_levels_field.getText()).floatValue();
      } // end of try
      catch (NumberFormatException nfe) { 
      } // end of catch
      return f;
   }

   /**
    * Inside, outside, NA; the range they refer to comes from getTropopauseLimits.
    */
   public boolean[] getTropopauseSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = tropopause_in_box.isSelected();
      adv_comp_settings[1] = tropopause_out_box.isSelected();
      adv_comp_settings[2] = tropopause_missing_box.isSelected();

      return adv_comp_settings;
   }

   public float[] getTropopauseLimits() {
      float[] limits = checkTropopauseLimits();
      // The larger value is put first, whatever order the bounds were typed in: "0" and "1100"
      // give {1100, 0}. If either field is invalid, null is returned, and the range is not
      // screened. For an invalid field, checkTropopauseLimits shows its error dialog here too.
      if (limits != null && limits[0] < limits[1]) {
         float f = limits[0];
         limits[0] = limits[1];
         limits[1] = f;
      }
      return limits;
   }

   /**
    * Indexes 0 to 3 are the "0" to "3" boxes, and NA is at index 4.
    */
   public boolean[] getUTLSSettings() {
      boolean[] adv_comp_settings = new boolean[5];
      adv_comp_settings[0] = utls_0_box.isSelected();
      adv_comp_settings[1] = utls_1_box.isSelected();
      adv_comp_settings[2] = utls_2_box.isSelected();
      adv_comp_settings[3] = utls_3_box.isSelected();
      adv_comp_settings[4] = utls_missing_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * The five bands fill indexes 0 to 4 and NA is index 5.
    */
   public boolean[] getTPWSettings() {
      boolean[] adv_comp_settings = new boolean[6];
      adv_comp_settings[0] = tpw_1_box.isSelected();
      adv_comp_settings[1] = tpw_2_box.isSelected();
      adv_comp_settings[2] = tpw_3_box.isSelected();
      adv_comp_settings[3] = tpw_4_box.isSelected();
      adv_comp_settings[4] = tpw_5_box.isSelected();
      adv_comp_settings[5] = tpw_missing_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * No, yes, NA; getGCOSSettings uses the same order, and both groups share the NETWORK event.
    */
   public boolean[] getSUANESettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = suane_no_box.isSelected();
      adv_comp_settings[1] = suane_yes_box.isSelected();
      adv_comp_settings[2] = suane_missing_box.isSelected();

      return adv_comp_settings;
   }

   public boolean[] getGCOSSettings() {
      boolean[] adv_comp_settings = new boolean[3];
      adv_comp_settings[0] = gcos_no_box.isSelected();
      adv_comp_settings[1] = gcos_yes_box.isSelected();
      adv_comp_settings[2] = gcos_missing_box.isSelected();

      return adv_comp_settings;
   }

   /**
    * Returns the labels of the selected boxes, which are the 8-character IDs read from the file.
    * The local vector shadows the field of the same name.
    */
   public Vector getSondeIDSettings() {
      Vector sonde_id_vector = new Vector();
      for (int i=0;i<sonde_id_box.length;i++) {
         if (sonde_id_box[i].isSelected()) {
            sonde_id_vector.add(sonde_id_box[i].getText());
         }
      }
      return sonde_id_vector;
   }

   /**
    * Returns Integer codes, not labels: box i is mapped to element i of the field vector, which
    * holds because both were built from that vector in one pass.
    */
   public Vector getInstrumentTypeSettings() {
      Vector instrument_type_vector = new Vector();
      for (int i=0;i<instrument_type_box.length;i++) {
         if (instrument_type_box[i].isSelected()) {
            instrument_type_vector.add(this.instrument_type_vector.elementAt(i));
         }
      }
      return instrument_type_vector;
   }

   public boolean getShowLocation() {
      return show_location_box.isSelected();
   }

   /**
    * True only when Show Location is the chosen button of the group; it says nothing about whether
    * Show On Map is on.
    */
   public boolean getShowLocationOnly() {
      return show_location_button.isSelected();
   }

   public boolean getShowSondeID() {
      return show_sondeid_button.isSelected();
   }

   public boolean getShowInstrumentType() {
      return show_itype_button.isSelected();
   }
   
   public boolean getColorCodeLocation() {
      return color_code_location_box.isSelected();
   }

   public boolean getShowSondeDrift() {
      return show_drift_box.isSelected();
   }

   public boolean getShowWindBarbs() {
      return show_wind_barbs_box.isSelected();
   }

   public boolean getShowSurface() {
      return show_surface_box.isSelected();
   }

   /**
    * Resets every filter box to selected and the five number fields to the same defaults
    * addControls uses, so the two must be kept in sync. Display options are left alone. No event
    * is sent, so a caller that needs listeners to refilter must notify them.
    */
   public void turnAllCollocationsOn() {
      ignore_events = true;

      available_box.setSelected(true);
      not_available_box.setSelected(true);
      sondetype_regular_box.setSelected(true);
      sondetype_dropsonde_box.setSelected(true);
      sondetype_missing_box.setSelected(true);
      island_coast_box.setSelected(true);
      mainland_inland_box.setSelected(true);
      mainland_coast_box.setSelected(true);
      island_inland_box.setSelected(true);
      ship_box.setSelected(true);
      sonde_00z_box.setSelected(true);
      sonde_06z_box.setSelected(true);
      sonde_12z_box.setSelected(true);
      sonde_18z_box.setSelected(true);
      sonde_day_box.setSelected(true);
      sonde_night_box.setSelected(true);
      sonde_dusk_box.setSelected(true);
      drift_box.setSelected(true);
      nodrift_box.setSelected(true);
      cloud_missing_box.setSelected(true);
      cloud_clear_box.setSelected(true);
      cloud_partly_cloudy_box.setSelected(true);
      cloud_cloudy_box.setSelected(true);
      cloud_fog_box.setSelected(true);
      ncep_qc_passed_box.setSelected(true);
      ncep_qc_failed_box.setSelected(true);
      ncep_qc_missing_box.setSelected(true);
      climate_passed_box.setSelected(true);
      climate_failed_box.setSelected(true);
      climate_missing_box.setSelected(true);
      ncep_radcor_no_box.setSelected(true);
      ncep_radcor_yes_box.setSelected(true);
      ncep_radcor_missing_box.setSelected(true);
      field_radcor_none_box.setSelected(true);
      field_radcor_solarir_box.setSelected(true);
      field_radcor_solar_box.setSelected(true);
      field_radcor_missing_box.setSelected(true);
      vert_extent_yes_box.setSelected(true);
      vert_extent_no_box.setSelected(true);
      vert_extent_missing_box.setSelected(true);
      superad_yes_box.setSelected(true);
      superad_no_box.setSelected(true);
      superad_missing_box.setSelected(true);
      supersat_yes_box.setSelected(true);
      supersat_no_box.setSelected(true);
      supersat_missing_box.setSelected(true);
      dewpoint_passed_box.setSelected(true);
      dewpoint_failed_box.setSelected(true);
      dewpoint_missing_box.setSelected(true);
      inversion_no_box.setSelected(true);
      inversion_yes_box.setSelected(true);
      inversion_missing_box.setSelected(true);
      inv_depth_1_box.setSelected(true);
      inv_depth_2_box.setSelected(true);
      inv_depth_3_box.setSelected(true);
      inv_depth_missing_box.setSelected(true);
      surf_inv_no_box.setSelected(true);
      surf_inv_yes_box.setSelected(true);
      surf_inv_missing_box.setSelected(true);
      water_0_box.setSelected(true);
      water_1_box.setSelected(true);
      water_2_box.setSelected(true);
      water_3_box.setSelected(true);
      water_missing_box.setSelected(true);
      t2_adj_no_box.setSelected(true);
      t2_adj_yes_box.setSelected(true);
      t2_adj_na_box.setSelected(true);
      sbl_no_box.setSelected(true);
      sbl_yes_box.setSelected(true);
      sbl_na_box.setSelected(true);
      high_pressure_above_box.setSelected(true);
      high_pressure_below_box.setSelected(true);
      // Restoring the text does not reset a red background left by a failed check; the colour
      // changes only when the next check runs.
      high_pressure_field.setText("100");
      num_temp_levels_above_box.setSelected(true);
      num_temp_levels_below_box.setSelected(true);
      num_temp_levels_field.setText("118");
      num_dwpt_levels_above_box.setSelected(true);
      num_dwpt_levels_below_box.setSelected(true);
      num_dwpt_levels_field.setText("118");
      tropopause_in_box.setSelected(true);
      tropopause_out_box.setSelected(true);
      tropopause_missing_box.setSelected(true);
      tropopause_field[0].setText("1100");
      tropopause_field[1].setText("0");
      utls_0_box.setSelected(true);
      utls_1_box.setSelected(true);
      utls_2_box.setSelected(true);
      utls_3_box.setSelected(true);
      utls_missing_box.setSelected(true);
      tpw_1_box.setSelected(true);
      tpw_2_box.setSelected(true);
      tpw_3_box.setSelected(true);
      tpw_4_box.setSelected(true);
      tpw_5_box.setSelected(true);
      tpw_missing_box.setSelected(true);
      suane_no_box.setSelected(true);
      suane_yes_box.setSelected(true);
      suane_missing_box.setSelected(true);
      gcos_no_box.setSelected(true);
      gcos_yes_box.setSelected(true);
      gcos_missing_box.setSelected(true);

      // Station and instrument boxes are reselected too, so a reset also clears any list
      // selection.
      if (sonde_id_box != null) {
         for (int i=0;i<sonde_id_box.length;i++) {
            sonde_id_box[i].setSelected(true);
         }
      }
      for (int i=0;i<instrument_type_box.length;i++) {
         instrument_type_box[i].setSelected(true);
      }

      ignore_events = false;
   }

   public synchronized void addPlatformPanelListener(PlatformPanelListener listener,
                                                       int group_number )
   {
      // Duplicates are ignored, but the group number is updated even when the listener was already
      // registered.
      if (!listeners.contains(listener)) listeners.addElement(listener);
      this.group_number = group_number;
   }

   public synchronized void addPlatformPanelListener(PlatformPanelListener listener )
   {
      // Leaves group_number unchanged.
      if (!listeners.contains(listener)) listeners.addElement(listener);
   }

   public synchronized void removePlatformPanelListener(PlatformPanelListener listener)
   {
      // Removing a listener that is not registered does nothing.
      if (listeners.contains(listener)) listeners.removeElement(listener);
   }

   protected void fireFilterEvent(int filter_code) {
      // A filter event carries the group number and the code of the group that changed.
      PlatformPanelEvent event = new PlatformPanelEvent(this, this.group_number,
                                                              filter_code);
      Vector listeners;
      // Notifying from a clone lets a listener add or remove listeners during the loop without
      // affecting who is told about this event.
      synchronized(this) {listeners = (Vector) this.listeners.clone();}
      int size = listeners.size();
      for (int i = 0; i < size; i++) {
         PlatformPanelListener target = (PlatformPanelListener) listeners.elementAt(i);
         // Listeners are called on the thread that runs actionPerformed, in registration order.
         target.platformPanelFiltersChanged(event);
      }
   }

   protected void fireGraphPlotterEvent() {
      // Graph and map events carry no filter code; the listener rereads the display getters.
      PlatformPanelEvent event = new PlatformPanelEvent(this, this.group_number);
      Vector listeners;
      synchronized(this) {listeners = (Vector) this.listeners.clone();}
      int size = listeners.size();
      for (int i = 0; i < size; i++) {
         PlatformPanelListener target = (PlatformPanelListener) listeners.elementAt(i);
         target.platformPanelGraphPlottersChanged(event);
      }
   }

   protected void fireMapPlotterEvent() {
      // Same snapshot pattern as the other two fire methods, calling
      // platformPanelMapPlottersChanged on each listener.
      PlatformPanelEvent event = new PlatformPanelEvent(this, this.group_number);
      Vector listeners;
      synchronized(this) {listeners = (Vector) this.listeners.clone();}
      int size = listeners.size();
      for (int i = 0; i < size; i++) {
         PlatformPanelListener target = (PlatformPanelListener) listeners.elementAt(i);
         target.platformPanelMapPlottersChanged(event);
      }
   }

   /**   
    *   Writes the state of this object to an output stream.
    */
   public void writeExternal(ObjectOutput output) throws IOException {
      // Every key is the field name as a string, and readExternal looks up exactly the same
      // strings. Renaming a key makes old saved data silently skip that control.
      HashMap data_map = new HashMap();
      data_map.put("available_box",new Boolean(available_box.isSelected()));
      data_map.put("not_available_box",new Boolean(not_available_box.isSelected()));
      data_map.put("sondetype_regular_box",new Boolean(sondetype_regular_box.isSelected()));
      data_map.put("sondetype_dropsonde_box",new Boolean(sondetype_dropsonde_box.isSelected()));
      data_map.put("sondetype_missing_box",new Boolean(sondetype_missing_box.isSelected()));
      data_map.put("island_coast_box",new Boolean(island_coast_box.isSelected()));
      data_map.put("mainland_inland_box",new Boolean(mainland_inland_box.isSelected()));
      data_map.put("mainland_coast_box",new Boolean(mainland_coast_box.isSelected()));
      data_map.put("island_inland_box",new Boolean(island_inland_box.isSelected()));
      data_map.put("ship_box",new Boolean(ship_box.isSelected()));
      data_map.put("sonde_00z_box",new Boolean(sonde_00z_box.isSelected()));
      data_map.put("sonde_06z_box",new Boolean(sonde_06z_box.isSelected()));
      data_map.put("sonde_12z_box",new Boolean(sonde_12z_box.isSelected()));
      data_map.put("sonde_18z_box",new Boolean(sonde_18z_box.isSelected()));
      data_map.put("sonde_day_box",new Boolean(sonde_day_box.isSelected()));
      data_map.put("sonde_night_box",new Boolean(sonde_night_box.isSelected()));
      data_map.put("sonde_dusk_box",new Boolean(sonde_dusk_box.isSelected()));
      data_map.put("drift_box",new Boolean(drift_box.isSelected()));
      data_map.put("nodrift_box",new Boolean(nodrift_box.isSelected()));
      data_map.put("cloud_missing_box",new Boolean(cloud_missing_box.isSelected()));
      data_map.put("cloud_clear_box",new Boolean(cloud_clear_box.isSelected()));
      data_map.put("cloud_partly_cloudy_box",new Boolean(cloud_partly_cloudy_box.isSelected()));
      data_map.put("cloud_cloudy_box",new Boolean(cloud_cloudy_box.isSelected()));
      data_map.put("cloud_fog_box",new Boolean(cloud_fog_box.isSelected()));
      data_map.put("ncep_qc_passed_box",new Boolean(ncep_qc_passed_box.isSelected()));
      data_map.put("ncep_qc_failed_box",new Boolean(ncep_qc_failed_box.isSelected()));
      data_map.put("ncep_qc_missing_box",new Boolean(ncep_qc_missing_box.isSelected()));
      data_map.put("climate_passed_box",new Boolean(climate_passed_box.isSelected()));
      data_map.put("climate_failed_box",new Boolean(climate_failed_box.isSelected()));
      data_map.put("climate_missing_box",new Boolean(climate_missing_box.isSelected()));
      data_map.put("ncep_radcor_no_box",new Boolean(ncep_radcor_no_box.isSelected()));
      data_map.put("ncep_radcor_yes_box",new Boolean(ncep_radcor_yes_box.isSelected()));
      data_map.put("ncep_radcor_missing_box",new Boolean(ncep_radcor_missing_box.isSelected()));
      data_map.put("field_radcor_none_box",new Boolean(field_radcor_none_box.isSelected()));
      data_map.put("field_radcor_solarir_box",new Boolean(field_radcor_solarir_box.isSelected()));
      data_map.put("field_radcor_solar_box",new Boolean(field_radcor_solar_box.isSelected()));
      data_map.put("field_radcor_missing_box",new Boolean(field_radcor_missing_box.isSelected()));
      data_map.put("vert_extent_yes_box",new Boolean(vert_extent_yes_box.isSelected()));
      data_map.put("vert_extent_no_box",new Boolean(vert_extent_no_box.isSelected()));
      data_map.put("vert_extent_missing_box",new Boolean(vert_extent_missing_box.isSelected()));
      data_map.put("superad_yes_box",new Boolean(superad_yes_box.isSelected()));
      data_map.put("superad_no_box",new Boolean(superad_no_box.isSelected()));
      data_map.put("superad_missing_box",new Boolean(superad_missing_box.isSelected()));
      data_map.put("supersat_yes_box",new Boolean(supersat_yes_box.isSelected()));
      data_map.put("supersat_no_box",new Boolean(supersat_no_box.isSelected()));
      data_map.put("supersat_missing_box",new Boolean(supersat_missing_box.isSelected()));
      data_map.put("dewpoint_passed_box",new Boolean(dewpoint_passed_box.isSelected()));
      data_map.put("dewpoint_failed_box",new Boolean(dewpoint_failed_box.isSelected()));
      data_map.put("dewpoint_missing_box",new Boolean(dewpoint_missing_box.isSelected()));
      data_map.put("inversion_no_box",new Boolean(inversion_no_box.isSelected()));
      data_map.put("inversion_yes_box",new Boolean(inversion_yes_box.isSelected()));
      data_map.put("inversion_missing_box",new Boolean(inversion_missing_box.isSelected()));
      data_map.put("inv_depth_1_box",new Boolean(inv_depth_1_box.isSelected()));
      data_map.put("inv_depth_2_box",new Boolean(inv_depth_2_box.isSelected()));
      data_map.put("inv_depth_3_box",new Boolean(inv_depth_3_box.isSelected()));
      data_map.put("inv_depth_missing_box",new Boolean(inv_depth_missing_box.isSelected()));
      data_map.put("surf_inv_no_box",new Boolean(surf_inv_no_box.isSelected()));
      data_map.put("surf_inv_yes_box",new Boolean(surf_inv_yes_box.isSelected()));
      data_map.put("surf_inv_missing_box",new Boolean(surf_inv_missing_box.isSelected()));
      data_map.put("water_0_box",new Boolean(water_0_box.isSelected()));
      data_map.put("water_1_box",new Boolean(water_1_box.isSelected()));
      data_map.put("water_2_box",new Boolean(water_2_box.isSelected()));
      data_map.put("water_3_box",new Boolean(water_3_box.isSelected()));
      data_map.put("water_missing_box",new Boolean(water_missing_box.isSelected()));
      data_map.put("t2_adj_na_box",new Boolean(t2_adj_na_box.isSelected()));
      data_map.put("t2_adj_no_box",new Boolean(t2_adj_no_box.isSelected()));
      data_map.put("t2_adj_yes_box",new Boolean(t2_adj_yes_box.isSelected()));
      data_map.put("sbl_na_box",new Boolean(sbl_na_box.isSelected()));
      data_map.put("sbl_no_box",new Boolean(sbl_no_box.isSelected()));
      data_map.put("sbl_yes_box",new Boolean(sbl_yes_box.isSelected()));
      data_map.put("high_pressure_above_box",new Boolean(high_pressure_above_box.isSelected()));
      data_map.put("high_pressure_below_box",new Boolean(high_pressure_below_box.isSelected()));
      // The text is stored as typed, even if it is not a valid number; it is checked again only
      // when the user next presses Enter or toggles a box.
      data_map.put("high_pressure_field",high_pressure_field.getText());
      data_map.put("num_temp_levels_above_box",new Boolean(num_temp_levels_above_box.isSelected()));
      data_map.put("num_temp_levels_below_box",new Boolean(num_temp_levels_below_box.isSelected()));
      data_map.put("num_temp_levels_field",num_temp_levels_field.getText());
      data_map.put("num_dwpt_levels_above_box",new Boolean(num_dwpt_levels_above_box.isSelected()));
      data_map.put("num_dwpt_levels_below_box",new Boolean(num_dwpt_levels_below_box.isSelected()));
      data_map.put("num_dwpt_levels_field",num_dwpt_levels_field.getText());
      data_map.put("tropopause_in_box",new Boolean(tropopause_in_box.isSelected()));
      data_map.put("tropopause_out_box",new Boolean(tropopause_out_box.isSelected()));
      data_map.put("tropopause_missing_box",new Boolean(tropopause_missing_box.isSelected()));
      data_map.put("tropopause_field_0",tropopause_field[0].getText());
      data_map.put("tropopause_field_1",tropopause_field[1].getText());
      data_map.put("utls_0_box",new Boolean(utls_0_box.isSelected()));
      data_map.put("utls_1_box",new Boolean(utls_1_box.isSelected()));
      data_map.put("utls_2_box",new Boolean(utls_2_box.isSelected()));
      data_map.put("utls_3_box",new Boolean(utls_3_box.isSelected()));
      data_map.put("utls_missing_box",new Boolean(utls_missing_box.isSelected()));
      data_map.put("tpw_1_box",new Boolean(tpw_1_box.isSelected()));
      data_map.put("tpw_2_box",new Boolean(tpw_2_box.isSelected()));
      data_map.put("tpw_3_box",new Boolean(tpw_3_box.isSelected()));
      data_map.put("tpw_4_box",new Boolean(tpw_4_box.isSelected()));
      data_map.put("tpw_5_box",new Boolean(tpw_5_box.isSelected()));
      data_map.put("tpw_missing_box",new Boolean(tpw_missing_box.isSelected()));
      data_map.put("suane_no_box",new Boolean(suane_no_box.isSelected()));
      data_map.put("suane_yes_box",new Boolean(suane_yes_box.isSelected()));
      data_map.put("suane_missing_box",new Boolean(suane_missing_box.isSelected()));
      data_map.put("gcos_no_box",new Boolean(gcos_no_box.isSelected()));
      data_map.put("gcos_yes_box",new Boolean(gcos_yes_box.isSelected()));
      data_map.put("gcos_missing_box",new Boolean(gcos_missing_box.isSelected()));

      // Instrument selections are stored by position as a boolean array, relying on
      // instrument_type_vector, saved below, keeping the same order.
      boolean[] instrument_type_settings = new boolean[instrument_type_box.length];
      for (int i=0;i<instrument_type_box.length;i++) {
         instrument_type_settings[i] = instrument_type_box[i].isSelected();
      }
      data_map.put("instrument_type_box",instrument_type_settings);

      // Station selections are stored by label, so they can be matched to boxes even if the list
      // later changes.
      HashMap sonde_id_map = new HashMap();
      for (int i=0;i<sonde_id_box.length;i++) {
         sonde_id_map.put(sonde_id_box[i].getText(),new Boolean(sonde_id_box[i].isSelected()));
      }
      data_map.put("sonde_id_box",sonde_id_map);

      data_map.put("show_location_button",new Boolean(show_location_button.isSelected()));
      data_map.put("show_sondeid_button",new Boolean(show_sondeid_button.isSelected()));
      data_map.put("show_itype_button",new Boolean(show_itype_button.isSelected()));
      data_map.put("show_location_box",new Boolean(show_location_box.isSelected()));
      data_map.put("color_code_location_box",new Boolean(color_code_location_box.isSelected()));
      data_map.put("show_drift_box",new Boolean(show_drift_box.isSelected()));
      data_map.put("show_wind_barbs_box",new Boolean(show_wind_barbs_box.isSelected()));
      data_map.put("show_surface_box",new Boolean(show_surface_box.isSelected()));

      data_map.put("is_baseline_group",new Boolean(is_baseline_group));
      // A null vector, as after the no-arg constructor, is stored as a null value, and on reading
      // it rebuilds an empty list.
      data_map.put("sonde_id_vector",sonde_id_vector);
      data_map.put("instrument_type_vector",instrument_type_vector);

      // The whole state goes out as a single HashMap object; readExternal expects exactly one
      // object.
      output.writeObject(data_map);
   }

   /**   
    *   Reads the state of this object from an input stream.
    */
   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      // Muted for the whole restore, including the rebuild of both lists; no events are sent
      // afterwards either.
      ignore_events = true;
      HashMap data_map = (HashMap) input.readObject();
      // Every key is optional: a missing key leaves that control as it is, which after the no-arg
      // constructor means selected for filter boxes and the default text for fields.
      if (data_map.containsKey("available_box"))
         available_box.setSelected(((Boolean)data_map.get("available_box")).booleanValue());
      if (data_map.containsKey("not_available_box"))
         not_available_box.setSelected(((Boolean)data_map.get("not_available_box")).booleanValue());
      if (data_map.containsKey("sondetype_regular_box"))
         sondetype_regular_box.setSelected(((Boolean)data_map.get("sondetype_regular_box")).booleanValue());
      if (data_map.containsKey("sondetype_dropsonde_box"))
         sondetype_dropsonde_box.setSelected(((Boolean)data_map.get("sondetype_dropsonde_box")).booleanValue());
      if (data_map.containsKey("sondetype_missing_box"))
         sondetype_missing_box.setSelected(((Boolean)data_map.get("sondetype_missing_box")).booleanValue());
      if (data_map.containsKey("island_coast_box"))
         island_coast_box.setSelected(((Boolean)data_map.get("island_coast_box")).booleanValue());
      if (data_map.containsKey("mainland_inland_box"))
         mainland_inland_box.setSelected(((Boolean)data_map.get("mainland_inland_box")).booleanValue());
      if (data_map.containsKey("mainland_coast_box"))
         mainland_coast_box.setSelected(((Boolean)data_map.get("mainland_coast_box")).booleanValue());
      if (data_map.containsKey("island_inland_box"))
         island_inland_box.setSelected(((Boolean)data_map.get("island_inland_box")).booleanValue());
      if (data_map.containsKey("ship_box"))
         ship_box.setSelected(((Boolean)data_map.get("ship_box")).booleanValue());
      if (data_map.containsKey("sonde_00z_box"))
         sonde_00z_box.setSelected(((Boolean)data_map.get("sonde_00z_box")).booleanValue());
      if (data_map.containsKey("sonde_06z_box"))
         sonde_06z_box.setSelected(((Boolean)data_map.get("sonde_06z_box")).booleanValue());
      if (data_map.containsKey("sonde_12z_box"))
         sonde_12z_box.setSelected(((Boolean)data_map.get("sonde_12z_box")).booleanValue());
      if (data_map.containsKey("sonde_18z_box"))
         sonde_18z_box.setSelected(((Boolean)data_map.get("sonde_18z_box")).booleanValue());
      if (data_map.containsKey("sonde_day_box"))
         sonde_day_box.setSelected(((Boolean)data_map.get("sonde_day_box")).booleanValue());
      if (data_map.containsKey("sonde_night_box"))
         sonde_night_box.setSelected(((Boolean)data_map.get("sonde_night_box")).booleanValue());
      if (data_map.containsKey("sonde_dusk_box"))
         sonde_dusk_box.setSelected(((Boolean)data_map.get("sonde_dusk_box")).booleanValue());

      if (data_map.containsKey("drift_box"))
         drift_box.setSelected(((Boolean)data_map.get("drift_box")).booleanValue());
      if (data_map.containsKey("nodrift_box"))
         nodrift_box.setSelected(((Boolean)data_map.get("nodrift_box")).booleanValue());

      if (data_map.containsKey("cloud_missing_box"))
         cloud_missing_box.setSelected(((Boolean)data_map.get("cloud_missing_box")).booleanValue());
      if (data_map.containsKey("cloud_clear_box"))
         cloud_clear_box.setSelected(((Boolean)data_map.get("cloud_clear_box")).booleanValue());
      if (data_map.containsKey("cloud_partly_cloudy_box"))
         cloud_partly_cloudy_box.setSelected(((Boolean)data_map.get("cloud_partly_cloudy_box")).booleanValue());
      if (data_map.containsKey("cloud_cloudy_box"))
         cloud_cloudy_box.setSelected(((Boolean)data_map.get("cloud_cloudy_box")).booleanValue());
      if (data_map.containsKey("cloud_fog_box"))
         cloud_fog_box.setSelected(((Boolean)data_map.get("cloud_fog_box")).booleanValue());

      if (data_map.containsKey("ncep_qc_passed_box"))
         ncep_qc_passed_box.setSelected(((Boolean)data_map.get("ncep_qc_passed_box")).booleanValue());
      if (data_map.containsKey("ncep_qc_failed_box"))
         ncep_qc_failed_box.setSelected(((Boolean)data_map.get("ncep_qc_failed_box")).booleanValue());
      if (data_map.containsKey("ncep_qc_missing_box"))
         ncep_qc_missing_box.setSelected(((Boolean)data_map.get("ncep_qc_missing_box")).booleanValue());

      if (data_map.containsKey("climate_passed_box"))
         climate_passed_box.setSelected(((Boolean)data_map.get("climate_passed_box")).booleanValue());
      if (data_map.containsKey("climate_failed_box"))
         climate_failed_box.setSelected(((Boolean)data_map.get("climate_failed_box")).booleanValue());
      if (data_map.containsKey("climate_missing_box"))
         climate_missing_box.setSelected(((Boolean)data_map.get("climate_missing_box")).booleanValue());

      if (data_map.containsKey("ncep_radcor_no_box"))
         ncep_radcor_no_box.setSelected(((Boolean)data_map.get("ncep_radcor_no_box")).booleanValue());
      if (data_map.containsKey("ncep_radcor_yes_box"))
         ncep_radcor_yes_box.setSelected(((Boolean)data_map.get("ncep_radcor_yes_box")).booleanValue());
      if (data_map.containsKey("ncep_radcor_missing_box"))
         ncep_radcor_missing_box.setSelected(((Boolean)data_map.get("ncep_radcor_missing_box")).booleanValue());

      if (data_map.containsKey("field_radcor_none_box"))
         field_radcor_none_box.setSelected(((Boolean)data_map.get("field_radcor_none_box")).booleanValue());
      if (data_map.containsKey("field_radcor_solarir_box"))
         field_radcor_solarir_box.setSelected(((Boolean)data_map.get("field_radcor_solarir_box")).booleanValue());
      if (data_map.containsKey("field_radcor_solar_box"))
         field_radcor_solar_box.setSelected(((Boolean)data_map.get("field_radcor_solar_box")).booleanValue());
      if (data_map.containsKey("field_radcor_missing_box"))
         field_radcor_missing_box.setSelected(((Boolean)data_map.get("field_radcor_missing_box")).booleanValue());

      if (data_map.containsKey("vert_extent_yes_box"))
         vert_extent_yes_box.setSelected(((Boolean)data_map.get("vert_extent_yes_box")).booleanValue());
      if (data_map.containsKey("vert_extent_no_box"))
         vert_extent_no_box.setSelected(((Boolean)data_map.get("vert_extent_no_box")).booleanValue());
      if (data_map.containsKey("vert_extent_missing_box"))
         vert_extent_missing_box.setSelected(((Boolean)data_map.get("vert_extent_missing_box")).booleanValue());

      if (data_map.containsKey("superad_yes_box"))
         superad_yes_box.setSelected(((Boolean)data_map.get("superad_yes_box")).booleanValue());
      if (data_map.containsKey("superad_no_box"))
         superad_no_box.setSelected(((Boolean)data_map.get("superad_no_box")).booleanValue());
      if (data_map.containsKey("superad_missing_box"))
         superad_missing_box.setSelected(((Boolean)data_map.get("superad_missing_box")).booleanValue());

      if (data_map.containsKey("supersat_yes_box"))
         supersat_yes_box.setSelected(((Boolean)data_map.get("supersat_yes_box")).booleanValue());
      if (data_map.containsKey("supersat_no_box"))
         supersat_no_box.setSelected(((Boolean)data_map.get("supersat_no_box")).booleanValue());
      if (data_map.containsKey("supersat_missing_box"))
         supersat_missing_box.setSelected(((Boolean)data_map.get("supersat_missing_box")).booleanValue());

      if (data_map.containsKey("dewpoint_passed_box"))
         dewpoint_passed_box.setSelected(((Boolean)data_map.get("dewpoint_passed_box")).booleanValue());
      if (data_map.containsKey("dewpoint_failed_box"))
         dewpoint_failed_box.setSelected(((Boolean)data_map.get("dewpoint_failed_box")).booleanValue());
      if (data_map.containsKey("dewpoint_missing_box"))
         dewpoint_missing_box.setSelected(((Boolean)data_map.get("dewpoint_missing_box")).booleanValue());

      if (data_map.containsKey("inversion_no_box"))
         inversion_no_box.setSelected(((Boolean)data_map.get("inversion_no_box")).booleanValue());
      if (data_map.containsKey("inversion_yes_box"))
         inversion_yes_box.setSelected(((Boolean)data_map.get("inversion_yes_box")).booleanValue());
      if (data_map.containsKey("inversion_missing_box"))
         inversion_missing_box.setSelected(((Boolean)data_map.get("inversion_missing_box")).booleanValue());

      if (data_map.containsKey("inv_depth_1_box"))
         inv_depth_1_box.setSelected(((Boolean)data_map.get("inv_depth_1_box")).booleanValue());
      if (data_map.containsKey("inv_depth_2_box"))
         inv_depth_2_box.setSelected(((Boolean)data_map.get("inv_depth_2_box")).booleanValue());
      if (data_map.containsKey("inv_depth_3_box"))
         inv_depth_3_box.setSelected(((Boolean)data_map.get("inv_depth_3_box")).booleanValue());
      if (data_map.containsKey("inv_depth_missing_box"))
         inv_depth_missing_box.setSelected(((Boolean)data_map.get("inv_depth_missing_box")).booleanValue());

      if (data_map.containsKey("surf_inv_no_box"))
         surf_inv_no_box.setSelected(((Boolean)data_map.get("surf_inv_no_box")).booleanValue());
      if (data_map.containsKey("surf_inv_yes_box"))
         surf_inv_yes_box.setSelected(((Boolean)data_map.get("surf_inv_yes_box")).booleanValue());
      if (data_map.containsKey("surf_inv_missing_box"))
         surf_inv_missing_box.setSelected(((Boolean)data_map.get("surf_inv_missing_box")).booleanValue());

      if (data_map.containsKey("water_0_box"))
         water_0_box.setSelected(((Boolean)data_map.get("water_0_box")).booleanValue());
      if (data_map.containsKey("water_1_box"))
         water_1_box.setSelected(((Boolean)data_map.get("water_1_box")).booleanValue());
      if (data_map.containsKey("water_2_box"))
         water_2_box.setSelected(((Boolean)data_map.get("water_2_box")).booleanValue());
      if (data_map.containsKey("water_3_box"))
         water_3_box.setSelected(((Boolean)data_map.get("water_3_box")).booleanValue());
      if (data_map.containsKey("water_missing_box"))
         water_missing_box.setSelected(((Boolean)data_map.get("water_missing_box")).booleanValue());

      if (data_map.containsKey("t2_adj_na_box"))
         t2_adj_na_box.setSelected(((Boolean)data_map.get("t2_adj_na_box")).booleanValue());
      if (data_map.containsKey("t2_adj_no_box"))
         t2_adj_no_box.setSelected(((Boolean)data_map.get("t2_adj_no_box")).booleanValue());
      if (data_map.containsKey("t2_adj_yes_box"))
         t2_adj_yes_box.setSelected(((Boolean)data_map.get("t2_adj_yes_box")).booleanValue());

      if (data_map.containsKey("sbl_na_box"))
         sbl_na_box.setSelected(((Boolean)data_map.get("sbl_na_box")).booleanValue());
      if (data_map.containsKey("sbl_no_box"))
         sbl_no_box.setSelected(((Boolean)data_map.get("sbl_no_box")).booleanValue());
      if (data_map.containsKey("sbl_yes_box"))
         sbl_yes_box.setSelected(((Boolean)data_map.get("sbl_yes_box")).booleanValue());

      if (data_map.containsKey("high_pressure_above_box"))
         high_pressure_above_box.setSelected(((Boolean)data_map.get("high_pressure_above_box")).booleanValue());
      if (data_map.containsKey("high_pressure_below_box"))
         high_pressure_below_box.setSelected(((Boolean)data_map.get("high_pressure_below_box")).booleanValue());
      if (data_map.containsKey("high_pressure_field"))
         high_pressure_field.setText((String)data_map.get("high_pressure_field"));

      if (data_map.containsKey("num_temp_levels_above_box"))
         num_temp_levels_above_box.setSelected(((Boolean)data_map.get("num_temp_levels_above_box")).booleanValue());
      if (data_map.containsKey("num_temp_levels_below_box"))
         num_temp_levels_below_box.setSelected(((Boolean)data_map.get("num_temp_levels_below_box")).booleanValue());
      if (data_map.containsKey("num_temp_levels_field"))
         num_temp_levels_field.setText((String)data_map.get("num_temp_levels_field"));

      if (data_map.containsKey("num_dwpt_levels_above_box"))
         num_dwpt_levels_above_box.setSelected(((Boolean)data_map.get("num_dwpt_levels_above_box")).booleanValue());
      if (data_map.containsKey("num_dwpt_levels_below_box"))
         num_dwpt_levels_below_box.setSelected(((Boolean)data_map.get("num_dwpt_levels_below_box")).booleanValue());
      if (data_map.containsKey("num_dwpt_levels_field"))
         num_dwpt_levels_field.setText((String)data_map.get("num_dwpt_levels_field"));

      if (data_map.containsKey("tropopause_in_box"))
         tropopause_in_box.setSelected(((Boolean)data_map.get("tropopause_in_box")).booleanValue());
      if (data_map.containsKey("tropopause_out_box"))
         tropopause_out_box.setSelected(((Boolean)data_map.get("tropopause_out_box")).booleanValue());
      if (data_map.containsKey("tropopause_missing_box"))
         tropopause_missing_box.setSelected(((Boolean)data_map.get("tropopause_missing_box")).booleanValue());
      if (data_map.containsKey("tropopause_field_0"))
         tropopause_field[0].setText((String)data_map.get("tropopause_field_0"));
      if (data_map.containsKey("tropopause_field_1"))
         tropopause_field[1].setText((String)data_map.get("tropopause_field_1"));

      if (data_map.containsKey("utls_0_box"))
         utls_0_box.setSelected(((Boolean)data_map.get("utls_0_box")).booleanValue());
      if (data_map.containsKey("utls_1_box"))
         utls_1_box.setSelected(((Boolean)data_map.get("utls_1_box")).booleanValue());
      if (data_map.containsKey("utls_2_box"))
         utls_2_box.setSelected(((Boolean)data_map.get("utls_2_box")).booleanValue());
      if (data_map.containsKey("utls_3_box"))
         utls_3_box.setSelected(((Boolean)data_map.get("utls_3_box")).booleanValue());
      if (data_map.containsKey("utls_missing_box"))
         utls_missing_box.setSelected(((Boolean)data_map.get("utls_missing_box")).booleanValue());

      if (data_map.containsKey("tpw_1_box"))
         tpw_1_box.setSelected(((Boolean)data_map.get("tpw_1_box")).booleanValue());
      if (data_map.containsKey("tpw_2_box"))
         tpw_2_box.setSelected(((Boolean)data_map.get("tpw_2_box")).booleanValue());
      if (data_map.containsKey("tpw_3_box"))
         tpw_3_box.setSelected(((Boolean)data_map.get("tpw_3_box")).booleanValue());
      if (data_map.containsKey("tpw_4_box"))
         tpw_4_box.setSelected(((Boolean)data_map.get("tpw_4_box")).booleanValue());
      if (data_map.containsKey("tpw_5_box"))
         tpw_5_box.setSelected(((Boolean)data_map.get("tpw_5_box")).booleanValue());
      if (data_map.containsKey("tpw_missing_box"))
         tpw_missing_box.setSelected(((Boolean)data_map.get("tpw_missing_box")).booleanValue());

      if (data_map.containsKey("suane_no_box"))
         suane_no_box.setSelected(((Boolean)data_map.get("suane_no_box")).booleanValue());
      if (data_map.containsKey("suane_yes_box"))
         suane_yes_box.setSelected(((Boolean)data_map.get("suane_yes_box")).booleanValue());
      if (data_map.containsKey("suane_missing_box"))
         suane_missing_box.setSelected(((Boolean)data_map.get("suane_missing_box")).booleanValue());

      if (data_map.containsKey("gcos_no_box"))
         gcos_no_box.setSelected(((Boolean)data_map.get("gcos_no_box")).booleanValue());
      if (data_map.containsKey("gcos_yes_box"))
         gcos_yes_box.setSelected(((Boolean)data_map.get("gcos_yes_box")).booleanValue());
      if (data_map.containsKey("gcos_missing_box"))
         gcos_missing_box.setSelected(((Boolean)data_map.get("gcos_missing_box")).booleanValue());

      // The vector must be in place before the rebuild, because the builder reads it when given a
      // null session name.
      if (data_map.containsKey("instrument_type_vector"))
         instrument_type_vector = (Vector) data_map.get("instrument_type_vector");
      // The rebuild creates every box selected, so saved states have to be applied after it and
      // not before.
      buildInstrumentTypePanel(null,0);

      if (data_map.containsKey("instrument_type_box")) {
         boolean[] values = (boolean[]) data_map.get("instrument_type_box");
         // Only the overlapping prefix is restored. For example, 5 rebuilt boxes and 3 saved
         // values set boxes 0 to 2, and boxes 3 and 4 stay selected.
         int min = Math.min(instrument_type_box.length,values.length);
         for (int i=0;i<min;i++) {
            instrument_type_box[i].setSelected(values[i]);
         }
      }

      if (data_map.containsKey("sonde_id_vector"))
         sonde_id_vector = (Vector) data_map.get("sonde_id_vector");
      // Rebuilt before the label map below is applied, for the same reason as the instrument list.
      buildRaobIDPanel(null,0);

      // Matched by label text, so a station with no saved entry stays selected and a saved entry
      // with no box is ignored.
      if (data_map.containsKey("sonde_id_box")) {
         HashMap sonde_id_map = (HashMap) data_map.get("sonde_id_box");
         for (int i=0;i<sonde_id_box.length;i++) {
            if (sonde_id_map.containsKey(sonde_id_box[i].getText())) {
               Boolean bval = (Boolean) sonde_id_map.get(sonde_id_box[i].getText());
               sonde_id_box[i].setSelected(bval.booleanValue());
            }
         }
      }

      // These restores come before the enabling rules below, because the radio buttons' enabled
      // state depends on the restored Show On Map value.
      if (data_map.containsKey("show_location_button"))
         show_location_button.setSelected(((Boolean)data_map.get("show_location_button")).booleanValue());
      if (data_map.containsKey("show_sondeid_button"))
         show_sondeid_button.setSelected(((Boolean)data_map.get("show_sondeid_button")).booleanValue());
      if (data_map.containsKey("show_itype_button"))
         show_itype_button.setSelected(((Boolean)data_map.get("show_itype_button")).booleanValue());
      if (data_map.containsKey("show_location_box"))
         show_location_box.setSelected(((Boolean)data_map.get("show_location_box")).booleanValue());
      if (data_map.containsKey("color_code_location_box"))
         color_code_location_box.setSelected(((Boolean)data_map.get("color_code_location_box")).booleanValue());
      if (data_map.containsKey("show_drift_box"))
         show_drift_box.setSelected(((Boolean)data_map.get("show_drift_box")).booleanValue());
      if (data_map.containsKey("show_wind_barbs_box"))
         show_wind_barbs_box.setSelected(((Boolean)data_map.get("show_wind_barbs_box")).booleanValue());
      if (data_map.containsKey("show_surface_box"))
         show_surface_box.setSelected(((Boolean)data_map.get("show_surface_box")).booleanValue());

      // Applied before the enabling block so the restored baseline state drives it; without the
      // key, the value set at construction is kept.
      if (data_map.containsKey("is_baseline_group")) {
         is_baseline_group = ((Boolean)data_map.get("is_baseline_group")).booleanValue();
      }

      // Same enabling rules as setIsBaselinePlatform, reapplied after the selections so that they
      // match the restored state.
      available_box.setEnabled(!is_baseline_group);
      not_available_box.setEnabled(!is_baseline_group);
      show_location_box.setEnabled(!is_baseline_group);
      show_location_button.setEnabled( is_baseline_group || show_location_box.isSelected());
      show_sondeid_button.setEnabled( is_baseline_group || show_location_box.isSelected());
      show_itype_button.setEnabled( is_baseline_group || show_location_box.isSelected());
      color_code_location_box.setEnabled(is_baseline_group);
      ignore_events = false;
   }

   /**
    * A table model whose first column alone can be edited and whose column types come from the
    * values in row 0. The panel fields never refer to it.
    */
   class CheckBoxTableModel extends DefaultTableModel {
      public CheckBoxTableModel(Object[] column_names, int num_rows) { super(column_names,num_rows); }
      public CheckBoxTableModel(Vector row_vectors, Vector column_names) { super(row_vectors,column_names); }
      public CheckBoxTableModel(Object[][] row_vectors, Object[] column_names) { super(row_vectors,column_names); }
                   
      /**
       * Only column 0 accepts edits; every other column is read-only.
       */
      public boolean isCellEditable(int row, int column) {
         if (column == 0) return true;
         else return false;
      }
                   
      /**
       * JTable picks a cell renderer and editor from this class, so a Boolean in row 0 makes the
       * column show check boxes.
       */
      public Class getColumnClass(int column) {
         //get the class from the first row
         Object value = getValueAt(0,column);
         // A null in row 0 falls back to Object.class, and the column is then shown with the
         // default renderer for that type.
         if (value != null) return value.getClass();
         else return new Object().getClass();
      }
   }

}
