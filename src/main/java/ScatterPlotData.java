import java.awt.Polygon;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * Holds the header information read from one binary data file, plus the display settings for each
 * data type. Every per-type settings array is indexed by data type number.
 */
public class ScatterPlotData implements Externalizable
{
   /**
    * Externalizable classes still use this value to check class compatibility when reading a
    * stream.
    */
   static final long serialVersionUID = 1L;
   private String directory;
   private String data_file_name;
   private String file_name;
   private int num_data_types;
   private String[] data_type_names;
   private int[] date_range;
   /**
    * Holds one float[] of pressure levels for each data type, in data type order.
    */
   private Vector pressure_level_vector;
   private String[] profile_names;
   private int[] profile_codes;

   private String set_description;
   private int selected_data_type;
   /**
    * Indexed as [data type][profile]. Profile 0 is the entry read from the file header, ahead of
    * the listed profiles.
    */
   private boolean[][] selected_profiles;
   private int[] pressure_level_index;
   private boolean[] show_spots;
   private boolean[] show_best_fit_lines;
   private int[] spot_size;
   private boolean[] show_sample_size;
   private boolean[] show_bias;
   private boolean[] show_stddev;
   private boolean[] show_rms;
   private boolean[] show_r2;
   private boolean[] show_slope_and_intercept;
   private boolean[] use_level_minmax;
   private boolean[] use_all_level_minmax;
   private boolean[] use_manual_minmax;
   private float[] manual_min;
   private float[] manual_max;
   /**
    * Holds java.awt.Polygon objects added through addPolygon.
    */
   private Vector polygons;

   /**
    * Reads the header fields from directory/data_file_name, then fills in the default display
    * settings. Each read opens the file again and seeks to a fixed byte offset.
    */
   public ScatterPlotData(
      String directory,
      String file_name,
      String data_file_name
   )
   {
      this.directory = directory;
      this.file_name = file_name;
      this.data_file_name = data_file_name;

      set_description = readSetDescription();


      // This must run before the pressure-level loop, because num_data_types sets how many times
      // that loop runs.
      data_type_names = readDataTypes();
      num_data_types = (data_type_names == null) ? 0 : data_type_names.length;
      date_range = readDateRange();
      pressure_level_vector = new Vector(num_data_types);
      for (int type = 0;  type < num_data_types;  type++)
      {
         float[] pressure_levels = readPressureLevels(type);
         pressure_level_vector.add(pressure_levels);
      }
      // Profile names must be read before initializeUISettings, because their count sets the width
      // of selected_profiles.
      profile_names = readProfileNames();
      profile_codes = readProfileCodes();
      // This runs last, because it sizes every settings array from num_data_types and reads
      // pressure_level_vector.
      initializeUISettings();
   }


   /**
    * Externalizable needs a public no-arg constructor. All fields stay null or zero until
    * readExternal runs.
    */
   public ScatterPlotData()
   {

   }
   //Getters & Setters
   
   public void setDirectory(
      String directory
      )
   {
      this.directory = directory;
   }
   
 

   public String getDirectory()
   {
      return directory;
   }

   /**
    * Builds default settings sized to num_data_types. It also resets set_description to "Scatter
    * Plot", whatever value it held before. When num_data_types is 0, every array comes out with
    * length 0, and the pressure vector is never read.
    */
   private void initializeUISettings()
   {
      set_description = "Scatter Plot";
      selected_data_type = 0;
      int num_profiles = 1;
      if (profile_names != null)
         num_profiles = profile_names.length;
      // If there are no profile names, one column is still allocated.
      selected_profiles = new boolean[num_data_types][num_profiles];
      for (int type = 0;  type < num_data_types;  type++)
      {
         for (int profile = 0;  profile < num_profiles;  profile++)
            selected_profiles[type][profile] = true;
      }
      pressure_level_index = new int[num_data_types];
      Arrays.fill(pressure_level_index, 0);
      // Picks the last level whose value is at most 1000, or 0 if there is none. For example,
      // levels {1000, 850, 500} give index 2.
      for (int type = 0;  type < num_data_types;  type++)
      {
         float[] levels = (float[])(pressure_level_vector.elementAt(type));
         for (int level = 0;  level < levels.length;  level++)
         {
            if (levels[level] <= 1000.0f)
               pressure_level_index[type] = level;
         }
      }
      show_spots = new boolean[num_data_types];
      Arrays.fill(show_spots, true);
      show_best_fit_lines = new boolean[num_data_types];
      Arrays.fill(show_best_fit_lines, false);
      spot_size = new int[num_data_types];
      Arrays.fill(spot_size, 4);
      show_sample_size = new boolean[num_data_types];
      Arrays.fill(show_sample_size, true);
      show_bias = new boolean[num_data_types];
      Arrays.fill(show_bias, false);
      show_stddev = new boolean[num_data_types];
      Arrays.fill(show_stddev, false);
      show_rms = new boolean[num_data_types];
      Arrays.fill(show_rms, false);
      show_r2 = new boolean[num_data_types];
      Arrays.fill(show_r2, false);
      show_slope_and_intercept = new boolean[num_data_types];
      Arrays.fill(show_slope_and_intercept, false);
      use_level_minmax = new boolean[num_data_types];
      Arrays.fill(use_level_minmax, true);
      use_all_level_minmax = new boolean[num_data_types];
      Arrays.fill(use_all_level_minmax, false);
      use_manual_minmax = new boolean[num_data_types];
      Arrays.fill(use_manual_minmax, false);
      manual_min = new float[num_data_types];
      Arrays.fill(manual_min, 0.0f);
      // When there are exactly two types, the ranges are 200–300 for type 0 and 0–25 for type 1.
      // Otherwise every type uses 0–300.
      if (num_data_types == 2)
         manual_min[0] = 200.0f;
      if (num_data_types == 2)
         manual_min[1] = 0;
      manual_max = new float[num_data_types];
      Arrays.fill(manual_max, 300.0f);
      if (num_data_types == 2)
         manual_max[0] = 300;
      if (num_data_types == 2)
         manual_max[1] = 25;
      polygons = new Vector();
   }

   /**
    * Copies the saved window settings over the defaults, one data type at a time. The per-type
    * arrays must already be sized, as they are after the file-reading constructor.
    */
   public void initializeWithOlderSettings(
      PdispWindow window
      )
   {
      for (int type = 0;  type < num_data_types;  type++)
      {
         // The selected type changes only when the saved type falls within 0..num_data_types-1.
         if (type == window.window_settings.getScatterPlotLastDataType())
            selected_data_type = type;
         float last_pressure = window.window_settings.getScatterPlotLastSelectedPressure(type);
         float[] pressures = getPressureLevels(type);
         // Picks the level nearest to the saved pressure. Because the comparison is strict, ties
         // go to the lower index, and levels 2000 or more away are never picked. For example,
         // levels {1000, 850, 500} with a saved pressure of 700 give deltas of 300, 150 and 200,
         // so index 1.
         float pressure_delta = 2000.0f;
         int index = -32768;
         for (int level = 0;  level < pressures.length;  level++)
         {
            float delta = Math.abs(pressures[level] - last_pressure);
            if (delta < pressure_delta)
            {
               pressure_delta = delta;
               index = level;
            }
         }
         // When no level was close enough, this falls back to the last level. If the level array
         // is empty, that gives -1.
         pressure_level_index[type] = pressures.length - 1;
         if (index != -32768)
            pressure_level_index[type] = index;
         spot_size[type] = window.window_settings.getScatterPlotLastSpotSize(type);
         show_spots[type] = window.window_settings.getScatterPlotLastShowSpots(type);
         show_best_fit_lines[type] = window.window_settings.getScatterPlotLastShowBestFitLines(type);
         show_sample_size[type] = window.window_settings.getScatterPlotLastShowSampleSize(type);
         show_bias[type] = window.window_settings.getScatterPlotLastShowBias(type);
         show_stddev[type] = window.window_settings.getScatterPlotLastShowStdDev(type);
         show_rms[type] = window.window_settings.getScatterPlotLastShowRMS(type);
         show_r2[type] = window.window_settings.getScatterPlotLastShowR2(type);
         show_slope_and_intercept[type] = window.window_settings.getScatterPlotLastShowSlopeAndIntercept(type);
         int min_max_option = window.window_settings.getScatterPlotLastMinMaxOption(type);
         // Option 0 means per-level range and 1 means all-level range. Any other value means
         // manual range. Exactly one of the three flags ends up true.
         if (min_max_option == 0)
         {
            use_level_minmax[type] = true;
            use_all_level_minmax[type] = false;
            use_manual_minmax[type] = false;
         }
         else
         if (min_max_option == 1)
         {
            use_level_minmax[type] = false;
            use_all_level_minmax[type] = true;
            use_manual_minmax[type] = false;
         }
         else
         {
            use_level_minmax[type] = false;
            use_all_level_minmax[type] = false;
            use_manual_minmax[type] = true;
         }
         manual_min[type] = window.window_settings.getScatterPlotLastManualMin(type);
         manual_max[type] = window.window_settings.getScatterPlotLastManualMax(type);
      }
   }

   public String getDataFileName()
   {
      return data_file_name;
   }

   /**
    * Gets the file_name attribute of the ScatterPlotData object
    *
    * @return The fileName value
    */
   public String getFileName()
   {
      return file_name;
   }

   /**
    * Gets the numberOfDataTypes attribute of the ScatterPlotData object
    *
    * @return The numberOfDataTypes value
    */
   public int getNumberOfDataTypes()
   {
      return num_data_types;
   }

   /**
    * Gets the dataTypeNames attribute of the ScatterPlotData object
    *
    * @return The dataTypeNames value
    */
   public String[] getDataTypeNames()
   {
      return data_type_names;
   }

   /**
    * Gets the dateRange attribute of the ScatterPlotData object
    *
    * @return The dateRange value
    */
   public int[] getDateRange()
   {
      return date_range;
   }

   /**
    * Gets the pressureLevels attribute of the ScatterPlotData object
    *
    * @param type_num The data type index
    * @return The pressureLevels value
    */
   public float[] getPressureLevels(
      int type_num
      )
   {
      return (float[])(pressure_level_vector.elementAt(type_num));
   }

   /**
    * Gets the profileNames attribute of the ScatterPlotData object
    *
    * @return The profileNames value
    */
   public String[] getProfileNames()
   {
      return profile_names;
   }

   /**
    * Gets the profileCodes attribute of the ScatterPlotData object
    *
    * @return The profileCodes value
    */
   public int[] getProfileCodes()
   {
      return profile_codes;
   }

   /**
    * Sets the setDescription attribute of the ScatterPlotData object
    *
    * @param set_desc The new setDescription value
    */
   public void setSetDescription(
      String set_desc
      )
   {
      set_description = set_desc;
   }

   /**
    * Gets the setDescription attribute of the ScatterPlotData object
    *
    * @return The setDescription value
    */
   public String getSetDescription()
   {
      return set_description;
   }

   /**
    * Sets the dataType attribute of the ScatterPlotData object
    *
    * @param type_num The new dataType value
    */
   public void setDataType(
      int type_num
      )
   {
      selected_data_type = type_num;
   }

   /**
    * Gets the dataType attribute of the ScatterPlotData object
    *
    * @return The dataType value
    */
   public int getDataType()
   {
      return selected_data_type;
   }

   /**
    * Sets the profileSelection attribute of the ScatterPlotData object
    *
    * @param profile_num The new profileSelection value
    * @param selected    The new profileSelection value
    */
   public void setProfileSelection(
      int type_num,
      int profile_num,
      boolean selected
      )
   {
      selected_profiles[type_num][profile_num] = selected;
   }

   /**
    * Gets the profileSelected attribute of the ScatterPlotData object
    *
    * @param profile_num The profile index
    * @return The profileSelected value
    */
   public boolean isProfileSelected(
      int type_num,
      int profile_num
      )
   {
      return selected_profiles[type_num][profile_num];
   }

   /**
    * Gets the profileSelections attribute of the ScatterPlotData object
    *
    * @return The profileSelections value
    */
   public boolean[] getProfileSelections(
      int type_num
      )
   {
      // Returns a copy of one type's row, so changing it does not change the stored selections.
      // profile_names must be non-null here.
      boolean[] selections = new boolean[profile_names.length];

      for (int profile = 0;  profile < profile_names.length;  profile++)
         selections[profile] = selected_profiles[type_num][profile];
      return selections;
   }

   /**
    * Sets the pressureLevelIndex attribute of the ScatterPlotData object
    *
    * @param level_index The new pressureLevelIndex value
    */
   public void setPressureLevelIndex(
      int type_num,
      int level_index
      )
   {
      pressure_level_index[type_num] = level_index;
   }

   /**
    * Gets the pressureLevelIndex attribute of the ScatterPlotData object
    *
    * @return The pressureLevelIndex value
    */
   public int getPressureLevelIndex(
      int type_num
      )
   {
      return pressure_level_index[type_num];
   }

   /**
    * Sets the showSpots attribute of the ScatterPlotData object
    *
    * @param value The new showSpots value
    */
   public void setShowSpots(
      int type_num,
      boolean value
      )
   {
      show_spots[type_num] = value;
   }

   /**
    * Gets the showSpots attribute of the ScatterPlotData object
    *
    * @return The showSpots value
    */
   public boolean showSpots(
      int type_num
      )
   {
      return show_spots[type_num];
   }

   /**
    * Sets the showBestFit attribute of the ScatterPlotData object
    *
    * @param value The new showBestFit value
    */
   public void setShowBestFitLines(
      int type_num,
      boolean value
      )
   {
      show_best_fit_lines[type_num] = value;
   }

   /**
    * Gets the showBestFit attribute of the ScatterPlotData object
    *
    * @return The showBestFit value
    */
   public boolean showBestFitLines(
      int type_num
      )
   {
      return show_best_fit_lines[type_num];
   }

   /**
    * Sets the spotSize attribute of the ScatterPlotData object
    *
    * @param value The new spotSize value
    */
   public void setSpotSize(
      int type_num,
      int value
      )
   {
      spot_size[type_num] = value;
   }

   /**
    * Gets the spotSize attribute of the ScatterPlotData object
    *
    * @return The spotSize value
    */
   public int getSpotSize(
      int type_num
      )
   {
      return spot_size[type_num];
   }

   public void setShowSampleSize(
      int type_num,
      boolean value
      )
   {
      show_sample_size[type_num] = value;
   }

   public boolean showSampleSize(
      int type_num
      )
   {
      return show_sample_size[type_num];
   }

   /**
    * Sets the showBias attribute of the ScatterPlotData object
    *
    * @param value The new showBias value
    */
   public void setShowBias(
      int type_num,
      boolean value
      )
   {
      show_bias[type_num] = value;
   }

   /**
    * Gets the showBias attribute of the ScatterPlotData object
    *
    * @return The showBias value
    */
   public boolean showBias(
      int type_num
      )
   {
      return show_bias[type_num];
   }

   /**
    * Sets the showStdDev attribute of the ScatterPlotData object
    *
    * @param value The new showStdDev value
    */
   public void setShowStdDev(
      int type_num,
      boolean value
      )
   {
      show_stddev[type_num] = value;
   }

   /**
    * Gets the showStdDev attribute of the ScatterPlotData object
    *
    * @return The showStdDev value
    */
   public boolean showStdDev(
      int type_num
      )
   {
      return show_stddev[type_num];
   }

   /**
    * Sets the showRMS attribute of the ScatterPlotData object
    *
    * @param value The new showRMS value
    */
   public void setShowRMS(
      int type_num,
      boolean value
      )
   {
      show_rms[type_num] = value;
   }

   /**
    * Gets the showRMS attribute of the ScatterPlotData object
    *
    * @return The showRMS value
    */
   public boolean showRMS(
      int type_num
      )
   {
      return show_rms[type_num];
   }

   /**
    * Sets the showR2 attribute of the ScatterPlotData object
    *
    * @param value The new showR2 value
    */
   public void setShowR2(
      int type_num,
      boolean value
      )
   {
      show_r2[type_num] = value;
   }

   /**
    * Gets the showR2 attribute of the ScatterPlotData object
    *
    * @return The showR2 value
    */
   public boolean showR2(
      int type_num
      )
   {
      return show_r2[type_num];
   }

   /**
    * Sets the showSlopeAndIntercept attribute of the ScatterPlotData object
    *
    * @param value The new showSlopeAndIntercept value
    */
   public void setShowSlopeAndIntercept(
      int type_num,
      boolean value
      )
   {
      show_slope_and_intercept[type_num] = value;
   }

   /**
    * Gets the showSlopeAndIntercept attribute of the ScatterPlotData object
    *
    * @return The showSlopeAndIntercept value
    */
   public boolean showSlopeAndIntercept(
      int type_num
      )
   {
      return show_slope_and_intercept[type_num];
   }

   /**
    * Sets the levelMinMax attribute of the ScatterPlotData object
    *
    * @param value The new levelMinMax value
    */
   public void setUseLevelMinMax(
      int type_num,
      boolean value
      )
   {
      use_level_minmax[type_num] = value;
   }

   /**
    * Gets the levelMinMax attribute of the ScatterPlotData object
    *
    * @return The levelMinMax value
    */
   public boolean useLevelMinMax(
      int type_num
      )
   {
      return use_level_minmax[type_num];
   }

   /**
    * Sets the allLevelMinMax attribute of the ScatterPlotData object
    *
    * @param value The new allLevelMinMax value
    */
   public void setUseAllLevelMinMax(
      int type_num,
      boolean value
      )
   {
      use_all_level_minmax[type_num] = value;
   }

   /**
    * Gets the allLevelMinMax attribute of the ScatterPlotData object
    *
    * @return The allLevelMinMax value
    */
   public boolean useAllLevelMinMax(
      int type_num
      )
   {
      return use_all_level_minmax[type_num];
   }

   /**
    * Sets the manualMinMax attribute of the ScatterPlotData object
    *
    * @param value The new manualMinMax value
    */
   public void setUseManualMinMax(
      int type_num,
      boolean value
      )
   {
      use_manual_minmax[type_num] = value;
   }

   /**
    * Gets the manualMinMax attribute of the ScatterPlotData object
    *
    * @return The manualMinMax value
    */
   public boolean useManualMinMax(
      int type_num
      )
   {
      return use_manual_minmax[type_num];
   }

   /**
    * Sets the manualMinimum attribute of the ScatterPlotData object
    *
    * @param value The new manualMinimum value
    */
   public void setManualMinimum(
      int type_num,
      float value
      )
   {
      manual_min[type_num] = value;
   }

   /**
    * Gets the manualMinimum attribute of the ScatterPlotData object
    *
    * @return The manualMinimum value
    */
   public float getManualMinimum(
      int type_num
      )
   {
      return manual_min[type_num];
   }

   /**
    * Sets the manualMaximum attribute of the ScatterPlotData object
    *
    * @param value The new manualMaximum value
    */
   public void setManualMaximum(
      int type_num,
      float value
      )
   {
      manual_max[type_num] = value;
   }

   /**
    * Gets the manualMaximum attribute of the ScatterPlotData object
    *
    * @return The manualMaximum value
    */
   public float getManualMaximum(
      int type_num
      )
   {
      return manual_max[type_num];
   }

   /**
    * Adds a polygon to the polygons attribute of the ScatterPlotData object
    *
    * @param polygon The polygon to be added
    */
   public void addPolygon(
      Polygon polygon
      )
   {
      polygons.add(polygon);
   }

   /**
    * Replaces the polygons attribute with an empty list
    */
   public void removePolygons()
   {
      // This swaps in a new Vector instead of clearing the old one. A Vector already returned by
      // getPolygons keeps its polygons.
      polygons = new Vector();
   }

   /**
    * Gets the polygons attribute of the ScatterPlotData object
    *
    * @return The polygons value
    */
   public Vector getPolygons()
   {
      // Returns the stored Vector itself, so changes made by the caller show up here.
      return polygons;
   }

   
   /** private file reading methods */  
   private static void checkCount(
      int count,
      DataInputStream data_in,
      int bytes_per_item
      ) throws IOException
   {
      // Rejects a negative count, or one that needs more bytes than available() reports. For
      // example, with 800 bytes available and 400 bytes per item, at most 2 items pass. This stops
      // a corrupt count from causing a huge array allocation.
      if (count < 0 || count > data_in.available() / bytes_per_item)
         throw new IOException("Invalid element count " + count + " in data file");
   }

   /**
    * Reads the 100-character description at byte 8. If opening the file fails, "Scatter Plot" is
    * returned. If reading fails partway, the characters gathered so far are returned.
    */
   private String readSetDescription()
   {
      DataInputStream data_in = null;
      String set_desc;
      int data_char;

      set_desc = "Scatter Plot";
      try
      {
         String file_and_path = directory
                                + System.getProperty("file.separator")
                                + data_file_name;
         data_in = new DataInputStream(new FileInputStream(
               file_and_path
             ));
         // Each character is stored as a 4-byte int, so the 100 characters take up 400 bytes.
         data_in.skip(8);
         set_desc = "";
         for (int char_num = 0;  char_num < 100;  char_num++)
         {
            data_char = data_in.readInt();
            // Entries equal to -32768 add no character. The remaining padding is removed by
            // trim().
            if (data_char != -32768)
            {
               set_desc = set_desc + (char)data_char;
            }
         }
         set_desc = set_desc.trim();
         data_in.close();
      }
      catch (IOException exception)
      {
         exception.printStackTrace();
      }
      finally
      {
         EdgeUtils.closeQuietly(data_in);
      }
      return set_desc;
   }

   
   /**
    * Reads the int at byte offset 312. Returns 0 if the file cannot be read.
    */
   private int readNumberOfDataTypes()
   {
      DataInputStream data_in;
      int num_types = 0;

      try
      {
         String file_and_path = directory
                                + System.getProperty("file.separator")
                                + data_file_name;
         data_in = new DataInputStream(new FileInputStream(
               file_and_path
             ));
         data_in.skip(312);
         num_types = data_in.readInt();
         data_in.close();
      }
      catch (IOException exception)
      {
         exception.printStackTrace();
      }
      return num_types;
   }

   
   /**
    * Reads three type names. Their block offsets are stored as three ints at byte 432. Returns
    * null if any read fails.
    */
   private String[] readDataTypes()
   {
      DataInputStream data_in = null;
      String[] data_types = null;
      int start;
      int data_char;

      try
      {
         String file_and_path = directory
                                + System.getProperty("file.separator")
                                + data_file_name;
         data_in = new DataInputStream(new FileInputStream(
               file_and_path
             ));
         // start tracks the current stream position, so each relative skip can reach an absolute
         // file offset.
         start = 432;
         data_in.skip(start);
         int psup_type = data_in.readInt();
         int prof_type = data_in.readInt();
         int pred_type = data_in.readInt();
         start += 12;
         data_types = new String[3];
         // For example, with psup_type = 1000 the stream is at 444, so this skips 560 bytes and
         // reads the name from 1004.
         data_in.skip(psup_type + 4 - start);
         start = psup_type + 4;
         data_types[0] = "";
         for (int char_num = 0;  char_num < 36;  char_num++)
         {
            data_char = data_in.readInt();
            if (data_char != -32768)
            {
               data_types[0] = data_types[0] + (char)data_char;
            }
         }
         data_types[0] = data_types[0].trim();
         // 36 characters of 4 bytes each is 144 bytes, which keeps start equal to the stream
         // position.
         start += 6 * 24;
         data_in.skip(prof_type + 4 - start);
         start = prof_type + 4;
         data_types[1] = "";
         for (int char_num = 0;  char_num < 36;  char_num++)
         {
            data_char = data_in.readInt();
            if (data_char != -32768)
            {
               data_types[1] = data_types[1] + (char)data_char;
            }
         }
         data_types[1] = data_types[1].trim();
         start += 6 * 24;
         data_in.skip(pred_type + 4 - start);
         start = pred_type + 4;
         data_types[2] = "";
         for (int char_num = 0;  char_num < 36;  char_num++)
         {
            data_char = data_in.readInt();
            if (data_char != -32768)
            {
               data_types[2] = data_types[2] + (char)data_char;
            }
         }
         data_types[2] = data_types[2].trim();
         start += 6 * 24;
         data_in.close();
      }
      catch (IOException exception)
      {
         exception.printStackTrace();
         data_types = null;
      }
      finally
      {
         EdgeUtils.closeQuietly(data_in);
      }
      return data_types;
   }


   private int[] readDateRange()
   {
      DataInputStream data_in = null;
      int[] date_range = new int[2];

      date_range[0] = -32768;
      date_range[1] = -32768;
      try
      {
         String file_and_path = directory
                                + System.getProperty("file.separator")
                                + data_file_name;
         data_in = new DataInputStream(new FileInputStream(
               file_and_path
             ));
         data_in.skip(464);
         int start_year = data_in.readInt();
         int start_month = data_in.readInt();
         int start_day = data_in.readInt();
         int end_year = data_in.readInt();
         int end_month = data_in.readInt();
         int end_day = data_in.readInt();
         // Packs year and month together; the day fields are read but not stored. For example,
         // year 1999 and month 12 become 19990012. If the read fails, both entries stay -32768.
         date_range[0] = 10000 * start_year + start_month;
         date_range[1] = 10000 * end_year + end_month;
         data_in.close();
      }
      catch (IOException exception)
      {
         exception.printStackTrace();
      }
      finally
      {
         EdgeUtils.closeQuietly(data_in);
      }
      return date_range;
   }

   /**
    * Reads one type's level list from its block: the count at block+192, then one more int, then
    * the floats. Returns an empty array if any read fails.
    */
   private float[] readPressureLevels(
      int type_num
      )
   {
      DataInputStream data_in = null;
      float[] pressure_levels = null;
      int start;

      try
      {
         String file_and_path = directory
                                + System.getProperty("file.separator")
                                + data_file_name;
         data_in = new DataInputStream(new FileInputStream(
               file_and_path
             ));
         // The offsets of the type blocks are stored as consecutive ints starting at 432. For
         // example, type 1 reads its offset from 436.
         start = 432 + 4 * type_num;
         data_in.skip(start);
         int type_start = data_in.readInt();
         // start + 4 is the position after reading type_start, so this lands on block+192.
         data_in.skip(type_start + 192 - (start + 4));
         int num_lev = data_in.readInt();
         int igen = data_in.readInt();
         // Each level is a 4-byte float.
         checkCount(num_lev, data_in, 4);
         pressure_levels = new float[num_lev];
         for (int level = 0;  level < num_lev;  level++)
            pressure_levels[level] = data_in.readFloat();
         data_in.close();
      }
      catch (IOException exception)
      {
         exception.printStackTrace();
         pressure_levels = new float[0];
      }
      finally
      {
         EdgeUtils.closeQuietly(data_in);
      }
      return pressure_levels;
   }

   
   /**
    * Returns the header profile name at index 0, followed by the listed profile names. Returns
    * null if any read fails.
    */
   private String[] readProfileNames()
   {
      DataInputStream data_in = null;
      String[] profile_names = null;
      String superob_profile_name;
      int num_elements;
      int data_char;
      int start;

      try
      {
         String file_and_path = directory
                                + System.getProperty("file.separator")
                                + data_file_name;
         data_in = new DataInputStream(new FileInputStream(
               file_and_path
             ));
         // The header profile name is 96 characters long, stored as ints starting at byte 512,
         // which is 384 bytes.
         start = 512;
         data_in.skip(start);
         superob_profile_name = "";
         for (int char_num = 0;  char_num < 96;  char_num++)
         {
            data_char = data_in.readInt();
            if (data_char != -32768)
            {
               superob_profile_name = superob_profile_name + (char)data_char;
            }
         }
         superob_profile_name = superob_profile_name.trim();
         start += 384;
         num_elements = data_in.readInt();
         start += 4;
         // Each listed element takes 400 bytes: 4 ints, then 96 character ints.
         checkCount(num_elements, data_in, 400);
         profile_names = new String[num_elements + 1];
         profile_names[0] = superob_profile_name;
         for (int elem_num = 0;  elem_num < num_elements;  elem_num++)
         {
            // The first of these ints is the code that readProfileCodes reads, so the name at
            // index i matches the code at index i.
            for (int data = 0;  data < 4;  data++)
               data_in.readInt();
            profile_names[elem_num + 1] = "";
            for (int char_num = 0;  char_num < 96;  char_num++)
            {
               data_char = data_in.readInt();
               if (data_char != -32768)
               {
                  profile_names[elem_num + 1] += (char)data_char;
               }
            }
            profile_names[elem_num + 1] = profile_names[elem_num + 1].trim();
         }
         data_in.close();
      }
      catch (IOException exception)
      {
         exception.printStackTrace();
         profile_names = null;
      }
      finally
      {
         EdgeUtils.closeQuietly(data_in);
      }
      return profile_names;
   }

   /**
    * Reads profile codes in the same order as readProfileNames. Index 0 holds the header code.
    * Returns null if any read fails.
    */
   private int[] readProfileCodes()
   {
      DataInputStream data_in = null;
      int[] profile_codes = null;
      int superob_code;
      int num_elements;

      try
      {
         String file_and_path = directory
                                + System.getProperty("file.separator")
                                + data_file_name;
         data_in = new DataInputStream(new FileInputStream(
               file_and_path
             ));
         // The header code is the int just before the header name at 512.
         data_in.skip(508);
         superob_code = data_in.readInt();
         // This skips the 96-character header name, which lands on the element count at 896.
         data_in.skip(384);
         num_elements = data_in.readInt();
         checkCount(num_elements, data_in, 4);
         profile_codes = new int[num_elements + 1];
         profile_codes[0] = superob_code;
         for (int elem_num = 0;  elem_num < num_elements;  elem_num++)
         {
            profile_codes[elem_num + 1] = data_in.readInt();
            // 4 bytes for the code plus the 396 skipped bytes make up one 400-byte element.
            data_in.skip(396);
         }
         data_in.close();
      }
      catch (IOException exception)
      {
         exception.printStackTrace();
         profile_codes = null;
      }
      finally
      {
         EdgeUtils.closeQuietly(data_in);
      }
      return profile_codes;
   }



   
    /**
     * Writes all state as one map keyed by field name, so readExternal can cope with keys that are
     * missing. directory is not written, so a deserialized object has no directory until
     * setDirectory is called.
     */
    public void writeExternal(ObjectOutput out) throws IOException {

       // Primitive values are autoboxed, and readExternal unboxes them with casts.
       HashMap myMap = new HashMap();
       myMap.put("data_file_name",data_file_name);
       myMap.put("file_name",file_name);
       myMap.put("num_data_types",num_data_types);
       myMap.put("data_type_names",data_type_names);
       myMap.put("date_range",date_range);
       myMap.put("pressure_level_vector",pressure_level_vector);
       myMap.put("profile_names",profile_names);
       myMap.put("profile_codes",profile_codes);
       myMap.put("set_description",set_description);
       myMap.put("selected_data_type",selected_data_type);
       myMap.put("selected_profiles",selected_profiles);
       myMap.put("pressure_level_index",pressure_level_index);
       myMap.put("show_spots",show_spots);
       myMap.put("show_best_fit_lines",show_best_fit_lines);
       myMap.put("spot_size",spot_size);
       myMap.put("show_sample_size",show_sample_size);
       myMap.put("show_bias",show_bias);
       myMap.put("show_stddev",show_stddev);
       myMap.put("show_rms",show_rms);
       myMap.put("show_r2",show_r2);
       myMap.put("show_slope_and_intercept",show_slope_and_intercept);
       myMap.put("use_level_minmax",use_level_minmax);
       myMap.put("use_all_level_minmax",use_all_level_minmax);
       myMap.put("use_manual_minmax",use_manual_minmax);
       myMap.put("manual_min",manual_min);
       myMap.put("manual_max",manual_max);
       myMap.put("polygons",polygons);
       
       out.writeObject(myMap);
      
    }

    /**
     * Keys must match the strings used in writeExternal. Any key that is missing leaves the
     * default value.
     */
    public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException{
     
       // This runs on a freshly constructed object where num_data_types is 0. Any per-type array
       // missing from the map is therefore left with length 0, not per-type defaults.
       initializeUISettings();
       HashMap map = (HashMap)in.readObject();
       
       if(map.containsKey("data_file_name"))
          data_file_name=(String)map.get("data_file_name");
       
       if(map.containsKey("file_name"))
          file_name=(String)map.get("file_name");
       
       // This unboxing throws if the stored value is null.
       if(map.containsKey("num_data_types"))
          num_data_types=(Integer)map.get("num_data_types");
       
       // Arrays from the map replace the defaults entirely, so their lengths come from the stream
       // and not from num_data_types.
       if(map.containsKey("data_type_names"))
          data_type_names=(String[])map.get("data_type_names");
          
       if(map.containsKey("date_range"))
          date_range=(int[])map.get("date_range");
       
       if(map.containsKey("pressure_level_vector"))
          pressure_level_vector=(Vector)map.get("pressure_level_vector");
       
       if(map.containsKey("profile_names"))
          profile_names=(String[])map.get("profile_names");
       
       if(map.containsKey("profile_codes"))
          profile_codes=(int[])map.get("profile_codes");
       
       if(map.containsKey("set_description"))
          set_description=(String)map.get("set_description");
       
       if(map.containsKey("selected_data_type"))
          selected_data_type=(Integer)map.get("selected_data_type");
       
       if(map.containsKey("selected_profiles"))
          selected_profiles=(boolean[][])map.get("selected_profiles");
       
       if(map.containsKey("pressure_level_index"))
          pressure_level_index=(int[])map.get("pressure_level_index");
       
       if(map.containsKey("show_spots"))
          show_spots=(boolean[])map.get("show_spots");
       
       if(map.containsKey("show_best_fit_lines"))
          show_best_fit_lines=(boolean[])map.get("show_best_fit_lines");
       
       if(map.containsKey("spot_size"))
          spot_size=(int[])map.get("spot_size");
       
       if(map.containsKey("show_sample_size"))
          show_sample_size=(boolean[])map.get("show_sample_size");
       
       if(map.containsKey("show_bias"))
          show_bias=(boolean[])map.get("show_bias");
       
       if(map.containsKey("show_stddev"))
          show_stddev=(boolean[])map.get("show_stddev");
       
       
       if(map.containsKey("show_rms"))
          show_rms=(boolean[])map.get("show_rms");
       
       if(map.containsKey("show_r2"))
          show_r2=(boolean[])map.get("show_r2");
       
       if(map.containsKey("show_slope_and_intercept"))
          show_slope_and_intercept=(boolean[])map.get("show_slope_and_intercept");
       
       if(map.containsKey("use_level_minmax"))
          use_level_minmax=(boolean[])map.get("use_level_minmax");
       
       if(map.containsKey("use_all_level_minmax"))
          use_all_level_minmax=(boolean[])map.get("use_all_level_minmax");
       
       if(map.containsKey("use_manual_minmax"))
          use_manual_minmax=(boolean[])map.get("use_manual_minmax");
       
       if(map.containsKey("manual_min"))
          manual_min=(float[])map.get("manual_min");
       
       if(map.containsKey("manual_max"))
          manual_max=(float[])map.get("manual_max");
       
       if(map.containsKey("polygons"))
          polygons=(Vector)map.get("polygons");
    }
 


   
}
