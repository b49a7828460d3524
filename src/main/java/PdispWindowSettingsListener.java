import java.util.EventListener;

/**
 * This interface specifies the attributes a listener must implement if it wishes to make 
 * changes to a plot window.
 *
 */
public interface PdispWindowSettingsListener extends EventListener {
    /**
     * All three methods take the same event class. Its platform number and plotters are filled
     * only when the three-argument constructor was used.
     */
    public void availableMatchupsUpdated(PdispWindowSettingsEvent evt);
    public void updateMapPlotters(PdispWindowSettingsEvent evt);
    public void updateGraphPlotters(PdispWindowSettingsEvent evt);
}
