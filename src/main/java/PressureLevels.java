import java.util.Arrays;

/**
 *  The standard pressure tables (hPa) that the records, the profile graph and the Vstat and
 *  scatter plot generators use. Every array getter returns a new copy, because callers blank
 *  entries of the arrays they get. The single-level getters take a 1-based level number and
 *  return -32768 for a number outside the table.
 */

public class PressureLevels
{
  private static final float MISSING = -32768.0f;

  /*
   * The 42 TOVS (ATOVS) temperature levels, top first: the 40 levels from 0.1 to 1000 hPa and
   * the two below-ground levels 1050 and 1100. The 19 moisture levels are levels 24 to 42.
   */
  private static final float[] ATOVS_PRESSURES = {
      0.1f, 0.2f, 0.5f, 1.0f, 1.5f, 2.0f, 3.0f, 4.0f, 5.0f, 7.0f,
      10.0f, 15.0f, 20.0f, 25.0f, 30.0f, 50.0f, 60.0f, 70.0f, 85.0f, 100.0f,
      115.0f, 135.0f, 150.0f, 200.0f, 250.0f, 300.0f, 350.0f, 400.0f, 430.0f, 475.0f,
      500.0f, 570.0f, 620.0f, 670.0f, 700.0f, 780.0f, 850.0f, 920.0f, 950.0f, 1000.0f,
      1050.0f, 1100.0f};

  // first ATOVS level (0-based) that carries moisture
  private static final int ATOVS_FIRST_MOISTURE_LEVEL = 23;

  /*
   * The levels of records flagged as using the new ATOVS levels: the same 42 temperature and 19
   * moisture levels.
   */
  private static final float[] NEW_ATOVS_TEMP_PRESSURES = ATOVS_PRESSURES;

  // The 100-level (AIRS) grid, top first, as the records list it.
  private static final float[] HUNDRED_LEVEL_PRESSURES = {
      0.016f, 0.038f, 0.076f, 0.136f, 0.224f, 0.345f, 0.506f, 0.713f, 0.975f, 1.297f,
      1.687f, 2.152f, 2.7f, 3.339f, 4.077f, 4.92f, 5.877f, 6.956f, 8.165f, 9.511f,
      11.0f, 12.6f, 14.4f, 16.4f, 18.5f, 20.9f, 23.4f, 26.1f, 29.1f, 32.2f,
      35.6f, 39.2f, 43.1f, 47.1f, 51.5f, 56.1f, 60.9f, 66.1f, 71.5f, 77.2f,
      83.2f, 89.5f, 96.1f, 103.0f, 110.2f, 117.7f, 125.6f, 133.8f, 142.3f, 151.2f,
      160.4f, 170.0f, 180.0f, 190.3f, 200.9f, 212.0f, 223.4f, 235.2f, 247.4f, 259.9f,
      272.9f, 286.2f, 300.0f, 314.1f, 328.6f, 343.6f, 358.9f, 374.7f, 390.8f, 407.4f,
      424.4f, 441.8f, 459.7f, 477.9f, 496.6f, 515.7f, 535.2f, 555.1f, 575.5f, 596.3f,
      617.5f, 639.1f, 661.1f, 683.6f, 706.5f, 729.8f, 753.6f, 777.7f, 802.3f, 827.3f,
      852.7f, 878.6f, 904.8f, 931.5f, 958.5f, 986.0f, 1013.9f, 1042.2f, 1070.9f, 1100.0f};

  // The 26 analysis (GFS forecast) levels, top first.
  private static final float[] ANALYSIS_PRESSURES = {
      10.0f, 20.0f, 30.0f, 50.0f, 70.0f, 100.0f, 150.0f, 200.0f, 250.0f, 300.0f,
      350.0f, 400.0f, 450.0f, 500.0f, 550.0f, 600.0f, 650.0f, 700.0f, 750.0f, 800.0f,
      850.0f, 900.0f, 925.0f, 950.0f, 975.0f, 1000.0f};

  // The 24 GFS temperature levels of the ATOVS records, top first.
  private static final float[] GFS_TEMP_PRESSURES = {
      10.0f, 20.0f, 30.0f, 50.0f, 70.0f, 100.0f, 150.0f, 200.0f, 250.0f, 300.0f,
      350.0f, 400.0f, 450.0f, 500.0f, 550.0f, 600.0f, 650.0f, 700.0f, 750.0f, 800.0f,
      850.0f, 900.0f, 950.0f, 1000.0f};

  // The 17 GFS moisture levels, 200 to 1000 hPa, top first.
  private static final float[] GFS_WATER_VAPOR_PRESSURES = {
      200.0f, 250.0f, 300.0f, 350.0f, 400.0f, 450.0f, 500.0f, 550.0f, 600.0f, 650.0f,
      700.0f, 750.0f, 800.0f, 850.0f, 900.0f, 950.0f, 1000.0f};

  // The 10 NCDC temperature levels and 7 NCDC moisture levels, top first.
  private static final float[] NCDC_TEMP_PRESSURES = {
      50.0f, 100.0f, 200.0f, 300.0f, 400.0f, 500.0f, 600.0f, 700.0f, 850.0f, 1000.0f};
  private static final float[] NCDC_WATER_VAPOR_PRESSURES = {
      300.0f, 400.0f, 500.0f, 600.0f, 700.0f, 850.0f, 1000.0f};

  // The 18 mandatory (standard) radiosonde levels, surface first, 1000 to 5 hPa.
  private static final float[] STD_PRESSURES = {
      1000.0f, 925.0f, 850.0f, 700.0f, 500.0f, 400.0f, 300.0f, 250.0f, 200.0f, 150.0f,
      100.0f, 70.0f, 50.0f, 30.0f, 20.0f, 10.0f, 7.0f, 5.0f};

  /*
   * Layer boundaries, top first; layer i lies between boundaries i and i+1. The 30 temperature
   * layers run from 0.1 to 1100 hPa, every 50 hPa below 100 hPa; the moisture layers are those
   * below 100 hPa. The coarse layers are 10-100, 100-300, 300-700 and 700-1100 hPa for
   * temperature and 300-500, 500-700 and 700-1100 hPa for moisture.
   */
  private static final float[] TEMPERATURE_LAYER_BOUNDARIES = {
      0.1f, 0.2f, 0.5f, 1.0f, 2.0f, 5.0f, 10.0f, 20.0f, 30.0f, 50.0f,
      70.0f, 100.0f, 150.0f, 200.0f, 250.0f, 300.0f, 350.0f, 400.0f, 450.0f, 500.0f,
      550.0f, 600.0f, 650.0f, 700.0f, 750.0f, 800.0f, 850.0f, 900.0f, 950.0f, 1000.0f,
      1100.0f};
  private static final float[] MOISTURE_LAYER_BOUNDARIES = {
      100.0f, 150.0f, 200.0f, 250.0f, 300.0f, 350.0f, 400.0f, 450.0f, 500.0f, 550.0f,
      600.0f, 650.0f, 700.0f, 750.0f, 800.0f, 850.0f, 900.0f, 950.0f, 1000.0f, 1100.0f};
  private static final float[] COARSE_TEMPERATURE_LAYER_BOUNDARIES = {
      10.0f, 100.0f, 300.0f, 700.0f, 1100.0f};
  private static final float[] COARSE_MOISTURE_LAYER_BOUNDARIES = {
      300.0f, 500.0f, 700.0f, 1100.0f};

  /**
   *  Get the 42 TOVS levels, top first.
   */

  public static float[] getPressures()
  {
    return ATOVS_PRESSURES.clone();
  }

  /**
   *  Get TOVS level i (1 to 42).
   */

  public static float getPressure(int i)
  {
    return lookUp(ATOVS_PRESSURES, i);
  }

  /**
   *  Get the number (1 to 42) of the TOVS level nearest to the given pressure, or -32768 if the
   *  pressure is missing.
   */

  public static int getPressureLevel(float pressure)
  {
    return nearestLevel(ATOVS_PRESSURES, pressure);
  }

  /**
   *  Get the 19 TOVS moisture levels (TOVS levels 24 to 42), top first.
   */

  public static float[] getWVPressures()
  {
    return Arrays.copyOfRange(ATOVS_PRESSURES, ATOVS_FIRST_MOISTURE_LEVEL, ATOVS_PRESSURES.length);
  }

  /**
   *  Get TOVS moisture level i (1 to 19).
   */

  public static float getWVPressure(int i)
  {
    return lookUp(getWVPressures(), i);
  }

  /**
   *  Get the 42 new ATOVS temperature levels, top first.
   */

  public static float[] getNewAtovsTempPressures()
  {
    return NEW_ATOVS_TEMP_PRESSURES.clone();
  }

  /**
   *  Get new ATOVS temperature level i (1 to 42).
   */

  public static float getNewAtovsTempPressure(int i)
  {
    return lookUp(NEW_ATOVS_TEMP_PRESSURES, i);
  }

  /**
   *  Get the number (1 to 42) of the new ATOVS temperature level nearest to the given pressure,
   *  or -32768 if the pressure is missing.
   */

  public static int getNewAtovsTempPressureLevel(float pressure)
  {
    return nearestLevel(NEW_ATOVS_TEMP_PRESSURES, pressure);
  }

  /**
   *  Get the 19 new ATOVS moisture levels (temperature levels 24 to 42), top first.
   */

  public static float[] getNewAtovsMoisturePressures()
  {
    return Arrays.copyOfRange(NEW_ATOVS_TEMP_PRESSURES, ATOVS_FIRST_MOISTURE_LEVEL,
                              NEW_ATOVS_TEMP_PRESSURES.length);
  }

  /**
   *  Get new ATOVS moisture level i (1 to 19).
   */

  public static float getNewAtovsMoisturePressure(int i)
  {
    return lookUp(getNewAtovsMoisturePressures(), i);
  }

  /**
   *  Get the 24 GFS temperature levels, top first.
   */

  public static float[] getGFSTempPressures()
  {
    return GFS_TEMP_PRESSURES.clone();
  }

  /**
   *  Get GFS temperature level i (1 to 24).
   */

  public static float getGFSTempPressure(int i)
  {
    return lookUp(GFS_TEMP_PRESSURES, i);
  }

  /**
   *  Get the 17 GFS moisture levels, top first.
   */

  public static float[] getGFSWaterVaporPressures()
  {
    return GFS_WATER_VAPOR_PRESSURES.clone();
  }

  /**
   *  Get GFS moisture level i (1 to 17).
   */

  public static float getGFSWaterVaporPressure(int i)
  {
    return lookUp(GFS_WATER_VAPOR_PRESSURES, i);
  }

  /**
   *  Get the 100-level grid, top first.
   */

  public static float[] get100LevelPressures()
  {
    return HUNDRED_LEVEL_PRESSURES.clone();
  }

  /**
   *  Get the 26 analysis levels, top first.
   */

  public static float[] getAnalysisPressures()
  {
    return ANALYSIS_PRESSURES.clone();
  }

  /**
   *  Get the 10 NCDC temperature levels, top first.
   */

  public static float[] getNCDCTempPressures()
  {
    return NCDC_TEMP_PRESSURES.clone();
  }

  /**
   *  Get the 7 NCDC moisture levels, top first.
   */

  public static float[] getNCDCWaterVaporPressures()
  {
    return NCDC_WATER_VAPOR_PRESSURES.clone();
  }

  /**
   *  Get the 18 standard radiosonde levels, surface first.
   */

  public static float[] getStdPressures()
  {
    return STD_PRESSURES.clone();
  }

  /**
   *  Get the 31 boundaries of the 30 temperature layers, top first.
   */

  public static float[] getTemperatureLayerBoundaryPressures()
  {
    return TEMPERATURE_LAYER_BOUNDARIES.clone();
  }

  /**
   *  Get the midpoints (in log pressure) of the 30 temperature layers, top first.
   */

  public static float[] getTemperatureLayerMidpoints()
  {
    return midpoints(TEMPERATURE_LAYER_BOUNDARIES);
  }

  /**
   *  Get the boundaries of the moisture layers, top first.
   */

  public static float[] getMoistureLayerBoundaryPressures()
  {
    return MOISTURE_LAYER_BOUNDARIES.clone();
  }

  /**
   *  Get the midpoints (in log pressure) of the moisture layers, top first.
   */

  public static float[] getMoistureLayerMidpoints()
  {
    return midpoints(MOISTURE_LAYER_BOUNDARIES);
  }

  /**
   *  Get the 5 boundaries of the 4 coarse temperature layers, top first.
   */

  public static float[] getCoarseTemperatureLayerBoundaryPressures()
  {
    return COARSE_TEMPERATURE_LAYER_BOUNDARIES.clone();
  }

  /**
   *  Get the midpoints (in log pressure) of the 4 coarse temperature layers, top first.
   */

  public static float[] getCoarseTemperatureLayerMidpoints()
  {
    return midpoints(COARSE_TEMPERATURE_LAYER_BOUNDARIES);
  }

  /**
   *  Get the 4 boundaries of the 3 coarse moisture layers, top first.
   */

  public static float[] getCoarseMoistureLayerBoundaryPressures()
  {
    return COARSE_MOISTURE_LAYER_BOUNDARIES.clone();
  }

  /**
   *  Get the midpoints (in log pressure) of the 3 coarse moisture layers, top first.
   */

  public static float[] getCoarseMoistureLayerMidpoints()
  {
    return midpoints(COARSE_MOISTURE_LAYER_BOUNDARIES);
  }

  /*
   * Entry i (1-based) of the table, or -32768 outside it.
   */

  private static float lookUp(float[] table, int i)
  {
    if (i < 1 || i > table.length)
      return MISSING;
    return table[i - 1];
  }

  /*
   * Number (1-based) of the table entry nearest to the pressure, or -32768 for a missing one.
   */

  private static int nearestLevel(float[] table, float pressure)
  {
    if (pressure == MISSING)
      return (int)MISSING;
    int level = 1;
    for (int i = 1; i < table.length; i++)
    {
      if (Math.abs(table[i] - pressure) < Math.abs(table[level - 1] - pressure))
        level = i + 1;
    }
    return level;
  }

  /*
   * The geometric mean of each pair of neighbouring boundaries, that is the midpoint of each
   * layer in log pressure.
   */

  private static float[] midpoints(float[] boundaries)
  {
    float[] mid = new float[boundaries.length - 1];
    for (int i = 0; i < mid.length; i++)
    {
      mid[i] = (float)Math.sqrt((double)boundaries[i] * boundaries[i + 1]);
    }
    return mid;
  }
}
