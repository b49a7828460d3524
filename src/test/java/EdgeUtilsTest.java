import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 *  The moisture conversions, precipitable water and great-circle distance of EdgeUtils, against
 *  values computed by hand.
 */

public class EdgeUtilsTest
{
  /*
   * A 10 deg C (283.15 K) dewpoint at 1000 hPa: e = 6.112 exp(17.67 * 10 / 253.5) = 12.2717 hPa,
   * w = 622 * 12.2717 / (1000 - 12.2717) = 7.7278 g/kg. Missing inputs stay missing.
   */
  @Test
  public void dewpointAndMixingRatioConvertBothWays()
  {
    assertEquals(7.7278f, EdgeUtils.convertToMixingRatio(1000.0f, 283.15f), 0.0005f);
    assertEquals(283.15f, EdgeUtils.convertToDewPoint(7.7278f, 1000.0f), 0.005f);

    float[] mixing_ratios = EdgeUtils.convertToMixingRatio(new float[] {1000.0f, 1000.0f},
                                                           new float[] {283.15f, -32768.0f});
    assertArrayEquals(new float[] {7.7278f, -32768.0f}, mixing_ratios, 0.0005f);
    float[] dewpoints = EdgeUtils.convertToDewPoint(mixing_ratios, new float[] {1000.0f, 1000.0f});
    assertArrayEquals(new float[] {283.15f, -32768.0f}, dewpoints, 0.005f);
  }

  /*
   * Mixing ratios 10, 6, 4, 1 g/kg at 1000, 850, 700, 500 hPa (given out of order, with a
   * missing level): the trapezoids give 1200 + 750 + 500 = 2450 g/kg hPa, which over 10 g is
   * 2450 / 98.0665 = 24.983 mm; the layers 500-700 and 700-1000 hold 500 and 1950 of it.
   */
  @Test
  public void precipitableWaterIsTheIntegralOfMixingRatioOverPressure()
  {
    float[] pressures = {850.0f, 1000.0f, 600.0f, 500.0f, 700.0f};
    float[] mixing_ratios = {6.0f, 10.0f, -32768.0f, 1.0f, 4.0f};

    assertEquals(24.983f, EdgeUtils.calculateTPW(mixing_ratios, pressures), 0.001f);
    assertEquals(24.983f, EdgeUtils.calculateTPW(mixing_ratios, pressures, -32768.0f, -32768.0f),
                 0.001f);

    float[] layers = EdgeUtils.calculateLPW(new float[] {300.0f, 500.0f, 700.0f, 1000.0f},
                                            pressures, mixing_ratios);
    assertArrayEquals(new float[] {-32768.0f, 5.0986f, 19.8845f}, layers, 0.001f);
  }

  /*
   * London (51.5074 N, 0.1278 W) to Paris (48.8566 N, 2.3522 E) is 343.6 km; the equator to the
   * pole is a quarter of the circumference, pi / 2 * 6371 = 10007.5 km.
   */
  @Test
  public void distanceIsGreatCircleInKilometres()
  {
    assertEquals(343.6f, EdgeUtils.calculateDistance(51.5074f, -0.1278f, 48.8566f, 2.3522f), 0.5f);
    assertEquals(10007.5f, EdgeUtils.calculateDistance(0.0f, 0.0f, 90.0f, 0.0f), 0.5f);
  }
}
