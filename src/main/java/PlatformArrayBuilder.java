/**
 * Builds, for each requested platform, the Platform record object and the matching PlatformPanel
 * by switching on the platform type code and the file format. getPlatforms and getPlatformPanels
 * walk the parallel arrays platform_types and platform_names by index and hand that index and the
 * netCDF file name to each constructor; only the first panel is marked as the baseline platform.
 * The two private switch methods cover the same type codes side by side, so adding a platform type
 * means adding a case to both. Unknown codes produce undefined placeholder objects instead of
 * null.
 */
public final class PlatformArrayBuilder
{
   /**
    * Only NETCDF_FILE is tested; any other file_format value, BINARY_FILE included, takes the
    * non-netCDF branches.
    */
   private static final int   BINARY_FILE   = 1;
   private static final int   NETCDF_FILE   = 2;



   /**
    * Returns one Platform per entry of platform_types, in the same order, each built with its
    * array index as ii. platform_names must have at least as many entries or the loop throws
    * ArrayIndexOutOfBoundsException; an empty platform_types gives an empty array.
    */
   public static Platform[] getPlatforms(int file_format, int[] platform_types,
                                         String[] platform_names, String ncfile_name)
   {
      Platform   ret[] = new Platform[platform_types.length];


      for (int ii = 0; ii < platform_types.length; ii++)
         ret[ii] = getPlatform(file_format, platform_types[ii], platform_names[ii], ncfile_name, ii);


      return ret;
   }


   /**
    * Same walk as getPlatforms, but entry 0 alone gets baseline_platform_flag true; types {A, B,
    * C} give flags true, false, false.
    */
   public static PlatformPanel[] getPlatformPanels(int file_format, int[] platform_types,
	                                            String[] platform_names, String ncfile_name)
   {
      PlatformPanel   ret[] = new PlatformPanel[platform_types.length];


      for (int ii = 0; ii < platform_types.length; ii++)
         ret[ii] = getPlatformPanel(file_format, platform_types[ii], platform_names[ii],
                                    ncfile_name, ii, (ii == 0));


      return ret;
   }





   /**
    * Builds the record for one type code. Under NETCDF_FILE only the *_NC codes have cases, under
    * any other format only the remaining codes, so a code with no case under the chosen format
    * falls to default, prints a message and yields an UndefinedPlatformRecord. Every branch
    * assigns p, so the result is never null.
    */
   private static Platform getPlatform(int file_format, int a_plat_type, String a_plat_name,
                                       String ncfile_name, int ii)
   {
      Platform p = null;




      if (file_format == PlatformArrayBuilder.NETCDF_FILE)
      {
         switch (a_plat_type)
         {
            // All record constructors take the same four arguments: file name, index, platform
            // name and type code.
            case PdispGlobals.SONDE_NC:
               p = new SondeNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;


            case PdispGlobals.ATOVS_NC:
               p = new AtovsNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.GOES_NC:
               p = new GoesNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.MIRS_NC:
               p = new MirsNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;


            case PdispGlobals.AIRS_NC:
               p = new AirsNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.COSMIC_NC:
               p = new CosmicNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.GRAS_NC:
               p = new GrasNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            // IASI_NC builds a NucapsNCRecord, and the panel switch pairs it with a
            // NucapsNCPlatformPanel.
            case PdispGlobals.IASI_NC:
               p = new NucapsNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.NUCAPS_FCST_NC:
               p = new NucapsFcstNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.EU_IASI_NC:
               p = new EUIasiNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.ECMWF_NC:
               p = new EcmwfNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.HRRR_NC:
               p = new HrrrNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.GFS_NC:
               p = new GfsNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.CRIMSS_NC:
               p = new CrimssNCRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            // Any code outside the netCDF cases still gets a record, so later calls on the array
            // do not meet null entries.
            default:
               System.out.println("Unknown platform type encountered: " + a_plat_type);
               p = new UndefinedPlatformRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;
         } // switch
      } // if reading a netcdf file


      else   // it is a non-netcdf file
      {
         switch (a_plat_type)
         {
            // SONDE_01 and SONDE both build a Sonde01Record; SONDE_02, SONDE_03 and SONDE_04 below
            // all build a Sonde03Record.
            case PdispGlobals.SONDE_01:
               p = new Sonde01Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;


            case PdispGlobals.SONDE:
               p = new Sonde01Record(ncfile_name, ii, a_plat_name, a_plat_type);

               break;


            case PdispGlobals.SONDE_02:
               p = new Sonde03Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;


            case PdispGlobals.SONDE_03:
               p = new Sonde03Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.SONDE_04:
               p = new Sonde03Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;


            case PdispGlobals.SONDE_05:
               p = new Sonde05Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.SONDE_06:
               p = new Sonde06Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.ATOVS:
               p = new AtovsRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.ATOVS1000:
               p = new Atovs1000Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.GOES:
               p = new GoesRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            // MIRS and MIRS_02 both build a Mirs02Record.
            case PdispGlobals.MIRS:
               p = new Mirs02Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;


            case PdispGlobals.MIRS_02:
               p = new Mirs02Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.AIRS_01:
               p = new AirsVersion1Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;


            case PdispGlobals.AIRS:
               p = new AirsRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.AIRS_V06:
               p = new AirsVersion06Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;


            // COSMIC and COSMIC501 fall through to one case; COSMIC502 has its own case but builds
            // the same CosmicRecord. Case labels must be distinct constants, so two PdispGlobals
            // codes with the same value would not compile here.
            case PdispGlobals.COSMIC:     // COSMIC
            case PdispGlobals.COSMIC501:
               p = new CosmicRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.COSMIC502:
               p = new CosmicRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.COSMIC503:
               p = new Cosmic503Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.COSMIC504:
               p = new Cosmic504Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            // GRAS and GRAS2 both build a GrasRecord.
            case PdispGlobals.GRAS:
               p = new GrasRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.GRAS2:
               p = new GrasRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.IASI:
               p = new IasiRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;


            case PdispGlobals.EU_IASI:
               p = new EUIasiRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.IASI_V2:
               p = new Iasi02Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.EU_IASI_V06:
               p = new EUIasi06Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.CRIMSS_NGAS:
               p = new CrimssNgasRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;


            case PdispGlobals.CRIMSS:
               p = new CrimssRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;


            // ECMWF and ECMWF_V2 both build an Ecmwf02Record, while GFS and GFS_02 build different
            // record classes.
            case PdispGlobals.ECMWF:
               p = new Ecmwf02Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.GFS:
               p = new GFSRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.ECMWF_V2:
               p = new Ecmwf02Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.GFS_02:
               p = new GFS02Record(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.HRRR:
               p = new HrrrRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            case PdispGlobals.NCDC_HIRS:
               p = new NCDCHirsRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;

            // Same fallback as the netCDF switch: a message and an UndefinedPlatformRecord.
            default:
               System.out.println("Unknown platform type encountered: " + a_plat_type);
               p = new UndefinedPlatformRecord(ncfile_name, ii, a_plat_name, a_plat_type);
               break;
         } // switch
      } // if other file type


      return p;
   }



   /**
    * Mirrors getPlatform case for case, with the same codes grouped onto the same panel variants.
    * Only the sonde panels and the NUCAPS_FCST_NC panel receive the file name and index; all
    * others get just the baseline flag.
    */
   private static PlatformPanel getPlatformPanel(int file_format, int a_plat_type, String a_plat_name,
                                                 String ncfile_name, int ii, boolean baseline_platform_flag)
   {
      PlatformPanel p = null;


      if (file_format == PlatformArrayBuilder.NETCDF_FILE)
      {
         switch (a_plat_type)
         {
            // Takes the file name and index as well as the flag, as its record counterpart does.
            case PdispGlobals.SONDE_NC:
               p = new SondeNCPlatformPanel(ncfile_name, ii, baseline_platform_flag);
               break;


            case PdispGlobals.ATOVS_NC:
               p = new AtovsNCPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.GOES_NC:
               p = new GoesNCPlatformPanel(baseline_platform_flag);
               break;


            case PdispGlobals.MIRS_NC:
               p = new MirsNCPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.AIRS_NC:
               p = new AirsNCPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.COSMIC_NC:
               p = new CosmicNCPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.GRAS_NC:
               p = new GrasNCPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.IASI_NC:
               p = new NucapsNCPlatformPanel(baseline_platform_flag);
               break;

            // The only netCDF panel besides the sonde one that also takes the file name and index.
            case PdispGlobals.NUCAPS_FCST_NC:
               p = new NucapsFcstNCPlatformPanel(ncfile_name, ii, baseline_platform_flag);
               break;

            case PdispGlobals.EU_IASI_NC:
               p = new EUIasiNCPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.ECMWF_NC:
               p = new EcmwfNCPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.HRRR_NC:
               p = new HrrrNCPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.GFS_NC:
               p = new GfsNCPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.CRIMSS_NC:
               p = new CrimssNCPlatformPanel(baseline_platform_flag);
               break;

            default:
               System.out.println("Unknown platform type encountered: " + a_plat_type);
               // Unknown netCDF codes get a placeholder panel, keeping the panel array free of
               // null entries, as the record array is.
               p = new UndefinedPlatformPanel(baseline_platform_flag);
               break;
         } // switch
      } // if reading a netcdf file


      else   // it is a non-netcdf file
      {
         switch (a_plat_type)
         {
            // SONDE_01 and SONDE share Sonde01PlatformPanel; SONDE_02 through SONDE_04 share
            // Sonde03PlatformPanel, matching the record switch.
            case PdispGlobals.SONDE_01:
               p = new Sonde01PlatformPanel(ncfile_name, ii, baseline_platform_flag);
               break;


            case PdispGlobals.SONDE:
               p = new Sonde01PlatformPanel(ncfile_name, ii, baseline_platform_flag);

               break;


            case PdispGlobals.SONDE_02:
               p = new Sonde03PlatformPanel(ncfile_name, ii, baseline_platform_flag);
               break;


            case PdispGlobals.SONDE_03:
               p = new Sonde03PlatformPanel(ncfile_name, ii, baseline_platform_flag);
               break;

            case PdispGlobals.SONDE_04:
               p = new Sonde03PlatformPanel(ncfile_name, ii, baseline_platform_flag);
               break;


            case PdispGlobals.SONDE_05:
               p = new Sonde05PlatformPanel(ncfile_name, ii, baseline_platform_flag);
               break;

            case PdispGlobals.SONDE_06:
               p = new Sonde06PlatformPanel(ncfile_name, ii, baseline_platform_flag);
               break;


            case PdispGlobals.ATOVS:
               p = new AtovsPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.ATOVS1000:
               p = new Atovs1000PlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.GOES:
               p = new GoesPlatformPanel(baseline_platform_flag);
               break;


            // MIRS and MIRS_02 share Mirs02PlatformPanel, as they share a record class.
            case PdispGlobals.MIRS:
               p = new Mirs02PlatformPanel(baseline_platform_flag);
               break;


            case PdispGlobals.MIRS_02:
               p = new Mirs02PlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.AIRS_01:
               p = new AirsVersion1PlatformPanel(baseline_platform_flag);
               break;


            case PdispGlobals.AIRS:
               p = new AirsPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.AIRS_V06:
               p = new AirsVersion06PlatformPanel(baseline_platform_flag);
               break;


            // COSMIC, COSMIC501 and COSMIC502 all get a CosmicPlatformPanel, matching the record
            // switch.
            case PdispGlobals.COSMIC:     // COSMIC
            case PdispGlobals.COSMIC501:
               p = new CosmicPlatformPanel(baseline_platform_flag);
               break;


            case PdispGlobals.COSMIC502:
               p = new CosmicPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.COSMIC503:
               p = new Cosmic503PlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.COSMIC504:
               p = new Cosmic504PlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.GRAS:
               p = new GrasPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.GRAS2:
               p = new GrasPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.IASI:
               p = new IasiPlatformPanel(baseline_platform_flag);
               break;


            case PdispGlobals.EU_IASI:
               p = new EUIasiPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.IASI_V2:
               p = new Iasi02PlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.EU_IASI_V06:
               p = new EUIasi06PlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.CRIMSS_NGAS:   // CrIS/ATMS NGAS
               p = new CrimssNgasPlatformPanel(baseline_platform_flag);
               break;


            case PdispGlobals.CRIMSS:   // CrIS/ATMS
               p = new CrimssPlatformPanel(baseline_platform_flag);
               break;


            // ECMWF and ECMWF_V2 share Ecmwf02PlatformPanel, matching their shared record class.
            case PdispGlobals.ECMWF:
               p = new Ecmwf02PlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.GFS:
               p = new GFSPlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.ECMWF_V2:
               p = new Ecmwf02PlatformPanel(baseline_platform_flag);
               break;


            case PdispGlobals.GFS_02:
               p = new GFS02PlatformPanel(baseline_platform_flag);
               break;

            case PdispGlobals.HRRR:
               p = new HrrrPlatformPanel(baseline_platform_flag);
               break;


            case PdispGlobals.NCDC_HIRS:  // HIRS
               p = new NCDCHirsPlatformPanel(baseline_platform_flag);
               break;

            // Same fallback as the record switch: a message and an UndefinedPlatformPanel carrying
            // the baseline flag.
            default:
               System.out.println("Unknown platform type encountered: " + a_plat_type);
               p = new UndefinedPlatformPanel(baseline_platform_flag);
               break;
         } // switch
      } // if other file type


      return p;
   }



}
