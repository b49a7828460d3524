import java.util.EventObject;

/**
 * Source defining the control panel events.
 */
public class VstatControlPanelEvent extends EventObject {

    /**
     * Shadows EventObject's source field, so both are set and getSource returns this one.
     */
    protected Object source;

    public VstatControlPanelEvent(Object source) {
        super(source);
        this.source = source;
    }

    /**
     * Returns the source of the event.
     *
     * @return the source of the event.
     *
     */
    @Override
    public Object getSource() {
        return source;
    }
}
