/*
 * Holds application-wide settings in static fields, so every instance reads and writes the same
 * values: recent directories and file names, output image and raw-data types, temperature and
 * pressure units, graph background colors, directory shortcuts, three platform color sets and
 * cloud lookup tables. The first constructor call runs initialize, which loads the cloud tables
 * from classpath text resources, sets defaults, copies a bundled default colors XML into the
 * working directory when it is absent, and builds the color sets. Persistence goes through
 * Externalizable: writeExternal emits a version number and a map keyed by field name, and
 * readExternal re-runs initialize before applying whatever keys the map holds, so a missing key
 * keeps its default. Integer constants name the unit, output-format and data-source codes that
 * callers pass around.
 */
import java.awt.Color;
import java.io.BufferedReader;
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Vector;

//---------------------------------------------------------------
public class PdispGlobals implements Externalizable
{

  static final long serialVersionUID=1;
  /**
   * Written first by writeExternal and switched on by readExternal, so a new stream layout needs a
   * new number and a matching case there.
   */
  private int class_version=2;

  /**
   * Set only at the end of initialize and checked by the constructor, so later constructions reuse
   * the static state instead of reloading it.
   */
  private static boolean variables_initialized=false;

  /**
   * The three known-file vectors are parallel: the entry at index i of each describes the same
   * file, so any add or remove must touch all three at the same position.
   */
  private static java.util.Vector known_files_vector;
  private static java.util.Vector known_files_mod_date_vector;
  private static java.util.Vector known_files_temp_dir_vector;

  /**
   * Indexed by code; the getters clamp out-of-range codes to the first or last entry.
   */
  private static String[] cloud_amount_table;
  private static String[] cloud_type_table;

  private static String last_data_directory;
  private static String last_data_file;
  private static String last_image_directory;
  private static String last_image_file;
  private static String last_rawdata_directory;
  private static String last_saved_state_directory;
  private static String last_saved_state_file;
  private static int last_image_type;
  private static int last_raw_data_type;

  /**
   * Holds Shortcut elements, or null when none have been set or restored.
   */
  private static Vector shortcuts;

  /**
   * Index into platform_colors, so valid values are 0 to 2.
   */
  private static int platform_color_option;
  private static PlatformColors[] platform_colors;

  private static int temperature_unit;
  private static int pressure_unit;
  private static Color profile_graph_background_color;
  private static Color vstat_background_color;
  private static Color scatter_plot_background_color;

  /**
   * Temperature unit codes stored by setTemperatureUnit; the setter does not check the range.
   */
  public static final int KELVIN     =0;
  public static final int CELSIUS    =1;
  public static final int FAHRENHEIT =2;

  public static final int MB         =0;
  public static final int HPA        =1;

  /**
   * Image output type codes; the raw-data type codes below start at 10, so the two groups use
   * different numbers.
   */
  public static final int PNG =0;
  public static final int JPG =1;
  public static final int EPS =2;
  public static final int PPT =3;

  public static final int TXT=10;
  public static final int XLS=11;
  public static final int CSV=12;

  /**
   * Data source format codes; the _NC group below reuses some of the same numbers (SONDE_NC and
   * SONDE_01 are both 0), so a code only has meaning within its own group.
   */
  public static final int SONDE_01=0;   // old format
  public static final int SONDE=1;      // new format
  public static final int SONDE_02=2;   // NCEP format
  public static final int SONDE_03=3;   // GYPSONDE format
  public static final int SONDE_04=4;
  public static final int SONDE_05=5;   // SCSN format
  public static final int SONDE_06=6;   // netCDF format
  public static final int CIMO_SONDE=25;  // NCEI/CIMO
  public static final int ATOVS=100;
  public static final int ATOVS1000=150;
  public static final int HIST_TOVS=175;
  public static final int EU_ATOVS=190;
  public static final int GOES=200;
  public static final int MIRS=300;
  public static final int MIRS_02=301;
  public static final int AIRS_01=400;
  public static final int AIRS=401;
  public static final int AIRS_V06=402;
  public static final int COSMIC=500;
  public static final int COSMIC501=501;
  public static final int COSMIC502=502;
  public static final int COSMIC503=503;
  public static final int COSMIC504=504;
  public static final int GRAS=525;
  public static final int GRAS2=526;
  public static final int COSMICGPRSO=550;
  public static final int COSMIC_JPL=551;
  public static final int COSMIC590=590;
  public static final int COSMIC599=599;
  public static final int IASI=600;
  public static final int EU_IASI=601;
  public static final int IASI_V2=602;
  public static final int EU_IASI_V06=603;
  public static final int P72_EDR=700;
  public static final int CRIMSS_NGAS=701;
  public static final int CRIMSS=702;
  public static final int ECMWF=800;
  public static final int GFS=801;
  public static final int ECMWF_V2=802;
  public static final int GFS_02=803;
  public static final int HRRR=830;
  public static final int NCDC_HIRS=850;
  public static final int FOCUSDAY_EDR=2000;

  public static final int SONDE_NC=0;
  public static final int ATOVS_NC=100;
  public static final int GOES_NC=200;
  public static final int MIRS_NC=300;
  public static final int AIRS_NC=400;
  public static final int COSMIC_NC=500;
  public static final int GRAS_NC=550;
  public static final int IASI_NC=600;
  public static final int NUCAPS_FCST_NC=650;
  public static final int EU_IASI_NC=700;
  public static final int ECMWF_NC=800;
  public static final int HRRR_NC=830;
  public static final int GFS_NC=850;
  public static final int CRIMSS_NC=10000;
  public static final int NCDC_HIRS_NC=10001;

//---------------------------------------------------------------
  public PdispGlobals()
  {
    // Only the first construction in the JVM loads resources and resets fields; later instances
    // see whatever values earlier calls have set.
    if(!variables_initialized)
    {
      initialize();
    }
  }

//---------------------------------------------------------------
  public void initialize()
  {
    // Both readers replace their tables only after a successful read, so a missing or unreadable
    // resource leaves the tables filled with "Undefined".
    readCloudAmounts();
    readCloudTypes();

    last_data_file=null;
    last_image_file="Untitled.png";
    last_saved_state_file="pdisp_saved_state.dat";
    last_image_type=PNG;
    last_raw_data_type=TXT;
    
    // If reading the user.dir property throws, the directories keep their previous values, which
    // on a first run are null.
    try
    {
      last_data_directory = System.getProperty("user.dir");
      last_image_directory = System.getProperty("user.dir");
      last_rawdata_directory = System.getProperty("user.dir");
      last_saved_state_directory=System.getProperty("user.dir");
    }
    catch(Exception e)
    {
    }
    shortcuts=null;
    temperature_unit=KELVIN;
    pressure_unit=MB;

    profile_graph_background_color=Color.white;
    vstat_background_color=Color.white;
    scatter_plot_background_color=Color.white;

    // Fresh, empty known-file vectors; readVersion02 may later replace them with saved ones.
    known_files_vector = new Vector();
    known_files_mod_date_vector = new Vector();
    known_files_temp_dir_vector = new Vector();

    // color ramps

    String default_colors_path=System.getProperty("user.dir")+
                               System.getProperty("file.separator")+
                               "pdisp_dir"+
                               System.getProperty("file.separator")+
                               "default_colors.xml";
    File file;                           
    file=new File(default_colors_path);
    
    // The bundled copy is written only when no file exists at that path, so a user-edited file is
    // never overwritten; any failure, such as a missing resource or a missing pdisp_dir folder, is
    // printed and initialization goes on.
    if(!file.exists())
    {
    // copy the bundled default colors into the working directory
    try (InputStream in = getClass().getResourceAsStream("data/default_colors.xml")) 
	{
	   java.nio.file.Files.copy(in, java.nio.file.Paths.get(default_colors_path));
    } 
    catch (Exception e) 
    {
		    e.printStackTrace();
    }

    
    }
    
    
    // Option 0 selects slot 0, the set built fresh from the color files on each initialize.
    platform_color_option=0;
    platform_colors=new PlatformColors[3];
    
    String user_colors_path=System.getProperty("user.dir") +
                            "/pdisp_dir" +
                            "/user_colors.xml";
    
    
    // Three separate sets are built from the same user colors path, so the slots start out alike
    // and can then be changed one by one.
    for(int i=0;i<3;i++)
    {
     platform_colors[i] = new PlatformColors();
      platform_colors[i].processColorRampFiles(user_colors_path);

    }
    // Set last, so the flag stays false if anything above throws out of initialize.
    variables_initialized=true;

  }

  //---------------------------------------------------------------
  public String getKnownFileTemporaryDirectory(String file_name)
  {
    String temp_dir=null;
    int index;

    // Vector.indexOf matches with equals and returns the first hit, and the same index then
    // selects the entry in the parallel temp-dir vector; an unknown name returns null.
    index=known_files_vector.indexOf(file_name);
    if(index!=-1)
    {
      temp_dir=(String)known_files_temp_dir_vector.elementAt(index);
    }
    return temp_dir;
  }

  //---------------------------------------------------------------
  public void setTemperatureUnit(int temperature_unit)
  {
    // The target is a static field, so this change is seen by every instance.
    this.temperature_unit=temperature_unit;
  }
  //---------------------------------------------------------------
  public int getTemperatureUnit()
  {
    return temperature_unit;
  }

  //---------------------------------------------------------------
  public void setPressureUnit(int pressure_unit)
  {
    this.pressure_unit=pressure_unit;
  }
  //---------------------------------------------------------------
  public int getPressureUnit()
  {
    return pressure_unit;
  }

  //---------------------------------------------------------------
  public void setProfileGraphBackgroundColor(Color profile_graph_background_color)
  {
    this.profile_graph_background_color=profile_graph_background_color;
  }

  //---------------------------------------------------------------
  public Color getProfileGraphBackgroundColor()
  {
    return profile_graph_background_color;
  }

  //---------------------------------------------------------------
  public void setVstatBackgroundColor(Color vstat_background_color)
  {
    this.vstat_background_color=vstat_background_color;
  }

  //---------------------------------------------------------------
  public Color getVstatBackgroundColor()
  {
    return vstat_background_color;
  }

  //---------------------------------------------------------------
  public void setScatterPlotBackgroundColor(Color scatter_plot_background_color)
  {
    this.scatter_plot_background_color=scatter_plot_background_color;
  }

  //---------------------------------------------------------------
  public Color getScatterPlotBackgroundColor()
  {
    return scatter_plot_background_color;
  }

  //---------------------------------------------------------------
  public void setLastDataDirectory(String last_data_directory)
  {
    this.last_data_directory=last_data_directory;
  }

  //---------------------------------------------------------------
  public String getLastDataDirectory()
  {
    return last_data_directory;
  }

  //---------------------------------------------------------------
  public void setLastDataFile(String last_data_file)
  {
    this.last_data_file=last_data_file;
  }

  //---------------------------------------------------------------
  public String getLastDataFile()
  {
    return last_data_file;
  }

  //---------------------------------------------------------------
  public void setLastImageDirectory(String last_image_directory)
  {
    this.last_image_directory=last_image_directory;
  }

  //---------------------------------------------------------------
  public String getLastImageDirectory()
  {
    return last_image_directory;
  }

  //---------------------------------------------------------------
  public void setLastImageFile(String last_image_file)
  {
    this.last_image_file=last_image_file;
  }

  //---------------------------------------------------------------
  public String getLastImageFile()
  {
    return last_image_file;
  }

  //---------------------------------------------------------------
  public void setLastImageType(int last_image_type)
  {
    this.last_image_type=last_image_type;
  }

  //---------------------------------------------------------------
  public int getLastImageType()
  {
    return last_image_type;
  }

  //---------------------------------------------------------------
  public void setLastSavedStateDirectory(String last_saved_state_directory)
  {
    this.last_saved_state_directory=last_saved_state_directory;
  }

  //---------------------------------------------------------------
  public String getLastSavedStateDirectory()
  {
    return last_saved_state_directory;
  }

  //---------------------------------------------------------------
  public void setLastSavedStateFile(String last_saved_state_file)
  {
    this.last_saved_state_file=last_saved_state_file;
  }

  //---------------------------------------------------------------
  public String getLastSavedStateFile()
  {
    return last_saved_state_file;
  }

  //---------------------------------------------------------------
  public void setLastRawDataType(int last_raw_data_type)
  {
    this.last_raw_data_type=last_raw_data_type;
  }

  //---------------------------------------------------------------
  public int getLastRawDataType()
  {
    return last_raw_data_type;
  }

  //---------------------------------------------------------------
  public void setLastRawDataDirectory(String last_rawdata_directory)
  {
    this.last_rawdata_directory=last_rawdata_directory;
  }

  //---------------------------------------------------------------
  public String getLastRawDataDirectory()
  {
    return last_rawdata_directory;
  }

  //---------------------------------------------------------------
  public void setShortcuts(Vector shortcuts)
  {
    this.shortcuts=shortcuts;
  }

  //---------------------------------------------------------------
  public Vector getShortcuts()
  {
    return shortcuts;
  }

  //---------------------------------------------------------------
  public void setPlatformColorOption(int platform_color_option)
  {
    this.platform_color_option=platform_color_option;
  }

  //---------------------------------------------------------------
  public int getPlatformColorOption()
  {
    return platform_color_option;
  }
  
  //---------------------------------------------------------------
  public PlatformColors getPlatformColors()
  {
    // Reads the slot chosen by platform_color_option; an option outside 0 to 2 throws
    // ArrayIndexOutOfBoundsException.
    return platform_colors[platform_color_option];
  }
  
  //---------------------------------------------------------------
  public PlatformColors getPlatformColors(int index)
  {
    return platform_colors[index];
  }
  
  //---------------------------------------------------------------
   public void setPlatformColors(int index,PlatformColors platform_colors) {
	    // Replaces a single slot in the shared array; the index must be 0 to 2.
	    this.platform_colors[index]=platform_colors;
	  }

  //---------------------------------------------------------------
  public String getRaobInstrumentType(int raob_type) {
	  // Delegates the code-to-text lookup to RadiosondeInstrumentType.
	  return RadiosondeInstrumentType.instrumentType(raob_type);
  }
  
  //---------------------------------------------------------------
  public String getCloudAmount(int amount)
  {
    // Clamps the code into the table: with 10 entries, -3 becomes 0 and 20 becomes 9. The table
    // must hold at least one entry, or the upper bound is -1 and the lookup throws.
    amount=Math.max(amount,0);
    amount=Math.min(amount,cloud_amount_table.length-1);
    return cloud_amount_table[amount];
  }

  //---------------------------------------------------------------
  public String getRaobCloudType(int type)
  {
    // Same clamping as getCloudAmount: with 64 entries, a code of 70 returns entry 63.
    type=Math.max(type,0);
    type=Math.min(type,cloud_type_table.length-1);
    return cloud_type_table[type];
  }

  //---------------------------------------------------------------
  private void readCloudAmounts()
  {
    String a_string;
    int i;

    // Default table of 16 "Undefined" entries, kept if the resource cannot be read.
    cloud_amount_table=new String[16];
    for(i=0;i<16;i++) cloud_amount_table[i]="Undefined";

    // A missing resource gives a null stream, which makes the reader constructor throw; the catch
    // prints it and the defaults stay.
    try (InputStream a_stream = getClass().getResourceAsStream("data/cloud_amounts.txt");
      BufferedReader dis = new BufferedReader(new InputStreamReader(a_stream)))
    {

      // Reads every line into memory first, because the table size depends on the total line
      // count.
      Vector a_vector=new Vector(512);
      a_string=" ";
      while(a_string!=null)
      {
        a_string=dis.readLine();
        if(a_string!=null)
        {
          a_vector.add(a_string);
        }
      }

      // every second line holds the description
      int num_clouds=a_vector.size()/2;
      cloud_amount_table=new String[num_clouds];
      for(i=0;i<num_clouds;i++)
      {
        a_string=(String)a_vector.elementAt(i*2+1);
        cloud_amount_table[i]=a_string;
      }
    }
    catch(Exception e)
    {
      System.out.println(e);
    }
  }

  //---------------------------------------------------------------
  private void readCloudTypes()
  {
    String a_string;
    int i;

    // Default table of 64 "Undefined" entries, kept if the resource cannot be read.
    cloud_type_table=new String[64];
    for(i=0;i<64;i++) cloud_type_table[i]="Undefined";

    try (InputStream a_stream = getClass().getResourceAsStream("data/cloud_types.txt");
      BufferedReader dis = new BufferedReader(new InputStreamReader(a_stream)))
    {

      Vector a_vector=new Vector(512);
      a_string=" ";
      while(a_string!=null)
      {
        a_string=dis.readLine();
        if(a_string!=null)
        {
          a_vector.add(a_string);
        }
      }
      // every second line holds the description
      int num_clouds=a_vector.size()/2;
      cloud_type_table=new String[num_clouds];
      for(i=0;i<num_clouds;i++)
      {
        a_string=(String)a_vector.elementAt(i*2+1);
        cloud_type_table[i]=a_string;
      }
    }
    catch(Exception e)
    {
      System.out.println(e);
    }
  }

  //---------------------------------------------------------------------------------------
  public void writeExternal(ObjectOutput out) throws IOException
  {
    // The version int comes before the map, so readExternal can choose a layout before it reads
    // any object.
    out.writeInt(class_version);
    // Keys are the field names, and readVersion02 looks up these exact strings; renaming a key
    // here without changing it there silently drops that setting.
    HashMap map=new HashMap();


      map.put("known_files_vector",known_files_vector);
      map.put("known_files_mod_date_vector",known_files_mod_date_vector);
      map.put("known_files_temp_dir_vector",known_files_temp_dir_vector);

      map.put("last_data_directory",last_data_directory);
      map.put("last_data_file",last_data_file);
      map.put("last_image_directory",last_image_directory);
      map.put("last_image_file",last_image_file);
      // The int values are boxed to Integer, which readVersion02 casts back.
      map.put("last_image_type",last_image_type);
      map.put("last_saved_state_directory",last_saved_state_directory);
      map.put("last_saved_state_file",last_saved_state_file);
      map.put("last_raw_data_type",last_raw_data_type);
      map.put("last_rawdata_directory",last_rawdata_directory);
      // Temperature and pressure units are not written; after a read they hold the values
      // initialize set.
      map.put("shortcuts",shortcuts);

      map.put("platform_color_option",platform_color_option);
      // The whole three-slot array is stored, but readVersion02 uses only slots 1 and 2.
      map.put("platform_colors",platform_colors);

      map.put("profile_graph_background_color",profile_graph_background_color);
      map.put("vstat_background_color",vstat_background_color);
      map.put("scatter_plot_background_color",scatter_plot_background_color);

      out.writeObject(map);
  }
  //---------------------------------------------------------------------------------------
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    // Resets everything to defaults first, so keys missing from the stream, and settings this
    // format does not hold, end up at their defaults and not at stale values.
    initialize();

    int version=in.readInt();
    switch(version)
    {
      case 1:
        readVersion01(in);
        break;
      case 2:
        readVersion02(in);
        break;
      // An unknown version reads nothing more and leaves the defaults in place.
      default:
    }
  }

  //---------------------------------------------------------------
  private void readVersion01(ObjectInput in) throws IOException, ClassNotFoundException
  {

      // Version 1 streams hold just two strings in this order: the image file name, then the
      // raw-data directory.
      last_image_file=(String)in.readObject();
      last_rawdata_directory=(String)in.readObject();
  }

  //---------------------------------------------------------------
  private void readVersion02(ObjectInput in) throws IOException, ClassNotFoundException
  {
    HashMap map;
    map=(HashMap)in.readObject();

    // An absent known-file key gives a fresh empty vector, so the three parallel vectors are never
    // null after a read.
    if(map.containsKey("known_files_vector"))
     known_files_vector=(Vector)map.get("known_files_vector");
    else
     known_files_vector=new Vector();

    if(map.containsKey("known_files_mod_date_vector"))
     known_files_mod_date_vector=(Vector)map.get("known_files_mod_date_vector");
    else
     known_files_mod_date_vector=new Vector();

    if(map.containsKey("known_files_temp_dir_vector"))
     known_files_temp_dir_vector=(Vector)map.get("known_files_temp_dir_vector");
    else
     known_files_temp_dir_vector=new Vector();

    // From here on, an absent key leaves the value initialize set.
    if(map.containsKey("last_data_directory"))
     last_data_directory=(String)map.get("last_data_directory");

    if(map.containsKey("last_data_file"))
     last_data_file=(String)map.get("last_data_file");

    if(map.containsKey("last_image_directory"))
     last_image_directory=(String)map.get("last_image_directory");

    if(map.containsKey("last_image_file"))
     last_image_file=(String)map.get("last_image_file");

    // The stored Integer is unboxed; a value of another type throws ClassCastException and stops
    // the read partway.
    if(map.containsKey("last_image_type"))
     last_image_type=(Integer)map.get("last_image_type");

    if(map.containsKey("last_saved_state_directory"))
     last_saved_state_directory=(String)map.get("last_saved_state_directory");

    if(map.containsKey("last_saved_state_file"))
     last_saved_state_file=(String)map.get("last_saved_state_file");

    if(map.containsKey("last_raw_data_type"))
     last_raw_data_type=(Integer)map.get("last_raw_data_type");

    if(map.containsKey("last_rawdata_directory"))
     last_rawdata_directory=(String)map.get("last_rawdata_directory");

    if(map.containsKey("shortcuts"))
     {

	  // A stored null turns into an empty vector, while an absent key leaves shortcuts null from
	  // initialize.
	  Vector orig_shortcuts=(Vector)map.get("shortcuts");

         // keep only shortcuts whose path still exists
         shortcuts=new Vector();
         if(orig_shortcuts!=null)
         {
           File file;
           String directory;
            Shortcut shortcut_item;
            for(int i=0;i<orig_shortcuts.size();i++)
            {
        	shortcut_item=(Shortcut)orig_shortcuts.elementAt(i);
                directory=shortcut_item.getPath();
                file=new File(directory);

                // Shortcuts whose path no longer exists on disk are dropped, so folders removed
                // between sessions do not come back.
                if(file.exists())
                {
	            shortcuts.addElement(shortcut_item);
                }
	    }
        }


    }

    // Restored before any color-set slot, but it is not range-checked, so getPlatformColors will
    // throw if the saved value is outside 0 to 2.
    if(map.containsKey("platform_color_option"))
     platform_color_option=(Integer)map.get("platform_color_option");

    if(map.containsKey("platform_colors"))
    {
      PlatformColors[] temp_platform_colors;
      temp_platform_colors=(PlatformColors[])map.get("platform_colors");
      // Only slots 1 and 2 are restored; slot 0 keeps the set freshly built from the color files
      // in initialize.
      platform_colors[1]=temp_platform_colors[1];
      platform_colors[2]=temp_platform_colors[2];
      // Each restored set is brought into line with the freshly built slot 0 by
      // PlatformColors.synchronize, so both saved sets are checked against the current color
      // files.
      platform_colors[1].synchronize(platform_colors[0]);
      platform_colors[2].synchronize(platform_colors[0]);
    }

    if(map.containsKey("profile_graph_background_color"))
     profile_graph_background_color=(Color)map.get("profile_graph_background_color");

    if(map.containsKey("vstat_background_color"))
     vstat_background_color=(Color)map.get("vstat_background_color");

    if(map.containsKey("scatter_plot_background_color"))
     scatter_plot_background_color=(Color)map.get("scatter_plot_background_color");

  }

}
