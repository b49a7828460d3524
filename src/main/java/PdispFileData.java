/*
 * Holds the description of one matchup data file, either binary or netCDF, as chosen by the
 * constructor used. Each data constructor stores the file facts, seeds the user date range from
 * the data dates, and then calls initialize(). initialize() builds parallel per-profile arrays
 * from the Platform objects returned by PlatformArrayBuilder, and creates a bit set in which a set
 * bit marks a visible collocation. Most getters hand back the field arrays themselves, so callers
 * share this object's state. writeExternal and readExternal move the fields through one HashMap
 * keyed by field name, so both methods must use the same keys.
 */
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Vector;

/**
 * Externalizable means the no-arg constructor creates the instance and readExternal alone restores
 * its fields.
 */
class PdispFileData implements Externalizable {
	
	/**
	 * Checked when a stream is read back; changing it makes previously written instances
	 * unreadable.
	 */
	static final long serialVersionUID = 1;

	// fields for all files
    private int type_of_file;
    private String program_version;
	private String file_name;        // the full path name to the pmp file
	/**
	 * Only the binary constructor sets this; netCDF instances keep false.
	 */
	private boolean swap_bytes;
	/**
	 * Set only by the binary constructor and shown by printFileInformation; writeExternal does not
	 * store it, so a restored instance holds 0.
	 */
	private float file_version;

	/**
	 * Together with data_end_date, seeds file_date_range; neither is written by writeExternal.
	 */
	private int data_start_date;
	private int data_end_date;

	/**
	 * Header and record lengths are set only by the binary constructor; netCDF instances keep 0.
	 */
	private int header_length;
	private int record_length;
	private int number_of_collocations;
	private int number_of_platforms;
    /**
     * Binary files start at 0; the netCDF constructor copies baseline_group_number;
     * setBaselineProfile can change it.
     */
    private int baseline_profile;
    private int baseline_group_number;
	/**
	 * Platform arrays are indexed by platform number, the same j used when profiles are built.
	 */
	private int[] platform_ids;
	private int[] platform_types;
	private int[] platform_lengths;
	private String[] platform_names;
    /**
     * Set only by the netCDF constructor, so the directory-name getters see null for binary files.
     */
    private String[] platform_dir_names;
	/**
	 * Compared with File.lastModified(), in milliseconds since the epoch, by fileHasBeenUpdated.
	 */
	private long date_last_modified;
    /**
     * Set only by the netCDF constructor and not written by writeExternal.
     */
    private int baseline_platform_system_id;

    /**
     * Sum of profile-name counts over all platforms; it is the length of every per-profile array
     * below.
     */
    private int number_of_profiles;
	private String[] profile_group_names;
	private String[] profile_names;
	/**
	 * One row per profile, with four flags per row, all true after setup.
	 */
	private boolean[][] available_profiles;

    /**
     * The per-profile arrays share index n, assigned platform by platform in the order
     * getPlatforms returns them.
     */
    private int[] group_numbers;
    private int[] profile_numbers;
    private int[] profile_system_ids;
    private int[] profile_types;
    /**
     * Encodes platform j and position k as j*100+k; for example, platform 2, profile 5 gives 205.
     */
    private int[] profile_indices;
    private boolean[] profile_has_uncertainty;

    // field for restorable data
	private long[] file_date_range;  // user specified date range for data in this file
                                     // index 0 = start date
                                     // index 1 = stop date

	// the data blacklist; this controls what collocations are visible to the user
	private BitSet blacklist_bit_set;

    //setup listener support
    private Vector listeners = new Vector();

    /**
     * These values go into type_of_file and are passed to PlatformArrayBuilder.getPlatforms.
     */
    static public final int BINARY_FILE = 1;
    static public final int NETCDF_FILE = 2;

    // constructor for binary matchup files
	public PdispFileData(String program_version,
                         String file_name,
                         boolean swap_bytes,
                         float file_version,
		                 int header_length,
		                 int record_length,
		                 int data_start_date,
		                 int data_end_date,
		                 int number_of_collocations,
                         int number_of_platforms,
                         int baseline_group_number,
		                 int[] platform_ids,
		                 int[] platform_types,
					     int[] platform_lengths,
					     String[] platform_names,
					     long date_last_modified) {

		// save the file type
		type_of_file = BINARY_FILE;

		// save the file info
		this.file_name = file_name;
        this.program_version = program_version;
		this.swap_bytes = swap_bytes;
		this.header_length = header_length;
		this.record_length = record_length;
		this.number_of_collocations = number_of_collocations;
		this.number_of_platforms = number_of_platforms;
        this.baseline_group_number = baseline_group_number;
		this.file_version = file_version;
		this.data_start_date = data_start_date;
		this.data_end_date = data_end_date;
		// The arrays are stored by reference, so later changes by the caller show through this
		// object.
		this.platform_ids = platform_ids;
		this.platform_types = platform_types;
		this.platform_lengths = platform_lengths;
		this.platform_names = platform_names;
		this.date_last_modified = date_last_modified;

        // set up the date range
		file_date_range = new long[2];
		// The user range starts as the full data range until setFileDateRange narrows it.
		file_date_range[0] = (long)data_start_date;
		file_date_range[1] = (long)data_end_date;
		baseline_profile = 0;

		// Must run last, because it reads file_name, type_of_file, platform_types, platform_names,
		// platform_ids and number_of_collocations.
		initialize();

		return;
	}

	// constructor for netcdf matchup files
	public PdispFileData(String program_version,
                         String file_name,
	    	             int data_start_date,
		                 int data_end_date,
		                 int number_of_collocations,
                         int number_of_platforms,
		                 int[] platform_ids,
		                 int[] platform_types,
                         String[] platform_names,
                         String[] platform_dir_names,
                         int baseline_platform_system_id,
					     long date_last_modified) {

        // save the file type
        type_of_file = NETCDF_FILE;

		// save the file info
        this.program_version = program_version;
		// Header and record lengths, platform_lengths and file_version are not set here, so
		// getPlatformLength and getPlatformOffset need a binary instance.
		this.file_name = file_name;
		this.data_start_date = data_start_date;
		this.data_end_date = data_end_date;
		this.number_of_collocations = number_of_collocations;
		this.number_of_platforms = number_of_platforms;
		this.platform_ids = platform_ids;
		this.platform_types = platform_types;
        this.platform_names = platform_names;
        this.platform_dir_names = platform_dir_names;
        this.baseline_platform_system_id = baseline_platform_system_id;
		this.date_last_modified = date_last_modified;

		// set up the date range
		file_date_range = new long[2];
		file_date_range[0] = (long)data_start_date;
		file_date_range[1] = (long)data_end_date;
        baseline_profile = 0;

		// set the baseline profile
        baseline_profile = baseline_group_number;

		// Same step as in the binary constructor; it needs the fields assigned above.
		initialize();

		return;
	}

    /**
     * Leaves every field at its default; only readExternal fills them.
     */
    public PdispFileData() {
    }
	//
	//
	// Private methods
	//
	//
    private void initialize() {

		// set up the profile information
	    setUpProfileInformation();

		// set up the data blacklist bit set
		blacklist_bit_set = new BitSet(number_of_collocations);
		// A new BitSet starts all clear; flip(0,n) sets bits 0 through n-1, so with 3 collocations
		// bits {0,1,2} are set and all are visible. With n of 0 the set stays empty.
		blacklist_bit_set.flip(0,number_of_collocations);

        return;
	}

    /**
     * Counts profiles in a first pass so the arrays can be sized, then fills them in a second pass
     * in the same order.
     */
    private void setUpProfileInformation() {

        // set up the profile information

        // get the file name
        String sep = System.getProperty("file.separator");
        // file_name must be non-null here. The substring keeps the leading separator:
        // "/data/a.pmp" gives "/a.pmp".
        String short_file_name = file_name;
        if ((file_name.lastIndexOf(sep)) > 0) {
           short_file_name =
              file_name.substring(file_name.lastIndexOf(sep));
        }

	    // get the platforms
	    Platform platforms[];
        // The short name, not the full path, is what getPlatforms receives.
        platforms = PlatformArrayBuilder.getPlatforms(type_of_file,
                                                      platform_types,
                                                      platform_names,
                                                      short_file_name);

        // update the platform count
		number_of_platforms = platforms.length;

	    // generate the profile information
	    number_of_profiles = 0;
		for (int j = 0; j < number_of_platforms; j++) {
		    String[] names = platforms[j].getProfileNames();
	        number_of_profiles += names.length;
		}
		profile_group_names = new String[number_of_profiles];
		profile_names = new String[number_of_profiles];
		available_profiles = new boolean[number_of_profiles][4];
		group_numbers = new int[number_of_profiles];
		profile_numbers = new int[number_of_profiles];
		profile_system_ids = new int[number_of_profiles];
		profile_types = new int[number_of_profiles];
		profile_indices = new int[number_of_profiles];
		profile_has_uncertainty = new boolean[number_of_profiles];
		// Starts at -1 because it is incremented before each use, so the first profile lands at 0.
		int n = -1;
		for (int j = 0; j < number_of_platforms; j++) {
		    String[] names = platforms[j].getProfileNames();
            int[] types = platforms[j].getProfileTypes();
		    // This array and platform_ids must have at least as many entries as the profile and
		    // platform indexes used below.
		    boolean[] hasUncertaintyFlags = platforms[j].getProfileHasUncertaintyFlags();
		    for (int k = 0; k < names.length; k++) {
			    n++;
			    profile_indices[n] = j*100 + k;
			    profile_has_uncertainty[n] = hasUncertaintyFlags[k];
				// Every profile of a platform gets the platform's first profile name as its group
				// name.
				profile_group_names[n] = names[0];
				profile_names[n] = names[k];
				boolean[] allAvailable = new boolean[4];
				Arrays.fill(allAvailable, true);
				for (int m = 0; m < 4; m++) {
				    available_profiles[n][m] = allAvailable[m];
				}
				group_numbers[n] = j;
				profile_numbers[n] = k;
				profile_system_ids[n] = platform_ids[j];
				// A platform that gives fewer types than names gets type 0 for the extra profiles.
				if (k < 0 || k >= types.length) {
		            profile_types[n] = 0;
				} else {
		            profile_types[n] = types[k];
				}
		    }
		}

		return;

    }

	//
	//
	// Public methods
	//
	//
	public int getTypeOfFile() {
		return type_of_file;
	}

    public String getFileName() {
        return file_name;
    }

   	/**
   	 * Uses the same rule as setUpProfileInformation, so a path with a separator past position 0
   	 * yields a name that begins with the separator.
   	 */
   	public String getShortFileName() {

        // get the file name
        String sep = System.getProperty("file.separator");
        String short_file_name = file_name;
        if ((file_name.lastIndexOf(sep)) > 0) {
           short_file_name =
              file_name.substring(file_name.lastIndexOf(sep));
        }

        return short_file_name;

	}

    public String getProgramVersion() {
        return program_version;
    }

	public int getHeaderLength() {
		return header_length;
	}

	public int getRecordLength() {
		return record_length;
	}

	public int getNumberOfCollocations() {
		return number_of_collocations;
	}

    public void setBaselineProfile(int baseline_profile) {
        this.baseline_profile = baseline_profile;
	}

    public int getBaselineProfile() {
        return baseline_profile;
	}

	public int getNumberOfPlatforms() {
		return number_of_platforms;
	}

	/**
	 * Platform and profile lookups index the arrays directly, so an out-of-range number throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getPlatformID(int platform_number) {
		return platform_ids[platform_number];
	}

    public int[] getPlatformIDs() {
        return platform_ids;
	}

    public int[] getPlatformTypes() {
        return platform_types;
	}

	public int getPlatformType(int platform_number) {
		return platform_types[platform_number];
	}

	public int[] getPlatformLengths() {
		return platform_lengths;
	}

	public int getPlatformLength(int platform_number) {
		return platform_lengths[platform_number];
	}

	public String getPlatformName(int platform_number) {
        return platform_names[platform_number];
	}

	public String[] getPlatformNames() {
		return platform_names;
	}

    public String getPlatformDirectoryName(int platform_number) {
        return platform_dir_names[platform_number];
	}

	public String[] getPlatformDirectoryNames() {
		return platform_dir_names;
	}

	public int getNumberOfProfiles() {
		return number_of_profiles;
	}

	public String getProfileGroupName(int profile_number) {
		return profile_group_names[profile_number];
	}

	public String[] getProfileGroupNames() {
		return profile_group_names;
	}

	public String getProfileName(int profile_number) {
		return profile_names[profile_number];
	}

	public String[] getProfileNames() {
		return profile_names;
	}

	/**
	 * Stored by reference; getProfileAvailability reads four flags per row, so each row needs at
	 * least four entries.
	 */
	public void setProfileAvailability(boolean[][] available_profiles) {
        this.available_profiles = available_profiles;
	}

	/**
	 * Copies the four flags into a new array, so changes to the result do not reach the stored
	 * table, unlike getAvailableProfiles.
	 */
	public boolean[] getProfileAvailability(int profile_number) {
		boolean[] availability = new boolean[4];
		for (int m = 0; m < 4; m++) {
			availability[m] = available_profiles[profile_number][m];
		}
		return availability;
	}

	public boolean[][] getAvailableProfiles() {
		return available_profiles;
	}

    /**
     * Returns the platform index j that the profile came from.
     */
    public int getProfileGroupNumber(int profile_number) {
        return group_numbers[profile_number];
	}

    /**
     * Returns the profile's position k within its platform.
     */
    public int getProfileNumber(int profile_number) {
        return profile_numbers[profile_number];
	}

    public int getProfileSystemID(int profile_number) {
        return profile_system_ids[profile_number];
	}

    public int[] getProfileSystemIDs() {
        return profile_system_ids;
	}

	public int getProfileType(int profile_number) {
		return profile_types[profile_number];
	}

    public int[] getProfileTypes() {
        return profile_types;
	}

	/**
	 * A cleared bit hides the collocation. An index at or past number_of_collocations grows the
	 * set, and a negative one throws IndexOutOfBoundsException.
	 */
	public void addCollocationToBlacklist(int collocation_number) {
		blacklist_bit_set.set(collocation_number,false);
		return;
	}

	/**
	 * Setting the bit makes the collocation visible again.
	 */
	public void removeCollocationFromBlacklist(int collocation_number) {
		blacklist_bit_set.set(collocation_number,true);
		return;
	}

	/**
	 * Clearing then flipping bits 0 through number_of_collocations-1 makes every collocation
	 * visible again.
	 */
	public void clearBlacklist() {
		blacklist_bit_set.clear();
		blacklist_bit_set.flip(0,number_of_collocations);
		return;
	}

	/**
	 * Returns the live set, so changes by the caller alter visibility here.
	 */
	public BitSet getBlacklist() {
		return blacklist_bit_set;
	}

	public boolean swapBytes() {
		return swap_bytes;
	}

	/**
	 * Returns the same array as getProfileGroupNames.
	 */
	public String[] getSystemNames() {
		return profile_group_names;
	}

	public int getProfileIndex(int profile_number) {
		return profile_indices[profile_number];
	}

    public int[] getProfileIndices() {
        return profile_indices;
	}

	public boolean[] getProfileHasUncertaintyFlags() {
        return profile_has_uncertainty;
	}

	public boolean getProfileHasUncertainty(int profile_number) {
		return profile_has_uncertainty[profile_number];
	}

	/**
	 * Sums the lengths of all earlier platforms. With lengths {10,20,30}, platform 2 gives 30 and
	 * platform 0 gives 0.
	 */
	public int getPlatformOffset(int platform_number) {
		int offset = 0;
		for (int n = 0; n < platform_number; n++) {
		    offset += platform_lengths[n];
		}
		return offset;
	}


    /**
     * Writes into the existing array, so arrays already returned by getFileDateRange see the new
     * values. Start and end are not checked against each other.
     */
    public void setFileDateRange(long start_date, long end_date) {
        file_date_range[0] = start_date;
        file_date_range[1] = end_date;
        return;
	}

	public long[] getFileDateRange() {
		return file_date_range;
	}

    public void printFileInformation() {
        System.out.println("\nFile Name:     " + file_name);
        System.out.println("  File Version:           " + file_version);
        System.out.println("  Swap Bytes:             " + swap_bytes);
        System.out.println("");
        System.out.println("  Header Length:          " + header_length);
        System.out.println("  Number of Data Groups:  " + number_of_platforms);
        System.out.println("  Number of Records:      " + number_of_collocations);
        System.out.println("  Record Length:          " + record_length);
        System.out.println("");
        System.out.println("  Date Range:             " + data_start_date + " to " + data_end_date);
        System.out.println("");
        System.out.println("  Data Groups:");

        return;
	}

	/**
	 * File.lastModified() returns 0 for a missing file, so a missing file counts as updated unless
	 * the stored date is also 0.
	 */
	public boolean fileHasBeenUpdated() {
		File file = new File(file_name);
		boolean update = false;
		if (file.lastModified() != date_last_modified) {
	        update = true;
		}

		return update;
	}

    public void writeExternal(ObjectOutput out)
	throws IOException {

		// Primitives are boxed into the map, and the whole map is written as one object.
		HashMap map = new HashMap();

		map.put("program_version",      program_version);
		map.put("type_of_file",         type_of_file);
		map.put("file_name",            file_name);
		map.put("swap_bytes",           swap_bytes);
		map.put("header_length",        header_length);
		map.put("record_length",        record_length);
		map.put("number_of_collocations",
		    number_of_collocations);
		map.put("number_of_platforms",  number_of_platforms);
		map.put("platform_ids",         platform_ids);
		map.put("platform_types",       platform_types);
		map.put("platform_lengths",     platform_lengths);
		map.put("platform_names",       platform_names);
        map.put("platform_dir_names",   platform_dir_names);
		map.put("date_last_modified",   date_last_modified);
		map.put("file_date_range",      file_date_range);
		map.put("available_profiles",   available_profiles);

		map.put("number_of_profiles",   number_of_profiles);
		map.put("profile_group_names",  profile_group_names);
		map.put("profile_names",        profile_names);
		map.put("group_numbers",        group_numbers);
		map.put("profile_numbers",      profile_numbers);
		map.put("profile_system_ids",   profile_system_ids);
		map.put("profile_types",        profile_types);
		map.put("profile_indices",      profile_indices);
		map.put("profile_has_uncertainty", 
				profile_has_uncertainty);

		// The bit set is stored whole, so hidden collocations survive a save and reload.
		map.put("blacklist_bit_set",    blacklist_bit_set);

		out.writeObject(map);

        return;
	}


    public void readExternal(ObjectInput in)
	throws IOException, ClassNotFoundException {

		// A value of the wrong type under a known key throws ClassCastException. A missing key
		// leaves that field at its default.
		HashMap map = (HashMap)in.readObject();

		if (map.containsKey("program_version")) {
			program_version = (String)map.get("program_version");
		}
		if (map.containsKey("type_of_file")) {
			type_of_file = (Integer)map.get("type_of_file");
		}
		if (map.containsKey("file_name")) {
			file_name = (String)map.get("file_name");
		}
		if (map.containsKey("swap_bytes")) {
			swap_bytes = (Boolean)map.get("swap_bytes");
		}
		if (map.containsKey("header_length")) {
			header_length = (Integer)map.get("header_length");
		}
		if (map.containsKey("record_length")) {
			record_length = (Integer)map.get("record_length");
		}
		// This field must be read before the bit set is handled below, because the fallback sizes
		// the set from it.
		if (map.containsKey("number_of_collocations")) {
			number_of_collocations = (Integer)map.get("number_of_collocations");
		}
		if (map.containsKey("number_of_platforms")) {
			number_of_platforms = (Integer)map.get("number_of_platforms");
		}
		if (map.containsKey("platform_ids")) {
			platform_ids = (int[])map.get("platform_ids");
		}
		if (map.containsKey("platform_types")) {
			platform_types = (int[])map.get("platform_types");
		}
		if (map.containsKey("platform_lengths")) {
			platform_lengths = (int[])map.get("platform_lengths");
		}
		if (map.containsKey("platform_names")) {
			platform_names = (String[])map.get("platform_names");
		}
        if (map.containsKey("platform_dir_names")) {
            platform_dir_names = (String[])map.get("platform_dir_names");
		}
		if (map.containsKey("date_last_modified")) {
			date_last_modified = (Long)map.get("date_last_modified");
		}
		if (map.containsKey("file_date_range")) {
			file_date_range = (long[])map.get("file_date_range");
		}
		if (map.containsKey("available_profiles")) {
			available_profiles = (boolean[][])map.get("available_profiles");
		}
		if (map.containsKey("number_of_profiles")) {
			number_of_profiles = (Integer)map.get("number_of_profiles");
		}
		if (map.containsKey("profile_group_names")) {
			profile_group_names = (String[])map.get("profile_group_names");
		}
		if (map.containsKey("profile_names")) {
			profile_names = (String[])map.get("profile_names");
		}
		if (map.containsKey("group_numbers")) {
			group_numbers = (int[])map.get("group_numbers");
		}
		if (map.containsKey("profile_numbers")) {
			profile_numbers = (int[])map.get("profile_numbers");
		}
		if (map.containsKey("profile_system_ids")) {
			profile_system_ids = (int[])map.get("profile_system_ids");
		}
		if (map.containsKey("profile_types")) {
			profile_types = (int[])map.get("profile_types");
		}
		if (map.containsKey("profile_indices")) {
			profile_indices = (int[])map.get("profile_indices");
		}
		if (map.containsKey("profile_has_uncertainty")) {
			profile_has_uncertainty = (boolean[])map.get("profile_has_uncertainty");
		}

		// Streams without a bit set get one rebuilt with every collocation visible, matching
		// initialize().
		if (map.containsKey("blacklist_bit_set")) {
			blacklist_bit_set = (BitSet)map.get("blacklist_bit_set");
		} else {
			blacklist_bit_set = new BitSet(number_of_collocations);
			blacklist_bit_set.clear();
			blacklist_bit_set.flip(0,number_of_collocations);
		}

        return;
	}



}
