import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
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
   private PdispWindow parent;

   private VstatStatSet vstat_stat_set;	// Current stat set being displayed.

   private JButton lock_button;		// Lock/unlock control panel.

   private JTextField set_description_field; // Name/description of stat set.


   private PartialDisableComboBox statistic_type_box;
   private JRadioButton graph_display_button;

   private JRadioButton table_display_button;

   /**
    * This holds one statistic type's panel at a time. It starts with the temperature graph panel.
    */
   private JPanel controls_panel;	// Holds a panel depending on the
					   // statistic type selected
					   // in the combo box.

   private JPanel profile_panel;	// Holds the profile checkboxes.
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

   //--------------------------------------------
   private ScrollingPanel temperature_table_panel;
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

   //--------------------------------------------
   private ScrollingPanel water_vapor_graph_panel;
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

   //--------------------------------------------
   private ScrollingPanel water_vapor_table_panel;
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
   private JComboBox wvap_table_top_pressure_list;
   private JComboBox wvap_table_bottom_pressure_list;
   private JLabel wvap_table_samplesize_label;
   private JComboBox wvap_table_samplesize_option_box;
   private JTextField wvap_table_samplesize_field;

   //--------------------------------------------
   private ScrollingPanel relative_humidity_graph_panel;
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

   //-------------------------------------------------
   private ScrollingPanel relative_humidity_table_panel;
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

   //--------------------------------------------
   private JPanel pwater_graph_panel;
   private JCheckBox pwater_graph_tpw_bias_box;
   private JCheckBox pwater_graph_tpw_stddev_box;
   private JCheckBox pwater_graph_tpw_rms_box;
   private JCheckBox pwater_graph_tpw_max_neg_box;
   private JCheckBox pwater_graph_tpw_max_pos_box;
   private JCheckBox pwater_graph_tpw_mean_box;
   private JCheckBox pwater_graph_tpw_baseline_mean_box;
   private JComboBox pwater_graph_tpw_scale_list;
   private JTextField pwater_graph_tpw_data_min_field;
   private JTextField pwater_graph_tpw_data_max_field;
   private JCheckBox pwater_graph_lpw_bias_box;
   private JCheckBox pwater_graph_lpw_stddev_box;
   private JCheckBox pwater_graph_lpw_rms_box;
   private JCheckBox pwater_graph_lpw_max_neg_box;
   private JCheckBox pwater_graph_lpw_max_pos_box;
   private JCheckBox pwater_graph_lpw_mean_box;
   private JCheckBox pwater_graph_lpw_baseline_mean_box;
   private JComboBox pwater_graph_lpw_scale_list;
   private JTextField pwater_graph_lpw_data_min_field;
   private JTextField pwater_graph_lpw_data_max_field;

   //--------------------------------------------------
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

   //--------------------------------------------
   private ScrollingPanel k_temperature_graph_panel;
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

   //--------------------------------------------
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

   //--------------------------------------------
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

   //--------------------------------------------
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

   /**
    * This is true only when the saved window settings say the control panel is locked.
    */
   private boolean control_panel_open;	// Control panel is locked open.

   
   private Vector settings_vector;
   private Vector statistic_type_pressures_vector;
   private Vector pressures_vector;

   /**
    * True only while addControls is building the panel. It is set at the start of addControls and
    * cleared on its last line.
    */
   private boolean ignore_events;

   /**
    * A value of 0 is the first stat set in the VstatStatSet vector.
    */
   private int current_set_num;		// Index into VstatStatSet vector of
					   // stat set currently being displayed
					   // in parent.

   private Color text_field_background_color;

   /**
    * This is created at declaration, so it already exists before the constructor body runs.
    */
   private Vector listeners = new Vector();

   /**
    * These are the kinds of change, numbered 1 to 6. They are separate from the statistic type
    * indexes below.
    */
   private final int PANEL_OPEN	= 1,
		     PANEL_CLOSE = 2,
		     NEW_SET_NAME = 3,
		     SELECTION_CHANGE = 4,
		     TOGGLE_LOCK = 5,
		     NEW_STATISTIC_TYPE = 6;
   
   /**
    * These are the statistic type indexes 0 to 5, in the same order as the statistic_types combo
    * box entries.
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
      // This must be set before addControls runs, because addControls reads parent.window_settings
      // to decide the lock state.
      this.parent = parent;

      // addControls comes first because it creates every component field. The two calls after it
      // run once those fields exist.
      addControls();
      updateControls();
      enableControls();

      // Listen for mouse events on the control panel.

      addMouseListener(this);
      // A non-opaque panel lets whatever is behind it show through its background.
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

      setLayout(new BorderLayout());

      JPanel panel = new JPanel();

      // Create a lock button to lock/unlock the control panel open.

      ImageIcon lock_icon = new ImageIcon(
	 Toolkit.getDefaultToolkit().getImage(
	    this.getClass().getResource("images/icon_unlocked.png")));

      // The panel defaults to not locked open. Only a saved locked setting below switches both
      // this flag and the icon.
      control_panel_open = false;

      // The icon and control_panel_open are set together, so the image shown always matches the
      // flag at construction.
      if( parent.window_settings.vstatControlPanelLocked() )
      {
	 lock_icon = new ImageIcon(
	    Toolkit.getDefaultToolkit().getImage(
	       this.getClass().getResource("images/icon_locked.png")));

	 control_panel_open = true;
      }

      // The button shows only the icon, with no fill, no border and no margin. Its size is just
      // the image.
      lock_button = new JButton(lock_icon);
      lock_button.setOpaque(false);
      lock_button.setContentAreaFilled(false);
      lock_button.setBorderPainted(false);
      lock_button.setMargin(new Insets(0, 0, 0, 0));
      lock_button.setToolTipText("Lock/Unlock Control Panel");
      lock_button.addActionListener(this);

      JToolBar toolbar = new JToolBar(JToolBar.VERTICAL);
      // A fixed toolbar cannot be dragged out of the panel.
      toolbar.setFloatable(false);
      toolbar.setBorderPainted(false);

      panel.add(toolbar, BorderLayout.NORTH);

      // The lock area sits on the left. The scrolling controls take the centre and get the
      // remaining space.
      add(panel, BorderLayout.WEST);

      // Add all of the controls to the right side.
      
      ScrollingPanel scrolling_panel = new ScrollingPanel();
      // Every control added to scrolling_panel below is placed by this StackLayout.
      scrolling_panel.setLayout(new StackLayout());
      add(scrolling_panel, BorderLayout.CENTER);

      // Define a border for the panel.

      Border etched_out_border = BorderFactory.createEtchedBorder(
         this.getBackground().brighter(),
	 this.getBackground().darker());

      Border empty_border = BorderFactory.createEmptyBorder(2, 2, 2, 2);

      // The etched line is drawn outside and the 2-pixel gap inside it, so the controls sit 2
      // pixels in from the etched edge.
      Border panel_border = BorderFactory.createCompoundBorder(
         etched_out_border, empty_border);

      this.setBorder(panel_border);

      // Add a text field for entering the description/name for the
      // currently selected stat set.
      
      set_description_field = new JTextField(25);
      // Pressing Enter in the field sends an action event to this panel.
      set_description_field.addActionListener(this);
      scrolling_panel.add(set_description_field);
      // The blank label is a spacer between the description field and the statistic type row.
      scrolling_panel.add(new JLabel(" "));
  
      // Add the combo box containing the different types of stats
      // (e.g. Temperature, Water Vapor, etc.).
      
      JPanel stat_panel = new JPanel();

      // The position of each name must equal the matching type constant (Temperature is 0 and
      // Water Vapor K is 5). Keep this list and those constants in the same order.
      String[] statistic_types =
          { "Temperature", "Water Vapor",
            "Relative Humidity", "Precipitable Water",
            "Temperature K", "Water Vapor K" };

      statistic_type_box = new
         PartialDisableComboBox(statistic_types);

      stat_panel.add(statistic_type_box);
      // Selection changes in the combo box are delivered to this panel's actionPerformed.
      statistic_type_box.addActionListener(this);

      // Add the radio buttons for display type.

      graph_display_button = new JRadioButton("Graph");
      table_display_button = new JRadioButton("Table");

      // The group keeps Graph and Table mutually exclusive. Neither one is selected when it is
      // created.
      ButtonGroup button_group = new ButtonGroup();
      button_group.add(graph_display_button);
      button_group.add(table_display_button);

      // Both display buttons start disabled, and nothing in this method enables them.
      graph_display_button.setEnabled(false);
      table_display_button.setEnabled(false);

      // Clicks on either display button also go to this panel's actionPerformed.
      graph_display_button.addActionListener(this);
      table_display_button.addActionListener(this);

      // The blank label puts a gap between the combo box and the radio buttons.
      stat_panel.add(new JLabel("     "));
      stat_panel.add(graph_display_button);
      stat_panel.add(table_display_button);

      scrolling_panel.add(stat_panel);

      // Add the profile checkboxes.

      profile_panel = new JPanel();
      // The profile checkboxes are stacked inside a titled "Profiles" border.
      profile_panel.setLayout(new StackLayout());
      profile_panel.setBorder(BorderFactory.createTitledBorder("Profiles"));
      scrolling_panel.add(profile_panel);

      // This only allocates four slots. Each entry stays null until a checkbox is stored in it.
      profile_box = new JCheckBox[4];

      //================================================================
      // Add the graph and table controls for each statistic type.
      //================================================================

      addTemperatureGraphControls();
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
      // This only works after the add...Controls calls above, because an unbuilt
      // temperature_graph_panel would be null and adding null to a container throws. The
      // temperature graph panel is shown first because "Temperature" is the combo box's first
      // entry, which is selected by default.
      controls_panel.add(temperature_graph_panel);

      scrolling_panel.add(controls_panel);

      // Finished adding all of the controls.

      ignore_events = false;
   }

}
