import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.sourceforge.jlibeps.epsgraphics.EpsGraphics2D;

public class VstatPanel extends JPanel implements ChangeListener, JTabbedPaneCloseButtonListener,
						  VstatSelectionPanelListener, VstatControlPanelListener
{
  private PdispWindow parent;		// parent window containing this
  private String window_name;		// name of this window used to access pdisp directory
  private JTabbedPaneCloseButton tab_pane;   	// panel holding the tabs
  private VstatSelectionPanel selection_panel;  // panel with list of profiles to choose for vstat creation
  private PdispFilePanel file_panel;	 	// file panel for the file chooser accessory
  

  public VstatPanel (PdispWindow parent, String window_name)
  {
    this.parent = parent;
    this.window_name = window_name;

    setLayout (new BorderLayout ());

    // Create the tabbed pane holding the vstat sets
    tab_pane = new JTabbedPaneCloseButton ();
    add (tab_pane, BorderLayout.CENTER);
    
    // Create the panel with the selection list of profiles for vstat creation and add as first tab
    selection_panel = new VstatSelectionPanel (parent);
    selection_panel.addVstatSelectionPanelListener (this);
    // Added with addTabNoExit and as the first tab, the selection panel has no close button and
    // always stays at index 0. Every loop below starts at 1 and casts higher tabs to
    // VstatGraphPanel because of this.
    tab_pane.addTabNoExit ("Create Stats", selection_panel);

    // Place the tabs on the left side
    tab_pane.setTabPlacement (JTabbedPane.LEFT);
    // Add the listeners
    tab_pane.addChangeListener (this);
    // Listeners are attached only after the first tab is added, so selecting the selection panel
    // at startup does not call stateChanged.
    tab_pane.addJTabbedPaneCloseButtonListener (this);
  }
  
  

  /**
  * Called when user selects a tab or closes a tab in the JTabbedPane.
  * Stores the selected tab and updates the parent window and widgets.
  */
  public void stateChanged (ChangeEvent e)
  {
    // This also runs when a tab is removed or closed, so the saved index always follows the
    // current selection. addVstatFileNames restores it after a reload.
    parent.window_settings.setVstatSelectedTab (tab_pane.getSelectedIndex ());
    parent.tabChangedInVstat (areStatisticsShowing ());
    doWidgetEnabling (false);
  }  
  
  
   
  /**
  * Called when user clicks a close button for the Vstat tabbed panes.
  * After confirmation, deletes the obj file of the vstat data set and
  * removes the selected tab.
  */
  public void closeButtonClicked (JTabbedPaneCloseButtonEvent e)
  {
    // Ask the user to confirm this
    if (JOptionPane.showConfirmDialog (parent, "Are you sure you want to close the tab?",
						"WARNING", JOptionPane.YES_NO_OPTION) == 0)
    {
      // The close button exists only on tabs added with addTab, never on the selection panel added
      // with addTabNoExit, so the tab being closed is always a VstatGraphPanel and the cast below
      // holds.
      Component selected_component = e.getSelectedTab ();
      JButton clicked_button = e.getClickedButton ();
      // Get the vstat file name for this stat set
      VstatGraphPanel vstat_panel = (VstatGraphPanel) selected_component;
      // Get the full path name for the temp obj file for the vstat set - the windows directory
      // under the "pdisp_dir" contains the temp files containing the vstat sets
      String file_separator = System.getProperty ("file.separator");
      // This builds the same per-window directory as addVstatFileNames, so window_name must match
      // the one the sets were saved under.
      String path_to_save_dir = System.getProperty ("user.dir") + file_separator + "pdisp_dir" + 
    			      file_separator + "windows" + file_separator + window_name +
			      file_separator + vstat_panel.getVstatFileName ();
      // Delete the obj file for this stat set
      try
      {
        File file_to_delete = new File (path_to_save_dir);
        file_to_delete.delete ();
      }
      catch (Exception ex)
      {
        ex.printStackTrace ();
      }
      // Close the selected tab 
      tab_pane.closeSelectedTab (selected_component, clicked_button);
    }
    else
    {
      // On "No" the tab stays open and is reselected, so the stored selected tab and widgets match
      // what is shown.
      Component selected_component = e.getSelectedTab ();
      // Select the tab that the user wanted to close since it was deselected on the mouse click event
      tab_pane.setSelectedComponent (selected_component);
    }
    // Reset the widgets
    doWidgetEnabling (false);
  }  


  
  /**
  * Method called when the generateVstats button is pushed on the selection panel.
  */
  public void generateVstats (VstatSelectionPanelEvent e)
  {
    // Get the information needed from the event to generate the vstats
    String set_description = e.getSetDescription ();
    int baseline_profile = e.getBaselineProfile ();
    int pressure_option = e.getPressureOption ();
    int distribution = e.getDistribution ();
    boolean [] selected_profiles = e.getSelectedProfiles ();
    // Create a vstat panel to add the new tab
    VstatGraphPanel vstat_panel = new VstatGraphPanel (parent, this, window_name, tab_pane);
    // Add the set description as a new tab
    tab_pane.addTab (set_description, vstat_panel);
    // Make the new tab show as the currently displayed tab
    tab_pane.setSelectedIndex (tab_pane.getTabCount () - 1);
    // Generate the vstats for this new tab
    vstat_panel.generateVstats (set_description, baseline_profile, pressure_option, distribution, selected_profiles);
    // Set the widget enable/disable booleans
    doWidgetEnabling (false);
  }

  
  /**
  * Called if the vstats could not be generated for the vstat button.
  * Removes the tab for this stat set.
  */
  public void statsNotGenerated (VstatGraphPanel panel_to_remove)
  {
    tab_pane.remove (panel_to_remove);
    // Go back to the selection panel so the selected index never points past the removed tab.
    tab_pane.setSelectedIndex (0);
    // Enable any necessary components
    doWidgetEnabling (false);
  }
  
  
  /**
  * Called when the lower control panel is opened.
  */
  public void openControlPanel (VstatControlPanelEvent e)
  {

  }  

  /**
  * Called when the lower control panel is closed.
  */
  public void closeControlPanel (VstatControlPanelEvent e)
  {
  }

  
  
  /**
  * Called when the user selects a new profile set description.
  */  
  public void newSetDescription (VstatControlPanelEvent e)
  {

  }
  
    
  /**
  * Called when the user selects a new list of profiles to show
  * in the graph.
  */
  public void newSelectionsMade (VstatControlPanelEvent e)
  {
  }


  
  /**
  * Called when user selects a new statistic type.
  */
  public void newStatisticTypeSelected (VstatControlPanelEvent e)
  {
  }
  
  /**
  * Called when the user locks or unlocks the control panel
  */
  public void controlPanelLockSelected (VstatControlPanelEvent e)
  {
    // Set to the opposite of the current locked state
    parent.window_settings.toggleVstatControlPanelLocked ();
    // Also update all other tabs so if lock is selected for one tab,
    // it is selected for all
    for (int i = 1; i < tab_pane.getTabCount (); i++)
    {
      ((VstatGraphPanel) tab_pane.getComponentAt (i)).toggleControlPanelLock ();
    }
  }
  
  


  /**
  * Called when a new panel is selected in the pressure path panel.
  * This method passes the change in the selection down to the vstat
  * selection panel.
  */
  public void updateForPanelSelection ()
  {
    selection_panel.updateSelectedProfiles ();
  }  



  /**
  * Method called when a new file is opened for the parent file.
  * VstatPanel must get this call (even though the selection panel might
  * not be the currently shown component) to update any stat data sets.
  */
  public void newFileOpened ()
  {
    // Update the selection panel to reflect a new file
    selection_panel.newFileOpened ();
    // Set the widget enable/disable booleans
    doWidgetEnabling (false);    
  }


  /**
  * Tells the vstat panel that the parent file has been closed so that
  * the graph and objects can be removed.
  */
  public void fileClosed ()
  {
    // Remove any components in the selection panel
    selection_panel.fileClosed ();
    // Set the widget enable/disable booleans
    doWidgetEnabling (false);
  }
  
  

    
  /**
  * Sets the window_name of this panel so it can access the directory
  * to save temporary obj files for the vstats generated in this window.
  */
  public void setWindowName (String window_name)
  {
    // Later deletes and reloads build their paths from this name, so it must match the directory
    // the sets were saved under.
    this.window_name = window_name;
  }

  /**
  * Reads the files named in the vector for the vstat statistic sets and
  * rebuilds the tabbed panes with the statistic data.
  */
  public void addVstatFileNames (Vector vstat_file_vec)
  {
    for (int i = 0; i < vstat_file_vec.size (); i++)
    {
      try
      {
        // Create the string to the obj file for this statistic set
        String file_separator = System.getProperty ("file.separator");
        String path = System.getProperty ("user.dir") + file_separator + "pdisp_dir" + 
    		      file_separator + "windows" + file_separator + window_name +
		      file_separator + (String) vstat_file_vec.elementAt (i);
        // Read the statistic set object
        FileInputStream fis = new FileInputStream (path);
        VstatStatSet vstat_set;
        try
        {
          ObjectInputStream ois = new ObjectInputStream (fis);
          vstat_set = (VstatStatSet) ois.readObject ();
          ois.close ();
        }
        finally
        {
          fis.close ();
        }
        // Create the graph panel for this set
        VstatGraphPanel vstat_panel = new VstatGraphPanel (parent, this, window_name, tab_pane);
        // Add the set description as a new tab
        String set_description = vstat_set.getSetDescription ();
        // Tabs are appended in the order of the vector, which getVstatFileNames builds from tab
        // order, so a save and reload keeps the saved selected index pointing at the same set.
        tab_pane.addTab (set_description, vstat_panel);
        // Load the graph
        vstat_panel.addVstatData (vstat_set);
      }
      catch (Exception e)
      {
        // A set whose file cannot be read is skipped with no tab added, so later sets shift down
        // by one index.
        e.printStackTrace ();
      }      
    }
    // Reset the selected tab to be the same as it was saved, if that tab still exists
    int saved_tab = parent.window_settings.getVstatSelectedTab ();
    if (saved_tab < tab_pane.getTabCount ())
    {
      tab_pane.setSelectedIndex (saved_tab);
    }

    // Set the widget enable/disable booleans
    doWidgetEnabling (false);
  }

  
    
  
  /**
  * Returns a Vector of strings containing the names of the files
  * containing vstat statistic set data for this window.
  */
  public Vector getVstatFileNames ()
  {
    // The capacity is the number of graph tabs. With only the selection panel showing it is 0 and
    // an empty vector is returned.
    Vector fileNames = new Vector (tab_pane.getTabCount () - 1);
    // Start at tab 1 since 0 is just the selection panel
    for (int i = 1; i < tab_pane.getTabCount (); i++)
    {
      VstatGraphPanel vstat_panel = (VstatGraphPanel) tab_pane.getComponentAt (i);
      fileNames.add (vstat_panel.getVstatFileName ());
    }
    return fileNames;
  }

  /**
  * Tells all of the vstat panels for the generated statistics to write their data
  * to disk so that the data can be read again later.
  */
  public void saveVstatStatSets (String window_name)
  {
    // Start at tab 1 since 0 is just the selection panel
    for (int i = 1; i < tab_pane.getTabCount (); i++)
    {
      VstatGraphPanel vstat_panel = (VstatGraphPanel) tab_pane.getComponentAt (i);
      // Each panel writes under the given window name, which can differ from this panel's own
      // window_name field.
      vstat_panel.saveVstatStatSet (window_name);
    }
  }
  
  
    
    
  /**
  * Returns true if the selected tab is a statistical set and not
  * the selection panel at tab 0.
  */
  public boolean areStatisticsShowing ()
  {
    boolean areShowing = false;
    // Tab 0 is the selection panel. An index of -1, when no tab is selected, also counts as not
    // showing.
    if (tab_pane.getSelectedIndex () > 0)
    {
      areShowing = true;
    }
    return areShowing;
  }


  
  /**
  * Called when the user chooses the "Save Image" or "Save Spreadsheet"
  * button to save what is in the selected panel to a file.
  */
  public void saveData (Frame frame)
  {
    int tab_selected = tab_pane.getSelectedIndex ();
    if (tab_selected > 0)
    {
      // Display the statistics and not the selection panel
      VstatGraphPanel vstat_graph = (VstatGraphPanel) tab_pane.getComponentAt (tab_selected);
      // The selected tab shows either its graph or its table, and only what it is showing is
      // saved.
      if (vstat_graph.isDisplayingGraph ())
      {
        saveGraphAsImage (frame);
      }
      else
      {
        saveTableAsSpreadsheet (frame);
      }
    }
  }


  /**
  * Opens a file dialog for the user to decide where to write the image to.
  * The user can decide to write a JPG, PNG, Postscript, or Powerpoint
  * image.
  * @param frame The frame to setup the buttons for the image.
  */
  public void saveGraphAsImage (Frame frame)
  {
    PdispGlobals pdisp_globals = new PdispGlobals ();
    int image_type = PdispGlobals.PNG;
    String extension = "png";    
    String directory = "";
    String file_name = "pdisp_image.png";

    // Set the directory and file name stored as globals
    directory = pdisp_globals.getLastImageDirectory ();
    file_name = pdisp_globals.getLastImageFile ();
    
    // Create a JFileChooser for the image to be saved to
    JFileChooser choos = new JFileChooser ();
    
    // Create the file panel for the accessory of the file chooser
    // and set it as an accessory
    file_panel = new PdispFilePanel (choos);
    // file_panel is replaced on every dialog. The listener below reads the field, so it always
    // updates the accessory of the dialog that is currently open.
    choos.setAccessory (file_panel);
    // Add a listener as a property change listener to be notified
    // if a new file is selected in the file chooser
    choos.addPropertyChangeListener (new PropertyChangeListener () 
    {
      public void propertyChange (PropertyChangeEvent e) 
      {
        if (e.getPropertyName ().equals (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) 
	{
          File file = (File) e.getNewValue ();
          if (file != null && file.isFile ()) 
	  {
            String file_str = file.getPath ();
            file_panel.newFileSelected (file_str);
          } 
	  else 
	  {
            // Directories and a cleared selection pass null, so the accessory shows nothing for
            // them.
            file_panel.newFileSelected (null);
          }
        }
      }
    });

    // Set the current directory of the file chooser
    String last_directory = pdisp_globals.getLastImageDirectory ();
    choos.setCurrentDirectory (new File (last_directory));


    Dimension choos_dim = new Dimension (700, 400);
    choos.setMinimumSize (choos_dim);
    choos.setPreferredSize (choos_dim);	 


    
    // Set the file chooser dialog options
    choos.setMultiSelectionEnabled (false);
    
    // Create four file filters - jpg, png, eps (postscript) and ppt (powerpoint)
    FileFilterJPG jpg_filter = new FileFilterJPG ();
    FileFilterPNG png_filter = new FileFilterPNG ();
    FileFilterPostscript eps_filter = new FileFilterPostscript ();
    FileFilterPowerpoint ppt_filter = new FileFilterPowerpoint ();
    
    // Add the filters; do not use "All Files"
    choos.setAcceptAllFileFilterUsed (false);
    choos.addChoosableFileFilter (jpg_filter);
    choos.addChoosableFileFilter (png_filter);
    choos.addChoosableFileFilter (eps_filter);
    choos.addChoosableFileFilter (ppt_filter);
    
    // Image types: 0 = png, 1 = jpg, 2 = eps, 3 = ppt
    if (pdisp_globals.getLastImageType () == PdispGlobals.JPG)
    {
      choos.setFileFilter (jpg_filter);
    }
    else if (pdisp_globals.getLastImageType () == PdispGlobals.PNG)
    {
      choos.setFileFilter (png_filter);
    }
    else if (pdisp_globals.getLastImageType () == PdispGlobals.EPS)
    {
      choos.setFileFilter (eps_filter);
    }
    else if (pdisp_globals.getLastImageType () == PdispGlobals.PPT)
    {
      choos.setFileFilter (ppt_filter);
    }
    
    // Display the dialog
    int option = choos.showSaveDialog (this);
    
    if (option == JFileChooser.APPROVE_OPTION) 
    {
      // Get the selected file filter to decide what type of image to write
      image_type = PdispGlobals.PNG;
      extension = "png";
      if (choos.getFileFilter () instanceof FileFilterJPG) 
      {
        image_type = PdispGlobals.JPG;
	extension = "jpg";
	pdisp_globals.setLastImageType (PdispGlobals.JPG);
      }
      else if (choos.getFileFilter () instanceof FileFilterPNG) 
      {
        image_type = PdispGlobals.PNG;
	extension = "png";
	pdisp_globals.setLastImageType (PdispGlobals.PNG);
      }
      else if (choos.getFileFilter () instanceof FileFilterPostscript) 
      {
        image_type = PdispGlobals.EPS;
	extension = "eps";
	pdisp_globals.setLastImageType (PdispGlobals.EPS);
      }
      else if (choos.getFileFilter () instanceof FileFilterPowerpoint) 
      {
        image_type = PdispGlobals.PPT;
	extension = "ppt";
	pdisp_globals.setLastImageType (PdispGlobals.PPT);
      }
      String selected_file = choos.getSelectedFile ().getName ();
      directory = choos.getCurrentDirectory ().getPath ();
      // A trailing separator is added so the file name can be appended directly, e.g.
      // "/home/u/plots" + "a" gives "/home/u/plots/a".
      if (!directory.endsWith (System.getProperty ("file.separator")))
      {
        directory = directory + System.getProperty ("file.separator");
      }

      // This is set before the try so the error message has a name even if the failure comes
      // before the full path is built.
      String image_file = "pdisp_image.png";
      Cursor saved_cursor = getCursor ();
      try
      {
	boolean image_written = true;
	// Set the cursor to the wait looking cursor
	setCursor (new Cursor (Cursor.WAIT_CURSOR));
        // Set the selected directory and file
        pdisp_globals.setLastImageDirectory (directory);
        pdisp_globals.setLastImageFile (selected_file);

	// Create a BufferedImage around the drawing_panel
	BufferedImage bi;
	Graphics2D graphics2d;
	
	image_file = directory + selected_file;
        // The extension is added only when it is missing, e.g. "plot" becomes "plot.png" while
        // "plot.png" is left as is. A name ending in a different extension, such as "plot.jpg"
        // saved as PNG, becomes "plot.jpg.png".
        if (!image_file.endsWith ("." + extension))
        {
          image_file = image_file + "." + extension;
        }

        if (image_type == PdispGlobals.JPG || image_type == PdispGlobals.PNG)
        {
	  // A width of -1 from the size dialog means no size was chosen. Nothing is written and the
	  // "saved" message is suppressed.
	  Dimension image_size = displayImageSizeDialog ();
	  // Write the buffered image to disk
	  if (image_size.width != -1)
	  {
	    int image_width = image_size.width;
	    int image_height = image_size.height;
	    // An RGB image with no alpha channel lets the same buffer be written as either JPEG or PNG
	    // by ImageIO.
	    bi = new BufferedImage (image_width, image_height, BufferedImage.TYPE_INT_RGB);
	    graphics2d = (Graphics2D) bi.getGraphics ();
            // The image is drawn from the origin at the chosen size, not the panel's on-screen
            // size.
            makeImage (graphics2d, 0, 0, image_width, image_height);
	    ImageIO.write (bi, extension, new File (image_file));
	    graphics2d.dispose ();
          }
	  else
	  {
	    image_written = false;
	  }
        }
        else if (image_type == PdispGlobals.EPS)
        {
	  Dimension image_size = displayImageSizeDialog ();
	  if (image_size.width != -1)
	  {
	    int image_width = image_size.width;
	    int image_height = image_size.height;
	    // Need a Postscript graphics to draw to since have to use EpsGraphics2D to
	    // convert the object
	    FileOutputStream out = new FileOutputStream (new File (image_file));
	    try
	    {
	    EpsGraphics2D eps = new EpsGraphics2D ("NPROVS", out, 0, 0, image_width, image_height);
	    // Draw to the EpsGraphics object
            makeImage (eps, 0, 0, image_width, image_height);
	    // Write the Postscript commands to the stream
	    eps.flush ();
	    // Close the object
	    eps.close ();
	    // The EPS graphics is flushed and closed before the underlying stream, so all Postscript
	    // output reaches the file before it is closed.
	    out.close ();
	    eps.dispose ();
	    }
	    finally
	    {
	      out.close ();
	    }
	  }
	  else
	  {
	    image_written = false;
	  }
        }
	// Write the image to a Powerpoint ppt file
        else if (image_type == PdispGlobals.PPT)
        {
	  // PowerPoint output uses a fixed page size, so no size dialog is shown and image_written
	  // stays true.
	  makePowerpointImage (image_file);
        }

        // Set the cursor back
	setCursor (saved_cursor);
  
	// Display message that the image was written
	if (image_written)
	{
	  JOptionPane.showMessageDialog (null, "The image has been saved.", "Image Saved",
				         JOptionPane.INFORMATION_MESSAGE);
        }
      }
      catch (Exception error) 
      {
        setCursor (saved_cursor);
        ErrorHandler.handleError ("An error occurred while trying to save the image: " + image_file,
                                  "PdispWindow", "saveImage", error, false);
      }
    }
  }
  

  /**
  * Displays a dialog to choose a non-normal image size when creating
  * a JPG, PNG, or Postscript image.
  * Returns a Dimension with width and height values.
  */
  private Dimension displayImageSizeDialog ()
  {
    // The current panel size is passed as the starting size the dialog offers.
    Dimension comp_size = getSize ();
    ImageSizeDialog image_size_dialog = new ImageSizeDialog (null, comp_size);
    // Position the dialog relative to this panel
    image_size_dialog.setLocationRelativeTo (this);
    image_size_dialog.setVisible (true);
    
    // This is read after setVisible returns, once the user has closed the dialog.
    return image_size_dialog.getChosenSize ();
  }
  
  
  
  /**
  * Opens a file chooser dialog for the user to save the table of the
  * selected tab as a spreadsheet file instead of an image.
  * The table can be saved as a text file (.txt file), an Excel file
  * (.xls file) or a comma-separated text file (.csv file).
  */
  public void saveTableAsSpreadsheet (Frame frame)
  {    
    PdispGlobals pdisp_globals = new PdispGlobals ();
    // File types are 10 = text, 11 = Excel, 12 = CSV. Text is the default when no filter matches.
    int file_type = PdispGlobals.TXT;
    String extension = ".txt";
    String directory = "";
    String file_name = "";

    JFileChooser choos = new JFileChooser ();
    
    // Create the file panel for the accessory of the file chooser
    // and set it as an accessory
    file_panel = new PdispFilePanel (choos);
    choos.setAccessory (file_panel);
    // Add a listener as a property change listener to be notified
    // if a new file is selected in the file chooser
    choos.addPropertyChangeListener (new PropertyChangeListener () 
    {
      public void propertyChange (PropertyChangeEvent e) 
      {
        if (e.getPropertyName ().equals (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) 
	{
          File file = (File) e.getNewValue ();
          if (file != null && file.isFile ()) 
	  {
            String file_str = file.getPath ();
            file_panel.newFileSelected (file_str);
          } 
	  else 
	  {
            file_panel.newFileSelected (null);
          }
        }
      }
    });

    // Set the current directory of the file chooser
    String last_directory = pdisp_globals.getLastRawDataDirectory ();
    choos.setCurrentDirectory (new File (last_directory));

    Dimension choos_dim = new Dimension (700, 400);
    choos.setMinimumSize (choos_dim);
    choos.setPreferredSize (choos_dim);	 

    
    // Set the file chooser dialog options
    choos.setMultiSelectionEnabled (false);
    
    FileFilterText text_filter = new FileFilterText ();
    FileFilterCSV csv_filter = new FileFilterCSV ();
    FileFilterExcel excel_filter = new FileFilterExcel ();
    
    // Add the filters: do not allow "All Files"
    choos.setAcceptAllFileFilterUsed (false);
    choos.addChoosableFileFilter (excel_filter);
    choos.addChoosableFileFilter (csv_filter);  
    choos.addChoosableFileFilter (text_filter);  
    
    // File types: 10 = text, 11 = excel, 12 = csv
    if (pdisp_globals.getLastRawDataType () == PdispGlobals.TXT)
    {
      choos.setFileFilter (text_filter);
    }
    else if (pdisp_globals.getLastRawDataType () == PdispGlobals.XLS)
    {
      choos.setFileFilter (excel_filter);
    }
    else if (pdisp_globals.getLastRawDataType () == PdispGlobals.CSV)
    {
      choos.setFileFilter (csv_filter);
    }

    // Display the dialog
    int option = choos.showSaveDialog (this);
    
    if (option == JFileChooser.APPROVE_OPTION) 
    {
      // Get the selected file filter to decide what type of file to write
      file_type = PdispGlobals.TXT;
      extension = ".txt";
      if (choos.getFileFilter () instanceof FileFilterText) 
      {
        file_type = PdispGlobals.TXT;
	extension = ".txt";
	pdisp_globals.setLastRawDataType (PdispGlobals.TXT);
      }
      else if (choos.getFileFilter () instanceof FileFilterExcel) 
      {
        file_type = PdispGlobals.XLS;
	extension = ".xls";
	pdisp_globals.setLastRawDataType (PdispGlobals.XLS);
      }
      else if (choos.getFileFilter () instanceof FileFilterCSV) 
      {
        file_type = PdispGlobals.CSV;
	extension = ".csv";
	pdisp_globals.setLastRawDataType (PdispGlobals.CSV);
      }
      
      // Get the selected file name and directory
      file_name = choos.getSelectedFile ().getName ();
      directory = choos.getCurrentDirectory ().getPath ();
      // Unlike the image dialog, the directory is stored before the trailing separator is added.
      pdisp_globals.setLastRawDataDirectory (directory);
      if (!directory.endsWith (System.getProperty ("file.separator")))
      {
        directory = directory + System.getProperty ("file.separator");
      }
      String file_for_display = directory + file_name;
      // Here the extension already includes its dot, e.g. "stats" becomes "stats.csv".
      if (!file_for_display.endsWith (extension))
      {
        file_for_display = file_for_display + extension;
      }
      
      int tab_selected = tab_pane.getSelectedIndex ();
      // The table is written only when a graph tab is selected. On the selection panel the dialog
      // still shows, but no file is written.
      if (tab_selected != 0)
      {
        // Get the component at this tab index
        VstatGraphPanel vstat_graph = (VstatGraphPanel) tab_pane.getComponentAt (tab_selected);
	if (file_type == PdispGlobals.TXT)
	{
	  vstat_graph.saveTableAsText (file_for_display);
        }
	else if (file_type == PdispGlobals.CSV)
	{
	  vstat_graph.saveTableAsCSV (file_for_display);
        }
	else
	{
	  // Any type other than text or CSV, which in practice means 11, is written as Excel.
	  vstat_graph.saveTableAsExcel (file_for_display);
        }
      }
    }
  }  
  



  /**
  * Called when the user chooses the file menu "Save Statistics" option.
  * Passes the file path to the selected vstat graph panel to write the data.
  */
  public void saveStatisticData (String filepath)
  {
    // Check to make sure the selected panel is a graph panel; if not, tell them to
    // select a graph and what they have selected is a selection panel and try again.
    int tab_selected = tab_pane.getSelectedIndex ();
    if (tab_selected > 0)
    {
      VstatGraphPanel vstat_graph = (VstatGraphPanel) tab_pane.getComponentAt (tab_selected);
      vstat_graph.saveStatisticData (filepath);
    }
    else
    {
      JOptionPane.showMessageDialog (parent, 
                                     "The selected tab in the Vertical Statistic Panel is not\n" +
			             "showing a vertical statistic graph.\n" +
                                     "Please select a vertical statistic graph to save first.",
			             "No Statistics To Save", JOptionPane.WARNING_MESSAGE);
    }
  }  





  /**
  * Method to enable or disable the components based on the current state of the program.
  * If disable is true and the selection panel is shown, the display options are
  * disabled as well.
  */
  public void doWidgetEnabling (boolean disable)
  {
    // Disable the components that are not used in this panel
    parent.widget_settings.setEnableSaveProfileData (false);
    // Widgets that never apply to vertical statistics are turned off first, before the graph panel
    // sets the rest. A graph panel that leaves one of these alone still sees it disabled.
    parent.widget_settings.setEnableRectangleSelection (false);
    parent.widget_settings.setEnablePolygonSelection (false);
    parent.widget_settings.setEnableZoomIn (false);
    parent.widget_settings.setEnableZoomOut (false);
    parent.widget_settings.setEnableResetZoom (false);
    parent.widget_settings.setEnableShowDistance (false);
    parent.widget_settings.setEnableBaselineSystem (false);
    parent.widget_settings.setEnablePressureSourceOption (false);
    
    // Let the graph panel set the remaining options if a graph
    // is displayed in this panel
    int tab_selected = tab_pane.getSelectedIndex ();
    if (tab_selected != 0)
    {
      VstatGraphPanel graph_panel = (VstatGraphPanel) tab_pane.getComponentAt (tab_selected);
      // The graph panel is always called with false. The disable argument only matters when the
      // selection panel is shown.
      graph_panel.doWidgetEnabling (false);
    }
    else
    {
      // Disable saving, printing and profile coloring for the selection panel
      parent.widget_settings.setEnableSaveImageOrSpreadsheet (false);
      // Tab 0 has nothing to save, print or color, so these are always off there.
      parent.widget_settings.setEnablePrintPreview (false);
      parent.widget_settings.setEnablePrint (false);
      parent.widget_settings.setEnableChangeProfileColors (false);
      // Only disable the display options if asked to
      if (disable)
      {
        // The display options stay as they were unless the caller asks for them to be disabled.
        parent.widget_settings.setEnableGridlines (false);
        parent.widget_settings.setEnableDataPoints (false);
        parent.widget_settings.setEnablePressureLayers (false);
        parent.widget_settings.setEnablePressureLevelOption (false);
      }
    }
		      
    // Call the enableControls method in the PdispWindow to set the main menu items				   
    parent.enableControls ();
  }




  /**
  * Called when the display options are changed in the control panel, so
  * changes must be updated in the graph.
  */
  public void updateGraph ()
  {
    // Start at tab 1 since 0 is just the Selection panel
    for (int i = 1; i < tab_pane.getTabCount (); i++)
    {
      ((VstatGraphPanel) tab_pane.getComponentAt (i)).updateGraph ();
    }
  }

  /**
  * Called when the profile colors are changed in the control panel.
  * Updates the colors in all graph tabs.
  */
  public void updateColors()
  {
    // Start at tab 1 since 0 is just the Selection panel
    for (int i = 1; i < tab_pane.getTabCount (); i++)
    {
      ((VstatGraphPanel) tab_pane.getComponentAt (i)).updateColors ();
    }
  }

  
  /**
  * Called when the print preview option is selected or the print button
  * on the print document dialog is selected.
  * Passes the call to the selected graph panel.
  */
  public void printPanel ()
  {
    // Check to make sure the selected panel is a graph panel and not the selection panel
    int tab_selected = tab_pane.getSelectedIndex ();
    if (tab_selected != 0)
    {
      VstatGraphPanel graph_panel = (VstatGraphPanel) tab_pane.getComponentAt (tab_selected);
      graph_panel.printPanel ();
    }
  }


  
  /**
  * Renders a standard or non-standard size image to a Graphics2D object.
  * This Graphics2D object is either the graphics of a BufferedImage for writing
  * an image to disk, an EpsGraphics2D object for writing a postscript eps file,
  * or printer graphics.
  * @param d The Graphics2D object to draw the image to.
  * @param x The starting x position to draw at.
  * @param y The starting y position to draw at.
  * @param width The width of the image to draw.
  * @param height The height of the image to draw.
  */  
  public void makeImage (Graphics2D d, int x, int y, int width, int height)
  {
    int tab_selected = tab_pane.getSelectedIndex ();
    if (tab_selected == 0)
    {
      // If the selected panel is the selection panel, just fill the image white
      d.setColor (Color.white);
      // With the selection panel selected, the output is a blank white rectangle of the requested
      // size instead of a graph.
      d.fillRect (x, y, width, height);
    }
    else
    {
      VstatGraphPanel graph_panel = (VstatGraphPanel) tab_pane.getComponentAt (tab_selected);
      graph_panel.makeImage (d, x, y, width, height);
    }
  }
      


  /**
  * Method called when writing image to a Powerpoint ppt file.
  * Draws the selected graph onto a slide and writes the slide show
  * to the output ppt file.
  * @param image_file The full path name to write the file to.
  */  
  public void makePowerpointImage (String image_file)
  {
    // Check to make sure the selected panel is a graph panel;
    // otherwise, nothing is written
    int tab_selected = tab_pane.getSelectedIndex ();
    if (tab_selected != 0)
    {
      VstatGraphPanel graph_panel = (VstatGraphPanel) tab_pane.getComponentAt (tab_selected);
      try
      {
        // Create a Powerpoint object
	int image_width = 1024;
	// The slide show page and the graph drawing both use the same fixed 1024 by 768 size.
	int image_height = 768;
	HSLFSlideShow slide_show = new HSLFSlideShow ();
	slide_show.setPageSize (new Dimension (image_width, image_height));
	HSLFSlide slide = slide_show.createSlide ();
	graph_panel.makePowerpointImage (slide, image_width, image_height);
        // Write the slide to the user's output file
	FileOutputStream out = new FileOutputStream (image_file);
	// Only IOException is caught here. A write failure is printed and passed on to the
	// caller as an unchecked exception.
	try
	{
	  slide_show.write (out);
	}
	finally
	{
	  out.close ();
	}
      }
      catch (IOException e)
      {
        e.printStackTrace ();
        throw new RuntimeException (e);
      }
    }
  }
}
