/*
 * Builds and runs the control side of the statistics window: a lock button, a description field, a
 * statistic-type combo box, graph/table radio buttons, profile checkboxes and twelve prebuilt
 * option panels, one per statistic type and display mode, with one shown in controls_panel at a
 * time. addVstatData binds a VstatStatSet and copies its settings into the widgets through
 * updateControls and enableControls. actionPerformed routes each user action by the selected type
 * and mode to a handle method. That method reads the whole panel back into a settings object,
 * stores it in the stat set and parent.window_settings, refreshes the widgets and notifies the
 * registered listeners.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.Border;

//=====================================================================
/**
 *  The control panel for the statistics window.
 */
public class VstatControlPanel extends JPanel 
   implements ActionListener, MouseListener
{
   /** Stores a reference to the parent PdispWindow object */
   private PdispWindow parent;

   /**
    * Stores a reference to the VstatStatSet object
    *
    *  The VstatStatSet for the current panel.
    *
    * Source of every value the update methods show in the controls.
    */
   private VstatStatSet vstat_stat_set;	// Current stat set being displayed.

   // main buttons
   private JButton lock_button;		// Lock/unlock control panel.

   /**
    * Pressing Enter here fires an action event that copies the text into the stat set's
    * description and sends NEW_SET_NAME. addVstatData refills the text with this panel detached as
    * listener, so loading a set does not send that event.
    */
   private JTextField set_description_field; // Name/description of stat set.


   // Identifies the type of statistic (temperature, water vapor, RH,...)
   // Control panel members //////////////////////////////////////////////////
   private PartialDisableComboBox statistic_type_box;
   //   Display mode
   // Selects the graph display mode
   /**
    * The radio button for the display.
    */
   private JRadioButton graph_display_button;

   /**
    * Shares a ButtonGroup with graph_display_button. Which one is selected decides, throughout
    * this class, whether the graph or the table panel and handler are used. Neither is selected
    * until addVstatData sets one from the stat set.
    */
   private JRadioButton table_display_button;

   /**
    * switchStatisticTypePanel and addVstatData empty this panel and add the option panel matching
    * the selected type and display mode.
    */
   private JPanel controls_panel;	// Holds a panel depending on the
					   // statistic type selected
					   // in the combo box.

   private JPanel profile_panel;	// Holds the profile checkboxes.
   // temperature graph stat components
   //   Profile select
   /**
    * Checkboxes used by the Vstat profile subpanel
    *
    *  Check boxes for the vertical profiles in the data panel.
    *
    * One checkbox per profile, with index i matching vstat_stat_set.getShowProfile(i).
    */
   private JCheckBox[] profile_box;

   //--------------------------------------------
   private ScrollingPanel temperature_graph_panel;
   private JCheckBox temp_graph_bias_box;
   private JCheckBox temp_graph_stddev_box;
   private JCheckBox temp_graph_rms_box;
   private JCheckBox temp_graph_r2_box;
   private JCheckBox temp_graph_error_bar_box;
   private JCheckBox temp_graph_mean_box;
   private JCheckBox temp_graph_negdiff_box;
   private JCheckBox temp_graph_posdiff_box;
   /**
    * The top and bottom lists get identical labels from getTemperaturePressures, so a selected
    * index in either one indexes the same pressure array when findPressureRange maps it back.
    */
   private JComboBox temp_graph_top_pressure_list;
   private JComboBox temp_graph_bottom_pressure_list;
   /**
    * Index 0 is "Auto", 1 "Default" and 2 "Manual". The enable rules unlock the min and max fields
    * only at index 2, and the handler reads them only then.
    */
   private JComboBox temp_graph_scale_list;
   private JComboBox temp_graph_r2_scale_list;
   /**
    * Shows "min"/"max" under Auto, the settings' default bounds under Default and the manual
    * bounds under Manual. Pressing Enter in it with Manual selected is what stores new bounds.
    */
   private JTextField temp_graph_data_min_field;
   private JTextField temp_graph_data_max_field;
   private JTextField temp_graph_r2_min_field;
   private JTextField temp_graph_r2_max_field;
   private JLabel temp_graph_samplesize_label;
   /**
    * Index 0 "Off" disables the value field. Index 1 "Percent" accepts values from 1 to 100. Index
    * 2 "Value" accepts any positive value.
    */
   private JComboBox temp_graph_samplesize_box;
   private JTextField temp_graph_samplesize_field;
   /**
    * The show and plot baseline boxes are copied into the settings on every temperature graph
    * event. Neither one affects the enable state of any other control.
    */
   private JCheckBox temp_graph_show_baseline_mean_box;
   private JCheckBox temp_graph_plot_baseline_mean_box;

   //--------------------------------------------
   private ScrollingPanel temperature_table_panel;
   //   Controls for temperature table settings
   /** Controls used by the Vstat temperature table subpanel */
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
   /**
    * Filled, like the graph lists, from getTemperaturePressures, with the same labels in the top
    * and bottom list.
    */
   private JComboBox temp_table_top_pressure_list;
   private JComboBox temp_table_bottom_pressure_list;
   private JLabel temp_table_samplesize_label;
   /**
    * The selected index is stored as the cutoff option, and index 1 limits the cutoff to 100.
    */
   private JComboBox temp_table_samplesize_option_box;
   /**
    * The handler reads this field on every event from the table panel, not only when Enter is
    * pressed here. A rejected value turns it red and leaves the stored cutoff as it was.
    */
   private JTextField temp_table_samplesize_field;

   //--------------------------------------------
   private ScrollingPanel water_vapor_graph_panel;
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
   /**
    * enableWaterVaporGraphControls enables this box no matter which bias boxes are checked. The
    * temperature and RH error-bar boxes follow their single bias box instead.
    */
   private JCheckBox wvap_graph_error_bar_box;
   private JCheckBox wvap_graph_r2_box;
   private JCheckBox wvap_graph_mean_box;
   private JCheckBox wvap_graph_negdiff_box;
   private JCheckBox wvap_graph_posdiff_box;
   /**
    * Filled from getWaterVaporPressures. The relative humidity and water vapor K lists draw on
    * that same array.
    */
   private JComboBox wvap_graph_top_pressure_list;
   private JComboBox wvap_graph_bottom_pressure_list;
   /**
    * Same Auto/Default/Manual index meaning as the temperature scale list. The panel titles this
    * range "Percent Error Range".
    */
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

   //--------------------------------------------
   /////////////////////////////////////////////////////////////////////////////////////////
   // Water vapor stats table controls
   private ScrollingPanel water_vapor_table_panel;
   // WVAP Table Components.
   /**
    * W0, W1 and W2 variants exist only for bias, standard deviation, standard error and RMS;
    * every other statistic has a single box.
    *
    * Controls used by the Vstat water vapor table subpanel
    */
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
   // Pressure level top and bottom selection controls
   private JComboBox wvap_table_top_pressure_list;
   private JComboBox wvap_table_bottom_pressure_list;
   private JLabel wvap_table_samplesize_label;
   /**
    * Same Off/Percent/Value choices as the graph cutoff box. enableWaterVaporTableControls
    * disables the value field while index 0 is selected.
    */
   private JComboBox wvap_table_samplesize_option_box;
   private JTextField wvap_table_samplesize_field;

   //--------------------------------------------
   /////////////////////////////////////////////////////////////////////////////////////////
   // Relative Humidity graph controls
   private ScrollingPanel relative_humidity_graph_panel;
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
   /**
    * The RH lists are filled from getWaterVaporPressures, and handleRelativeHumidityGraphEvent
    * maps the selection back through the same array, so the indices stay consistent.
    */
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

   //-------------------------------------------------
   /////////////////////////////////////////////////////////////////////////////////////////
   // Relative Humidity table controls
   private ScrollingPanel relative_humidity_table_panel;
   // RH Table Components.
   // Checkboxes for specifying which statistics to show in the table
   // for relative humidity products
   /** Controls used by the Vstat RH table subpanel */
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
   // Pressure level top and bottom selection controls
   // Lists of available barometric pressure levels for relative
   // humidity products
   private JComboBox rh_table_top_pressure_list;
   /**
    * Filled from the water vapor pressure array, as are the RH graph lists.
    */
   private JComboBox rh_table_bottom_pressure_list;
   // Labels and option boxes for setting the sample size on the
   // table display for relative humidity products
   private JLabel rh_table_samplesize_label;
   private JComboBox rh_table_samplesize_option_box;
   private JTextField rh_table_samplesize_field;

   //--------------------------------------------
   // Precipitable water graph controls
   private JPanel pwater_graph_panel;
   //   Controls for TPW graph settings
   // Checkboxes for specifying which statistics to show in the
   // plots for precipitable water products
   /** Controls used by the Vstat precipitable water graph subpanel */
   private JCheckBox pwater_graph_tpw_bias_box;
   private JCheckBox pwater_graph_tpw_stddev_box;
   private JCheckBox pwater_graph_tpw_rms_box;
   private JCheckBox pwater_graph_tpw_max_neg_box;
   private JCheckBox pwater_graph_tpw_max_pos_box;
   private JCheckBox pwater_graph_tpw_mean_box;
   private JCheckBox pwater_graph_tpw_baseline_mean_box;
   // List box for selecting between automatic and manual scaling
   // of the dependent variable on the graph displays and textboxes
   // for entering the minimum and maximum values for the manual
   // scale
   private JComboBox pwater_graph_tpw_scale_list;
   /**
    * Holds the TPW manual bounds. It is read only when Enter is pressed in it or in its max
    * partner while the TPW scale list is at index 2.
    */
   private JTextField pwater_graph_tpw_data_min_field;
   private JTextField pwater_graph_tpw_data_max_field;
   //   Controls for LPW graph settings
   // Checkboxes for specifying which statistics to show in the
   // plots for precipitable water products
   private JCheckBox pwater_graph_lpw_bias_box;
   private JCheckBox pwater_graph_lpw_stddev_box;
   private JCheckBox pwater_graph_lpw_rms_box;
   private JCheckBox pwater_graph_lpw_max_neg_box;
   private JCheckBox pwater_graph_lpw_max_pos_box;
   private JCheckBox pwater_graph_lpw_mean_box;
   private JCheckBox pwater_graph_lpw_baseline_mean_box;
   // List box for selecting between automatic and manual scaling
   // of the dependent variable on the graph displays
   private JComboBox pwater_graph_lpw_scale_list;
   private JTextField pwater_graph_lpw_data_min_field;
   private JTextField pwater_graph_lpw_data_max_field;

   //--------------------------------------------------
   // Precipitable water table controls
   private JPanel pwater_table_panel;
   /**
    * The precipitable water table has neither pressure lists nor cutoff controls. Its handler only
    * copies the checked state of these TPW and LPW boxes.
    */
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

   //--------------------------------------------
   // Temperature K graph controls
   private ScrollingPanel k_temperature_graph_panel;
   // Checkboxes for specifying which statistics to show in the
   // plots for temperature profile K products
   /**
    *  Controls for the temperature K graph.
    */
   private JCheckBox ktemp_graph_mean_box;
   private JCheckBox ktemp_graph_min_k_box;
   private JCheckBox ktemp_graph_max_k_box;
   // Lists of available barometric pressure levels for temperature
   // profile K products
   private JComboBox ktemp_graph_top_pressure_list;
   private JComboBox ktemp_graph_bottom_pressure_list;
   // List box for selecting between automatic and manual scaling
   // of the dependent variable on the graph displays and textboxes
   // for entering the minimum and maximum values for the manual
   // scale
   private JComboBox ktemp_graph_scale_list;
   /**
    * K panels have a single data scale with the same index meaning as the other scale lists. There
    * is no R-squared scale.
    */
   private JTextField ktemp_graph_data_min_field;
   private JTextField ktemp_graph_data_max_field;
   // Labels and option boxes for setting the sample size on the
   // graph display for temperature profile K products
   private JLabel ktemp_graph_samplesize_label;
   /**
    * Same Off/Percent/Value meaning as the other cutoff boxes. The handler rejects values over 100
    * only at index 1.
    */
   private JComboBox ktemp_graph_samplesize_box;
   private JTextField ktemp_graph_samplesize_field;
   // Checkbox for indicating whether baseline mean values should
   // be displayed with the results
   private JCheckBox ktemp_graph_show_baseline_mean_box;

   //--------------------------------------------
   private ScrollingPanel k_temperature_table_panel;
   // Temperature K Table Components.
   // Checkboxes for specifying which statistics to show in the
   // table for temperature profile K products
   /** Checkboxes used by the Vstat temperature K table subpanel */
   private JCheckBox ktemp_table_mean_box;
   private JCheckBox ktemp_table_min_k_box;
   private JCheckBox ktemp_table_max_k_box;
   private JCheckBox ktemp_table_samplesize_box;
   private JCheckBox ktemp_table_avgtime_box;
   private JCheckBox ktemp_table_avgabstime_box;
   private JCheckBox ktemp_table_avgdist_box;
   private JCheckBox ktemp_table_baseline_box;
   // Lists of available barometric pressure levels for temperature
   // profile K products
   private JComboBox ktemp_table_top_pressure_list;
   private JComboBox ktemp_table_bottom_pressure_list;
   // Labels and option boxes for setting the sample size on the
   // table display for temperature profile K products
   private JLabel ktemp_table_samplesize_label;
   /**
    * Its index 0 disables ktemp_table_samplesize_field in enableTemperatureKTableControls.
    */
   private JComboBox ktemp_table_samplesize_option_box;
   private JTextField ktemp_table_samplesize_field;

   //--------------------------------------------
   // water vapor K graph
   private ScrollingPanel k_water_vapor_graph_panel;
   //   Controls for KWV graph settings
   // Checkboxes for specifying which statistics to show in the
   // plots for water vapor profile K products
   private JCheckBox kwvap_graph_mean_box;
   private JCheckBox kwvap_graph_min_k_box;
   private JCheckBox kwvap_graph_max_k_box;
   // Lists of available barometric pressure levels for water vapor
   // profile K products
   private JComboBox kwvap_graph_top_pressure_list;
   private JComboBox kwvap_graph_bottom_pressure_list;
   // List box for selecting between automatic and manual scaling
   // of the dependent variable on the graph displays and textboxes
   // for entering the minimum and maximum values for the manual
   // scale
   private JComboBox kwvap_graph_scale_list;
   private JTextField kwvap_graph_data_min_field;
   private JTextField kwvap_graph_data_max_field;
   //   KWV graph sample size and baseline controls
   // Labels and option boxes for setting the sample size on the
   // graph display for water vapor profile K products
   private JLabel kwvap_graph_samplesize_label;
   /**
    * Cutoff choice for the water vapor K graph. handleWaterVaporKGraphEvent validates the paired
    * field against this index.
    */
   private JComboBox kwvap_graph_samplesize_box;
   private JTextField kwvap_graph_samplesize_field;
   // Checkbox for indicating whether baseline mean values should
   // be displayed with the results
   private JCheckBox kwvap_graph_show_baseline_mean_box;

   //--------------------------------------------
   // water vapor K table
   private ScrollingPanel k_water_vapor_table_panel;
   // Water Vapor Density K Table Components.
   // Checkboxes for specifying which statistics to show in the
   // table for water vapor profile K products
   private JCheckBox kwvap_table_mean_box;
   private JCheckBox kwvap_table_min_k_box;
   private JCheckBox kwvap_table_max_k_box;
   private JCheckBox kwvap_table_samplesize_box;
   private JCheckBox kwvap_table_avgtime_box;
   private JCheckBox kwvap_table_avgabstime_box;
   private JCheckBox kwvap_table_avgdist_box;
   private JCheckBox kwvap_table_baseline_box;
   // Lists of available barometric pressure levels for water vapor
   // profile K products
   private JComboBox kwvap_table_top_pressure_list;
   private JComboBox kwvap_table_bottom_pressure_list;
   // Labels and option boxes for setting the sample size on the
   // table display for water vapor profile K products
   private JLabel kwvap_table_samplesize_label;
   /**
    * Cutoff choice for the water vapor K table. handleWaterVaporKTableEvent validates the paired
    * field against it.
    */
   private JComboBox kwvap_table_samplesize_option_box;
   private JTextField kwvap_table_samplesize_field;

   // misc
   private boolean control_panel_open;	// Control panel is locked open.

   
   private Vector settings_vector;
   private Vector statistic_type_pressures_vector;
   private Vector pressures_vector;

   /**
    * True only while addControls is building the panel. It is set at the start of addControls and
    * cleared on its last line.
    *
    * When true, actionPerformed ignores all events.
    *
    * Cleared at the end of enableControls, and only when a stat set is present. It stays
    * unchanged while vstat_stat_set is null.
    */
   private boolean ignore_events;

   private int current_set_num;		// Index into VstatStatSet vector of
					   // stat set currently being displayed
					   // in parent.

   /**
    * Shared by both graph builders. It is declared after them, which Java allows for fields used
    * inside methods.
    *
    * Default text field background, assigned in addRelativeHumidityGraphControls.
    *
    * Background of a newly made text field. It is set once, in addTemperatureKGraphControls.
    *
    * This is the default text field background, used to clear the red error marking. It is
    * captured in addWaterVaporKGraphControls, so that method must run before any field is marked
    * red.
    *
    * Background given back to a sample-size field once its value is accepted, undoing the red
    * marking of a rejected entry.
    *
    * Background color of the samplesize fields when they hold a valid value
    */
   private Color text_field_background_color;

   /**
    * Holds VstatControlPanelListener objects without duplicates. Adding and removing synchronize
    * on this panel, and generateEvent copies the vector under the same lock before dispatching.
    */
   private Vector listeners = new Vector();

   /**
    * Event codes passed to generateEvent. Each code selects one listener callback, for example
    * SELECTION_CHANGE calls newSelectionsMade; any other code notifies nobody.
    */
   private final int PANEL_OPEN	= 1,
		     PANEL_CLOSE = 2,
		     NEW_SET_NAME = 3,
		     SELECTION_CHANGE = 4,
		     TOGGLE_LOCK = 5,
		     NEW_STATISTIC_TYPE = 6;
   
   /**
    * Indices into the statistic_types array built in addControls, so
    * statistic_type_box.getSelectedIndex() compares directly with them. For example, index 3 is
    * "Precipitable Water". Reordering that array would change what these numbers mean, both here
    * and in the values stored through setSelectedStatisticType.
    */
   private final int TEMPERATURE = 0,
		     WATER_VAPOR = 1,
		     RELATIVE_HUMIDITY = 2,
		     PRECIP_WATER = 3,
		     K_TEMPERATURE = 4,
		     K_WATER_VAPOR = 5;


   //----------------------------------------------------------------
   /**
    *  The only constructor. Creates the control panel and listens
    *  for mouse events on it.
    *
    *  @param  parent  The parent PdispWindow.
    */
   public VstatControlPanel( PdispWindow parent )
   {
      // parent must be set before addControls, which reads parent.window_settings to choose the
      // initial lock icon and open state.
      this.parent = parent;

      // With no stat set bound yet, updateControls and enableControls do nothing here. The radio
      // buttons and the range controls that the builders disable stay disabled until addVstatData
      // runs.
      addControls();
      updateControls();
      enableControls();

      // Listen for mouse events on the control panel.

      addMouseListener(this);
      // A non-opaque panel does not paint its own background, so what lies behind it shows through
      // the gaps between controls.
      this.setOpaque(false);
   }


   //----------------------------------------------------------------
   /**
    *  Adds all of the controls to the empty panel and sets the
    *  panel's border.
    */
   private void addControls()
   {
      // Set flag to ignore events until finished building the control panel.

      ignore_events = true;

      // The WEST area holds the lock toolbar and the CENTER area holds the scrolling column of
      // controls.
      setLayout(new BorderLayout());

      JPanel panel = new JPanel();

      // Create a lock button to lock/unlock the control panel open.

      ImageIcon lock_icon = new ImageIcon(
	 Toolkit.getDefaultToolkit().getImage(
	    this.getClass().getResource("images/icon_unlocked.png")));

      // The panel starts closed. When the window settings say it is locked, the locked icon is
      // used and the panel counts as open, and the mouse handlers leave it open while the lock
      // holds.
      control_panel_open = false;

      if( parent.window_settings.vstatControlPanelLocked() )
      {
	 lock_icon = new ImageIcon(
	    Toolkit.getDefaultToolkit().getImage(
	       this.getClass().getResource("images/icon_locked.png")));

	 control_panel_open = true;
      }

      // The button is transparent and borderless, so only the icon shows. Its click reaches
      // actionPerformed, which sends TOGGLE_LOCK.
      lock_button = new JButton(lock_icon);
      lock_button.setOpaque(false);
      lock_button.setContentAreaFilled(false);
      lock_button.setBorderPainted(false);
      lock_button.setMargin(new Insets(0, 0, 0, 0));
      lock_button.setToolTipText("Lock/Unlock Control Panel");
      lock_button.addActionListener(this);

      // A non-floatable toolbar keeps the lock button from being dragged out into its own window.
      JToolBar toolbar = new JToolBar(JToolBar.VERTICAL);
      toolbar.setFloatable(false);
      toolbar.setBorderPainted(false);
      toolbar.add(lock_button);

      panel.add(toolbar, BorderLayout.NORTH);

      add(panel, BorderLayout.WEST);

      // Add all of the controls to the right side.
      
      ScrollingPanel scrolling_panel = new ScrollingPanel();
      scrolling_panel.setLayout(new StackLayout());
      add(scrolling_panel, BorderLayout.CENTER);

      // Define a border for the panel.

      Border etched_out_border = BorderFactory.createEtchedBorder(
         this.getBackground().brighter(),
	 this.getBackground().darker());

      Border empty_border = BorderFactory.createEmptyBorder(2, 2, 2, 2);

      // The etched edge is drawn outside, using lighter and darker shades of this panel's
      // background, and the 2-pixel empty border pads the contents inside it.
      Border panel_border = BorderFactory.createCompoundBorder(
         etched_out_border, empty_border);

      this.setBorder(panel_border);

      // Add a text field for entering the description/name for the
      // currently selected stat set.
      
      set_description_field = new JTextField(25);
      // Registered for Enter presses; see actionPerformed, which writes the text into the stat
      // set.
      set_description_field.addActionListener(this);
      scrolling_panel.add(set_description_field);
      scrolling_panel.add(new JLabel(" "));
  
      // Add the combo box containing the different types of stats
      // (e.g. Temperature, Water Vapor, etc.).
      
      JPanel stat_panel = new JPanel();

      // The order of these labels defines the TEMPERATURE through K_WATER_VAPOR constants. For
      // example, "Temperature K" at position 4 is K_TEMPERATURE.
      String[] statistic_types =
          { "Temperature", "Water Vapor",
            "Relative Humidity", "Precipitable Water",
            "Temperature K", "Water Vapor K" };

      statistic_type_box = new
         PartialDisableComboBox(statistic_types);

      stat_panel.add(statistic_type_box);
      // A selection change reaches actionPerformed and then switchStatisticTypePanel, unless
      // addVstatData has detached this listener while loading a set.
      statistic_type_box.addActionListener(this);

      // Add the radio buttons for display type.

      graph_display_button = new JRadioButton("Graph");
      table_display_button = new JRadioButton("Table");

      // The group keeps the two buttons mutually exclusive. It starts with neither selected.
      ButtonGroup button_group = new ButtonGroup();
      button_group.add(graph_display_button);
      button_group.add(table_display_button);

      // enableControls enables both radio buttons once a stat set is bound. Until then the display
      // mode cannot be changed.
      graph_display_button.setEnabled(false);
      table_display_button.setEnabled(false);

      graph_display_button.addActionListener(this);
      table_display_button.addActionListener(this);

      stat_panel.add(new JLabel("     "));
      stat_panel.add(graph_display_button);
      stat_panel.add(table_display_button);

      scrolling_panel.add(stat_panel);

      // Add the profile checkboxes.

      profile_panel = new JPanel();
      profile_panel.setLayout(new StackLayout());
      profile_panel.setBorder(BorderFactory.createTitledBorder("Profiles"));
      scrolling_panel.add(profile_panel);

      // The four slots start empty (null). addVstatData replaces the array with one checkbox per
      // profile name. Every handler calls isSelected on each slot, so handlers must not run before
      // a set is bound.
      profile_box = new JCheckBox[4];

      //================================================================
      // Add the graph and table controls for each statistic type.
      //================================================================

      addTemperatureGraphControls();
      // Builder order matters for text_field_background_color. Each graph builder that assigns it
      // overwrites the last, so the value kept comes from addWaterVaporKGraphControls, which runs
      // last among them.
      addWaterVaporGraphControls();
      addRelativeHumidityGraphControls();
      addPrecipitableWaterGraphControls();
      addTemperatureKGraphControls();
      addWaterVaporKGraphControls();
      addTemperatureTableControls();
      addWaterVaporTableControls();
      addRelativeHumidityTableControls();
      addPrecipitableWaterTableControls();
      addTemperatureKTableControls();
      addWaterVaporKTableControls();

      //================================================================

      controls_panel = new JPanel();
      // The temperature graph panel is shown until addVstatData or switchStatisticTypePanel
      // installs the panel for the stored type and mode.
      controls_panel.add(temperature_graph_panel);

      scrolling_panel.add(controls_panel);

      // Finished adding all of the controls.

      ignore_events = false;
   }

  /**
   * Builds the temperature graph panel as four stacked groups: statistic checkboxes, top/bottom
   * pressure lists, the data and R-squared scale rows, and the cutoff and baseline row. All of its
   * checkboxes, lists and fields register this panel as their ActionListener. The lists and scale
   * controls start disabled until updateControls and enableControls run for a bound set.
   */
  private void addTemperatureGraphControls(){
    /* Temperature graph panel controls */
    temperature_graph_panel = new ScrollingPanel();
    temperature_graph_panel.setLayout(new StackLayout());
    
    JPanel stat_panel = new JPanel();
    // Four rows of three cells with gaps of 2 pixels across and 5 down. The empty labels hold
    // cells, so the rows read bias, std dev, RMS / R-squared, mean, blank / neg, pos, blank /
    // error bars, blank, blank.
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
    temp_graph_bias_box.addActionListener(this);
    temp_graph_stddev_box.addActionListener(this);
    temp_graph_error_bar_box.addActionListener(this);
    temp_graph_rms_box.addActionListener(this);
    temp_graph_r2_box.addActionListener(this);
    temp_graph_negdiff_box.addActionListener(this);
    temp_graph_posdiff_box.addActionListener(this);
    temp_graph_mean_box.addActionListener(this);
    temperature_graph_panel.add(stat_panel);
    
    // The lists start empty. updateTemperatureGraphControls fills them from the stat set's
    // pressure array and selects the entries nearest the stored range.
    temp_graph_top_pressure_list = new JComboBox();
    temp_graph_bottom_pressure_list = new JComboBox();
    temp_graph_top_pressure_list.addActionListener(this);
    temp_graph_bottom_pressure_list.addActionListener(this);
    JPanel pressure_panel = new JPanel();
    pressure_panel.setBorder(BorderFactory.createTitledBorder("Top/Bottom Pressure"));
    pressure_panel.setLayout(new GridLayout(1,2));
    pressure_panel.add(temp_graph_top_pressure_list);
    pressure_panel.add(temp_graph_bottom_pressure_list);
    temp_graph_top_pressure_list.setEnabled(false);
    temp_graph_bottom_pressure_list.setEnabled(false);
    temperature_graph_panel.add(pressure_panel);
    
    
    JPanel scale_panel = new JPanel();
    scale_panel.setBorder(BorderFactory.createTitledBorder("Temperature Range"));
    scale_panel.setLayout(new ParagraphLayout());
    // These positions fix the scale codes stored with setXAxisOption: 0 Auto, 1 Default, 2 Manual.
    String[] scale_options = {"Auto","Default","Manual"};
    temp_graph_scale_list = new JComboBox(scale_options);
    temp_graph_scale_list.addActionListener(this);
    temp_graph_data_min_field = new JTextField(4);
    temp_graph_data_max_field = new JTextField(4);
    temp_graph_data_min_field.addActionListener(this);
    temp_graph_data_max_field.addActionListener(this);
    temp_graph_scale_list.setEnabled(false);
    temp_graph_data_min_field.setEnabled(false);
    temp_graph_data_max_field.setEnabled(false);    
    
    scale_panel.add(temp_graph_scale_list,ParagraphLayout.NEW_PARAGRAPH);
    scale_panel.add(temp_graph_data_min_field);
    scale_panel.add(temp_graph_data_max_field);
    
    // This shared background color is reassigned by later graph builders. The color read here is
    // replaced before construction ends.
    text_field_background_color = temp_graph_data_min_field.getBackground();
    // The R-squared axis has its own option list and bounds, stored separately through
    // setXAxisR2Option and the R2 manual setters.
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
    // The cutoff codes are 0 Off, 1 Percent and 2 Value. The handler limits values to 100 only for
    // code 1.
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
    
    temp_graph_samplesize_box.addActionListener(this);
    temp_graph_samplesize_field.addActionListener(this);
    temp_graph_show_baseline_mean_box.addActionListener(this);
    temp_graph_plot_baseline_mean_box.addActionListener(this);
    
  }

/**
 * Builds the temperature table panel: thirteen statistic checkboxes, the pressure pair and the
 * cutoff row. Tables have no scale controls, so the table handler stores no axis settings.
 */
private void addTemperatureTableControls(){
    /* Temperature table panel controls */
    temperature_table_panel = new ScrollingPanel();
    temperature_table_panel.setLayout(new StackLayout());
    
    JPanel stat_panel = new JPanel();
    // Five rows of three. Two blank cells pad the first two rows, so they read bias, std dev,
    // blank and RMS, std error, blank before the full rows of the other statistics.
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
    
    // The table pressure lists are separate from the graph lists and are filled by
    // updateTemperatureTableControls.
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
    // The cutoff choice for the temperature table. enableTemperatureTableControls disables the
    // value field while index 0, "Off", is selected.
    temp_table_samplesize_option_box = new JComboBox(sample_size_options);
    temp_table_samplesize_field  = new JTextField(4);
    samplesizecutoff_panel.add(temp_table_samplesize_label,ParagraphLayout.NEW_PARAGRAPH);
    samplesizecutoff_panel.add(temp_table_samplesize_option_box);
    samplesizecutoff_panel.add(temp_table_samplesize_field);
    temperature_table_panel.add(samplesizecutoff_panel);
    temp_table_samplesize_option_box.addActionListener(this);
    temp_table_samplesize_field.addActionListener(this);
  }

  /**
   * Builds the water vapor graph panel. Bias, std dev and RMS each come in W0, W1 and W2 variants,
   * while R-squared, mean, the max differences and error bars have one box each.
   */
  private void addWaterVaporGraphControls(){
    /* Water vapor graph panel controls */
    water_vapor_graph_panel = new ScrollingPanel();
    water_vapor_graph_panel.setLayout(new StackLayout());
    
    JPanel stat_panel = new JPanel();
    // Six rows of three hold fourteen boxes and four blank cells. The first three rows list bias,
    // std dev and RMS for W0, W1 and W2 in turn.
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
    // The controls match the temperature panel; only the title differs, because this axis is
    // labeled as a percent error range.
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
    
    // Overwrites the color taken from the temperature panel's field. Later graph builders
    // overwrite it again.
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

// Method to draw water vapor profile table controls
	
   
   private void addWaterVaporTableControls()  {	
   	
   // Profile table controls
   	
   	water_vapor_table_panel = new ScrollingPanel();
		water_vapor_table_panel.setLayout(new StackLayout());
		
		JPanel panel = new JPanel();
		// Seven rows of three with no empty cells. The W0/W1/W2 variants of bias, std dev, std
		// error and RMS fill four rows, and the nine single-valued statistics fill the last three.
		panel.setLayout(new GridLayout(7, 3, 2, 5));
		panel.setBorder(BorderFactory.createTitledBorder("Statistics"));
		
		wvap_table_bias_w0_box = new JCheckBox("Bias (W0)");
		wvap_table_bias_w1_box = new JCheckBox("Bias (W1)");
		wvap_table_bias_w2_box = new JCheckBox("Bias (W2)");
		
		wvap_table_stddev_w0_box = new JCheckBox("Std Dev (W0)");
		wvap_table_stddev_w1_box = new JCheckBox("Std Dev (W1)");
		wvap_table_stddev_w2_box = new JCheckBox("Std Dev (W2)");
		
		wvap_table_stderr_w0_box  = new JCheckBox("Std Error (W0)");
		wvap_table_stderr_w1_box = new JCheckBox("Std Error (W1)");
		wvap_table_stderr_w2_box = new JCheckBox("Std Error (W2)");
		
		wvap_table_rms_w0_box = new JCheckBox("RMS (W0)");
		wvap_table_rms_w1_box = new JCheckBox("RMS (W1)");
		wvap_table_rms_w2_box = new JCheckBox("RMS (W2)");
		
		wvap_table_r2_box = new JCheckBox("R-squared");
		wvap_table_negdiff_box = new JCheckBox("Max Neg Diff");
		wvap_table_posdiff_box = new JCheckBox("Max Pos Diff");
		wvap_table_baseline_box = new JCheckBox("Baseline Mean");
		
		wvap_table_mean_box = new JCheckBox("Mean");
		wvap_table_samplesize_box = new JCheckBox("Sample Size");
		wvap_table_avgtime_box = new JCheckBox("Avg Time");
		wvap_table_avgabstime_box = new JCheckBox("Avg Abs Time");
		wvap_table_avgdist_box = new JCheckBox("Avg Dist");
		
		panel.add(wvap_table_bias_w0_box);
		panel.add(wvap_table_bias_w1_box);
		panel.add(wvap_table_bias_w2_box);
		
		panel.add(wvap_table_stddev_w0_box);
		panel.add(wvap_table_stddev_w1_box);
		panel.add(wvap_table_stddev_w2_box); 
		
		panel.add(wvap_table_stderr_w0_box);
		panel.add(wvap_table_stderr_w1_box);
		panel.add(wvap_table_stderr_w2_box);
		
		panel.add(wvap_table_rms_w0_box);
		panel.add(wvap_table_rms_w1_box);
		panel.add(wvap_table_rms_w2_box);
		
		panel.add(wvap_table_r2_box);
		panel.add(wvap_table_baseline_box);
		panel.add(wvap_table_mean_box);
		
		panel.add(wvap_table_negdiff_box);
		panel.add(wvap_table_posdiff_box);
		panel.add(wvap_table_samplesize_box);
		
		panel.add(wvap_table_avgtime_box);
		panel.add(wvap_table_avgabstime_box);
		panel.add(wvap_table_avgdist_box);
		
		wvap_table_bias_w0_box.addActionListener(this);
		wvap_table_bias_w1_box.addActionListener(this);
		wvap_table_bias_w2_box.addActionListener(this);
		
		wvap_table_stddev_w0_box.addActionListener(this);
		wvap_table_stddev_w1_box.addActionListener(this);
		wvap_table_stddev_w2_box.addActionListener(this);
		
		wvap_table_stderr_w0_box.addActionListener(this);
		wvap_table_stderr_w1_box.addActionListener(this);
		wvap_table_stderr_w2_box.addActionListener(this);
		
		wvap_table_rms_w0_box.addActionListener(this);
		wvap_table_rms_w1_box.addActionListener(this);
		wvap_table_rms_w2_box.addActionListener(this);
		
		wvap_table_r2_box.addActionListener(this);
		wvap_table_negdiff_box.addActionListener(this);
		wvap_table_posdiff_box.addActionListener(this);
		wvap_table_baseline_box.addActionListener(this);
		
		wvap_table_mean_box.addActionListener(this);
		wvap_table_samplesize_box.addActionListener(this);
		wvap_table_avgtime_box.addActionListener(this);
		wvap_table_avgabstime_box.addActionListener(this);
		wvap_table_avgdist_box.addActionListener(this);
		
		
		water_vapor_table_panel.add(panel);
				
		// Pressure level top and bottom selection controls
		
		wvap_table_top_pressure_list = new JComboBox();
		wvap_table_bottom_pressure_list = new JComboBox();
		
		wvap_table_top_pressure_list.addActionListener(this);
		wvap_table_bottom_pressure_list.addActionListener(this);	
		
		// The local panel variable is reused for each group. The statistics grid was already added
		// to water_vapor_table_panel, so reassigning the variable does not remove it.
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder("Top/Bottom Pressure"));
		panel.setLayout(new GridLayout(1,2));
		panel.add(wvap_table_top_pressure_list);
		panel.add(wvap_table_bottom_pressure_list);
		
		wvap_table_top_pressure_list.setEnabled(false);
		wvap_table_bottom_pressure_list.setEnabled(false);
		
		water_vapor_table_panel.add(panel);
		
		// Sample size controls
		
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(""));
		panel.setLayout(new ParagraphLayout());	
		// The same Off/Percent/Value choices as the other cutoff boxes, so index 1 means Percent
		// here too.
		String[] sample_size_options = { "Off", "Percent", "Value" };
		wvap_table_samplesize_label = new JLabel("Sample Size Cutoff:");
		wvap_table_samplesize_option_box = new JComboBox(sample_size_options);
		wvap_table_samplesize_field = new JTextField(4);
		panel.add(wvap_table_samplesize_label, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(wvap_table_samplesize_option_box);
		panel.add(wvap_table_samplesize_field);
		
		water_vapor_table_panel.add(panel);
		
		wvap_table_samplesize_option_box.addActionListener(this);
		wvap_table_samplesize_field.addActionListener(this);
		
   }

   // Method to add relative humidity graph controls

   
   private void addRelativeHumidityGraphControls() {	
   	
   	// Graph statistics controls
   	
   	relative_humidity_graph_panel = new ScrollingPanel();
		relative_humidity_graph_panel.setLayout(new StackLayout());
		
		JPanel panel = new JPanel();
		// The same 4-by-3 grid and blank cells as the temperature graph panel, holding the eight
		// RH statistic boxes.
		panel.setLayout(new GridLayout(4, 3, 2, 5));
		panel.setBorder(BorderFactory.createTitledBorder("Statistics"));
		
		rh_graph_bias_box = new JCheckBox("Bias");
		rh_graph_stddev_box = new JCheckBox("Std Dev");
		rh_graph_rms_box = new JCheckBox("RMS");
		rh_graph_r2_box = new JCheckBox("R-squared");
		rh_graph_negdiff_box = new JCheckBox("Max Neg Diff");
		rh_graph_posdiff_box = new JCheckBox("Max Pos Diff");
		rh_graph_mean_box = new JCheckBox("Mean");
		rh_graph_error_bar_box = new JCheckBox("Show Error Bars");

		panel.add(rh_graph_bias_box);
		panel.add(rh_graph_stddev_box);
		panel.add(rh_graph_rms_box);
		 
		panel.add(rh_graph_r2_box);
		panel.add(rh_graph_mean_box);
		panel.add(new JLabel(""));
		 
		panel.add(rh_graph_negdiff_box);
		panel.add(rh_graph_posdiff_box);
		panel.add(new JLabel(""));
		 
		panel.add(rh_graph_error_bar_box);
		panel.add(new JLabel(""));
		panel.add(new JLabel(""));
		 		
		rh_graph_bias_box.addActionListener(this);
		rh_graph_stddev_box.addActionListener(this);
		rh_graph_error_bar_box.addActionListener(this);
	    rh_graph_rms_box.addActionListener(this);
		rh_graph_r2_box.addActionListener(this);
		rh_graph_negdiff_box.addActionListener(this);
		rh_graph_posdiff_box.addActionListener(this);
		rh_graph_mean_box.addActionListener(this);

		 
		relative_humidity_graph_panel.add(panel);
		
		// Pressure level top and bottom selection controls
		
		rh_graph_top_pressure_list = new JComboBox();
		rh_graph_bottom_pressure_list = new JComboBox();
		
		rh_graph_top_pressure_list.addActionListener(this);
		rh_graph_bottom_pressure_list.addActionListener(this);	
		
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder("Top/Bottom Pressure"));
		panel.setLayout(new GridLayout(1,2));
		panel.add(rh_graph_top_pressure_list);
		panel.add(rh_graph_bottom_pressure_list);
		
		rh_graph_top_pressure_list.setEnabled(false);
		rh_graph_bottom_pressure_list.setEnabled(false);
		
		relative_humidity_graph_panel.add(panel);
		
		// RH graph range selection controls
		
		panel = new JPanel();
		// The RH data axis uses the same three-option scale list as the temperature panel, with
		// its own min and max fields.
		panel.setBorder(BorderFactory.createTitledBorder("Percent Range"));
		panel.setLayout(new ParagraphLayout());	
		String[] scale_options = { "Auto", "Default", "Manual" };
		rh_graph_scale_list = new JComboBox(scale_options);
		 rh_graph_scale_list.addActionListener(this);
		 rh_graph_data_min_field = new JTextField(4);
		 rh_graph_data_max_field = new JTextField(4);
		 rh_graph_data_min_field.addActionListener(this);
		 rh_graph_data_max_field.addActionListener(this);
		 rh_graph_scale_list.setEnabled(false);
		 rh_graph_data_min_field.setEnabled(false);
		 rh_graph_data_max_field.setEnabled(false);
		 panel.add(rh_graph_scale_list, ParagraphLayout.NEW_PARAGRAPH);
		 panel.add(rh_graph_data_min_field);
		 panel.add(rh_graph_data_max_field);		 
		// Reassigns the shared background color from this panel's disabled field. Later builders
		// replace it again.
		text_field_background_color = rh_graph_data_min_field.getBackground();
		
		String[] r2_options = {"R^2: Auto", "R^2: Default", "R^2: Manual"};
		rh_graph_r2_scale_list = new JComboBox(r2_options);
		rh_graph_r2_scale_list.addActionListener(this);
		rh_graph_r2_min_field = new JTextField(4);
		rh_graph_r2_max_field = new JTextField(4);
		rh_graph_r2_min_field.addActionListener(this);
		rh_graph_r2_max_field.addActionListener(this);
		rh_graph_r2_scale_list.setEnabled(false);
		rh_graph_r2_min_field.setEnabled(false);
		rh_graph_r2_max_field.setEnabled(false);
		panel.add(rh_graph_r2_scale_list, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(rh_graph_r2_min_field);
		panel.add(rh_graph_r2_max_field);
		
		relative_humidity_graph_panel.add(panel);
		
		// Sample size controls
		
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(""));
		panel.setLayout(new ParagraphLayout());	
		String[] sample_size_options = { "Off", "Percent", "Value" };
		rh_graph_samplesize_label = new JLabel("Sample Size Cutoff:");
		rh_graph_samplesize_box = new JComboBox(sample_size_options);
		rh_graph_samplesize_field = new JTextField(4);
		
		panel.add(rh_graph_samplesize_label, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(rh_graph_samplesize_box);
		panel.add(rh_graph_samplesize_field);

		rh_graph_show_baseline_mean_box = new JCheckBox("Show Baseline Mean");
		rh_graph_plot_baseline_mean_box = new JCheckBox("Plot Baseline Mean");
		
		panel.add(rh_graph_show_baseline_mean_box, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(rh_graph_plot_baseline_mean_box);
		
		relative_humidity_graph_panel.add(panel);
		
		rh_graph_samplesize_box.addActionListener(this);
		rh_graph_samplesize_field.addActionListener(this);
		
		rh_graph_show_baseline_mean_box.addActionListener(this);
		rh_graph_plot_baseline_mean_box.addActionListener(this);	
   }

   // Method to add relative humidity table controls

   
   private void addRelativeHumidityTableControls() {	
   	
   	// Profile table controls
   	
   	relative_humidity_table_panel = new ScrollingPanel();
		relative_humidity_table_panel.setLayout(new StackLayout());
		
		JPanel panel = new JPanel();
		// Five rows of three, laid out like the temperature table: two blank cells pad the first
		// two rows.
		panel.setLayout(new GridLayout(5, 3, 2, 5));
		panel.setBorder(BorderFactory.createTitledBorder("Statistics"));
		
		rh_table_bias_box = new JCheckBox("Bias");
		rh_table_stddev_box = new JCheckBox("Std Dev");
		rh_table_stderr_box = new JCheckBox("Std Error");
		rh_table_rms_box = new JCheckBox("RMS");
		rh_table_r2_box = new JCheckBox("R-squared");
		rh_table_negdiff_box = new JCheckBox("Max Neg Diff");
		rh_table_posdiff_box = new JCheckBox("Max Pos Diff");
		rh_table_baseline_box = new JCheckBox("Baseline Mean");
		rh_table_mean_box = new JCheckBox("Mean");
		rh_table_samplesize_box = new JCheckBox("Sample Size");
		rh_table_avgtime_box = new JCheckBox("Avg Time");
		rh_table_avgabstime_box = new JCheckBox("Avg Abs Time");
		rh_table_avgdist_box = new JCheckBox("Avg Dist");

		 panel.add(rh_table_bias_box);
		 panel.add(rh_table_stddev_box);
		 panel.add(new JLabel(""));
		 
		 panel.add(rh_table_rms_box);
		 panel.add(rh_table_stderr_box);
		 panel.add(new JLabel(""));
		 
		 panel.add(rh_table_r2_box);
		 panel.add(rh_table_baseline_box);
		 panel.add(rh_table_mean_box);
		 
		 panel.add(rh_table_negdiff_box);
		 panel.add(rh_table_posdiff_box);
		 panel.add(rh_table_samplesize_box);
		 
		 panel.add(rh_table_avgtime_box);
		 panel.add(rh_table_avgabstime_box);
		 panel.add(rh_table_avgdist_box);		 
		 
		 rh_table_bias_box.addActionListener(this);
		 rh_table_stddev_box.addActionListener(this);
		 rh_table_stderr_box.addActionListener(this);
		 rh_table_rms_box.addActionListener(this);
		 rh_table_r2_box.addActionListener(this);
		 rh_table_negdiff_box.addActionListener(this);
		 rh_table_posdiff_box.addActionListener(this);
		 rh_table_baseline_box.addActionListener(this);
		 rh_table_mean_box.addActionListener(this);
		 rh_table_samplesize_box.addActionListener(this);
		 rh_table_avgtime_box.addActionListener(this);
		 rh_table_avgabstime_box.addActionListener(this);
		 rh_table_avgdist_box.addActionListener(this);

		 relative_humidity_table_panel.add(panel);
		
		// Pressure level top and bottom selection controls
		
		rh_table_top_pressure_list = new JComboBox();
		rh_table_bottom_pressure_list = new JComboBox();
		
		rh_table_top_pressure_list.addActionListener(this);
		rh_table_bottom_pressure_list.addActionListener(this);	
		
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder("Top/Bottom Pressure"));
		panel.setLayout(new GridLayout(1,2));
		panel.add(rh_table_top_pressure_list);
		panel.add(rh_table_bottom_pressure_list);
		
		rh_table_top_pressure_list.setEnabled(false);
		rh_table_bottom_pressure_list.setEnabled(false);
		
		relative_humidity_table_panel.add(panel);
		
		// Sample size controls
		
		panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(""));
		panel.setLayout(new ParagraphLayout());	
		String[] sample_size_options = { "Off", "Percent", "Value" };
		rh_table_samplesize_label = new JLabel("Sample Size Cutoff:");
		rh_table_samplesize_option_box = new JComboBox(sample_size_options);
		rh_table_samplesize_field = new JTextField(4);
		panel.add(rh_table_samplesize_label, ParagraphLayout.NEW_PARAGRAPH);
		panel.add(rh_table_samplesize_option_box);
		panel.add(rh_table_samplesize_field);
		
		relative_humidity_table_panel.add(panel);
		
		rh_table_samplesize_option_box.addActionListener(this);
		rh_table_samplesize_field.addActionListener(this);
		
   }

	//================================================================
	/** add the Preciptable Water Graph controls */
	private void addPrecipitableWaterGraphControls() {

		// Unlike the profile panels, this is a plain JPanel with no pressure, R-squared or cutoff
		// controls. TPW and LPW each get seven checkboxes and a data scale row.
		pwater_graph_panel = new JPanel();
		pwater_graph_panel.setLayout(new ParagraphLayout());

		// tpw graph
		pwater_graph_tpw_bias_box = new JCheckBox("Bias");
		pwater_graph_tpw_stddev_box = new JCheckBox("Std Dev");
		pwater_graph_tpw_rms_box = new JCheckBox("RMS");
		pwater_graph_tpw_max_neg_box = new JCheckBox("Max Neg Diff");
		pwater_graph_tpw_max_pos_box = new JCheckBox("Max Pos Diff");
		pwater_graph_tpw_mean_box = new JCheckBox("Mean");
		pwater_graph_tpw_baseline_mean_box = new JCheckBox("Baseline Mean");

		pwater_graph_panel.add(new JLabel("TPW:"), ParagraphLayout.NEW_PARAGRAPH);
		pwater_graph_panel.add(pwater_graph_tpw_bias_box);
		pwater_graph_panel.add(pwater_graph_tpw_stddev_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_tpw_rms_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_tpw_max_neg_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_tpw_max_pos_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_tpw_mean_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_tpw_baseline_mean_box, ParagraphLayout.NEW_LINE);

		JPanel tpw_scale_panel = new JPanel();
		tpw_scale_panel.setLayout(new ParagraphLayout());

		// The first label reads "Automatic" here, but index 2 still means Manual, which the
		// handler and the enable method test for.
		String[] scale_options = { "Automatic", "Default", "Manual" };
		pwater_graph_tpw_scale_list = new JComboBox(scale_options);
		pwater_graph_tpw_scale_list.addActionListener(this);

		pwater_graph_tpw_data_min_field = new JTextField(4);
		pwater_graph_tpw_data_max_field = new JTextField(4);

		tpw_scale_panel.add(new JLabel("Data Scale: "), ParagraphLayout.NEW_PARAGRAPH);
		tpw_scale_panel.add(pwater_graph_tpw_scale_list);
		tpw_scale_panel.add(pwater_graph_tpw_data_min_field, ParagraphLayout.NEW_LINE);
		tpw_scale_panel.add(pwater_graph_tpw_data_max_field);

		pwater_graph_panel.add(tpw_scale_panel, ParagraphLayout.NEW_LINE);

		pwater_graph_tpw_bias_box.addActionListener(this);
		pwater_graph_tpw_stddev_box.addActionListener(this);
		pwater_graph_tpw_rms_box.addActionListener(this);
		pwater_graph_tpw_max_neg_box.addActionListener(this);
		pwater_graph_tpw_max_pos_box.addActionListener(this);
		pwater_graph_tpw_mean_box.addActionListener(this);
		pwater_graph_tpw_baseline_mean_box.addActionListener(this);

		// The checkboxes start disabled here, unlike those of the other graph panels.
		// enablePrecipitableWaterGraphControls turns them on once a set is bound.
		pwater_graph_tpw_bias_box.setEnabled(false);
		pwater_graph_tpw_stddev_box.setEnabled(false);
		pwater_graph_tpw_rms_box.setEnabled(false);
		pwater_graph_tpw_max_neg_box.setEnabled(false);
		pwater_graph_tpw_max_pos_box.setEnabled(false);
		pwater_graph_tpw_mean_box.setEnabled(false);
		pwater_graph_tpw_baseline_mean_box.setEnabled(false);

		pwater_graph_tpw_data_min_field.addActionListener(this);
		pwater_graph_tpw_data_max_field.addActionListener(this);

		// The scale list and both TPW fields stay disabled until
		// enablePrecipitableWaterGraphControls runs. That method enables the fields only at index
		// 2.
		pwater_graph_tpw_scale_list.setEnabled(false);
		pwater_graph_tpw_data_min_field.setEnabled(false);
		pwater_graph_tpw_data_max_field.setEnabled(false);

		// lpw graph
		pwater_graph_lpw_bias_box = new JCheckBox("Bias");
		pwater_graph_lpw_stddev_box = new JCheckBox("Std Dev");
		pwater_graph_lpw_rms_box = new JCheckBox("RMS");
		pwater_graph_lpw_max_neg_box = new JCheckBox("Max Neg Diff");
		pwater_graph_lpw_max_pos_box = new JCheckBox("Max Pos Diff");
		pwater_graph_lpw_mean_box = new JCheckBox("Mean");
		pwater_graph_lpw_baseline_mean_box = new JCheckBox("Baseline Mean");

		pwater_graph_panel.add(new JLabel("LPW:"), ParagraphLayout.NEW_PARAGRAPH);
		pwater_graph_panel.add(pwater_graph_lpw_bias_box);
		pwater_graph_panel.add(pwater_graph_lpw_stddev_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_lpw_rms_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_lpw_max_neg_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_lpw_max_pos_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_lpw_mean_box, ParagraphLayout.NEW_LINE);
		pwater_graph_panel.add(pwater_graph_lpw_baseline_mean_box, ParagraphLayout.NEW_LINE);

		JPanel lpw_scale_panel = new JPanel();
		lpw_scale_panel.setLayout(new ParagraphLayout());

		// The LPW scale list reuses the TPW label array, so its indices have the same meaning.
		pwater_graph_lpw_scale_list = new JComboBox(scale_options);
		pwater_graph_lpw_scale_list.addActionListener(this);

		pwater_graph_lpw_data_min_field = new JTextField(4);
		pwater_graph_lpw_data_max_field = new JTextField(4);

		lpw_scale_panel.add(new JLabel("Data Scale: "), ParagraphLayout.NEW_PARAGRAPH);
		lpw_scale_panel.add(pwater_graph_lpw_scale_list);
		lpw_scale_panel.add(pwater_graph_lpw_data_min_field, ParagraphLayout.NEW_LINE);
		lpw_scale_panel.add(pwater_graph_lpw_data_max_field);

		pwater_graph_panel.add(lpw_scale_panel, ParagraphLayout.NEW_LINE);

		pwater_graph_lpw_bias_box.addActionListener(this);
		pwater_graph_lpw_stddev_box.addActionListener(this);
		pwater_graph_lpw_rms_box.addActionListener(this);
		pwater_graph_lpw_max_neg_box.addActionListener(this);
		pwater_graph_lpw_max_pos_box.addActionListener(this);
		pwater_graph_lpw_mean_box.addActionListener(this);
		pwater_graph_lpw_baseline_mean_box.addActionListener(this);

		pwater_graph_lpw_bias_box.setEnabled(false);
		pwater_graph_lpw_stddev_box.setEnabled(false);
		pwater_graph_lpw_rms_box.setEnabled(false);
		pwater_graph_lpw_max_neg_box.setEnabled(false);
		pwater_graph_lpw_max_pos_box.setEnabled(false);
		pwater_graph_lpw_mean_box.setEnabled(false);
		pwater_graph_lpw_baseline_mean_box.setEnabled(false);

		pwater_graph_lpw_data_min_field.addActionListener(this);
		pwater_graph_lpw_data_max_field.addActionListener(this);

		pwater_graph_lpw_scale_list.setEnabled(false);
		pwater_graph_lpw_data_min_field.setEnabled(false);
		pwater_graph_lpw_data_max_field.setEnabled(false);
	}//addPrecipitableWaterGraphControls

	//================================================================
	/** add the Preciptable Water Table controls */
	private void addPrecipitableWaterTableControls() {

		// TPW and LPW sit in two titled groups stacked one above the other. Neither group has
		// pressure or cutoff controls.
		pwater_table_panel = new JPanel();
		pwater_table_panel.setLayout(new StackLayout());

		// tpw table
		JPanel tpw_group_panel = new JPanel();
		tpw_group_panel.setBorder(BorderFactory.createTitledBorder("TPW"));
		// Seven rows of two hold eleven boxes and three blank cells. The blanks put RMS and Avg
		// Distance Diff alone on their rows, with Sample Size alone in the last row.
		tpw_group_panel.setLayout(new GridLayout(7, 2));

		pwater_table_tpw_bias_box = new JCheckBox("Bias");
		pwater_table_tpw_stddev_box = new JCheckBox("Std Dev");
		pwater_table_tpw_rms_box = new JCheckBox("RMS");
		pwater_table_tpw_max_neg_box = new JCheckBox("Max Neg Diff");
		pwater_table_tpw_max_pos_box = new JCheckBox("Max Pos Diff");
		pwater_table_tpw_mean_box = new JCheckBox("Mean");
		pwater_table_tpw_baseline_mean_box = new JCheckBox("Baseline Mean");
		pwater_table_tpw_avg_time_box = new JCheckBox("Avg Time Diff");
		pwater_table_tpw_abs_time_box = new JCheckBox("Abs Avg Time Diff");
		pwater_table_tpw_avg_dist_box = new JCheckBox("Avg Distance Diff");
		pwater_table_tpw_sample_size_box = new JCheckBox("Sample Size");

		tpw_group_panel.add(pwater_table_tpw_bias_box);
		tpw_group_panel.add(pwater_table_tpw_stddev_box);
		tpw_group_panel.add(pwater_table_tpw_rms_box);
		tpw_group_panel.add(new JLabel(""));
		tpw_group_panel.add(pwater_table_tpw_max_neg_box);
		tpw_group_panel.add(pwater_table_tpw_max_pos_box);
		tpw_group_panel.add(pwater_table_tpw_mean_box);
		tpw_group_panel.add(pwater_table_tpw_baseline_mean_box);
		tpw_group_panel.add(pwater_table_tpw_avg_time_box);
		tpw_group_panel.add(pwater_table_tpw_abs_time_box);
		tpw_group_panel.add(pwater_table_tpw_avg_dist_box);
		tpw_group_panel.add(new JLabel(""));
		tpw_group_panel.add(pwater_table_tpw_sample_size_box);
		tpw_group_panel.add(new JLabel(""));

		pwater_table_tpw_bias_box.addActionListener(this);
		pwater_table_tpw_stddev_box.addActionListener(this);
		pwater_table_tpw_rms_box.addActionListener(this);
		pwater_table_tpw_max_neg_box.addActionListener(this);
		pwater_table_tpw_max_pos_box.addActionListener(this);
		pwater_table_tpw_mean_box.addActionListener(this);
		pwater_table_tpw_baseline_mean_box.addActionListener(this);
		pwater_table_tpw_avg_time_box.addActionListener(this);
		pwater_table_tpw_abs_time_box.addActionListener(this);
		pwater_table_tpw_avg_dist_box.addActionListener(this);
		pwater_table_tpw_sample_size_box.addActionListener(this);

		// These start disabled. enablePrecipitableWaterTableControls enables all eleven in each
		// group once a set is bound.
		pwater_table_tpw_bias_box.setEnabled(false);
		pwater_table_tpw_stddev_box.setEnabled(false);
		pwater_table_tpw_rms_box.setEnabled(false);
		pwater_table_tpw_max_neg_box.setEnabled(false);
		pwater_table_tpw_max_pos_box.setEnabled(false);
		pwater_table_tpw_mean_box.setEnabled(false);
		pwater_table_tpw_baseline_mean_box.setEnabled(false);
		pwater_table_tpw_avg_time_box.setEnabled(false);
		pwater_table_tpw_abs_time_box.setEnabled(false);
		pwater_table_tpw_avg_dist_box.setEnabled(false);
		pwater_table_tpw_sample_size_box.setEnabled(false);

		pwater_table_panel.add(tpw_group_panel);

		// lpw table
		JPanel lpw_group_panel = new JPanel();
		lpw_group_panel.setBorder(BorderFactory.createTitledBorder("LPW"));
		lpw_group_panel.setLayout(new GridLayout(7, 2));

		pwater_table_lpw_bias_box = new JCheckBox("Bias");
		pwater_table_lpw_stddev_box = new JCheckBox("Std Dev");
		pwater_table_lpw_rms_box = new JCheckBox("RMS");
		pwater_table_lpw_max_neg_box = new JCheckBox("Max Neg Diff");
		pwater_table_lpw_max_pos_box = new JCheckBox("Max Pos Diff");
		pwater_table_lpw_mean_box = new JCheckBox("Mean");
		pwater_table_lpw_baseline_mean_box = new JCheckBox("Baseline Mean");
		pwater_table_lpw_avg_time_box = new JCheckBox("Avg Time Diff");
		pwater_table_lpw_abs_time_box = new JCheckBox("Abs Avg Time Diff");
		pwater_table_lpw_avg_dist_box = new JCheckBox("Avg Distance Diff");
		pwater_table_lpw_sample_size_box = new JCheckBox("Sample Size");

		lpw_group_panel.add(pwater_table_lpw_bias_box);
		lpw_group_panel.add(pwater_table_lpw_stddev_box);
		lpw_group_panel.add(pwater_table_lpw_rms_box);
		lpw_group_panel.add(new JLabel(""));
		lpw_group_panel.add(pwater_table_lpw_max_neg_box);
		lpw_group_panel.add(pwater_table_lpw_max_pos_box);
		lpw_group_panel.add(pwater_table_lpw_mean_box);
		lpw_group_panel.add(pwater_table_lpw_baseline_mean_box);
		lpw_group_panel.add(pwater_table_lpw_avg_time_box);
		lpw_group_panel.add(pwater_table_lpw_abs_time_box);
		lpw_group_panel.add(pwater_table_lpw_avg_dist_box);
		lpw_group_panel.add(new JLabel(""));
		lpw_group_panel.add(pwater_table_lpw_sample_size_box);
		lpw_group_panel.add(new JLabel(""));

		pwater_table_lpw_bias_box.addActionListener(this);
		pwater_table_lpw_stddev_box.addActionListener(this);
		pwater_table_lpw_rms_box.addActionListener(this);
		pwater_table_lpw_max_neg_box.addActionListener(this);
		pwater_table_lpw_max_pos_box.addActionListener(this);
		pwater_table_lpw_mean_box.addActionListener(this);
		pwater_table_lpw_baseline_mean_box.addActionListener(this);
		pwater_table_lpw_avg_time_box.addActionListener(this);
		pwater_table_lpw_abs_time_box.addActionListener(this);
		pwater_table_lpw_avg_dist_box.addActionListener(this);
		pwater_table_lpw_sample_size_box.addActionListener(this);

		pwater_table_lpw_bias_box.setEnabled(false);
		pwater_table_lpw_stddev_box.setEnabled(false);
		pwater_table_lpw_rms_box.setEnabled(false);
		pwater_table_lpw_max_neg_box.setEnabled(false);
		pwater_table_lpw_max_pos_box.setEnabled(false);
		pwater_table_lpw_mean_box.setEnabled(false);
		pwater_table_lpw_baseline_mean_box.setEnabled(false);
		pwater_table_lpw_avg_time_box.setEnabled(false);
		pwater_table_lpw_abs_time_box.setEnabled(false);
		pwater_table_lpw_avg_dist_box.setEnabled(false);
		pwater_table_lpw_sample_size_box.setEnabled(false);

		pwater_table_panel.add(lpw_group_panel);
	}//addPrecipitableWaterTableControls

	//================================================================
	/** add the Temperature K controls */
	private void addTemperatureKGraphControls() {

		// Builds the temperature K graph panel: three statistic boxes, the pressure pair, one data
		// scale and the cutoff row with a single baseline box.
		k_temperature_graph_panel = new ScrollingPanel();
		k_temperature_graph_panel.setLayout(new StackLayout());

		JPanel statistics_panel = new JPanel();
		// One row of three columns, with no gaps: mean, min K and max K.
		statistics_panel.setLayout(new GridLayout(1, 3));
		statistics_panel.setBorder(BorderFactory.createTitledBorder("Statistics"));

		ktemp_graph_mean_box = new JCheckBox("Mean");
		ktemp_graph_min_k_box = new JCheckBox("Min K");
		ktemp_graph_max_k_box = new JCheckBox("Max K");

		statistics_panel.add(ktemp_graph_mean_box);
		statistics_panel.add(ktemp_graph_min_k_box);
		statistics_panel.add(ktemp_graph_max_k_box);

		ktemp_graph_mean_box.addActionListener(this);
		ktemp_graph_min_k_box.addActionListener(this);
		ktemp_graph_max_k_box.addActionListener(this);

		k_temperature_graph_panel.add(statistics_panel);

		ktemp_graph_top_pressure_list = new JComboBox();
		ktemp_graph_bottom_pressure_list = new JComboBox();

		ktemp_graph_top_pressure_list.addActionListener(this);
		ktemp_graph_bottom_pressure_list.addActionListener(this);

		JPanel pressure_panel = new JPanel();
		pressure_panel.setBorder(BorderFactory.createTitledBorder("Top/Bottom Pressure"));
		pressure_panel.setLayout(new GridLayout(1, 2));
		pressure_panel.add(ktemp_graph_top_pressure_list);
		pressure_panel.add(ktemp_graph_bottom_pressure_list);

		ktemp_graph_top_pressure_list.setEnabled(false);
		ktemp_graph_bottom_pressure_list.setEnabled(false);

		k_temperature_graph_panel.add(pressure_panel);

		JPanel data_range_panel = new JPanel();
		data_range_panel.setBorder(BorderFactory.createTitledBorder("Data Range"));
		data_range_panel.setLayout(new ParagraphLayout());

		// Index 2 is Manual, and handleTemperatureKGraphEvent reads the min and max fields only
		// when that index is selected.
		String[] scale_options = { "Auto", "Default", "Manual" };
		ktemp_graph_scale_list = new JComboBox(scale_options);
		ktemp_graph_scale_list.addActionListener(this);

		ktemp_graph_data_min_field = new JTextField(4);
		ktemp_graph_data_max_field = new JTextField(4);

		ktemp_graph_data_min_field.addActionListener(this);
		ktemp_graph_data_max_field.addActionListener(this);

		// enableTemperatureKGraphControls later enables this list unconditionally. The min and max
		// fields are enabled only at index 2.
		ktemp_graph_scale_list.setEnabled(false);
		ktemp_graph_data_min_field.setEnabled(false);
		ktemp_graph_data_max_field.setEnabled(false);

		data_range_panel.add(ktemp_graph_scale_list, ParagraphLayout.NEW_PARAGRAPH);
		data_range_panel.add(ktemp_graph_data_min_field);
		data_range_panel.add(ktemp_graph_data_max_field);

		// This must run after the field is created above, or it throws a NullPointerException. The
		// field is already disabled here, so the value comes from a disabled field.
		text_field_background_color = ktemp_graph_data_min_field.getBackground();

		k_temperature_graph_panel.add(data_range_panel);

		JPanel sample_size_panel = new JPanel();
		sample_size_panel.setBorder(BorderFactory.createTitledBorder(""));
		sample_size_panel.setLayout(new ParagraphLayout());

		// The cutoff codes 0, 1 and 2 are stored through setSampleSizeCutoffOption. Code 1 caps
		// the value at 100.
		String[] sample_size_options = { "Off", "Percent", "Value" };
		ktemp_graph_samplesize_label = new JLabel("Sample Size Cutoff:");
		ktemp_graph_samplesize_box = new JComboBox(sample_size_options);
		ktemp_graph_samplesize_field = new JTextField(4);

		sample_size_panel.add(ktemp_graph_samplesize_label, ParagraphLayout.NEW_PARAGRAPH);
		sample_size_panel.add(ktemp_graph_samplesize_box);
		sample_size_panel.add(ktemp_graph_samplesize_field);

		ktemp_graph_show_baseline_mean_box = new JCheckBox("Show Baseline Mean");
		sample_size_panel.add(ktemp_graph_show_baseline_mean_box, ParagraphLayout.NEW_PARAGRAPH);

		k_temperature_graph_panel.add(sample_size_panel);

		ktemp_graph_samplesize_box.addActionListener(this);
		ktemp_graph_samplesize_field.addActionListener(this);
		ktemp_graph_show_baseline_mean_box.addActionListener(this);
	}//addTemperatureKGraphControls

    /**
     * Builds the temperature K table panel: eight statistic checkboxes, the pressure pair and the
     * cutoff row. There is no scale control.
     */
    private void addTemperatureKTableControls()
    {
        // statistics select
        k_temperature_table_panel = new ScrollingPanel();
        k_temperature_table_panel.setLayout(new StackLayout());
        JPanel stat_panel = new JPanel();
        // Three rows of three hold eight boxes and one blank cell. They read baseline, blank,
        // sample size / mean, min K, max K / avg time, abs time, dist.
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

        ktemp_table_top_pressure_list.setEnabled(false);
        ktemp_table_bottom_pressure_list.setEnabled(false);

        k_temperature_table_panel.add(pressure_panel);

        // sample size cutoffs
        JPanel samplesize_panel = new JPanel();
        samplesize_panel.setBorder(BorderFactory.createTitledBorder(""));
        samplesize_panel.setLayout(new ParagraphLayout());

        // The same Off/Percent/Value choices as every other cutoff box.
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

        ktemp_table_samplesize_option_box.addActionListener(this);
        ktemp_table_samplesize_field.addActionListener(this);
    }

    /**
     * Builds the water vapor K graph panel, laid out like the temperature K graph panel, with
     * pressures later filled from the water vapor array.
     */
    private void addWaterVaporKGraphControls()
    {
        // statistics select
        k_water_vapor_graph_panel = new ScrollingPanel();
        k_water_vapor_graph_panel.setLayout(new StackLayout());
        JPanel stat_panel = new JPanel();
        // One row of three columns: mean, min K and max K.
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

        kwvap_graph_scale_list.setEnabled(false);
        kwvap_graph_data_min_field.setEnabled(false);
        kwvap_graph_data_max_field.setEnabled(false);

        data_range_panel.add(kwvap_graph_scale_list, ParagraphLayout.NEW_PARAGRAPH);
        data_range_panel.add(kwvap_graph_data_min_field);
        data_range_panel.add(kwvap_graph_data_max_field);

        // This is the last assignment of text_field_background_color during construction. The
        // handlers restore this color when a sample-size or min/max entry is accepted.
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
     * Builds the water vapor K table panel, laid out like the temperature K table panel.
     */
    private void addWaterVaporKTableControls()
    {
        // statistics select
        k_water_vapor_table_panel = new ScrollingPanel();
        k_water_vapor_table_panel.setLayout(new StackLayout());
        JPanel stat_panel = new JPanel();
        // The same 3-by-3 grid with one blank cell after Baseline Mean.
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

        kwvap_table_samplesize_option_box.addActionListener(this);
        kwvap_table_samplesize_field.addActionListener(this);
    }

    /**
     * Sends PANEL_OPEN the first time the pointer enters an unlocked, closed panel.
     * control_panel_open keeps later entries, such as coming back from a child component, from
     * sending it again.
     */
    public void mouseEntered(MouseEvent e)
    {
        // While locked, entering changes nothing. addControls already marked a locked panel as
        // open.
        if (!parent.window_settings.vstatControlPanelLocked())
        {
            if (!control_panel_open)
            {
                control_panel_open = true;
                generateEvent(PANEL_OPEN);
            }
        }
    }

    /**
     * Swing also reports an exit when the pointer moves onto a child component. The bounds test
     * closes the panel only when the pointer is really outside it. For a 200-by-300 panel, an exit
     * at (50, 300) closes it, while one at (50, 120) leaves it open.
     */
    public void mouseExited(MouseEvent e)
    {
        if (!parent.window_settings.vstatControlPanelLocked())
        {
            int x = e.getX();
            int y = e.getY();
            Dimension size = getSize();

            // Width and height are exclusive limits, so x equal to the width already counts as
            // outside.
            if (x < 0 || x >= size.width || y < 0 || y >= size.height)
            {
                control_panel_open = false;
                generateEvent(PANEL_CLOSE);
            }
        }
    }

    public void mouseReleased(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    public void mouseClicked(MouseEvent e) {}

    /**
     * All widgets in the panel send their events here. Events are dropped while ignore_events is
     * set, which covers construction and each programmatic refill by updateControls until
     * enableControls clears the flag.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (!ignore_events)
        {
            // The lock button is the only JButton registered. This only sends TOGGLE_LOCK; the
            // icon is swapped in toggleControlPanelLock, which reads the lock state from the
            // window settings.
            if (event.getSource() instanceof JButton)
            {
                if ((JButton)event.getSource() == lock_button)
                {
                    generateEvent(TOGGLE_LOCK);
                }
            }
            else if (event.getSource() == statistic_type_box)
            {
                // Swaps in the option panel for the new type, stores the type and sends
                // NEW_STATISTIC_TYPE.
                switchStatisticTypePanel();
            }
            else if (event.getSource() == graph_display_button ||
                event.getSource() == table_display_button)
            {
                // The radio buttons are enabled only after a stat set is bound, so vstat_stat_set
                // is set here. The mode is stored before switchStatisticTypePanel reads
                // graph_display_button to pick the panel.
                vstat_stat_set.setDisplayGraph(graph_display_button.isSelected());
                // The window settings keep the last mode used, alongside the copy in the stat set.
                parent.window_settings.setVstatLastShowGraph(graph_display_button.isSelected());
                enableControls();
                switchStatisticTypePanel();
            }
            else if (event.getSource() == set_description_field)
            {
                // The text is stored only when Enter is pressed. Edits that are typed but not
                // confirmed are not saved.
                vstat_stat_set.setSetDescription(set_description_field.getText());
                generateEvent(NEW_SET_NAME);
            }
            else
            {
                // Every other source is a checkbox, list or field of the shown panel, or a profile
                // checkbox. The event goes to the handler for the current type and mode, which is
                // why each handler first copies all profile checkbox states.
                int index = statistic_type_box.getSelectedIndex();

                // A selected index outside 0 through 5, such as -1 with nothing selected, matches
                // no branch, and the event is dropped.
                if (graph_display_button.isSelected())
                {
                    if (index == TEMPERATURE)
                    {
                        handleTemperatureGraphEvent(event.getSource());
                    }
                    else if (index == WATER_VAPOR)
                    {
                        handleWaterVaporGraphEvent(event.getSource());
                    }
                    else if (index == RELATIVE_HUMIDITY)
                    {
                        handleRelativeHumidityGraphEvent(event.getSource());
                    }
                    else if (index == PRECIP_WATER)
                    {
                        handlePrecipitableWaterGraphEvent(event.getSource());
                    }
                    else if (index == K_TEMPERATURE)
                    {
                        handleTemperatureKGraphEvent(event.getSource());
                    }
                    else if (index == K_WATER_VAPOR)
                    {
                        handleWaterVaporKGraphEvent(event.getSource());
                    }
                }
                else
                {
                    if (index == TEMPERATURE)
                    {
                        handleTemperatureTableEvent(event.getSource());
                    }
                    else if (index == WATER_VAPOR)
                    {
                        handleWaterVaporTableEvent(event.getSource());
                    }
                    else if (index == RELATIVE_HUMIDITY)
                    {
                        handleRelativeHumidityTableEvent(event.getSource());
                    }
                    else if (index == PRECIP_WATER)
                    {
                        handlePrecipitableWaterTableEvent(event.getSource());
                    }
                    else if (index == K_TEMPERATURE)
                    {
                        handleTemperatureKTableEvent(event.getSource());
                    }
                    else if (index == K_WATER_VAPOR)
                    {
                        handleWaterVaporKTableEvent(event.getSource());
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the temperature graph settings from every widget on the panel, whichever one fired.
     * It then stores the object in the stat set and in window_settings as the last temperature
     * graph settings. Manual bounds are read only when their own fields fired, and the cutoff is
     * rechecked on every call.
     */
    private void handleTemperatureGraphEvent(Object object)
    {
        VstatGraphTemperatureSettings settings =
            vstat_stat_set.getTemperatureGraphSettings();

        // Each profile checkbox i maps to profile i of the stat set. profile_box must already hold
        // real checkboxes from addVstatData.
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
        // Pressures come from the same array that filled the lists, so the indices line up.
        // findPressureRange returns the two values with the lower index first.
        float [] pressure_arr = vstat_stat_set.getTemperaturePressures();
        settings.setSelectedPressureRange(findPressureRange(
            temp_graph_top_pressure_list, temp_graph_bottom_pressure_list,
            pressure_arr));

        // The scale option is stored even when the fields are disabled. Auto and Default do not
        // use the manual bounds.
        settings.setXAxisOption(temp_graph_scale_list.getSelectedIndex());
        // index 2 is the "Manual" scale option
        if (temp_graph_scale_list.getSelectedIndex() == 2)
        {
            // Bounds are parsed only when Enter was pressed in one of these two fields, so a click
            // on an unrelated checkbox never re-reads them.
            if (object == temp_graph_data_min_field || object ==
                temp_graph_data_max_field)
            {
                float min = checkMinMaxField(temp_graph_data_min_field);
                float max = checkMinMaxField(temp_graph_data_max_field);
                // -32768 is the value checkMinMaxField returns on failure. If either field fails,
                // both stored bounds keep their old values, and the failing field is already red.
                if (min != -32768.0F &&
                    max != -32768.0F)
                {
                    // Reversed entries are swapped before storing. For example, min 40 and max -20
                    // are stored as -20 and 40.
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

        // The R-squared bounds follow the same rules as the data bounds and are independent of
        // them: they are read only when an R2 field fires with index 2 selected.
        settings.setXAxisR2Option(temp_graph_r2_scale_list.getSelectedIndex());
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

        // The option is stored even when the value below is rejected, so option and value can
        // disagree until a valid value is entered.
        settings.setSampleSizeCutoffOption(
            temp_graph_samplesize_box.getSelectedIndex());

        // The text is tried as an int, then as a float, with -32768 meaning it did not parse. "25"
        // gives 25 from the int parse, "12.7" fails as an int and is cut to 12, and "abc" fails
        // both and stays -32768, which the checks reject.
        int integer = -32768;
        float decimal = -32768;
        try {integer = Integer.valueOf(temp_graph_samplesize_field.getText());}
        catch (NumberFormatException e) {}
        try {decimal = Float.valueOf(temp_graph_samplesize_field.getText());}
        catch (NumberFormatException e) {}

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
        // A cutoff must be at least 1. With option index 1 selected, it must also be no more than
        // 100.
        if (cutoff <= 0)
        {
            good_value = false;
        }
        // Example: "150" is rejected under Percent (index 1) but accepted under Value (index 2).
        // "0" and "-5" are rejected under every option.
        if (temp_graph_samplesize_box.getSelectedIndex() == 1 && cutoff > 100)
        {
            good_value = false;
        }

        // A rejected value leaves the stored cutoff unchanged. The updateControls call below then
        // refills the field from the settings, so it shows the last accepted value with the red
        // background still set.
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

        // The object is written back to the stat set and also saved as the window's last
        // temperature graph settings.
        vstat_stat_set.setTemperatureGraphSettings(settings);
        parent.window_settings.setVstatLastGraphTemperatureSettings(settings);

        // updateControls refreshes every panel from the stat set and sets ignore_events, and
        // enableControls applies the enable rules and clears the flag. In the other order, events
        // would stay ignored until the next enableControls.
        updateControls();
        enableControls();
        // Listeners are notified after the widgets show the stored state.
        generateEvent(SELECTION_CHANGE);
    }

    /**
     * Same flow as the temperature graph handler, with separate W0, W1 and W2 flags for bias, std
     * dev and RMS. Pressures come from the water vapor array.
     */
    private void handleWaterVaporGraphEvent(Object source)
    {
        VstatGraphWaterVaporSettings graph_settings =
            vstat_stat_set.getWaterVaporGraphSettings();

        // Profile checkbox states are copied on every event, so clicking a profile box redraws
        // with the current statistic choices too.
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

        // Must be the same array updateWaterVaporGraphControls used to fill the lists, or the
        // selected indices would map to other pressures.
        float[] pressures = vstat_stat_set.getWaterVaporPressures();
        float[] range = findPressureRange(wvap_graph_top_pressure_list,
                wvap_graph_bottom_pressure_list, pressures);
        graph_settings.setSelectedPressureRange(range);

        graph_settings.setXAxisOption(wvap_graph_scale_list.getSelectedIndex());

        // The manual bounds change only when Manual is selected and the event came from one of the
        // two bound fields.
        if((wvap_graph_scale_list.getSelectedIndex() == 2) &&
                ((source == wvap_graph_data_min_field) || (source == wvap_graph_data_max_field)))
        {
            float min = checkMinMaxField(wvap_graph_data_min_field),
                    max = checkMinMaxField(wvap_graph_data_max_field);

            // Both fields must parse, or neither bound is stored.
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

        graph_settings.setXAxisR2Option(wvap_graph_r2_scale_list.getSelectedIndex());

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

        // The cutoff option is stored before the value is checked, as in the temperature handler.
        graph_settings.setSampleSizeCutoffOption(wvap_graph_samplesize_box.getSelectedIndex());
        // -32768 marks a value that could not be parsed
        int samplesize_int = -32768;
        float samplesize_float = -32768.0f;

        try
        {
            // An int parse fails on text with spaces or a decimal point, and the text falls
            // through to the float parse. Float.valueOf ignores surrounding spaces, so " 5" yields
            // 5 there.
            samplesize_int = Integer.valueOf(wvap_graph_samplesize_field.getText()).intValue();
        }
        catch(NumberFormatException e)
        {}

        try
        {
            // Truncation toward zero means "0.9" becomes 0 and is rejected by the positive check.
            samplesize_float = Float.valueOf(wvap_graph_samplesize_field.getText()).floatValue();
        }
        catch(NumberFormatException e)
        {}

        // The int result wins when it parsed. The float result is used only when the int parse
        // failed.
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

        // Cutoff option 1 also limits the value to 1 through 100. The other options have no upper
        // bound here.
        if(wvap_graph_samplesize_box.getSelectedIndex() == 1)
        {
            if(samplesize > 100)
            {
                ok = false;
            }
        }

        // Only an accepted value is stored, and it also clears any earlier red marking.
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

        // The stat set and the window's last water vapor graph settings both get the updated
        // object.
        vstat_stat_set.setWaterVaporGraphSettings(graph_settings);
        parent.window_settings.setVstatLastGraphWaterVaporSettings(graph_settings);

        updateControls();
        enableControls();

        generateEvent(SELECTION_CHANGE);
    }

    /**
     * Same flow as the temperature graph handler for the RH panel, including the R-squared bounds
     * and both baseline boxes.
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

        // RH uses the water vapor pressure array, matching how updateRelativeHumidityGraphControls
        // fills these lists. Both must use the same array for the indices to agree.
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

        // R-squared bounds are read only when an R2 field fired with its list at index 2.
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

        // -32768 stays when neither parse succeeded, and the positive check below rejects it.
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

        if(rh_graph_samplesize_box.getSelectedIndex() == 1)
        {
            if(samplesize > 100)
            {
                ok = false;
            }
        }

        // A rejected entry turns the field red. The stored cutoff keeps its previous value.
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

        // Saved both in the stat set and as the window's last RH graph settings.
        vstat_stat_set.setRelativeHumidityGraphSettings(graph_settings);
        parent.window_settings.setVstatLastGraphRelativeHumiditySettings(graph_settings);

        updateControls();
        enableControls();

        generateEvent(SELECTION_CHANGE);
    }

    /**
     * The K graph panel has no R-squared or plot-baseline controls. This writes the mean and
     * min/max K flags, pressure range, one scale, the cutoff and the show-baseline flag.
     */
    private void handleTemperatureKGraphEvent(Object source)
    {
        VstatGraphTemperatureKSettings graph_settings =
            vstat_stat_set.getTemperatureKGraphSettings();

        for(int loop = 0; loop < profile_box.length; loop++)
        {
            vstat_stat_set.setShowProfile(loop, profile_box[loop].isSelected());
        }

        // The minimum and maximum K flags go through setShowMinimumK and setShowMaximumK, unlike
        // the table handlers' setShowMinK and setShowMaxK.
        graph_settings.setShowMean(ktemp_graph_mean_box.isSelected());
        graph_settings.setShowMinimumK(ktemp_graph_min_k_box.isSelected());
        graph_settings.setShowMaximumK(ktemp_graph_max_k_box.isSelected());

        // Temperature K lists are filled from the temperature pressure array, so the range is
        // mapped back through the same array.
        float[] pressures = vstat_stat_set.getTemperaturePressures();
        float[] range = findPressureRange(ktemp_graph_top_pressure_list,
                ktemp_graph_bottom_pressure_list, pressures);
        graph_settings.setSelectedPressureRange(range);

        graph_settings.setXAxisOption(ktemp_graph_scale_list.getSelectedIndex());

        // Manual bounds are read only when a bound field fired while the scale list is at index 2.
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

        // Cutoff handling matches the other graph handlers: the value must be positive, and under
        // option 1 it is also capped at 100.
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

        // Example: "40" passes under every option, while "101" fails only under option 1.
        boolean ok = true;
        if(samplesize <= 0)
        {
            ok = false;
        }

        if(ktemp_graph_samplesize_box.getSelectedIndex() == 1)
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

        // Saved in the stat set and as the window's last temperature K graph settings.
        vstat_stat_set.setTemperatureKGraphSettings(graph_settings);
        parent.window_settings.setVstatLastGraphTemperatureKSettings(graph_settings);

        updateControls();
        enableControls();

        generateEvent(SELECTION_CHANGE);
    }

    /**
     * Same flow as the temperature K handler, using the water vapor K widgets and the water vapor
     * pressure array.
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

        // Must match the array used in updateWaterVaporKGraphControls for the indices to point at
        // the same pressures.
        float[] pressures = vstat_stat_set.getWaterVaporPressures();
        float[] range = findPressureRange(kwvap_graph_top_pressure_list,
                kwvap_graph_bottom_pressure_list,
                pressures);
        graph_settings.setSelectedPressureRange(range);

        graph_settings.setXAxisOption(kwvap_graph_scale_list.getSelectedIndex());

        // Bounds are re-read only under Manual and only when a bound field fired.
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

        // The cutoff option is stored first; the value follows only if it passes the checks.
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

        if(kwvap_graph_samplesize_box.getSelectedIndex() == 1)
        {
            if(samplesize > 100)
            {
                ok = false;
            }
        }

        // A rejected value keeps the old cutoff and turns the field red.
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

        // Saved in the stat set and as the window's last water vapor K graph settings.
        vstat_stat_set.setWaterVaporKGraphSettings(graph_settings);
        parent.window_settings.setVstatLastGraphWaterVaporKSettings(graph_settings);

        updateControls();
        enableControls();

        generateEvent(SELECTION_CHANGE);
    }

	/**
	 * Writes the TPW and LPW flags and scales into the precipitable water graph settings. There
	 * are no pressure or cutoff controls on this panel, so neither is touched here.
	 */
	private void handlePrecipitableWaterGraphEvent(Object event) {
		VstatGraphPrecipitableWaterSettings tmp_settings = vstat_stat_set
				.getPrecipitableWaterGraphSettings();

		/** Update the data used */
		int max_num_files = profile_box.length;
		// Profile states are copied here too, because profile checkboxes route to this handler
		// while this panel is shown.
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
			// Bounds are parsed only when one of the two TPW fields fired under Manual. As
			// elsewhere, both must parse and reversed values are swapped.
			float min = checkMinMaxField(pwater_graph_tpw_data_min_field);
			float max = checkMinMaxField(pwater_graph_tpw_data_max_field);
			if (min != -32768.0F
					&& max != -32768.0F) {
				if (min > max) {
					float tmp = min;
					min = max;
					max = tmp;
				}
				tmp_settings.setTPWManualMin(min);
				tmp_settings.setTPWManualMax(max);
			}
		}

		// The LPW options are stored independently of TPW, each with its own scale and bounds.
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
		// The LPW scale list shares the TPW labels, so index 2 is Manual here as well.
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

		// Saved in the stat set and as the window's last precipitable water graph settings.
		vstat_stat_set.setPrecipitableWaterGraphSettings(tmp_settings);
		parent.window_settings
				.setVstatLastGraphPrecipitableWaterSettings(tmp_settings);

		updateControls();
		enableControls();

		/** Force an update of the output */
		generateEvent(SELECTION_CHANGE);
	}

	/**
	 * Tables have no scale controls. This writes the thirteen statistic flags, the pressure range
	 * and the cutoff, then refreshes the panel and notifies listeners.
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
		tmp_settings.setShowAvgDist(temp_table_avgdist_box.isSelected());

		// The table lists are filled from the temperature array in updateTemperatureTableControls,
		// so the indices map back through the same array.
		float[] tmp_pressures = vstat_stat_set.getTemperaturePressures();
		tmp_settings
				.setSelectedPressureRange(findPressureRange(
						temp_table_top_pressure_list,
						temp_table_bottom_pressure_list, tmp_pressures));

		// Option codes 0, 1 and 2 mean Off, Percent and Value, as in the graph panels.
		tmp_settings
				.setSampleSizeCutoffOption(temp_table_samplesize_option_box
						.getSelectedIndex());
		int tmp_int_value = -32768;
		float tmp_float_value = -32768.0F;
		try {
			tmp_int_value = Integer.valueOf(temp_table_samplesize_field
					.getText());
		} catch (NumberFormatException e) {
		}
		try {
			tmp_float_value = Float.valueOf(temp_table_samplesize_field
					.getText());
		} catch (NumberFormatException e) {
		}
		// Same parse order as the graph handlers: the int result first, then the float result cut
		// toward zero, with -32768 when both fail.
		int tmp_value = -32768;
		if (tmp_int_value != -32768)
			tmp_value = tmp_int_value;
		else if (tmp_float_value != -32768.0F)
			tmp_value = (int) tmp_float_value;
		// A cutoff must be positive. With option 1 it must also be at most 100, so 150 is rejected
		// there but accepted under any other option.
		boolean valid_value = true;
		// Zero and negative values are rejected under every option.
		if (tmp_value <= 0)
			valid_value = false;
		if (temp_table_samplesize_option_box.getSelectedIndex() == 1
				&& tmp_value > 100)
			valid_value = false;
		// A rejected value marks the field red and keeps the stored cutoff unchanged.
		if (!valid_value)
			temp_table_samplesize_field.setBackground(Color.red);
		else {
			tmp_settings.setSampleSizeCutoffValue(tmp_value);
			temp_table_samplesize_field
					.setBackground(text_field_background_color);
		}

		// The table settings are saved in the stat set and as the window's last temperature table
		// settings.
		vstat_stat_set.setTemperatureTableSettings(tmp_settings);
		parent.window_settings
				.setVstatLastTableTemperatureSettings(tmp_settings);

		updateControls();
		enableControls();

		/** Force an update of the output */
		generateEvent(SELECTION_CHANGE);
	}

	/**
	 * Same flow as the temperature table handler, with W0, W1 and W2 flags for bias, std dev, std
	 * error and RMS. Pressures come from the water vapor array.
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

		// Must match updateWaterVaporTableControls, which fills these lists from the same array.
		float[] tmp_pressures = vstat_stat_set.getWaterVaporPressures();
		tmp_settings
				.setSelectedPressureRange(findPressureRange(
						wvap_table_top_pressure_list,
						wvap_table_bottom_pressure_list, tmp_pressures));

		tmp_settings
				.setSampleSizeCutoffOption(wvap_table_samplesize_option_box
						.getSelectedIndex());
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
		// The cutoff is derived exactly as in the other table handlers.
		int tmp_value = -32768;
		if (tmp_int_value != -32768)
			tmp_value = tmp_int_value;
		else if (tmp_float_value != -32768.0F)
			tmp_value = (int) tmp_float_value;
		boolean valid_value = true;
		if (tmp_value <= 0)
			valid_value = false;
		if (wvap_table_samplesize_option_box.getSelectedIndex() == 1
				&& tmp_value > 100)
			valid_value = false;
		// Only a value that passes both checks is stored, and storing it clears the red marking.
		if (!valid_value)
			wvap_table_samplesize_field.setBackground(Color.red);
		else {
			tmp_settings.setSampleSizeCutoffValue(tmp_value);
			wvap_table_samplesize_field
					.setBackground(text_field_background_color);
		}

		// Saved in the stat set and as the window's last water vapor table settings.
		vstat_stat_set.setWaterVaporTableSettings(tmp_settings);
		parent.window_settings
				.setVstatLastTableWaterVaporSettings(tmp_settings);

		updateControls();
		enableControls();

		/** Force an update of the output */
		generateEvent(SELECTION_CHANGE);
	}

	/**
	 * Same flow as the temperature table handler for RH. The pressure range is looked up in the
	 * water vapor array.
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

		// RH table lists are filled from the water vapor array, so both sides must keep using it.
		float[] tmp_pressures = vstat_stat_set.getWaterVaporPressures();
		tmp_settings
				.setSelectedPressureRange(findPressureRange(
						rh_table_top_pressure_list,
						rh_table_bottom_pressure_list, tmp_pressures));

		tmp_settings.setSampleSizeCutoffOption(rh_table_samplesize_option_box
				.getSelectedIndex());
		// -32768 marks a failed parse, as in every cutoff check here.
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
		if (rh_table_samplesize_option_box.getSelectedIndex() == 1
				&& tmp_value > 100)
			valid_value = false;
		// The red marking shows the entry was refused. The settings keep the earlier cutoff.
		if (!valid_value)
			rh_table_samplesize_field.setBackground(Color.red);
		else {
			tmp_settings.setSampleSizeCutoffValue(tmp_value);
			rh_table_samplesize_field
					.setBackground(text_field_background_color);
		}

		// Saved in the stat set and as the window's last RH table settings.
		vstat_stat_set.setRelativeHumidityTableSettings(tmp_settings);
		parent.window_settings
				.setVstatLastTableRelativeHumiditySettings(tmp_settings);

		updateControls();
		enableControls();

		/** Force an update of the output */
		generateEvent(SELECTION_CHANGE);
	}

	/**
	 * Writes the eight temperature K table flags, the pressure range and the cutoff. The K table
	 * uses setShowMinK and setShowMaxK.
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
		// Min and max K flags for the table, kept separate from the K graph's own flags.
		tmp_settings.setShowMinK(ktemp_table_min_k_box.isSelected());
		tmp_settings.setShowMaxK(ktemp_table_max_k_box.isSelected());
		tmp_settings.setShowSampleSize(ktemp_table_samplesize_box.isSelected());
		tmp_settings.setShowAvgTime(ktemp_table_avgtime_box.isSelected());
		tmp_settings
				.setShowAvgAbsTime(ktemp_table_avgabstime_box.isSelected());
		tmp_settings.setShowAvgDist(ktemp_table_avgdist_box.isSelected());

		// The range is mapped through the temperature array, matching
		// updateTemperatureKTableControls.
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
		// Same cutoff derivation and limits as the other handlers: positive, and at most 100 under
		// option 1.
		int tmp_value = -32768;
		if (tmp_int_value != -32768)
			tmp_value = tmp_int_value;
		else if (tmp_float_value != -32768.0F)
			tmp_value = (int) tmp_float_value;
		boolean valid_value = true;
		if (tmp_value <= 0)
			valid_value = false;
		if (ktemp_table_samplesize_option_box.getSelectedIndex() == 1
				&& tmp_value > 100)
			valid_value = false;
		if (!valid_value)
			ktemp_table_samplesize_field.setBackground(Color.red);
		else {
			tmp_settings.setSampleSizeCutoffValue(tmp_value);
			ktemp_table_samplesize_field
					.setBackground(text_field_background_color);
		}

		// Saved in the stat set and as the window's last temperature K table settings.
		vstat_stat_set.setTemperatureKTableSettings(tmp_settings);
		parent.window_settings
				.setVstatLastTableTemperatureKSettings(tmp_settings);

		updateControls();
		enableControls();

		/** Force an update of the output */
		generateEvent(SELECTION_CHANGE);
	}

    /**
     * Same flow as the temperature K table handler, using the water vapor K widgets and the water
     * vapor pressure array.
     */
    private void handleWaterVaporKTableEvent(Object obj) {
        // Update the statistics set with changes made by the user.
        VstatTableWaterVaporKSettings table_settings = vstat_stat_set.
                getWaterVaporKTableSettings();

        //Get and apply the profile selections
        int num_profiles = profile_box.length;
        // One entry per profile checkbox, in profile order.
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

        // Must match updateWaterVaporKTableControls, which fills these lists from the same array.
        float pressures[] = vstat_stat_set.getWaterVaporPressures();
        float pressure_range[] = findPressureRange(kwvap_table_top_pressure_list,
                kwvap_table_bottom_pressure_list, pressures);
        table_settings.setSelectedPressureRange(pressure_range);

        table_settings.setSampleSizeCutoffOption(kwvap_table_samplesize_option_box.getSelectedIndex());
        // The value starts at -32768, so text that fails both parses is rejected by the positive
        // check.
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
        // The int result takes priority. The float result is truncated, so "7.9" becomes 7.
        if (sample_size_int != -32768) {
            sample_size_value = sample_size_int;
        } else if (sample_size_float != -32768) {
            sample_size_value = (int) sample_size_float;
        }
        boolean sample_size_valid = true;
        if (sample_size_value <= 0) {
            sample_size_valid = false;
        }
        // With cutoff option 1, values above 100 are also rejected. Other options only require a
        // positive value.
        if ((kwvap_table_samplesize_option_box.getSelectedIndex() == 1) &&
                (sample_size_value > 100)) {
            sample_size_valid = false;
        }
        // A rejected value only turns the field red. The stored cutoff stays as it was.
        if (!sample_size_valid) {
            kwvap_table_samplesize_field.setBackground(Color.red);
        } else {
            table_settings.setSampleSizeCutoffValue(sample_size_value);
            kwvap_table_samplesize_field.setBackground(text_field_background_color);
        }

        // Saved in the stat set and as the window's last water vapor K table settings.
        vstat_stat_set.setWaterVaporKTableSettings(table_settings);
        parent.window_settings.setVstatLastTableWaterVaporKSettings(table_settings);
        updateControls();
        enableControls();
        generateEvent(SELECTION_CHANGE);
    }

    /**
     * Copies the eleven TPW and eleven LPW checkbox states into the table settings. This panel has
     * no values to check, so nothing can be rejected.
     */
    private void handlePrecipitableWaterTableEvent(Object obj) {
        VstatTablePrecipitableWaterSettings table_settings = vstat_stat_set.
                getPrecipitableWaterTableSettings();

        //Get and apply the profile selections
        int num_profiles = profile_box.length;
        for (int i = 0; i < num_profiles; i++) {
            vstat_stat_set.setShowProfile(i, profile_box[i].isSelected());
        }

        // TPW flags come from the upper group of the panel.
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

        // LPW flags come from the lower group. They mirror the TPW set one for one.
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

        // Saved in the stat set and as the window's last precipitable water table settings.
        vstat_stat_set.setPrecipitableWaterTableSettings(table_settings);
        parent.window_settings.setVstatLastTablePrecipitableWaterSettings(table_settings);
        updateControls();
        enableControls();
        generateEvent(SELECTION_CHANGE);
    }

    /**
     * Converts the two list selections into pressure values, with the smaller index first. With
     * pressures {1000, 850, 700, 500}, a top index of 3 and a bottom index of 1 are swapped, and
     * the method returns {850, 500}. An unselected list (index -1) makes the array access throw.
     */
    private float[] findPressureRange(JComboBox top_list,
                                      JComboBox bottom_list, float pressures[]) {
        // Both lists hold the same labels in the same order, so either index addresses the same
        // pressures array.
        int top_index = top_list.getSelectedIndex();
        int bottom_index = bottom_list.getSelectedIndex();

        // Swap the indices if the top index is below the bottom index
        if ((top_index != bottom_index) && (top_index > bottom_index)) {
            // The swap makes element 0 always come from the lower index, whichever list holds it.
            int temp = top_index;
            top_index = bottom_index;
            bottom_index = temp;
        }

        // A new two-element array: index 0 holds the pressure at the lower index, index 1 the
        // pressure at the higher one.
        float new_data[] = new float[2];
        new_data[0] = pressures[top_index];
        new_data[1] = pressures[bottom_index];
        return (new_data);
    }

    /**
     * Empties controls_panel and adds the panel for the selected type and the current display
     * mode. It then stores the type in the stat set and the window settings, sends
     * NEW_STATISTIC_TYPE and resets the parent's widget options. It reads vstat_stat_set, so a set
     * must be bound.
     */
    private void switchStatisticTypePanel() {
        // Remove all the old options panels
        controls_panel.removeAll();

        // Determine which options panel to show
        int stat_option = statistic_type_box.getSelectedIndex();
        // Graph mode picks from the six graph panels, and table mode from the six table panels. An
        // index outside 0 through 5 adds nothing.
        if (graph_display_button.isSelected()) {
            if (stat_option == TEMPERATURE) {
                controls_panel.add(temperature_graph_panel);
            } else if (stat_option == WATER_VAPOR) {
                controls_panel.add(water_vapor_graph_panel);
            } else if (stat_option == RELATIVE_HUMIDITY) {
                controls_panel.add(relative_humidity_graph_panel);
            } else if (stat_option == PRECIP_WATER) {
                controls_panel.add(pwater_graph_panel);
            } else if (stat_option == K_TEMPERATURE) {
                controls_panel.add(k_temperature_graph_panel);
            } else if (stat_option == K_WATER_VAPOR) {
                controls_panel.add(k_water_vapor_graph_panel);
            }
        } else {
            if (stat_option == TEMPERATURE) {
                controls_panel.add(temperature_table_panel);
            } else if (stat_option == WATER_VAPOR) {
                controls_panel.add(water_vapor_table_panel);
            } else if (stat_option == RELATIVE_HUMIDITY) {
                controls_panel.add(relative_humidity_table_panel);
            } else if (stat_option == PRECIP_WATER) {
                controls_panel.add(pwater_table_panel);
            } else if (stat_option == K_TEMPERATURE) {
                controls_panel.add(k_temperature_table_panel);
            } else if (stat_option == K_WATER_VAPOR) {
                controls_panel.add(k_water_vapor_table_panel);
            }
        }

        // Refresh the screen
        revalidate();
        // Store the statistic type selection in the statistics set
        vstat_stat_set.setSelectedStatisticType(stat_option);
        // The window settings keep the last type used, alongside the stat set's own copy.
        parent.window_settings.setVstatLastDataType(stat_option);
        // Listeners are told after the panel swap and the stored type change, so they see the new
        // state.
        generateEvent(NEW_STATISTIC_TYPE);
        // Passing true lets table mode switch off the graph-only options in the parent.
        doWidgetEnabling(true);
    }

    /**
     * Parses a bound field as a float and marks it: the normal background on success, red on
     * failure. It returns -32768 on failure, and callers test for that value, so an entered -32768
     * is handled as a failure too.
     */
    private float checkMinMaxField(JTextField field) {
        float value = -32768F;
        try {
            // Float.valueOf accepts forms such as "1e2" and surrounding spaces, so " 15.5 " is
            // accepted as 15.5.
            value = Float.valueOf(field.getText()).floatValue();
            field.setBackground(text_field_background_color);
        } catch (NumberFormatException nfe) {
            // The value stays -32768, which tells the caller to keep both stored bounds.
            field.setBackground(Color.red);
        }
        return (value);
    }

    /**
     * Like checkMinMaxField, but it also refuses negative values. "-5" parses yet returns -32768
     * with a red background, while "0" is accepted.
     */
    private float checkMinMaxKField(JTextField field) {
        float value = -32768F;
        try {
            value = Float.valueOf(field.getText()).floatValue();
            // Zero passes. Only values below zero are refused.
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

    /**
     * Binds a stat set and shows it: the description, the stored type and mode, one profile
     * checkbox per profile name, and the matching option panel. Finally it refills and re-enables
     * every control. It avoids the event handlers while loading, so it neither writes anything
     * back nor sends NEW_STATISTIC_TYPE.
     */
    public void addVstatData(VstatStatSet stat_set) {
        // Replaces any previously bound set. Later handlers write only into this one.
        vstat_stat_set = stat_set;

        // Make sure the correct contents of the statistics set are displayed
        int stat_type = vstat_stat_set.getSelectedStatisticType();

        // Removing this panel as listener around setText keeps the load from running the Enter
        // handler.
        set_description_field.removeActionListener(this);
        set_description_field.setText(vstat_stat_set.getSetDescription());
        set_description_field.addActionListener(this);

        // A programmatic combo selection fires an ActionEvent. Detaching the listener keeps
        // switchStatisticTypePanel from running and storing the type again. stat_type must be a
        // valid index from -1 through 5, or JComboBox throws.
        statistic_type_box.removeActionListener(this);
        statistic_type_box.setSelectedIndex(stat_type);
        statistic_type_box.addActionListener(this);

        // The radio buttons are detached in the same way, so setting the stored mode does not
        // reach the mode handler.
        graph_display_button.removeActionListener(this);
        table_display_button.removeActionListener(this);
        // The ButtonGroup clears the other button when one is selected.
        if (vstat_stat_set.getDisplayGraph()) {
            graph_display_button.setSelected(true);
        } else {
            table_display_button.setSelected(true);
        }
        graph_display_button.addActionListener(this);
        table_display_button.addActionListener(this);

        // The stat set's profile names decide how many checkboxes appear. Each new checkbox starts
        // unchecked until updateControls applies getShowProfile.
        String profile_list[] = vstat_stat_set.getProfileNames();
        profile_panel.removeAll();
        // A fresh array sized to the profile list replaces the four-slot placeholder or the
        // previous set's boxes.
        profile_box = new JCheckBox[profile_list.length];
        for (int i = 0; i < profile_list.length; i++) {
            profile_box[i] = new JCheckBox(profile_list[i]);
            profile_box[i].addActionListener(this);
            profile_panel.add(profile_box[i]);
        }

        // Repeats the panel choice from switchStatisticTypePanel without storing the type or
        // sending events.
        controls_panel.removeAll();
        int stat_option = statistic_type_box.getSelectedIndex();
        if (graph_display_button.isSelected()) {
            if (stat_option == TEMPERATURE) {
                controls_panel.add(temperature_graph_panel);
            } else if (stat_option == WATER_VAPOR) {
                controls_panel.add(water_vapor_graph_panel);
            } else if (stat_option == RELATIVE_HUMIDITY) {
                controls_panel.add(relative_humidity_graph_panel);
            } else if (stat_option == PRECIP_WATER) {
                controls_panel.add(pwater_graph_panel);
            } else if (stat_option == K_TEMPERATURE) {
                controls_panel.add(k_temperature_graph_panel);
            } else if (stat_option == K_WATER_VAPOR) {
                controls_panel.add(k_water_vapor_graph_panel);
            }
        } else {
            if (stat_option == TEMPERATURE) {
                controls_panel.add(temperature_table_panel);
            } else if (stat_option == WATER_VAPOR) {
                controls_panel.add(water_vapor_table_panel);
            } else if (stat_option == RELATIVE_HUMIDITY) {
                controls_panel.add(relative_humidity_table_panel);
            } else if (stat_option == PRECIP_WATER) {
                controls_panel.add(pwater_table_panel);
            } else if (stat_option == K_TEMPERATURE) {
                controls_panel.add(k_temperature_table_panel);
            } else if (stat_option == K_WATER_VAPOR) {
                controls_panel.add(k_water_vapor_table_panel);
            }
        }

        // Refresh the screen
        revalidate();

        // updateControls leaves ignore_events set, and enableControls clears it. This call order
        // is what re-enables event handling after the load.
        updateControls();
        enableControls();
    }

    /**
     * Copies the stored settings of all twelve panels into their widgets, not only the panel on
     * screen. With no set bound it does nothing and leaves ignore_events unchanged.
     */
    private void updateControls() {
        if (vstat_stat_set != null) {
            // Programmatic changes to combo boxes fire ActionEvents. The flag makes
            // actionPerformed drop them until enableControls clears it.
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

    /**
     * Loads the temperature graph settings into its widgets: the checkboxes, the refilled pressure
     * lists with the nearest stored pressures selected, the scale lists and their field text, and
     * the cutoff and baseline controls.
     */
    private void updateTemperatureGraphControls() {
        VstatGraphTemperatureSettings graph_settings = vstat_stat_set.getTemperatureGraphSettings();

        // Profile checkboxes are shared by all panels, so only the update method for the stored
        // type and current mode sets them.
        if ((vstat_stat_set.getSelectedStatisticType() == TEMPERATURE) && graph_display_button.isSelected()) {
            for (int i = 0; i < profile_box.length; i++) {
                profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
            }
        }

        // setSelected on a checkbox fires no ActionEvent, so these assignments never reach the
        // handlers.
        temp_graph_bias_box.setSelected(graph_settings.getShowBias());
        temp_graph_stddev_box.setSelected(graph_settings.getShowStdDev());
        temp_graph_error_bar_box.setSelected(graph_settings.getShowErrorBars());
        temp_graph_rms_box.setSelected(graph_settings.getShowRMS());
        temp_graph_r2_box.setSelected(graph_settings.getShowR2());
        temp_graph_mean_box.setSelected(graph_settings.getShowMean());
        temp_graph_negdiff_box.setSelected(graph_settings.getShowNegDiff());
        temp_graph_posdiff_box.setSelected(graph_settings.getShowPosDiff());

        // Detaching this panel during the refill stops removeAllItems, addItem and
        // setSelectedIndex from calling the handler. ignore_events would drop those calls too.
        temp_graph_top_pressure_list.removeActionListener(this);
        temp_graph_bottom_pressure_list.removeActionListener(this);
        temp_graph_top_pressure_list.removeAllItems();
        temp_graph_bottom_pressure_list.removeAllItems();
        // The array must hold at least one pressure; getClosestPressure reads element 0
        // unconditionally.
        float default_pressures[] = vstat_stat_set.getTemperaturePressures();
        for (int i = 0; i < default_pressures.length; i++) {
            String pres;
            // Labels by size: 1013.25 gives "1013 mb" through the integer cast. 100 is not above
            // 100, so it falls to the next branch, and EdgeUtils formats values in (10, 100] and
            // (1, 10]. 1.0 and smaller print as plain floats, such as "0.5 mb".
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
        // The stored range need not match a list entry exactly. The nearest entry is selected, so
        // 840 against {1000, 850, 700} selects 850.
        float range[] = graph_settings.getSelectedPressureRange();
        int top_index = getClosestPressure(range[0], default_pressures);
        int bottom_index = getClosestPressure(range[1], default_pressures);
        // Safe indices are assumed: getClosestPressure returns values from 0 to length - 1 of the
        // same array that filled the list.
        temp_graph_top_pressure_list.setSelectedIndex(top_index);
        temp_graph_bottom_pressure_list.setSelectedIndex(bottom_index);
        temp_graph_top_pressure_list.setEnabled(true);
        temp_graph_bottom_pressure_list.setEnabled(true);
        temp_graph_top_pressure_list.addActionListener(this);
        temp_graph_bottom_pressure_list.addActionListener(this);

        // The stored option is applied first, so the enable check and the field text below use it.
        temp_graph_scale_list.setSelectedIndex(graph_settings.getXAxisOption());
        // The data scale applies to the six statistics drawn on the data axis. R-squared has its
        // own scale, and error bars have none.
        boolean any_checkboxes_selected = false;
        if (temp_graph_bias_box.isSelected() || temp_graph_stddev_box.isSelected() ||
                temp_graph_rms_box.isSelected() || temp_graph_mean_box.isSelected() ||
                temp_graph_negdiff_box.isSelected() || temp_graph_posdiff_box.isSelected()) {
            any_checkboxes_selected = true;
        }
        if (any_checkboxes_selected) {
            temp_graph_scale_list.setEnabled(true);
            if (temp_graph_scale_list.getSelectedIndex() == 2) {
                temp_graph_data_min_field.setEnabled(true);
                temp_graph_data_max_field.setEnabled(true);
            } else {
                temp_graph_data_min_field.setEnabled(false);
                temp_graph_data_max_field.setEnabled(false);
            }
        }

        temp_graph_r2_scale_list.setSelectedIndex(graph_settings.getXAxisR2Option());
        // There is no else branch here. enableTemperatureGraphControls, which runs after every
        // update, disables the R2 controls when the box is clear.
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

        // The field text follows the option: placeholders for Auto, the settings' defaults for
        // Default, and the manual bounds otherwise.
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

        // The stored cutoff value is shown as text. A handler that just rejected an entry leaves
        // this refill showing the last accepted value.
        temp_graph_samplesize_box.setSelectedIndex(graph_settings.getSampleSizeCutoffOption());
        temp_graph_samplesize_field.setText("" + graph_settings.getSampleSizeCutoffValue());

        temp_graph_show_baseline_mean_box.setSelected(graph_settings.getShowBaselineValues());
        temp_graph_plot_baseline_mean_box.setSelected(graph_settings.getPlotBaselineValues());
        // These are enabled here. enableTemperatureGraphControls then disables the value field
        // when the cutoff option is Off.
        temp_graph_samplesize_label.setEnabled(true);
        temp_graph_samplesize_box.setEnabled(true);
        temp_graph_samplesize_field.setEnabled(true);
        temp_graph_show_baseline_mean_box.setEnabled(true);
        temp_graph_plot_baseline_mean_box.setEnabled(true);
    }

    /**
     *  Checks and updates the controls for the water vapor graph.
     */
    private void updateWaterVaporGraphControls()
    {
      // Create a temporary VstatGraphWaterVaporSettings
      VstatGraphWaterVaporSettings gs = vstat_stat_set.getWaterVaporGraphSettings();

      // Update the profile checkboxes
      if (vstat_stat_set.getSelectedStatisticType() == WATER_VAPOR &&
          graph_display_button.isSelected())
      {
        // Only runs while the stored type is water vapor and graph mode is selected, so profile
        // states come from the panel on screen.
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
      wvap_graph_bottom_pressure_list.removeActionListener(this);

      // Remove all elements from the pressure lists
      wvap_graph_top_pressure_list.removeAllItems();
      wvap_graph_bottom_pressure_list.removeAllItems();

      // Update the pressure lists
      float p[] = vstat_stat_set.getWaterVaporPressures();
      // One label per pressure, added to both lists so their indices match the pressure array.
      for (int i = 0; i < p.length; i++)
      {
        // Get the pressure string
        String s = "";
        // The same banding as the other update methods: truncated integers above 100, EdgeUtils
        // formatting down to just above 1, and the raw float at 1 and below.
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
      // The nearest list entries to the stored top and bottom pressures become the selections.
      int tp = getClosestPressure(pr[0], p);
      int bp = getClosestPressure(pr[1], p);
      wvap_graph_top_pressure_list.setSelectedIndex(tp);
      wvap_graph_bottom_pressure_list.setSelectedIndex(bp);
      wvap_graph_top_pressure_list.setEnabled(true);
      wvap_graph_bottom_pressure_list.setEnabled(true);

      // Put the listeners back onto the pressure lists
      wvap_graph_top_pressure_list.addActionListener(this);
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
      // With none of these twelve boxes checked, this method leaves the scale controls as they
      // are. The enable pass that follows switches them off.
      if (stats_checked)
      {
        wvap_graph_scale_list.setEnabled(true);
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
      // The R-squared scale depends only on the R-squared box.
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
      // The R2 fields show placeholders under Auto and the stored R2 bounds otherwise.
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
      // The stored cutoff is shown even when the option is Off. The enable pass then disables the
      // field.
      wvap_graph_samplesize_field.setText("" + gs.getSampleSizeCutoffValue());

      // Update the baseline check boxes
      wvap_graph_show_baseline_mean_box.setSelected(gs.getShowBaselineValues());
      wvap_graph_plot_baseline_mean_box.setSelected(gs.getPlotBaselineValues());

      // Enable the sample size cutoff and baseline controls
      wvap_graph_samplesize_label.setEnabled(true);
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
      if (vstat_stat_set.getSelectedStatisticType() == RELATIVE_HUMIDITY &&
          graph_display_button.isSelected())
      {
        // Profile states are loaded only while relative humidity is the stored type and graph mode
        // is on.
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
      rh_graph_bottom_pressure_list.removeActionListener(this);

      // Remove all elements from the pressure lists
      rh_graph_top_pressure_list.removeAllItems();
      rh_graph_bottom_pressure_list.removeAllItems();

      // Update the pressure lists
      float p[] = vstat_stat_set.getWaterVaporPressures();
      // The RH lists use the water vapor pressures, the same array
      // handleRelativeHumidityGraphEvent uses to map selections back.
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
      // The nearest entries to the stored bounds are selected, with ties going to the lower index.
      int tp = getClosestPressure(pr[0], p);
      int bp = getClosestPressure(pr[1], p);
      rh_graph_top_pressure_list.setSelectedIndex(tp);
      rh_graph_bottom_pressure_list.setSelectedIndex(bp);
      rh_graph_top_pressure_list.setEnabled(true);
      rh_graph_bottom_pressure_list.setEnabled(true);

      // Put the listeners back onto the pressure lists
      rh_graph_top_pressure_list.addActionListener(this);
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
      // The RH data axis is enabled by any of the six non-R2 statistics. Error bars do not count.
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
      if (vstat_stat_set.getSelectedStatisticType() == K_TEMPERATURE &&
          graph_display_button.isSelected())
      {
        // Profile states are loaded only while temperature K is the stored type and graph mode is
        // on.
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
      ktemp_graph_bottom_pressure_list.removeActionListener(this);

      // Remove all elements from the pressure lists
      ktemp_graph_top_pressure_list.removeAllItems();
      ktemp_graph_bottom_pressure_list.removeAllItems();

      // Update the pressure lists
      float p[] = vstat_stat_set.getTemperaturePressures();
      // Filled from the temperature pressures, with the same labels as the temperature panels.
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
      // The stored range is mapped to the nearest available pressure levels.
      int tp = getClosestPressure(pr[0], p);
      int bp = getClosestPressure(pr[1], p);
      ktemp_graph_top_pressure_list.setSelectedIndex(tp);
      ktemp_graph_bottom_pressure_list.setSelectedIndex(bp);
      ktemp_graph_top_pressure_list.setEnabled(true);
      ktemp_graph_bottom_pressure_list.setEnabled(true);

      // Put the listeners back onto the pressure lists
      ktemp_graph_top_pressure_list.addActionListener(this);
      ktemp_graph_bottom_pressure_list.addActionListener(this);

      // Check for stat lines and enable the appropriate controls
      boolean stats_checked = (ktemp_graph_mean_box.isSelected() ||
          ktemp_graph_min_k_box.isSelected() ||
          ktemp_graph_max_k_box.isSelected());
      // With none of the three boxes checked, nothing changes here.
      // enableTemperatureKGraphControls later enables the scale list regardless.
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
        // The field text follows whatever option the scale list currently shows; this method does
        // not set that option.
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
      // The cutoff option and value are shown as stored. Validation happens only in the handler.
      ktemp_graph_samplesize_field.setText("" + gs.getSampleSizeCutoffValue());

      // Update the baseline check boxes
      ktemp_graph_show_baseline_mean_box.setSelected(gs.getShowBaselineValues());

      // Enable the sample size cutoff and baseline controls
      ktemp_graph_samplesize_label.setEnabled(true);
      ktemp_graph_samplesize_box.setEnabled(true);
      ktemp_graph_samplesize_field.setEnabled(true);
      ktemp_graph_show_baseline_mean_box.setEnabled(true);
    }

    /**
     * Loads the water vapor K graph settings into its widgets, mirroring the temperature K update
     * but with water vapor pressures.
     */
    private void updateWaterVaporKGraphControls()
    {
        VstatGraphWaterVaporKSettings sett =
            vstat_stat_set.getWaterVaporKGraphSettings();

        // The shared profile boxes are written only for the stored type and mode.
        if( (vstat_stat_set.getSelectedStatisticType() == K_WATER_VAPOR)
            && graph_display_button.isSelected() )
        {
            for(int i=0; i<profile_box.length; i++)
                profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
        }
        kwvap_graph_mean_box.setSelected(sett.getShowMean());
        kwvap_graph_min_k_box.setSelected(sett.getShowMinimumK());
        kwvap_graph_max_k_box.setSelected(sett.getShowMaximumK());
        kwvap_graph_top_pressure_list.removeActionListener(this);
        kwvap_graph_bottom_pressure_list.removeActionListener(this);
        kwvap_graph_top_pressure_list.removeAllItems();
        kwvap_graph_bottom_pressure_list.removeAllItems();
        float[] pres = vstat_stat_set.getWaterVaporPressures();
        for(int i=0; i<pres.length; i++)
        {
            String s = "";
            // Pressures above 100 are shown as truncated integers, so 925.7 appears as "925 mb".
            if(pres[i] > 100.0f)
                s = ""+(int)(pres[i])+" mb";
            else if(pres[i] > 10.0f)
                s = EdgeUtils.oneDigit(pres[i])+" mb";
            else if(pres[i] > 1.0f)  
                s = EdgeUtils.twoDigits(pres[i])+" mb";
            else
                s = ""+(pres[i])+" mb";

            kwvap_graph_top_pressure_list.addItem(s);
            kwvap_graph_bottom_pressure_list.addItem(s);
        }
        float[] pr = sett.getSelectedPressureRange();
        // Nearest-pressure lookup, so a stored bound between two levels selects the closer one.
        int index_top = getClosestPressure(pr[0], pres);
        int index_bottom = getClosestPressure(pr[1], pres);
        kwvap_graph_top_pressure_list.setSelectedIndex(index_top);
        kwvap_graph_bottom_pressure_list.setSelectedIndex(index_bottom);
        kwvap_graph_top_pressure_list.setEnabled(true);
        kwvap_graph_bottom_pressure_list.setEnabled(true);
        kwvap_graph_top_pressure_list.addActionListener(this);
        kwvap_graph_bottom_pressure_list.addActionListener(this);
        // Any of the three statistics makes the data scale usable. The field enable state then
        // follows the Manual index.
        boolean plotValues = (
            kwvap_graph_mean_box.isSelected()
            || kwvap_graph_min_k_box.isSelected()
            || kwvap_graph_max_k_box.isSelected());
        if( plotValues)
        {
            kwvap_graph_scale_list.setEnabled(true);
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
        // Auto shows placeholders, Default shows the settings' default bounds, and Manual shows
        // the stored manual bounds.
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
        kwvap_graph_samplesize_box.setSelectedIndex(sett.getSampleSizeCutoffOption());
        kwvap_graph_samplesize_field.setText(""+sett.getSampleSizeCutoffValue());
        kwvap_graph_show_baseline_mean_box.setSelected(sett.getShowBaselineValues());

        kwvap_graph_samplesize_label.setEnabled(true);
        kwvap_graph_samplesize_box.setEnabled(true);
        kwvap_graph_samplesize_field.setEnabled(true);
        kwvap_graph_show_baseline_mean_box.setEnabled(true);
    }

    /**
     * Loads the TPW and LPW flags, scale options and bound text for the precipitable water graph.
     * There are no pressure lists or cutoff controls to refresh.
     */
    private void updatePrecipitableWaterGraphControls()
    {
        VstatGraphPrecipitableWaterSettings sett =
            vstat_stat_set.getPrecipitableWaterGraphSettings();

        if( (vstat_stat_set.getSelectedStatisticType() == PRECIP_WATER)
            && graph_display_button.isSelected() )
        {
            for(int i=0; i<profile_box.length; i++)
                profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
        }
        // Checkbox states come straight from the settings. No events result from setSelected.
        pwater_graph_tpw_bias_box.setSelected(sett.getTPWShowBias());
        pwater_graph_tpw_stddev_box.setSelected(sett.getTPWShowStdDev());
        pwater_graph_tpw_rms_box.setSelected(sett.getTPWShowRMS());
        pwater_graph_tpw_max_neg_box.setSelected(sett.getTPWShowMaxNeg());
        pwater_graph_tpw_max_pos_box.setSelected(sett.getTPWShowMaxPos());
        pwater_graph_tpw_mean_box.setSelected(sett.getTPWShowMean());
        pwater_graph_tpw_baseline_mean_box.setSelected(sett.getTPWShowBaselineMean());
        // A programmatic index change fires an ActionEvent here. ignore_events, set by
        // updateControls, makes actionPerformed drop it.
        pwater_graph_tpw_scale_list.setSelectedIndex(sett.getTPWXAxisOption());
        // This manual text is replaced below according to the selected option, so the final text
        // depends on the option.
        pwater_graph_tpw_data_min_field.setText(
            ""+sett.getTPWManualMin());
        pwater_graph_tpw_data_max_field.setText(
            ""+sett.getTPWManualMax());
        boolean one_field = (
             pwater_graph_tpw_bias_box.isSelected() 
          || pwater_graph_tpw_stddev_box.isSelected() 
          || pwater_graph_tpw_rms_box.isSelected()
          || pwater_graph_tpw_max_neg_box.isSelected() 
          || pwater_graph_tpw_max_pos_box.isSelected() 
          || pwater_graph_tpw_mean_box.isSelected()
          || pwater_graph_tpw_baseline_mean_box.isSelected());
        // Any of the seven TPW statistics enables the TPW scale list.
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
        // The TPW fields show "min"/"max" for Automatic, the default bounds for Default and the
        // manual bounds for Manual.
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

        // The LPW half repeats the TPW logic with its own settings.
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
        // The variable is reused for LPW, and the TPW result is no longer needed.
        one_field = (
                pwater_graph_lpw_bias_box.isSelected() 
             || pwater_graph_lpw_stddev_box.isSelected() 
             || pwater_graph_lpw_rms_box.isSelected()
             || pwater_graph_lpw_max_neg_box.isSelected() 
             || pwater_graph_lpw_max_pos_box.isSelected() 
             || pwater_graph_lpw_mean_box.isSelected()
             || pwater_graph_lpw_baseline_mean_box.isSelected());
            // Any of the seven LPW statistics enables the LPW scale list.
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
     * Loads the temperature table settings: thirteen flags, refilled pressure lists with the
     * nearest stored pressures selected, and the cutoff option and value.
     */
    private void updateTemperatureTableControls()
    {
        VstatTableTemperatureSettings sett =
            vstat_stat_set.getTemperatureTableSettings();

        // Table methods test the table radio button. Profile states therefore load only while the
        // temperature table itself is on screen.
        if( (vstat_stat_set.getSelectedStatisticType() == TEMPERATURE)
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
        // Detached during the refill so that list changes do not reach the handler.
        temp_table_top_pressure_list.removeActionListener(this);
        temp_table_bottom_pressure_list.removeActionListener(this);
        temp_table_top_pressure_list.removeAllItems();
        temp_table_bottom_pressure_list.removeAllItems();
        float[] pres = vstat_stat_set.getTemperaturePressures();
        for(int i=0; i<pres.length; i++)
        {
            String s = "";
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
        // Maps the stored bounds to the nearest list entries.
        float[] pr = sett.getSelectedPressureRange();
        int index_top = getClosestPressure(pr[0], pres);
        int index_bottom = getClosestPressure(pr[1], pres);
        temp_table_top_pressure_list.setSelectedIndex(index_top);
        temp_table_bottom_pressure_list.setSelectedIndex(index_bottom);
        temp_table_top_pressure_list.setEnabled(true);
        temp_table_bottom_pressure_list.setEnabled(true);
        temp_table_top_pressure_list.addActionListener(this);
        temp_table_bottom_pressure_list.addActionListener(this);
        // The stored cutoff option and value are shown. enableTemperatureTableControls later
        // disables the field for Off.
        temp_table_samplesize_option_box.setSelectedIndex(sett.getSampleSizeCutoffOption());
        temp_table_samplesize_field.setText(""+sett.getSampleSizeCutoffValue());
        temp_table_samplesize_label.setEnabled(true);
        temp_table_samplesize_box.setEnabled(true);
        temp_table_samplesize_field.setEnabled(true);
    }

	/**
	 * Loads the water vapor table settings, including the W0, W1 and W2 variants of four
	 * statistics, then refreshes the pressure pair and the cutoff.
	 */
	private void updateWaterVaporTableControls(){

		// The settings are read once and used for every widget below.
		VstatTableWaterVaporSettings setting = vstat_stat_set.getWaterVaporTableSettings();

		// If the water vapor table is displayed, the table settings
		// affect the profile selection.
		if (vstat_stat_set.getSelectedStatisticType() == WATER_VAPOR && table_display_button.isSelected()){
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
		// Water vapor pressures, the same array handleWaterVaporTableEvent uses to map the
		// selection back.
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
			wvap_table_top_pressure_list.addItem(pressure_str);
			wvap_table_bottom_pressure_list.addItem(pressure_str);
		}

		// The stored top and bottom pressures become the nearest list indices.
		float[] pressure_range = setting.getSelectedPressureRange();
		int selected_top_pressureidx = getClosestPressure(pressure_range[0],valid_pressures);
		int selected_bottom_pressureidx = getClosestPressure(pressure_range[1],valid_pressures);		
		wvap_table_top_pressure_list.setSelectedIndex(selected_top_pressureidx);
		wvap_table_bottom_pressure_list.setSelectedIndex(selected_bottom_pressureidx);
		wvap_table_top_pressure_list.setEnabled(true);
		wvap_table_bottom_pressure_list.setEnabled(true);

		wvap_table_top_pressure_list.addActionListener(this);
		wvap_table_bottom_pressure_list.addActionListener(this);

		// Set the sample size display.
		wvap_table_samplesize_option_box.setSelectedIndex(setting.getSampleSizeCutoffOption());
		// The value is shown as text. The option box above was set from the stored option.
		wvap_table_samplesize_field.setText(""+setting.getSampleSizeCutoffValue());
		wvap_table_samplesize_label.setEnabled(true);
		wvap_table_samplesize_box.setEnabled(true);
		wvap_table_samplesize_field.setEnabled(true);
	}

	/**
	 * Loads the RH table settings. Its pressure lists use the water vapor array, like every other
	 * RH list.
	 */
	private void updateRelativeHumidityTableControls(){

		VstatTableRelativeHumiditySettings setting = vstat_stat_set.getRelativeHumidityTableSettings();

		// If the relative humidity table is displayed, the table settings
		// affect the profile selection.
		if (vstat_stat_set.getSelectedStatisticType() == RELATIVE_HUMIDITY && table_display_button.isSelected()){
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
		// Must stay the same array as in handleRelativeHumidityTableEvent.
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

		// Nearest-entry selection, so stored values between levels snap to the closer one.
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
	 * Loads the temperature K table settings: eight flags, pressure pair and cutoff.
	 */
	private void updateTemperatureKTableControls(){

		VstatTableTemperatureKSettings setting = vstat_stat_set.getTemperatureKTableSettings();

		// If the temperature K table is displayed, the table settings
		// affect the profile selection.
		if (vstat_stat_set.getSelectedStatisticType() == K_TEMPERATURE && table_display_button.isSelected()){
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
		// Temperature pressures, matching handleTemperatureKTableEvent.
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

		// A stored bound at the exact midpoint between two levels selects the earlier list entry.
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
	 * Loads the water vapor K table settings, using the water vapor pressures for the lists.
	 */
	private void updateWaterVaporKTableControls(){

		VstatTableWaterVaporKSettings setting = vstat_stat_set.getWaterVaporKTableSettings();

		// If the water vapor K table is displayed, the table settings
		// affect the profile selection.
		if (vstat_stat_set.getSelectedStatisticType() == K_WATER_VAPOR && table_display_button.isSelected()){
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
		// Same array as handleWaterVaporKTableEvent, so the indices correspond.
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

		// Nearest-entry selection for both bounds.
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

   /**
    * Copies the eleven TPW and eleven LPW table flags into their checkboxes. There are no lists or
    * text fields to refill on this panel.
    */
   private void updatePrecipitableWaterTableControls()
   {
      VstatTablePrecipitableWaterSettings pwool_settings =
          vstat_stat_set.getPrecipitableWaterTableSettings();

      // statistic type 3 is precipitable water
      if ( (vstat_stat_set.getSelectedStatisticType() == PRECIP_WATER) &&
           table_display_button.isSelected() )
      {
         // Only while precipitable water is the stored type and the table is shown.
         for ( int i = 0; i < profile_box.length; i++ )
         {
            profile_box[i].setSelected(vstat_stat_set.getShowProfile(i));
         }
      }

      // The TPW group, top to bottom, follows the order of the table handler's setters.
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

      // The LPW group mirrors the TPW group flag for flag.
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
     * Sets the parent window's save, print and graph option switches to fit the current display,
     * then asks the parent to apply them. Saving and printing are always enabled. The save label
     * and the graph-only options depend on the mode and statistic type.
     */
    public void doWidgetEnabling(
        boolean reset_printing
    )
    {
        // All three stay enabled in both modes. Only the label of the save action changes below.
        parent.widget_settings.setEnableSaveImageOrSpreadsheet(true);
        parent.widget_settings.setEnablePrintPreview(true);
        parent.widget_settings.setEnablePrint(true);

        // Graph mode saves an image, and table mode a spreadsheet.
        if (graph_display_button.isSelected())
        {
            // The label text is handed to the parent's widget settings for display.
            parent.widget_settings.setImageOrSpreadsheetString(
                "Save Image..."
            );

            // index 3 is precipitable water
            if (statistic_type_box.getSelectedIndex() != PRECIP_WATER)
            {
                // The five graph options are enabled for the five profile types in graph mode.
                parent.widget_settings.setEnableChangeProfileColors(true);

                parent.widget_settings.setEnableGridlines(true);
                parent.widget_settings.setEnableDataPoints(true);
                parent.widget_settings.setEnablePressureLayers(true);
                parent.widget_settings.setEnablePressureLevelOption(true);
            }
            else
            {
                // For precipitable water graphs, the same five options are disabled.
                parent.widget_settings.setEnableChangeProfileColors(false);

                parent.widget_settings.setEnableGridlines(false);
                parent.widget_settings.setEnableDataPoints(false);
                parent.widget_settings.setEnablePressureLayers(false);
                parent.widget_settings.setEnablePressureLevelOption(false);
            }
        }
        else
        {
            // Table mode offers a spreadsheet save instead of an image.
            parent.widget_settings.setImageOrSpreadsheetString(
                "Save Spreadsheet..."
            );

            // The five graph-only options are switched off only when the caller asks. With false,
            // table mode leaves them as they were.
            if (reset_printing)
            {
                parent.widget_settings.setEnableChangeProfileColors(false);

                parent.widget_settings.setEnableGridlines(false);
                parent.widget_settings.setEnableDataPoints(false);
                parent.widget_settings.setEnablePressureLayers(false);
                parent.widget_settings.setEnablePressureLevelOption(false);
            }
        }

        // The parent applies the flags just set; this method only records them.
        parent.enableControls();
    }

   /**
    * Applies the enable rules of all twelve panels once a set is bound and clears ignore_events.
    * With no set it changes nothing, and the flag keeps its value.
    */
   private void enableControls()
   {
      if (vstat_stat_set != null)
      {
         // The radio buttons start disabled in addControls. This is where they become usable.
         graph_display_button.setEnabled(true);
         table_display_button.setEnabled(true);

         // Every panel is processed, including hidden ones, so a panel is already correct when it
         // is swapped in.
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

         // Clearing the flag here ends the quiet period begun in updateControls. Each handler
         // calls updateControls and then this method, in that order.
         ignore_events = false;
      }
   }

   /**
    * Enables the temperature graph controls and ties each dependent control to its trigger. Error
    * bars follow bias, the data scale follows the six data statistics, the R2 scale follows
    * R-squared, and each min/max pair follows Manual.
    */
   private void enableTemperatureGraphControls()
   {
      boolean enable;


      // The statistic boxes are always usable once a set is bound.
      temp_graph_bias_box.setEnabled(true);
      temp_graph_stddev_box.setEnabled(true);
      temp_graph_rms_box.setEnabled(true);
      temp_graph_r2_box.setEnabled(true);
      temp_graph_mean_box.setEnabled(true);
      temp_graph_negdiff_box.setEnabled(true);
      temp_graph_posdiff_box.setEnabled(true);
      // Error bars are offered only while bias is checked. Clearing bias disables the box but
      // keeps its checked state.
      temp_graph_error_bar_box.setEnabled(temp_graph_bias_box.isSelected());

      // Pressure lists are usable whenever a set is bound.
      temp_graph_top_pressure_list.setEnabled(true);
      temp_graph_bottom_pressure_list.setEnabled(true);

      // R-squared and error bars are not part of this test. They do not draw on the data axis
      // scale.
      enable = temp_graph_bias_box.isSelected() ||
               temp_graph_stddev_box.isSelected() ||
               temp_graph_rms_box.isSelected() ||
               temp_graph_mean_box.isSelected() ||
               temp_graph_negdiff_box.isSelected() ||
               temp_graph_posdiff_box.isSelected();
      // Under Manual (index 2) the bound fields open for typing. Under Auto or Default they stay
      // disabled.
      if (enable)
      {
         temp_graph_scale_list.setEnabled(true);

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
         // With no data statistic checked, the whole data scale row is disabled.
         temp_graph_scale_list.setEnabled(false);
         temp_graph_data_min_field.setEnabled(false);
         temp_graph_data_max_field.setEnabled(false);
      }

      // The R2 scale row follows only the R-squared box, with the same Manual rule for its fields.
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
         // R-squared unchecked disables its scale list and both fields.
         temp_graph_r2_scale_list.setEnabled(false);
         temp_graph_r2_min_field.setEnabled(false);
         temp_graph_r2_max_field.setEnabled(false);
      }

      // The cutoff row is enabled first, then the field is disabled again for Off.
      temp_graph_samplesize_label.setEnabled(true);
      temp_graph_samplesize_box.setEnabled(true);
      temp_graph_samplesize_field.setEnabled(true);
      // Index 0 is "Off", so there is nothing to type.
      if (temp_graph_samplesize_box.getSelectedIndex() == 0)
      {
         temp_graph_samplesize_field.setEnabled(false);
      }
   }

   /**
    * Enables every temperature table control. The only conditional rule is the cutoff field, which
    * is disabled while the option is Off.
    */
   private void enableTemperatureTableControls()
   {
      // The table has no dependent checkboxes, so all thirteen are enabled together.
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

      // Pressure lists for the table, independent of the graph lists.
      temp_table_top_pressure_list.setEnabled(true);
      temp_table_bottom_pressure_list.setEnabled(true);

      temp_table_samplesize_label.setEnabled(true);
      temp_table_samplesize_box.setEnabled(true);
      temp_table_samplesize_field.setEnabled(true);
      // The option box, not the Sample Size checkbox, decides whether the cutoff field is usable.
      if (temp_table_samplesize_option_box.getSelectedIndex() == 0)
      {
         temp_table_samplesize_field.setEnabled(false);
      }
   }

   /**
    * Enables the water vapor graph controls. The data scale follows any of the twelve W-variant,
    * mean and difference boxes, the R2 scale follows R-squared, and the cutoff field follows the
    * option.
    */
   private void enableWaterVaporGraphControls()
   {
      boolean enable;


      // All W0, W1 and W2 statistic boxes are usable once a set is bound.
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
      // The error-bar box stays enabled whatever the bias boxes show.
      wvap_graph_error_bar_box.setEnabled(true);

      wvap_graph_top_pressure_list.setEnabled(true);
      wvap_graph_bottom_pressure_list.setEnabled(true);

      // This result decides the data scale row. R-squared and error bars are left out.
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
         // No data statistic checked disables the whole data scale row.
         wvap_graph_scale_list.setEnabled(false);
         wvap_graph_data_min_field.setEnabled(false);
         wvap_graph_data_max_field.setEnabled(false);
      }

      // The R-squared scale row follows the R-squared box alone.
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
      // Option Off disables the cutoff field. Percent and Value leave it enabled.
      if (wvap_graph_samplesize_box.getSelectedIndex() == 0)
      {
         wvap_graph_samplesize_field.setEnabled(false);
      }
   }

   /**
    * Enables all twenty-one water vapor table checkboxes, the pressure pair and the cutoff row.
    * Only the cutoff field is conditional.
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
      // Index 0 is "Off", so the value field is disabled.
      if (wvap_table_samplesize_option_box.getSelectedIndex() == 0)
      {
         wvap_table_samplesize_field.setEnabled(false);
      }
   }

   /**
    * Enables the RH graph controls with the same dependencies as the temperature graph: error bars
    * follow bias, the scales follow their statistics, and the fields follow Manual.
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
      // As for temperature, error bars are offered only while RH bias is checked.
      rh_graph_error_bar_box.setEnabled(rh_graph_bias_box.isSelected());

      rh_graph_top_pressure_list.setEnabled(true);
      rh_graph_bottom_pressure_list.setEnabled(true);

      // Six data statistics enable the data scale. R-squared and error bars are excluded.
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

      // The R2 scale row is independent of the data scale row.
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
      // Off disables the cutoff field.
      if (rh_graph_samplesize_box.getSelectedIndex() == 0)
      {
         rh_graph_samplesize_field.setEnabled(false);
      }
   }

	/**
	 * Enables all RH table controls. Only the cutoff field depends on another control.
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
		// The cutoff field is disabled while the option is Off.
		if (rh_table_samplesize_option_box.getSelectedIndex() == 0)
			rh_table_samplesize_field.setEnabled(false);
	}

	/**
	 * Enables the temperature K graph controls. Unlike the update method, it enables the scale
	 * list whether or not any statistic is checked. The cutoff row is enabled twice, and the
	 * second pass applies the Off rule.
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
		// Manual (index 2) opens the bound fields. Auto and Default keep them disabled.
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
		// Enabled here and again below. Only the second block disables the field for Off.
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
		// The final word on the field: it is disabled when the option is Off.
		if (ktemp_graph_samplesize_box.getSelectedIndex() == 0)
			ktemp_graph_samplesize_field.setEnabled(false);
	}

	/**
	 * Enables the eight temperature K table boxes, the pressure pair and the cutoff row. The field
	 * is disabled for Off.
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
		// Index 0, "Off", disables the cutoff value field.
		if (ktemp_table_samplesize_option_box.getSelectedIndex() == 0)
			ktemp_table_samplesize_field.setEnabled(false);
	}

	/**
	 * Enables the water vapor K graph controls, mirroring enableTemperatureKGraphControls,
	 * including its unconditional scale list.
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
		// The bound fields open only under Manual.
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
		// The last enable step for the cutoff field. It is disabled while the option is Off.
		if (kwvap_graph_samplesize_box.getSelectedIndex() == 0)
			kwvap_graph_samplesize_field.setEnabled(false);
	}

	/**
	 * Enables the eight water vapor K table boxes, the pressure pair and the cutoff row.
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
		// Off disables the cutoff field. Other options leave it enabled.
		if (kwvap_table_samplesize_option_box.getSelectedIndex() == 0)
			kwvap_table_samplesize_field.setEnabled(false);
	}

	/**
	 * Enables all precipitable water graph controls. The TPW and LPW bound fields open only when
	 * their own scale list is at index 2.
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
		// Index 2 of the TPW list is Manual, although its first label reads "Automatic".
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
		// The LPW fields follow the LPW list alone, independent of the TPW setting.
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
	 * Enables all twenty-two precipitable water table checkboxes. Nothing on this panel is
	 * conditional.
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
		// Reports the radio state, not the stat set's stored flag. Before addVstatData neither
		// button is selected, so this returns false.
		return graph_display_button.isSelected();
	}

	// Returns the index of the list entry closest to the
	// input selection
	private int getClosestPressure(float selection,
	                               float[] list) {

	    // Returns the index of the entry nearest to selection. For {1000, 850, 700} and 800, the
	    // differences are 200, 50 and 100, so it returns 1. The list must not be empty.
	    int indx = 0;
	    // Starting from entry 0 means a one-element list always returns 0.
	    float min_diff = Math.abs(list[0] - selection);
	    // A linear scan, so the order of the list does not matter.
	    for (int k = 1; k < list.length; ++k) {
	        float diff = Math.abs(list[k] - selection);
	        // The comparison is strict, so ties keep the earlier index: 775 between 850 and 700
	        // gives 1, not 2.
	        if (diff < min_diff) {
	            min_diff = diff;
	            indx = k;
	        }
	    }
	    // The result is a valid index into the same array that filled the combo box.
	    return indx;
	}

	// Handles changes in the locked/unlocked state of the
	// control panel
	public void toggleControlPanelLock() {
		// Shows the icon for the lock state stored in the window settings. It does not change that
		// state itself; it only mirrors it.
		if (parent.window_settings.vstatControlPanelLocked()) {
			ImageIcon lock_button_icon;
			// The icon is loaded relative to this class through getResource, like the icons chosen
			// in addControls.
			lock_button_icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/icon_locked.png")));
			lock_button.setIcon(lock_button_icon);
		}
		else {
			ImageIcon lock_button_icon;
			// The unlocked icon replaces the locked one when the setting reports unlocked.
			lock_button_icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/icon_unlocked.png")));
			lock_button.setIcon(lock_button_icon);
		}
	}

	//
	// Listener-related methods
	//

	// Causes the input listener to receive messages from this class
	public synchronized void addVstatControlPanelListener(VstatControlPanelListener l) {
		// Duplicates are skipped, so adding a listener twice still yields one callback per event.
		// contains uses equals.
		if (!listeners.contains(l))
			listeners.addElement(l);
	}

	// Stops messages from being sent to the input listener
	public synchronized void removeVstatControlPanelListener(VstatControlPanelListener l) {
		// Removing a listener that was never added does nothing.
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
		// The vector is copied under the same lock as add and remove. A listener that adds or
		// removes listeners during dispatch changes only later events.
		synchronized (this) {
			// The clone is shallow: the listener objects are shared and only the vector is new.
			targets = (Vector)listeners.clone();
		}

		// Distribute the event to all the listeners
		int count = targets.size();
		// Listeners run in registration order, on the thread that called generateEvent.
		for (int i = 0; i < count; ++i) {
			// Every element is a VstatControlPanelListener, because only
			// addVstatControlPanelListener adds to the vector.
			VstatControlPanelListener target = (VstatControlPanelListener)targets.elementAt(i);
			// Each event code calls exactly one callback. All listeners receive the same event
			// object, with this panel as its source.
			if (event_type == PANEL_OPEN)
				target.openControlPanel(e);
			else if (event_type == PANEL_CLOSE)
				target.closeControlPanel(e);
			else if (event_type == NEW_SET_NAME)
				target.newSetDescription(e);
			else if (event_type == SELECTION_CHANGE)
				target.newSelectionsMade(e);
			else if (event_type == TOGGLE_LOCK)
				target.controlPanelLockSelected(e);
			else if (event_type == NEW_STATISTIC_TYPE)
				target.newStatisticTypeSelected(e);
		}
	}
}
