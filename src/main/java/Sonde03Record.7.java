import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

import ucar.nc2.Group;

/**
 * Holds one sonde record as a raw 3250-short buffer, plus per-record values read from side files
 * (date, time difference, distance difference, instrument type, terrain, sonde id) by record
 * number. -32768 marks a missing value throughout.
 */
public class Sonde03Record extends SondePlatform implements Externalizable
{

   private int data_group_type;
   private boolean contains_data;

   private short[] buffer;

   private float[] merged_pressures;
   private boolean[] merged_is_sig_level;
   private boolean[] merged_missing_flag_set;
   private int[] merged_indices;

   private boolean is_baseline_group;


   private String date_filename;
   private String time_diff_filename;
   private String dist_diff_filename;
   private String instr_type_filename;
   private String terrain_filename;
   private String sonde_id_filename;

   private int number_of_records;
   private BitSet display_record;

   private BitSet instrument_type_bit_set;

   /**
    * Sets one bit per record, true when that record's instrument type is in the panel's settings.
    * If the file is short or unreadable, bits for the records not yet read stay false.
    */
   private void doInstrumentTypeCheck(Sonde03PlatformPanel var_select_panel)
   {
      Vector instr_type_settings = var_select_panel.getInstrumentTypeSettings();

      instrument_type_bit_set = new BitSet(number_of_records);


	  try
	  {
         // Each record is one 2-byte short, so the file must hold at least number_of_records
         // shorts. Otherwise readFully throws an EOFException, which is caught below.
         DataInputStream instrument_type_stream = new DataInputStream(new FileInputStream(instr_type_filename));

		 int counter = 0;
         while(counter < number_of_records)
         {
            // read the records in chunks of at most 100
		    int MAX_SIZE = 100;
		    // The last chunk is trimmed to what is left. For example, 250 records are read as
		    // chunks of 100, 100 and 50.
		    if(counter + MAX_SIZE > number_of_records)
			   MAX_SIZE = number_of_records - counter;
            // An integer is 4 Bytes (32 bits), a short is 2 bytes (16 bits)
            byte[] buffer = new byte[MAX_SIZE*2];
            instrument_type_stream.readFully(buffer);
            DataInputStream str_buff = new DataInputStream(new ByteArrayInputStream(buffer));

            for(int i = 0; i < MAX_SIZE; i++)
			{
               short var_loc0 = str_buff.readShort();
			   
               boolean instr_type_good = false;			      
               // The short is cast to int and autoboxed to Integer, and Integer.equals never
               // matches a Short. The settings Vector must hold Integer values or no record
               // matches.
               if(instr_type_settings.contains((int)var_loc0))
                  instr_type_good = true;
               instrument_type_bit_set.set(counter, instr_type_good);
               counter++;
			}
		}

      instrument_type_stream.close();

	   }
      catch(IOException err)
      {
         err.printStackTrace();
      }



      return;

   }

   // returns the counted number of unique sonde ids from records that have TRUE set in the csi_bit_set parameter
   public int getNumberOfUniqueSondes(BitSet csi_bit_set)
   {
      // This value is returned if the id file cannot be opened or read before the count is taken.
      int count = -32768;
      try
      {
         Vector sonde_vector = new Vector();
         DataInputStream sonde_vector_id_stream = new DataInputStream(new FileInputStream(sonde_id_filename));

         int counter = 0;
         while(counter < number_of_records)
         {
            // read the records in chunks of at most 100
            int MAX_SIZE = 100;
            if(counter + MAX_SIZE > number_of_records)
               MAX_SIZE = number_of_records - counter;
            // An integer is 4 Bytes (32 bits), a short is 2 bytes (16 bits)
            byte[] buffer = new byte[MAX_SIZE*12];
            sonde_vector_id_stream.readFully(buffer);
            DataInputStream str_buff = new DataInputStream(new ByteArrayInputStream(buffer));

            for(int i = 0; i < MAX_SIZE; i++)
            {
               String var_loc0 = "";
               for(int j = 0; j < 6; j++)
               {
                  char[] char_array = new char[1];
                  char_array[0] = str_buff.readChar();
                  var_loc0 = var_loc0 + new String(char_array);
               }
               //add the string to the Vector
               if(csi_bit_set.get(counter))
                  if(!sonde_vector.contains(var_loc0))
                     sonde_vector.add(var_loc0);
               counter++;
            }

         }
         sonde_vector_id_stream.close();
         count = sonde_vector.size();
      }
      catch(IOException err)
      {
         err.printStackTrace();
      }

      return count;
   }

   /**
    * Returns each distinct instrument type once, in the order first seen, as Integer values.
    */
   public Vector getSondeInstrumentTypes()
   {
      Vector sonde_vector = new Vector();

     try
      {
         DataInputStream sonde_vector_id_stream = new DataInputStream(new FileInputStream(instr_type_filename));

         int counter = 0;
         while(counter < number_of_records)
         {
            // read the records in chunks of at most 100
            int MAX_SIZE = 100;
            if(counter + MAX_SIZE > number_of_records)
               MAX_SIZE = number_of_records - counter;
            // An integer is 4 Bytes (32 bits), a short is 2 bytes (16 bits)
            byte[] buffer = new byte[MAX_SIZE*2];
            sonde_vector_id_stream.readFully(buffer);
            DataInputStream str_buff = new DataInputStream(new ByteArrayInputStream(buffer));

            for(int i = 0; i < MAX_SIZE; i++)
            {
               Integer integer_var = (int) str_buff.readShort();

               //add the type to the Vector
               {
                  if(!sonde_vector.contains(integer_var))
                     sonde_vector.add(integer_var);
               }
               counter++;
            }

         }
         sonde_vector_id_stream.close();
      }
      catch(IOException err)
      {
         err.printStackTrace();
      }

      return sonde_vector;
   }

   /**
    * Returns each distinct 6-char sonde id once, in the order first seen, over all records.
    */
   public Vector getSondeStationIDs()
   {
      Vector string_vector = new Vector();

     try
      {
         DataInputStream string_vector_stream = new DataInputStream(new FileInputStream(sonde_id_filename));

         int counter = 0;
         while(counter < number_of_records)
         {
            // read the records in chunks of at most 100
            int MAX_SIZE = 100;
            if(counter + MAX_SIZE > number_of_records)
               MAX_SIZE = number_of_records - counter;
            // An integer is 4 Bytes (32 bits), a short is 2 bytes (16 bits)
            byte[] buffer = new byte[MAX_SIZE*12];
            string_vector_stream.readFully(buffer);
            DataInputStream str_buff = new DataInputStream(new ByteArrayInputStream(buffer));

            for(int i = 0; i < MAX_SIZE; i++)
            {
               String var_loc0 = "";
               for(int j = 0; j < 6; j++)
               {
                  char[] char_array = new char[1];
                  char_array[0] = str_buff.readChar();
                  var_loc0 = var_loc0 + new String(char_array);
               }
               //add the string to the Vector
               {
                  if(!string_vector.contains(var_loc0))
                     string_vector.add(var_loc0);
               }
               counter++;
            }
         }
         string_vector_stream.close();
      }
      catch(IOException err)
      {
         err.printStackTrace();
      }

      return string_vector;
   }

   // This function is used to answer this question: based on current select criteria
   // do we want to use all of the records, or leave out the balloon or the non-balloon records ?
   // Return a BitSet flagged with TRUE for each record to be used
   public BitSet decideWhichToUseForAutoVstat(int var_index, boolean include_iter_a, boolean include_iter_c,
									          boolean include_balloon, boolean include_nonballoon)
   {
      // Bits 0 to number_of_records-1 start true. Filtering below only ever clears bits, so
      // records not reached after a read error stay included.
      BitSet vstat_bs = new BitSet(number_of_records);

      // initially set the BitSet to all include
      vstat_bs.clear();
      vstat_bs.flip(0,number_of_records);

      // With both kinds included no file read is needed.
      if(include_balloon && include_nonballoon)
         return vstat_bs;
      else
      {
		 try
		 {
            DataInputStream terrain_stream = new DataInputStream(new FileInputStream(terrain_filename));

            int counter = 0;
            while(counter < number_of_records)
            {
               // read the records in chunks of at most 100
               int MAX_SIZE = 100;
               if(counter + MAX_SIZE > number_of_records)
                  MAX_SIZE = number_of_records - counter;
               // An integer is 4 Bytes (32 bits), a short is 2 bytes (16 bits)
               byte[] buffer = new byte[MAX_SIZE*2];
               terrain_stream.readFully(buffer);
               DataInputStream str_buff = new DataInputStream(new ByteArrayInputStream(buffer));

               for(int i = 0; i < MAX_SIZE; i++)
               {


                  short var_loc0 = str_buff.readShort();

                  boolean is_balloon = false;
                  short balloon = 0;
                  short cruise_ship = 3;
                  short unknown = 4;
                  // Terrain codes 0, 3 and 4 count as balloon. These are the same codes that
                  // getSeaNonSea maps to 0.
                  if((var_loc0 == balloon) || (var_loc0 == cruise_ship) ||
                     (var_loc0 == unknown))
                  {
                     is_balloon = true;
                  }

                  if(is_balloon && !include_balloon)
                  {
                     vstat_bs.set(counter,false);
                  }

                  if(!is_balloon && !include_nonballoon)
                  {
                     vstat_bs.set(counter,false);
                  }

                  counter++;
               }
            }
            terrain_stream.close();
		 }
         catch(IOException err)
         {
            err.printStackTrace();
         }
      }

      return vstat_bs;
   }


   /*********************************************************************/
   public void addDataBuffer(short[] data)
   {
      // copy data, because it is re-used for each platform;
      // any future calculations must be done on local data,
      // otherwise they are only for last data read in (sonde).
      buffer = new short[3250];
      for(int i=0; i<buffer.length;i++)
         buffer[i] = data[i];

      contains_data = false;
      // A record has data when any of its 3250 shorts differs from -32768.
      for(int i=0; !contains_data && i< buffer.length; i++)
         if(buffer[i] != -32768)
            contains_data = true;

      mergeStandardAndSignificantArrays();

   }

   public void addData(Group grsndp_group,int baseline_boolean)
   {
   }


   /**
    * Must be called before any of the file readers, since they all loop to number_of_records. It
    * also replaces display_record with an all-false set.
    */
   public void setNumberOfCollocations(int n)
   {
      number_of_records = n;
      display_record = new BitSet(number_of_records);
   }

   // finds the lowest pressure (highest level) that has data in any of the merged arrays
   private float calculateHighestPressure()
   {
      float highest = 9999;

      float[] temp_var = getMergedTemperatures(false);
      float[] temp2_var = getMergedForecastTemperatures(false);
      float[] temp3_var = getMergedAnalysisTemperatures(false);
      float[] temp4_var = getMergedGFSForecastTemperatures(false);
      float[] dp_temp_var = getMergedDewpointTemperatures(false);
      float[] qv_temp_var = getMergedForecastMixingRatios(false);
      float[] qv2_temp_var = getMergedAnalysisMixingRatios(false);
      float[] qv3_temp_var = getMergedGFSForecastMixingRatios(false);


         for(int i =0; i<merged_pressures.length;i++)
         {
            if(merged_pressures[i] != -32768)
            {
               if(temp_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(temp2_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(temp3_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(temp4_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(dp_temp_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(qv_temp_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(qv2_temp_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(qv3_temp_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }

            }

         }
      if(highest==9999)
         highest = -32768;
      return highest;
   }


   // This is the method that merges the 'special levels' with the standard levels

   // The complete merged pressure, is_sig_level, missing flag and index arrays are
   // stored in merged_pressures, merged_is_sig_level, merged_missing_flag_set and merged_indices
   private void mergeStandardAndSignificantArrays()
   {

       new PressureLevels();
       float[] std_var = PressureLevels.getStdPressures();
       // The standard array is read for 18 entries and the significant array for 100.
       float[] sig_var = getSigPressures();

      // count the non-missing entries in the std and sig pressure arrays
      int count = 0;
      for(int i =0; i< 18; i++)
      {
         if (std_var[i] != -32768)
         count++;
      }
      for(int i =0; i< 100; i++)
      {
         if (sig_var[i] != -32768)
            count++;
      }

      // Each non-missing pressure gets exactly one slot. For example, 15 standard and 40
      // significant values give 55 slots.
      int merged_array_size = count;
      merged_pressures = new float[merged_array_size];
      Arrays.fill(merged_pressures, -32768);
      merged_is_sig_level = new boolean[merged_array_size];
      Arrays.fill(merged_is_sig_level,true);
      merged_missing_flag_set = new boolean[merged_array_size];
      Arrays.fill(merged_missing_flag_set,false);
      merged_indices = new int[merged_array_size];
      Arrays.fill(merged_indices,0);

      // This loop adds elements from the Std and Sig Pressure arrays, walking both from their last index
      int x_counter = -1;
      int ending_STD_index = 17;
      int ending_SIG_index = 100 - 1;
      // Each step takes the smaller of the two current end values, and a tie goes to the
      // significant level. If both arrays run from high to low pressure, the merged array runs
      // from low to high.
      while(ending_STD_index >= 0 || ending_SIG_index >= 0)
      {
         // skip missing values at the current end of each array
         while(ending_STD_index >= 0 && std_var[ending_STD_index] == -32768)
            ending_STD_index--;
         while(ending_SIG_index >= 0 && sig_var[ending_SIG_index] == -32768)
            ending_SIG_index--;


         {
            float std_temp_4_buff = -32768;
            if(ending_STD_index >= 0)
               std_temp_4_buff = std_var[ending_STD_index];

            float sig_temp_4_buff = -32768;
            if(ending_SIG_index >= 0)
               sig_temp_4_buff = sig_var[ending_SIG_index];

            boolean use_std = false;
            if((std_temp_4_buff == -32768) && sig_temp_4_buff != -32768)
               use_std = false;
            else if((std_temp_4_buff != -32768) && sig_temp_4_buff == -32768)
               use_std = true;
            else if(std_temp_4_buff < sig_temp_4_buff)
               use_std = true;
            if (use_std)
            {
                x_counter++;
                merged_pressures[x_counter] = std_temp_4_buff;
                merged_is_sig_level[x_counter] = false;
                merged_indices[x_counter] = ending_STD_index;

               // Shorts 482 to 499 hold one missing flag per standard level; 1 means flagged.
               if(buffer[482+ending_STD_index] == 1)
                  merged_missing_flag_set[x_counter] = true;
               else
                  merged_missing_flag_set[x_counter] = false;
                ending_STD_index--;
            }
            else
            {
               x_counter++;
               merged_pressures[x_counter] = sig_temp_4_buff;
               merged_is_sig_level[x_counter] = true;
               merged_indices[x_counter] = ending_SIG_index;
               // Shorts 2337 to 2436 hold one missing flag per significant level; 1 means flagged.
               if(buffer[2337 + ending_SIG_index] == 1)
                  merged_missing_flag_set[x_counter] = true;
               else
                  merged_missing_flag_set[x_counter] = false;
               ending_SIG_index--;

            }
         }

      }

   }



	public boolean containsData()
	{
	   return contains_data;
	}




	public void setIsBaselinePlatform(boolean is_baseline)
	{
		is_baseline_group = is_baseline;


	}

	/*************************************************
	** This is an inherited abstract method that is defined
	** for returning the group_type for this object, so that
	** other objects can check it against a desired group type.
	**************************************************/
	public int getPlatformType()
	{
		return data_group_type;
	};



	public String getPlatformDescription()
	{
	   return "SONDE " + getSondeID();
	};

	public String getExtraPlatformInfo()
	{
	   return " (" + getInstrumentType() + ")";
	};


   /**
    * For example, a short of 6566 gives the chars with codes 65 and 66. This only works for codes
    * below 100.
    */
   public String getSondeID()
   {
      // sonde_id is stored in shorts 29-31, two characters per short
      // (each character as a two-digit decimal part of the short)
      char[] return_array = new char[6];
      return_array[0] = (char) (buffer[29] / 100);
      return_array[1] = (char) (buffer[29] % 100);
      return_array[2] = (char) (buffer[30] / 100);
      return_array[3] = (char) (buffer[30] % 100);
      return_array[4] = (char) (buffer[31] / 100);
      return_array[5] = (char) (buffer[31] % 100);

      return new String(return_array);

   }

	public float getLatitude()
   {
      // lat is stored in short 39, scaled by 128
      float latitude= -32768;
      // Float division keeps the fraction, for example 4864 / 128f = 38.0.
      if(buffer[39] != -32768)
         latitude= (float)(buffer[39] / 128f);
	   return latitude;
   }

	public float getLongitude()
	{
		// lon is stored in short 40, scaled by 128
		float longitude = -32768;
		if(buffer[40] != -32768)
			longitude = (float) (buffer[40] / 128f);
		return longitude;
	}
   public String getTimeString()
   {
      // time is stored in short 38, in 'military' HHMM format
      int hour_int = buffer[38] / 100;
      String hour = "" + hour_int;
      if(hour_int < 10)
         hour = "0" + hour;
      int minute_int = buffer[38] % 100;
      String minute = "" + minute_int;
      if(minute_int < 10)
         minute = "0" + minute;
      return "" + hour + ":" + minute;
   }

   public int getTime()
   {
      // time is stored in short 38, in 'military' HHMM format
	   int hhmm = -32768;
	   if(buffer[38] != -32768)
		   hhmm = (int) buffer[38] * 100;   // move the HHMM digits over 2 places, giving HHMMSS

      return hhmm;
   }

   /**
    * The file holds one 4-byte float per record, so record n starts at byte n*4. The file is
    * reopened on every call, and -32768 is returned on a read error.
    */
   public float getTimeDifference(int index)
   {
      float diff = -32768;
      try
      {
         DataInputStream buff = new DataInputStream(new FileInputStream(time_diff_filename));

         //Skip to the location in the stream where we want to be.
         buff.skipBytes(index*4);

         diff = buff.readFloat();

         buff.close();
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }

      return diff;
   }

   public float getDistanceDifference(int index)
   {
      float diff = -32768;
      try
      {
         DataInputStream buff = new DataInputStream(new FileInputStream(dist_diff_filename));

         //Skip to the location in the stream where we want to be.
         buff.skipBytes(index*4);

         diff = buff.readFloat();

         buff.close();
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }

      return diff;
   }

   /**
    * Groups the hour into four 6-hour windows: 21 to 2 gives 1, 3 to 8 gives 2, 9 to 14 gives 3,
    * and 15 to 20 gives 4. Hours outside 0 to 24 give -32768.
    */
   private int getRaobTimeFlag()
   {
      int raob_time_flag = -32768;
      int hr_int = buffer[38] / 100;

      if(hr_int >= 21 && hr_int <= 24)
         raob_time_flag = 1;
      else if(hr_int >= 0 && hr_int < 3)
         raob_time_flag = 1;
      else if(hr_int >= 3 && hr_int < 9)
         raob_time_flag = 2;
      else if(hr_int >= 9 && hr_int < 15)
         raob_time_flag = 3;
      else if(hr_int >= 15 && hr_int < 21)
         raob_time_flag = 4;
      return raob_time_flag;
   }

   public String getDateString()
   {
      // return the date as a string in M/DD/YYYY form;
      // the day is padded with a 0 if necessary
      short year_index= 35;
      short month_index= 36;
      short day_index= 37;

      // Only the day is padded, not the month. For example, month 7, day 4, year 23 gives
      // "7/04/2023".
      short month = buffer[month_index];
      short day = buffer[day_index];
      String date_string = "" + month + "/";
      if(day < 10)
         date_string += "0";
      int year = buffer[year_index];
      if (year < 2000) {
         year += 2000;
      }
      date_string += day +"/"+year;
      return date_string;
   }

	public int getDate()
	{
		int date = -32768;

		// check on our first 3 variables for bad values
		if((buffer[35] != -32768) &&(buffer[36] != -32768) && (buffer[37] != -32768))
		{
			 // For example, 2023, 7, 4 gives 20230704. Unlike getDateString, the year is used as
			 // stored, so a stored 23 gives 230704.
			 date = ((int)(buffer[35])*10000) + //year moves over 4 places
					(((int)buffer[36])*100) + // MM moves over 2 places
					((int)buffer[37]) ;   // DD
		}

		return date;
	}

   public int getDate(int index)
   {
      int date = -32768;
      try
      {
         // The file holds one 4-byte int per record.
         DataInputStream buff = new DataInputStream(new FileInputStream(date_filename));

         //Skip to the location in the stream where we want to be.
         buff.skipBytes(index*4);

         date = buff.readInt();

         buff.close();
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }

      return date;
   }

	public int getSeaNonSea()
	{
		int sea_nonsea;
		// sea_nonsea flag is stored in short 44
		sea_nonsea = 1;
		if(buffer != null)
			if(buffer[44] == 0 || //constant for land sonde
			   buffer[44] == 3 ||//constant for Ship sonde
			   buffer[44] == 4) //constant for Unknown sonde
				sea_nonsea = 0;
		return sea_nonsea;
	}

   public boolean getQCFlag()
   {
      boolean good = false;


      good = true;

      return good;
   }

   /**
    * Each entry of distr_ids picks a profile: 0 and 1 give index 0, 93 gives 1, 92 gives 2, and 3
    * gives 3. Any other id adds null to both vectors at that position, so the vectors stay the
    * same length as distr_ids.
    */
   public NarcsData getDataForNarcs(int distr_ids[])
   {
      float lat = getLatitude();
      float lon = getLongitude();
      String sonde_id = getSondeID();
      short instr_type = buffer[43];
      int sea_nonsea = getSeaNonSea();
      int snd_type[] = new int[distr_ids.length];
      Arrays.fill(snd_type,0);
      float sfc_p = getSurfacePressure();

      // Without data all profiles are null, and qc_good is false.
      boolean qc_good = contains_data;

      /**************************************************************************
      * Populate the temperature and water_vapor Vectors with the correct profile
      * for each of the requested distribution types
      **************************************************************************/
      Vector temp_prof_vector = new Vector();
      Vector wv_prof_vector = new Vector();
      Profile temperature_profiles[] = getTemperatureProfiles();
      Profile wv_profiles[] = getWaterVaporProfiles();

      for(int i=0; i<distr_ids.length;i++)
      {
         if(distr_ids[i] == 1)
         {
            temp_prof_vector.add(temperature_profiles[0]);
            wv_prof_vector.add(wv_profiles[0]);
         }
         else if (distr_ids[i] == 3)
         {
            temp_prof_vector.add(temperature_profiles[3]);
            wv_prof_vector.add(wv_profiles[3]);
         }
         else if (distr_ids[i] == 92)
         {
            temp_prof_vector.add(temperature_profiles[2]);
            wv_prof_vector.add(wv_profiles[2]);
         }
         else if (distr_ids[i] == 93)
         {
            temp_prof_vector.add(temperature_profiles[1]);
            wv_prof_vector.add(wv_profiles[1]);
         }
         else if(distr_ids[i] == 0)
         {
            temp_prof_vector.add(temperature_profiles[0]);
            wv_prof_vector.add(wv_profiles[0]);
         }
         else
         {
            temp_prof_vector.add(null);
            wv_prof_vector.add(null);
         }
      }


      // These two instrument types are always marked not good, whatever the data.
      if(instr_type == 96 || instr_type == 31)
         qc_good = false;

       NarcsData data = new NarcsData( qc_good,getQCFlag(), lat, lon, sonde_id, instr_type,
                  sea_nonsea, snd_type, sfc_p, distr_ids, temp_prof_vector, wv_prof_vector);





      return data;
   }

   public NarcsData getDataForNarcs()
   {

       int distr_ids[] = getProfileTypes();
       float lat = getLatitude();
       float lon = getLongitude();
       int date = getDate();
       int time = getTime();
       String sonde_id = getSondeID();
       short instr_type = buffer[43];
       int sea_nonsea = getSeaNonSea();
       int temp = -32768;
       // Remaps the stored code: 0 becomes 1, 1 becomes 2 and 2 becomes 0. Any other value stays
       // -32768.
       if(buffer[2755] == 0)
           temp = 1;
       else if (buffer[2755] == 1)
           temp = 2;
       else if(buffer[2755] == 2)
           temp = 0;
       int snd_type = temp;
       int snd_type2[] = new int[distr_ids.length];
       Arrays.fill(snd_type2,0);
       float sfc_p = getSurfacePressure();
       float tpw = getTPW();

       /**************************************************************************
        * Populate the temperature and water_vapor Vectors with the correct profile
        * for each of the requested distribution types
        **************************************************************************/
       Vector temp_prof_vector = new Vector();
       Vector wv_prof_vector = new Vector();
       Profile temperature_profiles[] = getTemperatureProfiles();
       Profile wv_profiles[] = getWaterVaporProfiles();

       for(int i=0; i<distr_ids.length;i++)
       {
           if(distr_ids[i] == 1)
           {
               temp_prof_vector.add(temperature_profiles[0]);
               wv_prof_vector.add(wv_profiles[0]);
           }
           else if (distr_ids[i] == 3)
           {
               temp_prof_vector.add(temperature_profiles[3]);
               wv_prof_vector.add(wv_profiles[3]);
           }
           else if (distr_ids[i] == 92)
           {
               temp_prof_vector.add(temperature_profiles[2]);
               wv_prof_vector.add(wv_profiles[2]);
           }
           else if (distr_ids[i] == 93)
           {
               temp_prof_vector.add(temperature_profiles[1]);
               wv_prof_vector.add(wv_profiles[1]);
           }
           else if(distr_ids[i] == 0)
           {
               temp_prof_vector.add(temperature_profiles[0]);
               wv_prof_vector.add(wv_profiles[0]);
           }
           else
           {
               temp_prof_vector.add(null);
               wv_prof_vector.add(null);
           }
       }

      NarcsData data = new NarcsData(contains_data,
                                   getQCFlag(),
                                   lat, lon, date,
                                   time, sonde_id,
                                   instr_type, sea_nonsea,
                                   snd_type, snd_type2, sfc_p,
                                   distr_ids,
                                   temp_prof_vector, wv_prof_vector, tpw);
       return data;
   }

   private float getSurfacePressure()
   {
      float surface_pressure;
      // The value is used unscaled, so a missing short comes through as -32768.
      surface_pressure = (float)buffer[153] / 1f;

      return surface_pressure;
   }

   private int getInstrumentType()
   {

      short instr_type = buffer[43];

      // out-of-range types are mapped to 256
      if(instr_type < 0 || instr_type > 275)
         instr_type = 256;

      return instr_type;
   }

   public String[] getProfileNames()
   {
      String[] name_list = new String[4];

         name_list[0] = "SONDE";
         name_list[1] = "   CFSR BACK";
         name_list[2] = "   CFSR";
         name_list[3] = "   GFS 6 Hour";

      return name_list;
   }
   /**
    * This order must match getProfileNames and the index order of getTemperatureProfiles, since
    * getDataForNarcs maps each type to that index.
    */
   public int[] getProfileTypes()
   {
      int[] type_list = new int[4];
      type_list[0] = 1;
      type_list[1] = 93;
      type_list[2] = 92;
      type_list[3] = 3;
      return type_list;
   }
   public boolean[] getProfileHasUncertaintyFlags()
   {
      boolean[] flag_list = new boolean[4];
      flag_list[0] = false;
      flag_list[1] = false;
      flag_list[2] = false;
      flag_list[3] = false;

      return flag_list;
   }

   public boolean[] getProfileHasDistributionID()
   {
      boolean[] flag_list = new boolean[4];

      Arrays.fill(flag_list,true); // every profile has a distribution ID

      return flag_list;
   }

   public Profile[] getTemperatureProfiles()
   {

      Profile[] temp_profiles;

      // Callers get four nulls rather than an empty array, so index-based lookups still work.
      if(!containsData())
      {
         temp_profiles = new Profile[4];
         for (int i=0;  i< temp_profiles.length; i++)
            temp_profiles[i] = null;
      }
      else
      {
         //Get and store surface pressure here to final fill in prof
         float surface_pressure = getSurfacePressure();

         temp_profiles = new Profile[4];
         int prof = 0;
         temp_profiles[prof] = new Profile(0,"Radiosonde",
                              0,Color.black,1,0);
         float temp_values[] = getMergedTemperatures(false);
        // Levels above the cap (smaller pressure) are left out, as are missing values.
        for(int i=0; i < merged_pressures.length; i++)
           if(temp_values[i] == -32768 || merged_pressures[i] < getObservedCappedTemperaturePressure())
              continue;
           else
              temp_profiles[prof].addItem(merged_pressures[i],temp_values[i]);

         prof++;
         temp_profiles[prof] = new Profile(0,"   Forecast",
                              0,Color.black,1,0);
         temp_values = getMergedForecastTemperatures(false);
         for(int i=0; i < merged_pressures.length; i++)
            if(temp_values[i] == -32768 || merged_pressures[i] < getCFSRForecastCappedTemperaturePressure())
               continue;
            else
               temp_profiles[prof].addItem(merged_pressures[i],temp_values[i]);

         prof++;
         temp_profiles[prof] = new Profile(0,"   Re-analysis",
                              0,Color.black,1,0);
         temp_values = getMergedAnalysisTemperatures(false);
         for(int i=0; i < merged_pressures.length; i++)
            if(temp_values[i] == -32768 || merged_pressures[i] < getCFSRAnalysisCappedTemperaturePressure())
               continue;
            else
               temp_profiles[prof].addItem(merged_pressures[i],temp_values[i]);

         prof++;
         temp_profiles[prof] = new Profile(0,"   Forecast",
            0,Color.black,1,0);
         temp_values = getMergedGFSForecastTemperatures(false);
         for(int i=0; i < merged_pressures.length; i++)
            if(temp_values[i] == -32768 || merged_pressures[i] < getGFSForecastCappedTemperaturePressure())
               continue;
            else
               temp_profiles[prof].addItem(merged_pressures[i],temp_values[i]);

         // every time we add a profile, we need to call 'cleanProfile' on it
         for(int i=0; i < temp_profiles.length; i++)
         {
            temp_profiles[i].cleanProfile(surface_pressure);
            temp_profiles[i].setProfileType(1);
         }
      }
      return temp_profiles;
   }
 }
