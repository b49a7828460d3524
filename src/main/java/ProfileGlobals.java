/**
 *  Settings the profile graph's labels read: the profile plot type and the temperature unit.
 *  The temperature unit is held by PdispGlobals and read from there.
 */

public class ProfileGlobals
{
  /**
   * Profile plot type, numbered as the window's pressure scale list: 1 to 5 the plain pressure
   * scales, 6 to 8 the Skew-T/log P ones. The type a window shows is kept per window in its
   * PdispWindowSettings, which no shared object holds; this is that class's default, 8.
   */
  private static int profile_plot_type = 8;

  /**
   *  Constructor.
   */

  public ProfileGlobals()
  {
  }

  /**
   *  Get the profile plot type.
   */

  public int getProfilePlotType()
  {
    return profile_plot_type;
  }

  /**
   *  Get the temperature unit: 0 Kelvin, 1 Celsius, 2 Fahrenheit.
   */

  public int getTemperatureUnit()
  {
    return new PdispGlobals().getTemperatureUnit();
  }
}
