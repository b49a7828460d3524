import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ProgressMonitor;
import javax.swing.table.TableColumn;

import ucar.nc2.Group;

/**
 * A data record for cosmic 599 products
 *
 */
public class Cosmic599Record extends Platform implements Externalizable {

	/**
	 * Changing this value makes streams written with the old value unreadable.
	 */
	static final long serialVersionUID = 1;


    /* Class version. */
    private int class_version = 1;

    /* Events-specific window name */
    private String window_name;

    /* Name of this profile. */
    private String data_group_name;

    /* Group number */
    private int group_number;

    /* Data group type */
    private int data_group_type;

    /* Whether or not this record is the baseline one */
    private boolean is_baseline_group;

    /* Whether or not this record contains data */
    private boolean contains_data;

    /* The data buffer for the current record being processed */
    private short buffer[];

    /* The temp files for all of the records being processed */
    private String contains_data_filename;
    private String date_filename;
    private String time_filename;
    private String lat_filename;
    private String lon_filename;
    private String qc_filename;
    private String time_diff_filename;
    private String dist_diff_filename;
    private FileOutputStream contains_data_file;
    private FileOutputStream date_file;
    private FileOutputStream time_file;
    private FileOutputStream lat_file;
    private FileOutputStream lon_file;
    private FileOutputStream qc_file;

    /* The number of records in all */
    private int number_of_records;

    /* The current buffer index */
    private int buffer_index;

    /* The earliest data for this group (valid only if the contains_data flag is true) */
    private int earliest_data[];

    /* The latest data for this group (valid only if the contains_data flag is true) */
    private int latest_data[];

    /* Buffers for the values being extracted before they are written to the temp files */
    private short[] contains_data_buffer;
    private int[] date_buffer;
    private int[] time_buffer;
    private float[] lat_buffer;
    private float[] lon_buffer;
    private short[] qc_buffer;

    /* Records that are currently selected for display */
    private BitSet display_record;

    /* Records that have made it through the availability test */
    private BitSet availability_bit_set;

    /* Records that have made it through the overall QC test */
    private BitSet qc_bit_set;

    /* The buffer size */
    private static final int BUFFER_SIZE = 100;
    
    /** AutoVstat Code. */
    public static final int ALL = 0;
    /**
     * These codes choose which cached sets decideWhichToDisplay rebuilds.
     */
    public static final int AVAILABILITY = 1;
    public static final int QC = 2;
    

    /** Top Moisture Pressure */
    private float TOP_MOISTURE_PRESSURE = 0.0f;


    /**
     * Builds a record straight from one buffer. window_name stays null and group_number 0, and
     * unlike the other constructor this one never marks the record as baseline.
     */
    public Cosmic599Record(short data[], String data_group_name, int data_group_type) {
        /* Set the fields */
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;

        /* Add this buffer */
        addDataBuffer(data);
    }


    /**
     * window_name and group_number name the temp files, and group 0 marks the baseline group.
     */
    public Cosmic599Record(String window_name, int group_number, String data_group_name, int data_group_type) {
        /* No data yet */
        contains_data = false;

        /* Set the fields */
        this.window_name = window_name;
        this.group_number = group_number;
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;

        /* If this is the baseline group */
        if(group_number == 0) {
            // setIsBaselinePlatform can later change this either way.
            is_baseline_group = true;
        }
    }


    /**
     * Empty constructor required for Externalization.
     */
    public Cosmic599Record() {
        // readExternal fills the fields; until it runs, the record reports no data.
        contains_data = false;
    }


    /**
     * This method should be called before the data extraction process
     * begins.  It allows this class to make any initial preparations which would
     * be necessary for it to extract data.
     *
     * @param number_of_records The number of records to expect
     */
    public void prepareForDataExtraction(int number_of_records) {
        /* Set the number of records */
        this.number_of_records = number_of_records;

        // Each file name joins window_name and group_number, so every group of a window gets its
        // own set. FileOutputStream truncates an existing file, so preparing the same pair twice
        // starts its files over. The pdisp_dir directory is not created here; if it is absent,
        // FileNotFoundException is thrown and caught below, leaving that stream and the ones after
        // it null.
        try {
            /* The directory under which to put these temp files */
            String directory = System.getProperty("user.dir") + System.getProperty("file.separator") +
                    "pdisp_dir" + System.getProperty("file.separator");

            /* Name the time and distance difference files */
            time_diff_filename = directory + window_name + "_" + group_number + "_time_difference.tmp";
            dist_diff_filename = directory + window_name + "_" + group_number + "_distance_difference.tmp";

            /* Open the contains data file */
            contains_data_filename = directory + window_name + "_" + group_number + "_containsdata.tmp";
            contains_data_file = new FileOutputStream(contains_data_filename);

            /* Open the data files */
            date_filename = directory + window_name + "_" + group_number + "_date.tmp";
            date_file = new FileOutputStream(date_filename);
            time_filename = directory + window_name + "_" + group_number + "_time.tmp";
            time_file = new FileOutputStream(time_filename);
            lat_filename = directory + window_name + "_" + group_number + "_latitude.tmp";
            lat_file = new FileOutputStream(lat_filename);
            lon_filename = directory + window_name + "_" + group_number + "_longitude.tmp";
            lon_file = new FileOutputStream(lon_filename);
            qc_filename = directory + window_name + "_" + group_number + "_qc.tmp";
            qc_file = new FileOutputStream(qc_filename);
        }
        catch(IOException e) {
            // Errors are only printed; extraction continues with whichever streams were opened.
            e.printStackTrace();
        }

        /* Allocate the array */
        contains_data_buffer = new short[BUFFER_SIZE];
        // The staging arrays hold BUFFER_SIZE (100) records before they are flushed to the temp
        // files.
        date_buffer = new int[BUFFER_SIZE];
        time_buffer = new int[BUFFER_SIZE];
        lat_buffer = new float[BUFFER_SIZE];
        lon_buffer = new float[BUFFER_SIZE];
        qc_buffer = new short[BUFFER_SIZE];

        /* Fill the arrays */
        Arrays.fill(contains_data_buffer, (short)0);
        // -32768 is the missing-value marker used throughout this class, so staged slots that are
        // never written read back as missing. The contains-data buffer uses 0 instead, meaning no
        // data.
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
        Arrays.fill(lat_buffer, -32768f);
        Arrays.fill(lon_buffer, -32768f);
        Arrays.fill(qc_buffer, (short)-32768);

        /* Start with the first index */
        buffer_index = 0;

        /* Allocate the bit sets in advance */
        display_record = new BitSet(this.number_of_records);
    }


    /**
     * Extract the data from the input data group into memory for future access
     *
     * @param data
     */
    public void extractData(short data[]) {
        /* Extract the single data buffer */
        buffer = new short[5500];
        // Only the first 5500 shorts are copied, and data must hold at least that many. The copy
        // keeps later changes to the caller's array from reaching this record.
        for(int i=0; i<buffer.length; i++) buffer[i] = data[i];

        /* Check to see if it contains data */
        boolean contains_data = false;
        // This local contains_data hides the field of the same name, so extraction never changes
        // what containsData() reports; the field is set by the constructors, addDataBuffer and
        // readExternal.
        for(int i=0; contains_data == false && i<buffer.length; i++) {
            if(buffer[i] != -32768) contains_data = true;
        }

        /* Fill the buffer if we have data */
        if(contains_data == false) {
            // A record with no data still advances buffer_index, so its slot keeps the reset
            // values (0 in the contains-data buffer, -32768 elsewhere). Every temp file therefore
            // holds exactly one entry per record, in record order.
            buffer_index++;
        }
        else {
            // The getters below all read the buffer copied above, so the copy must come first. One
            // record's values share the same index in all six staging arrays.
            contains_data_buffer[buffer_index] = 1;
            date_buffer[buffer_index] = getDate();
            time_buffer[buffer_index] = getTime();
            lat_buffer[buffer_index] = getLatitude();
            lon_buffer[buffer_index] = getLongitude();
            // The stored QC code is the reverse of the flag: a passing record is written as 0 and
            // a failing one as 1. doQCCheck and decideWhichToUseForAutoVstat test for these codes.
            if(getQCFlag() == true)
                qc_buffer[buffer_index] = 0;
            else
                qc_buffer[buffer_index] = 1;

            // Once buffer_index reaches BUFFER_SIZE (100) the block is flushed below and
            // writeExtractedData sets buffer_index back to 0.
            buffer_index++;
        }

        /* If we are out of space */
        if(buffer_index >= BUFFER_SIZE) {
            /* Write it out */
            writeExtractedData();

            /* Refill */
            Arrays.fill(contains_data_buffer, (short) 0);
            // After a flush the staging arrays get the same fill values as in
            // prepareForDataExtraction, so slots that no later record writes read back as missing.
            Arrays.fill(date_buffer, -32768);
            Arrays.fill(time_buffer, -32768);
            Arrays.fill(lat_buffer, -32768f);
            Arrays.fill(lon_buffer, -32768f);
            Arrays.fill(qc_buffer, (short) -32768);
        }
    }

    /**
     * Extract the data from the input data group into memory for future access
     *
     * @param data_group The data group that should be extracted
     * @param monitor The monitor to track progress
     * @param max_collocations The total number of collocations
     * @param collocation_counter The running collocation counter
     * @param progress_bottom The bottom of the progress range
     * @param progress_top The top of the progress range
     * @return
     */
    public int extractData(Group data_group, ProgressMonitor monitor, int max_collocations, int collocation_counter, int progress_bottom, int progress_top) {
        /* Nothing is extracted this way for this class */
        return 0;
    }


    /**
     * Write out the extracted data
     */
    private void writeExtractedData() {
		// All six files are written in one pass with the same count, buffer_index, so record k
		// always starts at byte 2*k in the short files (contains data, QC) and at byte 4*k in the
		// int and float files (date, time, latitude, longitude). Record 150, for example, starts
		// at byte 300 and at byte 600.
		try {
			/* Write out the contains data buffer */
			ByteArrayOutputStream byteStream1 = new ByteArrayOutputStream();
			DataOutputStream dataStream1 = new DataOutputStream(byteStream1);
			// DataOutputStream writes big-endian, two bytes per short; the readers take chunks of
			// current_buffer_size*2 bytes through DataInputStream, so the widths here and there
			// must change together.
			for (int i=0; i<buffer_index; i++) {
				dataStream1.writeShort(contains_data_buffer[i]);
			}
			byte bytes1[] = byteStream1.toByteArray();
			contains_data_file.write(bytes1);

			/* Write out the date buffer */
			ByteArrayOutputStream byteStream2 = new ByteArrayOutputStream();
			DataOutputStream dataStream2 = new DataOutputStream(byteStream2);
			for (int i=0; i<buffer_index; i++) {
				// Dates and times go out as four-byte ints, matching the current_buffer_size*4
				// chunks read back in getUpdatedDateRange.
				dataStream2.writeInt(date_buffer[i]);
			}
			byte bytes2[] = byteStream2.toByteArray();
			date_file.write(bytes2);

			/* Write out the time buffer */
			ByteArrayOutputStream byteStream3 = new ByteArrayOutputStream();
			DataOutputStream dataStream3 = new DataOutputStream(byteStream3);
			for (int i=0; i<buffer_index; i++) {
				dataStream3.writeInt(time_buffer[i]);
			}
			byte bytes3[] = byteStream3.toByteArray();
			time_file.write(bytes3);

			/* Write out the latitude buffer */
			ByteArrayOutputStream byteStream4 = new ByteArrayOutputStream();
			DataOutputStream dataStream4 = new DataOutputStream(byteStream4);
			for (int i=0; i<buffer_index; i++) {
				dataStream4.writeFloat(lat_buffer[i]);
			}
			byte bytes4[] = byteStream4.toByteArray();
			lat_file.write(bytes4);

			/* Write out the longitude buffer */
			ByteArrayOutputStream byteStream5 = new ByteArrayOutputStream();
			DataOutputStream dataStream5 = new DataOutputStream(byteStream5);
			for (int i=0; i<buffer_index; i++) {
				dataStream5.writeFloat(lon_buffer[i]);
			}
			byte bytes5[] = byteStream5.toByteArray();
			lon_file.write(bytes5);

			/* Write out the qc buffer */
			ByteArrayOutputStream byteStream6 = new ByteArrayOutputStream();
			DataOutputStream dataStream6 = new DataOutputStream(byteStream6);
			for (int i=0; i<buffer_index; i++) {
				dataStream6.writeShort(qc_buffer[i]);
			}
			byte bytes6[] = byteStream6.toByteArray();
			qc_file.write(bytes6);

			// buffer_index returns to 0 after the six writes; an IOException resets it as well,
			// and the rest of that block is lost.
			buffer_index = 0;
		}
        catch(IOException e) {
            buffer_index = 0;
            e.printStackTrace();
        }
    }

    /**
     * Add filler records to the temporary files (i.e. not real records!)
     * @param filler_records_to_add The number of filler records to add
     */
    public void addFillerToTemporaryFiles(int filler_records_to_add) {
        /* Nothing is added for this class */
    }


    /**
     * This method should be called after the data extraction
     * process has been completed.  It allows the extractor to clean up any
     * data it might have cached and prepare for its end of life.
     */
    public void finishDataExtraction() {
        /* Write out any remaining data */
        writeExtractedData();

        /* Free any arrays we used */
        contains_data_buffer = null;
        // With the staging arrays dropped, extractData cannot run again until
        // prepareForDataExtraction allocates them anew.
        date_buffer = null;
        time_buffer = null;
        lat_buffer = null;
        lon_buffer = null;
        qc_buffer = null;

        // The temp files stay on disk after closing; the plotters and the availability, QC and
        // date-range readers reopen them by name.
        try {
            /* Close the contains data file */
            contains_data_file.close();

            /* Close the data files */
            date_file.close();
            time_file.close();
            lat_file.close();
            lon_file.close();
            qc_file.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Create the current map plotters
     * @param pdisp_group_panel
     */
    public Vector createMapPlotters(PlatformPanel pdisp_group_panel) {
        /* Cast the pdisp_group_panel to the proper type */
        Cosmic599GroupPanel cosmic599GroupPanel = (Cosmic599GroupPanel)pdisp_group_panel;

        /* Create the location plotters and add them to the vector */
        Vector<PdispLocationPlotter> mapPlotters = new Vector<PdispLocationPlotter>();

        /* If this is the baseline group, always create the plotter */
        if(is_baseline_group == true) {
            /* Create a new location plotter */
            String description = "";
            // pdisp_group_panel must be a Cosmic599GroupPanel, or the cast above throws
            // ClassCastException. The baseline group always gets a plotter, labeled with the group
            // name only when the panel asks for it.
            if(cosmic599GroupPanel.getShowSatName() == true) {
                description = getGroupDescription();
            }
            // The plotter reads positions from the latitude and longitude temp files, so
            // prepareForDataExtraction must have run first.
            PdispLocationPlotter locationPlotter =
                    new PdispLocationPlotter(lat_filename, lon_filename,
                    Color.black, description, number_of_records, is_baseline_group);

            /* Set its group number */
            locationPlotter.setGroupNumber(group_number);

            /* Add it to the list of map plotters */
            mapPlotters.add(locationPlotter);
        }

        /* Otherwise its just only if we are supposed to show this location */
        else
        {
            /* Show the plotter if necessary */
            if(cosmic599GroupPanel.getShowLocation() == true) {
                /* Get the location description */
                String description = getGroupDescription();
                // Any other group gets a plotter only when locations are shown, under the same
                // labeling rule.
                if(cosmic599GroupPanel.getShowSatName() == false) description = "";

                /* Create a new location plotter */
                PdispLocationPlotter locationPlotter =
                        new PdispLocationPlotter(lat_filename, lon_filename,
                        Color.black, description, number_of_records, is_baseline_group);

                /* Set its group number */
                locationPlotter.setGroupNumber(group_number);

                /* Add it to the list of map plotters */
                mapPlotters.add(locationPlotter);
            }
        }

        return mapPlotters;
    }


    /**
     * Create the current graph plotters
     * @return an empty vector, since this class has no graph plotters
     */
    public Vector createGraphPlotters(PlatformPanel pdisp_group_panel) {
        return new Vector();
    }


    /**
     * Turn all collocations on for this profile selector
     * Note that for the baseline group the availability is still checked
     */
    public void turnAllCollocationsOn() {
		// Nothing is reset until display_record exists. With number_of_records 0 the flips leave
		// every set empty.
		if (display_record != null) { // turn all display bits on
			display_record.clear();
			// clear followed by flip(0, n) sets exactly bits 0 to n-1; n = 5 sets bits 0 to 4.
			display_record.flip(0, number_of_records);

			// The baseline group recomputes availability from its file with no panel, so its
			// records without data stay off; other groups mark every record available.
			if (is_baseline_group)
				doAvailabilityCheck(null); // recheck availability (baseline)
			else {
				availability_bit_set = new BitSet(number_of_records); // turn availability bits on
				availability_bit_set.clear();
				availability_bit_set.flip(0, number_of_records);
			}

			qc_bit_set = new BitSet(number_of_records); // turn QC bits on
			qc_bit_set.clear();
			qc_bit_set.flip(0, number_of_records);

		}
    }


    /**
     * Recalculate which records to display based on the current parameters
     * @param number_of_records The number of records we have
     * @param pdisp_group_panel
     * @return Returns null because the panel redraws after this method call
     */
    public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel pdisp_group_panel) {
        /* First turn all collocations on so we have a clean slate */
        this.number_of_records = number_of_records;
        // turnAllCollocationsOn does nothing while display_record is null, so the set is created
        // first at the new size.
        display_record = new BitSet(this.number_of_records);
        // The cached sets are reset before the full recompute; the null return tells the caller to
        // redraw everything.
        turnAllCollocationsOn();

        /* Now start the real test */
        decideWhichToDisplay(ALL, pdisp_group_panel);

        /* Return null to force a redraw of everything */
        return null;
    }


    /**
     * Recalculate which records to display based on the current parameters
     * @param filter_type The code defining which checks to redo
     * @param pdisp_group_panel
     * @return the records that are selected for display
     */
    public BitSet decideWhichToDisplay(int filter_type, PlatformPanel pdisp_group_panel) {
        /* Cast the pdisp_group_panel to the proper type */
        Cosmic599GroupPanel cosmic599GroupPanel = (Cosmic599GroupPanel)pdisp_group_panel;

        /** determine based on which code is passed what BitSet need to be
         * (re)calculated.
         */
        switch(filter_type) {
            // ALL drops both cached sets, while AVAILABILITY and QC each drop only their own. Any
            // other code drops nothing, and only a set that is still null is rebuilt below.
            case ALL: /* All checks must be redone. */
                /* null them out and they will get recreated below */
                availability_bit_set = null;
                qc_bit_set = null;
                break;
            case AVAILABILITY: /* availability check redone. */
                /* null it out and it will get recreated below */
                availability_bit_set = null;
                break;
            case QC: /* QC check redone. */
                /* null it out and it will get recreated below */
                qc_bit_set = null;
                break;
        }

        /* Get the availability set if necessary */
        if(availability_bit_set == null) doAvailabilityCheck(cosmic599GroupPanel);

        /* Get the QC set if necessary */
        if(qc_bit_set == null) doQCCheck(cosmic599GroupPanel);

        /* Now construct the bit set */
        display_record.clear();
        // display_record must already exist; prepareForDataExtraction, setNumberOfCollocations or
        // redecideWhichToDisplay creates it. It becomes all records AND availability AND QC, so a
        // record is shown only when it passes both tests.
        display_record.flip(0, number_of_records);
        display_record.and(availability_bit_set);
        // Both sets are non-null here because the null checks above rebuild them. QC can be
        // rebuilt only when a panel is given.
        display_record.and(qc_bit_set);

        // The returned BitSet is this field, so a later call changes it in place.
        return display_record;
    }


    /**
     * Create the availability BitSet, which is used to decide which records are good
     * @param cosmic599GroupPanel
     */
	private void doAvailabilityCheck(Cosmic599GroupPanel cosmic599GroupPanel) {
		// Builds availability_bit_set from the contains-data temp file. A record coded 1 (has
		// data) is kept only when accept_over is set, one coded 0 only when accept_under is set,
		// and a -32768 entry is never kept.
		boolean[] avail_values = new boolean[2];
		// without a panel every record is accepted
		if (cosmic599GroupPanel != null)
			avail_values = cosmic599GroupPanel.getAvailabilitySettings();
		else
			Arrays.fill(avail_values, true);
		/* Build the bit set */
		availability_bit_set = new BitSet(number_of_records);
		// avail_values[0] governs records that have data and avail_values[1] those without; the
		// panel's array must hold at least two entries.
		boolean accept_over = avail_values[0];
		boolean accept_under = avail_values[1];
		// The baseline group never accepts records without data, even when called with no panel
		// from turnAllCollocationsOn, so its empty records stay hidden.
		if (is_baseline_group) // override for baseline group
			accept_under = false;
		// When both kinds are accepted the file is not read; bits 0 to number_of_records-1 are all
		// set.
		if (accept_over == true && accept_under == true) {
			availability_bit_set.clear();
			availability_bit_set.flip(0, number_of_records);
		} else {
			/* Create the data input stream */
			try (DataInputStream stream = new DataInputStream(new FileInputStream(contains_data_filename))) {
				// The file is read in chunks of up to BUFFER_SIZE shorts. With 250 records the
				// chunks are 100, 100 and 50 entries, that is 200, 200 and 100 bytes.
				for (int record = 0; record < number_of_records;) {
					/* Set our default buffer size */
					int current_buffer_size = BUFFER_SIZE;

					/* If we are going to hit the end of the file */
					if (record + BUFFER_SIZE > number_of_records) {
						/* Find the new buffer size */
						current_buffer_size = number_of_records - record;
					}

					/* Read in the chunk */
					byte[] tempBuffer = new byte[current_buffer_size * 2];
					// readFully throws EOFException if the file holds fewer than number_of_records
					// entries. That is caught below, and the bits from the failing chunk onward
					// stay clear, which hides those records.
					stream.readFully(tempBuffer);
					// Each chunk is decoded from an in-memory copy, so the file is read once per
					// chunk rather than once per short.
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(tempBuffer));

					/* Process the chunk */
					for (int i = 0; i < current_buffer_size; i++, record++) {
						/* Read the next short */
						int data = in.readShort();

						/* Start by assuming it is available */
						boolean is_available = true;

						/* If this is a fill value */
						if (data == -32768) {
							is_available = false;
						} else {
							/* Test to decide if we are available */
							if (accept_over == false && data == 1) {
								is_available = false;
							}
							if (accept_under == false && data == 0) {
								is_available = false;
							}
						}

						/* Set the availability */
						availability_bit_set.set(record, is_available);
					}
				}
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }


    /**
     * Create the QC BitSet, which is used to decide which records are good
     */
    private void doQCCheck(Cosmic599GroupPanel cosmic599GroupPanel) {
        /* Build the bit set */
        boolean[] qc_values = cosmic599GroupPanel.getQCSettings();
        // Builds qc_bit_set from the QC temp file. qc_values[0] admits code 0 (passed),
        // qc_values[1] code 1 (failed) and qc_values[2] the -32768 entries. Unlike
        // doAvailabilityCheck, this needs a non-null panel.
        qc_bit_set = new BitSet(number_of_records);
        // When all three codes are admitted every record passes and the file is not read.
        if(qc_values[0] == true && qc_values[1] == true && qc_values[2] == true) {
            qc_bit_set.clear();
            qc_bit_set.flip(0, number_of_records);
        }
        else {
            /* Create the data input stream */
            try (DataInputStream stream = new DataInputStream(new FileInputStream(qc_filename))) {
                for(int record=0; record<number_of_records;)
                {
                    /* Set our default buffer size */
                    int current_buffer_size = BUFFER_SIZE;

                    /* If we are going to hit the end of the file */
                    if(record+BUFFER_SIZE > number_of_records) {
                        /* Find the new buffer size */
                        current_buffer_size = number_of_records - record;
                    }

                    /* Read in the chunk */
                    byte[] tempBuffer = new byte[current_buffer_size*2];
                    // Same chunking as doAvailabilityCheck: two bytes per record and up to 100
                    // records per read. A short file raises EOFException and leaves the remaining
                    // bits clear.
                    stream.readFully(tempBuffer);
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(tempBuffer));

                    /* Process the chunk */
                    for(int i=0; i<current_buffer_size; i++, record++) {
                        /* Read the next short */
                        int data = in.readShort();

                        /* Start by assuming it passes */
                        boolean passes = true;

                        /* Test to decide if we pass */
                        if(qc_values[0] == false && data == 0) {
                            passes = false;
                        }
                        if(qc_values[1] == false && data == 1) {
                            passes = false;
                        }
                        // Records without data never get a QC code during extraction, so they
                        // carry the -32768 fill and the third setting governs them.
                        if(qc_values[2] == false && data == -32768) {
                            passes = false;
                        }

                        /* Set the qc completion */
                        qc_bit_set.set(record, passes);
                    }
                }
                stream.close();
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Decides the BitSet for the datapoints to use in the Auto VSTAT
     *
     * @param auto_vstat_code the code specifying the vstat settings
     * @return a BitSet for the datapoints to use for the Auto VSTAT
     */
    public BitSet decideWhichToUseForAutoVstat(int auto_vstat_code, boolean good_qc, boolean questionable_qc, boolean bad_qc, boolean missing_qc) {
        /* Build the bit set */
        BitSet auto_vstat_record = new BitSet(number_of_records);

        /* Set all records to good */
        auto_vstat_record.clear();
        // Every record starts selected and records are only removed below. The QC file is read
        // only when the good or the questionable flag is false.
        auto_vstat_record.flip(0, number_of_records);

        /* If we need to filter the records */
        if(good_qc != true || questionable_qc != true) {

            {
                /* Initialize the array */
                /* Prepare the QC file for reading */
                try (DataInputStream stream = new DataInputStream(new FileInputStream(qc_filename))) {

                    /* Start at the beginning */
                    for(int record=0; record<number_of_records;) {
                        /* Set our default buffer size */
                        int current_buffer_size = BUFFER_SIZE;

                        /* If we are going to hit the end of the file */
                        if(record+BUFFER_SIZE > number_of_records) {
                            /* Find the new buffer size */
                            current_buffer_size = number_of_records - record;
                        }

                        /* Read in the chunk */
                        byte tempBuffer[] = new byte[current_buffer_size*2];
                        // Only the good and questionable flags filter; a record stored as -32768
                        // (no data) is never removed here.
                        stream.readFully(tempBuffer);
                        DataInputStream in = new DataInputStream(new ByteArrayInputStream(tempBuffer));

                        /* Process the chunk */
                        for(int i=0; i<current_buffer_size; i++, record++) {
                            /* Read the next short */
                            short qc_status = in.readShort();

                            /* If this record passed QC but good records are excluded */
                            if(qc_status == 0 && good_qc == false) {
                                // Code 0 is what extractData stores when getQCFlag() was true.
                                auto_vstat_record.set(record, false);
                            }

                            /* If this record is questionable */
                            if(qc_status == 1 && questionable_qc == false) {
                                // Code 1 is stored when getQCFlag() was false, that is when
                                // buffer[13] was 1.
                                auto_vstat_record.set(record, false);
                            }
                        }
                    }
                    stream.close();
                }
                catch(IOException e) {
                    e.printStackTrace();
                }

            }
        }

        return auto_vstat_record;
    }



    /**
     * Add a complete data buffer that contains new data.  This structure contains
     * all of the data for a single needed for the data group in question, and is
     * passed in from the main source.
     *
     * @param data The data buffer for this data group
     */
    public void addDataBuffer(short data[]) {
        /* Initialize the data for this record */
        buffer = new short[5500];
        // Only the first 5500 shorts are copied. The getters read fixed offsets up to
        // buffer[5399], and a shorter array throws here.
        for(int i=0; i<buffer.length; i++) buffer[i] = data[i];

        /* Set the contains_data flag for this record */
        contains_data = false;
        // The record contains data when any of the 5500 shorts differs from -32768. Unlike
        // extractData, this sets the field.
        for(int i=0; contains_data == false && i<buffer.length; i++) {
            if(buffer[i] != -32768) contains_data = true;
        }
    }


    /**
     * Add a dataset that contains new data to this object.  This dataset contains
     * all of the data for a single collocated pair needed for the data group in
     * question, and is passed in from the main source.
     *
     * @param data_group The data group containing the data
     * @param record The number of the record
     */
    public void addData(Group data_group, int record) {
        /* Do nothing in the case of this class */
    }


    /**
     * Sets the number of collocations found for this record.  This should not be counted as
     * an event!
     *
     * @param number_of_collocations The total collocations to support
     */
    public void setNumberOfCollocations(int number_of_collocations) {
        // Only the display selection is resized here; the cached availability and QC sets keep
        // their old size until decideWhichToDisplay rebuilds them.
        number_of_records = number_of_collocations;
        display_record = new BitSet(number_of_records);
    }


    /**
     * Determines whether this object contains data or not
     *
     * @return Returns whether this object contains data or not
     */
    public boolean containsData() {
        return contains_data;
    }


    /**
     * Informs this platform whether it should consider itself the baseline or not
     *
     * @param is_baseline_platform Whether or not this platform is the baseline platform
     */
    public void setIsBaselinePlatform(boolean is_baseline_platform) {
        this.is_baseline_group = is_baseline_platform;
    }

    /**
     * Returns the date range of this profile set in the form Vector(int[] earliest, int[] latest),
     * where each array holds the date and the time.
     *
     * @return Returns the date range of this profile set
     */
    public Vector getPlatformDateRange() {
        // The vector holds the earliest_data and latest_data arrays themselves, each {date, time};
        // both are null until getUpdatedDateRange finds a dated record.
        Vector range = new Vector(2);
        range.addElement(earliest_data);
        range.addElement(latest_data);

        return range;
    }


    /**
     * Returns the date range of this profile given the number of records passed back from
     * the bit set if filtering is being used.
     *
     * @param number_of_records the number of records to use in getting the date range
     * @return Returns the date range of this profile given the number of records passed back from
     * the bit set if filtering is being used
     */
    public Vector getUpdatedDateRange(int number_of_records) {
        // Reads the date and time temp files in step, four bytes per record each. earliest_data
        // and latest_data widen to cover every record with a positive date and a non-negative
        // time; the -32768 entries of empty records fail this test.
        /* Initialize the arrays */
        // The number_of_records parameter hides the field, so a caller can scan just a prefix
        // of the files.
        try (DataInputStream date_stream = new DataInputStream(new FileInputStream(date_filename));
             DataInputStream time_stream = new DataInputStream(new FileInputStream(time_filename))) {

            /* Start at the beginning */
            for(int record=0; record<number_of_records;) {
                /* Set our default buffer size */
                int current_buffer_size = BUFFER_SIZE;

                /* If we are going to hit the end of the file */
                if(record+BUFFER_SIZE > number_of_records) {
                    /* Find the new buffer size */
                    current_buffer_size = number_of_records - record;
                }

                /* Read in the chunk */
                byte date_buffer[] = new byte[current_buffer_size*4];
                byte time_buffer[] = new byte[current_buffer_size*4];
                // readFully throws EOFException when either file is shorter than requested; the
                // catch keeps whatever range was found up to that point.
                date_stream.readFully(date_buffer);
                time_stream.readFully(time_buffer);

                /* Initiate the DataInputStreams from the small buffers we just read */
                DataInputStream date_in = new DataInputStream(new ByteArrayInputStream(date_buffer));
                DataInputStream time_in = new DataInputStream(new ByteArrayInputStream(time_buffer));

                /* Process the record */
                for(int i=0;i<current_buffer_size;i++,record++) {
                    /* Get the date/time */
                    int date = date_in.readInt();
                    int time = time_in.readInt();

                    /* If we have data */
                    if(date > 0 && time >= 0) {
                        /* Create the range arrays if they are not set yet */
                        if(earliest_data == null) earliest_data = new int[] { -32768, -32768 };
                        // The range arrays persist between calls and are not reset here, so a
                        // later call can only widen the range. If no record qualifies they stay
                        // null, and both vector elements are null.
                        if(latest_data == null) latest_data = new int[] { -32768, -32768 };

                        /* If this is the earliest or none is set */
                        if(earliest_data[0] == -32768 || date < earliest_data[0] || (date == earliest_data[0] && time < earliest_data[1])) {
                            // -32768 in slot 0 means not set yet, and a qualifying date is always
                            // positive, so the first qualifying record fills both arrays.
                            // Comparing date and then time works because both are plain YYYYMMDD
                            // and HHMMSS integers: time 93000 sorts before 120000 on the same
                            // date.
                            earliest_data[0] = date;
                            earliest_data[1] = time;
                        }
                        // Mirror of the test above for the latest value.
                        if(latest_data[0] == -32768 || date > latest_data[0] || (date == latest_data[0] && time > latest_data[1])) {
                            latest_data[0] = date;
                            latest_data[1] = time;
                        }
                    }
                }
            }

            date_stream.close();
            time_stream.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        return getPlatformDateRange();
    }


    /**
     * Returns a vector that contains Vectors describing the collocations, which are
     * composed of the information describing the (Description, Latitude, Longitude,
     * Date, Time).
     * @return Returns a vector of collocations
     */
    public Vector getPlatformCollocationInfo() {
        /* Build the entire table */
        Vector<Vector> table = new Vector<Vector>();

        /* If this record has data */
        if(containsData() == true) {
            /* Get the data */
            String platform_description = getPlatformDescription();
            // The table has at most one row, this record's own position and time, and is empty
            // when the record has no data.
            float latitude = getLatitude();
            float longitude = getLongitude();
            String date = getDateString();
            String time = getTimeString() + " Z";

            /* Create the row */
            Vector<String> row = new Vector<String>(5);

            /* Build the row in order */
            row.add(platform_description);
            // Coordinates are formatted with EdgeUtils.twoDigits, and the time string carries a
            // trailing " Z".
            row.add(EdgeUtils.twoDigits(latitude));
            row.add(EdgeUtils.twoDigits(longitude));
            row.add(date);
            row.add(time);

            /* Add it to the table */
            table.add(row);
        }

        /* Return the table */
        return table;
    }


    /**
     * Return the group type for this group
     * @return Returns the group type for this group
     */
    public int getGroupType() {
        return data_group_type;
    }


    /**
     * Return the platform type for this platform
     * @return Returns the group type for this group
     */
    public int getPlatformType() {
        return data_group_type;
    }


    /**
     * Returns the group description
     *
     * @return returns the group description
     */
    public String getGroupDescription() {
        return data_group_name;
    }


    /**
     * Returns the group description
     *
     * @return returns the group description
     */
    public String getPlatformDescription() {
        return data_group_name;
    }


    /**
     * Returns any additional group-specific data that needs to be printed in the collocation plotter's header
     * @return Returns any additional group-specific data that needs to be printed in the collocation plotter's header
     */
    public String getExtraGroupInfo() {
        /* Return nothing */
        return "";
    }


    /**
     * Returns any additional group-specific data that needs to be printed in the collocation plotter's header
     * @return Returns any additional group-specific data that needs to be printed in the collocation plotter's header
     */
    public String getExtraPlatformInfo() {
        /* Return nothing */
        return "";
    }


    /**
     * Returns the latitude of this profile
     *
     * @return the latitude of this profile
     */
    public float getLatitude() {
        // Stored in 1/128 degree units, so 5120 gives 40.0. A missing value stays -32768 rather
        // than being scaled to -256.
        return buffer[3] != -32768 ? buffer[3]/128f : -32768f;
    }


    /**
     * Returns the longitude of this profile
     *
     * @return the longitude of this profile
     */
    public float getLongitude() {
        // Same 1/128 scaling as latitude: -9600 gives -75.0.
        return buffer[4] != -32768 ? buffer[4]/128f : -32768f;
    }


    /**
     * Returns the date of this profile in the form M/DD/YYYY
     *
     * @return the date of this profile in the form M/DD/YYYY
     */
    public String getDateString() {
        int year = buffer[5];
        // buffer[6] holds month*100 + day, so 315 gives month 3 and day 15, shown as "3/15/"
        // followed by the year. The month is not zero-padded.
        int month = buffer[6] / 100;
        int day = buffer[6] % 100;

        /* Determine the month integer string */
        String month_int_string = month + "/";

        /* Determine the day integer string */
        if(day < 10) month_int_string += "0";
        // Days under 10 get a leading zero, so 305 gives "3/05/".
        month_int_string += day + "/";

        /* Return the complete string */
        return month_int_string + year;
    }


    /**
     * Returns the date of this profile in the form YYYYMMDD
     *
     * @return the date of this profile in the form YYYYMMDD
     */
    public int getDate() {
        // buffer[5] holds the year and buffer[6] month*100 + day. A year Y with month-day 315
        // gives Y*10000 + 315, whose digits read YYYY0315. Either field missing yields -32768.
        return buffer[5]!=-32768 && buffer[6]!=-32768 ? (buffer[5] * 10000 + buffer[6]) : -32768;
    }


    /**
     * Returns the time of this profile in the form HH:MM:SS
     *
     * @return the time of this profile in the form HH:MM:SS
     */
    public String getTimeString() {
        // Same split as getTime: hour 14 with buffer[8] = 905 gives minute 9 and second 5,
        // formatted "14:09:05". These fields are not checked for the missing marker.
        int hour = buffer[7] % 100;
        int minute = buffer[8] / 100;
        int second = buffer[8] % 100;

        /* Determine the hour integer part of the string */
        String hour_int_string = hour + ":";
        // Hours under 10 get a leading zero, so 7 becomes "07:".
        if(hour < 10) hour_int_string = "0" + hour_int_string;

        /* Determine the minute integer part of the string */
        if(minute < 10) {
            hour_int_string += "0" + minute + ":";
        }
        else {
            hour_int_string += minute + ":";
        }

        /* Determine the seconds integer part of the string */
        if(second < 10) {
            hour_int_string += "0" + second;
        }
        else {
            hour_int_string += second;
        }

        /* Return the time string in the form HH:MM:SS */
        return hour_int_string;
    }


    /**
     * Returns the time of this profile in the form HHMMSS
     *
     * @return the time of this profile in the form HHMMSS
     */
    public int getTime() {
        // Only the last two digits of buffer[7] are kept as the hour, and buffer[8] holds MMSS.
        // Hour 14 with 3045 gives 143045. Either field missing yields -32768.
        return buffer[7]!=-32768 && buffer[8]!=-32768 ? (buffer[7] % 100) * 10000 + buffer[8] : -32768;
    }


    /**
     * Returns the sea/non-sea value for this profile
     *
     * @return the sea/non-sea value for this profile
     */
    public int getSeaNonSea() {
        // Any value other than 0 or 1, including the missing marker, comes back as -32768.
        int sea_nonsea = -32768;

        /* Cosmic uses value 1 for land and 0 for ocean **/
        if (buffer[14] == 0)
            sea_nonsea = 0;
        else if(buffer[14] == 1)
            sea_nonsea = 1;

        return sea_nonsea;
    }


    /**
     * Return the QC flag for this group (true means it passed, false means it did not)
     * @return the qc flag for this group (true means it passed, false means it did not)
     */
    public boolean getQCFlag() {
        boolean good_qc = true;
        // Only the value 1 fails; 0, the -32768 marker and any other value count as passing.
        if(buffer[13] == 1) good_qc = false;
        return good_qc;
    }


    /**
     * Returns the Profile data Object needed for NARCS in a NarcsData Object
     * @param profileTypes List of the profile type constants for the profiles included in the array
     * @return the Profile data Object needed for NARCS in a NarcsData Object
     */
    public NarcsData getDataForNarcs(int[] profileTypes) {
        float latitude = getLatitude();
        float longitude = getLongitude();
        // This overload sends no stationId and -32768 as the instrument type, and no date or time;
        // the no-argument overload sends getDate() and getTime().
        String stationId = null;
        int instrumentType = -32768;
        int seaNonSeaFlag = getSeaNonSea();
        int [] dataFlag = new int[profileTypes.length];
        // The data flags are either all 0 or all 1: a single failed QC flag marks every profile.
        Arrays.fill(dataFlag, 0);
        if (!getQCFlag())
            Arrays.fill(dataFlag, 1);
        float surfacePressure = getSurfacePressure();
        Vector temperatures = new Vector();
        Vector moisture = new Vector();

        // Without data both arrays hold only nulls, so both vectors carry nulls in every position.
        Profile[] tps = getTemperatureProfiles();
        Profile[] wps = getWaterVaporProfiles();

// Can't trust profileTypes passed in because it could be for a type
// not available

        for (int k=0; k<profileTypes.length; k++) {
            // Type 1 maps to slot 0, 1000 to slot 1, 1001 to slot 2 and 7 to slot 3, matching
            // getProfileTypes; type 0 reuses slot 0.
            if (profileTypes[k] == 1) {
                temperatures.add(tps[0]);
                moisture.add(wps[0]);
            }
            else if (profileTypes[k] == 1000) {
                temperatures.add(tps[1]);
                moisture.add(wps[1]);
            }
            else if (profileTypes[k] == 1001) {
                temperatures.add(tps[2]);
                moisture.add(wps[2]);
            }
            else if (profileTypes[k] == 7) {
                temperatures.add(tps[3]);
                moisture.add(wps[3]);
            }
            else if (profileTypes[k] == 0) {
                temperatures.add(tps[0]);
                moisture.add(wps[0]);
            }
            else {                            // unknown profile type
                // The null keeps temperatures and moisture aligned with profileTypes position by
                // position.
                temperatures.add(null);       // but needed as place holder
                moisture.add(null);           // in vector
            }
        }

        NarcsData narcsData = new NarcsData(
            containsData(), getQCFlag(), latitude, longitude,
            stationId, instrumentType, seaNonSeaFlag,
            dataFlag, surfacePressure, profileTypes,
            temperatures, moisture);

        return narcsData;

    }


    /**
     * Returns the Profile data Object needed for NARCS in a NarcsData Object
     * @return the Profile data Object needed for NARCS in a NarcsData Object
     */
    public NarcsData getDataForNarcs() {
        // This class's own four types are used, so the placeholder branch below is never taken.
        int[] profileTypes = getProfileTypes();
        float latitude = getLatitude();
        float longitude = getLongitude();
        int date = getDate();
        int time = getTime();
        String stationId = null;
        int instrumentType = -32768;
        int seaNonSeaFlag = getSeaNonSea();
        int dayNightFlag = -32768;
        int [] dataFlag = new int[profileTypes.length];
        Arrays.fill(dataFlag, 0);
        if (!getQCFlag())
            Arrays.fill(dataFlag, 1);
        float surfacePressure = getSurfacePressure();
        float totalVapor = getTPW();
        Vector temperatures = new Vector();
        Vector moisture = new Vector();

        Profile[] tps = getTemperatureProfiles();
        Profile[] wps = getWaterVaporProfiles();

        for (int k=0; k<profileTypes.length; k++) {
            if (profileTypes[k] == 1) {
                temperatures.add(tps[0]);
                moisture.add(wps[0]);
            }
            else if (profileTypes[k] == 1000) {
                temperatures.add(tps[1]);
                moisture.add(wps[1]);
            }
            else if (profileTypes[k] == 1001) {
                temperatures.add(tps[2]);
                moisture.add(wps[2]);
            }
            else if (profileTypes[k] == 7) {
                temperatures.add(tps[3]);
                moisture.add(wps[3]);
            }
            else if (profileTypes[k] == 0) {
                temperatures.add(tps[0]);
                moisture.add(wps[0]);
            }
            else {                            // unknown profile type
                temperatures.add(null);       // but needed as place holder
                moisture.add(null);           // in vector
            }
        }

        NarcsData narcsData = new NarcsData(
            containsData(), getQCFlag(), latitude, longitude,
            date, time, stationId, instrumentType, seaNonSeaFlag,
            dayNightFlag, dataFlag, surfacePressure, profileTypes,
            temperatures, moisture, totalVapor);

        return narcsData;

    }


    /**
     * Returns the surface pressure for this profile, which is the last defined
     * pressure level.  If this value is not available, it returns -32768.
     *
     * @return the surface pressure for this profile
     */
    private float getSurfacePressure() {
        /* Start with the missing value */
        float surfacePressure = -32768f;

        // The 200-level array is rebuilt on every call, and several builders below call this more
        // than once.
        float pressures[] = getPressureLevels();
        for(int i=0; i<pressures.length; i++) {
            // The loop keeps overwriting, so the result is the defined level with the highest
            // index, not the largest pressure. If every level is missing it stays -32768.
            if (pressures[i] != -32768f) surfacePressure = pressures[i];
        }

        return surfacePressure;
    }


    /**
     * Returns the profile names to be displayed in the edges graph
     * @return the profile names to be displayed in the edges graph
     */
    public String[] getProfileNames() {
        // The four names line up by index with getProfileTypes and the profile arrays.
        String profileNames[] = new String[4];
        profileNames[0] = getGroupDescription();
        profileNames[1] = "  from ECMWF";
        profileNames[2] = "  from AVN";
        profileNames[3] = "  Raw Dry";
        return profileNames;
    }

    /**
     * Returns the profile types to be displayed in the edges graph
     * @return the profile types to be displayed in the edges graph
     */
    public int[] getProfileTypes() {
        int profileTypes[] = new int[4];
        profileTypes[0] = 1;
        profileTypes[1] = 1000;
        profileTypes[2] = 1001;
        profileTypes[3] = 7;
        return profileTypes;
    }

    /**
     * Reurns a list of flags that determine which of the profiles have respective uncertainty profiles
     * @return a list of flags that determine which of the profiles have respective uncertainty profiles
     */
    public boolean[] getProfileHasUncertaintyFlags() {
        boolean[] their_flags = new boolean[4];
        their_flags[0] = false;	/* Does not have an associated uncertainty */
        their_flags[1] = false;	/* Does not have an associated uncertainty */
        their_flags[2] = false;	/* Does not have an associated uncertainty */
        their_flags[3] = false;	/* Does not have an associated uncertainty */
        return their_flags;
    }

    /**
     * Reurns a list of flags that determine which profiles have a distribution id
     * @return a list of flags that determine which profiles have a distribution id
     */
    public boolean[] getProfileHasDistributionID() {
        boolean[] their_flags = new boolean[4];
        Arrays.fill(their_flags, true);
        return their_flags;
    }


    /**
     * Returns the temperature profiles to be displayed in the FcPlotter.
     *
     * @return the temperature profiles to be displayed in the FcPlotter.
     */
    public Profile[] getTemperatureProfiles() {
        /* Create the array of profiles */
        Profile profiles[] = new Profile[4];

        /* If this dataset doesn't contain data */
        if(containsData() == false) {
            /* Set everything to null */
            for(int i=0; i<profiles.length; i++) {
                // Without data all four slots are null. With data all four are built, in the order
                // of getProfileTypes (1, 1000, 1001, 7).
                profiles[i] = null;
            }
        }


        /* If this profile does contain data */
        else {
            /* Observed temperature data profile */
            profiles[0] = buildObservedTemperatureProfile(0);

            /* ECMWF temperature data profile */
            profiles[1] = buildECMWFTemperatureProfile(1);

            /* AVN temperature data profile */
            profiles[2] = buildAVNTemperatureProfile(2);

            /* Raw Dry temperature data profile */
            profiles[3] = buildRawDryTemperatureProfile(3);
        }

        /* Return the profiles */
        return profiles;
    }


    /**
     * Builds the observed temperature data profile.
     *
     * @param num_profile_type The profile number this profile will be
     * @return the built observed temperature data profile
     */
    private Profile buildObservedTemperatureProfile(int num_profile_type) {
        /* Create the observed temperature data profile */
        String group_description = getGroupDescription();
        // A point is added only when both pressure and temperature are defined, so missing levels
        // leave gaps, not zeros.
        Profile tempProfile = new Profile(num_profile_type, group_description, 0, Color.black, 1, 0);

        /* Get the arrays we need */
        float pressureLevels[] = getPressureLevels();
        // getRetrievedTemps has already blanked levels beyond the surface, so the loop skips those
        // too.
        float tempArray[] = getRetrievedTemps();

        /* Loop through the levels */
        for(int i=0; i<tempArray.length; i++) {
            /* If this data point contains both a temperature and pressure specification */
            if(pressureLevels[i] != -32768f && tempArray[i] != -32768f) {
                /* Add the data point to the profile */
                tempProfile.addItem(pressureLevels[i], tempArray[i]);
            }
        }

        /* Clean the profile */
        tempProfile.cleanProfile(getSurfacePressure());

        /* Set the type and return it */
        tempProfile.setProfileType(1);
        // Every temperature profile is typed 1, whatever num_profile_type it was built with.
        return tempProfile;
    }


    /**
     * Builds the ECMWF temperature data profile.
     *
     * @return the built ECMWF temperature data profile
     */
    private Profile buildECMWFTemperatureProfile(int num_profile_type) {
        /* Create the ECMWF temperature data profile */
        String group_description = getGroupDescription();
        Profile tempProfile = new Profile(num_profile_type, group_description, 0, Color.black, 1, 0);

        /* Get the arrays we need */
        float pressureLevels[] = getECMWFPressureLevels();
        // ECMWF temperatures come from buffer[3000] on and their pressures from buffer[3200] on,
        // paired by index.
        float tempArray[] = getECMWFTemps();

        /* Loop through the levels */
        for(int i=0; i<tempArray.length; i++) {
            /* If this data point contains both a temperature and pressure specification */
            if(pressureLevels[i] != -32768f && tempArray[i] != -32768f) {
                /* Add the data point to the profile */
                tempProfile.addItem(pressureLevels[i], tempArray[i]);
            }
        }

        /* Clean the profile */
        tempProfile.cleanProfile(getSurfacePressure());

        /* Set the type and return it */
        tempProfile.setProfileType(1);
        return tempProfile;
    }


    /**
     * Builds the AVN temperature data profile
     *
     * @return the built AVN temperature data profile
     */
    private Profile buildAVNTemperatureProfile(int num_profile_type) {
        /* Create the AVN temperature data profile */
        String group_description = getGroupDescription();
        Profile tempProfile = new Profile(num_profile_type, group_description, 0, Color.black, 1, 0);

        /* Get the arrays we need */
        float pressureLevels[] = getAVNPressureLevels();
        // AVN temperatures come from buffer[4200] on and their pressures from buffer[4400] on.
        float tempArray[] = getAVNTemps();

        /* Loop through the levels */
        for(int i=0; i<tempArray.length; i++) {
            /* If this data point contains both a temperature and pressure specification */
            if(pressureLevels[i] != -32768f && tempArray[i] != -32768f) {
                /* Add the data point to the profile */
                tempProfile.addItem(pressureLevels[i], tempArray[i]);
            }
        }

        /* Clean the profile */
        tempProfile.cleanProfile(getSurfacePressure());

        /* Set the type and return it */
        tempProfile.setProfileType(1);
        return tempProfile;
    }


    /**
     * Builds the Raw Dry temperature data profile
     *
     * @return the built Raw Dry temperature data profile
     */
    private Profile buildRawDryTemperatureProfile(int num_profile_type) {
        /* Create the Raw Dry temperature data profile */
        String group_description = "   Raw Dry";
        // The raw dry profile is labeled "   Raw Dry" rather than with the group description.
        Profile tempProfile = new Profile(num_profile_type, group_description, 0, Color.black, 1, 0);

        /* Get the arrays we need */
        float pressureLevels[] = getRawPressureLevels();
        // Raw dry pressures come from buffer[2400] on and temperatures from buffer[2600] on.
        float tempArray[] = getRawTemps();

        /* Loop through the levels */
        for(int i=0; i<tempArray.length; i++) {
            /* If this data point contains both a temperature and pressure specification */
            if(pressureLevels[i] != -32768f && tempArray[i] != -32768f) {
                /* Add the data point to the profile */
                tempProfile.addItem(pressureLevels[i], tempArray[i]);
            }
        }

        /* Clean the profile */
        tempProfile.cleanProfile(getSurfacePressure());

        /* Set the type and return it */
        tempProfile.setProfileType(1);
        return tempProfile;
    }


    /**
     * Returns the Dewpoint profiles to be returned in the FcPlotter.
     *
     * @return the Dewpoint profiles to be returned in the FcPlotter.
     */
    public Profile[] getDewpointProfiles() {
        /* Create the array of profiles */
        Profile profiles[] = new Profile[4];

        /* We need not decide whether or not to include the retrieved profile */
        profiles[0] = null;

        /* If this profile doesn't contain data */
        if(containsData() == false) {
            /* Set everything to null */
            for(int i=0; i<profiles.length; i++) {
                // Same four-slot order as the temperature profiles, and all null without data.
                profiles[i] = null;
            }
        }

        /* Otherwise build them */
        else {
            /* Observed dewpoint data profile */
            profiles[0] = buildDewpointProfile(0);

            /* ECMWF dewpoint data profile */
            profiles[1] = buildECMWFDewpointProfile(1);

            /* AVN dewpoint data profile */
            profiles[2] = buildAVNDewpointProfile(2);

            /* Raw Dry dewpoint data profile */
            profiles[3] = buildRawDryDewpointProfile(3);
        }

        /* Return the profiles */
        return profiles;
    }


    /**
     * Builds the dewpoint moisture data profile
     *
     * @return the built dewpoint moisture data profile
     */
    private Profile buildDewpointProfile(int num_profile_type) {
        /* Create and return the created profile */
        String group_description = getGroupDescription();
        Profile dewpointProfile = new Profile(num_profile_type, group_description, 0, Color.black, 1, 1);

        /* Get the arrays we need */
        float pressureLevels[] = getPressureLevels();
        float dewpointArray[] = getRetrievedDewpoints();
        // TOP_MOISTURE_PRESSURE is 0, so the lower bound rejects the -32768 missing pressures. The
        // upper bound keeps levels whose pressure is no greater than the surface pressure; when
        // that is -32768 only the lower bound applies.
        float surfacePressure = getSurfacePressure();

        /* Loop through the levels */
        for(int i=0; i<dewpointArray.length; i++) {
            /* If this data point contains both a dewpoint and pressure specification */
            if(dewpointArray[i] != -32768f && pressureLevels[i] >= TOP_MOISTURE_PRESSURE && (surfacePressure == -32768f || pressureLevels[i] <= surfacePressure)) {
                /* Add the data point to the profile */
                dewpointProfile.addItem(pressureLevels[i], dewpointArray[i]);
            }
        }

        /* Clean the profile */
        dewpointProfile.cleanProfile(getSurfacePressure());

        /* Set the type and return it */
        dewpointProfile.setProfileType(3);
        // Dewpoint profiles are typed 3.
        return dewpointProfile;
    }


    /**
     * Builds the ECMWF moisture data profile (dew point)
     *
     * @return the built ECMWF moisture data profile (dew point)
     */
    private Profile buildECMWFDewpointProfile(int num_profile_type) {
        /* Create and return the created profile */
        String group_description = getGroupDescription();
        Profile dewpointProfile = new Profile(num_profile_type, group_description, 0, Color.black, 1, 1);

        /* Get the arrays we need */
        float pressureLevels[] = getECMWFPressureLevels();
        float dewpointArray[] = getECMWFDewpoints();
        // ECMWF dewpoints are bounded by the observed surface pressure, the same value used for
        // the observed dewpoints.
        float surfacePressure = getSurfacePressure();

        /* Loop through the levels */
        for(int i=0; i<dewpointArray.length; i++) {
            /* If this data point contains both a dewpoint and pressure specification */
            if(dewpointArray[i] != -32768f && pressureLevels[i] >= TOP_MOISTURE_PRESSURE && (surfacePressure == -32768f || pressureLevels[i] <= surfacePressure)) {
                /* Add the data point to the profile */
                dewpointProfile.addItem(pressureLevels[i], dewpointArray[i]);
            }
        }

        /* Clean the profile */
        dewpointProfile.cleanProfile(getSurfacePressure());

        /* Set the type and return it */
        dewpointProfile.setProfileType(3);
        return dewpointProfile;
    }


    /**
     * Builds the AVN moisture data profile (dew point)
     *
     * @return the built AVN moisture data profile (dew point)
     */
    private Profile buildAVNDewpointProfile(int num_profile_type) {
        /* Create and return the created profile */
        String group_description = getGroupDescription();
        Profile dewpointProfile = new Profile(num_profile_type, group_description, 0, Color.black, 1, 1);

        /* Get the arrays we need */
        float pressureLevels[] = getAVNPressureLevels();
        float dewpointArray[] = getAVNDewpoints();
        // AVN dewpoints are likewise bounded by the observed surface pressure.
        float surfacePressure = getSurfacePressure();

        /* Loop through the levels */
        for(int i=0; i<dewpointArray.length; i++) {
            /* If this data point contains both a dewpoint and pressure specification */
            if(dewpointArray[i] != -32768f && pressureLevels[i] >= TOP_MOISTURE_PRESSURE && (surfacePressure == -32768f || pressureLevels[i] <= surfacePressure)) {
                /* Add the data point to the profile */
                dewpointProfile.addItem(pressureLevels[i], dewpointArray[i]);
            }
        }

        /* Clean the profile */
        dewpointProfile.cleanProfile(getSurfacePressure());

        /* Set the type and return it */
        dewpointProfile.setProfileType(3);
        return dewpointProfile;
    }

    /**
     * Builds the empty Raw Dry moisture data profile (dew point)
     *
     * @return the built Raw Dry moisture data profile (dew point)
     */
	private Profile buildRawDryDewpointProfile(int num_profile_type) {
		/* Create and return the created profile */
		String group_description = "   Raw Dry";
		// This profile gets no points; it is built so the raw dry slot is never null when the
		// record has data.
		Profile dewpointProfile = new Profile(num_profile_type, group_description, 0,
				Color.black, 1, 1);

		/* Clean the profile */
		dewpointProfile.cleanProfile(getSurfacePressure());

		/* Set the type and return it */
		dewpointProfile.setProfileType(3);
		return dewpointProfile;
	}

    /**
     * Returns the Water Vapor profiles to be returned in the FcPlotter.
     *
     * @return the Water Vapor profiles to be returned in the FcPlotter.
     */
    public Profile[] getWaterVaporProfiles() {
        /* Create the array of profiles */
        Profile profiles[] = new Profile[4];

        /* Initialize the array to null */
        for(int i=0; i<profiles.length; i++) {
            // All four slots start null, so a record without data returns four nulls. With data,
            // slot 3 holds an empty profile so the indexes keep matching getProfileTypes.
            profiles[i] = null;
        }

        /* Build the profiles if this record has data */
        if(containsData() == true) {
            /* Add the Water Vapor data profile */
            profiles[0] = buildWaterVaporProfile(0);

            /* ECMWF water vapor data profile */
            profiles[1] = buildECMWFWaterVaporProfile(1);

            /* AVN water vapor data profile */
            profiles[2] = buildAVNWaterVaporProfile(2);

            /* Empty Raw profile */
            profiles[3] = new Profile(2, "profile", 0, Color.black, 1, 1);
        }

        /* Return the profiles */
        return profiles;
    }


    /**
     * Builds the water vapor moisture data profile
     *
     * @return the built water vapor moisture data profile
     */
    private Profile buildWaterVaporProfile(int num_profile_type) {
        /* Create and return the created profile */
        String group_description = getGroupDescription();
        Profile waterVaporProfile = new Profile(num_profile_type, group_description, 0, Color.black, 1, 1);

        /* Get the arrays we need */
        float waterVaporArray[] = getRetrievedWaterVapor();
        // Only the pressure floor is checked here, because getRetrievedWaterVapor has already
        // blanked levels beyond the surface. Water vapor profiles are typed 2.
        float pressureLevels[] = getPressureLevels();

        /* Loop through the levels */
        for(int i=0; i<waterVaporArray.length; i++) {
            /* If this data point contains both a water vapor and pressure specification */
            if(waterVaporArray[i] != -32768f && pressureLevels[i] >= TOP_MOISTURE_PRESSURE) {
                /* Add the data point to the profile */
                waterVaporProfile.addItem(pressureLevels[i], waterVaporArray[i]);
            }
        }

        /* Clean the profile */
        waterVaporProfile.cleanProfile(getSurfacePressure());

        /* Set the type and return it */
        waterVaporProfile.setProfileType(2);
        return waterVaporProfile;
    }


    /**
     * Builds the ECMWF moisture data profile (water vapor)
     *
     * @return  the built ECMWF moisture data profile (water vapor)
     */
    private Profile buildECMWFWaterVaporProfile(int num_profile_type) {
        /* Create and return the created profile */
        String group_description = getGroupDescription();
        Profile waterVaporProfile = new Profile(num_profile_type, group_description, 0, Color.black, 1, 1);

        /* Get the arrays we need */
        float waterVaporArray[] = getECMWFWaterVapor();
        // ECMWF water vapor is paired with the ECMWF pressure levels, not the observed ones.
        float pressureLevels[] = getECMWFPressureLevels();

        /* Loop through the levels */
        for(int i=0; i<waterVaporArray.length; i++) {
            /* If this data point contains both a water vapor and pressure specification */
            if(waterVaporArray[i] != -32768f && pressureLevels[i] >= TOP_MOISTURE_PRESSURE) {
                /* Add the data point to the profile */
                waterVaporProfile.addItem(pressureLevels[i], waterVaporArray[i]);
            }
        }

        /* Clean the profile */
        waterVaporProfile.cleanProfile(getSurfacePressure());

        /* Set the type and return it */
        waterVaporProfile.setProfileType(2);
        return waterVaporProfile;
    }


    /**
     * Builds the AVN moisture data profile (water vapor)
     *
     * @return the built AVN moisture data profile (water vapor)
     */
    private Profile buildAVNWaterVaporProfile(int num_profile_type) {
        /* Create and return the created profile */
        String group_description = getGroupDescription();
        Profile waterVaporProfile = new Profile(num_profile_type, group_description, 0, Color.black, 1, 1);

        /* Get the arrays we need */
        float waterVaporArray[] = getAVNWaterVapor();
        float pressureLevels[] = getAVNPressureLevels();

        /* Loop through the levels */
        for(int i=0; i<waterVaporArray.length; i++) {
            /* If this data point contains both a water vapor and pressure specification */
            if(waterVaporArray[i] != -32768f && pressureLevels[i] >= TOP_MOISTURE_PRESSURE) {
                /* Add the data point to the profile */
                waterVaporProfile.addItem(pressureLevels[i], waterVaporArray[i]);
            }
        }

        /* Clean the profile */
        waterVaporProfile.cleanProfile(getSurfacePressure());

        /* Set the type and return it */
        waterVaporProfile.setProfileType(2);
        return waterVaporProfile;
    }


    /**
     * Returns the Temperature K vector for this record used for displaying VSTAT capability.
     * If no observed temperature was taken, this method will function, but return null values.
     *
     * @return the Temperature K vector for this record used for displaying VSTAT capability
     */
    public Profile[] getTemperatureKProfiles(Profile current_profile) {
        /* Create the array we need */
        Profile retrievedProfiles[] = getTemperatureProfiles();

        /* Create the real array we need */
        Profile temperatureKProfile[] = new Profile[retrievedProfiles.length];

        /* If we have data and a profile to compare against */
        if(containsData() == true && current_profile != null) {

            /* Get the surface pressure */
            float sfc_pres = getSurfacePressure();

            /* Get the altered interpolated value we will use */
            float interpolated_pressures[] = current_profile.getPressures();
            // The three arrays of current_profile are indexed together by y, and the interpolated
            // result is read at every y, so it must be at least as long as interpolated_pressures.
            float interpolated_temps[] = current_profile.getValues();
            // This branch runs only with data, and getTemperatureProfiles then fills all four
            // slots, so the cleaning loop below never meets a null entry. Without data or without
            // current_profile the result is four nulls.
            float interpolated_unc[] = current_profile.getUncertainties();

            /* For each profile type */
            for(int i=0; i<retrievedProfiles.length; i++) {
                /* If this is a valid profile */
                if(retrievedProfiles[i] != null) {
                    /* Create this element's profile */
                    temperatureKProfile[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);

                    /* Calculate the new temperature profile */
                    float new_temperatures[] = PressureConverter.interpolateLevelData(interpolated_pressures, retrievedProfiles[i].getPressures(), retrievedProfiles[i].getValues());

                    /* Add the values to the profile */
                    for(int y=0; y<interpolated_pressures.length; y++) {
                        /* Initialize the kelvin temp and find its value */
                        float kelvin_temp = -32768f;

                        /* If the observed and new numbers are good */
                        if(interpolated_temps[y] != -32768f && new_temperatures[y] != -32768f && interpolated_unc[y] != -32768f) {
                            // The value is the absolute difference divided by the uncertainty: a
                            // 2.0 gap with uncertainty 0.5 gives 4.0.
                            kelvin_temp = Math.abs(new_temperatures[y] - interpolated_temps[y]) / interpolated_unc[y];
                        }

                        /* Add the value */
                        if(kelvin_temp != -32768f) {
                            // -32768 marks a value that was not computed; only levels where all
                            // three inputs are defined get a point.
                            temperatureKProfile[i].addItem(interpolated_pressures[y], kelvin_temp);
                        }
                    }
                }
            }

            /* For every profile */
            for(int i=0; i<temperatureKProfile.length; i++) {
                /* Clean the profile */
                temperatureKProfile[i].cleanProfile(sfc_pres);

                /* Set the profile type */
                temperatureKProfile[i].setProfileType(1);
            }
        }

        /* Return the profile object */
        return temperatureKProfile;
    }


    /**
     * Returns the Moisture K vector for this record used for displaying VSTAT capability.
     * If no observed moisture was taken, this method will function, but return null values.
     *
     * @return the Moisture K vector for this record used for displaying VSTAT capability
     */
    public Profile[] getMoistureKProfiles(Profile current_profile) {
        /* Create the array we need */
        Profile retrievedProfiles[] = getWaterVaporProfiles();

        /* Create the real array we need */
        Profile moistureKProfile[] = new Profile[retrievedProfiles.length];

        /* If we have data and a profile to compare against */
        if(containsData() == true && current_profile != null) {
            /* Get the surface pressure */
            float sfc_pres = getSurfacePressure();

            /* Get the altered interpolated value we will use */
            float interpolated_pressures[] = current_profile.getPressures();
            float interpolated_moistures[] = current_profile.getValues();
            // As for temperature, every slot is non-null when this branch runs, because
            // getWaterVaporProfiles builds all four when the record has data.
            float interpolated_unc[] = current_profile.getUncertainties();

            /* For every profile */
            for(int i=0; i<retrievedProfiles.length; i++) {
                /* If this is a valid profile */
                if(retrievedProfiles[i] != null) {
                    /* Create this element's profile */
                    moistureKProfile[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);

                    /* Calculate the new moisture profile */
                    float new_moisture[] = PressureConverter.interpolateLevelData(interpolated_pressures, retrievedProfiles[i].getPressures(), retrievedProfiles[i].getValues());

                    /* Add the values to the profile */
                    for(int y=0; y<interpolated_pressures.length; y++) {
                        /* Initialize the kelvin moisture and find its value */
                        float kelvin_moisture = -32768f;

                        /* Get the new moisture */
                        float new_observed_moisture = -32768f;
                        if(interpolated_moistures[y] != -32768f) {
                            // The observed value goes through EdgeUtils.convertToMixingRatio
                            // before it is compared with the interpolated water vapor.
                            new_observed_moisture = EdgeUtils.convertToMixingRatio(interpolated_pressures[y], interpolated_moistures[y]);
                        }

                        /* If the observed and new numbers are good */
                        if(new_observed_moisture != -32768f && new_moisture[y] != -32768f && interpolated_unc[y] != -32768f) {
                            // Same ratio as for temperature: a difference of 0.6 with uncertainty
                            // 0.2 gives 3.0.
                            kelvin_moisture = Math.abs(new_moisture[y] - new_observed_moisture) / interpolated_unc[y];
                        }

                        /* Add the value */
                        if(kelvin_moisture != -32768f) {
                            moistureKProfile[i].addItem(interpolated_pressures[y], kelvin_moisture);
                        }
                    }
                }
            }

            /* For every profile */
            for(int i=0; i<moistureKProfile.length; i++) {
                /* Clean the profile */
                moistureKProfile[i].cleanProfile(sfc_pres);

                /* Set the profile type */
                moistureKProfile[i].setProfileType(2);
            }
        }

        /* Return the profile object */
        return moistureKProfile;
    }


    /**
     * Returns the Vstat profile data Object needed for NARCS in a VstatProfileData Object
     * for the given index
     * @param profile_code Identifies which profile to return
     * @param record_index The record for which to return the given Object
     * @return null, since this class has no such data
     */
    public VstatProfileData getVstatProfileData(Group data_group, int profile_code, int record_index) {
        return null;
    }


    /**
     * Returns the Vstat profile data Object needed for NARCS in a VstatProfileData Object
     * for the given index
     * @param index The index for which to return the given Object
     * @return the Vstat profile data Object needed for NARCS in a VstatProfileData Object
     */
    public VstatProfileData getVstatProfileData(int index) {
        return new VstatProfileData();
    }


    /**
     * Returns the data for the Vstat Dialog
     * @param num_profile_type The profile number of the data we want
     * @return the data for the Vstat Dialog
     */
    public Vector getDataForVstats(int num_profile_type) {
        /* Now we have these two */
        float surfacePressure = getSurfacePressure();
        // Types 0 and 1 share the observed branch. Any type other than 0, 1, 1000, 1001 or 7
        // returns null.
        float total_vapor = getTPW();

        /* Get the bad value flag */
        String bad_value_flag = "";
        // Each of the six shorts from buffer[40] becomes two characters: the high byte and the
        // value modulo 128. Missing slots are skipped, so the string can be shorter than 12
        // characters.
        for(int i=0; i<6; i++) {
            short value = buffer[40+i];
            if(value != -32768) {
                byte first = (byte)(value>>8);
                byte last = (byte)(value%128);
                bad_value_flag = bad_value_flag + (char)first + (char)last;
            }
        }

        /* The Vstat Dialog data vector */
        Vector vstat_data = null;

        /* Decide which kind of data to create */
        if(num_profile_type == 1 || num_profile_type == 0) {
            // The ten elements come in a fixed order: temperature pressures, temperatures, their
            // uncertainties, dewpoint pressures, dewpoints, their uncertainties, surface pressure,
            // TPW, QC flag and the bad value string.
            vstat_data = new Vector(10);

            /* Grab the raw data */
            float tempPressures[] = getPressureLevels();
            float tempTemps[] = getRetrievedTemps();
            float dewpointTemps[] = getRetrievedDewpoints();

            /* Create the uncertainty array */
            float uncertaintyArray[] = new float[tempPressures.length];
            // There are no uncertainties for this record, so an all-missing array of matching
            // length is sent, and the same array object fills both uncertainty positions.
            Arrays.fill(uncertaintyArray, -32768f);

            /* Build the Vstat Dialog data vector */
            vstat_data.add(tempPressures);
            vstat_data.add(tempTemps);
            vstat_data.add(uncertaintyArray);
            // Temperatures and dewpoints share one pressure array because both lie on the same
            // levels.
            vstat_data.add(tempPressures);
            vstat_data.add(dewpointTemps);
            vstat_data.add(uncertaintyArray);
            vstat_data.add(Float.valueOf(surfacePressure));
            vstat_data.add(Float.valueOf(total_vapor));
            vstat_data.add(Boolean.valueOf(getQCFlag()));
            vstat_data.add(bad_value_flag);
        }
        else if(num_profile_type == 1000) {
            vstat_data = new Vector(10);

            /* Grab the raw data */
            float tempPressures[] = getECMWFPressureLevels();
            float tempTemps[] = getECMWFTemps();
            float dewpointTemps[] = getECMWFDewpoints();

            /* Create the uncertainty array */
            float uncertaintyArray[] = new float[tempPressures.length];
            Arrays.fill(uncertaintyArray, -32768f);

            /* Build the Vstat Dialog data vector */
            vstat_data.add(tempPressures);
            vstat_data.add(tempTemps);
            vstat_data.add(uncertaintyArray);
            vstat_data.add(tempPressures);
            vstat_data.add(dewpointTemps);
            vstat_data.add(uncertaintyArray);
            vstat_data.add(Float.valueOf(surfacePressure));
            vstat_data.add(Float.valueOf(total_vapor));
            vstat_data.add(Boolean.valueOf(getQCFlag()));
            vstat_data.add(bad_value_flag);
        }
        else if(num_profile_type == 1001) {
            vstat_data = new Vector(10);

            /* Grab the raw data */
            float tempPressures[] = getAVNPressureLevels();
            float tempTemps[] = getAVNTemps();
            float dewpointTemps[] = getAVNDewpoints();

            /* Create the uncertainty array */
            float uncertaintyArray[] = new float[tempPressures.length];
            Arrays.fill(uncertaintyArray, -32768f);

            /* Build the Vstat Dialog data vector */
            vstat_data.add(tempPressures);
            vstat_data.add(tempTemps);
            vstat_data.add(uncertaintyArray);
            vstat_data.add(tempPressures);
            vstat_data.add(dewpointTemps);
            vstat_data.add(uncertaintyArray);
            vstat_data.add(Float.valueOf(surfacePressure));
            vstat_data.add(Float.valueOf(total_vapor));
            vstat_data.add(Boolean.valueOf(getQCFlag()));
            vstat_data.add(bad_value_flag);
        }
        else if(num_profile_type == 7) {
            vstat_data = new Vector(10);

            /* Grab the raw data */
            float tempPressures[] = getRawPressureLevels();
            float tempTemps[] = getRawTemps();

            /* Create the uncertainty array */
            float uncertaintyArray[] = new float[tempPressures.length];
            Arrays.fill(uncertaintyArray, -32768f);

            /* Empty dewpoint temps */
            float noPressures[] = new float[tempPressures.length];
            // Raw dry data has no moisture, so the dewpoint position gets an all-missing array.
            Arrays.fill(noPressures, -32768f);

            /* Build the Vstat Dialog data vector */
            vstat_data.add(tempPressures);
            vstat_data.add(tempTemps);
            vstat_data.add(uncertaintyArray);
            vstat_data.add(tempPressures);
            vstat_data.add(noPressures);
            vstat_data.add(uncertaintyArray);
            vstat_data.add(Float.valueOf(surfacePressure));
            vstat_data.add(Float.valueOf(total_vapor));
            vstat_data.add(Boolean.valueOf(getQCFlag()));
            vstat_data.add(bad_value_flag);
        }

        /* Return the data */
        return vstat_data;
    }


    /**
     * Returns the data for the Vstat Dialog
     * @param num_profile_type The profile number of the data we want
     * @param index The index of the point for which to get data about
     * @return the data for the Vstat Dialog
     */
    public Vector getDataForVstats(int num_profile_type, int index) {
        /* Now we have these two */
        float surfacePressure = getSurfacePressure();
        float total_vapor = getTPW();

        /* Get the bad value flag */
        String bad_value_flag = "";
        for(int i=0; i<6; i++) {
            short value = buffer[40+i];
            if(value != -32768) {
                byte first = (byte)(value>>8);
                byte last = (byte)(value%128);
                bad_value_flag = bad_value_flag + (char)first + (char)last;
            }
        }

        /* The Vstat Dialog data vector */
        Vector vstat_data = null;

        /* Decide which kind of data to create */
        if(num_profile_type == 1 || num_profile_type == 0) {
            // Types 0 and 1 are copied into arrays of exactly 200 entries, padded with -32768 and
            // cut at 200 points. The other types pass the profile arrays at their own lengths.
            vstat_data = new Vector(9);

            /* Build the Vstat Dialog data vector */
            Profile temperatureProfile = buildObservedTemperatureProfile(0);
            // Unlike the one-argument overload, the values come from built profiles, so missing
            // levels are already dropped and the dewpoints are bounded by the surface pressure.
            Profile dewpointProfile = buildDewpointProfile(0);

            /* Grab the raw data */
            float tempPressures[] = temperatureProfile.getPressures();
            float tempTemps[] = temperatureProfile.getValues();
            float dewpointPressures[] = dewpointProfile.getPressures();
            float dewpointTemps[] = dewpointProfile.getValues();

            /* Copy the temperature pressures into a fixed size array */
            float fixedTempPressures[] = new float[200];
            Arrays.fill(fixedTempPressures, -32768f);
            int length = Math.min(tempPressures.length, 200);
            for(int i=0; i<length; i++) fixedTempPressures[i] = tempPressures[i];

            /* Copy the temperatures into a fixed size array */
            float fixedTempTemps[] = new float[200];
            Arrays.fill(fixedTempTemps, -32768f);
            length = Math.min(tempTemps.length, 200);
            for(int i=0; i<length; i++) fixedTempTemps[i] = tempTemps[i];

            /* Copy the dewpoint pressures into a fixed size array */
            float fixedDewpointPressures[] = new float[200];
            Arrays.fill(fixedDewpointPressures, -32768f);
            length = Math.min(dewpointPressures.length, 200);
            for(int i=0; i<length; i++) fixedDewpointPressures[i] = dewpointPressures[i];

            /* Copy the dewpoints into a fixed size array */
            float fixedDewpointTemps[] = new float[200];
            Arrays.fill(fixedDewpointTemps, -32768f);
            length = Math.min(dewpointTemps.length, 200);
            for(int i=0; i<length; i++) fixedDewpointTemps[i] = dewpointTemps[i];

            /* Create the uncertainty array */
            float uncertaintyArray[] = new float[fixedTempPressures.length];
            Arrays.fill(uncertaintyArray, -32768f);

            /* Build the Vstat Dialog data vector */
            vstat_data.add(fixedTempPressures);
            vstat_data.add(fixedTempTemps);
            vstat_data.add(uncertaintyArray);
            vstat_data.add(fixedDewpointPressures);
            vstat_data.add(fixedDewpointTemps);
            vstat_data.add(uncertaintyArray);
            vstat_data.add(Float.valueOf(surfacePressure));
            vstat_data.add(Float.valueOf(total_vapor));
            vstat_data.add(Boolean.valueOf(getQCFlag()));
            vstat_data.add(bad_value_flag);
        }
        else if(num_profile_type == 1000) {
            vstat_data = new Vector(10);

            /* Build the Vstat Dialog data vector */
            Profile temperatureProfile = buildECMWFTemperatureProfile(0);
            Profile dewpointProfile = buildECMWFDewpointProfile(0);

            /* Grab the raw data */
            float tempPressures[] = temperatureProfile.getPressures();
            float tempTemps[] = temperatureProfile.getValues();
            float dewpointPressures[] = dewpointProfile.getPressures();
            float dewpointTemps[] = dewpointProfile.getValues();

            /* Create the uncertainty array */
            float uncertaintyArray[] = new float[tempPressures.length];
            // Separate uncertainty arrays are needed because the temperature and dewpoint profiles
            // can differ in point count.
            Arrays.fill(uncertaintyArray, -32768f);

            /* Create the dewpoint uncertainty array */
            float dewpointUncertaintyArray[] = new float[dewpointPressures.length];
            Arrays.fill(dewpointUncertaintyArray, -32768f);

            /* Build the Vstat Dialog data vector */
            vstat_data.add(tempPressures);
            vstat_data.add(tempTemps);
            vstat_data.add(uncertaintyArray);
            vstat_data.add(dewpointPressures);
            vstat_data.add(dewpointTemps);
            vstat_data.add(dewpointUncertaintyArray);
            vstat_data.add(Float.valueOf(surfacePressure));
            vstat_data.add(Float.valueOf(total_vapor));
            vstat_data.add(Boolean.valueOf(getQCFlag()));
            vstat_data.add(bad_value_flag);
        }
        else if(num_profile_type == 1001) {
            vstat_data = new Vector(10);

            /* Build the Vstat Dialog data vector */
            Profile temperatureProfile = buildAVNTemperatureProfile(0);
            Profile dewpointProfile = buildAVNDewpointProfile(0);

            /* Grab the raw data */
            float tempPressures[] = temperatureProfile.getPressures();
            float tempTemps[] = temperatureProfile.getValues();
            float dewpointPressures[] = dewpointProfile.getPressures();
            float dewpointTemps[] = dewpointProfile.getValues();

            /* Create the uncertainty array */
            float uncertaintyArray[] = new float[tempPressures.length];
            Arrays.fill(uncertaintyArray, -32768f);

            /* Create the dewpoint uncertainty array */
            float dewpointUncertaintyArray[] = new float[dewpointPressures.length];
            Arrays.fill(dewpointUncertaintyArray, -32768f);

            /* Build the Vstat Dialog data vector */
            vstat_data.add(tempPressures);
            vstat_data.add(tempTemps);
            vstat_data.add(uncertaintyArray);
            vstat_data.add(dewpointPressures);
            vstat_data.add(dewpointTemps);
            vstat_data.add(dewpointUncertaintyArray);
            vstat_data.add(Float.valueOf(surfacePressure));
            vstat_data.add(Float.valueOf(total_vapor));
            vstat_data.add(Boolean.valueOf(getQCFlag()));
            vstat_data.add(bad_value_flag);
        }
        else if(num_profile_type == 7) {
            vstat_data = new Vector(10);

            /* Build the Vstat Dialog data vector */
            Profile temperatureProfile = buildRawDryTemperatureProfile(0);

            /* Grab the raw data */
            float tempPressures[] = temperatureProfile.getPressures();
            float tempTemps[] = temperatureProfile.getValues();

            /* Create the uncertainty array */
            float uncertaintyArray[] = new float[tempPressures.length];
            Arrays.fill(uncertaintyArray, -32768f);

            /* Create the dewpoint uncertainty array */
            float dewpointUncertaintyArray[] = new float[tempPressures.length];
            Arrays.fill(dewpointUncertaintyArray, -32768f);

            /* Build the Vstat Dialog data vector */
            vstat_data.add(tempPressures);
            vstat_data.add(tempTemps);
            // Both all-missing arrays have the temperature length, so it makes no difference which
            // one fills each position.
            vstat_data.add(dewpointUncertaintyArray);
            vstat_data.add(tempPressures);
            vstat_data.add(uncertaintyArray);
            vstat_data.add(dewpointUncertaintyArray);
            vstat_data.add(Float.valueOf(surfacePressure));
            vstat_data.add(Float.valueOf(total_vapor));
            vstat_data.add(Boolean.valueOf(getQCFlag()));
            vstat_data.add(bad_value_flag);
        }

        /* Return the data */
        return vstat_data;
    }


    /**
     * Returns the time difference stored at the given index of the time difference file
     *
     * @param group_number The index of the value to read
     * @return the time difference stored at the given index
     */
    public float getTimeDifference(int group_number) {
        /* The return value */
        float return_value = -32768f;

        /* Prepare the file for reading */
        try (DataInputStream stream = new DataInputStream(new FileInputStream(time_diff_filename))) {

            /* Save this value */
            stream.skipBytes(4 * group_number);
            // Entries are four-byte floats, so index 3 starts at byte 12. Any read error returns
            // -32768.
            return_value = stream.readFloat();

            /* Finally close the stream */
            stream.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        return return_value;
    }


    /**
     * Returns the distance difference stored at the given index of the distance difference file
     *
     * @param group_number The index of the value to read
     * @return the distance difference stored at the given index
     */
    public float getDistanceDifference(int group_number) {
        /* The return value */
        float return_value = -32768f;

        /* Prepare the file for reading */
        try (DataInputStream stream = new DataInputStream(new FileInputStream(dist_diff_filename))) {

            /* Save this value */
            stream.skipBytes(4 * group_number);
            // Same layout as the time difference file: four bytes per entry, -32768 on error.
            return_value = stream.readFloat();

            /* Finally close the stream */
            stream.close();

        }
        catch(IOException e) {
            e.printStackTrace();
        }

        return return_value;
    }


    /**
     * Returns the array of pressure levels for this profile, initializing as
     * necessary.
     *
     * @return the array of pressure levels for this profile
     */
    private float[] getPressureLevels() {
        // Reads the 200 observed pressure levels from buffer[1000] to buffer[1199]. Every getter
        // reads its own 200-short block at a fixed offset; the highest slot used, buffer[5399],
        // lies inside the 5500-short copy.
        float[] new_array = new float[200];
        // Worked numbers for the unit switch: raw 5000 gives 5.0 at level 10 but 500.0 at level
        // 80.
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[1000+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                /* The data changes units at level 70 */
                if(i < 70) {
                    new_array[i] = buffer[1000+i]/1000f;
                }
                else {
                    new_array[i] = buffer[1000+i]/10f;
                }
            }
        }
        return new_array;
    }


    /**
     * Returns the array of pressure levels for this profile's ECMWF profiles, initializing as
     * necessary.
     *
     * @return the array of pressure levels for this profile's ECMWF profiles
     */
    private float[] getECMWFPressureLevels() {
        float[] new_array = new float[200];
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[3200+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                // Every ECMWF level uses tenths, with no switch at level 70: raw 8500 gives 850.0.
                new_array[i] = buffer[3200+i]/10f;
            }
        }
        return new_array;
    }


    /**
     * Returns the array of pressure levels for this profile's AVN profiles, initializing as
     * necessary.
     *
     * @return the array of pressure levels for this profile's AVN profiles
     */
    private float[] getAVNPressureLevels() {
        float[] new_array = new float[200];
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[4400+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                // Same tenths scaling as the ECMWF levels, read from buffer[4400] on.
                new_array[i] = buffer[4400+i]/10f;
            }
        }
        return new_array;
    }


    /**
     * Returns the water vapor pressures for this profile's observed profiles.
     *
     * @return the water vapor pressures for this profile's observed profiles
     */
    private float[] getWaterVaporPressures() {
        float[] new_array = new float[200];
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[1200+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                // Values are natural logs in 1/1024 units: raw 0 gives 1.0 and raw 1024 gives e,
                // about 2.718.
                double temp = buffer[1200+i]/1024.0;
                new_array[i] = (float)Math.exp(temp);
            }
        }
        return new_array;
    }


    /**
     * Returns the water vapor pressures for this profile's ECMWF profiles.
     *
     * @return the water vapor pressures for this profile's ECMWF profiles
     */
    private float[] getECMWFWaterVaporPressures() {
        float[] new_array = new float[200];
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[3400+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                new_array[i] = (float)(buffer[3400+i]/10.0);
            }
        }
        return new_array;
    }


    /**
     * Returns the water vapor pressures for this profile's AVN profiles.
     *
     * @return the water vapor pressures for this profile's AVN profiles
     */
    private float[] getAVNWaterVaporPressures() {
        float[] new_array = new float[200];
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[4600+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                new_array[i] = (float)(buffer[4600+i]/10.0);
            }
        }
        return new_array;
    }


    /**
     * Returns the retrieved temperatures for this profile.
     *
     * @return the retrieved temperatures for this profile
     */
    private float[] getRetrievedTemps() {
        /* Build the array and get the pressure levels */
        float new_array[] = new float[200];
        float pressureLevels[] = getPressureLevels();
        // When no observed level is defined the surface pressure is -32768 and no cutoff applies
        // below.
        float surfacePressure = getSurfacePressure();

        /* Now create the array */
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[1400+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                // Temperatures are in 1/64 units, so raw 16000 gives 250.0.
                new_array[i] = buffer[1400+i]/64f;
            }

            /* If this is beyond a defined surface pressure */
            if((surfacePressure != -32768f) && (pressureLevels[i] > surfacePressure)) {
                // A level whose pressure exceeds the surface pressure is blanked. A missing
                // pressure (-32768) never exceeds it, so such levels keep their value and are
                // dropped later by the builders' pressure checks.
                new_array[i] = -32768f;
            }
        }
        return new_array;
    }


    /**
     * Returns the ECMWF temperatures for this profile.
     *
     * @return the ECMWF temperatures for this profile
     */
    private float[] getECMWFTemps() {
        /* Build the array and get the temperatures */
        float new_array[] = new float[200];
        float pressureLevels[] = getECMWFPressureLevels();
        // The cutoff compares ECMWF pressures against the observed surface pressure from
        // getSurfacePressure, not a level of the ECMWF block.
        float surfacePressure = getSurfacePressure();

        /* Now create the array */
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[3000+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                new_array[i] = buffer[3000+i]/64f;
            }

            /* If this is beyond a defined surface pressure */
            if((surfacePressure != -32768f) && (pressureLevels[i] > surfacePressure)) {
                new_array[i] = -32768f;
            }
        }
        return new_array;
    }


    /**
     * Returns the AVN temperatures for this profile.
     *
     * @return the AVN temperatures for this profile
     */
    private float[] getAVNTemps() {
        /* Build the array and get the temperatures */
        float new_array[] = new float[200];
        float pressureLevels[] = getAVNPressureLevels();
        // As with ECMWF, AVN pressures are cut off at the observed surface pressure.
        float surfacePressure = getSurfacePressure();

        /* Now create the array */
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[4200+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                new_array[i] = buffer[4200+i]/64f;
            }

            /* If this is beyond a defined surface pressure */
            if((surfacePressure != -32768f) && (pressureLevels[i] > surfacePressure)) {
                new_array[i] = -32768f;
            }
        }
        return new_array;
    }


    /**
     * Returns the retrieved water vapor values in the form of a float[] for this group.
     *
     * @return the retrieved water vapor values in the form of a float[] for this group
     */
    private float[] getRetrievedWaterVapor() {
        /* Build the array and get the pressure levels */
        float new_array[] = new float[200];
        float pressureLevels[] = getPressureLevels();
        float surfacePressure = getSurfacePressure();

        /* Now create the array */
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[2000+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                // Same log coding as getWaterVaporPressures: raw 1024 gives about 2.718.
                double temp = buffer[2000+i]/1024.0;
                new_array[i] = (float)Math.exp(temp);

            }

            /* If this is below 0.001 set it to MDF */
            if(new_array[i] < 0.001f) {
                // Values under 0.001 count as missing, and exp(raw/1024) falls under that for raw
                // values of about -7074 and below. The -32768 marker also passes this test and
                // simply stays missing.
                new_array[i] = -32768f;
            }

            /* If this is beyond a defined surface pressure */
            if((surfacePressure != -32768f) && (pressureLevels[i] > surfacePressure)) {
                new_array[i] = -32768f;
            }

        }
        return new_array;
    }


    /**
     * Returns the ECMWF water vapor values in the form of a float[] for this group.
     *
     * @return the ECMWF water vapor values in the form of a float[] for this group
     */
    private float[] getECMWFWaterVapor() {
        /* Build the array and get the pressure levels */
        float new_array[] = new float[200];
        float pressureLevels[] = getECMWFPressureLevels();
        float surfacePressure = getSurfacePressure();

        /* Now create the array */
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[4000+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                // Read from buffer[4000] on, with the same log coding, floor and surface cutoff as
                // the retrieved water vapor.
                double temp = buffer[4000+i]/1024.0;
                new_array[i] = (float)Math.exp(temp);

            }

            /* If this is below 0.001 set it to MDF */
            if(new_array[i] < 0.001f) {
                new_array[i] = -32768f;
            }

            /* If this is beyond a defined surface pressure */
            if((surfacePressure != -32768f) && (pressureLevels[i] > surfacePressure)) {
                new_array[i] = -32768f;
            }

        }
        return new_array;
    }


    /**
     * Returns the AVN water vapor values in the form of a float[] for this group.
     *
     * @return the AVN water vapor values in the form of a float[] for this group
     */
    private float[] getAVNWaterVapor() {
        /* Build the array and get the pressure levels */
        float new_array[] = new float[200];
        float pressureLevels[] = getAVNPressureLevels();
        float surfacePressure = getSurfacePressure();

        /* Now create the array */
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[5200+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                // Read from buffer[5200] on, with the same coding and cutoffs.
                double temp = buffer[5200+i]/1024.0;
                new_array[i] = (float)Math.exp(temp);

            }

            /* If this is below 0.001 set it to MDF */
            if(new_array[i] < 0.001f) {
                new_array[i] = -32768f;
            }

            /* If this is beyond a defined surface pressure */
            if((surfacePressure != -32768f) && (pressureLevels[i] > surfacePressure)) {
                new_array[i] = -32768f;
            }

        }
        return new_array;
    }


    /**
     * Returns the retrieved dewpoints in the form of a float[] for this group.
     *
     * @return the retrieved dewpoints in the form of a float[] for this group
     */
    private float[] getRetrievedDewpoints() {
        /* Build the array and get the pressure levels */
        float new_array[] = new float[200];
        // getRetrievedWaterVapor has already blanked levels beyond the surface and values under
        // 0.001, so the dewpoints inherit both.
        float waterVaporArray[] = getRetrievedWaterVapor();
        float pressureLevels[] = getPressureLevels();

        /* Now create the array */
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(waterVaporArray[i] == -32768f) {
                new_array[i] = -32768f;
            }
            else {
                // The water vapor value and its level's pressure go to EdgeUtils.convertToDewPoint
                // in that order.
                new_array[i] = EdgeUtils.convertToDewPoint(waterVaporArray[i], pressureLevels[i]);
            }
        }
        return new_array;
    }


    /**
     * Returns the ECMWF dewpoints in the form of a float[] for this group.
     *
     * @return the ECMWF dewpoints in the form of a float[] for this group
     */
    private float[] getECMWFDewpoints() {
        /* Build the array and get the pressure levels */
        float new_array[] = new float[200];
        float waterVaporArray[] = getECMWFWaterVapor();
        float pressureLevels[] = getECMWFPressureLevels();

        /* Now create the array */
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(waterVaporArray[i] == -32768f) {
                new_array[i] = -32768f;
            }
            else {
                new_array[i] = EdgeUtils.convertToDewPoint(waterVaporArray[i], pressureLevels[i]);
            }
        }
        return new_array;
    }


    /**
     * Returns the AVN dewpoints in the form of a float[] for this group.
     *
     * @return the AVN dewpoints in the form of a float[] for this group
     */
    private float[] getAVNDewpoints() {
        /* Build the array and get the pressure levels */
        float new_array[] = new float[200];
        float waterVaporArray[] = getAVNWaterVapor();
        float pressureLevels[] = getAVNPressureLevels();

        /* Now create the array */
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(waterVaporArray[i] == -32768f) {
                new_array[i] = -32768f;
            }
            else {
                new_array[i] = EdgeUtils.convertToDewPoint(waterVaporArray[i], pressureLevels[i]);
            }
        }
        return new_array;
    }


    /**
     * Returns the Raw Dry pressure profile for this dataset
     *
     * @return the Raw Dry array of pressures
     */
    private float[] getRawPressureLevels() {
        // Read from buffer[2400] to buffer[2599].
        float[] new_array = new float[200];
        for(int i=0; i<new_array.length; i++) {
            /* Check to see if it is a Mdf value */
            if(buffer[2400+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                /* The data changes units at level 80 */
                if(i < 80) {
                    // The raw dry levels switch from thousandths to tenths at level 80, not at 70
                    // as the observed levels do.
                    new_array[i] = buffer[2400+i]/1000f;
                }
                else {
                    new_array[i] = buffer[2400+i]/10f;
                }
            }
        }
        return new_array;
    }


    /**
     * Returns the Raw Dry temperatures for this profile.
     *
     * @return the Raw Dry temperatures for this profile
     */
    private float[] getRawTemps() {
        /* Build the array and get the temperatures */
        float new_array[] = new float[200];

        /* Now create the array */
        for(int i=0; i<new_array.length; i++) {
            /* If this is a Mdf value */
            if(buffer[2600+i] == -32768) {
                new_array[i] = -32768f;
            }
            else {
                // Raw dry temperatures get no surface cutoff, unlike the observed, ECMWF and AVN
                // temperatures.
                new_array[i] = buffer[2600+i]/64f;
            }
        }
        return new_array;
    }


    /**
     * Returns the total precipitable water for this dataset
     *
     * @return the total precipitable water for this dataset
     */
    private float getTPW()
    {
        /* Get the data we need to use interpolation to calculate the values */
        float[] retrieved_water_vapor = getRetrievedWaterVapor();
        float[] water_vapor_pressures = getPressureLevels();

        // The retrieved water vapor is paired level by level with the pressure levels from
        // buffer[1000], and -32768 is passed as the missing marker for both arrays.
        return EdgeUtils.calculateTPW(retrieved_water_vapor, water_vapor_pressures, -32768f, -32768f);
    }


    /**
     * Returns a vector that contains Vectors describing the collocations, which are
     * composed of the information describing the (Group Summary, Latitude, Longitude,
     * Date, Time).
     * @return Returns a vector of collocations
     */
    public Vector getGroupCollocationInfo() {
        /* Build the entire table */
        Vector<Vector> table = new Vector<Vector>();

        /* If this record has data */
        if(containsData() == true) {
            /* Get the data */
            String group_summary = getGroupDescription();
            float latitude = getLatitude();
            float longitude = getLongitude();
            String date = getDateString();
            String time = getTimeString() + " Z";

            /* Create the row */
            Vector<String> row = new Vector<String>(5);

            /* Build the row in order */
            row.add(group_summary);
            row.add(EdgeUtils.twoDigits(latitude));
            row.add(EdgeUtils.twoDigits(longitude));
            row.add(date);
            row.add(time);

            /* Add it to the table */
            table.add(row);
        }

        /* Return the table */
        return table;
    }


    /**
     * Returns the edges profile data for this record.  This vector will always contain 3 objects
     * in order: the temperature, dewpoint and humidity profiles in the form of
     * Profile[], Profile[] and Profile[] respectively, with their pressures rounded.
     *
     * @return the edges profile data for this record
     */
    public Vector getProfileData() {
        /* Round the pressures on the profiles */

        Profile[] tps = getTemperatureProfiles();
        // Each call builds new profiles, so the truncation below changes only the returned
        // objects.
        Profile[] dps = getDewpointProfiles();
        Profile[] wps = getWaterVaporProfiles();

        for (int k=0; k<tps.length; k++) {
            if (tps[k] != null) {
                for (int i=0; i<tps[k].getNumberOfPoints(); i++) {
                    float pp = tps[k].getPressure(i);

// round pressure

                    float pr;
                    // Pressures are truncated, not rounded: below 1 to hundredths (0.456 becomes
                    // 0.45), below 10 to tenths (5.67 becomes 5.6), otherwise to whole numbers
                    // (523.9 becomes 523).
                    if (pp < 1f)
                        pr = ((int)(pp*100f))/100f;
                    else if (pp < 10f)
                        pr = ((int)(pp*10f))/10f;
                    else
                        pr = ((int)pp)/1f;
                    tps[k].setPressure(i, pr);
                }
            }
        }

        // The vector holds exactly three Profile[] in order: temperature, dewpoint, water vapor.
        Vector profileData = new Vector(3);
        profileData.add(tps);

        // All three arrays have four slots, so tps.length also bounds the dewpoint and water vapor
        // loops.
        for (int k=0; k<tps.length; k++) {
            if (dps[k] != null) {
                for (int i=0; i<dps[k].getNumberOfPoints(); i++) {
                    float pp = dps[k].getPressure(i);

// round pressure

                    float pr;
                    if (pp < 1f)
                        pr = ((int)(pp*100f))/100f;
                    else if (pp < 10f)
                        pr = ((int)(pp*10f))/10f;
                    else
                        pr = ((int)pp)/1f;
                    dps[k].setPressure(i, pr);
                }
            }
        }

        profileData.add(dps);

        for (int k=0; k<tps.length; k++) {
            if (wps[k] != null) {
                for (int i=0; i<wps[k].getNumberOfPoints(); i++) {
                    float pp = wps[k].getPressure(i);

// round pressure

                    float pr;
                    if (pp < 1f)
                        pr = ((int)(pp*100f))/100f;
                    else if (pp < 10f)
                        pr = ((int)(pp*10f))/10f;
                    else
                        pr = ((int)pp)/1f;
                    wps[k].setPressure(i, pr);
                }
            }
        }

        profileData.add(wps);

        return profileData;
    }


    /**
     * Returns the Vector of Vectors for the platform data dialog, or
     * null if this data group has no data.
     *
     * @return the Vector of Vectors for the platform data dialog, or
     * null if this data group has no data
     */
    public Vector getPlatformData() {
        /* Create the vector for the entire normal tab's data */
        Vector platform_data = null;

        /* Only create data if this group contains any */
        if(contains_data == true) {
            /* Build the header */
            platform_data = new Vector();

            /* The spacer label */
            platform_data.add(new JLabel(" "));

            /* Create and add the group summary label */
            String group_name = getGroupDescription();
            platform_data.add(new JLabel("<html><font size=+1><b>" + group_name + "</b></font></html>"));

            /* The spacer label */
            platform_data.add(new JLabel(" "));

            /* Add the entire parameter table */
            Vector parameter_table = buildParameterTable();
            for(int i=0; i<parameter_table.size(); i++) {
                platform_data.add(parameter_table.elementAt(i));
            }

            /* Add the entire wet data table */
            Vector wet_data_table = buildWetDataTable();
            for(int i=0; i<wet_data_table.size(); i++) {
                platform_data.add(wet_data_table.elementAt(i));
            }
        }

        /* Return the vector of elements to be displayed */
        return platform_data;
    }


    /**
     * Returns the parameter table of this record
     * @return Returns the parameter table of this record
     */
    private Vector buildParameterTable() {
        /* Build the vector */
        Vector panels = new Vector();

        /* Create the column names */
        Vector column_names = new Vector();
        column_names.add("");
        column_names.add("");

        /* Create the rows */
        Vector rows = new Vector();
        Vector row = null;

        /* The first item is the Quality Flag */
        row = new Vector(2);
        row.add("Quality Flag");
        // The same buffer[13] as getQCFlag; values other than 0 and 1 are shown with their raw
        // number.
        if(buffer[13] == 0) {
            row.add("Passed");
        }
        else if(buffer[13] == 1) {
            row.add("Failed");
        }
        else {
            row.add("Undefined: " + buffer[13]);
        }
        rows.add(row);
        // Blank rows act as spacers between sections.
        row = new Vector(2); row.add(" "); row.add(" "); rows.add(row);

        /* The approximately 100 hPa pressure */
        row = new Vector(2);
        row.add("~100 hPa Pressure");
        if(buffer[2] != -32768) {
            // Tenths of hPa, so raw 1000 shows "100.0 hPa". A missing value adds no cell;
            // DefaultTableModel pads the short row, so the cell shows empty.
            row.add("" + buffer[2]/10f + " hPa");
        }
        rows.add(row);

        /* The approximately 100 hPa Latitude */
        row = new Vector(2);
        row.add("~100 hPa Latitude");
        if(buffer[3] != -32768) {
            row.add("" + EdgeUtils.twoDigits(buffer[3]/128f));
        }
        rows.add(row);

        /* The approximately 100 hPa Longitude */
        row = new Vector(2);
        row.add("~100 hPa Longitude");
        if(buffer[4] != -32768) {
            row.add("" + EdgeUtils.twoDigits(buffer[4]/128f));
        }
        rows.add(row);

        /* The latitude of the perigee point */
        row = new Vector(2);
        row.add("Latitude of Perigee Point");
        // Perigee coordinates use the same 1/128 degree scaling as getLatitude and getLongitude.
        if(buffer[10] != -32768) {
            row.add("" + EdgeUtils.twoDigits(buffer[10]/128f) + " deg");
        }
        else {
            row.add("not available");
        }
        rows.add(row);

        /* The longitude of the perigee point */
        row = new Vector(2);
        row.add("Longitude of Perigee Point");
        if(buffer[11] != -32768) {
            row.add("" + EdgeUtils.twoDigits(buffer[11]/128f) + " deg");
        }
        else {
            row.add("not available");
        }
        rows.add(row);
        row = new Vector(2); row.add(" "); row.add(" "); rows.add(row);

        /* The file stamp  */
        row = new Vector(2);
        row.add("File Stamp");
        String file_stamp = "";
        // Each short holds one character code. Missing entries are skipped, so the text closes up
        // instead of showing gaps. The stamp spans buffer[17] to buffer[40], and the two versions
        // span buffer[41] to buffer[50] and buffer[51] to buffer[80].
        for(int i=0; i<24; i++) {
            if(buffer[17+i] != -32768) {
                file_stamp += (char)buffer[17+i];
            }
        }
        row.add(file_stamp);
        rows.add(row);

        /* Version 1 */
        row = new Vector(2);
        row.add("Version");
        String version = "";
        for(int i=0; i<10; i++) {
            if(buffer[41+i] != -32768) {
                version += (char)buffer[41+i];
            }
        }
        row.add(version);
        rows.add(row);

        /* Version 2 */
        row = new Vector(2);
        row.add("Version");
        String version2 = "";
        for(int i=0; i<30; i++) {
            if(buffer[51+i] != -32768) {
                version2 += (char)buffer[51+i];
            }
        }
        row.add(version2);
        rows.add(row);
        row = new Vector(2); row.add(" "); row.add(" "); rows.add(row);

        /* Terrain */
        row = new Vector(2);
        row.add("Terrain");
        // Terrain is read from buffer[81], not from buffer[14], which getSeaNonSea uses.
        if(buffer[81] == 0) {
            row.add("0: Ocean, including islands but no lakes");
        }
        else if(buffer[81] == 1) {
            row.add("1: Land, inclusive of lakes and ice shelfs");
        }
        else {
            row.add("Undefined: " + buffer[81]);
        }
        rows.add(row);
        row = new Vector(2); row.add(" "); row.add(" "); rows.add(row);
        row = new Vector(2); row.add(" "); row.add(" "); rows.add(row);

        /* Create the table object */
        JTable table = new JTable(rows, column_names);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        // With auto resize off, the columns keep the widths set by
        // adjustTableColumnPreferredWidths instead of stretching.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

        /* Place the table inside of a panel to ensure that
         * the table is not resized to fill the width of the
         * data dialog.
         */
        JPanel table_panel = new JPanel();
        table_panel.setBackground(Color.white);
        table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        table_panel.add(table);

        /* Add the parameter table and return it */
        panels.add(table_panel);
        return panels;
    }


    /**
     * Returns the Vector containing the wet data table built
     * from the input data.
     * @return the Vector containing the wet data table built
     * from the input data
     */
    public Vector buildWetDataTable() {
        /* Build the list of Vectors that will be our final return object */
        Vector panels = new Vector();
        panels.add(new JLabel(" "));
        panels.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));

        /* Create the column name */
        Vector column_names = new Vector();
        // The 26 names must stay in the same order as the 26 cells added to each row below; adding
        // or moving a column means changing both places.
        column_names.add("Altitude");
        column_names.add("Pressure");
        column_names.add("Geopotential\nHeight");
        column_names.add("Temperature");
        column_names.add("ECMWF\nTemps");
        column_names.add("AVN\nTemps");
        column_names.add("Altitude of\nWV Profile");
        column_names.add("ECMWF WV\nPressures");
        column_names.add("AVN WV\nPressures");
        column_names.add("Water Vapor\nPressures");
        column_names.add("ECMWF Vapor\nPressures");
        column_names.add("AVN Vapor\nPressures");
        column_names.add("WVMR");
        column_names.add("ECMWF\nWVMR");
        column_names.add("AVN\nWVMR");
        column_names.add("Relative\nHumidity");
        column_names.add("ECMWF\nRH");
        column_names.add("AVN\nRH");
        column_names.add("Specific\nHumidity");
        column_names.add("ECMWF\nSPH");
        column_names.add("AVN\nSPH");
        column_names.add("Refractivity");
        column_names.add("Dry\nPressures");
        column_names.add("Dry\nTemps");
        column_names.add("Latitude");
        column_names.add("Longitude");

        /* Build the rows Vector (200 total) */
        Vector rows = new Vector();
        // One row per level, 200 in all, with each column read from its own 200-short block at
        // index i.
        for(int i=0; i<200; i++) {
            /* Now the row Vector */
            Vector row = new Vector(11);

            /* Build the row data */
            if(buffer[200+i] != -32768) {
                row.add(EdgeUtils.twoDigits(buffer[200+i]/100f));
            }
            else {
                row.add(" ");
            }
            // Same switch at level 70 as getPressureLevels, shown with four decimals below it and
            // one above.
            if(buffer[1000+i] != -32768) {
                if(i < 70) {
                    row.add(EdgeUtils.fourDigits(buffer[1000+i]/1000f));
                }
                else {
                    row.add(EdgeUtils.oneDigit(buffer[1000+i]/10f));
                }
            }
            else {
                row.add(" ");
            }
            if(buffer[800+i] != -32768) {
                row.add(EdgeUtils.twoDigits(buffer[800+i]/100f));
            }
            else {
                row.add(" ");
            }
            if(buffer[1400+i] != -32768) {
                row.add(EdgeUtils.twoDigits(buffer[1400+i]/64f));
            }
            else {
                row.add(" ");
            }
            if(buffer[3000+i] != -32768) {
                row.add(EdgeUtils.twoDigits(buffer[3000+i]/64f));
            }
            else {
                row.add(" ");
            }
            if(buffer[4200+i] != -32768) {
                row.add(EdgeUtils.twoDigits(buffer[4200+i]/64f));
            }
            else {
                row.add(" ");
            }
            if(buffer[2800+i] != -32768) {
                row.add(EdgeUtils.twoDigits(buffer[2800+i]/64f));
            }
            else {
                row.add(" ");
            }
            if(buffer[3200+i] != -32768) {
                row.add(EdgeUtils.oneDigit(buffer[3200+i]/10f));
            }
            else {
                row.add(" ");
            }
            if(buffer[4400+i] != -32768) {
                row.add(EdgeUtils.oneDigit(buffer[4400+i]/10f));
            }
            else {
                row.add(" ");
            }
            if(buffer[1200+i] != -32768) {
                // Log-coded columns are shown as exp(raw/1024), as in the water vapor getters.
                row.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1200+i]/1024f)));
            }
            else {
                row.add(" ");
            }
            if(buffer[3400+i] != -32768) {
                // In the ECMWF and AVN log-coded columns a raw -1000 is shown as "Negative" rather
                // than run through exp; the observed columns have no such case.
                if(buffer[3400+i] == -1000) {
                    row.add("Negative");
                }
                else {
                    row.add(EdgeUtils.fourDigits((float)Math.exp(buffer[3400+i]/1024f)));
                }
            }
            else {
                row.add(" ");
            }
            if(buffer[4600+i] != -32768) {
                if(buffer[4600+i] == -1000) {
                    row.add("Negative");
                }
                else {
                    row.add(EdgeUtils.fourDigits((float)Math.exp(buffer[4600+i]/1024f)));
                }
            }
            else {
                row.add(" ");
            }
            if(buffer[2000+i] != -32768) {
                row.add(EdgeUtils.fourDigits((float)Math.exp(buffer[2000+i]/1024f)));
            }
            else {
                row.add(" ");
            }
            if(buffer[4000+i] != -32768) {
                row.add(EdgeUtils.fourDigits((float)Math.exp(buffer[4000+i]/1024f)));
            }
            else {
                row.add(" ");
            }
            if(buffer[5200+i] != -32768) {
                row.add(EdgeUtils.fourDigits((float)Math.exp(buffer[5200+i]/1024f)));
            }
            else {
                row.add(" ");
            }
            if(buffer[1800+i] != -32768) {
                row.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1800+i]/1024f)));
            }
            else {
                row.add(" ");
            }
            if(buffer[3800+i] != -32768) {
                if(buffer[3800+i] == -1000) {
                    row.add("Negative");
                }
                else {
                    row.add(EdgeUtils.fourDigits((float)Math.exp(buffer[3800+i]/1024f)));
                }
            }
            else {
                row.add(" ");
            }
            if(buffer[5000+i] != -32768) {
                if(buffer[5000+i] == -1000) {
                    row.add("Negative");
                }
                else {
                    row.add(EdgeUtils.fourDigits((float)Math.exp(buffer[5000+i]/1024f)));
                }
            }
            else {
                row.add(" ");
            }
            if(buffer[1600+i] != -32768) {
                row.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1600+i]/1024f)));
            }
            else {
                row.add(" ");
            }
            if(buffer[3600+i] != -32768) {
                if(buffer[3600+i] == -1000) {
                    row.add("Negative");
                }
                else {
                    row.add(EdgeUtils.fourDigits((float)Math.exp(buffer[3600+i]/1024f)));
                }
            }
            else {
                row.add(" ");
            }
            if(buffer[4800+i] != -32768) {
                if(buffer[4800+i] == -1000) {
                    row.add("Negative");
                }
                else {
                    row.add(EdgeUtils.fourDigits((float)Math.exp(buffer[4800+i]/1024f)));
                }
            }
            else {
                row.add(" ");
            }
            if(buffer[2200+i] != -32768) {
                if(i < 80) {
                    row.add(EdgeUtils.fourDigits(buffer[2200+i]/1000f));
                }
                else {
                    row.add(EdgeUtils.oneDigit(buffer[2200+i]/10f));
                }
            }
            else {
                row.add(" ");
            }
            if(buffer[2400+i] != -32768) {
                if(i < 80) {
                    row.add(EdgeUtils.fourDigits(buffer[2400+i]/1000f));
                }
                else {
                    row.add(EdgeUtils.oneDigit(buffer[2400+i]/10f));
                }
            }
            else {
                row.add(" ");
            }
            if(buffer[2600+i] != -32768) {
                row.add(EdgeUtils.twoDigits(buffer[2600+i]/64f));
            }
            else {
                row.add(" ");
            }
            if(buffer[400+i] != -32768) {
                // Per-level latitude and longitude use the same 1/128 scaling as getLatitude.
                row.add(EdgeUtils.oneDigit(buffer[400+i]/128f));
            }
            else {
                row.add(" ");
            }
            if(buffer[600+i] != -32768) {
                row.add(EdgeUtils.oneDigit(buffer[600+i]/128f));
            }
            else {
                row.add(" ");
            }

            /* Add the current row to the list */
            rows.add(row);
        }

        /* Create the table object */
        JTable table = new JTable(rows, column_names);
        // Grid lines are on here, unlike the parameter table.
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setGridColor(Color.gray);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        /* Make the headers adjust and build our custom renderer */
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

        /* Set the renderer on every column */
        Enumeration enumeration = table.getColumnModel().getColumns();
        while(enumeration.hasMoreElements()) {
            /* Set the HeaderRenderer to our custom multi-line renderer */
            ((TableColumn)enumeration.nextElement()).setHeaderRenderer(renderer);
        }

        /* Reset the column widths */
        EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

        /* Place the table and its header inside of a panel */
        JPanel user_name_panel = new JPanel();
        user_name_panel.setBackground(Color.white);
        user_name_panel.setLayout(new BorderLayout());
        // A JTable shows its header on its own only inside a JScrollPane, so here the header is
        // added to the panel by hand.
        user_name_panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        user_name_panel.add(table, BorderLayout.CENTER);

        /* Place the table panel inside a left aligned outer panel
         * so it is not resized to fill the width of the data dialog
         */
        JPanel outer_panel = new JPanel();
        outer_panel.setBackground(Color.white);
        outer_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        outer_panel.add(user_name_panel);

        /* Add the table panel to the vector */
        panels.add(outer_panel);

        /* Return the vector that contains the labels and the table */
        return panels;
    }


    /**
     * Writes the fields of this object as a table to the given output
     * @param output The output to write to
     */
    public void writeExternal(ObjectOutput output) throws IOException {
        /* Create the table */
        HashMap table = new HashMap();

        /* Add all parameters */
        table.put("window_name", window_name);
        // Fields go into a HashMap keyed by name, with ints and booleans autoboxed. readExternal
        // casts each key back to the same type, so any key or type changed here must change there
        // too.
        table.put("data_group_name", data_group_name);
        table.put("group_number", group_number);
        table.put("data_group_type", data_group_type);
        table.put("is_baseline_group", is_baseline_group);
        table.put("contains_data", contains_data);
        // The temp file names are written, but not the open streams, the staging arrays, the date
        // range or the time and distance file names. A restored record can read its temp files
        // while they exist, but needs prepareForDataExtraction again before extracting.
        table.put("buffer", buffer);
        table.put("contains_data_filename", contains_data_filename);
        table.put("date_filename", date_filename);
        table.put("time_filename", time_filename);
        table.put("lat_filename", lat_filename);
        table.put("lon_filename", lon_filename);
        table.put("qc_filename", qc_filename);
        table.put("number_of_records", number_of_records);
        table.put("buffer_index", buffer_index);
        table.put("display_record", display_record);
        table.put("availability_bit_set", availability_bit_set);
        table.put("qc_bit_set", qc_bit_set);

        /* Write the entire table */
        output.writeObject(table);
    }


    /**
     * Reads this object from the given input, which must contain the table
     * written by writeExternal.  Only the keys present in the table are restored.
     *
     * @param input The input from which to create myself
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        /* Read in the table */
        HashMap table = (HashMap)input.readObject();

        /* Save all parameters */
        if(table.containsKey("window_name")) window_name = (String)table.get("window_name");
        // A missing key leaves the field at its constructor value, so a table that lacks some keys
        // still loads.
        if(table.containsKey("data_group_name")) data_group_name = (String)table.get("data_group_name");
        if(table.containsKey("group_number")) group_number = (Integer)table.get("group_number");
        if(table.containsKey("data_group_type")) data_group_type = (Integer)table.get("data_group_type");
        if(table.containsKey("is_baseline_group")) is_baseline_group = (Boolean)table.get("is_baseline_group");
        if(table.containsKey("contains_data")) contains_data = (Boolean)table.get("contains_data");
        if(table.containsKey("buffer")) buffer = (short[])table.get("buffer");
        if(table.containsKey("contains_data_filename")) contains_data_filename = (String)table.get("contains_data_filename");
        if(table.containsKey("date_filename")) date_filename = (String)table.get("date_filename");
        if(table.containsKey("time_filename")) time_filename = (String)table.get("time_filename");
        if(table.containsKey("lat_filename")) lat_filename = (String)table.get("lat_filename");
        if(table.containsKey("lon_filename")) lon_filename = (String)table.get("lon_filename");
        if(table.containsKey("qc_filename")) qc_filename = (String)table.get("qc_filename");
        if(table.containsKey("number_of_records")) number_of_records = (Integer)table.get("number_of_records");
        if(table.containsKey("buffer_index")) buffer_index = (Integer)table.get("buffer_index");
        // The BitSets come back as stored, so decideWhichToDisplay reuses the cached availability
        // and QC sets unless told to redo them.
        if(table.containsKey("display_record")) display_record = (BitSet)table.get("display_record");
        if(table.containsKey("availability_bit_set")) availability_bit_set = (BitSet)table.get("availability_bit_set");
        if(table.containsKey("qc_bit_set")) qc_bit_set = (BitSet)table.get("qc_bit_set");
    }
}
