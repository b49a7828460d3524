import java.io.Serializable;

/**
 *  The view of the geographic map: which projection draws it, the centre of the
 *  projection, the centre of the shown image and the zoom factor, the hemisphere
 *  and latitude extent of the polar projection, and the largest extents of the
 *  partial earth projection.  The four projection classes read these values each
 *  time a Projection is built, and SubselectionMap changes them when the user
 *  zooms or shows the entire earth.  The window settings keep this object, so it
 *  is Serializable.
 */

public class ProjectionData
     implements Serializable
{
  static final long serialVersionUID = 1L;

  /**
   * Projection types.  Projection builds the matching projection class.
   */
  public static final int CARTESIAN = 0;
  public static final int ORTHOGRAPHIC = 1;
  public static final int POLAR = 2;
  public static final int PARTIAL_EARTH = 3;

  /* The flat (plate carree) map of the whole earth is the default view. */
  private int projection_type = CARTESIAN;

  /* Centre of the projection in degrees */
  private float center_lat = 0F;
  private float center_lon = 0F;

  /* Centre of the shown image in degrees; it differs from the projection centre
     only when zoomed in */
  private float image_center_lat = 0F;
  private float image_center_lon = 0F;

  /* 1 = no zoom, 2 = double size; the projections only zoom above 1 */
  private float zoom_factor = 1F;

  /* Polar projection: 0 = north pole, 1 = south pole, and the latitude of the
     outer ring (0 shows the whole hemisphere) */
  private int hemisphere = 0;
  private float lat_extent = 0F;

  /* Partial earth projection: the largest area it may show, in degrees */
  private int max_left_lon = -180;
  private int max_right_lon = 180;
  private int max_top_lat = 90;
  private int max_bottom_lat = -90;

  /**
   *  Constructor: the whole earth on the flat map, unzoomed.
   */

  public ProjectionData()
  {
  }

  /**
   *  Get the projection type (CARTESIAN, ORTHOGRAPHIC, POLAR or PARTIAL_EARTH).
   */

  public int getProjectionType()
  {
    return projection_type;
  }

  /**
   *  Get the latitude of the projection centre.
   */

  public float getCenterLat()
  {
    return center_lat;
  }

  /**
   *  Get the longitude of the projection centre.
   */

  public float getCenterLon()
  {
    return center_lon;
  }

  /**
   *  Set the longitude of the projection centre.
   */

  public void setCenterLon(float center_lon)
  {
    this.center_lon = center_lon;
  }

  /**
   *  Get the latitude of the image centre.
   */

  public float getImageCenterLat()
  {
    return image_center_lat;
  }

  /**
   *  Set the latitude of the image centre.
   */

  public void setImageCenterLat(float image_center_lat)
  {
    this.image_center_lat = image_center_lat;
  }

  /**
   *  Get the longitude of the image centre.
   */

  public float getImageCenterLon()
  {
    return image_center_lon;
  }

  /**
   *  Set the longitude of the image centre.
   */

  public void setImageCenterLon(float image_center_lon)
  {
    this.image_center_lon = image_center_lon;
  }

  /**
   *  Get the zoom factor (1 = no zoom).
   */

  public float getZoomFactor()
  {
    return zoom_factor;
  }

  /**
   *  Set the zoom factor (1 = no zoom).
   */

  public void setZoomFactor(float zoom_factor)
  {
    this.zoom_factor = zoom_factor;
  }

  /**
   *  Double the zoom factor.
   */

  public void increaseZoom()
  {
    zoom_factor = zoom_factor * 2F;
  }

  /**
   *  Halve the zoom factor, but not below 1 (the whole map).
   */

  public void decreaseZoom()
  {
    zoom_factor = Math.max(zoom_factor / 2F, 1F);
  }

  /**
   *  Get the hemisphere of the polar projection (0 = north, 1 = south).
   */

  public int getHemisphere()
  {
    return hemisphere;
  }

  /**
   *  Get the latitude of the outer ring of the polar projection.
   */

  public float getLatExtent()
  {
    return lat_extent;
  }

  /**
   *  Get the westernmost longitude the partial earth projection shows.
   */

  public int getMaxLeftLon()
  {
    return max_left_lon;
  }

  /**
   *  Get the easternmost longitude the partial earth projection shows.
   */

  public int getMaxRightLon()
  {
    return max_right_lon;
  }

  /**
   *  Get the northernmost latitude the partial earth projection shows.
   */

  public int getMaxTopLat()
  {
    return max_top_lat;
  }

  /**
   *  Get the southernmost latitude the partial earth projection shows.
   */

  public int getMaxBottomLat()
  {
    return max_bottom_lat;
  }
}
