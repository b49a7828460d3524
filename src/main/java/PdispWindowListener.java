import java.util.EventListener;

/**
 * This interface specifies a listener that is informed of window and program events
 * through PdispWindowEvents.
 *
 */
public interface PdispWindowListener extends EventListener {
    /**
     * The kind of event is read with eventType(), and the sender with eventSource().
     */
    public void pdispWindowEvent(PdispWindowEvent evt);
}
