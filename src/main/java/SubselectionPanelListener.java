import java.util.EventListener;

// -----------------------------------------------------------------------------
// |
// | Name: INTERFACE SUBSELECTION PANEL LISTENER
// |
// -----------------------------------------------------------------------------
// | This interface specifies that objects which implement this listener
// | will handle changes made to this or any other of the horizontal
// | subselection panels.
// -----------------------------------------------------------------------------

public  interface SubselectionPanelListener extends java.util.EventListener {
	/**
	 * Called after any horizontal subselection panel changes, with both that panel's selection and
	 * the combined selection.
	 */
	public void subselectionPanelChanged(SubselectionPanelEvent e);
}
