import java.util.EventListener;

/**
 * Receives a ScatterPlotGeneratorEvent when scatter plots have been created.
 */
public interface ScatterPlotGeneratorListener extends EventListener
{
   /**
    * Called when scatter plots have been created
    *
    * @param evt The generator event
    */
   public void scatterPlotsCreated(
      ScatterPlotGeneratorEvent evt
   );

}
