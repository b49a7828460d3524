/*
 * Builds a three-column Swing panel of radiosonde filter and display options, turns user clicks
 * into filter, map or graph events for registered listeners, and saves or restores every setting
 * through Externalizable. The first column holds fixed groups of checkboxes, one group per record
 * attribute, plus two tropopause limit text fields. The second column lists station IDs and
 * instrument types that are read from per-data-set temporary files and deduplicated. The third
 * column holds map and profile display options. Getter methods return fresh boolean arrays in a
 * fixed index order that callers must match. turnAllCollocationsOn and readExternal set boxes in
 * bulk while ignore_events suppresses event handling.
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
 * A panel to support selection of radiosonde filters.
 */

public class Sonde01PlatformPanel 
	extends PlatformPanel
	implements ActionListener,Externalizable
	{

	static final long serialVersionUID = 1L;

	private int class_version = 1;

	/** True iff this panel is for the baseline group. */
	private boolean is_baseline_group;

	/** The checkbox for selecting data from collocated sondes. */
	private JCheckBox
		available_box,
		not_available_box;

	/** The checkboxes selecting sonde types. */
	private JCheckBox
		sondetype_regular_box,
		sondetype_dropsonde_box,
		sondetype_missing_box;

	/** The checkboxes for selecting different types of terrain. */
	private JCheckBox
		island_coast_box,
		mainland_inland_box,
		mainland_coast_box,
		island_inland_box,
		ship_box;

	/** The checkboxes for sonde times. */
	private JCheckBox
		sonde_00z_box,
		sonde_06z_box,
		sonde_12z_box,
		sonde_18z_box,
		sonde_day_box,
		sonde_night_box,
		sonde_dusk_box;

	/** The checkboxes for selecting cases based on drift flag. */
	private JCheckBox
		drift_box,
		nodrift_box;

	/** The checkboxes for cloud values. */
	private JCheckBox
		cloud_missing_box,
		cloud_clear_box,
		cloud_partly_cloudy_box,
		cloud_cloudy_box,
		cloud_fog_box;

	/** The checkboxes for NCEP QC Flag values. */
	private JCheckBox
		ncep_qc_missing_box,
		ncep_qc_failed_box,
		ncep_qc_passed_box;

	/** The checkboxes for Climate vs GFS Flag values. */
	private JCheckBox
		climate_missing_box,
		climate_failed_box,
		climate_passed_box;

	/** The checkboxes for NCEP radcor values. */
	private JCheckBox
		ncep_radcor_no_box,
		ncep_radcor_yes_box,
		ncep_radcor_missing_box;

	/** The checkboxes for field radcor values. */
	private JCheckBox
		field_radcor_none_box,
		field_radcor_solarir_box,
		field_radcor_solar_box,
		field_radcor_missing_box;

	/** The checkboxes for vertical extent flag values. */
	private JCheckBox
		vert_extent_no_box,
		vert_extent_yes_box,
		vert_extent_missing_box;

	/** The checkboxes for superadiabatic flag values. */
	private JCheckBox
		superad_no_box,
		superad_yes_box,
		superad_missing_box;

	/** The checkboxes for supersaturated flag values. */
	private JCheckBox
		supersat_no_box,
		supersat_yes_box,
		supersat_missing_box;

	/** The checkboxes for dewpoint flag values. */
	private JCheckBox
		dewpoint_passed_box,
		dewpoint_failed_box,
		dewpoint_missing_box;

	/** The checkboxes for inversion layer flag values. */
	private JCheckBox
		inversion_no_box,
		inversion_yes_box,
		inversion_missing_box;

	/** The checkboxes for inversion depth flag values. */
	private JCheckBox
		inv_depth_1_box,
		inv_depth_2_box,
		inv_depth_3_box,
		inv_depth_missing_box;

	/** The checkboxes for surface inversion flag values. */
	private JCheckBox
		surf_inv_no_box,
		surf_inv_yes_box,
		surf_inv_missing_box;

	/** The checkboxes for water flag values. */
	private JCheckBox
		water_0_box,
		water_1_box,
		water_2_box,
		water_3_box,
		water_missing_box;

	/** The checkboxes for flag-a values. */
	private JCheckBox
		t2_adj_no_box,
		t2_adj_yes_box,
		t2_adj_na_box;

	/** The checkboxes for flag-b values. */
	private JCheckBox
		sbl_no_box,
		sbl_yes_box,
		sbl_na_box;

	/** The checkboxes for tropopause flag values. */
	private JCheckBox
		tropopause_in_box,
		tropopause_out_box,
		tropopause_missing_box;

	/** The fields for tropopause limits. */
	private JTextField tropopause_field[];

	/** The checkboxes for UTLS flag values. */
	private JCheckBox
		utls_0_box,
		utls_1_box,
		utls_2_box,
		utls_3_box,
		utls_missing_box;

	/** The checkboxes for TPW flag values. */
	private JCheckBox
		tpw_1_box,
		tpw_2_box,
		tpw_3_box,
		tpw_4_box,
		tpw_5_box,
		tpw_missing_box;

	/** The checkboxes for suane flag values. */
	private JCheckBox
		suane_no_box,
		suane_yes_box,
		suane_missing_box;

	/** The checkboxes for gcos flag values. */
	private JCheckBox
		gcos_no_box,
		gcos_yes_box,
		gcos_missing_box;

	/** The panel containing the sonde id checkboxes. */
	private ScrollingPanel sonde_id_panel;

	/** The panel containing the instrument type checkboxes. */
	private ScrollingPanel instrument_type_panel;

	/** The checkboxes for the sonde ID values. */
	private JCheckBox sonde_id_box[];

	/** The checkboxes for the instrument types. */
	private JCheckBox instrument_type_box[];

	/** The checkbox/buttons for specifying the type of map to show. */
	private JRadioButton
		show_location_button,
		show_sondeid_button,
		show_itype_button;

	/** The checkbox for displaying the sonde location on a map. */
	private JCheckBox show_location_box;

	/** The checkbox for specifying whether to show land type. */
	private JCheckBox color_code_location_box;

	/** The checkbox for showing sonde drifts. */
	private JCheckBox show_drift_box;

	/** The checkbox for showing wind barbs on profile displays. */
	private JCheckBox show_wind_barbs_box;

	/** The checkbox for showing surface values on profile displays. */
	private JCheckBox show_surface_box;

	/** The vector of sonde ID values. */
	private Vector sonde_id_vector;

	/** The vector of instrument type values. */
	private Vector instrument_type_vector;

	/** Private vector containing the list of listeners. */
	private Vector
		listeners;

	/** The group number controlled by this panel. */
	private int group_number;

	/** True iff should ignore action events. */
	private boolean ignore_events;

	/**
	 * Creates a new <code>Sonde01PlatformPanel</code> for the given data set.
	 */
	public Sonde01PlatformPanel(
		String data_name, int data_index,
		boolean is_baseline_group
		)
		{
		// The superclass is set up before any child component is added, because addControls adds
		// directly to this panel.
		super();

		// This flag is set only here and in readExternal; setIsBaselinePlatform leaves it
		// unchanged.
		this.is_baseline_group = is_baseline_group;

		// The listener vector is created before any control exists, so the fire methods never find
		// it null once construction ends.
		listeners = new Vector();
		// With a non-null data name, addControls reads the sonde ID and instrument type temporary
		// files for this data set and index to build the second column.
		addControls(data_name,data_index);
		// This runs after addControls because it sets boxes that only exist once the controls are
		// built. The panel starts with every filter value selected and the tropopause fields at
		// their default text.
		turnAllCollocationsOn();
		}

	/**
	 * Create a new <code>Sonde01PlatformPanel</code> .
	 */
	public Sonde01PlatformPanel()
		{
		// Externalizable needs a public no-argument constructor. This one builds the full control
		// set so that readExternal has widgets to fill.
		super();
		listeners = new Vector();
		is_baseline_group = false;
		// A null data name skips both file reads, so the ID and instrument panels start with no
		// checkboxes until readExternal supplies the vectors.
		addControls(null,0);
		turnAllCollocationsOn();
		}

	/**
	 * Add the GUI controls.
	 */
	private void addControls(String data_name, int data_index)
		{
		// One row of three equal cells: the filter column, the ID lists and the display options,
		// added in that order further down.
		setLayout(new GridLayout(1,3));

		//------------------------------------------------------------------
		// The first panel.
		//------------------------------------------------------------------
		ScrollingPanel panel = new ScrollingPanel();
		// Each filter group begins with a label added as NEW_PARAGRAPH. Groups that run long are
		// split with NEW_LINE.
		panel.setLayout(new ParagraphLayout());

		// The availability checkbox.
		available_box = new JCheckBox("Collocated");
		// Every filter checkbox registers this panel as its listener. actionPerformed then picks
		// the event to fire by comparing the event source against each field by identity.
		available_box.addActionListener(this);
		not_available_box = new JCheckBox("Not Collocated");
		not_available_box.addActionListener(this);
		panel.add(new JLabel("Availability:"),ParagraphLayout.NEW_PARAGRAPH);
		panel.add(available_box);
		panel.add(not_available_box);

		// The sonde types.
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

		// The terrain types.
		island_coast_box = new JCheckBox("Island Coast");
		// The terrain boxes are created in one order and shown in another. getTerrainSettings uses
		// neither: it reports island coast, land, coast, island inland and ship at indexes 0
		// through 4.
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

		// The sonde times.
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

		// The day/night types.
		sonde_day_box = new JCheckBox("Day");
		sonde_night_box = new JCheckBox("Night");
		sonde_dusk_box = new JCheckBox("Dusk");
		sonde_day_box.addActionListener(this);
		sonde_night_box.addActionListener(this);
		sonde_dusk_box.addActionListener(this);
		// The day, night and dusk boxes stay disabled, so users cannot change them.
		// turnAllCollocationsOn selects all three, so getDayNightSettings reports all true unless
		// readExternal restores other values.
		sonde_day_box.setEnabled(false);
		sonde_night_box.setEnabled(false);
		sonde_dusk_box.setEnabled(false);
		// A blank label starts a paragraph with no caption, so the day/night row sits under the
		// sonde time row as a continuation.
		panel.add(new JLabel(" "),ParagraphLayout.NEW_PARAGRAPH);
		panel.add(sonde_day_box);
		panel.add(sonde_night_box);
		panel.add(sonde_dusk_box);

		// The drift types.
		panel.add(new JLabel("______________________________"),
			ParagraphLayout.NEW_LINE);
		// Drift filtering reports yes at index 0 and no at index 1 in getDriftFlagSettings.
		drift_box = new JCheckBox("Yes");
		drift_box.addActionListener(this);
		nodrift_box = new JCheckBox("No");
		nodrift_box.addActionListener(this);
		panel.add(new JLabel("Drift Data:"),ParagraphLayout.NEW_PARAGRAPH);
		panel.add(drift_box);
		panel.add(nodrift_box);

		// The cloud types.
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

		// The NCEP QC flag types.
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

		// The Climate vs GFS flag types.
		climate_passed_box = new JCheckBox("Passed");
		climate_failed_box = new JCheckBox("Failed");
		climate_missing_box = new JCheckBox("NA");
		climate_passed_box.addActionListener(this);
		climate_failed_box.addActionListener(this);
		climate_missing_box.addActionListener(this);
		panel.add(new JLabel("vs GFS"),ParagraphLayout.NEW_PARAGRAPH);
		panel.add(climate_passed_box);
		panel.add(climate_failed_box);
		panel.add(climate_missing_box);

		// The NCEP radiation correction types.
		ncep_radcor_no_box = new JCheckBox("No");
		ncep_radcor_yes_box = new JCheckBox("Yes");
		ncep_radcor_missing_box = new JCheckBox("Missing");
		ncep_radcor_no_box.addActionListener(this);
		ncep_radcor_yes_box.addActionListener(this);
		ncep_radcor_missing_box.addActionListener(this);

		// The field radiation correction types.
		field_radcor_none_box = new JCheckBox("None"); 
		field_radcor_solarir_box = new JCheckBox("Solar & IR");
		field_radcor_solar_box = new JCheckBox("Solar");
		field_radcor_missing_box = new JCheckBox("Missing");
		field_radcor_none_box.addActionListener(this);
		field_radcor_solarir_box.addActionListener(this);
		field_radcor_solar_box.addActionListener(this);
		field_radcor_missing_box.addActionListener(this);

		// The two radcor groups are laid out together after both are built. The field group wraps
		// its last box onto a new line.
		panel.add(new JLabel("NCEP Radcor"),ParagraphLayout.NEW_PARAGRAPH);
		panel.add(ncep_radcor_no_box);
		panel.add(ncep_radcor_yes_box);
		panel.add(ncep_radcor_missing_box);
		panel.add(new JLabel("Field Radcor"),ParagraphLayout.NEW_PARAGRAPH);
		panel.add(field_radcor_none_box);
		panel.add(field_radcor_solarir_box);
		panel.add(field_radcor_solar_box,ParagraphLayout.NEW_LINE);
		panel.add(field_radcor_missing_box);

		// The vertical extent types.
		panel.add(new JLabel("______________________________"),
			ParagraphLayout.NEW_LINE);
		// Vertical extent and superadiabatic settings are reported yes, no, missing. Inversion and
		// surface inversion settings are reported no, yes, missing, so index 0 means different
		// things across these getters.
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

		// The superadiabatic types.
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

		// The supersaturated types.
		supersat_yes_box = new JCheckBox("Yes");
		supersat_no_box = new JCheckBox("No");
		supersat_missing_box = new JCheckBox("NA");
		// The supersaturated boxes start selected and disabled, and no action listener is added to
		// them. Only turnAllCollocationsOn and readExternal change their state.
		supersat_yes_box.setSelected(true);
		supersat_no_box.setSelected(true);
		supersat_missing_box.setSelected(true);
		supersat_yes_box.setEnabled(false);
		supersat_no_box.setEnabled(false);
		supersat_missing_box.setEnabled(false);
		panel.add(new JLabel("Supersaturated:"),ParagraphLayout.NEW_PARAGRAPH);
		panel.add(supersat_yes_box);
		panel.add(supersat_no_box);
		panel.add(supersat_missing_box);

		// The dewpoint flag types.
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

		// The inversion layer flag types.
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

		// The inversion layer depth types.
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

		// The surface inversion types.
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

		// The water types.
		panel.add(new JLabel("______________________________"),
			ParagraphLayout.NEW_LINE);
		// getWaterSettings reports 0, 1, 2, 3+ and NA at indexes 0 through 4.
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

		// The flag-a types.
		t2_adj_na_box = new JCheckBox("Not Tested");
		t2_adj_no_box = new JCheckBox("No");
		t2_adj_yes_box = new JCheckBox("Yes");
		t2_adj_na_box.addActionListener(this);
		t2_adj_no_box.addActionListener(this);
		t2_adj_yes_box.addActionListener(this);
		panel.add(new JLabel("Flag-a:"),ParagraphLayout.NEW_PARAGRAPH);
		panel.add(t2_adj_no_box);
		panel.add(t2_adj_yes_box);
		panel.add(t2_adj_na_box);

		// The flag-b types.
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

		// The tropopause types.
		panel.add(new JLabel("______________________________"),
			ParagraphLayout.NEW_LINE);
		tropopause_in_box = new JCheckBox("Inside");
		tropopause_out_box = new JCheckBox("Outside");
		tropopause_missing_box = new JCheckBox("NA");
		tropopause_in_box.addActionListener(this);
		tropopause_out_box.addActionListener(this);
		tropopause_missing_box.addActionListener(this);
		// Two limit fields sit under the tropopause boxes. Pressing Enter in either field runs
		// changeTropopauseSettings, which validates both fields before anything is fired.
		tropopause_field = new JTextField[2];
		// The text "1100" and "0" are the starting values; turnAllCollocationsOn writes the same
		// text back. getTropopauseLimits swaps them if needed so the larger number comes first.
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

		// The UTLS types.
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

		// The TPW types.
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

		// The SUAN and GCOS types.
		panel.add(new JLabel("______________________________"),
			ParagraphLayout.NEW_LINE);
		// The SUAN and GCOS groups each have their own getter, but both fire the same NETWORK code
		// from actionPerformed.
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

		// The finished filter column becomes the first grid cell.
		add(panel);

		//------------------------------------------------------------------
		// The second panel.
		//------------------------------------------------------------------
		JPanel id_panels = new JPanel();
		// The station ID and instrument type lists share the second cell, side by side.
		id_panels.setLayout(new GridLayout(1,2));

		// The sonde id values.
		sonde_id_panel = new ScrollingPanel();
		sonde_id_panel.setBorder(
			BorderFactory.createTitledBorder("Raob Station ID"));
		sonde_id_panel.setLayout(new StackLayout());
		// Called only after sonde_id_panel exists, because the build method clears and refills
		// that panel.
		buildRaobIDPanel(data_name,data_index);
		id_panels.add(sonde_id_panel);

		// The instrument type values.
		instrument_type_panel = new ScrollingPanel();
		instrument_type_panel.setBorder(
			BorderFactory.createTitledBorder("Instrument Type"));
		instrument_type_panel.setLayout(new StackLayout());
		// Same order rule as the ID list: the panel must exist before buildInstrumentTypePanel
		// clears and refills it.
		buildInstrumentTypePanel(data_name,data_index);
		id_panels.add(instrument_type_panel);

		add(id_panels);

		//------------------------------------------------------------------
		// The third panel.
		//------------------------------------------------------------------
		JPanel display_panel = new JPanel();
		display_panel.setLayout(new BorderLayout());

		// Map options live in a scrolling stack in the centre of the third cell. Profile options
		// sit below them.
		ScrollingPanel map_display_panel = new ScrollingPanel();
		map_display_panel.setBorder(
			BorderFactory.createTitledBorder("Map Display"));
		map_display_panel.setLayout(new StackLayout());

		// This box turns map plotting on or off. actionPerformed enables or disables the three
		// map-type radio buttons to match it.
		show_location_box = new JCheckBox("Show On Map");
		show_location_box.addActionListener(this);
		map_display_panel.add(show_location_box);

		show_location_button = new JRadioButton("Show Location");
		show_sondeid_button = new JRadioButton("Show Sonde ID");
		show_itype_button = new JRadioButton("Show Instrument Type");

		// The ButtonGroup makes the three map modes mutually exclusive, so exactly one of
		// getShowLocationOnly, getShowSondeID and getShowInstrumentType is true once one is
		// selected.
		ButtonGroup group = new ButtonGroup();
		group.add(show_location_button);
		group.add(show_sondeid_button);
		group.add(show_itype_button);

		JPanel map_type_panel = new JPanel();
		map_type_panel.setLayout(new ParagraphLayout());
		map_type_panel.add(new JLabel("   "),ParagraphLayout.NEW_PARAGRAPH);
		map_type_panel.add(show_location_button);
		map_type_panel.add(show_sondeid_button,
			ParagraphLayout.NEW_LINE);
		map_type_panel.add(show_itype_button,
			ParagraphLayout.NEW_LINE);
		map_display_panel.add(map_type_panel);

		// Show Location is the starting mode, so the group never starts with no selection.
		show_location_button.setSelected(true);
		show_location_button.addActionListener(this);
		show_sondeid_button.addActionListener(this);
		show_itype_button.addActionListener(this);

		color_code_location_box = new JCheckBox("Show Terrain Color");
		// Terrain colouring starts on and drift display starts off. The wind barb and surface
		// boxes keep JCheckBox's default of unselected.
		color_code_location_box.setSelected(true);
		color_code_location_box.addActionListener(this);
		map_display_panel.add(color_code_location_box);

		show_drift_box = new JCheckBox("Show Sonde Drift");
		show_drift_box.setSelected(false);
		show_drift_box.addActionListener(this);
		map_display_panel.add(new JLabel(" "));
		map_display_panel.add(show_drift_box);

		//------------------------------------------------------------------
		JPanel profile_display_panel = new JPanel();
		profile_display_panel.setBorder(
			BorderFactory.createTitledBorder("Profile Display"));
		profile_display_panel.setLayout(new StackLayout());

		show_wind_barbs_box = new JCheckBox("Show Wind Barbs");
		show_wind_barbs_box.addActionListener(this);
		profile_display_panel.add(show_wind_barbs_box);

		show_surface_box = new JCheckBox("Show Surface");
		show_surface_box.addActionListener(this);
		profile_display_panel.add(show_surface_box);

		//------------------------------------------------------------------
		display_panel.add(profile_display_panel,BorderLayout.SOUTH);
		display_panel.add(map_display_panel,BorderLayout.CENTER);
		add(display_panel);
		}

	/**
	 * Build the sonde id panel.
	 */
	private void buildRaobIDPanel(String data_name, int data_index)
		{
		// Get the vector of unique station ID.
		if ( data_name != null )
			{
			// Read the temporary file of 12-byte sonde ID records.
			sonde_id_vector = new Vector();
			// The directory is built as user.dir, then pdisp_dir, then "files" joined directly to
			// the data name with no separator, then the index. For data name "X" and index 3 this
			// reads pdisp_dir/filesX/3_sondeid.tmp under the working directory.
			String base_path = System.getProperty("user.dir") +
				System.getProperty("file.separator") +
				"pdisp_dir" + System.getProperty("file.separator") + "files" +
				data_name + System.getProperty("file.separator") +
				data_index;
			String file_path = base_path + "_sondeid.tmp";
			try
				{
				DataInputStream stream =
					new DataInputStream(new FileInputStream(file_path));
				// Each record is 12 bytes, which readChar consumes as six 2-byte chars. If fewer
				// than 12 bytes remain at the end, readFully throws EOFException and that trailing
				// partial record is dropped.
				byte record_bytes[] = new byte[12];
				while ( true )
					{
					try	{
						stream.readFully(record_bytes);
						DataInputStream record_stream =
							new DataInputStream(
								new ByteArrayInputStream(record_bytes));
						// The leading empty string makes each + a string concatenation, so the six
						// chars are joined in order and not added as numbers.
						String sonde_id = "" +
							record_stream.readChar() +
							record_stream.readChar() +
							record_stream.readChar() +
							record_stream.readChar() +
							record_stream.readChar() +
							record_stream.readChar();
						record_stream.close();
						// Duplicate IDs are skipped, so each station gets one checkbox however
						// many records it has.
						if ( ! sonde_id_vector.contains(sonde_id) )
							sonde_id_vector.add(sonde_id);
						}
					catch (EOFException e)
						{
						break;
						}
					}
				stream.close();
				// A natural-order sort gives the checkboxes alphabetical order. getSondeIDSettings
				// reports the selected labels in this same order.
				Collections.sort(sonde_id_vector);
				}
			catch (IOException e)
				{
				// If the file is missing, the vector stays empty and no ID boxes are built. If a
				// read fails partway, the IDs read so far are kept unsorted.
				e.printStackTrace();
				}
			}

		// Remove the existing panel.
		sonde_id_panel.removeAll();

		// Create a set of checkboxes for the specified vector.
		// First convert the vector to an array of strings.
		if ( sonde_id_vector == null )
			{
			// A null vector arises only when no data name was given and readExternal supplied no
			// vector. An empty array lets the loops over sonde_id_box run zero times.
			sonde_id_box = new JCheckBox[0];
			}
		else
			{
			int size = sonde_id_vector.size();
			String value_list[] = new String[size];

			for ( int i=0; i<size; ++i )
				value_list[i] = (String)sonde_id_vector.elementAt(i);

			sonde_id_box = new JCheckBox[size];
			for ( int i=0; i<size; ++i )
				{
				sonde_id_box[i] = new JCheckBox(value_list[i]);
				// New ID boxes start selected, so a freshly built list filters nothing out until
				// the user clears some boxes.
				sonde_id_box[i].setSelected(true);
				sonde_id_box[i].addActionListener(this);
				sonde_id_panel.add(sonde_id_box[i]);
				}
			}
		}

	/**
	 * Build the instrument type panel.
	 */
	private void buildInstrumentTypePanel(String data_name, int data_index)
		{
		// Get the vector of unique instrument type values.
		if ( data_name != null )
			{
			// Read the temporary file of short instrument type values.
			instrument_type_vector = new Vector();
			// Same directory rule as the sonde ID file; only the suffix differs.
			String base_path = System.getProperty("user.dir") +
				System.getProperty("file.separator") +
				"pdisp_dir" + System.getProperty("file.separator") + "files" +
				data_name + System.getProperty("file.separator") +
				data_index;
			String file_path = base_path + "_instrumenttype.tmp";

			try
				{
				DataInputStream stream =
					new DataInputStream(new FileInputStream(file_path));
				while ( true )
					{
					try	{
						// Values are read as 2-byte shorts until EOF. A trailing odd byte ends the
						// loop through EOFException.
						short s = stream.readShort();
						// Each short is boxed as an Integer, so contains compares by value and
						// every instrument code appears once.
						if ( ! instrument_type_vector.contains(Integer.valueOf(s)) )
							instrument_type_vector.add(Integer.valueOf(s));
						}
					catch (EOFException e)
						{
						break;
						}
					}
				stream.close();
				// Integers sort in ascending numeric order. A -32768 entry, if present, therefore
				// sorts first.
				Collections.sort(instrument_type_vector);
				}
			catch (IOException e)
				{
				e.printStackTrace();
				}
			}

		// Remove the existing panel.
		instrument_type_panel.removeAll();

		// Create a set of checkboxes for the specified vector.
		// First convert the vector to an array of strings.
		if ( instrument_type_vector == null )
			{
			instrument_type_box = new JCheckBox[0];
			}
		else
			{
			// Maps each numeric code to a display name through getRaobInstrumentType.
			PdispGlobals globals = new PdispGlobals();
			int size = instrument_type_vector.size();
			String value_list[] = new String[size];

			for ( int i=0; i<size; ++i )
				{
				int v =
					((Integer)instrument_type_vector.elementAt(i)).intValue();
				// The code -32768 is shown as "not available"; every other code shows as the
				// number, a colon and the looked-up name. For example, a code of 52 shows as "52:
				// " followed by the name that globals returns.
				if ( v == -32768 )
					value_list[i] = "not available";
				else
					value_list[i] = "" + v + ": " +
						globals.getRaobInstrumentType(v);
				}

			// Box i matches element i of instrument_type_vector. getInstrumentTypeSettings and
			// readExternal both rely on this index match.
			instrument_type_box = new JCheckBox[size];
			for ( int i=0; i<size; ++i )
				{
				instrument_type_box[i] = new JCheckBox(value_list[i]);
				// New instrument boxes start selected, matching the behaviour of the ID list.
				instrument_type_box[i].setSelected(true);
				instrument_type_box[i].addActionListener(this);
				instrument_type_panel.add(instrument_type_box[i]);
				}
			}
		}

	/**
	 * Handle the given action event.
	 */
	public void actionPerformed(ActionEvent event)
		{
		// Set while boxes are changed in bulk, so nothing fired during a ctrl-click sweep,
		// turnAllCollocationsOn or readExternal reaches listeners halfway through.
		if ( ignore_events ) return;
		// JRadioButton does not extend JCheckBox, so radio button events pass this test and fall
		// through to the last branch.
		if ( event.getSource() instanceof JCheckBox )
			{
			JCheckBox source = (JCheckBox)event.getSource();
			if ( source == show_location_box )
				{
				// All three map-type buttons follow the Show On Map box, so the mode cannot be
				// changed while map display is off.
				show_location_button.setEnabled(
					(show_location_box.isSelected()));
				show_sondeid_button.setEnabled(
					(show_location_box.isSelected()));
				show_itype_button.setEnabled(
					(show_location_box.isSelected()));
				fireMapPlotterEvent();
				}
			else
			if ( source == color_code_location_box			||
				 source == show_drift_box )
				{
				// Terrain colouring and drift display only change how the map draws, so they fire
				// a map plotter event and no filter event.
				fireMapPlotterEvent();
				}
			else
			if ( source == show_wind_barbs_box			||
				 source == show_surface_box )
				{
				// Wind barbs and surface values only affect profile graphs.
				fireGraphPlotterEvent();
				}
			else
			if ( source == available_box					||
				 source == not_available_box )
				{
				// The filter code tells listeners which group changed. TROPOPAUSE is sent only from
				// changeTropopauseSettings, after validation has passed.
				fireFilterEvent(Sonde01Record.AVAILABILITY);
				}
			else
			if ( source == sondetype_regular_box			||
				 source == sondetype_dropsonde_box			||
				 source == sondetype_missing_box )
				{
				// Each filter branch passes one code from Sonde01Record. Listeners then read the
				// matching getter for the new selection.
				fireFilterEvent(Sonde01Record.SONDE_TYPE);
				}
			else
			if ( source == island_coast_box					||
				 source == mainland_inland_box				||
				 source == mainland_coast_box				||
				 source == island_inland_box				||
				 source == ship_box )
				{
				fireFilterEvent(Sonde01Record.TERRAIN);
				}
			else
			if ( source == sonde_00z_box					||
				 source == sonde_06z_box					||
				 source == sonde_12z_box					||
				 source == sonde_18z_box )
				{
				fireFilterEvent(Sonde01Record.SONDE_TIME);
				}
			else
			if ( source == sonde_day_box					||
				 source == sonde_night_box					||
				 source == sonde_dusk_box )
				{
				fireFilterEvent(Sonde01Record.DAYNIGHT);
				}
			else
			if ( source == drift_box						||
				 source == nodrift_box )
				{
				fireFilterEvent(Sonde01Record.DRIFT_FLAG);
				}
			else
			if ( source == cloud_clear_box					||
				 source == cloud_partly_cloudy_box					||
				 source == cloud_cloudy_box					||
				 source == cloud_fog_box 					||
				 source == cloud_missing_box )
				{
				fireFilterEvent(Sonde01Record.CLOUD_AMOUNT);
				}
			else
			if ( source == ncep_qc_passed_box				||
				 source == ncep_qc_failed_box				||
				 source == ncep_qc_missing_box )
				{
				fireFilterEvent(Sonde01Record.NCEP_QC);
				}
			else
			if ( source == climate_passed_box				||
				 source == climate_failed_box				||
				 source == climate_missing_box )
				{
				fireFilterEvent(Sonde01Record.CLIMATE);
				}
			else
			if ( source == ncep_radcor_no_box				||
				 source == ncep_radcor_yes_box				||
				 source == ncep_radcor_missing_box )
				{
				fireFilterEvent(Sonde01Record.RADCOR);
				}
			else
			if ( source == field_radcor_none_box			||
				 source == field_radcor_solarir_box			||
				 source == field_radcor_solar_box			||
				 source == field_radcor_missing_box )
				{
				// Field radcor shares the RADCOR code with the NCEP radcor group above.
				fireFilterEvent(Sonde01Record.RADCOR);
				}
			else
			if ( source == vert_extent_no_box				||
				 source == vert_extent_yes_box				||
				 source == vert_extent_missing_box )
				{
				fireFilterEvent(Sonde01Record.VERT_EXTENT);
				}
			else
			if ( source == superad_no_box					||
				 source == superad_yes_box					||
				 source == superad_missing_box )
				{
				fireFilterEvent(Sonde01Record.SUPERAD);
				}
			else
			if ( source == supersat_no_box					||
				 source == supersat_yes_box					||
				 source == supersat_missing_box )
				{
				fireFilterEvent(Sonde01Record.SUPERSAT);
				}
			else
			if ( source == dewpoint_passed_box				||
				 source == dewpoint_failed_box				||
				 source == dewpoint_missing_box )
				{
				fireFilterEvent(Sonde01Record.DEWPOINT);
				}
			else
			if ( source == inversion_no_box					||
				 source == inversion_yes_box				||
				 source == inversion_missing_box )
				{
				fireFilterEvent(Sonde01Record.INVERSION);
				}
			else
			if ( source == inv_depth_1_box					||
				 source == inv_depth_2_box					||
				 source == inv_depth_3_box					||
				 source == inv_depth_missing_box )
				{
				fireFilterEvent(Sonde01Record.INV_DEPTH);
				}
			else
			if ( source == surf_inv_no_box					||
				 source == surf_inv_yes_box					||
				 source == surf_inv_missing_box )
				{
				fireFilterEvent(Sonde01Record.SURF_INV);
				}
			else
			if ( source == water_0_box						||
				 source == water_1_box						||
				 source == water_2_box						||
				 source == water_3_box						||
				 source == water_missing_box )
				{
				fireFilterEvent(Sonde01Record.WATER);
				}
			else
			if ( source == t2_adj_na_box					||
				 source == t2_adj_no_box					||
				 source == t2_adj_yes_box )
				{
				fireFilterEvent(Sonde01Record.T2_ADJ);
				}
			else
			if ( source == sbl_no_box						||
				 source == sbl_yes_box						||
				 source == sbl_na_box )
				{
				fireFilterEvent(Sonde01Record.SBL);
				}
			else
			if ( source == tropopause_in_box				||
				 source == tropopause_out_box				||
				 source == tropopause_missing_box )
				{
				// The tropopause boxes go through the same validation as the limit fields. If a
				// limit field holds bad text, toggling a box shows the error dialog and fires
				// nothing.
				changeTropopauseSettings();
				}
			else
			if ( source == utls_0_box						||
				 source == utls_1_box						||
				 source == utls_2_box						||
				 source == utls_3_box						||
				 source == utls_missing_box )
				{
				fireFilterEvent(Sonde01Record.UTLS);
				}
			else
			if ( source == tpw_1_box						||
				 source == tpw_2_box						||
				 source == tpw_3_box						||
				 source == tpw_4_box						||
				 source == tpw_5_box						||
				 source == tpw_missing_box )
				{
				fireFilterEvent(Sonde01Record.TPW);
				}
			else
			if ( source == suane_no_box						||
				 source == suane_yes_box					||
				 source == suane_missing_box )
				{
				fireFilterEvent(Sonde01Record.NETWORK);
				}
			else
			if ( source == gcos_no_box						||
				 source == gcos_yes_box						||
				 source == gcos_missing_box )
				{
				// GCOS shares NETWORK with SUAN, so both groups report as one filter change.
				fireFilterEvent(Sonde01Record.NETWORK);
				}
			else
				{
				// A ctrl-click sets all enabled boxes to the clicked state.
				for ( int i=0; i<sonde_id_box.length; ++i )
					{
					// Only sources not matched above reach these loops. That leaves the
					// dynamically built station ID and instrument type boxes.
					if ( source == sonde_id_box[i] )
						{
						// The ctrl state comes from the event modifiers. A plain click changes
						// only the clicked box.
						if ( (event.getModifiers() &
							ActionEvent.CTRL_MASK) != 0 )
							{
							ignore_events = true;
							// The clicked box has already toggled, so its new state is copied to
							// the others. Ctrl-clicking a box to clear it clears every enabled ID
							// box.
							boolean flag = sonde_id_box[i].isSelected();
							for ( int j=0; j<sonde_id_box.length; ++j )
								if ( sonde_id_box[j].isEnabled() )
									sonde_id_box[j].setSelected(flag);
							ignore_events = false;
							}
						// One SONDE_ID event is fired after the sweep, not one per box.
						fireFilterEvent(Sonde01Record.SONDE_ID);
						}
					}
				for ( int i=0; i<instrument_type_box.length; ++i )
					{
					if ( source == instrument_type_box[i] )
						{
						if ( (event.getModifiers() &
							ActionEvent.CTRL_MASK) != 0 )
							{
							ignore_events = true;
							boolean flag = instrument_type_box[i].isSelected();
							for ( int j=0; j<instrument_type_box.length; ++j )
								if ( instrument_type_box[j].isEnabled() )
									instrument_type_box[j].setSelected(flag);
							ignore_events = false;
							}
						// Instrument types get the same ctrl-click sweep and then a single
						// INSTRUMENT_TYPE event.
						fireFilterEvent(Sonde01Record.INSTRUMENT_TYPE);
						}
					}
				}
			}
		else
		if ( event.getSource() instanceof JTextField )
			{
			// Only the two tropopause fields register this panel as a text-field listener. Enter
			// in either one triggers validation.
			JTextField source = (JTextField)event.getSource();
			if ( source == tropopause_field[0]			||
				 source == tropopause_field[1] )
				changeTropopauseSettings();
			}
		else
		if ( event.getSource() instanceof JRadioButton )
			{
			// A map mode change only redraws the map. It fires no filter event.
			JRadioButton source = (JRadioButton)event.getSource();
			if ( source == show_location_button			||
				source == show_sondeid_button			||
				source == show_itype_button)
				fireMapPlotterEvent();
			}
		}

	/**
	 * Change the tropopause limit setting.
	 */
	private void changeTropopauseSettings()
		{
		// Fires TROPOPAUSE only when both fields parse. Otherwise checkTropopauseLimits has
		// already shown an error dialog, and listeners hear nothing.
		float limits[] = checkTropopauseLimits();
		// The parsed array is used only as a success signal here. Listeners fetch the values
		// through getTropopauseLimits, which parses again.
		if ( limits != null )
			fireFilterEvent(Sonde01Record.TROPOPAUSE);
		}

	/**
	 * Check the tropopause limits.
	 */
	private float[] checkTropopauseLimits()
		{
		// The -32768 entries are placeholders until both fields parse. On any error the whole
		// array is discarded and null is returned.
		float limits[] = { -32768.0F, -32768.0F };
		int i, error_count;
		error_count = 0;
		// Both fields are checked even after one fails, so each bad field turns red and the
		// message can tell one error from two.
		for ( i=0; i<2; ++i )
			{
			// Check the field.
			tropopause_field[i].setBackground(Color.white);
			// Each field's background is reset to white first, so a field fixed since the last
			// check loses its red.
			try	{
				String text = tropopause_field[i].getText();
				// Float.valueOf throws NumberFormatException for text such as "abc" or an empty
				// field. That is the only failure this loop counts.
				limits[i] = (Float.valueOf(text)).floatValue();
				}
			catch (NumberFormatException e)
				{
				tropopause_field[i].setBackground(Color.red);
				++error_count;
				}
			}

		// If there were errors, then notify user.
		if ( error_count != 0 )
			{
			String message =
				"One of the tropopause limit values is not a valid number.";
			// For example, "abc" and "0" give an error_count of 1 and the single-value message,
			// while "abc" and "" give 2 and the plural message.
			if ( error_count > 1 )
				message = "Both of the tropopause limit values " +
					"are not valid numbers.";
			// A null parent centres the dialog on the screen. The dialog is modal, so this call
			// returns only after the user closes it.
			JOptionPane.showMessageDialog(null,message,
				"Invalid Number",JOptionPane.ERROR_MESSAGE);
			limits = null;
			}

		return limits;
		}

	/**
	 * Has no effect for this panel.
	 */
	public void setIsBaselinePlatform(boolean is_baseline_group)
		{
		}

	/**
	 * Return true iff this is a radiosonde baseline group.
	 */
	public boolean isBaselinePlatform()
		{
		// Set by the constructor or by readExternal; setIsBaselinePlatform does not change it.
		return is_baseline_group;
		}

	/**
	 * Return an array with availability settings.
	 */
	public boolean[] getAvailabilitySettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[2];
		// Store the current selections.
		array[0] = available_box.isSelected();
		// Each settings getter builds a new array on every call, so callers may keep or change the
		// result without affecting the panel.
		array[1] = not_available_box.isSelected();
		return array;
		}

	/**
	 * Return an array with sonde type settings.
	 */
	public boolean[] getSondeTypeSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = sondetype_regular_box.isSelected();
		array[1] = sondetype_dropsonde_box.isSelected();
		array[2] = sondetype_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with terrain type settings.
	 */
	public boolean[] getTerrainSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[5];
		// Store the current selections.
		array[0] = island_coast_box.isSelected();
		// Index order here is island coast, land, coast, island inland, ship. Listeners must index
		// by this order, not by display order.
		array[1] = mainland_inland_box.isSelected();
		array[2] = mainland_coast_box.isSelected();
		array[3] = island_inland_box.isSelected();
		array[4] = ship_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with sonde time settings.
	 */
	public boolean[] getSondeTimeSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[4];
		// Store the current selections.
		array[0] = sonde_00z_box.isSelected();
		array[1] = sonde_06z_box.isSelected();
		array[2] = sonde_12z_box.isSelected();
		array[3] = sonde_18z_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with day/night type settings.
	 */
	public boolean[] getDayNightSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = sonde_day_box.isSelected();
		array[1] = sonde_night_box.isSelected();
		array[2] = sonde_dusk_box.isSelected();
		return array;
		}

	/**
	 * Return an array with the drift flag settings.
	 */
	public boolean[] getDriftFlagSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[2];
		// Store the current selections.
		array[0] = drift_box.isSelected();
		array[1] = nodrift_box.isSelected();
		return array;
		}

	/**
	 * Return an array with the cloud amount settings.
	 */
	public boolean[] getCloudAmountSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[5];
		// Store the current selections.
		array[0] = cloud_clear_box.isSelected();
		array[1] = cloud_partly_cloudy_box.isSelected();
		array[2] = cloud_cloudy_box.isSelected();
		array[3] = cloud_fog_box.isSelected();
		array[4] = cloud_missing_box.isSelected();
		return array;
		}

	/**
	 * Return an array with the NCEP QC flag settings.
	 */
	public boolean[] getNcepQCSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = ncep_qc_passed_box.isSelected();
		array[1] = ncep_qc_failed_box.isSelected();
		array[2] = ncep_qc_missing_box.isSelected();
		return array;
		}

	/**
	 * Return an array with the Climate flag settings.
	 */
	public boolean[] getClimateSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = climate_passed_box.isSelected();
		array[1] = climate_failed_box.isSelected();
		array[2] = climate_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the NCEP radcor settings.
	 */
	public boolean[] getNcepRadcorSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = ncep_radcor_no_box.isSelected();
		array[1] = ncep_radcor_yes_box.isSelected();
		array[2] = ncep_radcor_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the field radcor settings.
	 */
	public boolean[] getFieldRadcorSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[4];
		// Store the current selections.
		array[0] = field_radcor_none_box.isSelected();
		array[1] = field_radcor_solarir_box.isSelected();
		array[2] = field_radcor_solar_box.isSelected();
		array[3] = field_radcor_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the vertical extent settings.
	 */
	public boolean[] getVerticalExtentSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = vert_extent_yes_box.isSelected();
		// Yes comes before no here, the reverse of getInversionSettings and
		// getSurfaceInversionSettings.
		array[1] = vert_extent_no_box.isSelected();
		array[2] = vert_extent_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the superadiabatic settings.
	 */
	public boolean[] getSuperadiabaticSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = superad_yes_box.isSelected();
		array[1] = superad_no_box.isSelected();
		array[2] = superad_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the supersaturated settings.
	 */
	public boolean[] getSupersaturatedSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = supersat_yes_box.isSelected();
		array[1] = supersat_no_box.isSelected();
		array[2] = supersat_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the dewpoint settings.
	 */
	public boolean[] getDewpointSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = dewpoint_passed_box.isSelected();
		array[1] = dewpoint_failed_box.isSelected();
		array[2] = dewpoint_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the inversion settings.
	 */
	public boolean[] getInversionSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = inversion_no_box.isSelected();
		// No is index 0 and yes is index 1 for inversion, unlike vertical extent and
		// superadiabatic.
		array[1] = inversion_yes_box.isSelected();
		array[2] = inversion_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the inversion layer depth settings.
	 */
	public boolean[] getInversionDepthSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[4];
		// Store the current selections.
		array[0] = inv_depth_1_box.isSelected();
		array[1] = inv_depth_2_box.isSelected();
		array[2] = inv_depth_3_box.isSelected();
		array[3] = inv_depth_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the surface inversion settings.
	 */
	public boolean[] getSurfaceInversionSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = surf_inv_no_box.isSelected();
		array[1] = surf_inv_yes_box.isSelected();
		array[2] = surf_inv_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the water settings.
	 */
	public boolean[] getWaterSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[5];
		// Store the current selections.
		array[0] = water_0_box.isSelected();
		array[1] = water_1_box.isSelected();
		array[2] = water_2_box.isSelected();
		array[3] = water_3_box.isSelected();
		array[4] = water_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the flag-a settings.
	 */
	public boolean[] getTier2AdjustmentSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = t2_adj_no_box.isSelected();
		array[1] = t2_adj_yes_box.isSelected();
		array[2] = t2_adj_na_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the flag-b settings.
	 */
	public boolean[] getSurfaceBoundaryLayerSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = sbl_no_box.isSelected();
		array[1] = sbl_yes_box.isSelected();
		array[2] = sbl_na_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the tropopause settings.
	 */
	public boolean[] getTropopauseSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = tropopause_in_box.isSelected();
		array[1] = tropopause_out_box.isSelected();
		array[2] = tropopause_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the tropopause limit values.
	 */
	public float[] getTropopauseLimits()
		{
		// Validates the fields again, which may show the error dialog. Null comes back if either
		// field is invalid, and callers must handle it.
		float limits[] = checkTropopauseLimits();
		// Orders the pair largest first. With the starting text "1100" and "0" no swap happens. If
		// the user enters "0" and "1100", the swap turns [0, 1100] into [1100, 0].
		if ( limits != null && limits[0] < limits[1] )
			{
			float v = limits[0];
			limits[0] = limits[1];
			limits[1] = v;
			}
		return limits;
		}

	/**
	 * Returns an array with the UTLS settings.
	 */
	public boolean[] getUTLSSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[5];
		// Store the current selections.
		array[0] = utls_0_box.isSelected();
		array[1] = utls_1_box.isSelected();
		array[2] = utls_2_box.isSelected();
		array[3] = utls_3_box.isSelected();
		array[4] = utls_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the TPW settings.
	 */
	public boolean[] getTPWSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[6];
		// Store the current selections.
		array[0] = tpw_1_box.isSelected();
		array[1] = tpw_2_box.isSelected();
		array[2] = tpw_3_box.isSelected();
		array[3] = tpw_4_box.isSelected();
		array[4] = tpw_5_box.isSelected();
		array[5] = tpw_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the SUANe settings.
	 */
	public boolean[] getSUANESettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = suane_no_box.isSelected();
		array[1] = suane_yes_box.isSelected();
		array[2] = suane_missing_box.isSelected();
		return array;
		}

	/**
	 * Returns an array with the GCOS settings.
	 */
	public boolean[] getGCOSSettings()
		{
		// Construct an array containing the entries to return.
		boolean array[] = new boolean[3];
		// Store the current selections.
		array[0] = gcos_no_box.isSelected();
		array[1] = gcos_yes_box.isSelected();
		array[2] = gcos_missing_box.isSelected();
		return array;
		}

	/**
	 * Return a vector containing the sonde ID values.
	 */
	public Vector getSondeIDSettings()
		{
		// Returns the labels of the selected ID boxes, which are the station ID strings
		// themselves, in sorted order.
		Vector vector = new Vector();
		for ( int i=0; i<sonde_id_box.length; ++i )
			{
			// A disabled box still counts if selected. Only the selection state decides
			// membership.
			if ( sonde_id_box[i].isSelected() )
				vector.add(sonde_id_box[i].getText());
			}
		return vector;
		}

	/**
	 * Return a vector containing the instrument type values.
	 */
	public Vector getInstrumentTypeSettings()
		{
		// Returns the Integer codes, not the display labels, taken from instrument_type_vector at
		// the same index as each selected box.
		Vector vector = new Vector();
		for ( int i=0; i<instrument_type_box.length; ++i )
			{
			// This relies on box i having been built from element i of instrument_type_vector.
			// Reordering either one breaks the match.
			if ( instrument_type_box[i].isSelected() )
				vector.add(instrument_type_vector.elementAt(i));
			}
		return vector;
		}

	/**
	 * Return the setting for whether to show the location of sondes.
	 */
	public boolean getShowLocation()
		{ return show_location_box.isSelected(); }

	/**
	 * Return true iff show the location but not the sonde ID or instrument type.
	 */
	public boolean getShowLocationOnly()
		{ return show_location_button.isSelected(); }

	/**
	 * Return true iff show the sonde ID values.
	 */
	public boolean getShowSondeID()
		{ return show_sondeid_button.isSelected(); }

	/**
	 * Return true iff show the instrument type values.
	 */
	public boolean getShowInstrumentType()
		{ return show_itype_button.isSelected(); }

	/**
	 * Return the settings for whether to color code the sonde location with terrain type.
	 */
	public boolean getColorCodeLocation()
		{ return color_code_location_box.isSelected(); }

	/**
	 * Return the setting for whether to show sonde drift.
	 */
	public boolean getShowSondeDrift()
		{ return show_drift_box.isSelected(); }

	/**
	 * Return the setting for whether to show wind barbs on profile plots.
	 */
	public boolean getShowWindBarbs()
		{ return show_wind_barbs_box.isSelected(); }

	/**
	 * Return the setting for whether to show surface values on profile plots.
	 */
	public boolean getShowSurface()
		{ return show_surface_box.isSelected(); }
		
	/**
	 * Turn on all of the collocation selections, including the instrument/ID ones.
	 */
	public void turnAllCollocationsOn()
		{
		// Turn on all of the collocation selections.
		ignore_events = true;

		// Every fixed filter box is selected, including the disabled day/night and supersaturated
		// boxes. No filter event is fired here; callers that need listeners updated must fire one
		// themselves.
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
		ncep_qc_missing_box.setSelected(true);
		ncep_qc_passed_box.setSelected(true);
		ncep_qc_failed_box.setSelected(true);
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
		tropopause_in_box.setSelected(true);
		tropopause_out_box.setSelected(true);
		tropopause_missing_box.setSelected(true);
		// The limit fields go back to their starting text, so the tropopause filter returns to its
		// initial range.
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
		// The null check covers calls made before the ID list is built. The constructors build
		// both lists first.
		if ( sonde_id_box != null )
			for ( int i=0; i<sonde_id_box.length; ++i )
				sonde_id_box[i].setSelected(true);
		// instrument_type_box is assigned in both branches of buildInstrumentTypePanel, so once
		// addControls has run this loop sees at least an empty array.
		for ( int i=0; i<instrument_type_box.length; ++i )
			instrument_type_box[i].setSelected(true);

		// Event handling resumes only after the whole reset is done.
		ignore_events = false;
		}

	/**
	 * Register the given listener for events from this platform plotter.
	 */
	public synchronized void addPlatformPanelListener(
		PlatformPanelListener listener, int group_number)
		{
		// A listener already present is not added twice, so it receives each event once.
		if ( ! listeners.contains(listener) )
			listeners.addElement(listener);
		// The group number is overwritten on each call of this overload; the last value wins.
		// Every event this panel fires carries it.
		this.group_number = group_number;
		}

	/**
	 * Register the given listener for events from this platform plotter.
	 */
	public synchronized void addPlatformPanelListener(
		PlatformPanelListener listener)
		{
		// Unlike the other overload, this one leaves group_number unchanged.
		if ( ! listeners.contains(listener) )
			listeners.addElement(listener);
		}

	/**
	 * Remove the given listener.
	 */
	public synchronized void removePlatformPanelListener(
		PlatformPanelListener listener)
		{
		// Removing a listener that was never added does nothing.
		if ( listeners.contains(listener) )
			listeners.removeElement(listener);
		}

	/**
	 * Notify all listeners that a filter has changed.
	 */
	protected void fireFilterEvent(int filter_code)
		{
		// The filter code tells the listener which attribute group changed. The group number tells
		// it which group this panel controls.
		PlatformPanelEvent event =
			new PlatformPanelEvent(this,group_number,filter_code);

		// Make a copy of the listener vector.
		Vector listeners_copy;
		// The vector is cloned under the same lock as add and remove. A listener that registers or
		// unregisters during dispatch changes the original and not the copy being looped over.
		synchronized(this)
			{ listeners_copy = (Vector)listeners.clone(); }

		// Loop through all of the listeners.
		int size = listeners_copy.size();
		// Listeners are called in the order they were registered, on the calling thread. For
		// clicks, that is the Swing event thread.
		for ( int i=0; i<size; ++i )
			((PlatformPanelListener)listeners_copy.elementAt(i)).
				platformPanelFiltersChanged(event);
		}

	/**
	 * Notify all listeners that a graph plotting filter has changed.
	 */
	protected void fireGraphPlotterEvent()
		{
		// Graph plotter events carry no filter code; listeners re-read the profile display
		// getters.
		PlatformPanelEvent event =
			new PlatformPanelEvent(this,group_number);

		// Make a copy of the listener vector.
		Vector listeners_copy;
		synchronized(this)
			{ listeners_copy = (Vector)listeners.clone(); }

		// Loop through all of the listeners.
		int size = listeners_copy.size();
		for ( int i=0; i<size; ++i )
			((PlatformPanelListener)listeners_copy.elementAt(i)).
				platformPanelGraphPlottersChanged(event);
		}

	/**
	 * Notify all listeners that a map plotting filter has changed.
	 */
	protected void fireMapPlotterEvent()
		{
		// Map plotter events carry no filter code; listeners re-read the map display getters.
		PlatformPanelEvent event =
			new PlatformPanelEvent(this,group_number);

		// Make a copy of the listener vector.
		Vector listeners_copy;
		synchronized(this)
			{ listeners_copy = (Vector)listeners.clone(); }

		// Loop through all of the listeners.
		int size = listeners_copy.size();
		for ( int i=0; i<size; ++i )
			((PlatformPanelListener)listeners_copy.elementAt(i)).
				platformPanelMapPlottersChanged(event);
		}

	/**
	 * Write the values of this object.
	 */
	public void writeExternal(ObjectOutput stream) throws IOException
		{
		// Build a hash map containing all of the values.
		HashMap map = new HashMap();
		// Every value goes into one HashMap keyed by field name, with booleans autoboxed to
		// Boolean. readExternal looks each key up by the same string, so renaming a key breaks
		// restoring saved data.
		map.put("available_box",available_box.isSelected());
		map.put("not_available_box",not_available_box.isSelected());
		map.put("sondetype_regular_box",sondetype_regular_box.isSelected());
		map.put("sondetype_dropsonde_box",sondetype_dropsonde_box.isSelected());
		map.put("sondetype_missing_box",sondetype_missing_box.isSelected());
		map.put("island_coast_box",island_coast_box.isSelected());
		map.put("mainland_inland_box",mainland_inland_box.isSelected());
		map.put("mainland_coast_box",mainland_coast_box.isSelected());
		map.put("island_inland_box",island_inland_box.isSelected());
		map.put("ship_box",ship_box.isSelected());
		map.put("sonde_00z_box",sonde_00z_box.isSelected());
		map.put("sonde_06z_box",sonde_06z_box.isSelected());
		map.put("sonde_12z_box",sonde_12z_box.isSelected());
		map.put("sonde_18z_box",sonde_18z_box.isSelected());
		map.put("sonde_day_box",sonde_day_box.isSelected());
		map.put("sonde_night_box",sonde_night_box.isSelected());
		map.put("sonde_dusk_box",sonde_dusk_box.isSelected());
		map.put("drift_box",drift_box.isSelected());
		map.put("nodrift_box",nodrift_box.isSelected());
		map.put("cloud_missing_box",cloud_missing_box.isSelected());
		map.put("cloud_clear_box",cloud_clear_box.isSelected());
		map.put("cloud_partly_cloudy_box",cloud_partly_cloudy_box.isSelected());
		map.put("cloud_cloudy_box",cloud_cloudy_box.isSelected());
		map.put("cloud_fog_box",cloud_fog_box.isSelected());
		map.put("ncep_qc_passed_box",ncep_qc_passed_box.isSelected());
		map.put("ncep_qc_failed_box",ncep_qc_failed_box.isSelected());
		map.put("ncep_qc_missing_box",ncep_qc_missing_box.isSelected());
		map.put("climate_passed_box",climate_passed_box.isSelected());
		map.put("climate_failed_box",climate_failed_box.isSelected());
		map.put("climate_missing_box",climate_missing_box.isSelected());
		map.put("ncep_radcor_no_box",ncep_radcor_no_box.isSelected());
		map.put("ncep_radcor_yes_box",ncep_radcor_yes_box.isSelected());
		map.put("ncep_radcor_missing_box",ncep_radcor_missing_box.isSelected());
		map.put("field_radcor_none_box",field_radcor_none_box.isSelected());
		map.put("field_radcor_solarir_box",field_radcor_solarir_box.isSelected());
		map.put("field_radcor_solar_box",field_radcor_solar_box.isSelected());
		map.put("field_radcor_missing_box",field_radcor_missing_box.isSelected());
		map.put("vert_extent_yes_box",vert_extent_yes_box.isSelected());
		map.put("vert_extent_no_box",vert_extent_no_box.isSelected());
		map.put("vert_extent_missing_box",vert_extent_missing_box.isSelected());
		map.put("superad_yes_box",superad_yes_box.isSelected());
		map.put("superad_no_box",superad_no_box.isSelected());
		map.put("superad_missing_box",superad_missing_box.isSelected());
		map.put("supersat_yes_box",supersat_yes_box.isSelected());
		map.put("supersat_no_box",supersat_no_box.isSelected());
		map.put("supersat_missing_box",supersat_missing_box.isSelected());
		map.put("dewpoint_passed_box",dewpoint_passed_box.isSelected());
		map.put("dewpoint_failed_box",dewpoint_failed_box.isSelected());
		map.put("dewpoint_missing_box",dewpoint_missing_box.isSelected());
		map.put("inversion_no_box",inversion_no_box.isSelected());
		map.put("inversion_yes_box",inversion_yes_box.isSelected());
		map.put("inversion_missing_box",inversion_missing_box.isSelected());
		map.put("inv_depth_1_box",inv_depth_1_box.isSelected());
		map.put("inv_depth_2_box",inv_depth_2_box.isSelected());
		map.put("inv_depth_3_box",inv_depth_3_box.isSelected());
		map.put("inv_depth_missing_box",inv_depth_missing_box.isSelected());
		map.put("surf_inv_no_box",surf_inv_no_box.isSelected());
		map.put("surf_inv_yes_box",surf_inv_yes_box.isSelected());
		map.put("surf_inv_missing_box",surf_inv_missing_box.isSelected());
		map.put("water_0_box",water_0_box.isSelected());
		map.put("water_1_box",water_1_box.isSelected());
		map.put("water_2_box",water_2_box.isSelected());
		map.put("water_3_box",water_3_box.isSelected());
		map.put("water_missing_box",water_missing_box.isSelected());
		map.put("t2_adj_na_box",t2_adj_na_box.isSelected());
		map.put("t2_adj_no_box",t2_adj_no_box.isSelected());
		map.put("t2_adj_yes_box",t2_adj_yes_box.isSelected());
		map.put("sbl_na_box",sbl_na_box.isSelected());
		map.put("sbl_no_box",sbl_no_box.isSelected());
		map.put("sbl_yes_box",sbl_yes_box.isSelected());
		map.put("tropopause_in_box",tropopause_in_box.isSelected());
		map.put("tropopause_out_box",tropopause_out_box.isSelected());
		map.put("tropopause_missing_box",tropopause_missing_box.isSelected());
		// The limit fields are saved as raw text, even when invalid, so a restored panel shows
		// exactly what the user typed.
		map.put("tropopause_field_0",tropopause_field[0].getText());
		map.put("tropopause_field_1",tropopause_field[1].getText());
		map.put("utls_0_box",utls_0_box.isSelected());
		map.put("utls_1_box",utls_1_box.isSelected());
		map.put("utls_2_box",utls_2_box.isSelected());
		map.put("utls_3_box",utls_3_box.isSelected());
		map.put("utls_missing_box",utls_missing_box.isSelected());
		map.put("tpw_1_box",tpw_1_box.isSelected());
		map.put("tpw_2_box",tpw_2_box.isSelected());
		map.put("tpw_3_box",tpw_3_box.isSelected());
		map.put("tpw_4_box",tpw_4_box.isSelected());
		map.put("tpw_5_box",tpw_5_box.isSelected());
		map.put("tpw_missing_box",tpw_missing_box.isSelected());
		map.put("suane_no_box",suane_no_box.isSelected());
		map.put("suane_yes_box",suane_yes_box.isSelected());
		map.put("suane_missing_box",suane_missing_box.isSelected());
		map.put("gcos_no_box",gcos_no_box.isSelected());
		map.put("gcos_yes_box",gcos_yes_box.isSelected());
		map.put("gcos_missing_box",gcos_missing_box.isSelected());

		// Instrument type selections are saved by position. They only line up on restore because
		// instrument_type_vector is saved too and used to rebuild the boxes in the same order.
		boolean settings[] = new boolean[instrument_type_box.length];
		for ( int i=0; i<instrument_type_box.length; ++i )
			settings[i] = instrument_type_box[i].isSelected();
		map.put("instrument_type_box",settings);

		// Station ID selections are saved by label rather than by position. Restore then matches
		// boxes by station text.
		HashMap sonde_id_map = new HashMap();
		for ( int i=0; i<sonde_id_box.length; ++i )
			sonde_id_map.put(sonde_id_box[i].getText(),
				Boolean.valueOf(sonde_id_box[i].isSelected()));
		map.put("sonde_id_box",sonde_id_map);

		map.put("show_location_button",show_location_button.isSelected());
		map.put("show_sondeid_button",show_sondeid_button.isSelected());
		map.put("show_itype_button",show_itype_button.isSelected());
		map.put("show_location_box",show_location_box.isSelected());
		map.put("color_code_location_box",color_code_location_box.isSelected());
		map.put("show_drift_box",show_drift_box.isSelected());
		map.put("show_wind_barbs_box",show_wind_barbs_box.isSelected());
		map.put("show_surface_box",show_surface_box.isSelected());

		// Explicit boxing; the checkbox entries above rely on autoboxing and give the same Boolean
		// type.
		map.put("is_baseline_group",Boolean.valueOf(is_baseline_group));

		// The vectors are written as objects so readExternal can rebuild the ID and instrument
		// lists without the temporary files.
		map.put("sonde_id_vector",sonde_id_vector);
		map.put("instrument_type_vector",instrument_type_vector);

		// The whole state is one object on the stream. readExternal reads exactly one object back.
		stream.writeObject(map);
		}

	/**
	 * Read the values of this object.
	 */
	public void readExternal(ObjectInput stream)
		throws IOException, ClassNotFoundException
		{
		// Set before any box changes and cleared at the very end, so restoring does not fire
		// per-box events. No event is fired afterwards either.
		ignore_events = true;

		// A key missing from the map leaves that control as the no-argument constructor set it.
		// Saved data with fewer keys still loads.
		HashMap map = (HashMap)stream.readObject();
		if ( map.containsKey("available_box") )
			available_box.setSelected(
				((Boolean)map.get("available_box")).booleanValue());
		if ( map.containsKey("not_available_box") )
			not_available_box.setSelected(
				((Boolean)map.get("not_available_box")).booleanValue());
		if ( map.containsKey("sondetype_regular_box") )
			sondetype_regular_box.setSelected(
				((Boolean)map.get("sondetype_regular_box")).booleanValue());
		if ( map.containsKey("sondetype_dropsonde_box") )
			sondetype_dropsonde_box.setSelected(
				((Boolean)map.get("sondetype_dropsonde_box")).booleanValue());
		if ( map.containsKey("sondetype_missing_box") )
			sondetype_missing_box.setSelected(
				((Boolean)map.get("sondetype_missing_box")).booleanValue());
		if ( map.containsKey("island_coast_box") )
			island_coast_box.setSelected(
				((Boolean)map.get("island_coast_box")).booleanValue());
		if ( map.containsKey("mainland_inland_box") )
			mainland_inland_box.setSelected(
				((Boolean)map.get("mainland_inland_box")).booleanValue());
		if ( map.containsKey("mainland_coast_box") )
			mainland_coast_box.setSelected(
				((Boolean)map.get("mainland_coast_box")).booleanValue());
		if ( map.containsKey("island_inland_box") )
			island_inland_box.setSelected(
				((Boolean)map.get("island_inland_box")).booleanValue());
		if ( map.containsKey("ship_box") )
			ship_box.setSelected(
				((Boolean)map.get("ship_box")).booleanValue());
		if ( map.containsKey("sonde_00z_box") )
			sonde_00z_box.setSelected(
				((Boolean)map.get("sonde_00z_box")).booleanValue());
		if ( map.containsKey("sonde_06z_box") )
			sonde_06z_box.setSelected(
				((Boolean)map.get("sonde_06z_box")).booleanValue());
		if ( map.containsKey("sonde_12z_box") )
			sonde_12z_box.setSelected(
				((Boolean)map.get("sonde_12z_box")).booleanValue());
		if ( map.containsKey("sonde_18z_box") )
			sonde_18z_box.setSelected(
				((Boolean)map.get("sonde_18z_box")).booleanValue());
		if ( map.containsKey("sonde_day_box") )
			sonde_day_box.setSelected(
				((Boolean)map.get("sonde_day_box")).booleanValue());
		if ( map.containsKey("sonde_night_box") )
			sonde_night_box.setSelected(
				((Boolean)map.get("sonde_night_box")).booleanValue());
		if ( map.containsKey("sonde_dusk_box") )
			sonde_dusk_box.setSelected(
				((Boolean)map.get("sonde_dusk_box")).booleanValue());
		if ( map.containsKey("drift_box") )
			drift_box.setSelected(
				((Boolean)map.get("drift_box")).booleanValue());
		if ( map.containsKey("nodrift_box") )
			nodrift_box.setSelected(
				((Boolean)map.get("nodrift_box")).booleanValue());
		if ( map.containsKey("cloud_missing_box") )
			cloud_missing_box.setSelected(
				((Boolean)map.get("cloud_missing_box")).booleanValue());
		if ( map.containsKey("cloud_clear_box") )
			cloud_clear_box.setSelected(
				((Boolean)map.get("cloud_clear_box")).booleanValue());
		if ( map.containsKey("cloud_partly_cloudy_box") )
			cloud_partly_cloudy_box.setSelected(
				((Boolean)map.get("cloud_partly_cloudy_box")).booleanValue());
		if ( map.containsKey("cloud_cloudy_box") )
			cloud_cloudy_box.setSelected(
				((Boolean)map.get("cloud_cloudy_box")).booleanValue());
		if ( map.containsKey("cloud_fog_box") )
			cloud_fog_box.setSelected(
				((Boolean)map.get("cloud_fog_box")).booleanValue());
		if ( map.containsKey("ncep_qc_passed_box") )
			ncep_qc_passed_box.setSelected(
				((Boolean)map.get("ncep_qc_passed_box")).booleanValue());
		if ( map.containsKey("ncep_qc_failed_box") )
			ncep_qc_failed_box.setSelected(
				((Boolean)map.get("ncep_qc_failed_box")).booleanValue());
		if ( map.containsKey("ncep_qc_missing_box") )
			ncep_qc_missing_box.setSelected(
				((Boolean)map.get("ncep_qc_missing_box")).booleanValue());
		if ( map.containsKey("climate_passed_box") )
			climate_passed_box.setSelected(
				((Boolean)map.get("climate_passed_box")).booleanValue());
		if ( map.containsKey("climate_failed_box") )
			climate_failed_box.setSelected(
				((Boolean)map.get("climate_failed_box")).booleanValue());
		if ( map.containsKey("climate_missing_box") )
			climate_missing_box.setSelected(
				((Boolean)map.get("climate_missing_box")).booleanValue());
		if ( map.containsKey("ncep_radcor_no_box") )
			ncep_radcor_no_box.setSelected(
				((Boolean)map.get("ncep_radcor_no_box")).booleanValue());
		if ( map.containsKey("ncep_radcor_yes_box") )
			ncep_radcor_yes_box.setSelected(
				((Boolean)map.get("ncep_radcor_yes_box")).booleanValue());
		if ( map.containsKey("ncep_radcor_missing_box") )
			ncep_radcor_missing_box.setSelected(
				((Boolean)map.get("ncep_radcor_missing_box")).booleanValue());
		if ( map.containsKey("field_radcor_none_box") )
			field_radcor_none_box.setSelected(
				((Boolean)map.get("field_radcor_none_box")).booleanValue());
		if ( map.containsKey("field_radcor_solarir_box") )
			field_radcor_solarir_box.setSelected(
				((Boolean)map.get("field_radcor_solarir_box")).booleanValue());
		if ( map.containsKey("field_radcor_solar_box") )
			field_radcor_solar_box.setSelected(
				((Boolean)map.get("field_radcor_solar_box")).booleanValue());
		if ( map.containsKey("field_radcor_missing_box") )
			field_radcor_missing_box.setSelected(
				((Boolean)map.get("field_radcor_missing_box")).booleanValue());
		if ( map.containsKey("vert_extent_yes_box") )
			vert_extent_yes_box.setSelected(
				((Boolean)map.get("vert_extent_yes_box")).booleanValue());
		if ( map.containsKey("vert_extent_no_box") )
			vert_extent_no_box.setSelected(
				((Boolean)map.get("vert_extent_no_box")).booleanValue());
		if ( map.containsKey("vert_extent_missing_box") )
			vert_extent_missing_box.setSelected(
				((Boolean)map.get("vert_extent_missing_box")).booleanValue());
		if ( map.containsKey("superad_yes_box") )
			superad_yes_box.setSelected(
				((Boolean)map.get("superad_yes_box")).booleanValue());
		if ( map.containsKey("superad_no_box") )
			superad_no_box.setSelected(
				((Boolean)map.get("superad_no_box")).booleanValue());
		if ( map.containsKey("superad_missing_box") )
			superad_missing_box.setSelected(
				((Boolean)map.get("superad_missing_box")).booleanValue());
		if ( map.containsKey("supersat_yes_box") )
			supersat_yes_box.setSelected(
				((Boolean)map.get("supersat_yes_box")).booleanValue());
		if ( map.containsKey("supersat_no_box") )
			supersat_no_box.setSelected(
				((Boolean)map.get("supersat_no_box")).booleanValue());
		if ( map.containsKey("supersat_missing_box") )
			supersat_missing_box.setSelected(
				((Boolean)map.get("supersat_missing_box")).booleanValue());
		if ( map.containsKey("dewpoint_passed_box") )
			dewpoint_passed_box.setSelected(
				((Boolean)map.get("dewpoint_passed_box")).booleanValue());
		if ( map.containsKey("dewpoint_failed_box") )
			dewpoint_failed_box.setSelected(
				((Boolean)map.get("dewpoint_failed_box")).booleanValue());
		if ( map.containsKey("dewpoint_missing_box") )
			dewpoint_missing_box.setSelected(
				((Boolean)map.get("dewpoint_missing_box")).booleanValue());
		if ( map.containsKey("inversion_no_box") )
			inversion_no_box.setSelected(
				((Boolean)map.get("inversion_no_box")).booleanValue());
		if ( map.containsKey("inversion_yes_box") )
			inversion_yes_box.setSelected(
				((Boolean)map.get("inversion_yes_box")).booleanValue());
		if ( map.containsKey("inversion_missing_box") )
			inversion_missing_box.setSelected(
				((Boolean)map.get("inversion_missing_box")).booleanValue());
		if ( map.containsKey("inv_depth_1_box") )
			inv_depth_1_box.setSelected(
				((Boolean)map.get("inv_depth_1_box")).booleanValue());
		if ( map.containsKey("inv_depth_2_box") )
			inv_depth_2_box.setSelected(
				((Boolean)map.get("inv_depth_2_box")).booleanValue());
		if ( map.containsKey("inv_depth_3_box") )
			inv_depth_3_box.setSelected(
				((Boolean)map.get("inv_depth_3_box")).booleanValue());
		if ( map.containsKey("inv_depth_missing_box") )
			inv_depth_missing_box.setSelected(
				((Boolean)map.get("inv_depth_missing_box")).booleanValue());
		if ( map.containsKey("surf_inv_no_box") )
			surf_inv_no_box.setSelected(
				((Boolean)map.get("surf_inv_no_box")).booleanValue());
		if ( map.containsKey("surf_inv_yes_box") )
			surf_inv_yes_box.setSelected(
				((Boolean)map.get("surf_inv_yes_box")).booleanValue());
		if ( map.containsKey("surf_inv_missing_box") )
			surf_inv_missing_box.setSelected(
				((Boolean)map.get("surf_inv_missing_box")).booleanValue());
		if ( map.containsKey("water_0_box") )
			water_0_box.setSelected(
				((Boolean)map.get("water_0_box")).booleanValue());
		if ( map.containsKey("water_1_box") )
			water_1_box.setSelected(
				((Boolean)map.get("water_1_box")).booleanValue());
		if ( map.containsKey("water_2_box") )
			water_2_box.setSelected(
				((Boolean)map.get("water_2_box")).booleanValue());
		if ( map.containsKey("water_3_box") )
			water_3_box.setSelected(
				((Boolean)map.get("water_3_box")).booleanValue());
		if ( map.containsKey("water_missing_box") )
			water_missing_box.setSelected(
				((Boolean)map.get("water_missing_box")).booleanValue());
		if ( map.containsKey("t2_adj_na_box") )
			t2_adj_na_box.setSelected(
				((Boolean)map.get("t2_adj_na_box")).booleanValue());
		if ( map.containsKey("t2_adj_no_box") )
			t2_adj_no_box.setSelected(
				((Boolean)map.get("t2_adj_no_box")).booleanValue());
		if ( map.containsKey("t2_adj_yes_box") )
			t2_adj_yes_box.setSelected(
				((Boolean)map.get("t2_adj_yes_box")).booleanValue());
		if ( map.containsKey("sbl_na_box") )
			sbl_na_box.setSelected(
				((Boolean)map.get("sbl_na_box")).booleanValue());
		if ( map.containsKey("sbl_no_box") )
			sbl_no_box.setSelected(
				((Boolean)map.get("sbl_no_box")).booleanValue());
		if ( map.containsKey("sbl_yes_box") )
			sbl_yes_box.setSelected(
				((Boolean)map.get("sbl_yes_box")).booleanValue());
		if ( map.containsKey("tropopause_in_box") )
			tropopause_in_box.setSelected(
				((Boolean)map.get("tropopause_in_box")).booleanValue());
		if ( map.containsKey("tropopause_out_box") )
			tropopause_out_box.setSelected(
				((Boolean)map.get("tropopause_out_box")).booleanValue());
		if ( map.containsKey("tropopause_missing_box") )
			tropopause_missing_box.setSelected(
				((Boolean)map.get("tropopause_missing_box")).booleanValue());
		// The text is restored without validation. An invalid saved value shows up only at the
		// next getTropopauseLimits or tropopause event.
		if ( map.containsKey("tropopause_field_0") )
			tropopause_field[0].setText((String)map.get("tropopause_field_0"));
		if ( map.containsKey("tropopause_field_1") )
			tropopause_field[1].setText((String)map.get("tropopause_field_1"));
		if ( map.containsKey("utls_0_box") )
			utls_0_box.setSelected(
				((Boolean)map.get("utls_0_box")).booleanValue());
		if ( map.containsKey("utls_1_box") )
			utls_1_box.setSelected(
				((Boolean)map.get("utls_1_box")).booleanValue());
		if ( map.containsKey("utls_2_box") )
			utls_2_box.setSelected(
				((Boolean)map.get("utls_2_box")).booleanValue());
		if ( map.containsKey("utls_3_box") )
			utls_3_box.setSelected(
				((Boolean)map.get("utls_3_box")).booleanValue());
		if ( map.containsKey("utls_missing_box") )
			utls_missing_box.setSelected(
				((Boolean)map.get("utls_missing_box")).booleanValue());
		if ( map.containsKey("tpw_1_box") )
			tpw_1_box.setSelected(
				((Boolean)map.get("tpw_1_box")).booleanValue());
		if ( map.containsKey("tpw_2_box") )
			tpw_2_box.setSelected(
				((Boolean)map.get("tpw_2_box")).booleanValue());
		if ( map.containsKey("tpw_3_box") )
			tpw_3_box.setSelected(
				((Boolean)map.get("tpw_3_box")).booleanValue());
		if ( map.containsKey("tpw_4_box") )
			tpw_4_box.setSelected(
				((Boolean)map.get("tpw_4_box")).booleanValue());
		if ( map.containsKey("tpw_5_box") )
			tpw_5_box.setSelected(
				((Boolean)map.get("tpw_5_box")).booleanValue());
		if ( map.containsKey("tpw_missing_box") )
			tpw_missing_box.setSelected(
				((Boolean)map.get("tpw_missing_box")).booleanValue());
		if ( map.containsKey("suane_no_box") )
			suane_no_box.setSelected(
				((Boolean)map.get("suane_no_box")).booleanValue());
		if ( map.containsKey("suane_yes_box") )
			suane_yes_box.setSelected(
				((Boolean)map.get("suane_yes_box")).booleanValue());
		if ( map.containsKey("suane_missing_box") )
			suane_missing_box.setSelected(
				((Boolean)map.get("suane_missing_box")).booleanValue());
		if ( map.containsKey("gcos_no_box") )
			gcos_no_box.setSelected(
				((Boolean)map.get("gcos_no_box")).booleanValue());
		if ( map.containsKey("gcos_yes_box") )
			gcos_yes_box.setSelected(
				((Boolean)map.get("gcos_yes_box")).booleanValue());
		if ( map.containsKey("gcos_missing_box") )
			gcos_missing_box.setSelected(
				((Boolean)map.get("gcos_missing_box")).booleanValue());

		// The vector is replaced before the rebuild. Without the key, the rebuild uses whatever
		// vector the panel already had.
		if ( map.containsKey("instrument_type_vector") )
			instrument_type_vector = (Vector)map.get("instrument_type_vector");
		// A null data name makes the rebuild skip the file and build one selected box per vector
		// entry. The saved selections are then laid over those boxes.
		buildInstrumentTypePanel(null,0);
		if ( map.containsKey("instrument_type_box") )
			{
			boolean settings[] = (boolean[])map.get("instrument_type_box");
			// Only the shorter of the two lengths is applied, so a saved array and vector that
			// differ in size cannot overrun either array.
			int count = Math.min(instrument_type_box.length,
				settings.length);
			for ( int i=0; i<count; ++i )
				instrument_type_box[i].setSelected(settings[i]);
			}

		// Same pattern as instrument types: the vector is swapped in and the boxes are rebuilt
		// from it.
		if ( map.containsKey("sonde_id_vector") )
			sonde_id_vector = (Vector)map.get("sonde_id_vector");
		// The rebuild selects every ID box. The map below then applies the saved state for each
		// station whose text it contains, and the rest stay selected.
		buildRaobIDPanel(null,0);
		if ( map.containsKey("sonde_id_box") )
			{
			HashMap sonde_id_map = (HashMap)map.get("sonde_id_box");
			for ( int i=0; i<sonde_id_box.length; ++i )
				if ( sonde_id_map.containsKey(sonde_id_box[i].getText()) )
					sonde_id_box[i].setSelected(
						((Boolean)sonde_id_map.get(sonde_id_box[i].getText())).
							booleanValue());
			}

		// The radio buttons share a ButtonGroup, so selecting one clears the others. The last key
		// restored with true decides the mode.
		if ( map.containsKey("show_location_button") )
			show_location_button.setSelected(
				((Boolean)map.get("show_location_button")).booleanValue());
		if ( map.containsKey("show_sondeid_button") )
			show_sondeid_button.setSelected(
				((Boolean)map.get("show_sondeid_button")).booleanValue());
		if ( map.containsKey("show_itype_button") )
			show_itype_button.setSelected(
				((Boolean)map.get("show_itype_button")).booleanValue());
		// This box is set directly, so the enabled state of the map-type buttons is not updated to
		// match it here.
		if ( map.containsKey("show_location_box") )
			show_location_box.setSelected(
				((Boolean)map.get("show_location_box")).booleanValue());
		if ( map.containsKey("color_code_location_box") )
			color_code_location_box.setSelected(
				((Boolean)map.get("color_code_location_box")).booleanValue());
		if ( map.containsKey("show_drift_box") )
			show_drift_box.setSelected(
				((Boolean)map.get("show_drift_box")).booleanValue());
		if ( map.containsKey("show_wind_barbs_box") )
			show_wind_barbs_box.setSelected(
				((Boolean)map.get("show_wind_barbs_box")).booleanValue());
		if ( map.containsKey("show_surface_box") )
			show_surface_box.setSelected(
				((Boolean)map.get("show_surface_box")).booleanValue());

		// Only this path and the constructor set the baseline flag.
		if ( map.containsKey("is_baseline_group") )
			is_baseline_group =
				((Boolean)map.get("is_baseline_group")).booleanValue();

		// Event handling is turned back on only after the lists are rebuilt and every saved value
		// is applied.
		ignore_events = false;
		}

	/**
	 * Table model whose first column alone is editable.
	 */
	class CheckBoxTableModel extends DefaultTableModel
		{
		/**
		 * Three constructors pass their arguments straight to DefaultTableModel, covering the
		 * row-array, vector and two-dimensional array forms.
		 */
		public CheckBoxTableModel(Object data[], int col_count)
			{ super(data,col_count); }
		public CheckBoxTableModel(Vector data_vector, Vector col_vector)
			{ super(data_vector,col_vector); }
		public CheckBoxTableModel(Object data[][], Object col_names[])
			{ super(data,col_names); }
		/**
		 * Only column 0 is editable. A JTable using this model lets the user toggle only that
		 * column.
		 */
		public boolean isCellEditable(int row, int col)
			{
			// Check boxes are only in the first column.
			if ( col == 0 )
				return true;
			else
				return false;
			}
		/**
		 * The column class comes from the value in row 0. For a Boolean value JTable picks its
		 * checkbox renderer and editor.
		 */
		public Class getColumnClass(int col)
			{
			// Get the class of the first value in the column.
			Object v = getValueAt(0,col);
			// A non-null row 0 value gives its runtime class, for example Boolean for true or
			// false.
			if ( v != null )
				return v.getClass();
			// A null row 0 value falls back to Object, so the column is shown with the default
			// renderer.
			return (new Object()).getClass();
			}
		}
	}
