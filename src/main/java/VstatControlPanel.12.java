import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Control panel for choosing a statistic type, graph or table display, profiles and per-statistic
 * options. Each statistic type has its own set of graph and table widgets, which are enabled and
 * filled from vstat_stat_set.
 */
public class VstatControlPanel extends JPanel
    implements ActionListener, MouseListener
{


    private PdispWindow parent;

    private VstatStatSet vstat_stat_set;



    // Control panel members //////////////////////////////////////////////////

    private PartialDisableComboBox statistic_type_box;

    private JRadioButton graph_display_button;
    private JRadioButton table_display_button;

    private JCheckBox[] profile_box;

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

    private JCheckBox temp_table_bias_box;
    private JCheckBox temp_table_stddev_box;
    private JCheckBox temp_table_stderr_box;
    private JCheckBox temp_table_rms_box;
    private JCheckBox temp_table_r2_box;
    private JCheckBox temp_table_mean_box;
    private JCheckBox temp_table_negdiff_box;
    private JCheckBox temp_table_posdiff_box;
    private JCheckBox temp_table_samplesize_box;
    private JCheckBox temp_table_avgtime_box;
    private JCheckBox temp_table_avgabstime_box;
    private JCheckBox temp_table_avgdist_box;
    private JCheckBox temp_table_baseline_box;
    private JComboBox temp_table_top_pressure_list;
    private JComboBox temp_table_bottom_pressure_list;

    private JLabel temp_table_samplesize_label;
    private JComboBox temp_table_samplesize_option_box;
    private JTextField temp_table_samplesize_field;

    private JCheckBox wvap_graph_bias_w0_box;
    private JCheckBox wvap_graph_stddev_w0_box;
    private JCheckBox wvap_graph_rms_w0_box;
    private JCheckBox wvap_graph_bias_w1_box;
    private JCheckBox wvap_graph_stddev_w1_box;
    private JCheckBox wvap_graph_rms_w1_box;
    private JCheckBox wvap_graph_bias_w2_box;
    private JCheckBox wvap_graph_stddev_w2_box;
    private JCheckBox wvap_graph_rms_w2_box;
    private JCheckBox wvap_graph_error_bar_box;
    private JCheckBox wvap_graph_r2_box;
    private JCheckBox wvap_graph_mean_box;
    private JCheckBox wvap_graph_negdiff_box;
    private JCheckBox wvap_graph_posdiff_box;
    private JComboBox wvap_graph_top_pressure_list;
    private JComboBox wvap_graph_bottom_pressure_list;
    private JComboBox wvap_graph_scale_list;
    private JComboBox wvap_graph_r2_scale_list;
    private JTextField wvap_graph_data_min_field;
    private JTextField wvap_graph_data_max_field;
    private JTextField wvap_graph_r2_min_field;
    private JTextField wvap_graph_r2_max_field;

    private JLabel wvap_graph_samplesize_label;
    private JComboBox wvap_graph_samplesize_box;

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

    /**
     * Cleared at the end of enableControls, and only when a stat set is present. It stays
     * unchanged while vstat_stat_set is null.
     */
    private boolean ignore_events;




   /**
    * Copies the precipitable water table settings into its check boxes, one TPW box and one LPW
    * box per statistic. vstat_stat_set must be non-null here because it is dereferenced before any
    * check, unlike in enableControls.
    */
   private void updatePrecipitableWaterTableControls()
   {
      VstatTablePrecipitableWaterSettings pwool_settings =
          vstat_stat_set.getPrecipitableWaterTableSettings();

      // statistic type 3 is precipitable water
      if ( (vstat_stat_set.getSelectedStatisticType() == 3) &&
           table_display_button.isSelected() )
      {
         // Profile boxes are shared by every statistic type and display mode. They are overwritten
         // only when precipitable water is the current type shown as a table, so other views keep
         // their profile selections.
         for ( int i = 0; i < profile_box.length; i++ )
         {
            profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
         }
      }

      pwater_table_tpw_bias_box.setSelected(
         pwool_settings.getTPWShowBias()
      );

      pwater_table_tpw_stddev_box.setSelected(
         pwool_settings.getTPWShowStdDev()
      );

      pwater_table_tpw_rms_box.setSelected(
         pwool_settings.getTPWShowRMS()
      );

      pwater_table_tpw_max_neg_box.setSelected(
         pwool_settings.getTPWShowMaxNeg()
      );

      pwater_table_tpw_max_pos_box.setSelected(
         pwool_settings.getTPWShowMaxPos()
      );

      pwater_table_tpw_mean_box.setSelected(
         pwool_settings.getTPWShowMean()
      );

      pwater_table_tpw_baseline_mean_box.setSelected(
         pwool_settings.getTPWShowBaselineMean()
      );

      pwater_table_tpw_avg_time_box.setSelected(
         pwool_settings.getTPWShowAvgTime()
      );

      pwater_table_tpw_abs_time_box.setSelected(
         pwool_settings.getTPWShowAvgAbsTime()
      );

      pwater_table_tpw_avg_dist_box.setSelected(
         pwool_settings.getTPWShowAvgDist()
      );

      pwater_table_tpw_sample_size_box.setSelected(
         pwool_settings.getTPWShowSampleSize()
      );

      // The LPW boxes mirror the TPW boxes above in the same order. A statistic added to one group
      // needs a box and a getter in both.
      pwater_table_lpw_bias_box.setSelected(
         pwool_settings.getLPWShowBias()
      );

      pwater_table_lpw_stddev_box.setSelected(
         pwool_settings.getLPWShowStdDev()
      );

      pwater_table_lpw_rms_box.setSelected(
         pwool_settings.getLPWShowRMS()
      );

      pwater_table_lpw_max_neg_box.setSelected(
         pwool_settings.getLPWShowMaxNeg()
      );

      pwater_table_lpw_max_pos_box.setSelected(
         pwool_settings.getLPWShowMaxPos()
      );

      pwater_table_lpw_mean_box.setSelected(
         pwool_settings.getLPWShowMean()
      );

      pwater_table_lpw_baseline_mean_box.setSelected(
         pwool_settings.getLPWShowBaselineMean()
      );

      pwater_table_lpw_avg_time_box.setSelected(
         pwool_settings.getLPWShowAvgTime()
      );

      pwater_table_lpw_abs_time_box.setSelected(
         pwool_settings.getLPWShowAvgAbsTime()
      );

      pwater_table_lpw_avg_dist_box.setSelected(
         pwool_settings.getLPWShowAvgDist()
      );

      pwater_table_lpw_sample_size_box.setSelected(
         pwool_settings.getLPWShowSampleSize()
      );
   }



    /**
     * Enables save and print and sets the save label for the current display mode. In table mode,
     * the five graph-only options are switched off only when reset_printing is true; otherwise
     * they keep their last state.
     */
    public void doWidgetEnabling(
        boolean reset_printing
    )
    {
        parent.widget_settings.setEnableSaveImageOrSpreadsheet(true);
        parent.widget_settings.setEnablePrintPreview(true);
        parent.widget_settings.setEnablePrint(true);

        if (graph_display_button.isSelected())
        {
            parent.widget_settings.setImageOrSpreadsheetString(
                "Save Image..."
            );

            // index 3 is precipitable water
            if (statistic_type_box.getSelectedIndex() != 3)
            {
                // Index 3 of statistic_type_box and getSelectedStatisticType() == 3 both denote
                // precipitable water, so the two numberings must stay aligned. In graph mode,
                // every type except precipitable water gets profile colors, gridlines, data points
                // and pressure options.
                parent.widget_settings.setEnableChangeProfileColors(true);

                parent.widget_settings.setEnableGridlines(true);
                parent.widget_settings.setEnableDataPoints(true);
                parent.widget_settings.setEnablePressureLayers(true);
                parent.widget_settings.setEnablePressureLevelOption(true);
            }
            else
            {
                parent.widget_settings.setEnableChangeProfileColors(false);

                parent.widget_settings.setEnableGridlines(false);
                parent.widget_settings.setEnableDataPoints(false);
                parent.widget_settings.setEnablePressureLayers(false);
                parent.widget_settings.setEnablePressureLevelOption(false);
            }
        }
        else
        {
            parent.widget_settings.setImageOrSpreadsheetString(
                "Save Spreadsheet..."
            );

            if (reset_printing)
            {
                parent.widget_settings.setEnableChangeProfileColors(false);

                parent.widget_settings.setEnableGridlines(false);
                parent.widget_settings.setEnableDataPoints(false);
                parent.widget_settings.setEnablePressureLayers(false);
                parent.widget_settings.setEnablePressureLevelOption(false);
            }
        }

        // Calls the parent's enableControls, not the private method of the same name in this
        // class, so the parent can apply the widget settings set above.
        parent.enableControls();
    }




   /**
    * Does nothing without a stat set, so widgets keep whatever enabled state they had. Every
    * statistic type's graph and table groups are refreshed, not only the visible one.
    */
   private void enableControls()
   {
      if (vstat_stat_set != null)
      {
         graph_display_button.setEnabled(true);
         table_display_button.setEnabled(true);

         enableTemperatureGraphControls();
         enableTemperatureTableControls();
         enableWaterVaporGraphControls();
         enableWaterVaporTableControls();
         enableRelativeHumidityGraphControls();
         enableRelativeHumidityTableControls();
         enablePrecipitableWaterGraphControls();
         enablePrecipitableWaterTableControls();
         enableTemperatureKGraphControls();
         enableTemperatureKTableControls();
         enableWaterVaporKGraphControls();
         enableWaterVaporKTableControls();

         ignore_events = false;
      }
   }

   /**
    * Enables the temperature graph widgets. The dependent controls follow the current check box
    * and list selections, so this must run again after any of those selections change.
    */
   private void enableTemperatureGraphControls()
   {
      boolean enable;


      temp_graph_bias_box.setEnabled(true);
      temp_graph_stddev_box.setEnabled(true);
      temp_graph_rms_box.setEnabled(true);
      temp_graph_r2_box.setEnabled(true);
      temp_graph_mean_box.setEnabled(true);
      temp_graph_negdiff_box.setEnabled(true);
      temp_graph_posdiff_box.setEnabled(true);
      // Error bars apply only to the bias curve, so they are enabled only while bias is selected.
      temp_graph_error_bar_box.setEnabled(temp_graph_bias_box.isSelected());

      temp_graph_top_pressure_list.setEnabled(true);
      temp_graph_bottom_pressure_list.setEnabled(true);

      // r2 is excluded from this test because it has its own scale list and range fields below.
      enable = temp_graph_bias_box.isSelected() ||
               temp_graph_stddev_box.isSelected() ||
               temp_graph_rms_box.isSelected() ||
               temp_graph_mean_box.isSelected() ||
               temp_graph_negdiff_box.isSelected() ||
               temp_graph_posdiff_box.isSelected();
      if (enable)
      {
         temp_graph_scale_list.setEnabled(true);

         // Only the third scale entry (index 2) enables the min and max fields. With any other
         // entry the fields stay disabled even though the scale list is enabled.
         if (temp_graph_scale_list.getSelectedIndex() == 2)
         {
            temp_graph_data_min_field.setEnabled(true);
            temp_graph_data_max_field.setEnabled(true);
         }
         else
         {
            temp_graph_data_min_field.setEnabled(false);
            temp_graph_data_max_field.setEnabled(false);
         }
      }
      else
      {
         temp_graph_scale_list.setEnabled(false);
         temp_graph_data_min_field.setEnabled(false);
         temp_graph_data_max_field.setEnabled(false);
      }

      if (temp_graph_r2_box.isSelected())
      {
         temp_graph_r2_scale_list.setEnabled(true);

         if (temp_graph_r2_scale_list.getSelectedIndex() == 2)
         {
            temp_graph_r2_min_field.setEnabled(true);
            temp_graph_r2_max_field.setEnabled(true);
         }
         else
         {
            temp_graph_r2_min_field.setEnabled(false);
            temp_graph_r2_max_field.setEnabled(false);
         }
      }
      else
      {
         temp_graph_r2_scale_list.setEnabled(false);
         temp_graph_r2_min_field.setEnabled(false);
         temp_graph_r2_max_field.setEnabled(false);
      }

      // The field is enabled first and then disabled for index 0, so the net rule is: enabled
      // unless the first sample size option is selected.
      temp_graph_samplesize_label.setEnabled(true);
      temp_graph_samplesize_box.setEnabled(true);
      temp_graph_samplesize_field.setEnabled(true);
      if (temp_graph_samplesize_box.getSelectedIndex() == 0)
      {
         temp_graph_samplesize_field.setEnabled(false);
      }
   }

   /**
    * Every table statistic and pressure list is always enabled here. Only the sample size field
    * depends on a selection.
    */
   private void enableTemperatureTableControls()
   {
      temp_table_bias_box.setEnabled(true);
      temp_table_stddev_box.setEnabled(true);
      temp_table_stderr_box.setEnabled(true);
      temp_table_rms_box.setEnabled(true);
      temp_table_r2_box.setEnabled(true);
      temp_table_mean_box.setEnabled(true);
      temp_table_negdiff_box.setEnabled(true);
      temp_table_posdiff_box.setEnabled(true);
      temp_table_samplesize_box.setEnabled(true);
      temp_table_avgtime_box.setEnabled(true);
      temp_table_avgabstime_box.setEnabled(true);
      temp_table_avgdist_box.setEnabled(true);
      temp_table_baseline_box.setEnabled(true);

      temp_table_top_pressure_list.setEnabled(true);
      temp_table_bottom_pressure_list.setEnabled(true);

      temp_table_samplesize_label.setEnabled(true);
      temp_table_samplesize_box.setEnabled(true);
      temp_table_samplesize_field.setEnabled(true);
      // temp_table_samplesize_box is a check box for showing sample size. The field is driven by
      // the separate option box, where index 0 disables it.
      if (temp_table_samplesize_option_box.getSelectedIndex() == 0)
      {
         temp_table_samplesize_field.setEnabled(false);
      }
   }

   /**
    * Enables the water vapor graph widgets. Bias, stddev and RMS each come in three variants (w0,
    * w1, w2).
    */
   private void enableWaterVaporGraphControls()
   {
      boolean enable;


      wvap_graph_bias_w0_box.setEnabled(true);
      wvap_graph_bias_w1_box.setEnabled(true);
      wvap_graph_bias_w2_box.setEnabled(true);
      wvap_graph_stddev_w0_box.setEnabled(true);
      wvap_graph_stddev_w1_box.setEnabled(true);
      wvap_graph_stddev_w2_box.setEnabled(true);
      wvap_graph_rms_w0_box.setEnabled(true);
      wvap_graph_rms_w1_box.setEnabled(true);
      wvap_graph_rms_w2_box.setEnabled(true);
      wvap_graph_r2_box.setEnabled(true);
      wvap_graph_mean_box.setEnabled(true);
      wvap_graph_negdiff_box.setEnabled(true);
      wvap_graph_posdiff_box.setEnabled(true);

      enable = wvap_graph_bias_w0_box.isSelected() ||
               wvap_graph_bias_w1_box.isSelected() ||
               wvap_graph_bias_w2_box.isSelected();
      // Unlike the temperature and relative humidity graphs, the error bar box here is enabled
      // whatever bias boxes are selected.
      wvap_graph_error_bar_box.setEnabled(true);

      wvap_graph_top_pressure_list.setEnabled(true);
      wvap_graph_bottom_pressure_list.setEnabled(true);

      // The scale list is enabled if any of the twelve non-r2 statistic boxes is selected. r2 uses
      // its own scale list below.
      enable = wvap_graph_bias_w0_box.isSelected() ||
               wvap_graph_bias_w1_box.isSelected() ||
               wvap_graph_bias_w2_box.isSelected() ||
               wvap_graph_stddev_w0_box.isSelected() ||
               wvap_graph_stddev_w1_box.isSelected() ||
               wvap_graph_stddev_w2_box.isSelected() ||
               wvap_graph_rms_w0_box.isSelected() ||
               wvap_graph_rms_w1_box.isSelected() ||
               wvap_graph_rms_w2_box.isSelected() ||
               wvap_graph_mean_box.isSelected() ||
               wvap_graph_negdiff_box.isSelected() ||
               wvap_graph_posdiff_box.isSelected();
      if (enable)
      {
         wvap_graph_scale_list.setEnabled(true);

         // As for temperature, only scale index 2 enables the data min and max fields.
         if (wvap_graph_scale_list.getSelectedIndex() == 2)
         {
            wvap_graph_data_min_field.setEnabled(true);
            wvap_graph_data_max_field.setEnabled(true);
         }
         else
         {
            wvap_graph_data_min_field.setEnabled(false);
            wvap_graph_data_max_field.setEnabled(false);
         }
      }
      else
      {
         wvap_graph_scale_list.setEnabled(false);
         wvap_graph_data_min_field.setEnabled(false);
         wvap_graph_data_max_field.setEnabled(false);
      }

      if (wvap_graph_r2_box.isSelected())
      {
         wvap_graph_r2_scale_list.setEnabled(true);

         if (wvap_graph_r2_scale_list.getSelectedIndex() == 2)
         {
            wvap_graph_r2_min_field.setEnabled(true);
            wvap_graph_r2_max_field.setEnabled(true);
         }
         else
         {
            wvap_graph_r2_min_field.setEnabled(false);
            wvap_graph_r2_max_field.setEnabled(false);
         }
      }
      else
      {
         wvap_graph_r2_scale_list.setEnabled(false);
         wvap_graph_r2_min_field.setEnabled(false);
         wvap_graph_r2_max_field.setEnabled(false);
      }

      wvap_graph_samplesize_label.setEnabled(true);
      wvap_graph_samplesize_box.setEnabled(true);
      wvap_graph_samplesize_field.setEnabled(true);
      // Sample size field is enabled unless the first sample size option is selected.
      if (wvap_graph_samplesize_box.getSelectedIndex() == 0)
      {
         wvap_graph_samplesize_field.setEnabled(false);
      }
   }

   /**
    * Enables all water vapor table statistics, including stderr for w0 to w2. Only the sample size
    * field depends on a selection.
    */
   private void enableWaterVaporTableControls()
   {
      wvap_table_bias_w0_box.setEnabled(true);
      wvap_table_bias_w1_box.setEnabled(true);
      wvap_table_bias_w2_box.setEnabled(true);
      wvap_table_stddev_w0_box.setEnabled(true);
      wvap_table_stddev_w1_box.setEnabled(true);
      wvap_table_stddev_w2_box.setEnabled(true);
      wvap_table_stderr_w0_box.setEnabled(true);
      wvap_table_stderr_w1_box.setEnabled(true);
      wvap_table_stderr_w2_box.setEnabled(true);
      wvap_table_rms_w0_box.setEnabled(true);
      wvap_table_rms_w1_box.setEnabled(true);
      wvap_table_rms_w2_box.setEnabled(true);
      wvap_table_r2_box.setEnabled(true);
      wvap_table_mean_box.setEnabled(true);
      wvap_table_negdiff_box.setEnabled(true);
      wvap_table_posdiff_box.setEnabled(true);
      wvap_table_samplesize_box.setEnabled(true);
      wvap_table_avgtime_box.setEnabled(true);
      wvap_table_avgabstime_box.setEnabled(true);
      wvap_table_avgdist_box.setEnabled(true);
      wvap_table_baseline_box.setEnabled(true);

      wvap_table_top_pressure_list.setEnabled(true);
      wvap_table_bottom_pressure_list.setEnabled(true);

      wvap_table_samplesize_label.setEnabled(true);
      wvap_table_samplesize_box.setEnabled(true);
      wvap_table_samplesize_field.setEnabled(true);
      // As in the temperature table, the option box, not the sample size check box, decides
      // whether the field is enabled.
      if (wvap_table_samplesize_option_box.getSelectedIndex() == 0)
      {
         wvap_table_samplesize_field.setEnabled(false);
      }
   }

   /**
    * Enables the relative humidity graph widgets with the same rules as the temperature graph:
    * error bars follow bias, the scale and r2 scale lists follow their statistics, and index 2
    * enables the range fields.
    */
   private void enableRelativeHumidityGraphControls()
   {
      boolean enable;


      rh_graph_bias_box.setEnabled(true);
      rh_graph_stddev_box.setEnabled(true);
      rh_graph_rms_box.setEnabled(true);
      rh_graph_r2_box.setEnabled(true);
      rh_graph_mean_box.setEnabled(true);
      rh_graph_negdiff_box.setEnabled(true);
      rh_graph_posdiff_box.setEnabled(true);
      // Error bars are tied to the bias curve, so they are enabled only while bias is selected.
      rh_graph_error_bar_box.setEnabled(rh_graph_bias_box.isSelected());

      rh_graph_top_pressure_list.setEnabled(true);
      rh_graph_bottom_pressure_list.setEnabled(true);

      // r2 is left out of this test because it has its own scale list and range fields.
      enable = rh_graph_bias_box.isSelected() ||
               rh_graph_stddev_box.isSelected() ||
               rh_graph_rms_box.isSelected() ||
               rh_graph_mean_box.isSelected() ||
               rh_graph_negdiff_box.isSelected() ||
               rh_graph_posdiff_box.isSelected();
      if (enable)
      {
         rh_graph_scale_list.setEnabled(true);

         if (rh_graph_scale_list.getSelectedIndex() == 2)
         {
            rh_graph_data_min_field.setEnabled(true);
            rh_graph_data_max_field.setEnabled(true);
         }
         else
         {
            rh_graph_data_min_field.setEnabled(false);
            rh_graph_data_max_field.setEnabled(false);
         }
      }
      else
      {
         rh_graph_scale_list.setEnabled(false);
         rh_graph_data_min_field.setEnabled(false);
         rh_graph_data_max_field.setEnabled(false);
      }

      if (rh_graph_r2_box.isSelected())
      {
         rh_graph_r2_scale_list.setEnabled(true);

         if (rh_graph_r2_scale_list.getSelectedIndex() == 2)
         {
            rh_graph_r2_min_field.setEnabled(true);
            rh_graph_r2_max_field.setEnabled(true);
         }
         else
         {
            rh_graph_r2_min_field.setEnabled(false);
            rh_graph_r2_max_field.setEnabled(false);
         }
      }
      else
      {
         rh_graph_r2_scale_list.setEnabled(false);
         rh_graph_r2_min_field.setEnabled(false);
         rh_graph_r2_max_field.setEnabled(false);
      }

      rh_graph_samplesize_label.setEnabled(true);
      rh_graph_samplesize_box.setEnabled(true);
      rh_graph_samplesize_field.setEnabled(true);
      // Sample size field is enabled unless the first sample size option is selected.
      if (rh_graph_samplesize_box.getSelectedIndex() == 0)
      {
         rh_graph_samplesize_field.setEnabled(false);
      }
   }
}
