import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

/**
 * Tests the rule the map rests on: Projection, on the projection that ProjectionData names by
 * default (the flat map, the one the program draws), turns a latitude and longitude into a pixel
 * and that pixel back into the same latitude and longitude, to within the size of a pixel.
 */

public class ProjectionTest
{
  /**
   * A point goes to a pixel and back.
   */

  @Test
  public void latitudeAndLongitudeSurviveARoundTripThroughTheProjection()
  {
    float lat = 40.0f;
    float lon = 30.0f;
    Projection projection = new Projection(new ProjectionData(), 800, 600);

    Point point = projection.getXY(lat, lon);
    assertEquals("latitude", lat, projection.getLatitude(point.x, point.y), 1.0f);
    assertEquals("longitude", lon, projection.getLongitude(point.x, point.y), 1.0f);
  }
}
