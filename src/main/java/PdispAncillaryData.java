/*
 * Holds ancillary data: collocation data, per-platform vectors, platform and profile names, and
 * temperature, dewpoint and water vapor profile arrays. The constructor sets every field once,
 * with no setters, and each getter returns its field unchanged.
 */
import java.util.Vector;

// this is a class that is used to store ancillary data

class PdispAncillaryData {

    private Vector collocation_data_vector;

    /**
     * getPlatformVector(i) indexes this array directly, so an i outside its bounds throws
     * ArrayIndexOutOfBoundsException.
     */
    private Vector[] platform_vector;

    private String[] platform_names;           // array of platform names
    private String[] profile_names;            // array of profile names

    private Profile[] temp_profiles;           // profiles of temperature
    private Profile[] dwpt_profiles;           // profiles of dewpoint
    private Profile[] wvap_profiles;           // profiles of water vapor


    public PdispAncillaryData(Vector collocation_data_vector, Vector[] platform_vector,
                    String[] platform_names, String[] profile_names,
                    Profile[] temp_profiles, Profile[] dwpt_profiles, Profile[] wvap_profiles) {

	// The caller's references are stored without copying, so later changes to these arrays or
	// vectors show through the getters.
	this.collocation_data_vector = collocation_data_vector;
	this.platform_vector = platform_vector;
	this.platform_names = platform_names;
	this.profile_names = profile_names;
	this.temp_profiles = temp_profiles;
	this.dwpt_profiles = dwpt_profiles;
	this.wvap_profiles = wvap_profiles;

    }

    public Vector getCollocationDataVector() {
	return collocation_data_vector;
    }

    public Vector getPlatformVector(int i) {
	return platform_vector[i];
    }

    public String[] getPlatformNames() {
	return platform_names;
    }

    public String[] getProfileNames() {
	return profile_names;
    }

    public Profile[] getTemperatureProfiles() {
	return temp_profiles;
    }

    public Profile[] getDewpointProfiles() {
	return dwpt_profiles;
    }

    public Profile[] getWaterVaporProfiles() {
	return wvap_profiles;
    }

}
