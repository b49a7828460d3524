import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class takes in application data as arguments and writes the data to a file.
 *
 */
class PdispStateSaver implements Runnable {
    /**
     * These fields are read by the save thread when it runs, not when they are set.
     */
    private String file_name;
    private Vector window_vector;
    private EdgeGlobals edge_globals;
    private PdispGlobals pdisp_globals;
    private String version;
    private String date;


    /**
     * Saves the program state in a new thread.
     *
     * The thread finds the existing file and makes a backup copy. Then it writes the new 
     * state of the application to the original file. This keeps two copies of the state file 
     * in case the new file cannot be written for any reason.
     *
     */
    public void saveProgramState(String file_name,
				 Vector window_vector, PdispGlobals pdisp_globals,
				 EdgeGlobals edge_globals, String version, String date) {
	this.file_name = file_name;
	this.window_vector = window_vector;
	this.pdisp_globals = pdisp_globals;
	this.edge_globals = edge_globals;
	this.version = version;
	this.date = date;
	(new Thread(this)).start();
    }


    /**
     * This method should be called before exiting the program. It works like 
     * saveProgramState() except that it writes the state on the calling thread
     * instead of starting a new one.
     *
     */
    public void saveProgramStateAtProgramExit(String file_name,
					      Vector window_vector, PdispGlobals pdisp_globals,
			    		      EdgeGlobals edge_globals, String version, String date) {
	this.file_name = file_name;
	this.window_vector = window_vector;
	this.pdisp_globals = pdisp_globals;
	this.edge_globals = edge_globals;
	this.version = version;
	this.date = date;
	// Runs the save on the caller's thread, so it has finished before this method returns.
	saveProgramState();
    }


    public void run() {
	saveProgramState();
    }


    /**
     * The method that does the actual work.
     *
     */
    private void saveProgramState() {
	// The lock is on the class, not the instance, so saves from any saver never interleave on the
	// same files.
	synchronized (PdispStateSaver.class) {
	    try {
		File orig_file, backup_file;

		// For example, "pdisp.state" gets the backup "pdisp.state.bkp".
		String backup_file_name = file_name + ".bkp";

		orig_file = new File(file_name);
		if (orig_file.exists() == true) {
		    backup_file = new File(backup_file_name);
		    // Files.copy without REPLACE_EXISTING throws if the target exists, so the old backup
		    // is deleted first.
		    if (backup_file.exists() == true) {
			backup_file.delete();
		    }

		    Files.copy(orig_file.toPath(), backup_file.toPath());
		}

		// Write state of the program to file.
		File state_file = new File(file_name);
		// Opening the stream truncates the original file. The backup must already exist at this
		// point to keep the previous state if the write fails.
		try (FileOutputStream state_stream = new FileOutputStream(state_file);
		     ObjectOutputStream save_file = new ObjectOutputStream(state_stream)) {

		HashMap hash_map = new HashMap();
		hash_map.put("window_vector", window_vector);
		hash_map.put("pdisp_globals", pdisp_globals);
		hash_map.put("edge_globals", edge_globals);
		hash_map.put("last_program_version", version);
		hash_map.put("last_program_date", date);

		save_file.writeObject(hash_map);

		save_file.close();
		}
	    } catch (Exception e) {
		// Any failure is only printed. Callers are not told the save failed.
		e.printStackTrace();
	    }
	}
    }
}
