/*
 * Receives the event VstatSelectionPanel fires after Generate Stats passes its check.
 */
import java.util.EventListener;

public interface VstatSelectionPanelListener extends EventListener {
   void generateVstats(VstatSelectionPanelEvent event);
}
