import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * <p>Description: Control panel that displays and edits the graph and table
 * settings of a VstatStatSet.
 */

public class VstatControlPanel
                        extends JPanel
                        implements ActionListener, MouseListener {

    private PdispWindow parent;

    private VstatStatSet vstat_stat_set;

    private JTextField set_description_field;

    // Identifies the type of statistic (temperature, water vapor, RH,...)
    private PartialDisableComboBox statistic_type_box;

    private JRadioButton graph_display_button;

    private JRadioButton table_display_button;

    private JPanel controls_panel;

    private JPanel profile_panel;

    private JCheckBox profile_box[];

    private ScrollingPanel temperature_graph_panel;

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

    private JLabel temp_graph_samplesize_label;

    private JComboBox temp_graph_samplesize_box;

    private JTextField temp_graph_samplesize_field;

    private JCheckBox temp_graph_show_baseline_mean_box;

    private JCheckBox temp_graph_plot_baseline_mean_box;

    private ScrollingPanel temperature_table_panel;

    private ScrollingPanel water_vapor_graph_panel;

    private ScrollingPanel water_vapor_table_panel;

    private ScrollingPanel relative_humidity_graph_panel;

    private ScrollingPanel relative_humidity_table_panel;

    private JPanel pwater_graph_panel;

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

    private ScrollingPanel k_temperature_graph_panel;

    private ScrollingPanel k_temperature_table_panel;

    private ScrollingPanel k_water_vapor_graph_panel;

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

    private JComboBox kwvap_table_samplesize_option_box;

    private JTextField kwvap_table_samplesize_field;

    private boolean ignore_events;

    private Color text_field_background_color;

    /**
     * Copies every K water vapor table control into the stat set's settings, validates the sample
     * size cutoff, and then refreshes the whole panel.
     */
    private void handleWaterVaporKTableEvent(Object obj) {
        // Update the statistics set with changes made by the user.
        VstatTableWaterVaporKSettings table_settings = vstat_stat_set.
                getWaterVaporKTableSettings();

        //Get and apply the profile selections
        int num_profiles = profile_box.length;
        // profile_box is rebuilt in addVstatData to match the stat set's profile names, so index i
        // refers to the same profile in both.
        for (int i = 0; i < num_profiles; i++) {
            vstat_stat_set.setShowProfile(i, profile_box[i].isSelected());
        }

        table_settings.setShowBaselineMean(kwvap_table_baseline_box.isSelected());
        table_settings.setShowMean(kwvap_table_mean_box.isSelected());
        table_settings.setShowMinK(kwvap_table_min_k_box.isSelected());
        table_settings.setShowMaxK(kwvap_table_max_k_box.isSelected());
        table_settings.setShowSampleSize(kwvap_table_samplesize_box.isSelected());
        table_settings.setShowAvgTime(kwvap_table_avgtime_box.isSelected());
        table_settings.setShowAvgAbsTime(kwvap_table_avgabstime_box.isSelected());
        table_settings.setShowAvgDist(kwvap_table_avgdist_box.isSelected());

        // The K water vapor table uses the water vapor pressure levels, so the lists' indices are
        // taken to line up with that array.
        float pressures[] = vstat_stat_set.getWaterVaporPressures();
        float pressure_range[] = findPressureRange(kwvap_table_top_pressure_list,
                kwvap_table_bottom_pressure_list, pressures);
        table_settings.setSelectedPressureRange(pressure_range);

        table_settings.setSampleSizeCutoffOption(kwvap_table_samplesize_option_box.getSelectedIndex());
        // -32768 marks "not parsed". The text is tried as an int first and then as a float, which
        // is truncated, so "12.7" gives 12. If both parses fail the value stays -32768 and is
        // rejected below as not positive.
        int sample_size_value = -32768;
        int sample_size_int = -32768;
        float sample_size_float = -32768;
        try {
            sample_size_int = Integer.valueOf(kwvap_table_samplesize_field.getText());
        } catch (NumberFormatException nfe) {
        }
        try {
            sample_size_float = Float.valueOf(kwvap_table_samplesize_field.getText());
        } catch (NumberFormatException nfe) {
        }
        if (sample_size_int != -32768) {
            sample_size_value = sample_size_int;
        } else if (sample_size_float != -32768) {
            sample_size_value = (int) sample_size_float;
        }
        boolean sample_size_valid = true;
        if (sample_size_value <= 0) {
            sample_size_valid = false;
        }
        // With cutoff option 0, values above 100 are also rejected. Other options only require a
        // positive value.
        if ((kwvap_table_samplesize_option_box.getSelectedIndex() == 0) &&
                (sample_size_value > 100)) {
            sample_size_valid = false;
        }
        // On invalid input the field turns red and the stored cutoff value is left as it was. The
        // cutoff option index was already stored above, so the option and the value can disagree
        // until the user corrects the field.
        if (!sample_size_valid) {
            kwvap_table_samplesize_field.setBackground(Color.red);
        } else {
            table_settings.setSampleSizeCutoffValue(sample_size_value);
            kwvap_table_samplesize_field.setBackground(text_field_background_color);
        }

        // The settings are written back to the stat set and also saved in the window settings as
        // the last used K water vapor table settings.
        vstat_stat_set.setWaterVaporKTableSettings(table_settings);
        parent.window_settings.setVstatLastTableWaterVaporKSettings(table_settings);
        // Refreshing after the write puts the widgets back in line with what was actually stored,
        // including a cutoff value that was left unchanged.
        updateControls();
        enableControls();
        generateEvent(4);
    }

    private void handlePrecipitableWaterTableEvent(Object obj) {
        // Same sequence as the K water vapor handler, but every control here is a checkbox, so
        // there is nothing to validate.
        VstatTablePrecipitableWaterSettings table_settings = vstat_stat_set.
                getPrecipitableWaterTableSettings();

        //Get and apply the profile selections
        int num_profiles = profile_box.length;
        for (int i = 0; i < num_profiles; i++) {
            vstat_stat_set.setShowProfile(i, profile_box[i].isSelected());
        }

        table_settings.setTPWShowBias(pwater_table_tpw_bias_box.isSelected());
        table_settings.setTPWShowStdDev(pwater_table_tpw_stddev_box.isSelected());
        table_settings.setTPWShowRMS(pwater_table_tpw_rms_box.isSelected());
        table_settings.setTPWShowMaxNeg(pwater_table_tpw_max_neg_box.isSelected());
        table_settings.setTPWShowMaxPos(pwater_table_tpw_max_pos_box.isSelected());
        table_settings.setTPWShowMean(pwater_table_tpw_mean_box.isSelected());
        table_settings.setTPWShowBaselineMean(pwater_table_tpw_baseline_mean_box.isSelected());
        table_settings.setTPWShowAvgTime(pwater_table_tpw_avg_time_box.isSelected());
        table_settings.setTPWShowAvgAbsTime(pwater_table_tpw_abs_time_box.isSelected());
        table_settings.setTPWShowAvgDist(pwater_table_tpw_avg_dist_box.isSelected());
        table_settings.setTPWShowSampleSize(pwater_table_tpw_sample_size_box.isSelected());

        table_settings.setLPWShowBias(pwater_table_lpw_bias_box.isSelected());
        table_settings.setLPWShowStdDev(pwater_table_lpw_stddev_box.isSelected());
        table_settings.setLPWShowRMS(pwater_table_lpw_rms_box.isSelected());
        table_settings.setLPWShowMaxNeg(pwater_table_lpw_max_neg_box.isSelected());
        table_settings.setLPWShowMaxPos(pwater_table_lpw_max_pos_box.isSelected());
        table_settings.setLPWShowMean(pwater_table_lpw_mean_box.isSelected());
        table_settings.setLPWShowBaselineMean(pwater_table_lpw_baseline_mean_box.isSelected());
        table_settings.setLPWShowAvgTime(pwater_table_lpw_avg_time_box.isSelected());
        table_settings.setLPWShowAvgAbsTime(pwater_table_lpw_abs_time_box.isSelected());
        table_settings.setLPWShowAvgDist(pwater_table_lpw_avg_dist_box.isSelected());
        table_settings.setLPWShowSampleSize(pwater_table_lpw_sample_size_box.isSelected());

        vstat_stat_set.setPrecipitableWaterTableSettings(table_settings);
        parent.window_settings.setVstatLastTablePrecipitableWaterSettings(table_settings);
        updateControls();
        enableControls();
        generateEvent(4);
    }

    private float[] findPressureRange(JComboBox top_list,
                                      JComboBox bottom_list, float pressures[]) {
        // Both lists must have a selection that is a valid index into pressures. An index of -1
        // (no selection) would throw ArrayIndexOutOfBoundsException.
        int top_index = top_list.getSelectedIndex();
        int bottom_index = bottom_list.getSelectedIndex();

        // Swap the indices if the top index is below the bottom index
        if ((top_index != bottom_index) && (top_index > bottom_index)) {
            int temp = top_index;
            top_index = bottom_index;
            bottom_index = temp;
        }

        float new_data[] = new float[2];
        // The returned array is a new one, in the order [top, bottom].
        new_data[0] = pressures[top_index];
        new_data[1] = pressures[bottom_index];
        return (new_data);
    }

    /**
     * Shows the options panel for the selected statistic index (0 to 5) and display mode. Any
     * other index leaves controls_panel empty.
     */
    private void switchStatisticTypePanel() {
        // Remove all the old options panels
        controls_panel.removeAll();

        // Determine which options panel to show
        int stat_option = statistic_type_box.getSelectedIndex();
        if (graph_display_button.isSelected()) {
            if (stat_option == 0) {
                controls_panel.add(temperature_graph_panel);
            } else if (stat_option == 1) {
                controls_panel.add(water_vapor_graph_panel);
            } else if (stat_option == 2) {
                controls_panel.add(relative_humidity_graph_panel);
            } else if (stat_option == 3) {
                controls_panel.add(pwater_graph_panel);
            } else if (stat_option == 4) {
                controls_panel.add(k_temperature_graph_panel);
            } else if (stat_option == 5) {
                controls_panel.add(k_water_vapor_graph_panel);
            }
        } else {
            if (stat_option == 0) {
                controls_panel.add(temperature_table_panel);
            } else if (stat_option == 1) {
                controls_panel.add(water_vapor_table_panel);
            } else if (stat_option == 2) {
                controls_panel.add(relative_humidity_table_panel);
            } else if (stat_option == 3) {
                controls_panel.add(pwater_table_panel);
            } else if (stat_option == 4) {
                controls_panel.add(k_temperature_table_panel);
            } else if (stat_option == 5) {
                controls_panel.add(k_water_vapor_table_panel);
            }
        }

        // Refresh the screen
        revalidate();
        // Store the statistic type selection in the statistics set
        vstat_stat_set.setSelectedStatisticType(stat_option);
        // The choice is stored both in the stat set and in the window settings, after the new
        // panel is in place.
        parent.window_settings.setVstatLastDataType(stat_option);
        generateEvent(6);
        // The panel swap happens before the event and before the enabling, so the widgets affected
        // are the ones now on screen.
        doWidgetEnabling(true);
    }

    /**
     * Returns -32768 when the text is not a number and turns the field red. Callers must treat
     * -32768 as "no usable value".
     */
    private float checkMinMaxField(JTextField field) {
        float value = -32768F;
        try {
            value = Float.valueOf(field.getText()).floatValue();
            field.setBackground(text_field_background_color);
        } catch (NumberFormatException nfe) {
            field.setBackground(Color.red);
        }
        return (value);
    }

    /**
     * Same as checkMinMaxField, but negative numbers are also rejected and returned as -32768.
     * Zero is accepted.
     */
    private float checkMinMaxKField(JTextField field) {
        float value = -32768F;
        try {
            value = Float.valueOf(field.getText()).floatValue();
            if (value >= 0) {
                field.setBackground(text_field_background_color);
            } else {
                field.setBackground(Color.red);
                value = -32768F;
            }
        } catch (NumberFormatException nfe) {
            field.setBackground(Color.red);
        }
        return (value);
    }

    private void showDefaultState() {

    }

    public void addVstatData(VstatStatSet stat_set) {
        vstat_stat_set = stat_set;

        // Make sure the correct contents of the statistics set are displayed
        int stat_type = vstat_stat_set.getSelectedStatisticType();

        // The listeners are detached around each programmatic change below and attached again
        // right after.
        set_description_field.removeActionListener(this);
        set_description_field.setText(vstat_stat_set.getSetDescription());
        set_description_field.addActionListener(this);

        // setSelectedIndex on a JComboBox fires an action event. The listener is detached so that
        // loading a stat set is not handled as the user changing the statistic type.
        statistic_type_box.removeActionListener(this);
        statistic_type_box.setSelectedIndex(stat_type);
        statistic_type_box.addActionListener(this);

        graph_display_button.removeActionListener(this);
        table_display_button.removeActionListener(this);
        if (vstat_stat_set.getDisplayGraph()) {
            graph_display_button.setSelected(true);
        } else {
            table_display_button.setSelected(true);
        }
        graph_display_button.addActionListener(this);
        table_display_button.addActionListener(this);

        String profile_list[] = vstat_stat_set.getProfileNames();
        profile_panel.removeAll();
        // The profile checkboxes are rebuilt for every stat set, so profile_box.length always
        // equals the number of profile names. The new boxes start unselected until updateControls
        // copies the selections from the stat set.
        profile_box = new JCheckBox[profile_list.length];
        for (int i = 0; i < profile_list.length; i++) {
            profile_box[i] = new JCheckBox(profile_list[i]);
            profile_box[i].addActionListener(this);
            profile_panel.add(profile_box[i]);
        }

        // This uses the same index-to-panel mapping as switchStatisticTypePanel, but it does not
        // store the type or fire an event, because the type was just read from the stat set.
        controls_panel.removeAll();
        int stat_option = statistic_type_box.getSelectedIndex();
        if (graph_display_button.isSelected()) {
            if (stat_option == 0) {
                controls_panel.add(temperature_graph_panel);
            } else if (stat_option == 1) {
                controls_panel.add(water_vapor_graph_panel);
            } else if (stat_option == 2) {
                controls_panel.add(relative_humidity_graph_panel);
            } else if (stat_option == 3) {
                controls_panel.add(pwater_graph_panel);
            } else if (stat_option == 4) {
                controls_panel.add(k_temperature_graph_panel);
            } else if (stat_option == 5) {
                controls_panel.add(k_water_vapor_graph_panel);
            }
        } else {
            if (stat_option == 0) {
                controls_panel.add(temperature_table_panel);
            } else if (stat_option == 1) {
                controls_panel.add(water_vapor_table_panel);
            } else if (stat_option == 2) {
                controls_panel.add(relative_humidity_table_panel);
            } else if (stat_option == 3) {
                controls_panel.add(pwater_table_panel);
            } else if (stat_option == 4) {
                controls_panel.add(k_temperature_table_panel);
            } else if (stat_option == 5) {
                controls_panel.add(k_water_vapor_table_panel);
            }
        }

        // Refresh the screen
        revalidate();

        // The widgets are filled from the stat set first, then their enabled states are set.
        updateControls();
        enableControls();
    }

    private void updateControls() {
        // vstat_stat_set is null until addVstatData has been called. Before that this method does
        // nothing.
        if (vstat_stat_set != null) {
            // ignore_events is set before the widgets are rewritten from the stat set. Nothing in
            // this method resets it.
            ignore_events = true;
            updateTemperatureGraphControls();
            updateWaterVaporGraphControls();
            updateRelativeHumidityGraphControls();
            updatePrecipitableWaterGraphControls();
            updateTemperatureKGraphControls();
            updateWaterVaporKGraphControls();
            updateTemperatureTableControls();
            updateWaterVaporTableControls();
            updateRelativeHumidityTableControls();
            updatePrecipitableWaterTableControls();
            updateTemperatureKTableControls();
            updateWaterVaporKTableControls();
        }
    }

    private void updateTemperatureGraphControls() {
        VstatGraphTemperatureSettings graph_settings = vstat_stat_set.getTemperatureGraphSettings();

        // The shared profile checkboxes are loaded from the stat set only when the temperature
        // graph is the active view. This way each update method does not overwrite the profiles
        // for the type that is on screen.
        if ((vstat_stat_set.getSelectedStatisticType() == 0) && graph_display_button.isSelected()) {
            for (int i = 0; i < profile_box.length; i++) {
                profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
            }
        }

        temp_graph_bias_box.setSelected(graph_settings.getShowBias());
        temp_graph_stddev_box.setSelected(graph_settings.getShowStdDev());
        temp_graph_error_bar_box.setSelected(graph_settings.getShowErrorBars());
        temp_graph_rms_box.setSelected(graph_settings.getShowRMS());
        temp_graph_r2_box.setSelected(graph_settings.getShowR2());
        temp_graph_mean_box.setSelected(graph_settings.getShowMean());
        temp_graph_negdiff_box.setSelected(graph_settings.getShowNegDiff());
        temp_graph_posdiff_box.setSelected(graph_settings.getShowPosDiff());

        // removeAllItems, addItem and setSelectedIndex all fire action events on a JComboBox. The
        // listeners are detached so that rebuilding the lists is not handled as a user choice.
        temp_graph_top_pressure_list.removeActionListener(this);
        temp_graph_bottom_pressure_list.removeActionListener(this);
        temp_graph_top_pressure_list.removeAllItems();
        temp_graph_bottom_pressure_list.removeAllItems();
        float default_pressures[] = vstat_stat_set.getTemperaturePressures();
        for (int i = 0; i < default_pressures.length; i++) {
            String pres;
            // Labels are built from the pressure values. Values above 100 are shown as whole
            // numbers, for example 850.0 becomes "850 mb". Smaller values go through EdgeUtils
            // with more digits, and values of 1 or less are shown unformatted.
            if (default_pressures[i] > 100) {
                pres = "" + (int) default_pressures[i] + " mb";
            } else if (default_pressures[i] > 10) {
                pres = EdgeUtils.oneDigit(default_pressures[i]) + " mb";
            } else if (default_pressures[i] > 1) {
                pres = EdgeUtils.twoDigits(default_pressures[i]) + " mb";
            } else {
                pres = default_pressures[i] + " mb";
            }
            temp_graph_top_pressure_list.addItem(pres);
            temp_graph_bottom_pressure_list.addItem(pres);
        }
        float range[] = graph_settings.getSelectedPressureRange();
        // getClosestPressure turns the stored pressure values back into list indices, because the
        // lists hold strings rather than the float values.
        int top_index = getClosestPressure(range[0], default_pressures);
        int bottom_index = getClosestPressure(range[1], default_pressures);
        temp_graph_top_pressure_list.setSelectedIndex(top_index);
        temp_graph_bottom_pressure_list.setSelectedIndex(bottom_index);
        temp_graph_top_pressure_list.setEnabled(true);
        temp_graph_bottom_pressure_list.setEnabled(true);
        temp_graph_top_pressure_list.addActionListener(this);
        temp_graph_bottom_pressure_list.addActionListener(this);

        temp_graph_scale_list.setSelectedIndex(graph_settings.getXAxisOption());
        boolean any_checkboxes_selected = false;
        // Only the data statistics count here. R2 has its own scale list, and error bars do not
        // count. When none is selected, the enabled state of the scale list and the min/max fields
        // is left unchanged by this method.
        if (temp_graph_bias_box.isSelected() || temp_graph_stddev_box.isSelected() ||
                temp_graph_rms_box.isSelected() || temp_graph_mean_box.isSelected() ||
                temp_graph_negdiff_box.isSelected() || temp_graph_posdiff_box.isSelected()) {
            any_checkboxes_selected = true;
        }
        if (any_checkboxes_selected) {
            temp_graph_scale_list.setEnabled(true);
            // Scale option 2 is the one whose min/max come from the manual values, so only then
            // can the user edit them.
            if (temp_graph_scale_list.getSelectedIndex() == 2) {
                temp_graph_data_min_field.setEnabled(true);
                temp_graph_data_max_field.setEnabled(true);
            } else {
                temp_graph_data_min_field.setEnabled(false);
                temp_graph_data_max_field.setEnabled(false);
            }
        }

        temp_graph_r2_scale_list.setSelectedIndex(graph_settings.getXAxisR2Option());
        if (temp_graph_r2_box.isSelected()) {
            temp_graph_r2_scale_list.setEnabled(true);
            if (temp_graph_r2_scale_list.getSelectedIndex() == 2) {
                temp_graph_r2_min_field.setEnabled(true);
                temp_graph_r2_max_field.setEnabled(true);
            } else {
                temp_graph_r2_min_field.setEnabled(false);
                temp_graph_r2_max_field.setEnabled(false);
            }
        }

        // Option 0 shows the placeholder text "min"/"max". Option 1 shows the default limits and
        // option 2 shows the manual limits.
        if (temp_graph_scale_list.getSelectedIndex() == 0) {
            temp_graph_data_min_field.setText("min");
            temp_graph_data_max_field.setText("max");
        } else if (temp_graph_scale_list.getSelectedIndex() == 1) {
            temp_graph_data_min_field.setText("" + graph_settings.getXAxisDefaultMin());
            temp_graph_data_max_field.setText("" + graph_settings.getXAxisDefaultMax());
        } else {
            temp_graph_data_min_field.setText("" + graph_settings.getXAxisManualMin());
            temp_graph_data_max_field.setText("" + graph_settings.getXAxisManualMax());
        }

        if (temp_graph_r2_scale_list.getSelectedIndex() == 0) {
            temp_graph_r2_min_field.setText("min");
            temp_graph_r2_max_field.setText("max");
        } else if (temp_graph_r2_scale_list.getSelectedIndex() == 1) {
            temp_graph_r2_min_field.setText("" + graph_settings.getXAxisR2DefaultMin());
            temp_graph_r2_max_field.setText("" + graph_settings.getXAxisR2DefaultMax());
        } else {
            temp_graph_r2_min_field.setText("" + graph_settings.getXAxisR2ManualMin());
            temp_graph_r2_max_field.setText("" + graph_settings.getXAxisR2ManualMax());
        }

        temp_graph_samplesize_box.setSelectedIndex(graph_settings.getSampleSizeCutoffOption());
        temp_graph_samplesize_field.setText("" + graph_settings.getSampleSizeCutoffValue());

        temp_graph_show_baseline_mean_box.setSelected(graph_settings.getShowBaselineValues());
        temp_graph_plot_baseline_mean_box.setSelected(graph_settings.getPlotBaselineValues());
        // These widgets are enabled here regardless of which checkboxes are selected.
        temp_graph_samplesize_label.setEnabled(true);
        temp_graph_samplesize_box.setEnabled(true);
        temp_graph_samplesize_field.setEnabled(true);
        temp_graph_show_baseline_mean_box.setEnabled(true);
        temp_graph_plot_baseline_mean_box.setEnabled(true);
    }

}
