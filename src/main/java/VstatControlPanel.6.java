import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Swing panel whose controls report action and mouse events to it. Each handler below copies the
 * controls of one graph type into that graph's settings in vstat_stat_set, all in the same order.
 */
public class VstatControlPanel
    extends JPanel
    implements ActionListener, MouseListener
{

    private PdispWindow         parent;
    private VstatStatSet        vstat_stat_set;

    private JCheckBox[]         profile_box;

    private JCheckBox           wvap_graph_bias_w0_box;
    private JCheckBox           wvap_graph_stddev_w0_box;
    private JCheckBox           wvap_graph_rms_w0_box;
    private JCheckBox           wvap_graph_bias_w1_box;
    private JCheckBox           wvap_graph_stddev_w1_box;
    private JCheckBox           wvap_graph_rms_w1_box;
    private JCheckBox           wvap_graph_bias_w2_box;
    private JCheckBox           wvap_graph_stddev_w2_box;
    private JCheckBox           wvap_graph_rms_w2_box;
    private JCheckBox           wvap_graph_error_bar_box;
    private JCheckBox           wvap_graph_r2_box;
    private JCheckBox           wvap_graph_mean_box;
    private JCheckBox           wvap_graph_negdiff_box;
    private JCheckBox           wvap_graph_posdiff_box;
    private JComboBox           wvap_graph_top_pressure_list;
    private JComboBox           wvap_graph_bottom_pressure_list;
    private JComboBox           wvap_graph_scale_list;
    private JComboBox           wvap_graph_r2_scale_list;
    private JTextField          wvap_graph_data_min_field;
    private JTextField          wvap_graph_data_max_field;
    private JTextField          wvap_graph_r2_min_field;
    private JTextField          wvap_graph_r2_max_field;
    private JComboBox           wvap_graph_samplesize_box;
    private JTextField          wvap_graph_samplesize_field;
    private JCheckBox           wvap_graph_show_baseline_mean_box;
    private JCheckBox           wvap_graph_plot_baseline_mean_box;

    private JCheckBox           rh_graph_bias_box;
    private JCheckBox           rh_graph_stddev_box;
    private JCheckBox           rh_graph_rms_box;
    private JCheckBox           rh_graph_r2_box;
    private JCheckBox           rh_graph_error_bar_box;
    private JCheckBox           rh_graph_mean_box;
    private JCheckBox           rh_graph_negdiff_box;
    private JCheckBox           rh_graph_posdiff_box;
    private JComboBox           rh_graph_top_pressure_list;
    private JComboBox           rh_graph_bottom_pressure_list;
    private JComboBox           rh_graph_scale_list;
    private JComboBox           rh_graph_r2_scale_list;
    private JTextField          rh_graph_data_min_field;
    private JTextField          rh_graph_data_max_field;
    private JTextField          rh_graph_r2_min_field;
    private JTextField          rh_graph_r2_max_field;
    private JComboBox           rh_graph_samplesize_box;
    private JTextField          rh_graph_samplesize_field;
    private JCheckBox           rh_graph_show_baseline_mean_box;
    private JCheckBox           rh_graph_plot_baseline_mean_box;

    private JCheckBox           ktemp_graph_mean_box;
    private JCheckBox           ktemp_graph_min_k_box;
    private JCheckBox           ktemp_graph_max_k_box;
    private JComboBox           ktemp_graph_top_pressure_list;
    private JComboBox           ktemp_graph_bottom_pressure_list;
    private JComboBox           ktemp_graph_scale_list;
    private JTextField          ktemp_graph_data_min_field;
    private JTextField          ktemp_graph_data_max_field;
    private JComboBox           ktemp_graph_samplesize_box;
    private JTextField          ktemp_graph_samplesize_field;
    private JCheckBox           ktemp_graph_show_baseline_mean_box;

    private JCheckBox           kwvap_graph_mean_box;
    private JCheckBox           kwvap_graph_min_k_box;
    private JCheckBox           kwvap_graph_max_k_box;
    private JComboBox           kwvap_graph_top_pressure_list;
    private JComboBox           kwvap_graph_bottom_pressure_list;
    private JComboBox           kwvap_graph_scale_list;
    private JTextField          kwvap_graph_data_min_field;
    private JTextField          kwvap_graph_data_max_field;
    private JComboBox           kwvap_graph_samplesize_box;
    private JTextField          kwvap_graph_samplesize_field;
    private JCheckBox           kwvap_graph_show_baseline_mean_box;

    /**
     * Background given back to a sample-size field once its value is accepted, undoing the red
     * marking of a rejected entry.
     */
    private Color               text_field_background_color;

    /**
     * Copies every water vapor graph control into the stat set's water vapor settings. source is
     * the component that fired the event and only decides whether the manual axis limit fields are
     * read.
     */
    private void handleWaterVaporGraphEvent(Object source)
    {
        VstatGraphWaterVaporSettings graph_settings =
            vstat_stat_set.getWaterVaporGraphSettings();

        // Profile visibility is copied from every profile checkbox on each event, whatever control
        // fired it.
        for(int loop = 0; loop < profile_box.length; loop++)
        {
            vstat_stat_set.setShowProfile(loop, profile_box[loop].isSelected());
        }

        graph_settings.setShowMean(wvap_graph_mean_box.isSelected());
        graph_settings.setShowBiasW0(wvap_graph_bias_w0_box.isSelected());
        graph_settings.setShowBiasW1(wvap_graph_bias_w1_box.isSelected());
        graph_settings.setShowBiasW2(wvap_graph_bias_w2_box.isSelected());
        graph_settings.setShowStdDevW0(wvap_graph_stddev_w0_box.isSelected());
        graph_settings.setShowStdDevW1(wvap_graph_stddev_w1_box.isSelected());
        graph_settings.setShowStdDevW2(wvap_graph_stddev_w2_box.isSelected());
        graph_settings.setShowErrorBars(wvap_graph_error_bar_box.isSelected());
        graph_settings.setShowRMSW0(wvap_graph_rms_w0_box.isSelected());
        graph_settings.setShowRMSW1(wvap_graph_rms_w1_box.isSelected());
        graph_settings.setShowRMSW2(wvap_graph_rms_w2_box.isSelected());
        graph_settings.setShowR2(wvap_graph_r2_box.isSelected());
        graph_settings.setShowNegDiff(wvap_graph_negdiff_box.isSelected());
        graph_settings.setShowPosDiff(wvap_graph_posdiff_box.isSelected());

        // The selected top and bottom pressure entries are resolved against the water vapor
        // pressure levels into the range stored for the graph.
        float[] pressures = vstat_stat_set.getWaterVaporPressures();
        float[] range = findPressureRange(wvap_graph_top_pressure_list,
                wvap_graph_bottom_pressure_list, pressures);
        graph_settings.setSelectedPressureRange(range);

        graph_settings.setXAxisOption(wvap_graph_scale_list.getSelectedIndex());

        // Manual x-axis limits are read only when scale option 2 is selected and the event came
        // from one of the two limit fields. Events from any other control leave the stored limits
        // untouched.
        if((wvap_graph_scale_list.getSelectedIndex() == 2) &&
                ((source == wvap_graph_data_min_field) || (source == wvap_graph_data_max_field)))
        {
            float min = checkMinMaxField(wvap_graph_data_min_field),
                    max = checkMinMaxField(wvap_graph_data_max_field);

            // Both fields must parse. If either gives -32768, neither limit changes, so min and
            // max are always stored as a pair.
            if((min != -32768.0f) && (max != -32768.0f))
            {
                // Reversed entries are swapped rather than rejected: min 50 and max 10 are stored
                // as 10 and 50.
                if(min > max)
                {
                    float temp = min;
                    min = max;
                    max = temp;
                }

                graph_settings.setXAxisManualMin(min);
                graph_settings.setXAxisManualMax(max);
            }
        }

        graph_settings.setXAxisR2Option(wvap_graph_r2_scale_list.getSelectedIndex());

        // The R² axis limits follow the same rules as the data axis limits above, using scale
        // option 2 of the R² list and its own two fields.
        if((wvap_graph_r2_scale_list.getSelectedIndex() == 2) &&
                ((source == wvap_graph_r2_min_field) || (source == wvap_graph_r2_max_field)))
        {
            float min = checkMinMaxField(wvap_graph_r2_min_field),
                    max = checkMinMaxField(wvap_graph_r2_max_field);

            if((min != -32768.0f) && (max != -32768.0f))
            {
                if(min > max)
                {
                    float temp = min;
                    min = max;
                    max = temp;
                }

                graph_settings.setXAxisR2ManualMin(min);
                graph_settings.setXAxisR2ManualMax(max);
            }
        }

        graph_settings.setSampleSizeCutoffOption(wvap_graph_samplesize_box.getSelectedIndex());
        // -32768 marks a value that could not be parsed
        int samplesize_int = -32768;
        float samplesize_float = -32768.0f;

        try
        {
            samplesize_int = Integer.valueOf(wvap_graph_samplesize_field.getText()).intValue();
        }
        catch(NumberFormatException e)
        {}

        try
        {
            samplesize_float = Float.valueOf(wvap_graph_samplesize_field.getText()).floatValue();
        }
        catch(NumberFormatException e)
        {}

        // Integer parsing wins. Only text it rejects falls back to the float value, which the cast
        // truncates toward zero: "12.7" becomes 12 and " 12 " (spaces are accepted only by the
        // float parse) becomes 12. A float too large for int, such as "1e12", saturates at
        // Integer.MAX_VALUE, and "NaN" becomes 0.
        int samplesize = -32768;
        if(samplesize_int != -32768)
            samplesize = samplesize_int;
        else if(samplesize_float != -32768.0f)
            samplesize = (int)samplesize_float;

        // Text that neither parse accepts leaves samplesize at -32768, so this single check
        // rejects empty or non-numeric input as well as zero and negative values.
        boolean ok = true;
        if(samplesize <= 0)
        {
            ok = false;
        }

        // Cutoff option 0 also limits the value to 1 through 100. The other options have no upper
        // bound here.
        if(wvap_graph_samplesize_box.getSelectedIndex() == 0)
        {
            if(samplesize > 100)
            {
                ok = false;
            }
        }

        // A rejected value only turns the field red. The cutoff value already in graph_settings is
        // kept, while the cutoff option set above is applied either way.
        if(ok == false)
        {
            wvap_graph_samplesize_field.setBackground(Color.red);
        }
        else
        {
            graph_settings.setSampleSizeCutoffValue(samplesize);
            wvap_graph_samplesize_field.setBackground(text_field_background_color);
        }

        graph_settings.setShowBaselineValues(
            wvap_graph_show_baseline_mean_box.isSelected());

        graph_settings.setPlotBaselineValues(
            wvap_graph_plot_baseline_mean_box.isSelected());

        // The edited settings are written back to the stat set and also kept in the parent
        // window's settings as the last water vapor graph settings.
        vstat_stat_set.setWaterVaporGraphSettings(graph_settings);
        parent.window_settings.setVstatLastGraphWaterVaporSettings(graph_settings);

        // updateControls and enableControls run only after the settings are stored, and
        // generateEvent runs after both.
        updateControls();
        enableControls();

        generateEvent(4);
    }

    /**
     * Same sequence as handleWaterVaporGraphEvent, but with single bias, standard deviation and
     * RMS boxes. Its pressure lists are also resolved against the water vapor pressure levels.
     */
    private void handleRelativeHumidityGraphEvent(Object source)
    {
        VstatGraphRelativeHumiditySettings graph_settings =
            vstat_stat_set.getRelativeHumidityGraphSettings();

        for(int loop = 0; loop < profile_box.length; loop++)
        {
            vstat_stat_set.setShowProfile(loop, profile_box[loop].isSelected());
        }

        graph_settings.setShowMean(rh_graph_mean_box.isSelected());
        graph_settings.setShowBias(rh_graph_bias_box.isSelected());
        graph_settings.setShowStdDev(rh_graph_stddev_box.isSelected());
        graph_settings.setShowErrorBars(rh_graph_error_bar_box.isSelected());
        graph_settings.setShowRMS(rh_graph_rms_box.isSelected());
        graph_settings.setShowR2(rh_graph_r2_box.isSelected());
        graph_settings.setShowNegDiff(rh_graph_negdiff_box.isSelected());
        graph_settings.setShowPosDiff(rh_graph_posdiff_box.isSelected());

        float[] pressures = vstat_stat_set.getWaterVaporPressures();
        float[] range = findPressureRange(rh_graph_top_pressure_list,
                rh_graph_bottom_pressure_list,
                pressures);
        graph_settings.setSelectedPressureRange(range);

        graph_settings.setXAxisOption(rh_graph_scale_list.getSelectedIndex());

        if((rh_graph_scale_list.getSelectedIndex() == 2) &&
                ((source == rh_graph_data_min_field) || (source == rh_graph_data_max_field)))
        {
            float min = checkMinMaxField(rh_graph_data_min_field),
                    max = checkMinMaxField(rh_graph_data_max_field);

            if((min != -32768.0f) && (max != -32768.0f))
            {
                if(min > max)
                {
                    float temp = min;
                    min = max;
                    max = temp;
                }

                graph_settings.setXAxisManualMin(min);
                graph_settings.setXAxisManualMax(max);
            }
        }

        graph_settings.setXAxisR2Option(rh_graph_r2_scale_list.getSelectedIndex());

        if((rh_graph_r2_scale_list.getSelectedIndex() == 2) &&
                ((source == rh_graph_r2_min_field) || (source == rh_graph_r2_max_field)))
        {
            float min = checkMinMaxField(rh_graph_r2_min_field),
                    max = checkMinMaxField(rh_graph_r2_max_field);

            if((min != -32768.0f) && (max != -32768.0f))
            {
                if(min > max)
                {
                    float temp = min;
                    min = max;
                    max = temp;
                }

                graph_settings.setXAxisR2ManualMin(min);
                graph_settings.setXAxisR2ManualMax(max);
            }
        }

        // Sample size is parsed and checked exactly as in handleWaterVaporGraphEvent.
        graph_settings.setSampleSizeCutoffOption(rh_graph_samplesize_box.getSelectedIndex());
        int samplesize_int = -32768;
        float samplesize_float = -32768.0f;

        try
        {
            samplesize_int = Integer.valueOf(rh_graph_samplesize_field.getText()).intValue();
        }
        catch(NumberFormatException e)
        {}

        try
        {
            samplesize_float = Float.valueOf(rh_graph_samplesize_field.getText()).floatValue();
        }
        catch(NumberFormatException e)
        {}

        int samplesize = -32768;
        if(samplesize_int != -32768)
            samplesize = samplesize_int;
        else if(samplesize_float != -32768.0f)
            samplesize = (int)samplesize_float;

        boolean ok = true;
        if(samplesize <= 0)
        {
            ok = false;
        }

        if(rh_graph_samplesize_box.getSelectedIndex() == 0)
        {
            if(samplesize > 100)
            {
                ok = false;
            }
        }

        if(ok == false)
        {
            rh_graph_samplesize_field.setBackground(Color.red);
        }
        else
        {
            graph_settings.setSampleSizeCutoffValue(samplesize);
            rh_graph_samplesize_field.setBackground(text_field_background_color);
        }

        graph_settings.setShowBaselineValues(
            rh_graph_show_baseline_mean_box.isSelected());

        graph_settings.setPlotBaselineValues(
            rh_graph_plot_baseline_mean_box.isSelected());

        vstat_stat_set.setRelativeHumidityGraphSettings(graph_settings);
        parent.window_settings.setVstatLastGraphRelativeHumiditySettings(graph_settings);

        updateControls();
        enableControls();

        generateEvent(4);
    }

    /**
     * Same sequence for the temperature K graph, without R² controls or a plot-baseline box. Its
     * pressure lists are resolved against the temperature pressure levels.
     */
    private void handleTemperatureKGraphEvent(Object source)
    {
        VstatGraphTemperatureKSettings graph_settings =
            vstat_stat_set.getTemperatureKGraphSettings();

        for(int loop = 0; loop < profile_box.length; loop++)
        {
            vstat_stat_set.setShowProfile(loop, profile_box[loop].isSelected());
        }

        graph_settings.setShowMean(ktemp_graph_mean_box.isSelected());
        graph_settings.setShowMinimumK(ktemp_graph_min_k_box.isSelected());
        graph_settings.setShowMaximumK(ktemp_graph_max_k_box.isSelected());

        float[] pressures = vstat_stat_set.getTemperaturePressures();
        float[] range = findPressureRange(ktemp_graph_top_pressure_list,
                ktemp_graph_bottom_pressure_list, pressures);
        graph_settings.setSelectedPressureRange(range);

        graph_settings.setXAxisOption(ktemp_graph_scale_list.getSelectedIndex());

        if((ktemp_graph_scale_list.getSelectedIndex() == 2) &&
                ((source == ktemp_graph_data_min_field) || (source == ktemp_graph_data_max_field)))
        {
            float min = checkMinMaxField(ktemp_graph_data_min_field),
                    max = checkMinMaxField(ktemp_graph_data_max_field);

            if((min != -32768.0f) && (max != -32768.0f))
            {
                if(min > max)
                {
                    float temp = min;
                    min = max;
                    max = temp;
                }

                graph_settings.setXAxisManualMin(min);
                graph_settings.setXAxisManualMax(max);
            }
        }

        // Sample size is parsed and checked exactly as in handleWaterVaporGraphEvent.
        graph_settings.setSampleSizeCutoffOption(ktemp_graph_samplesize_box.getSelectedIndex());
        int samplesize_int = -32768;
        float samplesize_float = -32768.0f;

        try
        {
            samplesize_int = Integer.valueOf(ktemp_graph_samplesize_field.getText()).intValue();
        }
        catch(NumberFormatException e)
        {}

        try
        {
            samplesize_float = Float.valueOf(ktemp_graph_samplesize_field.getText()).floatValue();
        }
        catch(NumberFormatException e)
        {}

        int samplesize = -32768;
        if(samplesize_int != -32768)
            samplesize = samplesize_int;
        else if(samplesize_float != -32768.0f)
            samplesize = (int)samplesize_float;

        boolean ok = true;
        if(samplesize <= 0)
        {
            ok = false;
        }

        if(ktemp_graph_samplesize_box.getSelectedIndex() == 0)
        {
            if(samplesize > 100)
            {
                ok = false;
            }
        }

        if(ok == false)
        {
            ktemp_graph_samplesize_field.setBackground(Color.red);
        }
        else
        {
            graph_settings.setSampleSizeCutoffValue(samplesize);
            ktemp_graph_samplesize_field.setBackground(text_field_background_color);
        }

        graph_settings.setShowBaselineValues(
            ktemp_graph_show_baseline_mean_box.isSelected());

        vstat_stat_set.setTemperatureKGraphSettings(graph_settings);
        parent.window_settings.setVstatLastGraphTemperatureKSettings(graph_settings);

        updateControls();
        enableControls();

        generateEvent(4);
    }

    /**
     * Same as handleTemperatureKGraphEvent but for the water vapor K graph. Its pressure lists are
     * resolved against the water vapor pressure levels.
     */
    private void handleWaterVaporKGraphEvent(Object source)
    {
        VstatGraphWaterVaporKSettings graph_settings =
            vstat_stat_set.getWaterVaporKGraphSettings();

        for(int loop = 0; loop < profile_box.length; loop++)
        {
            vstat_stat_set.setShowProfile(loop, profile_box[loop].isSelected());
        }

        graph_settings.setShowMean(kwvap_graph_mean_box.isSelected());
        graph_settings.setShowMinimumK(kwvap_graph_min_k_box.isSelected());
        graph_settings.setShowMaximumK(kwvap_graph_max_k_box.isSelected());

        float[] pressures = vstat_stat_set.getWaterVaporPressures();
        float[] range = findPressureRange(kwvap_graph_top_pressure_list,
                kwvap_graph_bottom_pressure_list,
                pressures);
        graph_settings.setSelectedPressureRange(range);

        graph_settings.setXAxisOption(kwvap_graph_scale_list.getSelectedIndex());

        if((kwvap_graph_scale_list.getSelectedIndex() == 2) &&
                ((source == kwvap_graph_data_min_field) || (source == kwvap_graph_data_max_field)))
        {
            float min = checkMinMaxField(kwvap_graph_data_min_field),
                    max = checkMinMaxField(kwvap_graph_data_max_field);

            if((min != -32768.0f) && (max != -32768.0f))
            {
                if(min > max)
                {
                    float temp = min;
                    min = max;
                    max = temp;
                }

                graph_settings.setXAxisManualMin(min);
                graph_settings.setXAxisManualMax(max);
            }
        }

        // Sample size is parsed and checked exactly as in handleWaterVaporGraphEvent.
        graph_settings.setSampleSizeCutoffOption(kwvap_graph_samplesize_box.getSelectedIndex());
        int samplesize_int = -32768;
        float samplesize_float = -32768.0f;

        try
        {
            samplesize_int = Integer.valueOf(kwvap_graph_samplesize_field.getText()).intValue();
        }
        catch(NumberFormatException e)
        {}

        try
        {
            samplesize_float = Float.valueOf(kwvap_graph_samplesize_field.getText()).floatValue();
        }
        catch(NumberFormatException e)
        {}

        int samplesize = -32768;
        if(samplesize_int != -32768)
            samplesize = samplesize_int;
        else if(samplesize_float != -32768.0f)
            samplesize = (int)samplesize_float;

        boolean ok = true;
        if(samplesize <= 0)
        {
            ok = false;
        }

        if(kwvap_graph_samplesize_box.getSelectedIndex() == 0)
        {
            if(samplesize > 100)
            {
                ok = false;
            }
        }

        if(ok == false)
        {
            kwvap_graph_samplesize_field.setBackground(Color.red);
        }
        else
        {
            graph_settings.setSampleSizeCutoffValue(samplesize);
            kwvap_graph_samplesize_field.setBackground(text_field_background_color);
        }

        graph_settings.setShowBaselineValues(
            kwvap_graph_show_baseline_mean_box.isSelected());

        vstat_stat_set.setWaterVaporKGraphSettings(graph_settings);
        parent.window_settings.setVstatLastGraphWaterVaporKSettings(graph_settings);

        updateControls();
        enableControls();

        generateEvent(4);
    }

}
