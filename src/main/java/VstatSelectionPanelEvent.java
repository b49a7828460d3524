/*
 * Carries what VstatSelectionPanel read from its controls on a Generate Stats click: the
 * description, the baseline combo index (0 or 1 for the means, k for profile k-2), pressure code
 * 0-5, distribution code 0-3 and per-profile flags.
 */
import java.util.EventObject;

/**
 * A specialized object that encapsulates an event in the Vstat Selection GUI widget.
 */
public class VstatSelectionPanelEvent extends EventObject {
   protected Object parent;
   protected String set_description;
   protected int baseline_profile;
   protected int pressure_option;
   protected int distribution;
   protected boolean[] selected_profiles;


   public VstatSelectionPanelEvent( Object parent, String set_description, int baseline_profile,
                                   int pressure_option, int distribution, boolean[] selected_profiles ) {
      super(parent);
      this.parent = parent;
      this.set_description = set_description;
      this.baseline_profile = baseline_profile;
      this.pressure_option = pressure_option;
      this.distribution = distribution;
      this.selected_profiles = selected_profiles;
   }

   /** Return the source of the event */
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

   public int getDistribution() {
      return distribution;
   }

   /**
    * Returns the stored array itself, so a change made by one listener is seen by the others.
    */
   public boolean[] getSelectedProfiles() {
      return selected_profiles;
   }

}
