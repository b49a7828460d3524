import java.awt.Color;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 *  One vertical profile: its points (pressure in hPa and value, with optional negative and
 *  positive uncertainties, standard errors and per-level value strings) and how it is drawn
 *  (id, label, profile type, line colour, thickness and style).
 *  -32768 marks a missing value throughout. Vstat sets are written to disk with their profiles,
 *  so the class is Serializable.
 */

public class Profile
     implements Serializable
{
  static final long serialVersionUID = 1L;

  private static final float MISSING = -32768.0f;

  private int id;
  private String label;
  // 1 temperature, 2 mixing ratio, 3 dewpoint; 10 and up are Vstat statistics
  private int profile_type;
  private Color line_color;
  private int line_thickness;
  // 0 solid, 1 dashed
  private int line_style;

  /*
   * The point arrays are parallel and may be longer than num_points; only the first num_points
   * entries are points. Uncertainties not given are -32768.
   */
  private int num_points = 0;
  private float[] pressures = new float[0];
  private float[] values = new float[0];
  private float[] negative_uncertainties = new float[0];
  private float[] positive_uncertainties = new float[0];
  // null until setStandardErrors is called
  private float[] standard_errors = null;

  // value strings (tooltip text) keyed by pressure
  private HashMap<Float, String> value_strings = new HashMap<Float, String>();

  // the surface pressure given to cleanProfile; -32768 until then
  private float surface_pressure = MISSING;

  /**
   *  Constructor for an empty profile that addItem fills.
   *
   *  @param id             the profile id
   *  @param label          the legend label
   *  @param profile_type   the profile type (see getProfileType)
   *  @param line_color     the line colour
   *  @param line_thickness the line thickness
   *  @param line_style     the line style, 0 solid, 1 dashed
   */

  public Profile(int id, String label, int profile_type, Color line_color, int line_thickness,
                 int line_style)
  {
    this.id = id;
    this.label = label;
    this.profile_type = profile_type;
    this.line_color = line_color;
    this.line_thickness = line_thickness;
    this.line_style = line_style;
  }

  /**
   *  Constructor for a profile with one point per value; pressures[i] goes with values[i], so
   *  pressures must be at least as long as values. Missing values stay in as -32768.
   */

  public Profile(String label, float[] pressures, float[] values, int id, int profile_type,
                 Color line_color, int line_thickness, int line_style)
  {
    this(id, label, profile_type, line_color, line_thickness, line_style);
    for (int i = 0; i < values.length; i++)
    {
      addItem(pressures[i], values[i]);
    }
  }

  /**
   *  Constructor for a profile of int values (such as record numbers), stored as floats.
   */

  public Profile(String label, float[] pressures, int[] values, int id, int profile_type,
                 Color line_color, int line_thickness, int line_style)
  {
    this(id, label, profile_type, line_color, line_thickness, line_style);
    for (int i = 0; i < values.length; i++)
    {
      addItem(pressures[i], (float)values[i]);
    }
  }

  /**
   *  Append a point without uncertainties.
   */

  public void addItem(float pressure, float value)
  {
    addItem(pressure, value, MISSING, MISSING);
  }

  /**
   *  Append a point with its negative and positive uncertainties.
   */

  public void addItem(float pressure, float value, float negative_uncertainty,
                      float positive_uncertainty)
  {
    if (num_points == pressures.length)
    {
      int capacity = Math.max(16, 2 * num_points);
      pressures = Arrays.copyOf(pressures, capacity);
      values = Arrays.copyOf(values, capacity);
      negative_uncertainties = Arrays.copyOf(negative_uncertainties, capacity);
      positive_uncertainties = Arrays.copyOf(positive_uncertainties, capacity);
      if (standard_errors != null)
        standard_errors = Arrays.copyOf(standard_errors, capacity);
    }
    pressures[num_points] = pressure;
    values[num_points] = value;
    negative_uncertainties[num_points] = negative_uncertainty;
    positive_uncertainties[num_points] = positive_uncertainty;
    if (standard_errors != null)
      standard_errors[num_points] = MISSING;
    num_points++;
  }

  /**
   *  Drop the points below the surface (pressure greater than surface_pressure), the points with
   *  a missing or non-positive pressure, and every repeat of a pressure already kept.
   *  A surface pressure of -32768 means no surface, so no point is dropped for it.
   */

  public void cleanProfile(float surface_pressure)
  {
    cleanProfile(MISSING, surface_pressure);
  }

  /**
   *  As cleanProfile(surface_pressure), and also drop the points above the moisture cap
   *  (pressure less than cap_pressure). A cap of -32768 means no cap.
   */

  public void cleanProfile(float cap_pressure, float surface_pressure)
  {
    this.surface_pressure = surface_pressure;

    int kept = 0;
    for (int i = 0; i < num_points; i++)
    {
      float p = pressures[i];
      boolean keep = (p > 0.0f);
      if (surface_pressure != MISSING && p > surface_pressure)
        keep = false;
      if (cap_pressure != MISSING && p < cap_pressure)
        keep = false;
      for (int j = 0; keep && j < kept; j++)
      {
        if (pressures[j] == p)
          keep = false;
      }
      if (keep)
      {
        pressures[kept] = pressures[i];
        values[kept] = values[i];
        negative_uncertainties[kept] = negative_uncertainties[i];
        positive_uncertainties[kept] = positive_uncertainties[i];
        if (standard_errors != null)
          standard_errors[kept] = standard_errors[i];
        kept++;
      }
    }
    num_points = kept;
  }

  /**
   *  Put the points in order of increasing pressure (top first), keeping each point's
   *  uncertainties and standard error with it; points of equal pressure keep their order.
   */

  public void sortLevels()
  {
    Integer[] order = new Integer[num_points];
    for (int i = 0; i < num_points; i++)
    {
      order[i] = i;
    }
    final float[] old_pressures = Arrays.copyOf(pressures, num_points);
    Arrays.sort(order, (a, b) -> Float.compare(old_pressures[a], old_pressures[b]));

    float[] old_values = Arrays.copyOf(values, num_points);
    float[] old_negative = Arrays.copyOf(negative_uncertainties, num_points);
    float[] old_positive = Arrays.copyOf(positive_uncertainties, num_points);
    float[] old_errors = (standard_errors == null) ? null : Arrays.copyOf(standard_errors, num_points);
    for (int i = 0; i < num_points; i++)
    {
      pressures[i] = old_pressures[order[i]];
      values[i] = old_values[order[i]];
      negative_uncertainties[i] = old_negative[order[i]];
      positive_uncertainties[i] = old_positive[order[i]];
      if (old_errors != null)
        standard_errors[i] = old_errors[order[i]];
    }
  }

  /**
   *  Get the profile id.
   */

  public int getID()
  {
    return id;
  }

  /**
   *  Get the legend label.
   */

  public String getLabel()
  {
    return label;
  }

  /**
   *  Set the legend label.
   */

  public void setLabel(String label)
  {
    this.label = label;
  }

  /**
   *  Get the line colour.
   */

  public Color getLineColor()
  {
    return line_color;
  }

  /**
   *  Get the line style: 0 solid, 1 dashed.
   */

  public int getLineStyle()
  {
    return line_style;
  }

  /**
   *  Get the line thickness.
   */

  public int getLineThickness()
  {
    return line_thickness;
  }

  /**
   *  Get the profile type: 1 temperature, 2 mixing ratio, 3 dewpoint; 10 and up are the Vstat
   *  statistics.
   */

  public int getProfileType()
  {
    return profile_type;
  }

  /**
   *  Set the profile type.
   */

  public void setProfileType(int profile_type)
  {
    this.profile_type = profile_type;
  }

  /**
   *  Get the surface pressure last given to cleanProfile, or -32768.
   */

  public float getSurfacePressure()
  {
    return surface_pressure;
  }

  /**
   *  Get the number of points.
   */

  public int getNumberOfPoints()
  {
    return num_points;
  }

  /**
   *  Get the pressure of point i.
   */

  public float getPressure(int i)
  {
    return pressures[i];
  }

  /**
   *  Set the pressure of point i.
   */

  public void setPressure(int i, float pressure)
  {
    pressures[i] = pressure;
  }

  /**
   *  Get a copy of the pressures, one per point, in the order the points were added.
   */

  public float[] getPressures()
  {
    return Arrays.copyOf(pressures, num_points);
  }

  /**
   *  Get a copy of the values, parallel to getPressures().
   */

  public float[] getValues()
  {
    return Arrays.copyOf(values, num_points);
  }

  /**
   *  Replace the values; the array holds one value per point.
   */

  public void setValues(float[] new_values)
  {
    System.arraycopy(new_values, 0, values, 0, num_points);
  }

  /**
   *  Get the value of point i.
   */

  public float getVal(int i)
  {
    return values[i];
  }

  /**
   *  Get the value of point i (the same as getVal(int)).
   */

  public float getValue(int i)
  {
    return values[i];
  }

  /**
   *  Get the value at the given pressure, or -32768 if no point has that pressure.
   */

  public float getVal(float pressure)
  {
    int i = indexOf(pressure);
    if (i < 0)
      return MISSING;
    return values[i];
  }

  /**
   *  Get the uncertainties, one per point; -32768 where none was given. This is the positive
   *  uncertainty of points added with two. Never null.
   */

  public float[] getUncertainties()
  {
    return getPositiveUncertainties();
  }

  /**
   *  Get the negative uncertainties, one per point; -32768 where none was given.
   */

  public float[] getNegativeUncertainties()
  {
    return Arrays.copyOf(negative_uncertainties, num_points);
  }

  /**
   *  Get the positive uncertainties, one per point; -32768 where none was given.
   */

  public float[] getPositiveUncertainties()
  {
    return Arrays.copyOf(positive_uncertainties, num_points);
  }

  /**
   *  Set the standard errors, one per point.
   */

  public void setStandardErrors(float[] errors)
  {
    standard_errors = new float[pressures.length];
    Arrays.fill(standard_errors, MISSING);
    System.arraycopy(errors, 0, standard_errors, 0, Math.min(errors.length, num_points));
  }

  /**
   *  Get the standard error of point i, or -32768 if none was set.
   */

  public float getStandardError(int i)
  {
    if (standard_errors == null)
      return MISSING;
    return standard_errors[i];
  }

  /**
   *  Get the standard error at the given pressure, or -32768 if there is none.
   */

  public float getStandardError(float pressure)
  {
    int i = indexOf(pressure);
    if (i < 0)
      return MISSING;
    return getStandardError(i);
  }

  /**
   *  Set the value string (tooltip text) shown for the given pressure.
   */

  public void setValueString(float pressure, String value_string)
  {
    value_strings.put(pressure, value_string);
  }

  /**
   *  Get the value string set for the given pressure, or null.
   */

  public String getValueString(float pressure)
  {
    return value_strings.get(pressure);
  }

  /*
   * Index of the first point with exactly this pressure, or -1.
   */

  private int indexOf(float pressure)
  {
    for (int i = 0; i < num_points; i++)
    {
      if (pressures[i] == pressure)
        return i;
    }
    return -1;
  }
}
