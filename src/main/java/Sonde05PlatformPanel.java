/*
 * Builds a three-column Swing panel of check boxes, text fields and radio buttons that choose
 * which radiosonde collocation records each filter category admits, and how map and profile plots
 * are drawn. Station IDs and instrument types are read from per-file temporary files,
 * de-duplicated, sorted and turned into boxes that start selected. actionPerformed routes each
 * control to a filter, map-plotter or graph-plotter notification, sent to a snapshot of registered
 * PlatformPanelListener objects, which then read state through getters returning boolean arrays in
 * fixed index order. The whole state round-trips through one HashMap in writeExternal and
 * readExternal, while ignore_events mutes notifications during bulk updates.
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

//===  GUI panel container for toggling platform settings
//===================================================================

public class Sonde05PlatformPanel extends PlatformPanel implements ActionListener, Externalizable
{
    /**
     * Externalizable streams still carry the class descriptor, so this id must match between the
     * writing and reading code; the panel's contents travel only in the HashMap that writeExternal
     * produces.
     */
    static final long serialVersionUID = 1L;
    /**
     * Held at 1; neither writeExternal nor readExternal stores or reads it, so the saved map has
     * no version marker and compatibility rests on readExternal skipping keys that are absent.
     */
    private int class_version = 1;
    /**
     * Set by the three-argument constructor and by readExternal, and reported by
     * isBaselinePlatform. It stays false for a panel made with the no-argument constructor until a
     * saved map supplies it.
     */
    private boolean is_baseline_group;
    //--- checkboxes
    private JCheckBox available_box;
    /**
     * Each filter category is a row of boxes whose states a getter returns as a boolean array in a
     * fixed order; turnAllCollocationsOn selects every one of them, so a new panel starts with all
     * options of every category chosen.
     */
    private JCheckBox not_available_box;
    private JCheckBox sondetype_regular_box;
    private JCheckBox sondetype_dropsonde_box;
    private JCheckBox sondetype_missing_box;
    private JCheckBox ascending_box;
    private JCheckBox descending_box;
    private JCheckBox ascdes_missing_box;
    private JCheckBox island_coast_box;
    /**
     * Shown on screen with the label Land; getTerrainSettings reports it at index 1.
     */
    private JCheckBox mainland_inland_box; // mainland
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
    /**
     * These three sit under the Flag-a heading; getTier2AdjustmentSettings returns No at index 0,
     * Yes at 1 and Not Tested at 2, which is the screen order rather than the declaration order.
     */
    private JCheckBox t2_adj_na_box;
    private JCheckBox t2_adj_no_box;
    private JCheckBox t2_adj_yes_box;
    /**
     * Shown under the Flag-b heading and returned by getSurfaceBoundaryLayerSettings as No, Yes,
     * Not Tested at indices 0 to 2.
     */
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
     * Threshold text for the Highest Pressure filter. It starts at 100 and turnAllCollocationsOn
     * resets it to 100; getHighestPressure parses it on demand, and changeHighestPressureSettings
     * validates it before any filter event fires.
     */
    private JTextField high_pressure_field;
    /**
     * Level-count threshold read by getNumTempLevels; starts and resets to 100 like the pressure
     * field.
     */
    private JTextField num_temp_levels_field;
    /**
     * Dewpoint level-count threshold read by getNumDwptLevels; starts and resets to 100.
     */
    private JTextField num_dwpt_levels_field;
    private JCheckBox tropopause_in_box;
    private JCheckBox tropopause_out_box;
    private JCheckBox tropopause_missing_box;
    /**
     * Two limit fields created with 1100 and 0. getTropopauseLimits hands them back reordered so
     * the larger value is at index 0, whichever field holds it.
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
    private JCheckBox status_approved_box;
    private JCheckBox status_checked_box;
    private JCheckBox status_missing_box;
    /**
     * Rebuilt in place by buildRaobIDPanel, which removes all its children before adding one box
     * per station, so it has to exist before that method first runs.
     */
    private ScrollingPanel sonde_id_panel;
    private ScrollingPanel instrument_type_panel;
    /**
     * One box per entry of sonde_id_vector in the same order, labelled with the ID itself;
     * getSondeIDSettings and the saved state both use that label as the key. It is an empty array
     * when the vector is null.
     */
    private JCheckBox[] sonde_id_box;
    /**
     * Parallel to instrument_type_vector: box i stands for element i. getInstrumentTypeSettings
     * depends on this to return the Integer codes of the selected boxes instead of their label
     * text.
     */
    private JCheckBox[] instrument_type_box;
    /**
     * The three display-mode buttons share one ButtonGroup, so selecting one clears the others;
     * their enabled state follows show_location_box only after that box has been toggled by the
     * user.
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
     * Sorted, duplicate-free six-character station IDs from the _sondeid.tmp file, or the vector
     * restored by readExternal. While it is null the station column has no boxes.
     */
    private Vector sonde_id_vector;
    /**
     * Sorted, duplicate-free Integer instrument codes from the _instrumenttype.tmp file or from
     * readExternal; Short.MIN_VALUE marks a missing code and, being the smallest short, sorts
     * first.
     */
    private Vector instrument_type_vector;
    //---
    private Vector listeners;
    /**
     * Group id stamped on every PlatformPanelEvent this panel fires. Only the two-argument
     * addPlatformPanelListener sets it, and the most recent such call applies to events for all
     * listeners.
     */
    private int group_number;
    /**
     * Raised by turnAllCollocationsOn, readExternal and the Ctrl-click bulk toggle while they
     * change many controls; actionPerformed drops every event that arrives while it is true.
     */
    private boolean ignore_events;


    public Sonde05PlatformPanel(String file_base, int file_index, boolean is_baseline_group)
    {
        // file_base and file_index locate the temporary files that supply the station and
        // instrument lists.
        super();
        this.is_baseline_group = is_baseline_group;
        this.listeners = new Vector();
        this.addControls(file_base, file_index);
        // Must follow addControls, since it dereferences every control and both generated box
        // arrays that addControls creates.
        this.turnAllCollocationsOn();
        return;
    }   

    public Sonde05PlatformPanel()
    {
        // Externalizable instantiates the class through this public no-argument constructor before
        // calling readExternal.
        super();
        this.listeners = new Vector();
        // A null file base skips all file reading, so the station and instrument columns start
        // with no boxes and is_baseline_group stays false.
        this.addControls(null, 0);
        this.turnAllCollocationsOn();
        return;
    }   

//===========================================================================

    private void addControls(String file_base, int file_index)
    {
        // Lays out three columns in a 1x3 grid: a scrolling panel of filter rows, a panel with the
        // station and instrument lists side by side, and the map and profile display options.
        // Every control registers this panel as its action listener, so actionPerformed can route
        // each event by comparing the source against these fields.
        ScrollingPanel core_panel; // holds controls (rather than the whole panel)

        //---
        this.setLayout(new GridLayout(1,3));

        //--- core panel with all the check boxes, etc...
        core_panel = new ScrollingPanel();
        // Each category row starts with a heading label added with NEW_PARAGRAPH; NEW_LINE is
        // passed where a long row of boxes is split onto a second line.
        core_panel.setLayout(new ParagraphLayout());
        
        //--- collocation
        available_box = new JCheckBox("Collocated");
        // Availability fires the AVAILABILITY category; getAvailabilitySettings returns Collocated
        // at index 0 and Not Collocated at 1.
        available_box.addActionListener(this);
        not_available_box = new JCheckBox("Not Collocated");
        not_available_box.addActionListener(this);
        core_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(available_box);
        core_panel.add(not_available_box);

        sondetype_regular_box = new JCheckBox("Radiosondes");
        // All three sonde type boxes are created disabled, so the user cannot toggle them, yet
        // turnAllCollocationsOn still selects them, readExternal can set them, and
        // getSondeTypeSettings reports them.
        sondetype_regular_box.setEnabled(false);
        sondetype_regular_box.addActionListener(this);
        sondetype_dropsonde_box = new JCheckBox("Dropsondes");
        sondetype_dropsonde_box.setEnabled(false);
        sondetype_dropsonde_box.addActionListener(this);
        sondetype_missing_box = new JCheckBox("NA");
        sondetype_missing_box.setEnabled(false);
        sondetype_missing_box.addActionListener(this);
        core_panel.add(new JLabel("Sonde Type:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(sondetype_regular_box);
        core_panel.add(sondetype_dropsonde_box);
        core_panel.add(sondetype_missing_box);

        //--- asc/desc
        ascending_box = new JCheckBox("Ascending");
        // Unlike the sonde type row, the ascending and descending boxes stay enabled and fire
        // ASC_DES.
        ascending_box.setEnabled(true);
        ascending_box.addActionListener(this);
        descending_box = new JCheckBox("Descending");
        descending_box.setEnabled(true);
        descending_box.addActionListener(this);
        ascdes_missing_box = new JCheckBox("NA");
        ascdes_missing_box.setEnabled(true);
        ascdes_missing_box.addActionListener(this);
        core_panel.add(new JLabel("Asc/Des:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(ascending_box);
        core_panel.add(descending_box);
        core_panel.add(ascdes_missing_box);

        // Created in one order but added to the screen in another; getTerrainSettings follows the
        // creation order, with island coast at index 0 and ship at index 4, not the on-screen
        // order of land, coast, ship, island inland, island coast.
        island_coast_box = new JCheckBox("Island Coast");
        mainland_inland_box = new JCheckBox("Land");
        mainland_coast_box = new JCheckBox("Coast");
        island_inland_box = new JCheckBox("Island Inland");
        ship_box = new JCheckBox("Ship");
        island_coast_box.addActionListener(this);
        mainland_inland_box.addActionListener(this);
        mainland_coast_box.addActionListener(this);
        island_inland_box.addActionListener(this);
        ship_box.addActionListener(this);
        core_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(mainland_inland_box);
        core_panel.add(mainland_coast_box); 
        core_panel.add(ship_box);
        core_panel.add(island_inland_box, ParagraphLayout.NEW_LINE);
        core_panel.add(island_coast_box);

        //--- Raob synoptic times - 00/06/12/18
        sonde_00z_box = new JCheckBox("00z");
        // The four synoptic hours fire SONDE_TIME and appear in getSondeTimeSettings at indices 0
        // to 3, 00z first.
        sonde_06z_box = new JCheckBox("06z");
        sonde_12z_box = new JCheckBox("12z");
        sonde_18z_box = new JCheckBox("18z");
        sonde_00z_box.addActionListener(this);
        sonde_06z_box.addActionListener(this);
        sonde_12z_box.addActionListener(this);
        sonde_18z_box.addActionListener(this);
        core_panel.add(new JLabel("Sonde Time:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(sonde_00z_box);
        core_panel.add(sonde_06z_box);
        core_panel.add(sonde_12z_box);
        core_panel.add(sonde_18z_box);

        //--- Raob day time - Day/Dusk/Night etc
        sonde_day_box = new JCheckBox("Day");
        // Day, night and dusk sit on their own row under a blank heading and fire DAYNIGHT, a
        // category separate from the synoptic hours above them.
        sonde_night_box = new JCheckBox("Night");
        sonde_dusk_box = new JCheckBox("Dusk");
        sonde_day_box.addActionListener(this);
        sonde_night_box.addActionListener(this);
        sonde_dusk_box.addActionListener(this);
        core_panel.add(new JLabel(" "), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(sonde_day_box);
        core_panel.add(sonde_night_box);
        core_panel.add(sonde_dusk_box);

        //--- drift flag yes/no
        core_panel.add(new JLabel("______________________________"), ParagraphLayout.NEW_LINE);
        // getDriftFlagSettings returns the Yes box at index 0 and No at 1.
        drift_box = new JCheckBox("Yes");
        drift_box.addActionListener(this);
        nodrift_box = new JCheckBox("No");
        nodrift_box.addActionListener(this);
        core_panel.add(new JLabel("Drift Data:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(drift_box);
        core_panel.add(nodrift_box);

        //--- cloud cover
        cloud_clear_box = new JCheckBox("Clear   ");
        // getCloudAmountSettings returns clear, partly cloudy, cloudy, fog and missing at indices
        // 0 to 4, matching the screen order although cloud_missing_box is declared first among the
        // fields.
        cloud_partly_cloudy_box = new JCheckBox("Partly Cloudy");
        cloud_cloudy_box = new JCheckBox("Cloudy");
        cloud_fog_box = new JCheckBox("Fog");
        cloud_missing_box = new JCheckBox("Missing");
        cloud_clear_box.addActionListener(this);
        cloud_partly_cloudy_box.addActionListener(this);
        cloud_cloudy_box.addActionListener(this);
        cloud_fog_box.addActionListener(this);
        cloud_missing_box.addActionListener(this);
        core_panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(cloud_clear_box);
        core_panel.add(cloud_partly_cloudy_box);
        core_panel.add(cloud_cloudy_box, ParagraphLayout.NEW_LINE);
        core_panel.add(cloud_fog_box);
        core_panel.add(cloud_missing_box);

        // NCEP QC row fires NCEP_QC and is reported as passed, failed, NA.
        ncep_qc_passed_box = new JCheckBox("Passed");
        ncep_qc_failed_box = new JCheckBox("Failed");
        ncep_qc_missing_box = new JCheckBox("NA");
        ncep_qc_passed_box.addActionListener(this);
        ncep_qc_failed_box.addActionListener(this);
        ncep_qc_missing_box.addActionListener(this);
        core_panel.add(new JLabel("NCEP QC Flag:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(ncep_qc_passed_box);
        core_panel.add(ncep_qc_failed_box);
        core_panel.add(ncep_qc_missing_box);

        // This row, headed vs GFS, fires CLIMATE and is read through getClimateSettings in passed,
        // failed, NA order.
        climate_passed_box = new JCheckBox("Passed");
        climate_failed_box = new JCheckBox("Failed");
        climate_missing_box = new JCheckBox("NA");
        climate_passed_box.addActionListener(this);
        climate_failed_box.addActionListener(this);
        climate_missing_box.addActionListener(this);
        core_panel.add(new JLabel("vs GFS"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(climate_passed_box);
        core_panel.add(climate_failed_box);
        core_panel.add(climate_missing_box);

        // The NCEP radiation-correction row has its own getter but, like the field row below,
        // fires RADCOR.
        ncep_radcor_no_box = new JCheckBox("No");
        ncep_radcor_yes_box = new JCheckBox("Yes");
        ncep_radcor_missing_box = new JCheckBox("Missing");
        ncep_radcor_no_box.addActionListener(this);
        ncep_radcor_yes_box.addActionListener(this);
        ncep_radcor_missing_box.addActionListener(this);

        // Field radiation-correction boxes fire the same RADCOR id as the NCEP row, so a listener
        // receiving RADCOR cannot tell which row changed and must read both getNcepRadcorSettings
        // and getFieldRadcorSettings.
        field_radcor_none_box = new JCheckBox("None");
        field_radcor_solarir_box = new JCheckBox("Solar & IR");
        field_radcor_solar_box = new JCheckBox("Solar");
        field_radcor_missing_box = new JCheckBox("Missing");
        field_radcor_none_box.addActionListener(this);
        field_radcor_solarir_box.addActionListener(this);
        field_radcor_solar_box.addActionListener(this);
        field_radcor_missing_box.addActionListener(this);

        // The field row has four boxes, so the Solar box is placed with NEW_LINE and Missing
        // follows it on that second line.
        core_panel.add(new JLabel("NCEP Radcor"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(ncep_radcor_no_box);
        core_panel.add(ncep_radcor_yes_box);
        core_panel.add(ncep_radcor_missing_box);
        core_panel.add(new JLabel("Field Radcor"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(field_radcor_none_box);
        core_panel.add(field_radcor_solarir_box);
        core_panel.add(field_radcor_solar_box, ParagraphLayout.NEW_LINE);
        core_panel.add(field_radcor_missing_box);

        //--- vert extent Y/N
        core_panel.add(new JLabel("______________________________"), ParagraphLayout.NEW_LINE);
        // Vertical extent row fires VERT_EXTENT; getVerticalExtentSettings returns yes, no, NA.
        vert_extent_yes_box = new JCheckBox("Yes");
        vert_extent_no_box = new JCheckBox("No");
        vert_extent_missing_box = new JCheckBox("NA");
        vert_extent_yes_box.addActionListener(this);
        vert_extent_no_box.addActionListener(this);
        vert_extent_missing_box.addActionListener(this);
        core_panel.add(new JLabel("Vert Extent:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(vert_extent_yes_box);
        core_panel.add(vert_extent_no_box);
        core_panel.add(vert_extent_missing_box);

        //--- superadiabat Y/N
        superad_yes_box = new JCheckBox("Yes");
        // Superadiabat row fires SUPERAD and is reported yes, no, NA.
        superad_no_box = new JCheckBox("No");
        superad_missing_box = new JCheckBox("NA");
        superad_yes_box.addActionListener(this);
        superad_no_box.addActionListener(this);
        superad_missing_box.addActionListener(this);
        core_panel.add(new JLabel("Superad:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(superad_yes_box);
        core_panel.add(superad_no_box);
        core_panel.add(superad_missing_box);

        //=== supersaturation Y/N
        supersat_yes_box = new JCheckBox("Yes");
        // Supersaturation row fires SUPERSAT in yes, no, NA order.
        supersat_no_box = new JCheckBox("No");
        supersat_missing_box = new JCheckBox("NA");
        supersat_yes_box.addActionListener(this);
        supersat_no_box.addActionListener(this);
        supersat_missing_box.addActionListener(this);
        core_panel.add(new JLabel("Supersaturated:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(supersat_yes_box);
        core_panel.add(supersat_no_box);
        core_panel.add(supersat_missing_box);

        // This row, headed DD, fires DEWPOINT and is returned passed, failed, NA.
        dewpoint_passed_box = new JCheckBox("Passed");
        dewpoint_failed_box = new JCheckBox("Failed");
        dewpoint_missing_box = new JCheckBox("NA");
        dewpoint_passed_box.addActionListener(this);
        dewpoint_failed_box.addActionListener(this);
        dewpoint_missing_box.addActionListener(this);
        core_panel.add(new JLabel("DD:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(dewpoint_passed_box);
        core_panel.add(dewpoint_failed_box);
        core_panel.add(dewpoint_missing_box);

        // getInversionSettings returns No at index 0 and Yes at 1, the reverse of the yes-first
        // rows above, so readers of this array must not assume a shared order.
        inversion_no_box = new JCheckBox("No");
        inversion_yes_box = new JCheckBox("Yes");
        inversion_missing_box = new JCheckBox("NA");
        inversion_no_box.addActionListener(this);
        inversion_yes_box.addActionListener(this);
        inversion_missing_box.addActionListener(this);
        core_panel.add(new JLabel("Inversion:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(inversion_no_box);
        core_panel.add(inversion_yes_box);
        core_panel.add(inversion_missing_box);

        //--- inversion depth
        inv_depth_1_box = new JCheckBox("< 1.5 km");
        // Three depth bands plus NA, returned by getInversionDepthSettings at indices 0 to 3 in
        // this order and firing INV_DEPTH.
        inv_depth_2_box = new JCheckBox("1.5 to 2.5 km");
        inv_depth_3_box = new JCheckBox("> 2.5 km");
        inv_depth_missing_box = new JCheckBox("NA");
        inv_depth_1_box.addActionListener(this);
        inv_depth_2_box.addActionListener(this);
        inv_depth_3_box.addActionListener(this);
        inv_depth_missing_box.addActionListener(this);
        core_panel.add(new JLabel("Inv Depth:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(inv_depth_1_box);
        core_panel.add(inv_depth_2_box);
        core_panel.add(inv_depth_3_box, ParagraphLayout.NEW_LINE);
        core_panel.add(inv_depth_missing_box);

        //--- surface inversion
        surf_inv_no_box = new JCheckBox("No");
        // Surface inversion is another no-first row: No, Yes, NA at indices 0 to 2.
        surf_inv_yes_box = new JCheckBox("Yes");
        surf_inv_missing_box = new JCheckBox("NA");
        surf_inv_no_box.addActionListener(this);
        surf_inv_yes_box.addActionListener(this);
        surf_inv_missing_box.addActionListener(this);
        core_panel.add(new JLabel("Surface Inv:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(surf_inv_no_box);
        core_panel.add(surf_inv_yes_box);
        core_panel.add(surf_inv_missing_box);

        //--- water...
        core_panel.add(new JLabel("______________________________"), ParagraphLayout.NEW_LINE);
        // Labels 0, 1, 2, 3+ and NA map to indices 0 to 4 of getWaterSettings and fire WATER.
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
        core_panel.add(new JLabel("Water:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(water_0_box);
        core_panel.add(water_1_box);
        core_panel.add(water_2_box);
        core_panel.add(water_3_box);
        core_panel.add(water_missing_box);

        //--- t2 adjustments
        t2_adj_na_box = new JCheckBox("Not Tested");
        // The Not Tested box is created first here but added to the screen and reported last.
        t2_adj_no_box = new JCheckBox("No");
        t2_adj_yes_box = new JCheckBox("Yes");
        t2_adj_na_box.addActionListener(this);
        t2_adj_no_box.addActionListener(this);
        t2_adj_yes_box.addActionListener(this);
        core_panel.add(new JLabel("Flag-a:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(t2_adj_no_box);
        core_panel.add(t2_adj_yes_box);
        core_panel.add(t2_adj_na_box);

        //--- surface boundary layer
        sbl_na_box = new JCheckBox("Not Tested");
        // Same layout as Flag-a: No and Yes first on screen and in the array, Not Tested last.
        sbl_no_box = new JCheckBox("No");
        sbl_yes_box = new JCheckBox("Yes");
        sbl_na_box.addActionListener(this);
        sbl_no_box.addActionListener(this);
        sbl_yes_box.addActionListener(this);
        core_panel.add(new JLabel("Flag-b:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(sbl_no_box);
        core_panel.add(sbl_yes_box);
        core_panel.add(sbl_na_box);

        //--- highest pressure
        core_panel.add(new JLabel("______________________________"), ParagraphLayout.NEW_LINE);
        // Above and Below pair with the threshold field; toggling either box goes through
        // changeHighestPressureSettings, which fires HIGH_PRESSURE only when the field text
        // parses.
        high_pressure_above_box = new JCheckBox("Above");
        high_pressure_below_box = new JCheckBox("Below");
        high_pressure_above_box.addActionListener(this);
        high_pressure_below_box.addActionListener(this);
        // A JTextField fires an action event when Enter is pressed in it; actionPerformed sends
        // that to the same validation, so edits without Enter notify nobody until Enter or a box
        // toggle.
        high_pressure_field = new JTextField("100", 4);
        high_pressure_field.addActionListener(this);
        core_panel.add(new JLabel("Highest Pressure:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(high_pressure_above_box);
        core_panel.add(high_pressure_below_box);
        core_panel.add(high_pressure_field);

        //--- number of temperature levels
        num_temp_levels_above_box = new JCheckBox("Above");
        num_temp_levels_below_box = new JCheckBox("Below");
        num_temp_levels_above_box.addActionListener(this);
        num_temp_levels_below_box.addActionListener(this);
        // Temperature level-count field; Enter routes to checkNumTempLevelsSettings, which fires
        // NUM_TEMP_LEVELS only for parseable text.
        num_temp_levels_field = new JTextField("100", 4);
        num_temp_levels_field.addActionListener(this);
        core_panel.add(new JLabel("Number of Temp Levels:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(num_temp_levels_above_box);
        core_panel.add(num_temp_levels_below_box);
        core_panel.add(num_temp_levels_field);

        //--- number of dwpt levels
        num_dwpt_levels_above_box = new JCheckBox("Above");
        num_dwpt_levels_below_box = new JCheckBox("Below");
        num_dwpt_levels_above_box.addActionListener(this);
        num_dwpt_levels_below_box.addActionListener(this);
        // Dewpoint level-count field; Enter routes to checkNumDwptLevelsSettings.
        num_dwpt_levels_field = new JTextField("100", 4);
        num_dwpt_levels_field.addActionListener(this);
        core_panel.add(new JLabel("Number of Dwpt Levels:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(num_dwpt_levels_above_box);
        core_panel.add(num_dwpt_levels_below_box);
        core_panel.add(num_dwpt_levels_field);

        //--- tropopause
        core_panel.add(new JLabel("______________________________"), ParagraphLayout.NEW_LINE);
        // Tropopause boxes fire nothing directly; they go through changeTropopauseSettings, which
        // needs both limit fields to parse before TROPOPAUSE is fired.
        tropopause_in_box = new JCheckBox("Inside");
        tropopause_out_box = new JCheckBox("Outside");
        tropopause_missing_box = new JCheckBox("NA");
        tropopause_in_box.addActionListener(this);
        tropopause_out_box.addActionListener(this);
        tropopause_missing_box.addActionListener(this);
        // Both limit fields share the tropopause validation, and Enter in either one revalidates
        // the pair.
        tropopause_field = new JTextField[2];
        tropopause_field[0] = new JTextField("1100", 4);
        tropopause_field[1] = new JTextField("0", 4);
        tropopause_field[0].addActionListener(this);
        tropopause_field[1].addActionListener(this);
        core_panel.add(new JLabel("Tropopause:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(tropopause_in_box);
        core_panel.add(tropopause_out_box);
        core_panel.add(tropopause_missing_box);
        core_panel.add(tropopause_field[0], ParagraphLayout.NEW_LINE);
        core_panel.add(tropopause_field[1]);

        //--- UTLS
        utls_0_box = new JCheckBox("0");
        // UTLS boxes fire UTLS and are returned 0, 1, 2, 3, NA at indices 0 to 4.
        utls_1_box = new JCheckBox("1");
        utls_2_box = new JCheckBox("2");
        utls_3_box = new JCheckBox("3");
        utls_missing_box = new JCheckBox("NA");
        utls_0_box.addActionListener(this);
        utls_1_box.addActionListener(this);
        utls_2_box.addActionListener(this);
        utls_3_box.addActionListener(this);
        utls_missing_box.addActionListener(this);
        core_panel.add(new JLabel("UTLS:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(utls_0_box);
        core_panel.add(utls_1_box);
        core_panel.add(utls_2_box);
        core_panel.add(utls_3_box);
        core_panel.add(utls_missing_box);

        //--- TPW
        tpw_1_box = new JCheckBox("0-15 mm");
        // getTPWSettings returns the five moisture bands at indices 0 to 4 and NA at 5; all fire
        // TPW.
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
        core_panel.add(new JLabel("TPW:"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(tpw_1_box);
        core_panel.add(tpw_2_box);
        core_panel.add(tpw_3_box);
        core_panel.add(tpw_4_box, ParagraphLayout.NEW_LINE);
        core_panel.add(tpw_5_box);
        core_panel.add(tpw_missing_box);

        // separator for production flags....
        core_panel.add(new JLabel("______________________________"), ParagraphLayout.NEW_LINE);
        // Add suane
        suane_no_box = new JCheckBox("No");
        // SUAN row, returned no, yes, NA by getSUANESettings.
        suane_yes_box = new JCheckBox("Yes");
        suane_missing_box = new JCheckBox("NA");
        // Add GCOS
        gcos_no_box = new JCheckBox("No");
        // The SUAN, GCOS and product-status rows each have a getter, but actionPerformed fires the
        // single NETWORK category for all three, so listeners must read all three getters on that
        // id.
        gcos_yes_box = new JCheckBox("Yes");
        gcos_missing_box = new JCheckBox("NA");
        suane_no_box.addActionListener(this);
        suane_yes_box.addActionListener(this);
        suane_missing_box.addActionListener(this);
        gcos_no_box.addActionListener(this);
        gcos_yes_box.addActionListener(this);
        gcos_missing_box.addActionListener(this);
        core_panel.add(new JLabel("SUAN"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(suane_no_box);
        core_panel.add(suane_yes_box);
        core_panel.add(suane_missing_box);
        core_panel.add(new JLabel("GCOS"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(gcos_no_box);
        core_panel.add(gcos_yes_box);
        core_panel.add(gcos_missing_box);

        // Add GRUAN product status
        status_approved_box = new JCheckBox("Checked");
        // getProductStatusSettings reports status_approved_box at index 0, status_checked_box at 1
        // and the NA box at 2.
        status_checked_box = new JCheckBox("Approved");
        status_missing_box = new JCheckBox("NA");
        status_approved_box.addActionListener(this);
        status_checked_box.addActionListener(this);
        status_missing_box.addActionListener(this);
        core_panel.add(new JLabel("GRUAN Product Status"), ParagraphLayout.NEW_PARAGRAPH);
        core_panel.add(status_approved_box);
        core_panel.add(status_checked_box);
        core_panel.add(status_missing_box);

        //--- add core panel
        add(core_panel);

        //--- second panel for station id and instrument type
        JPanel panel2 = new JPanel();
        // The second column is split into two equal halves holding the station list and the
        // instrument list.
        panel2.setLayout(new GridLayout(1,2));
                
        //--- panel for raob site ids
        sonde_id_panel = new ScrollingPanel();
        // The panel must exist before buildRaobIDPanel runs, because that method clears it and
        // adds the generated boxes to it.
        sonde_id_panel.setBorder(BorderFactory.createTitledBorder("Raob Station ID"));
        sonde_id_panel.setLayout(new StackLayout());
        // Fills sonde_id_box; with a null file_base this yields an empty array since
        // sonde_id_vector is still null at construction.
        buildRaobIDPanel(file_base, file_index);
        panel2.add(sonde_id_panel);


        //--- panel for instrument types
        instrument_type_panel = new ScrollingPanel();
        instrument_type_panel.setBorder(BorderFactory.createTitledBorder("Instrument Type"));
        instrument_type_panel.setLayout(new StackLayout());
        // Same pattern for instrument types, assigning instrument_type_box so later code can loop
        // over it without a null check.
        buildInstrumentTypePanel(file_base, file_index);
        panel2.add(instrument_type_panel);

        add(panel2);
        
        // Third column: map options fill the centre and profile options are pinned to the bottom.
        JPanel panel4 = new JPanel();
        panel4.setLayout(new BorderLayout());
        
        ScrollingPanel misc_panel = new ScrollingPanel();
        misc_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
        misc_panel.setLayout(new StackLayout());
        // Starts unselected while the radio buttons start enabled; actionPerformed aligns their
        // enabled state only when this box is toggled.
        show_location_box = new JCheckBox("Show On Map");
        show_location_box.addActionListener(this);
        misc_panel.add(show_location_box);
        //--- radiobuttons for how to display the location
        show_location_button = new JRadioButton("Show Location");
        // The three modes are laid out on separate lines beneath a blank spacer label.
        show_sondeid_button = new JRadioButton("Show Sonde ID");
        show_itype_button = new JRadioButton("Show Instrument Type");
        // Grouping makes the display modes mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add(show_location_button);
        group.add(show_sondeid_button);
        group.add(show_itype_button);
        JPanel radio_panel = new JPanel();
        radio_panel.setLayout(new ParagraphLayout());
        radio_panel.add(new JLabel("   "), ParagraphLayout.NEW_PARAGRAPH);
        radio_panel.add(show_location_button);
        radio_panel.add(show_sondeid_button, ParagraphLayout.NEW_LINE);
        radio_panel.add(show_itype_button, ParagraphLayout.NEW_LINE);
        misc_panel.add(radio_panel);

        // Preselected so exactly one mode is active from the start and getShowLocationOnly is
        // true.
        show_location_button.setSelected(true);
        show_location_button.addActionListener(this);
        show_sondeid_button.addActionListener(this);
        show_itype_button.addActionListener(this);
        // Terrain colouring starts on and sonde drift off; turnAllCollocationsOn leaves these
        // display options alone.
        color_code_location_box = new JCheckBox("Show Terrain Color");
        color_code_location_box.setSelected(true);
        color_code_location_box.addActionListener(this);
        misc_panel.add(color_code_location_box);
        show_drift_box = new JCheckBox("Show Sonde Drift");
        show_drift_box.setSelected(false);
        show_drift_box.addActionListener(this);
        misc_panel.add(new JLabel(" "));
        misc_panel.add(show_drift_box);
        
        JPanel profile_panel = new JPanel();
        profile_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
        profile_panel.setLayout(new StackLayout());
        
        // Profile options fire the graph-plotter notification rather than a map or filter one.
        show_wind_barbs_box = new JCheckBox("Show Wind Barbs");
        show_wind_barbs_box.addActionListener(this);
        profile_panel.add(show_wind_barbs_box);
        
        show_surface_box = new JCheckBox("Show Surface");
        show_surface_box.addActionListener(this);
        profile_panel.add(show_surface_box);
        
        // BorderLayout gives the map options all leftover height and the profile options only
        // their preferred height.
        panel4.add(profile_panel, BorderLayout.SOUTH);
        panel4.add(misc_panel, BorderLayout.CENTER);
        
        add(panel4);
        
        return;
    }


//=== gather instrument types and raob ids from the tmp files
//===========================================================================
    
    private void buildRaobIDPanel(String file_base, int file_index)
    {
        // With a non-null file_base this reloads sonde_id_vector from disk; with null it reuses
        // whatever vector is already set, as readExternal arranges, and only rebuilds the boxes.
        // Either way every box starts selected and any earlier selection is dropped.
        int size;

        if (file_base != null)
        {
            String file_path;
            String tmp_path;
            DataInputStream raob_file;
            byte[] record_bytes;
            DataInputStream record;
            char char1, char2, char3, char4, char5, char6;
            String sonde_id;
            
            // A fresh vector is created before the file is opened, so a missing or unreadable file
            // leaves an empty list rather than null.
            sonde_id_vector = new Vector();
            // load raob ids from file....
            file_path = System.getProperty("user.dir") + System.getProperty("file.separator") +
                "pdisp_dir" + System.getProperty("file.separator") +
                "files" + file_base + System.getProperty("file.separator") +
                file_index;
            // The path is the working directory, then pdisp_dir, then files followed directly by
            // file_base with no separator, then the index with _sondeid.tmp; file_base 07 and
            // index 3 give pdisp_dir/files07/3_sondeid.tmp.
            tmp_path = file_path + "_sondeid.tmp";
            try
            {
                raob_file = new DataInputStream(new FileInputStream(tmp_path));
                // Each record holds six chars of two bytes, which readChar reads as big-endian
                // UTF-16 units; the ID is the six chars concatenated without trimming.
                record_bytes = new byte [12]; // 6 two-byte chars
                try
                {
                    // The loop ends only through an exception; readFully throws EOFException at a
                    // clean end and also when fewer than 12 bytes remain, so a trailing partial
                    // record is dropped.
                    while (true)
                    {
                        // read until we get to the end of the file....
                        raob_file.readFully(record_bytes);
                        // Wrapping the 12 bytes in their own stream keeps each record's decoding
                        // independent of the file position.
                        record = new DataInputStream(new ByteArrayInputStream(record_bytes));
                        char1 = record.readChar();
                        char2 = record.readChar();
                        char3 = record.readChar();
                        char4 = record.readChar();
                        char5 = record.readChar();
                        char6 = record.readChar();
                        sonde_id = "" + char1 + char2 + char3 + char4 + char5 + char6;
                        record.close();
                        //--- add the id to the sonde_id vector
                        if ( !sonde_id_vector.contains(sonde_id))
                        {
                            // contains keeps the list duplicate-free by scanning the whole vector
                            // on each record, so the same station repeated across records yields a
                            // single box.
                            sonde_id_vector.add(sonde_id);
                        }
                    }
                }
                catch (EOFException e)
                {
                    // if we are here, we've reached the end of the file....
                    raob_file.close();
                    // Sorting happens in the EOF branch using String natural order, so IDs are
                    // listed lexicographically, with AB1234 before B00001.
                    Collections.sort(sonde_id_vector);            
                }
            }
            catch (IOException e)
            {
                // Any other I/O error, including a missing file, is printed and the panel
                // continues with whatever IDs were gathered.
                e.printStackTrace();
            }
            
        }

        // Clearing first lets readExternal rebuild the list without stacking a second set of
        // boxes.
        sonde_id_panel.removeAll();

        // Null only when no file was read and no saved vector was restored, which gives an empty
        // array rather than a null one.
        if (sonde_id_vector == null)
        {
            sonde_id_box = new JCheckBox[0];
        }
        else
        {
            size = sonde_id_vector.size();
            String[] sonde_ids = new String[size];
            for (int i=0; i<size; i++)
            {
                sonde_ids[i] = (String) sonde_id_vector.elementAt(i);
            }
            
            sonde_id_box = new JCheckBox[size];

            for (int i=0; i<size; i++)
            {
                // One box per ID, labelled with the ID text that getSondeIDSettings and
                // writeExternal later use as its key.
                sonde_id_box[i] = new JCheckBox(sonde_ids[i]);
                // New boxes start selected; callers wanting a saved selection apply it after this
                // method returns.
                sonde_id_box[i].setSelected(true);
                sonde_id_box[i].addActionListener(this);
                sonde_id_panel.add(sonde_id_box[i]);
            }
        }
    }

    /**
     * Mirrors buildRaobIDPanel for instrument codes: a non-null file_base reloads
     * instrument_type_vector from the _instrumenttype.tmp file, null reuses the current vector,
     * and the box list is rebuilt with every box selected.
     */
    private void buildInstrumentTypePanel(String file_base, int file_index)
    {
        int size;
        int inst_type;
        PdispGlobals globals;

        if (file_base != null)
        {
            String file_path;
            String tmp_path;
            DataInputStream raob_file;
            
            instrument_type_vector = new Vector();
            // load instrument types from file....
            file_path = System.getProperty("user.dir") + System.getProperty("file.separator") +
                "pdisp_dir" + System.getProperty("file.separator") +
                "files" + file_base + System.getProperty("file.separator") +
                file_index;
            // Same directory as the station file, with the _instrumenttype.tmp suffix.
            tmp_path = file_path + "_instrumenttype.tmp";
            try
            {
                raob_file = new DataInputStream(new FileInputStream(tmp_path));
                try
                {
                    // Each record is one big-endian short; the loop ends at EOFException as in the
                    // station reader, and an odd trailing byte is dropped.
                    while (true)
                    {
                        // read until we get to the end of the file....
                        inst_type = raob_file.readShort();
                        // readShort widens to int and add autoboxes it as an Integer, so the
                        // vector holds Integers and contains compares them by value.
                        if ( !instrument_type_vector.contains(inst_type))
                        {
                            instrument_type_vector.add(inst_type);
                        }
                    }
                }
                catch (EOFException e)
                {
                    // if we are here, we've reached the end of the file....
                    raob_file.close();
                    // Integer order puts Short.MIN_VALUE, -32768, the missing marker, at the front
                    // of the list.
                    Collections.sort(instrument_type_vector);            
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        instrument_type_panel.removeAll();
        
        if (instrument_type_vector == null)
        {
            instrument_type_box = new JCheckBox[0];
        }
        else
        {
            // PdispGlobals supplies the descriptive text appended to each code.
            globals = new PdispGlobals();
            size = instrument_type_vector.size();
            String[] itypes = new String[size];
            for (int i=0; i<size; i++)
            {
                // The cast matches the Integers stored by the reader and by a restored vector.
                inst_type = (Integer) instrument_type_vector.elementAt(i);
                if (inst_type == Short.MIN_VALUE)
                {
                    // The missing marker is labelled not available instead of being looked up.
                    itypes[i] = "not available";
                }
                else
                {
                    // Other codes are labelled code, colon, space, then the text from
                    // getRaobInstrumentType; code 12 becomes 12: followed by that text.
                    itypes[i] = "" + inst_type + ": " + globals.getRaobInstrumentType(inst_type);
                }
            }
        
            // Built in vector order so box i stays paired with element i, the invariant
            // getInstrumentTypeSettings and the saved boolean array rely on.
            instrument_type_box = new JCheckBox[size];
            for (int i=0; i<size; i++)
            {
                instrument_type_box[i] = new JCheckBox(itypes[i]);
                instrument_type_box[i].setSelected(true);
                instrument_type_box[i].addActionListener(this);
                instrument_type_panel.add(instrument_type_box[i]);
            }
        }
        
    }


//=== event handling
//===========================================================================

    public void actionPerformed(ActionEvent event)
    {
        // Routes each event by the type and identity of its source: check boxes fire a filter, map
        // or graph notification or run a validation; text fields fire only on Enter and revalidate
        // a threshold; radio buttons fire a map notification. Nothing happens while ignore_events
        // is true.
        if (!ignore_events)
        {
            if (event.getSource() instanceof JCheckBox)
            {
                var source = (JCheckBox) event.getSource();
                if (source == show_location_box)
                {
                    // All three display-mode buttons follow this box: selecting it enables them,
                    // clearing it disables them, and the map is told to redraw either way.
                    show_location_button.setEnabled(show_location_box.isSelected());
                    show_sondeid_button.setEnabled(show_location_box.isSelected());
                    show_itype_button.setEnabled(show_location_box.isSelected());
                    this.fireMapPlotterEvent();
                }
                else if (source == show_wind_barbs_box || source == show_surface_box)
                {
                    // Profile options only affect drawing, so they fire the graph-plotter
                    // notification and no filter id.
                    this.fireGraphPlotterEvent();
                }
                else if (source == color_code_location_box || source == show_drift_box)
                {
                    // Terrain colouring and drift display are map-only settings and trigger a map
                    // redraw rather than refiltering.
                    this.fireMapPlotterEvent();
                }
                else if (source == available_box || source == not_available_box)
                {
                    // Each filter row passes its Sonde05Record category id so listeners know which
                    // getter to re-read.
                    this.fireFilterEvent(Sonde05Record.AVAILABILITY);
                }         
                else if (source == sondetype_regular_box || source == sondetype_dropsonde_box ||
                         source == sondetype_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.SONDE_TYPE);
                }
                else if (source == ascending_box || source == descending_box || 
                         source == ascdes_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.ASC_DES);
                }
                else if (source == island_coast_box || source == mainland_inland_box ||
                         source == mainland_coast_box || source == island_inland_box || source == ship_box)
                {
                    this.fireFilterEvent(Sonde05Record.TERRAIN);
                }
                else if (source == sonde_00z_box || source == sonde_06z_box ||
                         source == sonde_12z_box || source == sonde_18z_box)
                {
                    this.fireFilterEvent(Sonde05Record.SONDE_TIME);
                }
                else if (source == sonde_day_box || source == sonde_night_box || source == sonde_dusk_box)
                {
                    this.fireFilterEvent(Sonde05Record.DAYNIGHT);
                }
                else if (source == drift_box || source == nodrift_box)
                {
                    this.fireFilterEvent(Sonde05Record.DRIFT_FLAG);
                }
                else if (source == cloud_clear_box || source == cloud_partly_cloudy_box || 
                         source == cloud_cloudy_box || source == cloud_fog_box || source == cloud_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.CLOUD_AMOUNT);
                }
                else if (source == ncep_qc_passed_box || source == ncep_qc_failed_box || source == ncep_qc_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.NCEP_QC);
                }
                else if (source == climate_passed_box || source == climate_failed_box || source == climate_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.CLIMATE);
                }
                else if (source == ncep_radcor_no_box || source == ncep_radcor_yes_box || source == ncep_radcor_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.RADCOR);
                }
                else if (source == field_radcor_none_box || source == field_radcor_solarir_box || 
                         source == field_radcor_solar_box || source == field_radcor_missing_box)
                {
                    // Shares RADCOR with the NCEP radiation-correction row.
                    this.fireFilterEvent(Sonde05Record.RADCOR);
                }
                else if (source == vert_extent_yes_box || source == vert_extent_no_box || source == vert_extent_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.VERT_EXTENT);
                }
                else if (source == superad_no_box || source == superad_missing_box || source == superad_yes_box)
                {
                    this.fireFilterEvent(Sonde05Record.SUPERAD);
                }
                else if (source == supersat_yes_box || source == supersat_no_box || source == supersat_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.SUPERSAT);
                }
                else if (source == dewpoint_passed_box || source == dewpoint_failed_box || source == dewpoint_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.DEWPOINT);
                }
                else if (source == inversion_no_box || source == inversion_yes_box || source == inversion_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.INVERSION);
                }
                else if (source == inv_depth_1_box || source == inv_depth_2_box || source == inv_depth_3_box ||
                         source == inv_depth_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.INV_DEPTH);
                }
                else if (source == surf_inv_no_box || source == surf_inv_yes_box || source == surf_inv_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.SURF_INV);
                }
                else if (source == water_0_box || source == water_1_box || source == water_2_box || 
                         source == water_3_box || source == water_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.WATER);
                }
                else if (source == t2_adj_na_box || source == t2_adj_no_box || source == t2_adj_yes_box)
                {
                    this.fireFilterEvent(Sonde05Record.T2_ADJ);
                }
                else if (source == sbl_no_box || source == sbl_yes_box || source == sbl_na_box)
                {
                    this.fireFilterEvent(Sonde05Record.SBL);
                }
                else if (source == high_pressure_above_box || source == high_pressure_below_box)
                {
                    // Threshold boxes go through validation first, so an unparseable field blocks
                    // the filter event and shows an error dialog instead.
                    this.changeHighestPressureSettings();
                }
                else if (source == num_temp_levels_above_box || source == num_temp_levels_below_box)
                {
                    this.checkNumTempLevelsSettings();
                }
                else if (source == num_dwpt_levels_above_box || source == num_dwpt_levels_below_box)
                {
                    this.checkNumDwptLevelsSettings();
                }
                else if (source == tropopause_in_box || source == tropopause_out_box || 
                         source == tropopause_missing_box)
                {
                    // Tropopause boxes need both limit fields valid before TROPOPAUSE fires.
                    this.changeTropopauseSettings();
                }
                else if (source == utls_0_box || source == utls_1_box || source == utls_2_box || 
                         source == utls_3_box || source == utls_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.UTLS);
                }
                else if (source == tpw_1_box || source == tpw_2_box || source == tpw_3_box || source == tpw_4_box || 
                         source == tpw_5_box || source == tpw_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.TPW);
                }
                else if (source == suane_no_box || source == suane_yes_box || source == suane_missing_box)
                {
                    // SUAN changes fire NETWORK, as do the GCOS and product-status rows below.
                    this.fireFilterEvent(Sonde05Record.NETWORK);
                }
                else if (source == gcos_no_box || source == gcos_yes_box || source == gcos_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.NETWORK);
                }
                else if (source == status_approved_box || source == status_checked_box || source == status_missing_box)
                {
                    this.fireFilterEvent(Sonde05Record.NETWORK);
                }
                else // check for source among the sonde ids and instrument types
                {
                    // check for source among the sonde ids
                    for (int i=0; i<sonde_id_box.length; i++)
                    {
                        // Station boxes have no individual fields, so the clicked one is found by
                        // scanning the array.
                        if (source == sonde_id_box[i])
                        {
                            // check for control key modifier, to toggle all of them
                            if ((event.getModifiers() & ActionEvent.CTRL_MASK) != 0)
                            {
                                // Ctrl-click copies the clicked box's new state to every enabled
                                // station box, with ignore_events raised during the loop; one
                                // SONDE_ID event then covers the whole change. With 30 stations
                                // all selected, Ctrl-clicking one to clear it clears all 30 and
                                // fires once.
                                ignore_events = true;
                                // set all the boxes to the same as box[i]
                                boolean target_state = sonde_id_box[i].isSelected();
                                for (int j=0; j<sonde_id_box.length; j++)
                                {
                                    // Disabled boxes are skipped and keep their current state.
                                    if (sonde_id_box[j].isEnabled() == true)
                                    {
                                        sonde_id_box[j].setSelected(target_state);
                                    }
                                }
                                ignore_events = false;
                            }
                            // Fires with or without Ctrl, so a plain click reports the single box
                            // that changed.
                            this.fireFilterEvent(Sonde05Record.SONDE_ID);
                        }
                    }
                    // now check for source among the instrument types
                    for (int i=0; i<instrument_type_box.length; i++)
                    {
                        // Instrument types use the same Ctrl-click toggle-all rule and fire
                        // INSTRUMENT_TYPE.
                        if (source == instrument_type_box[i])
                        {
                            // check for control key modifier, to toggle all of them
                            if ((event.getModifiers() & ActionEvent.CTRL_MASK) != 0)
                            {
                                ignore_events = true;
                                // set all the boxes to the same as box[i]
                                boolean target_state = instrument_type_box[i].isSelected();
                                for (int j=0; j<instrument_type_box.length; j++)
                                {
                                    if (instrument_type_box[j].isEnabled() == true)
                                    {
                                        instrument_type_box[j].setSelected(target_state);
                                    }
                                }
                                ignore_events = false;
                            }
                            this.fireFilterEvent(Sonde05Record.INSTRUMENT_TYPE);
                        }
                    }
                   
                }
            }
            else if (event.getSource() instanceof JTextField)
            {
                // A text field fires only when Enter is pressed in it.
                JTextField source = (JTextField) event.getSource();
                // Enter in either limit field revalidates both limits together.
                if (source == tropopause_field[0] || source == tropopause_field[1])
                {
                    this.changeTropopauseSettings();
                }
                else if (source == high_pressure_field)
                {
                    this.changeHighestPressureSettings();
                }
                else if (source == num_temp_levels_field)
                {
                    this.checkNumTempLevelsSettings();
                }
                else if (source == num_dwpt_levels_field)
                {
                    this.checkNumDwptLevelsSettings();
                }
            }
            else if (event.getSource() instanceof JRadioButton)
            {
                JRadioButton source = (JRadioButton) event.getSource();
                // Changing the display mode only redraws the map.
                if (source == show_location_button || source == show_sondeid_button || source == show_itype_button)
                {
                    // change on the Map Plotter;
                    this.fireMapPlotterEvent();
                }
            }
        }
        
        return;
    }
    
    /**
     * Resets the field to white, parses the text as a float to validate it, and fires
     * HIGH_PRESSURE on success. A NumberFormatException turns the field red and shows a modal
     * error dialog, and no event fires, so listeners are not told of the change.
     */
    private void changeHighestPressureSettings()
    {
        float level;
        String string;
        
        try 
        {
            high_pressure_field.setBackground(Color.white);
            // Float.valueOf trims surrounding whitespace and accepts forms such as 1e2 or NaN, so
            // those pass; listeners re-read the text through getHighestPressure, and the event
            // carries only the category id.
            level = Float.valueOf(high_pressure_field.getText()).floatValue();
            //--- fire filter event
            this.fireFilterEvent(Sonde05Record.HIGH_PRESSURE);
        }
        catch (NumberFormatException e)
        {
            high_pressure_field.setBackground(Color.red);
            string = "The highest pressure value is not a valid number.";
            // A null parent centres the dialog on the screen rather than over this panel.
            JOptionPane.showMessageDialog(null, string, "Invalid Number", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Same validation as for the pressure threshold, firing NUM_TEMP_LEVELS when the temperature
     * level count parses as a float.
     */
    private void checkNumTempLevelsSettings()
    {
        float levels;
        String string;
        
        try 
        {
            num_temp_levels_field.setBackground(Color.white);
            levels = Float.valueOf(num_temp_levels_field.getText()).floatValue();
            //--- fire filter event
            this.fireFilterEvent(Sonde05Record.NUM_TEMP_LEVELS);
        }
        catch (NumberFormatException e)
        {
            num_temp_levels_field.setBackground(Color.red);
            string = "The number of temperature levels value is not a valid number.";
            JOptionPane.showMessageDialog(null, string, "Invalid Number", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Same validation for the dewpoint level count, firing NUM_DWPT_LEVELS on success.
     */
    private void checkNumDwptLevelsSettings()
    {
        float levels;
        String string;
        
        try 
        {
            num_dwpt_levels_field.setBackground(Color.white);
            levels = Float.valueOf(num_dwpt_levels_field.getText()).floatValue();
            //--- fire filter event
            this.fireFilterEvent(Sonde05Record.NUM_DWPT_LEVELS);
        }
        catch (NumberFormatException e)
        {
            num_dwpt_levels_field.setBackground(Color.red);
            string = "The number of dewpoint levels value is not a valid number.";
            JOptionPane.showMessageDialog(null, string, "Invalid Number", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Validates both limit fields through checkTropopauseLimits, which already shows any error
     * dialog, and fires TROPOPAUSE only when both parse; the limits are not passed on, since
     * listeners call getTropopauseLimits.
     */
    private void changeTropopauseSettings()
    {
        float[] values;
        
        //--- try to parse field input
        values = this.checkTropopauseLimits();
        if (values == null)
        {
            //--- nothing more to do...
            return;
        }
        else
        {
            //--- fire filter event
            this.fireFilterEvent(Sonde05Record.TROPOPAUSE);
        }
    }

    /**
     * Parses both fields, colouring each bad one red and each good one white, and returns the two
     * values in field order, or null if either failed. One error dialog is shown whose wording
     * depends on how many fields failed, so callers never see a partial result.
     */
    private float[] checkTropopauseLimits()
    {
        float[] result = new float[2];
        // These Short.MIN_VALUE defaults are replaced on success and discarded on failure, because
        // any error nulls the whole result.
        result[0] = Short.MIN_VALUE;
        result[1] = Short.MIN_VALUE;
        int error_count = 0;
        
        for (int i=0; i<2; i++)
        {
            try 
            {
                // Each field is reset to white before parsing so a corrected value clears an
                // earlier red marking.
                tropopause_field[i].setBackground(Color.white);
                result[i] = Float.valueOf(tropopause_field[i].getText());
            }
            catch (NumberFormatException e)
            {
                error_count++;
                tropopause_field[i].setBackground(Color.red);
            }
        }
        
        if (error_count != 0)
        {
            String string = "One of the tropopause limit values is not a valid number.";
            // error_count can only be 0, 1 or 2, so more than one means both fields failed.
            if (error_count > 1)
            {
                string = "Both of the tropopause limit values are not valid numbers.";
            }
            JOptionPane.showMessageDialog(null, string, "Invalid Number", JOptionPane.ERROR_MESSAGE);
            result = null;
        }

        return result;
    }
       
//===========================================================================
    
    public void setIsBaselinePlatform(boolean flag)
    {
        // Returns without changing is_baseline_group; the three-argument constructor and
        // readExternal are the places that set it.
        return;
    }

    public boolean isBaselinePlatform()
    {
        // Reports the flag given at construction or restored from a saved map.
        return is_baseline_group;
    }

    public boolean[] getAvailabilitySettings()
    {
        // Index 0 is Collocated, 1 is Not Collocated. Like each category getter, it builds a new
        // array from the live box states on every call, so the caller owns the returned array.
        boolean[] result = new boolean[2];
        result[0] = available_box.isSelected();
        result[1] = not_available_box.isSelected();

        return result;
    }

    public boolean[] getSondeTypeSettings()
    {
        // Reports the disabled sonde type boxes as they stand, which after construction is all
        // true.
        boolean[] result = new boolean[3];
        result[0] = sondetype_regular_box.isSelected();
        result[1] = sondetype_dropsonde_box.isSelected();
        result[2] = sondetype_missing_box.isSelected();

        return result;
    }

    public boolean[] getAscendingDescendingSettings()
    {
        // Ascending at index 0, descending at 1, NA at 2.
        boolean[] result = new boolean[3];
        result[0] = ascending_box.isSelected();
        result[1] = descending_box.isSelected();
        result[2] = ascdes_missing_box.isSelected();

        return result;
    }

    public boolean[] getTerrainSettings()
    {
        // Five terrain flags in creation order: island coast, land, coast, island inland, ship.
        boolean[] result = new boolean[5];
        result[0] = island_coast_box.isSelected();
        result[1] = mainland_inland_box.isSelected();
        result[2] = mainland_coast_box.isSelected();
        result[3] = island_inland_box.isSelected();
        result[4] = ship_box.isSelected();

        return result;
    }

    public boolean[] getSondeTimeSettings()
    {
        // 00z, 06z, 12z, 18z at indices 0 to 3.
        boolean[] result = new boolean[4];
        result[0] = sonde_00z_box.isSelected();
        result[1] = sonde_06z_box.isSelected();
        result[2] = sonde_12z_box.isSelected();
        result[3] = sonde_18z_box.isSelected();

        return result;
    }

    public boolean[] getDayNightSettings()
    {
        // Day, night, dusk at indices 0 to 2.
        boolean[] result = new boolean[3];
        result[0] = sonde_day_box.isSelected();
        result[1] = sonde_night_box.isSelected();
        result[2] = sonde_dusk_box.isSelected();

        return result;
    }

    public boolean[] getDriftFlagSettings()
    {
        // Drift yes at index 0, no at 1.
        boolean[] result = new boolean[2];
        result[0] = drift_box.isSelected();
        result[1] = nodrift_box.isSelected();

        return result;
    }

    public boolean[] getCloudAmountSettings()
    {
        // Clear, partly cloudy, cloudy, fog, missing at indices 0 to 4.
        boolean[] result = new boolean[5];
        result[0] = cloud_clear_box.isSelected();
        result[1] = cloud_partly_cloudy_box.isSelected();
        result[2] = cloud_cloudy_box.isSelected();
        result[3] = cloud_fog_box.isSelected();
        result[4] = cloud_missing_box.isSelected();

        return result;
    }

    public boolean[] getNcepQCSettings()
    {
        // Passed, failed, NA for the NCEP QC flag.
        boolean[] result = new boolean[3];
        result[0] = ncep_qc_passed_box.isSelected();
        result[1] = ncep_qc_failed_box.isSelected();
        result[2] = ncep_qc_missing_box.isSelected();

        return result;
    }

    public boolean[] getClimateSettings()
    {
        // Passed, failed, NA for the row headed vs GFS.
        boolean[] result = new boolean[3];
        result[0] = climate_passed_box.isSelected();
        result[1] = climate_failed_box.isSelected();
        result[2] = climate_missing_box.isSelected();

        return result;
    }

    public boolean[] getNcepRadcorSettings()
    {
        // No, yes, missing for NCEP radiation correction; read together with
        // getFieldRadcorSettings on a RADCOR event.
        boolean[] result = new boolean[3];
        result[0] = ncep_radcor_no_box.isSelected();
        result[1] = ncep_radcor_yes_box.isSelected();
        result[2] = ncep_radcor_missing_box.isSelected();

        return result;
    }

    public boolean[] getFieldRadcorSettings()
    {
        // None, solar and IR, solar, missing at indices 0 to 3.
        boolean[] result = new boolean[4];
        result[0] = field_radcor_none_box.isSelected();
        result[1] = field_radcor_solarir_box.isSelected();
        result[2] = field_radcor_solar_box.isSelected();
        result[3] = field_radcor_missing_box.isSelected();

        return result;
    }

    public boolean[] getVerticalExtentSettings()
    {
        // Yes, no, NA for vertical extent.
        boolean[] result = new boolean[3];
        result[0] = vert_extent_yes_box.isSelected();
        result[1] = vert_extent_no_box.isSelected();
        result[2] = vert_extent_missing_box.isSelected();

        return result;
    }

    public boolean[] getSuperadiabaticSettings()
    {
        // Yes, no, NA for the superadiabat flag.
        boolean[] result = new boolean[3];
        result[0] = superad_yes_box.isSelected();
        result[1] = superad_no_box.isSelected();
        result[2] = superad_missing_box.isSelected();

        return result;
    }

    public boolean[] getSupersaturatedSettings()
    {
        // Yes, no, NA for supersaturation.
        boolean[] result = new boolean[3];
        result[0] = supersat_yes_box.isSelected();
        result[1] = supersat_no_box.isSelected();
        result[2] = supersat_missing_box.isSelected();

        return result;
    }

    public boolean[] getDewpointSettings()
    {
        // Passed, failed, NA for the DD row.
        boolean[] result = new boolean[3];
        result[0] = dewpoint_passed_box.isSelected();
        result[1] = dewpoint_failed_box.isSelected();
        result[2] = dewpoint_missing_box.isSelected();

        return result;
    }

    public boolean[] getInversionSettings()
    {
        // No at index 0 and yes at 1, reversed compared with the yes-first rows.
        boolean[] result = new boolean[3];
        result[0] = inversion_no_box.isSelected();
        result[1] = inversion_yes_box.isSelected();
        result[2] = inversion_missing_box.isSelected();

        return result;
    }

    public boolean[] getInversionDepthSettings()
    {
        // The three depth bands in ascending order, then NA.
        boolean[] result = new boolean[4];
        result[0] = inv_depth_1_box.isSelected();
        result[1] = inv_depth_2_box.isSelected();
        result[2] = inv_depth_3_box.isSelected();
        result[3] = inv_depth_missing_box.isSelected();

        return result;
    }

    public boolean[] getSurfaceInversionSettings()
    {
        // No, yes, NA for surface inversion.
        boolean[] result = new boolean[3];
        result[0] = surf_inv_no_box.isSelected();
        result[1] = surf_inv_yes_box.isSelected();
        result[2] = surf_inv_missing_box.isSelected();

        return result;
    }

    public boolean[] getWaterSettings()
    {
        // Water counts 0, 1, 2, 3+ and NA at indices 0 to 4.
        boolean[] result = new boolean[5];
        result[0] = water_0_box.isSelected();
        result[1] = water_1_box.isSelected();
        result[2] = water_2_box.isSelected();
        result[3] = water_3_box.isSelected();
        result[4] = water_missing_box.isSelected();

        return result;
    }

    public boolean[] getTier2AdjustmentSettings()
    {
        boolean[] result = new boolean[3];
        // No, then Yes, then Not Tested, matching the screen order rather than the field
        // declaration order.
        result[0] = t2_adj_no_box.isSelected();
        result[1] = t2_adj_yes_box.isSelected();
        result[2] = t2_adj_na_box.isSelected();

        return result;
    }

    public boolean[] getSurfaceBoundaryLayerSettings()
    {
        boolean[] result = new boolean[3];
        // Same order as the Flag-a getter: no, yes, not tested.
        result[0] = sbl_no_box.isSelected();
        result[1] = sbl_yes_box.isSelected();
        result[2] = sbl_na_box.isSelected();

        return result;
    }

    public boolean[] getHighestPressureSettings()
    {
        // Which sides of the pressure threshold are chosen, above at index 0 and below at 1; the
        // threshold itself comes from getHighestPressure.
        boolean[] result = new boolean[2];
        result[0] = high_pressure_above_box.isSelected();
        result[1] = high_pressure_below_box.isSelected();

        return result;
    }

    public float getHighestPressure()
    {
        // Short.MIN_VALUE, -32768, is returned as the missing value when the text doesn't parse;
        // unlike the validating method, no dialog is shown and the field keeps its colour.
        float result = Short.MIN_VALUE;
        try 
        {
            result = Float.valueOf(high_pressure_field.getText());
        }
        catch (NumberFormatException e)
        {
            // keep the missing value
        }
        
        return result;
    }

    public boolean[] getNumTempLevelsSettings()
    {
        // Above at index 0 and below at 1 for the temperature level count.
        boolean[] result = new boolean[2];
        result[0] = num_temp_levels_above_box.isSelected();
        result[1] = num_temp_levels_below_box.isSelected();

        return result;
    }

    public short getNumTempLevels()
    {
        short result = Short.MIN_VALUE;
        try 
        {
            // Parsed as a float and then cast to short, which truncates toward zero: 12.7 gives 12
            // and -3.9 gives -3. Unparseable text leaves the -32768 missing value.
            result = (short) Float.valueOf(num_temp_levels_field.getText()).floatValue();
        }
        catch (NumberFormatException e)
        {
            // keep the missing value
        }
        return result;
    }

    public boolean[] getNumDwptLevelsSettings()
    {
        // Above at index 0 and below at 1 for the dewpoint level count.
        boolean[] result = new boolean[2];
        result[0] = num_dwpt_levels_above_box.isSelected();
        result[1] = num_dwpt_levels_below_box.isSelected();

        return result;
    }

    public short getNumDwptLevels()
    {
        short result = Short.MIN_VALUE;
        try 
        {
            // Same float-to-short truncation as getNumTempLevels, with -32768 kept for unparseable
            // text.
            result = (short) Float.valueOf(num_dwpt_levels_field.getText()).floatValue();
        }
        catch (NumberFormatException e)
        {
            // keep the missing value
        }
        
        return result;
    }

    public boolean[] getTropopauseSettings()
    {
        // Inside at index 0, outside at 1, NA at 2.
        boolean[] result = new boolean[3];
        result[0] = tropopause_in_box.isSelected();
        result[1] = tropopause_out_box.isSelected();
        result[2] = tropopause_missing_box.isSelected();

        return result;
    }

    public float[] getTropopauseLimits()
    {
        float temp;
        // Unlike the other value getters, this goes through checkTropopauseLimits, so bad input
        // shows an error dialog and recolours the fields, and the result is null rather than a
        // missing value.
        float[] result = this.checkTropopauseLimits();

        //--- ensure proper ordering, [0] upper limit, [1] lower limit
        if (result != null && result[0] < result[1])
        {
            // Swapping puts the larger value at index 0: fields holding 0 and 1100 come back as
            // 1100 and 0, while the default 1100 and 0 need no swap.
            temp = result[0];
            result[0] = result[1];
            result[1] = temp;
        }

        return result;
    }

    public boolean[] getUTLSSettings()
    {
        // UTLS 0, 1, 2, 3 and NA at indices 0 to 4.
        boolean[] result = new boolean[5];
        result[0] = utls_0_box.isSelected();
        result[1] = utls_1_box.isSelected();
        result[2] = utls_2_box.isSelected();
        result[3] = utls_3_box.isSelected();
        result[4] = utls_missing_box.isSelected();

        return result;
    }

    public boolean[] getTPWSettings()
    {
        // Five moisture bands from 0-15 mm upward at indices 0 to 4, then NA at 5.
        boolean[] result = new boolean[6];
        result[0] = tpw_1_box.isSelected();
        result[1] = tpw_2_box.isSelected();
        result[2] = tpw_3_box.isSelected();
        result[3] = tpw_4_box.isSelected();
        result[4] = tpw_5_box.isSelected();
        result[5] = tpw_missing_box.isSelected();

        return result;
    }

    public boolean[] getSUANESettings()
    {
        // No, yes, NA for SUAN.
        boolean[] result = new boolean[3];
        result[0] = suane_no_box.isSelected();
        result[1] = suane_yes_box.isSelected();
        result[2] = suane_missing_box.isSelected();

        return result;
    }

    public boolean[] getGCOSSettings()
    {
        // No, yes, NA for GCOS.
        boolean[] result = new boolean[3];
        result[0] = gcos_no_box.isSelected();
        result[1] = gcos_yes_box.isSelected();
        result[2] = gcos_missing_box.isSelected();

        return result;
    }

    public boolean[] getProductStatusSettings()
    {
        // The three product-status boxes in declaration order.
        boolean[] result = new boolean[3];
        result[0] = status_approved_box.isSelected();
        result[1] = status_checked_box.isSelected();
        result[2] = status_missing_box.isSelected();

        return result;
    }

    public Vector getSondeIDSettings()
    {
        Vector result = new Vector();
        
        // Collects the label of each selected station box, which is the six-character ID; the
        // result is empty when nothing is selected or no stations were loaded.
        for (int i=0; i<sonde_id_box.length; i++)
        {
            if (sonde_id_box[i].isSelected())
            {
                result.add(sonde_id_box[i].getText());
            }
        }
        
        return result;
    }

    public Vector getInstrumentTypeSettings()
    {
        Vector result = new Vector();
        
        // Returns Integer codes taken from instrument_type_vector at the index of each selected
        // box, not the label text; this relies on the box array and the vector being built
        // parallel by buildInstrumentTypePanel.
        for (int i=0; i<instrument_type_box.length; i++)
        {
            if (instrument_type_box[i].isSelected())
            {
                result.add(instrument_type_vector.elementAt(i));
            }
        }
        
        return result;
    }

    //--- map only display flags
    public boolean getShowLocation()
    {
        // Master switch for drawing sonde positions; the mode getters below report their buttons
        // whatever this returns.
        return show_location_box.isSelected();
    }

    public boolean getShowLocationOnly()
    {
        // True while the Show Location mode is chosen, which it is from construction.
        return show_location_button.isSelected();
    }

    public boolean getShowSondeID()
    {
        // True while the Show Sonde ID mode is chosen.
        return show_sondeid_button.isSelected();
    }

    public boolean getShowInstrumentType()
    {
        // True while the Show Instrument Type mode is chosen.
        return show_itype_button.isSelected();
    }

    public boolean getColorCodeLocation()
    {
        // Starts true; turnAllCollocationsOn does not reset it.
        return color_code_location_box.isSelected();
    }

    public boolean getShowSondeDrift()
    {
        // Starts false; map-only setting changed through show_drift_box.
        return show_drift_box.isSelected();
    }

    //--- graph plotter only display flags
    public boolean getShowWindBarbs()
    {
        // Profile-only flag; a change to it fires the graph-plotter notification.
        return show_wind_barbs_box.isSelected();
    }

    public boolean getShowSurface()
    {
        // Profile-only flag, reported straight from show_surface_box.
        return show_surface_box.isSelected();
    }

    //===
    public void turnAllCollocationsOn()
    {
        // Resets every filter control to its widest setting: all category boxes selected, the
        // three thresholds back to 100, the tropopause limits to 1100 and 0, and every station and
        // instrument box selected. Display options are left alone, ignore_events is raised for the
        // duration, and the method fires no notification of its own.
        ignore_events = true;
        
        available_box.setSelected(true);
        not_available_box.setSelected(true);
        sondetype_regular_box.setSelected(true);
        sondetype_dropsonde_box.setSelected(true);
        sondetype_missing_box.setSelected(true);
        ascending_box.setSelected(true);
        descending_box.setSelected(true);
        ascdes_missing_box.setSelected(true);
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
        // Text fields are reset along with their boxes so the thresholds match a fresh panel.
        high_pressure_field.setText("100");
        num_temp_levels_above_box.setSelected(true);
        num_temp_levels_below_box.setSelected(true);
        num_temp_levels_field.setText("100");
        num_dwpt_levels_above_box.setSelected(true);
        num_dwpt_levels_below_box.setSelected(true);
        num_dwpt_levels_field.setText("100");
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
        status_approved_box.setSelected(true);
        status_checked_box.setSelected(true);
        status_missing_box.setSelected(true);

        // Both generated arrays exist once addControls has run, since each build method assigns at
        // least an empty array.
        if (sonde_id_box != null)
        {
            for (int i=0; i<sonde_id_box.length; i++)
            {
                sonde_id_box[i].setSelected(true);
            }
        }

        for (int i=0; i<instrument_type_box.length; i++)
        {
            instrument_type_box[i].setSelected(true);
        }
        
        // Lowered only after every control is set, so events arriving partway through the reset
        // are dropped.
        ignore_events = false;
        
        return;
    }

//=== notification support
//=========================================================================

    public synchronized void addPlatformPanelListener(PlatformPanelListener listener,
                                                      int group_number)
    {
        // Adds the listener once, using equals to skip duplicates, and also sets the group number
        // carried by every later event from this panel, for all listeners and not only this one.
        if ( !listeners.contains(listener))
        {
            listeners.addElement(listener);
        }

        // A later two-argument call with another number replaces this one for every listener.
        this.group_number = group_number;

        return;
    }

    public synchronized void addPlatformPanelListener(PlatformPanelListener listener)
    {
        // Leaves group_number as it is, 0 unless a two-argument call has set it.
        if ( !listeners.contains(listener))
        {
            listeners.addElement(listener);
        }

        return;
    }

    public synchronized void removePlatformPanelListener(PlatformPanelListener listener)
    {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(listener))
        {
            listeners.removeElement(listener);
        }

        return;
    }

    protected void fireFilterEvent(int filter_id)
    {
        // Builds one event carrying this panel, the group number and the filter category id,
        // shared by every listener in this round.
        PlatformPanelEvent event = new PlatformPanelEvent(this, group_number, filter_id);
        Vector local_listeners;
        int size;

        synchronized (this)
        {
            // The listener vector is copied under the same lock the add and remove methods use,
            // then each listener is called outside the lock, so a listener may add or remove
            // listeners during dispatch without affecting this round.
            local_listeners = (Vector) listeners.clone();
        }

        size = local_listeners.size();

        for (int i=0; i<size; i++)
        {
            ((PlatformPanelListener) local_listeners.elementAt(i)).platformPanelFiltersChanged(event);
        }

        return;
    }

    protected void fireGraphPlotterEvent()
    {
        Vector local_listeners;
        PlatformPanelEvent event;
        int size;

        // Graph and map events carry only the source and group number, with no filter id.
        event = new PlatformPanelEvent(this, group_number);

        synchronized (this)
        {
            // Copied under the lock for the same reason as in fireFilterEvent.
            local_listeners = (Vector) listeners.clone();
        }

        size = local_listeners.size();

        for (int i=0; i<size; i++)
        {
            ((PlatformPanelListener) local_listeners.elementAt(i)).platformPanelGraphPlottersChanged(event);
        }

        return;
    }

    protected void fireMapPlotterEvent()
    {
        Vector local_listeners;
        PlatformPanelEvent event;
        int size;

        // Map events use the same snapshot-then-dispatch pattern as the other two notifications.
        event = new PlatformPanelEvent(this, group_number);

        synchronized (this)
        {
            local_listeners = (Vector) listeners.clone();
        }

        size = local_listeners.size();

        for (int i=0; i<size; i++)
        {
            ((PlatformPanelListener) local_listeners.elementAt(i)).platformPanelMapPlottersChanged(event);
        }

        return;
    }

//=== serialization support
//===========================================================================

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Collects each control's state in one HashMap keyed by field name, Boolean for boxes and
        // String for text fields, and writes it as a single object. These key strings are the
        // contract with readExternal, which skips absent keys, so renaming one leaves that setting
        // at its default on restore of older data.
        HashMap map = new HashMap();
        //----------------------
        map.put("available_box", available_box.isSelected());
        map.put("not_available_box", not_available_box.isSelected());
        map.put("sondetype_regular_box", sondetype_regular_box.isSelected());
        map.put("sondetype_dropsonde_box", sondetype_dropsonde_box.isSelected());
        map.put("sondetype_missing_box", sondetype_missing_box.isSelected());
        map.put("ascending_box", ascending_box.isSelected());
        map.put("descending_box", descending_box.isSelected());
        map.put("ascdes_missing_box", ascdes_missing_box.isSelected());
        map.put("island_coast_box", island_coast_box.isSelected());
        map.put("mainland_inland_box", mainland_inland_box.isSelected());
        map.put("mainland_coast_box", mainland_coast_box.isSelected());
        map.put("island_inland_box", island_inland_box.isSelected());
        map.put("ship_box", ship_box.isSelected());
        map.put("sonde_00z_box", sonde_00z_box.isSelected());
        map.put("sonde_06z_box", sonde_06z_box.isSelected());
        map.put("sonde_12z_box", sonde_12z_box.isSelected());
        map.put("sonde_18z_box", sonde_18z_box.isSelected());
        map.put("sonde_day_box", sonde_day_box.isSelected());
        map.put("sonde_night_box", sonde_night_box.isSelected());
        map.put("sonde_dusk_box", sonde_dusk_box.isSelected());
        map.put("drift_box", drift_box.isSelected());
        map.put("nodrift_box", nodrift_box.isSelected());
        map.put("cloud_missing_box", cloud_missing_box.isSelected());
        map.put("cloud_clear_box", cloud_clear_box.isSelected());
        map.put("cloud_partly_cloudy_box", cloud_partly_cloudy_box.isSelected());
        map.put("cloud_cloudy_box", cloud_cloudy_box.isSelected());
        map.put("cloud_fog_box", cloud_fog_box.isSelected());
        map.put("ncep_qc_passed_box", ncep_qc_passed_box.isSelected());
        map.put("ncep_qc_failed_box", ncep_qc_failed_box.isSelected());
        map.put("ncep_qc_missing_box", ncep_qc_missing_box.isSelected());
        map.put("climate_passed_box", climate_passed_box.isSelected());
        map.put("climate_failed_box", climate_failed_box.isSelected());
        map.put("climate_missing_box", climate_missing_box.isSelected());
        map.put("ncep_radcor_no_box", ncep_radcor_no_box.isSelected());
        map.put("ncep_radcor_yes_box", ncep_radcor_yes_box.isSelected());
        map.put("ncep_radcor_missing_box", ncep_radcor_missing_box.isSelected());
        map.put("field_radcor_none_box", field_radcor_none_box.isSelected());
        map.put("field_radcor_solarir_box", field_radcor_solarir_box.isSelected());
        map.put("field_radcor_solar_box", field_radcor_solar_box.isSelected());
        map.put("field_radcor_missing_box", field_radcor_missing_box.isSelected());
        map.put("vert_extent_yes_box", vert_extent_yes_box.isSelected());
        map.put("vert_extent_no_box", vert_extent_no_box.isSelected());
        map.put("vert_extent_missing_box", vert_extent_missing_box.isSelected());
        map.put("superad_yes_box", superad_yes_box.isSelected());
        map.put("superad_no_box", superad_no_box.isSelected());
        map.put("superad_missing_box", superad_missing_box.isSelected());
        map.put("supersat_yes_box", supersat_yes_box.isSelected());
        map.put("supersat_no_box", supersat_no_box.isSelected());
        map.put("supersat_missing_box", supersat_missing_box.isSelected());
        map.put("dewpoint_passed_box", dewpoint_passed_box.isSelected());
        map.put("dewpoint_failed_box", dewpoint_failed_box.isSelected());
        map.put("dewpoint_missing_box", dewpoint_missing_box.isSelected());
        map.put("inversion_no_box", inversion_no_box.isSelected());
        map.put("inversion_yes_box", inversion_yes_box.isSelected());
        map.put("inversion_missing_box", inversion_missing_box.isSelected());
        map.put("inv_depth_1_box", inv_depth_1_box.isSelected());
        map.put("inv_depth_2_box", inv_depth_2_box.isSelected());
        map.put("inv_depth_3_box", inv_depth_3_box.isSelected());
        map.put("inv_depth_missing_box", inv_depth_missing_box.isSelected());
        map.put("surf_inv_no_box", surf_inv_no_box.isSelected());
        map.put("surf_inv_yes_box", surf_inv_yes_box.isSelected());
        map.put("surf_inv_missing_box", surf_inv_missing_box.isSelected());
        map.put("water_0_box", water_0_box.isSelected());
        map.put("water_1_box", water_1_box.isSelected());
        map.put("water_2_box", water_2_box.isSelected());
        map.put("water_3_box", water_3_box.isSelected());
        map.put("water_missing_box", water_missing_box.isSelected());
        map.put("t2_adj_na_box", t2_adj_na_box.isSelected());
        map.put("t2_adj_no_box", t2_adj_no_box.isSelected());
        map.put("t2_adj_yes_box", t2_adj_yes_box.isSelected());
        map.put("sbl_na_box", sbl_na_box.isSelected());
        map.put("sbl_no_box", sbl_no_box.isSelected());
        map.put("sbl_yes_box", sbl_yes_box.isSelected());
        map.put("high_pressure_above_box", high_pressure_above_box.isSelected());
        map.put("high_pressure_below_box", high_pressure_below_box.isSelected());
        // Text fields are saved as typed, even when invalid, so a bad value is restored unchanged.
        map.put("high_pressure_field", high_pressure_field.getText());
        map.put("num_temp_levels_above_box", num_temp_levels_above_box.isSelected());
        map.put("num_temp_levels_below_box", num_temp_levels_below_box.isSelected());
        map.put("num_temp_levels_field", num_temp_levels_field.getText());
        map.put("num_dwpt_levels_above_box", num_dwpt_levels_above_box.isSelected());
        map.put("num_dwpt_levels_below_box", num_dwpt_levels_below_box.isSelected());
        map.put("num_dwpt_levels_field", num_dwpt_levels_field.getText());
        map.put("tropopause_in_box", tropopause_in_box.isSelected());
        map.put("tropopause_out_box", tropopause_out_box.isSelected());
        map.put("tropopause_missing_box", tropopause_missing_box.isSelected());
        // The two tropopause fields are keyed with _0 and _1 suffixes for their array positions.
        map.put("tropopause_field_0", tropopause_field[0].getText());
        map.put("tropopause_field_1", tropopause_field[1].getText());
        //--- UTLS and TPW
        map.put("utls_0_box", utls_0_box.isSelected());
        map.put("utls_1_box", utls_1_box.isSelected());
        map.put("utls_2_box", utls_2_box.isSelected());
        map.put("utls_3_box", utls_3_box.isSelected());
        map.put("utls_missing_box", utls_missing_box.isSelected());
        map.put("tpw_1_box", tpw_1_box.isSelected());
        map.put("tpw_2_box", tpw_2_box.isSelected());
        map.put("tpw_3_box", tpw_3_box.isSelected());
        map.put("tpw_4_box", tpw_4_box.isSelected());
        map.put("tpw_5_box", tpw_5_box.isSelected());
        map.put("tpw_missing_box", tpw_missing_box.isSelected());
        // production source flags
        map.put("suane_no_box", suane_no_box.isSelected());
        map.put("suane_yes_box", suane_yes_box.isSelected());
        map.put("suane_missing_box", suane_missing_box.isSelected());
        map.put("gcos_no_box", gcos_no_box.isSelected());
        map.put("gcos_yes_box", gcos_yes_box.isSelected());
        map.put("gcos_missing_box", gcos_missing_box.isSelected());
        //--- instrument type boxes array
        boolean[] saved_instrument_type_box_state = new boolean[instrument_type_box.length];
        // Instrument selections are saved by position as a boolean array, which matches the order
        // of instrument_type_vector saved further down.
        for (int i=0; i<instrument_type_box.length; i++)
        {
            saved_instrument_type_box_state[i] = instrument_type_box[i].isSelected();
        }
        map.put("instrument_type_box", saved_instrument_type_box_state);
        //--- saved state of raob id boxes
        HashMap saved_raob_id_box_state = new HashMap();
        // Station selections are keyed by ID text, so restoring them doesn't depend on list order.
        for (int i=0; i<sonde_id_box.length; i++)
        {
            saved_raob_id_box_state.put(sonde_id_box[i].getText(), sonde_id_box[i].isSelected());
        }
        map.put("sonde_id_box", saved_raob_id_box_state);
        //--- location plot settings
        map.put("show_location_button", show_location_button.isSelected());
        map.put("show_sondeid_button", show_sondeid_button.isSelected());
        map.put("show_itype_button", show_itype_button.isSelected());
        map.put("show_location_box", show_location_box.isSelected());
        map.put("color_code_location_box", color_code_location_box.isSelected());
        map.put("show_drift_box", show_drift_box.isSelected());
        //--- profile plot settings
        map.put("show_wind_barbs_box", show_wind_barbs_box.isSelected());
        map.put("show_surface_box", show_surface_box.isSelected());
        //----------------------
        //--- is baseline platform flag
        map.put("is_baseline_group", is_baseline_group);
        //--- internal state information
        map.put("sonde_id_vector", sonde_id_vector);
        // Saving the vectors lets readExternal rebuild both lists without the temporary files; a
        // null vector is stored under its key as null.
        map.put("instrument_type_vector", instrument_type_vector);
        //----------------------
        out.writeObject(map);
        return;
    }   
    
    /**
     * Runs on an instance made by the no-argument constructor, so every control exists with its
     * default state. Each key present in the saved map overwrites its control and absent keys
     * leave the default. ignore_events stays true throughout, so none of these changes reach
     * listeners, and no notification is sent when it finishes.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        //--- prevent firing of events...
        ignore_events = true;
        //-----
        HashMap map = (HashMap) in.readObject();
        //-----
        if (map.containsKey("available_box")) available_box.setSelected((Boolean) map.get("available_box"));
        // Each restore looks up the exact key writeExternal used and unboxes the stored Boolean
        // into the matching control.
        if (map.containsKey("not_available_box")) not_available_box.setSelected((Boolean) map.get("not_available_box"));
        if (map.containsKey("sondetype_regular_box")) sondetype_regular_box.setSelected((Boolean) map.get("sondetype_regular_box"));
        if (map.containsKey("sondetype_dropsonde_box")) sondetype_dropsonde_box.setSelected((Boolean) map.get("sondetype_dropsonde_box"));
        if (map.containsKey("sondetype_missing_box")) sondetype_missing_box.setSelected((Boolean) map.get("sondetype_missing_box"));
        if (map.containsKey("ascending_box")) ascending_box.setSelected((Boolean) map.get("ascending_box"));
        if (map.containsKey("descending_box")) descending_box.setSelected((Boolean) map.get("descending_box"));
        if (map.containsKey("ascdes_missing_box")) ascdes_missing_box.setSelected((Boolean) map.get("ascdes_missing_box"));
        if (map.containsKey("island_coast_box")) island_coast_box.setSelected((Boolean) map.get("island_coast_box"));
        if (map.containsKey("mainland_inland_box")) mainland_inland_box.setSelected((Boolean) map.get("mainland_inland_box"));
        if (map.containsKey("mainland_coast_box")) mainland_coast_box.setSelected((Boolean) map.get("mainland_coast_box"));
        if (map.containsKey("island_inland_box")) island_inland_box.setSelected((Boolean) map.get("island_inland_box"));
        if (map.containsKey("ship_box")) ship_box.setSelected((Boolean) map.get("ship_box"));
        if (map.containsKey("sonde_00z_box")) sonde_00z_box.setSelected((Boolean) map.get("sonde_00z_box"));
        if (map.containsKey("sonde_06z_box")) sonde_06z_box.setSelected((Boolean) map.get("sonde_06z_box"));
        if (map.containsKey("sonde_12z_box")) sonde_12z_box.setSelected((Boolean) map.get("sonde_12z_box"));
        if (map.containsKey("sonde_18z_box")) sonde_18z_box.setSelected((Boolean) map.get("sonde_18z_box"));
        if (map.containsKey("sonde_day_box")) sonde_day_box.setSelected((Boolean) map.get("sonde_day_box"));
        if (map.containsKey("sonde_night_box")) sonde_night_box.setSelected((Boolean) map.get("sonde_night_box"));
        if (map.containsKey("sonde_dusk_box")) sonde_dusk_box.setSelected((Boolean) map.get("sonde_dusk_box"));
        if (map.containsKey("drift_box")) drift_box.setSelected((Boolean) map.get("drift_box"));
        if (map.containsKey("nodrift_box")) nodrift_box.setSelected((Boolean) map.get("nodrift_box"));
        if (map.containsKey("cloud_missing_box")) cloud_missing_box.setSelected((Boolean) map.get("cloud_missing_box"));
        if (map.containsKey("cloud_clear_box")) cloud_clear_box.setSelected((Boolean) map.get("cloud_clear_box"));
        if (map.containsKey("cloud_partly_cloudy_box")) cloud_partly_cloudy_box.setSelected((Boolean) map.get("cloud_partly_cloudy_box"));
        if (map.containsKey("cloud_cloudy_box")) cloud_cloudy_box.setSelected((Boolean) map.get("cloud_cloudy_box"));
        if (map.containsKey("cloud_fog_box")) cloud_fog_box.setSelected((Boolean) map.get("cloud_fog_box"));
        if (map.containsKey("ncep_qc_passed_box")) ncep_qc_passed_box.setSelected((Boolean) map.get("ncep_qc_passed_box"));
        if (map.containsKey("ncep_qc_failed_box")) ncep_qc_failed_box.setSelected((Boolean) map.get("ncep_qc_failed_box"));
        if (map.containsKey("ncep_qc_missing_box")) ncep_qc_missing_box.setSelected((Boolean) map.get("ncep_qc_missing_box"));
        if (map.containsKey("climate_passed_box")) climate_passed_box.setSelected((Boolean) map.get("climate_passed_box"));
        if (map.containsKey("climate_failed_box")) climate_failed_box.setSelected((Boolean) map.get("climate_failed_box"));
        if (map.containsKey("climate_missing_box")) climate_missing_box.setSelected((Boolean) map.get("climate_missing_box"));
        if (map.containsKey("ncep_radcor_no_box")) ncep_radcor_no_box.setSelected((Boolean) map.get("ncep_radcor_no_box"));
        if (map.containsKey("ncep_radcor_yes_box")) ncep_radcor_yes_box.setSelected((Boolean) map.get("ncep_radcor_yes_box"));
        if (map.containsKey("ncep_radcor_missing_box")) ncep_radcor_missing_box.setSelected((Boolean) map.get("ncep_radcor_missing_box"));
        if (map.containsKey("field_radcor_none_box")) field_radcor_none_box.setSelected((Boolean) map.get("field_radcor_none_box"));
        if (map.containsKey("field_radcor_solarir_box")) field_radcor_solarir_box.setSelected((Boolean) map.get("field_radcor_solarir_box"));
        if (map.containsKey("field_radcor_solar_box")) field_radcor_solar_box.setSelected((Boolean) map.get("field_radcor_solar_box"));
        if (map.containsKey("field_radcor_missing_box")) field_radcor_missing_box.setSelected((Boolean) map.get("field_radcor_missing_box"));
        if (map.containsKey("vert_extent_yes_box")) vert_extent_yes_box.setSelected((Boolean) map.get("vert_extent_yes_box"));
        if (map.containsKey("vert_extent_no_box")) vert_extent_no_box.setSelected((Boolean) map.get("vert_extent_no_box"));
        if (map.containsKey("vert_extent_missing_box")) vert_extent_missing_box.setSelected((Boolean) map.get("vert_extent_missing_box"));
        if (map.containsKey("superad_yes_box")) superad_yes_box.setSelected((Boolean) map.get("superad_yes_box"));
        if (map.containsKey("superad_no_box")) superad_no_box.setSelected((Boolean) map.get("superad_no_box"));
        if (map.containsKey("superad_missing_box")) superad_missing_box.setSelected((Boolean) map.get("superad_missing_box"));
        if (map.containsKey("supersat_yes_box")) supersat_yes_box.setSelected((Boolean) map.get("supersat_yes_box"));
        if (map.containsKey("supersat_no_box")) supersat_no_box.setSelected((Boolean) map.get("supersat_no_box"));
        if (map.containsKey("supersat_missing_box")) supersat_missing_box.setSelected((Boolean) map.get("supersat_missing_box"));
        if (map.containsKey("dewpoint_passed_box")) dewpoint_passed_box.setSelected((Boolean) map.get("dewpoint_passed_box"));
        if (map.containsKey("dewpoint_failed_box")) dewpoint_failed_box.setSelected((Boolean) map.get("dewpoint_failed_box"));
        if (map.containsKey("dewpoint_missing_box")) dewpoint_missing_box.setSelected((Boolean) map.get("dewpoint_missing_box"));
        if (map.containsKey("inversion_no_box")) inversion_no_box.setSelected((Boolean) map.get("inversion_no_box"));
        if (map.containsKey("inversion_yes_box")) inversion_yes_box.setSelected((Boolean) map.get("inversion_yes_box"));
        if (map.containsKey("inversion_missing_box")) inversion_missing_box.setSelected((Boolean) map.get("inversion_missing_box"));
        if (map.containsKey("inv_depth_1_box")) inv_depth_1_box.setSelected((Boolean) map.get("inv_depth_1_box"));
        if (map.containsKey("inv_depth_2_box")) inv_depth_2_box.setSelected((Boolean) map.get("inv_depth_2_box"));
        if (map.containsKey("inv_depth_3_box")) inv_depth_3_box.setSelected((Boolean) map.get("inv_depth_3_box"));
        if (map.containsKey("inv_depth_missing_box")) inv_depth_missing_box.setSelected((Boolean) map.get("inv_depth_missing_box"));
        if (map.containsKey("surf_inv_no_box")) surf_inv_no_box.setSelected((Boolean) map.get("surf_inv_no_box"));
        if (map.containsKey("surf_inv_yes_box")) surf_inv_yes_box.setSelected((Boolean) map.get("surf_inv_yes_box"));
        if (map.containsKey("surf_inv_missing_box")) surf_inv_missing_box.setSelected((Boolean) map.get("surf_inv_missing_box"));
        if (map.containsKey("water_0_box")) water_0_box.setSelected((Boolean) map.get("water_0_box"));
        if (map.containsKey("water_1_box")) water_1_box.setSelected((Boolean) map.get("water_1_box"));
        if (map.containsKey("water_2_box")) water_2_box.setSelected((Boolean) map.get("water_2_box"));
        if (map.containsKey("water_3_box")) water_3_box.setSelected((Boolean) map.get("water_3_box"));
        if (map.containsKey("water_missing_box")) water_missing_box.setSelected((Boolean) map.get("water_missing_box"));
        if (map.containsKey("t2_adj_na_box")) t2_adj_na_box.setSelected((Boolean) map.get("t2_adj_na_box"));
        if (map.containsKey("t2_adj_no_box")) t2_adj_no_box.setSelected((Boolean) map.get("t2_adj_no_box"));
        if (map.containsKey("t2_adj_yes_box")) t2_adj_yes_box.setSelected((Boolean) map.get("t2_adj_yes_box"));
        if (map.containsKey("sbl_na_box")) sbl_na_box.setSelected((Boolean) map.get("sbl_na_box"));
        if (map.containsKey("sbl_no_box")) sbl_no_box.setSelected((Boolean) map.get("sbl_no_box"));
        if (map.containsKey("sbl_yes_box")) sbl_yes_box.setSelected((Boolean) map.get("sbl_yes_box"));
        if (map.containsKey("high_pressure_above_box")) high_pressure_above_box.setSelected((Boolean) map.get("high_pressure_above_box"));
        if (map.containsKey("high_pressure_below_box")) high_pressure_below_box.setSelected((Boolean) map.get("high_pressure_below_box"));
        // Text is restored without parsing; an invalid saved value is only caught when the field
        // or its boxes next fire.
        if (map.containsKey("high_pressure_field")) high_pressure_field.setText((String) map.get("high_pressure_field"));
        if (map.containsKey("num_temp_levels_above_box")) num_temp_levels_above_box.setSelected((Boolean) map.get("num_temp_levels_above_box"));
        if (map.containsKey("num_temp_levels_below_box")) num_temp_levels_below_box.setSelected((Boolean) map.get("num_temp_levels_below_box"));
        if (map.containsKey("num_temp_levels_field")) num_temp_levels_field.setText((String) map.get("num_temp_levels_field"));
        if (map.containsKey("num_dwpt_levels_above_box")) num_dwpt_levels_above_box.setSelected((Boolean) map.get("num_dwpt_levels_above_box"));
        if (map.containsKey("num_dwpt_levels_below_box")) num_dwpt_levels_below_box.setSelected((Boolean) map.get("num_dwpt_levels_below_box"));
        if (map.containsKey("num_dwpt_levels_field")) num_dwpt_levels_field.setText((String) map.get("num_dwpt_levels_field"));
        if (map.containsKey("tropopause_in_box")) tropopause_in_box.setSelected((Boolean) map.get("tropopause_in_box"));
        if (map.containsKey("tropopause_out_box")) tropopause_out_box.setSelected((Boolean) map.get("tropopause_out_box"));
        if (map.containsKey("tropopause_missing_box")) tropopause_missing_box.setSelected((Boolean) map.get("tropopause_missing_box"));
        if (map.containsKey("tropopause_field_0")) tropopause_field[0].setText((String) map.get("tropopause_field_0"));
        if (map.containsKey("tropopause_field_1")) tropopause_field[1].setText((String) map.get("tropopause_field_1"));
        //--- UTLS and TPW
        if (map.containsKey("utls_0_box")) utls_0_box.setSelected((Boolean) map.get("utls_0_box"));
        if (map.containsKey("utls_1_box")) utls_1_box.setSelected((Boolean) map.get("utls_1_box"));
        if (map.containsKey("utls_2_box")) utls_2_box.setSelected((Boolean) map.get("utls_2_box"));
        if (map.containsKey("utls_3_box")) utls_3_box.setSelected((Boolean) map.get("utls_3_box"));
        if (map.containsKey("utls_missing_box")) utls_missing_box.setSelected((Boolean) map.get("utls_missing_box"));
        if (map.containsKey("tpw_1_box")) tpw_1_box.setSelected((Boolean) map.get("tpw_1_box"));
        if (map.containsKey("tpw_2_box")) tpw_2_box.setSelected((Boolean) map.get("tpw_2_box"));
        if (map.containsKey("tpw_3_box")) tpw_3_box.setSelected((Boolean) map.get("tpw_3_box"));
        if (map.containsKey("tpw_4_box")) tpw_4_box.setSelected((Boolean) map.get("tpw_4_box"));
        if (map.containsKey("tpw_5_box")) tpw_5_box.setSelected((Boolean) map.get("tpw_5_box"));
        if (map.containsKey("tpw_missing_box")) tpw_missing_box.setSelected((Boolean) map.get("tpw_missing_box"));
        // production source flags
        if (map.containsKey("suane_no_box")) suane_no_box.setSelected((Boolean) map.get("suane_no_box"));
        if (map.containsKey("suane_yes_box")) suane_yes_box.setSelected((Boolean) map.get("suane_yes_box"));
        if (map.containsKey("suane_missing_box")) suane_missing_box.setSelected((Boolean) map.get("suane_missing_box"));
        if (map.containsKey("gcos_no_box")) gcos_no_box.setSelected((Boolean) map.get("gcos_no_box"));
        if (map.containsKey("gcos_yes_box")) gcos_yes_box.setSelected((Boolean) map.get("gcos_yes_box"));
        if (map.containsKey("gcos_missing_box")) gcos_missing_box.setSelected((Boolean) map.get("gcos_missing_box"));

        // The vector is restored before the rebuild, which with a null file base reuses it instead
        // of reading files.
        if (map.containsKey("instrument_type_vector"))
        { 
            this.instrument_type_vector = (Vector) map.get("instrument_type_vector");
        }
        // The rebuild selects every instrument box, so the saved selections have to be applied
        // after it.
        this.buildInstrumentTypePanel(null, 0);
        //--- instrument type boxes array
        if (map.containsKey("instrument_type_box"))
        {
            boolean[] saved_instrument_type_box_state = (boolean[]) map.get("instrument_type_box");
            // Restoring by position stops at the shorter of the saved array and the rebuilt box
            // list; extra boxes beyond the saved array stay selected.
            int size = Math.min(this.instrument_type_box.length, saved_instrument_type_box_state.length);       
            for (int i=0; i<size; i++)
            {
                this.instrument_type_box[i].setSelected(saved_instrument_type_box_state[i]);
            }
        }
        if (map.containsKey("sonde_id_vector"))
        { 
            // Restored before the station rebuild for the same reason as the instrument vector.
            sonde_id_vector = (Vector) map.get("sonde_id_vector");
        }
        // The rebuild selects every station box, so saved states are applied next.
        this.buildRaobIDPanel(null, 0);

        //--- saved state of raob id boxes
        if (map.containsKey("sonde_id_box"))
        {
            HashMap saved_raob_id_box_state = (HashMap) map.get("sonde_id_box");
            for (int i=0; i<sonde_id_box.length; i++)
            {
                // Only IDs found in the saved map are updated; a station missing from it keeps the
                // selected state the rebuild gave it.
                if (saved_raob_id_box_state.containsKey(sonde_id_box[i].getText()))
                {
                    sonde_id_box[i].setSelected ((Boolean) saved_raob_id_box_state.get(sonde_id_box[i].getText()));
                }
            }
        }
        //--- location plot settings
        if (map.containsKey("show_location_button")) show_location_button.setSelected ((Boolean) map.get("show_location_button"));
        // The radio buttons share a ButtonGroup, so restoring one as true clears the others.
        if (map.containsKey("show_sondeid_button")) show_sondeid_button.setSelected ((Boolean) map.get("show_sondeid_button"));
        if (map.containsKey("show_itype_button")) show_itype_button.setSelected ((Boolean) map.get("show_itype_button"));
        if (map.containsKey("show_location_box")) show_location_box.setSelected ((Boolean) map.get("show_location_box"));
        if (map.containsKey("color_code_location_box")) color_code_location_box.setSelected ((Boolean) map.get("color_code_location_box"));
        if (map.containsKey("show_drift_box")) show_drift_box.setSelected ((Boolean) map.get("show_drift_box"));
        //--- profile plot settings
        if (map.containsKey("show_wind_barbs_box")) show_wind_barbs_box.setSelected ((Boolean) map.get("show_wind_barbs_box"));
        if (map.containsKey("show_surface_box")) show_surface_box.setSelected ((Boolean) map.get("show_surface_box"));
        //--- is_baseline_group flag
        if (map.containsKey("is_baseline_group")) is_baseline_group = (Boolean) map.get("is_baseline_group");
        //-----
        //--- re-enable event firing
        ignore_events = false;
        return;
    }


//=== internal class for table model that supports checkboxes
//===================================================================
    class CheckBoxTableModel extends DefaultTableModel
    {
        /**
         * Table model whose first column alone is editable and whose column types come from the
         * first row, so a JTable shows Boolean values there as check boxes.
         */
        public CheckBoxTableModel(Object[] column_names, int row_count)
        {
            super(column_names, row_count);
            return;
        }

        /**
         * Builds the model from row vectors and column names through DefaultTableModel.
         */
        public CheckBoxTableModel(Vector data, Vector column_names)
        {
            super(data, column_names);
            return;
        }

        /**
         * Builds the model from a two-dimensional array of cell values.
         */
        public CheckBoxTableModel(Object data[][], Object column_names[])
        {
            super(data, column_names);
            return;
        }    

        public boolean isCellEditable(int row, int col)
        {
            //--- checkboxes are in the first column
            if (col == 0)
            {
                // Only column 0, the check box column, accepts edits; every other column is
                // read-only.
                return true;
            }
            else
            {
                return false;
            }
        }

        public Class getColumnClass(int c)
        {
            // The class of the value in row 0 becomes the column type that a JTable uses to pick a
            // renderer and editor.
            Object v = getValueAt(0, c);
            if (v != null)
            {
                return v.getClass();
            }
            else
            {
                // A null in row 0 falls back to Object, which a JTable renders as plain text.
                return (new Object()).getClass();
            }
        }
        
    }    

}
