/*
 * Builds a Swing panel of check boxes that choose which collocation records pass availability and
 * QC filters and how records are shown on a map and in profile plots, and reports changes to
 * registered listeners. Both constructors lay out the controls and then select every availability
 * and QC box, so those choices all start selected. A user click reaches actionPerformed, which
 * picks one of three fire methods by which box was clicked; each fire method snapshots the
 * listener list and calls the matching PlatformPanelListener callback with the stored group
 * number. Listeners can read the current choices back through the get methods. The check box state
 * is saved and restored as a name-to-Boolean map, and ignore_events makes actionPerformed return
 * early while a restore or bulk reset is in progress.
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

public class Ecmwf02PlatformPanel extends PlatformPanel implements ActionListener, Externalizable
	{
	static final long serialVersionUID = 1L;

	private int class_version = 1;
	
	/**
	 * Reported by isBaselinePlatform; set only by a constructor or by readExternal, since
	 * setIsBaselinePlatform ignores its argument.
	 */
	private boolean is_baseline_group;

    /**
     * Availability filter pair; read by getAvailabilitySettings as indices 0 and 1 and reported
     * with the Ecmwf02Record.AVAILABILITY filter type.
     */
    private JCheckBox available_box;
    private JCheckBox not_available_box;
    /**
     * Nine QC boxes, three per quantity in passed, failed, NA order; getQCSettings and the QC
     * branch of actionPerformed both depend on this grouping.
     */
    private JCheckBox qc_temp_passed_box;
    private JCheckBox qc_temp_failed_box;
    private JCheckBox qc_temp_missing_box;
    private JCheckBox qc_wvap_passed_box;
    private JCheckBox qc_wvap_failed_box;
    private JCheckBox qc_wvap_missing_box;
    private JCheckBox qc_ozone_passed_box;
    private JCheckBox qc_ozone_failed_box;
    private JCheckBox qc_ozone_missing_box;
    /**
     * Terrain, day/night and cloud boxes are built disabled and without an action listener, are
     * not selected by turnAllCollocationsOn, and appear in no getter here; they are only saved and
     * restored.
     */
    private JCheckBox terrain_0_box;
    private JCheckBox terrain_1_box;
    private JCheckBox terrain_missing_box;
    private JCheckBox daynight_night_box;
    private JCheckBox daynight_day_box;
    private JCheckBox daynight_missing_box;
    private JCheckBox cloud_clear_box;
    private JCheckBox cloud_partly_cloudy_box;
    private JCheckBox cloud_cloudy_box;
    private JCheckBox cloud_missing_box;
    
	/**
	 * Display options; only show_location_box and show_sat_name_box are registered with this panel
	 * as action listener.
	 */
	private JCheckBox show_location_box;
	private JCheckBox show_sat_name_box;
	private JCheckBox color_code_location_box;
	private JCheckBox show_clouds_box;
	private JCheckBox show_surface_box;


	/**
	 * Registered PlatformPanelListeners without duplicates; guarded by this object's monitor in
	 * the add, remove and fire methods.
	 */
	private Vector listeners;
	/**
	 * Group number carried by every event this panel fires; set by the two-argument
	 * addPlatformPanelListener, where the last such call wins, and 0 until then.
	 */
	private int group_number;

	//
	// flag to preserve state without taking event actions.
	private boolean ignore_events;

	/**
	 * Parameterless constructor for externalizable reflection
	 */
	public	Ecmwf02PlatformPanel( )
		{
		super( );
		listeners = new Vector( );
		is_baseline_group = false;
		// addControls must run before turnAllCollocationsOn, which would otherwise dereference
		// null boxes. readExternal relies on this constructor having built and defaulted every box
		// before it overwrites them.
		addControls( );
		turnAllCollocationsOn( );
		}

	
	public	Ecmwf02PlatformPanel( boolean is_baseline_group )
		{
		super( );
		listeners = new Vector( );
		// The flag is stored here because setIsBaselinePlatform ignores its argument.
		this.is_baseline_group = is_baseline_group;
		addControls( );
		turnAllCollocationsOn( );
		}

	// ***************************************************************************
	// ***************************************************************************
	// ***************************************************************************

	private void  addControls( )
		{
		// Filters go in CENTER and the map and profile options in EAST.
		setLayout( new BorderLayout( ) );

		//^^^^^^^^^
		// collocation filters
		//^^^^^^^^^
		ScrollingPanel    spanel = new ScrollingPanel( );
		spanel.setLayout( new ParagraphLayout( ) );

		available_box     = new JCheckBox( "Collocated" );
		available_box.addActionListener( this );
		not_available_box = new JCheckBox( "Not Collocated" );
		not_available_box.addActionListener( this );

		// Each group starts with a label on a new ParagraphLayout paragraph, and its boxes follow
		// the label.
		spanel.add( new JLabel( "Availability:" ), ParagraphLayout.NEW_PARAGRAPH );
		spanel.add( available_box );
		spanel.add( not_available_box );

		qc_temp_passed_box  = new JCheckBox( "Passed" );
		qc_temp_passed_box.setEnabled( true );
		qc_temp_passed_box.addActionListener( this );
		qc_temp_failed_box  = new JCheckBox( "Failed" );
		qc_temp_failed_box.setEnabled( true );
		qc_temp_failed_box.addActionListener( this );
		qc_temp_missing_box = new JCheckBox( "NA" );
		qc_temp_missing_box.setEnabled( true );
		qc_temp_missing_box.addActionListener( this );

		spanel.add( new JLabel( "NPROVS Temp QC:" ), ParagraphLayout.NEW_PARAGRAPH );
		spanel.add( qc_temp_passed_box );
		spanel.add( qc_temp_failed_box );
		spanel.add( qc_temp_missing_box );

		qc_wvap_passed_box  = new JCheckBox( "Passed" );
		qc_wvap_passed_box.setEnabled( true );
		qc_wvap_passed_box.addActionListener( this );
		qc_wvap_failed_box  = new JCheckBox( "Failed" );
		qc_wvap_failed_box.setEnabled( true );
		qc_wvap_failed_box.addActionListener( this );
		qc_wvap_missing_box = new JCheckBox( "NA" );
		qc_wvap_missing_box.setEnabled( true );
		qc_wvap_missing_box.addActionListener( this );

		spanel.add( new JLabel( "NPROVS WVap QC:" ), ParagraphLayout.NEW_PARAGRAPH );
		spanel.add( qc_wvap_passed_box );
		spanel.add( qc_wvap_failed_box );
		spanel.add( qc_wvap_missing_box );

		qc_ozone_passed_box  = new JCheckBox( "Passed" );
		// Ozone QC boxes are disabled yet keep their listener, and turnAllCollocationsOn still
		// selects them, so getQCSettings reports indices 6 to 8 as true unless restored state says
		// otherwise.
		qc_ozone_passed_box.setEnabled( false );
		qc_ozone_passed_box.addActionListener( this );
		qc_ozone_failed_box  = new JCheckBox( "Failed" );
		qc_ozone_failed_box.setEnabled( false );
		qc_ozone_failed_box.addActionListener( this );
		qc_ozone_missing_box = new JCheckBox( "NA" );
		qc_ozone_missing_box.setEnabled( false );
		qc_ozone_missing_box.addActionListener( this );

		spanel.add( new JLabel( "NPROVS Ozone QC:" ), ParagraphLayout.NEW_PARAGRAPH );
		spanel.add( qc_ozone_passed_box );
		spanel.add( qc_ozone_failed_box );
		spanel.add( qc_ozone_missing_box );

		// These boxes get no action listener, so no event is fired when their state changes.
		terrain_0_box       = new JCheckBox( "Land" );
		terrain_1_box       = new JCheckBox( "Sea" );
		terrain_missing_box = new JCheckBox( "NA" );
		terrain_0_box.setEnabled( false );
		terrain_1_box.setEnabled( false );
		terrain_missing_box.setEnabled( false );

		spanel.add( new JLabel( "Terrain:" ), ParagraphLayout.NEW_PARAGRAPH );
		spanel.add( terrain_0_box );
		spanel.add( terrain_1_box );
		spanel.add( terrain_missing_box, ParagraphLayout.NEW_LINE );

		daynight_night_box   = new JCheckBox( "Night" );
		daynight_day_box     = new JCheckBox( "Day" );
		daynight_missing_box = new JCheckBox( "NA" );
		daynight_night_box.setEnabled( false );
		daynight_day_box.setEnabled( false );
		daynight_missing_box.setEnabled( false );

		spanel.add( new JLabel( "Day/Night:" ), ParagraphLayout.NEW_PARAGRAPH );
		spanel.add( daynight_night_box );
		spanel.add( daynight_day_box );
		spanel.add( daynight_missing_box );

		cloud_clear_box         = new JCheckBox( "Clear" );
		cloud_partly_cloudy_box = new JCheckBox( "Partly Cloudy" );
		cloud_cloudy_box        = new JCheckBox( "Cloudy" );
		cloud_missing_box       = new JCheckBox( "NA" );
		cloud_clear_box.setEnabled( false );
		cloud_partly_cloudy_box.setEnabled( false );
		cloud_cloudy_box.setEnabled( false );
		cloud_missing_box.setEnabled( false );

		spanel.add( new JLabel( "Clouds:" ), ParagraphLayout.NEW_PARAGRAPH );
		spanel.add( cloud_clear_box );
		spanel.add( cloud_partly_cloudy_box );
		spanel.add( cloud_cloudy_box );
		spanel.add( cloud_missing_box );

		this.add( spanel, BorderLayout.CENTER );

		//^^^^^^^^^
		// map and profile display options
		//^^^^^^^^^
		JPanel south_panel = new JPanel( );
		south_panel.setLayout( new BorderLayout( ) );
		ScrollingPanel map_panel = new ScrollingPanel( );
		map_panel.setBorder( BorderFactory.createTitledBorder( "Map Display" ) );
		map_panel.setLayout( new StackLayout( ) );
		show_location_box = new JCheckBox( "Show On Map" );
		show_sat_name_box = new JCheckBox( "Show Sat Name" );
		color_code_location_box = new JCheckBox( "Show Terrain Color" );
		map_panel.add( show_location_box );
		// Indented rows: a two-space label in a left-aligned FlowLayout offsets each sub-option
		// under Show On Map.
		JPanel row = new JPanel( );
		row.setLayout( new FlowLayout( FlowLayout.LEFT ) );
		row.add( new JLabel( "  " ) );
		row.add( show_sat_name_box );
		map_panel.add( row );
		row = new JPanel( );
		row.setLayout( new FlowLayout( FlowLayout.LEFT ) );
		row.add( new JLabel( "  " ) );
		row.add( color_code_location_box );
		map_panel.add( row );
		// show_location_box is never explicitly selected, so all three map options start
		// unselected.
		show_sat_name_box.setSelected( false );
		color_code_location_box.setSelected( false );
		color_code_location_box.setEnabled( false );
		show_location_box.addActionListener( this );
		show_sat_name_box.addActionListener( this );
		JPanel profile_panel = new JPanel( );
		profile_panel.setBorder( BorderFactory.createTitledBorder( "Profile Display" ) );
		profile_panel.setLayout( new StackLayout( ) );
		show_clouds_box = new JCheckBox( "Show Clouds" );
		show_clouds_box.setEnabled( false );
		profile_panel.add( show_clouds_box );
		show_surface_box = new JCheckBox( "Show Surface" );
		show_surface_box.setEnabled( false );
		profile_panel.add( show_surface_box );
		// Profile options sit below the map options inside the EAST panel.
		south_panel.add( profile_panel, BorderLayout.SOUTH );
		south_panel.add( map_panel, BorderLayout.CENTER );
		this.add( south_panel, BorderLayout.EAST );
		}

	 @Override
	 public void  actionPerformed( ActionEvent ae )
		 {
		 // While set, any action event is dropped; turnAllCollocationsOn and readExternal set it
		 // around their programmatic changes.
		 if ( ignore_events )
			 {
			 return;
			 }

		 // Sources are compared by identity; a check box that matches none of the branches below
		 // causes no event.
		 if ( ae.getSource( ) instanceof JCheckBox )
			 {
			 JCheckBox q = ( JCheckBox )ae.getSource( );

			 //^^^^^^^^^^^^^^^^^^^^^^^^
			 // map plotter changes
			 //^^^^^^^^^^^^^^^^^^^^^^^^
			 if ( (q == show_location_box) || (q == show_sat_name_box) )
				{
				fireMapPlotterEvent( );
				}
			 
			 //^^^^^^^^^^^^^^^^^^^^^^^^
			 // graph plotter changes
			 //^^^^^^^^^^^^^^^^^^^^^^^^
			 else if ( q == show_surface_box )
				{
				fireGraphPlotterEvent( );
				}

		     //^^^^^^^^^^^^^^^^^
			 // filter changes
		     //^^^^^^^^^^^^^^^^^
			 else if ( (q == available_box) || (q == not_available_box) )
				 {
				 // Example: clicking Not Collocated sends one filter event of type AVAILABILITY,
				 // tagged with group_number, to every registered listener.
				 fireFilterEvent( Ecmwf02Record.AVAILABILITY );
				 }
			 else if ( (q == qc_temp_passed_box) || (q == qc_temp_failed_box) || (q == qc_temp_missing_box) ||
			 	       (q == qc_wvap_passed_box) || (q == qc_wvap_failed_box) || (q == qc_wvap_missing_box) ||
			 	       (q == qc_ozone_passed_box) || (q == qc_ozone_failed_box) || (q == qc_ozone_missing_box) )
				 {
				 // Any of the nine QC boxes maps to the single QC filter type; the event does not
				 // say which quantity changed, so a receiver needs getQCSettings for the detail.
				 fireFilterEvent( Ecmwf02Record.QC );
				 }
		     }
		 }


	@Override
	public void	 setIsBaselinePlatform( boolean is_it )
		{
		// no-op; the baseline flag is set by the constructor or readExternal
		}


	@Override
	public boolean	 isBaselinePlatform( )
		{
		return( is_baseline_group );
		}


	@Override
	public boolean[] getAvailabilitySettings( )
		{
		// Index 0 is Collocated and 1 Not Collocated; a new array is built per call, so callers
		// may keep or change it. Right after construction this returns {true, true}.
		boolean[] avail_filter = new boolean[2];
		avail_filter[0]       = available_box.isSelected( );
		avail_filter[1]       = not_available_box.isSelected( );
		return( avail_filter );
		}


	public boolean[] getQCSettings( )
		{
		// Index is 3 times the quantity (temp 0, wvap 1, ozone 2) plus the status (passed 0,
		// failed 1, NA 2); for example wvap Failed is 3*1+1 = 4.
		boolean[] qc_filter = new boolean[9];
		qc_filter[0]        = qc_temp_passed_box.isSelected( );
		qc_filter[1]        = qc_temp_failed_box.isSelected( );
		qc_filter[2]        = qc_temp_missing_box.isSelected( );
		qc_filter[3]        = qc_wvap_passed_box.isSelected( );
		qc_filter[4]        = qc_wvap_failed_box.isSelected( );
		qc_filter[5]        = qc_wvap_missing_box.isSelected( );
		qc_filter[6]        = qc_ozone_passed_box.isSelected( );
		qc_filter[7]        = qc_ozone_failed_box.isSelected( );
		qc_filter[8]        = qc_ozone_missing_box.isSelected( );
		return( qc_filter );
		}


	public boolean	 getShowLocation( )
		{
		return( show_location_box.isSelected( ) );
		}


	public boolean	 getShowSatName( )
		{
		return( show_sat_name_box.isSelected( ) );
		}


	/**
	 * show_surface_box is disabled and never selected by this class, so this is false unless
	 * readExternal restored true.
	 */
	public boolean	 getShowSurface( )
		{
		return( show_surface_box.isSelected( ) );
		}


	@Override
	public void	 turnAllCollocationsOn( )
		{
		// Only the availability and QC boxes are reset; terrain, day/night, cloud and display
		// boxes keep their state. The flag is cleared afterwards so later user clicks are handled
		// again.
		ignore_events = true;
		available_box.setSelected( true );
		not_available_box.setSelected( true );
		qc_temp_passed_box.setSelected( true );
		qc_temp_failed_box.setSelected( true );
		qc_temp_missing_box.setSelected( true );
		qc_wvap_passed_box.setSelected( true );
		qc_wvap_failed_box.setSelected( true );
		qc_wvap_missing_box.setSelected( true );
		qc_ozone_passed_box.setSelected( true );
		qc_ozone_failed_box.setSelected( true );
		qc_ozone_missing_box.setSelected( true );
		ignore_events = false;
		}


	@Override
	public synchronized void addPlatformPanelListener( PlatformPanelListener ppl, int group_no )
		{
		// contains uses equals, so registering the same listener twice leaves one entry and one
		// callback per event.
		if ( !listeners.contains( ppl ) )
			{
			listeners.addElement( ppl );
			}

		// Set even when ppl was already registered, so a repeat call can move the panel to another
		// group.
		group_number = group_no;
		}


	@Override
	public synchronized void  addPlatformPanelListener( PlatformPanelListener ppl )
		{
		if ( !listeners.contains( ppl ) )
			{
			listeners.addElement( ppl );
			}
		}


	@Override
	public synchronized void  removePlatformPanelListener( PlatformPanelListener ppl )
		{
		// Removing a listener that was never added does nothing.
		if ( listeners.contains( ppl ) )
			{
			listeners.removeElement( ppl );
			}
		}


	protected void  fireFilterEvent( int filter_type )
		{
		// The event is built before copying the list, and every listener receives this same
		// instance.
		PlatformPanelEvent ppe = new PlatformPanelEvent( this, group_number, filter_type );
		Vector new_listeners;
		synchronized( this )
			{
			// Cloning under the lock gives a snapshot, so callbacks run without holding the lock,
			// and a listener that adds or removes listeners during dispatch affects only later
			// events.
			new_listeners = ( Vector )listeners.clone( );
			}

		for ( int i = 0, n = new_listeners.size( ); i < n; ++i )
			{
			( ( PlatformPanelListener )new_listeners.elementAt( i ) ).platformPanelFiltersChanged( ppe );
			}
		}


	protected void  fireGraphPlotterEvent( )
		{
		// Same snapshot pattern as fireFilterEvent; this event carries only the group number and
		// no filter type.
		PlatformPanelEvent ppe = new PlatformPanelEvent( this, group_number );
		Vector new_listeners;
		synchronized( this )
			{
			new_listeners = ( Vector )listeners.clone( );
			}

		for ( int i = 0, n = new_listeners.size( ); i < n; ++i )
			{
			( ( PlatformPanelListener )new_listeners.elementAt( i ) ).platformPanelGraphPlottersChanged( ppe );
			}
		}


	protected void  fireMapPlotterEvent( )
		{
		// Same snapshot pattern as fireFilterEvent, calling the map plotter callback instead.
		PlatformPanelEvent ppe = new PlatformPanelEvent( this, group_number );
		Vector new_listeners;
		synchronized( this )
			{
			new_listeners = ( Vector )listeners.clone( );
			}

		for ( int i = 0, n = new_listeners.size( ); i < n; ++i )
			{
			( ( PlatformPanelListener )new_listeners.elementAt( i ) ).platformPanelMapPlottersChanged( ppe );
			}
		}


	// ***************************************************************************
	// ***************************************************************************
	// ***************************************************************************

	@Override
	public void writeExternal( ObjectOutput out ) throws IOException
		{
		// Keys are the field names and values are autoboxed Booleans; readExternal must use the
		// same keys. All 26 check boxes plus the baseline flag are stored, including the disabled
		// ones.
		HashMap  out_map = new HashMap( );
		
		out_map.put( "available_box", available_box.isSelected( ) );
		out_map.put( "not_available_box", not_available_box.isSelected( ) );
		out_map.put( "qc_temp_passed_box", qc_temp_passed_box.isSelected( ) );
		out_map.put( "qc_temp_failed_box", qc_temp_failed_box.isSelected( ) );
		out_map.put( "qc_temp_missing_box", qc_temp_missing_box.isSelected( ) );
		out_map.put( "qc_wvap_passed_box", qc_wvap_passed_box.isSelected( ) );
		out_map.put( "qc_wvap_failed_box", qc_wvap_failed_box.isSelected( ) );
		out_map.put( "qc_wvap_missing_box", qc_wvap_missing_box.isSelected( ) );
		out_map.put( "qc_ozone_passed_box", qc_ozone_passed_box.isSelected( ) );
		out_map.put( "qc_ozone_failed_box", qc_ozone_failed_box.isSelected( ) );
		out_map.put( "qc_ozone_missing_box", qc_ozone_missing_box.isSelected( ) );
		out_map.put( "terrain_0_box", terrain_0_box.isSelected( ) );
		out_map.put( "terrain_1_box", terrain_1_box.isSelected( ) );
		out_map.put( "terrain_missing_box", terrain_missing_box.isSelected( ) );
		out_map.put( "daynight_night_box", daynight_night_box.isSelected( ) );
		out_map.put( "daynight_day_box", daynight_day_box.isSelected( ) );
		out_map.put( "daynight_missing_box", daynight_missing_box.isSelected( ) );
		out_map.put( "cloud_clear_box", cloud_clear_box.isSelected( ) );
		out_map.put( "cloud_partly_cloudy_box", cloud_partly_cloudy_box.isSelected( ) );
		out_map.put( "cloud_cloudy_box", cloud_cloudy_box.isSelected( ) );
		out_map.put( "cloud_missing_box", cloud_missing_box.isSelected( ) );
				
		out_map.put( "show_location_box", show_location_box.isSelected( ) );
		out_map.put( "show_sat_name_box", show_sat_name_box.isSelected( ) );
		out_map.put( "color_code_location_box", color_code_location_box.isSelected( ) );
		out_map.put( "show_clouds_box", show_clouds_box.isSelected( ) );
		out_map.put( "show_surface_box", show_surface_box.isSelected( ) );
		out_map.put( "is_baseline_group", is_baseline_group );
		
		// The map is the only object written, so the stream holds just this one map.
		out.writeObject( out_map );
		}


	@Override
	public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
		{
		// Externalizable deserialization calls the public no-arg constructor first, so every box
		// already exists with its defaults; keys missing from the map leave those defaults, e.g. a
		// map without cloud_clear_box leaves Clear unselected.
		ignore_events = true;
		// Each value is cast to Boolean, so a non-Boolean value under a known key throws
		// ClassCastException; keys not checked below are ignored.
		HashMap  in_map = ( HashMap )in.readObject( );
		
		if ( in_map.containsKey( "available_box" ) )
			{
			available_box.setSelected( ( ( Boolean )( in_map.get( "available_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "not_available_box" ) )
			{
			not_available_box.setSelected( ( ( Boolean )( in_map.get( "not_available_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "qc_temp_passed_box" ) )
			{
			qc_temp_passed_box.setSelected( ( ( Boolean )( in_map.get( "qc_temp_passed_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "qc_temp_failed_box" ) )
			{
			qc_temp_failed_box.setSelected( ( ( Boolean )( in_map.get( "qc_temp_failed_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "qc_temp_missing_box" ) )
			{
			qc_temp_missing_box.setSelected( ( ( Boolean )( in_map.get( "qc_temp_missing_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "qc_wvap_passed_box" ) )
			{
			qc_wvap_passed_box.setSelected( ( ( Boolean )( in_map.get( "qc_wvap_passed_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "qc_wvap_failed_box" ) )
			{
			qc_wvap_failed_box.setSelected( ( ( Boolean )( in_map.get( "qc_wvap_failed_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "qc_wvap_missing_box" ) )
			{
			qc_wvap_missing_box.setSelected( ( ( Boolean )( in_map.get( "qc_wvap_missing_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "qc_ozone_passed_box" ) )
			{
			qc_ozone_passed_box.setSelected( ( ( Boolean )( in_map.get( "qc_ozone_passed_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "qc_ozone_failed_box" ) )
			{
			qc_ozone_failed_box.setSelected( ( ( Boolean )( in_map.get( "qc_ozone_failed_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "qc_ozone_missing_box" ) )
			{
			qc_ozone_missing_box.setSelected( ( ( Boolean )( in_map.get( "qc_ozone_missing_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "terrain_0_box" ) )
			{
			terrain_0_box.setSelected( ( ( Boolean )( in_map.get( "terrain_0_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "terrain_1_box" ) )
			{
			terrain_1_box.setSelected( ( ( Boolean )( in_map.get( "terrain_1_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "terrain_missing_box" ) )
			{
			terrain_missing_box.setSelected( ( ( Boolean )( in_map.get( "terrain_missing_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "daynight_night_box" ) )
			{
			daynight_night_box.setSelected( ( ( Boolean )( in_map.get( "daynight_night_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "daynight_day_box" ) )
			{
			daynight_day_box.setSelected( ( ( Boolean )( in_map.get( "daynight_day_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "daynight_missing_box" ) )
			{
			daynight_missing_box.setSelected( ( ( Boolean )( in_map.get( "daynight_missing_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "cloud_clear_box" ) )
			{
			cloud_clear_box.setSelected( ( ( Boolean )( in_map.get( "cloud_clear_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "cloud_partly_cloudy_box" ) )
			{
			cloud_partly_cloudy_box.setSelected( ( ( Boolean )( in_map.get( "cloud_partly_cloudy_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "cloud_cloudy_box" ) )
			{
			cloud_cloudy_box.setSelected( ( ( Boolean )( in_map.get( "cloud_cloudy_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "cloud_missing_box" ) )
			{
			cloud_missing_box.setSelected( ( ( Boolean )( in_map.get( "cloud_missing_box" ) ) ).booleanValue( ) );
			}

		if ( in_map.containsKey( "show_location_box" ) )
			{
			show_location_box.setSelected( ( ( Boolean )( in_map.get( "show_location_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "show_sat_name_box" ) )
			{
			show_sat_name_box.setSelected( ( ( Boolean )( in_map.get( "show_sat_name_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "color_code_location_box" ) )
			{
			color_code_location_box.setSelected( ( ( Boolean )( in_map.get( "color_code_location_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "show_clouds_box" ) )
			{
			show_clouds_box.setSelected( ( ( Boolean )( in_map.get( "show_clouds_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "show_surface_box" ) )
			{
			show_surface_box.setSelected( ( ( Boolean )( in_map.get( "show_surface_box" ) ) ).booleanValue( ) );
			}
		if ( in_map.containsKey( "is_baseline_group" ) )
			{
			// Besides the constructors this is the only place the flag changes, and no event is
			// fired for it.
			is_baseline_group = ( ( Boolean )( in_map.get( "is_baseline_group" ) ) ).booleanValue( );
			}
		// Cleared after all boxes are set so that later user clicks are handled again.
		ignore_events = false;
		}
	}
