/*
 * Builds the general preferences tab and turns each user change into a complete new
 * PdispGeneralPrefs sent to a PreferenceDialogListener. The constructor first builds the controls
 * in addControls, then selects them from the starting preferences in setControls, and only then
 * registers itself for action events. On each handled event, actionPerformed reads every control,
 * falls back to the starting pressure when the text does not parse, and fires a
 * PreferenceDialogEvent carrying the new object. revertValues reselects the controls from the
 * starting preferences and fires an event carrying that starting object.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** This class builds the panel in the preferences window to control general
 * ProfileDisplay preferences.  */
public class PdispGeneralPrefsPanel extends JPanel implements ActionListener
{
    /**
     * Receives one prefsChanged call per handled event and one per revertValues call.
     */
    private PreferenceDialogListener listener;
    
    // The preferences this panel was created with:
    private PdispGeneralPrefs original_prefs;
    
    // Descriptive text at the top of the preference tab:
    private JTextArea text_area;    
    
    // Moisture profile options:
    private JRadioButton moisture_cap_default_button;
    private JRadioButton moisture_cap_neg40_button;
    private JRadioButton moisture_cap_pressure_button;
    private JTextField moisture_pressure_field;
    
    // Units for pressure and temperature:
    private JRadioButton mb_button;
    private JRadioButton hpa_button;
    private JRadioButton deg_k_button;
    private JRadioButton deg_c_button;
    private JRadioButton deg_f_button;
    
    // Background color toggles for all ProfileDisplay graphs:
    private JRadioButton profile_graph_background_white_button;
    private JRadioButton profile_graph_background_black_button;
    private JRadioButton vstat_background_white_button;
    private JRadioButton vstat_background_black_button;
    private JRadioButton scatter_plot_background_white_button;
    private JRadioButton scatter_plot_background_black_button;
    

    /** Constructor, builds the preference panel. */
    public PdispGeneralPrefsPanel(PreferenceDialogListener listener, PdispGeneralPrefs prefs)
    {
        this.listener = listener;
        // original_prefs is never reassigned in this class; it feeds setControls, is the fallback
        // for an unparsable pressure, and is what revertValues sends.
        this.original_prefs = prefs;
        this.setBorder(BorderFactory.createEtchedBorder(this.getBackground().brighter(), 
                       this.getBackground().darker()));
        // addControls must run first because setControls dereferences the buttons and field it
        // creates. Listeners are added afterwards, and setSelected and setText fire no action
        // events anyway, so building the panel sends nothing to the listener.
        addControls();
        setControls();
    
        // Of the controls registered here, only the three moisture buttons and the pressure field
        // are enabled, so those are the ones a user can trigger; the field fires only when Enter
        // is pressed in it.
        moisture_cap_default_button.addActionListener(this);
        moisture_cap_neg40_button.addActionListener(this);
        moisture_cap_pressure_button.addActionListener(this);
        moisture_pressure_field.addActionListener(this);
        mb_button.addActionListener(this);
        hpa_button.addActionListener(this);
        deg_k_button.addActionListener(this);
        deg_c_button.addActionListener(this);
        deg_f_button.addActionListener(this);

        profile_graph_background_white_button.addActionListener(this);
        profile_graph_background_black_button.addActionListener(this);
        vstat_background_white_button.addActionListener(this);
        vstat_background_black_button.addActionListener(this);
        scatter_plot_background_white_button.addActionListener(this);
        scatter_plot_background_black_button.addActionListener(this);
        
    
        // The background color controls are disabled for now:
        profile_graph_background_white_button.setEnabled(false);
        profile_graph_background_black_button.setEnabled(false);
        vstat_background_white_button.setEnabled(false);
        vstat_background_black_button.setEnabled(false);
        scatter_plot_background_white_button.setEnabled(false);
        scatter_plot_background_black_button.setEnabled(false);
    }
    
    /** Add all GUI controls to the panel. */
    private void addControls()
    {
        this.setLayout(new BorderLayout());

        JPanel north_panel = new JPanel();
        north_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Matching the area's background to the panel's makes the text read as a label rather than
        // an input box.
        text_area = new JTextArea("General Settings\n\nThe controls in this preference tab control general settings\nthat are used throughout ProfileDisplay.\n\n");
        text_area.setBackground(this.getBackground());
        north_panel.add(text_area);
        this.add(north_panel, BorderLayout.NORTH);

        // Build center panel - a stack panel to hold other panels:
        JPanel center_panel = new JPanel();
        center_panel.setLayout(new StackLayout());

        // Build moisture options panel:
        JPanel moisture_options_panel = new JPanel();
        moisture_options_panel.setBorder(BorderFactory.createTitledBorder("Moisture Profile Cap"));
        // One grid row per cap option; the pressure field sits in the third row beside the button
        // whose value it supplies.
        moisture_options_panel.setLayout(new GridLayout(3,1));
        moisture_cap_default_button = new JRadioButton("No moisture cap");
        moisture_cap_neg40_button = new JRadioButton("Cap at first -40 deg C level");
        moisture_cap_pressure_button = new JRadioButton("Cap at pressure: ");
        ButtonGroup moisture_button_group = new ButtonGroup();
        moisture_button_group.add(moisture_cap_default_button);
        moisture_button_group.add(moisture_cap_neg40_button);
        moisture_button_group.add(moisture_cap_pressure_button);
        moisture_pressure_field = new JTextField(7);
        JPanel mpanel = new JPanel();
        mpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        mpanel.add(moisture_cap_default_button);
        JPanel mpanel2 = new JPanel();
        mpanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        mpanel2.add(moisture_cap_neg40_button);
        JPanel mpanel3 = new JPanel();
        mpanel3.setLayout(new FlowLayout(FlowLayout.LEFT));
        mpanel3.add(moisture_cap_pressure_button);
        mpanel3.add(moisture_pressure_field);
        moisture_options_panel.add(mpanel);
        moisture_options_panel.add(mpanel2);
        moisture_options_panel.add(mpanel3);        
        center_panel.add(moisture_options_panel);     
        
        // Build units panel (controls temperature and pressure units):
        JPanel unit_panel = new JPanel();
        unit_panel.setBorder(BorderFactory.createTitledBorder("Pressure/Temperature Units"));
        // Each row begins with a label added under ParagraphLayout.NEW_PARAGRAPH, followed by its
        // buttons.
        unit_panel.setLayout(new ParagraphLayout());
        mb_button = new JRadioButton("mb");
        hpa_button = new JRadioButton("hpa");
        // The pressure buttons and all three temperature buttons are disabled here, so the units
        // shown come only from setControls and actionPerformed sends them back unchanged.
        mb_button.setEnabled(false);
        hpa_button.setEnabled(false);
        ButtonGroup pgroup = new ButtonGroup();
        pgroup.add(mb_button);
        pgroup.add(hpa_button);
        unit_panel.add(new JLabel("Pressure:"), ParagraphLayout.NEW_PARAGRAPH);
        unit_panel.add(mb_button);
        unit_panel.add(hpa_button);

        deg_k_button = new JRadioButton("Degrees Kelvin");
        deg_c_button = new JRadioButton("Degrees Celsius");
        deg_f_button = new JRadioButton("Degrees Fahrenheit");
        deg_k_button.setEnabled(false);
        deg_c_button.setEnabled(false);
        deg_f_button.setEnabled(false);
        ButtonGroup tgroup = new ButtonGroup();
        tgroup.add(deg_k_button);
        tgroup.add(deg_c_button);
        tgroup.add(deg_f_button);
        unit_panel.add(new JLabel("Temperature:"), ParagraphLayout.NEW_PARAGRAPH);
        unit_panel.add(deg_k_button);
        unit_panel.add(deg_c_button);
        unit_panel.add(deg_f_button);
        center_panel.add(unit_panel);
        
        // Build background colors panel:
        JPanel background_colors_panel = new JPanel();
        background_colors_panel.setBorder(BorderFactory.createTitledBorder("Background Colors"));
        background_colors_panel.setLayout(new ParagraphLayout());
        profile_graph_background_white_button = new JRadioButton("white");
        profile_graph_background_black_button = new JRadioButton("black");
        vstat_background_white_button = new JRadioButton("white");
        vstat_background_black_button = new JRadioButton("black");
        scatter_plot_background_white_button = new JRadioButton("white");
        scatter_plot_background_black_button = new JRadioButton("black");
        // These buttons are disabled again in the constructor after addControls returns, so they
        // end up disabled.
        profile_graph_background_white_button.setEnabled(true);
        profile_graph_background_black_button.setEnabled(true);
        vstat_background_white_button.setEnabled(true);
        vstat_background_black_button.setEnabled(true);
        scatter_plot_background_white_button.setEnabled(true);
        scatter_plot_background_black_button.setEnabled(true);
        // Each graph gets its own group, so white and black exclude each other per graph while the
        // three graphs stay independent.
        ButtonGroup background_button_group1 = new ButtonGroup();
        background_button_group1.add(profile_graph_background_white_button);
        background_button_group1.add(profile_graph_background_black_button);
        ButtonGroup background_button_group2 = new ButtonGroup();
        background_button_group2.add(vstat_background_white_button);
        background_button_group2.add(vstat_background_black_button);
        ButtonGroup background_button_group3 = new ButtonGroup();
        background_button_group3.add(scatter_plot_background_white_button);
        background_button_group3.add(scatter_plot_background_black_button);
        background_colors_panel.add(new JLabel("Profile Graph:"), ParagraphLayout.NEW_PARAGRAPH);
        background_colors_panel.add(profile_graph_background_white_button);
        background_colors_panel.add(profile_graph_background_black_button);
        background_colors_panel.add(new JLabel("Vertical Statistic Graph:"), ParagraphLayout.NEW_PARAGRAPH);
        background_colors_panel.add(vstat_background_white_button);
        background_colors_panel.add(vstat_background_black_button);
        background_colors_panel.add(new JLabel("Scatter Plot Graph:"), ParagraphLayout.NEW_PARAGRAPH);
        background_colors_panel.add(scatter_plot_background_white_button);
        background_colors_panel.add(scatter_plot_background_black_button);
        center_panel.add(background_colors_panel);

        // Add the center panel (with all other panels embedded) to the
        // main preferences panel:
        this.add(center_panel, BorderLayout.CENTER);
    }
    
    private void setControls()
    {
        // Set the Moisture Profile Cap option control:
        int moisture_option = original_prefs.getMoistureProfileCapOption();
        // Option 0 selects no cap and 1 the -40 deg C button; any other value, such as 5, selects
        // the pressure button, and actionPerformed would then send it back as 2.
        if (moisture_option == 0)
            moisture_cap_default_button.setSelected(true);
        else if (moisture_option == 1)
            moisture_cap_neg40_button.setSelected(true);
        else
            moisture_cap_pressure_button.setSelected(true);
        
        // The full float value is shown, so 300.7 shows as "300.7". Any later event parses the
        // field and sends the same value, even if the field was not edited.
        moisture_pressure_field.setText(""
                 +original_prefs.getMoistureProfileCapPressure());
        
        // Any pressure unit other than MB selects hpa, and actionPerformed sends HPA whenever hpa
        // is selected, so such a value comes back as HPA.
        if (original_prefs.getPressureUnit() == PdispGlobals.MB)
            mb_button.setSelected(true);
        else
            hpa_button.setSelected(true);

        int temperature_unit = original_prefs.getTemperatureUnit();
        // Values other than KELVIN and CELSIUS select Fahrenheit.
        if (temperature_unit == PdispGlobals.KELVIN)
            deg_k_button.setSelected(true);
        else if (temperature_unit == PdispGlobals.CELSIUS)
            deg_c_button.setSelected(true);
        else
            deg_f_button.setSelected(true);
            
        Color plot_color = original_prefs.getProfileGraphBackgroundColor();
        Color vstat_color = original_prefs.getVstatBackgroundColor();
        Color scat_color = original_prefs.getScatterPlotBackgroundColor();

        // Only a color equal to Color.black, e.g. new Color(0, 0, 0), shows as black; a gray
        // background shows as white and the next event sends white. The three colors must be
        // non-null because equals is called on them.
        if (plot_color.equals(Color.black))
            profile_graph_background_black_button.setSelected(true);
        else
            profile_graph_background_white_button.setSelected(true);

        if (vstat_color.equals(Color.black))
            vstat_background_black_button.setSelected(true);
        else
            vstat_background_white_button.setSelected(true);

        if (scat_color.equals(Color.black))
            scatter_plot_background_black_button.setSelected(true);
        else
            scatter_plot_background_white_button.setSelected(true);

    }
    
    
    /** Catch and deal with any events. */
    public void actionPerformed(ActionEvent e)
    {
        // Generate a new general preference event if one of our radio buttons
        // or the value in the moisture profile pressure text field have
        // changed:
        if (e.getSource() instanceof JRadioButton
                || e.getSource() == moisture_pressure_field)
        {
            original_prefs.getMoistureProfileCapOption();
            int cap_option;
            // The mapping 0, 1, 2 is the one setControls reads, so options 0 and 1 survive a round
            // trip unchanged.
            if (moisture_cap_default_button.isSelected())
                cap_option = 0;
            else if (moisture_cap_neg40_button.isSelected())
                cap_option = 1;
            else
                cap_option = 2;

            // If the text does not parse, e.g. "abc", the starting pressure is sent rather than
            // the last valid value typed, and the field keeps showing the bad text; "250" gives
            // 250.0.
            float cap_pressure = original_prefs.getMoistureProfileCapPressure();
            try { cap_pressure = Float.valueOf(moisture_pressure_field.getText()).floatValue(); }
            catch (NumberFormatException n) { }

            
            // MB is used unless hpa is selected; setControls always selects one of the two.
            int pressure_unit = PdispGlobals.MB;
            if (hpa_button.isSelected())
                pressure_unit = PdispGlobals.HPA;
            
            // Kelvin is used unless Celsius or Fahrenheit is selected.
            int temperature_unit = PdispGlobals.KELVIN;
            if (deg_c_button.isSelected())
                temperature_unit = PdispGlobals.CELSIUS;
            else if (deg_f_button.isSelected())
                temperature_unit = PdispGlobals.FAHRENHEIT;

            // Each color starts white and turns black only when its black button is selected, the
            // same two-value mapping setControls uses.
            Color profile_graph_color = Color.white;
            Color vstat_color = Color.white;
            Color scatter_plot_color = Color.white;
            
            if (profile_graph_background_black_button.isSelected())
                profile_graph_color = Color.black;
            if (vstat_background_black_button.isSelected())
                vstat_color = Color.black;
            if (scatter_plot_background_black_button.isSelected())
                scatter_plot_color = Color.black;
                     
            // A new object is built on every event, so this panel never changes original_prefs and
            // later fallbacks and reverts use the values it was given.
            PdispGeneralPrefs new_preferences = new PdispGeneralPrefs(cap_option, 
                                                                cap_pressure,
                                                                pressure_unit,
                                                                temperature_unit,
                                                                profile_graph_color,
                                                                vstat_color,
                                                                scatter_plot_color);

            PreferenceDialogEvent pe = new PreferenceDialogEvent(this, new_preferences);
            listener.prefsChanged(pe);
        }
    }

    /** Reverts back to the original preferences. */
    public void revertValues()
    {
        // Simply notify listeners that our preferences reverted to their
        // "original values".  That is, the current preference values are
        // identical to the original preference values:
        PreferenceDialogEvent pe = new PreferenceDialogEvent(this, 
                                                            original_prefs);
        // The controls are reset to show the original values as well.
        setControls();
        // The event carries the original_prefs object itself, so any setter the listener calls on
        // it also changes what later reverts and failed pressure parses use. setControls runs
        // first, so the controls already match when the listener is notified.
        listener.prefsChanged(pe);
    }
}
