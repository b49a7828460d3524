import java.util.EventListener;

/**
 * Listeners to track vstat events.
 */
public interface VstatGeneratorListener extends EventListener {

    /**
     * Called when a Vstat generation completes, with its file name and statistics set.
     */
    public void vstatsCreated(VstatGeneratorEvent vstat_event);

}
