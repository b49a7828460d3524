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
 * One GOES record of 400 shorts; during extraction per-record fields are staged in BUFFER_SIZE
 * slots, written to temp files, and later read back in chunks to build the display filters.
 */
public class GoesRecord extends Platform implements Externalizable
{
	static final long serialVersionUID = 1L;
	private int class_version = 1;

	// class variables:
	private String file_name;	// name of file
	private String data_group_name;	// this will be the platform name
	/**
	 * platform_number 0 also sets is_baseline_group in the file constructor.
	 */
	private int platform_number;	// 0 marks the baseline group
	private int data_group_type;
	private boolean is_baseline_group;
	private boolean contains_data;
	private short[] buffer;
	/**
	 * Holds [date, time] in the getDate and getTime packing; -32768 means unset.
	 */
	private int[] earliest_data;
	private int[] latest_data;

	// data storage
	private String contains_data_filename;
	private String date_filename;
	private String time_filename;
	private String lat_filename;
	private String lon_filename;
	private String time_diff_filename;
	private String dist_diff_filename;
	private String qc_filename;
	private String daynight_filename;
	private FileOutputStream contains_data_file;
	private FileOutputStream date_file;
	private FileOutputStream time_file;
	private FileOutputStream lat_file;
	private FileOutputStream lon_file;
	private FileOutputStream qc_file;
	private FileOutputStream daynight_file;

	// private variables
	private int number_of_records; // maximum possible number of records
	private int buffer_index; // index in buffer
	private short[] contains_data_buffer;
	private int[] date_buffer;
	private int[] time_buffer;
	private float[] lat_buffer;
	private float[] lon_buffer;
	private short[] qc_buffer;
	private short[] daynight_buffer;

	// display_record is actually the AND of the following bit sets;
	// saved this way in order to speed up the process of going through the
	//	buffer, so don't have to check everything
	private BitSet display_record;
	private BitSet availability_bit_set;
	private BitSet qc_bit_set;
	private BitSet daynight_bit_set;

	// constants
	private final static int BUFFER_SIZE = 100;	// number of buffer entries

	// constants for subsetting
	public final static int ALL = 0;
	public final static int AVAILABILITY = 1;
	public final static int QC = 2;
	public final static int DAYNIGHT = 3;

	public GoesRecord(short[] buffer, String name, int type)
	{
		data_group_name = name;
		data_group_type = type;

		// store the data for later use
		addDataBuffer(buffer);

		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);

		// build the temporary file names
		initialize();
	}

	/**
	 * platform_number 0 marks the baseline group and is also part of every temp file name.
	 */
	public GoesRecord(String file_name, int platform_number, String name, int type)
	{
		contains_data = false;
		this.file_name = file_name;
		this.platform_number = platform_number;
		data_group_name = name;
		data_group_type = type;
		if (this.platform_number == 0)
		{
			is_baseline_group = true;
		}

		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);

		// build the temporary file names
		initialize();
	}

	public GoesRecord()
	{
		// this is the constructor that allows the class to be used with
		//	serialization
		contains_data = false;
		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);
		initialize();
	}

	/**
	 * Every temp file shares the prefix user.dir/pdisp_dir/files/<file_name>/<platform_number>.
	 * Constructors that do not set file_name concatenate null, giving a "null" path segment;
	 * readExternal later replaces every name with the saved one.
	 */
	public void initialize()
	{
		// build the temporary file names
		String base_filename = System.getProperty("user.dir") + System.getProperty("file.separator") + "pdisp_dir" + System.getProperty("file.separator") + "files" + System.getProperty("file.separator") + file_name + System.getProperty("file.separator") + platform_number;

		// NOTE: time_diff and dist_diff are not written by this class
		time_diff_filename = base_filename + "_time_difference.tmp";
		dist_diff_filename = base_filename + "_distance_difference.tmp";

		// name the various date files
		contains_data_filename = base_filename + "_containsdata.tmp";
		date_filename = base_filename + "_date.tmp";
		time_filename = base_filename + "_time.tmp";
		lat_filename = base_filename + "_latitude.tmp";
		lon_filename = base_filename + "_longitude.tmp";
		qc_filename = base_filename + "_qc.tmp";
		daynight_filename = base_filename + "_daynight.tmp";
	}

	/**
	 * FileOutputStream truncates files left by an earlier run. If one open fails, the trace is
	 * printed and the streams after it stay null.
	 */
	public void prepareForDataExtraction(int number_of_records)
	{
		// open the various files and buffers needed
		this.number_of_records = number_of_records;
		try
		{
			contains_data_file = new FileOutputStream(contains_data_filename);
			date_file = new FileOutputStream(date_filename);
			time_file = new FileOutputStream(time_filename);
			lat_file = new FileOutputStream(lat_filename);
			lon_file = new FileOutputStream(lon_filename);
			qc_file = new FileOutputStream(qc_filename);
			daynight_file = new FileOutputStream(daynight_filename);
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
		contains_data_buffer = new short[BUFFER_SIZE];
		date_buffer = new int[BUFFER_SIZE];
		time_buffer = new int[BUFFER_SIZE];
		lat_buffer = new float[BUFFER_SIZE];
		lon_buffer = new float[BUFFER_SIZE];
		qc_buffer = new short[BUFFER_SIZE];
		daynight_buffer = new short[BUFFER_SIZE];

		// fill the buffers with missing values
		short missing_short = -32768;
		int missing_int = -32768;
		float missing_float = -32768.0f;
		// No data is marked with 0 here rather than -32768, and 0 is the value doAvailabilityCheck
		// tests for records without data.
		Arrays.fill(contains_data_buffer, (short)0);
		Arrays.fill(date_buffer, missing_int);
		Arrays.fill(time_buffer, missing_int);
		Arrays.fill(lat_buffer, missing_float);
		Arrays.fill(lon_buffer, missing_float);
		Arrays.fill(qc_buffer, missing_short);
		Arrays.fill(daynight_buffer, missing_short);
		buffer_index = 0;

		// initialize display bitset
		display_record = new BitSet(this.number_of_records);
	}

	/**
	 * Keeps a reference to buffer rather than a copy; the getters called below read this.buffer,
	 * so they see the line just passed in.
	 */
	public void extractData(short[] buffer)
	{
		// NOTE: also write the data to the daynight buffer here - at this point,
		//	there is no need to retrieve it from the "buffer" itself

		this.buffer = buffer;

		// make sure there is some data to record - if nothing is there,
		//	then skip this data line
		boolean has_data = false;
		for(int i = 0; !has_data && i < buffer.length; i++)
		{
			if (buffer[i] != -32768)
			{
				has_data = true;
			}
		}

		// An all-missing line still advances buffer_index and leaves that slot's fill values in
		// place, so record k always lands at position k in every temp file and the chunked readers
		// below stay aligned with the record number.
		if (!has_data)
		{
			buffer_index++;
		}
		else
		{
			contains_data_buffer[buffer_index] = 1;
			date_buffer[buffer_index] = getDate();
			time_buffer[buffer_index] = getTime();
			lat_buffer[buffer_index] = getLatitude();
			lon_buffer[buffer_index] = getLongitude();
			qc_buffer[buffer_index] = getQCValue();
			daynight_buffer[buffer_index] = 0;
			// buffer[90] holds the solar zenith angle in hundredths of a degree, so 9000 gives
			// 90.00 and is the largest value marked 1, while 9001 gives 90.01 and stays 0.
			if (buffer[90] == -32768)
			{	// solar zenith angle missing
				daynight_buffer[buffer_index] = -32768;
			}
			else if (((float)buffer[90] / 100f) <= 90)
			{	// solar zenith angle at or below 90 degrees
				daynight_buffer[buffer_index] = 1;
			}
			buffer_index++;
		}

		// Flush as soon as all 100 slots are used; writeExtractedData sets buffer_index back to 0,
		// and the refill restores the fill values so skipped lines in the next chunk read as no
		// data.
		if (buffer_index >= BUFFER_SIZE)
		{
			writeExtractedData();
			short missing_short = -32768;
			int missing_int = -32768;
			float missing_float = -32768.0f;
			Arrays.fill(contains_data_buffer, (short)0);
			Arrays.fill(date_buffer, missing_int);
			Arrays.fill(time_buffer, missing_int);
			Arrays.fill(lat_buffer, missing_float);
			Arrays.fill(lon_buffer, missing_float);
			Arrays.fill(qc_buffer, missing_short);
			Arrays.fill(daynight_buffer, missing_short);
		}
	}

	public int extractData(Group file, ProgressMonitor pm, int max_collocations, int collocation_counter, int progress_bottom, int progress_top)
	{
		// not used for GOES data
		return 0;
	}

	/**
	 * Writes slots 0 to buffer_index-1 of each buffer as big-endian values through
	 * DataOutputStream, so short files grow by 2 bytes and int and float files by 4 bytes per
	 * record; record k sits at byte k*2 or k*4, and every reader below relies on that layout.
	 */
	private void writeExtractedData()
	{
		try
		{
			// The range has to be taken before buffer_index is reset below, since it only scans
			// the slots about to be written.
			updateDateRange();

			// write each buffer to its file
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream stream = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
			{
				stream.writeShort(contains_data_buffer[i]);
			}

			// write to disk
			byte[] write_buffer = bytes.toByteArray();
			contains_data_file.write(write_buffer);

			// date
			bytes = new ByteArrayOutputStream();
			stream = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
			{
				stream.writeInt(date_buffer[i]);
			}

			// write to disk
			write_buffer = bytes.toByteArray();
			date_file.write(write_buffer);

			// time
			bytes = new ByteArrayOutputStream();
			stream = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
			{
				stream.writeInt(time_buffer[i]);
			}

			// write to disk
			write_buffer = bytes.toByteArray();
			time_file.write(write_buffer);

			// latitude
			bytes = new ByteArrayOutputStream();
			stream = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
			{
				stream.writeFloat(lat_buffer[i]);
			}

			// write to disk
			write_buffer = bytes.toByteArray();
			lat_file.write(write_buffer);

			// longitude
			bytes = new ByteArrayOutputStream();
			stream = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
			{
				stream.writeFloat(lon_buffer[i]);
			}

			// write to disk
			write_buffer = bytes.toByteArray();
			lon_file.write(write_buffer);

			// qc
			bytes = new ByteArrayOutputStream();
			stream = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
			{
				stream.writeShort(qc_buffer[i]);
			}

			// write to disk
			write_buffer = bytes.toByteArray();
			qc_file.write(write_buffer);

			// daynight
			bytes = new ByteArrayOutputStream();
			stream = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
			{
				stream.writeShort(daynight_buffer[i]);
			}

			// write to disk
			write_buffer = bytes.toByteArray();
			daynight_file.write(write_buffer);

			// Reset after all seven files have been written; the catch below resets it too.
			buffer_index = 0;
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			buffer_index = 0;
		}
	}

	/**
	 * earliest_data and latest_data are [date, time] pairs compared date first, then time; slots
	 * with either part missing are skipped, and -32768 in slot 0 means no range has been found
	 * yet.
	 */
	private void updateDateRange()
	{
		for(int i = 0; i < buffer_index; i++)
		{
			if ((date_buffer[i] != -32768) && (time_buffer[i] != -32768))
			{
				// earliest data
				if (	(earliest_data[0] == -32768) ||
					(date_buffer[i] < earliest_data[0]) ||
					( (date_buffer[i] == earliest_data[0]) && (time_buffer[i] < earliest_data[1])))
				{
					earliest_data[0] = date_buffer[i];
					earliest_data[1] = time_buffer[i];
				}

				// latest data
				if (	(latest_data[0] == -32768) ||
					(date_buffer[i] > latest_data[0]) ||
					( (date_buffer[i] == latest_data[0]) && (time_buffer[i] > latest_data[1])))
				{
					latest_data[0] = date_buffer[i];
					latest_data[1] = time_buffer[i];
				}
			}
		}
	}

	public void addFillerToTemporaryFiles(int number_of_records)
	{
		// nothing to do for GOES data
	}

	public void finishDataExtraction()
	{
		// write out the remaining buffered data
		writeExtractedData();

		// clear data
		contains_data_buffer = null;
		date_buffer = null;
		time_buffer = null;
		lat_buffer = null;
		lon_buffer = null;
		qc_buffer = null;
		daynight_buffer = null;

		// close files
		try
		{
			contains_data_file.close();
			date_file.close();
			time_file.close();
			lat_file.close();
			lon_file.close();
			qc_file.close();
			daynight_file.close();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	/**
	 * Needs a GoesPlatformPanel. The baseline always gets a plotter and shows its name only with
	 * ShowSatName; other platforms get one only when ShowLocation is on.
	 */
	public Vector createMapPlotters(PlatformPanel map_panel)
	{
		GoesPlatformPanel local_map_panel = (GoesPlatformPanel)map_panel;
		Vector lookup_table = new Vector();
		if (is_baseline_group)
		{
			// the baseline location is always plotted - therefore no reason
			//	to check local_map_panel.getShowLocation
			String description = "";
			if (local_map_panel.getShowSatName())
			{
				description = getPlatformDescription();
			}

			PdispLocationPlotter location_plotter = new PdispLocationPlotter(lat_filename, lon_filename, Color.black, description, number_of_records, is_baseline_group);
			location_plotter.setGroupNumber(platform_number);
			lookup_table.add(location_plotter);
		}
		else if (local_map_panel.getShowLocation())
		{	// only add to vector if user wants to display location
			String description = getPlatformDescription();
			if (!local_map_panel.getShowSatName())
			{
				description = "";
			}
			PdispLocationPlotter location_plotter = new PdispLocationPlotter(lat_filename, lon_filename, Color.black, description, number_of_records, is_baseline_group);
			location_plotter.setGroupNumber(platform_number);
			lookup_table.add(location_plotter);
		}

		return lookup_table;
	}

	public Vector createGraphPlotters(PlatformPanel graph_panel)
	{
		// not used for GOES data
		return new Vector();
	}

	/**
	 * Does nothing until display_record exists, via setNumberOfCollocations or
	 * redecideWhichToDisplay. The baseline takes its availability from the containsdata file with
	 * the show-everything defaults, which still hide its records without data.
	 */
	public void turnAllCollocationsOn()
	{
		// set all records to display
		// also set default values for bitsets
		if (display_record != null)
		{
			display_record.clear();
			display_record.flip(0, number_of_records);

			// the baseline platform checks availability from its file;
			//	every other platform shows everything
			if (is_baseline_group)
			{
				doAvailabilityCheck(null);
			}
			else
			{
				availability_bit_set = new BitSet(number_of_records);
				availability_bit_set.clear();
				availability_bit_set.flip(0, number_of_records);
			}

			qc_bit_set = new BitSet(number_of_records);
			qc_bit_set.clear();
			qc_bit_set.flip(0, number_of_records);
			daynight_bit_set = new BitSet(number_of_records);
			daynight_bit_set.clear();
			daynight_bit_set.flip(0, number_of_records);
		}
	}


	/**
	 * Callers get null; the new filter result is kept in display_record.
	 */
	public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel platform_panel)
	{
		this.number_of_records = number_of_records;
		display_record = new BitSet(number_of_records);

		// see comments in method - this call will reset all of the other
		//	display settings too
		turnAllCollocationsOn();

		// if we are reloading the event set, then all of these conditions
		//	have to be applied to new or unapplied collocations
		decideWhichToDisplay(ALL, platform_panel);

		return null;
	}

	/**
	 * Only the bit sets named by change_type are dropped and rebuilt from the temp files; the
	 * others are reused as they are. display_record must already exist, and a non-null panel is
	 * needed whenever the qc or day/night set is rebuilt.
	 */
	public BitSet decideWhichToDisplay(int change_type, PlatformPanel platform_panel)
	{
		GoesPlatformPanel local_platform_panel = (GoesPlatformPanel)platform_panel;

		// clear the bit sets affected by the change so they are rebuilt
		switch(change_type)
		{
			case ALL:
				availability_bit_set = null;
				qc_bit_set = null;
				daynight_bit_set = null;
				break;
			case AVAILABILITY:
				availability_bit_set = null;
				break;
			case QC:
				qc_bit_set = null;
				break;
			case DAYNIGHT:
				daynight_bit_set = null;
				break;
			default:
				break;
		};

		if (availability_bit_set == null)
		{
			doAvailabilityCheck(local_platform_panel);
		}
		if (qc_bit_set == null)
		{
			doQCCheck(local_platform_panel);
		}
		if (daynight_bit_set == null)
		{
			doDayNightCheck(local_platform_panel);
		}

		// now that the bit sets have been set up, apply their logic to the
		//	display_record bits
		display_record.clear();
		// Start from exactly number_of_records set bits so the result is the plain AND of the
		// three filters.
		display_record.flip(0, number_of_records);
		display_record.and(availability_bit_set);
		display_record.and(qc_bit_set);
		display_record.and(daynight_bit_set);

		return display_record;
	}

	/**
	 * temp[0] shows records with data and temp[1] those without; a null panel means both. The
	 * baseline always hides records without data, so for it this method always reads the
	 * containsdata file.
	 */
	private void doAvailabilityCheck(GoesPlatformPanel local_platform_panel)
	{
		// create availability_bit_set based on check
		boolean[] temp = new boolean[2];
		if (local_platform_panel != null)
		{
			temp = local_platform_panel.getAvailabilitySettings();
		}
		else
		{	// without a panel, show everything
			Arrays.fill(temp, true);
		}
		availability_bit_set = new BitSet(number_of_records);

		boolean show_with_data = temp[0];
		boolean show_without_data = temp[1];

		if (is_baseline_group)
		{
			show_without_data = false;	// baseline never shows records without data
		}

		if (show_with_data && show_without_data)
		{
			availability_bit_set.clear();
			availability_bit_set.flip(0, number_of_records);
		}
		else
		{	// otherwise, hides some records at least
		// read through the contains_data_file, and write results to
		//	availability_bit_set
			DataInputStream contains_data_stream = null;
			try
			{
				// file format: one short per record (1 = data, 0 = no data)
				int size = -32768;
				// Each short is 1 for a recorded line and 0 for a skipped one, as written by
				// extractData.
				contains_data_stream = new DataInputStream(new FileInputStream(contains_data_filename));

				int i = 0;
				// Reads in chunks of at most BUFFER_SIZE shorts; with 250 records the reads take
				// 100, 100 and 50 shorts (200, 200 and 100 bytes). If the file holds fewer than
				// number_of_records*2 bytes, readFully throws, the trace is printed and every
				// record not yet reached stays hidden, since a new BitSet starts clear.
				while(i < number_of_records)
				{
					// load the buffer_size data
					// have to do this chunk by chunk because have no way
					//	of knowing when the data set is finished
					// otherwise, can easily "over-read" data
					int local_buffer_size = BUFFER_SIZE;
					if ((i + BUFFER_SIZE) > number_of_records)
					{
						local_buffer_size = (number_of_records - i);
					}
					byte[] local_buffer = new byte[local_buffer_size * 2];
					//		read into local_buffer
					contains_data_stream.readFully(local_buffer);
					//		convert local_buffer into useable data
					DataInputStream local_stream = new DataInputStream(new ByteArrayInputStream(local_buffer));
					for(int j = 0; j < local_buffer_size; j++)
					{
						size = local_stream.readShort();
						boolean available = true;
						if (size == -32768)
						{	// no data
							available = false;
						}
						else
						{
							if (!show_with_data && (size == 1))
							{	// hide records with data
								available = false;
							}
							if (!show_without_data && (size == 0))
							{	// hide records without data
								available = false;
							}
						}
						availability_bit_set.set(i++, available);
					}
				}

				// close contains_data input file
				contains_data_stream.close();
			}
			catch(IOException ioe)
			{
				ioe.printStackTrace();
			}
			finally
			{
				EdgeUtils.closeQuietly(contains_data_stream);
			}
		}
	}

	/**
	 * panel must not be null. qc_settings[0] shows passed records (0), [1] failed records (1) and
	 * [2] missing ones (-32768); showing both passed and failed also sets index 2 in the returned
	 * array and skips reading the file.
	 */
	private void doQCCheck(GoesPlatformPanel panel)
	{
		// create qc_bit_set based on check
		boolean[] qc_settings = panel.getQCSettings();
		qc_bit_set = new BitSet(number_of_records);

		// if both passed and failed records are shown, show everything
		if (qc_settings[0] && qc_settings[1])	// see GoesPlatformPanel
		{
			qc_settings[2] = true;
			qc_bit_set.clear();
			qc_bit_set.flip(0, number_of_records);
		}
		else
		{	// otherwise, hides some records at least
		// perform check - then read through the qc_file,
		//	and write results to qc_bit_set
			DataInputStream qc_stream = null;
			try
			{
				// file format: short (for QC check)
				int size = -32768;
				qc_stream = new DataInputStream(new FileInputStream(qc_filename));

				int i = 0;
				while(i < number_of_records)
				{
					// load the buffer_size data
					// have to do this chunk by chunk because have no way
					//	of knowing when the data set is finished
					// otherwise, can easily "over-read" data
					int local_buffer_size = BUFFER_SIZE;
					if ((i + BUFFER_SIZE) > number_of_records)
					{
						local_buffer_size = (number_of_records - i);
					}
					byte[] local_buffer = new byte[local_buffer_size * 2];
					//		read into local_buffer
					qc_stream.readFully(local_buffer);
					//		convert local_buffer into useable data
					DataInputStream local_stream = new DataInputStream(new ByteArrayInputStream(local_buffer));
					for(int j = 0; j < local_buffer_size; j++)
					{
						size = local_stream.readShort();
						boolean take = true;
						if (!qc_settings[0] && (size == 0))
						{	// hide passed records
							take = false;
						}
						if (!qc_settings[1] && (size == 1))
						{	// hide failed records
							take = false;
						}
						if (!qc_settings[2] && (size == -32768))
						{	// hide missing records
							take = false;
						}
						qc_bit_set.set(i++, take);
					}
				}

				// close qc input file
				qc_stream.close();
			}
			catch(IOException ioe)
			{
				ioe.printStackTrace();
			}
			finally
			{
				EdgeUtils.closeQuietly(qc_stream);
			}
		}
	}

	/**
	 * panel must not be null. dn_settings[0] shows value 0, [1] value 1 and [2] missing; showing
	 * both values also sets index 2 in the returned array and skips reading the file.
	 */
	private void doDayNightCheck(GoesPlatformPanel panel)
	{
		// create daynight_bit_set based on check
		boolean[] dn_settings = panel.getDayNightSettings();
		daynight_bit_set = new BitSet(number_of_records);

		// if both values are shown, show everything
		if (dn_settings[0] && dn_settings[1])	// see GoesPlatformPanel
		{
			dn_settings[2] = true;
			daynight_bit_set.clear();
			daynight_bit_set.flip(0, number_of_records);
		}
		else
		{	// otherwise, hides some records at least
		// perform check - then read through the daynight_file,
		//	and write results to daynight_bit_set
			DataInputStream daynight_stream = null;
			try
			{
				// file format: short (for DayNight check)
				int size = -32768;
				daynight_stream = new DataInputStream(new FileInputStream(daynight_filename));

				int i = 0;
				while(i < number_of_records)
				{
					// load the buffer_size data
					// have to do this chunk by chunk because have no way
					//	of knowing when the data set is finished
					// otherwise, can easily "over-read" data
					int local_buffer_size = BUFFER_SIZE;
					if ((i + BUFFER_SIZE) > number_of_records)
					{
						local_buffer_size = (number_of_records - i);
					}
					byte[] local_buffer = new byte[local_buffer_size * 2];
					//		read into local_buffer
					daynight_stream.readFully(local_buffer);
					//		convert local_buffer into useable data
					DataInputStream local_stream = new DataInputStream(new ByteArrayInputStream(local_buffer));
					for(int j = 0; j < local_buffer_size; j++)
					{
						size = local_stream.readShort();
						boolean take = true;
						if (!dn_settings[0] && (size == 0))
						{	// hide records with value 0
							take = false;
						}
						if (!dn_settings[1] && (size == 1))
						{	// hide records with value 1
							take = false;
						}
						if (!dn_settings[2] && (size == -32768))
						{	// hide missing records
							take = false;
						}
						daynight_bit_set.set(i++, take);
					}
				}

				// close daynight input file
				daynight_stream.close();
			}
			catch(IOException ioe)
			{
				ioe.printStackTrace();
			}
			finally
			{
				EdgeUtils.closeQuietly(daynight_stream);
			}
		}
	}

	/**
	 * Only the qc file is read: records with QC 0 are cleared when include_pass is false and
	 * records with QC 1 when include_fail is false, while missing QC stays set. With include_pass
	 * and include_fail both true the file is never opened.
	 */
	public BitSet decideWhichToUseForAutoVstat(int number_of_dp, boolean include_pass, boolean include_fail, boolean use_missing, boolean use_flagged)
	{
		// filter on the QC values only, using the given parameters
		// create a new bitset for this filtering
		BitSet valid_vstat_bitset = new BitSet(number_of_records);
		valid_vstat_bitset.clear();
		valid_vstat_bitset.flip(0, number_of_records);

		// first check to see if anything actually needs to be checked
		boolean disable_qc = (include_fail && include_pass);
		if (disable_qc)
		{
			// don't need to do anything in this method
			return valid_vstat_bitset;
		}

		// otherwise, read through the qc_file,
		//	and write results to valid_vstat_bitset
		DataInputStream qc_stream = null;
		try
		{	// file format: short (for QC check)
			int qc_value = -32768;
			qc_stream = new DataInputStream(new FileInputStream(qc_filename));

			int i = 0;
			while(i < number_of_records)
			{
				// load the buffer_size data
				// have to do this chunk by chunk because have no way
				//	of knowing when the data set is finished
				// otherwise, can easily "over-read" data
				int local_buffer_size = BUFFER_SIZE;
				if ((i + BUFFER_SIZE) > number_of_records)
				{
					local_buffer_size = (number_of_records - i);
				}
				byte[] local_buffer = new byte[local_buffer_size * 2];
				//	read into local_buffer
				qc_stream.readFully(local_buffer);
				//	convert local_buffer into useable data
				DataInputStream local_stream = new DataInputStream(new ByteArrayInputStream(local_buffer));
				for(int j = 0; j < local_buffer_size; j++)
				{
					qc_value = local_stream.readShort();
					if ((qc_value == 0) && !include_pass)
					{
						valid_vstat_bitset.set(i, false);
					}
					if ((qc_value == 1) && !include_fail)
					{
						valid_vstat_bitset.set(i, false);
					}
					i++;
				}
			}

			// close qc input file
			qc_stream.close();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
		finally
		{
			EdgeUtils.closeQuietly(qc_stream);
		}

		return valid_vstat_bitset;
	}

	/*** modification methods ***/
	public void addDataBuffer(short[] buffer)
	{
		contains_data = false;
		this.buffer = new short[400];
		for(int i = 0; i < 400; i++)
		{
			this.buffer[i] = buffer[i];
			if (this.buffer[i] != -32768)
			{
				contains_data = true;
			}
		}
	}

	public void addData(Group file, int record_index)
	{
		// not used for GOES data - see addDataBuffer
		return;
	}

	/**
	 * Replaces display_record with an empty set; the three filter sets are left as they were.
	 */
	public void setNumberOfCollocations(int num_records)
	{
		number_of_records = num_records;
		display_record = new BitSet(number_of_records);
	}

	/*** access methods ***/
	public boolean containsData()
	{
		return contains_data;
	}

	public void setIsBaselinePlatform(boolean baseline)
	{
		// this should only be used by the code that creates the baseline
		//	data; therefore, no check for this value
		is_baseline_group = baseline;
	}

	public int getPlatformType()
	{
		return data_group_type;
	}

	public String getPlatformDescription()
	{
		return data_group_name;
	}

	public String getExtraPlatformInfo()
	{
		return "";
	}

	/**
	 * Latitude is stored in 1/128 degree steps, so 5120 gives 40.0; a missing value stays
	 * -32768.0.
	 */
	public float getLatitude()
	{
		float latitude = -32768.0f;
		if (buffer[3] != -32768)
		{
			latitude = (float)buffer[3]/128.0f;
		}
		return latitude;
	}

	public float getLongitude()
	{
		float longitude = -32768.0f;
		if (buffer[4] != -32768)
		{
			longitude = (float)buffer[4]/128.0f;
		}
		return longitude;
	}

	/**
	 * buffer[6] is month*100 + day; 714 gives "7/14/" followed by the year and 705 gives "7/05/";
	 * only the day is zero-padded, and missing fields are not checked.
	 */
	public String getDateString()
	{
		short year = buffer[5];
		int month = buffer[6] / 100;
		int day = buffer[6] % 100;
		String temp_date = "" + month + "/";
		if (day < 10)
		{
			temp_date += "0";
		}
		temp_date += day + "/" + year;
		return temp_date;
	}

	/**
	 * Packs year*10000 + month-day so plain int comparison orders by date; with buffer[6] = 714
	 * the result is buffer[5]*10000 + 714. Either field missing gives -32768.
	 */
	public int getDate()
	{
		int temp_date = -32768;
		if ((buffer[5] != -32768) && (buffer[6] != -32768))
		{
			temp_date = (int)buffer[5] * 10000;
			temp_date += buffer[6];
		}
		return temp_date;
	}

	/**
	 * Same minute-second layout as getTime; hour 12 and 305 give "12:03:05", with each part padded
	 * to two digits.
	 */
	public String getTimeString()
	{
		int hour = buffer[7] % 100;
		int minute = buffer[8] / 100;
		int second = buffer[8] % 100;
		String temp_time = "" + hour + ":";
		if (hour < 10)
		{
			temp_time = "0" + temp_time;
		}
		if (minute < 10)
		{
			temp_time += "0" + minute + ":";
		}
		else
		{
			temp_time += minute + ":";
		}
		if (second < 10)
		{
			temp_time += "0" + second;
		}
		else
		{
			temp_time += second;
		}
		return temp_time;
	}

	/**
	 * Packs hour*10000 + minute-second; buffer[7] = 12 and buffer[8] = 3045 give 123045. The % 100
	 * keeps only the last two digits of the hour field, so 112 also gives 12.
	 */
	public int getTime()
	{
		int temp_time = -32768;
		if ((buffer[7] != -32768) && (buffer[8] != -32768))
		{
			temp_time = (buffer[7] % 100) * 10000;
			temp_time += buffer[8];
		}
		return temp_time;
	}

	/**
	 * Reads float number record_index from a file this class never writes; record 10 starts at
	 * byte 40.
	 * Any I/O failure, a short file included, returns -32768.0.
	 */
	public float getTimeDifference(int record_index)
	{
		float time_difference = -32768.0f;

		DataInputStream time_diff_file = null;
		try
		{
			time_diff_file = new DataInputStream(new FileInputStream(time_diff_filename));
			time_diff_file.skipBytes(record_index * 4);
			time_difference = time_diff_file.readFloat();
			time_diff_file.close();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
		finally
		{
			EdgeUtils.closeQuietly(time_diff_file);
		}
		return time_difference;
	}

	public float getDistanceDifference(int record_index)
	{
		float distance_difference = -32768.0f;

		DataInputStream dist_diff_file = null;
		try
		{
			dist_diff_file = new DataInputStream(new FileInputStream(dist_diff_filename));
			dist_diff_file.skipBytes(record_index * 4);
			distance_difference = dist_diff_file.readFloat();
			dist_diff_file.close();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
		finally
		{
			EdgeUtils.closeQuietly(dist_diff_file);
		}
		return distance_difference;
	}

	public int getSeaNonSea()
	{
		// not used for GOES data
		return -32768;
	}

	/**
	 * Only 0 counts as passing, so a missing value returns false here, while getDataForNarcs and
	 * getDataForVstats treat missing as passing.
	 */
	public boolean getQCFlag()
	{
		boolean temp_qc = true;
		if (buffer[1] != 0)
		{
			temp_qc = false;
		}
		return temp_qc;
	}

	/**
	 * Collapses buffer[1] into the three codes used by the qc file and every QC filter: -32768
	 * missing, 0 pass, 1 for any other value.
	 */
	public short getQCValue()
	{
		int qc_value = -32768;
		if (buffer[1] == -32768)
		{
			qc_value = -32768;
		}
		else if (buffer[1] == 0)
		{	// pass
			qc_value = 0;
		}
		else
		{	// fail
			qc_value = 1;
		}
		return (short)qc_value;
	}

	public NarcsData getDataForNarcs(int[] profile_types)
	{
		// load all data
		float latitude = getLatitude();
		float longitude = getLongitude();
		String sonde_id = null;
		int instrument_type = -32768;
		int terrain = -32768;
		int qc_value[] = new int[profile_types.length];
		// Missing QC is reported as 0 along with a pass; only a real fail gives 1, repeated for
		// every requested profile type.
		if ((getQCValue() != 0) && (getQCValue() != -32768))
		{
			Arrays.fill(qc_value, 1);
		}
		else
		{
			Arrays.fill(qc_value, 0);
		}
		float surface_pressure = getSurfacePressure();
		Vector temperature = new Vector();
		Vector moisture = new Vector();
		Profile[] retrieved_temps = getTemperatureProfiles();
		Profile[] retrieved_moistures = getWaterVaporProfiles();

		// use profile_types to determine which profile to return
		for(int i = 0; i < profile_types.length; i++)
		{
			// Profile arrays follow getProfileTypes, with index 0 retrieved and 1 first guess;
			// types 0, 1 and 6 map to retrieved, 2 to the guess, and any other type adds nulls so
			// both vectors keep one entry per profile type.
			if (profile_types[i] == 1)
			{
				// return retrieved
				temperature.add(retrieved_temps[0]);
				moisture.add(retrieved_moistures[0]);
			}
			else if (profile_types[i] == 6)
			{
				// return retrieved
				temperature.add(retrieved_temps[0]);
				moisture.add(retrieved_moistures[0]);
			}
			else if (profile_types[i] == 2)
			{
				// return guess
				temperature.add(retrieved_temps[1]);
				moisture.add(retrieved_moistures[1]);
			}
			else if (profile_types[i] == 0)
			{
				// return retrieved
				temperature.add(retrieved_temps[0]);
				moisture.add(retrieved_moistures[0]);
			}
			else
			{
				temperature.add(null);
				moisture.add(null);
			}
		}

		return new NarcsData(
			contains_data,
			getQCFlag(),
			latitude,
			longitude,
			sonde_id,
			instrument_type,
			terrain,
			qc_value,
			surface_pressure,
			profile_types,
			temperature,
			moisture);
	}

	public NarcsData getDataForNarcs()
	{
		// get the profile types
		int[] profile_type = getProfileTypes();

		// load all data
		float latitude = getLatitude();
		float longitude = getLongitude();
		int date = getDate();
		int time = getTime();
		String sonde_id = null;
		int instrument_type = -32768;
		int terrain = -32768;
		int day_night = 0;
		// Same hundredths zenith-angle rule as extractData: 9000 or less gives 1.
		if (buffer[90] == -32768)
		{	// solar zenith angle missing
			day_night = -32768;
		}
		else if ((buffer[90] / 100f) <= 90)
		{
			day_night = 1;
		}
		int qc_value[] = new int[profile_type.length];
		if ((getQCValue() != 0) && (getQCValue() != -32768))
		{
			Arrays.fill(qc_value, 1);
		}
		else
		{
			Arrays.fill(qc_value, 0);
		}
		float surface_pressure = getSurfacePressure();
		float tpw = getTPW();
		Vector temperature = new Vector();
		Vector moisture = new Vector();
		Profile[] retrieved_temps = getTemperatureProfiles();
		Profile[] retrieved_moistures = getWaterVaporProfiles();

		// use profile_type to determine which profile to return
		for(int i = 0; i < profile_type.length; i++)
		{
			if (profile_type[i] == 1)
			{
				// return retrieved
				temperature.add(retrieved_temps[0]);
				moisture.add(retrieved_moistures[0]);
			}
			else if (profile_type[i] == 6)
			{
				// return retrieved
				temperature.add(retrieved_temps[0]);
				moisture.add(retrieved_moistures[0]);
			}
			else if (profile_type[i] == 2)
			{
				// return guess
				temperature.add(retrieved_temps[1]);
				moisture.add(retrieved_moistures[1]);
			}
			else if (profile_type[i] == 0)
			{
				// return retrieved
				temperature.add(retrieved_temps[0]);
				moisture.add(retrieved_moistures[0]);
			}
			else
			{
				temperature.add(null);
				moisture.add(null);
			}
		}

		return new NarcsData(
			contains_data,
			getQCFlag(),
			latitude,
			longitude,
			date,
			time,
			sonde_id,
			instrument_type,
			terrain,
			day_night,
			qc_value,
			surface_pressure,
			profile_type,
			temperature,
			moisture,
			tpw);
	}

	/**
	 * The last non-missing entry of the reversed array wins, which is the first non-missing value
	 * counting up from buffer[116]; with every level missing the result is -32768.0.
	 */
	private float getSurfacePressure()
	{
		float surface_pressure = -32768.0f;
		float[] pressure_levels = getPressureLevels();
		for(int i = 0; i < pressure_levels.length; i++)
		{
			if (pressure_levels[i] != -32768.0f)
			{
				surface_pressure = pressure_levels[i];
			}
		}
		return surface_pressure;
	}

	public String[] getProfileNames()
	{
		// return 2 array indices for each type of profile
		String[] return_names = new String[2];
		return_names[0] = getPlatformDescription();
		return_names[1] = "   1st Guess";
		return return_names;
	}

	/**
	 * Index 0 (type 1) is the retrieved profile and index 1 (type 2) the first guess; the names,
	 * flags and profile arrays use the same order.
	 */
	public int[] getProfileTypes()
	{
		// array indices match values in getProfileNames
		int[] return_types = new int[2];
		return_types[0] = 1;
		return_types[1] = 2;
		return return_types;
	}

	public boolean[] getProfileHasUncertaintyFlags()
	{
		// array indices match values in getProfileNames
		// should return true if getProfileUncertainty returns data
		boolean[] return_flags = new boolean[2];
		return_flags[0] = false;
		return_flags[1] = false;
		return return_flags;
	}

	public boolean[] getProfileHasDistributionID()
	{
		// array indices match values in getProfileNames
		boolean[] return_flags = new boolean[2];
		Arrays.fill(return_flags, false);
		return return_flags;
	}

	public Profile[] getTemperatureProfiles()
	{
		// default number of profiles being stored
		Profile[] profiles = new Profile[2];

		if (!containsData())
		{
			for(int i = 0; i < profiles.length; i++)
			{
				profiles[i] = null;
			}
		}
		else
		{
			// create profiles and fill them
			String name = getPlatformDescription();
			profiles[0] = new Profile(0, name, 0, Color.black, 1, 0);
			float[] pressures = getPressureLevels();
			float[] levels = getRetrievedTemps();
			for(int i = 0; i < levels.length; i++)
			{
				if (levels[i] != -32768.0f)
				{
					profiles[0].addItem(pressures[i], levels[i]);
				}
			}

			// also create 1st guess
			profiles[1] = new Profile(0, "   1st Guess", 0, Color.black, 1, 0);
			float[] guess_levels = getRetrievedGuessTemps();
			for(int i = 0; i < guess_levels.length; i++)
			{
				// Only positive guess temperatures are added, which drops the -32768 fill.
				if (guess_levels[i] > 0)
				{
					profiles[1].addItem(pressures[i], guess_levels[i]);
				}
			}

		// clean up profiles
			for(int j = 0; j < profiles.length; j++)
			{
				profiles[j].cleanProfile(getSurfacePressure());
				profiles[j].setProfileType(1);
			}
		}
		return profiles;
	}

	public Profile[] getDewpointProfiles()
	{
		// default number of profiles being stored
		Profile[] profiles = new Profile[2];

		// make all profiles null until we make sure they can be filled
		for(int i = 0; i < profiles.length; i++)
		{
			profiles[i] = null;
		}

		if (containsData())
		{
			// create profiles and fill them
			String name = getPlatformDescription();
			profiles[0] = new Profile(0, name, 0, Color.black, 1, 1);
			float[] pressures = getPressureLevels();
			float[] levels = getRetrievedDewpoints();
			for(int i = 0; i < levels.length; i++)
			{
				if (levels[i] != -32768.0f)
				{
					profiles[0].addItem(pressures[i], levels[i]);
				}
			}

		// clean up profiles
			// NOTE: GOES Sounder does have a cap
                        float moisture_cap = EdgeUtils.getMoistureProfileCapPressure(pressures, getRetrievedTemps());
                        // The cap comes from the retrieved temperatures; the guess profile below
                        // uses the guess temperatures, so each profile is capped by its own
                        // temperature set.
                        profiles[0].cleanProfile(moisture_cap, getSurfacePressure());

			// filled the second profile in the same manner
			profiles[1] = new Profile(0, "   1st Guess", 0, Color.black, 1, 1);
			float[] guess_levels = getRetrievedGuessDewpoints();
			for(int i = 0; i < guess_levels.length; i++)
			{
				// Any value above the fill is kept, so unlike the guess temperatures, zero and
				// negative guess dewpoints are added.
				if (guess_levels[i] > -32768.0f)
				{
					profiles[1].addItem(pressures[i], guess_levels[i]);
				}
			}

		// clean up profiles
			// NOTE: GOES Sounder does have a cap
                        moisture_cap = EdgeUtils.getMoistureProfileCapPressure(pressures, getRetrievedGuessTemps());
                        profiles[1].cleanProfile(moisture_cap, getSurfacePressure());

			for(int k = 0; k < profiles.length; k++)
			{
				profiles[k].setProfileType(3);
			}
		}
		return profiles;
	}

	public Profile[] getWaterVaporProfiles()
	{
		// default number of profiles being stored
		Profile[] profiles = new Profile[2];

		// make all profiles null until we make sure they can be filled
		for(int i = 0; i < profiles.length; i++)
		{
			profiles[i] = null;
		}

		if (containsData())
		{
			// create profiles and fill them
			String name = getPlatformDescription();
			profiles[0] = new Profile(0, name, 0, Color.black, 1, 1);
			float[] pressures = getPressureLevels();
			float[] dewpts = getRetrievedDewpoints();
			for(int i = 0; i < dewpts.length; i++)
			{
				if (dewpts[i] != -32768.0f)
				{
					// Each dewpoint is converted to a mixing ratio at its own pressure level
					// before it is added.
					float mixing_ratio = EdgeUtils.convertToMixingRatio(pressures[i], dewpts[i]);
					profiles[0].addItem(pressures[i], mixing_ratio);
				}
			}

		// clean up profiles
			// NOTE: GOES Sounder does have a cap
                        float moisture_cap = EdgeUtils.getMoistureProfileCapPressure(pressures, getRetrievedTemps());
                        profiles[0].cleanProfile(moisture_cap, getSurfacePressure());

			profiles[1] = new Profile(0, "   1st Guess", 0, Color.black, 1, 1);
			dewpts = getRetrievedGuessDewpoints();
			for(int i = 0; i < dewpts.length; i++)
			{
				if (dewpts[i] > -32768.0f)
				{
					float mixing_ratio = EdgeUtils.convertToMixingRatio(pressures[i], dewpts[i]);
					profiles[1].addItem(pressures[i], mixing_ratio);
				}
			}

		// clean up profiles
			// NOTE: GOES Sounder does have a cap
                        moisture_cap = EdgeUtils.getMoistureProfileCapPressure(pressures, getRetrievedGuessTemps());
			profiles[1].cleanProfile(moisture_cap, getSurfacePressure());

			for(int k = 0; k < profiles.length; k++)
			{
				profiles[k].setProfileType(2);
			}
		}
		return profiles;
	}

	public Profile[] getTemperatureKProfiles(Profile delta_temperature_profile)
	{
		// create K profile from delta_temperature_profile
		Profile[] temperature_profiles = getTemperatureProfiles();
		Profile[] temperature_k_profiles;

		if (!containsData() || (delta_temperature_profile == null))
		{
			// With no data or no delta profile the array still has one slot per profile, all null.
			temperature_k_profiles = new Profile[temperature_profiles.length];
		}
		else
		{
			float surface_pressure = getSurfacePressure();
			float[] levels = delta_temperature_profile.getPressures();
			float[] delta_temps = delta_temperature_profile.getValues();
			float[] delta_temps_unc = delta_temperature_profile.getUncertainties();

			// create a k profile for each retrieved profile
			temperature_k_profiles = new Profile[temperature_profiles.length];
			for(int i = 0; i < temperature_k_profiles.length; i++)
			{
				if (temperature_profiles[i] != null)
				{
					temperature_k_profiles[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);

					// interpolate to the delta profile levels
					float[] retrieved_temps = PressureConverter.interpolateLevelData(levels, temperature_profiles[i].getPressures(), temperature_profiles[i].getValues());

					for(int counter_i = 0; counter_i < levels.length; counter_i++)
					{
						float k_value = -32768.0f;
						if ((delta_temps[counter_i] != -32768.0f) &&
							(retrieved_temps[counter_i] != -32768.0f) &&
							(delta_temps_unc[counter_i] != -32768.0f))
						{
							// K is the absolute difference in units of the reference uncertainty:
							// retrieved 250.0, delta 248.0 and uncertainty 0.5 give 4.0.
							k_value = Math.abs(retrieved_temps[counter_i] - delta_temps[counter_i]) / delta_temps_unc[counter_i];
						}
						if (k_value != -32768.0f)
						{	// add to profile
							temperature_k_profiles[i].addItem(levels[counter_i], k_value);
						}
					}
				}
			}

			// clean up the k_profile
			// send in surface_pressure - clean up algorithm will determine
			//	where the last valid level is
			for(int k = 0; k < temperature_k_profiles.length; k++)
			{
				temperature_k_profiles[k].cleanProfile(surface_pressure);
				temperature_k_profiles[k].setProfileType(1);
			}
		}
		return temperature_k_profiles;
	}

	public Profile[] getMoistureKProfiles(Profile delta_moisture_profile)
	{
		// create K profile from delta_moisture_profile
		Profile[] moisture_profiles = getWaterVaporProfiles();
		Profile[] moisture_k_profiles;

		if (!containsData() || (delta_moisture_profile == null))
		{
			moisture_k_profiles = new Profile[moisture_profiles.length];
		}
		else
		{
			float surface_pressure = getSurfacePressure();
			float[] levels = delta_moisture_profile.getPressures();
			float[] delta_moistures = delta_moisture_profile.getValues();
			float[] delta_moistures_unc = delta_moisture_profile.getUncertainties();

			// create a k profile for each retrieved profile
			moisture_k_profiles = new Profile[moisture_profiles.length];
			for(int i = 0; i < moisture_k_profiles.length; i++)
			{
				if (moisture_profiles[i] != null)
				{
					moisture_k_profiles[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);

					// interpolate to the delta profile levels
					float[] retrieved_moistures = PressureConverter.interpolateLevelData(levels, moisture_profiles[i].getPressures(), moisture_profiles[i].getValues());

					for(int counter_i = 0; counter_i < levels.length; counter_i++)
					{
						float k_value = -32768.0f;
						float mixing_ratio = -32768.0f;
						if (delta_moistures[counter_i] != -32768.0f)
						{	// dewpoint comes in, convert to mixing ratio
							// The incoming delta values are dewpoints, so they are converted to
							// mixing ratio at the delta level before being compared with the
							// retrieved mixing ratios.
							mixing_ratio = EdgeUtils.convertToMixingRatio(levels[counter_i], delta_moistures[counter_i]);
						}
						if ((mixing_ratio != -32768.0f) &&
							(retrieved_moistures[counter_i] != -32768.0f) &&
							(delta_moistures_unc[counter_i] != -32768.0f))
						{
							k_value = Math.abs(retrieved_moistures[counter_i] - mixing_ratio) / delta_moistures_unc[counter_i];
						}
						if (k_value != -32768.0f)
						{	// add to profile
							moisture_k_profiles[i].addItem(levels[counter_i], k_value);
						}
					}
				}
			}

			// clean up the k_profile
			// send in surface_pressure - clean up algorithm will determine
			//	where the last valid level is
			for(int k = 0; k < moisture_k_profiles.length; k++)
			{
				moisture_k_profiles[k].cleanProfile(surface_pressure);
				moisture_k_profiles[k].setProfileType(2);
			}
		}
		return moisture_k_profiles;
	}

	public Vector getDataForVstats(int profile_type)
	{
		Vector return_data = null;
		float surface_pressure = getSurfacePressure();

		float tpw = getTPW();
		float guess_tpw = getGuessTPW();

		float[] pressure_levels = getPressureLevels();

		// blank levels used in place of the missing uncertainties
		float[] blank_levels = new float[pressure_levels.length];
		Arrays.fill(blank_levels, -32768.0f);

		// profile_type 0 or 1 selects retrieved data and 2 the first guess; any other value
		// returns null. The ten entries keep a fixed order: pressure, temperature, blank
		// uncertainty, pressure, dewpoint, blank uncertainty, surface pressure, TPW, QC flag,
		// platform tag.
		if ((profile_type == 1) || (profile_type == 0))
		{
		// create vector of the retrieved data
			return_data = new Vector(10);

			float[] temperature_levels = getRetrievedTemps();
			float[] moisture_levels = getRetrievedDewpoints();

			// perform a QC check on the retrieved data
			boolean qc_check = false;
			if ((getQCValue() == 0) || (getQCValue() == -32768))
			{
				qc_check = true;
			}

			return_data.add(pressure_levels);
			return_data.add(temperature_levels);
			return_data.add(blank_levels);
			return_data.add(pressure_levels);
			return_data.add(moisture_levels);
			return_data.add(blank_levels);
			return_data.add(surface_pressure);
			return_data.add(tpw);
			return_data.add(qc_check);
			return_data.add("GOES");
		}
		else if (profile_type == 2)
		{
		// create vector of data that is output for the 1st guess version of vstats
			return_data = new Vector(10);

			float[] temperature_levels = getRetrievedGuessTemps();
			float[] moisture_levels = getRetrievedGuessDewpoints();

			// perform a QC check on the retrieved data
			boolean qc_check = false;
			if ((getQCValue() == 0) || (getQCValue() == -32768))
			{
				qc_check = true;
			}

			return_data.add(pressure_levels);
			return_data.add(temperature_levels);
			return_data.add(blank_levels);
			return_data.add(pressure_levels);
			return_data.add(moisture_levels);
			return_data.add(blank_levels);
			return_data.add(surface_pressure);
			return_data.add(guess_tpw);
			return_data.add(qc_check);
			return_data.add("GOES");
		}

		return return_data;
	}

	public VstatProfileData getVstatProfileData(Group write_file, int profile_code, int index)
	{
		// not used for GOES data
		return null;
	}

	public VstatProfileData getVstatProfileData(int profile_type_index)
	{
		VstatProfileData return_profile = new VstatProfileData();

		int[] profile_types = getProfileTypes();
		// Only index 0 (retrieved) and 1 (first guess) fill the result; any other index, or a
		// record without data, returns the empty VstatProfileData.
		if ((contains_data) && (profile_type_index >= 0) && (profile_type_index < profile_types.length))
		{
			float latitude = getLatitude();
			float longitude = getLongitude();
			int date = getDate();
			int time = getTime();
			int terrain = getSeaNonSea();
			String id = "";

			float[] temperature_levels_1 = getPressureLevels();
			float[] temperature_values_1;
			if (profile_type_index == 0)
			{	// use retrieved data
				temperature_values_1 = getRetrievedTemps();
			}
			else
			{	// use 1st guess data
				temperature_values_1 = getRetrievedGuessTemps();
			}
			float[] temperature_uncertainty_1 = new float[temperature_levels_1.length];
			Arrays.fill(temperature_uncertainty_1, -32768.0f);

			// convert dewpoints to mixing ratios
			float[] mixing_ratio_levels_1 = getPressureLevels();
			float[] mixing_ratio_values_1;
			if (profile_type_index == 0)
			{	// use retrieved data
				mixing_ratio_values_1 = EdgeUtils.convertToMixingRatio(mixing_ratio_levels_1, getRetrievedDewpoints());
			}
			else
			{	// use 1st guess data
				mixing_ratio_values_1 = EdgeUtils.convertToMixingRatio(mixing_ratio_levels_1, getRetrievedGuessDewpoints());
			}
			float[] mixing_ratio_uncertainty_1 = new float[mixing_ratio_levels_1.length];
			Arrays.fill(mixing_ratio_uncertainty_1, -32768.0f);

			float[] relative_humidity_levels_1 = mixing_ratio_levels_1;
			float surface_pressure = getSurfacePressure();
			// Relative humidity is computed before the temperature blanking below; its entries are
			// blanked later only together with the mixing ratios.
			float[] relative_humidity_values_1 = EdgeUtils.computeRelativeHumidities(temperature_levels_1, temperature_values_1, mixing_ratio_levels_1, mixing_ratio_values_1, surface_pressure);

			// first, get rid of any temperature data below surface pressure
			for(int i = 0; i < temperature_levels_1.length; i++)
			{
				if (temperature_levels_1[i] > surface_pressure)
				{	// bad data, just blank out
					temperature_values_1[i] = -32768.0f;
					temperature_uncertainty_1[i] = -32768.0f;
				}
			}
			// The cap is taken from the temperatures after surface blanking.
			float moisture_surface_pressure = EdgeUtils.getMoistureProfileCapPressure(temperature_levels_1, temperature_values_1);
			// blank out moisture above the cap and below the surface
			for(int i = 0; i < mixing_ratio_levels_1.length; i++)
			{
				// Mixing ratio is kept only between the cap pressure and the surface pressure,
				// both ends included.
				if ((mixing_ratio_levels_1[i] < moisture_surface_pressure) || (mixing_ratio_levels_1[i] > surface_pressure))
				{	// blank out value
					mixing_ratio_values_1[i] = -32768.0f;
					mixing_ratio_uncertainty_1[i] = -32768.0f;
					relative_humidity_values_1[i] = -32768.0f;
				}
			}

			return_profile = new VstatProfileData(
				latitude,
				longitude,
				date,
				time,
				terrain,
				id,
				temperature_levels_1,
				temperature_values_1,
				temperature_uncertainty_1,
				mixing_ratio_levels_1,
				mixing_ratio_values_1,
				mixing_ratio_uncertainty_1,
				relative_humidity_levels_1,
				relative_humidity_values_1,
				surface_pressure,
				-32768.0f,
				-32768.0f);
		}

		return return_profile;
	}

	/**
	 * The 40 levels come from buffer[116..155] in tenths, reversed so temp[0] holds buffer[155]
	 * and temp[39] holds buffer[116]; 10000 gives 1000.0.
	 */
	private float[] getPressureLevels()
	{
		int num_leves = 40;
		float[] temp = new float[num_leves];
		for(int i = 0; i < num_leves; i++)
		{
			if (buffer[i + 116] == -32768)
			{
				temp[39 - i] = -32768.0f;
			}
			else
			{
				temp[39 - i] = (float)buffer[i + 116]/10.0f;
			}
		}
		return temp;
	}

	/**
	 * Temperatures come from buffer[157..196] in hundredths and are reversed like the pressures;
	 * 25015 gives 250.15.
	 */
	private float[] getRetrievedTemps()
	{
		int num_leves = 40;
		float[] temp = new float[num_leves];
		float[] pressure_levels = getPressureLevels();
		float surface_pressure = getSurfacePressure();
		for(int i = 0; i < num_leves; i++)
		{
			if (buffer[i + 157] == -32768)
			{
				temp[39 - i] = -32768.0f;
			}
			else
			{
				temp[39 - i] = (float)buffer[i + 157]/100.0f;
			}
			// clean temperature data
			if ((surface_pressure != -32768.0f) && (pressure_levels[39 - i] > surface_pressure))
			{	// pressure is too great, throw it away
				temp[39 - i] = -32768.0f;
			}
		}
		return temp;
	}

	/**
	 * Dewpoints come from buffer[198..237] in hundredths, reversed; any negative result, the fill
	 * included, ends as -32768.0.
	 */
	private float[] getRetrievedDewpoints()
	{
		int num_leves = 40;
		float[] temp = new float[num_leves];
		float[] pressure_levels = getPressureLevels();
		float surface_pressure = getSurfacePressure();
		for(int i = 0; i < num_leves; i++)
		{
			if (buffer[i + 198] == -32768)
			{
				temp[39 - i] = -32768.0f;
			}
			else
			{
				temp[39 - i] = (float)buffer[i + 198]/100.0f;
			}
			if ((surface_pressure != -32768.0f) && (pressure_levels[39 - i] > surface_pressure))
			{	// pressure is too great, throw it away
				temp[39 - i] = -32768.0f;
			}
			if (temp[39 - i] < 0)
			{
				temp[39 - i] = -32768.0f;
			}
		}
		return temp;
	}

	/**
	 * First guess temperatures come from buffer[280..319] in hundredths, reversed.
	 */
	private float[] getRetrievedGuessTemps()
	{
		int num_leves = 40;
		float[] temp = new float[num_leves];
		float[] pressure_levels = getPressureLevels();
		float surface_pressure = getSurfacePressure();
		for(int i = 0; i < num_leves; i++)
		{
			if (buffer[i + 280] == -32768)
			{
				temp[39 - i] = -32768.0f;
			}
			else
			{
				temp[39 - i] = (float)buffer[i + 280]/100.0f;
			}
			// clean temperature data
			if ((surface_pressure != -32768.0f) && (pressure_levels[39 - i] > surface_pressure))
			{	// pressure is too great, throw it away
				temp[39 - i] = -32768.0f;
			}
		}
		return temp;
	}

	/**
	 * First guess dewpoints come from buffer[321..360] in hundredths, reversed; unlike
	 * getRetrievedDewpoints, negative values are kept here.
	 */
	private float[] getRetrievedGuessDewpoints()
	{
		int num_leves = 40;
		float[] temp = new float[num_leves];
		float[] pressure_levels = getPressureLevels();
		float surface_pressure = getSurfacePressure();
		for(int i = 0; i < num_leves; i++)
		{
			if (buffer[i + 321] == -32768)
			{
				temp[39 - i] = -32768.0f;
			}
			else
			{
				temp[39 - i] = (float)buffer[i + 321]/100.0f;
			}
			if ((surface_pressure != -32768.0f) && (pressure_levels[39 - i] > surface_pressure))
			{	// pressure is too great, throw it away
				temp[39 - i] = -32768.0f;
			}
		}
		return temp;
	}

	/**
	 * buffer[97] is in hundredths, so 2534 gives 25.34.
	 */
	private float getTPW()
	{
		float temp = -32768.0f;
		if (buffer[97] != -32768)
		{
			temp = (float)buffer[97]/100.0f;
		}
		return temp;
	}

	private float getGuessTPW()
	{
		float temp = -32768.0f;
		if (buffer[99] != -32768)
		{
			temp = (float)buffer[99]/100.0f;
		}
		return temp;
	}

	public Vector getPlatformDateRange()
	{
		Vector temp = new Vector(2);
		temp.addElement(earliest_data);	// date of first data collocation in set
		temp.addElement(latest_data);	// date of last data collocation in set
		return temp;
	}

	/**
	 * Widens the current range without resetting it first. A pair counts only if date > 0 and time
	 * >= 0, which excludes the -32768 fill. The date and time files must each hold
	 * total_number_of_records ints, read in chunks of BUFFER_SIZE.
	 */
	public Vector getUpdatedDateRange(int total_number_of_records)
	{
		// go through the list of available dates and times to figure out
		//	the range
		DataInputStream date_stream = null;
		DataInputStream time_stream = null;
		try
		{
			date_stream = new DataInputStream(new FileInputStream(date_filename));
			time_stream = new DataInputStream(new FileInputStream(time_filename));

			int date_value;
			int time_value;

			int i = 0;
			while(i < total_number_of_records)
			{

				int local_buffer_size = BUFFER_SIZE;
				if ((i + BUFFER_SIZE) > total_number_of_records)
				{
					local_buffer_size = (total_number_of_records - i);
				}
				byte[] date_buffer = new byte[local_buffer_size * 4];
				byte[] time_buffer = new byte[local_buffer_size * 4];

				date_stream.readFully(date_buffer);
				time_stream.readFully(time_buffer);
				DataInputStream local_date_stream = new DataInputStream(new ByteArrayInputStream(date_buffer));
				DataInputStream local_time_stream = new DataInputStream(new ByteArrayInputStream(time_buffer));

				for(int j = 0; j < local_buffer_size; j++)
				{

					date_value = local_date_stream.readInt();
					time_value = local_time_stream.readInt();

					// make sure there is data found
					if ((date_value > 0) && (time_value >= 0))
					{
						// earliest data
						if (	(earliest_data[0] == -32768) ||
							(date_value < earliest_data[0]) ||
							( (date_value == earliest_data[0]) && (time_value < earliest_data[1])))
						{
							earliest_data[0] = date_value;
							earliest_data[1] = time_value;
						}

						// latest data
						if (	(latest_data[0] == -32768) ||
							(date_value > latest_data[0]) ||
							( (date_value == latest_data[0]) && (time_value > latest_data[1])))
						{
							latest_data[0] = date_value;
							latest_data[1] = time_value;
						}
					}

					i++;
				}
			}

			date_stream.close();
			time_stream.close();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
		finally
		{
			EdgeUtils.closeQuietly(date_stream);
			EdgeUtils.closeQuietly(time_stream);
		}
		return getPlatformDateRange();
	}

	public Vector getPlatformCollocationInfo()
	{
		Vector temp = new Vector();

		// might not have anything within the group if the data didn't
		//	collocate with anything from another file
		if (containsData())
		{
			Vector sub_vector = new Vector(5);
			sub_vector.add(getPlatformDescription());
			sub_vector.add(EdgeUtils.twoDigits(getLatitude()));
			sub_vector.add(EdgeUtils.twoDigits(getLongitude()));
			sub_vector.add(getDateString());
			sub_vector.add(getTimeString() + " Z");

			temp.add(sub_vector);
		}

		return temp;
	}

	public Vector getProfileData()
	{
		// return a Profile array for later creation
		Profile[] temperature_profiles = getTemperatureProfiles();
		Profile[] dewpoint_profiles = getDewpointProfiles();
		Profile[] water_vapor_profiles = getWaterVaporProfiles();

		Vector temp = new Vector(3);

		// round all temperature pressures to show up correctly in the prints
		for(int i = 0; i < temperature_profiles.length; i++)
		{
			if (temperature_profiles[i] != null)
			{
				for(int j = 0; j < temperature_profiles[i].getNumberOfPoints(); j++)
				{
					float pressure = temperature_profiles[i].getPressure(j);
					float rounded_pressure;
					if (pressure < 1)
					{
						// Values are truncated, not rounded: 0.1278 gives 0.12, 5.67 gives 5.6 and
						// 850.9 gives 850.
						rounded_pressure = (int)(pressure * 100) / 100f;
					}
					else if (pressure < 10)
					{
						rounded_pressure = (int)(pressure * 10) / 10f;
					}
					else
					{
						rounded_pressure = (int)pressure / 1f;
					}
					temperature_profiles[i].setPressure(j, rounded_pressure);
				}
			}
		}
		temp.add(temperature_profiles);

		// round all dewpoint pressures to show up correctly in the prints
		for(int i = 0; i < temperature_profiles.length; i++)
		{
			// All three profile arrays have length 2, so temperature_profiles.length bounds this
			// loop as well.
			if (dewpoint_profiles[i] != null)
			{
				for(int j = 0; j < dewpoint_profiles[i].getNumberOfPoints(); j++)
				{
					float pressure = dewpoint_profiles[i].getPressure(j);
					float rounded_pressure;
					if (pressure < 1)
					{
						rounded_pressure = (int)(pressure * 100) / 100f;
					}
					else if (pressure < 10)
					{
						rounded_pressure = (int)(pressure * 10) / 10f;
					}
					else
					{
						rounded_pressure = (int)pressure / 1f;
					}
					dewpoint_profiles[i].setPressure(j, rounded_pressure);
				}
			}
		}
		temp.add(dewpoint_profiles);

		// round all water_vapor pressures to show up correctly in the prints
		for(int i = 0; i < temperature_profiles.length; i++)
		{
			if (water_vapor_profiles[i] != null)
			{
				for(int j = 0; j < water_vapor_profiles[i].getNumberOfPoints(); j++)
				{
					float pressure = water_vapor_profiles[i].getPressure(j);
					float rounded_pressure;
					if (pressure < 1)
					{
						rounded_pressure = (int)(pressure * 100) / 100f;
					}
					else if (pressure < 10)
					{
						rounded_pressure = (int)(pressure * 10) / 10f;
					}
					else
					{
						rounded_pressure = (int)pressure / 1f;
					}
					water_vapor_profiles[i].setPressure(j, rounded_pressure);
				}
			}
		}
		temp.add(water_vapor_profiles);

		return temp;
	}

	public Vector getPlatformData()
	{
		// Vector contains the title labels followed by the
		//	different data tables to be displayed
		Vector return_vector = null;
		if (contains_data)
		{
			return_vector = new Vector();
			return_vector.add(new JLabel(" "));
			return_vector.add(new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>"));
			return_vector.add(new JLabel(" "));

			// create data page for parameters for each record
			Vector buffer_data = buildParameterTable();
			for(int j = 0; j < buffer_data.size(); j++)
			{
				return_vector.add(buffer_data.elementAt(j));
			}

			// create data page for level information
			buffer_data = buildLevelDataTable();
			for(int j = 0; j < buffer_data.size(); j++)
			{
				return_vector.add(buffer_data.elementAt(j));
			}

			// create data page for brightness temperature information
			buffer_data = buildBrightnessTemperatureTable();
			for(int j = 0; j < buffer_data.size(); j++)
			{
				return_vector.add(buffer_data.elementAt(j));
			}
		}
		return return_vector;
	}

	private Vector buildParameterTable()
	{
		Vector return_vector = new Vector();

		// set up the headers
		Vector headers = new Vector();
		headers.add("");
		headers.add("");

		// set up the data
		Vector data = new Vector();

		Vector temp_vector = new Vector(2);
		temp_vector.add("Quality Flag");
		if (getQCValue() == 0)
		{
			temp_vector.add("Pass");
		}
		else if (getQCValue() == 1)
		{
			temp_vector.add("Fail");
		}
		else
		{
			temp_vector.add("Missing");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add(" ");
		temp_vector.add(" ");
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Satellite");
		// 423 - 26 is index 397; 1 shows East and 2 West.
		if (buffer[423 - 26] == 1)
		{
			temp_vector.add("East");
		}
		else if (buffer[423 - 26] == 2)
		{
			temp_vector.add("West");
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Data Frame");
		// 424 - 26 is index 398.
		if (buffer[424 - 26] != -32768)
		{
			temp_vector.add("" + buffer[424 - 26]);
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("User Modification Flag");
		if (buffer[1] != -32768)
		{
			temp_vector.add("" + buffer[1]);
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Serial ID Number");
		if (buffer[2] != -32768)
		{
			temp_vector.add("" + buffer[2]);
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Channel Flags 1-6");
		if (buffer[9] != -32768)
		{
			temp_vector.add("" + buffer[9]);
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Channel Flags 7-12");
		if (buffer[10] != -32768)
		{
			temp_vector.add("" + buffer[10]);
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Channel Flags 13-18");
		if (buffer[11] != -32768)
		{
			temp_vector.add("" + buffer[11]);
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Quality Test Flags 1-5");
		if (buffer[12] != -32768)
		{
			temp_vector.add("" + buffer[12]);
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Quality Test Flags 6-10");
		if (buffer[13] != -32768)
		{
			temp_vector.add("" + buffer[13]);
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Skin Temp Chan Selection Flag");
		if (buffer[14] != -32768)
		{
			temp_vector.add("" + buffer[14]);
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Recursive Filter Flag");
		if (buffer[15] != -32768)
		{
			temp_vector.add("" + buffer[15]);
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Detector Number");
		if (buffer[16] != -32768)
		{
			temp_vector.add("" + buffer[16]);
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add(" ");
		temp_vector.add(" ");
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Bi-directional Reflectance");
		if (buffer[89] != -32768)
		{
			temp_vector.add(EdgeUtils.twoDigits((float)buffer[89]/100f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Solar Zenith Angle");
		if (buffer[90] != -32768)
		{
			temp_vector.add(EdgeUtils.twoDigits((float)buffer[90]/100f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Local Zenith Angle");
		if (buffer[91] != -32768)
		{
			temp_vector.add(EdgeUtils.twoDigits((float)buffer[91]/100f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Conv Available Pot Energy");
		if (buffer[92] != -32768)
		{
			temp_vector.add(EdgeUtils.oneDigit((float)buffer[92]/1f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Retrieval Type");
		if (buffer[95] != -32768)
		{
			temp_vector.add("" + buffer[95]);
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Skin Temperature");
		if (buffer[96] != -32768)
		{
			temp_vector.add(EdgeUtils.twoDigits((float)buffer[96]/100f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Total Precipitable Water");
		if (buffer[97] != -32768)
		{
			temp_vector.add(EdgeUtils.twoDigits((float)buffer[97]/100f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Lifted Index");
		if (buffer[98] != -32768)
		{
			temp_vector.add(EdgeUtils.twoDigits((float)buffer[98]/100f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Guess TPW");
		if (buffer[99] != -32768)
		{
			temp_vector.add(EdgeUtils.twoDigits((float)buffer[99]/100f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Guess Lifted Index");
		if (buffer[100] != -32768)
		{
			temp_vector.add(EdgeUtils.twoDigits((float)buffer[100]/100f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add(" ");
		temp_vector.add(" ");
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Precipitable Water (1000-900 mb)");
		if (buffer[101] != -32768)
		{
			temp_vector.add(EdgeUtils.twoDigits((float)buffer[101]/100f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Precipitable Water (900-700 mb)");
		if (buffer[102] != -32768)
		{
			temp_vector.add(EdgeUtils.twoDigits((float)buffer[102]/100f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Precipitable Water (700-300 mb)");
		if (buffer[103] != -32768)
		{
			temp_vector.add(EdgeUtils.twoDigits((float)buffer[103]/100f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector(2);
		temp_vector.add("Long Wave Flux");
		if (buffer[104] != -32768)
		{
			temp_vector.add(EdgeUtils.twoDigits((float)buffer[104]/100f));
		}
		else
		{
			temp_vector.add("not available");
		}
		data.add(temp_vector);

		temp_vector = new Vector();
		temp_vector.add(" ");
		temp_vector.add(" ");
		data.add(temp_vector);

		// create stability parameters here
                float[] pressures = getPressureLevels();
                float[] temperatures = getRetrievedTemps();
                // The mixing ratios are passed in the dewpoint position to Stability.
                float[] dewpoints = EdgeUtils.convertToMixingRatio(pressures, getRetrievedDewpoints());
                // stability information
                Stability stab = new Stability(pressures, temperatures, pressures, dewpoints);
		// Reads 33 parameters; stab_data[3] is appended only when stab_data[2] is not blank.
		for(int st = 0; st < 33; st++)
		{
			String[] stab_data = stab.getStabilityParameter(st);
			temp_vector = new Vector(2);
			temp_vector.add(stab_data[0] + " (" + stab_data[1] + ")");
			String text = stab_data[2];
			if (!text.equals(" ") && !text.equals(""))
			{
				text += " " + stab_data[3];
			}
			temp_vector.add(text);
			data.add(temp_vector);
		}

		// create the actual table
		JTable table = new JTable(data, headers);
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

		JPanel panel = new JPanel();
		panel.setBackground(Color.white);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(table);

		return_vector.add(panel);
		return return_vector;
	}

	private Vector buildLevelDataTable()
	{
		Vector return_vector = new Vector();

		// add small label to start things off
		return_vector.add(new JLabel(" "));
		return_vector.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));

		// set up the headers
		Vector headers = new Vector();
		headers.add("Pressure");
		headers.add("Temperature");
		headers.add("1st Guess\nTemperature");
		headers.add("Dewpoint\nTemperature");
		headers.add("1st Guess\nDwpt Temp");
		headers.add("Geopotential\nHeight");

		// set up the data
		Vector data = new Vector();
		Vector temp_vector;

		// j runs from 40 down to 0, so each column reads its block from the highest index down;
		// pressures go from buffer[155] to buffer[115].
		for(int j = 40; j >= 0; j--)
		{
			temp_vector = new Vector(6);
			if (buffer[41 + 74 + j] != -32768)
			{
				temp_vector.add(EdgeUtils.oneDigit((float)buffer[41 + 74 + j]/10f));
			}
			else
			{
				temp_vector.add(" ");
			}
			if (buffer[82 + 74 + j] != -32768)
			{
				temp_vector.add(EdgeUtils.twoDigits((float)buffer[82 + 74 + j]/100f));
			}
			else
			{
				temp_vector.add(" ");
			}
			if (buffer[205 + 74 + j] != -32768)
			{
				temp_vector.add(EdgeUtils.twoDigits((float)buffer[205 + 74 + j]/100f));
			}
			else
			{
				temp_vector.add(" ");
			}
			if (buffer[123 + 74 + j] != -32768)
			{
				temp_vector.add(EdgeUtils.twoDigits((float)buffer[123 + 74 + j]/100f));
			}
			else
			{
				temp_vector.add(" ");
			}
			if (buffer[246 + 74 + j] != -32768)
			{
				temp_vector.add(EdgeUtils.twoDigits((float)buffer[246 + 74 + j]/100f));
			}
			else
			{
				temp_vector.add(" ");
			}
			if (buffer[164 + 74 + j] != -32768)
			{
				temp_vector.add("" + buffer[164 + 74 + j]);
			}
			else
			{
				temp_vector.add(" ");
			}
			data.add(temp_vector);
		}

		JTable table = new JTable(data, headers);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// allow the header of the table to wrap and keep this formatting
		MultiLineHeaderRenderer mhr = new MultiLineHeaderRenderer();
		Enumeration enumer = table.getColumnModel().getColumns();
		while(enumer.hasMoreElements())
		{
			((TableColumn)enumer.nextElement()).setHeaderRenderer(mhr);
		}

		EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

		// put the header and the table together on an inner panel,
		//	then place that on a left-aligned outer panel
		JPanel temp = new JPanel();
		temp.setBackground(Color.white);
		temp.setLayout(new BorderLayout());
		temp.add(table.getTableHeader(), BorderLayout.PAGE_START);
		temp.add(table, BorderLayout.CENTER);

		JPanel panel = new JPanel();
		panel.setBackground(Color.white);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(temp);

		return_vector.add(panel);
		return return_vector;
	}

	private Vector buildBrightnessTemperatureTable()
	{
		Vector return_vector = new Vector();

		// add small label to start things off
		return_vector.add(new JLabel(" "));

		return_vector.add(new JLabel("<html><font size=+1><b>Brightness Temperatures</b></font></html>"));

		// set up the headers
		Vector headers = new Vector();
		headers.add("Level");
		headers.add("Observed\n(TBO)");
		headers.add("Bias Corrected\n(TBB)");
		headers.add("1st Guess\n(TBC)");
		headers.add("Sounding\n(TBR)");

		// set up the data
		Vector data = new Vector();
		Vector temp_vector;

		// 18 channels: observed buffer[17..34], bias corrected [35..52], first guess [53..70] and
		// sounding [71..88], all in hundredths.
		for(int j = 0; j < 18; j++)
		{
			temp_vector = new Vector(5);
			temp_vector.add("" + (j + 1));

			if (buffer[16 + 1 + j] != -32768)
			{
				temp_vector.add(EdgeUtils.twoDigits((float)buffer[16 + 1 + j]/100f));
			}
			else
			{
				temp_vector.add(" ");
			}
			if (buffer[34 + 1 + j] != -32768)
			{
				temp_vector.add(EdgeUtils.twoDigits((float)buffer[34 + 1 + j]/100f));
			}
			else
			{
				temp_vector.add(" ");
			}
			if (buffer[52 + 1 + j] != -32768)
			{
				temp_vector.add(EdgeUtils.twoDigits((float)buffer[52 + 1 + j]/100f));
			}
			else
			{
				temp_vector.add(" ");
			}
			if (buffer[70 + 1 + j] != -32768)
			{
				temp_vector.add(EdgeUtils.twoDigits((float)buffer[70 + 1 + j]/100f));
			}
			else
			{
				temp_vector.add(" ");
			}
			data.add(temp_vector);
		}

		JTable table = new JTable(data, headers);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// allow the header of the table to wrap and keep this formatting
		MultiLineHeaderRenderer mhr = new MultiLineHeaderRenderer();
		Enumeration enumer = table.getColumnModel().getColumns();
		while(enumer.hasMoreElements())
		{
			((TableColumn)enumer.nextElement()).setHeaderRenderer(mhr);
		}

		EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

		// put the header and the table together on an inner panel,
		//	then place that on a left-aligned outer panel
		JPanel temp = new JPanel();
		temp.setBackground(Color.white);
		temp.setLayout(new BorderLayout());
		temp.add(table.getTableHeader(), BorderLayout.PAGE_START);
		temp.add(table, BorderLayout.CENTER);

		JPanel panel = new JPanel();
		panel.setBackground(Color.white);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(temp);

		return_vector.add(panel);
		return return_vector;
	}

	/**** Externalizable methods ****/
	public void writeExternal(ObjectOutput o) throws IOException
	{
		// The map holds names, the record buffer and the bit sets, but not the open streams,
		// staging buffers or earliest_data and latest_data; a restored object starts with the
		// -32768 range from GoesRecord().
		HashMap map = new HashMap();

		map.put("file_name", file_name);
		map.put("data_group_name", data_group_name);
		map.put("platform_number", Integer.valueOf(platform_number));
		map.put("data_group_type", Integer.valueOf(data_group_type));
		map.put("is_baseline_group", Boolean.valueOf(is_baseline_group));
		map.put("contains_data", Boolean.valueOf(contains_data));
		map.put("buffer", buffer);

		map.put("contains_data_filename", contains_data_filename);
		map.put("time_diff_filename", time_diff_filename);
		map.put("dist_diff_filename", dist_diff_filename);
		map.put("date_filename", date_filename);
		map.put("time_filename", time_filename);
		map.put("lat_filename", lat_filename);
		map.put("lon_filename", lon_filename);
		map.put("qc_filename", qc_filename);
		map.put("daynight_filename", daynight_filename);

		map.put("number_of_records", Integer.valueOf(number_of_records));
		map.put("buffer_index", Integer.valueOf(buffer_index));

		// bitsets
		map.put("display_record", display_record);
		map.put("availability_bit_set", availability_bit_set);
		map.put("qc_bit_set", qc_bit_set);
		map.put("daynight_bit_set", daynight_bit_set);

		// send out the object
		o.writeObject(map);
	}

	public void readExternal(ObjectInput i) throws IOException, ClassNotFoundException
	{
		// read in the object first
		HashMap map = (HashMap)i.readObject();

		// parse out all of the map objects
		if (map.containsKey("file_name"))
		{
			file_name = (String)map.get("file_name");
		}
		if (map.containsKey("data_group_name"))
		{
			data_group_name = (String)map.get("data_group_name");
		}
		if (map.containsKey("platform_number"))
		{
			platform_number = ((Integer)map.get("platform_number")).intValue();
		}
		if (map.containsKey("data_group_type"))
		{
			data_group_type = ((Integer)map.get("data_group_type")).intValue();
		}
		if (map.containsKey("is_baseline_group"))
		{
			is_baseline_group = ((Boolean)map.get("is_baseline_group")).booleanValue();
		}
		if (map.containsKey("contains_data"))
		{
			contains_data = ((Boolean)map.get("contains_data")).booleanValue();
		}
		if (map.containsKey("buffer"))
		{
			buffer = (short[])map.get("buffer");
		}

		// filenames
		if (map.containsKey("contains_data_filename"))
		{
			contains_data_filename = (String)map.get("contains_data_filename");
		}
		if (map.containsKey("time_diff_filename"))
		{
			time_diff_filename = (String)map.get("time_diff_filename");
		}
		if (map.containsKey("dist_diff_filename"))
		{
			dist_diff_filename = (String)map.get("dist_diff_filename");
		}
		if (map.containsKey("date_filename"))
		{
			date_filename = (String)map.get("date_filename");
		}
		if (map.containsKey("time_filename"))
		{
			time_filename = (String)map.get("time_filename");
		}
		if (map.containsKey("lat_filename"))
		{
			lat_filename = (String)map.get("lat_filename");
		}
		if (map.containsKey("lon_filename"))
		{
			lon_filename = (String)map.get("lon_filename");
		}
		if (map.containsKey("qc_filename"))
		{
			qc_filename = (String)map.get("qc_filename");
		}
		if (map.containsKey("daynight_filename"))
		{
			daynight_filename = (String)map.get("daynight_filename");
		}

		// numbers
		if (map.containsKey("number_of_records"))
		{
			number_of_records = ((Integer)map.get("number_of_records")).intValue();
		}
		if (map.containsKey("buffer_index"))
		{
			buffer_index = ((Integer)map.get("buffer_index")).intValue();
		}

		// bitsets
		if (map.containsKey("display_record"))
		{
			display_record = (BitSet)map.get("display_record");
		}
		if (map.containsKey("availability_bit_set"))
		{
			availability_bit_set = (BitSet)map.get("availability_bit_set");
		}
		if (map.containsKey("qc_bit_set"))
		{
			qc_bit_set = (BitSet)map.get("qc_bit_set");
		}
		if (map.containsKey("daynight_bit_set"))
		{
			daynight_bit_set = (BitSet)map.get("daynight_bit_set");
		}
	}
}
