import java.util.EventListener;

/**
 *  A listener for changes made in the preferences dialog.
 */

public interface PreferenceDialogListener
       extends EventListener
{
  /**
   * Called each time a preferences panel applies a change.
   */
  public void prefsChanged(PreferenceDialogEvent event);
}
