/*
 * Wraps a source object and a two-dimensional boolean array, kept by reference and returned by
 * getState.
 */
import java.util.EventObject;

public class PdispControlEvent extends EventObject {

    protected boolean[][] eventState;

    public PdispControlEvent(Object source, boolean[][] eventState) {
        super(source);
        this.eventState = eventState;
    }

    public boolean[][] getState() {
        return eventState;
    }
}
