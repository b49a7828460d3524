import java.util.EventListener;

/**
 * This interface listens for file reading events.
 * 
 */

public interface PdispFileReaderListener extends EventListener {
    /**
     * Called once per openFile, on the reader's background thread.
     */
    public void fileOpened(PdispFileReaderEvent event);
}
