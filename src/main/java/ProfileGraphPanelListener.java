import java.util.EventListener;

/**
 *  A listener for the profile graph panel. PdispGraph accepts and drops such listeners; it sends
 *  them nothing, so the interface has no methods.
 */

public interface ProfileGraphPanelListener
       extends EventListener
{
}
