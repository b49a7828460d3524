import java.util.EventObject;

/**
	ScatterPlotSelectionPanelEvent is an event object that is sent to ScatterPlotSelectionPanel
	listeners to inform them that the ScatterPlotSelectionPanel wants to generate a new Scatter
	Plot. The eventSource() method returns the ScatterPlotSelectionPanel that generated
	the event. The event carries the set description, the baseline profile index, the
	pressure option, whether all values must be present, and one boolean per profile that
	is TRUE if that profile was selected in the ScatterPlotSelectionPanel.
*/

public class ScatterPlotSelectionPanelEvent extends EventObject {
	
	/**
	 * Same object as the EventObject source; eventSource() returns it.
	 */
	protected Object parent;
	protected String set_description;
	protected int baseline_profile;
	protected int pressure_option;
	protected boolean all_must_be_present;
	protected int distribution;
	protected boolean[] selected_profiles;
	
	public ScatterPlotSelectionPanelEvent(Object parent, String set_description,
		int baseline_profile, int pressure_option, boolean all_must_be_present, 
		boolean[] selected_profiles) {
		
		super(parent);
		this.parent = parent;
		this.set_description = set_description;
		this.baseline_profile = baseline_profile;
		this.pressure_option = pressure_option;
		this.all_must_be_present = all_must_be_present;
		// The array is stored as passed, not copied, so later changes the sender makes to it show
		// through here.
		this.selected_profiles = selected_profiles;
		
	}

	public Object eventSource() {
		return parent;
	}

	public String getSetDescription() {
		return set_description;
	}

	public int getBaselineProfile() {
		return baseline_profile;
	}

	public int getPressureOption() {
		return pressure_option;
	}

	public boolean getAllMustBePresent() {
		return all_must_be_present;
	}

	/**
	 * Returns the stored array itself, with one entry per profile.
	 */
	public boolean[] getSelectedProfiles() {
		return selected_profiles;
	}
}
