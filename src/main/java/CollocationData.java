/*
 * Keeps one display window's collocation records as flat binary files, one file per quantity, and
 * reads single values back by record index. setNewBaseline fills those files either by copying a
 * platform's per-window files over them or by pulling the Collocation_Info arrays out of a NetCDF
 * file. Each getter then opens the matching file on every call and seeks to index times four
 * bytes. The window name, file paths, baseline number and display bit set are saved through
 * Externalizable as a string-keyed map, so a restored object points at the same files.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.file.Files;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayInt;
import ucar.nc2.Group;
import ucar.nc2.NetcdfFile;
import ucar.nc2.Variable;

public class CollocationData
  implements Externalizable
{
  /**
   * Fixed at 1 so that streams written by this class stay readable while the map-based external
   * form keeps its keys.
   */
  static final long serialVersionUID = 1;
  private int class_version = 1;
    
  private String window_name;
  private int baseline_platform_number;
  private String availability_filename;
  private String date_filename;
  private String time_filename;
  private String terrain_filename;
  private String lat_filename;
  private String lon_filename;

  /**
   * Only readExternal assigns this, so it stays null on an object built by either constructor
   * until it is deserialized.
   */
  private BitSet display_record;

  /**
   * Only BINARY_FILE is compared against in setNewBaseline; any other file_type value, NETCDF_FILE
   * included, takes the NetCDF route.
   */
  private static final int BINARY_FILE = 1;
  private static final int NETCDF_FILE = 2;

  /**
   * Builds every path under the working directory, for example with window "w1":
   * <user.dir>/pdisp_dir/files/w1/collocation_date.tmp, using the platform separator.
   */
  public CollocationData(String window_name)
  {
    this.window_name = window_name;

    String separator = System.getProperty("file.separator");
    String pdisp_dir = System.getProperty("user.dir") + separator + "pdisp_dir" + separator + "files" + separator + window_name + separator;
    availability_filename = pdisp_dir + "collocation_containsdata.tmp";
    date_filename = pdisp_dir + "collocation_date.tmp";
    time_filename = pdisp_dir + "collocation_time.tmp";
    lat_filename = pdisp_dir + "collocation_latitude.tmp";
    lon_filename = pdisp_dir + "collocation_longitude.tmp";
    terrain_filename = pdisp_dir + "collocation_terrain.tmp";
  }

  /**
   * Public no-argument constructor required by Externalizable; all fields stay null or zero until
   * readExternal fills them.
   */
  public CollocationData() {}


  /**
   * Three cases: a non-negative platform number copies that platform's files; a negative one with
   * BINARY_FILE copies platform 0; a negative one with any other type reads filename as NetCDF.
   * filename is used only in that last case.
   */
  public void setNewBaseline(int baseline_platform_number, String filename, int file_type)
  {    
    this.baseline_platform_number = baseline_platform_number;
    if(this.baseline_platform_number >= 0)
    {
      copyDataToBaseline(this.baseline_platform_number);
    }
    else
    {
      if(file_type == BINARY_FILE)
      {
        copyDataToBaseline(0);
      }
      else //NETCDF_FILE
      {
        readCollocationDataFromNetCDF(filename);
      }
    }
  }

  /**
   * Overwrites the window's latitude, longitude, date, time and availability files with this
   * platform's files; the terrain file is not touched. The first failed copy stops the rest, and
   * the error is only printed.
   */
  private void copyDataToBaseline(int baseline_platform_number)
  {
    try
    {
      String separator = System.getProperty("file.separator");
      String pdisp_dir = System.getProperty("user.dir") + separator + "pdisp_dir" + separator;
      // For platform 2 in window "w1" this gives <user.dir>/pdisp_dir/w1/2_containsdata.tmp, which
      // has no "files" level, unlike the constructor's paths.
      String availability_filename_copy = pdisp_dir + this.window_name + "/" + baseline_platform_number + "_" + "containsdata.tmp";
      String date_filename_copy = pdisp_dir + this.window_name + "/" + baseline_platform_number + "_" + "date.tmp";
      String time_filename_copy = pdisp_dir + this.window_name + "/" + baseline_platform_number + "_" + "time.tmp";
      String lat_filename_copy = pdisp_dir + this.window_name + "/" + baseline_platform_number + "_" + "latitude.tmp";
      String lon_filename_copy = pdisp_dir + this.window_name + "/" + baseline_platform_number + "_" + "longitude.tmp";
      copyFile(availability_filename, availability_filename_copy);
      copyFile(date_filename, date_filename_copy);
      copyFile(time_filename, time_filename_copy);
      copyFile(lat_filename, lat_filename_copy);
      copyFile(lon_filename, lon_filename_copy);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  //Replaces dest with a copy of src
  private void copyFile(String dest, String src)
    throws java.io.IOException
  {
    File source = new File(src);
    File destination = new File(dest);
    // Files.copy without REPLACE_EXISTING fails if the destination exists, so the old file is
    // deleted first; a failed delete is ignored.
    destination.delete();
    Files.copy(source.toPath(), destination.toPath());
  }

  private void readCollocationDataFromNetCDF(String filename)
  {
    // Opening each FileOutputStream truncates its file, including the terrain file, which gets no
    // writes here and ends up empty.
    try(DataOutputStream availability_os = new DataOutputStream(new FileOutputStream(availability_filename));
      DataOutputStream date_os = new DataOutputStream(new FileOutputStream(date_filename));
      DataOutputStream time_os = new DataOutputStream(new FileOutputStream(time_filename));
      DataOutputStream latitude_os = new DataOutputStream(new FileOutputStream(lat_filename));
      DataOutputStream longitude_os = new DataOutputStream(new FileOutputStream(lon_filename));
      DataOutputStream terrain_os = new DataOutputStream(new FileOutputStream(terrain_filename));
      NetcdfFile fl_ncdf = NetcdfFile.open(filename, null))
    {
      Variable v = null;
      Group root = fl_ncdf.getRootGroup();
      List root_glist = root.getGroups();
      // Walks exactly two group levels below the root; every second-level group named
      // Collocation_Info appends its records, in group order, after those of earlier matches.
      for(int l = 0; l < root_glist.size(); l++)
      {
        Group group1 = (Group)root_glist.get(l);
        List group1_glist = group1.getGroups();
        for(int g = 0; g < group1_glist.size(); g++)
        {
          Group group2 = (Group)group1_glist.get(g);
          String group2_name = group2.getShortName();
          if(group2_name.equals("Collocation_Info"))
          {
            v = group2.findVariable("date");
            ArrayInt.D1 tempd_arr = (ArrayInt.D1)v.read();
            // The length of the date array sets the loop count for all five outputs, so the other
            // arrays are assumed to be at least that long.
            int [] shape = v.getShape();
            for(int i = 0; i < shape[0]; i++)
            {
              date_os.writeInt(tempd_arr.get(i));
            }

            v = group2.findVariable("time");
            tempd_arr = (ArrayInt.D1)v.read();
            for(int i = 0; i < shape[0]; i++)
            {
              time_os.writeInt(tempd_arr.get(i));
            }

            v = group2.findVariable("latitude");
            ArrayFloat.D1 tempf_arr = (ArrayFloat.D1)v.read();
            for(int i = 0; i < shape[0]; i++)
            {
              latitude_os.writeFloat(tempf_arr.get(i));
            }

            v = group2.findVariable("longitude");
            tempf_arr = (ArrayFloat.D1)v.read();
            for(int i = 0; i < shape[0]; i++)
            {
              longitude_os.writeFloat(tempf_arr.get(i));
            }

            // Writes one 2-byte zero per record into the availability file, one entry for each
            // record.
            short tempi = 0;
            for(int i = 0; i < shape[0]; i++)
            {
              availability_os.writeShort(tempi);
            }
          }
        }
      }

      // These explicit closes are followed by the try-with-resources closes; closing these streams
      // a second time has no effect.
      fl_ncdf.close();
      availability_os.close();
      date_os.close();
      time_os.close();
      latitude_os.close();
      longitude_os.close();
    }
    catch(Exception ex)
    {
      // A failure leaves whatever was already written, so the files may hold different record
      // counts.
      ex.printStackTrace();
    }
  }

  /**
   * Returns a new empty Vector and does not look at plot_panel.
   */
  public Vector createMapPlotters(PlatformPanel plot_panel) {
    return new Vector();
  }

  public void turnAllCollocationsOn()
  {

  }

  /**
   * Returns the stored bit set itself, not a copy; both arguments are ignored.
   */
  public BitSet decideWhichToDisplay(int available_index_from, PlatformPanel plot_panel)
  {
    return display_record;
  }

  private void doAvailabilityCheck(Ecmwf02PlatformPanel plot_panel)
  {
  }

  /**
   * Returns null for every combination of arguments.
   */
  public BitSet decideWhichToUseForAutoVstat(int available_index_from, boolean include_sat_pos_and_land_flag, boolean include_for_ccf_plots_flag, boolean include_for_stat_bins_flag, boolean include_for_plocation_plots_flag)
  {
    return null;
  }

  public void addDataBuffer(short [] record_container)
  {
  }

  public float getLatitude(int available_index)
  {
    // -32768 is returned whenever the read fails, for instance when the index lies past the end of
    // the file and readFloat throws EOFException.
    float latitude = -32768;

    try(DataInputStream dis = new DataInputStream(new FileInputStream(lat_filename)))
    {
      // Each value takes 4 bytes, so index 3 skips 12 bytes and reads the fourth float.
      dis.skipBytes(available_index*4);
      latitude = dis.readFloat();
      dis.close();
    }
    catch(IOException ex)
    {
      ex.printStackTrace();
    }

    return latitude;
  }

  public float getLongitude(int available_index)
  {
    float longitude = -32768;

    try(DataInputStream dis = new DataInputStream(new FileInputStream(lon_filename)))
    {
      dis.skipBytes(available_index*4);
      longitude = dis.readFloat();
      dis.close();
    }
    catch(IOException ex)
    {
      ex.printStackTrace();
    }

    return longitude;
  }

  public String getDateString()
  {
    return "";
  }

  public int getDate(int available_index)
  {
    int date = -32768;

    try(DataInputStream dis = new DataInputStream(new FileInputStream(date_filename)))
    {
      dis.skipBytes(available_index*4);
      date = dis.readInt();
      dis.close();
    }
    catch(IOException ex)
    {
      ex.printStackTrace();
    }

    return date;
  }

  public String getTimeString()
  {
    return "";
  }

  public int getTime(int available_index)
  {
    int time = -32768;

    try(DataInputStream dis = new DataInputStream(new FileInputStream(time_filename)))
    {
      dis.skipBytes(available_index*4);
      time = dis.readInt();
      dis.close();
    }
    catch(IOException ex)
    {
      ex.printStackTrace();
    }

    return time;
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    // terrain_filename and class_version are left out of the map; readExternal rebuilds the
    // terrain path from the latitude path.
    HashMap hash_map = new HashMap();
    hash_map.put("window_name", window_name);
    hash_map.put("baseline_platform_number", baseline_platform_number);

    hash_map.put("availability_filename", availability_filename);
    hash_map.put("date_filename", date_filename);
    hash_map.put("time_filename", time_filename);

    hash_map.put("lat_filename", lat_filename);
    hash_map.put("lon_filename", lon_filename);

    hash_map.put("display_record", display_record);

    out.writeObject(hash_map);
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    // A key that is absent leaves its field as it was, so older maps with fewer keys still load.
    HashMap hash_map = (HashMap)in.readObject();
    if(hash_map.containsKey("window_name")) {
      window_name = (String)hash_map.get("window_name");
    }
    if(hash_map.containsKey("baseline_platform_number")) {
      // The value was autoboxed to Integer when writeExternal put the int into the map.
      baseline_platform_number = ((Integer)hash_map.get("baseline_platform_number")).intValue();
    }
    
    if(hash_map.containsKey("availability_filename")) {
      availability_filename = (String)hash_map.get("availability_filename");
    }
    if(hash_map.containsKey("date_filename")) {
      date_filename = (String)hash_map.get("date_filename");
    }
    if(hash_map.containsKey("time_filename")) {
      time_filename = (String)hash_map.get("time_filename");
    }

    if(hash_map.containsKey("lat_filename")) {
      lat_filename = (String)hash_map.get("lat_filename");
    }
    if(hash_map.containsKey("lon_filename")) {
      lon_filename = (String)hash_map.get("lon_filename");
    }
    // terrain_filename is not stored; it lies beside the latitude file, as the constructor names it.
    if(lat_filename != null) {
      // If lat_filename has no parent directory, getParent returns null and the result is just the
      // bare name, relative to the working directory.
      terrain_filename = new File(new File(lat_filename).getParent(), "collocation_terrain.tmp").getPath();
    }

    if(hash_map.containsKey("display_record")) {
      display_record = (BitSet)hash_map.get("display_record");
    }
  }
}
