import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 *  Program-wide settings for the profiles: the moisture profile cap option and pressure, and the
 *  pressure and temperature units.
 *  The state is static, as PdispGlobals's is, so every EdgeGlobals object reads and writes the
 *  same values and a new object can be made just to read them. The units are held by
 *  PdispGlobals and read from there. The saved program state holds an EdgeGlobals, so it writes
 *  the cap settings when serialized and sets them back when read.
 */

public class EdgeGlobals
     implements Serializable
{
  static final long serialVersionUID = 1L;

  /**
   * Cap options, as PdispGeneralPrefs numbers them: 0 = no cap, 1 = cap at the first -40 deg C
   * level, 2 = cap at moisture_profile_cap_pressure.
   */
  private static int moisture_profile_cap_option = 0;
  // hPa; used only with option 2
  private static float moisture_profile_cap_pressure = 300.0f;

  /**
   *  Constructor.
   */

  public EdgeGlobals()
  {
  }

  /**
   *  Get the moisture profile cap option: 0 none, 1 first -40 deg C level, 2 a pressure.
   */

  public int getMoistureProfileCapOption()
  {
    return moisture_profile_cap_option;
  }

  /**
   *  Set the moisture profile cap option.
   */

  public void setMoistureProfileCapOption(int moisture_profile_cap_option)
  {
    // Although written through this, the field is static, as in PdispGlobals.
    this.moisture_profile_cap_option = moisture_profile_cap_option;
  }

  /**
   *  Get the pressure (hPa) at which moisture profiles are capped under option 2.
   */

  public float getMoistureProfileCapPressure()
  {
    return moisture_profile_cap_pressure;
  }

  /**
   *  Set the pressure (hPa) at which moisture profiles are capped under option 2.
   */

  public void setMoistureProfileCapPressure(float moisture_profile_cap_pressure)
  {
    this.moisture_profile_cap_pressure = moisture_profile_cap_pressure;
  }

  /**
   *  Get the pressure unit, PdispGlobals.MB or PdispGlobals.HPA.
   */

  public int getPressureUnit()
  {
    return new PdispGlobals().getPressureUnit();
  }

  /**
   *  Get the temperature unit, PdispGlobals.KELVIN, CELSIUS or FAHRENHEIT.
   */

  public int getTemperatureUnit()
  {
    return new PdispGlobals().getTemperatureUnit();
  }

  /*
   * Static fields are not serialized by default, so the cap settings are written here and set
   * back in readObject.
   */

  private void writeObject(ObjectOutputStream out)
                    throws IOException
  {
    out.writeInt(moisture_profile_cap_option);
    out.writeFloat(moisture_profile_cap_pressure);
  }

  private void readObject(ObjectInputStream in)
                   throws IOException
  {
    moisture_profile_cap_option = in.readInt();
    moisture_profile_cap_pressure = in.readFloat();
  }
}
