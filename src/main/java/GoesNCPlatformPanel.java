import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Check-box panel for one platform group; changes go to PlatformPanelListeners, and the box states
 * persist through Externalizable.
 */
public class GoesNCPlatformPanel extends PlatformPanel
    implements ActionListener, Externalizable
{
  static final long serialVersionUID = 1;
  private int class_version = 1;


  // Check boxes that turn availability options on and off
  private JCheckBox available_box, not_available_box;

  // Check boxes for map display options
  private JCheckBox show_location_box, show_sat_name_box, color_code_location_box;

  // Check boxes for profile display options
  private JCheckBox show_clouds_box, show_surface_box;

  // Record if this is a baseline platform or not
  private boolean is_baseline_group;

  // Listeners waiting for input from platform panels
  private Vector listeners;

  // Group number of this platform, used when notifying listeners
  private int group_number;

  // Flag for ignoring events while values are reset programmatically
  private boolean ignore_events;


  // ----------------- //
  // Creation Methods  //
  // ----------------- //

  // Constructor
  public GoesNCPlatformPanel(boolean is_baseline)
  {
    // Set baseline group flag
    is_baseline_group = is_baseline;

    listeners = new Vector();

    // Setup graphical controls
    addControls();

    // Turn on all collocations by default
    turnAllCollocationsOn();
  }

  /**
   * Externalizable needs this public no-argument constructor; readExternal then restores the box
   * states and the baseline flag into the controls built here.
   */
  public GoesNCPlatformPanel()
  {
    // Setup listeners
    listeners = new Vector();

    is_baseline_group = false;

    // Setup graphical controls
    addControls();

    // Turn on all collocations by default
    turnAllCollocationsOn();
  }

  private void addControls()
  {
    setLayout( new BorderLayout() );

    // Add panel for availability options
    ScrollingPanel pnl = new ScrollingPanel();
    pnl.setLayout( new ParagraphLayout() );

    // Create check boxes for filters on/off options
    available_box = new JCheckBox("Collocated");
    available_box.addActionListener(this);

    not_available_box =
       new JCheckBox("Not Collocated");
    not_available_box.addActionListener(this);

    // Add all items to the panel
    pnl.add(new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH);
    pnl.add(available_box);
    pnl.add(not_available_box);

    // Add the availability panel
    add(pnl, BorderLayout.CENTER);

    JPanel p0 = new JPanel();
    p0.setLayout( new BorderLayout() );

    // Add panel for some map display options
    ScrollingPanel p1 = new ScrollingPanel();
    p1.setBorder(BorderFactory.createTitledBorder("Map Display"));
    p1.setLayout( new StackLayout() );

    // Add check boxes
    show_location_box = new JCheckBox("Show On Map");
    show_sat_name_box = new JCheckBox("Show Sat Name");
    color_code_location_box = new JCheckBox("Show Terrain Color");

    p1.add( show_location_box);

    JPanel pnl1 = new JPanel();
    pnl1.setLayout( new FlowLayout(FlowLayout.LEFT) );
    pnl1.add(new JLabel("  "));
    pnl1.add( show_sat_name_box);
    p1.add(pnl1);

    JPanel pnl2 = new JPanel();
    pnl2.setLayout( new FlowLayout(FlowLayout.LEFT) );
    pnl2.add(new JLabel("  "));
    pnl2.add( color_code_location_box);
    p1.add(pnl2);

    // Both start cleared and the terrain box is disabled; only the two boxes registered below
    // produce map events.
    show_sat_name_box.setSelected(false);
    color_code_location_box.setSelected(false);
    color_code_location_box.setEnabled(false);

    // Register listeners for map display changes
    show_location_box.addActionListener(this);

    show_sat_name_box.addActionListener(this);

    // Add panel for profiles display options
    JPanel pnl2a = new JPanel();
    pnl2a.setBorder(BorderFactory.createTitledBorder("Profile Display"));
    pnl2a.setLayout( new StackLayout() );

    // Add a checkbox for displaying clouds
    show_clouds_box = new JCheckBox("Show Clouds");
    // Disabled and given no listener here, so it only changes through readExternal.
    show_clouds_box.setEnabled(false);
    pnl2a.add( show_clouds_box );

    // Add a checkbox for displaying the surface
    show_surface_box = new JCheckBox("Show Surface");
    show_surface_box.setEnabled(false);
    pnl2a.add( show_surface_box );

    p0.add( pnl2a, BorderLayout.SOUTH);
    p0.add( p1, BorderLayout.CENTER);
    add( p0, BorderLayout.EAST );
  }


  // ------------------- //
  // Action Listener     //
  // ------------------- //

  public void actionPerformed(ActionEvent e)
  {
    // Events arriving while ignore_events is set, during turnAllCollocationsOn and readExternal,
    // are dropped.
    if ( ignore_events ) return;

    if ( e.getSource() instanceof JCheckBox )
    {
      JCheckBox cb = (JCheckBox)e.getSource();

      // Map boxes notify map plotters, the surface box notifies graph plotters, and the
      // availability boxes notify filters.
      if ( cb == show_location_box || cb == show_sat_name_box )
      {
        // Notify listeners that the map display settings changed
        fireMapPlotterEvent();
      }
      else if ( cb == show_surface_box )
      {
        // Notify listeners that the graph display settings changed
        fireGraphPlotterEvent();
      }
      else if ((cb == available_box) || (cb == not_available_box))
      {
        // Both availability boxes report the same event type, 1.
        fireFilterEvent(GoesNCRecord.AVAILABILITY);
      }
    }
  }

  /**
   * Intentionally a no-op; the baseline flag comes only from the constructor or readExternal.
   */
  public void setIsBaselinePlatform(boolean is_baseline)
  {
    // Do not do anything. The flag for this platform is set in the
    // constructor and is not changed here.
  }

  public boolean isBaselinePlatform()
  {
    return is_baseline_group;
  }

  /**
   * Index 0 is "Collocated", index 1 is "Not Collocated"; a new array is returned on each call.
   */
  public boolean[] getAvailabilitySettings()
  {
    boolean[] availabilityValue = new boolean[2];

    availabilityValue[0] = available_box.isSelected();
    availabilityValue[1] = not_available_box.isSelected();

    return availabilityValue;
  }

  public boolean getShowLocation()
  {
    return show_location_box.isSelected();
  }

  public boolean getShowSatName()
  {
    return show_sat_name_box.isSelected();
  }

  public boolean getShowSurface()
  {
    return show_surface_box.isSelected();
  }

  // This method turns all the collocation types on
  public void turnAllCollocationsOn()
  {
    ignore_events = true;

    available_box.setSelected(true);
    not_available_box.setSelected(true);

    ignore_events = false;
  }


  // ----------------------------------- //
  //  Platform Panel Listener Methods    //
  // ----------------------------------- //

  // Adds a PlatformPanelListener, and the group number of this platform.
  // This will make sure that multiple listeners aren't added.
  public synchronized void addPlatformPanelListener(PlatformPanelListener l, int groupNum)
  {
    if (!listeners.contains(l))
    {
      listeners.addElement(l);
    }

    group_number = groupNum;
  }

  // Add a PlatformPanelListener. This will make sure that multiple
  // listeners aren't added.
  public synchronized void addPlatformPanelListener(PlatformPanelListener l)
  {
    if (!listeners.contains(l))
    {
      listeners.addElement(l);
    }
  }

  // Remove a PlatformPanelListener
  public synchronized void removePlatformPanelListener(PlatformPanelListener l)
  {
    if (listeners.contains(l))
    {
      listeners.removeElement(l);
    }
  }

  // Thread safe way to fire a filter event to listeners
  protected void fireFilterEvent(int type)
  {
    // Create an event, indicate that this group number has changed
    // because of a change in the filter options
    PlatformPanelEvent event = new PlatformPanelEvent( (PlatformPanel) this, group_number, type);

    // Notify each listener
    Vector v;

    // Clone the vector listeners so that if a listener is added or
    // removed in response to an event, the changes will not effect
    // subsequent calls to listener methods.
    synchronized(this)
    {
      // Listeners are called outside the lock, working from this copy.
      v = (Vector) listeners.clone();
    }
    int size = v.size();

    for (int i=0; i< size; i++)
      ((PlatformPanelListener)v.elementAt(i)).platformPanelFiltersChanged(event);
  }

  // Thread safe way to notify listeners that this panel has new settings
  // for a graph plotter
  protected void fireGraphPlotterEvent()
  {
    PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);

    Vector v;
    synchronized (this)
    {
      v = (Vector) listeners.clone();
    }
    int size = v.size();
    for (int i = 0; i < size; i++)
      ((PlatformPanelListener) v.elementAt(i)).platformPanelGraphPlottersChanged(event);
  }

  // Thread safe way to notify listeners that this panel has new settings
  // for a map plotter
  protected void fireMapPlotterEvent()
  {
    PlatformPanelEvent event = new PlatformPanelEvent(this, group_number);

    Vector v;
    synchronized (this)
    {
      v = (Vector) listeners.clone();
    }
    int size = v.size();
    for (int i = 0; i < size; i++)
      ((PlatformPanelListener) v.elementAt(i)).platformPanelMapPlottersChanged(event);
  }


  // ----------------------------------- //
  //  Externalizable Methods             //
  // ----------------------------------- //

  public void writeExternal(ObjectOutput out) throws IOException
  {
    // Saved as a map keyed by field name so readExternal can skip keys that are absent; keys must
    // match in both methods. Listeners and group_number are not saved and must be registered again
    // after reading.
    HashMap<String, Object> h = new HashMap<String, Object>();

    // Check Boxes
    h.put("available_box", available_box.isSelected());
    h.put("not_available_box", not_available_box.isSelected());

    h.put("show_location_box", show_location_box.isSelected());
    h.put("show_sat_name_box", show_sat_name_box.isSelected());
    h.put("color_code_location_box", color_code_location_box.isSelected());

    h.put("show_clouds_box", show_clouds_box.isSelected());
    h.put("show_surface_box", show_surface_box.isSelected());

    // Saved because the no-argument constructor always starts with false.
    h.put("is_baseline_group", is_baseline_group);

    out.writeObject(h);
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    // Ignore forced events for the duration of this method
    ignore_events = true;

    // A missing key leaves that control as built; a present key must map to a Boolean or the cast
    // or unboxing fails.
    HashMap<String, Object> h = (HashMap<String, Object>)in.readObject();

    // Check Boxes
    if ( h.containsKey("available_box") )
       available_box.setSelected((Boolean)h.get("available_box"));
    if ( h.containsKey("not_available_box") )
       not_available_box.setSelected((Boolean)h.get("not_available_box"));

    if ( h.containsKey("show_location_box") )
       show_location_box.setSelected((Boolean)h.get("show_location_box"));
    if ( h.containsKey("show_sat_name_box") )
       show_sat_name_box.setSelected((Boolean)h.get("show_sat_name_box"));
    if ( h.containsKey("color_code_location_box") )
       color_code_location_box.setSelected((Boolean)h.get("color_code_location_box"));

    if ( h.containsKey("show_clouds_box") )
       show_clouds_box.setSelected((Boolean)h.get("show_clouds_box"));
    if ( h.containsKey("show_surface_box") )
       show_surface_box.setSelected((Boolean)h.get("show_surface_box"));

    if ( h.containsKey("is_baseline_group") )
       is_baseline_group = (Boolean)h.get("is_baseline_group");

    // Events are accepted again only after every box has been set.
    ignore_events = false;
  }
}
