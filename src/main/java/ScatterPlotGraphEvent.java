import java.util.BitSet;
import java.util.EventObject;

/**
 * Carries the records selected on a scatter plot. The BitSet is stored and returned without
 * copying, so the sender and the listeners share it.
 */
public class ScatterPlotGraphEvent extends EventObject
{
   protected Object source;
   protected BitSet selected_records;


   /**
    * Constructor for the ScatterPlotGraphEvent object
    *
    * @param source
    * @param selected_records
    */
   public ScatterPlotGraphEvent(
      Object source,
      BitSet selected_records
   )
   {
      super(source);
      this.source = source;
      this.selected_records = selected_records;
   }


   /**
    * Gets the source attribute of the ScatterPlotGraphEvent object
    *
    * @return The source value
    */
   public Object eventSource()
   {
      return source;
   }


   /**
    * Gets the selectedRecords attribute of the ScatterPlotGraphEvent object
    *
    * @return The selectedRecords value
    */
   public BitSet getSelectedRecords()
   {
      // Returns the stored BitSet itself, so changes made through it are visible to every holder.
      return selected_records;
   }
}
