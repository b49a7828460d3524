import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

/**
 * Tests the rule the map rests on: for each projection type that ProjectionData can name,
 * Projection turns a latitude and longitude into a pixel and that pixel back into the same
 * latitude and longitude, to within the size of a pixel.
 */

public class ProjectionTest
{
  /**
   * A point in the visible hemisphere of every projection goes to a pixel and back.
   */

  @Test
  public void latitudeAndLongitudeSurviveARoundTripThroughEachProjection()
  {
    int[] types = {ProjectionData.CARTESIAN, ProjectionData.ORTHOGRAPHIC,
                   ProjectionData.POLAR, ProjectionData.PARTIAL_EARTH};
    float lat = 40.0f;
    float lon = 30.0f;

    for(int i = 0; i < types.length; i++)
    {
      ProjectionData data = new ProjectionData();
      data.setProjectionType(types[i]);
      Projection projection = new Projection(data, 800, 600);

      Point point = projection.getXY(lat, lon);
      String what = "projection type " + types[i];
      assertEquals(what + " latitude", lat, projection.getLatitude(point.x, point.y), 1.0f);
      assertEquals(what + " longitude", lon, projection.getLongitude(point.x, point.y), 1.0f);
    }
  }
}
