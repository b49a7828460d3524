import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.sourceforge.jlibeps.epsgraphics.EpsGraphics2D;

/**
* <b>Notes:</b><br>
* This is the window containing all the panels and controls used to display
* and manipulate profiles and collocations.<br>
*
*/

public class PdispWindow
   extends JFrame
	implements ActionListener,
	           ChangeListener,
	           ComponentListener,
	           PdispWindowSettingsListener,
	           PdispFileReaderListener,
              PreferenceDialogListener,
	           Printable,
	           Externalizable
{
   static final long serialVersionUID = 1L;

   // Tabbed pane
   private JTabbedPane tabbed_pane;
   private SubselectionPanel subselection_panel;
   private PdispGraphPanel graph_panel;
   private RawDataPanel raw_data_panel;
   private VstatPanel vstat_panel;
   private ScatterPlotPanel scatter_plot_panel;

   // Menu items
   private JMenuBar mbar;
   private JMenu fileMenu;
   private JMenu editMenu;
   private JMenu toolsMenu;
   private JMenu statMenu;
   private JMenu helpMenu;
   private JMenuItem mNewWindow;
   private JMenuItem mOpenWindow;
   private JMenuItem mCloseWindow;
   private JMenuItem mSaveWindow;
   private JMenuItem mSaveWindowAs;
   private JMenuItem mOpenFile;
   private JMenuItem mCloseFile;
   private JMenuItem mSaveImageOrSpreadsheet;
   private JMenuItem mSaveSubset;
   private JMenuItem mSaveProfileData;
   private JMenuItem mSaveProgramState;
   private JMenuItem mRestoreProgramState;
   private JMenuItem mPageSetup;
   private JMenuItem mPrintPreview;
   private JMenuItem mPrint;
   private JMenuItem mQuit;
   private JMenuItem mUndo;
   private JMenuItem mCopy;
   private JMenuItem mCut;
   private JMenuItem mPaste;
   private JMenuItem mSelectall;
   private JMenuItem mPreferences;
   private JMenuItem mDrawBoxes;
   private JMenuItem mDrawPolygons;
   private JMenuItem mZoomIn;
   private JMenuItem mZoomOut;
   private JMenuItem mShowEntireEarth;
   private JMenuItem mShowDistance;
   private JCheckBoxMenuItem mGridlines;
   private JCheckBoxMenuItem mDataPoints;
   private JCheckBoxMenuItem mPressureLayers;
   private JMenuItem mAddToBlacklist;
   private JMenuItem mManageBlacklist;
   private JMenuItem mAbout;

   // Toolbar
   private JToolBar toolbar;
   private JButton draw_box_button;
   private JButton draw_polygon_button;
   private JButton zoomin_button;
   private JButton zoomout_button;
   private JButton show_earth_button;
   private JButton show_distance_button;
   private JButton gridline_button;
   private JButton datapoint_button;
   private JButton layer_button;
   private JComboBox baseline_profile_list;
   private JComboBox plot_type_list;
   private JComboBox pressure_list;

   // Version information and window directory name
   private String version;
   private String date;
   private String window_directory_name;

   // The file name for this window
   private String window_file_name;

   // A name to use
   private String window_name;

   // PdispFileData object for file
   public PdispFileData pdisp_file_data;

   // PdispWindowSettings object for this window
   public PdispWindowSettings window_settings;

   // PdispWidgetSettings object for this window
   public PdispWidgetSettings widget_settings;

   // Other variables
   private boolean file_open;
   /**
    * Kept separately from the open state in window_settings; openFile checks it to close the
    * previous file first.
    */
   private PdispFilePanel file_panel;
   private PdispFileSubselectionPanel file_subselect_panel;
   /**
    * Set while the window changes its own controls; actionPerformed and stateChanged return at
    * once while it is true.
    */
   private boolean ignore_events;

   // Page formats
   private PageFormat data_filter_page_format;
   /**
    * Each format stays null until page setup or printing first needs it; each tab keeps its own.
    */
   private PageFormat profile_page_format;
   private PageFormat rawdata_page_format;
   private PageFormat vstat_page_format;
   private PageFormat scatter_page_format;
   private PageFormat map_page_format;

   // Vector of PdispWindowListener objects
   private Vector listeners = new Vector();

   // Window information
   private Dimension window_size;
   /**
    * Tracked by setBounds and the component listener so writeExternal can save them.
    */
   private Point window_location;

   // Tab indexes
   private static final int DATAFILTER = 0;
   /**
    * These indexes must match the order in which initializeWindow adds the tabs.
    */
   private static final int PROFILE = 1;
   private static final int RAWDATA = 2;
   private static final int VSTAT = 3;
   private static final int SCATTER = 4;


   /**
    * Registers the listener before building the UI, then creates the window directory under the
    * working directory. Exceptions are only printed, so the window can exist without its
    * directory.
    */
   public PdispWindow(PdispWindowListener listener)
   {
      try
      {
         if(!listeners.contains(listener))
            listeners.addElement(listener);
         initializeWindow();

         // Create the window directory
         createWindowDirectory();
      }
      catch(Exception e)
      {
         e.printStackTrace();
         System.out.println("Exception caught in PdispWindow:contructor");
      }
   }

   /**
    * Externalizable objects are created through a public no-arg constructor before readExternal
    * runs. This form registers no listeners and creates no directory.
    */
   public PdispWindow()
   {
      initializeWindow();
   }

   private void initializeWindow()
   {
      // The timestamped directory name also serves as window_name until readExternal restores a
      // saved one.
      window_directory_name   = createInitialWindowDirectoryName();
      window_file_name        = null;
      window_name             = window_directory_name;

      // Create the window settings object
      window_settings = new PdispWindowSettings();

      // Create the widget settings object
      widget_settings = new PdispWidgetSettings();

      // Set the title and size of the window
      setTitle("NPROVS ProfileDisplay");
      Dimension screenSize  = Toolkit.getDefaultToolkit().getScreenSize();
      // The window starts at 90% of the screen in each direction, truncated to int; a 1920x1080
      // screen gives 1728x972.
      setBounds(0, 0, (int) (screenSize.width * 0.9), (int) (screenSize.height * 0.9));

      // Put up the menubar
      setUpMenuBar();

      // Put up the toolbar
      setUpToolBar();
      // The menu bar and toolbar must exist first, since enableControls sets every menu item and
      // toolbar button from widget_settings.
      enableControls();

      // Set up the tabbed pane
      tabbed_pane = new JTabbedPane();
      tabbed_pane.setOpaque(true);

      // Set up the subselection panel
      subselection_panel = new SubselectionPanel(this);
      subselection_panel.addSubselectionPanelListener(window_settings);
      // Tabs are added in the order that DATAFILTER to SCATTER and the tab checks
      // throughout this class rely on. Reordering them changes which panel every branch targets.
      tabbed_pane.addTab("Filtering", subselection_panel);

      // Set up the graph panel
      graph_panel = new PdispGraphPanel(this);
      tabbed_pane.addTab("Profile", graph_panel);

      // Set up the ancillary data panel
      raw_data_panel = new RawDataPanel(this);
      tabbed_pane.addTab("Ancillary Data", raw_data_panel);

      // Set up the vertical statistics panel
      vstat_panel = new VstatPanel(this, window_name);
      tabbed_pane.addTab("Vstat", vstat_panel);

      // Set up the scatter plot panel
      scatter_plot_panel = new ScatterPlotPanel(this, window_name);
      tabbed_pane.addTab("Scatter Plot", scatter_plot_panel);

      // Add the tabbed pane to the BorderLayout
      getContentPane().add(tabbed_pane, BorderLayout.CENTER);

      // Add the listeners
      tabbed_pane.addChangeListener(this);
      // The change listener was added after the tabs, so the initial selection produced no event;
      // widget enabling for it is done here instead.
      int the_index = tabbed_pane.getSelectedIndex();
      if(the_index == DATAFILTER)
         subselection_panel.doWidgetEnabling();
      else if(the_index == PROFILE)
         graph_panel.doWidgetEnabling();
      else if(the_index == RAWDATA)
         raw_data_panel.doWidgetEnabling();
      else if(the_index == VSTAT)
         vstat_panel.doWidgetEnabling(true);
      else if(the_index == SCATTER)
         scatter_plot_panel.doWidgetEnabling(true);

      // No file data yet
      pdisp_file_data = null;

      // Initialize the panels with their default settings
      graph_panel.setPressureScale(window_settings.getProfilePlotType());

      // Add a listener
      addComponentListener(this);

      // Add the window listener (for closing window)
      addWindowListener
      (
         new WindowAdapter()
         {
            // Closing is delegated to the PdispWindowListeners as event type 3, the same code as
            // the Close Window menu item.
            public void windowClosing(WindowEvent e)
            {
               // Close the window
               windowEvent(PdispWindowEvent.CLOSE_WINDOW);
            }
         }
      );
   }

   /**
    * The title shows the open file's name after the version, or the version alone when there is no
    * file data or no file name.
    */
   public void addVersionInformation(String version, String date)
   {
      this.version = version;
      this.date    = date;

      if(pdisp_file_data == null)
      {
         setTitle("NPROVS ProfileDisplay " + version);
      }
      else
      {
         // If there is no file name, show only the version
         if(pdisp_file_data.getFileName() == null)
            setTitle("NPROVS ProfileDisplay " + version);
         else
         {
            setTitle("NPROVS ProfileDisplay " + version + "     " +
               pdisp_file_data.getFileName());
         }
      }
   }

   public void componentHidden(ComponentEvent e)
   {
   }

   public void componentShown(ComponentEvent e)
   {
   }

   /**
    * The window is clamped to the bounds of the first configuration of its current screen device,
    * and the new location and size are recorded for writeExternal. The setBounds call fires
    * another event, but by then the size already fits, so nothing changes again.
    */
   public void componentMoved(ComponentEvent e)
   {
      // Make sure that the window is not bigger than the screen
      Rectangle the_rect = getGraphicsConfiguration().getDevice().
         getConfigurations()[0].getBounds();
      Rectangle w_rect   = this.getBounds();
      int width = w_rect.width;
      int height = w_rect.height;
      if(the_rect.width < width)
         width = the_rect.width;
      if(the_rect.height < height)
         height = the_rect.height;
      if(width != w_rect.width || height != w_rect.height)
         this.setBounds(w_rect.x, w_rect.y, width, height);

      // Get the new size and location
      window_location = getLocation();
      window_size = getSize();
   }

   /**
    * Same clamp as componentMoved: a 2000x1200 window on a 1920x1080 device becomes 1920x1080 at
    * the same x and y.
    */
   public void componentResized(ComponentEvent e)
   {
      // Make sure that the window is not bigger than the screen
      Rectangle the_rect = getGraphicsConfiguration().getDevice().
         getConfigurations()[0].getBounds();
      Rectangle w_rect   = this.getBounds();
      int width = w_rect.width;
      int height = w_rect.height;
      if(the_rect.width < width)
         width = the_rect.width;
      if(the_rect.height < height)
         height = the_rect.height;
      if(width != w_rect.width || height != w_rect.height)
         this.setBounds(w_rect.x, w_rect.y, width, height);

      // Get the new size and location
      window_location = getLocation();
      window_size = getSize();
   }

   /**
    * Overridden so that every programmatic resize, including the initial sizing and the restore in
    * readExternal, updates the tracked location and size.
    */
   public void setBounds(int x, int y, int width, int height)
   {
      super.setBounds(x, y, width, height);
      window_location = getLocation();
      window_size = getSize();
   }

   /**
    * All menu, toolbar and combo box events arrive here and are dispatched by source. Events that
    * arrive while ignore_events is set are dropped; that flag covers programmatic changes such as
    * refilling combo boxes, which fire action events just like user choices. The JCheckBoxMenuItem
    * test must come before the JMenuItem test, since a check box item is also a JMenuItem.
    */
   public void actionPerformed(ActionEvent e)
   {
      // Ignore this event if the ignore flag is set
      if(ignore_events)
         return;

      // Check for JCheckBoxMenuItem events
      if(e.getSource() instanceof JCheckBoxMenuItem)
      {
         JCheckBoxMenuItem source = (JCheckBoxMenuItem) e.getSource();

         if(source == mGridlines)
         {
            toggleGridlines();
         }
         else if(source == mDataPoints)
         {
            toggleDataPoints();
         }
         else if(source == mPressureLayers)
         {
            togglePressureLayers();
         }
      }

      // Check for JMenuItem events
      else if(e.getSource() instanceof JMenuItem)
      {
         JMenuItem source = (JMenuItem) e.getSource();

         if(source == mNewWindow)
         {
            // Listeners handle window events by numeric type. This class uses 0 quit, 1 new, 2
            // open, 3 close, 5 save state and 6 restore state.
            windowEvent(PdispWindowEvent.NEW_WINDOW);
         }
         else if(source == mOpenWindow)
         {
            windowEvent(PdispWindowEvent.OPEN_WINDOW);
         }
         else if(source == mCloseWindow)
         {
            windowEvent(PdispWindowEvent.CLOSE_WINDOW);
         }
         else if(source == mSaveWindow)
         {
            saveWindow();
         }
         else if(source == mSaveWindowAs)
         {
            saveWindowAs();
         }
         else if(source == mOpenFile)
         {
            openFile();
         }
         else if(source == mCloseFile)
         {
            closeFile();
         }
         else if(source == mSaveImageOrSpreadsheet)
         {
            doSaveImageOrSpreadsheet();
         }
         else if(source == mSaveSubset)
         {
            // On the Vstat tab (3), Save Selection saves statistics instead of a subset of
            // collocations.
            int selected_tab = tabbed_pane.getSelectedIndex();
            if(selected_tab == VSTAT)
               saveStatisticData();
            else
               saveSubselection();
         }
         else if(source == mSaveProfileData)
         {
            saveProfileData();
         }
         else if(source == mSaveProgramState)
         {
            windowEvent(PdispWindowEvent.SAVE_PROGRAM_STATE);
         }
         else if(source == mRestoreProgramState)
         {
            windowEvent(PdispWindowEvent.RESTORE_PROGRAM_STATE);
         }
         else if(source == mPageSetup)
         {
            doPageSetup();
         }
         else if(source == mPrintPreview)
         {
            // Check for raw data panel
            int selected_tab = tabbed_pane.getSelectedIndex();
            // The Ancillary Data tab (2) has its own preview. Other tabs preview the one-page Book
            // built from makeImage.
            if(selected_tab == RAWDATA)
            {
               raw_data_panel.doPrintPreview(rawdata_page_format);
            }
            else
            {
               PrintPreviewDialog ppDialog = new PrintPreviewDialog(makeBook());
               ppDialog.setLocationRelativeTo(this);
               ppDialog.setVisible(true);
            }
         }
         else if(source == mPrint)
         {
            // Check for raw data panel
            int selected_tab = tabbed_pane.getSelectedIndex();
            // Printing goes to the raw data panel on tab 2 and the vstat panel on tab 3. Other
            // tabs print makeImage through printImage.
            if(selected_tab == RAWDATA)
            {
               raw_data_panel.printRawData(rawdata_page_format);
            }
            else if(selected_tab == VSTAT)
            {
               vstat_panel.printPanel();
            }
            else
            {
               printImage();
            }
         }
         else if(source == mQuit)
         {
            windowEvent(PdispWindowEvent.QUIT_PROGRAM);
         }
         else if(source == mPreferences)
         {
            changePreferences();
         }
         else if(source == mDrawBoxes)
         {
            // Check for the main panel
            int the_index = tabbed_pane.getSelectedIndex();

            // Box selection exists only on the map (0) and scatter (4) tabs, and polygon selection
            // only on scatter.
            if(the_index == DATAFILTER)
            {
               subselection_panel.drawBoxes();
            }
            else if(the_index == SCATTER)
            {
               scatter_plot_panel.drawBoxes();
            }
         }
         else if(source == mDrawPolygons)
         {
            // Check for the main panel
            int the_index = tabbed_pane.getSelectedIndex();

            if(the_index == SCATTER)
            {
               scatter_plot_panel.drawPolygons();
            }
         }
         else if(source == mShowDistance)
         {
            // Check for the main panel
            int the_index = tabbed_pane.getSelectedIndex();

            if(the_index == DATAFILTER)
            {
               subselection_panel.showDistance();
            }
         }
         else if(source == mZoomIn)
         {
            performZoomIn();
         }
         else if(source == mZoomOut)
         {
            performZoomOut();
         }
         else if(source == mShowEntireEarth)
         {
            subselection_panel.showEntireEarth();
         }
         else if(source == mAddToBlacklist)
         {
            addCollocationToBlacklist();
         }
         else if(source == mManageBlacklist)
         {
            manageBlacklist();
         }
         else if(source == mAbout)
         {
            String[] al = {"Developed by Jordan Blake (Example Corp)",
                        "for Example Agency"};
            AboutBox ab = new AboutBox("ProfileDisplay", version, date, al);
            ab.setLocationRelativeTo(this);
            ab.setVisible(true);
         }
      }

      // Check for JButton events
      else if(e.getSource() instanceof JButton)
      {
         JButton source = (JButton) e.getSource();

         // The toolbar box button acts only on the map tab, unlike the menu item, which also
         // serves the scatter tab.
         if(source == draw_box_button)
         {
            // Check for the main panel
            int the_index = tabbed_pane.getSelectedIndex();

            if(the_index == DATAFILTER)
            {
               subselection_panel.drawBoxes();
            }
         }
         else if(source == draw_polygon_button)
         {
            // Not available yet
            int the_index = tabbed_pane.getSelectedIndex();
         }
         else if(source == show_distance_button)
         {
            // Check for the main panel
            int the_index = tabbed_pane.getSelectedIndex();

            if(the_index == DATAFILTER)
            {
               subselection_panel.showDistance();
            }
         }
         else if(source == zoomin_button)
         {
            performZoomIn();
         }
         else if(source == zoomout_button)
         {
            performZoomOut();
         }
         else if(source == show_earth_button)
         {
            subselection_panel.showEntireEarth();
         }
         else if(source == gridline_button)
         {
            toggleGridlines();
         }
         else if(source == layer_button)
         {
            togglePressureLayers();
         }
         else if(source == datapoint_button)
         {
            toggleDataPoints();
         }
      }

      // Check for JComboBox events
      else if(e.getSource() instanceof JComboBox)
      {
         JComboBox source = (JComboBox) e.getSource();

         if(source == baseline_profile_list)
         {
            changeBaselineProfile();
         }
         else if(source == plot_type_list)
         {
            changePlotType();
         }
         else if(source == pressure_list)
         {
            // The index of pressure_list is stored directly as the pressure plotting option, 0 to
            // 6, in the order built in setUpToolBar.
            window_settings.setPressurePlottingOption(
               pressure_list.getSelectedIndex());
            graph_panel.updateGraph();
         }
      }
   }

   /**
    * Fired when the selected tab changes. Enabling runs before the per-tab adjustment, which may
    * refill plot_type_list for the new tab.
    */
   public void stateChanged(ChangeEvent e)
   {
      // Ignore this event if the ignore flag is set
      if(ignore_events)
         return;

      // Enable and disable controls
      enableControls();

      // Adjust controls to reflect current panel
      adjustControlsForNewTab();
   }

   /**
    * Returns whether the window was hidden, so the caller can abandon closing on Cancel. An
    * unsaved window asks first. A window that already has a file name is saved silently over that
    * file.
    */
   public boolean closeWindow()
   {
      boolean allow_to_close = false;

      // Check for saved window
      if(window_file_name == null)
      {
         int is_ok = JOptionPane.showConfirmDialog(this,
            "This window has not been saved. If it is closed without saving,\n" +
            "any settings will be lost.\n\n" +
            "Would you like to save the window before closing it?",
            "Save Window?", JOptionPane.YES_NO_CANCEL_OPTION);
         // Yes closes only if the save chooser was approved. Closing the dialog with its title bar
         // button returns neither of these options, so the window stays open.
         if(is_ok == JOptionPane.YES_OPTION)
            allow_to_close = saveWindowAs();
         else if(is_ok == JOptionPane.NO_OPTION)
            allow_to_close = true;
         else if(is_ok == JOptionPane.CANCEL_OPTION)
            allow_to_close = false;
      }
      else
      {
         // Automatically save file
         saveWindow();

         // Allow it to close
         setVisible(false);

         allow_to_close = true;
      }

      // Close the window
      if(allow_to_close == true)
         setVisible(false);

      return allow_to_close;
   }

   /**
    * Asks for a save file and then saves. Returns true only when the user approves the chooser;
    * closeWindow uses this to decide whether to close.
    */
   private boolean saveWindowAs()
   {
      boolean file_was_saved = false;
      JFileChooser fc = new JFileChooser();
      fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

      // Get the current file
      String init_directory = System.getProperty("user.dir")
         + System.getProperty("file.separator");
      String init_file_name = null;
      if(window_file_name != null)
      {
         String the_file_name = window_file_name;
         // Stored names may begin with "#####" in place of the working directory. It is expanded
         // so the chooser opens at the real location.
         if(the_file_name.startsWith("#####"))
         {
            the_file_name = the_file_name.replaceAll("#####",
               System.getProperty("user.dir"));
         }
         // Backslashes become "/" and doubled slashes collapse, so the directory is everything
         // before the last "/". For example, C:\data\\w.win becomes C:/data/w.win, with directory
         // C:/data.
         the_file_name = the_file_name.replaceAll("\\\\", "/");
         the_file_name = the_file_name.replaceAll("//", "/");

         // Create the initial directory and file name
         init_directory = the_file_name.substring(0,
            the_file_name.lastIndexOf("/"));
         init_file_name = the_file_name;
      }
      fc.setCurrentDirectory(new File(init_directory));
      if(init_file_name != null)
         fc.setSelectedFile(new File(init_file_name));

      Dimension dlgSize = new Dimension(700, 400);
      fc.setMinimumSize(dlgSize);
      fc.setPreferredSize(dlgSize);
      fc.setMultiSelectionEnabled(false);

      if(fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
      {
         String directoryName = fc.getCurrentDirectory().getPath();
         String fileName = fc.getSelectedFile().getName();
         String file_name = directoryName + System.getProperty("file.separator") +
            fileName;
         // The chosen path gets the same normalization, so stored names always use "/" as the
         // separator.
         file_name = file_name.replaceAll("\\\\", "/");
         file_name = file_name.replaceAll("//", "/");

         // Use "#####" to represent user.dir
         if(file_name.startsWith(System.getProperty("user.dir")))
         {
            // Replacing the working-directory prefix with "#####" keeps saved window files usable
            // when the program runs from a different directory.
            file_name = file_name.replaceAll(System.getProperty("user.dir"),
               "#####");
         }

         // Set the file name
         window_file_name = file_name;

         // Save the window
         saveWindow();

         file_was_saved = true;
      }
      return file_was_saved;
   }

   public void saveWindow()
   {
      // Check for unsaved window
      if(window_file_name == null)
      {
         saveWindowAs();
      }
      else
      {
         // Write the window to the previously used file
         try
         {
            // A leading "#####" stands for the working directory, stored that way by saveWindowAs.
            // It is expanded here before the file is opened.
            String file_name = window_file_name;

            if(file_name.startsWith("#####"))
               file_name = window_file_name.replaceAll("#####",
                  System.getProperty("user.dir"));

            // ObjectOutputStream.writeObject on an Externalizable object writes the class
            // descriptor and then calls writeExternal, so only the map of fields is stored, not
            // the Swing component tree. Errors are printed and the window otherwise stays as it
            // was.
            FileOutputStream fos = new FileOutputStream(file_name);
            try
            {
               ObjectOutputStream os = new ObjectOutputStream(fos);
               os.writeObject(this);
               os.close();
            }
            finally
            {
               fos.close();
            }
         }
         catch(Exception ex)
         {
            ex.printStackTrace();
         }
      }
   }

   public String getWindowFileName()
   {
      return window_file_name;
   }

   public Point getWindowLocation()
   {
      return window_location;
   }

   public Dimension getWindowSize()
   {
      return window_size;
   }

   /**
    ************************* Begin PdispWindowSettingsListener ****************
    ****************************************************************************
    Methods for the PdispWindowSettingsListener listener
    ****************************************************************************
    ****************************************************************************
    */

   /**
    * Method called from the PdispWindowSettings object to inform this class that
    * the available matchups have been updated to reflect a change in
    * control settings.
    */
   public void availableMatchupsUpdated(PdispWindowSettingsEvent the_event)
   {
      // Notify the other panels (tell them to update themselves)
      graph_panel.availableMatchupsUpdated();
      raw_data_panel.availableMatchupsUpdated();
   }

   /**
    * Method called from the PdispWindowSettings object to inform this class that
    * the geographical map plotters have been updated.
    */
   public void updateMapPlotters(PdispWindowSettingsEvent the_event)
   {
      // Nothing to do here
   }

   /**
    * Method called from the PdispWindowSettings object to inform this class that
    * the profile graph plotters have been updated.
    */
   public void updateGraphPlotters(PdispWindowSettingsEvent the_event)
   {
      // Notify the graph_panel object that the plotters have changed
      int plott_num = the_event.getPlatformNumber();
      // The event carries the platform number and its plotters, which are passed straight to the
      // graph panel.
      graph_panel.updateGraphPlotters(plott_num, the_event.getPlotters());
   }

   /**
    *************************** End PdispWindowSettingsListener
    ****************************************************************************
    ****************************************************************************
    */

   /**
    * Enable and disable controls depending on current settings.
    */
   public void enableControls()
   {
      // Enable close file
      mCloseFile.setEnabled(widget_settings.getEnableCloseFile());

      // Enable "save image" or "save spreadsheet"
      mSaveImageOrSpreadsheet.setEnabled(widget_settings.getEnableSaveImageOrSpreadsheet());

      // Set the text for "save image" or "save spreadsheet"
      mSaveImageOrSpreadsheet.setText(widget_settings.getImageOrSpreadsheetString());

      // Make these always available
      mSaveProgramState.setEnabled(true);
      mRestoreProgramState.setEnabled(true);

      // Print preview and print
      mPrintPreview.setEnabled(widget_settings.getEnablePrintPreview());
      mPrint.setEnabled(widget_settings.getEnablePrint());

      // Tools menu
      mDrawBoxes.setEnabled(widget_settings.getEnableRectangleSelection());
      // Each menu item and its toolbar button read the same widget_settings getter, so the two
      // stay in step.
      mDrawPolygons.setEnabled(widget_settings.getEnablePolygonSelection());
      mZoomIn.setEnabled(widget_settings.getEnableZoomIn());
      mZoomOut.setEnabled(widget_settings.getEnableZoomOut());
      mShowEntireEarth.setEnabled(widget_settings.getEnableResetZoom());
      mShowDistance.setEnabled(widget_settings.getEnableShowDistance());
      mGridlines.setEnabled(widget_settings.getEnableGridlines());
      mDataPoints.setEnabled(widget_settings.getEnableDataPoints());
      mPressureLayers.setEnabled(widget_settings.getEnablePressureLayers());

      // Toolbar
      draw_box_button.setEnabled(widget_settings.getEnableRectangleSelection());
      zoomin_button.setEnabled(widget_settings.getEnableZoomIn());
      zoomout_button.setEnabled(widget_settings.getEnableZoomOut());
      show_earth_button.setEnabled(widget_settings.getEnableResetZoom());
      show_distance_button.setEnabled(widget_settings.getEnableShowDistance());
      gridline_button.setEnabled(widget_settings.getEnableGridlines());
      datapoint_button.setEnabled(widget_settings.getEnableDataPoints());
      layer_button.setEnabled(widget_settings.getEnablePressureLayers());
      plot_type_list.setEnabled(widget_settings.getEnablePressureLevelOption());
      pressure_list.setEnabled(widget_settings.getEnablePressureSourceOption());
   }

   /**
    * Syncs the shared menu items and the plot type combo to the settings of the newly selected
    * tab. The listener is detached around each programmatic change so the sync is not handled as a
    * user action.
    */
   private void adjustControlsForNewTab()
   {
      // Get the tab index
      int the_index = tabbed_pane.getSelectedIndex();

      // Gridlines for map
      if(the_index == DATAFILTER)
      {
         // Set the checkbox item for gridlines
         mGridlines.removeActionListener(this);
         mGridlines.setSelected(window_settings.getGeogMapGridLines());
         mGridlines.addActionListener(this);

         subselection_panel.doWidgetEnabling();
      } // End "if mapping"
      else if(the_index == PROFILE) // Profile Graph
      {
         // Make sure to set up the graph panel correctly
         graph_panel.updateForPanelSelection();

         // The current record is redrawn only when a file is open.
         if(pdisp_file_data != null)
         {
            // Compute matchup data
            graph_panel.displayCollocation(window_settings.getCurrentRecord());
         }

         // Set the checkbox item for gridlines
         mGridlines.removeActionListener(this);
         mGridlines.setSelected(window_settings.showProfileGridLines());
         mGridlines.addActionListener(this);

         // Drawing data points for profiles
         mDataPoints.removeActionListener(this);
         mDataPoints.setSelected(window_settings.showProfileDataPoints());
         mDataPoints.addActionListener(this);

         // Drawing pressure layers
         mPressureLayers.removeActionListener(this);
         mPressureLayers.setSelected(window_settings.showProfilePressureLayers());
         mPressureLayers.addActionListener(this);

         // Set the pressure scale
         plot_type_list.removeActionListener(this);
         // The combo is rebuilt for each tab because the Profile tab offers eight scales,
         // including three Skew-T choices, while Vstat offers only the first five.
         plot_type_list.removeAllItems();
         // Entry i corresponds to profile plot type i+1, so type 1 is Pressure^2/7 and types 6 to
         // 8 are the Skew-T scales.
         plot_type_list.addItem("Pressure^2/7");
         plot_type_list.addItem("Linear");
         plot_type_list.addItem("Logarithmic");
         plot_type_list.addItem("Custom 1");
         plot_type_list.addItem("Custom 2");

         // Add the skew-t choices
         plot_type_list.addItem("SkewT/LogP 0.1");
         plot_type_list.addItem("SkewT/LogP 10");
         plot_type_list.addItem("SkewT/LogP 100");

         // Set the selected item
         plot_type_list.setSelectedIndex(window_settings.getProfilePlotType() - 1);
         plot_type_list.addActionListener(this);

         graph_panel.doWidgetEnabling();
      } // End "if graph_panel"
      else if(the_index == RAWDATA) // Ancillary Data
      {
         // Update the panel to display the currently selected collocation
         if(pdisp_file_data != null)
         {
            raw_data_panel.displayCollocation(window_settings.getCurrentRecord());
         }

         raw_data_panel.doWidgetEnabling();
      } // End "ancillary data"
      else if(the_index == VSTAT) // Vstat
      {
         // Update the panel
         vstat_panel.updateForPanelSelection();

         // Set the checkbox item for gridlines
         mGridlines.removeActionListener(this);
         mGridlines.setSelected(window_settings.showVstatGridLines());
         mGridlines.addActionListener(this);

         // Drawing data points for profiles
         mDataPoints.removeActionListener(this);
         mDataPoints.setSelected(window_settings.showVstatDataPoints());
         mDataPoints.addActionListener(this);

         // Drawing pressure layers for profiles
         mPressureLayers.removeActionListener(this);
         mPressureLayers.setSelected(window_settings.showVstatPressureLayers());
         mPressureLayers.addActionListener(this);

         // Set the Y-Axis options
         plot_type_list.removeActionListener(this);
         plot_type_list.removeAllItems();
         // Vstat stores its y-axis choice zero-based, so entry i is y-axis value i with no offset,
         // in the range 0 to 4.
         plot_type_list.addItem("Pressure^2/7");
         plot_type_list.addItem("Linear");
         plot_type_list.addItem("Logarithmic");
         plot_type_list.addItem("Custom 1");
         plot_type_list.addItem("Custom 2");

         // Set the selected item
         plot_type_list.setSelectedIndex(window_settings.getVstatYaxis());
         plot_type_list.addActionListener(this);

         vstat_panel.doWidgetEnabling(true);
      } // End "vstat"
      else if(the_index == SCATTER) // Scatter Plot
      {
         // Update the panel
         scatter_plot_panel.updateForPanelSelection();

         // Set the checkbox item for gridlines
         mGridlines.removeActionListener(this);
         mGridlines.setSelected(window_settings.showScatterPlotGridLines());
         mGridlines.addActionListener(this);

         scatter_plot_panel.doWidgetEnabling(true);
      } // End "scatter plot"
   }

   private void performZoomIn()
   {
      // Check for the graph panel
      int the_index = tabbed_pane.getSelectedIndex();

      // An exact return of 999.99 from the graph's zoomIn disables the zoom-in button; any zoom in
      // re-enables zoom out.
      if(the_index == PROFILE)
      {
         // Zooming in and out on the graph panel will cause it to be redrawn
         // with a different pressure range
         float new_min = graph_panel.zoomIn();
         if(new_min == 999.99F)
            zoomin_button.setEnabled(false);
         zoomout_button.setEnabled(true);
      } // End "if graph panel"
      else if(the_index == DATAFILTER)
      {
         subselection_panel.zoomIn();
      }
   }

   private void performZoomOut()
   {
      // Check for the graph panel
      int the_index = tabbed_pane.getSelectedIndex();

      // An exact return of -32768.0 from the graph's zoomOut disables the zoom-out button; any
      // zoom out re-enables zoom in.
      if(the_index == PROFILE)
      {
         // Zooming in and out on the graph panel will cause it to be redrawn
         // with a different pressure range
         float new_max = graph_panel.zoomOut();
         if(new_max == -32768.0F)
            zoomout_button.setEnabled(false);
         zoomin_button.setEnabled(true);
      } // End "if graph panel"
      else if(the_index == DATAFILTER)
      {
         subselection_panel.zoomOut();
      }
   }

   /**
    * Reopens the current file when it has changed on disk. A vanished file is only logged, and the
    * old data stays loaded.
    */
   public void checkForFileUpdate()
   {
      if(pdisp_file_data != null)
      {
         String the_file_name = pdisp_file_data.getFileName();
         boolean file_exists  = new File(the_file_name).exists();

         if(file_exists == true)
         {
            // Reopen the file if a newer version has been found
            if(pdisp_file_data.fileHasBeenUpdated() == true)
            {
               openFile(pdisp_file_data.getFileName());
            }
         }
         else
         {
            System.out.println("Previously opened file does not exist anymore");
         }
      }
   }

   public void rebuildOpenFile()
   {
      if(pdisp_file_data != null)
      {
         // Create the PdispFileReader object
         PdispFileReader pfr = new PdispFileReader(this, version, pdisp_file_data,
            window_settings, pdisp_file_data.getFileName(), window_name);

         // Check to see if the file exists (-1 means the file is available)
         if(pfr.checkFileStatus() == -1)
         {
            pfr.openFile(this);
         }
         else
         {
            JOptionPane.showMessageDialog(null,
               "The file that was open when this program was last run is no longer\n" +
               "available. The program will begin in a default state with no file open.\n\n" +
               "File Name: " + pdisp_file_data.getFileName(), "File Not Found",
               JOptionPane.WARNING_MESSAGE);
         }
      }
   }

   /**
    * Each selection in the chooser is passed to the accessory panel, with null for directories or
    * cleared selections. The chosen directory is stored with a trailing separator so that
    * directory + name forms a valid path.
    */
   private void openFile()
   {
      JFileChooser fc = new JFileChooser();
      file_panel = new PdispFilePanel(fc);
      fc.setAccessory(file_panel);
      fc.addPropertyChangeListener
      (
         new PropertyChangeListener()
         {
            public void propertyChange(PropertyChangeEvent evt)
            {
               if(evt.getPropertyName().equals(JFileChooser.
                  SELECTED_FILE_CHANGED_PROPERTY))
               {
                  File selected_file = (File) evt.getNewValue();

                  if((selected_file != null) && selected_file.isFile())
                  {
                     String file_name = selected_file.getPath();

                     // Process the PMP file
                     file_panel.newFileSelected(file_name);
                  }
                  else
                  {
                     // Set the file as not valid
                     file_panel.newFileSelected(null);
                  }
               }
            }
         }
      );

      // Get the last opened directory
      PdispGlobals globals = new PdispGlobals();
      String init_directory = globals.getLastDataDirectory();

      // Set the current directory
      fc.setCurrentDirectory(new File(init_directory));

      Dimension dlgSize = new Dimension(700, 400);
      fc.setMinimumSize(dlgSize);
      fc.setPreferredSize(dlgSize);
      fc.setMultiSelectionEnabled(false);

      if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
      {
         String fileName = fc.getSelectedFile().getName();
         String directoryName = fc.getCurrentDirectory().getPath();

         // Make sure directory ends with a slash
         if(!directoryName.endsWith(System.getProperty("file.separator")))
            directoryName += System.getProperty("file.separator");

         // Set these names into the globals object
         globals.setLastDataDirectory(directoryName);
         globals.setLastDataFile(fileName);

         // Call the other openFile method
         openFile(directoryName + fileName);
      }
   }

   /**
    * Open the file specified by the parameter.
    */
   public void openFile(String the_file)
   {
      // If a file is already open, close it now
      if(file_open)
         closeFile();

      // Set the wait cursor
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // Start the parsing of the file
      PdispFileReader pfr = new PdispFileReader(this, this.version,
         pdisp_file_data, window_settings, the_file, window_name);
      // The reader reports back through fileOpened. The wait cursor set above is reset there on
      // failure, or in setControls on success. When a file was open, closeFile has already nulled
      // pdisp_file_data, so the reader receives null.
      pfr.openFile(this);
   }

   /**
    ************************* Begin For Implementing PdispFileReaderListener ***
    ****************************************************************************
    ****************************************************************************
    */

   public void fileOpened(PdispFileReaderEvent the_event)
   {
      // See if the file is open
      if(the_event.fileOpened())
      {
         // pdisp_file_data must be set before setControls, which reads its file name for the
         // title. An updated file goes through handleFileOpen so that events are suppressed during
         // the refresh.
         file_open = true;

         // See if the file was updated before it was open
         if(the_event.fileUpdated())
         {
            pdisp_file_data = the_event.getFileData();
            window_settings.addPdispWindowSettingsListener(this);
            handleFileOpen();
         }
         else
         {
            pdisp_file_data = the_event.getFileData();
            window_settings.addPdispWindowSettingsListener(this);
            window_settings.addFileData(pdisp_file_data);
            widget_settings.fileOpened();
            enableControls();
            setControls();
         }
      }
      else
      {
         // Reset the cursor
         setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
   }

   /**
    * Runs the full refresh with ignore_events set, so combo box refills and selections during the
    * update do not reach actionPerformed. setControls clears the flag itself when it finishes, so
    * the enableControls call after it runs with events allowed.
    */
   private void handleFileOpen()
   {
      // Set the flags
      ignore_events = true;
      file_open = true;

      // Update the widget settings
      widget_settings.fileOpened();

      // Add the file data to the window settings
      window_settings.addFileData(pdisp_file_data);

      // Set the controls
      setControls();

      // Enable and disable controls as needed
      enableControls();

      // Reset the flag
      ignore_events = false;
   }

   /**
    * Every panel learns about the new file before the toolbar lists are set and the tab is
    * adjusted. pdisp_file_data must be non-null, since its file name goes into the title.
    */
   private void setControls()
   {
      // Set the flags
      ignore_events = true;

      // Give the panels some new data to work with
      subselection_panel.newFileOpened();
      graph_panel.newFileOpened();
      raw_data_panel.newFileOpened();
      vstat_panel.newFileOpened();
      scatter_plot_panel.newFileOpened();

      // Register the window settings with the subselection panel, and hand them its filters, the
      // blacklist read from blacklist.tmp included
      subselection_panel.addSubselectionPanelListener(window_settings);
      subselection_panel.decideWhichToDisplay();

      // Change the settings of the pressure levels and plot type
      int selected_tab = tabbed_pane.getSelectedIndex();
      // Profile plot types are stored one-based and the vstat y-axis zero-based, hence the -1 only
      // for tab 1.
      if(selected_tab == PROFILE)
         plot_type_list.setSelectedIndex(window_settings.getProfilePlotType() - 1);
      else if(selected_tab == VSTAT)
         plot_type_list.setSelectedIndex(window_settings.getVstatYaxis());
      pressure_list.setSelectedIndex(window_settings.getPressurePlottingOption());

      // Do the widget enabling
      if(selected_tab == DATAFILTER)
         subselection_panel.doWidgetEnabling();
      else if(selected_tab == PROFILE)
         graph_panel.doWidgetEnabling();
      else if(selected_tab == RAWDATA)
         raw_data_panel.doWidgetEnabling();
      else if(selected_tab == VSTAT)
         vstat_panel.doWidgetEnabling(true);
      else if(selected_tab == SCATTER)
         scatter_plot_panel.doWidgetEnabling(true);

      // Adjust the controls
      adjustControlsForNewTab();

      // Change the title to show what file is open
      setTitle("NPROVS ProfileDisplay " + this.version + "     " +
         pdisp_file_data.getFileName());

      // Restore the default cursor
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      // Reset the flag
      ignore_events = false;
   }

   /**
    *************************** End For Implementing PdispFileReaderListener ****
    ****************************************************************************
    ****************************************************************************
    */

   private void closeFile()
   {
      // Ignore events
      ignore_events = true;

      // Update the flag (this is and is not related to the window_settings file_open
      // flag)
      file_open = false;

      // Remove the PdispFileData object
      pdisp_file_data = null;

      // Clear out the file-specific settings
      subselection_panel.fileClosed();
      graph_panel.fileClosed();
      raw_data_panel.fileClosed();
      vstat_panel.fileClosed();
      scatter_plot_panel.fileClosed();

      // Baseline profile list (this is, and is not, related to the window_settings
      // file_open flag)
      baseline_profile_list.removeAllItems();
      // Refilling the baseline list fires action events. ignore_events must already be set,
      // because changeBaselineProfile would read pdisp_file_data, which is null by now. The
      // placeholder keeps the list non-empty and matches the one created in setUpToolBar.
      baseline_profile_list.addItem("Baseline Profile");

      // Set the title so that it says no file is open
      setTitle("NPROVS ProfileDisplay " + version);

      // Set the widget settings
      window_settings.closeFile();
      // window_settings is cleared before widget_settings reports the closed file, and
      // enableControls then applies the new enabled states.
      widget_settings.fileClosed();
      enableControls();

      // Allow events
      ignore_events = false;
   }

   public void updateCustomColors()
   {
      graph_panel.updateColors();
      subselection_panel.updateColors();
      vstat_panel.updateColors();
      scatter_plot_panel.updateColors();
   }

   private void changePlotType()
   {
      // Check for the graph panel
      int the_index = tabbed_pane.getSelectedIndex();

      if(the_index == PROFILE)
      {
         // Get what is selected
         int selected_item = plot_type_list.getSelectedIndex();
         // Profile plot types are one-based: combo index 0 is type 1. Types 6 to 8 are the Skew-T
         // scales, which disable gridlines; index 5 becomes type 6 and turns gridlines off.
         selected_item += 1;

         // Change the setting in the window_settings object
         window_settings.setProfilePlotType(selected_item);

         // Call the graph panel's update graph method
         graph_panel.updateGraph();

         // Add or remove the ability to use gridlines (not for skew-t plots)
         if(selected_item < 6)
            widget_settings.setEnableGridlines(true);
         else
            widget_settings.setEnableGridlines(false);

      } // End "if graph panel"
      else if(the_index == VSTAT)
      {
         // Get what is selected
         int selected_item = plot_type_list.getSelectedIndex();

         // Change the setting in the window_settings object
         window_settings.setVstatYaxis(selected_item);

         // Call the vstat panel's update graph method
         vstat_panel.updateGraph();
      }
   }

   /**
    * Each tab keeps its own gridline setting, and the shared menu check box is resynced after each
    * toggle. The Ancillary Data tab (2) has no gridlines, so the toggle does nothing there.
    */
   private void toggleGridlines()
   {
      // Check the tabbed pane
      int the_index = tabbed_pane.getSelectedIndex();

      if(the_index == DATAFILTER)
      {
         // Change the setting
         boolean flag = !window_settings.getGeogMapGridLines();
         window_settings.setGeogMapGridLines(flag);

         // Notify the map panel
         subselection_panel.changeMapDisplay(window_settings.getGeogMapGridLines());

         // Change the menuitem
         mGridlines.removeActionListener(this);
         mGridlines.setSelected(window_settings.getGeogMapGridLines());
         mGridlines.addActionListener(this);
      }
      else if(the_index == PROFILE)
      {
         // Toggle the gridlines
         window_settings.toggleShowProfileGridLines();

         // Turning off and on gridlines will cause the graph panel to be redrawn
         graph_panel.updateGraph();

         // Make sure that the menu item is synced
         mGridlines.removeActionListener(this);
         mGridlines.setSelected(window_settings.showProfileGridLines());
         mGridlines.addActionListener(this);
      }
      else if(the_index == VSTAT)
      {
         // Toggle the gridlines
         window_settings.toggleShowVstatGridLines();

         // Turning off and on gridlines will cause the vstat panel to be redrawn
         vstat_panel.updateGraph();

         // Make sure that the menu item is synced
         mGridlines.removeActionListener(this);
         mGridlines.setSelected(window_settings.showVstatGridLines());
         mGridlines.addActionListener(this);
      }
      else if(the_index == SCATTER)
      {
         // Toggle the gridlines
         window_settings.toggleShowScatterPlotGridLines();

         // Turning off and on gridlines will cause the panel to be redrawn
         scatter_plot_panel.updateGraph();

         // Make sure that the menu item is synced
         mGridlines.removeActionListener(this);
         mGridlines.setSelected(window_settings.showScatterPlotGridLines());
         mGridlines.addActionListener(this);
      }
   }

   /**
    * Data points exist only for the Profile (1) and Vstat (3) tabs; on other tabs the toggle does
    * nothing.
    */
   private void toggleDataPoints()
   {
      // Check the tabbed pane
      int the_index = tabbed_pane.getSelectedIndex();

      if(the_index == PROFILE)
      {
         // Toggle the data points
         window_settings.toggleShowProfileDataPoints();

         // Turning off and on data points will cause the graph panel to be redrawn
         graph_panel.updateGraph();

         // Make sure that the menu item is synced
         mDataPoints.removeActionListener(this);
         mDataPoints.setSelected(window_settings.showProfileDataPoints());
         mDataPoints.addActionListener(this);
      }
      else if(the_index == VSTAT)
      {
         // Toggle the data points
         window_settings.toggleShowVstatDataPoints();

         // Turning off and on data points will cause the vstat panel to be redrawn
         vstat_panel.updateGraph();

         // Make sure that the menu item is synced
         mDataPoints.removeActionListener(this);
         mDataPoints.setSelected(window_settings.showVstatDataPoints());
         mDataPoints.addActionListener(this);
      }
   }

   /**
    * Pressure layers exist only for the Profile (1) and Vstat (3) tabs; on other tabs the toggle
    * does nothing.
    */
   private void togglePressureLayers()
   {
      // Check the tabbed pane
      int the_index = tabbed_pane.getSelectedIndex();

      if(the_index == PROFILE)
      {
         // Toggle the pressure layers
         window_settings.toggleShowProfilePressureLayers();

         // Turning off and on pressure layers will cause the graph panel to be
         // redrawn
         graph_panel.updateGraph();

         // Make sure that the menu item is synced
         mPressureLayers.removeActionListener(this);
         mPressureLayers.setSelected(window_settings.showProfilePressureLayers());
         mPressureLayers.addActionListener(this);
      }
      else if(the_index == VSTAT)
      {
         // Toggle the pressure layers
         window_settings.toggleShowVstatPressureLayers();

         // Turning off and on pressure layers will cause the vstat panel to be
         // redrawn
         vstat_panel.updateGraph();

         // Make sure that the menu item is synced
         mPressureLayers.removeActionListener(this);
         mPressureLayers.setSelected(window_settings.showVstatPressureLayers());
         mPressureLayers.addActionListener(this);
      }
   }

   /**
    * The dialog reports back through prefsChanged, with this window as its listener.
    */
   private void changePreferences()
   {
      new PdispPrefsDialog(this, this);
   }

   /**
    *************************** Begin PreferenceDialogListener ****
    ****************************************************************************
    ****************************************************************************
    */

   public void prefsChanged(PreferenceDialogEvent the_event)
   {
      Object o = the_event.getPreferences();

      // General Preferences
      if(o instanceof PdispGeneralPrefs)
      {
         // Get the general prefs object
         PdispGeneralPrefs prefs = (PdispGeneralPrefs)o;

         EdgeGlobals edge_globals = new EdgeGlobals();

         // Set the moisture profile cap option
         edge_globals.setMoistureProfileCapOption(prefs.getMoistureProfileCapOption());

         // Set the moisture profile capping pressure
         edge_globals.setMoistureProfileCapPressure(prefs.getMoistureProfileCapPressure());

         // Set the color preferences
         PdispGlobals pdisp_globals = new PdispGlobals();
         pdisp_globals.setProfileGraphBackgroundColor(prefs.getProfileGraphBackgroundColor());
         pdisp_globals.setVstatBackgroundColor(prefs.getVstatBackgroundColor());
         pdisp_globals.setScatterPlotBackgroundColor(prefs.getScatterPlotBackgroundColor());

         // Set the units, which EdgeGlobals, ProfileGlobals and the graph read from PdispGlobals
         pdisp_globals.setPressureUnit(prefs.getPressureUnit());
         pdisp_globals.setTemperatureUnit(prefs.getTemperatureUnit());

         // Redraw the graph
         graph_panel.updateGraph();

         // Redraw the current profiles
         if(pdisp_file_data != null)
         {
            // Profiles are redrawn only when a file is open, since both panels need a current
            // record.
            graph_panel.displayCollocation(window_settings.getCurrentRecord());
            raw_data_panel.displayCollocation(window_settings.getCurrentRecord());
         }
      }
      // Platform Colors
      else if(o instanceof PlatformColors)
      {
         // Make the changes in the panels
         graph_panel.updateColors();
         subselection_panel.updateColors();
         vstat_panel.updateColors();
         scatter_plot_panel.updateColors();
      }
   }


   /**
    *************************** End PreferenceDialogListener ***************
    ****************************************************************************
    ****************************************************************************
    */

   private void changeBaselineProfile()
   {
      // Get the index
      int ndex = baseline_profile_list.getSelectedIndex();

      // Get the platform number for this profile
      int platform_number = pdisp_file_data.getProfileGroupNumber(ndex);

      // Change the baseline profile in the settings object (WindowSettings)
      window_settings.setBaselinePlatformNumber(platform_number);
      // The list index is used both as the profile index into pdisp_file_data and as the stored
      // baseline profile. Both settings are updated before the graph panel reads them.
      window_settings.setBaselineProfile(ndex);

      // Change the baseline profile in the pd_graphing object (GraphPanel)
      graph_panel.changeBaselineProfile();

      // Apply the new settings
      graph_panel.adjustForNewBaseline();

   }

   public void resetScatterPlot()
   {
      scatter_plot_panel.resetScatterPlot();
   }

   private void saveSubselection()
   {
      // Get the system names
      String[] systemNames = pdisp_file_data.getPlatformNames();

      JFileChooser fc = new JFileChooser();
      file_subselect_panel = new PdispFileSubselectionPanel(fc, systemNames);
      fc.setAccessory(file_subselect_panel);

      // Get the last opened directory
      PdispGlobals globals = new PdispGlobals();
      String init_directory = globals.getLastDataDirectory();

      // Set the current directory
      fc.setCurrentDirectory(new File(init_directory));

      Dimension dlgSize = new Dimension(700, 400);
      fc.setMinimumSize(dlgSize);
      fc.setPreferredSize(dlgSize);
      fc.setMultiSelectionEnabled(false);

      if(fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
      {
         String fileName = fc.getSelectedFile().getName();
         String directoryName = fc.getCurrentDirectory().getPath();

         // Make sure directory ends with a slash
         if(!directoryName.endsWith(System.getProperty("file.separator")))
            directoryName += System.getProperty("file.separator");

         // Set these names into the globals object
         globals.setLastDataDirectory(directoryName);
         globals.setLastDataFile(fileName);

         // Build the full output file name
         String full_file_name = directoryName + fileName;

         RandomAccessFile rin = null;
         RandomAccessFile rout = null;
         try
         {
            // Check for the same name as the currently open file
            boolean can_write = true;
            File test_file = new File(full_file_name);
            String current_file_name = pdisp_file_data.getFileName();
            // Writing over the currently open file is allowed only after confirmation. The file is
            // then reopened at the end so the window shows the new contents.
            if(full_file_name.equals(current_file_name))
            {
               // Ask if user wants to replace the current file
               int button_pressed = JOptionPane.showConfirmDialog(this,
                  "The file name you chose is the same as the file.\n" +
                  "that is currently open. Do you want to replace\n" +
                  "the current file with a new one containing the\n" +
                  "selected data?", "Replace Current File?",
                  JOptionPane.YES_NO_CANCEL_OPTION);
               if(button_pressed == JOptionPane.CANCEL_OPTION)
               {
                  can_write = false;
               }
               else if(button_pressed == JOptionPane.NO_OPTION)
               {
                  can_write = false;
                  // Answering No restarts the whole dialog by recursion so another name can be
                  // picked. This call then returns without writing anything.
                  saveSubselection();
               }
            }
            else if(test_file.exists())
            {
               // Ask if the user wants to overwrite the file
               int button_pressed = JOptionPane.showConfirmDialog(this,
                  "The file already exists.\n" +
                  "Do you want to overwrite it?", "Overwrite File?",
                  JOptionPane.YES_NO_CANCEL_OPTION);
               if(button_pressed == JOptionPane.CANCEL_OPTION)
               {
                  can_write = false;
               }
               else if(button_pressed == JOptionPane.NO_OPTION)
               {
                  can_write = false;
                  saveSubselection();
               }
            }

            if(can_write == false)
            {
               return;
            }

            // Determine which systems to include in the output file
            String[] new_platform_names = file_subselect_panel.getOutputSystemNames();

            // Now determine the platform indexes that match these names
            int[] platform_indexes = new int[new_platform_names.length];
            // total_record_length is the size of one output record: the sum of the lengths of the
            // chosen platforms. platform_indexes maps each output position to a source platform,
            // so output order follows the names returned by the accessory panel, not the source
            // order.
            int total_record_length = 0;
            for(int lcv1 = 0; lcv1 < new_platform_names.length; lcv1++)
            {
               for(int lcv2 = 0; lcv2 < systemNames.length; lcv2++)
               {
                  if(new_platform_names[lcv1].equals(systemNames[lcv2]) == true)
                  {
                     platform_indexes[lcv1] = lcv2;
                     total_record_length += pdisp_file_data.getPlatformLength(lcv2);
                  }
               }
            }

            // Open the existing file
            rin = new RandomAccessFile(pdisp_file_data.getFileName(), "r");

            // Open the temporary file and write the header
            String temp_name = directoryName + "pdisp_temp.pmp";
            // Output goes first to a fixed temporary file in the target directory, because the
            // chosen target may be the very file rin is reading. Writing to it directly would
            // overwrite records before they were copied. The temporary file is renamed onto the
            // target only after both files are closed.
            rout = new RandomAccessFile(temp_name, "rw");

            int header_length = pdisp_file_data.getHeaderLength();
            int collocation_length = pdisp_file_data.getRecordLength();
            int n_collocations = window_settings.getNumberOfCollocations();
            int counter = 0;

            rin.seek(0);
            rout.seek(0);
            // The source header is copied verbatim as a base. Only the fields patched further down
            // change, so every other header field keeps its source value.
            byte[] header = new byte[header_length];
            rin.readFully(header);
            rout.write(header);

            // Write the data
            int min_date = 20991231;
            int max_date = 0;
            // Source record lcv starts at header_length + lcv*collocation_length, computed in long
            // so that large files cannot overflow int. With a 4000-byte header and 1200-byte
            // records, record 3 starts at 7600. Selected records are packed one after another in
            // the output at header_length + counter*total_record_length, so unselected records
            // leave no gaps.
            for(int lcv = 0; lcv < n_collocations; lcv++)
            {
               // See if display is wanted
               if(window_settings.getDisplayRecord(lcv) == true)
               {
                  // Get the position of the record
                  long pos = header_length + (long)lcv*collocation_length;

                  // Seek to the position in the temp file to write the data
                  rout.seek(header_length + (long)counter*total_record_length);

                  // Go through the platform indexes
                  for(int lcv2 = 0; lcv2 < platform_indexes.length; lcv2++)
                  {
                     // Write the current platform to the temporary file
                     int index = platform_indexes[lcv2];

                     // Seek the to platform position
                     rin.seek(pos + pdisp_file_data.getPlatformOffset(index));

                     // Read from the file
                     byte[] buf = new byte[pdisp_file_data.getPlatformLength(index)];
                     // readFully throws if the file ends before the platform block is complete,
                     // which ends the whole save through the catch below.
                     rin.readFully(buf);

                     // Write to the temp file
                     rout.write(buf);
                  }

                  // Increment the counter
                  counter++;
               }
            }

            // Correct the min and max dates if necessary
            if(min_date == 20991231)
               min_date = -32768;
            if(max_date == 00000000)
               max_date = -32768;

            // Increment the number of collocations
            counter++;

            // OK, we have now written the platform data. Now write the header
            // information
            if(pdisp_file_data.swapBytes() == true)
            {
               counter = EdgeUtils.intByteSwap(counter);
               min_date = EdgeUtils.intByteSwap(min_date);
               max_date = EdgeUtils.intByteSwap(max_date);
            }
            // The header is patched in place once the data is written. The collocation count goes
            // at byte 24 and the two date ints at bytes 40 and 44. The creation date written a few
            // lines below lands at byte 48, straight after them. RandomAccessFile.writeInt always
            // writes big-endian, so each value is byte-swapped first when the source file is
            // flagged for swapping; the copy then keeps the source file's byte order.
            rout.seek(24);
            rout.writeInt(counter);
            rout.seek(40);
            rout.writeInt(min_date);
            rout.writeInt(max_date);

            // Write the creation date
            Calendar cal           = Calendar.getInstance();
            int the_month          = cal.get(Calendar.MONTH);
            int the_year           = cal.get(Calendar.YEAR);
            the_month++;
            int the_day            = cal.get(Calendar.DATE);
            // Calendar.MONTH is zero-based, hence the increment above. The date is packed as a
            // single yyyymmdd int: month 3, day 7 adds 307 to year*10000.
            int created_date = the_year*10000 + the_month*100 + the_day;
            if(pdisp_file_data.swapBytes() == true)
            {
               created_date = EdgeUtils.intByteSwap(created_date);
            }
            rout.writeInt(created_date);

            // Write the new number of platforms
            counter = platform_indexes.length;
            if(pdisp_file_data.swapBytes() == true)
            {
               counter = EdgeUtils.intByteSwap(counter);
            }
            // The platform count sits at byte 12. counter is reused here and no longer holds the
            // collocation count.
            rout.seek(12);
            rout.writeInt(counter);

            // Write the updated platform information
            for(int lcv = 0; lcv < platform_indexes.length; lcv++)
            {
               int index = platform_indexes[lcv];

               // Update the id
               int platform_id = pdisp_file_data.getPlatformID(index);
               if(pdisp_file_data.swapBytes() == true)
               {
                  platform_id = EdgeUtils.intByteSwap(platform_id);
               }
               // Platform IDs form a packed array of 4-byte ints starting at byte 76, one per
               // output platform, so the second ID is written at byte 80.
               rout.seek(76 + lcv*4);
               rout.writeInt(platform_id);

               // Update the platform information
               int offset = 300 + lcv*152;
               rout.seek(offset);
               int the_in = pdisp_file_data.getPlatformType(index);
               if(pdisp_file_data.swapBytes() == true)
               {
                  the_in = EdgeUtils.intByteSwap(the_in);
               }
               rout.writeInt(the_in);

               // Space for system name (first 36 characters) (4 bytes for each letter)
               for(int lcv3 = 0; lcv3 < 36; lcv3++)
               {
                  // Every name slot holds one character widened to a full int. Slots past the end
                  // of the name are padded with -32768, and characters past the 36th are dropped.
                  // A 5-letter name gives 5 character ints and 31 padding ints.
                  int temp_int = -32768;
                  if(lcv3 < new_platform_names[lcv].length())
                     temp_int = new_platform_names[lcv].charAt(lcv3);
                  if(pdisp_file_data.swapBytes() == true)
                  {
                     temp_int = EdgeUtils.intByteSwap(temp_int);
                  }
                  rout.writeInt(temp_int);
               }

               // Write the platform length field
               int temp_int = pdisp_file_data.getPlatformLength(index);
               if(pdisp_file_data.swapBytes() == true)
               {
                  temp_int = EdgeUtils.intByteSwap(temp_int);
               }
               rout.writeInt(temp_int);
            }

            // Fill the rest of the header with "missing" values
            int pos = (int)rout.getFilePointer();
            int the_int = -32768;
            if(pdisp_file_data.swapBytes() == true)
            {
               the_int = EdgeUtils.intByteSwap(the_int);
            }
            while(pos < header_length)
            {
               rout.writeInt(the_int);
               pos += 4;
            }

            // Close the files
            rin.close();
            rout.close();

            JOptionPane.showMessageDialog(this,
               "A new file has been created containing\nthe currently selected collocations.",
               "New File Created", JOptionPane.INFORMATION_MESSAGE);

            // Move the temporary file to the selected name
            File new_file = new File(full_file_name);
            if(new_file.exists())
               new_file.delete();
            File old_file = new File(temp_name);
            old_file.renameTo(new_file);

            // The reopen happens only when the target is the open file, and only after the rename,
            // so the reader sees the finished file.
            if(full_file_name.equals(current_file_name) == true)
            {
               openFile(full_file_name);
            }
         }
         catch(Exception e1)
         {
            EdgeUtils.closeQuietly(rin);
            EdgeUtils.closeQuietly(rout);
            ErrorHandler.handleError("An error occurred while trying to save the collocations: " +
               full_file_name, "PdispWindow", "saveSubselection", e1, false);
         }
      }
   }

   private void saveProfileData()
   {
      JFileChooser fc = new JFileChooser();
      file_panel = new PdispFilePanel(fc);
      fc.setAccessory(file_panel);

      // Get the last raw data directory
      PdispGlobals globals = new PdispGlobals();
      String init_directory = globals.getLastRawDataDirectory();

      // Set the current directory
      fc.setCurrentDirectory(new File(init_directory));

      Dimension dlgSize = new Dimension(700, 400);
      fc.setMinimumSize(dlgSize);
      fc.setPreferredSize(dlgSize);
      fc.setMultiSelectionEnabled(false);

      if(fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
      {
         String fileName = fc.getSelectedFile().getName();
         String directoryName = fc.getCurrentDirectory().getPath();

         // Make sure directory ends with a slash
         if(!directoryName.endsWith(System.getProperty("file.separator")))
            directoryName += System.getProperty("file.separator");

         // Set the directory into the globals object
         globals.setLastRawDataDirectory(directoryName);

         // Build the full output file name
         String full_file_name = directoryName + fileName;

         DataOutputStream the_out = null;
         RandomAccessFile rin = null;
         try
         {
            // See if the file already exists
            File new_file = new File(full_file_name);
            boolean can_write = true;

            if(new_file.exists())
            {
               // Ask if the user wants to overwrite the file
               int button_pressed = JOptionPane.showConfirmDialog(this,
                  "The file already exists.\n" +
                  "Do you want to overwrite it?", "Overwrite File?",
                  JOptionPane.YES_NO_CANCEL_OPTION);
               if(button_pressed == JOptionPane.CANCEL_OPTION)
               {
                  can_write = false;
               }
               else if(button_pressed == JOptionPane.NO_OPTION)
               {
                  can_write = false;
                  saveProfileData();
               }
            }

            if(can_write == false)
            {
               return;
            }

            // Create a FileOutputStream and a DataOutputStream
            the_out = new DataOutputStream(new FileOutputStream(full_file_name));

            // Create a RandomAccessFile for reading the PMP file
            rin = new RandomAccessFile(pdisp_file_data.getFileName(), "r");

            // Get the header and record lengths
            int header_length     = pdisp_file_data.getHeaderLength();
            int collocation_length = pdisp_file_data.getRecordLength();

            // Get the number of records in the PMP file
            int n_collocations = window_settings.getNumberOfCollocations();

            // Get the number of collocations selected
            int n_records = 0;
            // n_records counts only the records flagged for display. The same test filters the
            // record loop below, so the count matches the blocks written for each profile.
            for(int lcv3 = 0; lcv3 < n_collocations; lcv3++)
            {
               if(window_settings.getDisplayRecord(lcv3) == true)
               {
                  n_records++;
               }
            }

            // Write number of collocations
            String temp_string = "Number of collocations: " + n_records;
            // DataOutputStream.writeChars writes each char as two big-endian bytes, with no
            // byte-order mark or terminator, so the output is UTF-16BE text. "Number of
            // collocations: 12" takes 52 bytes.
            the_out.writeChars(temp_string);

            // Get the number of profiles
            int n_profiles       = pdisp_file_data.getNumberOfProfiles();

            // Go through each profile and get the selections
            for(int lcv1 = 0; lcv1 < n_profiles; lcv1++)
            {
               // Get the profile selections
               boolean[] selections = window_settings.getProfileSelections(lcv1);

               // If this is selected, write it out for each collocation
               for(int lcv2 = 0; lcv2 <= 1; lcv2++)
               {
                  // selections[0] drives the temperature pass and selections[1] the dewpoint pass,
                  // so the array needs at least two entries. Each selected profile and type gets
                  // its own header and one block per displayed collocation.
                  if(selections[lcv2] == true)
                  {
                     // Get the platform number and profile number
                     int the_platform = pdisp_file_data.getProfileGroupNumber(lcv1);
                     int the_profile = pdisp_file_data.getProfileNumber(lcv1);

                     String name1 = pdisp_file_data.getProfileGroupName(lcv1);
                     String name2 = pdisp_file_data.getProfileName(lcv1);
                     name1 = name1.trim();
                     name2 = name2.trim();
                     // When the group name equals the profile name it is blanked so the name is
                     // not printed twice. Group "X" with profile "X" gives "Temperature  X", with
                     // a double space.
                     if(name1.equals(name2))
                        name1 = "";

                     // Write a header for this profile type
                     String profile_type = "Temperature ";
                     if(lcv2 == 1)
                        profile_type = "Dewpoint Temperature ";
                     String the_header = profile_type + name1.trim() + " " + name2.trim();
                     the_out.writeChars("\n\n" + "====================" + "\n" + the_header);

                     // Get the Platform object that turns the raw data into profiles
                     Platform platform = window_settings.getPlatform(the_platform);

                     // Go through the collocations
                     for(int lcv3 = 0; lcv3 < n_collocations; lcv3++)
                     {
                        // See if display is wanted
                        if(window_settings.getDisplayRecord(lcv3) == true)
                        {
                           // Get the position of the record
                           long pos = header_length + (long)lcv3*collocation_length;

                           // Get the position of the platform in the record
                           long start = pos + pdisp_file_data.getPlatformOffset(the_platform);

                           // Seek to the position of the data
                           rin.seek(start);

                           // Read the data into a byte array
                           byte[] data = new byte[pdisp_file_data.getPlatformLength(the_platform)];

                           // Fill the byte array
                           rin.readFully(data);

                           // Create an array of shorts from the data
                           short[] s_array = new short[data.length/2];

                           // Create a DataInputStream
                           DataInputStream the_in = new DataInputStream(
                              new ByteArrayInputStream(data));

                           // Read the data
                           for(int i = 0; i < data.length/2; i++)
                           {
                              // DataInputStream.readShort reads big-endian, so values are swapped
                              // when the file is flagged. An odd trailing byte in the platform
                              // block is never read, because the loop stops at data.length/2.
                              short temp_short = the_in.readShort();
                              if(pdisp_file_data.swapBytes() == true)
                              {
                                 temp_short = EdgeUtils.shortByteSwap(temp_short);
                              }
                              s_array[i] = temp_short;
                           }

                           // Close the DataInputStream
                           the_in.close();
                           the_in = null;

                           // Add the data to the Platform object
                           platform.addDataBuffer(s_array);

                           // Get the selected profile data from the platform
                           Profile[] profiles = null;
                           // Profiles are taken from the Platform object only after this record's
                           // shorts have been added, so they belong to the current collocation.
                           if(lcv2 == 0)
                           {
                              profiles = platform.getTemperatureProfiles();
                           }
                           else
                           {
                              profiles = platform.getDewpointProfiles();
                           }

                           // Now write the data
                           int n_points = 0;

                           // A missing profile still gets a block with zero points and empty
                           // Pressures and Data lines. Every displayed collocation therefore
                           // produces one block per selected profile.
                           if(profiles[the_profile] != null)
                           {
                              n_points = profiles[the_profile].getNumberOfPoints();
                              the_out.writeChars("\n" + "Num Points: " + n_points + "\n");
                              the_out.writeChars("Pressures: ");
                              // Pressures and values are written as two parallel lines of n_points
                              // entries each; the i-th value pairs with the i-th pressure.
                              for(int lcv4 = 0; lcv4 < n_points; lcv4++)
                              {
                                 float p = profiles[the_profile].getPressure(lcv4);
                                 the_out.writeChars(p + " ");
                              }
                              the_out.writeChars("\n");
                              the_out.writeChars("Data: ");
                              for(int lcv4 = 0; lcv4 < n_points; lcv4++)
                              {
                                 float d = profiles[the_profile].getVal(lcv4);
                                 the_out.writeChars(d + " ");
                              }
                              the_out.writeChars("\n");
                           }
                           else
                           {
                              the_out.writeChars("\n" + "Num Points: 0" + "\n");
                              the_out.writeChars("Pressures: " + "\n");
                              the_out.writeChars("Data: " + "\n");
                           }
                        }
                     } // End loop through collocations
                  } // End "if selected"
               } // End loop through temperature/dewpoint
            } // End loop through profiles

            // Close the RandomAccessFile
            rin.close();

            // Close the DataOutputStream
            the_out.close();
         }
         catch(Exception e1)
         {
            EdgeUtils.closeQuietly(rin);
            EdgeUtils.closeQuietly(the_out);
            ErrorHandler.handleError("An error occurred while trying to save the profile data: " +
               full_file_name, "PdispWindow", "saveProfileData", e1, false);
         }
      } // End "if approve option"
   }

   private void saveStatisticData()
   {
      // Get the system names
      String[] systemNames = pdisp_file_data.getPlatformNames();

      JFileChooser fc = new JFileChooser();

      // Get the last opened directory
      PdispGlobals globals = new PdispGlobals();
      String init_directory = globals.getLastDataDirectory();

      // Set the current directory
      fc.setCurrentDirectory(new File(init_directory));

      Dimension dlgSize = new Dimension(700, 400);
      fc.setMinimumSize(dlgSize);
      fc.setPreferredSize(dlgSize);
      fc.setMultiSelectionEnabled(false);

      if(fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
      {
         Cursor old_cursor = getCursor();

         String fileName = fc.getSelectedFile().getName();
         String directoryName = fc.getCurrentDirectory().getPath();

         // Make sure directory ends with a slash
         if(!directoryName.endsWith(System.getProperty("file.separator")))
            directoryName += System.getProperty("file.separator");

         // Set these names into the globals object
         globals.setLastDataDirectory(directoryName);
         globals.setLastDataFile(fileName);

         // Build the full output file name
         String full_file_name = directoryName + fileName;

         // Set the wait cursor
         setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

         // Save the data
         vstat_panel.saveStatisticData(full_file_name);

         // Restore the cursor
         setCursor(old_cursor);

         JOptionPane.showMessageDialog(null,
            "The vertical statistic data have been saved.",
            "Vertical Statistics Saved", JOptionPane.INFORMATION_MESSAGE);
      } // End "if approve_option"
   }

   private void addCollocationToBlacklist()
   {
      // get blacklist for open pmp file
      try
      {
         String sep = System.getProperty("file.separator");
         String path = System.getProperty("user.dir") + sep + "pdisp_dir" + sep +
            "files";
         String full_name = pdisp_file_data.getFileName();
         // The blacklist lives in user.dir/pdisp_dir/files/<data file name>/blacklist.tmp. The
         // substring keeps the leading separator: "/data/a.pmp" gives "/a.pmp" and the path
         // ".../files/a.pmp/blacklist.tmp". If that file cannot be read, the exception is printed
         // and the record is added neither to the file nor to pdisp_file_data.
         String file_name = full_name.substring(full_name.lastIndexOf(sep));
         String black_name = path + file_name + sep + "blacklist.tmp";

         ObjectInputStream ois = new ObjectInputStream(new FileInputStream(
            black_name));
         Vector the_blacklist = (Vector)ois.readObject();
         ois.close();

         // add this collocation to the blacklist
         Integer record = window_settings.getCurrentRecord();

         // The stored list keeps each record only once.
         if(!the_blacklist.contains(record))
         {
            the_blacklist.add(record);
         }

         // add it to the PdispFileData object
         pdisp_file_data.addCollocationToBlacklist(window_settings.getCurrentRecord());

         // add it to the temp file
         ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(
            black_name));
         oos.writeObject(the_blacklist);
         oos.close();

         // Tell the subselection panel that the blacklist has been updated
         subselection_panel.blacklistUpdated();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   private void manageBlacklist()
   {
      BlacklistDialog bd = new BlacklistDialog(this, pdisp_file_data);

      // Only OK applies the edited list. It replaces the whole blacklist in pdisp_file_data,
      // clearing it first so that removed records are dropped.
      if(bd.okButtonPressed())
      {
         Vector the_list = bd.getUpdatedBlacklist();

         // Clear out the old blacklist
         pdisp_file_data.clearBlacklist();

         // Add each record to the blacklist
         for(int lcv = 0; lcv < the_list.size(); lcv++)
         {
            int the_ndx = ((Integer)the_list.elementAt(lcv)).intValue();
            pdisp_file_data.addCollocationToBlacklist(the_ndx);
         }

         // Do whatever else needs to be done with the blacklist when it
         // is updated
         subselection_panel.blacklistUpdated();
      }
   }

   /**
    * On tabs 2 and 3 this item saves a spreadsheet through the panel. Other tabs save an image of
    * makeImage in the chosen format.
    */
   private void doSaveImageOrSpreadsheet()
   {
      // Get the tab index
      int the_index = tabbed_pane.getSelectedIndex();

      if(the_index == VSTAT)
      {
         // Save the vertical statistic spreadsheet
         vstat_panel.saveData(this);
      }
      else if(the_index == RAWDATA) // Ancillary Data
      {
         raw_data_panel.saveData(this);
      }
      else
      {
         // Get the last image directory and file
         PdispGlobals globals = new PdispGlobals();
         String full_file_name = "pdisp_image.png";
         globals.getLastImageDirectory();
         globals.getLastImageFile();

         // Create a file chooser
         JFileChooser fc = new JFileChooser();

         // Add the accessory panel
         file_panel = new PdispFilePanel(fc);
         fc.setAccessory(file_panel);
         fc.addPropertyChangeListener
         (
            new PropertyChangeListener()
            {
               public void propertyChange(PropertyChangeEvent evt)
               {
                  if(evt.getPropertyName().equals(JFileChooser.
                     SELECTED_FILE_CHANGED_PROPERTY))
                  {
                     File selected_file = (File) evt.getNewValue();
                     if((selected_file != null) && selected_file.isFile())
                     {
                        String file_name = selected_file.getPath();

                        // Process the PMP file
                        file_panel.newFileSelected(file_name);
                     }
                     else
                     {
                        // Set the file as not valid
                        file_panel.newFileSelected(null);
                     }
                  }
               }
            }
         );

         // Get the last opened image directory
         String init_directory = globals.getLastImageDirectory();

         // Set the current directory
         fc.setCurrentDirectory(new File(init_directory));

         Dimension dlgSize = new Dimension(700, 400);
         fc.setMinimumSize(dlgSize);
         fc.setPreferredSize(dlgSize);
         fc.setMultiSelectionEnabled(false);

         // Add the JPEG, PNG, Postscript and Powerpoint file filters
         FileFilterJPG jpgFilter         = new FileFilterJPG();
         FileFilterPNG pngFilter         = new FileFilterPNG();
         FileFilterPostscript psFilter   = new FileFilterPostscript();
         FileFilterPowerpoint powerFilter = new FileFilterPowerpoint();
         fc.setAcceptAllFileFilterUsed(false);
         fc.addChoosableFileFilter(jpgFilter);
         fc.addChoosableFileFilter(pngFilter);
         fc.addChoosableFileFilter(psFilter);
         fc.addChoosableFileFilter(powerFilter);

         // Image types: 0 = PNG, 1 = JPG, 2 = EPS, 3 = Powerpoint
         if(globals.getLastImageType() == PdispGlobals.JPG)
            fc.setFileFilter(jpgFilter);
         else if(globals.getLastImageType() == PdispGlobals.PNG)
            fc.setFileFilter(pngFilter);
         else if(globals.getLastImageType() == PdispGlobals.EPS)
            fc.setFileFilter(psFilter);
         else if(globals.getLastImageType() == PdispGlobals.PPT)
            fc.setFileFilter(powerFilter);

         if(fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
         {
            // Image type codes are 0 PNG, 1 JPG, 2 EPS and 3 PowerPoint. The code is remembered in
            // globals so the next dialog preselects the same filter. If no filter matches, PNG is
            // used.
            int image_type = PdispGlobals.PNG;
            String extension = "png";
            if(fc.getFileFilter() instanceof FileFilterJPG)
            {
               image_type = PdispGlobals.JPG;
               extension = "jpg";
               globals.setLastImageType(PdispGlobals.JPG);
            }
            else if(fc.getFileFilter() instanceof FileFilterPNG)
            {
               image_type = PdispGlobals.PNG;
               extension = "png";
               globals.setLastImageType(PdispGlobals.PNG);
            }
            else if(fc.getFileFilter() instanceof FileFilterPostscript)
            {
               image_type = PdispGlobals.EPS;
               extension = "eps";
               globals.setLastImageType(PdispGlobals.EPS);
            }
            else if(fc.getFileFilter() instanceof FileFilterPowerpoint)
            {
               image_type = PdispGlobals.PPT;
               extension = "ppt";
               globals.setLastImageType(PdispGlobals.PPT);
            }
            String fileName = fc.getSelectedFile().getName();
            String directoryName = fc.getCurrentDirectory().getPath();

            // Make sure directory ends with a slash
            if(!directoryName.endsWith(System.getProperty("file.separator")))
               directoryName += System.getProperty("file.separator");

            try
            {
               // Change the cursor to the wait cursor
               Cursor old_cursor = getCursor();
               setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

               // Set these file names in the globals object
               globals.setLastImageDirectory(directoryName);
               globals.setLastImageFile(fileName);

               // Build the full output file name
               full_file_name = directoryName + fileName;

               // Check for no extension
               if(full_file_name.endsWith("." + extension) == false)
                  full_file_name += ("." + extension);

               // Make the image for the chosen type
               boolean image_saved = false;
               // The extension is appended when the name lacks it: "plot" with the JPG filter
               // becomes "plot.jpg". PNG and JPG go through ImageIO, with the extension used as
               // the format name.
               if(image_type == PdispGlobals.JPG ||
                  image_type == PdispGlobals.PNG)
               {
                  Dimension iDim = displayImageSizeDialog();
                  // A width of -1 from the size dialog means it was cancelled. Nothing is written
                  // and no message appears.
                  if(iDim.width != -1)
                  {
                     int image_width = iDim.width;
                     int image_height = iDim.height;

                     // Create the image
                     BufferedImage im = new BufferedImage(image_width,
                        image_height, BufferedImage.TYPE_INT_RGB);
                     Graphics2D g_image = (Graphics2D) im.getGraphics();
                     makeImage(g_image, 0, 0, image_width, image_height);
                     ImageIO.write(im, extension, new File(full_file_name));
                     g_image.dispose();
                     image_saved = true;
                  }
               }
               else if(image_type == PdispGlobals.EPS)
               {
                  Dimension iDim = displayImageSizeDialog();
                  if(iDim.width != -1)
                  {
                     int image_width = iDim.width;
                     int image_height = iDim.height;
                     FileOutputStream out = new FileOutputStream(new File(full_file_name));
                     EpsGraphics2D g_image = new EpsGraphics2D("NPROVS", out, 0, 0,
                        image_width, image_height);
                     makeImage(g_image, 0, 0, image_width, image_height);
                     // The EPS graphics are flushed and closed before the underlying stream, so
                     // the file is complete when it is closed.
                     g_image.flush();
                     g_image.close();
                     out.close();
                     g_image.dispose();
                     image_saved = true;
                  }
               }
               else if(image_type == PdispGlobals.PPT)
               {
                  makePowerpointImage(full_file_name);
                  image_saved = true;
               }

               setCursor(old_cursor);
               if(image_saved == true)
               {
                  JOptionPane.showMessageDialog(null, "The image has been saved.",
                     "Image Saved", JOptionPane.INFORMATION_MESSAGE);
               }
            }
            catch(Exception e)
            {
               ErrorHandler.handleError(
                  "An error occurred while trying to save the image: " + full_file_name,
                  "PdispWindow", "saveImage", e, false);
            }
         }
      }
   }

   private Dimension displayImageSizeDialog()
   {
      Dimension window_size = getSize();
      int image_width = window_size.width;
      int image_height = window_size.height;
      ImageSizeDialog isd = new ImageSizeDialog(null, window_size);
      isd.setLocationRelativeTo(this);
      isd.setVisible(true);

      return isd.getChosenSize();
   }

   public void tabChangedInVstat(boolean selected)
   {
      if(selected == true)
         mSaveSubset.setEnabled(true);
      else
         mSaveSubset.setEnabled(false);
   }

   /**
    * Paints the selected tab into any Graphics2D region; it is used for PNG, JPG, EPS and
    * printing. The white fill and the clip keep panel drawing inside the region, and the clip is
    * removed afterwards. Tab 2 produces only the white rectangle.
    */
   public void makeImage(Graphics2D g_image, int x_start, int y_start,
      int width, int height)
   {
      // Clear background
      g_image.setColor(Color.white);
      g_image.fillRect(x_start, y_start, width, height);

      // Set a clip
      g_image.setClip(x_start, y_start, width, height);

      // Get the tab index
      int the_index = tabbed_pane.getSelectedIndex();

      // Check for the subselection panel
      if(the_index == DATAFILTER)
      {
         subselection_panel.makeImage(g_image, x_start, y_start, width, height);
      }

      // Check for the graph panel
      else if(the_index == PROFILE)
      {
         graph_panel.makeImage(g_image, x_start, y_start, width, height);
      }

      // Vstat
      else if(the_index == VSTAT)
      {
         vstat_panel.makeImage(g_image, x_start, y_start, width, height);
      }

      // Scatter plot
      else if(the_index == SCATTER)
      {
         scatter_plot_panel.makeImage(g_image, x_start, y_start, width, height);
      }

      // Remove the clip
      g_image.setClip(null);
   }

   /**
    * Slides are 1024x768. Only tabs 0, 1 and 4 reach this method, because tabs 2 and 3 are sent to
    * their panels' saveData first.
    */
   private void makePowerpointImage(String file_name)
   {
      try
      {
         // Create the image size
         int image_width = 1024;
         int image_height = 768;

         // Create the slide show
         HSLFSlideShow ppt = new HSLFSlideShow();

         // Create the slide
         ppt.setPageSize(new Dimension(image_width, image_height));
         HSLFSlide slide = ppt.createSlide();

         // Get the tab index
         int the_index = tabbed_pane.getSelectedIndex();

         // Check for the subselection panel (the map)
         if(the_index == DATAFILTER)
         {
            subselection_panel.makePowerpointImage(ppt, slide, image_width,
               image_height);
         }

         // Check for the graph panel
         else if(the_index == PROFILE)
         {
            graph_panel.makePowerpointImage(slide, image_width, image_height);
         }

         // Scatter plot
         else if(the_index == SCATTER)
         {
            scatter_plot_panel.makePowerpointImage(ppt, slide, image_width,
               image_height);
         }

         // Write the presentation
         FileOutputStream out = new FileOutputStream(file_name);
         ppt.write(out);
         out.close();
      }
      catch(IOException ioe)
      {
         ioe.printStackTrace();
         throw new RuntimeException(ioe);
      }
   }

   // Printable and pageformat methods
   private void doPageSetup()
   {
      // Each tab keeps its own PageFormat, created from the printer default on first use:
      // landscape for the map tab, portrait for the others. PrinterJob.pageDialog returns the
      // format passed in when cancelled, so cancelling still stores the default.
      PrinterJob printJob = PrinterJob.getPrinterJob();
      PageFormat pf = profile_page_format;
      int selected_tab = tabbed_pane.getSelectedIndex();
      if(selected_tab == DATAFILTER)
         pf = data_filter_page_format;
      else if(selected_tab == PROFILE)
         pf = profile_page_format;
      else if(selected_tab == RAWDATA)
         pf = rawdata_page_format;
      else if(selected_tab == VSTAT)
         pf = vstat_page_format;
      else if(selected_tab == SCATTER)
         pf = scatter_page_format;

      if(pf == null)
      {
         pf = printJob.defaultPage();
         if(selected_tab == DATAFILTER)
            pf.setOrientation(PageFormat.LANDSCAPE);
         else
            pf.setOrientation(PageFormat.PORTRAIT);
      }
      PageFormat pf2 = printJob.pageDialog(pf);

      if(selected_tab == DATAFILTER)
         data_filter_page_format = pf2;
      else if(selected_tab == PROFILE)
         profile_page_format = pf2;
      else if(selected_tab == RAWDATA)
         rawdata_page_format = pf2;
      else if(selected_tab == VSTAT)
         vstat_page_format = pf2;
      else if(selected_tab == SCATTER)
         scatter_page_format = pf2;
   }

   private Book makeBook()
   {
      // With no saved format, tabs 0 and 1 default to landscape here, unlike page setup, which
      // uses landscape only for tab 0. The Book holds one page, drawn by print.
      PageFormat pf = profile_page_format;
      int selected_tab = tabbed_pane.getSelectedIndex();
      if(selected_tab == DATAFILTER)
         pf = data_filter_page_format;
      else if(selected_tab == PROFILE)
         pf = profile_page_format;
      else if(selected_tab == RAWDATA)
         pf = rawdata_page_format;
      else if(selected_tab == VSTAT)
         pf = vstat_page_format;
      else if(selected_tab == SCATTER)
         pf = scatter_page_format;

      if(pf == null)
      {
         PrinterJob printJob = PrinterJob.getPrinterJob();
         pf = printJob.defaultPage();

         if(selected_tab == DATAFILTER || selected_tab == PROFILE)
            pf.setOrientation(PageFormat.LANDSCAPE);
         else
            pf.setOrientation(PageFormat.PORTRAIT);
      }

      Book book = new Book();
      book.append(this, pf, 1);
      return book;
   }

   private void printImage()
   {
      PrinterJob printJob = PrinterJob.getPrinterJob();

      // A default profile format is stored up front, so on the Profile tab the book uses it
      // instead of the landscape fallback in makeBook.
      if(profile_page_format == null)
         profile_page_format = printJob.defaultPage();
      printJob.setPageable(makeBook());
      if(printJob.printDialog())
      {
         try
         {
            printJob.print();
         }
         catch(Exception e)
         {
            ErrorHandler.handleError("An error occurred while trying to print.",
               "PdispWindow", "printImage", e, false);
         }
      }
   }

   /**
    * Only page 0 exists. The origin moves to the imageable corner, and makeImage fills the
    * imageable size truncated to int.
    */
   public int print(Graphics g, PageFormat pf, int pg)
      throws PrinterException
   {
      if(pg >= 1)
         return Printable.NO_SUCH_PAGE;

      Graphics2D g2d = (Graphics2D)g;
      g2d.setPaint(Color.black);

      // Move the origin to the corner of the page
      g2d.translate(pf.getImageableX(), pf.getImageableY());

      makeImage(g2d, 0, 0, (int)pf.getImageableWidth(), (int)pf.getImageableHeight());
      return Printable.PAGE_EXISTS;
   }

   /**
    ****************************************************************************
    *****************Begin For Implementing Window Listener*********************
    ****************************************************************************
    ****************************************************************************
    */

   /**
    * Adds a PdispWindowListener to this window.
    */
   public synchronized void addPdispWindowListener(PdispWindowListener listener)
   {
      // Duplicates are ignored, so a listener receives each event only once.
      if(!listeners.contains(listener))
         listeners.addElement(listener);
   }

   /**
    * Removes a PdispWindowListener from this window.
    */

   public synchronized void removePdispWindowListener(PdispWindowListener listener)
   {
      if(listeners.contains(listener))
         listeners.removeElement(listener);
   }

   /**
    * Notifies all PdispWindowListeners of a window event.
    * @param event_type The type of the window event.
    */
   protected void windowEvent(int event_type)
   {
      // The listener list is copied under the same lock that add and remove use, so listeners can
      // register or unregister during delivery without changing this round.
      Vector targets;
      PdispWindowEvent the_event = new PdispWindowEvent(this, event_type);

      // Make a copy
      synchronized(this)
      {
         targets = (Vector)listeners.clone();
      }

      // Deliver the event
      int loop = targets.size();
      for(int lcv = 0; lcv < loop; lcv++)
      {
         PdispWindowListener target = (PdispWindowListener)targets.elementAt(lcv);
         target.pdispWindowEvent(the_event);
      }
   }

   /**
    ****************************************************************************
    *****************End For Implementing Window Listener***********************
    ****************************************************************************
    ****************************************************************************
    */

   /**
    ****************************************************************************
    *************Begin For Creating and Handling Menus and Toolbar**************
    ****************************************************************************
    ****************************************************************************
    */

   private void setUpMenuBar()
   {
      mbar = new JMenuBar();
      fileMenu = new JMenu("File");
      mNewWindow = new JMenuItem("New Window");
      mOpenWindow = new JMenuItem("Open Window...");
      mCloseWindow = new JMenuItem("Close Window");
      mSaveWindow = new JMenuItem("Save Window");
      mSaveWindowAs = new JMenuItem("Save Window As...");
      mOpenFile = new JMenuItem("Open File...");
      mCloseFile = new JMenuItem("Close File");
      mSaveImageOrSpreadsheet = new JMenuItem("Save Image...");
      mSaveSubset = new JMenuItem("Save Selection...");
      mSaveProfileData = new JMenuItem("Save Profile Data...");
      mSaveProgramState = new JMenuItem("Save state of program...");
      mRestoreProgramState = new JMenuItem("Restore state of program...");
      mPageSetup = new JMenuItem("Page Setup...");
      mPrintPreview = new JMenuItem("Print Preview...");
      mPrint = new JMenuItem("Print...");
      mQuit = new JMenuItem("Quit");

      // getMenuShortcutKeyMask gives the platform's menu modifier, Command on macOS and Control
      // elsewhere.
      mNewWindow.setAccelerator(KeyStroke.
         getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().
         getMenuShortcutKeyMask()));
      mSaveWindow.setAccelerator(KeyStroke.
         getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().
         getMenuShortcutKeyMask()));
      mOpenFile.setAccelerator(KeyStroke.
         getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().
         getMenuShortcutKeyMask()));
      mCloseFile.setAccelerator(KeyStroke.
         getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().
         getMenuShortcutKeyMask()));
      mPrint.setAccelerator(KeyStroke.
         getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().
         getMenuShortcutKeyMask()));
      mQuit.setAccelerator(KeyStroke.
         getKeyStroke(KeyEvent.VK_Q, Toolkit.getDefaultToolkit().
         getMenuShortcutKeyMask()));

      // Add actionlisteners to the menu items
      mNewWindow.addActionListener(this);
      mOpenWindow.addActionListener(this);
      mCloseWindow.addActionListener(this);
      mSaveWindow.addActionListener(this);
      mSaveWindowAs.addActionListener(this);
      mOpenFile.addActionListener(this);
      mCloseFile.addActionListener(this);
      mSaveImageOrSpreadsheet.addActionListener(this);
      mSaveSubset.addActionListener(this);
      mSaveProfileData.addActionListener(this);
      mSaveProgramState.addActionListener(this);
      mRestoreProgramState.addActionListener(this);
      mPageSetup.addActionListener(this);
      mPrintPreview.addActionListener(this);
      mPrint.addActionListener(this);
      mQuit.addActionListener(this);

      fileMenu.add(mNewWindow);
      fileMenu.add(mOpenWindow);
      fileMenu.add(mCloseWindow);
      fileMenu.add(mSaveWindow);
      fileMenu.add(mSaveWindowAs);
      fileMenu.addSeparator();
      fileMenu.add(mOpenFile);
      fileMenu.add(mCloseFile);
      fileMenu.addSeparator();
      fileMenu.add(mSaveImageOrSpreadsheet);
      fileMenu.add(mSaveSubset);
      fileMenu.add(mSaveProfileData);
      fileMenu.addSeparator();
      fileMenu.add(mSaveProgramState);
      fileMenu.add(mRestoreProgramState);
      fileMenu.addSeparator();
      fileMenu.add(mPageSetup);
      fileMenu.add(mPrintPreview);
      fileMenu.add(mPrint);
      fileMenu.addSeparator();
      fileMenu.add(mQuit);
      mbar.add(fileMenu);

      editMenu = new JMenu("Edit");
      mUndo = new JMenuItem("Undo");
      mCut = new JMenuItem("Cut");
      mCopy = new JMenuItem("Copy");
      mPaste = new JMenuItem("Paste");
      mSelectall = new JMenuItem("Select All");
      mPreferences = new JMenuItem("Preferences...");

      editMenu.add(mUndo);
      editMenu.addSeparator();
      editMenu.add(mCut);
      editMenu.add(mCopy);
      editMenu.add(mPaste);
      editMenu.addSeparator();
      editMenu.add(mSelectall);
      editMenu.addSeparator();
      editMenu.add(mPreferences);
      mbar.add(editMenu);

      // Add accelerators
      mUndo.setAccelerator(KeyStroke.
         getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().
         getMenuShortcutKeyMask()));
      mCut.setAccelerator(KeyStroke.
         getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().
         getMenuShortcutKeyMask()));
      mCopy.setAccelerator(KeyStroke.
         getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().
         getMenuShortcutKeyMask()));
      mPaste.setAccelerator(KeyStroke.
         getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().
         getMenuShortcutKeyMask()));
      mSelectall.setAccelerator(KeyStroke.
         getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().
         getMenuShortcutKeyMask()));

      // Enable and disable some of the items
      mUndo.setEnabled(false);
      // Edit items other than Preferences are disabled and have no listener, so their accelerators
      // do nothing.
      mCut.setEnabled(false);
      mCopy.setEnabled(false);
      mPaste.setEnabled(false);
      mSelectall.setEnabled(false);
      mPreferences.setEnabled(true);

      // Add action listeners
      mPreferences.addActionListener(this);

      toolsMenu         = new JMenu("Tools");
      mZoomIn           = new JMenuItem("Zoom In");
      mZoomOut          = new JMenuItem("Zoom Out");
      mShowEntireEarth  = new JMenuItem("Show Entire Earth");
      mGridlines        = new JCheckBoxMenuItem("Show Gridlines");
      mDataPoints       = new JCheckBoxMenuItem("Show Data Points");
      mPressureLayers   = new JCheckBoxMenuItem("Show Pressure Layers");
      mDrawBoxes        = new JMenuItem("Subselect Using Rectangles");
      mDrawPolygons     = new JMenuItem("Subselect Using Polygons");
      mShowDistance     = new JMenuItem("Show Distance Between Points");
      mAddToBlacklist   = new JMenuItem("Add Collocation To Blacklist");
      mManageBlacklist  = new JMenuItem("Manage blacklist...");

      // Add items to tools menu
      toolsMenu.add(mZoomIn);
      toolsMenu.add(mZoomOut);
      toolsMenu.add(mShowEntireEarth);
      toolsMenu.addSeparator();
      toolsMenu.add(mGridlines);
      toolsMenu.add(mDataPoints);
      toolsMenu.add(mPressureLayers);
      toolsMenu.addSeparator();
      toolsMenu.add(mDrawBoxes);
      toolsMenu.add(mDrawPolygons);
      toolsMenu.addSeparator();
      toolsMenu.add(mShowDistance);
      toolsMenu.addSeparator();
      toolsMenu.add(mAddToBlacklist);
      toolsMenu.add(mManageBlacklist);
      mbar.add(toolsMenu);

      // Add action listeners
      mZoomIn.addActionListener(this);
      mZoomOut.addActionListener(this);
      mShowEntireEarth.addActionListener(this);
      mGridlines.addActionListener(this);
      mDataPoints.addActionListener(this);
      mPressureLayers.addActionListener(this);
      mDrawBoxes.addActionListener(this);
      mDrawPolygons.addActionListener(this);
      mShowDistance.addActionListener(this);
      mAddToBlacklist.addActionListener(this);
      mManageBlacklist.addActionListener(this);

      // Add acellerators
      mGridlines.setAccelerator(KeyStroke.
         getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().
         getMenuShortcutKeyMask()));

      helpMenu = new JMenu("Help");
      mAbout = new JMenuItem("About...");

      helpMenu.add(mAbout);
      mbar.add(helpMenu);

      mAbout.addActionListener(this);

      setJMenuBar(mbar);
   }

   /**
    * Used to create the name of the directory for saving this window
    */
   private String createInitialWindowDirectoryName()
   {
      // Record the start time
      Calendar cal           = Calendar.getInstance();
      // Builds "window_" + yyyymmdd + "_" + hhmmss in 24-hour time, with each field zero-padded to
      // two digits; month 3, day 7 at 9:05:02 ends in 0307_090502. Windows created in the same
      // second get the same name.
      int the_year           = cal.get(Calendar.YEAR);
      int the_month          = cal.get(Calendar.MONTH);
      the_month++;
      int the_day            = cal.get(Calendar.DATE);
      int the_hour           = cal.get(Calendar.HOUR_OF_DAY);
      int the_minute         = cal.get(Calendar.MINUTE);
      int the_second         = cal.get(Calendar.SECOND);

      // Create the directory name
      String the_directory;
      the_directory = "window_" + the_year;
      if(the_month < 10)
      {
         the_directory += "0";
      }
      the_directory += the_month;
      if(the_day < 10)
      {
         the_directory += "0";
      }
      the_directory += the_day;
      the_directory += "_";
      if(the_hour < 10)
      {
         the_directory += "0";
      }
      the_directory += the_hour;
      if(the_minute < 10)
      {
         the_directory += "0";
      }
      the_directory += the_minute;
      if(the_second < 10)
      {
         the_directory += "0";
      }
      the_directory += the_second;

      return the_directory;
   }

   /**
    * Used to create the directory for saving this window
    */
   private void createWindowDirectory()
   {
      // Build the pdisp_dir/windows path for this window
      String sep = System.getProperty("file.separator");
      // The path is user.dir/pdisp_dir/windows/<window_directory_name>; mkdirs also creates any
      // missing parents.
      String the_path = System.getProperty("user.dir") + sep + "pdisp_dir" +
         sep + "windows" + sep + window_directory_name;

      // Create the directory
      File f2 = new File(the_path);
      if(!f2.exists())
         f2.mkdirs();
   }

   /**
    * Creates the toolbar containing common actions and options.
    */
   private void setUpToolBar()
   {
      toolbar = new JToolBar(SwingConstants.HORIZONTAL);
      ImageIcon ii;
      ii = new ImageIcon(Toolkit.getDefaultToolkit().
         getImage(getClass().getResource("images/toolbar_draw_box.gif")));
      draw_box_button = new JButton(ii);

      ii = new ImageIcon(Toolkit.getDefaultToolkit().
         getImage(getClass().getResource("images/toolbar_draw_polygon.gif")));
      draw_polygon_button = new JButton(ii);

      ii = new ImageIcon(Toolkit.getDefaultToolkit().
         getImage(getClass().getResource("images/toolbar_zoomin.gif")));
      zoomin_button = new JButton(ii);

      ii = new ImageIcon(Toolkit.getDefaultToolkit().
         getImage(getClass().getResource("images/toolbar_zoomout.gif")));
      zoomout_button = new JButton(ii);

      ii = new ImageIcon(Toolkit.getDefaultToolkit().
         getImage(getClass().getResource("images/toolbar_show_earth.gif")));
      show_earth_button = new JButton(ii);

      ii = new ImageIcon(Toolkit.getDefaultToolkit().
         getImage(getClass().getResource("images/toolbar_distance.gif")));
      show_distance_button = new JButton(ii);

      ii = new ImageIcon(Toolkit.getDefaultToolkit().
         getImage(getClass().getResource("images/toolbar_gridline.gif")));
      gridline_button = new JButton(ii);

      ii = new ImageIcon(Toolkit.getDefaultToolkit().
         getImage(getClass().getResource("images/toolbar_show_spots.gif")));
      datapoint_button = new JButton(ii);

      ii = new ImageIcon(Toolkit.getDefaultToolkit().
         getImage(getClass().getResource("images/toolbar_show_layers.gif")));
      layer_button = new JButton(ii);

      // System and Baseline Profile JCombo Box
      String[] temp_strings = {"Baseline Profile"};
      baseline_profile_list = new JComboBox(temp_strings);
      // The baseline list starts disabled with a single placeholder; closeFile restores the same
      // placeholder.
      baseline_profile_list.setEnabled(false);

      // Plot Type
      String[] list_strings = new String[8];
      // This order must match the one-based profile plot types (index + 1) and the list rebuilt in
      // adjustControlsForNewTab.
      list_strings[0] = "Pressure^2/7";
      list_strings[1] = "Linear";
      list_strings[2] = "Logarithmic";
      list_strings[3] = "Custom 1";
      list_strings[4] = "Custom 2";
      list_strings[5] = "SkewT/LogP 0.1";
      list_strings[6] = "SkewT/LogP 10";
      list_strings[7] = "SkewT/LogP 100";
      plot_type_list = new JComboBox(list_strings);

      // Pressure Levels
      String[] list_strings2 = new String[7];
      // The selected index is stored as the pressure plotting option, so this order defines
      // options 0 to 6.
      list_strings2[0] = "Pressures From System";
      list_strings2[1] = "100 Pressure Levels";
      list_strings2[2] = "42/19 (TOVS) Pressure Levels";
      list_strings2[3] = "26/19 (Fcst) Pressure Levels";
      list_strings2[4] = "10 (NCDC) Pressure Levels";
      list_strings2[5] = "30 Pressure Layers";
      list_strings2[6] = "4/3 Coarse Layers";
      pressure_list = new JComboBox(list_strings2);

      // Set the tooltips
      draw_box_button.setToolTipText("Draw Boxes");
      draw_polygon_button.setToolTipText("Draw Polygons");
      zoomin_button.setToolTipText("Zoom in");
      zoomout_button.setToolTipText("Zoom out");
      show_earth_button.setToolTipText("Show Entire Earth");
      show_distance_button.setToolTipText("Show Distance Between Points");
      gridline_button.setToolTipText("Show/Hide grid lines");
      datapoint_button.setToolTipText("Show/Hide data points");
      layer_button.setToolTipText("Show/Hide pressure layers");
      baseline_profile_list.setToolTipText("Baseline System/Profile");
      plot_type_list.setToolTipText("Change Pressure Scale");
      pressure_list.setToolTipText("Change Pressure Levels");

      // Add the buttons to the toolbar
      toolbar.add(draw_box_button);
      toolbar.add(draw_polygon_button);
      toolbar.add(zoomin_button);
      toolbar.add(zoomout_button);
      toolbar.add(show_earth_button);
      toolbar.add(show_distance_button);
      toolbar.addSeparator();
      toolbar.add(gridline_button);
      toolbar.add(datapoint_button);
      toolbar.add(layer_button);
      toolbar.addSeparator();
      JPanel panel1 = new JPanel();
      panel1.setLayout(new BorderLayout());
      panel1.add(baseline_profile_list, BorderLayout.WEST);
      toolbar.add(panel1);
      JPanel panel2 = new JPanel();
      panel2.setLayout(new BorderLayout());
      panel2.add(plot_type_list, BorderLayout.WEST);
      toolbar.add(panel2);
      JPanel panel3 = new JPanel();
      panel3.setLayout(new BorderLayout());
      panel3.add(pressure_list, BorderLayout.WEST);
      toolbar.add(panel3);

      draw_box_button.addActionListener(this);
      draw_polygon_button.addActionListener(this);
      zoomin_button.addActionListener(this);
      zoomout_button.addActionListener(this);
      show_earth_button.addActionListener(this);
      show_distance_button.addActionListener(this);
      gridline_button.addActionListener(this);
      datapoint_button.addActionListener(this);
      layer_button.addActionListener(this);
      baseline_profile_list.addActionListener(this);
      plot_type_list.addActionListener(this);
      pressure_list.addActionListener(this);

      // Disable the buttons (they will be enabled when appropriate)
      draw_box_button.setEnabled(false);
      draw_polygon_button.setEnabled(false);
      zoomin_button.setEnabled(false);
      zoomout_button.setEnabled(false);
      show_earth_button.setEnabled(false);
      show_distance_button.setEnabled(false);
      gridline_button.setEnabled(false);
      datapoint_button.setEnabled(false);
      layer_button.setEnabled(false);
      plot_type_list.setEnabled(false);
      pressure_list.setEnabled(false);

      // Add the toolbar to the content pane
      getContentPane().add(toolbar, BorderLayout.NORTH);
   }

   /**
    ****************************************************************************
    ****************End For Creating and Handling Menus and Toolbar*************
    ****************************************************************************
    ****************************************************************************
    */

   /**
    ****************************************************************************
    *************************Begin For Implementing Externalizable**************
    ****************************************************************************
    ****************************************************************************
    */

   public void writeExternal(ObjectOutput oo)
      throws IOException
   {
      // Create a HashMap and write it out
      HashMap the_map = new HashMap();

      // Don't write any Swing elements themselves, write only necessary data
      // to recreate them

      // Boolean flags
      the_map.put("file_open", new Boolean(file_open));

      // Names
      the_map.put("window_directory_name", window_directory_name);
      // Storing the names lets the restored window point at the same window directory and save
      // file. window_file_name is null for a window that was never saved.
      the_map.put("window_file_name", window_file_name);
      the_map.put("window_name", window_name);

      // Locations and sizes
      the_map.put("window_location", window_location);
      // Location and size come from the fields tracked by the component listener and the setBounds
      // override, not from querying the frame at save time.
      the_map.put("window_size", window_size);

      // Selected tab
      the_map.put("selected_tab", new Integer(tabbed_pane.getSelectedIndex()));

      // Write the objects
      the_map.put("window_settings", window_settings);
      the_map.put("widget_settings", widget_settings);
      // Serializing the window also writes vstat stat sets and scatter plot data into the window
      // directory under window_name, as side effects. Every value put in the map must be
      // Serializable, because writeObject writes the map with all its values. pdisp_file_data is
      // null when no file is open, which HashMap accepts.
      the_map.put("pdisp_file_data", pdisp_file_data);

      // Keep track of saved Vstat files
      the_map.put("vstat_file_names", vstat_panel.getVstatFileNames());

      // Now make sure this information is written into the window directory
      vstat_panel.saveVstatStatSets(window_name);

      // Keep track of saved scatter plot files
      the_map.put("scatter_plot_file_names", scatter_plot_panel.getScatterPlotFileNames());

      // Now make sure this information is written into the window directory
      scatter_plot_panel.saveScatterPlotData(window_name);

      // Finally write the HashMap itself
      oo.writeObject(the_map);
   }

   /**
    * Restores a window written by writeExternal. It runs on an instance built by the no-arg
    * constructor, so all panels and controls already exist with fresh defaults before being
    * overwritten from the map. Every key is optional: a missing key keeps the constructor's value
    * or a new default, so a map lacking any key still loads.
    */
   public void readExternal(ObjectInput oi)
      throws IOException, ClassNotFoundException
   {
      // Now read the HashMap
      HashMap the_map = (HashMap)oi.readObject();

      if(the_map.containsKey("file_open"))
         file_open = ((Boolean)the_map.get("file_open")).booleanValue();
      if(the_map.containsKey("window_directory_name"))
         window_directory_name = (String)the_map.get("window_directory_name");
      if(the_map.containsKey("window_file_name"))
         window_file_name = (String)the_map.get("window_file_name");
      if(the_map.containsKey("window_name"))
         window_name = (String)the_map.get("window_name");
      if(the_map.containsKey("window_location"))
         window_location = (Point)the_map.get("window_location");
      if(the_map.containsKey("window_size"))
         window_size = (Dimension)the_map.get("window_size");
      // window_location and window_size are not null here even when their keys are missing.
      // initializeWindow's setBounds call passes through the override, which records both.
      this.setBounds(window_location.x, window_location.y,
         window_size.width, window_size.height);

      // With no saved tab, the Profile tab (1) is selected.
      int selected_tab = PROFILE;
      if(the_map.containsKey("selected_tab"))
         selected_tab = ((Integer)the_map.get("selected_tab")).intValue();

      // window_settings is replaced wholesale, so this window must re-register as its listener.
      // The panels built in initializeWindow still point at the old settings object, which is why
      // the subselection panel is registered again in the file-open branches below.
      if(the_map.containsKey("window_settings"))
         window_settings = (PdispWindowSettings)the_map.get("window_settings");
      else
         window_settings = new PdispWindowSettings();
      if(window_settings != null)
         window_settings.addPdispWindowSettingsListener(this);

      if(the_map.containsKey("widget_settings"))
         widget_settings = (PdispWidgetSettings)the_map.get("widget_settings");
      else
         widget_settings = new PdispWidgetSettings();

      // pdisp_file_data stays null when the key is missing or was saved as null. A null value
      // skips the reopen and the window starts with no file.
      if(the_map.containsKey("pdisp_file_data"))
         pdisp_file_data = (PdispFileData)the_map.get("pdisp_file_data");

      // The saved file is reopened only if it still exists. An updated file takes the
      // handleFileOpen path and an unchanged one the setControls path. A missing file falls
      // through to closeFile, which clears the file state.
      if(pdisp_file_data != null)
      {
         // Create the PdispFileReader object
         PdispFileReader pfr = new PdispFileReader(this, this.version,
            pdisp_file_data, window_settings, pdisp_file_data.getFileName(),
            window_name);

         // Check to see if the file exists (-1 means the file is available)
         if(pfr.checkFileStatus() == -1)
         {
            // See if the file needs to be updated
            if(pfr.doesFileNeedUpdating(pdisp_file_data.getFileName()) == true)
            {
               // Handle as if newly opened
               handleFileOpen();
               window_settings.addPdispWindowSettingsListener(this);
               subselection_panel.addSubselectionPanelListener(window_settings);
            }
            else
            {
               // Update the widget settings and controls
               widget_settings.fileOpened();
               enableControls();

               // Set the controls for the open file
               setControls();
               window_settings.addPdispWindowSettingsListener(this);
               subselection_panel.addSubselectionPanelListener(window_settings);
            }
         }
         else
         {
            String error = "The file that was open when this program was last run is no longer\n" +
               "available. The program will begin in a default state with no file open.\n\n" +
               "File Name: " + pdisp_file_data.getFileName();

            // By calling closeFile, the proper actions will occur
            closeFile();
         }
      }

      // Now select the selected tab
      tabbed_pane.setSelectedIndex(selected_tab);
      // JTabbedPane fires stateChanged only when the index actually changes. For tab 0, which is
      // already selected after construction, the enabling below is the only refresh.
      if(selected_tab == DATAFILTER)
         subselection_panel.doWidgetEnabling();
      else if(selected_tab == PROFILE)
         graph_panel.doWidgetEnabling();
      else if(selected_tab == RAWDATA)
         raw_data_panel.doWidgetEnabling();
      else if(selected_tab == VSTAT)
         vstat_panel.doWidgetEnabling(false);
      else if(selected_tab == SCATTER)
         scatter_plot_panel.doWidgetEnabling(false);

      // Set the window name in the vstat panel
      vstat_panel.setWindowName(window_name);

      // Restore any vstat files
      if(the_map.containsKey("vstat_file_names"))
      {
         // The vstat panel was built with the timestamp name from initializeWindow and now holds
         // the restored name from the line above. Its saved file names point at data that
         // writeExternal placed in the window directory.
         Vector file_names = (Vector)the_map.get("vstat_file_names");
         vstat_panel.addVstatFileNames(file_names);
      }

      // Set the window name in the scatter plot panel
      scatter_plot_panel.setWindowName(window_name);

      // Restore any scatter plot data files
      if(the_map.containsKey("scatter_plot_file_names"))
      {
         Vector file_names = (Vector)the_map.get("scatter_plot_file_names");
         scatter_plot_panel.addScatterPlotFileNames(file_names);
      }

      // Enable controls
      enableControls();
   }


   /**
    ****************************************************************************
    ***************************End For Implementing Externalizable**************
    ****************************************************************************
    ****************************************************************************
    */
}
