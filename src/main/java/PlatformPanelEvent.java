/*
 * Carries a source window, a platform number and an event type to PlatformPanelListener methods.
 * The two-argument constructor sets the type to 0.
 */
import java.util.EventObject;

/**
 *  An event describing a change within a PlatformPanel.
 */

public class PlatformPanelEvent extends EventObject
{
  /**
   * The same object is given to EventObject as its source; eventSource returns this copy.
   */
  protected Object window;
  protected int platform_number;
  protected int event_type;

  public PlatformPanelEvent(Object window, int platform_number,
                    int event_type)
  {
    super(window);
    this.window = window;
    this.platform_number = platform_number;
    this.event_type = event_type;
  }

  public PlatformPanelEvent(Object window, int platform_number)
  {
    super(window);
    this.window = window;
    this.platform_number = platform_number;
    this.event_type = 0;
  }

  public Object eventSource()
  {
    return window;
  }

  public int platformNumber()
  {
    return platform_number;
  }

  public int eventType()
  {
    return event_type;
  }
}
