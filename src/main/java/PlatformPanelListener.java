import java.util.EventListener;

/**
 *  A listener for changes within PlatformPanel objects.
 */

public interface PlatformPanelListener
       extends EventListener
{
  /**
   * Each method is called for one kind of change, with the panel's platform number in the event.
   */
  public void platformPanelFiltersChanged(PlatformPanelEvent evt);
  public void platformPanelMapPlottersChanged(PlatformPanelEvent evt);
  public void platformPanelGraphPlottersChanged(PlatformPanelEvent evt);
}
