import javax.swing.JPanel;

/**
 *  Abstract base class for platform panels.
 */

public abstract class PlatformPanel extends JPanel
{
  static final long serialVersionUID = 1L;

  /**
   *  Constructor.
   */

  public PlatformPanel()
  {
    // Subclasses must supply the collocation, listener and baseline behaviour declared below.
    super();
  }

  /**
   *  Turn on all available collocation possibilities.
   */

  public abstract void turnAllCollocationsOn();

  /**
   *  Determine availability status of various collocation possibilities.
   */

  public abstract boolean[] getAvailabilitySettings();

  /**
   *  Add and remove listeners.
   */

  public abstract void addPlatformPanelListener(
                             PlatformPanelListener panel_listener,
                             int key_listener_code);

  /**
   * This form takes no key listener code.
   */
  public abstract void addPlatformPanelListener(
                             PlatformPanelListener panel_listener);

  public abstract void removePlatformPanelListener(
                             PlatformPanelListener panel_listener);

  /**
   *  Set whether this is the baseline platform.
   */

  public abstract void setIsBaselinePlatform(boolean is_baseline_platform);

  /**
   *  Return whether this is the baseline platform.
   */

  public abstract boolean isBaselinePlatform();
}
