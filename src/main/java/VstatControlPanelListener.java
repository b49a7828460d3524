/*
 * Listener contract for the Vstat control panel: one callback for each kind of change (open,
 * close, description, selections, lock, statistic type), each receiving the event.
 */
import java.util.EventListener;

/**
 * Listeners associated with the vstat control panel.
 */
public interface VstatControlPanelListener extends EventListener {

    public void openControlPanel(VstatControlPanelEvent evt);

    public void closeControlPanel(VstatControlPanelEvent evt);

    public void newSetDescription(VstatControlPanelEvent evt);

    public void newSelectionsMade(VstatControlPanelEvent evt);

    public void controlPanelLockSelected(VstatControlPanelEvent evt);

    public void newStatisticTypeSelected(VstatControlPanelEvent evt);
}
