/*
 * Holds one platform's track color and its per-type profile data (name, color, thickness), filled
 * from a parsed XML tree by processPlatform, read and changed through lookups by profile type, and
 * written out or read back through a single HashMap. Four vectors run in parallel: entry i of each
 * belongs to the same profile, and every lookup finds the type's index in the type vector and
 * reads the other three at that index. processPlatform appends to these vectors rather than
 * replacing them.
 */
import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Vector;

/**
 *  Platform color data for a single platform.
 *  This includes color data for the platform tracks, and profile types
 *  (names, colors and thicknesses too).
 */

class PlatformColorData 
     implements Externalizable
{
  static final long serialVersionUID = 1L;

  // -32768 marks a value that has not been set
  private int platform_id = -32768;
  private String platform_group = "Other";
  private String platform_name = "";
  private Color platform_color = Color.black;
  /**
   * Parallel to the three vectors below; an element's index here is the key used to read its name,
   * color and thickness.
   */
  private Vector profile_type_vector = new Vector();
  private Vector profile_name_vector = new Vector();
  private Vector profile_color_vector = new Vector();
  private Vector profile_thickness_vector = new Vector();

  /**
   *  Constructor.
   */

  public PlatformColorData()
  {
  }

  /**
   *  Get the platform id value.
   */

  public int getPlatformID()
  {
    return platform_id;
  }

  /**
   *  Get the platform group name.
   */

  public String getPlatformGroupName()
  {
    return platform_group;
  }

  /**
   *  Get the platform name.
   */

  public String getPlatformName()
  {
    return platform_name;
  }

  /**
   *  Get the platform track color.
   */

  public Color getPlatformColor()
  {
    return platform_color;
  }

  /**
   *  Get the number of profiles.
   */

  public int getNumberOfProfiles()
  {
    // Taken from the type vector alone, which matches the others' size because processPlatform
    // adds one entry to all four per profile.
    return profile_type_vector.size();
  }

  /**
   *  Get the profile types.
   */

  public int[] getProfileTypes()
  {
    int[] profile_types = new int[profile_type_vector.size()];
    for (int i = 0; i < profile_types.length; i++)
      {
        // processPlatform only adds Integer objects to this vector, so the cast holds for data
        // loaded from XML.
        profile_types[i] = ((Integer)profile_type_vector.elementAt(i)).intValue();
      }

    return profile_types;
  }

  /**
   *  Get the profile name with the specified profile type.
   */

  public String getProfileName(int profile_type)
  {
    String profile_name = "";

    Integer profile_type_obj = new Integer(profile_type);
    // indexOf compares with equals, so it matches by value and returns the first match, or -1 when
    // the type is absent; with duplicate types the first entry wins.
    int index = profile_type_vector.indexOf(profile_type_obj);
    if (index >= 0)
      {
        profile_name = (String)profile_name_vector.elementAt(index);
      }

    return profile_name;
  }

  /**
   *  Get the profile color.
   */

  public Color getProfileColor(int profile_type)
  {
    // Black is returned for a type that is not present.
    Color color = Color.black;

    Integer profile_type_obj = new Integer(profile_type);
    int index = profile_type_vector.indexOf(profile_type_obj);
    if (index >= 0)
      {
        color = (Color)profile_color_vector.elementAt(index);
      }

    return color;
  }

  /**
   *  Set the profile color.
   */

  public void setProfileColor(int profile_type, Color color)
  {
    Integer profile_type_obj = new Integer(profile_type);
    int index = profile_type_vector.indexOf(profile_type_obj);
    // An unknown type is ignored; no new profile entry is created, so the vectors stay aligned.
    if (index >= 0)
      {
        profile_color_vector.setElementAt(color, index);
      }
  }

  /**
   *  Get the profile thickness.
   */

  public int getProfileThickness(int profile_type)
  {
    // 0 is returned for a type that is not present.
    int thickness = 0;

    Integer profile_type_obj = new Integer(profile_type);
    int index = profile_type_vector.indexOf(profile_type_obj);
    if (index >= 0)
      {
        thickness = ((Integer)profile_thickness_vector.elementAt(index)).intValue();
      }

    return thickness;
  }

  /**
   *  Set the profile thickness.
   */

  public void setProfileThickness(int profile_type, int thickness)
  {
    Integer profile_type_obj = new Integer(profile_type);
    int index = profile_type_vector.indexOf(profile_type_obj);
    if (index >= 0)
      {
        // The int is autoboxed to Integer, which keeps the cast in getProfileThickness valid.
        profile_thickness_vector.setElementAt(thickness, index);
      }
  }

  /**
   *  Process platform data in an XMLTree (parsed from a .xml file).
   */

  public PlatformColorData processPlatform(XMLTree xml_tree)
  {
    // Returns this object, so construction and parsing can be chained in one expression.
    PlatformColorData pdata = this;

    Object obj;
    Vector vector;

    obj = xml_tree.getValue("id");
    if (obj != null && obj instanceof String)
      {
        // parseInt throws NumberFormatException on non-numeric text; it leaves processPlatform,
        // and fields set before it stay changed.
        platform_id = Integer.parseInt((String)obj);
      }

    obj = xml_tree.getValue("group");
    if (obj != null && obj instanceof String)
      {
        platform_group = (String)obj;
      }

    obj = xml_tree.getValue("platform_name");
    if (obj != null && obj instanceof String)
      {
        platform_name = (String)obj;
      }

    obj = xml_tree.getValue("platform_color");
    // Reset first, so a missing or malformed color element yields black rather than a previous
    // value.
    platform_color = Color.black;
    if (obj != null && obj instanceof Vector)
      {
        vector = (Vector)obj;
        platform_color = unpackColor(vector);
      }

    obj = xml_tree.getValue("profiles");
    if (obj != null && obj instanceof Vector)
      {
        Vector profile_vector = (Vector)obj;

        // Each profile adds exactly one entry to all four vectors, with 0, "", black or 0 when an
        // item is missing, so indexes stay aligned. Calling processPlatform twice appends a second
        // set instead of replacing the first.
        for (int i = 0; i < profile_vector.size(); i++)
          {
            // Each element is assumed to be an XMLTree; anything else throws ClassCastException.
            XMLTree profile_tree = (XMLTree)profile_vector.elementAt(i);

            Object profile_type_obj = profile_tree.getValue("type");
            if (profile_type_obj != null && profile_type_obj instanceof String)
              {
                int type = Integer.parseInt((String)profile_type_obj);
                profile_type_vector.add(new Integer(type));
              }
            else
              {
                profile_type_vector.add(new Integer(0));
              }

            Object profile_name_obj = profile_tree.getValue("name");
            if (profile_name_obj != null && profile_name_obj instanceof String)
              {
                profile_name_vector.add(profile_name_obj);
              }
            else
              {
                profile_name_vector.add("");
              }

            Object profile_color_obj = profile_tree.getValue("color");
            if (profile_color_obj != null && 
                profile_color_obj instanceof Vector)
              {
                profile_color_vector.add
                  (unpackColor((Vector)profile_color_obj)); 
              }
            else
              {
                profile_color_vector.add(Color.black);
              }

            Object profile_thickness_obj = profile_tree.getValue("thickness");
            if (profile_thickness_obj != null && 
                profile_thickness_obj instanceof String)
              {
                int thickness = 
                  Integer.parseInt((String)profile_thickness_obj);
                profile_thickness_vector.add(new Integer(thickness));
              }
            else
              {
                profile_thickness_vector.add(new Integer(0));
              }

          }
      }

    return pdata;
  }

  /**
   *  Unpack the color vector.
   */

  private Color unpackColor(Vector vector)
  {
    Color color = Color.black;

    // Sentinel values; a color is built only when all three channels were found.
    int red = -32768;
    int green = -32768;
    int blue = -32768;
    // Later elements overwrite earlier ones per channel, so channels may come from different
    // elements: [{red=10}, {green=20, blue=30}] gives Color(10, 20, 30).
    for (int i = 0; i < vector.size(); i++)
      {
        XMLTree tree = (XMLTree)vector.elementAt(i);

        Object obj;

        obj = tree.getValue("red");
        if (obj != null && obj instanceof String)
          {
            red = Integer.parseInt((String)obj);
          }

        obj = tree.getValue("green");
        if (obj != null && obj instanceof String)
          {
            green = Integer.parseInt((String)obj);
          }

        obj = tree.getValue("blue");
        if (obj != null && obj instanceof String)
          {
            blue = Integer.parseInt((String)obj);
          }
      }

    if (red != -32768 &&
        green != -32768 &&
        blue != -32768)
      {
        // Color throws IllegalArgumentException for any channel outside 0 to 255.
        color = new Color(red, green, blue);
      }

    return color;
  }

  /**
   *  Implement Externalizable interface.
   */

  public void writeExternal(ObjectOutput out)
                     throws IOException
  {
    // Fields are stored under name keys so readExternal can restore each one separately.
    HashMap hash_map = new HashMap();

    hash_map.put("platform_id",
                 new Integer(platform_id));
    hash_map.put("platform_name",
                 platform_name);
    hash_map.put("platform_color",
                 platform_color);
    hash_map.put("profile_type_vector",
                 profile_type_vector);
    hash_map.put("profile_name_vector",
                 profile_name_vector);
    hash_map.put("profile_color_vector",
                 profile_color_vector);
    hash_map.put("profile_thickness_vector",
                 profile_thickness_vector);

    // Exactly one object is written, matching the single readObject in readExternal.
    out.writeObject(hash_map);
  }

  public void readExternal(ObjectInput in)
                    throws IOException, ClassNotFoundException
  {
    HashMap hash_map = (HashMap)in.readObject();

    // Each field is replaced only when its key exists, so fields whose keys are missing keep their
    // constructor defaults.
    if (hash_map.containsKey("platform_id"))
      platform_id = ((Integer)hash_map.get("platform_id")).intValue();
    if (hash_map.containsKey("platform_name"))
      platform_name = (String)hash_map.get("platform_name");
    if (hash_map.containsKey("platform_color"))
      platform_color = (Color)hash_map.get("platform_color");
    if (hash_map.containsKey("profile_type_vector"))
      profile_type_vector = (Vector)hash_map.get("profile_type_vector");
    if (hash_map.containsKey("profile_name_vector"))
      profile_name_vector = (Vector)hash_map.get("profile_name_vector");
    if (hash_map.containsKey("profile_color_vector"))
      profile_color_vector = (Vector)hash_map.get("profile_color_vector");
    if (hash_map.containsKey("profile_thickness_vector"))
      profile_thickness_vector =
        (Vector)hash_map.get("profile_thickness_vector");
  }
}
