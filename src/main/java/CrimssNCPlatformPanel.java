/*
 * Builds a smaller Swing panel than the Cosmic one, with a single availability filter row and the
 * same map and profile display options, and notifies registered PlatformPanelListener objects of
 * changes. Both constructors create the boxes in addControls, then select both availability boxes
 * with ignore_events raised. actionPerformed routes a click to a map plotter, graph plotter or
 * availability filter event. Each fire method copies the listener list under the panel's lock
 * before calling listeners with an event stamped with group_number. writeExternal and readExternal
 * save and restore all seven boxes and the baseline flag as a map keyed by field name.
 */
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

public class CrimssNCPlatformPanel extends PlatformPanel
    implements ActionListener, Externalizable
{
  private int class_version = 1;
  /**
   * Serialization compares this value with the one recorded in a stream, so changing it makes
   * panels written before the change fail to load.
   */
  static final long serialVersionUID = 1L;

  /**
   * Set by the boolean constructor and false from the no-arg one. readExternal replaces it when
   * the saved map holds the key.
   */
  private boolean is_baseline_group;

  /**
   * Availability filter pair. Both start selected, and a click fires a filter event of type
   * CrimssNCRecord.AVAILABILITY.
   */
  private JCheckBox available_box;
  private JCheckBox not_available_box;

  private JCheckBox show_location_box;
  private JCheckBox show_sat_name_box;
  private JCheckBox color_code_location_box;

  /**
   * Both start disabled. Only show_surface_box is routed in actionPerformed, and show_clouds_box
   * has no listener attached.
   */
  private JCheckBox show_clouds_box;
  private JCheckBox show_surface_box;

  /**
   * Listeners in insertion order with no duplicates; modified only in synchronized methods and
   * copied under that lock before dispatch.
   */
  private Vector listeners;
  /**
   * Stamped on every event and set only by the two-argument addPlatformPanelListener, where the
   * last call wins; it is 0 until then.
   */
  private int group_number;
  /**
   * While true, actionPerformed ignores events. It covers the programmatic updates in
   * turnAllCollocationsOn and readExternal.
   */
  private boolean ignore_events;

  /*=========================================================================
   * Constructors
   *=======================================================================*/
  public CrimssNCPlatformPanel(boolean is_baseline_group)
  {
    super();

    this.is_baseline_group = is_baseline_group;

    listeners = new Vector();

    // addControls must run first, because turnAllCollocationsOn uses the boxes it creates.
    addControls();
    turnAllCollocationsOn();
  } // constructor (boolean)

  /**
   * Deserialization of an Externalizable calls this public no-arg constructor before readExternal,
   * so a restored panel starts from these defaults.
   */
  public CrimssNCPlatformPanel()
  {
    super();

    listeners = new Vector();

    is_baseline_group = false;

    addControls();
    turnAllCollocationsOn();
  } // constructor

  /*=========================================================================
   * Private Methods
   *=======================================================================*/
  private void addControls()
  {
    // The availability row fills CENTER, and the map and profile groups form a column in EAST.
    setLayout( new BorderLayout() );

    ScrollingPanel filter_controls_panel = new ScrollingPanel();
    filter_controls_panel.setLayout( new ParagraphLayout() );

    available_box= new JCheckBox( "Collocated" );
    available_box.addActionListener( this );
    not_available_box = new JCheckBox( "Not Collocated" );
    not_available_box.addActionListener( this );
    filter_controls_panel.add(
        new JLabel( "Availability:" ),
        ParagraphLayout.NEW_PARAGRAPH );
    filter_controls_panel.add( available_box );
    filter_controls_panel.add( not_available_box );

    add(filter_controls_panel, BorderLayout.CENTER);

    JPanel map_plotter_panel = new JPanel();
    map_plotter_panel.setLayout( new BorderLayout() );

    ScrollingPanel map_display_panel = new ScrollingPanel();
    map_display_panel.setBorder( BorderFactory.createTitledBorder( "Map Display" ) );
    map_display_panel.setLayout( new StackLayout() );

    show_location_box = new JCheckBox( "Show On Map" );
    show_sat_name_box = new JCheckBox( "Show Sat Name" );
    color_code_location_box = new JCheckBox( "Show Terrain Color" );
    map_display_panel.add( show_location_box );
    // A two-space label in a left-aligned row indents each sub-option under Show On Map.
    JPanel jp = new JPanel( );
    jp.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    jp.add( new JLabel( "  " ) );
    jp.add( show_sat_name_box );
    map_display_panel.add( jp );
    jp = new JPanel( );
    jp.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    jp.add( new JLabel( "  " ) );
    jp.add( color_code_location_box );
    map_display_panel.add( jp );
    show_sat_name_box.setSelected(false);
    color_code_location_box.setSelected( false );
    // Starts cleared and disabled, with no listener, so it never triggers an event.
    color_code_location_box.setEnabled( false );
    show_location_box.addActionListener( this );
    show_sat_name_box.addActionListener( this );

    JPanel profile_plotter_panel = new JPanel();
    profile_plotter_panel.setBorder( BorderFactory.createTitledBorder( "Profile Display" ) );
    profile_plotter_panel.setLayout( new StackLayout() );

    show_clouds_box = new JCheckBox( "Show Clouds" );
    show_clouds_box.setEnabled( false );
    profile_plotter_panel.add( show_clouds_box );
    show_surface_box = new JCheckBox( "Show Surface" );
    show_surface_box.setEnabled( false );
    profile_plotter_panel.add( show_surface_box );

    // The profile group sits at the bottom of the right column and the map group takes the rest.
    map_plotter_panel.add(profile_plotter_panel, BorderLayout.SOUTH);
    map_plotter_panel.add(map_display_panel, BorderLayout.CENTER);

    add( map_plotter_panel, BorderLayout.EAST );
  } // addControls

  /*=========================================================================
   * Listener Methods
   *=======================================================================*/
  public void actionPerformed( ActionEvent e )
  {
    // Stops programmatic updates from reaching listeners.
    if( ignore_events ) return;

    if( e.getSource() instanceof JCheckBox )
    {
      JCheckBox box = (JCheckBox)e.getSource();
      if( box == show_location_box ||
          box == show_sat_name_box )
      {
        // The qualified this names this same panel; it is equivalent to an unqualified call.
        CrimssNCPlatformPanel.this.fireMapPlotterEvent();
      }
      else if( box == show_surface_box )
      {
        // Only the surface box reaches the graph plotter path, because show_clouds_box never
        // registers this listener.
        CrimssNCPlatformPanel.this.fireGraphPlotterEvent();
      }
      else if( box == available_box ||
               box == not_available_box )
      {
        // availability filter
        fireFilterEvent( CrimssNCRecord.AVAILABILITY );
      }
    }
  } // actionPerformed

  /*=========================================================================
   * Public Methods
   *=======================================================================*/
  public void setIsBaselinePlatform( boolean is_baseline_group )
  {
    // baseline status is fixed at construction
  } // setIsBaselinePlatform

  public boolean isBaselinePlatform()
  {
    return is_baseline_group;
  } // isBaselinePlatform

  /**
   * Returns a new array on each call: index 0 is Collocated and index 1 is Not Collocated.
   */
  public boolean[] getAvailabilitySettings()
  {
    boolean[] settings = new boolean[2];
    settings[0] = available_box.isSelected();
    settings[1] = not_available_box.isSelected();

    return settings;
  } // getAvailabilitySettings

  public boolean getShowLocation()
  {
    return show_location_box.isSelected();
  } // getShowLocation

  public boolean getShowSatName()
  {
    return show_sat_name_box.isSelected();
  } // getShowSatName

  public boolean getShowSurface()
  {
    return show_surface_box.isSelected();
  } // getShowSurface

  /**
   * Selects both availability boxes without notifying listeners; the display boxes are untouched.
   */
  public void turnAllCollocationsOn()
  {
    ignore_events = true;

    available_box.setSelected( true );
    not_available_box.setSelected( true );

    ignore_events = false;
  } // turnAllCollocationsOn

  /*=========================================================================
   * Listener Methods
   *=======================================================================*/
  public synchronized void addPlatformPanelListener(
      PlatformPanelListener listener, int group_number )
  {
    // Duplicates are found with equals and skipped, but group_number is still overwritten.
    if( !listeners.contains( listener ) )
    {
      listeners.addElement( listener );
    }
    this.group_number = group_number;
  } // addPlatformPanelListener (PlatformPanelListener, int)

  public synchronized void addPlatformPanelListener(
      PlatformPanelListener listener )
  {
    if( !listeners.contains( listener ) )
    {
      listeners.addElement( listener );
    }
  } // addPlatformPanelListener (PlatformPanelListener)

  public synchronized void removePlatformPanelListener(
      PlatformPanelListener listener )
  {
    // At most one entry can match, because the add methods reject duplicates.
    if( listeners.contains( listener ) )
    {
      listeners.removeElement( listener );
    }
  } // removePlatformPanelListener

  protected void fireFilterEvent( int filter_type )
  {
    PlatformPanelEvent e = new PlatformPanelEvent( this, group_number, filter_type );
    Vector targets;
    // Copying under the lock and dispatching outside it keeps this pass fixed, even if listeners
    // add or remove themselves, and runs listener code without holding the monitor.
    synchronized ( this )
    {
      targets = (Vector) listeners.clone();
    }
    int numTargets = targets.size();
    for( int i = 0; i < numTargets; i++ )
    {
      PlatformPanelListener target =
          (PlatformPanelListener) targets.elementAt( i );
      target.platformPanelFiltersChanged( e );
    }
  } // fireFilterEvent

  protected void fireGraphPlotterEvent( )
  {
    // Carries no filter type, only the source and group number.
    PlatformPanelEvent e = new PlatformPanelEvent( this, group_number );
    Vector targets;
    synchronized ( this )
    {
      targets = (Vector) listeners.clone();
    }
    int numTargets = targets.size();
    for( int i = 0; i < numTargets; i++ )
    {
      PlatformPanelListener target =
          (PlatformPanelListener) targets.elementAt( i );
      target.platformPanelGraphPlottersChanged( e );
    }
  } // fireGraphPlotterEvent

  protected void fireMapPlotterEvent( )
  {
    // Same pattern as fireGraphPlotterEvent, but it calls platformPanelMapPlottersChanged.
    PlatformPanelEvent e = new PlatformPanelEvent( this, group_number );
    Vector targets;
    synchronized ( this )
    {
      targets = (Vector) listeners.clone();
    }
    int numTargets = targets.size();
    for( int i = 0; i < numTargets; i++ )
    {
      PlatformPanelListener target =
          (PlatformPanelListener) targets.elementAt( i );
      target.platformPanelMapPlottersChanged( e );
    }
  } // fireMapPlotterEvent

  public void writeExternal( ObjectOutput out )
      throws IOException
  {
    // Selections are autoboxed to Boolean under each field's name, and the map is the single
    // object written.
    HashMap<String, Object> state_map = new HashMap<String, Object>();
    state_map.put( "available_box", available_box.isSelected() );
    state_map.put( "not_available_box", not_available_box.isSelected() );

    state_map.put( "show_location_box", show_location_box.isSelected() );
    state_map.put( "show_sat_name_box", show_sat_name_box.isSelected() );
    state_map.put( "color_code_location_box", color_code_location_box.isSelected() );

    state_map.put( "show_clouds_box", show_clouds_box.isSelected() );
    state_map.put( "show_surface_box", show_surface_box.isSelected() );

    state_map.put( "is_baseline_group", is_baseline_group );

    out.writeObject( state_map );
  } // writeExternal

  public void readExternal( ObjectInput in )
      throws IOException, ClassNotFoundException
  {
    // Suppresses notification while the boxes are restored.
    ignore_events = true;
    // Values must be Boolean or the casts fail. A missing key keeps the no-arg constructor's
    // default; for example, no available_box key leaves Collocated selected.
    HashMap state_map = (HashMap) in.readObject();

    if( state_map.containsKey( "available_box" ) )
    {
      available_box.setSelected( ( (Boolean) state_map.get( "available_box" ) ).
                                 booleanValue() );
    }
    if( state_map.containsKey( "not_available_box" ) )
    {
      not_available_box.setSelected(
          ( (Boolean) state_map.get( "not_available_box" ) ).booleanValue() );
    }

    if( state_map.containsKey( "show_location_box" ) )
    {
      show_location_box.setSelected(
          ( (Boolean) state_map.get( "show_location_box" ) ).booleanValue() );
    }
    if( state_map.containsKey( "show_sat_name_box" ) )
    {
      show_sat_name_box.setSelected(
          ( (Boolean) state_map.get( "show_sat_name_box" ) ).booleanValue() );
    }
    if( state_map.containsKey( "color_code_location_box" ) )
    {
      color_code_location_box.setSelected(
          ( (Boolean) state_map.get( "color_code_location_box" ) ).booleanValue() );
    }

    if( state_map.containsKey( "show_clouds_box" ) )
    {
      show_clouds_box.setSelected(
          ( (Boolean) state_map.get( "show_clouds_box" ) ).booleanValue() );
    }
    if( state_map.containsKey( "show_surface_box" ) )
    {
      show_surface_box.setSelected(
          ( (Boolean) state_map.get( "show_surface_box" ) ).booleanValue() );
    }

    // Without the key the panel remains non-baseline, as built by the no-arg constructor.
    if( state_map.containsKey( "is_baseline_group" ) )
    {
      is_baseline_group = ( (Boolean) state_map.get( "is_baseline_group" ) ).
                          booleanValue();
    }
    // Reached only if every read and cast above succeeds.
    ignore_events = false;
  } // readExternal

} // CrimssNCPlatformPanel
