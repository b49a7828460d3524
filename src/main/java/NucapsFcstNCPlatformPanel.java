/*
 * A Swing panel that lets the user filter one group of records and choose how they are displayed.
 * The filters are availability, forecast hour 0 to 12 plus NA, and pressure, temperature and water
 * vapor gaps as Yes/No/NA. There is also one checkbox per source file, read from a temp file. Each
 * box click goes to actionPerformed, which turns the box into a NucapsFcstNCRecord filter constant
 * or a map/graph change and sends a PlatformPanelEvent to every registered PlatformPanelListener;
 * listeners then read the current state through the getter methods. The shared ignore_events flag
 * drops clicks while the code itself changes boxes. The whole box state is saved to a HashMap
 * keyed by field name and restored into a panel made by the no-argument constructor.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NucapsFcstNCPlatformPanel extends PlatformPanel implements ActionListener, Externalizable
{
    /**
     * Checked by Java serialization against the stream, so saved panels only load while this value
     * stays the same.
     */
    static final long serialVersionUID = 1;

    private int class_version = 1;

    /**
     * Comes from the constructor or is restored by readExternal; isBaselinePlatform reports it.
     */
    private boolean is_baseline_group;

    /**
     * Availability pair; getAvailabilitySettings returns them as index 0 (Collocated) and 1 (Not
     * Collocated).
     */
    private JCheckBox available_box;
    private JCheckBox not_available_box;
    /**
     * Forecast hour boxes; getFcstHourSettings puts hour N at index N and the NA box at index 13.
     */
    private JCheckBox fcst_hour_00_box;
    private JCheckBox fcst_hour_missing_box;
    private JCheckBox fcst_hour_01_box;
    private JCheckBox fcst_hour_02_box;
    private JCheckBox fcst_hour_03_box;
    private JCheckBox fcst_hour_04_box;
    private JCheckBox fcst_hour_05_box;
    private JCheckBox fcst_hour_06_box;
    private JCheckBox fcst_hour_07_box;
    private JCheckBox fcst_hour_08_box;
    private JCheckBox fcst_hour_09_box;
    private JCheckBox fcst_hour_10_box;
    private JCheckBox fcst_hour_11_box;
    private JCheckBox fcst_hour_12_box;
    /**
     * Each gap filter has a Yes/No/NA triple; the getters return them in that order, even though
     * the layout shows No before Yes.
     */
    private JCheckBox press_gap_yes_box;
    private JCheckBox press_gap_no_box;
    private JCheckBox press_gap_missing_box;
    private JCheckBox temp_gap_yes_box;
    private JCheckBox temp_gap_no_box;
    private JCheckBox temp_gap_missing_box;
    private JCheckBox wvmr_gap_yes_box;
    private JCheckBox wvmr_gap_no_box;
    private JCheckBox wvmr_gap_missing_box;
    /**
     * Map and profile display options; of these only show_location_box and show_sat_name_box get
     * this panel as their action listener.
     */
    private JCheckBox show_location_box;
    private JCheckBox show_sat_name_box;
    private JCheckBox color_code_location_box;
    private JCheckBox show_clouds_box;
    private JCheckBox show_surface_box;
    /**
     * Holds one box per entry of source_file_vector; it is emptied and refilled by every
     * buildSourceFilePanel call.
     */
    private ScrollingPanel source_file_panel;
    /**
     * Index ii of this array matches index ii of both vectors below; getSourceFileSettings depends
     * on that alignment.
     */
    private JCheckBox [] source_file_box;
    /**
     * Cleaned, de-duplicated source names used as box labels; stays null when no file was read and
     * nothing was restored, which yields zero boxes.
     */
    private Vector source_file_vector;
    /**
     * Trimmed but uncleaned names, kept in parallel with source_file_vector and returned to
     * listeners in place of the labels.
     */
    private Vector source_file_name_vector;

    /**
     * PlatformPanelListener objects without duplicates; changed only in synchronized methods and
     * copied before each dispatch.
     */
    private Vector listeners;
    /**
     * Set only by the two-argument addPlatformPanelListener and put in every event; the
     * constructor's group_number only builds the temp file path.
     */
    private int group_number;
    /**
     * True while the code itself changes boxes; actionPerformed drops every event while it is set.
     */
    private boolean ignore_events;



    /**
     * Builds every control, loads the source file list for the band and group, then selects all
     * filters. addControls has to run first because turnAllCollocationsOn touches every box.
     */
    public NucapsFcstNCPlatformPanel( String band_number_string, int group_number, boolean is_baseline_group )
    {
        this.is_baseline_group = is_baseline_group;
        listeners = new Vector();
        addControls( band_number_string, group_number );
        turnAllCollocationsOn();
    }



    /**
     * A null band string makes buildSourceFilePanel skip the file, so no source boxes exist until
     * readExternal restores the vectors and rebuilds them.
     */
    public NucapsFcstNCPlatformPanel()  //  Only used by serialization.
    {
        listeners = new Vector();
        is_baseline_group = false;
        addControls( null, 0 );
        turnAllCollocationsOn();
    }



    /**
     * Center holds a two-column grid, with filter boxes on the left and source file boxes on the
     * right; East holds the map options above the profile options.
     */
    private void addControls( String band_number_string, int group_number )
    {
        setLayout( new BorderLayout() );

        JPanel p = new JPanel();
        ScrollingPanel sp = new ScrollingPanel();

        p.setLayout( new GridLayout( 1, 2 ) );

        // In ParagraphLayout, NEW_PARAGRAPH starts a labelled row and NEW_LINE wraps within it;
        // plain adds continue the current line.
        sp.setLayout( new ParagraphLayout() );

        available_box = new JCheckBox( "Collocated" );
        available_box.addActionListener( this );
        not_available_box = new JCheckBox( "Not Collocated" );
        not_available_box.addActionListener( this );
        sp.add( new JLabel( "Availability:" ), ParagraphLayout.NEW_PARAGRAPH );
        sp.add( available_box );
        sp.add( not_available_box );

        fcst_hour_00_box = new JCheckBox( "0 hour" );
        fcst_hour_00_box.setEnabled( true );
        fcst_hour_00_box.addActionListener( this );
        fcst_hour_01_box = new JCheckBox( "1 hour" );
        fcst_hour_01_box.setEnabled( true );
        fcst_hour_01_box.addActionListener( this );
        fcst_hour_02_box = new JCheckBox( "2 hour" );
        fcst_hour_02_box.setEnabled( true );
        fcst_hour_02_box.addActionListener( this );
        fcst_hour_03_box = new JCheckBox( "3 hour" );
        fcst_hour_03_box.setEnabled( true );
        fcst_hour_03_box.addActionListener( this );
        fcst_hour_04_box = new JCheckBox( "4 hour" );
        fcst_hour_04_box.setEnabled( true );
        fcst_hour_04_box.addActionListener( this );
        fcst_hour_05_box = new JCheckBox( "5 hour" );
        fcst_hour_05_box.setEnabled( true );
        fcst_hour_05_box.addActionListener( this );
        fcst_hour_06_box = new JCheckBox( "6 hour" );
        fcst_hour_06_box.setEnabled( true );
        fcst_hour_06_box.addActionListener( this );
        fcst_hour_07_box = new JCheckBox( "7 hour" );
        fcst_hour_07_box.setEnabled( true );
        fcst_hour_07_box.addActionListener( this );
        fcst_hour_08_box = new JCheckBox( "8 hour" );
        fcst_hour_08_box.setEnabled( true );
        fcst_hour_08_box.addActionListener( this );
        fcst_hour_09_box = new JCheckBox( "9 hour" );
        fcst_hour_09_box.setEnabled( true );
        fcst_hour_09_box.addActionListener( this );
        fcst_hour_10_box = new JCheckBox( "10 hour" );
        fcst_hour_10_box.setEnabled( true );
        fcst_hour_10_box.addActionListener( this );
        fcst_hour_11_box = new JCheckBox( "11 hour" );
        fcst_hour_11_box.setEnabled( true );
        fcst_hour_11_box.addActionListener( this );
        fcst_hour_12_box = new JCheckBox( "12 hour" );
        fcst_hour_12_box.setEnabled( true );
        fcst_hour_12_box.addActionListener( this );
        fcst_hour_missing_box = new JCheckBox( "NA" );
        fcst_hour_missing_box.setEnabled( true );
        fcst_hour_missing_box.addActionListener( this );
        sp.add( new JLabel( "Forecast Hour:" ), ParagraphLayout.NEW_PARAGRAPH );
        sp.add( fcst_hour_00_box );
        sp.add( fcst_hour_01_box );
        sp.add( fcst_hour_02_box );
        sp.add( fcst_hour_03_box );
        sp.add( fcst_hour_04_box, ParagraphLayout.NEW_LINE );
        sp.add( fcst_hour_05_box );
        sp.add( fcst_hour_06_box );
        sp.add( fcst_hour_07_box );
        sp.add( fcst_hour_08_box, ParagraphLayout.NEW_LINE );
        sp.add( fcst_hour_09_box );
        sp.add( fcst_hour_10_box );
        sp.add( fcst_hour_11_box );
        sp.add( fcst_hour_12_box, ParagraphLayout.NEW_LINE );
        sp.add( fcst_hour_missing_box );

        press_gap_yes_box = new JCheckBox( "Yes" );
        press_gap_yes_box.setEnabled( true );
        press_gap_yes_box.addActionListener( this );
        press_gap_no_box = new JCheckBox( "No" );
        press_gap_no_box.setEnabled( true );
        press_gap_no_box.addActionListener( this );
        press_gap_missing_box = new JCheckBox( "NA" );
        press_gap_missing_box.setEnabled( true );
        press_gap_missing_box.addActionListener( this );

        temp_gap_yes_box = new JCheckBox( "Yes" );
        temp_gap_yes_box.setEnabled( true );
        temp_gap_yes_box.addActionListener( this );
        temp_gap_no_box = new JCheckBox( "No" );
        temp_gap_no_box.setEnabled( true );
        temp_gap_no_box.addActionListener( this );
        temp_gap_missing_box = new JCheckBox( "NA" );
        temp_gap_missing_box.setEnabled( true );
        temp_gap_missing_box.addActionListener( this );

        wvmr_gap_yes_box = new JCheckBox( "Yes" );
        wvmr_gap_yes_box.setEnabled( true );
        wvmr_gap_yes_box.addActionListener( this );
        wvmr_gap_no_box = new JCheckBox( "No" );
        wvmr_gap_no_box.setEnabled( true );
        wvmr_gap_no_box.addActionListener( this );
        wvmr_gap_missing_box = new JCheckBox( "NA" );
        wvmr_gap_missing_box.setEnabled( true );
        wvmr_gap_missing_box.addActionListener( this );

        sp.add( new JLabel( "Pressure Gap:" ), ParagraphLayout.NEW_PARAGRAPH );
        sp.add( press_gap_no_box );
        sp.add( press_gap_yes_box );
        sp.add( press_gap_missing_box );
        sp.add( new JLabel( "Temperature Gap:" ), ParagraphLayout.NEW_PARAGRAPH );
        sp.add( temp_gap_no_box );
        sp.add( temp_gap_yes_box );
        sp.add( temp_gap_missing_box );
        sp.add( new JLabel( "Water Vapor Gap 2:" ), ParagraphLayout.NEW_PARAGRAPH );
        sp.add( wvmr_gap_no_box );
        sp.add( wvmr_gap_yes_box );
        sp.add( wvmr_gap_missing_box );

        // Has to exist before buildSourceFilePanel runs, since that method clears this panel and
        // adds boxes to it.
        source_file_panel = new ScrollingPanel();
        source_file_panel.setBorder( BorderFactory.createTitledBorder( "Source Files" ) );
        source_file_panel.setLayout( new StackLayout() );
        buildSourceFilePanel( band_number_string, group_number );

        p.add( sp );
        p.add( source_file_panel );

        add( p, "Center" );

        p = new JPanel();
        p.setLayout( new BorderLayout() );

        sp = new ScrollingPanel();
        sp.setBorder( BorderFactory.createTitledBorder( "Map Display" ) );
        sp.setLayout( new StackLayout() );

        // The sat name and terrain color boxes sit in left-aligned rows after a two-space label,
        // which indents them under Show On Map.
        show_location_box = new JCheckBox( "Show On Map" );
        show_sat_name_box = new JCheckBox( "Show Sat Name" );
        color_code_location_box = new JCheckBox( "Show Terrain Color" );
        sp.add( show_location_box );
        JPanel ptmp = new JPanel();
        ptmp.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        ptmp.add( new JLabel( "  " ) );
        ptmp.add( show_sat_name_box );
        sp.add( ptmp );
        ptmp = new JPanel();
        ptmp.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        ptmp.add( new JLabel( "  " ) );
        ptmp.add( color_code_location_box );
        sp.add( ptmp );

        //  Set up default.
        show_sat_name_box.setSelected( false );
        color_code_location_box.setSelected( false );
        // The terrain color box stays unselected and disabled and gets no listener, so clicking it
        // can't reach actionPerformed.
        color_code_location_box.setEnabled( false );

        //  Add listeners for the boxes just added.
        show_location_box.addActionListener( this );
        // Both of these route to fireMapPlotterEvent in actionPerformed.
        show_sat_name_box.addActionListener( this );

        JPanel surface_panel = new JPanel();
        surface_panel.setBorder( BorderFactory.createTitledBorder( "Profile Display" ) );
        surface_panel.setLayout( new StackLayout() );
        show_clouds_box = new JCheckBox( "Show Clouds" );
        // Both profile boxes start disabled and get no listener in this class; their state is
        // still saved and restored.
        show_clouds_box.setEnabled( false );
        surface_panel.add( show_clouds_box );
        show_surface_box = new JCheckBox( "Show Surface" );
        show_surface_box.setEnabled( false );
        surface_panel.add( show_surface_box );
        p.add( surface_panel, "South" );

        // Map options fill the east panel and the profile options sit below them.
        p.add( sp, "Center" );
        add( p, "East" );
    }



    /**
     * With a band string it rebuilds both vectors from the temp file. With null it keeps the
     * current vectors, which readExternal relies on after restoring them. Either way it replaces
     * every source box with a new, selected one.
     */
    private void buildSourceFilePanel( String band_number_string, int group_number )
    {
        if( band_number_string != null )
        {
            //  Get a list of the source file names.
            source_file_vector = new Vector();
            // The vectors are made before the file is opened, so a missing or unreadable file
            // leaves them empty (zero boxes) rather than null.
            source_file_name_vector = new Vector();
            // For band "5" and group 2 the path is user.dir, then pdisp_dir, then files5, then the
            // file 2_source_file.tmp.
            String temp_file_dir = System.getProperty( "user.dir" ) +
                    System.getProperty( "file.separator" ) +
                    "pdisp_dir" + System.getProperty( "file.separator" ) + "files" +
                    band_number_string + System.getProperty( "file.separator" ) + group_number;
            String temp_file_path = temp_file_dir + "_source_file.tmp";
            try
            {
                DataInputStream din = new DataInputStream( new FileInputStream( temp_file_path ) );
                // Each record is a fixed 200 bytes, decoded as 100 two-byte chars; a trailing
                // record shorter than 200 bytes makes readFully throw EOFException and is dropped.
                byte[] b = new byte[ 200 ];
                try
                {
                    // The loop only ends through EOFException, which the empty catch treats as a
                    // normal end of file.
                    while( true )
                    {
                        din.readFully( b );
                        DataInputStream din2 = new DataInputStream( new ByteArrayInputStream( b ) );
                        String source_file_string = "";
                        for( int ii = 0; ii < 100; ii++ )
                        {
                            source_file_string += din2.readChar();  //  Each of these is two bytes.
                        }
                        // String.trim strips every char up to U+0020, so NUL or space padding in
                        // the 100-char record is removed before cleaning.
                        String clean_string = cleanSourceFileString( source_file_string );
                        din2.close();
                        // De-duplicates on the cleaned text, so two raw names that clean to the
                        // same label keep only the first one's raw name.
                        if( source_file_vector.contains( clean_string ) == false )
                        {
                            // A record that is all padding cleans to an empty string and gets no
                            // box.
                            if( clean_string.equals( "" ) == false )
                            {
                                source_file_vector.add( clean_string );
                                source_file_name_vector.add( source_file_string.trim() );
                            }
                        }
                    }
                }
                catch( EOFException eofe )
                {
                }
                finally
                {
                    din.close();
                }
            }
            catch( IOException ioe )
            {
                // The error is printed and the panel carries on with whatever names were read
                // before it.
                ioe.printStackTrace();
            }
        }

        // Clearing first keeps a second call, such as the one from readExternal, from leaving old
        // boxes in the panel.
        source_file_panel.removeAll();

        if( source_file_vector == null )
        {
            source_file_box = new JCheckBox[ 0 ];
        }
        else
        {
            int num_cols = source_file_vector.size();
            String [] names = new String[ num_cols ];
            for( int ii = 0; ii < num_cols; ii++ )
            {
                names[ ii ] = (String) source_file_vector.elementAt( ii );
            }
            // Every box starts selected and labelled with its cleaned name, the same label
            // writeExternal uses as the key for its state.
            source_file_box = new JCheckBox[ num_cols ];
            for( int ii = 0; ii < num_cols; ii++ )
            {
                source_file_box[ ii ] = new JCheckBox( names[ ii ] );
                source_file_box[ ii ].setSelected( true );
                source_file_box[ ii ].addActionListener( this );
                source_file_panel.add( source_file_box[ ii ] );
            }
        }
    }



    /**
     * Trims the name, and if it contains "2023" (or, failing that, "2024") keeps the text from
     * there up to three characters before the end; underscores then become spaces. For
     * "abc_20230115_x.nc" (length 17) the cursor is 4, substring(4, 14) gives "20230115_x", and
     * the result is "20230115 x". A name with neither year keeps its whole trimmed text.
     */
    private String cleanSourceFileString( String source_file_string )
    {
        String cleaned_string = source_file_string.trim();
        if( cleaned_string.length() > 0 )
        {
            //  Keep the part from the year onward, minus the last three characters.
            int cursor = cleaned_string.indexOf( "2023" );
            if( cursor == -1 )
            {
                cursor = cleaned_string.indexOf( "2024" );
            }
            if( cursor != -1 )
            {
                cleaned_string = cleaned_string.substring( cursor, cleaned_string.length() - 3 );
            }
            cleaned_string = cleaned_string.replaceAll( "_", " " );
        }
        return cleaned_string;
    }



    /**
     * Maps the clicked box to one listener notification: map boxes fire a map event,
     * show_surface_box fires a graph event, and each filter group fires a filter event with its
     * NucapsFcstNCRecord constant. The listeners read the new state themselves through the
     * getters.
     */
    public void actionPerformed( ActionEvent action_event )
    {
        // Drops clicks while turnAllCollocationsOn, readExternal or the CTRL copy below is
        // changing boxes.
        if( ignore_events == false )
        {
            if( action_event.getSource() instanceof JCheckBox )
            {
                JCheckBox box_selected = (JCheckBox) action_event.getSource();

                if( ( box_selected == show_location_box ) || ( box_selected == show_sat_name_box ) )
                {
                    fireMapPlotterEvent();
                }
                else if( box_selected == show_surface_box )
                {
                    fireGraphPlotterEvent();
                }
                else if( ( box_selected == available_box ) || ( box_selected == not_available_box ) )
                {
                    fireFilterEvent( NucapsFcstNCRecord.AVAILABILITY );
                }
                else if( ( box_selected == fcst_hour_00_box ) ||
                         ( box_selected == fcst_hour_01_box ) ||
                         ( box_selected == fcst_hour_02_box ) ||
                         ( box_selected == fcst_hour_03_box ) ||
                         ( box_selected == fcst_hour_04_box ) ||
                         ( box_selected == fcst_hour_05_box ) ||
                         ( box_selected == fcst_hour_06_box ) ||
                         ( box_selected == fcst_hour_07_box ) ||
                         ( box_selected == fcst_hour_08_box ) ||
                         ( box_selected == fcst_hour_09_box ) ||
                         ( box_selected == fcst_hour_10_box ) ||
                         ( box_selected == fcst_hour_11_box ) ||
                         ( box_selected == fcst_hour_12_box ) ||
                         ( box_selected == fcst_hour_missing_box ) )
                {
                    fireFilterEvent( NucapsFcstNCRecord.FCST_HOUR );
                }
                else if( ( box_selected == press_gap_yes_box ) ||
                         ( box_selected == press_gap_no_box ) ||
                         ( box_selected == press_gap_missing_box ) )
                {
                    fireFilterEvent( NucapsFcstNCRecord.PRESSURE_GAP );
                }
                else if( ( box_selected == temp_gap_yes_box ) ||
                         ( box_selected == temp_gap_no_box ) ||
                         ( box_selected == temp_gap_missing_box ) )
                {
                    fireFilterEvent( NucapsFcstNCRecord.TEMPERATURE_GAP );
                }
                else if( ( box_selected == wvmr_gap_yes_box ) ||
                         ( box_selected == wvmr_gap_no_box ) ||
                         ( box_selected == wvmr_gap_missing_box ) )
                {
                    fireFilterEvent( NucapsFcstNCRecord.WATER_VAPOR_GAP );
                }
                else
                {
                    for( int ii = 0; ii < source_file_box.length; ii++ )
                    {
                        if( box_selected == source_file_box[ ii ] )
                        {
                            //  If the CTRL key is held down, the user intends to set all of the source file
                            //  boxes to the state of the box which called this method.
                            if( ( action_event.getModifiers() & ActionEvent.CTRL_MASK ) != 0 )
                            {
                                // The flag is set during the copy so that any event arriving then
                                // is dropped. Only the one SOURCE_FILE event below goes out: with
                                // three enabled boxes, CTRL-clearing one clears all three and
                                // fires once.
                                ignore_events = true;
                                boolean state = source_file_box[ ii ].isSelected();
                                for( int kk = 0; kk < source_file_box.length; kk++ )
                                {
                                    // Disabled boxes keep their own state during the copy.
                                    if( source_file_box[ kk ].isEnabled() == true )
                                    {
                                        source_file_box[ kk ].setSelected( state );
                                    }
                                }
                                ignore_events = false;
                            }
                            // Fired whether or not CTRL was held; the loop does not break, but the
                            // boxes are distinct objects, so at most one of them matches.
                            fireFilterEvent( NucapsFcstNCRecord.SOURCE_FILE );
                        }
                    }
                }
            }
        }
    }



    public void setIsBaselinePlatform( boolean b )
    {
    }



    public boolean isBaselinePlatform()
    {
        // Reports the value given to the constructor or restored by readExternal.
        return is_baseline_group;
    }



    /**
     * Returns a new array each call; index 0 is Collocated, index 1 is Not Collocated.
     */
    public boolean[] getAvailabilitySettings()
    {
        boolean[] availability_settings = new boolean[ 2 ];
        availability_settings[ 0 ] = available_box.isSelected();
        availability_settings[ 1 ] = not_available_box.isSelected();
        return availability_settings;
    }



    public boolean[] getFcstHourSettings()
    {
        // Fourteen slots: hours 0 through 12 at indexes 0 through 12, then NA at 13.
        boolean[] fcst_hour_settings = new boolean[ 14 ];
        fcst_hour_settings[ 0 ] = fcst_hour_00_box.isSelected();
        fcst_hour_settings[ 1 ] = fcst_hour_01_box.isSelected();
        fcst_hour_settings[ 2 ] = fcst_hour_02_box.isSelected();
        fcst_hour_settings[ 3 ] = fcst_hour_03_box.isSelected();
        fcst_hour_settings[ 4 ] = fcst_hour_04_box.isSelected();
        fcst_hour_settings[ 5 ] = fcst_hour_05_box.isSelected();
        fcst_hour_settings[ 6 ] = fcst_hour_06_box.isSelected();
        fcst_hour_settings[ 7 ] = fcst_hour_07_box.isSelected();
        fcst_hour_settings[ 8 ] = fcst_hour_08_box.isSelected();
        fcst_hour_settings[ 9 ] = fcst_hour_09_box.isSelected();
        fcst_hour_settings[ 10 ] = fcst_hour_10_box.isSelected();
        fcst_hour_settings[ 11 ] = fcst_hour_11_box.isSelected();
        fcst_hour_settings[ 12 ] = fcst_hour_12_box.isSelected();
        fcst_hour_settings[ 13 ] = fcst_hour_missing_box.isSelected();
        return fcst_hour_settings;
    }



    /**
     * Order is Yes, No, NA at indexes 0, 1, 2; the temperature and water vapor getters below use
     * the same order.
     */
    public boolean[] getPressureGapSettings()
    {
        boolean[] pressure_gap_settings = new boolean[ 3 ];
        pressure_gap_settings[ 0 ] = press_gap_yes_box.isSelected();
        pressure_gap_settings[ 1 ] = press_gap_no_box.isSelected();
        pressure_gap_settings[ 2 ] = press_gap_missing_box.isSelected();
        return pressure_gap_settings;
    }



    public boolean[] getTemperatureGapSettings()
    {
        boolean[] pressure_gap_settings = new boolean[ 3 ];
        pressure_gap_settings[ 0 ] = temp_gap_yes_box.isSelected();
        pressure_gap_settings[ 1 ] = temp_gap_no_box.isSelected();
        pressure_gap_settings[ 2 ] = temp_gap_missing_box.isSelected();
        return pressure_gap_settings;
    }



    public boolean[] getWaterVaporGapSettings()
    {
        boolean[] pressure_gap_settings = new boolean[ 3 ];
        pressure_gap_settings[ 0 ] = wvmr_gap_yes_box.isSelected();
        pressure_gap_settings[ 1 ] = wvmr_gap_no_box.isSelected();
        pressure_gap_settings[ 2 ] = wvmr_gap_missing_box.isSelected();
        return pressure_gap_settings;
    }



    /**
     * Returns the trimmed raw names (not the cleaned labels) of the selected boxes, looked up by
     * shared index in source_file_name_vector. The result is a new Vector that is empty when
     * nothing is selected.
     */
    public Vector getSourceFileSettings()
    {
        Vector names = new Vector();
        for( int ii = 0; ii < source_file_box.length; ii++ )
        {
            if( source_file_box[ ii ].isSelected() == true )
            {
                names.add( (String) source_file_name_vector.elementAt( ii ) );
            }
        }
        return names;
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



    /**
     * Selects every filter and source box with events suppressed, so no listener is told; the map
     * and profile boxes keep their state.
     */
    public void turnAllCollocationsOn()
    {
        ignore_events = true;

        available_box.setSelected( true );
        not_available_box.setSelected( true );
        fcst_hour_00_box.setSelected( true );
        fcst_hour_01_box.setSelected( true );
        fcst_hour_02_box.setSelected( true );
        fcst_hour_03_box.setSelected( true );
        fcst_hour_04_box.setSelected( true );
        fcst_hour_05_box.setSelected( true );
        fcst_hour_06_box.setSelected( true );
        fcst_hour_07_box.setSelected( true );
        fcst_hour_08_box.setSelected( true );
        fcst_hour_09_box.setSelected( true );
        fcst_hour_10_box.setSelected( true );
        fcst_hour_11_box.setSelected( true );
        fcst_hour_12_box.setSelected( true );
        fcst_hour_missing_box.setSelected( true );
        press_gap_yes_box.setSelected( true );
        press_gap_no_box.setSelected( true );
        press_gap_missing_box.setSelected( true );
        temp_gap_yes_box.setSelected( true );
        temp_gap_no_box.setSelected( true );
        temp_gap_missing_box.setSelected( true );
        wvmr_gap_yes_box.setSelected( true );
        wvmr_gap_no_box.setSelected( true );
        wvmr_gap_missing_box.setSelected( true );
        // Guards the case where no source array has been built yet; after buildSourceFilePanel it
        // is at least an empty array.
        if( source_file_box != null )
        {
            for( int ii = 0; ii < source_file_box.length; ii++ )
            {
                source_file_box[ ii ].setSelected( true );
            }
        }

        ignore_events = false;
    }



    /**
     * A listener already present is not added twice, but group_number is still replaced, and the
     * new number goes into events sent to every listener.
     */
    public synchronized void addPlatformPanelListener( PlatformPanelListener pp_listener, int group_number )
    {
        if( listeners.contains( pp_listener ) == false )
            listeners.addElement( pp_listener );
        this.group_number = group_number;
    }



    public synchronized void addPlatformPanelListener( PlatformPanelListener pp_listener )
    {
        if( listeners.contains( pp_listener ) == false )
            listeners.addElement( pp_listener );
    }



    /**
     * Removes the listener if present; otherwise does nothing.
     */
    public synchronized void removePlatformPanelListener( PlatformPanelListener pp_listener )
    {
        if( listeners.contains( pp_listener ) == true )
            listeners.removeElement( pp_listener );
    }



    /**
     * Sends platformPanelFiltersChanged to each listener, carrying group_number and which filter
     * group changed.
     */
    protected void fireFilterEvent( int filter_type )
    {
        PlatformPanelEvent platform_panel_event = new PlatformPanelEvent( this, group_number, filter_type );
        Vector lv;
        synchronized( this )
        {
            // The list is copied under the lock and dispatched outside it, so a listener can add
            // or remove listeners during its callback without changing this loop or blocking on
            // the lock.
            lv = (Vector) listeners.clone();
        }
        int count = lv.size();
        for( int i = 0; i < count; i++ )
            ((PlatformPanelListener) lv.elementAt( i )).platformPanelFiltersChanged( platform_panel_event );
    }



    /**
     * Same snapshot dispatch as fireFilterEvent, but the event has no filter type and goes to
     * platformPanelGraphPlottersChanged.
     */
    protected void fireGraphPlotterEvent()
    {
        PlatformPanelEvent platform_panel_event = new PlatformPanelEvent( this, group_number );
        Vector lv;
        synchronized( this )
        {
            lv = (Vector) listeners.clone();
        }
        int count = lv.size();
        for( int i = 0; i < count; i++ )
            ((PlatformPanelListener) lv.elementAt( i )).platformPanelGraphPlottersChanged( platform_panel_event );
    }



    /**
     * Same snapshot dispatch, calling platformPanelMapPlottersChanged; fired by the two map boxes.
     */
    protected void fireMapPlotterEvent()
    {
        PlatformPanelEvent platform_panel_event = new PlatformPanelEvent( this, group_number );
        Vector lv;
        synchronized( this )
        {
            lv = (Vector) listeners.clone();
        }
        int count = lv.size();
        for( int i = 0; i < count; i++ )
            ((PlatformPanelListener) lv.elementAt( i )).platformPanelMapPlottersChanged( platform_panel_event );
    }



    /**
     * Writes one HashMap object: a Boolean per box keyed by field name, the baseline flag, a
     * label-to-Boolean map for the source boxes, and both source vectors. Listeners and
     * group_number are not written, so a restored panel needs its listeners added again. Keys here
     * must match the strings readExternal looks up.
     */
    public void writeExternal( ObjectOutput out ) throws IOException
    {
        HashMap data_map = new HashMap();

        data_map.put( "available_box", Boolean.valueOf( available_box.isSelected() ) );
        data_map.put( "not_available_box", Boolean.valueOf( not_available_box.isSelected() ) );
        data_map.put( "fcst_hour_00_box", Boolean.valueOf( fcst_hour_00_box.isSelected() ) );
        data_map.put( "fcst_hour_01_box", Boolean.valueOf( fcst_hour_01_box.isSelected() ) );
        data_map.put( "fcst_hour_02_box", Boolean.valueOf( fcst_hour_02_box.isSelected() ) );
        data_map.put( "fcst_hour_03_box", Boolean.valueOf( fcst_hour_03_box.isSelected() ) );
        data_map.put( "fcst_hour_04_box", Boolean.valueOf( fcst_hour_04_box.isSelected() ) );
        data_map.put( "fcst_hour_05_box", Boolean.valueOf( fcst_hour_05_box.isSelected() ) );
        data_map.put( "fcst_hour_06_box", Boolean.valueOf( fcst_hour_06_box.isSelected() ) );
        data_map.put( "fcst_hour_07_box", Boolean.valueOf( fcst_hour_07_box.isSelected() ) );
        data_map.put( "fcst_hour_08_box", Boolean.valueOf( fcst_hour_08_box.isSelected() ) );
        data_map.put( "fcst_hour_09_box", Boolean.valueOf( fcst_hour_09_box.isSelected() ) );
        data_map.put( "fcst_hour_10_box", Boolean.valueOf( fcst_hour_10_box.isSelected() ) );
        data_map.put( "fcst_hour_11_box", Boolean.valueOf( fcst_hour_11_box.isSelected() ) );
        data_map.put( "fcst_hour_12_box", Boolean.valueOf( fcst_hour_12_box.isSelected() ) );
        data_map.put( "fcst_hour_missing_box", Boolean.valueOf( fcst_hour_missing_box.isSelected() ) );
        data_map.put( "press_gap_yes_box", Boolean.valueOf( press_gap_yes_box.isSelected() ) );
        data_map.put( "press_gap_no_box", Boolean.valueOf( press_gap_no_box.isSelected() ) );
        data_map.put( "press_gap_missing_box", Boolean.valueOf( press_gap_missing_box.isSelected() ) );
        data_map.put( "temp_gap_yes_box", Boolean.valueOf( temp_gap_yes_box.isSelected() ) );
        data_map.put( "temp_gap_no_box", Boolean.valueOf( temp_gap_no_box.isSelected() ) );
        data_map.put( "temp_gap_missing_box", Boolean.valueOf( temp_gap_missing_box.isSelected() ) );
        data_map.put( "wvmr_gap_yes_box", Boolean.valueOf( wvmr_gap_yes_box.isSelected() ) );
        data_map.put( "wvmr_gap_no_box", Boolean.valueOf( wvmr_gap_no_box.isSelected() ) );
        data_map.put( "wvmr_gap_missing_box", Boolean.valueOf( wvmr_gap_missing_box.isSelected() ) );
        data_map.put( "show_location_box", Boolean.valueOf( show_location_box.isSelected() ) );
        data_map.put( "show_sat_name_box", Boolean.valueOf( show_sat_name_box.isSelected() ) );
        data_map.put( "color_code_location_box", Boolean.valueOf( color_code_location_box.isSelected() ) );
        data_map.put( "show_clouds_box", Boolean.valueOf( show_clouds_box.isSelected() ) );
        data_map.put( "show_surface_box", Boolean.valueOf( show_surface_box.isSelected() ) );
        data_map.put( "is_baseline_group",  Boolean.valueOf( is_baseline_group ) );
        // Keyed by box label, the cleaned name, so restored states attach to boxes by text rather
        // than by position.
        HashMap source_map = new HashMap();
        for( int ii = 0; ii < source_file_box.length; ii++ )
        {
            source_map.put( source_file_box[ ii ].getText(), Boolean.valueOf( source_file_box[ ii ].isSelected() ) );
        }
        data_map.put( "source_file_box", source_map );
        data_map.put( "source_file_vector", source_file_vector );
        data_map.put( "source_file_name_vector", source_file_name_vector );

        out.writeObject( data_map );
    }



    /**
     * Runs on a panel from the no-argument constructor, so every box already exists and the
     * filters start selected. Each key is optional: a missing key leaves that box at its
     * constructor default. Events are suppressed throughout, so listeners are not told of the
     * restored state.
     */
    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
    {
        ignore_events = true;

        HashMap data_map = (HashMap) in.readObject();
        if( data_map.containsKey( "available_box" ) == true )
        {
            available_box.setSelected( ((Boolean) data_map.get( "available_box" )).booleanValue() );
        }
        if( data_map.containsKey( "not_available_box" ) == true )
        {
            not_available_box.setSelected( ((Boolean) data_map.get( "not_available_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_00_box" ) == true )
        {
            fcst_hour_00_box.setSelected( ((Boolean) data_map.get( "fcst_hour_00_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_01_box" ) == true )
        {
            fcst_hour_01_box.setSelected( ((Boolean) data_map.get( "fcst_hour_01_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_02_box" ) == true )
        {
            fcst_hour_02_box.setSelected( ((Boolean) data_map.get( "fcst_hour_02_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_03_box" ) == true )
        {
            fcst_hour_03_box.setSelected( ((Boolean) data_map.get( "fcst_hour_03_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_04_box" ) == true )
        {
            fcst_hour_04_box.setSelected( ((Boolean) data_map.get( "fcst_hour_04_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_05_box" ) == true )
        {
            fcst_hour_05_box.setSelected( ((Boolean) data_map.get( "fcst_hour_05_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_06_box" ) == true )
        {
            fcst_hour_06_box.setSelected( ((Boolean) data_map.get( "fcst_hour_06_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_07_box" ) == true )
        {
            fcst_hour_07_box.setSelected( ((Boolean) data_map.get( "fcst_hour_07_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_08_box" ) == true )
        {
            fcst_hour_08_box.setSelected( ((Boolean) data_map.get( "fcst_hour_08_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_09_box" ) == true )
        {
            fcst_hour_09_box.setSelected( ((Boolean) data_map.get( "fcst_hour_09_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_10_box" ) == true )
        {
            fcst_hour_10_box.setSelected( ((Boolean) data_map.get( "fcst_hour_10_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_11_box" ) == true )
        {
            fcst_hour_11_box.setSelected( ((Boolean) data_map.get( "fcst_hour_11_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_12_box" ) == true )
        {
            fcst_hour_12_box.setSelected( ((Boolean) data_map.get( "fcst_hour_12_box" )).booleanValue() );
        }
        if( data_map.containsKey( "fcst_hour_missing_box" ) == true )
        {
            fcst_hour_missing_box.setSelected( ((Boolean) data_map.get( "fcst_hour_missing_box" )).booleanValue() );
        }
        if( data_map.containsKey( "press_gap_yes_box" ) == true )
        {
            press_gap_yes_box.setSelected( ((Boolean) data_map.get( "press_gap_yes_box" )).booleanValue() );
        }
        if( data_map.containsKey( "press_gap_no_box" ) == true )
        {
            press_gap_no_box.setSelected( ((Boolean) data_map.get( "press_gap_no_box" )).booleanValue() );
        }
        if( data_map.containsKey( "press_gap_missing_box" ) == true )
        {
            press_gap_missing_box.setSelected( ((Boolean) data_map.get( "press_gap_missing_box" )).booleanValue() );
        }
        if( data_map.containsKey( "temp_gap_yes_box" ) == true )
        {
            temp_gap_yes_box.setSelected( ((Boolean) data_map.get( "temp_gap_yes_box" )).booleanValue() );
        }
        if( data_map.containsKey( "temp_gap_no_box" ) == true )
        {
            temp_gap_no_box.setSelected( ((Boolean) data_map.get( "temp_gap_no_box" )).booleanValue() );
        }
        if( data_map.containsKey( "temp_gap_missing_box" ) == true )
        {
            temp_gap_missing_box.setSelected( ((Boolean) data_map.get( "temp_gap_missing_box" )).booleanValue() );
        }
        if( data_map.containsKey( "wvmr_gap_yes_box" ) == true )
        {
            wvmr_gap_yes_box.setSelected( ((Boolean) data_map.get( "wvmr_gap_yes_box" )).booleanValue() );
        }
        if( data_map.containsKey( "wvmr_gap_no_box" ) == true )
        {
            wvmr_gap_no_box.setSelected( ((Boolean) data_map.get( "wvmr_gap_no_box" )).booleanValue() );
        }
        if( data_map.containsKey( "wvmr_gap_missing_box" ) == true )
        {
            wvmr_gap_missing_box.setSelected( ((Boolean) data_map.get( "wvmr_gap_missing_box" )).booleanValue() );
        }
        if( data_map.containsKey( "show_location_box" ) == true )
        {
            show_location_box.setSelected( ((Boolean) data_map.get( "show_location_box" )).booleanValue() );
        }
        if( data_map.containsKey( "show_sat_name_box" ) == true )
        {
            show_sat_name_box.setSelected( ((Boolean) data_map.get( "show_sat_name_box" )).booleanValue() );
        }
        if( data_map.containsKey( "color_code_location_box" ) == true )
        {
            color_code_location_box.setSelected( ((Boolean) data_map.get( "color_code_location_box" )).booleanValue() );
        }
        if( data_map.containsKey( "show_clouds_box" ) == true )
        {
            show_clouds_box.setSelected( ((Boolean) data_map.get( "show_clouds_box" )).booleanValue() );
        }
        if( data_map.containsKey( "show_surface_box" ) == true )
        {
            show_surface_box.setSelected( ((Boolean) data_map.get( "show_surface_box" )).booleanValue() );
        }
        // The vectors have to be restored before the rebuild below, which takes its labels from
        // source_file_vector; without this key the vector stays null and no source boxes are made.
        if( data_map.containsKey( "source_file_vector" ) == true )
        {
            source_file_vector = (Vector) data_map.get( "source_file_vector" );
        }
        if( data_map.containsKey( "source_file_name_vector" ) == true )
        {
            source_file_name_vector = (Vector) data_map.get( "source_file_name_vector" );
        }
        // Rebuilds the boxes, all selected, from the restored vectors without reading any file;
        // the saved selections are applied afterward.
        buildSourceFilePanel( null, 0 );
        if( data_map.containsKey( "source_file_box" ) == true )
        {
            //  This HashMap has (box label, Boolean) key value pairs.
            HashMap source_map = (HashMap) data_map.get( "source_file_box" );
            // Boxes whose label is missing from the saved map stay selected; saved labels with no
            // matching box are ignored.
            for( int ii = 0; ii < source_file_box.length; ii++ )
            {
                if( source_map.containsKey( source_file_box[ ii ].getText() ) == true )
                {
                    source_file_box[ ii ].setSelected( ((Boolean) source_map.get( source_file_box[ ii ].getText() )).booleanValue() );
                }
            }
        }
        if( data_map.containsKey( "is_baseline_group" ) == true )
        {
            // Restored last; it affects only isBaselinePlatform and what a later writeExternal
            // saves.
            is_baseline_group = ((Boolean) data_map.get( "is_baseline_group" )).booleanValue();
        }

        ignore_events = false;
    }

}
