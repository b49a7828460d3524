/*
 * Lets the user narrow a loaded collocation file down to the records the graphical displays show,
 * using a date range, time and distance windows, map region boxes and a blacklist. User edits
 * reach actionPerformed and are saved through setters on parent.window_settings. The matching
 * cached BitSet is then set to null, and decideWhichToDisplay rebuilds only the null ones by
 * streaming per-record values from .tmp files under the working directory's pdisp_dir/files
 * folder. The results are intersected into display_record, which fireEvent hands to registered
 * listeners along with the location set. newFileOpened must run before the filter methods, because
 * it builds the platform tabs and the index map they read. The panel also draws its map with a
 * header and footer for image and slide export.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;

/** 
 * This is the panel where the user will select the collocations they want to view on the graphical displays.
 *<br><br>
 **/

public class SubselectionPanel extends JPanel implements ActionListener, ChangeListener, PlatformPanelListener,
                                    SubselectionMapListener, PdispWindowSettingsListener
{
	
	/**
	 * Owning window; its window_settings holds the shared filter state this panel reads and
	 * writes, and its pdisp_file_data describes the open file.
	 */
	private PdispWindow parent;

	/**
	 * One tab per platform, in alphabetical order of platform name; the mouse wheel steps through
	 * the tabs.
	 */
	private JTabbedPane tabbed_pane;
	
	/**
	 * Platform panels in tab order, taken from window_settings; null before a file is opened and
	 * after fileClosed, which updateBasedOnAvailability checks before touching tabs.
	 */
	private PlatformPanel[] platform_panels;
	
	/**
	 * Default tab background, captured in newFileOpened before any tab is recolored, and used to
	 * restore tabs that are neither baseline nor available.
	 */
	private Color tab_background_color;
	
	/**
	 * Region-selection map; it reports drawn boxes back to this panel through
	 * subselectionMapEvent.
	 */
	private SubselectionMap map;
		
	/**
	 * Month and day items count up from "1", so the selected index plus one is the value; the year
	 * is read from the item text instead.
	 */
	private JComboBox from_year_list;
	private JComboBox from_month_list;
	private JComboBox from_day_list;
	private JComboBox from_hour_list;
	/**
	 * Minute lists are emptied by initializeDateControls and kept disabled; changeDateRange uses
	 * fixed minutes instead of reading them.
	 */
	private JComboBox from_minute_list;
	
	private JComboBox to_year_list;
	private JComboBox to_month_list;
	private JComboBox to_day_list;
	private JComboBox to_hour_list;
	private JComboBox to_minute_list;
	
	/**
	 * Both radio buttons sit in one ButtonGroup, so at most one is selected; neither is selected
	 * at start.
	 */
	private JRadioButton location_button;
	private JRadioButton contour_button;
	
	private JSlider spot_size_slider;

	private JLabel time_label;
	private JLabel distance_label;
	
	/**
	 * Index 0 is Inside, 1 is Outside and 2 is NA; the flag arrays saved to window_settings and
	 * read by the difference checks use the same order.
	 */
	private JCheckBox[] time_range_box;
	private JCheckBox[] distance_range_box;
	/**
	 * Index 0 holds the lower limit text and index 1 the upper one, though either order is
	 * accepted and swapped before saving.
	 */
	private JTextField[] time_range_field;
	private JTextField[] distance_range_field;
	
	private JButton turn_all_on_button;
	
	private JLabel num_available_label;

	/**
	 * Rectangles last reported by the map; null until the first map event arrives.
	 */
	private Vector selected_locations;
	
	private String[] platform_names;

	/**
	 * While true, actionPerformed and stateChanged return without acting, so widget changes made
	 * in code do not start filtering.
	 */
	private boolean ignore_events;

	/**
	 * For each tab position, the platform's index in the file's unsorted name list; it names the
	 * per-platform .tmp files and is compared with the baseline number.
	 */
	private int[] platform_panel_group_index;

	private EdgeGlobals edge_globals;
	
	
	/**
	 * Cached filter results, one bit per collocation, where a set bit means the record passes;
	 * null marks a cache as stale so decideWhichToDisplay recomputes it.
	 */
	private BitSet display_record = null;
	private BitSet time_diff_bit_set = null;
	private BitSet	distance_diff_bit_set = null;
	private BitSet date_range_bit_set = null;
	private BitSet location_bit_set = null;
	private BitSet blacklist_bit_set = null;
	
	/**
	 * Replaced by a new empty Vector in newFileOpened.
	 */
	private Vector listeners = new Vector();
	
	/**
	 * Each chunk costs BUFFER_SIZE * 4 bytes per file, so 400 bytes here, whatever the file's
	 * record count.
	 */
	private static final int BUFFER_SIZE = 100;  // this number of records will be read at a time to save on memory usage
	
	
	
	/**
	 * The window is stored before initialize runs, because addControls reads
	 * parent.window_settings for the slider and passes parent to the map.
	 */
	public SubselectionPanel(PdispWindow w) 
	{
		
		parent = w;
		
		initialize();
		
	}
	
	
	
	
	/**
	 * Initialize the global variables and create the user interface.
	 * 
	 */
	private void initialize() 
	{

		edge_globals = new EdgeGlobals();
		
		// Listener callbacks are suppressed while the controls are built and given their first
		// selections.
		ignore_events = true;
		
		addControls();
		
		ignore_events = false;
		
	}
	
	
	
	
	/**
	 * Set up the user interface.
	 * 
	 */
	private void addControls() 
	{
			
			
			// The top row holds the controls and map, and the bottom row holds the platform tabs
			// and circle-size slider; GridLayout gives each half equal height.
			setLayout(new GridLayout(2, 1));
	
			
			JPanel map_holder_panel = new JPanel();
			map_holder_panel.setLayout(new BorderLayout());
			
			ScrollingPanel controls_panel = new ScrollingPanel();
			controls_panel.setLayout(new StackLayout());

			JPanel num_available_panel = new JPanel();
			num_available_panel.setLayout(new GridLayout(2, 1));
								
			// Placeholder text; availableMatchupsUpdated and newFileOpened replace it with the
			// record counts.
			num_available_label = new JLabel("/");
			
			JPanel num_available_label_panel = new JPanel();
			num_available_label_panel.add(num_available_label);
			
			num_available_panel.add(num_available_label_panel);
			
			turn_all_on_button = new JButton("Show All");
			turn_all_on_button.addActionListener(this);
			// Stays disabled until the counts show that some collocations are hidden.
			turn_all_on_button.setEnabled(false);
			
			JPanel turn_all_on_button_panel = new JPanel();
			turn_all_on_button_panel.add(turn_all_on_button);
			
			num_available_panel.add(turn_all_on_button_panel);
			
			controls_panel.add(num_available_panel);
			
			
			
			
			JPanel combo_box_panel = new JPanel();
			combo_box_panel.setLayout(new GridLayout(2, 1));

								
			// One-item placeholders let the boxes be built before a file exists;
			// initializeDateControls replaces the items with the file's real range.
			String[] months = {"1"};
			String[] days = {"1"};
			String[] years = {"2000"};
			String[] hours = {"00"};
			String[] minutes = {"00"};
			
			from_month_list = new JComboBox(months);

			from_day_list = new JComboBox(days);
			
			from_year_list = new JComboBox(years);
			
			from_hour_list = new JComboBox(hours);
			from_minute_list = new JComboBox(minutes);
						
			to_month_list = new JComboBox(months);
			
			to_day_list = new JComboBox(days);
			
			to_year_list = new JComboBox(years);
						
			to_hour_list = new JComboBox(hours);
			to_minute_list = new JComboBox(minutes);
			
			
			
			
			
			// Each row shows month/day/year and hour; the minute boxes are not placed on the
			// panel.
			JPanel date_panel = new JPanel();
			
			date_panel.add(from_month_list);
			date_panel.add(new JLabel("/"));
			date_panel.add(from_day_list);
			date_panel.add(new JLabel("/"));
			date_panel.add(from_year_list);
			date_panel.add(new JLabel(" "));
			date_panel.add(from_hour_list);
			
			combo_box_panel.add(date_panel);
			
			
			date_panel = new JPanel();
			
			date_panel.add(to_month_list);
			date_panel.add(new JLabel("/"));
			date_panel.add(to_day_list);
			date_panel.add(new JLabel("/"));
			date_panel.add(to_year_list);
			date_panel.add(new JLabel(" "));
			date_panel.add(to_hour_list);
			
			combo_box_panel.add(date_panel);
						
			
			
			controls_panel.add(combo_box_panel);
			
			
			
			// The date selectors stay disabled until newFileOpened enables them.
			from_year_list.setEnabled(false);
			from_month_list.setEnabled(false);
			from_day_list.setEnabled(false);
			from_hour_list.setEnabled(false);
			from_minute_list.setEnabled(false);
			to_year_list.setEnabled(false);
			to_month_list.setEnabled(false);
			to_day_list.setEnabled(false);
			to_hour_list.setEnabled(false);
			to_minute_list.setEnabled(false);
			
			
			
			
			ScrollingPanel scroll_panel = new ScrollingPanel();
			scroll_panel.setBorder(BorderFactory.createTitledBorder("Collocation Closeness"));
			scroll_panel.setLayout(new ParagraphLayout());
									
			time_label = new JLabel("Time Window");
									
			scroll_panel.add(time_label, ParagraphLayout.NEW_PARAGRAPH);
			
			time_range_box = new JCheckBox[3];
			time_range_box[0] = new JCheckBox("Inside");
			time_range_box[1] = new JCheckBox("Outside");
			time_range_box[2] = new JCheckBox("NA");
			
			scroll_panel.add(time_range_box[0]);
			scroll_panel.add(time_range_box[1]);
			
			time_range_field = new JTextField[2];
			// Time defaults to -6 to 6 and distance to 0 to 250; turnAllCollocationsOn restores
			// these same strings.
			time_range_field[0] = new JTextField("-6.0", 4);
			time_range_field[1] = new JTextField("6.0", 4);
			
			scroll_panel.add(time_range_field[0], ParagraphLayout.NEW_LINE);
			scroll_panel.add(time_range_field[1]);
									
			time_range_box[0].addActionListener(this);
			time_range_box[1].addActionListener(this);
			time_range_box[2].addActionListener(this);
			time_range_field[0].addActionListener(this);
			time_range_field[1].addActionListener(this);
			
			
			
			distance_label = new JLabel("Distance Window");
									
			scroll_panel.add(distance_label, ParagraphLayout.NEW_PARAGRAPH);
			
			distance_range_box = new JCheckBox[3];
			distance_range_box[0] = new JCheckBox("Inside");
			distance_range_box[1] = new JCheckBox("Outside");
			distance_range_box[2] = new JCheckBox("NA");
			
			scroll_panel.add(distance_range_box[0]);
			scroll_panel.add(distance_range_box[1]);
			
			distance_range_field = new JTextField[2];
			distance_range_field[0] = new JTextField("0", 4);
			distance_range_field[1] = new JTextField("250", 4);
			
			scroll_panel.add(distance_range_field[0], ParagraphLayout.NEW_LINE);
			scroll_panel.add(distance_range_field[1]);
									
			// All boxes start checked, which lets the difference checks pass every record without
			// reading any file.
			time_range_box[0].setSelected(true);
			time_range_box[1].setSelected(true);
			time_range_box[2].setSelected(true);
			
			distance_range_box[0].setSelected(true);
			distance_range_box[1].setSelected(true);
			distance_range_box[2].setSelected(true);
			
			distance_range_box[0].addActionListener(this);
			distance_range_box[1].addActionListener(this);
			distance_range_box[2].addActionListener(this);
			distance_range_field[0].addActionListener(this);
			distance_range_field[1].addActionListener(this);
			
			
			controls_panel.add(scroll_panel);
			
			map_holder_panel.add(controls_panel, BorderLayout.WEST);
			
			map = new SubselectionMap(parent);
	
			map.addSubselectionMapListener(this);
			
			map_holder_panel.add(map, BorderLayout.CENTER);
			
			

			add(map_holder_panel);  // to top half of subselection panel
			
			
			JPanel bottom_panel = new JPanel();
			bottom_panel.setLayout(new BorderLayout());
			
			JPanel east_panel = new JPanel();
			east_panel.setLayout(new StackLayout());
					
			location_button = new JRadioButton("Locations");
			
			contour_button = new JRadioButton("Contour");
			
			ButtonGroup group = new ButtonGroup();
			
			group.add(location_button);
			group.add(contour_button);
			
			
			location_button.addActionListener(this);
			contour_button.addActionListener(this);
			
			
			
			JPanel spot_panel = new JPanel();
			spot_panel.setBorder(BorderFactory.createTitledBorder("Circle Size"));
			// Vertical slider from 1 to 10 that snaps to whole steps. Its start value comes from
			// the saved circle size, and the listener is added after setValue, so the initial
			// value does not call changeSpotSizeOnMap.
			spot_size_slider = new JSlider(JSlider.VERTICAL, 1, 10, 1);

			spot_size_slider.setMajorTickSpacing(1);

	  		spot_size_slider.setPaintTicks(true);
			spot_size_slider.setPaintLabels(true);
			spot_size_slider.setSnapToTicks(true);
			spot_size_slider.setEnabled(false);
			spot_size_slider.setValue(parent.window_settings.getGeogMapLocationCircleSize());
			spot_size_slider.addChangeListener(this);
			spot_panel.add(spot_size_slider);
			
			east_panel.add(spot_panel);
			
			bottom_panel.add(east_panel, BorderLayout.EAST);

			// Tabs sit on the left with scrolling, so a long platform list stays in one column.
			tabbed_pane = new JTabbedPane(JTabbedPane.LEFT, JTabbedPane.SCROLL_TAB_LAYOUT);
			tabbed_pane.addMouseWheelListener(new MouseWheelListener() 
			{

				public void mouseWheelMoved(MouseWheelEvent e) 
				{
	    			JTabbedPane ptabbedPane = (JTabbedPane)e.getSource();
	    			// The wheel rotation is added to the current index and clamped to the tab
	    			// range. For example, at tab 0 a rotation of -3 gives -3, which becomes 0;
	    			// past the last tab the selection stops on the last tab.
	    			int newSelectionIndex = ptabbedPane.getSelectedIndex() + e.getWheelRotation();
	    			if(newSelectionIndex < 0)
	    			{
	    				ptabbedPane.setSelectedIndex(0);
	    			}
	    			else if(newSelectionIndex >= ptabbedPane.getTabCount())
	    			{
	    				ptabbedPane.setSelectedIndex(ptabbedPane.getTabCount() - 1);
	    			}
	    			else
	    			{
	    				ptabbedPane.setSelectedIndex(newSelectionIndex);
	    			}
	   			}
			});
			
			bottom_panel.add(tabbed_pane, BorderLayout.CENTER);

											    			
			add(bottom_panel);  // to bottom half of subselection panel
			
			
			// Runs while platform_panels is still null, so it only disables the closeness
			// controls.
			updateBasedOnAvailability();
			
			
	}



	/**
	 * Listen and respond to all user actions on this panel.
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e)
	{
		
		// Dispatches first on the source's widget type and then on identity, so a source that
		// matches no known widget is ignored.
		if(!ignore_events)
		{
			if(e.getSource() instanceof JRadioButton)
			{
				JRadioButton jrbtn = (JRadioButton)(e.getSource());
				
				if(jrbtn == location_button)
				{
					map.changeToLocations();
				}
				else if(jrbtn == contour_button)
				{
					map.changeToContour();
				}
			}
			else if(e.getSource() instanceof JButton)
			{
				JButton jbtn = (JButton)(e.getSource());
				if(jbtn == turn_all_on_button)
				{
					turnAllCollocationsOn();
				}
			}
			else if(e.getSource() instanceof JCheckBox)
			{
				JCheckBox jcbox = (JCheckBox)(e.getSource());
				if((jcbox == time_range_box[0]) || (jcbox == time_range_box[1])  || (jcbox == time_range_box[2]))
				{
					changeTimeLimits();
				}
				else if((jcbox == distance_range_box[0]) || (jcbox == distance_range_box[1])  || (jcbox == distance_range_box[2]))
				{
					changeDistanceLimits();
				}
			}
			else if(e.getSource() instanceof JTextField)
			{
				JTextField jtfield = (JTextField)(e.getSource());
				if((jtfield == time_range_field[0]) || (jtfield == time_range_field[1]))
				{
					changeTimeLimits();
				}
				else if((jtfield == distance_range_field[0]) || (jtfield == distance_range_field[1]))
				{
					changeDistanceLimits();
				}
			}
			else if(e.getSource() instanceof JComboBox)
			{
				JComboBox cb = (JComboBox)(e.getSource());
				// A month or year change can change the day count, so the day list is rebuilt
				// before changeDateRange reads the selections; day and hour changes go straight to
				// changeDateRange.
				if((cb == from_month_list) || (cb == from_year_list) || (cb == to_month_list) || (cb == to_year_list))
				{
					updateTimeControls();
				}
				changeDateRange();
			}
		}
		
	}
	
	
	
	
	/**
	 * Listen and respond to all slider changes at the parent level on this panel.
	 * 
	 * @param e
	 */
	public void stateChanged(ChangeEvent e)
	{
		if(!ignore_events)
		{
			// Only spot_size_slider registers this listener, and the cast assumes every source is
			// a JSlider.
			JSlider slider = (JSlider)(e.getSource());
			if(slider == spot_size_slider)
			{
				changeSpotSizeOnMap();
			}
		}
	}
	
	
	
	/**
	 * Report that one of the map plotters on a platform panel has been modified (not needed here).
	 * 
	 * @param pe
	 */
	public void platformPanelMapPlottersChanged(PlatformPanelEvent pe) 
	{

	}
	
	
	
	/**
	 * Report that one of the graph plotters on a platform panel has been modified (not needed here).
	 * 
	 * @param pe
	 */
	public void platformPanelGraphPlottersChanged(PlatformPanelEvent pe) 
	{
		
	}
	
	
	
	/**
	 * Report that one of the availability checkboxes on a platform panel has been modified.
	 * 
	 * @param pe
	 */
	public void platformPanelFiltersChanged(PlatformPanelEvent pe) 
	{
		
		// Only event type 1 is acted on. The time and distance caches are cleared because their
		// checks depend on platform availability, and the display set is rebuilt before the
		// settings are told which platform changed.
		if(pe.eventType() == 1)
		{
			time_diff_bit_set = null;
			distance_diff_bit_set = null;
			decideWhichToDisplay();
			parent.window_settings.adjustAvailabilitySelections(pe.platformNumber());
		}
		
	}
	
	
	
	
	/**
	 * Listen for selected region boxes from the user and respond to them.
	 * 
	 * @param evt
	 */
	public void subselectionMapEvent(SubselectionMapEvent evt) 
	{
		
		// The boxes and bounds are saved to window_settings first, because doLocationCheck reads
		// them from there rather than from the event.
		selected_locations = evt.getLocations();
		parent.window_settings.setGeographicMapBoxes(selected_locations);
		
		// The order is top latitude, bottom latitude, then two longitude spans; doLocationCheck
		// accepts a point inside either span.
		float[] bounds = new float[6];
		bounds[0] = evt.getTopLat();
		bounds[1] = evt.getBottomLat();
		bounds[2] = evt.getLeftLon1();
		bounds[3] = evt.getRightLon1();
		bounds[4] = evt.getLeftLon2();
		bounds[5] = evt.getRightLon2();
		parent.window_settings.setGeographicMapBoundaries(bounds);
		
		// The blacklist cache is cleared as well, so every map event also rereads blacklist.tmp.
		location_bit_set = null;
		blacklist_bit_set = null;
		decideWhichToDisplay();
		
	}
	



	/** 
	 * This method is run whenever the global settings class becomes aware that 
	 * the number of available profiles has changed.
	 * 
	 *@param evt
	 */
	public void availableMatchupsUpdated(PdispWindowSettingsEvent evt)
	{

		
		// A sonde count of -32768 is treated as missing and left out of the text. For example, 120
		// records, 45 ids and 300 collocations give "120 (45) available out of 300".
		int sonde_ids = parent.window_settings.getNumberOfVisibleSondeIDs();
		int num_records = parent.window_settings.getNumberOfAvailableRecords();
		int num_collocations = parent.window_settings.getNumberOfCollocations();
		
		String string = "" + num_records + " (" + sonde_ids + ") available out of " + num_collocations;
		
		if(sonde_ids == -32768)
		{
			string = "" + num_records + " available out of " + num_collocations;
		}
		
		num_available_label.setText(string);
		
		// Show All only does something when collocations are hidden, so it is disabled when every
		// one is available.
		if(num_records == num_collocations)
		{
			turn_all_on_button.setEnabled(false);
		}
		else
		{
			turn_all_on_button.setEnabled(true);
		}
		

		
		map.setView();
		
		updateBasedOnAvailability();
		
	}
	
	
	
	
	/**
	 * Set the colors and icons up on the tabs to signify which ones are currently 
	 * in use as the baseline platform and which ones are available for potential selection 
	 * from the platforms list.
	 * 
	 */
	private void updateBasedOnAvailability() 
	{
	
		// The icons are reloaded from the class's resource folder on every call.
		ImageIcon baseline_icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/group_tab_baseline.gif")));
		ImageIcon available_icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/group_tab_available.gif")));
		
		
		
		boolean something_available = false;
		
		// With no file open there are no tabs, so only the enabling below runs, and it disables
		// everything.
		if(platform_panels != null)
		{
			
			for(int t=0; t<platform_panels.length; t++)
			{
				// The baseline tab is marked red whatever its availability settings are.
				if(platform_panels[t].isBaselinePlatform() == true)
				{
					tabbed_pane.setBackgroundAt(t, Color.RED);
					tabbed_pane.setIconAt(t, baseline_icon);
				}
				else
				{
					boolean[] availability = platform_panels[t].getAvailabilitySettings();

									
					boolean available = false;
	    		
					// A platform counts as available only when its first availability flag is on
					// and its second is off; the difference checks use the same test to choose
					// which files to read.
					if((availability[0] == true) && (availability[1] == false))
					{
						available = true;
					}
	    		
	    			if(available == true)
	    			{
	    				tabbed_pane.setBackgroundAt(t, Color.ORANGE);
	    				tabbed_pane.setIconAt(t, available_icon);
						something_available = true;
	    			}
	    			else
	    			{
	    				tabbed_pane.setBackgroundAt(t, tab_background_color);
	    				tabbed_pane.setIconAt(t, null);
	    			}
				}
	    		
	    	}

		}
		
		// The time and distance windows filter against available non-baseline platforms, so they
		// are enabled only when at least one such platform exists.
		time_label.setEnabled(something_available);
		time_range_box[0].setEnabled(something_available);
		time_range_box[1].setEnabled(something_available);
		time_range_box[2].setEnabled(something_available);
		time_range_field[0].setEnabled(something_available);
		time_range_field[1].setEnabled(something_available);
		distance_label.setEnabled(something_available);
		distance_range_box[0].setEnabled(something_available);
		distance_range_box[1].setEnabled(something_available);
		distance_range_box[2].setEnabled(something_available);
		distance_range_field[0].setEnabled(something_available);
		distance_range_field[1].setEnabled(something_available);
		
	}
	
	
	
	
	/**
	 * Listen for platform panel plotter updates and change the displayed map
	 * plotters to match them.
	 * 
	 *@param evt
	 */
	public void updateMapPlotters(PdispWindowSettingsEvent evt) 
	{

		int platform_panel_num = evt.getPlatformNumber();
		Vector plotters = evt.getPlotters();
		
		// Slot 0 of the map holds the collocation locations; platform i is in slot i + 1.
		map.updatePlotter(platform_panel_num + 1, plotters);
		
		
	}

	
	
	
	/**
	 * We are not currently interested in what the graph plotters look like.
	 * So we just safely ignore any changes to them.
	 * 
	 *@param evt
	 */
	public void updateGraphPlotters(PdispWindowSettingsEvent evt) 
	{

	}
	
	
	
	/**
	 * Do the appropriate widget enabling for this panel inside the 
	 * global window settings class.
	 * 
	 */
	public void doWidgetEnabling() 
	{
 
		// The flags are all set before parent.enableControls runs at the end; this view allows
		// saving an image but not profile data.
		parent.widget_settings.setEnableSaveImageOrSpreadsheet(true);
		parent.widget_settings.setEnableSaveProfileData(false);
 
		parent.widget_settings.setEnablePrintPreview(true);
		parent.widget_settings.setEnablePrint(true);
		
		parent.widget_settings.setEnableChangeProfileColors(true);
		
		parent.widget_settings.setEnableRectangleSelection(true);
		parent.widget_settings.setEnablePolygonSelection(false);
		
		parent.widget_settings.setEnableZoomIn(true);
		parent.widget_settings.setEnableZoomOut(true);
		parent.widget_settings.setEnableResetZoom(true);
	
		parent.widget_settings.setEnableShowDistance(true);
		
		parent.widget_settings.setEnableGridlines(true);
		parent.widget_settings.setEnableDataPoints(false);
		parent.widget_settings.setEnablePressureLayers(false);
		
		parent.widget_settings.setEnableBaselineSystem(true);
		
		parent.widget_settings.setEnablePressureLevelOption(false);
		parent.widget_settings.setEnablePressureSourceOption(false);

		parent.widget_settings.setImageOrSpreadsheetString("Save Image...");


		parent.enableControls();
		
	}
	
	
	
	
	/** 
	 * Change the spot size for plotting on this panel and repaint.
	 * 
	 */
	private void changeSpotSizeOnMap() 
	{
		// The new size is stored in window_settings first, and then the map is asked to redraw
		// with it.
		int spot_size = Integer.valueOf(spot_size_slider.getValue());
		parent.window_settings.setGeogMapLocationCircleSize(spot_size);
		
		map.changeSpotSize();

	}
	
	
	
	
	/** 
	 * Change the time limits for plotting on this panel and repaint.
	 * 
	 */
	private void changeTimeLimits() 
	{
		
		// Null means at least one field was rejected and an error dialog was already shown;
		// nothing is saved in that case.
		float[] time_limits = checkTimeLimits();
		
		if(time_limits != null)  // all of the text fields contained valid numbers
		{
			
			if(time_limits[0] > time_limits[1])  // keep the lower limit first
			{
				float temp = time_limits[0];
				time_limits[0] = time_limits[1];
				time_limits[1] = temp;
			}
			
			// For example, entering 6.0 then -6.0 saves [-6.0, 6.0], so the checks can test
			// difference >= limits[0] and <= limits[1].
			parent.window_settings.setTimeRangeLimits(time_limits);
			
			// Flags are copied in box order, Inside, Outside, NA, which matches the indexes
			// doTimeDifferenceCheck reads.
			boolean[] flags = new boolean[time_range_box.length];
			for(int q=0; q<time_range_box.length; q++)
			{
				flags[q] = time_range_box[q].isSelected();
			}
			
			parent.window_settings.setTimeRangeFlags(flags);
			
			// Only the time cache is invalidated; the other filters keep their cached bits.
			time_diff_bit_set = null;
			decideWhichToDisplay();
		}

		
	}
	

	
	
	/** 
	 * Check to ensure that the time limit text boxes contain valid number values.
	 * 
	 * @return an array of floats containing the valid numbers, or null if any value is invalid
	 */
	private float[] checkTimeLimits() 
	{
	
		// Both limits start at -32768, but the array is discarded whenever any field fails.
		float[] time_limits = new float[2];
		time_limits[0] = -32768.0F;
		time_limits[1] = -32768.0F;
		
		// Counts the fields that failed to parse; zero means both limits are usable.
		int valid = 0;
		
		for(int j=0; j<2; j++)
		{
			// Each field's red marker is cleared before parsing, so a corrected value loses the
			// error color.
			time_range_field[j].setBackground(Color.white);
			try
			{
			 	// Float.valueOf accepts forms such as "6", "-6.0" or "1e1" and trims surrounding
			 	// spaces; empty or non-numeric text throws and is counted.
			 	time_limits[j] = Float.valueOf(time_range_field[j].getText()).floatValue();
			}
			catch(NumberFormatException ex)
			{
				time_range_field[j].setBackground(Color.red);
				valid++;
			}
		}
		
		if(valid != 0)
		{
			String message = "One of the time range limit values is not a valid number.";
			// Two failures switch to the plural message; for example, "abc" and "" produce the
			// "Both" text.
			if(valid > 1)
			{
				message = "Both of the time range limit values are not valid numbers.";
			}
			JOptionPane.showMessageDialog(null, message, "Invalid Number", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		
		return time_limits;
	}
	
	
	
	/** 
	 * Change the distance limits for plotting on this panel and repaint.
	 * 
	 */
	private void changeDistanceLimits() 
	{
		
		// Null means a field was rejected and the dialog was already shown, so the saved distance
		// settings stay unchanged.
		float[] distance_limits = checkDistanceLimits();
		
		if(distance_limits != null)  // all of the text fields contained valid numbers
		{
			
			if(distance_limits[0] > distance_limits[1])  // keep the lower limit first
			{
				float temp = distance_limits[0];
				distance_limits[0] = distance_limits[1];
				distance_limits[1] = temp;
			}
			
			// Limits are saved lower first, e.g. 250 and 0 become [0, 250], matching the interval
			// tests in doDistanceDifferenceCheck.
			parent.window_settings.setDistanceRangeLimits(distance_limits);
			
			boolean[] flags = new boolean[distance_range_box.length];
			for(int q=0; q<distance_range_box.length; q++)
			{
				flags[q] = distance_range_box[q].isSelected();
			}
			
			parent.window_settings.setDistanceRangeFlags(flags);
			
			// Only the distance cache is invalidated before the rebuild.
			distance_diff_bit_set = null;
			decideWhichToDisplay();
		}
		
	}
	

	
	
	/** 
	 * Check to ensure that the distance limit text boxes contain valid positive number values 
	 * and are not negative or not numbers at all.
	 * 
	 * @return an array of floats containing the valid numbers, or null if any value is invalid
	 */
	private float[] checkDistanceLimits() 
	{
		
		float[] distance_limits = new float[2];
		distance_limits[0] = -32768.0F;
		distance_limits[1] = -32768.0F;
		
		int valid = 0;
		
		for(int j=0; j<2; j++)
		{
			distance_range_field[j].setBackground(Color.white);
			try
			{
			 	distance_limits[j] = Float.valueOf(distance_range_field[j].getText()).floatValue();
				// Unlike the time limits, negative distances are rejected too; "-5" parses but
				// still turns the field red and counts as a failure.
				if(distance_limits[j] < 0)
				{
					distance_range_field[j].setBackground(Color.red);
					valid++;
				}
			}
			catch(NumberFormatException ex)
			{
				distance_range_field[j].setBackground(Color.red);
				valid++;
			}
		}
		
		if(valid != 0)
		{
			String message = "One of the distance range limit values is not a valid positive number.";
			if(valid > 1)
			{
				message = "Both of the distance range limit values are not valid positive numbers.";
			}
			JOptionPane.showMessageDialog(null, message, "Invalid Number", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		
		return distance_limits;
	}
	

	
	
	
	/** 
	 * This method is called when the "Show All" button is pushed.  
	 * It simply resets all filters to allow all collocations to display.
	 * 
	 */
	public void turnAllCollocationsOn() 
	{

			
		// Any events raised while the widgets are reset are ignored, so the resets do not reach
		// the handlers one by one.
		ignore_events = true;
		
		// reset the date range to the whole file
		long[] dates = parent.pdisp_file_data.getFileDateRange();
		// Resetting the date controls to the whole file also calls changeDateRange, which may save
		// a new range and rebuild display_record before the bits below are forced on.
		initializeDateControls(dates[0], dates[1]);
		
		
		time_range_box[0].setSelected(true);
		time_range_box[1].setSelected(true);
		time_range_box[2].setSelected(true);

		time_range_field[0].setText("-6.0");
		time_range_field[1].setText("6.0");
		
		distance_range_box[0].setSelected(true);
		distance_range_box[1].setSelected(true);
		distance_range_box[2].setSelected(true);

		distance_range_field[0].setText("0");
		distance_range_field[1].setText("250");
		
		
		// The closeness controls are disabled after the reset; updateBasedOnAvailability enables
		// them again when availableMatchupsUpdated next finds an available platform.
		time_label.setEnabled(false);
		time_range_box[0].setEnabled(false);
		time_range_box[1].setEnabled(false);
		time_range_box[2].setEnabled(false);
		time_range_field[0].setEnabled(false);
		time_range_field[1].setEnabled(false);
		distance_label.setEnabled(false);
		distance_range_box[0].setEnabled(false);
		distance_range_box[1].setEnabled(false);
		distance_range_box[2].setEnabled(false);
		distance_range_field[0].setEnabled(false);
		distance_range_field[1].setEnabled(false);
		
		
		
		map.resetMap();
		
		parent.resetScatterPlot();
		

		ignore_events = false;
		
		// Every cached set except the blacklist is forced to all ones over the collocation count;
		// with 300 collocations, clear then flip(0, 300) sets bits 0 to 299. The sets are used
		// without a null check, so newFileOpened must already have built them.
		int matchups = parent.pdisp_file_data.getNumberOfCollocations();
		
		display_record.clear();
		display_record.flip(0, matchups);
	
		time_diff_bit_set.clear();
		time_diff_bit_set.flip(0, matchups);
		
		distance_diff_bit_set.clear();
		distance_diff_bit_set.flip(0, matchups);
		
		date_range_bit_set.clear();
		date_range_bit_set.flip(0, matchups);

		location_bit_set.clear();
		location_bit_set.flip(0, matchups);
		
		
		// window_settings is told last, after the local bits already reflect the reset.
		parent.window_settings.turnAllCollocationsOn();

		
	}
	
	
	
	
	/**
	 * Forces blacklist.tmp to be reread, then rebuilds the display set and notifies listeners.
	 */
	public void blacklistUpdated() 
	{
		blacklist_bit_set = null;
		decideWhichToDisplay();
	}
	
	
	
	
	/**
	 * Recomputes only the caches that are null, so changing one filter does not reread the files
	 * of the others; each check writes its own set, so their order does not matter.
	 */
	public void decideWhichToDisplay() 
	{
		
		if(date_range_bit_set == null)
		{
			doDateRangeCheck();
		}
		if(time_diff_bit_set == null)
		{	
			doTimeDifferenceCheck();
		}
		if(distance_diff_bit_set == null)
		{	
			doDistanceDifferenceCheck();
		}
		if(location_bit_set == null)
		{
			doLocationCheck();
		}
		if(blacklist_bit_set == null)
		{
			doBlacklistCheck();
		}
		
		int num_collocations = parent.pdisp_file_data.getNumberOfCollocations();
		
		// Starts with every bit set and then intersects, so a record is shown only if it passes
		// the date, time, distance and blacklist sets. The location set is not part of this
		// intersection; fireEvent passes it to listeners alongside display_record.
		display_record = new BitSet(num_collocations);
		display_record.clear();
		display_record.flip(0, num_collocations);
		display_record.and(date_range_bit_set);
		display_record.and(time_diff_bit_set);
		display_record.and(distance_diff_bit_set);
		display_record.and(blacklist_bit_set);
		
				
		// Listeners are notified after every rebuild, even when no bit changed.
		fireEvent();

		
	}
	
	
	
	private void doDateRangeCheck() 
	{
		
		int num_collocations = parent.window_settings.getNumberOfCollocations();
		
		date_range_bit_set = new BitSet(num_collocations);
		
		long[] date_range = parent.window_settings.getSelectedDateRange();
		long[] file_date_range = parent.pdisp_file_data.getFileDateRange();
		// When the selected range equals the whole file's range, every bit is set without reading
		// any file.
		if((date_range[0] == file_date_range[0]) && (date_range[1] == file_date_range[1]))
		{
			date_range_bit_set.clear();
			date_range_bit_set.flip(0, num_collocations);
		}
		else
		{
			try
			{
				int baseline_platform = parent.window_settings.getBaselinePlatformNumber();
				
				String slash = System.getProperty("file.separator");
				// The folder is the working directory's pdisp_dir/files plus the open file's name
				// from its last separator onward.
				String pdisp_data_dir = System.getProperty("user.dir") + slash + "pdisp_dir" + slash + "files" + slash;
				
				String rawFileName = parent.pdisp_file_data.getFileName();
				String tmp_file_path = rawFileName.substring(rawFileName.lastIndexOf(slash));
				String full_tmp_file_path = pdisp_data_dir + tmp_file_path + slash + "collocation_date.tmp";
			
				// collocation_date.tmp and collocation_time.tmp each hold one four-byte int per
				// collocation in record order, so the two streams advance together.
				DataInputStream dis = new DataInputStream(new FileInputStream(full_tmp_file_path));	
				
				String full_time_tmp_file_path = pdisp_data_dir + tmp_file_path + slash + "collocation_time.tmp";
			
				DataInputStream tis = new DataInputStream(new FileInputStream(full_time_tmp_file_path));	
			
				int conum = 0;
				while(conum < num_collocations)
				{
					// The last chunk is shortened to what remains; for example, 250 collocations
					// are read as 100, 100 and then 50 records.
					int conums_to_go = BUFFER_SIZE;
					if((conum + BUFFER_SIZE) > num_collocations)
					{
						conums_to_go = num_collocations - conum;
					}
										
					byte[] dis_buffer = new byte[conums_to_go*4];
					// readFully throws EOFException, an IOException, if a file holds fewer values
					// than there are collocations; the catch then leaves the remaining bits clear.
					dis.readFully(dis_buffer);	
					DataInputStream array_stream = new DataInputStream(new ByteArrayInputStream(dis_buffer));
					
					byte[] tis_buffer = new byte[conums_to_go*4];
					tis.readFully(tis_buffer);	
					DataInputStream time_array_stream = new DataInputStream(new ByteArrayInputStream(tis_buffer));
			
					for(int q=0; q<conums_to_go; q++)
					{				
	
						int date = array_stream.readInt();
						int new_time = time_array_stream.readInt();
						
						// Records whose date or time is -32768 are never set, so they stay clear
						// and are hidden.
						if((date != -32768) && (new_time != -32768))
						{						
							// Joins the date with the time's leading digits and scales to the
							// 14-digit form of the selected range; date 20200315 and time 63000
							// give 202003150630, then 20200315063000.
							long full_date = ((long)date*10000) + (new_time/100);
							full_date = full_date * 100;
							boolean in_range = true;
							// If either selected end is -32768, the record is kept whatever its
							// date.
							if((date_range[0] != -32768L) && (date_range[1] != -32768L))
							{
								if((full_date < date_range[0]) || (full_date > date_range[1]))
								{
									in_range = false;
								}
							}		
							
							date_range_bit_set.set(conum, in_range);
						}
						
						conum++;
						
					}
						
				}	

				dis.close();
				tis.close();
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
			}
		
		}
		
	}
	
	
	private void doTimeDifferenceCheck() 
	{
		
		int num_collocations = parent.window_settings.getNumberOfCollocations();
		
		time_diff_bit_set = new BitSet(num_collocations);
		
		boolean[] time_range_flags = parent.window_settings.getTimeRangeFlags();
		float[] time_range_limits = parent.window_settings.getTimeRangeLimits();
		
		// With Inside, Outside and NA all checked, every record passes and no file is read.
		if((time_range_flags[0] == true) && (time_range_flags[1] == true) && (time_range_flags[2] == true))
		{
			time_diff_bit_set.clear();
			time_diff_bit_set.flip(0, num_collocations);
		}
		else
		{
			
			// Each record starts as passing and can only be turned off, so it must satisfy the
			// window for every qualifying platform.
			boolean[] entire_matchup_status = new boolean[num_collocations];
			Arrays.fill(entire_matchup_status, true);
	
			int baseline_platform_number = parent.window_settings.getBaselinePlatformNumber();
	
			// have to check each file and then compare group-by-group
			for(int r=0; r<platform_panels.length; r++)
			{
	
				boolean do_colocations = false;
			
				// The baseline platform is skipped, and so are platforms that are not available;
				// if none qualify, every record passes.
				if(platform_panel_group_index[r] != baseline_platform_number)
	    		{
	    			boolean[] availability = platform_panels[r].getAvailabilitySettings();
	    		
	    			if((availability[0] == true) && (availability[1] == false))
	    			{
	    				do_colocations = true;
	    			}
	    		}
	
	
				if(do_colocations)
				{
					try 
					{
						
						String slash = System.getProperty("file.separator");
						String pdisp_data_dir = System.getProperty("user.dir") + slash + "pdisp_dir" + slash + "files" + slash;
						
						String rawFileName = parent.pdisp_file_data.getFileName();
						String tmp_file_path = rawFileName.substring(rawFileName.lastIndexOf(slash));
						// Each platform's file is named after its index in the unsorted platform
						// list and holds one four-byte float per collocation.
						String full_tmp_file_path = pdisp_data_dir + tmp_file_path + slash 
	    												+ platform_panel_group_index[r] + "_time_difference.tmp";
	
			
						DataInputStream dis = new DataInputStream(new FileInputStream(full_tmp_file_path));	
	
						int conum = 0;
						while(conum < num_collocations)
						{
							int conums_to_go = BUFFER_SIZE;
							if((conum + BUFFER_SIZE) > num_collocations)
							{
								conums_to_go = num_collocations - conum;
							}
												
							byte[] buffer = new byte[conums_to_go*4];
							dis.readFully(buffer);	
							DataInputStream array_stream = new DataInputStream(new ByteArrayInputStream(buffer));
			
							
							for(int q=0; q<conums_to_go; q++)
							{				
			
								float time_diff = array_stream.readFloat();
	
								// -32768 marks a missing difference; with NA unchecked, such
								// records are dropped.
								if((time_range_flags[2] == false) && (time_diff == -32768.0F))
								{
									entire_matchup_status[conum] = false;
								}
								
								// Missing values skip the window tests, so only the NA flag judges
								// them.
								if((time_range_flags[0] == false) || (time_range_flags[1] == false))
								{
									if(time_diff != -32768.0F)
									{		
										if(time_range_flags[0] == false)
										{
											// With Inside unchecked, records within the closed
											// interval are dropped. For limits -6 to 6, a
											// difference of 3.0 or exactly 6.0 is dropped while
											// 7.5 is kept.
											if((time_diff >= time_range_limits[0]) && (time_diff <= time_range_limits[1]))
											{
												entire_matchup_status[conum] = false;
											}
										}
										if(time_range_flags[1] == false)
										{
											// With Outside unchecked, records beyond either limit
											// are dropped; with both Inside and Outside unchecked,
											// every non-missing record is dropped.
											if((time_diff < time_range_limits[0]) || (time_diff > time_range_limits[1]))
											{
												entire_matchup_status[conum] = false;
											}
										}
									}
								}
									
								conum++;
								
							}
								
						}	

						dis.close();
					
					}
					catch (IOException ex) 
					{
						// On a read failure, records not yet read keep their passing value.
						ex.printStackTrace();
					}
					
				}			
			}
		
				
			// Copies the per-record result into the cache, one bit per collocation.
			for(int v=0; v<num_collocations; v++)
			{		
				time_diff_bit_set.set(v, entire_matchup_status[v]);
			}
		
		}
		
	}
	
	
	
	
	
	
	private void doDistanceDifferenceCheck() 
	{
		
		int num_collocations = parent.window_settings.getNumberOfCollocations();
		
		distance_diff_bit_set = new BitSet(num_collocations);
		
		boolean[] distance_range_flags = parent.window_settings.getDistanceRangeFlags();
		float[] distance_range_limits = parent.window_settings.getDistanceRangeLimits();
		
		// With every box checked, all records pass and no distance file is read.
		if((distance_range_flags[0] == true) && (distance_range_flags[1] == true) && (distance_range_flags[2] == true))
		{
			distance_diff_bit_set.clear();
			distance_diff_bit_set.flip(0, num_collocations);
		}
		else
		{
			
			// Records start as passing, and any qualifying platform can turn one off.
			boolean[] entire_matchup_status = new boolean[num_collocations];
			Arrays.fill(entire_matchup_status, true);
	
			int baseline_platform_number = parent.window_settings.getBaselinePlatformNumber();
	
			// have to check each file and then compare group-by-group
			for(int r=0; r<platform_panels.length; r++)
			{
	
				boolean do_colocations = false;
			
				// The same availability test as the time check decides which platforms' distances
				// are read.
				if(platform_panel_group_index[r] != baseline_platform_number)
	    		{
	    			boolean[] availability = platform_panels[r].getAvailabilitySettings();
	    		
	    			if((availability[0] == true) && (availability[1] == false))
	    			{
	    				do_colocations = true;
	    			}
	    		}
	
	
				if(do_colocations)
				{
					try 
					{
						
						String slash = System.getProperty("file.separator");
						String pdisp_data_dir = System.getProperty("user.dir") + slash + "pdisp_dir" + slash + "files" + slash;
						
						String rawFileName = parent.pdisp_file_data.getFileName();
						String tmp_file_path = rawFileName.substring(rawFileName.lastIndexOf(slash));
						// The per-platform file is named after the platform's unsorted index and
						// holds one float per collocation.
						String full_tmp_file_path = pdisp_data_dir + tmp_file_path + slash 
	    												+ platform_panel_group_index[r] + "_distance_difference.tmp";
	
			
						DataInputStream dis = new DataInputStream(new FileInputStream(full_tmp_file_path));	
	
						int conum = 0;
						while(conum < num_collocations)
						{
							int conums_to_go = BUFFER_SIZE;
							if((conum + BUFFER_SIZE) > num_collocations)
							{
								conums_to_go = num_collocations - conum;
							}
												
							byte[] buffer = new byte[conums_to_go*4];
							dis.readFully(buffer);	
							DataInputStream array_stream = new DataInputStream(new ByteArrayInputStream(buffer));
			
							
							for(int q=0; q<conums_to_go; q++)
							{				
			
								float distance_diff = array_stream.readFloat();
								
								// A missing distance, -32768, is dropped only when NA is
								// unchecked.
								if((distance_range_flags[2] == false) && (distance_diff == -32768.0F))
								{
									entire_matchup_status[conum] = false;
								}
								
								if((distance_range_flags[0] == false) || (distance_range_flags[1] == false))
								{
									if(distance_diff != -32768.0F)
									{		
										if(distance_range_flags[0] == false)
										{
											// For limits 0 to 250 with Inside unchecked, a
											// distance of 100 is dropped and 300 is kept; with
											// Outside unchecked, the reverse happens.
											if((distance_diff >= distance_range_limits[0]) && (distance_diff <= distance_range_limits[1]))
											{
												entire_matchup_status[conum] = false;
											}
										}
										if(distance_range_flags[1] == false)
										{
											if((distance_diff < distance_range_limits[0]) || (distance_diff > distance_range_limits[1]))
											{
												entire_matchup_status[conum] = false;
											}
										}
									}
								}
									
								conum++;
									
							}
								
						}	

						dis.close();
					
					}
					catch (IOException ex) 
					{
						// On failure, records not yet read keep their passing value.
						ex.printStackTrace();
					}
					
				}			
			}
		
				
			for(int v=0; v<num_collocations; v++)
			{		
				distance_diff_bit_set.set(v, entire_matchup_status[v]);
			}
			
		
		}
		
	}
	
	
	
	
	
	private void doLocationCheck() 
	{
		
		int num_collocations = parent.window_settings.getNumberOfCollocations();
		
		location_bit_set = new BitSet(num_collocations);
		
		float[] boundaries = parent.window_settings.getGeographicMapBoundaries();
		
		Vector bounding_boxes = parent.window_settings.getGeographicMapBoxes();
		
		// Stays null when no boxes are saved, which selects the latitude/longitude bounds test
		// below.
		Rectangle[] boxes = null;
		
		if(bounding_boxes != null)
		{
			int num_boxes = bounding_boxes.size();
			boxes = new Rectangle[num_boxes];
			for(int i=0; i<num_boxes; i++)
			{
				boxes[i] = (Rectangle)bounding_boxes.elementAt(i);
			}
		}
		

		try 
		{
			
			int baseline_platform_number = parent.window_settings.getBaselinePlatformNumber();
			
			String slash = System.getProperty("file.separator");
			String pdisp_data_dir = System.getProperty("user.dir") + slash + "pdisp_dir" + slash + "files" + slash;
			
			String rawFileName = parent.pdisp_file_data.getFileName();
			String tmp_file_path = rawFileName.substring(rawFileName.lastIndexOf(slash));
			// Latitude and longitude come from the baseline platform's files, each with one
			// four-byte float per collocation.
			String full_tmp_file_path = pdisp_data_dir + tmp_file_path + slash 
										+ baseline_platform_number + "_latitude.tmp";
			

		
			DataInputStream dis = new DataInputStream(new FileInputStream(full_tmp_file_path));	

			
			String full_location_tmp_file_path = pdisp_data_dir + tmp_file_path + slash 
										+ baseline_platform_number + "_longitude.tmp";
			

		
			DataInputStream tis = new DataInputStream(new FileInputStream(full_location_tmp_file_path));	

			
			
			int conum = 0;
			while(conum < num_collocations)
			{
				
				int conums_to_go = BUFFER_SIZE;
				if((conum + BUFFER_SIZE) > num_collocations)
				{
					conums_to_go = num_collocations - conum;
				}
									
				byte[] buffer = new byte[conums_to_go*4];
				dis.readFully(buffer);	
				DataInputStream array_stream = new DataInputStream(new ByteArrayInputStream(buffer));
	
				
				byte[] location_buffer = new byte[conums_to_go*4];
				tis.readFully(location_buffer);	
				DataInputStream location_array_stream = new DataInputStream(new ByteArrayInputStream(location_buffer));
	
				
				for(int q=0; q<conums_to_go; q++)
				{				
	

					float lat = array_stream.readFloat();
					float lon = location_array_stream.readFloat();
					
					// A missing latitude or longitude always fails the location test.
					if((lat != -32768.0F) && (lon != -32768.0F))
					{				
						boolean in_range = true;
						if((boxes != null) && (boxes.length > 0))
						{
							boolean inside_a_box = false;
	
	    					// Converts to an integer grid of hundredths of a degree, with y
	    					// counting down from 90 north; lat 45 and lon -100 give y = 18000 -
	    					// 13500 = 4500 and x = 8000.
	    					int y = (18000 - (int)((lat + 90f) * 100f));
	    					int x = (int)((lon + 180f) * 100f);
							// Being inside any one box is enough; the loop continues after a
							// match, but the result is the same.
							for(int h=0; h<boxes.length; h++)
							{
								if(boxes[h].contains(x, y) == true)
								{
									inside_a_box = true;
								}
							}	

							if(inside_a_box == false)
							{
								in_range = false;
							}
						}	
						else
						{
							boolean inside_a_region = false;
							// Without boxes, the point must lie between the bottom and top
							// latitudes and within either longitude span, with the boundaries
							// included.
							if(lat <= boundaries[0] && lat >= boundaries[1])
							{
								if((lon >= boundaries[2] && lon <= boundaries[3]) ||
                                (lon >= boundaries[4] && lon <= boundaries[5]))
        						{
            						inside_a_region = true;
        						}
							}	
	
							if(inside_a_region == false)
							{
								in_range = false;
							}
						}

						
						location_bit_set.set(conum, in_range);
					}
					else
					{
						
						location_bit_set.set(conum, false);
					}
					
					
					conum++;
						
				}
					
			}	

			dis.close();
			tis.close();
		
		}
		catch (IOException ex) 
		{
			// On failure, bits not yet read stay clear.
			ex.printStackTrace();
		}
		
	}
	
	
	
	
	private void doBlacklistCheck() 
	{
		
		int num_collocations = parent.pdisp_file_data.getNumberOfCollocations();
		
		// Writes into the BitSet returned by getBlacklist rather than a new one, first setting
		// every bit so that all records pass if the file cannot be read.
		blacklist_bit_set = parent.pdisp_file_data.getBlacklist();
		
		blacklist_bit_set.clear();
		blacklist_bit_set.flip(0, num_collocations);
		
		try
		{
			String slash = System.getProperty("file.separator");
			String pdisp_data_dir = System.getProperty("user.dir") + slash + "pdisp_dir" + slash + "files" + slash;
			
			String rawFileName = parent.pdisp_file_data.getFileName();
			String tmp_file_path = rawFileName.substring(rawFileName.lastIndexOf(slash));
			String path = pdisp_data_dir + tmp_file_path + slash + "blacklist.tmp";
	
			// blacklist.tmp holds one serialized Vector of record indices.
			ObjectInputStream settings_dis = new ObjectInputStream(new FileInputStream(path));

			
			Vector blacklist = (Vector)settings_dis.readObject();
			
			for(int i=0; i<num_collocations; i++)
			{
				// contains(i) boxes i to an Integer, so only Integer entries match; a Vector
				// holding 3 and 17 clears bits 3 and 17.
				if(blacklist.contains(i))
				{
					blacklist_bit_set.set(i, false);
				}	
				else
				{
					blacklist_bit_set.set(i, true);
				}
			}
				
			settings_dis.close();			
		}
		catch(Exception e)
		{
			// Any failure, such as a missing file or unexpected contents, is printed, and the bits
			// set so far stay as they are.
			e.printStackTrace();
		}
		

	}
	
	
	
	
	public void zoomIn() 
	{
		map.setAction(2);
	}




	public void zoomOut() 
	{
		map.setAction(3);
	}




	public void drawBoxes() 
	{
		map.setAction(0);
	}
	
	
	
	public void showDistance() 
	{
		map.setAction(5);
	}
	

	
	public void showEntireEarth() 
	{
		// Sets action 4 and then action 0, so the map ends in the same action that drawBoxes
		// selects.
		map.setAction(4);
		map.setAction(0);
	}




	public void changeMapDisplay(boolean display) 
	{
		
		map.changeDisplay(display);
		
	}




	public void newFileOpened() 
	{
		
		// Replacing the list drops every listener registered for the previous file.
		listeners = new Vector();
		

		// Registers for availability and plotter updates from the shared settings.
		parent.window_settings.addPdispWindowSettingsListener(this);
		
		
		platform_names = parent.pdisp_file_data.getPlatformNames();
		int num_platforms = platform_names.length;
		
		
		from_year_list.setEnabled(true);
		from_month_list.setEnabled(true);
		from_day_list.setEnabled(true);
		from_hour_list.setEnabled(true);
		from_minute_list.setEnabled(true);
		to_year_list.setEnabled(true);
		to_month_list.setEnabled(true);
		to_day_list.setEnabled(true);
		to_hour_list.setEnabled(true);
		to_minute_list.setEnabled(true);
		
		
		spot_size_slider.setEnabled(true);
		

		// A copy is sorted so that platform_names stays in file order, which the group indexes
		// refer to.
		String[] sorted_names = new String[num_platforms];
		for(int c=0; c<num_platforms; c++)
		{
			sorted_names[c] = platform_names[c];
		}
		
		Arrays.sort(sorted_names);
		
		tabbed_pane.removeAll();
		
		platform_panels = new PlatformPanel[num_platforms]; 
		
		platform_panel_group_index = new int[num_platforms]; 
				
		for(int i=0; i<num_platforms; i++)
		{
			
			int group_index = 0;
			// Finds the original index of each sorted name, and with duplicate names the last
			// match wins. For example, names [B, A] sort to [A, B], giving tab 0 index 1 and tab 1
			// index 0.
			for(int h=0; h<num_platforms; h++)
			{
		
				if(sorted_names[i].equals(platform_names[h]))
				{
					group_index = h;
				}
			}
					
			
			platform_panels[i] = parent.window_settings.getPlatformPanel(group_index);
			
			platform_panels[i].addPlatformPanelListener(this);
	
			// platform_names[group_index] is the same text as sorted_names[i], so the tabs appear
			// in alphabetical order.
			tabbed_pane.addTab(platform_names[group_index], platform_panels[i]);
			
			platform_panel_group_index[i] = group_index;
					
		}
		

		// Read before updateBasedOnAvailability recolors any tab; it needs at least one platform,
		// since getBackgroundAt(0) throws on an empty pane.
		tab_background_color = tabbed_pane.getBackgroundAt(0);
					
		long[] dates = parent.window_settings.getSelectedDateRange();
		// The saved range fills the date lists, and initializeDateControls ends by calling
		// changeDateRange.
		initializeDateControls(dates[0], dates[1]);
		
		
		int sonde_ids = parent.window_settings.getNumberOfVisibleSondeIDs();
		int num_records = parent.window_settings.getNumberOfAvailableRecords();
		int num_collocations = parent.window_settings.getNumberOfCollocations();
		
		String string = "" + num_records + " (" + sonde_ids + ") available out of " + num_collocations;
		
		if(sonde_ids == -32768)
		{
			string = "" + num_records + " available out of " + num_collocations;
		}
		
		
		num_available_label.setText(string);

		if(num_records == num_collocations)
		{
			turn_all_on_button.setEnabled(false);
		}
		else
		{
			turn_all_on_button.setEnabled(true);
		}
		
		
		// Widgets are loaded from the saved settings, and limits are shown through
		// EdgeUtils.oneDigit.
		boolean[] distance_range_flags = parent.window_settings.getDistanceRangeFlags();
		float[] distance_range_limits = parent.window_settings.getDistanceRangeLimits();
		distance_range_box[0].setSelected(distance_range_flags[0]);
		distance_range_box[1].setSelected(distance_range_flags[1]);
		distance_range_box[2].setSelected(distance_range_flags[2]);
		distance_range_field[0].setText(EdgeUtils.oneDigit(distance_range_limits[0]));
		distance_range_field[1].setText(EdgeUtils.oneDigit(distance_range_limits[1]));
		

		
		boolean[] time_range_flags = parent.window_settings.getTimeRangeFlags();
		float[] time_range_limits = parent.window_settings.getTimeRangeLimits();
		time_range_box[0].setSelected(time_range_flags[0]);
		time_range_box[1].setSelected(time_range_flags[1]);
		time_range_box[2].setSelected(time_range_flags[2]);
		time_range_field[0].setText(EdgeUtils.oneDigit(time_range_limits[0]));
		time_range_field[1].setText(EdgeUtils.oneDigit(time_range_limits[1]));
		
		
		
		updateBasedOnAvailability();
		
		
		map.newFileOpened();
		
		
		// Every cache is built directly rather than through decideWhichToDisplay, so this step
		// fires no event.
		doDateRangeCheck();
		doTimeDifferenceCheck();
		doDistanceDifferenceCheck();
		doLocationCheck();
		doBlacklistCheck();
		

	    int matchups = parent.pdisp_file_data.getNumberOfCollocations();
		
		display_record = new BitSet(matchups);
		display_record.clear();
		display_record.flip(0, matchups);
		// Unlike in decideWhichToDisplay, this first display set is also intersected with the
		// location set.
		display_record.and(location_bit_set);
		display_record.and(date_range_bit_set);
		display_record.and(time_diff_bit_set);
		display_record.and(distance_diff_bit_set);
		display_record.and(blacklist_bit_set);

	}




	public void fileClosed() 
	{

		// Returns the widgets to their no-file state.
		from_year_list.setEnabled(false);
		from_month_list.setEnabled(false);
		from_day_list.setEnabled(false);
		from_hour_list.setEnabled(false);
		from_minute_list.setEnabled(false);
		to_year_list.setEnabled(false);
		to_month_list.setEnabled(false);
		to_day_list.setEnabled(false);
		to_hour_list.setEnabled(false);
		to_minute_list.setEnabled(false);
		
		
		spot_size_slider.setEnabled(false);
		
		tabbed_pane.removeAll();
		// With platform_panels null, later availability updates only disable controls.
		platform_panels = null;

		num_available_label.setText("No Collocations Available");
		turn_all_on_button.setEnabled(false);
		distance_range_box[0].setEnabled(false);
		distance_range_box[1].setEnabled(false);
		distance_range_box[2].setEnabled(false);
		distance_range_field[0].setEnabled(false);
		distance_range_field[1].setEnabled(false);
		time_range_box[0].setEnabled(false);
		time_range_box[1].setEnabled(false);
		time_range_box[2].setEnabled(false);
		time_range_field[0].setEnabled(false);
		time_range_field[1].setEnabled(false);
		
		map.fileClosed();
		
	}




	/** This is called whenever the user indicates that another profile group can be their new baseline 
	 * selection; in each of the parts of the system where baseline group is used, we must
	 * reload the data based on this new choice
	 */
	public void changeBaselineProfile() 
	{
		
		
		// The map reloads first; then every filter cache except the blacklist is cleared and
		// rebuilt, and listeners are notified.
		map.changeBaselineProfile();
		
		
		location_bit_set = null;
		date_range_bit_set = null;
		time_diff_bit_set = null;
		distance_diff_bit_set = null;
		decideWhichToDisplay();
		
		
	}
	
	
	
	
	
	
	
	private void initializeDateControls(long from, long to)  
	{

		// Listeners are removed so the many selection changes from clearing and refilling do not
		// each reach actionPerformed; changeDateRange is called once at the end instead.
		from_year_list.removeActionListener(this);
		from_month_list.removeActionListener(this);
		from_day_list.removeActionListener(this);
		from_hour_list.removeActionListener(this);
		from_minute_list.removeActionListener(this);
		to_year_list.removeActionListener(this);
		to_month_list.removeActionListener(this);
		to_day_list.removeActionListener(this);
		to_hour_list.removeActionListener(this);
		to_minute_list.removeActionListener(this);

		from_year_list.removeAllItems();
		from_month_list.removeAllItems();
		from_day_list.removeAllItems();
		from_hour_list.removeAllItems();
		from_minute_list.removeAllItems();
		to_year_list.removeAllItems();
		to_month_list.removeAllItems();
		to_day_list.removeAllItems();
		to_hour_list.removeAllItems();
		to_minute_list.removeAllItems();


		// Dates are 14-digit longs laid out as year, month, day, hour, minute, second;
		// 20200315063000 gives year 2020, month 3, day 15, hour 6 and minute 30.
		int from_year = (int)(from/10000000000L);
		int from_month = (int)((from%10000000000L)/100000000L);
		int from_day = (int)((from%100000000L)/1000000L);
		int from_hour = (int)((from%1000000L)/10000L);
		int from_minute = (int)((from%10000L)/100L);

		int to_year = (int)(to/10000000000L);
		int to_month = (int)((to%10000000000L)/100000000L);
		int to_day = (int)((to%100000000L)/1000000L);
		int to_hour = (int)((to%1000000L)/10000L);
		int to_minute = (int)((to%10000L)/100L);

		// Both year lists cover only the years between the two dates, inclusive, so either end can
		// pick any of them.
		for(int year=from_year; year<=to_year; year++)
		{
			from_year_list.addItem("" + year);
			to_year_list.addItem("" + year);
		}

		for(int q=1; q<=12; q++)
		{
			from_month_list.addItem("" + q);
			to_month_list.addItem("" + q);
		}

		// Day lists match each end's own month, e.g. 29 items for February 2024.
		int num_from_days = numberOfDaysInMonth(from_month, from_year);
		for(int j=1; j<=num_from_days; j++)
		{
			from_day_list.addItem("" + j);
		}

		int num_to_days = numberOfDaysInMonth(to_month, to_year);
		for(int j=1; j<=num_to_days; j++)
		{
			to_day_list.addItem("" + j);
		}

		// Hours 0 to 23 carry a " Z" suffix, so the selected index rather than the text is used as
		// the hour.
		for(int k=0; k<=23; k++)
		{
			String hour_string = "" + k + " Z";
			from_hour_list.addItem(hour_string);
			to_hour_list.addItem(hour_string);
		}




		// Month and day are matched by text without leading zeros; month 3 selects "3".
		from_year_list.setSelectedItem("" + from_year);
		from_month_list.setSelectedItem("" + from_month);
		from_day_list.setSelectedItem("" + from_day);
		from_hour_list.setSelectedIndex(from_hour);

		to_year_list.setSelectedItem("" + to_year);
		to_month_list.setSelectedItem("" + to_month);
		to_day_list.setSelectedItem("" + to_day);
		to_hour_list.setSelectedIndex(to_hour);


		// we're not offering any ability to select times at the minute level
		from_minute_list.setEnabled(false);
		to_minute_list.setEnabled(false);


		from_year_list.addActionListener(this);
		from_month_list.addActionListener(this);
		from_day_list.addActionListener(this);
		from_hour_list.addActionListener(this);
		from_minute_list.addActionListener(this);
		to_year_list.addActionListener(this);
		to_month_list.addActionListener(this);
		to_day_list.addActionListener(this);
		to_hour_list.addActionListener(this);
		to_minute_list.addActionListener(this);
		
		// Saves the refilled selection and rebuilds the display if it differs from the stored
		// range.
		changeDateRange();
		
	}
	
	
	
	
	/**
     * This method updates the day values in the time controls based upon the month and year choices.
     */      
	private void updateTimeControls()  
	{
				
		
		from_year_list.removeActionListener(this);
		from_month_list.removeActionListener(this);
		from_day_list.removeActionListener(this);
		from_hour_list.removeActionListener(this);
		from_minute_list.removeActionListener(this);
		to_year_list.removeActionListener(this);
		to_month_list.removeActionListener(this);
		to_day_list.removeActionListener(this);
		to_hour_list.removeActionListener(this);
		to_minute_list.removeActionListener(this);

		
		
		// The day index is remembered so the same day stays selected after the rebuild, clamped to
		// the new month's length; day 31 of January becomes day 28 when February 2021 is chosen.
		int from_month = from_month_list.getSelectedIndex() + 1;
		int old_num_from_days = from_day_list.getSelectedIndex();
		// The year is parsed from the item text because the year list starts at the file's first
		// year.
		int num_from_days = numberOfDaysInMonth(from_month, Integer.parseInt((String)from_year_list.getSelectedItem()));

		from_day_list.removeAllItems();
		for(int j=1; j<=num_from_days; j++)
		{
			from_day_list.addItem("" + j);
		}	
		if(old_num_from_days >= from_day_list.getItemCount())
		{
			from_day_list.setSelectedIndex(from_day_list.getItemCount()-1);
		}
		else
		{
			from_day_list.setSelectedIndex(old_num_from_days);
		}
		

		int to_month = to_month_list.getSelectedIndex() + 1;
		int old_num_to_days = to_day_list.getSelectedIndex();
		// The same rebuild and clamp is applied to the end date.
		int num_to_days = numberOfDaysInMonth(to_month, Integer.parseInt((String)to_year_list.getSelectedItem()));

		to_day_list.removeAllItems();
		for(int j=1; j<=num_to_days; j++)
		{
			to_day_list.addItem("" + j);
		}
		if(old_num_to_days >= to_day_list.getItemCount())
		{
			to_day_list.setSelectedIndex(to_day_list.getItemCount()-1);
		}
		else
		{
			to_day_list.setSelectedIndex(old_num_to_days);
		}

	
		
		// Listeners come back only after both day lists are rebuilt, so the removeAllItems and
		// addItem calls here do not reach actionPerformed.
		from_year_list.addActionListener(this);
		from_month_list.addActionListener(this);
		from_day_list.addActionListener(this);
		from_hour_list.addActionListener(this);
		from_minute_list.addActionListener(this);
		to_year_list.addActionListener(this);
		to_month_list.addActionListener(this);
		to_day_list.addActionListener(this);
		to_hour_list.addActionListener(this);
		to_minute_list.addActionListener(this);
	    
	}

	

	
	
	
	private void changeDateRange() 
	{

		// Indexes turn back into values: month and day add one, and the hour index is the hour.
		int from_month = from_month_list.getSelectedIndex() + 1;
		int from_day = from_day_list.getSelectedIndex() + 1;
		int from_year = Integer.parseInt((String)from_year_list.getSelectedItem());
		int from_hour = from_hour_list.getSelectedIndex() + 0;
		
		
		int to_month = to_month_list.getSelectedIndex() + 1;
		int to_day = to_day_list.getSelectedIndex() + 1;
		int to_year = Integer.parseInt((String)to_year_list.getSelectedItem());
		int to_hour = to_hour_list.getSelectedIndex() + 0;
		
		
		long[] dates = parent.window_settings.getSelectedDateRange();

		
		// Builds 12-digit year-month-day-hour-minute values, with minute 0 for the start and
		// minute 59 for the end so the whole end hour is included; 3/15/2020 6Z to 3/16/2020 18Z
		// gives 202003150600 and 202003161859.
		long from = ((long)from_year*100000000L) + ((long)from_month*1000000L) + ((long)from_day*10000L)
						+ ((long)from_hour*100L)+ (long)0;
		long to = ((long)to_year*100000000L) + ((long)to_month*1000000L) + ((long)to_day*10000L)
		+ ((long)to_hour*100L) + (59L);
		
		if((from != dates[0]) || (to != dates[1]))
		{
			
			// A reversed selection is swapped rather than rejected.
			if(from > to)  // keep the earlier date first
			{
				long temp = from;
				from = to;
				to = temp;
			}
	
			// Scaled by 100 to the 14-digit form with seconds, the end getting 59 seconds;
			// 202003161859 becomes 20200316185959.
			parent.window_settings.setSelectedDateRange(from*100L, (to*100L)+59L);
			
			// Only the date cache is invalidated before the rebuild.
			date_range_bit_set = null;
			decideWhichToDisplay();
			
		}
			

	}

	
	
	/**
     * This method calculates the number of days in a month. 
     *
     *@param month an integer of 1-12 to signify which month to test
     *@param year an integer to signify which year the month falls within
     * 
     *@return an integer (28, 29, 30, or 31) of number of days in the month
     *
     */    
	private int numberOfDaysInMonth(int month, int year) 
	{

		// Gregorian rule: a year divisible by 4 is a leap year, except centuries, which need to be
		// divisible by 400; 2024 and 2000 are leap years and 1900 is not.
		boolean isLeapYear = false;
		if(year%4 == 0)
		{
			isLeapYear = true;
			if(year%100 == 0)
			{
				isLeapYear = false;
				if(year%400 == 0)
				{
					isLeapYear = true;
				}
			}
		}

		int[] table = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		if(isLeapYear)  // if leap year then change February's day count
		{
			table[1] = 29;
		}

		// month must be 1 to 12, or the lookup throws ArrayIndexOutOfBoundsException.
		return table[month-1];
	}

	
	
	/** 
	 * This method is called when the user has used the color chooser on the platform panel
	 * and chose to update the colors displayed on all of the graphical displays.
	 * 
	 */        
    public void updateColors() 
    {
        
    	map.updateColors();
    	
    }


    	
	/** 
	 * This method is called when the user chooses the "Save Image" option from the "File" menu.
	 * All of the graphics drawn on the panel are transferred to the Graphics 2D object which 
	 * will be grabbed and converted to a bitmap image ready for saving.
	 * 
	 *@param g the Graphics 2D object to draw on
	 *@param x the integer x value of the upper left corner of the Graphics 2D object hotspot to begin drawing
	 *@param y the integer y value of the upper left corner of the Graphics 2D object hotspot to begin drawing
	 *@param width the width of the Graphics 2D object
	 *@param height the height of the Graphics 2D object
	 */        
	public void makeImage(java.awt.Graphics2D g, int x, int y, int width, int height) 
	{
		
		
		// The header takes 5% of the height, the footer 4%, and the map the rest; a height of 1000
		// gives 50, 40 and 910, plus a 46-pixel square logo.
		int ht_of_header = (int)(height * 0.05F);
		int ht_of_footer = (int)(height * 0.04F);
		
		int ht_of_footer_bar = ht_of_footer;
		int ht_of_map = height - (ht_of_header + ht_of_footer);
			
	    int logo_width = ht_of_header - 4;


		// The clip keeps the map drawing inside its band, and is reset to null afterwards so the
		// header and footer can be drawn.
		g.setClip(x, y+ht_of_header, width, ht_of_map);
		map.makeImage(g, x, y+ht_of_header, width, ht_of_map);
		g.setClip(null);
		
		g.setColor(Color.black);
		g.drawRect(x, y+ht_of_header, width-1, ht_of_map-1);


		// draw box and text for main bar
		g.setColor(Color.white);
		g.fillRect(x, y, width, ht_of_header);

		g.setColor(Color.black);

		String title = "NOAA Products Validation System (NPROVS)";

		int pt_size = 25;

		g.setFont(new Font("SansSerif", Font.BOLD, pt_size));
		FontMetrics fm = g.getFontMetrics();
		fm.getHeight();

		// Shrinks one point at a time from 25, so the first size tried is 24, until the title's
		// ascent fits the header and its width leaves room for a logo on each side; it stops at 5
		// points even if the title still does not fit.
		boolean iterate = true;
		while(iterate == true)
		{
			iterate = false;
			pt_size = pt_size - 1;
			
			g.setFont(new Font("SansSerif", Font.BOLD, pt_size));
			fm = g.getFontMetrics();
			
			boolean good_height = false;
			if(fm.getAscent() < (ht_of_header - 6))
			{
				good_height = true;
			}
			boolean good_width = false;
			if(fm.stringWidth(title) < (width - (logo_width*2) - 10))
			{
				good_width = true;
			}
			
			if(good_width == false || good_height == false)
			{
				iterate = true;
			}
			
			if(pt_size <= 5)
			{
				iterate = false;
			}
		}


		g.setFont(new Font("SansSerif", Font.BOLD, pt_size));
		fm = g.getFontMetrics();

		// The title is centered horizontally, with its ascent placed from the top of the header.
		g.drawString(title, x + ((width/2) - (fm.stringWidth(title)/2)), y + fm.getAscent());

	    // The logo is scaled into a square at the header's top-left corner.
	    g.drawImage(new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/faded_noaa.gif"))).getImage(),
	    			x, y, logo_width, logo_width, this);

	
	    
	    // draw box and text for footer bar
		g.setColor(Color.white);
		g.fillRect(x, y + ht_of_header + ht_of_map, width, ht_of_footer_bar);

		g.setColor(Color.black);

		String date_string = buildDateRangeString();
		String num_collocs_string = buildNumCollocationsString();

		int footer_pt_size = 15;

		g.setFont(new Font("Dialog", Font.PLAIN, footer_pt_size));
		fm = g.getFontMetrics();
		fm.getHeight();

		iterate = true;
		// The footer uses the same shrinking search, starting at 14 points, with each string
		// limited to half the width less 10 pixels so both fit side by side.
		while(iterate == true)
		{
			iterate = false;
			footer_pt_size = footer_pt_size - 1;

			g.setFont(new Font("Dialog", Font.PLAIN, footer_pt_size));
			fm = g.getFontMetrics();

			boolean good_height = false;
			if(fm.getHeight() < (ht_of_footer_bar - 4))
			{
				good_height = true;
			}
			boolean good_date_width = false;
			if(fm.stringWidth(date_string) < ((width/2) - 10))
			{
				good_date_width = true;
			}
			boolean good_collocs_width = false;
			if(fm.stringWidth(num_collocs_string) < ((width/2) - 10))
			{
				good_collocs_width = true;
			}

			if(good_date_width == false || good_collocs_width == false || good_height == false)
			{
				iterate = true;
			}

			if(footer_pt_size <= 5)
			{
				iterate = false;
			}
		}

		// The count text is left-aligned and the date right-aligned, each 5 pixels in from the
		// edge, on a baseline 2 pixels plus the ascent below the footer's top.
		g.drawString(num_collocs_string, x + 5, y + ht_of_header + ht_of_map + 2 + fm.getAscent());

		g.drawString(date_string, x + width - 5 - fm.stringWidth(date_string), y + ht_of_header + ht_of_map + 2 + fm.getAscent());

	    
	    // A final outline spans the map and footer together.
	    g.drawRect(x, y + ht_of_header, width-1, height - ht_of_header - 1);
		
	}

	

	public void makePowerpointImage(HSLFSlideShow ppt, 
									HSLFSlide current_slide, 
									int width, int height) 
	{
		
		
		// Uses the same 5% header and 4% footer split as makeImage, so exported slides match the
		// saved image layout.
		int ht_of_header = (int)(height * 0.05F);
		int ht_of_footer = (int)(height * 0.04F);
		int ht_of_footer_bar = ht_of_footer;
		int ht_of_map = height - (ht_of_header + ht_of_footer);
	
		
		// The map is placed below the header band, at y equal to the header height.
		map.makePowerpointImage(ppt, current_slide, 0, ht_of_header, width, ht_of_map);
	
		
		
		
		
	   	String title = "NOAA Products Validation System (NPROVS)";
	    
		// The title is drawn through a Graphics2D that records into a group shape anchored over
		// the header band.
		HSLFGroupShape group1 = new HSLFGroupShape();
	    group1.setAnchor(new Rectangle(0, 0, width, ht_of_header));
		current_slide.addShape(group1);
					
		Graphics2D title_graphics = new PPGraphics2D(group1);
		
		// Grows from 5 points until the line height or title width overflows, then steps back one
		// size; if even 5 points overflows, the result is 4 points.
		int pt_size = 4;
		boolean iterate = true;
		while(iterate == true)
		{
			pt_size = pt_size + 1;
	        title_graphics.setFont(new Font("SansSerif", Font.BOLD, pt_size));
			FontMetrics fm = title_graphics.getFontMetrics();
	        if(fm.getHeight() > (ht_of_header - 4))
	        {
	            iterate = false;
	        }
	        if(fm.stringWidth(title) > (width - 4))
	        {
	            iterate = false;
	        }
	    }
	    	    
	   	pt_size = pt_size - 1;
	    title_graphics.setFont(new Font("SansSerif", Font.BOLD, pt_size));
		FontMetrics fm = title_graphics.getFontMetrics();
	     
	    int title_x = (width/2) - (fm.stringWidth(title)/2);
		int title_y = 2 + fm.getAscent();
	     
		title_graphics.setColor(Color.black);
	    title_graphics.drawString(title, title_x, title_y);
	    
	    title_graphics.dispose();

	    
	    
	    
	    
	    // The footer band starts where the map ends.
	    int bar_y = ht_of_header + ht_of_map;
	     
		HSLFGroupShape group2 = new HSLFGroupShape();
	    group2.setAnchor(new Rectangle(0, bar_y, width, ht_of_footer_bar));
		current_slide.addShape(group2);
					
		Graphics2D footer_graphics = new PPGraphics2D(group2);
	    

		// The text baseline starts at the footer band's top in slide coordinates and is moved down
		// 2 pixels plus the font ascent.
		int footer_text_y = bar_y;

		String date_string = buildDateRangeString();
		String num_collocs_string = buildNumCollocationsString();

		// The same growing search as the title, but both footer strings must fit in half the width
		// less 10 pixels.
		int pt_size2 = 4;
		boolean iterate2 = true;
		while(iterate2 == true)
		{
			pt_size2 = pt_size2 + 1;
			footer_graphics.setFont(new Font("Dialog", Font.PLAIN, pt_size2));
			FontMetrics fm2 = footer_graphics.getFontMetrics();
			if(fm2.getHeight() > (ht_of_footer_bar - 4))
			{
				iterate2 = false;
			}
			if(fm2.stringWidth(date_string) > ((width/2) - 10))
			{
	        	iterate2 = false;
			}
			if(fm2.stringWidth(num_collocs_string) > ((width/2) - 10))
			{
	        	iterate2 = false;
			}
		}

		pt_size2 = pt_size2 - 1;

		footer_graphics.setColor(Color.black);
		footer_graphics.setFont(new Font("Dialog", Font.PLAIN, pt_size2));
		FontMetrics fm2 = footer_graphics.getFontMetrics();
		
		footer_text_y = footer_text_y + 2 + fm2.getAscent();
		footer_graphics.drawString(num_collocs_string, 5, footer_text_y);
		footer_graphics.drawString(date_string, width - 5 - fm2.stringWidth(date_string), footer_text_y);

		footer_graphics.dispose();
	    
		
	}

	
	
	
	private String buildDateRangeString() 
	{
		
		String str = "";

		// Returns the empty string when no file is loaded.
		if(parent.pdisp_file_data != null)
		{

			long[] dates = parent.window_settings.getSelectedDateRange();


			int start_year = (int)(dates[0]/10000000000L);
			// Months are reduced by one because Calendar months count from 0; they are raised
			// again when passed to EdgeUtils.getMonthString.
			int start_month = (int)((dates[0]%10000000000L)/100000000L) - 1;
			int start_day = (int)((dates[0]%100000000L)/1000000L);
			int start_hour = ((int)(dates[0]%1000000L))/10000;

			Calendar d1 = Calendar.getInstance();
			d1.set(start_year, start_month, start_day, start_hour, 0, 0);

			int end_year = (int)(dates[1]/10000000000L);
			int end_month = (int)((dates[1]%10000000000L)/100000000L) - 1;
			int end_day = (int)((dates[1]%100000000L)/1000000L);
			int end_hour = ((int)(dates[1]%1000000L))/10000;

			Calendar d2 = Calendar.getInstance();
			d2.set(end_year, end_month, end_day, end_hour, 0, 0);


			// The span is counted in whole days between the start and end hours; 1 March 00Z to 15
			// March 00Z gives 14 days and the SINGLE_DAYS category.
			long start_millis = d1.getTimeInMillis();
			long date_range_seconds = (d2.getTimeInMillis() - start_millis) / 1000L;

			long date_range_days = date_range_seconds / 3600L / 24L;


			final int ALL_HOURS = 0;
			final int SINGLE_DAYS = 1;
			final int MULTI_DAYS = 2;
			final int MONTHS = 3;
			final int YEARS = 4;

			int category = ALL_HOURS;


			// Up to 10 days shows hours, up to 30 or under 200 days shows dates, under 600 days
			// shows month and year, and under 10000 days shows only years; longer spans keep the
			// hourly form.
			if(date_range_days <= 10L)
			{
				category = ALL_HOURS;
			}
			else if(date_range_days <= 30L)
			{
				category = SINGLE_DAYS;
			}

			else if(date_range_days < 200L)
			{
				category = MULTI_DAYS;
			}

			else if(date_range_days < 600L)
			{
				category = MONTHS;
			}
			else if(date_range_days < 10000L)
			{
				category = YEARS;
			}



			if(category == ALL_HOURS)
			{
				String str1 = EdgeUtils.getMonthString(start_month+1) + " " + start_day + ", "
				+ start_year + " (" + start_hour + "z)  to  ";

				// The end hour is shown one higher, so 18 becomes 19z; past 23 the fields are
				// reread from a Calendar set to the original hour.
				end_hour = end_hour + 1;
				if(end_hour > 23)
				{
					Calendar d3 = Calendar.getInstance();
					d3.set(end_year, end_month, end_day, end_hour-1, 0, 0);

					end_year = d3.get(Calendar.YEAR);
					end_month = d3.get(Calendar.MONTH);
					end_day = d3.get(Calendar.DAY_OF_MONTH);
					end_hour = d3.get(Calendar.HOUR_OF_DAY);
				}

				str1 = str1 + EdgeUtils.getMonthString(end_month+1) + " " + end_day + ", "
				+ end_year + " (" + end_hour + "z)";

				str = str1;
			}
			else if(category == SINGLE_DAYS)
			{
				str = EdgeUtils.getMonthString(start_month+1) + " " + start_day + ", "
				+ start_year + "  to  ";
				str = str + EdgeUtils.getMonthString(end_month+1) + " " + end_day + ", "
				+ end_year;
			}
			else if(category == MULTI_DAYS)
			{
				str = EdgeUtils.getMonthString(start_month+1) + " " + start_day + ", "
				+ start_year + "  to  ";
				str = str + EdgeUtils.getMonthString(end_month+1) + " " + end_day + ", "
				+ end_year;
			}
			else if(category == MONTHS)
			{
				str = EdgeUtils.getMonthString(start_month+1) + " " + start_year + "  to  ";
				str = str + EdgeUtils.getMonthString(end_month+1) + " " + end_year;
			}
			else if(category == YEARS)
			{
				str = "" + start_year + " to " + end_year;
			}

		}
		
		return str;

	}
	
	
	
	
	
   private String buildNumCollocationsString() 
   {
		
		String str = "";

		if(parent.pdisp_file_data != null)
		{
		
			int num_collocations = parent.window_settings.getNumberOfAvailableRecords();
			int sonde_ids = parent.window_settings.getNumberOfVisibleSondeIDs();
			
			// For 120 available records and 45 sonde ids this gives "Number of collocations: 120
			// (45 unique locations)".
			str = "Number of collocations: " + num_collocations + "  (" + sonde_ids + " unique locations)";
		}
		
		return str;

	}
   
   
   
   public Vector getBoxes()
   {
	   
	   // Null until the map reports its first selection.
	   return selected_locations;
	   
   }
   

    	
    

	
	
	/** 
	 * add the specified object as a listener
	 * 
	 *@param listener the listener object to add
	 */	
	public synchronized void addSubselectionPanelListener(SubselectionPanelListener listener) 
	{
		// Null and already registered listeners are ignored, so each listener is called once per
		// event.
		if(listener != null) 
		{
			if (!listeners.contains(listener)) 
			{
				listeners.addElement(listener);
			}
		}
	}
	

	
	/** 
	 * Remove the specified object from the listener list.
	 * 
	 *@param listener the object to remove
	 */	
	public synchronized void removeSubselectionPanelListener(SubselectionPanelListener listener) 
	{
		if (listeners.contains(listener)) 
		{
			listeners.removeElement(listener);
		}
	}
	
	
	
	
	/** 
	 * After making a SubselectionPanelEvent, send it to the appropriate listener panel.
	 * 
	 */
	protected void fireEvent() 
	{
		
		// The event carries the combined display set and, separately, the location set.
		SubselectionPanelEvent event = new SubselectionPanelEvent(this, display_record, location_bit_set);
		
		Vector private_listeners = null;
		
		synchronized(this) 
		{
			// Copying under the lock lets listeners add or remove themselves during dispatch
			// without affecting this loop, and the calls themselves run outside the lock.
			private_listeners = (Vector)(listeners.clone());
		}
	
		int count = private_listeners.size();
		
		for (int i = 0; i < count; i++) 
		{
			
			SubselectionPanelListener the_listener = (SubselectionPanelListener)(private_listeners.elementAt(i));
			the_listener.subselectionPanelChanged(event);
		}
		
	}
 
	


}
