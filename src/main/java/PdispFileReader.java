/*
 * Opens a profile data file on a worker thread, keeps a per-file cache of derived temporary files
 * on disk, and answers later data requests by handing them to a netCDF or a binary reader.
 * openFile starts run, which calls openNewFile: checkForValidFile picks the reader, then the cache
 * under user.dir/pdisp_dir/files/<short name> is built, rebuilt or deserialized, and the
 * collocation date range is stored in the returned PdispFileData. Building the cache has the
 * chosen reader write its temporary files, then derives per-platform time and distance difference
 * files from them before saving PdispFileData.tmp and an empty blacklist. The outcome reaches
 * listeners as a PdispFileReaderEvent. The read methods each re-run validation and use the
 * pdisp_file_data and window_settings fields, so those must be set first.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

/**
 * Class that reads .pmp profile files.  
 * 
 */

class PdispFileReader implements Runnable {
    /** Component calling this class. */
    private PdispWindow parent; 
    /** A thread that calls the run function. */
    private Thread thread;
    /** The file name to open. */
    private String file_name;     
    /** The version of this program. */
    private String program_version;
    /** The name of the window using this instance of this class. */
    private String window_name; 
        
    /** A list of listeners. */
    private Vector listeners; 
    /** Type of file (1 = binary, 2 = netCDF file). */
    private int type_of_file;
    
    /** Status of the current file. */
    private int file_status;
    /** Class containing the methods to read a binary file. */
    private PdispBinaryFileReader binary_reader;
    /** Class containing the methods to read a netCDF file. */
    private PdispNetCDFFileReader netcdf_reader;  
    
    /** Object containing information about the file. */
    private PdispFileData pdisp_file_data;       
    /** Variable to save the window settings. */
    private PdispWindowSettings window_settings;  
    /** Boolean indicating if the file has been updated. */
    private boolean file_has_been_updated;
    /** A vector of error messages. */
    private Vector message_vector;
    
    
    /** The method called after this class is created. */
    private int file_access_type;  
    /** The type of file. */
    private int file_type;
    /** The version of the file. */
    private float file_version;
    /** True indicates the data must be swapped (little-endian vs big-endian). */
    private boolean swap_bytes = false;
    /** Values for the earliest and latest dates. */
    private long earliest_date, latest_date;
    /** A boolean to indicate if the progress window should be shown. */
    private boolean show_progress = true;  
    
    /** The buffer size for reading. */
    private static final int BUFFER_SIZE = 100;
    
    /** File type codes. */
    private final int UNKNOWN_FILE = -1;
    private final int NON_GZIP_FILE = 0;
    private final int GZIP_FILE = 1;
    /**
     * Compared with type_of_file and with pdisp_file_data.getTypeOfFile() to choose between
     * binary_reader and netcdf_reader; it has the same value as GZIP_FILE, so only the context
     * tells them apart.
     */
    private final int BINARY_FILE = 1;
    /**
     * Set in type_of_file when netcdf_reader accepts the file; every read method branches on this
     * code.
     */
    private final int NETCDF_FILE = 2;
    
    /** called types. */
    private final int OPEN_FILE = 0;
    private final int REOPEN_FILE = 1;
    
    /** File status values. */
    public final int FILE_IS_VALID = -1;
    /**
     * Set by checkForValidFile when any exception escapes the existence or format checks, for
     * example one thrown by a reader's checkForValidFile.
     */
    public final int FILE_CANNOT_BE_READ = -2;
    /**
     * Set when the path is missing or names something other than a regular file, such as a
     * directory.
     */
    public final int FILE_DOES_NOT_EXIST = -3;
    /**
     * Starting status of every check; it remains in place when neither reader accepts an existing
     * file, and that case adds its own pair of messages.
     */
    public final int FILE_IS_NOT_PMP_FILE = -4;
    
    
    /**
     * Constructor.
     */
    
    public PdispFileReader(PdispFileReaderListener listener, String program_version, PdispFileData pdisp_file_data,
                            PdispWindowSettings window_settings, String file_name, String window_name) {
        
        // Full constructor for a window: it stores the inputs, and the given listener becomes the
        // first entry of the listener list, so it receives the fileOpened event without a separate
        // add call.
        this.program_version = program_version;
        this.pdisp_file_data = pdisp_file_data;
        this.window_settings = window_settings;
        this.file_name = file_name;
        this.window_name = window_name;
        
        // Vector is synchronized, and the add and remove methods also lock this object, so
        // fireFileOpenedEvent can take a consistent copy.
        listeners = new Vector(); 
        listeners.add(listener);
        
        // Both readers are created up front because checkForValidFile only later decides which one
        // handles the file, and the read methods call whichever matches type_of_file.
        binary_reader = new PdispBinaryFileReader();
        netcdf_reader = new PdispNetCDFFileReader();
        // Collects error lines from checkForValidFile; openNewFile joins them into the dialog text
        // when the file is rejected.
        message_vector = new Vector();
    }
    
    
    /**
     * Constructor used with only a file name and no parent window.
     */
    
    public PdispFileReader(String file_name) {
        // Lightweight constructor: no listener list, window settings or file data are set, so only
        // calls that depend on file_name alone, such as checkFileStatus or doesFileNeedUpdating,
        // have what they need.
        this.file_name = file_name;
        // A fixed placeholder stands in for the window name, since no window owns this reader.
        window_name = "temp";
        show_progress = false;                    // this is set to false because there is no parent class
        
        binary_reader = new PdispBinaryFileReader();
        netcdf_reader = new PdispNetCDFFileReader();
        message_vector = new Vector();
    }
    
    
    /**
     * Constructor used with an existing PdispFileData object and
     * window settings, without a parent window.
     */
    
    public PdispFileReader(PdispFileData pdisp_file_data, PdispWindowSettings window_settings) {
        
        // Reuses file data that was opened earlier, so the read methods can run at once against
        // its cached directory without calling openFile.
        this.pdisp_file_data = pdisp_file_data;
        this.window_settings = window_settings;
        // file_name comes from the data object so that checkForValidFile inspects the same file
        // the cached data describes.
        this.file_name = pdisp_file_data.getFileName();
        window_name = "temp";
        show_progress = false;                    // this is set to false because there is no parent class
        
        binary_reader = new PdispBinaryFileReader();
        netcdf_reader = new PdispNetCDFFileReader();
        message_vector = new Vector();
    }
    
    
    /**
     * This method opens a new file in a separate thread.
     */
    
    public void openFile(PdispWindow parent) {
        // parent owns the progress monitor and error dialog, and it is passed to the readers'
        // createTemporaryFiles; it must be set before the thread starts because run reads it.
        this.parent = parent;
        file_access_type = OPEN_FILE;
        // The method returns right away; the result arrives only through fileOpened on the
        // listeners, called from this new thread and not from the caller's thread.
        thread = new Thread(this);
        thread.start();
    }
    
    
    /**
     * The run method of this class.
     */
    
    public void run() {
        
        // Only OPEN_FILE is acted on; openFile is the only method shown that sets
        // file_access_type, and it always sets this value.
        if(file_access_type == OPEN_FILE) {
            PdispFileData pdisp_file_data = openNewFile();
            
            // A null result, whether the file was rejected or the cached object could not be
            // deserialized, is reported as a failed open with null data.
            if(pdisp_file_data != null)
                fireFileOpenedEvent(true, pdisp_file_data);
            else
                fireFileOpenedEvent(false, pdisp_file_data);
        }
    }
    
    
    /**
     * This method checks the status of a file that is being opened.
     */
    
    public int checkFileStatus() {
        // Runs the same validation as an open, synchronously on the caller's thread, and it also
        // appends any error lines to message_vector.
        checkForValidFile();
        return file_status;
    }
    
    
    /**
     * This method performs several checks to validate the file and set the file_status value.
     */
    
    private void checkForValidFile() {
        // Both values are reset on each call, but type_of_file keeps its previous value when no
        // reader accepts the file; callers must test file_status before trusting it.
        file_status = FILE_IS_NOT_PMP_FILE;
        file_type = UNKNOWN_FILE;
        
        try {
            // Check that the file exists and is a regular file
    
            File file = new File(file_name);
            // exists and isFile together reject directories, so a directory path is reported as
            // missing rather than passed to the readers.
            if(file.exists() && file.isFile()) {
                file_type = UNKNOWN_FILE;
                
                if (netcdf_reader.checkForValidFile(file_name)) {               // need to check for netCDF files first
                    type_of_file = NETCDF_FILE;
                    file_status = FILE_IS_VALID;
                }
                else if(binary_reader.checkForValidFile(file_name)) {
                    type_of_file = BINARY_FILE;
                    file_status = FILE_IS_VALID;
                }
            }
            else {
                // This branch adds its two lines to message_vector; the later test for
                // FILE_IS_NOT_PMP_FILE does not fire because the status has changed.
                file_status = FILE_DOES_NOT_EXIST;
                message_vector.add("ERROR: The file could not be found:");
                message_vector.add("  File name: " + file_name);
            }
        }
        catch(Exception e) {
            // Any exception, including one raised inside a reader's check, ends validation with
            // FILE_CANNOT_BE_READ and skips any reader not yet tried.
            e.printStackTrace();
            file_status = FILE_CANNOT_BE_READ;
            message_vector.add("ERROR: The file could not be read:");
            message_vector.add("  File name: " + file_name);
        }
        
        // Reached only when the file exists and no reader accepted it, since every other path has
        // changed the status by this point.
        if(file_status == FILE_IS_NOT_PMP_FILE) {
            message_vector.add("ERROR: The file is not a file that ProfleDisplay can read:");
            message_vector.add("  File name: " + file_name);
        }
    }
    
    
    /**
     * This utility method determines whether a file needs updating by
     * comparing its modification time with that of the given temporary data file.
     */
    
    public boolean doesFileNeedUpdating(String temp_data_file) {

        // Returns true when the cache file is missing, or when the data file's modification time
        // is strictly later than the cache file's; equal times count as current.
        boolean file_needs_updating = false;
        File pdisp_file_data_file = new File(temp_data_file);
        
        if(!pdisp_file_data_file.exists())
            file_needs_updating = true;
        else {
            long pdisp_file_data_file_lastmodified = pdisp_file_data_file.lastModified();               
            File data_file = new File(file_name);
            // File.lastModified returns 0L for a missing file, so if file_name has vanished the
            // cache is reported as current instead of raising an error.
            if(data_file.lastModified() > pdisp_file_data_file_lastmodified)
                file_needs_updating = true;
        }
        
        return file_needs_updating;
    }
    
    
    /**
     * This method creates a pdisp_dir directory to store temporary data.
     * Information from the file is also stored in X.Y.tmp files.
     */
    
    private PdispFileData openNewFile() {
        // The monitor runs from 0 to 100: reading and caching use 10 to 80, the date range uses
        // 90, and the end sets 100 before closing it.
        ProgressMonitor file_progress_monitor = new ProgressMonitor(parent, "Opening the file...", "", 0, 100);
        file_progress_monitor.setProgress(0);
        file_progress_monitor.setNote("Reading file information");
        
        // Refreshes file_status and type_of_file; everything below depends on type_of_file naming
        // the reader that accepted the file.
        checkForValidFile();
        if(file_status == FILE_IS_VALID) {
            String file_separator = System.getProperty("file.separator");
            
            String short_file_name = file_name;
            // this check is to keep the short file name with the correct directory information
            if(file_name.lastIndexOf(file_separator) > 0) 
                short_file_name = file_name.substring(file_name.lastIndexOf(file_separator));
                
            // The cache directory key is the file name without its directory, so two data files
            // with the same name in different folders share one cache directory.
            String file_dir = System.getProperty("user.dir") + file_separator + "pdisp_dir" + 
                                file_separator + "files" + file_separator + short_file_name;
            // The presence of this serialized object marks a finished cache; createTemporaryFiles
            // writes it last, so a build that was cancelled or failed leaves it absent.
            String temp_data_file = file_dir + file_separator + "PdispFileData.tmp";
       
            
            // With no saved object, any loose files are cleared and the cache is built from
            // scratch; the event later reports the file as updated.
            if(!(new File(temp_data_file)).exists()) {           // temporary directory does not exist
                // Files left by a cancelled build are removed so the rebuild starts clean.
                removePreviousTemporaryFiles();
                
                file_progress_monitor.setProgress(10);
                file_progress_monitor.setNote("Reading file information");
                
                // The reader chosen by checkForValidFile produces the PdispFileData that
                // createTemporaryFiles then uses to choose which reader writes the temporary
                // files.
                if(type_of_file == NETCDF_FILE)
                    pdisp_file_data = netcdf_reader.readFileInformation(file_name, program_version);
                else if(type_of_file == BINARY_FILE)
                    pdisp_file_data = binary_reader.readFileInformation(file_name, program_version);
                
                // The range 20 to 80 is split inside createTemporaryFiles: the reader uses 20 to
                // 50, time differences 50 to 60, distance differences 60 to 70, and 80 is set once
                // the object is saved.
                createTemporaryFiles(pdisp_file_data, file_progress_monitor, 20, 80);
                // This flag travels in the fileOpened event as fileUpdated, telling listeners the
                // cache was just rebuilt.
                file_has_been_updated = true;
            }
            else {                                                                                  // temporary directory already exists 
                // The cache is stale when the data file was modified after PdispFileData.tmp was
                // written; only then is it thrown away and rebuilt.
                file_has_been_updated = doesFileNeedUpdating(temp_data_file);
                
                if(file_has_been_updated) {
                    file_progress_monitor.setNote("Removing previous temporary files");
                    removePreviousTemporaryFiles();
                    
                    file_progress_monitor.setProgress(10);
                    file_progress_monitor.setNote("Reading file information");
                    
                    if(type_of_file == NETCDF_FILE)
                        pdisp_file_data = netcdf_reader.readFileInformation(file_name, program_version);
                    else if(type_of_file == BINARY_FILE)
                        pdisp_file_data = binary_reader.readFileInformation(file_name, program_version);
                    
                    createTemporaryFiles(pdisp_file_data, file_progress_monitor, 20, 80);
                }
                else {
                    // A current cache is loaded by deserializing the saved object, which skips
                    // reading and difference calculation entirely.
                    try {                                                                           // need to read the PdispFileData object from disk
                        ObjectInputStream temp_data_file_input = new ObjectInputStream(new FileInputStream(temp_data_file));
                        pdisp_file_data = (PdispFileData)temp_data_file_input.readObject();
                        temp_data_file_input.close();
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                        // A failed load yields null, which skips the date range and makes run
                        // report a failed open.
                        pdisp_file_data = null;
                    }
                }
            }
            
            // Determine the date range for the file

if(!file_progress_monitor.isCanceled() && pdisp_file_data != null) {
            // The date range is worked out on every successful open, including loads from cache,
            // and is not read from the saved object.
            file_progress_monitor.setNote("Calculating date range of the file");
            file_progress_monitor.setProgress(90);
            long[] file_date_range = findFileDateRange(pdisp_file_data);
            // Element 0 holds the earliest and element 1 the latest combined date and time, in the
            // form built in findFileDateRange.
            pdisp_file_data.setFileDateRange(file_date_range[0], file_date_range[1]);          
}            
        }
        else {
            // Tell the user why the file was not opened
            String message = "";
            // Each collected message becomes one line of the dialog text, in the order
            // checkForValidFile added them.
            for(int i = 0; i < message_vector.size(); i++)
                message += message_vector.elementAt(i) + "\n";
            // The dialog is modal, so the worker thread waits here until the user closes it, and
            // only then fires the failed-open event.
            JOptionPane.showMessageDialog(parent, message, "File Not Opened", JOptionPane.ERROR_MESSAGE);
        }
        
        // Reached on both valid and invalid paths, so the monitor is always closed before the
        // result is returned.
        file_progress_monitor.setProgress(100);
        file_progress_monitor.close();
        
        return pdisp_file_data;
    }
    
    
    /**
     * This method creates a new directory to store temporary data.
     * The directory is saved in pdisp_dir called "YYYYDDDHHMMSS" for example
     * 2000335180800.  An empty blacklist.tmp file is also created.
     */
    
    private void createNewTemporaryFileDirectory(String file_name) {
        
        GregorianCalendar gc = new GregorianCalendar();
        int year = gc.get(Calendar.YEAR);
        int day = gc.get(Calendar.DAY_OF_YEAR);
        int hour = gc.get(Calendar.HOUR_OF_DAY);
        int minute = gc.get(Calendar.MINUTE);
        int second = gc.get(Calendar.SECOND);
        
        String day_of_year = "" + day;
        if(day < 10) day_of_year = "00" + day;
        else if(day < 100) day_of_year = "0" + day;
            
        String hour_path = "";
        String minutes_path = "";
        String seconds_path = "";
        
        if(hour < 10) hour_path = "0" + hour;
        else hour_path = "" + hour;
            
        if(minute < 10) minutes_path = "0" + minute;
        else minutes_path = "" + minute;

        if(second < 10) seconds_path = "0" + second;
        else seconds_path = "" + second;
            
        String dir_name = "" + year + day_of_year + hour_path + minutes_path + seconds_path;
        String temp_dir = System.getProperty("user.dir") + "/pdisp_dir/" + dir_name;
        
        System.out.println("Creating a new temporary file directory: " + dir_name);
        
        try {
            File dir = new File(temp_dir);
            if(dir.mkdir()) {
                String file_name_path = temp_dir + "/file_name.txt";
                PrintWriter pw = new PrintWriter(file_name_path);
                pw.println(file_name);
                pw.close();
            }
            
            String blacklist_data_file = temp_dir + "/blacklist.tmp";
            ObjectOutputStream blacklist_data_file_output = new ObjectOutputStream(new FileOutputStream(blacklist_data_file));
            blacklist_data_file_output.writeObject(new Vector());
            blacklist_data_file_output.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * This method calls other methods to create temporary files.
     */
    
    private void createTemporaryFiles(PdispFileData pdisp_file_data, ProgressMonitor file_progress_monitor,
                                        int start_index, int end_index) {

        // The directory name comes from the data object's short file name, which must match the
        // path that the difference methods and findFileDateRange build.
        String short_file_name = pdisp_file_data.getShortFileName();

        // Create the directory to store the files
        
        String file_dir = System.getProperty("user.dir") + System.getProperty("file.separator") +
                            "pdisp_dir" + System.getProperty("file.separator") + "files" +
                            System.getProperty("file.separator") + short_file_name;
        File pdisp_dir = new File(file_dir);
        // Only the last directory level is created with mkdir, so pdisp_dir/files under user.dir
        // must already exist or the readers' writes will fail.
        if(!pdisp_dir.exists()) pdisp_dir.mkdir();
        
        // The reader receives end_index - 30 as its upper bound, so with 20 and 80 it reports
        // progress from 20 up to 50.
        if(pdisp_file_data.getTypeOfFile() == NETCDF_FILE)
            netcdf_reader.createTemporaryFiles(parent, pdisp_file_data, file_progress_monitor, start_index, end_index - 30);
        else if(pdisp_file_data.getTypeOfFile() == BINARY_FILE)
            binary_reader.createTemporaryFiles(parent, pdisp_file_data, file_progress_monitor, start_index, end_index - 30);
            
            // Despite its indentation, this block is not part of the else branch; it runs after
            // either reader has finished.
            if(pdisp_file_data != null && !file_progress_monitor.isCanceled()) {

                // Time differences must run after the reader has written the collocation and
                // per-platform date and time files, which they read back.
                calculateTimeDifferences(pdisp_file_data, file_progress_monitor, end_index - 30, end_index - 20);
                // Runs after the time differences and reads the latitude and longitude files
                // written by the reader; each step takes a further ten percent.
                calculateDistanceDifferences(pdisp_file_data, file_progress_monitor, end_index - 20, end_index - 10);
                
                // A cancel during the differences leaves their files short, so nothing is saved
                // and the next open rebuilds the cache.
                if(file_progress_monitor.isCanceled()) return;
                
                // Save the PdispFileData object and an empty blacklist to disk
                String temp_data_file = System.getProperty("user.dir") + System.getProperty("file.separator") +
                            "pdisp_dir" + System.getProperty("file.separator") + "files" +
                            System.getProperty("file.separator") + pdisp_file_data.getShortFileName() +
                            System.getProperty("file.separator") + "PdispFileData.tmp";
                                        
                String blacklist_data_file = System.getProperty("user.dir") + System.getProperty("file.separator") +
                                                "pdisp_dir" + System.getProperty("file.separator") + "files" +
                                                System.getProperty("file.separator") + pdisp_file_data.getShortFileName() +
                                                System.getProperty("file.separator") + "blacklist.tmp";
                try {
                    // The saved object is what the next open deserializes instead of re-reading
                    // the data file.
                    ObjectOutputStream temp_output = new ObjectOutputStream(new FileOutputStream(temp_data_file));
                    temp_output.writeObject(pdisp_file_data);
                    temp_output.close();
                    
                    // An empty Vector is written as the blacklist, so each rebuild starts it
                    // empty.
                    Vector blacklist_vector = new Vector();
                    ObjectOutputStream blacklist_data_file_output = new ObjectOutputStream(new FileOutputStream(blacklist_data_file));
                    blacklist_data_file_output.writeObject(blacklist_vector);
                    blacklist_data_file_output.close();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
        
                // Set only when the whole build is not cancelled; an I/O error while saving is
                // printed and progress still moves on.
                file_progress_monitor.setProgress(end_index);
            }
    }
    
    
    /**
     * Calculates the time difference between each platform and the collocation
     * and writes it to a temporary file per platform.
     */
    
    public void calculateTimeDifferences(PdispFileData pdisp_file_data, ProgressMonitor file_progress_monitor, int start_index, int end_index) {

        // Declared outside the try block so the catch can close whatever streams were open when an
        // error struck.
        DataInputStream collocation_date_stream = null, collocation_time_stream = null, index_date_stream = null, index_time_stream = null;
        DataOutputStream output_stream = null;
        try {
            int num_sats = pdisp_file_data.getNumberOfPlatforms();
            int num_data_days = pdisp_file_data.getNumberOfCollocations();
            
            // Counts records over all platforms, so progress advances smoothly across the outer
            // loop; for example, 3 platforms with 1000 collocations gives 3000.
            int total_number_data_to_read = num_sats * num_data_days;
            int total_number_of_data_read = 0;
            
            // Setup files needed for reading
            String pdisp_dir = System.getProperty("file.separator");
            // Uses the same cache directory layout as createTemporaryFiles, where the reader has
            // already written the input files.
            String file_d = System.getProperty("user.dir") + pdisp_dir + "pdisp_dir" + pdisp_dir +
                            "files" + pdisp_dir + pdisp_file_data.getShortFileName() + pdisp_dir;
            String collocation_date_file = file_d + "collocation_date.tmp";
            String collocation_time_file = file_d + "collocation_time.tmp";
            

            // Each platform reopens both collocation files and reads them from the start, pairing
            // record k of the collocation files with record k of that platform's files.
            for(int index = 0; index < num_sats; index++) {
           
                // Setup counters, buffers, and classes
                collocation_date_stream = new DataInputStream(new FileInputStream(collocation_date_file));
                collocation_time_stream = new DataInputStream(new FileInputStream(collocation_time_file));
                // Per-platform files are named by index from 0 to num_sats - 1, for example
                // 0_date.tmp, matching the output name 0_time_difference.tmp.
                String index_date_file = file_d + index + "_date.tmp";
                String index_time_file = file_d + index + "_time.tmp";
                index_date_stream = new DataInputStream(new FileInputStream(index_date_file));
                index_time_stream = new DataInputStream(new FileInputStream(index_time_file));
                
                String index_time_difference_file = file_d + index + "_time_difference.tmp";
                // FileOutputStream truncates any existing difference file, so a rerun replaces it
                // rather than appending.
                output_stream = new DataOutputStream(new FileOutputStream(index_time_difference_file));
                
                int num_data_to_read = pdisp_file_data.getNumberOfCollocations();
                // Records are processed in chunks of 500, each record a 4-byte int, so each bulk
                // read is 2000 bytes per stream.
                int offset = 500;

                byte[] collocation_date_bytes;
                byte[] collocation_time_bytes;
                byte[] index_date_bytes;
                byte[] index_time_bytes;
                
                ByteArrayInputStream byte_array_input_stream;                 
                ByteArrayOutputStream byte_array_output_stream;
                DataOutputStream dataoutputstream;
                
                // With 1234 collocations the chunks are 500, 500 and 234; offset shrinks only for
                // the last chunk, after which the loop ends.
                while (num_data_to_read > 0) {
                    
                    // Cancel is checked only between chunks, so up to 500 more records per
                    // platform are processed after the user cancels.
                    if(file_progress_monitor != null && file_progress_monitor.isCanceled()) break;
                    
                    if (num_data_to_read < offset) offset = num_data_to_read;
    
                        // New buffers are sized to the current chunk, so the last, shorter chunk
                        // reads exactly its remaining bytes and no more.
                        collocation_date_bytes = new byte[offset * 4];
                        collocation_time_bytes = new byte[offset * 4];
                        index_date_bytes = new byte[offset * 4];
                        index_time_bytes = new byte[offset * 4];
                    
                        // Results for the chunk are gathered in memory and written to the file
                        // once per chunk instead of one float at a time.
                        byte_array_output_stream = new ByteArrayOutputStream(offset * 4);
                        dataoutputstream = new DataOutputStream(byte_array_output_stream);
                        
                        // readFully throws EOFException when a file holds fewer bytes than the
                        // collocation count implies; that aborts all remaining platforms through
                        // the catch.
                        collocation_date_stream.readFully(collocation_date_bytes);
                        collocation_time_stream.readFully(collocation_time_bytes);
                        byte_array_input_stream = new ByteArrayInputStream(collocation_date_bytes);
                        DataInputStream collocation_date_stream_buffer = new DataInputStream(byte_array_input_stream);
                        byte_array_input_stream = new ByteArrayInputStream(collocation_time_bytes);
                        DataInputStream collocation_time_stream_buffer = new DataInputStream(byte_array_input_stream);
                        
                        index_date_stream.readFully(index_date_bytes);
                        index_time_stream.readFully(index_time_bytes);
                        byte_array_input_stream = new ByteArrayInputStream(index_date_bytes);
                        DataInputStream index_date_stream_buffer = new DataInputStream(byte_array_input_stream);
                        byte_array_input_stream = new ByteArrayInputStream(index_time_bytes);
                        DataInputStream index_time_stream_buffer = new DataInputStream(byte_array_input_stream);

                        // Each pass consumes one 4-byte value from each of the four chunk buffers,
                        // so the streams stay aligned record by record.
                        for (int data_index = 0; data_index < offset; data_index++) {
                            
                            int c_date = collocation_date_stream_buffer.readInt();
                            int c_time = collocation_time_stream_buffer.readInt();
                            int i_date = index_date_stream_buffer.readInt();
                            int i_time = index_time_stream_buffer.readInt();
                            
                            // -32768 marks a missing value; if any of the four inputs holds it,
                            // the output record is set to -32768 so that positions stay aligned
                            // with the inputs.
                            if (c_date == -32768 || c_time == -32768 ||
                                        i_date == -32768 || i_time == -32768)
                                dataoutputstream.writeFloat(-32768.0F);
                            else {
                            
                                // Dates are packed decimal integers split by division and
                                // remainder; for example, 12345678 gives 1234, 56 and 78 for year,
                                // month and day.
                                int c_year = c_date / 10000;
                                int c_month = (c_date % 10000) / 100;
                                int c_day = c_date % 100;
                                // Times are split the same way as hhmmss; for example, 123456
                                // gives hour 12, minute 34 and second 56.
                                int c_hour = c_time / 10000;                    
                                int c_minute = (c_time % 10000) / 100;
                                int c_second = c_time % 100;
                                int i_year = i_date / 10000;
                                int i_month = (i_date % 10000) / 100;
                                int i_day = i_date % 100;
                                int i_hour = i_time / 10000;
                                int i_minute = (i_time % 10000) / 100;
                                int i_second = i_time % 100;
                            
                                // Platform fields are passed first and collocation fields second;
                                // the sign and unit of the result are set by EdgeUtils.
                                float time_diff = EdgeUtils.calculateTimeDifference(i_year, i_month, i_day, i_hour,
                                                            i_minute, i_second, c_year, c_month, c_day, c_hour,
                                                            c_minute, c_second);
                            
                                dataoutputstream.writeFloat(time_diff);
                            }

                            total_number_of_data_read++;
                            if(file_progress_monitor != null) {
                                // Progress maps the overall record count onto start_index to
                                // end_index; for example, with start 50, end 60 and 1500 of 3000
                                // records read, the result is 50 + (int)(0.5 * 10) = 55.
                                int percent_complete = start_index + (int)(((float)total_number_of_data_read / (float)total_number_data_to_read) * 
                                                                            (float)(end_index - start_index));
                                file_progress_monitor.setProgress(percent_complete);
                                file_progress_monitor.setNote("Calculating time differences: " + percent_complete + "%");
                            }
                        }

                    // Each chunk's floats are appended in order, so the output holds one 4-byte
                    // float per collocation for this platform.
                    output_stream.write(byte_array_output_stream.toByteArray());
                    num_data_to_read = num_data_to_read - offset;

                    collocation_date_stream_buffer.close();
                    collocation_time_stream_buffer.close();
                    index_date_stream_buffer.close();
                    index_time_stream_buffer.close();
                }
                
                
                // Inputs and output are closed per platform, since new streams are opened for the
                // next index.
                collocation_date_stream.close();
                collocation_time_stream.close();
                index_date_stream.close();
                index_time_stream.close();
                output_stream.close();
            }
        }
        catch(Exception e) {
            // On any failure, the streams last assigned are closed and the remaining platforms are
            // skipped; no error reaches the caller.
            EdgeUtils.closeQuietly(collocation_date_stream, collocation_time_stream, index_date_stream, index_time_stream, output_stream);
            e.printStackTrace();
        }
    }
    
    
    /**
     * Calculates the distance between each platform and the collocation
     * and writes it to a temporary file per platform.
     */
    
    public void calculateDistanceDifferences(PdispFileData pdisp_file_data, ProgressMonitor file_progress_monitor, int start_index, int end_index) {

        // Mirrors calculateTimeDifferences, but reads float latitudes and longitudes instead of
        // packed int dates and times.
        DataInputStream collocation_latitude_stream = null, collocation_longitude_stream = null, index_latitude_stream = null, index_longitude_stream = null;
        DataOutputStream output_stream = null;
        try {
            int num_sats = pdisp_file_data.getNumberOfPlatforms();
            int num_data_days = pdisp_file_data.getNumberOfCollocations();
            
            // The total covers all platforms, so the progress band advances evenly over the outer
            // loop.
            int total_number_data_to_read = num_sats * num_data_days;
            int total_number_of_data_read = 0;
            
            // Setup files needed for reading
            String pdisp_dir = System.getProperty("file.separator");
            String file_d = System.getProperty("user.dir") + pdisp_dir + "pdisp_dir" + pdisp_dir +
                            "files" + pdisp_dir + pdisp_file_data.getShortFileName() + pdisp_dir;
            String collocation_latitude_file = file_d + "collocation_latitude.tmp";
            String collocation_longitude_file = file_d + "collocation_longitude.tmp";
            

            // Both collocation coordinate files are reopened and read from the start for each
            // platform, pairing record k with that platform's record k.
            for(int index = 0; index < num_sats; index++) {
           
                // Setup counters, buffers, and classes
                collocation_latitude_stream = new DataInputStream(new FileInputStream(collocation_latitude_file));
                collocation_longitude_stream = new DataInputStream(new FileInputStream(collocation_longitude_file));
                String index_latitude_file = file_d + index + "_latitude.tmp";
                String index_longitude_file = file_d + index + "_longitude.tmp";
                index_latitude_stream = new DataInputStream(new FileInputStream(index_latitude_file));
                index_longitude_stream = new DataInputStream(new FileInputStream(index_longitude_file));
                
                // One output file per platform, named by index, such as 0_distance_difference.tmp,
                // holding one float per collocation.
                String index_distance_difference_file = file_d + index + "_distance_difference.tmp";
                output_stream = new DataOutputStream(new FileOutputStream(index_distance_difference_file));
                
                int num_data_to_read = pdisp_file_data.getNumberOfCollocations();
                int offset = 500;

                byte[] collocation_latitude_bytes;
                byte[] collocation_longitude_bytes;
                byte[] index_latitude_bytes;
                byte[] index_longitude_bytes;
                
                ByteArrayInputStream byte_array_input_stream;                 
                ByteArrayOutputStream byte_array_output_stream;
                DataOutputStream dataoutputstream;
                
                // The same chunking as the time method: 500 floats per bulk read, with the last
                // chunk shortened to what remains.
                while (num_data_to_read > 0) {
                    
                    if(file_progress_monitor != null && file_progress_monitor.isCanceled()) break;
                    
                    if (num_data_to_read < offset) offset = num_data_to_read;
    
                        collocation_latitude_bytes = new byte[offset * 4];
                        collocation_longitude_bytes = new byte[offset * 4];
                        index_latitude_bytes = new byte[offset * 4];
                        index_longitude_bytes = new byte[offset * 4];
                    
                        byte_array_output_stream = new ByteArrayOutputStream(offset * 4);
                        dataoutputstream = new DataOutputStream(byte_array_output_stream);
                        
                        collocation_latitude_stream.readFully(collocation_latitude_bytes);
                        collocation_longitude_stream.readFully(collocation_longitude_bytes);
                        byte_array_input_stream = new ByteArrayInputStream(collocation_latitude_bytes);
                        DataInputStream collocation_latitude_stream_buffer = new DataInputStream(byte_array_input_stream);
                        byte_array_input_stream = new ByteArrayInputStream(collocation_longitude_bytes);
                        DataInputStream collocation_longitude_stream_buffer = new DataInputStream(byte_array_input_stream);
                        
                        index_latitude_stream.readFully(index_latitude_bytes);
                        index_longitude_stream.readFully(index_longitude_bytes);
                        byte_array_input_stream = new ByteArrayInputStream(index_latitude_bytes);
                        DataInputStream index_latitude_stream_buffer = new DataInputStream(byte_array_input_stream);
                        byte_array_input_stream = new ByteArrayInputStream(index_longitude_bytes);
                        DataInputStream index_longitude_stream_buffer = new DataInputStream(byte_array_input_stream);

                        for (int data_index = 0; data_index < offset; data_index++) {
                            
                            // Values are read as 4-byte floats here, matching how the reader
                            // stores coordinates, unlike the ints used for dates.
                            float c_latitude = collocation_latitude_stream_buffer.readFloat();
                            float c_longitude = collocation_longitude_stream_buffer.readFloat();
                            float i_latitude = index_latitude_stream_buffer.readFloat();
                            float i_longitude = index_longitude_stream_buffer.readFloat();
                            
                            // The comparison is exact float equality with -32768.0F, so only that
                            // exact stored value counts as missing; a missing input yields
                            // -32768.0F in the output.
                            if (c_latitude == -32768.0F || c_longitude == -32768.0F ||
                                        i_latitude == -32768.0F || i_longitude == -32768.0F)
                                dataoutputstream.writeFloat(-32768.0F);
                            else {
                            
                                // Platform coordinates are passed first and collocation
                                // coordinates second; the distance unit is set by EdgeUtils.
                                float distance_difference = EdgeUtils.calculateDistance(i_latitude, i_longitude,
                                                                c_latitude, c_longitude);
                            
                                dataoutputstream.writeFloat(distance_difference);
                            }

                            total_number_of_data_read++;
                            if(file_progress_monitor != null) {
                                int percent_complete = start_index + (int)(((float)total_number_of_data_read / (float)total_number_data_to_read) * 
                                                                            (float)(end_index - start_index));
                                file_progress_monitor.setProgress(percent_complete);
                                file_progress_monitor.setNote("Calculating time differences: " + percent_complete + "%");
                            }
                        }

                    // Appends the chunk's results in record order to the per-platform distance
                    // file.
                    output_stream.write(byte_array_output_stream.toByteArray());
                    num_data_to_read = num_data_to_read - offset;

                    collocation_latitude_stream_buffer.close();
                    collocation_longitude_stream_buffer.close();
                    index_latitude_stream_buffer.close();
                    index_longitude_stream_buffer.close();
                }
                
                
                collocation_latitude_stream.close();
                collocation_longitude_stream.close();
                index_latitude_stream.close();
                index_longitude_stream.close();
                output_stream.close();
            }
        }
        catch(Exception e) {
            // Any read or write error ends the whole calculation after closing the streams; the
            // remaining platforms get no distance file.
            EdgeUtils.closeQuietly(collocation_latitude_stream, collocation_longitude_stream, index_latitude_stream, index_longitude_stream, output_stream);
            e.printStackTrace();
        }
    }

    
    /**
     * Closes the given streams after a failed difference calculation; null ones are skipped.
     */
    
    
    /**
     * This method removes the previous temporary files in the file's directory.
     */
    
    private void removePreviousTemporaryFiles() {
        
        try {
            String file_separator = System.getProperty("file.separator");

            // Takes the name after the last separator, or the whole name when there is none, since
            // lastIndexOf then returns -1.
            String short_file_name = file_name.substring(file_name.lastIndexOf(file_separator) + 1);
            File file_dir, file;
            
            // delete all files in the corresponding static directory
            
            String file_dir_name = System.getProperty("user.dir") + file_separator +
                                    "pdisp_dir" + file_separator + "files" + 
                                    file_separator + short_file_name;    
            file_dir = new File(file_dir_name);
            // listFiles returns null when the directory does not exist, such as on a first open;
            // the check below turns that into a no-op.
            File[] file_list = file_dir.listFiles(); 
        
            // Deletes only entries directly inside the cache directory; File.delete fails quietly
            // on a subdirectory that is not empty, and its result is not checked.
            if(file_list != null) {
                for(int index = 0; index < file_list.length; index++) {
                    file = new File(file_list[index].getAbsolutePath());
                    // PdispFileData.tmp is deleted as well, so an interrupted rebuild leaves no
                    // marker and the next open builds again.
                    file.delete();
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * This method reads the collocation dates and times from the temporary files
     * to determine the range of dates that this file is valid.
     */
    
    private long[] findFileDateRange(PdispFileData pdisp_file_data) {
        // The preset pair is returned unchanged when the temporary files cannot be opened or read.
        long[] date_range = new long[2];
        date_range[0] = 20200101L;
        date_range[1] = 20201231L;

        try {
            String temp_dir = System.getProperty("user.dir") + System.getProperty("file.separator") +
                                    "pdisp_dir" + System.getProperty("file.separator") + "files" +
                                    System.getProperty("file.separator") + pdisp_file_data.getShortFileName() +
                                    System.getProperty("file.separator");
            // Reads the collocation date and time files written while the cache was built; both
            // must exist even on a load from cache.
            DataInputStream date_stream = new DataInputStream(new FileInputStream(temp_dir + "collocation_date.tmp"));
            DataInputStream time_stream = new DataInputStream(new FileInputStream(temp_dir + "collocation_time.tmp"));
            
            int num_collocations = pdisp_file_data.getNumberOfCollocations();
            // Starting at the extreme long values lets the first valid record set both ends of the
            // range.
            long earliest_date = Long.MAX_VALUE;
            long latest_date = Long.MIN_VALUE;
            
            for(int index = 0; index < num_collocations; index++) {
                int date = date_stream.readInt();
                int time = time_stream.readInt();
                
                // Records where either the date or the time is the missing marker are left out of
                // the range.
                if(date == -32768 || time == -32768)
                    continue;
                
                // Packing the date as date * 1000000 + time keeps order, since times stay below
                // 1000000; for example, 12345678 and 123456 give 12345678123456, which is why long
                // is used, as int would overflow.
                long date_time = (long)date * 1000000 + (long)time;
                earliest_date = Math.min(earliest_date, date_time);
                latest_date = Math.max(latest_date, date_time);
            }
            
            // Written back only after every record is read; an EOF part-way through goes to the
            // catch and leaves the preset pair.
            date_range[0] = earliest_date;
            date_range[1] = latest_date;
            
            date_stream.close();
            time_stream.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return date_range;
    }
    

    
    /**
     * This method adds a listener for PdispFileReader events.
     */
    
    public synchronized void addPdispFileReaderListener(PdispFileReaderListener listener) {
        // A duplicate is ignored, so a listener receives each event at most once.
        if(listeners.contains(listener)) return;  // don't add listener more than once
        else listeners.addElement(listener);
    }
    
    
    /**
     * This method removes a listener for PdispFileReader events.
     * @param listener Listener to be removed.
     */
    
    public synchronized void removePdispFileReaderListener(PdispFileReaderListener listener) {
        // Removing a listener that is not registered does nothing.
        if(listeners.contains(listener)) listeners.removeElement(listener);
    }
    
    
    /**
     * Notifies the listeners whether a file has been opened or could not be opened.
     */

    protected void fireFileOpenedEvent(boolean file_opened, PdispFileData pdisp_file_data) {
        // The event carries file_has_been_updated as it was set during this open, so listeners can
        // tell a fresh build from a cache load.
        PdispFileReaderEvent event = new PdispFileReaderEvent(this, file_opened, file_has_been_updated, pdisp_file_data);
        Vector l;
        
        synchronized (this) {
            // Listeners are called on a copy taken under the lock, so they may add or remove
            // listeners during dispatch without disturbing this loop.
            l = (Vector)listeners.clone();
        }
        
        for(int i = 0, size = l.size(); i < size; i++) {
            PdispFileReaderListener listener = (PdispFileReaderListener)l.elementAt(i);
            // Called on the reader's worker thread when started from run, so a listener that
            // updates Swing components must pass the work to the event thread itself.
            listener.fileOpened(event);
        }
    }
    
    /**
     * Re-validates the file on every call and returns null unless it is valid; otherwise it
     * delegates to the reader matching type_of_file, using the stored file data and window
     * settings.
     */
    public PdispGraphData readCollocation(int collocation_number) {
        PdispGraphData pdisp_graph_data = null;

        // Validation runs before each read so that type_of_file is current; each failure also
        // appends lines to message_vector.
        checkForValidFile();
        if(file_status == FILE_IS_VALID) {
            // Determine which file reading type to use

            if(type_of_file == NETCDF_FILE)
                pdisp_graph_data = netcdf_reader.readCollocation(pdisp_file_data, window_settings, collocation_number);
            else if(type_of_file == BINARY_FILE)
                pdisp_graph_data = binary_reader.readCollocation(pdisp_file_data, window_settings, collocation_number);
        }
        
        // Null means the file failed validation; on a valid file the result comes from the reader.
        return pdisp_graph_data;
    }
    
    
    /**
     * Same pattern as readCollocation: validate, then pass the stored file data, window settings
     * and collocation number to the matching reader.
     */
    public PdispAncillaryData readAncillaryData(int collocation_number) {
        PdispAncillaryData pdisp_ancillary_data = null;
        
        // Without this call type_of_file would stay at its default of 0 on a reader that never
        // opened a file, and neither branch below would run.
        checkForValidFile();

        if(file_status == FILE_IS_VALID) {
            if(type_of_file == NETCDF_FILE)
                pdisp_ancillary_data = netcdf_reader.readAncillaryData(pdisp_file_data, window_settings, collocation_number);
            else if(type_of_file == BINARY_FILE)
                pdisp_ancillary_data = binary_reader.readAncillaryData(pdisp_file_data, window_settings, collocation_number);
        }
        
        
        // Null when the file is not valid; otherwise whatever the chosen reader returned.
        return pdisp_ancillary_data;
    }
    
    
    /**
     * Passes every argument unchanged to the matching reader, adding the stored file data and
     * window settings; the progress range and monitor are owned by the caller.
     */
    public Vector readVstatData(JFrame frame, String dir_name, int baseline_profile, int[] profiles,
                                boolean interpolate, float[] isobaric_levels, float[] temperature_levels, float[] pressure_levels,
                                float[] surface_levels, boolean show_progress, ProgressMonitor progress_monitor,
                                int start_progress, int end_progress) {
        Vector return_data = null;
                                    
        // Checks existence and format on each call so that a file removed since opening returns
        // null rather than being read.
        checkForValidFile();
        
        if(file_status == FILE_IS_VALID) {
            if(type_of_file == NETCDF_FILE)
                return_data = netcdf_reader.readVstatData(frame, pdisp_file_data, window_settings, dir_name, baseline_profile,
                                                            profiles, interpolate, isobaric_levels, temperature_levels,
                                                            pressure_levels, surface_levels, show_progress,
                                                            progress_monitor, start_progress, end_progress);
            else if(type_of_file == BINARY_FILE)
                return_data = binary_reader.readVstatData(frame, pdisp_file_data, window_settings, dir_name, baseline_profile,
                                                            profiles, interpolate, isobaric_levels, temperature_levels,
                                                            pressure_levels, surface_levels, show_progress,
                                                            progress_monitor, start_progress, end_progress);
        }
        
        // Null when the file failed validation; the layout of the returned Vector is set by the
        // reader.
        return return_data;
    }
    
    
    /**
     * Same dispatch as readVstatData, with an extra user_levels_data flag passed through to the
     * reader unchanged.
     */
    public Vector readScatterPlotData(JFrame frame, String dir_name, int baseline_profile, int[] profiles,
                                        boolean user_levels_data, boolean interpolate, float[] isobaric_levels,
                                        float[] temperature_levels, float[] pressure_levels, float[] surface_levels,
                                        boolean show_progress, ProgressMonitor progress_monitor, int start_progress, int end_progress) {
        Vector return_data = null;
                                    
        // Each call repeats the validation, so the netCDF-first rule decides the reader here too.
        checkForValidFile();
        
        if(file_status == FILE_IS_VALID) {
            if(type_of_file == NETCDF_FILE)
                return_data = netcdf_reader.readScatterPlotData(frame, pdisp_file_data, window_settings, dir_name, baseline_profile,
                                                        profiles, user_levels_data, interpolate,
                                                        isobaric_levels, temperature_levels, pressure_levels, surface_levels,
                                                        show_progress, progress_monitor, start_progress, end_progress);
            else if(type_of_file == BINARY_FILE)
                return_data = binary_reader.readScatterPlotData(frame, pdisp_file_data, window_settings, dir_name, baseline_profile,
                                                        profiles, user_levels_data, interpolate,
                                                        isobaric_levels, temperature_levels, pressure_levels, surface_levels,
                                                        show_progress, progress_monitor, start_progress, end_progress);
        }
        
        // Null when the file is not valid; otherwise the chosen reader's Vector is returned
        // unchanged.
        return return_data;
    }
}
