import java.util.BitSet;
import java.util.EventObject;

// -----------------------------------------------------------------------------
// |
// | Name: CLASS SUBSELECTION PANEL EVENT
// |
// -----------------------------------------------------------------------------
// | This "event" is fired whenever a subselection panel changes.
// -----------------------------------------------------------------------------

public class SubselectionPanelEvent extends java.util.EventObject  {
	/**
	 * Both bit sets hold one bit per location, indexed by location number, and are kept by
	 * reference rather than copied.
	 */
	protected Object    window;
	protected BitSet    subselection_panel_bit_set;
	protected BitSet    subselection_map_bit_set;

	// -----------------------------------------------------------------------------
	// |
	// | Name: OBJECT CONSTRUCTOR
	// |
	// -----------------------------------------------------------------------------
	// | Executed once when this object is instantiated.
	// -----------------------------------------------------------------------------

	public SubselectionPanelEvent(Object window, BitSet subselection_panel_bit_set, BitSet subselection_map_bit_set) {
		// The window becomes the EventObject source and must not be null.
		super(window);

		// Save the event source:
		this.window = window;

		// This bit set indicates which locations have been selected by the 
		// horizontal subselection panel:
		this.subselection_panel_bit_set = subselection_panel_bit_set;

		// This is a bit set indicator which locations have been selected for plotting by
		// the intersection of all subselection panels (including the map):
		this.subselection_map_bit_set   = subselection_map_bit_set;
	}

	// -----------------------------------------------------------------------------
	// |
	// | Name: EVENT SOURCE
	// |
	// -----------------------------------------------------------------------------
	// | Returns the source of this event.
	// -----------------------------------------------------------------------------

	public Object eventSource() {
		return(window);
	}

	// -----------------------------------------------------------------------------
	// |
	// | Name: GET SUBSELECTION PANEL BIT SET
	// |
	// -----------------------------------------------------------------------------
	// | Bit set indicator which locations have been selected by the horizontal
	// | subselection panel.
	// -----------------------------------------------------------------------------

	public BitSet getSubselectionPanelBitSet() {
		// Returned as stored, so changing the returned set changes the set held by this event.
		return(subselection_panel_bit_set);
	}

	// -----------------------------------------------------------------------------
	// |
	// | Name: GET SUBSELECTION MAP BIT SET
	// |
	// -----------------------------------------------------------------------------
	// | Bit set indicator which locations have been selected by the intersection
	// | of all subselection panels (including the map).
	// -----------------------------------------------------------------------------

	public BitSet getSubselectionMapBitSet() {
		// Returned as stored, so changing the returned set changes the set held by this event.
		return(subselection_map_bit_set);
	}
}
