import java.util.EventObject;
import java.util.Vector;

// -----------------------------------------------------------------------------
// |
// | Name: CLASS SUBSELECTION MAP EVENT
// |
// -----------------------------------------------------------------------------
// | This "event" is fired whenever the subselection box is moved.
// -----------------------------------------------------------------------------

public class SubselectionMapEvent extends java.util.EventObject {
	/**
	 * A copy of the source reference, returned by eventSource.
	 */
	protected Object      window;
	protected Vector      selected_locations;
	protected float       left_lon_1, right_lon_1, left_lon_2, right_lon_2, top_lat, bottom_lat;

	// -----------------------------------------------------------------------------
	// |
	// | Name: OBJECT CONSTRUCTOR
	// |
	// -----------------------------------------------------------------------------
	// | Executed once when this object is instantiated.
	// -----------------------------------------------------------------------------

	public SubselectionMapEvent(Object window, Vector selected_locations, float left_lon_1, float right_lon_1, float left_lon_2, float right_lon_2, float top_lat, float bottom_lat) {
		// The window becomes the EventObject source and must not be null. eventSource and
		// getSource return the same object.
		super(window);

		// Save all event information in local vars:
		this.window              = window;
		// The Vector is kept by reference, not copied, so later changes by the sender show through
		// getLocations.
		this.selected_locations  = selected_locations;
		this.left_lon_1          = left_lon_1;
		this.right_lon_1         = right_lon_1;
		this.left_lon_2          = left_lon_2;
		this.right_lon_2         = right_lon_2;
		this.top_lat             = top_lat;
		this.bottom_lat          = bottom_lat;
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
	// | Name: GET LOCATIONS
	// |
	// -----------------------------------------------------------------------------
	// | Returns a Vector holding all the current locations in the map.
	// -----------------------------------------------------------------------------

	public Vector getLocations() {
		return(selected_locations);
	}

	// -----------------------------------------------------------------------------
	// |
	// | Name: GET LEFT LON 1
	// |
	// -----------------------------------------------------------------------------
	// | All four longitude values and two latitude values (in degrees) as set by subselection box movement.
	// | These values form the angles which describe the axis-aligned rectangular viewing region.
	// -----------------------------------------------------------------------------

	public float getLeftLon1() {
		return(left_lon_1);
	}

	/**
	 * No ordering or range is enforced on these values. Each getter returns exactly what the
	 * constructor received.
	 */
	public float getRightLon1() {
		return(right_lon_1);
	}

	public float getLeftLon2() {
		return(left_lon_2);
	}

	public float getRightLon2() {
		return(right_lon_2);
	}

	public float getTopLat() {
		return(top_lat);
	}

	public float getBottomLat() {
		return(bottom_lat);
	}
}
