import java.awt.Point;
import java.util.Vector;

/**
 *  The projection of the geographic map.  It builds the projection class that
 *  the ProjectionData names (CartesianProjection, OrthographicProjection,
 *  PolarProjection or PartialEarthProjection) for an image of the given size,
 *  and hands each call on to it.  The four classes share these methods but no
 *  superclass, so each call picks the one in use.
 */

public class Projection
{
  /* Only the projection that projection_type names is built; the others stay null. */
  private CartesianProjection cartesian_projection;
  private OrthographicProjection orthographic_projection;
  private PolarProjection polar_projection;
  private PartialEarthProjection partial_earth_projection;

  /**
   *  Constructor.
   *
   *  @param data    the projection settings
   *  @param width   width of the image in pixels
   *  @param height  height of the image in pixels
   */

  public Projection(ProjectionData data, int width, int height)
  {
    int projection_type = data.getProjectionType();

    if(projection_type == ProjectionData.ORTHOGRAPHIC)
      orthographic_projection = new OrthographicProjection(data, width, height);
    else if(projection_type == ProjectionData.POLAR)
      polar_projection = new PolarProjection(data, width, height);
    else if(projection_type == ProjectionData.PARTIAL_EARTH)
      partial_earth_projection = new PartialEarthProjection(data, width, height);
    else
      cartesian_projection = new CartesianProjection(data, width, height);
  }

  /**
   *  Get the pixel where a latitude and longitude appear; both coordinates are
   *  -32768 when the point is not on the projection.
   *
   *  @param lat  latitude in degrees
   *  @param lon  longitude in degrees
   *  @return the x and y pixel of the point
   */

  public Point getXY(float lat, float lon)
  {
    if(orthographic_projection != null)
      return orthographic_projection.getXY(lat, lon);
    else if(polar_projection != null)
      return polar_projection.getXY(lat, lon);
    else if(partial_earth_projection != null)
      return partial_earth_projection.getXY(lat, lon);
    else
      return cartesian_projection.getXY(lat, lon);
  }

  /**
   *  Get the latitude at a pixel (-32768 where the projection shows no earth).
   *
   *  @param x  x pixel
   *  @param y  y pixel
   *  @return latitude in degrees
   */

  public float getLatitude(int x, int y)
  {
    if(orthographic_projection != null)
      return orthographic_projection.getLatitude(x, y);
    else if(polar_projection != null)
      return polar_projection.getLatitude(x, y);
    else if(partial_earth_projection != null)
      return partial_earth_projection.getLatitude(x, y);
    else
      return cartesian_projection.getLatitude(x, y);
  }

  /**
   *  Get the longitude at a pixel (-32768 where the projection shows no earth).
   *
   *  @param x  x pixel
   *  @param y  y pixel
   *  @return longitude in degrees
   */

  public float getLongitude(int x, int y)
  {
    if(orthographic_projection != null)
      return orthographic_projection.getLongitude(x, y);
    else if(polar_projection != null)
      return polar_projection.getLongitude(x, y);
    else if(partial_earth_projection != null)
      return partial_earth_projection.getLongitude(x, y);
    else
      return cartesian_projection.getLongitude(x, y);
  }

  /**
   *  Get the gridline labels: three parallel vectors holding the label texts,
   *  the points where they go and whether each is a "lat" or "lon" label.
   *
   *  @param width         width of the image
   *  @param height        height of the image
   *  @param lat_spacing   degrees between latitude lines
   *  @param lon_spacing   degrees between longitude lines
   *  @return the labels, their points and their kinds
   */

  public Vector<Vector> getGridlineNumbers(int width, int height, float lat_spacing, float lon_spacing)
  {
    if(orthographic_projection != null)
      return orthographic_projection.getGridlineNumbers(width, height, lat_spacing, lon_spacing);
    else if(polar_projection != null)
      return polar_projection.getGridlineNumbers(width, height, lat_spacing, lon_spacing);
    else if(partial_earth_projection != null)
      return partial_earth_projection.getGridlineNumbers(width, height, lat_spacing, lon_spacing);
    else
      return cartesian_projection.getGridlineNumbers(width, height, lat_spacing, lon_spacing);
  }
}
