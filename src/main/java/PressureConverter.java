import java.util.Arrays;

/**
 *  Moves profile data between pressure grids: interpolation of level data onto target
 *  pressures (linear in the logarithm of pressure) and averaging of level data over the layers
 *  between boundary pressures. Pressures are in hPa, and -32768 marks a missing value: missing
 *  source levels are skipped, and a target outside the data gets -32768.
 */

public class PressureConverter
{
  private static final float MISSING = -32768.0f;

  /**
   *  Interpolate the source levels onto each target pressure.
   *
   *  @param target_pressures the pressures to interpolate to
   *  @param pressures        the source pressures
   *  @param values           the source values, parallel to pressures
   *  @return one value per target pressure; -32768 where the target is missing or lies above or
   *          below all the valid source levels
   */

  public static float[] interpolateLevelData(float[] target_pressures, float[] pressures,
                                             float[] values)
  {
    double[][] levels = validLevels(pressures, values);
    float[] result = new float[target_pressures.length];
    for (int i = 0; i < target_pressures.length; i++)
    {
      result[i] = interpolate(target_pressures[i], levels);
    }
    return result;
  }

  /**
   *  Interpolate the levels onto one pressure.
   *
   *  @param target_pressure the pressure to interpolate to
   *  @param values          the values
   *  @param pressures       the pressures, parallel to values
   *  @return the value at target_pressure, or -32768 if it lies outside the data
   */

  public static float interpolateDataValue(float target_pressure, float[] values,
                                           float[] pressures)
  {
    return interpolate(target_pressure, validLevels(pressures, values));
  }

  /**
   *  Average level data over each layer between neighbouring boundary pressures.
   *
   *  @param boundary_pressures the layer boundaries; layer i lies between entries i and i+1
   *  @param pressures          the level pressures
   *  @param values             the level values, parallel to pressures
   *  @return one mean per layer (see the five-argument form)
   */

  public static float[] convertFromLevelsToLayers(float[] boundary_pressures, float[] pressures,
                                                  float[] values)
  {
    return convertFromLevelsToLayers(boundary_pressures, pressures, values, MISSING, MISSING);
  }

  /**
   *  Average level data over each layer between neighbouring boundary pressures, using only
   *  the data between bottom_pressure and top_pressure. The mean is the integral of the profile
   *  (linear in log pressure between levels) over the part of the layer that the data and the
   *  limits cover, divided by the log-pressure thickness of that part.
   *
   *  @param boundary_pressures the layer boundaries; layer i lies between entries i and i+1
   *  @param pressures          the level pressures
   *  @param values             the level values, parallel to pressures
   *  @param bottom_pressure    the smallest pressure to use, or -32768 for no limit
   *  @param top_pressure       the largest pressure to use, or -32768 for no limit
   *  @return one mean per layer; -32768 for a layer that no data cover
   */

  public static float[] convertFromLevelsToLayers(float[] boundary_pressures, float[] pressures,
                                                  float[] values, float bottom_pressure,
                                                  float top_pressure)
  {
    double[][] levels = validLevels(pressures, values);
    double[] p = levels[0];
    double[] v = levels[1];
    float[] layers = new float[boundary_pressures.length - 1];
    Arrays.fill(layers, MISSING);
    if (p.length < 2)
      return layers;

    double data_lo = p[0];
    double data_hi = p[p.length - 1];
    if (bottom_pressure != MISSING)
      data_lo = Math.max(data_lo, bottom_pressure);
    if (top_pressure != MISSING)
      data_hi = Math.min(data_hi, top_pressure);

    for (int j = 0; j < layers.length; j++)
    {
      double lo = Math.max(Math.min(boundary_pressures[j], boundary_pressures[j + 1]), data_lo);
      double hi = Math.min(Math.max(boundary_pressures[j], boundary_pressures[j + 1]), data_hi);
      if (!(lo > 0.0) || !(hi > lo))
        continue;

      double x_lo = Math.log(lo);
      double x_hi = Math.log(hi);
      double sum = 0.0;
      for (int k = 0; k + 1 < p.length; k++)
      {
        double xa = Math.log(p[k]);
        double xb = Math.log(p[k + 1]);
        double s = Math.max(xa, x_lo);
        double e = Math.min(xb, x_hi);
        if (e <= s)
          continue;
        double vs = v[k] + (v[k + 1] - v[k]) * (s - xa) / (xb - xa);
        double ve = v[k] + (v[k + 1] - v[k]) * (e - xa) / (xb - xa);
        sum += 0.5 * (vs + ve) * (e - s);
      }
      layers[j] = (float)(sum / (x_hi - x_lo));
    }
    return layers;
  }

  /*
   * The value at the target pressure, linear in log pressure between the two levels around it;
   * -32768 if the target is missing or outside the levels.
   */

  private static float interpolate(float target_pressure, double[][] levels)
  {
    double[] p = levels[0];
    double[] v = levels[1];
    if (target_pressure == MISSING || p.length == 0)
      return MISSING;
    if (target_pressure < p[0] || target_pressure > p[p.length - 1])
      return MISSING;
    for (int k = 0; k < p.length; k++)
    {
      if (p[k] == target_pressure)
        return (float)v[k];
    }
    int k = 0;
    while (p[k + 1] < target_pressure)
      k++;
    double w = Math.log(target_pressure / p[k]) / Math.log(p[k + 1] / p[k]);
    return (float)(v[k] + w * (v[k + 1] - v[k]));
  }

  /*
   * The levels with a valid (positive) pressure and a value, sorted by increasing pressure:
   * {pressures, values}.
   */

  private static double[][] validLevels(float[] pressures, float[] values)
  {
    int n = Math.min(pressures.length, values.length);
    Integer[] order = new Integer[n];
    int count = 0;
    for (int i = 0; i < n; i++)
    {
      if (pressures[i] > 0.0f && values[i] != MISSING)
        order[count++] = i;
    }
    Integer[] valid = Arrays.copyOf(order, count);
    Arrays.sort(valid, (a, b) -> Float.compare(pressures[a], pressures[b]));
    double[][] levels = new double[2][count];
    for (int i = 0; i < count; i++)
    {
      levels[0][i] = pressures[valid[i]];
      levels[1][i] = values[valid[i]];
    }
    return levels;
  }
}
