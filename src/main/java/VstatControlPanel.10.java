import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The panel listens to its own controls. The update methods copy settings from vstat_stat_set into
 * the widgets, so they must not trigger the listeners that write the widgets back.
 */
public class VstatControlPanel extends JPanel
    implements ActionListener, MouseListener
{
    /**
     * Source of every value the update methods show in the controls.
     */
    private VstatStatSet vstat_stat_set;

    //   Display mode
    private JRadioButton graph_display_button, table_display_button;

    //   Profile select
    private JCheckBox[] profile_box;

    //   Controls for temperature table settings
    private JCheckBox temp_table_bias_box, temp_table_stddev_box, 
                      temp_table_stderr_box, temp_table_rms_box, 
                      temp_table_r2_box, temp_table_mean_box, 
                      temp_table_negdiff_box, temp_table_posdiff_box,
                      temp_table_samplesize_box, temp_table_avgtime_box,
                      temp_table_avgabstime_box, temp_table_avgdist_box,
                      temp_table_baseline_box; 
    private JComboBox temp_table_top_pressure_list,
                      temp_table_bottom_pressure_list;
    private JLabel temp_table_samplesize_label;
    private JComboBox temp_table_samplesize_option_box;
    private JTextField temp_table_samplesize_field;

    //   Controls for TPW graph settings
    private JCheckBox pwater_graph_tpw_bias_box, pwater_graph_tpw_stddev_box, 
                      pwater_graph_tpw_rms_box, pwater_graph_tpw_max_neg_box, 
                      pwater_graph_tpw_max_pos_box, pwater_graph_tpw_mean_box,
                      pwater_graph_tpw_baseline_mean_box; 
    private JComboBox pwater_graph_tpw_scale_list;
    private JTextField pwater_graph_tpw_data_min_field,
                       pwater_graph_tpw_data_max_field;

    //   Controls for LPW graph settings
    private JCheckBox pwater_graph_lpw_bias_box, pwater_graph_lpw_stddev_box, 
                      pwater_graph_lpw_rms_box, pwater_graph_lpw_max_neg_box, 
                      pwater_graph_lpw_max_pos_box, pwater_graph_lpw_mean_box,
                      pwater_graph_lpw_baseline_mean_box; 
    private JComboBox pwater_graph_lpw_scale_list;
    private JTextField pwater_graph_lpw_data_min_field,
                       pwater_graph_lpw_data_max_field;

    //   Controls for KWV graph settings
    private JCheckBox kwvap_graph_mean_box, kwvap_graph_min_k_box, 
                      kwvap_graph_max_k_box;
    private JComboBox kwvap_graph_top_pressure_list,
                      kwvap_graph_bottom_pressure_list;
    private JComboBox kwvap_graph_scale_list;
    private JTextField kwvap_graph_data_min_field,
                       kwvap_graph_data_max_field;

    //   KWV graph sample size and baseline controls
    private JLabel kwvap_graph_samplesize_label;
    private JComboBox kwvap_graph_samplesize_box;
    private JTextField kwvap_graph_samplesize_field;
    private JCheckBox kwvap_graph_show_baseline_mean_box;

    /**
     * Copies the water vapor K graph settings into the controls and rebuilds both pressure lists
     * from the current pressure levels.
     */
    private void updateWaterVaporKGraphControls()
    {
        VstatGraphWaterVaporKSettings sett =
            vstat_stat_set.getWaterVaporKGraphSettings();

        // The profile check boxes are shared by all views. They are copied from the stat set only
        // while this statistic type and graph display are both selected.
        if( (vstat_stat_set.getSelectedStatisticType() == 5)
            && graph_display_button.isSelected() )
        {
            for(int i=0; i<profile_box.length; i++)
                profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
        }
        kwvap_graph_mean_box.setSelected(sett.getShowMean());
        kwvap_graph_min_k_box.setSelected(sett.getShowMinimumK());
        kwvap_graph_max_k_box.setSelected(sett.getShowMaximumK());
        // Detach the panel before rebuilding the lists. JComboBox fires action events when items
        // are added to an empty list and when setSelectedIndex runs, so without this the panel's
        // own handler would react to the rebuild and could write a half-built range back into the
        // settings.
        kwvap_graph_top_pressure_list.removeActionListener(this);
        kwvap_graph_bottom_pressure_list.removeActionListener(this);
        kwvap_graph_top_pressure_list.removeAllItems();
        kwvap_graph_bottom_pressure_list.removeAllItems();
        float[] pres = vstat_stat_set.getWaterVaporPressures();
        for(int i=0; i<pres.length; i++)
        {
            String s = "";
            // Label precision depends on magnitude. 850.0 becomes "850 mb" (the fraction is
            // truncated), and values at or below 1 print the raw float. Exactly 100.0 is not above
            // 100, so it goes through EdgeUtils.oneDigit.
            if(pres[i] > 100.0f)
                s = ""+(int)(pres[i])+" mb";
            else if(pres[i] > 10.0f)
                s = EdgeUtils.oneDigit(pres[i])+" mb";
            else if(pres[i] > 1.0f)  
                s = EdgeUtils.twoDigits(pres[i])+" mb";
            else
                s = ""+(pres[i])+" mb";

            // Both lists get the same item for each pressure, so a list index is also an index
            // into pres.
            kwvap_graph_top_pressure_list.addItem(s);
            kwvap_graph_bottom_pressure_list.addItem(s);
        }
        float[] pr = sett.getSelectedPressureRange();
        // The selected range is stored as pressures, not indices. Element 0 maps to the top list
        // and element 1 to the bottom list, each snapped to the nearest available level.
        int index_top = getClosestPressure(pr[0], pres);
        int index_bottom = getClosestPressure(pr[1], pres);
        kwvap_graph_top_pressure_list.setSelectedIndex(index_top);
        kwvap_graph_bottom_pressure_list.setSelectedIndex(index_bottom);
        kwvap_graph_top_pressure_list.setEnabled(true);
        kwvap_graph_bottom_pressure_list.setEnabled(true);
        // Reattach the listener only after the selection is restored, and exactly once, so a user
        // change fires one event rather than two.
        kwvap_graph_top_pressure_list.addActionListener(this);
        kwvap_graph_bottom_pressure_list.addActionListener(this);
        // The scale choice matters only if at least one of mean, minimum or maximum is plotted.
        boolean plotValues = (
            kwvap_graph_mean_box.isSelected()
            || kwvap_graph_min_k_box.isSelected()
            || kwvap_graph_max_k_box.isSelected());
        if( plotValues)
        {
            kwvap_graph_scale_list.setEnabled(true);
            // Only scale option 2 (manual) lets the user edit the axis bounds. Options 0 and 1
            // fill the fields but keep them read-only.
            if(kwvap_graph_scale_list.getSelectedIndex() == 2)
            {
                kwvap_graph_data_min_field.setEnabled(true);
                kwvap_graph_data_max_field.setEnabled(true);
            }
            else
            {
                kwvap_graph_data_min_field.setEnabled(false);
                kwvap_graph_data_max_field.setEnabled(false);
            }
        }
        // Option 0 shows placeholder text, option 1 shows the default bounds, and any other option
        // shows the manual bounds.
        if(kwvap_graph_scale_list.getSelectedIndex() == 0)
        {
            kwvap_graph_data_min_field.setText("min");
            kwvap_graph_data_max_field.setText("max");
        }
        else if(kwvap_graph_scale_list.getSelectedIndex() == 1)
        {
            kwvap_graph_data_min_field.setText(""+sett.getXAxisDefaultMin());
            kwvap_graph_data_max_field.setText(""+sett.getXAxisDefaultMax());
        }
        else
        {
            kwvap_graph_data_min_field.setText(""+sett.getXAxisManualMin());
            kwvap_graph_data_max_field.setText(""+sett.getXAxisManualMax());
        }
        // The stored cutoff option is used directly as a list index, so it must be within the
        // range of that list's items.
        kwvap_graph_samplesize_box.setSelectedIndex(sett.getSampleSizeCutoffOption());
        kwvap_graph_samplesize_field.setText(""+sett.getSampleSizeCutoffValue());
        kwvap_graph_show_baseline_mean_box.setSelected(sett.getShowBaselineValues());

        kwvap_graph_samplesize_label.setEnabled(true);
        kwvap_graph_samplesize_box.setEnabled(true);
        kwvap_graph_samplesize_field.setEnabled(true);
        kwvap_graph_show_baseline_mean_box.setEnabled(true);
    }

    /**
     * Copies the precipitable water settings into the controls. TPW and LPW are handled
     * separately, with the same rules for each.
     */
    private void updatePrecipitableWaterGraphControls()
    {
        VstatGraphPrecipitableWaterSettings sett =
            vstat_stat_set.getPrecipitableWaterGraphSettings();

        // The profile check boxes are shared by all views. They are copied only while this
        // statistic type and graph display are both selected.
        if( (vstat_stat_set.getSelectedStatisticType() == 3)
            && graph_display_button.isSelected() )
        {
            for(int i=0; i<profile_box.length; i++)
                profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
        }
        pwater_graph_tpw_bias_box.setSelected(sett.getTPWShowBias());
        pwater_graph_tpw_stddev_box.setSelected(sett.getTPWShowStdDev());
        pwater_graph_tpw_rms_box.setSelected(sett.getTPWShowRMS());
        pwater_graph_tpw_max_neg_box.setSelected(sett.getTPWShowMaxNeg());
        pwater_graph_tpw_max_pos_box.setSelected(sett.getTPWShowMaxPos());
        pwater_graph_tpw_mean_box.setSelected(sett.getTPWShowMean());
        pwater_graph_tpw_baseline_mean_box.setSelected(sett.getTPWShowBaselineMean());
        pwater_graph_tpw_scale_list.setSelectedIndex(sett.getTPWXAxisOption());
        pwater_graph_tpw_data_min_field.setText(
            ""+sett.getTPWManualMin());
        pwater_graph_tpw_data_max_field.setText(
            ""+sett.getTPWManualMax());
        // The scale list and bounds are relevant only if some TPW field is plotted.
        boolean one_field = (
             pwater_graph_tpw_bias_box.isSelected() 
          || pwater_graph_tpw_stddev_box.isSelected() 
          || pwater_graph_tpw_rms_box.isSelected()
          || pwater_graph_tpw_max_neg_box.isSelected() 
          || pwater_graph_tpw_max_pos_box.isSelected() 
          || pwater_graph_tpw_mean_box.isSelected()
          || pwater_graph_tpw_baseline_mean_box.isSelected());
        if(one_field)   // at least one field is plotted
        {
            pwater_graph_tpw_scale_list.setEnabled(true);
            if(pwater_graph_tpw_scale_list.getSelectedIndex() == 2)
            {
                pwater_graph_tpw_data_min_field.setEnabled(true);
                pwater_graph_tpw_data_max_field.setEnabled(true);
            }
            else
            {
                pwater_graph_tpw_data_min_field.setEnabled(false);
                pwater_graph_tpw_data_max_field.setEnabled(false);
            }
        }
        // Option 0 shows placeholder text, option 1 shows the TPW defaults, and any other option
        // shows the manual bounds.
        if(pwater_graph_tpw_scale_list.getSelectedIndex() == 0)
        {
            pwater_graph_tpw_data_min_field.setText("min");
            pwater_graph_tpw_data_max_field.setText("max");
        }
        else if(pwater_graph_tpw_scale_list.getSelectedIndex() == 1)
        {
            pwater_graph_tpw_data_min_field.setText(
                ""+sett.getTPWDefaultMin());
            pwater_graph_tpw_data_max_field.setText(
                ""+sett.getTPWDefaultMax());
        }
        else
        {
            pwater_graph_tpw_data_min_field.setText(
                ""+sett.getTPWManualMin());
            pwater_graph_tpw_data_max_field.setText(
                ""+sett.getTPWManualMax());
        }

        pwater_graph_lpw_bias_box.setSelected(sett.getLPWShowBias());
        pwater_graph_lpw_stddev_box.setSelected(sett.getLPWShowStdDev());
        pwater_graph_lpw_rms_box.setSelected(sett.getLPWShowRMS());
        pwater_graph_lpw_max_neg_box.setSelected(sett.getLPWShowMaxNeg());
        pwater_graph_lpw_max_pos_box.setSelected(sett.getLPWShowMaxPos());
        pwater_graph_lpw_mean_box.setSelected(sett.getLPWShowMean());
        pwater_graph_lpw_baseline_mean_box.setSelected(sett.getLPWShowBaselineMean());
        pwater_graph_lpw_scale_list.setSelectedIndex(sett.getLPWXAxisOption());
        pwater_graph_lpw_data_min_field.setText(
            ""+sett.getLPWManualMin());
        pwater_graph_lpw_data_max_field.setText(
            ""+sett.getLPWManualMax());
        // Same rule for LPW: the scale list and bounds are relevant only if some LPW field is
        // plotted.
        one_field = (
                pwater_graph_lpw_bias_box.isSelected() 
             || pwater_graph_lpw_stddev_box.isSelected() 
             || pwater_graph_lpw_rms_box.isSelected()
             || pwater_graph_lpw_max_neg_box.isSelected() 
             || pwater_graph_lpw_max_pos_box.isSelected() 
             || pwater_graph_lpw_mean_box.isSelected()
             || pwater_graph_lpw_baseline_mean_box.isSelected());
            if( one_field)   // at least one field is plotted
            {
                pwater_graph_lpw_scale_list.setEnabled(true);
                if(pwater_graph_lpw_scale_list.getSelectedIndex() == 2)
                {
                    pwater_graph_lpw_data_min_field.setEnabled(true);
                    pwater_graph_lpw_data_max_field.setEnabled(true);
                }
                else
                {
                    pwater_graph_lpw_data_min_field.setEnabled(false);
                    pwater_graph_lpw_data_max_field.setEnabled(false);
                }
            }
            // Option 0 shows placeholder text, option 1 shows the LPW defaults, and any other
            // option shows the manual bounds.
            if(pwater_graph_lpw_scale_list.getSelectedIndex() == 0)
            {
                pwater_graph_lpw_data_min_field.setText("min");
                pwater_graph_lpw_data_max_field.setText("max");
            }
            else if(pwater_graph_lpw_scale_list.getSelectedIndex() == 1)
            {
                pwater_graph_lpw_data_min_field.setText(
                    ""+sett.getLPWDefaultMin());
                pwater_graph_lpw_data_max_field.setText(
                    ""+sett.getLPWDefaultMax());
            }
            else
            {
                pwater_graph_lpw_data_min_field.setText(
                    ""+sett.getLPWManualMin());
                pwater_graph_lpw_data_max_field.setText(
                    ""+sett.getLPWManualMax());
            }
    }

    /**
     * Copies the temperature table settings into the controls and rebuilds both pressure lists
     * from the current temperature levels.
     */
    private void updateTemperatureTableControls()
    {
        VstatTableTemperatureSettings sett =
            vstat_stat_set.getTemperatureTableSettings();

        // The profile check boxes are shared by all views. They are copied only while this
        // statistic type and table display are both selected.
        if( (vstat_stat_set.getSelectedStatisticType() == 0)
            && table_display_button.isSelected() )
        {
            for(int i=0; i<profile_box.length; i++)
                profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
        }
        temp_table_bias_box.setSelected(sett.getShowBias());
        temp_table_stddev_box.setSelected(sett.getShowStdDev());
        temp_table_stderr_box.setSelected(sett.getShowStdErr());
        temp_table_rms_box.setSelected(sett.getShowRMS());
        temp_table_r2_box.setSelected(sett.getShowR2());
        temp_table_baseline_box.setSelected(sett.getShowBaselineMean());
        temp_table_mean_box.setSelected(sett.getShowMean());
        temp_table_negdiff_box.setSelected(sett.getShowNegDiff());
        temp_table_posdiff_box.setSelected(sett.getShowPosDiff());
        temp_table_samplesize_box.setSelected(sett.getShowSampleSize());
        temp_table_avgtime_box.setSelected(sett.getShowAvgTime());
        temp_table_avgabstime_box.setSelected(sett.getShowAvgAbsTime());
        temp_table_avgdist_box.setSelected(sett.getShowAvgDist());
        // Detach the panel before rebuilding the lists. JComboBox fires action events when items
        // are added and when setSelectedIndex runs, so without this the handler would react to the
        // rebuild.
        temp_table_top_pressure_list.removeActionListener(this);
        temp_table_bottom_pressure_list.removeActionListener(this);
        temp_table_top_pressure_list.removeAllItems();
        temp_table_bottom_pressure_list.removeAllItems();
        float[] pres = vstat_stat_set.getTemperaturePressures();
        for(int i=0; i<pres.length; i++)
        {
            String s = "";
            // Same magnitude rule as the water vapor lists. 850.0 becomes "850 mb", and exactly
            // 100.0 goes through EdgeUtils.oneDigit.
            if(pres[i] > 100.0f)
                s = ""+(int)(pres[i])+" mb";
            else if(pres[i] > 10.0f)
                s = EdgeUtils.oneDigit(pres[i])+" mb";
            else if(pres[i] > 1.0f)  
                s = EdgeUtils.twoDigits(pres[i])+" mb";
            else
                s = ""+(pres[i])+" mb";

            temp_table_top_pressure_list.addItem(s);
            temp_table_bottom_pressure_list.addItem(s);
        }
        float[] pr = sett.getSelectedPressureRange();
        // Element 0 of the stored range maps to the top list and element 1 to the bottom list,
        // each snapped to the nearest available level.
        int index_top = getClosestPressure(pr[0], pres);
        int index_bottom = getClosestPressure(pr[1], pres);
        temp_table_top_pressure_list.setSelectedIndex(index_top);
        temp_table_bottom_pressure_list.setSelectedIndex(index_bottom);
        temp_table_top_pressure_list.setEnabled(true);
        temp_table_bottom_pressure_list.setEnabled(true);
        // Reattach the listener only after the selection is restored, and exactly once, so a user
        // change fires one event rather than two.
        temp_table_top_pressure_list.addActionListener(this);
        temp_table_bottom_pressure_list.addActionListener(this);
        // The stored cutoff option is used directly as a list index, so it must be within the
        // range of that list's items.
        temp_table_samplesize_option_box.setSelectedIndex(sett.getSampleSizeCutoffOption());
        temp_table_samplesize_field.setText(""+sett.getSampleSizeCutoffValue());
        temp_table_samplesize_label.setEnabled(true);
        temp_table_samplesize_box.setEnabled(true);
        temp_table_samplesize_field.setEnabled(true);
    }

}
