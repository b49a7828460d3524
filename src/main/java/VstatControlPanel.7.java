import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel whose Vstat subpanels each copy their control state into a settings object from the
 * VstatStatSet, store it in the parent window settings and then request an output update.
 */
public class VstatControlPanel extends JPanel implements ActionListener,
		MouseListener {
	/** Stores a reference to the parent PdispWindow object */
	private PdispWindow parent;
	/** Stores a reference to the VstatStatSet object */
	private VstatStatSet vstat_stat_set;

	/** Checkboxes used by the Vstat profile subpanel */
	private JCheckBox[] profile_box;

	/** Controls used by the Vstat temperature table subpanel */
	private JCheckBox temp_table_bias_box, temp_table_stddev_box,
			temp_table_stderr_box, temp_table_rms_box, temp_table_r2_box,
			temp_table_mean_box, temp_table_negdiff_box, temp_table_posdiff_box,
			temp_table_samplesize_box, temp_table_avgtime_box,
			temp_table_avgabstime_box, temp_table_avgdist_box,
			temp_table_baseline_box;
	/**
	 * Top and bottom pressure selections, turned into a range by findPressureRange against the
	 * pressure levels from the stat set.
	 */
	private JComboBox temp_table_top_pressure_list,
			temp_table_bottom_pressure_list;
	/**
	 * The selected index is stored as the cutoff option, and index 0 limits the cutoff to 100.
	 */
	private JComboBox temp_table_samplesize_option_box;
	/**
	 * Holds the cutoff as text, and it is parsed on every event in this subpanel.
	 */
	private JTextField temp_table_samplesize_field;

	/** Controls used by the Vstat water vapor table subpanel */
	private JCheckBox wvap_table_bias_w0_box, wvap_table_stddev_w0_box,
			wvap_table_stderr_w0_box, wvap_table_rms_w0_box,
			wvap_table_bias_w1_box, wvap_table_stddev_w1_box,
			wvap_table_stderr_w1_box, wvap_table_rms_w1_box,
			wvap_table_bias_w2_box, wvap_table_stddev_w2_box,
			wvap_table_stderr_w2_box, wvap_table_rms_w2_box,
			wvap_table_r2_box, wvap_table_mean_box, wvap_table_negdiff_box,
			wvap_table_posdiff_box, wvap_table_samplesize_box,
			wvap_table_avgtime_box, wvap_table_avgabstime_box,
			wvap_table_avgdist_box, wvap_table_baseline_box;
	private JComboBox wvap_table_top_pressure_list,
			wvap_table_bottom_pressure_list;
	private JComboBox wvap_table_samplesize_option_box;
	private JTextField wvap_table_samplesize_field;

	/** Controls used by the Vstat RH table subpanel */
	private JCheckBox rh_table_bias_box, rh_table_stddev_box,
			rh_table_stderr_box, rh_table_rms_box, rh_table_r2_box,
			rh_table_mean_box, rh_table_negdiff_box, rh_table_posdiff_box,
			rh_table_samplesize_box, rh_table_avgtime_box,
			rh_table_avgabstime_box, rh_table_avgdist_box,
			rh_table_baseline_box;
	private JComboBox rh_table_top_pressure_list,
			rh_table_bottom_pressure_list;
	private JComboBox rh_table_samplesize_option_box;
	private JTextField rh_table_samplesize_field;

	/** Controls used by the Vstat precipitable water graph subpanel */
	private JCheckBox pwater_graph_tpw_bias_box, pwater_graph_tpw_stddev_box,
			pwater_graph_tpw_rms_box, pwater_graph_tpw_max_neg_box,
			pwater_graph_tpw_max_pos_box, pwater_graph_tpw_mean_box,
			pwater_graph_tpw_baseline_mean_box;
	/**
	 * Scale index 2 is the only one under which the min and max fields below are read.
	 */
	private JComboBox pwater_graph_tpw_scale_list;
	private JTextField pwater_graph_tpw_data_min_field,
			pwater_graph_tpw_data_max_field;
	private JCheckBox pwater_graph_lpw_bias_box, pwater_graph_lpw_stddev_box,
			pwater_graph_lpw_rms_box, pwater_graph_lpw_max_neg_box,
			pwater_graph_lpw_max_pos_box, pwater_graph_lpw_mean_box,
			pwater_graph_lpw_baseline_mean_box;
	/**
	 * Scale index 2 is the only one under which the LPW min and max fields are read.
	 */
	private JComboBox pwater_graph_lpw_scale_list;
	private JTextField pwater_graph_lpw_data_min_field,
			pwater_graph_lpw_data_max_field;

	/** Checkboxes used by the Vstat temperature K table subpanel */
	private JCheckBox ktemp_table_mean_box, ktemp_table_min_k_box,
			ktemp_table_max_k_box, ktemp_table_samplesize_box,
			ktemp_table_avgtime_box, ktemp_table_avgabstime_box,
			ktemp_table_avgdist_box;

	/** Background color of the samplesize fields when they hold a valid value */
	private Color text_field_background_color;

	/**
	 * Copies the precipitable water graph controls into the graph settings. TPW and LPW are
	 * handled the same way, each with its own checkboxes, scale list and manual bound fields.
	 */
	private void handlePrecipitableWaterGraphEvent(Object event) {
		VstatGraphPrecipitableWaterSettings tmp_settings = vstat_stat_set
				.getPrecipitableWaterGraphSettings();

		/** Update the data used */
		int max_num_files = profile_box.length;
		// Every handler copies all profile checkboxes, so an event in any subpanel also applies
		// the profile selections. Index i of profile_box maps to profile i in the stat set.
		for (int i = 0; i < max_num_files; i++)
			vstat_stat_set.setShowProfile(i, profile_box[i].isSelected());

		/** Update the display options */
		tmp_settings.setTPWShowBias(pwater_graph_tpw_bias_box.isSelected());
		tmp_settings
				.setTPWShowStdDev(pwater_graph_tpw_stddev_box.isSelected());
		tmp_settings.setTPWShowRMS(pwater_graph_tpw_rms_box.isSelected());
		tmp_settings.setTPWShowMaxNeg(pwater_graph_tpw_max_neg_box
				.isSelected());
		tmp_settings.setTPWShowMaxPos(pwater_graph_tpw_max_pos_box
				.isSelected());
		tmp_settings.setTPWShowMean(pwater_graph_tpw_mean_box.isSelected());
		tmp_settings
				.setTPWShowBaselineMean(pwater_graph_tpw_baseline_mean_box
						.isSelected());
		tmp_settings
				.setTPWXAxisOption(pwater_graph_tpw_scale_list.getSelectedIndex());

		/** Update the TPW manual min/max values if one of their fields fired the event */
		if (pwater_graph_tpw_scale_list.getSelectedIndex() == 2
				&& (event == pwater_graph_tpw_data_min_field || event == pwater_graph_tpw_data_max_field)) {
			// checkMinMaxField reports an unusable field as -32768, so both fields must hold
			// usable values before either bound changes.
			float min = checkMinMaxField(pwater_graph_tpw_data_min_field);
			float max = checkMinMaxField(pwater_graph_tpw_data_max_field);
			if (min != -32768.0F
					&& max != -32768.0F) {
				// Reversed bounds are swapped rather than rejected: min 50 and max 10 are stored
				// as 10 and 50.
				if (min > max) {
					float tmp = min;
					min = max;
					max = tmp;
				}
				tmp_settings.setTPWManualMin(min);
				tmp_settings.setTPWManualMax(max);
			}
		}

		tmp_settings.setLPWShowBias(pwater_graph_lpw_bias_box.isSelected());
		tmp_settings
				.setLPWShowStdDev(pwater_graph_lpw_stddev_box.isSelected());
		tmp_settings.setLPWShowRMS(pwater_graph_lpw_rms_box.isSelected());
		tmp_settings.setLPWShowMaxNeg(pwater_graph_lpw_max_neg_box
				.isSelected());
		tmp_settings.setLPWShowMaxPos(pwater_graph_lpw_max_pos_box
				.isSelected());
		tmp_settings.setLPWShowMean(pwater_graph_lpw_mean_box.isSelected());
		tmp_settings
				.setLPWShowBaselineMean(pwater_graph_lpw_baseline_mean_box
						.isSelected());
		tmp_settings
				.setLPWXAxisOption(pwater_graph_lpw_scale_list.getSelectedIndex());

		/** Update the LPW manual min/max values if one of their fields fired the event */
		if (pwater_graph_lpw_scale_list.getSelectedIndex() == 2
				&& (event == pwater_graph_lpw_data_min_field || event == pwater_graph_lpw_data_max_field)) {
			float min = checkMinMaxField(pwater_graph_lpw_data_min_field);
			float max = checkMinMaxField(pwater_graph_lpw_data_max_field);
			if (min != -32768.0F
					&& max != -32768.0F) {
				if (min > max) {
					float tmp = min;
					min = max;
					max = tmp;
				}
				tmp_settings.setLPWManualMin(min);
				tmp_settings.setLPWManualMax(max);
			}
		}

		// The same settings object goes to the stat set and to the window settings, which keep it
		// as the last used graph settings.
		vstat_stat_set.setPrecipitableWaterGraphSettings(tmp_settings);
		parent.window_settings
				.setVstatLastGraphPrecipitableWaterSettings(tmp_settings);

		// The output event comes last, after the new settings are stored in both places and the
		// controls are refreshed.
		updateControls();
		enableControls();

		/** Force an update of the output */
		generateEvent(4);
	}

	/**
	 * Copies the temperature table controls into its settings, including the pressure range and
	 * the sample size cutoff, and marks the cutoff field red when its value is rejected.
	 */
	private void handleTemperatureTableEvent(Object event) {
		VstatTableTemperatureSettings tmp_settings = vstat_stat_set
				.getTemperatureTableSettings();

		/** Update the data used */
		int max_num_files = profile_box.length;
		for (int i = 0; i < max_num_files; i++)
			vstat_stat_set.setShowProfile(i, profile_box[i].isSelected());

		/** Update the display options */
		tmp_settings.setShowBaselineMean(temp_table_baseline_box.isSelected());
		tmp_settings.setShowMean(temp_table_mean_box.isSelected());
		tmp_settings.setShowBias(temp_table_bias_box.isSelected());
		tmp_settings.setShowStdDev(temp_table_stddev_box.isSelected());
		tmp_settings.setShowStdErr(temp_table_stderr_box.isSelected());
		tmp_settings.setShowRMS(temp_table_rms_box.isSelected());
		tmp_settings.setShowR2(temp_table_r2_box.isSelected());
		tmp_settings.setShowNegDiff(temp_table_negdiff_box.isSelected());
		tmp_settings.setShowPosDiff(temp_table_posdiff_box.isSelected());
		tmp_settings.setShowSampleSize(temp_table_samplesize_box.isSelected());
		tmp_settings.setShowAvgTime(temp_table_avgtime_box.isSelected());
		tmp_settings.setShowAvgAbsTime(temp_table_avgabstime_box.isSelected());
		tmp_settings.setShowAvgAbsTime(temp_table_avgabstime_box.isSelected());
		tmp_settings.setShowAvgDist(temp_table_avgdist_box.isSelected());

		// Levels the top and bottom pressure selections are matched against.
		float[] tmp_pressures = vstat_stat_set.getTemperaturePressures();
		tmp_settings
				.setSelectedPressureRange(findPressureRange(
						temp_table_top_pressure_list,
						temp_table_bottom_pressure_list, tmp_pressures));

		tmp_settings
				.setSampleSizeCutoffOption(temp_table_samplesize_option_box
						.getSelectedIndex());
		// -32768 marks "not parsed" for both attempts below. A field that really reads "-32768"
		// looks the same as one that failed to parse, and both end up invalid because the value is
		// not positive.
		int tmp_int_value = -32768;
		float tmp_float_value = -32768.0F;
		try {
			tmp_int_value = Integer.valueOf(temp_table_samplesize_field
					.getText());
		} catch (NumberFormatException e) {
		}
		// Float.valueOf is also tried because it accepts text that Integer.valueOf rejects. "12.7"
		// becomes 12 after the cast, " 5" with spaces becomes 5, and "1e3" becomes 1000. Empty
		// text fails both parses and stays -32768.
		try {
			tmp_float_value = Float.valueOf(temp_table_samplesize_field
					.getText());
		} catch (NumberFormatException e) {
		}
		// The integer parse wins when both parses succeed. "NaN" parses as a float but casts to 0,
		// so it is rejected below.
		int tmp_value = -32768;
		if (tmp_int_value != -32768)
			tmp_value = tmp_int_value;
		else if (tmp_float_value != -32768.0F)
			tmp_value = (int) tmp_float_value;
		// A cutoff must be positive. With option 0 it must also be at most 100, so 150 is rejected
		// there but accepted under any other option.
		boolean valid_value = true;
		if (tmp_value <= 0)
			valid_value = false;
		if (temp_table_samplesize_option_box.getSelectedIndex() == 0
				&& tmp_value > 100)
			valid_value = false;
		// On a bad value the field turns red and the stored cutoff value is left as it was. The
		// option index and all other settings are still saved, and the output is still
		// regenerated.
		if (!valid_value)
			temp_table_samplesize_field.setBackground(Color.red);
		else {
			tmp_settings.setSampleSizeCutoffValue(tmp_value);
			temp_table_samplesize_field
					.setBackground(text_field_background_color);
		}

		vstat_stat_set.setTemperatureTableSettings(tmp_settings);
		parent.window_settings
				.setVstatLastTableTemperatureSettings(tmp_settings);

		updateControls();
		enableControls();

		/** Force an update of the output */
		generateEvent(4);
	}

	/**
	 * Same steps as the temperature table, with separate bias, standard deviation, standard error
	 * and RMS boxes for W0, W1 and W2.
	 */
	private void handleWaterVaporTableEvent(Object event) {
		VstatTableWaterVaporSettings tmp_settings = vstat_stat_set
				.getWaterVaporTableSettings();

		/** Update the data used */
		int max_num_files = profile_box.length;
		for (int i = 0; i < max_num_files; i++)
			vstat_stat_set.setShowProfile(i, profile_box[i].isSelected());

		/** Update the display options */
		tmp_settings.setShowBaselineMean(wvap_table_baseline_box.isSelected());
		tmp_settings.setShowMean(wvap_table_mean_box.isSelected());
		tmp_settings.setShowBiasW0(wvap_table_bias_w0_box.isSelected());
		tmp_settings.setShowBiasW1(wvap_table_bias_w1_box.isSelected());
		tmp_settings.setShowBiasW2(wvap_table_bias_w2_box.isSelected());
		tmp_settings.setShowStdDevW0(wvap_table_stddev_w0_box.isSelected());
		tmp_settings.setShowStdDevW1(wvap_table_stddev_w1_box.isSelected());
		tmp_settings.setShowStdDevW2(wvap_table_stddev_w2_box.isSelected());
		tmp_settings.setShowStdErrW0(wvap_table_stderr_w0_box.isSelected());
		tmp_settings.setShowStdErrW1(wvap_table_stderr_w1_box.isSelected());
		tmp_settings.setShowStdErrW2(wvap_table_stderr_w2_box.isSelected());
		tmp_settings.setShowRMSW0(wvap_table_rms_w0_box.isSelected());
		tmp_settings.setShowRMSW1(wvap_table_rms_w1_box.isSelected());
		tmp_settings.setShowRMSW2(wvap_table_rms_w2_box.isSelected());
		tmp_settings.setShowR2(wvap_table_r2_box.isSelected());
		tmp_settings.setShowNegDiff(wvap_table_negdiff_box.isSelected());
		tmp_settings.setShowPosDiff(wvap_table_posdiff_box.isSelected());
		tmp_settings.setShowSampleSize(wvap_table_samplesize_box.isSelected());
		tmp_settings.setShowAvgTime(wvap_table_avgtime_box.isSelected());
		tmp_settings.setShowAvgAbsTime(wvap_table_avgabstime_box.isSelected());
		tmp_settings.setShowAvgDist(wvap_table_avgdist_box.isSelected());

		float[] tmp_pressures = vstat_stat_set.getWaterVaporPressures();
		tmp_settings
				.setSelectedPressureRange(findPressureRange(
						wvap_table_top_pressure_list,
						wvap_table_bottom_pressure_list, tmp_pressures));

		tmp_settings
				.setSampleSizeCutoffOption(wvap_table_samplesize_option_box
						.getSelectedIndex());
		// Same parsing and validation as in the temperature table handler.
		int tmp_int_value = -32768;
		float tmp_float_value = -32768.0F;
		try {
			tmp_int_value = Integer.valueOf(wvap_table_samplesize_field
					.getText());
		} catch (NumberFormatException e) {
		}
		try {
			tmp_float_value = Float.valueOf(wvap_table_samplesize_field
					.getText());
		} catch (NumberFormatException e) {
		}
		int tmp_value = -32768;
		if (tmp_int_value != -32768)
			tmp_value = tmp_int_value;
		else if (tmp_float_value != -32768.0F)
			tmp_value = (int) tmp_float_value;
		boolean valid_value = true;
		if (tmp_value <= 0)
			valid_value = false;
		if (wvap_table_samplesize_option_box.getSelectedIndex() == 0
				&& tmp_value > 100)
			valid_value = false;
		if (!valid_value)
			wvap_table_samplesize_field.setBackground(Color.red);
		else {
			tmp_settings.setSampleSizeCutoffValue(tmp_value);
			wvap_table_samplesize_field
					.setBackground(text_field_background_color);
		}

		vstat_stat_set.setWaterVaporTableSettings(tmp_settings);
		parent.window_settings
				.setVstatLastTableWaterVaporSettings(tmp_settings);

		updateControls();
		enableControls();

		/** Force an update of the output */
		generateEvent(4);
	}

	/**
	 * Same steps as the temperature table, for the RH table.
	 */
	private void handleRelativeHumidityTableEvent(Object event) {
		VstatTableRelativeHumiditySettings tmp_settings = vstat_stat_set
				.getRelativeHumidityTableSettings();

		/** Update the data used */
		int max_num_files = profile_box.length;
		for (int i = 0; i < max_num_files; i++)
			vstat_stat_set.setShowProfile(i, profile_box[i].isSelected());

		/** Update the display options */
		tmp_settings.setShowBaselineMean(rh_table_baseline_box.isSelected());
		tmp_settings.setShowMean(rh_table_mean_box.isSelected());
		tmp_settings.setShowBias(rh_table_bias_box.isSelected());
		tmp_settings.setShowStdDev(rh_table_stddev_box.isSelected());
		tmp_settings.setShowStdErr(rh_table_stderr_box.isSelected());
		tmp_settings.setShowRMS(rh_table_rms_box.isSelected());
		tmp_settings.setShowR2(rh_table_r2_box.isSelected());
		tmp_settings.setShowNegDiff(rh_table_negdiff_box.isSelected());
		tmp_settings.setShowPosDiff(rh_table_posdiff_box.isSelected());
		tmp_settings.setShowSampleSize(rh_table_samplesize_box.isSelected());
		tmp_settings.setShowAvgTime(rh_table_avgtime_box.isSelected());
		tmp_settings.setShowAvgAbsTime(rh_table_avgabstime_box.isSelected());
		tmp_settings.setShowAvgDist(rh_table_avgdist_box.isSelected());

		float[] tmp_pressures = vstat_stat_set.getWaterVaporPressures();
		tmp_settings
				.setSelectedPressureRange(findPressureRange(
						rh_table_top_pressure_list,
						rh_table_bottom_pressure_list, tmp_pressures));

		tmp_settings.setSampleSizeCutoffOption(rh_table_samplesize_option_box
				.getSelectedIndex());
		// Same parsing and validation as in the temperature table handler.
		int tmp_int_value = -32768;
		float tmp_float_value = -32768.0F;
		try {
			tmp_int_value = Integer.valueOf(rh_table_samplesize_field.getText());
		} catch (NumberFormatException e) {
		}
		try {
			tmp_float_value = Float.valueOf(rh_table_samplesize_field.getText());
		} catch (NumberFormatException e) {
		}
		int tmp_value = -32768;
		if (tmp_int_value != -32768)
			tmp_value = tmp_int_value;
		else if (tmp_float_value != -32768.0F)
			tmp_value = (int) tmp_float_value;
		boolean valid_value = true;
		if (tmp_value <= 0)
			valid_value = false;
		if (rh_table_samplesize_option_box.getSelectedIndex() == 0
				&& tmp_value > 100)
			valid_value = false;
		if (!valid_value)
			rh_table_samplesize_field.setBackground(Color.red);
		else {
			tmp_settings.setSampleSizeCutoffValue(tmp_value);
			rh_table_samplesize_field
					.setBackground(text_field_background_color);
		}

		vstat_stat_set.setRelativeHumidityTableSettings(tmp_settings);
		parent.window_settings
				.setVstatLastTableRelativeHumiditySettings(tmp_settings);

		updateControls();
		enableControls();

		/** Force an update of the output */
		generateEvent(4);
	}

	/**
	 * Same steps for the temperature K table, which shows mean, min K and max K in place of the
	 * error statistics.
	 */
	private void handleTemperatureKTableEvent(Object event) {
		VstatTableTemperatureKSettings tmp_settings = vstat_stat_set
				.getTemperatureKTableSettings();

		/** Update the data used */
		int max_num_files = profile_box.length;
		for (int i = 0; i < max_num_files; i++)
			vstat_stat_set.setShowProfile(i, profile_box[i].isSelected());

		/** Update the display options */
		tmp_settings
				.setShowBaselineMean(ktemp_table_baseline_box.isSelected());
		tmp_settings.setShowMean(ktemp_table_mean_box.isSelected());
		tmp_settings.setShowMinK(ktemp_table_min_k_box.isSelected());
		tmp_settings.setShowMaxK(ktemp_table_max_k_box.isSelected());
		tmp_settings.setShowSampleSize(ktemp_table_samplesize_box.isSelected());
		tmp_settings.setShowAvgTime(ktemp_table_avgtime_box.isSelected());
		tmp_settings
				.setShowAvgAbsTime(ktemp_table_avgabstime_box.isSelected());
		tmp_settings.setShowAvgDist(ktemp_table_avgdist_box.isSelected());

		float[] tmp_pressures = vstat_stat_set.getTemperaturePressures();
		tmp_settings.setSelectedPressureRange(findPressureRange(
				ktemp_table_top_pressure_list,
				ktemp_table_bottom_pressure_list, tmp_pressures));

		tmp_settings
				.setSampleSizeCutoffOption(ktemp_table_samplesize_option_box
						.getSelectedIndex());
		int tmp_int_value = -32768;
		float tmp_float_value = -32768.0F;
		try {
			tmp_int_value = Integer.valueOf(ktemp_table_samplesize_field
					.getText());
		} catch (NumberFormatException e) {
		}
		try {
			tmp_float_value = Float.valueOf(ktemp_table_samplesize_field
					.getText());
		} catch (NumberFormatException e) {
		}
		int tmp_value = -32768;
		if (tmp_int_value != -32768)
			tmp_value = tmp_int_value;
		else if (tmp_float_value != -32768.0F)
			tmp_value = (int) tmp_float_value;
		boolean valid_value = true;
		if (tmp_value <= 0)
			valid_value = false;
		if (ktemp_table_samplesize_option_box.getSelectedIndex() == 0
				&& tmp_value > 100)
			valid_value = false;
		if (!valid_value)
			ktemp_table_samplesize_field.setBackground(Color.red);
		else {
			tmp_settings.setSampleSizeCutoffValue(tmp_value);
			ktemp_table_samplesize_field
					.setBackground(text_field_background_color);
		}

		vstat_stat_set.setTemperatureKTableSettings(tmp_settings);
		parent.window_settings
				.setVstatLastTableTemperatureKSettings(tmp_settings);

		updateControls();
		enableControls();

		/** Force an update of the output */
		generateEvent(4);
	}

}
