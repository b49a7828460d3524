import java.awt.Color;
import java.util.EventObject;

/**
 *  Event a ColorPicker sends to its listeners with the colour it now holds.
 */

public class ColorPickerEvent extends EventObject
{
  static final long serialVersionUID = 1L;

  protected Color color;

  /**
   *  Constructor.
   *
   *  @param source  the colour picker
   *  @param red     red, 0 to 255
   *  @param green   green, 0 to 255
   *  @param blue    blue, 0 to 255
   */

  public ColorPickerEvent(Object source, int red, int green, int blue)
  {
    super(source);
    color = new Color(red, green, blue);
  }

  /**
   *  Get the picked colour.
   */

  public Color getColor()
  {
    return color;
  }
}
