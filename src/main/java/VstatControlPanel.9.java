import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

  /*****************************************************************************
   *  VstatControlPanel
   *
   *  The panel holding the controls for the statistic graphs.
   ****************************************************************************/
  public class VstatControlPanel
      extends JPanel
      implements ActionListener, MouseListener
  {
    /**
     *  The VstatStatSet for the current panel.
     */
    private VstatStatSet vstat_stat_set;

    /**
     * The radio button for the display.
     */
    private JRadioButton graph_display_button;

    /**
     *  Check boxes for the vertical profiles in the data panel.
     */
    private JCheckBox profile_box[];

    /**
     *  Controls for the water vapor graph.
     */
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
    private JTextField wvap_graph_samplesize_field;
    private JCheckBox wvap_graph_show_baseline_mean_box;
    private JCheckBox wvap_graph_plot_baseline_mean_box;

    /**
     *  Controls for the relative humidity graph.
     */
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

    /**
     *  Controls for the temperature K graph.
     */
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
     *  Checks and updates the controls for the water vapor graph.
     */
    private void updateWaterVaporGraphControls()
    {
      // Create a temporary VstatGraphWaterVaporSettings
      VstatGraphWaterVaporSettings gs = vstat_stat_set.getWaterVaporGraphSettings();

      // Update the profile checkboxes
      if (vstat_stat_set.getSelectedStatisticType() == 1 &&
          graph_display_button.isSelected())
      {
        // Profile boxes are refreshed only when the selected statistic type is 1 and the graph
        // display is selected; otherwise they keep their current state. Index i of profile_box is
        // passed straight to getShowProfile(i).
        for (int i = 0; i < profile_box.length; i++)
        {
          profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
        }
      }

      // Update the check boxes of the controls
      wvap_graph_bias_w0_box.setSelected(gs.getShowBiasW0());
      wvap_graph_bias_w1_box.setSelected(gs.getShowBiasW1());
      wvap_graph_bias_w2_box.setSelected(gs.getShowBiasW2());
      wvap_graph_stddev_w0_box.setSelected(gs.getShowStdDevW0());
      wvap_graph_stddev_w1_box.setSelected(gs.getShowStdDevW1());
      wvap_graph_stddev_w2_box.setSelected(gs.getShowStdDevW2());
      wvap_graph_error_bar_box.setSelected(gs.getShowErrorBars());
      wvap_graph_rms_w0_box.setSelected(gs.getShowRMSW0());
      wvap_graph_rms_w1_box.setSelected(gs.getShowRMSW1());
      wvap_graph_rms_w2_box.setSelected(gs.getShowRMSW2());
      wvap_graph_r2_box.setSelected(gs.getShowR2());
      wvap_graph_mean_box.setSelected(gs.getShowMean());
      wvap_graph_negdiff_box.setSelected(gs.getShowNegDiff());
      wvap_graph_posdiff_box.setSelected(gs.getShowPosDiff());

      // Remove the listeners from the pressure lists
      wvap_graph_top_pressure_list.removeActionListener(this);
      // Both lists are detached before they are rebuilt because removeAllItems, the first addItem
      // into an empty JComboBox and setSelectedIndex all fire action events. With the panel still
      // registered, actionPerformed would run against half-built lists.
      wvap_graph_bottom_pressure_list.removeActionListener(this);

      // Remove all elements from the pressure lists
      wvap_graph_top_pressure_list.removeAllItems();
      wvap_graph_bottom_pressure_list.removeAllItems();

      // Update the pressure lists
      float p[] = vstat_stat_set.getWaterVaporPressures();
      // Items are added in the same order as p, so an index into p is also the index of that level
      // in both lists. The indices from getClosestPressure below are used as list indices on that
      // basis.
      for (int i = 0; i < p.length; i++)
      {
        // Get the pressure string
        String s = "";
        // Labels by range: above 100 the value is truncated, so 850.7 becomes "850 mb". Above 10
        // up to 100 it goes through EdgeUtils.oneDigit, and above 1 up to 10 through
        // EdgeUtils.twoDigits. At 1 or less the raw float is printed, so 0.5 becomes "0.5 mb". The
        // bounds are exclusive: exactly 100 uses oneDigit, and exactly 1 prints "1.0 mb".
        if (p[i] > 100)
        {
          s += (int) (p[i]) + " mb";
        }
        else if (p[i] > 10)
        {
          s += EdgeUtils.oneDigit(p[i]) + " mb";
        }
        else if (p[i] > 1)
        {
          s += EdgeUtils.twoDigits(p[i]) + " mb";
        }
        else
        {
          s += p[i] + " mb";
        }
        // Add the pressure to the lists
        wvap_graph_top_pressure_list.addItem(s);
        wvap_graph_bottom_pressure_list.addItem(s);
      }

      // Select the correct pressures from the selected control settings
      float pr[] = gs.getSelectedPressureRange();
      // pr[0] sets the top list and pr[1] the bottom list, each looked up against p.
      // JComboBox.setSelectedIndex throws IllegalArgumentException for an index below -1 or not
      // less than the item count. An empty p therefore only works if getClosestPressure returns
      // -1.
      int tp = getClosestPressure(pr[0], p);
      int bp = getClosestPressure(pr[1], p);
      wvap_graph_top_pressure_list.setSelectedIndex(tp);
      wvap_graph_bottom_pressure_list.setSelectedIndex(bp);
      wvap_graph_top_pressure_list.setEnabled(true);
      wvap_graph_bottom_pressure_list.setEnabled(true);

      // Put the listeners back onto the pressure lists
      wvap_graph_top_pressure_list.addActionListener(this);
      // Listeners are re-added only after the selection is set, so no event from this refresh
      // reaches actionPerformed. Because they were removed first, each list ends up with the panel
      // registered once. If anything above throws, the lists stay without the listener.
      wvap_graph_bottom_pressure_list.addActionListener(this);

      // Update the x axis combo box
      wvap_graph_scale_list.setSelectedIndex(gs.getXAxisOption());

      // Check for stat lines and enable the appropriate controls
      boolean stats_checked = (wvap_graph_bias_w0_box.isSelected() ||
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
          wvap_graph_posdiff_box.isSelected());
      // stats_checked reads the boxes set above, so those setSelected calls must come first. The
      // R2 and error bar boxes are not part of it; R2 drives its own scale list below. When no
      // stat line is checked, the scale list and min/max fields are neither enabled nor disabled
      // here and keep their previous state.
      if (stats_checked)
      {
        wvap_graph_scale_list.setEnabled(true);
        // Only scale index 2 makes the min/max fields editable. It is also the index whose text
        // below comes from the manual bounds.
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
      // Same rule for the R2 axis, keyed on the R2 box alone. The R2 scale list's index is not set
      // from the settings in this method, so its current selection decides.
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

      // Update the x axis fields
      if (wvap_graph_scale_list.getSelectedIndex() == 0)
      {
        // Index 0 shows the placeholder texts "min" and "max" instead of numbers. Index 1 fills in
        // the defaults, and every other index, including -1, fills in the manual bounds. The text
        // is rewritten even when the fields are disabled.
        wvap_graph_data_min_field.setText("min");
        wvap_graph_data_max_field.setText("max");
      }
      else if (wvap_graph_scale_list.getSelectedIndex() == 1)
      {
        wvap_graph_data_min_field.setText("" + gs.getXAxisDefaultMin());
        wvap_graph_data_max_field.setText("" + gs.getXAxisDefaultMax());
      }
      else
      {
        wvap_graph_data_min_field.setText("" + gs.getXAxisManualMin());
        wvap_graph_data_max_field.setText("" + gs.getXAxisManualMax());
      }
      // The R2 fields follow the same three-way choice, taken from the R2 scale list's current
      // index.
      if (wvap_graph_r2_scale_list.getSelectedIndex() == 0)
      {
        wvap_graph_r2_min_field.setText("min");
        wvap_graph_r2_max_field.setText("max");
      }
      else if (wvap_graph_r2_scale_list.getSelectedIndex() == 1)
      {
        wvap_graph_r2_min_field.setText("" + gs.getXAxisR2DefaultMin());
        wvap_graph_r2_max_field.setText("" + gs.getXAxisR2DefaultMax());
      }
      else
      {
        wvap_graph_r2_min_field.setText("" + gs.getXAxisR2ManualMin());
        wvap_graph_r2_max_field.setText("" + gs.getXAxisR2ManualMax());
      }

      // Update the sample size cutoff fields and boxes
      wvap_graph_samplesize_box.setSelectedIndex(gs.getSampleSizeCutoffOption());
      wvap_graph_samplesize_field.setText("" + gs.getSampleSizeCutoffValue());

      // Update the baseline check boxes
      wvap_graph_show_baseline_mean_box.setSelected(gs.getShowBaselineValues());
      wvap_graph_plot_baseline_mean_box.setSelected(gs.getPlotBaselineValues());

      // Enable the sample size cutoff and baseline controls
      wvap_graph_samplesize_label.setEnabled(true);
      // The sample size and baseline controls are enabled on every refresh, whatever lines are
      // checked. Only the scale lists and bound fields depend on the checked boxes.
      wvap_graph_samplesize_box.setEnabled(true);
      wvap_graph_samplesize_field.setEnabled(true);
      wvap_graph_show_baseline_mean_box.setEnabled(true);
      wvap_graph_plot_baseline_mean_box.setEnabled(true);
    }

    /**
     *  Checks and updates the controls for the relative humidity graph.
     */
    private void updateRelativeHumidityGraphControls()
    {
      // Create a temporary VstatGraphRelativeHumiditySettings
      VstatGraphRelativeHumiditySettings gs = vstat_stat_set.getRelativeHumidityGraphSettings();

      // Update the profile checkboxes
      if (vstat_stat_set.getSelectedStatisticType() == 2 &&
          graph_display_button.isSelected())
      {
        // Same rule as the water vapor graph, but for statistic type 2.
        for (int i = 0; i < profile_box.length; i++)
        {
          profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
        }
      }

      // Update the check boxes of the controls
      rh_graph_bias_box.setSelected(gs.getShowBias());
      rh_graph_stddev_box.setSelected(gs.getShowStdDev());
      rh_graph_error_bar_box.setSelected(gs.getShowErrorBars());
      rh_graph_rms_box.setSelected(gs.getShowRMS());
      rh_graph_r2_box.setSelected(gs.getShowR2());
      rh_graph_mean_box.setSelected(gs.getShowMean());
      rh_graph_negdiff_box.setSelected(gs.getShowNegDiff());
      rh_graph_posdiff_box.setSelected(gs.getShowPosDiff());

      // Remove the listeners from the pressure lists
      rh_graph_top_pressure_list.removeActionListener(this);
      // Detached for the same reason as the water vapor lists: rebuilding and reselecting fire
      // action events.
      rh_graph_bottom_pressure_list.removeActionListener(this);

      // Remove all elements from the pressure lists
      rh_graph_top_pressure_list.removeAllItems();
      rh_graph_bottom_pressure_list.removeAllItems();

      // Update the pressure lists
      float p[] = vstat_stat_set.getWaterVaporPressures();
      // Labels follow the same ranges as the water vapor lists, and list indices again match
      // indices into p.
      for (int i = 0; i < p.length; i++)
      {
        // Get the pressure string
        String s = "";
        if (p[i] > 100)
        {
          s += (int) (p[i]) + " mb";
        }
        else if (p[i] > 10)
        {
          s += EdgeUtils.oneDigit(p[i]) + " mb";
        }
        else if (p[i] > 1)
        {
          s += EdgeUtils.twoDigits(p[i]) + " mb";
        }
        else
        {
          s += p[i] + " mb";
        }
        // Add the pressure to the lists
        rh_graph_top_pressure_list.addItem(s);
        rh_graph_bottom_pressure_list.addItem(s);
      }

      // Select the correct pressures from the selected control settings
      float pr[] = gs.getSelectedPressureRange();
      int tp = getClosestPressure(pr[0], p);
      int bp = getClosestPressure(pr[1], p);
      rh_graph_top_pressure_list.setSelectedIndex(tp);
      rh_graph_bottom_pressure_list.setSelectedIndex(bp);
      rh_graph_top_pressure_list.setEnabled(true);
      rh_graph_bottom_pressure_list.setEnabled(true);

      // Put the listeners back onto the pressure lists
      rh_graph_top_pressure_list.addActionListener(this);
      // Re-added only after the selection is set, so each list keeps a single registration of the
      // panel.
      rh_graph_bottom_pressure_list.addActionListener(this);

      // Update the x axis combo box
      rh_graph_scale_list.setSelectedIndex(gs.getXAxisOption());

      // Check for stat lines and enable the appropriate controls
      boolean stats_checked = (rh_graph_bias_box.isSelected() ||
          rh_graph_stddev_box.isSelected() ||
          rh_graph_rms_box.isSelected() ||
          rh_graph_mean_box.isSelected() ||
          rh_graph_negdiff_box.isSelected() ||
          rh_graph_posdiff_box.isSelected());
      // Here bias, std dev, RMS, mean, neg diff and pos diff count. R2 and error bars do not, and
      // with none checked the scale controls keep their previous enabled state.
      if (stats_checked)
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
      // The R2 scale list is not reset from the settings here, so its current index decides the R2
      // fields.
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

      // Update the x axis fields
      if (rh_graph_scale_list.getSelectedIndex() == 0)
      {
        rh_graph_data_min_field.setText("min");
        rh_graph_data_max_field.setText("max");
      }
      else if (rh_graph_scale_list.getSelectedIndex() == 1)
      {
        rh_graph_data_min_field.setText("" + gs.getXAxisDefaultMin());
        rh_graph_data_max_field.setText("" + gs.getXAxisDefaultMax());
      }
      else
      {
        rh_graph_data_min_field.setText("" + gs.getXAxisManualMin());
        rh_graph_data_max_field.setText("" + gs.getXAxisManualMax());
      }
      if (rh_graph_r2_scale_list.getSelectedIndex() == 0)
      {
        rh_graph_r2_min_field.setText("min");
        rh_graph_r2_max_field.setText("max");
      }
      else if (rh_graph_r2_scale_list.getSelectedIndex() == 1)
      {
        rh_graph_r2_min_field.setText("" + gs.getXAxisR2DefaultMin());
        rh_graph_r2_max_field.setText("" + gs.getXAxisR2DefaultMax());
      }
      else
      {
        rh_graph_r2_min_field.setText("" + gs.getXAxisR2ManualMin());
        rh_graph_r2_max_field.setText("" + gs.getXAxisR2ManualMax());
      }

      // Update the sample size cutoff fields and boxes
      rh_graph_samplesize_box.setSelectedIndex(gs.getSampleSizeCutoffOption());
      rh_graph_samplesize_field.setText("" + gs.getSampleSizeCutoffValue());

      // Update the baseline check boxes
      rh_graph_show_baseline_mean_box.setSelected(gs.getShowBaselineValues());
      rh_graph_plot_baseline_mean_box.setSelected(gs.getPlotBaselineValues());

      // Enable the sample size cutoff and baseline controls
      rh_graph_samplesize_label.setEnabled(true);
      rh_graph_samplesize_box.setEnabled(true);
      rh_graph_samplesize_field.setEnabled(true);
      rh_graph_show_baseline_mean_box.setEnabled(true);
      rh_graph_plot_baseline_mean_box.setEnabled(true);
    }

    /**
     *  Checks and updates the controls for the temperature K graph.
     */
    private void updateTemperatureKGraphControls()
    {
      // Create a temporary VstatGraphTemperatureKSettings
      VstatGraphTemperatureKSettings gs = vstat_stat_set.getTemperatureKGraphSettings();

      // Update the profile checkboxes
      if (vstat_stat_set.getSelectedStatisticType() == 4 &&
          graph_display_button.isSelected())
      {
        // Same rule as the other graphs, but for statistic type 4.
        for (int i = 0; i < profile_box.length; i++)
        {
          profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
        }
      }

      // Update the check boxes of the controls
      ktemp_graph_mean_box.setSelected(gs.getShowMean());
      ktemp_graph_min_k_box.setSelected(gs.getShowMinimumK());
      ktemp_graph_max_k_box.setSelected(gs.getShowMaximumK());

      // Remove the listeners from the pressure lists
      ktemp_graph_top_pressure_list.removeActionListener(this);
      // Detached while the lists are rebuilt and reselected, as for the other graphs.
      ktemp_graph_bottom_pressure_list.removeActionListener(this);

      // Remove all elements from the pressure lists
      ktemp_graph_top_pressure_list.removeAllItems();
      ktemp_graph_bottom_pressure_list.removeAllItems();

      // Update the pressure lists
      float p[] = vstat_stat_set.getTemperaturePressures();
      // The temperature levels come from getTemperaturePressures. They are labeled by the same
      // ranges, with list indices matching indices into p.
      for (int i = 0; i < p.length; i++)
      {
        // Get the pressure string
        String s = "";
        if (p[i] > 100)
        {
          s += (int) (p[i]) + " mb";
        }
        else if (p[i] > 10)
        {
          s += EdgeUtils.oneDigit(p[i]) + " mb";
        }
        else if (p[i] > 1)
        {
          s += EdgeUtils.twoDigits(p[i]) + " mb";
        }
        else
        {
          s += p[i] + " mb";
        }
        // Add the pressure to the lists
        ktemp_graph_top_pressure_list.addItem(s);
        ktemp_graph_bottom_pressure_list.addItem(s);
      }

      // Select the correct pressures from the selected control settings
      float pr[] = gs.getSelectedPressureRange();
      int tp = getClosestPressure(pr[0], p);
      int bp = getClosestPressure(pr[1], p);
      ktemp_graph_top_pressure_list.setSelectedIndex(tp);
      ktemp_graph_bottom_pressure_list.setSelectedIndex(bp);
      ktemp_graph_top_pressure_list.setEnabled(true);
      ktemp_graph_bottom_pressure_list.setEnabled(true);

      // Put the listeners back onto the pressure lists
      ktemp_graph_top_pressure_list.addActionListener(this);
      // Re-added only after the selection is set, so each list keeps a single registration of the
      // panel.
      ktemp_graph_bottom_pressure_list.addActionListener(this);

      // Check for stat lines and enable the appropriate controls
      boolean stats_checked = (ktemp_graph_mean_box.isSelected() ||
          ktemp_graph_min_k_box.isSelected() ||
          ktemp_graph_max_k_box.isSelected());
      // Only mean, minimum K and maximum K count here. With none checked, the scale list and
      // fields keep their previous enabled state.
      if (stats_checked)
      {
        ktemp_graph_scale_list.setEnabled(true);
        if (ktemp_graph_scale_list.getSelectedIndex() == 2)
        {
          ktemp_graph_data_min_field.setEnabled(true);
          ktemp_graph_data_max_field.setEnabled(true);
        }
        else
        {
          ktemp_graph_data_min_field.setEnabled(false);
          ktemp_graph_data_max_field.setEnabled(false);
        }
      }

      // Update the x axis fields
      if (ktemp_graph_scale_list.getSelectedIndex() == 0)
      {
        // Index 0 shows placeholder text, index 1 the defaults, and any other index the manual
        // bounds.
        ktemp_graph_data_min_field.setText("min");
        ktemp_graph_data_max_field.setText("max");
      }
      else if (ktemp_graph_scale_list.getSelectedIndex() == 1)
      {
        ktemp_graph_data_min_field.setText("" + gs.getXAxisDefaultMin());
        ktemp_graph_data_max_field.setText("" + gs.getXAxisDefaultMax());
      }
      else
      {
        ktemp_graph_data_min_field.setText("" + gs.getXAxisManualMin());
        ktemp_graph_data_max_field.setText("" + gs.getXAxisManualMax());
      }

      // Update the sample size cutoff fields and boxes
      ktemp_graph_samplesize_box.setSelectedIndex(gs.getSampleSizeCutoffOption());
      ktemp_graph_samplesize_field.setText("" + gs.getSampleSizeCutoffValue());

      // Update the baseline check boxes
      ktemp_graph_show_baseline_mean_box.setSelected(gs.getShowBaselineValues());

      // Enable the sample size cutoff and baseline controls
      ktemp_graph_samplesize_label.setEnabled(true);
      // This graph has no plot-baseline box, so only the show-baseline box is enabled with the
      // sample size controls.
      ktemp_graph_samplesize_box.setEnabled(true);
      ktemp_graph_samplesize_field.setEnabled(true);
      ktemp_graph_show_baseline_mean_box.setEnabled(true);
    }
  }
