import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Control panel that registers itself as the ActionListener of every checkbox, combo box and text
 * field it builds. Labels such as "Bias" or "Mean" appear on up to four controls, so events can
 * only be told apart by their source object, not by the action command text.
 */
public class VstatControlPanel extends JPanel implements ActionListener, MouseListener {

	// Precipitable water graph controls
	private JPanel pwater_graph_panel;

	private JCheckBox pwater_graph_tpw_bias_box;
	private JCheckBox pwater_graph_tpw_stddev_box;
	private JCheckBox pwater_graph_tpw_rms_box;
	private JCheckBox pwater_graph_tpw_max_neg_box;
	private JCheckBox pwater_graph_tpw_max_pos_box;
	private JCheckBox pwater_graph_tpw_mean_box;
	private JCheckBox pwater_graph_tpw_baseline_mean_box;
	private JComboBox pwater_graph_tpw_scale_list;
	private JTextField pwater_graph_tpw_data_min_field;
	private JTextField pwater_graph_tpw_data_max_field;

	private JCheckBox pwater_graph_lpw_bias_box;
	private JCheckBox pwater_graph_lpw_stddev_box;
	private JCheckBox pwater_graph_lpw_rms_box;
	private JCheckBox pwater_graph_lpw_max_neg_box;
	private JCheckBox pwater_graph_lpw_max_pos_box;
	private JCheckBox pwater_graph_lpw_mean_box;
	private JCheckBox pwater_graph_lpw_baseline_mean_box;
	private JComboBox pwater_graph_lpw_scale_list;
	private JTextField pwater_graph_lpw_data_min_field;
	private JTextField pwater_graph_lpw_data_max_field;

	// Precipitable water table controls
	private JPanel pwater_table_panel;

	private JCheckBox pwater_table_tpw_bias_box;
	private JCheckBox pwater_table_tpw_stddev_box;
	private JCheckBox pwater_table_tpw_rms_box;
	private JCheckBox pwater_table_tpw_max_neg_box;
	private JCheckBox pwater_table_tpw_max_pos_box;
	private JCheckBox pwater_table_tpw_mean_box;
	private JCheckBox pwater_table_tpw_baseline_mean_box;
	private JCheckBox pwater_table_tpw_avg_time_box;
	private JCheckBox pwater_table_tpw_abs_time_box;
	private JCheckBox pwater_table_tpw_avg_dist_box;
	private JCheckBox pwater_table_tpw_sample_size_box;

	private JCheckBox pwater_table_lpw_bias_box;
	private JCheckBox pwater_table_lpw_stddev_box;
	private JCheckBox pwater_table_lpw_rms_box;
	private JCheckBox pwater_table_lpw_max_neg_box;
	private JCheckBox pwater_table_lpw_max_pos_box;
	private JCheckBox pwater_table_lpw_mean_box;
	private JCheckBox pwater_table_lpw_baseline_mean_box;
	private JCheckBox pwater_table_lpw_avg_time_box;
	private JCheckBox pwater_table_lpw_abs_time_box;
	private JCheckBox pwater_table_lpw_avg_dist_box;
	private JCheckBox pwater_table_lpw_sample_size_box;

	// Temperature K graph controls
	private ScrollingPanel k_temperature_graph_panel;
	private JCheckBox ktemp_graph_mean_box;
	private JCheckBox ktemp_graph_min_k_box;
	private JCheckBox ktemp_graph_max_k_box;

	private JComboBox ktemp_graph_top_pressure_list;
	private JComboBox ktemp_graph_bottom_pressure_list;
	private JComboBox ktemp_graph_scale_list;
	private JTextField ktemp_graph_data_min_field;
	private JTextField ktemp_graph_data_max_field;

	private JLabel ktemp_graph_samplesize_label;
	private JComboBox ktemp_graph_samplesize_box;
	private JTextField ktemp_graph_samplesize_field;
	private JCheckBox ktemp_graph_show_baseline_mean_box;

	/**
	 * Background of a newly made text field. It is set once, in addTemperatureKGraphControls.
	 */
	private Color text_field_background_color;

	//================================================================
	/** add the Preciptable Water Graph controls */
	private void addPrecipitableWaterGraphControls() {

		pwater_graph_panel = new JPanel();
		pwater_graph_panel.setLayout(new ParagraphLayout());

		// tpw graph
		pwater_graph_tpw_bias_box = new JCheckBox("Bias");
		pwater_graph_tpw_stddev_box = new JCheckBox("Std Dev");
		pwater_graph_tpw_rms_box = new JCheckBox("RMS");
		pwater_graph_tpw_max_neg_box = new JCheckBox("Max Neg Diff");
		pwater_graph_tpw_max_pos_box = new JCheckBox("Max Pos Diff");
		pwater_graph_tpw_mean_box = new JCheckBox("Mean");
		pwater_graph_tpw_baseline_mean_box = new JCheckBox("Baseline Mean");

		pwater_graph_panel.add(new JLabel("TPW:"), ParagraphLayout.NEW_PARAGRAPH);
		pwater_graph_panel.add(pwater_graph_tpw_bias_box);
		pwater_graph_panel.add(pwater_graph_tpw_stddev_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_tpw_rms_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_tpw_max_neg_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_tpw_max_pos_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_tpw_mean_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_tpw_baseline_mean_box, ParagraphLayout.NEW_LINE);

		JPanel tpw_scale_panel = new JPanel();
		tpw_scale_panel.setLayout(new ParagraphLayout());

		// The TPW and LPW combo boxes are both built from this one array, so their index order is
		// the same: 0 Automatic, 1 Default, 2 Manual. The first item is selected on construction.
		String[] scale_options = { "Automatic", "Default", "Manual" };
		pwater_graph_tpw_scale_list = new JComboBox(scale_options);
		// The listener is added after construction, so the initial selection of index 0 fires no
		// event to this panel.
		pwater_graph_tpw_scale_list.addActionListener(this);

		// The 4 only sets the preferred width in columns. It does not limit how many characters
		// can be typed.
		pwater_graph_tpw_data_min_field = new JTextField(4);
		pwater_graph_tpw_data_max_field = new JTextField(4);

		tpw_scale_panel.add(new JLabel("Data Scale: "), ParagraphLayout.NEW_PARAGRAPH);
		tpw_scale_panel.add(pwater_graph_tpw_scale_list);
		tpw_scale_panel.add(pwater_graph_tpw_data_min_field, ParagraphLayout.NEW_LINE);
		tpw_scale_panel.add(pwater_graph_tpw_data_max_field);

		pwater_graph_panel.add(tpw_scale_panel, ParagraphLayout.NEW_LINE);

		pwater_graph_tpw_bias_box.addActionListener(this);
		pwater_graph_tpw_stddev_box.addActionListener(this);
		pwater_graph_tpw_rms_box.addActionListener(this);
		pwater_graph_tpw_max_neg_box.addActionListener(this);
		pwater_graph_tpw_max_pos_box.addActionListener(this);
		pwater_graph_tpw_mean_box.addActionListener(this);
		pwater_graph_tpw_baseline_mean_box.addActionListener(this);

		// The listener is registered before the box is disabled. Disabling fires no action event,
		// and no code here enables these boxes again.
		pwater_graph_tpw_bias_box.setEnabled(false);
		pwater_graph_tpw_stddev_box.setEnabled(false);
		pwater_graph_tpw_rms_box.setEnabled(false);
		pwater_graph_tpw_max_neg_box.setEnabled(false);
		pwater_graph_tpw_max_pos_box.setEnabled(false);
		pwater_graph_tpw_mean_box.setEnabled(false);
		pwater_graph_tpw_baseline_mean_box.setEnabled(false);

		pwater_graph_tpw_data_min_field.addActionListener(this);
		pwater_graph_tpw_data_max_field.addActionListener(this);

		// The scale list and both range fields start disabled together, even though index 0 is
		// already selected.
		pwater_graph_tpw_scale_list.setEnabled(false);
		pwater_graph_tpw_data_min_field.setEnabled(false);
		pwater_graph_tpw_data_max_field.setEnabled(false);

		// lpw graph
		pwater_graph_lpw_bias_box = new JCheckBox("Bias");
		pwater_graph_lpw_stddev_box = new JCheckBox("Std Dev");
		pwater_graph_lpw_rms_box = new JCheckBox("RMS");
		pwater_graph_lpw_max_neg_box = new JCheckBox("Max Neg Diff");
		pwater_graph_lpw_max_pos_box = new JCheckBox("Max Pos Diff");
		pwater_graph_lpw_mean_box = new JCheckBox("Mean");
		pwater_graph_lpw_baseline_mean_box = new JCheckBox("Baseline Mean");

		pwater_graph_panel.add(new JLabel("LPW:"), ParagraphLayout.NEW_PARAGRAPH);
		pwater_graph_panel.add(pwater_graph_lpw_bias_box);
		pwater_graph_panel.add(pwater_graph_lpw_stddev_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_lpw_rms_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_lpw_max_neg_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_lpw_max_pos_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_lpw_mean_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_lpw_baseline_mean_box, ParagraphLayout.NEW_LINE);

		JPanel lpw_scale_panel = new JPanel();
		lpw_scale_panel.setLayout(new ParagraphLayout());

		// This reuses scale_options from the TPW block, so both precipitable water scale lists
		// keep the same labels and index order.
		pwater_graph_lpw_scale_list = new JComboBox(scale_options);
		pwater_graph_lpw_scale_list.addActionListener(this);

		pwater_graph_lpw_data_min_field = new JTextField(4);
		pwater_graph_lpw_data_max_field = new JTextField(4);

		lpw_scale_panel.add(new JLabel("Data Scale: "), ParagraphLayout.NEW_PARAGRAPH);
		lpw_scale_panel.add(pwater_graph_lpw_scale_list);
		lpw_scale_panel.add(pwater_graph_lpw_data_min_field, ParagraphLayout.NEW_LINE);
		lpw_scale_panel.add(pwater_graph_lpw_data_max_field);

		pwater_graph_panel.add(lpw_scale_panel, ParagraphLayout.NEW_LINE);

		pwater_graph_lpw_bias_box.addActionListener(this);
		pwater_graph_lpw_stddev_box.addActionListener(this);
		pwater_graph_lpw_rms_box.addActionListener(this);
		pwater_graph_lpw_max_neg_box.addActionListener(this);
		pwater_graph_lpw_max_pos_box.addActionListener(this);
		pwater_graph_lpw_mean_box.addActionListener(this);
		pwater_graph_lpw_baseline_mean_box.addActionListener(this);

		// Like the TPW boxes, every LPW graph control starts disabled.
		pwater_graph_lpw_bias_box.setEnabled(false);
		pwater_graph_lpw_stddev_box.setEnabled(false);
		pwater_graph_lpw_rms_box.setEnabled(false);
		pwater_graph_lpw_max_neg_box.setEnabled(false);
		pwater_graph_lpw_max_pos_box.setEnabled(false);
		pwater_graph_lpw_mean_box.setEnabled(false);
		pwater_graph_lpw_baseline_mean_box.setEnabled(false);

		pwater_graph_lpw_data_min_field.addActionListener(this);
		pwater_graph_lpw_data_max_field.addActionListener(this);

		pwater_graph_lpw_scale_list.setEnabled(false);
		pwater_graph_lpw_data_min_field.setEnabled(false);
		pwater_graph_lpw_data_max_field.setEnabled(false);
	}//addPrecipitableWaterGraphControls

	//================================================================
	/** add the Preciptable Water Table controls */
	private void addPrecipitableWaterTableControls() {

		// The TPW group is added first and the LPW group second, so that is their child order in
		// this panel.
		pwater_table_panel = new JPanel();
		pwater_table_panel.setLayout(new StackLayout());

		// tpw table
		JPanel tpw_group_panel = new JPanel();
		tpw_group_panel.setBorder(BorderFactory.createTitledBorder("TPW"));
		// 7 rows by 2 columns gives 14 cells for 11 checkboxes plus 3 blank labels. Cells fill row
		// by row: Bias|Std Dev, RMS|blank, Max Neg|Max Pos, Mean|Baseline Mean, Avg Time|Abs Time,
		// Avg Dist|blank, Sample Size|blank.
		tpw_group_panel.setLayout(new GridLayout(7, 2));

		pwater_table_tpw_bias_box = new JCheckBox("Bias");
		pwater_table_tpw_stddev_box = new JCheckBox("Std Dev");
		pwater_table_tpw_rms_box = new JCheckBox("RMS");
		pwater_table_tpw_max_neg_box = new JCheckBox("Max Neg Diff");
		pwater_table_tpw_max_pos_box = new JCheckBox("Max Pos Diff");
		pwater_table_tpw_mean_box = new JCheckBox("Mean");
		pwater_table_tpw_baseline_mean_box = new JCheckBox("Baseline Mean");
		pwater_table_tpw_avg_time_box = new JCheckBox("Avg Time Diff");
		pwater_table_tpw_abs_time_box = new JCheckBox("Abs Avg Time Diff");
		pwater_table_tpw_avg_dist_box = new JCheckBox("Avg Distance Diff");
		pwater_table_tpw_sample_size_box = new JCheckBox("Sample Size");

		tpw_group_panel.add(pwater_table_tpw_bias_box);
		tpw_group_panel.add(pwater_table_tpw_stddev_box);
		tpw_group_panel.add(pwater_table_tpw_rms_box);
		// This filler keeps RMS alone in its row, so Max Neg Diff and Max Pos Diff share the next
		// row. Removing it shifts every later box by one cell.
		tpw_group_panel.add(new JLabel(""));
		tpw_group_panel.add(pwater_table_tpw_max_neg_box);
		tpw_group_panel.add(pwater_table_tpw_max_pos_box);
		tpw_group_panel.add(pwater_table_tpw_mean_box);
		tpw_group_panel.add(pwater_table_tpw_baseline_mean_box);
		tpw_group_panel.add(pwater_table_tpw_avg_time_box);
		tpw_group_panel.add(pwater_table_tpw_abs_time_box);
		tpw_group_panel.add(pwater_table_tpw_avg_dist_box);
		// This filler ends the Avg Distance row, so Sample Size starts a row of its own.
		tpw_group_panel.add(new JLabel(""));
		tpw_group_panel.add(pwater_table_tpw_sample_size_box);
		// This fills the last cell, so the grid has exactly 14 components for its 7x2 cells.
		tpw_group_panel.add(new JLabel(""));

		pwater_table_tpw_bias_box.addActionListener(this);
		pwater_table_tpw_stddev_box.addActionListener(this);
		pwater_table_tpw_rms_box.addActionListener(this);
		pwater_table_tpw_max_neg_box.addActionListener(this);
		pwater_table_tpw_max_pos_box.addActionListener(this);
		pwater_table_tpw_mean_box.addActionListener(this);
		pwater_table_tpw_baseline_mean_box.addActionListener(this);
		pwater_table_tpw_avg_time_box.addActionListener(this);
		pwater_table_tpw_abs_time_box.addActionListener(this);
		pwater_table_tpw_avg_dist_box.addActionListener(this);
		pwater_table_tpw_sample_size_box.addActionListener(this);

		pwater_table_tpw_bias_box.setEnabled(false);
		pwater_table_tpw_stddev_box.setEnabled(false);
		pwater_table_tpw_rms_box.setEnabled(false);
		pwater_table_tpw_max_neg_box.setEnabled(false);
		pwater_table_tpw_max_pos_box.setEnabled(false);
		pwater_table_tpw_mean_box.setEnabled(false);
		pwater_table_tpw_baseline_mean_box.setEnabled(false);
		pwater_table_tpw_avg_time_box.setEnabled(false);
		pwater_table_tpw_abs_time_box.setEnabled(false);
		pwater_table_tpw_avg_dist_box.setEnabled(false);
		pwater_table_tpw_sample_size_box.setEnabled(false);

		pwater_table_panel.add(tpw_group_panel);

		// lpw table
		JPanel lpw_group_panel = new JPanel();
		lpw_group_panel.setBorder(BorderFactory.createTitledBorder("LPW"));
		// This uses the same 7x2 grid and filler positions as the TPW group above. The two must
		// change together to keep the pairs lined up.
		lpw_group_panel.setLayout(new GridLayout(7, 2));

		pwater_table_lpw_bias_box = new JCheckBox("Bias");
		pwater_table_lpw_stddev_box = new JCheckBox("Std Dev");
		pwater_table_lpw_rms_box = new JCheckBox("RMS");
		pwater_table_lpw_max_neg_box = new JCheckBox("Max Neg Diff");
		pwater_table_lpw_max_pos_box = new JCheckBox("Max Pos Diff");
		pwater_table_lpw_mean_box = new JCheckBox("Mean");
		pwater_table_lpw_baseline_mean_box = new JCheckBox("Baseline Mean");
		pwater_table_lpw_avg_time_box = new JCheckBox("Avg Time Diff");
		pwater_table_lpw_abs_time_box = new JCheckBox("Abs Avg Time Diff");
		pwater_table_lpw_avg_dist_box = new JCheckBox("Avg Distance Diff");
		pwater_table_lpw_sample_size_box = new JCheckBox("Sample Size");

		lpw_group_panel.add(pwater_table_lpw_bias_box);
		lpw_group_panel.add(pwater_table_lpw_stddev_box);
		lpw_group_panel.add(pwater_table_lpw_rms_box);
		lpw_group_panel.add(new JLabel(""));
		lpw_group_panel.add(pwater_table_lpw_max_neg_box);
		lpw_group_panel.add(pwater_table_lpw_max_pos_box);
		lpw_group_panel.add(pwater_table_lpw_mean_box);
		lpw_group_panel.add(pwater_table_lpw_baseline_mean_box);
		lpw_group_panel.add(pwater_table_lpw_avg_time_box);
		lpw_group_panel.add(pwater_table_lpw_abs_time_box);
		lpw_group_panel.add(pwater_table_lpw_avg_dist_box);
		lpw_group_panel.add(new JLabel(""));
		lpw_group_panel.add(pwater_table_lpw_sample_size_box);
		lpw_group_panel.add(new JLabel(""));

		pwater_table_lpw_bias_box.addActionListener(this);
		pwater_table_lpw_stddev_box.addActionListener(this);
		pwater_table_lpw_rms_box.addActionListener(this);
		pwater_table_lpw_max_neg_box.addActionListener(this);
		pwater_table_lpw_max_pos_box.addActionListener(this);
		pwater_table_lpw_mean_box.addActionListener(this);
		pwater_table_lpw_baseline_mean_box.addActionListener(this);
		pwater_table_lpw_avg_time_box.addActionListener(this);
		pwater_table_lpw_abs_time_box.addActionListener(this);
		pwater_table_lpw_avg_dist_box.addActionListener(this);
		pwater_table_lpw_sample_size_box.addActionListener(this);

		pwater_table_lpw_bias_box.setEnabled(false);
		pwater_table_lpw_stddev_box.setEnabled(false);
		pwater_table_lpw_rms_box.setEnabled(false);
		pwater_table_lpw_max_neg_box.setEnabled(false);
		pwater_table_lpw_max_pos_box.setEnabled(false);
		pwater_table_lpw_mean_box.setEnabled(false);
		pwater_table_lpw_baseline_mean_box.setEnabled(false);
		pwater_table_lpw_avg_time_box.setEnabled(false);
		pwater_table_lpw_abs_time_box.setEnabled(false);
		pwater_table_lpw_avg_dist_box.setEnabled(false);
		pwater_table_lpw_sample_size_box.setEnabled(false);

		pwater_table_panel.add(lpw_group_panel);
	}//addPrecipitableWaterTableControls

	//================================================================
	/** add the Temperature K controls */
	private void addTemperatureKGraphControls() {

		// The four group panels are added in the order statistics, pressure, data range, sample
		// size. That is their child order in this panel.
		k_temperature_graph_panel = new ScrollingPanel();
		k_temperature_graph_panel.setLayout(new StackLayout());

		JPanel statistics_panel = new JPanel();
		statistics_panel.setLayout(new GridLayout(1, 3));
		statistics_panel.setBorder(BorderFactory.createTitledBorder("Statistics"));

		// Unlike the precipitable water boxes, these statistics boxes are never disabled here, so
		// they start enabled.
		ktemp_graph_mean_box = new JCheckBox("Mean");
		ktemp_graph_min_k_box = new JCheckBox("Min K");
		ktemp_graph_max_k_box = new JCheckBox("Max K");

		statistics_panel.add(ktemp_graph_mean_box);
		statistics_panel.add(ktemp_graph_min_k_box);
		statistics_panel.add(ktemp_graph_max_k_box);

		ktemp_graph_mean_box.addActionListener(this);
		ktemp_graph_min_k_box.addActionListener(this);
		ktemp_graph_max_k_box.addActionListener(this);

		k_temperature_graph_panel.add(statistics_panel);

		// The lists are created empty. Because the listener is attached now, the first item added
		// later gets selected and fires an action event to this panel.
		ktemp_graph_top_pressure_list = new JComboBox();
		ktemp_graph_bottom_pressure_list = new JComboBox();

		ktemp_graph_top_pressure_list.addActionListener(this);
		ktemp_graph_bottom_pressure_list.addActionListener(this);

		JPanel pressure_panel = new JPanel();
		pressure_panel.setBorder(BorderFactory.createTitledBorder("Top/Bottom Pressure"));
		pressure_panel.setLayout(new GridLayout(1, 2));
		pressure_panel.add(ktemp_graph_top_pressure_list);
		pressure_panel.add(ktemp_graph_bottom_pressure_list);

		// Only the pressure lists and the data range controls start disabled in this group.
		ktemp_graph_top_pressure_list.setEnabled(false);
		ktemp_graph_bottom_pressure_list.setEnabled(false);

		k_temperature_graph_panel.add(pressure_panel);

		JPanel data_range_panel = new JPanel();
		data_range_panel.setBorder(BorderFactory.createTitledBorder("Data Range"));
		data_range_panel.setLayout(new ParagraphLayout());

		// The labels here are "Auto", "Default" and "Manual", not "Automatic". The index order
		// matches the precipitable water lists, but the text does not.
		String[] scale_options = { "Auto", "Default", "Manual" };
		ktemp_graph_scale_list = new JComboBox(scale_options);
		ktemp_graph_scale_list.addActionListener(this);

		ktemp_graph_data_min_field = new JTextField(4);
		ktemp_graph_data_max_field = new JTextField(4);

		ktemp_graph_data_min_field.addActionListener(this);
		ktemp_graph_data_max_field.addActionListener(this);

		// The scale list and both range fields start disabled, matching the precipitable water
		// scale controls.
		ktemp_graph_scale_list.setEnabled(false);
		ktemp_graph_data_min_field.setEnabled(false);
		ktemp_graph_data_max_field.setEnabled(false);

		data_range_panel.add(ktemp_graph_scale_list, ParagraphLayout.NEW_PARAGRAPH);
		data_range_panel.add(ktemp_graph_data_min_field);
		data_range_panel.add(ktemp_graph_data_max_field);

		// This must run after line 384 creates the field, or it throws a NullPointerException. The
		// field is already disabled here, so the value comes from a disabled field.
		text_field_background_color = ktemp_graph_data_min_field.getBackground();

		k_temperature_graph_panel.add(data_range_panel);

		JPanel sample_size_panel = new JPanel();
		// The empty title gives this panel a titled border with no heading.
		sample_size_panel.setBorder(BorderFactory.createTitledBorder(""));
		sample_size_panel.setLayout(new ParagraphLayout());

		// Index 0 is "Off" and is selected on construction, yet the cutoff field beside it starts
		// enabled.
		String[] sample_size_options = { "Off", "Percent", "Value" };
		ktemp_graph_samplesize_label = new JLabel("Sample Size Cutoff:");
		ktemp_graph_samplesize_box = new JComboBox(sample_size_options);
		ktemp_graph_samplesize_field = new JTextField(4);

		sample_size_panel.add(ktemp_graph_samplesize_label, ParagraphLayout.NEW_PARAGRAPH);
		sample_size_panel.add(ktemp_graph_samplesize_box);
		sample_size_panel.add(ktemp_graph_samplesize_field);

		ktemp_graph_show_baseline_mean_box = new JCheckBox("Show Baseline Mean");
		sample_size_panel.add(ktemp_graph_show_baseline_mean_box, ParagraphLayout.NEW_PARAGRAPH);

		k_temperature_graph_panel.add(sample_size_panel);

		// The listeners are attached after all items exist, so building this group fires no
		// events.
		ktemp_graph_samplesize_box.addActionListener(this);
		ktemp_graph_samplesize_field.addActionListener(this);
		ktemp_graph_show_baseline_mean_box.addActionListener(this);
	}//addTemperatureKGraphControls
}
