import java.util.EventListener;

/**A class to handle events from the scatter plot control panel object.*/
public interface ScatterPlotControlPanelListener extends EventListener {
  /**
   * An open event to show the panel.
   * @param e The scatter plot control panel event object.
   */

  public void openControlPanel(ScatterPlotControlPanelEvent e);

  /**
   * A close event to hide the panel.
   * @param e The scatter plot control panel event object.
   */

  public void closeControlPanel(ScatterPlotControlPanelEvent e);

  /**
   * A new set description was entered.
   * @param e The scatter plot control panel event object.
   */

  public void newSetDescription(ScatterPlotControlPanelEvent e);

  /**
   * A new selections was made.
   * @param e The scatter plot control panel event object.
   */

  public void newSelectionsMade(ScatterPlotControlPanelEvent e);

  /**
   * A new selections was made and the select/unselect all
   * boxes should be set to false.
   * @param e The scatter plot control panel event object.
   */

  public void newSelectionsMadeResetBoxes(ScatterPlotControlPanelEvent e);

  /**
   * The control panel lock changed.
   * @param e The scatter plot control panel event object.
   */

  public void controlPanelLockSelected(ScatterPlotControlPanelEvent e);

}
