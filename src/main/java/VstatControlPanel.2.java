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
 * Provides a scrolling list of parameter and method choices for controlling
 * what is displayed in Vstat's display panels.
 */
public class VstatControlPanel extends JPanel implements ActionListener, MouseListener
{
  
  private ScrollingPanel        temperature_graph_panel;
  private JCheckBox             temp_graph_bias_box;
  private JCheckBox             temp_graph_stddev_box;
  private JCheckBox             temp_graph_rms_box;
  private JCheckBox             temp_graph_r2_box;
  private JCheckBox             temp_graph_error_bar_box;
  private JCheckBox             temp_graph_mean_box;
  private JCheckBox             temp_graph_negdiff_box;
  private JCheckBox             temp_graph_posdiff_box;
  private JComboBox             temp_graph_top_pressure_list;
  private JComboBox             temp_graph_bottom_pressure_list;
  private JComboBox             temp_graph_scale_list;
  private JComboBox             temp_graph_r2_scale_list;
  private JTextField            temp_graph_data_min_field;
  private JTextField            temp_graph_data_max_field;
  private JTextField            temp_graph_r2_min_field;
  private JTextField            temp_graph_r2_max_field;
  private JLabel                temp_graph_samplesize_label;
  private JComboBox             temp_graph_samplesize_box;
  private JTextField            temp_graph_samplesize_field;
  private JCheckBox             temp_graph_show_baseline_mean_box;
  private JCheckBox             temp_graph_plot_baseline_mean_box;
  
  /**
   * Builds the temperature graph controls into a new scrolling panel and stores each control in a
   * field. A repeated call replaces those fields with new components. Every control reports to
   * this panel's actionPerformed.
   */
  private void addTemperatureGraphControls(){
    /* Temperature graph panel controls */
    temperature_graph_panel = new ScrollingPanel();
    temperature_graph_panel.setLayout(new StackLayout());
    
    JPanel stat_panel = new JPanel();
    // GridLayout uses the row count and derives the columns as ceil(components / rows). The 3 here
    // only holds while exactly 12 cells are added: 8 check boxes plus 4 blank labels. Adding a
    // thirteenth cell without raising the row count gives 4 columns, not a fifth row.
    stat_panel.setLayout(new GridLayout(4,3,2,5));
    stat_panel.setBorder(BorderFactory.createTitledBorder("Statistics"));
    temp_graph_bias_box        = new JCheckBox("Bias");
    temp_graph_stddev_box      = new JCheckBox("Std Dev");
    temp_graph_rms_box         = new JCheckBox("RMS");
    temp_graph_r2_box          = new JCheckBox("R-squared");
    temp_graph_negdiff_box     = new JCheckBox("Max Neg Diff");
    temp_graph_posdiff_box     = new JCheckBox("Max Pos Diff");
    temp_graph_mean_box        = new JCheckBox("Mean");
    temp_graph_error_bar_box   = new JCheckBox("Show Error Bars");
    // Cells fill row by row, left to right, so the add order sets the layout: Bias, Std Dev, RMS /
    // R-squared, Mean, blank / Max Neg Diff, Max Pos Diff, blank / Show Error Bars, blank, blank.
    stat_panel.add(temp_graph_bias_box);
    stat_panel.add(temp_graph_stddev_box);
    stat_panel.add(temp_graph_rms_box);
    stat_panel.add(temp_graph_r2_box);
    stat_panel.add(temp_graph_mean_box);
    stat_panel.add(new JLabel(""));
    stat_panel.add(temp_graph_negdiff_box);
    stat_panel.add(temp_graph_posdiff_box);
    stat_panel.add(new JLabel(""));
    stat_panel.add(temp_graph_error_bar_box);
    stat_panel.add(new JLabel(""));
    stat_panel.add(new JLabel(""));
    // Check boxes send action events for user clicks. Calling setSelected from code changes the
    // state without notifying this listener.
    temp_graph_bias_box.addActionListener(this);
    temp_graph_stddev_box.addActionListener(this);
    temp_graph_error_bar_box.addActionListener(this);
    temp_graph_rms_box.addActionListener(this);
    temp_graph_r2_box.addActionListener(this);
    temp_graph_negdiff_box.addActionListener(this);
    temp_graph_posdiff_box.addActionListener(this);
    temp_graph_mean_box.addActionListener(this);
    temperature_graph_panel.add(stat_panel);
    
    temp_graph_top_pressure_list = new JComboBox();
    temp_graph_bottom_pressure_list = new JComboBox();
    // Listeners are attached while the lists are still empty. Filling an empty list later selects
    // its first item, and that selection change reaches actionPerformed just like a user choice.
    temp_graph_top_pressure_list.addActionListener(this);
    temp_graph_bottom_pressure_list.addActionListener(this);
    JPanel pressure_panel = new JPanel();
    pressure_panel.setBorder(BorderFactory.createTitledBorder("Top/Bottom Pressure"));
    pressure_panel.setLayout(new GridLayout(1,2));
    pressure_panel.add(temp_graph_top_pressure_list);
    pressure_panel.add(temp_graph_bottom_pressure_list);
    // The pressure lists, and below them the range controls, start disabled; nothing in this
    // method enables them.
    temp_graph_top_pressure_list.setEnabled(false);
    temp_graph_bottom_pressure_list.setEnabled(false);
    temperature_graph_panel.add(pressure_panel);
    
    
    JPanel scale_panel = new JPanel();
    scale_panel.setBorder(BorderFactory.createTitledBorder("Temperature Range"));
    scale_panel.setLayout(new ParagraphLayout());
    String[] scale_options = {"Auto","Default","Manual"};
    // Built from the array before the listener is attached, so the initial selection of "Auto"
    // (index 0) raises no event. Reordering the array changes the starting choice and the index of
    // each option.
    temp_graph_scale_list = new JComboBox(scale_options);
    temp_graph_scale_list.addActionListener(this);
    // The 4 sets the preferred width to about four character columns; it does not limit how much
    // can be typed.
    temp_graph_data_min_field = new JTextField(4);
    temp_graph_data_max_field = new JTextField(4);
    // Text fields fire an action event only when Enter is pressed, not on each keystroke or on
    // losing focus. A typed value is seen here only after Enter.
    temp_graph_data_min_field.addActionListener(this);
    temp_graph_data_max_field.addActionListener(this);
    temp_graph_scale_list.setEnabled(false);
    temp_graph_data_min_field.setEnabled(false);
    temp_graph_data_max_field.setEnabled(false);    
    
    scale_panel.add(temp_graph_scale_list,ParagraphLayout.NEW_PARAGRAPH);
    scale_panel.add(temp_graph_data_min_field);
    scale_panel.add(temp_graph_data_max_field);
    
    // Read from a freshly built field whose background has not been set, so this holds the default
    // text field background. The water vapor graph builder assigns it again from its own new
    // field, and whichever builder runs last wins.
    text_field_background_color = temp_graph_data_min_field.getBackground();
    String[] scale_options_r2 = {"R^2: Auto","R^2: Default","R^2: Manual"};
    temp_graph_r2_scale_list = new JComboBox(scale_options_r2);
    temp_graph_r2_scale_list.addActionListener(this);
    temp_graph_r2_min_field = new JTextField(4);
    temp_graph_r2_max_field = new JTextField(4);
    temp_graph_r2_min_field.addActionListener(this);
    temp_graph_r2_max_field.addActionListener(this);
    temp_graph_r2_scale_list.setEnabled(false);
    temp_graph_r2_min_field.setEnabled(false);
    temp_graph_r2_max_field.setEnabled(false);    
    scale_panel.add(temp_graph_r2_scale_list,ParagraphLayout.NEW_PARAGRAPH);
    scale_panel.add(temp_graph_r2_min_field);
    scale_panel.add(temp_graph_r2_max_field);
    
    temperature_graph_panel.add(scale_panel);
    
    JPanel samplesizecutoff_panel = new JPanel();
    samplesizecutoff_panel.setBorder(BorderFactory.createTitledBorder(""));    
    samplesizecutoff_panel.setLayout(new ParagraphLayout());
    String[] sample_size_options = {"Off","Percent","Value"};
    temp_graph_samplesize_label  = new JLabel("Sample Size Cutoff:");
    temp_graph_samplesize_box    = new JComboBox(sample_size_options);
    temp_graph_samplesize_field  = new JTextField(4);
    samplesizecutoff_panel.add(temp_graph_samplesize_label,ParagraphLayout.NEW_PARAGRAPH);
    samplesizecutoff_panel.add(temp_graph_samplesize_box);
    samplesizecutoff_panel.add(temp_graph_samplesize_field);
    temp_graph_show_baseline_mean_box = new JCheckBox("Show Baseline Mean");
    temp_graph_plot_baseline_mean_box = new JCheckBox("Plot Baseline Mean");
    samplesizecutoff_panel.add(temp_graph_show_baseline_mean_box,ParagraphLayout.NEW_PARAGRAPH);
    samplesizecutoff_panel.add(temp_graph_plot_baseline_mean_box);
    
    temperature_graph_panel.add(samplesizecutoff_panel);
    
    // The cutoff combo starts on "Off" without raising an event, because its listener is attached
    // only after construction.
    temp_graph_samplesize_box.addActionListener(this);
    temp_graph_samplesize_field.addActionListener(this);
    temp_graph_show_baseline_mean_box.addActionListener(this);
    temp_graph_plot_baseline_mean_box.addActionListener(this);
    
  }
  
  
  private ScrollingPanel        temperature_table_panel;
  private JCheckBox             temp_table_bias_box;
  private JCheckBox             temp_table_stddev_box;
  private JCheckBox             temp_table_stderr_box;
  private JCheckBox             temp_table_rms_box;
  private JCheckBox             temp_table_r2_box;
  private JCheckBox             temp_table_mean_box;
  private JCheckBox             temp_table_negdiff_box;
  private JCheckBox             temp_table_posdiff_box;
  /**
   * Unlike the graph fields, temp_table_samplesize_box here is the "Sample Size" statistic check
   * box. The cutoff combo is temp_table_samplesize_option_box.
   */
  private JCheckBox             temp_table_samplesize_box;
  private JCheckBox             temp_table_avgtime_box;
  private JCheckBox             temp_table_avgabstime_box;
  private JCheckBox             temp_table_avgdist_box;
  private JCheckBox             temp_table_baseline_box;
  private JComboBox             temp_table_top_pressure_list;  
  private JComboBox             temp_table_bottom_pressure_list;  
  private JLabel                temp_table_samplesize_label;
  private JComboBox             temp_table_samplesize_option_box;
  private JTextField            temp_table_samplesize_field;  
  
/**
 * Builds the temperature table controls into a new scrolling panel, replacing the fields on a
 * repeated call. It has more statistics than the graph and no range controls.
 */
private void addTemperatureTableControls(){
    /* Temperature table panel controls */
    temperature_table_panel = new ScrollingPanel();
    temperature_table_panel.setLayout(new StackLayout());
    
    JPanel stat_panel = new JPanel();
    // 5 rows of 3 match the 15 cells below: 13 check boxes and 2 blank labels. Changing the cell
    // count without adjusting the rows changes the column count instead.
    stat_panel.setLayout(new GridLayout(5,3,2,5));
    stat_panel.setBorder(BorderFactory.createTitledBorder("Statistics"));
    temp_table_bias_box        = new JCheckBox("Bias");
    temp_table_stddev_box      = new JCheckBox("Std Dev");
    temp_table_stderr_box      = new JCheckBox("Std Error");
    temp_table_rms_box         = new JCheckBox("RMS");
    temp_table_r2_box          = new JCheckBox("R-squared");
    temp_table_negdiff_box     = new JCheckBox("Max Neg Diff");
    temp_table_posdiff_box     = new JCheckBox("Max Pos Diff");
    temp_table_baseline_box    = new JCheckBox("Baseline Mean");
    temp_table_mean_box        = new JCheckBox("Mean");
    temp_table_samplesize_box  = new JCheckBox("Sample Size");
    temp_table_avgtime_box     = new JCheckBox("Avg Time");
    temp_table_avgabstime_box  = new JCheckBox("Avg Abs Time");
    temp_table_avgdist_box     = new JCheckBox("Avg Dist");
    stat_panel.add(temp_table_bias_box);
    stat_panel.add(temp_table_stddev_box);
    // Blank labels keep the third column empty on the first two rows, so R-squared, Baseline Mean
    // and Mean start a row of their own.
    stat_panel.add(new JLabel(""));
    stat_panel.add(temp_table_rms_box);
    stat_panel.add(temp_table_stderr_box);
    stat_panel.add(new JLabel(""));
    stat_panel.add(temp_table_r2_box);
    stat_panel.add(temp_table_baseline_box);
    stat_panel.add(temp_table_mean_box);
    stat_panel.add(temp_table_negdiff_box);
    stat_panel.add(temp_table_posdiff_box);
    stat_panel.add(temp_table_samplesize_box);
    stat_panel.add(temp_table_avgtime_box);
    stat_panel.add(temp_table_avgabstime_box);
    stat_panel.add(temp_table_avgdist_box);
    temp_table_bias_box.addActionListener(this);
    temp_table_stddev_box.addActionListener(this);
    temp_table_stderr_box.addActionListener(this);
    temp_table_rms_box.addActionListener(this);
    temp_table_r2_box.addActionListener(this);
    temp_table_negdiff_box.addActionListener(this);
    temp_table_posdiff_box.addActionListener(this);
    temp_table_baseline_box.addActionListener(this);
    temp_table_mean_box.addActionListener(this);
    temp_table_samplesize_box.addActionListener(this);
    temp_table_avgtime_box.addActionListener(this);
    temp_table_avgabstime_box.addActionListener(this);
    temp_table_avgdist_box.addActionListener(this);
    temperature_table_panel.add(stat_panel);
    
    temp_table_top_pressure_list = new JComboBox();
    temp_table_bottom_pressure_list = new JComboBox();
    temp_table_top_pressure_list.addActionListener(this);
    temp_table_bottom_pressure_list.addActionListener(this);
    JPanel pressure_panel = new JPanel();
    pressure_panel.setBorder(BorderFactory.createTitledBorder("Top/Bottom Pressure"));
    pressure_panel.setLayout(new GridLayout(1,2));
    pressure_panel.add(temp_table_top_pressure_list);
    pressure_panel.add(temp_table_bottom_pressure_list);
    temp_table_top_pressure_list.setEnabled(false);
    temp_table_bottom_pressure_list.setEnabled(false);
    temperature_table_panel.add(pressure_panel);
    
    JPanel samplesizecutoff_panel = new JPanel();
    samplesizecutoff_panel.setBorder(BorderFactory.createTitledBorder(""));    
    samplesizecutoff_panel.setLayout(new ParagraphLayout());
    String[] sample_size_options = {"Off","Percent","Value"};
    temp_table_samplesize_label  = new JLabel("Sample Size Cutoff:");
    temp_table_samplesize_option_box = new JComboBox(sample_size_options);
    temp_table_samplesize_field  = new JTextField(4);
    samplesizecutoff_panel.add(temp_table_samplesize_label,ParagraphLayout.NEW_PARAGRAPH);
    samplesizecutoff_panel.add(temp_table_samplesize_option_box);
    samplesizecutoff_panel.add(temp_table_samplesize_field);
    // The table's cutoff panel has no baseline mean check boxes; baseline mean appears instead as
    // a statistic check box in the grid above.
    temperature_table_panel.add(samplesizecutoff_panel);
    temp_table_samplesize_option_box.addActionListener(this);
    temp_table_samplesize_field.addActionListener(this);
  }
  
  private ScrollingPanel        water_vapor_graph_panel;
  private JCheckBox             wvap_graph_bias_w0_box;
  private JCheckBox             wvap_graph_stddev_w0_box;
  private JCheckBox             wvap_graph_rms_w0_box;
  private JCheckBox             wvap_graph_bias_w1_box;
  private JCheckBox             wvap_graph_stddev_w1_box;
  private JCheckBox             wvap_graph_rms_w1_box;
  private JCheckBox             wvap_graph_bias_w2_box;
  private JCheckBox             wvap_graph_stddev_w2_box;
  private JCheckBox             wvap_graph_rms_w2_box;
  private JCheckBox             wvap_graph_error_bar_box;
  private JCheckBox             wvap_graph_r2_box;
  private JCheckBox             wvap_graph_mean_box;
  private JCheckBox             wvap_graph_negdiff_box;
  private JCheckBox             wvap_graph_posdiff_box; 
  private JComboBox             wvap_graph_top_pressure_list;
  private JComboBox             wvap_graph_bottom_pressure_list;
  private JComboBox             wvap_graph_scale_list;
  private JComboBox             wvap_graph_r2_scale_list;
  private JTextField            wvap_graph_data_min_field;
  private JTextField            wvap_graph_data_max_field;
  private JTextField            wvap_graph_r2_min_field;
  private JTextField            wvap_graph_r2_max_field;  
  private JLabel                wvap_graph_samplesize_label;
  private JComboBox             wvap_graph_samplesize_box;
  private JTextField            wvap_graph_samplesize_field;
  private JCheckBox             wvap_graph_show_baseline_mean_box;
  private JCheckBox             wvap_graph_plot_baseline_mean_box;

  /**
   * Builds the water vapor graph controls with the same structure as the temperature graph. The
   * exception is that bias, std dev and RMS are split into W0, W1 and W2 boxes.
   */
  private void addWaterVaporGraphControls(){
    /* Water vapor graph panel controls */
    water_vapor_graph_panel = new ScrollingPanel();
    water_vapor_graph_panel.setLayout(new StackLayout());
    
    JPanel stat_panel = new JPanel();
    // 6 rows of 3 match the 18 cells below: 14 check boxes and 4 blank labels. The nine W0/W1/W2
    // boxes fill the first three rows, one row per level, in bias, std dev, RMS order.
    stat_panel.setLayout(new GridLayout(6,3,2,5));
    stat_panel.setBorder(BorderFactory.createTitledBorder("Statistics"));
    wvap_graph_bias_w0_box     = new JCheckBox("Bias (W0)");
    wvap_graph_bias_w1_box     = new JCheckBox("Bias (W1)");
    wvap_graph_bias_w2_box     = new JCheckBox("Bias (W2)");
    wvap_graph_stddev_w0_box   = new JCheckBox("StdDev (W0)");
    wvap_graph_stddev_w1_box   = new JCheckBox("StdDev (W1)");
    wvap_graph_stddev_w2_box   = new JCheckBox("StdDev (W2)");
    wvap_graph_rms_w0_box      = new JCheckBox("RMS (W0)");
    wvap_graph_rms_w1_box      = new JCheckBox("RMS (W1)");
    wvap_graph_rms_w2_box      = new JCheckBox("RMS (W2)");
    wvap_graph_r2_box          = new JCheckBox("R-squared");
    wvap_graph_negdiff_box     = new JCheckBox("Max Neg Diff");
    wvap_graph_posdiff_box     = new JCheckBox("Max Pos Diff");
    wvap_graph_mean_box        = new JCheckBox("Mean");
    wvap_graph_error_bar_box   = new JCheckBox("Show Error Bars");
    stat_panel.add(wvap_graph_bias_w0_box);
    stat_panel.add(wvap_graph_stddev_w0_box);
    stat_panel.add(wvap_graph_rms_w0_box);
    stat_panel.add(wvap_graph_bias_w1_box);
    stat_panel.add(wvap_graph_stddev_w1_box);
    stat_panel.add(wvap_graph_rms_w1_box);
    stat_panel.add(wvap_graph_bias_w2_box);
    stat_panel.add(wvap_graph_stddev_w2_box);
    stat_panel.add(wvap_graph_rms_w2_box);
    stat_panel.add(wvap_graph_r2_box);
    stat_panel.add(wvap_graph_mean_box);
    stat_panel.add(new JLabel(""));
    stat_panel.add(wvap_graph_negdiff_box);
    stat_panel.add(wvap_graph_posdiff_box);
    stat_panel.add(new JLabel(""));
    stat_panel.add(wvap_graph_error_bar_box);
    stat_panel.add(new JLabel(""));
    stat_panel.add(new JLabel(""));
    wvap_graph_bias_w0_box.addActionListener(this);
    wvap_graph_bias_w1_box.addActionListener(this);
    wvap_graph_bias_w2_box.addActionListener(this);
    wvap_graph_stddev_w0_box.addActionListener(this);
    wvap_graph_stddev_w1_box.addActionListener(this);
    wvap_graph_stddev_w2_box.addActionListener(this);
    wvap_graph_error_bar_box.addActionListener(this);
    wvap_graph_rms_w0_box.addActionListener(this);
    wvap_graph_rms_w1_box.addActionListener(this);
    wvap_graph_rms_w2_box.addActionListener(this);
    wvap_graph_r2_box.addActionListener(this);
    wvap_graph_negdiff_box.addActionListener(this);
    wvap_graph_posdiff_box.addActionListener(this);
    wvap_graph_mean_box.addActionListener(this);
    water_vapor_graph_panel.add(stat_panel);
    
    wvap_graph_top_pressure_list = new JComboBox();
    wvap_graph_bottom_pressure_list = new JComboBox();
    wvap_graph_top_pressure_list.addActionListener(this);
    wvap_graph_bottom_pressure_list.addActionListener(this);
    JPanel pressure_panel = new JPanel();
    pressure_panel.setBorder(BorderFactory.createTitledBorder("Top/Bottom Pressure"));
    pressure_panel.setLayout(new GridLayout(1,2));
    pressure_panel.add(wvap_graph_top_pressure_list);
    pressure_panel.add(wvap_graph_bottom_pressure_list);
    wvap_graph_top_pressure_list.setEnabled(false);
    wvap_graph_bottom_pressure_list.setEnabled(false);
    water_vapor_graph_panel.add(pressure_panel);
    
    JPanel scale_panel = new JPanel();
    // These are the same Auto/Default/Manual controls as the temperature graph, but the data range
    // here is titled as percent error.
    scale_panel.setBorder(BorderFactory.createTitledBorder("Percent Error Range"));
    scale_panel.setLayout(new ParagraphLayout());
    String[] scale_options = {"Auto","Default","Manual"};
    wvap_graph_scale_list = new JComboBox(scale_options);
    wvap_graph_scale_list.addActionListener(this);
    wvap_graph_data_min_field = new JTextField(4);
    wvap_graph_data_max_field = new JTextField(4);
    wvap_graph_data_min_field.addActionListener(this);
    wvap_graph_data_max_field.addActionListener(this);
    wvap_graph_scale_list.setEnabled(false);
    wvap_graph_data_min_field.setEnabled(false);
    wvap_graph_data_max_field.setEnabled(false);    
    scale_panel.add(wvap_graph_scale_list,ParagraphLayout.NEW_PARAGRAPH);
    scale_panel.add(wvap_graph_data_min_field);
    scale_panel.add(wvap_graph_data_max_field);
    
    text_field_background_color = wvap_graph_data_min_field.getBackground();
    String[] scale_options_r2 = {"R^2: Auto","R^2: Default","R^2: Manual"};
    wvap_graph_r2_scale_list = new JComboBox(scale_options_r2);
    wvap_graph_r2_scale_list.addActionListener(this);
    wvap_graph_r2_min_field = new JTextField(4);
    wvap_graph_r2_max_field = new JTextField(4);
    wvap_graph_r2_min_field.addActionListener(this);
    wvap_graph_r2_max_field.addActionListener(this);
    wvap_graph_r2_scale_list.setEnabled(false);
    wvap_graph_r2_min_field.setEnabled(false);
    wvap_graph_r2_max_field.setEnabled(false);    
    scale_panel.add(wvap_graph_r2_scale_list,ParagraphLayout.NEW_PARAGRAPH);
    scale_panel.add(wvap_graph_r2_min_field);
    scale_panel.add(wvap_graph_r2_max_field);
    
    water_vapor_graph_panel.add(scale_panel);
    
    JPanel samplesizecutoff_panel = new JPanel();
    samplesizecutoff_panel.setBorder(BorderFactory.createTitledBorder(""));    
    samplesizecutoff_panel.setLayout(new ParagraphLayout());
    String[] sample_size_options = {"Off","Percent","Value"};
    wvap_graph_samplesize_label  = new JLabel("Sample Size Cutoff:");
    wvap_graph_samplesize_box    = new JComboBox(sample_size_options);
    wvap_graph_samplesize_field  = new JTextField(4);
    samplesizecutoff_panel.add(wvap_graph_samplesize_label,ParagraphLayout.NEW_PARAGRAPH);
    samplesizecutoff_panel.add(wvap_graph_samplesize_box);
    samplesizecutoff_panel.add(wvap_graph_samplesize_field);
    wvap_graph_show_baseline_mean_box = new JCheckBox("Show Baseline Mean");
    wvap_graph_plot_baseline_mean_box = new JCheckBox("Plot Baseline Mean");
    samplesizecutoff_panel.add(wvap_graph_show_baseline_mean_box,ParagraphLayout.NEW_PARAGRAPH);
    samplesizecutoff_panel.add(wvap_graph_plot_baseline_mean_box);
    
    water_vapor_graph_panel.add(samplesizecutoff_panel);
    wvap_graph_samplesize_box.addActionListener(this);
    wvap_graph_samplesize_field.addActionListener(this);
    wvap_graph_show_baseline_mean_box.addActionListener(this);
    wvap_graph_plot_baseline_mean_box.addActionListener(this);
  }
  /**
   * Shared by both graph builders. It is declared after them, which Java allows for fields used
   * inside methods.
   */
  private Color text_field_background_color;
  
  
}
