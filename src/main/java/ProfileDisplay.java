import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 *  ProfileDisplay manages multiple PdispWindow objects to display data.  It also handles creating a new window,
 *  opening a saved window file, saving the overall "state" of the program, and quitting the program.  It also
 *  handles autosaving the state of the program.  A ProfileDisplay object also manages system colors.
 */

public class ProfileDisplay implements ActionListener, PdispWindowListener
  {
  private static final String version = "7.0 Beta 2025.01.22";
/*
 * The 'ProfileDisplay' class handles 1) managing multiple windows, 2) saving/restoring the entire program
 * state, 3) creating new and opening old windows, 4) fitting windows to the currently available screens,
 * 5) user 'system' settings (e.g. custom colors), 6) autosaving the state of the program each minute, and
 * 7) checking for a lock file.
 */
  private static final String date    = "22 January 2025";
  private File lock_file;
  private FileChannel channel;
  private FileLock lock;
  private Vector window_vector;
  private Timer autosave_timer;
  private String default_saved_state_file_name;
  private SystemUserSettings system_user_settings;
  private EdgeGlobals edge_globals;
  private PdispGlobals pdisp_globals;
  private PdispFilePanel file_panel;

  /**
   *  The main method is called at startup; it redirects program output to file 'output_messages.txt' within the
   *  working directory, sets the look and feel, and creates the ProfileDisplay object.
   */

  public static void main(String[] args)
    {
    String current_directory = System.getProperty("user.dir");
    String slash = System.getProperty("file.separator");
    String output_file_name = current_directory + slash + "output_messages.txt";
    
/*
 * First set up program to log the program output.
 */

    try 
      {
      System.out.println("Program logging is on\n");
      PrintStream out_file = new PrintStream(new FileOutputStream(output_file_name));
      System.setOut(out_file);
      System.setErr(out_file);
      ProgramLogger program_logger = new ProgramLogger("Starting ProfileDisplay");
      }
      
    catch (Exception e)
      {
      System.out.println("Could not redirect program output.");
      }
      
/*
 * Now set the look and feel of the program to the 'system' value.
 */

    String error_message = "An error occurred while setting the look and feel";
    try 
      {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
    catch (Exception e) { }
    
/*
 * Then switch to the 'Nimbus' look and feel if it is installed.
 */

    try
      {
      for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) 
        {
        if ("Nimbus".equals(info.getName())) 
          {
          UIManager.setLookAndFeel(info.getClassName());
          break;
          }
        }
      }
    catch (Exception ex)
      {
      }
      
/*
 * Now create the execution class of ProfileDisplay.
 */
    ProfileDisplay pdisp = new ProfileDisplay();
    }
  
  /**
   *  Constructor initializes some basic requirements of the program and if no other instance of 'ProfileDisplay' is 
   *  already running, will restore the state of the program.  If file 'pdisp_saved_state.dat' and its backup cannot
   *  be restored, a default program state is created.
   */

  public ProfileDisplay()
    {
    
/*
 * Check to see if another instance of ProfileDisplay is already running; if not, then run the program.
 */

    if (!isAnotherInstanceRunning())
      {
      final String vs = version;

      final JFrame fm = new JFrame();
      final SplashWindow w = new SplashWindow(fm, "images/pdisp_splash.png", vs);

      String current_directory = System.getProperty("user.dir");
      String slash = System.getProperty("file.separator");
      default_saved_state_file_name = current_directory + slash + "pdisp_saved_state.dat";
      
      readSystemUserSettings();
      checkForTemporaryDirectory();
      
/*
 * Check to see whether library Jar files need to be installed.  If any were copied, the program must be restarted.
 */

      boolean copied_libs = checkForLibraryJars();
      if (copied_libs)
        {
        w.setVisible(false);
        w.dispose();
        
        String message  = "This version of ProfileDisplay includes the ability to save images\n";
               message += "directory to a PowerPoint slide. To do this it is necessary to install\n";
               message += "two external libraries, which has just been done.\n\n";
               message += "In order to use the libraries, ProfileDisplay must be restarted.\n\n";
               message += "Please close this dialog and run the program again.\n";
        JOptionPane.showMessageDialog(fm, message, "External Libaries Installed", JOptionPane.INFORMATION_MESSAGE);
        System.exit(0);
        }

/*
 * Restore the previous program state.  If that fails, try using the backup file.  If that fails, 
 * create a default state.
 */

      boolean restored = restoreProgramState(default_saved_state_file_name);
      if (!restored) restored = restoreProgramState(default_saved_state_file_name + ".bkp");
      if (!restored) createDefaultState();
            
      w.setVisible(false);
      w.dispose();
      }
    else
      {
/*
 * If another instance is already running, then create a dialog showing an appropriate message, and exit.
 */

      JFrame fm = new JFrame();
      String title = "ProfileDisplay Already Running";
      String message  = "ProfileDisplay is already running. Only one instance of the\n";
      message += "program can run at a time. If you want to create a new window,\n";
      message += "select 'New Window' from the File menu.\n\n";
      message += "If you think this is an error and ProfileDisplay is not already\n";
      message += "running, you can attempt to delete the \"pdisp.lock\" file that\n";
      message += "is located in the same directory as the program.\n";
      JOptionPane.showMessageDialog(fm, message, title, JOptionPane.ERROR_MESSAGE);
      System.exit(0);
      }

/*
 * Now create a Timer that runs each 60 seconds, and calls this class's actionPerformed method.
 */

    autosave_timer = new Timer(60000, this);
    autosave_timer.start();
    }
    
/**
 * The 'actionPerformed' method is called every 'timer-duration' seconds, and saves the current program state.
 */

  public void actionPerformed(ActionEvent e)
    {
/*
 * Save the current program state every time this method is called.
 */
 
    saveProgramState(default_saved_state_file_name);
    }
  
  /**
   * Creates a 'lock' file for the program to ensure that only one instance is running.
   * @return Boolean result as to whether another instance is running.
   */

  public boolean isAnotherInstanceRunning() 
    {
    try 
      {
      lock_file = new File(System.getProperty("user.dir") + "/pdisp.lock");
      channel = new RandomAccessFile(lock_file, "rw").getChannel();
      try 
        {
        lock = channel.tryLock();
        } 
      catch (OverlappingFileLockException e) 
        {
        closeLock();
        return true;
        }
        
      if (lock == null) 
        {
        closeLock();
        return true;
        }

      Runtime.getRuntime().addShutdownHook(new Thread() 
        {
        public void run() 
          {
          closeLock();
          deleteFile();
          }
        });
        
      lock_file.deleteOnExit();
      
      return false;
      } 
    catch (Exception e) 
      {
      closeLock();
      return true;
      }
    }


  private void closeLock() 
    {
    try 
      {
      lock.release();
      } 
    catch (Exception e) 
      {
      }
      
    try 
      {
      channel.close();
      } 
    catch (Exception e) 
      {
      }
    }


  private void deleteFile() 
    {
    try 
      {
      lock_file.delete();
      } 
    catch (Exception e) 
      {
      }
    }

  private void checkForTemporaryDirectory()
    {
    String directory_name = System.getProperty("user.dir") + "/pdisp_dir";
    File directory_file = new File(directory_name);

/*
 * If the directory already exists then just remove all temporary files older than 30 days, and return.
 */

    if (directory_file.exists())
      {
      removeOlderTemporaryFiles(directory_file);
      return;
      }
      
/*
 * The directory does not exist, so create it.  This may result in an exception if access privileges are not sufficient to create it.
 */
      
    try
      {
      directory_file.mkdirs();

/*
 * Also, create the 'files' and 'windows' subdirectories in the created directory.
 */

      String files_directory_name = directory_name + System.getProperty("file.separator") + "files";
      File files_directory_file = new File(files_directory_name);
      files_directory_file.mkdirs();

      String windows_directory_name = directory_name + System.getProperty("file.separator") + "windows";
      File windows_directory_file = new File(windows_directory_name);
      windows_directory_file.mkdirs();
      }
      
/*
 * Catch the exception.
 */
 
    catch (Exception e)
      {
      e.printStackTrace();
      String message  = "An error occured while the program attempted to create a temporary\n";
             message += "directory. The name of the directory is:\n\n" + directory_name + "\n\n";
             message += "The program cannot continue running.\n";
      JOptionPane.showMessageDialog(new JFrame(), message, "Error Creating Temporary Directory", JOptionPane.ERROR_MESSAGE);
      System.exit(0);
      }
    }
  
  private void removeOlderTemporaryFiles(File directory_file)
    {
    try
      {
/*
 * Remove all temporary files older than 30 days.  This could result in an exception.
 */

      long milliseconds_in_day = 1000 * 60 * 60 * 24;
      long temporary_files_life = 30 * milliseconds_in_day;

      File[] files = directory_file.listFiles();

      for (int i = 0; i < files.length; ++i)
        {
        String file_name = files[i].getName();

        if (file_name.endsWith(".tmp"))
          {
          String path     = files[i].getAbsolutePath();
          File tmp_file   = new File(path);
          long time_since = new Date().getTime() - tmp_file.lastModified();

          if (time_since > temporary_files_life)
            {
            System.out.println("Deleting temporary file:  " + file_name);
            tmp_file.delete();
            }
          }
        }
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    }
  
  private void removeTemporaryFiles()
    {
/*
 * Removes all temporary files.
 */

    try
      {
      String directory_name = System.getProperty("user.dir") + "/pdisp_dir";
      File directory_file = new File(directory_name);

      File[] files = directory_file.listFiles();

      for (int i = 0; i < files.length; ++i)
        {
        String file_name = files[i].getName();

        if (file_name.endsWith(".tmp"))
          {
          String path     = files[i].getAbsolutePath();
          File tmp_file   = new File(path);

          System.out.println("Deleting temporary file:  " + file_name);
          tmp_file.delete();
          }
        }
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    }

  private void saveProgramStateAs(PdispWindow w)
    {
/*
 * This method handles saving the entire program state (e.g. all windows with all subwindows) by asking the user for file 
 * name using a 'file chooser', then calling the saveProgramState(String) method to do the actual saving.
 */

    JFileChooser file_chooser = new JFileChooser();
    file_chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    
    String last_saved_state_directory = pdisp_globals.getLastSavedStateDirectory();
    String last_saved_state_file = pdisp_globals.getLastSavedStateFile();

    file_chooser.setCurrentDirectory(new File(last_saved_state_directory));
    if (last_saved_state_file != null) file_chooser.setSelectedFile(new File(last_saved_state_file));

    Dimension dimension = new Dimension(700,400);
    file_chooser.setMinimumSize(dimension);
    file_chooser.setPreferredSize(dimension);
    file_chooser.setMultiSelectionEnabled(false);
    
    int selection = file_chooser.showSaveDialog(w);
    
    if (selection == JFileChooser.APPROVE_OPTION)
      {
      String current_directory = file_chooser.getCurrentDirectory().getPath();
      String selected_file_name = file_chooser.getSelectedFile().getName();
      String slash = System.getProperty("file.separator");
      String save_file_name = current_directory + slash + selected_file_name;
      save_file_name = save_file_name.replaceAll("\\\\", "/").replaceAll("//", "/");
      pdisp_globals.setLastSavedStateDirectory(current_directory);
      pdisp_globals.setLastSavedStateFile(selected_file_name);
      saveProgramState(save_file_name);
      }
    }

  /**
   *  Saves the current state of the entire program to the given file name.
   */

  private void saveProgramState(String save_file_name)
    {  
/*
 * This method handles saving the entire program state (e.g. all windows with all subwindows) using a PdispStateSaver.
 */

    PdispStateSaver pss = new PdispStateSaver();
    pss.saveProgramState(save_file_name, window_vector, pdisp_globals, edge_globals, version, date);
    }
    
    
  private void restoreProgramState(PdispWindow w)
    {
/*
 * This method handles restoring the entire program state (e.g. all windows with all subwindows) from a user-supplied file,
 * which typically is a file saved using the saveProgramStateAs(PdispWindow) method.
 */

    JFileChooser file_chooser = new JFileChooser();
    String last_saved_state_directory = pdisp_globals.getLastSavedStateDirectory();
    String last_saved_state_file = pdisp_globals.getLastSavedStateFile();

    file_chooser.setCurrentDirectory(new File(last_saved_state_directory));
    if (last_saved_state_file != null) file_chooser.setSelectedFile(new File(last_saved_state_file));

    Dimension dimension = new Dimension(700,400);
    file_chooser.setMinimumSize(dimension);
    file_chooser.setPreferredSize(dimension);
    file_chooser.setMultiSelectionEnabled(false);
    
    int selection = file_chooser.showOpenDialog(w);
    
    if (selection == JFileChooser.APPROVE_OPTION)
      {
      String current_directory = file_chooser.getCurrentDirectory().getPath();
      String selected_file_name = current_directory + "/" + file_chooser.getSelectedFile().getName(); 
/*
 * First save the current program state in the default saved state file, so that it can be restored if needed.
 * Next, dispose of all current windows, and then try to read and restore the selected file.
 */

      saveProgramState(default_saved_state_file_name);
      if (window_vector != null) for (int i = 0; i < window_vector.size(); ++i) ((PdispWindow) window_vector.elementAt(i)).dispose();
      boolean restored = restoreProgramState(selected_file_name);
      if (!restored) restored = restoreProgramState(selected_file_name + ".bkp");
      if (!restored) restored = restoreProgramState(default_saved_state_file_name);
      if (!restored) restored = restoreProgramState(default_saved_state_file_name + ".bkp");
      if (!restored) createDefaultState();
      }
    }
    
  private boolean restoreProgramState(String save_file_name)
    {
    HashMap<String, Object> save_map;
    boolean ok = false;
    
    try
      {
      File file = new File(save_file_name);
      if (file.exists() && file.isFile())
        {
/*
 * The file exists.  Open it and read the saved map of program members.
 */
 
        try (FileInputStream fis = new FileInputStream(file); ObjectInputStream ois = new ObjectInputStream(fis))
          {
          save_map = (HashMap<String, Object>) ois.readObject();
          }
      
        String last_program_version = "";
        String last_program_date = "";
      
        if (save_map.containsKey("last_program_version"))
          {
          last_program_version = (String) save_map.get("last_program_version");
          }
        if (save_map.containsKey("pdisp_globals"))
          {
          pdisp_globals = (PdispGlobals) save_map.get("pdisp_globals");
          }
        else
          {
          pdisp_globals = new PdispGlobals();
          }
        if (save_map.containsKey("edge_globals"))
          {
          edge_globals = (EdgeGlobals) save_map.get("edge_globals");
          }
        else
          {
          edge_globals = new EdgeGlobals();
          }
        if (save_map.containsKey("window_vector"))
          {
          window_vector = (Vector) save_map.get("window_vector");
          }

/*
 * Once all the members are restored, attach listeners and version information to the windows, and make them
 * visible at the proper locations and size.
 */

        for (int i = 0; i < window_vector.size(); ++i) 
          {
          try
            {
            PdispWindow w = (PdispWindow) window_vector.elementAt(i);
            w.addPdispWindowListener(this);
            w.addVersionInformation(version, date);
            makeSureWindowIsVisibleAndFits(w);
            w.setVisible(true);
            w.updateCustomColors();
            w.checkForFileUpdate();
            }
          catch (Exception e)
            {
            e.printStackTrace();
            }
          }
          
/*
 * Now remove temporary files (from pdisp_dir) if the last program version was not the same as this one, and have
 * each window rebuild its open file.
 */

        if (!last_program_version.equals(version))
          {
          removeTemporaryFiles();
          for (int i = 0; i < window_vector.size(); ++i) ((PdispWindow) window_vector.elementAt(i)).rebuildOpenFile();
          }

        ok = true;
        }
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    return ok;
    }

  private void createDefaultState()
    {
/*
 * No saved state could be restored, so create a default state containing new global objects and one PdispWindow.
 */

    edge_globals = new EdgeGlobals();
    pdisp_globals = new PdispGlobals();

    PdispWindow window = new PdispWindow(this);
    window.addVersionInformation(version, date);
    window_vector = new Vector();
    window_vector.add(window);
    window.setVisible(true);
    }
  
  private void readSystemUserSettings()
    {
    String current_directory = System.getProperty("user.dir");
    String slash = System.getProperty("file.separator");
    String file_name = current_directory + slash + "custom_system_colors.dat";
    system_user_settings = new SystemUserSettings(file_name);
    }
    
/**
 * Handles all interactions between ProfileDisplay and PdispWindow.
 * @param e PdispWindowEvent object indicating the request or information to be handled.
 */

  public void pdispWindowEvent(PdispWindowEvent e)
    {
/*
 * Just determine what kind of event is passed to this method, and call an appropriate private method to handle it.
 */

    PdispWindow w = (PdispWindow) e.eventSource();
    int et = e.eventType();
    
    if (et == PdispWindowEvent.QUIT_PROGRAM)
      {
      quitProgram();
      }
    else if (et == PdispWindowEvent.NEW_WINDOW)
      {
      createNewWindow(w);
      }
    else if (et == PdispWindowEvent.OPEN_WINDOW)
      {
      openWindow(w);
      }
    else if (et == PdispWindowEvent.CLOSE_WINDOW)
      {
      if (window_vector.size() == 1) quitProgram();
      else
        {
        for (int i = 0; i < window_vector.size(); ++i)
          {
          PdispWindow wi = (PdispWindow) window_vector.elementAt(i);
          if (wi.equals(w))
            {
            boolean ok = wi.closeWindow();
            if (ok) window_vector.removeElementAt(i);
            }
          }
        }
      }
    else if (et == PdispWindowEvent.NEW_COLORS)
      {
      for (int i = 0; i < window_vector.size(); ++i) ((PdispWindow) window_vector.elementAt(i)).updateCustomColors();
      }
      
    else if (et == PdispWindowEvent.SAVE_PROGRAM_STATE)
      {
      saveProgramStateAs((PdispWindow) e.eventSource());
      }

    else if (et == PdispWindowEvent.RESTORE_PROGRAM_STATE)
      {
      restoreProgramState((PdispWindow) e.eventSource());
      }
    }
    
/**
 * Creates a new PdispWindow object.
 * @param w PdispWindow object indicating window that was selected to have new window created.
 */

  private void createNewWindow(PdispWindow w)
    {
    PdispWindow new_window = new PdispWindow(this);
    new_window.addVersionInformation(version, date);
    GraphicsConfiguration gc = w.getGraphicsConfiguration();
    GraphicsDevice gd = gc.getDevice();
    GraphicsConfiguration[] gd_configs = gd.getConfigurations();
    Rectangle gd_bounds = gd_configs[0].getBounds();
    int screen_w = (int) (gd_bounds.width * 0.85);
    int screen_h = (int) (gd_bounds.height * 0.90);
    int screen_x = gd_bounds.x;
    int screen_y = gd_bounds.y;
    new_window.setBounds(screen_x, screen_y, screen_w, screen_h);
    new_window.setVisible(true);
    window_vector.add(new_window);
    }
    
/**
 * Opens a saved window file from user-supplied location.
 * @param w PdispWindow object indicating window that was selected to have an existing window opened.
 */

  private void openWindow(PdispWindow w)
    {
/*
 * Prompts the user for a window file to be opened, and then looks for and brings to front any existing PdispWindow
 * objects that utilize the selected file.  If no such objects exist, then the user-specified file is read to create a new
 * PdispWindow object.
 */

    JFileChooser file_chooser = new JFileChooser();
    file_panel = new PdispFilePanel(file_chooser);
    file_chooser.setAccessory(file_panel);
    
    PropertyChangeListener propl = new PropertyChangeListener()
      {
      public void propertyChange(PropertyChangeEvent evt)
        {
        if (evt.getPropertyName().equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY))
          {
          File selected_file = (File) evt.getNewValue();
          if (selected_file != null && selected_file.isFile()) 
            {
            String selected_file_name = selected_file.getPath();
            file_panel.newFileSelected(selected_file_name);
            }
          else file_panel.newFileSelected(null);
          }
        }
      };
    
    file_chooser.addPropertyChangeListener(propl);
    String starting_directory = System.getProperty("user.dir");
    String window_file_name = w.getWindowFileName();
    
    if (window_file_name != null)
      {
      if (window_file_name.startsWith("#####")) window_file_name = window_file_name.replaceAll("#####", System.getProperty("user.dir"));
      window_file_name = window_file_name.replaceAll("\\\\", "/").replaceAll("//", "/");
      int j = window_file_name.lastIndexOf("/");
      starting_directory = window_file_name.substring(0, j);
      }
      
    file_chooser.setCurrentDirectory(new File(starting_directory));

    Dimension dimension = new Dimension(700,400);
    file_chooser.setMinimumSize(dimension);
    file_chooser.setPreferredSize(dimension);
    file_chooser.setMultiSelectionEnabled(false);
    
    int selection = file_chooser.showOpenDialog(w);
    
    if (selection == JFileChooser.APPROVE_OPTION)
      {
      String current_directory = file_chooser.getCurrentDirectory().getPath();
      String selected_file_name = current_directory + "/" + file_chooser.getSelectedFile().getName();
/*
 * If the selected file is already being used by an open window, then just bring that window to front.
 */
      boolean is_open = false;
      for (int i = 0; i < window_vector.size(); ++i)
        {
        PdispWindow wi = (PdispWindow) window_vector.elementAt(i);
        String wi_file_name = wi.getWindowFileName();
        if (wi_file_name != null)
          {
          if (wi_file_name.startsWith("#####")) wi_file_name = wi_file_name.replaceAll("#####", System.getProperty("user.dir"));
          if (selected_file_name.equals(wi_file_name))
            {
            wi.toFront();
            is_open = true;
            }
          }
        }
/*
 * If the file is not already open then read it and create a new PdispWindow object.
 */
      if (!is_open)
        {
        try
          {
/*
 * Read the PdispWindow from the file, and add this object as its PdispWindowListener.
 */
      
          PdispWindow new_window;
          try (FileInputStream fis = new FileInputStream(selected_file_name); ObjectInputStream ois = new ObjectInputStream(fis))
            {
            new_window = (PdispWindow) ois.readObject();
            }
          new_window.addPdispWindowListener(this);
          new_window.addVersionInformation(version, date);
          new_window.setVisible(true);
          makeSureWindowIsVisibleAndFits(new_window);
          window_vector.add(new_window);
          }
        catch (ClassCastException cce)
          {
          String message  = "The selected window file could not be opened.\n";
                 message += "It is possible that it was stored in an older\n";
                 message += "format that cannot be read in this version of\n";
                 message += "ProfileDisplay.\n";
          JOptionPane.showMessageDialog(w, message, "Invalid Window File", JOptionPane.ERROR_MESSAGE);
          }
        catch (Exception e)
          {
          String message  = "The selected window file could not be opened.\n";
                 message += "It appears that the selected file is not a\n";
                 message += "ProfileDisplay window file.\n";
          JOptionPane.showMessageDialog(w, message, "Invalid Window File", JOptionPane.ERROR_MESSAGE);
          }
        }
      }
    }

  /**
   * Quits the program after cleaning up unused files, stopping the autosave timer and saving the program state
   * to the default saved state file.
   */

  private void quitProgram()
    {
/*
 * The program state is also saved automatically each 60 seconds by the autosave timer.
 */

    cleanupUnusedFiles();
    if (autosave_timer != null)
      {
      autosave_timer.stop();
      autosave_timer = null;
      }
      
    PdispStateSaver pss = new PdispStateSaver();
    pss.saveProgramStateAtProgramExit(default_saved_state_file_name, window_vector, pdisp_globals, edge_globals, version, date);
    System.exit(0);
    }
    
  private void makeSureWindowIsVisibleAndFits(PdispWindow w)
    {
/*
 * Makes sure that the window's stored location lies on one of the available screens and that the window fits
 * within that screen.  If it does not, the window is moved and resized.
 */

    GraphicsEnvironment graphics_environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice[] graphics_devices = graphics_environment.getScreenDevices();
    GraphicsDevice default_device = graphics_environment.getDefaultScreenDevice();
    int window_screen_number = -1;

    Point p = w.getWindowLocation();
    Dimension d = w.getWindowSize();
    
    GraphicsConfiguration gc = w.getGraphicsConfiguration();
    GraphicsDevice gd = gc.getDevice();
    GraphicsConfiguration[] gd_configs = gd.getConfigurations();
/*
 * Determine the screen on which the upper left corner of the frame lies.
 */

    for (int i = 0; i < graphics_devices.length; ++i)
      {
      GraphicsDevice device = graphics_devices[i];
      GraphicsConfiguration[] configs = device.getConfigurations();
      Rectangle bounds = configs[0].getBounds();
    
      if (bounds.contains(p))
        {
        window_screen_number = i;
        }
      }
/*
 * If it is not on a screen at all, then place it at the upper left of the default screen, no larger than that screen.
 */

    if (window_screen_number == -1)
      {
      Rectangle bounds = default_device.getConfigurations()[0].getBounds();
      int new_d_width = Math.min(d.width, bounds.width);
      int new_d_height = Math.min(d.height, bounds.height);
      
      w.setBounds(bounds.x, bounds.y, new_d_width, new_d_height);
      }
/*
 * If it is on screen, determine whether it actually fits into the screen.  If not, then reposition to make it fit.
 */

    else
      {
      Rectangle bounds = graphics_devices[window_screen_number].getConfigurations()[0].getBounds();
      int new_p_x = p.x;
      int new_p_y = p.y;
      int new_d_width = Math.min(d.width, bounds.width);
      int new_d_height = Math.min(d.height, bounds.height);
      
      if (new_p_x + new_d_width > bounds.x + bounds.width) new_p_x = bounds.x + bounds.width - new_d_width;
      if (new_p_y + new_d_height > bounds.y + bounds.height) new_p_y = bounds.y + bounds.height - new_d_height;
      
      w.setBounds(new_p_x, new_p_y, new_d_width, new_d_height);
      }
    }
    
  private void cleanupUnusedFiles()
    {
/*
 * There are currently no unused files to clean up at program exit.
 */
    }
    
  private boolean checkForLibraryJars()
    {
/*
 * This method checks for and, if not found, copies library Jar files to a 'lib' directory in the program's
 * installation directory.  Returns true if any file was copied.
 */

    boolean copied = false;

    try
      {
      String code_source_location = new File(this.getClass().getProtectionDomain().getCodeSource().getLocation().toURI().getPath()).getAbsolutePath();
      String lib_directory_name = code_source_location.substring(0, code_source_location.length() - 19) + "/lib";
      File lib_directory_file = new File(lib_directory_name);

/*
 * If the lib directory doesn't exist then create it and copy all library files.
 */

      if (!lib_directory_file.exists())
        {
        lib_directory_file.mkdirs();

        copyLibraryJar(lib_directory_name, "poi.jar");
        copyLibraryJar(lib_directory_name, "poi-scratchpad.jar");
        copyLibraryJar(lib_directory_name, "netcdfAll-4.6.8.jar");
        copyLibraryJar(lib_directory_name, "slf4j-nop-1.7.25.jar");
        copied = true;
        }

/*
 * It does exist, so check for the library files and copy any missing file(s).
 */

      else
        {
        File poi_file = new File(lib_directory_name + "/" + "poi.jar");
        if (!poi_file.exists())
          {
          copyLibraryJar(lib_directory_name, "poi.jar");
          copied = true;
          }
        File scratchpad_file = new File(lib_directory_name + "/" + "poi-scratchpad.jar");
        if (!scratchpad_file.exists())
          {
          copyLibraryJar(lib_directory_name, "poi-scratchpad.jar");
          copied = true;
          }
        File netcdf_file = new File(lib_directory_name + "/" + "netcdfAll-4.6.8.jar");
        if (!netcdf_file.exists())
          {
          copyLibraryJar(lib_directory_name, "netcdfAll-4.6.8.jar");
          copied = true;
          }
        File slf4j_file = new File(lib_directory_name + "/" + "slf4j-nop-1.7.25.jar");
        if (!slf4j_file.exists())
          {
          copyLibraryJar(lib_directory_name, "slf4j-nop-1.7.25.jar");
          copied = true;
          }
        }

      }

    catch (Exception e)
      {
      e.printStackTrace();

      String message  = "An error occured while the program attempted to copy Apache POI files";
             message += "to a lib directory.\n\n";
             message += "The program cannot continue running.\n";
      JOptionPane.showMessageDialog(new JFrame(), message, "Error creating lib directory", JOptionPane.ERROR_MESSAGE);
      System.exit(0);
      }

    return copied;
    }

  private void copyLibraryJar(String lib_directory_name, String jar_name) throws Exception
    {
    try
      {
      try (InputStream stream = this.getClass().getResourceAsStream("lib/" + jar_name)) 
        {
        Files.copy(stream, Paths.get(lib_directory_name + "/" + jar_name));
        }
      System.out.println("Copied Apache POI JAR to " + lib_directory_name + "/" + jar_name);
      }
    catch (Exception e)
      {
      throw e;
      }
    }
  }
