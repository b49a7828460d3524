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
 * Panel with controls for filtering the collocations plotted in the graph panels.
 */
public class CrimssNgasPlatformPanel extends PlatformPanel implements ActionListener,Externalizable {

	/**
	 * Changing this value makes panels saved with the old value fail to load with
	 * InvalidClassException.
	 */
	static final long serialVersionUID = 1;

	/**
	 * Class version (stored in serialized objects)
	 */
	private int class_version = 1;

	/**
	 * Flag set if this platform panel is for a baseline group.
	 */
	private boolean is_baseline_group;

	/**
	 * Checkbox indicating that at least one collocation is available
	 */
	private JCheckBox available_box;

	/**
	 * Checkbox indicating that no collocations are available
	 */
	private JCheckBox not_available_box;

	/**
	 * Checkbox indicating that a collocation has passed IR and MW QC
	 */
	private JCheckBox qc_irmw_passed_box;

	/**
	 * Checkbox indicating that a collocation has failed IR and MW QC
	 */
	private JCheckBox qc_irmw_failed_box;

	/**
	 * Checkbox indicating that a missing QC flag
	 */
	private JCheckBox qc_irmw_missing_box;

	/**
	 * Checkbox indicating that a collocation has passed MW QC
	 */
	private JCheckBox qc_mw_passed_box;

	/**
	 * Checkbox indicating that a collocation has failed MW QC
	 */
	private JCheckBox qc_mw_failed_box;

	/**
	 * Checkbox indicating that a missing QC flag
	 */
	private JCheckBox qc_mw_missing_box;

	/**
	 * Checkbox indicating that a collocation looks like the sea terrain type.
	 */
	private JCheckBox terrain_sea_box;

	/**
	 * Checkbox indicating that a collocation looks like the land terrain type.
	 */
	private JCheckBox terrain_land_box;

	/**
	 * Checkbox indicating that a collocation looks like the coast terrain type.
	 */
	private JCheckBox terrain_coast_box;

	/**
	 * Checkbox indicating that a collocation looks like the ice terrain type.
	 */
	private JCheckBox terrain_ice_box;

	/**
	 * Checkbox indicating that a collocation does not have a terrain type index.
	 */
	private JCheckBox terrain_missing_box;

	/**
	 * Checkbox to show collocations looking like fully night.
	 */
	private JCheckBox daynight_night_box;

	/**
	 * Checkbox to show collocations looking like fully day.
	 */
	private JCheckBox daynight_day_box;

	/**
	 * Checkbox to show collocations that do not have a day/night index.
	 */
	private JCheckBox daynight_missing_box;

	/**
	 * Checkbox to show collocations looking like clear.
	 */
	private JCheckBox cloud_clear_box;

	/**
	 * Checkbox to show collocations looking like partly cloudy.
	 */
	private JCheckBox cloud_partly_cloudy_box;

	/**
	 * Checkbox to show collocations looking like overcast.
	 */
	private JCheckBox cloud_cloudy_box;

	/**
	 * Checkbox to show collocations that do not have a cloud index.
	 */
	private JCheckBox cloud_missing_box;


	// MAP AND VERT PROFILE PLOT CONTROLS

	/**
	 * Checkbox to toggle the display of the collocation locations on the map plots
	 */
	private JCheckBox show_location_box;

	/**
	 * Checkbox to toggle the display of the satellite/sensor names on the map plots
	 */
	private JCheckBox show_sat_name_box;

	/**
	 * Checkbox to toggle the terrain color coding of the locations on the map plots
	 */
	private JCheckBox color_code_location_box;

	/**
	 * Checkbox to toggle the display of clouds in the vertical profile plots
	 */
	private JCheckBox show_clouds_box;

	/**
	 * Checkbox to toggle the display of the surface in the vertical profile plots
	 */
	private JCheckBox show_surface_box;


	// LISTENER SUPPORT

	/**
	 * A list of PlatformPanelListener objects that will be notified by this PlatformPane.
	 */
	private Vector listeners;

	/**
	 * An ID number describing which group this Platform panel represents. <p>
	 * This number is set by the last argument of the "addPlatformPanelListener()" method.
	 */
	private int group_number;

	/**
	 * Flag set when we're programmitcally changing check box states.
	 * We don't want any change actions generated when this is set.
	 */
	private boolean ignore_events;


	/**
	 * Create a new CrimssNgasPlatformPanel.
	 *
	 * @param is_baseline Sets if this panel is for a baseline group.
	 */
	public CrimssNgasPlatformPanel(boolean is_baseline) {
		is_baseline_group = is_baseline;
		listeners = new Vector();
		addControls();
		// This must follow addControls because it dereferences every filter box. It is what
		// selects the availability, terrain, day/night and cloud boxes, which addControls leaves
		// unselected, so every collocation passes the filters on a new panel.
		turnAllCollocationsOn();
	}


	/**
	 * Create a new CrimssNgasPlatformPanel that is not for a baseline group.
	 */
	public CrimssNgasPlatformPanel() {
		// Externalizable deserialization creates the panel through this public no-arg constructor
		// before readExternal runs, so it must stay public and must build every checkbox.
		// readExternal only overwrites the boxes whose keys it finds, and the rest keep the all-on
		// filters set here.
		listeners = new Vector();
		is_baseline_group = false;
		addControls();
		turnAllCollocationsOn();
	}


	/**
	 * Add all of the controls to this PlatformPane.
	 */
	private void addControls() {

		setLayout( new BorderLayout() );

		//
		// COLLOCATION FILTER CONTROLS

		// Make a scrollable container we can stuff with filter controls.
		ScrollingPanel paragraph_pane = new ScrollingPanel();
		paragraph_pane.setLayout( new ParagraphLayout() );

		// At least one collocation available/not available
		available_box = new JCheckBox( "Collocated" );
		// Every filter box sends its clicks to actionPerformed, which matches boxes by identity. A
		// new filter box needs both a listener here and a branch there, or its clicks reach no
		// one.
		available_box.addActionListener( this );
		not_available_box = new JCheckBox( "Not Collocated" );
		not_available_box.addActionListener( this );
		paragraph_pane.add( new JLabel("Availability:"), ParagraphLayout.NEW_PARAGRAPH );
		paragraph_pane.add( available_box );
		paragraph_pane.add( not_available_box );

		// IR+MW QC checkboxes
		qc_irmw_passed_box = new JCheckBox("IR+MW Passed");
		qc_irmw_failed_box = new JCheckBox("IR+MW Failed");
		qc_irmw_missing_box = new JCheckBox("NA");
		// turnAllCollocationsOn selects these again right after construction, so the QC boxes
		// start selected either way.
		qc_irmw_passed_box.setSelected(true);
		qc_irmw_failed_box.setSelected(true);
		qc_irmw_missing_box.setSelected(true);
		paragraph_pane.add(new JLabel("QC:"), ParagraphLayout.NEW_PARAGRAPH );
		paragraph_pane.add(qc_irmw_passed_box );
		paragraph_pane.add(qc_irmw_failed_box );
		paragraph_pane.add(qc_irmw_missing_box );
		qc_irmw_passed_box.addActionListener( this );
		qc_irmw_failed_box.addActionListener( this );
		qc_irmw_missing_box.addActionListener( this );

		// MW QC checkboxes
		qc_mw_passed_box = new JCheckBox("MW Passed");
		qc_mw_failed_box = new JCheckBox("MW Failed");
		qc_mw_missing_box = new JCheckBox("NA");
		qc_mw_passed_box.setSelected(true);
		qc_mw_failed_box.setSelected(true);
		qc_mw_missing_box.setSelected(true);
		paragraph_pane.add(qc_mw_passed_box, ParagraphLayout.NEW_LINE);
		paragraph_pane.add(qc_mw_failed_box );
		paragraph_pane.add(qc_mw_missing_box );
		qc_mw_passed_box.addActionListener( this );
		qc_mw_failed_box.addActionListener( this );
		qc_mw_missing_box.addActionListener( this );


		// Terrain checkboxes
		terrain_sea_box = new JCheckBox("Sea");
		terrain_land_box = new JCheckBox("Land");
		terrain_coast_box = new JCheckBox("Coast");
		terrain_ice_box = new JCheckBox("Ice");
		terrain_missing_box = new JCheckBox("NA");

		terrain_sea_box.addActionListener( this );
		terrain_land_box.addActionListener( this );
		terrain_coast_box.addActionListener( this );
		terrain_ice_box.addActionListener( this );
		terrain_missing_box.addActionListener( this );

		paragraph_pane.add(new JLabel("Terrain:"), ParagraphLayout.NEW_PARAGRAPH );
		paragraph_pane.add(terrain_sea_box);
		paragraph_pane.add(terrain_land_box);
		paragraph_pane.add(terrain_coast_box);
		paragraph_pane.add(terrain_ice_box);
		paragraph_pane.add(terrain_missing_box);


		// Day/Night checkboxes
		daynight_night_box = new JCheckBox( "Night" );
		daynight_day_box = new JCheckBox( "Day" );
		daynight_missing_box = new JCheckBox( "NA" );

		daynight_night_box.addActionListener( this );
		daynight_day_box.addActionListener( this );
		daynight_missing_box.addActionListener( this );

		paragraph_pane.add(new JLabel("Day/Night:"), ParagraphLayout.NEW_PARAGRAPH );
		paragraph_pane.add(daynight_night_box);
		paragraph_pane.add(daynight_day_box);
		paragraph_pane.add(daynight_missing_box);


		// Cloud fraction checkboxes
		cloud_clear_box = new JCheckBox( "Clear" );
		cloud_partly_cloudy_box = new JCheckBox( "Partly Cloudy" );
		cloud_cloudy_box = new JCheckBox( "Cloudy" );
		cloud_missing_box = new JCheckBox( "NA" );

		cloud_clear_box.addActionListener( this );
		cloud_partly_cloudy_box.addActionListener( this );
		cloud_cloudy_box.addActionListener( this );
		cloud_missing_box.addActionListener( this );

		paragraph_pane.add(new JLabel("Clouds:"), ParagraphLayout.NEW_PARAGRAPH );
		paragraph_pane.add(cloud_clear_box);
		paragraph_pane.add(cloud_partly_cloudy_box);
		paragraph_pane.add(cloud_cloudy_box);
		paragraph_pane.add(cloud_missing_box);

		// Add the collocation filter controls into the middle panel region.
		add( paragraph_pane, "Center");

		// Make a panel to go in the east region
		JPanel east_panel = new JPanel();
		east_panel.setLayout( new BorderLayout() );

		// Make a scrolling panel for the map position controls
		ScrollingPanel location_panel = new ScrollingPanel();
		location_panel.setBorder( BorderFactory.createTitledBorder("Map Display") );
		location_panel.setLayout( new StackLayout() );

		show_location_box = new JCheckBox("Show On Map");
		show_sat_name_box = new JCheckBox("Show Sat Name");
		color_code_location_box = new JCheckBox("Show Terrain Color");
		location_panel.add( show_location_box );
		JPanel panel_a = new JPanel();
		panel_a.setLayout( new FlowLayout(FlowLayout.LEFT) );
		panel_a.add( new JLabel("  ") );
		panel_a.add( show_sat_name_box );
		location_panel.add( panel_a );
		JPanel panel_b = new JPanel();
		panel_b.setLayout( new FlowLayout(FlowLayout.LEFT) );
		panel_b.add( new JLabel("  ") );
		panel_b.add( color_code_location_box );
		location_panel.add( panel_b );

		// set our sat name/color checkboxes
		show_sat_name_box.setSelected( false );
		// turnAllCollocationsOn does not touch the display boxes, so these are their starting
		// states. Terrain coloring is on and satellite names are off, while show location and show
		// surface start off by the JCheckBox default.
		color_code_location_box.setSelected( true );

		show_location_box.addActionListener( this );
		show_sat_name_box.addActionListener( this );
		color_code_location_box.addActionListener( this );

		// Make a panel for the profile display controls
		JPanel profile_panel = new JPanel();
		profile_panel.setBorder( BorderFactory.createTitledBorder("Profile Display") );
		profile_panel.setLayout( new StackLayout() );

		show_clouds_box = new JCheckBox("Show Clouds");
		// This box is disabled and has no action listener. Its state changes only through
		// readExternal or a direct setSelected call, and it reaches callers only through
		// getShowClouds and serialization.
		show_clouds_box.setEnabled( false );
		profile_panel.add( show_clouds_box );
		show_surface_box = new JCheckBox("Show Surface");
		// show_surface_box is the only profile control with a listener, and a click on it sends a
		// graph plotter event rather than a filter event.
		show_surface_box.addActionListener( this );
		profile_panel.add( show_surface_box );

		// Add the controls into the panel
		east_panel.add( profile_panel, BorderLayout.SOUTH );
		east_panel.add( location_panel, BorderLayout.CENTER );

		// Add the profile and map controls to the East.
		add( east_panel, "East" );
	}


	/**
	 * Called when a control that generates actions in this panel takes action.
	 */
	public void actionPerformed( ActionEvent e ) {

		// This flag is set only while turnAllCollocationsOn and readExternal change many boxes at
		// once, so no listener is notified for those changes. Listeners learn of that state only
		// by reading the getters or through the next user-driven event.
		if( ignore_events ) return;

		// The filter type codes 1 to 5 are carried in PlatformPanelEvent, and listeners tell
		// filter groups apart by them. Both QC rows share code 2. Events from sources that are not
		// checkboxes, and from boxes that match no branch below, notify no one.
		if( e.getSource() instanceof JCheckBox ) {

			// Get the check box that prompted this event.
			JCheckBox box = (JCheckBox)e.getSource();

			// Map plotter changes
			if( box == show_location_box || box == show_sat_name_box || box == color_code_location_box)
				fireMapPlotterEvent();

			// Graph plotter changes
			else if( box == show_surface_box)
				fireGraphPlotterEvent();

			// Availability filter (1)
			else if( box == available_box || box == not_available_box)
				fireFilterEvent( CrimssNgasRecord.AVAILABILITY );

			// QC filter (2)
			else if( box == qc_irmw_passed_box || box == qc_irmw_failed_box || box == qc_irmw_missing_box ||
					 box == qc_mw_passed_box || box == qc_mw_failed_box || box == qc_mw_missing_box )
				fireFilterEvent( CrimssNgasRecord.QC );

			// Terrain filter (3)
			else if( box == terrain_sea_box || box == terrain_land_box || box == terrain_coast_box ||
					 box == terrain_ice_box || box == terrain_missing_box )
				fireFilterEvent( CrimssNgasRecord.TERRAIN );

			// Day/Night filter (4)
			else if( box == daynight_day_box || box == daynight_night_box || box == daynight_missing_box )
				fireFilterEvent( CrimssNgasRecord.DAYNIGHT );

			// Cloud filter (5)
			else if( box == cloud_clear_box || box == cloud_partly_cloudy_box ||
					 box == cloud_cloudy_box || box == cloud_missing_box )
				fireFilterEvent( CrimssNgasRecord.CLOUD );
		}
	}


	/**
	 * Ignored by this panel; the baseline flag is fixed when the panel is created.
	 */
	public void setIsBaselinePlatform( boolean is_baseline ) {}


	/**
	 * Return TRUE if this PlatformPane is for a baseline group.
	 */
	public boolean isBaselinePlatform() { return is_baseline_group; }


	/**
	 * Return a 2-element boolean array holding the true value of the associated
	 * checkboxes for:
	 * <pre>
	 * 	[0] = collocated
	 * 	[1] = not collocated
	 * </pre>
	 */
	public boolean[] getAvailabilitySettings() {
		// Each getter builds a new array from the current box states, so writing into the returned
		// array does not change the boxes. The index order listed in the Javadoc is what callers
		// rely on.
		boolean[] list = new boolean[2];
		list[0] = available_box.isSelected();
		list[1] = not_available_box.isSelected();
		return list;
	}


	/**
	 * Return a 3-element boolean array holding the true value of the associated
	 * checkboxes.
	 * <pre>
	 * 	(0) = passed
	 * 	(1) = failed
	 * 	(2) = missing
	 * </pre>
	 */
	public boolean[] getIRMWQCSettings() {
		boolean[] list = new boolean[3];
		list[0] = qc_irmw_passed_box.isSelected();
		list[1] = qc_irmw_failed_box.isSelected();
		list[2] = qc_irmw_missing_box.isSelected();
		return( list );
	}


	/**
	 * Return a 3-element boolean array holding the true value of the associated
	 * checkboxes.
	 * <pre>
	 * 	(0) = passed
	 * 	(1) = failed
	 * 	(2) = missing
	 * </pre>
	 */
	public boolean[] getMWQCSettings() {
		boolean[] list = new boolean[3];
		list[0] = qc_mw_passed_box.isSelected();
		list[1] = qc_mw_failed_box.isSelected();
		list[2] = qc_mw_missing_box.isSelected();
		return( list );
	}


	/**
	 * Return a 5-element boolean array holding the true value of the associated checkboxes.
	 * <pre>
	 * 	(0) = sea
	 * 	(1) = land
	 * 	(2) = coast
	 * 	(3) = ice
	 * 	(4) = missing
	 * </pre>
	 */
	public boolean[] getTerrainSettings() {
		boolean[] list = new boolean[5];
		list[0] = terrain_sea_box.isSelected();
		list[1] = terrain_land_box.isSelected();
		list[2] = terrain_coast_box.isSelected();
		list[3] = terrain_ice_box.isSelected();
		list[4] = terrain_missing_box.isSelected();
		return( list );
	}


	/**
	 * Returns a 3-element boolean array holding day/night flag true value of the
	 * associated checkboxes.
	 * <pre>
	 * 	(0) = daynight Day
	 * 	(1) = daynight Night
	 * 	(2) = daynight Missing
	 * </pre>
	 */
	public boolean[] getDayNightSettings() {
		boolean[] list = new boolean[3];
		// Index 0 here is day and index 1 is night. That is the reverse of the order in which the
		// boxes are created, laid out and saved. Callers read this array by index, so swapping
		// these lines changes which filter they apply.
		list[0] = daynight_day_box.isSelected();
		list[1] = daynight_night_box.isSelected();
		list[2] = daynight_missing_box.isSelected();
		return( list );
	}


	/**
	 * Returns a 4-element boolean array holding fractional cloud cover flag true
	 * value of the associated checkboxes.
	 * <pre>
	 * 	(0) = cloud_frac Clear
	 * 	(1) = cloud_frac Partly Cloudy
	 * 	(2) = cloud_frac Cloudy
	 * 	(3) = cloud_frac Missing
	 * </pre>
	 */
	public boolean[] getCloudSettings() {
		boolean[] list = new boolean[4];
		list[0] = cloud_clear_box.isSelected();
		list[1] = cloud_partly_cloudy_box.isSelected();
		list[2] = cloud_cloudy_box.isSelected();
		list[3] = cloud_missing_box.isSelected();
		return( list );
	}


	/**
	 * Get the state of the "show location" checkbox
	 */
	public boolean getShowLocation() { return show_location_box.isSelected(); }


	/**
	 * Get the state of the "show satellite name" checkbox
	 */
	public boolean getShowSatName() { return show_sat_name_box.isSelected(); }


	/**
	 * Is the location of each collocation colored for its terrain type?
	 */
	public boolean getColorCodeLocation() { return color_code_location_box.isSelected(); }


	/**
	 * Get the state of the "show clouds" checkbox
	 */
	public boolean getShowClouds() { return show_clouds_box.isSelected(); }


	/**
	 * Get the state of the "show surface" checkbox
	 */
	public boolean getShowSurface() { return show_surface_box.isSelected(); }


	/**
	 * Turn all checkboxes on -- allows all collocations to be plotted.
	 */
	public void turnAllCollocationsOn() {

		// To keep things fast, we set a flag to ignore programmatic changes.
		ignore_events = true;

		//
		// Turn on all of the filter checkboxes

		// Availability checkboxes
		available_box.setSelected( true );
		not_available_box.setSelected( true );

		// IR+MW QC checkboxes
		qc_irmw_passed_box.setSelected( true );
		qc_irmw_failed_box.setSelected( true );
		qc_irmw_missing_box.setSelected( true );

		// MW QC checkboxes
		qc_mw_passed_box.setSelected( true );
		qc_mw_failed_box.setSelected( true );
		qc_mw_missing_box.setSelected( true );

		// Terrain checkboxes
		terrain_sea_box.setSelected( true );
		terrain_land_box.setSelected( true );
		terrain_coast_box.setSelected( true );
		terrain_ice_box.setSelected( true );
		terrain_missing_box.setSelected( true );

		// Day/Night checkboxes
		daynight_night_box.setSelected( true );
		daynight_day_box.setSelected( true );
		daynight_missing_box.setSelected( true );

		// Cloud fraction checkboxes
		cloud_clear_box.setSelected( true );
		cloud_partly_cloudy_box.setSelected( true );
		cloud_cloudy_box.setSelected( true );
		cloud_missing_box.setSelected( true );

		ignore_events = false;
	}


	/**
	 * Register a plot control that wants to be notified of changes in our filter settings.
	 * The group_number is just an ID number that identifies which group this PlotPanel
	 * controls.
	 */
	public synchronized void addPlatformPanelListener( PlatformPanelListener listener, int group_number ) {
		// group_number is overwritten on every call, even when the listener is already registered.
		// The panel keeps only one ID, and the last caller's value is stamped on every event sent
		// to all listeners.
		if( !listeners.contains( listener ) ) listeners.addElement( listener );
		this.group_number = group_number;
	}


	/**
	 * Register a plot control that wants to be notified of changes in our filter settings.
	 */
	public synchronized void addPlatformPanelListener( PlatformPanelListener listener ) {
		// This overload leaves group_number untouched, so if only this one is used, events carry
		// the int default of 0.
		if( !listeners.contains( listener ) ) listeners.addElement( listener );
	}


	/**
	 * Unregister a plot control from our list of notifyees.
	 */
	public synchronized void removePlatformPanelListener( PlatformPanelListener listener ) {
		if( listeners.contains( listener ) ) listeners.removeElement( listener );
	}


	/**
	 * Pass a filter change event to all PlatformPanelListener objects that are currently
	 * registered for notification.
	 */
	protected void fireFilterEvent( int type ) {

		// Create a PlatformPanelEvent object to hold our event.
		PlatformPanelEvent event = new PlatformPanelEvent( this, group_number, type );

		// To keep things thread-safe, we make a copy of the listeners list.
		Vector notify_list;
		// The copy is taken under the same lock as add and remove. A listener that registers or
		// unregisters while being notified changes only the live list. A listener removed
		// mid-dispatch still receives this event, and one added mid-dispatch does not.
		synchronized( this ) { notify_list = (Vector)listeners.clone(); }

		// Pass the PlatformPanelEvent to everybody on the notification list.
		int size = notify_list.size();
		for( int i = 0; i < size ; i++ ) {
			PlatformPanelListener pl = (PlatformPanelListener)notify_list.elementAt( i );
			// Listeners are called in registration order on the calling thread. An exception
			// thrown by one propagates out of this method, and the listeners after it are not
			// called for this event.
			pl.platformPanelFiltersChanged( event );
		}
	}


	/**
	 * Pass a graph plotter change event to all PlatformPanelListener objects that are
	 * currently registered for notification.
	 */
	protected void fireGraphPlotterEvent() {

		// Create a PlatformPanelEvent object to hold our event.
		PlatformPanelEvent event = new PlatformPanelEvent( this, group_number );

		// To keep things thread-safe, we make a copy of the listeners list.
		Vector notify_list;
		synchronized( this ) { notify_list = (Vector)listeners.clone(); }

		// Pass the PlatformPanelEvent to everybody on the notification list.
		int size = notify_list.size();
		for( int i = 0; i < size ; i++ ) {
			PlatformPanelListener pl = (PlatformPanelListener)notify_list.elementAt(i);
			pl.platformPanelGraphPlottersChanged( event );
		}
	}


	/**
	 * Pass a map plotter change event to all PlatformPanelListener objects that are
	 * currently registered for notification.
	 */
	protected void fireMapPlotterEvent() {

		// Create a PlatformPanelEvent object to hold our event.
		PlatformPanelEvent event = new PlatformPanelEvent( this, group_number );

		// To keep things thread-safe, we make a copy of the listeners list.
		Vector notify_list;
		synchronized( this ) { notify_list = (Vector)listeners.clone(); }

		// Pass the PlatformPanelEvent to everybody on the notification list.
		int size = notify_list.size();
		for( int i = 0; i < size ; i++ ) {
			PlatformPanelListener pl = (PlatformPanelListener)notify_list.elementAt(i);
			pl.platformPanelMapPlottersChanged( event );
		}
	}


	/// EXTERNALIZABLE METHODS

	/**
	 * Externalizable method to save this object.
	 */
	public void writeExternal( ObjectOutput out ) throws IOException {

		// Write the state information into a HashMap
		HashMap values = new HashMap();
		// The keys are the field names and must match the strings readExternal looks up. Renaming
		// one on either side makes the saved state for that box load as its default. Listeners and
		// group_number are not written, so a restored panel notifies no one until listeners
		// register again.
		values.put( "available_box", Boolean.valueOf( available_box.isSelected() ) );
		values.put( "not_available_box", Boolean.valueOf( not_available_box.isSelected() ) );
		values.put( "qc_irmw_passed_box", Boolean.valueOf( qc_irmw_passed_box.isSelected() ) );
		values.put( "qc_irmw_failed_box", Boolean.valueOf( qc_irmw_failed_box.isSelected() ) );
		values.put( "qc_irmw_missing_box", Boolean.valueOf( qc_irmw_missing_box.isSelected() ) );
		values.put( "qc_mw_passed_box", Boolean.valueOf( qc_mw_passed_box.isSelected() ) );
		values.put( "qc_mw_failed_box", Boolean.valueOf( qc_mw_failed_box.isSelected() ) );
		values.put( "qc_mw_missing_box", Boolean.valueOf( qc_mw_missing_box.isSelected() ) );

		values.put( "terrain_sea_box", Boolean.valueOf(terrain_sea_box.isSelected() ) );
		values.put( "terrain_land_box", Boolean.valueOf(terrain_land_box.isSelected() ) );
		values.put( "terrain_coast_box", Boolean.valueOf(terrain_coast_box.isSelected() ) );
		values.put( "terrain_ice_box", Boolean.valueOf(terrain_ice_box.isSelected() ) );
		values.put( "terrain_missing_box", Boolean.valueOf(terrain_missing_box.isSelected() ) );

		values.put( "daynight_night_box", Boolean.valueOf( daynight_night_box.isSelected() ) );
		values.put( "daynight_day_box", Boolean.valueOf( daynight_day_box.isSelected() ) );
		values.put( "daynight_missing_box", Boolean.valueOf( daynight_missing_box.isSelected() ) );

		values.put( "cloud_clear_box", Boolean.valueOf( cloud_clear_box.isSelected() ) );
		values.put( "cloud_partly_cloudy_box", Boolean.valueOf( cloud_partly_cloudy_box.isSelected() ) );
		values.put( "cloud_cloudy_box", Boolean.valueOf( cloud_cloudy_box.isSelected() ) );
		values.put( "cloud_missing_box", Boolean.valueOf( cloud_missing_box.isSelected() ) );

		values.put( "show_location_box", Boolean.valueOf( show_location_box.isSelected() ) );
		values.put( "show_sat_name_box", Boolean.valueOf( show_sat_name_box.isSelected() ) );
		values.put( "color_code_location_box", Boolean.valueOf( color_code_location_box.isSelected() ) );
		values.put( "show_clouds_box", Boolean.valueOf( show_clouds_box.isSelected() ) );
		values.put( "show_surface_box", Boolean.valueOf( show_surface_box.isSelected() ) );

		// The flag is saved even though no setter changes it, so a restored panel keeps the
		// baseline role it had when it was written.
		values.put( "is_baseline_group", Boolean.valueOf( is_baseline_group ) );

		// Write the HashMap to the output stream
		out.writeObject( values );
	}


	/**
	 * Externalizable method to restore this object.
	 */
	public void readExternal( ObjectInput in )
		throws IOException, ClassNotFoundException {

		// To keep things fast, we set a flag to ignore programmatic changes.
		ignore_events = true;

		// Read in the state information from the HashMap
		HashMap values = (HashMap)in.readObject();

		Boolean state;
		// Each key is optional, so a stream written without a given box leaves that box as the
		// constructor left it. A key present with a value that is not a Boolean throws
		// ClassCastException, and a key mapped to null throws NullPointerException.
		if( values.containsKey( "available_box" ) ) {
			state = (Boolean)values.get( "available_box" );
			available_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "not_available_box" ) ) {
			state = (Boolean)values.get( "not_available_box" );
			not_available_box.setSelected( state.booleanValue() );
		}

		if( values.containsKey( "qc_irmw_passed_box" ) ) {
			state = (Boolean)values.get( "qc_irmw_passed_box" );
			qc_irmw_passed_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "qc_irmw_failed_box" ) ) {
			state = (Boolean)values.get( "qc_irmw_failed_box" );
			qc_irmw_failed_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "qc_irmw_missing_box" ) ) {
			state = (Boolean)values.get( "qc_irmw_missing_box" );
			qc_irmw_missing_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "qc_mw_passed_box" ) ) {
			state = (Boolean)values.get( "qc_mw_passed_box" );
			qc_mw_passed_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "qc_mw_failed_box" ) ) {
			state = (Boolean)values.get( "qc_mw_failed_box" );
			qc_mw_failed_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "qc_mw_missing_box" ) ) {
			state = (Boolean)values.get( "qc_mw_missing_box" );
			qc_mw_missing_box.setSelected( state.booleanValue() );
		}

		if( values.containsKey( "terrain_sea_box" ) ) {
			state = (Boolean)values.get( "terrain_sea_box" );
			terrain_sea_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "terrain_land_box" ) ) {
			state = (Boolean)values.get( "terrain_land_box" );
			terrain_land_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "terrain_coast_box" ) ) {
			state = (Boolean)values.get( "terrain_coast_box" );
			terrain_coast_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "terrain_ice_box" ) ) {
			state = (Boolean)values.get( "terrain_ice_box" );
			terrain_ice_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "terrain_missing_box" ) ) {
			state = (Boolean)values.get( "terrain_missing_box" );
			terrain_missing_box.setSelected( state.booleanValue() );
		}

		if( values.containsKey( "daynight_night_box" ) ) {
			state = (Boolean)values.get( "daynight_night_box" );
			daynight_night_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "daynight_day_box" ) ) {
			state = (Boolean)values.get( "daynight_day_box" );
			daynight_day_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "daynight_missing_box" ) ) {
			state = (Boolean)values.get( "daynight_missing_box" );
			daynight_missing_box.setSelected( state.booleanValue() );
		}

		if( values.containsKey( "cloud_clear_box" ) ) {
			state = (Boolean)values.get( "cloud_clear_box" );
			cloud_clear_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "cloud_partly_cloudy_box" ) ) {
			state = (Boolean)values.get( "cloud_partly_cloudy_box" );
			cloud_partly_cloudy_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "cloud_cloudy_box" ) ) {
			state = (Boolean)values.get( "cloud_cloudy_box" );
			cloud_cloudy_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "cloud_missing_box" ) ) {
			state = (Boolean)values.get( "cloud_missing_box" );
			cloud_missing_box.setSelected( state.booleanValue() );
		}

		if( values.containsKey( "show_location_box" ) ) {
			state = (Boolean)values.get( "show_location_box" );
			show_location_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "show_sat_name_box" ) ) {
			state = (Boolean)values.get( "show_sat_name_box" );
			show_sat_name_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "color_code_location_box" ) ) {
			state = (Boolean)values.get( "color_code_location_box" );
			color_code_location_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "show_clouds_box" ) ) {
			state = (Boolean)values.get( "show_clouds_box" );
			show_clouds_box.setSelected( state.booleanValue() );
		}
		if( values.containsKey( "show_surface_box" ) ) {
			state = (Boolean)values.get( "show_surface_box" );
			show_surface_box.setSelected( state.booleanValue() );
		}

		// The flag is restored directly into the field because setIsBaselinePlatform ignores its
		// argument, making this the only way it changes after construction. A stream without the
		// key keeps the constructor's value, which is false for the no-arg constructor.
		if( values.containsKey( "is_baseline_group" ) ) {
			state = (Boolean)values.get( "is_baseline_group" );
			is_baseline_group = state.booleanValue();
		}

		// Restoring sends no filter, map or graph event, so listeners already registered keep
		// showing the old settings until they read the getters or the user changes a box.
		ignore_events = false;
	}
}
