/**
 * Panel containing filter and display controls for ATOVS 1000 collocations (binary platform type
 * 150). Atovs1000Record reads the same settings, with the same array sizes, as AtovsRecord reads
 * from AtovsPlatformPanel, so this panel is that panel under the class name that
 * Atovs1000Record casts to.
 */
public class Atovs1000PlatformPanel extends AtovsPlatformPanel
{
	static final long serialVersionUID = 1L;

	/**
	 * Constructor accepts true for baseline group, false for comparison group
	 */
	public Atovs1000PlatformPanel(boolean is_baseline_group)
	{
		super(is_baseline_group);
	}

	/**
	 * Creates a panel for a comparison (non-baseline) group; Externalizable rebuilds a saved panel
	 * through this public no-argument constructor before readExternal.
	 */
	public Atovs1000PlatformPanel()
	{
		super();
	}
}
