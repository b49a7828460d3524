/*
 * Holds one sonde location's metadata (position, time, instrument, terrain, QC) and its profile
 * data, and stores the profiles in Vectors. Callers build an instance with one of the two
 * constructors, attach level and layer profiles through the add methods, and fetch each profile by
 * index as a float array. Externalizable I/O writes and reads every field in one fixed order. The
 * no-argument constructor leaves all fields empty until readExternal fills them.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
 * Holds the data of one sonde location and its profiles.
 */
public class NarcsData implements Externalizable
{
   static final long serialVersionUID = 1L;
   private boolean contains_data;
   /**
    * Level and layer profile Vectors start empty in both data constructors; until an add method
    * replaces them, any indexed get throws ArrayIndexOutOfBoundsException.
    */
   private boolean overall_qc;
   private float latitude;
   private float longitude;
   private int date;
   private int time;
   private String sonde_id;
   private int instrument_type;
   private int terrain;
   private int daynight;
   private float tpw;
   private float surface_pressure;
   private int[] profile_types;
   private int[] quality_flags;
   private Vector temperatures, water_vapors;
   private Vector level_temperatures, level_water_vapors;
   private Vector layer_temperatures, layer_water_vapors;

   ////
   // CONSTRUCTORS
   ////

   /**
    * Constructor without date, time, day/night and TPW;
    * these are set to the missing value.
    */
   public NarcsData(boolean contains_data, boolean overall_qc,
             float latitude, float longitude,
             String sonde_id, int instrument_type, int terrain,
             int[] quality_flags, float surface_pressure,
             int[] profile_types, Vector temperatures,
             Vector water_vapors)
   {
      // Arrays and Vectors are stored as the given references, so later changes by the caller show
      // through the getters.
      this.contains_data = contains_data;
      this.overall_qc = overall_qc;
      this.latitude = latitude;
      this.longitude = longitude;
      this.sonde_id = sonde_id;
      this.instrument_type = instrument_type;
      this.terrain = terrain;
      this.quality_flags = quality_flags;
      this.surface_pressure = surface_pressure;
      this.profile_types = profile_types;
      this.temperatures = temperatures;
      this.water_vapors = water_vapors;

      level_temperatures = new Vector();
      level_water_vapors = new Vector();
      layer_temperatures = new Vector();
      layer_water_vapors = new Vector();

      // -32768 marks date, time, day/night and TPW as missing; callers must test for it before
      // using these values.
      date = -32768;
      time = -32768;
      daynight = -32768;
      tpw = -32768.0F;
   }

   public NarcsData(boolean contains_data, boolean overall_qc,
             float latitude, float longitude,
             int date, int time,
             String sonde_id, int instrument_type, int terrain, int daynight,
             int[] quality_flags, float surface_pressure,
             int[] profile_types,
             Vector temperatures, Vector water_vapors, float tpw)
   {
      this.contains_data = contains_data;
      this.overall_qc = overall_qc;
      this.latitude = latitude;
      this.longitude = longitude;
      this.date = date;
      this.time = time;
      this.sonde_id = sonde_id;
      this.instrument_type = instrument_type;
      this.terrain = terrain;
      this.daynight = daynight;
      this.quality_flags = quality_flags;
      this.surface_pressure = surface_pressure;
      this.profile_types = profile_types;
      this.temperatures = temperatures;
      this.water_vapors = water_vapors;
      this.tpw = tpw;

      level_temperatures = new Vector();
      level_water_vapors = new Vector();
      layer_temperatures = new Vector();
      layer_water_vapors = new Vector();
   }

   /**
    * Constructor used for deserialization.
    */
   public NarcsData()
   {
   }

   ////
   // GETTER METHODS
   ////
   public boolean containsData()
   {
      return contains_data;
   }

   public boolean getOverallQC()
   {
      return overall_qc;
   }

   public float getLatitude()
   {
      return latitude;
   }

   public float getLongitude()
   {
      return longitude;
   }

   public int getDate()
   {
      return date;
   }

   public int getTime()
   {
      return time;
   }

   public String getSondeID()
   {
      return sonde_id;
   }

   public int getInstrumentType()
   {
      return instrument_type;
   }

   public int getTerrain()
   {
      return terrain;
   }

   public int getDayNight()
   {
      return daynight;
   }

   public int[] getQualityFlags()
   {
      // Returns the stored array itself, so a caller's edits change this object.
      return quality_flags;
   }

   public float getSurfacePressure()
   {
      return surface_pressure;
   }

   public int[] getProfileTypes()
   {
      return profile_types;
   }

   public float getTPW()
   {
      return tpw;
   }

   public Vector getTemperatures()
   {
      return temperatures;
   }

   public Vector getWaterVapors()
   {
      return water_vapors;
   }

   /**
    * Replaces the whole Vector rather than appending to it; each element must be a float[] or
    * getLevelTemperatures fails on its cast.
    */
   public void addLevelTemperatures(Vector _level_temperatures)
   {
      level_temperatures = _level_temperatures;
   }

   public float[] getLevelTemperatures(int index)
   {
      // Index must be below the Vector's size; for example, after adding a Vector of 3 arrays,
      // index 3 throws ArrayIndexOutOfBoundsException.
      return (float[])level_temperatures.elementAt(index);
   }

   public void addLevelWaterVapors(Vector _level_water_vapors)
   {
      level_water_vapors = _level_water_vapors;
   }

   public float[] getLevelWaterVapors(int index)
   {
      return (float[])level_water_vapors.elementAt(index);
   }

   public void addLayerTemperatures(Vector _layer_temperatures)
   {
      layer_temperatures = _layer_temperatures;
   }

   public float[] getLayerTemperatures(int index)
   {
      return (float[])layer_temperatures.elementAt(index);
   }

   public void addLayerWaterVapors(Vector _layer_water_vapors)
   {
      layer_water_vapors = _layer_water_vapors;
   }

   public float[] getLayerWaterVapors(int index)
   {
      return (float[])layer_water_vapors.elementAt(index);
   }

   ////
   // FILE I-O METHODS
   ////

   public void writeExternal(ObjectOutput out)
         throws IOException
   {
      // The write order is the stream format: readExternal reads the same fields in the same
      // order, so any reorder or insertion must be made in both methods. Saved streams are then no
      // longer readable.
      out.writeBoolean(contains_data);

      out.writeBoolean(overall_qc);
      out.writeFloat(latitude);
      out.writeFloat(longitude);
      out.writeInt(date);
      out.writeInt(time);
      out.writeObject(sonde_id);
      out.writeInt(instrument_type);
      out.writeInt(terrain);
      out.writeInt(daynight);
      out.writeObject(quality_flags);
      out.writeFloat(surface_pressure);
      // tpw is written after surface_pressure, not in field declaration order; readExternal
      // matches this.
      out.writeFloat(tpw);

      out.writeObject(profile_types);
      out.writeObject(temperatures);
      out.writeObject(water_vapors);

      // The level and layer Vectors are written even when still empty, so readExternal always
      // finds all four objects.
      out.writeObject(level_temperatures);
      out.writeObject(level_water_vapors);
      out.writeObject(layer_temperatures);
      out.writeObject(layer_water_vapors);
   }

   public void readExternal(ObjectInput in)
         throws IOException, ClassNotFoundException
   {
      // Reads mirror writeExternal field by field; a stream that is short or out of order throws
      // or fills fields with the wrong values.
      contains_data = in.readBoolean();

      overall_qc = in.readBoolean();
      latitude = in.readFloat();
      longitude = in.readFloat();
      date = in.readInt();
      time = in.readInt();
      sonde_id = (String)in.readObject();
      instrument_type = in.readInt();
      terrain = in.readInt();
      daynight = in.readInt();
         quality_flags = (int[])in.readObject();
      surface_pressure = in.readFloat();
      tpw = in.readFloat();

      profile_types = (int[])in.readObject();
      temperatures = (Vector)in.readObject();
      water_vapors = (Vector)in.readObject();
      level_temperatures = (Vector)in.readObject();
      level_water_vapors = (Vector)in.readObject();
      layer_temperatures = (Vector)in.readObject();
      // Restored Vectors replace whatever the object held, so indexed getters see exactly the
      // saved profiles.
      layer_water_vapors = (Vector)in.readObject();
   }
}
