import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Panel whose Swing controls mirror the table settings held in vstat_stat_set. The update methods
 * copy stored settings into the controls, and this panel listens to the pressure lists for user
 * changes.
 */
public class VstatControlPanel extends JPanel implements ActionListener, MouseListener{

	private VstatStatSet vstat_stat_set;
	
	private JRadioButton table_display_button;

	/**
	 * One checkbox per profile, with index i matching vstat_stat_set.getShowProfile(i).
	 */
	private JCheckBox[] profile_box;

	// WVAP Table Components.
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
	private JCheckBox wvap_table_avgabstime_box;
	private JCheckBox wvap_table_avgdist_box;	
	private JCheckBox wvap_table_baseline_box;
	/**
	 * Both pressure lists are rebuilt on every update, and their items are kept index-parallel
	 * with the pressure array they were filled from.
	 */
	private JComboBox wvap_table_top_pressure_list;
	private JComboBox wvap_table_bottom_pressure_list;
	private JLabel wvap_table_samplesize_label;
	private JComboBox wvap_table_samplesize_option_box;
	private JTextField wvap_table_samplesize_field;

	// RH Table Components.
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
	private JCheckBox rh_table_avgabstime_box;
	private JCheckBox rh_table_avgdist_box;	
	private JCheckBox rh_table_baseline_box;
	private JComboBox rh_table_top_pressure_list;
	private JComboBox rh_table_bottom_pressure_list;
	private JLabel rh_table_samplesize_label;
	private JComboBox rh_table_samplesize_option_box;
	private JTextField rh_table_samplesize_field;

	// Temperature K Table Components.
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

	// Water Vapor Density K Table Components.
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

	/**
	 * Copies the water vapor table settings into its controls. The profile checkboxes are
	 * overwritten only when statistic type 1 is selected and table display is on, so the settings
	 * of another table do not replace the profile selection shown for the current one.
	 */
	private void updateWaterVaporTableControls(){

		VstatTableWaterVaporSettings setting = vstat_stat_set.getWaterVaporTableSettings();

		// If the water vapor table is displayed, the table settings
		// affect the profile selection.
		if (vstat_stat_set.getSelectedStatisticType() == 1 && table_display_button.isSelected()){
			// Set the profile selection based on the array of profile select booleans.
			for (int i=0;i<profile_box.length;i++){
				profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
			}
		}

		// Set component states based on the table settings.
		wvap_table_bias_w0_box.setSelected(setting.getShowBiasW0());
		wvap_table_bias_w1_box.setSelected(setting.getShowBiasW1());
		wvap_table_bias_w2_box.setSelected(setting.getShowBiasW2());
		wvap_table_stddev_w0_box.setSelected(setting.getShowStdDevW0());
		wvap_table_stddev_w1_box.setSelected(setting.getShowStdDevW1());
		wvap_table_stddev_w2_box.setSelected(setting.getShowStdDevW2());
		wvap_table_stderr_w0_box.setSelected(setting.getShowStdErrW0());
		wvap_table_stderr_w1_box.setSelected(setting.getShowStdErrW1());
		wvap_table_stderr_w2_box.setSelected(setting.getShowStdErrW2());
		wvap_table_rms_w0_box.setSelected(setting.getShowRMSW0());
		wvap_table_rms_w1_box.setSelected(setting.getShowRMSW1());
		wvap_table_rms_w2_box.setSelected(setting.getShowRMSW2());
		wvap_table_r2_box.setSelected(setting.getShowR2());
		wvap_table_baseline_box.setSelected(setting.getShowBaselineMean());
		wvap_table_mean_box.setSelected(setting.getShowMean());
		wvap_table_negdiff_box.setSelected(setting.getShowNegDiff());
		wvap_table_posdiff_box.setSelected(setting.getShowPosDiff());
		wvap_table_samplesize_box.setSelected(setting.getShowSampleSize());
		wvap_table_avgtime_box.setSelected(setting.getShowAvgTime());
		wvap_table_avgabstime_box.setSelected(setting.getShowAvgAbsTime());
		wvap_table_avgdist_box.setSelected(setting.getShowAvgDist());

		// Remove the actionlisteners so that refilling the lists fires no events.
		wvap_table_top_pressure_list.removeActionListener(this);
		wvap_table_bottom_pressure_list.removeActionListener(this);

		// Remove all pressures, then add them back.
		wvap_table_top_pressure_list.removeAllItems();
		wvap_table_bottom_pressure_list.removeAllItems();
		float[] valid_pressures = vstat_stat_set.getWaterVaporPressures();
		// Item i of both lists is built from valid_pressures[i]. This keeps combo box indexes
		// parallel to the pressure array, which getClosestPressure relies on.
		for (int i=0;i<valid_pressures.length;i++){
			String pressure_str = "";
			// Values above 100 are cast to int, which truncates, so 850.7 shows as "850 mb". A
			// value of exactly 100 goes to the oneDigit branch, exactly 10 to twoDigits, and
			// exactly 1 or below is printed as the raw float, so 0.5 shows as "0.5 mb".
			if (valid_pressures[i] > 100)
				pressure_str = ""+(int) valid_pressures[i]+" mb";
			else if (valid_pressures[i] > 10)
				pressure_str = EdgeUtils.oneDigit(valid_pressures[i])+" mb";				
			else if (valid_pressures[i] > 1)
				pressure_str = EdgeUtils.twoDigits(valid_pressures[i])+" mb";
			else
				pressure_str = ""+valid_pressures[i]+" mb";
			wvap_table_top_pressure_list.addItem(pressure_str);
			wvap_table_bottom_pressure_list.addItem(pressure_str);
		}

		float[] pressure_range = setting.getSelectedPressureRange();
		// Index 0 of the range is taken as the top pressure and index 1 as the bottom. Each index
		// must be -1 or below the item count just added, since JComboBox.setSelectedIndex throws
		// IllegalArgumentException for any other value.
		int selected_top_pressureidx = getClosestPressure(pressure_range[0],valid_pressures);
		int selected_bottom_pressureidx = getClosestPressure(pressure_range[1],valid_pressures);		
		wvap_table_top_pressure_list.setSelectedIndex(selected_top_pressureidx);
		wvap_table_bottom_pressure_list.setSelectedIndex(selected_bottom_pressureidx);
		wvap_table_top_pressure_list.setEnabled(true);
		wvap_table_bottom_pressure_list.setEnabled(true);

		// The listeners are re-attached only after setSelectedIndex, so restoring the stored range
		// is not handled as a user change of the top or bottom pressure.
		wvap_table_top_pressure_list.addActionListener(this);
		wvap_table_bottom_pressure_list.addActionListener(this);

		// Set the sample size display.
		wvap_table_samplesize_option_box.setSelectedIndex(setting.getSampleSizeCutoffOption());
		// String concatenation turns the cutoff value into its decimal text form, so the field
		// shows the stored value rather than any earlier user entry.
		wvap_table_samplesize_field.setText(""+setting.getSampleSizeCutoffValue());
		wvap_table_samplesize_label.setEnabled(true);
		wvap_table_samplesize_box.setEnabled(true);
		wvap_table_samplesize_field.setEnabled(true);
	}

	/**
	 * Same steps as the water vapor update, applied to the relative humidity table controls. It
	 * changes the profile checkboxes only when statistic type 2 is selected with table display on.
	 */
	private void updateRelativeHumidityTableControls(){

		VstatTableRelativeHumiditySettings setting = vstat_stat_set.getRelativeHumidityTableSettings();

		// If the relative humidity table is displayed, the table settings
		// affect the profile selection.
		if (vstat_stat_set.getSelectedStatisticType() == 2 && table_display_button.isSelected()){
			// Set the profile selection based on the array of profile select booleans.
			for (int i=0;i<profile_box.length;i++){
				profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
			}
		}

		// Set component states based on the table settings.
		rh_table_bias_box.setSelected(setting.getShowBias());
		rh_table_stddev_box.setSelected(setting.getShowStdDev());
		rh_table_stderr_box.setSelected(setting.getShowStdErr());
		rh_table_rms_box.setSelected(setting.getShowRMS());
		rh_table_r2_box.setSelected(setting.getShowR2());
		rh_table_baseline_box.setSelected(setting.getShowBaselineMean());
		rh_table_mean_box.setSelected(setting.getShowMean());
		rh_table_negdiff_box.setSelected(setting.getShowNegDiff());
		rh_table_posdiff_box.setSelected(setting.getShowPosDiff());
		rh_table_samplesize_box.setSelected(setting.getShowSampleSize());
		rh_table_avgtime_box.setSelected(setting.getShowAvgTime());
		rh_table_avgabstime_box.setSelected(setting.getShowAvgAbsTime());
		rh_table_avgdist_box.setSelected(setting.getShowAvgDist());

		// Remove the actionlisteners so that refilling the lists fires no events.
		rh_table_top_pressure_list.removeActionListener(this);
		rh_table_bottom_pressure_list.removeActionListener(this);

		// Remove all pressures, then add them back.
		rh_table_top_pressure_list.removeAllItems();
		rh_table_bottom_pressure_list.removeAllItems();
		// The relative humidity lists are filled from the same water vapor pressure levels as the
		// water vapor tables.
		float[] valid_pressures = vstat_stat_set.getWaterVaporPressures();
		for (int i=0;i<valid_pressures.length;i++){
			String pressure_str = "";
			if (valid_pressures[i] > 100)
				pressure_str = ""+(int) valid_pressures[i]+" mb";
			else if (valid_pressures[i] > 10)
				pressure_str = EdgeUtils.oneDigit(valid_pressures[i])+" mb";				
			else if (valid_pressures[i] > 1)
				pressure_str = EdgeUtils.twoDigits(valid_pressures[i])+" mb";
			else
				pressure_str = ""+valid_pressures[i]+" mb";
			rh_table_top_pressure_list.addItem(pressure_str);
			rh_table_bottom_pressure_list.addItem(pressure_str);
		}

		float[] pressure_range = setting.getSelectedPressureRange();
		int selected_top_pressureidx = getClosestPressure(pressure_range[0],valid_pressures);
		int selected_bottom_pressureidx = getClosestPressure(pressure_range[1],valid_pressures);		
		rh_table_top_pressure_list.setSelectedIndex(selected_top_pressureidx);
		rh_table_bottom_pressure_list.setSelectedIndex(selected_bottom_pressureidx);
		rh_table_top_pressure_list.setEnabled(true);
		rh_table_bottom_pressure_list.setEnabled(true);

		rh_table_top_pressure_list.addActionListener(this);
		rh_table_bottom_pressure_list.addActionListener(this);

		// Set the sample size display.
		rh_table_samplesize_option_box.setSelectedIndex(setting.getSampleSizeCutoffOption());
		rh_table_samplesize_field.setText(""+setting.getSampleSizeCutoffValue());
		rh_table_samplesize_label.setEnabled(true);
		rh_table_samplesize_box.setEnabled(true);
		rh_table_samplesize_field.setEnabled(true);
	}

	/**
	 * Same steps for the temperature K table controls, with min and max K in place of the bias and
	 * error boxes. It changes the profile checkboxes only when statistic type 4 is selected with
	 * table display on.
	 */
	private void updateTemperatureKTableControls(){

		VstatTableTemperatureKSettings setting = vstat_stat_set.getTemperatureKTableSettings();

		// If the temperature K table is displayed, the table settings
		// affect the profile selection.
		if (vstat_stat_set.getSelectedStatisticType() == 4 && table_display_button.isSelected()){
			// Set the profile selection based on the array of profile select booleans.
			for (int i=0;i<profile_box.length;i++){
				profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
			}
		}

		// Set component states based on the table settings.
		ktemp_table_baseline_box.setSelected(setting.getShowBaselineMean());
		ktemp_table_mean_box.setSelected(setting.getShowMean());
		ktemp_table_min_k_box.setSelected(setting.getShowMinK());
		ktemp_table_max_k_box.setSelected(setting.getShowMaxK());
		ktemp_table_samplesize_box.setSelected(setting.getShowSampleSize());
		ktemp_table_avgtime_box.setSelected(setting.getShowAvgTime());
		ktemp_table_avgabstime_box.setSelected(setting.getShowAvgAbsTime());
		ktemp_table_avgdist_box.setSelected(setting.getShowAvgDist());

		// Remove the actionlisteners so that refilling the lists fires no events.
		ktemp_table_top_pressure_list.removeActionListener(this);
		ktemp_table_bottom_pressure_list.removeActionListener(this);

		// Remove all pressures, then add them back.
		ktemp_table_top_pressure_list.removeAllItems();
		ktemp_table_bottom_pressure_list.removeAllItems();
		// Only this table fills its lists from the temperature pressure levels; the other three
		// use the water vapor levels.
		float[] valid_pressures = vstat_stat_set.getTemperaturePressures();
		for (int i=0;i<valid_pressures.length;i++){
			String pressure_str = "";
			if (valid_pressures[i] > 100)
				pressure_str = ""+(int) valid_pressures[i]+" mb";
			else if (valid_pressures[i] > 10)
				pressure_str = EdgeUtils.oneDigit(valid_pressures[i])+" mb";				
			else if (valid_pressures[i] > 1)
				pressure_str = EdgeUtils.twoDigits(valid_pressures[i])+" mb";
			else
				pressure_str = ""+valid_pressures[i]+" mb";
			ktemp_table_top_pressure_list.addItem(pressure_str);
			ktemp_table_bottom_pressure_list.addItem(pressure_str);
		}

		float[] pressure_range = setting.getSelectedPressureRange();
		int selected_top_pressureidx = getClosestPressure(pressure_range[0],valid_pressures);
		int selected_bottom_pressureidx = getClosestPressure(pressure_range[1],valid_pressures);		
		ktemp_table_top_pressure_list.setSelectedIndex(selected_top_pressureidx);
		ktemp_table_bottom_pressure_list.setSelectedIndex(selected_bottom_pressureidx);
		ktemp_table_top_pressure_list.setEnabled(true);
		ktemp_table_bottom_pressure_list.setEnabled(true);

		ktemp_table_top_pressure_list.addActionListener(this);
		ktemp_table_bottom_pressure_list.addActionListener(this);

		// Set the sample size display.
		ktemp_table_samplesize_option_box.setSelectedIndex(setting.getSampleSizeCutoffOption());
		ktemp_table_samplesize_field.setText(""+setting.getSampleSizeCutoffValue());
		ktemp_table_samplesize_label.setEnabled(true);
		ktemp_table_samplesize_box.setEnabled(true);
		ktemp_table_samplesize_field.setEnabled(true);
	}

	/**
	 * Same steps for the water vapor K table controls. It changes the profile checkboxes only when
	 * statistic type 5 is selected with table display on.
	 */
	private void updateWaterVaporKTableControls(){

		VstatTableWaterVaporKSettings setting = vstat_stat_set.getWaterVaporKTableSettings();

		// If the water vapor K table is displayed, the table settings
		// affect the profile selection.
		if (vstat_stat_set.getSelectedStatisticType() == 5 && table_display_button.isSelected()){
			// Set the profile selection based on the array of profile select booleans.
			for (int i=0;i<profile_box.length;i++){
				profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
			}
		}

		// Set component states based on the table settings.
		kwvap_table_baseline_box.setSelected(setting.getShowBaselineMean());
		kwvap_table_mean_box.setSelected(setting.getShowMean());
		kwvap_table_min_k_box.setSelected(setting.getShowMinK());
		kwvap_table_max_k_box.setSelected(setting.getShowMaxK());
		kwvap_table_samplesize_box.setSelected(setting.getShowSampleSize());
		kwvap_table_avgtime_box.setSelected(setting.getShowAvgTime());
		kwvap_table_avgabstime_box.setSelected(setting.getShowAvgAbsTime());
		kwvap_table_avgdist_box.setSelected(setting.getShowAvgDist());

		// Remove the actionlisteners so that refilling the lists fires no events.
		kwvap_table_top_pressure_list.removeActionListener(this);
		kwvap_table_bottom_pressure_list.removeActionListener(this);

		// Remove all pressures, then add them back.
		kwvap_table_top_pressure_list.removeAllItems();
		kwvap_table_bottom_pressure_list.removeAllItems();
		// The water vapor K lists share the water vapor pressure levels, so a range stored here
		// maps onto the same indexes as in the water vapor table.
		float[] valid_pressures = vstat_stat_set.getWaterVaporPressures();
		for (int i=0;i<valid_pressures.length;i++){
			String pressure_str = "";
			if (valid_pressures[i] > 100)
				pressure_str = ""+(int) valid_pressures[i]+" mb";
			else if (valid_pressures[i] > 10)
				pressure_str = EdgeUtils.oneDigit(valid_pressures[i])+" mb";				
			else if (valid_pressures[i] > 1)
				pressure_str = EdgeUtils.twoDigits(valid_pressures[i])+" mb";
			else
				pressure_str = ""+valid_pressures[i]+" mb";
			kwvap_table_top_pressure_list.addItem(pressure_str);
			kwvap_table_bottom_pressure_list.addItem(pressure_str);
		}

		float[] pressure_range = setting.getSelectedPressureRange();
		int selected_top_pressureidx = getClosestPressure(pressure_range[0],valid_pressures);
		int selected_bottom_pressureidx = getClosestPressure(pressure_range[1],valid_pressures);		
		kwvap_table_top_pressure_list.setSelectedIndex(selected_top_pressureidx);
		kwvap_table_bottom_pressure_list.setSelectedIndex(selected_bottom_pressureidx);
		kwvap_table_top_pressure_list.setEnabled(true);
		kwvap_table_bottom_pressure_list.setEnabled(true);

		kwvap_table_top_pressure_list.addActionListener(this);
		kwvap_table_bottom_pressure_list.addActionListener(this);

		// Set the sample size display.
		kwvap_table_samplesize_option_box.setSelectedIndex(setting.getSampleSizeCutoffOption());
		kwvap_table_samplesize_field.setText(""+setting.getSampleSizeCutoffValue());
		kwvap_table_samplesize_label.setEnabled(true);
		kwvap_table_samplesize_box.setEnabled(true);
		kwvap_table_samplesize_field.setEnabled(true);
	}

}
