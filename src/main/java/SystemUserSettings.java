/*
 * Keeps per-profile color and line thickness overrides in static maps that every instance shares,
 * and persists them as one serialized HashMap in the file named at construction. Each constructor
 * resets the maps to empty and then reloads them from that file. Each setter that stores a new or
 * changed value rewrites the whole file at once. The getters look up the key system_id*100 +
 * profile_id and, when nothing is stored, fall back to SatelliteColors for colors or to 0 for
 * thicknesses.
 */
import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class SystemUserSettings
{
/**
 * These maps are static, so all instances share them, and any constructor call replaces all five
 * with empty maps before reloading them from the file.
 */
private static HashMap <Integer, String >               system_names_map;
private static HashMap <Integer, Integer >              profile_ids_map;
private static HashMap <Integer, String >               profile_names_map;
private static HashMap <Integer, Color >                profile_color_map;
private static HashMap <Integer, Integer >              profile_thicknesses_map;
/**
 * Null means there is no file: both restoreSettings() and saveSettings() then do nothing, and
 * changes last only while the program runs.
 */
private static String                                   settings_file_name;


/**
 *  Constructor. This class will save the custom colors and pen thicknesses to disk.
 *  If no file name is given, the settings will not be saved after the program exits.
 *
 */

public SystemUserSettings(String name)
    {
    settings_file_name = name;

    system_names_map = new HashMap<Integer, String>();
    profile_ids_map = new HashMap<Integer, Integer>();
    profile_names_map = new HashMap<Integer, String>();
    profile_color_map = new HashMap<Integer, Color>();
    profile_thicknesses_map = new HashMap<Integer, Integer>();

    restoreSettings();
    }


/**
 * Leaves the static settings_file_name as it is, so this reloads from whatever name an earlier
 * instance set, or from nothing if no name was ever set.
 */
public SystemUserSettings()
    {
    system_names_map = new HashMap<Integer, String>();
    profile_ids_map = new HashMap<Integer, Integer>();
    profile_names_map = new HashMap<Integer, String>();
    profile_color_map = new HashMap<Integer, Color>();
    profile_thicknesses_map = new HashMap<Integer, Integer>();

    restoreSettings();
    }
    
    
/**
 * Counts only colors stored through setProfileColor or restored from the file, not the defaults
 * supplied by SatelliteColors.
 */
public int getNumberOfCustomColors()
    {
    return profile_color_map.size();
    }

public void setProfileColor(int system_id, int profile_id, Color c)
    {
    // Packs both ids into one key; for example, system 3 with profile 7 gives 307. Pairs map to
    // distinct keys only while profile_id stays within 0 to 99.
    Integer key_i = (system_id*100) + profile_id;
    // Stores and saves only when the color is new or differs by Color.equals, so setting the same
    // color again causes no disk write.
    if(profile_color_map.containsKey(key_i))
        {
        Color color_old = profile_color_map.get(key_i);
        if(color_old.equals(c) == false)
            {
            profile_color_map.put(key_i,c);
            saveSettings();
            }
        }
    else
        {
        profile_color_map.put(key_i,c);
        saveSettings();
        }
    }


public Color getProfileColor(int system_id, int profile_id)
    {
    Color ret;
    Integer key_i = (system_id*100) + profile_id;
    if(profile_color_map.containsKey(key_i))
        {
        ret = profile_color_map.get(key_i);
        }
    else
        {
        // No override is stored for this pair, so the default from SatelliteColors is returned.
        ret = SatelliteColors.profileColor(system_id, profile_id);
        }

    return ret;
    }


public void setProfileThickness(int system_id, int profile_id, int t)
    {
    Integer key_i = (system_id*100) + profile_id;
    // As with colors, the file is rewritten only when the thickness is new or has changed.
    if(profile_thicknesses_map.containsKey(key_i))
        {
        int thick = profile_thicknesses_map.get(key_i).intValue();
        if(t != thick)
            {
            profile_thicknesses_map.put(key_i,t);
            saveSettings();
            }
        }
    else
        {
        profile_thicknesses_map.put(key_i,t);
        saveSettings();
        }
    }


public int getProfileThickness(int system_id, int profile_id)
    {
    // Stays 0 when no thickness was stored for this pair; this method gives no other default.
    int ret = 0;
    Integer key_i = (system_id*100) + profile_id;
    if(profile_thicknesses_map.containsKey(key_i))
        {
        ret = (profile_thicknesses_map.get(key_i)).intValue();
        }

    return ret;
    }


private void saveSettings()
    {
    if(settings_file_name != null)
        {
        try
            {
            // Each save overwrites the whole file with the full current state rather than adding
            // to it.
            File file_h = new File(settings_file_name);

            ObjectOutputStream oos_h = new ObjectOutputStream(new FileOutputStream(file_h));

            saveSettings(oos_h);

            oos_h.close();
            }
        catch(IOException ioe)
            {
            // The error is only reported, and the in-memory settings keep the new value.
            ErrorHandler.handleError("Could not save the colors and thicknesses", "SystemUserSettings", "saveSettings", ioe, false);
            }
        }
    }


/**
 * Writes exactly one object, a HashMap from the field names to the five maps, which is the layout
 * restoreSettings(ObjectInputStream) reads back.
 */
public void saveSettings(ObjectOutputStream oos_h) throws IOException
    {
    HashMap header_hm = new HashMap<String, Object>();

    header_hm.put("system_names_map", system_names_map);
    header_hm.put("profile_ids_map", profile_ids_map);
    header_hm.put("profile_names_map", profile_names_map);
    header_hm.put("profile_color_map", profile_color_map);
    header_hm.put("profile_thicknesses_map", profile_thicknesses_map);


    oos_h.writeObject(header_hm);
    }



private void restoreSettings()
    {
    if(settings_file_name != null)
        {
        FileInputStream fis_h = null;
        try
            {
            File file_h = new File(settings_file_name);

            // A missing file throws FileNotFoundException here, and that case keeps the empty maps
            // the constructor just created.
            fis_h = new FileInputStream(file_h);
            ObjectInputStream ois_h = new ObjectInputStream(fis_h);

            restoreSettings(ois_h);

            ois_h.close();
            }
        catch(FileNotFoundException fnfe)
            {
            // This is ok... It just means that no settings have been saved yet.
            }
        catch(ClassNotFoundException cnfe)
            {
            ErrorHandler.handleError("Could not restore the colors and thicknesses", "SystemUserSettings", "restoreSettings", cnfe, false);
            }
        catch(IOException ioe)
            {
            ErrorHandler.handleError("Could not restore the colors and thicknesses", "SystemUserSettings", "restoreSettings", ioe, false);
            }
        finally
            {
            // Runs on every path, so the file stream is released even when opening the
            // ObjectInputStream or reading from it fails.
            EdgeUtils.closeQuietly(fis_h);
            }
        }
    }


public void restoreSettings(ObjectInputStream ois_h) throws IOException, ClassNotFoundException 
    {
    // Reads one object and casts it to HashMap. Each map is replaced only if its name is present
    // as a key, so a file that lacks an entry leaves that map as it was before the call.
    HashMap header_hm = (HashMap) ois_h.readObject();

    if(header_hm.containsKey("system_names_map")) system_names_map = (HashMap<Integer, String>) header_hm.get("system_names_map");
    if(header_hm.containsKey("profile_ids_map")) profile_ids_map = (HashMap<Integer, Integer>) header_hm.get("profile_ids_map");
    if(header_hm.containsKey("profile_names_map")) profile_names_map = (HashMap<Integer, String>) header_hm.get("profile_names_map");
    if(header_hm.containsKey("profile_color_map")) profile_color_map = (HashMap<Integer, Color>) header_hm.get("profile_color_map");
    if(header_hm.containsKey("profile_thicknesses_map")) profile_thicknesses_map = (HashMap<Integer, Integer>) header_hm.get("profile_thicknesses_map");
    }


}
