import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.sl.draw.SLGraphics;

/**
 *  Graphics2D that draws into a PowerPoint group shape: each line, shape and string drawn becomes
 *  a shape of the group. It is POI's SLGraphics under the name the drawing code uses.
 */

public class PPGraphics2D extends SLGraphics
{
  /**
   *  Constructor.
   *
   *  @param group_shape  the group shape that receives the drawing
   */

  public PPGraphics2D(HSLFGroupShape group_shape)
  {
    super(group_shape);
  }
}
