import java.util.EventObject;

/**
 *  Event a preferences panel sends to its PreferenceDialogListener when the user changes a
 *  setting. It carries the changed preferences object, e.g. a PdispGeneralPrefs or a
 *  PlatformColors, which the listener tells apart with instanceof.
 */

public class PreferenceDialogEvent extends EventObject
{
  static final long serialVersionUID = 1L;

  protected Object preferences;

  /**
   *  Constructor.
   *
   *  @param source       the panel that sends the event
   *  @param preferences  the changed preferences
   */

  public PreferenceDialogEvent(Object source, Object preferences)
  {
    super(source);
    this.preferences = preferences;
  }

  /**
   *  Get the changed preferences.
   */

  public Object getPreferences()
  {
    return preferences;
  }
}
