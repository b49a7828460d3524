/*
 * Reports a mouse action in a plot panel as an event type and an x, y position for
 * PlotPanelListener.
 */
import java.util.EventObject;

/**
 *  A mouse event within a plot panel.
 */

public class PlotPanelEvent extends EventObject
{
  static final long serialVersionUID = 1L;

  protected int event_type;
  protected int x;
  protected int y;

  /**
   * These codes are instance fields, not static, so an event object is needed to read them when
   * comparing with getEventType.
   */
  public int MOUSE_PRESSED = 0;
  public int MOUSE_RELEASED = 1;
  public int MOUSE_MOVED = 2;
  public int MOUSE_DRAGGED = 3;

  public PlotPanelEvent(Object window, int event_type,
                        int x, int y)
  {
    super(window);
    this.event_type = event_type;
    this.x = x;
    this.y = y;
  }

  public int getEventType()
  {
    return event_type;
  }

  public int getX()
  {
    return x;
  }

  public int getY()
  {
    return y;
  }

}
