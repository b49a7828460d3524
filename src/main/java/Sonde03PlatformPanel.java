/*
 * Builds a three-column Swing panel of filter check boxes, numeric threshold fields and
 * map/profile display options for one group of sonde records, and tells registered listeners about
 * each user change. Every control reports to actionPerformed, which maps the source to a
 * Sonde03Record filter code or to a map or graph redraw, then sends the event to a snapshot of the
 * listener list. Listeners read the current state back through the getters, and the array and
 * vector getters build a new result on each call. Station IDs and instrument types come from
 * per-dataset binary files read at construction. The whole state is saved to and restored from one
 * HashMap, and ignore_events silences the handler during bulk changes.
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
 * Handles the filter and display controls of a sonde platform group.
 */
public class Sonde03PlatformPanel extends PlatformPanel implements ActionListener, Externalizable {
    /**
     * Fixed stream class identifier. The saved form is a single HashMap, so keys can be added
     * without changing this value, and readExternal skips any key that an older save lacks.
     */
    static final long serialVersionUID = 1L;
    private int class_version = 1;
    /**
     * Each filter group is a set of independent check boxes, so any combination can be selected,
     * including none. The matching getter returns their states as a boolean array in its own fixed
     * index order.
     */
    private JCheckBox available_box, not_available_box;
    /**
     * getSondeTypeSettings returns these as radiosonde, dropsonde, NA at indexes 0 to 2.
     */
    private JCheckBox sondetype_regular_box, sondetype_dropsonde_box, sondetype_missing_box;
    /**
     * The boxes are laid out as Land, Coast, Ship, Island Inland, Island Coast, but
     * getTerrainSettings returns them as island_coast, mainland_inland, mainland_coast,
     * island_inland, ship. A listener must go by the getter's index order, not by the screen
     * order.
     */
    private JCheckBox island_coast_box, mainland_inland_box, mainland_coast_box, island_inland_box, ship_box;
    /**
     * getSondeTimeSettings returns these at indexes 0 to 3 in 00z, 06z, 12z, 18z order. The day,
     * night and dusk boxes below form a separate group with a separate filter code.
     */
    private JCheckBox sonde_00z_box, sonde_06z_box, sonde_12z_box, sonde_18z_box;
    private JCheckBox sonde_day_box, sonde_night_box, sonde_dusk_box;
    private JCheckBox drift_box, nodrift_box;
    private JCheckBox cloud_missing_box, cloud_clear_box;
    private JCheckBox cloud_partly_cloudy_box;
    private JCheckBox cloud_cloudy_box, cloud_fog_box;
    private JCheckBox ncep_qc_passed_box, ncep_qc_failed_box, ncep_qc_missing_box;
    private JCheckBox climate_passed_box, climate_failed_box, climate_missing_box;
    private JCheckBox ncep_radcor_no_box, ncep_radcor_yes_box, ncep_radcor_missing_box;
    private JCheckBox field_radcor_none_box, field_radcor_solarir_box;
    private JCheckBox field_radcor_solar_box, field_radcor_missing_box;
    private JCheckBox vert_extent_yes_box, vert_extent_no_box, vert_extent_missing_box;
    private JCheckBox superad_yes_box, superad_no_box, superad_missing_box, supersat_yes_box, supersat_no_box, supersat_missing_box;
    private JCheckBox dewpoint_passed_box, dewpoint_failed_box, dewpoint_missing_box;
    private JCheckBox inversion_no_box, inversion_yes_box, inversion_missing_box;
    private JCheckBox inv_depth_1_box, inv_depth_2_box, inv_depth_3_box, inv_depth_missing_box;
    private JCheckBox surf_inv_no_box, surf_inv_yes_box, surf_inv_missing_box;
    private JCheckBox water_0_box, water_1_box, water_2_box, water_3_box, water_missing_box;
    /**
     * Shown under the caption Flag-a. They are created in na, no, yes order, but they are
     * displayed and returned as no, yes, na.
     */
    private JCheckBox t2_adj_na_box, t2_adj_no_box, t2_adj_yes_box;
    /**
     * Shown under the caption Flag-b. Like Flag-a, getSurfaceBoundaryLayerSettings returns no,
     * yes, na at indexes 0 to 2.
     */
    private JCheckBox sbl_na_box, sbl_no_box, sbl_yes_box;
    /**
     * Each Above/Below pair belongs with one of the text fields declared just below. A click on
     * either box is validated against that field's text before any filter event is sent.
     */
    private JCheckBox high_pressure_above_box, high_pressure_below_box;
    private JCheckBox num_temp_levels_above_box, num_temp_levels_below_box;
    private JCheckBox num_dwpt_levels_above_box, num_dwpt_levels_below_box;
    /**
     * Numeric thresholds held as text. They are parsed only on demand: by the check methods before
     * an event fires, and by the value getters, which fall back to -32768 when the text does not
     * parse.
     */
    private JTextField high_pressure_field, num_temp_levels_field, num_dwpt_levels_field;
    private JCheckBox tropopause_in_box, tropopause_out_box, tropopause_missing_box;
    /**
     * Two limit fields. Element 0 starts at 1100 and element 1 at 0. getTropopauseLimits returns
     * the larger value first, whichever field holds it.
     */
    private JTextField[] tropopause_field;
    private JCheckBox utls_0_box, utls_1_box, utls_2_box, utls_3_box, utls_missing_box;
    private JCheckBox tpw_1_box, tpw_2_box, tpw_3_box, tpw_4_box, tpw_5_box, tpw_missing_box;
    private JCheckBox suane_no_box, suane_yes_box, suane_missing_box;
    private JCheckBox gcos_no_box, gcos_yes_box, gcos_missing_box;
    /**
     * Scrolling containers filled by buildRaobIDPanel and buildInstrumentTypePanel. Each rebuild
     * removes every existing box before adding new ones.
     */
    private ScrollingPanel sonde_id_panel;
    private ScrollingPanel instrument_type_panel;
    /**
     * These arrays run parallel to the two vectors: box j is created from element j.
     * getInstrumentTypeSettings relies on that index match to map a selected box back to its
     * Integer code.
     */
    private JCheckBox[] sonde_id_box;
    private JCheckBox[] instrument_type_box;
    /**
     * The three map style buttons share one ButtonGroup, so selecting one deselects the other two.
     * show_location_button starts selected.
     */
    private JRadioButton show_location_button;
    private JRadioButton show_sondeid_button;
    private JRadioButton show_itype_button;
    private JCheckBox show_location_box, color_code_location_box, show_drift_box;
    private JCheckBox show_wind_barbs_box, show_surface_box;
    /**
     * sonde_id_vector holds sorted, unique String IDs, and instrument_type_vector holds sorted,
     * unique Integer codes. Each stays null when no file tag was given and nothing was restored,
     * and the build methods then create empty box arrays.
     */
    private Vector sonde_id_vector, instrument_type_vector;
    /**
     * Guarded by this object's monitor in the add and remove methods. The fire methods copy it
     * under the same lock before dispatching.
     */
    private Vector listeners;
    /**
     * Stamped into every PlatformPanelEvent. Only the two-argument addPlatformPanelListener sets
     * it, so it stays 0 until that is called, and the latest call wins.
     */
    private int group_number;
    /**
     * Set by the constructor and by readExternal. setIsBaselinePlatform leaves it unchanged.
     */
    private boolean is_baseline_group;
    /**
     * While true, actionPerformed returns without doing anything. turnAllCollocationsOn,
     * readExternal and the ctrl-click loops set it around their bulk updates so that none of those
     * changes sends a separate event.
     */
    private boolean ignore_events;

    /**
     * Constructor
     */
    public Sonde03PlatformPanel(String file_path_tag, int dataset_number, boolean baseline) {
        // The order matters. The listener vector must exist before any handler can fire, and
        // addControls must create every box before turnAllCollocationsOn selects them all.
        is_baseline_group = baseline;
        listeners = new Vector();
        // With a non-null tag, this reads the station ID and instrument type files for this tag
        // and dataset number while it builds the three columns.
        addControls(file_path_tag, dataset_number);
        // Starts every filter box selected and every threshold field at its default text. No event
        // is sent, because no listener is registered yet.
        turnAllCollocationsOn();
    }

    /**
     * Constructor without any data files
     */
    public Sonde03PlatformPanel() {
        // Externalizable restoration creates the object through this public no-argument
        // constructor and then calls readExternal. The constructor must therefore build the full
        // control set so that readExternal has every widget to fill.
        listeners = new Vector();
        is_baseline_group = false;
        // A null tag skips reading files, so both lists start with zero boxes until readExternal
        // supplies saved vectors. The dataset number 0 is not used on that path.
        addControls(null, 0);
        turnAllCollocationsOn();
    }

    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // ///////////////// Build Control Buttons ///////////////
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Initialize and add the control panel
     */
    private void addControls(String file_path_tag, int dataset_number) {
        // Three equal columns from left to right: the profile filter panel, the station ID and
        // instrument type lists, and the display options.
        setLayout(new GridLayout(1, 3));
        // Every filter group below follows the same pattern. The code creates the boxes, registers
        // this panel as their ActionListener so actionPerformed sees every click, then adds a
        // caption label with the NEW_PARAGRAPH constraint followed by the boxes.
        ScrollingPanel profilePanel = new ScrollingPanel();
        profilePanel.setLayout(new ParagraphLayout());
        // The availability boxes send the AVAILABILITY filter code, and their states are returned
        // by the overridden getAvailabilitySettings, index 0 Collocated and index 1 Not
        // Collocated.
        available_box = new JCheckBox("Collocated");
        available_box.addActionListener(this);
        not_available_box = new JCheckBox("Not Collocated");
        not_available_box.addActionListener(this);
        profilePanel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(available_box);
        profilePanel.add(not_available_box);
        sondetype_regular_box = new JCheckBox("Radiosondes");
        sondetype_regular_box.addActionListener(this);
        sondetype_dropsonde_box = new JCheckBox("Dropsondes");
        sondetype_dropsonde_box.addActionListener(this);
        sondetype_missing_box = new JCheckBox("NA");
        sondetype_missing_box.addActionListener(this);
        profilePanel.add(new JLabel("Sonde Type:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(sondetype_regular_box);
        profilePanel.add(sondetype_dropsonde_box);
        profilePanel.add(sondetype_missing_box);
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
        profilePanel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
        // The order in which boxes are added here only affects the display. getTerrainSettings
        // uses its own fixed index order, so rearranging the layout does not change what listeners
        // read.
        profilePanel.add(mainland_inland_box);
        profilePanel.add(mainland_coast_box);
        profilePanel.add(ship_box);
        // The NEW_LINE constraint continues the terrain group on another row under the same
        // caption. The long cloud, radcor, inversion depth and TPW groups use it the same way.
        profilePanel.add(island_inland_box, ParagraphLayout.NEW_LINE);
        profilePanel.add(island_coast_box);
        sonde_00z_box = new JCheckBox("00z");
        sonde_06z_box = new JCheckBox("06z");
        sonde_12z_box = new JCheckBox("12z");
        sonde_18z_box = new JCheckBox("18z");
        sonde_00z_box.addActionListener(this);
        sonde_06z_box.addActionListener(this);
        sonde_12z_box.addActionListener(this);
        sonde_18z_box.addActionListener(this);
        profilePanel.add(new JLabel("Sonde Time:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(sonde_00z_box);
        profilePanel.add(sonde_06z_box);
        profilePanel.add(sonde_12z_box);
        profilePanel.add(sonde_18z_box);
        sonde_day_box = new JCheckBox("Day");
        sonde_night_box = new JCheckBox("Night");
        sonde_dusk_box = new JCheckBox("Dusk");
        sonde_day_box.addActionListener(this);
        sonde_night_box.addActionListener(this);
        sonde_dusk_box.addActionListener(this);
        // A single-space label gives the day, night and dusk boxes their own paragraph with no
        // visible caption. They still send DAYNIGHT, not SONDE_TIME.
        profilePanel.add(new JLabel(" "), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(sonde_day_box);
        profilePanel.add(sonde_night_box);
        profilePanel.add(sonde_dusk_box);
        // The underscore labels only separate clusters of groups visually. They have no listener
        // and no state.
        profilePanel.add(new JLabel("______________________________"), ParagraphLayout.NEW_LINE);
        drift_box = new JCheckBox("Yes");
        drift_box.addActionListener(this);
        nodrift_box = new JCheckBox("No");
        nodrift_box.addActionListener(this);
        profilePanel.add(new JLabel("Drift Data:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(drift_box);
        profilePanel.add(nodrift_box);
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
        profilePanel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(cloud_clear_box);
        profilePanel.add(cloud_partly_cloudy_box);
        profilePanel.add(cloud_cloudy_box, ParagraphLayout.NEW_LINE);
        profilePanel.add(cloud_fog_box);
        profilePanel.add(cloud_missing_box);
        ncep_qc_passed_box = new JCheckBox("Passed");
        ncep_qc_failed_box = new JCheckBox("Failed");
        ncep_qc_missing_box = new JCheckBox("NA");
        ncep_qc_passed_box.addActionListener(this);
        ncep_qc_failed_box.addActionListener(this);
        ncep_qc_missing_box.addActionListener(this);
        profilePanel.add(new JLabel("NCEP QC Flag:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(ncep_qc_passed_box);
        profilePanel.add(ncep_qc_failed_box);
        profilePanel.add(ncep_qc_missing_box);
        climate_passed_box = new JCheckBox("Passed");
        climate_failed_box = new JCheckBox("Failed");
        climate_missing_box = new JCheckBox("NA");
        climate_passed_box.addActionListener(this);
        climate_failed_box.addActionListener(this);
        climate_missing_box.addActionListener(this);
        // The vs GFS caption labels the climate boxes, which send the CLIMATE filter code and are
        // read through getClimateSettings.
        profilePanel.add(new JLabel("vs GFS"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(climate_passed_box);
        profilePanel.add(climate_failed_box);
        profilePanel.add(climate_missing_box);
        // getNcepRadcorSettings returns no, yes, missing, and getFieldRadcorSettings returns none,
        // solar and IR, solar, missing. Both follow the order in which the boxes are created here.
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
        profilePanel.add(new JLabel("NCEP Radcor"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(ncep_radcor_no_box);
        profilePanel.add(ncep_radcor_yes_box);
        profilePanel.add(ncep_radcor_missing_box);
        profilePanel.add(new JLabel("Field Radcor"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(field_radcor_none_box);
        profilePanel.add(field_radcor_solarir_box);
        profilePanel.add(field_radcor_solar_box, ParagraphLayout.NEW_LINE);
        profilePanel.add(field_radcor_missing_box);
        profilePanel.add(new JLabel("______________________________"), ParagraphLayout.NEW_LINE);
        vert_extent_yes_box = new JCheckBox("Yes");
        vert_extent_no_box = new JCheckBox("No");
        vert_extent_missing_box = new JCheckBox("NA");
        vert_extent_yes_box.addActionListener(this);
        vert_extent_no_box.addActionListener(this);
        vert_extent_missing_box.addActionListener(this);
        profilePanel.add(new JLabel("Vert Extent:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(vert_extent_yes_box);
        profilePanel.add(vert_extent_no_box);
        profilePanel.add(vert_extent_missing_box);
        superad_yes_box = new JCheckBox("Yes");
        superad_no_box = new JCheckBox("No");
        superad_missing_box = new JCheckBox("NA");
        superad_yes_box.addActionListener(this);
        superad_no_box.addActionListener(this);
        superad_missing_box.addActionListener(this);
        profilePanel.add(new JLabel("Superad:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(superad_yes_box);
        profilePanel.add(superad_no_box);
        profilePanel.add(superad_missing_box);
        supersat_yes_box = new JCheckBox("Yes");
        supersat_no_box = new JCheckBox("No");
        supersat_missing_box = new JCheckBox("NA");
        supersat_yes_box.addActionListener(this);
        supersat_no_box.addActionListener(this);
        supersat_missing_box.addActionListener(this);
        profilePanel.add(new JLabel("Supersaturated:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(supersat_yes_box);
        profilePanel.add(supersat_no_box);
        profilePanel.add(supersat_missing_box);
        dewpoint_passed_box = new JCheckBox("Passed");
        dewpoint_failed_box = new JCheckBox("Failed");
        dewpoint_missing_box = new JCheckBox("NA");
        dewpoint_passed_box.addActionListener(this);
        dewpoint_failed_box.addActionListener(this);
        dewpoint_missing_box.addActionListener(this);
        profilePanel.add(new JLabel("DD:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(dewpoint_passed_box);
        profilePanel.add(dewpoint_failed_box);
        profilePanel.add(dewpoint_missing_box);
        inversion_no_box = new JCheckBox("No");
        inversion_yes_box = new JCheckBox("Yes");
        inversion_missing_box = new JCheckBox("NA");
        inversion_no_box.addActionListener(this);
        inversion_yes_box.addActionListener(this);
        inversion_missing_box.addActionListener(this);
        profilePanel.add(new JLabel("Inversion:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(inversion_no_box);
        profilePanel.add(inversion_yes_box);
        profilePanel.add(inversion_missing_box);
        // Three depth bands plus NA. getInversionDepthSettings returns them in this order at
        // indexes 0 to 3.
        inv_depth_1_box = new JCheckBox("< 1.5 km");
        inv_depth_2_box = new JCheckBox("1.5 to 2.5 km");
        inv_depth_3_box = new JCheckBox("> 2.5 km");
        inv_depth_missing_box = new JCheckBox("NA");
        inv_depth_1_box.addActionListener(this);
        inv_depth_2_box.addActionListener(this);
        inv_depth_3_box.addActionListener(this);
        inv_depth_missing_box.addActionListener(this);
        profilePanel.add(new JLabel("Inv Depth:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(inv_depth_1_box);
        profilePanel.add(inv_depth_2_box);
        profilePanel.add(inv_depth_3_box, ParagraphLayout.NEW_LINE);
        profilePanel.add(inv_depth_missing_box);
        surf_inv_no_box = new JCheckBox("No");
        surf_inv_yes_box = new JCheckBox("Yes");
        surf_inv_missing_box = new JCheckBox("NA");
        surf_inv_no_box.addActionListener(this);
        surf_inv_yes_box.addActionListener(this);
        surf_inv_missing_box.addActionListener(this);
        profilePanel.add(new JLabel("Surface Inv:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(surf_inv_no_box);
        profilePanel.add(surf_inv_yes_box);
        profilePanel.add(surf_inv_missing_box);
        profilePanel.add(new JLabel("______________________________"), ParagraphLayout.NEW_LINE);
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
        profilePanel.add(new JLabel("Water:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(water_0_box);
        profilePanel.add(water_1_box);
        profilePanel.add(water_2_box);
        profilePanel.add(water_3_box);
        profilePanel.add(water_missing_box);
        // Created in na, no, yes order but added to the panel as No, Yes, Not Tested.
        // writeExternal stores each box by its field name, so this order does not affect saved
        // settings.
        t2_adj_na_box = new JCheckBox("Not Tested");
        t2_adj_no_box = new JCheckBox("No");
        t2_adj_yes_box = new JCheckBox("Yes");
        t2_adj_na_box.addActionListener(this);
        t2_adj_no_box.addActionListener(this);
        t2_adj_yes_box.addActionListener(this);
        profilePanel.add(new JLabel("Flag-a:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(t2_adj_no_box);
        profilePanel.add(t2_adj_yes_box);
        profilePanel.add(t2_adj_na_box);
        sbl_na_box = new JCheckBox("Not Tested");
        sbl_no_box = new JCheckBox("No");
        sbl_yes_box = new JCheckBox("Yes");
        sbl_na_box.addActionListener(this);
        sbl_no_box.addActionListener(this);
        sbl_yes_box.addActionListener(this);
        profilePanel.add(new JLabel("Flag-b:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(sbl_no_box);
        profilePanel.add(sbl_yes_box);
        profilePanel.add(sbl_na_box);
        profilePanel.add(new JLabel("______________________________"), ParagraphLayout.NEW_LINE);
        // Each threshold row pairs Above and Below boxes with a text field. A click on either box,
        // or Enter in the field, goes through the same check method, which sends the filter code
        // only when the text parses as a float.
        high_pressure_above_box = new JCheckBox("Above");
        high_pressure_below_box = new JCheckBox("Below");
        high_pressure_above_box.addActionListener(this);
        high_pressure_below_box.addActionListener(this);
        // These default texts must match the ones turnAllCollocationsOn writes back, since that
        // method resets the fields to the same strings.
        high_pressure_field = new JTextField("100", 4);
        high_pressure_field.addActionListener(this);
        profilePanel.add(new JLabel("Highest Pressure:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(high_pressure_above_box);
        profilePanel.add(high_pressure_below_box);
        profilePanel.add(high_pressure_field);
        num_temp_levels_above_box = new JCheckBox("Above");
        num_temp_levels_below_box = new JCheckBox("Below");
        num_temp_levels_above_box.addActionListener(this);
        num_temp_levels_below_box.addActionListener(this);
        num_temp_levels_field = new JTextField("118", 4);
        num_temp_levels_field.addActionListener(this);
        profilePanel.add(new JLabel("Number of Temp Levels:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(num_temp_levels_above_box);
        profilePanel.add(num_temp_levels_below_box);
        profilePanel.add(num_temp_levels_field);
        num_dwpt_levels_above_box = new JCheckBox("Above");
        num_dwpt_levels_below_box = new JCheckBox("Below");
        num_dwpt_levels_above_box.addActionListener(this);
        num_dwpt_levels_below_box.addActionListener(this);
        num_dwpt_levels_field = new JTextField("118", 4);
        num_dwpt_levels_field.addActionListener(this);
        profilePanel.add(new JLabel("Number of Dwpt Levels:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(num_dwpt_levels_above_box);
        profilePanel.add(num_dwpt_levels_below_box);
        profilePanel.add(num_dwpt_levels_field);
        profilePanel.add(new JLabel("______________________________"), ParagraphLayout.NEW_LINE);
        tropopause_in_box = new JCheckBox("Inside");
        tropopause_out_box = new JCheckBox("Outside");
        tropopause_missing_box = new JCheckBox("NA");
        tropopause_in_box.addActionListener(this);
        tropopause_out_box.addActionListener(this);
        tropopause_missing_box.addActionListener(this);
        // Two free-form limits shown on their own row under the tropopause boxes. Either field may
        // hold the larger value, because getTropopauseLimits reorders them.
        tropopause_field = new JTextField[2];
        tropopause_field[0] = new JTextField("1100", 4);
        tropopause_field[1] = new JTextField("0", 4);
        tropopause_field[0].addActionListener(this);
        tropopause_field[1].addActionListener(this);
        profilePanel.add(new JLabel("Tropopause:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(tropopause_in_box);
        profilePanel.add(tropopause_out_box);
        profilePanel.add(tropopause_missing_box);
        profilePanel.add(tropopause_field[0], ParagraphLayout.NEW_LINE);
        profilePanel.add(tropopause_field[1]);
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
        profilePanel.add(new JLabel("UTLS:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(utls_0_box);
        profilePanel.add(utls_1_box);
        profilePanel.add(utls_2_box);
        profilePanel.add(utls_3_box);
        profilePanel.add(utls_missing_box);
        // Five bands plus NA. getTPWSettings returns six entries, and index 5 is NA.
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
        profilePanel.add(new JLabel("TPW:"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(tpw_1_box);
        profilePanel.add(tpw_2_box);
        profilePanel.add(tpw_3_box);
        profilePanel.add(tpw_4_box, ParagraphLayout.NEW_LINE);
        profilePanel.add(tpw_5_box);
        profilePanel.add(tpw_missing_box);
        profilePanel.add(new JLabel("______________________________"), ParagraphLayout.NEW_LINE);
        // SUAN and GCOS each keep their own getter, both in no, yes, NA order, even though
        // actionPerformed reports both groups with one code.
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
        profilePanel.add(new JLabel("SUAN"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(suane_no_box);
        profilePanel.add(suane_yes_box);
        profilePanel.add(suane_missing_box);
        profilePanel.add(new JLabel("GCOS"), ParagraphLayout.NEW_PARAGRAPH);
        profilePanel.add(gcos_no_box);
        profilePanel.add(gcos_yes_box);
        profilePanel.add(gcos_missing_box);
        // The first column is complete. The station and instrument lists below form the second
        // column.
        add(profilePanel);
        // add raob panels
        JPanel raob_panel = new JPanel();
        raob_panel.setLayout(new GridLayout(1, 2));
        // Each list panel must exist before its build method runs, because the build method clears
        // it and fills it with boxes.
        sonde_id_panel = new ScrollingPanel();
        sonde_id_panel.setBorder(BorderFactory.createTitledBorder("Raob Station ID"));
        sonde_id_panel.setLayout(new StackLayout());
        // Both build methods read their own file from the same per-dataset directory. Each one
        // catches and prints its own I/O errors, so a missing file only leaves that list empty.
        buildRaobIDPanel(file_path_tag, dataset_number);
        raob_panel.add(sonde_id_panel);
        instrument_type_panel = new ScrollingPanel();
        instrument_type_panel.setBorder(BorderFactory.createTitledBorder("Instrument Type"));
        instrument_type_panel.setLayout(new StackLayout());
        buildInstrumentTypePanel(file_path_tag, dataset_number);
        raob_panel.add(instrument_type_panel);
        add(raob_panel);
        // add the display options panels
        JPanel display_panel = new JPanel();
        // BorderLayout gives the map options the central free space and pins the profile options
        // to the bottom of the third column.
        display_panel.setLayout(new BorderLayout());
        // map drawing controls panel
        ScrollingPanel map_panel = new ScrollingPanel();
        map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
        map_panel.setLayout(new StackLayout());
        // Starts unselected. Toggling it enables or disables the three style radio buttons in
        // actionPerformed and requests a map redraw.
        show_location_box = new JCheckBox("Show On Map");
        show_location_box.addActionListener(this);
        map_panel.add(show_location_box);
        show_location_button = new JRadioButton("Show Location");
        show_sondeid_button = new JRadioButton("Show Sonde ID");
        show_itype_button = new JRadioButton("Show Instrument Type");
        ButtonGroup location_group = new ButtonGroup();
        location_group.add(show_location_button);
        location_group.add(show_sondeid_button);
        location_group.add(show_itype_button);
        JPanel show_location_buttons_panel = new JPanel();
        show_location_buttons_panel.setLayout(new ParagraphLayout());
        show_location_buttons_panel.add(new JLabel("   "), ParagraphLayout.NEW_PARAGRAPH);
        show_location_buttons_panel.add(show_location_button);
        show_location_buttons_panel.add(show_sondeid_button, ParagraphLayout.NEW_LINE);
        show_location_buttons_panel.add(show_itype_button, ParagraphLayout.NEW_LINE);
        map_panel.add(show_location_buttons_panel);
        // The button is selected before its listener is attached, so this default is set without
        // reaching actionPerformed.
        show_location_button.setSelected(true);
        show_location_button.addActionListener(this);
        show_sondeid_button.addActionListener(this);
        show_itype_button.addActionListener(this);
        // Terrain colour starts on and sonde drift starts off. Both only trigger map redraws,
        // never filter events.
        color_code_location_box = new JCheckBox("Show Terrain Color");
        color_code_location_box.setSelected(true);
        color_code_location_box.addActionListener(this);
        map_panel.add(color_code_location_box);
        show_drift_box = new JCheckBox("Show Sonde Drift");
        show_drift_box.setSelected(false);
        show_drift_box.addActionListener(this);
        map_panel.add(new JLabel(" "));
        map_panel.add(show_drift_box);
        // profile drawing controls panel
        JPanel x_y_panel = new JPanel();
        x_y_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
        x_y_panel.setLayout(new StackLayout());
        // The profile display boxes start unselected and only trigger graph redraws through
        // fireGraphPlotterEvent.
        show_wind_barbs_box = new JCheckBox("Show Wind Barbs");
        show_wind_barbs_box.addActionListener(this);
        x_y_panel.add(show_wind_barbs_box);
        show_surface_box = new JCheckBox("Show Surface");
        show_surface_box.addActionListener(this);
        x_y_panel.add(show_surface_box);
        display_panel.add(x_y_panel, BorderLayout.SOUTH);
        display_panel.add(map_panel, BorderLayout.CENTER);
        add(display_panel);
    }

    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // ///////////////// Build Raob ID Panel ///////////////
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Refresh the Raob ID panel
     */
    private void buildRaobIDPanel(String file_path_tag, int dataset_number) {
        // gather the sounding ID's
        if (file_path_tag != null) {
            // A new vector is created before the file is opened, so a missing or unreadable file
            // leaves it empty rather than null, and the panel then shows no boxes.
            sonde_id_vector = new Vector();
            // The path is <user.dir>/pdisp_dir/files<tag>/<dataset>_sondeid.tmp. The tag is
            // appended to files with no separator, so tag 7 and dataset 2 give
            // pdisp_dir/files7/2_sondeid.tmp.
            String blist_dir = System.getProperty("user.dir") + System.getProperty("file.separator") + "pdisp_dir" + System.getProperty("file.separator") + "files" + file_path_tag + System.getProperty("file.separator") + dataset_number;
            String sondeid_file_path = blist_dir + "_sondeid.tmp";
            DataInputStream sondeid_in;
            try {
                sondeid_in = new DataInputStream(new FileInputStream(sondeid_file_path));
                // Each record is 12 bytes. The buffer is reused, and each pass rereads it as six
                // 2-byte big-endian chars through readChar.
                byte[] tmp_bytes = new byte[12];
                try {
                    while (true) {
                        // readFully throws EOFException when fewer than 12 bytes remain, and that
                        // ends the loop. A partial last record is dropped: a 30-byte file yields
                        // two IDs and ignores the final 6 bytes.
                        sondeid_in.readFully(tmp_bytes);
                        DataInputStream tmp_din = new DataInputStream(new ByteArrayInputStream(tmp_bytes));
                        // The six chars are joined into one String with no trimming, so any
                        // padding chars in the record stay part of the ID and of the box label.
                        String tmp_s = (new StringBuilder().append(tmp_din.readChar()).append(tmp_din.readChar()).append(tmp_din.readChar()).append(tmp_din.readChar()).append(tmp_din.readChar()).append(tmp_din.readChar())).toString();
                        tmp_din.close();
                        // The same station can appear in many records. contains keeps one entry
                        // per ID at the cost of a linear scan for each record.
                        if (!sonde_id_vector.contains(tmp_s)) {
                            sonde_id_vector.add(tmp_s);
                        }
                    }
                }
                catch (EOFException eofe) {
                    // end of file reached
                }
                sondeid_in.close();
                // Sorting runs only after the read reaches end of file, which gives the boxes
                // lexicographic String order.
                Collections.sort(sonde_id_vector);
            }
            catch (IOException ioe) {
                // The error is printed and not rethrown, so construction still succeeds, with
                // whatever IDs were gathered before the failure.
                ioe.printStackTrace();
            }
        }
        // build the checkboxes
        sonde_id_panel.removeAll();
        // The vector is null only when no file was read and none was restored. The method then
        // creates an empty array, so later loops over sonde_id_box run zero times.
        if (sonde_id_vector == null)
            sonde_id_box = new JCheckBox[0];
        else {
            int num_boxes = sonde_id_vector.size();
            String[] labels = new String[num_boxes];
            // The labels are the IDs themselves. getSondeIDSettings and writeExternal later read
            // them back through getText.
            for (int j = 0; j < num_boxes; j++)
                labels[j] = (String) sonde_id_vector.elementAt(j);
            sonde_id_box = new JCheckBox[num_boxes];
            for (int j = 0; j < num_boxes; j++) {
                sonde_id_box[j] = new JCheckBox(labels[j]);
                sonde_id_box[j].setSelected(true);
                // Each box reports to actionPerformed, whose final branch scans this array to
                // recognise the source.
                sonde_id_box[j].addActionListener(this);
                sonde_id_panel.add(sonde_id_box[j]);
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // ///////////////// Build Instrument Type Panel ///////////////
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Refresh the Instrument Type panel
     */
    private void buildInstrumentTypePanel(String file_path_tag, int dataset_number) {
        // gather the instrument types
        if (file_path_tag != null) {
            instrument_type_vector = new Vector();
            String blist_dir = System.getProperty("user.dir") + System.getProperty("file.separator") + "pdisp_dir" + System.getProperty("file.separator") + "files" + file_path_tag + System.getProperty("file.separator") + dataset_number;
            // Uses the same directory rule as the station file, with the _instrumenttype.tmp
            // suffix.
            String itype_file_path = blist_dir + "_instrumenttype.tmp";
            DataInputStream itype_in;
            try {
                itype_in = new DataInputStream(new FileInputStream(itype_file_path));
                try {
                    while (true) {
                        // Each record is one big-endian 2-byte short, widened to int and boxed as
                        // Integer when added. An odd trailing byte makes readShort throw
                        // EOFException, and that byte is ignored.
                        int tmp_int = itype_in.readShort();
                        if (!instrument_type_vector.contains(tmp_int))
                            instrument_type_vector.add(tmp_int);
                    }
                }
                catch (EOFException eofe) {
                    // end of file reached
                }
                itype_in.close();
                // Integers sort numerically, so the -32768 code, if present, becomes the first
                // box.
                Collections.sort(instrument_type_vector);
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        // build the checkboxes
        instrument_type_panel.removeAll();
        if (instrument_type_vector == null)
            instrument_type_box = new JCheckBox[0];
        else {
            // A PdispGlobals instance is created on each rebuild only to look up display names for
            // codes.
            PdispGlobals globals = new PdispGlobals();
            int num_boxes = instrument_type_vector.size();
            String[] labels = new String[num_boxes];
            for (int j = 0; j < num_boxes; j++) {
                int tmp_i = (Integer) instrument_type_vector.elementAt(j);
                // -32768 is labelled not available. Any other code n becomes "n: " followed by the
                // name returned for n; for example, code 52 gives "52: " plus the result of
                // getRaobInstrumentType(52).
                if (tmp_i == -32768) {
                    labels[j] = "not available";
                } else
                    labels[j] = "" + tmp_i + ": " + globals.getRaobInstrumentType(tmp_i);
            }
            instrument_type_box = new JCheckBox[num_boxes];
            for (int j = 0; j < num_boxes; j++) {
                instrument_type_box[j] = new JCheckBox(labels[j]);
                // Box j stands for element j of instrument_type_vector. getInstrumentTypeSettings
                // and the boolean array saved by writeExternal both depend on this index match.
                instrument_type_box[j].setSelected(true);
                instrument_type_box[j].addActionListener(this);
                instrument_type_panel.add(instrument_type_box[j]);
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // ///////////////// Control Button Pressed ///////////////
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Process the JCheckBox's and JRadioButton's. The numbers passed to fireFilterEvent identify which filter changed.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // All controls share this one handler, so the branches below test the source's type and
        // identity, and the first matching branch wins.
        if (!ignore_events) {
            // if a check box was pressed
            if (e.getSource() instanceof JCheckBox) {
                JCheckBox tmp_box = (JCheckBox) e.getSource();
                // The three style buttons follow the map box's new state: they are greyed out when
                // it is cleared and usable when it is set. A map redraw is then requested, and no
                // filter event is sent.
                if (tmp_box == show_location_box) {
                    show_location_button.setEnabled(show_location_box.isSelected());
                    show_sondeid_button.setEnabled(show_location_box.isSelected());
                    show_itype_button.setEnabled(show_location_box.isSelected());
                    fireMapPlotterEvent();
                } else if (tmp_box == color_code_location_box) {
                    fireMapPlotterEvent();
                } else if (tmp_box == show_drift_box) {
                    fireMapPlotterEvent();
                } else if (tmp_box == show_wind_barbs_box) {
                    fireGraphPlotterEvent();
                } else if (tmp_box == show_surface_box) {
                    fireGraphPlotterEvent();
                } else if (tmp_box == available_box || tmp_box == not_available_box) {
                    // Each filter group sends its own number so listeners can tell which filter
                    // changed. HIGH_PRESSURE to TROPOPAUSE (21 to 24) are sent only after their
                    // text fields pass validation.
                    fireFilterEvent(Sonde03Record.AVAILABILITY);
                } else if (tmp_box == sondetype_regular_box || tmp_box == sondetype_dropsonde_box || tmp_box == sondetype_missing_box) {
                    fireFilterEvent(Sonde03Record.SONDE_TYPE);
                } else if (tmp_box == island_coast_box || tmp_box == mainland_inland_box || tmp_box == mainland_coast_box || tmp_box == island_inland_box || tmp_box == ship_box) {
                    fireFilterEvent(Sonde03Record.TERRAIN);
                } else if (tmp_box == sonde_00z_box || tmp_box == sonde_06z_box || tmp_box == sonde_12z_box || tmp_box == sonde_18z_box) {
                    fireFilterEvent(Sonde03Record.SONDE_TIME);
                } else if (tmp_box == sonde_day_box || tmp_box == sonde_night_box || tmp_box == sonde_dusk_box) {
                    fireFilterEvent(Sonde03Record.DAYNIGHT);
                } else if (tmp_box == drift_box || tmp_box == nodrift_box) {
                    fireFilterEvent(Sonde03Record.DRIFT_FLAG);
                } else if (tmp_box == cloud_clear_box || tmp_box == cloud_partly_cloudy_box || tmp_box == cloud_cloudy_box || tmp_box == cloud_fog_box || tmp_box == cloud_missing_box) {
                    fireFilterEvent(Sonde03Record.CLOUD_AMOUNT);
                } else if (tmp_box == ncep_qc_passed_box || tmp_box == ncep_qc_failed_box || tmp_box == ncep_qc_missing_box) {
                    fireFilterEvent(Sonde03Record.NCEP_QC);
                } else if (tmp_box == climate_passed_box || tmp_box == climate_failed_box || tmp_box == climate_missing_box) {
                    fireFilterEvent(Sonde03Record.CLIMATE);
                } else if (tmp_box == ncep_radcor_no_box || tmp_box == ncep_radcor_yes_box || tmp_box == ncep_radcor_missing_box) {
                    fireFilterEvent(Sonde03Record.RADCOR);
                } else if (tmp_box == field_radcor_none_box || tmp_box == field_radcor_solarir_box || tmp_box == field_radcor_solar_box || tmp_box == field_radcor_missing_box) {
                    // Field radcor shares RADCOR with NCEP radcor above. A listener receiving
                    // RADCOR has to read both getNcepRadcorSettings and getFieldRadcorSettings.
                    fireFilterEvent(Sonde03Record.RADCOR);
                } else if (tmp_box == vert_extent_yes_box || tmp_box == vert_extent_no_box || tmp_box == vert_extent_missing_box) {
                    fireFilterEvent(Sonde03Record.VERT_EXTENT);
                } else if (tmp_box == superad_no_box || tmp_box == superad_missing_box || tmp_box == superad_yes_box) {
                    fireFilterEvent(Sonde03Record.SUPERAD);
                } else if (tmp_box == supersat_yes_box || tmp_box == supersat_no_box || tmp_box == supersat_missing_box) {
                    fireFilterEvent(Sonde03Record.SUPERSAT);
                } else if (tmp_box == dewpoint_passed_box || tmp_box == dewpoint_failed_box || tmp_box == dewpoint_missing_box) {
                    fireFilterEvent(Sonde03Record.DEWPOINT);
                } else if (tmp_box == inversion_no_box || tmp_box == inversion_yes_box || tmp_box == inversion_missing_box) {
                    fireFilterEvent(Sonde03Record.INVERSION);
                } else if (tmp_box == inv_depth_1_box || tmp_box == inv_depth_2_box || tmp_box == inv_depth_3_box || tmp_box == inv_depth_missing_box) {
                    fireFilterEvent(Sonde03Record.INV_DEPTH);
                } else if (tmp_box == surf_inv_no_box || tmp_box == surf_inv_yes_box || tmp_box == surf_inv_missing_box) {
                    fireFilterEvent(Sonde03Record.SURF_INV);
                } else if (tmp_box == water_0_box || tmp_box == water_1_box || tmp_box == water_2_box || tmp_box == water_3_box || tmp_box == water_missing_box) {
                    fireFilterEvent(Sonde03Record.WATER);
                } else if (tmp_box == t2_adj_na_box || tmp_box == t2_adj_no_box || tmp_box == t2_adj_yes_box) {
                    fireFilterEvent(Sonde03Record.T2_ADJ);
                } else if (tmp_box == sbl_no_box || tmp_box == sbl_yes_box || tmp_box == sbl_na_box) {
                    fireFilterEvent(Sonde03Record.SBL);
                } else if (tmp_box == high_pressure_above_box || tmp_box == high_pressure_below_box) {
                    // Above/Below clicks are validated too. With invalid field text, the box still
                    // changes, but the error dialog appears and no HIGH_PRESSURE event is sent.
                    // The temperature and dewpoint level rows below behave the same way.
                    checkHighestPressureSettings();
                } else if (tmp_box == num_temp_levels_above_box || tmp_box == num_temp_levels_below_box) {
                    checkNumTempLevelsSettings();
                } else if (tmp_box == num_dwpt_levels_above_box || tmp_box == num_dwpt_levels_below_box) {
                    checkNumDwptLevelsSettings();
                } else if (tmp_box == tropopause_in_box || tmp_box == tropopause_out_box || tmp_box == tropopause_missing_box) {
                    // Tropopause box changes fire TROPOPAUSE only when both limit fields hold valid
                    // numbers.
                    changeTropopauseSettings();
                } else if (tmp_box == utls_0_box || tmp_box == utls_1_box || tmp_box == utls_2_box || tmp_box == utls_3_box || tmp_box == utls_missing_box) {
                    fireFilterEvent(Sonde03Record.UTLS);
                } else if (tmp_box == tpw_1_box || tmp_box == tpw_2_box || tmp_box == tpw_3_box || tmp_box == tpw_4_box || tmp_box == tpw_5_box || tmp_box == tpw_missing_box) {
                    fireFilterEvent(Sonde03Record.TPW);
                } else if (tmp_box == suane_no_box || tmp_box == suane_yes_box || tmp_box == suane_missing_box) {
                    fireFilterEvent(Sonde03Record.NETWORK);
                } else if (tmp_box == gcos_no_box || tmp_box == gcos_yes_box || tmp_box == gcos_missing_box) {
                    // GCOS shares NETWORK with SUAN, so both getSUANESettings and
                    // getGCOSSettings apply when NETWORK arrives.
                    fireFilterEvent(Sonde03Record.NETWORK);
                } else {
                    // Any check box that matched no fixed group is searched for in both dynamic
                    // lists. A box belongs to at most one list, so at most one event is sent.
                    for (int j = 0; j < sonde_id_box.length; j++) {
                        if (tmp_box == sonde_id_box[j]) {
                            // a ctrl-click sets every enabled box to the clicked box's state
                            if ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0) {
                                // The rest of the group changes with events suppressed, and a
                                // single SONDE_ID event follows for the whole change. Disabled
                                // boxes keep their own state.
                                ignore_events = true;
                                // The click has already toggled the box before this handler runs,
                                // so b is the new state. Ctrl-clicking a selected box to clear it
                                // therefore clears every enabled ID box.
                                boolean b = sonde_id_box[j].isSelected();
                                for (int i = 0; i < sonde_id_box.length; i++) {
                                    if (sonde_id_box[i].isEnabled())
                                        sonde_id_box[i].setSelected(b);
                                }
                                ignore_events = false;
                            }
                            // The SONDE_ID event is fired for a plain click as well as a ctrl-click.
                            fireFilterEvent(Sonde03Record.SONDE_ID);
                        }
                    }
                    for (int j = 0; j < instrument_type_box.length; j++) {
                        if (tmp_box == instrument_type_box[j]) {
                            // This follows the ID-list rule: with ctrl held, every enabled
                            // instrument box takes the clicked box's state, then one
                            // INSTRUMENT_TYPE event follows.
                            if ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0) {
                                ignore_events = true;
                                boolean b = instrument_type_box[j].isSelected();
                                for (int i = 0; i < instrument_type_box.length; i++) {
                                    if (instrument_type_box[i].isEnabled())
                                        instrument_type_box[i].setSelected(b);
                                }
                                ignore_events = false;
                            }
                            fireFilterEvent(Sonde03Record.INSTRUMENT_TYPE);
                        }
                    }
                }
            }
            // if a J text field was typed in
            else if (e.getSource() instanceof JTextField) {
                // Pressing Enter in a field arrives here. The tropopause fields are checked
                // together, and every other field is checked on its own value.
                JTextField tmp_field = (JTextField) e.getSource();
                if (tmp_field == tropopause_field[0] || tmp_field == tropopause_field[1])
                    changeTropopauseSettings();
                else if (tmp_field == high_pressure_field)
                    checkHighestPressureSettings();
                else if (tmp_field == num_temp_levels_field)
                    checkNumTempLevelsSettings();
                else if (tmp_field == num_dwpt_levels_field)
                    checkNumDwptLevelsSettings();
            }
            // if a radio button was pressed
            else if (e.getSource() instanceof JRadioButton) {
                // The only radio buttons are the three map style buttons. The ButtonGroup has
                // already moved the selection, so the handler only requests a map redraw.
                JRadioButton tmp_button = (JRadioButton) e.getSource();
                if (tmp_button == show_location_button || tmp_button == show_sondeid_button || tmp_button == show_itype_button)
                    fireMapPlotterEvent();
            }
        }
    }

    // check the textfield to see if it is a valid float
    private void checkHighestPressureSettings() {
        try {
            // The background is reset to white before parsing, so a corrected value clears an
            // earlier red mark.
            high_pressure_field.setBackground(Color.white);
            // The parsed value is discarded, because the parse only validates. Surrounding spaces
            // are accepted but an empty field is not: " 250 " passes, and "" raises the error
            // dialog.
            Float.valueOf(high_pressure_field.getText()).floatValue();
            fireFilterEvent(Sonde03Record.HIGH_PRESSURE);
        } catch (NumberFormatException nfe) {
            high_pressure_field.setBackground(Color.red);
            // Message type 0 is JOptionPane.ERROR_MESSAGE. With a null parent the dialog has no
            // owner window and blocks until it is dismissed, and no filter event is sent.
            JOptionPane.showMessageDialog(null, "The highest pressure value is not a valid number.", "Invalid Number", 0);
        }
    }

    // check the textfield to see if it is a valid float
    private void checkNumTempLevelsSettings() {
        try {
            num_temp_levels_field.setBackground(Color.white);
            // Any float text passes, not only whole numbers. getNumTempLevels truncates it later,
            // so "118.9" validates here and is read as 118.
            Float.valueOf(num_temp_levels_field.getText()).floatValue();
            fireFilterEvent(Sonde03Record.NUM_TEMP_LEVELS);
        } catch (NumberFormatException nfe) {
            num_temp_levels_field.setBackground(Color.red);
            JOptionPane.showMessageDialog(null, "The number of temperature levels value is not a valid number.", "Invalid Number", 0);
        }
    }

    // check the textfield to see if it is a valid float
    private void checkNumDwptLevelsSettings() {
        try {
            // This uses the same rule as the highest pressure check, sending NUM_DWPT_LEVELS only
            // when the dewpoint-level text parses.
            num_dwpt_levels_field.setBackground(Color.white);
            Float.valueOf(num_dwpt_levels_field.getText()).floatValue();
            fireFilterEvent(Sonde03Record.NUM_DWPT_LEVELS);
        } catch (NumberFormatException nfe) {
            num_dwpt_levels_field.setBackground(Color.red);
            JOptionPane.showMessageDialog(null, "The number of dewpoint levels value is not a valid number.", "Invalid Number", 0);
        }
    }

    // check the tropopause textfields to see if they are valid floats
    private void changeTropopauseSettings() {
        // TROPOPAUSE is fired only when both limits parse.
        float[] float_arr = checkTropopauseLimits();
        if (float_arr != null)
            fireFilterEvent(Sonde03Record.TROPOPAUSE);
    }

    // perform the check
    private float[] checkTropopauseLimits() {
        float[] float_arr = new float[2];
        // Both slots start at -32768, but the array is discarded whenever any field fails to
        // parse. A non-null result therefore holds two parsed values and never that marker.
        float_arr[0] = -32768f;
        float_arr[1] = -32768f;
        int num_wrong = 0;
        // Both fields are checked on every call, so each bad field is coloured red and the message
        // can tell one bad value from two. For example, "x" and "y" produce the plural message.
        for (int j = 0; j < 2; j++) {
            tropopause_field[j].setBackground(Color.white);
            try {
                float_arr[j] = Float.valueOf(tropopause_field[j].getText());
            } catch (NumberFormatException nfe) {
                tropopause_field[j].setBackground(Color.red);
                num_wrong++;
            }
        }
        if (num_wrong != 0) {
            String error_s = "One of the tropopause limit values is not a valid number.";
            if (num_wrong > 1)
                error_s = "Both of the tropopause limit values are not valid numbers.";
            JOptionPane.showMessageDialog(null, error_s, "Invalid Number", 0);
            // Null is the failure signal that changeTropopauseSettings and getTropopauseLimits
            // both test for.
            float_arr = null;
        }
        return float_arr;
    }

    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // ///////////////// Baseline Platform ///////////////
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    /**
     * The baseline state is fixed at construction, so this setter has no effect
     */
    @Override
    public void setIsBaselinePlatform(boolean in) {
    }

    /**
     * Return whether or not this platform panel is the baseline panel
     */
    @Override
    public boolean isBaselinePlatform() {
        // The value comes from the constructor or from the last readExternal, because
        // setIsBaselinePlatform ignores its argument.
        return is_baseline_group;
    }

    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // ///////////////// Get the Control Buttons Settings ///////////////
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Return the true/false state of the availability boxes
     */
    @Override
    public boolean[] getAvailabilitySettings() {
        // A new array is built on each call, so a caller may keep or modify it without affecting
        // the boxes.
        boolean[] button_pressed = new boolean[2];
        button_pressed[0] = available_box.isSelected();
        button_pressed[1] = not_available_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the Sonde Type boxes
     */
    public boolean[] getSondeTypeSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = sondetype_regular_box.isSelected();
        button_pressed[1] = sondetype_dropsonde_box.isSelected();
        button_pressed[2] = sondetype_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the Terrain boxes
     */
    public boolean[] getTerrainSettings() {
        boolean[] button_pressed = new boolean[5];
        button_pressed[0] = island_coast_box.isSelected();
        button_pressed[1] = mainland_inland_box.isSelected();
        button_pressed[2] = mainland_coast_box.isSelected();
        button_pressed[3] = island_inland_box.isSelected();
        button_pressed[4] = ship_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the Sonde Time boxes
     */
    public boolean[] getSondeTimeSettings() {
        boolean[] button_pressed = new boolean[4];
        button_pressed[0] = sonde_00z_box.isSelected();
        button_pressed[1] = sonde_06z_box.isSelected();
        button_pressed[2] = sonde_12z_box.isSelected();
        button_pressed[3] = sonde_18z_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the Day Night boxes
     */
    public boolean[] getDayNightSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = sonde_day_box.isSelected();
        button_pressed[1] = sonde_night_box.isSelected();
        button_pressed[2] = sonde_dusk_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the Drift Flag boxes
     */
    public boolean[] getDriftFlagSettings() {
        boolean[] button_pressed = new boolean[2];
        button_pressed[0] = drift_box.isSelected();
        button_pressed[1] = nodrift_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the Cloud Amount boxes
     */
    public boolean[] getCloudAmountSettings() {
        // Index order is clear, partly cloudy, cloudy, fog, missing, which matches the display
        // order even though the boxes are declared with missing first.
        boolean[] button_pressed = new boolean[5];
        button_pressed[0] = cloud_clear_box.isSelected();
        button_pressed[1] = cloud_partly_cloudy_box.isSelected();
        button_pressed[2] = cloud_cloudy_box.isSelected();
        button_pressed[3] = cloud_fog_box.isSelected();
        button_pressed[4] = cloud_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the NCEP QC boxes
     */
    public boolean[] getNcepQCSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = ncep_qc_passed_box.isSelected();
        button_pressed[1] = ncep_qc_failed_box.isSelected();
        button_pressed[2] = ncep_qc_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the Climate boxes
     */
    public boolean[] getClimateSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = climate_passed_box.isSelected();
        button_pressed[1] = climate_failed_box.isSelected();
        button_pressed[2] = climate_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the NCEP Radcor boxes
     */
    public boolean[] getNcepRadcorSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = ncep_radcor_no_box.isSelected();
        button_pressed[1] = ncep_radcor_yes_box.isSelected();
        button_pressed[2] = ncep_radcor_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the Field Radcor boxes
     */
    public boolean[] getFieldRadcorSettings() {
        boolean[] button_pressed = new boolean[4];
        button_pressed[0] = field_radcor_none_box.isSelected();
        button_pressed[1] = field_radcor_solarir_box.isSelected();
        button_pressed[2] = field_radcor_solar_box.isSelected();
        button_pressed[3] = field_radcor_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the vertical extent boxes
     */
    public boolean[] getVerticalExtentSettings() {
        // Yes comes first here, as in the superadiabatic and supersaturated getters. The
        // inversion, surface inversion, NCEP radcor, SUAN, GCOS, Flag-a and Flag-b getters put No
        // first instead.
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = vert_extent_yes_box.isSelected();
        button_pressed[1] = vert_extent_no_box.isSelected();
        button_pressed[2] = vert_extent_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the super adiabatic conditions boxes
     */
    public boolean[] getSuperadiabaticSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = superad_yes_box.isSelected();
        button_pressed[1] = superad_no_box.isSelected();
        button_pressed[2] = superad_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the supersaturated air boxes
     */
    public boolean[] getSupersaturatedSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = supersat_yes_box.isSelected();
        button_pressed[1] = supersat_no_box.isSelected();
        button_pressed[2] = supersat_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the passed/failed dewpoint check boxes
     */
    public boolean[] getDewpointSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = dewpoint_passed_box.isSelected();
        button_pressed[1] = dewpoint_failed_box.isSelected();
        button_pressed[2] = dewpoint_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the inversion check boxes
     */
    public boolean[] getInversionSettings() {
        // No is index 0 here, unlike getVerticalExtentSettings, so a listener must know which
        // getter an array came from before reading index 0.
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = inversion_no_box.isSelected();
        button_pressed[1] = inversion_yes_box.isSelected();
        button_pressed[2] = inversion_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the inversion depth check boxes
     */
    public boolean[] getInversionDepthSettings() {
        boolean[] button_pressed = new boolean[4];
        button_pressed[0] = inv_depth_1_box.isSelected();
        button_pressed[1] = inv_depth_2_box.isSelected();
        button_pressed[2] = inv_depth_3_box.isSelected();
        button_pressed[3] = inv_depth_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the surface inversion check boxes
     */
    public boolean[] getSurfaceInversionSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = surf_inv_no_box.isSelected();
        button_pressed[1] = surf_inv_yes_box.isSelected();
        button_pressed[2] = surf_inv_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the water boxes
     */
    public boolean[] getWaterSettings() {
        // Index 3 is the 3+ box and index 4 is NA.
        boolean[] button_pressed = new boolean[5];
        button_pressed[0] = water_0_box.isSelected();
        button_pressed[1] = water_1_box.isSelected();
        button_pressed[2] = water_2_box.isSelected();
        button_pressed[3] = water_3_box.isSelected();
        button_pressed[4] = water_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the Flag-a boxes
     */
    public boolean[] getTier2AdjustmentSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = t2_adj_no_box.isSelected();
        button_pressed[1] = t2_adj_yes_box.isSelected();
        button_pressed[2] = t2_adj_na_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the Flag-b boxes
     */
    public boolean[] getSurfaceBoundaryLayerSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = sbl_no_box.isSelected();
        button_pressed[1] = sbl_yes_box.isSelected();
        button_pressed[2] = sbl_na_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the Highest Pressure boxes
     */
    public boolean[] getHighestPressureSettings() {
        boolean[] button_pressed = new boolean[2];
        button_pressed[0] = high_pressure_above_box.isSelected();
        button_pressed[1] = high_pressure_below_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the value in the highest pressure text field
     */
    public float getHighestPressure() {
        // -32768 is returned when the text does not parse, for example an empty field.
        // HIGH_PRESSURE events are only sent after a successful parse, but this getter can be
        // called at any time.
        float float_val = -32768f;
        try {
            float_val = Float.valueOf(high_pressure_field.getText());
        }
        catch (NumberFormatException nfe) {
            // keep the missing value
        }
        return float_val;
    }

    /**
     * Return the true/false state of the Num Temp Levels boxes
     */
    public boolean[] getNumTempLevelSettings() {
        boolean[] button_pressed = new boolean[2];
        button_pressed[0] = num_temp_levels_above_box.isSelected();
        button_pressed[1] = num_temp_levels_below_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the value in the number of temperature leves text field
     */
    public short getNumTempLevels() {
        // The float is narrowed to short under Java's rules. Fractions truncate toward zero
        // ("118.9" gives 118 and "-2.5" gives -2), and values outside the short range wrap through
        // int ("40000" gives -25536).
        short short_val = -32768;
        try {
            short_val = (short) Float.valueOf(num_temp_levels_field.getText()).floatValue();
        }
        catch (NumberFormatException nfe) {
            // keep the missing value
        }
        return short_val;
    }

    /**
     * Return the true/false state of the Num Dwpt Levels boxes
     */
    public boolean[] getNumDwptLevelSettings() {
        boolean[] button_pressed = new boolean[2];
        button_pressed[0] = num_dwpt_levels_above_box.isSelected();
        button_pressed[1] = num_dwpt_levels_below_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the value in the number of dewpoint leves text field
     */
    public short getNumDwptLevels() {
        // This uses the same parse and narrowing as getNumTempLevels, applied to the dewpoint
        // field, with -32768 returned when the text does not parse.
        short short_val = -32768;
        try {
            short_val = (short) Float.valueOf(num_dwpt_levels_field.getText()).floatValue();
        }
        catch (NumberFormatException nfe) {
            // keep the missing value
        }
        return short_val;
    }

    /**
     * Return the true/false state of the Tropopause Position boxes
     */
    public boolean[] getTropopauseSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = tropopause_in_box.isSelected();
        button_pressed[1] = tropopause_out_box.isSelected();
        button_pressed[2] = tropopause_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the upper and lower tropopause limits
     */
    public float[] getTropopauseLimits() {
        // This calls the validating check, so a bad field turns red and shows a dialog even when
        // the method is used as a plain getter. In that case it returns null.
        float[] float_arr = checkTropopauseLimits();
        // The swap puts the larger limit at index 0: fields 0 and 1100 give [1100, 0], the
        // defaults 1100 and 0 pass unchanged, and equal values are left as they are.
        if (float_arr != null && float_arr[0] < float_arr[1]) {
            float tmp_f = float_arr[0];
            float_arr[0] = float_arr[1];
            float_arr[1] = tmp_f;
        }
        return float_arr;
    }

    /**
     * Return the true/false state of the UTLS boxes
     */
    public boolean[] getUTLSSettings() {
        // Index 4 is NA, after the four numbered boxes 0 to 3.
        boolean[] button_pressed = new boolean[5];
        button_pressed[0] = utls_0_box.isSelected();
        button_pressed[1] = utls_1_box.isSelected();
        button_pressed[2] = utls_2_box.isSelected();
        button_pressed[3] = utls_3_box.isSelected();
        button_pressed[4] = utls_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the TPW Position boxes
     */
    public boolean[] getTPWSettings() {
        boolean[] button_pressed = new boolean[6];
        button_pressed[0] = tpw_1_box.isSelected();
        button_pressed[1] = tpw_2_box.isSelected();
        button_pressed[2] = tpw_3_box.isSelected();
        button_pressed[3] = tpw_4_box.isSelected();
        button_pressed[4] = tpw_5_box.isSelected();
        button_pressed[5] = tpw_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the suane boxes
     */
    public boolean[] getSUANESettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = suane_no_box.isSelected();
        button_pressed[1] = suane_yes_box.isSelected();
        button_pressed[2] = suane_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the true/false state of the gcos boxes
     */
    public boolean[] getGCOSSettings() {
        boolean[] button_pressed = new boolean[3];
        button_pressed[0] = gcos_no_box.isSelected();
        button_pressed[1] = gcos_yes_box.isSelected();
        button_pressed[2] = gcos_missing_box.isSelected();
        return button_pressed;
    }

    /**
     * Return the currently selected sonde ID's
     */
    public Vector getSondeIDSettings() {
        // Returns the label text of each selected ID box in box order, which after a build is
        // sorted ID order. An empty Vector means that no box is selected or that no boxes exist.
        Vector tmp_vec = new Vector();
        for (int j = 0; j < sonde_id_box.length; j++) {
            if (sonde_id_box[j].isSelected())
                tmp_vec.add(sonde_id_box[j].getText());
        }
        return tmp_vec;
    }

    /**
     * Return the currently selected instrument types
     */
    public Vector getInstrumentTypeSettings() {
        // Returns Integer codes, not labels, by reading the vector at the same index as each
        // selected box. -32768 is included when the not available box is selected.
        Vector tmp_vec = new Vector();
        for (int j = 0; j < instrument_type_box.length; j++) {
            if (instrument_type_box[j].isSelected())
                tmp_vec.add(instrument_type_vector.elementAt(j));
        }
        return tmp_vec;
    }

    /**
     * Return the show on map checkbox value
     */
    public boolean getShowLocation() {
        // Whether locations are drawn at all. The three style getters below only choose how they
        // are drawn, and the ButtonGroup leaves exactly one of them true.
        return show_location_box.isSelected();
    }

    /**
     * Return the show on map value
     */
    public boolean getShowLocationOnly() {
        return show_location_button.isSelected();
    }

    /**
     * Return the show sonde id on map
     */
    public boolean getShowSondeID() {
        return show_sondeid_button.isSelected();
    }

    /**
     * Return the show instrument type on map
     */
    public boolean getShowInstrumentType() {
        return show_itype_button.isSelected();
    }

    /**
     * Return the color code location value
     */
    public boolean getColorCodeLocation() {
        return color_code_location_box.isSelected();
    }

    /**
     * Return the show sonde drift on map value
     */
    public boolean getShowSondeDrift() {
        return show_drift_box.isSelected();
    }

    /**
     * Return the show wind barbs value
     */
    public boolean getShowWindBarbs() {
        return show_wind_barbs_box.isSelected();
    }

    /**
     * Return the show surface value
     */
    public boolean getShowSurface() {
        return show_surface_box.isSelected();
    }

    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // ///////////////// Turn All Collocations On ///////////////
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Turn all of the collocation boxes on
     */
    @Override
    public void turnAllCollocationsOn() {
        // Events are suppressed for the whole reset and nothing is sent afterwards, so a caller
        // that needs listeners refreshed must trigger that itself.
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
        // The threshold and limit texts go back to the same defaults that addControls sets.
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
        // addControls creates both box arrays before either constructor calls this method, so both
        // loops see non-null arrays here.
        if (sonde_id_box != null) {
            for (int j = 0; j < sonde_id_box.length; j++)
                sonde_id_box[j].setSelected(true);
        }
        for (int j = 0; j < instrument_type_box.length; j++)
            instrument_type_box[j].setSelected(true);
        ignore_events = false;
    }

    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // ///////////////// Add the button listeners ///////////////
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Add a PlatformPanelListener
     */
    @Override
    public synchronized void addPlatformPanelListener(PlatformPanelListener pdl, int index) {
        // A listener that is already present is not added again, but group_number is still
        // overwritten. The index from the latest call therefore applies to events sent to every
        // listener.
        if (!listeners.contains(pdl))
            listeners.addElement(pdl);
        group_number = index;
    }

    /**
     * Add a PlatformPanelListener
     */
    @Override
    public synchronized void addPlatformPanelListener(PlatformPanelListener pdl) {
        // This overload leaves group_number unchanged.
        if (!listeners.contains(pdl))
            listeners.addElement(pdl);
    }

    /**
     * Remove a PlatformPanelListener
     */
    @Override
    public synchronized void removePlatformPanelListener(PlatformPanelListener pdl) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(pdl))
            listeners.removeElement(pdl);
    }

    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // ///////////////// Fire Platform Panels Event ///////////////
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Fire a filter event
     */
    protected void fireFilterEvent(int which_update) {
        // The event carries this panel, group_number and the filter code, and every listener
        // receives the same event object.
        PlatformPanelEvent pde = new PlatformPanelEvent(this, group_number, which_update);
        Vector targets;
        // Copying under the lock means a listener that adds or removes listeners during dispatch
        // does not change which targets this loop calls.
        synchronized (this) {
            targets = (Vector) listeners.clone();
        }
        int size = targets.size();
        for (int j = 0; j < size; j++) {
            PlatformPanelListener target = (PlatformPanelListener) targets.elementAt(j);
            target.platformPanelFiltersChanged(pde);
        }
    }

    /**
     * Fire a GraphPlotter event
     */
    protected void fireGraphPlotterEvent() {
        // This uses the two-argument event constructor, which takes no filter code, and calls
        // platformPanelGraphPlottersChanged on each target in the snapshot.
        PlatformPanelEvent pde = new PlatformPanelEvent(this, group_number);
        Vector targets;
        synchronized (this) {
            targets = (Vector) listeners.clone();
        }
        int size = targets.size();
        for (int j = 0; j < size; j++) {
            PlatformPanelListener target = (PlatformPanelListener) targets.elementAt(j);
            target.platformPanelGraphPlottersChanged(pde);
        }
    }

    /**
     * Fire a MapPlotter event
     */
    protected void fireMapPlotterEvent() {
        // The same snapshot pattern as the graph event, but it dispatches to
        // platformPanelMapPlottersChanged.
        PlatformPanelEvent pde = new PlatformPanelEvent(this, group_number);
        Vector targets;
        synchronized (this) {
            targets = (Vector) listeners.clone();
        }
        int size = targets.size();
        for (int j = 0; j < size; j++) {
            PlatformPanelListener target = (PlatformPanelListener) targets.elementAt(j);
            target.platformPanelMapPlottersChanged(pde);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // ///////////////// Save Settings ///////////////
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    /**
     * The method that actually saves all of the information
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Keys are the field names, and values are boxed Booleans or the fields' text.
        // readExternal can then look each one up by name and skip any that are missing.
        HashMap map = new HashMap();
        map.put("available_box", available_box.isSelected());
        map.put("not_available_box", not_available_box.isSelected());
        map.put("sondetype_regular_box", sondetype_regular_box.isSelected());
        map.put("sondetype_dropsonde_box", sondetype_dropsonde_box.isSelected());
        map.put("sondetype_missing_box", sondetype_missing_box.isSelected());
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
        map.put("tropopause_field_0", tropopause_field[0].getText());
        map.put("tropopause_field_1", tropopause_field[1].getText());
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
        map.put("suane_no_box", suane_no_box.isSelected());
        map.put("suane_yes_box", suane_yes_box.isSelected());
        map.put("suane_missing_box", suane_missing_box.isSelected());
        map.put("gcos_no_box", gcos_no_box.isSelected());
        map.put("gcos_yes_box", gcos_yes_box.isSelected());
        map.put("gcos_missing_box", gcos_missing_box.isSelected());
        // Instrument selections are saved by position. readExternal restores them against the
        // saved instrument_type_vector, so the positions stay aligned with the same codes.
        boolean[] tmp_b = new boolean[instrument_type_box.length];
        for (int j = 0; j < instrument_type_box.length; j++)
            tmp_b[j] = instrument_type_box[j].isSelected();
        map.put("instrument_type_box", tmp_b);
        // Station selections are saved by ID text in a nested HashMap, so they can be matched by
        // name even if the restored list differs.
        HashMap sub_map = new HashMap();
        for (int j = 0; j < sonde_id_box.length; j++)
            sub_map.put(sonde_id_box[j].getText(), sonde_id_box[j].isSelected());
        map.put("sonde_id_box", sub_map);
        map.put("show_location_button", show_location_button.isSelected());
        map.put("show_sondeid_button", show_sondeid_button.isSelected());
        map.put("show_itype_button", show_itype_button.isSelected());
        map.put("show_location_box", show_location_box.isSelected());
        map.put("color_code_location_box", color_code_location_box.isSelected());
        map.put("show_drift_box", show_drift_box.isSelected());
        map.put("show_wind_barbs_box", show_wind_barbs_box.isSelected());
        map.put("show_surface_box", show_surface_box.isSelected());
        map.put("is_baseline_group", is_baseline_group);
        // The vectors themselves are saved so that a restore can rebuild both lists without the
        // original files. Either vector may be null when the panel was built without files.
        map.put("sonde_id_vector", sonde_id_vector);
        map.put("instrument_type_vector", instrument_type_vector);
        // The whole state is written as one object, so readExternal must read back exactly one
        // HashMap.
        out.writeObject(map);
    }

    /**
     * The method that actually loads all of the saved information.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Events are suppressed while restoring and nothing is sent at the end, so listeners must
        // query the getters after readExternal returns.
        ignore_events = true;
        HashMap map = (HashMap) in.readObject();
        // Each key is applied only if present. A map saved with fewer keys leaves the constructor
        // defaults in place for the rest.
        if (map.containsKey("available_box"))
            available_box.setSelected((Boolean) map.get("available_box"));
        if (map.containsKey("not_available_box"))
            not_available_box.setSelected((Boolean) map.get("not_available_box"));
        if (map.containsKey("sondetype_regular_box"))
            sondetype_regular_box.setSelected((Boolean) map.get("sondetype_regular_box"));
        if (map.containsKey("sondetype_dropsonde_box"))
            sondetype_dropsonde_box.setSelected((Boolean) map.get("sondetype_dropsonde_box"));
        if (map.containsKey("sondetype_missing_box"))
            sondetype_missing_box.setSelected((Boolean) map.get("sondetype_missing_box"));
        if (map.containsKey("island_coast_box"))
            island_coast_box.setSelected((Boolean) map.get("island_coast_box"));
        if (map.containsKey("mainland_inland_box"))
            mainland_inland_box.setSelected((Boolean) map.get("mainland_inland_box"));
        if (map.containsKey("mainland_coast_box"))
            mainland_coast_box.setSelected((Boolean) map.get("mainland_coast_box"));
        if (map.containsKey("island_inland_box"))
            island_inland_box.setSelected((Boolean) map.get("island_inland_box"));
        if (map.containsKey("ship_box"))
            ship_box.setSelected((Boolean) map.get("ship_box"));
        if (map.containsKey("sonde_00z_box"))
            sonde_00z_box.setSelected((Boolean) map.get("sonde_00z_box"));
        if (map.containsKey("sonde_06z_box"))
            sonde_06z_box.setSelected((Boolean) map.get("sonde_06z_box"));
        if (map.containsKey("sonde_12z_box"))
            sonde_12z_box.setSelected((Boolean) map.get("sonde_12z_box"));
        if (map.containsKey("sonde_18z_box"))
            sonde_18z_box.setSelected((Boolean) map.get("sonde_18z_box"));
        if (map.containsKey("sonde_day_box"))
            sonde_day_box.setSelected((Boolean) map.get("sonde_day_box"));
        if (map.containsKey("sonde_night_box"))
            sonde_night_box.setSelected((Boolean) map.get("sonde_night_box"));
        if (map.containsKey("sonde_dusk_box"))
            sonde_dusk_box.setSelected((Boolean) map.get("sonde_dusk_box"));
        if (map.containsKey("drift_box"))
            drift_box.setSelected((Boolean) map.get("drift_box"));
        if (map.containsKey("nodrift_box"))
            nodrift_box.setSelected((Boolean) map.get("nodrift_box"));
        if (map.containsKey("cloud_missing_box"))
            cloud_missing_box.setSelected((Boolean) map.get("cloud_missing_box"));
        if (map.containsKey("cloud_clear_box"))
            cloud_clear_box.setSelected((Boolean) map.get("cloud_clear_box"));
        if (map.containsKey("cloud_partly_cloudy_box"))
            cloud_partly_cloudy_box.setSelected((Boolean) map.get("cloud_partly_cloudy_box"));
        if (map.containsKey("cloud_cloudy_box"))
            cloud_cloudy_box.setSelected((Boolean) map.get("cloud_cloudy_box"));
        if (map.containsKey("cloud_fog_box"))
            cloud_fog_box.setSelected((Boolean) map.get("cloud_fog_box"));
        if (map.containsKey("ncep_qc_passed_box"))
            ncep_qc_passed_box.setSelected((Boolean) map.get("ncep_qc_passed_box"));
        if (map.containsKey("ncep_qc_failed_box"))
            ncep_qc_failed_box.setSelected((Boolean) map.get("ncep_qc_failed_box"));
        if (map.containsKey("ncep_qc_missing_box"))
            ncep_qc_missing_box.setSelected((Boolean) map.get("ncep_qc_missing_box"));
        if (map.containsKey("climate_passed_box"))
            climate_passed_box.setSelected((Boolean) map.get("climate_passed_box"));
        if (map.containsKey("climate_failed_box"))
            climate_failed_box.setSelected((Boolean) map.get("climate_failed_box"));
        if (map.containsKey("climate_missing_box"))
            climate_missing_box.setSelected((Boolean) map.get("climate_missing_box"));
        if (map.containsKey("ncep_radcor_no_box"))
            ncep_radcor_no_box.setSelected((Boolean) map.get("ncep_radcor_no_box"));
        if (map.containsKey("ncep_radcor_yes_box"))
            ncep_radcor_yes_box.setSelected((Boolean) map.get("ncep_radcor_yes_box"));
        if (map.containsKey("ncep_radcor_missing_box"))
            ncep_radcor_missing_box.setSelected((Boolean) map.get("ncep_radcor_missing_box"));
        if (map.containsKey("field_radcor_none_box"))
            field_radcor_none_box.setSelected((Boolean) map.get("field_radcor_none_box"));
        if (map.containsKey("field_radcor_solarir_box"))
            field_radcor_solarir_box.setSelected((Boolean) map.get("field_radcor_solarir_box"));
        if (map.containsKey("field_radcor_solar_box"))
            field_radcor_solar_box.setSelected((Boolean) map.get("field_radcor_solar_box"));
        if (map.containsKey("field_radcor_missing_box"))
            field_radcor_missing_box.setSelected((Boolean) map.get("field_radcor_missing_box"));
        if (map.containsKey("vert_extent_yes_box"))
            vert_extent_yes_box.setSelected((Boolean) map.get("vert_extent_yes_box"));
        if (map.containsKey("vert_extent_no_box"))
            vert_extent_no_box.setSelected((Boolean) map.get("vert_extent_no_box"));
        if (map.containsKey("vert_extent_missing_box"))
            vert_extent_missing_box.setSelected((Boolean) map.get("vert_extent_missing_box"));
        if (map.containsKey("superad_yes_box"))
            superad_yes_box.setSelected((Boolean) map.get("superad_yes_box"));
        if (map.containsKey("superad_no_box"))
            superad_no_box.setSelected((Boolean) map.get("superad_no_box"));
        if (map.containsKey("superad_missing_box"))
            superad_missing_box.setSelected((Boolean) map.get("superad_missing_box"));
        if (map.containsKey("supersat_yes_box"))
            supersat_yes_box.setSelected((Boolean) map.get("supersat_yes_box"));
        if (map.containsKey("supersat_no_box"))
            supersat_no_box.setSelected((Boolean) map.get("supersat_no_box"));
        if (map.containsKey("supersat_missing_box"))
            supersat_missing_box.setSelected((Boolean) map.get("supersat_missing_box"));
        if (map.containsKey("dewpoint_passed_box"))
            dewpoint_passed_box.setSelected((Boolean) map.get("dewpoint_passed_box"));
        if (map.containsKey("dewpoint_failed_box"))
            dewpoint_failed_box.setSelected((Boolean) map.get("dewpoint_failed_box"));
        if (map.containsKey("dewpoint_missing_box"))
            dewpoint_missing_box.setSelected((Boolean) map.get("dewpoint_missing_box"));
        if (map.containsKey("inversion_no_box"))
            inversion_no_box.setSelected((Boolean) map.get("inversion_no_box"));
        if (map.containsKey("inversion_yes_box"))
            inversion_yes_box.setSelected((Boolean) map.get("inversion_yes_box"));
        if (map.containsKey("inversion_missing_box"))
            inversion_missing_box.setSelected((Boolean) map.get("inversion_missing_box"));
        if (map.containsKey("inv_depth_1_box"))
            inv_depth_1_box.setSelected((Boolean) map.get("inv_depth_1_box"));
        if (map.containsKey("inv_depth_2_box"))
            inv_depth_2_box.setSelected((Boolean) map.get("inv_depth_2_box"));
        if (map.containsKey("inv_depth_3_box"))
            inv_depth_3_box.setSelected((Boolean) map.get("inv_depth_3_box"));
        if (map.containsKey("inv_depth_missing_box"))
            inv_depth_missing_box.setSelected((Boolean) map.get("inv_depth_missing_box"));
        if (map.containsKey("surf_inv_no_box"))
            surf_inv_no_box.setSelected((Boolean) map.get("surf_inv_no_box"));
        if (map.containsKey("surf_inv_yes_box"))
            surf_inv_yes_box.setSelected((Boolean) map.get("surf_inv_yes_box"));
        if (map.containsKey("surf_inv_missing_box"))
            surf_inv_missing_box.setSelected((Boolean) map.get("surf_inv_missing_box"));
        if (map.containsKey("water_0_box"))
            water_0_box.setSelected((Boolean) map.get("water_0_box"));
        if (map.containsKey("water_1_box"))
            water_1_box.setSelected((Boolean) map.get("water_1_box"));
        if (map.containsKey("water_2_box"))
            water_2_box.setSelected((Boolean) map.get("water_2_box"));
        if (map.containsKey("water_3_box"))
            water_3_box.setSelected((Boolean) map.get("water_3_box"));
        if (map.containsKey("water_missing_box"))
            water_missing_box.setSelected((Boolean) map.get("water_missing_box"));
        if (map.containsKey("t2_adj_na_box"))
            t2_adj_na_box.setSelected((Boolean) map.get("t2_adj_na_box"));
        if (map.containsKey("t2_adj_no_box"))
            t2_adj_no_box.setSelected((Boolean) map.get("t2_adj_no_box"));
        if (map.containsKey("t2_adj_yes_box"))
            t2_adj_yes_box.setSelected((Boolean) map.get("t2_adj_yes_box"));
        if (map.containsKey("sbl_na_box"))
            sbl_na_box.setSelected((Boolean) map.get("sbl_na_box"));
        if (map.containsKey("sbl_no_box"))
            sbl_no_box.setSelected((Boolean) map.get("sbl_no_box"));
        if (map.containsKey("sbl_yes_box"))
            sbl_yes_box.setSelected((Boolean) map.get("sbl_yes_box"));
        if (map.containsKey("high_pressure_above_box"))
            high_pressure_above_box.setSelected((Boolean) map.get("high_pressure_above_box"));
        if (map.containsKey("high_pressure_below_box"))
            high_pressure_below_box.setSelected((Boolean) map.get("high_pressure_below_box"));
        if (map.containsKey("high_pressure_field"))
            high_pressure_field.setText((String) map.get("high_pressure_field"));
        if (map.containsKey("num_temp_levels_above_box"))
            num_temp_levels_above_box.setSelected((Boolean) map.get("num_temp_levels_above_box"));
        if (map.containsKey("num_temp_levels_below_box"))
            num_temp_levels_below_box.setSelected((Boolean) map.get("num_temp_levels_below_box"));
        if (map.containsKey("num_temp_levels_field"))
            num_temp_levels_field.setText((String) map.get("num_temp_levels_field"));
        if (map.containsKey("num_dwpt_levels_above_box"))
            num_dwpt_levels_above_box.setSelected((Boolean) map.get("num_dwpt_levels_above_box"));
        if (map.containsKey("num_dwpt_levels_below_box"))
            num_dwpt_levels_below_box.setSelected((Boolean) map.get("num_dwpt_levels_below_box"));
        if (map.containsKey("num_dwpt_levels_field"))
            num_dwpt_levels_field.setText((String) map.get("num_dwpt_levels_field"));
        if (map.containsKey("tropopause_in_box"))
            tropopause_in_box.setSelected((Boolean) map.get("tropopause_in_box"));
        if (map.containsKey("tropopause_out_box"))
            tropopause_out_box.setSelected((Boolean) map.get("tropopause_out_box"));
        if (map.containsKey("tropopause_missing_box"))
            tropopause_missing_box.setSelected((Boolean) map.get("tropopause_missing_box"));
        if (map.containsKey("tropopause_field_0"))
            tropopause_field[0].setText((String) map.get("tropopause_field_0"));
        if (map.containsKey("tropopause_field_1"))
            tropopause_field[1].setText((String) map.get("tropopause_field_1"));
        if (map.containsKey("utls_0_box"))
            utls_0_box.setSelected((Boolean) map.get("utls_0_box"));
        if (map.containsKey("utls_1_box"))
            utls_1_box.setSelected((Boolean) map.get("utls_1_box"));
        if (map.containsKey("utls_2_box"))
            utls_2_box.setSelected((Boolean) map.get("utls_2_box"));
        if (map.containsKey("utls_3_box"))
            utls_3_box.setSelected((Boolean) map.get("utls_3_box"));
        if (map.containsKey("utls_missing_box"))
            utls_missing_box.setSelected((Boolean) map.get("utls_missing_box"));
        if (map.containsKey("tpw_1_box"))
            tpw_1_box.setSelected((Boolean) map.get("tpw_1_box"));
        if (map.containsKey("tpw_2_box"))
            tpw_2_box.setSelected((Boolean) map.get("tpw_2_box"));
        if (map.containsKey("tpw_3_box"))
            tpw_3_box.setSelected((Boolean) map.get("tpw_3_box"));
        if (map.containsKey("tpw_4_box"))
            tpw_4_box.setSelected((Boolean) map.get("tpw_4_box"));
        if (map.containsKey("tpw_5_box"))
            tpw_5_box.setSelected((Boolean) map.get("tpw_5_box"));
        if (map.containsKey("tpw_missing_box"))
            tpw_missing_box.setSelected((Boolean) map.get("tpw_missing_box"));
        if (map.containsKey("suane_no_box"))
            suane_no_box.setSelected((Boolean) map.get("suane_no_box"));
        if (map.containsKey("suane_yes_box"))
            suane_yes_box.setSelected((Boolean) map.get("suane_yes_box"));
        if (map.containsKey("suane_missing_box"))
            suane_missing_box.setSelected((Boolean) map.get("suane_missing_box"));
        if (map.containsKey("gcos_no_box"))
            gcos_no_box.setSelected((Boolean) map.get("gcos_no_box"));
        if (map.containsKey("gcos_yes_box"))
            gcos_yes_box.setSelected((Boolean) map.get("gcos_yes_box"));
        if (map.containsKey("gcos_missing_box"))
            gcos_missing_box.setSelected((Boolean) map.get("gcos_missing_box"));
        // The vector must be replaced before the rebuild, because buildInstrumentTypePanel with a
        // null tag reuses the current vector instead of reading a file.
        if (map.containsKey("instrument_type_vector"))
            instrument_type_vector = (Vector) map.get("instrument_type_vector");
        // The rebuild resets every instrument box to selected, so saved selections can only be
        // applied after it.
        buildInstrumentTypePanel(null, 0);
        if (map.containsKey("instrument_type_box")) {
            boolean[] tmp_b = (boolean[]) map.get("instrument_type_box");
            // The shorter length bounds the loop. A saved array of 5 against 3 boxes restores 3
            // entries, and with 3 saved against 5 boxes the last 2 stay selected.
            int min_val = Math.min(instrument_type_box.length, tmp_b.length);
            for (int j = 0; j < min_val; j++)
                instrument_type_box[j].setSelected(tmp_b[j]);
        }
        if (map.containsKey("sonde_id_vector"))
            sonde_id_vector = (Vector) map.get("sonde_id_vector");
        // As with instrument types, the ID vector is replaced first, and the rebuild then creates
        // one selected box per restored ID.
        buildRaobIDPanel(null, 0);
        if (map.containsKey("sonde_id_box")) {
            HashMap sub_map = (HashMap) map.get("sonde_id_box");
            for (int j = 0; j < sonde_id_box.length; j++) {
                // IDs missing from the saved map stay selected, as the rebuild left them, and
                // saved IDs that have no box are ignored.
                if (sub_map.containsKey(sonde_id_box[j].getText()))
                    sonde_id_box[j].setSelected(Boolean.valueOf((Boolean) sub_map.get(sonde_id_box[j].getText())));
            }
        }
        // The display options are restored after both lists are rebuilt. Their state does not
        // depend on list contents, so their position in this sequence is not significant.
        if (map.containsKey("show_location_button"))
            show_location_button.setSelected((Boolean) map.get("show_location_button"));
        if (map.containsKey("show_sondeid_button"))
            show_sondeid_button.setSelected((Boolean) map.get("show_sondeid_button"));
        if (map.containsKey("show_itype_button"))
            show_itype_button.setSelected((Boolean) map.get("show_itype_button"));
        if (map.containsKey("show_location_box"))
            show_location_box.setSelected((Boolean) map.get("show_location_box"));
        if (map.containsKey("color_code_location_box"))
            color_code_location_box.setSelected((Boolean) map.get("color_code_location_box"));
        if (map.containsKey("show_drift_box"))
            show_drift_box.setSelected((Boolean) map.get("show_drift_box"));
        if (map.containsKey("show_wind_barbs_box"))
            show_wind_barbs_box.setSelected((Boolean) map.get("show_wind_barbs_box"));
        if (map.containsKey("show_surface_box"))
            show_surface_box.setSelected((Boolean) map.get("show_surface_box"));
        // Apart from the two vectors, this baseline flag is the only state restored that is not
        // held by a widget.
        if (map.containsKey("is_baseline_group"))
            is_baseline_group = (Boolean) map.get("is_baseline_group");
        ignore_events = false;
    }

    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    // ///////////////// Nested Class ///////////////
    // /////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Table model in which only the first column is editable and each column's class is taken from its first row.
     */
    class CheckBoxTableModel extends DefaultTableModel {
        public CheckBoxTableModel(Object[] columnNames, int numRows) {
            super(columnNames, numRows);
        }

        public CheckBoxTableModel(Vector data, Vector columnNames) {
            super(data, columnNames);
        }

        public CheckBoxTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        /** Use the class of the first row's value so check boxes are rendered for booleans */
        @Override
        public Class getColumnClass(int column) {
            // Row 0 decides the class for the whole column. JTable renders and edits Boolean.class
            // columns as check boxes, so a Boolean in the first row makes the column show check
            // boxes, and a null there falls back to Object.
            Object cell = getValueAt(0, column);
            if (cell != null)
                return cell.getClass();
            else
                return new Object().getClass();
        }

        /** Only the first column can be edited */
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Every column other than 0 is read-only, whatever its class.
            boolean b = false;
            if (columnIndex == 0)
                b = true;
            return b;
        }
    }

}
