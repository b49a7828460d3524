import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *  Helpers shared by the records, graphs and tables: number and date formatting, byte swapping,
 *  the moisture conversions, precipitable water, distance and time differences between
 *  observations, the moisture profile cap, rotated text and table column widths.
 *  Units: pressure in hPa, temperature and dewpoint in K, mixing ratio in g/kg. -32768 marks a
 *  missing value.
 */

public class EdgeUtils
{
  /**
   *  The missing-value marker for floats.
   */
  public static final float NO_DATA_FLOAT = -32768.0f;

  // Gravity (m/s^2), the ratio of the gas constants of dry air and water vapour, and the
  // Earth's mean radius (km).
  private static final double GRAVITY = 9.80665;
  private static final double EPSILON = 0.622;
  private static final double EARTH_RADIUS = 6371.0;

  // The temperature (K) of the -40 deg C cap level.
  private static final float MINUS_40_C = 233.15f;

  private static final String[] MONTH_NAMES = {
      "January", "February", "March", "April", "May", "June", "July",
      "August", "September", "October", "November", "December"};

  /**
   *  Format a value with one decimal.
   */

  public static String oneDigit(float value)
  {
    return fixedDecimals(value, 1);
  }

  /**
   *  Format a value with two decimals.
   */

  public static String twoDigits(float value)
  {
    return fixedDecimals(value, 2);
  }

  /**
   *  Format a value with three decimals.
   */

  public static String threeDigits(float value)
  {
    return fixedDecimals(value, 3);
  }

  /**
   *  Format a value with four decimals.
   */

  public static String fourDigits(float value)
  {
    return fixedDecimals(value, 4);
  }

  /**
   *  Format a value with the given number of significant digits. The digits before the decimal
   *  point are always kept, so 1013.25 with 3 gives "1013", 12.345 gives "12.3" and 0.0161
   *  gives "0.0161".
   */

  public static String significantDigits(float value, int digits)
  {
    return fixedDecimals(value, Math.max(0, digits - leadingDigitPosition(value)));
  }

  /**
   *  Format a value compactly, for axis labels: three significant digits without trailing
   *  zeros, so 0.5 gives "0.5", 2.0 gives "2" and 0.125 gives "0.125".
   */

  public static String significantDigits(float value)
  {
    String text = significantDigits(value, 3);
    if (text.indexOf('.') >= 0)
    {
      text = text.replaceAll("0+$", "");
      if (text.endsWith("."))
        text = text.substring(0, text.length() - 1);
    }
    return text;
  }

  /**
   *  Get the number of significant digits a value needs before its decimal point: the number
   *  of digits of its whole part, at least 1 (12.3 gives 2, 5.2 and 0.012 give 1).
   */

  public static int calculatePrecision(float value)
  {
    return Math.max(1, leadingDigitPosition(value));
  }

  /**
   *  Get a date as, for example, "March 17, 2005".
   */

  public static String dateToString(int year, int month, int day)
  {
    return getMonthString(month) + " " + day + ", " + year;
  }

  /**
   *  Get the name of a month, 1 to 12.
   */

  public static String getMonthString(int month)
  {
    return MONTH_NAMES[month - 1];
  }

  /**
   *  Reverse the byte order of an int (to read a file written with the other byte order).
   */

  public static int intByteSwap(int value)
  {
    return Integer.reverseBytes(value);
  }

  /**
   *  Reverse the byte order of a short.
   */

  public static short shortByteSwap(short value)
  {
    return Short.reverseBytes(value);
  }

  /**
   *  Convert a water vapour mixing ratio to the dewpoint.
   *
   *  @param mixing_ratio the mixing ratio (g/kg)
   *  @param pressure     the pressure (hPa)
   *  @return the dewpoint (K), or -32768 if an input is missing or the mixing ratio is not
   *          positive
   */

  public static float convertToDewPoint(float mixing_ratio, float pressure)
  {
    if (mixing_ratio == NO_DATA_FLOAT || pressure == NO_DATA_FLOAT || mixing_ratio <= 0.0f)
      return NO_DATA_FLOAT;
    double w = mixing_ratio / 1000.0;
    double e = w * pressure / (EPSILON + w);
    return (float)(dewpointFromVapourPressure(e) + 273.15);
  }

  /**
   *  Convert mixing ratios (g/kg) to dewpoints (K) level by level, at pressures[i] (hPa).
   */

  public static float[] convertToDewPoint(float[] mixing_ratios, float[] pressures)
  {
    float[] dewpoints = new float[mixing_ratios.length];
    for (int i = 0; i < mixing_ratios.length; i++)
    {
      dewpoints[i] = convertToDewPoint(mixing_ratios[i], pressures[i]);
    }
    return dewpoints;
  }

  /**
   *  Convert a dewpoint to the water vapour mixing ratio.
   *
   *  @param pressure the pressure (hPa)
   *  @param dewpoint the dewpoint (K)
   *  @return the mixing ratio (g/kg), or -32768 if an input is missing
   */

  public static float convertToMixingRatio(float pressure, float dewpoint)
  {
    if (pressure == NO_DATA_FLOAT || dewpoint == NO_DATA_FLOAT)
      return NO_DATA_FLOAT;
    double e = saturationVapourPressure(dewpoint);
    return (float)(1000.0 * EPSILON * e / (pressure - e));
  }

  /**
   *  Convert dewpoints (K) to mixing ratios (g/kg) level by level, at pressures[i] (hPa).
   */

  public static float[] convertToMixingRatio(float[] pressures, float[] dewpoints)
  {
    float[] mixing_ratios = new float[dewpoints.length];
    for (int i = 0; i < dewpoints.length; i++)
    {
      mixing_ratios[i] = convertToMixingRatio(pressures[i], dewpoints[i]);
    }
    return mixing_ratios;
  }

  /**
   *  Compute the relative humidity (%, with respect to water) at each moisture level, from the
   *  mixing ratio there and the temperature interpolated to it.
   *
   *  @param temperature_pressures the temperature levels (hPa)
   *  @param temperatures          the temperatures (K)
   *  @param moisture_pressures    the moisture levels (hPa)
   *  @param mixing_ratios         the mixing ratios (g/kg), parallel to moisture_pressures
   *  @param surface_pressure      the surface pressure (hPa), or -32768
   *  @return one value per moisture level; -32768 where the mixing ratio or temperature is
   *          missing or the level lies below the surface
   */

  public static float[] computeRelativeHumidities(float[] temperature_pressures,
                                                  float[] temperatures,
                                                  float[] moisture_pressures,
                                                  float[] mixing_ratios,
                                                  float surface_pressure)
  {
    float[] humidities = new float[moisture_pressures.length];
    Arrays.fill(humidities, NO_DATA_FLOAT);
    for (int i = 0; i < moisture_pressures.length; i++)
    {
      float p = moisture_pressures[i];
      if (p == NO_DATA_FLOAT || mixing_ratios[i] == NO_DATA_FLOAT)
        continue;
      if (surface_pressure != NO_DATA_FLOAT && p > surface_pressure)
        continue;
      float t = PressureConverter.interpolateDataValue(p, temperatures, temperature_pressures);
      if (t == NO_DATA_FLOAT)
        continue;
      double w = mixing_ratios[i] / 1000.0;
      double e = w * p / (EPSILON + w);
      humidities[i] = (float)(100.0 * e / saturationVapourPressure(t));
    }
    return humidities;
  }

  /**
   *  Compute the total precipitable water: the integral of the mixing ratio over pressure,
   *  divided by gravity (trapezoids between the valid levels).
   *
   *  @param mixing_ratios the mixing ratios (g/kg)
   *  @param pressures     the pressures (hPa), parallel to mixing_ratios
   *  @return the precipitable water (mm), or -32768 with fewer than two valid levels
   */

  public static float calculateTPW(float[] mixing_ratios, float[] pressures)
  {
    return calculateTPW(mixing_ratios, pressures, NO_DATA_FLOAT, NO_DATA_FLOAT);
  }

  /**
   *  Compute the total precipitable water between a surface and a top pressure.
   *
   *  @param mixing_ratios    the mixing ratios (g/kg)
   *  @param pressures        the pressures (hPa), parallel to mixing_ratios
   *  @param surface_pressure the largest pressure to integrate to, or -32768 for no limit
   *  @param top_pressure     the smallest pressure to integrate to, or -32768 for no limit
   *  @return the precipitable water (mm), or -32768 if the data do not cover any of the range
   */

  public static float calculateTPW(float[] mixing_ratios, float[] pressures,
                                   float surface_pressure, float top_pressure)
  {
    double[][] levels = sortedLevels(pressures, mixing_ratios);
    double lo = Double.NEGATIVE_INFINITY;
    double hi = Double.POSITIVE_INFINITY;
    if (top_pressure != NO_DATA_FLOAT)
      lo = top_pressure;
    if (surface_pressure != NO_DATA_FLOAT)
      hi = surface_pressure;
    return integrateWater(levels, lo, hi);
  }

  /**
   *  Compute the precipitable water of each layer between neighbouring boundary pressures.
   *
   *  @param boundary_pressures the layer boundaries (hPa); layer i lies between entries i and i+1
   *  @param pressures          the pressures (hPa)
   *  @param mixing_ratios      the mixing ratios (g/kg), parallel to pressures
   *  @return one value (mm) per layer; -32768 for a layer that the data do not cover
   */

  public static float[] calculateLPW(float[] boundary_pressures, float[] pressures,
                                     float[] mixing_ratios)
  {
    double[][] levels = sortedLevels(pressures, mixing_ratios);
    float[] layers = new float[boundary_pressures.length - 1];
    for (int i = 0; i < layers.length; i++)
    {
      layers[i] = integrateWater(levels,
                                 Math.min(boundary_pressures[i], boundary_pressures[i + 1]),
                                 Math.max(boundary_pressures[i], boundary_pressures[i + 1]));
    }
    return layers;
  }

  /**
   *  Compute the great-circle distance between two points.
   *
   *  @return the distance (km) from (lat1, lon1) to (lat2, lon2), all in degrees
   */

  public static float calculateDistance(float lat1, float lon1, float lat2, float lon2)
  {
    double phi1 = Math.toRadians(lat1);
    double phi2 = Math.toRadians(lat2);
    double sin_dphi = Math.sin((phi2 - phi1) / 2.0);
    double sin_dlambda = Math.sin(Math.toRadians(lon2 - lon1) / 2.0);
    double h = sin_dphi * sin_dphi + Math.cos(phi1) * Math.cos(phi2) * sin_dlambda * sin_dlambda;
    return (float)(2.0 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h))));
  }

  /**
   *  Get the time of the first date and time less that of the second, in hours.
   *
   *  @param date1 the first date, yyyymmdd
   *  @param time1 the first time, hhmmss
   *  @param date2 the second date, yyyymmdd
   *  @param time2 the second time, hhmmss
   *  @return the difference (hours), or -32768 if any input is missing
   */

  public static float calculateTimeDifference(int date1, int time1, int date2, int time2)
  {
    if (date1 == -32768 || time1 == -32768 || date2 == -32768 || time2 == -32768)
      return NO_DATA_FLOAT;
    return calculateTimeDifference(date1 / 10000, (date1 % 10000) / 100, date1 % 100,
                                   time1 / 10000, (time1 % 10000) / 100, time1 % 100,
                                   date2 / 10000, (date2 % 10000) / 100, date2 % 100,
                                   time2 / 10000, (time2 % 10000) / 100, time2 % 100);
  }

  /**
   *  Get the time of the first date and time (UTC) less that of the second, in hours.
   */

  public static float calculateTimeDifference(int year1, int month1, int day1, int hour1,
                                              int minute1, int second1, int year2, int month2,
                                              int day2, int hour2, int minute2, int second2)
  {
    long millis1 = utcMillis(year1, month1, day1, hour1, minute1, second1);
    long millis2 = utcMillis(year2, month2, day2, hour2, minute2, second2);
    return (float)((millis1 - millis2) / 3600000.0);
  }

  /**
   *  Interpolate a profile (temperatures, mixing ratios) to one pressure, linear in log
   *  pressure.
   *
   *  @return the value at target_pressure, or -32768 if it lies outside the data
   */

  public static float interpolateTemperature(float target_pressure, float[] values,
                                             float[] pressures)
  {
    return PressureConverter.interpolateDataValue(target_pressure, values, pressures);
  }

  /**
   *  Get the pressure above which moisture is not shown, following the moisture profile cap
   *  chosen in the General preferences (EdgeGlobals): no cap, the first -40 deg C level of the
   *  temperature profile counted up from the surface, or a fixed pressure.
   *
   *  @param pressures    the temperature levels (hPa)
   *  @param temperatures the temperatures (K)
   *  @return the cap pressure (hPa), or -32768 for no cap (also when no level reaches -40 C)
   */

  public static float getMoistureProfileCapPressure(float[] pressures, float[] temperatures)
  {
    EdgeGlobals edge_globals = new EdgeGlobals();
    int option = edge_globals.getMoistureProfileCapOption();
    if (option == 0)
      return NO_DATA_FLOAT;
    if (option != 1)
      return edge_globals.getMoistureProfileCapPressure();

    float cap = NO_DATA_FLOAT;
    for (int i = 0; i < Math.min(pressures.length, temperatures.length); i++)
    {
      float p = pressures[i];
      float t = temperatures[i];
      if (p > 0.0f && t != NO_DATA_FLOAT && t > 0.0f && t <= MINUS_40_C && p > cap)
        cap = p;
    }
    return cap;
  }

  /**
   *  Draw text, in the font and colour of g, into a transparent image turned by the given
   *  angle (degrees, clockwise on the screen: 90 reads downwards, -90 upwards). The image is
   *  just large enough to hold the turned text. Its transparent pixels are white, so that
   *  EpsGraphics2D, which drops alpha, shows them white rather than black.
   */

  public static Image rotateText(Graphics2D g, double angle, String text)
  {
    Font font = g.getFont();
    FontMetrics fm = g.getFontMetrics(font);
    int text_width = fm.stringWidth(text);
    int text_height = fm.getHeight();
    double radians = Math.toRadians(angle);
    double sin = Math.abs(Math.sin(radians));
    double cos = Math.abs(Math.cos(radians));
    int image_width = Math.max(1, (int)Math.ceil(text_width * cos + text_height * sin));
    int image_height = Math.max(1, (int)Math.ceil(text_width * sin + text_height * cos));

    BufferedImage image = new BufferedImage(image_width, image_height,
                                            BufferedImage.TYPE_INT_ARGB);
    Graphics2D ig = image.createGraphics();
    ig.setBackground(new Color(255, 255, 255, 0));
    ig.clearRect(0, 0, image_width, image_height);
    ig.setRenderingHints(g.getRenderingHints());
    ig.setFont(font);
    ig.setColor(g.getColor());
    ig.translate(image_width / 2.0, image_height / 2.0);
    ig.rotate(radians);
    ig.drawString(text, -text_width / 2.0f, -text_height / 2.0f + fm.getAscent());
    ig.dispose();
    return image;
  }

  /**
   *  Set each column's preferred width to the widest of its header and cells, plus the given
   *  margin (pixels). Used with auto-resize off.
   */

  public static void adjustTableColumnPreferredWidths(JTable table, int margin)
  {
    for (int column_index = 0; column_index < table.getColumnCount(); column_index++)
    {
      TableColumn column = table.getColumnModel().getColumn(column_index);

      TableCellRenderer renderer = column.getHeaderRenderer();
      if (renderer == null)
        renderer = table.getTableHeader().getDefaultRenderer();
      Component header = renderer.getTableCellRendererComponent(table, column.getHeaderValue(),
                                                                false, false, -1, column_index);
      int width = header.getPreferredSize().width;

      for (int row = 0; row < table.getRowCount(); row++)
      {
        Component cell = table.prepareRenderer(table.getCellRenderer(row, column_index),
                                               row, column_index);
        width = Math.max(width, cell.getPreferredSize().width);
      }

      column.setPreferredWidth(width + margin);
    }
  }

  /*
   * The position of the first significant digit: the number of digits before the decimal point
   * (1013.25 gives 4), or zero or less for a value under 1 (0.5 gives 0, 0.0161 gives -1).
   * Zero gives 1.
   */

  private static int leadingDigitPosition(float value)
  {
    if (value == 0.0f || Float.isNaN(value) || Float.isInfinite(value))
      return 1;
    BigDecimal number = new BigDecimal(Float.toString(Math.abs(value)));
    return number.precision() - number.scale();
  }

  /*
   * The value with the given number of decimals, rounded half up, with a '.' decimal point.
   */

  private static String fixedDecimals(float value, int decimals)
  {
    if (Float.isNaN(value) || Float.isInfinite(value))
      return Float.toString(value);
    return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP)
                                                 .toPlainString();
  }

  /*
   * Saturation vapour pressure over water (hPa) at temperature t (K) (Bolton, 1980).
   */

  private static double saturationVapourPressure(double t)
  {
    double celsius = t - 273.15;
    return 6.112 * Math.exp(17.67 * celsius / (celsius + 243.5));
  }

  /*
   * The temperature (deg C) at which the saturation vapour pressure is e (hPa), the inverse of
   * saturationVapourPressure.
   */

  private static double dewpointFromVapourPressure(double e)
  {
    double x = Math.log(e / 6.112);
    return 243.5 * x / (17.67 - x);
  }

  /*
   * Milliseconds since 1970 of a UTC date and time.
   */

  private static long utcMillis(int year, int month, int day, int hour, int minute, int second)
  {
    GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    calendar.clear();
    calendar.set(year, month - 1, day, hour, minute, second);
    return calendar.getTimeInMillis();
  }

  /*
   * The levels with a valid (positive) pressure and value, sorted by increasing pressure:
   * {pressures, values}.
   */

  private static double[][] sortedLevels(float[] pressures, float[] values)
  {
    int n = Math.min(pressures.length, values.length);
    double[][] pairs = new double[n][];
    int count = 0;
    for (int i = 0; i < n; i++)
    {
      if (pressures[i] > 0.0f && values[i] != NO_DATA_FLOAT)
        pairs[count++] = new double[] {pressures[i], values[i]};
    }
    pairs = Arrays.copyOf(pairs, count);
    Arrays.sort(pairs, (a, b) -> Double.compare(a[0], b[0]));
    double[][] levels = new double[2][count];
    for (int i = 0; i < count; i++)
    {
      levels[0][i] = pairs[i][0];
      levels[1][i] = pairs[i][1];
    }
    return levels;
  }

  /*
   * Precipitable water (mm) between pressures lo and hi (hPa): the mixing ratio (g/kg), linear
   * in pressure between levels, integrated over the part of [lo, hi] that the levels cover,
   * over gravity. -32768 if they cover none of it.
   */

  private static float integrateWater(double[][] levels, double lo, double hi)
  {
    double[] p = levels[0];
    double[] w = levels[1];
    boolean covered = false;
    double sum = 0.0;
    for (int k = 0; k + 1 < p.length; k++)
    {
      double s = Math.max(p[k], lo);
      double e = Math.min(p[k + 1], hi);
      if (e <= s)
        continue;
      double ws = w[k] + (w[k + 1] - w[k]) * (s - p[k]) / (p[k + 1] - p[k]);
      double we = w[k] + (w[k + 1] - w[k]) * (e - p[k]) / (p[k + 1] - p[k]);
      sum += 0.5 * (ws + we) * (e - s);
      covered = true;
    }
    if (!covered)
      return NO_DATA_FLOAT;
    // (w / 1000) kg/kg times (dp * 100) Pa over g is kg/m^2, that is mm of water
    return (float)(sum / (10.0 * GRAVITY));
  }


  /**
   *  Closes each stream that is not null, as the error paths of the readers and writers do;
   *  a failed close is printed and the rest are still closed.
   */
  public static void closeQuietly(Closeable... streams)
  {
    for (Closeable stream : streams)
    {
      if (stream == null)
        continue;
      try
      {
        stream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
}
