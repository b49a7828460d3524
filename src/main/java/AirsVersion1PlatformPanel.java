/**
 * The filter and display panel of AIRS version 1 collocations (binary platform type 400).
 * AirsVersion1Record reads only the availability and QC settings and the location and satellite
 * name switches, all of which AirsVersion06PlatformPanel offers with the same array sizes, so this
 * panel is that panel under the class name that AirsVersion1Record casts to.
 */
public class AirsVersion1PlatformPanel extends AirsVersion06PlatformPanel
{
	static final long serialVersionUID = 1L;

	/**
	 * create the component; is_baseline_group is true for the baseline platform group
	 */
	public AirsVersion1PlatformPanel(boolean is_baseline_group)
	{
		super(is_baseline_group);
	}

	/**
	 * The public no-argument constructor that Externalizable uses before readExternal.
	 */
	public AirsVersion1PlatformPanel()
	{
		super();
	}
}
