import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A panel that edits one color through linked views: a color wheel, RGB and HSB sliders with text
 * fields, and an optional sample swatch. red, green and blue (0..255) and hue (0..359), saturation
 * and brightness (0..100) are kept in step. Whichever side the user edits is taken as given and
 * the other side is recomputed, then ColorPickerListeners are told.
 */
public class ColorPicker
    extends JPanel
    implements ActionListener, ChangeListener, ColorWheelListener {

    private ColorWheel color_wheel;

    private ColorSamplePanel sample_panel;

    // The panel containing all the sliders and their associated
    // descriptive information 
    private JPanel sliderPanel;
    
    // The slider used to set the monitor brightness
    private JSlider brightness_slider_2;
    /**
     * Mirrors brightness. Both brightness handlers and adjustControls set it and its field to the
     * same value as brightness_slider.
     */
    private JTextField brightness2_text_field;

    // The slider used to modify the RGB red value
    private JSlider red_slider;

    // The slider used to modify the RGB green value
    private JSlider green_slider;

    // The slider used to modify the RGB blue value
    private JSlider blue_slider;

    // The slider used to modify the HSB hue value
    private JSlider hue_slider;

    // The slider used to modify the HSB saturation value
    private JSlider saturation_slider;

    // The slider used to modify the HSB brightness value
    private JSlider brightness_slider;

    // The text field used to specify the RGB red value 
    // numerically
    private JTextField red_text_field;

    // The text field used to specify the RGB green value 
    // numerically 
    private JTextField green_text_field;

    // The text field used to specify the RGB blue 
    // value numerically 
    private JTextField blue_text_field;

    // The text field used to specify the HSB hue value 
    // numerically 
    private JTextField hue_text_field;

    // The text field used to specify the HSB saturation value 
    // numerically 
    private JTextField saturation_text_field;

    // The text field used to specify the HSB brightness value 
    // numerically 
    private JTextField brightness1_text_field;

    // Labels indicating the functions of the text fields
    // and sliders
    private JLabel redLabel, 
                   greenLabel,
                   blueLabel,
                   hueLabel,
                   saturationLabel,
                   brightLabel;

    // The current numerical value of the RGB red component
    private int red;

    // The current numerical value of the RGB green component
    private int green;

    // The current numerical value of the RGB blue component
    private int blue;

    // The current numerical value of the HSB hue component
    private int hue;

    // The current numerical value of the HSB saturation component
    private int saturation;

    // The current numerical value of the HSB brightness component
    private int brightness;

    // Specifies whether the sample panel should be shown.
    private boolean show_sample_panel;

    // Specifies whether changes to the slider values should
    // be ignored
    private boolean ignore_slider_events;

    // The list of listeners
    private Vector<ColorPickerListener> listeners =
        new Vector<ColorPickerListener>();

    /**
     * Class constructor
     */
    public ColorPicker() {
        // The default is white, which gives hue 0, saturation 0 and brightness 100.
        red   = 255;
        green = 255;
        blue  = 255;
        show_sample_panel = true;
        addControls();
    }

    /**
     * Class constructor
     */
    public ColorPicker(boolean show_sample_panel) {
        // This uses the same white default as the no-argument constructor; only the sample panel's
        // visibility differs.
        this.show_sample_panel = show_sample_panel;
        red   = 255;
        green = 255;
        blue  = 255;
        addControls();
    }

    /**
     * Class constructor
     */
    public ColorPicker(int the_red, 
                       int the_green, 
                       int the_blue) {
        // Each component is clamped to 0..255, so (300, -5, 128) becomes (255, 0, 128). An
        // out-of-range value would make the JSlider constructors throw IllegalArgumentException.
        red   = Math.min(the_red, 255);
        green = Math.min(the_green, 255);
        blue  = Math.min(the_blue, 255);
        red   = Math.max(red, 0);
        green = Math.max(green, 0);
        blue  = Math.max(blue, 0);
        show_sample_panel = true;

        addControls();
    }

    /**
     * Set up the interface
     */
    private void addControls() {
        float [] new_hsb = new float[3];
        new_hsb = Color.RGBtoHSB(red, green, blue, new_hsb);
        // This is the same conversion as adjustHSBValues. It has to run before the sliders are
        // built, because they take these values as their starting positions.
        hue        = (int)(new_hsb[0] * 360);
        saturation = (int)(new_hsb[1] * 100);
        brightness = (int)(new_hsb[2] * 100);

        this.setLayout(new BorderLayout());

        // Create the control panel
        sliderPanel = new JPanel();
        ParagraphLayout paragraph_layout = new ParagraphLayout();
        sliderPanel.setLayout(paragraph_layout);

        // Red
        redLabel = new JLabel("Red",JLabel.CENTER);
        sliderPanel.add(redLabel, ParagraphLayout.NEW_PARAGRAPH);
        // Each slider range matches the range checkUserEntry accepts for the matching text field.
        red_slider = new JSlider(JSlider.HORIZONTAL, 0, 255, red);
        red_slider.setMajorTickSpacing(15);
        red_slider.setMinorTickSpacing(5);
        red_slider.setPaintTicks(true);
        red_slider.addChangeListener(this);
        sliderPanel.add(red_slider);
        red_text_field = new JTextField("" + red, 5);
        red_text_field.addActionListener(this);
        sliderPanel.add(red_text_field);

        // Green
        greenLabel = new JLabel("Green",JLabel.CENTER);
        sliderPanel.add(greenLabel, ParagraphLayout.NEW_PARAGRAPH);
        green_slider = new JSlider(JSlider.HORIZONTAL, 0, 255, green);
        green_slider.setMajorTickSpacing(15);
        green_slider.setMinorTickSpacing(5);
        green_slider.setPaintTicks(true);
        green_slider.addChangeListener(this);
        sliderPanel.add(green_slider);
        green_text_field = new JTextField("" + green, 5);
        sliderPanel.add(green_text_field);
        green_text_field.addActionListener(this);

        // Blue
        blueLabel = new JLabel("Blue",JLabel.CENTER);
        sliderPanel.add(blueLabel, ParagraphLayout.NEW_PARAGRAPH);
        blue_slider = new JSlider(JSlider.HORIZONTAL, 0, 255, blue);
        blue_slider.setMajorTickSpacing(15);
        blue_slider.setMinorTickSpacing(5);
        blue_slider.setPaintTicks(true);
        blue_slider.addChangeListener(this);
        sliderPanel.add(blue_slider);
        blue_text_field = new JTextField("" + blue, 5);
        sliderPanel.add(blue_text_field);
        blue_text_field.addActionListener(this);

        // An empty label on its own row spaces the RGB group from the HSB group.
        sliderPanel.add(new JLabel(" "), ParagraphLayout.NEW_PARAGRAPH);

        // Hue
        hueLabel = new JLabel("Hue",JLabel.CENTER);
        sliderPanel.add(hueLabel, ParagraphLayout.NEW_PARAGRAPH);
        // 359 is the largest hue the RGB-to-HSB conversion can produce here, since the derived hue
        // stays below 360.
        hue_slider = new JSlider(JSlider.HORIZONTAL, 0, 359, hue);
        hue_slider.setMajorTickSpacing(30);
        hue_slider.setMinorTickSpacing(5);
        hue_slider.setPaintTicks(true);
        hue_slider.addChangeListener(this);
        sliderPanel.add(hue_slider);
        hue_text_field = new JTextField("" + hue, 5);
        sliderPanel.add(hue_text_field);
        hue_text_field.addActionListener(this);

        // Saturation
        saturationLabel = new JLabel("Saturation",JLabel.CENTER);
        sliderPanel.add(saturationLabel, ParagraphLayout.NEW_PARAGRAPH);
        saturation_slider = new JSlider(JSlider.HORIZONTAL, 0, 100, saturation);
        saturation_slider.setMajorTickSpacing(25);
        saturation_slider.setMinorTickSpacing(5);
        saturation_slider.setPaintTicks(true);
        saturation_slider.addChangeListener(this);
        sliderPanel.add(saturation_slider);
        saturation_text_field = new JTextField("" + saturation, 5);
        sliderPanel.add(saturation_text_field);
        saturation_text_field.addActionListener(this);

        // Brightness
        brightLabel = new JLabel("Brightness",JLabel.CENTER);
        sliderPanel.add(brightLabel, ParagraphLayout.NEW_PARAGRAPH);
        brightness_slider = new JSlider(JSlider.HORIZONTAL, 0, 100, brightness);
        brightness_slider.setMajorTickSpacing(25);
        brightness_slider.setMinorTickSpacing(5);
        brightness_slider.setPaintTicks(true);
        brightness_slider.addChangeListener(this);
        sliderPanel.add(brightness_slider);
        brightness1_text_field = new JTextField("" + brightness, 5);
        sliderPanel.add(brightness1_text_field);
        brightness1_text_field.addActionListener(this);

        // Create the monitor brightness slider 
        // and text field.
        brightness_slider_2 = 
            new JSlider(JSlider.HORIZONTAL, 0, 100, brightness);
        brightness_slider_2.setMajorTickSpacing(25);
        brightness_slider_2.setMinorTickSpacing(5);
        brightness_slider_2.setPaintTicks(true);
        brightness2_text_field = new JTextField("" + brightness, 10);

        // Create the container needed to hold the sliders:
        JPanel temp_panel = new JPanel();
        temp_panel.add(sliderPanel);

        // Add the slider panel to the south region of the layout
        add(temp_panel, BorderLayout.SOUTH);

        // Create the sample panel
        sample_panel = 
            new ColorSamplePanel(red,
                                 green,
                                 blue);
        // Add the sample panel to the north region of the layout
        if (show_sample_panel)
            add(sample_panel, BorderLayout.NORTH);

        // Create the wheel panel and add it to the center of the layout
        color_wheel = new ColorWheel(red, green, blue);
        color_wheel.setHueDivider(true);
        // Clicks on the wheel come back through colorChanged.
        color_wheel.addColorWheelListener(this);
        add(color_wheel, BorderLayout.CENTER);

        // This variable is used to specify whether changes to the
        // slider values should be ignored.  This is used so we can 
        // make changes to the slider values without triggering this
        // class's event handling routines.
        ignore_slider_events = false;
    }

    /**
     * Set the bounds of the panel
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // Recording the size as the preferred size means a parent layout that sizes by preference
        // keeps these dimensions rather than recomputing them from the children.
        this.setPreferredSize(new Dimension(width, height));
    }

    /**
     * Sets the bounds in a vertical fashion.
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void setBoundsVertical(int x, int y, int width, int height) {
        // Set the dimensions of the color_wheel
        int color_wheel_width = width, color_wheel_height = (int)((double)height * 0.5); 
        // The wheel is kept square, with side min(width, height/2). Example: 400 x 600 gives a 300
        // x 300 wheel at the top, a sample panel 80 x 300 at x+320, and a slider panel 320 x 300
        // below it on the left.
        if (color_wheel_height < color_wheel_width)
            color_wheel_width = color_wheel_height;
        else
            color_wheel_height = color_wheel_width;

        int color_wheel_x = x, color_wheel_y = y;

        // Set the dimensions of the sample panel
        int sample_panel_width = (int)((double)width * 0.2);
        int sample_panel_height = height - color_wheel_height;
        int sample_panel_x = x + (width - sample_panel_width), 
            sample_panel_y = y + color_wheel_height;

        // Hide the sample panel if necessary
        if (!show_sample_panel) {
            // With the sample hidden its width becomes 0, so the slider panel takes the full
            // width.
            sample_panel_width  = 0;
            sample_panel_height = 0;
        }

        // Set the dimensions of the slider panel
        int slider_panel_width = width - sample_panel_width, 
            slider_panel_height = height - color_wheel_height;
        int slider_panel_x = x, 
            slider_panel_y = y + color_wheel_height;

        // Now use these dimensions to layout the components
        color_wheel.setBounds(color_wheel_x,
                              color_wheel_y,
                              color_wheel_width,
                              color_wheel_height);

        sliderPanel.setBounds(slider_panel_x,
                              slider_panel_y,
                              slider_panel_width,
                              slider_panel_height);

        if (show_sample_panel)
            sample_panel.setBounds(sample_panel_x,
                                   sample_panel_y,
                                   sample_panel_width,
                                   sample_panel_height);
    }


    /**
     * Sets the bounds in a horizontal fashion.
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void setBoundsHorizontal(int x, int y, int width, int height) {
        // Set the dimensions of the color_wheel
        int color_wheel_width = (int)((double)width * 0.7), color_wheel_height = height; 
        // The wheel is square, with side min(0.7 * width, height). Example: 600 x 300 gives a 300
        // wheel. The remaining 299 columns, after a one-pixel gap, hold a slider panel 239 x 240
        // at (331, 0) and a sample panel 239 x 60 at (331, 240) below it.
        if (color_wheel_width < color_wheel_height)
            color_wheel_height = color_wheel_width;
        else
            color_wheel_width = color_wheel_height;

        int color_wheel_x = 0, color_wheel_y = 0;

        // Set the dimensions of the sample panel
        int sample_panel_width = (int)((double)(width - color_wheel_width - 1) * 0.8);
        int sample_panel_height = (int)((double)height * 0.2);
        int sample_panel_x = 
            color_wheel_width + 1 + ((width - color_wheel_width - 1)/2) - (sample_panel_width/2), 
            sample_panel_y = height - sample_panel_height;

        // Hide the sample panel if necessary
        if (!show_sample_panel) {
            // With the sample hidden its height becomes 0, so the slider panel takes the full
            // height.
            sample_panel_width  = 0;
            sample_panel_height = 0;
        }

        // Set the dimensions of the slider panel
        int slider_panel_width = (int)((double)(width - color_wheel_width - 1) * 0.8), 
            slider_panel_height = height - sample_panel_height;
        int slider_panel_x = 
            color_wheel_width + 1 + ((width - color_wheel_width - 1)/2) - (slider_panel_width/2), 
            slider_panel_y = 0;

        // Now use these dimensions to layout the components
        color_wheel.setBounds(color_wheel_x,
                              color_wheel_y,
                              color_wheel_width,
                              color_wheel_height);

        sliderPanel.setBounds(slider_panel_x,
                              slider_panel_y,
                              slider_panel_width,
                              slider_panel_height);

        if (show_sample_panel)
            sample_panel.setBounds(sample_panel_x,
                                   sample_panel_y,
                                   sample_panel_width,
                                   sample_panel_height);
    }

    /** 
     * This method is called when the user has manually changed the 
     * values in one of the text fields.  It then updates the color 
     * wheel and the sliders so they correspond with the changed
     * values.
     * @param event
     */
    public void actionPerformed(ActionEvent event) {
        int number = 0;

        // If the user changed the value of a textfield, update the
        // sliders and the color wheel accordingly.
        if (event.getSource() instanceof JTextField) {
            JTextField source = (JTextField)event.getSource();

            // Each branch passes its own field's index to checkUserEntry. A rejected entry is
            // replaced with the slider's current value, so the field does not keep invalid text.
            if (source == red_text_field) {
                number = checkUserEntry(0);
                if (number != -1) {
                    red = number;
                    red_slider.setValue(red);
                    // An RGB edit drives the wheel by RGB and then derives HSB.
                    color_wheel.setRGBColor(red,green,blue);
                    adjustHSBValues();
                } else 
                    red_text_field.setText("" + red_slider.getValue());
            } else if (source == green_text_field) {
                number = checkUserEntry(1);
                if (number != -1) {
                    green = number;
                    green_slider.setValue(green);
                    color_wheel.setRGBColor(red,green,blue);
                    adjustHSBValues();
                } else 
                    green_text_field.setText("" + green_slider.getValue());
            } else if (source == blue_text_field) {
                number = checkUserEntry(2);
                if (number != -1) {
                    blue = number;
                    blue_slider.setValue(blue);
                    color_wheel.setRGBColor(red,green,blue);
                    adjustHSBValues();
                } else 
                    blue_text_field.setText("" + blue_slider.getValue());
            } else if (source == hue_text_field) {
                number = checkUserEntry(3);
                if (number != -1) {
                    hue = number;
                    hue_slider.setValue(hue);
                    // An HSB edit goes to the wheel as HSB, and RGB is derived from it.
                    color_wheel.setHSBColor(hue,saturation,brightness);
                    adjustRGBValues();
                } else 
                    hue_text_field.setText("" + hue_slider.getValue());
            } else if (source == saturation_text_field) {
                number = checkUserEntry(4);
                if (number != -1) {
                    saturation = number;
                    saturation_slider.setValue(saturation);
                    color_wheel.setHSBColor(hue,saturation,brightness);
                    adjustRGBValues();
                } else 
                    saturation_text_field.setText("" + saturation_slider.getValue());
            } else if (source == brightness1_text_field) {
                number = checkUserEntry(5);
                if (number != -1) {
                    brightness = number;
                    brightness_slider.setValue(brightness);
                    // Both brightness sliders and both brightness fields are kept equal, whichever
                    // one was edited.
                    brightness_slider_2.setValue(brightness);
                    brightness2_text_field.setText("" + brightness);
                    color_wheel.setbrightness(brightness);
                    adjustRGBValues();
                } else 
                    brightness1_text_field.setText("" + brightness_slider.getValue());
            } else if (source == brightness2_text_field) {
                number = checkUserEntry(6);
                if (number != -1) {
                    brightness = number;
                    brightness_slider_2.setValue(brightness);
                    brightness_slider.setValue(brightness);
                    brightness1_text_field.setText("" + brightness);
                    color_wheel.setbrightness(brightness);
                    adjustRGBValues();
                } else 
                    brightness2_text_field.setText("" + brightness_slider_2.getValue());
            }
        }
    }

    /** 
     * This method is called when the user has manually adjusted the 
     * values of one of the sliders.  It then updates the color 
     * wheel and the text fields so they correspond with the new 
     * values.
     * @param event
     */
    public void stateChanged(ChangeEvent event) {
        // The variable ignore_slider_events is used to 
        // bypass this method when the primary slider values are 
        // updated by outside forces
        if ((!ignore_slider_events)&&event.getSource() instanceof JSlider) { 
            JSlider source = (JSlider)event.getSource();
            // If the user changed the monitor brightness slider, 
            // update the color wheel accordingly
            if (source == brightness_slider_2) {
                brightness = brightness_slider_2.getValue();
                color_wheel.setbrightness(brightness);
                brightness2_text_field.setText("" + brightness);
                brightness_slider.setValue(brightness);
                brightness1_text_field.setText("" + brightness);
                adjustRGBValues();
            } else if (source == brightness_slider) {
                brightness = brightness_slider.getValue();
                color_wheel.setbrightness(brightness);
                brightness1_text_field.setText("" + brightness);
                brightness_slider_2.setValue(brightness);
                brightness2_text_field.setText("" + brightness);
                adjustRGBValues();
            } else if (source == red_slider || source == green_slider ||
                       source == blue_slider) {
                // Any of the three sliders can be the source, so all three are read. The other two
                // still hold the current values.
                red   = red_slider.getValue();
                green = green_slider.getValue();
                blue  = blue_slider.getValue();
                color_wheel.setRGBColor(red,green,blue);
                adjustHSBValues();
            } else if (source == hue_slider || source == saturation_slider) {
                // Hue and saturation share a branch. Brightness comes from the field, which both
                // brightness branches keep current.
                hue        = hue_slider.getValue();
                saturation = saturation_slider.getValue();
                color_wheel.setHSBColor(hue,saturation,brightness);
                adjustRGBValues();
            }
        }
    }

    /**
     * This method is called when the user clicks on the color 
     * wheel.  It updates the text fields and sliders so they 
     * correspond with the selected color.
     * @param evt
     */
    public void colorChanged(ColorWheelEvent evt) {
        // The wheel reports RGB, and HSB is derived from it. The sliders are refreshed under
        // ignore_slider_events, so those updates are not sent back to the wheel.
        red    = evt.getRed();
        green  = evt.getGreen();
        blue   = evt.getBlue();
        adjustHSBValues();
    }


    /**
     * Enable/disable the color picker
     * @param flag data type boolean
     */
    public void setEnabled(boolean flag) {
        // Toggle the components
        color_wheel.setEnabled(flag);
        sample_panel.setEnabled(flag);

        // Toggle the text field
        brightness_slider_2.setEnabled(flag);
        brightness2_text_field.setEnabled(flag);

        red_slider.setEnabled(flag);
        green_slider.setEnabled(flag);
        blue_slider.setEnabled(flag);
        hue_slider.setEnabled(flag);
        saturation_slider.setEnabled(flag);
        brightness_slider.setEnabled(flag);

        red_text_field.setEnabled(flag);
        green_text_field.setEnabled(flag);
        blue_text_field.setEnabled(flag);
        hue_text_field.setEnabled(flag); 
        saturation_text_field.setEnabled(flag);
        brightness1_text_field.setEnabled(flag);

        // Set the labels to grey
        redLabel.setEnabled(flag);
        greenLabel.setEnabled(flag);
        blueLabel.setEnabled(flag);
        hueLabel.setEnabled(flag);
        saturationLabel.setEnabled(flag);
        brightLabel.setEnabled(flag);
    }

    /**
     * Set the color
     * @param new_color
     */
    public void setColor(Color new_color) {
        // Turn off listeners
        red_slider.removeChangeListener(this);
        red_text_field.removeActionListener(this);
        green_slider.removeChangeListener(this);
        green_text_field.removeActionListener(this);
        blue_slider.removeChangeListener(this);
        blue_text_field.removeActionListener(this);
        hue_slider.removeChangeListener(this);
        hue_text_field.removeActionListener(this);
        saturation_slider.removeChangeListener(this);
        saturation_text_field.removeActionListener(this);
        brightness_slider.removeChangeListener(this);
        brightness1_text_field.removeActionListener(this);
        color_wheel.removeColorWheelListener(this);

        red   = new_color.getRed();
        green = new_color.getGreen();
        blue  = new_color.getBlue();
        red_slider.setValue(red);
        green_slider.setValue(green);
        blue_slider.setValue(blue);
        red_text_field.setText("" + red);
        green_text_field.setText("" + green);
        blue_text_field.setText("" + blue);
        color_wheel.setRGBColor(red,green,blue);
        // adjustHSBValues also rewrites the RGB fields and sliders set just above, and it fires
        // the picker event.
        adjustHSBValues();

        // Turn listeners back on
        red_slider.addChangeListener(this);
        red_text_field.addActionListener(this);
        green_slider.addChangeListener(this);
        green_text_field.addActionListener(this);
        blue_slider.addChangeListener(this);
        blue_text_field.addActionListener(this);
        hue_slider.addChangeListener(this);
        hue_text_field.addActionListener(this);
        saturation_slider.addChangeListener(this);
        saturation_text_field.addActionListener(this);
        brightness_slider.addChangeListener(this);
        brightness1_text_field.addActionListener(this);
        color_wheel.addColorWheelListener(this);
    }

    /**
     * Used to check entries in the text fields,
     * and ensure they are valid (ie, the values
     * are with the proper range, and not characters)
     * 
     * Requires one input, called item.  This is a value
     * from 0 to 6, and indicates which text field needs
     * to be checked.  The numbers represent the follwing
     * text fields:
     * 
     * 0 - red text field
     * 1 - green text field
     * 2 - blue text field
     * 3 - hue text field
     * 4 - saturation text field
     * 5 - brightness1 text field
     * 6 - brightness 2 text field
     * 
     * If the value is correct, returns the new number.
     * if it is incorrect, the number is -1;
     * @return int
     * @param int item
     */
    private int checkUserEntry(int item) {
        // -1 can mark failure because every accepted range starts at 0. Empty or non-numeric text,
        // text with spaces, numbers too large for an int, and an item outside 0..6 all return -1.
        int number = -1;
        try {
            if (item == 0) {
                number = Integer.parseInt(red_text_field.getText());
                // check if it is in the correct range
                if (number < 0||number > 255)
                    number = -1;
            } else if (item == 1) {
                number = Integer.parseInt(green_text_field.getText());
                // check if it is in the correct range
                if (number < 0||number > 255)
                    number = -1;
            } else if (item == 2) {
                number = Integer.parseInt(blue_text_field.getText());
                // check if it is in the correct range
                if (number < 0||number > 255)
                    number = -1;
            } else if (item == 3) {
                number = Integer.parseInt(hue_text_field.getText());
                // check if it is in the correct range
                if (number < 0||number > 359)
                    number = -1;
            } else if (item == 4) {
                number = Integer.parseInt(saturation_text_field.getText());
                // check if it is in the correct range
                if (number < 0||number > 100)
                    number = -1;
            } else if (item == 5) {
                number = Integer.parseInt(brightness1_text_field.getText());
                // check if it is in the correct range
                if (number < 0||number > 100)
                    number = -1;
            } else if (item == 6) {
                number = Integer.parseInt(brightness2_text_field.getText());
                // check if it is in the correct range
                if (number < 0||number > 100)
                    number = -1;
            }
        } catch (NumberFormatException evt) {
            number = -1;
        }
        return number;
    }

    /**
     * Get the red value
     * @return int
     */
    public int getRed() {
        return red;
    }

    /**
     * Get the green value
     * @return int
     */
    public int getGreen() {
        return green;
    }

    /**
     * Get the blue value
     * @return int
     */
    public int getBlue() {
        return blue;
    }

    /**
     * Get the hue value
     * @return int
     */
    public int getHue() {
        return hue;
    }

    /**
     * Get the saturation value
     * @return int
     */
    public int getSaturation() {
        return saturation;
    }

    /**
     * Get the brightness value
     * @return int
     */
    public int getBrightness(){
        return brightness;
    }

    /**
     * Update the rgb values based on changes to the
     * hsb values.
     */
    private void adjustRGBValues() {
        // HSB is held as truncated integers, so RGB derived here may not match an RGB value the
        // user entered earlier. RGB is recomputed only after an HSB control changes.
        int old_rgb  = 0;
        int new_rgb  = 0;

        old_rgb = Color.HSBtoRGB((float)hue/360.0f, 
                                 (float)saturation/100.0f, 
                                 (float)brightness/100.f);
        new_rgb = old_rgb;

        // HSBtoRGB packs the result as 0xAARRGGBB with alpha 0xff. Masking before the shift clears
        // the sign bit, so each component comes out as 0..255. Example: hue 120, saturation 100,
        // brightness 100 gives 0xff00ff00, so red 0, green 255, blue 0.
        red   = (new_rgb & 0x00ff0000) >> 16;
        green = (new_rgb & 0x0000ff00) >> 8;
        blue  = (new_rgb & 0x000000ff);
        // Update the text and sliders.
        adjustControls();
    }

    /**
     * Update the hsb values based on changes to the
     * red, green, and blue values.
     */
    private void adjustHSBValues() {
        float [] new_hsb = new float[3];
        new_hsb = Color.RGBtoHSB(red, green, blue, new_hsb);
        // RGBtoHSB gives hue in [0,1) and the other two in [0,1]. The casts truncate, so hue lands
        // in 0..359 and the others in 0..100. Example: (255, 128, 0) gives a hue of about 0.0837,
        // stored as 30, with saturation and brightness both 100.
        hue        = (int)(new_hsb[0] * 360);
        saturation = (int)(new_hsb[1] * 100);
        brightness = (int)(new_hsb[2] * 100);
        // Update the text and sliders.
        adjustControls();
    }


    /**
     * Update the text fields and sliders.
     */
    private void adjustControls() {
        // The text fields are set first. setText does not fire an ActionEvent, so they need no
        // guard.
        red_text_field.setText("" + red);
        green_text_field.setText("" + green);
        blue_text_field.setText("" + blue);
        hue_text_field.setText("" + hue);
        saturation_text_field.setText("" + saturation);
        brightness1_text_field.setText("" + brightness);
        brightness2_text_field.setText("" + brightness);
        // Each setValue below fires stateChanged, and the flag makes it skip them. Without it,
        // setting red_slider while green_slider and blue_slider still hold old values would
        // recompute HSB from a mixed color, push it into the wheel, and re-enter adjustControls.
        ignore_slider_events = true;
        red_slider.setValue(red);
        green_slider.setValue(green);
        blue_slider.setValue(blue);
        hue_slider.setValue(hue);
        saturation_slider.setValue(saturation);
        brightness_slider.setValue(brightness);
        brightness_slider_2.setValue(brightness);
        ignore_slider_events = false;

        // A hidden sample panel is not refreshed.
        if (show_sample_panel)
            sample_panel.setColor(red, green, blue);

        // This runs on every pass, whether or not any value actually changed, and always sends the
        // final RGB values.
        fireEvent(red, green, blue);
    }

    /**
     * Add the key listener to all child components
     * @param listener
     */
    public void addKeyListener(KeyListener listener) {
        // The listener goes to the child controls, which hold focus, and not to this panel itself.
        color_wheel.addKeyListener(listener);
        sample_panel.addKeyListener(listener);
        sliderPanel.addKeyListener(listener);
        brightness_slider_2.addKeyListener(listener);
        brightness2_text_field.addKeyListener(listener);
        red_slider.addKeyListener(listener);
        green_slider.addKeyListener(listener);
        blue_slider.addKeyListener(listener);
        hue_slider.addKeyListener(listener);
        saturation_slider.addKeyListener(listener);
        brightness_slider.addKeyListener(listener);
        red_text_field.addKeyListener(listener);
        green_text_field.addKeyListener(listener);
        blue_text_field.addKeyListener(listener);
        hue_text_field.addKeyListener(listener); 
        saturation_text_field.addKeyListener(listener);
        brightness1_text_field.addKeyListener(listener);
    }

    /**
     * Add the specified listener
     * @param listener
     */
    public synchronized void addColorPickerListener(ColorPickerListener listener) {
        // Duplicate registrations are ignored, so each listener is called once per event. The
        // check and the add are atomic because the method is synchronized.
        if (!listeners.contains(listener))
            listeners.addElement(listener); 
    }

    /**
     * Remove the specified listener
     * @param listener
     */
    public synchronized void removeColorPickerListener(ColorPickerListener listener) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(listener))
            listeners.removeElement(listener);
    }

    /**
     * Notify all listeners that the color of this color picker has changed
     */
    protected void fireEvent(int red, int green, int blue) {
        // red, green and blue here are the parameters, which shadow the fields.
        ColorPickerEvent event = new ColorPickerEvent(this, red, green, blue);
        Vector l;
        // Make a copy of the listener collection so that it is thread-safe
        synchronized (this) {
            // Listeners are called outside the lock. A listener added or removed during dispatch
            // only affects later events.
            l = (Vector)listeners.clone();
        }

        // n is read once from the copy, so the loop is unaffected by registrations made during
        // dispatch.
        for (int i = 0, n = l.size(); i < n; ++i)
            ((ColorPickerListener)l.elementAt(i)).colorChanged(event);
    }

}
