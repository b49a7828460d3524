import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The panel sits beside a file chooser. It shows header details of the selected file and a
 * shortcuts accessory whose edits are saved through PdispGlobals.
 */
public class PdispFilePanel extends JPanel implements ShortcutAccessoryListener {

	private JLabel file_type_label;
	private JLabel file_date_label;
	private JLabel oldest_data_date_label;
	private JLabel newest_data_date_label;

	private JLabel system_label;

	private ShortcutsAccessory shortcut_accessory;

	private PdispGlobals globals;

    public PdispFilePanel(JFileChooser jfc) {

		//
		// Construct the panel layout
		//

		// set the layout manager for this panel
	    setLayout(new BorderLayout());

		// create the file info panel
	    JPanel panel0 = new JPanel();

		// add the border
		TitledBorder title = new TitledBorder(" File Info");
		panel0.setBorder(title);

		// set the layout
		panel0.setLayout(new GridLayout(4,1));

		// add the labels
		file_type_label = new JLabel("File Type:                 ");
		file_date_label = new JLabel("File Updated:              ");
		oldest_data_date_label = new JLabel("Oldest Data Date:          ");
		newest_data_date_label = new JLabel("Newest Data Date:          ");

	    panel0.add(file_type_label);
	    panel0.add(file_date_label);
	    panel0.add(oldest_data_date_label);
	    panel0.add(newest_data_date_label);

		// add this to the panel
		add("North",panel0);

		// get the pdisp globals
		globals = new PdispGlobals();

		// get the shortcuts for the shorcut accessory
		Vector shortcuts = globals.getShortcuts();

		// create the shortcut acessory
	    shortcut_accessory = new ShortcutsAccessory(jfc,shortcuts,"demo");

        // add the accessory to the panel
		add("Center",shortcut_accessory);

		// add a listener
		shortcut_accessory.addShortcutAccessoryListener(this);

    }

	/**
	 * Stores the edited shortcut list in the globals so the change outlives this panel.
	 */
	public void shortcutsUpdated(ShortcutAccessoryEvent e) {
		globals.setShortcuts(e.getShortcutVector());
		return;
	}

	/**
	 * A null name resets the labels and reads nothing from disk.
	 */
	public void newFileSelected(String file_name) {

		//
		// Method to be called when a new file is selected
		//

		// return immediately if no file has been selected
        if (file_name == null) {
		    file_type_label.setText(    "File Type:                         ");
		    file_date_label.setText(    "File Updated:                      ");
		    oldest_data_date_label.setText("Doldest Data Date:          ");
		    newest_data_date_label.setText("Newest Data:                ");
		    return;
		}

		//
		// Get the information for this file
		//

		// get the file type
		String type = getFileType(file_name);

		// get the file date
        String date = getFileDate(file_name);

        // get the oldest data date
        String old_date = getOldestDataDate(file_name);

        // get the newest data date
        String new_date = getNewestDataDate(file_name);

		// insert the information into the file info labels
		file_type_label.setText(  "File Type: " + type);
		file_date_label.setText(  "File Updated: " + date);
		oldest_data_date_label.setText("Oldest Data Date: " + old_date);
		newest_data_date_label.setText("Newest Data Date: " + new_date);

		return;

    }

	private String getFileType(String file_name) {

		String type = "Unknown";
        // readInt reads the first four bytes big-endian and compares them with the two known
        // header values. A missing, unreadable or too-short file stays "Unknown".
        try (RandomAccessFile file = new RandomAccessFile(file_name,"r")) {
		    file.seek(0);
		    int bytes = file.readInt();
	        if (bytes == 0x04a3d8f4) {
		        type = "Matchup File";
		    } else if (bytes == 0x0d000000) {
		        type = "Old Format PMP";
		    }
		} catch (Exception e) {
		}

		return type;

	}

	private String getFileDate(String file_name) {

		// get the file time
		long time = (new File(file_name)).lastModified();

		// convert it to a date
        Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(time));
        // Calendar months are zero-based, hence the +1.
        int month   = cal.get(Calendar.MONTH) + 1;
        int day     = cal.get(Calendar.DAY_OF_MONTH);
        int year    = cal.get(Calendar.YEAR);
        int hour    = cal.get(Calendar.HOUR_OF_DAY);
        int minute  = cal.get(Calendar.MINUTE);

		// generate a String representation
        String date = "" + month + "/";
        // Only the day and minute get a leading zero; the month and hour are printed as they are.
        if (day < 10) date = date + "0";
        date = date + day + "/" + year + "  " + hour + ":";
        if (minute < 10) date = date + "0";
        date = date + minute;

		return date;

	}

	private String getOldestDataDate(String file_name) {

		String date = "Unknown";

		// open the file
		try (RandomAccessFile file = new RandomAccessFile(file_name,"r")) {

			// get the type
		    file.seek(0);
		    int bytes = file.readInt();

	 		// get the oldest date if a matchup file
	        if (bytes == 0x04a3d8f4) {

	 			// get the date
		        file.seek(40);
		        int raw_date = file.readInt();

		        // extract the date
		        int year = raw_date/10000;
		        // The stored integer is read as yyyymmdd: dividing by 10000 gives the year, and
		        // the remainder splits into month and day by 100.
		        int dum_date = raw_date % 10000;
		        int month = dum_date/100;
		        int day = dum_date % 100;

	  		    // generate a String representation
	  		    if (raw_date > 0) {
                    date = "" + month + "/";
                    if (day < 10) date = date + "0";
                    date = date + day + "/" + year;
                }

			}

		} catch (Exception e) {
		    date = "Unknown";
		}

		return date;

	}

	private String getNewestDataDate(String file_name) {

		String date = "Unknown";

		// open the file
		try (RandomAccessFile file = new RandomAccessFile(file_name,"r")) {

		    // get the type
		    file.seek(0);
		    int bytes = file.readInt();

	 		// get the offset of the newest date
	 		int loc = -1;
            if (bytes == 0x04a3d8f4) {
	    	    loc = 44;
		    } else if (bytes == 0x0d000000) {
		    	loc = 12;
		    }

	        if (loc != -1) {

	            // now get the date
		        file.seek(loc);
		        int raw_date = file.readInt();

		        // extract the date
		        int year = raw_date/10000;
		        int dum_date = raw_date % 10000;
		        int month = dum_date/100;
		        int day = dum_date % 100;

	  		    // generate a String representation
	  		    if (raw_date > 0) {
                    date = "" + month + "/";
                    if (day < 10) date = date + "0";
                    date = date + day + "/" + year;
                }

			}

		} catch (Exception e) {
		    date = "Unknown";
		}

		return date;

	}

}
