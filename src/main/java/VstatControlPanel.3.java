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
 * Control panel for the water vapor table, relative humidity graph and relative humidity table.
 * Every check box, list and text field registers this object as its action listener. One
 * actionPerformed therefore handles all three groups and has to tell them apart by event source.
 */
public class VstatControlPanel extends JPanel
 implements ActionListener, MouseListener {
		
/////////////////////////////////////////////////////////////////////////////////////////
	
// Water vapor stats table controls	
	
	private ScrollingPanel water_vapor_table_panel;
	
	/**
	 * W0, W1 and W2 variants exist only for bias, standard deviation, standard error and RMS;
	 * every other statistic has a single box.
	 */
	private JCheckBox wvap_table_bias_w0_box;
	private JCheckBox wvap_table_stddev_w0_box;
	private JCheckBox wvap_table_stderr_w0_box;
	private JCheckBox wvap_table_rms_w0_box;
	private JCheckBox wvap_table_bias_w1_box;
	private JCheckBox wvap_table_stddev_w1_box;
	private JCheckBox wvap_table_stderr_w1_box;
	private JCheckBox wvap_table_rms_w1_box;
	private JCheckBox wvap_table_bias_w2_box;
	private JCheckBox wvap_table_stddev_w2_box;
	private JCheckBox wvap_table_stderr_w2_box;
	private JCheckBox wvap_table_rms_w2_box;
	private JCheckBox wvap_table_r2_box;
	private JCheckBox wvap_table_mean_box;
	private JCheckBox wvap_table_negdiff_box;
	private JCheckBox wvap_table_posdiff_box;
	private JCheckBox wvap_table_samplesize_box;
	private JCheckBox wvap_table_avgtime_box;
	private JCheckBox  wvap_table_avgabstime_box;
	private JCheckBox wvap_table_avgdist_box;
	private JCheckBox wvap_table_baseline_box;
	
	// Pressure level top and bottom selection controls
	
	private JComboBox wvap_table_top_pressure_list;
	private JComboBox wvap_table_bottom_pressure_list;
	
	private JLabel wvap_table_samplesize_label;
	private JComboBox wvap_table_samplesize_option_box;
	private JTextField wvap_table_samplesize_field;

/////////////////////////////////////////////////////////////////////////////////////////
	
// Relative Humidity graph controls	
	
	private ScrollingPanel relative_humidity_graph_panel;
	private JCheckBox rh_graph_bias_box;
	private JCheckBox rh_graph_stddev_box;
	private JCheckBox rh_graph_rms_box;
	private JCheckBox rh_graph_r2_box;
	private JCheckBox rh_graph_error_bar_box;
	private JCheckBox rh_graph_mean_box;
	private JCheckBox rh_graph_negdiff_box;
	private JCheckBox rh_graph_posdiff_box;
	private JComboBox rh_graph_top_pressure_list;
	private JComboBox rh_graph_bottom_pressure_list;
	private JComboBox rh_graph_scale_list;
	private JComboBox rh_graph_r2_scale_list;
	private JTextField rh_graph_data_min_field;
	private JTextField rh_graph_data_max_field;
	private JTextField rh_graph_r2_min_field;
	private JTextField rh_graph_r2_max_field;
	
	private JLabel rh_graph_samplesize_label;
	private JComboBox rh_graph_samplesize_box;
	private JTextField rh_graph_samplesize_field;
	
	private JCheckBox rh_graph_show_baseline_mean_box;
	private JCheckBox rh_graph_plot_baseline_mean_box;
	
	/////////////////////////////////////////////////////////////////////////////////////////
	
	// Relative Humidity table controls	
		
		private ScrollingPanel relative_humidity_table_panel;
		private JCheckBox rh_table_bias_box;
		private JCheckBox rh_table_stddev_box;
		private JCheckBox rh_table_stderr_box;
		private JCheckBox rh_table_rms_box;
		private JCheckBox rh_table_r2_box;
		private JCheckBox rh_table_mean_box;
		private JCheckBox rh_table_negdiff_box;
		private JCheckBox rh_table_posdiff_box;
		private JCheckBox rh_table_samplesize_box;
		private JCheckBox rh_table_avgtime_box;
		private JCheckBox  rh_table_avgabstime_box;
		private JCheckBox rh_table_avgdist_box;
		private JCheckBox rh_table_baseline_box;
		
		// Pressure level top and bottom selection controls
		
		private JComboBox rh_table_top_pressure_list;
		private JComboBox rh_table_bottom_pressure_list;
		
		private JLabel rh_table_samplesize_label;
		private JComboBox rh_table_samplesize_option_box;
		private JTextField rh_table_samplesize_field;
	
	/**
	 * Default text field background, assigned in addRelativeHumidityGraphControls.
	 */
	private Color text_field_background_color;
	
// Method to draw water vapor profile table controls
	
   
   private void addWaterVaporTableControls()  {	
   	
   // Profile table controls
   	
   	water_vapor_table_panel = new ScrollingPanel();
		// Builds the water vapor table panel: a statistics grid, a disabled top/bottom pressure
		// pair and a sample-size cutoff row. The fields it sets are null until this runs.
		water_vapor_table_panel.setLayout(new StackLayout());
		
		JPanel panel = new JPanel();
		// GridLayout with a nonzero row count ignores the column argument and works out the
		// columns from the component count. Exactly 21 components are needed here for three
		// columns; a 22nd check box would widen the grid to four. Cells fill row by row in add
		// order, so each statistic gets one W0/W1/W2 row.
		panel.setLayout(new GridLayout(7, 3, 2, 5));
		panel.setBorder(BorderFactory.createTitledBorder("Statistics"));
		
		wvap_table_bias_w0_box = new JCheckBox("Bias (W0)");
		wvap_table_bias_w1_box = new JCheckBox("Bias (W1)");
		wvap_table_bias_w2_box = new JCheckBox("Bias (W2)");
		
		wvap_table_stddev_w0_box = new JCheckBox("Std Dev (W0)");
		wvap_table_stddev_w1_box = new JCheckBox("Std Dev (W1)");
		wvap_table_stddev_w2_box = new JCheckBox("Std Dev (W2)");
		
		wvap_table_stderr_w0_box  = new JCheckBox("Std Error (W0)");
		wvap_table_stderr_w1_box = new JCheckBox("Std Error (W1)");
		wvap_table_stderr_w2_box = new JCheckBox("Std Error (W2)");
		
		wvap_table_rms_w0_box = new JCheckBox("RMS (W0)");
		wvap_table_rms_w1_box = new JCheckBox("RMS (W1)");
		wvap_table_rms_w2_box = new JCheckBox("RMS (W2)");
		
		wvap_table_r2_box = new JCheckBox("R-squared");
		wvap_table_negdiff_box = new JCheckBox("Max Neg Diff");
		wvap_table_posdiff_box = new JCheckBox("Max Pos Diff");
		wvap_table_baseline_box = new JCheckBox("Baseline Mean");
		
		wvap_table_mean_box = new JCheckBox("Mean");
		wvap_table_samplesize_box = new JCheckBox("Sample Size");
		wvap_table_avgtime_box = new JCheckBox("Avg Time");
		wvap_table_avgabstime_box = new JCheckBox("Avg Abs Time");
		wvap_table_avgdist_box = new JCheckBox("Avg Dist");
		
		// Add order, not creation order, sets placement. R-squared, Baseline Mean and Mean share
		// the fifth row; the two difference boxes and Sample Size share the sixth.
		panel.add(wvap_table_bias_w0_box);
		panel.add(wvap_table_bias_w1_box);
		panel.add(wvap_table_bias_w2_box);
		
		panel.add(wvap_table_stddev_w0_box);
		panel.add(wvap_table_stddev_w1_box);
		panel.add(wvap_table_stddev_w2_box); 
		
		panel.add(wvap_table_stderr_w0_box);
		panel.add(wvap_table_stderr_w1_box);
		panel.add(wvap_table_stderr_w2_box);
		
		panel.add(wvap_table_rms_w0_box);
		panel.add(wvap_table_rms_w1_box);
		panel.add(wvap_table_rms_w2_box);
		
		panel.add(wvap_table_r2_box);
		panel.add(wvap_table_baseline_box);
		panel.add(wvap_table_mean_box);
		
		panel.add(wvap_table_negdiff_box);
		panel.add(wvap_table_posdiff_box);
		panel.add(wvap_table_samplesize_box);
		
		panel.add(wvap_table_avgtime_box);
		panel.add(wvap_table_avgabstime_box);
		panel.add(wvap_table_avgdist_box);
		
		wvap_table_bias_w0_box.addActionListener(this);
		wvap_table_bias_w1_box.addActionListener(this);
		wvap_table_bias_w2_box.addActionListener(this);
		
		wvap_table_stddev_w0_box.addActionListener(this);
		wvap_table_stddev_w1_box.addActionListener(this);
		wvap_table_stddev_w2_box.addActionListener(this);
		
		wvap_table_stderr_w0_box.addActionListener(this);
		wvap_table_stderr_w1_box.addActionListener(this);
		wvap_table_stderr_w2_box.addActionListener(this);
		
		wvap_table_rms_w0_box.addActionListener(this);
		wvap_table_rms_w1_box.addActionListener(this);
		wvap_table_rms_w2_box.addActionListener(this);
		
		wvap_table_r2_box.addActionListener(this);
		wvap_table_negdiff_box.addActionListener(this);
		wvap_table_posdiff_box.addActionListener(this);
		wvap_table_baseline_box.addActionListener(this);
		
		wvap_table_mean_box.addActionListener(this);
		wvap_table_samplesize_box.addActionListener(this);
		wvap_table_avgtime_box.addActionListener(this);
		wvap_table_avgabstime_box.addActionListener(this);
		wvap_table_avgdist_box.addActionListener(this);
		
		
		// panel is reassigned below, so each sub-panel must be added to the scrolling panel before
		// the variable is reused.
		water_vapor_table_panel.add(panel);
				
		// Pressure level top and bottom selection controls
		
		wvap_table_top_pressure_list = new JComboBox();
		wvap_table_bottom_pressure_list = new JComboBox();
		
		wvap_table_top_pressure_list.addActionListener(this);
		wvap_table_bottom_pressure_list.addActionListener(this);	
		
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder("Top/Bottom Pressure"));
		panel.setLayout(new GridLayout(1,2));
		panel.add(wvap_table_top_pressure_list);
		panel.add(wvap_table_bottom_pressure_list);
		
		wvap_table_top_pressure_list.setEnabled(false);
		wvap_table_bottom_pressure_list.setEnabled(false);
		
		water_vapor_table_panel.add(panel);
		
		// Sample size controls
		
		panel = new JPanel();
		// An empty title still draws the titled border's frame, matching the framed panels above
		// it.
		panel.setBorder(BorderFactory.createTitledBorder(""));
		panel.setLayout(new ParagraphLayout());	
		// The three sample-size lists in this class offer the same options in the same order.
		String[] sample_size_options = { "Off", "Percent", "Value" };
		wvap_table_samplesize_label = new JLabel("Sample Size Cutoff:");
		wvap_table_samplesize_option_box = new JComboBox(sample_size_options);
		// 4 is the preferred width in columns, not a limit on how many characters can be typed. A
		// text field fires its action only when Enter is pressed, not on each keystroke or on
		// losing focus.
		wvap_table_samplesize_field = new JTextField(4);
		panel.add(wvap_table_samplesize_label, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(wvap_table_samplesize_option_box);
		panel.add(wvap_table_samplesize_field);
		
		water_vapor_table_panel.add(panel);
		
		wvap_table_samplesize_option_box.addActionListener(this);
		wvap_table_samplesize_field.addActionListener(this);
		
   }
   
   // Method to add relative humidity graph controls

   
   private void addRelativeHumidityGraphControls() {	
   	
   	// Graph statistics controls
   	
   	relative_humidity_graph_panel = new ScrollingPanel();
		// Builds the relative humidity graph panel. Unlike the tables it has no Std Error, Sample
		// Size or time and distance boxes, and it adds percent-range and R-squared scale controls.
		relative_humidity_graph_panel.setLayout(new StackLayout());
		
		JPanel panel = new JPanel();
		// Only 8 check boxes go in this 4-by-3 grid, so four empty labels pad it to 12 cells.
		// Without them the grid would reflow into fewer columns, and Show Error Bars would not sit
		// alone on the last row.
		panel.setLayout(new GridLayout(4, 3, 2, 5));
		panel.setBorder(BorderFactory.createTitledBorder("Statistics"));
		
		rh_graph_bias_box = new JCheckBox("Bias");
		rh_graph_stddev_box = new JCheckBox("Std Dev");
		rh_graph_rms_box = new JCheckBox("RMS");
		rh_graph_r2_box = new JCheckBox("R-squared");
		rh_graph_negdiff_box = new JCheckBox("Max Neg Diff");
		rh_graph_posdiff_box = new JCheckBox("Max Pos Diff");
		rh_graph_mean_box = new JCheckBox("Mean");
		rh_graph_error_bar_box = new JCheckBox("Show Error Bars");

		panel.add(rh_graph_bias_box);
		panel.add(rh_graph_stddev_box);
		panel.add(rh_graph_rms_box);
		 
		panel.add(rh_graph_r2_box);
		panel.add(rh_graph_mean_box);
		panel.add(new JLabel(""));
		 
		panel.add(rh_graph_negdiff_box);
		panel.add(rh_graph_posdiff_box);
		panel.add(new JLabel(""));
		 
		panel.add(rh_graph_error_bar_box);
		panel.add(new JLabel(""));
		panel.add(new JLabel(""));
		 		
		rh_graph_bias_box.addActionListener(this);
		rh_graph_stddev_box.addActionListener(this);
		rh_graph_error_bar_box.addActionListener(this);
	    rh_graph_rms_box.addActionListener(this);
		rh_graph_r2_box.addActionListener(this);
		rh_graph_negdiff_box.addActionListener(this);
		rh_graph_posdiff_box.addActionListener(this);
		rh_graph_mean_box.addActionListener(this);

		 
		relative_humidity_graph_panel.add(panel);
		
		// Pressure level top and bottom selection controls
		
		rh_graph_top_pressure_list = new JComboBox();
		rh_graph_bottom_pressure_list = new JComboBox();
		
		rh_graph_top_pressure_list.addActionListener(this);
		rh_graph_bottom_pressure_list.addActionListener(this);	
		
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder("Top/Bottom Pressure"));
		panel.setLayout(new GridLayout(1,2));
		panel.add(rh_graph_top_pressure_list);
		panel.add(rh_graph_bottom_pressure_list);
		
		rh_graph_top_pressure_list.setEnabled(false);
		rh_graph_bottom_pressure_list.setEnabled(false);
		
		relative_humidity_graph_panel.add(panel);
		
		// RH graph range selection controls
		
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder("Percent Range"));
		panel.setLayout(new ParagraphLayout());	
		String[] scale_options = { "Auto", "Default", "Manual" };
		rh_graph_scale_list = new JComboBox(scale_options);
		 rh_graph_scale_list.addActionListener(this);
		 rh_graph_data_min_field = new JTextField(4);
		 rh_graph_data_max_field = new JTextField(4);
		 rh_graph_data_min_field.addActionListener(this);
		 rh_graph_data_max_field.addActionListener(this);
		 // The range list, the R-squared list and all four min/max fields start disabled, so no
		 // range can be entered until something enables them.
		 rh_graph_scale_list.setEnabled(false);
		 rh_graph_data_min_field.setEnabled(false);
		 rh_graph_data_max_field.setEnabled(false);
		 panel.add(rh_graph_scale_list, ParagraphLayout.NEW_PARAGRAPH);
		 panel.add(rh_graph_data_min_field);
		 panel.add(rh_graph_data_max_field);		 
		// Taken from a freshly created field, so this is the look-and-feel default background. It
		// is assigned only when the graph controls are built and stays null until then.
		text_field_background_color = rh_graph_data_min_field.getBackground();
		
		String[] r2_options = {"R^2: Auto", "R^2: Default", "R^2: Manual"};
		rh_graph_r2_scale_list = new JComboBox(r2_options);
		rh_graph_r2_scale_list.addActionListener(this);
		rh_graph_r2_min_field = new JTextField(4);
		rh_graph_r2_max_field = new JTextField(4);
		rh_graph_r2_min_field.addActionListener(this);
		rh_graph_r2_max_field.addActionListener(this);
		rh_graph_r2_scale_list.setEnabled(false);
		rh_graph_r2_min_field.setEnabled(false);
		rh_graph_r2_max_field.setEnabled(false);
		panel.add(rh_graph_r2_scale_list, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(rh_graph_r2_min_field);
		panel.add(rh_graph_r2_max_field);
		
		relative_humidity_graph_panel.add(panel);
		
		// Sample size controls
		
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(""));
		panel.setLayout(new ParagraphLayout());	
		String[] sample_size_options = { "Off", "Percent", "Value" };
		rh_graph_samplesize_label = new JLabel("Sample Size Cutoff:");
		// In the graph section rh_graph_samplesize_box is the cutoff combo box, the counterpart of
		// the tables' samplesize_option_box, not a check box.
		rh_graph_samplesize_box = new JComboBox(sample_size_options);
		rh_graph_samplesize_field = new JTextField(4);
		
		panel.add(rh_graph_samplesize_label, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(rh_graph_samplesize_box);
		panel.add(rh_graph_samplesize_field);

		// The two baseline check boxes share the sample-size panel and start a new line within it.
		rh_graph_show_baseline_mean_box = new JCheckBox("Show Baseline Mean");
		rh_graph_plot_baseline_mean_box = new JCheckBox("Plot Baseline Mean");
		
		panel.add(rh_graph_show_baseline_mean_box, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(rh_graph_plot_baseline_mean_box);
		
		relative_humidity_graph_panel.add(panel);
		
		rh_graph_samplesize_box.addActionListener(this);
		rh_graph_samplesize_field.addActionListener(this);
		
		rh_graph_show_baseline_mean_box.addActionListener(this);
		rh_graph_plot_baseline_mean_box.addActionListener(this);	
   }
   
   // Method to add relative humidity table controls

   
   private void addRelativeHumidityTableControls() {	
   	
   	// Profile table controls
   	
   	relative_humidity_table_panel = new ScrollingPanel();
		// Builds the relative humidity table panel, with the same three sections as the water
		// vapor table but one box per statistic instead of W0/W1/W2 variants.
		relative_humidity_table_panel.setLayout(new StackLayout());
		
		JPanel panel = new JPanel();
		// 13 check boxes plus two empty labels fill the 5-by-3 grid. The labels leave the third
		// column blank in the Bias and RMS rows.
		panel.setLayout(new GridLayout(5, 3, 2, 5));
		panel.setBorder(BorderFactory.createTitledBorder("Statistics"));
		
		rh_table_bias_box = new JCheckBox("Bias");
		rh_table_stddev_box = new JCheckBox("Std Dev");
		rh_table_stderr_box = new JCheckBox("Std Error");
		rh_table_rms_box = new JCheckBox("RMS");
		rh_table_r2_box = new JCheckBox("R-squared");
		rh_table_negdiff_box = new JCheckBox("Max Neg Diff");
		rh_table_posdiff_box = new JCheckBox("Max Pos Diff");
		rh_table_baseline_box = new JCheckBox("Baseline Mean");
		rh_table_mean_box = new JCheckBox("Mean");
		rh_table_samplesize_box = new JCheckBox("Sample Size");
		rh_table_avgtime_box = new JCheckBox("Avg Time");
		rh_table_avgabstime_box = new JCheckBox("Avg Abs Time");
		rh_table_avgdist_box = new JCheckBox("Avg Dist");

		 panel.add(rh_table_bias_box);
		 panel.add(rh_table_stddev_box);
		 panel.add(new JLabel(""));
		 
		 panel.add(rh_table_rms_box);
		 panel.add(rh_table_stderr_box);
		 panel.add(new JLabel(""));
		 
		 panel.add(rh_table_r2_box);
		 panel.add(rh_table_baseline_box);
		 panel.add(rh_table_mean_box);
		 
		 panel.add(rh_table_negdiff_box);
		 panel.add(rh_table_posdiff_box);
		 panel.add(rh_table_samplesize_box);
		 
		 panel.add(rh_table_avgtime_box);
		 panel.add(rh_table_avgabstime_box);
		 panel.add(rh_table_avgdist_box);		 
		 
		 rh_table_bias_box.addActionListener(this);
		 rh_table_stddev_box.addActionListener(this);
		 rh_table_stderr_box.addActionListener(this);
		 rh_table_rms_box.addActionListener(this);
		 rh_table_r2_box.addActionListener(this);
		 rh_table_negdiff_box.addActionListener(this);
		 rh_table_posdiff_box.addActionListener(this);
		 rh_table_baseline_box.addActionListener(this);
		 rh_table_mean_box.addActionListener(this);
		 rh_table_samplesize_box.addActionListener(this);
		 rh_table_avgtime_box.addActionListener(this);
		 rh_table_avgabstime_box.addActionListener(this);
		 rh_table_avgdist_box.addActionListener(this);

		 relative_humidity_table_panel.add(panel);
		
		// Pressure level top and bottom selection controls
		
		rh_table_top_pressure_list = new JComboBox();
		rh_table_bottom_pressure_list = new JComboBox();
		
		rh_table_top_pressure_list.addActionListener(this);
		rh_table_bottom_pressure_list.addActionListener(this);	
		
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder("Top/Bottom Pressure"));
		panel.setLayout(new GridLayout(1,2));
		panel.add(rh_table_top_pressure_list);
		panel.add(rh_table_bottom_pressure_list);
		
		rh_table_top_pressure_list.setEnabled(false);
		rh_table_bottom_pressure_list.setEnabled(false);
		
		relative_humidity_table_panel.add(panel);
		
		// Sample size controls
		
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(""));
		panel.setLayout(new ParagraphLayout());	
		String[] sample_size_options = { "Off", "Percent", "Value" };
		rh_table_samplesize_label = new JLabel("Sample Size Cutoff:");
		rh_table_samplesize_option_box = new JComboBox(sample_size_options);
		rh_table_samplesize_field = new JTextField(4);
		panel.add(rh_table_samplesize_label, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(rh_table_samplesize_option_box);
		panel.add(rh_table_samplesize_field);
		
		relative_humidity_table_panel.add(panel);
		
		rh_table_samplesize_option_box.addActionListener(this);
		rh_table_samplesize_field.addActionListener(this);
		
   }

}
