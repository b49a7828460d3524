import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Settings panel for the statistics display. It implements ActionListener and MouseListener, and
 * reports activity to registered VstatControlPanelListener objects through generateEvent.
 */
public class VstatControlPanel
  extends JPanel
  implements ActionListener, MouseListener {

	// Selects the graph display mode
	private JRadioButton graph_display_button;

    // Checkboxes for specifying which statistics to show in the table
    // for relative humidity products
	private JCheckBox rh_table_bias_box,
			          rh_table_stddev_box,
			          rh_table_stderr_box,
			          rh_table_rms_box,
			          rh_table_r2_box,
			          rh_table_mean_box,
			          rh_table_negdiff_box,
			          rh_table_posdiff_box,
			          rh_table_samplesize_box,
			          rh_table_avgtime_box,
			          rh_table_avgabstime_box,
			          rh_table_avgdist_box,
			          rh_table_baseline_box;

	// Lists of available barometric pressure levels for relative
	// humidity products
	private JComboBox rh_table_top_pressure_list,
	                  rh_table_bottom_pressure_list;

	// Labels and option boxes for setting the sample size on the
	// table display for relative humidity products
	private JLabel rh_table_samplesize_label;
	/**
	 * While this box has index 0 selected, enabling the table controls leaves the sample size
	 * field below disabled.
	 */
	private JComboBox rh_table_samplesize_option_box;
	private JTextField rh_table_samplesize_field;

	// Checkboxes for specifying which statistics to show in the
	// plots for precipitable water products
	private JCheckBox pwater_graph_tpw_bias_box,
		              pwater_graph_tpw_stddev_box,
		              pwater_graph_tpw_rms_box,
		              pwater_graph_tpw_max_neg_box,
		              pwater_graph_tpw_max_pos_box,
		              pwater_graph_tpw_mean_box,
		              pwater_graph_tpw_baseline_mean_box;

	// List box for selecting between automatic and manual scaling
	// of the dependent variable on the graph displays and textboxes
	// for entering the minimum and maximum values for the manual
	// scale
	private JComboBox pwater_graph_tpw_scale_list;
	/**
	 * These fields are enabled only while the scale list above has index 2 selected.
	 */
	private JTextField pwater_graph_tpw_data_min_field,
	                   pwater_graph_tpw_data_max_field;

	// Checkboxes for specifying which statistics to show in the
	// plots for precipitable water products
	private JCheckBox pwater_graph_lpw_bias_box,
	                  pwater_graph_lpw_stddev_box,
	                  pwater_graph_lpw_rms_box,
	                  pwater_graph_lpw_max_neg_box,
	                  pwater_graph_lpw_max_pos_box,
	                  pwater_graph_lpw_mean_box,
	                  pwater_graph_lpw_baseline_mean_box;

	// List box for selecting between automatic and manual scaling
	// of the dependent variable on the graph displays
	private JComboBox pwater_graph_lpw_scale_list;

	// Checkboxes for specifying which statistics to show in the
	// plots for temperature profile K products
	private JCheckBox ktemp_graph_mean_box,
	                  ktemp_graph_min_k_box,
	                  ktemp_graph_max_k_box;

	// Lists of available barometric pressure levels for temperature
	// profile K products
	private JComboBox ktemp_graph_top_pressure_list,
	                  ktemp_graph_bottom_pressure_list;

	// List box for selecting between automatic and manual scaling
	// of the dependent variable on the graph displays and textboxes
	// for entering the minimum and maximum values for the manual
	// scale
	private JComboBox ktemp_graph_scale_list;
	private JTextField ktemp_graph_data_min_field,
		               ktemp_graph_data_max_field;

    // Labels and option boxes for setting the sample size on the
	// graph display for temperature profile K products
	private JLabel ktemp_graph_samplesize_label;
	private JComboBox ktemp_graph_samplesize_box;
	private JTextField ktemp_graph_samplesize_field;

	// Checkbox for indicating whether baseline mean values should
	// be displayed with the results
	private JCheckBox ktemp_graph_show_baseline_mean_box;

	// Checkboxes for specifying which statistics to show in the
	// table for temperature profile K products
	private JCheckBox ktemp_table_mean_box,
		              ktemp_table_min_k_box,
		              ktemp_table_max_k_box,
		              ktemp_table_samplesize_box,
		              ktemp_table_avgtime_box,
		              ktemp_table_avgabstime_box,
                      ktemp_table_avgdist_box,
                      ktemp_table_baseline_box;

	// Lists of available barometric pressure levels for temperature
	// profile K products
	private JComboBox ktemp_table_top_pressure_list,
	                  ktemp_table_bottom_pressure_list;

	// Labels and option boxes for setting the sample size on the
	// table display for temperature profile K products
	private JLabel ktemp_table_samplesize_label;
	private JComboBox ktemp_table_samplesize_option_box;
	private JTextField ktemp_table_samplesize_field;

	// Checkboxes for specifying which statistics to show in the
	// plots for water vapor profile K products
	private JCheckBox kwvap_graph_mean_box,
		              kwvap_graph_min_k_box,
		              kwvap_graph_max_k_box;

	// Lists of available barometric pressure levels for water vapor
	// profile K products
	private JComboBox kwvap_graph_top_pressure_list,
	                  kwvap_graph_bottom_pressure_list;

	// List box for selecting between automatic and manual scaling
	// of the dependent variable on the graph displays and textboxes
	// for entering the minimum and maximum values for the manual
	// scale
	private JComboBox kwvap_graph_scale_list;
	private JTextField kwvap_graph_data_min_field,
		               kwvap_graph_data_max_field;

    // Labels and option boxes for setting the sample size on the
	// graph display for water vapor profile K products
	private JLabel kwvap_graph_samplesize_label;
	private JComboBox kwvap_graph_samplesize_box;
	private JTextField kwvap_graph_samplesize_field;

	// Checkbox for indicating whether baseline mean values should
	// be displayed with the results
	private JCheckBox kwvap_graph_show_baseline_mean_box;

	// Checkboxes for specifying which statistics to show in the
	// table for water vapor profile K products
	private JCheckBox kwvap_table_mean_box,
		              kwvap_table_min_k_box,
		              kwvap_table_max_k_box,
		              kwvap_table_samplesize_box,
		              kwvap_table_avgtime_box,
		              kwvap_table_avgabstime_box,
                      kwvap_table_avgdist_box,
                      kwvap_table_baseline_box;

	// Lists of available barometric pressure levels for water vapor
	// profile K products
	private JComboBox kwvap_table_top_pressure_list,
	                  kwvap_table_bottom_pressure_list;

	// Labels and option boxes for setting the sample size on the
	// table display for water vapor profile K products
	private JLabel kwvap_table_samplesize_label;
	private JComboBox kwvap_table_samplesize_option_box;
	private JTextField kwvap_table_samplesize_field;

	/**
	 * Enables every control of the relative humidity table section. The sample size field ends up
	 * enabled only when its option box is not at index 0.
	 */
	private void enableRelativeHumidityTableControls() {

		// Enable the checkboxes for distributions computed at
		// all pressure levels
		rh_table_bias_box.setEnabled(true);
		rh_table_stddev_box.setEnabled(true);
		rh_table_stderr_box.setEnabled(true);
		rh_table_rms_box.setEnabled(true);
		rh_table_r2_box.setEnabled(true);
		rh_table_mean_box.setEnabled(true);
		rh_table_negdiff_box.setEnabled(true);
		rh_table_posdiff_box.setEnabled(true);
		rh_table_samplesize_box.setEnabled(true);
		rh_table_avgtime_box.setEnabled(true);
		rh_table_avgabstime_box.setEnabled(true);
		rh_table_avgdist_box.setEnabled(true);
		rh_table_baseline_box.setEnabled(true);

		// Enable controls dealingwith the selection of barometric
		// pressure levels
		rh_table_top_pressure_list.setEnabled(true);
		rh_table_bottom_pressure_list.setEnabled(true);

		// Enable controls dealing with the specification of the
		// sample size to be applied to table display results for
		// values computed at all pressure levels
		rh_table_samplesize_label.setEnabled(true);
		rh_table_samplesize_box.setEnabled(true);
		rh_table_samplesize_field.setEnabled(true);
		// The field is switched on first and then switched off again for index 0, so its final
		// state depends only on the current selection and not on its earlier state.
		if (rh_table_samplesize_option_box.getSelectedIndex() == 0)
			rh_table_samplesize_field.setEnabled(false);
	}

	/**
	 * Enables the temperature K graph controls. The min/max fields follow the scale list selection
	 * and the sample size field follows its option box.
	 */
	private void enableTemperatureKGraphControls() {

		// Enable the checkboxes for distributions computed at
		// all pressure levels
		ktemp_graph_mean_box.setEnabled(true);
		ktemp_graph_min_k_box.setEnabled(true);
		ktemp_graph_max_k_box.setEnabled(true);

		// Enable controls for selecting barometric pressure levels
		ktemp_graph_top_pressure_list.setEnabled(true);
		ktemp_graph_bottom_pressure_list.setEnabled(true);

		// Enable controls for selecting the scale of the results
		// on the graph display
		ktemp_graph_scale_list.setEnabled(true);
		// Only index 2 enables the min/max fields. Any other index leaves them disabled, so they
		// cannot be edited.
		if (ktemp_graph_scale_list.getSelectedIndex() == 2) {
			ktemp_graph_data_min_field.setEnabled(true);
			ktemp_graph_data_max_field.setEnabled(true);
		}
		else {
			ktemp_graph_data_min_field.setEnabled(false);
			ktemp_graph_data_max_field.setEnabled(false);
		}

		// Enable controls dealing with the specification of the
		// sample size to be applied to graph display results for
		// values computed at all pressure levels
		ktemp_graph_samplesize_label.setEnabled(true);
		ktemp_graph_samplesize_box.setEnabled(true);
		ktemp_graph_samplesize_field.setEnabled(true);

		// Select whether baseline mean values should be displayed
		// with the results
		ktemp_graph_show_baseline_mean_box.setEnabled(true);

		// Enable controls dealing with the specification of the
		// sample size to be applied to graph display results for
		// values computed at all pressure levels
		ktemp_graph_samplesize_label.setEnabled(true);
		ktemp_graph_samplesize_box.setEnabled(true);
		ktemp_graph_samplesize_field.setEnabled(true);
		// Runs after the unconditional enable above, so index 0 always leaves the field disabled
		// when this method returns.
		if (ktemp_graph_samplesize_box.getSelectedIndex() == 0)
			ktemp_graph_samplesize_field.setEnabled(false);
	}

	/**
	 * Enables the temperature K table controls. The sample size field stays disabled while its
	 * option box is at index 0.
	 */
	private void enableTemperatureKTableControls() {

		// Enable the checkboxes for distributions computed at
		// all pressure levels
		ktemp_table_mean_box.setEnabled(true);
		ktemp_table_min_k_box.setEnabled(true);
		ktemp_table_max_k_box.setEnabled(true);
		ktemp_table_samplesize_box.setEnabled(true);
		ktemp_table_avgtime_box.setEnabled(true);
		ktemp_table_avgabstime_box.setEnabled(true);
		ktemp_table_avgdist_box.setEnabled(true);
		ktemp_table_baseline_box.setEnabled(true);

		// Enable controls dealingwith the selection of barometric
		// pressure levels
		ktemp_table_top_pressure_list.setEnabled(true);
		ktemp_table_bottom_pressure_list.setEnabled(true);

		// Enable controls dealing with the specification of the
		// sample size to be applied to table display results for
		// values computed at all pressure levels
		ktemp_table_samplesize_label.setEnabled(true);
		ktemp_table_samplesize_box.setEnabled(true);
		ktemp_table_samplesize_field.setEnabled(true);
		if (ktemp_table_samplesize_option_box.getSelectedIndex() == 0)
			ktemp_table_samplesize_field.setEnabled(false);
	}

	/**
	 * Enables the water vapor K graph controls, using the same index rules as the temperature K
	 * graph: 2 for the min/max fields and 0 for the sample size field.
	 */
	private void enableWaterVaporKGraphControls() {

		// Enable the checkboxes for distributions computed at
		// all pressure levels
		kwvap_graph_mean_box.setEnabled(true);
		kwvap_graph_min_k_box.setEnabled(true);
		kwvap_graph_max_k_box.setEnabled(true);

		// Enable controls for selecting barometric pressure levels
		kwvap_graph_top_pressure_list.setEnabled(true);
		kwvap_graph_bottom_pressure_list.setEnabled(true);

		// Enable controls for selecting the scale of the results
		// on the graph display
		kwvap_graph_scale_list.setEnabled(true);
		// Only index 2 enables the min/max fields. Any other index leaves them disabled.
		if (kwvap_graph_scale_list.getSelectedIndex() == 2) {
			kwvap_graph_data_min_field.setEnabled(true);
			kwvap_graph_data_max_field.setEnabled(true);
		}
		else {
			kwvap_graph_data_min_field.setEnabled(false);
			kwvap_graph_data_max_field.setEnabled(false);
		}

		// Enable controls dealing with the specification of the
		// sample size to be applied to graph display results for
		// values computed at all pressure levels
		kwvap_graph_samplesize_label.setEnabled(true);
		kwvap_graph_samplesize_box.setEnabled(true);
		kwvap_graph_samplesize_field.setEnabled(true);

		// Select whether baseline mean values should be displayed
		// with the results
		kwvap_graph_show_baseline_mean_box.setEnabled(true);

		// Enable controls dealing with the specification of the
		// sample size to be applied to graph display results for
		// values computed at all pressure levels
		kwvap_graph_samplesize_label.setEnabled(true);
		kwvap_graph_samplesize_box.setEnabled(true);
		kwvap_graph_samplesize_field.setEnabled(true);
		if (kwvap_graph_samplesize_box.getSelectedIndex() == 0)
			kwvap_graph_samplesize_field.setEnabled(false);
	}

	/**
	 * Enables the water vapor K table controls. The sample size field stays disabled while its
	 * option box is at index 0.
	 */
	private void enableWaterVaporKTableControls() {

		// Enable the checkboxes for distributions computed at
		// all pressure levels
		kwvap_table_mean_box.setEnabled(true);
		kwvap_table_min_k_box.setEnabled(true);
		kwvap_table_max_k_box.setEnabled(true);
		kwvap_table_samplesize_box.setEnabled(true);
		kwvap_table_avgtime_box.setEnabled(true);
		kwvap_table_avgabstime_box.setEnabled(true);
		kwvap_table_avgdist_box.setEnabled(true);
		kwvap_table_baseline_box.setEnabled(true);

		// Enable controls dealingwith the selection of barometric
		// pressure levels
		kwvap_table_top_pressure_list.setEnabled(true);
		kwvap_table_bottom_pressure_list.setEnabled(true);

		// Enable controls dealing with the specification of the
		// sample size to be applied to table display results for
		// values computed at all pressure levels
		kwvap_table_samplesize_label.setEnabled(true);
		kwvap_table_samplesize_box.setEnabled(true);
		kwvap_table_samplesize_field.setEnabled(true);
		if (kwvap_table_samplesize_option_box.getSelectedIndex() == 0)
			kwvap_table_samplesize_field.setEnabled(false);
	}

	/**
	 * Enables both precipitable water graph sections. Each section's min/max fields follow its own
	 * scale list, independently of the other section.
	 */
	private void enablePrecipitableWaterGraphControls() {

		// Enable all the checkboxes in the Total Precipitable
		// Water portion of the panel
		pwater_graph_tpw_bias_box.setEnabled(true);
		pwater_graph_tpw_stddev_box.setEnabled(true);
		pwater_graph_tpw_rms_box.setEnabled(true);
		pwater_graph_tpw_max_neg_box.setEnabled(true);
		pwater_graph_tpw_max_pos_box.setEnabled(true);
		pwater_graph_tpw_mean_box.setEnabled(true);
		pwater_graph_tpw_baseline_mean_box.setEnabled(true);

		// Enable the manual vs automatic scale settings in the
		// Total Precipitable Water portion of the panel
		pwater_graph_tpw_scale_list.setEnabled(true);
		// Index 2 is the only selection that enables the total precipitable water min/max fields.
		if (pwater_graph_tpw_scale_list.getSelectedIndex() == 2) {
			pwater_graph_tpw_data_min_field.setEnabled(true);
			pwater_graph_tpw_data_max_field.setEnabled(true);
		}
		else {
			pwater_graph_tpw_data_min_field.setEnabled(false);
			pwater_graph_tpw_data_max_field.setEnabled(false);
		}

		// Enable all the checkboxes in the Low Precipitable
		// Water portion of the panel
		pwater_graph_lpw_bias_box.setEnabled(true);
		pwater_graph_lpw_stddev_box.setEnabled(true);
		pwater_graph_lpw_rms_box.setEnabled(true);
		pwater_graph_lpw_max_neg_box.setEnabled(true);
		pwater_graph_lpw_max_pos_box.setEnabled(true);
		pwater_graph_lpw_mean_box.setEnabled(true);
		pwater_graph_lpw_baseline_mean_box.setEnabled(true);

		// Enable the manual vs automatic scale settings in the
		// Low Precipitable Water portion of the panel
		pwater_graph_lpw_scale_list.setEnabled(true);
		// The low precipitable water section applies the same index 2 rule to its own min/max
		// fields.
		if (pwater_graph_lpw_scale_list.getSelectedIndex() == 2) {
			pwater_graph_lpw_data_min_field.setEnabled(true);
			pwater_graph_lpw_data_max_field.setEnabled(true);
		}
		else {
			pwater_graph_lpw_data_min_field.setEnabled(false);
			pwater_graph_lpw_data_max_field.setEnabled(false);
		}
	}

	/**
	 * Enables every checkbox in both precipitable water table sections. No control here depends on
	 * a selection.
	 */
	private void enablePrecipitableWaterTableControls() {

		// Enable all the checkboxes in the Total Precipitable
		// Water portion of the panel
		pwater_table_tpw_bias_box.setEnabled(true);
		pwater_table_tpw_stddev_box.setEnabled(true);
		pwater_table_tpw_rms_box.setEnabled(true);
		pwater_table_tpw_max_neg_box.setEnabled(true);
		pwater_table_tpw_max_pos_box.setEnabled(true);
		pwater_table_tpw_mean_box.setEnabled(true);
		pwater_table_tpw_baseline_mean_box.setEnabled(true);
		pwater_table_tpw_avg_time_box.setEnabled(true);
		pwater_table_tpw_abs_time_box.setEnabled(true);
		pwater_table_tpw_avg_dist_box.setEnabled(true);
		pwater_table_tpw_sample_size_box.setEnabled(true);

		// Enable all the checkboxes in the Low Precipitable
		// Water portion of the panel
		pwater_table_lpw_bias_box.setEnabled(true);
		pwater_table_lpw_stddev_box.setEnabled(true);
		pwater_table_lpw_rms_box.setEnabled(true);
		pwater_table_lpw_max_neg_box.setEnabled(true);
		pwater_table_lpw_max_pos_box.setEnabled(true);
		pwater_table_lpw_mean_box.setEnabled(true);
		pwater_table_lpw_baseline_mean_box.setEnabled(true);
		pwater_table_lpw_avg_time_box.setEnabled(true);
		pwater_table_lpw_abs_time_box.setEnabled(true);
		pwater_table_lpw_avg_dist_box.setEnabled(true);
		pwater_table_lpw_sample_size_box.setEnabled(true);
	}

	// Indicates whether the display is in graph mode
	public boolean isDisplayingGraph() {
		// True only while the graph radio button is selected.
		return graph_display_button.isSelected();
	}

	// Returns the index of the list entry closest to the
	// input selection
	private int getClosestPressure(float selection,
	                               float[] list) {

	    // The first entry is the starting best match, so the list must hold at least one element.
	    // An empty array throws ArrayIndexOutOfBoundsException here.
	    int indx = 0;
	    float min_diff = Math.abs(list[0] - selection);
	    for (int k = 1; k < list.length; ++k) {
	        float diff = Math.abs(list[k] - selection);
	        // The strict comparison keeps the earlier index on a tie. For example, with list
	        // {1000, 850, 700} and selection 775, the differences are 225, 75 and 75, so index 1
	        // (850) is returned.
	        if (diff < min_diff) {
	            min_diff = diff;
	            indx = k;
	        }
	    }
	    return indx;
	}

	// Handles changes in the locked/unlocked state of the
	// control panel
	public void toggleControlPanelLock() {
		// The icon shows the current lock state. Each call reloads it from the resource, so this
		// can be called repeatedly after each state change.
		if (parent.window_settings.vstatControlPanelLocked()) {
			ImageIcon lock_button_icon;
			// The path is relative, so Class.getResource resolves it against this class's package.
			// The images folder must sit alongside the class.
			lock_button_icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/icon_locked.png")));
			lock_button.setIcon(lock_button_icon);
		}
		else {
			ImageIcon lock_button_icon;
			lock_button_icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/icon_unlocked.png")));
			lock_button.setIcon(lock_button_icon);
		}
	}

	//
	// Listener-related methods
	//

	// Causes the input listener to receive messages from this class
	public synchronized void addVstatControlPanelListener(VstatControlPanelListener l) {
		// The check and the add run under the panel's lock as one step, so a listener registered
		// twice is still notified only once per event.
		if (!listeners.contains(l))
			listeners.addElement(l);
	}

	// Stops messages from being sent to the input listener
	public synchronized void removeVstatControlPanelListener(VstatControlPanelListener l) {
		// Removing a listener that was never added has no effect.
		if (listeners.contains(l))
			listeners.removeElement(l);
	}

	// Sends message events to each listener indicating what
	// kind of activity has occurred
	protected void generateEvent(int event_type) {

		// Create a new panel event
		VstatControlPanelEvent e = new VstatControlPanelEvent(this);

		// Make a copy of the list of listeners under
		// synchronized protection
		Vector targets;
		synchronized (this) {
			// Listeners are notified from a copy taken under the lock. A listener can then add or
			// remove listeners while being notified without disturbing this loop, and no lock is
			// held while listener code runs.
			targets = (Vector)listeners.clone();
		}

		// Distribute the event to all the listeners
		int count = targets.size();
		for (int i = 0; i < count; ++i) {
			VstatControlPanelListener target = (VstatControlPanelListener)targets.elementAt(i);
			// Event types 1 to 6 map to open, close, new set description, new selections, lock
			// selected and new statistic type. Any other value reaches no listener method.
			if (event_type == 1)
				target.openControlPanel(e);
			else if (event_type == 2)
				target.closeControlPanel(e);
			else if (event_type == 3)
				target.newSetDescription(e);
			else if (event_type == 4)
				target.newSelectionsMade(e);
			else if (event_type == 5)
				target.controlPanelLockSelected(e);
			else if (event_type == 6)
				target.newStatisticTypeSelected(e);
		}
	}
}
