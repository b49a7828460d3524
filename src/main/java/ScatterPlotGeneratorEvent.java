import java.util.EventObject;

/**
 * Announces a generated scatter plot file. It also keeps its own reference to the source object,
 * which is the same object that getSource() returns.
 */
public class ScatterPlotGeneratorEvent extends EventObject
{
   protected Object parent;
   protected String scatter_plot_file_name;


   /**
    * Constructor for the ScatterPlotGeneratorEvent object
    *
    * @param parent
    * @param scatter_plot_file_name
    */
   public ScatterPlotGeneratorEvent(
      Object parent,
      String scatter_plot_file_name
      )
   {
      super(parent);
      this.parent = parent;
      this.scatter_plot_file_name = scatter_plot_file_name;
   }


   /**
    * Gets the source attribute of the ScatterPlotGeneratorEvent object
    *
    * @return The source value
    */
   public Object eventSource()
   {
      // Returns the same object that getSource() returns.
      return parent;
   }


   /**
    * Gets the scatterPlotFileName attribute of the ScatterPlotGeneratorEvent object
    *
    * @return The scatterPlotFileName value
    */
   public String getScatterPlotFileName()
   {
      return scatter_plot_file_name;
   }
}
