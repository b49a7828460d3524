import java.util.EventListener;

/**
 * Receives a ScatterPlotGraphEvent whenever a selection is made on a scatter plot.
 */
public interface ScatterPlotGraphListener extends EventListener
{
   /**
    * Called when a selection is made on a scatter plot
    *
    * @param evt The graph event
    */
   public void scatterPlotSelectionMade(
      ScatterPlotGraphEvent evt
   );

}
