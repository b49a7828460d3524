import java.awt.Graphics2D;

/**
 * Base of the plotters that draw onto the geographic map (PdispObjectPlotter,
 * MapPlotter, LatLonGridlinePlotter) and onto the profile graph
 * (GraphObjectPlotter).  The owner sets the size adjustment and the projection
 * data, then asks the plotter to draw into a region of a Graphics2D.
 */

public abstract class ObjectPlotter
{
  /**
   * Set the size adjustment (for example the location circle size on the map).
   *
   * @param size_adjustment  the size adjustment
   */
  public abstract void setSizeAdjustment(int size_adjustment);

  /**
   * Set the projection data used to turn latitudes and longitudes into pixels.
   *
   * @param projection_data  the projection data
   */
  public abstract void setProjectionData(ProjectionData projection_data);

  /**
   * Draw the plotter's data into the given region.
   *
   * @param g       the graphics to draw on
   * @param x       left edge of the region
   * @param y       top edge of the region
   * @param width   width of the region
   * @param height  height of the region
   */
  public abstract void plotData(Graphics2D g, int x, int y, int width, int height);
}
