import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 *  Platform specific color data for a collection of platforms.
 *  Mostly used for interpreting color-ramp .xml files.
 */

public class PlatformColors 
             implements Externalizable
{
  /**
   * Externalizable still compares this id when reading a stream.
   */
  static final long serialVersionUID = 1L;

  /**
   * Keys are the platform id in decimal text, as built from getPlatformID. A platform with no id
   * gets the key "-32768".
   */
  private HashMap platform_hashmap = new HashMap();

  /**
   *  Constructor.
   */

  public PlatformColors()
  {
  }

  /**
   *  Process the default color-ramp file and then the given user
   *  color-ramp file, if it exists.
   */

  public void processColorRampFiles(String user_file_name)
  {
    try {

      DataInputStream ramp_stream =
        new DataInputStream(getClass().getResourceAsStream("data/default_colors.xml"));

      processColorRampFile(ramp_stream);
      ramp_stream.close();

      File user_file = new File(user_file_name);
      // The user file is read second, so it replaces default entries that have the same platform
      // id.
      if (user_file.exists())
      {
        ramp_stream = new DataInputStream(new FileInputStream(user_file));
        processColorRampFile(ramp_stream);
        ramp_stream.close();
      }

     }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   *  Parse the given color-ramp file and load data for the specified
   *  platforms.
   */

  public void processColorRampFile(DataInputStream in)
  {
    try {

      XMLParser xml_parser = new XMLParser();
      XMLTree xml_tree = xml_parser.parseFile(in);
      if (xml_tree == null) 
        return;

      Object obj;
      Vector vector;

      obj = xml_tree.getValue("nprovs_color_ramps");
      if (obj != null && obj instanceof Vector)
      {
        vector = (Vector)obj;

        for (int i = 0; i < vector.size(); i++)
        {
          XMLTree platform_xml_tree = (XMLTree)vector.elementAt(i);
          PlatformColorData pcdata = new PlatformColorData();
          // processPlatform fills pcdata itself, so its return value is not needed here.
          pcdata.processPlatform(platform_xml_tree);
          String pcd_key = "" + pcdata.getPlatformID();
          // A later platform with the same id replaces the earlier one.
          platform_hashmap.put(pcd_key, pcdata);
        }
      }

    } catch (Exception e)
    {
      // Any failure stops this file, so platforms after the bad one are not loaded. Those already
      // put stay loaded.
      e.printStackTrace();
    }

  }

  /**
   *  Get the platform id's as a String array, in sorted order.
   */

  public String[] getPlatformIDArray()
  {
    Object[] key_array = platform_hashmap.keySet().toArray();
    int[] ids = new int[key_array.length];
    for (int i = 0; i < ids.length; i++)
      {
        // Throws NumberFormatException if a key added through addPlatformColorData is not numeric.
        ids[i] = Integer.parseInt((String)key_array[i]);
      }

    // Sorting is numeric rather than textual: keys "10", "9" and "-1" become "-1", "9", "10".
    Arrays.sort(ids);

    String[] id_array = new String[ids.length];
    for (int i = 0; i < ids.length; i++)
      {
        id_array[i] = "" + ids[i];
      }

    return id_array;
  }

  /**
   *  Get the platform group name for the specified platform id.
   */

  public String getPlatformGroupName(String platform_id)
  {
    String group = "";

    if (platform_hashmap.containsKey(platform_id))
      {
        PlatformColorData pcdata =
          (PlatformColorData)platform_hashmap.get(platform_id);
        group = pcdata.getPlatformGroupName();
      }

    return group;
  }

  /**
   *  Get the platform name for the specified platform id.
   */

  public String getPlatformName(int platform_id)
  {
    return getPlatformName("" + platform_id);
  }

  /**
   *  Get the platform name for the specified platform id.
   */

  public String getPlatformName(String platform_id)
  {
    String name = "";

    if (platform_hashmap.containsKey(platform_id))
      {
        PlatformColorData pcdata =
          (PlatformColorData)platform_hashmap.get(platform_id);
        name = pcdata.getPlatformName();
      }

    return name;
  }

  /**
   *  Get the profile name for the specified platform id and profile type.
   */

  public String getProfileName(int platform_id, int profile_type)
  {
    String name = "";

    String pcd_key = "" + platform_id;
    if (platform_hashmap.containsKey(pcd_key))
      {
        PlatformColorData pcd =
          (PlatformColorData)platform_hashmap.get(pcd_key);
        name = pcd.getProfileName(profile_type);
      }

    return name;
  }

  /**
   *  Get the profile color for the specified platform id and profile type.
   */

  public Color getProfileColor(int platform_id, int profile_type)
  {
    Color color = Color.black;

    String pcd_key = "" + platform_id;
    if (platform_hashmap.containsKey(pcd_key))
      {
        PlatformColorData pcd =
          (PlatformColorData)platform_hashmap.get(pcd_key);
        color = pcd.getProfileColor(profile_type);
      }

    return color;
  }

  /**
   *  Set the profile color for the specified platform id and profile type.
   */

  public void setProfileColor(int platform_id, int profile_type, Color color)
  {
    String pcd_key = "" + platform_id;
    if (platform_hashmap.containsKey(pcd_key))
      {
        PlatformColorData pcd =
          (PlatformColorData)platform_hashmap.get(pcd_key);
        pcd.setProfileColor(profile_type, color);
      }
  }

  /**
   *  Get the profile thickness for the given platform id and profile type.
   */

  public int getProfileThickness(int platform_id, int profile_type)
  {
    int thickness = 0;

    String pcd_key = "" + platform_id;
    if (platform_hashmap.containsKey(pcd_key))
      {
        PlatformColorData pcd =
          (PlatformColorData)platform_hashmap.get(pcd_key);
        thickness = pcd.getProfileThickness(profile_type);
      }

    return thickness;
  }

  /**
   *  Set the profile thickness for the given platform id and profile type.
   */

  public void setProfileThickness(int platform_id, int profile_type,
                                  int thickness)
  {
    String pcd_key = "" + platform_id;
    if (platform_hashmap.containsKey(pcd_key))
      {
        PlatformColorData pcd =
          (PlatformColorData)platform_hashmap.get(pcd_key);
        pcd.setProfileThickness(profile_type, thickness);
      }
  }

  /**
   *  Get the profile types for the specified platform as an array.
   */

  public int[] getProfileTypes(int platform_id)
  {
    // An unknown platform gives a one-element array holding 0, not an empty array.
    int[] types = new int[1];

    String pcd_key = "" + platform_id;
    if (platform_hashmap.containsKey(pcd_key))
      {
        PlatformColorData pcd =
          (PlatformColorData)platform_hashmap.get(pcd_key);
        types = pcd.getProfileTypes();        
      }

    return types;
  }

  /**
   *  Synchronize the list of platforms and profiles in this object with
   *  the list in the given PlatformColors object.
   */

  public void synchronize(PlatformColors platform_colors)
  {
    // Both id lists are snapshots taken before any change, so the removals below do not affect the
    // later loop.
    String[] pid_array = getPlatformIDArray();
    String[] spid_array = platform_colors.getPlatformIDArray();

    /* first remove any platforms that aren't in the colors platform list */

    for (int i = 0; i < pid_array.length; i++)
    {
      boolean pid_found = false;
      for (int j = 0; j < spid_array.length; j++)
      {
        if (pid_array[i].equals(spid_array[j]))
        {
          pid_found = true;
        }
      }
      if (!pid_found)
      {
        platform_hashmap.remove(pid_array[i]);
      }
    }

    /* then add any missing stuff (from colors platform list) */

    for (int i = 0; i < spid_array.length; i++)
    {
      boolean pid_found = false;
      for (int j = 0; j < pid_array.length; j++)
      {
        if (spid_array[i].equals(pid_array[j]))
        {
          pid_found = true;
        }
      }
      if (!pid_found)
      {
        // The added entry is the same PlatformColorData instance held by platform_colors, not a
        // copy. Changes through either object show in both. Platforms present in both are left
        // unchanged.
        platform_hashmap.put(spid_array[i],
                             platform_colors.getPlatformColorData(spid_array[i]));
      }
    }
  }

  /**
   *  Get the PlatformColorData object for the specified platform id.
   */

  public PlatformColorData getPlatformColorData(String platform_id)
  {
    return (PlatformColorData)platform_hashmap.get(platform_id);
  }

  /**
   *  Add the given PlatformColorData object associated with the given
   *  platform id.
   */

  public void addPlatformColorData(String platform_id,
                                   PlatformColorData pcdata)
  {
    platform_hashmap.put(platform_id, pcdata);
  }

  /**
   *  Print out PlatformColorData info.
   */

  public void printPlatformColorData()
  {
    System.out.println("Hash Map size:  " + platform_hashmap.size());
  }

  /**
   *  Make a complete deep copy of this object.
   *  Easy method, uses serialization mechanism on objects...
   */

  public PlatformColors deepClone()
  {
    // Stays null if serialization fails. Every value held must be serializable for this copy to
    // work.
    PlatformColors platform_colors = null;

    try {

      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(bos);
      oos.writeObject(this);

      ByteArrayInputStream bis =
        new ByteArrayInputStream(bos.toByteArray());
      ObjectInputStream ois = new ObjectInputStream(bis);

      platform_colors = (PlatformColors)ois.readObject();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
    }

    return platform_colors;
  }

  /**
   *  Implement Externalizable interface.
   */

  public void writeExternal(ObjectOutput out)
                     throws IOException
  {
    out.writeObject(platform_hashmap);
  }

  public void readExternal(ObjectInput in)
                    throws IOException, ClassNotFoundException
  {
    platform_hashmap = (HashMap)in.readObject();
  }

}
