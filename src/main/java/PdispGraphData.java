/*
 * Carries everything needed to plot one collocation: its position, date and time, a grid of
 * Profile objects indexed by profile and system, per-system names, dates, times and positions, and
 * time and distance differences. The constructor keeps the given arrays by reference and derives a
 * profile-availability grid from them; the getters return those same arrays. Serialisation writes
 * every field into one HashMap keyed by field name, and reading sets only the keys that are
 * present, so absent entries keep their default values.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

/**
 * This class will contain all the data that one might wish to plot on a PdispGraph.
 * It implements the {@code Externalizable} interface so that it can be serialized.
 */
class PdispGraphData implements Externalizable
{
	static final long serialVersionUID = 1;
	private int class_version = 1;

	private float     collocation_latitude;
	private float     collocation_longitude;
	private int       collocation_date;
	private int       collocation_time;

	private int       number_of_profiles;    // Number of collocated profiles
	/**
	 * Indexed [profile][system]; the constructor reads systems 0 to 3 of each of the first
	 * number_of_profiles rows.
	 */
	private Profile[][] profiles;             // The profile objects (number of profiles x 4 systems)
	/**
	 * Derived rather than passed in: a slot is false when its Profile is null or has no points.
	 */
	private boolean[][] is_profile_available; // Does this profile contain any points?
	private String[]  system_names;
	private int[]     system_dates;
	private int[]     system_times;
	private float[]   system_latitudes;
	private float[]   system_longitudes;

	// Differences in time and distance of each system.

	private float[]   time_differences;
	private float[]   distance_differences;


	/**
	 * Constructs a new instance of this class.
	 */
	public PdispGraphData
	(
		float     collocation_latitude,
		float     collocation_longitude,
		int       collocation_date,
		int       collocation_time,
		int       number_of_profiles,
		Profile[][] profiles,
		String[]  system_names,
		int[]     system_dates,
		int[]     system_times,
		float[]   system_latitudes,
		float[]   system_longitudes,
		float[]   time_differences,
		float[]   distance_differences
	)
	{
		this.collocation_latitude   = collocation_latitude;
		this.collocation_longitude  = collocation_longitude;
		this.collocation_date       = collocation_date;
		this.collocation_time       = collocation_time;
		this.number_of_profiles     = number_of_profiles;
		this.profiles               = profiles;
		this.system_names           = system_names;
		this.system_dates           = system_dates;
		this.system_times           = system_times;
		this.system_latitudes       = system_latitudes;
		this.system_longitudes      = system_longitudes;
		this.time_differences       = time_differences;
		this.distance_differences   = distance_differences;

		// The grid is always number_of_profiles x 4; e.g. with 2 profiles where profiles[1][3] is
		// null, only [1][3] is false.
		is_profile_available = new boolean[this.number_of_profiles][4];
		for(int profile_number=0; profile_number<this.number_of_profiles; ++profile_number)
		{
			for(int sys = 0; sys < 4; ++sys)
			{
				is_profile_available[profile_number][sys] = true;
				if(this.profiles[profile_number][sys] == null ||
				   this.profiles[profile_number][sys].getNumberOfPoints() == 0)
				{
					is_profile_available[profile_number][sys] = false;
				}
			}
		}
	}

	/**
	 * Constructs a new instance of this class. This constructor is required by
	 * the {@code Externalizable} interface in order to read the object contents
	 * from an {@code ObjectInput} stream.
	 */
	public PdispGraphData()
	{
	}


	public float getCollocationLatitude()
	{
		return collocation_latitude;
	}

	public float getCollocationLongitude()
	{
		return collocation_longitude;
	}

	public int getCollocationDate()
	{
		return collocation_date;
	}

	public int getCollocationTime() 
	{
		return collocation_time;
	}

	public int getNumberOfProfiles()
	{
		return number_of_profiles;
	}

	/**
	 * Returns the stored array itself, so any change the caller makes is seen by this object.
	 */
	public Profile[][] getProfiles()
	{
		return profiles;
	}

	/**
	 * Computed once in the constructor or read from the stream; it is not recalculated if the
	 * profiles are changed later.
	 */
	public boolean[][] getProfileAvailability()
	{
		return is_profile_available;
	}

	public String[] getSystemNames()
	{
		return system_names;
	}

	public int[] getSystemDates()
	{
		return system_dates;
	}

	public int[] getSystemTimes()
	{
		return system_times;
	}

	public float[] getSystemLatitudes()
	{
		return system_latitudes;
	}

	public float[] getSystemLongitudes()
	{
		return system_longitudes;
	}

	public float[] getTimeDifferences()
	{
		return time_differences;
	}

	public float[] getDistanceDifferences()
	{
		return distance_differences;
	}


	/********************* Implement methods of Externalizable **********************/
	/**
	 * Write the contents of this object to a stream.
	 */

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		// Primitive fields are boxed to Float and Integer on put; readExternal casts them back, so
		// the types must match. The Profile grid is written with the map, so Profile must be
		// serialisable or writeObject fails.
		HashMap hm = new HashMap();

		hm.put("collocation_latitude", collocation_latitude);
		hm.put("collocation_longitude", collocation_longitude);
		hm.put("collocation_date", collocation_date);
		hm.put("collocation_time", collocation_time);
		hm.put("number_of_profiles", number_of_profiles);
		hm.put("profiles", profiles);
		hm.put("is_profile_available", is_profile_available);
		hm.put("system_names", system_names);
		hm.put("system_dates", system_dates);
		hm.put("system_times", system_times);
		hm.put("system_latitudes", system_latitudes);
		hm.put("system_longitudes", system_longitudes);
		hm.put("time_differences", time_differences);
		hm.put("distance_differences", distance_differences);

		output.writeObject(hm);
	}

	@Override 
	public void readExternal (ObjectInput input) throws IOException, ClassNotFoundException {
		// Keys that are missing leave their fields unchanged and unknown keys are ignored; a value
		// of the wrong type throws ClassCastException, and a null value for a primitive field
		// fails when it is unboxed.
		HashMap hm = (HashMap)input.readObject();

		if(hm.containsKey("collocation_latitude")) { collocation_latitude = (Float)hm.get("collocation_latitude"); }
		if(hm.containsKey("collocation_longitude")) { collocation_longitude = (Float)hm.get("collocation_longitude"); }
		if(hm.containsKey("collocation_date")) { collocation_date = (Integer)hm.get("collocation_date"); }
		if(hm.containsKey("collocation_time")) { collocation_time = (Integer)hm.get("collocation_time"); }
		if(hm.containsKey("number_of_profiles")) { number_of_profiles = (Integer)hm.get("number_of_profiles"); }
		if(hm.containsKey("profiles")) { profiles = (Profile[][])hm.get("profiles"); }
		if(hm.containsKey("is_profile_available")) { is_profile_available = (boolean[][])hm.get("is_profile_available"); }
		if(hm.containsKey("system_names")) { system_names = (String[])hm.get("system_names"); }
		if(hm.containsKey("system_dates")) { system_dates = (int[])hm.get("system_dates"); }
		if(hm.containsKey("system_times")) { system_times = (int[])hm.get("system_times"); }
		if(hm.containsKey("system_latitudes")) { system_latitudes = (float[])hm.get("system_latitudes"); }
		if(hm.containsKey("system_longitudes")) { system_longitudes = (float[])hm.get("system_longitudes"); }
		if(hm.containsKey("time_differences")) { time_differences = (float[])hm.get("time_differences"); }
		if(hm.containsKey("distance_differences")) { distance_differences = (float[])hm.get("distance_differences"); }
	}

	/*****************************************************************************/

}
