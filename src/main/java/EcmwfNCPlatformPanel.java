/**
 * Options panel for an ECMWF platform group of a NetCDF file (platform type 800). EcmwfNCRecord
 * reads the availability settings, the nine temperature, water vapor and ozone QC boxes and the
 * location, satellite name and surface switches, which only Ecmwf02PlatformPanel offers, so this
 * panel is that panel under the class name that EcmwfNCRecord casts to.
 */
public class EcmwfNCPlatformPanel extends Ecmwf02PlatformPanel
	{
	static final long serialVersionUID = 1L;

	/**
	 * Parameterless constructor for externalizable reflection
	 */
	public	EcmwfNCPlatformPanel( )
		{
		super( );
		}


	/**
	 * A panel built with this constructor keeps its baseline flag until readExternal restores a
	 * saved one.
	 */
	public	EcmwfNCPlatformPanel( boolean is_baseline_group )
		{
		super( is_baseline_group );
		}
	}
