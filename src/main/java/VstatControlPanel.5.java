import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This panel holds the vstat controls for each statistic type in graph and table form. It is its
 * own action and mouse listener, and it writes every control change into vstat_stat_set.
 */
public class VstatControlPanel extends JPanel implements ActionListener, MouseListener
{
    private PdispWindow parent;
    private VstatStatSet vstat_stat_set;

    // main buttons
    private JButton lock_button;
    private PartialDisableComboBox statistic_type_box;
    private JRadioButton graph_display_button;
    private JRadioButton table_display_button;

    // temperature graph stat components
    private JCheckBox [] profile_box;
    private JCheckBox temp_graph_bias_box;
    private JCheckBox temp_graph_stddev_box;
    private JCheckBox temp_graph_rms_box;
    private JCheckBox temp_graph_r2_box;
    private JCheckBox temp_graph_error_bar_box;
    private JCheckBox temp_graph_mean_box;
    private JCheckBox temp_graph_negdiff_box;
    private JCheckBox temp_graph_posdiff_box;
    private JComboBox temp_graph_top_pressure_list;
    private JComboBox temp_graph_bottom_pressure_list;
    private JComboBox temp_graph_scale_list;
    private JComboBox temp_graph_r2_scale_list;
    private JTextField temp_graph_data_min_field;
    private JTextField temp_graph_data_max_field;
    private JTextField temp_graph_r2_min_field;
    private JTextField temp_graph_r2_max_field;
    private JComboBox temp_graph_samplesize_box;
    private JTextField temp_graph_samplesize_field;
    private JCheckBox temp_graph_show_baseline_mean_box;
    private JCheckBox temp_graph_plot_baseline_mean_box;

    private ScrollingPanel k_temperature_table_panel;
    private JCheckBox ktemp_table_mean_box;
    private JCheckBox ktemp_table_min_k_box;
    private JCheckBox ktemp_table_max_k_box;
    private JCheckBox ktemp_table_samplesize_box;
    private JCheckBox ktemp_table_avgtime_box;
    private JCheckBox ktemp_table_avgabstime_box;
    private JCheckBox ktemp_table_avgdist_box;
    private JCheckBox ktemp_table_baseline_box;
    private JComboBox ktemp_table_top_pressure_list;
    private JComboBox ktemp_table_bottom_pressure_list;
    private JLabel ktemp_table_samplesize_label;
    private JComboBox ktemp_table_samplesize_option_box;
    private JTextField ktemp_table_samplesize_field;

    // water vapor K graph
    private ScrollingPanel k_water_vapor_graph_panel;
    private JCheckBox kwvap_graph_mean_box;
    private JCheckBox kwvap_graph_min_k_box;
    private JCheckBox kwvap_graph_max_k_box;
    private JComboBox kwvap_graph_top_pressure_list;
    private JComboBox kwvap_graph_bottom_pressure_list;
    private JComboBox kwvap_graph_scale_list;
    private JTextField kwvap_graph_data_min_field;
    private JTextField kwvap_graph_data_max_field;
    private JLabel kwvap_graph_samplesize_label;
    private JComboBox kwvap_graph_samplesize_box;
    private JTextField kwvap_graph_samplesize_field;
    private JCheckBox kwvap_graph_show_baseline_mean_box;

    // water vapor K table
    private ScrollingPanel k_water_vapor_table_panel;
    private JCheckBox kwvap_table_mean_box;
    private JCheckBox kwvap_table_min_k_box;
    private JCheckBox kwvap_table_max_k_box;
    private JCheckBox kwvap_table_samplesize_box;
    private JCheckBox kwvap_table_avgtime_box;
    private JCheckBox kwvap_table_avgabstime_box;
    private JCheckBox kwvap_table_avgdist_box;
    private JCheckBox kwvap_table_baseline_box;
    private JComboBox kwvap_table_top_pressure_list;
    private JComboBox kwvap_table_bottom_pressure_list;
    private JLabel kwvap_table_samplesize_label;
    private JComboBox kwvap_table_samplesize_option_box;
    private JTextField kwvap_table_samplesize_field;

    // misc
    private boolean control_panel_open;
    /**
     * When true, actionPerformed ignores all events.
     */
    private boolean ignore_events;
    /**
     * This is the default text field background, used to clear the red error marking. It is
     * captured in addWaterVaporKGraphControls, so that method must run before any field is marked
     * red.
     */
    private Color text_field_background_color;

    /**
     * This builds the temperature K table panel with three sections stacked in order: statistic
     * checkboxes, the pressure range, and the sample size cutoff.
     */
    private void addTemperatureKTableControls()
    {
        // statistics select
        k_temperature_table_panel = new ScrollingPanel();
        k_temperature_table_panel.setLayout(new StackLayout());
        JPanel stat_panel = new JPanel();
        // This is a 3x3 grid. The blank label fills the middle cell of the first row, so Sample
        // Size lands in the top-right cell.
        stat_panel.setLayout(new GridLayout(3, 3, 2, 5));
        stat_panel.setBorder(BorderFactory.createTitledBorder("Statistics"));
        ktemp_table_min_k_box = new JCheckBox("Min K");
        ktemp_table_max_k_box = new JCheckBox("Max K");
        ktemp_table_baseline_box = new JCheckBox("Baseline Mean");
        ktemp_table_mean_box = new JCheckBox("Mean");
        ktemp_table_samplesize_box = new JCheckBox("Sample Size");
        ktemp_table_avgtime_box = new JCheckBox("Avg Time");
        ktemp_table_avgabstime_box = new JCheckBox("Avg Abs Time");
        ktemp_table_avgdist_box = new JCheckBox("Avg Dist");

        stat_panel.add(ktemp_table_baseline_box);
        stat_panel.add(new JLabel(""));
        stat_panel.add(ktemp_table_samplesize_box);
        stat_panel.add(ktemp_table_mean_box);
        stat_panel.add(ktemp_table_min_k_box);
        stat_panel.add(ktemp_table_max_k_box);
        stat_panel.add(ktemp_table_avgtime_box);
        stat_panel.add(ktemp_table_avgabstime_box);
        stat_panel.add(ktemp_table_avgdist_box);

        ktemp_table_min_k_box.addActionListener(this);
        ktemp_table_max_k_box.addActionListener(this);
        ktemp_table_baseline_box.addActionListener(this);
        ktemp_table_mean_box.addActionListener(this);
        ktemp_table_samplesize_box.addActionListener(this);
        ktemp_table_avgtime_box.addActionListener(this);
        ktemp_table_avgabstime_box.addActionListener(this);
        ktemp_table_avgdist_box.addActionListener(this);

        k_temperature_table_panel.add(stat_panel);

        // pressure range
        ktemp_table_top_pressure_list = new JComboBox();
        ktemp_table_bottom_pressure_list = new JComboBox();

        ktemp_table_top_pressure_list.addActionListener(this);
        ktemp_table_bottom_pressure_list.addActionListener(this);

        JPanel pressure_panel = new JPanel();
        pressure_panel.setBorder(
            BorderFactory.createTitledBorder("Top/Bottom Pressure"));
        pressure_panel.setLayout(new GridLayout(1, 2));
        pressure_panel.add(ktemp_table_top_pressure_list);
        pressure_panel.add(ktemp_table_bottom_pressure_list);

        // The pressure lists start empty and disabled.
        ktemp_table_top_pressure_list.setEnabled(false);
        ktemp_table_bottom_pressure_list.setEnabled(false);

        k_temperature_table_panel.add(pressure_panel);

        // sample size cutoffs
        JPanel samplesize_panel = new JPanel();
        samplesize_panel.setBorder(BorderFactory.createTitledBorder(""));
        samplesize_panel.setLayout(new ParagraphLayout());

        String [] samplesize_option_str_arr = new String[] {"Off", "Percent",
            "Value"};
        ktemp_table_samplesize_label = new JLabel("Sample Size Cutoff:");
        ktemp_table_samplesize_option_box = new JComboBox(samplesize_option_str_arr);
        ktemp_table_samplesize_field = new JTextField(4);

        samplesize_panel.add(ktemp_table_samplesize_label,
            ParagraphLayout.NEW_PARAGRAPH);
        samplesize_panel.add(ktemp_table_samplesize_option_box);
        samplesize_panel.add(ktemp_table_samplesize_field);

        k_temperature_table_panel.add(samplesize_panel);

        // These listeners are attached after the components are built. A text field reports only
        // when Enter is pressed.
        ktemp_table_samplesize_option_box.addActionListener(this);
        ktemp_table_samplesize_field.addActionListener(this);
    }

    /**
     * This builds the water vapor K graph panel: statistic checkboxes, the pressure range, the
     * data range, and the sample size cutoff with the baseline option.
     */
    private void addWaterVaporKGraphControls()
    {
        // statistics select
        k_water_vapor_graph_panel = new ScrollingPanel();
        k_water_vapor_graph_panel.setLayout(new StackLayout());
        JPanel stat_panel = new JPanel();
        stat_panel.setLayout(new GridLayout(1, 3));
        stat_panel.setBorder(BorderFactory.createTitledBorder("Statistics"));
        kwvap_graph_mean_box = new JCheckBox("Mean");
        kwvap_graph_min_k_box = new JCheckBox("Min K");
        kwvap_graph_max_k_box = new JCheckBox("Max K");
        stat_panel.add(kwvap_graph_mean_box);
        stat_panel.add(kwvap_graph_min_k_box);
        stat_panel.add(kwvap_graph_max_k_box);

        kwvap_graph_mean_box.addActionListener(this);
        kwvap_graph_min_k_box.addActionListener(this);
        kwvap_graph_max_k_box.addActionListener(this);

        k_water_vapor_graph_panel.add(stat_panel);

        // pressure range
        kwvap_graph_top_pressure_list = new JComboBox();
        kwvap_graph_bottom_pressure_list = new JComboBox();

        kwvap_graph_top_pressure_list.addActionListener(this);
        kwvap_graph_bottom_pressure_list.addActionListener(this);

        JPanel pressure_panel = new JPanel();
        pressure_panel.setBorder(
            BorderFactory.createTitledBorder("Top/Bottom Pressure"));
        pressure_panel.setLayout(new GridLayout(1, 2));
        pressure_panel.add(kwvap_graph_top_pressure_list);
        pressure_panel.add(kwvap_graph_bottom_pressure_list);

        kwvap_graph_top_pressure_list.setEnabled(false);
        kwvap_graph_bottom_pressure_list.setEnabled(false);

        k_water_vapor_graph_panel.add(pressure_panel);

        // data range
        JPanel data_range_panel = new JPanel();
        data_range_panel.setBorder(BorderFactory.createTitledBorder("Data Range"));
        data_range_panel.setLayout(new ParagraphLayout());

        String [] scale_str_arr = new String[] {"Auto", "Default", "Manual"};
        kwvap_graph_scale_list = new JComboBox(scale_str_arr);
        kwvap_graph_scale_list.addActionListener(this);

        kwvap_graph_data_min_field = new JTextField(4);
        kwvap_graph_data_max_field = new JTextField(4);
        kwvap_graph_data_min_field.addActionListener(this);
        kwvap_graph_data_max_field.addActionListener(this);

        // The scale list and the manual min/max fields start disabled.
        kwvap_graph_scale_list.setEnabled(false);
        kwvap_graph_data_min_field.setEnabled(false);
        kwvap_graph_data_max_field.setEnabled(false);

        data_range_panel.add(kwvap_graph_scale_list, ParagraphLayout.NEW_PARAGRAPH);
        data_range_panel.add(kwvap_graph_data_min_field);
        data_range_panel.add(kwvap_graph_data_max_field);

        // The color is taken from a newly built field, before any error marking, so it is the
        // look-and-feel default.
        text_field_background_color = kwvap_graph_data_min_field.getBackground();

        k_water_vapor_graph_panel.add(data_range_panel);

        // sample size panel
        JPanel samplesize_panel = new JPanel();
        samplesize_panel.setBorder(BorderFactory.createTitledBorder(""));
        samplesize_panel.setLayout(new ParagraphLayout());

        String [] samplesize_option_str_arr =
            new String[] {"Off", "Percent", "Value"};

        kwvap_graph_samplesize_label = new JLabel("Sample Size Cutoff:");
        kwvap_graph_samplesize_box = new JComboBox(samplesize_option_str_arr);
        kwvap_graph_samplesize_field = new JTextField(4);

        samplesize_panel.add(kwvap_graph_samplesize_label,
                             ParagraphLayout.NEW_PARAGRAPH);
        samplesize_panel.add(kwvap_graph_samplesize_box);
        samplesize_panel.add(kwvap_graph_samplesize_field);

        // This checkbox shares the sample size section but starts a new row.
        kwvap_graph_show_baseline_mean_box =
            new JCheckBox("Show Baseline Mean");
        samplesize_panel.add(kwvap_graph_show_baseline_mean_box,
                             ParagraphLayout.NEW_PARAGRAPH);

        k_water_vapor_graph_panel.add(samplesize_panel);

        kwvap_graph_samplesize_box.addActionListener(this);
        kwvap_graph_samplesize_field.addActionListener(this);
        kwvap_graph_show_baseline_mean_box.addActionListener(this);
    }

    /**
     * This builds the water vapor K table panel with the same layout and start-up state as the
     * temperature K table panel.
     */
    private void addWaterVaporKTableControls()
    {
        // statistics select
        k_water_vapor_table_panel = new ScrollingPanel();
        k_water_vapor_table_panel.setLayout(new StackLayout());
        JPanel stat_panel = new JPanel();
        stat_panel.setLayout(new GridLayout(3, 3, 2, 5));
        stat_panel.setBorder(BorderFactory.createTitledBorder("Statistics"));
        kwvap_table_min_k_box = new JCheckBox("Min K");
        kwvap_table_max_k_box = new JCheckBox("Max K");
        kwvap_table_baseline_box = new JCheckBox("Baseline Mean");
        kwvap_table_mean_box = new JCheckBox("Mean");
        kwvap_table_samplesize_box = new JCheckBox("Sample Size");
        kwvap_table_avgtime_box = new JCheckBox("Avg Time");
        kwvap_table_avgabstime_box = new JCheckBox("Avg Abs Time");
        kwvap_table_avgdist_box = new JCheckBox("Avg Dist");

        stat_panel.add(kwvap_table_baseline_box);
        // This blank cell keeps Sample Size in the top-right of the 3x3 grid, as in the
        // temperature table.
        stat_panel.add(new JLabel(""));
        stat_panel.add(kwvap_table_samplesize_box);
        stat_panel.add(kwvap_table_mean_box);
        stat_panel.add(kwvap_table_min_k_box);
        stat_panel.add(kwvap_table_max_k_box);
        stat_panel.add(kwvap_table_avgtime_box);
        stat_panel.add(kwvap_table_avgabstime_box);
        stat_panel.add(kwvap_table_avgdist_box);

        kwvap_table_min_k_box.addActionListener(this);
        kwvap_table_max_k_box.addActionListener(this);
        kwvap_table_baseline_box.addActionListener(this);
        kwvap_table_mean_box.addActionListener(this);
        kwvap_table_samplesize_box.addActionListener(this);
        kwvap_table_avgtime_box.addActionListener(this);
        kwvap_table_avgabstime_box.addActionListener(this);
        kwvap_table_avgdist_box.addActionListener(this);

        k_water_vapor_table_panel.add(stat_panel);

        // pressure range
        kwvap_table_top_pressure_list = new JComboBox();
        kwvap_table_bottom_pressure_list = new JComboBox();

        kwvap_table_top_pressure_list.addActionListener(this);
        kwvap_table_bottom_pressure_list.addActionListener(this);

        JPanel pressure_panel = new JPanel();
        pressure_panel.setBorder(
            BorderFactory.createTitledBorder("Top/Bottom Pressure"));
        pressure_panel.setLayout(new GridLayout(1, 2));
        pressure_panel.add(kwvap_table_top_pressure_list);
        pressure_panel.add(kwvap_table_bottom_pressure_list);

        // The pressure lists start empty and disabled.
        kwvap_table_top_pressure_list.setEnabled(false);
        kwvap_table_bottom_pressure_list.setEnabled(false);

        k_water_vapor_table_panel.add(pressure_panel);

        // sample size cutoffs
        JPanel samplesize_panel = new JPanel();
        samplesize_panel.setBorder(BorderFactory.createTitledBorder(""));
        samplesize_panel.setLayout(new ParagraphLayout());

        String [] samplesize_option_str_arr = new String[] {"Off", "Percent",
            "Value"};
        kwvap_table_samplesize_label = new JLabel("Sample Size Cutoff:");
        kwvap_table_samplesize_option_box = new JComboBox(samplesize_option_str_arr);
        kwvap_table_samplesize_field = new JTextField(4);

        samplesize_panel.add(kwvap_table_samplesize_label,
            ParagraphLayout.NEW_PARAGRAPH);
        samplesize_panel.add(kwvap_table_samplesize_option_box);
        samplesize_panel.add(kwvap_table_samplesize_field);

        k_water_vapor_table_panel.add(samplesize_panel);

        // The sample size field reports only on Enter.
        kwvap_table_samplesize_option_box.addActionListener(this);
        kwvap_table_samplesize_field.addActionListener(this);
    }

    public void mouseEntered(MouseEvent e)
    {
        if (!parent.window_settings.vstatControlPanelLocked())
        {
            if (!control_panel_open)
            {
                control_panel_open = true;
            }
        }
    }

    public void mouseExited(MouseEvent e)
    {
        // While the panel is locked, neither entering nor leaving changes control_panel_open.
        if (!parent.window_settings.vstatControlPanelLocked())
        {
            int x = e.getX();
            int y = e.getY();
            Dimension size = getSize();

            // An exit is also reported when the pointer moves onto a child component. Closing only
            // when the point lies outside the panel's own bounds keeps the panel open in that
            // case.
            if (x < 0 || x >= size.width || y < 0 || y >= size.height)
            {
                control_panel_open = false;
            }
        }
    }

    public void mouseReleased(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {}

    /**
     * All control events arrive here. While ignore_events is set, every event is dropped, so
     * controls can be changed from code without feeding their values back into the settings.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (!ignore_events)
        {
            if (event.getSource() instanceof JButton)
            {
                if ((JButton)event.getSource() == lock_button)
                {

                }
            }
            else if (event.getSource() == statistic_type_box)
            {
                switchStatisticTypePanel();
            }
            else if (event.getSource() == graph_display_button ||
                event.getSource() == table_display_button)
            {
                // The display mode is stored both in the stat set and as the last-used mode in the
                // window settings. Controls are re-enabled before the visible panel is switched.
                vstat_stat_set.setDisplayGraph(graph_display_button.isSelected());
                parent.window_settings.setVstatLastShowGraph(graph_display_button.isSelected());
                enableControls();
                switchStatisticTypePanel();
            }
            else
            {
                // Events not handled above are routed by the selected statistic type (0 to 5) and
                // by whether graph or table mode is on. An index outside 0 to 5 leaves the event
                // unhandled.
                int index = statistic_type_box.getSelectedIndex();

                if (graph_display_button.isSelected())
                {
                    if (index == 0)
                    {
                        handleTemperatureGraphEvent(event.getSource());
                    }
                    else if (index == 1)
                    {
                        handleWaterVaporGraphEvent(event.getSource());
                    }
                    else if (index == 2)
                    {
                        handleRelativeHumidityGraphEvent(event.getSource());
                    }
                    else if (index == 3)
                    {
                        handlePrecipitableWaterGraphEvent(event.getSource());
                    }
                    else if (index == 4)
                    {
                        handleTemperatureKGraphEvent(event.getSource());
                    }
                    else if (index == 5)
                    {
                        handleWaterVaporKGraphEvent(event.getSource());
                    }
                }
                else
                {
                    if (index == 0)
                    {
                        handleTemperatureTableEvent(event.getSource());
                    }
                    else if (index == 1)
                    {
                        handleWaterVaporTableEvent(event.getSource());
                    }
                    else if (index == 2)
                    {
                        handleRelativeHumidityTableEvent(event.getSource());
                    }
                    else if (index == 3)
                    {
                        handlePrecipitableWaterTableEvent(event.getSource());
                    }
                    else if (index == 4)
                    {
                        handleTemperatureKTableEvent(event.getSource());
                    }
                    else if (index == 5)
                    {
                        handleWaterVaporKTableEvent(event.getSource());
                    }
                }
            }
        }
    }

    private void handleTemperatureGraphEvent(Object object)
    {
        VstatGraphTemperatureSettings settings =
            vstat_stat_set.getTemperatureGraphSettings();

        // Every control is re-read on each event, whichever one fired, so the settings always
        // mirror the whole panel. Profile flags are matched to profile_box by position.
        int num_profiles = profile_box.length;
        for (int i = 0; i < num_profiles; i++)
        {
            vstat_stat_set.setShowProfile(i, profile_box[i].isSelected());
        }
        settings.setShowMean(temp_graph_mean_box.isSelected());
        settings.setShowBias(temp_graph_bias_box.isSelected());
        settings.setShowStdDev(temp_graph_stddev_box.isSelected());
        settings.setShowErrorBars(temp_graph_error_bar_box.isSelected());
        settings.setShowRMS(temp_graph_rms_box.isSelected());
        settings.setShowR2(temp_graph_r2_box.isSelected());
        settings.setShowNegDiff(temp_graph_negdiff_box.isSelected());
        settings.setShowPosDiff(temp_graph_posdiff_box.isSelected());
        float [] pressure_arr = vstat_stat_set.getTemperaturePressures();
        settings.setSelectedPressureRange(findPressureRange(
            temp_graph_top_pressure_list, temp_graph_bottom_pressure_list,
            pressure_arr));

        settings.setXAxisOption(temp_graph_scale_list.getSelectedIndex());
        // index 2 is the "Manual" scale option
        if (temp_graph_scale_list.getSelectedIndex() == 2)
        {
            // The manual bounds are read only when one of the two range fields fired. For a text
            // field that means the user pressed Enter, so changing another control does not pick
            // up half-typed values.
            if (object == temp_graph_data_min_field || object ==
                temp_graph_data_max_field)
            {
                // -32768 is the sentinel for an unreadable field. The pair is applied only when
                // both fields parse; otherwise the previous manual range stays in effect.
                float min = checkMinMaxField(temp_graph_data_min_field);
                float max = checkMinMaxField(temp_graph_data_max_field);
                if (min != -32768.0F &&
                    max != -32768.0F)
                {
                    // A reversed pair is swapped rather than rejected, so min 50 and max 10 become
                    // the range 10 to 50.
                    if (min > max)
                    {
                        float tmp = min;
                        min = max;
                        max = tmp;
                    }
                    settings.setXAxisManualMin(min);
                    settings.setXAxisManualMax(max);
                }
            }
        }

        settings.setXAxisR2Option(temp_graph_r2_scale_list.getSelectedIndex());
        // This follows the same manual-range rules as the data axis above, using the R2 fields and
        // setters.
        if (temp_graph_r2_scale_list.getSelectedIndex() == 2)
        {
            if (object == temp_graph_r2_min_field || object ==
                temp_graph_r2_max_field)
            {
                float min = checkMinMaxField(temp_graph_r2_min_field);
                float max = checkMinMaxField(temp_graph_r2_max_field);
                if (min != -32768.0F &&
                    max != -32768.0F)
                {
                    if (min > max)
                    {
                        float tmp = min;
                        min = max;
                        max = tmp;
                    }
                    settings.setXAxisR2ManualMin(min);
                    settings.setXAxisR2ManualMax(max);
                }
            }
        }

        settings.setSampleSizeCutoffOption(
            temp_graph_samplesize_box.getSelectedIndex());

        // The cutoff text is parsed as an integer first, then as a float truncated toward zero.
        // For example, "12" gives 12, and "12.7" fails the integer parse, then gives 12.
        int integer = -32768;
        float decimal = -32768;
        try {integer = Integer.valueOf(temp_graph_samplesize_field.getText());}
        catch (NumberFormatException e) {}
        try {decimal = Float.valueOf(temp_graph_samplesize_field.getText());}
        catch (NumberFormatException e) {}

        // If neither parse succeeds, the cutoff stays at -32768 and fails the positive check
        // below.
        int cutoff = -32768;
        if (integer != -32768)
        {
            cutoff = integer;
        }
        else if (decimal != -32768)
        {
            cutoff = (int)decimal;
        }

        boolean good_value = true;
        // A cutoff must be at least 1. With option index 0 selected, it must also be no more than
        // 100.
        if (cutoff <= 0)
        {
            good_value = false;
        }
        if (temp_graph_samplesize_box.getSelectedIndex() == 0 && cutoff > 100)
        {
            good_value = false;
        }

        // A rejected value keeps the last stored cutoff and marks the field red. An accepted value
        // restores the field's original background.
        if (good_value)
        {
            settings.setSampleSizeCutoffValue(cutoff);
            temp_graph_samplesize_field.setBackground(text_field_background_color);
        }
        else
        {
            temp_graph_samplesize_field.setBackground(Color.red);
        }

        settings.setShowBaselineValues(temp_graph_show_baseline_mean_box.isSelected());
        settings.setPlotBaselineValues(temp_graph_plot_baseline_mean_box.isSelected());

        // The settings object is written back to the stat set and saved as the last-used
        // temperature graph settings. The controls are refreshed only after both writes.
        vstat_stat_set.setTemperatureGraphSettings(settings);
        parent.window_settings.setVstatLastGraphTemperatureSettings(settings);

        updateControls();
        enableControls();
        // Dependent controls are refreshed and re-enabled before the change event is raised.
        generateEvent(4);
    }

}
