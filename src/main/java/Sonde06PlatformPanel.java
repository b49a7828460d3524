/*
 * Builds a three-column Swing panel for one sonde platform and turns user actions on it into
 * events for registered PlatformPanelListener objects. The panel holds filter checkboxes, numeric
 * threshold fields, scrolling lists of station IDs and instrument types, and map and profile
 * display options. The constructors lay out the controls through addControls, fill the two lists
 * from binary temp files when a day is given, and then select the filters through
 * turnAllCollocationsOn. actionPerformed maps the control that fired to a Sonde06Record filter id
 * or to a map or graph plotter event, and listeners read the current choices back through the
 * get...Settings methods. The ignore_events flag mutes actionPerformed while the code itself
 * changes many controls, and writeExternal and readExternal save and restore the control state as
 * one keyed HashMap.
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
	  A PlatformPanel that looks like the controls for the Sonde06 PlatformType
*/
public class Sonde06PlatformPanel extends PlatformPanel
            implements ActionListener, Externalizable{


    /**
     * Java serialization writes this value into the stream with the class description, and a
     * reader whose class declares a different value rejects the stream with an
     * InvalidClassException.
     */
    static final long serialVersionUID = 1L;
    /**
      The version of the class for reading/writing serialized objects.
    */
    private int class_version = 1;

    /** Is this PlatformPanel for the baseline group. */
    private boolean is_baseline_group;

    /**
     * Each group of boxes below is tied to one filter id in actionPerformed and read back as one
     * boolean array by a get...Settings method. The array index order documented on that getter
     * can differ from the order of the boxes on screen. writeExternal and turnAllCollocationsOn
     * address the boxes by name, so their order there does not matter.
     */
    private JCheckBox available_box;
    private JCheckBox not_available_box;

    /**
     * The sonde type boxes, like the ascending/descending boxes below, are disabled when they are
     * created, so the user can't toggle them. turnAllCollocationsOn and readExternal still set
     * them from code, and their getters report whatever those set.
     */
    private JCheckBox sondetype_regular_box;
    private JCheckBox sondetype_dropsonde_box;
    private JCheckBox sondetype_missing_box;

    private JCheckBox ascending_box;
    private JCheckBox descending_box;
    private JCheckBox ascdes_missing_box;

    /**
     * getTerrainSettings reports island coast, mainland inland, mainland coast, island inland and
     * ship at indices 0 to 4. addControls shows Land, Coast and Ship on the first row and the two
     * island boxes on a second row, so screen position is no guide to array index.
     */
    private JCheckBox island_coast_box;
    private JCheckBox mainland_inland_box;
    private JCheckBox mainland_coast_box;
    private JCheckBox island_inland_box;
    private JCheckBox ship_box;

    /**
     * The four synoptic-hour boxes and the three day/night/dusk boxes fire separate filter ids
     * (SONDE_TIME and DAYNIGHT), even though they share the Sonde Time section on screen.
     */
    private JCheckBox sonde_00z_box;
    private JCheckBox sonde_06z_box;
    private JCheckBox sonde_12z_box;
    private JCheckBox sonde_18z_box;

    private JCheckBox sonde_day_box;
    private JCheckBox sonde_night_box;
    private JCheckBox sonde_dusk_box;

    private JCheckBox drift_box;
    private JCheckBox nodrift_box;

    /**
     * cloud_missing_box is declared first here but sits at index 4 of getCloudAmountSettings and
     * appears last on screen.
     */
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

    /**
     * These four boxes are reported by getFieldRadcorSettings in the order none, solar and IR,
     * solar, missing. In actionPerformed they fire a literal numeric filter id, so a listener has
     * to compare against that same number.
     */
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

    /**
     * The inversion depth boxes are labelled as three height bins plus NA, and
     * getInversionDepthSettings reports them at indices 0 to 3 in that order.
     */
    private JCheckBox inv_depth_1_box;
    private JCheckBox inv_depth_2_box;
    private JCheckBox inv_depth_3_box;
    private JCheckBox inv_depth_missing_box;

    private JCheckBox surf_inv_no_box;
    private JCheckBox surf_inv_yes_box;
    private JCheckBox surf_inv_missing_box;

    /**
     * The water boxes are labelled 0, 1, 2, 3+ and NA, and getWaterSettings reports them at
     * indices 0 to 4 in that order.
     */
    private JCheckBox water_0_box;
    private JCheckBox water_1_box;
    private JCheckBox water_2_box;
    private JCheckBox water_3_box;
    private JCheckBox water_missing_box;

    /**
     * These two groups are shown as Flag-a and Flag-b. Both getters put the No box at index 0, the
     * Yes box at index 1 and the Not Tested box at index 2.
     */
    private JCheckBox t2_adj_na_box;
    private JCheckBox t2_adj_no_box;
    private JCheckBox t2_adj_yes_box;

    private JCheckBox sbl_na_box;
    private JCheckBox sbl_no_box;
    private JCheckBox sbl_yes_box;

    /**
     * Each threshold pairs two boxes with a text field. The field's text is checked only when the
     * user presses Enter in it or toggles one of its boxes, and the value is read by the matching
     * getter.
     */
    private JCheckBox high_pressure_above_box;
    private JCheckBox high_pressure_below_box;
    private JTextField high_pressure_field;

    private JCheckBox num_temp_levels_above_box;
    private JCheckBox num_temp_levels_below_box;
    private JTextField num_temp_levels_field;

    private JCheckBox num_dwpt_levels_above_box;
    private JCheckBox num_dwpt_levels_below_box;
    private JTextField num_dwpt_levels_field;

    private JCheckBox tropopause_in_box;
    private JCheckBox tropopause_out_box;
    private JCheckBox tropopause_missing_box;
    /**
     * Two limit fields that start at 1100 and 0. getTropopauseLimits returns the larger value at
     * index 0 whichever field the user typed it into.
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
     * getProductStatusSettings reports these three boxes at indices 0, 1 and 2 in the declared
     * order.
     */
    private JCheckBox status_approved_box;
    private JCheckBox status_checked_box;
    private JCheckBox status_missing_box;

    /**
     * Both list panels are rebuilt in place by their builder methods, which remove every child
     * before adding the new boxes, so they can be rebuilt more than once.
     */
    private ScrollingPanel sonde_id_panel;
    private ScrollingPanel instrument_type_panel;

    /**
     * Each array runs parallel to its vector: box i shows element i. getInstrumentTypeSettings
     * relies on this to return Integer codes instead of label text. After construction neither
     * array is null, because both builders assign an empty array when their vector is null.
     */
    private JCheckBox sonde_id_box[];
    private JCheckBox instrument_type_box[];

    /**
     * The three buttons share one ButtonGroup, so at most one is selected, and addControls starts
     * show_location_button as the chosen mode.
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
     * These hold the distinct sonde ID strings and Integer instrument codes in sorted order. They
     * stay null when no day was given and nothing has been restored, which leaves both lists
     * empty. writeExternal stores them as they are.
     */
    private Vector sonde_id_vector;
    private Vector instrument_type_vector;

    /**
     * Registered PlatformPanelListener objects. The add and remove methods and the fire methods'
     * copy step all use this object's monitor when touching the vector.
     */
    private Vector listeners;

    /**
     * Stamped on every PlatformPanelEvent. Only the two-argument addPlatformPanelListener sets it,
     * the last such call wins, and it is 0 before any such call.
     */
    private int group_number;
    /**
     * While true, actionPerformed returns without doing anything. It is set around the bulk
     * changes in turnAllCollocationsOn and readExternal and around the Ctrl-click propagation in
     * actionPerformed, and each of these resets it to false when done.
     */
    private boolean ignore_events;


    /**
      Creates the checkboxes from the specified data file.
    */
    public Sonde06PlatformPanel(String day, int platform_number, boolean is_baseline_group){
        // Only isBaselinePlatform reads this flag, and readExternal may later overwrite it from a
        // saved map.
        this.is_baseline_group = is_baseline_group;

        // The listener vector is created before any control exists. turnAllCollocationsOn runs
        // last because it dereferences every box and field that addControls creates, and calling
        // it earlier would throw a NullPointerException.
        listeners = new Vector();

        // With a non-null day, addControls also fills the station ID and instrument type lists
        // from that day's temp files for this platform number.
        addControls(day, platform_number);

        turnAllCollocationsOn();
    }


    /**
      Creates the panel without reading any sonde ID or instrument type data.
    */
    public Sonde06PlatformPanel(){
        // Java deserialization of an Externalizable calls this public no-argument constructor and
        // then readExternal. readExternal calls setSelected and setText on every control, so the
        // controls must already exist here.
        listeners = new Vector();

        // A null day skips both file reads and leaves both vectors null, so the two lists start
        // empty until readExternal restores them. is_baseline_group keeps its default of false.
        addControls(null, 0);

        turnAllCollocationsOn();
    }


    /**
      Adds all the GUI controls to the panel.
    */
    private void addControls(String day, int platform_number){
        // Three equal columns are filled left to right by the three add calls in this method: the
        // filter column, the ID/instrument type pair, and the display options. Changing the order
        // of those adds changes the column order.
        setLayout(new GridLayout(1, 3));

        // In the filter column each group adds its caption label with NEW_PARAGRAPH and its boxes
        // after it without a constraint. NEW_LINE is used where a group's boxes continue on a
        // second row.
        ScrollingPanel loc_panel = new ScrollingPanel();
        loc_panel.setLayout(new ParagraphLayout());

        // Each control in this panel registers the panel itself as its ActionListener. A control
        // added without that call would never reach actionPerformed, and its group would fire no
        // event.
        available_box = new JCheckBox("Collocated");
        available_box.addActionListener(this);
        not_available_box = new JCheckBox("Not Collocated");
        not_available_box.addActionListener(this);
        loc_panel.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(available_box);
        loc_panel.add(not_available_box);

        sondetype_regular_box = new JCheckBox("Radiosondes");
        // These boxes get a listener even though they are disabled; since the user can't click a
        // disabled box, no action arrives from them.
        sondetype_regular_box.setEnabled(false);
        sondetype_regular_box.addActionListener(this);
        sondetype_dropsonde_box = new JCheckBox("Dropsondes");
        sondetype_dropsonde_box.setEnabled(false);
        sondetype_dropsonde_box.addActionListener(this);
        sondetype_missing_box = new JCheckBox("NA");
        sondetype_missing_box.setEnabled(false);
        sondetype_missing_box.addActionListener(this);
        loc_panel.add(new JLabel("Sonde Type:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(sondetype_regular_box);
        loc_panel.add(sondetype_dropsonde_box);
        loc_panel.add(sondetype_missing_box);

        ascending_box = new JCheckBox("Ascending");
        ascending_box.setEnabled(false);
        ascending_box.addActionListener(this);
        descending_box = new JCheckBox("Descending");
        descending_box.setEnabled(false);
        descending_box.addActionListener(this);
        ascdes_missing_box = new JCheckBox("NA");
        ascdes_missing_box.setEnabled(false);
        ascdes_missing_box.addActionListener(this);
        loc_panel.add(new JLabel("Asc/Des:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(ascending_box);
        loc_panel.add(descending_box);
        loc_panel.add(ascdes_missing_box);

        // Terrain boxes are created in array index order but added to the layout in a different
        // order, with the two island boxes placed on their own row.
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
        loc_panel.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(mainland_inland_box);
        loc_panel.add(mainland_coast_box);
        loc_panel.add(ship_box);
        loc_panel.add(island_inland_box, ParagraphLayout.NEW_LINE);
        loc_panel.add(island_coast_box);

        sonde_00z_box = new JCheckBox("00z");
        sonde_06z_box = new JCheckBox("06z");
        sonde_12z_box = new JCheckBox("12z");
        sonde_18z_box = new JCheckBox("18z");
        sonde_00z_box.addActionListener(this);
        sonde_06z_box.addActionListener(this);
        sonde_12z_box.addActionListener(this);
        sonde_18z_box.addActionListener(this);
        loc_panel.add(new JLabel("Sonde Time:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(sonde_00z_box);
        loc_panel.add(sonde_06z_box);
        loc_panel.add(sonde_12z_box);
        loc_panel.add(sonde_18z_box);

        sonde_day_box = new JCheckBox("Day");
        sonde_night_box = new JCheckBox("Night");
        sonde_dusk_box = new JCheckBox("Dusk");
        sonde_day_box.addActionListener(this);
        sonde_night_box.addActionListener(this);
        sonde_dusk_box.addActionListener(this);
        loc_panel.add(new JLabel(" "), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(sonde_day_box);
        loc_panel.add(sonde_night_box);
        loc_panel.add(sonde_dusk_box);

        // A row of underscores on its own line divides the filter sections visually; it has no
        // listener and no state.
        loc_panel.add(new JLabel("______________________________"),
                      ParagraphLayout.NEW_LINE);

        drift_box = new JCheckBox("Yes");
        drift_box.addActionListener(this);
        nodrift_box = new JCheckBox("No");
        nodrift_box.addActionListener(this);
        loc_panel.add(new JLabel("Drift Data:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(drift_box);
        loc_panel.add(nodrift_box);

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
        loc_panel.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(cloud_clear_box);
        loc_panel.add(cloud_partly_cloudy_box);
        loc_panel.add(cloud_cloudy_box, ParagraphLayout.NEW_LINE);
        loc_panel.add(cloud_fog_box);
        loc_panel.add(cloud_missing_box);

        // The NCEP QC and the following comparison group each have Passed, Failed and NA boxes,
        // but they map to different filter ids (NCEP_QC and CLIMATE) in actionPerformed.
        ncep_qc_passed_box = new JCheckBox("Passed");
        ncep_qc_failed_box = new JCheckBox("Failed");
        ncep_qc_missing_box = new JCheckBox("NA");
        ncep_qc_passed_box.addActionListener(this);
        ncep_qc_failed_box.addActionListener(this);
        ncep_qc_missing_box.addActionListener(this);
        loc_panel.add(new JLabel("NCEP QC Flag:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(ncep_qc_passed_box);
        loc_panel.add(ncep_qc_failed_box);
        loc_panel.add(ncep_qc_missing_box);

        climate_passed_box = new JCheckBox("Passed");
        climate_failed_box = new JCheckBox("Failed");
        climate_missing_box = new JCheckBox("NA");
        climate_passed_box.addActionListener(this);
        climate_failed_box.addActionListener(this);
        climate_missing_box.addActionListener(this);
        loc_panel.add(new JLabel("vs GFS"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(climate_passed_box);
        loc_panel.add(climate_failed_box);
        loc_panel.add(climate_missing_box);

        ncep_radcor_no_box = new JCheckBox("No");
        ncep_radcor_yes_box = new JCheckBox("Yes");
        ncep_radcor_missing_box = new JCheckBox("Missing");
        ncep_radcor_no_box.addActionListener(this);
        ncep_radcor_yes_box.addActionListener(this);
        ncep_radcor_missing_box.addActionListener(this);

        // Both radcor groups are created before either label is added, so their two captions
        // appear as consecutive paragraphs. The field radcor group wraps its last box onto a
        // second row.
        field_radcor_none_box = new JCheckBox("None");
        field_radcor_solarir_box = new JCheckBox("Solar & IR");
        field_radcor_solar_box = new JCheckBox("Solar");
        field_radcor_missing_box = new JCheckBox("Missing");
        field_radcor_none_box.addActionListener(this);
        field_radcor_solarir_box.addActionListener(this);
        field_radcor_solar_box.addActionListener(this);
        field_radcor_missing_box.addActionListener(this);

        loc_panel.add(new JLabel("NCEP Radcor"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(ncep_radcor_no_box);
        loc_panel.add(ncep_radcor_yes_box);
        loc_panel.add(ncep_radcor_missing_box);
        loc_panel.add(new JLabel("Field Radcor"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(field_radcor_none_box);
        loc_panel.add(field_radcor_solarir_box);
        loc_panel.add(field_radcor_solar_box, ParagraphLayout.NEW_LINE);
        loc_panel.add(field_radcor_missing_box);

        loc_panel.add(new JLabel("______________________________"),
                      ParagraphLayout.NEW_LINE);

        // The vertical extent, superadiabatic, supersaturation and dewpoint groups are each three
        // boxes with their own filter id. The box order differs between groups, for example Yes
        // before No here and No before Yes for the inversion group.
        vert_extent_yes_box = new JCheckBox("Yes");
        vert_extent_no_box = new JCheckBox("No");
        vert_extent_missing_box = new JCheckBox("NA");
        vert_extent_yes_box.addActionListener(this);
        vert_extent_no_box.addActionListener(this);
        vert_extent_missing_box.addActionListener(this);
        loc_panel.add(new JLabel("Vert Extent:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(vert_extent_yes_box);
        loc_panel.add(vert_extent_no_box);
        loc_panel.add(vert_extent_missing_box);

        superad_yes_box = new JCheckBox("Yes");
        superad_no_box = new JCheckBox("No");
        superad_missing_box = new JCheckBox("NA");
        superad_yes_box.addActionListener(this);
        superad_no_box.addActionListener(this);
        superad_missing_box.addActionListener(this);
        loc_panel.add(new JLabel("Superad:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(superad_yes_box);
        loc_panel.add(superad_no_box);
        loc_panel.add(superad_missing_box);

        supersat_yes_box = new JCheckBox("Yes");
        supersat_no_box = new JCheckBox("No");
        supersat_missing_box = new JCheckBox("NA");
        supersat_yes_box.addActionListener(this);
        supersat_no_box.addActionListener(this);
        supersat_missing_box.addActionListener(this);
        loc_panel.add(new JLabel("Supersaturated:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(supersat_yes_box);
        loc_panel.add(supersat_no_box);
        loc_panel.add(supersat_missing_box);

        dewpoint_passed_box = new JCheckBox("Passed");
        dewpoint_failed_box = new JCheckBox("Failed");
        dewpoint_missing_box = new JCheckBox("NA");
        dewpoint_passed_box.addActionListener(this);
        dewpoint_failed_box.addActionListener(this);
        dewpoint_missing_box.addActionListener(this);
        loc_panel.add(new JLabel("DD:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(dewpoint_passed_box);
        loc_panel.add(dewpoint_failed_box);
        loc_panel.add(dewpoint_missing_box);

        inversion_no_box = new JCheckBox("No");
        inversion_yes_box = new JCheckBox("Yes");
        inversion_missing_box = new JCheckBox("NA");
        inversion_no_box.addActionListener(this);
        inversion_yes_box.addActionListener(this);
        inversion_missing_box.addActionListener(this);
        loc_panel.add(new JLabel("Inversion:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(inversion_no_box);
        loc_panel.add(inversion_yes_box);
        loc_panel.add(inversion_missing_box);

        // Inversion depth wraps after its third bin so the NA box sits on a second row.
        inv_depth_1_box = new JCheckBox("< 1.5 km");
        inv_depth_2_box = new JCheckBox("1.5 to 2.5 km");
        inv_depth_3_box = new JCheckBox("> 2.5 km");
        inv_depth_missing_box = new JCheckBox("NA");
        inv_depth_1_box.addActionListener(this);
        inv_depth_2_box.addActionListener(this);
        inv_depth_3_box.addActionListener(this);
        inv_depth_missing_box.addActionListener(this);
        loc_panel.add(new JLabel("Inv Depth:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(inv_depth_1_box);
        loc_panel.add(inv_depth_2_box);
        loc_panel.add(inv_depth_3_box, ParagraphLayout.NEW_LINE);
        loc_panel.add(inv_depth_missing_box);

        surf_inv_no_box = new JCheckBox("No");
        surf_inv_yes_box = new JCheckBox("Yes");
        surf_inv_missing_box = new JCheckBox("NA");
        surf_inv_no_box.addActionListener(this);
        surf_inv_yes_box.addActionListener(this);
        surf_inv_missing_box.addActionListener(this);
        loc_panel.add(new JLabel("Surface Inv:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(surf_inv_no_box);
        loc_panel.add(surf_inv_yes_box);
        loc_panel.add(surf_inv_missing_box);

        loc_panel.add(new JLabel("______________________________"),
                      ParagraphLayout.NEW_LINE);

        // Five water count boxes on one row, the last count labelled 3+ before the NA box.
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
        loc_panel.add(new JLabel("Water:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(water_0_box);
        loc_panel.add(water_1_box);
        loc_panel.add(water_2_box);
        loc_panel.add(water_3_box);
        loc_panel.add(water_missing_box);

        // Flag-a is laid out as No, Yes, Not Tested, which matches the index order of
        // getTier2AdjustmentSettings but not the order in which the boxes are created here.
        t2_adj_na_box = new JCheckBox("Not Tested");
        t2_adj_no_box = new JCheckBox("No");
        t2_adj_yes_box = new JCheckBox("Yes");
        t2_adj_na_box.addActionListener(this);
        t2_adj_no_box.addActionListener(this);
        t2_adj_yes_box.addActionListener(this);
        loc_panel.add(new JLabel("Flag-a:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(t2_adj_no_box);
        loc_panel.add(t2_adj_yes_box);
        loc_panel.add(t2_adj_na_box);

        sbl_na_box = new JCheckBox("Not Tested");
        sbl_no_box = new JCheckBox("No");
        sbl_yes_box = new JCheckBox("Yes");
        sbl_na_box.addActionListener(this);
        sbl_no_box.addActionListener(this);
        sbl_yes_box.addActionListener(this);
        loc_panel.add(new JLabel("Flag-b:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(sbl_no_box);
        loc_panel.add(sbl_yes_box);
        loc_panel.add(sbl_na_box);

        loc_panel.add(new JLabel("______________________________"),
                      ParagraphLayout.NEW_LINE);

        // A JTextField fires an ActionEvent when the user presses Enter in it, and that is one of
        // the two moments this value is checked; toggling either box also triggers the check.
        high_pressure_above_box = new JCheckBox("Above");
        high_pressure_below_box = new JCheckBox("Below");
        high_pressure_above_box.addActionListener(this);
        high_pressure_below_box.addActionListener(this);
        // Every threshold field starts with the text 100 and a preferred width of 4 columns, and
        // turnAllCollocationsOn resets the text to the same 100.
        high_pressure_field = new JTextField("100", 4);
        high_pressure_field.addActionListener(this);
        loc_panel.add(new JLabel("Highest Pressure:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(high_pressure_above_box);
        loc_panel.add(high_pressure_below_box);
        loc_panel.add(high_pressure_field);

        num_temp_levels_above_box = new JCheckBox("Above");
        num_temp_levels_below_box = new JCheckBox("Below");
        num_temp_levels_above_box.addActionListener(this);
        num_temp_levels_below_box.addActionListener(this);
        num_temp_levels_field = new JTextField("100", 4);
        num_temp_levels_field.addActionListener(this);
        loc_panel.add(new JLabel("Number of Temp Levels:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(num_temp_levels_above_box);
        loc_panel.add(num_temp_levels_below_box);
        loc_panel.add(num_temp_levels_field);

        num_dwpt_levels_above_box = new JCheckBox("Above");
        num_dwpt_levels_below_box = new JCheckBox("Below");
        num_dwpt_levels_above_box.addActionListener(this);
        num_dwpt_levels_below_box.addActionListener(this);
        num_dwpt_levels_field = new JTextField("100", 4);
        num_dwpt_levels_field.addActionListener(this);
        loc_panel.add(new JLabel("Number of Dwpt Levels:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(num_dwpt_levels_above_box);
        loc_panel.add(num_dwpt_levels_below_box);
        loc_panel.add(num_dwpt_levels_field);

        loc_panel.add(new JLabel("______________________________"),
                      ParagraphLayout.NEW_LINE);

        tropopause_in_box = new JCheckBox("Inside");
        tropopause_out_box = new JCheckBox("Outside");
        tropopause_missing_box = new JCheckBox("NA");
        tropopause_in_box.addActionListener(this);
        tropopause_out_box.addActionListener(this);
        tropopause_missing_box.addActionListener(this);
        // Field 0 starts at 1100 and field 1 at 0. Both fields send Enter to
        // changeTropopauseSettings, which checks both fields together.
        tropopause_field = new JTextField[2];
        tropopause_field[0] = new JTextField("1100", 4);
        tropopause_field[1] = new JTextField("0", 4);
        tropopause_field[0].addActionListener(this);
        tropopause_field[1].addActionListener(this);
        loc_panel.add(new JLabel("Tropopause:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(tropopause_in_box);
        loc_panel.add(tropopause_out_box);
        loc_panel.add(tropopause_missing_box);
        loc_panel.add(tropopause_field[0], ParagraphLayout.NEW_LINE);
        loc_panel.add(tropopause_field[1]);

        // The UTLS boxes are labelled 0 to 3 plus NA, and the TPW boxes below cover five bins plus
        // NA, wrapping after the fourth bin.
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
        loc_panel.add(new JLabel("UTLS:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(utls_0_box);
        loc_panel.add(utls_1_box);
        loc_panel.add(utls_2_box);
        loc_panel.add(utls_3_box);
        loc_panel.add(utls_missing_box);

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
        loc_panel.add(new JLabel("TPW:"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(tpw_1_box);
        loc_panel.add(tpw_2_box);
        loc_panel.add(tpw_3_box);
        loc_panel.add(tpw_4_box, ParagraphLayout.NEW_LINE);
        loc_panel.add(tpw_5_box);
        loc_panel.add(tpw_missing_box);

        loc_panel.add(new JLabel("______________________________"),
                      ParagraphLayout.NEW_LINE);

        // Both network groups are created together and laid out as two consecutive paragraphs of
        // No, Yes and NA boxes.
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
        loc_panel.add(new JLabel("SUAN"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(suane_no_box);
        loc_panel.add(suane_yes_box);
        loc_panel.add(suane_missing_box);
        loc_panel.add(new JLabel("GCOS"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(gcos_no_box);
        loc_panel.add(gcos_yes_box);
        loc_panel.add(gcos_missing_box);

        status_approved_box = new JCheckBox("Checked");
        status_checked_box = new JCheckBox("Approved");
        status_missing_box = new JCheckBox("NA");
        status_approved_box.addActionListener(this);
        status_checked_box.addActionListener(this);
        status_missing_box.addActionListener(this);
        loc_panel.add(new JLabel("GRUAN Product Status"), ParagraphLayout.NEW_PARAGRAPH);
        loc_panel.add(status_approved_box);
        loc_panel.add(status_checked_box);
        loc_panel.add(status_missing_box);

        // This completes the filter column and makes it the first cell of the 1x3 grid.
        add(loc_panel);

        // The middle column is split into two equal halves, sonde IDs on the left and instrument
        // types on the right, each in its own titled scrolling panel.
        JPanel id_itype_panel = new JPanel();
        id_itype_panel.setLayout(new GridLayout(1, 2));

        sonde_id_panel = new ScrollingPanel();
        sonde_id_panel.setBorder(BorderFactory.createTitledBorder("Raob Station ID"));
        sonde_id_panel.setLayout(new StackLayout());

        // This must come after sonde_id_panel is created and given its layout, because the builder
        // calls removeAll and add on that panel.
        buildRaobIDPanel(day, platform_number);

        id_itype_panel.add(sonde_id_panel);

        instrument_type_panel = new ScrollingPanel();
        instrument_type_panel.setBorder(BorderFactory.createTitledBorder("Instrument Type"));
        instrument_type_panel.setLayout(new StackLayout());

        // It is built in the same way, after instrument_type_panel exists, from the same day and
        // platform number.
        buildInstrumentTypePanel(day, platform_number);

        id_itype_panel.add(instrument_type_panel);

        add(id_itype_panel);

        JPanel etc_panel = new JPanel();
        etc_panel.setLayout(new BorderLayout());

        // The third column stacks the map options in a scrolling panel in the centre and the
        // profile options below them.
        ScrollingPanel map_panel = new ScrollingPanel();
        map_panel.setBorder(BorderFactory.createTitledBorder("Map Display"));
        map_panel.setLayout(new StackLayout());

        show_location_box = new JCheckBox("Show On Map");
        show_location_box.addActionListener(this);
        map_panel.add(show_location_box);

        // The three display modes share one ButtonGroup, so picking one deselects the others.
        show_location_button = new JRadioButton("Show Location");
        show_sondeid_button = new JRadioButton("Show Sonde ID");
        show_itype_button = new JRadioButton("Show Instrument Type");
        ButtonGroup bg = new ButtonGroup();
        bg.add(show_location_button);
        bg.add(show_sondeid_button);
        bg.add(show_itype_button);

        JPanel show_panel = new JPanel();
        show_panel.setLayout(new ParagraphLayout());
        show_panel.add(new JLabel("   "), ParagraphLayout.NEW_PARAGRAPH);
        show_panel.add(show_location_button);
        show_panel.add(show_sondeid_button, ParagraphLayout.NEW_LINE);
        show_panel.add(show_itype_button, ParagraphLayout.NEW_LINE);

        map_panel.add(show_panel);

        // setSelected does not fire an ActionEvent, so choosing the initial mode here sends no map
        // event even though listeners are attached right after.
        show_location_button.setSelected(true);
        show_location_button.addActionListener(this);
        show_sondeid_button.addActionListener(this);
        show_itype_button.addActionListener(this);

        // Terrain colouring starts on, while sonde drift starts off.
        color_code_location_box = new JCheckBox("Show Terrain Color");
        color_code_location_box.setSelected(true);
        color_code_location_box.addActionListener(this);
        map_panel.add(color_code_location_box);

        show_drift_box = new JCheckBox("Show Sonde Drift");
        show_drift_box.setSelected(false);
        show_drift_box.addActionListener(this);
        map_panel.add(new JLabel(" "));
        map_panel.add(show_drift_box);

        // The profile panel is a plain JPanel, not a scrolling one, and sits at the bottom of the
        // third column, with the map panel filling the rest.
        JPanel graph_panel = new JPanel();
        graph_panel.setBorder(BorderFactory.createTitledBorder("Profile Display"));
        graph_panel.setLayout(new StackLayout());

        show_wind_barbs_box = new JCheckBox("Show Wind Barbs");
        show_wind_barbs_box.addActionListener(this);
        graph_panel.add(show_wind_barbs_box);

        show_surface_box = new JCheckBox("Show Surface");
        show_surface_box.addActionListener(this);
        graph_panel.add(show_surface_box);

        etc_panel.add(graph_panel, BorderLayout.SOUTH);
        etc_panel.add(map_panel, BorderLayout.CENTER);

        add(etc_panel);
    }


    /**
      Builds the RAOB sonde ID panel.
      If a day is given, extracts this information from its data file.
    */
    private void buildRaobIDPanel(String day, int platform_number){
        // With a null day this read is skipped and the boxes are built from whatever
        // sonde_id_vector already holds, which is how readExternal rebuilds the list from a
        // restored vector.
        if(day != null){
            Vector sonde_ids = new Vector();
            // The field is pointed at the new vector before reading. If the file is missing or
            // unreadable, the field is then an empty vector rather than null or an earlier list,
            // and the panel ends up with no boxes.
            sonde_id_vector = sonde_ids;

            // Example: day "X" and platform_number 3 give user.dir/pdisp_dir/filesX/3_sondeid.tmp,
            // with the platform's separator between the parts.
            String toplevel = System.getProperty("user.dir") + System.getProperty("file.separator") +
                              "pdisp_dir" + System.getProperty("file.separator") + "files" + day +
                              System.getProperty("file.separator") + platform_number;

            // The same directory prefix is used for the instrument type file, which differs only
            // in its suffix.
            String datafile = toplevel + "_sondeid.tmp";

            try{
                // A missing file makes FileInputStream throw FileNotFoundException, an IOException
                // caught below, which prints the stack trace and leaves the vector empty.
                DataInputStream d_in = new DataInputStream(new FileInputStream(datafile));
                // Each record is 12 bytes, read whole and then split into six two-byte chars.
                byte bytes[] = new byte[12];

                //--- Read through the file collecting all the SondeID values

                boolean done = false;
                // The loop ends only on EOFException. readFully throws it when fewer than 12 bytes
                // remain, so a trailing partial record is dropped: a 30-byte file yields two IDs
                // and ignores its last 6 bytes.
                while(!done){
                    // try a read
                    try{
                        d_in.readFully(bytes);

                        // convert the 6 two-byte integers as characters.
                        DataInputStream d_in_2 = new DataInputStream(new ByteArrayInputStream(bytes));
                        // The concatenation starts from an empty literal so the six chars are
                        // joined as text; char plus char without it would be int addition.
                        // readChar reads each pair of bytes as one big-endian char.
                        String sonde_id = "" + d_in_2.readChar() + d_in_2.readChar() + d_in_2.readChar() +
                                               d_in_2.readChar() + d_in_2.readChar() + d_in_2.readChar();
                        d_in_2.close();

                        // Only the first occurrence of each ID is kept. Vector.contains compares
                        // with equals, so two records with the same six chars count as one ID.
                        if(!sonde_ids.contains(sonde_id))
                            sonde_ids.add(sonde_id);
                    }
                    catch(EOFException e){
                        done = true;
                        d_in.close();
                    }
                }

                // Sorting uses String natural order by char value. That fixes the top-to-bottom
                // order of the boxes and the index each box shares with sonde_id_vector.
                Collections.sort(sonde_ids);
            }
            catch(IOException e){
                e.printStackTrace();
            }
        }

        // Clearing first means a rebuild from readExternal replaces the old boxes instead of
        // adding a second set under them.
        sonde_id_panel.removeAll();

        if(sonde_id_vector == null)
            sonde_id_box = new JCheckBox[0];
        else{
            int size = sonde_id_vector.size();

            String sonde_id_types[] = new String[size];
            for(int i = 0; i < size; i++)
                sonde_id_types[i] = (String) sonde_id_vector.elementAt(i);

            sonde_id_box = new JCheckBox[size];
            for(int i = 0; i < size; i++){
                sonde_id_box[i] = new JCheckBox(sonde_id_types[i]);
                // Every ID starts selected; readExternal then restores the saved selections by
                // matching labels.
                sonde_id_box[i].setSelected(true);
                sonde_id_box[i].addActionListener(this);
                sonde_id_panel.add(sonde_id_box[i]);
            }
        }
    }


    /**
      Builds the Instrument Type panel.
      If a day is given, extracts this information from its data file.
    */
    private void buildInstrumentTypePanel(String day, int platform_number){
        if(day != null){
            Vector instrument_types = new Vector();
            // As with the sonde IDs, the field is replaced before reading, so a read failure
            // leaves an empty list instead of an earlier one.
            instrument_type_vector = instrument_types;

            String toplevel = System.getProperty("user.dir") + System.getProperty("file.separator") +
                              "pdisp_dir" + System.getProperty("file.separator") + "files" + day +
                              System.getProperty("file.separator") + platform_number;

            String datafile = toplevel + "_instrumenttype.tmp";

            try{
                // A missing file throws FileNotFoundException, which is caught below with a
                // printed stack trace, leaving the vector empty.
                DataInputStream d_in = new DataInputStream(new FileInputStream(datafile));
                int i_type;

                // load all the InstrumentTypes into the vector

                boolean done = false;
                while(!done){
                    // try a read
                    try{
                        // Each record is one big-endian two-byte short widened to int. An odd
                        // trailing byte makes readShort throw EOFException, so that byte is
                        // ignored.
                        i_type = (int) d_in.readShort();
                        // The int is autoboxed to Integer for both contains and add. The vector
                        // therefore holds Integers, duplicates are matched by value, and
                        // getInstrumentTypeSettings later returns these Integer objects.
                        if(!instrument_types.contains(i_type)){
                            instrument_types.add(i_type);
                        }
                    }
                    catch(EOFException e){
                        done = true;
                        d_in.close();
                    }
                }

                // Integers sort in ascending numeric order, so a Short.MIN_VALUE record, if
                // present, becomes the first box.
                Collections.sort(instrument_types);
            }
            catch(IOException e){
                e.printStackTrace();
            }
        }

        instrument_type_panel.removeAll();

        if(instrument_type_vector == null)
            instrument_type_box = new JCheckBox[0];
        else{
            // A fresh PdispGlobals instance supplies the descriptive text appended to each code's
            // label.
            PdispGlobals pdisp_globals = new PdispGlobals();
            int size = instrument_type_vector.size();

            String instrument_types[] = new String[size];
            for(int i = 0; i < size; i++){
                int i_type = ((Integer) instrument_type_vector.elementAt(i)).intValue();
                // Short.MIN_VALUE gets a fixed label instead of a lookup. For example, the stored
                // codes [-32768, 11, 52] give the labels "not available", "11: " plus the lookup
                // text for 11, and "52: " plus the lookup text for 52, in that order.
                if(i_type == Short.MIN_VALUE)
                    instrument_types[i] = "not available";
                else
                    instrument_types[i] = "" + i_type + ": " + pdisp_globals.getRaobInstrumentType(i_type);
            }

            instrument_type_box = new JCheckBox[size];
            for(int i = 0; i < size; i++){
                instrument_type_box[i] = new JCheckBox(instrument_types[i]);
                instrument_type_box[i].setSelected(true);
                instrument_type_box[i].addActionListener(this);
                instrument_type_panel.add(instrument_type_box[i]);
            }
        }
    }


    /**
      Called when a component fires an action.
      Fires the filter, map plotter or graph plotter event that matches the source.
    */
    public void actionPerformed(ActionEvent e){
        // This guard comes first, so while code sets ignore_events nothing below runs:
        // programmatic changes neither fire events nor re-enter this handler.
        if(!ignore_events){
            // Dispatch goes first by source type, then by identity (==) against each known
            // control. Display boxes fire map or graph events. Filter boxes fire fireFilterEvent
            // with their group's Sonde06Record id. Threshold and tropopause boxes go through
            // validators that fire only when their text parses. Both network groups and the
            // product status group fire the same NETWORK id. Any other checkbox falls through to
            // the two list arrays.
            if(e.getSource() instanceof JCheckBox){
                JCheckBox cb = (JCheckBox) e.getSource();
                // The three mode buttons are enabled only while Show On Map is selected, and then
                // listeners are told the map settings changed.
                if(cb == show_location_box){
                    show_location_button.setEnabled(show_location_box.isSelected());
                    show_sondeid_button.setEnabled(show_location_box.isSelected());
                    show_itype_button.setEnabled(show_location_box.isSelected());
                    fireMapPlotterEvent();
                }
                else if(cb == show_wind_barbs_box ||
                        cb == show_surface_box)
                    fireGraphPlotterEvent();
                else if(cb == color_code_location_box ||
                        cb == show_drift_box)
                    fireMapPlotterEvent();
                else if(cb == available_box ||
                        cb == not_available_box)
                    fireFilterEvent(Sonde06Record.AVAILABILITY);
                else if(cb == sondetype_regular_box ||
                        cb == sondetype_dropsonde_box ||
                        cb == sondetype_missing_box)
                    fireFilterEvent(Sonde06Record.SONDE_TYPE);
                else if(cb == island_coast_box ||
                        cb == mainland_inland_box ||
                        cb == mainland_coast_box ||
                        cb == island_inland_box ||
                        cb == ship_box)
                    fireFilterEvent(Sonde06Record.TERRAIN);
                else if(cb == sonde_00z_box ||
                        cb == sonde_06z_box ||
                        cb == sonde_12z_box ||
                        cb == sonde_18z_box)
                    fireFilterEvent(Sonde06Record.SONDE_TIME);
                else if(cb == sonde_day_box ||
                        cb == sonde_night_box ||
                        cb == sonde_dusk_box)
                    fireFilterEvent(Sonde06Record.DAYNIGHT);
                else if(cb == drift_box ||
                        cb == nodrift_box)
                    fireFilterEvent(Sonde06Record.DRIFT_FLAG);
                else if(cb == cloud_clear_box ||
                        cb == cloud_partly_cloudy_box ||
                        cb == cloud_cloudy_box ||
                        cb == cloud_fog_box ||
                        cb == cloud_missing_box)
                    fireFilterEvent(Sonde06Record.CLOUD_AMOUNT);
                else if(cb == ncep_qc_passed_box ||
                        cb == ncep_qc_failed_box ||
                        cb == ncep_qc_missing_box)
                    fireFilterEvent(Sonde06Record.NCEP_QC);
                else if(cb == climate_passed_box ||
                        cb == climate_failed_box ||
                        cb == climate_missing_box)
                    fireFilterEvent(Sonde06Record.CLIMATE);
                else if(cb == ncep_radcor_no_box ||
                        cb == ncep_radcor_yes_box ||
                        cb == ncep_radcor_missing_box)
                    fireFilterEvent(Sonde06Record.RADCOR_FLAG);
                else if(cb == field_radcor_none_box ||
                        cb == field_radcor_solarir_box ||
                        cb == field_radcor_solar_box ||
                        cb == field_radcor_missing_box)
                    fireFilterEvent(97);
                else if(cb == vert_extent_yes_box ||
                        cb == vert_extent_no_box ||
                        cb == vert_extent_missing_box)
                    fireFilterEvent(Sonde06Record.VERT_EXTENT);
                else if(cb == superad_no_box ||
                        cb == superad_missing_box ||
                        cb == superad_yes_box)
                    fireFilterEvent(Sonde06Record.SUPERAD);
                else if(cb == supersat_yes_box ||
                        cb == supersat_no_box ||
                        cb == supersat_missing_box)
                    fireFilterEvent(Sonde06Record.SUPERSAT);
                else if(cb == dewpoint_passed_box ||
                        cb == dewpoint_failed_box ||
                        cb == dewpoint_missing_box)
                    fireFilterEvent(Sonde06Record.DEWPOINT);
                else if(cb == inversion_no_box ||
                        cb == inversion_yes_box ||
                        cb == inversion_missing_box)
                    fireFilterEvent(Sonde06Record.INVERSION);
                else if(cb == inv_depth_1_box ||
                        cb == inv_depth_2_box ||
                        cb == inv_depth_3_box ||
                        cb == inv_depth_missing_box)
                    fireFilterEvent(Sonde06Record.INV_DEPTH);
                else if(cb == surf_inv_no_box ||
                        cb == surf_inv_yes_box ||
                        cb == surf_inv_missing_box)
                    fireFilterEvent(Sonde06Record.SURF_INV);
                else if(cb == water_0_box ||
                        cb == water_1_box ||
                        cb == water_2_box ||
                        cb == water_3_box ||
                        cb == water_missing_box)
                    fireFilterEvent(Sonde06Record.WATER);
                else if(cb == t2_adj_na_box ||
                        cb == t2_adj_no_box ||
                        cb == t2_adj_yes_box)
                    fireFilterEvent(Sonde06Record.T2_ADJ);
                else if(cb == sbl_no_box ||
                        cb == sbl_yes_box ||
                        cb == sbl_na_box)
                    fireFilterEvent(Sonde06Record.SBL);
                else if(cb == high_pressure_above_box ||
                        cb == high_pressure_below_box)
                    changeHighestPressureSettings();
                else if(cb == num_temp_levels_above_box ||
                        cb == num_temp_levels_below_box)
                    checkNumTempLevelsSettings();
                else if(cb == num_dwpt_levels_above_box ||
                        cb == num_dwpt_levels_below_box)
                    checkNumDwptLevelsSettings();
                else if(cb == tropopause_in_box ||
                        cb == tropopause_out_box ||
                        cb == tropopause_missing_box)
                    changeTropopauseSettings();
                else if(cb == utls_0_box ||
                        cb == utls_1_box ||
                        cb == utls_2_box ||
                        cb == utls_3_box ||
                        cb == utls_missing_box)
                    fireFilterEvent(Sonde06Record.UTLS);
                else if(cb == tpw_1_box ||
                        cb == tpw_2_box ||
                        cb == tpw_3_box ||
                        cb == tpw_4_box ||
                        cb == tpw_5_box ||
                        cb == tpw_missing_box)
                    fireFilterEvent(Sonde06Record.TPW);
                else if(cb == suane_no_box ||
                        cb == suane_yes_box ||
                        cb == suane_missing_box)
                    fireFilterEvent(Sonde06Record.NETWORK);
                else if(cb == gcos_no_box ||
                        cb == gcos_yes_box ||
                        cb == gcos_missing_box)
                    fireFilterEvent(Sonde06Record.NETWORK);
                else if(cb == status_approved_box ||
                        cb == status_checked_box ||
                        cb == status_missing_box)
                    fireFilterEvent(Sonde06Record.NETWORK);
                else{
                    // This branch is reached by any checkbox not named above, which covers the
                    // boxes built from the data files. Both loops scan their whole array even
                    // after a match, and a box that matches neither array does nothing.
                    int i;
                    for(i = 0; i < sonde_id_box.length; i++){
                        if(cb == sonde_id_box[i]){
                            // If Ctrl was held during the click, the clicked box's new state is
                            // copied to every enabled box in the list. For example,
                            // Ctrl-unchecking one of five IDs unchecks all five, and only one
                            // SONDE_ID event follows.
                            if((e.getModifiers() & ActionEvent.CTRL_MASK) != 0){
                                // Set so that the setSelected calls in the loop cannot re-enter
                                // this handler and fire one event per box.
                                ignore_events = true;
                                boolean selected = sonde_id_box[i].isSelected();
                                for(int j = 0; j < sonde_id_box.length; j++)
                                    if(sonde_id_box[j].isEnabled())
                                        sonde_id_box[j].setSelected(selected);
                                ignore_events = false;
                            }
                            // This fires whether or not Ctrl was held, after any propagation, so
                            // listeners read the final selection.
                            fireFilterEvent(Sonde06Record.SONDE_ID);
                        }
                    }
                    // The instrument type list gets the same Ctrl-click propagation, followed by a
                    // single INSTRUMENT_TYPE event.
                    for(i = 0; i < instrument_type_box.length; i++){
                        if(cb == instrument_type_box[i]){
                            if((e.getModifiers() & ActionEvent.CTRL_MASK) != 0){
                                ignore_events = true;
                                boolean selected = instrument_type_box[i].isSelected();
                                for(int j = 0; j < instrument_type_box.length; j++)
                                    if(instrument_type_box[j].isEnabled())
                                        instrument_type_box[j].setSelected(selected);
                                ignore_events = false;
                            }
                            fireFilterEvent(Sonde06Record.INSTRUMENT_TYPE);
                        }
                    }
                }
            }
            else if(e.getSource() instanceof JTextField){
                // Text fields arrive here only when the user presses Enter. Each one is routed to
                // its validator, which fires its filter event only if the text parses as a number.
                JTextField tf = (JTextField) e.getSource();
                if(tf == tropopause_field[0] ||
                   tf == tropopause_field[1])
                   changeTropopauseSettings();
                else if(tf == high_pressure_field)
                    changeHighestPressureSettings();
                else if(tf == num_temp_levels_field)
                    checkNumTempLevelsSettings();
                else if(tf == num_dwpt_levels_field)
                    checkNumDwptLevelsSettings();
            }
            else if(e.getSource() instanceof JRadioButton){
                // Any of the three mode buttons fires a map event. A button deselected by the
                // ButtonGroup fires no action of its own, so one click gives one event.
                JRadioButton rb = (JRadioButton) e.getSource();
                if(rb == show_location_button ||
                   rb == show_sondeid_button ||
                   rb == show_itype_button)
                    fireMapPlotterEvent();
            }
        }
    }


    /**
      Sets the background color of the text field to red if the field is not
      a number. Otherwise displays the field with a white background and fires
      the highest pressure filter event.
    */
    private void changeHighestPressureSettings(){
        // check that high_pressure_field is a number
        try{
            // The background is set back to white before parsing, so a field marked red earlier
            // clears as soon as its text parses.
            high_pressure_field.setBackground(Color.white);
            // The parse serves only as validation. Float.valueOf throws NumberFormatException on
            // text such as "abc", which skips the event and goes to the catch. It accepts forms
            // like "1e2" (100) and ignores surrounding whitespace.
            float f = Float.valueOf(high_pressure_field.getText()).floatValue();
            fireFilterEvent(Sonde06Record.HIGH_PRESSURE);
        }
        catch(NumberFormatException e){
            // Red marks the bad field, and the modal error dialog blocks until it is dismissed. No
            // HIGH_PRESSURE event is sent in this case.
            high_pressure_field.setBackground(Color.red);
            JOptionPane.showMessageDialog(null,
                "The highest pressure value is not a valid number.",
                "Invalid Number", JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
      Checks the number format of the num_temp_levels text field. If it is a
      number, fires the number of temperature levels filter event.
    */
    private void checkNumTempLevelsSettings(){
        // check that num_temp_levels_field is a number
        try{
            num_temp_levels_field.setBackground(Color.white);
            // A fractional entry such as "12.7" passes this check; getNumTempLevels truncates it
            // to 12 later.
            float f = Float.valueOf(num_temp_levels_field.getText()).floatValue();
            fireFilterEvent(Sonde06Record.NUM_TEMP_LEVELS);
        }
        catch(NumberFormatException e){
            // On bad text the field turns red, a modal error dialog is shown, and NUM_TEMP_LEVELS
            // is not fired.
            num_temp_levels_field.setBackground(Color.red);
            JOptionPane.showMessageDialog(null,
                "The number of temperature levels value is not a valid number.",
                "Invalid Number", JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
      Checks the number format of the num_dwpt_levels text field. If it is a
      number, fires the number of dewpoint levels filter event.
    */
    private void checkNumDwptLevelsSettings(){
        // check that num_dwpt_levels_field is a number
        try{
            num_dwpt_levels_field.setBackground(Color.white);
            // This is the same check as for temperature levels. A fraction passes here and
            // getNumDwptLevels truncates it later.
            float f = Float.valueOf(num_dwpt_levels_field.getText()).floatValue();
            fireFilterEvent(Sonde06Record.NUM_DWPT_LEVELS);
        }
        catch(NumberFormatException e){
            // On bad text the field turns red, a modal dialog is shown, and NUM_DWPT_LEVELS is not
            // fired.
            num_dwpt_levels_field.setBackground(Color.red);
            JOptionPane.showMessageDialog(null,
                "The number of dewpoint levels value is not a valid number.",
                "Invalid Number", JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
      Checks the number format of the tropopause text fields. If the fields
      are all numbers, fires the tropopause filter event.
    */
    private void changeTropopauseSettings(){
        // TROPOPAUSE fires only when both fields parse. checkTropopauseLimits has already shown
        // the error dialog when they don't, so there is nothing left to report here.
        if(checkTropopauseLimits() != null)
            fireFilterEvent(Sonde06Record.TROPOPAUSE);
    }


    /**
      Checks the number format of the tropopause text fields. Returns null if
      one or more of the fields isn't a valid number. Otherwise returns the
      tropopause limits as a float array.
    */
    private float[] checkTropopauseLimits(){
        // Both entries start at -32768, which equals Short.MIN_VALUE as a float. An entry keeps
        // that value when its text doesn't parse, but the whole array is then replaced by null
        // anyway.
        float tropo[] = new float[2];
        tropo[0] = -32768.0F;
        tropo[1] = -32768.0F;

        // check that tropopause_field is a number
        int bad_fields = 0;
        // Both fields are checked without stopping at the first failure, so every bad field turns
        // red. For example, "1100" and "x" leave field 0 white and field 1 red, with bad_fields
        // equal to 1.
        for(int i = 0; i < 2; i++){
            try{
                tropopause_field[i].setBackground(Color.white);
                tropo[i] = Float.valueOf(tropopause_field[i].getText()).floatValue();
            }
            catch(NumberFormatException e){
                tropopause_field[i].setBackground(Color.red);
                bad_fields++;
            }
        }

        // One dialog covers the whole check, worded by count: one message for a single bad field
        // and another when both are bad.
        if(bad_fields != 0){
            String str = "One of the tropopause limit values is not a valid number.";
            if(bad_fields > 1)
                str = "Both of the tropopause limit values are not valid numbers.";
            JOptionPane.showMessageDialog(null, str, "Invalid Number", JOptionPane.ERROR_MESSAGE);
            // Null signals failure to both callers: changeTropopauseSettings then fires nothing,
            // and getTropopauseLimits passes the null on to its caller.
            tropo = null;
        }

        return tropo;
    }


    /** Ignores the given value; the baseline flag is set at construction. */
    public void setIsBaselinePlatform(boolean is_baseline){
        // does absolutely nothing
    }


    /** Gets whether this PlatformPanel represents the baseline platforms */
    public boolean isBaselinePlatform(){
        return is_baseline_group;
    }


    /** Gets the Availability settings. Indices: 0 - available <br>
                                                 1 - not available */
    public boolean getAvailabilitySettings()[] {
        boolean stuff[] = new boolean[2];
        stuff[0] = available_box.isSelected();
        stuff[1] = not_available_box.isSelected();
        return stuff;
    }


    /** Gets the Sonde Type settings. Indices: 0 - regular radiosonde <br>
                                               1 - dropsonde <br>
                                               2 - missing */
    public boolean getSondeTypeSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = sondetype_regular_box.isSelected();
        stuff[1] = sondetype_dropsonde_box.isSelected();
        stuff[2] = sondetype_missing_box.isSelected();
        return stuff;
    }


    /** Gets the Ascending/Descending settings. Indices: 0 - ascending <br>
                                                         1 - descending <br>
                                                         2 - missing */
    public boolean getAscendingDescendingSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = ascending_box.isSelected();
        stuff[1] = descending_box.isSelected();
        stuff[2] = ascdes_missing_box.isSelected();
        return stuff;
    }


   /** Gets the Terrain settings. Indices: 0 - island coast <br>
                                           1 - mainland inland <br>
                                           2 - mainland coast <br>
                                           3 - island inland <br>
                                           4 - ship */
    public boolean getTerrainSettings()[] {
        boolean stuff[] = new boolean[5];
        stuff[0] = island_coast_box.isSelected();
        stuff[1] = mainland_inland_box.isSelected();
        stuff[2] = mainland_coast_box.isSelected();
        stuff[3] = island_inland_box.isSelected();
        stuff[4] = ship_box.isSelected();
        return stuff;
    }


    /** Gets the Sonde Time settings. Indices: 0 - 00z <br>
                                               1 - 06z <br>
                                               2 - 12z <br>
                                               3 - 18z */
    public boolean getSondeTimeSettings()[] {
        boolean stuff[] = new boolean[4];
        stuff[0] = sonde_00z_box.isSelected();
        stuff[1] = sonde_06z_box.isSelected();
        stuff[2] = sonde_12z_box.isSelected();
        stuff[3] = sonde_18z_box.isSelected();
        return stuff;
    }


    /** Gets the Day/Night settings. Indices: 0 - day <br>
                                              1 - night <br>
                                              2 - dusk */
    public boolean getDayNightSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = sonde_day_box.isSelected();
        stuff[1] = sonde_night_box.isSelected();
        stuff[2] = sonde_dusk_box.isSelected();
        return stuff;
    }


    /** Gets the Drift Flag settings. Indices: 0 - has drift data <br>
                                               1 - does not */
    public boolean getDriftFlagSettings()[] {
        boolean stuff[] = new boolean[2];
        stuff[0] = drift_box.isSelected();
        stuff[1] = nodrift_box.isSelected();
        return stuff;
    }


    /** Gets the Cloud Amount settings. Indices: 0 - clear <br>
                                                 1 - partly cloudy <br>
                                                 2 - cloudy <br>
                                                 3 - fog <br>
                                                 4 - missing */
    public boolean getCloudAmountSettings()[] {
        boolean stuff[] = new boolean[5];
        stuff[0] = cloud_clear_box.isSelected();
        stuff[1] = cloud_partly_cloudy_box.isSelected();
        stuff[2] = cloud_cloudy_box.isSelected();
        stuff[3] = cloud_fog_box.isSelected();
        stuff[4] = cloud_missing_box.isSelected();
        return stuff;
    }


    /** Gets the NCEP QC Flag settings. Indices: 0 - passed <br>
                                                 1 - failed <br>
                                                 2 - missing */
    public boolean getNcepQCSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = ncep_qc_passed_box.isSelected();
        stuff[1] = ncep_qc_failed_box.isSelected();
        stuff[2] = ncep_qc_missing_box.isSelected();
        return stuff;
    }


    /** Gets the Climate settings. Indices: 0 - passed <br>
                                            1 - failed <br>
                                            2 - missing */
    public boolean getClimateSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = climate_passed_box.isSelected();
        stuff[1] = climate_failed_box.isSelected();
        stuff[2] = climate_missing_box.isSelected();
        return stuff;
    }


    /** Gets the NCEP Radcor settings. Indices: 0 - no <br>
                                                1 - yes <br>
                                                2 - missing */
    public boolean getNcepRadcorSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = ncep_radcor_no_box.isSelected();
        stuff[1] = ncep_radcor_yes_box.isSelected();
        stuff[2] = ncep_radcor_missing_box.isSelected();
        return stuff;
    }


    /** Gets the Field Radcor settings. Indices: 0 - none <br>
                                                 1 - solar & IR <br>
                                                 2 - solar only <br>
                                                 3 - missing */
    public boolean getFieldRadcorSettings()[] {
        boolean stuff[] = new boolean[4];
        stuff[0] = field_radcor_none_box.isSelected();
        stuff[1] = field_radcor_solarir_box.isSelected();
        stuff[2] = field_radcor_solar_box.isSelected();
        stuff[3] = field_radcor_missing_box.isSelected();
        return stuff;
    }


    /** Gets the Vertical Extent settings. Indices: 0 - yes <br>
                                                    1 - no <br>
                                                    2 - missing */
    public boolean getVerticalExtentSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = vert_extent_yes_box.isSelected();
        stuff[1] = vert_extent_no_box.isSelected();
        stuff[2] = vert_extent_missing_box.isSelected();
        return stuff;
    }


    /** Gets the Superadiabatic settings. Indices: 0 - yes <br>
                                                   1 - no <br>
                                                   2 - missing */
    public boolean getSuperadiabaticSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = superad_yes_box.isSelected();
        stuff[1] = superad_no_box.isSelected();
        stuff[2] = superad_missing_box.isSelected();
        return stuff;
    }


   /** Gets the Supersaturated settings. Indices: 0 - yes <br>
                                                   1 - no <br>
                                                   2 - missing */
    public boolean getSupersaturatedSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = supersat_yes_box.isSelected();
        stuff[1] = supersat_no_box.isSelected();
        stuff[2] = supersat_missing_box.isSelected();
        return stuff;
    }


   /** Gets the Dewpoint Discontinuity settings. Indices: 0 - passed <br>
                                                           1 - failed <br>
                                                           2 - missing */
    public boolean getDewpointSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = dewpoint_passed_box.isSelected();
        stuff[1] = dewpoint_failed_box.isSelected();
        stuff[2] = dewpoint_missing_box.isSelected();
        return stuff;
    }


   /** Gets the Inversion settings. Indices: 0 - no <br>
                                             1 - yes <br>
                                             2 - missing */
    public boolean getInversionSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = inversion_no_box.isSelected();
        stuff[1] = inversion_yes_box.isSelected();
        stuff[2] = inversion_missing_box.isSelected();
        return stuff;
    }


    /** Gets the Inversion Depth settings. Indices: 0 - depth < 1.5 km <br>
                                                    1 - 1.5 km < depth < 2.5 km <br>
                                                    2 - depth > 2.5 km
                                                    3 - missing */
    public boolean getInversionDepthSettings()[] {
        boolean stuff[] = new boolean[4];
        stuff[0] = inv_depth_1_box.isSelected();
        stuff[1] = inv_depth_2_box.isSelected();
        stuff[2] = inv_depth_3_box.isSelected();
        stuff[3] = inv_depth_missing_box.isSelected();
        return stuff;
    }


    /** Gets the Surface Inversion settings. Indices: 0 - no <br>
                                                      1 - yes <br>
                                                      2 - missing */
    public boolean getSurfaceInversionSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = surf_inv_no_box.isSelected();
        stuff[1] = surf_inv_yes_box.isSelected();
        stuff[2] = surf_inv_missing_box.isSelected();
        return stuff;
    }


    /** Gets the Water settings. Indices: 0 - zero <br>
                                          1 - one <br>
                                          2 - two <br>
                                          3 - three or more
                                          4 - missing */
    public boolean getWaterSettings()[] {
        boolean stuff[] = new boolean[5];
        stuff[0] = water_0_box.isSelected();
        stuff[1] = water_1_box.isSelected();
        stuff[2] = water_2_box.isSelected();
        stuff[3] = water_3_box.isSelected();
        stuff[4] = water_missing_box.isSelected();
        return stuff;
    }


    /** Gets the Tier 2 Adjustment settings. Indices: 0 - no <br>
                                                      1 - yes <br>
                                                      2 - N/A */
    public boolean getTier2AdjustmentSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = t2_adj_no_box.isSelected();
        stuff[1] = t2_adj_yes_box.isSelected();
        stuff[2] = t2_adj_na_box.isSelected();
        return stuff;
    }


    /** Gets the Surface Boundary Layer settings. Indices: 0 - no <br>
                                                           1 - yes <br>
                                                           2 - N/A */
    public boolean getSurfaceBoundaryLayerSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = sbl_no_box.isSelected();
        stuff[1] = sbl_yes_box.isSelected();
        stuff[2] = sbl_na_box.isSelected();
        return stuff;
    }


    /** Gets the Highest Pressure settings. Indices: 0 - above <br>
                                                     1 - below */
    public boolean getHighestPressureSettings()[] {
        boolean stuff[] = new boolean[2];
        stuff[0] = high_pressure_above_box.isSelected();
        stuff[1] = high_pressure_below_box.isSelected();
        return stuff;
    }


    /** Gets the Highest Pressure value. */
    public float getHighestPressure(){
        // -32768 (Short.MIN_VALUE as a float) is returned when the text doesn't parse. Unlike
        // changeHighestPressureSettings, this getter shows no dialog and doesn't change the
        // field's colour.
        float pressure = -32768.0F;
        try{
            float f = Float.valueOf(high_pressure_field.getText()).floatValue();
            pressure = f;
        }
        catch(NumberFormatException e){}

        return pressure;
    }


    /** Gets the Number of Temp Levels settings. Indices: 0 - above <br>
                                                          1 - below */
    public boolean getNumTempLevelsSettings()[] {
        boolean stuff[] = new boolean[2];
        stuff[0] = num_temp_levels_above_box.isSelected();
        stuff[1] = num_temp_levels_below_box.isSelected();
        return stuff;
    }


    /** Gets the Number of Temp Levels value. */
    public short getNumTempLevels(){
        // The text is parsed as a float and then narrowed to short: "12.7" gives 12 and "-3.9"
        // gives -3. A value outside the short range wraps because the float converts to int first,
        // so 70000 becomes 4464. Unparseable text yields Short.MIN_VALUE.
        short num = Short.MIN_VALUE;
        try{
            float f = Float.valueOf(num_temp_levels_field.getText()).floatValue();
            num = (short) f;
        }
        catch(NumberFormatException e){}

        return num;
    }


    /** Gets the Number of Dewpoint Levels settings. Indices: 0 - above <br>
                                                              1 - below */
    public boolean getNumDwptLevelsSettings()[] {
        boolean stuff[] = new boolean[2];
        stuff[0] = num_dwpt_levels_above_box.isSelected();
        stuff[1] = num_dwpt_levels_below_box.isSelected();
        return stuff;
    }


    /** Gets the Number of Dewpoint Levels value. */
    public short getNumDwptLevels(){
        // Same float parse, truncation toward zero and wrap-around as getNumTempLevels, applied to
        // the dewpoint field, with Short.MIN_VALUE for unparseable text.
        short num = Short.MIN_VALUE;
        try{
            float f = Float.valueOf(num_dwpt_levels_field.getText()).floatValue();
            num = (short) f;
        }
        catch(NumberFormatException e){}

        return num;
    }


    /** Gets the Tropopause settings. Indices: 0 - in <br>
                                               1 - out <br>
                                               2 - missing */
    public boolean getTropopauseSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = tropopause_in_box.isSelected();
        stuff[1] = tropopause_out_box.isSelected();
        stuff[2] = tropopause_missing_box.isSelected();
        return stuff;
    }


    /** Gets the Tropopause values. Indices: 0 - upper limit <br>
                                             1 - lower limit */
    public float[] getTropopauseLimits(){
        // Each call re-validates both fields, so a bad field here turns red and pops the error
        // dialog, and the method then returns null.
        float limits[] = checkTropopauseLimits();
        // The values are swapped so index 0 holds the larger one. "100" and "500" become [500,
        // 100], while the defaults 1100 and 0 already give [1100, 0]. Equal values stay as
        // entered.
        if(limits != null && limits[0] < limits[1]){
            float temp = limits[0];
            limits[0] = limits[1];
            limits[1] = temp;
        }
        return limits;
    }


   /** Gets the UTLS settings. Indices: 0 - zero <br>
                                         1 - one <br>
                                         2 - two <br>
                                         3 - three <br>
                                         4 - missing */
    public boolean getUTLSSettings()[] {
        boolean stuff[] = new boolean[5];
        stuff[0] = utls_0_box.isSelected();
        stuff[1] = utls_1_box.isSelected();
        stuff[2] = utls_2_box.isSelected();
        stuff[3] = utls_3_box.isSelected();
        stuff[4] = utls_missing_box.isSelected();
        return stuff;
    }


    /** Gets the TPW settings. Indices: 0 - between 0 and 15 mm <br>
                                        1 - between 15 and 30 mm <br>
                                        2 - between 30 and 45 mm <br>
                                        3 - between 45 and 60 mm <br>
                                        4 - greater than 60 mm <br>
                                        5 - missing */
    public boolean getTPWSettings()[] {
        boolean stuff[] = new boolean[6];
        stuff[0] = tpw_1_box.isSelected();
        stuff[1] = tpw_2_box.isSelected();
        stuff[2] = tpw_3_box.isSelected();
        stuff[3] = tpw_4_box.isSelected();
        stuff[4] = tpw_5_box.isSelected();
        stuff[5] = tpw_missing_box.isSelected();
        return stuff;
    }


    /** Gets the SUANE settings. Indices: 0 - no <br>
                                          1 - yes <br>
                                          2 - missing */
    public boolean getSUANESettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = suane_no_box.isSelected();
        stuff[1] = suane_yes_box.isSelected();
        stuff[2] = suane_missing_box.isSelected();
        return stuff;
    }


    /** Gets the GCOS settings. Indices: 0 - no <br>
                                         1 - yes <br>
                                         2 - missing */
    public boolean getGCOSSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = gcos_no_box.isSelected();
        stuff[1] = gcos_yes_box.isSelected();
        stuff[2] = gcos_missing_box.isSelected();
        return stuff;
    }


    /** Gets the Product Status settings. Indices: 0 - approved <br>
                                                   1 - checked <br>
                                                   2 - missing */
    public boolean getProductStatusSettings()[] {
        boolean stuff[] = new boolean[3];
        stuff[0] = status_approved_box.isSelected();
        stuff[1] = status_checked_box.isSelected();
        stuff[2] = status_missing_box.isSelected();
        return stuff;
    }


    /** Gets the Sonde ID settings. */
    public Vector getSondeIDSettings(){
        // Collects the label of each selected box, which is the sonde ID string itself, in list
        // order. The result is empty when no IDs were loaded or none are selected.
        Vector v = new Vector();
        int i;
        for(i = 0; i < sonde_id_box.length; i++)
            if(sonde_id_box[i].isSelected())
                v.add(sonde_id_box[i].getText());
        return v;
    }


    /** Gets the Instrument Type settings. */
    public Vector getInstrumentTypeSettings(){
        // Returns the Integer codes at the indices of the selected boxes, not the "code: name"
        // labels. This depends on the boxes having been built in the same order as
        // instrument_type_vector.
        Vector v = new Vector();
        int i;
        for(i = 0; i < instrument_type_box.length; i++)
            if(instrument_type_box[i].isSelected())
                v.add(instrument_type_vector.elementAt(i));
        return v;
    }


    /** Gets whether this platform's data should be shown. */
    public boolean getShowLocation(){
        // Show On Map starts unselected, because addControls never selects it and
        // turnAllCollocationsOn leaves it alone.
        return show_location_box.isSelected();
    }


    /** Gets whether the PlotPanel should show location only. */
    public boolean getShowLocationOnly(){
        // The three mode getters read one ButtonGroup, so at most one of them returns true, and
        // this one is true at start.
        return show_location_button.isSelected();
    }


    /** Gets whether the PlotPanel should show the SondeID. */
    public boolean getShowSondeID(){
        return show_sondeid_button.isSelected();
    }


    /** Gets whether the PlotPanel should show the Instrument Type. */
    public boolean getShowInstrumentType(){
        return show_itype_button.isSelected();
    }


    /** Gets whether the PlotPanel should color code the location based on the terrain type. */
    public boolean getColorCodeLocation(){
        // Starts selected in addControls; turnAllCollocationsOn leaves it alone.
        return color_code_location_box.isSelected();
    }


    /** Gets whether the PlotPanel should show the sonde drift data. */
    public boolean getShowSondeDrift(){
        // Starts unselected in addControls.
        return show_drift_box.isSelected();
    }


    /** Gets whether the PlotPanel should show wind barbs */
    public boolean getShowWindBarbs(){
        // Wind barbs and surface both start unselected, and either toggle fires a graph plotter
        // event instead of a map event.
        return show_wind_barbs_box.isSelected();
    }


    /** Gets whether the PlotPanel should show the surface */
    public boolean getShowSurface(){
        return show_surface_box.isSelected();
    }


    /**
      Sets all the collocations to on.
    */
    public void turnAllCollocationsOn(){
        // This resets the state: every filter box selected, the numeric fields back to the text
        // addControls gave them, and every list box selected. The display options are left alone,
        // and no event is fired from here.
        ignore_events = true;
        available_box.setSelected(true);
        not_available_box.setSelected(true);
        // The disabled sonde type and ascending/descending boxes are selected here too; since the
        // user can't change them, they stay selected unless readExternal restores other values.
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
        // The text fields get the same strings they were created with: 100 for the three
        // thresholds, and 1100 and 0 for the tropopause limits. Their red/white colour is not
        // reset.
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

        // Both arrays are assigned by the builders during addControls before either constructor
        // calls this method, so both loops find an array, possibly an empty one.
        if(sonde_id_box != null)
            for(int i = 0; i < sonde_id_box.length; i++)
                sonde_id_box[i].setSelected(true);
        for(int i = 0; i < instrument_type_box.length; i++)
            instrument_type_box[i].setSelected(true);
        // Events are re-enabled only after every change above, so the first user action afterwards
        // is handled normally.
        ignore_events = false;
    }


    /**
     Adds the specified listener to receive change events from this component.<P>
     @param l the listener to be added
    */
    public synchronized void addPlatformPanelListener(PlatformPanelListener l, int group_number){
        // A listener already registered is not added again, so it gets one call per event.
        // group_number is still overwritten on every call, even for a known listener, and applies
        // to all later events of every listener.
        if(!listeners.contains(l))
           listeners.addElement(l);
        this.group_number = group_number;
    }


    /**
     Adds the specified listener to receive change events from this component.<P>
     @param l the listener to be added
    */
    public synchronized void addPlatformPanelListener(PlatformPanelListener l){
        // This form leaves group_number as it was, 0 if the two-argument form was never called.
        if(!listeners.contains(l))
           listeners.addElement(l);
    }


    /**
     Removes the specified listener from this component so that it no longer receives
     change events from this component.<P>
     @param l the listener to be removed
    */
    public synchronized void removePlatformPanelListener(PlatformPanelListener l){
        // Removing a listener that isn't registered does nothing. contains and removeElement both
        // match by equals.
        if(listeners.contains(l))
           listeners.removeElement(l);
    }


    /**
     Notifies all the PlatformPanelListeners that the
     specified filter changed.
    */
    protected void fireFilterEvent(int filter){
        // The event carries this panel, the current group_number and the filter id chosen in
        // actionPerformed or in a validator.
        PlatformPanelEvent e = new PlatformPanelEvent(this, group_number, filter);
        // make a copy so we aren't synchronizing a lot of extraneous stuff
        // while notifying the listeners.
        Vector v;
        synchronized(this){
           // Copying under the lock and notifying outside it lets a listener add or remove
           // listeners during dispatch without disturbing this loop. A listener added mid-dispatch
           // gets no call for the current event.
           v = (Vector) listeners.clone();
        }
        int size = v.size();
        for(int i = 0; i < size; i++)
           ((PlatformPanelListener)v.elementAt(i)).platformPanelFiltersChanged(e);
    }


    /**
     Notifies all the PlatformPanelListeners that the
     graph plotter settings changed.
    */
    protected void fireGraphPlotterEvent(){
        // A graph event carries no filter id; it goes to platformPanelGraphPlottersChanged on a
        // copy of the listener list.
        PlatformPanelEvent e = new PlatformPanelEvent(this, group_number);
        // make a copy so we aren't synchronizing a lot of extraneous stuff
        // while notifying the listeners.
        Vector v;
        synchronized(this){
           v = (Vector) listeners.clone();
        }
        int size = v.size();
        for(int i = 0; i < size; i++)
           ((PlatformPanelListener)v.elementAt(i)).platformPanelGraphPlottersChanged(e);
    }


    /**
     Notifies all the PlatformPanelListeners that the
     map plotter settings changed.
    */
    protected void fireMapPlotterEvent(){
        // A map event carries no filter id and goes to platformPanelMapPlottersChanged, with the
        // same copy-then-notify steps.
        PlatformPanelEvent e = new PlatformPanelEvent(this, group_number);
        // make a copy so we aren't synchronizing a lot of extraneous stuff
        // while notifying the listeners.
        Vector v;
        synchronized(this){
           v = (Vector) listeners.clone();
        }
        int size = v.size();
        for(int i = 0; i < size; i++)
           ((PlatformPanelListener)v.elementAt(i)).platformPanelMapPlottersChanged(e);
    }


    /**
    * Save this object into an ObjectOutput stream.
    */
    public void writeExternal( ObjectOutput out ) throws IOException{
        // Each value is stored under a key equal to its field's name, which is the key
        // readExternal looks up. Selections are autoboxed to Boolean and text fields are stored as
        // their String text.
        HashMap checkbox_map = new HashMap();
        checkbox_map.put("available_box", available_box.isSelected());
        checkbox_map.put("not_available_box", not_available_box.isSelected());
        checkbox_map.put("sondetype_regular_box", sondetype_regular_box.isSelected());
        checkbox_map.put("sondetype_dropsonde_box", sondetype_dropsonde_box.isSelected());
        checkbox_map.put("sondetype_missing_box", sondetype_missing_box.isSelected());
        checkbox_map.put("ascending_box", ascending_box.isSelected());
        checkbox_map.put("descending_box", descending_box.isSelected());
        checkbox_map.put("ascdes_missing_box", ascdes_missing_box.isSelected());
        checkbox_map.put("island_coast_box", island_coast_box.isSelected());
        checkbox_map.put("mainland_inland_box", mainland_inland_box.isSelected());
        checkbox_map.put("mainland_coast_box", mainland_coast_box.isSelected());
        checkbox_map.put("island_inland_box", island_inland_box.isSelected());
        checkbox_map.put("ship_box", ship_box.isSelected());
        checkbox_map.put("sonde_00z_box", sonde_00z_box.isSelected());
        checkbox_map.put("sonde_06z_box", sonde_06z_box.isSelected());
        checkbox_map.put("sonde_12z_box", sonde_12z_box.isSelected());
        checkbox_map.put("sonde_18z_box", sonde_18z_box.isSelected());
        checkbox_map.put("sonde_day_box", sonde_day_box.isSelected());
        checkbox_map.put("sonde_night_box", sonde_night_box.isSelected());
        checkbox_map.put("sonde_dusk_box", sonde_dusk_box.isSelected());
        checkbox_map.put("drift_box", drift_box.isSelected());
        checkbox_map.put("nodrift_box", nodrift_box.isSelected());
        checkbox_map.put("cloud_missing_box", cloud_missing_box.isSelected());
        checkbox_map.put("cloud_clear_box", cloud_clear_box.isSelected());
        checkbox_map.put("cloud_partly_cloudy_box", cloud_partly_cloudy_box.isSelected());
        checkbox_map.put("cloud_cloudy_box", cloud_cloudy_box.isSelected());
        checkbox_map.put("cloud_fog_box", cloud_fog_box.isSelected());
        checkbox_map.put("ncep_qc_passed_box", ncep_qc_passed_box.isSelected());
        checkbox_map.put("ncep_qc_failed_box", ncep_qc_failed_box.isSelected());
        checkbox_map.put("ncep_qc_missing_box", ncep_qc_missing_box.isSelected());
        checkbox_map.put("climate_passed_box", climate_passed_box.isSelected());
        checkbox_map.put("climate_failed_box", climate_failed_box.isSelected());
        checkbox_map.put("climate_missing_box", climate_missing_box.isSelected());
        checkbox_map.put("ncep_radcor_no_box", ncep_radcor_no_box.isSelected());
        checkbox_map.put("ncep_radcor_yes_box", ncep_radcor_yes_box.isSelected());
        checkbox_map.put("ncep_radcor_missing_box", ncep_radcor_missing_box.isSelected());
        checkbox_map.put("field_radcor_none_box", field_radcor_none_box.isSelected());
        checkbox_map.put("field_radcor_solarir_box", field_radcor_solarir_box.isSelected());
        checkbox_map.put("field_radcor_solar_box", field_radcor_solar_box.isSelected());
        checkbox_map.put("field_radcor_missing_box", field_radcor_missing_box.isSelected());
        checkbox_map.put("vert_extent_yes_box", vert_extent_yes_box.isSelected());
        checkbox_map.put("vert_extent_no_box", vert_extent_no_box.isSelected());
        checkbox_map.put("vert_extent_missing_box", vert_extent_missing_box.isSelected());
        checkbox_map.put("superad_yes_box", superad_yes_box.isSelected());
        checkbox_map.put("superad_no_box", superad_no_box.isSelected());
        checkbox_map.put("superad_missing_box", superad_missing_box.isSelected());
        checkbox_map.put("supersat_yes_box", supersat_yes_box.isSelected());
        checkbox_map.put("supersat_no_box", supersat_no_box.isSelected());
        checkbox_map.put("supersat_missing_box", supersat_missing_box.isSelected());
        checkbox_map.put("dewpoint_passed_box", dewpoint_passed_box.isSelected());
        checkbox_map.put("dewpoint_failed_box", dewpoint_failed_box.isSelected());
        checkbox_map.put("dewpoint_missing_box", dewpoint_missing_box.isSelected());
        checkbox_map.put("inversion_no_box", inversion_no_box.isSelected());
        checkbox_map.put("inversion_yes_box", inversion_yes_box.isSelected());
        checkbox_map.put("inversion_missing_box", inversion_missing_box.isSelected());
        checkbox_map.put("inv_depth_1_box", inv_depth_1_box.isSelected());
        checkbox_map.put("inv_depth_2_box", inv_depth_2_box.isSelected());
        checkbox_map.put("inv_depth_3_box", inv_depth_3_box.isSelected());
        checkbox_map.put("inv_depth_missing_box", inv_depth_missing_box.isSelected());
        checkbox_map.put("surf_inv_no_box", surf_inv_no_box.isSelected());
        checkbox_map.put("surf_inv_yes_box", surf_inv_yes_box.isSelected());
        checkbox_map.put("surf_inv_missing_box", surf_inv_missing_box.isSelected());
        checkbox_map.put("water_0_box", water_0_box.isSelected());
        checkbox_map.put("water_1_box", water_1_box.isSelected());
        checkbox_map.put("water_2_box", water_2_box.isSelected());
        checkbox_map.put("water_3_box", water_3_box.isSelected());
        checkbox_map.put("water_missing_box", water_missing_box.isSelected());
        checkbox_map.put("t2_adj_na_box", t2_adj_na_box.isSelected());
        checkbox_map.put("t2_adj_no_box", t2_adj_no_box.isSelected());
        checkbox_map.put("t2_adj_yes_box", t2_adj_yes_box.isSelected());
        checkbox_map.put("sbl_na_box", sbl_na_box.isSelected());
        checkbox_map.put("sbl_no_box", sbl_no_box.isSelected());
        checkbox_map.put("sbl_yes_box", sbl_yes_box.isSelected());
        checkbox_map.put("high_pressure_above_box", high_pressure_above_box.isSelected());
        checkbox_map.put("high_pressure_below_box", high_pressure_below_box.isSelected());
        // The field text is saved as typed, even if it isn't a valid number.
        checkbox_map.put("high_pressure_field", high_pressure_field.getText());
        checkbox_map.put("num_temp_levels_above_box", num_temp_levels_above_box.isSelected());
        checkbox_map.put("num_temp_levels_below_box", num_temp_levels_below_box.isSelected());
        checkbox_map.put("num_temp_levels_field", num_temp_levels_field.getText());
        checkbox_map.put("num_dwpt_levels_above_box", num_dwpt_levels_above_box.isSelected());
        checkbox_map.put("num_dwpt_levels_below_box", num_dwpt_levels_below_box.isSelected());
        checkbox_map.put("num_dwpt_levels_field", num_dwpt_levels_field.getText());
        checkbox_map.put("tropopause_in_box", tropopause_in_box.isSelected());
        checkbox_map.put("tropopause_out_box", tropopause_out_box.isSelected());
        checkbox_map.put("tropopause_missing_box", tropopause_missing_box.isSelected());
        checkbox_map.put("tropopause_field_0", tropopause_field[0].getText());
        checkbox_map.put("tropopause_field_1", tropopause_field[1].getText());
        checkbox_map.put("utls_0_box", utls_0_box.isSelected());
        checkbox_map.put("utls_1_box", utls_1_box.isSelected());
        checkbox_map.put("utls_2_box", utls_2_box.isSelected());
        checkbox_map.put("utls_3_box", utls_3_box.isSelected());
        checkbox_map.put("utls_missing_box", utls_missing_box.isSelected());
        checkbox_map.put("tpw_1_box", tpw_1_box.isSelected());
        checkbox_map.put("tpw_2_box", tpw_2_box.isSelected());
        checkbox_map.put("tpw_3_box", tpw_3_box.isSelected());
        checkbox_map.put("tpw_4_box", tpw_4_box.isSelected());
        checkbox_map.put("tpw_5_box", tpw_5_box.isSelected());
        checkbox_map.put("tpw_missing_box", tpw_missing_box.isSelected());
        checkbox_map.put("suane_no_box", suane_no_box.isSelected());
        checkbox_map.put("suane_yes_box", suane_yes_box.isSelected());
        checkbox_map.put("suane_missing_box", suane_missing_box.isSelected());
        checkbox_map.put("gcos_no_box", gcos_no_box.isSelected());
        checkbox_map.put("gcos_yes_box", gcos_yes_box.isSelected());
        checkbox_map.put("gcos_missing_box", gcos_missing_box.isSelected());

        // Instrument type selections are stored by position. They line up on restore only because
        // instrument_type_vector is saved below in the same order.
        boolean instrument_types[] = new boolean[instrument_type_box.length];
        for(int i = 0; i < instrument_type_box.length; i++)
            instrument_types[i] = instrument_type_box[i].isSelected();
        checkbox_map.put("instrument_type_box", instrument_types);

        // Sonde ID selections are stored in a map from each box's label to its selection, so
        // restoring matches by ID, not by position.
        HashMap sonde_ids = new HashMap();
        for(int i = 0; i < sonde_id_box.length; i++)
            sonde_ids.put(sonde_id_box[i].getText(), sonde_id_box[i].isSelected());
        checkbox_map.put("sonde_id_box", sonde_ids);

        checkbox_map.put("show_location_button", show_location_button.isSelected());
        checkbox_map.put("show_sondeid_button", show_sondeid_button.isSelected());
        checkbox_map.put("show_itype_button", show_itype_button.isSelected());
        checkbox_map.put("show_location_box", show_location_box.isSelected());
        checkbox_map.put("color_code_location_box", color_code_location_box.isSelected());
        checkbox_map.put("show_drift_box", show_drift_box.isSelected());
        checkbox_map.put("show_wind_barbs_box", show_wind_barbs_box.isSelected());
        checkbox_map.put("show_surface_box", show_surface_box.isSelected());

        // The baseline flag is saved so that a panel rebuilt through the no-argument constructor
        // can recover it.
        checkbox_map.put("is_baseline_group", is_baseline_group);

        // The vectors themselves go into the map, possibly as null. Vector, String and Integer are
        // all Serializable, so writeObject can write them.
        checkbox_map.put("sonde_id_vector", sonde_id_vector);
        checkbox_map.put("instrument_type_vector", instrument_type_vector);

        // One writeObject call carries the whole state, and readExternal reads exactly one object
        // back.
        out.writeObject(checkbox_map);
    }


    /**
    * Read this object back from an ObjectInput stream.
    */
    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException{
        // Events stay muted for the whole restore, so the many setSelected and setText calls below
        // cannot trigger handling midway.
        ignore_events = true;

        // Each key is applied only if present, so a map without some keys leaves those controls in
        // the state the constructor set. A value of an unexpected type throws ClassCastException
        // from its cast.
        HashMap checkbox_map = (HashMap) in.readObject();
        if(checkbox_map.containsKey("available_box"))
            available_box.setSelected(((Boolean)checkbox_map.get("available_box")).booleanValue());
        if(checkbox_map.containsKey("not_available_box"))
            not_available_box.setSelected(((Boolean)checkbox_map.get("not_available_box")).booleanValue());
        if(checkbox_map.containsKey("sondetype_regular_box"))
            sondetype_regular_box.setSelected(((Boolean)checkbox_map.get("sondetype_regular_box")).booleanValue());
        if(checkbox_map.containsKey("sondetype_dropsonde_box"))
            sondetype_dropsonde_box.setSelected(((Boolean)checkbox_map.get("sondetype_dropsonde_box")).booleanValue());
        if(checkbox_map.containsKey("sondetype_missing_box"))
            sondetype_missing_box.setSelected(((Boolean)checkbox_map.get("sondetype_missing_box")).booleanValue());
        if(checkbox_map.containsKey("ascending_box"))
            ascending_box.setSelected(((Boolean)checkbox_map.get("ascending_box")).booleanValue());
        if(checkbox_map.containsKey("descending_box"))
            descending_box.setSelected(((Boolean)checkbox_map.get("descending_box")).booleanValue());
        if(checkbox_map.containsKey("ascdes_missing_box"))
            ascdes_missing_box.setSelected(((Boolean)checkbox_map.get("ascdes_missing_box")).booleanValue());
        if(checkbox_map.containsKey("island_coast_box"))
            island_coast_box.setSelected(((Boolean)checkbox_map.get("island_coast_box")).booleanValue());
        if(checkbox_map.containsKey("mainland_inland_box"))
            mainland_inland_box.setSelected(((Boolean)checkbox_map.get("mainland_inland_box")).booleanValue());
        if(checkbox_map.containsKey("mainland_coast_box"))
            mainland_coast_box.setSelected(((Boolean)checkbox_map.get("mainland_coast_box")).booleanValue());
        if(checkbox_map.containsKey("island_inland_box"))
            island_inland_box.setSelected(((Boolean)checkbox_map.get("island_inland_box")).booleanValue());
        if(checkbox_map.containsKey("ship_box"))
            ship_box.setSelected(((Boolean)checkbox_map.get("ship_box")).booleanValue());
        if(checkbox_map.containsKey("sonde_00z_box"))
            sonde_00z_box.setSelected(((Boolean)checkbox_map.get("sonde_00z_box")).booleanValue());
        if(checkbox_map.containsKey("sonde_06z_box"))
            sonde_06z_box.setSelected(((Boolean)checkbox_map.get("sonde_06z_box")).booleanValue());
        if(checkbox_map.containsKey("sonde_12z_box"))
            sonde_12z_box.setSelected(((Boolean)checkbox_map.get("sonde_12z_box")).booleanValue());
        if(checkbox_map.containsKey("sonde_18z_box"))
            sonde_18z_box.setSelected(((Boolean)checkbox_map.get("sonde_18z_box")).booleanValue());
        if(checkbox_map.containsKey("sonde_day_box"))
            sonde_day_box.setSelected(((Boolean)checkbox_map.get("sonde_day_box")).booleanValue());
        if(checkbox_map.containsKey("sonde_night_box"))
            sonde_night_box.setSelected(((Boolean)checkbox_map.get("sonde_night_box")).booleanValue());
        if(checkbox_map.containsKey("sonde_dusk_box"))
            sonde_dusk_box.setSelected(((Boolean)checkbox_map.get("sonde_dusk_box")).booleanValue());
        if(checkbox_map.containsKey("drift_box"))
            drift_box.setSelected(((Boolean)checkbox_map.get("drift_box")).booleanValue());
        if(checkbox_map.containsKey("nodrift_box"))
            nodrift_box.setSelected(((Boolean)checkbox_map.get("nodrift_box")).booleanValue());
        if(checkbox_map.containsKey("cloud_missing_box"))
            cloud_missing_box.setSelected(((Boolean)checkbox_map.get("cloud_missing_box")).booleanValue());
        if(checkbox_map.containsKey("cloud_clear_box"))
            cloud_clear_box.setSelected(((Boolean)checkbox_map.get("cloud_clear_box")).booleanValue());
        if(checkbox_map.containsKey("cloud_partly_cloudy_box"))
            cloud_partly_cloudy_box.setSelected(((Boolean)checkbox_map.get("cloud_partly_cloudy_box")).booleanValue());
        if(checkbox_map.containsKey("cloud_cloudy_box"))
            cloud_cloudy_box.setSelected(((Boolean)checkbox_map.get("cloud_cloudy_box")).booleanValue());
        if(checkbox_map.containsKey("cloud_fog_box"))
            cloud_fog_box.setSelected(((Boolean)checkbox_map.get("cloud_fog_box")).booleanValue());
        if(checkbox_map.containsKey("ncep_qc_passed_box"))
            ncep_qc_passed_box.setSelected(((Boolean)checkbox_map.get("ncep_qc_passed_box")).booleanValue());
        if(checkbox_map.containsKey("ncep_qc_failed_box"))
            ncep_qc_failed_box.setSelected(((Boolean)checkbox_map.get("ncep_qc_failed_box")).booleanValue());
        if(checkbox_map.containsKey("ncep_qc_missing_box"))
            ncep_qc_missing_box.setSelected(((Boolean)checkbox_map.get("ncep_qc_missing_box")).booleanValue());
        if(checkbox_map.containsKey("climate_passed_box"))
            climate_passed_box.setSelected(((Boolean)checkbox_map.get("climate_passed_box")).booleanValue());
        if(checkbox_map.containsKey("climate_failed_box"))
            climate_failed_box.setSelected(((Boolean)checkbox_map.get("climate_failed_box")).booleanValue());
        if(checkbox_map.containsKey("climate_missing_box"))
            climate_missing_box.setSelected(((Boolean)checkbox_map.get("climate_missing_box")).booleanValue());
        if(checkbox_map.containsKey("ncep_radcor_no_box"))
            ncep_radcor_no_box.setSelected(((Boolean)checkbox_map.get("ncep_radcor_no_box")).booleanValue());
        if(checkbox_map.containsKey("ncep_radcor_yes_box"))
            ncep_radcor_yes_box.setSelected(((Boolean)checkbox_map.get("ncep_radcor_yes_box")).booleanValue());
        if(checkbox_map.containsKey("ncep_radcor_missing_box"))
            ncep_radcor_missing_box.setSelected(((Boolean)checkbox_map.get("ncep_radcor_missing_box")).booleanValue());
        if(checkbox_map.containsKey("field_radcor_none_box"))
            field_radcor_none_box.setSelected(((Boolean)checkbox_map.get("field_radcor_none_box")).booleanValue());
        if(checkbox_map.containsKey("field_radcor_solarir_box"))
            field_radcor_solarir_box.setSelected(((Boolean)checkbox_map.get("field_radcor_solarir_box")).booleanValue());
        if(checkbox_map.containsKey("field_radcor_solar_box"))
            field_radcor_solar_box.setSelected(((Boolean)checkbox_map.get("field_radcor_solar_box")).booleanValue());
        if(checkbox_map.containsKey("field_radcor_missing_box"))
            field_radcor_missing_box.setSelected(((Boolean)checkbox_map.get("field_radcor_missing_box")).booleanValue());
        if(checkbox_map.containsKey("vert_extent_yes_box"))
            vert_extent_yes_box.setSelected(((Boolean)checkbox_map.get("vert_extent_yes_box")).booleanValue());
        if(checkbox_map.containsKey("vert_extent_no_box"))
            vert_extent_no_box.setSelected(((Boolean)checkbox_map.get("vert_extent_no_box")).booleanValue());
        if(checkbox_map.containsKey("vert_extent_missing_box"))
            vert_extent_missing_box.setSelected(((Boolean)checkbox_map.get("vert_extent_missing_box")).booleanValue());
        if(checkbox_map.containsKey("superad_yes_box"))
            superad_yes_box.setSelected(((Boolean)checkbox_map.get("superad_yes_box")).booleanValue());
        if(checkbox_map.containsKey("superad_no_box"))
            superad_no_box.setSelected(((Boolean)checkbox_map.get("superad_no_box")).booleanValue());
        if(checkbox_map.containsKey("superad_missing_box"))
            superad_missing_box.setSelected(((Boolean)checkbox_map.get("superad_missing_box")).booleanValue());
        if(checkbox_map.containsKey("supersat_yes_box"))
            supersat_yes_box.setSelected(((Boolean)checkbox_map.get("supersat_yes_box")).booleanValue());
        if(checkbox_map.containsKey("supersat_no_box"))
            supersat_no_box.setSelected(((Boolean)checkbox_map.get("supersat_no_box")).booleanValue());
        if(checkbox_map.containsKey("supersat_missing_box"))
            supersat_missing_box.setSelected(((Boolean)checkbox_map.get("supersat_missing_box")).booleanValue());
        if(checkbox_map.containsKey("dewpoint_passed_box"))
            dewpoint_passed_box.setSelected(((Boolean)checkbox_map.get("dewpoint_passed_box")).booleanValue());
        if(checkbox_map.containsKey("dewpoint_failed_box"))
            dewpoint_failed_box.setSelected(((Boolean)checkbox_map.get("dewpoint_failed_box")).booleanValue());
        if(checkbox_map.containsKey("dewpoint_missing_box"))
            dewpoint_missing_box.setSelected(((Boolean)checkbox_map.get("dewpoint_missing_box")).booleanValue());
        if(checkbox_map.containsKey("inversion_no_box"))
            inversion_no_box.setSelected(((Boolean)checkbox_map.get("inversion_no_box")).booleanValue());
        if(checkbox_map.containsKey("inversion_yes_box"))
            inversion_yes_box.setSelected(((Boolean)checkbox_map.get("inversion_yes_box")).booleanValue());
        if(checkbox_map.containsKey("inversion_missing_box"))
            inversion_missing_box.setSelected(((Boolean)checkbox_map.get("inversion_missing_box")).booleanValue());
        if(checkbox_map.containsKey("inv_depth_1_box"))
            inv_depth_1_box.setSelected(((Boolean)checkbox_map.get("inv_depth_1_box")).booleanValue());
        if(checkbox_map.containsKey("inv_depth_2_box"))
            inv_depth_2_box.setSelected(((Boolean)checkbox_map.get("inv_depth_2_box")).booleanValue());
        if(checkbox_map.containsKey("inv_depth_3_box"))
            inv_depth_3_box.setSelected(((Boolean)checkbox_map.get("inv_depth_3_box")).booleanValue());
        if(checkbox_map.containsKey("inv_depth_missing_box"))
            inv_depth_missing_box.setSelected(((Boolean)checkbox_map.get("inv_depth_missing_box")).booleanValue());
        if(checkbox_map.containsKey("surf_inv_no_box"))
            surf_inv_no_box.setSelected(((Boolean)checkbox_map.get("surf_inv_no_box")).booleanValue());
        if(checkbox_map.containsKey("surf_inv_yes_box"))
            surf_inv_yes_box.setSelected(((Boolean)checkbox_map.get("surf_inv_yes_box")).booleanValue());
        if(checkbox_map.containsKey("surf_inv_missing_box"))
            surf_inv_missing_box.setSelected(((Boolean)checkbox_map.get("surf_inv_missing_box")).booleanValue());
        if(checkbox_map.containsKey("water_0_box"))
            water_0_box.setSelected(((Boolean)checkbox_map.get("water_0_box")).booleanValue());
        if(checkbox_map.containsKey("water_1_box"))
            water_1_box.setSelected(((Boolean)checkbox_map.get("water_1_box")).booleanValue());
        if(checkbox_map.containsKey("water_2_box"))
            water_2_box.setSelected(((Boolean)checkbox_map.get("water_2_box")).booleanValue());
        if(checkbox_map.containsKey("water_3_box"))
            water_3_box.setSelected(((Boolean)checkbox_map.get("water_3_box")).booleanValue());
        if(checkbox_map.containsKey("water_missing_box"))
            water_missing_box.setSelected(((Boolean)checkbox_map.get("water_missing_box")).booleanValue());
        if(checkbox_map.containsKey("t2_adj_na_box"))
            t2_adj_na_box.setSelected(((Boolean)checkbox_map.get("t2_adj_na_box")).booleanValue());
        if(checkbox_map.containsKey("t2_adj_no_box"))
            t2_adj_no_box.setSelected(((Boolean)checkbox_map.get("t2_adj_no_box")).booleanValue());
        if(checkbox_map.containsKey("t2_adj_yes_box"))
            t2_adj_yes_box.setSelected(((Boolean)checkbox_map.get("t2_adj_yes_box")).booleanValue());
        if(checkbox_map.containsKey("sbl_na_box"))
            sbl_na_box.setSelected(((Boolean)checkbox_map.get("sbl_na_box")).booleanValue());
        if(checkbox_map.containsKey("sbl_no_box"))
            sbl_no_box.setSelected(((Boolean)checkbox_map.get("sbl_no_box")).booleanValue());
        if(checkbox_map.containsKey("sbl_yes_box"))
            sbl_yes_box.setSelected(((Boolean)checkbox_map.get("sbl_yes_box")).booleanValue());
        if(checkbox_map.containsKey("high_pressure_above_box"))
            high_pressure_above_box.setSelected(((Boolean)checkbox_map.get("high_pressure_above_box")).booleanValue());
        if(checkbox_map.containsKey("high_pressure_below_box"))
            high_pressure_below_box.setSelected(((Boolean)checkbox_map.get("high_pressure_below_box")).booleanValue());
        // Restored text is not validated, so an invalid saved value appears with a white
        // background until the user presses Enter in the field.
        if(checkbox_map.containsKey("high_pressure_field"))
            high_pressure_field.setText((String)checkbox_map.get("high_pressure_field"));
        if(checkbox_map.containsKey("num_temp_levels_above_box"))
            num_temp_levels_above_box.setSelected(((Boolean)checkbox_map.get("num_temp_levels_above_box")).booleanValue());
        if(checkbox_map.containsKey("num_temp_levels_below_box"))
            num_temp_levels_below_box.setSelected(((Boolean)checkbox_map.get("num_temp_levels_below_box")).booleanValue());
        if(checkbox_map.containsKey("num_temp_levels_field"))
            num_temp_levels_field.setText((String)checkbox_map.get("num_temp_levels_field"));
        if(checkbox_map.containsKey("num_dwpt_levels_above_box"))
            num_dwpt_levels_above_box.setSelected(((Boolean)checkbox_map.get("num_dwpt_levels_above_box")).booleanValue());
        if(checkbox_map.containsKey("num_dwpt_levels_below_box"))
            num_dwpt_levels_below_box.setSelected(((Boolean)checkbox_map.get("num_dwpt_levels_below_box")).booleanValue());
        if(checkbox_map.containsKey("num_dwpt_levels_field"))
            num_dwpt_levels_field.setText((String)checkbox_map.get("num_dwpt_levels_field"));
        if(checkbox_map.containsKey("tropopause_in_box"))
            tropopause_in_box.setSelected(((Boolean)checkbox_map.get("tropopause_in_box")).booleanValue());
        if(checkbox_map.containsKey("tropopause_out_box"))
            tropopause_out_box.setSelected(((Boolean)checkbox_map.get("tropopause_out_box")).booleanValue());
        if(checkbox_map.containsKey("tropopause_missing_box"))
            tropopause_missing_box.setSelected(((Boolean)checkbox_map.get("tropopause_missing_box")).booleanValue());
        if(checkbox_map.containsKey("tropopause_field_0"))
            tropopause_field[0].setText((String)checkbox_map.get("tropopause_field_0"));
        if(checkbox_map.containsKey("tropopause_field_1"))
            tropopause_field[1].setText((String)checkbox_map.get("tropopause_field_1"));
        if(checkbox_map.containsKey("utls_0_box"))
            utls_0_box.setSelected(((Boolean)checkbox_map.get("utls_0_box")).booleanValue());
        if(checkbox_map.containsKey("utls_1_box"))
            utls_1_box.setSelected(((Boolean)checkbox_map.get("utls_1_box")).booleanValue());
        if(checkbox_map.containsKey("utls_2_box"))
            utls_2_box.setSelected(((Boolean)checkbox_map.get("utls_2_box")).booleanValue());
        if(checkbox_map.containsKey("utls_3_box"))
            utls_3_box.setSelected(((Boolean)checkbox_map.get("utls_3_box")).booleanValue());
        if(checkbox_map.containsKey("utls_missing_box"))
            utls_missing_box.setSelected(((Boolean)checkbox_map.get("utls_missing_box")).booleanValue());
        if(checkbox_map.containsKey("tpw_1_box"))
            tpw_1_box.setSelected(((Boolean)checkbox_map.get("tpw_1_box")).booleanValue());
        if(checkbox_map.containsKey("tpw_2_box"))
            tpw_2_box.setSelected(((Boolean)checkbox_map.get("tpw_2_box")).booleanValue());
        if(checkbox_map.containsKey("tpw_3_box"))
            tpw_3_box.setSelected(((Boolean)checkbox_map.get("tpw_3_box")).booleanValue());
        if(checkbox_map.containsKey("tpw_4_box"))
            tpw_4_box.setSelected(((Boolean)checkbox_map.get("tpw_4_box")).booleanValue());
        if(checkbox_map.containsKey("tpw_5_box"))
            tpw_5_box.setSelected(((Boolean)checkbox_map.get("tpw_5_box")).booleanValue());
        if(checkbox_map.containsKey("tpw_missing_box"))
            tpw_missing_box.setSelected(((Boolean)checkbox_map.get("tpw_missing_box")).booleanValue());
        if(checkbox_map.containsKey("suane_no_box"))
            suane_no_box.setSelected(((Boolean)checkbox_map.get("suane_no_box")).booleanValue());
        if(checkbox_map.containsKey("suane_yes_box"))
            suane_yes_box.setSelected(((Boolean)checkbox_map.get("suane_yes_box")).booleanValue());
        if(checkbox_map.containsKey("suane_missing_box"))
            suane_missing_box.setSelected(((Boolean)checkbox_map.get("suane_missing_box")).booleanValue());
        if(checkbox_map.containsKey("gcos_no_box"))
            gcos_no_box.setSelected(((Boolean)checkbox_map.get("gcos_no_box")).booleanValue());
        if(checkbox_map.containsKey("gcos_yes_box"))
            gcos_yes_box.setSelected(((Boolean)checkbox_map.get("gcos_yes_box")).booleanValue());
        if(checkbox_map.containsKey("gcos_missing_box"))
            gcos_missing_box.setSelected(((Boolean)checkbox_map.get("gcos_missing_box")).booleanValue());

        // The vector is restored first because buildInstrumentTypePanel with a null day builds its
        // boxes from whatever instrument_type_vector holds at that moment.
        if(checkbox_map.containsKey("instrument_type_vector"))
            instrument_type_vector = (Vector) checkbox_map.get("instrument_type_vector");
        buildInstrumentTypePanel(null, 0);
        if(checkbox_map.containsKey("instrument_type_box")){
            boolean instrument_types[] = (boolean[]) checkbox_map.get("instrument_type_box");
            // Math.min guards against a saved array whose length differs from the rebuilt list.
            // With 4 saved flags and 3 boxes only the first 3 are applied; with 2 flags for 3
            // boxes the third keeps the selected state the builder gave it.
            int size = Math.min(instrument_type_box.length, instrument_types.length);
            for(int i = 0; i < size; i++)
                instrument_type_box[i].setSelected(instrument_types[i]);
        }

        // The sonde ID list is rebuilt the same way, from the restored vector and a null day.
        if(checkbox_map.containsKey("sonde_id_vector"))
            sonde_id_vector = (Vector) checkbox_map.get("sonde_id_vector");
        buildRaobIDPanel(null, 0);
        if(checkbox_map.containsKey("sonde_id_box")){
            HashMap sonde_ids = (HashMap) checkbox_map.get("sonde_id_box");
            // Matching is by label, so an ID in the rebuilt list but absent from the saved map
            // keeps the selected state the builder gave it.
            for(int i = 0; i < sonde_id_box.length; i++)
                if(sonde_ids.containsKey(sonde_id_box[i].getText()))
                    sonde_id_box[i].setSelected(((Boolean)sonde_ids.get(sonde_id_box[i].getText())).booleanValue());
        }

        // Setting a button to true deselects the others in its ButtonGroup, so if more than one
        // saved value is true, the last one applied wins.
        if(checkbox_map.containsKey("show_location_button"))
            show_location_button.setSelected(((Boolean)checkbox_map.get("show_location_button")).booleanValue());
        if(checkbox_map.containsKey("show_sondeid_button"))
            show_sondeid_button.setSelected(((Boolean)checkbox_map.get("show_sondeid_button")).booleanValue());
        if(checkbox_map.containsKey("show_itype_button"))
            show_itype_button.setSelected(((Boolean)checkbox_map.get("show_itype_button")).booleanValue());
        if(checkbox_map.containsKey("show_location_box"))
            show_location_box.setSelected(((Boolean)checkbox_map.get("show_location_box")).booleanValue());
        if(checkbox_map.containsKey("color_code_location_box"))
            color_code_location_box.setSelected(((Boolean)checkbox_map.get("color_code_location_box")).booleanValue());
        if(checkbox_map.containsKey("show_drift_box"))
            show_drift_box.setSelected(((Boolean)checkbox_map.get("show_drift_box")).booleanValue());
        if(checkbox_map.containsKey("show_wind_barbs_box"))
            show_wind_barbs_box.setSelected(((Boolean)checkbox_map.get("show_wind_barbs_box")).booleanValue());
        if(checkbox_map.containsKey("show_surface_box"))
            show_surface_box.setSelected(((Boolean)checkbox_map.get("show_surface_box")).booleanValue());

        // This overrides the false that the no-argument constructor leaves in is_baseline_group.
        if(checkbox_map.containsKey("is_baseline_group"))
            is_baseline_group = ((Boolean)checkbox_map.get("is_baseline_group")).booleanValue();

        // Cleared only at the end, after every control and both rebuilt lists are in their
        // restored state.
        ignore_events = false;
    }


    /**
     * A table model whose column 0 is the only editable column and whose column classes come from
     * the first row. A column of Boolean values therefore gets JTable's checkbox renderer and
     * editor. As an inner class it needs an enclosing panel instance to be created.
     */
    class CheckBoxTableModel extends DefaultTableModel {

        public CheckBoxTableModel(Object[] columnNames, int rowCount){
            // Creates rowCount rows of null cells, so getColumnClass reports Object for every
            // column until row 0 holds values.
            super(columnNames, rowCount);
        }


        public CheckBoxTableModel(Vector data, Vector columnNames){
            // Takes a Vector of row Vectors plus the column names and hands both to
            // DefaultTableModel.
            super(data, columnNames);
        }


        public CheckBoxTableModel(Object[][] data, Object[] columnNames){
            // Takes a two-dimensional array of rows and the column names; the class of each value
            // in row 0 then decides its column's class.
            super(data, columnNames);
        }


        /**
          Allows editing of only the first (the checkbox) column.
        */
        public boolean isCellEditable(int row, int col){
            // Editability depends only on the column: (5, 0) is editable and (0, 1) is not.
            if(col == 0)
                return true;
            else
                return false;
        }


        /**
          The class of the column object
        */
        public Class getColumnClass(int col){
           // Only row 0 is read, so the model needs at least one row and assumes every row holds
           // the same type in each column. With no rows, the lookup of row 0 throws.
           Object o = getValueAt(0, col);

           // A null in row 0 makes the column report plain Object, so JTable renders that column
           // with its default object renderer instead of a checkbox.
           if(o != null)
               return o.getClass();
           else
               return (new Object()).getClass();
        }
    }
}
