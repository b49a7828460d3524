import java.util.EventObject;

/**
 *  Event a ColorWheel sends to its listeners when the user picks a colour on it.
 */

public class ColorWheelEvent extends EventObject
{
  static final long serialVersionUID = 1L;

  protected int red;
  protected int green;
  protected int blue;

  /**
   *  Constructor.
   *
   *  @param source  the colour wheel
   *  @param red     red, 0 to 255
   *  @param green   green, 0 to 255
   *  @param blue    blue, 0 to 255
   */

  public ColorWheelEvent(Object source, int red, int green, int blue)
  {
    super(source);
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  /**
   *  Get the red part of the picked colour, 0 to 255.
   */

  public int getRed()
  {
    return red;
  }

  /**
   *  Get the green part of the picked colour, 0 to 255.
   */

  public int getGreen()
  {
    return green;
  }

  /**
   *  Get the blue part of the picked colour, 0 to 255.
   */

  public int getBlue()
  {
    return blue;
  }
}
