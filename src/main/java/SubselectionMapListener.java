import java.util.EventListener;

// -----------------------------------------------------------------------------
// |
// | Name: INTERFACE SUBSELECTION MAP LISTENER
// |
// -----------------------------------------------------------------------------
// | This interface specifies that objects which implement this listener
// | will handle changes made in the subselection box.
// -----------------------------------------------------------------------------

public interface SubselectionMapListener extends java.util.EventListener {
   /**
    * Called with the new box bounds and locations each time the subselection box is moved.
    */
   public void subselectionMapEvent(SubselectionMapEvent e);
}
