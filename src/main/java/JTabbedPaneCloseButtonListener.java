import java.util.EventListener;

/**
  * Listener notified when the close button on a tab is clicked.
  */
public interface JTabbedPaneCloseButtonListener extends EventListener
{
   /**
     * Called when the close button of a tab is clicked.
     */
    public void closeButtonClicked(JTabbedPaneCloseButtonEvent close_event);
}
