import java.util.EventListener;

/**
 *  A listener for mouse events within plot panels.
 */

public interface PlotPanelListener
       extends EventListener
{
  /**
   * Called for every pressed, released, moved or dragged event.
   */
  public void mouseEventInPlotPanel(PlotPanelEvent evt);
}
