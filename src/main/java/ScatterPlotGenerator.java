import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.ProgressMonitor;

/**
 * ScatterPlotGenerator is a class used to generate scatter plots from
 * user supplied profile sets and statistics.
 */

public class ScatterPlotGenerator implements Runnable
{
    /** Parent window of data modifier. */
    private JFrame parent_window;

    /** A reference to the object reading the dataset file. */
    private PdispFileData file_data;

    /** A reference to the object containing window settings data. */
    private PdispWindowSettings window_settings;

    /** The number of data groups. */
    private int num_data_groups;

    /** The baseline profile (group*100 + subgroup). */
    private int baseline_profile;

    /** The baseline group. */
    private int base_group;

    /** The baseline subgroup. */
    private int base_subgroup;

    /** The index number of the baseline profile. */
    private int base_index;

    /** The set description. */
    private String set_description;

    /** Flags indicating profiles to use. */
    private boolean[] use_profile;

    /** An array containing names of all available profiles. */
    private String[][] profile_names;

    /** An array containing the indices of the selected profiles. */
    private int[] profile_indices;

    /** An array containing the indices of the profiles used in the statistics. */
    private int[] used_profiles;

    /** The number of selected profiles. */
    private int num_profiles;

    /** A flag indicating the type of pressures to use. */
    private int selected_pressures;

    /** A flag indicating if level statistics should be computed. */
    private boolean do_level_stats;

    /** Flag to indicate whether all pressures should be present. */
    private boolean all_values_must_be_present;

    /** The earliest and latest dates. */
    private long[] date_range;

    /** Current offset in dataset file. */
    private long current_offset;

    /** The number of collocations found. */
    private int num_records;

    /** The number of collocations used. */
    private int num_used_records;

    /** The temp directory for this window. */
    private String temp_directory;

    /** The file name of the baseline profile data. */
    private String temp_baseline_file_name;

    /** The file names of the VSTAT data. */
    private String[] temp_vstat_file_names;

    /** Flag indicating if the file was read correctly. */
    private boolean file_read_correctly;

    /** Flag indicating if processing was canceled. */
    private boolean processing_canceled;

    /** The output file directory. */
    private String output_file_dir;

    /** The output file name. */
    private String output_file_name;

    /** The random access file used to write the data. */
    private RandomAccessFile out;

    /** File pointer to the end of the header. */
    private long header_length;

    /** File pointer to the beginning of the temperature section. */
    private long temperature_offset;

    /** File pointer to the beginning of the water vapor section. */
    private long water_vapor_offset;

    /** File pointer to the beginning of the relative humidity section. */
    private long relative_humidity_offset;

    /** The number of temperature pressure levels to use. */
    private int num_temp_levels;

    /** The number of water vapor pressure levels to use. */
    private int num_wvap_levels;

    /** The retrieved temperature pressure levels to use. */
    private float[] temp_pressures_to_use;

    /** The retrieved water vapor pressure levels to use. */
    private float[] wvap_pressures_to_use;

    /** The retrieved temperature pressure level boundaries. */
    private float[] temp_boundary_pressures;

    /** The retrieved water vapor pressure level boundaries. */
    private float[] wvap_boundary_pressures;

    /** The baseline group temperature means. */
    private float[][] temp_baseline_means;

    /** The baseline group water vapor means. */
    private float[][] wvap_baseline_means;

    /** The baseline group relative humidity means. */
    private float[][] rhum_baseline_means;

    /** The selected group temperature means. */
    private float[][] temp_profile_means;

    /** The selected group water vapor means. */
    private float[][] wvap_profile_means;

    /** The selected group relative humidity means. */
    private float[][] rhum_profile_means;

    /** The temperature mean bias between selected and baseline groups. */
    private float[][] temp_bias;

    /** The temperature standard deviation between selected and baseline groups. */
    private float[][] temp_stddev;

    /** The temperature rms error between selected and baseline groups. */
    private float[][] temp_rms;

    /** The temperature coefficient of determination. */
    private float[][] temp_rsquared;

    /** The temperature slope. */
    private float[][] temp_slope;

    /** The temperature y-intercept. */
    private float[][] temp_yintercept;

    /** The water vapor mean bias between selected and baseline groups. */
    private float[][] wvap_bias;

    /** The water vapor standard deviation between selected and baseline groups. */
    private float[][] wvap_stddev;

    /** The water vapor rms error between selected and baseline groups. */
    private float[][] wvap_rms;

    /** The water vapor coefficient of determination. */
    private float[][] wvap_rsquared;

    /** The water vapor slope. */
    private float[][] wvap_slope;

    /** The water vapor y-intercept. */
    private float[][] wvap_yintercept;

    /** The relative humidity mean bias between selected and baseline groups. */
    private float[][] rhum_bias;

    /** The relative humidity standard deviation between selected and baseline groups. */
    private float[][] rhum_stddev;

    /** The relative humidity rms error between selected and baseline groups. */
    private float[][] rhum_rms;

    /** The relative humidity coefficient of determination. */
    private float[][] rhum_rsquared;

    /** The relative humidity slope. */
    private float[][] rhum_slope;

    /** The relative humidity y-intercept. */
    private float[][] rhum_yintercept;

    /** A flag indicating whether the progress bar should be shown. */
    private boolean show_progress;

    /** Progress monitor. */
    private ProgressMonitor progress_monitor;

    /** The progress monitor count. */
    private int progress_count;

    /** The size of the input buffer. */
    private int BUFFER_SIZE = 100;




    /** Data processing thread. */
    private Thread thread;

    /** List of scatter plot generator listeners. */
    private Vector listeners;




    /**
     * Constructor for the ScatterPlotGenerator class.
     *
     * @param output_file_dir    the output file directory.
     * @param output_file_name   the output file name.
     */

    public ScatterPlotGenerator(String output_file_dir, String output_file_name)
    {
        // Only the output location is fixed here; everything describing the run is supplied later
        // by computeStats.
        this.output_file_dir = output_file_dir;
        this.output_file_name = output_file_name;

        // Set the base group and subgroup.
        base_group = 0;
        // Placeholders only; computeStats recomputes base_group and base_subgroup from the
        // baseline code before the worker thread starts.
        base_subgroup = 0;

        // Initialize the do_level_stats flag (this is turned off when using layer pressures.)
        do_level_stats = true;

        // Initialize the listeners.
        listeners = new Vector();
    }




    /**
     * This method starts a thread which computes the requested group statistics.
     *
     * @param parent_window                 The parent Frame of the Dialog.
     * @param listener                      The listener to respond to datafile events.
     * @param window_name                   The name of the window creating the scatter plot.
     * @param file_data                     The data file object.
     * @param window_settings               The window settings object.
     * @param use_profile                   A flag indicating the profiles to use.
     * @param set_description               The name of the profile set.
     * @param baseline_profile              The profile to use as a baseline.
     * @param selected_pressures            A flag indicating which pressure levels to use.
     * @param all_values_must_be_present    A flag indicating whether all profiles must contain a specific value before the record is used.
     * @param profile_names                 An array containing names of all available profiles.
     * @param profile_indices               An array containing the indices of the selected profiles.
     * @param date_range                    The date range of the file.
     */

    public void computeStats(JFrame parent_window, ScatterPlotGeneratorListener listener, String window_name, PdispFileData file_data, PdispWindowSettings window_settings, boolean[] use_profile, String set_description, int baseline_profile, int selected_pressures, boolean all_values_must_be_present, String[][] profile_names, int[] profile_indices, long[] date_range)
    {
        // Set the parent window handler.
        this.parent_window = parent_window;

        // Attach to the file reading objects.
        this.file_data = file_data;
        this.window_settings = window_settings;

        // Initialize various variables.
        this.profile_names = profile_names;
        this.use_profile = use_profile;
        this.set_description = set_description;
        this.baseline_profile = baseline_profile;
        this.selected_pressures = selected_pressures;
        this.all_values_must_be_present = all_values_must_be_present;
        this.profile_names = profile_names;
        this.profile_indices = profile_indices;
        this.date_range = date_range;

        // How many profiles are selected for the statistics.
        num_profiles = 0;
        // num_profiles counts the true flags in use_profile and sizes used_profiles and every
        // per-group statistics array.
        for (int profile=0; profile<use_profile.length; profile++) {
            if (use_profile[profile]) num_profiles++;
        }

        // Place the indices of the profiles to keep in a special index array of limited size.
        used_profiles = new int[num_profiles];
        // Packs the codes of the selected entries in order. For example, use_profile {true, false,
        // true} with profile_indices {101, 102, 201} gives used_profiles {101, 201}.
        // profile_indices must be at least as long as use_profile.
        int used_index = -1;
        for (int profile=0; profile<use_profile.length; profile++) {
            if (use_profile[profile]) {
                used_index++;
                used_profiles[used_index] = profile_indices[profile];
            }
        }

        // Create path for directory to create the temporary files.
        String property = System.getProperty("file.separator");
        // The directory is user.dir/pdisp_dir/windows/<window_name>/scatter_temp, joined with the
        // platform separator, so each window gets its own scratch area.
        temp_directory = System.getProperty("user.dir") + property + "pdisp_dir" + property + "windows" + property + window_name + property + "scatter_temp";

        // Show the progress bar.
        show_progress = true;

        // How many data groups.
        num_data_groups = file_data.getNumberOfPlatforms();

        // Find the baseline group and subgroup.
        base_group = baseline_profile / 100;
        base_subgroup = baseline_profile % 100;

        // Add the listener.
        listeners.add(listener);

        // Create a thread to initialize the statistics.
        thread = new Thread(this);
        // Every field above is assigned before start(), which makes the values visible to the
        // worker thread. Nothing guards them if computeStats is called again while a run is still
        // going.
        thread.start();
    }




    /**
     * The run method for this thread.
     */

    @Override
    public void run()
    {
        // Initialize a flag which indicates if processing was canceled.
        processing_canceled = false;

        // Be default, assume you will compute the level statistics and intialize the 100 level pressures.
        do_level_stats = true;
        // These 100-level pressures are the default. Any selected_pressures value other than 1 to
        // 5 keeps them.
        temp_pressures_to_use = PressureLevels.get100LevelPressures();
        wvap_pressures_to_use = PressureLevels.get100LevelPressures();

        // If the standard pressures are chosen, set the level pressures to those.
        if (selected_pressures == 1) {
            temp_pressures_to_use = PressureLevels.getPressures();
            wvap_pressures_to_use = PressureLevels.getPressures();

        // If analysis pressures are chosen, set the level pressures to the selected analysis ones.
        } else if (selected_pressures == 2) {
            temp_pressures_to_use = PressureLevels.getAnalysisPressures();
            wvap_pressures_to_use = PressureLevels.getAnalysisPressures();

        // If NCDC pressures is chosen, set the level pressures to the NCDC ones.
        } else if (selected_pressures == 3) {
            temp_pressures_to_use = PressureLevels.getNCDCTempPressures();
            wvap_pressures_to_use = PressureLevels.getNCDCWaterVaporPressures();
            
        // If layer pressures is chosen, set the level pressures to the layer midpoints.
        } else if (selected_pressures == 4) {
            // The two layer choices turn off level statistics and are the only branches that set
            // the boundary arrays. The reader receives those arrays for every choice.
            do_level_stats = false;
            temp_pressures_to_use = PressureLevels.getTemperatureLayerMidpoints();
            wvap_pressures_to_use = PressureLevels.getMoistureLayerMidpoints();
            temp_boundary_pressures = PressureLevels.getTemperatureLayerBoundaryPressures();
            wvap_boundary_pressures = PressureLevels.getMoistureLayerBoundaryPressures();
            
        // If coarse layer pressures is chosen, set the level pressures to the coarse layer midpoints.
        } else if (selected_pressures == 5) {
            do_level_stats = false;
            temp_pressures_to_use = PressureLevels.getCoarseTemperatureLayerMidpoints();
            wvap_pressures_to_use = PressureLevels.getCoarseMoistureLayerMidpoints();
            temp_boundary_pressures = PressureLevels.getCoarseTemperatureLayerBoundaryPressures();
            wvap_boundary_pressures = PressureLevels.getCoarseMoistureLayerBoundaryPressures();
        }

        // Set the number of temperature and water vapor levels which will be used in computing the statistics.
        num_temp_levels = temp_pressures_to_use.length;
        num_wvap_levels = wvap_pressures_to_use.length;

        // Initialize certain variables.
        initializeVariables();

        // Write the file header.
        createOutputHeader();

        // Get the number of collocated records.
        num_records = window_settings.getNumberOfCollocations();

        // Get the number of records which will be used in computing the statistics.
        num_used_records =  window_settings.getNumberOfAvailableRecords();

        // If a progress bar is desired, create it.
        if (show_progress) {
            // The progress range is split into hundreds: num_profiles+1 for reading, one for
            // building the stat blocks and one for the statistics. With 2 profiles the maximum is
            // 500: reading takes 0-300, the blocks 300-400 and the statistics 400-500.
            int steps = num_profiles + 3;
            progress_monitor = new ProgressMonitor(parent_window, "Generating scatter plot...                          ", "Initializing..............................................", 0, steps*100);
            progress_monitor.setProgress(0);
            progress_count = 0;

            // The progress monitor will only appear after a specified amount of time has elapsed.
            progress_monitor.setMillisToDecideToPopup(1000);
        }
        int progress_offset = 0;

        // Create a temporary directory to store the baseline and selected profiles.
        new File(temp_directory).mkdirs();

        // Create the temporary directory.
        new File(temp_directory).mkdirs();

        // Convert the baseline profile to use the platform ID of its group.
        int group = baseline_profile / 100;
        int subgroup = baseline_profile % 100;
        // Replaces the group number with that group's platform ID and keeps the subgroup. If group
        // 3 had platform ID 12, code 305 would become 1205. The field is overwritten, so from here
        // on the group*100 form survives only in base_group and base_subgroup.
        baseline_profile = 100 * file_data.getPlatformID(group) + (baseline_profile % 100);

        // Read the baseline and selected profiles.
        PdispFileReader pdisp_file_reader = new PdispFileReader(file_data, window_settings);
        // The reader reports progress between progress_offset and progress_offset +
        // 100*(num_profiles+1), the reading share reserved above.
        Vector result = pdisp_file_reader.readScatterPlotData(parent_window, temp_directory, baseline_profile, used_profiles, false, do_level_stats, temp_pressures_to_use, wvap_pressures_to_use, temp_boundary_pressures, wvap_boundary_pressures, show_progress, progress_monitor, progress_offset, progress_offset+(100*(num_profiles+1)));
        progress_offset = progress_offset + (100*(num_profiles+1));

        // Check to see if there was an error during the file reading.
        if (result == null || out == null) {
            // A null result or an unopened output file means failure. No statistics are built,
            // and listeners later receive a null file name.
            file_read_correctly = false;
            EdgeUtils.closeQuietly(out);

        // All the data was read correctly.
        } else {

            // Keep track of the number of available records with non-missing data.
            num_used_records = ((Integer)result.elementAt(0)).intValue();

            // Get the file names of the temporary files.
            temp_baseline_file_name = (String)result.elementAt(1);
            temp_vstat_file_names = (String[])result.elementAt(2);

            // Create the empty statistics blocks in the file.
            createStatBlocks(progress_offset, progress_offset+100);
            progress_offset = progress_offset + 100;

            // Store beginning of other sections.
            try {

                // Store the offset values in the header array.
                out.seek(432);
                // Byte 432 is the second int of header field 3: 4 magic + 4 version + 400
                // description + 20 field-2 bytes puts field 3 at 428. These four ints replace
                // -0x8000 fillers, and calculateStatistics and writeStatisticsToFile read the
                // offsets back from here. The casts keep 32 bits, so each section must start below
                // 2^31 bytes.
                out.writeInt((int)temperature_offset);
                out.writeInt((int)water_vapor_offset);
                out.writeInt((int)relative_humidity_offset);
                out.writeInt(0);
                // The writer is closed here. The two later steps open their own handles on the
                // same path.
                out.close();

            // If there is a problem reading or writing to the file, catch the error.
            } catch (Exception e) {
                // A failure is only printed. The statistics steps still run and read whatever the
                // header holds.
                e.printStackTrace();
            }

            // Calculate the statistics between the baseline and selected groups for temperature, water vapor, and relative humidity.
            calculateStatistics(progress_offset, progress_offset+100);
            progress_offset = progress_offset + 100;

            // Write the statistical components to file.
            writeStatisticsToFile();
        }

        // Close the progress bar.
        if (show_progress == true && !progress_monitor.isCanceled()) {
            // A monitor the user canceled is left alone rather than closed a second time.
            progress_monitor.close();
        }

        // This indicates an error happened or the process was canceled.
        if (file_read_correctly == false || processing_canceled == true) output_file_name = null;

        // Indicate that the statistics were calculated and send the file name of the data.
        generateEvent(output_file_name);

        // Remove all temporary files.
        removeTemporaryFiles();
    }




    /**
     * This function initializes variables.
     */

    private void initializeVariables()
    {
        // Get the number of overall groups and subgroups.
        num_data_groups = file_data.getNumberOfPlatforms();

        // Find the array index of the baseline profile.
        base_index = 0;
        // Scans every entry of profile_indices for the baseline group and
        // subgroup. The last match wins, and with no match base_index stays 0.
        for (int profile=0; profile<profile_indices.length; profile++) {

            // Find the baseline group and index from the selected profiles.
            int group = profile_indices[profile] / 100;
            int subgroup = profile_indices[profile] % 100;
            if (group == base_group && subgroup == base_subgroup) {
                base_index = profile;
            }
        }
    }




    /**
     * This function creates the output header.
     */

    private void createOutputHeader()
    {
        // Byte layout of the header: magic and version at 0, description at 8, field 2 at 408,
        // field 3 at 428, dates at 464, field 6 at 488, field 7 at 508, profile count at 896,
        // per-profile entries from 900. Other methods seek to 432 and 896 directly, so field sizes
        // must not change.
        try {

            // Open the output data file in read/write mode.
            String path = output_file_dir + System.getProperty("file.separator") + output_file_name;
            File file = new File(path);
            // Mode "rw" creates the file if needed and does not truncate it. Bytes past what this
            // run writes are kept.
            out = new RandomAccessFile(file, "rw");

            // File pointer to the beginning of the file.
            out.seek(0);

            // Magic number of the file.
            out.writeInt(83678482);

            // Version number.
            out.writeInt(-0x8000);

            // Field 1: Set description.
            int[] field = new int[100];
            // Each character goes out as a 4-byte int. The description is cut at 100 characters
            // and padded with spaces (code 32), so "Set A" gives 5 codes followed by 95 spaces.
            for (int i=0; i<field.length; i++) field[i] = 32;
            for (int i=0; i<set_description.length(); i++) {
                if (i < field.length) field[i] = (int)(set_description.charAt(i));
            }
            for (int i=0; i<field.length; i++) out.writeInt(field[i]);

            // Field 2: Unused space.
            for (int i=0; i<0+5; i++) out.writeInt(-0x8000);

            // Field 3: Unused space.
            out.writeInt(-0x8000);
            // Field 3 is nine filler ints at bytes 428-463. run() later overwrites the second
            // through fifth with the three section offsets and a zero.
            out.writeInt(-0x8000);
            out.writeInt(-0x8000);
            out.writeInt(-0x8000);
            for (int i=0; i<5; i++) out.writeInt(-0x8000);

            // Fields 4-5: The start and end dates of the collocation file.
		    int month, day, year;
		    // date_range/10000 must fit in an int. The result is split by digit position: year is
		    // everything above the sixth digit from the right, month the third to sixth digits,
		    // and day the last two.
		    int start_date = (int)(date_range[0]/10000);
			year = start_date / 1000000;
			month = (start_date % 1000000) / 100;
			day = start_date % 100;
            out.writeInt(year);
            out.writeInt(month);
            out.writeInt(day);
		    int end_date = (int)(date_range[1]/10000);
			year = end_date / 1000000;
			month = (end_date % 1000000) / 100;
			day = end_date % 100;
            out.writeInt(year);
            out.writeInt(month);
            out.writeInt(day);

            // Field 6: Unused space.
            for (int i=0; i<5; i++) out.writeInt(-0x8000);

            // Field 7: Baseline group and subgroup.
            out.writeInt(base_group*100+base_subgroup);
            field = new int[96];
            for (int i=0; i<field.length; i++) field[i] = 32;
            String baseline_name_1 = profile_names[base_index][0].trim();
            String baseline_name_2 = profile_names[base_index][1].trim();
            // The two name parts are joined with a space only when they differ. "A" and "B" give
            // "A B", while "A" and "A" give "A".
            if (!baseline_name_1.equals(baseline_name_2)) baseline_name_2 = baseline_name_1 + " " + baseline_name_2;
            for (int i=0; i<baseline_name_2.length(); i++) {
                if (i < field.length) field[i] = (int)(baseline_name_2.charAt(i));
            }
            for (int i=0; i<field.length; i++) out.writeInt(field[i]);

            // Field 8: Number of profiles to use.
            out.writeInt(num_profiles);

            // Fields 9+: Indices, unused space, and names of the individual profiles.
            for (int profile=0; profile<use_profile.length; profile++) {

                // Add the selected profiles.
                if (use_profile[profile]) {

                    // Group and subgroup numbers and unused space.
                    out.writeInt(profile_indices[profile]);
                    out.writeInt(-0x8000);
                    out.writeInt(-0x8000);
                    out.writeInt(-0x8000);

                    // Create the name of the profile.
                    field = new int[96];
                    String name_1 = profile_names[profile][0].trim();
                    String name_2 = profile_names[profile][1].trim();
                    String name = "";
                    if (name_1.equals(name_2)) name = name_1;
                    else name = name_1 + " " + name_2;
                    for (int i=0; i<field.length; i++) field[i] = 32;
                    for (int i=0; i<name.length(); i++) {
                        if (i < field.length) field[i] = (int)(name.charAt(i));
                    }

                    // Write everything to file.
                    for (int i=0; i<field.length; i++) out.writeInt(field[i]);
                }
            }

            // This indicates the ending of the header information and the beginning of the data blocks.
            header_length = out.getFilePointer();

        // Catch exception errors in the reading or writing of the file.
        } catch (Exception e) {
            // Errors are only printed. run() carries on to the next step either way.
            e.printStackTrace();
        }
    }




    /**
     * This method creates the stat blocks of the data in the scatter plot file.
     */

    private void createStatBlocks(int progress_offset, int progress_max)
    {
        // Get number of collocations and number of memory records.
        int num_collocations = window_settings.getNumberOfCollocations();
        int num_records = 0;

        // Try to create the stat tables for the scatter plot file.
        try {

            // Get the number of available records.
            num_records = window_settings.getNumberOfAvailableRecords();

            // Initialize arrays for storing statistics for the scatter plot files.
            float[] temp_min = new float[num_temp_levels];
            // The 999999 and -999999 start values mark "nothing seen". Any still present when
            // written are replaced by -0x8000.
            Arrays.fill(temp_min, 999999.0f);
            float[] temp_max = new float[num_temp_levels];
            Arrays.fill(temp_max, -999999.0f);
            float[] wvap_min = new float[num_wvap_levels];
            Arrays.fill(wvap_min, 999999.0f);
            float[] wvap_max = new float[num_wvap_levels];
            Arrays.fill(wvap_max, -999999.0f);
            float[] rhum_min = new float[num_wvap_levels];
            Arrays.fill(rhum_min, 999999.0f);
            float[] rhum_max = new float[num_wvap_levels];
            Arrays.fill(rhum_max, -999999.0f);

            // Initialize simple counts and minimums and maximums for the baseline and profile groups.
            int[][] temp_count = new int[num_profiles][num_temp_levels];
            int[][] wvap_count = new int[num_profiles][num_wvap_levels];
            int[][] rhum_count = new int[num_profiles][num_wvap_levels];
            float[][] temp_group_min = new float[num_profiles][num_temp_levels];
            float[][] temp_group_max = new float[num_profiles][num_temp_levels];
            float[][] wvap_group_min = new float[num_profiles][num_wvap_levels];
            float[][] wvap_group_max = new float[num_profiles][num_wvap_levels];
            float[][] rhum_group_min = new float[num_profiles][num_wvap_levels];
            float[][] rhum_group_max = new float[num_profiles][num_wvap_levels];

            // Initialize baseline group sums and means.
            temp_baseline_means = new float[num_profiles][num_temp_levels];
            wvap_baseline_means = new float[num_profiles][num_wvap_levels];
            rhum_baseline_means = new float[num_profiles][num_wvap_levels];
            // Despite the name, *_baseline_count and *_profile_count hold running sums. The int
            // *_count arrays hold the number of pairs added.
            float[][] temp_baseline_count = new float[num_profiles][num_temp_levels];
            float[][] wvap_baseline_count = new float[num_profiles][num_wvap_levels];
            float[][] rhum_baseline_count = new float[num_profiles][num_wvap_levels];
            temp_profile_means = new float[num_profiles][num_temp_levels];
            wvap_profile_means = new float[num_profiles][num_wvap_levels];
            rhum_profile_means = new float[num_profiles][num_wvap_levels];
            float[][] temp_profile_count = new float[num_profiles][num_temp_levels];
            float[][] wvap_profile_count = new float[num_profiles][num_wvap_levels];
            float[][] rhum_profile_count = new float[num_profiles][num_wvap_levels];

            // Initialize group means for the baseline and profile groups.
            for (int profile=0; profile<num_profiles; profile++) {
                for (int level=0; level<num_temp_levels; level++) {
                    temp_count[profile][level] = 0;
                    temp_group_min[profile][level] = 999999.0f;
                    temp_group_max[profile][level] = -999999.0f;
                    temp_baseline_count[profile][level] = 0.0f;
                    // Means start at -0x8000, the missing-value marker, but are overwritten
                    // unconditionally once all records are read.
                    temp_baseline_means[profile][level] = (float)-0x8000;
                    temp_profile_count[profile][level] = 0.0f;
                    temp_profile_means[profile][level] = (float)-0x8000;
                }
                for (int level=0; level<num_wvap_levels; level++) {
                    wvap_count[profile][level] = 0;
                    wvap_group_min[profile][level] = 999999.0f;
                    wvap_group_max[profile][level] = -999999.0f;
                    wvap_baseline_count[profile][level] = 0.0f;
                    wvap_baseline_means[profile][level] = (float)-0x8000;
                    wvap_profile_count[profile][level] = 0.0f;
                    wvap_profile_means[profile][level] = (float)-0x8000;
                    rhum_count[profile][level] = 0;
                    rhum_group_min[profile][level] = 999999.0f;
                    rhum_group_max[profile][level] = -999999.0f;
                    rhum_baseline_count[profile][level] = 0.0f;
                    rhum_baseline_means[profile][level] = (float)-0x8000;
                    rhum_profile_count[profile][level] = 0.0f;
                    rhum_profile_means[profile][level] = (float)-0x8000;
                }
            }

            // Get the size of the level blocks.
            int level_size = num_records * (num_profiles+2) * 4;

            // Get the size of the temperature and water vapor blocks.
            int temp_size = 200 + 4*num_temp_levels*4 + 9*num_profiles*num_temp_levels*4 + num_temp_levels*level_size;
            int wvap_size = 200 + 4*num_wvap_levels*4 + 9*num_profiles*num_wvap_levels*4 + num_wvap_levels*level_size;

            // Calculate the file pointer offsets for various items.
            long temp_offset = out.getFilePointer();
            long wvap_offset = temp_offset + temp_size;
            long rhum_offset = temp_offset + temp_size + wvap_size;

            // Update the offsets of the sections within the file.
            temperature_offset = temp_offset;
            water_vapor_offset = wvap_offset;
            relative_humidity_offset = rhum_offset;

            // Compute the file offsets of the pressure level blocks.
            int[] level_offsets = new int[num_temp_levels];
            for (int yy=0; yy<num_temp_levels; yy++) {
                // Level yy's row table starts yy*level_size past a base taken from the section
                // offset. This table is written at the end of the section header and is the only
                // way calculateStatistics finds the rows.
                level_offsets[yy] = (int)temperature_offset + 200 + 4*num_temp_levels*4 + 9*num_profiles*num_temp_levels*4 + (yy*level_size);
            }
            int[] level_offsets_wvap = new int[num_wvap_levels];
            for (int yy=0; yy<num_wvap_levels; yy++) {
                level_offsets_wvap[yy] = (int)water_vapor_offset + 200 + 4*num_wvap_levels*4 + 9*num_profiles*num_wvap_levels*4 + (yy*level_size);
            }
            int[] level_offsets_rhum = new int[num_wvap_levels];
            for (int yy=0; yy<num_wvap_levels; yy++) {
                level_offsets_rhum[yy] = (int)relative_humidity_offset + 200 + 4*num_wvap_levels*4 + 9*num_profiles*num_wvap_levels*4 + (yy*level_size);
            }

            // Write the temperature block.
            // The collocation file pointer should always be at the starting point for this call to begin writing data to.
            out.seek(temp_offset);
            // Section header layout: a 4-byte marker, 36 title ints and 10 unit ints (188 bytes),
            // a filler, the level count at +192, the record count at +196 and the pressures from
            // +200. The padded titles and units must keep exactly 36 and 10 characters.
            out.writeInt(83846584);
            String title = "Retrieved Temperature               ";
            for (int i=0; i<36; i++) out.writeInt(title.charAt(i));
            String units = "deg K     ";
            for (int i=0; i<10; i++) out.writeInt(units.charAt(i));
            out.writeInt(-0x8000);
            out.writeInt(num_temp_levels);
            out.writeInt(num_records);
            // The record count is replaced below by the number of rows actually written.
            for (int i=0; i<num_temp_levels; i++) out.writeFloat(temp_pressures_to_use[i]);

            // Write the water vapor block.
            // The collocation file pointer should always be at the starting point for this call to begin writing data to.
            out.seek(wvap_offset);
            out.writeInt(83846584);
            title = "Water Vapor Mixing Ratio            ";
            for (int i=0; i<36; i++) out.writeInt(title.charAt(i));
            units = "g/cm^2    ";
            for (int i=0; i<10; i++) out.writeInt(units.charAt(i));
            out.writeInt(-0x8000);
            out.writeInt(num_wvap_levels);
            out.writeInt(num_records);
            for (int i=0; i<num_wvap_levels; i++) out.writeFloat(wvap_pressures_to_use[i]);

            // Write the relative humidity block.
            // The collocation file pointer should always be at the starting point for this call to begin writing data to.
            out.seek(rhum_offset);
            out.writeInt(83846584);
            title = "Relative Humidity                   ";
            for (int i=0; i<36; i++) out.writeInt(title.charAt(i));
            units = "Percent   ";
            for (int i=0; i<10; i++) out.writeInt(units.charAt(i));
            out.writeInt(-0x8000);
            out.writeInt(num_wvap_levels);
            out.writeInt(num_records);
            for (int i=0; i<num_wvap_levels; i++) out.writeFloat(wvap_pressures_to_use[i]);

            // Initialize soundings for retrieved temperature, water vapor, and relative humidity.
            float[][] temp_levels = new float[num_profiles+2][num_temp_levels];
            float[][] wvap_levels = new float[num_profiles+2][num_wvap_levels];
            float[][] rhum_levels = new float[num_profiles+2][num_wvap_levels];

            // Read in the baseline profile.
            ObjectInputStream baseline_reader = new ObjectInputStream(new FileInputStream(temp_baseline_file_name));

            // Object input streams for VSTAT data profiles.
            ObjectInputStream[] vstat_reader = new ObjectInputStream[num_profiles];
            for (int profile=0; profile<num_profiles; profile++) {
                // Each temporary file holds serialized VstatProfileData entries. The streams stay
                // open for the whole record loop.
                vstat_reader[profile] = new ObjectInputStream(new FileInputStream(temp_vstat_file_names[profile]));
            }

            // Count the number of non-missing records which are included in the statistics.
            int record_number = -1;

            // Cycle through the records and add the sums for the baseline and profile groups.
            for (int record=0; record<num_records; record++) {

                // Modify the progress bar.
                if (show_progress) {
                    // A cancel stops reading records. The rest of the method still runs on the
                    // sums gathered so far, but run then sends no file name.
                    if (progress_monitor.isCanceled()) {
                        processing_canceled = true;
                        break;
                    }
                    int progress = progress_offset + (int)(((float)record/num_records)*((float)(progress_max-progress_offset)/num_profiles));
                    if (record%100 == 0) progress_monitor.setNote("Creating statistic blocks ("+record+"/"+num_records+")");
                    progress_monitor.setProgress(progress);
                }

                // Read in data of the baseline profile for the given record.
                VstatProfileData baseline_profile = new VstatProfileData();
                /**
                 * The baseline stream and every profile stream are read once per record, in
                 * lockstep. Each temporary file must therefore hold one entry per available record
                 * in the same order; a short file ends the method through IOException.
                 */
                baseline_profile.readExternal(baseline_reader);
                float collocation_number = baseline_profile.getRecordNumber();

                // Cycle through the VSTAT data files for the given record.
                VstatProfileData[] vstat_profile = new VstatProfileData[num_profiles];
                for (int group=0; group<num_profiles; group++) {

                    // Read in the baseline and profile data to compute the statistics.
                    vstat_profile[group] = new VstatProfileData();
                    vstat_profile[group].readExternal(vstat_reader[group]);

                    // Check the collocation number in the reference records.
                    if (collocation_number == -0x8000) {
                        // When the baseline has no record number, the first profile that has one
                        // supplies it. Later profiles do not replace it once set.
                        collocation_number = vstat_profile[group].getRecordNumber();
                    }
                }

                // Set the collocation number value for the various statistics blocks.
                for (int level=0; level<num_temp_levels; level++) {
                    // Column 0 of every row holds the record number minus one, e.g. 1 is stored as
                    // 0.
                    temp_levels[0][level] = collocation_number - 1;
                }
                for (int level=0; level<num_wvap_levels; level++) {
                    wvap_levels[0][level] = collocation_number - 1;
                }
                for (int level=0; level<num_wvap_levels; level++) {
                    rhum_levels[0][level] = collocation_number - 1;
                }



                // If the baseline profile has data, add the baseline group and profile group values for each record.
                if (baseline_profile.containsData()) {

                    // Get the baseline profile data.
                    for (int level=0; level<num_temp_levels; level++) {
                        temp_levels[1][level] = baseline_profile.getTemperatures(level);
                    }
                    for (int level=0; level<num_wvap_levels; level++) {
                        wvap_levels[1][level] = baseline_profile.getWaterVapors(level);
                    }
                    for (int level=0; level<num_wvap_levels; level++) {
                        rhum_levels[1][level] = baseline_profile.getRelativeHumidities(level);
                    }

                    // Cycle through the VSTAT data to find the profile group data.
                    for (int group=0; group<num_profiles; group++) {

                        // Get the selected profile data.
                        for (int level=0; level<num_temp_levels; level++) {
                            if (vstat_profile[group].containsData()) {
                                temp_levels[group+2][level] = vstat_profile[group].getTemperatures(level);
                            } else {
                                // A profile with no data for this record gets -0x8000 at every
                                // level. All missing-value tests in this class compare exactly
                                // against (float)-0x8000.
                                temp_levels[group+2][level] = (float)-0x8000;
                            }
                        }
                        for (int level=0; level<num_wvap_levels; level++) {
                            if (vstat_profile[group].containsData()) {
                                wvap_levels[group+2][level] = vstat_profile[group].getWaterVapors(level);
                            } else {
                                wvap_levels[group+2][level] = (float)-0x8000;
                            }
                        }
                        for (int level=0; level<num_wvap_levels; level++) {
                            if (vstat_profile[group].containsData()) {
                                rhum_levels[group+2][level] = vstat_profile[group].getRelativeHumidities(level);
                            } else {
                                rhum_levels[group+2][level] = (float)-0x8000;
                            }
                        }
                    }

                    // The record count is incremented.
                    record_number++;



                    // Write a block of temperature data for the record to the collocation temperature file.
                    for (int level=0; level<num_temp_levels; level++) {

                        // If the check all pressures flag is set and the pressure level doesn't have a value for all profile groups, then all other values are set to missing.
                        if (all_values_must_be_present) {
                            boolean all_pressures_present = true;
                            for (int group=1; group<num_profiles+2; group++) {
                                if (temp_levels[group][level] == (float)(-0x8000)) {
                                    all_pressures_present = false;
                                }
                            }
                            if (all_pressures_present == false) {
                                for (int i=1; i<num_profiles+2; i++) {
                                    temp_levels[i][level] = (float)(-0x8000);
                                }
                            }
                        }

                        // Move to the position of the pressure level block for the given record.
                        long offset = level_offsets[level] + (record_number)*(num_profiles+2)*4;
                        out.seek(offset);

                        // Create an output stream for writing the record components.
                        ByteArrayOutputStream temp_byte_output_stream = new ByteArrayOutputStream((num_profiles+2)*4);
                        DataOutputStream temp_out = new DataOutputStream(temp_byte_output_stream);

                        // Write the record to file and close the streams.
                        for (int yy=0; yy<num_profiles+2; yy++) {
                            temp_out.writeFloat(temp_levels[yy][level]);
                        }
                        byte[] temp_byte_array = temp_byte_output_stream.toByteArray();
                        out.write(temp_byte_array);
                        temp_out.close();
                        temp_byte_output_stream.close();

                        // Compute the baseline and profile group means used for statistics calculations.
                        for (int group=0; group<num_profiles; group++) {

                            // Only use the profiles where both the baseline and profile group values are non-missing.
                            if (temp_levels[1][level] != (float)(-0x8000) && temp_levels[group+2][level] != (float)(-0x8000)) {

                                // Add the baseline group and profile group means.
                                temp_count[group][level] = temp_count[group][level] + 1;
                                temp_baseline_count[group][level] = temp_baseline_count[group][level] + temp_levels[1][level];
                                temp_profile_count[group][level] = temp_profile_count[group][level] + temp_levels[group+2][level];

                                // Keep track of sample minimums and maximums.
                                temp_min[level] = Math.min(temp_min[level], temp_levels[1][level]);
                                temp_max[level] = Math.max(temp_max[level], temp_levels[1][level]);
                                temp_min[level] = Math.min(temp_min[level], temp_levels[group+2][level]);
                                temp_max[level] = Math.max(temp_max[level], temp_levels[group+2][level]);

                                // Keep track of group minimums and maximums.
                                temp_group_min[group][level] = Math.min(temp_group_min[group][level], temp_levels[1][level]);
                                temp_group_max[group][level] = Math.max(temp_group_max[group][level], temp_levels[1][level]);
                            }
                        }
                    }

                    // Write a block of water vapor data for the record to the collocation water vapor file.
                    for (int level=0; level<num_wvap_levels; level++) {

                        // If the check all pressures flag is set and the pressure level doesn't have a value for all profile groups, then all other values are set to missing.
                        if (all_values_must_be_present) {
                            boolean all_pressures_present = true;
                            for (int group=1; group<num_profiles+2; group++) {
                                // Same rule as the temperature block, applied to the water vapor
                                // row.
                                if (wvap_levels[group][level] == (float)(-0x8000)) {
                                    all_pressures_present = false;
                                }
                            }
                            if (all_pressures_present == false) {
                                for (int i=1; i<num_profiles+2; i++) {
                                    wvap_levels[i][level] = (float)(-0x8000);
                                }
                            }
                        }

                        // Move to the position of the pressure level block for the given record.
                        long offset = level_offsets_wvap[level] + (record_number)*(num_profiles+2)*4;
                        out.seek(offset);

                        // Create an output stream for writing the record components.
                        ByteArrayOutputStream wvap_byte_output_stream = new ByteArrayOutputStream((num_profiles+2)*4);
                        DataOutputStream wvap_out = new DataOutputStream(wvap_byte_output_stream);

                        // Write the record to file and close the streams.
                        for (int yy=0; yy<num_profiles+2; yy++) {
                            wvap_out.writeFloat(wvap_levels[yy][level]);
                        }
                        byte[] wvap_byte_array = wvap_byte_output_stream.toByteArray();
                        out.write(wvap_byte_array);
                        wvap_out.close();
                        wvap_byte_output_stream.close();

                        // Compute the baseline and profile group means used for statistics calculations.
                        for (int group=0; group<num_profiles; group++) {

                            // Only use the profiles where both the baseline and profile group values are non-missing.
                            if (wvap_levels[1][level] != (float)(-0x8000) && wvap_levels[group+2][level] != (float)(-0x8000)) {

                                // Add the baseline group and profile group means.
                                wvap_count[group][level] = wvap_count[group][level] + 1;
                                wvap_baseline_count[group][level] = wvap_baseline_count[group][level] + wvap_levels[1][level];
                                wvap_profile_count[group][level] = wvap_profile_count[group][level] + wvap_levels[group+2][level];

                                // Keep track of sample minimums and maximums.
                                wvap_min[level] = Math.min(wvap_min[level], wvap_levels[1][level]);
                                wvap_max[level] = Math.max(wvap_max[level], wvap_levels[1][level]);
                                wvap_min[level] = Math.min(wvap_min[level], wvap_levels[group+2][level]);
                                wvap_max[level] = Math.max(wvap_max[level], wvap_levels[group+2][level]);

                                // Keep track of group minimums and maximums.
                                wvap_group_min[group][level] = Math.min(wvap_group_min[group][level], wvap_levels[1][level]);
                                wvap_group_max[group][level] = Math.max(wvap_group_max[group][level], wvap_levels[1][level]);
                            }
                        }
                    }

                    // Write a block of relative humidity data for the record to the collocation relative humidity file.
                    for (int level=0; level<num_wvap_levels; level++) {

                        // If the check all pressures flag is set and the pressure level doesn't have a value for all profile groups, then all other values are set to missing.
                        if (all_values_must_be_present) {
                            boolean all_pressures_present = true;
                            for (int group=1; group<num_profiles+2; group++) {
                                // Same rule as the temperature block, applied to the relative
                                // humidity row.
                                if (rhum_levels[group][level] == (float)(-0x8000)) {
                                    all_pressures_present = false;
                                }
                            }
                            if (all_pressures_present == false) {
                                for (int i=1; i<num_profiles+2; i++) {
                                    rhum_levels[i][level] = (float)(-0x8000);
                                }
                            }
                        }

                        // Move to the position of the pressure level block for the given record.
                        long offset = level_offsets_rhum[level] + (record_number)*(num_profiles+2)*4;
                        out.seek(offset);

                        // Create an output stream for writing the record components.
                        ByteArrayOutputStream rhum_byte_output_stream = new ByteArrayOutputStream((num_profiles+2)*4);
                        DataOutputStream rhum_out = new DataOutputStream(rhum_byte_output_stream);

                        // Write the record to file and close the streams.
                        for (int yy=0; yy<num_profiles+2; yy++) {
                            rhum_out.writeFloat(rhum_levels[yy][level]);
                        }
                        byte[] rhum_byte_array = rhum_byte_output_stream.toByteArray();
                        out.write(rhum_byte_array);
                        rhum_out.close();
                        rhum_byte_output_stream.close();

                        // Compute the baseline and profile group means used for statistics calculations.
                        for (int group=0; group<num_profiles; group++) {

                            // Only use the profiles where both the baseline and profile group values are non-missing.
                            if (rhum_levels[1][level] != (float)(-0x8000) && rhum_levels[group+2][level] != (float)(-0x8000)) {

                                // Add the baseline group and profile group means.
                                rhum_count[group][level] = rhum_count[group][level] + 1;
                                rhum_baseline_count[group][level] = rhum_baseline_count[group][level] + rhum_levels[1][level];
                                rhum_profile_count[group][level] = rhum_profile_count[group][level] + rhum_levels[group+2][level];

                                // Keep track of sample minimums and maximums.
                                rhum_min[level] = Math.min(rhum_min[level], rhum_levels[1][level]);
                                rhum_max[level] = Math.max(rhum_max[level], rhum_levels[1][level]);
                                rhum_min[level] = Math.min(rhum_min[level], rhum_levels[group+2][level]);
                                rhum_max[level] = Math.max(rhum_max[level], rhum_levels[group+2][level]);

                                // Keep track of group minimums and maximums.
                                rhum_group_min[group][level] = Math.min(rhum_group_min[group][level], rhum_levels[1][level]);
                                rhum_group_max[group][level] = Math.max(rhum_group_max[group][level], rhum_levels[1][level]);
                            }
                        }
                    }
                }
            }

            // Store the number of rows actually written in each section header.
            out.seek(temp_offset + 196);
            out.writeInt(record_number + 1);
            out.seek(wvap_offset + 196);
            out.writeInt(record_number + 1);
            out.seek(rhum_offset + 196);
            out.writeInt(record_number + 1);

            // Close the read streams.
            baseline_reader.close();
            for (int group=0; group<num_profiles; group++) {
                vstat_reader[group].close();
            }

            // Compute means for the baseline and profile groups.
            for (int group=0; group<num_profiles; group++) {
                for (int level=0; level<num_temp_levels; level++) {
                    // Mean = sum/count over the counted pairs. A zero count makes this a float
                    // 0/0, which gives NaN instead of throwing.
                    temp_baseline_means[group][level] = temp_baseline_count[group][level] / temp_count[group][level];
                    temp_profile_means[group][level] = temp_profile_count[group][level] / temp_count[group][level];
                }
                for (int level=0; level<num_wvap_levels; level++) {
                    wvap_baseline_means[group][level] = wvap_baseline_count[group][level] / wvap_count[group][level];
                    wvap_profile_means[group][level] = wvap_profile_count[group][level] / wvap_count[group][level];
                    rhum_baseline_means[group][level] = rhum_baseline_count[group][level] / rhum_count[group][level];
                    rhum_profile_means[group][level] = rhum_profile_count[group][level] / rhum_count[group][level];
                }
            }



            // Set file pointer to the temperature point count block.
            long pfpos = temp_offset + 200 + num_temp_levels*4;
            out.seek(pfpos);

            // Write the temperature count values to file.
            for (int level=0; level<num_temp_levels; level++) {
                // Count blocks and all groups*levels blocks are level-major, with the group
                // varying fastest. With 2 groups, level 1 group 0 is the third value.
                for (int group=0; group<num_profiles; group++) out.writeInt(temp_count[group][level]);
            }

            // Write blanks to the bias block.
            for (int level=0; level<num_temp_levels; level++) {
                // These zeros reserve the space that writeStatisticsToFile later fills with bias,
                // standard deviation, rms, coefficient of determination, slope and y-intercept, in
                // that order.
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the standard deviation block.
            for (int level=0; level<num_temp_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the rms block.
            for (int level=0; level<num_temp_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the coefficient of determination block.
            for (int level=0; level<num_temp_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the slope block.
            for (int level=0; level<num_temp_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the y-intercept block.
            for (int level=0; level<num_temp_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write the minimum block to file.
            for (int level=0; level<num_temp_levels; level++) {
                for (int group=0; group<num_profiles; group++) {
                    float value = temp_group_min[group][level];
                    // A minimum still at its 999999 start value saw no pair and is written as
                    // missing.
                    if (value == 999999.0f) value = (float)(-0x8000);
                    out.writeFloat(value);
                }
            }

            // Write the maximums at each pressure level to file.
            for (int level=0; level<num_temp_levels; level++) {
                for (int group=0; group<num_profiles; group++) {
                    float value = temp_group_max[group][level];
                    // A maximum still at its -999999 start value saw no pair and is written as
                    // missing.
                    if (value == -999999.0f) value = (float)(-0x8000);
                    out.writeFloat(value);
                }
            }

            // Write the minimums at each pressure level to file.
            for (int level=0; level<num_temp_levels; level++) {
                float value = temp_min[level];
                if (value == 999999.0f) value = (float)(-0x8000);
                out.writeFloat(value);
            }

            // Write the maximums at each pressure level to file.
            for (int level=0; level<num_temp_levels; level++) {
                float value = temp_max[level];
                if (value == -999999.0f) value = (float)(-0x8000);
                out.writeFloat(value);
            }

            // Write level offsets to file.
            for (int level=0; level<num_temp_levels; level++) {
                // These level offsets are read back by calculateStatistics to locate each level's
                // rows.
                out.writeInt(level_offsets[level]);
            }



            // Set file pointer to the water vapor point count block.
            pfpos = wvap_offset + 200 + num_wvap_levels*4;
            // Same block order as the temperature section, sized by the water vapor level count.
            out.seek(pfpos);

            // Write the water vapor count values to file.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeInt(wvap_count[group][level]);
            }

            // Write blanks to the bias block.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the standard deviation block.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the rms block.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the coefficient of determination block.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the slope block.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the y-intercept block.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write the minimums at each pressure level to file.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) {
                    float value = wvap_group_min[group][level];
                    if (value == 999999.0f) value = (float)(-0x8000);
                    out.writeFloat(value);
                }
            }

            // Write the maximums at each pressure level to file.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) {
                    float value = wvap_group_max[group][level];
                    if (value == -999999.0f) value = (float)(-0x8000);
                    out.writeFloat(value);
                }
            }

            // Write the minimums at each pressure level to file.
            for (int level=0; level<num_wvap_levels; level++) {
                float value = wvap_min[level];
                if (value == 999999.0f) value = (float)(-0x8000);
                out.writeFloat(value);
            }

            // Write the maximums at each pressure level to file.
            for (int level=0; level<num_wvap_levels; level++) {
                float value = wvap_max[level];
                if (value == -999999.0f) value = (float)(-0x8000);
                out.writeFloat(value);
            }

            // Write level offsets to file.
            for (int level=0; level<num_wvap_levels; level++) {
                out.writeInt(level_offsets_wvap[level]);
            }



            // Set file pointer to the relative humidity point count block.
            pfpos = rhum_offset + 200 + num_wvap_levels*4;
            // Relative humidity uses the water vapor levels and the same block order.
            out.seek(pfpos);

            // Write the relative humidity count values to file.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeInt(rhum_count[group][level]);
            }

            // Write blanks to the bias block.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the standard deviation block.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the rms block.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the coefficient of determination block.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the slope block.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write blanks to the y-intercept block.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) out.writeFloat(0);
            }

            // Write the minimums at each pressure level to file.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) {
                    float value = rhum_group_min[group][level];
                    if (value == 999999.0f) value = (float)(-0x8000);
                    out.writeFloat(value);
                }
            }

            // Write the maximums at each pressure level to file.
            for (int level=0; level<num_wvap_levels; level++) {
                for (int group=0; group<num_profiles; group++) {
                    float value = rhum_group_max[group][level];
                    if (value == -999999.0f) value = (float)(-0x8000);
                    out.writeFloat(value);
                }
            }

            // Write the minimums at each pressure level to file.
            for (int level=0; level<num_wvap_levels; level++) {
                float value = rhum_min[level];
                if (value == 999999.0f) value = (float)(-0x8000);
                out.writeFloat(value);
            }

            // Write the maximums at each pressure level to file.
            for (int level=0; level<num_wvap_levels; level++) {
                float value = rhum_max[level];
                if (value == -999999.0f) value = (float)(-0x8000);
                out.writeFloat(value);
            }

            // Write level offsets to file.
            for (int level=0; level<num_wvap_levels; level++) {
                out.writeInt(level_offsets_rhum[level]);
            }



            // The collocation file was read and created correctly.
            file_read_correctly = true;

        // A problem occurred while reading or writing the file.
        } catch (IOException e) {
            // Both read failures clear the flag so run() reports a null file name.
            e.printStackTrace();
            file_read_correctly = false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            file_read_correctly = false;
        }
    }




    /**
     * This method goes through the file to calculate mean bias, rms, and standard
     * deviation between the various groups and baseline.
     */

    private void calculateStatistics(int progress_offset, int progress_max)
    {
        try {

            // Open the file in read mode.
            String path = output_file_dir + System.getProperty("file.separator") + output_file_name;
            // Reads its layout back from the file rather than from fields, so the header and
            // section blocks must already be complete on disk.
            RandomAccessFile collocation_file = new RandomAccessFile(path, "r");

            // Read the section offsets from the header.
            collocation_file.seek(432);
            // The three section offsets sit at byte 432, where run() wrote them.
            int temperature_offset = collocation_file.readInt();
            int water_vapor_offset = collocation_file.readInt();
            int relative_humidity_offset = collocation_file.readInt();

            // Get the number of groups.
            collocation_file.seek(896);
            // Byte 896 holds the selected-profile count (header field 8). It must equal
            // num_profiles, because the *_means arrays used below are sized by it.
            int groups = collocation_file.readInt();

            /**
             * Temperature Statistics
             */

            // Go to the temperature data block and get the number of levels and usable records.
            collocation_file.seek(temperature_offset+192);
            // The level count is at +192 and the record count at +196 of each section.
            int levels100 = collocation_file.readInt();
            int records = collocation_file.readInt();

            // Go to the level block.
            int[] level_offset = new int[levels100];
            // The level offset table is the last part of the section header: 3 levels-long arrays
            // (pressures, minimums, maximums) plus 9 groups*levels arrays. With 3 levels and 2
            // groups the table is at +200 + 36 + 216 = +452.
            int pfpos = temperature_offset + 200 + 3*levels100*4 + 9 * groups * levels100*4;
            collocation_file.seek(pfpos);

            // Store the offset values for each pressure level.
            for (int level=0; level<levels100; level++) {
                level_offset[level] = collocation_file.readInt();
            }

            // Initialize arrays for temporary statistics storage.
            int[][] point_counts = new int[groups][levels100];
            float[][] sum_of_bias = new float[groups][levels100];
            float[][] sum_of_bias_squared = new float[groups][levels100];
            float[][] sum_diff = new float[groups][levels100];
            float[][] sum_diff_baseline = new float[groups][levels100];
            float[][] sum_diff_profile = new float[groups][levels100];
            float[][] sum_cross = new float[groups][levels100];
            float[][] sum_baseline = new float[groups][levels100];
            float[][] sum_baseline_2 = new float[groups][levels100];
            float[][] sum_profile = new float[groups][levels100];
            for (int group=0; group<groups; group++) {
                for (int level=0; level<levels100; level++) {
                    point_counts[group][level] = 0;
                    sum_of_bias[group][level] = 0.0f;
                    sum_of_bias_squared[group][level] = 0.0f;
                    sum_diff[group][level] = 0.0f;
                    sum_diff_baseline[group][level] = 0.0f;
                    sum_diff_profile[group][level] = 0.0f;
                    sum_cross[group][level] = 0.0f;
                    sum_baseline[group][level] = 0.0f;
                    sum_baseline_2[group][level] = 0.0f;
                    sum_profile[group][level] = 0.0f;
                }
            }

            // Initialize the mean bias, std dev, and rms arrays.
            temp_bias = new float[groups][levels100];
            temp_stddev = new float[groups][levels100];
            temp_rms = new float[groups][levels100];
            temp_rsquared = new float[groups][levels100];
            temp_slope = new float[groups][levels100];
            temp_yintercept = new float[groups][levels100];
            for (int group=0; group<groups; group++) {
                for (int level=0; level<levels100; level++) {
                    // Statistics start as -0x8000. Levels or groups with no counted pair keep that
                    // value in the file.
                    temp_bias[group][level] = (float)-0x8000;
                    temp_stddev[group][level] = (float)-0x8000;
                    temp_rms[group][level] = (float)-0x8000;
                    temp_rsquared[group][level] = (float)-0x8000;
                    temp_slope[group][level] = (float)-0x8000;
                    temp_yintercept[group][level] = (float)-0x8000;
                }
            }

            // Cycle through the pressure levels.
            for (int level=0; level<levels100; level++) {

                // Modify the progress bar.
                if (show_progress) {
                    // A cancel stops only this temperature level loop. The remaining temperature
                    // levels keep their -0x8000 fill, and the other two sections are still
                    // processed, but run then sends no file name.
                    if (progress_monitor.isCanceled()) {
                        processing_canceled = true;
                        break;
                    }
                    int progress = progress_offset + (int)(((float)level/levels100)*((float)(progress_max-progress_offset)/groups));
                    progress_monitor.setNote("Calculating level statistics ("+level+"/"+levels100+")");
                    progress_monitor.setProgress(progress);
                }

                // Get the file pointer position from the level offset.
                collocation_file.seek(level_offset[level]);

                // Read out the values into a byte buffer and process them.
                int row_size = (groups+2)*4;
                // Rows are read in batches of BUFFER_SIZE records of groups+2 floats each. With 2
                // groups a row is 16 bytes, and 250 records are read as 100, 100 and 50 rows
                // (1600, 1600, 800 bytes). readFully throws EOFException if the file ends inside a
                // batch.
                for (int remaining=records; remaining>0; remaining-=BUFFER_SIZE) {
                    int batch = Math.min(BUFFER_SIZE, remaining);

                    // Read out the values into a byte buffer.
                    byte[] temp_buffer = new byte[batch * row_size];
                    collocation_file.readFully(temp_buffer);
                    DataInputStream record_buffer = new DataInputStream(new ByteArrayInputStream(temp_buffer));

                    // Process the batch of profiles.
                    float[] profiles = new float[groups+2];
                    for (int record=0; record<batch; record++) {

                        // Read in the next record of profiles for given model.
                        for (int i=0; i<profiles.length; i++) {
                            profiles[i] = record_buffer.readFloat();
                        }

                        // If the baseline profile has a missing value at the given level, skip over this record.
                        if (profiles[1] != (float)-0x8000) {

                            // Cycle through the group levels and compare their values to the baseline profile.
                            for (int group=0; group<profiles.length-2; group++) {

                                // If the group profile has a missing value at the given level, skip over this record.
                                if (profiles[group+2] != (float)-0x8000) {

                                    // Calculate the difference between the group and baseline profiles.
                                    float group_diff = profiles[group+2] - profiles[1];

                                    // Calculate the bias and its square.
                                    point_counts[group][level] = point_counts[group][level] + 1;
                                    sum_of_bias[group][level] = sum_of_bias[group][level] + group_diff;
                                    sum_of_bias_squared[group][level] = sum_of_bias_squared[group][level] + group_diff*group_diff;

                                    // Calculate the xi and yi differences from the respective means.
                                    float yi_diff = temp_profile_means[group][level];
                                    float xi_diff = temp_baseline_means[group][level];
                                    // The centered sums use the means createStatBlocks computed
                                    // over the same kind of non-missing pairs. sum_diff is the
                                    // cross term, sum_diff_profile and sum_diff_baseline the
                                    // squared deviations of y (profile) and x (baseline).
                                    sum_diff[group][level] = sum_diff[group][level] + ((profiles[group+2] - yi_diff)*(profiles[1] - xi_diff));
                                    sum_diff_profile[group][level] = sum_diff_profile[group][level] + ((profiles[group+2] - yi_diff)*(profiles[group+2] - yi_diff));
                                    sum_diff_baseline[group][level] = sum_diff_baseline[group][level] + ((profiles[1] - xi_diff)*(profiles[1] - xi_diff));

                                    // Accumulate the sums for the slope and y-intercept.
                                    sum_cross[group][level] = sum_cross[group][level] + (profiles[1]*profiles[group+2]);
                                    sum_baseline[group][level] = sum_baseline[group][level] + profiles[1];
                                    sum_baseline_2[group][level] = sum_baseline_2[group][level] + (profiles[1]*profiles[1]);
                                    sum_profile[group][level] = sum_profile[group][level] + profiles[group+2];
                                }
                            }
                        }
                    }
                }

                // Use the calculated sums to calculate the mean bias and std dev for the given level.
                for (int group=0; group<groups; group++) {
                    // Only levels with at least one counted pair are computed.
                    if (point_counts[group][level] > 0) {
                        temp_bias[group][level] = sum_of_bias[group][level] / point_counts[group][level];
                        // Population form: mean of squared differences minus the squared bias.
                        // Differences 1 and 3 give bias 2, mean square 5, standard deviation
                        // sqrt(5 - 4) = 1 and rms sqrt(5) ≈ 2.24. Rounding can push the difference
                        // slightly below zero, and Math.sqrt then returns NaN.
                        temp_stddev[group][level] = (float)Math.sqrt((sum_of_bias_squared[group][level] / point_counts[group][level]) - (temp_bias[group][level]*temp_bias[group][level]));
                        temp_rms[group][level] = (float)Math.sqrt(sum_of_bias_squared[group][level] / point_counts[group][level]);
                        // Squared correlation from the centered sums. If either side is constant
                        // over the counted pairs, the denominator is zero and the result is NaN or
                        // infinite.
                        temp_rsquared[group][level] = ((sum_diff[group][level]*sum_diff[group][level]) / (sum_diff_profile[group][level]*sum_diff_baseline[group][level]));
                        // slope = (n*Sxy - Sx*Sy) / (n*Sxx - Sx^2). Pairs (1,2), (2,4), (3,6) give
                        // n=3, Sx=6, Sy=12, Sxy=28, Sxx=14, so slope = (84 - 72) / (42 - 36) = 2.
                        // If every baseline value is equal, the denominator is zero.
                        temp_slope[group][level] = ((point_counts[group][level] * sum_cross[group][level]) - (sum_baseline[group][level]*sum_profile[group][level])) / ((point_counts[group][level] * sum_baseline_2[group][level]) - (sum_baseline[group][level]*sum_baseline[group][level]));
                        // intercept = (Sxx*Sy - Sx*Sxy) / (n*Sxx - Sx^2). For the same pairs this
                        // is (168 - 168) / 6 = 0.
                        temp_yintercept[group][level] = ((sum_baseline_2[group][level]*sum_profile[group][level]) - (sum_baseline[group][level]*sum_cross[group][level])) / ((point_counts[group][level] * sum_baseline_2[group][level]) - (sum_baseline[group][level]*sum_baseline[group][level]));
                    }
                }
            }



            /**
             * Water Vapor Statistics
             */

            // Go to the water vapor data block and get the number of levels and usable records.
            collocation_file.seek(water_vapor_offset+192);
            // Same layout as the temperature section, read from the water vapor section header.
            int wvaplevels100 = collocation_file.readInt();
            int wvaprecords = collocation_file.readInt();

            // Go to the level block.
            level_offset = new int[wvaplevels100];
            // The level offset table follows 3 level arrays and 9 groups*levels arrays, as for
            // temperature.
            pfpos = water_vapor_offset + 200 + 3*wvaplevels100*4 + 9*groups*wvaplevels100*4;
            collocation_file.seek(pfpos);

            // Store the offset values for each pressure level.
            for (int level=0; level<wvaplevels100; level++) {
                level_offset[level] = collocation_file.readInt();
            }

            // Initialize arrays for temporary statistics storage.
            point_counts = new int[groups][wvaplevels100];
            sum_of_bias = new float[groups][wvaplevels100];
            sum_of_bias_squared = new float[groups][wvaplevels100];
            sum_diff = new float[groups][wvaplevels100];
            sum_diff_baseline = new float[groups][wvaplevels100];
            sum_diff_profile = new float[groups][wvaplevels100];
            sum_cross = new float[groups][wvaplevels100];
            sum_baseline = new float[groups][wvaplevels100];
            sum_baseline_2 = new float[groups][wvaplevels100];
            sum_profile = new float[groups][wvaplevels100];
            for (int group=0; group<groups; group++) {
                for (int level=0; level<wvaplevels100; level++) {
                    point_counts[group][level] = 0;
                    sum_of_bias[group][level] = 0.0f;
                    sum_of_bias_squared[group][level] = 0.0f;
                    sum_diff[group][level] = 0.0f;
                    sum_diff_baseline[group][level] = 0.0f;
                    sum_diff_profile[group][level] = 0.0f;
                    sum_cross[group][level] = 0.0f;
                    sum_baseline[group][level] = 0.0f;
                    sum_baseline_2[group][level] = 0.0f;
                    sum_profile[group][level] = 0.0f;
                }
            }

            // Initialize the mean bias, std dev, and rms arrays.
            wvap_bias = new float[groups][wvaplevels100];
            wvap_stddev = new float[groups][wvaplevels100];
            wvap_rms = new float[groups][wvaplevels100];
            wvap_rsquared = new float[groups][wvaplevels100];
            wvap_slope = new float[groups][wvaplevels100];
            wvap_yintercept = new float[groups][wvaplevels100];
            for (int group=0; group<groups; group++) {
                for (int level=0; level<wvaplevels100; level++) {
                    wvap_bias[group][level] = (float)-0x8000;
                    wvap_stddev[group][level] = (float)-0x8000;
                    wvap_rms[group][level] = (float)-0x8000;
                    wvap_rsquared[group][level] = (float)-0x8000;
                    wvap_slope[group][level] = (float)-0x8000;
                    wvap_yintercept[group][level] = (float)-0x8000;
                }
            }

            // Cycle through the pressure levels.
            for (int level=0; level<wvaplevels100; level++) {

                // Get the file pointer position from the level offset.
                collocation_file.seek(level_offset[level]);

                // Read out the values into a byte buffer and process them.
                int row_size = (groups+2)*4;
                for (int remaining=wvaprecords; remaining>0; remaining-=BUFFER_SIZE) {
                    int batch = Math.min(BUFFER_SIZE, remaining);

                    // Read out the values into a byte buffer.
                    byte[] temp_buffer = new byte[batch * row_size];
                    collocation_file.readFully(temp_buffer);
                    DataInputStream record_buffer = new DataInputStream(new ByteArrayInputStream(temp_buffer));

                    // Process the batch of profiles.
                    float[] profiles = new float[groups+2];
                    for (int record=0; record<batch; record++) {

                        // Read in the next record of profiles for given model.
                        for (int i=0; i<profiles.length; i++) {
                            profiles[i] = record_buffer.readFloat();
                        }

                        // If the baseline profile has a missing value at the given level, skip over this record.
                        if (profiles[1] != (float)-0x8000) {

                            // Cycle through the group levels and compare their values to the baseline profile.
                            for (int group=0; group<profiles.length-2; group++) {

                                // If the group profile has a missing value at the given level, skip over this record.
                                if (profiles[group+2] != (float)-0x8000) {

                                    // Calculate the difference between the group and baseline profiles.
                                    float group_diff = profiles[group+2] - profiles[1];

                                    // Calculate the bias and its square.
                                    point_counts[group][level] = point_counts[group][level] + 1;
                                    sum_of_bias[group][level] = sum_of_bias[group][level] + group_diff;
                                    sum_of_bias_squared[group][level] = sum_of_bias_squared[group][level] + group_diff*group_diff;

                                    // Calculate the xi and yi differences from the respective means.
                                    float yi_diff = wvap_profile_means[group][level];
                                    // Means come from the water vapor arrays filled by
                                    // createStatBlocks.
                                    float xi_diff = wvap_baseline_means[group][level];
                                    sum_diff[group][level] = sum_diff[group][level] + ((profiles[group+2] - yi_diff)*(profiles[1] - xi_diff));
                                    sum_diff_profile[group][level] = sum_diff_profile[group][level] + ((profiles[group+2] - yi_diff)*(profiles[group+2] - yi_diff));
                                    sum_diff_baseline[group][level] = sum_diff_baseline[group][level] + ((profiles[1] - xi_diff)*(profiles[1] - xi_diff));

                                    // Accumulate the sums for the slope and y-intercept.
                                    sum_cross[group][level] = sum_cross[group][level] + (profiles[1]*profiles[group+2]);
                                    sum_baseline[group][level] = sum_baseline[group][level] + profiles[1];
                                    sum_baseline_2[group][level] = sum_baseline_2[group][level] + (profiles[1]*profiles[1]);
                                    sum_profile[group][level] = sum_profile[group][level] + profiles[group+2];
                                }
                            }
                        }
                    }
                }

                // Use the calculated sums to calculate the mean bias and std dev for the given level.
                for (int group=0; group<groups; group++) {
                    if (point_counts[group][level] > 0) {
                        wvap_bias[group][level] = sum_of_bias[group][level] / point_counts[group][level];
                        wvap_stddev[group][level] = (float)Math.sqrt((sum_of_bias_squared[group][level] / point_counts[group][level]) - (wvap_bias[group][level]*wvap_bias[group][level]));
                        wvap_rms[group][level] = (float)Math.sqrt(sum_of_bias_squared[group][level] / point_counts[group][level]);
                        wvap_rsquared[group][level] = ((sum_diff[group][level]*sum_diff[group][level]) / (sum_diff_profile[group][level]*sum_diff_baseline[group][level]));
                        wvap_slope[group][level] = ((point_counts[group][level] * sum_cross[group][level]) - (sum_baseline[group][level]*sum_profile[group][level])) / ((point_counts[group][level] * sum_baseline_2[group][level]) - (sum_baseline[group][level]*sum_baseline[group][level]));
                        wvap_yintercept[group][level] = ((sum_baseline_2[group][level]*sum_profile[group][level]) - (sum_baseline[group][level]*sum_cross[group][level])) / ((point_counts[group][level] * sum_baseline_2[group][level]) - (sum_baseline[group][level]*sum_baseline[group][level]));
                    }
                }
            }



            /**
             * Relative Humidity Statistics
             */

            // Go to the relative humidity data block and get the number of levels and usable records.
            collocation_file.seek(relative_humidity_offset+192);
            // Same layout again, read from the relative humidity section header.
            int rhum_levels100 = collocation_file.readInt();
            int rhum_records = collocation_file.readInt();

            // Go to the level block.
            level_offset = new int[rhum_levels100];
            // The level offset table follows 3 level arrays and 9 groups*levels arrays, as for
            // temperature.
            pfpos = relative_humidity_offset + 200 + 3*rhum_levels100*4 + 9*groups*rhum_levels100*4;
            collocation_file.seek(pfpos);

            // Store the offset values for each pressure level.
            for (int level=0; level<rhum_levels100; level++) {
                level_offset[level] = collocation_file.readInt();
            }

            // Initialize arrays for temporary statistics storage.
            point_counts = new int[groups][rhum_levels100];
            sum_of_bias = new float[groups][rhum_levels100];
            sum_of_bias_squared = new float[groups][rhum_levels100];
            sum_diff = new float[groups][rhum_levels100];
            sum_diff_baseline = new float[groups][rhum_levels100];
            sum_diff_profile = new float[groups][rhum_levels100];
            sum_cross = new float[groups][rhum_levels100];
            sum_baseline = new float[groups][rhum_levels100];
            sum_baseline_2 = new float[groups][rhum_levels100];
            sum_profile = new float[groups][rhum_levels100];
            for (int group=0; group<groups; group++) {
                for (int level=0; level<rhum_levels100; level++) {
                    point_counts[group][level] = 0;
                    sum_of_bias[group][level] = 0.0f;
                    sum_of_bias_squared[group][level] = 0.0f;
                    sum_diff[group][level] = 0.0f;
                    sum_diff_baseline[group][level] = 0.0f;
                    sum_diff_profile[group][level] = 0.0f;
                    sum_cross[group][level] = 0.0f;
                    sum_baseline[group][level] = 0.0f;
                    sum_baseline_2[group][level] = 0.0f;
                    sum_profile[group][level] = 0.0f;
                }
            }

            // Initialize the mean bias, std dev, and rms arrays.
            rhum_bias = new float[groups][rhum_levels100];
            rhum_stddev = new float[groups][rhum_levels100];
            rhum_rms = new float[groups][rhum_levels100];
            rhum_rsquared = new float[groups][rhum_levels100];
            rhum_slope = new float[groups][rhum_levels100];
            rhum_yintercept = new float[groups][rhum_levels100];
            for (int group=0; group<groups; group++) {
                for (int level=0; level<rhum_levels100; level++) {
                    rhum_bias[group][level] = (float)-0x8000;
                    rhum_stddev[group][level] = (float)-0x8000;
                    rhum_rms[group][level] = (float)-0x8000;
                    rhum_rsquared[group][level] = (float)-0x8000;
                    rhum_slope[group][level] = (float)-0x8000;
                    rhum_yintercept[group][level] = (float)-0x8000;
                }
            }

            // Cycle through the pressure levels.
            for (int level=0; level<rhum_levels100; level++) {

                // Get the file pointer position from the level offset.
                collocation_file.seek(level_offset[level]);

                // Read out the values into a byte buffer and process them.
                int row_size = (groups+2)*4;
                for (int remaining=rhum_records; remaining>0; remaining-=BUFFER_SIZE) {
                    int batch = Math.min(BUFFER_SIZE, remaining);

                    // Read out the values into a byte buffer.
                    byte[] temp_buffer = new byte[batch * row_size];
                    collocation_file.readFully(temp_buffer);
                    DataInputStream record_buffer = new DataInputStream(new ByteArrayInputStream(temp_buffer));

                    // Process the batch of profiles.
                    float[] profiles = new float[groups+2];
                    for (int record=0; record<batch; record++) {

                        // Read in the next record of profiles for given model.
                        for (int i=0; i<profiles.length; i++) {
                            profiles[i] = record_buffer.readFloat();
                        }

                        // If the baseline profile has a missing value at the given level, skip over this record.
                        if (profiles[1] != (float)-0x8000) {

                            // Cycle through the group levels and compare their values to the baseline profile.
                            for (int group=0; group<profiles.length-2; group++) {

                                // If the group profile has a missing value at the given level, skip over this record.
                                if (profiles[group+2] != (float)-0x8000) {

                                    // Calculate the difference between the group and baseline profiles.
                                    float group_diff = profiles[group+2] - profiles[1];

                                    // Calculate the bias and its square.
                                    point_counts[group][level] = point_counts[group][level] + 1;
                                    sum_of_bias[group][level] = sum_of_bias[group][level] + group_diff;
                                    sum_of_bias_squared[group][level] = sum_of_bias_squared[group][level] + group_diff*group_diff;

                                    // Calculate the xi and yi differences from the respective means.
                                    float yi_diff = rhum_profile_means[group][level];
                                    // Means come from the relative humidity arrays filled by
                                    // createStatBlocks.
                                    float xi_diff = rhum_baseline_means[group][level];
                                    sum_diff[group][level] = sum_diff[group][level] + ((profiles[group+2] - yi_diff)*(profiles[1] - xi_diff));
                                    sum_diff_profile[group][level] = sum_diff_profile[group][level] + ((profiles[group+2] - yi_diff)*(profiles[group+2] - yi_diff));
                                    sum_diff_baseline[group][level] = sum_diff_baseline[group][level] + ((profiles[1] - xi_diff)*(profiles[1] - xi_diff));

                                    // Accumulate the sums for the slope and y-intercept.
                                    sum_cross[group][level] = sum_cross[group][level] + (profiles[1]*profiles[group+2]);
                                    sum_baseline[group][level] = sum_baseline[group][level] + profiles[1];
                                    sum_baseline_2[group][level] = sum_baseline_2[group][level] + (profiles[1]*profiles[1]);
                                    sum_profile[group][level] = sum_profile[group][level] + profiles[group+2];
                                }
                            }
                        }
                    }
                }

                // Use the calculated sums to calculate the mean bias and std dev for the given level.
                for (int group=0; group<groups; group++) {
                    if (point_counts[group][level] > 0) {
                        rhum_bias[group][level] = sum_of_bias[group][level] / point_counts[group][level];
                        rhum_stddev[group][level] = (float)Math.sqrt((sum_of_bias_squared[group][level] / point_counts[group][level]) - (rhum_bias[group][level]*rhum_bias[group][level]));
                        rhum_rms[group][level] = (float)Math.sqrt(sum_of_bias_squared[group][level] / point_counts[group][level]);
                        rhum_rsquared[group][level] = ((sum_diff[group][level]*sum_diff[group][level]) / (sum_diff_profile[group][level]*sum_diff_baseline[group][level]));
                        rhum_slope[group][level] = ((point_counts[group][level] * sum_cross[group][level]) - (sum_baseline[group][level]*sum_profile[group][level])) / ((point_counts[group][level] * sum_baseline_2[group][level]) - (sum_baseline[group][level]*sum_baseline[group][level]));
                        rhum_yintercept[group][level] = ((sum_baseline_2[group][level]*sum_profile[group][level]) - (sum_baseline[group][level]*sum_cross[group][level])) / ((point_counts[group][level] * sum_baseline_2[group][level]) - (sum_baseline[group][level]*sum_baseline[group][level]));
                    }
                }
            }

            // Close the temporary storage file.
            collocation_file.close();

        } catch (IOException e) {
            // A failure is only printed. Statistics not yet computed stay null or at -0x8000, and
            // the next step still runs.
            e.printStackTrace();
        }
    }





    /**
     * This method writes statistics to file.
     */

    private void writeStatisticsToFile()
    {
        try {

            // Open the file in read/write mode.
            String path = output_file_dir + System.getProperty("file.separator") + output_file_name;
            // Mode "rw" here only overwrites the zero placeholders; the file length does not
            // change.
            RandomAccessFile collocation_file = new RandomAccessFile(path, "rw");

            // Read the section offsets from the header.
            collocation_file.seek(432);
            int temperature_offset = collocation_file.readInt();
            int water_vapor_offset = collocation_file.readInt();
            int relative_humidity_offset = collocation_file.readInt();

            // Get the number of groups.
            collocation_file.seek(896);
            int groups = collocation_file.readInt();

            /**
             * Temperature Statistics
             */

            // Go to the temperature data block and get the number of levels.
            collocation_file.seek(temperature_offset+192);
            // Only the level count is needed here. The group count comes from header byte 896.
            int levels100 = collocation_file.readInt();

            // Go to the bias block.
            int pfpos = temperature_offset + 200 + levels100*4 + groups*levels100*4;
            // The bias block follows the pressures and the count block. With 3 levels and 2 groups
            // it starts at +200 + 12 + 24 = +236. The six blocks are written level-major in the
            // order createStatBlocks reserved them: bias, standard deviation, rms, coefficient of
            // determination, slope, y-intercept.
            collocation_file.seek(pfpos);

            // Write the statistics values to the file.
            for (int level=0; level<levels100; level++) {
                for (int group=0; group<groups; group++) {
                    // The arrays are indexed [group][level] while the file is level-major, so the
                    // level loop stays outermost.
                    collocation_file.writeFloat(temp_bias[group][level]);
                }
            }
            for (int level=0; level<levels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(temp_stddev[group][level]);
                }
            }
            for (int level=0; level<levels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(temp_rms[group][level]);
                }
            }
            for (int level=0; level<levels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(temp_rsquared[group][level]);
                }
            }
            for (int level=0; level<levels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(temp_slope[group][level]);
                }
            }
            for (int level=0; level<levels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(temp_yintercept[group][level]);
                }
            }


            /**
             * Water Vapor Statistics
             */

            // Go to the water vapor data block and get the number of levels.
            collocation_file.seek(water_vapor_offset+192);
            int wvaplevels100 = collocation_file.readInt();

            // Go to the bias block.
            pfpos = water_vapor_offset + 200 + wvaplevels100*4 + groups*wvaplevels100*4;
            // Same offset rule as temperature, using the water vapor level count.
            collocation_file.seek(pfpos);

            // Write the statistics values to the file.
            for (int level=0; level<wvaplevels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(wvap_bias[group][level]);
                }
            }
            for (int level=0; level<wvaplevels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(wvap_stddev[group][level]);
                }
            }
            for (int level=0; level<wvaplevels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(wvap_rms[group][level]);
                }
            }
            for (int level=0; level<wvaplevels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(wvap_rsquared[group][level]);
                }
            }
            for (int level=0; level<wvaplevels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(wvap_slope[group][level]);
                }
            }
            for (int level=0; level<wvaplevels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(wvap_yintercept[group][level]);
                }
            }



            /**
             * Relative Humidity Statistics
             */

            // Go to the relative humidity data block and get the number of levels.
            collocation_file.seek(relative_humidity_offset+192);
            int rhum_levels100 = collocation_file.readInt();

            // Go to the bias block.
            pfpos = relative_humidity_offset + 200 + rhum_levels100*4 + groups*rhum_levels100*4;
            // Same offset rule, using the relative humidity level count.
            collocation_file.seek(pfpos);

            // Write the statistics values to the file.
            for (int level=0; level<rhum_levels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(rhum_bias[group][level]);
                }
            }
            for (int level=0; level<rhum_levels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(rhum_stddev[group][level]);
                }
            }
            for (int level=0; level<rhum_levels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(rhum_rms[group][level]);
                }
            }
            for (int level=0; level<rhum_levels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(rhum_rsquared[group][level]);
                }
            }
            for (int level=0; level<rhum_levels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(rhum_slope[group][level]);
                }
            }
            for (int level=0; level<rhum_levels100; level++) {
                for (int group=0; group<groups; group++) {
                    collocation_file.writeFloat(rhum_yintercept[group][level]);
                }
            }


            // Close the temporary storage file.
            collocation_file.close();

        } catch (IOException e) {
            // A failure is only printed. run() still reports the output file name to listeners.
            e.printStackTrace();
        }
    }




    /**
     * This method reads a given record from the dataset data file.
     *
     * @param  record          the record number to be read.
     * @param  in              the data input stream.
     * @return                 a byte array containing the record.
     */

    private byte[] readRecord(int record, DataInputStream in) throws IOException
    {
        // Reposition the stream for the current iteration.
        int offset = file_data.getHeaderLength();
        // The skip is measured from current_offset, which must match the stream's position. With a
        // 512-byte header, 100-byte records and current_offset 0, record 3 skips 812 bytes, and
        // current_offset is 912 after the read.
        int record_length = file_data.getRecordLength();
        byte[] bytes = new byte[record_length];
        long skip = offset + (long)record*record_length - current_offset;
        in.skip(skip);
        current_offset = current_offset + skip;

        // Read in the data and store it in a byte array.
        in.readFully(bytes);
        // current_offset advances past the bytes read, so the next call skips only the gap to its
        // record.
        current_offset = current_offset + bytes.length;

        // Return the record.
        return bytes;
    }




    /**
     * This method removes the temporary files.
     */

    private void removeTemporaryFiles()
    {
        // Remove the temporary file directory and its subdirectories.
        File temp_directory_file = new File(temp_directory);
        // File.delete removes only empty directories, so each subdirectory's files go first, then
        // the subdirectory, then the root. Anything nested deeper stays.
        File[] subdirectories = temp_directory_file.listFiles();
        for (int i=0; i<subdirectories.length; i++) {
            File[] files = subdirectories[i].listFiles();
            // listFiles returns null for a plain file. Such an entry is deleted directly below.
            if (files != null) {
                for (int j=0; j<files.length; j++) {
                    files[j].delete();
                }
            }
            subdirectories[i].delete();
        }
        temp_directory_file.delete();
    }




    /**
     * This method processes new scatter plot data creation events.
     *
     * @param file_name   the name of the file.
     */

    protected void generateEvent(String file_name)
    {
        // Create a scatter plot generator event to distribute the new data creation event.
        ScatterPlotGeneratorEvent event = new ScatterPlotGeneratorEvent(this, file_name);

        // Cycle through the list of scatter plot generation event listeners and process events accordingly.
        Vector list;
        // The list is copied under the lock, so listeners added or removed during dispatch do not
        // affect this loop.
        synchronized(this) {
            list = (Vector)listeners.clone();
        }
        int size = list.size();
        for (int i=0; i<size; i++) {
            ((ScatterPlotGeneratorListener)list.elementAt(i)).scatterPlotsCreated(event);
        }
    }
}
