import java.awt.Color;

/** This class stores general preferences that apply to ProfileDisplay. */
public class PdispGeneralPrefs 
{
    // Options for moisture profile capping:
    private int moisture_profile_cap_option;
    
    // If we cap the moisture profile at a pressure, this value stores the
    // pressure where we want to cap the moisture profile.
    private float moisture_profile_cap_pressure;
    
    // Type of units that should be used in the program.
    // Option 0 is 'mb'.
    private int pressure_unit;
    
    // Option 0 is 'Kelvin'.
    private int temperature_unit;

    // Background colors for the profile graph, VSTAT graph and the scatter
    // plot graph.
    private Color profile_graph_background_color;
    private Color vstat_background_color;
    private Color scatter_plot_background_color;
    
    /**
     * Values are stored as given, with no range check. The preference panel uses cap option 0 = no
     * cap, 1 = first -40 deg C level, 2 = cap at pressure. It uses pressure unit 0 = mb, 1 = hpa,
     * and temperature unit 0 = Kelvin, 1 = Celsius, 2 = Fahrenheit.
     */
    public PdispGeneralPrefs(int moisture_profile_cap_option, 
                               float moisture_profile_cap_pressure, 
                               int pressure_unit,
                               int temperature_unit,
                               Color profile_graph_background_color,
                               Color vstat_background_color,
                               Color scatter_plot_background_color)
    {
        this.moisture_profile_cap_option = moisture_profile_cap_option;
        this.moisture_profile_cap_pressure = moisture_profile_cap_pressure;
        this.pressure_unit = pressure_unit;
        this.temperature_unit = temperature_unit;
        this.profile_graph_background_color = profile_graph_background_color;
        this.vstat_background_color = vstat_background_color;
        this.scatter_plot_background_color = scatter_plot_background_color;
    }
    
    public void setMoistureProfileCapOption(int moisture_profile_cap_option)
    {
        this.moisture_profile_cap_option = moisture_profile_cap_option;
    }

    public int getMoistureProfileCapOption()
    {
        return moisture_profile_cap_option;
    }
  
    /**
     * Kept whatever the cap option is, so the pressure survives switching to option 0 or 1 and
     * back.
     */
    public void setMoistureProfileCapPressure(float moisture_profile_cap_pressure)
    {
        this.moisture_profile_cap_pressure = moisture_profile_cap_pressure;
    }
    
    public float getMoistureProfileCapPressure()
    {
        return moisture_profile_cap_pressure;
    }
    
    public void setPressureUnit(int unit)
    {
        pressure_unit = unit;
    }

    public int getPressureUnit()
    {
        return pressure_unit;
    }

    public void setTemperatureUnit(int unit)
    {
        temperature_unit = unit;
    }

    public int getTemperatureUnit()
    {
        return temperature_unit;
    }

    /**
     * Colors must be non-null. The panel calls equals on them and shows any color other than
     * Color.black as white.
     */
    public void setProfileGraphBackgroundColor(Color color)
    {
        profile_graph_background_color = color;
    }

    public Color getProfileGraphBackgroundColor()
    {
        return profile_graph_background_color;
    }

    public void setVstatBackgroundColor(Color color)
    {
        vstat_background_color = color;
    }

    public Color getVstatBackgroundColor()
    {
        return vstat_background_color;
    }

    public void setScatterPlotBackgroundColor(Color color)
    {
        scatter_plot_background_color = color;
    }

    public Color getScatterPlotBackgroundColor()
    {
        return scatter_plot_background_color;
    }

}
