import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 *  PressureConverter interpolates linearly in log pressure, gives -32768 outside the data, and
 *  averages levels over layers.
 */

public class PressureConverterTest
{
  // v = 10 ln(p / 500) / ln 2: 10 at 1000 hPa, 0 at 500 hPa, linear in log pressure
  private static final float[] PRESSURES = {1000.0f, 500.0f};
  private static final float[] VALUES = {10.0f, 0.0f};

  /*
   * Half way in log pressure, at sqrt(1000 * 500) = 707.107 hPa, the value is 5; a level itself
   * gives its value; 1100 and 300 hPa lie outside the data.
   */
  @Test
  public void interpolatesInsideAndNotBeyondTheData()
  {
    float[] targets = {707.107f, 1000.0f, 1100.0f, 300.0f, -32768.0f};
    float[] result = PressureConverter.interpolateLevelData(targets, PRESSURES, VALUES);
    assertArrayEquals(new float[] {5.0f, 10.0f, -32768.0f, -32768.0f, -32768.0f}, result, 0.0005f);
    assertEquals(5.0f, PressureConverter.interpolateDataValue(707.107f, VALUES, PRESSURES), 0.0005f);
  }

  /*
   * For v linear in log pressure, the layer mean is v at the layer's log-pressure midpoint:
   * 500-700 hPa gives v(591.61) = 2.4271, 700-1000 hPa gives v(836.66) = 7.4271; no data cover
   * 1000-1100 hPa. With the data limited to 600-1000 hPa the first layer is averaged over
   * 600-700 hPa only: v(648.07) = 3.7423.
   */
  @Test
  public void averagesLevelsOverLayers()
  {
    float[] boundaries = {500.0f, 700.0f, 1000.0f, 1100.0f};
    assertArrayEquals(new float[] {2.4271f, 7.4271f, -32768.0f},
                      PressureConverter.convertFromLevelsToLayers(boundaries, PRESSURES, VALUES),
                      0.0005f);
    assertArrayEquals(new float[] {3.7423f, 7.4271f, -32768.0f},
                      PressureConverter.convertFromLevelsToLayers(boundaries, PRESSURES, VALUES,
                                                                  600.0f, 1000.0f),
                      0.0005f);
  }
}
