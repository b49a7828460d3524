/**
   A panel for the filter and display settings of a COSMIC 503 platform (binary platform type
   503). Cosmic503Record reads the same settings as Cosmic504Record, so this panel is
   Cosmic504PlatformPanel under the class name that Cosmic503Record casts to.
*/

public class Cosmic503PlatformPanel extends Cosmic504PlatformPanel
{
    /** Class version */
    static final long serialVersionUID = 1L;

    /**
       @param is_baseline_group Is this the baseline group?
    */
    public Cosmic503PlatformPanel(boolean is_baseline_group) {
	super(is_baseline_group);
    }

    /**
       Default constructor, the public no-arg constructor that Externalizable needs before
       readExternal is called.
    */
    public Cosmic503PlatformPanel() {
	super();
    }
}
