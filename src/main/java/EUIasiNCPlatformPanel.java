/*
 * A Swing panel of check boxes that filter collocated records by availability, QC, terrain,
 * day/night and cloud category, with a side column of map and profile display options. Both
 * constructors build the controls once in addControls and then select every filter box. Clicks
 * reach actionPerformed, which picks one of three fire methods from the source box. Each fire
 * method copies the listener Vector and calls the matching listener method with a
 * PlatformPanelEvent carrying group_number. writeExternal and readExternal save and restore box
 * states as a HashMap keyed by field name, while ignore_events mutes actionPerformed during bulk
 * updates.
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

public class EUIasiNCPlatformPanel
    extends PlatformPanel
    implements ActionListener, Externalizable
{
   /**
    * Fixed stream identifier; because the state is written through writeExternal as a HashMap, the
    * saved layout depends on the map keys rather than on the field layout.
    */
   static final long serialVersionUID = 1;

/**
 * Class version number.
 */
   private int class_version = 1;

/**
 * The check boxes for the filter options.
 */
   private boolean is_baseline_group;
   /**
    * The two availability boxes; getAvailabilitySettings reports them in declaration order,
    * collocated first.
    */
   private JCheckBox available_box;
   private JCheckBox not_available_box;
   private JCheckBox qc_passed_box;
   private JCheckBox qc_failed_box;
   private JCheckBox qc_missing_box;
   /**
    * Seven terrain boxes, six labelled 0 to 5 plus an NA box; the array from getTerrainSettings
    * keeps this order.
    */
   private JCheckBox terrain_0_box;
   private JCheckBox terrain_1_box;
   private JCheckBox terrain_2_box;
   private JCheckBox terrain_3_box;
   private JCheckBox terrain_4_box;
   private JCheckBox terrain_5_box;
   private JCheckBox terrain_missing_box;
   /**
    * Four day/night boxes, three labelled 0 to 2 plus NA, reported in this order by
    * getDayNightSettings.
    */
   private JCheckBox daynight_0_box;
   private JCheckBox daynight_1_box;
   private JCheckBox daynight_2_box;
   private JCheckBox daynight_missing_box;
   /**
    * Four cloud boxes reported by getCloudSettings as clear, partly cloudy, cloudy, NA.
    */
   private JCheckBox cloud_clear_box;
   private JCheckBox cloud_partly_cloudy_box;
   private JCheckBox cloud_cloudy_box;
   private JCheckBox cloud_missing_box;

/**
 * Map display check-boxes.
 */
   private JCheckBox show_location_box;
   /**
    * Shown indented under show_location_box in the map column and starts unselected.
    */
   private JCheckBox show_sat_name_box;
   /**
    * Built unselected and disabled with no action listener, so its state only changes through
    * readExternal and is only read back by writeExternal.
    */
   private JCheckBox color_code_location_box;

/**
 * Profile display check boxes.
 */
   private JCheckBox show_clouds_box;
   /**
    * Built disabled and with no action listener; actionPerformed still has a branch that sends a
    * graph event for it.
    */
   private JCheckBox show_surface_box;

/**
 * The listeners.
 */
   private Vector listeners;

/**
 * Group number passed along with the events.
 */
   private int group_number;

/**
 * Ignore events flag.
 */
   private boolean ignore_events;

/**
 * The listener Vector is created before any control exists, and turnAllCollocationsOn must run
 * after addControls because it dereferences every filter box.
 */
public EUIasiNCPlatformPanel( boolean is_baseline_group)
{
   this.is_baseline_group = is_baseline_group;
   listeners = new Vector();
   addControls();
   turnAllCollocationsOn();
}

/**
 * Externalizable requires a public no-argument constructor; deserialization calls it, building the
 * full panel with every filter on, and readExternal then overwrites the saved selections.
 */
public EUIasiNCPlatformPanel()
{
   listeners = new Vector();
   is_baseline_group = false;
   addControls();
   turnAllCollocationsOn();
}

/*
Add the panel controls.
*/
private void addControls()
{
   // Filter rows fill the centre and the display options sit on the east edge.
   setLayout( new BorderLayout());

   // Each row label added with NEW_PARAGRAPH starts a new row, and the boxes that follow line up
   // after it.
   ScrollingPanel inner = new ScrollingPanel();
   inner.setLayout( new ParagraphLayout());

   // Every filter box registers this panel as its action listener, so user clicks arrive at
   // actionPerformed.
   available_box = new JCheckBox( "Collocated");
   available_box.addActionListener( this);
   not_available_box = new JCheckBox( "Not Collocated");
   not_available_box.addActionListener( this);
   inner.add( new JLabel( "Availability:"), ParagraphLayout.NEW_PARAGRAPH);
   inner.add( available_box);
   inner.add( not_available_box);

   qc_passed_box = new JCheckBox( "Passed");
   qc_failed_box = new JCheckBox( "Failed");
   qc_missing_box = new JCheckBox( "NA");
   qc_passed_box.addActionListener( this);
   qc_failed_box.addActionListener( this);
   qc_missing_box.addActionListener( this);
   inner.add( new JLabel( "QC:"), ParagraphLayout.NEW_PARAGRAPH);
   inner.add( qc_passed_box);
   inner.add( qc_failed_box);
   inner.add( qc_missing_box);

   terrain_0_box = new JCheckBox( "0");
   terrain_1_box = new JCheckBox( "1");
   terrain_2_box = new JCheckBox( "2");
   terrain_3_box = new JCheckBox( "3");
   terrain_4_box = new JCheckBox( "4");
   terrain_5_box = new JCheckBox( "5");
   terrain_missing_box = new JCheckBox( "NA");
   terrain_0_box.addActionListener( this);
   terrain_1_box.addActionListener( this);
   terrain_2_box.addActionListener( this);
   terrain_3_box.addActionListener( this);
   terrain_4_box.addActionListener( this);
   terrain_5_box.addActionListener( this);
   terrain_missing_box.addActionListener( this);
   inner.add( new JLabel( "Terrain:"), ParagraphLayout.NEW_PARAGRAPH);
   inner.add( terrain_0_box);
   inner.add( terrain_1_box);
   inner.add( terrain_2_box);
   inner.add( terrain_3_box);
   inner.add( terrain_4_box);
   inner.add( terrain_5_box);
   // The NA terrain box is placed with NEW_LINE, wrapping it under the numbered terrain boxes.
   inner.add( terrain_missing_box, ParagraphLayout.NEW_LINE);

   daynight_0_box = new JCheckBox( "0");
   daynight_1_box = new JCheckBox( "1");
   daynight_2_box = new JCheckBox( "2");
   daynight_missing_box = new JCheckBox( "NA");
   daynight_0_box.addActionListener( this);
   daynight_1_box.addActionListener( this);
   daynight_2_box.addActionListener( this);
   daynight_missing_box.addActionListener( this);
   inner.add( new JLabel( "Day/Night:"), ParagraphLayout.NEW_PARAGRAPH);
   inner.add( daynight_0_box);
   inner.add( daynight_1_box);
   inner.add( daynight_2_box);
   inner.add( daynight_missing_box);

   cloud_clear_box = new JCheckBox( "Clear");
   cloud_partly_cloudy_box = new JCheckBox( "Partly Cloudy");
   cloud_cloudy_box = new JCheckBox( "Cloudy");
   cloud_missing_box = new JCheckBox( "NA");
   cloud_clear_box.addActionListener( this);
   cloud_partly_cloudy_box.addActionListener( this);
   cloud_cloudy_box.addActionListener( this);
   cloud_missing_box.addActionListener( this);
   inner.add( new JLabel( "Clouds:"), ParagraphLayout.NEW_PARAGRAPH);
   inner.add( cloud_clear_box);
   inner.add( cloud_partly_cloudy_box);
   inner.add( cloud_cloudy_box);
   inner.add( cloud_missing_box);

   add( inner, BorderLayout.CENTER );

   // Holds the map options in its centre and the profile options below them.
   JPanel right_panel = new JPanel();
   right_panel.setLayout( new BorderLayout());

   ScrollingPanel map_inner = new ScrollingPanel();
   map_inner.setBorder( BorderFactory.createTitledBorder( "Map Display"));
   map_inner.setLayout( new StackLayout());
   // Show Sat Name and Show Terrain Color are each wrapped in a left-aligned FlowLayout panel
   // behind a blank label, which indents them under Show On Map.
   show_location_box = new JCheckBox( "Show On Map");
   show_sat_name_box = new JCheckBox( "Show Sat Name" );
   color_code_location_box = new JCheckBox( "Show Terrain Color");
   map_inner.add( show_location_box);
   JPanel inner_inner = new JPanel();
   inner_inner.setLayout( new FlowLayout( FlowLayout.LEFT));
   inner_inner.add( new JLabel( "  "));
   inner_inner.add( show_sat_name_box);
   map_inner.add( inner_inner);
   inner_inner = new JPanel();
   inner_inner.setLayout( new FlowLayout( FlowLayout.LEFT));
   inner_inner.add( new JLabel( "  "));
   inner_inner.add( color_code_location_box);
   map_inner.add( inner_inner);
   show_sat_name_box.setSelected( false);
   color_code_location_box.setSelected( false);
   color_code_location_box.setEnabled( false);
   // Only these two map boxes get listeners, and both lead to fireMapPlotterEvent.
   show_location_box.addActionListener( this);
   show_sat_name_box.addActionListener( this);

   JPanel curtain_display = new JPanel();
   curtain_display.setBorder( BorderFactory.createTitledBorder( "Profile Display"));
   curtain_display.setLayout( new StackLayout());
   // Both profile boxes are disabled and not registered with this listener, so a user cannot
   // change them.
   show_clouds_box = new JCheckBox( "Show Clouds");
   show_clouds_box.setEnabled( false);
   curtain_display.add( show_clouds_box);
   show_surface_box = new JCheckBox( "Show Surface");
   show_surface_box.setEnabled( false);
   curtain_display.add( show_surface_box);
   right_panel.add( curtain_display, BorderLayout.SOUTH);
   right_panel.add( map_inner, BorderLayout.CENTER);
   add( right_panel, BorderLayout.EAST);
}

/**
 * Handle a checkbox event.
 */
public void actionPerformed( ActionEvent e)
{
   // Skips events while a bulk update is running and anything not coming from a check box.
   if ( ignore_events || !(e.getSource() instanceof JCheckBox)) {
      return;
   }
   JCheckBox box = (JCheckBox)(e.getSource());

   // Map options send no category; listeners query getShowLocation and getShowSatName for the new
   // state.
   if ( box == show_location_box || box == show_sat_name_box) {
      fireMapPlotterEvent();
   }
   else if ( box == show_surface_box) {
      fireGraphPlotterEvent();
   }
   else if ( box == available_box || box == not_available_box) {
      // Filter branches pass the category constant of the group that changed, not the particular
      // box; a listener reads that group's getter array to see which values are now selected.
      fireFilterEvent( EUIasiNCRecord.AVAILABILITY);
   }
   else if ( box == qc_passed_box || box == qc_failed_box || box == qc_missing_box) {
      fireFilterEvent( EUIasiNCRecord.QC);
   }
   else if ( box == terrain_0_box || 
             box == terrain_1_box || 
             box == terrain_2_box || 
             box == terrain_3_box || 
             box == terrain_4_box || 
             box == terrain_5_box || 
             box == terrain_missing_box ) {
      fireFilterEvent( EUIasiNCRecord.TERRAIN);
   }
   else if ( box == daynight_0_box || 
             box == daynight_1_box || 
             box == daynight_2_box || 
             box == daynight_missing_box ) {
      fireFilterEvent( EUIasiNCRecord.DAYNIGHT);
   }
   else if ( box == cloud_clear_box || 
             box == cloud_cloudy_box || 
             box == cloud_partly_cloudy_box || 
             box == cloud_missing_box ) {
      fireFilterEvent( EUIasiNCRecord.CLOUD);
   }
}

/**
 * Does nothing; the baseline flag is set at construction.
 */
public void setIsBaselinePlatform( boolean is_baseline_group){

}

/**
 * Return this panel has a baseline group panel.
 */
public boolean isBaselinePlatform(){
   return is_baseline_group;
}

/**
 * Return the check box settings.
 */
public boolean[] getAvailabilitySettings(){
   // Index 0 is Collocated and index 1 is Not Collocated; for example, unchecking only Not
   // Collocated gives {true, false}.
   boolean[] check_boxes = new boolean[2];
   int i = 0;
   check_boxes[i++] = available_box.isSelected();
   check_boxes[i++] = not_available_box.isSelected();
   return check_boxes;
}

/**
 * Order is passed, failed, NA, so index 2 is the box for records with no QC value.
 */
public boolean[] getQCSettings(){
   boolean[] check_boxes = new boolean[3];
   int i = 0;
   check_boxes[i++] = qc_passed_box.isSelected();
   check_boxes[i++] = qc_failed_box.isSelected();
   check_boxes[i++] = qc_missing_box.isSelected();
   return check_boxes;
}


/**
 * Indices 0 to 5 match the terrain labels 0 to 5 and index 6 is NA; unchecking box "3" alone
 * yields false only at index 3.
 */
public boolean[] getTerrainSettings(){
   boolean[] check_boxes = new boolean[7];
   int i = 0;
   check_boxes[i++] = terrain_0_box.isSelected();
   check_boxes[i++] = terrain_1_box.isSelected();
   check_boxes[i++] = terrain_2_box.isSelected();
   check_boxes[i++] = terrain_3_box.isSelected();
   check_boxes[i++] = terrain_4_box.isSelected();
   check_boxes[i++] = terrain_5_box.isSelected();
   check_boxes[i++] = terrain_missing_box.isSelected();
   return check_boxes;
}

/**
 * Indices 0 to 2 match labels 0 to 2 and index 3 is NA.
 */
public boolean[] getDayNightSettings(){
   boolean[] check_boxes = new boolean[4];
   int i = 0;
   check_boxes[i++] = daynight_0_box.isSelected();
   check_boxes[i++] = daynight_1_box.isSelected();
   check_boxes[i++] = daynight_2_box.isSelected();
   check_boxes[i++] = daynight_missing_box.isSelected();
   return check_boxes;
}

/**
 * Order is clear, partly cloudy, cloudy, NA, which differs from the order the boxes are listed in
 * actionPerformed and turnAllCollocationsOn.
 */
public boolean[] getCloudSettings(){
   boolean[] check_boxes = new boolean[4];
   int i = 0;
   check_boxes[i++] = cloud_clear_box.isSelected();
   check_boxes[i++] = cloud_partly_cloudy_box.isSelected();
   check_boxes[i++] = cloud_cloudy_box.isSelected();
   check_boxes[i++] = cloud_missing_box.isSelected();
   return check_boxes;
}

/**
 * Return the check box settings.
 */
public boolean getShowLocation(){
   return show_location_box.isSelected();
}

/**
 * Return the check box settings.
 */
public boolean getShowSatName(){
   return show_sat_name_box.isSelected();
}

/**
 * Return the check box settings. 
 */
public boolean getShowSurface(){
   // The box is disabled at build time, so this stays false unless readExternal restored a true
   // value.
   return show_surface_box.isSelected();
}

/**
 * Turn all the collocation settings on.
 */
public void turnAllCollocationsOn(){
   // Selects all twenty filter boxes under ignore_events and leaves the display boxes as they are.
   // No event is fired, so a caller that needs listeners to refresh must notify them itself.
   ignore_events = true;
   available_box.setSelected( true);
   not_available_box.setSelected( true);
   qc_passed_box.setSelected( true);
   qc_failed_box.setSelected( true);
   qc_missing_box.setSelected( true);
   terrain_0_box.setSelected( true);
   terrain_1_box.setSelected( true);
   terrain_2_box.setSelected( true);
   terrain_3_box.setSelected( true);
   terrain_4_box.setSelected( true);
   terrain_5_box.setSelected( true);
   terrain_missing_box.setSelected( true);
   daynight_0_box.setSelected( true);
   daynight_1_box.setSelected( true);
   daynight_2_box.setSelected( true);
   daynight_missing_box.setSelected( true);
   cloud_clear_box.setSelected( true);
   cloud_cloudy_box.setSelected( true);
   cloud_partly_cloudy_box.setSelected( true);
   cloud_missing_box.setSelected( true);
   ignore_events = false;
}

/**
 * Add a platform panel listener.
 */
public synchronized void addPlatformPanelListener (PlatformPanelListener listener, int group_number){
   // Duplicates are detected with contains, which uses equals. group_number is a single shared
   // value overwritten on every call, even for a listener already present: adding A with 1 and
   // then B with 2 makes every later event carry 2.
   if ( !listeners.contains (listener)) {
      listeners.addElement (listener);
   }
   this.group_number = group_number;
}

/**
 * Add a platform panel listener.
 */
public synchronized void addPlatformPanelListener (PlatformPanelListener listener){
   // Leaves group_number as it was, which is 0 if no numbered add has run.
   if ( !listeners.contains (listener)) {
      listeners.addElement (listener);
   }
}

/**
 * Remove an observer.
 */
public synchronized void removePlatformPanelListener (PlatformPanelListener listener){
   // Removing a listener that is not registered does nothing.
   if ( listeners.contains ( listener)) {
      listeners.removeElement (listener);
   }
}

/**
 * A filter has changed.
 */
protected void fireFilterEvent( int filter_type){
   // The event carries filter_type so listeners can tell which filter group changed.
   PlatformPanelEvent event = new PlatformPanelEvent( this, group_number, filter_type);

   Vector tmp_list;
   synchronized (this){
      // The copy is taken under the same lock as add and remove, then listeners are called outside
      // it in registration order, so a listener that adds or removes listeners during the call
      // does not change this loop.
      tmp_list = (Vector) listeners.clone ( );
   }
   int list_size = tmp_list.size ( );
   PlatformPanelListener listener;
   for ( int i = 0; i < list_size; i++) {
      listener = (PlatformPanelListener) tmp_list.elementAt ( i );
      listener.platformPanelFiltersChanged( event);
   }
}

/**
 * Graph plotter selections have changed.
 */
protected void fireGraphPlotterEvent(){
   // Built without a filter type because only the graph display changed.
   PlatformPanelEvent event = new PlatformPanelEvent( this, group_number);

// Get a snapshot of the listeners so that they can be safely
// notified without tying up access to the main list.
   Vector tmp_list;
   synchronized (this){
      tmp_list = (Vector) listeners.clone ( );
   }
   int list_size = tmp_list.size ( );
   PlatformPanelListener listener;
   for ( int i = 0; i < list_size; i++) {
      listener = (PlatformPanelListener) tmp_list.elementAt ( i);
      listener.platformPanelGraphPlottersChanged( event);
   }
}

/**
 * Plotter selections have changed.
 */
protected void fireMapPlotterEvent(){
   // Same snapshot-and-notify pattern as fireGraphPlotterEvent, calling
   // platformPanelMapPlottersChanged instead.
   PlatformPanelEvent event = new PlatformPanelEvent( this, group_number);

// Get a snapshot of the listeners so that they can be safely
// notified without tying up access to the main list.
   Vector tmp_list;
   synchronized (this){
      tmp_list = (Vector) listeners.clone ( );
   }
   int list_size = tmp_list.size ( );
   PlatformPanelListener listener;
   for ( int i = 0; i < list_size; i++) {
      listener = (PlatformPanelListener) tmp_list.elementAt ( i);
      listener.platformPanelMapPlottersChanged( event);
	}
}

/**
 * Write the panel settings.
 */
public void writeExternal( ObjectOutput out) throws IOException{
   // Keys are the field names and values are Boolean objects; readExternal looks up these exact
   // strings, so renaming a key here without changing it there loses that setting. Only selection
   // state is saved, not whether a box is enabled.
   HashMap settings = new HashMap();
   settings.put( "available_box", new Boolean( available_box.isSelected()));
   settings.put( "not_available_box", new Boolean( not_available_box.isSelected()));
   settings.put( "qc_passed_box", new Boolean( qc_passed_box.isSelected()));
   settings.put( "qc_failed_box", new Boolean( qc_failed_box.isSelected()));
   settings.put( "qc_missing_box", new Boolean( qc_missing_box.isSelected()));
   settings.put( "terrain_0_box", new Boolean( terrain_0_box.isSelected()));
   settings.put( "terrain_1_box", new Boolean( terrain_1_box.isSelected()));
   settings.put( "terrain_2_box", new Boolean( terrain_2_box.isSelected()));
   settings.put( "terrain_3_box", new Boolean( terrain_3_box.isSelected()));
   settings.put( "terrain_4_box", new Boolean( terrain_4_box.isSelected()));
   settings.put( "terrain_5_box", new Boolean( terrain_5_box.isSelected()));
   settings.put( "terrain_missing_box", new Boolean( terrain_missing_box.isSelected()));
   settings.put( "daynight_0_box", new Boolean( daynight_0_box.isSelected()));
   settings.put( "daynight_1_box", new Boolean( daynight_1_box.isSelected()));
   settings.put( "daynight_2_box", new Boolean( daynight_2_box.isSelected()));
   settings.put( "daynight_missing_box", new Boolean( daynight_missing_box.isSelected()));
   settings.put( "cloud_clear_box", new Boolean( cloud_clear_box.isSelected()));
   settings.put( "cloud_cloudy_box", new Boolean( cloud_cloudy_box.isSelected()));
   settings.put( "cloud_partly_cloudy_box", new Boolean( cloud_partly_cloudy_box.isSelected()));
   settings.put( "cloud_missing_box", new Boolean( cloud_missing_box.isSelected()));
   settings.put( "show_location_box", new Boolean( show_location_box.isSelected()));
   settings.put( "show_sat_name_box", new Boolean( show_sat_name_box.isSelected()));
   settings.put( "color_code_location_box", new Boolean( color_code_location_box.isSelected()));
   settings.put( "show_clouds_box", new Boolean( show_clouds_box.isSelected()));
   settings.put( "show_surface_box", new Boolean( show_surface_box.isSelected()));
   // The baseline flag travels with the box states, since setIsBaselinePlatform does not change
   // it.
   settings.put( "is_baseline_group", new Boolean( is_baseline_group));
   out.writeObject( settings);
}


/**
 * Read the panel settings.
 */
public void readExternal( ObjectInput in) throws IOException, ClassNotFoundException{
   // Muted for the whole restore so any action event raised meanwhile is dropped; listeners are
   // not told about the restored settings, and if reading or a cast throws, the method leaves
   // before the reset at the end.
   ignore_events = true;

   // The stream must hold a HashMap at this point, or the cast throws ClassCastException.
   HashMap settings = (HashMap)in.readObject();

   // Each key is optional: an absent key leaves that box in its current state, which after the
   // no-argument constructor means selected for filters. A present key must map to a non-null
   // Boolean, or the cast or unboxing throws.
   if ( settings.containsKey( "available_box")){
      available_box.setSelected((( Boolean)( settings.get( "available_box"))).booleanValue());
   }
   if ( settings.containsKey( "not_available_box")){
      not_available_box.setSelected((( Boolean)( settings.get( "not_available_box"))).booleanValue());
   }
   if ( settings.containsKey( "qc_passed_box")){
      qc_passed_box.setSelected((( Boolean)( settings.get( "qc_passed_box"))).booleanValue());
   }
   if ( settings.containsKey( "qc_failed_box")){
      qc_failed_box.setSelected((( Boolean)( settings.get( "qc_failed_box"))).booleanValue());
   }
   if ( settings.containsKey( "qc_missing_box")){
      qc_missing_box.setSelected((( Boolean)( settings.get( "qc_missing_box"))).booleanValue());
   }
   if ( settings.containsKey( "terrain_0_box")){
      terrain_0_box.setSelected((( Boolean)( settings.get( "terrain_0_box"))).booleanValue());
   }
   if ( settings.containsKey( "terrain_1_box")){
      terrain_1_box.setSelected((( Boolean)( settings.get( "terrain_1_box"))).booleanValue());
   }
   if ( settings.containsKey( "terrain_2_box")){
      terrain_2_box.setSelected((( Boolean)( settings.get( "terrain_2_box"))).booleanValue());
   }
   if ( settings.containsKey( "terrain_3_box")){
      terrain_3_box.setSelected((( Boolean)( settings.get( "terrain_3_box"))).booleanValue());
   }
   if ( settings.containsKey( "terrain_4_box")){
      terrain_4_box.setSelected((( Boolean)( settings.get( "terrain_4_box"))).booleanValue());
   }
   if ( settings.containsKey( "terrain_5_box")){
      terrain_5_box.setSelected((( Boolean)( settings.get( "terrain_5_box"))).booleanValue());
   }
   if ( settings.containsKey( "terrain_missing_box")){
      terrain_missing_box.setSelected((( Boolean)( settings.get( "terrain_missing_box"))).booleanValue());
   }
   if ( settings.containsKey( "daynight_0_box")){
      daynight_0_box.setSelected((( Boolean)( settings.get( "daynight_0_box"))).booleanValue());
   }
   if ( settings.containsKey( "daynight_1_box")){
      daynight_1_box.setSelected((( Boolean)( settings.get( "daynight_1_box"))).booleanValue());
   }
   if ( settings.containsKey( "daynight_2_box")){
      daynight_2_box.setSelected((( Boolean)( settings.get( "daynight_2_box"))).booleanValue());
   }
   if ( settings.containsKey( "daynight_missing_box")){
      daynight_missing_box.setSelected((( Boolean)( settings.get( "daynight_missing_box"))).booleanValue());
   }
   if ( settings.containsKey( "cloud_clear_box")){
      cloud_clear_box.setSelected((( Boolean)( settings.get( "cloud_clear_box"))).booleanValue());
   }
   if ( settings.containsKey( "cloud_cloudy_box")){
      cloud_cloudy_box.setSelected((( Boolean)( settings.get( "cloud_cloudy_box"))).booleanValue());
   }
   if ( settings.containsKey( "cloud_partly_cloudy_box")){
      cloud_partly_cloudy_box.setSelected((( Boolean)( settings.get( "cloud_partly_cloudy_box"))).booleanValue());
   }
   if ( settings.containsKey( "cloud_missing_box")){
      cloud_missing_box.setSelected((( Boolean)( settings.get( "cloud_missing_box"))).booleanValue());
   }
   if ( settings.containsKey( "show_location_box")){
      show_location_box.setSelected((( Boolean)( settings.get( "show_location_box"))).booleanValue());
   }
   if ( settings.containsKey( "show_sat_name_box")){
      show_sat_name_box.setSelected((( Boolean)( settings.get( "show_sat_name_box"))).booleanValue());
   }
   if ( settings.containsKey( "color_code_location_box")){
      color_code_location_box.setSelected((( Boolean)( settings.get( "color_code_location_box"))).booleanValue());
   }
   if ( settings.containsKey( "show_clouds_box")){
      show_clouds_box.setSelected((( Boolean)( settings.get( "show_clouds_box"))).booleanValue());
   }
   if ( settings.containsKey( "show_surface_box")){
      show_surface_box.setSelected((( Boolean)( settings.get( "show_surface_box"))).booleanValue());
   }
   if ( settings.containsKey( "is_baseline_group")){
      // This and the constructor are the only places the baseline flag is set.
      is_baseline_group = ((Boolean)( settings.get( "is_baseline_group"))).booleanValue();
   }
   ignore_events = false;
}

}
