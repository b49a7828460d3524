import java.util.EventListener;

/**
 *  A listener for colours picked on a ColorWheel.
 */

public interface ColorWheelListener
       extends EventListener
{
  /**
   * Called when the user picks a colour on the wheel.
   */
  public void colorChanged(ColorWheelEvent event);
}
