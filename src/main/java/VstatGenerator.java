/*
 * Builds comparison statistics between a baseline profile and other profiles over collocated
 * sounding records, either on a worker thread that serializes the resulting VstatStatSet to a file
 * and notifies listeners, or synchronously on the caller's thread. doStats drives the pipeline: a
 * PdispFileReader writes one temporary file per profile, doDistribution can average records into
 * latitude/terrain bins or grid cells, calculateProfileMeans builds shared per-level validity
 * BitSets and means, and computeStatisticsForProfile turns each file into a VstatProfileStats.
 * These steps pass their data through instance fields, so they must run in that order, and a
 * second computation started on the same instance before the first ends overwrites those fields.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

/**
 * This class generates vertical statistics from the sounding data.
 */

public class VstatGenerator implements Runnable
{
    private JFrame parent_window;  // parent window for the progress monitor
    /**
     * Used only to build the temporary directory path in the threaded computeStats.
     */
    private String window_name;
    /**
     * Directory holding the per-profile temporary files; doStats creates it with mkdirs before
     * reading and removes it with its contents at the end, whether or not generation succeeded.
     */
    private String temp_directory;
    private PdispFileData file_data;  // the metadata for the files read
    private PdispWindowSettings window_settings;  // the user settings for this window
    private int num_data_groups;
    private int num_records;  // the number of records in the window that were collocated
    private int num_used_records;  // the number of records to use, based on distribution
    private int baseline_profile;  // the profile number in the colocations of the baseline profile
    private String baseline_profile_name;
    private boolean baseline_has_uncertainty;
    private int[] profile_indices;  // the profile numbers for the other profiles
    private String[] profile_names;
    /**
     * Pressure grids chosen from pressureLevelType in computeStats; their lengths become
     * num_temp_levels and num_wvap_levels, which size every per-level BitSet, mean and accumulator
     * array in the class.
     */
    private float[] temp_pressures_to_use;
    private float[] wvap_pressures_to_use;
    /**
     * Five boundary pressures, 300, 500, 700, 850 and 1000, bounding the four LPW layers; the
     * array is passed to calculateTPWandLPW and addLPWStats.
     */
    private float[] lpw_pressures_to_use;
    /**
     * Per-record pressure limits handed to calculateTPWandLPW; calculateProfileMeans fills every
     * entry with -9999 (top) and 9999 (bottom), and no other code in this class changes them.
     */
    private float[] top_common_pressures;
    private float[] bottom_common_pressures;
    /**
     * Assigned only for the layer types 4 and 5; for the level types they keep what an earlier
     * call left, which is null on a fresh instance, and are passed to readVstatData as they are.
     */
    private float[] temp_boundary_pressures;
    private float[] wvap_boundary_pressures;
    /**
     * False for the layer types 4 and 5 and true for all other types; passed to readVstatData.
     */
    private boolean do_level_stats;
    /**
     * Copied from the chosen grid lengths; every per-level array in computeStatisticsForProfile is
     * sized by these counts.
     */
    private int num_temp_levels;
    private int num_wvap_levels;
    /**
     * Always 4 here, one fewer than the five entries of lpw_pressures_to_use.
     */
    private int num_lpw_layers;
    private String set_description;
    private long[] date_range;
    /**
     * Length of profile_indices; sizes the VstatStatSet and sets how many profile units the
     * progress range gets.
     */
    private int num_used_profiles;
    private long current_offset;
    /**
     * BIN and GRID are handled by doDistribution, LANDSEA by selectRecordsBasedOnTerrain, and
     * DEFAULT by neither.
     */
    private int distribution;
    private int minimum_sample_size;  // the minimum number of samples to include stats
    /**
     * Set true at the start of doStats and cleared by any step that fails; later steps test it,
     * run() uses it to decide whether to write the file, and the synchronous computeStats returns
     * it.
     */
    private boolean stat_generation_successful;
    private String output_dir_name;
    private String output_file_name;
    /**
     * Built fresh by each doStats run with one slot per used profile; run() sets it to null on
     * failure or on a write error, and it is passed to listeners in the event.
     */
    private VstatStatSet vstat_stat_set;
    /**
     * Per-level record masks filled by calculateProfileMeans: bit ii of use_temperature[jj] is set
     * only when every profile file has data for record ii and neither its own nor the baseline
     * temperature at level jj equals -32768. computeStatisticsForProfile tests the same mask for
     * every profile, so all profiles are compared over the same records.
     */
    private BitSet[] use_temperature;
    /**
     * The K masks test only the profile's K value against -32768, without the baseline value.
     */
    private BitSet[] use_k_temperature;
    private BitSet[] use_temperature_uncertainty;
    private BitSet[] use_water_vapor;
    private BitSet[] use_k_water_vapor;
    private BitSet[] use_water_vapor_uncertainty;
    /**
     * Relative humidity mask, built separately from the water vapor mask, so a record can pass one
     * test and fail the other.
     */
    private BitSet[] use_rh;
    /**
     * One mask per LPW layer, plus use_tpw with one bit per record; both are set from the values
     * calculateTPWandLPW produces during calculateProfileMeans.
     */
    private BitSet[] use_lpw;
    private BitSet use_tpw;
    /**
     * Indexed by the profiles in file order. The baseline_means arrays hold, at the same index, the
     * baseline's mean over the records of that profile's mean.
     */
    private float[][] temperature_means;  // [# profiles][# pressures] the mean for each profile
    private float[][] k_temperature_means;
    private float[][] temperature_uncertainty_means;
    private float[][] water_vapor_means;  // [# profiles][# pressures] the mean for each profile
    private float[][] k_water_vapor_means;
    private float[][] water_vapor_uncertainty_means;
    private float[][] rh_means;  // [# profiles][# pressures] the mean for each profile
    private float[] tpw_means;  // [# profiles] the mean for each profile
    private float[][] lpw_means;  // [# profiles][# layers] the mean for each profile
    /**
     * Baseline sums are divided by the same count as the profile sums at that index; when the
     * count is zero the profile mean becomes -32768 while the baseline entry stays 0.
     */
    private float[][] temperature_baseline_means;
    private float[][] water_vapor_baseline_means;
    private float[][] rh_baseline_means;
    private float[] tpw_baseline_means;
    private float[][] lpw_baseline_means;
    /**
     * Worker started by the threaded computeStats; it executes run(), which calls doStats and then
     * writes the file.
     */
    private Thread thread;
    /**
     * Registered VstatGeneratorListener objects; each threaded computeStats call adds one, and
     * generateEvent notifies a copy of the list.
     */
    private Vector listeners;
    /**
     * True only on the threaded path; when false no progress is computed or shown, though
     * readVstatData still receives a monitor object.
     */
    private boolean show_progress;
    private ProgressMonitor progress_monitor;
    private int progress_count;

    /**
     * Values for the distribution argument: DEFAULT computes stats over all records, LANDSEA
     * splits them into sea and land stats, and BIN and GRID first average records into groups in
     * doDistribution.
     */
    private static final int DEFAULT = 0;
    private static final int LANDSEA = 1;
    private static final int BIN  = 2;
    private static final int GRID = 3;

    /**
     * Terrain codes compared with getBaselineTerrain and getTerrain; SEA and LAND also index the
     * Vector from selectRecordsBasedOnTerrain, which adds the sea set first.
     */
    private static final int SEA  = 0;  // sea is 0, land is 1
    private static final int LAND = 1;
    private static final int LAND_AND_SEA = 2;
    /**
     * Used only as a record_type for computeStatisticsForProfile, where it selects the progress
     * note text.
     */
    private static final int BOTH = -1;

    /**
     * Degrees per cell side: 180 / 10 = 18 latitude rows times 360 / 10 = 36 longitude columns
     * gives 648 cells for GRID.
     */
    private static final float GRID_SIZE = 10f;  // 10 x 10 degree grid squares

    /**
     * Construct the generator.
     */
    public VstatGenerator()
    {
        // With no names, doStats passes a null file name to the VstatStatSet; this form fits the
        // synchronous computeStats, which writes no file.
        this.output_dir_name = null;
        this.output_file_name = null;
        // The list must exist before computeStats adds a listener or generateEvent copies it.
        this.listeners = new Vector();
    }

    /**
     * Construct the generator.
     *
     * @param output_dir_name the name of the directory to write the vstats file to.
     * @param output_file_name the name of the vstats file to write.
     */
    public VstatGenerator(String output_dir_name, String output_file_name)
    {
        // run() joins these with the platform file separator to form the output path; the file
        // name is also stored in the VstatStatSet and sent in the event.
        this.output_dir_name = output_dir_name;
        this.output_file_name = output_file_name;
        this.listeners = new Vector();
    }

    /**
     * Compute the new statistics and write them to a file.
     *
     * @param parent_window the parent frame of the window to use for the progress monitor.
     * @param listener the VstatGeneratorListener to notify when the stats have been generated.
     * @param window_name the name of the window that is generating the stats.
     * @param file_data the data for the set of replots.
     * @param window_settings the data for the window generating the stats.
     * @param profile_indices the numbers of the profiles being used.
     * @param profile_names the names of the profiles being used.
     * @param baseline_profile the number of the baseline profile.
     * @param baseline_profile_name the name of the baseline profile as it is displayed in the PolarView window.
     * @param pressureLevelType the type of pressure levels or layers to use.
     * @param set_description the description of this set to add to the stat set.
     * @param date_range the date range of this set to add to the stat set.
     * @param distribution the type of distribution to use.
     */
    public void computeStats(JFrame parent_window, VstatGeneratorListener listener, String window_name,
                             PdispFileData file_data, PdispWindowSettings window_settings, int[] profile_indices, String[] profile_names, int baseline_profile,
                             String baseline_profile_name, int pressureLevelType, String set_description, long[] date_range, int distribution)
    {
        // Every argument is kept in a field because run() executes on another thread and reaches
        // the data only through this object.
        this.parent_window = parent_window;
        this.window_name = window_name;
        this.file_data = file_data;
        this.window_settings = window_settings;
        this.profile_indices = profile_indices;
        this.profile_names = profile_names;
        this.baseline_profile = baseline_profile;
        this.baseline_profile_name = baseline_profile_name;
        this.set_description = set_description;
        this.date_range = date_range;
        String file_separator = System.getProperty("file.separator");
        // Temporary files go under the working directory in pdisp_dir/windows/<window_name>/
        // followed by a timestamp name from createFileName, so different windows use different
        // directories.
        this.temp_directory = System.getProperty("user.dir") + file_separator + "pdisp_dir" + file_separator + "windows" +
                file_separator + window_name + file_separator + createFileName();
        this.show_progress = true;
        // One stats slot and one progress unit per entry of profile_indices.
        this.num_used_profiles = profile_indices.length;
        this.distribution = distribution;
        // Determine if the baseline profile has uncertainty.
        int[] profiles = file_data.getProfileIndices();
        // Finds the position of the baseline in the file's profile list to read its uncertainty
        // flag; if several entries match, the last wins, and if none matches, position 0 is used.
        int baseline = 0;
        for (int ii = 0; ii < profiles.length; ii++)
        {
            if (this.baseline_profile == profiles[ii])
                baseline = ii;
        }
        // The flags array is indexed by that position, so it must run parallel to
        // getProfileIndices().
        this.baseline_has_uncertainty = file_data.getProfileHasUncertaintyFlags()[baseline];

        // Defaults cover every type outside 1 to 5, including 0: the 100-level grid with level
        // stats. Only types 4 and 5 switch to layers and also set boundary pressures.
        this.do_level_stats = true;
        this.temp_pressures_to_use = PressureLevels.get100LevelPressures();
        this.wvap_pressures_to_use = PressureLevels.get100LevelPressures();
        if (pressureLevelType == 1)  // pressure levels
        {
            this.temp_pressures_to_use = PressureLevels.getPressures();
            this.wvap_pressures_to_use = PressureLevels.getPressures();
        }
        else if (pressureLevelType == 2)  // analysis levels
        {
            this.temp_pressures_to_use = PressureLevels.getAnalysisPressures();
            this.wvap_pressures_to_use = PressureLevels.getAnalysisPressures();
        }
        else if (pressureLevelType == 3)  // NCDC levels
        {
            // Only the NCDC type uses different grids for temperature and water vapor, so the two
            // level counts can differ.
            this.temp_pressures_to_use = PressureLevels.getNCDCTempPressures();
            this.wvap_pressures_to_use = PressureLevels.getNCDCWaterVaporPressures();
        }
        else if (pressureLevelType == 4)  // layers
        {
            // Layer types use layer midpoints as the pressures of the stat set and keep the
            // boundary pressures for readVstatData.
            this.do_level_stats = false;
            this.temp_pressures_to_use = PressureLevels.getTemperatureLayerMidpoints();
            this.wvap_pressures_to_use = PressureLevels.getMoistureLayerMidpoints();
            this.temp_boundary_pressures = PressureLevels.getTemperatureLayerBoundaryPressures();
            this.wvap_boundary_pressures = PressureLevels.getMoistureLayerBoundaryPressures();
        }
        else if (pressureLevelType == 5)  // coarse layers
        {
            this.do_level_stats = false;
            this.temp_pressures_to_use = PressureLevels.getCoarseTemperatureLayerMidpoints();
            this.wvap_pressures_to_use = PressureLevels.getCoarseMoistureLayerMidpoints();
            this.temp_boundary_pressures = PressureLevels.getCoarseTemperatureLayerBoundaryPressures();
            this.wvap_boundary_pressures = PressureLevels.getCoarseMoistureLayerBoundaryPressures();
        }
        // Counted after the choice, so every per-level array matches the selected grid.
        this.num_temp_levels = this.temp_pressures_to_use.length;
        this.num_wvap_levels = this.wvap_pressures_to_use.length;
        this.num_lpw_layers = 4;
        // Five boundaries make four layers: 300-500, 500-700, 700-850 and 850-1000.
        this.lpw_pressures_to_use = new float[this.num_lpw_layers + 1];
        this.lpw_pressures_to_use[0] = 300f;
        this.lpw_pressures_to_use[1] = 500f;
        this.lpw_pressures_to_use[2] = 700f;
        this.lpw_pressures_to_use[3] = 850f;
        this.lpw_pressures_to_use[4] = 1000f;
        // Added before the thread starts, so generateEvent cannot run before this listener is
        // registered; each call adds another, so a reused generator also notifies listeners from
        // earlier calls.
        this.listeners.add(listener);
        // computeStats returns at once; results arrive only through the listener event fired at
        // the end of run().
        this.thread = new Thread(this);
        this.thread.start();
    }

    /**
     * Compute statistics on the current thread without showing progress.
     *
     * @return true if the statistics were generated.
     */
    public boolean computeStats(PdispFileData file_data, PdispWindowSettings window_settings, int[] profile_indices, String[] profile_names, int baseline_profile, String baseline_profile_name,
                                int pressureLevelType, String set_description, long[] date_range, int[] unused_records, int distribution)
    {
        // Does the same work on the caller's thread, with no progress shown and no file output.
        this.file_data = file_data;
        this.window_settings = window_settings;
        this.profile_indices = profile_indices;
        this.profile_names = profile_names;
        this.baseline_profile = baseline_profile;
        this.baseline_profile_name = baseline_profile_name;
        this.set_description = set_description;
        this.date_range = date_range;
        // Fixed directory temp/vstat under the working directory; doStats creates it and deletes
        // it with its contents when it finishes.
        this.temp_directory = System.getProperty("user.dir") + System.getProperty("file.separator") + "temp" +
                System.getProperty("file.separator") + "vstat";
        // With show_progress false, this monitor is never shown; the file readers only ask it
        // whether it was cancelled, which it never is.
        this.show_progress = false;
        this.progress_monitor = new ProgressMonitor(null, "", "", 0, 1);
        this.num_used_profiles = profile_indices.length;
        this.distribution = distribution;
        // Determine if the baseline profile has uncertainty.
        int[] profiles = file_data.getProfileIndices();
        // Same baseline lookup as the threaded form: the last match wins, and position 0 is used
        // when nothing matches.
        int baseline = 0;
        for (int ii = 0; ii < profiles.length; ii++)
        {
            if (baseline_profile == profiles[ii])
                baseline = ii;
        }
        this.baseline_has_uncertainty = file_data.getProfileHasUncertaintyFlags()[baseline];

        // Same grid selection as the threaded computeStats; types outside 1 to 5 fall back to the
        // 100-level grid.
        this.do_level_stats = true;
        this.temp_pressures_to_use = PressureLevels.get100LevelPressures();
        this.wvap_pressures_to_use = PressureLevels.get100LevelPressures();
        if (pressureLevelType == 1)  // pressure levels
        {
            this.temp_pressures_to_use = PressureLevels.getPressures();
            this.wvap_pressures_to_use = PressureLevels.getPressures();
        }
        else if (pressureLevelType == 2)  // analysis levels
        {
            this.temp_pressures_to_use = PressureLevels.getAnalysisPressures();
            this.wvap_pressures_to_use = PressureLevels.getAnalysisPressures();
        }
        else if (pressureLevelType == 3)  // NCDC levels
        {
            this.temp_pressures_to_use = PressureLevels.getNCDCTempPressures();
            this.wvap_pressures_to_use = PressureLevels.getNCDCWaterVaporPressures();
        }
        else if (pressureLevelType == 4)  // layers
        {
            this.do_level_stats = false;
            this.temp_pressures_to_use = PressureLevels.getTemperatureLayerMidpoints();
            this.wvap_pressures_to_use = PressureLevels.getMoistureLayerMidpoints();
            this.temp_boundary_pressures = PressureLevels.getTemperatureLayerBoundaryPressures();
            this.wvap_boundary_pressures = PressureLevels.getMoistureLayerBoundaryPressures();
        }
        else if (pressureLevelType == 5)  // coarse layers
        {
            this.do_level_stats = false;
            this.temp_pressures_to_use = PressureLevels.getCoarseTemperatureLayerMidpoints();
            this.wvap_pressures_to_use = PressureLevels.getCoarseMoistureLayerMidpoints();
            this.temp_boundary_pressures = PressureLevels.getCoarseTemperatureLayerBoundaryPressures();
            this.wvap_boundary_pressures = PressureLevels.getCoarseMoistureLayerBoundaryPressures();
        }
        this.num_temp_levels = this.temp_pressures_to_use.length;
        this.num_wvap_levels = this.wvap_pressures_to_use.length;
        this.num_lpw_layers = 4;
        this.lpw_pressures_to_use = new float[this.num_lpw_layers + 1];
        this.lpw_pressures_to_use[0] = 300f;
        this.lpw_pressures_to_use[1] = 500f;
        this.lpw_pressures_to_use[2] = 700f;
        this.lpw_pressures_to_use[3] = 850f;
        this.lpw_pressures_to_use[4] = 1000f;
        // doStats sets stat_generation_successful and vstat_stat_set; the return value is
        // stat_generation_successful.
        this.doStats();
        return this.stat_generation_successful;
    }

    /**
     * Do the work of generating the statistics. This is run on a separate thread.
     */
    @Override
    public void run()
    {
        // Runs the whole pipeline on this worker thread; afterwards it either writes the set or
        // clears the outputs, and in both cases notifies listeners.
        this.doStats();

        if (this.stat_generation_successful == false)
        {
            // Clearing the set and both names is how the event tells listeners that nothing was
            // produced.
            this.vstat_stat_set = null;
            this.output_dir_name = null;
            this.output_file_name = null;
        }
        else
        {
            try
            {
                // Write the statistics to the file.
                String output_file = this.output_dir_name + System.getProperty("file.separator") + this.output_file_name;
                // Java serialization writes the whole VstatStatSet object graph, so it and
                // everything it holds must be Serializable; an existing file of the same name is
                // overwritten.
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(output_file));
                try
                {
                    oos.writeObject(this.vstat_stat_set);
                }
                finally
                {
                    // Closed in finally so a failed writeObject does not leave the file open; the
                    // exception still reaches the catch below.
                    oos.close();
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                // On a write failure the set and file name are nulled, but output_dir_name is
                // kept.
                this.vstat_stat_set = null;
                this.output_file_name = null;
            }
        }
        // Listeners are called on this worker thread, not on the Swing event dispatch thread.
        this.generateEvent();
    }

    /**
     * Do the work of generating the statistics.
     */
    private void doStats()
    {
        // Starts optimistic; each step below clears the flag on failure, and the steps after it
        // are then skipped.
        this.stat_generation_successful = true;
        // A new set for each run, with one slot per used profile; addProfileStats fills it by file
        // position further down.
        this.vstat_stat_set = new VstatStatSet(this.output_file_name, this.set_description, this.date_range, this.baseline_profile_name, this.num_used_profiles,
                                               this.temp_pressures_to_use, this.wvap_pressures_to_use);
        // Get the number of records from the window settings.
        this.num_records = this.window_settings.getNumberOfCollocations();
        // Only a first value; the count returned by readVstatData replaces it before any record is
        // read.
        this.num_used_records = this.window_settings.getNumberOfAvailableRecords();
        int progress_maximum = 0;
        if (this.show_progress == true)
        {
            // Progress units: 2 for reading and means, one per profile for BIN or GRID
            // distribution or two per profile plus one for LANDSEA, and one per profile for stats,
            // each unit being 100 ticks. Three profiles with LANDSEA give 2 + 7 + 3 = 12 units, so
            // a maximum of 1200.
            progress_maximum = 2;
            if (this.distribution != DEFAULT)
            {
                if (this.distribution == LANDSEA)
                    progress_maximum += 2 * this.num_used_profiles + 1;
                else
                    progress_maximum += this.num_used_profiles;
            }
            // Mean calculation and statistics computation.
            progress_maximum += this.num_used_profiles;
            progress_maximum *= 100;
            this.progress_monitor = new ProgressMonitor(this.parent_window, "Computing vertical statistics...                          ",
                                                        "Initializing..............................................", 0, progress_maximum);
            this.progress_monitor.setProgress(0);
            this.progress_count = 0;
            // The dialog pops up only if the work looks like it will take longer than this delay
            // of 1000 ms.
            this.progress_monitor.setMillisToDecideToPopup(1000);
        }
        // Local counter that shadows the progress_count field; each step gets the window from
        // progress_count to progress_count + 100, and the counter moves on after the step.
        int progress_count = 0;

        // Create the temp directory.
        (new File(this.temp_directory)).mkdirs();

        // Read the data from the file and write it to the temp directory.
        String temp_directory = this.temp_directory;
        // baseline_profile carries a platform position in its hundreds and a profile number in its
        // last two digits; the position is replaced by the platform's ID. If getPlatformID(2)
        // returned 7, profile 203 would become 703.
        int baseline_platform = this.baseline_profile / 100;
        int platform_id = this.file_data.getPlatformID(baseline_platform);
        this.baseline_profile = platform_id * 100 + this.baseline_profile % 100;
        // Read the stats from the files.
        PdispFileReader reader = new PdispFileReader(this.file_data, this.window_settings);
        // The reader writes one temporary file per profile into temp_directory and returns a
        // Vector whose element 0 is the used record count as an Integer and element 1 the String[]
        // of file names; null marks failure.
        Vector baseline_list = reader.readVstatData(this.parent_window, temp_directory, this.baseline_profile, this.profile_indices, this.do_level_stats,
                                                    this.temp_pressures_to_use, this.wvap_pressures_to_use, this.temp_boundary_pressures,
                                                    this.wvap_boundary_pressures, this.show_progress, this.progress_monitor, progress_count,
                                                    progress_count + 100);
        progress_count += 100;
        // On failure the method falls through to the cleanup, so the temporary directory is still
        // removed.
        if (baseline_list == null)
            this.stat_generation_successful = false;
        else
        {
            // From here on this is the number of records in each temporary file, and every later
            // loop reads exactly that many records from each file.
            this.num_used_records = ((Integer)baseline_list.elementAt(0)).intValue();
            // Do distribution if it is requested.
            String[] file_names = (String[])baseline_list.elementAt(1);
            // Only BIN and GRID replace the files with averaged groups; LANDSEA keeps every record
            // and splits them later by terrain.
            if ((this.distribution != DEFAULT) && (this.distribution != LANDSEA))
            {
                file_names = this.doDistribution(file_names, this.temp_pressures_to_use, this.wvap_pressures_to_use, progress_count,
                                                 progress_count + 100);
                // Distribution is given one progress unit per profile.
                progress_count += 100 * this.num_used_profiles;
            }
            // doDistribution returns null after its own error dialog.
            if (file_names == null)
                this.stat_generation_successful = false;
            else
            {
            	// Calculate the means that will be used by both land and sea or all non-land/sea stats.
                if (this.calculateProfileMeans(file_names, progress_count, progress_count + 100) == false)
                    this.stat_generation_successful = false;
                else
                {
                    // Means and masks are now ready; they are shared by every profile's stats and
                    // by both the sea and land passes.
                    progress_count += 100;

                    // Select the records to include for land/sea.
                    Vector availability_vector = null;
                    // For LANDSEA one pass over all files builds sea and land record masks; a null
                    // result fails generation for each profile in the loop below.
                    if (this.distribution == LANDSEA)
                    {
                        availability_vector = this.selectRecordsBasedOnTerrain(file_names, progress_count, progress_count + 100);
                        progress_count += 100;
                     }

                    // Read the data records and compute the statistics.
                    for (int ii = 0; ii < file_names.length; ii++)
                    {
                        // Once any profile has failed, the remaining profiles are skipped.
                        if (this.stat_generation_successful == false)
                            continue;

                        VstatProfileStats profile_stats = null;
                        // Non-land/sea runs, including BIN and GRID where each record is now an
                        // averaged group.
                        if (this.distribution != LANDSEA)  // compute stats for non-land/sea distributions
                        {
                            // Every record is allowed: bits 0 to num_used_records - 1 are set, so
                            // 5 records give bits 0 to 4. The per-level masks from
                            // calculateProfileMeans still drop records with missing values, and
                            // with no records the set stays empty.
                            BitSet available_subset = new BitSet(this.num_used_records);
                            if (this.num_used_records > 0)
                            {
                                available_subset.clear();
                                available_subset.flip(0, this.num_used_records);
                            }
                            profile_stats = this.computeStatisticsForProfile(available_subset, BOTH, ii, file_names[ii], progress_count, progress_count + 100);
                            progress_count += 100;
                        }
                        else  // compute land/sea stats for a land/sea distribution
                        {
                            // A null terrain result leaves profile_stats null, which also marks
                            // the failure below.
                            if (availability_vector == null)
                                this.stat_generation_successful = false;
                            else
                            {
                                // Sea stats are computed first; land stats only if sea succeeded,
                                // and a failed land pass leaves the sea-only stats in place.
                                profile_stats = this.computeStatisticsForProfile((BitSet)availability_vector.elementAt(SEA), SEA, ii, file_names[ii], progress_count, progress_count + 100);
                                progress_count += 100;
                                if (profile_stats != null)
                                {
                                    VstatProfileStats land_stats = this.computeStatisticsForProfile((BitSet)availability_vector.elementAt(LAND), LAND, ii, file_names[ii], progress_count, progress_count + 100);
                                    progress_count += 100;
                                    // doLandSeaCombination merges the land results into the sea
                                    // object, which is then stored as this profile's stats.
                                    if (land_stats != null)
                                        profile_stats.doLandSeaCombination(land_stats);
                                }
                            }
                            progress_count += 200;
                        }
                        // A null result from either path fails the whole generation, so the
                        // remaining profiles are skipped.
                        if (profile_stats != null)
                        {
                            // Stored at index ii, the file's position, which must match the order
                            // of profile_names and profile_indices.
                            this.vstat_stat_set.addProfileStats(profile_stats, ii);
                        }
                        else
                            this.stat_generation_successful = false;
                    }

                    // Add the stat types that can be shown.
                    if (this.stat_generation_successful == true)
                    {
                        // Seven flags passed to setAvailableStatisticTypes; only positions 0 and 2
                        // are set, whatever baseline_has_uncertainty holds.
                        boolean[] available_uncertainty_stats = new boolean[7];
                        available_uncertainty_stats[0] = true;
                        available_uncertainty_stats[1] = false;
                        available_uncertainty_stats[2] = true;
                        available_uncertainty_stats[3] = false;
                        available_uncertainty_stats[4] = false;
                        available_uncertainty_stats[5] = false;
                        available_uncertainty_stats[6] = false;
                        this.vstat_stat_set.setAvailableStatisticTypes(available_uncertainty_stats);
                    }
                }
            }
        }

        // Remove the temp files.
        this.removeTemporaryFiles(this.temp_directory);
        // A monitor the user cancelled is not closed here; on the synchronous path show_progress
        // is false, so its hidden monitor is left alone.
        if ((this.show_progress == true) && (this.progress_monitor.isCanceled() == false))
            this.progress_monitor.close();
    }

    /**
     * Separate the data files based on the correct distribution.
     *
     * @param file_names a String array of file names to put the distributions into.
     * @param temp_pressures a float array of temperature pressures.
     * @param wvap_pressures a float array of water vapor pressures.
     * @param progress_count the starting progress value.
     * @param progress_maximum the progress value for the end of the first file.
     *
     * @return the names of the files containing the distributed data, or null on error.
     */
    private String[] doDistribution(String[] file_names, float[] temp_pressures, float[] wvap_pressures, int progress_count, int progress_maximum)
    {
        // Returns null on any exception after showing an error dialog, and doStats then marks
        // generation failed.
        String[] output_file_names = null;
        try
        {
            // Determine which type of distribution to do.
            int num_distributions = 0;
            // BIN uses 10 groups, 5 latitude zones times 2 terrain codes; GRID uses 18 x 36 = 648
            // cells; for any other distribution the count stays 0.
            if (this.distribution == BIN)
                num_distributions = 10;
            else if (this.distribution == GRID)
                num_distributions = (int)(180f / GRID_SIZE) * (int)(360f / GRID_SIZE);

            String[] distribution_name = new String[num_distributions];
            for (int ii = 0; ii < distribution_name.length; ii++)
            {
                // Names label each group's averaged record: Bin 1 to Bin 10, or the cell centre as
                // latitude/longitude.
                distribution_name[ii] = "";
                if (this.distribution == BIN)
                    distribution_name[ii] = "Bin " + (ii + 1);
                else if (this.distribution == GRID)
                {
                    int num_longitudes = (int)(360f / GRID_SIZE);
                    // Cells are numbered row by row from the south-west corner: ii / 36 is the row
                    // and ii % 36 the column, plus half a cell for the centre. ii = 37 gives row
                    // 1, column 1, so latitude -90 + 10 + 5 = -75 and longitude -180 + 10 + 5 =
                    // -165.
                    float latitude = -90f + (ii / num_longitudes) * GRID_SIZE + 0.5f * GRID_SIZE;
                    float longitude = -180f + (ii % num_longitudes) * GRID_SIZE + 0.5f * GRID_SIZE;
                    distribution_name[ii] = EdgeUtils.oneDigit(latitude) + "/" + EdgeUtils.oneDigit(longitude);
                }
            }

            // Generate the means and standard deviations.
            VstatProfileData[][] vstat_values = new VstatProfileData[num_distributions][file_names.length];
            // One accumulator per group and per profile, each prepared with the group name and
            // both pressure grids before any sums are added.
            for (int ii = 0; ii < num_distributions; ii++)
            {
                for (int jj = 0; jj < file_names.length; jj++)
                {
                    vstat_values[ii][jj] = new VstatProfileData();
                    vstat_values[ii][jj].prepareForAveraging(distribution_name[ii], temp_pressures, wvap_pressures);
                }
            }

            // Read through the source files and separate the records.
            for (int ii = 0; ii < file_names.length; ii++)
            {
                // Each file is read on its own; the group a record joins depends only on that
                // record's baseline latitude, longitude and terrain.
                ObjectInputStream profile_data = new ObjectInputStream(new FileInputStream(file_names[ii]));
                try
                {
                // Cancelling stops reading this file early, but the remaining files are still
                // read, averaged and written.
                for (int jj = 0; jj < this.num_used_records; jj++)
                {
                    // Update the progress monitor.
                    if (this.show_progress == true)
                    {
                        if (this.progress_monitor.isCanceled() == true)
                            break;
                        // Progress for file ii starts at progress_count + ii * 100 and moves
                        // forward by jj / num_used_records of a per-file share equal to
                        // (progress_maximum - progress_count) divided by the file count.
                        int new_progress_count = progress_count + ii * 100 +
                                (int)(((float)jj / this.num_used_records) * ((float)(progress_maximum - progress_count) / (float)file_names.length));
                        if ((jj % 100) == 0)
                            this.progress_monitor.setNote("Distributing (" + jj + "/" + this.num_used_records + ")");
                        this.progress_monitor.setProgress(new_progress_count);
                        if (this.progress_monitor.isCanceled() == true)
                            break;
                    }

                    // Read the records from the file.
                    VstatProfileData profile_values = new VstatProfileData();
                    profile_values.readExternal(profile_data);
                    // Records without data get a negative bin and are added to no group.
                    int bin_num = this.findBinNumber(profile_values, num_distributions);
                    if (bin_num >= 0)
                        vstat_values[bin_num][ii].addSummingData(profile_values);
                }
                }
                finally
                {
                    profile_data.close();
                }
            }

            // Do the averaging.
            for (int ii = 0; ii < num_distributions; ii++)
            {
                for (int jj = 0; jj < file_names.length; jj++)
                {
                    // finishAveraging turns each group's sums into averages; groups that received
                    // no records are still finished and written.
                    vstat_values[ii][jj].finishAveraging();
                }
            }

            // Remove all of the old value files.
            for (int ii = 0; ii < file_names.length; ii++)
            {
                File temp = new File(file_names[ii]);
                // The old files are deleted and then rewritten under the same names, so the
                // returned array holds the same paths as file_names.
                temp.delete();
            }
            output_file_names = new String[file_names.length];
            // Set the number of records to be the number of bins.
            this.num_used_records = num_distributions;
            for (int ii = 0; ii < file_names.length; ii++)
            {
                output_file_names[ii] = file_names[ii];
                ObjectOutputStream profile_data = new ObjectOutputStream(new FileOutputStream(output_file_names[ii]));
                // Groups are written in the same order to every file, so record jj is the same
                // group in every profile file, which calculateProfileMeans needs when it reads the
                // files in step.
                for (int jj = 0; jj < num_distributions; jj++)
                {
                    // Add in the averaged values to the new files.
                    vstat_values[jj][ii].writeExternal(profile_data);
                }
                profile_data.close();
            }
        }
        catch (Exception creation_exception)
        {
            creation_exception.printStackTrace();
            // The dialog is shown from whichever thread runs doStats, which is the worker thread
            // on the threaded path.
            JOptionPane.showMessageDialog(this.parent_window, "An error occurred while attempting to distribute the data.\nThe statistics cannot be " +
                    "generated.\n\nThe output window will show the error message dump.\n", "Data Distribution Error",
                    JOptionPane.ERROR_MESSAGE);
            output_file_names = null;
        }
        return output_file_names;
    }

    /**
     * Select the bin number for this data.
     *
     * @param values the data to select the bin number for.
     * @param num_bins the number of bins based on the distribution mode.
     *
     * @return the correct bin number.
     */
    private int findBinNumber(VstatProfileData values, int num_bins)
    {
        // -32768 marks a record without data; doDistribution skips any negative result.
        int bin_num = -32768;
        // Only find the correct bin number for valid data.
        if (values.containsData())
        {
            if (this.distribution == BIN)
            {
                float latitude = values.getBaselineLatitude();
                int baseline_terrain = values.getBaselineTerrain();
                int latitude_zone = -1;
                // Each boundary belongs to the zone north of it: exactly 60 is zone 0, 30 is zone
                // 1, -30 is zone 2 and -60 is zone 3.
                if (latitude >= 60f)            // 60N - 90N
                    latitude_zone = 0;
                else if (latitude >= 30f)       // 30N - 60N
                    latitude_zone = 1;
                else if (latitude >= -30f)      // 30S - 30N
                    latitude_zone = 2;
                else if (latitude >= -60f)      // 60S - 30S
                    latitude_zone = 3;
                else                          // 90S - 60S
                    latitude_zone = 4;
                // Terrain picks the half: sea (0) gives bins 0 to 4 and land (1) bins 5 to 9, so
                // latitude 45 over land gives 1 + 5 = 6.
                bin_num = latitude_zone + baseline_terrain * 5;
            }
            else if (this.distribution == GRID)
            {
                // Find the longitude bin.
                int longitude_bin = (int)((values.getBaselineLongitude() + 180f) / GRID_SIZE);

                // Find the latitude bin.
                int latitude_bin = (int)((values.getBaselineLatitude() + 90f) / GRID_SIZE);

                // Calculate the bin number.
                bin_num = latitude_bin * (int)(360f / GRID_SIZE) + longitude_bin;
            }
            // Clamping keeps edge and out-of-range values inside the group list: latitude 90 gives
            // row 18 and longitude 180 column 36, so cell 18 * 36 + 36 = 684 becomes 647; a
            // terrain code other than 0 or 1 is clamped the same way in BIN.
            bin_num = Math.min(Math.max(bin_num, 0), num_bins - 1);
        }
        return bin_num;
    }

    /**
     * Calculate means of each profile.
     *
     * @param file_names a String array of file names that contain the raw VstatProfileData.
     * @param progress_count the starting progress value.
     * @param progress_maximum the ending progress value.
     *
     * @return true if means were calculated successfully, false otherwise.
     */
    private boolean calculateProfileMeans(String[] file_names, int progress_count, int progress_maximum)
    {
        // Returns false on cancel or on any exception (after a dialog); on cancel the division
        // step is skipped, the means hold raw sums, and doStats stops.
        boolean successful_calculation = true;
        ObjectInputStream[] input_streams = null;
        try
        {
            int num_profiles = file_names.length;
            int num_all_temp_pressures = this.temp_pressures_to_use.length;
            int num_all_wvap_pressures = this.wvap_pressures_to_use.length;

            // Masks are rebuilt on each call: one BitSet per level with one bit per record. The
            // BitSet size is only an initial capacity and grows as needed.
            this.use_temperature = new BitSet[num_all_temp_pressures];
            this.use_k_temperature = new BitSet[num_all_temp_pressures];
            this.use_temperature_uncertainty = new BitSet[num_all_temp_pressures];
            for (int ii = 0; ii < num_all_temp_pressures; ii++)
            {
                this.use_temperature[ii] = new BitSet(this.num_used_records);
                this.use_k_temperature[ii] = new BitSet(this.num_used_records);
                this.use_temperature_uncertainty[ii] = new BitSet(this.num_used_records);
            }
            this.use_water_vapor = new BitSet[num_all_wvap_pressures];
            this.use_k_water_vapor = new BitSet[num_all_wvap_pressures];
            this.use_water_vapor_uncertainty = new BitSet[num_all_wvap_pressures];
            for (int ii = 0; ii < num_all_wvap_pressures; ii++)
            {
                this.use_water_vapor[ii] = new BitSet(this.num_used_records);
                this.use_k_water_vapor[ii] = new BitSet(this.num_used_records);
                this.use_water_vapor_uncertainty[ii] = new BitSet(this.num_used_records);
            }
            this.use_rh = new BitSet[num_all_wvap_pressures];
            for (int ii = 0; ii < num_all_wvap_pressures; ii++)
            {
                this.use_rh[ii] = new BitSet(this.num_used_records);
            }
            this.use_tpw = new BitSet(this.num_used_records);
            this.use_lpw = new BitSet[this.num_lpw_layers];
            for (int ii = 0; ii < this.num_lpw_layers; ii++)
            {
                this.use_lpw[ii] = new BitSet(this.num_used_records);
            }

            // Initialize the statistics arrays.
            this.temperature_means = new float[num_profiles][num_all_temp_pressures];
            this.temperature_baseline_means = new float[num_profiles][num_all_temp_pressures];
            this.k_temperature_means = new float[num_profiles][num_all_temp_pressures];
            this.temperature_uncertainty_means = new float[num_profiles][num_all_temp_pressures];
            // Counts are local; the means fields hold sums until the division step after all
            // records are read.
            float[][] temperature_counts = new float[num_profiles][num_all_temp_pressures];
            float[][] k_temperature_counts = new float[num_profiles][num_all_temp_pressures];
            float[][] temperature_uncertainty_counts = new float[num_profiles][num_all_temp_pressures];
            for (int ii = 0; ii < num_profiles; ii++)
            {
                for (int jj = 0; jj < num_all_temp_pressures; jj++)
                {
                    this.temperature_means[ii][jj] = 0f;
                    this.k_temperature_means[ii][jj] = 0f;
                    this.temperature_uncertainty_means[ii][jj] = 0f;
                    temperature_counts[ii][jj] = 0f;
                    k_temperature_counts[ii][jj] = 0f;
                    temperature_uncertainty_counts[ii][jj] = 0f;
                }
            }
            this.water_vapor_means = new float[num_profiles][num_all_wvap_pressures];
            this.water_vapor_baseline_means = new float[num_profiles][num_all_wvap_pressures];
            this.k_water_vapor_means = new float[num_profiles][num_all_wvap_pressures];
            this.water_vapor_uncertainty_means = new float[num_profiles][num_all_wvap_pressures];
            float[][] water_vapor_counts = new float[num_profiles][num_all_wvap_pressures];
            float[][] k_water_vapor_counts = new float[num_profiles][num_all_wvap_pressures];
            float[][] water_vapor_uncertainty_counts = new float[num_profiles][num_all_wvap_pressures];
            for (int ii = 0; ii < num_profiles; ii++)
            {
                for (int jj = 0; jj < num_all_wvap_pressures; jj++)
                {
                    this.water_vapor_means[ii][jj] = 0f;
                    this.k_water_vapor_means[ii][jj] = 0f;
                    this.water_vapor_uncertainty_means[ii][jj] = 0f;
                    water_vapor_counts[ii][jj] = 0f;
                    k_water_vapor_counts[ii][jj] = 0f;
                    water_vapor_uncertainty_counts[ii][jj] = 0f;
                }
            }
            this.rh_means = new float[num_profiles][num_all_wvap_pressures];
            this.rh_baseline_means = new float[num_profiles][num_all_wvap_pressures];
            float[][] rh_counts = new float[num_profiles][num_all_wvap_pressures];
            for (int ii = 0; ii < num_profiles; ii++)
            {
                for (int jj = 0; jj < num_all_wvap_pressures; jj++)
                {
                    this.rh_means[ii][jj] = 0f;
                    rh_counts[ii][jj] = 0f;
                }
            }
            this.tpw_means = new float[num_profiles];
            this.tpw_baseline_means = new float[num_profiles];
            float[] tpw_counts = new float[num_profiles];
            this.lpw_means = new float[num_profiles][this.num_lpw_layers];
            this.lpw_baseline_means = new float[num_profiles][this.num_lpw_layers];
            float[][] lpw_counts = new float[num_profiles][this.num_lpw_layers];
            for (int ii = 0; ii < num_profiles; ii++)
            {
                this.tpw_means[ii] = 0f;
                tpw_counts[ii] = 0f;
                for (int jj = 0; jj < this.num_lpw_layers; jj++)
                {
                    this.lpw_means[ii][jj] = 0f;
                    lpw_counts[ii][jj] = 0f;
                }
            }

            // Every record starts with -9999 top and 9999 bottom, and these are passed unchanged
            // to calculateTPWandLPW here and in computeStatisticsForProfile, so both passes see
            // the same TPW and LPW for a record.
            this.top_common_pressures = new float[this.num_used_records];
            Arrays.fill(this.top_common_pressures, -9999f);
            this.bottom_common_pressures = new float[this.num_used_records];
            Arrays.fill(this.bottom_common_pressures, 9999f);
            // Create input streams for each profile file.
            input_streams = new ObjectInputStream[num_profiles];
            for (int ii = 0; ii < num_profiles; ii++)
            {
                // All profile files are open together so record ii can be read from each in turn;
                // every file must hold at least num_used_records records.
                input_streams[ii] = new ObjectInputStream(new FileInputStream(file_names[ii]));
            }

            VstatProfileData[] vstat_datum = new VstatProfileData[num_profiles];
            // Calculate the mean for each profile and for each pressure level.
            for (int ii = 0; ii < this.num_used_records; ii++)
            {
                if (this.show_progress == true)
                {
                    // Cancelling ends the loop and the method reports failure; the streams are
                    // still closed below.
                    if (this.progress_monitor.isCanceled() == true)
                    {
                        successful_calculation = false;
                        break;
                    }
                    // Progress moves from progress_count to progress_maximum in proportion to ii /
                    // num_used_records, with the note updated every 100 records.
                    int new_progress_count = progress_count + (int)(((float)ii / this.num_used_records) * ((float)(progress_maximum - progress_count)));
                    if ((ii % 100) == 0)
                        this.progress_monitor.setNote("Calculating means (" + ii + "/" + this.num_used_records + ")");
                    this.progress_monitor.setProgress(new_progress_count);
                }
                for (int jj = 0; jj < num_profiles; jj++)
                {
                    // Record ii of every profile is read before any level is tested, keeping all
                    // streams on the same record.
                    vstat_datum[jj] = new VstatProfileData();
                    vstat_datum[jj].readExternal(input_streams[jj]);
                }
                for (int jj = 0; jj < num_all_temp_pressures; jj++)
                {
                    // A level counts for record ii only if every profile has a value there; one
                    // profile missing excludes the record for all of them. With two profiles and
                    // one missing at level 3, bit ii of use_temperature[3] is cleared and nothing
                    // is added at that level for either profile.
                    boolean data_good = true;
                    for (int kk = 0; kk < num_profiles; kk++)
                    {
                        if (vstat_datum[kk].containsData() == false)
                            data_good = false;
                        else if (vstat_datum[kk].getTemperatures(jj) == -32768f)
                            data_good = false;
                        // Check the baseline temperature for missing data value.
                        else if (vstat_datum[kk].getBaselineTemperatures(jj) == -32768f)
                            data_good = false;
                    }
                    this.use_temperature[jj].set(ii, data_good);
                    if (data_good == true)
                    {
                        for (int kk = 0; kk < num_profiles; kk ++)
                        {
                            this.temperature_means[kk][jj] += vstat_datum[kk].getTemperatures(jj);
                            this.temperature_baseline_means[kk][jj] += vstat_datum[kk].getBaselineTemperatures(jj);
                            temperature_counts[kk][jj] += 1f;
                        }
                    }
                }
                // K temperatures are tested without the baseline, so a K bit can be set where the
                // temperature bit is not.
                for (int jj = 0; jj < num_all_temp_pressures; jj++)
                {
                    boolean data_good = true;
                    for (int kk = 0; kk < num_profiles; kk++)
                    {
                        if (vstat_datum[kk].containsData() == false)
                            data_good = false;
                        else if (vstat_datum[kk].getKTemperatures(jj) == -32768f)
                            data_good = false;
                    }
                    this.use_k_temperature[jj].set(ii, data_good);
                    if (data_good == true)
                    {
                        for (int kk = 0; kk < num_profiles; kk ++)
                        {
                            this.k_temperature_means[kk][jj] += vstat_datum[kk].getKTemperatures(jj);
                            k_temperature_counts[kk][jj] += 1f;
                        }
                    }
                }
                for (int jj = 0; jj < num_all_wvap_pressures; jj++)
                {
                    boolean data_good = true;
                    for (int kk = 0; kk < num_profiles; kk++)
                    {
                        if (vstat_datum[kk].containsData() == false)
                            data_good = false;
                        else if (vstat_datum[kk].getWaterVapors(jj) == -32768f)
                            data_good = false;
                        // Check for missing data in the baseline.
                        else if (vstat_datum[kk].getBaselineWaterVapors(jj) == -32768f)
                            data_good = false;
                    }
                    this.use_water_vapor[jj].set(ii, data_good);
                    if (data_good == true)
                    {
                        for (int kk = 0; kk < num_profiles; kk ++)
                        {
                            this.water_vapor_means[kk][jj] += vstat_datum[kk].getWaterVapors(jj);
                            this.water_vapor_baseline_means[kk][jj] += vstat_datum[kk].getBaselineWaterVapors(jj);
                            water_vapor_counts[kk][jj] += 1f;
                        }
                    }
                }
                for (int jj = 0; jj < num_all_wvap_pressures; jj++)
                {
                    boolean data_good = true;
                    for (int kk = 0; kk < num_profiles; kk++)
                    {
                        if (vstat_datum[kk].containsData() == false)
                            data_good = false;
                        else if (vstat_datum[kk].getKWaterVapors(jj) == -32768f)
                            data_good = false;
                    }
                    this.use_k_water_vapor[jj].set(ii, data_good);
                    if (data_good == true)
                    {
                        for (int kk = 0; kk < num_profiles; kk ++)
                        {
                            this.k_water_vapor_means[kk][jj] += vstat_datum[kk].getKWaterVapors(jj);
                            k_water_vapor_counts[kk][jj] += 1f;
                        }
                    }
                }
                // Relative humidity follows the water vapor test with its own values and baseline
                // values.
                for (int jj = 0; jj < num_all_wvap_pressures; jj++)
                {
                    boolean data_good = true;
                    for (int kk = 0; kk < num_profiles; kk++)
                    {
                        if (vstat_datum[kk].containsData() == false)
                            data_good = false;
                        else if (vstat_datum[kk].getRelativeHumidities(jj) == -32768f)
                            data_good = false;
                        // Check for missing data in the baseline.
                        else if (vstat_datum[kk].getBaselineRelativeHumidities(jj) == -32768f)
                            data_good = false;
                    }
                    this.use_rh[jj].set(ii, data_good);
                    if (data_good == true)
                    {
                        for (int kk = 0; kk < num_profiles; kk ++)
                        {
                            this.rh_means[kk][jj] += vstat_datum[kk].getRelativeHumidities(jj);
                            this.rh_baseline_means[kk][jj] += vstat_datum[kk].getBaselineRelativeHumidities(jj);
                            rh_counts[kk][jj] += 1f;
                        }
                    }
                }
                // TPW and LPW come from calculateTPWandLPW with this record's common pressures, as
                // in computeStatisticsForProfile.
                for (int kk = 0; kk < num_profiles; kk++)
                {
                    // calculateTPWandLPW must run before getTPW and getLPW are read below; records
                    // without data are skipped here and then fail the checks that follow.
                    if (vstat_datum[kk].containsData() == true)
                        vstat_datum[kk].calculateTPWandLPW(this.lpw_pressures_to_use, this.top_common_pressures[ii], this.bottom_common_pressures[ii]);
                }
                boolean tpw_good = true;
                for (int kk = 0; kk < num_profiles; kk++)
                {
                    if (vstat_datum[kk].containsData() == false)
                        tpw_good = false;
                    else if (vstat_datum[kk].getTPW() == -32768f)
                        tpw_good = false;
                    // Check for missing data in the baseline.
                    else if (vstat_datum[kk].getBaselineTPW() == -32768f)
                        tpw_good = false;
                }
                // One TPW bit per record, since TPW is a single value per record rather than one
                // per level.
                this.use_tpw.set(ii, tpw_good);
                if (tpw_good == true)
                {
                    for (int kk = 0; kk < num_profiles; kk ++)
                    {
                        this.tpw_means[kk] += vstat_datum[kk].getTPW();
                        this.tpw_baseline_means[kk] += vstat_datum[kk].getBaselineTPW();
                        tpw_counts[kk] += 1f;
                    }
                }
                for (int jj = 0; jj < this.num_lpw_layers; jj++)
                {
                    boolean data_good = true;
                    for (int kk = 0; kk < num_profiles; kk++)
                    {
                        if (vstat_datum[kk].containsData() == false)
                            data_good = false;
                        else if (vstat_datum[kk].getLPW(jj) == -32768f)
                            data_good = false;
                        // Check for missing data in the baseline.
                        else if (vstat_datum[kk].getBaselineLPW(jj) == -32768f)
                            data_good = false;
                    }
                    this.use_lpw[jj].set(ii, data_good);
                    if (data_good == true)
                    {
                        for (int kk = 0; kk < num_profiles; kk ++)
                        {
                            this.lpw_means[kk][jj] += vstat_datum[kk].getLPW(jj);
                            this.lpw_baseline_means[kk][jj] += vstat_datum[kk].getBaselineLPW(jj);
                            lpw_counts[kk][jj] += 1f;
                        }
                    }
                }
            }
            // Division happens only after the full pass, and is skipped on cancel.
            if (successful_calculation)
            {
                for (int ii = 0; ii < num_profiles; ii++)
                {
                    for (int jj = 0; jj < num_all_temp_pressures; jj++)
                    {
                        if (temperature_counts[ii][jj] > 0f)
                        {
                            // Good values 250 and 260 over two records give 255; the baseline sums
                            // are divided by the same count because they were added on exactly the
                            // same records.
                            this.temperature_means[ii][jj] = this.temperature_means[ii][jj] / temperature_counts[ii][jj];
                            this.temperature_baseline_means[ii][jj] = this.temperature_baseline_means[ii][jj] / temperature_counts[ii][jj];
                        }
                        else
                            this.temperature_means[ii][jj] = -32768f;
                        if (k_temperature_counts[ii][jj] > 0f)
                            this.k_temperature_means[ii][jj] = this.k_temperature_means[ii][jj] / k_temperature_counts[ii][jj];
                        else
                            this.k_temperature_means[ii][jj] = -32768f;
                    }
                    for (int jj = 0; jj < num_all_wvap_pressures; jj++)
                    {
                        if (water_vapor_counts[ii][jj] > 0f)
                        {
                            this.water_vapor_means[ii][jj] = this.water_vapor_means[ii][jj] / water_vapor_counts[ii][jj];
                            this.water_vapor_baseline_means[ii][jj] = this.water_vapor_baseline_means[ii][jj] / water_vapor_counts[ii][jj];
                        }
                        else
                            this.water_vapor_means[ii][jj] = -32768f;
                        if (k_water_vapor_counts[ii][jj] > 0f)
                            this.k_water_vapor_means[ii][jj] = this.k_water_vapor_means[ii][jj] / k_water_vapor_counts[ii][jj];
                        else
                            this.k_water_vapor_means[ii][jj] = -32768f;
                    }
                    for (int jj = 0; jj < num_all_wvap_pressures; jj++)
                    {
                        if (rh_counts[ii][jj] > 0f)
                        {
                            this.rh_means[ii][jj] = this.rh_means[ii][jj] / rh_counts[ii][jj];
                            this.rh_baseline_means[ii][jj] = this.rh_baseline_means[ii][jj] / rh_counts[ii][jj];
                        }
                        else
                            this.rh_means[ii][jj] = -32768f;
                    }
                    if (tpw_counts[ii] > 0f)
                    {
                        this.tpw_means[ii] = this.tpw_means[ii] / tpw_counts[ii];
                        this.tpw_baseline_means[ii] = this.tpw_baseline_means[ii] / tpw_counts[ii];
                    }
                    else
                        this.tpw_means[ii] = -32768f;
                    for (int jj = 0; jj < this.num_lpw_layers; jj++)
                    {
                        if (lpw_counts[ii][jj] > 0f)
                        {
                            this.lpw_means[ii][jj] = this.lpw_means[ii][jj] / lpw_counts[ii][jj];
                            this.lpw_baseline_means[ii][jj] = this.lpw_baseline_means[ii][jj] / lpw_counts[ii][jj];
                        }
                        else
                            this.lpw_means[ii][jj] = -32768f;
                    }
                }
            }
            // Close the profile files
            for (int ii = 0; ii < num_profiles; ii++)
            {
                // Closed here only on success; the catch below closes them quietly after an
                // exception.
                input_streams[ii].close();
            }
        }
        catch (Exception creation_exception)
        {
            creation_exception.printStackTrace();
            JOptionPane.showMessageDialog(this.parent_window, "An error occurred while attempting to calculate the means.\n" +
                                                        "The statistics cannot be generated.\n\nThe output window will show the error message dump.\n",
                                          "Mean Calculation Error", JOptionPane.ERROR_MESSAGE);
            successful_calculation = false;
            // input_streams is still null if the failure came before the array was made, and
            // closeQuietly is then not called.
            if (input_streams != null)
                EdgeUtils.closeQuietly(input_streams);
        }
        // True only when every record was read and every mean was divided.
        return successful_calculation;
    }

    /**
     * Compute the statistics for the supplied profile.
     *
     * @param use_record a BitSet telling if a record is to be included for this profile.
     * @param record_type BOTH, SEA or LAND, used for the progress note.
     * @param profile_index the index of this profile.
     * @param file_name the name of the temporary file containing the data for this profile.
     * @param progress_count the starting progress value.
     * @param progress_maximum the ending progress value.
     *
     * @return a VstatProfileStats object or null if the statistics couldn't be generated.
     */
    private VstatProfileStats computeStatisticsForProfile(BitSet use_record, int record_type, int profile_index, String file_name, int progress_count, int progress_maximum)
    {
        // Returns null on any exception, and doStats then marks generation failed. The
        // accumulators are local, so the sea and land passes over the same file each start from
        // zero.
        VstatProfileStats profile_stats = null;
        ObjectInputStream input_stream = null;
        try
        {
            profile_stats = new VstatProfileStats();
            // profile_index is the file's position, so profile_names and profile_indices must be
            // in the same order as the files.
            profile_stats.setProfileName(this.profile_names[profile_index]);
            profile_stats.setProfileID(this.profile_indices[profile_index]);

            // Get an input stream.
            input_stream = new ObjectInputStream(new FileInputStream(file_name));

            // Initialize arrays.
            int[] num_temperatures = new int[this.num_temp_levels];
            // Sums, counts and extreme trackers per temperature level. Minimums start at
            // Float.MAX_VALUE and maximums at -Float.MAX_VALUE so the first value replaces them,
            // and a tracker still at its start value after the loop is reset to -32768.
            Arrays.fill(num_temperatures, 0);
            float[] bias_temperatures = new float[this.num_temp_levels];
            Arrays.fill(bias_temperatures, 0f);
            float[] temperatures = new float[this.num_temp_levels];
            Arrays.fill(temperatures, 0f);
            float[] sum_diffs = new float[this.num_temp_levels];
            Arrays.fill(sum_diffs, 0f);
            float[] sq_sum_diffs = new float[this.num_temp_levels];
            Arrays.fill(sq_sum_diffs, 0f);
            float[] sum_cross_devs = new float[this.num_temp_levels];
            Arrays.fill(sum_cross_devs, 0f);
            float[] sum_devs = new float[this.num_temp_levels];
            Arrays.fill(sum_devs, 0f);
            float[] sq_sum_bias_devs = new float[this.num_temp_levels];
            Arrays.fill(sq_sum_bias_devs, 0f);
            float[] sum_distances = new float[this.num_temp_levels];
            Arrays.fill(sum_distances, 0f);
            float[] sum_times = new float[this.num_temp_levels];
            Arrays.fill(sum_times, 0f);
            float[] sum_abs_times = new float[this.num_temp_levels];
            Arrays.fill(sum_abs_times, 0f);
            float[] min_diffs = new float[this.num_temp_levels];
            Arrays.fill(min_diffs, Float.MAX_VALUE);
            int[] min_records = new int[this.num_temp_levels];
            Arrays.fill(min_records, -32768);
            float[] max_diffs = new float[this.num_temp_levels];
            Arrays.fill(max_diffs, -Float.MAX_VALUE);
            int[] max_records = new int[this.num_temp_levels];
            Arrays.fill(max_records, -32768);
            // Besides plain sums, water vapor keeps baseline squares and bias-weighted, ratio and
            // relative sums for the ratio statistics formed after the loop.
            int[] num_water_vapors = new int[this.num_wvap_levels];
            Arrays.fill(num_water_vapors, 0);
            float[] bias_water_vapors = new float[this.num_wvap_levels];
            Arrays.fill(bias_water_vapors, 0f);
            float[] water_vapors = new float[this.num_wvap_levels];
            Arrays.fill(water_vapors, 0f);
            float[] sum_v_diffs = new float[this.num_wvap_levels];
            Arrays.fill(sum_v_diffs, 0f);
            float[] sq_sum_v_diffs = new float[this.num_wvap_levels];
            Arrays.fill(sq_sum_v_diffs, 0f);
            float[] sq_sum_biases = new float[this.num_wvap_levels];
            Arrays.fill(sq_sum_biases, 0f);
            float[] sum_ratio_of_sq_diffs_to_biases = new float[this.num_wvap_levels];
            Arrays.fill(sum_ratio_of_sq_diffs_to_biases, 0f);
            float[] sum_biases_times_diff = new float[this.num_wvap_levels];
            Arrays.fill(sum_biases_times_diff, 0f);
            float[] sum_rel_diffs = new float[this.num_wvap_levels];
            Arrays.fill(sum_rel_diffs, 0f);
            float[] sq_sum_rel_diffs = new float[this.num_wvap_levels];
            Arrays.fill(sq_sum_rel_diffs, 0f);
            float[] sum_cross_devs_v = new float[this.num_wvap_levels];
            Arrays.fill(sum_cross_devs_v, 0f);
            float[] sum_devs_v = new float[this.num_wvap_levels];
            Arrays.fill(sum_devs_v, 0f);
            float[] sq_sum_v_bias_devs = new float[this.num_wvap_levels];
            Arrays.fill(sq_sum_v_bias_devs, 0f);
            float[] sum_wvap_distances = new float[this.num_wvap_levels];
            Arrays.fill(sum_wvap_distances, 0f);
            float[] sum_wvap_times = new float[this.num_wvap_levels];
            Arrays.fill(sum_wvap_times, 0f);
            float[] sum_wvap_abs_times = new float[this.num_wvap_levels];
            Arrays.fill(sum_wvap_abs_times, 0f);
            float[] min_v_diffs = new float[this.num_wvap_levels];
            Arrays.fill(min_v_diffs, Float.MAX_VALUE);
            int[] min_v_records = new int[this.num_wvap_levels];
            Arrays.fill(min_v_records, -32768);
            float[] max_v_diffs = new float[this.num_wvap_levels];
            Arrays.fill(max_v_diffs, -Float.MAX_VALUE);
            int[] max_v_records = new int[this.num_wvap_levels];
            Arrays.fill(max_v_records, -32768);
            int[] num_relative_humidities = new int[this.num_wvap_levels];
            Arrays.fill(num_relative_humidities, 0);
            float[] bias_relative_humidities = new float[this.num_wvap_levels];
            Arrays.fill(bias_relative_humidities, 0f);
            float[] relative_humidities = new float[this.num_wvap_levels];
            Arrays.fill(relative_humidities, 0f);
            float[] sum_rh_diffs = new float[this.num_wvap_levels];
            Arrays.fill(sum_rh_diffs, 0f);
            float[] sq_sum_rh_diffs = new float[this.num_wvap_levels];
            Arrays.fill(sq_sum_rh_diffs, 0f);
            float[] sum_cross_devs_rh = new float[this.num_wvap_levels];
            Arrays.fill(sum_cross_devs_rh, 0f);
            float[] sum_devs_rh = new float[this.num_wvap_levels];
            Arrays.fill(sum_devs_rh, 0f);
            float[] sq_sum_rh_bias_devs = new float[this.num_wvap_levels];
            Arrays.fill(sq_sum_rh_bias_devs, 0f);
            float[] sum_rh_distances = new float[this.num_wvap_levels];
            Arrays.fill(sum_rh_distances, 0f);
            float[] sum_rh_times = new float[this.num_wvap_levels];
            Arrays.fill(sum_rh_times, 0f);
            float[] sum_rh_abs_times = new float[this.num_wvap_levels];
            Arrays.fill(sum_rh_abs_times, 0f);
            float[] min_rh_diffs = new float[this.num_wvap_levels];
            Arrays.fill(min_rh_diffs, Float.MAX_VALUE);
            int[] min_rh_records = new int[this.num_wvap_levels];
            Arrays.fill(min_rh_records, -32768);
            float[] max_rh_diffs = new float[this.num_wvap_levels];
            Arrays.fill(max_rh_diffs, -Float.MAX_VALUE);
            int[] max_rh_records = new int[this.num_wvap_levels];
            Arrays.fill(max_rh_records, -32768);
            // K values keep only counts, sums, extremes, distance and time sums, and a baseline
            // sum; no differences are formed for them.
            int[] num_k_temperatures = new int[this.num_temp_levels];
            Arrays.fill(num_k_temperatures, 0);
            float[] bias_k_temperatures = new float[this.num_temp_levels];
            Arrays.fill(bias_k_temperatures, 0f);
            float[] k_temperatures = new float[this.num_temp_levels];
            Arrays.fill(k_temperatures, 0f);
            float[] min_k_temperatures = new float[this.num_temp_levels];
            Arrays.fill(min_k_temperatures, Float.MAX_VALUE);
            int[] min_k_temperature_records = new int[this.num_temp_levels];
            Arrays.fill(min_k_temperature_records, -32768);
            float[] max_k_temperatures = new float[this.num_temp_levels];
            Arrays.fill(max_k_temperatures, Float.MIN_VALUE);
            int[] max_k_temperature_records = new int[this.num_temp_levels];
            Arrays.fill(max_k_temperature_records, -32768);
            float[] sum_k_temperature_distances = new float[this.num_temp_levels];
            Arrays.fill(sum_k_temperature_distances, 0f);
            float[] sum_k_temperature_times = new float[this.num_temp_levels];
            Arrays.fill(sum_k_temperature_times, 0f);
            float[] sum_k_temperature_abs_times = new float[this.num_temp_levels];
            Arrays.fill(sum_k_temperature_abs_times, 0f);
            int[] num_k_water_vapors = new int[this.num_wvap_levels];
            Arrays.fill(num_k_water_vapors, 0);
            float[] bias_k_water_vapors = new float[this.num_wvap_levels];
            Arrays.fill(bias_k_water_vapors, 0f);
            float[] k_water_vapors = new float[this.num_wvap_levels];
            Arrays.fill(k_water_vapors, 0f);
            float[] min_k_water_vapors = new float[this.num_wvap_levels];
            Arrays.fill(min_k_water_vapors, Float.MAX_VALUE);
            int[] min_k_water_vapor_records = new int[this.num_wvap_levels];
            Arrays.fill(min_k_water_vapor_records, -32768);
            float[] max_k_water_vapors = new float[this.num_wvap_levels];
            Arrays.fill(max_k_water_vapors, Float.MIN_VALUE);
            int[] max_k_water_vapor_records = new int[this.num_wvap_levels];
            Arrays.fill(max_k_water_vapor_records, -32768);
            float[] sum_k_water_vapor_distances = new float[this.num_wvap_levels];
            Arrays.fill(sum_k_water_vapor_distances, 0f);
            float[] sum_k_water_vapor_times = new float[this.num_wvap_levels];
            Arrays.fill(sum_k_water_vapor_times, 0f);
            float[] sum_k_water_vapor_abs_times = new float[this.num_wvap_levels];
            Arrays.fill(sum_k_water_vapor_abs_times, 0f);
            // TPW is one value per record, so its accumulators are scalars instead of arrays.
            int num_tpw = 0;
            float bias_tpw = 0f;
            float tpw = 0f;
            float sum_tpw_diffs = 0f;
            float sq_sum_tpw_diffs = 0f;
            float sum_cross_devs_tpw = 0f;
            float sum_devs_tpw = 0f;
            float sq_sum_bias_devs_tpw = 0f;
            float sum_tpw_distances = 0f;
            float sum_tpw_times = 0f;
            float sum_tpw_abs_times = 0f;
            float min_tpw_diffs = Float.MAX_VALUE;
            int min_tpw_records = -32768;
            float max_tpw_diffs = -Float.MAX_VALUE;
            int max_tpw_records = -32768;
            // LPW accumulators, one entry per layer, following the same pattern as temperature.
            int[] num_lpws = new int[this.num_lpw_layers];
            Arrays.fill(num_lpws, 0);
            float[] bias_lpws = new float[this.num_lpw_layers];
            Arrays.fill(bias_lpws, 0f);
            float[] lpws = new float[this.num_lpw_layers];
            Arrays.fill(lpws, 0f);
            float[] sum_lpw_diffs = new float[this.num_lpw_layers];
            Arrays.fill(sum_lpw_diffs, 0f);
            float[] sq_sum_lpw_diffs = new float[this.num_lpw_layers];
            Arrays.fill(sq_sum_lpw_diffs, 0f);
            float[] sum_cross_devs_lpw = new float[this.num_lpw_layers];
            Arrays.fill(sum_cross_devs_lpw, 0f);
            float[] sum_devs_lpw = new float[this.num_lpw_layers];
            Arrays.fill(sum_devs_lpw, 0f);
            float[] sq_sum_lpw_bias_devs = new float[this.num_lpw_layers];
            Arrays.fill(sq_sum_lpw_bias_devs, 0f);
            float[] sum_lpw_distances = new float[this.num_lpw_layers];
            Arrays.fill(sum_lpw_distances, 0f);
            float[] sum_lpw_times = new float[this.num_lpw_layers];
            Arrays.fill(sum_lpw_times, 0f);
            float[] sum_lpw_abs_times = new float[this.num_lpw_layers];
            Arrays.fill(sum_lpw_abs_times, 0f);
            float[] min_lpw_diffs = new float[this.num_lpw_layers];
            Arrays.fill(min_lpw_diffs, Float.MAX_VALUE);
            int[] min_lpw_records = new int[this.num_lpw_layers];
            Arrays.fill(min_lpw_records, -32768);
            float[] max_lpw_diffs = new float[this.num_lpw_layers];
            Arrays.fill(max_lpw_diffs, -Float.MAX_VALUE);
            int[] max_lpw_records = new int[this.num_lpw_layers];
            Arrays.fill(max_lpw_records, -32768);

            // Read each record.
            for (int ii = 0; ii < this.num_used_records; ii++)
            {
                // Update the progress monitor.
                if (this.show_progress == true)
                {
                    // Progress moves from progress_count to progress_maximum in proportion to ii /
                    // num_used_records; the note names the profile and whether this is a sea, land
                    // or combined pass.
                    int new_progress_count = progress_count + (int)(((float)ii / this.num_used_records) * ((float)(progress_maximum - progress_count)));
                    if ((ii % 100) == 0)
                    {
                        if (record_type == BOTH)
                            this.progress_monitor.setNote("Computing stats for " + this.profile_names[profile_index] + " (" + ii + "/" + this.num_used_records + ")");
                        else if (record_type == SEA)
                            this.progress_monitor.setNote("Computing sea stats for " + this.profile_names[profile_index] + " (" + ii + "/" + this.num_used_records + ")");
                        else
                            this.progress_monitor.setNote("Computing land stats for " + this.profile_names[profile_index] + " (" + ii + "/" + this.num_used_records + ")");
                    }
                    this.progress_monitor.setProgress(new_progress_count);
                }
                // Each record is read even when it is later skipped, so the stream position stays
                // equal to ii and matches the mask bits.
                VstatProfileData vstat_datum = new VstatProfileData();
                vstat_datum.readExternal(input_stream);
                // Records without data are skipped after reading; their mask bits were already
                // cleared by calculateProfileMeans.
                if (vstat_datum.containsData() == false)
                    continue;
                int baseline_terrain = vstat_datum.getBaselineTerrain();
                int terrain = vstat_datum.getTerrain();
                // Check to see if this record should be included in the stats.
                if (use_record.get(ii) == false)  // record should not be included
                    continue;

                // Update the temperature stats for this collocation.
                float[] collection_biases = vstat_datum.getBaselineTemperatures();
                // The biases here are the baseline's values at each level for this record; every
                // difference below is profile minus baseline.
                float[] collection_temperatures = vstat_datum.getTemperatures();
                for (int jj = 0; jj < this.num_temp_levels; jj++)
                {
                    // The shared mask decides inclusion, not this record's own values, so each
                    // profile's stats use only records valid for every profile.
                    if (this.use_temperature[jj].get(ii) == false)  // temperature should not be included
                        continue;
                    // This count is the divisor for every mean of this level, including the
                    // distance and time means.
                    num_temperatures[jj] ++;
                    // Increment the bias.
                    bias_temperatures[jj] += collection_biases[jj];
                    // Increment the temperature.
                    temperatures[jj] += collection_temperatures[jj];
                    // Calculate the difference sum and square sum.
                    float current_temperature_difference = collection_temperatures[jj] - collection_biases[jj];
                    // The difference sum gives the mean difference and the square sum gives the
                    // RMS; together they give the standard deviation after the loop.
                    sum_diffs[jj] += current_temperature_difference;
                    sq_sum_diffs[jj] += current_temperature_difference * current_temperature_difference;
                    // Update the values needed for correlation values.
                    float temperature_dev = collection_temperatures[jj] - this.temperature_means[profile_index][jj];
                    float bias_temperature_dev = collection_biases[jj] - this.temperature_baseline_means[profile_index][jj];
                    // Cross products and squared deviations feed the correlation formed after the
                    // loop.
                    sum_cross_devs[jj] += temperature_dev * bias_temperature_dev;
                    sum_devs[jj] += temperature_dev * temperature_dev;
                    sq_sum_bias_devs[jj] += bias_temperature_dev * bias_temperature_dev;
                    // Increment the distances, times, and absolute times.
                    if (vstat_datum.getDistanceDifference() != -32768f)
                        sum_distances[jj] += vstat_datum.getDistanceDifference();
                    // A distance or time equal to -32768 is left out of the sum, while the divisor
                    // after the loop is still the level's record count.
                    if (vstat_datum.getTimeDifference() != -32768f)
                        sum_times[jj] += vstat_datum.getTimeDifference();
                    if (vstat_datum.getTimeDifference() != -32768f)
                        sum_abs_times[jj] += Math.abs(vstat_datum.getTimeDifference());
                    // Set the min and max values when necessary.
                    if (current_temperature_difference < min_diffs[jj])
                    {
                        // Strict comparisons keep the first record that reaches an extreme when
                        // later records tie with it.
                        min_diffs[jj] = current_temperature_difference;
                        min_records[jj] = vstat_datum.getRecordNumber();
                    }
                    if (current_temperature_difference > max_diffs[jj])
                    {
                        max_diffs[jj] = current_temperature_difference;
                        max_records[jj] = vstat_datum.getRecordNumber();
                    }
                }
                // Update the water vapor stats for this collocation.
                float[] collection_wvap_biases = vstat_datum.getBaselineWaterVapors();
                // Water vapor and relative humidity share one loop over the water vapor levels,
                // each with its own mask.
                float[] collection_water_vapors = vstat_datum.getWaterVapors();
                float[] collection_rh_biases = vstat_datum.getBaselineRelativeHumidities();
                float[] collection_relative_humidities = vstat_datum.getRelativeHumidities();
                for (int jj = 0; jj < this.num_wvap_levels; jj++)
                {
                    // The water vapor mask also requires the baseline value, so every division by
                    // collection_wvap_biases below sees a value other than -32768.
                    if (this.use_water_vapor[jj].get(ii) == true)
                    {
                        num_water_vapors[jj] ++;
                        // Increment the bias and its square.
                        bias_water_vapors[jj] += collection_wvap_biases[jj];
                        // Squared baseline sums feed the regression coefficient and the relative
                        // difference ratio after the loop.
                        sq_sum_biases[jj] += collection_wvap_biases[jj] * collection_wvap_biases[jj];
                        // Increment the water vapor.
                        water_vapors[jj] += collection_water_vapors[jj];
                        // Calculate the difference sums and the bias weighted sums.
                        float current_water_vapor_difference = collection_water_vapors[jj] - collection_wvap_biases[jj];
                        sum_v_diffs[jj] += current_water_vapor_difference;
                        sq_sum_v_diffs[jj] += current_water_vapor_difference * current_water_vapor_difference;
                        // Divides by this record's own baseline value; a zero baseline gives an
                        // infinite or NaN term that is summed as it is.
                        sum_ratio_of_sq_diffs_to_biases[jj] += current_water_vapor_difference * current_water_vapor_difference / collection_wvap_biases[jj];
                        sum_biases_times_diff[jj] += collection_wvap_biases[jj] * current_water_vapor_difference;
                        // Calculate the relative difference sum.
                        float current_rel_difference = current_water_vapor_difference / collection_wvap_biases[jj];
                        sum_rel_diffs[jj] += current_rel_difference;
                        sq_sum_rel_diffs[jj] += current_rel_difference * current_rel_difference;
                        // Update the values needed for correlation values.
                        float water_vapor_dev = collection_water_vapors[jj] - this.water_vapor_means[profile_index][jj];
                        float bias_water_vapor_dev = collection_wvap_biases[jj] - this.water_vapor_baseline_means[profile_index][jj];
                        sum_cross_devs_v[jj] += water_vapor_dev * bias_water_vapor_dev;
                        sum_devs_v[jj] += water_vapor_dev * water_vapor_dev;
                        sq_sum_v_bias_devs[jj] += bias_water_vapor_dev * bias_water_vapor_dev;
                        // Increment the distances, times, and absolute times.
                        if (vstat_datum.getDistanceDifference() != -32768f)
                            sum_wvap_distances[jj] += vstat_datum.getDistanceDifference();
                        if (vstat_datum.getTimeDifference() != -32768f)
                            sum_wvap_times[jj] += vstat_datum.getTimeDifference();
                        if (vstat_datum.getTimeDifference() != -32768f)
                            sum_wvap_abs_times[jj] += Math.abs(vstat_datum.getTimeDifference());
                        // Calculate the percentage difference.
                        float percentage_water_vapor_difference = current_water_vapor_difference / this.water_vapor_baseline_means[profile_index][jj] * 100f;
                        // Set the percent minimum and maximum values when necessary.
                        if (percentage_water_vapor_difference < min_v_diffs[jj])
                        {
                            // The percentage compared here divides by the profile's mean baseline,
                            // not this record's value, so difference 1 with mean baseline 5 gives
                            // 20, already in percent; it drives only these extremes.
                            min_v_diffs[jj] = percentage_water_vapor_difference;
                            min_v_records[jj] = vstat_datum.getRecordNumber();
                        }
                        if (percentage_water_vapor_difference > max_v_diffs[jj])
                        {
                            max_v_diffs[jj] = percentage_water_vapor_difference;
                            max_v_records[jj] = vstat_datum.getRecordNumber();
                        }
                    }

                    // Relative humidity uses its own mask, so a record can count here and not for
                    // water vapor, or the reverse.
                    if (this.use_rh[jj].get(ii) == true)
                    {
                        num_relative_humidities[jj] ++;
                        // Increment the bias.
                        bias_relative_humidities[jj] += collection_rh_biases[jj];
                        // Increment the relative humidity.
                        relative_humidities[jj] += collection_relative_humidities[jj];
                        // Calculate the difference sum and square sum.
                        float current_relative_humidity_difference = collection_relative_humidities[jj] - collection_rh_biases[jj];
                        // Plain differences as for temperature, with no relative or percent form.
                        sum_rh_diffs[jj] += current_relative_humidity_difference;
                        sq_sum_rh_diffs[jj] += current_relative_humidity_difference * current_relative_humidity_difference;
                        // Update the values needed for correlation values.
                        float relative_humidity_dev = collection_relative_humidities[jj] - this.rh_means[profile_index][jj];
                        float bias_relative_humidity_dev = collection_rh_biases[jj] - this.rh_baseline_means[profile_index][jj];
                        // Correlation terms use the relative humidity means from
                        // calculateProfileMeans.
                        sum_cross_devs_rh[jj] += relative_humidity_dev * bias_relative_humidity_dev;
                        sum_devs_rh[jj] += relative_humidity_dev * relative_humidity_dev;
                        sq_sum_rh_bias_devs[jj] += bias_relative_humidity_dev * bias_relative_humidity_dev;
                        // Increment the distances, times, and absolute times.
                        if (vstat_datum.getDistanceDifference() != -32768f)
                            sum_rh_distances[jj] += vstat_datum.getDistanceDifference();
                        if (vstat_datum.getTimeDifference() != -32768f)
                            sum_rh_times[jj] += vstat_datum.getTimeDifference();
                        if (vstat_datum.getTimeDifference() != -32768f)
                            sum_rh_abs_times[jj] += Math.abs(vstat_datum.getTimeDifference());
                        // Set the min and max values when necessary.
                        if (current_relative_humidity_difference < min_rh_diffs[jj])
                        {
                            min_rh_diffs[jj] = current_relative_humidity_difference;
                            min_rh_records[jj] = vstat_datum.getRecordNumber();
                        }
                        if (current_relative_humidity_difference > max_rh_diffs[jj])
                        {
                            max_rh_diffs[jj] = current_relative_humidity_difference;
                            max_rh_records[jj] = vstat_datum.getRecordNumber();
                        }
                    }
                }

                // Update the K temperature stats for this collocation.
                float[] collection_k_temperatures = vstat_datum.getKTemperatures();
                for (int jj = 0; jj < this.num_temp_levels; jj++)
                {
                    // K temperature uses its own mask, which ignores the baseline test of the
                    // temperature mask.
                    if (this.use_k_temperature[jj].get(ii) == false)  // k temperature should not be included
                        continue;
                    num_k_temperatures[jj] ++;
                    // Increment the k temperature and the baseline temperature.
                    k_temperatures[jj] += collection_k_temperatures[jj];
                    // The baseline temperature is summed over the records valid for K, so its mean
                    // covers the same records as the K mean.
                    bias_k_temperatures[jj] += collection_biases[jj];
                    // Set the min and max values when necessary.
                    if (collection_k_temperatures[jj] < min_k_temperatures[jj])
                    {
                        min_k_temperatures[jj] = collection_k_temperatures[jj];
                        min_k_temperature_records[jj] = vstat_datum.getRecordNumber();
                    }
                    if (collection_k_temperatures[jj] > max_k_temperatures[jj])
                    {
                        max_k_temperatures[jj] = collection_k_temperatures[jj];
                        max_k_temperature_records[jj] = vstat_datum.getRecordNumber();
                    }
                    // Increment the distances, times, and absolute times.
                    if (vstat_datum.getDistanceDifference() != -32768f)
                        sum_k_temperature_distances[jj] += vstat_datum.getDistanceDifference();
                    if (vstat_datum.getTimeDifference() != -32768f)
                        sum_k_temperature_times[jj] += vstat_datum.getTimeDifference();
                    if (vstat_datum.getTimeDifference() != -32768f)
                        sum_k_temperature_abs_times[jj] += Math.abs(vstat_datum.getTimeDifference());
                }

                // Update the water vapor K stats for this collocation.
                float[] collection_k_water_vapors = vstat_datum.getKWaterVapors();
                for (int jj = 0; jj < this.num_wvap_levels; jj++)
                {
                    if (this.use_k_water_vapor[jj].get(ii) == false)  // k water vapor should not be included
                        continue;
                    num_k_water_vapors[jj] ++;
                    // Increment the k water vapor and the baseline water vapor.
                    k_water_vapors[jj] += collection_k_water_vapors[jj];
                    // As for temperature, the baseline water vapor is summed over the records
                    // valid for K water vapor.
                    bias_k_water_vapors[jj] += collection_wvap_biases[jj];
                    // Set the min and max values when necessary.
                    if (collection_k_water_vapors[jj] < min_k_water_vapors[jj])
                    {
                        min_k_water_vapors[jj] = collection_k_water_vapors[jj];
                        min_k_water_vapor_records[jj] = vstat_datum.getRecordNumber();
                    }
                    if (collection_k_water_vapors[jj] > max_k_water_vapors[jj])
                    {
                        max_k_water_vapors[jj] = collection_k_water_vapors[jj];
                        max_k_water_vapor_records[jj] = vstat_datum.getRecordNumber();
                    }
                    // Increment the distances, times, and absolute times.
                    if (vstat_datum.getDistanceDifference() != -32768f)
                        sum_k_water_vapor_distances[jj] += vstat_datum.getDistanceDifference();
                    if (vstat_datum.getTimeDifference() != -32768f)
                        sum_k_water_vapor_times[jj] += vstat_datum.getTimeDifference();
                    if (vstat_datum.getTimeDifference() != -32768f)
                        sum_k_water_vapor_abs_times[jj] += Math.abs(vstat_datum.getTimeDifference());
                }

                // Update the TPW stats for this collocation.
                vstat_datum.calculateTPWandLPW(this.lpw_pressures_to_use, this.top_common_pressures[ii], this.bottom_common_pressures[ii]);
                if (this.use_tpw.get(ii) == true)
                {
                    num_tpw ++;
                    // Increment the bias.
                    bias_tpw += vstat_datum.getBaselineTPW();
                    // Increment the TPW.
                    tpw += vstat_datum.getTPW();
                    // Calculate the difference sum and square sum.
                    float current_tpw_difference = vstat_datum.getTPW() - vstat_datum.getBaselineTPW();
                    // TPW differences are profile minus baseline, as for the per-level values.
                    sum_tpw_diffs += current_tpw_difference;
                    sq_sum_tpw_diffs += current_tpw_difference * current_tpw_difference;
                    // Update the values needed for correlation values.
                    float tpw_dev = vstat_datum.getTPW() - this.tpw_means[profile_index];
                    float bias_tpw_dev = vstat_datum.getBaselineTPW() - this.tpw_baseline_means[profile_index];
                    // Correlation terms use the TPW means from calculateProfileMeans for this
                    // profile index.
                    sum_cross_devs_tpw += tpw_dev * bias_tpw_dev;
                    sum_devs_tpw += tpw_dev * tpw_dev;
                    sq_sum_bias_devs_tpw += bias_tpw_dev * bias_tpw_dev;
                    // Increment the distances, times, and absolute times.
                    if (vstat_datum.getDistanceDifference() != -32768f)
                        sum_tpw_distances += vstat_datum.getDistanceDifference();
                    if (vstat_datum.getTimeDifference() != -32768f)
                    {
                        sum_tpw_times += vstat_datum.getTimeDifference();
                        // Unlike the per-level blocks, both time sums here sit under a single
                        // missing-value check.
                        sum_tpw_abs_times += Math.abs(vstat_datum.getTimeDifference());
                    }
                    // Set the min and max values when necessary.
                    if (current_tpw_difference < min_tpw_diffs)
                    {
                        min_tpw_diffs = current_tpw_difference;
                        min_tpw_records = vstat_datum.getRecordNumber();
                    }
                    if (current_tpw_difference > max_tpw_diffs)
                    {
                        max_tpw_diffs = current_tpw_difference;
                        max_tpw_records = vstat_datum.getRecordNumber();
                    }
                }

                // Update the LPW stats for this collocation.
                float[] collection_lpw_biases = vstat_datum.getBaselineLPW();
                // LPW arrays come from the calculateTPWandLPW call above, one value per layer.
                float[] collection_lpws = vstat_datum.getLPW();
                for (int jj = 0; jj < this.num_lpw_layers; jj++)
                {
                    // The per-layer LPW mask excludes records where any profile or baseline LPW
                    // equals -32768.
                    if (this.use_lpw[jj].get(ii) == false)  // lpw should not be included
                        continue;
                    num_lpws[jj] ++;
                    // Increment the bias.
                    bias_lpws[jj] += collection_lpw_biases[jj];
                    // Increment the lpw.
                    lpws[jj] += collection_lpws[jj];
                    // Calculate the difference sum and square sum.
                    float current_lpw_difference = collection_lpws[jj] - collection_lpw_biases[jj];
                    sum_lpw_diffs[jj] += current_lpw_difference;
                    sq_sum_lpw_diffs[jj] += current_lpw_difference * current_lpw_difference;
                    // Update the values needed for correlation values.
                    float lpw_dev = collection_lpws[jj] - this.lpw_means[profile_index][jj];
                    float bias_lpw_dev = collection_lpw_biases[jj] - this.lpw_baseline_means[profile_index][jj];
                    sum_cross_devs_lpw[jj] += lpw_dev * bias_lpw_dev;
                    sum_devs_lpw[jj] += lpw_dev * lpw_dev;
                    sq_sum_lpw_bias_devs[jj] += bias_lpw_dev * bias_lpw_dev;
                    // Increment the distances, times, and absolute times.
                    if (vstat_datum.getDistanceDifference() != -32768f)
                        sum_lpw_distances[jj] += vstat_datum.getDistanceDifference();
                    if (vstat_datum.getTimeDifference() != -32768f)
                        sum_lpw_times[jj] += vstat_datum.getTimeDifference();
                    if (vstat_datum.getTimeDifference() != -32768f)
                        sum_lpw_abs_times[jj] += Math.abs(vstat_datum.getTimeDifference());
                    // Set the min and max values when necessary.
                    if (current_lpw_difference < min_lpw_diffs[jj])
                    {
                        min_lpw_diffs[jj] = current_lpw_difference;
                        min_lpw_records[jj] = vstat_datum.getRecordNumber();
                    }
                    if (current_lpw_difference > max_lpw_diffs[jj])
                    {
                        max_lpw_diffs[jj] = current_lpw_difference;
                        max_lpw_records[jj] = vstat_datum.getRecordNumber();
                    }
                }
            }

            // Calculate the statistics for this file and store them in the VstatProfileStats object.

            // Temperature statistics.
            float[] temperature_biases = new float[this.num_temp_levels];
            // Output arrays start at -32768, so levels with no records are reported as missing.
            Arrays.fill(temperature_biases, -32768f);
            float[] mean_temperatures = new float[this.num_temp_levels];
            Arrays.fill(mean_temperatures, -32768f);
            float[] average_temperature_differences = new float[this.num_temp_levels];
            Arrays.fill(average_temperature_differences, -32768f);
            float[] temperature_standard_deviations = new float[this.num_temp_levels];
            Arrays.fill(temperature_standard_deviations, -32768f);
            float[] temperature_standard_deviation_errors = new float[this.num_temp_levels];
            Arrays.fill(temperature_standard_deviation_errors, -32768f);
            float[] temperature_root_mean_squares = new float[this.num_temp_levels];
            Arrays.fill(temperature_root_mean_squares, -32768f);
            float[] temperature_correlations = new float[this.num_temp_levels];
            Arrays.fill(temperature_correlations, -32768f);
            float[] temperature_correlation_errors = new float[this.num_temp_levels];
            Arrays.fill(temperature_correlation_errors, -32768f);
            float[] mean_temperature_distances = new float[this.num_temp_levels];
            Arrays.fill(mean_temperature_distances, -32768f);
            float[] mean_temperature_times = new float[this.num_temp_levels];
            Arrays.fill(mean_temperature_times, -32768f);
            float[] mean_temperature_absolute_times = new float[this.num_temp_levels];
            Arrays.fill(mean_temperature_absolute_times, -32768f);
            // Correlations and their errors keep -32768 at any level where either deviation sum is
            // zero.
            for (int ii = 0; ii < this.num_temp_levels; ii++)
            {
                if (num_temperatures[ii] > 0)
                {
                    // Calculate the means from the sums.
                    float number_of_records = (float)num_temperatures[ii];
                    // One level with differences 1 and 3: mean difference 2, RMS sqrt((1 + 9) / 2)
                    // = sqrt(5), standard deviation sqrt(5 - 4) = 1, and its error 1 / sqrt(2) =
                    // 0.707.
                    temperature_biases[ii] = bias_temperatures[ii] / number_of_records;
                    mean_temperatures[ii] = temperatures[ii] / number_of_records;
                    average_temperature_differences[ii] = sum_diffs[ii] / number_of_records;
                    temperature_root_mean_squares[ii] = (float)Math.sqrt(sq_sum_diffs[ii] / number_of_records);

                    // Standard deviation for temperatures.
                    temperature_standard_deviations[ii] = (float)Math.sqrt((temperature_root_mean_squares[ii] * temperature_root_mean_squares[ii]) -
                                                                           (average_temperature_differences[ii] * average_temperature_differences[ii]));
                    // Standard deviation error for temperatures.
                    temperature_standard_deviation_errors[ii] = temperature_standard_deviations[ii] / (float)Math.sqrt(number_of_records);
                    // Temperature correlations.
                    if ((sum_devs[ii] != 0f) && (sq_sum_bias_devs[ii] != 0f))
                        temperature_correlations[ii] = sum_cross_devs[ii] * sum_cross_devs[ii] / (sum_devs[ii] * sq_sum_bias_devs[ii]);
                    // Temperature correlation errors.
                    temperature_correlation_errors[ii] = -32768f;
                    // Distance and time means divide by all of the level's records, including
                    // those whose distance or time was missing.
                    mean_temperature_distances[ii] = sum_distances[ii] / number_of_records;
                    mean_temperature_times[ii] = sum_times[ii] / number_of_records;
                    mean_temperature_absolute_times[ii] = sum_abs_times[ii] / number_of_records;
                }
                // Reset unset min/max values to the missing data value.
                if (min_diffs[ii] == Float.MAX_VALUE)
                    min_diffs[ii] = -32768f;
                if (max_diffs[ii] == -Float.MAX_VALUE)
                    max_diffs[ii] = -32768f;
            }
            // Add the temperature stats to the object.
            profile_stats.addTemperatureStats(this.temp_pressures_to_use, num_temperatures, temperature_biases, mean_temperatures, average_temperature_differences,
                                              temperature_root_mean_squares, temperature_standard_deviations, temperature_standard_deviation_errors,
                                              temperature_correlations, temperature_correlation_errors, min_diffs, min_records, max_diffs, max_records,
                                              mean_temperature_distances, mean_temperature_times, mean_temperature_absolute_times);

            // K Temperature statistics.
            float[] mean_k_temperature_biases = new float[this.num_temp_levels];
            Arrays.fill(mean_k_temperature_biases, -32768f);
            float[] mean_k_temperatures = new float[this.num_temp_levels];
            Arrays.fill(mean_k_temperatures, -32768f);
            float[] mean_k_temperature_distances = new float[this.num_temp_levels];
            Arrays.fill(mean_k_temperature_distances, -32768f);
            float[] mean_k_temperature_times = new float[this.num_temp_levels];
            Arrays.fill(mean_k_temperature_times, -32768f);
            float[] mean_k_temperature_absolute_times = new float[this.num_temp_levels];
            Arrays.fill(mean_k_temperature_absolute_times, -32768f);
            for (int ii = 0; ii < this.num_temp_levels; ii++)
            {
                if (num_k_temperatures[ii] > 0)
                {
                    // Calculate the means from the sums.
                    float number_of_records = (float)num_k_temperatures[ii];
                    // Only means and extremes of the raw K values; no difference from the baseline
                    // is formed.
                    mean_k_temperatures[ii] = k_temperatures[ii] / number_of_records;
                    mean_k_temperature_biases[ii] = bias_k_temperatures[ii] / number_of_records;
                    mean_k_temperature_distances[ii] = sum_k_temperature_distances[ii] / number_of_records;
                    mean_k_temperature_times[ii] = sum_k_temperature_times[ii] / number_of_records;
                    mean_k_temperature_absolute_times[ii] = sum_k_temperature_abs_times[ii] / number_of_records;
                }
                // Reset unset min/max values to the missing data value.
                if (min_k_temperatures[ii] == Float.MAX_VALUE)
                    min_k_temperatures[ii] = -32768f;
                if (max_k_temperatures[ii] == Float.MIN_VALUE)
                    max_k_temperatures[ii] = -32768f;
            }
            // Add the k temperature stats to the object.
            profile_stats.addKTemperatureStats(this.temp_pressures_to_use, num_k_temperatures, mean_k_temperatures, mean_k_temperature_biases,
                                               min_k_temperatures, min_k_temperature_records, max_k_temperatures, max_k_temperature_records,
                                               mean_k_temperature_distances, mean_k_temperature_times, mean_k_temperature_absolute_times);

            // Water vapor statistics.
            float[] water_vapor_biases = new float[this.num_wvap_levels];
            Arrays.fill(water_vapor_biases, -32768f);
            float[] mean_water_vapors = new float[this.num_wvap_levels];
            Arrays.fill(mean_water_vapors, -32768f);
            float[] mean_percent_water_vapor_differences = new float[this.num_wvap_levels];
            Arrays.fill(mean_percent_water_vapor_differences, -32768f);
            float[] percent_water_vapor_standard_deviations = new float[this.num_wvap_levels];
            Arrays.fill(percent_water_vapor_standard_deviations, -32768f);
            float[] percent_water_vapor_standard_deviation_errors = new float[this.num_wvap_levels];
            Arrays.fill(percent_water_vapor_standard_deviation_errors, -32768f);
            float[] mean_percent_water_vapor_root_mean_squares = new float[this.num_wvap_levels];
            Arrays.fill(mean_percent_water_vapor_root_mean_squares, -32768f);
            float[] water_vapor_ratios = new float[this.num_wvap_levels];
            Arrays.fill(water_vapor_ratios, -32768f);
            float[] percent_water_vapor_ratio_ratio_standard_deviations = new float[this.num_wvap_levels];
            Arrays.fill(percent_water_vapor_ratio_ratio_standard_deviations, -32768f);
            float[] percent_water_vapor_ratio_ratio_standard_deviation_errors = new float[this.num_wvap_levels];
            Arrays.fill(percent_water_vapor_ratio_ratio_standard_deviation_errors, -32768f);
            float[] percent_water_vapor_ratio_ratios = new float[this.num_wvap_levels];
            Arrays.fill(percent_water_vapor_ratio_ratios, -32768f);
            float[] sum_of_difference_water_vapor_ratios = new float[this.num_wvap_levels];
            Arrays.fill(sum_of_difference_water_vapor_ratios, -32768f);
            float[] percent_water_vapor_relative_ratio_standard_deviations = new float[this.num_wvap_levels];
            Arrays.fill(percent_water_vapor_relative_ratio_standard_deviations, -32768f);
            float[] percent_water_vapor_relative_ratio_standard_deviation_errors = new float[this.num_wvap_levels];
            Arrays.fill(percent_water_vapor_relative_ratio_standard_deviation_errors, -32768f);
            float[] relative_difference_water_vapor_ratios = new float[this.num_wvap_levels];
            Arrays.fill(relative_difference_water_vapor_ratios, -32768f);
            float[] water_vapor_correlations = new float[this.num_wvap_levels];
            Arrays.fill(water_vapor_correlations, -32768f);
            float[] water_vapor_correlation_errors = new float[this.num_wvap_levels];
            Arrays.fill(water_vapor_correlation_errors, -32768f);
            float[] mean_water_vapor_distances = new float[this.num_wvap_levels];
            Arrays.fill(mean_water_vapor_distances, -32768f);
            float[] mean_water_vapor_times = new float[this.num_wvap_levels];
            Arrays.fill(mean_water_vapor_times, -32768f);
            float[] mean_water_vapor_absolute_times = new float[this.num_wvap_levels];
            Arrays.fill(mean_water_vapor_absolute_times, -32768f);
            for (int ii = 0; ii < this.num_wvap_levels; ii++)
            {
                if (num_water_vapors[ii] > 0)
                {
                    // Calculate the means from the sums.
                    float number_of_records = (float)num_water_vapors[ii];
                    // Every water vapor statistic is first formed as a fraction and multiplied by
                    // 100 further down.
                    water_vapor_biases[ii] = bias_water_vapors[ii] / number_of_records;
                    mean_water_vapors[ii] = water_vapors[ii] / number_of_records;
                    // The mean difference is the mean of the per-record relative differences, so
                    // each record weighs the same whatever its baseline size.
                    mean_percent_water_vapor_differences[ii] = sum_rel_diffs[ii] / number_of_records;
                    // The ratio statistics below use sums over the level's records. With
                    // differences 1 and 1 over baselines 4 and 6: the ratio ratio is sqrt(1/4 +
                    // 1/6) / sqrt(10) = 0.204, the regression coefficient (4 + 6) / (16 + 36) =
                    // 0.192, and the relative difference ratio sqrt(2) / sqrt(52) = 0.196.
                    mean_percent_water_vapor_root_mean_squares[ii] = (float)Math.sqrt(sq_sum_rel_diffs[ii] / number_of_records);

                    // Standard deviation for water vapor.
                    percent_water_vapor_standard_deviations[ii] = (float)Math.sqrt(mean_percent_water_vapor_root_mean_squares[ii] * mean_percent_water_vapor_root_mean_squares[ii] -
                                                                        mean_percent_water_vapor_differences[ii] * mean_percent_water_vapor_differences[ii]);
                    // Standard deviation error for water vapor.
                    percent_water_vapor_standard_deviation_errors[ii] = percent_water_vapor_standard_deviations[ii] / (float)Math.sqrt(number_of_records);
                    // Water vapor ratio.
                    water_vapor_ratios[ii] = sum_v_diffs[ii] / bias_water_vapors[ii];
                    // Water vapor ratio ratio.
                    percent_water_vapor_ratio_ratios[ii] = (float)(Math.sqrt(sum_ratio_of_sq_diffs_to_biases[ii]) / Math.sqrt(bias_water_vapors[ii]));
                    // Water vapor ratio regression coefficient.
                    sum_of_difference_water_vapor_ratios[ii] = sum_biases_times_diff[ii] / sq_sum_biases[ii];
                    // Water vapor relative difference ratio.
                    relative_difference_water_vapor_ratios[ii] = (float)(Math.sqrt(sq_sum_v_diffs[ii]) / Math.sqrt(sq_sum_biases[ii]));
                    // Ratio ratio standard deviation.
                    percent_water_vapor_ratio_ratio_standard_deviations[ii] = (float)Math.sqrt(percent_water_vapor_ratio_ratios[ii] * percent_water_vapor_ratio_ratios[ii] -
                                                                       water_vapor_ratios[ii] * water_vapor_ratios[ii]);
                    // Relative ratio standard deviation.
                    percent_water_vapor_relative_ratio_standard_deviations[ii] = (float)Math.sqrt(relative_difference_water_vapor_ratios[ii] * relative_difference_water_vapor_ratios[ii] -
                                                                       sum_of_difference_water_vapor_ratios[ii] * sum_of_difference_water_vapor_ratios[ii]);
                    // Ratio ratio standard deviation error.
                    percent_water_vapor_ratio_ratio_standard_deviation_errors[ii] = percent_water_vapor_ratio_ratio_standard_deviations[ii] / (float)Math.sqrt(number_of_records);
                    // Relative ratio standard deviation error.
                    percent_water_vapor_relative_ratio_standard_deviation_errors[ii] = percent_water_vapor_relative_ratio_standard_deviations[ii] / (float)Math.sqrt(number_of_records);
                    // Water vapor correlations, only for non-zero deviation sums.
                    if ((sum_devs_v[ii] != 0f) && (sq_sum_v_bias_devs[ii] != 0f))
                        water_vapor_correlations[ii] = sum_cross_devs_v[ii] * sum_cross_devs_v[ii] / (sum_devs_v[ii] * sq_sum_v_bias_devs[ii]);
                    // Water vapor correlation errors.
                    water_vapor_correlation_errors[ii] = -32768f;
                    // In the example above, the ratio ratio standard deviation is sqrt(0.204^2 -
                    // 0.2^2) = 0.041 and the relative ratio one sqrt(0.196^2 - 0.192^2) = 0.038;
                    // each error divides by the square root of the record count.
                    mean_water_vapor_distances[ii] = sum_wvap_distances[ii] / number_of_records;
                    mean_water_vapor_times[ii] = sum_wvap_times[ii] / number_of_records;
                    mean_water_vapor_absolute_times[ii] = sum_wvap_abs_times[ii] / number_of_records;

                    // Convert the statistics to percent.
                    mean_percent_water_vapor_differences[ii] *= 100f;
                    // Scaling to percent happens only after every derived value has been formed
                    // from the fractions. water_vapor_ratios, sum(diff) / sum(baseline), goes to
                    // percent too: differences 1 and 1 over baselines 4 and 6 give 0.2, so 20.
                    water_vapor_ratios[ii] *= 100f;
                    sum_of_difference_water_vapor_ratios[ii] *= 100f;
                    // RMS values and standard deviations scale linearly, so multiplying the
                    // finished values by 100 gives the same result as working in percent from the
                    // start.
                    mean_percent_water_vapor_root_mean_squares[ii] *= 100f;
                    percent_water_vapor_ratio_ratios[ii] *= 100f;
                    relative_difference_water_vapor_ratios[ii] *= 100f;
                    percent_water_vapor_standard_deviations[ii] *= 100f;
                    percent_water_vapor_ratio_ratio_standard_deviations[ii] *= 100f;
                    percent_water_vapor_relative_ratio_standard_deviations[ii] *= 100f;
                    // The errors are scaled too, keeping them in the same percent units as their
                    // standard deviations.
                    percent_water_vapor_standard_deviation_errors[ii] *= 100f;
                    percent_water_vapor_ratio_ratio_standard_deviation_errors[ii] *= 100f;
                    percent_water_vapor_relative_ratio_standard_deviation_errors[ii] *= 100f;
                }
                // Reset unset min/max values to the missing data value.
                if (min_v_diffs[ii] == Float.MAX_VALUE)
                    min_v_diffs[ii] = -32768f;
                if (max_v_diffs[ii] == -Float.MAX_VALUE)
                    max_v_diffs[ii] = -32768f;
            }
            // Add the water vapor stats to the object.
            profile_stats.addWaterVaporStats(this.wvap_pressures_to_use, num_water_vapors, water_vapor_biases, mean_water_vapors,
                                             mean_percent_water_vapor_differences, mean_percent_water_vapor_root_mean_squares,
                                             percent_water_vapor_standard_deviations, percent_water_vapor_standard_deviation_errors,
                                             water_vapor_ratios, percent_water_vapor_ratio_ratios, percent_water_vapor_ratio_ratio_standard_deviations,
                                             percent_water_vapor_ratio_ratio_standard_deviation_errors, sum_of_difference_water_vapor_ratios,
                                             relative_difference_water_vapor_ratios, percent_water_vapor_relative_ratio_standard_deviations,
                                             percent_water_vapor_relative_ratio_standard_deviation_errors, water_vapor_correlations, water_vapor_correlation_errors,
                                             min_v_diffs, min_v_records, max_v_diffs, max_v_records, mean_water_vapor_distances,
                                             mean_water_vapor_times, mean_water_vapor_absolute_times);

            // Relative humidity statistics.
            float[] relative_humidity_biases = new float[this.num_wvap_levels];
            Arrays.fill(relative_humidity_biases, -32768f);
            float[] mean_relative_humidities = new float[this.num_wvap_levels];
            Arrays.fill(mean_relative_humidities, -32768f);
            float[] average_relative_humidity_differences = new float[this.num_wvap_levels];
            Arrays.fill(average_relative_humidity_differences, -32768f);
            float[] relative_humidity_standard_deviations = new float[this.num_wvap_levels];
            Arrays.fill(relative_humidity_standard_deviations, -32768f);
            float[] relative_humidity_standard_deviation_errors = new float[this.num_wvap_levels];
            Arrays.fill(relative_humidity_standard_deviation_errors, -32768f);
            float[] average_relative_humidity_root_mean_squares = new float[this.num_wvap_levels];
            Arrays.fill(average_relative_humidity_root_mean_squares, -32768f);
            float[] relative_humidity_correlations = new float[this.num_wvap_levels];
            Arrays.fill(relative_humidity_correlations, -32768f);
            float[] relative_humidity_correlation_errors = new float[this.num_wvap_levels];
            Arrays.fill(relative_humidity_correlation_errors, -32768f);
            float[] mean_relative_humidity_distances = new float[this.num_wvap_levels];
            Arrays.fill(mean_relative_humidity_distances, -32768f);
            float[] mean_relative_humidity_times = new float[this.num_wvap_levels];
            Arrays.fill(mean_relative_humidity_times, -32768f);
            float[] mean_relative_humidity_absolute_times = new float[this.num_wvap_levels];
            Arrays.fill(mean_relative_humidity_absolute_times, -32768f);
            for (int ii = 0; ii < this.num_wvap_levels; ii++)
            {
                if (num_relative_humidities[ii] > 0)
                {
                    // Calculate the means from the sums.
                    float number_of_records = (float)num_relative_humidities[ii];
                    // Relative humidity statistics follow the temperature pattern on plain
                    // differences, with no percent conversion.
                    relative_humidity_biases[ii] = bias_relative_humidities[ii] / number_of_records;
                    mean_relative_humidities[ii] = relative_humidities[ii] / number_of_records;
                    average_relative_humidity_differences[ii] = sum_rh_diffs[ii] / number_of_records;
                    // RMS of the humidity differences, used with the mean difference for the
                    // standard deviation below.
                    average_relative_humidity_root_mean_squares[ii] = (float)Math.sqrt(sq_sum_rh_diffs[ii] / number_of_records);

                    // Standard deviation for relative humidity.
                    relative_humidity_standard_deviations[ii] = (float)Math.sqrt(average_relative_humidity_root_mean_squares[ii] * average_relative_humidity_root_mean_squares[ii] -
                                                                                 average_relative_humidity_differences[ii] * average_relative_humidity_differences[ii]);
                    // Standard deviation error for relative humidity.
                    relative_humidity_standard_deviation_errors[ii] = relative_humidity_standard_deviations[ii] / (float)Math.sqrt(number_of_records);
                    // Relative humidity correlations, only for non-zero deviation sums.
                    if ((sum_devs_rh[ii] != 0f) && (sq_sum_rh_bias_devs[ii] != 0f))
                        relative_humidity_correlations[ii] = sum_cross_devs_rh[ii] * sum_cross_devs_rh[ii] / (sum_devs_rh[ii] * sq_sum_rh_bias_devs[ii]);
                    // Relative humidity correlation errors.
                    relative_humidity_correlation_errors[ii] = -32768f;
                    mean_relative_humidity_distances[ii] = sum_rh_distances[ii] / number_of_records;
                    mean_relative_humidity_times[ii] = sum_rh_times[ii] / number_of_records;
                    mean_relative_humidity_absolute_times[ii] = sum_rh_abs_times[ii] / number_of_records;
                }
                // Update min and max.
                if (min_rh_diffs[ii] == Float.MAX_VALUE)
                {
                    min_rh_diffs[ii] = -32768f;
                    min_rh_records[ii] = -32768;
                }
                if (max_rh_diffs[ii] == -Float.MAX_VALUE)
                {
                    max_rh_diffs[ii] = -32768f;
                    max_rh_records[ii] = -32768;
                }
            }
            // Add the relative humidity stats to the object.
            profile_stats.addRelativeHumidityStats(this.wvap_pressures_to_use, num_relative_humidities, relative_humidity_biases, mean_relative_humidities,
                                                   average_relative_humidity_differences, average_relative_humidity_root_mean_squares,
                                                   relative_humidity_standard_deviations, relative_humidity_standard_deviation_errors,
                                                   relative_humidity_correlations, relative_humidity_correlation_errors,
                                                   min_rh_diffs, min_rh_records, max_rh_diffs, max_rh_records,
                                                   mean_relative_humidity_distances, mean_relative_humidity_times, mean_relative_humidity_absolute_times);

            // K Water vapor statistics.
            float[] mean_k_water_vapor_biases = new float[this.num_wvap_levels];
            Arrays.fill(mean_k_water_vapor_biases, -32768f);
            float[] mean_k_water_vapors = new float[this.num_wvap_levels];
            Arrays.fill(mean_k_water_vapors, -32768f);
            float[] mean_k_water_vapor_distances = new float[this.num_wvap_levels];
            Arrays.fill(mean_k_water_vapor_distances, -32768f);
            float[] mean_k_water_vapor_times = new float[this.num_wvap_levels];
            Arrays.fill(mean_k_water_vapor_times, -32768f);
            float[] mean_k_water_vapor_absolute_times = new float[this.num_wvap_levels];
            Arrays.fill(mean_k_water_vapor_absolute_times, -32768f);
            for (int ii = 0; ii < this.num_wvap_levels; ii++)
            {
                if (num_k_water_vapors[ii] > 0)
                {
                    // Calculate the means from the sums.
                    float number_of_records = (float)num_k_water_vapors[ii];
                    // Means of the raw K water vapor values and of the baseline over the same
                    // records.
                    mean_k_water_vapors[ii] = k_water_vapors[ii] / number_of_records;
                    mean_k_water_vapor_biases[ii] = bias_k_water_vapors[ii] / number_of_records;
                    mean_k_water_vapor_distances[ii] = sum_k_water_vapor_distances[ii] / number_of_records;
                    mean_k_water_vapor_times[ii] = sum_k_water_vapor_times[ii] / number_of_records;
                    mean_k_water_vapor_absolute_times[ii] = sum_k_water_vapor_abs_times[ii] / number_of_records;
                }
                // Reset unset min/max values to the missing data value.
                if (min_k_water_vapors[ii] == Float.MAX_VALUE)
                    min_k_water_vapors[ii] = -32768f;
                if (max_k_water_vapors[ii] == Float.MIN_VALUE)
                    max_k_water_vapors[ii] = -32768f;
            }
            // Add the k water vapor stats to the object.
            profile_stats.addKWaterVaporStats(this.wvap_pressures_to_use, num_k_water_vapors, mean_k_water_vapors, mean_k_water_vapor_biases,
                                              min_k_water_vapors, min_k_water_vapor_records, max_k_water_vapors, max_k_water_vapor_records,
                                              mean_k_water_vapor_distances, mean_k_water_vapor_times, mean_k_water_vapor_absolute_times);

            // TPW statistics.
            float tpw_bias = -32768f;
            float mean_tpw = -32768f;
            float mean_difference_tpw = -32768f;
            float tpw_standard_deviation = -32768f;
            float tpw_standard_deviation_error = -32768f;
            float mean_tpw_root_mean_square = -32768f;
            float tpw_correlation = -32768f;
            float mean_tpw_distance = -32768f;
            float mean_tpw_time = -32768f;
            float mean_tpw_absolute_time = -32768f;
            // All TPW outputs stay -32768 when no record passed the TPW mask.
            if (num_tpw > 0)
            {
                float number_of_records = (float)num_tpw;
                // Means over num_tpw records, which counts only records passing use_tpw.
                tpw_bias = bias_tpw / number_of_records;
                mean_tpw = tpw / number_of_records;
                mean_difference_tpw = sum_tpw_diffs / number_of_records;
                // RMS and standard deviation follow the temperature pattern: differences 1 and 3
                // give RMS sqrt(5) and standard deviation 1.
                mean_tpw_root_mean_square = (float)Math.sqrt(sq_sum_tpw_diffs / number_of_records);
                tpw_standard_deviation = (float)Math.sqrt(mean_tpw_root_mean_square * mean_tpw_root_mean_square - mean_difference_tpw * mean_difference_tpw);
                tpw_standard_deviation_error = tpw_standard_deviation / (float)Math.sqrt(number_of_records);
                // This is the square of the Pearson correlation, sum(x*y)^2 / (sum(x^2) *
                // sum(y^2)), so it lies in 0..1. Deviations x = 1, -1 and y = 2, -2 give 16 / (2 *
                // 8) = 1. It is only calculated for non-zero deviation sums.
                if ((sum_devs_tpw != 0f) && (sq_sum_bias_devs_tpw != 0f))
                    tpw_correlation = sum_cross_devs_tpw * sum_cross_devs_tpw / (sum_devs_tpw * sq_sum_bias_devs_tpw);
                mean_tpw_distance = sum_tpw_distances / number_of_records;
                mean_tpw_time = sum_tpw_times / number_of_records;
                mean_tpw_absolute_time = sum_tpw_abs_times / number_of_records;
            }
            // Reset unset min/max values to the missing data value.
            if (min_tpw_diffs == Float.MAX_VALUE)
                min_tpw_diffs = -32768f;
            if (max_tpw_diffs == -Float.MAX_VALUE)
                max_tpw_diffs = -32768f;
            // Add the TPW stats to the object.
            profile_stats.addTPWStats(num_tpw, tpw_bias, mean_tpw, mean_difference_tpw, mean_tpw_root_mean_square, tpw_standard_deviation,
                                      tpw_standard_deviation_error, tpw_correlation, min_tpw_diffs, min_tpw_records, max_tpw_diffs, max_tpw_records,
                                      mean_tpw_distance, mean_tpw_time, mean_tpw_absolute_time);

            // LPW statistics.
            float[] lpw_biases = new float[this.num_lpw_layers];
            Arrays.fill(lpw_biases, -32768f);
            float[] mean_lpws = new float[this.num_lpw_layers];
            Arrays.fill(mean_lpws, -32768f);
            float[] mean_difference_lpws = new float[this.num_lpw_layers];
            Arrays.fill(mean_difference_lpws, -32768f);
            float[] lpw_standard_deviations = new float[this.num_lpw_layers];
            Arrays.fill(lpw_standard_deviations, -32768f);
            float[] lpw_standard_deviation_errors = new float[this.num_lpw_layers];
            Arrays.fill(lpw_standard_deviation_errors, -32768f);
            float[] lpw_root_mean_squares = new float[this.num_lpw_layers];
            Arrays.fill(lpw_root_mean_squares, -32768f);
            float[] lpw_correlations = new float[this.num_lpw_layers];
            Arrays.fill(lpw_correlations, -32768f);
            float[] lpw_correlation_errors = new float[this.num_lpw_layers];
            Arrays.fill(lpw_correlation_errors, -32768f);
            float[] mean_lpw_distances = new float[this.num_lpw_layers];
            Arrays.fill(mean_lpw_distances, -32768f);
            float[] mean_lpw_times = new float[this.num_lpw_layers];
            Arrays.fill(mean_lpw_times, -32768f);
            float[] mean_lpw_absolute_times = new float[this.num_lpw_layers];
            Arrays.fill(mean_lpw_absolute_times, -32768f);
            for (int ii = 0; ii < this.num_lpw_layers; ii++)
            {
                if (num_lpws[ii] > 0)
                {
                    // Calculate the means from the sums.
                    float number_of_records = (float)num_lpws[ii];
                    // LPW statistics follow the TPW pattern, once for each of the four layers.
                    lpw_biases[ii] = bias_lpws[ii] / number_of_records;
                    mean_lpws[ii] = lpws[ii] / number_of_records;
                    mean_difference_lpws[ii] = sum_lpw_diffs[ii] / number_of_records;
                    lpw_root_mean_squares[ii] = (float)Math.sqrt(sq_sum_lpw_diffs[ii] / number_of_records);
                    // As for temperature, rounding can make the value under the square root
                    // slightly negative, giving NaN.
                    lpw_standard_deviations[ii] = (float)Math.sqrt(lpw_root_mean_squares[ii] * lpw_root_mean_squares[ii] - mean_difference_lpws[ii] * mean_difference_lpws[ii]);
                    lpw_standard_deviation_errors[ii] = lpw_standard_deviations[ii] / (float)Math.sqrt(number_of_records);
                    // Only calculate correlations for non-zero deviation sums.
                    if ((sum_devs_lpw[ii] != 0f) && (sq_sum_lpw_bias_devs[ii] != 0f))
                        lpw_correlations[ii] = sum_cross_devs_lpw[ii] * sum_cross_devs_lpw[ii] / (sum_devs_lpw[ii] * sq_sum_lpw_bias_devs[ii]);
                    // No LPW correlation error is computed; it stays -32768.
                    lpw_correlation_errors[ii] = -32768f;
                    mean_lpw_distances[ii] = sum_lpw_distances[ii] / number_of_records;
                    mean_lpw_times[ii] = sum_lpw_times[ii] / number_of_records;
                    mean_lpw_absolute_times[ii] = sum_lpw_abs_times[ii] / number_of_records;
                }
                // Update min and max.
                if (min_lpw_diffs[ii] == Float.MAX_VALUE)
                {
                    min_lpw_diffs[ii] = -32768f;
                    min_lpw_records[ii] = -32768;
                }
                if (max_lpw_diffs[ii] == -Float.MAX_VALUE)
                {
                    max_lpw_diffs[ii] = -32768f;
                    max_lpw_records[ii] = -32768;
                }
            }
            // Add the LPW stats to the object.
            profile_stats.addLPWStats(this.lpw_pressures_to_use, num_lpws, lpw_biases, mean_lpws, mean_difference_lpws,
                                      lpw_root_mean_squares, lpw_standard_deviations, lpw_standard_deviation_errors,
                                      lpw_correlations, lpw_correlation_errors, min_lpw_diffs, min_lpw_records,
                                      max_lpw_diffs, max_lpw_records, mean_lpw_distances, mean_lpw_times, mean_lpw_absolute_times);
            // Close the stream.
            input_stream.close();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // Partial stats are discarded, so the caller sees null.
            profile_stats = null;
            EdgeUtils.closeQuietly(input_stream);
        }
        return profile_stats;
    }

    /**
     * Select the records to include for this type of land/sea distribution.
     *
     * @param file_names a String array of names of the files containing the data for the profiles.
     * @param progress_count the starting progress value.
     * @param progress_maximum the ending progress value.
     *
     * @return a Vector of the sea and land BitSets where get(ii) specifies if the record should be used, or null on error.
     */
    private Vector selectRecordsBasedOnTerrain(String[] file_names, int progress_count, int progress_maximum)
    {
        // Element 0 is the sea mask and element 1 the land mask, matching SEA and LAND as indices
        // in doStats.
        Vector appropriate_sets = new Vector(2);
        try
        {
            // Create the BitSets needed.
            BitSet include_sea = new BitSet(this.num_used_records);
            // Both masks start with every record included; records are then only removed, never
            // added back.
            include_sea.clear();
            include_sea.flip(0, this.num_used_records);
            BitSet include_land = new BitSet(this.num_used_records);
            include_land.clear();
            include_land.flip(0, this.num_used_records);

            // Create input streams for each profile file.
            ObjectInputStream[] input_streams = new ObjectInputStream[file_names.length];
            for (int ii = 0; ii < file_names.length; ii++)
            {
                // All files are open together so record ii can be checked across every profile in
                // one pass.
                input_streams[ii] = new ObjectInputStream(new FileInputStream(file_names[ii]));
            }

            // Read through all of the files.
            for (int ii = 0; ii < this.num_used_records; ii++)
            {
                if (this.show_progress == true)
                {
                    // Progress moves in proportion to ii / num_used_records, with the note updated
                    // every 100 records.
                    int new_progress_count = progress_count + (int)(((float)ii / this.num_used_records) * ((float)(progress_maximum - progress_count)));
                    if ((ii % 100) == 0)
                        this.progress_monitor.setNote("Checking terrain for distribution  (" + ii + "/" + this.num_used_records + ")");
                    this.progress_monitor.setProgress(new_progress_count);
                }
                for (int jj = 0; jj < file_names.length; jj++)
                {
                    // Read each VstatProfileData record.
                    VstatProfileData vstat_datum = new VstatProfileData();
                    // Every file's record ii is read even after the record has already been
                    // excluded, so all streams stay on the same record.
                    vstat_datum.readExternal(input_streams[jj]);
                    if (vstat_datum.containsData() == false)
                    {
                        // A record without data in any profile is dropped from both sets.
                        include_sea.set(ii, false);
                        include_land.set(ii, false);
                        continue;
                    }

                    // Check the terrain.
                    int baseline_terrain = vstat_datum.getBaselineTerrain();
                    int terrain = vstat_datum.getTerrain();
                    // A record stays in the sea set only if no profile has land at either end, and
                    // in the land set only if none has sea. Baseline sea with profile land removes
                    // it from both; a terrain code other than 0 or 1 removes it from neither.
                    if ((baseline_terrain == SEA) || (terrain == SEA))  // the collocation is for a sea
                    {
                        include_land.set(ii, false);
                    }
                    if ((baseline_terrain == LAND) || (terrain == LAND))  // the collocation is for a land
                    {
                        include_sea.set(ii, false);
                    }
                }
            }
            // Close the profile files
            for (int ii = 0; ii < file_names.length; ii++)
            {
                // Streams are closed here only after a full pass; on an exception the method
                // returns null.
                input_streams[ii].close();
            }
            // Added in this order so that index SEA (0) gives the sea set and index LAND (1) the
            // land set.
            appropriate_sets.add(include_sea);
            appropriate_sets.add(include_land);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            appropriate_sets = null;
        }
        return appropriate_sets;
    }

    /**
     * Create a unique file name based on the current time.
     *
     * @return the file name within the current directory.
     */
    private String createFileName()
    {
        // Builds vstat_ followed by the year, two-digit month and day, an underscore, and
        // two-digit hour, minute and second in local time; two calls within the same second give
        // the same name.
        Calendar current_time = Calendar.getInstance();
        int year = current_time.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added to get 1 to 12.
        int month = current_time.get(Calendar.MONTH) + 1;
        int day_of_month = current_time.get(Calendar.DAY_OF_MONTH);
        int hour = current_time.get(Calendar.HOUR_OF_DAY);
        int minute = current_time.get(Calendar.MINUTE);
        int second = current_time.get(Calendar.SECOND);
        String file_prefix = "vstat_";
        String file_name = file_prefix + String.valueOf(year);
        // Manual zero padding turns month 3 into 03 and hour 7 into 07, so every field after the
        // year has a fixed width.
        if (month < 10)
            file_name += "0";
        file_name += String.valueOf(month);
        if (day_of_month < 10)
            file_name += "0";
        file_name += String.valueOf(day_of_month);
        file_name += "_";
        if (hour < 10)
            file_name += "0";
        file_name += String.valueOf(hour);
        if (minute < 10)
            file_name += "0";
        file_name += String.valueOf(minute);
        if (second < 10)
            file_name += "0";
        file_name += String.valueOf(second);
        return file_name;
    }

    /**
     * Remove the temporary directory and the files within it.
     *
     * @param directory_name the name of the temporary directory.
     */
    private void removeTemporaryFiles(String directory_name)
    {
        // Deletes the files directly inside the directory, the files inside each child directory,
        // and then the children and the directory itself.
        File directory = new File(directory_name);
        // doStats creates this directory with mkdirs before any data is read, so it normally
        // exists when this runs.
        File[] files = directory.listFiles();
        for (int ii = 0; ii < files.length; ii++)
        {
            // listFiles returns null for plain files, so only child directories are emptied here.
            File[] temp_files = files[ii].listFiles();
            if (temp_files != null)
            {
                for (int jj = 0; jj < temp_files.length; jj++)
                {
                    temp_files[jj].delete();
                }
            }
            // Deleted after its contents, since File.delete does nothing to a directory that is
            // not empty.
            files[ii].delete();
        }
        // Removed last, once everything inside it has been deleted.
        directory.delete();
    }

    /**
     * Notify all of the registered listeners that the statistics have been created.
     */
    protected void generateEvent()
    {
        // Create the event.
        VstatGeneratorEvent stats_event = new VstatGeneratorEvent(this, this.output_file_name, this.vstat_stat_set);

        // Get a copy of the listeners so that they don't change while processing the event.
        Vector targets;
        synchronized(this)
        {
            // The copy is a snapshot: listeners added while the loop runs are not called this
            // time.
            targets = (Vector)this.listeners.clone();
        }

        // Call all of the listeners for this event.
        int number_targets = targets.size();
        // Every listener receives the same event; after a failure its set and file name are null.
        for (int ii = 0; ii < number_targets; ii++)
        {
            ((VstatGeneratorListener)targets.elementAt(ii)).vstatsCreated(stats_event);
        }
    }
}
