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
import java.util.Hashtable;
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
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A control panel for controlling scatter plot data.
 */
public class ScatterPlotControlPanel extends JPanel implements ActionListener, ChangeListener, MouseListener {

  //Parent object.
  private PdispWindow parent;           //Top level parent.
  /**
   * This stays null until addScatterPlotData is called. The event handlers dereference it, so that
   * call must come before the user can use the controls.
   */
  private ScatterPlotData scatter_plot_data;     //The scatter plot data.

  //The lock button.
  private JButton lock_button;      //Use to lock the control panel.

  //Controls for the window.
  private JTextField set_description_field;       //Field to allow the user to enter the scatter plot title.
  /**
   * The item order comes from getDataTypeNames, so the selected index is used directly as a data
   * type index.
   */
  private JComboBox data_type_box;                //Data type to plot.
  private JPanel profile_panel;                   //Panel for profiles.
  /**
   * Entry i controls profile i+1, and profile 0 never gets a box. The array is rebuilt in
   * updateControls; until then its four slots are null.
   */
  private JCheckBox profile_box[];                //A box for each profile.
  private JPanel pressure_slider_panel;           //The panel for the pressure level slider.
  private JSlider pressure_slider;                //The pressure level slider.
  private JCheckBox show_spot_box;                //Show the profiles as a spot?
  private JCheckBox show_best_fit_line_box;       //Show the best fit line for each profile?
  private JCheckBox show_sample_size_box;         //Show the sample size?
  private JCheckBox show_bias_box;                //Show the bias?
  private JCheckBox show_stddev_box;              //Show the 1st standard deviation?
  private JCheckBox show_rms_box;                 //Show the RMS?
  private JCheckBox show_r2_box;                  //Show the R-squared value?
  private JCheckBox show_slope_box;               //Show the slope and intercept value?
  private JRadioButton level_minmax_button;       //Use individual level min/max.
  private JRadioButton all_level_minmax_button;   //Use all level min/max.
  private JRadioButton manual_minmax_button;      //Use manual min/max.
  private JTextField minimum_value_field;         //Minimum value.
  private JTextField maximum_value_field;         //Maximum value.
  private JSlider spot_size_slider;               //For the spot sizes.

  private boolean control_panel_open;   //Control panel is open when true. 

  //If true, ignore events from the control panel.
  private boolean ignore_events;

  private Color text_field_background_color;          //Holds the default text field background color.

  /**
   * This is guarded by this object's monitor. generateEvent copies it before dispatching.
   */
  private Vector listeners = new Vector();  //Listeners for this object.

  //Some constants.
  private final int PANEL_OPEN = 1;      //Generate an open panel event.
  /**
   * These are event codes passed to generateEvent. It maps each code to one listener method and
   * notifies no one for any other value.
   */
  private final int PANEL_CLOSE = 2;     //Generate close the panel event.
  private final int NEW_SET_NAME = 3;       //Generate an enetered a new data set name.
  private final int SELECTION_CHANGE = 4;        //Generate a profile set changed event.
  private final int SELECTION_CHANGE_BOXES = 5;    /* Generate a profile set changed event and reset the
                                         select/unselect all boxes to false. */

  private final int TOGGLE_LOCK = 6;     //Toggle the control panel lock.

  /**Creates a new object.
   * @param parent The parent object.
   */
  public ScatterPlotControlPanel(PdispWindow parent) {
    super();

    //Save our parent.
    this.parent = parent;

    //Add the single controls to the panel.
    addControls();

    //Add ourself as a mouse listener.
    addMouseListener(this);

    //Transparent background.
    setOpaque(false);
  }

  /**Sets up the controls.*/
  private void addControls() {
    //Start ignoring events.
    ignore_events = true;

    //Use border layout.
    setLayout(new BorderLayout());

    //Add the lock button.
    JPanel lock_panel = new JPanel();
    ImageIcon image_icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/icon_unlocked.png")));

    //Is the control panel locked?
    control_panel_open = false;
    // A locked panel starts marked open, since mouseExited never closes a locked panel.
    if(parent.window_settings.scatterPlotControlPanelLocked()) {
      //Set the icon to the locked icon.
      image_icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/icon_locked.png")));
      control_panel_open = true;
    }

    // The button shows only its icon, with no border, fill or margin.
    lock_button = new JButton(image_icon);
    lock_button.setOpaque(false);
    lock_button.setContentAreaFilled(false);
    lock_button.setBorderPainted(false);
    lock_button.setMargin(new Insets(0, 0, 0, 0));
    lock_button.setToolTipText("Lock/Unlock Control Panel");
    lock_button.addActionListener(this);

    //Make a tool bar.
    JToolBar tool_bars = new JToolBar(JToolBar.VERTICAL);
    tool_bars.setFloatable(false);
    tool_bars.setBorderPainted(false);
    tool_bars.add(lock_button);

    //Add the tool bar to the panel.
    lock_panel.add(tool_bars, BorderLayout.NORTH);

    //Add the lock panel to the left side of the main control panel.
    add(lock_panel, BorderLayout.WEST);


    //Place the controls inside a scrolling panel.
    ScrollingPanel scroll_panel = new ScrollingPanel();
    scroll_panel.setLayout(new StackLayout());

    //Add the scrolling panel.
    add(scroll_panel, BorderLayout.CENTER);

    //Use an etched border.
    setBorder(BorderFactory.createCompoundBorder(
              BorderFactory.createEtchedBorder(getBackground().brighter(), getBackground().darker()),
              BorderFactory.createEmptyBorder(2, 2, 2, 2)));

    //Add the title field.
    set_description_field = new JTextField(20);
    set_description_field.addActionListener(this);

    //Add to the panel.
    scroll_panel.add(set_description_field);

    //Add a blank line.
    scroll_panel.add(new JLabel(" "));

    //Add the data type box.
    JPanel tmp_panel = new JPanel();
    tmp_panel.setBorder(BorderFactory.createTitledBorder("Data Type"));
    // These are placeholder items; addScatterPlotData replaces them with the names from the data.
    String types[] = {"Temperature", "Water Vapor", "Relative Humidity"};
    data_type_box = new JComboBox(types);
    tmp_panel.add(data_type_box);
    data_type_box.addActionListener(this);

    //Add to the panel.
    scroll_panel.add(tmp_panel);

    //Add the profile boxes.
    profile_panel = new JPanel();

    //Set the layout.
    profile_panel.setLayout(new StackLayout());

    //Add a border.
    profile_panel.setBorder(BorderFactory.createTitledBorder("Profiles"));

    //Add the profile panel.
    scroll_panel.add(profile_panel);


    //Initialize with null pointer.
    profile_box = new JCheckBox[4];

    //Add the data display check boxes.
    tmp_panel = new JPanel();

    //Set the title.
    tmp_panel.setBorder(BorderFactory.createTitledBorder("Data Display"));

    //Set the layout.
    tmp_panel.setLayout(new StackLayout());

    //Add the show spot check box.
    show_spot_box = new JCheckBox("Show Spots");
    // These defaults show only until updateControls copies the per-type settings from the data.
    show_spot_box.setSelected(true);

    //Add the show best fit line box.
    show_best_fit_line_box = new JCheckBox("Show Best Fit Line");
    show_best_fit_line_box.setSelected(false);

    //Make the sample size item.
    show_sample_size_box = new JCheckBox("Show Sample Size");
    show_sample_size_box.setSelected(true);

    //Make the bias item.
    show_bias_box = new JCheckBox("Show Bias");
    show_bias_box.setSelected(false);

    //Make the standard deviation item.
    show_stddev_box = new JCheckBox("Show Std Dev");
    show_stddev_box.setSelected(false);

    //Make the RMS item.
    show_rms_box = new JCheckBox("Show RMS");
    show_rms_box.setSelected(false);

    //Make the R-squared item.
    show_r2_box = new JCheckBox("Show R-squared");
    show_r2_box.setSelected(false);

    //Make the slope item.
    show_slope_box = new JCheckBox("Show Slope & Intercept");
    show_slope_box.setSelected(false);

    //Add listeners.
    show_spot_box.addActionListener(this);
    show_best_fit_line_box.addActionListener(this);
    show_sample_size_box.addActionListener(this);
    show_bias_box.addActionListener(this);
    show_stddev_box.addActionListener(this);
    show_rms_box.addActionListener(this);
    show_r2_box.addActionListener(this);
    show_slope_box.addActionListener(this);


    //Add to the panel.
    tmp_panel.add(show_spot_box);
    tmp_panel.add(show_best_fit_line_box);
    tmp_panel.add(new JLabel(" "));
    tmp_panel.add(show_sample_size_box);
    tmp_panel.add(show_bias_box);
    tmp_panel.add(show_stddev_box);
    tmp_panel.add(show_rms_box);
    tmp_panel.add(show_r2_box);
    tmp_panel.add(show_slope_box);

    //Add a blank line.
    tmp_panel.add(new JLabel(" "));

    //Add to the panel.
    scroll_panel.add(tmp_panel);

    //Make the min/max panel.
    tmp_panel = new JPanel();

    //Set the title.
    tmp_panel.setBorder(BorderFactory.createTitledBorder("Minimum and Maximum Values"));

    //Set the layout.
    tmp_panel.setLayout(new ParagraphLayout());

    //Make the min/max radio buttons.
    level_minmax_button = new JRadioButton();
    all_level_minmax_button = new JRadioButton();
    manual_minmax_button = new JRadioButton();

    //Add the radio buttons to a button group so they are exclusive.
    ButtonGroup minmax_button_group = new ButtonGroup();
    // At most one button can be selected. None is until updateControls sets one from the data.
    minmax_button_group.add(level_minmax_button);
    minmax_button_group.add(all_level_minmax_button);
    minmax_button_group.add(manual_minmax_button);


    //Add the text fields.
    minimum_value_field = new JTextField(5);
    maximum_value_field = new JTextField(5);

    //Add to the panel.
    tmp_panel.add(level_minmax_button, ParagraphLayout.NEW_PARAGRAPH);
    tmp_panel.add(new JLabel("Individual Level Min/Max"));
    tmp_panel.add(all_level_minmax_button, ParagraphLayout.NEW_PARAGRAPH);
    tmp_panel.add(new JLabel("All Levels Min/Max"));
    tmp_panel.add(manual_minmax_button, ParagraphLayout.NEW_PARAGRAPH);
    tmp_panel.add(new JLabel("Use:"));
    tmp_panel.add(minimum_value_field);
    tmp_panel.add(maximum_value_field);

    //Add to the panel.
    scroll_panel.add(tmp_panel);

    //Add listeners.
    level_minmax_button.addActionListener(this);
    all_level_minmax_button.addActionListener(this);
    manual_minmax_button.addActionListener(this);
    // Text fields fire only on Enter, so the min/max values are checked then, not while typing.
    minimum_value_field.addActionListener(this);
    maximum_value_field.addActionListener(this);

    //Grab the background color for teh text fields.
    text_field_background_color = minimum_value_field.getBackground();


    //Make the spot size slider.
    spot_size_slider = new JSlider(JSlider.HORIZONTAL, 1, 10, 1);
    // The range is 1 to 10 in whole steps, and the value is passed straight through as the spot
    // size.
    spot_size_slider.setMajorTickSpacing(1);
    spot_size_slider.setPaintTicks(true);
    spot_size_slider.setPaintLabels(true);
    spot_size_slider.setSnapToTicks(true);

    //Add a listener.
    spot_size_slider.addChangeListener(this);

    //Make the spot size panel.
    JPanel spot_size_panel = new JPanel();

    //Set a border.
    spot_size_panel.setBorder(BorderFactory.createTitledBorder("Circle and Line Size"));

    //Add the slider to the panel.
    spot_size_panel.add(spot_size_slider);

    //Add to the scrolling panel.
    scroll_panel.add(spot_size_panel);

    //Add the pressure slider.
    pressure_slider_panel = new JPanel();

    //Set the layout.
    pressure_slider_panel.setLayout(new GridLayout(1, 1));

    //Add the border.
    pressure_slider_panel.setBorder(BorderFactory.createTitledBorder("Pressure Level"));

    //Add the pressure slider.
    pressure_slider = new JSlider(JSlider.VERTICAL);
    // Inverted so index 0, the first pressure level, sits at the top. The range is set later in
    // createPressureSlider.
    pressure_slider.setInverted(true);

    //Add slider to the panel.
    pressure_slider_panel.add(pressure_slider);

    //Add to the panel.
    add(pressure_slider_panel, BorderLayout.EAST);

    //Add a listener to the slider bar.
    pressure_slider.addChangeListener(this);

    //Stop ignoring events.
    ignore_events = false;
  }

  /**Used to open the panel.
   * @param event The mouse event to check.
   */
  public void mouseEntered(MouseEvent event) {
    //Open the panel if it is not locked and if it is not open already.
    if(parent.window_settings.scatterPlotControlPanelLocked() == false && control_panel_open == false) {
      //The control panel is open.
      control_panel_open = true;
      generateEvent(PANEL_OPEN);
    }
  }

  /**Used to close the panel.
   * @param event The mouse event to check.
   */
  public void mouseExited(MouseEvent event) {
    //Only close the panel if it is not locked.
    if(parent.window_settings.scatterPlotControlPanelLocked() == false) {
      //Get the x, y coordinates.
      int x = event.getX();
      // An exit reported while the pointer is still inside the panel bounds leaves the panel open.
      // This happens, for example, when the pointer moves onto a child control.
      int y = event.getY();

      //Get the panel size.
      Dimension panel_size = getSize();

      //Should we close the panel?
      if(x < 0 || x >= panel_size.width || y < 0 || y >= panel_size.height) {
        //The control panel is no longer open.
        control_panel_open = false;
        generateEvent(PANEL_CLOSE);
      }
    }
  }

  /**Not implemented*/
  public void mouseReleased(MouseEvent event) {}

  /**Not implemented*/
  public void mousePressed(MouseEvent event) {}

  /**Not implemented*/
  public void mouseClicked(MouseEvent event) {}

  /**Used to watch for slider changes.
   * @param event The slider event to check.
   */
  public void stateChanged(ChangeEvent event) {
    //Should we ignore events?
    if(ignore_events == true)
      return;

    //Get the data type.
    int tmp_type = scatter_plot_data.getDataType();


    //Action on this slider?
    if((JSlider)event.getSource() == pressure_slider) {
      //Get the pressure level index.
      scatter_plot_data.setPressureLevelIndex(tmp_type, pressure_slider.getValue());

      //New profile selection event.
      generateEvent(SELECTION_CHANGE_BOXES);

      //Save the results in the object.
      float array[];
      // The slider value is an index into this array. createPressureSlider keeps the range at 0 to
      // length-1, so the lookup stays in bounds. The pressure itself is saved, not the index.
      array = scatter_plot_data.getPressureLevels(tmp_type);
      parent.window_settings.setScatterPlotLastSelectedPressure(tmp_type, array[pressure_slider.getValue()]);
    }

    //Action on this slider?
    else if((JSlider)event.getSource() == spot_size_slider) {
      //Set the new spot slider value.
      scatter_plot_data.setSpotSize(tmp_type, spot_size_slider.getValue());

      //Place into the object.
      parent.window_settings.setScatterPlotLastSpotSize(tmp_type, spot_size_slider.getValue());

      //New profile selection event.
      generateEvent(SELECTION_CHANGE);
    }
  }

  /**Used to watch for button and field events.
   * @param event The action event to check.
   */
  public void actionPerformed(ActionEvent event) {
    //Should we ignore events?
    if(ignore_events == true)
      return;

    //Was a combo box selected?
    if(event.getSource() instanceof JComboBox) {
      //Was the data type box changed?
      if(event.getSource() == data_type_box) {
        //Set the data type.
        scatter_plot_data.setDataType(data_type_box.getSelectedIndex());

        //Save into the object.
        parent.window_settings.setScatterPlotLastDataType(data_type_box.getSelectedIndex());

        //New profile selection event.
        generateEvent(SELECTION_CHANGE_BOXES);

        //Update which profiles are shown.
        updateControls();
      }
    } //End it a combo box was selected.

    //Was a check box selected?
    else if(event.getSource() instanceof JCheckBox) {
      //Get the box.
      JCheckBox box = (JCheckBox)event.getSource();

      //Get the data type.
      int tmp_type = scatter_plot_data.getDataType();

      //Was the show spots box selected?
      if(box == show_spot_box) {
        //Toggle spot display for all profiles.
        scatter_plot_data.setShowSpots(tmp_type, show_spot_box.isSelected());

        //Save into the object.
        parent.window_settings.setScatterPlotLastShowSpots(tmp_type, show_spot_box.isSelected());

        //New profile selection event.
        generateEvent(SELECTION_CHANGE);
      }

      //Was the best fit line check box selected?
      else if(box == show_best_fit_line_box) {
        //Show or hide the best fit lines.
        scatter_plot_data.setShowBestFitLines(tmp_type, show_best_fit_line_box.isSelected());

        //Save into the object.
        parent.window_settings.setScatterPlotLastShowBestFitLines(tmp_type, show_best_fit_line_box.isSelected());

        //New profile selection event.
        generateEvent(SELECTION_CHANGE);
      }

      //Show the sample size?
      else if(box == show_sample_size_box) {
        //Show or hide.
        scatter_plot_data.setShowSampleSize(tmp_type, show_sample_size_box.isSelected());

        //Save into the object.
        parent.window_settings.setScatterPlotLastShowSampleSize(tmp_type, show_sample_size_box.isSelected());

        //New profile selection event.
        generateEvent(SELECTION_CHANGE);
      }

      //Show the bias?
      else if(box == show_bias_box) {
        //Show or hide.
        scatter_plot_data.setShowBias(tmp_type, show_bias_box.isSelected());

        //Save into the object.
        parent.window_settings.setScatterPlotLastShowBias(tmp_type, show_bias_box.isSelected());

        //New profile selection event.
        generateEvent(SELECTION_CHANGE);
      }

      //Show the standard deviation?
      else if(box == show_stddev_box) {
        //Show or hide.
        scatter_plot_data.setShowStdDev(tmp_type, show_stddev_box.isSelected());

        //Save into the object.
        parent.window_settings.setScatterPlotLastShowStdDev(tmp_type, show_stddev_box.isSelected());

        //New profile selection event.
        generateEvent(SELECTION_CHANGE);
      }

      //Show the RMS?
      else if(box == show_rms_box) {
        //Show or hide.
        scatter_plot_data.setShowRMS(tmp_type, show_rms_box.isSelected());

        //Save into the object.
        parent.window_settings.setScatterPlotLastShowRMS(tmp_type, show_rms_box.isSelected());

        //New profile selection event.
        generateEvent(SELECTION_CHANGE);
      }

      //Show the R-squared value?
      else if(box == show_r2_box) {
        //Show or hide.
        scatter_plot_data.setShowR2(tmp_type, show_r2_box.isSelected());

        //Save into the object.
        parent.window_settings.setScatterPlotLastShowR2(tmp_type, show_r2_box.isSelected());

        //New profile selection event.
        generateEvent(SELECTION_CHANGE);
      }

      //Show the slope and intercept?
      else if(box == show_slope_box) {
        //Show or hide.
        scatter_plot_data.setShowSlopeAndIntercept(tmp_type, show_slope_box.isSelected());

        //Save into the object.
        parent.window_settings.setScatterPlotLastShowSlopeAndIntercept(tmp_type, show_slope_box.isSelected());

        //New profile selection event.
        generateEvent(SELECTION_CHANGE);
      }

      else {
        //Check if any profile box was selected.
        boolean found_match = false;
        // Only one of the profile boxes reaches the selection code below. Any other check box
        // falls through without effect.
        int box_index = 0;
        while(box_index < profile_box.length && found_match == false) {
          //Is this the one?
          if(box == profile_box[box_index])
            found_match = true;

          //Check the next box.
          ++box_index;
        }

        //Was a box found?
        if(found_match == true) {
          //Should we select all of the boxes?
          if( (event.getModifiers() & ActionEvent.CTRL_MASK) != 0) {
            //Set the selected state.
            boolean tmp_box = false;
            // A Ctrl-click copies the clicked box's new state to every profile box before the
            // selections are stored.
            for(int i = 0; i < profile_box.length; ++i)
              if(event.getSource() == profile_box[i])
                tmp_box = profile_box[i].isSelected();

            //Apply the state to all levels.
            for(int i = 0; i < profile_box.length; ++i) {
              //Remove the listener.
              profile_box[i].removeActionListener(this);

              //Set the new state.
              profile_box[i].setSelected(tmp_box);

              //Re-add the listener.
              profile_box[i].addActionListener(this);
            }
          }

          //Set the profiles to view using the check boxes.
          for(int i = 0; i < profile_box.length; ++i)
            scatter_plot_data.setProfileSelection(tmp_type, i+1, profile_box[i].isSelected());

          //New profile selection event.
          generateEvent(SELECTION_CHANGE_BOXES);
        } //End if a profile check box was found.
      } //End if we are checking the profile check boxes.

    } //End if a check box was selected.

    //Was a radio button selected?
    else if(event.getSource() instanceof JRadioButton) {
      //Get the data type.
      int tmp_type = scatter_plot_data.getDataType();

      //Set the min/max options.
      scatter_plot_data.setUseLevelMinMax(tmp_type, level_minmax_button.isSelected());
      scatter_plot_data.setUseAllLevelMinMax(tmp_type, all_level_minmax_button.isSelected());
      // All three flags are written from the group so the unselected options are cleared in the
      // data too. The saved option code is 0 for individual levels, 1 for all levels and 2 for
      // manual.
      scatter_plot_data.setUseManualMinMax(tmp_type, manual_minmax_button.isSelected());

      //Place into the object.
      if(level_minmax_button.isSelected())
        parent.window_settings.setScatterPlotLastMinMaxOption(tmp_type, 0);
      else if(all_level_minmax_button.isSelected())
        parent.window_settings.setScatterPlotLastMinMaxOption(tmp_type, 1);
      else if(manual_minmax_button.isSelected())
        parent.window_settings.setScatterPlotLastMinMaxOption(tmp_type, 2);

      //New profile selection event.
      generateEvent(SELECTION_CHANGE_BOXES);
    }

    //Was a button selected?
    else if(event.getSource() instanceof JButton) {
      //The lock button toggles the lock.
      if( (JButton)event.getSource() == lock_button) {
        generateEvent(TOGGLE_LOCK);
      }
    }

    //Was a text field changed?
    else if(event.getSource() instanceof JTextField) {
      //What text field?
      JTextField field = (JTextField)event.getSource();

      //Was the set description field entered?
      if(field == set_description_field) {
        //Save the new description.
        scatter_plot_data.setSetDescription(set_description_field.getText());

        //Generate an event.
        generateEvent(NEW_SET_NAME);
      }

      //Was a min/max field entered?
      else if(field == minimum_value_field || field == maximum_value_field) {
        //Check the min/max fields.
        checkMinMaxFields();
      }
    }
  } //End actionPerformed method.

  /**Used to check the min/max value text fields for valid values.*/
  private void checkMinMaxFields() {
    //Get the min/max values.
    float min = -32768.0f;
    // The value -32768 marks a field that did not parse. A field whose text is exactly -32768 is
    // therefore treated as not entered, and an event fires only when both fields hold other
    // values.
    float max = -32768.0f;

    //Get the minimum.
    try {
      //Grab the text field.
      min = Float.valueOf(minimum_value_field.getText()).floatValue();

      //Reset the text field background color.
      minimum_value_field.setBackground(text_field_background_color);
    }
    catch(NumberFormatException nfe) {
      //Colored the field red.
      minimum_value_field.setBackground(Color.red);
    }

    //Get the maximum.
    try {
      //Grab the text field.
      max = Float.valueOf(maximum_value_field.getText()).floatValue();

      //Reset the text field background color.
      maximum_value_field.setBackground(text_field_background_color);
    }
    catch(NumberFormatException nfe) {
      //Colored the field red.
      maximum_value_field.setBackground(Color.red);
    }

    //Check that max > min.
    if(min > max && max != -32768.0f) {
      // The values are swapped so the smaller one is saved as the minimum. For example, min 50 and
      // max 10 become 10 and 50.
      float tmp = min;
      min = max;
      max = tmp;
    }

    //Get the data type.
    int data_type = data_type_box.getSelectedIndex();

    //Set the min value?
    if(min != -32768.0f) {
      //Save the min in the object.
      scatter_plot_data.setManualMinimum(data_type, min);

      //Save in the object.
      parent.window_settings.setScatterPlotLastManualMin(data_type, min);
    }

    //Set the max value?
    if(max != -32768.0f) {
      //Save the max in the object.
      scatter_plot_data.setManualMaximum(data_type, max);

      //Save in the object.
      parent.window_settings.setScatterPlotLastManualMax(data_type, max);
    }


    //Check if we should generate new event.
    if(min != -32768.0f && max != -32768.0f)
      generateEvent(SELECTION_CHANGE_BOXES);
  }

  /**Placeholder for setting the initial state of the control panel; currently does nothing.*/
  private void showDefaultState() {
  }

  /**Sets up the control panel for the scatter plot data.
   * @param scatter_plot_data The scatter plot data.
   */
  public void addScatterPlotData(ScatterPlotData scatter_plot_data) {
    //Save the scatter plot data.
    this.scatter_plot_data = scatter_plot_data;

    //Grab the title.
    set_description_field.removeActionListener(this);
    set_description_field.setText(scatter_plot_data.getSetDescription());
    set_description_field.addActionListener(this);

    //Empty the data type box.
    data_type_box.removeActionListener(this);
    // The listener is detached because removeAllItems, addItem and setSelectedIndex fire action
    // events. ignore_events is false here, so those events would otherwise push partial selections
    // into the data and settings.
    data_type_box.removeAllItems();

    //Get the data type names.
    String names[];
    names = scatter_plot_data.getDataTypeNames();

    //Add the data type items.
    for(int i = 0; i < names.length; ++i)
      data_type_box.addItem(names[i]);

    //Set current selected type.
    data_type_box.setSelectedIndex(scatter_plot_data.getDataType());

    //Re-add listener.
    data_type_box.addActionListener(this);

    //Update the controls.
    updateControls();
  }

  /**
   * Copies the current data type's settings into every control. Events are ignored throughout
   * because setValue and the range changes on the sliders fire change events. Those events would
   * write values back into the data and settings.
   */
  private void updateControls() {
    //Start ignoring events again.
    ignore_events = true;

    //Get the current data type.
    int tmp_type = data_type_box.getSelectedIndex();

    //Remove the profile boxes.
    profile_panel.removeAll();

    //Remake the profile boxes.
    String profile_names[] = scatter_plot_data.getProfileNames();
    // Profile name 0 never gets a box, so box i-1 shows profile i. This needs at least one name,
    // or the array size goes negative.
    profile_box = new JCheckBox[profile_names.length-1];
    for(int i = 1; i < profile_names.length; ++i) {
      //Make the profile box.
      profile_box[i-1] = new JCheckBox(profile_names[i]);
      profile_box[i-1].setSelected(scatter_plot_data.isProfileSelected(tmp_type, i));
      profile_box[i-1].addActionListener(this);

      //Add to the panel.
      profile_panel.add(profile_box[i-1]);
    }

    //Show spots?
    show_spot_box.setSelected(scatter_plot_data.showSpots(tmp_type));

    //Draw best fit lines?
    show_best_fit_line_box.setSelected(scatter_plot_data.showBestFitLines(tmp_type));

    //Show the sample size?
    show_sample_size_box.setSelected(scatter_plot_data.showSampleSize(tmp_type));

    //Show the bias?
    show_bias_box.setSelected(scatter_plot_data.showBias(tmp_type));

    //Show the standard deviation?
    show_stddev_box.setSelected(scatter_plot_data.showStdDev(tmp_type));

    //Show the RMS?
    show_rms_box.setSelected(scatter_plot_data.showRMS(tmp_type));

    //Show the R-squared value?
    show_r2_box.setSelected(scatter_plot_data.showR2(tmp_type));

    //Show the slope and intercept values?
    show_slope_box.setSelected(scatter_plot_data.showSlopeAndIntercept(tmp_type));

    //Update the min/max selection.
    level_minmax_button.setSelected(scatter_plot_data.useLevelMinMax(tmp_type));
    all_level_minmax_button.setSelected(scatter_plot_data.useAllLevelMinMax(tmp_type));
    manual_minmax_button.setSelected(scatter_plot_data.useManualMinMax(tmp_type));

    //Update the min/max text fields.
    minimum_value_field.setText("" + scatter_plot_data.getManualMinimum(tmp_type));
    // The default float-to-string form is used, for example 250.0.
    maximum_value_field.setText("" + scatter_plot_data.getManualMaximum(tmp_type));

    //Update the spot slider.
    spot_size_slider.setValue(scatter_plot_data.getSpotSize(tmp_type));

    //Create the slider box.
    createPressureSlider();

    //Stop ignoring events.
    ignore_events = false;
  }

  /**Used to create the pressure slider.*/
  private void createPressureSlider() {
    //Get the data type.
    int tmp_type = scatter_plot_data.getDataType();

    //Get the pressure levels for this data type.
    float levels[];
    levels = scatter_plot_data.getPressureLevels(tmp_type);

    //Set up a scale for the slider.
    Hashtable label_table = new Hashtable();

    //Label these levels.
    int select[] = new int[5];
    select[0] = 0;
    // Labels go at the first, quarter, half, three-quarter and last index. With 20 levels that is
    // 0, 5, 10, 15 and 19. An empty levels array would make the last index -1.
    select[1] = (int)(levels.length * .25);
    select[2] = (int)(levels.length * .50);
    select[3] = (int)(levels.length * .75);
    select[4] = levels.length - 1;

    //Add to the label table.
    for(int i = 0; i < 5; ++i) {
      String str = "" + levels[select[i]] + " mb";
      // The keys are slider indices, autoboxed to Integer as JSlider label tables expect.
      label_table.put(select[i], new JLabel(str));
    }

    //Add to the slider.
    pressure_slider.setLabelTable(label_table);
    pressure_slider.setMajorTickSpacing(1);
    pressure_slider.setMinimum(0);
    // The range matches the levels array, so the slider value can index that array directly in
    // stateChanged.
    pressure_slider.setMaximum(levels.length-1);
    pressure_slider.setPaintTicks(true);
    pressure_slider.setPaintLabels(true);
    pressure_slider.setSnapToTicks(true);
    pressure_slider.grabFocus();

    //Set to the last selected index.
    pressure_slider.setValue(scatter_plot_data.getPressureLevelIndex(tmp_type));
  }

  /**Used to update the lock button icon.  Must be called after changing 
     the control panel lock setting.*/
  public void toggleControlPanelLock() {
    //Are we locked?
    if(parent.window_settings.scatterPlotControlPanelLocked()) {
      //Create a new image icon.
      ImageIcon image_icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/icon_locked.png")));

      //Set the icon.
      lock_button.setIcon(image_icon);
    }
    else {
      //Create a new image icon.
      ImageIcon image_icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/icon_unlocked.png")));

      //Set the icon.
      lock_button.setIcon(image_icon);
    }
  }

  /**
   * Add a listener.
   * @param l The new listener for this object.
   */

  public synchronized void addScatterPlotControlPanelListener(ScatterPlotControlPanelListener l) {
    // A duplicate registration is ignored, so each listener is notified once per event.
    if(listeners.contains(l) == false)
      listeners.addElement(l);
  }

  /**
   * Remove a listener.
   * @param l The listener to remove.
   */

  public synchronized void removeScatterPlotControlPanelListener(ScatterPlotControlPanelListener l) {
    // Removing a listener that was never added does nothing.
    if(listeners.contains(l) == true)
      listeners.removeElement(l);
  }

  /**
   * Generate a new event.
   * @param type The type of event to generate.
   */

  protected void generateEvent(int type) {
    /*
     * This is a pretty basic event generation routine, note that
     * to keep this code thread safe we make a clone of the Vector
     * before firing the events
     */

    ScatterPlotControlPanelEvent event = new ScatterPlotControlPanelEvent(this);
    Vector targets;

    synchronized (this) {
      // Listeners are called on a snapshot outside the lock. A listener may therefore add or
      // remove listeners during dispatch without changing this round.
      targets = (Vector) listeners.clone();
    }

    int len = targets.size();

    for (int i=0; i<len; i++) {
      ScatterPlotControlPanelListener target =
        (ScatterPlotControlPanelListener)targets.elementAt(i);

      //Is this an open event?
      if(type == PANEL_OPEN)
        target.openControlPanel(event);

      //Is this a close event?
      else if(type == PANEL_CLOSE)
        target.closeControlPanel(event);

      //Was the title entered?
      else if(type == NEW_SET_NAME)
        target.newSetDescription(event);

      //Was a selection made?
      else if(type == SELECTION_CHANGE)
        target.newSelectionsMade(event);

      //Was a selection made?
      else if(type == SELECTION_CHANGE_BOXES)
        target.newSelectionsMadeResetBoxes(event);

      //Toggle lock?
      else if(type == TOGGLE_LOCK)
        target.controlPanelLockSelected(event);
    }
  }
}
