import java.util.EventObject;
import java.util.Vector;

/**
 * This class defines an event that makes changes to the plot window.
 *
 */
public class PdispWindowSettingsEvent extends EventObject {

    protected int platform_number;
    protected Vector plotters;

    /**
     * With this constructor, platform_number stays 0 and plotters stays null.
     */
    public PdispWindowSettingsEvent(Object window)  {
	super(window);
    }


    public PdispWindowSettingsEvent(Object window, int platform_number, Vector plotters) {
	super(window);
	this.platform_number = platform_number;
	this.plotters = plotters;
    }


    public int getPlatformNumber() {
	return platform_number;
    }


    /**
     * Returns the stored Vector itself, so changes to it are seen by the event's creator.
     */
    public Vector getPlotters() {
	return plotters;
    }
}
